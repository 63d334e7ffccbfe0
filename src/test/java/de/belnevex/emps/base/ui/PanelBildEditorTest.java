/*
 * Loads a blank 800 by 1000 image into the picture editor and calls zoomOut fifteen times in a
 * row. It then expects getBild still to return a picture.
 */
package de.belnevex.emps.base.ui;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import de.belnevex.emps.base.launcher.TestLauncherInterface;

/** The picture of a person or machine can be zoomed out as often as the user clicks, and a preview stays. */
class PanelBildEditorTest {

	@Test
	void zoomingOutManyTimesKeepsAPreview() {
		PanelBildEditor editor = new PanelBildEditor(new TestLauncherInterface());
		editor.setImage(new BufferedImage(800, 1000, BufferedImage.TYPE_INT_RGB));

		// Each zoomOut acts on the zoom left by the call before, so the steps add up.
		for (int i = 0; i < 15; i++) {
			editor.zoomOut();
		}

		assertNotNull(editor.getBild());
	}
}
