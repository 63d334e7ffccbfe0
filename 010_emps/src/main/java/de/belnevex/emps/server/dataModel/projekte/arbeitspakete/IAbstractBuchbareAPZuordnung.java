/*
 * Combines the work-package assignment and bookable contracts. It adds booking permission, booked
 * and outstanding hours over a range, and setters for the activity and the plan. Its one default
 * method supplies the hourly rate that the assignment interface requires.
 */
package de.belnevex.emps.server.dataModel.projekte.arbeitspakete;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.StornoBuchung;
import de.belnevex.emps.server.dataModel.Stundensatz;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.projekte.IllegalPlanException;
import de.belnevex.emps.server.dataModel.projekte.Planwert;

import java.util.Date;
import java.util.List;

public interface IAbstractBuchbareAPZuordnung extends IAbstractAPZuordnung, IAbstractBuchbar, Meldequelle {

	public boolean isBuchungErlaubt();

	public boolean isBuchbar();

	public void setErledigt();

	public boolean isRuht();

	public List<StornoBuchung> getStornoBuchungen();

	public Duration getSummeBuchungenInZeitraum(Date from, Date to);

	public Duration getNochZuLeistenInZeitraum(final Date from, final Date bis);

	/**
	 * Ein "Hook", der nach dem Erzeugen einer Buchung aufgerufen wird
	 */
	public void buchungCreated(Duration abzuziehenIst, Date von, Date bis);

	public Activity getActivity();

	public void setActivity(Activity activity);;

	/**
	 * Setting plan hours or plan costs may throw IllegalPlanException and returns a Planwert.
	 */
	public Planwert setPlanStunden(Duration planStunden) throws IllegalPlanException;

	public Planwert setPlanKosten(double kosten) throws IllegalPlanException;

	@Override
	public default double getStundensatz(DateUtil dateUtil) {
		final Activity la = getGueltigeLeistungsart(null, dateUtil);
		Person person = null;

		double stundensatz = 0.0;
		if (getZugewieseneRessource() instanceof Person) {
			person = (Person) getZugewieseneRessource();
		}

		
		if (la != null) {
			final Stundensatz stundensatzAtDate = la.getStundensatzAtDate(dateUtil, person);
			
			if (stundensatzAtDate != null) {
				stundensatz = stundensatzAtDate.getStundensatz();
			}
		}

		return stundensatz;
	}

	public void setCachedIstKostenDL(final double newIstKostenDl);

}
