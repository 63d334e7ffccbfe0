/*
 * Declares a person for time recording and the modules, on top of IPerson2, IPerson3 and
 * HasSprache. It groups identity and display data with day-based time-recording values such as
 * balance, target-time exceptions, daily models, leave and work contracts. It then covers
 * organisation and rights, business and default phone numbers, and favourites, history and the
 * black list. Favourites and history are kept apart by a module name passed as a String.
 */
package de.belnevex.emps.server.dataModel.interfaces.bean;

import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.adm_base.bean.IPerson2;
import de.belnevex.adm_base.bean.IPerson3;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.adm_base.bean.IWorkcontract;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.FavoritenREM;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Telefonnummer;
import de.belnevex.emps.server.dataModel.XPersonPersonBlacklisted;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * A person as the time recording and the modules see it: the stored person on the server and
 * client, or a person read from an export file.
 */
public interface IPerson extends IPerson2, IPerson3, HasSprache {

	long getId();

	String getName();

	String getSurname();

	String getFirstname();

	String getPersonelnumber();

	String getToolTipText();

	/**
	 * Returns a DateUtil, the type most day-based methods below take; getManuelleBuchungen is the
	 * one that takes a java.util.Date instead.
	 */
	DateUtil getServerDate();

	boolean addEMPSObjectListener(EMPSObjectListener listener);

	// --- time recording ---

	IBalanceDay getBalanceDay(DateUtil datum);

	ISollzeitAusnahme getSollzeitAusnahme(DateUtil datum);

	ISollzeitAusnahme createSollzeitAusnahme(DateUtil datum, Duration sollzeit, String bemerkung);

	IUrlaubAusnahme getUrlaubAusnahme(DateUtil datum);

	IDailymodel getDailymodel(DateUtil datum);

	/**
	 * The field-service daily model has its own lookup beside getDailymodel, and getAussendienst
	 * below answers the field-service question per day.
	 */
	IDailymodel getDailymodelAussendienst(DateUtil datum);

	WorkingDayModel getWorkingDayModel();

	List<? extends IUrlaub> getUrlaube(DateUtil datum);

	IWorkcontract getWorkContract(DateUtil datum);

	/**
	 * Spelled getWorkcontractVerleih with a lower c, unlike getWorkContract above.
	 */
	IWorkcontract getWorkcontractVerleih(DateUtil datum);

	List<? extends IManuelleBuchung> getManuelleBuchungen(Date datum);

	boolean getAussendienst(DateUtil datum);

	// --- organisation and rights ---

	Boolean getIsAdmin();

	/**
	 * getIsAdmin above returns a boxed Boolean, so assigning its result to a boolean throws
	 * NullPointerException when it is null; this method and the checks below return a plain
	 * boolean.
	 */
	boolean getIsAscAdmin();

	boolean isAdministrator();

	boolean isSystemUser();

	boolean isKundenAdmin();

	boolean isFLM(DateUtil datum);

	Team getTeam();

	Company getRootCompany();

	Company getAngestelltCompany();

	Location getGueltigeLocation();

	Location getLocationAtDate(DateUtil datum);

	Set<ISystemrolle> getAllPersonenSystemRollen();

	Collection<? extends ISystemrolle> getAllPaamGruppenknotenSystemrollen();

	/**
	 * The rights lookups narrow the roles by a tree element or a group node and a module image ID;
	 * for group nodes an extra unterhalb flag is passed, and the three role methods return a Set,
	 * a Collection and a List.
	 */
	List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMBaumelement(PaamBaumelement baumelement, String modulabbildID);

	List<? extends ISystemrolle> getSystemRollenWithRechtOnPAAMGruppenknoten(PaamGruppenknoten gruppenknoten, String modulabbildID,
			boolean unterhalb);

	Collection<Firmenrolle> getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson();

	boolean isAPVerantwortlicherIn(ProjektElement projektElement);

	boolean isAPVerantwortlicherIn(Ordnungsknoten ordnungsknoten);

	boolean isZugewiesenIn(Arbeitspaket arbeitspaket);

	// --- contact data ---

	List<Telefonnummer> getAllFaxNummern();

	List<Telefonnummer> getAllGeschaeftlichTelefonNummern();

	Telefonnummer getDefaultTelefonNummer();

	Telefonnummer getDefaultMobilNummer();

	Telefonnummer getDefaultMobilNummerPrivat();

	// --- favourites, history and black list of the modules ---

	void addToFavoriten(String modul, PersistentAdmileoObject object);

	/**
	 * Favourites are added and removed per object and module, while removeAllFavoriten takes only
	 * the module name.
	 */
	void removeFromFavoriten(String modul, PersistentAdmileoObject object);

	void removeAllFavoriten(String modul);

	List<PersistentEMPSObject> getHistory(String modul);

	/**
	 * setHistory takes a whole list for a module rather than one element at a time.
	 */
	void setHistory(List<PersistentEMPSObject> historyElements, String modul);

	List<FavoritenREM> getFavoritenREM();

	FavoritenREM createAndGetFavoritenREM(Person favorite);

	List<XPersonPersonBlacklisted> getXPersonPersonBlacklistedList();

	/**
	 * Takes one Person despite the List in its name.
	 */
	void createXPersonPersonBlacklistedList(Person person);
}
