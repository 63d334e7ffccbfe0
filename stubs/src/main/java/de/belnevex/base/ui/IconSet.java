// Replacement for the maker's UI library (not available): common base of the icon groups of MeisGraphic.
package de.belnevex.base.ui;

public abstract class IconSet {
	private final MeisGraphic graphic;

	IconSet(MeisGraphic graphic) {
		this.graphic = graphic;
	}

	protected JxImageIcon icon(String name) {
		return graphic.getIconByName(name);
	}
}
