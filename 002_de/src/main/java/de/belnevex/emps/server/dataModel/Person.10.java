package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.SQLExpressions;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.beans.PersonBean;
import de.belnevex.emps.server.dataModel.beans.StundenbuchungBean;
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
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IAuslastungsgruppe;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import java.io.Serializable;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class Person extends PersonBean
		implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	private final Map<DateUtil, Duration> nochZuVerbuchenMap;

	public List<ManuelleBuchung> getManuelleBuchungen(int year, Integer month) {
		List<String> sort = new LinkedList<>();
		sort.add("stand_geleistet");

		String selection = null;
		SQLExpressions sqlExpressions = getObjectStore().getSqlExpressions();
		String extractYearDatum = sqlExpressions.getExtractDateExpression("datum", ChronoUnit.YEARS);
		if (month != null) {
			String extractMonthDatum = sqlExpressions.getExtractDateExpression("datum", ChronoUnit.MONTHS);

			// The month parameter is zero-based, while the SQL extract yields 1 to 12, hence the
			// +1; null month selects the whole year.
			selection = "person_id=" + getId() + " and " + extractYearDatum + "=" + year + " and " + extractMonthDatum + "=" + (month + 1);
		} else {
			selection = "person_id=" + getId() + " and " + extractYearDatum + "=" + year;
		}

		return getAllGreedy(ManuelleBuchung.class, selection, sort);
	}

	@Override
	public List<ManuelleBuchung> getManuelleBuchungen(Date datum) {
		// On a client, the whole month is fetched once and filtered locally by day, so repeated
		// calls for days of the same month can reuse that greedy load instead of one server query
		// per day.
		if (!isServer()) {
			List<ManuelleBuchung> ret = new LinkedList<>();
			DateUtil util = new DateUtil(datum);
			for (ManuelleBuchung buchung : getManuelleBuchungen(util.getYear(), util.getMonth())) {
				// DateUtil.equals compares the calendar day, so bookings at any time on that date
				// match.
				if (DateUtil.equals(buchung.getDatum(), datum)) {
					ret.add(buchung);
				}
			}
			return ret;
		}
		List<String> sort = new LinkedList<>();
		sort.add("stand_geleistet");
		String selection = "person_id=" + getId() + " and " + attributEqualsDate("datum", datum);

		return getAll(ManuelleBuchung.class, selection, sort);
	}

	public List<ManuelleBuchung> getManuelleBuchungen(Date von, Date bis) {
		List<String> sort = new LinkedList<>();
		sort.add("stand_geleistet");

		String selection = "person_id=" + getId() + " and " + attributBetweenDates("datum", von, bis);

		return getAll(ManuelleBuchung.class, selection, sort);
	}

	public List<IXBalanceDayStundenkonto> getXBalanceDayStundenkonto(Date von, Date bis) {
		List<BalanceDay> balanceDays = getBalanceDay(von, bis);

		List<IXBalanceDayStundenkonto> ret = new LinkedList<IXBalanceDayStundenkonto>();
		for (BalanceDay balanceDay : balanceDays) {
			if (balanceDay.getAllXBalanceDayStundenkonto() != null
					&& !balanceDay.getAllXBalanceDayStundenkonto().isEmpty())
				ret.addAll(balanceDay.getAllXBalanceDayStundenkonto());
		}
		return ret;
	}


	public Map<DateUtil, Duration> getNochZuVerbuchen(Date von, Date bis) {
		return getNochZuVerbuchen(von, bis, (Map<DateUtil, Duration>) null);
	}

	public Map<DateUtil, Duration> getNochZuVerbuchen(Date von, Date bis, Map<DateUtil, Duration> zuverbuchendeStunden) {
		if (!isServer()) {
			// The client copy of the result is also stored in nochZuVerbuchenMap, keyed by date
			// without time, so later lookups by day hit the same key.
			Map<DateUtil, Duration> ret = (Map<DateUtil, Duration>) executeOnServer(von, bis, zuverbuchendeStunden);
			if (ret != null && ret.entrySet() != null) {
				for (Map.Entry<DateUtil, Duration> entry: ret.entrySet()) {
					nochZuVerbuchenMap.put(entry.getKey().getOnlyDate(), entry.getValue());
				}
			}
			return ret;
		}
		// Start from the hours to be booked per day, then subtract what is already booked; a
		// negative value means more was booked than required.
		Map<DateUtil, Duration> angerechnet = getZuverbuchendeStunden(von, bis);

		// Wir ermitteln in diesem gesamten Zeitraum die bereits gebuchten Stunden

		List<Map> eval = getObjectStore().evaluate(Arrays.asList(String.format("sum(%s)", "minuten"), "buchungszeit"),
				Collections.singletonList("stundenbuchung"),
				String.format("%s=%d and %s group by %s", "person_id", getId(), attributBetweenDates("buchungszeit", von, bis), "buchungszeit")
		);
		Map<Date, Duration> allBuchungen = new HashMap<>();
		for (Map map: eval) {
			Long minuten = (Long)map.get("sum");
			Date buchungszeit = (Date)map.get("buchungszeit");
			// Groups with a null sum or null time are skipped rather than counted as zero.
			if (minuten != null && buchungszeit != null) {
				// The sum is in minutes; 90 minutes with unit 60000 ms gives 1h30.
				Duration gebucht = new Duration(minuten, 60000);
				// Booking times are grouped per exact timestamp in SQL, so keys are reduced to the
				// date; several timestamps on one day overwrite each other here rather than adding
				// up.
				DateUtil du = new DateUtil(buchungszeit).getOnlyDate();
				allBuchungen.put(du, gebucht);
			}
		}

		for (Map.Entry<Date, Duration> stundenbuchung : allBuchungen.entrySet()) {
			DateUtil buchungszeit = new DateUtil(stundenbuchung.getKey());
			Duration old = angerechnet.get(buchungszeit);
			// A day with bookings but no required hours starts at zero and ends up negative by the
			// booked amount.
			if (old == null) {	// null -> 0
				old = Duration.ZERO_DURATION;
			}
			old = old.minus(stundenbuchung.getValue());
			angerechnet.put(buchungszeit, old);
		}


		// Tage ohne Buchungspflicht haben nichts zu verbuchen
		for (DateUtil dateUtil: angerechnet.keySet()) {
			Duration old = angerechnet.get(dateUtil);
			// Days without booking obligation are forced to zero regardless of what was required
			// or booked.
			if (!getBuchungspflicht(dateUtil)) {
				old = Duration.ZERO_DURATION;
			}
			angerechnet.put(dateUtil, old);
		}

		return angerechnet;
	}

	List<Stundenbuchung> getAllStundenbuchung(Date von, Date bis) {
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and buchungszeit >= " + sqlDate(von)
				+ " and buchungszeit <= " + sqlDate(bis), null);
	}

	public Duration getStundenbuchungSumme(Date start, Date end, boolean aps, boolean asm, boolean vaps) {
		return getStundenbuchungSumme(start, end, aps, asm, vaps, null);
	}

	/**
	 * @param anERPUebertragen {null: Es wird die Summe ohne Filter auf ERPUebertragen berechnet.
	 * true: Bei der Summenberechnung werden nur Buchungen berücksichtigt, die an das ERP übertragen wurde
	 * false: Bei der Summenberechnung werden nur Buchungen berücksichtigt, die nicht an das ERP übertragen wurden */
	public Duration getStundenbuchungSumme(Date start, Date end, boolean aps, boolean asm, boolean vaps, Boolean anERPUebertragen) {
		if (!isServer()) {
			// With no category selected the result is zero without a server round trip.
			if (!aps && !asm && !vaps) {
				return Duration.ZERO_DURATION;
			}
			return (Duration) executeOnServer(start, end, aps, asm, vaps, anERPUebertragen);
		}

		if (!aps && !asm && !vaps) {
			return Duration.ZERO_DURATION;
		}

		List<String> tables = Arrays.asList(getTableForType(Stundenbuchung.class));
		String selection = createSqlStundenbuchungen(getId(), start, end, aps, asm, vaps);
		// Die Buchungen wurden nicht an das ERP übertragen
		if (anERPUebertragen != null && anERPUebertragen.equals(Boolean.FALSE)) {
			long minutenSumme = 0;
			List<String> attr = Arrays.asList("apzuordnung_person_id", "apzuordnung_team_id", "minuten");
			selection += " AND (wurde_uebertragen_datum is null)";
			List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
			for (Map map : eval) {
				// A team assignment takes precedence over a person assignment when both ids are
				// present; rows with neither are ignored.
				Long id = (Long) ObjectUtils.coalesce((Long) map.get("apzuordnung_team_id"), (Long) map.get("apzuordnung_person_id"));
				if (id != null) {
					IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) getObject(id);
					ProjektElement rootObject = apz.getArbeitspaket().getRootObject();
					if(rootObject.wirdExportiert()) {
						minutenSumme += ((Number) map.get("minuten")).longValue();
					}
				}
			}
			return new Duration(minutenSumme, 60000);
		}
		// Die Buchungen wurden an das ERP übertragen
		else if (anERPUebertragen != null && anERPUebertragen.equals(Boolean.TRUE)) {
			// Transferred bookings are those with a transfer date; this falls through to the plain
			// SQL sum below.
			selection += " AND wurde_uebertragen_datum is not null";
		}
		// Ohne weiters berechnen
		List<String> attr = Arrays.asList("sum(minuten)::int8 AS summe");
		List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
		for(Map map : eval) {
			Long ret = (Long) map.get("summe");
			if (ret != null) {
				return new Duration(ret, 60000);
			}
		}
		return Duration.ZERO_DURATION;
	}

	/**
	 * Builds the WHERE clause for a person's bookings filtered by category and optional date
	 * range. With all three categories no category filter is added; with none, the clause is the
	 * literal false so no row matches.
	 */
	static String createSqlStundenbuchungen(long id, Date start, Date end, boolean aps, boolean asm, boolean vaps) {

		if (!aps && !asm && !vaps) {
			return "false";
		}

		// Person
		String selPerson = "person_id" + " = " + id;

		// Arbeitspakete/Aufgaben/Vorgaenge
		String selectAPs, selectAsm, selectVaps, selApsVaps = "";
		if (aps && asm && vaps) {
			// kein Filter noetig
		} else {
			// Each category is a set of foreign keys; a booking belongs to it when any of those
			// keys is positive.
			selectAPs = "("
					+ "apzuordnung_person_id" + " > 0 OR "
					+ "apzuordnung_team_id" + " > 0 OR "
					+ "eav_bearbeiter_id" + " > 0 OR "
					+ "x_vorgang_person_id" + " > 0)";

			selectAsm = "paam_aufgabe_id" + " > 0";

			selectVaps = "("
					+ "virtuelles_arbeitspaket_id" + " > 0 OR "
					+ "workcontract_id" + " > 0 OR "
					+ "persoenliche_aufgabe_id" + " > 0)";

			selApsVaps = " AND ";
			if (aps && !asm && !vaps) {
				selApsVaps += selectAPs;
			} else if (!aps && asm && !vaps) {
				selApsVaps += selectAsm;
			} else if (!aps && !asm && vaps) {
				selApsVaps += selectVaps;
			} else if (!aps && asm && vaps) {
				selApsVaps += "(" + selectAsm + " OR " + selectVaps + ")";
			} else if (aps && !asm && vaps) {
				selApsVaps += "(" + selectAPs + " OR " + selectVaps + ")";
			} else if (aps && asm && !vaps) {
				selApsVaps += "(" + selectAPs + " OR " + selectAsm + ")";
			}
		}

		// Datum
		String selDatum = "";
		// A date condition is only added when at least one bound is given; both null means all
		// dates.
		if (start != null || end != null) {
			selDatum = " AND " + attributBetweenDates("buchungszeit", start, end);
		}

		// Finales Query
		String selection = selPerson + selApsVaps + selDatum;
		return selection;
	}

	@Override
	public List<Stundenbuchung> getStundenbuchungen(LocalDate start, LocalDate end) {
		Objects.requireNonNull(start);
		Objects.requireNonNull(end);
		DateUtil startAsDateUtil = DateUtil.fromLocalDate(start);
		DateUtil endAsDateUtil = DateUtil.fromLocalDate(end);
		// Both categories are requested; task bookings (asm) are always included in this query.
		return getStundenbuchungen(startAsDateUtil, endAsDateUtil, true, true);
	}

	public List<Stundenbuchung> getStundenbuchungen(Date start, Date end, boolean aps, boolean vaps) {
		if (!isServer()) {
			if (!aps && !vaps) {
				return Collections.emptyList();
			}
			return (List<Stundenbuchung>) executeOnServer(start, end, aps, vaps);
		}

		if (!aps && !vaps) {
			return Collections.emptyList();
		}
		boolean asm = true;

		List<String> attr = Arrays.asList("id");
		List<String> tables = Arrays.asList(getTableForType(Stundenbuchung.class));
		String selection = createSqlStundenbuchungen(getId(), start, end, aps, asm, vaps);

		List<Map> eval = getObjectStore().evaluate(attr, tables, selection);

		List<Long> ids = new ArrayList<Long>();
		for (Map map : eval) {
			Long ret = (Long) map.get("id");
			if (ret != null) {
				ids.add(ret);
			}
		}
		return getGreedyList(Stundenbuchung.class, ids);
	}

	public List<Stundenbuchung> getStundenbuchungenLetzte(int limit) {
		// The limit is appended to the selection, so ordering and limiting happen in SQL; newest
		// ids come first.
		String selection = "person_id = " + getId() + " ORDER BY id DESC,minuten DESC LIMIT " + limit;
	    List<Long> ids = getObjectStore()
				.evaluate(Collections.singletonList("id"), Collections.singletonList("stundenbuchung"), selection).stream()
				.map(map -> map.get("id"))
				.filter(Objects::nonNull)
				.map(Long.class::cast)
				.collect(Collectors.toList());
		return getGreedyList(Stundenbuchung.class, ids);
	}

	public Optional<Stundenbuchung> getLetzteStundenbuchung() {
		List<Stundenbuchung> stundenbuchungen = getAllStundenbuchung();
		// Bookings with a work contract are left out; an empty result gives an empty Optional.
		return stundenbuchungen.stream().filter(sb -> sb.getWorkcontract() == null)
				.max(Comparator.comparing(StundenbuchungBean::getBuchungszeit));
	}

	public Map<DateUtil, List<Urlaub>> getAbwesenheiten(Date von, Date bis) {
		if (!isServer()) {
			return (Map<DateUtil, List<Urlaub>>) executeOnServer(von, bis);
		}
		// A missing end date defaults to one year after the server date.
		if (bis == null) {
			bis = new DateUtil(getServerDate()).addYear(1);
		}

		Map<DateUtil, List<Urlaub>> ret = new HashMap<DateUtil, List<Urlaub>>();
		List<Urlaub> urlaube = getUrlaube(von, bis);
		Collection<DateUtil> dates = (de.belnevex.base.util.DateUtil.getDates(von, bis));
		// Each day in the range maps to every absence covering it; days without absences get no
		// key at all.
		dates.stream().forEach(datum -> {
			List<Urlaub> list = urlaube.stream()
				.filter(u -> DateUtil.between(datum, u.getDatumVon(), u.getDatumBis()))
				.collect(Collectors.toList());
			if (list != null && !list.isEmpty())
				ret.put(datum, list);
		});
		return ret;
	}

	public List<Urlaub> getAbwesenheitenGleitzeit(DateUtil datum) {
		List<Urlaub> list = getUrlaube(datum, datum);
		AbwesenheitsartAnTag zustand = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		List<Urlaub> newList = new ArrayList<Urlaub>();
		for (Urlaub urlaub : list) {
			// Only absences whose per-day absence kind is the flexitime constant are kept.
			if (zustand.equals(urlaub.getAbwesenheitsartAnTag()))
				newList.add(urlaub);
		}

		return newList;
	}


	public Duration getSollStundenDuration(DateUtil sd, DateUtil ed) {
		// Only approved absences reduce the target hours here.
		Map<DateUtil, Duration> map = getSollStunden(sd, ed, false, false, Arrays.asList(IUrlaub.Zustand.GENEHMIGT), false);
		long count = 0;
		for (Object element2 : map.entrySet()) {
			Map.Entry element = (Map.Entry) element2;
			if (element != null) {
				Duration du = (Duration) element.getValue();
				if (du != null) {
					count += du.getMinutenAbsolut();
				}
			}
		}
		// The total is built from absolute minutes of each day, so negative daily values count as
		// positive.
		return new Duration(count);
	}

	public Dailymodel getTagesModell(DateUtil theDate) {
		// A lending work contract for the date takes precedence over the regular one.
		Workcontract wc = getWorkcontractVerleih(theDate);
		// wenn kein verleih-workcontract  => normaler workcontract
		if (wc == null) {
			wc = getWorkContract(theDate);
		}
		if (wc == null) {
			return null;
		}

		Workingtimemodel wtm = wc.getWorkingtimemodel();
		if (wtm == null) {
			return null;
		}

		return wtm.getTagesModell(theDate);
	}


	public Workcontract getWorkcontractForEintrittInZukunft() {
		if (getCurrentWorkcontract() == null) {
			List<? extends Workcontract> list = getAllWorkContract();
			if (list != null && list.size() > 0) {
				// Only the first work contract in the list is examined; a future entry date there
				// means the person has not started yet.
				Workcontract workcontract = list.get(0);
				Date entrydate = workcontract.getEntrydate();
				if (entrydate != null &&
					entrydate.after(getServerDate())) {
					return workcontract;
				}
			}
		}
		return null;
	}

	public boolean hasEintrittInZukunft() {
		if (getCurrentWorkcontract() == null) {
			List<? extends Workcontract> list = getAllWorkContract();
			if (list != null && list.size() > 0) {
				Workcontract workcontract = list.get(0);
				Date entrydate = workcontract.getEntrydate();
				if (entrydate != null ) {
					return entrydate.after(getServerDate());
				}
			}
		}
		return false;
	}

	public boolean isArbeitstag(DateUtil date) {
		boolean isArbeitstag = false;
		Location location = getLocationAtDate(date);
		if(location != null) {
			XBankholidayLocation xbl = location.getXBankholidayLocation(date);
			// A bank holiday with valuation below 1 still counts as a working day.
			if(xbl != null && xbl.getValuation() < 1) {
				// xbankholidaylocation valuation geringer als 1 ist ein arbeitstag
				return true;
			}

			int type = location.getWorkingDayModel().getDayType(date);
			// Day types 10 and 17 of the location's working-day model count as working days.
			if(type == 10 || type == 17) {
				// tage dieser typen sind arbeitstage
				return true;
			}
		}

		Urlaub abw = getAbwesenheit(date);
		if (abw != null) {
			// Otherwise the day counts as working only if there is a paid absence with booking
			// obligation and no exception for that date.
			if(getUrlaubAusnahme(date) == null
					 && abw.getAbwesenheitsartAnTag().getBezahlt()
					 && abw.getAbwesenheitsartAnTag().getBuchungspflicht()) {
				isArbeitstag = true;
			}
		}
		return isArbeitstag;
	}

	public double getArbeitstage(DateUtil von, DateUtil bis) {
		if (!isServer()) {
			return (double) executeOnServer(von, bis);
		}
		DateUtil datumVon = von.getOnlyDate();
		DateUtil datumBis = bis.getOnlyDate();

		// Planned, requested and acknowledged absences reduce the target too, not only approved
		// ones.
		Map<DateUtil, Duration> sollStundenMap = getSollStunden(datumVon, datumBis, true, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT, IUrlaub.Zustand.BEANTRAGT, IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS), false);

		DateUtil bereichEnde = new DateUtil(datumBis.addDay(1)); // Erst ab ein Tag nach Ende funktioniert afterDate(currentDate) für den Tag = ende
		double arbeitstage = 0;
		for (DateUtil currentDate = datumVon; bereichEnde.afterDate(currentDate); currentDate = new DateUtil(currentDate.addDay(1))) {
			Duration sollAusSchichtplan = getSollAusSchichtplan(currentDate);
			Duration sollStunden = sollStundenMap.get(currentDate);
			if (sollAusSchichtplan != null && sollStunden != null && sollAusSchichtplan.getMinutenAbsolut() != 0.0) {
				// Each day contributes the fraction of its shift-plan target that remains; 4h of
				// 8h adds 0.5. Days with no shift target are skipped to avoid dividing by zero.
				arbeitstage += 1.0 * sollStunden.div(sollAusSchichtplan);
			}
		}
		return arbeitstage;
	}

	public Costcentre getCurrentKostenstelle() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null) {
			return currentWorkcontract.getCostcentreGueltig();
		}
		return null;
	}


	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(boolean arbeitszeitNetto, DateUtil laufzeitStart,
			DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht, boolean ignorePlanung,
			boolean showBuchungspflichtige, boolean includePEP) {
		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(arbeitszeitNetto, laufzeitStart, laufzeitEnde,
					ignoreErledigt, ignoreRuht, ignorePlanung, showBuchungspflichtige, includePEP);
		}

		boolean remActive = DataServer.getInstance(getObjectStore()).getRollenUndZugriffsrechteManagement()
				.isModulREMActive();

		return KapaDaten.getAuslastungsDaten(this, arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt,
				ignoreRuht, ignorePlanung, includePEP, remActive);
	}

	/**
	 * Shared by all persons so that two threads cannot create a balance day at the same time.
	 */
	private static Object balanceDayCreationLock = new Object();

	public BalanceDay createBalanceDay(DateUtil datum) {
		if (isServer()) {
			BalanceDay balanceDay;
			synchronized (balanceDayCreationLock) {
				// Cache leeren, damit ein gerade angelegter BalanceDay gefunden wird
				clearGetAllCacheForClass(BalanceDay.class);
				balanceDay = getBalanceDay(datum);
				if (balanceDay == null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("person_id", getId());
					map.put("datum", datum);
					balanceDay = (BalanceDay) getObject(createObject(BalanceDay.class, map));
				}
			}
			return balanceDay;
		}
		return (BalanceDay) executeOnServer(datum);
	}

}
