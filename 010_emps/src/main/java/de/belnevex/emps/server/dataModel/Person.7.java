package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.IUrlaub;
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
import de.belnevex.emps.server.dataModel.interfaces.Woche;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.interfaces.bean.ISystemrolle;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;
import de.belnevex.emps.server.dataModel.projekte.Budget;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.ProjectVisibility;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import de.belnevex.emps.server.dataModel.rrm.XProjektelementFirmenrollePerson;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Person extends PersonBean implements OrganisationsElement,
		WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

	public DateUtil getEndezeit(Date theDate) {
		List<TimeBooking> timeBookings = getTimeBoookings(theDate);
		// At least two bookings are needed, so a single stamp (a start with no end yet) gives
		// null. The bookings are sorted by stempelzeit, so the last one is the latest.
		if (timeBookings.size() > 1) {
			return timeBookings.get(timeBookings.size() - 1).getStempelzeit();
		} else {
			return null;
		}
	}

	public DateUtil getStartzeit(Date theDate) {
		List<TimeBooking> timeBookings = getTimeBoookings(theDate);
		// The list is sorted ascending by stempelzeit, so the first entry is the earliest stamp of
		// the day.
		if (timeBookings.size() > 0) {
			return timeBookings.get(0).getStempelzeit();
		} else {
			return null;
		}
	}

	public List<TimeBooking> getTimeBoookings(Date date) {
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		// Only bookings of this person on the calendar day of date are selected.
		String selection = "person_id=" + getId() + " and " + attributEqualsDate("stempelzeit", date);
		return getAll(TimeBooking.class, selection, sort);
	}

	@Override
	public Company getAngestelltCompany() {
		// Walks up the team hierarchy from the current employing team to the first team that has a
		// company. If none is found, it falls back to getLastCompany.
		Team parent = getCurrentAngestelltTeam();
		while (parent != null) {
			if (parent.getCompany() != null) {
				return parent.getCompany();
			}
			parent = parent.getTeam();
		}

		return this.getLastCompany();
	}

	public Company getEinsatzCompany() {
		Team parent = getCurrentEinsatzTeam();
		while (parent != null) {
			if (parent.getCompany() != null) {
				return parent.getCompany();
			}
			parent = parent.getTeam();
		}
		return this.getLastCompany();
	}

	public Company getLastCompany() {
		// A stored last company wins. Otherwise the root company is derived from the contracts:
		// first from any contract with a separation date, then from the last contract.
		Company lastCompanyId = (Company) super.getLastCompanyId();
		if (lastCompanyId == null) {
			List<Workcontract> allWorkContract = this.getAllWorkContract();
			for (Workcontract workcontract : allWorkContract) {
				if (workcontract.getSeparationdate() != null) {
					return workcontract.getAngestelltTeam().getRootCompany();
				}
			}

			Workcontract lastWorkContract = this.getLastWorkContract();
			if (lastWorkContract != null) {
				return lastWorkContract.getAngestelltTeam().getRootCompany();
			}
		}

		return lastCompanyId;
	}

	@Override
	public Company getRootCompany() {
		// Climbs from the current employing team to its company. It then keeps moving to parent
		// companies while the parent is not a structure company. If there is no current team, the
		// result is null.
		PersistentEMPSObject parent = getCurrentAngestelltTeam();

		while (parent != null) {
			if (parent instanceof Team) {
				PersistentEMPSObject company = ((Team) parent).getCompany();
				if (company == null) {
					parent = ((Team) parent).getTeam();
				} else {
					parent = company;
				}
			} else if (parent instanceof Company) {
				Company company = ((Company) parent).getCompany();
				if (company != null && company.getStructure() == false) {
					parent = company;

				} else {
					// Stops at the first company whose parent is missing or is a structure
					// company.
					break;
				}
			}
		}

		return (Company) parent;
	}

	private Dependency getAllPersonenrollenDependency() {
		// Person roles are ordered by the priority of their company role.
		return getDependancy(XPersonFirmenrolle.class, Collections.singletonList("(select firmenrolle.prioritaet from firmenrolle where x_person_firmenrolle.firmenrolle_id = firmenrolle.id)"));
	}

	public List<XPersonFirmenrolle> getAllPersonenrollen() {
		return getLazyList(XPersonFirmenrolle.class, getAllPersonenrollenDependency().getDependencies());
	}

	@Override
	public Set<ISystemrolle> getAllPersonenSystemRollen() {
		Set<ISystemrolle> ret = new HashSet<ISystemrolle>();
		for (XPersonFirmenrolle firmenrolle : getAllPersonenrollen()) {
			// Several roles sharing one system role collapse into a single set entry.
			ret.add(firmenrolle.getFirmenrolle().getSystemrolle());
		}
		return ret;
	}

	public List<XProjektelementFirmenrollePerson> getAllProjektrollen() {
		return getLazyList(XProjektelementFirmenrollePerson.class, getDependants(XProjektelementFirmenrollePerson.class));
	}

	public void setAustrittsdatum(Date d) {
		Workcontract w = getLastWorkContract();
		// Sets the separation date on the last contract. Without any contract this throws.
		w.setSeparationdate(d);
	}

	public List<Budget> getAllBudgets() {
		return getLazyList(Budget.class, getDependants(Budget.class));
	}

	public List<KostenBuchung> getAllKostenbuchungen() {
		return getLazyList(KostenBuchung.class, getDependants(KostenBuchung.class, "person_id_angelegt"));
	}

	@SuppressWarnings("unchecked")
	public List<Fingerprint> getAllFingerprints() {
		return getLazyList(Fingerprint.class, getDependants(Fingerprint.class, "person_id"));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<ProjektElement> getAllProjektElementeWherePersonIsAnsprechpartner() {
		// Assignments as project, technical and commercial contact are concatenated. A project
		// element named in several roles appears once per role.
		List ret = new ArrayList();
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "proj_person_id")));
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "techn_person_id")));
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "kaufm_person_id")));

		return ret;
	}

	public boolean isImportiert() {
		// A person with neither a contract nor a team counts as imported.
		if (getLastWorkContract() == null && getTeam() == null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isPassive(Company company) {
		return isAusstrittAusOrgaStructure(company) || isAbwesendImVertrag();
	}

	public boolean isAbwesendImVertrag() {
		Workcontract w = getCurrentWorkcontract();
		return w != null && w.getAbwesenheitsart() != null;
	}

	public void addPersonenrolle(Firmenrolle fr) {
		// Only roles whose system role is a personal right may be attached to a person.
		if (!fr.getSystemrolle().getIsPersonenrecht()) {
			throw new RuntimeException("Muss Personenrecht sein!");
		}

		HashMap<String, Object> a = new HashMap<String, Object>();
		a.put("person_id", this);
		a.put("firmenrolle_id", fr);
		createObject(XPersonFirmenrolle.class, a);
	}
	
	@Override
	public OrganisationsElement getParent() {
		return this.getCurrentAngestelltTeam();
	}

	@Override
	public IRollenHolder getParentRollenHolder() {
		OrganisationsElement parent = getParent();
		return parent instanceof IRollenHolder ? (IRollenHolder) parent : null;
	}

	@Override
	public boolean isAPVerantwortlicherIn(ProjektElement pe) {
		boolean ret = false;
		// When the visibility map is absent, AP responsibility is reported as false.
		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM().getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null) {
				ret = projectVisibility.isVisibleWegenAPVerantwortung();
			}
		}
		return ret;
	}

	public boolean isZugewiesenIn(ProjektElement pe) {
		boolean ret = false;
		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM().getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null) {
				ret = projectVisibility.isVisibleWegenZuweisung();
			}
		} else {
			ret = true;
		}

		return ret;
	}

	public boolean isAEMVorgangsverantwortlicherIn(ProjektElement pe) {
		boolean ret = false;
		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM().getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null) {
				ret = projectVisibility.isVisibleWegenAEMVerantwortlich();
			}
		}
		return ret;
	}

	public boolean isAEMVorgangsverantwortlicherIn(Ordnungsknoten ok) {
		// Client calls are forwarded to the server, which then searches the node's projects and
		// all child nodes recursively.
		if (!isServer()) {
			return (Boolean) executeOnServer(ok);
		}
		boolean ret = false;
		for (ProjektElement pe : ok.getProjekte()) {
			if (isAEMVorgangsverantwortlicherIn(pe)) {
				ret = true;
				break;
			}
		}

		if (!ret) {
			for (Ordnungsknoten okChild : ok.getChildren()) {
				if (isAEMVorgangsverantwortlicherIn(okChild)) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	public boolean isZugewiesenIn(Ordnungsknoten ok) {
		if (!isServer()) {
			return (Boolean) executeOnServer(ok);
		}
		boolean ret = false;
		for (ProjektElement pe : ok.getProjekte()) {
			if (isZugewiesenIn(pe)) {
				ret = true;
				break;
			}
		}

		if (!ret) {
			for (Ordnungsknoten okChild : ok.getChildren()) {
				if (isZugewiesenIn(okChild)) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	@Override
	public boolean isAPVerantwortlicherIn(Ordnungsknoten ok) {
		if (!isServer()) {
			return (Boolean) executeOnServer(ok);
		}
		boolean ret = false;
		for (ProjektElement pe : ok.getProjekte()) {
			if (isAPVerantwortlicherIn(pe)) {
				ret = true;
				break;
			}
		}

		if (!ret) {
			for (Ordnungsknoten okChild : ok.getChildren()) {
				if (isAPVerantwortlicherIn(okChild)) {
					ret = true;
					break;
				}
			}
		}
		return ret;
	}

	@Override
	public boolean isZugewiesenIn(Arbeitspaket ap) {
		for (IAbstractAPZuordnung zuordnung : ap.getZuordnungen()) {
			if (zuordnung instanceof APZuordnungPerson && this.equals(((APZuordnungPerson) zuordnung).getPerson_2())) {
				return true;
			}

			// A team assignment matches only the person's own team, never parent teams.
			if (zuordnung instanceof APZuordnungTeam && getTeam() != null && getTeam().equals(((APZuordnungTeam) zuordnung).getTeam())) {
				return true;
			}
		}

		return false;
	}

	public List<Stundenbuchung> getStundenbuchungenInMonth(int month, int year) {
		// month is zero-based as in DateUtil, while the SQL date_part is one-based, hence month +
		// 1.
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and date_part('month', " + "buchungszeit" + ")=" + (month + 1) + " and date_part('year', " + "buchungszeit" + ")=" + year, null);
	}

	public List<Stundenbuchung> getAllStundenbuchungAtDate(Date date) {
		// The client filters the month's bookings locally by day. A null date yields an empty list
		// on the client side only.
		if (!isServer()) {
			List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
			if (date != null) {
				DateUtil util = new DateUtil(date);
				for (Stundenbuchung buchung : getStundenbuchungenInMonth(util.getMonth(), util.getYear())) {
					if (DateUtil.equals(buchung.getBuchungszeit(), date)) {
						ret.add(buchung);
					}
				}
			}
			return ret;
		} else {
			return getAll(Stundenbuchung.class, "person_id=" + getId() + " and " + attributEqualsDate("buchungszeit", date), null);
		}
	}

	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		// Both end dates are included explicitly, in addition to the between range.
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and (" + attributBetweenDates("stand_geleistet", from, to) + " or " + attributEqualsDate("stand_geleistet", from) + " or " + attributEqualsDate("stand_geleistet", to) + ")", Arrays.asList("stand_geleistet"));
	}

	@SuppressWarnings("unchecked")
	private List<TimeBooking> getAllTimeBooking() {
		return getLazyList(TimeBooking.class, getDependants(TimeBooking.class));
	}

	@SuppressWarnings("unchecked")
	public List<PaamAufgabe> getAllPaamAufgabenBearbeiter() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "bearbeiter_id"));
	}

	@SuppressWarnings("unchecked")
	public List<PaamAufgabe> getAllPaamAufgabenInitiator() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "initiator_id"));
	}

	@SuppressWarnings("unchecked")
	public List<PaamAufgabe> getAllPaamAufgabenErsteller() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "ersteller_id"));
	}

	@SuppressWarnings("unchecked")
	public List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitungBearbeiter() {
		return getLazyList(PaamAufgabenverarbeitung.class, getDependants(PaamAufgabenverarbeitung.class, "bearbeiter_id"));
	}

	@SuppressWarnings("unchecked")
	public List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitungErsteller() {
		return getLazyList(PaamAufgabenverarbeitung.class, getDependants(PaamAufgabenverarbeitung.class, "ersteller_id"));
	}

	@SuppressWarnings("unchecked")
	private List<Stellenbearbeiter> getAllStellenbearbeiter() {
		return getLazyList(Stellenbearbeiter.class, getDependants(Stellenbearbeiter.class));
	}

	@SuppressWarnings("unchecked")
	private List<Stellenbearbeiter> getAllPlankosten() {
		return getLazyList(Plankosten.class, getDependants(Plankosten.class));
	}

	public List<Stundenbuchung> getAllStundenbuchung() {
		return getLazyList(Stundenbuchung.class, getDependants(Stundenbuchung.class));
	}

	public boolean isBuchungspflichtig() {
		Workcontract workContract = this.getCurrentWorkcontract();
		boolean ret = false;
		if (workContract != null) {
			ret = workContract.isBuchungspflichtig();
		}
		return ret;
	}

	public Map<DateUtil, Duration> getSollStunden(final DateUtil von, DateUtil bis, boolean useBalanceDay) {
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, useBalanceDay);
		}
		// Runs on the server only; a client call is forwarded with the same arguments. Each date
		// from von to bis becomes a key, and a day with no computable Sollzeit maps to null.
		return DateUtil.getDates(von, bis).stream().collect(HashMap::new, (m, d) -> m.put(d, getSollStunden(d, useBalanceDay)), HashMap::putAll);
	}

	/**
	 * Sollstunden eines Tages nach Abzug von Urlaub und Feiertag.
	 * 
	 * @return die Sollzeit einer festen Ausnahme, falls es eine gibt, sonst
	 *         die berechnete Sollzeit oder null, wenn sie sich nicht ermitteln
	 *         laesst.
	 */
	public Duration getSollStunden(DateUtil theDate, boolean useBalanceDay) {
		// A fixed Sollzeit exception takes priority over both the balance day and the calendar
		// calculation; its value is returned without any deduction for vacation or holiday.
		if (!isServer()) {
			return (Duration) executeOnServer(theDate, useBalanceDay);
		}
		ISollzeitAusnahme sollzeiAusnahme = getSollzeitAusnahme(theDate);
		if (sollzeiAusnahme != null) {
			return sollzeiAusnahme.getSollzeit();
		}

		IBalanceDay balanceDay = this.getBalanceDay(theDate);
		if (balanceDay != null && useBalanceDay) {
			Duration sollAsDuration = balanceDay.getSollAsDuration();
			if (sollAsDuration != null) {
				// Den Urlaub beachten:
				double urlaubsAnteil = 0;
				for (Urlaub urlaub : getUrlaube(theDate)) {
					// On the balance-day path, vacation is deducted only when no Urlaub exception
					// exists for the day. Rejected vacations never count.
					if (getUrlaubAusnahme(theDate) == null && urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
						IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
						if (abwesenheitsartAnTag.getSoll0()) {
							// The factor times the rating percent gives the share of the day taken
							// by this vacation. For example, factor 0.5 at rating 100 gives 0.5,
							// so 8h becomes 4h. Several vacations on one day add up, so the share
							// can exceed 1 and turn the result negative.
							urlaubsAnteil += (urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0);
						}
					}
				}
				// The balance day's Soll is reduced by the vacation share only. The holiday share
				// is not applied on this path.
				Duration sollZeit = sollAsDuration.minus(sollAsDuration.mult(urlaubsAnteil));
				return sollZeit;
			} else {
				// A balance day without a Soll makes the whole day unknown. There is no fallback
				// to the Schichtplan.
				return null;
			}
		} else {
			// Den Urlaub beachten:
			double urlaubsAnteil = 0;
			for (Urlaub urlaub : getUrlaube(theDate)) {
				if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
					IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
					if (abwesenheitsartAnTag.getSoll0()) {
						urlaubsAnteil += (urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0);
					}
				}
			}

			// A null holiday share means no deduction; toMinuten treats it as 0.
			Double feiertagsAnteil = null;
			feiertagsAnteil = getFeiertagsanteil(theDate);

			// Schichtplan bzw. Zeitmodell...
			Workcontract workcontract = getWorkContract(theDate);
			// Without a work contract on the date, no Sollzeit can be derived.
			if (workcontract == null)
				return null;

			Schichtplan schichtplan = getSchichtplan(theDate);
			if (schichtplan != null) {
				Woche weekmodel = schichtplan.getSchichtplanWeekmodel(theDate);
				if (weekmodel == null)
					return null;

				// Hours from the week model of the day's Schichtplan, reduced first by the holiday
				// share and then by the vacation share.
				return toMinuten(weekmodel.getStunden(theDate, this), feiertagsAnteil, urlaubsAnteil);
			} else {
				return null;
			}
		}
	}

	/**
	 * Ermittelt den Anteil eines Feiertages.
	 */
	public Double getFeiertagsanteil(DateUtil theDate) {
		Double feiertagsAnteil = null;
		// Only day type 13 is treated as a holiday; every other type yields null.
		if (getDayType(theDate) == 13) { // TYP="Feiertag"
			Location location = getLocationAtDate(theDate);
			if (location == null) {
				return null;
			}
			XBankholidayLocation xfeier = location.getXBankholidayLocation(theDate);
			if (xfeier == null) {
				return null;
			}
			Double valuation = xfeier.getValuation();
			// A holiday without a valuation leaves the share null, the same as a day with no
			// holiday deduction.
			if (valuation == null) {
				valuation = 0d;
			} else {
				feiertagsAnteil = valuation;
			}
		}
		return feiertagsAnteil;
	}

	/**
	 * Wendet gegebenen Feiertagsanteil und Urlaubsanteil auf gegebene
	 * Sollstunden an.
	 */
	private Duration toMinuten(Duration duration, Double feiertagsAnteil, double urlaubsAnteil) {
		if (duration == null) {
			return null;
		}
		if (feiertagsAnteil == null) {
			feiertagsAnteil = 0d;
		}
		// The deductions multiply rather than add. With 8h, holiday 0.5 and vacation 0.5, the
		// result is 8 - 4 = 4, then 4 - 2 = 2h, not 0.
		Duration sollZeitNachAbzugFeiertag = duration.minus(duration.mult(feiertagsAnteil));
		Duration sollZeit = sollZeitNachAbzugFeiertag.minus(sollZeitNachAbzugFeiertag.mult(urlaubsAnteil));
		return sollZeit;
	}

	public Education getEducation() {
		return (Education) super.getEducationId();
	}

	public void setEducation(Education education) {
		super.setEducationId(education);
	}
	
	public void setSchulabschluss(Schulabschluss schulabschluss) {
		super.setSchulabschlussId(schulabschluss);
	}

	public Schulabschluss getSchulabschluss() {
		return (Schulabschluss) super.getSchulabschlussId();
	}

	public void setFamilystatus(Familystatus familystatus) {
		super.setFamilystatusId(familystatus);
	}

	public Familystatus getFamilystatus() {
		return (Familystatus) super.getFamilystatusId();
	}
	
	/**
	 * get current activity, when currents workcontract has activity
	 * 
	 * @return Activity or null, if null
	 */
	public Activity getCurrentActivity() {
		if (getCurrentWorkcontract() != null) {
			return getCurrentWorkcontract().getActivity();
		} else {
			return null;
		}
	}
}
