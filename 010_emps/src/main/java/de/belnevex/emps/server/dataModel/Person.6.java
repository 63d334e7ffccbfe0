package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IBalanceDay;
import de.belnevex.adm_base.bean.IBreaks;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.adm_base.bean.IPerson2;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.BalanceDayBean;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.beans.UrlaubAusnahmeBean;
import de.belnevex.emps.server.dataModel.interfaces.HasSprache;
import de.belnevex.emps.server.dataModel.interfaces.HasStandort;
import de.belnevex.emps.server.dataModel.interfaces.IBewertbar;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.IRollenHolder;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.interfaces.Woche;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Person extends PersonBean
		implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

	/**
	 * Returns the Soll time per day from von to bis; on a client the call is run on the server.
	 * With netto, approved or pending absences listed in beruecksichtigeUrlaubszustandBeiNetto are
	 * taken off the Soll.
	 */
	public Map<DateUtil, Duration> getSollStunden(DateUtil von, DateUtil bis, boolean netto, boolean isBalanceDayNeuRechnen, List<IUrlaub.Zustand> beruecksichtigeUrlaubszustandBeiNetto) {
		if (!isServer()) {
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, netto, isBalanceDayNeuRechnen, beruecksichtigeUrlaubszustandBeiNetto);
		}

		final List<BalanceDay> balanceDayList = getBalanceDay(von, bis);
		final Map<DateUtil, Duration> balanceDay = balanceDayList.stream()
				.filter(b -> (b.getSollAsDuration() != null))
				.collect(Collectors.toMap(BalanceDayBean::getDatum, BalanceDay::getSollAsDuration));


		final Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();
		DateUtil currentDate = von.getOnlyDate();
		Workcontract currentContract = null;
		Workcontract currentContractVerleih = null;
		Schichtplan currentSchichtplan = null;
		DateUtil validTo = null;
		int currentWeek = 0;

		/*Cache fuer XBankholiday*/
		List<Location> locations = getDataServer().getAllLocations();
		Map<Location, Map<DateUtil, XBankholidayLocation>> mapLocationXBankholidayLocation = locations.stream()
				.collect(Collectors.toMap(l -> l, l -> l.getXBankholidayLocation(von, bis)));

		Map<DateUtil, Location> locationAtDate = getWorkcontractSettings(von, bis, Workcontract::getLocation);

		// Tage ohne Soll, als Tagesnummer (Millisekunden / 86400000)
		final Set<Long> nonWorkingDays = new HashSet<>();
		final Map<DateUtil, List<Urlaub>> mapUrlaube = new HashMap<>();

		Set<DateUtil> urlaubAushanmenDates = null;
		if (netto) {
			List<Urlaub> urlaube = getUrlaube(von, bis);
			urlaube.stream().forEach(u -> {
				DateUtil.getDates(u.getDatumVon(), u.getDatumBis()).forEach(d -> {
					// The locks keep the shared map and set consistent if this stream is ever made
					// parallel; with a sequential stream they are uncontended.
					synchronized (mapUrlaube) {
						List<Urlaub> list = mapUrlaube.get(d);
						if (list == null) {
							list = new LinkedList<>();
							mapUrlaube.put(d, list);
						}
						list.add(u);
					}
				});
				if (beruecksichtigeUrlaubszustandBeiNetto != null
						&& beruecksichtigeUrlaubszustandBeiNetto.contains(u.getZustandEnum())) {

					IAbwesenheitsartAnTag abwesenheitsartAnTag_UrlaubOderUB = u.getAbwesenheitsartAnTag();
					if (abwesenheitsartAnTag_UrlaubOderUB.getSoll0() || (abwesenheitsartAnTag_UrlaubOderUB.getJavaConstant() != null && abwesenheitsartAnTag_UrlaubOderUB.getJavaConstant().equals(AbwesenheitsartAnTag.SONDER_URLAUB_UB))
						) {
						// Only an absence whose factor times rating comes to exactly 100% removes
						// the whole day; partial absences are subtracted per day later as a share.
						if (u.getFaktor() * u.getAbwesenheitsartAnTag().getRating() / 100.0 == 1.0) {
							long vonUrlaub = u.getDatumVon().getTime() / 86400000L;
							long bisUrlaub = u.getDatumBis().getTime() / 86400000L;
							while (vonUrlaub <= bisUrlaub) {
								synchronized (nonWorkingDays) {
									nonWorkingDays.add(vonUrlaub);
									vonUrlaub++;
								}
							}
						}
					}
				}
			});
			List<UrlaubAusnahme> urlaubAushanmen = getUrlaubAusnahmen(von, bis);
			urlaubAushanmenDates = urlaubAushanmen.stream()
					.map(UrlaubAusnahmeBean::getDatum)
					.collect(Collectors.toSet());
			// A vacation exception date puts Soll back for that day, even if a full absence
			// covered it.
			urlaubAushanmenDates.forEach(ausnahme -> {
				long ausnahmeLong = ausnahme.getTime() / 86400000L;
				nonWorkingDays.remove(ausnahmeLong);
			});
		}

		while (!currentDate.afterDate(bis)) {

			Duration durationBalanceDay = null;
			// When BalanceDays are recomputed, stored values are used only for days with no shift
			// plan, so shift-plan days are computed from the plan again.
			if (isBalanceDayNeuRechnen) {
				if (getSchichtplan(currentDate) == null) {
					durationBalanceDay = balanceDay.get(currentDate);
				}
			} else {
				durationBalanceDay = balanceDay.get(currentDate);
			}
			//Wenn ein regulaerer (Rating>=100%) Feiertag am Tag ist gibt es Soll 0 wenn kein BalanceDay
			Location location = locationAtDate.get(currentDate);

			XBankholidayLocation feiertag = null;
			if (location != null) {
				Map<DateUtil, XBankholidayLocation> xBankholidayLocations = mapLocationXBankholidayLocation.get(location);
				feiertag = xBankholidayLocations.get(currentDate);
				if (feiertag != null && feiertag.getValuation() >= 1.0) {
					// A holiday with a valuation of at least 1.0 (100%) adds the day to the days
					// without Soll; a partial holiday is only passed to toMinuten as a share.
					nonWorkingDays.add(currentDate.getTime() / 86400000L);
				}
			}
			// A day listed as without Soll is still computed when a non-zero BalanceDay Soll
			// exists for it, so stored values win over full absences and holidays.
			if (!nonWorkingDays.contains(currentDate.getTime() / 86400000L)
					|| (nonWorkingDays.contains(currentDate.getTime() / 86400000L) && durationBalanceDay != null && !Duration.ZERO_DURATION.equals(durationBalanceDay))) {

				List<Urlaub> urlaube = mapUrlaube.get(currentDate);

				if (durationBalanceDay != null) {
					double urlaubsAnteil = 0;
					if (netto && urlaube != null) {
						for (Urlaub urlaub : urlaube) {
							// Here urlaubAushanmenDates may be null; on the shift-plan path below,
							// netto is set whenever urlaube is non-null, so the set is filled
							// there.
							if (urlaubAushanmenDates == null || !urlaubAushanmenDates.contains(currentDate)) {
								if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
									IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
									// On the BalanceDay path a special leave of type
									// SONDER_URLAUB_UB also reduces the Soll, while the shift-plan
									// path below counts only getSoll0 types.
									if (abwesenheitsartAnTag.getSoll0() || (abwesenheitsartAnTag.getJavaConstant() != null && abwesenheitsartAnTag.getJavaConstant().equals(AbwesenheitsartAnTag.SONDER_URLAUB_UB))) {
										urlaubsAnteil += urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
									}
								}
							}
						}
					}
					// The stored Soll is cut by the absence share, e.g. 8h with a share of 0.5
					// gives 4h; a share above 1 gives a negative Duration.
					Duration sollZeit = durationBalanceDay.minus(durationBalanceDay.mult(urlaubsAnteil));
					ret.put(currentDate, sollZeit);
				} else {
					if (currentContract == null || validTo == null || !currentDate.beforeDate(validTo)) {
						// The contract, loan contract and shift plan are re-read only when the
						// date reaches validTo, so a run of days under one contract costs one
						// lookup; validTo is the earlier end of both contracts.
						currentContract = getWorkContract(currentDate);
						currentContractVerleih = getWorkcontractVerleih(currentDate);
						validTo = null;
						if (currentContract != null) {
							if (currentContractVerleih != null) {
								validTo = DateUtil.min(currentContract.getValidTo(), currentContractVerleih.getValidTo());
							} else {
								validTo = currentContract.getValidTo();
							}
							if (validTo == null) {
								// An open-ended contract gets a far-future end so the cache check
								// above never triggers a reload for it.
								validTo = new DateUtil(Long.MAX_VALUE);
							}
							Schichtplan newSchichtplan;
							if (currentContractVerleih == null) {
								newSchichtplan = currentContract.getSchichtplan();
							} else {
								newSchichtplan = currentContractVerleih.getSchichtplan();
							}
							if (newSchichtplan != currentSchichtplan) {
								currentSchichtplan = newSchichtplan;
								if (currentSchichtplan != null) {
									List<Woche> wochen = currentSchichtplan.getWochen();
									if (!wochen.isEmpty()) {
										// The week index counts whole weeks since the plan's start
										// and wraps over the plan's week count, e.g. 17 days after
										// start with 3 weeks gives 2 % 3 = 2.
										currentWeek = DateUtil.differenzInTag(currentSchichtplan.getValidStart(), currentDate) / 7;
										currentWeek = currentWeek % wochen.size();
									}
								}
							}
						}
					}

					// Days before the shift plan's start, or with no contract or plan, get no
					// entry in the result map.
					if (currentSchichtplan != null && !currentDate.beforeDate(currentSchichtplan.getValidStart())) {
						Duration stunden = null;
						List<Woche> wochen = currentSchichtplan.getWochen();
						if (!wochen.isEmpty()) {
							currentWeek = currentWeek % wochen.size();
							Woche schichtwoche = wochen.get(currentWeek);
							stunden = schichtwoche.getStunden(currentDate, this);
						}

						final Double feiertagsAnteil;
						if (location != null && feiertag != null) {
							feiertagsAnteil = feiertag.getValuation();
						} else {
							feiertagsAnteil = null;
						}

						double urlaubsAnteil = 0;
						if (netto && urlaube != null) {
							for (Urlaub urlaub : urlaube) {
								if (!urlaubAushanmenDates.contains(currentDate)) {
									if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {
										IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
										if (abwesenheitsartAnTag.getSoll0()) {
											urlaubsAnteil = urlaubsAnteil + urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0;
										}
									}
								}
							}
						}
						ret.put(currentDate, toMinuten(stunden, feiertagsAnteil, urlaubsAnteil));
					}
				}
			}
			currentDate = new DateUtil(currentDate.addDay(1));
			// The week index advances when the new date's day of week is 0, so every day of one
			// calendar week uses the same shift week; line 207 wraps it again before use.
			if (currentDate.getDayOfWeek() == 0) {
				currentWeek++;
			}
		}
		// Soll exceptions replace any computed value and can add dates the loop left out; they are
		// skipped while BalanceDays are recomputed.
		if (!isBalanceDayNeuRechnen) {
			// Sollzeitausnahmen ueberschreiben die berechneten Werte
			List<SollzeitAusnahme> sollzeitAusnahmen = getSollzeitAusnahmen(von, bis);
			for (SollzeitAusnahme sollzeitAusnahme : sollzeitAusnahmen) {
				ret.put(sollzeitAusnahme.getDatum(), sollzeitAusnahme.getSollzeit());
			}
		}
		return ret;
	}

	public Duration angerechneteStundenBerechnen(DateUtil datum, IDailymodel dailymodel, IDailymodel dailymodelAD,
			List<? extends IManuelleBuchung> manuelleBuchungen, DateUtil aktuellesDatum, Duration retAmAktuellenDatum, Duration pauschalePause,
			IBalanceDay balanceDay, boolean manuelleBuchungenRechnen, boolean pruefeTagKorrektGebucht, boolean isBalanceDayNeuRechnen,
			List<? extends IUrlaub> urlaube, boolean isManuellerBucher, List<ITimeBooking> timebookings) {
		// Only the external-service bookings are counted when a stored BalanceDay exists and is
		// not being recomputed; in every other case all non-external bookings are used.
		Boolean nurADrechnen = null;

		if (balanceDay == null) {
			if (isBalanceDayNeuRechnen) {
				nurADrechnen = false;
			} else {
				nurADrechnen = false;
			}
		} else {
			if (isBalanceDayNeuRechnen) {
				nurADrechnen = false;
			} else {
				nurADrechnen = true;
			}
		}

		List<ITimeBooking> timebookingsTmp;
		if (timebookings == null) {
			List<String> sort = new LinkedList<String>();
			sort.add("stempelzeit");
			String selection = "person_id=" + getId() + " and " + attributEqualsDate("stempelzeit", datum);
			if (balanceDay == null) {
				if (isBalanceDayNeuRechnen) {
					selection = selection + " and aussendiensttool = false";
				}
			} else {
				if (isBalanceDayNeuRechnen) {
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
				if (isBalanceDayNeuRechnen) {
					stream = stream.filter(t -> !t.getAussendiensttool());
				}
			} else {
				if (isBalanceDayNeuRechnen) {
					stream = stream.filter(t -> !t.getAussendiensttool());
				} else {
					stream = stream.filter(t -> t.getAussendiensttool());
				}
			}

			timebookingsTmp = stream
					.sorted(TimeBooking.comparatorTimebooking)
					.collect(Collectors.toList());
		}
		// Bookings with the same time are put in come/go order after sorting, so pairs are matched
		// correctly in the calculation.
		ITimeBooking.TimeBookingUtil.sortMehreKommtGehtMitGleicherUhrzeit(timebookingsTmp);

		return IPerson2.PersonUtil.angerechneteStundenBerechnen(datum, dailymodel, dailymodelAD, timebookingsTmp,
				manuelleBuchungen, aktuellesDatum, retAmAktuellenDatum, isManuellerBucher, pauschalePause, nurADrechnen, manuelleBuchungenRechnen, pruefeTagKorrektGebucht, urlaube, this);
	}

	public Duration angerechneteStundenAktuellerTag() {
		if (!isServer()) {
			return (Duration) executeOnServer();
		}
		final DateUtil aktuellesDatum = getDataServer().getServerDate();
		// The result of getOnlyDate is not assigned, so aktuellesDatum keeps its time of day.
		aktuellesDatum.getOnlyDate();
		Dailymodel dailymodel = null;
		Workingtimemodel workingtimemodel = getWorkingtimeModel(aktuellesDatum);
		if (workingtimemodel != null) {
			Weekmodel weekmodel = workingtimemodel.getWorkingtimemodelWeekmodel(aktuellesDatum);
			if (weekmodel != null) {
				dailymodel = weekmodel.getDailyModel(aktuellesDatum.getDayOfWeek());
			}
		}
		final Dailymodel dailymodelAD = getDailymodelAussendienst(aktuellesDatum);
		final boolean isManuellerBucher = getManuellBuchenStunden(aktuellesDatum);
		final List<ManuelleBuchung> manuelleBuchungen = getManuelleBuchungen(aktuellesDatum);
		Duration pauschalePause = null;
		IBalanceDay balanceDay = getBalanceDay(aktuellesDatum);
		if (balanceDay != null) {
			pauschalePause = balanceDay.getPauschalePauseAsDuration();
		}

		Konfiguration konfig = getDataServer().getKonfig("balance_day.ohne_manuelle_buchungen", false);
		boolean ohneManuelleBuchungen = konfig.getBool();
		List<TimeBooking> timeBookings = getTimeBoookings(aktuellesDatum);
		// An odd count means the last "come" has no "go" yet; it is dropped so only closed pairs
		// are counted for today.
		if (timeBookings.size() % 2 == 1) {
			timeBookings.remove(timeBookings.size() - 1);
		}

		List<? extends IUrlaub> urlaube = null;
		// Absences are ignored on a day that has a vacation exception.
		if (getUrlaubAusnahme(aktuellesDatum) == null) {
			urlaube = getUrlaube(aktuellesDatum);
		}

		return IPerson2.PersonUtil.angerechneteStundenBerechnen(aktuellesDatum, dailymodel, dailymodelAD, timeBookings,
				manuelleBuchungen, aktuellesDatum, null, isManuellerBucher, pauschalePause, false, !ohneManuelleBuchungen, true, urlaube, this);
	}

	public DateUtil getLastTimeBookingStempelzeit() {
		final List<Map> eval = getObjectStore().evaluate(Arrays.asList(new String[] { "stempelzeit" }), Arrays
				.asList(new String[] { "time_booking" }), "person_id=" + getId() + " LIMIT 1");
		if (!eval.isEmpty()) {
			return (DateUtil) eval.get(0).get("stempelzeit");
		}
		return null;
	}

	private Duration angerechneteStundenBerechnen(DateUtil datum, Dailymodel dailymodel, TimeUtil vonZeit, TimeUtil bisZeit, boolean ignore_pausen) {
		Duration summe = null;
		// A fixed-time model always credits the full core time, whatever the booked times are.
		if (dailymodel.getFixtime()) {
			TimeUtil startFix = dailymodel.getCorestart();
			TimeUtil endeFix = dailymodel.getCoreend();
			summe = startFix.getDifference(endeFix);
		} else {
			summe = Duration.ZERO_DURATION;
			DateUtil von = new DateUtil(vonZeit.getDate(datum));
			DateUtil bis = new DateUtil(bisZeit.getDate(datum));

			if (dailymodel.getFlexstart() != null && dailymodel.getFlexstart().after(vonZeit)) {
				von.setTimeKeepDate(dailymodel.getFlexstart());
			}

			if (dailymodel.getFlexend() != null && dailymodel.getFlexend().before(bisZeit)) {
				bis.setTimeKeepDate(dailymodel.getFlexend());
			}

			summe = new Duration(von, bis);
			// Booked times wholly outside the flex window give a negative span, which is credited
			// as zero.
			if (summe.getMilliSekundenAbsolut() < 0) {
				return Duration.ZERO_DURATION;
			}

			if (!ignore_pausen) {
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
			// Breaks are subtracted before the cap, so the cap limits the net time.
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
		Workcontract currentWorkcontract = null;

		if (datum != null) {
			datum = datum.getOnlyDate();
			List<Workcontract> allContracts = getWorkcontracts(Boolean.valueOf(verleih));
			int datumAsInt = DateUtil.dateAsInt(datum);
			// Contracts are searched from the end of the list, so when several cover the date, the
			// one latest in the list is chosen; a contract without validFrom never matches.
			for (int i = allContracts.size() - 1; i >= 0; i--) {
				Workcontract wc = allContracts.get(i);
				Date validFrom = wc.getValidFrom();
				if (validFrom != null && datumAsInt >= DateUtil.dateAsInt(validFrom)) {
					if (wc.getValidTo() == null || datumAsInt <= DateUtil.dateAsInt(wc.getValidTo())) {
						currentWorkcontract = wc;
						break;
					}
				}
			}
		}
		return currentWorkcontract;
	}

	public boolean isImHaus() {
		List<String> sort = new LinkedList<String>();
		sort.add("stempelzeit");
		String selection = "person_id=" + getId() + " and " + attributEqualsDate("stempelzeit", getServerDate());

		Collection<TimeBooking> timeBookings = getAll(TimeBooking.class, selection, sort);

		// An odd number of today's bookings means the last one is an unclosed "come", so the
		// person is counted as present.
		if (timeBookings.size() % 2 == 0) {
			return false;
		}
		return true;
	}

	public Workcontract getCurrentWorkcontract() {
		return getWorkContract(getServerDate());
	}

	public Workcontract getCurrentWorkcontractVerleih() {
		return getWorkcontractVerleih(getServerDate());
	}

	/**
	 * Returns every contract overlapping the range; a null endDatum means open-ended. startDatum
	 * must not be null for contracts with an end date.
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
}
