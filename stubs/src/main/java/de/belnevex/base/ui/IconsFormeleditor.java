// Replacement for the maker's UI library class de.belnevex.base.ui.IconsFormeleditor (not available): the formula editor icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsFormeleditor extends IconSet {

	IconsFormeleditor(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getFormeleditor() {
		return icon("formeleditor");
	}
}
