package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.base.LogbookEntry;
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
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.dataModel.tzb.TageszeitbuchungenCache;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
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
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
        KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt,
        IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

    private static final Logger log = LoggerFactory.getLogger(Person.class);

    /**
     * Each month is first looked up in the cache, and only the months it misses are then fetched
     * together in one call. The result is cached months first, then the fetched ones, so it is not
     * in calendar order.
     */
    public List<Tageszeitbuchung> getTageszeitBuchungen(int year) {
        List<Integer> monate = new LinkedList<>();
        List<Tageszeitbuchung> tageszeitBuchungen = new LinkedList<>();
        TageszeitbuchungenCache tageszeitbuchungenCache = TageszeitbuchungenCache.getInstance(getDataServer());
        for (int month = 0; month < 12; month++) {
            List<Tageszeitbuchung> fromCache = tageszeitbuchungenCache.getTageszeitbuchung(this, month, year);
            if (fromCache == null) {
                monate.add(month);
            }
            else {
                tageszeitBuchungen.addAll(fromCache);
            }
        }

        tageszeitBuchungen.addAll(getTageszeitBuchungenFuerMonate(year, monate));

        return tageszeitBuchungen;
    }

    /**
     * Month numbers here are zero based, as in Calendar (0 is January, 11 is December). On a
     * client the whole request goes to the server, and the answer is split per month into the
     * cache. On the server every month is built in parallel.
     */
    public List<Tageszeitbuchung> getTageszeitBuchungenFuerMonate(int year, List<Integer> monate) {
        if (!isServer()) {
            List<Tageszeitbuchung> fromServer = (List<Tageszeitbuchung>) executeOnServer(year, monate);
            Map<Integer, List<Tageszeitbuchung>> map = new HashMap<>();
            for (Tageszeitbuchung tageszeitbuchung : fromServer) {
                // Date.getMonth is also zero based, so the key matches the month numbers that
                // getTageszeitBuchungen passes in.
                int currentMonth = tageszeitbuchung.getDate().getMonth();
                List<Tageszeitbuchung> list = map.get(currentMonth);
                if (list == null) {
                    list = new LinkedList<>();
                    map.put(currentMonth, list);
                }
                list.add(tageszeitbuchung);
            }
            TageszeitbuchungenCache tageszeitbuchungenCache = TageszeitbuchungenCache.getInstance(getDataServer());
            for (Integer currentMonth : map.keySet()) {
                List<Tageszeitbuchung> list = map.get(currentMonth);

                tageszeitbuchungenCache.setTageszeitbuchung(this, currentMonth, year, list);
            }
            return fromServer;
        }

        // wird von mehreren Threads befüllt
        List<Tageszeitbuchung> ret = Collections.synchronizedList(new LinkedList<>());
        // This pool is created for each call and shut down below, so its threads do not outlive
        // the request.
        ExecutorService th = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        for (Integer monat : monate) {
            // Tasks finish in any order, so the list holds months in completion order. That is why
            // it must be the synchronized list above.
            th.submit(() -> ret.addAll(createTZB(monat, year)));
        }
        th.shutdown();
        try {
            // If the wait runs out or is interrupted, whatever months have finished so far are
            // returned.
            th.awaitTermination(3, TimeUnit.HOURS);
        }
        catch (InterruptedException e) {
            log.error("Caught Exception", e);
        }
        return ret;
    }

    /**
     * Builds one Tageszeitbuchung per calendar day. A null month covers the whole year, from the
     * first to the last day of year. The remote lookups run in parallel on a private pool, and the
     * day loop below only reads their futures.
     */
    private List<Tageszeitbuchung> createTZB(Integer month, int year) {
        ExecutorService pool = Executors.newFixedThreadPool(ForkJoinPool.getCommonPoolParallelism());
        try {
            // Manuelle Buchungen
            final Future<List<ManuelleBuchung>> manuelleBuchungen = pool.submit(() -> getManuelleBuchungen(year, month));

            // start/end
            int startDayOfYear;
            int endDayOfYear;
            GregorianCalendar cal = new GregorianCalendar();
            cal.set(Calendar.YEAR, year);

            if (month != null) {
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
            }
            else {
                // With a null month the range is the whole year, so a leap year gives 366 days.
                cal.set(Calendar.DAY_OF_YEAR, cal.getActualMinimum(Calendar.DAY_OF_YEAR));
            }
            startDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
            final DateUtil start = new DateUtil(cal.getTime()).getOnlyDate();

            if (month != null) {
                // Adding one month and going back one day lands on the last day of the month. For
                // example, month 1 of a leap year starts on day of year 32 and ends on the 29th,
                // day of year 60.
                cal.add(Calendar.MONTH, 1);
                cal.add(Calendar.DATE, -1);
            }
            else {
                cal.set(Calendar.DAY_OF_YEAR, cal.getActualMaximum(Calendar.DAY_OF_YEAR));
            }

            endDayOfYear = cal.get(Calendar.DAY_OF_YEAR);
            final DateUtil end = new DateUtil(cal.getTime()).getOnlyDate();

            // Sollzeit/Urlaub
            final Future<Map<DateUtil, Duration>> sollStundenNetto = pool.submit(() -> getSollStunden(start, end, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT)));
            final Future<Map<DateUtil, Duration>> sollStundenBrutto = pool.submit(() -> getSollStunden(start, end, false, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT)));
            final Future<Map<DateUtil, Duration>> sollStundenOhneUrlaub = pool.submit(() -> getSollStunden(start, end, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT, IUrlaub.Zustand.BEANTRAGT, IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS)));

            // Zeiten
            final Future<Map<DateUtil, Duration>> angerechneteStunden = pool.submit(() -> getAngerechneteStunden(start, end));
            final Future<Map<DateUtil, Duration>> zuverbuchendeStunden;
            final Future<Map<DateUtil, Duration>> nochZuVerbuchenStunden;

            // Urlaub
            final Future<List<Urlaub>> allUrlaub = pool.submit(() -> getUrlaube(start, end));

            // Kontoauszug
            Map<DateUtil, BalanceDay> balanceDays = getBalanceDay(start, end).stream().collect(Collectors.toMap(b -> b.getDatum().getOnlyDate(), b -> b));

            // gearbeitete Zeit
            final Future<List<Duration>> gearbeiteteZeit = pool.submit(() -> getGeleisteteStunden(start, end));

            List<TimeBooking> timeBookings = getTimeBoookings(start, end);

            // ggf. BalanceMonth aktuellen Monats / Vormonats
            BalanceMonth balanceMonthVormonat;
            BalanceMonth balanceMonth;

            // For January (month 0) the previous month is December (11) of the year before.
            // Without a month, neither balance month is loaded.
            if (month != null) {
                int yearTmp = year;
                int monthTmp = month;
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

            // Both results are lists with one slot per day from start, so the day loop reads them
            // with the offset i - startDayOfYear.
            final Future<List<Set<IAbstractBuchbareAPZuordnung>>> apzuordnungen = pool.submit(() -> filterAPsForAZV(getAPZuordnungen(), start, end));
            final Future<List<Set<IAbstractBuchbareAPZuordnung>>> teamAPs = pool.submit(() -> filterAPsForAZV(getTeamArbeitspakete(start, end), start, end));

            // These are chained. Each one blocks inside the pool on the future it depends on, so
            // they must be submitted after angerechneteStunden and in this order.
            zuverbuchendeStunden = pool.submit(() -> getZuverbuchendeStunden(start, end, angerechneteStunden.get()));
            nochZuVerbuchenStunden = pool.submit(() -> getNochZuVerbuchen(start, end, zuverbuchendeStunden.get()));

            Future<Map<DateUtil, Location>> futureMapDatumLocation = pool.submit(() -> getWorkcontractSettings(start, end, Workcontract::getLocation));

            List<Location> locations = getDataServer().getAllLocations();

            // Bank holidays and bridge days are fetched once per location for the whole range. The
            // day loop then only does map lookups for that day's location.
            Future<Map<Location, Map<DateUtil, XBankholidayLocation>>> futureMapLocationXBankholidayLocation = pool.submit(()
                -> locations.stream()
                            .collect(Collectors.toMap(l -> l, l -> l.getXBankholidayLocation(start, end))));

            Future<Map<Location, List<Brueckentage>>> futureMapLocationBrueckentage = pool.submit(()
                -> locations.stream()
                            .collect(Collectors.toMap(l -> l, l -> l.getBrueckentage(start, end))));

            // über die Tage iterieren
            return IntStream.range(startDayOfYear, endDayOfYear + 1)
                            .parallel()
                            .mapToObj(i -> {
                                try {
                                    // aktuelles Datum
                                    GregorianCalendar cal2 = new GregorianCalendar();
                                    cal2.set(Calendar.YEAR, year);
                                    cal2.set(Calendar.DAY_OF_YEAR, i);
                                    int dateAsInt = DateUtil.dateAsInt(cal2.getTime());
                                    DateUtil currentDatum = new DateUtil(cal2.getTime()).getOnlyDate();

                                    // manuelleBuchungen
                                    List<ManuelleBuchung> manBuchung = manuelleBuchungen.get()
                                                                                        .stream()
                                                                                        .filter(m -> dateAsInt == DateUtil.dateAsInt(m.getDatum()))
                                                                                        .collect(Collectors.toList());

                                    List<TimeBooking> tb = ObjectUtils.coalesce(timeBookingsByDay.get(dateAsInt), Collections.emptyList());

                                    // Sollstunden
                                    Duration soll = ObjectUtils.coalesce(sollStundenNetto.get().get(currentDatum), null);
                                    Duration sollBrutto = ObjectUtils.coalesce(sollStundenBrutto.get().get(currentDatum), null);
                                    Duration sollOhneUrlaub = ObjectUtils.coalesce(sollStundenOhneUrlaub.get().get(currentDatum), null);

                                    // gearbeitete Zeit
                                    Duration curGearbeiteteZeit = null;
                                    if (gearbeiteteZeit.get() != null && !gearbeiteteZeit.get().isEmpty()) {
                                        // The worked-time list is taken to hold one entry per day
                                        // from start, in order.
                                        curGearbeiteteZeit = gearbeiteteZeit.get().get(i - startDayOfYear);
                                    }

                                    // Kontoauszug
                                    BalanceDay balanceDay = balanceDays.get(currentDatum);
                                    List<XBalanceDayStundenkonto> allXBalanceDayStundenkonto = Collections.emptyList();
                                    if (balanceDay != null) {
                                        allXBalanceDayStundenkonto = (List<XBalanceDayStundenkonto>) (List) balanceDay.getAllXBalanceDayStundenkonto();
                                    }

                                    // Urlaub
                                    Date beantragt = null;
                                    List<String> workflowNames = new LinkedList<>();
                                    int current = DateUtil.dateAsInt(currentDatum);
                                    List<Urlaub> urlaub = allUrlaub.get()
                                                                   .stream()
                                                                   .filter(u -> DateUtil.dateAsInt(u.getDatumVon()) <= current)
                                                                   .filter(u -> DateUtil.dateAsInt(u.getDatumBis()) >= current)
                                                                   .collect(Collectors.toList());
                                    if (!urlaub.isEmpty()) {
                                        // If several leave requests cover the day, only the first
                                        // one supplies the request date and the workflow names.
                                        Urlaub url = urlaub.get(0);
                                        List<LogbookEntry> lb = url.getLogbookEntries();

                                        if (!lb.isEmpty()) {
                                            // The first logbook entry of the leave counts as the
                                            // date it was requested.
                                            beantragt = lb.get(0).getDate();
                                        }

                                        for (Workflow wf : url.getWorkflow()) {
                                            workflowNames.add(wf.getName());
                                        }
                                    }

                                    // Feiertage und Brückentage
                                    XBankholidayLocation bh = null;
                                    Brueckentage bt = null;

                                    Location currentLocation = futureMapDatumLocation.get().get(currentDatum);

                                    // Without a work contract location on that day, there is
                                    // neither a bank holiday nor a bridge day.
                                    if (currentLocation != null) {
                                        Map<DateUtil, XBankholidayLocation> xBankholidayLocations = futureMapLocationXBankholidayLocation.get()
                                                                                                                                         .get(currentLocation);
                                        bh = xBankholidayLocations.get(currentDatum);

                                        List<Brueckentage> brueckentage = futureMapLocationBrueckentage.get().get(currentLocation);

                                        bt = brueckentage.stream()
                                                         .filter(xbl -> xbl.getDatum().equals(currentDatum))
                                                         .findAny()
                                                         .orElse(null);
                                    }

                                    // AZV des Tages
                                    Set<IAbstractBuchbareAPZuordnung> apZuordnungen = ObjectUtils.coalesce(apzuordnungen.get().get(i - startDayOfYear), Collections.emptySet());
                                    Set<APZuordnungTeam> teamArbeitspakete = (Set) ObjectUtils.coalesce(teamAPs.get().get(i - startDayOfYear), Collections.emptySet());

                                    List<Stundenbuchung> stundenbuchungen = getAllStundenbuchungAtDate(currentDatum);

                                    boolean gesperrt = isGesperrt(nochZuVerbuchenStunden.get().get(currentDatum), zuverbuchendeStunden.get().get(currentDatum), stundenbuchungen);

                                    IUrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(currentDatum);
                                    boolean sollzeitOhneAngerechneteZeit = BalanceDay.isSollzeitOhneAngerechneteZeit(soll, angerechneteStunden.get().get(currentDatum), urlaub, urlaubAusnahme);
                                    boolean angerechneteZeitTrotzGanztaegigerUrlaub = BalanceDay.isAngerechneteZeitTrotzGanztaegigerUrlaub(angerechneteStunden.get().get(currentDatum), urlaub, tb, urlaubAusnahme);
                                    // On the server's current day the day is not over yet, so the
                                    // flag is always cleared.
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
                                    dailyModelAD = this.getDailymodelAussendienst(currentDatum);

                                    Workcontract workcontract = getWorkContract(currentDatum);

                                    Workcontract workcontractVerleih = getWorkcontractVerleih(currentDatum);

                                    return new Tageszeitbuchung(this, currentDatum, zuverbuchendeStunden.get().get(currentDatum), angerechneteStunden.get().get(currentDatum), nochZuVerbuchenStunden.get().get(currentDatum), soll, sollBrutto, sollOhneUrlaub, curGearbeiteteZeit, balanceDay, balanceMonth, balanceMonthVormonat, allXBalanceDayStundenkonto, workcontract, workcontractVerleih, tb, doppeltBuchungVorhanden, manBuchung, stundenbuchungen, urlaub, beantragt, bh, bt, workflowNames, gesperrt, sollzeitOhneAngerechneteZeit, angerechneteZeitTrotzGanztaegigerUrlaub, new ArrayList<>(apZuordnungen), new ArrayList<>(teamArbeitspakete), virtuelleArbeitspakete, xTagesMerkmalePerson, urlaubAusnahme, sollzeitAusnahme, dailyModel, dailyModelAD);

                                }
                                catch (ExecutionException | InterruptedException e) {
                                    // A day that fails is logged and comes back as null in the
                                    // result list.
                                    log.error("Caught Exception", e);
                                }
                                return null;
                            })
                            .collect(Collectors.toList());// => List<Tageszeitbuchung>
        }
        finally {
            // Runs after the day list is collected, so all futures have been read before the pool
            // is shut down.
            pool.shutdown();
            try {
                pool.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
            }
            catch (InterruptedException e) {
                log.error("Caught Exception", e);
            }
        }

    }

    /**
     * Liefert eine Liste der APZuordnungTeams des Mitarbeiters auf einem bestimmten
     * Time-Interval
     */
    private List<APZuordnungTeam> getTeamArbeitspakete(DateUtil start, DateUtil end) {
        Set<APZuordnungTeam> set = new HashSet<>();
        List<Workcontract> workContracts = getWorkContract(start, end);
        DateUtil heute = getServerDate();
        heute.makeOnlyDate();

        for (Workcontract workcontract : workContracts) {
            Team team = workcontract.getTeam();
            if (team != null) {
                DateUtil validFrom = workcontract.getValidFrom();
                DateUtil validTo = workcontract.getValidTo();
                if (validTo == null) {
                    // Long.MAX_VALUE stands for no end, so the min below always picks end.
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

    /**
     * Liefert die APZuordnungTeams des Mitarbeiters über den Zeitraum aller
     * Arbeitsverträge
     */
    public List<APZuordnungTeam> getTeamArbeitspakete() {
        List<Workcontract> workContracts = getAllWorkContract();

        DateUtil von = null;
        DateUtil bis = getServerDate().getOnlyDate();

        for (Workcontract workcontract : workContracts) {
            von = DateUtil.min(von, workcontract.getValidFrom());
            bis = DateUtil.max(bis, workcontract.getValidTo());
        }

        return getTeamArbeitspakete(von, bis);
    }

    /**
     * Liefert ein Set mit den Azv's des Mitarbeiters für jeden einzelnen
     * Tag
     *
     * @param zuordnungen
     *            Liste von Zuordnungen
     * @param start
     *            Datum
     * @param end
     *            Datum
     */
    public static List<Set<IAbstractBuchbareAPZuordnung>> filterAPsForAZV(List<? extends IAbstractBuchbareAPZuordnung> zuordnungen, java.util.Date start, java.util.Date end) {
        int startAsInt = DateUtil.dateAsInt(start);
        int endeAsInt = DateUtil.dateAsInt(end);

        List<Set<IAbstractBuchbareAPZuordnung>> personenZuordnungen = new ArrayList<>(Collections.nCopies(endeAsInt - startAsInt + 1, null));

        for (IAbstractBuchbareAPZuordnung apz : zuordnungen) {
            // A team assignment that is not bookable only counts on days it actually has hour
            // bookings. Every other assignment counts on each day of its runtime that overlaps the
            // interval.
            if (apz instanceof APZuordnungTeam && !((APZuordnungTeam) apz).getIstBuchbar()) {
                int buchungszeit;

                for (Stundenbuchung stb : apz.getBuchungen()) {
                    buchungszeit = DateUtil.dateAsInt(stb.getBuchungszeit()) - startAsInt;

                    // Bookings outside the interval are dropped.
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

                // No overlap means the assignment lies completely outside start to end.
                if (ueberlappungEnde >= ueberlappungStart) {
                    for (int current = ueberlappungStart; current <= ueberlappungEnde; current++) {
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
     * Zahl aus Jahr und Monat erstellen, null Monat ergibt Jahr * 100 - 1
     */
    private int intFromMonth(Integer month, int year) {
        int zahl;
        if (month == null) {
            zahl = year * 100 - 1;
        }
        else {
            zahl = year * 100 + month;
        }
        return zahl;
    }

}
