// Replacement for the maker's UI library class de.belnevex.base.ui.IconsDokumentenmanagement (not available): the Dokumentenmanagement icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsDokumentenmanagement extends IconSet {

	IconsDokumentenmanagement(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getDokument() {
		return icon("dokument");
	}

	public JxImageIcon getDokumentenkategorie() {
		return icon("dokumentenkategorie");
	}

	public JxImageIcon getDokumentenkategorieOrdner() {
		return icon("dokumentenkategorieOrdner");
	}

	public JxImageIcon getDokumentenkategoriegruppe() {
		return icon("dokumentenkategoriegruppe");
	}

	public JxImageIcon getDokumentenserver() {
		return icon("dokumentenserver");
	}

	public JxImageIcon getDokumentenserverBig() {
		return icon("dokumentenserverBig");
	}

	public JxImageIcon getRegisterkarte() {
		return icon("registerkarte");
	}
}
