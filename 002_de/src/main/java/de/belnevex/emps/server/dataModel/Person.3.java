package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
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
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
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
import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
		KontaktInterface, IPerson, ITextMultilanguage, HasStandort,
		IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter,
		Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	@Override
	public UrlaubAusnahme getUrlaubAusnahme(DateUtil date) {
		UrlaubAusnahme ret = null;

		// Start and end span the whole calendar year of date, so the lookup loads that year's
		// exceptions and picks the one on the exact day.
		DateUtil start = new DateUtil(date);
		start.set(Calendar.DAY_OF_YEAR, start.getActualMinimum(Calendar.DAY_OF_YEAR));
		DateUtil ende = new DateUtil(date);
		// The maximum is taken from start, which already lies in the same year, so leap years give
		// day 366.
		ende.set(Calendar.DAY_OF_YEAR, start.getActualMaximum(Calendar.DAY_OF_YEAR));

		for (UrlaubAusnahme ua : getUrlaubAusnahmen(start, ende)) {
			if (DateUtil.equals(ua.getDatum(), date)) {
				ret = ua;
				break;
			}
		}

		// Null when no exception exists on that day; the first match wins.
		return ret;
	}

	@Override
	public SollzeitAusnahme getSollzeitAusnahme(DateUtil date) {
		SollzeitAusnahme ret = null;

		DateUtil start = new DateUtil(date);
		start.set(Calendar.DAY_OF_YEAR, start.getActualMinimum(Calendar.DAY_OF_YEAR));
		DateUtil ende = new DateUtil(date);
		ende.set(Calendar.DAY_OF_YEAR, start.getActualMaximum(Calendar.DAY_OF_YEAR));

		for (SollzeitAusnahme ua : getSollzeitAusnahmen(start, ende)) {
			if (DateUtil.equals(ua.getDatum(), date)) {
				ret = ua;
				break;
			}
		}

		// Null when no target-time exception exists on that day.
		return ret;
	}

	public UrlaubAusnahme createUrlaubAusnahme(DateUtil datum, DateUtil genehmigtDatum) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("datum", datum);
		// The person itself is passed as the foreign key value; createObject resolves it.
		map.put("person_id", this);
		map.put("genehmigt_datum", genehmigtDatum);

		return (UrlaubAusnahme) getObject(createObject(UrlaubAusnahme.class, map));
	}

	@Override
	public SollzeitAusnahme createSollzeitAusnahme(DateUtil datum, Duration sollzeit, String bemerkung) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("datum", datum);
		map.put("person_id", this);
		// A missing sollzeit is stored as 0 minutes rather than left empty.
		if (sollzeit != null)
			map.put("sollzeit_minuten", sollzeit.getMinutenAbsolut());
		else
			map.put("sollzeit_minuten", 0);
		map.put("bemerkung", bemerkung);

		return (SollzeitAusnahme) getObject(createObject(SollzeitAusnahme.class, map));
	}

	/////////////////////////////////////////////////////////////////////////////
	// Balancemonate
	/////////////////////////////////////////////////////////////////////////////
	/**
	 *
	 * @return Liste aller BalanceMonate
	 */
	public List<BalanceMonth> getAllBalanceMonth() {
		return getLazyList(BalanceMonth.class, getDependants(BalanceMonth.class));
	}

	/**
	 *
	 * @return alle TimeBookings dieser Person
	 */
	public List<TimeBooking> getAllTimeBookings() {
		List<String> sort = new LinkedList<>();
		sort.add("stempelzeit");
		return getGreedyList(TimeBooking.class, getDependants(TimeBooking.class, sort));
	}

	/**
	 *
	 * @return alle Rollenzuordnungen dieser Person auf Ordnungsknoten
	 */
	public List<XOrdnungsknotenFirmenrollePerson> getOrdnungsknotenRollen() {
		return getLazyList(XOrdnungsknotenFirmenrollePerson.class,
				getDependants(XOrdnungsknotenFirmenrollePerson.class));
	}

	/**
	 * Team assignments are sorted by the priority of their Firmenrolle via a subselect.
	 */
	private Dependency getTeamRollenDependency() {
		return getDependancy(XTeamFirmenrollePerson.class, Collections.singletonList(
				"(select firmenrolle.prioritaet from firmenrolle where  x_team_firmenrolle_person.firmenrolle_id = firmenrolle.id)"));
	}

	/**
	 *
	 * @return alle Rollenzuordnungen dieser Person auf Stm-Jobs
	 */
	public List<XStmJobFirmenrollePerson> getStmRollen() {
		return getLazyList(XStmJobFirmenrollePerson.class, getDependants(XStmJobFirmenrollePerson.class));
	}

	/**
	 *
	 * @return alle Rollenzuordnungen dieser Person auf Teams
	 */
	public List<XTeamFirmenrollePerson> getTeamRollen() {
		return getLazyList(XTeamFirmenrollePerson.class, getTeamRollenDependency().getDependencies());
	}

	/**
	 * Liefert alle Firmenrollen, die der Person zugeordnet sind: auf Teams,
	 * Projektelementen, Ordnungsknoten, PAAM-Gruppenknoten, Stm-Jobs oder auf die
	 * Person selbst.
	 *
	 * @return Eine Menge aller Firmenrollen dieser Person.
	 */
	@Override
	public Collection<Firmenrolle> getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson() {
		// A set is used because the same Firmenrolle can be reached through several assignments
		// and must appear only once.
		Set<Firmenrolle> set = new HashSet<>();

		{
			List<XTeamFirmenrollePerson> teamRollen = getTeamRollen();
			for (XTeamFirmenrollePerson rollenzuordnung : teamRollen) {
				// Assignments without a Firmenrolle are skipped so the set never contains null.
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		{
			List<XProjektelementFirmenrollePerson> allProjektrollen = getAllProjektrollen();
			for (XProjektelementFirmenrollePerson rollenzuordnung : allProjektrollen) {
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		{
			List<XOrdnungsknotenFirmenrollePerson> ordnungsknotenRollen = getOrdnungsknotenRollen();
			for (XOrdnungsknotenFirmenrollePerson rollenzuordnung : ordnungsknotenRollen) {
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		{
			List<XPersonFirmenrolle> allPersonenrollen = getAllPersonenrollen();
			for (XPersonFirmenrolle rollenzuordnung : allPersonenrollen) {
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		{
			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht = getAllPaamGruppenknotenRecht();
			for (PaamGruppenknotenRecht rollenzuordnung : allPaamGruppenknotenRecht) {
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		{
			List<XStmJobFirmenrollePerson> stmRollen = getStmRollen();
			for (XStmJobFirmenrollePerson rollenzuordnung : stmRollen) {
				if (rollenzuordnung != null && rollenzuordnung.getFirmenrolle() != null) {
					set.add(rollenzuordnung.getFirmenrolle());
				}
			}
		}

		return set;
	}

	/**
	 * Liefert alle Systemrollen der Firmenrollen dieser Person sowie die
	 * persoenlichen Zugriffsrechte (FLM oder allgemein).
	 *
	 * @return Eine Menge aller Systemrollen dieser Person.
	 */
	public Collection<Systemrolle> getAllSystemrollenVonAllenRollenzuordnungenDieserPerson() {
		Set<Systemrolle> set = new HashSet<>();

		Collection<Firmenrolle> allFirmenrollenVonRollenzuordnungen = getAllFirmenrollenVonAllenRollenzuordnungenDieserPerson();
		for (Firmenrolle firmenrolle : allFirmenrollenVonRollenzuordnungen) {
			if (firmenrolle != null && firmenrolle.getSystemrolle() != null) {
				set.add(firmenrolle.getSystemrolle());
			}
		}

		// Die persoenlichen Zugriffsrechte sind automatisch fuer jede Person
		// vorhanden, je nachdem ob sie FLM ist oder nicht
		final RollenUndZugriffsrechteManagement rrm = getDataServer().getRollenUndZugriffsrechteManagement();

		// Personal access rights are added for every person; which pair applies depends on whether
		// the person is FLM on the server date.
		if (!isFLM(getServerDate())) {
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT));
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(null, SystemrollenTyp.EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));
		} else {
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.FLM_EIGENES_PERSOENLICHES_ZUGRIFFSRECHT));
			set.addAll(rrm.getSystemrollenOfSystemrollenTypen(null,
					SystemrollenTyp.FLM_ALLGEMEINES_PERSOENLICHES_ZUGRIFFSRECHT));
		}

		return set;
	}

	/**
	 *
	 * @return Liste aller Rollenzuordnungen fuer team
	 */
	public List<XTeamFirmenrollePerson> getRollenForTeam(Team team) {
		if (team == null)
			return Collections.emptyList();

		// Clients delegate to the server; the result is returned unchanged.
		if (!isServer())
			return (List) executeOnServer(team);

		List<XTeamFirmenrollePerson> ret = new ArrayList<>();
		List<XTeamFirmenrollePerson> teamRollen = team.getRollen();
		for (XTeamFirmenrollePerson xtfp : teamRollen) {
			// Only assignments of this team that belong to this person are kept.
			if (this.equals(xtfp.getPerson_2())) {
				ret.add(xtfp);
			}
		}
		return ret;
	}

	/**
	 *
	 * @return Liste aller Firmenrollen der Person fuer ein Team
	 */
	public List<Firmenrolle> getFirmenrollenForTeam(Team team) {
		if (team == null)
			return Collections.emptyList();

		if (!isServer())
			return (List) executeOnServer(team);

		List<Firmenrolle> ret = new ArrayList<>();
		List<XTeamFirmenrollePerson> teamRollen = team.getRollen();
		for (XTeamFirmenrollePerson xtfp : teamRollen) {
			if (this.equals(xtfp.getPerson_2())) {
				// Roles keep the team's order and may repeat if the person has several assignments
				// with the same role.
				ret.add(xtfp.getFirmenrolle());
			}
		}

		return ret;
	}

	public List<Firmenrolle> getFirmenrollenForAufgabeImAvm(PaamAufgabe paamAufgabe) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAufgabe, false, false, false, true);
	}

	public List<Firmenrolle> getFirmenrollenForBaumelementImAvm(PaamBaumelement paamBaumelement) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, false, false, false,
				true);
	}

	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamAnlage paamAnlage) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAnlage, false, true, true, false);
	}

	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamElement paamElement) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamElement, false, true, true, false);
	}

	public List<Firmenrolle> getFirmenrollenForBaumelementImPrmAnm(PaamGruppenknoten paamGruppenknoten) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamGruppenknoten, false, true, true,
				false);
	}

	public List<Firmenrolle> getFirmenrollenForBaumelementImAnm(PaamBaumelement paamBaumelement) {
		return (List<Firmenrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, false, false, true,
				false);
	}

	public List<Systemrolle> getSystemrollenForAufgabeImAvm(PaamAufgabe paamAufgabe) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAufgabe, true, false, false, true);
	}

	public List<Systemrolle> getSystemrollenForPaamBaumelementImAvm(PaamBaumelement paambaumelement) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paambaumelement, true, false, false,
				true);
	}

	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamAnlage paamAnlage) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamAnlage, true, true, true, false);
	}

	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamElement paamElement) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamElement, true, true, true, false);
	}

	public List<Systemrolle> getSystemrollenForBaumelementImPrmAnm(PaamGruppenknoten paamGruppenknoten) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamGruppenknoten, true, true, true,
				false);
	}

	public List<Systemrolle> getSystemrollenForBaumelementImAnm(PaamBaumelement paamBaumelement) {
		return (List<Systemrolle>) getSystemrolleOderFirmenrolleForPrmAnmOderAvm(paamBaumelement, true, false, true,
				false);
	}


	public List<? extends PersistentEMPSObject> getSystemrolleOderFirmenrolleForPrmAnmOderAvm(
			PersistentEMPSObject aufrufObjekt, boolean wantSystemrollen, boolean forPrm, boolean forAnm, boolean forAvm) {

		// A null object yields an empty list rather than running the search.
		if (aufrufObjekt == null) {
			return Collections.emptyList();
		}

		// Off the server the same call with all flags is executed there and its result returned.
		if (!isServer()) {
			return (List) executeOnServer(aufrufObjekt, wantSystemrollen, forPrm, forAnm, forAvm);
		}

		List<PersistentEMPSObject> ret = new ArrayList<>();

		PaamGruppenknoten paamGruppenknotenWithAnlage = null;

		// PaamElement is tested before PaamBaumelement so an element resolves through its original
		// tree element rather than its own position.
		if (aufrufObjekt instanceof PaamElement) {
			PaamBaumelement originalPaamBaumelement = ((PaamElement) aufrufObjekt).getOriginalPaamBaumelement();
			if (originalPaamBaumelement != null)
				paamGruppenknotenWithAnlage = originalPaamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(false);
		} else if (aufrufObjekt instanceof PaamBaumelement) {
			paamGruppenknotenWithAnlage = ((PaamBaumelement) aufrufObjekt).getLastLevelPaamGruppenknotenWithAnlage(
					false);
		} else if (aufrufObjekt instanceof PaamGruppenknoten) {
			paamGruppenknotenWithAnlage = (PaamGruppenknoten) aufrufObjekt;
		} else if (aufrufObjekt instanceof PaamAnlage) {
			paamGruppenknotenWithAnlage = ((PaamAnlage) aufrufObjekt).getPaamGruppenknoten();
		} else if (aufrufObjekt instanceof PaamAufgabe) {
			paamGruppenknotenWithAnlage = ((PaamAufgabe) aufrufObjekt).getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(
					false);
		}

		// Die Gruppenknoten werden bis zur Wurzel nach Rechten dieser Person durchsucht
		while (paamGruppenknotenWithAnlage != null) {
			List<PaamGruppenknotenRecht> allPaamGruppenknotenRecht =
					paamGruppenknotenWithAnlage.getAllPaamGruppenknotenRecht();

			for (PaamGruppenknotenRecht paamGruppenknotenRecht : allPaamGruppenknotenRecht) {
				Person person = paamGruppenknotenRecht.getPerson_2();
				Firmenrolle firmenrolle = paamGruppenknotenRecht.getFirmenrolle();

				if (this.equals(person)) {
					boolean insert = false;

					// The checks are exclusive: one right is added at most once even if its
					// Systemrolle is flagged for several of Prm, Anm and Avm.
					if (forPrm && firmenrolle.getSystemrolle().getIsPrm())
						insert = true;

					else if (forAnm && firmenrolle.getSystemrolle().getIsAnm())
						insert = true;

					else if (forAvm && firmenrolle.getSystemrolle().getIsAvm())
						insert = true;

					// Depending on wantSystemrollen the list holds Systemrolle or Firmenrolle
					// objects; the typed wrapper methods cast based on this flag.
					if (insert)
						if (wantSystemrollen) {
							ret.add(firmenrolle.getSystemrolle());
						} else {
							ret.add(firmenrolle);
						}
				}

			}

			paamGruppenknotenWithAnlage = paamGruppenknotenWithAnlage.getParent();

		}

		return ret;
	}

	/////////////////////////////////////////////////////////////////////////////
	// Informationen über Personen
	/////////////////////////////////////////////////////////////////////////////

	/**
	 * Server: Liefert die Gleitzeit der Person für den aktuellen Monat
	 *
	 * @return Gleitzeit der Person für den aktuellen Monat
	 */
	public Duration getGleitzeitAktuell() {
		// Clients delegate to the server, which computes the current month from its own date.
		if (!isServer())
			return (Duration) executeOnServer();

		// Uses the server's date, not the client's, to pick the month.
		final LocalDate heute = getServerDate().toLocalDate();
		return getDataServer().getHumanResourceModule().getPersonZeitdatenService().getGleitzeitMonat(this, heute);
	}

	/**
	 * Liefert die Gleitzeit der Person (Saldo mit Vergangenheit) fuer den
	 * angegebenen Monat
	 *
	 * @return Gleitzeit (Zeitverlust mit negativem Vorzeichen)
	 */
	@Deprecated
	public Duration getGleitzeit(int year, int month) {
		Monatszeitbuchungen monatsZeitbuchung = new Monatszeitbuchungen(this, year, month);
		return monatsZeitbuchung.getSaldoMitVergangenheit();
	}

	/**
	 * Liefert die an einem Datum geleisteten Stunden fuer eine Person. Achtung! Wenn
	 * die manuellen Buchungen schon bekannt sind, sollte die Variante mit der
	 * Map der manuellen Buchungen benutzt werden. Die Stempelzeiten werden
	 * sortiert und paarweise ausgewertet.
	 *
	 * @return Geleistete Zeit an dem Datum
	 */
	public Duration getGeleisteteStunden(Date datum) {
		// Start and end are the same day, so the list holds exactly one entry; it may be null when
		// nothing was booked.
		return getGeleisteteStunden(datum, datum).get(0);
	}

	/**
	 * Liefert die geleisteten Stunden fuer eine Person in einem Zeitraum wie
	 * getGeleisteteStunden(date). Liefert null fuer Tage ohne gestempelte Zeit
	 * und ohne manuelle Buchungen.
	 *
	 */
	public List<Duration> getGeleisteteStunden(Date start, Date end) {
		// Zuerst werden alle manuellen Buchungen ermittelt
		List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(start, end);
		// Manual bookings are grouped by the date part only, so lookups with the day-truncated du
		// in the per-day loop find them.
		Map<DateUtil, List<ManuelleBuchung>> manBuchungenMap = new HashMap<>();
		for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
			DateUtil du = manuelleBuchung.getDatum().getOnlyDate();
			List<ManuelleBuchung> list = manBuchungenMap.get(du);
			if (list == null) {
				list = new ArrayList<>();
				manBuchungenMap.put(du, list);
			}
			list.add(manuelleBuchung);
		}

		return getGeleisteteStunden(start, end, manBuchungenMap);

	}

	public List<Duration> getGeleisteteStunden(Date start, Date end,
			Map<DateUtil, List<ManuelleBuchung>> manuelleBuchungen) {
		if (!isServer())
			return (List) executeOnServer(start, end, manuelleBuchungen);

		DateUtil du = new DateUtil(start);
		du.makeOnlyDate();
		List<Duration> ret = new ArrayList<>();
		// Both ends are inclusive: start 1st and end 3rd yield three entries.
		while (!du.afterDate(end)) {
			List<String> sort = new LinkedList<>();
			sort.add("stempelzeit");
			// Only stamps of this person on the current day are loaded, sorted by stempelzeit so
			// consecutive entries form start/end pairs.
			String selection = "person_id=" + getId() + " and " + attributEqualsDate("stempelzeit", du);
			List<TimeBooking> timeBookings = getAll(TimeBooking.class, selection, sort);
			// Summe stays null when the day has neither stamps nor manual bookings; callers rely
			// on null, not zero, to mark days without recorded time.
			Duration summe = null;
			// Any booking at all, even a single unpaired stamp, turns the day's result into zero
			// instead of null.
			if (timeBookings.size() > 0) {
				summe = Duration.ZERO_DURATION;
			}
			// Time bookings are paired in order as start/end (0-1, 2-3, ...); the loop bound drops
			// a trailing unpaired stamp, so with 5 bookings only pairs 0-1 and 2-3 count and the
			// fifth stays open.
			for (int i = 0; i < timeBookings.size() - timeBookings.size() % 2; i += 2) {
				TimeBooking elementVon = timeBookings.get(i);
				TimeBooking elementBis = timeBookings.get(i + 1);

				// Both stamps are cut to whole minutes before subtracting, so 08:00:59 to 08:01:00
				// counts as one minute, not one second.
				DateUtil von = new DateUtil(elementVon.getStempelzeit());
				von.makeOnlyMinutenGenau();
				DateUtil bis = new DateUtil(elementBis.getStempelzeit());
				bis.makeOnlyMinutenGenau();
				Duration dauer = new Duration(von, bis);
				summe = summe.plus(dauer);
			}
			// Manuelle Buchungen hinzufuegen
			Duration dauerManuelleBuchungen = IManuelleBuchung.ManuelleBuchungUtil.getSummeManuelleBuchungen(
					manuelleBuchungen.get(du));
			if (dauerManuelleBuchungen != null) {
				if (summe == null) {
					summe = Duration.ZERO_DURATION;
				}
				summe = summe.plus(dauerManuelleBuchungen);
			}
			ret.add(summe);
			// A fresh DateUtil is built for each day because du is also the key put into maps;
			// reusing one mutable instance would corrupt earlier entries.
			du = new DateUtil(du.addDay(1));
		}
		return ret;
	}

	/**
	 * Liefert die VAP-Stunden pro Tag von (inklusive) start bis (inklusive) end
	 */
	public Map<DateUtil, Duration> getVAPStunden(Date start, Date end) {
		// Clients delegate to the server for the whole range.
		if (!isServer())
			return (Map) executeOnServer(start, end);

		DateUtil du = new DateUtil(start);
		du.makeOnlyDate();
		Map<DateUtil, Duration> ret = new HashMap<>();
		while (!du.afterDate(end)) {
			// Each key is a new date-only instance, so keys are distinct days even though du is
			// reassigned.
			ret.put(du, getVAPStunden(du));
			du = new DateUtil(du.addDay(1));
		}

		return ret;
	}

	/**
	 * Liefert die VAP-Stunden an einem Tag
	 */
	private Duration getVAPStunden(Date date) {
		// Sums bookings of a single day, with start equal to end.
		return getStundenbuchungSumme(date, date, false, false, true);
	}

}
