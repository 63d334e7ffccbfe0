/*
 * Gathers one person's figures for a single day or a date range: target time, gross target time,
 * credited hours, corrections, hour-account bookings, flexitime balance, duplicate bookings and
 * holiday location. Every method that takes a WebPerson casts it to Person, so any other
 * implementation fails with a ClassCastException. Target time comes from the REST module's
 * target-time service, while most other values are read from Person for the day converted to
 * DateUtil. getGleitzeitDuration combines target, gross target and credited hours supplied by the
 * caller with the bookings it fetches, through Tageszeitbuchung.getSaldo. The class holds no
 * fields, so calls do not depend on each other's order.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.admileo.auslastung.model.Sollzeit;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.admileoweb.modules.auslastung.ZeitdatenRestModule;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.TagesdatenHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.BalanceDay;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.beans.ManuelleBuchungBean;
import de.belnevex.emps.server.dataModel.beans.TimeBookingBean;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class TagesdatenHandlerImpl implements TagesdatenHandler {
	/**
	 * Asks the service for the one-day range tag..tag and uses only the first DTO returned. An
	 * empty list, a null duration or a zero duration all give an empty Optional. ApiException from
	 * the service is passed on to the caller.
	 */
	@Override
	public Optional<Duration> getSollzeit(WebPerson person, LocalDate tag) throws ApiException {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		Person p = (Person) person;
		List<Sollzeit> sollzeitDtos = p.getDataServer().getZeitdatenRestModule().getSollzeitService().getSollzeit(p.getId(), tag, tag);
		if (!sollzeitDtos.isEmpty()) {
			Sollzeit sollzeitDto = sollzeitDtos.get(0);
			return toOptionalDuration(sollzeitDto);
		}

		return Optional.empty();
	}

	/**
	 * Maps zero as well as null to empty, so callers cannot tell "no target time" from "target
	 * time of zero".
	 */
	private Optional<Duration> toOptionalDuration(Sollzeit sollzeitDto) {
		Duration duration = ZeitdatenRestModule.toDuration(sollzeitDto);

		if (duration == null || duration.isZeroDuration()) {
			return Optional.empty();
		}

		return Optional.ofNullable(duration);
	}

	/**
	 * Builds one entry per DTO, keyed by its date, so days without a DTO are absent rather than
	 * mapped to empty. Collectors.toMap throws IllegalStateException if two DTOs carry the same
	 * date. Values are never null because toOptionalDuration always returns an Optional.
	 */
	@Override
	public Map<LocalDate, Optional<Duration>> getSollzeit(WebPerson person, LocalDate von, LocalDate bis) throws ApiException {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(von);
		Preconditions.checkNotNull(bis);
		Person p = (Person) person;
		List<Sollzeit> sollzeitDto = p.getDataServer().getZeitdatenRestModule().getSollzeitService().getSollzeit(p.getId(), von, bis);
		return sollzeitDto.stream()
				.collect(Collectors.toMap(Sollzeit::getDatum, this::toOptionalDuration));
	}


	/**
	 * Gross target time is computed locally by Person.getSollStunden, not by the REST service, and
	 * only leave in state GENEHMIGT is passed to it.
	 */
	@Override
	public Map<LocalDate, Optional<Duration>> getSollzeitBrutto(WebPerson person, LocalDate von, LocalDate bis) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(von);
		Preconditions.checkNotNull(bis);

		Person p = (Person) person;


		final Map<DateUtil, Duration> sollStunden = p.getSollStunden(
				DateUtil.fromLocalDate(von),
				DateUtil.fromLocalDate(bis),
				false,
				false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);

		// datesUntil excludes its end, so bis plus one day makes bis inclusive. For example, von
		// on the 1st and bis on the 3rd yields keys for the 1st, 2nd and 3rd. If bis lies more
		// than one day before von, datesUntil throws IllegalArgumentException. If bis is exactly
		// one day before von, the map is empty.
		return von.datesUntil(bis.plusDays(1L)).collect(Collectors.toMap(tag -> tag,
				tag -> {
					Duration sollzeit = null;
					// A day missing from the getSollStunden result, or holding zero, is mapped to
					// an empty Optional.
					Duration duration = sollStunden.get(DateUtil.fromLocalDate(tag));
					if (duration != null && !duration.isZeroDuration()) {
						sollzeit = duration;
					}
					return Optional.ofNullable(sollzeit);
				}
		));
	}

	/**
	 * Uses the contract's daily model from getDailymodelAussendienst_2 when at least one time
	 * booking of the day is flagged as Aussendiensttool and that model exists. Otherwise it falls
	 * back to the daily model that the working-time model gives for the date. The result is empty
	 * when neither exists.
	 */
	@Override
	public Optional<Long> getTagesmodellId(WebPerson person, LocalDate tag) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		Person p = (Person) person;

		DateUtil date = DateUtil.fromLocalDate(tag);
		boolean ad = p.getTimeBoookings(date)
				.parallelStream()
				.anyMatch(TimeBookingBean::getAussendiensttool);
		Map<DateUtil, Dailymodel> workcontractSettings = p.getWorkcontractSettings(date, date, Workcontract::getDailymodelAussendienst_2);
		Long tagesmodellId = null;
		Dailymodel dailymodel = workcontractSettings.get(date);
		if (ad && dailymodel != null) {
			tagesmodellId = dailymodel.getId();
		} else {
			Map<DateUtil, Workingtimemodel> workcontractSettingsWorkingtimemodel = p.getWorkcontractSettings(date, date, Workcontract::getWorkingtimemodel);
			Workingtimemodel workingtimemodel = workcontractSettingsWorkingtimemodel.get(date);
			if (workingtimemodel != null) {
				Dailymodel tagesModell = workingtimemodel.getTagesModell(date);
				if (tagesModell != null) {
					tagesmodellId = tagesModell.getId();
				}
			}
		}

		return Optional.ofNullable(tagesmodellId);
	}

	/**
	 * Keeps the day's manual bookings that are not monthly corrections and have Buchungspflicht
	 * set. getGleitzeitkorrekturen keeps the non-monthly ones without Buchungspflicht, and
	 * getGleitzeitMonatskorrekturen keeps the monthly ones, so together the three lists split the
	 * day's manual bookings.
	 */
	@Override
	public List<ManuelleBuchung> getArbeitszeitkorrekturen(WebPerson person, LocalDate tag) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		Person p = (Person) person;

		return p.getManuelleBuchungen(DateUtil.fromLocalDate(tag))
				.stream()
				.filter(((Predicate<ManuelleBuchung>) ManuelleBuchungBean::getIsMonatskorrektur).negate())
				.filter(ManuelleBuchungBean::getBuchungspflicht)
				.collect(Collectors.toList());
	}

	/**
	 * Only the current day, compared with equals, uses angerechneteStundenAktuellerTag. Every
	 * earlier or later day goes through getAngerechneteStunden with false.
	 */
	@Override
	public Optional<Duration> getAngerechneteStunden(WebPerson person, LocalDate tag, LocalDate aktuellerTag) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		Preconditions.checkNotNull(aktuellerTag);

		Duration angerechnet = null;
		Person p = (Person) person;
		if (!tag.equals(aktuellerTag)) {
			angerechnet = p.getAngerechneteStunden(DateUtil.fromLocalDate(tag), false);
		} else {
			angerechnet = p.angerechneteStundenAktuellerTag();
		}
		return Optional.ofNullable(angerechnet);
	}

	/**
	 * Computes credited minus target, treating a missing value as zero. For example, credited 7:30
	 * with no target gives +7:30, and a target of 8:00 with no credited hours gives -8:00. The
	 * delta is returned for any day before aktuellerTag and for any day on which getExistTimeData
	 * finds time bookings, manual bookings or hour-account bookings. Otherwise the result is
	 * empty. Both Optionals must be non-null.
	 */
	@Override
	public Optional<Duration> getDeltaAngerechnetSoll(WebPerson person, LocalDate tag, LocalDate aktuellerTag, Optional<Duration> sollzeit, Optional<Duration> angerechneteStunden) {
		Duration angerechneteZeit = angerechneteStunden.orElse(Duration.ZERO_DURATION);
		Duration deltaAngerechnetSoll = angerechneteZeit.minus(sollzeit.orElse(Duration.ZERO_DURATION));

		// Also performs the null checks on person and tag for this method.
		boolean existTimeData = getExistTimeData(person, tag);


		Person p = (Person) person;
		final DateUtil date = DateUtil.fromLocalDate(tag);
		boolean existTimeDataPair =
				p.getTimeBoookings(date).size() > 1
						|| p.getManuelleBuchungen(date).size() > 1
						|| !p.getXBalanceDayStundenkonto(date, date).isEmpty();

		if ((tag.equals(aktuellerTag) && existTimeDataPair) || tag.isBefore(aktuellerTag) || existTimeData) {
			return Optional.of(deltaAngerechnetSoll);
		}
		return Optional.empty();
	}

	/**
	 * True as soon as any one of the three sources has an entry for the day.
	 */
	@Override
	public boolean getExistTimeData(WebPerson person, LocalDate tag) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);

		Person p = (Person) person;
		final DateUtil date = DateUtil.fromLocalDate(tag);
		return !p.getTimeBoookings(date).isEmpty()
				|| !p.getManuelleBuchungen(date).isEmpty()
				|| !p.getXBalanceDayStundenkonto(date, date).isEmpty();
	}

	@Override
	public Optional<SollzeitAusnahme> getSollzeitAusnahme(WebPerson person, LocalDate tag) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		SollzeitAusnahme sollzeitAusnahme = ((Person) person).getSollzeitAusnahme(DateUtil.fromLocalDate(tag));
		return Optional.ofNullable(sollzeitAusnahme);
	}

	@Override
	public List<ManuelleBuchung> getGleitzeitkorrekturen(WebPerson person, LocalDate tag) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		return ((Person) person).getManuelleBuchungen(DateUtil.fromLocalDate(tag))
				.stream()
				.filter(((Predicate<ManuelleBuchung>) ManuelleBuchungBean::getIsMonatskorrektur).negate())
				.filter(((Predicate<ManuelleBuchung>) ManuelleBuchungBean::getBuchungspflicht).negate())
				.collect(Collectors.toList());
	}

	@Override
	public List<ManuelleBuchung> getGleitzeitMonatskorrekturen(WebPerson person, LocalDate tag) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		return ((Person) person).getManuelleBuchungen(DateUtil.fromLocalDate(tag))
				.stream()
				.filter(ManuelleBuchungBean::getIsMonatskorrektur)
				.collect(Collectors.toList());
	}

	/**
	 * Adds up getMinuten over the list into one Duration, and an empty list gives zero minutes.
	 * The next two sum methods work the same way on their own lists.
	 */
	@Override
	public Duration getSummeGleitzeitMonatskorrekturen(List<ManuelleBuchung> gleitzeitMonatskorrekturen) {
		return new Duration(gleitzeitMonatskorrekturen.stream()
				.mapToInt(ManuelleBuchungBean::getMinuten)
				.sum());
	}

	@Override
	public Duration getSummeGleitzeitkorrekturen(List<ManuelleBuchung> gleitzeitkorrekturen) {
		return new Duration(gleitzeitkorrekturen.stream()
				.mapToInt(ManuelleBuchungBean::getMinuten)
				.sum());
	}

	@Override
	public Duration getSumMinutenArbeitszeitkorrekturen(List<ManuelleBuchung> arbeitszeitkorrekturen) {
		return new Duration(arbeitszeitkorrekturen.stream()
				.mapToInt(ManuelleBuchungBean::getMinuten).sum());
	}


	/**
	 * Keeps the day's hour-account bookings that belong to the given account and are not monthly
	 * corrections. A day without a BalanceDay yields an empty list.
	 */
	@Override
	public List<IXBalanceDayStundenkonto> getStundenkontobuchungen(Stundenkonto stundenkonto, WebPerson person, LocalDate tag) {
		Preconditions.checkNotNull(stundenkonto);
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		List<IXBalanceDayStundenkonto> allXBalanceDayStundenkonto = getAllXBalanceDayStundenkonto(person, tag);

		return allXBalanceDayStundenkonto.stream()
				.filter(((Predicate<IXBalanceDayStundenkonto>)IXBalanceDayStundenkonto::getIsMonatskorrektur).negate())
				.filter(x -> x.getStundenkonto().equals(stundenkonto))
				.collect(Collectors.toList());
	}

	private List<IXBalanceDayStundenkonto> getAllXBalanceDayStundenkonto(WebPerson person, LocalDate tag) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		// The immutable empty list is returned when the person has no BalanceDay for the day.
		List<IXBalanceDayStundenkonto> allXBalanceDayStundenkonto = Collections.emptyList();
		BalanceDay balanceDay = ((Person) person).getBalanceDay(DateUtil.fromLocalDate(tag));
		if (balanceDay != null) {
			allXBalanceDayStundenkonto = balanceDay.getAllXBalanceDayStundenkonto();
		}
		return allXBalanceDayStundenkonto;
	}

	/**
	 * The monthly-correction counterpart of getStundenkontobuchungen, filtered to the same
	 * account.
	 */
	@Override
	public List<IXBalanceDayStundenkonto> getStundenkontoMonatsbuchungen(WebPerson person, LocalDate tag, Stundenkonto stundenkonto) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		Preconditions.checkNotNull(stundenkonto);
		return getAllXBalanceDayStundenkonto(person, tag).stream()
				.filter(IXBalanceDayStundenkonto::getIsMonatskorrektur)
				.filter(x -> x.getStundenkonto().equals(stundenkonto))
				.collect(Collectors.toList());
	}

	@Override
	public Duration getStundenkontoMonatskorrekturDuration(List<IXBalanceDayStundenkonto> stundenkontoMonatsbuchungen) {
		return new Duration(stundenkontoMonatsbuchungen.stream()
				.mapToInt(IXBalanceDayStundenkonto::getMinuten)
				.sum());
	}

	@Override
	public Duration getStundenkontoDuration(List<IXBalanceDayStundenkonto> stundenkontobuchungen) {
		return new Duration(stundenkontobuchungen.stream()
				.mapToInt(IXBalanceDayStundenkonto::getMinuten)
				.sum());
	}

	/**
	 * Filters by account again, so a list built for another account gives an empty result. The
	 * order of the input is kept.
	 */
	@Override
	public List<Duration> getArbeitszeitenFromStundenkontobuchungen(Stundenkonto stundenkonto, List<IXBalanceDayStundenkonto> stundenkontobuchungen) {
		return stundenkontobuchungen.stream()
				.filter(x -> x.getStundenkonto().equals(stundenkonto))
				.map(IXBalanceDayStundenkonto::getArbeitszeit)
				.collect(Collectors.toList());
	}

	/**
	 * Asks for worked hours over the one-day range date..date with an empty map and takes the
	 * entry at 0 as the day's value.
	 */
	@Override
	public Optional<Duration> getArbeitszeitBruttoDuration(WebPerson person, LocalDate tag) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		DateUtil date = DateUtil.fromLocalDate(tag);
		Person p = (Person) person;
		Duration arbeitszeitBruttoDuration = p.getGeleisteteStunden(date, date, Collections.emptyMap()).get(0);
		return Optional.ofNullable(arbeitszeitBruttoDuration);
	}

	/**
	 * The monthly flexitime corrections come from the caller, for example from
	 * getGleitzeitMonatskorrekturen for the same day, and are not re-read here. Empty Optionals
	 * are passed to getSaldo as null.
	 */
	@Override
	public Duration getGleitzeitDuration(WebPerson person, LocalDate tag, List<ManuelleBuchung> gleitzeitMonatskorrekturen, Optional<Duration> sollzeit, Optional<Duration> sollzeitBrutto, Optional<Duration> angerechneteStunden) {
		Duration summeGleitzeitMonatskorrekturen = getSummeGleitzeitMonatskorrekturen(gleitzeitMonatskorrekturen);

		DateUtil date = DateUtil.fromLocalDate(tag);
		Person p = (Person) person;
		Workcontract workcontract = p.getWorkContract(date);
		List<Urlaub> urlaube = p.getUrlaube(date);
		UrlaubAusnahme urlaubAusnahme = p.getUrlaubAusnahme(date);
		List<ManuelleBuchung> manuelleBuchungen = p.getManuelleBuchungen(date);
		List<IXBalanceDayStundenkonto> xBalanceDayStundenkonto = p.getXBalanceDayStundenkonto(date, date);
		BalanceDay balanceDay = p.getBalanceDay(date);
		Optional<Duration> arbeitszeitBruttoDuration = getArbeitszeitBruttoDuration(p, tag);
		Duration duration = Tageszeitbuchung.getSaldo(workcontract, angerechneteStunden.orElse(null), sollzeit.orElse(null), urlaube, urlaubAusnahme, manuelleBuchungen, xBalanceDayStundenkonto, balanceDay, arbeitszeitBruttoDuration.orElse(null), sollzeitBrutto.orElse(null));

		// A null saldo counts as zero, so the method always returns a Duration.
		Duration saldo = ObjectUtils.coalesce(duration, Duration.ZERO_DURATION);

		// Monthly corrections are subtracted after getSaldo. For example, a saldo of +30 minutes
		// with monthly corrections totalling 15 minutes returns +15 minutes.
		saldo = saldo.minus(summeGleitzeitMonatskorrekturen);

		return saldo;
	}

	/**
	 * Passes the day's time bookings to BalanceDay.doppeltBuchungen and wraps a null result as an
	 * empty Optional.
	 */
	@Override
	public Optional<Set<TimeBooking>> getDoppeltBuchungen(WebPerson person, LocalDate tag) {
		List<TimeBooking> timeBookings = ((Person) person).getTimeBoookings(DateUtil.fromLocalDate(tag));
		Set<TimeBooking> doppeltBuchungen = BalanceDay.doppeltBuchungen(timeBookings);
		return Optional.ofNullable(doppeltBuchungen);
	}

	/**
	 * Empty when Person has no holiday location for the date.
	 */
	@Override
	public Optional<XBankholidayLocation> getXBankholidayLocation(WebPerson person, LocalDate tag) {
		Preconditions.checkNotNull(person);
		Preconditions.checkNotNull(tag);
		DateUtil date = DateUtil.fromLocalDate(tag);
		Person p = (Person) person;
		return Optional.ofNullable(p.getXBankholidayLocation(date));
	}
}
