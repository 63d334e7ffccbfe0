/*
 * Declares the per-day time-account work for a WebPerson. Fetch methods load one day's records,
 * such as ManuelleBuchung corrections, IXBalanceDayStundenkonto bookings, a SollzeitAusnahme or a
 * holiday location. Sum methods reduce lists of those records to a Duration. Several methods take
 * Optional<Duration> inputs of the same type that getSollzeit and getAngerechneteStunden return,
 * so those values can be computed once and passed on. Only the two getSollzeit overloads declare
 * ApiException.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface TagesdatenHandler {

    Optional<Duration> getSollzeit(WebPerson person, LocalDate datum) throws ApiException;

    /**
     * Range form of getSollzeit; the map values are Optional, so a date key may map to an empty
     * result.
     */
    Map<LocalDate, Optional<Duration>> getSollzeit(WebPerson person, LocalDate from, LocalDate to) throws ApiException;
    
    Map<LocalDate, Optional<Duration>> getSollzeitBrutto(WebPerson person, LocalDate from, LocalDate to);
    
    Optional<Duration> getAngerechneteStunden(WebPerson person, LocalDate from, LocalDate to);

    /**
     * Does not load its operands: angerechnetStunden and sollzeit arrive already computed, as
     * Optionals, beside the day and the from date.
     */
    Optional<Duration> getDeltaAngerechnetSoll(WebPerson person, LocalDate datum, LocalDate from, Optional<Duration> angerechnetStunden, Optional<Duration> sollzeit);

    Optional<Duration> getArbeitszeitBruttoDuration(WebPerson person, LocalDate datum);

    /**
     * Both Stundenkonto sums reduce a list that the caller passes in, of the same element type
     * that getStundenkontobuchungen and getStundenkontoMonatsbuchungen return.
     */
    Duration getStundenkontoMonatskorrekturDuration(List<IXBalanceDayStundenkonto> buchungen);

    Duration getStundenkontoDuration(List<IXBalanceDayStundenkonto> buchungen);

    /**
     * The three ManuelleBuchung sums take lists of the type returned by the three korrekturen
     * fetch methods below; the types cannot tell these lists apart, so the caller must match each
     * sum to its fetch by name.
     */
    Duration getSumMinutenArbeitszeitkorrekturen(List<ManuelleBuchung> korrekturen);

    Duration getSummeGleitzeitkorrekturen(List<ManuelleBuchung> korrekturen);

    Duration getSummeGleitzeitMonatskorrekturen(List<ManuelleBuchung> korrekturen);

    /**
     * Apart from person and tag, every input arrives precomputed: the corrections list and three
     * Optional durations.
     */
    Duration getGleitzeitDuration(WebPerson person, LocalDate tag, List<ManuelleBuchung> korrekturen, Optional<Duration> angerechnetStunden, Optional<Duration> sollzeit, Optional<Duration> dauer);

    List<Duration> getArbeitszeitenFromStundenkontobuchungen(Stundenkonto roundedStundenkonto,
            List<IXBalanceDayStundenkonto> list);

    List<ManuelleBuchung> getArbeitszeitkorrekturen(WebPerson person, LocalDate datum);

    List<ManuelleBuchung> getGleitzeitkorrekturen(WebPerson person, LocalDate datum);

    List<ManuelleBuchung> getGleitzeitMonatskorrekturen(WebPerson person, LocalDate datum);

    /**
     * The argument order differs from getStundenkontoMonatsbuchungen, where stundenkonto comes
     * last, although both return IXBalanceDayStundenkonto lists.
     */
    List<IXBalanceDayStundenkonto> getStundenkontobuchungen(Stundenkonto stundenkonto, WebPerson person, LocalDate datum);

    List<IXBalanceDayStundenkonto> getStundenkontoMonatsbuchungen(WebPerson person, LocalDate datum, Stundenkonto stundenkonto);

    Optional<Long> getTagesmodellId(WebPerson person, LocalDate datum);

    Optional<SollzeitAusnahme> getSollzeitAusnahme(WebPerson person, LocalDate datum);
    
    /**
     * Wraps a Set in an Optional, so callers must handle an empty Optional as well as an empty set
     * inside it.
     */
    Optional<Set<TimeBooking>> getDoppeltBuchungen(WebPerson person, LocalDate datum);
    
    Optional<XBankholidayLocation> getXBankholidayLocation(WebPerson person, LocalDate datum);
    
    boolean getExistTimeData(WebPerson person, LocalDate datum);

}
