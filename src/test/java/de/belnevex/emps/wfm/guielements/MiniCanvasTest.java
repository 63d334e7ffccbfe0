/*
 * On the event dispatch thread, builds a WfEditCanvas only 3 pixels wide with no parent and a
 * MiniCanvas over it, and expects refreshImage not to throw.
 */
package de.belnevex.emps.wfm.guielements;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.TestLauncherInterface;

class MiniCanvasTest {

	/** The workflow editor squeezed to a few pixels keeps its preview instead of failing on each refresh. */
	@Test
	void aCanvasNarrowerThanTheScaleKeepsThePreview() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			TestLauncherInterface launcher = new TestLauncherInterface();
			WfEditCanvas canvas = new WfEditCanvas(null, launcher);
			canvas.setSize(3, 400);
			MiniCanvas miniCanvas = new MiniCanvas(canvas, launcher);

			assertDoesNotThrow(miniCanvas::refreshImage);
		});
	}
}
