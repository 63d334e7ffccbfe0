/*
 * Reads and edits the login person's monthly XML file: download fetches it from the server into
 * the XML folder, laden parses it and copies each day's values onto the person, and the query
 * methods search the AZ section for a day's TAZ element or the AP section for work packages. Edits
 * change the parsed DOM and then call speichern, which rewrites the whole file. Entries changed
 * locally carry iNet="true" until a setUebertragen variant resets them to false and drops day
 * entries marked deleted. One shared instance serves all callers. Without a loaded file the
 * lookups find no elements and return empty or null results.
 */
package de.belnevex.emps.adm.xml;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.KalSchnittstelle;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.ITagesMerkmal;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.adm_base.object.AP;
import de.belnevex.adm_base.object.AdmManuelleBuchung;
import de.belnevex.adm_base.object.AdmStundenbuchung;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.adm.object.AdmDailymodel;
import de.belnevex.emps.adm.object.AdmPerson;
import de.belnevex.emps.adm.object.AdmSollzeitAusnahme;
import de.belnevex.emps.adm.object.AdmTimeBooking;
import de.belnevex.emps.adm.object.AdmXTagesMerkmalPerson;
import de.belnevex.emps.adm.object.TagErfSchnittstelle;
import de.belnevex.emps.adm.object.ZeiterfassungErfassXml;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Die Monatsdatei der Login-Person (Arbeitszeiten und Arbeitspakete eines Monats, wie
 * Person.getAzeitAndAufgabenAsXML sie liefert): Root mit Pers, AP (TimedResourceLink je
 * Arbeitspaket mit AzzEntry je Buchungstag) und AZ (TAZ je Tag mit den Buchungspaaren TD in ZB).
 * Aenderungen werden mit iNet="true" markiert, bis sie zum Server uebertragen sind.
 */
public class XmlMonat extends XmlBas
{
	private static final Logger log = LoggerFactory.getLogger(XmlMonat.class);
	/**
	 * Created on the first getInstance call and never replaced, so every later caller shares the
	 * loaded document and the month field.
	 */
	private static XmlMonat theInstance;

	/** Der erste Tag des geladenen Monats, null solange keiner geladen ist. */
	private DateUtil monat;

	/**
	 * Private, so instances come only from getInstance; the base constructor also creates the XML
	 * folder.
	 */
	private XmlMonat(ModuleInterface moduleInterface, LauncherInterface launcher, IXMLHolder xmlHolder)
	{
		super(moduleInterface, launcher, xmlHolder);
	}

	/** Nur die Argumente des ersten Aufrufs werden verwendet. */
	public static XmlMonat getInstance(ModuleInterface moduleInterface, LauncherInterface launcher, IXMLHolder xmlHolder)
	{
		if (theInstance == null)
		{
			theInstance = new XmlMonat(moduleInterface, launcher, xmlHolder);
		}
		return theInstance;
	}

	private String getFileName(DateUtil datum)
	{
		// The name depends on the login person, so the person must be set in the XML holder before
		// any download or load. The month part is getMonth() plus one and is not zero-padded, so
		// month index 2 ends in "_3.xml".
		return "Monatsdaten_" + getPerson().getPersonelnumber() + "_" + launcher.getServerName() + "_" + datum.getYear() + "_"
				+ (datum.getMonth() + 1) + ".xml";
	}

	private AdmPerson getPerson()
	{
		// The cast assumes the holder keeps an AdmPerson; any other type fails here with a
		// ClassCastException.
		return (AdmPerson) xmlHolder.getXmlPersData().getPerson();
	}

	/** Holt die Monatsdatei des Monats von datum vom Server und legt sie im XML-Pfad ab. */
	public void download(DateUtil datum)
	{
		// Computed before the try so the error message in the catch block can name the file.
		String fileName = getFileName(datum);
		try
		{
			AdmVersion version = getAdmVersion();
			Person loggedOnUser = launcher.getDataserver().getLoggedOnUser();
			// The request always spans the first to the last day of datum's month, whatever day
			// datum falls on.
			DateUtil erster = datum.getErsteTagImMonat();
			InputStream xml = loggedOnUser.getAzeitAndAufgabenAsXML(erster, erster.getLetzterTagImMonat(), version.minorVersion,
					version.majorVersion);
			// Both sides use UTF-8, and the local file is replaced by the new content.
			try (InputStreamReader in = new InputStreamReader(xml, "UTF-8");
					OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(xmlPfad + fileName), "UTF-8"))
			{
				// Copies in 1024-character chunks until read returns -1. Every NUL character is
				// turned into a space before it is written, because XML 1.0 forbids NUL and the
				// parse in laden would fail on it.
				char b[] = new char[1024];
				int c = in.read(b, 0, 1024);
				while (c > 0)
				{
					for (int i = 0; i < c; i++)
					{
						if (b[i] == 0)
							b[i] = ' ';
					}
					out.write(b, 0, c);
					c = in.read(b, 0, 1024);
				}
			}
		}
		catch (Exception e)
		{
			// Failures are logged and shown to the user, not thrown, and the method returns
			// nothing, so the caller cannot tell whether the download worked.
			log.error("Caught Exception", e);
			Adm.getInstance().Fehlermeldung(AdmBaseTexte.Fehler_beim_Downloaden_der_Datei + " " + fileName + "\n" + e.getMessage());
		}
	}

	/**
	 * Laedt die Monatsdatei des Monats von datum und traegt die Tageswerte (Sollzeit- und
	 * Urlaubsausnahmen, manuelle Buchungen, Tagesmodelle) bei der Login-Person ein.
	 */
	public int laden(DateUtil datum)
	{
		// Set before loading, so getMonat names the requested month even when the file is missing
		// or fails to parse.
		monat = datum.getErsteTagImMonat();
		// The result is 0, -1 or -2 as in the base laden. The day loop runs in every case: when
		// nothing is loaded, each day gets null exceptions and day models and an empty list of
		// manual bookings, which clears values left from an earlier load.
		int ret = laden(getFileName(monat));
		AdmPerson person = getPerson();
		// Inclusive of the last day: the loop stops only once tag passes the last day of the
		// month.
		for (DateUtil tag = monat; !tag.afterDate(monat.getLetzterTagImMonat()); tag = tag.addDay(1))
		{
			// Each day scans all TAZ elements again, so a month costs days × TAZ comparisons.
			Node taz = getTazNode(tag);
			Node sollzeit = getNodeName(taz, "sollzeit_ausnahme", 0);
			person.putSollzeitAusnahme(tag, sollzeit != null ? new AdmSollzeitAusnahme(sollzeit, xmlHolder) : null);
			person.putUrlaubAusnahme(tag, getUrlaubAusnahme(getNodeName(taz, "urlaub_ausnahme", 0)));
			// The outer manuelle_buchung element is passed on; the bookings are its children with
			// the same name, and a missing element gives an empty list.
			person.putManuelleBuchung(tag, getManuelleBuchungen(getNodeName(taz, "manuelle_buchung", 0)));
			Node dailyModel = getNodeName(taz, "dailyModel", 0);
			person.putDailymodel(tag, dailyModel != null ? new AdmDailymodel(dailyModel) : null);
			Node dailyModelAD = getNodeName(taz, "dailyModelAD", 0);
			person.putDailymodelAD(tag, dailyModelAD != null ? new AdmDailymodel(dailyModelAD) : null);
		}
		return ret;
	}

	public DateUtil getMonat()
	{
		return monat;
	}

	private static IUrlaubAusnahme getUrlaubAusnahme(final Node node)
	{
		if (node == null)
		{
			return null;
		}
		final long id = XmlUtils.getAttrLong(node, "id");
		final DateUtil datum = XmlUtils.getAttrDate(node, "datum");
		final DateUtil genehmigtDatum = XmlUtils.getAttrDate(node, "genehmigt_datum");
		// A snapshot: the three values are read once here, so later changes to the DOM don't reach
		// this object.
		return new IUrlaubAusnahme()
		{
			public long getId()
			{
				return id;
			}

			public DateUtil getDatum()
			{
				return datum;
			}

			public DateUtil getGenehmigtDatum()
			{
				return genehmigtDatum;
			}
		};
	}

	private static List<AdmManuelleBuchung> getManuelleBuchungen(Node node)
	{
		List<AdmManuelleBuchung> ret = new LinkedList<AdmManuelleBuchung>();
		// The node is the day's outer manuelle_buchung element; only its direct children named
		// manuelle_buchung become bookings.
		for (Node n : getElemente(node, "manuelle_buchung"))
		{
			AdmManuelleBuchung buchung = new AdmManuelleBuchung();
			buchung.setArbeitszeit(XmlUtils.getAttrDuration(n, "minuten"));
			buchung.setBemerkung(XmlUtils.getAttr(n, "bemerkung"));
			buchung.setBuchungspflicht(XmlUtils.getAttrBool(n, "buchungspflicht"));
			ret.add(buchung);
		}
		return ret;
	}

	/** Die Kindelemente namens name, in Dokumentreihenfolge. */
	static List<Node> getElemente(Node node, String name)
	{
		// Only direct children are checked. A null node gives an empty list, so callers can chain
		// lookups without null checks, and the list is a separate copy, so callers may remove the
		// found nodes from the parent while they iterate.
		List<Node> ret = new ArrayList<Node>();
		if (node != null)
		{
			for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
			{
				if (n instanceof Element && name.equals(n.getNodeName()))
				{
					ret.add(n);
				}
			}
		}
		return ret;
	}

	/** Das Element TAZ des Tages (Attribut YD = Jahr * 1000 + Tag im Jahr), null wenn es fehlt. */
	private Node getTazNode(DateUtil datum)
	{
		if (datum == null)
		{
			return null;
		}
		// For day 45 of a year the key is year × 1000 + 45. The key is compared as text, so an
		// attribute written with leading zeros or spaces would not match.
		String yd = "" + (datum.getYear() * 1000 + datum.getDayOfYear());
		for (Node taz : getElemente(getNodeName(getHauptNode(), "AZ", 0), "TAZ"))
		{
			if (yd.equals(XmlUtils.getAttr(taz, "YD")))
			{
				return taz;
			}
		}
		return null;
	}

	/** Der Tag eines TAZ-Elements, aus seinem Attribut YD. */
	private static DateUtil getDatum(Node taz)
	{
		Integer yd = XmlUtils.getAttrInteger(taz, "YD");
		if (yd == null)
		{
			return null;
		}
		// The inverse of the YD key: the year is yd / 1000, and the remainder counts days from
		// January 1, so a remainder of 45 adds 44 days to January 1.
		return new DateUtil(yd / 1000, 1, 1).addDay(yd % 1000 - 1);
	}

	public TagErfSchnittstelle getTag(DateUtil datum)
	{
		// Builds a fresh object from the DOM on every call; changes to it reach the file only
		// through erfassZurueckschreiben.
		return readTagErfSchnittstelle(datum, getTazNode(datum));
	}

	/** Liest die Zeiterfassung eines Tages aus seinem TAZ-Element; ohne Element bleibt sie leer. */
	public TagErfSchnittstelle readTagErfSchnittstelle(DateUtil datum, Node taz)
	{
		// taz may be null. Then getNodeName and getElemente find nothing, every section is
		// skipped, and the result holds only the date; callers test getNode() for null to detect a
		// day missing from the file.
		TagErfSchnittstelle schnittstelle = new TagErfSchnittstelle(datum, taz);
		Node zb = getNodeName(taz, "ZB", 0);
		if (zb != null)
		{
			schnittstelle.setPause(XmlUtils.getAttrDuration(zb, "pauschalePause"));
			for (Node td : getElemente(zb, "TD"))
			{
				ZeiterfassungErfassXml erfassXml = new ZeiterfassungErfassXml(XmlUtils.getAttrInteger(td, "ID"));
				// Both bookings are built from the same TD element; the boolean selects the come
				// side (true) or the go side (false).
				erfassXml.setKommt(new AdmTimeBooking(td, datum, true));
				erfassXml.setGeht(new AdmTimeBooking(td, datum, false));
				// The pair's activity is taken from the come booking only.
				erfassXml.setTaetigkeit(erfassXml.getKommt().getTaetigkeit());
				erfassXml.setAussendiensttool(XmlUtils.getAttrBool(td, "aussendiensttool"));
				erfassXml.setiNet(XmlUtils.getAttrBool(td, "iNet"));
				erfassXml.setGeloescht(XmlUtils.getAttrBool(td, "geloescht"));
				schnittstelle.add(erfassXml);
			}
		}
		// Day attributes are resolved by ID against the system data. IDs not found there are
		// skipped, and because erfassZurueckschreiben rebuilds the whole TagesMerkmale element,
		// they are also gone from the file after the next write-back.
		Map<Long, ITagesMerkmal> tagesMerkmale = xmlHolder.getXmlSystemDaten().getTagesMerkmale();
		for (Node n : getElemente(getNodeName(taz, "TagesMerkmale", 0), "TagesMerkmal"))
		{
			ITagesMerkmal tagesMerkmal = tagesMerkmale.get(XmlUtils.getAttrLong(n, "id"));
			if (tagesMerkmal != null)
			{
				AdmXTagesMerkmalPerson xTagesMerkmalPerson = new AdmXTagesMerkmalPerson(datum, tagesMerkmal);
				xTagesMerkmalPerson.setGeloescht(XmlUtils.getAttrBool(n, "geloescht"));
				xTagesMerkmalPerson.setGeaendert(XmlUtils.getAttrBool(n, "iNet"));
				schnittstelle.getXTagesMerkmalePerson().add(xTagesMerkmalPerson);
			}
		}
		Node sollzeit = getNodeName(taz, "sollzeit_ausnahme", 0);
		if (sollzeit != null)
		{
			schnittstelle.setSollzeitAusnahme(new AdmSollzeitAusnahme(sollzeit, xmlHolder));
		}
		return schnittstelle;
	}

	/** Schreibt die Zeiterfassung eines Tages in sein TAZ-Element und speichert die Datei. */
	public void erfassZurueckschreiben(TagErfSchnittstelle schnittstelle)
	{
		// Prefers the node the object was read from and falls back to a lookup by date. If the day
		// has no TAZ, nothing is written, no TAZ is created and the file is not saved.
		Node taz = schnittstelle.getNode() != null ? schnittstelle.getNode() : getTazNode(schnittstelle.getDatum());
		if (taz == null)
		{
			return;
		}
		// The cast holds because getNodeName returns only Element nodes; a missing ZB is created
		// so the pairs have a parent.
		Element zb = (Element) getNodeName(taz, "ZB", 0);
		if (zb == null)
		{
			zb = document.createElement("ZB");
			taz.appendChild(zb);
		}
		// All old TD elements are removed first, so the pairs passed in fully replace what was
		// there. Pairs left out of the map are dropped from the file, not kept.
		for (Node td : getElemente(zb, "TD"))
		{
			zb.removeChild(td);
		}
		// The pause is stored in whole minutes; a null pause removes the attribute instead of
		// writing zero.
		if (schnittstelle.getPause() != null)
		{
			zb.setAttribute("pauschalePause", "" + schnittstelle.getPause().getMinutenAbsolut());
		}
		else
		{
			zb.removeAttribute("pauschalePause");
		}
		// TD elements are appended in the order the map's values() yields them, which is the order
		// later reads see.
		for (ZeiterfassungErfassXml erfassXml : schnittstelle.getBuchungspaerchen().values())
		{
			Element td = document.createElement("TD");
			td.setAttribute("ID", "" + erfassXml.getXmlId());
			// Come and go are written as minutes since midnight; a missing booking or time gives
			// an empty attribute.
			td.setAttribute("k", minuten(erfassXml.getKommt()));
			td.setAttribute("g", minuten(erfassXml.getGeht()));
			if (erfassXml.getTaetigkeit() != null)
			{
				// la is written only when an activity is set, so a pair without activity carries
				// no la attribute.
				td.setAttribute("la", "" + erfassXml.getTaetigkeit().getId());
			}
			td.setAttribute("aussendiensttool", "" + erfassXml.isAussendiensttool());
			td.setAttribute("iNet", "" + erfassXml.isiNet());
			td.setAttribute("geloescht", "" + erfassXml.isGeloescht());
			zb.appendChild(td);
		}

		// The TagesMerkmale element is replaced as a whole; if the list is empty, no new element
		// is added and the day is left without one.
		Node alteTagesMerkmale = getNodeName(taz, "TagesMerkmale", 0);
		if (alteTagesMerkmale != null)
		{
			taz.removeChild(alteTagesMerkmale);
		}
		if (!schnittstelle.getXTagesMerkmalePerson().isEmpty())
		{
			Element tagesMerkmaleNode = document.createElement("TagesMerkmale");
			for (AdmXTagesMerkmalPerson xTagesMerkmalPerson : schnittstelle.getXTagesMerkmalePerson())
			{
				Element tagesMerkmalNode = document.createElement("TagesMerkmal");
				appendText(tagesMerkmalNode, "Name", xTagesMerkmalPerson.getTagesMerkmal().getName());
				// The ID is found by a reverse lookup in the system data and written as -1 when
				// the attribute is not there.
				appendText(tagesMerkmalNode, "id", "" + getTagesMerkmalId(xTagesMerkmalPerson.getTagesMerkmal()));
				tagesMerkmalNode.setAttribute("iNet", "" + xTagesMerkmalPerson.isGeaendert());
				tagesMerkmalNode.setAttribute("geloescht", "" + xTagesMerkmalPerson.isGeloescht());
				tagesMerkmaleNode.appendChild(tagesMerkmalNode);
			}
			taz.appendChild(tagesMerkmaleNode);
		}

		// Any existing sollzeit_ausnahme is removed, and the new one is marked iNet="true" whether
		// or not it changed.
		Node alteSollzeitAusnahme = getNodeName(taz, "sollzeit_ausnahme", 0);
		if (alteSollzeitAusnahme != null)
		{
			taz.removeChild(alteSollzeitAusnahme);
		}
		AdmSollzeitAusnahme sollzeitAusnahme = schnittstelle.getSollzeitAusnahme();
		if (sollzeitAusnahme != null)
		{
			Element sollzeitNode = document.createElement("sollzeit_ausnahme");
			appendText(sollzeitNode, "datum", XmlUtils.admXmlTransferFormaterDate.format(sollzeitAusnahme.getDatum()));
			appendText(sollzeitNode, "sollzeit_minuten", "" + sollzeitAusnahme.getSollzeit().getMinutenAbsolut());
			if (sollzeitAusnahme.getBemerkung() != null)
			{
				appendText(sollzeitNode, "bemerkung", sollzeitAusnahme.getBemerkung());
			}
			appendText(sollzeitNode, "person_id", "" + sollzeitAusnahme.getPerson().getId());
			appendText(sollzeitNode, "id", "" + sollzeitAusnahme.getId());
			sollzeitNode.setAttribute("iNet", "true");
			taz.appendChild(sollzeitNode);
		}
		((Element) taz).setAttribute("iNet", "true");
		// The TAZ was just marked iNet="true" on every write-back, even without a change in
		// content, so getErfassiNet reports the day as changed until setUebertragen(datum) runs;
		// speichern then writes the whole document.
		speichern();
	}

	private long getTagesMerkmalId(ITagesMerkmal tagesMerkmal)
	{
		// A linear scan using equals; the first matching key wins, and -1 means the attribute is
		// not in the system data.
		for (Map.Entry<Long, ITagesMerkmal> entry : xmlHolder.getXmlSystemDaten().getTagesMerkmale().entrySet())
		{
			if (entry.getValue().equals(tagesMerkmal))
			{
				return entry.getKey();
			}
		}
		return -1L;
	}

	private void appendText(Element parent, String name, String text)
	{
		Element element = document.createElement(name);
		element.setTextContent(text);
		parent.appendChild(element);
	}

	/** Die Uhrzeit der Buchung als Minuten seit Mitternacht, leer ohne Uhrzeit. */
	private static String minuten(AdmTimeBooking booking)
	{
		// Empty rather than null, so setAttribute always gets a string.
		if (booking == null || booking.getUhrzeit() == null)
		{
			return "";
		}
		return "" + booking.getUhrzeit().getMinutenAbsolut();
	}

	/** Ob am Tag etwas geaendert und noch nicht zum Server uebertragen ist. */
	public boolean getErfassiNet(Node taz, DateUtil datum)
	{
		// A day missing from the file never counts as changed.
		if (taz == null)
		{
			return false;
		}
		if (XmlUtils.getAttrBool(taz, "iNet"))
		{
			return true;
		}
		// With a date, getAzvNeu takes each package's flag from that day's entry only, so packages
		// with no booking on that day don't count.
		for (AP ap : getAzvNeu(datum))
		{
			if (ap.getiNet())
			{
				return true;
			}
		}
		return false;
	}

	/** Die kommt-Buchungen der nicht geloeschten Buchungspaare des Tages, in der Reihenfolge der Paare. */
	public List<AdmTimeBooking> getAllTimeBookingKommen(DateUtil datum)
	{
		// Reads the file again on each call. getAllTimeBookingGehen uses the same filter on the
		// same pairs, so the two lists line up pair by pair.
		List<AdmTimeBooking> ret = new ArrayList<AdmTimeBooking>();
		for (ZeiterfassungErfassXml erfassXml : getTag(datum).getBuchungspaerchen().values())
		{
			if (!erfassXml.isGeloescht())
			{
				ret.add(erfassXml.getKommt());
			}
		}
		return ret;
	}

	public List<AdmTimeBooking> getAllTimeBookingGehen(DateUtil datum)
	{
		List<AdmTimeBooking> ret = new ArrayList<AdmTimeBooking>();
		for (ZeiterfassungErfassXml erfassXml : getTag(datum).getBuchungspaerchen().values())
		{
			if (!erfassXml.isGeloescht())
			{
				ret.add(erfassXml.getGeht());
			}
		}
		return ret;
	}

	public List<AdmXTagesMerkmalPerson> getXTagesMerkmalePerson(DateUtil datum)
	{
		// A copy; changes to it don't reach the file.
		return new ArrayList<AdmXTagesMerkmalPerson>(getTag(datum).getXTagesMerkmalePerson());
	}

	public IDailymodel getDailyModel(DateUtil datum)
	{
		// Day models come from the person, as filled in by the last laden call, not from the DOM.
		return getPerson().getDailymodel(datum);
	}

	public IDailymodel getDailyModelAD(DateUtil datum)
	{
		return getPerson().getDailymodelAussendienst(datum);
	}

	/** Die erfasste Zeit des Tages: die Summe der nicht geloeschten, vollstaendigen Buchungspaare. */
	private Duration getSummeErfasst(TagErfSchnittstelle schnittstelle, boolean nurAussendienst)
	{
		Duration summe = Duration.ZERO_DURATION;
		for (ZeiterfassungErfassXml erfassXml : schnittstelle.getBuchungspaerchen().values())
		{
			// Skipped: deleted pairs, pairs not from the field-service tool when nurAussendienst
			// is set, and pairs missing a booking.
			if (erfassXml.isGeloescht() || (nurAussendienst && !erfassXml.isAussendiensttool()) || erfassXml.getKommt() == null
					|| erfassXml.getGeht() == null)
			{
				continue;
			}
			TimeUtil kommt = erfassXml.getKommt().getUhrzeit();
			TimeUtil geht = erfassXml.getGeht().getUhrzeit();
			// Pairs missing a time or whose go time is not after the come time add nothing. Pairs
			// from 08:00 to 12:00 and from 12:30 to 16:30 give 4 h + 4 h = 8 h.
			if (kommt != null && geht != null && geht.greaterThan(kommt))
			{
				summe = summe.plus(new Duration(kommt, geht));
			}
		}
		return summe;
	}

	/**
	 * Die angerechnete Zeit des Tages: erfasste Zeit weniger der Pause, dazu die manuellen
	 * Buchungen (ausser ohneManuelleBuchungen); null wenn der Tag nicht in der Monatsdatei steht.
	 */
	public Duration getSummeAngerechnet(boolean ohneManuelleBuchungen, DateUtil datum, Duration pause, boolean nurAussendienst)
	{
		TagErfSchnittstelle schnittstelle = getTag(datum);
		// Null, not zero, so callers can tell a day missing from the file apart from a day with no
		// time recorded.
		if (schnittstelle.getNode() == null)
		{
			return null;
		}
		Duration summe = getSummeErfasst(schnittstelle, nurAussendienst);
		if (pause != null)
		{
			// The pause comes off first and the result is floored at zero: 30 minutes recorded
			// with a 45-minute pause gives 0, not -15.
			summe = summe.minus(pause);
		}
		if (!summe.greaterThan(Duration.ZERO_DURATION))
		{
			summe = Duration.ZERO_DURATION;
		}
		// Manual bookings come from the person, as filled in by laden, and are added after the
		// floor, so they always count in full. For example, 8 h minus 45 minutes is 7 h 15 min,
		// and one 60-minute manual booking makes it 8 h 15 min.
		if (!ohneManuelleBuchungen && getPerson().getManuelleBuchungen(datum) != null)
		{
			for (Object buchung : getPerson().getManuelleBuchungen(datum))
			{
				Duration arbeitszeit = ((AdmManuelleBuchung) buchung).getArbeitszeit();
				if (arbeitszeit != null)
				{
					summe = summe.plus(arbeitszeit);
				}
			}
		}
		return summe;
	}

	/** Erfasste ("erfasst"), Pausen- ("pause") und angerechnete Zeit ("angerechnet") des Tages; null ohne Tag. */
	public HashMap<String, Duration> getErfPauAng(DateUtil datum)
	{
		TagErfSchnittstelle schnittstelle = getTag(datum);
		if (schnittstelle.getNode() == null)
		{
			return null;
		}
		HashMap<String, Duration> ret = new HashMap<String, Duration>();
		// A missing pause counts as zero, so "pause" is never null and the credited time takes
		// nothing off.
		Duration pause = schnittstelle.getPause() != null ? schnittstelle.getPause() : Duration.ZERO_DURATION;
		ret.put("erfasst", getSummeErfasst(schnittstelle, false));
		ret.put("pause", pause);
		// Credited time here leaves out manual bookings (true) and counts pairs from every source
		// (false).
		ret.put("angerechnet", getSummeAngerechnet(true, datum, pause, false));
		return ret;
	}

	/** Die Summe der Stunden, die am Tag auf Arbeitspakete gebucht sind. */
	public Duration getSummeAktuelleBuchungen(DateUtil datum)
	{
		Duration summe = Duration.ZERO_DURATION;
		// Adds the day's minutes of all packages; packages without minutes are skipped.
		for (AP ap : getAzvNeu(datum))
		{
			if (ap.getMinutenDuration() != null)
			{
				summe = summe.plus(ap.getMinutenDuration());
			}
		}
		return summe;
	}

	private static String getText(Node node, String name)
	{
		// Checks direct children only and returns the text of the first element with the name, or
		// null if there is none.
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && name.equals(n.getNodeName()))
			{
				return n.getTextContent();
			}
		}
		return null;
	}

	private static int getInt(Node node, String name)
	{
		String text = getText(node, name);
		// Missing or blank text gives 0. Decimal text is cut toward zero by the cast, so "90.7"
		// gives 90, and non-numeric text throws NumberFormatException.
		return text == null || text.isBlank() ? 0 : (int) Double.parseDouble(text.trim());
	}

	private List<Node> getTimedResourceLinks()
	{
		// Packages are the TimedResourceLink children of the AP element, in document order.
		return getElemente(getNodeName(getHauptNode(), "AP", 0), "TimedResourceLink");
	}

	/** Die Buchung (AzzEntry) des Arbeitspakets am Tag, null wenn keine da ist. */
	private static Node getAzzEntry(Node link, DateUtil datum)
	{
		// The first entry whose date attribute equals datum; any further entries for the same day
		// are ignored.
		for (Node entry : getElemente(link, "AzzEntry"))
		{
			if (DateUtil.equals(XmlUtils.getAttrDate(entry, "datum"), datum))
			{
				return entry;
			}
		}
		return null;
	}

	/**
	 * Die Arbeitspakete der Monatsdatei mit ihren am Tag gebuchten Minuten und Kommentaren, nach
	 * ihrer ID sortiert, also nach Projekten gruppiert. Mit datum null ohne Tagesbuchung.
	 */
	public List<AP> getAzvNeu(DateUtil datum)
	{
		List<AP> ret = new ArrayList<AP>();
		for (Node link : getTimedResourceLinks())
		{
			AP ap = new AP();
			String apId = XmlUtils.getAttr(link, "apID");
			ap.setAPID(apId);
			// The root project is the part before the first dot and the package number the part
			// after the last dot: "P12.3.7" gives "P12" and "7". An ID without a dot gives the
			// whole ID for both.
			ap.setRootProjektNummer(apId.contains(".") ? apId.substring(0, apId.indexOf('.')) : apId);
			ap.setArbeitspaketNummer(apId.substring(apId.lastIndexOf('.') + 1));
			// Root project name and PS project are both taken from the same PS-Projekt child.
			ap.setRootProjektName(getText(link, "PS-Projekt"));
			ap.setPSProject(getText(link, "PS-Projekt"));
			ap.setPspName(getText(link, "PSP-Name"));
			ap.setAPName(getText(link, "AP-Name"));
			ap.setStatusWert(getInt(link, "StatusWert"));
			ap.setHLimit(getText(link, "h-Limit"));
			ap.setIstMinuten(getInt(link, "Istminuten"));
			ap.setNochZuLeistenInt(getInt(link, "nochZuLeistenMinuten"));
			ap.setErledigtBoolean(Boolean.parseBoolean(getText(link, "Erledigt")));
			ap.setAktuellerPlan(getInt(link, "aktuellerPlan"));
			String fehler = XmlUtils.getAttr(link, "Fehler");
			// A missing error attribute becomes an empty string, not null.
			ap.setFehler(fehler != null ? fehler : "");
			Node laufzeit = getNodeName(link, "Laufzeit", 0);
			ap.setStart(XmlUtils.getAttr(laufzeit, "start"));
			ap.setEnd(XmlUtils.getAttr(laufzeit, "end"));
			Node apPlan = getNodeName(link, "AP-Plan", 0);
			Integer aktuellePlanMinuten = XmlUtils.getAttrInteger(apPlan, "aktuellePlanMinuten");
			Integer summeIstMinuten = XmlUtils.getAttrInteger(apPlan, "summeIstMinuten");
			Integer summeRestMinuten = XmlUtils.getAttrInteger(apPlan, "summeRestMinuten");
			ap.setAktuellePlanAP(aktuellePlanMinuten != null ? aktuellePlanMinuten : 0);
			ap.setSummeIstMinuten(summeIstMinuten != null ? summeIstMinuten : 0);
			ap.setSummeRestMinutenInt(summeRestMinuten != null ? summeRestMinuten : 0);
			// Fertigstellung in Prozent: geleistet im Verhaeltnis zum Plan
			if (ap.getAktuellerPlanInt() > 0)
			{
				// Integer percentages, cut toward zero: 90 of 120 minutes gives 75, 100 of 300
				// gives 33. The checks on the plan above each division avoid division by zero.
				ap.setFertigstellung(ap.getIstMinutenInt() * 100 / ap.getAktuellerPlanInt());
			}
			if (ap.getAktuellePlanAP() > 0)
			{
				ap.setFertigstellungGes(ap.getSummeIstMinutenInt() * 100 / ap.getAktuellePlanAP());
			}
			// Ohne Tag zaehlt die Markierung des Arbeitspakets (Erledigt), sonst die der Buchung des Tages.
			ap.setiNet(datum == null && XmlUtils.getAttrBool(link, "iNet"));
			// Reset to empty so that packages without an entry for the day have "" rather than
			// null.
			ap.setKomentar("");
			Node entry = getAzzEntry(link, datum);
			if (entry != null)
			{
				ap.setMinuten(XmlUtils.getAttrDuration(entry, "minuten"));
				String text = getText(entry, "Text");
				// The file's line-break marker is turned back into "\n"; setAP does the reverse
				// when it writes.
				ap.setKomentar(text != null ? text.replace(XmlUtils.XML_ZEILEN_UMBRUCH, "\n") : "");
				ap.setiNet(XmlUtils.getAttrBool(entry, "iNet"));
			}
			ret.add(ap);
		}
		// Sorted by APID as plain text, so "P1.10" comes before "P1.2".
		ret.sort(Comparator.comparing(AP::getAPID));
		return ret;
	}

	/**
	 * Schreibt Stand und Zaehler des Arbeitspakets und, mit einem Tag, dessen Buchung (Minuten und
	 * Kommentar) in die Monatsdatei und speichert sie; die Buchung wird als nicht uebertragen markiert.
	 */
	public void setAP(AP ap, DateUtil datum)
	{
		// Only the first package with a matching ID is written. The method then saves and returns;
		// with no match, nothing changes and the file is not saved.
		for (Node link : getTimedResourceLinks())
		{
			if (!ap.getAPID().equals(XmlUtils.getAttr(link, "apID")))
			{
				continue;
			}
			Element linkElement = (Element) link;
			// setText updates the existing child element or appends a new one.
			setText(linkElement, "Erledigt", "" + ap.getErledigtBoolean());
			setText(linkElement, "Istminuten", "" + ap.getIstMinutenInt());
			setText(linkElement, "nochZuLeistenMinuten", "" + ap.getNochZuLeistenInt());
			Element apPlan = (Element) getNodeName(link, "AP-Plan", 0);
			if (apPlan != null)
			{
				// These counters are written only if AP-Plan already exists; aktuellePlanMinuten
				// is never written back.
				apPlan.setAttribute("summeIstMinuten", "" + ap.getSummeIstMinutenInt());
				apPlan.setAttribute("summeRestMinuten", "" + ap.getSummeRestMinutenInt());
			}
			// Without a date, only the package-level flag is stored; with a date, the flag goes on
			// that day's entry instead.
			if (datum == null)
			{
				linkElement.setAttribute("iNet", "" + ap.getiNet());
			}
			else
			{
				Element entry = (Element) getAzzEntry(link, datum);
				if (entry == null)
				{
					// Creates the day's entry when the package has no booking yet, with its date
					// in the transfer format.
					entry = document.createElement("AzzEntry");
					entry.setAttribute("datum", XmlUtils.admXmlTransferFormaterDate.format(datum));
					linkElement.appendChild(entry);
				}
				// Null minutes are stored as 0.
				entry.setAttribute("minuten", "" + (ap.getMinutenDuration() != null ? ap.getMinutenDuration().getMinutenAbsolut() : 0));
				entry.setAttribute("iNet", "" + ap.getiNet());
				Node text = getNodeName(entry, "Text", 0);
				if (text != null)
				{
					// The old Text element is always removed and added again only for a non-empty
					// comment, so an empty comment leaves no Text element, which getAzvNeu reads
					// back as "".
					entry.removeChild(text);
				}
				if (ap.getKomentar() != null && !ap.getKomentar().isEmpty())
				{
					appendText(entry, "Text", ap.getKomentar().replace("\n", XmlUtils.XML_ZEILEN_UMBRUCH));
				}
			}
			speichern();
			return;
		}
	}

	private void setText(Element parent, String name, String text)
	{
		Node node = getNodeName(parent, name, 0);
		if (node == null)
		{
			appendText(parent, name, text);
		}
		else
		{
			node.setTextContent(text);
		}
	}

	/** Die ID (TimedResourceLink) des Arbeitspakets, null wenn es nicht in der Monatsdatei steht. */
	public Long getApZuordnungId(AP ap)
	{
		for (Node link : getTimedResourceLinks())
		{
			if (ap.getAPID().equals(XmlUtils.getAttr(link, "apID")))
			{
				// The link's ID attribute for the first matching package; null only when no
				// package matches.
				return XmlUtils.getAttrLong(link, "ID");
			}
		}
		return null;
	}

	/** Nimmt die Markierung "nicht uebertragen" der Buchung des Arbeitspakets am Tag zurueck. */
	public void setUebertragen(AP ap, DateUtil datum)
	{
		// Unlike setAP, this doesn't stop at the first match. It clears the package flag and the
		// day entry's flag on every matching link, and it saves even when nothing matched.
		for (Node link : getTimedResourceLinks())
		{
			if (ap.getAPID().equals(XmlUtils.getAttr(link, "apID")))
			{
				((Element) link).setAttribute("iNet", "false");
				Element entry = (Element) getAzzEntry(link, datum);
				if (entry != null)
				{
					entry.setAttribute("iNet", "false");
				}
			}
		}
		speichern();
	}

	/** Nimmt die Markierung "nicht uebertragen" des Tages zurueck und entfernt geloeschte Eintraege. */
	public void setUebertragen(DateUtil datum)
	{
		// A missing day returns without saving.
		Element taz = (Element) getTazNode(datum);
		if (taz == null)
		{
			return;
		}
		taz.setAttribute("iNet", "false");
		Node zb = getNodeName(taz, "ZB", 0);
		// Deleted pairs are removed for good now that they have been transferred, and the rest are
		// cleared to iNet="false". If the day has no ZB, the list is empty and the loop body,
		// which would use zb, never runs.
		for (Node td : getElemente(zb, "TD"))
		{
			if (XmlUtils.getAttrBool(td, "geloescht"))
			{
				zb.removeChild(td);
			}
			else
			{
				((Element) td).setAttribute("iNet", "false");
			}
		}
		Node tagesMerkmale = getNodeName(taz, "TagesMerkmale", 0);
		// Same rule for day attributes: deleted ones are removed, the rest are cleared, and a
		// missing TagesMerkmale element gives an empty list.
		for (Node n : getElemente(tagesMerkmale, "TagesMerkmal"))
		{
			if (XmlUtils.getAttrBool(n, "geloescht"))
			{
				tagesMerkmale.removeChild(n);
			}
			else
			{
				((Element) n).setAttribute("iNet", "false");
			}
		}
		speichern();
	}

	private boolean isProjekt(Node link, String psId)
	{
		String apId = XmlUtils.getAttr(link, "apID");
		// Matches the ID itself or IDs below it after a dot: "P12" matches "P12" and "P12.3" but
		// not "P123". A link without apID never matches.
		return apId != null && (apId.equals(psId) || apId.startsWith(psId + "."));
	}

	/** Die Stundenbuchungen des Monats auf das Projekt (oder Arbeitspaket) psId und alle darunter, je Tag. */
	public HashMap<DateUtil, List<AdmStundenbuchung>> getProjektBuchungen(String psId)
	{
		// Trimmed so that surrounding spaces in the caller's ID don't stop the exact and prefix
		// matches.
		psId = psId.trim();
		HashMap<DateUtil, List<AdmStundenbuchung>> ret = new HashMap<DateUtil, List<AdmStundenbuchung>>();
		for (Node link : getTimedResourceLinks())
		{
			if (!isProjekt(link, psId))
			{
				continue;
			}
			for (Node entry : getElemente(link, "AzzEntry"))
			{
				Duration minuten = XmlUtils.getAttrDuration(entry, "minuten");
				// Entries without minutes or with zero minutes add no booking.
				if (minuten == null || Duration.equals(minuten, Duration.ZERO_DURATION))
				{
					continue;
				}
				// Entries with the same key collect in one list, across all packages of the
				// project.
				DateUtil tag = XmlUtils.getAttrDate(entry, "datum").getOnlyDate();
				String text = getText(entry, "Text");
				ret.computeIfAbsent(tag, k -> new LinkedList<AdmStundenbuchung>())
						.add(new AdmStundenbuchung(minuten, text != null ? text.replace(XmlUtils.XML_ZEILEN_UMBRUCH, "\n") : null));
			}
		}
		return ret;
	}

	/** Das erste Arbeitspaket (TimedResourceLink) des Projekts psId, null wenn keines da ist. */
	public Node getProjektNode(String psId)
	{
		psId = psId.trim();
		// Document order, not the APID sort of getAzvNeu, decides which package is first.
		for (Node link : getTimedResourceLinks())
		{
			if (isProjekt(link, psId))
			{
				return link;
			}
		}
		return null;
	}

	/** Die Tage des geladenen Monats, fuer Kalender und Ausdruck. */
	public KalSchnittstelle getKalSchnittstelle()
	{
		// The list of days is taken once, so a TAZ added or removed later is not seen. Index i
		// follows document order, not the day of the month.
		final List<Node> tage = getElemente(getNodeName(getHauptNode(), "AZ", 0), "TAZ");
		return new KalSchnittstelle()
		{
			private Node tag(int i)
			{
				// An index out of range gives null, which the getters turn into "", 0, false or a
				// fallback value.
				return i >= 0 && i < tage.size() ? tage.get(i) : null;
			}

			private String attr(int i, String name)
			{
				String wert = XmlUtils.getAttr(tag(i), name);
				return wert != null ? wert : "";
			}

			public String getID(int i)
			{
				return attr(i, "ID");
			}

			public int getIDZahl(int i)
			{
				DateUtil datum = getDatum(tag(i));
				// The day of the month comes from the YD key; a day without YD falls back to i +
				// 1.
				return datum != null ? datum.getDayOfMonth() : i + 1;
			}

			public long getAZZahl(int i)
			{
				Long az = XmlUtils.getAttrLong(tag(i), "AZ");
				// A missing AZ attribute counts as 0.
				return az != null ? az : 0L;
			}

			public void setAZZahl(int i, long minuten)
			{
				// Changes only the DOM; the value reaches the file only with the next method that
				// saves.
				if (tag(i) != null)
				{
					((Element) tag(i)).setAttribute("AZ", "" + minuten);
				}
			}

			public Node getNode(int i)
			{
				return tag(i);
			}

			public String getAF(int i)
			{
				return attr(i, "AF");
			}

			public String getDD(int i)
			{
				return attr(i, "DD");
			}

			public String getBem(int i)
			{
				return attr(i, "Bem");
			}

			public boolean getBuchungspflicht(int tagIndex)
			{
				return XmlUtils.getAttrBool(tag(tagIndex), "buchungspflicht");
			}
		};
	}

	/** Ob eine Monatsdatei geladen ist. */
	public boolean isGeladen()
	{
		// After a failed parse or a missing file the base laden leaves document null, so this
		// returns false.
		return document != null;
	}
}
