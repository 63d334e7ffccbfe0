package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import java.util.TreeMap;

/**
 * Has target (Soll) and planned minutes, per booking period and at a day; counted by working days
 * or by calendar days.
 */
public interface ISollUndPlanStunden {

	/**
	 * Target minutes at the current day; the flag chooses counting by working days instead of
	 * calendar days.
	 */
	Long getSollMinutenAktuell(boolean berechneMitArbeitstagen);

	Long getSollMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen);

	/**
	 * Target minutes per booking period; the TreeMap keeps the periods sorted by key.
	 */
	TreeMap<BuchungsPeriode, Long> getSollMinutenMonatlichList(boolean berechneMitArbeitstagen);

	/**
	 * Fills the map with the target minutes of each booking period.
	 */
	void generateSollMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen);

	/**
	 * Planned minutes at the current day, counted the same way as the target minutes.
	 */
	Long getPlanMinutenAktuell(boolean berechneMitArbeitstagen);

	Long getPlanMinutenAtDate(DateUtil date, boolean berechneMitArbeitstagen);

	TreeMap<BuchungsPeriode, Long> getPlanMinutenMonatlichList(boolean berechneMitArbeitstagen);

	/**
	 * Fills the map with the planned minutes of each booking period.
	 */
	void generatePlanMinutenMonatlichList(TreeMap<BuchungsPeriode, Long> periodenMap, boolean berechneMitArbeitstagen);
}
