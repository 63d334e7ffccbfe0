/*
 * Editable table model with one row per section date of a plan distribution, sorted ascending. Its
 * column layout depends on isPlan: plan distributions get four columns with check boxes for the
 * manual and fixed flags, others get five read-only columns with the total, manual, fixed and
 * template amounts. Edits go straight back into the distribution through setManuell, release and
 * setFixiert. The PdmFrame shows a message when an amount cannot be placed in full or the last
 * free template section would be taken. The model listens to the distribution for edits and to
 * highlighting, so it can redraw and scroll to the chosen date.
 */
package de.belnevex.emps.pdm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.ui.diagramm.histogram.HighLightingListener;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilung;
import de.belnevex.emps.server.dataModel.pvm.interfaces.PlanVerteilungsListener;
import de.belnevex.emps.server.dataModel.pvm.interfaces.VerteilterPlan;

import java.text.ParseException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlanVerteilungsTableModel extends AbstractTableModel
		implements PlanVerteilungsListener, HighLightingListener {
	private static final Logger log = LoggerFactory.getLogger(PlanVerteilungsTableModel.class);
	private PlanVerteilung verteilung;
	private List<DateUtil> dates;
	private Translator translator;
	private DateUtil highLightingDate;
	private PdmFrame pvmFrame;

	public PlanVerteilungsTableModel(final Translator translator, final PdmFrame pvmFrame) {
		this.translator = translator;
		this.pvmFrame = pvmFrame;
		this.dates = new LinkedList<DateUtil>();
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		// For plan distributions, columns 2 and 3 report Boolean, so a JTable renders them as
		// check boxes. This requires a distribution to be set.
		if (getVerteilung().isPlan() && 1 < columnIndex) {
			return Boolean.class;
		}
		return String.class;
	}

	@Override
	public int getColumnCount() {
		// Without a distribution the table has zero columns, which hides the table body.
		if (getVerteilung() != null) {
			if (getVerteilung().isPlan()) {
				return 4;
			} else {
				return 5;
			}
		}
		return 0;
	}

	@Override
	public String getColumnName(final int column) {
		switch (column) {
		case 0:
			if (getVerteilung().getPlanClass() == Plankosten.class) {
				return getTranslator().translate("Monat");
			} else {
				return getTranslator().translate("Datum");
			}
		case 1:
			return getTranslator().translate("Gesamtbetrag");
		case 2:
			return getTranslator().translate("manuell");
		case 3:
			return getTranslator().translate("fixiert");
		case 4:
			return getTranslator().translate("Vorlage");
		}
		return null;
	}

	@Override
	public int getRowCount() {
		return dates.size();
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		DateUtil date = dates.get(rowIndex);
		VerteilterPlan verteilterPlan = getVerteilung().getVerteilterPlan(date);
		String waehrung = " " + getVerteilung().getUnitSymbol();
		switch (columnIndex) {
		case 0:
			// Plankosten werden monatsweise angezeigt, alles andere tageweise
			if (getVerteilung().getPlanClass() == Plankosten.class) {
				return FormatUtils.DATE_FORMAT_MNT_YYYY.format(date);
			} else {
				return FormatUtils.DATE_FORMAT_DMY.format(date);
			}
		case 1:
			return FormatUtils.DECIMAL_MIT_NKS.format(verteilterPlan.getBetragGesamt()) + waehrung;
		// Column 4 exists only for non-plan distributions, since plans have four columns.
		case 4:
			return FormatUtils.DECIMAL_MIT_NKS.format(verteilterPlan.getBetragTemplate()) + waehrung;
		}

		// For plans, columns 2 and 3 return the flags. Non-plan distributions fall through to the
		// formatted manual and fixed amounts.
		if (getVerteilung().isPlan()) {
			switch (columnIndex) {
			case 2:
				return verteilterPlan.isManuell();
			case 3:
				return verteilterPlan.isFixiert();
			}

		}
		switch (columnIndex) {
		case 2:
			return FormatUtils.DECIMAL_MIT_NKS.format(verteilterPlan.getBetragManuell()) + waehrung;
		case 3:
			return FormatUtils.DECIMAL_MIT_NKS.format(verteilterPlan.getBetragFixiert()) + waehrung;
		}

		return null;
	}

	@Override
	public boolean isCellEditable(final int rowIndex, final int columnIndex) {
		if (columnIndex != 0) {
			if (getVerteilung().isPlan()) {
				if (columnIndex == 1) {
					// The total is editable only while the row is not fixed. For example, a fixed
					// row returns true in column 3, so column 1 is locked.
					return !((Boolean) getValueAt(rowIndex, 3));
				}
				return true;
			}
		}
		// Non-plan distributions are read-only, and column 0 is never editable.
		return false;
	}

	public boolean changeAllowed() {
		return true;
	}

	@Override
	public void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
		DateUtil date = dates.get(rowIndex);
		VerteilterPlan verteilterPlan = getVerteilung().getVerteilterPlan(date);
		if (changeAllowed()) {
			switch (columnIndex) {
			case 1:
				double betrag;
				try {
					betrag = FormatUtils.DECIMAL_MIT_NKS.parse(value.toString()).doubleValue();

					// Entering the current total again changes nothing and shows no message.
					if (betrag != verteilterPlan.getBetragGesamt().doubleValue()) {
						if (verteilterPlan.isTemplate()) {
							// A template section may only become manual while more than one free
							// section remains; with one or none left, the frame shows the
							// last-template-month message instead.
							if (1 < getVerteilung().getNumberOfFreieAbschnitte()) {
								double verteilterBetrag = getVerteilung().setManuell(date, betrag);
								// setManuell returns the amount actually placed. For example,
								// entering 1000 when it returns 800 shows the maximum message with
								// 800.
								if (betrag != verteilterBetrag) {
									getFrame().showMessageMaximumVerteilt(verteilterBetrag);
								}
							} else {
								getFrame().showMessageLetzterTemplateMonatFrei();
							}
						} else {
							double verteilterBetrag = getVerteilung().setManuell(date, betrag);
							if (betrag != verteilterBetrag) {
								getFrame().showMessageMaximumVerteilt(verteilterBetrag);
							}
						}
					}
				} catch (ParseException e) {
					// Text that does not parse as a decimal is logged, and the distribution stays
					// unchanged.
					log.error("Caught Exception", e);
				}

				break;
			case 2:
				// The passed value is ignored and the click acts on the current state: a manual
				// section is released, a fixed one is unfixed, and a template one becomes manual
				// with its current total if more than one free section remains.
				if (verteilterPlan.isManuell()) {
					getVerteilung().release(date);
				} else {
					if (verteilterPlan.isFixiert()) {
						getVerteilung().setFixiert(date, false);
					} else if (verteilterPlan.isTemplate()) {
						if (1 < getVerteilung().getNumberOfFreieAbschnitte()) {
							getVerteilung().setManuell(date, verteilterPlan.getBetragGesamt());
						} else {
							getFrame().showMessageLetzterTemplateMonatFrei();
						}
					}
				}
				return;
			case 3:
				// Toggles the fixed flag of the row's date, whatever the check box sent.
				getVerteilung().setFixiert(date, !getVerteilung().isFixiert(date));
				return;
			}
		}
	}

	public void setVerteilung(final PlanVerteilung verteilung) {
		if (this.verteilung != null) {
			this.verteilung.removePlanVerteilungsListener(this);
		}
		this.verteilung = verteilung;
		// Dates are reloaded before listening starts, so an edit event never finds rows from the
		// previous distribution.
		updateDates();

		if (verteilung != null) {
			verteilung.addPlanVerteilungsListener(this);
		}
		// A structure change is fired because the column count and column classes depend on isPlan
		// of the new distribution.
		fireTableStructureChanged();
	}

	private void updateDates() {
		if (getVerteilung() == null) {
			this.dates = new LinkedList<DateUtil>();
			return;
		}
		// Sorts the list returned by getAlleAbschnitte in place by DateUtil's natural order, which
		// fixes the row order for every later index lookup.
		this.dates = getVerteilung().getAlleAbschnitte();
		Collections.sort(dates);
	}

	public PlanVerteilung getVerteilung() {
		return verteilung;
	}

	public Translator getTranslator() {
		return translator;
	}

	public List<DateUtil> getDates() {
		return this.dates;
	}

	@Override
	public void highlight(final DateUtil date, final Object source) {
		// Redraws the previously highlighted row and the new one, then scrolls each JTable
		// registered as a listener so that the new row's first cell is visible. A null date only
		// clears the old highlight.
		DateUtil oldHighLightingDate = highLightingDate;
		highLightingDate = date;
		if (oldHighLightingDate != null) {
			int row = getDates().indexOf(oldHighLightingDate);
			fireTableRowsUpdated(row, row);
		}
		if (highLightingDate != null) {
			int row = getDates().indexOf(date);
			fireTableRowsUpdated(row, row);
			for (TableModelListener l : getTableModelListeners()) {
				if (l instanceof JTable) {
					JTable table = (JTable) l;
					table.scrollRectToVisible(table.getCellRect(row, 0, true));
				}
			}
		}
	}

	@Override
	public void verteilungEdited(final PlanVerteilung verteilung, final Object source) {
		// Redraws all cells, but the date list is not reloaded, so the rows stay as set by the
		// last setVerteilung.
		fireTableDataChanged();
	}

	public PdmFrame getFrame() {
		return this.pvmFrame;
	}
}
