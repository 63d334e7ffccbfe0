package de.belnevex.emps.use.view;

/**
 * One table row: number, template and translation as HTML strings plus display flags.
 */
public class TabellenInhalt {

	/**
	 * Nummer (Eintrag Nr.), zum sortieren
	 */
	private String nummer;

	/**
	 * Schluessel+HTML der Vorlage
	 */
	private String vorlage;

	/**
	 * Wert+HTML der Uebersetzung
	 */
	private String uebersetzung;

	/**
	 * Kennzeichen, ob die Vorlage HTML enthaelt
	 */
	private boolean HTML;

	/**
	 * true, wenn kein Quelltext vorhanden ist und statt dessen der
	 * Schluessel angezeigt wird.
	 */
	private boolean keineVorlage;

	/**
	 * Standardkonstruktor
	 */
	public TabellenInhalt() {
		// Empty strings keep the getters from ever returning null.
		this("", "", "", false, false);
	}

	/**
	 * Konstruktor
	 * 
	 * @param nummer
	 * @param vorlage
	 * @param uebersetzung
	 * @param html_tag
	 * @param keineVorlage
	 */
	public TabellenInhalt(final String nummer, final String vorlage,
			final String uebersetzung, final boolean html_tag,
			final boolean keineVorlage) {
		this.nummer = nummer;
		this.vorlage = vorlage;
		this.uebersetzung = uebersetzung;
		HTML = html_tag;
		this.keineVorlage = keineVorlage;
	}

	/**
	 * getter der Nummer
	 * 
	 * @return nummer
	 */
	public String getNummer() {
		// Null is returned as an empty string so renderers and sorting need no null checks.
		if (nummer != null) {
			return nummer;
		} else {
			return "";
		}
	}

	/**
	 * getter des Vorlagenstexts
	 * 
	 * @return vorlage
	 */
	public String getVorlage() {
		if (vorlage != null) {
			return vorlage;
		} else {
			return "";
		}

	}

	/**
	 * getter der uebersetzt Texts
	 * 
	 * @return uebersetzung
	 */
	public String getUebersetzung() {
		if (uebersetzung != null) {
			return uebersetzung;
		} else {
			return "";
		}

	}

	/**
	 * getter Prüfung ob in der Vorlage ein Html mit Formatierung ist.
	 * 
	 * @return HTML
	 */
	public boolean isHTML() {
		return HTML;
	}

	/**
	 * getter Prüfung ob kein Quelltext (Vorlage) vorhanden ist.
	 * 
	 * @return keineVorlage
	 */
	public boolean isKeineVorlage() {
		return keineVorlage;
	}

	/**
	 * setter der Nummer
	 * 
	 * @param nummer
	 */
	public void setNummer(final String nummer) {
		this.nummer = nummer;
	}

	/**
	 * setter der Vorlage des Schlusseltexts
	 * 
	 * @param vorlage
	 */
	public void setVorlage(final String vorlage) {
		this.vorlage = vorlage;
	}

	/**
	 * setter der uebersetzten Text
	 * 
	 * @param uebersetzung
	 */
	public void setUebersetzung(final String uebersetzung) {
		this.uebersetzung = uebersetzung;
	}

	/**
	 * setter der HTML-Zeichen Prüfung in der Vorlage
	 * 
	 * @param HTML
	 */
	public void setHTML(final boolean HTML) {
		this.HTML = HTML;
	}

	/**
	 * setter für den Fall, dass kein Bezug Vorlage da ist.
	 * 
	 * @param keineVorlage
	 */
	public void setKeineVorlage(final boolean keineVorlage) {
		this.keineVorlage = keineVorlage;
	}

}
