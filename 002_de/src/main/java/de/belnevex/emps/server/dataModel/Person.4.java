package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IPerson2;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.beans.WorkcontractBean;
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
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
		KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt,
		IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource,
		IAuslastungsgruppe, WebPerson {

	/**
	 * Adds up the working time of the given hour bookings. An empty list gives ZERO_DURATION, not
	 * null.
	 */
	private static Duration getSummeStundenbuchungen(List<Stundenbuchung> stundenbuchungen) {
		Optional<Duration> reduce = stundenbuchungen.stream().map(sb -> sb.getArbeitszeit()).reduce(Duration::sum);
		return reduce.orElse(Duration.ZERO_DURATION);
	}

	/**
	 * The Verleih contract for the date takes precedence over the regular work contract. Returns
	 * null when neither exists.
	 */
	public Workingtimemodel getWorkingtimeModel(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if (workcontract == null) {
			return null;
		}

		return workcontract.getWorkingtimemodel();
	}

	@Override
	public Dailymodel getDailymodelAussendienst(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if (workcontract == null) {
			return null;
		}

		return workcontract.getDailymodelAussendienst_2();
	}

	/**
	 * Uses the same contract precedence as getWorkingtimeModel: the Verleih contract first, then
	 * the regular one, and null if there is none.
	 */
	public Schichtplan getSchichtplan(DateUtil date) {
		Workcontract workcontract = getWorkcontractVerleih(date);
		if (workcontract == null) {
			workcontract = getWorkContract(date);
		}
		if (workcontract == null) {
			return null;
		}

		return workcontract.getSchichtplan();
	}

	/**
	 * Returns the credited hours for one day. The result is null for a null date, and also for a
	 * date more than three months past the server date unless isBalanceDayNeuRechnen is set.
	 */
	public Duration getAngerechneteStunden(DateUtil datum, boolean isBalanceDayNeuRechnen) {
		if (datum == null) {
			return null;
		}

		final DataServer dataserver = DataServer.getInstance(getObjectStore());

		DateUtil aktuellerTag = getDataServer().getServerDate().getOnlyDate();
		// The horizon is three months past today's server date. For example, with a server date of
		// 10 January, any datum after 10 April yields null.
		DateUtil bisTmp = DateUtil.min(datum, aktuellerTag.addMonth(3));
		if (!isBalanceDayNeuRechnen) {
			if (datum.afterDate(bisTmp)) {
				return null;
			}
		}

		// Client instances forward the call with the same arguments. The cheap null and horizon
		// checks above run on the client first.
		if (!isServer()) {
			return (Duration) executeOnServer(datum, isBalanceDayNeuRechnen);
		}

		IBalanceDay balanceDay = getBalanceDay(datum);

		Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
		boolean ohneManuelleBuchungen = konfig.getBool();
		boolean pruefeTagKorrektGebucht = dataserver.getPruefeTagKorrektGebucht();

		// With ohneManuelleBuchungen, manual bookings count only outside a recalculation.
		// Otherwise they always count on a recalculation, and outside one only when there is no
		// stored BalanceDay.
		boolean manuelleBuchungenRechnen = false;
		if (ohneManuelleBuchungen) {
			if (isBalanceDayNeuRechnen) {
				manuelleBuchungenRechnen = false;
			} else {
				manuelleBuchungenRechnen = true;
			}
		} else {
			if (isBalanceDayNeuRechnen) {
				manuelleBuchungenRechnen = true;
			} else {
				manuelleBuchungenRechnen = balanceDay == null;
			}
		}
		Duration pauschalePause = null;
		if (balanceDay != null) {
			// A stored BalanceDay is returned as is only for a past office day that is not being
			// recalculated and has no manual bookings to add. Today and field-service days always
			// go on to be computed.
			if (!manuelleBuchungenRechnen && !getAussendienst(datum) && !isBalanceDayNeuRechnen
					&& !getServerDate().getOnlyDate().equals(datum.getOnlyDate())) {
				return balanceDay.getAngerechnetAsDuration();
			}
			pauschalePause = balanceDay.getPauschalePauseAsDuration();
		}

		// For today's date, outside a recalculation, the result is just the sum of manual bookings
		// with Buchungspflicht. Manual bookings without Buchungspflicht add nothing. If
		// getManuelleBuchungen returns null, the normal computation below runs instead.
		if (!isBalanceDayNeuRechnen && getServerDate().getOnlyDate().equals(datum.getOnlyDate())) {
			List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(datum);

			if (manuelleBuchungen != null) {
				Duration manuelleBuchungenDauer = Duration.ZERO_DURATION;
				for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
					if (manuelleBuchung.getBuchungspflicht()) {
						manuelleBuchungenDauer = manuelleBuchungenDauer.plus(manuelleBuchung.getArbeitszeit());

					}
				}
				return manuelleBuchungenDauer;
			}

		}

		Dailymodel dailymodel = null;
		// The daily model from the week model is only looked up when no stored BalanceDay is used,
		// meaning there is none or the day is being recalculated.
		if (isBalanceDayNeuRechnen || (balanceDay == null)
				|| (balanceDay == null && manuelleBuchungenRechnen == false)) {

			Workingtimemodel workingtimemodel = getWorkingtimeModel(datum);
			if (workingtimemodel != null) {
				Weekmodel weekmodel = workingtimemodel.getWorkingtimemodelWeekmodel(datum);
				if (weekmodel != null) {
					dailymodel = weekmodel.getDailyModel(datum.getDayOfWeek());
				}
			}
		}
		IDailymodel dailymodelAussendienst = getDailymodelAussendienst(datum);

		List<ManuelleBuchung> manuelleBuchungen = null;
		if (balanceDay == null || manuelleBuchungenRechnen) {
			if (manuelleBuchungenRechnen) {
				manuelleBuchungen = getManuelleBuchungen(datum);
			}
		}

		List<? extends IUrlaub> urlaube = null;
		if (getUrlaubAusnahme(datum) == null) {
			urlaube = getUrlaube(datum);
		}

		boolean isManuellerBucher = getManuellBuchenStunden(datum);

		// Fall: kein BalanceDay vorhanden oder Neuberechnung
		if ((balanceDay == null && manuelleBuchungenRechnen == false) || ((balanceDay == null))
				|| isBalanceDayNeuRechnen) {
			// Without a BalanceDay, or on a recalculation, the whole value comes from the
			// computation.
			return angerechneteStundenBerechnen(datum, dailymodel, dailymodelAussendienst, manuelleBuchungen,
					getServerDate(), pauschalePause, balanceDay, manuelleBuchungenRechnen, pruefeTagKorrektGebucht,
					isBalanceDayNeuRechnen, urlaube, isManuellerBucher, null);
		} else {
			// Fall: Tage mit BalanceDay
			Duration angerechnetAsDuration = null;
			if (!isBalanceDayNeuRechnen) {
				angerechnetAsDuration = balanceDay.getAngerechnetAsDuration();
			}

			if (angerechnetAsDuration == null) {
				angerechnetAsDuration = Duration.ZERO_DURATION;
			}

			// With a BalanceDay, the computed part is added to the stored credited value. A
			// missing stored value counts as zero.
			angerechnetAsDuration = angerechnetAsDuration.plus(
					angerechneteStundenBerechnen(datum, dailymodel, dailymodelAussendienst, manuelleBuchungen,
							getServerDate(), pauschalePause, balanceDay, manuelleBuchungenRechnen,
							pruefeTagKorrektGebucht, isBalanceDayNeuRechnen, urlaube, isManuellerBucher, null));
			return angerechnetAsDuration;
		}
	}

	/**
	 * Prüft ob Aussendienstbuchungen der Person existent sind. Der Zeitraum wird nicht ausgewertet.
	 *
	 * @param von Startdatum (nicht ausgewertet)
	 * @param bis Enddatum (nicht ausgewertet)
	 * @return booleanwert
	 */
	public boolean hasAussendienstBuchungenInZeitraum(Date von, Date bis) {
		// The von and bis arguments are ignored. LIMIT 1 keeps this an existence check over all of
		// the person's time_booking rows that have aussendiensttool set.
		return getObjectStore().evaluate(
				Arrays.asList("*"), Arrays.asList("time_booking"),
				"person_id=" + this.getId() + " and aussendiensttool LIMIT 1")
				.size() > 0;
	}

	/**
	 * Prüft ob manuelle Buchungen der Person existent sind. Der Zeitraum wird nicht ausgewertet.
	 *
	 * @param von Startdatum (nicht ausgewertet)
	 * @param bis Enddatum (nicht ausgewertet)
	 * @return booleanwert
	 */
	public boolean hasManuelleBuchungenInZeitraum(Date von, Date bis) {
		// The von and bis arguments are ignored. LIMIT 1 keeps this an existence check over all of
		// the person's manuelle_buchung rows.
		return getObjectStore().evaluate(
				Arrays.asList("*"), Arrays.asList("manuelle_buchung"),
				"person_id=" + this.getId() + " LIMIT 1").size() > 0;
	}

	public Duration getSumAngerechneteStunden(Date von, Date bis) {
		if (!isServer()) {
			return (Duration) executeOnServer(von, bis);
		}

		final DataServer dataserver = DataServer.getInstance(getObjectStore());
		Oberflaechenelement zemOberflaechenelement = dataserver.getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_ZEM");
		boolean zemActive = zemOberflaechenelement != null && zemOberflaechenelement.getIsSystemabbildelement();
		// The sum is built day by day when M_ZEM is a system element or the person has
		// field-service bookings, manual bookings, manual hour booking, or working time by target
		// time. Otherwise it comes straight from SQL sums over the stored balance_day rows.
		if (zemActive || hasAussendienstBuchungenInZeitraum(von, bis)
				|| hasManuelleBuchungenInZeitraum(von, bis)
				|| getManuellBuchenStunden(getServerDate()) || getArbeitszeitLautSollzeit(getServerDate()) ) {
			// Days after today's server date are left out of the per-day sum.
			Map<DateUtil, Duration> ist = getAngerechneteStunden(von, DateUtil.min(bis, getServerDate().getOnlyDate()));

			Duration istArbeitszeitSumme = Duration.ZERO_DURATION;

			for (Map.Entry<DateUtil, Duration> entry : ist.entrySet()) {
				istArbeitszeitSumme = istArbeitszeitSumme.plus(entry.getValue());
			}

			return istArbeitszeitSumme;
		} else {

			// The cast to int8 makes the sum arrive as a long for the Duration constructor. sum()
			// returns a single row, whose value is null when no rows match.
			List<Map> evaluate = getObjectStore().evaluate(
					Arrays.asList("sum(angerechnet)::int8"), Collections.singletonList("balance_day"),
					"person_id=" + this.getId() + " and datum between " + sqlDate(von) + " and " + sqlDate(bis));

			Map<DateUtil, Duration> ret = new HashMap<>();

			Duration sum = null;
			for (Map map : evaluate) {
				if (map.get("sum") != null) {
					sum = new Duration((long) map.get("sum"));
				}
			}

			Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
			boolean ohneManuelleBuchungen = konfig.getBool();
			if (ohneManuelleBuchungen) {
				// With balance_day.ohne_manuelle_buchungen, stored balance days exclude manual
				// bookings, so their minutes are added here separately.
				evaluate = getObjectStore().evaluate(
						Arrays.asList("sum(minuten)::int8"), Collections.singletonList("manuelle_buchung"),
						"person_id=" + this.getId() + " and datum between " + sqlDate(von) + " and " + sqlDate(bis));
				for (Map map : evaluate) {
					if (map.get("sum") != null) {
						if (sum == null) {
							sum = new Duration((long) map.get("sum"));
						} else {
							sum = sum.plus(new Duration((long) map.get("sum")));
						}
					}
				}
			}

			// No matching rows in either table gives zero rather than null.
			if (sum == null) {
				return Duration.ZERO_DURATION;
			}

			return sum;
		}
	}

	/**
	 * Computes each day separately through getAngerechneteStunden(DateUtil, boolean). Days more
	 * than three months past the server date are left out of the map.
	 */
	public Map<DateUtil, Duration> getAngerechneteStunden(Date von, Date bis, boolean balanceDayNeuRechnen) {
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, balanceDayNeuRechnen);
		}

		DateUtil aktuellerTag = getDataServer().getServerDate().getOnlyDate();
		DateUtil bisTmp = DateUtil.min(bis, aktuellerTag.addMonth(3));

		Map<DateUtil, Duration> ret = new HashMap<>();

		DateUtil.getDates(von, bisTmp).stream().forEach(du -> ret.put(du, getAngerechneteStunden(du, balanceDayNeuRechnen)));

		return ret;
	}

	@SuppressWarnings("unchecked")
	public Map<DateUtil, Duration> getAngerechneteStunden(Date von, Date bisTmp) {

		// An end before the start gives an empty map, even on a client.
		if (bisTmp.before(von)) {
			return new HashMap<>();
		}
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bisTmp);
		}
		final DataServer dataserver = DataServer.getInstance(getObjectStore());
		Oberflaechenelement zemOberflaechenelement = dataserver.getRollenUndZugriffsrechteManagement().getOberflaechenElementByID("M_ZEM");
		boolean zemActive = zemOberflaechenelement!= null && zemOberflaechenelement.getIsSystemabbildelement();

		DateUtil aktuellerTag = getServerDate().getOnlyDate();

		Map<DateUtil, Boolean> mapManuellerBucherStunden = getWorkcontractSettings(von, bisTmp,
				WorkcontractBean::getManuellBuchenStunden);
		// Days without a contract setting count as not being a manual hour booker. This keeps the
		// Boolean unboxing below from hitting null.
		mapManuellerBucherStunden.entrySet().stream().filter(e -> e.getValue() == null)
				.forEach(e -> e.setValue(false));

		// Same choice as in getSumAngerechneteStunden: compute per day, or else read the stored
		// balance_day values.
		if (zemActive
				|| hasAussendienstBuchungenInZeitraum(von, bisTmp)
				|| hasManuelleBuchungenInZeitraum(von, bisTmp)
				|| mapManuellerBucherStunden.get(aktuellerTag)
				|| getArbeitszeitLautSollzeit(aktuellerTag)) {


		List<BalanceDay> balanceDayList = getBalanceDay(von, bisTmp);

		Map<DateUtil, BalanceDay> balanceDayAngerechnet = new HashMap<>();

		for (BalanceDay day : balanceDayList) {
			DateUtil date = day.getDatum().getOnlyDate();
			balanceDayAngerechnet.put(date, day);
		}

		Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
		boolean ohneManuelleBuchungen = konfig.getBool();
		boolean pruefeTagKorrektGebucht = dataserver.getPruefeTagKorrektGebucht();

		List<TimeBooking> allTimeBookings = null;
		allTimeBookings = getTimeBoookings(von, bisTmp);

		Map<DateUtil, List<ITimeBooking>> bookingsByDay = new HashMap<>();
		// Every day in the range gets an empty list in advance, so the lookup below finds a list
		// for each booking's day.
		DateUtil.getDates(von, bisTmp).stream().forEach((d) -> {
			bookingsByDay.put(d, new ArrayList<>());
		});

		for (TimeBooking booking : allTimeBookings) {
			if (booking == null) {
				continue;
			}
			final DateUtil time = booking.getStempelzeit().getOnlyDate();
			final List<ITimeBooking> old = bookingsByDay.get(time);
			bookingsByDay.put(time, old);
			old.add(booking);
		}

		List<ManuelleBuchung> allManualBookings = getManuelleBuchungen(von, bisTmp);

		Map<DateUtil, List<ManuelleBuchung>> manualBookingsByDay = new HashMap<>();
		for (ManuelleBuchung booking : allManualBookings) {
			final DateUtil time = booking.getDatum().getOnlyDate();

			List<ManuelleBuchung> old = manualBookingsByDay.get(time);
			if (old == null) {
				old = new ArrayList<>();
				manualBookingsByDay.put(time, old);
			}
			old.add(booking);

		}

		Map<DateUtil, Duration> ret = new HashMap<>();

		DateUtil currentDate = new DateUtil(von).getOnlyDate();

		Workcontract currentContract = null;
		Workcontract currentContractVerleih = null;
		Workingtimemodel currentWTM = null;
		Date validTo = null;
		int currentWeek = 0;
		Date now = Calendar.getInstance().getTime();
		Dailymodel dailyModel = null;
		Dailymodel dailyModelAD = null;

		while (!currentDate.afterDate(bisTmp)) {
			final BalanceDay balanceDay = balanceDayAngerechnet.get(currentDate);
			final boolean isManuellerBucher = mapManuellerBucherStunden.get(currentDate);
			List<ITimeBooking> bookings = bookingsByDay.get(currentDate);
			dailyModel = null;

			if (bookings == null) {
				bookings = Collections.emptyList();
			}

			boolean tagHatAussendienstbuchungen = false;

			for (ITimeBooking abstractTimeBooking : bookings) {
				if (abstractTimeBooking.getAussendiensttool()) {
					tagHatAussendienstbuchungen = true;
					break;
				}
			}

			if (balanceDay == null || (tagHatAussendienstbuchungen && balanceDay.getDailymodelAussendienst() == null)) {

				// The contract is only looked up again once currentDate reaches validTo of the
				// cached one, so consecutive days share one lookup.
				if (currentContract == null || validTo == null || !currentDate.beforeDate(validTo)) {
					currentContract = getWorkContract(currentDate);
					currentContractVerleih = getWorkcontractVerleih(currentDate);

					validTo = null;

					if (currentContract != null) {
						if (currentContractVerleih != null)
							validTo = DateUtil.min(currentContract.getValidTo(), currentContractVerleih.getValidTo());
						else
							validTo = currentContract.getValidTo();

						if (validTo == null) {
							// An open-ended contract is treated as valid forever, so it is never
							// looked up again within this loop.
							validTo = new Date(Long.MAX_VALUE);
						}
						Workingtimemodel newWorkingtimemodel;
						if (currentContractVerleih == null) {
							newWorkingtimemodel = currentContract.getWorkingtimemodel();
						} else {
							newWorkingtimemodel = currentContractVerleih.getWorkingtimemodel();
						}

						// The week index is reset only when the time model changes. For example,
						// 17 days after validStart gives 17/7 = 2. With 2 weekly models, that
						// becomes 2 % 2 = 0.
						if (newWorkingtimemodel != currentWTM) {
							currentWTM = newWorkingtimemodel;

							if (currentWTM != null) {
								currentWeek = DateUtil.differenzInTag(currentWTM.getValidStart(), currentDate) / 7;

								if (currentWTM.getWeeklyModels().size() > 0) {
									currentWeek %= currentWTM.getWeeklyModels().size();
								}
							}

						}

						if (currentContractVerleih == null) {
							dailyModelAD = currentContract.getDailymodelAussendienst_2();
						} else {
							dailyModelAD = currentContractVerleih.getDailymodelAussendienst_2();
						}
					}
				}
			}

			// A field-service daily model stored on the BalanceDay overrides the one taken from
			// the contract.
			if (balanceDay != null && balanceDay.getDailymodelAussendienst() != null) {
				dailyModelAD = balanceDay.getDailymodelAussendienst();
			}

			boolean manuelleBuchungenRechnen = (ohneManuelleBuchungen && balanceDay != null);

			Duration pauschalePause = null;
			if (balanceDay != null) {
				pauschalePause = balanceDay.getPauschalePauseAsDuration();
			}

			List<? extends IUrlaub> urlaube = null;
			if (getUrlaubAusnahme(currentDate) == null) {
				urlaube = getUrlaube(currentDate);
			}

			List<ManuelleBuchung> manuelleBuchungen = null;
			if (balanceDay == null || (balanceDay != null && ohneManuelleBuchungen)) {
				manuelleBuchungen = manualBookingsByDay.get(currentDate);
			}

			if (manuelleBuchungen == null) {
				manuelleBuchungen = Collections.emptyList();
			}

			if (balanceDay == null) {
				// Days before the time model's validStart get no daily model.
				if (currentWTM != null && !currentDate.beforeDate(currentWTM.getValidStart())) {
					if (currentWTM.getWeeklyModels().size() > 0) {
						currentWeek %= currentWTM.getWeeklyModels().size();
						Weekmodel weeklyModel = (Weekmodel) currentWTM.getWeeklyModels().get(currentWeek);
						dailyModel = weeklyModel.getDailyModel(currentDate.getDayOfWeek());
					}
				}

				Duration angerechneteStundenBerechnen = IPerson2.PersonUtil.angerechneteStundenBerechnen(
						currentDate, dailyModel, dailyModelAD, bookings,
						manuelleBuchungen, isManuellerBucher, null, false, false, pruefeTagKorrektGebucht,
						urlaube, this);

				ret.put(currentDate, angerechneteStundenBerechnen);


			} else if ((balanceDay != null) || manuelleBuchungenRechnen) {
				Duration angerechnetAsDuration = balanceDay.getAngerechnetAsDuration();

				if (angerechnetAsDuration == null) {
					angerechnetAsDuration = Duration.ZERO_DURATION;
				}

				Duration angerechneteStundenBerechnen = angerechneteStundenBerechnen(currentDate, balanceDay.getDailymodelInnendienst(), dailyModelAD, manuelleBuchungen, aktuellerTag, pauschalePause, balanceDay,
						manuelleBuchungenRechnen, pruefeTagKorrektGebucht, false, urlaube, isManuellerBucher, bookingsByDay.get(currentDate));
				angerechnetAsDuration = angerechnetAsDuration.plus(angerechneteStundenBerechnen
						);

				// For manual hour bookers, the day credits at least the total of their hour
				// bookings on that date.
				if (isManuellerBucher && manuelleBuchungenRechnen) {
					List<Stundenbuchung> stundenBuchungen = null;
					stundenBuchungen = getAllStundenbuchungAtDate(currentDate);
					Duration summeStundenbuchungenAtDate = getSummeStundenbuchungen(stundenBuchungen);
					angerechnetAsDuration = Duration.max(angerechnetAsDuration, summeStundenbuchungenAtDate);
				}
				ret.put(currentDate, angerechnetAsDuration);
			}

			// currentWeek advances on each new day whose day-of-week is 0. The modulo applied
			// before use wraps it into the number of weekly models.
			currentDate = new DateUtil(currentDate.addDay(1));
			if (currentDate.getDayOfWeek() == 0) {
				currentWeek++;
			}
		}
		return ret;
		} else {
			// This reads stored values only. Days without a balance_day row are absent from the
			// map, and a null angerechnet becomes zero.
			Map<DateUtil, Duration> ret = new HashMap<>();

			List<Map> evaluate = getObjectStore().evaluate(
					Arrays.asList("datum", "angerechnet", "soll"), Collections.singletonList("balance_day"),
					"person_id=" + this.getId() + " and datum between " + sqlDate(von) + " and " + sqlDate(bisTmp));

			for (Map map : evaluate) {
				DateUtil datum = new DateUtil((Date) map.get("datum")).getOnlyDate();
				Integer angerechnetAtDate = (Integer) map.get("angerechnet");
				if (angerechnetAtDate == null)
					angerechnetAtDate = 0;
				Duration angerechnetTmp = new Duration(angerechnetAtDate.longValue());
				Duration angerechnet = angerechnetTmp;
				ret.put(datum, angerechnet);
			}

			return ret;
		}

	}

}
