package de.belnevex.emps.server.dataModel;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.base.LazyList;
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
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.virtuell.KwImJahr;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.IAbstractBuchbareAPZuordnung;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar, KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract, IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache, IFertigungsverfahrenBeinhalter, Serializable, IPersonalEinsatzRessource, IAuslastungsgruppe, WebPerson {

	@Override
	public BalanceDay getBalanceDay(DateUtil datum) {
		if (datum == null)
			return null;
		// Only the first BalanceDay found is used if several exist for the date.
		List<BalanceDay> theList = getAllGreedy(BalanceDay.class, "person_id = " + getId() + " and datum = " + sqlDate(datum), null);
		if (theList != null && theList.size() > 0) {
			return theList.get(0);
		}
		return null;
	}

    public List<BankVerbindung> getBankVerbindungen() {
        LazyList<BankVerbindung> listFromServer = getLazyList(BankVerbindung.class, getDependants(BankVerbindung.class));

        int counter = 0;
        List<BankVerbindung> bankVerbindungen = new ArrayList<BankVerbindung>();
        for (BankVerbindung bankVerbindung: listFromServer) {
            if (bankVerbindung.getIsdefault()) {
                counter++;
                bankVerbindungen.add(bankVerbindung);
            }
        }

        // wenn keine verbindung als default eingetragen ist, dann wird die erste aus der liste benutzt
        if (!listFromServer.isEmpty() && counter == 0) {
            listFromServer.get(0).setIsdefault(true);
        }

        // Es darf nur eine Bankverbindung als default eingetragen sein
        if (counter > 1 && !bankVerbindungen.isEmpty()) {
            for (BankVerbindung bankVerbindung: bankVerbindungen) {
                bankVerbindung.setIsdefault(false);
            }

            bankVerbindungen.get(0).setIsdefault(true);
        }

        return listFromServer;
    }

	/**
	 * Returns the earliest validFrom of the matching contracts, or null if none match.
	 */
	public DateUtil getStartzeitInTeam(Team team, boolean onlyArbeitnehmerUeberlassung) {
		List<? extends Workcontract> workContracts = getAllWorkContract();
		DateUtil start = null;
		for(Workcontract workcontract : workContracts) {
			// Contracts that are not FLM always count as Arbeitnehmerueberlassung.
			boolean isArbeitnehmerUeberlassung = !workcontract.isFLM() || workcontract.getIsArbeitnehmerueberlassung();

			// Absence contracts are skipped, and when only Arbeitnehmerueberlassung is requested,
			// other contracts are skipped too. A contract matches the team either through its team
			// or through its employing team.
			if( (onlyArbeitnehmerUeberlassung && !isArbeitnehmerUeberlassung) || workcontract.getAbwesenheitsart() != null)
				continue;

			if((!team.equals(workcontract.getTeam()) && !team.equals(workcontract.getAngestelltTeam())) )
				continue;


			if(start == null || start.after(workcontract.getValidFrom()))
				start = workcontract.getValidFrom();
		}

		return start;
	}

	public DateUtil getEndezeitInTeam(Team team, boolean onlyArbeitnehmerUeberlassung) {
		List<? extends Workcontract> workContracts = getAllWorkContract();
		DateUtil ende = null;
		for(Workcontract workcontract : workContracts) {
			boolean isArbeitnehmerUeberlassung = !workcontract.isFLM() || workcontract.getIsArbeitnehmerueberlassung();

			if( (onlyArbeitnehmerUeberlassung && !isArbeitnehmerUeberlassung) || workcontract.getAbwesenheitsart() != null)
				continue;

			if(!team.equals(workcontract.getTeam()) && !team.equals(workcontract.getAngestelltTeam()))
				continue;


			// An open-ended contract makes the stay in the team unlimited. Unlimited, like the
			// case where no contract matches, comes back as a DateUtil at Long.MAX_VALUE, never as
			// null.
			if(workcontract.getValidTo() == null) {
				ende = null;
				break;
			} else
				if(ende == null || ende.before(workcontract.getValidTo())	)
					ende = workcontract.getValidTo();
		}
		if(ende == null)
			return new DateUtil(Long.MAX_VALUE);

		return ende;
	}

	public BankVerbindung createAndGetBankkonto(String empfaenger) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("empfaenger", empfaenger);
		// The first account of a person is created as the default.
		if(getBankVerbindungen().isEmpty()) {
			map.put("isdefault", Boolean.TRUE);
		}
		return (BankVerbindung) getObject(createObject(BankVerbindung.class, map));
	}

	public boolean showAZV() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if(currentWorkcontract != null && currentWorkcontract.isBuchungspflichtig())
			return true;

		for(Workcontract workcontract : getAllWorkContract()) {
			// Besides the current contract, a contract that ended less than a month before the
			// server date also enables the display.
			Date offset = new DateUtil(getServerDate()).addMonth(-1);
			if(workcontract.isBuchungspflichtig() && workcontract.getValidTo() != null && workcontract.getValidTo().afterDate(offset))
				return true;
		}

		return false;
	}

	public boolean showZeitkonto() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if(currentWorkcontract != null && currentWorkcontract.getZeiterfassung())
			return true;

		for(Workcontract workcontract : getAllWorkContract()) {
			Date offset = new DateUtil(getServerDate()).addMonth(-1);
			if(workcontract.getZeiterfassung() && workcontract.getValidTo() != null && workcontract.getValidTo().afterDate(offset))
				return true;
		}

		return false;
	}

	public void removeTimeBoookings(DateUtil holeAbDatum) {
		if (!isServer())
			executeOnServer(holeAbDatum);
		else {
			List<TimeBooking> list = getTimeBoookings(holeAbDatum, null);
			for (TimeBooking booking: list) {
				// Bookings from the field service tool are kept; all other bookings from the given
				// date on are removed.
				if (!booking.getAussendiensttool())
					booking.removeFromSystem();
			}
		}
	}

	public void removeBalanceDays(DateUtil holeAbDatum) {
		if (!isServer())
			executeOnServer(holeAbDatum);
		else {
			List<BalanceDay> list = getBalanceDay(holeAbDatum, null);
			for (BalanceDay balanceDay: list) {
				balanceDay.removeFromSystem();
			}
		}
	}

	/**
	 * Returns one 14-element list per day from start through two days past ende;
	 * createToolTips=false skips the slow project tooltip per day. On a client the call is
	 * forwarded to the server.
	 */
	public List<List> getSummary(DateUtil start, DateUtil ende, boolean createToolTips) {	//mit createToolTips lässt sich das langsame Erstellen der Tooltips abschalten
		if (!isServer())
			return (List) executeOnServer(start, ende, createToolTips);
		List<List> ret = new ArrayList<List>();

		Calendar cal = Calendar.getInstance();

		cal.setTime(start);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		DateUtil time = new DateUtil(cal.getTime());
		// Calendar weekday of start (Sunday=1 .. Saturday=7); it is advanced by hand per day
		// instead of being read again from the date.
		int wochenTagNummer = cal.get(Calendar.DAY_OF_WEEK);
		cal.setTime(ende);
		cal.set(Calendar.HOUR_OF_DAY, 12);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// ende is moved to noon, then one day is added here and one more below, so the loop runs
		// to two days after the requested end date.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		ende = new DateUtil(cal.getTime());
		DateUtil tmpende = new DateUtil(ende);
		ende = tmpende.addDay(1);

		Map<DateUtil, Duration> sollStundenMap = getSollStunden(start, ende, false, false, Collections.emptyList(), false);

		Map<DateUtil, List<Urlaub>> urlaube = new HashMap<DateUtil, List<Urlaub>>();

		// jeden Urlaub allen Tagen seines Zeitraums zuordnen
		for (Urlaub u: getUrlaube(start, ende)) {
			// A vacation is entered under every date from its start to its end inclusive, so a
			// lookup by day finds all vacations touching that day. Keys must be pure dates to
			// match the time-free dates used in the day loop.
			DateUtil current = new DateUtil(u.getDatumVon());
			while(!current.afterDate(u.getDatumBis())){
				current.makeOnlyDate();
				List<Urlaub> list = urlaube.get(current);
				if (list == null) {
					list = new LinkedList<Urlaub>();
				}
				list.add(u);
				urlaube.put(current, list);
				current = current.addDay(1);
			}
		}

		int wochenendTag1;
		int wochenendTag2;

		while(!time.after(ende)) {
			time.makeOnlyDate();
			List entry = new LinkedList();
			int dayType = getDayType(time);
			IUrlaub.Zustand zustand = IUrlaub.Zustand.getByOrdinal(dayType);

			Location location = getLocationAtDate(time);
			// Without a location, 7 (Saturday) and 1 (Sunday) are used as the weekend days. Since
			// wochenTagNummer stays in 1..7, the % 8 leaves it unchanged.
			wochenendTag1 = ((location != null) ? location.getWochenendTag1(time) : 7 );
			boolean isSamstag = wochenendTag1 == wochenTagNummer % 8;
			wochenendTag2  = ((location != null) ? location.getWochenendTag2(time) : 1 );
			boolean isSonntag = wochenendTag2 == wochenTagNummer % 8;

			List<Urlaub> abwesenheitenGleitzeit = getAbwesenheitenGleitzeit(time);

			String holidayName = "";
			// The holiday name is only looked up for day types 13 and 18 and for days with a
			// vacation state; on all other days it stays "".
			if (dayType == 13
					|| zustand == IUrlaub.Zustand.GEPLANT
					|| zustand == IUrlaub.Zustand.ABGELEHNT
					|| zustand == IUrlaub.Zustand.BEANTRAGT
					|| zustand == IUrlaub.Zustand.GENEHMIGT
					|| zustand == IUrlaub.Zustand.ZURKENNTNIS
					|| dayType == 18) {
				holidayName = getBankHolidayName(time);
			}

			List<List> urlaubeList = null;
			List<Urlaub> urlaubeAtDay = urlaube.get(time);
			if(urlaubeAtDay != null && !urlaubeAtDay.isEmpty()){
				urlaubeList = new LinkedList<List>();
				for (Urlaub urlaub : urlaubeAtDay) {
					List l = new ArrayList();
					l.add(urlaub);
					l.add(urlaub.getUrlaubInTage(true));
					l.add(urlaub.getUrlaubInTage(time, true));
					urlaubeList.add(l);
				}
			}

			Workcontract workContract = getWorkContract(time);

			Brueckentage brueckentag = null;
			XBankholidayLocation xBankholidayLocation = null;
			if (location != null) {
				xBankholidayLocation = location.getXBankholidayLocation(time);
				brueckentag = location.getBrueckentag(time);
			}

			String projektToolTip = createToolTips ? getProjektToolTipForDay(time) : null;

			Duration sollStunden = sollStundenMap.get(time);

			IUrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(time);
			ISollzeitAusnahme sollzeitAusnahme = getSollzeitAusnahme(time);

			// Consumers read these entries by position, so the order 0..13 must not change.
			entry.add(dayType);//0
			entry.add(isSamstag);//1
			entry.add(isSonntag);//2
			entry.add(abwesenheitenGleitzeit);//3
			entry.add(holidayName);//4
			entry.add(urlaubeList);//5
			entry.add(workContract);//6
			entry.add(location);//7
			entry.add(xBankholidayLocation); //8
			entry.add(projektToolTip); //9
			entry.add(sollStunden); //10
			entry.add(urlaubAusnahme); //11
			entry.add(brueckentag); //12
			entry.add(sollzeitAusnahme);//13

			ret.add(entry);
			time = time.addDay(1);
			wochenTagNummer++;
			// Keeps the weekday in 1..7: after Saturday, 7+1=8 gives ((8-1)%7)+1 = 1, which is
			// Sunday.
			wochenTagNummer = ((wochenTagNummer - 1) % 7) + 1;
		}

		return ret;
	}

	public List<List> getSummaryKW(DateUtil start, DateUtil ende, Locale locale) {
		if (!isServer())
			return (List) executeOnServer(start, ende, locale);

		List<List> ret = new ArrayList<List>();
		// Widened to whole calendar weeks for the locale; because ende is pushed one day further,
		// the loop may add one more week at the end.
		DateUtil time = start.getErsterTagInKW(locale);
		DateUtil tmpende = ende.getLetzterTagInKW(locale);
		ende = tmpende.addDay(1);

		while(!time.after(ende)){
			time.makeOnlyDate();
			ret.add(new KwImJahr(this, time, locale).getObjectAsList());
			time = time.addDay(7);
		}
		return ret;
	}

	private static final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private DateUtil heute;
	public Boolean heuteAbwesend;

	/**
	 * Erstellt einen ToolTip-String mit den Arbeitspaket-Zuordnungen, die die Person und ihr Team an diesem Tag haben
	 */
	private String getProjektToolTipForDay(Date date) {
		String ret = null;
		List<IAbstractBuchbareAPZuordnung> alleProjekte = new LinkedList<IAbstractBuchbareAPZuordnung>();

		List<APZuordnungPerson> allArbeitspaketePersonalvermittlung = getAllArbeitspaketePersonalvermittlung(date);
		if(allArbeitspaketePersonalvermittlung != null) {
			alleProjekte.addAll(allArbeitspaketePersonalvermittlung);
		}

		if(getTeam() != null) {
			List<APZuordnungTeam> alleTeamArbeitspakete = getTeam().getAPZuordnungen(date);
			if(alleTeamArbeitspakete != null) {
				alleProjekte.addAll(alleTeamArbeitspakete);
			}
		}

		if(alleProjekte != null && alleProjekte.size() > 0) {
			ret = "<br><strong>Projekte:</strong>";

			for(IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : alleProjekte) {
				Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnung.getArbeitspaket();

				DateUtil realDatumStart = abstractBuchbareAPZuordnung.getRealDatumStart();
				DateUtil realDatumEnde = abstractBuchbareAPZuordnung.getRealDatumEnde();

				ProjektElement rootElement = arbeitspaket.getRootObject();

				SDBeleg beleg = rootElement.getRootSDBeleg();
				Company company = null;

				if(beleg != null) {
					company = beleg.getCompany();
				}

				ret += "<br>" + arbeitspaket.getNameWithStrukturHinten() + " ("
						+ dateFormat.format(realDatumStart)
						+ "-" + dateFormat.format(realDatumEnde)
						+") fr " + (company != null ? company.getName() : "?");
			}
		}

		return ret;
	}


	public void removeManuelleBuchungen(DateUtil holeAbDatum) {
		if (!isServer())
			executeOnServer(holeAbDatum);
		else {
			List<ManuelleBuchung> list = getManuelleBuchungen(holeAbDatum, null);
			if (list != null) {
				for (ManuelleBuchung item: list) {
					item.removeFromSystem();
				}
			}
		}
	}

	public void removeUrlaub(DateUtil holeAbDatum, Person akteur) {
		if (!isServer())
			executeOnServer(holeAbDatum, akteur);
		else {
			// Absences of type IN_ANGEBOT are kept, and every other absence from the date on is
			// removed together with its workflow. If that constant object is not found, equals
			// throws.
			AbwesenheitsartAnTag abwesenheitsartAnTag = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.IN_ANGEBOT);
			List<Urlaub> list = getUrlaube(holeAbDatum, null);
			if (list != null) {
				for (Urlaub item: list) {
					if (!abwesenheitsartAnTag.equals(item.getAbwesenheitsartAnTag()))
					item.removeUrlaubAndWorkflow(akteur, 1);
				}
			}
		}
	}

	public Duration getZuverbuchendeStunden(DateUtil datum) {
		return getZuverbuchendeStunden(datum, datum).get(datum);
	}

	public Map<DateUtil, Duration> getZuverbuchendeStunden(Date von, Date bis) {
		return getZuverbuchendeStunden(von, bis, null);
	}

	/**
	 * The given map is copied, so the caller's map stays unchanged. For today the precomputed
	 * value is replaced by what was actually performed. After that, every absence day is reduced
	 * by beruecksichtigeAbwesenheitenAmTag, and such a day can become null.
	 */
	public Map<DateUtil, Duration> getZuverbuchendeStunden(Date von, Date bis, Map<DateUtil, Duration> angerechnete) {
		Map<DateUtil, Duration> ret;

		if (angerechnete == null) {
			ret = getAngerechneteStunden(von, bis);
		} else {
			ret = new HashMap<DateUtil, Duration>(angerechnete);	//Kopie, damit das Original nicht verändert wird
		}

		if(ret == null)	{
			ret = new HashMap<DateUtil, Duration>();
		}

		DateUtil today = getServerDate().getOnlyDate();
		if(ret.containsKey(today)) {
			Duration leistung = getErbrachteLeistungAmTag(today);
			ret.put(today, leistung);
		}

		Map<DateUtil, List<Urlaub>> abwesenheiten = getAbwesenheiten(von, bis);
		for (Map.Entry<DateUtil, List<Urlaub>> item: abwesenheiten.entrySet()) {
			DateUtil datum = item.getKey();
			Duration tmpDuration = ret.get(datum);
			tmpDuration = beruecksichtigeAbwesenheitenAmTag(datum, tmpDuration);
			ret.put(datum, tmpDuration);
		}

		return ret;
	}

	private Duration getErbrachteLeistungAmTag(DateUtil today) {
		Duration retAmAktuellenTag = null;

		if(getManuelleBuchungen(today) != null) {
			Duration geleistet = Duration.ZERO_DURATION;

			// nur manuelle Buchungen mit gesetzter Buchungspflicht zaehlen
			for(ManuelleBuchung manuelleBuchung: getManuelleBuchungen(today)) {
				if (manuelleBuchung.getBuchungspflicht()) {
					geleistet = geleistet.plus(manuelleBuchung.getArbeitszeit());
				}
			}

			Duration soll = getSollStunden(today, true);

			// Today counts as the larger of target hours and booked hours. Only manual bookings
			// with a booking duty add to the booked hours.
			retAmAktuellenTag = Duration.max(soll, geleistet);
		}

		if(retAmAktuellenTag != null) {

			//Genehmigte Abwesenheiten, die nicht buchungspflichtig sind, werden anteilig abgezogen

			UrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(getServerDate());
			if(urlaubAusnahme == null){
				for (Urlaub urlaub: getUrlaube(getServerDate())) {
					IUrlaub.Zustand zustand = urlaub.getZustandEnum();
					if (IUrlaub.Zustand.GENEHMIGT == zustand) {
						IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
						if (!abwesenheitsartAnTag.getBuchungspflicht()) {
							final Double faktor = urlaub.getFaktor();
							Float rating = abwesenheitsartAnTag.getRating();
							// Each approved absence without booking duty reduces the value by
							// faktor*rating/100. For example, faktor 0.5 and rating 100 on 8h give
							// 4h. A vacation exception for today prevents any reduction.
							retAmAktuellenTag = retAmAktuellenTag.minus(retAmAktuellenTag.mult((faktor * rating / 100.0)));
						}
					}
				}
			}
		}

		return retAmAktuellenTag;
	}

	/**
	 * A vacation exception on the date leaves the value unchanged. Sickness reported for today
	 * with no time bookings yet gives null, meaning no hours.
	 */
	public Duration beruecksichtigeAbwesenheitenAmTag(DateUtil datum, Duration ret) {
		AbwesenheitsartAnTag krank = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.KRANK);
		AbwesenheitsartAnTag krankOhneAu = getObjectsByJavaConstant(AbwesenheitsartAnTag.class, AbwesenheitsartAnTag.KRANK_OHNE_AU);

		DateUtil today = new DateUtil().getOnlyDate();

		datum = datum.getOnlyDate();

		UrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(datum);
		if(urlaubAusnahme != null){
			return ret;
		}

		for (Urlaub urlaub: getUrlaube(datum)) {
			if (urlaub.getZustandEnum() != IUrlaub.Zustand.ABGELEHNT) {

				IAbwesenheitsartAnTag abwesenheitsart = urlaub.getAbwesenheitsartAnTag();

				if(abwesenheitsart == null)
					continue;

				if ((abwesenheitsart.equals(krank) || abwesenheitsart.equals(krankOhneAu)) && datum.equals(today)) {
					// heute krank gemeldet und noch keine Zeitbuchungen: keine Stunden
					if (getTimeBoookings(datum).isEmpty()) {
						return null;
					}
				}
				// Only absences without booking duty, other than sickness, with faktor*rating/100
				// >= 1 are deducted. For example, 1.0*100/100 = 1 turns 8h into 0h, while a
				// half-day absence (0.5) is not deducted here.
				if (!abwesenheitsart.getBuchungspflicht() && !abwesenheitsart.equals(krank) && !abwesenheitsart.equals(krankOhneAu) && !((urlaub.getFaktor() * abwesenheitsart.getRating() / 100.0) < 1.0)) {
					//Nur fuer nicht buchungspflichtige, ganztaegige Abwesenheiten, aber nicht Krank
					Float rating = abwesenheitsart.getRating();
					double faktor = urlaub.getFaktor() * rating / 100.0;
					// Nicht-buchungspflichtige Abwesenheit abziehen

					if (ret != null) {
						Duration retTmp = ret.mult(faktor);
						ret = ret.minus(retTmp);
					}
				}
			}
		}

		return ret;
	}

	public Duration getSollAusSchichtplan(DateUtil theDate) {
		Workcontract currentWorkcontract = getWorkContract(theDate);
		if (currentWorkcontract == null)
			return null;
		// A BalanceDay that already exists fixes the target hours; the shift plan is only used
		// when there is none. Without a contract on that date the result is null.
		if (getBalanceDay(theDate) != null)	//Soll aus vorhandenem BalanceDay uebernehmen
			return getBalanceDay(theDate).getSollAsDuration();
		Schichtplan schichtplan = getSchichtplan(theDate);
		if (schichtplan == null)
			return null;
		return schichtplan.getSoll(theDate, this);
	}
}
