/*
 * Serves a person's daily time data by passing each call unchanged to one of two injected
 * handlers, keeping no state of its own beyond them. Calculations and lookups go to
 * TagesdatenHandler, and text formatting goes to TagesdatenStringHandler. Several methods take
 * values that other methods here return, such as sollzeit, sollzeitBrutto, angerechneteStunden or
 * correction lists, instead of looking them up again. A caller therefore fetches those values
 * first and passes them on. Among the time-data methods, only the two getSollzeit overloads
 * declare ApiException.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.services.impl;

import com.google.inject.Inject;

import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.TagesdatenHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.TagesdatenStringHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.humanresource.services.TagesdatenService;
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

public class TagesdatenServiceImpl implements TagesdatenService {


	/**
	 * Receives every numeric, duration and entity lookup that this service passes on.
	 */
	private final TagesdatenHandler tagesdatenHandler;
	/**
	 * Receives every call that builds display text, including the ones that append to an existing
	 * information string.
	 */
	private final TagesdatenStringHandler tagesdatenStringHandler;

	/**
	 * Guice injects both handlers, and they stay fixed for the life of the service.
	 */
	@Inject
	public TagesdatenServiceImpl(TagesdatenHandler tagesdatenHandler, TagesdatenStringHandler tagesdatenStringHandler) {
		this.tagesdatenHandler = tagesdatenHandler;
		this.tagesdatenStringHandler = tagesdatenStringHandler;
	}

	@Override
	public Optional<Duration> getSollzeit(WebPerson person, LocalDate tag) throws ApiException {
		return tagesdatenHandler.getSollzeit(person, tag);
	}

	/**
	 * Returns one entry per date in the range, and a date without a target time maps to an empty
	 * Optional rather than being left out. The handler's inclusion of von and bis is not decided
	 * here.
	 */
	@Override
	public Map<LocalDate, Optional<Duration>> getSollzeit(WebPerson person, LocalDate von, LocalDate bis) throws ApiException {
		return tagesdatenHandler.getSollzeit(person, von, bis);
	}

	/**
	 * Unlike both getSollzeit overloads, this one declares no ApiException, so a caller needs no
	 * checked-exception handling for gross target times.
	 */
	@Override
	public Map<LocalDate, Optional<Duration>> getSollzeitBrutto(WebPerson person, LocalDate von, LocalDate bis) {
		return tagesdatenHandler.getSollzeitBrutto(person, von, bis);
	}

	@Override
	public Optional<Long> getTagesmodellId(WebPerson person, LocalDate tag) {
		return tagesdatenHandler.getTagesmodellId(person, tag);
	}

	@Override
	public List<ManuelleBuchung> getArbeitszeitkorrekturen(WebPerson person, LocalDate date) {
		return tagesdatenHandler.getArbeitszeitkorrekturen(person, date);
	}

	/**
	 * aktuellerTag is passed to the handler together with tag, so the handler can treat the
	 * requested day differently depending on the current day.
	 */
	@Override
	public Optional<Duration> getAngerechneteStunden(WebPerson person, LocalDate tag, LocalDate aktuellerTag) {
		return tagesdatenHandler.getAngerechneteStunden(person, tag, aktuellerTag);
	}

	@Override
	public Optional<SollzeitAusnahme> getSollzeitAusnahme(WebPerson person, LocalDate tag) {
		return tagesdatenHandler.getSollzeitAusnahme(person, tag);
	}

	@Override
	public List<ManuelleBuchung> getGleitzeitkorrekturen(WebPerson person, LocalDate tag) {
		return tagesdatenHandler.getGleitzeitkorrekturen(person, tag);
	}

	@Override
	public List<ManuelleBuchung> getGleitzeitMonatskorrekturen(WebPerson person, LocalDate tag) {
		return tagesdatenHandler.getGleitzeitMonatskorrekturen(person, tag);
	}

	/**
	 * The argument order differs from getStundenkontoMonatsbuchungen below (stundenkonto first
	 * here, last there). Swapping calls between the two needs care, because person and tag keep
	 * their types.
	 */
	@Override
	public List<IXBalanceDayStundenkonto> getStundenkontobuchungen(Stundenkonto stundenkonto, WebPerson person,
			LocalDate tag) {
		return tagesdatenHandler.getStundenkontobuchungen(stundenkonto, person, tag);
	}
	@Override
	public List<IXBalanceDayStundenkonto> getStundenkontoMonatsbuchungen(WebPerson person, LocalDate tag,
			Stundenkonto stundenkonto) {
		return tagesdatenHandler.getStundenkontoMonatsbuchungen(person, tag, stundenkonto);
	}

	@Override
	public String getArbeitszeitBruttoString(List<String> stringsErfassteZeit) {
		return tagesdatenStringHandler.getArbeitszeitBruttoString(stringsErfassteZeit);
	}

	@Override
	public String getKommenString(List<Pair<TimeBooking, TimeBooking>> pairs) {
		return tagesdatenStringHandler.getKommenString(pairs);
	}

	@Override
	public String getGehenString(List<Pair<TimeBooking, TimeBooking>> pairs) {
		return tagesdatenStringHandler.getGehenString(pairs);
	}

	@Override
	public String getTagesdatenKommentareString(List<String> tagesdatenKommentare) {
		return tagesdatenStringHandler.getTagesdatenKommentareString(tagesdatenKommentare);
	}

	/**
	 * This overload formats a single monthly balance booking, whereas the overload further down
	 * formats an account together with its list of day bookings.
	 */
	@Override
	public String getStundenkontoString(XBalanceMonthStundenkonto stundenkontobuchung) {
		return tagesdatenStringHandler.getStundenkontoString(stundenkontobuchung);
	}

	/**
	 * Java strings are immutable, so informationString cannot be changed in place. The caller must
	 * use the returned string, which the string handler builds from the given sollzeit and
	 * angerechneteStunden.
	 */
	@Override
	public String addTageszeitbuchungInformationString(String informationString, WebPerson person, LocalDate tag,
			UntSrvConstants untSrvConstants, Optional<Duration> sollzeit,
			Optional<Duration> angerechneteStunden) {
		return tagesdatenStringHandler.addTageszeitbuchungInformationString(informationString, person, tag, untSrvConstants, sollzeit, angerechneteStunden);
	}

	@Override
	public String addTimeBookingAndDoppeltBuchungInformationString(String informationString,
			List<Pair<TimeBooking, TimeBooking>> pairs, WebPerson person, LocalDate tag,
			UntSrvConstants untSrvConstants) {
		return tagesdatenStringHandler.addTimeBookingAndDoppeltBuchungInformationString(informationString, pairs, person, tag, untSrvConstants) ;
	}

	/**
	 * The difference is computed from the sollzeit and angerechneteStunden passed in, normally the
	 * results of getSollzeit and getAngerechneteStunden for the same person and day.
	 */
	@Override
	public Optional<Duration> getDeltaAngerechnetSoll(WebPerson person, LocalDate tag, LocalDate aktuellerTag,
			Optional<Duration> sollzeit, Optional<Duration> angerechneteStunden) {
		return tagesdatenHandler.getDeltaAngerechnetSoll(person, tag, aktuellerTag, sollzeit, angerechneteStunden);
	}

	@Override
	public Optional<XBankholidayLocation> getXBankholidayLocation(WebPerson person, LocalDate tag) {
		return tagesdatenHandler.getXBankholidayLocation(person, tag);
	}

	@Override
	public Optional<Duration> getArbeitszeitBruttoDuration(WebPerson person, LocalDate tag) {
		return tagesdatenHandler.getArbeitszeitBruttoDuration(person, tag);
	}

	/**
	 * Reduces the monthly bookings, as returned by getStundenkontoMonatsbuchungen, to a single
	 * Duration rather than an Optional.
	 */
	@Override
	public Duration getStundenkontoMonatskorrekturDuration(List<IXBalanceDayStundenkonto> stundenkontoMonatsbuchungen) {
		return tagesdatenHandler.getStundenkontoMonatskorrekturDuration(stundenkontoMonatsbuchungen);
	}

	@Override
	public Duration getStundenkontoDuration(List<IXBalanceDayStundenkonto> stundenkontobuchungen) {
		return tagesdatenHandler.getStundenkontoDuration(stundenkontobuchungen);
	}

	/**
	 * Combines the month corrections from getGleitzeitMonatskorrekturen with the net and gross
	 * target times and the credited hours, all supplied by the caller. Unlike getGleitzeitString,
	 * it takes no aktuellerTag.
	 */
	@Override
	public Duration getGleitzeitDuration(WebPerson person, LocalDate tag,
			List<ManuelleBuchung> gleitzeitMonatskorrekturen, Optional<Duration> sollzeit, Optional<Duration> sollzeitBrutto,
			Optional<Duration> angerechneteStunden) {
		return tagesdatenHandler.getGleitzeitDuration(person, tag, gleitzeitMonatskorrekturen, sollzeit, sollzeitBrutto, angerechneteStunden);
	}

	@Override
	public String getStundenkontoString(Stundenkonto stundenkonto,
			List<IXBalanceDayStundenkonto> stundenkontobuchungen) {
		return tagesdatenStringHandler.getStundenkontoString(stundenkonto, stundenkontobuchungen);
	}

	/**
	 * This text counterpart of getGleitzeitDuration takes the same precomputed inputs plus
	 * aktuellerTag.
	 */
	@Override
	public String getGleitzeitString(WebPerson person, LocalDate tag, LocalDate aktuellerTag,
			List<ManuelleBuchung> gleitzeitMonatskorrekturen, Optional<Duration> sollzeit, Optional<Duration> sollzeitBrutto,
			Optional<Duration> angerechneteStunden) {
		return tagesdatenStringHandler.getGleitzeitString(person, tag, aktuellerTag, gleitzeitMonatskorrekturen, sollzeit, sollzeitBrutto, angerechneteStunden);
	}

	@Override
	public String getArbeitszeitNettoString(WebPerson person, LocalDate tag, LocalDate aktuellerTag,
			List<ManuelleBuchung> arbeitszeitkorrekturen, Optional<Duration> angerechneteStunden) {
		return tagesdatenStringHandler.getArbeitszeitNettoString(person, tag, aktuellerTag, arbeitszeitkorrekturen, angerechneteStunden);
	}


	/**
	 * Reduces the list from getGleitzeitMonatskorrekturen to one Duration; an empty list still
	 * yields a Duration, because the return type is not Optional.
	 */
	@Override
	public Duration getSummeGleitzeitMonatskorrekturen(List<ManuelleBuchung> gleitzeitMonatskorrekturen) {
		return tagesdatenHandler.getSummeGleitzeitMonatskorrekturen(gleitzeitMonatskorrekturen);
	}

}
