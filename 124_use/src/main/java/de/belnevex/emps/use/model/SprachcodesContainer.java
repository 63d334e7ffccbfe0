/*
 * Builds an in-memory list of language code entries, either from an XML resource on the classpath
 * or, when a DataServer is given, from the server's language records. The constructor picks the
 * source once and fills the vector, so every entry exists before any lookup runs. Each entry's
 * position in the vector is its index for getLaendercodeAttribute. durchsucheContainer walks those
 * indexes in order and returns one attribute of the first entry whose other attribute matches the
 * search value.
 */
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

	/**
	 * Entries are kept in load order. An entry's position is the index that
	 * getLaendercodeAttribute and durchsucheContainer use.
	 */
	private final Vector<Sprachcodes> laendercodes;
	private final String xmlDatei = "/de/belnevex/emps/use/config/sprachcodes.xml";

	/**
	 * These strings serve both as the child tag names read from the XML and as the attribute
	 * selectors passed to the lookup methods.
	 */
	public final String DREISTELLIG = "dreistellig";
	public final String ZWEISTELLIG = "zweistellig";
	public final String NUMMER = "nummer";
	public final String DEUTSCH = "deutsch";
	public final String ORIGINAL = "original";
	
	private final DataServer server;

	/**
	 * Konstruktor; laedt die Laendercodes aus der xml-Datei oder,
	 * falls ein Server uebergeben wird, aus der Datenbank
	 * 
	 * @throws Throwable
	 */
	public SprachcodesContainer(DataServer server) throws Throwable {
		this.laendercodes = new Vector<Sprachcodes>();
		this.server = server;
		// A null server selects the bundled XML file; any non-null server selects the database
		// instead.
		if(server == null) {
			laendercodesAusXMLDateiLaden();
		}else {
			laendercodesAusDatenbankLaden();
		}
	}

	/**
	 * Liest die Laendercodes aus der XML-Datei
	 * @throws Throwable 
	 */
	private void laendercodesAusXMLDateiLaden() throws Throwable {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		// The leading slash makes the path resolve from the classpath root rather than from this
		// class's package.
		InputStream xml = getClass().getResourceAsStream(xmlDatei);
		Document xmlDoc = null;
		if (xml == null) {
			throw new FileNotFoundException(TranslatorTexteUse.DIE_LAENDERCODESDATEI_KONNTE_NICHT_GEFUNDEN_WERDEN());
		}
		factory.setIgnoringElementContentWhitespace(true);
		try {
			// keine externen Entitaeten aufloesen
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException pce) {
			// The translated message replaces the parser's own, and initCause keeps the original
			// exception reachable for diagnosis.
			Throwable t = new ParserConfigurationException(
					TranslatorTexteUse.FEHLER_BEIM_LESEN_DER_XML_DATEI_UEBERPRUEFEN_SIE_DIE_XML_DATEI_AUF_FEHLERHAFTE_TAGS());
			t.initCause(pce);
			throw t;
		}

		try {
			xmlDoc = builder.parse(xml);
		} catch (IOException e) {
			Throwable t = new IOException(
					TranslatorTexteUse.FEHLER_BEIM_LESEN_DER_XML_DATEI());
			t.initCause(e);
			throw t;
		} catch (SAXException e) {
			Throwable t = new SAXException(
					TranslatorTexteUse.FEHLER_BEIM_LESEN_DER_XML_DATEI_UEBERPRUEFEN_SIE_DIE_XML_DATEI_AUF_FEHLERHAFTE_TAGS());
			t.initCause(e);
			throw t;
		}

		Element root = xmlDoc.getDocumentElement();
		NodeList children = root.getChildNodes();

		Element e;
		NodeList sprachknoten;
		Element el;
		Sprachcodes sprachcodes;

		for (int i = 0; i < children.getLength(); i++) {
			if(i == 290) {
				log.info("treffer");
			}
			sprachcodes = new Sprachcodes();
			// The cast requires every child node of the root to be an element.
			e = (Element) children.item(i);

			sprachknoten = e.getChildNodes();

			for (int j = 0; j < sprachknoten.getLength(); j++) {
				el = (Element) sprachknoten.item(j);
				if (el.getTagName().equals(DREISTELLIG))
					sprachcodes.setLaendrcode_3(el.getTextContent().toLowerCase());
				else if (el.getTagName().equals(ZWEISTELLIG))
					sprachcodes.setLaendrcode_2(el.getTextContent().toLowerCase());
				else if (el.getTagName().equals(NUMMER))
					sprachcodes.setNummer(Integer.parseInt(el.getTextContent()));
				else if (el.getTagName().equals(DEUTSCH))
					sprachcodes.setLand_deutsch(el.getTextContent());
				else if (el.getTagName().equals(ORIGINAL))
					sprachcodes.setLand_landesprache(el.getTextContent());
				else {
					// Unknown tags are logged and skipped, so the matching field of the entry
					// stays unset.
					log.info("Das Element \"{}\" mit dem Inhalt\"{}\" konnte nicht gespeichert werden.",
					el.getTagName(), el.getTextContent());
				}
			}
			// The entry is added even when some of the five tags were absent.
			laendercodes.addElement(sprachcodes);
		}
	}

	private void laendercodesAusDatenbankLaden() throws Throwable {
		for(Sprachen sprache : server.getAllSprachen()) {
			Sprachcodes sprachcodes = new Sprachcodes();
			// The server's iso2 value fills the three-letter slot and iso1 fills the two-letter
			// slot.
			sprachcodes.setLaendrcode_3(sprache.getIso2());
			sprachcodes.setLaendrcode_2(sprache.getIso1());
			// Database entries carry no number, so every one gets -1. A search by NUMMER for -1
			// therefore returns the first database entry.
			sprachcodes.setNummer(-1);
			sprachcodes.setLand_deutsch(sprache.getName());
			sprachcodes.setLand_landesprache(sprache.getName());
			
			laendercodes.addElement(sprachcodes);
		}
	}

	

	/**
	 * laendercodeNr is a vector index, so an index outside 0..size-1 makes elementAt throw.
	 */
	public Object getLaendercodeAttribute(int laendercodeNr, String attribut) {
		if (attribut.equals(DREISTELLIG))
			return laendercodes.elementAt(laendercodeNr).getLaendrcode_3();
		else if (attribut.equals(ZWEISTELLIG))
			return laendercodes.elementAt(laendercodeNr).getLaendrcode_2();
		else if (attribut.equals(NUMMER))
			return laendercodes.elementAt(laendercodeNr).getNummer();
		else if (attribut.equals(DEUTSCH))
			return laendercodes.elementAt(laendercodeNr).getLand_deutsch();
		else if (attribut.equals(ORIGINAL))
			return laendercodes.elementAt(laendercodeNr).getLand_landesprache();
		else {
			log.info("Das Element Nr. \"{}\" mit dem Inhalt\"{}\" konnte nicht gefunden werden.",
					laendercodeNr, attribut);
			// An unrecognised selector yields null rather than an exception.
			return null;
		}
	}

	public Object durchsucheContainer(Object suchwert, String gibElement, String sucheIn) {
		if (suchwert == null) {
			return null;
		}
		Object o = null;
		if (suchwert instanceof String) {
			// String comparison is case-insensitive: both sides are uppercased. For example,
			// searching "de" in ZWEISTELLIG compares "DE" with the stored "de" after it is
			// uppercased to "DE".
			suchwert = ((String) suchwert).toUpperCase();
		}

		for (int i = 0; i < laendercodes.size(); i++) {
			if (suchwert instanceof String) {
				if(getLaendercodeAttribute(i, sucheIn) != null) {
					o = ((String) getLaendercodeAttribute(i, sucheIn)).toUpperCase();
				}
			} else {
				o = getLaendercodeAttribute(i, sucheIn);
			}

			// Non-string values rely on equals, so an Integer search value only matches a number
			// of equal value and type.
			if (suchwert.equals(o)) {
				return getLaendercodeAttribute(i, gibElement);
			}
		}
		// Null means no entry matched.
		return null;
	}

	/**
	 * The live vector is returned, so changes a caller makes to it affect later lookups.
	 */
	public Vector<Sprachcodes> getLaendercodes() {
		return laendercodes;
	}
}
