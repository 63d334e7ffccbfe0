/*
 * Builds a two-column name/value table of capacity totals for the selected organisation element
 * over a date range. getTableModel creates the table model once and reuses it, then on every call
 * recomputes a SummenEntry from the ResourceKapaModel's data and fills two parallel row lists: one
 * with durations and one with decimal hours. updateStundenDezimal then clears the shared table
 * model, loads the list chosen by showStundenDezimal and swaps the value column to match. Both
 * lists must be built before that swap runs, which is why it comes last in getTableModel.
 */
package de.belnevex.emps.rsm.gui.selection;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramModel;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.table.TableModel;

public class SelectionHandlerSumme extends AbstractRSMSelectionHandler {

	/**
	 * Rows showing each total as a FormattedDuration, or as a percentage for the utilisation rows.
	 */
	private List<TableRow> rowsDuration;
	/**
	 * Same rows and order as rowsDuration, but hours are decimal numbers with exactly two fraction
	 * digits.
	 */
	private ArrayList<TableRow> rowsDouble;
	/**
	 * Created lazily on the first getTableModel call and kept for later calls, so the same
	 * instance is returned each time while its rows are replaced.
	 */
	private ListTableModel<TableRow> tableModel;
	/**
	 * Chooses which row list updateStundenDezimal loads: true for rowsDouble, false (the default)
	 * for rowsDuration.
	 */
	private boolean showStundenDezimal;

	public SelectionHandlerSumme(RSMGui gui) {
		super(gui);
	}

	/**
	 * Immutable label/value pair for one table line; a null value with an empty label acts as a
	 * blank separator row.
	 */
	class TableRow {
		private final String text;
		private final FormattedValue value;

		public TableRow(String text, FormattedValue value) {
			this.text = text;
			this.value = value;
		}

		public String getText() {
			return text;
		}

		public FormattedValue getValue() {
			return value;
		}
	}

	@Override
	protected TableModel getTableModel(HistogramModel model, Date start,
			Date ende) {
		// The model must be a ResourceKapaModel, otherwise this cast throws ClassCastException.
		ResourceKapaModel resourceKapaModel = (ResourceKapaModel) model;
		if (tableModel == null) {
			tableModel = new ListTableModel<>();
			tableModel.addColumn(new ColumnDelegate<>(String.class, tr("Name"),
					new ColumnValue<TableRow>() {
						@Override
						public Object getValue(TableRow e) {
							return e.getText();
						}

					}));
			tableModel.addColumn(new ColumnDelegate<>(FormattedValue.class,
					tr("Wert"), new ColumnValue<TableRow>() {
						@Override
						public Object getValue(TableRow e) {
							return e.getValue();
						}

					}));
		}

		// True when the range starts before the server's current date, so part of it lies in the
		// past.
		boolean isVergangenheit = DateUtil.beforeDate(start, getGui()
				.getLauncher().getDataserver().getServerDate());

		Map<String, Map<Date, Duration>> data = resourceKapaModel.getData();

		// True when the range does not end before the server date; together with isVergangenheit
		// this detects a range that spans today.
		boolean isZukunft = !DateUtil.beforeDate(ende, getGui().getLauncher()
				.getDataserver().getServerDate());

		boolean arbeitszeitNetto = resourceKapaModel.isArbeitszeitNetto();
		// The totals come from the GUI's distributed-leave flag and the model's net-working-time
		// flag, while the row layout below follows the model's own distributed-leave flag.
		SummenEntry summenEntry = SummenEntry.createSummenEntry(data, getGui()
				.isVerteilterUrlaubInNettoArbeitszeit(), arbeitszeitNetto,
				start, ende);

		// Default-locale format with exactly two fraction digits, so 7.5 hours shows as 7.50 in an
		// English locale.
		NumberFormat numberFormat = NumberFormat.getNumberInstance();
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		rowsDuration = new ArrayList<>();
		rowsDuration.add(new TableRow(tr("Soll-Arbeitszeit brutto"),
				new FormattedDuration(summenEntry.getSollBrutto(), null, null)));
		// The "./. " prefix marks a deduction taken from the gross target time on the way to the
		// net figure.
		rowsDuration.add(new TableRow("./. " + tr("Genehmigter Urlaub"),
				new FormattedDuration(summenEntry.getUrlGenehmigt(), null, null)));
		rowsDuration.add(new TableRow("./. " + tr("Bezahlte Abwesenheiten"),
				new FormattedDuration(summenEntry.getBezahlteAbw(), null, null)));
		// When distributed leave counts toward net working time it is listed as a further
		// deduction before the net row; otherwise it appears as a separate row after it.
		if (resourceKapaModel.isVerteilterUrlaubInNettoAZ()) {
			rowsDuration.add(new TableRow("./. " + tr("Verteilter Urlaub"),
					new FormattedDuration(summenEntry.getUrlVerteilt(), null,
							null)));
		}
		rowsDuration.add(new TableRow(tr("Soll-Arbeitszeit netto"),
				new FormattedDuration(summenEntry.getSollNetto(), null, null)));
		if (!resourceKapaModel.isVerteilterUrlaubInNettoAZ()) {
			rowsDuration.add(new TableRow(tr("Verteilter Urlaub"),
					new FormattedDuration(summenEntry.getUrlVerteilt(), null,
							null)));
		}
		// Unpaid absences are derived as other absences minus paid ones, e.g. 40h other and 16h
		// paid give 24h.
		rowsDuration.add(new TableRow(tr("Unbezahlte Abwesenheiten"),
				new FormattedDuration(summenEntry.getAndereAbw().minus(summenEntry.getBezahlteAbw()), null,
						null)));
		rowsDuration.add(new TableRow("", null));
		// Work done is booked plus unbooked time, e.g. 30h booked and 5h unbooked give 35h.
		rowsDuration.add(new TableRow(tr("Geleistet"),
				new FormattedDuration(summenEntry.getVerbucht().plus(summenEntry.getNichtVerbucht()),
						null, null)));
		rowsDuration.add(new TableRow(tr("Nicht verbucht"),
				new FormattedDuration(summenEntry.getNichtVerbucht(), null, null)));
		rowsDuration.add(new TableRow(tr("Verliehen"),
				new FormattedDuration(summenEntry.getVerliehen(), null, null)));
		rowsDuration.add(new TableRow(tr("Virtuelle APs"),
				new FormattedDuration(summenEntry.getVirtuelleAPs(), null, null)));
		rowsDuration.add(new TableRow(tr("Verbucht"),
				new FormattedDuration(summenEntry.getVerbucht(), null, null)));
		rowsDuration.add(new TableRow(tr("Restaufwand"),
				new FormattedDuration(summenEntry.getNochZuLeisten(), null, null)));
		rowsDuration.add(new TableRow("", null));
		// Split utilisation rows are shown only when the range spans the server date; a range
		// wholly in the past or future gets a single total row.
		if (isVergangenheit && isZukunft) {
			rowsDuration.add(new TableRow(tr("Auslastungsgrad Vergangenheit"),
					new FormattedProzentWert(summenEntry
							.getAuslastungsgradVg(), null, null)));
			rowsDuration.add(new TableRow(tr("Auslastungsgrad Zukunft"),
					new FormattedProzentWert(summenEntry
							.getAuslastungsgradZk(), null, null)));
			rowsDuration.add(new TableRow(tr("Auslastungsgrad Gesamt"),
					new FormattedProzentWert(summenEntry
							.getAuslastungsgradTotal(), null, null)));
		} else {
			rowsDuration.add(new TableRow(tr("Auslastungsgrad"),
					new FormattedProzentWert(summenEntry
							.getAuslastungsgradTotal(), null, null)));
		}

		// Built line by line in parallel with rowsDuration so that both views keep the same row
		// order and conditional rows.
		rowsDouble = new ArrayList<>();
		rowsDouble.add(new TableRow(tr("Soll-Arbeitszeit brutto"),
				new FormattedNumber(summenEntry.getSollBrutto()
						.getStundenDezimal(), null, null, null, numberFormat)));
		rowsDouble.add(new TableRow("./. " + tr("Genehmigter Urlaub"),
				new FormattedNumber(summenEntry.getUrlGenehmigt()
						.getStundenDezimal(), null, null, null, numberFormat)));
		rowsDouble.add(new TableRow("./. " + tr("Bezahlte Abwesenheiten"),
				new FormattedNumber(summenEntry.getBezahlteAbw()
						.getStundenDezimal(), null, null, null, numberFormat)));
		if (resourceKapaModel.isVerteilterUrlaubInNettoAZ()) {
			rowsDouble.add(new TableRow("./. " + tr("Verteilter Urlaub"),
					new FormattedNumber(summenEntry.getUrlVerteilt()
							.getStundenDezimal(), null, null, null, numberFormat)));
		}
		rowsDouble.add(new TableRow(tr("Soll-Arbeitszeit netto"),
				new FormattedNumber(summenEntry.getSollNetto()
						.getStundenDezimal(), null, null, null, numberFormat)));
		if (!resourceKapaModel.isVerteilterUrlaubInNettoAZ()) {
			rowsDouble.add(new TableRow(tr("Verteilter Urlaub"),
					new FormattedNumber(summenEntry.getUrlVerteilt()
							.getStundenDezimal(), null, null, null, numberFormat)));
		}
		rowsDouble.add(new TableRow(tr("Unbezahlte Abwesenheiten"),
				new FormattedNumber(summenEntry.getAndereAbw().minus(summenEntry.getBezahlteAbw())
						.getStundenDezimal(), null, null, null, numberFormat)));
		rowsDouble.add(new TableRow("", null));
		rowsDouble.add(new TableRow(tr("Geleistet"),
				new FormattedNumber(summenEntry.getVerbucht().plus(summenEntry.getNichtVerbucht())
						.getStundenDezimal(), null, null, null, numberFormat)));
		rowsDouble.add(new TableRow(tr("Nicht verbucht"),
				new FormattedNumber(summenEntry.getNichtVerbucht()
						.getStundenDezimal(), null, null, null, numberFormat)));
		rowsDouble.add(new TableRow(tr("Verliehen"),
				new FormattedNumber(summenEntry.getVerliehen()
						.getStundenDezimal(), null, null, null, numberFormat)));
		rowsDouble.add(new TableRow(tr("Virtuelle APs"),
				new FormattedNumber(summenEntry.getVirtuelleAPs()
						.getStundenDezimal(), null, null, null, numberFormat)));
		rowsDouble.add(new TableRow(tr("Verbucht"),
				new FormattedNumber(summenEntry.getVerbucht()
						.getStundenDezimal(), null, null, null, numberFormat)));
		rowsDouble.add(new TableRow(tr("Restaufwand"),
				new FormattedNumber(summenEntry.getNochZuLeisten()
						.getStundenDezimal(), null, null, null, numberFormat)));
		rowsDouble.add(new TableRow("", null));
		// The utilisation rows are percentages in both views, so they are identical to those in
		// rowsDuration.
		if (isVergangenheit && isZukunft) {
			rowsDouble.add(new TableRow(tr("Auslastungsgrad Vergangenheit"),
					new FormattedProzentWert(summenEntry
							.getAuslastungsgradVg(), null, null)));
			rowsDouble.add(new TableRow(tr("Auslastungsgrad Zukunft"),
					new FormattedProzentWert(summenEntry
							.getAuslastungsgradZk(), null, null)));
			rowsDouble.add(new TableRow(tr("Auslastungsgrad Gesamt"),
					new FormattedProzentWert(summenEntry
							.getAuslastungsgradTotal(), null, null)));
		} else {
			rowsDouble.add(new TableRow(tr("Auslastungsgrad"),
					new FormattedProzentWert(summenEntry
							.getAuslastungsgradTotal(), null, null)));
		}
		// Must run after both lists are rebuilt, because it loads one of them into the table
		// model.
		updateStundenDezimal();
		return tableModel;
	}

	/**
	 * Replaces the table contents with the list picked by showStundenDezimal and resets column 1
	 * so its declared class matches the value type of that list. It does nothing until
	 * getTableModel has created the model.
	 */
	private void updateStundenDezimal() {
		if (tableModel != null)	 {
			tableModel.clear();
			if (showStundenDezimal) {
				tableModel.addAll(rowsDouble);
				// Column 1 declares FormattedNumber in decimal mode; the rows' percentage values
				// still return through the same getter.
				tableModel.setColumn(1, new ColumnDelegate<>(FormattedNumber.class, tr("Wert"), new ColumnValue<TableRow>() {
					@Override
					public Object getValue(TableRow e) {
						return e.getValue();
					}
				}));
			} else {
				tableModel.addAll(rowsDuration);
				tableModel.setColumn(1, new ColumnDelegate<>(FormattedValue.class, tr("Wert"), new ColumnValue<TableRow>() {
					@Override
					public Object getValue(TableRow e) {
						return e.getValue();
					}
				}));
			}
		}
	}

	@Override
	protected String getTitle() {
		return tr("Summe");
	}

	/**
	 * Only an RSMOrgaDataCollection wrapping an OrganisationsElement enables this view; any other
	 * object, including null, yields false.
	 */
	@Override
	public boolean isEnabled(Object selectedKnoten) {
		boolean enabled = false;
		if (selectedKnoten instanceof RSMOrgaDataCollection) {
			RSMOrgaDataCollection orgaCollection = (RSMOrgaDataCollection) selectedKnoten;
			enabled = orgaCollection.getRealObject() instanceof OrganisationsElement;
		}
		return enabled;
	}

}
