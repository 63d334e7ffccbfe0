/*
 * Summarises one person's calendar week around a given date for display and transfer. The
 * constructor derives the week's first and last day from the date and locale, checks for a work
 * contract on the first day and asks the person for the number of working days. It then walks the
 * seven days from the week start, sorts each valid absence on a working day into exactly one
 * counter and collects every bank holiday of the person's location on that day. getObjectAsList
 * and the list constructor carry the same thirteen fields in one fixed order, so the two must
 * change together.
 */
package de.belnevex.emps.server.dataModel.organisation.virtuell;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class KwImJahr {

	/**
	 * Shared static medium-style date format of the default locale; toString uses it for both week
	 * bounds.
	 */
	public static DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private boolean hasWorkcontract = false;

	private final DateUtil ersterTagInKW;
	private final DateUtil theDate;
	private final DateUtil letzterTagInKW;
	private double urlaubtage;
	private int gleitzeittage;
	private int abwesenheitstage;
	private final double arbeitstage;
	private List<XBankholidayLocation> feiertage = new ArrayList<XBankholidayLocation>();
	private int mehrarbeit;
	private int dienstreise;
	private int sonderurlaub;
	private final Locale locale;

	/**
	 * The order of entries here is the order the list constructor reads back, and the counters go
	 * in as boxed Boolean, Double and Integer values.
	 */
	public List<Object> getObjectAsList() {
		List<Object> ret = new ArrayList<Object>();
		ret.add(hasWorkcontract);
		ret.add(ersterTagInKW);
		ret.add(theDate);
		ret.add(letzterTagInKW);
		ret.add(urlaubtage);
		ret.add(gleitzeittage);
		ret.add(abwesenheitstage);
		ret.add(arbeitstage);
		ret.add(feiertage);
		ret.add(mehrarbeit);
		ret.add(dienstreise);
		ret.add(sonderurlaub);
		ret.add(locale);
		return ret;
	}

	public KwImJahr(final Person person, final DateUtil du, final Locale locale) {
		this.theDate = du;
		this.locale = locale;
		this.ersterTagInKW = theDate.getErsterTagInKW(locale);
		// The last day is derived from the week's first day, not from theDate, so both bounds
		// always belong to the same week.
		this.letzterTagInKW = this.ersterTagInKW.getLetzterTagInKW(locale);
		// The work contract is checked only on the week's first day, so a contract starting
		// mid-week leaves the flag false.
		if (person.getWorkContract(getErsterTagInKW()) != null) {
			this.hasWorkcontract = true;
		}
		this.arbeitstage = person.getArbeitstage(ersterTagInKW, letzterTagInKW);
		this.urlaubtage = 0;
		this.gleitzeittage = 0;
		this.abwesenheitstage = 0;
		this.mehrarbeit = 0;
		this.dienstreise = 0;

		// Visits exactly seven days, offsets 0 to 6 from ersterTagInKW.
		for (int i = 0; i < 7; i++) {
			DateUtil tag = ersterTagInKW.addDay(i);
			boolean arbeitstag = person.isArbeitstag(tag);

			// Absences count only on working days, while bank holidays further down are collected
			// for every one of the seven days.
			if (arbeitstag) {
				Urlaub urlaub = person.getUrlaub(tag);
				if (urlaub != null && urlaub.isGueltig(tag)) {
					// The first matching branch wins, and Mehrarbeit and Dienstreise are tested by
					// constant before the isUrlaub, isGleitzeit, isAbwesenheit and
					// isSonderurlaubBezahlt flags, so an entry matching both is counted only as
					// overtime or business trip.
					if (urlaub.getAbwesenheitsartAnTag().getJavaConstant() != null
							&& urlaub.getAbwesenheitsartAnTag().getJavaConstant().equals(AbwesenheitsartAnTag.MEHRARBEIT)) {
						mehrarbeit += urlaub.getUrlaubInTage(tag, false);
					} else if (urlaub.getAbwesenheitsartAnTag().getJavaConstant() != null
							&& urlaub.getAbwesenheitsartAnTag().getJavaConstant().equals(AbwesenheitsartAnTag.DIENSTREISE)) {
						// A business trip adds one whole day regardless of how much of the day it
						// covers, e.g. trips on Monday and Tuesday give dienstreise 2.
						dienstreise++;
					} else if (urlaub.getAbwesenheitsartAnTag().isUrlaub()) {
						urlaubtage += urlaub.getUrlaubInTage(tag, false);
					} else if (urlaub.getAbwesenheitsartAnTag().isGleitzeit()) {
						gleitzeittage += urlaub.getUrlaubInTage(tag, false);
					} else if (urlaub.getAbwesenheitsartAnTag().isAbwesenheit()) {
						abwesenheitstage += urlaub.getUrlaubInTage(tag, false);
					} else if (urlaub.getAbwesenheitsartAnTag().isSonderurlaubBezahlt()) {
						sonderurlaub += urlaub.getUrlaubInTage(tag, false);
					}
				}
			}

			// With no location or no holiday on that day nothing is added; a location with
			// holidays on two days of the week adds two entries.
			Location location = person.getLocationAtDate(tag);
			if (location != null) {
				XBankholidayLocation bank = location.getXBankholidayLocation(tag);
				if (bank != null) {
					feiertage.add(bank);
				}
			}
		}
	}
	
	/**
	 * Expects exactly the layout of getObjectAsList; a shorter list, a wrong type or a null where
	 * a primitive is unboxed makes the constructor throw.
	 */
	public KwImJahr(List list) {
		int i = 0;
		this.hasWorkcontract = (Boolean)list.get(i++);
		this.ersterTagInKW = (DateUtil)list.get(i++);
		this.theDate = (DateUtil)list.get(i++);
		this.letzterTagInKW = (DateUtil)list.get(i++);
		this.urlaubtage = (Double)list.get(i++);
		this.gleitzeittage = (Integer)list.get(i++);
		this.abwesenheitstage = (Integer)list.get(i++);
		this.arbeitstage = (Double)list.get(i++);
		this.feiertage = (List<XBankholidayLocation>)list.get(i++);
		this.mehrarbeit = (Integer)list.get(i++);
		this.dienstreise = (Integer)list.get(i++);
		this.sonderurlaub = (Integer)list.get(i++);
		this.locale = (Locale)list.get(i++);
	}

	public List<XBankholidayLocation> getFeiertage() {
		return feiertage;
	}

	public double getArbeitstage() {
		return arbeitstage;
	}

	public double getAnzahlUrlaubstage() {
		return urlaubtage;
	}

	public int getAnzahlGleitzeitstage() {
		return gleitzeittage;
	}

	public int getAnzahlAbwesenheitstage() {
		return abwesenheitstage;
	}

	public int getAnzahlDienstreise() {
		return dienstreise;
	}

	public int getAnzahlMehrarbeit() {
		return mehrarbeit;
	}

	/**
	 * Adds five counters and leaves sonderurlaub out, e.g. 1.5 vacation days, 1 flexitime day and
	 * 2 business trip days give 4.5.
	 */
	public double getGesamtAbwesenheitstage() {
		return urlaubtage + gleitzeittage + abwesenheitstage + mehrarbeit + dienstreise;
	}

	public DateUtil getErsterTagInKW() {
		return ersterTagInKW;
	}

	public boolean hasWorkContract() {
		return hasWorkcontract;
	}

	public DateUtil getLetzterTagInKW() {
		return letzterTagInKW;
	}

	public int getKW() {
		// The week number is computed from the first day with the stored locale, the same locale
		// that set the week bounds.
		return ersterTagInKW.getWeek(locale);
	}

	public int getSonderurlaub() {
		return sonderurlaub;
	}

	@Override
	public String toString() {
		// Produces the week number, ". KW ", the year of the first day, then both bounds in
		// parentheses joined by a hyphen.
		return getKW() + ". KW " + ersterTagInKW.getYear() + " (" + df.format(ersterTagInKW) + "-" + df.format(letzterTagInKW) + ")";
	}

}
