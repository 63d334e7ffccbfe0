/*
 * Computes a person's flexitime balance for the month that contains a given day. getGleitzeitMonat
 * loads the month's data from the Person in bulk, then walks each calendar day and cuts that data
 * down to the day. getSaldoAmTag works out the day's raw balance, and calculateSaldo decides,
 * against the server's current date, whether that balance counts. The summed daily balances are
 * then combined with the stored month records by getSaldoMitVergangenheit. The WebPerson is cast
 * to Person without a check, so any other implementation fails with ClassCastException.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.GleitzeitHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBalanceDayStundenkonto;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GleitzeitHandlerImpl implements GleitzeitHandler {

    @Override
    public Duration getGleitzeitMonat(final WebPerson person, final LocalDate dayInMonth) {
        final int month = dayInMonth.getMonthValue();
        final int year = dayInMonth.getYear();
        final LocalDate firstOfMonth = LocalDate.of(year, month, 1);
        final LocalDate firstOfVormonat = firstOfMonth.minusMonths(1);
        final LocalDate lastOfMonth = firstOfMonth.withDayOfMonth(firstOfMonth.lengthOfMonth());
        // datesUntil excludes its end, hence plusDays(1); for February 2024 this yields 29 dates
        // starting at the 1st.
        final List<LocalDate> daysInMonth = firstOfMonth.datesUntil(lastOfMonth.plusDays(1)).toList();

        Person personEntity = (Person) person;

        final DateUtil von = DateUtil.fromLocalDate(firstOfMonth);
        final DateUtil bis = DateUtil.fromLocalDate(lastOfMonth);
        // Server date reduced to its date part; calculateSaldo compares each day against it to
        // tell past, today and future apart.
        final DateUtil heute = personEntity.getServerDate().getOnlyDate();

        // Months are passed zero-based, e.g. March gives getBalanceMonth(year, 2); for January,
        // minusMonths rolls the previous month back to December of the prior year.
        final BalanceMonth balanceMonthVormonat = personEntity.getBalanceMonth(firstOfVormonat.getYear(), firstOfVormonat.getMonthValue() - 1);
        final BalanceMonth balanceMonth = personEntity.getBalanceMonth(year, month - 1);

        // Read by position below, so element i is taken as the value for the i-th day of the
        // month.
        final List<Duration> geleisteteStunden = personEntity.getGeleisteteStunden(von, bis);
        final List<ManuelleBuchung> manuelleBuchungen = personEntity.getManuelleBuchungen(von, bis);
        final List<TimeBooking> timeBookings = personEntity.getTimeBoookings(von, bis);
        // Keyed by date without time so that the per-day DateUtil lookup below matches; toMap
        // throws IllegalStateException if two balance days share a date.
        final Map<DateUtil, BalanceDay> balanceDays = personEntity.getBalanceDay(von, bis).stream().collect(Collectors.toMap(b -> b.getDatum().getOnlyDate(), b -> b));
        final Map<DateUtil, Duration> angerechneteStunden = personEntity.getAngerechneteStunden(von, bis);
        // Net and gross target times differ only in the first boolean argument, and both consider
        // only approved Urlaub entries.
        final Map<DateUtil, Duration> sollStundenNetto = personEntity.getSollStunden(von, bis, true, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
        final Map<DateUtil, Duration> sollStundenBrutto = personEntity.getSollStunden(von, bis, false, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
        final List<Urlaub> urlaube = personEntity.getUrlaube(von, bis);

        Duration saldo = Duration.ZERO_DURATION;

        for (int i = 0; i < daysInMonth.size(); i++) {
            final LocalDate lDate = daysInMonth.get(i);
            final DateUtil date = DateUtil.fromLocalDate(lDate);
            final int dateAsInt = DateUtil.dateAsInt(date);
            final BalanceDay balanceDay = balanceDays.get(date);

            Duration erfassteZeitAmTag = null;
            // A list shorter than the month leaves the later days with no recorded time (null).
            if(geleisteteStunden != null && geleisteteStunden.size() > i) {
                erfassteZeitAmTag = geleisteteStunden.get(i);
            }
            final Workcontract workcontract = personEntity.getWorkContract(date);
            final List<ManuelleBuchung> manuelleBuchungenAmTag = manuelleBuchungen.stream().filter(m -> DateUtil.dateAsInt(m.getDatum()) == dateAsInt).toList();
            final List<TimeBooking> timeBookingsAmTag = timeBookings.stream().filter(t -> DateUtil.dateAsInt(t.getStempelzeit()) == dateAsInt).toList();

            // Unchecked cast through the raw List type; a day without a BalanceDay gets an empty
            // list, so the later isEmpty checks stay valid.
            final List<XBalanceDayStundenkonto> xBalanceDayStundenkonto = balanceDay == null ? Collections.emptyList() : (List<XBalanceDayStundenkonto>) (List) balanceDay.getAllXBalanceDayStundenkonto();


            final Duration angerechneteZeitAmTag = angerechneteStunden.get(date);

            final Duration sollAmTag = ObjectUtils.coalesce(sollStundenNetto.get(date), null);
            final Duration sollBruttoAmTag = ObjectUtils.coalesce(sollStundenBrutto.get(date), null);

            final UrlaubAusnahme urlaubAusnahme = personEntity.getUrlaubAusnahme(date);
            // Keeps the Urlaub entries whose from-to range contains the day, comparing the dates
            // as ints.
            final List<Urlaub> urlaubAmTag = urlaube.stream().filter(u -> DateUtil.dateAsInt(u.getDatumVon()) <= dateAsInt).filter(u -> DateUtil.dateAsInt(u.getDatumBis()) >= dateAsInt).toList();

            Duration saldoAmTag = getSaldoAmTag(workcontract, angerechneteZeitAmTag, sollAmTag, urlaubAmTag, urlaubAusnahme, manuelleBuchungenAmTag, xBalanceDayStundenkonto, balanceDay, erfassteZeitAmTag, sollBruttoAmTag);
            // A null day balance adds nothing, because calculateSaldo turns null into
            // ZERO_DURATION.
            saldo = saldo.plus(calculateSaldo(heute, date, saldoAmTag, workcontract, erfassteZeitAmTag, timeBookingsAmTag, manuelleBuchungenAmTag, xBalanceDayStundenkonto));
        }

        return getSaldoMitVergangenheit(balanceMonth, balanceMonthVormonat, saldo);

    }

    /**
     * Returns null for days that must not count: no contract or flexitime off; a full-day Saldo0
     * leave that is not Fehlzeit, when there is no UrlaubAusnahme; or no recorded time, no
     * credited time and no gross target time. Otherwise the balance is credited time (null taken
     * as zero) minus net target, plus manual bookings without Buchungspflicht, minus minutes
     * booked to hour accounts.
     */
    private Duration getSaldoAmTag(Workcontract workcontract, Duration angerechneteZeit, Duration sollzeit, List<Urlaub> urlaube, UrlaubAusnahme urlaubAusnahme, List<ManuelleBuchung> manuelleBuchungen, List<? extends IXBalanceDayStundenkonto> allXBalanceDayStundenkonto, BalanceDay balanceDay, Duration erfassteZeit, Duration sollzeitBrutto) {
        // wenn gleitzeit nicht aktiviert wird ein tag ohne buchungen wie wochenende übersprungen
        if (workcontract == null || !workcontract.getGleitzeitAktiv()) {
            return null;
        }

        Duration saldo = null;
        Duration sollTmp = null;
        Duration angerechnetTmp = null;
        angerechnetTmp = angerechneteZeit;
        if (angerechnetTmp == null) {
            angerechnetTmp = Duration.ZERO_DURATION;
        }
        angerechnetTmp = angerechnetTmp.minus(sollzeit);

        // Urlaubsausnahme
        if (urlaubAusnahme == null) {
            for (final Urlaub urlaub : urlaube)
            {
                if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT)
                {
                    final IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
                    final boolean isFehlzeit = abwesenheitsartAnTag.getIsFehlzeit();
                    // Example: Faktor 0.5 with rating 200 gives 0.5*200/100 = 1.0, so the day is
                    // skipped; Faktor 1.0 with rating 50 gives 0.5, and the day still counts.
                    // Rejected entries are ignored.
                    if (abwesenheitsartAnTag.getSaldo0() && (urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0) == 1.0 && !isFehlzeit)
                    {
                        return null;
                    }
                }
            }
        }

        if (sollTmp == null && angerechnetTmp != null) {
            saldo = angerechnetTmp;
        }
        Duration korrekturBuchungen = Duration.ZERO_DURATION;
        for (ManuelleBuchung buchung : manuelleBuchungen) {
            if (buchung != null) {
                // ohne Buchungspflicht
                if (!buchung.getBuchungspflicht()) {
                    korrekturBuchungen = korrekturBuchungen.plus(buchung.getArbeitszeit());
                }
            }
        }

        // When there is no credited-time balance, the manual bookings alone form the day's
        // balance.
        if (saldo == null) {
            saldo = korrekturBuchungen;
        }
        else {
            saldo = saldo.plus(korrekturBuchungen);
        }

        if (balanceDay != null) {
            if (!allXBalanceDayStundenkonto.isEmpty()) {
                // Example: hour-account entries of 30 and 90 minutes reduce the balance by 120
                // minutes.
                int minuten = 0;
                for (IXBalanceDayStundenkonto stundenkonto : allXBalanceDayStundenkonto)
                {
                    minuten += stundenkonto.getMinuten();
                }
                Duration sk = new Duration(minuten);
                saldo = saldo.minus(sk);
            }
        }

        // überspringe, wenn weder erfasste Zeit, angerechnete Zeit noch Bruttosollzeit vorhanden ist
        if (erfassteZeit == null && angerechneteZeit == null && sollzeitBrutto == null) {
            return null;
        }

        return saldo;
    }

    /**
     * If the current month already has a BalanceMonth, its carry-over replaces the summed daily
     * balance entirely. Otherwise the previous month's carry-over, if present, is added to the
     * sum. With neither record, the daily sum is returned unchanged.
     */
    private Duration getSaldoMitVergangenheit(BalanceMonth balanceMonth, BalanceMonth balanceMonthVormonat, Duration saldo) {
        if (balanceMonth != null) {
            saldo = balanceMonth.getUebertragAsDuration();
        }
        else if(balanceMonthVormonat != null) {
            if (balanceMonthVormonat.getUebertrag() != null) {
                saldo = saldo.plus(balanceMonthVormonat.getUebertragAsDuration());
            }
        }
        return  saldo;
    }

    /**
     * The caller passes the day's recorded time as angerechneteZeit. Days without a contract, and
     * null or zero balances, contribute zero. Days before today count in full; today counts only
     * when recorded time is present and non-zero; later days count only if a time booking, manual
     * booking or hour-account entry exists for them.
     */
    private Duration calculateSaldo(DateUtil heute, DateUtil date, Duration saldo, Workcontract workcontract, Duration angerechneteZeit, List<TimeBooking> zeitbuchungen, List<ManuelleBuchung> manuelleBuchungen, List<XBalanceDayStundenkonto> xBalanceDayStundenkonto) {
        if(workcontract == null){
            return Duration.ZERO_DURATION;
        }
        if(saldo == null) {
            return Duration.ZERO_DURATION;
        }
        if(saldo.isZeroDuration()) {
            return Duration.ZERO_DURATION;
        }

        if (date.before(heute)) {
            return saldo;
        }
        else if (date.equals(heute)) {
            if (angerechneteZeit == null || angerechneteZeit.isZeroDuration()) {
                saldo = Duration.ZERO_DURATION;
            }

        } else {
            boolean existTimeData = !zeitbuchungen.isEmpty() || !manuelleBuchungen.isEmpty() || !xBalanceDayStundenkonto.isEmpty();
            if(!existTimeData) {
                return Duration.ZERO_DURATION;
            }
        }

        return saldo;
    }

}
