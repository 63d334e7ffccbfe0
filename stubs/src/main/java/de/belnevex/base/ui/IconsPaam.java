// Replacement for the maker's UI library class de.belnevex.base.ui.IconsPaam (not available): the Paam icons of the graphic set, by name.
package de.belnevex.base.ui;

public class IconsPaam extends IconSet implements de.belnevex.images.ui.IconsPaam {

	IconsPaam(MeisGraphic graphic) {
		super(graphic);
	}

	public JxImageIcon getAnlage() {
		return icon("anlage");
	}

	public JxImageIcon getAufgabe() {
		return icon("aufgabe");
	}

	public JxImageIcon getAufgaben() {
		return icon("aufgaben");
	}

	public JxImageIcon getAufgabenart() {
		return icon("aufgabenart");
	}

	public JxImageIcon getAufgabenvorlage() {
		return icon("aufgabenvorlage");
	}

	public JxImageIcon getBasiselement() {
		return icon("basiselement");
	}

	public JxImageIcon getBewertungsklasse() {
		return icon("bewertungsklasse");
	}

	public JxImageIcon getCadViewer() {
		return icon("cadViewer");
	}

	public JxImageIcon getDatenuebernahme() {
		return icon("datenuebernahme");
	}

	public JxImageIcon getDatenuebertragung() {
		return icon("datenuebertragung");
	}

	public JxImageIcon getDienstleistung() {
		return icon("dienstleistung");
	}

	public JxImageIcon getDoppelteElemente() {
		return icon("doppelteElemente");
	}

	public JxImageIcon getFunktion() {
		return icon("funktion");
	}

	public JxImageIcon getFunktionaleAnsicht() {
		return icon("funktionaleAnsicht");
	}

	public JxImageIcon getGruppenknoten() {
		return icon("gruppenknoten");
	}

	public JxImageIcon getHardware() {
		return icon("hardware");
	}

	public JxImageIcon getKategorie() {
		return icon("kategorie");
	}

	public JxImageIcon getKategorieAnlage() {
		return icon("kategorieAnlage");
	}

	public JxImageIcon getKategorieDienstleistung() {
		return icon("kategorieDienstleistung");
	}

	public JxImageIcon getKategorieFunktion() {
		return icon("kategorieFunktion");
	}

	public JxImageIcon getKategorieHardware() {
		return icon("kategorieHardware");
	}

	public JxImageIcon getKategorieProduktgruppe() {
		return icon("kategorieProduktgruppe");
	}

	public JxImageIcon getKategorieSoftware() {
		return icon("kategorieSoftware");
	}

	public JxImageIcon getKategorieSystem() {
		return icon("kategorieSystem");
	}

	public JxImageIcon getKundeExternStandort() {
		return icon("kundeExternStandort");
	}

	public JxImageIcon getNutzungsmuster() {
		return icon("nutzungsmuster");
	}

	public JxImageIcon getParameter() {
		return icon("parameter");
	}

	public JxImageIcon getParameterPaketierung() {
		return icon("parameterPaketierung");
	}

	public JxImageIcon getProdukt() {
		return icon("produkt");
	}

	public JxImageIcon getProduktgruppe() {
		return icon("produktgruppe");
	}

	public JxImageIcon getSoftware() {
		return icon("software");
	}

	public JxImageIcon getStandardelement() {
		return icon("standardelement");
	}

	public JxImageIcon getStatusabgleich() {
		return icon("statusabgleich");
	}

	public JxImageIcon getSystem() {
		return icon("system");
	}

	public JxImageIcon getSystemLong() {
		return icon("systemLong");
	}

	public JxImageIcon getVergleichsanalyse() {
		return icon("vergleichsanalyse");
	}

	public JxImageIcon getVersionMultiNormal() {
		return icon("versionMultiNormal");
	}

	public JxImageIcon getVersionNormal() {
		return icon("versionNormal");
	}

	public JxImageIcon getWorkflow() {
		return icon("workflow");
	}

	public JxImageIcon getZustand() {
		return icon("zustand");
	}

	public JxImageIcon getZustandMulti() {
		return icon("zustandMulti");
	}
}
