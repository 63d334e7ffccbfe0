/*
 * Models one cell of the week calendar, which is either empty or a week-of-year cell for a week,
 * month and year. A week cell answers whether its week holds the Kalender's start or end
 * selection, lies between them, or overlaps the selectable range of the Kalender's selection
 * model. Each query recomputes dates in the cell's own cal, setting year and week first; fields a
 * query does not set keep values from earlier calls.
 */
package de.belnevex.emps.base.ui.kalender.wochenKalender;

import de.belnevex.emps.base.ui.kalender.kalender.Kalender;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderCellObject;

import java.util.Calendar;
import java.util.Date;

/**
 * Es wird fuer ein beliebegtes Datum festgestellt, ob es Markiert bzw. selektierbar ist
 */
class WochenKalenderCellObject extends KalenderCellObject {
	/**
	 * Scratch calendar belonging to this cell only; every query rewrites it.
	 */
	Calendar cal = Calendar.getInstance();
	int woche = 0;
	
	/**
	 * Kind code for a week cell, compared with kindOfCell by every query.
	 */
	public final static byte WEEK_OF_YEAR = 0;
	
	
	public WochenKalenderCellObject(Kalender kalender){
		this.kalender = kalender;
		this.kindOfCell = EMPTY_CELL;
	}
	
	public WochenKalenderCellObject(Kalender kalender, String value) {
		super(kalender, value);
	}
	
	/**
	 * 
	 * @param kalender 
	 * Der Kalender in dem die Zelle ist
	 * @param woche
	 * Die Woche
	 * @param monat
	 * Der Monat
	 * @param jahr
	 * Das Jahr
	 */
	public WochenKalenderCellObject(Kalender kalender, int woche, int monat, int jahr) {
		this.kalender = kalender;
		this.monat = monat;
		this.woche = woche;
		this.jahr = jahr;
		
		kindOfCell = WEEK_OF_YEAR;
		value = "" + woche;
		if (woche == 1 && monat == 11) this.woche = 53;
		
	}
	
	@Override
	public boolean isEndSelection() {

		if (kindOfCell == WEEK_OF_YEAR) {
			
			cal.set(Calendar.YEAR, jahr);
			cal.set(Calendar.WEEK_OF_YEAR, woche);
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			Date datum = cal.getTime();
			
			Date selEnd = kalender.getEndSelection();

			cal.setTime(selEnd);
			cal.set(Calendar.HOUR_OF_DAY, 12);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			
			selEnd = cal.getTime();
			
			if(!selEnd.before(datum)) {
				cal.setTime(datum);
				cal.add(Calendar.WEEK_OF_YEAR,1);
				cal.add(Calendar.SECOND, 1);
				datum = cal.getTime();
				
				if (!selEnd.after(datum))
					return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean isSelected() {
		if (kindOfCell == WEEK_OF_YEAR) {
			cal.set(Calendar.YEAR, jahr);
			cal.set(Calendar.WEEK_OF_YEAR, woche);
			Date datum = cal.getTime();

			return (isStartSelection() 
					|| isEndSelection()
					|| datum.after(kalender.getStartSelection()) 
					&& datum.before(kalender.getEndSelection()));
		}

		return false;
	}

	@Override
	public boolean isStartSelection() {
		
		if (kindOfCell == WEEK_OF_YEAR) {
			
			//der erste Tag der Woche, 00:00:00
			cal.set(Calendar.YEAR, jahr);
			cal.set(Calendar.WEEK_OF_YEAR, woche);
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			Date datum = cal.getTime();
			
			//das StartDatum der Selektion, auf 12:00:00 gesetzt
			Date selStart = kalender.getStartSelection();
			cal.setTime(selStart);
			cal.set(Calendar.HOUR_OF_DAY, 12);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			selStart = cal.getTime();

			if(!selStart.before(datum)) {
				cal.setTime(datum);
				cal.add(Calendar.WEEK_OF_YEAR,1);
				cal.set(Calendar.SECOND, -1);
				datum = cal.getTime();
				
				if (!selStart.after(datum))
					return true;
			}
		}
		return false;
	}
	
	/**
	 * @return	gibt die Woche zurueck, die in diesem Cell-Object verankert ist.
	 */
	public int getWeek() {
		return woche;
	}

	@Override
	public boolean isSelectable() {
		if( kindOfCell == WEEK_OF_YEAR) {
			cal.set(Calendar.YEAR, jahr);
			cal.set(Calendar.WEEK_OF_YEAR, woche);
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
			Date montag = cal.getTime();
			cal.add(Calendar.DATE, 7);
			Date sonntag = cal.getTime();
			
			if (kalender.getKalenderAuswahlModel().getFirstSelectableDate() != null
					&& kalender.getKalenderAuswahlModel().getLastSelectableDate() != null){
				return montag.before(kalender.getKalenderAuswahlModel().getLastSelectableDate())
						&& sonntag.after(kalender.getKalenderAuswahlModel().getFirstSelectableDate());
			}else if (kalender.getKalenderAuswahlModel().getFirstSelectableDate() == null
					&& kalender.getKalenderAuswahlModel().getLastSelectableDate() != null){
				return montag.before(kalender.getKalenderAuswahlModel().getLastSelectableDate());
			}else if (kalender.getKalenderAuswahlModel().getFirstSelectableDate() != null
					&& kalender.getKalenderAuswahlModel().getLastSelectableDate() == null){
				return sonntag.after(kalender.getKalenderAuswahlModel().getFirstSelectableDate());
			}
		}
		return true;
	}

}
