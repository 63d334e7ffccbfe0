package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IBreaks;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.adm_base.bean.IPerson2;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.admileo.auslastung.ApiException;
import de.belnevex.admileo.auslastung.model.Sollzeit;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.context.shared.enums.Zeiterfassungsmodus;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.dependencies.Dependency;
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
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.XPersonFirmenrolle;
import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Person extends PersonBean
		implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson,
		ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt,
		IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	private static final Logger LOG = LoggerFactory.getLogger(Person.class);

	private boolean intBetween(int i, int von, int bis) {
		return i >= von && i <= bis;
	}

	public List<Urlaub> getUrlaube(Date von, Date bis) {
		if (von == null) {
			throw new RuntimeException("Fall nicht behandelt in getUrlaub");
		}

		Calendar cal = Calendar.getInstance();

		cal.setTime(von);

		int yearVon = cal.get(Calendar.YEAR);

		if (bis != null) {
			cal.setTime(bis);
		}

		// When bis is null, cal still holds von, so yearBis equals yearVon. The null check below
		// then keeps that case out of the same-year branch.
		int yearBis = cal.get(Calendar.YEAR);

		if (bis != null && !(bis instanceof DateUtil)) {
			bis = new DateUtil(bis);
		}

		if (bis != null && von != null) {
			// Reaching this check guarantees bis is a DateUtil, because the non-null case was
			// wrapped just above. A range whose end lies before its start returns an empty list
			// without querying.
			if (((DateUtil) bis).beforeDate(von)) {
				return Collections.emptyList();
			}
		}

		// When both ends fall in one calendar year, the year's vacations are filtered in memory
		// instead of querying. The dates are compared as integers from DateUtil.dateAsInt, which
		// ignore the time of day.
		if (bis != null && yearVon == yearBis) {
			List<Urlaub> ret = new LinkedList<Urlaub>();

			int vonInt = DateUtil.dateAsInt(von);
			int bisInt = DateUtil.dateAsInt(bis);

			for (Urlaub urlaub : getUrlaubeForYear(yearVon)) {
				int urlaubVonInt = DateUtil.dateAsInt(urlaub.getDatumVon());
				int urlaubBisInt = DateUtil.dateAsInt(urlaub.getDatumBis());
				// Two inclusive ranges overlap exactly when one of these four endpoint tests
				// holds. The first two catch a vacation that starts or ends inside the range. The
				// last two catch a range lying wholly inside a vacation.
				if (
				// DatumVom in Interval
				intBetween(urlaubVonInt, vonInt, bisInt)
						// DatumBis in Interval
						|| intBetween(urlaubBisInt, vonInt, bisInt)
						// Interval in Urlaub
						|| intBetween(vonInt, urlaubVonInt, urlaubBisInt)
						|| intBetween(bisInt, urlaubVonInt, urlaubBisInt)) {
					ret.add(urlaub);
				}
			}

			return ret;
		} else if (von != null && bis != null) {
			String v = sqlDate(von);
			String b = sqlDate(bis);
			String zeitraum = v + " and " + b;
			String select = "person_id=" + getId()
					+ " and ((datum_von between " + zeitraum
					+ " or datum_bis between" + zeitraum + ") " +
					"or (datum_von < " + v + " and datum_bis > " + b + "))";
			return getAllGreedy(Urlaub.class, select, null);
		}

		else if (bis == null) {
			String selection = "person_id=" + getId() + " and datum_bis >= " + sqlDate(von);

			return getAll(Urlaub.class, selection, null);
		} else {
			throw new RuntimeException("Fall nicht behandelt in getUrlaub");
		}
	}

	/**
	 * Berechnet die Summe der Sollstunden aus BalanceDay ohne Tage mit bezahltem,
	 * genehmigtem Urlaub ohne Buchungspflicht und ohne Tage mit Sollzeitausnahme.
	 *
	 * @param von Beginn des Zeitraums inklusive
	 * @param bis Ende des Zeitraums inklusive
	 */
	public Duration getSumSollStundenFromBalanceDayOnly(DateUtil von, DateUtil bis) {
		// The sum is computed in SQL and cast to int8, so the value arrives as a Long. A day is
		// dropped when it has a sollzeit_ausnahme row. It is also dropped when it lies in an
		// approved, paid vacation without booking duty, unless an urlaub_ausnahme exists for that
		// day.
		List<Map> evaluate = getObjectStore().evaluate(
				Arrays.asList("sum(soll)::int8"),
				Collections.singletonList("balance_day"),
				"person_id=" + getId() + " and datum between " + sqlDate(von) + " and " + sqlDate(bis)
						// Urlaubstage abfragen, sofern keine Urlaubsausnahme besteht
						+ " and (select count(*) from urlaub, a_abwesenheitsart_an_tag where a_abwesenheitsart_an_tag_id=a_abwesenheitsart_an_tag.id and person_id="
						+ getId() + " and balance_day.datum between datum_von and datum_bis and zustand='"
						+ IUrlaub.Zustand.GENEHMIGT.name()
						+ "' and bezahlt is true and buchungspflicht is false and (select count(*) from urlaub_ausnahme where person_id="
						+ getId()
						+ " and balance_day.datum = datum) = 0) = 0"

						// Sollzeitausnahme abfragen
						+ " and (select count(*) from sollzeit_ausnahme where person_id="
						+ getId() + " and balance_day.datum = datum) = 0");
		// SQL sum over zero rows yields a null "sum". That case falls through to ZERO_DURATION
		// rather than failing the cast.
		for (Map map : evaluate) {
			if (map.get("sum") != null) {
				return new Duration(((Long) map.get("sum")).longValue());
			}
		}

		return Duration.ZERO_DURATION;
	}

	/**
	 * Server Methode zum berechnen der Sollstunden
	 *
	 * @param von   Datum VON
	 * @param bis   Datum BIS
	 * @param netto Pausen Abziehen
	 * @return HashMap mit allen Soll Stunden für Personen
	 */
	public Map<DateUtil, Duration> getSollStunden(DateUtil von, DateUtil bis,
			boolean netto, boolean isBalanceDayNeuRechnen,
			List<IUrlaub.Zustand> beruecksichtigeUrlaubszustandBeiNetto,
			boolean ignoriereAusnahme) {

		// On a client the call goes to the server with the same arguments, and the result is cast
		// back to the map type.
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, netto, isBalanceDayNeuRechnen, beruecksichtigeUrlaubszustandBeiNetto, ignoriereAusnahme);
		}

		LocalDate vonLocalDate = von.toLocalDate();
		LocalDate bisLocalDate = bis.toLocalDate();

		List<String> zustaende = new ArrayList<>();
		// Only the enum names are sent to the service. A null list is sent as an empty list.
		if (beruecksichtigeUrlaubszustandBeiNetto != null) {
			beruecksichtigeUrlaubszustandBeiNetto.forEach(z -> zustaende.add(z.name()));
		}

		try {
			List<Sollzeit> ret = getDataServer().getZeitdatenRestModule().getSollzeitService().getSollzeitenOld(getId(),
					vonLocalDate, bisLocalDate, netto, isBalanceDayNeuRechnen, ignoriereAusnahme, zustaende);
			Map<DateUtil, Duration> result = new HashMap<>();
			// Each value arrives as an ISO-8601 duration string such as "PT7H30M", which parses to
			// 27,000,000 ms.
			ret.forEach(dto -> result.put(DateUtil.fromLocalDate(dto.getDatum()),
					new Duration(java.time.Duration.parse(dto.getWert()).toMillis(), 1L)));
			return result;
		} catch (ApiException e) {
			LOG.error("Error accessing api: ", e);
			return Collections.emptyMap();
		}
	}

	public Duration angerechneteStundenBerechnen(DateUtil datum,
			IDailymodel dailymodel,
			IDailymodel dailymodelAD,
			List<? extends IManuelleBuchung> manuelleBuchungen,
			DateUtil aktuellesDatum,
			Duration pauschalePause,
			IBalanceDay balanceDay,
			boolean manuelleBuchungenRechnen,
			boolean pruefeTagKorrektGebucht,
			boolean isNeuBerechnen,
			List<? extends IUrlaub> urlaube,
			boolean isManuellerBucher,
			List<ITimeBooking> timebookings
	) {

		// Bei Leistungserfassung (oder ohne Zeiterfassung mit Buchungspflicht)
		// zaehlt die Summe der Stundenbuchungen
		Workcontract workContract = getWorkContract(datum);
		if (workContract != null) {
			Zeiterfassungsmodus zeiterfassung = workContract.getZeiterfassungsmodus();
			// In these modes the credited time is just the sum of the day's hour bookings, and the
			// time bookings are not read at all.
			if (zeiterfassung == Zeiterfassungsmodus.LEISTUNGSERFASSUNG
					|| (zeiterfassung == Zeiterfassungsmodus.KEINE && getBuchungspflicht(datum))) {
				List<Stundenbuchung> stundenbuchungen = getStundenbuchungen(datum, datum, true, true);
				return getSummeStundenbuchungen(stundenbuchungen);
			}
		}

		/*
		 * Ohne Balance day werden nicht nur die AD Buchungen verrechnet
		 */
		Boolean nurADrechnen;
		// Without a balance day, both field-tool and non-field-tool bookings are counted. With a
		// balance day, only field-tool bookings count unless a recalculation is requested.
		if (balanceDay == null) {
			nurADrechnen = false;
		} else {
			nurADrechnen = !isNeuBerechnen;
		}

		List<ITimeBooking> timebookingsTmp;
		if (timebookings == null) {
			List<String> sort = new LinkedList<String>();
			sort.add("stempelzeit");
			String selection = "person_id=" + this.getId() + " and " +
					attributEqualsDate("stempelzeit", datum);
			// The SQL filter here must match the stream filter in the else branch, so a passed-in
			// list and a loaded list give the same subset.
			if (balanceDay == null) {
				if (isNeuBerechnen) {
					selection = selection + " and aussendiensttool = false";
				}
			} else {
				if (isNeuBerechnen) {
					selection = selection + " and aussendiensttool = false";
				} else {
					selection = selection + " and aussendiensttool = true";
				}
			}
			timebookingsTmp = getAll(TimeBooking.class, selection, sort);
			Collections.sort(timebookingsTmp, TimeBooking.comparatorTimebooking);
		} else {
			Stream<ITimeBooking> stream = timebookings.stream();
			if (balanceDay == null) {
				if (isNeuBerechnen) {
					stream = stream.filter(t -> !t.getAussendiensttool());
				}
			} else {
				if (isNeuBerechnen) {
					stream = stream.filter(t -> !t.getAussendiensttool());
				} else {
					stream = stream.filter(t -> t.getAussendiensttool());
				}
			}
			timebookingsTmp = stream.sorted(TimeBooking.comparatorTimebooking).collect(Collectors.toList());
		}

		// Runs after the general sort so that several in/out stamps with the same time end up in a
		// usable order.
		ITimeBooking.TimeBookingUtil.sortMehreKommtGehtMitGleicherUhrzeit(timebookingsTmp);

		return IPerson2.PersonUtil.angerechneteStundenBerechnen(datum, dailymodel, dailymodelAD, timebookingsTmp, manuelleBuchungen, isManuellerBucher, pauschalePause, nurADrechnen, manuelleBuchungenRechnen, pruefeTagKorrektGebucht, urlaube, this);
	}

	/**
	 * ermittelt angerechnete Stunden fuer aktuellen Tag
	 */
	public Duration angerechneteStundenAktuellerTag() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}

		// Synchronizes first so that the server date and the bookings read below are current.
		getDataServer().synchronize();
		DateUtil aktuellesDatum = getDataServer().getServerDate();
		aktuellesDatum.getOnlyDate();

		// Sollstunden für einen Tag
		Dailymodel dailymodel = null;
		Workingtimemodel workingtimemodel = getWorkingtimeModel(aktuellesDatum);

		if (workingtimemodel != null) {
			Weekmodel weekmodel = workingtimemodel.getWorkingtimemodelWeekmodel(aktuellesDatum);
			if (weekmodel != null) {
				dailymodel = weekmodel.getDailyModel(aktuellesDatum.getDayOfWeek());
			}
		}

		// Sollzeit Aussendiensttools
		Dailymodel dailymodelAD = getDailymodelAussendienst(aktuellesDatum);

		// Manuelles Buchen von Stunden erlaubt
		boolean isManuellerBucher = getManuellBuchenStunden(aktuellesDatum);

		// Manuelle Zeiten fuer Aussendientsttool
		List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(aktuellesDatum);

		// Pauschal Pausen Dauer
		Duration pauschalePause = null;
		IBalanceDay balanceDay = getBalanceDay(aktuellesDatum);
		if (balanceDay != null) {
			pauschalePause = balanceDay.getPauschalePauseAsDuration();
		}

		// Konfiguration ob manuelle Buchungen berechnet werden sollen
		Konfiguration konfig = getDataServer().getKonfig(
				"balance_day.ohne_manuelle_buchungen", false);
		boolean ohneManuelleBuchungen = konfig.getBool();

		List<TimeBooking> timeBookings = getTimeBoookings(aktuellesDatum);
		// Eine offene letzte Stempelung wird nicht berücksichtigt
		if (timeBookings.size() % 2 == 1) {
			timeBookings.remove(timeBookings.size() - 1);
		}

		List<? extends IUrlaub> urlaube = null;
		// Urlaube nur berücksichtigen, wenn keine Urlaubsausnahme besteht
		if (getUrlaubAusnahme(aktuellesDatum) == null) {
			urlaube = getUrlaube(aktuellesDatum);
		}

		return IPerson2.PersonUtil.angerechneteStundenBerechnen(aktuellesDatum, dailymodel,
				dailymodelAD, timeBookings, manuelleBuchungen,
				isManuellerBucher, pauschalePause, false, !ohneManuelleBuchungen,
				true, urlaube, this);
	}

	public DateUtil getLastTimeBookingStempelzeit() {
		List<Map> eval = getObjectStore().evaluate(
				Arrays.asList("stempelzeit"),
				Arrays.asList("time_booking"),
				"person_id=" + getId() + " ORDER BY stempelzeit DESC LIMIT 1");

		if (!eval.isEmpty()) {
			return (DateUtil) eval.get(0).get("stempelzeit");
		}

		return null;
	}

	private Duration angerechneteStundenBerechnen(DateUtil datum,
			Dailymodel dailymodel, TimeUtil vonZeit, TimeUtil bisZeit,
			boolean ignore_pausen) {
		Duration summe = null;
		// With fixed times, the core start to end span is credited no matter when the person
		// stamped in or out, and no breaks or maximum apply.
		if (dailymodel.getFixtime()) {
			// fixe Zeiten
			TimeUtil startFix = dailymodel.getCorestart();
			TimeUtil endeFix = dailymodel.getCoreend();
			summe = startFix.getDifference(endeFix);
		} else {
			summe = Duration.ZERO_DURATION;

			DateUtil von = new DateUtil(vonZeit.getDate(datum));
			DateUtil bis = new DateUtil(bisZeit.getDate(datum));

			// Anfang und Ende auf die Flex-Zeiten begrenzen
			if (dailymodel.getFlexstart() != null
					&& dailymodel.getFlexstart().after(vonZeit)) {
				von.setTimeKeepDate(dailymodel.getFlexstart());
			}

			if (dailymodel.getFlexend() != null
					&& dailymodel.getFlexend().before(bisZeit)) {
				bis.setTimeKeepDate(dailymodel.getFlexend());
			}

			summe = new Duration(von, bis);

			// After clipping, the end can lie before the start, for example when someone leaves
			// before flexstart. Such a day credits zero instead of a negative value.
			if (summe.getMilliSekundenAbsolut() < 0L) {
				return Duration.ZERO_DURATION;
			}

			// Each configured break is subtracted only to the extent that BreaksUtil credits it
			// within the raw vonZeit–bisZeit span, not the clipped span.
			if (!ignore_pausen) {
				// Pausen abziehen
				IBreaks pause1 = dailymodel.getBreak1();
				IBreaks pause2 = dailymodel.getBreak2();
				IBreaks pause3 = dailymodel.getBreak3();

				if (pause1 != null) {
					Duration pausenDauer1 = IBreaks.BreaksUtil.angerechnetePausenDauer(pause1, vonZeit, bisZeit);
					summe = summe.minus(pausenDauer1);
				}

				if (pause2 != null) {
					Duration pausenDauer2 = IBreaks.BreaksUtil.angerechnetePausenDauer(pause2, vonZeit, bisZeit);
					summe = summe.minus(pausenDauer2);
				}

				if (pause3 != null) {
					Duration pausenDauer3 = IBreaks.BreaksUtil.angerechnetePausenDauer(pause3, vonZeit, bisZeit);
					summe = summe.minus(pausenDauer3);
				}
			}

			// The credited time is capped at the daily maximum after breaks are removed.
			if (dailymodel.getMaxWorkingtimeDuration() != null) {
				summe = Duration.min(summe, dailymodel.getMaxWorkingtimeDuration());
			}

		}

		return summe;
	}

	@Override
	public Workcontract getWorkContract(DateUtil datum) {
		return getWorkContract(datum, false);
	}

	@Override
	public Workcontract getWorkcontractVerleih(DateUtil datum) {
		return getWorkContract(datum, true);
	}

	private Workcontract getWorkContract(DateUtil datum, boolean verleih) {
		if (datum != null) {
			datum = datum.getOnlyDate();
			List<? extends Workcontract> allContracts = getWorkcontracts(verleih);
			int datumAsInt = DateUtil.dateAsInt(datum);
			// The contract list is scanned from the end, so when contracts overlap, the last
			// matching one in the list wins.
			for (int i = allContracts.size() - 1; i >= 0; i--) {
				Workcontract wc = allContracts.get(i);
				Date validFrom = wc.getValidFrom();
				if (validFrom == null) {
					// ohne Gueltigkeitsbeginn wird der Vertrag nicht beruecksichtigt
				} else if (datumAsInt < DateUtil.dateAsInt(validFrom)) {
					// das datum liegt vor dem beginn des workcontracts
				} else if (wc.getValidTo() == null) {
					// unbefristeter Vertrag, der spaetestens am datum beginnt
					if (datumAsInt >= DateUtil.dateAsInt(validFrom)) {
						return wc;
					}
				} else if (datumAsInt >= DateUtil.dateAsInt(validFrom)) {
					// das datum liegt zwischen valid von & bis
					if (datumAsInt <= DateUtil.dateAsInt(wc.getValidTo())) {
						return wc;
					}
				}
			}
		}
		return null;
	}

	public Workcontract getCurrentWorkcontract() {
		return getWorkContract(getServerDate());
	}
	public Workcontract getCurrentWorkcontractVerleih() {
		return getWorkcontractVerleih(getServerDate());
	}

	/**
	 * The end date is optional, and a null end means the range is open. A null startDatum is only
	 * safe when no contract has a validTo. Every contract needs a validFrom here, otherwise this
	 * fails.
	 */
	public List<Workcontract> getWorkContract(DateUtil startDatum, DateUtil endDatum) {
		List<Workcontract> ret = new LinkedList<Workcontract>();
		for (Workcontract workcontract : getAllWorkContract()) {
			boolean add = false;

			DateUtil validFrom = workcontract.getValidFrom();

			if (workcontract.getValidTo() == null) {

				if (endDatum != null) {
					add = !validFrom.afterDate(endDatum);
				} else {
					add = true;
				}

			} else {
				DateUtil validTo = workcontract.getValidTo();

				if (endDatum != null) {
					add = !validFrom.afterDate(endDatum) && !validTo.beforeDate(startDatum);
				} else {
					add = !validTo.beforeDate(startDatum);
				}
			}

			if (add) {
				ret.add(workcontract);
			}
		}

		return ret;
	}

	@Override
	public boolean isAnwesend() {
		return isImHaus() || isLoggedOn();
	}

	public boolean isImHaus() {

		// Heutige Stempelungen der Person pruefen
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		String selection = "person_id=" + this.getId() + " and " +
				attributEqualsDate("stempelzeit", getServerDate());

		Collection<TimeBooking> timeBookings = getAll(TimeBooking.class, selection, sort)
				.stream()
				.filter(tb -> tb.getUhrzeit().before(new TimeUtil())) // Buchungen in der Zukunft nicht beruecksichtigen
				.collect(Collectors.toList());

		// Only stamps before the current time count. An odd number means the last stamp was an
		// arrival, so the person is in.
		if (timeBookings.size() % 2 == 0) {
			return false;
		}
		return true;
	}

	public DateUtil getEndezeit(Date theDate) {
		List<TimeBooking> timeBookings = getTimeBoookings(theDate);
		// An end time is returned only when there are at least two stamps. A single stamp is taken
		// as an arrival.
		if (timeBookings.size() > 1) {
			return timeBookings.get(timeBookings.size() - 1).getStempelzeit();
		}
		return null;
	}

	public DateUtil getStartzeit(Date theDate) {
		List<TimeBooking> timeBookings = getTimeBoookings(theDate);
		if (timeBookings.size() > 0) {
			return timeBookings.get(0).getStempelzeit();
		}
		return null;
	}

	public List<TimeBooking> getTimeBoookings(Date date) {
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		String selection = "person_id=" + this.getId() + " and " +
				attributEqualsDate("stempelzeit", date);
		return getAll(TimeBooking.class, selection, sort);
	}

	@Override
	public Company getAngestelltCompany() {
		Team current = getCurrentAngestelltTeam();

		// The team hierarchy is walked upward to the first team that has a company. If none is
		// found, the last company is used.
		while (current != null) {
			if (current.getCompany() != null) {
				return current.getCompany();
			}
			else {
				current = current.getTeam();
			}
		}

		return getLastCompany();
	}

	public Company getEinsatzCompany() {
		Team current = getCurrentEinsatzTeam();

		while (current != null) {
			if (current.getCompany() != null) {
				return current.getCompany();
			}
			else {
				current = current.getTeam();
			}
		}

		return getLastCompany();
	}


	public Company getLastCompany() {
		// A stored last company is preferred. Otherwise the first contract with a separation date
		// is used, then the last contract.
		Company lastCompanyId = (Company) super.getLastCompanyId();
		if (lastCompanyId == null) {
			List<? extends Workcontract> allWorkContract = getAllWorkContract();

			for (Workcontract workcontract : allWorkContract) {
				if (workcontract.getSeparationdate() != null) {
					return workcontract.getAngestelltTeam().getRootCompany();
				}
			}

			Workcontract lastWorkContract = getLastWorkContract();
			if (lastWorkContract != null) {
				return lastWorkContract.getAngestelltTeam().getRootCompany();
			}
		}
		return lastCompanyId;
	}
	
	@Override
	public Company getRootCompany() {
		PersistentEMPSObject current = getCurrentAngestelltTeam();
		
		// Teams lead to their company or parent team. Companies climb until the parent is missing
		// or is marked as structure, so the result is the topmost non-structure company. The
		// result is null when no current team exists.
		while (current != null) {
			if (current instanceof Team) {
				PersistentEMPSObject company = ((Team)current).getCompany();
				if (company == null) {
					current = ((Team) current).getTeam();
				} else {
					current = company;
				}
			} else if (current instanceof Company) {
				Company next = ((Company) current).getCompany();
				if (next == null || next.getStructure()) {
					break;
				} else {
					current = next;
				}
			}
		}
		
		return (Company) current;
	}
	
	public Company getLastRootCompany() {
		PersistentEMPSObject current = getLastAngestelltTeam();
		
		while (current != null) {
			if (current instanceof Team) {
				PersistentEMPSObject company = ((Team)current).getCompany();
				if (company == null) {
					current = ((Team) current).getTeam();
				} else {
					current = company;
				}
			} else if (current instanceof Company) {
				Company next = ((Company) current).getCompany();
				if (next == null || next.getStructure()) {
					break;
				} else {
					current = next;
				}
			}
		}
		
		return (Company) current;
	}

	private Dependency getAllPersonenrollenDependency() {
		// The roles are ordered by the priority of their company role.
		return getDependancy(
				XPersonFirmenrolle.class,
				Collections.singletonList("(select firmenrolle.prioritaet from firmenrolle where x_person_firmenrolle.firmenrolle_id = firmenrolle.id)")
		);
	}

	public List<XPersonFirmenrolle> getAllPersonenrollen() {
		return getLazyList(
				XPersonFirmenrolle.class,
				getAllPersonenrollenDependency().getDependencies()
		);
	}
}
