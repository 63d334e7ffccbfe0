/*
 * Row-indexed data source behind a Gantt chart: most methods take a row index and return or set
 * that row's dates and their bounds, colors, labels, completion values, overbooking status, and
 * links to other rows or to Zeitmarke objects. Renderers such as ProzentLabel read these per-row
 * values each time they update. GanttModelListener objects registered through the add and remove
 * methods declare callbacks for inserted, removed and re-dated rows. LinkInfo carries one date
 * together with the two rows it connects.
 */
package de.belnevex.emps.base.ui.diagramm.gantt;

import de.belnevex.base.util.DurationOrDouble;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.awt.Color;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;

public interface GanttModel {
	/**
	 * ProzentLabel hides a label with zero completion only in this status, and in relative mode
	 * caps completion above 100 at 100 only in this status.
	 */
	public static final int UEBERBUCHUNG_KEINE = 0;
	/**
	 * ProzentLabel paints the label background green for this status, yellow for GELB and red for
	 * ROT, each with black text.
	 */
	public static final int UEBERBUCHUNG_STATUS_GRUEN = 1;
	public static final int UEBERBUCHUNG_STATUS_GELB = 2;
	public static final int UEBERBUCHUNG_STATUS_ROT = 3;

	public int getRowCount();

	public Date getMinStartDate(int aRow);

	public Date getStartDateAtRow(int aRow);

	public Date getEndDateAtRow(int aRow);

	public void setStartDateAtRow(int aRow, Date aDate);

	public void setEndDateAtRow(int aRow, Date aDate);

	public void setStartEndDateAtRow(int aRow, Date aStartDate, Date aEndDate);

	public Date getMaxEndDate(int aRow);

	public Date getMinEndDate(int aRow, boolean isRelativ);

	public Color getColor(int aRow);

	public String getDescription(int aRow);

	public Icon getIcon(int aRow);

	public DurationOrDouble getPlan(int aRow);

	/**
	 * ProzentLabel reads only element 0 as the percentage, treats a null array as 100 and shows
	 * Long.MAX_VALUE as an infinity sign.
	 */
	public long[] getFertigstellung(int aRow);
	
	public DurationOrDouble getGeleistet(int aRow);

	public int getActivityCount();

	public Color getActivityColor(int aActivity);

	public List<Date> getActivitiesForRow(int aRow, int aActivity);

	public Date getMinStartDateUnterbrechung(int aRow);

	public Date getMaxEndDateUnterbrechung(int aRow);

	public boolean hasExceedingStart(int aRow);

	public boolean hasExceedingEnd(int aRow);

	/**
	 * ProzentLabel compares the result only with the UEBERBUCHUNG constants, so any other nonzero
	 * value gets overbooking text but no background color.
	 */
	public int getUeberbuchungsStatus(int aRow);

	public String getLabelDescription(int aRow);

	public boolean showBalken(int row);

	/**
	 * When true, ProzentLabel attaches mouse listeners, so releasing the mouse on the label calls
	 * labelInteraction on each GanttInteractionListener.
	 */
	public boolean interactWithLabel(int aRow);

	public Date getMaxStartZeitlinie(int aRow);

	public Date getMinEndZeitlinie(int aRow);

	public Date getMaxStartDate(int row, boolean b);

	public Date getMinStartZL(int row, boolean b);

	public Date getMaxEndZL(int row, boolean b);

	public LinkInfo getMinStartPufferzeit(int row);

	public LinkInfo getMaxEndPufferzeit(int row);

	public LinkInfo getMaxStartPufferzeit(int row);

	public LinkInfo getMinEndPufferzeit(int row);

	public Zeitmarke getStartLink(int row);

	public Zeitmarke getEndLink(int row);

	public void setStartLink(int row, Zeitmarke z);

	public void setEndLink(int row, Zeitmarke z);

	public boolean canModifyRow(int row);

	public boolean canOnlyMove(int row);

	public Date getAnfangsStartDateAtRow(int row);

	public Date getAnfangsEndDateAtRow(int row);

	public boolean canModifyAnfangsTermine();

	public void setAnfangsterminAtRow(int adaptRow, Date newStartAnfangstermin, Date newEndAnfangstermin);

	public List<Date> getAdditionalVerticalDates();

	public Date getTopMostMinStart();

	public void setEMPSModulAbbildIdAtRow(MabInterface value, int row);

	/**
	 * ProzentLabel sets no text of its own for an erledigt row and adds the raised border only
	 * when the row is overbooked.
	 */
	public boolean isErledigt(int row);

	/**
	 * Immutable value pairing a date with two row indices; equals and hashCode both use all three
	 * fields and accept a null date.
	 */
	public class LinkInfo {
		private final Date date;
		private final int fromRow;
		private final int toRow;

		public LinkInfo(Date aDate, int aFromRow, int aToRow) {
			date = aDate;
			fromRow = aFromRow;
			toRow = aToRow;
		}

		public Date getDate() {
			return date;
		}

		public int getFromRow() {
			return fromRow;
		}

		public int getToRow() {
			return toRow;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// A null date contributes 0, which matches equals treating two null dates as equal.
			result = prime * result + ((date == null) ? 0 : date.hashCode());
			result = prime * result + fromRow;
			result = prime * result + toRow;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			// This requires an exact class match, so an instance of a subclass never equals a
			// plain LinkInfo.
			if (getClass() != obj.getClass()) {
				return false;
			}
			LinkInfo other = (LinkInfo) obj;
			if (date == null) {
				if (other.date != null) {
					return false;
				}
			} else if (!date.equals(other.date)) {
				return false;
			}
			if (fromRow != other.fromRow) {
				return false;
			}
			if (toRow != other.toRow) {
				return false;
			}
			return true;
		}

	}

	public boolean isTerminverkettungSupported();

	public boolean isTerminverkettungPossible(int row1, boolean isUnterbrechung1, int row2, boolean isUnterbrechung2);

	public String getTerminverkettungFehler(int row, boolean unterbrechung, int row2, boolean unterbrechung2);

	public void createTerminVerkettung(int row, int row2);

	public List<Integer> getTerminverkettungNachfolger(int row);

	public boolean isUnterbrechung(int row, int row2);

	public String getDescriptionForTerminVerkettung(int row, int row2);

	public void deleteTerminVerkettung(int row, int row2);

	public void changeTerminVerkettungMindestPufferzeit(int row, int row2);

	public String getDescriptionForZeitlinienVerknuepfung(int row, Zeitmarke zeitmarke);

	public boolean canModifyTerminVerkettung(int row, int row2);

	public float getAlpha(int row);

	public void mergeUnterbrechung(int row, int row2);

	public void changeZeitmarkenMindestPufferzeit(int row, Zeitmarke zeitmarke, boolean isRelativ);

	public Date getMaxStartDateUnterbrechung(int row);

	public Date getMinEndDateUnterbrechung(int row);

	public void addGanttModelListener(GanttModelListener listener);

	public void removeGanttModelListener(GanttModelListener listener);

	public void clear();

	public void insertRow(Object row);
}
