// Replacement for the maker's UI library class de.belnevex.base.ui.IconsWerkzeugbau (not available): the Werkzeugbau icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsWerkzeugbau extends IconSet {

	IconsWerkzeugbau(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getMaschine() {
		return icon("maschine");
	}

	public JxImageIcon getMaschinengruppe() {
		return icon("maschinengruppe");
	}

	public JxImageIcon getPlanungsprojekt() {
		return icon("planungsprojekt");
	}

	public JxImageIcon getProjekte() {
		return icon("projekte");
	}

	public JxImageIcon getService() {
		return icon("service");
	}

	public JxImageIcon getWerkzeugplanungsgruppe() {
		return icon("werkzeugplanungsgruppe");
	}
}
