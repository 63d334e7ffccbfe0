/*
 * Models one shift week of a shift plan as seven weekday flags. It tells whether a date is a
 * working day and computes the target hours for a date. getStunden walks the whole reference
 * period the plan selects (week, month or year). For each day it takes the week model the plan
 * returns for that day, counts working days and, when the plan's holidays are unpaid, gathers the
 * bank holiday valuations from the contract's location. It then spreads the plan's target duration
 * over those days. The plan is notified when this object is created.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.SollzeitTageBean;
import de.belnevex.emps.server.dataModel.interfaces.IContract;
import de.belnevex.emps.server.dataModel.interfaces.Woche;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class SollzeitTage extends SollzeitTageBean implements Woche
{


	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Schichtwoche");
	}


	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		Collection<PersistentEMPSObject> ret = new Vector<PersistentEMPSObject>();
		if (getSchichtplan() != null)
		{
			ret.add(getSchichtplan());
		}
		return ret;
	}

	@Override
	public String getName()
	{
		String str = "";
		// Each day adds "X" or "-" plus a space, so a Monday-to-Friday week reads "X X X X X - - "
		// with a trailing space.
		str += (getMontag() ? "X" : "-") + " ";
		str += (getDienstag() ? "X" : "-") + " ";
		str += (getMittwoch() ? "X" : "-") + " ";
		str += (getDonnerstag() ? "X" : "-") + " ";
		str += (getFreitag() ? "X" : "-") + " ";
		str += (getSamstag() ? "X" : "-") + " ";
		str += (getSonntag() ? "X" : "-") + " ";
		return str;
	}

	public Schichtplan getSchichtplan()
	{
		return(Schichtplan) super.getSchichtplanId();
	}



	@Override
	public boolean isArbeitstag(DateUtil datum)
	{
		// Matches Calendar weekday constants; any other value yields false.
		switch(datum.getDayOfWeek())
		{
			case Calendar.MONDAY:
			{
				return getMontag();
			}
			case Calendar.TUESDAY:
			{
				return getDienstag();
			}
			case Calendar.WEDNESDAY:
			{
				return getMittwoch();
			}
			case Calendar.THURSDAY:
			{
				return getDonnerstag();
			}
			case Calendar.FRIDAY:
			{
				return getFreitag();
			}
			case Calendar.SATURDAY:
			{
				return getSamstag();
			}
			case Calendar.SUNDAY:
			{
				return getSonntag();
			}
		}
		return false;
	}


	/*
	 * Spreads the target time of the reference period (week, month or year) over its working days;
	 * unpaid bank holidays shift their share to the remaining working days, and the last regular
	 * working day absorbs the rounding difference.
	 */
	@Override
	public Duration getStunden(DateUtil datum, IContract contract)
	{

		// Null comes back when the date is no working day in this model or the contract is not
		// valid on it.
		if (isArbeitstag(datum))
		{
			if (contract.isValidAtDate(datum))
			{
				Schichtplan.SollzeitBezug sollzeitBezug = getSchichtplan().getSollzeitBezugObject();
				int tage = 0;
				int feiertagsTage = 0;
				int ausserhalbStatusTage = 0;
				double feiertagsAnteil = 0;
				DateUtil letzterTagFuerRundungsFehler = null;

				DateUtil ersterTag = null;
				DateUtil letzterTag = null;
				switch (sollzeitBezug)
				{
					case WOCHE:
						ersterTag = datum.getErsterTagInKW();
						letzterTag = datum.getLetzterTagInKW();
						break;
					case MONAT:
						ersterTag = datum.getErsteTagImMonat();
						letzterTag = datum.getLetzterTagImMonat();
						break;
					case JAHR:
						ersterTag = DateUtil.getErsteTagImJahr(datum.getYear());
						letzterTag = DateUtil.getLetzteTagImJahr(datum.getYear());

						break;
				}

				Map<DateUtil, Double> feiertagsFaktoren = new HashMap<DateUtil, Double>();

				if (ersterTag != null && letzterTag != null)
				{
					for(DateUtil i = ersterTag; !i.after(letzterTag); i = i.addDay(1))
					{
						XBankholidayLocation xfeier = null;
						// Each day is judged by the model the plan holds for that day, so one
						// period can mix several week models. Only SollzeitTage models contribute
						// holidays.
						Woche schichtplanWeekmodel = getSchichtplan().getSchichtplanWeekmodel(i);
						if (schichtplanWeekmodel instanceof SollzeitTage)
						{
							SollzeitTage sollzeitTage = (SollzeitTage)schichtplanWeekmodel;
							if (contract.isValidAtDate(datum))
							{
								ausserhalbStatusTage++;
							}
							if (sollzeitTage.isArbeitstag(i))
							{
								tage++;
								if (!getSchichtplan().getFeiertageBezahlt())
								{
									Location location = contract.getLocationAtDate(i);
									if (location != null)
									{
										xfeier = location.getXBankholidayLocation(i);
										Double valuation = null;
										if (xfeier != null)
										{
											valuation = xfeier.getValuation();
										}
										// A holiday with a missing or zero valuation counts as an
										// ordinary working day.
										if (xfeier != null && valuation != null && valuation != 0)
										{
											feiertagsTage++;
											feiertagsAnteil += valuation;
											feiertagsFaktoren.put(i, valuation);

										}
									}
								}
							}

						}
						else
						{
							// Other model types fall back to this object's own weekday flags.
							if (isArbeitstag(i))
							{
								tage++;
							}
						}

						// Ends as the last day in the period that is a working day by this model's
						// flags and has no holiday entry. That day takes the rounding remainder.
						if (xfeier == null && isArbeitstag(i))
						{
							letzterTagFuerRundungsFehler = i;
						}
					}
				}
				if (tage == 0)
				{
					return null;
				}

				// A holiday date gets only the plain per-day share, without any shifted holiday
				// part.
				if (feiertagsFaktoren.containsKey(datum))
				{
					Duration sollzeit = getSchichtplan().getSollzeitDuration();
					Duration ohneFeiertagsanteil = sollzeit.div(tage).getNurMinutenGenau();
					return ohneFeiertagsanteil;
				}

				Duration sollzeit = getSchichtplan().getSollzeitDuration();

				// Example: 2400 minutes over 5 working days with one holiday of valuation 1.0. The
				// plain share is 480, the holiday share in total is 480, and each of the 4 other
				// days gets 480 + 120 = 600.
				Duration ohneFeiertagsanteil = sollzeit.div(tage).getNurMinutenGenau();
				Duration feiertagsanteilGesamt = ohneFeiertagsanteil.mult(feiertagsAnteil).getNurMinutenGenau();
				Duration feiertagsanteilProNichtFeiertagstag = feiertagsanteilGesamt.div(tage - feiertagsTage).getNurMinutenGenau();

				Duration gerechnetAnNichtFeiertagen =  ohneFeiertagsanteil.plus(feiertagsanteilProNichtFeiertagstag);

				if (DateUtil.equals(datum, letzterTagFuerRundungsFehler))
				{
					// The rounding day adds the target minutes minus all non-holiday shares and
					// minus the holiday shares with factor below 1. E.g. at 342 minutes for each
					// of 7 days, 2400 - 2394 = 6 minutes are added.
					long sollzeitMinuten = sollzeit.getMinutenAbsolut();
					long gerechnetAnNichtFeiertagenMinuten = gerechnetAnNichtFeiertagen.getMinutenAbsolut();
					long summeGerechnetNichtFeiertagstage = gerechnetAnNichtFeiertagenMinuten * (tage - feiertagsTage);
					long summeAnFeiertagsanteil = 0;
					for(Double faktor : feiertagsFaktoren.values())
					{
						if (faktor < 1)
						{
							summeAnFeiertagsanteil+=ohneFeiertagsanteil.mult(faktor).getNurMinutenGenau().getMinutenAbsolut();
						}
					}
									double gerechnet = sollzeitMinuten - summeGerechnetNichtFeiertagstage - summeAnFeiertagsanteil;
					return gerechnetAnNichtFeiertagen.plus(new Duration((long)  gerechnet));
				}
				return gerechnetAnNichtFeiertagen;
			}// if contract valid
		}
		return null;
	}

	/**
	 * Counts the set weekday flags, giving 0 to 7.
	 */
	public int getAnzahlArbeitstage()
	{
		int arbeitstage = 0;
		if (getMontag())
			arbeitstage++;
		if (getDienstag())
			arbeitstage++;
		if (getMittwoch())
			arbeitstage++;
		if (getDonnerstag())
			arbeitstage++;
		if (getFreitag())
			arbeitstage++;
		if (getSamstag())
			arbeitstage++;
		if (getSonntag())
			arbeitstage++;

		return arbeitstage;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}
}
