/*
 * Declares the text forms of one day's time data: each method returns a String built from values
 * the caller passes in, such as Optional durations, ManuelleBuchung lists and pairs of
 * TimeBooking. The two add methods take an existing informationsString plus a UntSrvConstants
 * instance and return a String, so one string can be threaded through both in turn.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics;

import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.XBalanceMonthStundenkonto;
import de.belnevex.emps.server.dataModel.organisation.zeit.Pair;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstants;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public interface TagesdatenStringHandler {

    String getArbeitszeitNettoString(WebPerson person, LocalDate datum, LocalDate from, List<ManuelleBuchung> arbeitszeitkorrekturen, Optional<Duration> arbeitszeitBruttoDuration);

    String getArbeitszeitBruttoString(List<String> arbeitszeitbruttostrings);

    /**
     * The Kommen and Gehen strings take the same list of TimeBooking pairs, so both can be built
     * from one list.
     */
    String getKommenString(List<Pair<TimeBooking, TimeBooking>> buchungen);

    String getGehenString(List<Pair<TimeBooking, TimeBooking>> buchungen);

    String getGleitzeitString(WebPerson person, LocalDate datum, LocalDate from, List<ManuelleBuchung> gleitzeitkorrekturen, Optional<Duration> sollzeit, Optional<Duration> arbeitszeitBrutto, Optional<Duration> angerechneteStunden);

    /**
     * There are two getStundenkontoString overloads: one reads an XBalanceMonthStundenkonto, the
     * other a Stundenkonto together with its day bookings.
     */
    String getStundenkontoString(XBalanceMonthStundenkonto monatskorrektur);

    String getStundenkontoString(Stundenkonto stundenkonto, List<IXBalanceDayStundenkonto> buchungen);

    String getTagesdatenKommentareString(List<String> kommentarlist);

    String addTageszeitbuchungInformationString(String informationsString,
            WebPerson person,
            LocalDate datum,
            UntSrvConstants model_unternehmen_server_i18n,
            Optional<Duration> sollzeitDuration,
            Optional<Duration> arbeitszeitBruttoDuration);

    String addTimeBookingAndDoppeltBuchungInformationString(String informationsString,
            List<Pair<TimeBooking, TimeBooking>> buchungsListe,
            WebPerson person,
            LocalDate datum,
            UntSrvConstants model_unternehmen_server_i18n);

}
