// Replacement for the maker's UI library class de.belnevex.base.ui.IconsLocation (not available): the Location icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsLocation extends IconSet {

	IconsLocation(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getBuiding() {
		return icon("buiding");
	}

	public JxImageIcon getCity() {
		return icon("city");
	}

	public JxImageIcon getConnector() {
		return icon("connector");
	}

	public JxImageIcon getContinent() {
		return icon("continent");
	}

	public JxImageIcon getCountry() {
		return icon("country");
	}

	public JxImageIcon getEarth() {
		return icon("earth");
	}

	public JxImageIcon getLocation() {
		return icon("location");
	}

	public JxImageIcon getRaum() {
		return icon("raum");
	}

	public JxImageIcon getState() {
		return icon("state");
	}

	public JxImageIcon getSteuereinheit() {
		return icon("steuereinheit");
	}

	public JxImageIcon getTerminal() {
		return icon("terminal");
	}

	public JxImageIcon getTransponder() {
		return icon("transponder");
	}
}
