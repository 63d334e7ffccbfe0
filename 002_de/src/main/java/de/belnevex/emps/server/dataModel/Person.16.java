package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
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
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.XTeamFirmenrollePerson;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	private static final Logger LOG = LoggerFactory.getLogger(Person.class);

	private static ExecutorService createTZBPool = Executors.newFixedThreadPool(ForkJoinPool.getCommonPoolParallelism());

	private List<Tageszeitbuchung> createTZB(Integer month, int year) {
		if (isDeleted()) {
			return Collections.emptyList();
		}

		Future<List<ManuelleBuchung>> manuelleBuchungen = createTZBPool.submit(() -> getManuelleBuchungen(year, month));

		final GregorianCalendar cal = new GregorianCalendar();
		cal.set(Calendar.YEAR, year);
		if (month != null) {
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
		}
		else {
			cal.set(Calendar.DAY_OF_YEAR, cal.getActualMinimum(Calendar.DAY_OF_YEAR));
		}
		final int startDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		// Startdatum
		final DateUtil start = new DateUtil(cal.getTime()).getOnlyDate();
		if (month != null) {
			cal.add(Calendar.MONTH, 1);
			cal.add(Calendar.DAY_OF_MONTH, -1);
		}
		else {
			cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
		}
		final int endDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
		// Enddatum
		final DateUtil end = new DateUtil(cal.getTime()).getOnlyDate();

		Future<Map<DateUtil, Duration>> sollStundenNetto = createTZBPool.submit(() -> getSollStunden(start, end, true, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT),
				false));
		Future<Map<DateUtil, Duration>> sollStundenBrutto = createTZBPool.submit(() -> getSollStunden(start, end, false, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT),
				false));
		Future<Map<DateUtil, Duration>> sollStundenOhneUrlaub = createTZBPool.submit(() -> getSollStunden(start, end, true, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT, IUrlaub.Zustand.BEANTRAGT, IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS),
				false));

		Future<Map<DateUtil, Duration>> sollStundenIgnoriereAusnahme = createTZBPool.submit(() -> getSollStunden(start, end, true, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT),
				true));

		Future<Map<DateUtil, Duration>> angerechneteStunden = createTZBPool.submit(() -> getAngerechneteStunden(start, end));

		Future<List<Urlaub>> allUrlaub = createTZBPool.submit(() -> getUrlaube(start, end));

		final Map<DateUtil, BalanceDay> balanceDays = getBalanceDay(start, end).stream()
				.collect(Collectors.toMap(b -> b.getDatum().getOnlyDate(), Function.identity()));

		Future<List<Duration>> gearbeiteteZeit = createTZBPool.submit(() -> getGeleisteteStunden(start, end));

		final List<TimeBooking> timeBookings = getTimeBoookings(start, end);

		final BalanceMonth balanceMonthVormonat;
		final BalanceMonth balanceMonth;
		if (month != null) {
			int yearTmp = year;
			int monthTmp = month;
			// Sonderregel Januar --> Vormonat liegt in Vorjahr
			// Monater werden von 0-11 gezaehlt
			if (monthTmp == 0) {
				yearTmp = year - 1;
				monthTmp = 11;
			}
			else {
				monthTmp = month - 1;
			}
			balanceMonthVormonat = getBalanceMonth(yearTmp, monthTmp);
			balanceMonth = getBalanceMonth(year, month);
		}
		else {
			balanceMonthVormonat = null;
			balanceMonth = null;
		}

		Map<Integer, List<TimeBooking>> timeBookingsByDay = timeBookings.stream()
				.collect(Collectors.groupingBy(t -> DateUtil.dateAsInt(t.getStempelzeit())));
		List<VirtuellesArbeitspaket> virtuelleArbeitspakete = new LinkedList<>();
		List<VirtuellesArbeitspaketGruppe> alleVirtuelleArbeitspaketGruppen = getAllVirtuellesArbeitspaketGruppen();
		for (VirtuellesArbeitspaketGruppe virtuellesArbeitspaketGruppe : alleVirtuelleArbeitspaketGruppen) {
			for (VirtuellesArbeitspaket ap : virtuellesArbeitspaketGruppe.getAllVirtuellesArbeitspakete()) {
				virtuelleArbeitspakete.add(ap);
			}
		}

		Future<List<Set<IAbstractBuchbareAPZuordnung>>> apzuordnungen = createTZBPool.submit(() -> filterAPsForAZV(getAPZuordnungen(), start, end));
		Future<List<Set<IAbstractBuchbareAPZuordnung>>> teamAPs = createTZBPool.submit(() -> filterAPsForAZV(getTeamArbeitspakete(start, end), start, end));

		Future<Map<DateUtil, Duration>> zuverbuchendeStunden = createTZBPool
				.submit(() -> getZuverbuchendeStunden(start, end, angerechneteStunden.get()));
		Future<Map<DateUtil, Duration>> nochZuVerbuchenStunden = createTZBPool
				.submit(() -> getNochZuVerbuchen(start, end, zuverbuchendeStunden.get()));

		Future<Map<DateUtil, Location>> futureMapDatumLocation = createTZBPool.submit(() -> getWorkcontractSettings(start,
				end,
				Workcontract::getLocation));
		List<Location> locations = getDataServer().getAllLocations();

		Future<Map<Location, Map<DateUtil, XBankholidayLocation>>> futureMapLocationXBankholidayLocation = createTZBPool
				.submit(() -> locations.stream().collect(Collectors.toMap(l -> l, l -> l.getXBankholidayLocation(start, end))));
		Future<Map<Location, List<Brueckentage>>> futureMapLocationBrueckentage = createTZBPool
				.submit(() -> locations.stream().collect(Collectors.toMap(l -> l, l -> l.getBrueckentage(start, end))));

		return IntStream.range(startDayOfYear, endDayOfYear + 1).parallel().mapToObj(i -> {
			try {
				final GregorianCalendar cal2 = new GregorianCalendar();
				cal2.set(Calendar.YEAR, year);
				cal2.set(Calendar.DAY_OF_YEAR, i);

				int dateAsInt = DateUtil.dateAsInt(cal2.getTime());
				final DateUtil currentDatum = new DateUtil(cal2.getTime()).getOnlyDate();

				List<ManuelleBuchung> manBuchung = manuelleBuchungen.get().stream().filter(m -> dateAsInt == DateUtil.dateAsInt(m.getDatum()))
						.collect(Collectors.toList());

				List<TimeBooking> tb = (List) ObjectUtils.coalesce(new List[] { timeBookingsByDay.get(dateAsInt), Collections.emptyList() });

				Duration soll = (Duration) ObjectUtils.coalesce(new Duration[] { sollStundenNetto.get().get(currentDatum), null });

				Duration sollBrutto = (Duration) ObjectUtils.coalesce(new Duration[] { sollStundenBrutto.get().get(currentDatum), null });

				Duration sollOhneUrlaub = (Duration) ObjectUtils.coalesce(new Duration[] { sollStundenOhneUrlaub.get().get(currentDatum), null });
				Duration curGearbeiteteZeit = null;
				if (gearbeiteteZeit.get() != null && !gearbeiteteZeit.get().isEmpty()) {
					curGearbeiteteZeit = gearbeiteteZeit.get().get(i - startDayOfYear);
				}
				BalanceDay balanceDay = balanceDays.get(currentDatum);
				List<XBalanceDayStundenkonto> allXBalanceDayStundenkonto = Collections.emptyList();
				if (balanceDay != null) {
					allXBalanceDayStundenkonto = (List) balanceDay.getAllXBalanceDayStundenkonto();
				}

				Date beantragt = null;
				List<Urlaub> urlaub;
				List<String> workflowNames = new LinkedList<>();
				int current = DateUtil.dateAsInt(currentDatum);
				urlaub = allUrlaub.get().stream().filter(u -> DateUtil.dateAsInt(u.getDatumVon()) <= current)
						.filter(u -> DateUtil.dateAsInt(u.getDatumBis()) >= current).collect(Collectors.toList());

				if (!urlaub.isEmpty()) {
					Urlaub url = urlaub.get(0);
					List<LogImpl> lb = url.getLogbookEntries();
					if (!lb.isEmpty()) {
						beantragt = lb.get(0).getDate();
					}
					for (Workflow wf : url.getWorkflow()) {
						workflowNames.add(wf.getName());
					}
				}

				XBankholidayLocation bh = null;
				Brueckentage bt = null;
				Location currentLocation = futureMapDatumLocation.get().get(currentDatum);
				if (currentLocation != null) {
					Map<DateUtil, XBankholidayLocation> xBankholidayLocations = futureMapLocationXBankholidayLocation.get()
							.get(currentLocation);
					bh = xBankholidayLocations.get(currentDatum);
					List<Brueckentage> brueckentage = futureMapLocationBrueckentage.get().get(currentLocation);
					bt = brueckentage.stream().filter(xbl -> xbl.getDatum().equals(currentDatum)).findAny().orElse(null);
				}

				Set<IAbstractBuchbareAPZuordnung> apZuordnungen = (Set) ObjectUtils.coalesce(new Set[] { apzuordnungen.get().get(i - startDayOfYear),
						Collections.emptySet() });
				Set<APZuordnungTeam> teamArbeitspakete = (Set) ObjectUtils.coalesce(new Set[] { teamAPs.get().get(i - startDayOfYear),
						Collections.emptySet() });
				List<Stundenbuchung> stundenbuchungen = getAllStundenbuchungAtDate(currentDatum);
				boolean gesperrt = isGesperrt(nochZuVerbuchenStunden.get().get(currentDatum), zuverbuchendeStunden.get()
						.get(currentDatum), stundenbuchungen);

				IUrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(currentDatum);
				boolean sollzeitOhneAngerechneteZeit = BalanceDay.isSollzeitOhneAngerechneteZeit(soll,
						angerechneteStunden.get().get(currentDatum), urlaub, urlaubAusnahme);
				boolean angerechneteZeitTrotzGanztaegigerUrlaub = BalanceDay.isAngerechneteZeitTrotzGanztaegigerUrlaub(
						angerechneteStunden.get().get(currentDatum), urlaub, tb, urlaubAusnahme);

				if (DateUtil.equals(currentDatum, getServerDate())) {
					angerechneteZeitTrotzGanztaegigerUrlaub = false;
				}

				Set<TimeBooking> doppeltBuchungVorhanden = BalanceDay.doppeltBuchungen(tb);
				List<XTagesMerkmalPerson> xTagesMerkmalePerson = getXTagesMerkmalePerson(currentDatum);

				ISollzeitAusnahme sollzeitAusnahme = getSollzeitAusnahme(currentDatum);

				Dailymodel dailyModel = null;
				Dailymodel dailyModelAD = null;
				Workingtimemodel workingtimemodel = getWorkingtimeModel(currentDatum);
				if (workingtimemodel != null) {
					dailyModel = workingtimemodel.getTagesModell(currentDatum);
				}

				dailyModelAD = getDailymodelAussendienst(currentDatum);

				Workcontract workcontract = getWorkContract(currentDatum);
				Workcontract workcontractVerleih = getWorkcontractVerleih(currentDatum);

				return new Tageszeitbuchung(this, // Person
						currentDatum, // Kalendertag
						zuverbuchendeStunden.get().get(currentDatum), // Brutto-Stunden
						angerechneteStunden.get().get(currentDatum), // Anerchenbare
						// Stunden
						nochZuVerbuchenStunden.get().get(currentDatum), // Zu verbuchen
						soll, // Soll
						sollBrutto, // Soll Brutto
						sollOhneUrlaub, curGearbeiteteZeit,
						balanceDay, // Balance Day
						balanceMonth, // Balance Month
						balanceMonthVormonat, // Balance Month Prev
						allXBalanceDayStundenkonto,
						workcontract, // Workcontract
						workcontractVerleih, // Workcontract Verleih
						tb, // Zeitbuchungen
						doppeltBuchungVorhanden,
						manBuchung, // Manuelle Buchungen
						stundenbuchungen,
						urlaub, // Urlaub
						beantragt,
						bh, // Feiertag
						bt, workflowNames, gesperrt, sollzeitOhneAngerechneteZeit, angerechneteZeitTrotzGanztaegigerUrlaub,
						new ArrayList<>(apZuordnungen), new ArrayList<>(teamArbeitspakete), virtuelleArbeitspakete,
						xTagesMerkmalePerson, urlaubAusnahme, sollzeitAusnahme, dailyModel, dailyModelAD,
						sollStundenIgnoriereAusnahme.get().get(currentDatum));
			}
			catch (ExecutionException | InterruptedException e) {
				LOG.error("Caught Exception", e);
				return null;
			}
		}).collect(Collectors.toList());
	}

	private List<APZuordnungTeam> getTeamArbeitspakete(DateUtil start, DateUtil end) {
		Set<APZuordnungTeam> set = new HashSet<>();
		List<? extends Workcontract> workContracts = getWorkContract(start, end);
		getServerDate().getOnlyDate();
		for (Workcontract workcontract : workContracts) {
			Team team = workcontract.getTeam();
			if (team != null) {
				DateUtil validFrom = workcontract.getValidFrom();
				DateUtil validTo = workcontract.getValidTo();
				if (validTo == null) {
					validTo = new DateUtil(Long.MAX_VALUE);
				}
				Date useVon = DateUtil.max(validFrom, start);
				Date useBis = DateUtil.min(validTo, end);
				List<APZuordnungTeam> teamArbeitspakete = team.getAPZuordnungen(useVon, useBis, false, false, false, false);
				set.addAll(teamArbeitspakete);
			}
		}
		return new LinkedList<>(set);
	}

	public List<APZuordnungTeam> getTeamArbeitspakete() {
		List<? extends Workcontract> workContracts = getAllWorkContract();
		DateUtil von = null;
		DateUtil bis = getServerDate().getOnlyDate();
		for (Workcontract workcontract : workContracts) {
			von = DateUtil.min(von, workcontract.getValidFrom());
			bis = DateUtil.max(bis, workcontract.getValidTo());
		}
		return getTeamArbeitspakete(von, bis);
	}

	public static List<Set<IAbstractBuchbareAPZuordnung>> filterAPsForAZV(List<? extends IAbstractBuchbareAPZuordnung> zuordnungen, Date start,
			Date end) {
		final int startAsInt = DateUtil.dateAsInt(start);
		final int endeAsInt = DateUtil.dateAsInt(end);
		List<Set<IAbstractBuchbareAPZuordnung>> personenZuordnungen = new ArrayList<>(
				Collections.<Set<IAbstractBuchbareAPZuordnung>> nCopies(endeAsInt - startAsInt + 1, null));
		for (IAbstractBuchbareAPZuordnung apz : zuordnungen) {
			if (apz instanceof APZuordnungTeam && !((APZuordnungTeam) apz).getIstBuchbar()) {
				for (Stundenbuchung stb : apz.getBuchungen()) {
					int buchungszeit = DateUtil.dateAsInt(stb.getBuchungszeit()) - startAsInt;
					if (buchungszeit >= 0 && buchungszeit < personenZuordnungen.size()) {
						Set<IAbstractBuchbareAPZuordnung> list = personenZuordnungen.get(buchungszeit);
						if (list == null) {
							list = new HashSet<>();
							personenZuordnungen.set(buchungszeit, list);
						}
						list.add(apz);
					}
				}
			}
			else {
				int laufzeitStart = DateUtil.dateAsInt(apz.getRealDatumStart());
				int laufzeitEnde = DateUtil.dateAsInt(apz.getRealDatumEnde());
				int ueberlappungStart = Math.max(laufzeitStart, startAsInt);
				int ueberlappungEnde = Math.min(laufzeitEnde, endeAsInt);

				if (ueberlappungEnde >= ueberlappungStart) {
					for (int current = ueberlappungStart; current <= ueberlappungEnde; ++current) {
						Set<IAbstractBuchbareAPZuordnung> list = personenZuordnungen.get(current - startAsInt);
						if (list == null) {
							list = new HashSet<>();
							personenZuordnungen.set(current - startAsInt, list);
						}
						list.add(apz);
					}
				}

			}
		}
		return personenZuordnungen;
	}

	/**
	 * Zeigt including Vererbung.
	 *
	 * @return Liste der Rollen
	 * @category Rollenverwaltung
	 */
	public List<XTeamFirmenrollePerson> getTeamRolesConsideInheritance() {
		List<String> sortCriteria = new LinkedList<>();
		sortCriteria
		.add("(select firmenrolle.prioritaet from firmenrolle where  x_team_firmenrolle_person.firmenrolle_id = firmenrolle.id)");
		String selectionExpression = "person_id = " + getId() + " and x_team_firmenrolle_person_id IS NULL";
		return getAll(XTeamFirmenrollePerson.class, selectionExpression, sortCriteria);
	}

	public List<XMeldungPerson> getAllMeldungen() {
		if (!isServer()) {
			return (List) executeOnServer();
		}
		ensureMeldungsArchivOptionenVorhanden();
		return getGreedyList(XMeldungPerson.class, getDependants(XMeldungPerson.class));

	}

	public List<XMeldungPerson> getAllOperativeMeldungen() {
		if (!isServer()) {
			return (List) executeOnServer();
		}
		ensureMeldungsArchivOptionenVorhanden();

		return getAllGreedy(XMeldungPerson.class, "archiviert = false AND person_id = " + getId(), null);
	}

	public List<XMeldungPerson> getAllArchivierteMeldungen() {
		if (!isServer()) {
			return (List) executeOnServer();
		}
		ensureMeldungsArchivOptionenVorhanden();

		return getAllGreedy(XMeldungPerson.class, "archiviert = true AND person_id = " + getId(), null);
	}

	/**
	 * Diese Methode stellt sicher, dass für alle Archivierbaren {@link MeldeStatus} von {@link Person} Meldungs-Archivoptionen
	 * vorhanden sind. Ist dies nicht der Fall, werden sie erstellt.
	 *
	 */
	private void ensureMeldungsArchivOptionenVorhanden() {
		if (!isServer()) {
			executeOnServer();
			return;
		}
		for (final MeldeStatus status : DataServer.getInstance(getObjectStore()).getMeldungsmanagement()
				.getArchivierbareMeldeStatus(true)) {
			if (getMeldungsArchivOptionen(status) == null) {
				createMeldungsArchivOptionenFuer(status);
			}
		}
	}

	public List<Skills> searchSkills(final String selectedValue, ISprachen sprache) {
		if (selectedValue == null) {
			return new ArrayList<>(0);
		}
		String pattern = StringUtils.arrangeSearchString(selectedValue);
		// Single quotes are doubled so the search text stays inside the SQL literal
		String sqlWildcard = pattern.toLowerCase().replace('*', '%').replace('?', '_').replace("'", "''");

		String selected = "id IN (" + "SELECT object_id FROM freie_texte WHERE LOWER (name) LIKE '" + sqlWildcard + "'"
				+ " AND object_id IN (SELECT id FROM skills WHERE skills_id IS NOT null)" + " AND sprachen_id IN ("
				+ "SELECT id FROM sprachen WHERE iso2 = '" + sprache.getIso2() + "'" + ")" + ")"
				+ " AND id in (select skills_id from x_skills_person where person_id=" + getId() + ")";

		return getAll(Skills.class, selected, null);
	}
}
