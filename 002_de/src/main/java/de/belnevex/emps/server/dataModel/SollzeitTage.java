/*
 * Describes a shift week by which weekdays are working days, and spreads the target hours of its
 * owning Schichtplan over the working days of a week, month or year. getStunden is the core: it
 * walks every day of that period, asks the Schichtplan which week model applies on each day, and
 * counts working days and valued bank holidays at the contract's location. The result depends on
 * the Schichtplan's SollzeitBezug, its getFeiertageBezahlt flag and its target duration, so a week
 * must have a Schichtplan before getStunden is called. The other methods supply the display name,
 * the working-day test and the persistence hooks.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.Woche;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SollzeitTage
        extends de.belnevex.emps.server.dataModel.beans.SollzeitTageBean
        implements Woche {
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Schichtwoche");
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#getToBeNotifiedOfCreation()
	 */
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		Collection<PersistentEMPSObject> ret = new Vector<PersistentEMPSObject>();
		if (getSchichtplan() != null) {
			ret.add(getSchichtplan());
		}
		return ret;
	}

	/**
	 * Liefert den Namen des Objekts.
	 *
	 * @return der Name des Objekts.
	 */
	@Override
	public String getName() {
		String name = "";

		name += (getMontag() ? "X" : "-") + " ";
		name += (getDienstag() ? "X" : "-") + " ";
		name += (getMittwoch() ? "X" : "-") + " ";
		name += (getDonnerstag() ? "X" : "-") + " ";
		name += (getFreitag() ? "X" : "-") + " ";
		name += (getSamstag() ? "X" : "-") + " ";
		name += (getSonntag() ? "X" : "-") + " ";

		return name;
	}


	public Schichtplan getSchichtplan() {
		// The bean holds the referenced Schichtplan object under its id getter, so this cast is
		// how the owning plan is reached.
		return (Schichtplan) super.getSchichtplanId();
	}

	/**
	 *
	 * @param datum
	 * @return true, wenn der Tag ein Arbeitstag ist, sonst false
	 * @see de.belnevex.emps.server.dataModel.interfaces.Woche#isArbeitstag(de.belnevex.base.util.DateUtil)
	 */
	@Override
	public boolean isArbeitstag(DateUtil datum) {
		// Any day value outside the seven Calendar constants falls through to false.
		switch(datum.getDayOfWeek()) {
		case Calendar.MONDAY:
			return getMontag();

		case Calendar.TUESDAY:
			return getDienstag();

		case Calendar.WEDNESDAY:
			return getMittwoch();

		case Calendar.THURSDAY:
			return getDonnerstag();

		case Calendar.FRIDAY:
			return getFreitag();

		case Calendar.SATURDAY:
			return getSamstag();

		case Calendar.SUNDAY:
			return getSonntag();
		}
		return false;
	}

	/**
	 * Verteilt die Sollzeit des Schichtplans auf die Arbeitstage des Bezugszeitraums.
	 *
	 * @param datum
	 * @return die Stunden, die an diesem Arbeitstag anfallen, oder null
	 */
	@Override
	public Duration getStunden(DateUtil datum, IContract contract) {
		// Days that are not working days in this week, or that lie outside the contract, get no
		// share at all.
		if(!isArbeitstag(datum)) {
			return null;
		}

		if (!contract.isValidAtDate(datum)) {
			return null;
		}

		Schichtplan.SollzeitBezug sollzeitBezug = getSchichtplan().getSollzeitBezugObject();

		DateUtil currentDatum = null;
		DateUtil letzterTag = null;

		// The period runs from the first to the last day of the calendar week, month or year that
		// contains datum; the hours are spread over that whole period.
		switch(sollzeitBezug) {
		case WOCHE:
			currentDatum = datum.getErsterTagInKW();
			letzterTag = datum.getLetzterTagInKW();
			break;

		case MONAT:
			currentDatum = datum.getErsteTagImMonat();
			letzterTag = datum.getLetzterTagImMonat();
			break;

		case JAHR:
			currentDatum = DateUtil.getErsteTagImJahr(datum.getYear());
			letzterTag = DateUtil.getLetzteTagImJahr(datum.getYear());
			break;
		}

		int tage = 0;
		int feiertagsTage = 0;
		int ausserhalbStatusTage = 0;
		double feiertagsAnteil = 0.0;
		DateUtil letzterTagFuerRundungsFehler = null;
		Map<DateUtil, Double> feiertagsFaktoren = new HashMap<>();

		if (currentDatum != null && letzterTag != null) {
			while(!currentDatum.after(letzterTag)) {
				XBankholidayLocation xfeier = null;
				Location location = null;
				// Each day is judged by the week model the Schichtplan holds for that day, so
				// weeks that change inside the period are counted correctly. Models of another
				// type fall back to this week's own working days.
				Woche schichtplanWeekmodel = getSchichtplan().getSchichtplanWeekmodel(currentDatum);
				if(schichtplanWeekmodel instanceof SollzeitTage) {
					SollzeitTage sollzeitTage = (SollzeitTage) schichtplanWeekmodel;
					if(contract.isValidAtDate(datum)) {
						ausserhalbStatusTage++;
					}
					if(sollzeitTage.isArbeitstag(currentDatum)) {
						tage++;
						// Holidays are looked up only when the plan does not pay them; a holiday
						// with a nonzero valuation adds that valuation to the share that the
						// remaining working days must make up.
						if(!getSchichtplan().getFeiertageBezahlt()) {
							location = contract.getLocationAtDate(currentDatum);
							if(location != null) {
								xfeier = location.getXBankholidayLocation(currentDatum);
								Double valuation = null;
								if(xfeier != null) {
									valuation = xfeier.getValuation();
								}
								if(xfeier != null && valuation != null && valuation.doubleValue() != 0.0) {
									feiertagsTage++;
									feiertagsAnteil += valuation;
									feiertagsFaktoren.put(currentDatum, valuation);
								}
							}
						}

					}
				} else {
					if(isArbeitstag(currentDatum)) {
						tage++;
					}
				}

				// The last working day with no holiday entry becomes the day that absorbs the
				// rounding difference.
				if(xfeier == null && isArbeitstag(currentDatum)) {
					letzterTagFuerRundungsFehler = currentDatum;
				}
				currentDatum = currentDatum.addDay(1);
			}
		}

		if(tage == 0) {
			return null;
		}

		// A valued holiday itself gets only the plain share, the target divided by all working
		// days.
		if(feiertagsFaktoren.containsKey(datum)) {
			Duration sollzeit = getSchichtplan().getSollzeitDuration();
			return sollzeit.div(tage).getNurMinutenGenau();
		}

		// Worked example: 40 h per week, five working days, Monday valued 1.0. The plain share is
		// 8 h, the holiday part 8 h is spread over four days as 2 h, so Tuesday to Friday get 10 h
		// each and Monday gets 8 h.
		Duration sollzeit = getSchichtplan().getSollzeitDuration();
		Duration ohneFeiertagsanteil = sollzeit.div(tage).getNurMinutenGenau();
		Duration feiertagsanteilGesamt = ohneFeiertagsanteil.mult(feiertagsAnteil).getNurMinutenGenau();
		Duration feiertagsanteilProNichtFeiertagstag = feiertagsanteilGesamt.div(tage-feiertagsTage).getNurMinutenGenau();
		Duration gerechnetAnNichtFeiertagen = ohneFeiertagsanteil.plus(feiertagsanteilProNichtFeiertagstag);

		// Rundungsdifferenz wird dem letzten Nicht-Feiertag des Zeitraums zugeschlagen
		if(DateUtil.equals(datum, letzterTagFuerRundungsFehler)) {
			long sollzeitMinuten = sollzeit.getMinutenAbsolut();
			long gerechnetAnNichtFeiertagenMinuten = gerechnetAnNichtFeiertagen.getMinutenAbsolut();
			long summeGerechnetNichtFeiertagstage = gerechnetAnNichtFeiertagenMinuten * (tage - feiertagsTage);
			long summeAnFeiertagsanteil = 0;

			for (Double faktor : feiertagsFaktoren.values()) {
				// Only partly valued holidays enter the sum here, with the part still worked on them
				// (the valued part is free); holidays valued 1.0 or more are left out.
				if(faktor < 1.0) {
					summeAnFeiertagsanteil += ohneFeiertagsanteil.mult(1.0 - faktor).getNurMinutenGenau().getMinutenAbsolut();

				}
			}

			// Continuing the example, 2400 minutes minus 4 × 600 minus 0 leaves 0, so Friday also
			// returns 10 h.
			double gerechnet = sollzeitMinuten - summeGerechnetNichtFeiertagstage - summeAnFeiertagsanteil;
			return gerechnetAnNichtFeiertagen.plus(new Duration((long) gerechnet));
		} else {
			return gerechnetAnNichtFeiertagen;
		}
	}

	/**
	 * Counts the marked weekdays of this week only, giving a value from 0 to 7.
	 */
	public int getAnzahlArbeitstage() {
		int arbeitstage = 0;
		if(getMontag()) {
			arbeitstage++;
		}
		if(getDienstag()) {
			arbeitstage++;
		}
		if(getMittwoch()) {
			arbeitstage++;
		}
		if(getDonnerstag()) {
			arbeitstage++;
		}
		if(getFreitag()) {
			arbeitstage++;
		}
		if(getSamstag()) {
			arbeitstage++;
		}
		if(getSonntag()) {
			arbeitstage++;
		}
		return arbeitstage;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List< ? extends PersistentEMPSObject> getLoggingTargets() {
		// Changes to a week are not logged against any other object.
		return Arrays.asList();
	}

}
