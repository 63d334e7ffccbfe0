package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IXBalanceDayStundenkonto;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WorkingDayModel;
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
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsJahresStatistik;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaubsregelung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource {

	private final Map<DateUtil, Duration> nochZuVerbuchenMap = new HashMap<DateUtil, Duration>();
	private DateUtil heute;


	/**
	 * Wird die automatische Buchungserinnerung deaktiviert, wird auch der
	 * Buchungserinnerungsstatus zurueckgesetzt.
	 */
	@Override
	public void setIsAutomatischeBuchungserinnerung(final Boolean isAutomatischeBuchungserinnerung) {
		super.setIsAutomatischeBuchungserinnerung(isAutomatischeBuchungserinnerung);
		// A null flag counts as switched off, so the status is reset then as well.
		if(isAutomatischeBuchungserinnerung == null || !isAutomatischeBuchungserinnerung) {
			setBuchungserinnerungsStatus(null);
		}
	}


	private Workcontract getWorkContractByGueltigVon(final DateUtil dateHeute) {
		final List<Workcontract> workContracts = getAllWorkContract();

		for (final Workcontract workcontract : workContracts) {
			if(workcontract.getValidFrom() != null) {
				if(DateUtil.equals(dateHeute, workcontract.getValidFrom())) {
					return workcontract;
				}
			}
		}
		return null;

	}



	public Workcontract duplicateAndGetLastWorkcontract(DateUtil validFromDate, Team angestelltTeam) {
		if (validFromDate == null) {
			validFromDate = new DateUtil(getServerDate());
		}

		Workcontract currentWorkContract = getCurrentWorkcontract();
		// Without a contract valid today the last contract serves as the template.
		if (currentWorkContract == null) {
			currentWorkContract = getLastWorkContract();
		}


		// If a contract already starts on that date it is reused instead of creating a second one.
		Workcontract tc = getWorkContractByGueltigVon(validFromDate);

		// The running contract is closed on the day before the new start, but only if it would
		// otherwise overlap that start (open end or end on or after it).
		if(tc == null && currentWorkContract != null && (currentWorkContract.getValidTo() == null || currentWorkContract.getValidTo().afterDate(validFromDate.addDay(-1)))){
			currentWorkContract.setValidTo(validFromDate.addDay(-1));
		}

		// The new contract copies the values of the current contract and then overrides person,
		// start date and team.
		if (tc == null) {
			Map<String, Object> map = new HashMap<String, Object>();
			map = Workcontract.fillWorkcontractMap(map, currentWorkContract);
			map.put("person_id", getId());
			map.put("valid_from", validFromDate);
			map.put("angestellt_team_id", angestelltTeam);

			tc = (Workcontract) getObject(createObject(Workcontract.class, map));
		}

		if (currentWorkContract != null) {
			currentWorkContract.setContractValuesInContract(tc);
			tc.setValidFrom(validFromDate);
			tc.setStand(currentWorkContract.getStand());

			currentWorkContract.schreibeImPersonenStatusGeerbteWerteFest();
		}

		return tc;
	}

	public DateUtil getNextDayMitNichtGebuchterZeit(final DateUtil oldDatum) {
		if (!isServer()) {
			return (DateUtil) executeOnServer(oldDatum);
		} else {
			int i = 0;
			DateUtil datum;
			final Date max = getServerDate().addYear(1);
			Duration d = null;
			// Looks at the days after oldDatum, starting with the next one, and stops at the first
			// day whose remaining time is neither null nor zero.
			while (d == null || d.equals(Duration.ZERO_DURATION)) {
				i++;
				datum = new DateUtil(oldDatum.addDay(i));
				// Gives up after one year from the server date, so a person with nothing left to
				// book does not loop forever.
				if (datum.afterDate(max)) {
					return null;
				}
				d = getNochZuVerbuchen(datum);
			}
			return new DateUtil(oldDatum.addDay(i));

		}
	}

	public double getUrlaubTageForYear(final int year) {
		final UrlaubsHistory ut = getUrlaubsHistory(year);
		if (ut == null) {
			return 0;
		}
		final Urlaubsregelung ur = ut.getUrlaubstagregelung();
		if (ur != null) {
			final Calendar geburtstagAktuellesJahr = new GregorianCalendar();
			geburtstagAktuellesJahr.setTime(getPrivateBirthday());
			
			final Calendar heute = new GregorianCalendar();
			heute.setTime(getServerDate());

			// With a holiday rule the count depends only on the rule and the birthday.
			return ur.getUrlaubstage(getPrivateBirthday());
		}
		// Without a holiday rule the annual days and the days carried over add up; if only one of
		// them is set, that one is returned.
		if ((ut.getUrlaubstageFuerJahr() != null) && (ut.getResturlaubAusVorjahr() != null)) {
			return ut.getUrlaubstageFuerJahr() + ut.getResturlaubAusVorjahr();
		}
		if (ut.getResturlaubAusVorjahr() != null) {
			return ut.getResturlaubAusVorjahr();
		}
		if(ut.getUrlaubstageFuerJahr() != null) {
			return ut.getUrlaubstageFuerJahr();
		}

		return 0;
	}

	public UrlaubsJahresStatistik getUrlaubByType(final int year) {
		if (!isServer()) {
			return (UrlaubsJahresStatistik) executeOnServer(year);
		} else {
			final List<Urlaub> list = getUrlaubeForYear(year);
			final UrlaubsJahresStatistik ret = new UrlaubsJahresStatistik(year);

			for (Urlaub urlaub : list) {
				if (urlaub.getAbwesenheitsartAnTag().isUrlaub()) {
					final IUrlaub.Zustand zustand = urlaub.getZustandEnum();
					final double urlaubInTage = urlaub.getUrlaubInTage(true);
					ret.addForZustand(zustand, urlaubInTage);

					IUrlaub.StornoZustand stornoZustand= urlaub.getStornoZustandEnum();
					// Requested absences already confirmed by the external system are counted
					// separately.
					if (zustand == IUrlaub.Zustand.BEANTRAGT && urlaub.getFremdsystemGenehmigungBestaetigt() != null) {
						ret.addForFremdsystemZustand(IUrlaub.FremdsystemZustand.BEANTRAGT_UND_BEREITS_UEBERTRAGEN,
								urlaubInTage);
					}

					// Approved or noted absences not yet confirmed by the external system are
					// counted as not transferred.
					if ((zustand == IUrlaub.Zustand.ZURKENNTNIS || zustand == IUrlaub.Zustand.GENEHMIGT)
							&& urlaub.getFremdsystemGenehmigungBestaetigt() == null) {
						ret.addForFremdsystemZustand(
								IUrlaub.FremdsystemZustand.ZURKENNTNIS_ODER_GENEHMIGT_UND_NICHT_UEBERTRAGEN,
								urlaubInTage);
					}

					if (urlaub.getFremdsystemGenehmigungBestaetigt() == null 
							&& zustand != IUrlaub.Zustand.ABGELEHNT) {
						if(stornoZustand == IUrlaub.StornoZustand.KEIN || stornoZustand != IUrlaub.StornoZustand.ABGELEHNT) {
							ret.addForFremdsystemZustand(
									IUrlaub.FremdsystemZustand.NICHT_BESTAETIGT,
									urlaubInTage);
						}
					}
				}
			}

			return ret;
		}
	}

	private double calUrlaubstage(Urlaub urlaub, IUrlaub.Zustand zustand) {
		DateUtil von = new DateUtil(urlaub.getDatumVon());
		DateUtil bis = new DateUtil(urlaub.getDatumBis());
		// The end is moved one day forward so the loop covers the last absence day too.
		bis = new DateUtil(bis.addDay(1));

		double count = 0;
		while (von.beforeDate(bis)) {
			Location location = getLocationAtDate(von);
			// Days without a location at that date add nothing.
			if(location != null) {
				final XBankholidayLocation xbl = location.getXBankholidayLocation(von);


				// A day counts with factor times rating percent only when it is not a holiday at
				// the location and its day type matches the ordinal of the state.
				if (getDayType(von) == zustand.ordinal() && xbl == null) {
					count += urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0;
				}
				else if(xbl != null){
					Double valuation = xbl.getValuation();
					if(valuation == null) {
						valuation = 0.0;
					}
					// On a holiday only the part not covered by the holiday valuation counts, e.g.
					// 0.5 adds 0.5; a missing valuation counts as 0, so the whole day is added.
					if(valuation < 1) {
						count += (1 - valuation);
					}
				}
			}
			von = new DateUtil(von.addDay(1));
		}

		return count;
	}

	public ManuelleBuchung createManuelleBuchung(final Date datum, final Duration dauer, final String bemerkung, final ManuelleBuchungTyp buchungTyp, final boolean buchungspflicht) {
		final HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("datum", datum);
		map.put("minuten", dauer.getMinutenAbsolut());
		map.put("bemerkung", bemerkung);
		map.put("a_manuelle_buchung_typ_id", buchungTyp);
		map.put("stand_geleistet", getServerDate());
		map.put("buchungspflicht", buchungspflicht);
		final ManuelleBuchung mb = (ManuelleBuchung) getObject(createObject(ManuelleBuchung.class, map));
		return mb;
	}

	public List<ManuelleBuchung> getManuelleBuchungen(final int year, final Integer month) {
		final List<String> sort = new LinkedList<String>();
		sort.add("stand_geleistet");

		String selection = null;
		// month is zero-based like Calendar, while the date_part month in the database runs from 1
		// to 12.
		if (month != null) {
			selection = "person_id=" + getId() + " and date_part('year', datum)=" + year
					+ " and date_part('month', datum)=" + (month.intValue() + 1);
		} else {
			selection = "person_id=" + getId() + " and date_part('year', datum)=" + year;
		}

		return getAllGreedy(ManuelleBuchung.class, selection, sort);
	}

	@Override
	public List<ManuelleBuchung> getManuelleBuchungen(final Date datum) {
		// On the client the whole month is fetched and filtered by day, so a single server call is
		// made per month.
		if (!isServer()) {
			final List<ManuelleBuchung> ret = new LinkedList<ManuelleBuchung>();
			final DateUtil util = new DateUtil(datum);
			for (final ManuelleBuchung buchung : getManuelleBuchungen(util.getYear(), util.getMonth())) {
				if (DateUtil.equals(buchung.getDatum(), datum)) {
					ret.add(buchung);
				}
			}
			return ret;
		} else {
			final List<String> sort = new LinkedList<String>();
			sort.add("stand_geleistet");

			final String selection = "person_id=" + getId() + " and " + attributEqualsDate("datum", datum);

			return getAll(ManuelleBuchung.class, selection, sort);
		}
	}

	public List<ManuelleBuchung> getManuelleBuchungen(final Date von, final Date bis) {
		final List<String> sort = new LinkedList<String>();
		sort.add("stand_geleistet");

		final String selection = "person_id=" + getId() + " and " + attributBetweenDates("datum", von, bis);

		return getAll(ManuelleBuchung.class, selection, sort);
	}

	public List<IXBalanceDayStundenkonto> getXBalanceDayStundenkonto(final Date von, final Date bis) {
		final List<BalanceDay> balanceDays = getBalanceDay(von, bis);
        final List<IXBalanceDayStundenkonto> ret = new LinkedList<>();
		for (BalanceDay balanceDay : balanceDays) {
			if (balanceDay.getAllXBalanceDayStundenkonto() != null && !balanceDay.getAllXBalanceDayStundenkonto().isEmpty()) {
				ret.addAll(balanceDay.getAllXBalanceDayStundenkonto());
			}
		}
		return ret;
	}


	public Map<DateUtil, Duration> getNochZuVerbuchen(Date von, final Date bis) {
		return getNochZuVerbuchen(von, bis, null);
	}

	public Map<DateUtil, Duration> getNochZuVerbuchen(final Date von, final Date bis,
			final Map<DateUtil, Duration> zuverbuchendeStunden) {
		if (!isServer()) {

			@SuppressWarnings("unchecked")
			final Map<DateUtil, Duration> ret = (Map<DateUtil, Duration>) executeOnServer(von, bis,
					zuverbuchendeStunden);
			if (ret != null && ret.entrySet() != null) {
				for (final Map.Entry<DateUtil, Duration> entry : ret.entrySet()) {
					nochZuVerbuchenMap.put(entry.getKey().getOnlyDate(), entry.getValue());
				}
			}
			return ret;
		} else {
			final Map<DateUtil, Duration> angerechnet = getZuverbuchendeStunden(von, bis);

			// Gebuchte Minuten je Buchungszeit direkt in der Datenbank summieren
			final List<Map> eval = getObjectStore().evaluate(
					Arrays.asList(new String[] { String.format("sum(%s)", "minuten"), "buchungszeit" }),
					Collections.singletonList("stundenbuchung"),
					String.format("%s=%d and %s group by %s", "person_id", getId(), attributBetweenDates("buchungszeit",
                            von, bis), "buchungszeit"));

            Map<Date, Duration> allBuchungen = new HashMap<>();
			for (Map map : eval) {
				Long minuten = ((Long) map.get("sum"));
				Date buchungszeit = ((Date) map.get("buchungszeit"));
				if(minuten != null && buchungszeit != null) {
					// The stored value is in minutes; 60000 ms per unit turns it into a Duration,
					// e.g. 90 becomes 1:30.
					Duration gebucht = new Duration(minuten, 60000L);
					// Bookings are keyed by date only, so the lookup in angerechnet matches the
					// day keys and ignores the time of day.
					DateUtil du = new DateUtil(buchungszeit).getOnlyDate();
					allBuchungen.put(du, gebucht);
				}
			}

			for (final Map.Entry<Date, Duration> stundenbuchung : allBuchungen.entrySet()) {
				DateUtil buchungszeit = new DateUtil(stundenbuchung.getKey());
				Duration old = angerechnet.get(buchungszeit);
				if (old == null) {
					old = Duration.ZERO_DURATION;
				}

				// A day that has bookings but no hours to book starts at zero, so it ends up
				// negative, e.g. 90 booked minutes give minus 1:30.
				old = old.minus(stundenbuchung.getValue());
				angerechnet.put(buchungszeit, old);
			}
			// Runs after the subtraction so that any day without a booking duty reports zero,
			// whatever was booked on it.
			for (final DateUtil dateUtil : angerechnet.keySet()) {
				Duration old = angerechnet.get(dateUtil);
				if(!getBuchungspflicht(dateUtil)) {
					old = Duration.ZERO_DURATION;
				}
				angerechnet.put(dateUtil, old);
			}

			return angerechnet;
		}
	}

	/**
	 * Liefert eine Liste der Stundenbuchungen, die diese Person getaetigt hat.
	 */
	List<Stundenbuchung> getAllStundenbuchung(final Date von, final Date bis) {
		return getAll(Stundenbuchung.class, "person_id=" + getId() + " and buchungszeit >= "  + sqlDate(von) + " and buchungszeit <= " + sqlDate(bis), null);
	}

	public Duration getStundenbuchungSumme(final Date start, final Date end, final boolean aps, final boolean asm, boolean vaps) {
		return getStundenbuchungSumme(start, end, aps, asm, vaps, null);
	}
	public Duration getStundenbuchungSumme(final Date start, final Date end, final boolean aps, final boolean asm, final boolean vaps, final Boolean anERPUebertragen) {
		// Without any of the three kinds selected the result is null, on client and server alike.
		if (!isServer()) {
			if(aps || asm || vaps) {
				return (Duration) executeOnServer(start, end, aps, asm, vaps, anERPUebertragen);
			}
		} else {
			if(aps || asm || vaps) {

				final List<String> tables = Arrays.asList("stundenbuchung s");
				String selPerson = "s.person_id = " + getId();
				String selApsVaps = "";
				// With all three kinds selected no kind filter is added; the branches below build
				// an OR of the chosen kinds.
				if(!aps || !asm || !vaps) {
					final String selectAPs = "(apzuordnung_person_id > 0 OR apzuordnung_team_id > 0)";
					final String selectAsm = "paam_aufgabe_id > 0";
					final String selectVaps = "virtuelles_arbeitspaket_id > 0";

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

				String selDatum = "";
				// The date range is only filtered when at least one bound is given.
				if (start != null || end != null) {
					selDatum = " AND " + attributBetweenDates("buchungszeit", start, end);
				}
				String selection = selPerson + selApsVaps + selDatum;
				// With FALSE only untransferred bookings on work package assignments whose root
				// project is exported are counted; bookings without an assignment id are left out.
				if(anERPUebertragen != null && anERPUebertragen.equals(Boolean.FALSE)) {
			    	Long minutenSumme = 0L;
			    	final List<String> attr = Arrays.asList("apzuordnung_person_id", "apzuordnung_team_id", "minuten");
			    	selection+=" AND (s.wurde_uebertragen_datum is null)";
			    	final List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
			    	for (Map map : eval) {
			    		// A team assignment id takes precedence over a person assignment id.
			    		Long id = ObjectUtils.coalesce((Long) map.get("apzuordnung_team_id"), (Long) map.get("apzuordnung_person_id"));
						if (id != null) {
							final IAbstractBuchbareAPZuordnung apz = (IAbstractBuchbareAPZuordnung) getObject(id);
							final ProjektElement rootObject = apz.getArbeitspaket().getRootObject();
							if (rootObject.wirdExportiert()) {
								minutenSumme += ((Number) map.get("minuten")).longValue();
							}
						}
					}
			    	return new Duration(minutenSumme, 60000L);
			    }
				// With TRUE only bookings already transferred are summed; with null all bookings
				// are summed.
				if(anERPUebertragen != null && anERPUebertragen.equals(Boolean.TRUE))
				{
					selection+=" AND s.wurde_uebertragen_datum is not null";
				}
				final List<String> attr = Arrays.asList("sum(minuten)::int8 AS summe");
				final List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
				for (Map map : eval) {
					Long ret = (Long) map.get("summe");
					if(ret != null) {
						return new Duration(ret, 60000L);
					}
				}
				// A null sum means there were no matching rows, so zero is returned.
				return Duration.ZERO_DURATION;
			}
		}

		return null;
	}

	public List<Stundenbuchung> getStundenbuchungen(final Date start, final Date end, final boolean aps, final boolean vaps) {
		if (!isServer()) {
			// Without either kind selected the result is null; with both no kind filter is added.
			if(aps || vaps) {
				return (List<Stundenbuchung>) executeOnServer(start, end, aps, vaps);
			}
		} else {
			if(aps || vaps) {
				final List<String> attr = Arrays.asList("id");
				final List<String> tables = Arrays.asList(getTableForType(Stundenbuchung.class));
				String selPerson = "person_id = " + getId();
				String selApsVaps = "";
				if(!aps || !vaps) {
					if(aps) {
						selApsVaps = " AND (apzuordnung_person_id > 0 OR apzuordnung_team_id > 0)";
					} else {
						selApsVaps = " AND virtuelles_arbeitspaket_id > 0";
					}
				}

				String selDatum = "";
				if (start != null || end != null) {
					selDatum = " AND " + attributBetweenDates("buchungszeit", start, end);
				}
				final String selection = selPerson + selApsVaps + selDatum;
				final List<Map> eval = getObjectStore().evaluate(attr, tables, selection);
                final List<Long> ids = new ArrayList<>();
				for (Map map : eval) {
					Long ret = (Long) map.get("id");
					if(ret != null) {
						ids.add(ret);
					}
				}
				return getGreedyList(Stundenbuchung.class, ids);

			}
		}

		return null;
	}


	public Map<DateUtil, List<Urlaub>> getAbwesenheiten(final Date von, Date bis) {
		if (!isServer()) {
			return (Map<DateUtil, List<Urlaub>>) executeOnServer(von, bis);
		} else {

			// Without an end date the window reaches one year past the server date.
			if (bis == null) {
				bis = new DateUtil(getServerDate()).addYear(1);
			}
			final Map<DateUtil, List<Urlaub>> ret = new HashMap<DateUtil, List<Urlaub>>();
			final List<Urlaub> urlaube = getUrlaube(von, bis);
			// Only days covered by at least one absence appear in the result map.
			final Collection<DateUtil> dates = DateUtil.getDates(von, bis);
			dates.stream().forEach((datum) -> {
				// Je Tag die Abwesenheiten sammeln, die diesen Tag umfassen
                final List<Urlaub> list = urlaube.stream().filter((u) -> DateUtil.between(datum, u.getDatumVon(), u.getDatumBis())).collect(Collectors.toList());
				if(list != null && !list.isEmpty()) {
					ret.put(datum, list);
				}
			});
			return ret;
		}
	}

	public List<Urlaub> getAbwesenheitenGleitzeit(final DateUtil datum) {
		final List<Urlaub> list = getUrlaube(datum, datum);
		// Keeps only absences of the flexitime kind for the given day.
		final AbwesenheitsartAnTag abwesenheitsart = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.GLEITZEIT);
		final List<Urlaub> newList = new ArrayList<>();
		for(final Urlaub urlaub : list) {
			if(abwesenheitsart.equals(urlaub.getAbwesenheitsartAnTag())) {
				newList.add(urlaub);
			}
		}
		
		return newList;
	}
}
