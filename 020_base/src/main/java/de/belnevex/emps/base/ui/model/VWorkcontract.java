/*
 * VWorkcontract holds an editable, unsaved copy of one work contract for a person and notifies
 * registered listeners with a VirtualObjectFeld key each time a setter changes a value. fill()
 * loads the fields either from the attached Workcontract or from one of the person's earlier
 * contracts, and then fires a single ALL event. create(Person) builds a Workcontract from the
 * staged values by one of three routes and then writes the remaining fields onto it in
 * takeChanges(). The fields are shared state that the setters keep consistent: company and
 * angestelltTeam clear each other, and the time-recording mode and its boolean clear the fields
 * that depend on them.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.action.interfaces.IBeschreibung;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.PersonenStatus;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import java.util.LinkedList;
import java.util.List;

public class VWorkcontract implements IBeschreibung {

	/**
	 * Chosen time-recording mode: create() turns it into the contract's boolean flags, and fill()
	 * derives it back from those flags; NON means the person takes no part in time recording.
	 */
	public enum Zeiterfassung {
		INTERN, EXTERN, LAUT_SOLLZEIT, NUR_AUSSENDIENST, MANUELL, NON
	}

	/**
	 * Read only by create() when the mode is MANUELL: STUNDEN sets manuellBuchenStunden, ZEIT sets
	 * manuellBuchenZeit, and NON sets neither flag.
	 */
	public enum Manuell {
		STUNDEN, ZEIT, NON
	}

	/**
	 * Listeners are called in the order they were added; one added twice is called twice, and
	 * removeListener drops only its first occurrence. The list must not be changed from inside a
	 * changed() callback, because the LinkedList iterator in fireListener would then throw
	 * ConcurrentModificationException.
	 */
	private final List<IVirtualObjectChangeListener> listner = new LinkedList<IVirtualObjectChangeListener>();
	/**
	 * Null until create() or setWorkcontract() supplies a contract; willBeNew() and fill() branch
	 * on this.
	 */
	private Workcontract workcontract;

	private DateUtil eintritt;
	private DateUtil austritt;
	private DateUtil validFrom;
	private DateUtil validTo;
	private Team angestelltTeam;
	private Team einsatzTeam;
	private Costcentre costcentre;
	private Location standort;
	private AbwesenheitsartImVertrag abwesenheitsart;
	private Schichtplan schichtplan;
	private boolean arbeitnehmerueberlassung;
	private PersonenStatus zusatz;
	private boolean zeiterfassung;
	private boolean buchungspflicht;
	private Activity leistungsart;
	private boolean gleitzeit;
	private Workingtimemodel arbeitszeitmodell;
	private Dailymodel arbeitszeitmodellAussendienst;
	private String beschreibung;
	private Costcentre flmCostcentre;
	private Person person;
	private boolean aussendienst;
	/**
	 * Changes where fill() takes its values from and how create() sets angestelltTeam; its setter
	 * fires no event.
	 */
	private boolean verleihstatus;
	private Zeiterfassung enumZeiterfassung = Zeiterfassung.NON;
	private Manuell manuell = Manuell.NON;
	/**
	 * At most one of company and angestelltTeam is set through the setters, since each setter
	 * clears the other field.
	 */
	private Company company;
	private boolean personaleinsatzplanung;

	/**
	 * The person stored here is needed by fill() whenever workcontract is null; create() takes its
	 * own person argument instead.
	 */
	public VWorkcontract(Person person) {
		this.person = person;
	}

	public VWorkcontract() {

	}

	public Workcontract getWorkcontract() {
		return workcontract;
	}

	public void setWorkcontract(Workcontract workcontract) {
		this.workcontract = workcontract;
	}

	public void addListener(IVirtualObjectChangeListener virtualObjectChangeListener) {
		listner.add(virtualObjectChangeListener);
	}

	public void removeListener(IVirtualObjectChangeListener virtualObjectChangeListener) {
		listner.remove(virtualObjectChangeListener);
	}

	public DateUtil getEintritt() {
		return eintritt;
	}

	public DateUtil getAustritt() {
		return austritt;
	}

	public DateUtil getValidFrom() {
		return validFrom;
	}

	public DateUtil getValidTo() {
		return validTo;
	}

	public Team getAngestelltTeam() {
		return angestelltTeam;
	}

	public Team getEinsatzTeam() {
		return einsatzTeam;
	}

	public Costcentre getCostcentre() {
		return costcentre;
	}

	public Location getStandort() {
		return standort;
	}

	public AbwesenheitsartImVertrag getAbwesenheitsart() {
		return abwesenheitsart;
	}

	public Schichtplan getSchichtplan() {
		return schichtplan;
	}

	public boolean getArbeitnehmerueberlassung() {
		return arbeitnehmerueberlassung;
	}

	public boolean getPersonaleinsatzplanung() {
		return personaleinsatzplanung;
	}

	public PersonenStatus getZusatz() {
		return zusatz;
	}

	public Zeiterfassung getEnumZeiterfassung() {
		return enumZeiterfassung;
	}

	public Manuell getManuell() {
		return manuell;
	}

	public boolean getZeiterfassung() {
		return zeiterfassung;
	}

	public Activity getLeistungsart() {
		return leistungsart;
	}

	public boolean getGleitzeit() {
		return gleitzeit;
	}

	public Workingtimemodel getArbeitszeitmodell() {
		return arbeitszeitmodell;
	}

	public Dailymodel getArbeitszeitmodellAussendienst() {
		return arbeitszeitmodellAussendienst;
	}

	public Company getFLMCompany() {
		return company;
	}

	@Override
	public String getBeschreibung() {
		return beschreibung;
	}

	public void setEintritt(DateUtil eintritt) {
		this.eintritt = eintritt;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_EINTRITT);
	}

	public void setAustritt(DateUtil austritt) {
		this.austritt = austritt;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_AUSTRITT);
	}

	public void setValidFrom(DateUtil validFrom) {
		this.validFrom = validFrom;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_VALIDFROM);
	}

	public void setValidTo(DateUtil validTo) {
		this.validTo = validTo;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_VALIDTO);
	}

	/**
	 * Clearing company keeps getAngestelltParent() and create() from still choosing the company
	 * route.
	 */
	public void setAngestelltTeam(Team angestelltTeam) {
		this.company = null;
		this.angestelltTeam = angestelltTeam;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_ANGESTELLTTEAM);
	}

	public void setEinsatzTeam(Team einsatzTeam) {
		this.einsatzTeam = einsatzTeam;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_EINSATZTEAM);

	}

	/**
	 * The single ZEITERFASSUNGENUM event covers every dependent field cleared here, so listeners
	 * must re-read them all. NON clears zeiterfassung, buchungspflicht and all three model and
	 * activity references. Every other mode sets zeiterfassung true, and only INTERN keeps
	 * arbeitszeitmodell.
	 */
	public void setEnumZeiterfassung(Zeiterfassung zeiterfassung) {
		this.enumZeiterfassung = zeiterfassung;
		switch (enumZeiterfassung) {
		case NON:
			this.zeiterfassung = false;
			this.arbeitszeitmodell = null;
			this.buchungspflicht = false;
			this.leistungsart = null;
			this.arbeitszeitmodellAussendienst = null;
			break;
		case EXTERN:
			this.zeiterfassung = true;
			this.arbeitszeitmodell = null;
			break;
		case INTERN:
			this.zeiterfassung = true;
			break;
		case LAUT_SOLLZEIT:
			this.zeiterfassung = true;
			this.arbeitszeitmodell = null;
			break;
		case MANUELL:
			this.zeiterfassung = true;
			this.arbeitszeitmodell = null;
			break;
		case NUR_AUSSENDIENST:
			this.zeiterfassung = true;
			this.arbeitszeitmodell = null;
			break;
		default:
			break;
		}

		fireListener(VirtualObjectFeld.VWORKCONTRACT_ZEITERFASSUNGENUM);

	}

	public void setCostcentre(Costcentre costcentre) {
		this.costcentre = costcentre;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_KOSTENSTELLE);

	}

	public void setStandort(Location standort) {
		this.standort = standort;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_STANDORT);
	}

	public void setAbwesenheitsart(AbwesenheitsartImVertrag abwesenheitsart) {
		this.abwesenheitsart = abwesenheitsart;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_ABWESENHEITSART);
	}

	public void setSchichtplan(Schichtplan schichtplan) {
		this.schichtplan = schichtplan;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_SCHICHTPLAN);
	}

	public void setArbeitnehmerueberlassung(boolean arbeitnehmerueberlassung) {
		this.arbeitnehmerueberlassung = arbeitnehmerueberlassung;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_ARBEITNEHMERUEBERLASSUNG);
	}

	public void setPersonaleinsatzplanung(boolean personaleinsatzplanung) {
		this.personaleinsatzplanung = personaleinsatzplanung;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_PERSONALEINSATZPLANUNG);
	}

	public void setZusatz(PersonenStatus zusatz) {
		this.zusatz = zusatz;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_ZUSATZ);
	}

	public void setManuell(Manuell manuell) {
		this.manuell = manuell;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_MANUELL);
	}

	/**
	 * Switching off has the same effect as mode NON. Switching on leaves enumZeiterfassung as it
	 * was, so the mode can still read NON while zeiterfassung is true.
	 */
	public void setZeiterfassung(boolean zeiterfassung) {
		this.zeiterfassung = zeiterfassung;
		if (!zeiterfassung) {
			enumZeiterfassung = Zeiterfassung.NON;
			this.arbeitszeitmodell = null;
			this.buchungspflicht = false;
			this.leistungsart = null;
			this.arbeitszeitmodellAussendienst = null;
		}

		fireListener(VirtualObjectFeld.VWORKCONTRACT_ZEITERFASSUNG);

	}

	public void setLeistungsart(Activity leistungsart) {
		this.leistungsart = leistungsart;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_LEISTUNGSART);
	}

	public void setGleitzeit(boolean gleitzeit) {
		this.gleitzeit = gleitzeit;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_GLEITZEIT);
	}

	public void setArbeitszeitmodell(Workingtimemodel arbeitszeitmodell) {
		this.arbeitszeitmodell = arbeitszeitmodell;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_ARBEITSZEITMODELL);
	}

	public void setArbeitszeitmodellAussendienst(Dailymodel arbeitszeitmodellAussendienst) {
		this.arbeitszeitmodellAussendienst = arbeitszeitmodellAussendienst;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_ARBEITSZEITMODELLAUSSENDIENST);
	}

	/**
	 * Clears angestelltTeam, which gives the company route priority in create() and makes
	 * getAngestelltParent() return the company.
	 */
	public void setFLMCompany(Company company) {
		this.angestelltTeam = null;
		this.company = company;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_COMPANY);
	}

	@Override
	public void setBeschreibung(String beschreibung) {
		this.beschreibung = beschreibung;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_BESCHREIBUNG);
	}

	/**
	 * Precondition: with verleihstatus, the person must have a contract valid at validFrom,
	 * because its angestelltTeam replaces the staged one before the contract is built.
	 */
	public void create(Person person) {
		if (verleihstatus) {
			final Workcontract contractAtValidFrom = person.getWorkContract(validFrom);
			angestelltTeam = contractAtValidFrom.getAngestelltTeam();
		}

		boolean nimmtAnZeiterfassungTeil = false;
		boolean manuellBuchenStunden = false;
		boolean manuellBuchenZeit = false;
		boolean externeZeiterfassung = false;
		boolean arbeitszeitLautSollzeit = false;
		boolean nurAussendienstManager = false;

		// Turns the mode into the six flags. For example, MANUELL with ZEIT gives
		// nimmtAnZeiterfassungTeil and manuellBuchenZeit true and the rest false, while NON leaves
		// all six false.
		switch (enumZeiterfassung) {
		case EXTERN:
			externeZeiterfassung = true;
			nimmtAnZeiterfassungTeil = true;
			break;
		case INTERN:
			nimmtAnZeiterfassungTeil = true;
			break;
		case LAUT_SOLLZEIT:
			arbeitszeitLautSollzeit = true;
			nimmtAnZeiterfassungTeil = true;
			break;
		case MANUELL:
			nimmtAnZeiterfassungTeil = true;
			switch (manuell) {
			case STUNDEN:
				manuellBuchenStunden = true;
				break;
			case ZEIT:
				manuellBuchenZeit = true;
				break;
			default:
				break;
			}
			break;
		case NUR_AUSSENDIENST:
			nurAussendienstManager = true;
			nimmtAnZeiterfassungTeil = true;
			break;
		default:
			break;
		}

		// Route 1 adds the person to the company. Route 2 builds a first contract from the two
		// teams. Route 3 copies the last contract, passing validTo and verleihstatus. Routes 1 and
		// 3 then set the mode flags one by one, while route 2 receives them as arguments.
		if (company != null) {
			workcontract = company.addPerson(person, true, validFrom);
			workcontract.setValidFrom(validFrom);
			workcontract.setManuellBuchenStunden(manuellBuchenStunden);
			workcontract.setManuellBuchenZeit(manuellBuchenZeit);
			workcontract.setExterneZeiterfassung(externeZeiterfassung);
			workcontract.setArbeitszeitLautSollzeit(arbeitszeitLautSollzeit);
			workcontract.setZeiterfassung(nimmtAnZeiterfassungTeil);
			workcontract.setAussendienst(nurAussendienstManager);
		} else if (person.getLastWorkContract() == null) {
			// The final false argument is always passed here regardless of the staged state.
			workcontract = person.createAndGetWorkContract(angestelltTeam, einsatzTeam, validFrom, manuellBuchenStunden,
					manuellBuchenZeit, nurAussendienstManager, nimmtAnZeiterfassungTeil, externeZeiterfassung,
					arbeitszeitLautSollzeit, false);
		} else {
			// The flags are set after copying, so they replace whatever the copied contract
			// carried.
			workcontract = person.getLastWorkContract().createWorkContractByCopyLast(angestelltTeam, person, validFrom,
					validTo, verleihstatus);

			workcontract.setManuellBuchenStunden(manuellBuchenStunden);
			workcontract.setManuellBuchenZeit(manuellBuchenZeit);
			workcontract.setAussendienst(nurAussendienstManager);
			workcontract.setZeiterfassung(nimmtAnZeiterfassungTeil);
			workcontract.setExterneZeiterfassung(externeZeiterfassung);
			workcontract.setArbeitszeitLautSollzeit(arbeitszeitLautSollzeit);
		}

		// Runs for all three routes, so the staged team, costcentre, dates and other fields
		// override anything the route or the copy produced.
		takeChanges();
	}

	/**
	 * True until create() or setWorkcontract() assigns a contract.
	 */
	public boolean willBeNew() {
		return workcontract == null;
	}

	/**
	 * Requires a non-null workcontract, so it is only called at the end of create(). The
	 * contract's team is set to einsatzTeam, not to angestelltTeam.
	 */
	private void takeChanges() {
		workcontract.setTeam(einsatzTeam);
		workcontract.setCostcentre(costcentre);
		workcontract.setFlmCostcentre(flmCostcentre);
		workcontract.setEntrydate(eintritt);
		workcontract.setSeparationdate(austritt);
		workcontract.setValidTo(validTo);
		workcontract.setBuchungspflicht(buchungspflicht);
		workcontract.setActivity(leistungsart);
		workcontract.setSchichtplan(schichtplan);
		workcontract.setAbwesenheitsartImVertrag(abwesenheitsart);
		workcontract.setGleitzeitAktiv(gleitzeit);
		workcontract.setWorkingtimemodel(arbeitszeitmodell);
		workcontract.setDailymodelAussendienst(arbeitszeitmodellAussendienst);
		workcontract.setLocation(standort);
		workcontract.setBemerkung(beschreibung);
		workcontract.setPersonenStatus(zusatz);
		workcontract.setIsArbeitnehmerueberlassung(arbeitnehmerueberlassung);
		workcontract.setIsVerleihStatus(isVerleihstatus());
		workcontract.setPersonaleinsatzplanFreigegeben(personaleinsatzplanung);
	}

	/**
	 * Called after each setter has stored its value, so listeners read the new state.
	 */
	private void fireListener(VirtualObjectFeld feld) {
		for (IVirtualObjectChangeListener element : listner) {
			element.changed(feld);
		}
	}

	/**
	 * Unlike most setters, this one fires no event.
	 */
	public void setFlmCostcentre(Costcentre flmCostcentre) {
		this.flmCostcentre = flmCostcentre;
	}

	/**
	 * For a new contract, validFrom defaults to the person's server date. In the non-Verleih case
	 * it moves to the day after the last contract's validTo, so a last contract ending on the 31st
	 * gives a validFrom of the 1st. austritt and validTo are loaded only from an attached
	 * contract; otherwise they keep their current values.
	 */
	public void fill() {
		Workcontract tmpWorkcontract = null;
		if (workcontract == null) {
			validFrom = person.getServerDate();
			// Falls back to the last contract of any kind when the person has no Verleih contract,
			// and keeps the server date as validFrom.
			if (verleihstatus) {
				final Workcontract lastVerleihWorkcontract = person.getLastVerleihWorkcontract();
				if (lastVerleihWorkcontract != null) {
					tmpWorkcontract = lastVerleihWorkcontract;
				} else {
					tmpWorkcontract = person.getLastWorkContract();
				}
			} else {
				tmpWorkcontract = person.getLastWorkContract();
				if (tmpWorkcontract != null && tmpWorkcontract.getValidTo() != null) {
					validFrom = tmpWorkcontract.getValidTo().addDay(1);
				}
			}
		} else {
			tmpWorkcontract = getWorkcontract();
			austritt = tmpWorkcontract.getSeparationdate();
			validFrom = tmpWorkcontract.getValidFrom();
			validTo = tmpWorkcontract.getValidTo();
		}

		// With no source contract, only validFrom has changed, but listeners still receive ALL.
		if (tmpWorkcontract != null) {
			eintritt = tmpWorkcontract.getEntrydate();
			angestelltTeam = tmpWorkcontract.getAngestelltTeam();
			einsatzTeam = tmpWorkcontract.getTeam();
			costcentre = tmpWorkcontract.getCostcentre();
			standort = tmpWorkcontract.getLocation();
			schichtplan = tmpWorkcontract.getSchichtplan();
			zusatz = tmpWorkcontract.getPersonenStatus();
			zeiterfassung = true;

			// The mode is derived by priority: manual hours, then manual time, Aussendienst,
			// external recording, LAUT_SOLLZEIT, and finally INTERN when a working-time model
			// exists. A contract with both manuellBuchenZeit and externeZeiterfassung yields
			// MANUELL/ZEIT. In the non-manual branches, manuell keeps its previous value.
			if (tmpWorkcontract.getManuellBuchenStunden()) {
				manuell = Manuell.STUNDEN;
				enumZeiterfassung = Zeiterfassung.MANUELL;
			} else if (tmpWorkcontract.getManuellBuchenZeit()) {
				manuell = Manuell.ZEIT;
				enumZeiterfassung = Zeiterfassung.MANUELL;
			} else if (tmpWorkcontract.getAussendienst()) {
				enumZeiterfassung = Zeiterfassung.NUR_AUSSENDIENST;
			} else if (tmpWorkcontract.getExterneZeiterfassung()) {
				enumZeiterfassung = Zeiterfassung.EXTERN;
			} else if (tmpWorkcontract.getArbeitszeitLautSollzeit()) {
				enumZeiterfassung = Zeiterfassung.LAUT_SOLLZEIT;
			} else if (tmpWorkcontract.getWorkingtimemodel() != null) {
				enumZeiterfassung = Zeiterfassung.INTERN;
			}else {
				zeiterfassung = false;
				enumZeiterfassung = Zeiterfassung.NON;
			}

			// These values are assigned directly instead of through the setters, so the clearing
			// rules in setEnumZeiterfassung do not apply. An EXTERN contract can therefore still
			// load its arbeitszeitmodell here, and company is never loaded.
			buchungspflicht = tmpWorkcontract.getBuchungspflicht();
			leistungsart = tmpWorkcontract.getActivity();
			gleitzeit = tmpWorkcontract.getGleitzeitAktiv();
			arbeitszeitmodell = tmpWorkcontract.getWorkingtimemodel();
			arbeitszeitmodellAussendienst = tmpWorkcontract.getDailymodelAussendienst();
			beschreibung = tmpWorkcontract.getBeschreibung();
			abwesenheitsart = tmpWorkcontract.getAbwesenheitsart();
			arbeitnehmerueberlassung = tmpWorkcontract.getIsArbeitnehmerueberlassung();
			personaleinsatzplanung = tmpWorkcontract.getPersonaleinsatzplanFreigegeben();
			flmCostcentre = tmpWorkcontract.getFlmCostcentre();
		}

		// One ALL event replaces the per-field events the setters would have fired.
		fireListener(VirtualObjectFeld.ALL);
	}

	public boolean getAussendienst() {
		return aussendienst;
	}

	public void setAussendienst(boolean aussendienst) {
		this.aussendienst = aussendienst;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_AUSSENDIENST);

	}

	public boolean isVerleihstatus() {
		return verleihstatus;
	}

	/**
	 * Fires no event, so listeners are not told when the source used by fill() and create()
	 * changes.
	 */
	public void setVerleihstatus(boolean verleihstatus) {
		this.verleihstatus = verleihstatus;

	}

	/**
	 * Returns the stored Costcentre typed as Object, so callers must cast it.
	 */
	public Object getFlmCostcentre() {
		return flmCostcentre;
	}

	/**
	 * Company wins when both are set, which can happen after fill() loads angestelltTeam without
	 * clearing company; returns null when neither is set.
	 */
	public OrganisationsElement getAngestelltParent() {
		if (company != null) {
			return company;
		} else if (angestelltTeam != null) {
			return angestelltTeam;
		} else {
			return null;
		}
	}

	public boolean getBuchungspflicht() {
		return buchungspflicht;
	}

	/**
	 * A null argument throws NullPointerException when it is unboxed into the primitive field.
	 */
	public void setBuchungspflicht(Boolean buchungspflicht) {
		this.buchungspflicht = buchungspflicht;
		fireListener(VirtualObjectFeld.VWORKCONTRACT_BUCHUNGSPFLICHT);
	}

}
