// Replacement for the maker's UI library class de.belnevex.base.ui.IconsFlag (not available): the flag icons of the graphic set, by ISO 639-1 language code.
package de.belnevex.base.ui;

public class IconsFlag extends IconSet {

	IconsFlag(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getByIso1(String iso1) {
		return icon("flag_" + (iso1 == null ? "" : iso1.toLowerCase()));
	}
}
