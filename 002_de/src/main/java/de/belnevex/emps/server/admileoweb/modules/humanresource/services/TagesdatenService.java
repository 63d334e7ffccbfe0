/*
 * Declares per-day time-account figures for a WebPerson: Sollzeit, angerechnete Stunden, Brutto
 * and Gleitzeit Durations, lookups of corrections, Stundenkonto bookings, Tagesmodell id,
 * SollzeitAusnahme and XBankholidayLocation, and String renderings of these. Several methods
 * accept values of the same types that others return. For example, getDeltaAngerechnetSoll and
 * getGleitzeitDuration take Optional<Duration> arguments matching what getSollzeit and
 * getAngerechneteStunden yield, so a caller can compute each figure once and pass it along. Only
 * the two getSollzeit overloads declare ApiException.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services;

import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.XBalanceMonthStundenkonto;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.zeit.Pair;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstants;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public interface TagesdatenService {

    Optional<Duration> getSollzeit(WebPerson person, LocalDate tag) throws ApiException;

    /**
     * The map's values are Optional<Duration>, so a date can be present as a key with an empty
     * value.
     */
    Map<LocalDate, Optional<Duration>> getSollzeit(WebPerson person, LocalDate tagVon, LocalDate tagBis) throws ApiException;

    Map<LocalDate, Optional<Duration>> getSollzeitBrutto(WebPerson person, LocalDate tagVon, LocalDate tagBis);

    Optional<Duration> getAngerechneteStunden(WebPerson person, LocalDate tagVon, LocalDate tagBis);

    /**
     * Takes the precomputed angerechnetStunden and sollzeit as Optionals alongside the range;
     * either argument may be empty, and the result is itself Optional.
     */
    Optional<Duration> getDeltaAngerechnetSoll(WebPerson person, LocalDate tagVon, LocalDate tagBis, Optional<Duration> angerechnetStunden, Optional<Duration> sollzeit);

    Optional<Duration> getArbeitszeitBruttoDuration(WebPerson person, LocalDate tag);

    /**
     * These three reduce a list of bookings to one Duration: this one works on ManuelleBuchung,
     * the next two on IXBalanceDayStundenkonto.
     */
    Duration getSummeGleitzeitMonatskorrekturen(List<ManuelleBuchung> gleitzeitMonatskorrekturen);

    Duration getStundenkontoMonatskorrekturDuration(List<IXBalanceDayStundenkonto> gleitzeitMonatskorrekturen);

    Duration getStundenkontoDuration(List<IXBalanceDayStundenkonto> stundenkontobuchungen);

    /**
     * Takes the day's gleitzeitkorrekturen and three Optional<Duration> inputs, and returns a
     * plain Duration rather than an Optional.
     */
    Duration getGleitzeitDuration(WebPerson person, LocalDate tag,
                                          List<ManuelleBuchung> gleitzeitkorrekturen,
                                          Optional<Duration> sollzeit,
                                          Optional<Duration> arbeitszeit,
                                          Optional<Duration> angerechnet);

    Optional<Long> getTagesmodellId(WebPerson person, LocalDate tag);

    Optional<SollzeitAusnahme> getSollzeitAusnahme(WebPerson person, LocalDate tag);

    Optional<XBankholidayLocation> getXBankholidayLocation(WebPerson person, LocalDate tag);

    List<ManuelleBuchung> getArbeitszeitkorrekturen(WebPerson person, LocalDate tag);

    List<ManuelleBuchung> getGleitzeitkorrekturen(WebPerson person, LocalDate tag);

    List<ManuelleBuchung> getGleitzeitMonatskorrekturen(WebPerson person, LocalDate tag);

    /**
     * The Stundenkonto comes first here but last in getStundenkontoMonatsbuchungen, so check
     * argument order when switching between them.
     */
    List<IXBalanceDayStundenkonto> getStundenkontobuchungen(Stundenkonto stdZaGleitzeit, WebPerson person, LocalDate tag);

    List<IXBalanceDayStundenkonto> getStundenkontoMonatsbuchungen(WebPerson person, LocalDate tag, Stundenkonto stundenkonto);

    String getArbeitszeitBruttoString(List<String> buchungStrings);

    /**
     * getKommenString and getGehenString take the same list of TimeBooking pairs.
     */
    String getKommenString(List<Pair<TimeBooking, TimeBooking>> paire);

    String getGehenString(List<Pair<TimeBooking, TimeBooking>> paire);

    /**
     * Overloaded by getStundenkontoString(XBalanceMonthStundenkonto); this form takes the
     * Stundenkonto together with its day bookings.
     */
    String getStundenkontoString(Stundenkonto stdZaGleitzeit, List<IXBalanceDayStundenkonto> stundenkontobuchungen);

    /**
     * Works on a tagVon–tagBis range, while getGleitzeitDuration takes a single tag with the same
     * kinds of inputs.
     */
    String getGleitzeitString(WebPerson person, LocalDate tagVon, LocalDate tagBis, List<ManuelleBuchung> gleitzeitkorrekturen, Optional<Duration> sollzeit, Optional<Duration> arbeitszeit, Optional<Duration> angerechnet);

    String getArbeitszeitNettoString(WebPerson person, LocalDate tagVon, LocalDate tagBis, List<ManuelleBuchung> arbeitszeitkorrekturen, Optional<Duration> sollzeit);

    String getTagesdatenKommentareString(List<String> comments);

    String getStundenkontoString(XBalanceMonthStundenkonto stundenkonto);

    /**
     * Takes an existing description and returns a String, drawing on the UntSrvConstants argument
     * and the optional Sollzeit and Arbeitszeit-netto Durations.
     */
    String addTageszeitbuchungInformationString(String description, WebPerson person, LocalDate tag,
                                                UntSrvConstants res, Optional<Duration> sollzeit, Optional<Duration> arbeitszeitNetto);

    /**
     * Unlike the method above, this one is keyed by a month date and takes TimeBooking pairs
     * instead of Durations.
     */
    String addTimeBookingAndDoppeltBuchungInformationString(String description, List<Pair<TimeBooking, TimeBooking>> paire, WebPerson person,
                                                             LocalDate month, UntSrvConstants rd);
}
