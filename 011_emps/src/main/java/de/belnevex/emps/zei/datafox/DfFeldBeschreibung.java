package de.belnevex.emps.zei.datafox;

import java.util.StringJoiner;

/**  
 * DfFeldBeschreibung ist eingliedriger Bestandteil einer DfSatzArt.
 */
public class DfFeldBeschreibung {
	/**
	 * Type codes 1 to 6, read by DfDatensatzFeld.toString to choose the output format.
	 */
	public static final int DF_LONG = 1;
	public static final int DF_DATETIME = 2;
	public static final int DF_ZIFFER = 3;
	public static final int DF_ALPHANUM = 4;
	public static final int DF_DATE = 5;
	public static final int DF_TIME = 6;
	
	/**
	 * All fields start at 0 or null until the setters run; no check is made on the values.
	 */
	private int feldNummer;
	private String feldName;
	private int feldTyp;
	private int feldLaenge;
	
    /**
     * Gibt die FeldNnummer als int zurück.
     */
	public int getFeldNummer() {
		return feldNummer;
	}

	/**
	 * Setzt die FeldNummer auf die übergebene Zahl
	 * 
	 * @param feldNummer Nummer die das Feld als Identifizierungsnummer trägt
	 */
	public void setFeldNummer(int feldNummer) {
		this.feldNummer = feldNummer;
	}
	
	/**
	 * Gibt den Feldname als String zurück
	 */
	public String getFeldName() {
		return feldName;
	}
	
	/**
	 * Setzt den Namen des Feldes als String.
	 * 
	 * @param feldName Name des Feld
	 */
	public void setFeldName(String feldName) {
		this.feldName = feldName;
	}
	
	/**
	 * Gibt den Feldtyp zurück.
	 * 
	 * @return Feldtyp
	 */
	public int getFeldTyp() {
		return feldTyp;
	}
	
	/**
	 * Setzt den Feldtypen
	 * 
	 * @param feldTyp FeldTyp als Zahl von 1 bis 6 valide
	 * @see DfFeldBeschreibung
	 */
	public void setFeldTyp(int feldTyp) {
		// Values outside 1 to 6 are stored unchanged and print as unsupported in DfDatensatzFeld.
		this.feldTyp = feldTyp;
	}

	/**
	 * Gibt die Feldlänge des Feldes zurück
	 * 
	 */
	public int getFeldLaenge() {
		return feldLaenge;
	}
	
	/**
	 * Setzt die Feldlänge des Feldes
	 * 
	 * @param feldLaenge Feld länge des Feldes
	 */
	public void setFeldLaenge(int feldLaenge) {
		this.feldLaenge = feldLaenge;
	}

	/**
	 * Erstellt die String Repräsentation der Feld Definition
	 */
    @Override
	public String toString() {
		StringJoiner sj = new StringJoiner(", ");
		sj.add("Feldnummer: " + Integer.toString(feldNummer));
		sj.add("Feldname: " + feldName);
		sj.add("Feldtyp: " + Integer.toString(feldTyp));
		// The length is labelled in bytes in this output.
		sj.add("Feldlaenge (in Byte): " + Integer.toString(feldLaenge));
		return sj.toString();
	}
}
