// Replacement for the maker's UI library class de.belnevex.base.ui.IconsBerichtswesen (not available): the Berichtswesen icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsBerichtswesen extends IconSet {

	IconsBerichtswesen(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getBericht() {
		return icon("bericht");
	}

	public JxImageIcon getBerichtsvorlage() {
		return icon("berichtsvorlage");
	}

	public JxImageIcon getDatenExportieren() {
		return icon("datenExportieren");
	}
}
