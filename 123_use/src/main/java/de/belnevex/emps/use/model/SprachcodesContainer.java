package de.belnevex.emps.use.model;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class SprachcodesContainer {

	private final static Logger log = LoggerFactory.getLogger(SprachcodesContainer.class);

	// Vector fuer alle Laendercodes
	private final Vector<Sprachcodes> laendercodes;

	// Dateiname der XML-Datei mit den Laendercodes
	private final String xmlDatei = "/de/belnevex/emps/use/config/sprachcodes.xml";

	// Elementnamen der XML-Datei, die zum Auslesen bemueht werden
	public final String DREISTELLIG = "dreistellig"; // Dreistelliger Laendercode
	public final String ZWEISTELLIG = "zweistellig"; // Zweistelliger Laendercode
	public final String NUMMER = "nummer"; // "Zahlencode" aus der Standardisierten Laendercodeliste
	public final String DEUTSCH = "deutsch"; // Landesname auf Deutsch
	public final String ORIGINAL = "original"; // Landesname in der Landessprache

	private final DataServer server;

	/**
	 * A null server reads the bundled XML resource; otherwise entries come from the database.
	 * Failures propagate from the constructor.
	 */
	public SprachcodesContainer(DataServer server) throws Throwable {
		this.laendercodes = new Vector<Sprachcodes>();
		this.server = server;

		// Laden der Laendercodes im Konstruktor der Klasse
		if (server == null) {
			laendercodesAusXMLDateiLaden();
		} else {
			laendercodesAusDatenbankLaden();
		}
	}

	/**
	 * Diese Methode speichert alle Laendercodes in sinnvollen
	 * Containerobjekten aus dem XML-Dokument in einem Vector, damit sie von anderen Elementen gefunden
	 * werden koennen.
	 *
	 * @throws Throwable
	 *
	 */
	private void laendercodesAusXMLDateiLaden() throws Throwable {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		// Resource path is classpath-absolute; a missing resource raises FileNotFoundException
		// before parsing.
		InputStream xml = getClass().getResourceAsStream(xmlDatei);
		Document xmlDoc = null;

		if (xml == null)
			throw new java.io.FileNotFoundException(TranslatorTexteUse.DIE_LAENDERCODESDATEI_KONNTE_NICHT_GEFUNDEN_WERDEN());

		// Only takes effect when a DTD is present; the resource must contain its internal DTD,
		// otherwise whitespace text nodes remain and the Element casts below fail.
		factory.setIgnoringElementContentWhitespace(true);
		try {
			// Keine externen Entities aufloesen, die interne DTD bleibt nutzbar
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException pce) {
			Throwable t = new javax.xml.parsers.ParserConfigurationException(
					TranslatorTexteUse.FEHLER_BEIM_LESEN_DER_XML_DATEI_UEBERPRUEFEN_SIE_DIE_XML_DATEI_AUF_FEHLERHAFTE_TAGS());
			t.initCause(pce);

			throw t;
		}

		try {
			xmlDoc = builder.parse(xml);
		} catch (java.io.IOException e) {
			Throwable t = new java.io.IOException(TranslatorTexteUse.FEHLER_BEIM_LESEN_DER_XML_DATEI());
			t.initCause(e);
			throw t;
		} catch (org.xml.sax.SAXException e) {
			Throwable t = new org.xml.sax.SAXException(TranslatorTexteUse.FEHLER_BEIM_LESEN_DER_XML_DATEI_UEBERPRUEFEN_SIE_DIE_XML_DATEI_AUF_FEHLERHAFTE_TAGS());
			t.initCause(e);
			throw t;
		}

		Element root = xmlDoc.getDocumentElement(); // Wurzelelement extrahieren
		NodeList children = root.getChildNodes(); // Liste der Kindknoten

		for (int i = 0; i < children.getLength(); i++) {
			// Index check with no effect besides a log line.
			if (i == 290) {
				log.info("treffer");
			}
			Sprachcodes sprachcodes = new Sprachcodes();

			// Assumes every root child is an element; any text or comment node causes
			// ClassCastException.
			Element e = (Element) children.item(i);

			NodeList sprachknoten = e.getChildNodes(); // Knoten enthaelt 5 Elemente, die alle ueberprueft werden muessen!

			for (int j = 0; j < sprachknoten.getLength(); j++) {
				Element el = (Element) sprachknoten.item(j); // Jeden Knoten einzeln zuweisen

				// Hier gilt es alles einzeln auszuwerten:
				if (el.getTagName().equals(this.DREISTELLIG)) { // Dreistelliger Laendercode
					sprachcodes.setLaendrcode_3(el.getTextContent().toLowerCase());
				} else if (el.getTagName().equals(this.ZWEISTELLIG)) { // Zweistelliger Laendercode
					sprachcodes.setLaendrcode_2(el.getTextContent().toLowerCase());
				} else if (el.getTagName().equals(this.NUMMER)) { // "Zahlencode" aus der Standardisierten Laendercodeliste
					// A non-numeric nummer throws NumberFormatException and aborts loading.
					sprachcodes.setNummer(Integer.parseInt(el.getTextContent()));
				} else if (el.getTagName().equals(DEUTSCH)) { // Landesname auf Deutsch
					sprachcodes.setLand_deutsch(el.getTextContent());
				} else if (el.getTagName().equals(ORIGINAL)) { // Landesname in der Landessprache
					sprachcodes.setLand_landesprache(el.getTextContent());
				} else {
					log.info("Das Element \"{}\" mit dem Inhalt\"{}\" konnte nicht gespeichert werden.", el.getTagName(), el.getTextContent());
				}

			}
			// Added even when no known tags were found, so indices match root children one to one.
			laendercodes.addElement(sprachcodes);
		}
	}

	private void laendercodesAusDatenbankLaden() throws Throwable {
		for (Sprachen sprache : server.getAllSprachen()) {
			Sprachcodes sprachcodes = new Sprachcodes();

			sprachcodes.setLaendrcode_3(sprache.getIso2());
			sprachcodes.setLaendrcode_2(sprache.getIso1());
			sprachcodes.setNummer(-1);
			sprachcodes.setLand_deutsch(sprache.getName());
			// The German name is also used as the original-language name here, and codes keep
			// their case, unlike the lowercased XML values.
			sprachcodes.setLand_landesprache(sprache.getName());

			laendercodes.addElement(sprachcodes);
		}
	}

	/**
	 * Diese Methode liefert einen Integer bei der Nummer,
	 * ansonsten einen String bei den uebrigen Attributen
	 *
	 * @param laendercodeNr Diese Nummer representiert das konkrete Element der Tabelle
	 *
	 * @param attribut, z.B. Laendername, Zweistelliger Country-Code, Dreistelliger Country-Code
	 *
	 * @return entsprechende Laendername oder Laendercodes, bei einem unbekannten Attribut null
	 */
	public Object getLaendercodeAttribute(int laendercodeNr, String attribut) {

		if (attribut.equals(DREISTELLIG)) { // Dreistelliger Laendercode
			return laendercodes.elementAt(laendercodeNr).getLaendrcode_3();
		} else if (attribut.equals(ZWEISTELLIG)) { //Zweistelliger Laendercode
			return laendercodes.elementAt(laendercodeNr).getLaendrcode_2();
		} else if (attribut.equals(NUMMER)) { // "Zahlencode" aus der Standardisierten Laendercodeliste
			return laendercodes.elementAt(laendercodeNr).getNummer();
		} else if (attribut.equals(DEUTSCH)) { // Landesname auf Deutsch
			return laendercodes.elementAt(laendercodeNr).getLand_deutsch();
		} else if (attribut.equals(ORIGINAL)) { // Landesname in der Landessprache
			return laendercodes.elementAt(laendercodeNr).getLand_landesprache();
		} else {
			log.info("Das Element Nr. \"{}\" mit dem Inhalt\"{}\" konnte nicht gefunden werden.", laendercodeNr, attribut);
			return null;
		}
	}

	/**
	 * Diese Methode durchsucht mit dem gegebenen "Suchwert" den Vektor
	 *
	 * @param suchwert, z.B. "IRL", "ie", "356", "Irland"
	 *
	 * @param gibElement Name des Attributs, das zurueckgegeben wird, z.B. "deutsch"
	 *
	 * @param sucheIn Name des Attributs, in dem gesucht wird, z.B. "dreistellig"
	 *
	 *
	 * @return vonWert z.B. "Irland", 356, "ie", "IRL"
	 */
	public Object durchsucheContainer(Object suchwert, String gibElement, String sucheIn) {
		if (suchwert == null)
			return null;
		Object o = null;
		if (suchwert instanceof String)
			suchwert = ((String) suchwert).toUpperCase();
		for (int i = 0; i < laendercodes.size(); i++) {
			if (suchwert instanceof String) {
				if (getLaendercodeAttribute(i, sucheIn) == null) {
					o = null;
				} else {
					o = getLaendercodeAttribute(i, sucheIn).toString().toUpperCase();
				}
			} else {
				// Non-string search values compare by equals, so 356 matches only an Integer 356,
				// never the string "356".
				o = getLaendercodeAttribute(i, sucheIn);
			}

			if (suchwert.equals(o)) {
				return getLaendercodeAttribute(i, gibElement);
			}
		}
		return null;
	}

	/**
	 * Returns the live internal vector, so changes by callers affect later searches.
	 */
	public Vector<Sprachcodes> getLaendercodes() {
		return this.laendercodes;
	}
}
