package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.IPerson2;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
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
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
		KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt,
		IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

	public Duration getSumAngerechneteStunden(Date von, Date bis)
	{
		if(!isServer()) { 
			return (Duration) executeOnServer(von, bis);
		}
		
		DataServer dataserver = DataServer.getInstance(this.getObjectStore());
		final Oberflaechenelement zemOberflaechenelement = 
				dataserver.getRollenUndZugriffsrechteManagement()
				.getOberflaechenElementByID("M_ZEM");
		boolean zemActive = 
				zemOberflaechenelement != null 
				&& 
				zemOberflaechenelement.getIsSystemabbildelement();
		
		// The detailed per-day calculation is used when time recording is active, when there are
		// field-service or manual bookings, or when the contract calls for manual or target-based
		// booking; otherwise the stored balance_day sums are enough.
		if(zemActive 
				|| this.hasAussendienstBuchungenInZeitraum(von, bis) 
				|| this.hasManuelleBuchungenInZeitraum(von, bis) 
				|| this.getManuellBuchenStunden(this.getServerDate()) 
				|| this.getArbeitszeitLautSollzeit(this.getServerDate())
				)
		{
			// kompliziert

			Map<DateUtil, Duration> ist = this.getAngerechneteStunden(von, DateUtil.min(bis, this.getServerDate().getOnlyDate()));
			Duration istArbeitszeitSumme = Duration.ZERO_DURATION;
			for(Map.Entry<DateUtil, Duration> entry : ist.entrySet()) {
				istArbeitszeitSumme = istArbeitszeitSumme.plus(entry.getValue());
			}
			return istArbeitszeitSumme;
		}
		else
		{
			// einfach

			List<Map> evaluate = this.getObjectStore().evaluate(Arrays.asList("sum(angerechnet)::int8"), Collections.singletonList("balance_day"), "person_id=" + getId() + " and " + "datum" + " between " + sqlDate(von) + " and " + sqlDate(bis));

			Map<DateUtil, Duration> map = new HashMap<DateUtil, Duration>();
			Duration sum = null;

			for (Map result : evaluate) {
				if (result.get("sum") != null) {
					sum = new Duration((Long) result.get("sum"));
				}
			}

			Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
			boolean ohneManuelleBuchungen = konfig.getBool();
			// When balance days are stored without manual bookings, those minutes are added
			// separately.
			if(ohneManuelleBuchungen) {

				evaluate = this.getObjectStore().evaluate(Arrays.asList("sum(minuten)::int8"), Collections.singletonList("manuelle_buchung"),
						"person_id=" + getId() + " and " + "datum" + " between " + sqlDate(von) + " and " + sqlDate(bis));
				
				for (Map result : evaluate) {
					if (result.get("sum") != null) {
						if(sum == null) {
							sum = new Duration((Long) result.get("sum"));
						} else {
							sum = sum.plus(new Duration((Long) result.get("sum")));
						}
					}
				}
			}

			if(sum != null) {
				return sum;
			} else {
				return Duration.ZERO_DURATION;
			}
		}
	}

	public Map<DateUtil, Duration> getAngerechneteStunden(Date von, Date bis, boolean balanceDayNeuRechnen) {
		if(!isServer()) { 
			return (Map<DateUtil, Duration>) executeOnServer(von, bis, balanceDayNeuRechnen);
		}

		DateUtil aktuellerTag = this.getDataServer().getServerDate().getOnlyDate();
		DateUtil bisTmp = DateUtil.min(bis, aktuellerTag);

		final Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();

		// One lookup per day from von up to today at the latest; days after the server date get no
		// entry.
		DateUtil.getDates(von, bisTmp).stream()
		.forEach(du -> {
			ret.put(du, getAngerechneteStunden(du, balanceDayNeuRechnen));
		});

		return ret;
	}
	
	public Map<DateUtil, Duration> getAngerechneteStunden(Date von, Date bisTmp) {
		// An inverted range yields an empty map before any call to the server.
		if(bisTmp.before(von)) {
			return new HashMap<>();
		}
		
		if(!isServer()) { 
			return (Map<DateUtil, Duration>) executeOnServer(von, bisTmp);
		}
		DataServer dataserver = DataServer.getInstance(this.getObjectStore());
		final Oberflaechenelement zemOberflaechenelement = 
				dataserver.getRollenUndZugriffsrechteManagement()
				.getOberflaechenElementByID("M_ZEM");
		boolean zemActive = 
				zemOberflaechenelement != null 
				&& 
				zemOberflaechenelement.getIsSystemabbildelement();
		
		DateUtil aktuellerTag = this.getServerDate().getOnlyDate();

		Map<DateUtil, Boolean> mapManuellerBucherStunden = getWorkcontractSettings(von, bisTmp, WorkcontractBean::getManuellBuchenStunden);
		mapManuellerBucherStunden.entrySet().stream().filter(e -> e.getValue() == null).forEach(e -> e.setValue(false));
		
		if(zemActive 
				|| this.hasAussendienstBuchungenInZeitraum(von, bisTmp) 
				|| this.hasManuelleBuchungenInZeitraum(von, bisTmp) 
				|| mapManuellerBucherStunden.get(aktuellerTag) 
				|| this.getArbeitszeitLautSollzeit(aktuellerTag)
		  ) {
			// kompliziert

			List<BalanceDay> balanceDayList = getBalanceDay(von, bisTmp);
	
			Map<DateUtil, BalanceDay> balanceDayAngerechnet = new HashMap<DateUtil, BalanceDay>();
			for (BalanceDay day : balanceDayList) {
				DateUtil date = day.getDatum().getOnlyDate();
				balanceDayAngerechnet.put(date, day);
			}

			Konfiguration konfig = dataserver.getKonfig("balance_day.ohne_manuelle_buchungen", false);
			boolean ohneManuelleBuchungen = konfig.getBool();
	
			boolean pruefeTagKorrektGebucht = dataserver.getPruefeTagKorrektGebucht();
	
			List<TimeBooking> allTimeBookings = null;
	
			allTimeBookings = getTimeBoookings(von, bisTmp);
	
			// Buchungen des angegebenen Zeitraums, nach Tag gruppiert
			Map<DateUtil, List<ITimeBooking>> bookingsByDay = new HashMap<DateUtil, List<ITimeBooking>>();
			// Every day of the range gets a list up front, including days without bookings, so
			// later lookups for any day in the range never return null.
			DateUtil.getDates(von, bisTmp).stream()
			.forEach(d -> {
				bookingsByDay.put(d, new ArrayList<ITimeBooking>());
			});
			
			// 1. Zeitbuchungen den Tagen des Zeitraums zuordnen
			for (TimeBooking booking : allTimeBookings) {
	
				if(booking == null) {
					continue;
				}
				DateUtil time = booking.getStempelzeit().getOnlyDate();
	
				// Every day from von to bisTmp was pre-filled with an empty list above, so a
				// booking stamped inside the range always finds its list; a stempelzeit outside
				// the range gives null here and add() throws.
				List<ITimeBooking> old = bookingsByDay.get(time);
				bookingsByDay.put(time, old);
	
				old.add(booking);
			}
	
			List<ManuelleBuchung> allManualBookings = getManuelleBuchungen(von, bisTmp);
	
			Map<DateUtil, List<ManuelleBuchung>> manualBookingsByDay = new HashMap<DateUtil, List<ManuelleBuchung>>();
	
			// 2. Manuelle Buchungen in einer zweiten Map nach Tag gruppieren
			for (ManuelleBuchung booking : allManualBookings) {
				DateUtil time = booking.getDatum().getOnlyDate();
	
				List<ManuelleBuchung> old = manualBookingsByDay.get(time);
				if (old == null) {
					old = new ArrayList<ManuelleBuchung>();
					manualBookingsByDay.put(time, old);
				}
	
				old.add(booking);
			}
	
			Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();
			DateUtil currentDate = new DateUtil(von).getOnlyDate();
			Workcontract currentContract = null;
	
			Workcontract currentContractVerleih = null;
			Workingtimemodel currentWTM = null;
			Date validTo = null;
			int currentWeek = 0;
	
			Date today = Calendar.getInstance().getTime();
			// Uses the system clock for today while aktuellerTag comes from the server date; the
			// two can differ when the clocks or time zones differ.
			Duration retAmAktuellenTag = getSollStunden(new DateUtil(today), true);
			Duration dauerManuelleBuchungenAmAktuellenTag = Duration.ZERO_DURATION;
			
			if(manualBookingsByDay.get(aktuellerTag) != null) {
				for(ManuelleBuchung manuelleBuchung : manualBookingsByDay.get(aktuellerTag)) {
					dauerManuelleBuchungenAmAktuellenTag = dauerManuelleBuchungenAmAktuellenTag.plus(manuelleBuchung.getArbeitszeit());
				}
				retAmAktuellenTag = dauerManuelleBuchungenAmAktuellenTag;
			}
	
			Dailymodel dailyModelAD = null;
			
			while (!currentDate.afterDate(bisTmp)) {
				BalanceDay balanceDay = balanceDayAngerechnet.get(currentDate);
	
				// Unboxing throws when currentDate has no entry in the map; the loop relies on
				// getWorkcontractSettings returning a key for every day of the range.
				boolean isManuellerBucher = mapManuellerBucherStunden.get(currentDate);
	
				List<ITimeBooking> bookings = bookingsByDay.get(currentDate);
	
				Dailymodel dailyModel = null;
	
				if(bookings == null) {
					bookings = Collections.emptyList();
				}
	
				boolean tagHatAussendienstbuchungen = false;
				for(ITimeBooking abstractTimeBooking : bookings) {
					if(abstractTimeBooking.getAussendiensttool()) {
						tagHatAussendienstbuchungen = true;
						break;
					}
				}
	
				// Contract, verleih, validTo and working-time model are reloaded only for days
				// that need computing: days without a balance day, or days with field-service
				// bookings whose balance day has no field-service daily model.
				if (!(balanceDay != null)
						|| (
								tagHatAussendienstbuchungen
								&& balanceDay != null
								&& balanceDay.getDailymodelAussendienst() == null)) {
					// The cached contract is reused until currentDate reaches validTo, so
					// contracts are looked up once per validity period and not once per day.
					if(currentContract == null
							|| validTo == null
							|| !currentDate.beforeDate(validTo)){
	
						currentContract = this.getWorkContract(currentDate);
						currentContractVerleih = this.getWorkcontractVerleih(currentDate);
	
						validTo = null;
	
						if (currentContract != null) {
	
							// Gültigkeitsende aus Vertrag und ggf. Verleih bestimmen
							if(currentContractVerleih != null) {
								// With a verleih contract the earlier of the two end dates wins,
								// so a change in either contract forces a reload.
								validTo = DateUtil.min(currentContract.getValidTo(), currentContractVerleih.getValidTo());
							} else {
								validTo = currentContract.getValidTo();
							}
	
							if (validTo == null) {
								// An open-ended contract gets the largest possible date, so
								// beforeDate(validTo) stays true and no further reload happens.
								validTo = new Date(Long.MAX_VALUE);
							}
	
							Workingtimemodel newWorkingtimemodel;
							if (currentContractVerleih == null) {
								newWorkingtimemodel = currentContract.getWorkingtimemodel();
							} else {
								newWorkingtimemodel = currentContractVerleih.getWorkingtimemodel();
							}
	
							// The week index is recomputed only when the model object changes, so
							// currentWeek keeps counting across contract reloads that return the
							// same model.
							if (newWorkingtimemodel != currentWTM) {
								currentWTM = newWorkingtimemodel;
								if (currentWTM != null) {
									// Week index in the rotation counted from the model's start.
									// Example: 17 days after validStart gives week 2; with 2
									// weekly models, 2 % 2 = 0 selects the first one.
									currentWeek = DateUtil.differenzInTag(currentWTM.getValidStart(), currentDate) / 7;
	
									if (currentWTM.getWeeklyModels().size() > 0) {
										currentWeek %= currentWTM.getWeeklyModels().size();
									}
								}
							}
	
							if(currentContractVerleih == null){
								dailyModelAD = currentContract.getDailymodelAussendienst_2();
							}else{
								dailyModelAD = currentContractVerleih.getDailymodelAussendienst_2();
							}
	
						}
	
					}
				}
	
				if(balanceDay != null 
						&& balanceDay.getDailymodelAussendienst() != null)
				{
					// A daily model stored on the balance day takes precedence over the one taken
					// from the contract, for this day and for later days until it is replaced
					// again.
					dailyModelAD = balanceDay.getDailymodelAussendienst();
				}
	
				boolean manuelleBuchungenRechnen = ohneManuelleBuchungen && balanceDay != null;
	
				Duration pauschalePause = null;
	
				if (balanceDay != null) {
					pauschalePause = balanceDay.getPauschalePauseAsDuration();
				}
	
				List<? extends IUrlaub> urlaube = null;
				if(getUrlaubAusnahme(currentDate) == null) {
					urlaube = getUrlaube(currentDate);
				}
				List<ManuelleBuchung> manuelleBuchungen = null;
	
				// Manual bookings are taken into account either when no balance day exists or when
				// the configuration says balance days are stored without manual bookings.
				if (balanceDay == null || balanceDay != null && ohneManuelleBuchungen) {
					manuelleBuchungen = manualBookingsByDay.get(currentDate);
				}
	
				if (manuelleBuchungen == null) {
					manuelleBuchungen = Collections.emptyList();
				}
				// Ohne Balance-Day
				if (balanceDay == null) {
					if (currentWTM != null) {
	
						if (!(currentDate.beforeDate(currentWTM.getValidStart())) && currentWTM.getWeeklyModels().size() > 0) {
	
							// Keeps the index inside the weekly-model list before get(), because
							// the increment at the end of the loop does not wrap.
							currentWeek %= currentWTM.getWeeklyModels().size();
							Weekmodel weeklyModel = (Weekmodel) currentWTM.getWeeklyModels().get(currentWeek);
							dailyModel = weeklyModel.getDailyModel(currentDate.getDayOfWeek());
						}
					}
	
					Duration angerechneteStundenBerechnen = IPerson2.PersonUtil.angerechneteStundenBerechnen(
							currentDate,
							dailyModel,
							dailyModelAD,
							bookings,
							manuelleBuchungen,
							aktuellerTag,
							retAmAktuellenTag,
							isManuellerBucher,
							null,
							false,
							false,
							pruefeTagKorrektGebucht,
							urlaube,
							this
					);
	
					// Today's value is always replaced by retAmAktuellenTag, which is the target
					// hours of today or, if there are manual bookings today, their summed working
					// time.
					if(currentDate.equals(aktuellerTag)) {
						angerechneteStundenBerechnen = retAmAktuellenTag;
					}
	
					ret.put(currentDate, angerechneteStundenBerechnen);
				}
				else if(balanceDay != null || manuelleBuchungenRechnen)
				{
					Duration angerechnetAsDuration = balanceDay.getAngerechnetAsDuration();
					
					if(angerechnetAsDuration == null) {
						angerechnetAsDuration = Duration.ZERO_DURATION;
					}
	
					Duration angerechneteStundenBerechnen = angerechneteStundenBerechnen(
							currentDate,
							balanceDay.getDailymodelInnendienst(),
							dailyModelAD,
							manuelleBuchungen,
							aktuellerTag,
							retAmAktuellenTag,
							pauschalePause,
							balanceDay,
							manuelleBuchungenRechnen,
							pruefeTagKorrektGebucht,
							false,
							urlaube,
							isManuellerBucher,
							bookingsByDay.get(currentDate));

					// The balance day's stored value is the base, and the amount computed for this
					// day is added on top of it.
					angerechnetAsDuration = angerechnetAsDuration.plus(angerechneteStundenBerechnen);
					
					// Bei manuellen Buchern mindestens die Summe der Stundenbuchungen des Tages ansetzen
					if(isManuellerBucher && manuelleBuchungenRechnen) {
						List<Stundenbuchung> stundenBuchungen = null;
						
						stundenBuchungen = getAllStundenbuchungAtDate(currentDate);
						
						Duration summeStundenbuchungenAtDate = Person.getSummeStundenbuchungen(stundenBuchungen);
						
						if(summeStundenbuchungenAtDate == null) {
							summeStundenbuchungenAtDate = Duration.ZERO_DURATION;
						}
						// Manual bookers get at least the sum of their hour bookings for the day,
						// even when less time is credited.
						angerechnetAsDuration = Duration.max(angerechnetAsDuration, summeStundenbuchungenAtDate);
						
					}
	
					if(currentDate.equals(aktuellerTag)) {
						angerechnetAsDuration = retAmAktuellenTag;
					}
					ret.put(currentDate, angerechnetAsDuration);
				}
	
				currentDate = new DateUtil(currentDate.addDay(1));
	
				// Day-of-week 0 starts a new week; the index is reduced modulo the number of
				// weekly models only when a daily model is picked, so it may grow past the list
				// size in between.
				if(currentDate.getDayOfWeek() == 0) {
					currentWeek++;
				}
			}
			return ret;
		}
		// sonst weniger kompliziert
		else
		{
			List<Map> evaluate = this.getObjectStore().evaluate(Arrays.asList("datum", "angerechnet", "soll"), Collections.singletonList("balance_day"), "person_id=" + getId() + " and " + "datum" + " between " + sqlDate(von) + " and " + sqlDate(bisTmp));
		
			Map<DateUtil, Duration> ret = new HashMap<DateUtil, Duration>();
		
			for (Map m : evaluate) {
				DateUtil datum = new DateUtil((Date) m.get("datum")).getOnlyDate();
				Integer angerechnetAtDate = (Integer) m.get("angerechnet");
				Integer sollAtDate = (Integer) m.get("soll");
				
				if(angerechnetAtDate == null) {
					angerechnetAtDate = 0;
				}
				Duration angerechnetTmp = new Duration(angerechnetAtDate.longValue());
				
				if(sollAtDate == null) {
					sollAtDate = 0;
				}
				Duration retAmAktuellenTag = new Duration(sollAtDate.longValue());
				
				Duration angerechnet = null;
				
				// Only today's row is adjusted: the target time is reduced by each approved
				// absence that needs no booking, and the larger of credited and reduced target is
				// used.
				if(DateUtil.equals(datum, aktuellerTag)
						&& (retAmAktuellenTag != null) )
				{
					List<Urlaub> urlaube = getUrlaube(getServerDate());
					for(Urlaub urlaub : urlaube)
					{
						IUrlaub.Zustand zustand = urlaub.getZustandEnum();
						
						if(IUrlaub.Zustand.GENEHMIGT == zustand) {
							IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
							if(!abwesenheitsartAnTag.getBuchungspflicht()) {
								Double faktor = urlaub.getFaktor();
								Float rating = abwesenheitsartAnTag.getRating();
								// Example: 480 minutes target, factor 0.5, rating 100 gives 480 -
								// 240 = 240 minutes.
								retAmAktuellenTag = retAmAktuellenTag.minus(retAmAktuellenTag.mult(faktor * rating / 100.0));
							}
						}
					}
					
					angerechnet = Duration.max(angerechnetTmp, retAmAktuellenTag);
				}
				else
				{
					angerechnet = angerechnetTmp;
				}
				
				ret.put(datum, angerechnet);
			}
			return ret;
		}
	}

	/**
	 * Inclusive on both ends.
	 */
	private boolean intBetween(int i, int von, int bis)
	{
		return i >= von && i <= bis;
	}
	
	public List<Urlaub> getUrlaube(Date von, Date bis) {
		
		if (von == null) {
			// A start date is required; a null bis means open-ended.
			throw new RuntimeException("Fall nicht behandelt in getUrlaub");
		}

		Calendar cal = Calendar.getInstance();
		cal.setTime(von);
		int yearVon = cal.get(Calendar.YEAR);

		if(bis != null) {
			cal.setTime(bis);
		}
		// Without bis the calendar still holds von, so yearBis equals yearVon.
		int yearBis = cal.get(Calendar.YEAR);

		if (bis != null && !(bis instanceof DateUtil)) {
			bis = new DateUtil(bis);
		}

		if (bis != null && von != null) {
			if (((DateUtil) bis).beforeDate(von)) {
				return Collections.emptyList();
			}
		}

		// Within one year the cached vacations for that year are filtered in memory instead of
		// querying the database.
		if (bis != null && yearVon == yearBis) {
			List<Urlaub> ret2 = new LinkedList<Urlaub>();
			List<Urlaub> urlaubeForYear2 = getUrlaubeForYear(yearVon);

			int vonInt = DateUtil.dateAsInt(von);
			int bisInt = DateUtil.dateAsInt(bis);

			for (Urlaub urlaub : urlaubeForYear2) {
				int urlaubVonInt = DateUtil.dateAsInt(urlaub.getDatumVon());
				int urlaubBisInt = DateUtil.dateAsInt(urlaub.getDatumBis());
									
				// Keeps any vacation that overlaps the range, including one that fully contains it
				// or lies fully inside it.
				if (	intBetween(urlaubVonInt, vonInt, bisInt) ||
						intBetween(urlaubBisInt, vonInt, bisInt) ||
						intBetween(vonInt, urlaubVonInt, urlaubBisInt) || 
						intBetween(bisInt, urlaubVonInt, urlaubBisInt)) {

					ret2.add(urlaub);
				}
			}
			return ret2;
		} else if (von != null && bis != null) {

			String v = sqlDate(von);
			String b = sqlDate(bis);
			String zeitraum = v + " and " + b;

			// Overlap test in SQL: either end lies in the range, or the vacation encloses the
			// range.
			String select = "person_id=" + getId() + " and (" + "(datum_von between " + zeitraum + " or datum_bis between" + zeitraum + ") or (datum_von < " + v + " and datum_bis > " + b + "))";
			return getAllGreedy(Urlaub.class, select, null);
		} else if (bis == null) {
			// Open-ended: every vacation ending on or after von.
			String selection = "person_id=" + getId() + " and " + "datum_bis" + " >= " + sqlDate(von);
			return getAll(Urlaub.class, selection, null);
		} else {
			throw new RuntimeException("Fall nicht behandelt in getUrlaub");
		}
	}

	/**
	 * Adds up target hours from balance_day only, skipping days covered by an approved, paid
	 * absence that needs no booking and has no vacation exception, and days that have a
	 * target-time exception.
	 */
	public Duration getSumSollStundenFromBalanceDayOnly(DateUtil von, DateUtil bis) {
		List<Map> evaluate = this.getObjectStore().evaluate(Arrays.asList("sum(soll)::int8"), Collections.singletonList("balance_day"),
				"person_id=" + getId() + " and " + "datum" + " between " + sqlDate(von) + " and " + sqlDate(bis) +
				" and " +
				"(select count(*) from " + "urlaub" + ", " + "a_abwesenheitsart_an_tag" + " where " + "a_abwesenheitsart_an_tag_id" + "=" + "a_abwesenheitsart_an_tag" + ".id and " + "person_id" + "=" + this.getId() + " and " + "balance_day" + "." + "datum" + " between " + "datum_von" + " and " + "datum_bis" + " and " + "zustand" + "='"
						+ IUrlaub.Zustand.GENEHMIGT.name() + "' and " + "bezahlt" + " is true and " + "buchungspflicht" + " is false and (select count(*) from " + "urlaub_ausnahme" + " where " + "person_id" + "=" + this.getId() + " and " + "balance_day" + "." + "datum" + " = " + "datum" + ") = 0) = 0" +
				" and " +
				"(select count(*) from sollzeit_ausnahme where " + "person_id" + "=" + this.getId() + " and " + "balance_day" + "." + "datum" + " = " + "datum" + ") = 0");

		for (Map result : evaluate) {
			if (result.get("sum") != null) {
				return new Duration((Long) result.get("sum"));
			}
		}

		
		return Duration.ZERO_DURATION;
	}



}
