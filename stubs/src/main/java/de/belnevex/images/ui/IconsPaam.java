// Replacement for the maker's image library type de.belnevex.images.ui.IconsPaam (not available): the PAAM icons of the graphic set (de.belnevex.base.ui.IconsPaam implements it).
package de.belnevex.images.ui;

public interface IconsPaam {

	JxImageIcon getAnlage();

	JxImageIcon getAufgabe();

	JxImageIcon getAufgaben();

	JxImageIcon getAufgabenart();

	JxImageIcon getAufgabenvorlage();

	JxImageIcon getBasiselement();

	JxImageIcon getBewertungsklasse();

	/** The icon of a group of evaluation classes, from the given graphic set. */
	default JxImageIcon getBewertungsklassenGruppe(MeisGraphic graphic) {
		return graphic.getIconByName("bewertungsklassenGruppe");
	}

	JxImageIcon getCadViewer();

	JxImageIcon getDatenuebernahme();

	JxImageIcon getDatenuebertragung();

	JxImageIcon getDienstleistung();

	JxImageIcon getDoppelteElemente();

	JxImageIcon getFunktion();

	JxImageIcon getFunktionaleAnsicht();

	JxImageIcon getGruppenknoten();

	JxImageIcon getHardware();

	JxImageIcon getKategorie();

	JxImageIcon getKategorieDienstleistung();

	JxImageIcon getKategorieFunktion();

	JxImageIcon getKategorieHardware();

	JxImageIcon getKategorieProduktgruppe();

	JxImageIcon getKategorieSoftware();

	JxImageIcon getKategorieSystem();

	JxImageIcon getNutzungsmuster();

	JxImageIcon getParameter();

	JxImageIcon getParameterPaketierung();

	JxImageIcon getProdukt();

	JxImageIcon getProduktgruppe();

	JxImageIcon getSoftware();

	JxImageIcon getSystem();

	JxImageIcon getVergleichsanalyse();

	JxImageIcon getVersionMultiNormal();

	JxImageIcon getVersionNormal();

	JxImageIcon getWorkflow();

	JxImageIcon getZustand();

	JxImageIcon getZustandMulti();
}
