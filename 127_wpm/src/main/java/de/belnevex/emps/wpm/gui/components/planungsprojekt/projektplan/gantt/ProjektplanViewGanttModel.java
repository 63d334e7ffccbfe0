/*
 * Adapts a flat list of project elements to the Gantt chart interface, where each list position is
 * one chart row. Every row-based method resolves its index through the bounds-checked lookup and
 * returns null or false, or does nothing, when the index lies outside the list. Rows are filled by
 * calling clear and then insertRow in display order. Bars take the earliest start and end dates of
 * each element's network node, and bar colors depend on the element type. Schedule links are
 * offered only between FERTIGUNGSSCHRITT rows, and creating or deleting one changes the successor
 * set held by the predecessor element itself.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.gantt;

import de.belnevex.base.util.DurationOrDouble;
import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModel;
import de.belnevex.emps.base.ui.diagramm.gantt.GanttModelListener;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.VorgangsknotenNetzplanWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;

public class ProjektplanViewGanttModel implements GanttModel {

	/**
	 * Element the model was built for; it is only handed back by getWerkzeugProjektelement() and
	 * takes no part in any row method.
	 */
	private final WerkzeugProjektelement werkzeugeinzelteil;
	/**
	 * Rows in display order: a row index is a position in this list, so the order of insertRow
	 * calls fixes each element's row number.
	 */
	private final List<IWerkzeugProjektelement> rows;
	
	public ProjektplanViewGanttModel(final WerkzeugProjektelement werkzeugeinzelteil) {
		this.werkzeugeinzelteil = werkzeugeinzelteil;
		rows = new ArrayList<IWerkzeugProjektelement>();
	}
	
	public WerkzeugProjektelement getWerkzeugProjektelement() {
		return werkzeugeinzelteil;
	}
	
	public void clear() {
		rows.clear();
	}
	
	/**
	 * Objects that are not an IWerkzeugProjektelement, including null, are skipped without notice,
	 * so the row count grows only for accepted elements.
	 */
	public void insertRow(Object object) {
		if (object instanceof IWerkzeugProjektelement) {
			rows.add((IWerkzeugProjektelement)object);
		}
	}
	
	/**
	 * Returns the internal list itself, so later insertRow or clear calls are visible to anyone
	 * holding the returned reference.
	 */
	public List<? extends IWerkzeugProjektelement> getRows() {
		return rows;
	}
	
	public int getRowCount() {
		return getRows().size();
	}
	
	/**
	 * Bounds check shared by all row methods: with three rows, indices 0 to 2 return an element,
	 * while -1 or 3 return null.
	 */
	private IWerkzeugProjektelement getWerkzeugProjektelement(int row) {
		if ((getRowCount() > 0) && (row >= 0) && (row < getRowCount())) {
			return getRows().get(row);
		}
		return null;
	}
	
	/**
	 * True only for a non-null element of type FERTIGUNGSSCHRITT; equals is called on the
	 * constant, so an element with a null type gives false instead of an exception.
	 */
	private boolean isFertigungsverfahren(int row) {
		final IWerkzeugProjektelement werkzeugeinzelteil = getWerkzeugProjektelement(row);
		if ((werkzeugeinzelteil != null)
				&& (WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT
						.equals(werkzeugeinzelteil
								.getWerkzeugProjektelementTypEnum()))) {
			return true;
		}
		return false;
	}
	
	// Felder
	
	@Override
	public String getDescription(int row) {
		// Builds an HTML tooltip with the name in bold, a blank line, the period from the bar's
		// start and end dates, and a status line only when a completion status is set; the dates
		// are joined with Date.toString(), so a missing date shows as the text null.
		IWerkzeugProjektelement werkzeugeinzelteil = getWerkzeugProjektelement(row);
		if (werkzeugeinzelteil != null) {
			final String name = "<b>" + werkzeugeinzelteil.getName() + "</b>";
			final Date startDate = getStartDateAtRow(row);
			final Date endDate = getEndDateAtRow(row);
			final String zeitraum = 
					TranslatorTexteMsm.ZEITRAUM(true) + ": " + startDate + " - " + endDate;
			// Stays empty when no completion status is set, so the HTML then has no status line.
			String status = "";
			if (werkzeugeinzelteil.getFertigstellungsstatusEnum() != null) {
				status = "<br>" + 
						TranslatorTexteMsm.STATUS(true) + ": " + werkzeugeinzelteil.getFertigstellungsstatusEnum().getName();
			}
			
			return "<html>" + name + "<br><br>"
					+ zeitraum + status + "</html>";
		}
		return null;
	}

	@Override
	public Color getColor(int row) {
		final IWerkzeugProjektelement werkzeugeinzelteil = getWerkzeugProjektelement(row);
		if (werkzeugeinzelteil != null) {
			final WerkzeugProjektelementTyp typ = werkzeugeinzelteil.getWerkzeugProjektelementTypEnum();
			// A null type makes this switch throw a NullPointerException, and a type with no case
			// here falls through to the null return below.
			switch (typ) {
			case PLANUNGSPROJEKT: return Color.BLACK;
			case STRUKTURELEMENT: return Color.BLACK;
			case EINZELTEIL: return Color.GRAY;
			// Only FERTIGUNGSSCHRITT rows take their color from the element's completion status;
			// the other listed types use fixed colors.
			case FERTIGUNGSSCHRITT: return werkzeugeinzelteil.getFertigstellungsstatusColor();
			}
		}
		return null;
	}
	
	@Override
	public float getAlpha(int row) {
		// Every bar is drawn fully opaque.
		return 1.0f;
	}

	@Override
	public Icon getIcon(int row) {
		final IWerkzeugProjektelement werkzeugeinzelteil = getWerkzeugProjektelement(row);
		if (werkzeugeinzelteil != null) {
			// The icon is looked up by the element's icon key in the shared icon map.
			return MeisGraphic.getIcons().get(werkzeugeinzelteil.getIconKey());
		}
		return null;
	}
	
	
	// Balken
	
	@Override
	public Date getStartDateAtRow(final int row) {
		// The bar starts at the earliest start date of the element's network node; an element
		// without a node gets no start date.
		IWerkzeugProjektelement werkzeugProjektelement = getWerkzeugProjektelement(row);
		if (werkzeugProjektelement != null) {
			VorgangsknotenNetzplanWerkzeugProjektelement vorgangsknotenNetzplanWerkzeugProjektelement = werkzeugProjektelement.getVorgangsknotenNetzplanWerkzeugProjektelement();
			if (vorgangsknotenNetzplanWerkzeugProjektelement != null) {
				return vorgangsknotenNetzplanWerkzeugProjektelement.getFruehesterAnfangstermin();
			}
		}
		return null;
	}

	/**
	 * Requested start changes are ignored, so the displayed dates always stay as the network node
	 * reports them.
	 */
	@Override
	public void setStartDateAtRow(final int row, final Date newDate) {
	}

	@Override
	public Date getEndDateAtRow(final int row) {
		// The bar ends at the node's earliest end date, which pairs with the earliest start used
		// in getStartDateAtRow.
		IWerkzeugProjektelement werkzeugProjektelement = getWerkzeugProjektelement(row);
		if (werkzeugProjektelement != null) {
			VorgangsknotenNetzplanWerkzeugProjektelement vorgangsknotenNetzplanWerkzeugProjektelement = werkzeugProjektelement.getVorgangsknotenNetzplanWerkzeugProjektelement();
			if (vorgangsknotenNetzplanWerkzeugProjektelement != null) {
				return vorgangsknotenNetzplanWerkzeugProjektelement.getFruehesterEndtermin();
			}
		}
		return null;
	}

	@Override
	public void setEndDateAtRow(final int row, final Date newDate) {		
	}

	@Override
	public void setStartEndDateAtRow(final int row, final Date newStartDate, final Date newEndDate) {		
	}
	
	@Override
	public Date getAnfangsStartDateAtRow(final int row) {
		return null;
	}

	@Override
	public Date getAnfangsEndDateAtRow(final int row) {
		return null;
	}

	@Override
	public void setAnfangsterminAtRow(final int row, final Date startSelection, final Date endSelection) {
	}
	
	@Override
	public boolean showBalken(final int row) {
		return true;
	}
	
	/**
	 * Uses the same rule as isTerminverkettungPossible: both rows must be FERTIGUNGSSCHRITT
	 * elements, and an out-of-range index on either side fails the check.
	 */
	public boolean canModifyTerminVerkettung(final int fromRow, final int toRow) {
		if (isFertigungsverfahren(fromRow) && isFertigungsverfahren(toRow)) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isUnterbrechung(final int fromRow, final int toRow) {
		return false;
	}
	
	// Termin Verknuepfungen
	@Override
	public boolean isTerminverkettungSupported() {
		return true;
	}

	@Override
	public boolean isTerminverkettungPossible(final int row1, final boolean isStart1, 
			final int row2, final boolean isStart2) {
		// The start and end flags are ignored and only the row types decide: two FERTIGUNGSSCHRITT
		// rows give true, while a FERTIGUNGSSCHRITT row paired with an EINZELTEIL row gives false.
		if (isFertigungsverfahren(row1) && isFertigungsverfahren(row2)) {
			return true;
		}
		return false;
	}

	@Override
	public String getTerminverkettungFehler(final int row1, final boolean isStart1, 
			final int row2, final boolean isStart2) {
		return null;
	}

	@Override
	public List<Integer> getTerminverkettungNachfolger(int vorgaengerRow) {
		// Maps the predecessor's successor elements back to row indices by scanning the rows in
		// order and testing membership with contains. Successors that are not shown as rows are
		// absent from the result. Null is returned when the row is invalid or has no successors.
		final IWerkzeugProjektelement werkzeugeinzelteil = getWerkzeugProjektelement(vorgaengerRow);
		if (werkzeugeinzelteil != null) {
			final Collection<IWerkzeugProjektelement> nachfolger = werkzeugeinzelteil.getNachfolger();
			if (nachfolger != null && !nachfolger.isEmpty()) {
				final List<Integer> list = new ArrayList<Integer>();
				for (int index = 0; index < getRowCount(); index++) {
					final IWerkzeugProjektelement iWerkzeugProjektelement = getWerkzeugProjektelement(index);
					if (iWerkzeugProjektelement != null
							&& nachfolger.contains(iWerkzeugProjektelement)) {
						list.add(index);
					}
					// Early exit: with rows A, B, C, D, E and successors B and D, the list reaches
					// size 2 at index 3, so E is never checked; if a successor is missing from the
					// rows, the scan runs to the end.
					if (list.size() == nachfolger.size()) {
						break;
					}
				}
				return list;
			}
		}
		return null;
	}

	@Override
	public void changeTerminVerkettungMindestPufferzeit(final int fromRow, final int toRow) {
	}

	@Override
	public void createTerminVerkettung(final int vorgaengerRow, final int nachfolgerRow) {
		final IWerkzeugProjektelement vorgaengerwerkzeugeinzelteil = getWerkzeugProjektelement(vorgaengerRow);
		final IWerkzeugProjektelement nachfolgerwerkzeugeinzelteil = getWerkzeugProjektelement(nachfolgerRow);
		if (vorgaengerwerkzeugeinzelteil != null && nachfolgerwerkzeugeinzelteil != null) {
			// The link is stored on the predecessor element, which is also where
			// getTerminverkettungNachfolger reads it back; an invalid index on either side makes
			// the call do nothing.
			vorgaengerwerkzeugeinzelteil.addNachfolger(nachfolgerwerkzeugeinzelteil);
		}
	}

	@Override
	public void deleteTerminVerkettung(final int toBeDeletedFrom, final int toBeDeletedTo) {
		final IWerkzeugProjektelement vorgaengerwerkzeugeinzelteil = getWerkzeugProjektelement(toBeDeletedFrom);
		final IWerkzeugProjektelement nachfolgerwerkzeugeinzelteil = getWerkzeugProjektelement(toBeDeletedTo);
		if (vorgaengerwerkzeugeinzelteil != null && nachfolgerwerkzeugeinzelteil != null) {
			// Mirrors createTerminVerkettung by removing the successor from the predecessor's set;
			// invalid indices are ignored.
			vorgaengerwerkzeugeinzelteil.removeNachfolger(nachfolgerwerkzeugeinzelteil);
		}
	}

	@Override
	public String getDescriptionForTerminVerkettung(final int fromRow, final int toRow) {
		// Returns an empty string rather than null for every link.
		return "";
	}
	

	@Override
	public boolean  canModifyRow(final int row) {
		// Only FERTIGUNGSSCHRITT rows count as modifiable, which matches the link rules above.
		if (isFertigungsverfahren(row)) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean canOnlyMove(final int row) {
		return false;
	}
	
	@Override
	public boolean canModifyAnfangsTermine() {
		// Start-date markers are reported as not editable, which is consistent with the start-date
		// getters above returning null.
		return false;
	}
	
	@Override
	public Zeitmarke getEndLink(final int row) {
		return null;
	}

	@Override
	public boolean hasExceedingEnd(final int row) {
		return false;
	}
	
	@Override
	public long[] getFertigstellung(final int row) {
		return null;
	}
	@Override
	public String getLabelDescription(final int row) {
		return null;
	}
	@Override
	public Date getMaxEndDate(final int row) {
		return null;
	}
	@Override
	public Date getMaxStartDate(final int row, final boolean isForKosten) {
		return null;
	}
	@Override
	public Date getMinEndDate(final int row, final boolean isForKosten) {
		return null;
	}
	@Override
	public Date getMinStartDate(final int row) {
		return null;
	}
	@Override
	public Zeitmarke getStartLink(final int row) {
		return null;
	}
	@Override
	public boolean hasExceedingStart(final int row) {
		return false;
	}
	
	@Override
	public int getUeberbuchungsStatus(final int row) {
		return 0;
	}
	@Override
	public List<Date> getActivitiesForRow(final int row, final int activityIndex) {
		return null;
	}

	@Override
	public Color getActivityColor(final int activityIndex) {
		return null;
	}

	@Override
	public int getActivityCount() {
		return 0;
	}

	@Override
	public Date getMaxEndDateUnterbrechung(final int dragRow) {
		return null;
	}
	@Override
	public DurationOrDouble getPlan(final int row) {
		return null;
	}
	@Override
	public DurationOrDouble getGeleistet(final int row) {
		return null;
	}
	@Override
	public boolean interactWithLabel(final int row) {
		return false;
	}
	@Override
	public Date getMinStartDateUnterbrechung(final int dragRow) {
		return null;
	}
	/**
	 * Listeners are not stored, so changes made through clear or insertRow send no event from this
	 * model.
	 */
	@Override
	public void addGanttModelListener(final GanttModelListener l) {
	}
	@Override
	public void removeGanttModelListener(final GanttModelListener l) {
	}
	@Override
	public void setEndLink(final int row, final Zeitmarke link) {
	}
	@Override
	public void setStartLink(final int row, final Zeitmarke link) {
	}
	@Override
	public Date getMaxStartZeitlinie(final int row) {
		return null;
	}
	@Override
	public Date getMinEndZeitlinie(final int row) {
		return null;
	}

	@Override
	public Date getMinStartZL(final int row, final boolean moveOperation) {
		return null;
	}
	@Override
	public Date getMaxEndZL(final int row, final boolean moveOperation) {
		return null;
	}

	@Override
	public LinkInfo getMinStartPufferzeit(final int row) {
		return null;
	}
	@Override
	public LinkInfo getMaxEndPufferzeit(final int row) {
		return null;
	}
	@Override
	public LinkInfo getMaxStartPufferzeit(final int row) {
		return null;
	}
	@Override
	public LinkInfo getMinEndPufferzeit(final int row) {
		return null;
	}

	@Override
	public List<Date> getAdditionalVerticalDates() {
		return null;
	}
	@Override
	public Date getTopMostMinStart() {
		return null;
	}

	@Override
	public void setEMPSModulAbbildIdAtRow(final MabInterface component, final int row) {
	}

	@Override
	public boolean isErledigt(final int row) {
		return false;
	}

	@Override
	public String getDescriptionForZeitlinienVerknuepfung(final int row, final Zeitmarke marke) {
		return null;
	}

	@Override
	public void mergeUnterbrechung(final int fromRow, final int toRow) {
	}

	@Override
	public void changeZeitmarkenMindestPufferzeit(final int row, final Zeitmarke reference, boolean isStart) {
	}

	@Override
	public Date getMaxStartDateUnterbrechung(final int dragRow) {
		return null;
	}

	@Override
	public Date getMinEndDateUnterbrechung(final int dragRow) {
		return null;
	}
}
