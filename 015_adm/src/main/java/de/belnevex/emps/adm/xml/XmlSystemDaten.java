/*
 * Downloads the system-wide data as XML into a file named after the server and reads it back
 * through the inherited laden, following the same pattern as the person data. Each getter parses
 * one section of hauptNode into a map on its first call and keeps it in a field: activities, day
 * attributes, countries, absence types per day, languages, and configuration entries keyed by
 * name. The tkSchluesselAktiv flag is read and cached the same way. XmlPersonDaten.getPerson
 * relies on getAllSprachen to resolve a person's language.
 */
package de.belnevex.emps.adm.xml;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.IXmlSystemDaten;
import de.belnevex.adm_base.bean.ICountry;
import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITagesMerkmal;
import de.belnevex.adm_base.object.AdmAbwesenheitsartAnTag;
import de.belnevex.adm_base.object.AdmCountry;
import de.belnevex.adm_base.object.AdmKonfig;
import de.belnevex.adm_base.object.AdmSprachen;
import de.belnevex.adm_base.object.AdmTaetigkeiten;
import de.belnevex.adm_base.object.AdmTagesMerkmal;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.base64.BASE64Decoder;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlSystemDaten extends XmlBas implements IXmlSystemDaten
{
	private static final Logger log = LoggerFactory.getLogger(XmlSystemDaten.class);

	/**
	 * Every cache field here is null until its getter first parses the section.
	 */
	private Map<Long, ITaetigkeit> alleTaetigkeiten = null;
	private Map<Long, ITagesMerkmal> alleTagesMerkmale = null;
	private HashMap<Long, ICountry> alleCountries;
	private HashMap<Long, AdmAbwesenheitsartAnTag> alleAbwesenheitsartAnTag;
	private HashMap<Long, AdmSprachen> alleSprachen;
	/**
	 * A Boolean rather than a boolean, so null can mark the flag as not yet read.
	 */
	private Boolean tkSchluesselAktiv;
	private Map<String, AdmKonfig> konfigMap;

	public XmlSystemDaten(ModuleInterface moduleInterface, LauncherInterface launcher, IXMLHolder xmlHolder)
	{
		super(moduleInterface, launcher, xmlHolder);
	}

	public void download()
	{
		String fileName = "Systemdaten";
		DataServer dataserver = launcher.getDataserver();
		String serverName = launcher.getServerName();
		// The name carries no personnel number, so there is one file per server, for example
		// Systemdaten_prod.xml for server prod; laden must build the same name.
		fileName = "Systemdaten" + "_" + serverName + ".xml";
		String fullFileName = xmlPfad + fileName;

		try
		{
			AdmVersion version = getAdmVersion();

			// Sprache
			Sprachen sprache = dataserver.getLoggedOnUser().getSprache();

			InputStream xml = dataserver.getSystemDatenAsXML(version.minorVersion, version.majorVersion, sprache);
			InputStreamReader in = new InputStreamReader(xml, "UTF-8");
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(fullFileName), "UTF-8");
			int c;
			char b[] = new char[1024];
			c = in.read(b, 0, 1024);
			while (c > 0)
			{
				for (int i = 0; i < c; i++)
				{
					// NUL characters are not allowed in XML 1.0, so they are replaced by spaces
					// before writing.
					if (b[i] == 0)
						b[i] = ' ';
				}
				out.write(b, 0, c);
				c = in.read(b, 0, 1024);
			}
			out.close();
			in.close();
		}
		catch (Exception e)
		{
			log.error("Caught Exception", e);
			// Failures are logged and reported to the user, and the method returns without
			// rethrowing.
			Adm.getInstance().Fehlermeldung(AdmBaseTexte.Fehler_beim_Downloaden_der_Datei + " " + fileName + "\n" + e.getMessage());
		}
	}

	public int laden()
	{
		String serverName = launcher.getServerName();
		String fileName = "Systemdaten" + "_" + serverName + ".xml";
		String fullFileName = xmlPfad + fileName;

		return super.laden(fileName);
	}

	@Override
	public Map<Long, ITaetigkeit> getTaetigkeiten()
	{
		if (hauptNode == null)
			hauptNode = getHauptNode();
		if (alleTaetigkeiten == null)
		{
			alleTaetigkeiten = new HashMap<Long, ITaetigkeit>();
			Node nHauptnode = getNodeName(hauptNode, "Taetigkeiten", 2);
			NodeList lHauptnode = nHauptnode.getChildNodes();
			for (int a = 0; a < lHauptnode.getLength(); a++)
			{
				if (lHauptnode.item(a) != null)
				{
					// This section uses the upper-case ID attribute and Bezeichnung as the label;
					// an entry missing either one is skipped.
					Long attr = XmlUtils.getAttrLong(lHauptnode.item(a), "ID");
					String bezeichnung = XmlUtils.getAttr(lHauptnode.item(a),
							"Bezeichnung", 1);

					if (attr != null && bezeichnung != null)
						alleTaetigkeiten.put(attr, new AdmTaetigkeiten(attr,
								bezeichnung));
				}
			}
		}
		return alleTaetigkeiten;
	}

	public Map<Long, AdmAbwesenheitsartAnTag> getAllAbwesenheitsartAnTag()
	{
		if (hauptNode == null)
			hauptNode = getHauptNode();
		if (alleAbwesenheitsartAnTag == null)
		{
			alleAbwesenheitsartAnTag = new HashMap<Long, AdmAbwesenheitsartAnTag>();
			// Entries without an id attribute are skipped; with a duplicate id the later entry
			// replaces the earlier one.
			Node nHauptnode = getNodeName(hauptNode, "a_abwesenheitsart_an_tag", 2);
			NodeList lHauptnode = nHauptnode.getChildNodes();
			for (int a = 0; a < lHauptnode.getLength(); a++)
			{
				if (lHauptnode.item(a) != null)
				{
					Long attr = XmlUtils.getAttrLong(lHauptnode.item(a), "id");
					if (attr != null)
						alleAbwesenheitsartAnTag.put(attr, new AdmAbwesenheitsartAnTag(lHauptnode.item(a)));
				}
			}
		}
		return alleAbwesenheitsartAnTag;
	}

	@Override
	public Map<Long, AdmSprachen> getAllSprachen()
	{
		if (hauptNode == null)
			hauptNode = getHauptNode();
		if (alleSprachen == null)
		{
			alleSprachen = new HashMap<Long, AdmSprachen>();
			// Only children with an id attribute become languages; this map resolves sprachen_id
			// in XmlPersonDaten.getPerson.
			Node nHauptnode = getNodeName(hauptNode, "sprachen", 2);
			NodeList lHauptnode = nHauptnode.getChildNodes();
			for (int a = 0; a < lHauptnode.getLength(); a++)
			{
				if (lHauptnode.item(a) != null)
				{
					Long attr = XmlUtils.getAttrLong(lHauptnode.item(a), "id");
					if (attr != null)
						alleSprachen.put(attr, new AdmSprachen(lHauptnode.item(a)));
				}
			}
		}
		return alleSprachen;
	}
	
	@Override
	public Map<Long, ICountry> getAllCountries()
	{
		if (hauptNode == null)
			hauptNode = getHauptNode();
		if (alleCountries == null)
		{
			alleCountries = new HashMap<Long, ICountry>();
			Node nHauptnode = getNodeName(hauptNode, "Countries", 2);
			NodeList lHauptnode = nHauptnode.getChildNodes();
			for (int a = 0; a < lHauptnode.getLength(); a++)
			{
				if (lHauptnode.item(a) != null)
				{
					// There is no id check here: every non-null child becomes an AdmCountry keyed
					// by its own getId, and a repeated id replaces the earlier country.
					AdmCountry admCountry = new AdmCountry(lHauptnode.item(a));
					alleCountries.put(admCountry.getId(), admCountry);
				}
			}
		}
		return alleCountries;
	}

	@Override
	public Map<Long, ITagesMerkmal> getTagesMerkmale() 
	{
		if (hauptNode == null)
			hauptNode = getHauptNode();
		if (alleTagesMerkmale == null)
		{
			alleTagesMerkmale = new HashMap<Long, ITagesMerkmal>();
			Node nHauptnode = getNodeName(hauptNode, "TagesMerkmale", 2);
			NodeList lHauptnode = nHauptnode.getChildNodes();
			for (int a = 0; a < lHauptnode.getLength(); a++) {
				if (lHauptnode.item(a) != null) {
					Long attr = XmlUtils.getAttrLong(lHauptnode.item(a), "ID");
					// Day attributes take their label from the Name attribute and need both ID and
					// Name to be present.
					String bezeichnung = XmlUtils.getAttr(lHauptnode.item(a), "Name", 1);

					if (attr != null && bezeichnung != null)
						alleTagesMerkmale.put(attr, new AdmTagesMerkmal(attr,
								bezeichnung));
				}
			}
		}
		return alleTagesMerkmale;
	}

	@Override
	public Map<String, AdmKonfig> getKonfigMap()
	{
		// hauptNode is fetched only when the map is first built, unlike the other getters, which
		// check it on every call.
		if (konfigMap == null)
		{
			if (hauptNode == null)
				hauptNode = getHauptNode();
			konfigMap = new HashMap<String, AdmKonfig>();
			Node nodeKonfig = getNodeName(hauptNode, "Tabelle_konfiguration", 0);
			NodeList childNodes = nodeKonfig.getChildNodes();

			for (int i = 0; i < childNodes.getLength(); i++)
			{
				Node item = childNodes.item(i);
				String name = XmlUtils.getAttr(item, "name");
				String text = XmlUtils.getAttr(item, "text");
				Long zahl = XmlUtils.getAttrLong(item, "zahl");
				Boolean bool = null;
				// The bool attribute is parsed only when present, so an entry without it keeps a
				// null bool.
				if (XmlUtils.getAttr(item, "bool") != null)
					bool = XmlUtils.getAttrBool(item, "bool");
				DateUtil zeit = XmlUtils.getAttrDate(item, "zeit");
				TimeUtil uhrzeit = XmlUtils.getAttrTime(item, "uhrzeit");
				String beschreibung = XmlUtils.getAttr(item, "beschreibung");

				String byteArrayBase64 = XmlUtils.getAttr(item, "byte_array");
				byte[] byteArray = null;
				// The byte_array attribute holds Base64 text; if decoding fails the error is
				// logged and the entry is still stored with a null byte array.
				if (byteArrayBase64 != null)
				{
					BASE64Decoder decoder = new BASE64Decoder();
					try
					{
						byteArray = decoder.decodeBuffer(byteArrayBase64);
					}
					catch (IOException e)
					{
						log.error("Caught Exception", e);
					}
				}
				AdmKonfig admKonfig = new AdmKonfig(text, zahl, bool, zeit, uhrzeit, beschreibung, byteArray);
				// Keyed by the name attribute; with a repeated name the later entry replaces the
				// earlier one.
				konfigMap.put(name, admKonfig);

			}
		}
		return konfigMap;
	}

	/**
	 * The flag is read once from the Sonstiges section and cached in tkSchluesselAktiv for later
	 * calls.
	 */
	public boolean getTkSchluesselAktiv() 
	{
		if (tkSchluesselAktiv == null){
			if (hauptNode == null){
				hauptNode = getHauptNode();
			}
			Node nodeSonstiges = getNodeName(hauptNode, "Sonstiges", 0);
			tkSchluesselAktiv = XmlUtils.getAttrBool(nodeSonstiges, "tkSchluesselAktiv");
		}
		return tkSchluesselAktiv;
	}
}
