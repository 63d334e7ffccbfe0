package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * tabelle calendar_event
 */
public abstract class CalendarEventBean
extends PersistentAdmileoObject		//PersistentAdmileoObject
implements CalendarEventBeanConstants	//Enthaelt alle Spaltennamen und den Tabellennamen
{

	/**
	 * Calendar events have no dependent tables here, so only the cancel check and the superclass
	 * check run.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {

		// Stop early if the asynchronous deletion check was cancelled.
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks the column index as not yet looked up; the cache is shared by all
	 * instances of the class.
	 */
	private static int colorCodeIndex = Integer.MAX_VALUE;

	private int getColorCodeIndex() {

		if (colorCodeIndex == Integer.MAX_VALUE) {
			colorCodeIndex = getObjectKeys().indexOf(SPALTE_COLOR_CODE);
		}

		return colorCodeIndex;
	}

	/**
	 * Gibt the Spalte <code>color_code (String)</code> zurueck
	 * @return colorCode
	 */
	public String getColorCode() {
		int index = getColorCodeIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>color_code (String)</code> auf value
	 * @param colorCode
	 */
	public void setColorCode(final String colorCode) {
		setDataElement(SPALTE_COLOR_CODE, colorCode, false);
	}

	private static int datumBisIndex = Integer.MAX_VALUE;

	private int getDatumBisIndex() {

		if (datumBisIndex == Integer.MAX_VALUE) {
			datumBisIndex = getObjectKeys().indexOf(SPALTE_DATUM_BIS);
		}

		return datumBisIndex;
	}

	/**
	 * Gibt die Spalte <code>datum_bis (Date)</code> zurueck
	 * @return datumBis
	 */
	public de.belnevex.base.util.DateUtil getDatumBis() {
		int index = getDatumBisIndex();
		// The stored value must be a DateUtil for this cast, even though the setter accepts any
		// Date.
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>datum_bis (Date)</code> auf value
	 * @param datumBis
	 */
	public void setDatumBis(final Date datumBis) {
		setDataElement(SPALTE_DATUM_BIS, datumBis, false);
	}

	private static int datumVonIndex = Integer.MAX_VALUE;

	private int getDatumVonIndex() {

		if (datumVonIndex == Integer.MAX_VALUE) {
			datumVonIndex = getObjectKeys().indexOf(SPALTE_DATUM_VON);
		}

		return datumVonIndex;
	}

	/**
	 * Gibt die Spalte <code>datum_von (Date)</code> zurueck
	 * @return datumVon
	 */
	public de.belnevex.base.util.DateUtil getDatumVon() {
		int index = getDatumVonIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>datum_von (Date)</code> auf value
	 * @param datumVon
	 */
	public void setDatumVon(final Date datumVon) {
		setDataElement(SPALTE_DATUM_VON, datumVon, false);
	}

	private static int titelIndex = Integer.MAX_VALUE;

	private int getTitelIndex() {

		if (titelIndex == Integer.MAX_VALUE) {
			titelIndex = getObjectKeys().indexOf(SPALTE_TITEL);
		}

		return titelIndex;
	}

	/**
	 * Gibt the Spalte <code>titel (String)</code> zurueck
	 * @return titel
	 */
	public String getTitel() {
		int index = getTitelIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt die Spalte <code>titel (String)</code> auf value
	 * @param titel
	 */
	public void setTitel(final String titel) {
		setDataElement(SPALTE_TITEL, titel, false);
	}

}
