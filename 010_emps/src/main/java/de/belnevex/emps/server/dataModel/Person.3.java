package de.belnevex.emps.server.dataModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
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
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenRecht;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.RollenUndZugriffsrechteManagement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.SystemrollenTyp;
import de.belnevex.emps.server.dataModel.rrm.XOrdnungsknotenFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.stm.XStmJobFirmenrollePerson;
import de.belnevex.emps.server.dataModel.zei.Terminal;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class Person extends PersonBean implements OrganisationsElement,
		WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort ,IContract ,IRollenHolder ,IBdeErfassungsobjekt ,IBdeZustand ,HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource

{


	/** Caching-Variable. Prueft, ob die Person heute abwesend ist */
	public Boolean heuteAbwesend;

	/** Cache for the profile picture. SoftReference to prevent memory leaks */
	private Reference<byte[]> privatePic;

	private boolean hasPic = true;



	/**
	 * Setzt die History-Eintraege
	 * @param historyElements
	 * @param menuCode
	 */
	@Override
	public void setHistory(List<PersistentEMPSObject> historyElements, String menuCode)
	{

		// On a client the call is forwarded unchanged to the server, which runs the else branch;
		// the list may then arrive holding ids instead of objects, which is why the server side
		// normalises it first.
		if (!isServer())
		{
			executeOnServer(historyElements, menuCode);
		}
		else
		{
			List<PersistentEMPSObject> elements = new LinkedList<PersistentEMPSObject>();
			if (historyElements != null)
			{
				for (int i = 0; i < historyElements.size(); i++)
				{
					Object element = historyElements.get(i);
					if (element instanceof PersistentEMPSObject)
					{
						elements.add((PersistentEMPSObject) element);
					}
					else if (element == null)
					{
						elements.add(null);
					}
					else
					{
						// Any element that is neither a persistent object nor null is taken as a
						// boxed object id and resolved here; any other type fails with a
						// ClassCastException.
						elements.add(getObject(((Long)element).longValue()));
					}
				}
			}
			historyElements = elements;

			// Hochkommas im Modulcode verdoppeln, damit er im SQL-Literal bleibt
			String escapedMenuCode = menuCode == null ? null : menuCode.replace("'", "''");
			// The selection is built as SQL text: the person id is a number and goes in unquoted,
			// while the module code sits inside single quotes, so it must be the escaped form;
			// passing the raw menuCode here would let a quote end the literal early.
			String selectionString = "person_id = " + getId() + " AND " + "is_favoriten_eintrag" + " = false  AND " + "modulname" + " = '" + escapedMenuCode + "'";

			// Only non-favourite history rows of this person and this module are replaced;
			// favourites and other modules stay untouched.
			List<Personalhistory> vpersis = getAll(Personalhistory.class, selectionString, null);

			for (Personalhistory personalhistory : vpersis)
			{
				if (personalhistory != null)
				{
					personalhistory.removeFromSystem();
				}
			}


			// Null entries are kept through normalisation but skipped here, so they create no row;
			// an empty or null list just clears the module's history.
			for (PersistentEMPSObject object : historyElements)
			{
				if (object != null)
				{
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("person_id", getId());
					map.put("object_id", object.getId());
					// The raw menuCode is stored here, not the escaped one, because the map value
					// is not part of a SQL literal.
					map.put("modulname",menuCode);
					map.put("is_favoriten_eintrag",false);
					createObject(Personalhistory.class, map);
				}
			}
		}
	}

	@Override
	protected synchronized void fireObjectDelete()
	{
		super.fireObjectDelete();
		// Both company-wide caches may still list this person, so they are emptied on every delete
		// and rebuilt on next use.
		Company.personsWithAustrittOnYear.clear();
		Company.personsPassiveForCompany.clear();
	}

	@Override
	protected void fireObjectCreate()
	{
		if (isServer())
		{
			DataServer dataServer = getDataServer();
			Person person = dataServer.getLoggedOnUser();
			ZUGRIFFS_TYP zugriffsTYP = ZUGRIFFS_TYP.valueOf(getZugriffsTyp());
			// A private contact created by a logged-on user only gets a private release for that
			// user; no organisation element link is made.
			if (person != null && zugriffsTYP == ZUGRIFFS_TYP.PRIVAT) {
				person.createAndGetPrivateKontaktFreigabe(this);
			}
			else
			{
				boolean aendern = false;
				boolean aendernRechtVergabe = false;
				boolean lesenRechtVergabe = false;
				OrganisationsElement organisationsElementEbenenTrennung = null;
				// For a personal contact the creator gets change and grant rights and becomes the
				// owning element; otherwise the flags stay false and the owner is the creator's
				// CRM separation element, or, without a logged-on user, the first own root
				// company.
				if (person != null && zugriffsTYP == ZUGRIFFS_TYP.PERSOENLICH) {
					aendern = true;
					aendernRechtVergabe = true;
					lesenRechtVergabe = true;
					organisationsElementEbenenTrennung = person;
				}
				else if (person != null ) {
					organisationsElementEbenenTrennung = person.getCrmOrganisationsElementEbenenTrennung();
				}
				else
				{
					organisationsElementEbenenTrennung = dataServer.getCompanyEigeneErsteRoot();
				}
				// If the owning element is none of Company, Person or Team, no link is created.
				if (organisationsElementEbenenTrennung instanceof Company)
				{
					this.createAndGetXKontaktpersonOrganisationselementcompany(organisationsElementEbenenTrennung, true,aendern,aendernRechtVergabe, lesenRechtVergabe);
				}
				else if (organisationsElementEbenenTrennung instanceof Person)
				{
					this.createAndGetXKontaktpersonOrganisationselementperson(organisationsElementEbenenTrennung, false,aendern,aendernRechtVergabe, lesenRechtVergabe);
				}
				else if (organisationsElementEbenenTrennung instanceof Team)
				{
					this.createAndGetXKontaktpersonOrganisationselementteam(organisationsElementEbenenTrennung, true,aendern,aendernRechtVergabe, lesenRechtVergabe);
				}
			}
		}
		// The owning link is created before the create event is passed on, so it already exists
		// when the event is handled.
		super.fireObjectCreate();

	}



	@Override
	public void fireObjectChange(String attribute, Object newValue) {
		// A change of the virtual holiday attribute makes the cached absence flag stale; null
		// forces a recompute.
		if(attribute.equals("urlaub_virtual")) {
			heuteAbwesend = null;
		}

		if (attribute.equals("private_pic")) {
			if (newValue == null) {
				privatePic = null;
			} else {
				// The picture bytes are held softly so the garbage collector may drop them under
				// memory pressure; hasPic keeps whether a picture exists even after that.
				privatePic = new SoftReference<byte[]>((byte[]) newValue);
			}
			hasPic = newValue != null;
		}

		super.fireObjectChange(attribute, newValue);

		// Any attribute whose name contains "team" may change company membership, so the
		// company-wide caches are cleared.
		if(attribute.toLowerCase().contains("team".toLowerCase())) {
			Company.personsWithAustrittOnYear.clear();
			Company.personsPassiveForCompany.clear();
		}


		if(isServer()) {
			if (attribute.equals("freigabe_resuemee")) {
				if(isEigeneOrgaPerson()) {
					Company rootCompany = getRootCompany();
					if(rootCompany != null) {
						Company parent = rootCompany.getCompany();
						// Release changes of own-organisation persons are reported on the parent
						// of the root company, those of applicants on the data server object.
						getObjectStore().fireVirtualObjectChange(parent.getId(), "freigabe_resuemee_virtuel", this);
					}
				}
				else if (isBewerber()) {
					getObjectStore().fireVirtualObjectChange(DataServer.getInstance(getObjectStore()).getId(), "freigabe_resuemee_virtuel", this);
				}
			} else if (attribute.toLowerCase().contains("team".toLowerCase())) {
				if (getTeam() != null) {
					Company rootCompany = getRootCompany();
					if (rootCompany != null) {
						Company parent = rootCompany.getCompany();
						getObjectStore().fireVirtualObjectChange(parent.getId(), "team_virtuel", this);
					}
				} else if (isBewerber()) {
					getObjectStore().fireVirtualObjectChange(DataServer.getInstance(getObjectStore()).getId(), "team_virtuel", this);
				}
			} else if (attribute.equals("hidden") && getTeam() != null) {
				getObjectStore().fireVirtualObjectChange(getTeam().getId(), attribute + "_virtuel", this);
			}

		}
	}

	private Dependency getSkillsValuationDependency() {
		// Valuations are ordered newest enforce date first.
		return getDependancy(SkillsValuation.class,
				Arrays.asList(
						"enforce DESC"
						));
	}

	/**
	 * Liefert eine Liste mit allen SkillsValuations der Person.
	 *
	 * @return eine List mit allen SkillsValuations der Person.
	 */
	public List<SkillsValuation> getSkillsValuation() {
		return getGreedyList(SkillsValuation.class, getSkillsValuationDependency().getDependencies());
	}

	public SkillsValuation createSkillsValuation(Date enforce, Date valid) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("enforce", enforce);
		map.put("valid", valid);
		// createObject returns the new id, which getObject turns back into the object.
		return (SkillsValuation) getObject(createObject(SkillsValuation.class, map));
	}


	/**
	 * Erstellt ein neues TimeBooking-Objekt mit dem uebergebenen Wert
	 * @param stempelzeit
	 * @param terminal
	 * @param buchungsart
	 * @return
	 */
	public TimeBooking createTimeBooking(Date stempelzeit, String terminal, Buchungsart buchungsart)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The person object itself is passed, not its id as in createSkillsValuation.
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("terminal", terminal);
		map.put("a_buchungsart_id", buchungsart);
		return (TimeBooking)getObject(createObject(TimeBooking.class, map));
	}


	/**
	 * Legt einen neunen TimeBooking Eintrag an
	 * @param stempelzeit
	 * @param buchungsart
	 * @param manuell
	 * @return
	 */
	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart, boolean manuell)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);
		return (TimeBooking)getObject(createObject(TimeBooking.class, map));
	}


	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart, boolean manuell, boolean ignorePausen)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);
		map.put("ignore_pausen", ignorePausen);
		return (TimeBooking)getObject(createObject(TimeBooking.class, map));

	}

	public TimeBooking createTimeBooking(Date stempelzeit, Buchungsart buchungsart, boolean manuell, boolean ignorePausen, boolean ausseDienst, Taetigkeit taetigkeit, String kommentar)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("a_buchungsart_id", buchungsart);
		map.put("manuell", manuell);
		map.put("ignore_pausen", ignorePausen);
		map.put("aussendiensttool", ausseDienst);
		map.put("a_taetigkeit_id", taetigkeit);
		map.put("beschreibung", kommentar);
		return (TimeBooking)getObject(createObject(TimeBooking.class, map));

	}

	/**
	 * Legt einen neunen TimeBooking Eintrag an
	 * @param stempelzeit
	 * @param terminal
	 * @param buchungsart
	 * @return
	 */
	public TimeBooking createTimeBooking(Date stempelzeit, Terminal terminal, Buchungsart buchungsart)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", this);
		map.put("stempelzeit", stempelzeit);
		map.put("terminal_id", terminal);
		map.put("a_buchungsart_id", buchungsart);
		return (TimeBooking)getObject(createObject(TimeBooking.class, map));
	}

	public List<TimeBooking> getTimeBoookings(Date dateFrom, Date dateTo)
	{
		return getTimeBookings(dateFrom, dateTo, true, true);
	}

	public List<TimeBooking> getTimeBookings(Date dateFrom, Date dateTo, boolean innendienst, boolean aussendienst)
	{
		// With both kinds excluded null is returned, not an empty list.
		if(!innendienst && !aussendienst) {
			return null;
		}
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		sort.add("id");

		// Bookings are compared by date only, so times on the boundary days count; sorting by id
		// after time keeps equal time stamps in a fixed order.
		String selection = "person_id" + "=" + getId() + " and " + attributBetweenDates("stempelzeit::DATE",dateFrom,dateTo);
		// Only one kind is wanted here, so the filter on aussendiensttool is added; with both
		// kinds no filter applies.
		if(!innendienst || !aussendienst) {
			if(innendienst) {
				selection += " and " + "aussendiensttool" + " = false";
			}
			else {
				selection += " and " + "aussendiensttool" + " = true";
			}
		}
		return getAllGreedy(TimeBooking.class, selection, sort);
	}

	public List<BalanceDay> getBalanceDay(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");
		String selectionExpression = "person_id" + " = " + getId() + " and " + attributBetweenDates("datum::DATE",von,bis);
		return getAllGreedy(BalanceDay.class, selectionExpression, sort);
	}

	public List<UrlaubAusnahme> getUrlaubAusnahmen(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");
		String selectionExpression = "person_id" + " = " + getId() + " and " + attributBetweenDates("datum::DATE",von,bis);
		return getAllGreedy(UrlaubAusnahme.class, selectionExpression, sort);
	}

	public List<SollzeitAusnahme> getSollzeitAusnahmen(Date von, Date bis) {
		List<String> sort = new LinkedList<String>();
		sort.add("datum");
		String selectionExpression = "person_id" + " = " + getId() + " and " + attributBetweenDates("datum::DATE",von,bis);
		return getAllGreedy(SollzeitAusnahme.class, selectionExpression, sort);
	}


	@Override
	public UrlaubAusnahme getUrlaubAusnahme(DateUtil date) {
		UrlaubAusnahme ret = null;
		DateUtil start = new DateUtil(date);
		// Bookings of the whole year of the given date are loaded, then searched for the exact
		// day.
		start.set(Calendar.DAY_OF_YEAR, start.getActualMinimum(Calendar.DAY_OF_YEAR));

		DateUtil ende = new DateUtil(date);
		// The maximum is taken from start, which already lies in the same year, so 365 or 366
		// comes out as for date.
		ende.set(Calendar.DAY_OF_YEAR, start.getActualMaximum(Calendar.DAY_OF_YEAR));

		List<UrlaubAusnahme> uaList = getUrlaubAusnahmen(start, ende);


		for (UrlaubAusnahme ua : uaList)
		{
			if (DateUtil.equals(ua.getDatum(), date))
			{
				ret = ua;
				break;
			}
		}

		// Returns null if the year holds no exception on that day.
		return ret;
	}

	@Override
	public SollzeitAusnahme getSollzeitAusnahme(DateUtil date) {
		SollzeitAusnahme ret = null;
		DateUtil start = new DateUtil(date);
		start.set(Calendar.DAY_OF_YEAR, start.getActualMinimum(Calendar.DAY_OF_YEAR));

		DateUtil ende = new DateUtil(date);
		ende.set(Calendar.DAY_OF_YEAR, start.getActualMaximum(Calendar.DAY_OF_YEAR));

		List<SollzeitAusnahme> uaList = getSollzeitAusnahmen(start, ende);

		for (SollzeitAusnahme ua : uaList)
		{
			if (DateUtil.equals(ua.getDatum(), date))
			{
				ret = ua;
				break;
			}
		}

		return ret;
	}

	public UrlaubAusnahme createUrlaubAusnahme(DateUtil datum, DateUtil genehmigtDatum) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("datum", datum);
		map.put("person_id", this);
		map.put("genehmigt_datum", genehmigtDatum);
		return (UrlaubAusnahme) getObject(createObject(UrlaubAusnahme.class, map));
	}


	@Override
	public  SollzeitAusnahme createSollzeitAusnahme(DateUtil datum, Duration sollzeit, String bemerkung)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("datum", datum);
		map.put("person_id", this);
		if(sollzeit != null) {
			map.put("sollzeit_minuten", sollzeit.getMinutenAbsolut());
		}
		else {
			// A missing target time is stored as 0 minutes.
			map.put("sollzeit_minuten", 0);
		}
		map.put("bemerkung", bemerkung);
		return (SollzeitAusnahme) getObject(createObject(SollzeitAusnahme.class, map));
	}

	public List<BalanceMonth> getAllBalanceMonth() {
		return getLazyList(BalanceMonth.class, getDependants(BalanceMonth.class));
	}

	public List<BalanceMonth> getBalanceMonth(Integer jahrVon, Integer monatVon, Integer jahrBis, Integer monatBis)
	{
		List<BalanceMonth> list = getAllBalanceMonth();

		// With no month balances at all null is returned, before any argument check.
		if(list == null || list.size() < 1)
		{
			return null;
		}

		// Only the case "from a year and month on" with no end is handled; every other combination
		// of arguments throws.
		if(jahrVon != null && monatVon != null && jahrBis != null && monatBis != null) {
			throw new RuntimeException("Methode getBalanceMonth noch nicht fertig");
		}

		if(jahrVon != null && monatVon != null && jahrBis == null && monatBis == null)
		{
			List<BalanceMonth> ret = new LinkedList<BalanceMonth>();
			for(BalanceMonth month :list)
			{
				Integer jahr = month.getJahr();
				// Example: from 2023/11 keeps 2023/11, 2023/12 and every month of 2024 on, but not
				// 2023/10.
				if(jahr > jahrVon)
				{
					ret.add(month);
				}
				else if(jahr.intValue() == jahrVon.intValue())
				{
					if(month.getMonat() >= monatVon)
					{
						ret.add(month);
					}
				}
			}
			return ret;
		}

		throw new RuntimeException("Methode getBalanceMonth noch nicht fertig");
	}

	public List<TimeBooking> getAllTimeBookings() {
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		return getGreedyList(TimeBooking.class, getDependants(TimeBooking.class,sort));
	}

	public List<XOrdnungsknotenFirmenrollePerson> getOrdnungsknotenRollen() {
		return getLazyList(XOrdnungsknotenFirmenrollePerson.class, getDependants(XOrdnungsknotenFirmenrollePerson.class));
	}


	private Dependency getTeamRollenDependency() {
		// Team roles are sorted by the priority of their company role, read by a subquery.
		return getDependancy(XTeamFirmenrollePerson.class,
				Collections.singletonList(
						"(select firmenrolle.prioritaet from firmenrolle where  x_team_firmenrolle_person.firmenrolle_id = firmenrolle.id)"));
	}


    public List<XStmJobFirmenrollePerson> getStmRollen() {
        return getLazyList(XStmJobFirmenrollePerson.class, getDependants(XStmJobFirmenrollePerson.class));
    }

	public List<XTeamFirmenrollePerson> getTeamRollen() {
		return getLazyList(XTeamFirmenrollePerson.class, getTeamRollenDependency().getDependencies());
	}

	@Override
	public Collection<Firmenrolle> getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson() {
		// The set removes duplicates when the same company role comes from several assignments;
		// null assignments and assignments without a role are skipped.
		Set<Firmenrolle> set = new HashSet<>();

		List<XTeamFirmenrollePerson> teamRollen = getTeamRollen();
		for (XTeamFirmenrollePerson rollenzuordnung : teamRollen) {
			if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
				set.add(rollenzuordnung.getFirmenrolle());
			}
		}

		List<XProjektelementFirmenrollePerson> allProjektrollen = getAllProjektrollen();
		for (XProjektelementFirmenrollePerson rollenzuordnung : allProjektrollen) {
			if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
				set.add(rollenzuordnung.getFirmenrolle());
			}
		}


		List<XOrdnungsknotenFirmenrollePerson> ordnungsknotenRollen = getOrdnungsknotenRollen();
		for (XOrdnungsknotenFirmenrollePerson rollenzuordnung : ordnungsknotenRollen) {
			if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
				set.add(rollenzuordnung.getFirmenrolle());
			}
		}

		List<XPersonFirmenrolle> allPersonenrollen = getAllPersonenrollen();
		for (XPersonFirmenrolle rollenzuordnung : allPersonenrollen) {
			if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
				set.add(rollenzuordnung.getFirmenrolle());
			}
		}

		List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = getAllPaamGruppenknotenRecht();
		for (PaamGruppenknotenRecht rollenzuordnung : allPaamGruppenknotenRecht) {
			if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
				set.add(rollenzuordnung.getFirmenrolle());
			}
		}

        List<XStmJobFirmenrollePerson> stmRollen = getStmRollen();
        for (XStmJobFirmenrollePerson rollenzuordnung : stmRollen) {
            if(rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
                set.add(rollenzuordnung.getFirmenrolle());
            }
        }

		return set;
	}

	public Collection<Systemrolle> getAllSystemrollenVonAllenRollenzuordnungenDieserPerson() {
		Set<Systemrolle> set = new HashSet<>();

		Collection<Firmenrolle> allFirmenrollenVonRollenzuordnungen
		= getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson();

		for (Firmenrolle firmenrolle : allFirmenrollenVonRollenzuordnungen) {
			// Company roles without a system role add nothing.
			if(firmenrolle != null && firmenrolle.getSystemrolle() != null) {
				set.add(firmenrolle.getSystemrolle());
			}
		}

		// Systemrollen für alle
		RollenUndZugriffsrechteManagement rrm = getDataServer().getRollenUndZugriffsrechteManagement();
		// Every person also gets the general system roles; which pair applies depends on isFLM at
		// the current server date.
		if(!isFLM(getServerDate())) {
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(
					null,
					SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT));

			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(
					null,
					SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));
		}
		else {
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(
					null,
					SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));

			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(
					null,
					SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT));
		}

		return set;
	}




}
