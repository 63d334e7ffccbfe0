/*
 * Represents one calendar day for one person and supplies what calendar renderers show: absences,
 * weekend flags, holiday, bridge day, target time, exceptions and an HTML title. Values either
 * arrive prefilled through the full constructor, as BereichTage supplies them from the person's
 * summary, or are fetched from the person on first access and cached. A flag for each value keeps
 * a null result from being queried again. The two other constructors build a day for an empty
 * calendar cell or a weekday heading, where only date and weekday number are set up front.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import de.belnevex.adm_base.bean.ISollzeitAusnahme;
import de.belnevex.adm_base.bean.IUrlaubAusnahme;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.renderer.JxTableRenderer;
import de.belnevex.emps.base.ui.renderer.KalenderRenderer;
import de.belnevex.emps.server.dataModel.Brueckentage;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public class TagImJahr {

	/**
	 * Default-locale formatter used in getName for holiday valuations other than 1 and 0.5.
	 */
	private static final NumberFormat NUMBER_FORMAT = DecimalFormat.getInstance();

	private String wochentag;
	private final int wochentagNummer;

	private static DateFormat dformat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private static DateFormat wformat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM);

	/**
	 * Pattern E gives the short weekday name in the default locale; only the weekday constructor
	 * uses it.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("E");

	private boolean selectionForBereichsauswahl = false;

	/**
	 * Null means not yet fetched; getDayType then asks the person once.
	 */
	Integer dayType = null;
	private Boolean isSamstag;
	private Boolean isSonntag;

	private final DateUtil date;
	private final Person person;

	/**
	 * Rows of [Urlaub, days of the absence, days within the year of date], as built by
	 * getUrlaubsdaten, or null when there are none.
	 */
	private List<List> urlaube;

	/**
	 * Each ...Initialized or ...Valid flag records that the paired field was already looked up, so
	 * a null result is not fetched again.
	 */
	private boolean urlaubInitialized = false;

	private Workcontract workContract = null;

	private Location location;

	private boolean locationInitialized = false;

	private XBankholidayLocation xBankholidayLocation;

	private boolean xBankholidayLocationInitialized = false;

	private String projektToolTip;

	private boolean sollzeitValid = false;

	private Duration sollzeit;

	private IUrlaubAusnahme urlaubAusnahme;

	private boolean urlaubAusnahmeValid = false;
	private final LauncherInterface launcher;
	private Brueckentage brueckentag;
	private boolean brueckentagInitialized = false;
	private ISollzeitAusnahme sollzeitAusnahme;
	private boolean sollzeitAusnahmeValid = false;

	/**
	 * Ist in einem Kalender eine leere Zelle, stellt diese Zelle ein Datum dar
	 * an dem keine Person vorhanden ist.
	 *
	 * In diesem Fall muessen nur die noetigen Daten (wie Datum) gesetzt werden
	 *
	 * @param launcher
	 * @param p
	 * @param dateUtil
	 */
	public TagImJahr(final LauncherInterface launcher,final Person p, final DateUtil dateUtil) {
		this.launcher = launcher;
		this.person = p;
		this.date = dateUtil;

		// Only date and weekday number are set; the remaining values are looked up lazily when a
		// getter needs them.
		int wNr = date.getDayOfWeek();

		this.wochentagNummer = wNr;
	}

	/**
	 * Der eigentliche Konstruktor.
	 *
	 * Die Person darf nicht null sein. Das date darf nicht null sein
	 *
	 * @param launcher
	 * @param p
	 * @param date
	 */
	public TagImJahr(final LauncherInterface launcher, final Person p, final DateUtil date, int dayType, boolean isSamstag, boolean isSonntag, List<List> urlaube, Workcontract workContract, Location location, XBankholidayLocation xBankholidayLocation, String projektToolTip, Duration sollZeit, UrlaubAusnahme urlaubAushanme, Brueckentage brueckentag, SollzeitAusnahme sollzeitAusnahme) {
		this.launcher = launcher;
		person = p;
		this.date = date;
		this.projektToolTip = projektToolTip;

		int wNr = date.getDayOfWeek();

		wochentagNummer = wNr;

		// Primitive arguments are boxed here, so dayType, isSamstag and isSonntag are never null
		// and the person lookups in their getters are skipped.
		this.dayType = dayType;


		this.isSamstag = isSamstag;
		this.isSonntag = isSonntag;

		this.urlaube = urlaube;
		urlaubInitialized = true;

		// workContract has no flag, so a null passed here is fetched again by getWorkcontract.
		this.workContract = workContract;
		// The flag is set even when location is null, so getLocation will never query the person
		// for this day.
		locationInitialized = true;
		this.location = location;

		this.xBankholidayLocation = xBankholidayLocation;
		xBankholidayLocationInitialized = true;

		this.brueckentag = brueckentag;
		brueckentagInitialized = true;


		//Sollzeit
		this.sollzeit = sollZeit;
		// Marking the value valid keeps a null passed in as null; the getter will not ask the
		// person instead.
		sollzeitValid = true;

		//UrlaubAusnahme
		this.urlaubAusnahme = urlaubAushanme;
		urlaubAusnahmeValid = true;
		
		//SollzeitAusnahme
		this.sollzeitAusnahme = sollzeitAusnahme;
		sollzeitAusnahmeValid = true;
	}

	/**
	 * Konstruktor fuer einen Wochentag.
	 *
	 * @param p
	 * @param wochentagNr
	 */
	public TagImJahr(final LauncherInterface launcher, final Person p, final int wochentagNr) {
		this.launcher = launcher;
		person = p;
		wochentagNummer = wochentagNr;

		Calendar calendar = Calendar.getInstance();
		// Moves to that weekday within the calendar week containing the current date, so the
		// stored date depends on when the object is built.
		calendar.set(Calendar.DAY_OF_WEEK, wochentagNr);
		// Beim Bestimmen des Wochentages wird der Rest geloescht
		calendar.clear(Calendar.HOUR_OF_DAY);
		calendar.clear(Calendar.SECOND);
		calendar.clear(Calendar.MINUTE);

		date = new DateUtil(calendar.getTime()).getOnlyDate();

		wochentag = sdf.format(calendar.getTime());
	}

	public List<List> getAbwesenheitsListe() {
		if(!urlaubInitialized) {
			// Without a person, nothing is fetched and null is returned.
			if(person != null) {
				urlaubInitialized = true;
				urlaube = getUrlaubsdaten(person.getUrlaube(getDate()), getDate());
			}
		}
		return urlaube;
	}

	/**
	 * Returns null, not an empty list, when urlaube is empty; otherwise it returns one row per
	 * absence.
	 */
	public static List<List> getUrlaubsdaten(List<Urlaub> urlaube, DateUtil date) {
		List<List> ret = null;

		for (Urlaub urlaub : urlaube) {
			if(ret == null) {
				ret = new LinkedList<List>();
			}
			List l = new ArrayList();
			//0 urlaub
			l.add(urlaub);
			//1 urlaubInTage
			l.add(urlaub.getUrlaubInTage(true));
			//2 urlaubImJahr
			l.add(urlaub.getUrlaubInTage(date, true));
			ret.add(l);
		}
		return ret;
	}

	public List<Urlaub> getAbwesenheit() {
		// Extracts the Urlaub objects from the cached rows and returns null when there are none,
		// so callers must check for null.
		List<List> abwesenheitsListe = getAbwesenheitsListe();

		if(abwesenheitsListe != null && !abwesenheitsListe.isEmpty()) {
			List<Urlaub> ret = new LinkedList<Urlaub>();
			for (List l : abwesenheitsListe) {
				ret.add((Urlaub)l.get(0));
			}
			return ret;
		}
		return null;
	}

	/**
	 * @return the wochentagNummer
	 */
	public int getColumn() {
		return wochentagNummer;
	}

	public DateUtil getDate() {
		return date;
	}

	private int getDayType() {
		// A missing person yields 0, which matches neither of the day types tested in
		// isBrueckentag and isFeiertag.
		if(person == null) {
			return 0;
		}
		if(dayType == null) {
			dayType = person.getDayType(getDate());
		}
		return dayType;
	}

	public XBankholidayLocation getFeierTag() {
		// Looks up the location itself rather than through getLocation, and leaves the holiday
		// null when the person has no location on that day.
		if(xBankholidayLocation == null && !xBankholidayLocationInitialized) {
			xBankholidayLocationInitialized = true;
			Location location = person.getLocationAtDate(date);
			if(location!= null)
				xBankholidayLocation = location.getXBankholidayLocation(getDate());
		}
		return xBankholidayLocation;
	}

	public String getName() {
		// Builds an HTML fragment without the html wrapper; bold tags are opened and closed around
		// each part.
		String ret = "<b>";
		// Compares day-only timestamps, so the today label appears only when the server date falls
		// on this day.
		if(launcher.getDataserver().getServerDate().getOnlyDate().getTime() == getOnlyDate().getTime()) {
			ret += launcher.getTranslator().translate(KalenderRenderer.STRING_HEUTE) + "<br>";
		}
		// Uses the location field directly, so holiday and bridge-day lines appear only when the
		// location came from the full constructor or was already loaded by getLocation.
		if(location != null) {
			XBankholidayLocation xBankholidayLocation = getFeierTag();
			if(xBankholidayLocation != null) {
				ret += " " + xBankholidayLocation.getBankHoliday().getName();
				// A valuation of 1.0 adds nothing and 0.5 adds the translated half-day label. Any
				// other value adds its number; for example, 0.25 shows as (0.25) or (0,25),
				// depending on the default locale.
				if(xBankholidayLocation.getValuation() != 1.0) {
					if(xBankholidayLocation.getValuation() == 0.5) {
						ret += "</b> (" + launcher.getTranslator().translate("halbt\u00e4giger Feiertag") + ")<b>";
					} else {
						ret += "</b> (" + NUMBER_FORMAT.format(xBankholidayLocation.getValuation()) + ")<b>";
					}
				}
				ret += "<br>";
			}
		}

		// Adds weekday, long date and calendar week; the bold tag opened at the end is closed on
		// the next line.
		ret += JxTableRenderer.dfTag.format(date) + " " + KalenderRenderer.DATE_FORMAT_LONG.format(date) + "</b> (" + launcher.getTranslator().translate("KW") +" " + KalenderRenderer.dformatKW.format(date) + ")<b>";
		ret += "</b>";

		if(location != null) {
			if(getBrueckentag() != null) {
				ret += "<br>" + launcher.getTranslator().translate("Br\u00fcckentag") + ": " +  getBrueckentag().getName();
				if(getBrueckentag().getDescription() != null) {
					// The description is stripped of HTML before it is embedded.
					ret += "<br>" + StringUtils.entferneHTML(getBrueckentag().getDescription());
				}
			}
		}

		return ret;
	}

	public DateUtil getOnlyDate() {
		// Works on a copy, so the stored date keeps its time part.
		DateUtil only = new DateUtil(getDate());
		only.makeOnlyDate();
		return only;
	}

	public int getDayofMonat() {
		if(date != null) {
			return date.getDayOfMonth();
		}
		// -1 marks a missing date.
		return -1;
	}

	public String getTagInMonat() {
		if(date != null) {
			return date.getDayOfMonth() + "";
		}
		return null;
	}

	public String getWochentag() {
		return wochentag;
	}

	public static boolean hasZustand(AbwesenheitsartAnTag aaat, List<Urlaub> urlaube) {
		if(urlaube != null && aaat != null) {
			for (Urlaub urlaub : urlaube) {
				// Compares by identity, so aaat must be the same instance that the absence
				// references.
				if(urlaub.getAbwesenheitsartAnTag() == aaat) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isAbwesend() {
		// Sums factor times rating percent over absences whose type counts as absence. For
		// example, two entries with factor 0.5 and rating 100 give 1.0 and count as absent, while
		// one entry with factor 1 and rating 50 gives 0.5 and does not.
		double abwesenheitsanteil = 0;
		List<Urlaub> urlaube = getAbwesenheit();
		if(urlaube != null) {

			for (Urlaub urlaub : urlaube) {
				if(urlaub.getAbwesenheitsartAnTag().isAbwesenheit()) {
					abwesenheitsanteil += urlaub.getFaktor() * urlaub.getAbwesenheitsartAnTag().getRating() / 100.0;
				}
			}

			if(abwesenheitsanteil >= 1)
				return true;
		}

		return false;
	}

	public boolean isBrueckentag() {
		// Tagtyp Brueckentag
		if(getDayType() == 17)
			return true;
		return false;
	}

	public boolean isFeiertag() {
		// Tagtyp Feiertag
		if(getDayType() == 13)
			return true;
		return false;
	}

	public boolean isInAngebot() {
		if(person == null) {
			return false;
		}

		// Fetches the absence type by its Java constant, then checks whether any absence on this
		// day references that exact object.
		AbwesenheitsartAnTag aatInAngebot = person.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,AbwesenheitsartAnTag.IN_ANGEBOT);
		return hasZustand(aatInAngebot, getAbwesenheit());
	}

	public boolean isNichtVerfuegbar() {
		if(person == null) {
			return false;
		}
		AbwesenheitsartAnTag aatNichtVerfuegbar = person.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,AbwesenheitsartAnTag.NICHT_VERFUEGBAR);
		return hasZustand(aatNichtVerfuegbar, getAbwesenheit());
	}

	public boolean isSamstag() {
		// A value given to the full constructor wins. Otherwise the person's first weekend day for
		// this date is compared with the weekday number modulo 8.
		if(isSamstag != null){
			return isSamstag;
		}
		if( person != null && person.getWochenendTag1(getDate()) == wochentagNummer%8){
			return true;
		}
		return false;
	}

	public boolean isSelectionForBereichsauswahl() {
		return selectionForBereichsauswahl;
	}

	public boolean isSonntag() {
		// Same rule as isSamstag, using the person's second weekend day.
		if(isSonntag != null){
			return isSonntag;
		}
		if( person != null && person.getWochenendTag2(getDate()) == wochentagNummer%8){
			return true;
		}
		return false;
	}

	public void setSelectionForBereichsauswahl(boolean b) {
		selectionForBereichsauswahl = b;
	}

	@Override
	public String toString() {
		return dformat.format(getDate());
	}

	public boolean hasWorkContract() {
		return getWorkcontract() != null;
	}

	public Workcontract getWorkcontract() {
		// Without a flag, a null contract is requested again on every call.
		if(workContract == null && person != null) {
			workContract = person.getWorkContract(getDate());
		}
		return workContract;
	}

	public Location getLocation() {
		if(location == null && !locationInitialized) {
			// If person or date is missing, the flag stays unset and the lookup is retried on the
			// next call.
			if(person != null && date != null){
				location = person.getLocationAtDate(date);
				locationInitialized = true;
			}
		}
		return location;
	}

	public Duration getSollZeit() {
		if(person == null) {
			return null;
		}
		if(!sollzeitValid ) {
			// Fetched once and cached, including a null result.
			sollzeit = person.getSollStunden(getDate(), true);
			sollzeitValid = true;
		}
		return sollzeit;
	}

	public String getProjektToolTip() {
		return projektToolTip;
	}

	public IUrlaubAusnahme getUrlaubAusnahme() {
		if(person == null) {
			return null;
		}
		if(!urlaubAusnahmeValid) {
			urlaubAusnahme = person.getUrlaubAusnahme(getDate());
			urlaubAusnahmeValid = true;
		}
		return urlaubAusnahme;
	}
	public ISollzeitAusnahme getSollzeitAusnahme() {
		if(person == null) {
			return null;
		}
		if(!sollzeitAusnahmeValid) {
			sollzeitAusnahme = person.getSollzeitAusnahme(getDate());
			sollzeitAusnahmeValid = true;
		}
		return sollzeitAusnahme;
	}

	public Brueckentage getBrueckentag() {
		// Depends on the location field, not on getLocation, so it returns null until the location
		// is known.
		if(location == null) {
			return null;
		}
		if(!brueckentagInitialized) {
			brueckentag = location.getBrueckentag(getDate());
			brueckentagInitialized = true;
		}

		return brueckentag;
	}

}
