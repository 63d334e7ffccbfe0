package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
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
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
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

public class Person extends PersonBean implements
		OrganisationsElement,
		WorkingDayModel,
		Meldequelle,
		IBewertbar,
		KontaktInterface,
		IPerson,
		ITextMultilanguage,
		HasStandort,
		IContract,
		IRollenHolder,
		IBdeErfassungsobjekt,
		IBdeZustand,
		HasSprache,
		IFertigungsverfahrenBeinhalter,
		Serializable,
		IPersonalEinsatzRessource
{

	private static final Logger	log	= LoggerFactory.getLogger(Person.class);

	private List<PaamGruppenknoten>					allPaamGruppenknotenGueltigList;

	public XKontaktpersonOrganisationselementcompany createAndGetXKontaktpersonOrganisationselementcompany(
			OrganisationsElement organisationsElementCompany,
			boolean rekursiv,
			boolean aendern,
			boolean aendernRechtVergabe,
			boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_company_id", organisationsElementCompany.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);
		// Creates the link row from the column map and then loads it as an object. The map keys
		// must match the column names of the link table.
		return (XKontaktpersonOrganisationselementcompany) getObject(
				createObject(
					XKontaktpersonOrganisationselementcompany.class
					,map
					)
				);
	}

	public XKontaktpersonOrganisationselementperson createAndGetXKontaktpersonOrganisationselementperson(
			OrganisationsElement organisationsElementPerson,
			boolean rekursiv,
			boolean aendern,
			boolean aendernRechtVergabe,
			boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_person_id", organisationsElementPerson.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);
		return (XKontaktpersonOrganisationselementperson) getObject(
				createObject(
					XKontaktpersonOrganisationselementperson.class
					,map
					)
				);
	}

	public XKontaktpersonOrganisationselementteam createAndGetXKontaktpersonOrganisationselementteam(
			OrganisationsElement organisationsElementTeam,
			boolean rekursiv,
			boolean aendern,
			boolean aendernRechtVergabe,
			boolean lesenRechtVergabe) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("organisationselement_team_id", organisationsElementTeam.getId());
		map.put("rekursiv_organisationselement", rekursiv);
		map.put("aendern", aendern);
		map.put("aendern_recht_vergabe", aendernRechtVergabe);
		map.put("lesen_recht_vergabe", lesenRechtVergabe);
		return (XKontaktpersonOrganisationselementteam) getObject(
				createObject(
					XKontaktpersonOrganisationselementteam.class
					,map
					)
				);
	}

	public XKontaktpersonZusatzfelderWert createAndGetXKontaktpersonZusatzfelderWert(
			KontaktZusatzfelder kontaktZusatzfelder,
			String wert) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("kontakt_person_id", getId());
		map.put("kontakt_zusatzfelder_id", kontaktZusatzfelder.getId());
		map.put("wert", wert);
		return (XKontaktpersonZusatzfelderWert) getObject(
				createObject(
					XKontaktpersonZusatzfelderWert.class
					,map
					)
				);
	}

	public List<XKontaktpersonZusatzfelderWert> getXKontaktpersonZusatzfelderWert() {
		return getLazyList(
				XKontaktpersonZusatzfelderWert.class,
				getDependants(
					XKontaktpersonZusatzfelderWert.class,
					"kontakt_person_id"));
	}

	public XKontaktpersonZusatzfelderWert getXKontaktpersonZusatzfelderWert(KontaktZusatzfelder kontaktZusatzfelder) {
		List<XKontaktpersonZusatzfelderWert> retList = getAll(
				XKontaktpersonZusatzfelderWert.class,
				"kontakt_person_id=" + getId() + " AND " + "kontakt_zusatzfelder_id" + "=" + kontaktZusatzfelder.getId(),
				null);
		// If several values exist for the same field, the first one returned by the query wins. If
		// there are none, the result is null.
		if((retList != null) && !retList.isEmpty()) {
			return retList.get(0);
		}
		return null;
	}

	public boolean hatOeffentlichePersoenlicheFreigabeFuerKontakt(KontaktInterface kontaktInterface) {
		// Returns true only if the contact has no private releases and at least one organisation
		// release lies above this person. Administrators pass in every case. The release check
		// runs first, so it is evaluated even for administrators.
		if(	kontaktInterface.getAllPrivateKontaktFreigaben().isEmpty() &&
				!getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(kontaktInterface).isEmpty()) {
			return true;
		}

		if(isAdministrator()) {
			return true;
		}

		return false;
	}

	public boolean hatPersoenlicheFreigabeFuerKontakt(KontaktInterface kontaktInterface) {
		ZUGRIFFS_TYP zugriffsTYP = kontaktInterface.getZugriffsTypEnum();

		if(zugriffsTYP == ZUGRIFFS_TYP.PERSOENLICH) {
			if(!getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(kontaktInterface).isEmpty()) {
				return true;
			}
		}

		return false;
	}

	public boolean hatPrivateFreigabeFuerKontakt(KontaktInterface kontaktInterface) {

		for (XPrivateransprechpartnerOrganisationselementperson tmpXPrivateransprechpartnerOrganisationselementperson : kontaktInterface.getAllPrivateKontaktFreigaben()) {
			// Persons are matched by id rather than by object identity. This works even if the
			// release returns a different instance for the same person.
			if(tmpXPrivateransprechpartnerOrganisationselementperson.getOrganisationselementPerson().getId() == getId()) {
				return true;
			}
		}

		return false;
	}

	public boolean isBuchungspflichtigNowOrInFuture()
	{
		boolean ret = false;

		// Dates are compared as ints from DateUtil.dateAsInt, which drops the time of day. A
		// contract whose validTo is today therefore still counts.
		int datumAsInt = DateUtil.dateAsInt(getServerDate());

		List<Workcontract> allContracts = getAllWorkContract();
		// The contracts are walked from the last entry to the first, and the loop stops at the
		// first match. The result is only true or false, so the order affects just how soon it
		// stops. A contract with no end date counts as open-ended, so it qualifies whenever it is
		// buchungspflichtig.
		for (int i = allContracts.size() - 1; i >= 0; i--) {
			Workcontract wc = allContracts.get(i);
			Date validTo = wc.getValidTo();
			if(
					(	(validTo == null) ||
						(DateUtil.dateAsInt(validTo) >= datumAsInt))
							&&
							wc.isBuchungspflichtig())
			{
				ret = true;
				break;
			}
		}

		return ret;
	}

	@Override
	public RSMTaetigkeitenDataCollection getTaetigkeitenDataCollection(Date von, Date bis, boolean ignoreRuht, boolean ignoreErledigt, boolean ignorePlanung, boolean flatMode, DateUtil flatZeitraumStart , DateUtil flatZeitraumEnde, Collection<Team> selectedTeams)
	{
		// On a client, the call is forwarded to the server with the same arguments. The collection
		// is only ever built on the server side.
		if(!isServer())
		{
			return (RSMTaetigkeitenDataCollection)executeOnServer(von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
		}

		return new RSMTaetigkeitenDataCollection(this, von, bis, ignoreRuht, ignoreErledigt, ignorePlanung, flatMode, flatZeitraumStart, flatZeitraumEnde, selectedTeams);
	}
	/**
	 * Adds up the credited hours for the seven days starting at the first day of datum's calendar
	 * week. A day with no credited value (null) adds nothing, so a week without any data gives
	 * ZERO_DURATION rather than null.
	 */
	public Duration getGesamtStundenInWoche(DateUtil datum)
	{
		Duration ret = Duration.ZERO_DURATION;
		DateUtil ersteTagInWoche = datum.getErsterTagInKW();
		for(int i = 0; i < 7; i++)
		{
			Duration angerechneteStunden = getAngerechneteStunden(ersteTagInWoche.addDay(i), false);
			if(angerechneteStunden != null)
			{
				ret = ret.plus(angerechneteStunden);
			}
		}

		return ret;
	}

	@Override
	public OrganisationsElement getEinsatzParent()
	{
		return getCurrentEinsatzTeam();
	}

	public String getMobilnummerGeschaeftlichKomplett()
	{
		TelefonTyp mobilGeschaeftlichTt = getDataServer().getObjectsByJavaConstant(TelefonTyp.class, 5);
		LazyList<Telefonnummer> list = getLazyList(
				Telefonnummer.class,
				getDependants(
						Telefonnummer.class, "object_id"));

		for (Telefonnummer telefonnummer : list)
		{
			// Returns the name of the first phone number with this type, in the order the
			// dependants are listed. It returns null if there is none.
			if(telefonnummer.getTelefonTyp().equals(mobilGeschaeftlichTt))
			{
				return telefonnummer.getName();
			}
		}

		return null;
	}

	public List<KontaktOrganisationsElementFreigabe> getUeberLoginPersonLiegendeKontaktOrganisationsElementFreigaben(KontaktInterface kontaktInterface)
	{
		ArrayList<KontaktOrganisationsElementFreigabe> returnList = new ArrayList<KontaktOrganisationsElementFreigabe>();
		OrganisationsElement organisationsElementFreigabeStart = null;
		boolean rekursiv_kontakt = false;
		for (KontaktOrganisationsElementFreigabe tmpKontaktOrganisationsElementFreigabe : kontaktInterface.getAllKontaktOrganisationsElementFreigaben())
		{
			organisationsElementFreigabeStart = tmpKontaktOrganisationsElementFreigabe.getOrganisationsElement();
			rekursiv_kontakt = tmpKontaktOrganisationsElementFreigabe.getRekursivOrganisationselement();
			// Each release is tested with its own recursive flag. A non-recursive release
			// therefore only matches when isUnterhalbVon holds under that flag. The result keeps
			// the order of the contact's releases.
			if(isUnterhalbVon(organisationsElementFreigabeStart, rekursiv_kontakt))
			{
				returnList.add(tmpKontaktOrganisationsElementFreigabe);
			}
		}

		return returnList;
	}

	public XPrivateransprechpartnerOrganisationselementperson createAndGetPrivateKontaktFreigabe(KontaktInterface kontaktInterface)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Here the contact's id goes into privater_ansprechpartner_id, and this person's id goes
		// into the person column. This is the pairing that hatPrivateFreigabeFuerKontakt checks.
		map.put("privater_ansprechpartner_id", kontaktInterface.getId());
		map.put("organisationselement_person_id", getId());
		return (XPrivateransprechpartnerOrganisationselementperson) getObject(
				createObject(
					XPrivateransprechpartnerOrganisationselementperson.class
					,map
					)
				);
	}

	@Override
	public boolean isAdministrator() {
		// Either admin flag makes the person an administrator. This grants every Paam node and
		// every public contact release.
		return getIsAdmin() || getIsAscAdmin();
	}

	/**
	 * Liefert die Personendaten als UTF-8-kodiertes XML.
	 */
	public InputStream getPersonDatenAsXML(Integer aMinorVersion, String aMajorVersion, Sprachen sprache) {

		ByteArrayInputStream ret = null;
		try {
			// The string is re-encoded as UTF-8, matching the encoding named in the XML
			// declaration. If the encoding is unsupported, the error is logged and null is
			// returned instead of a stream.
			ret = new ByteArrayInputStream(getPersonDatenAsXMLString(aMinorVersion, aMajorVersion, sprache).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			log.error("Caught Exception", e);
		}
		return ret;

	}

	public String getPersonDatenAsXMLString(Integer aMinorVersion, String aMajorVersion, Sprachen sprache) {
		// On a client, the server builds the XML string; only the server runs the DOM and
		// transformer code below.
		if(!isServer()) {
			return (String)executeOnServer(aMinorVersion, aMajorVersion, sprache);
		}

		try {
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			Document document = builder.newDocument();
			Element rootElement = document.createElement("Root");
			Element personElement = getXmlElement(document, sprache);
			Element urlaubeElement = getUrlaubeNodeXML(document, sprache);
			Element workcontractElement = getWorkcontractNodeXML(document, sprache);
			Element vsElement = document.createElement("version");
			Element sonstElement = document.createElement("Sonstiges");
			// The version attributes are written only when given, so a null minor or major leaves
			// the version element without that attribute. Child order in Root is person, urlaub,
			// workcontract, version, Sonstiges.
			if(aMinorVersion!=null){
				vsElement.setAttribute("minor", aMinorVersion.toString());
			}
			if(aMajorVersion!=null){
				vsElement.setAttribute("major", aMajorVersion);
			}
			rootElement.appendChild(personElement);
			rootElement.appendChild(urlaubeElement);
			rootElement.appendChild(workcontractElement);
			rootElement.appendChild(vsElement);
			rootElement.appendChild(sonstElement);
			document.appendChild(rootElement);
			// This will translate the
			// XML-Document in to a
			// String
			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			// The transformer writes UTF-8 and the bytes are decoded as UTF-8 again. The declared
			// encoding and the string content therefore match.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			transformer.transform(new DOMSource(document),
					new StreamResult(outputStream));

			String xmlFileAsString = new java.lang.String(
					outputStream.toByteArray(), "UTF-8");
			return xmlFileAsString;
		} catch (Exception e) {
			log.error("Caught Exception", e);
			// Every failure while building or transforming is logged and rethrown unchecked,
			// keeping only the class and message of the cause.
			throw new RuntimeException(e.getClass().toString() + ": " + e.getMessage());
		}
	}


	public Element getXmlElement(Document document, ISprachen sprache) {
		Element tempNode = document.createElement("person");
		tempNode.setAttribute("surname", getSurname());
		tempNode.appendChild(DataServer.getNode(document, "id", getId() + ""));
		tempNode.appendChild(DataServer.getNode(document, "firstname", getFirstname()));
		// The personnel number element is left out when the value is null. The other elements are
		// always written, and sprachen_id needs a language to be set.
		if(getPersonelnumber() != null)
			tempNode.appendChild(DataServer.getNode(document, "personelnumber", getPersonelnumber()));
		tempNode.appendChild(DataServer.getNode(document, "sprachen_id", getSprache().getId() + ""));
		return tempNode;
	}

	private Element getUrlaubeNodeXML(Document document, Sprachen sprache) {
		Element coNode = document.createElement("urlaub");
		List<Urlaub> urlaube = getUrlaube();
		for (Urlaub urlaub : urlaube) {
			Element tempNode = urlaub.getXmlElement(document, sprache);
			coNode.appendChild(tempNode);
		}
		return coNode;
	}

	private Element getWorkcontractNodeXML(Document document, Sprachen sprache) {
		Element coNode = document.createElement("workcontract");
		List<Workcontract> workcontracts = getAllWorkContract();
		for (Workcontract workcontract : workcontracts) {
			Element tempNode = workcontract.getXmlElement(document, sprache);
			coNode.appendChild(tempNode);
		}
		return coNode;
	}

	@Override
	public Telefonnummer getDefaultTelefonNummer()
	{
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 1);
		Telefonnummer erstegefundeneGeschaeft = null;
		Telefonnummer ret = null;
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				if(erstegefundeneGeschaeft == null)
				{
					erstegefundeneGeschaeft = tmpTelefonnummer;
				}
				if(tmpTelefonnummer.getDefaultTelefonnummer())
				{
					ret = tmpTelefonnummer;
				}
			}
		}

		// If no number of the type is flagged as default, the first one found is returned instead.
		// It is also flagged as default through the setter, so this getter can change data.
		if(ret == null)
		{
			// Wenn kein Defaultwert erreicht setze die erste gefundene Geschäfte als Default Nummer
			for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
			{
				if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
				{
					if(erstegefundeneGeschaeft == null)
					{
						erstegefundeneGeschaeft = tmpTelefonnummer;
					}
					if(tmpTelefonnummer.getDefaultTelefonnummer())
					{
						ret = tmpTelefonnummer;
					}
				}
			}
		}

		if(ret != null)
		{
			return ret;
		}

		// Returns null only when the person has no number of this type at all.
		if(erstegefundeneGeschaeft != null)
		{
			erstegefundeneGeschaeft.setDefaultTelefonnummer(true);
			return erstegefundeneGeschaeft;
		}

		return null;
	}

	@Override
	public List<Telefonnummer> getAllGeschaeftlichTelefonNummern()
	{
		List<Telefonnummer> retList = new LinkedList<Telefonnummer>();

		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 1);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				retList.add(tmpTelefonnummer);
			}
		}

		return retList;
	}

	@Override
	public List<Telefonnummer> getAllFaxNummern()
	{
		List<Telefonnummer> retList = new LinkedList<Telefonnummer>();

		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 3);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp))
			{
				retList.add(tmpTelefonnummer);
			}
		}

		return retList;
	}

	@Override
	public Telefonnummer getDefaultMobilNummer()
	{
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 5);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			// Only a number that is both of this type and flagged as default is returned. Unlike
			// getDefaultTelefonNummer, there is no fallback to the first number of the type.
			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp)
					&& tmpTelefonnummer.getDefaultTelefonnummer())
			{
				return tmpTelefonnummer;
			}
		}
		return null;
	}

	@Override
	public Telefonnummer getDefaultMobilNummerPrivat()
	{
		TelefonTyp telefonTyp = getObjectsByJavaConstant(TelefonTyp.class, 6);
		for (Telefonnummer tmpTelefonnummer : getTelefonNummern())
		{
			if(tmpTelefonnummer.getTelefonTyp().equals(telefonTyp)
					&& tmpTelefonnummer.getDefaultTelefonnummer())
			{
				return tmpTelefonnummer;
			}
		}
		return null;
	}

	/**
	 * Liefert alle Paamgruppenknoten-Rechte der Person.
	 */
	public List<PaamGruppenknotenRecht> getAllPaamGruppenknotenRecht()
	{
		return getGreedyList(PaamGruppenknotenRecht.class, getDependants(PaamGruppenknotenRecht.class));
	}

	/**
	 * Liefert alle gültigen Paamgruppenknoten, auf die der Benutzer Rechte besitzt,
	 * und alle Kinder, die vererbt werden. Administratoren erhalten alle Paamgruppenknoten.
	 * Auf dem Server wird das Ergebnis nicht zwischengespeichert.
	 */
	public synchronized List<PaamGruppenknoten> getAllPaamGruppenknotenGueltig()
	{
		// On the server the cached list is discarded on every call, so each server call rebuilds
		// it from current rights. Only a client instance keeps the result between calls, and it is
		// never refreshed there once filled.
		if(isServer()) {
			allPaamGruppenknotenGueltigList = null;
		}

		if(allPaamGruppenknotenGueltigList == null) {
			if(isAdministrator()){
				// Administrators get every node from the management object, with no rights
				// filtering. The list returned there is stored in the cache as is.
				allPaamGruppenknotenGueltigList = getDataServer().getPaamManagement().getAllPaamGruppenknoten();

			} else {
				allPaamGruppenknotenGueltigList = new ArrayList<PaamGruppenknoten>();

				for (PaamGruppenknotenRecht recht : getAllPaamGruppenknotenRecht()) {
					// A node reached by two rights is added only once, checked by its own entry.
					// Children added through addAll are not checked, so a child can appear twice.
					// For example, a right on node A whose children include B, plus a second right
					// on B, yields A, B, B.
					if(!allPaamGruppenknotenGueltigList.contains(recht.getPaamGruppenknoten())) {
						allPaamGruppenknotenGueltigList.add(recht.getPaamGruppenknoten());

						// The child list is tested for null and empty before addAll, so a node
						// without children adds only itself.
						if(recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv() != null
								&& !recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv().isEmpty()) {
							allPaamGruppenknotenGueltigList.addAll(
									recht.getPaamGruppenknoten().getAllPaamGruppenknotenChildrenRekursiv()
									);
						}
					}
				}
			}
		}
		return allPaamGruppenknotenGueltigList;
	}

	public List<PaamGruppenknoten> getAllPaamGruppenknotenGueltigPrm() {
		List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();

		for (PaamGruppenknoten paamGruppenknoten : getAllPaamGruppenknotenGueltig()) {
			// Filters the cached, valid node list, so the same rights and refresh rules apply.
			// Each call returns a new list.
			if(paamGruppenknoten.isGruppenknotenOfPrm()) {
				list.add(paamGruppenknoten);
			}
		}

		return list;
	}

	public List<PaamGruppenknoten> getAllPaamGruppenknotenGueltigAnm() {
		List<PaamGruppenknoten> list = new ArrayList<PaamGruppenknoten>();

		for (PaamGruppenknoten paamGruppenknoten : getAllPaamGruppenknotenGueltig()) {
			if(paamGruppenknoten.isGruppenknotenOfAnm()) {
				list.add(paamGruppenknoten);
			}
		}

		return list;
	}

}
