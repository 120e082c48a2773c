/*
 * Creates one PoliDat shared by a Kpoli, a GraphPanel and a ControlPanel, with the control strip
 * on rows 0 to 128 and the graph panel from row 130 down. It runs as an applet or through main in
 * an 840 by 840 frame; init must come before start, because start calls gp.start on the panel that
 * init creates.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

public class Convexhull extends Applet implements WindowListener {
	// Peldanyositom a fokalkalmazas objektumait.
	PoliDat apoli;
    Kpoli pm;
    ControlPanel cp;
    GraphPanel gp;
    /**
     * x and y are the working width and height used for both panels' bounds.
     */
    int x, y;
	Dimension d;

	public PoliDat getPoli() {return apoli;}

	public void init() {
		setLayout(null);
		x = 840; y = 830;
		apoli = new PoliDat();
		// The counters are zeroed before Kpoli receives apoli.
		apoli.np = 0; apoli.ne = 0; apoli.nf = 0; pm = new Kpoli(apoli);
		// The graph panel spans rows 130 to 828 (height 830-130-1) and is 839 pixels wide.
		gp = new GraphPanel(pm, apoli); gp.setBounds(0, 130, x-1, y-130-1); add(gp);
		cp = new ControlPanel(pm, apoli, gp); cp.setBounds(0, 0, x-1, 129) ; add(cp);
    }
	public void destroy() {  remove(cp); remove(gp);  }
	public void start() { gp.start(); }
	public void stop() { gp.stop(); }

	/**
	 * Without an applet host, main calls init and start itself, in that order around showing the
	 * frame.
	 */
	public static void main(String args[]) {
		Convexhull fv = new Convexhull();  // Peldanyositom a fokalkalmazas objektumat.
		System.out.println("Input data are to be given in a file (3 coordinates in each line)");
		System.out.println("The maximal number of points is 200.");
		System.out.println("Each input must be closed with enter");
		final Frame f = new Frame("3D convex hull of points given by 16 digits numbers (by A.Sample)");
		f.setLayout(new BorderLayout());

		fv.init();
		f.add(fv, BorderLayout.CENTER);
		f.setSize(840, 840);
		f.addWindowListener(fv);   // az applet kezeli az ablak bezarasat
		f.setVisible(true);
		f.show();
		fv.start();
	} //fmain

	/**
	 * Closing the window stops the graph panel and ends the process; the other window events are
	 * ignored.
	 */
	public void windowClosing(WindowEvent e) { stop(); System.exit(0);}
	public void windowClosed(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}

} //class Convexhull
