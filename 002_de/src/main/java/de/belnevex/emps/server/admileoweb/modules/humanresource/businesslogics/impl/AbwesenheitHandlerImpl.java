/*
 * Answers absence-planning questions for one person: whether the vacation or flexitime balance
 * covers a requested date range, how much of a day absences already use, and whether absences
 * exist on a day or range or may be decided. Vacation history, day bookings and absences are read
 * from the person, with WebPerson cast to the Person data model; flexitime goes through the
 * injected ZeitkontoHandler for target hours and balance. Paired overloads pass Optional.empty();
 * when present, the Optional carries an existing absence that the share and overlap checks leave
 * out and the vacation check accepts outright. Ranges include both ends and need von on or before
 * bis.
 */
package de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.impl;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.AbwesenheitHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.businesslogics.ZeitkontoHandler;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.Abwesenheit;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;
import java.util.Set;

import javax.inject.Inject;

public class AbwesenheitHandlerImpl implements AbwesenheitHandler {

	/**
	 * Day shares run from 0.0 (no absence) to 1.0 (a full day); both are compared with == against
	 * sums and bookings below.
	 */
	private static final double MAX_ANTEILIG = 1.0;
	private static final double ZERO_ANTEILIG = 0.0;

	@Inject
	public AbwesenheitHandlerImpl(ZeitkontoHandler zeitkontoHandler) {
		this.zeitkontoHandler = zeitkontoHandler;
	}

	private final ZeitkontoHandler zeitkontoHandler;

	@Override
	public boolean hasAusreichendUrlaubstage(LocalDate von, LocalDate bis, WebPerson person) {
		return hasAusreichendUrlaubstage(von, bis, person, Optional.empty());
	}

	@Override
	public boolean hasAusreichendUrlaubstage(LocalDate von, LocalDate bis, WebPerson person, Optional<Abwesenheit> abwesenheitOptional) {
		checkNotNull(von);
		checkNotNull(bis);
		checkArgument(von.isBefore(bis) || von.isEqual(bis));

		// Bei einer bereits bestehenden Abwesenheit gilt der Urlaub als ausreichend
		if (abwesenheitOptional.isPresent()) {
			return true;
		}

		// Requested net days come from the person's day bookings in the range; what is plannable
		// is that year's vacation plus remaining vacation for the year of von, and a missing
		// history leaves it at 0 so the request is refused.
		List<Tageszeitbuchung> tageszeitBuchungen = ((Person) person).getTageszeitBuchungen(DateUtil.fromLocalDate(von), DateUtil.fromLocalDate(bis));

		double angefragteTage = Tageszeitbuchung.getNettoTage(tageszeitBuchungen);
		UrlaubsHistory urlaubsHistory = ((Person) person).getUrlaubsHistory(von.getYear());
		double verplanbar = ZERO_ANTEILIG;
		if (urlaubsHistory != null) {
			Double resturlaubZuVerplanen = urlaubsHistory.getResturlaubZuVerplanen();
			Double urlaubZuVerplanen = urlaubsHistory.getUrlaubZuVerplanen();
			verplanbar = urlaubZuVerplanen + resturlaubZuVerplanen;

		}

		if (verplanbar == ZERO_ANTEILIG) {
			return false;
		}

		// A request for exactly one day is accepted while only a fraction is left: with 1.0
		// requested and 0.5 plannable this returns true, whereas 2.0 against 0.5 falls through and
		// fails the comparison below.
		if (angefragteTage == MAX_ANTEILIG && verplanbar > ZERO_ANTEILIG && verplanbar < MAX_ANTEILIG) {
			return true;
		}

		return angefragteTage <= verplanbar;
	}

	@Override
	public boolean hasAusreichendGleitzeittage(LocalDate von, LocalDate bis, WebPerson person) throws ApiException {
		return hasAusreichendGleitzeittage(von, bis, person, Optional.empty());
	}

	@Override
	public boolean hasAusreichendGleitzeittage(LocalDate von, LocalDate bis, WebPerson person, Optional<Abwesenheit> abwesenheitOptional)
			throws ApiException {
		// Adds up the target hours of every day in the range and compares the sum with the current
		// flexitime balance. A balance of 16h against two days of 8h gives a difference of zero,
		// which counts as enough.
		Map<LocalDate, Duration> sollzeit = zeitkontoHandler.getSollzeit(person, von, bis);
		Duration has = zeitkontoHandler.getGleitzeit(person);

		Duration requested = Duration.ZERO_DURATION;

		for (Entry<LocalDate, Duration> entry : sollzeit.entrySet()) {
			Duration value = entry.getValue();
			requested = requested.plus(value);
		}

		Duration difference = has.minus(requested);

		return !difference.isNegative() || difference.isZeroDuration();
	}

	@Override
	public double getPlanbareUrlaubstage(WebPerson person) {
		checkNotNull(person);

		// The history is read for the current calendar year, not for the year of a requested
		// range.
		UrlaubsHistory urlaubsHistory = ((Person) person).getUrlaubsHistory(LocalDate.now().getYear());
		double sumZuVerplanen = ZERO_ANTEILIG;
		if (urlaubsHistory != null) {
			Double resturlaubZuVerplanen = urlaubsHistory.getResturlaubZuVerplanen();
			Double urlaubZuVerplanen = urlaubsHistory.getUrlaubZuVerplanen();
			sumZuVerplanen = resturlaubZuVerplanen + urlaubZuVerplanen;
		}

		return sumZuVerplanen;
	}

	@Override
	public double getGeplantTagesanteil(LocalDate tag, WebPerson person) {
		return getGeplantTagesanteil(tag, person, Optional.empty());
	}

	@Override
	public double getGeplantTagesanteil(LocalDate tag, WebPerson person, Optional<Abwesenheit> abwesenheitOptional) {
		checkNotNull(tag);
		checkNotNull(person);

		// Adds the shares of all absences on the day, then takes back the given absence if it is
		// among them. With two half-day absences, one of them passed in, the result is 0.5.
		double summeAnteileAmTag = ZERO_ANTEILIG;

		List<Abwesenheit> abwesenheiten = person.getAbwesenheiten(tag);

		for (Abwesenheit abwesenheit : abwesenheiten) {
			double anteilig = abwesenheit.getAnteilig();
			summeAnteileAmTag += anteilig;
		}

		if (abwesenheitOptional.isPresent() && abwesenheiten.contains(abwesenheitOptional.get())) {
			summeAnteileAmTag -= abwesenheitOptional.get().getAnteilig();
		}

		return summeAnteileAmTag;
	}

	@Override
	public boolean hasAbwesenheitInBetween(LocalDate von, LocalDate bis, WebPerson person) {
		return hasAbwesenheitInBetween(von, bis, person, Optional.empty());
	}

	@Override
	public boolean hasAbwesenheitInBetween(LocalDate von, LocalDate bis, WebPerson person, Optional<Abwesenheit> abwesenheitOptional) {
		checkNotNull(von);
		checkNotNull(bis);
		checkArgument(von.isBefore(bis) || von.isEqual(bis));

		// Walks day by day through the inclusive range. A day counts only if it holds at least one
		// absence besides the given one; a day holding just that absence gives size 0, and the
		// loop moves on.
		for (LocalDate date = von; date.isBefore(bis) || date.isEqual(bis); date = date.plusDays(1)) {
			List<Abwesenheit> abwesenheiten = person.getAbwesenheiten(date);
			if (!abwesenheiten.isEmpty()) {
				boolean listContainsItself = abwesenheitOptional.isPresent() ? abwesenheiten.contains(abwesenheitOptional.get()) : false;
				int size = listContainsItself ? abwesenheiten.size() - 1 : abwesenheiten.size();
				if (size > 0) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean hasGenehmigbareAbwesenheit(LocalDate tag, WebPerson person) {
		checkNotNull(tag);
		checkNotNull(person);

		// An absence counts as approvable when its state is BEANTRAGT or GEPLANT; every absence is
		// cast to Urlaub to read that state.
		Optional<Abwesenheit> findAny = person.getAbwesenheiten(tag).stream().filter(abwesenheit -> {
			IUrlaub.Zustand zustandEnum = ((Urlaub) abwesenheit).getZustandEnum();
			switch (zustandEnum) {
			case BEANTRAGT:
			case GEPLANT:
				return true;
			default:
				return false;
			}
		}).findAny();

		return findAny.isPresent();
	}

	@Override
	public boolean hasGenehmigbareAbwesenheitWithPermitions(LocalDate tag, WebPerson person,
			Set<AbwesenheitsartAnTag> berechtigteAbwesenheitsarten) {
		checkNotNull(tag);
		checkNotNull(person);
		// Without any permitted absence type nothing can match, so the day is not looked up at
		// all; otherwise an absence must also have a type from the set.
		if (berechtigteAbwesenheitsarten.isEmpty()) {
			return false;
		}

		Optional<Abwesenheit> findAny = person.getAbwesenheiten(tag).stream().filter(abwesenheit -> {
			if (berechtigteAbwesenheitsarten.contains(abwesenheit.getAbwesenheitsartAnTag())) {
				IUrlaub.Zustand zustandEnum = ((Urlaub) abwesenheit).getZustandEnum();
				switch (zustandEnum) {
				case BEANTRAGT:
				case GEPLANT:
					return true;
				default:
					return false;
				}
			}
			return false;
		}).findAny();

		return findAny.isPresent();
	}

	@Override
	public boolean canAbwesenheitEntscheiden(LocalDate tag, WebPerson antragSteller, Set<AbwesenheitsartAnTag> berechtigteAbwesenheitsarten) {
		// Unlike the check above, the state is not looked at: any absence on the day whose type is
		// in the permitted set is enough, and an empty set yields false.
		List<Abwesenheit> abwesenheiten = getAbwesenheitInBetween(tag, tag, antragSteller);
		for (AbwesenheitsartAnTag abwesenheitsartAnTag : berechtigteAbwesenheitsarten) {
			for (Abwesenheit abwesenheit : abwesenheiten) {
				if (abwesenheit.getAbwesenheitsartAnTag().equals(abwesenheitsartAnTag)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public List<Abwesenheit> getAbwesenheitInBetween(LocalDate von, LocalDate bis, WebPerson person) {
		checkNotNull(von);
		checkNotNull(bis);
		checkArgument(von.isBefore(bis) || von.isEqual(bis));

		List<Abwesenheit> abwesenheiten = new ArrayList<>();

		// Results are gathered per day with no deduplication, so an absence returned for several
		// days appears once for each of them.
		for (LocalDate date = von; date.isBefore(bis) || date.isEqual(bis); date = date.plusDays(1)) {
			abwesenheiten.addAll(person.getAbwesenheiten(date));
		}

		return abwesenheiten;
	}
}
