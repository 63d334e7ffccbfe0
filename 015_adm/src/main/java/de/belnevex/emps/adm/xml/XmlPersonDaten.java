/*
 * Downloads the logged-on user's person data as XML from the data server into a local file named
 * after the personnel number and server, and reads such a file back through the inherited laden.
 * Once loaded, the getters parse sections of the inherited hauptNode lazily: leave entries and
 * work contracts keyed by their id attribute, and the person record, each stored in a field on
 * first call. Leave lookups per date are cached again in urlaubeMap. Nothing in this class clears
 * these caches, so results stay fixed for the life of the instance.
 */
package de.belnevex.emps.adm.xml;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.IXmlPersonDaten;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.object.AdmUrlaub;
import de.belnevex.adm_base.object.AdmWorkcontract;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.xml.XmlUtils;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.adm.object.AdmPerson;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XmlPersonDaten extends XmlBas implements IXmlPersonDaten
{
	private static final Logger log = LoggerFactory.getLogger(XmlPersonDaten.class);
	private Map<Long, AdmUrlaub> urlaube;
	private Map<Long, AdmWorkcontract> workcontracts;
	private AdmPerson person;

	public XmlPersonDaten(ModuleInterface moduleInterface, LauncherInterface launcher, IXMLHolder xmlHolder)
	{
		super(moduleInterface, launcher, xmlHolder);
	}

	public void download()
	{
		String fileName = "Persondaten";
		DataServer dataserver = launcher.getDataserver();
		Person loggedOnUser = dataserver.getLoggedOnUser();
		String serverName = launcher.getServerName();
		// The name must match the one built in laden, for example personnel number 4711 on server
		// prod gives Persondaten_4711_prod.xml.
		fileName = "Persondaten" + "_" + loggedOnUser.getPersonelnumber() + "_" + serverName + ".xml";
		String fullFileName = xmlPfad + fileName;

		try
		{
			AdmVersion version = getAdmVersion();
			
			// Sprache
			Sprachen sprache = loggedOnUser.getSprache();
	
			// The version is passed minor first, then major.
			InputStream xml = loggedOnUser.getPersonDatenAsXML(version.minorVersion, version.majorVersion, sprache);
			InputStreamReader in = new InputStreamReader(xml, "UTF-8");
			OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(fullFileName), "UTF-8");
			int c;
			char b[] = new char[1024];
			c = in.read(b, 0, 1024);
			// Copies in chunks of up to 1024 chars until read signals end of stream with -1.
			while (c > 0)
			{
				for (int i = 0; i < c; i++)
				{
					// NUL characters are not allowed in XML 1.0, so each one is replaced by a
					// space to keep the saved file parseable.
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
			// Errors are logged and shown to the user with the file name, and the method then
			// returns normally, so callers get no failure signal.
			Adm.getInstance().Fehlermeldung(AdmBaseTexte.Fehler_beim_Downloaden_der_Datei + " " + fileName + "\n" + e.getMessage());
		}

	}

	@Override
	public int laden(String personalnummer)
	{
		String serverName = launcher.getServerName();
		DataServer dataserver = launcher.getDataserver();
		String fileName = "Persondaten" + "_" + personalnummer + "_" + serverName + ".xml";
		String fullFileName = xmlPfad + fileName;

		return super.laden(fileName);
	}

	/**
	 * Built once: each child of the urlaub section that has an id attribute becomes an AdmUrlaub,
	 * and children without an id are skipped. With duplicate ids the later entry replaces the
	 * earlier one.
	 */
	private Map<Long, AdmUrlaub> getUrlaube()
	{
		if (hauptNode == null)
			hauptNode = getHauptNode();
		if (urlaube == null)
		{
			urlaube = new HashMap<Long, AdmUrlaub>();
			Node nHauptnode = getNodeName(hauptNode, "urlaub", 2);
			NodeList lHauptnode = nHauptnode.getChildNodes();
			for (int a = 0; a < lHauptnode.getLength(); a++)
			{
				if (lHauptnode.item(a) != null)
				{
					Long attr = XmlUtils.getAttrLong(lHauptnode.item(a), "id");
					if (attr != null)
					{
						AdmUrlaub value = new AdmUrlaub(lHauptnode.item(a), xmlHolder);
						urlaube.put(attr, value);
					}
				}
			}
		}
		return urlaube;
	}

	/**
	 * Same scheme as getUrlaube, applied to the workcontract section.
	 */
	private Map<Long, AdmWorkcontract> getWorkcontracts()
	{
		if (hauptNode == null)
			hauptNode = getHauptNode();
		if (workcontracts == null)
		{
			workcontracts = new HashMap<Long, AdmWorkcontract>();
			Node nHauptnode = getNodeName(hauptNode, "workcontract", 2);
			NodeList lHauptnode = nHauptnode.getChildNodes();
			for (int a = 0; a < lHauptnode.getLength(); a++)
			{
				if (lHauptnode.item(a) != null)
				{
					Long attr = XmlUtils.getAttrLong(lHauptnode.item(a), "id");
					if (attr != null)
					{
						AdmWorkcontract value = new AdmWorkcontract(lHauptnode.item(a), xmlHolder);
						workcontracts.put(attr, value);
					}
				}
			}
		}
		return workcontracts;
	}

	/**
	 * Caches the leave list per queried date; a date with no leave stores an empty list, so it is
	 * not scanned again.
	 */
	private final Map<DateUtil, List<AdmUrlaub>> urlaubeMap = new HashMap<DateUtil, List<AdmUrlaub>>();
	
	@Override
	public List<AdmUrlaub> getUrlaube(DateUtil datum)
	{
		// A null date yields null, not an empty list.
		if (datum == null)
		{
			return null;
		}		
		
		if (urlaubeMap.get(datum) == null)
		{		
			List<AdmUrlaub> ret = new LinkedList<AdmUrlaub>();
			Collection<AdmUrlaub> values = getUrlaube().values();
			for (AdmUrlaub admUrlaub : values)
			{				
				if (DateUtil.between(datum, admUrlaub.getDatumVon(), admUrlaub.getDatumBis()))
				{
					ret.add(admUrlaub);
				}
			}
			urlaubeMap.put(datum, ret);
		}
		// Returns the cached list itself, so changes a caller makes to it show up in later calls
		// for the same date.
		return urlaubeMap.get(datum);
	}

	@Override
	public AdmPerson getPerson()
	{
		if (person == null)
		{
			if (hauptNode == null)
				hauptNode = getHauptNode();
			Node nHauptnode = getNodeName(hauptNode, "person", 2);
			long id = XmlUtils.getAttrLong(nHauptnode, "id");
			String personelnumber = XmlUtils.getAttr(nHauptnode, "personelnumber", 1);
			String mitarbeiterNachname = XmlUtils.getAttr(nHauptnode, "surname", 1);
			String mitarbeiterVorname = XmlUtils.getAttr(nHauptnode, "firstname", 1);
			// Sprache
			Long attrLong = XmlUtils.getAttrLong(nHauptnode, "sprachen_id");
			// The language is looked up by sprachen_id in the system data's language map, so that
			// data must be loadable first; an unknown id gives a null language.
			ISprachen sprache = Adm.getInstance().getXmlSystemDaten().getAllSprachen().get(attrLong);
			AdmPerson admPerson = new AdmPerson(id, personelnumber, mitarbeiterNachname, mitarbeiterVorname, sprache, xmlHolder);
			// Registers the person in the shared person map under its id so other code can find
			// it.
			Adm.getInstance().getPersonen().put(id, admPerson);
			
			person	= admPerson;
		}
		return person;
	}

	/**
	 * Skips contracts whose lending status differs. A contract with both bounds is returned as
	 * soon as it covers the date, inclusive at both ends: for 1 Jan to 31 Dec, the date 31 Dec
	 * still matches. A contract missing either bound is kept only as a fallback and is returned
	 * when no bounded contract matches. The map is a HashMap with no defined iteration order, so
	 * when several contracts qualify, which one is returned is not defined.
	 */
	@Override
	public AdmWorkcontract getWorkcontract(DateUtil theDate, boolean verleihstatus)
	{
		if (theDate == null)
			return null;
		Collection<AdmWorkcontract> workcontracts = getWorkcontracts().values();
		AdmWorkcontract workcontractOffen = null;
		for (AdmWorkcontract admWorkcontract : workcontracts)
		{
			if (admWorkcontract.isVerleihStatus() != verleihstatus)
				continue;
			DateUtil validFrom = admWorkcontract.getValidFrom();
			DateUtil validTo = admWorkcontract.getValidTo();
			if (validFrom != null && validTo != null)
			{
				if (!theDate.before(validFrom) && !theDate.after(validTo))
				{
					return admWorkcontract;
				}
			}
			else
			{
				workcontractOffen = admWorkcontract;
			}
		}
		if (workcontractOffen != null)
		{
			return workcontractOffen;
		}
		return null;
	}
}
