package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.WebPaamAufgabe;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.base.SQLExpressions;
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
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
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
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
		KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt,
		IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource,
		IAuslastungsgruppe, WebPerson {

	@Override
	public Set<ISystemrolle> getAllPersonenSystemRollen() {
		Set<ISystemrolle> ret = new HashSet<ISystemrolle>();
		for (XPersonFirmenrolle firmenrolle : getAllPersonenrollen()) {
			ret.add(firmenrolle.getFirmenrolle().getSystemrolle());
		}

		return ret;
	}

	public List<XProjektelementFirmenrollePerson> getAllProjektrollen() {
		return getLazyList(XProjektelementFirmenrollePerson.class,
				getDependants(XProjektelementFirmenrollePerson.class));
	}

	public void setAustrittsdatum(Date d) {
		// Writes to the last work contract, not the current one; a person without a contract gets
		// a NullPointerException.
		Workcontract w = getLastWorkContract();
		w.setSeparationdate(d);
	}

	/**
	 * This method returns all Budgets of this person.
	 * 
	 * @return A List of Budgets
	 */
	public List<Budget> getAllBudgets() {
		return getLazyList(Budget.class, getDependants(Budget.class));
	}

	/**
	 * This method returns all KostenBuchungs made by person.
	 * 
	 * @return A List of KostenBuchung
	 */
	public List<KostenBuchung> getAllKostenbuchungen() {
		return getLazyList(KostenBuchung.class, getDependants(KostenBuchung.class, "person_id_angelegt"));
	}

	public List<Fingerprint> getAllFingerprints() {
		return getLazyList(Fingerprint.class, getDependants(Fingerprint.class, "person_id"));
	}

	public List<ProjektElement> getAllProjektElementeWherePersonIsAnsprechpartner() {
		// Results from the three contact columns are concatenated, so an element where the person
		// fills several roles appears more than once.
		List ret = new ArrayList();
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "proj_person_id")));
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "techn_person_id")));
		ret.addAll(getLazyList(ProjektElement.class, getDependants(ProjektElement.class, "kaufm_person_id")));
		return ret;
	}

	public List<ProjektKopf> getAllProjektKopfWherePersonIsAnsprechpartner() {
		List ret = new ArrayList();
		// Duplicates are kept when the person is both initiator and project leader.
		ret.addAll(getLazyList(ProjektKopfImpl.class, getDependants(ProjektKopfImpl.class, "initiator_id")));
		ret.addAll(getLazyList(ProjektKopfImpl.class, getDependants(ProjektKopfImpl.class, "projektleiter_id")));
		return ret;
	}

	public boolean isImportiert() {
		// Having neither a last work contract nor a team is taken to mean the person was imported.
		if (getLastWorkContract() == null && getTeam() == null)
			return true;
		else
			return false;
	}

	public boolean isPassive(Company company) {
		return isAusstrittAusOrgaStructure(company) || isAbwesendImVertrag();
	}

	public boolean isAbwesendImVertrag() {
		Workcontract w = getCurrentWorkcontract();
		// The person counts as absent when the current contract carries any absence type.
		return w != null && w.getAbwesenheitsart() != null;
	}

	public void addPersonenrolle(Firmenrolle fr) {
		// Only company roles whose system role is a personal right may be linked to a person;
		// anything else throws.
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
		return getCurrentAngestelltTeam();
	}

	@Override
	public IRollenHolder getParentRollenHolder() {
		OrganisationsElement parent = getParent();
		// Returns null when the current team is absent or does not hold roles.
		if (parent instanceof IRollenHolder)
			return (IRollenHolder) parent;
		else
			return null;
	}

	@Override
	public boolean isAPVerantwortlicherIn(ProjektElement pe) {
		boolean ret = false;

		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM()
				.getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null)
				ret = projectVisibility.isVisibleWegenAPVerantwortung();
		}

		return ret;
	}

	public boolean isZugewiesenIn(ProjektElement pe) {
		boolean ret = false;

		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM()
				.getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null)
				ret = projectVisibility.isVisibleWegenZuweisung();
		} else {
			ret = true;
		}

		return ret;
	}

	public boolean isAEMVorgangsverantwortlicherIn(ProjektElement pe) {
		boolean ret = false;

		Map<Long, ProjectVisibility> visibleProjektIDs = DataServer.getInstance(getObjectStore()).getPM()
				.getVisibleProjektIDs();
		if (visibleProjektIDs != null) {
			ProjectVisibility projectVisibility = visibleProjektIDs.get(pe.getId());
			if (projectVisibility != null)
				ret = projectVisibility.isVisibleWegenAEMVerantwortlich();
		}

		return ret;
	}

	public boolean isAEMVorgangsverantwortlicherIn(Ordnungsknoten ok) {
		if (!isServer()) {
			// Tree checks run on the server; the client forwards the node and casts the Boolean
			// result.
			return (Boolean) executeOnServer(ok);
		} else {
			boolean ret = false;

			// Projects of this node are checked first. Child nodes are searched recursively only
			// if none matches, and the search stops at the first hit.
			for (ProjektElement pe : ok.getProjekte()) {
				if (isAEMVorgangsverantwortlicherIn(pe)) {
					ret = true;
					break;
				}
			}

			if (ret == false) {
				for (Ordnungsknoten okChild : ok.getChildren()) {
					if (isAEMVorgangsverantwortlicherIn(okChild)) {
						ret = true;
						break;
					}
				}
			}

			return ret;
		}
	}

	public boolean isZugewiesenIn(Ordnungsknoten ok) {
		if (!isServer()) {
			return (Boolean) executeOnServer(ok);
		} else {
			boolean ret = false;

			for (ProjektElement pe : ok.getProjekte()) {
				if (isZugewiesenIn(pe)) {
					ret = true;
					break;
				}
			}

			if (ret == false) {
				for (Ordnungsknoten okChild : ok.getChildren()) {
					if (isZugewiesenIn(okChild)) {
						ret = true;
						break;
					}
				}
			}

			return ret;
		}
	}

	@Override
	public boolean isAPVerantwortlicherIn(Ordnungsknoten ok) {
		if (!isServer()) {
			return (Boolean) executeOnServer(ok);
		} else {
			boolean ret = false;

			for (ProjektElement pe : ok.getProjekte()) {
				if (isAPVerantwortlicherIn(pe)) {
					ret = true;
					break;
				}
			}

			if (ret == false) {
				for (Ordnungsknoten okChild : ok.getChildren()) {
					if (isAPVerantwortlicherIn(okChild)) {
						ret = true;
						break;
					}
				}
			}

			return ret;
		}
	}

	/**
	 * Prueft ob die Person (oder ihr Team) diesem Arbeitspaket zugeordnet ist.
	 * 
	 * @param ap
	 * @return true, wenn die Person im Ap ist
	 */
	@Override
	public boolean isZugewiesenIn(Arbeitspaket ap) {
		for (IAbstractAPZuordnung zuordnung : ap.getZuordnungen()) {
			// Matches a direct person assignment, or a team assignment equal to the person's team;
			// with no team only direct assignments count.
			if (zuordnung instanceof APZuordnungPerson && this.equals(((APZuordnungPerson) zuordnung).getPerson_2()))
				return true;
			if (zuordnung instanceof APZuordnungTeam && getTeam() != null
					&& getTeam().equals(((APZuordnungTeam) zuordnung).getTeam()))
				return true;
		}
		return false;
	}

	/**
	 * Gibt eine Liste von Stundenbuchungen beinhaltet, die der Aufrufer in dem
	 * angegebenen Monat gemacht hat.
	 * 
	 * @param month
	 *            0 - Januar, 11 - Dezember
	 * @param year
	 * @return Stundenbuchungen beinhaltet, die der Aufrufer in dem angegebenen
	 *         Monat gemacht hat
	 */
	public List<Stundenbuchung> getStundenbuchungenInMonth(int month, int year) {
		SQLExpressions sqlExpressions = getObjectStore().getSqlExpressions();
		String extractMonthBuchungszeit = sqlExpressions.getExtractDateExpression("buchungszeit", ChronoUnit.MONTHS);
		String extractYearBuchungszeit = sqlExpressions.getExtractDateExpression("buchungszeit", ChronoUnit.YEARS);

		// The SQL month is 1-based while the month parameter is 0-based, hence month + 1.
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and " + extractMonthBuchungszeit + "="
				+ (month + 1) + " and " + extractYearBuchungszeit + "=" + year, null);
	}

	/**
	 * Gibt eine Liste von Stundenbuchungen beinhaltet, die der Aufrufer in dem
	 * angegebenen Monat gemacht hat für einen bestimmtes Buchungsziel
	 * 
	 * @param month
	 *            0 - Januar, 11 - Dezember
	 * @param year
	 * @param buchungszielId
	 * @return Stundenbuchungen beinhaltet, die der Aufrufer in dem angegebenen
	 *         Monat gemacht hat für einen bestimmtes Buchungsziel
	 */
	public List<Stundenbuchung> getStundenbuchungenInMonthForBuchungsziel(int month, int year, Long buchungszielId) {
		return BIRTPersonHandler.getStundenbuchungenInMonthForBuchungsziel(this, month, year, buchungszielId);
	}

	/**
	 * Gibt eine Liste von Stundenbuchungen beinhaltet, die der Aufrufer an dem
	 * angegebenen Tag gemacht hat.
	 * 
	 * @param date
	 * @return Stundenbuchungen beinhaltet, die der Aufrufer in dem angegebenen
	 *         Tag gemacht hat.
	 */
	public List<Stundenbuchung> getAllStundenbuchungAtDate(Date date) {
		if (!isServer()) {
			List<Stundenbuchung> ret = new LinkedList<Stundenbuchung>();
			if (date != null) {
				DateUtil util = new DateUtil(date);
				// On the client the whole month is loaded and then filtered by day; the server
				// queries the single date directly.
				List<Stundenbuchung> stundenbuchungenInMonth = getStundenbuchungenInMonth(util.getMonth(),
						util.getYear());
				for (Stundenbuchung buchung : stundenbuchungenInMonth) {
					if (DateUtil.equals(buchung.getBuchungszeit(), date))
						ret.add(buchung);
				}
			}
			return ret;
		} else {
			return getAll(Stundenbuchung.class, "person_id=" + getId() + " and " + attributEqualsDate("buchungszeit", date), null);
		}
	}

	/**
	 * Gibt eine Liste von Stundenbuchungen beinhaltet, deren Stand geleistet im
	 * übergebenen Zeitraum (einschliesslich der Grenzen) liegt.
	 *
	 * @param from
	 * @param to
	 * @return Stundenbuchungen, deren Stand geleistet im übergebenen Zeitraum
	 *         liegt.
	 */
	public List<Stundenbuchung> getAllStundenbuchungenStandGeleistetImZeitraum(Date from, Date to) {
		// The bounds are also tested for equality so that both ends are included whatever the
		// between expression does with them.
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and (" + attributBetweenDates("stand_geleistet", from, to)
				+ " or " + attributEqualsDate("stand_geleistet", from) + " or " + attributEqualsDate("stand_geleistet", to) + ")", Arrays.asList("stand_geleistet"));
	}

	private List<TimeBooking> getAllTimeBooking() {
		return getLazyList(TimeBooking.class, getDependants(TimeBooking.class));
	}

	/**
	 * This method returns all PaamAufgaben where the person is linked as a
	 * editor.
	 * 
	 * @return a list of the found PaamAufgaben
	 */
	public List<PaamAufgabe> getAllPaamAufgabenBearbeiter() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "bearbeiter_id"));
	}

	@Override
	public List<WebPaamAufgabe> getAllPaamAufgabenAsBearbeiter() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "bearbeiter_id")).stream()
				.map(aufgabe -> (WebPaamAufgabe) aufgabe).collect(Collectors.toList());
	}

	/**
	 * This method returns all PaamAufgabe where the person is linked as a
	 * initiator.
	 * 
	 * @return A list of the found PaamAufgabe
	 */
	public List<PaamAufgabe> getAllPaamAufgabenInitiator() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "initiator_id"));
	}

	/**
	 * This method returns all PaamAufgabe where the person is linked as a
	 * creator.
	 * 
	 * @return A list of the found PaamAufgabe
	 */
	public List<PaamAufgabe> getAllPaamAufgabenErsteller() {
		return getLazyList(PaamAufgabe.class, getDependants(PaamAufgabe.class, "ersteller_id"));
	}

	/**
	 * This method returns all PaamAufgabenverarbeitung where the person is
	 * linked as a editor.
	 * 
	 * @return A list of the found PaamAufgabenverarbeitung
	 */
	public List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitungBearbeiter() {
		return getLazyList(PaamAufgabenverarbeitung.class,
				getDependants(PaamAufgabenverarbeitung.class, "bearbeiter_id"));
	}

	/**
	 * This method returns all PaamAufgabenverarbeitung where the person is
	 * linked as a creator.
	 * 
	 * @return A list of the found PaamAufgabenverarbeitung
	 */
	public List<PaamAufgabenverarbeitung> getAllPaamAufgabenverarbeitungErsteller() {
		return getLazyList(PaamAufgabenverarbeitung.class,
				getDependants(PaamAufgabenverarbeitung.class, "ersteller_id"));
	}

	/**
	 * This method returns all Stellenbearbeiter to which the person is linked.
	 * 
	 * @return A list of the found Stellenbearbeiter
	 */
	private List<Stellenbearbeiter> getAllStellenbearbeiter() {
		return getLazyList(Stellenbearbeiter.class, getDependants(Stellenbearbeiter.class));
	}

	/**
	 * This method returns all Plankosten to which the person is linked.
	 * 
	 * @return A list of the found Plankosten
	 */
	private List<Stellenbearbeiter> getAllPlankosten() {
		return getLazyList(Plankosten.class, getDependants(Plankosten.class));
	}

	@Override
	public List<Stundenbuchung> getAllStundenbuchung() {
		return getLazyList(Stundenbuchung.class, getDependants(Stundenbuchung.class));
	}

	public boolean isBuchungspflichtig() {
		Workcontract workContract = getCurrentWorkcontract();
		boolean ret = false;

		if (workContract != null) {
			ret = workContract.isBuchungspflichtig();
		}

		return ret;
	}

	/**
	 * Liefert für jeden Tag des übergebenen Zeitraums die Sollstunden der
	 * Person (siehe {@link #getSollStunden(DateUtil, boolean)}).
	 * 
	 * @param von
	 *            Beginn des Zeitraums
	 * @param bis
	 *            Ende des Zeitraums
	 * @param useBalanceDay
	 *            ob vorhandene BalanceDays beruecksichtigt werden
	 * @return Map<DateUtil, Duration>
	 */
	public Map<DateUtil, Duration> getSollStunden(DateUtil von, DateUtil bis, boolean useBalanceDay) {
		// Forwarded to the server when called on a client; the result is cast unchecked.
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, useBalanceDay);
		} else {
			// Builds one entry per date between von and bis, each computed on its own, so the map
			// holds exactly the dates returned by DateUtil.getDates.
			return DateUtil.getDates(von, bis).stream().collect(HashMap::new, (m, d) -> m.put(d, getSollStunden(d, useBalanceDay)), HashMap::putAll);
		}
	}

	/**
	 * <br>
	 * Reihnfolge: <br>
	 * 0.) SollzeitAusnahme vorhanden? dann return<br>
	 * 1.) BalanceDay vorhanden? <br>
	 * 1.1) Ausnahme vorhanden <br>
	 * 1.2) Prozentsaetze aus Urlaub/Abwesenheiten enruieren <br>
	 * 2.) keine Ausnahmen vorhanden, dann Berechnung normal durchfuehren
	 * 
	 * @param theDate
	 * @param useBalanceDay
	 * @return
	 */
	public Duration getSollStunden(DateUtil theDate, boolean useBalanceDay) {
		// Soll is computed only on the server; a client call is forwarded with the same arguments
		// and the result cast back to Duration.
		if (!isServer()) {
			return (Duration) executeOnServer(theDate, useBalanceDay);
		}

		// 1. SollzeitAusnahme vorhanden -> wird zurueckgeliefert
		ISollzeitAusnahme sollzeiAusnahme = getSollzeitAusnahme(theDate);
		if (sollzeiAusnahme != null) {
			return sollzeiAusnahme.getSollzeit();
		}

		// 2. BalanceDay vorhanden -> Soll des BalanceDay abzueglich Urlaubsanteil
		IBalanceDay balanceDay = getBalanceDay(theDate);
		// A BalanceDay is used only if useBalanceDay is true; otherwise the date falls through to
		// the normal calculation even when a BalanceDay exists.
		if (balanceDay != null && useBalanceDay) {
			Duration sollAsDuration = balanceDay.getSollAsDuration();
			if (sollAsDuration != null) {
				double urlaubsAnteil = 0;

				for (Urlaub urlaub : getUrlaube(theDate)) {
					// Leave is deducted from a BalanceDay only when no Urlaub exception exists for
					// the date, and never for rejected leave.
					if (getUrlaubAusnahme(theDate) == null && urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
						IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
						if (abwesenheitsartAnTag.getSoll0()) {
							// Rating is a percentage. Example: factor 0.5 with rating 100 adds
							// 0.5, so half of the Soll is deducted.
							urlaubsAnteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
						}
					}
				}

				// The shares are summed without a cap, so overlapping leave totalling more than
				// 1.0 gives a negative Soll.
				Duration sollZeit = sollAsDuration.minus(sollAsDuration.mult(urlaubsAnteil));

				return sollZeit;
			}

			// A BalanceDay without a Soll value yields null rather than falling back to the normal
			// calculation.
			return null;
		}

		// 3. keine sollzeitAusnahme noch BalanceDay
		// vorhanden -> normal berechnen

		// Berechnung des Betrages der durch Urlaube abgezogen werden soll
		double urlaubsAnteil = 0;

		// Unlike the BalanceDay branch, the Urlaub exception is not checked here; every
		// non-rejected leave with soll0 counts.
		for (Urlaub urlaub : getUrlaube(theDate)) {
			if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
				IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
				if (abwesenheitsartAnTag.getSoll0()) {
					urlaubsAnteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
				}
			}
		}

		// Die Groese der durch Feiertage abgezogen werden soll
		Double feiertagsAnteil = null;

		// Null means no holiday deduction; toMinuten treats it as 0.
		feiertagsAnteil = getFeiertagsanteil(theDate);

		Workcontract workcontract = getWorkContract(theDate);
		// Without a work contract for the date there is no Soll, even if a shift plan exists.
		if (workcontract == null) {
			return null;
		}

		Schichtplan schichtplan = getSchichtplan(theDate);

		if (schichtplan != null) {
			Woche weekmodel = schichtplan.getSchichtplanWeekmodel(theDate);

			if (weekmodel == null) {
				return null;
			}

			// The holiday share is deducted first and the leave share from the remainder. Example:
			// 8h, holiday 0.5, leave 0.5 gives 8h minus 4h = 4h, then 4h minus 2h = 2h.
			return toMinuten(weekmodel.getStunden(theDate, this), feiertagsAnteil, urlaubsAnteil);
		} else {
			return null;
		}
	}

	public Double getFeiertagsanteil(DateUtil theDate) {
		Double feiertagsAnteil = null;
		// 13: Feiertag
		if (getDayType(theDate) == 13) {
			Location location = getLocationAtDate(theDate);
			if (location == null) {
				return null;
			}

			XBankholidayLocation xfeier = location.getXBankholidayLocation(theDate);
			if (xfeier == null) {
				return null;
			}

			Double valuation = xfeier.getValuation();

			// A missing valuation leaves the result null, which has the same effect as a share of
			// 0.
			if (valuation == null) {
				valuation = 0.0;
			} else {
				feiertagsAnteil = valuation;
			}

		}
		return feiertagsAnteil;
	}

	private Duration toMinuten(Duration duration, Double feiertagsAnteil, double urlaubsAnteil) {

		if (duration == null) {
			return null;
		}
		if (feiertagsAnteil == null) {
			feiertagsAnteil = 0.0;
		}

		// Deduction is multiplicative: Soll times (1 minus share). A share of 1.0 removes the
		// whole day.
		Duration sollZeitNachAbzugFeiertag = duration.minus(duration.mult(feiertagsAnteil));

		Duration sollZeit = sollZeitNachAbzugFeiertag.minus(sollZeitNachAbzugFeiertag.mult(urlaubsAnteil));

		return sollZeit;
	}

	/**
	 * @return education of this person
	 */
	public Education getEducation() {
		return (Education) super.getEducationId();
	}

	/**
	 * sets the education of this person
	 * 
	 * @param education
	 */
	public void setEducation(Education education) {
		super.setEducationId(education);
	}

	/**
	 * sets the schulabschluss of this person
	 * 
	 * @param schulabschluss
	 */
	public void setSchulabschluss(Schulabschluss schulabschluss) {
		super.setSchulabschlussId(schulabschluss);
	}

	/**
	 * @return schulabschluss of this person
	 */
	public Schulabschluss getSchulabschluss() {
		return (Schulabschluss) super.getSchulabschlussId();
	}

	/**
	 * sets the familystatus of this person
	 * 
	 * @param familystatus
	 */
	public void setFamilystatus(Familystatus familystatus) {
		super.setFamilystatusId(familystatus);
	}

	/**
	 * @return familystatus of this person
	 */
	public Familystatus getFamilystatus() {
		return (Familystatus) super.getFamilystatusId();
	}

	/**
	 * This method returns the current activity
	 * 
	 * @return a activity object or null
	 */
	public Activity getCurrentActivity() {
		if (getCurrentWorkcontract() != null) {
			return getCurrentWorkcontract().getActivity();
		} else {
			return null;
		}
	}

	/**
	 * This method returns the current location of this person. For a logged on
	 * system user or customer admin the location of the rights person or the
	 * login location is used.
	 * 
	 * @return a location object or null
	 */
	private Location getCurrentLocation() {
		// For a system user or customer admin who is the logged-on user, the location of the
		// rights person is used, unless that person is also a system user; then the login location
		// is used. If neither applies, it falls back to the contract location.
		if ((isSystemUser() || isKundenAdmin()) && ObjectUtils.equals(this, getDataServer().getLoggedOnUser())) {
			Person rechtePerson = getDataServer().getRechtePerson();
			if (rechtePerson != null && !rechtePerson.isSystemUser()) {
				return rechtePerson.getCurrentLocation();
			} else if (getDataServer().getLoginLocation() != null) {
				return getDataServer().getLoginLocation();
			}
		}
		Workcontract currentTeamcontract = getCurrentWorkcontract();
		if (currentTeamcontract != null) {
			return currentTeamcontract.getLocation();
		} else
			return null;
	}

	/**
	 * This method returns the current location of this person
	 * 
	 * @return a location object or null
	 */
	@Override
	public Location getGueltigeLocation() {
		return getCurrentLocation();
	}

	/**
	 * This method returns the location of this person at the given date
	 * 
	 * @return Location object or null
	 * 
	 * @see #getCurrentLocation()
	 */
	@Override
	public Location getLocationAtDate(DateUtil date) {
		// Only the login location overrides here, not the rights person, so this may differ from
		// getCurrentLocation for the same user.
		if (ObjectUtils.equals(this, getDataServer().getLoggedOnUser()) && getDataServer().getLoginLocation() != null
				&& (isSystemUser() || isKundenAdmin())) {
			return getDataServer().getLoginLocation();
		} else {
			// A lending contract for the date takes precedence over the regular work contract.
			Workcontract workContract = getWorkcontractVerleih(date);
			if (workContract == null)
				workContract = getWorkContract(date);

			// A null date always yields null unless the login-location override applies.
			if (date != null && workContract != null) {
				return workContract.getLocation();
			} else {
				return null;
			}
		}
	}
}
