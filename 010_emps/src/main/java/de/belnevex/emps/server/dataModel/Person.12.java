package de.belnevex.emps.server.dataModel;
import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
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
import de.belnevex.emps.server.dataModel.kapa.KapaDaten;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;
import de.belnevex.emps.server.dataModel.organisation.personaleinsatz.IPersonalEinsatzRessource;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Person extends PersonBean implements OrganisationsElement, WorkingDayModel, Meldequelle, IBewertbar,
		KontaktInterface, IPerson, ITextMultilanguage, HasStandort, IContract,
		IRollenHolder, IBdeErfassungsobjekt, IBdeZustand, HasSprache,
		IFertigungsverfahrenBeinhalter, Serializable,
		IPersonalEinsatzRessource {

	public Duration getSollStundenDuration(DateUtil sd, DateUtil ed) {
		// Only approved absences reduce the target hours here.
		Map<DateUtil, Duration> map = getSollStunden(sd, ed, false, false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT));

		long count = 0;
		// Sums the target time in minutes. Null entries and null durations are ignored, so an
		// empty map yields a zero duration.
		for (Object element2 : map.entrySet()) {
			Map.Entry element = (Map.Entry) element2;
			if (element != null) {
				Duration du = (Duration) element.getValue();
				if (du != null) {
					count += du.getMinutenAbsolut();
				}
			}
		}

		return new Duration(count);
	}

	public Dailymodel getTagesModell(DateUtil theDate) {
		// A loan contract valid on that date takes precedence over the regular contract.
		Workcontract wc = getWorkcontractVerleih(theDate);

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

	/**
	 * Only used when no contract is current. Only the first contract in the list is checked, and
	 * it is returned only if its entry date lies after the server date.
	 */
	public Workcontract getWorkcontractForEintrittInZukunft() {
		if (getCurrentWorkcontract() == null) {
			List<Workcontract> list = getAllWorkContract();
			if (list != null && list.size() > 0) {
				Workcontract workcontract = list.get(0);
				Date entrydate = workcontract.getEntrydate();
				if (entrydate != null && entrydate.after(getServerDate())) {
					return workcontract;
				}
			}
		}
		return null;
	}

	/**
	 * Es wird der erste Arbeitsvertrag der Liste verwendet.
	 */
	public boolean hasEintrittInZukunft() {
		if (getCurrentWorkcontract() == null) {
			List<Workcontract> list = getAllWorkContract();
			if (list != null && list.size() > 0) {
				Workcontract workcontract = list.get(0);
				Date entrydate = workcontract.getEntrydate();

				if (entrydate != null) {
					return entrydate.after(getServerDate());
				}

			}
		}
		return false;
	}

	/**
	 * Diese Methode liefert, ob die angegebene Person an einem bestimmten Tag
	 * arbeitet. Dabei wird für die Sollzeit nur auf das WorkingDayModel des
	 * lt. Personenbewirtschaftung zu diesem Zeitpunkt gültigen Standorts
	 * zurückgegriffen.
	 */
	public boolean isArbeitstag(DateUtil date) {
		boolean isArbeitstag = false;
		Location l = getLocationAtDate(date);
		if (l != null) {
			// Wenn entweder ein Feiertag oder ein Betriebsurlaub ist
			XBankholidayLocation xbl = l.getXBankholidayLocation(date);
			// Ein Feiertag, der kein kompletter Urlaub ist
			if (xbl != null && xbl.getValuation() < 1.0) {
				return true;
			}
			int type = l.getWorkingDayModel().getDayType(date);
			if (type == 10
					|| type == 17) {
				return true;
			}
		}

		// Wenn der Mitarbeiter abwesend ist
		Urlaub abw = getAbwesenheit(date);
		// An absence makes the day a working day only if no holiday exception exists for that date
		// and the absence type is both paid and subject to booking.
		if (abw != null && getUrlaubAusnahme(date) == null // Checke ob eine
															// Sondertag
															// vorliegt
				&& abw.getAbwesenheitsartAnTag().getBezahlt()
				&& abw.getAbwesenheitsartAnTag().getBuchungspflicht()) {
			isArbeitstag = true;

		}

		return isArbeitstag;
	}

	/**
	 * Berechnet die Anzahl der einzelnen Arbeitstage an denen der Mitarbeiter
	 * aufgrund seines Arbeitsvertrages arbeitet.
	 * 
	 * @return Anzahl der Arbeitstage
	 */
	public double getArbeitstage(DateUtil von, DateUtil bis) {
		if (!isServer()) {
			// Clients delegate to the server, and the result is unboxed from the remote return
			// value.
			return (Double) executeOnServer(von, bis);
		}
		DateUtil datumVon = von.getOnlyDate();
		DateUtil datumBis = bis.getOnlyDate();
		// The target-time map takes approved, requested, planned and for-information absences into
		// account.
		Map<DateUtil, Duration> sollStundenMap = getSollStunden(datumVon,
				datumBis,
				true,
				false,
				Arrays.asList(IUrlaub.Zustand.GENEHMIGT, IUrlaub.Zustand.BEANTRAGT,
						IUrlaub.Zustand.GEPLANT, IUrlaub.Zustand.ZURKENNTNIS));

		// The exclusive upper bound is the day after datumBis, which makes datumBis itself part of
		// the count.
		DateUtil bereichEnde = new DateUtil(datumBis.addDay(1));

		double arbeitstage = 0;
		for (DateUtil currentDate = datumVon; bereichEnde.afterDate(currentDate); currentDate = new DateUtil(
				currentDate.addDay(1))) {

			Duration sollAusSchichtplan = getSollAusSchichtplan(currentDate);
			Duration sollStunden = sollStundenMap.get(currentDate);

			if (sollAusSchichtplan != null && sollStunden != null
					&& sollAusSchichtplan.getMinutenAbsolut() != 0) {
				// Days are counted fractionally as target time divided by shift-plan time. For
				// example, 4h target against an 8h shift gives 0.5. Days with no shift plan, no
				// target entry, or zero shift minutes add nothing.
				arbeitstage += 1.0 * sollStunden.div(sollAusSchichtplan);
			}

		}
		return arbeitstage;
	}

	/**
	 * Gibt die CurrentKostenstelle des AV zurück, der aktuell gültig ist
	 */
	public Costcentre getCurrentKostenstelle() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null) {
			return currentWorkcontract.getCostcentreGueltig();
		}

		return null;
	}

	/**
	 * Gibt das Map mit allen Daten zurück.
	 */
	@Override
	public Map<String, Map<Date, Duration>> getKapaDaten(
			boolean arbeitszeitNetto, DateUtil laufzeitStart,
			DateUtil laufzeitEnde, boolean ignoreErledigt, boolean ignoreRuht,
			boolean ignorePlanung, boolean showBuchungspflichtige,
			boolean includePEP) {

		if (!isServer()) {
			return (Map<String, Map<Date, Duration>>) executeOnServer(
					arbeitszeitNetto, laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht,
					ignorePlanung, showBuchungspflichtige, includePEP);

		}

		return KapaDaten.getAuslastungsDaten(this, arbeitszeitNetto,
				laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht,
				ignorePlanung, includePEP);
	}

	/*
	 * Lock, damit ein BalanceDay für einen Tag nicht doppelt angelegt wird
	 */
	private static Object balanceDayCreationLock = new Object();

	public BalanceDay createBalanceDay(DateUtil datum) {
		if (isServer()) {
			// The lock is static, so creation is serialised across all persons. Clearing the cache
			// first lets the lookup see a BalanceDay that another thread created just before this
			// one, so no duplicate row for the same day is inserted.
			synchronized (balanceDayCreationLock) {
				BalanceDay balanceDay = null;
				clearGetAllCacheForClass(BalanceDay.class);
				balanceDay = getBalanceDay(datum);

				if (balanceDay == null) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("person_id", getId());
					map.put("datum", datum);
					balanceDay = (BalanceDay) getObject(createObject(BalanceDay.class, map));
				}

				return balanceDay;
			}

		} else {
			return (BalanceDay) executeOnServer(datum);
		}
	}

	@Override
	public BalanceDay getBalanceDay(DateUtil datum) {
		if (datum == null) {
			return null;
		}

		List<BalanceDay> theList = getAllGreedy(BalanceDay.class,
				"person_id = " + getId() + " and datum = " + sqlDate(datum),
				null);

		if (theList != null && theList.size() > 0) {
			return theList.get(0);
		}

		return null;
	}

	public List<BankVerbindung> getBankVerbindungen() {
		return getLazyList(BankVerbindung.class,
				getDependants(BankVerbindung.class));
	}

	public DateUtil getStartzeitInTeam(Team team,
			boolean onlyArbeitnehmerUeberlassung) {
		List<Workcontract> workContracts = getAllWorkContract();

		DateUtil start = null;

		for (Workcontract workcontract : workContracts) {
			// A contract that is not FLM always counts as Arbeitnehmerüberlassung. An FLM contract
			// counts only if it is flagged as such.
			boolean isArbeitnehmerUeberlassung = !workcontract.isFLM()
					|| workcontract.getIsArbeitnehmerueberlassung();

			// Contracts that carry an absence type are skipped. A contract matches the team either
			// as its working team or as its employing team.
			if (((onlyArbeitnehmerUeberlassung && !isArbeitnehmerUeberlassung)
					|| workcontract.getAbwesenheitsart() != null)
					|| (!team.equals(workcontract.getTeam()) && !team
							.equals(workcontract.getAngestelltTeam()))) {
				continue;
			}

			// Keeps the earliest validFrom among the matching contracts. The result is null if
			// none match.
			if (start == null || start.after(workcontract.getValidFrom())) {
				start = workcontract.getValidFrom();
			}
		}

		return start;
	}

	public DateUtil getEndezeitInTeam(Team team,
			boolean onlyArbeitnehmerUeberlassung) {
		List<Workcontract> workContracts = getAllWorkContract();

		DateUtil ende = null;

		for (Workcontract workcontract : workContracts) {
			boolean isArbeitnehmerUeberlassung = !workcontract.isFLM()
					|| workcontract.getIsArbeitnehmerueberlassung();

			if (((onlyArbeitnehmerUeberlassung && !isArbeitnehmerUeberlassung)
					|| workcontract.getAbwesenheitsart() != null)
					|| (!team.equals(workcontract.getTeam()) && !team
							.equals(workcontract.getAngestelltTeam()))) {
				continue;
			}

			// A single matching contract without an end date makes the stay in the team
			// open-ended. The search stops and the far-future date below is returned.
			if (workcontract.getValidTo() == null) {
				ende = null;
				break;
			}

			if (ende == null || ende.before(workcontract.getValidTo())) {
				ende = workcontract.getValidTo();
			}
		}

		// Long.MAX_VALUE is also returned when no contract matches at all.
		if (ende == null) {
			// Dieses Date kommt echt weit in die Zukunft, hoffentlich wird
			// hier nicht hingebucht
			return new DateUtil(Long.MAX_VALUE);
		}

		return ende;
	}

	public BankVerbindung createAndGetBankkonto(String empfaenger) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("person_id", getId());
		map.put("empfaenger", empfaenger);
		// The first account created for a person becomes the default account.
		if (getBankVerbindungen().isEmpty()) {
			// Ist der Erste eintrag!
			map.put("isdefault", Boolean.TRUE);
		}
		return (BankVerbindung) getObject(createObject(BankVerbindung.class, map));
	}

	public boolean showAZV() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null && currentWorkcontract.isBuchungspflichtig()) {
			return true;
		}

		List<Workcontract> allWorkContract = getAllWorkContract();
		for (Workcontract workcontract : allWorkContract) {
			// Auch Verträge, die vor höchstens einem Monat geendet haben,
			// zählen noch.
			Date offset = new DateUtil(getServerDate()).addMonth(-1);
			// An open-ended contract (validTo null) is not counted by this loop, only by the
			// current-contract check above.
			if (workcontract.isBuchungspflichtig() && workcontract.getValidTo() != null
					&& workcontract.getValidTo().afterDate(offset)) {
				return true;
			}
		}
		return false;
	}

	public boolean showZeitkonto() {
		Workcontract currentWorkcontract = getCurrentWorkcontract();
		if (currentWorkcontract != null && currentWorkcontract.getZeiterfassung()) {
			return true;
		}

		List<Workcontract> allWorkContract = getAllWorkContract();
		for (Workcontract workcontract : allWorkContract) {
			// Auch Verträge, die vor höchstens einem Monat geendet haben,
			// zählen noch.
			Date offset = new DateUtil(getServerDate()).addMonth(-1);
			if (workcontract.getZeiterfassung() && workcontract.getValidTo() != null
					&& workcontract.getValidTo().afterDate(offset)) {
				return true;
			}
		}

		return false;
	}

	public void removeTimeBoookings(DateUtil holeAbDatum) {
		if (!isServer()) {
			executeOnServer(holeAbDatum);
		} else {
			List<TimeBooking> list = getTimeBoookings(holeAbDatum, null);
			for (TimeBooking booking : list) {
				// Bookings that come from the Außendiensttool are kept. All other bookings from
				// holeAbDatum onward are removed.
				if (!booking.getAussendiensttool()) {
					booking.removeFromSystem();
				}
			}
		}
	}

	public void removeBalanceDays(DateUtil holeAbDatum) {
		if (!isServer()) {
			executeOnServer(holeAbDatum);
		} else {
			List<BalanceDay> list = getBalanceDay(holeAbDatum, null);
			for (BalanceDay balanceDay : list) {
				balanceDay.removeFromSystem();
			}
		}
	}

	@SuppressWarnings("unchecked")
	public List<List> getSummary(DateUtil start, DateUtil ende,
			boolean createToolTips) {
		if (!isServer()) {
			return (List<List>) executeOnServer(start, ende,
					createToolTips);
		}

		List<List> ret = new ArrayList<List>();

		// WICHTIG: (start) und (ende) sind nur das Startdatum, wie
		// nachher der Zeitraum-Durchlauf verfährt, muss aber Tage und
		// Wochenenden usw. prüfen, deshalb wird dies hier vorbereitet
		Calendar cal = Calendar.getInstance();
		// Only minutes, seconds and milliseconds are cleared here. The hour is removed later by
		// makeOnlyDate inside the loop.
		cal.setTime(start);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// time = erster Tag im Zeitraum
		DateUtil time = new DateUtil(cal.getTime());
		// zur schnelleren Berechnung mittels Wochentags
		int wochenTagNummer = cal.get(Calendar.DAY_OF_WEEK);

		// ende wird auf den nächsten Tag, 12:00 Uhr gesetzt
		cal.setTime(ende);
		// The end date is moved to the following day at 12:00, and then one more day is added. For
		// an end of the 10th, the result is the 12th at 12:00. The loop runs while time is not
		// after that instant, so the 12th at 00:00 is still included.
		cal.set(Calendar.HOUR_OF_DAY, 12);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		cal.add(Calendar.DATE, 1);
		ende = new DateUtil(cal.getTime());

		DateUtil tmpende = new DateUtil(ende);
		ende = tmpende.addDay(1);

		Map<DateUtil, Duration> sollStundenMap = getSollStunden(start, ende,
				false, false, Collections.<IUrlaub.Zustand> emptyList());

		Map<DateUtil, List<Urlaub>> urlaube = new HashMap<DateUtil, List<Urlaub>>();
		List<Urlaub> urlaubeParent = getUrlaube(start, ende);
		for (Urlaub u : urlaubeParent) {
			DateUtil current = new DateUtil(u.getDatumVon());
			while (!current.afterDate(u.getDatumBis())) {
				// Keys must be date-only so that the lookup with the truncated "time" in the loop
				// finds them. One holiday entry is listed under every day from its start to its
				// end inclusive.
				current.makeOnlyDate();
				List<Urlaub> list = (List<Urlaub>) urlaube.get(current);
				if (list == null) {
					list = new LinkedList<Urlaub>();
				}

				list.add(u);
				urlaube.put(current, list);
				current = current.addDay(1);
			}
		}

		while (!time.after(ende)) {

			time.makeOnlyDate();// abschneiden
			List entry = new LinkedList();

			int dayType = getDayType(time);
			IUrlaub.Zustand zustand = IUrlaub.Zustand.getByOrdinal(dayType);

			Location location = getLocationAtDate(time);
			int wochenendTag1, wochenendTag2;

			if (location != null) {
				wochenendTag1 = location.getWochenendTag1(time);
			} else {
				// Without a location, Saturday and Sunday are used as the weekend days.
				wochenendTag1 = Calendar.SATURDAY;
			}

			boolean isSamstag = wochenendTag1 == wochenTagNummer % 8;

			if (location != null) {
				wochenendTag2 = location.getWochenendTag2(time);
			} else {
				wochenendTag2 = Calendar.SUNDAY;
			}

			boolean isSonntag = wochenendTag2 == wochenTagNummer % 8;

			List<Urlaub> abwesenheitenGleitzeit = getAbwesenheitenGleitzeit(time);

			String holidayName = "";

			// The holiday name is only looked up for these day types and absence states. On all
			// other days it stays an empty string.
			if (dayType == 13
					|| zustand == IUrlaub.Zustand.GEPLANT
					|| zustand == IUrlaub.Zustand.ABGELEHNT
					|| zustand == IUrlaub.Zustand.BEANTRAGT
					|| zustand == IUrlaub.Zustand.GENEHMIGT
					|| zustand == IUrlaub.Zustand.ZURKENNTNIS
					|| dayType == 18) {
				holidayName = getHolidayName(time);
			}
			List<List> urlaubeList = null;
			List<Urlaub> urlaubeAtDay = (List<Urlaub>) urlaube.get(time);

			if (urlaubeAtDay != null && !urlaubeAtDay.isEmpty()) {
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

			String projektToolTip = null;

			if (createToolTips) {
				projektToolTip = getProjektToolTipForDay(time);
			}

			Duration sollStunden = (Duration) sollStundenMap.get(time);

			IUrlaubAusnahme urlaubAusnahme = getUrlaubAusnahme(time);
			ISollzeitAusnahme sollzeitAusnahme = getSollzeitAusnahme(time);

			// The order of these entries is positional and fixed. Index 0 is dayType and index 13
			// is sollzeitAusnahme, so callers read the values by index. Inserting or reordering
			// entries shifts every later index.
			entry.add(dayType);
			entry.add(isSamstag);
			entry.add(isSonntag);
			entry.add(abwesenheitenGleitzeit);
			entry.add(holidayName);

			entry.add(urlaubeList);
			entry.add(workContract);
			entry.add(location);
			entry.add(xBankholidayLocation);
			entry.add(projektToolTip);
			entry.add(sollStunden);
			entry.add(urlaubAusnahme);
			entry.add(brueckentag);
			entry.add(sollzeitAusnahme);

			// Tag zur Ergebnisliste hinzufügen
			ret.add(entry);

			// nächster Tag und entsprechender z.B. Wochentag
			wochenTagNummer += 1;
			// Keeps the weekday counter in the Calendar range 1..7. For example, Saturday 7
			// becomes 8 and then ((8-1)%7)+1 = 1, which is Sunday. Because the value never exceeds
			// 7, the "% 8" used in the weekend checks leaves it unchanged.
			wochenTagNummer = (((wochenTagNummer - 1) % 7) + 1);

			time = time.addDay(1);
		}

		return ret;
	}

	private static final DateFormat dateFormat = DateFormat
			.getDateInstance(DateFormat.MEDIUM);

	private String getProjektToolTipForDay(Date date) {
		String ret = null;
		List<IAbstractBuchbareAPZuordnung> alleProjekte = new LinkedList<IAbstractBuchbareAPZuordnung>();

		List<APZuordnungPerson> allArbeitspaketePersonalvermittlung = getAllArbeitspaketePersonalvermittlung(date);

		// Combines the person's own work-package assignments with those of the current team.
		// Either source may be null and is then skipped.
		if (allArbeitspaketePersonalvermittlung != null) {
			alleProjekte.addAll(allArbeitspaketePersonalvermittlung);
		}

		if (getTeam() != null) {
			List<APZuordnungTeam> alleTeamArbeitspakete = getTeam()
					.getAPZuordnungen(date);

			if (alleTeamArbeitspakete != null) {
				alleProjekte.addAll(alleTeamArbeitspakete);
			}
		}

		if (alleProjekte != null && alleProjekte.size() > 0) {
			ret = "<br><strong>Projekte:</strong>";

			for (IAbstractBuchbareAPZuordnung abstractBuchbareAPZuordnung : alleProjekte) {
				Arbeitspaket arbeitspaket = abstractBuchbareAPZuordnung
						.getArbeitspaket();
				DateUtil realDatumStart = abstractBuchbareAPZuordnung
						.getRealDatumStart();
				DateUtil realDatumEnde = abstractBuchbareAPZuordnung
						.getRealDatumEnde();

				ProjektElement rootElement = arbeitspaket.getRootObject();

				SDBeleg beleg = rootElement.getRootSDBeleg();

				Company company = null;

				if (beleg != null) {
					company = beleg.getCompany();
				}

				// Each line is an HTML fragment in the form "<br>name (start-end) fr company". It
				// shows "?" when the root element has no SD document or the document has no
				// company.
				ret += "<br>"
						+ arbeitspaket.getNameWithStrukturHinten()
						+ " ("
						+ dateFormat.format(realDatumStart)
						+ "-"
						+ dateFormat.format(realDatumEnde) + ") fr "
						+ (company != null ? company.getName() : "?");
			}
		}

		return ret;
	}

	@SuppressWarnings("unchecked")
	public List<List> getSummaryKW(DateUtil start, DateUtil ende, Locale locale) {

		if (!isServer()) {
			return (List<List>) executeOnServer(start, ende, locale);
		}

		List<List> ret = new ArrayList<List>();

		// The range is widened to whole calendar weeks according to the locale's first day of the
		// week.
		DateUtil time = start.getErsterTagInKW(locale);

		DateUtil tmpende = ende.getLetzterTagInKW(locale);
		// One day past the last day of the final week is added, so the loop includes that week's
		// start.
		ende = tmpende.addDay(1);

		while (!time.after(ende)) {
			time.makeOnlyDate();

			ret.add(new KwImJahr(this, time, locale).getObjectAsList());
			// One row per calendar week, stepping seven days from the week start.
			time = time.addDay(7);
		}

		return ret;
	}

	public void removeBalanceMonths(DateUtil holeAbDatum) {
		if (!isServer()) {
			executeOnServer(holeAbDatum);
		} else {
			// Removes the balance months starting with the year and month of holeAbDatum, using
			// the filter values passed to getBalanceMonth.
			List<BalanceMonth> list = getBalanceMonth(Integer.valueOf(holeAbDatum.getYear()),
					Integer.valueOf(holeAbDatum.getMonth()), null, null);
			if (list != null) {
				for (BalanceMonth item : list) {
					item.removeFromSystem();
				}
			}
		}
	}

	public void removeManuelleBuchungen(DateUtil holeAbDatum) {
		if (!isServer()) {
			executeOnServer(holeAbDatum);
		} else {
			List<ManuelleBuchung> list = getManuelleBuchungen(holeAbDatum, null);
			if (list != null) {
				for (ManuelleBuchung item : list) {
					item.removeFromSystem();
				}
			}
		}
	}

	public void removeUrlaub(DateUtil holeAbDatum, Person akteur) {
		if (!isServer()) {
			executeOnServer(holeAbDatum, akteur);
		} else {
			// Abwesenheiten der Art "in Angebot" bleiben erhalten
			AbwesenheitsartAnTag abwesenheitsartAnTag = getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
					AbwesenheitsartAnTag.IN_ANGEBOT);
			List<Urlaub> list = getUrlaube(holeAbDatum, null);
			if (list != null) {
				for (Urlaub item : list) {
					// Absences of the type "in Angebot" survive. All others are removed together
					// with their workflow, in the name of akteur.
					if (!abwesenheitsartAnTag.equals(item.getAbwesenheitsartAnTag())) {
						item.removeUrlaubAndWorkflow(akteur, 1);
					}
				}
			}
		}
	}

	public Map<DateUtil, Duration> getZuverbuchendeStunden(Date von, Date bis) {
		// A null third argument is passed for the remaining parameter.
		return getZuverbuchendeStunden(von, bis, null);
	}

	private DateUtil heute;
	public Boolean heuteAbwesend;

}
