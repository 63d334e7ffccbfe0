package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.taetigkeiten.RSMTaetigkeitenDataCollection;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson,
ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable,
IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson
{
	private static final Logger LOG = LoggerFactory.getLogger(Person.class);

	/**
	 * Collects the releases of all three kinds (company, person, team) that reference this person
	 * as contact. Company entries come first, then person, then team.
	 */
	@Override
   public List<KontaktOrganisationsElementFreigabe> getAllKontaktOrganisationsElementFreigaben()
	{	
		List<KontaktOrganisationsElementFreigabe> retList = new LinkedList<KontaktOrganisationsElementFreigabe>();
		retList.addAll(getLazyList(XKontaktpersonOrganisationselementcompany.class, getDependants(XKontaktpersonOrganisationselementcompany.class, 
				"kontakt_person_id")));

		retList.addAll(getLazyList(XKontaktpersonOrganisationselementperson.class, getDependants(XKontaktpersonOrganisationselementperson.class, 
				"kontakt_person_id")));
	
		retList.addAll(getLazyList(XKontaktpersonOrganisationselementteam.class, getDependants(XKontaktpersonOrganisationselementteam.class, 
				"kontakt_person_id")));

		return retList;
	}
	
	public OrganisationsElement getCrmOrganisationsElementEbenenTrennung()
	{
		// A system user or customer admin who is the current rights person gets the separation
		// element chosen at login, if one is set. Everyone else gets it derived from their
		// position in their own company.
		if(((isSystemUser() || isKundenAdmin())
				&& ObjectUtils.equals(this, getDataServer().getRechtePerson()))
				&& getDataServer().getLoginCrmOrganisationsElementEbenenTrennung() != null)
		{
			return getDataServer().getLoginCrmOrganisationsElementEbenenTrennung();
		}
		else
		{
			// The first element on the configured separation level that this person lies below,
			// recursively, wins. The result is null when none matches.
			Company companyEigene = getObjectsByJavaConstant(Company.class, 1);

			OrganisationsElement organisationsElementEbenenTrennung = null;

			for (OrganisationsElement tmpOrganisationsElement : companyEigene.getAllOrganisationsElementeInEbene(DataServer.getInstance(
					getObjectStore()).getCrmEbenenTrennungZahl()))
			{
				if(isUnterhalbVon(tmpOrganisationsElement, true))
				{
					organisationsElementEbenenTrennung = tmpOrganisationsElement;
					break;
				}
			}

			return organisationsElementEbenenTrennung;
		}
	}
	
	
	
	
	/**
	 * Creates the company-level release row for this contact person and returns the loaded object.
	 * The three person/team/company variants differ only in which organisation-element column they
	 * fill.
	 */
	public XKontaktpersonOrganisationselementcompany createAndGetXKontaktpersonOrganisationselementcompany(OrganisationsElement organisationsElementCompany, boolean rekursiv, boolean aendern, boolean aendernRechtVergabe, boolean lesenRechtVergabe)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_company_id", organisationsElementCompany.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe",lesenRechtVergabe);

		return (XKontaktpersonOrganisationselementcompany)getObject(createObject(XKontaktpersonOrganisationselementcompany.class, map));

	}
	
	public XKontaktpersonOrganisationselementperson createAndGetXKontaktpersonOrganisationselementperson(OrganisationsElement organisationsElementPerson, boolean rekursiv, boolean aendern, boolean aendernRechtVergabe, boolean lesenRechtVergabe)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_person_id", organisationsElementPerson.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe",lesenRechtVergabe);

		return (XKontaktpersonOrganisationselementperson)getObject(createObject(XKontaktpersonOrganisationselementperson.class, map));

	}
	
	public XKontaktpersonOrganisationselementteam createAndGetXKontaktpersonOrganisationselementteam(OrganisationsElement organisationsElementTeam, boolean rekursiv, boolean aendern, boolean aendernRechtVergabe, boolean lesenRechtVergabe)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_team_id", organisationsElementTeam.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe",lesenRechtVergabe);

		return (XKontaktpersonOrganisationselementteam)getObject(createObject(XKontaktpersonOrganisationselementteam.class, map));

	}
	
	public XKontaktpersonZusatzfelderWert createAndGetXKontaktpersonZusatzfelderWert(ZusatzfeldImpl kontaktZusatzfelder, String wert)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("kontakt_zusatzfelder_id", kontaktZusatzfelder.getId());
		map.put("wert", wert);
		return (XKontaktpersonZusatzfelderWert)getObject(createObject(XKontaktpersonZusatzfelderWert.class, map));
	}
	
	public List<XKontaktpersonZusatzfelderWert> getXKontaktpersonZusatzfelderWert()
	{
		return getLazyList(XKontaktpersonZusatzfelderWert.class, getDependants(XKontaktpersonZusatzfelderWert.class, 
			"kontakt_person_id"));
	}
	
	/**
	 * Looks up the stored value of one additional field for this contact person. With several
	 * matching rows, only the first returned is used. Null means no value is stored.
	 */
	public XKontaktpersonZusatzfelderWert getXKontaktpersonZusatzfelderWert(ZusatzfeldImpl kontaktZusatzfelder)
	{
		List<XKontaktpersonZusatzfelderWert> retList = getAll(XKontaktpersonZusatzfelderWert.class, 
				"kontakt_person_id=" + this.getId() + " AND kontakt_zusatzfelder_id=" + kontaktZusatzfelder.getId(), null);
		if (retList == null || retList.isEmpty())
			return null;
		return retList.get(0);
	}



   /**
    * The shared personal release holds when the contact has no private releases and at least one
    * organisation-element release covers this person. Administrators always pass.
    */
   public boolean hatOeffentlichePersoenlicheFreigabeFuerKontakt(
			KontaktInterface kontaktInterface)
	{
		if(kontaktInterface.getAllPrivateKontaktFreigaben().isEmpty()
				&& !(getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(kontaktInterface).isEmpty()))
			return true;
		
		if(isAdministrator())
			return true;
		
		return false;
	}

   /**
    * Only contacts whose access type is PERSOENLICH qualify, and only when at least one
    * organisation-element release covers this person.
    */
   public boolean hatPersoenlicheFreigabeFuerKontakt(KontaktInterface kontaktInterface)
	{
		ZUGRIFFS_TYP zugriffsTYP = kontaktInterface.getZugriffsTypEnum();
		
		if(zugriffsTYP == ZUGRIFFS_TYP.PERSOENLICH
				&& !(getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(kontaktInterface).isEmpty()))
			return true;
		
		return false;
	}
	
   /**
    * True when any private release of the contact names this person, compared by id.
    */
   public boolean hatPrivateFreigabeFuerKontakt(KontaktInterface kontaktInterface)
	{
		for (XPrivateransprechpartnerOrganisationselementperson tmpXPrivateransprechpartnerOrganisationselementperson : kontaktInterface.getAllPrivateKontaktFreigaben())
		{
			if(tmpXPrivateransprechpartnerOrganisationselementperson.getOrganisationselementPerson().getId() == getId())
				return true;
		}
		
		return false;
	}

	
	public boolean isBuchungspflichtigNowOrInFuture()
	{
		boolean ret = false;
		int datumAsInt = DateUtil.dateAsInt(getServerDate());
		
		List<? extends Workcontract> allContracts = getAllWorkContract();
		
		// Contracts are scanned from the end of the list. One bookable contract with no end date,
		// or an end date of today or later, is enough. Comparison is by day via dateAsInt, so a
		// contract ending today still counts.
		for(int i=allContracts.size()-1; i >=0; i--)
		{
			Workcontract wc = allContracts.get(i);	
			Date validTo = wc.getValidTo();
			if (validTo == null || DateUtil.dateAsInt(validTo) >= datumAsInt)
			{
				if (wc.isBuchungspflichtig())
				{
					ret = true;
					break;
				}
			}
		}
		
		return ret;
	}

	


	@Override
   public RSMTaetigkeitenDataCollection getTaetigkeitenDataCollection(
			Date von, Date bis, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung, 
			boolean flatMode, DateUtil flatZeitraumStart, DateUtil flatZeitraumEnde, Collection<Team> selectedTeams)
	{
		// On a client, the call is forwarded to the server with the same arguments. Only the
		// server builds the collection.
		if (!isServer())
		{
			return (RSMTaetigkeitenDataCollection) executeOnServer(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}
		return new RSMTaetigkeitenDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}

	/**
	 * Sums the credited hours of all seven days of the calendar week containing the given date.
	 * Days with no value add nothing. For example, five days of 8 hours give 40 hours.
	 */
	public Duration getGesamtStundenInWoche(DateUtil datum) {
		Duration ret = Duration.ZERO_DURATION;
		Duration angerechneteStunden;
	
		// The loop starts at the first day of the week, not at the given date, so any date in the
		// week yields the same sum.
		DateUtil ersteTagInWoche = datum.getErsterTagInKW();
		for (int i = 0; i < 7; i++) {
			angerechneteStunden = getAngerechneteStunden(ersteTagInWoche.addDay(i), false);
			if (angerechneteStunden != null) {
				ret = ret.plus(angerechneteStunden);
			}
		}
		
		
		return ret;
	}

	@Override
	public OrganisationsElement getEinsatzParent() {
		return getCurrentEinsatzTeam();
	}

	/**
	 * Returns the name of the first phone number whose type matches the type stored under constant
	 * 5, or null if none matches.
	 */
	public String getMobilnummerGeschaeftlichKomplett() {
		TelefonTyp mobilGeschaeftlichTt = getDataServer().getObjectsByJavaConstant(TelefonTyp.class, 5);
		LazyList<Telefonnummer> list = getLazyList(Telefonnummer.class, getDependants(Telefonnummer.class, "object_id"));

		for (Telefonnummer telefonnummer : list) {
			if (telefonnummer.getTelefonTyp().equals(mobilGeschaeftlichTt)) {
				return telefonnummer.getName();
			}
		}

		return null;
	}

	/**
	 * Keeps each release of the contact whose organisation element this person lies below. Each
	 * release's own recursive flag decides whether indirect membership counts. Returns an empty
	 * list when none apply.
	 */
	public List<KontaktOrganisationsElementFreigabe> getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(KontaktInterface kontaktInterface)
	{
		ArrayList<KontaktOrganisationsElementFreigabe> returnList = new ArrayList<KontaktOrganisationsElementFreigabe>();
		
		OrganisationsElement organisationsElementFreigabeStart = null;
		boolean rekursiv_kontakt = false;

		for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabe : kontaktInterface.getAllKontaktOrganisationsElementFreigaben())
		{
			organisationsElementFreigabeStart = tmpKontaktOrganisationsElementFreigabe.getOrganisationsElement();
			rekursiv_kontakt = tmpKontaktOrganisationsElementFreigabe.getRekursivOrganisationselement();
			if (isUnterhalbVon(organisationsElementFreigabeStart, rekursiv_kontakt))
			{
				returnList.add(tmpKontaktOrganisationsElementFreigabe)	;
			}
		}
		return returnList;
	}

	/**
	 * The new row links the given contact as private contact to this person.
	 */
	public XPrivateransprechpartnerOrganisationselementperson createAndGetPrivateKontaktFreigabe(KontaktInterface kontaktInterface)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("privater_ansprechpartner_id", kontaktInterface.getId());
		map.put("organisationselement_person_id", getId());

		return (XPrivateransprechpartnerOrganisationselementperson)getObject(createObject(XPrivateransprechpartnerOrganisationselementperson.class, map));

	}
	
	
	
	
	
	
	/**
	 * Either admin flag alone grants administrator status.
	 */
	@Override
   public boolean isAdministrator() {
		return  getIsAdmin() || getIsAscAdmin();
	}

	/**
	 * Returns null only if UTF-8 is reported unsupported. Server-side exceptions from the string
	 * builder propagate unchanged.
	 */
	public InputStream getPersonDatenAsXML(Integer aMinorVersion, String aMajorVersion, Sprachen aSprache)
	{
		ByteArrayInputStream ret = null;

		try
		{
			ret = new ByteArrayInputStream(getPersonDatenAsXMLString(aMinorVersion, aMajorVersion, aSprache).getBytes("UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			LOG.error("Caught Exception", e);
		}

		return ret;

	}

	/**
	 * The XML is built on the server only; clients get the finished string back. Any failure while
	 * building or serialising is logged and rethrown as a RuntimeException that carries only the
	 * class name and message.
	 */
	public String getPersonDatenAsXMLString(Integer aMinorVersion, String aMajorVersion, Sprachen aSprache)
	{

		if (!isServer())
			return (String) executeOnServer(aMinorVersion, aMajorVersion, aSprache);

		else
		{
			try
			{
				DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
				Document document = builder.newDocument();

				// Child order under Root is fixed: person, urlaub, workcontract, version,
				// Sonstiges. Readers of this XML may rely on that order.
				Element rootElement = document.createElement("Root");
				Element personElement = getXmlElement(document, aSprache);
				Element urlaubeElement = getUrlaubeNodeXML(document, aSprache);
				Element workcontractElement = getWorkcontractNodeXML(document, aSprache);
				Element vsElement = document.createElement("version");
				Element sonstElement = document.createElement("Sonstiges");

				// Each version attribute is written only when its value is non-null. With both
				// null, an empty version element is still emitted.
				if (aMinorVersion != null)
				{
					vsElement.setAttribute("minor", aMinorVersion.toString());
				}
				if (aMajorVersion != null)
				{
					vsElement.setAttribute("major", aMajorVersion);
				}

				rootElement.appendChild(personElement);
				rootElement.appendChild(urlaubeElement);
				rootElement.appendChild(workcontractElement);
				rootElement.appendChild(vsElement);
				rootElement.appendChild(sonstElement);

				document.appendChild(rootElement);

				TransformerFactory tf = TransformerFactory.newInstance();
				Transformer transformer = tf.newTransformer();

				// The transformer encoding and the String decoding below both use UTF-8, so the
				// bytes and the declared encoding agree.
				transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");


				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				transformer.transform(new DOMSource(document), new StreamResult(outputStream));

				String xmlFileAsString = new String(outputStream.toByteArray(), "UTF-8");


				return xmlFileAsString;

			}
			catch (Exception e)
			{
				LOG.error("Caught Exception", e);

				throw new RuntimeException(e.getClass().toString() + ": " + e.getMessage());
			}
		}

	}

	/**
	 * The surname is an attribute, while the other fields are child nodes. The personelnumber node
	 * is left out when the value is null.
	 */
	public Element getXmlElement(Document document, ISprachen aSprache)
	{

		Element tempNode = document.createElement("person");
		tempNode.setAttribute("surname", getSurname());

		tempNode.appendChild(DataServer.getNode(document, "id", "" + getId()));
		tempNode.appendChild(DataServer.getNode(document, "firstname", getFirstname()));
		if (getPersonelnumber() != null)
			tempNode.appendChild(DataServer.getNode(document, "personelnumber", getPersonelnumber()));

		tempNode.appendChild(DataServer.getNode(document, "sprachen_id", "" + getSprache().getId()));

		return tempNode;
	}

	/**
	 * One child per leave entry, in the order getUrlaube returns them. The element is empty when
	 * there are none.
	 */
	private Element getUrlaubeNodeXML(Document document, Sprachen aSprache)
	{
		Element coNode = document.createElement("urlaub");

		List<Urlaub> urlaube = getUrlaube();

		for (Urlaub urlaub : urlaube)
		{
			Element tempNode = urlaub.getXmlElement(document, aSprache);
			coNode.appendChild(tempNode);
		}

		return coNode;

	}

	/**
	 * One child per work contract, in list order. The element is empty when there are none.
	 */
	private Element getWorkcontractNodeXML(Document document, Sprachen aSprache)
	{
		Element coNode = document.createElement("workcontract");

		List<? extends Workcontract> workcontracts = getAllWorkContract();

		for (Workcontract workcontract : workcontracts)
		{
			Element tempNode = workcontract.getXmlElement(document, aSprache);
			coNode.appendChild(tempNode);
		}

		return coNode;

	}

	/**
	 * Scans the numbers whose type is stored under constant 1. The last match in list order is
	 * returned and has its default flag set to true, so calling this getter changes data. Null is
	 * returned when the person has no such number.
	 */
	@Override
	public Telefonnummer getDefaultTelefonNummer() {
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 1);
		Telefonnummer erstegefundeneGeschaeft = null;
		Telefonnummer ret = null;
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				erstegefundeneGeschaeft = tmpTelefonnummer;
				if(tmpTelefonnummer.getDefaultTelefonnummer())
					ret = tmpTelefonnummer;
			}
		}
		if(ret == null)
		{
			for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
			{
				if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
				{
					erstegefundeneGeschaeft = tmpTelefonnummer;
					if(tmpTelefonnummer.getDefaultTelefonnummer())
						ret = tmpTelefonnummer;
				}
			}
		}
		
		if(erstegefundeneGeschaeft != null)
		{
			erstegefundeneGeschaeft.setDefaultTelefonnummer(true);
			return erstegefundeneGeschaeft;
		}
		
		return null;
	}
	
	/**
	 * Filters the phone numbers by the type stored under constant 1, keeping list order. The
	 * result is an empty list when none match.
	 */
	@Override
	public List<Telefonnummer> getAllGeschaeftlichTelefonNummern()
	{
		List<Telefonnummer> retList = new LinkedList<Telefonnummer>();
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 1);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				retList.add(tmpTelefonnummer);
			}
		}
		
		return retList;
	}
	
	
	/**
	 * Same filter as above, using the type stored under constant 3.
	 */
	@Override
	public List<Telefonnummer> getAllFaxNummern()
	{
		List<Telefonnummer> retList = new LinkedList<Telefonnummer>();
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 3);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				retList.add(tmpTelefonnummer);
			}
		}
		
		return retList;
	}

	
	
	/**
	 * Only a number of the matching type that is also flagged default is returned. Unlike the
	 * default business number, no fallback is chosen and no flag is set.
	 */
	@Override
	public Telefonnummer getDefaultMobilNummer()
	{
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 5);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp) && tmpTelefonnummer.getDefaultTelefonnummer())
			{
				return tmpTelefonnummer;
			}
		}
		
		return null;
	}
	
	/**
	 * Same rule as the default mobile number, using the type stored under constant 6.
	 */
	@Override
	public Telefonnummer getDefaultMobilNummerPrivat()
	{
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 6);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if (tmpTelefonnummer.getTelefonTyp().equals(telefonTyp) && tmpTelefonnummer.getDefaultTelefonnummer())
			{
				return tmpTelefonnummer;
			}
		}
		
		return null;
	}

   /**
    * Loads all dependent group-node rights at once rather than lazily.
    */
   public List<PaamGruppenknotenRecht> getAllPaamGruppenknotenRecht()
	{
		return getGreedyList(PaamGruppenknotenRecht.class, getDependants(PaamGruppenknotenRecht.class));

	}
}
