// Replacement for the maker's UI library class de.belnevex.base.ui.GraphicsDialog (not available): the header pictures of dialogs.
package de.belnevex.base.ui;

import java.awt.Dimension;

import javax.swing.Icon;
import javax.swing.JPanel;

public class GraphicsDialog {
	private final MeisGraphic graphic;

	GraphicsDialog(MeisGraphic graphic) {
		this.graphic = graphic;
	}

	public static GraphicsDialog create() {
		return MeisGraphic.createGraphic(null).getGraphicsDialog();
	}

	/** A dialog header of the given size and colour (JxHintergrundPanel.PICTURE_*) with icon and title. */
	public JPanel getDialogPicture(Icon icon, Dimension size, String title, int picture) {
		return new JxHintergrundPanel(icon, size, title, null, picture);
	}

	/** A dialog header in the colour of a module colour type, with title and subtitle. */
	public JPanel getHeaderDialogPanelByRandom(Icon icon, Dimension size, String title, String subtitle, int farbtyp) {
		return new JxHintergrundPanel(icon, size, title, subtitle, farbtyp);
	}

	public JxImageIcon getDialogStundenBuchungen() {
		return graphic.getIconByName("dialog_stundenbuchungen");
	}
}
