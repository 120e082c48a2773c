/*
 * Tests for the convex hull program that start it through Convexhull.main and find the frame whose
 * first component is the Convexhull. Button presses, typed fields and list picks become
 * ActionEvents and ItemEvents sent straight to the ControlPanel on the event thread. The tests
 * then check the collapsed status text, the .obj files written by "data out" and fields of the
 * GraphPanel. Point files go to a per-test temporary folder, and one test serves them over a local
 * HttpServer. After each test the app is stopped and its frame disposed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.awt.Choice;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the program as Convexhull.main joins it: events go to the ControlPanel on the event
 * thread, and the status label, written files and GraphPanel fields are checked.
 */
public class ConvexhullTest {
	/**
	 * Six corners at distance 2 on the axes plus one interior point, so the hull is 7 points, 6
	 * vertices, 12 edges and 8 faces.
	 */
	static final double[][] OCTAHEDRON = {{2, 0, 0}, {-2, 0, 0}, {0, 2, 0}, {0, -2, 0}, {0, 0, 2}, {0, 0, -2}, {0.1, 0.2, 0.3}};

	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	Frame frame;
	Convexhull app;
	ControlPanel cp;
	GraphPanel gp;

	/**
	 * The loop keeps the last matching frame, and isDisplayable skips frames already disposed by
	 * earlier tests.
	 */
	@Before public void start() {
		Convexhull.main(new String[0]);
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable() && f.getComponentCount() > 0 && f.getComponent(0) instanceof Convexhull) frame = f;
		app = (Convexhull) frame.getComponent(0);
		cp = app.cp; gp = app.gp;
	}

	/**
	 * Disposing the frame keeps the next test's frame search from finding this one.
	 */
	@After public void close() { app.stop(); frame.dispose(); }

	/**
	 * invokeAndWait blocks until the handler has run on the event thread, so the asserts that
	 * follow see finished state; the command string is the button label.
	 */
	void act(Object source, String command) throws Exception {
		EventQueue.invokeAndWait(() -> cp.actionPerformed(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, command)));
	}
	void press(String label) throws Exception { act(cp, label); }
	/**
	 * The text is set before the event fires, as when Enter is pressed in the field.
	 */
	void type(TextField field, String text) throws Exception { field.setText(text); act(field, text); }
	void pick(Choice choice, String item) throws Exception {
		EventQueue.invokeAndWait(() -> cp.itemStateChanged(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED)));
	}
	/**
	 * With an empty URL field the name field holds a local path; with a URL it holds a file name
	 * served under it.
	 */
	void load(String url, String name) throws Exception { type(cp.urlmezo, url); type(cp.nevmezo, name); press("load"); }
	/**
	 * Paints on the event thread, which view() needs before reading or checking the panel's view
	 * fields.
	 */
	void repaint() throws Exception { EventQueue.invokeAndWait(() -> gp.update(gp.getGraphics())); }
	/**
	 * Runs of spaces collapse to one, so "7 points,  6 vertices" compares as "7 points, 6
	 * vertices".
	 */
	String status() { return cp.adatmezo.getText().replaceAll(" +", " ").trim(); }

	File points(String name, double[]... p) throws Exception {
		StringBuilder s = new StringBuilder();
		// plain decimals: the reader takes no exponent
		for (double[] q : p) for (int k = 0; k < 3; k++) s.append(BigDecimal.valueOf(q[k]).toPlainString()).append(k < 2 ? ' ' : '\n');
		// Each point is one line of three space-separated coordinates.
		File f = new File(tmp.getRoot(), name);
		Files.writeString(f.toPath(), s);
		return f;
	}

	/** Writes the hull out and checks its v lines are the given input points, one f line a face, indices in range. */
	void checkObj(File base, double[]... input) throws Exception {
		// The .obj name is the name field's text plus ".obj", so hull.txt is written out as
		// hull.txt.obj.
		press("data out");
		List<String> lines = Files.readAllLines(new File(base.getPath() + ".obj").toPath());
		Set<String> given = new HashSet<>();
		// Keys use Java's double formatting, e.g. "v 2.0 0.0 0.0", so each v line must give an
		// input coordinate in that form.
		for (double[] q : input) given.add("v " + q[0] + " " + q[1] + " " + q[2]);
		int v = 0, f = 0;
		// v lines are counted first so face indices can be checked against the 1-based range 1..v.
		for (String line : lines) if (line.startsWith("v ")) { v++; assertTrue(line, given.contains(line)); }
		for (String line : lines)
			if (line.startsWith("f ")) {
				f++;
				for (String i : line.substring(2).trim().split(" ")) assertTrue(line, Integer.parseInt(i) >= 1 && Integer.parseInt(i) <= v);
			}
		// The vertex and face counts of apoli must match the v and f lines written.
		assertEquals(app.apoli.npki, v);
		assertEquals(app.apoli.nf, f);
	}

	/**
	 * The graph panel sits at component 0 and the control strip at component 1.
	 */
	@Test public void startShowsEmptyStripAndGraph() {
		assertEquals(840, frame.getWidth());
		assertEquals(840, frame.getHeight());
		assertEquals(cp, app.getComponent(1));
		assertEquals(gp, app.getComponent(0));
		assertTrue(cp.isShowing() && gp.isShowing());
		assertEquals("0 points, 0 vertices, 0 edges, 0 faces", status());
	}

	void loadHull(String hull, double[]... p) throws Exception {
		load("", points("hull.txt", p).getPath());
		assertEquals(hull, status());
	}

	@Test public void loadLocalFile() throws Exception {
		loadHull("7 points, 6 vertices, 12 edges, 8 faces", OCTAHEDRON);
		String cube = "10 points, 8 vertices, 12 edges, 6 faces";
		// the bottom face holds points on the rays to its middle corner and to its last corner
		loadHull(cube, new double[][] {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}, {0.5, 0.5, 0}, {0, 0.5, 0}});
		// three points on one ray from the bottom face's first corner
		loadHull(cube, new double[][] {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}, {0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}, {0, 0.25, 0}, {0, 0.5, 0}});
		// an edge point left between straight neighbours once the face point before it is dropped
		loadHull(cube, new double[][] {{0, 3, 2}, {4, 0, 0}, {0, 0, 0}, {0, 4, 3}, {0, 4, 0}, {4, 4, 0}, {4, 4, 4}, {0, 4, 4}, {4, 0, 4}, {0, 0, 4}});
		// a face whose lowest edge holds three points
		loadHull("9 points, 8 vertices, 15 edges, 9 faces", new double[][] {{2, 2, 3}, {1, 3, 0}, {0, 3, 1}, {2, 0, 2}, {1, 0, 3}, {3, 1, 1}, {2, 2, 0}, {0, 3, 2}, {3, 1, 0}});
		// the first face is found only after 15 tilted tries
		loadHull("7 points, 7 vertices, 15 edges, 10 faces", new double[][] {{0, 0, 0}, {2, 1, 0.01}, {2, 1, 2}, {2.08, 1.64, -0.03}, {1.18, 1.31, 0.11}, {-0.13, 0.73, 0.09}, {-0.97, 0.092774, 0.31}});
		// point 1 is the lowest in the view of a retry
		loadHull("11 points, 8 vertices, 16 edges, 10 faces", new double[][] {{3, 0, 3}, {0, 3, 3}, {2, 2, 1}, {1, 1, 1}, {2, 1, 2}, {0, 1, 3}, {2, 3, 0}, {1, 2, 0}, {0, 1, 2}, {0, 0, 2}, {1, 0, 0}});
	}

	/**
	 * A missing file and a set of only three points each give their own status, and no hull is
	 * reported.
	 */
	@Test public void loadLocalFileErrors() throws Exception {
		load("", new File(tmp.getRoot(), "nosuch.txt").getPath());
		assertEquals("file-error", status());
		load("", points("three.txt", new double[][] {{0, 0, 0}, {1, 0, 0}, {0, 1, 0}}).getPath());
		assertEquals("few points, min. number=4", status());
	}

	@Test public void loadTwoHundredPointsOnSphere() throws Exception {
		// Seed 7 fixes the points; Gaussians scaled to unit length lie on the sphere, so every
		// point is a vertex.
		Random random = new Random(7);
		double[][] p = new double[200][];
		for (int i = 0; i < p.length; i++) {
			double x = random.nextGaussian(), y = random.nextGaussian(), z = random.nextGaussian(), l = Math.sqrt(x*x + y*y + z*z);
			p[i] = new double[] {x/l, y/l, z/l};
		}
		load("", points("sphere.txt", p).getPath());
		// A triangulated hull with V vertices has 3V-6 edges and 2V-4 faces: 200 gives 594 and
		// 396.
		assertEquals("200 points, 200 vertices, 594 edges, 396 faces", status());
		p[198] = p[0]; p[199] = p[1];  // the last two points repeat earlier ones
		load("", points("sphere2.txt", p).getPath());
		// The two repeats are counted once, so 198 gives 588 edges and 392 faces.
		assertEquals("198 points, 198 vertices, 588 edges, 392 faces", status());
	}

	@Test public void loadFromUrlLibraryAfterAMiss() throws Exception {
		points("oct.txt", OCTAHEDRON);
		// Port 0 takes a free port; the handler maps the request path into the temporary folder.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			File f = new File(tmp.getRoot(), ex.getRequestURI().getPath());
			byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
			// A missing file gets 404 with length -1, meaning no body.
			ex.sendResponseHeaders(f.isFile() ? 200 : 404, f.isFile() ? body.length : -1);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort();
			// The failed load must not block the next load from the same URL.
			load(url, "nosuch.txt");
			assertEquals("no connection or no such file", status());
			load(url, "oct.txt");
			assertEquals("7 points, 6 vertices, 12 edges, 8 faces", status());
		} finally { server.stop(0); }
	}

	@Test public void samples() throws Exception {
		pick(cp.list, "cube");
		press("hull");
		assertEquals("10 points, 8 vertices, 12 edges, 6 faces", status());
		// Picking "choose" empties the point set, and the status then shows only the point count.
		pick(cp.list, "choose");
		assertEquals(0, app.apoli.np);
		assertEquals("0 points,", status());
	}

	void typePoints(double[]... p) throws Exception {
		for (int i = 0; i < p.length; i++) {
			// The index field is 1-based; each coordinate is typed after the index it belongs to.
			type(cp.ip, "" + (i + 1));
			type(cp.xp, "" + p[i][0]); type(cp.yp, "" + p[i][1]); type(cp.zp, "" + p[i][2]);
		}
		press("hull");
	}

	@Test public void pointsTypedByHand() throws Exception {
		double[][] p = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}, {0, 0, 0}, {1, 1, 1}};
		typePoints(p);
		// (1,1,1) lies outside the tetrahedron of the first four, so all five are vertices: 3·5-6
		// = 9 edges, 2·5-4 = 6 faces.
		assertEquals("5 points, 5 vertices, 9 edges, 6 faces", status());
		press("clear");
		// After clear, four points alone give a tetrahedron of 4 vertices, 6 edges and 4 faces.
		typePoints(p[0], p[1], p[2], p[3]);
		assertEquals("4 points, 4 vertices, 6 edges, 4 faces", status());
	}

	@Test public void clear() throws Exception {
		load("", points("oct.txt", OCTAHEDRON).getPath());
		press("clear");
		assertEquals("0 points, 0 vertices, 0 edges, 0 faces", status());
		assertEquals(0, app.apoli.nf);
	}

	@Test public void dataOut() throws Exception {
		File oct = points("oct.txt", OCTAHEDRON);
		load("", oct.getPath());
		checkObj(oct, OCTAHEDRON);
		// With an empty name field the output goes to mydata.obj in the working directory;
		// deleting it first makes the assert see a new file.
		File mydata = new File("mydata.obj");
		mydata.delete();
		type(cp.nevmezo, "");
		press("data out");
		assertTrue(mydata.isFile());
		mydata.delete();
	}

	@Test public void dataOutKeepsInputCoordinates() throws Exception {
		// {1,3,1} appears twice, so seven lines give six points around (1,1,1).
		double[][] repeat = {{3, 1, 1}, {-1, 1, 1}, {1, 3, 1}, {1, 3, 1}, {1, -1, 1}, {1, 1, 3}, {1, 1, -1}};
		File rep = points("rep.txt", repeat);
		load("", rep.getPath());
		assertEquals("6 points, 6 vertices, 12 edges, 8 faces", status());
		checkObj(rep, repeat);
		// {1,3.01,1} differs from {1,3,1} by 0.01, yet six points are reported, and each written v
		// line must still match an input coordinate.
		double[][] near = {{3, 1, 1}, {-1, 1, 1}, {1, 3, 1}, {1, 3.01, 1}, {1, -1, 1}, {1, 1, 3}, {1, 1, -1}};
		File nearFile = points("near.txt", near);
		load("", nearFile.getPath());
		press("hull");
		assertEquals("6 points, 6 vertices, 12 edges, 8 faces", status());
		checkObj(nearFile, near);
		File oct = points("oct.txt", OCTAHEDRON);
		// The folder's file: URI is loaded like a web URL; the full path then typed into the name
		// field puts oct.txt.obj beside oct.txt.
		load(tmp.getRoot().toURI().toString(), "oct.txt");
		type(cp.nevmezo, oct.getPath());
		checkObj(oct, OCTAHEDRON);
	}

	@Test public void view() throws Exception {
		load("", points("oct.txt", OCTAHEDRON).getPath());
		repaint();
		double step = Math.PI/12, r = gp.r;
		// Two rights and one left leave one step of π/12; up and down work the same on teta.
		press("right"); press("right"); press("left"); assertEquals(step, gp.fi, 1e-12);
		press("up"); press("up"); press("down"); assertEquals(step, gp.teta, 1e-12);
		// " + " multiplies r by 1.2, and two " - " presses then leave it below its start.
		press(" + "); assertEquals(r*1.2, gp.r, 1e-9);
		press(" - "); press(" - "); assertTrue(gp.r < r);
		// Each arrow press shifts the view origin by 80 pixels.
		int kx = gp.kpxa, ky = gp.kpya;
		press(" < "); assertEquals(kx - 80, gp.kpxa);
		press(" > "); press(" > "); assertEquals(kx + 80, gp.kpxa);
		press(" ^ "); assertEquals(ky - 80, gp.kpya);
		press(" v "); press(" v "); assertEquals(ky + 80, gp.kpya);
		act(cp.reset, "reset");
		repaint();
		// Reset, once painted, restores the zero angles, the starting r and the origin 210, 320.
		assertEquals(0, gp.fi, 0); assertEquals(0, gp.teta, 0); assertEquals(r, gp.r, 0);
		assertEquals(210, gp.kpxa); assertEquals(320, gp.kpya);

		// In "rotate" mode a repaint changes the stored coordinates of point 1; in "stay" mode a
		// repaint leaves them as they were.
		double x = app.apoli.pont[1][0];
		pick(cp.mode, "rotate");
		repaint();
		assertNotEquals(x, app.apoli.pont[1][0], 1e-9);
		pick(cp.mode, "stay");
		x = app.apoli.pont[1][0];
		repaint();
		assertEquals(x, app.apoli.pont[1][0], 0);
	}
}
