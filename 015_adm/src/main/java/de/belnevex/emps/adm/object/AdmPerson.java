/*
 * Implements IPerson for the logged-in user from data held in memory. Per-date caches of balance
 * days, daily models, field-service daily models, manual bookings, target-time exceptions and
 * vacation exceptions are filled through the put methods and read back by date. Work contracts and
 * vacations are read on demand from the personal data of the IXMLHolder. Creating a target-time
 * exception writes it into the day record of XmlMonat and into the cache, then has Adm write the
 * day back. Most remaining IPerson methods return fixed null, false or empty values.
 */
package de.belnevex.emps.adm.object;

import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.adm_base.bean.IWorkcontract;
import de.belnevex.adm_base.object.AdmManuelleBuchung;
import de.belnevex.adm_base.object.AdmWorkcontract;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.adm.xml.XmlMonat;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.FavoritenREM;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.XPersonPersonBlacklisted;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Repräsentiert den aktuell angemeldeten Benutzer
 *
 */
public class AdmPerson implements IPerson {

	private final long id;
	private final String surname;
	private final String firstname;

	/**
	 * Each map is keyed by DateUtil, so lookups depend on its equals and hashCode; a date with no
	 * entry yields null from the getters.
	 */
	private final Map<DateUtil, IBalanceDay> balanceDays = new HashMap<DateUtil, IBalanceDay>();
	private final Map<DateUtil, IDailymodel> dailymodels = new HashMap<DateUtil, IDailymodel>();
	/**
	 * Stores a whole list per date; putting a new list for the same date replaces the old one
	 * rather than appending to it.
	 */
	private final Map<DateUtil, List<AdmManuelleBuchung>> manuelleBuchungen = new HashMap<DateUtil, List<AdmManuelleBuchung>>();
	private final Map<DateUtil, IDailymodel> dailymodelADs = new HashMap<DateUtil, IDailymodel>();
	private final Map<DateUtil, ISollzeitAusnahme> sollzeitAusnahmen = new HashMap<DateUtil, ISollzeitAusnahme>();
	private final Map<DateUtil, IUrlaubAusnahme> urlaubAusnahmen = new HashMap<DateUtil, IUrlaubAusnahme>();

	private final String personelnumber;
	private ISprachen sprache;
	private final IXMLHolder xmlHolder;

	/**
	 * Every field except the language is fixed here; xmlHolder is kept for later reads of personal
	 * data and month data.
	 */
	public AdmPerson(long id, String personelnumber, String surname, String firstname, ISprachen sprache, IXMLHolder xmlHolder) {
		this.id = id;
		this.personelnumber = personelnumber;
		this.surname = surname;
		this.firstname = firstname;
		this.sprache = sprache;
		this.xmlHolder = xmlHolder;
	}

	@Override
	public long getId() {
		return id;
	}

	@Override
	public String getName() {
		// Yields the surname, a comma and a space, then the first name.
		return getSurname() + ", " + getFirstname();
	}

	@Override
	public String getSurname() {
		return surname;
	}

	@Override
	public String getFirstname() {
		return firstname;
	}

	public IBalanceDay getBalanceDay(final DateUtil datum) {
		return balanceDays.get(datum);
	}

	@Override
	public ISollzeitAusnahme getSollzeitAusnahme(final DateUtil datum) {
		return sollzeitAusnahmen.get(datum);
	}

	@Override
	public IUrlaubAusnahme getUrlaubAusnahme(final DateUtil datum) {
		return urlaubAusnahmen.get(datum);
	}

	public void putBalanceDay(final DateUtil datum, final IBalanceDay balanceDay) {
		balanceDays.put(datum, balanceDay);
	}

	public void putDailymodel(final DateUtil datum, final IDailymodel dailymodel) {
		dailymodels.put(datum, dailymodel);
	}

	public void putManuelleBuchung(final DateUtil datum, final List<AdmManuelleBuchung> manuelleBuchungList) {
		manuelleBuchungen.put(datum, manuelleBuchungList);
	}

	public void putDailymodelAD(final DateUtil datum, final IDailymodel dailymodelAD) {
		dailymodelADs.put(datum, dailymodelAD);
	}

	public void putSollzeitAusnahme(DateUtil datum, ISollzeitAusnahme sollzeitAusnahme) {
		sollzeitAusnahmen.put(datum, sollzeitAusnahme);
	}

	public void putUrlaubAusnahme(DateUtil datum, IUrlaubAusnahme urlaubAusnahme) {
		urlaubAusnahmen.put(datum, urlaubAusnahme);
	}

	public IDailymodel getDailymodel(final DateUtil date) {
		return dailymodels.get(date);
	}

	public IDailymodel getDailymodelAussendienst(final DateUtil date) {
		return dailymodelADs.get(date);
	}

	@Override
	public String getPersonelnumber() {
		return personelnumber;
	}

	/**
	 * The order matters: the exception is first set on the day record, then cached so that
	 * getSollzeitAusnahme sees it at once, and only then is the day written back through
	 * erfassZurueckschreiben. The new object carries id -1, the value the direct constructor
	 * always sets.
	 */
	public ISollzeitAusnahme createSollzeitAusnahme(final DateUtil datum, final Duration duration, final String text) {
		final Adm adm = Adm.getInstance();
		final XmlMonat xmlMonat = XmlMonat.getInstance(adm, adm.getLauncher(), xmlHolder);
		final TagErfSchnittstelle schnittstelle = xmlMonat.getTag(datum);
		final AdmSollzeitAusnahme admSollzeitAusnahme = new AdmSollzeitAusnahme(duration, text, datum, this, xmlHolder);
		schnittstelle.setSollzeitAusnahme(admSollzeitAusnahme);
		putSollzeitAusnahme(datum, admSollzeitAusnahme);
		adm.erfassZurueckschreiben(schnittstelle);
		return admSollzeitAusnahme;
	}

	/**
	 * Fixed at false; together with getIsAscAdmin, this makes isAdministrator return false as
	 * well.
	 */
	public Boolean getIsAdmin() {
		return false;
	}

	@Override
	public ISprachen getSprache() {
		return sprache;
	}

	public WorkingDayModel getWorkingDayModel() {
		return null;
	}

	/**
	 * Has no effect; the favourites, blacklist and locale setters below are likewise empty.
	 */
	public void setHistory(List<PersistentEMPSObject> historyElements, String name) {

	}

	public boolean getIsAscAdmin() {
		return false;
	}

	public boolean isSystemUser() {
		return false;
	}

	/**
	 * Location, team and company lookups return null here.
	 */
	public Location getGueltigeLocation() {
		return null;
	}

	/**
	 * Listeners are not registered; the call reports false.
	 */
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return false;
	}

	public boolean isKundenAdmin() {
		return false;
	}

	public Company getRootCompany() {
		return null;
	}

	public void addToFavoriten(String moduleName, PersistentAdmileoObject object) {

	}

	public void removeAllFavoriten(String moduleName) {

	}

	public void removeFromFavoriten(String moduleName, PersistentAdmileoObject object) {

	}

	/**
	 * Returns null, not an empty list, as do the phone-number, blacklist and favourites getters
	 * below, so callers must check for null.
	 */
	public List<PersistentEMPSObject> getHistory(String moduleName) {
		return null;
	}

	public Location getLocationAtDate(DateUtil serverDate) {
		return null;
	}

	/**
	 * Unlike the getters that return null, the role collections come back as empty collections
	 * from Collections.
	 */
	public Set<ISystemrolle> getAllPersonenSystemRollen() {
		return Collections.emptySet();
	}

	public Team getTeam() {
		return null;
	}

	public boolean isFLM(DateUtil serverDate) {
		return false;
	}

	public boolean isZugewiesenIn(Arbeitspaket ap) {
		return false;
	}

	public boolean isAdministrator() {
		return getIsAdmin() || getIsAscAdmin();
	}

	@Override
	public List<? extends IUrlaub> getUrlaube(DateUtil theDate) {
		// Reads straight from the XML personal data on each call; nothing is cached in this
		// object.
		return xmlHolder.getXmlPersData().getUrlaube(theDate);
	}

	@Override
	public AdmWorkcontract getWorkContract(DateUtil theDate) {
		// The false flag selects the regular contract; getWorkcontractVerleih passes true for the
		// lending contract.
		return  xmlHolder.getXmlPersData().getWorkcontract(theDate, false);
	}

	public List<Telefonnummer> getAllFaxNummern() {
		return null;
	}

	public List<Telefonnummer> getAllGeschaeftlichTelefonNummern() {
		return null;
	}

	public Telefonnummer getDefaultTelefonNummer() {
		return null;
	}

	public Telefonnummer getDefaultMobilNummer() {
		return null;
	}

	public Telefonnummer getDefaultMobilNummerPrivat() {
		return null;
	}

	@Override
	public List<? extends IManuelleBuchung> getManuelleBuchungen(Date datum) {
		// Looks up the map with the given Date; null comes back when no list was stored under an
		// equal key.
		return manuelleBuchungen.get(datum);
	}

	public Company getAngestelltCompany() {
		return null;
	}

	public Collection<? extends ISystemrolle> getAllPaamGruppenknotenSystemrollen() {
		return Collections.emptyList();
	}

	public List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMBaumelement(PaamBaumelement baumelement, String modulabbildID) {
		return Collections.emptyList();
	}

	public List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMGruppenknoten(PaamGruppenknoten gruppenknoten,
			String modulabbildID, boolean unterhalb) {
		return Collections.emptyList();
	}

	public boolean isAPVerantwortlicherIn(ProjektElement selectedObject) {
		return false;
	}

	public boolean isAPVerantwortlicherIn(Ordnungsknoten selectedObject) {
		return false;
	}

	@Override
	public boolean getAussendienst(DateUtil date) {
		// A lending contract for the date takes precedence, and the regular contract is used only
		// when there is none. A null date, or no contract at all, gives false.
		IWorkcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if (date != null && workcontract != null) {
			return workcontract.getAussendienst();
		}
		return false;
	}

	@Override
	public AdmWorkcontract getWorkcontractVerleih(DateUtil datum) {
		return xmlHolder.getXmlPersData().getWorkcontract(datum, true);
	}

	public List<XPersonPersonBlacklisted> getXPersonPersonBlacklistedList() {
		return null;
	}

	public void createXPersonPersonBlacklistedList(Person person) {

	}

	public FavoritenREM createAndGetFavoritenREM(Person person) {
		return null;
	}

	public List<FavoritenREM> getFavoritenREM() {
		return null;
	}

	public void setLocaleCountry(String country) {
	}

	public String getLocaleCountry() {
		return null;
	}

	/**
	 * Unlike the final fields, the language can be replaced after construction.
	 */
	public void setSprache(Sprachen o) {
		sprache = o;
	}

	public Collection<Firmenrolle> getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson() {
		return Collections.emptyList();
	}

	public DateUtil getServerDate() {
		// Creates a new DateUtil on each call instead of holding a stored date.
		return new DateUtil();
	}

	public String getToolTipText() {
		return null;
	}

}
