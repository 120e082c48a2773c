/*
 * Builds the control strip above the drawing area and routes every button, text field and choice
 * event into the shared PoliDat and GraphPanel. The constructor places all widgets by absolute
 * bounds and registers this panel as their listener. actionPerformed tells text-field entries
 * apart by event source and buttons by their action command. Points are edited by typing a row
 * into ip, which sets i, and then coordinates into xp, yp and zp. Load and hull refill or
 * recompute the data and refresh the summary label, gp.vetMeret and gp.rkezd; a preset choice does
 * the same without computing a hull.
 */
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;

/**
 * Shared editor state lives in fields: i is the point row that the coordinate fields write to, and
 * it starts at row 0.
 */
class ControlPanel extends Panel implements ActionListener, ItemListener {
	int i = 0;  //pontok kiirasahoz indexelni fogom az adatmezot
	Kpoli pm;
	PoliDat apoli;
	GraphPanel gp;
	Button reset, b1, b2, b3, b4, b5, b6, b7, b8, b9, b10;
	Choice mode, list;
	TextField nevmezo, urlmezo, ip, xp, yp, zp;
	Label adatmezo = new Label();
	String urlnev = "", mnev = "", nev = ""; //urlnev: a neten levo files,nevmezo: helyi,nev:ev. teljes filenév

	// Ezt peldanyositottam az esemenykezelo dialogusobjektum.
	public ControlPanel(Kpoli pm, PoliDat p, GraphPanel g) {
		this.pm = pm;
		apoli = p;
		gp = g;
		// With a null layout each child is placed only by its own setBounds call, so a child added
		// without bounds would stay at zero size.
		setLayout(null);
		mode = new Choice();  // stay: a pontok allnak, rotate: forog
		// The chosen label of this Choice is passed unchanged to pm.setMode in itemStateChanged.
		mode.addItem(pm.STY); mode.addItem(pm.ROT);
		mode.setBounds(750, 97, 70, 30); add(mode); mode.addItemListener(this);
		reset = new Button(pm.RES); reset.setBounds(230, 97, 90, 30);
		add(reset); reset.addActionListener(this);

		Panel gridpanel = new Panel(); gridpanel.setLayout(new GridLayout(0, 1));
		setBackground(Color.lightGray); setForeground(Color.blue);
		setFont(getFont());
		Container cpont2 = new Panel();
		cpont2.setLayout(new FlowLayout());
		cpont2.add(new Label("URL library:"));
		urlmezo = new TextField(60); cpont2.add(urlmezo); urlmezo.addActionListener(this);
		Container cpont3 = new Panel();
		cpont3.setLayout(new FlowLayout());
		cpont3.add(new Label(" name of the file:"));
		nevmezo = new TextField(14); cpont3.add(nevmezo); nevmezo.addActionListener(this);
		// nev is still empty here, so the field starts as a single space; every later read trims
		// it.
		nevmezo.setText(nev+" ");
		Button b = new Button("load"); b.addActionListener(this);
		cpont3.add(b); cpont3.add(adatmezo);
		// Edges are shown as ne/2, so for example ne = 24 displays 12 edges; the same formula is
		// repeated after clear, load and hull.
		adatmezo.setText(apoli.np + "  points, " + apoli.npki + "  vertices, " + (apoli.ne/2) + "  edges, "+ apoli.nf +"  faces ");

		// a ket cpontot hozzaadom a gridpanel kontenerhez
		gridpanel.add(cpont2);
		gridpanel.add(cpont3);
		// The one-column grid stacks cpont2 over cpont3 inside these 60 pixels, about 30 each.
		gridpanel.setBounds(10, 2, 820, 60); gridpanel.setVisible(true); add(gridpanel);

		Panel cpont4 = new Panel();
		cpont4.setLayout(new FlowLayout());
		setFont(getFont()); cpont4.setVisible(true);
		//ezek a gombok az axiszforgatasra
		b1 = new Button("left"); cpont4.add(b1); b1.addActionListener(this);
		b2 = new Button("right"); cpont4.add(b2); b2.addActionListener(this);
		b3 = new Button("up"); cpont4.add(b3); b3.addActionListener(this);
		b4 = new Button("down"); cpont4.add(b4); b4.addActionListener(this);
		//elosszor a gombokat teszem a paneljukbe, es azt meretezem
		cpont4.setBounds(10, 97, 220, 30); add(cpont4);

		//elmentem az adatokat obj formajaban, mnev: a file neve
		Button bkicsi = new Button("data out"); bkicsi.setBounds(720, 65, 100, 30); add(bkicsi); bkicsi.addActionListener(this);

		Panel cpont5 = new Panel();
		cpont5.setLayout(new FlowLayout());
		setFont(getFont());
		cpont5.setVisible(true);
		cpont5.add(new Label(" scale ")); b5 = new Button(" + "); cpont5.add(b5); b5.addActionListener(this);
		b6 = new Button(" - "); cpont5.add(b6); b6.addActionListener(this);
		cpont5.add(new Label(" translate ")); b7 = new Button(" < "); cpont5.add(b7); b7.addActionListener(this);
		b8 = new Button(" > "); cpont5.add(b8); b8.addActionListener(this);
		b9 = new Button(" ^ "); cpont5.add(b9); b9.addActionListener(this);
		b10 = new Button(" v "); cpont5.add(b10); b10.addActionListener(this);
		cpont5.setBounds(305, 97, 440, 30); add(cpont5);

		Panel cpont6 = new Panel();
		cpont6.setLayout(new FlowLayout());
		cpont6.setBounds(10, 65, 690, 30); setFont(getFont());
		cpont6.setVisible(true);
		// The placeholders "#" and "#.##" are put back by clear, load and hull; pressing Enter on
		// a placeholder fails to parse and throws.
		cpont6.add(new Label("i:")); ip = new TextField(3); cpont6.add(ip); ip.addActionListener(this); ip.setText("#");
		cpont6.add(new Label("x:")); xp = new TextField(6); cpont6.add(xp); xp.addActionListener(this); xp.setText("#.##");
		cpont6.add(new Label("y:")); yp = new TextField(6); cpont6.add(yp); yp.addActionListener(this); yp.setText("#.##");
		cpont6.add(new Label("z:")); zp = new TextField(6); cpont6.add(zp); zp.addActionListener(this); zp.setText("#.##");
		Button bhull = new Button("hull");
		cpont6.add(bhull); bhull.addActionListener(this);
		// "choose" only labels the list; selecting it still runs torol in itemStateChanged and
		// loads no preset.
		list = new Choice(); list.addItem("choose"); list.addItem("p4343"); list.addItem("p5353");
		list.addItem("p664"); list.addItem("cube"); cpont6.add(list); list.addItemListener(this);
		Button bclear = new Button("clear"); cpont6.add(bclear); bclear.addActionListener(this);
		add(cpont6);
	} // control panel vege-----------------------------------------------------------------------------------------------

	/**
	 * The tests below are separate ifs, not an else chain. Buttons are matched by action command,
	 * which defaults to the button label, so changing a label changes which branch runs.
	 */
	public void actionPerformed(ActionEvent ae) { // Lekezeli az eseményt.
		Object s = ae.getSource();
		if (s == reset) pm.setReset();
		//Atveszem es elkeszítem a kivalasztott filenevet, az i-indextol fuggoen a pontot
		if (s == urlmezo) { urlnev = urlmezo.getText().trim(); urlmezo.setText(urlnev); };
		if (s == nevmezo) { mnev = nevmezo.getText().trim(); nevmezo.setText(mnev); }
		// The typed index is used directly as the row of apoli.pont, so a non-number throws
		// NumberFormatException and an index outside the array throws on the array read, before
		// i and np change. np is raised to at least i, so typing an index past the current count
		// grows the point count.
		if (s == ip) { int k = Integer.valueOf(ip.getText().trim());  xp.setText(apoli.pont[k][0] + "");
			i = k;  apoli.np = Math.max(apoli.np, i);
			yp.setText(apoli.pont[i][1] + "");  zp.setText(apoli.pont[i][2] + "");
			adatmezo.setText(apoli.np + " points, ");
		}
		// Each coordinate entry writes the same value to pont and dpont at row i, keeping both
		// arrays equal for that row.
		if (s == xp) {apoli.pont[i][0] = Double.valueOf(xp.getText().trim());  apoli.dpont[i][0] = apoli.pont[i][0]; }
		if (s == yp) {apoli.pont[i][1] = Double.valueOf(yp.getText().trim());  apoli.dpont[i][1] = apoli.pont[i][1]; }
		if (s == zp) {apoli.pont[i][2] = Double.valueOf(zp.getText().trim());   apoli.dpont[i][2] = apoli.pont[i][2]; }
		String command = ae.getActionCommand();
		// One press changes gp.fi or gp.teta by PI/12, so 24 presses of the same button add 2*PI.
		double dfi0 = Math.PI/12.;
		if (command.equals("right")) { gp.fi += dfi0; gp.repaint(); }
		if (command.equals("left")) { gp.fi -= dfi0; gp.repaint(); }
		if (command.equals("up")) { gp.teta += dfi0; gp.repaint(); }
		if (command.equals("down")) { gp.teta -= dfi0; gp.repaint(); }

		// ezek atveszik a mnev-kel keszített/kesziten file-nevet  (full name-ez)
		if (command.equals("data out")) {mnev = nevmezo.getText().trim(); nevmezo.setText(mnev);
			// An empty name falls back to mydata, and objir receives the name without an
			// extension; only the messages add ".obj".
			try { if (mnev.equals("")) mnev = "mydata";   adatmezo.setText(mnev); apoli.objir(mnev);
				adatmezo.setText(mnev.concat(".obj") + "  file O.K");
				System.out.println(mnev.concat(".obj") + "  file O.K" );
				System.out.println("call the file from Model Viewer of javaview");
				System.out.println("the faces are");
				// Faces are printed 1-based: face k lists lapcikl[k][1..lnc[k]]. This loop's i
				// shadows the field, so the edit row is not changed.
				for (int i = 1; i <= apoli.nf;i++) {
					System.out.print(i + ": ");
					for (int j = 1; j <= apoli.lnc[i]; j++) System.out.print(apoli.lapcikl[i][j] + ",  ");
					System.out.println();
				}
			} catch (IOException ex) {System.out.println("file error "+ex); adatmezo.setText("file error "+ex); }
		}
		// nagyitas, kicsinyites es eltolas gombjai
		if (command.equals(" + ")) { gp.r *= 1.2; gp.kpxa *=1.3;  gp.kpya *= 1.3; gp.kpxf *=1.3;  gp.kpyf *= 1.3; gp.kpxt *=1.3;  gp.kpyt *= 1.3;  repaint(); }
		if (command.equals(" - ")) { gp.r /= 1.2; gp.kpxa /=1.3;  gp.kpya /= 1.3; gp.kpxf /=1.3;  gp.kpyf /= 1.3; gp.kpxt /=1.3;  gp.kpyt /= 1.3;  repaint(); }
		// Translation moves the a pair by 80 and the f and t pairs by 50 per press.
		if (command.equals(" < ")) { gp.kpxa -=80; gp.kpxf -=50; gp.kpxt -=50;  repaint(); }
		if (command.equals(" > ")) {gp.kpxa +=80; gp.kpxf +=50; gp.kpxt +=50; repaint(); }
		if (command.equals(" v ")) {gp.kpya +=80; gp.kpyf +=50; gp.kpyt +=50;  repaint(); }
		if (command.equals(" ^ ")) {gp.kpya -=80; gp.kpyf -=50; gp.kpyt -=50; repaint(); }
		if (command.equals("clear")) {
			// All four counters are zeroed before torol. The field i is not reset, so later
			// coordinate entries still go to the old row.
			apoli.np = 0; apoli.ne = 0; apoli.nf = 0; apoli.npki = 0; apoli.torol();
			adatmezo.setText(apoli.np + " points, " + apoli.npki + " vertices, " + (apoli.ne/2) + "  edges, "+ apoli.nf +" faces ");
			ip.setText("#"); xp.setText("#.##"); yp.setText("#.##"); zp.setText("#.##");
		}

		// ha van filenev amit filenev-nek jelol,akkor arra probalja a pontokat betolteni
		// ha meg a filenev url megyvaltozott, akkor azt probalja megnyitni
		// visszakapja a pontokat, es rakeszit a file adataibol
		if (command.equals("load")) {
			// Load always clears PoliDat first. An empty URL field selects a local read of the
			// name in nevmezo; otherwise the URL and name are joined.
			ip.setText("#"); xp.setText("#.##"); yp.setText("#.##"); zp.setText("#.##");
			apoli.torol();
			urlnev = urlmezo.getText().trim(); urlmezo.setText(urlnev);
			adatmezo.setText(urlnev + " file of points?");
			if (urlnev.equals("")) {
				// connected is set true before the local read and false only if it throws, so the
				// four-point check below applies to every successful read.
				apoli.connected = true ;
				mnev = nevmezo.getText().trim(); nevmezo.setText(mnev);
				try {  apoli.pontbe(apoli.setNev(mnev));
					if ((apoli.np < 4)&& apoli.connected) {adatmezo.setText("few points, min. number=4"); }
					else { if (apoli.np == 4) apoli.burok4(); else {apoli.vetirany(); apoli.burok();  apoli.getNpki();}
						adatmezo.setText(apoli.np + " points, " + apoli.npki + " vertices, " + (apoli.ne/2) + "  edges, "+ apoli.nf +" faces ");
						gp.vetMeret(gp.um, apoli); gp.rkezd = gp.getR();
					}
				} catch (IOException io) {  apoli.connected = false;  adatmezo.setText("file-error");
					System.out.println("reading error "+io);
				}
			} else {
				mnev = nevmezo.getText().trim(); nevmezo.setText(mnev);
				// A missing slash is appended, e.g. URL "lib" and name "pts.txt" give nev
				// "lib/pts.txt", and urlnev keeps the added slash.
				if (urlnev.endsWith("/"))
					nev = urlnev.concat(mnev);
				else { urlnev = urlnev.concat("/"); nev = urlnev.concat(mnev); }
				try {
					// urlpontbe returns the connected flag it has just set for this load.
					if (!apoli.urlpontbe(apoli.setNev(nev))) {adatmezo.setText("no connection or no such file"); }
					else {
						if ((apoli.np < 4)&& apoli.connected) {adatmezo.setText("few points, min. number=4"); }
						else { if (apoli.np == 4) apoli.burok4();  else {apoli.vetirany();  apoli.burok(); apoli.getNpki();}
						adatmezo.setText(apoli.np + " points, " + apoli.npki + " vertices, " + (apoli.ne/2)+ "  edges, "+apoli.nf +" faces ");
						gp.vetMeret(gp.um, apoli);  gp.rkezd = gp.getR();
						}
					}
				} catch (IOException io) {adatmezo.setText("no connection or no such file"); System.out.println("no connection or no such file"+io); }
			}
		}
		// Hull recomputes from the points now in PoliDat, such as those typed through ip, xp, yp
		// and zp, after goclear.
		if (command.equals("hull")) {
			apoli.goclear();    ip.setText("#"); xp.setText("#.##"); yp.setText("#.##"); zp.setText("#.##");
			if (apoli.np < 4) adatmezo.setText(apoli.np + " few points, min. number=4");
			if (apoli.np == 4) {apoli.burok4(); apoli.npki = 4;}
			else { apoli.vetirany(); apoli.burok(); apoli.getNpki();}
			// Repeating the few-points test after the hull step makes this the message left
			// showing when np is below four.
			if (apoli.np < 4) adatmezo.setText(apoli.np+" few points, min. number= 4!");
			else {adatmezo.setText(apoli.np + " points, " + apoli.npki + " vertices, " + (apoli.ne/2) + "  edges, "+ apoli.nf +" faces ");
			}
			// The view is refitted and gp.rkezd reset whatever the point count.
			gp.vetMeret(gp.um, apoli);  gp.rkezd = gp.getR();
		}
	} // actionPerformed

	/**
	 * Choice events arrive only on a change of selection, so choosing the item already shown does
	 * nothing.
	 */
	public void itemStateChanged(ItemEvent ie) {
		Object s = ie.getSource();
		if (s == mode) {
			String wmode = (String) ie.getItem(); pm.setMode(wmode);
		}
		if (s == list) {
			// A preset replaces the data after torol; only the point count is shown and no hull is
			// computed here.
			apoli.torol();
			String wlist = (String) ie.getItem(); System.out.println(ie.getItem()+","+wlist);
			if (wlist.equals("p4343")) apoli.dat4343();
			if (wlist.equals("p5353")) apoli.dat5353();
			if (wlist.equals("p664")) apoli.dat664();
			if (wlist.equals("cube")) apoli.datcube();
			System.out.println(ie.getItem()+","+apoli.np);
			adatmezo.setText(apoli.np + "  points, ");
			gp.vetMeret(gp.um, apoli);     gp.rkezd = gp.getR();
		}
	}

	public void paint(Graphics g) {
		g.setColor(Color.white);
		// The white band spans rows 0 to 128, the height Convexhull.init gives this panel, across
		// pm.W-1 pixels.
		g.fillRect(0, 0, pm.W-1, 129);
	}

}
