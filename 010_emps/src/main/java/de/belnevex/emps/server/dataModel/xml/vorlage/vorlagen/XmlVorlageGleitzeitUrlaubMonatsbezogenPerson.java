/*
 * Builds the XML for a printable report of one person's flexitime balance, remaining leave and
 * extra hours, month by month over a period. fillDocument checks the calling object, then init
 * stores the period and the extra-hours flag in the fields, addKopfdaten writes them into a
 * header, and addPerson walks from the start month to the end month. For each month addPerson
 * writes a balance tag, a remaining-leave tag and an extra-hours tag. Each time it reaches month 0
 * it also collects that year's carried-over leave and status, and these are written after all the
 * monthly tags. init must run before addKopfdaten and addPerson, because both read the fields it
 * sets; the team subclass reuses all three methods.
 */
package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.XBalanceMonthStundenkonto;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsHistory;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen.hilfsklassen.HelperObjectToXmlMaker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Erzeugt einen XML-String mit den Gleitzeitstaenden und offenen Urlaubstagen
 * einer Person als Grundlage für einen HTML-/PDF-Druck
 */
public class XmlVorlageGleitzeitUrlaubMonatsbezogenPerson extends
		AbstractXmlVorlage {

	/**
	 * Period bounds. Months run from 0 to 11, as the wrap in addPerson shows, and -1 marks a bound
	 * that was not given.
	 */
	private int vonJahr;
	private int bisJahr;
	private int vonMonat;
	private int bisMonat;
	/**
	 * Set when the parameter criterion contains the text mehrarbeit. It only goes into the header;
	 * addPerson writes the extra-hours tags whatever its value.
	 */
	private boolean mehrarbeit;

	public XmlVorlageGleitzeitUrlaubMonatsbezogenPerson(Person loggedOnUser)
			throws ParserConfigurationException {
		super(loggedOnUser);
	}

	/**
	 * Diese Methode befuellt das XmlDocument in dieser Klasse
	 * 
	 * @throws Exception
	 *             ClassCastException bzw. Allgemeine Exception, wenn beim Bauen
	 *             des Xmls etwas schief geht
	 */
	@Override
	public void fillDocument() throws Exception {
		// The check comes before init, so a wrong calling object fails before any field or tag is
		// touched.
		if (!(getAufrufObjekt() instanceof Person)) {
			throw new ClassCastException(
					"Das aufrufObjekt ist keine Person.");
		}
		init();

		Person person = (Person) getAufrufObjekt();

		/* Kopfdaten erzeugen */
		addKopfdaten();

		/* Person mit Urlaubs/Gleitzeitstand */
		addPerson(person);
	}
	
	/**
	 * Reads the period from the criteria map: start and end year, start and end month, and a
	 * parameter string. A missing year or month is taken from the other bound, so giving only one
	 * year yields a period of a single year.
	 */
	protected void init() {
		Map<Integer, Object> kriteriumMap = getKriteriumMap();

		vonJahr = -1;
		bisJahr = -1;
		vonMonat = -1;
		bisMonat = -1;
		mehrarbeit = false;

		if (kriteriumMap != null) {
			if (kriteriumMap.get(XmlVorlage.KRITERIUM_VON_JAHR) != null) {
				vonJahr = (Integer) kriteriumMap.get(XmlVorlage.KRITERIUM_VON_JAHR);
			}
			if (kriteriumMap.get(XmlVorlage.KRITERIUM_BIS_JAHR) != null) {
				bisJahr = (Integer) kriteriumMap.get(XmlVorlage.KRITERIUM_BIS_JAHR);
			}
			if (kriteriumMap.get(XmlVorlage.KRITERIUM_VON_MONAT) != null) {
				vonMonat = (Integer) kriteriumMap.get(XmlVorlage.KRITERIUM_VON_MONAT);
			}
			if (kriteriumMap.get(XmlVorlage.KRITERIUM_BIS_MONAT) != null) {
				bisMonat = (Integer) kriteriumMap.get(XmlVorlage.KRITERIUM_BIS_MONAT);
			}
			
			if (kriteriumMap.get(XmlVorlage.KRITERIUM_PARAMETER) != null && kriteriumMap.get(XmlVorlage.KRITERIUM_PARAMETER) instanceof String) {
				String parameter = (String)kriteriumMap.get(XmlVorlage.KRITERIUM_PARAMETER);
				if (parameter.contains("mehrarbeit")) {
					mehrarbeit = true;
				}
			}
			
		}

		// If both values of a pair are missing, both stay -1, and addPerson then writes nothing
		// for the person.
		if (bisJahr == -1) {
			bisJahr = vonJahr;
		}
		if (vonJahr == -1) {
			vonJahr = bisJahr;
		}
		if (bisMonat == -1) {
			bisMonat = vonMonat;
		}
		if (vonMonat == -1) {
			vonMonat = bisMonat;
		}
		
		setFromDate(DateUtil.getErsteTagImMonat(vonJahr, vonMonat));
		setToDate(DateUtil.getLetzteTagImMonat(bisJahr, bisMonat));
	}

	@Override
	public void addTranslations() {
		Translator translator = getTranslator();
		// Without a translator, no translations element is written at all.
		if(translator == null) {
			return;
		}
		
		// Each translated tag pairs the German text, used as key, with its translation, used as
		// value.
		insertTag("translations", true);
		insertTag("translated", true);
		addAttribute("key", "Stand: %1s");
		addAttribute("value", translator.translate("Stand: %1s"), true);

		insertTag("translated", true);
		addAttribute("key", "Seite %1s von %2s");
		addAttribute("value", translator.translate("Seite %1s von %2s"),
				true);

		insertTag("translated", true);
		addAttribute("key",
				"Gleitzeitstand und Urlaubsstand (Zeitraum: %3s - %4s)");
		addAttribute("value", translator
				.translate("Gleitzeitstand und Urlaubsstand (Zeitraum: %3s - %4s)"), true);

		insertTag("translated", true);
		addAttribute("key", "Gleitzeitstand und Urlaubsstand"); 
		addAttribute("value", translator
				.translate("Gleitzeitstand und Urlaubsstand"), true);

		insertTag("translated", true);
		addAttribute("key", "Gleitzeitstand"); 
		addAttribute("value", translator
				.translate("Gleitzeitstand"), true);

		insertTag("translated", true);
		addAttribute("key", "Urlaubsstand");
		addAttribute("value", translator
				.translate("Urlaubsstand"), true);

		insertTag("translated", true);
		addAttribute("key", "Mehrarbeit");
		addAttribute("value", translator.translate("Mehrarbeit"),
				true);

		insertTag("translated", true);
		addAttribute("key", "Datum");
		addAttribute("value", translator.translate("Datum"),
				true);

		insertTag("translated", true);
		addAttribute("key", "Name");
		addAttribute("value", translator.translate("Name"),
				true);

		insertTag("translated", true);
		addAttribute("key", "Summe");
		addAttribute("value", translator.translate("Summe"),
				true);

		insertTag("translated", true);
		addAttribute("key", "Bemerkung");
		addAttribute("value", translator.translate("Bemerkung"),
				true);

		insertTag("translated", true);
		addAttribute("key", "Resturlaub");
		addAttribute("value", translator.translate("Resturlaub"),
				true);

		insertTag("translated", true);
		addAttribute("key", "Status");
		addAttribute("value", translator.translate("Status"),
				true);

		insertTag("translated", true);
		addAttribute("key", "manuell");
		addAttribute("value", translator.translate("manuell"),
				true);

		insertTag("translated", true);
		addAttribute("key", "automatisch");
		addAttribute("value", translator.translate("automatisch"),
				true);
		
		setTagZeigerAufParent();
	}
	
	protected void addKopfdaten(){
		// Basis aufbauen
		insertTag("header", true);
		// These are the values after the fallbacks in init, so a missing end year is shown as the
		// start year.
		addAttribute("from_year", changeToString(vonJahr));
		addAttribute("to_year", changeToString(bisJahr));
		addAttribute("from_month", changeToString(vonMonat));
		addAttribute("to_month", changeToString(bisMonat));
		insertTag("creation_date", changeToMilliseconds(new Date()), true);
		addAttribute("unit", "milliseconds", true);
		// Unlike the other header tags, this one is inserted without the true flag.
		insertTag("TAG_MEHRARBEIT_ANZEIGEN", changeToString(mehrarbeit));
		setTagZeigerAufParent();
	}

	/**
	 * Fuegt die Person mit ihrem Gleitzeitstand und ihren offenen
	 * Urlaubsinformationen zum XmlBaum hinzu.
	 * 
	 * @param person
	 *            Die entsprechende Person
	 */
	protected void addPerson(Person person) {
		// A bound that is still -1 means no usable period was given. The person then gets no tags
		// at all, not even the person basics.
		if (vonJahr == -1 || bisJahr == -1 || vonMonat == -1
				|| bisMonat == -1) {
			return;
		}

		int monat = vonMonat;
		int jahr = vonJahr;
		boolean ende = false;
		
		// Each entry holds the status, the carried-over leave and the year at indexes 0, 1 and 2.
		// The entries are collected here and written only after all months.
		List<List<Object>> resturlaubUndStatusList = new ArrayList<List<Object>>();
		
		HelperObjectToXmlMaker objectToXmlMaker = HelperObjectToXmlMaker.getInstance();
		objectToXmlMaker.addPersonBasics(this, false, person);
		// This call is opened with true and pairs with the last setTagZeigerAufParent of this
		// method, so all monthly tags are written below it.
		objectToXmlMaker.addTeamBasics(this, true, person.getCurrentEinsatzTeam());
		
		while (!ende) {
			// Only a visited month 0 adds an entry, so a period that starts mid-year gets no entry
			// for its first year. For example, 10/2020 to 1/2021 yields one entry, for 2021.
			if (monat == 0) {
				// hier Resturlaub mit Status
				List<Object> list = new ArrayList<Object>(
						getResturlaubUndStatus(person, jahr));
				list.add(jahr);
				resturlaubUndStatusList.add(list);
			}
			// Monatssaldo
			Monatszeitbuchungen monatsZeitbuchung = new Monatszeitbuchungen(
					person, jahr, monat);
			Duration saldoMitVergangenheit = monatsZeitbuchung
					.getSaldoMitVergangenheit();
			// A month without a balance is written as 0.0 rather than left out, so every visited
			// month has exactly one balance tag.
			if (saldoMitVergangenheit != null) {
				insertTag(
						"TAG_SALDO_IM_MONAT",
						roundToTwoPosAfterDecimalPoint(saldoMitVergangenheit
								.getStundenDezimal()), true);
			} else {
				insertTag("TAG_SALDO_IM_MONAT", "0.0", true);
			}
			addAttribute("month", changeToString(monat));
			addAttribute("year", changeToString(jahr));

			setTagZeigerAufParent();

			// Resturlaub
			DateUtil ersteTagImMonat = DateUtil.getErsteTagImMonat(jahr, monat);
			// This is the leave still open at the end of this month, measured from its first day.
			insertTag("holiday", changeToString(getUrlaubsTage(getServer(), ersteTagImMonat, person)),
					true);
			addAttribute("month", changeToString(monat));
			addAttribute("year", changeToString(jahr));

			setTagZeigerAufParent();
			
			// Mehrarbeit
			Stundenkonto stundenkonto = null;
			List<Stundenkonto> stundenkontos = getServer().getStundenkontos();
			// The MEHRZEIT hour account is the one shown as extra hours. If
			// several match, the last one in the list wins.
			for (Stundenkonto stundenkontoTemp : stundenkontos) {
				if (stundenkontoTemp != null 
						&& stundenkontoTemp.getJavaConstant() != null 
						&& stundenkontoTemp.getJavaConstant().equals(Stundenkonto.MEHRZEIT)) {
					// wir haben unser gesuchtes Stundenkonto gefunden
					stundenkonto = stundenkontoTemp;
				}
			}
			Duration minutenAsDuration = null;
			BalanceMonth balanceMonth = monatsZeitbuchung.getBalanceMonth();
			if (stundenkonto != null && balanceMonth != null) {
				XBalanceMonthStundenkonto xBalanceMonthStundenkonto = balanceMonth.getXBalanceMonthStundenkonto(stundenkonto);
				if (xBalanceMonthStundenkonto != null) {
					minutenAsDuration = xBalanceMonthStundenkonto.getMinutenAsDuration();
				}
			}
			// A missing hour account, month balance or account entry all give 0.0, just as a
			// missing balance does above.
			if (minutenAsDuration != null) {
				insertTag("TAG_MEHRARBEIT", roundToTwoPosAfterDecimalPoint(minutenAsDuration.getStundenDezimal()), true);
				addAttribute("month", changeToString(monat));
				addAttribute("year", changeToString(jahr));
				setTagZeigerAufParent();
			} else {
				insertTag("TAG_MEHRARBEIT", "0.0", true);
				addAttribute("month", changeToString(monat));
				addAttribute("year", changeToString(jahr));
				setTagZeigerAufParent();
			}
			// Hochzaehlen
			monat++;
			if (monat > 11) {
				jahr++;
				monat = 0;
			}
			if (monat > bisMonat
					&& jahr >= bisJahr) {
				ende = true;
			} else if (jahr > bisJahr) {
				ende = true;
			}

		}
		
		// Written after every monthly tag, one group per visited month 0. Index 2 holds the year
		// that addPerson appended.
		for (List<Object> tempList : resturlaubUndStatusList) {
			insertTag("TAG_RESTURLAUB_UND_STATUS", true);
			insertTag("year", changeToString((Integer)tempList.get(2)));
			insertTag("TAG_STATUS", changeToString((String)tempList.get(0)));
			insertTag("TAG_RESTURLAUB", changeToString((Double)tempList.get(1)));
			setTagZeigerAufParent();
		}
		
		setTagZeigerAufParent();
	}
	
	/**
	 * Berechnet den Resturlaub bis zum Ende des Monats.
	 * 
	 * @param ersteTagImMonat
	 *            Der erste Tag des Monats
	 * @return die noch offenen Urlaubstage
	 */
	private double getUrlaubsTage(DataServer dataServer, DateUtil ersteTagImMonat, Person person) {
		UrlaubsHistory urlaubsHistory = person
				.getUrlaubsHistory(ersteTagImMonat.getYear());
		// Without a leave history for the month's year, the remaining leave is 0.0.
		if (urlaubsHistory == null) {
			return 0.0;
		}

		DateUtil letzterTagImMonat = ersteTagImMonat.getLetzterTagImMonat();

		Double urlaubGesamt = urlaubsHistory.getUrlaubGesamt();
		if (urlaubGesamt == null) {
			urlaubGesamt = 0.0;
		}

		DateUtil resturlaubGenommenBis = urlaubsHistory
				.getResturlaubGenommenBis();
		// Expired carry-over is deducted only from the month whose last day is on or after the
		// take-by date. For example, with a total of 30, 2 days expired and a take-by date in
		// March, February starts from 30 and April from 28.
		if (resturlaubGenommenBis != null
				&& !letzterTagImMonat.beforeDate(resturlaubGenommenBis)) {
			urlaubGesamt -= urlaubsHistory.getResturlaubVerfallen();
		}

		double anzahlUrlaubstageBisDatum = urlaubsHistory
				.getAnzahlUrlaubstageBisDatum(letzterTagImMonat);

		// Leave taken up to the month's last day is subtracted, so 28 with 10 days taken gives 18.
		return urlaubGesamt - anzahlUrlaubstageBisDatum;
	}
	
	private List<Object> getResturlaubUndStatus(Person person, int year){
		UrlaubsHistory urlaubsHistory = person.getUrlaubsHistory(year);
		String status;
		Double resturlaub;
		// Without a history both values stay null, but the list still gets two entries, so
		// addPerson can put the year at index 2.
		if (urlaubsHistory == null) {
			status = null;
			resturlaub = null;
		} else {
			resturlaub = urlaubsHistory.getResturlaubAusVorjahr();
			if (resturlaub == null) {
				resturlaub = 0.0;
			}
			UrlaubsHistory urlaubsHistoryVorjahr = person
					.getUrlaubsHistory(year - 1);

			double resturlaubBerechnet;
			if (urlaubsHistoryVorjahr == null) {
				resturlaubBerechnet = 0.0;
			} else {
				resturlaubBerechnet = urlaubsHistoryVorjahr.getResturlaub();
			}

			// The Double is unboxed, so this compares values. A stored carry-over of 5.0 against
			// 3.5 left over from the previous year gives manuell, while equal values give
			// automatisch. With no previous-year history, any non-zero carry-over counts as
			// manuell.
			boolean statusManuell = resturlaubBerechnet != resturlaub;

			if (statusManuell) {
				status = StringUtils.translate("manuell");
			} else {
				status = StringUtils.translate("automatisch");
			}
		}
		// The order is fixed: addPerson casts index 0 to String and index 1 to Double.
		List<Object> list = new ArrayList<Object>();
		list.add(status);
		list.add(resturlaub);
		return list;
	}

}
