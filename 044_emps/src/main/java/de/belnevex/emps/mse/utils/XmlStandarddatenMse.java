/*
 * Collects a message template's default data from XML attribute strings and turns them into typed
 * values. Priority and message type are looked up through the DataServer by integer value, the
 * data type by enum name, and the three flags are parsed as booleans. Subjects and message texts
 * are stored per two-letter language code. Callers fill the object through the string setters and
 * then read typed values through the getters.
 */
package de.belnevex.emps.mse.utils;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.xml.vorlage.interfaces.XmlVorlageAttributeValueConstants;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XmlStandarddatenMse implements XmlVorlageAttributeValueConstants {
	
	private final static Logger log = LoggerFactory.getLogger(XmlStandarddatenMse.class);
	private final DataServer server;
	private MeldeTyp meldeTyp;
	private Meldungsdatentyp meldungsdatenTyp;
	private Meldeprioritaet meldeprioritaet;
	/**
	 * Keyed by the ISO 2 language code; putting the same code twice keeps only the last value.
	 */
	private final Map<String, String> betreffMap;
	private final Map<String, String> meldetextMap;
	private boolean isAktiv;
	private boolean isKommend;
	private boolean isObjektmeldung;
	
	/**
	 * Konstruktor
	 * @param server
	 */
	public XmlStandarddatenMse(DataServer server) {
		this.server = server;
		this.betreffMap = new HashMap<>();
		this.meldetextMap = new HashMap<>();
	}
	
	@Override
	public String toString() {
		String ret = "{";
		ret += " Meldetyp: " + getMeldeTyp();
		ret += "; Meldungsdatentyp: " + getMeldungsdatenTyp();
		ret += "; Meldepriorität: " + getMeldeprioritaet();
		// Only subjects are listed, not message texts, and they appear in HashMap iteration order,
		// not insertion order.
		for(Map.Entry<String, String> entry : betreffMap.entrySet()) {
			ret += "; Sprache (ISO 2): " + entry.getKey();
			ret += "; Betreff: " + entry.getValue();			
		}
		ret += "; is Aktiv: " + isAktiv();
		ret += "; is Kommend: " + isKommend();
		ret += "; is Objektmeldung: " + isObjektmeldung();
		
		ret += "}";
		return ret;
	}
	
	/**
	 * Gibt die Betreffe zurück.
	 * @return Map<ISO 2, Betreff>
	 */
	public Map<String, String> getBetreffMap() {
		// Returns the live map itself, so changes made by the caller show up in this object.
		return this.betreffMap;
	}
	
	/**
	 * Fügt den angegebenen Betreff zur Betreffmap hinzu.
	 * @param iso2
	 * @param betreff
	 */
	public void putBetreff(String iso2, String betreff) {
		this.betreffMap.put(iso2, betreff);
	}
	
	public Map<String, String> getMeldetextMap() {
		return this.meldetextMap;
	}
	
	/**
	 * Fügt den angegebenen Meldungstext zur Meldungstextmap hinzu.
	 * @param iso2
	 * @param meldetext
	 */
	public void putMeldetext(String iso2, String meldetext) {
		this.meldetextMap.put(iso2, meldetext);
	}
	public Meldeprioritaet getMeldeprioritaet() {
		return this.meldeprioritaet;
	}
	
	public void setMeldeprioritaet(String meldeprioritaet) {
		// "-" or a non-numeric string becomes 0 before the lookup, so the server is then asked for
		// priority value 0.
		this.meldeprioritaet = this.server.getMeldungsmanagement().getMeldeprioritaetByValue(createIntegerFromString(meldeprioritaet));
	}
	
	public MeldeTyp getMeldeTyp() {
		return this.meldeTyp;
	}

	public void setMeldeTyp(String meldeTyp) {
		// The string goes through the same conversion as the priority: for example "3" resolves
		// value 3, while "-" resolves value 0.
		this.meldeTyp = this.server.getObjectsByJavaConstant(MeldeTyp.class, createIntegerFromString(meldeTyp));
	}

	public Meldungsdatentyp getMeldungsdatenTyp() {
		return this.meldungsdatenTyp;
	}
	
	public void setMeldungsdatenTyp(String meldungsdatenTyp) {
		List<Meldungsdatentyp> asList = Arrays.asList(Meldungsdatentyp.values());
		// Names are compared exactly and case-sensitively; if no constant matches, the earlier
		// value stays, which is null before any match.
		for(Meldungsdatentyp typ : asList) {
			if(typ.name().equals(meldungsdatenTyp)) {
				this.meldungsdatenTyp = typ;
			}
		}
	}
	
	
	public boolean isAktiv() {
		return this.isAktiv;
	}
	
	public void setAktiv(String isAktiv) {
		// "-" gives false; Boolean.parseBoolean is true only for "true" in any letter case, so "1"
		// or "yes" also give false.
		this.isAktiv = createBooleanFromString(isAktiv);
	}
	
	public boolean isKommend() {
		return this.isKommend;
	}
	
	public void setKommend(String isKommend) {
		this.isKommend = createBooleanFromString(isKommend);
	}

	public boolean isObjektmeldung() {
		return this.isObjektmeldung;
	}
	
	public void setObjektmeldung(String isObjektmeldung) {
		this.isObjektmeldung = createBooleanFromString(isObjektmeldung);
	}
	
	/**
	 * Gibt 0 zurück, wenn der String kein Integer enthält.
	 * @param integerOderValueEmptyString
	 * @return
	 */
	public Integer createIntegerFromString(String integerOderValueEmptyString) {
		try {
		// A null argument throws NullPointerException here, which the catch below does not handle.
		// Example: "42" gives 42, "-" gives 0, and "4x" gives 0 after logging the exception.
		if(!integerOderValueEmptyString.equals("-")) {
			return Integer.parseInt(integerOderValueEmptyString);
		}
		} catch (NumberFormatException ex) {
			log.error("Caught Exception", ex);
		}
		return 0;
	}
	
	
	public Boolean createBooleanFromString(String booleanOderValueEmptyString) {
		try {
			// "-" skips parsing and falls through to false, which matches what parseBoolean itself
			// returns for that string.
			if(!booleanOderValueEmptyString.equals("-")) {
				return Boolean.parseBoolean(booleanOderValueEmptyString);
			}
			} catch (NumberFormatException ex) {
				log.error("Caught Exception", ex);
			}
		return Boolean.FALSE;
	}
}
