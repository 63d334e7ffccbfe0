// Replacement for the maker's UI library class de.belnevex.base.ui.IconsSKM (not available): the SKM icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsSKM extends IconSet {

	IconsSKM(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getAktion() {
		return icon("aktion");
	}

	public JxImageIcon getDatenfeld() {
		return icon("datenfeld");
	}

	public JxImageIcon getFunktion() {
		return icon("funktion");
	}

	public JxImageIcon getKarteiReiter() {
		return icon("karteiReiter");
	}

	public JxImageIcon getModul() {
		return icon("modul");
	}
}
