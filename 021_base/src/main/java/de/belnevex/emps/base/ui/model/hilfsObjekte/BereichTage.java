/*
 * Builds and caches one TagImJahr per day for a person and a date range, so calendar views can
 * fetch days by number without querying the person for each day. The summary rows either come from
 * the constructor or are loaded once from the person on first use. getTagImJar then walks the rows
 * once, advancing a calendar by one day per row, and keeps the resulting list for all later calls.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Brueckentage;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubAusnahme;
import de.belnevex.emps.server.dataModel.organisation.zeit.SollzeitAusnahme;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Hilfsklasse zum Buffern von Eigenschaften relevanter Tage
 *
 */
public class BereichTage {

	/**
	 * Zwischenspeicher fuer Summary
	 */
	private List<List> yearSummary = null;
	/**
	 * Filled on the first getTagImJar call and reused afterwards; index 0 holds the day at the
	 * start date.
	 */
	private List<TagImJahr> tageImJahr = null;
	/**
	 * Holds the date of the next row to convert. It is advanced during the one-time build and
	 * never reset, so the build must run only once.
	 */
	private final Calendar cal = Calendar.getInstance();
	private final DateUtil start;
	private final DateUtil ende;
	private final Person person;
	private final boolean createToolTips;
	private final LauncherInterface launcher;

	/**
	 * Passing a precomputed summary skips the person query in getSummary. Its first row is dated
	 * at start, or at January 1 of the current year when start is null.
	 */
	public BereichTage(LauncherInterface launcher, Person p, DateUtil start, DateUtil ende, List<List> yearSummary, boolean createToolTips) {
		this(launcher, p, start, ende, createToolTips);
		this.yearSummary = yearSummary;
	}

	public BereichTage(final LauncherInterface launcher, final Person p, final DateUtil start, final DateUtil ende, boolean createToolTips) {
		this.launcher = launcher;
		this.person = p;

		this.start = start;
		this.ende = ende;
		this.createToolTips = createToolTips;

		// Without a start date, the first row is taken to be January 1 of the current year.
		if(start != null) {
			cal.setTime(start);
		} else {
			DateUtil d = new DateUtil();

			cal.setTime(DateUtil.getErsteTagImJahr(d.getYear()));
		}
	}

	/**
	 * tag is 1-based: tag 1 returns the first row's day. Tag 0, or a value past the row count,
	 * makes the list throw IndexOutOfBoundsException.
	 */
	public TagImJahr getTagImJar(int tag) {
		if(tageImJahr == null) {
			List<List> sum = getSummary();

			tageImJahr = new ArrayList<TagImJahr>();

			// Each row must hold at least 14 entries in this fixed order. A value of the wrong
			// type at a position fails with ClassCastException.
			for (List list : sum) {
				//0
				Integer dayType = (Integer)list.get(0);
				//1
				Boolean isSamstag = (Boolean)list.get(1);
				//2
				Boolean isSonntag = (Boolean)list.get(2);
				//3 gibts nicht
				//4 name
				String name = (String)list.get(4);
				//5 urlaub
				List<List> urlaube = (List)list.get(5);
				//6 Workcontract
				Workcontract workContract = (Workcontract)list.get(6);
				//7 Location
				Location location = (Location)list.get(7);
				//8 Feiertag
				XBankholidayLocation xBankholidayLocation = (XBankholidayLocation)list.get(8);
				//9 ToolTip
				String projektToolTip = (String)list.get(9);
				//10 sollzeit
				Duration sollZeit = (Duration)list.get(10);
				//11 UrlaubAushanme
				UrlaubAusnahme urlaubAushanme = (UrlaubAusnahme)list.get(11);
				//12 Brueckentag
				Brueckentage brueckentag = (Brueckentage)list.get(12);
				// Position 13 holds the target-time exception.
				SollzeitAusnahme sollzeitAusnahme = (SollzeitAusnahme)list.get(13);

				tageImJahr.add(new TagImJahr(launcher, person, new DateUtil(cal.getTime()).getOnlyDate(), dayType, isSamstag, isSonntag, urlaube, workContract, location, xBankholidayLocation,  projektToolTip, sollZeit, urlaubAushanme, brueckentag, sollzeitAusnahme));


				// Rows map to consecutive calendar days. For example, a start on March 30 gives
				// row 2 dated March 31 and row 3 dated April 1.
				cal.add(Calendar.DATE, 1);
			}
		}
		return tageImJahr.get(tag- 1);
	}

	/**
	 * Ermittelt aus dem zwischengespeicherten Summary die wichtigen Daten
	 * @return
	 */
	public List<List> getSummary() {
		//Zeige alle wichtigen Daten
		if(yearSummary == null) {
			// Queried once and cached, so later calls return the same list even if the person's
			// data changes.
			yearSummary = person.getSummary(start, ende, createToolTips);
		}

		return yearSummary;
	}

}
