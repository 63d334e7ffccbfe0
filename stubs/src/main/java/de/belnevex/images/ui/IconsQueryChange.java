// Replacement for the maker's image library class de.belnevex.images.ui.IconsQueryChange (not available): the icons of the kinds of change request, by name from the graphic set.
package de.belnevex.images.ui;

public class IconsQueryChange {
	private final MeisGraphic graphic;

	public IconsQueryChange(MeisGraphic graphic) {
		this.graphic = graphic;
	}

	public JxImageIcon getIconAnfrage() { return graphic.getIconByName("anfrage"); }
	public JxImageIcon getIconChance() { return graphic.getIconByName("chance"); }
	public JxImageIcon getIconClaim() { return graphic.getIconByName("claim"); }
	public JxImageIcon getIconInterneAenderung() { return graphic.getIconByName("interne_aenderung"); }
	public JxImageIcon getIconMehrung() { return graphic.getIconByName("mehrung"); }
	public JxImageIcon getIconMinderung() { return graphic.getIconByName("minderung"); }
	public JxImageIcon getIconQualitaet() { return graphic.getIconByName("qualitaet"); }
	public JxImageIcon getIconRisiko() { return graphic.getIconByName("risiko"); }
}
