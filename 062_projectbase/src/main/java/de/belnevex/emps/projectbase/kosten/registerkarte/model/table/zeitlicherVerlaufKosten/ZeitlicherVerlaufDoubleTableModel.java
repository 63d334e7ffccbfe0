/*
 * A table with a label column followed by one numeric column for each booking period in
 * buchungsPerioden. The columns are rebuilt whenever the period list is replaced. At render time
 * each period cell reads the entry's stored or cumulative value and formats it with a lazily
 * created NumberFormat. The cell is coloured red when the value is negative and shows the entry's
 * tooltip for its period. clone copies the flags and the period list and then synchronizes the
 * rows.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufKosten;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ZeitlicherVerlaufDoubleTableModel extends ListTableModel<ZeitlicherVerlaufDoubleTableEntry> {

	private List<BuchungsPeriode> buchungsPerioden;
	private boolean kumulativ;
	private NumberFormat numberFormat;
	private boolean showDurationDecimal;
	private boolean showFractionDigits;

	public ZeitlicherVerlaufDoubleTableModel() {
		super();

		initTableLayout();

		// showFractionDigits starts true, but the format keeps its default digit limits until
		// setShowFractionDigits is called.
		this.numberFormat = null;
		this.showDurationDecimal = false;
		this.showFractionDigits = true;
	}

	public List<BuchungsPeriode> getBuchungsPerioden() {
		if(buchungsPerioden == null) {
			buchungsPerioden = new ArrayList<>();
		}
		return buchungsPerioden;
	}

	/**
	 * Stores the caller's list by reference and rebuilds every column from it, so the header count
	 * becomes one plus the list size.
	 */
	public void setBuchungsPerioden(List<BuchungsPeriode> buchungsPerioden) {
		this.buchungsPerioden = buchungsPerioden;
		initTableLayout();
	}

	/**
	 * @return the kumulativ
	 */
	public boolean isKumulativ() {
		return kumulativ;
	}

	/**
	 * @param kumulativ the kumulativ to set
	 */
	public void setKumulativ(boolean kumulativ) {
		this.kumulativ = kumulativ;
		fireTableDataChanged();
	}

	public void setShowFractionDigits(boolean showFractionDigits) {
		this.showFractionDigits = showFractionDigits;
		// Fixes both minimum and maximum fraction digits, so with true 3 shows as "3.00" and 2.345
		// rounds to two places; with false, whole numbers only.
		getNumberFormat().setMinimumFractionDigits(showFractionDigits ? 2 : 0);
		getNumberFormat().setMaximumFractionDigits(showFractionDigits ? 2 : 0);
	}

	public boolean isShowFractionDigits() {
		return showFractionDigits;
	}

	public void setShowDurationDecimal(boolean showDurationDecimal) {
		this.showDurationDecimal = showDurationDecimal;
	}

	public boolean isShowDurationDecimal() {
		return showDurationDecimal;
	}

	private NumberFormat getNumberFormat() {
		if(numberFormat == null) {
			numberFormat = NumberFormat.getInstance();
		}
		return numberFormat;
	}

	private void initTableLayout() {
		// Clears the existing columns first, so repeated calls replace the headers instead of
		// appending duplicates.
		while(getColumnCount() > 0) {
			removeColumn(0);
		}

		addColumn(new ColumnDelegate<>(FormattedString.class, "", null, new ColumnValue<ZeitlicherVerlaufDoubleTableEntry>() {
			@Override
			public Object getValue(final ZeitlicherVerlaufDoubleTableEntry e) {
				return new FormattedString(e.getBezeichnung(), null, null);
			}
		}));
		// Each column's callbacks capture their own period, so a column keeps reading the period
		// it was created for.
		getBuchungsPerioden().stream().forEach(buchungsPeriode -> {
			addColumn(new ColumnDelegate<>(FormattedNumber.class, buchungsPeriode.toString(), null, new ColumnValue<ZeitlicherVerlaufDoubleTableEntry>(){
				@Override
				public Object getValue(final ZeitlicherVerlaufDoubleTableEntry e) {
					Double wert = null;
					// The cumulative flag is read on every render, so setKumulativ's data-changed
					// event is enough to switch all cells without rebuilding the columns.
					if(isKumulativ()) {
						wert = e.getKumulativerWert(buchungsPeriode);
					}
					else {
						wert = e.getAbsoluterWert(buchungsPeriode);
					}

					FormattedNumber formattedNumber = new FormattedNumber(
						wert,
						null,
						getForegroundColor(e, wert),
						getBackgroundColor(e),
						getNumberFormat(),
						getFont(e)
					);
					return formattedNumber;
				}

				@Override
				public String getTooltipText(final ZeitlicherVerlaufDoubleTableEntry e) {
					return e.getTooltip(buchungsPeriode);
				}
			}));
		});
	}

	private Color getForegroundColor(ZeitlicherVerlaufDoubleTableEntry entry, Double d) {
		// Only negative values get red; null, zero and positive values return null, which leaves
		// the renderer's default colour.
		if(d != null && d < 0d) {
			return Color.RED;
		}
		return null;
	}

	private Color getBackgroundColor(ZeitlicherVerlaufDoubleTableEntry entry) {
		return null;
	}

	private int getFont(ZeitlicherVerlaufDoubleTableEntry entry) {
		return Font.PLAIN;
	}

	@Override
	public ZeitlicherVerlaufDoubleTableModel clone() throws CloneNotSupportedException {
		// Order matters: the flags are set first, setBuchungsPerioden then builds the columns, and
		// synchronize copies the rows last. The clone shares this model's period list but creates
		// its own NumberFormat.
		ZeitlicherVerlaufDoubleTableModel clone = new ZeitlicherVerlaufDoubleTableModel();
		clone.setKumulativ(this.isKumulativ());
		clone.setShowDurationDecimal(this.isShowDurationDecimal());
		clone.setShowFractionDigits(this.isShowFractionDigits());
		clone.setBuchungsPerioden(this.getBuchungsPerioden());
		clone.synchronize(this, true);
		return clone;
	}

}
