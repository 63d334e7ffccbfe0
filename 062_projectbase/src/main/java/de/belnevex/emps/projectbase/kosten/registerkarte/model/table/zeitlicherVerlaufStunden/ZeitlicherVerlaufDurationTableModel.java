/*
 * Table model with one label column followed by one column per booking period, each showing an
 * entry's hours for that period. initTableLayout rebuilds every column from the period list, and
 * each period cell reads the absolute or cumulative value depending on the kumulativ flag. The two
 * display flags choose between a Duration cell and a decimal number cell formatted by a shared,
 * lazily created NumberFormat. Changing the periods rebuilds the columns, and changing kumulativ
 * fires a data refresh.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufStunden;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ZeitlicherVerlaufDurationTableModel extends ListTableModel<ZeitlicherVerlaufDurationTableEntry> {

	/**
	 * Each period in this list becomes one column, and the list is created empty on first access
	 * if it was never set.
	 */
	private List<BuchungsPeriode> buchungsPerioden;
	private boolean kumulativ;
	private NumberFormat numberFormat;
	private boolean showDurationDecimal;
	private boolean showFractionDigits;


	public ZeitlicherVerlaufDurationTableModel() {
		super();

		// Runs while the period list is still null, so only the label column is built until
		// setBuchungsPerioden is called.
		initTableLayout();

		this.numberFormat = null;

		this.showDurationDecimal = false;
		this.showFractionDigits = true;
	}

	public List<BuchungsPeriode> getBuchungsPerioden() {
		if (this.buchungsPerioden == null) {
			this.buchungsPerioden = new ArrayList<>();
		}
		return this.buchungsPerioden;
	}

	public void setBuchungsPerioden(List<BuchungsPeriode> buchungsPerioden) {
		this.buchungsPerioden = buchungsPerioden;
		// The stored list is kept as passed, not copied, and the columns are rebuilt from it at
		// once.
		initTableLayout();
	}

	public boolean isKumulativ() {
		return this.kumulativ;
	}

	public void setKumulativ(boolean kumulativ) {
		this.kumulativ = kumulativ;

		fireTableDataChanged();
	}

	public void setShowFractionDigits(boolean showFractionDigits) {
		this.showFractionDigits = showFractionDigits;

		// Until this is first called, decimal cells use NumberFormat's default digit settings even
		// though showFractionDigits starts as true. With 2 digits, 1.5 hours prints as 1.50; with
		// 0 digits it prints as 2 because NumberFormat rounds half-even.
		getNumberFormat().setMinimumFractionDigits(showFractionDigits ? 2 : 0);
		getNumberFormat().setMaximumFractionDigits(showFractionDigits ? 2 : 0);
	}

	public boolean isShowFractionDigits() {
		return this.showFractionDigits;
	}

	public void setShowDurationDecimal(boolean showDurationDecimal) {
		// No table event is fired here, so the new mode appears only when the cells are next
		// repainted.
		this.showDurationDecimal = showDurationDecimal;
	}

	public boolean isShowDurationDecimal() {
		return this.showDurationDecimal;
	}

	private NumberFormat getNumberFormat() {
		if (this.numberFormat == null) {
			this.numberFormat = NumberFormat.getInstance();
		}
		return this.numberFormat;
	}

	private void initTableLayout() {
		// All columns are removed first, so a repeated call does not add a second set of period
		// columns.
		while (getColumnCount() > 0) {
			removeColumn(0);
		}

		// Bezeichnung
		addColumn(new ColumnDelegate(FormattedString.class, "", null, new ColumnValue<ZeitlicherVerlaufDurationTableEntry>() {
			@Override
			public Object getValue(ZeitlicherVerlaufDurationTableEntry e) {
				return new FormattedString(e.getBezeichnung(), null, null);
			}
		}));

		// Perioden
		getBuchungsPerioden().stream().forEach((final BuchungsPeriode buchungsPeriode) -> {
			addColumn(new ColumnDelegate(FormattedValue.class,
					buchungsPeriode.toString(), null, new ColumnValue<ZeitlicherVerlaufDurationTableEntry>() {
						@Override
						public Object getValue(ZeitlicherVerlaufDurationTableEntry e) {

							Duration wert = null;

							if (isKumulativ()) {
								wert = e.getKumulativerWertAsDuration(buchungsPeriode);
							}
							else {
								wert = e.getAbsoluterWertAsDuration(buchungsPeriode);
							}

							// A Duration cell is used only when fraction digits are on and decimal
							// display is off. In every other case the hours are converted to a
							// decimal Double, so turning fraction digits off always gives whole
							// decimal hours.
							if (isShowFractionDigits() && !isShowDurationDecimal()) {

								return new FormattedDuration(wert, null, getForegroundColor(e, wert), getBackgroundColor(e), getFont(e));
							}
							else {

								Double wertDezimal = (wert == null ? null : wert.getStundenDezimal());

								return new FormattedNumber(wertDezimal, null, getForegroundColor(e, wertDezimal), getBackgroundColor(e), getNumberFormat(), getFont(e));
							}
						}

						@Override
						public String getTooltipText(ZeitlicherVerlaufDurationTableEntry e) {
							return e.getTooltip(buchungsPeriode);
						};
					}));
		});
	}

	/**
	 * Negative values are drawn red; null returns the default colour. The Double overload below
	 * applies the same rule to decimal cells.
	 */
	private Color getForegroundColor(ZeitlicherVerlaufDurationTableEntry entry, Duration d) {
		if ((d != null) && d.lessThan(Duration.ZERO_DURATION)) {
			return Color.RED;
		}

		return null;
	}

	private Color getForegroundColor(ZeitlicherVerlaufDurationTableEntry entry, Double d) {
		if ((d != null) && (d < 0.0)) {
			return Color.RED;
		}

		return null;
	}

	private Color getBackgroundColor(ZeitlicherVerlaufDurationTableEntry entry) {
		return null;
	}

	private int getFont(ZeitlicherVerlaufDurationTableEntry entry) {
		return Font.PLAIN;
	}

	@Override
	public ZeitlicherVerlaufDurationTableModel clone() throws CloneNotSupportedException {

		// The copy is built through the setters: setShowFractionDigits configures the copy's own
		// NumberFormat, while setBuchungsPerioden hands it this model's list object itself, not a
		// copy, and then rebuilds its columns.
		ZeitlicherVerlaufDurationTableModel clone = new ZeitlicherVerlaufDurationTableModel();

		clone.setKumulativ(isKumulativ());
		clone.setShowDurationDecimal(isShowDurationDecimal());
		clone.setShowFractionDigits(isShowFractionDigits());
		clone.setBuchungsPerioden(getBuchungsPerioden());

		clone.synchronize(this, true);

		return clone;
	}
}
