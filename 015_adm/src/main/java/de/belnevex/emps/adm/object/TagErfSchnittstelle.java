package de.belnevex.emps.adm.object;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.w3c.dom.Node;

/**
 * Die Zeiterfassung eines Tages aus der Monatsdatei (Element TAZ): Buchungspaare nach ihrer XML-ID,
 * eigene Pause, Tagesmerkmale und Sollzeitausnahme. Wird mit XmlMonat.erfassZurueckschreiben in die
 * Datei zurueckgeschrieben.
 */
public class TagErfSchnittstelle {
	private final DateUtil datum;
	private final Node node;
	/**
	 * The map is sorted by XML ID, so pairs are listed and written back in ascending ID order.
	 */
	private final Map<Integer, ZeiterfassungErfassXml> buchungspaerchen = new TreeMap<Integer, ZeiterfassungErfassXml>();
	/**
	 * Day markers keep the order in which they were read.
	 */
	private final Set<AdmXTagesMerkmalPerson> xTagesMerkmalePerson = new LinkedHashSet<AdmXTagesMerkmalPerson>();
	private Duration pause;
	private AdmSollzeitAusnahme sollzeitAusnahme;
	/**
	 * This is the next free ID for new pairs. add keeps it above the highest ID seen.
	 */
	private int naechsteId;

	public TagErfSchnittstelle(DateUtil datum, Node node) {
		this.datum = datum;
		this.node = node;
	}

	public DateUtil getDatum() {
		return datum;
	}

	/** Das Element TAZ des Tages, null wenn der Tag nicht in der geladenen Monatsdatei steht. */
	public Node getNode() {
		return node;
	}

	public Map<Integer, ZeiterfassungErfassXml> getBuchungspaerchen() {
		return buchungspaerchen;
	}

	/**
	 * Das Buchungspaar mit der XML-ID; ist keines da (neue Zeile, ID null), wird ein neues mit der
	 * gegebenen oder der naechsten freien ID angelegt, aber erst mit add uebernommen.
	 */
	public ZeiterfassungErfassXml getBuchungspaerchen(Integer xmlId) {
		ZeiterfassungErfassXml erfassXml = xmlId != null ? buchungspaerchen.get(xmlId) : null;
		if (erfassXml == null) {
			// The counter moves on at once, so two new rows get different IDs even before either
			// is added. With IDs 0 and 3 loaded, they get 4 and 5.
			erfassXml = new ZeiterfassungErfassXml(xmlId != null ? xmlId : Integer.valueOf(naechsteId++));
		}
		return erfassXml;
	}

	public void add(ZeiterfassungErfassXml erfassXml) {
		buchungspaerchen.put(erfassXml.getXmlId(), erfassXml);
		if (erfassXml.getXmlId() >= naechsteId) {
			naechsteId = erfassXml.getXmlId() + 1;
		}
	}

	public Set<AdmXTagesMerkmalPerson> getXTagesMerkmalePerson() {
		return xTagesMerkmalePerson;
	}

	/** Die eigene Pause des Tages, null wenn keine angegeben ist. */
	public Duration getPause() {
		return pause;
	}

	public void setPause(Duration pause) {
		this.pause = pause;
	}

	public AdmSollzeitAusnahme getSollzeitAusnahme() {
		return sollzeitAusnahme;
	}

	public void setSollzeitAusnahme(AdmSollzeitAusnahme sollzeitAusnahme) {
		this.sollzeitAusnahme = sollzeitAusnahme;
	}
}
