/*
 * Turns a person's daily time data into HTML fragments for display. It builds right-aligned tables
 * of net, gross, flex-time and hours-account values, semicolon-joined arrive and leave timestamps,
 * comments joined by line breaks, and li warning items. Computed durations, corrections and
 * duplicate sets come from the injected TagesdatenHandler or the Person entity, and this class
 * decides which rows appear and how they are marked. addTageszeitbuchungInformationString wraps
 * its whole result in a ul, but addTimeBookingAndDoppeltBuchungInformationString only appends li
 * items, so the latter's items sit inside a list only if its result is then passed through the
 * former.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import com.google.inject.Inject;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.TagesdatenHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.TagesdatenStringHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.XBalanceMonthStundenkonto;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.Pair;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.model.server.i18n.unternehmen.UntSrvConstants;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.StringJoiner;
import java.util.stream.Collectors;

public class TagesdatenStringHandlerImpl implements TagesdatenStringHandler {

	private static final String SPAN_CLASS_BLUE = "<span class='blue'>";
	private static final String SPAN_CLASS_RED = "<span class='red'>";
	private static final String SPAN_CLASS_ORANGE = "<span class='orange'>";
	private static final String UNORDERED_LIST_START = "<ul  style=\"padding-left:1.5em; margin:0em;\">";
	/**
	 * Used only by the overload that formats a single monthly hours-account record; the other
	 * tables format with Tageszeitbuchung.formatMitPlus.
	 */
	private static final DurationFormat DURATION_FORMAT_TYPE_HH_MM = DurationFormat.getInstance(1);

	/**
	 * Supplies the computed durations, correction lists and duplicate-booking sets used here; this
	 * is the class's only instance state.
	 */
	private final TagesdatenHandler tagesdatenHandler;

	@Inject
	public TagesdatenStringHandlerImpl(TagesdatenHandler tagesdatenHandler) {
		this.tagesdatenHandler = tagesdatenHandler;
	}

	/**
	 * Builds a row for the credited time not covered by corrections, then one row per correction
	 * (field-service ones in blue), then a Σ row with the full credited time. Example: credited
	 * 8:00 with one correction +0:30 gives 7:30, +0:30, Σ 8:00. Credited 0:30 with that same
	 * single correction gives only +0:30, because the remainder is zero and there is just one
	 * correction.
	 */
	@Override
	public String getArbeitszeitNettoString(WebPerson person, LocalDate tag, LocalDate aktuellerTag, List<ManuelleBuchung> arbeitszeitkorrekturen, Optional<Duration> angerechneteStunden) {
		Duration sumMinutenArbeitszeitkorrekturen = tagesdatenHandler.getSumMinutenArbeitszeitkorrekturen(arbeitszeitkorrekturen);
		Duration angerechnet = null;
		if (angerechneteStunden.isPresent()) {
			angerechnet = angerechneteStunden.get();
		}
		boolean hasAngerechnet = false;
		StringJoiner joinerAngerechnet = new StringJoiner("", "<table>", "</table>");
		// The remainder row is skipped when the credited time is absent or zero, or when the
		// corrections account for all of it.
		if (angerechnet != null && !angerechnet.isZeroDuration() && !angerechnet.minus(sumMinutenArbeitszeitkorrekturen).isZeroDuration()) {
			joinerAngerechnet.add("<tr><td style=\"text-align: right;\">" + angerechnet.minus(sumMinutenArbeitszeitkorrekturen).toString() + "</td></tr>");
			hasAngerechnet = true;
		}
		arbeitszeitkorrekturen.forEach(m -> {
			String s;
			if (m.getIsAussendienst()) {
				s = SPAN_CLASS_BLUE + Tageszeitbuchung.formatMitPlus(m.getArbeitszeit()) + "</span>";
			}else {
				s = Tageszeitbuchung.formatMitPlus(m.getArbeitszeit());
			}
			joinerAngerechnet.add("<tr><td style=\"text-align: right;\">" + s + "</td></tr>");
		});
		// The total is printed only next to more than one visible row: either a nonzero remainder
		// beside corrections, or at least two corrections. It also needs a credited time.
		if ((angerechnet != null && !angerechnet.minus(sumMinutenArbeitszeitkorrekturen).isZeroDuration() && !arbeitszeitkorrekturen.isEmpty()) || angerechnet != null && arbeitszeitkorrekturen.size() > 1) {
			joinerAngerechnet.add("<tr><td style=\"text-align: right;\">&Sigma; " + angerechnet.toString() + "</td></tr>");
		}
		// Here the table would contain no rows, so an empty string is returned instead of an empty
		// table.
		if (!hasAngerechnet && arbeitszeitkorrekturen.isEmpty()) {
			return "";
		}
		return joinerAngerechnet.toString();
	}

	@Override
	public String getArbeitszeitBruttoString(List<String> stringsErfassteZeit) {
		if (!stringsErfassteZeit.isEmpty()) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("<table>");
			stringsErfassteZeit.stream().forEach(s -> stringBuilder
					.append("<tr>")
					.append("<td style=\"text-align: right;\">")
					.append(s)
					.append("</td>")
					.append("</tr>")
					);
			stringBuilder.append("</table>");
			return stringBuilder.toString();
		}
		return "";
	}

	@Override
	public String getKommenString(List<Pair<TimeBooking, TimeBooking>> pairs) {
		// Prints the stamp time of each pair's arrive booking as a LocalDateTime string. A missing
		// booking or stamp time becomes an empty entry instead of being dropped, so entry i always
		// belongs to pair i and lines up with getGehenString. For example, two pairs whose second
		// arrive booking is missing give "x;", where x is the first stamp.
		return pairs.stream()
				.map(Pair::getFirstObject)
				.map(tb -> tb == null ? null : tb.getStempelzeit())
				.map(sz -> sz == null ? null : sz.toLocalDateTime())
				.map(ldt -> ldt == null ? "" : ldt.toString())
				.collect(Collectors.joining(";"));
	}

	/**
	 * Mirrors getKommenString for the leave booking, so a pair without a leave booking leaves an
	 * empty entry at its position.
	 */
	@Override
	public String getGehenString(List<Pair<TimeBooking, TimeBooking>> pairs) {
		return pairs.stream()
				.map(Pair::getSecondObject)
				.map(tb -> tb == null ? null : tb.getStempelzeit())
				.map(sz -> sz == null ? null : sz.toLocalDateTime())
				.map(ldt -> ldt == null ? "" : ldt.toString())
				.collect(Collectors.joining(";"));
	}

	/**
	 * The handler's balance is treated as already including the day's corrections. The first row
	 * therefore shows the balance minus those corrections, then one row per correction, then a Σ
	 * row that adds them back. Example: balance +1:00 on a past day with one correction +0:15
	 * gives +0:45, +0:15, Σ +1:00. gleitzeitMonatskorrekturen only feeds the balance calculation
	 * and is never listed as rows.
	 */
	@Override
	public String getGleitzeitString(WebPerson person, LocalDate tag, LocalDate aktuellerTag, List<ManuelleBuchung> gleitzeitMonatskorrekturen, Optional<Duration> sollzeit, Optional<Duration> sollzeitBrutto, Optional<Duration> angerechneteStunden) {
		boolean hasStringData = false;
		boolean existTimeData = tagesdatenHandler.getExistTimeData(person, tag);
		// Corrections are looked up for the displayed day, like the balance.
		List<ManuelleBuchung> gleitzeitkorrekturen = tagesdatenHandler.getGleitzeitkorrekturen(person, tag);
		Duration summeGleitzeitkorrekturen = tagesdatenHandler.getSummeGleitzeitkorrekturen(gleitzeitkorrekturen);

		Duration saldo = tagesdatenHandler.getGleitzeitDuration(person, tag, gleitzeitMonatskorrekturen, sollzeit, sollzeitBrutto, angerechneteStunden);

		StringJoiner joinerSaldo = new StringJoiner("", "<table>", "</table>");

		// Collects the uncorrected balance and then the corrections, so the Σ row ends up equal to
		// saldo.
		Duration summeSaldo = Duration.ZERO_DURATION;
		Duration saldoOhneKorrektur = null;

		saldoOhneKorrektur = saldo.minus(summeGleitzeitkorrekturen);
		summeSaldo = summeSaldo.plus(saldoOhneKorrektur);

		// The uncorrected row appears for a nonzero balance on a past day, or on a day with time
		// data. It is left out when corrections exist and the uncorrected part is zero, because
		// the correction rows then carry the value alone.
		if ((!saldo.isZeroDuration() && tag.isBefore(aktuellerTag)) || (existTimeData && (gleitzeitkorrekturen.isEmpty() || !saldoOhneKorrektur.isZeroDuration()))) {
			joinerSaldo.add("<tr><td style=\"text-align: right;\">" + Tageszeitbuchung.formatMitPlus(saldoOhneKorrektur) + "</td></tr>");
			hasStringData = true;
		}

		if (!gleitzeitkorrekturen.isEmpty()) {
			// Joining with the row prefix, suffix and separator yields one complete row per
			// correction in a single string.
			String stringKorekkturenZeilen = gleitzeitkorrekturen.stream().map(ManuelleBuchung::getArbeitszeit).map(Tageszeitbuchung::formatMitPlus)
					.collect(Collectors.joining("</td></tr>" + "<tr><td style=\"text-align: right;\">", "<tr><td style=\"text-align: right;\">", "</td></tr>"));
			joinerSaldo.add(stringKorekkturenZeilen);
			summeSaldo = summeSaldo.plus(summeGleitzeitkorrekturen);
			hasStringData = true;
		}

		// Σ is added only when it differs from the single row shown: there are several
		// corrections, or one correction beside a nonzero uncorrected row.
		if (!gleitzeitkorrekturen.isEmpty() && (gleitzeitkorrekturen.size() > 1 || !saldoOhneKorrektur.isZeroDuration())) {
			joinerSaldo.add("<tr><td style=\"text-align: right;\">&Sigma; " + Tageszeitbuchung.formatMitPlus(summeSaldo) + "</td></tr>");
			hasStringData = true;
		}

		// The current day always yields an empty string, even when rows were built. Other days,
		// including future days with time data or corrections, return the table.
		if (!tag.equals(aktuellerTag) && hasStringData) {
			return joinerSaldo.toString();
		}

		return "";
	}

	@Override
	public String getTagesdatenKommentareString(List<String> tagesdatenKommentare) {
		return tagesdatenKommentare.stream().collect(Collectors.joining("<br>"));
	}

	@Override
	public String getStundenkontoString(Stundenkonto stundenkonto, List<IXBalanceDayStundenkonto> stundenkontobuchungen) {
		List<Duration> arbeitszeitenFromStundenkontobuchungen = tagesdatenHandler.getArbeitszeitenFromStundenkontobuchungen(stundenkonto, stundenkontobuchungen);
		Duration stundenkontoDuration = tagesdatenHandler.getStundenkontoDuration(stundenkontobuchungen);
		if (!stundenkontobuchungen.isEmpty()) {
			String string = arbeitszeitenFromStundenkontobuchungen.stream().map(Tageszeitbuchung::formatMitPlus)
					.collect(Collectors.joining("</td></tr>" + "<tr><td style=\"text-align: right;\">", "<tr><td style=\"text-align: right;\">", "</td></tr>"));
			if (stundenkontobuchungen.size() > 1) {
				string += "<tr><td style=\"text-align: right;\">&Sigma; " + Tageszeitbuchung.formatMitPlus(stundenkontoDuration) + "</td></tr>";
			}
			return "<table>" + string + "</table>";
		}
		return "";
	}

	@Override
	public String getStundenkontoString(XBalanceMonthStundenkonto stundenkontobuchung) {
		String st = "";
		if (stundenkontobuchung != null) {
			String string = DURATION_FORMAT_TYPE_HH_MM.format(stundenkontobuchung.getMinutenAsDuration());
			st = "<table><tr><td style=\"text-align: right;\">" + string + "</td></tr></table>";
		}
		return st;
	}

	/**
	 * Casts the web person to Person, so any other WebPerson implementation fails with
	 * ClassCastException. Appends red items for a stored balance-day error, an incorrectly booked
	 * day, target time without credited time, and credited time despite full-day vacation, then an
	 * orange item for a core-time violation. A null incoming string counts as empty, its text
	 * stays before the new items, and the whole result is wrapped in one ul.
	 */
	@Override
	public String addTageszeitbuchungInformationString(String informationString, WebPerson person, LocalDate tag, UntSrvConstants untSrvConstants,
			Optional<Duration> sollzeit, Optional<Duration> angerechneteStunden) {
		Person person2 = (Person) person;
		DateUtil date = DateUtil.fromLocalDate(tag);
		BalanceDay balanceDay = person2.getBalanceDay(date);
		StringJoiner stringJoiner = new StringJoiner("");

		//TODO: gehört das vllt ganz woanders hin?
		if (informationString == null) {
			informationString = "";
		}

		if (balanceDay != null && balanceDay.getFehler() != null) {
			addInformationToStringJoiner(balanceDay.getFehler(), stringJoiner);
		}

		List<TimeBooking> timeBoookings = person2.getTimeBoookings(date);

		// Tagesintegrität => nicht korrekt gebucht
		boolean tagKorrektGebucht = ITimeBooking.TimeBookingUtil.isTagKorrektGebucht(timeBoookings);
		if (!tagKorrektGebucht) {
			addInformationToStringJoiner(untSrvConstants.tagNichtKorrektGebucht(), stringJoiner);
		}

		// Sollzeit ohne angerechnete Zeit
		List<Urlaub> urlaube = person2.getUrlaube(date);
		UrlaubAusnahme urlaubAusnahme = person2.getUrlaubAusnahme(date);
		boolean isSollzeitOhneAngerechneteZeit = BalanceDay.isSollzeitOhneAngerechneteZeit(sollzeit.orElse(null), angerechneteStunden.orElse(null), urlaube, urlaubAusnahme);
		if (isSollzeitOhneAngerechneteZeit) {
			addInformationToStringJoiner(untSrvConstants.sollzeitOhneAngerechneteZeit(), stringJoiner);
		}

		// angerechnete Zeit trotz ganztägigem Urlaub
		boolean angerechneteZeitTrotzGanztaegigerUrlaub = BalanceDay.isAngerechneteZeitTrotzGanztaegigerUrlaub(angerechneteStunden.orElse(null), urlaube, timeBoookings, urlaubAusnahme);
		// wenn Tag heute ist keine Info einfügen
		if (DateUtil.equals(date, person2.getServerDate().getOnlyDate())) {
			angerechneteZeitTrotzGanztaegigerUrlaub = false;
		}
		if (angerechneteZeitTrotzGanztaegigerUrlaub) {
			addInformationToStringJoiner(untSrvConstants.angerechneteZeitTrotzGanztaegigemUrlaub(), stringJoiner);
		}

		// Kernzeitverletzung beachten
		IDailymodel dailyModelAD = person2.getDailymodelAussendienst(date);
		Dailymodel dailyModelID = person2.getDailymodel(date);
		Tageszeitbuchung.KERNZEITVERLETZUNG kernzeitverletzung = Tageszeitbuchung.getKernzeitverletzung(dailyModelAD, dailyModelID, timeBoookings);
		if (kernzeitverletzung != null) {
			stringJoiner.add("<li>");
			stringJoiner.add(SPAN_CLASS_ORANGE);
			stringJoiner.add(untSrvConstants.kernzeitverletzung());
			stringJoiner.add("</span>");
			stringJoiner.add("</li>");
		}

		if (!stringJoiner.toString().isEmpty()) {
			informationString += stringJoiner.toString();
		}

		// The result is wrapped even when no item was added but the incoming string was non-empty;
		// an empty result stays empty without list tags.
		informationString = surroundWithHtmlList(informationString);

		return informationString;
	}

	/**
	 * Adds at most one item each for field service (blue), manual entry (plain div) and double
	 * booking (orange). Both the arrive and the leave booking of every pair are checked, and
	 * missing bookings are ignored. Null input becomes an empty string, and the result is not
	 * wrapped in a list.
	 */
	@Override
	public String addTimeBookingAndDoppeltBuchungInformationString(String informationString, List<Pair<TimeBooking, TimeBooking>> pairs, WebPerson person, LocalDate tag, UntSrvConstants untSrvConstants) {
		// When the handler returns no set, the null makes every duplicate test false, so no
		// double-booking item appears.
		Set<TimeBooking> doppeltBuchungen = tagesdatenHandler.getDoppeltBuchungen(person, tag).orElse(null);
		StringJoiner stringJoiner = new StringJoiner("");

		//TODO: gehört das vllt ganz woanders hin?
		if (informationString == null) {
			informationString = "";
		}

		// Aussendienst beachten
		boolean isAnyKommtAussendienst = pairs.stream().map(Pair::getFirstObject).map(tb -> tb == null ? false : tb.getAussendiensttool()).anyMatch(x -> x);
		boolean isAnyGehtAussendienst = pairs.stream().map(Pair::getSecondObject).map(tb -> tb == null ? false : tb.getAussendiensttool()).anyMatch(x -> x);
		if (isAnyKommtAussendienst || isAnyGehtAussendienst) {
			stringJoiner.add("<li>");
			stringJoiner.add(SPAN_CLASS_BLUE);
			stringJoiner.add(untSrvConstants.aussendienst());
			stringJoiner.add("</span>");
			stringJoiner.add("</li>");
		}

		// Manuell beachten
		boolean isAnyKommtManuell = pairs.stream().map(Pair::getFirstObject).map(tb -> tb == null ? false : tb.getManuell()).anyMatch(x -> x);
		boolean isAnyGehtManuell = pairs.stream().map(Pair::getSecondObject).map(tb -> tb == null ? false : tb.getManuell()).anyMatch(x -> x);
		if (isAnyKommtManuell || isAnyGehtManuell) {
			stringJoiner.add("<li>");
			stringJoiner.add("<div>");
			stringJoiner.add(untSrvConstants.manuellEingetragen());
			stringJoiner.add("</div>");
			stringJoiner.add("</li>");
		}

		// Doppeltgebucht beachten
		boolean isAnyKommtDoppelt = pairs.stream().map(Pair::getFirstObject).map(tb -> tb == null ? false : (doppeltBuchungen != null && doppeltBuchungen.contains(tb))).anyMatch(x -> x);
		boolean isAnyGehtDoppelt = pairs.stream().map(Pair::getSecondObject).map(tb -> tb == null ? false : (doppeltBuchungen != null && doppeltBuchungen.contains(tb))).anyMatch(x -> x);
		if (isAnyKommtDoppelt || isAnyGehtDoppelt) {
			stringJoiner.add("<li>");
			stringJoiner.add(SPAN_CLASS_ORANGE);
			stringJoiner.add(untSrvConstants.doppeltGebucht());
			stringJoiner.add("</span>");
			stringJoiner.add("</li>");
		}

		if (!stringJoiner.toString().isEmpty()) {
			informationString += stringJoiner.toString();
		}

		return informationString;
	}


	/**
	 * Used for every red warning; appends a complete li with a red span, so callers pass only the
	 * text.
	 */
	private void addInformationToStringJoiner(String information, StringJoiner stringJoiner){
		stringJoiner.add("<li>");
		stringJoiner.add(SPAN_CLASS_RED);
		stringJoiner.add(information);
		stringJoiner.add("</span>");
		stringJoiner.add("</li>");
	}

	/**
	 * Null and empty input come back unchanged, so an empty ul is never produced.
	 */
	private String surroundWithHtmlList(String informationString){
		boolean infoIsNullOrEmpty = informationString == null || informationString.isEmpty();
		//Information immer in ein ul packen
		if (!infoIsNullOrEmpty) {
			informationString = new StringJoiner("").add(UNORDERED_LIST_START).add(informationString).add("</ul>").toString();
		}
		return informationString;
	}



}
