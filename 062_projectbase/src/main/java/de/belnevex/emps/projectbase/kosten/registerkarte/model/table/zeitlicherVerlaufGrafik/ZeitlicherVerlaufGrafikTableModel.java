/*
 * Backs a three-column table where the user ticks which rows to include and reads each row's value
 * for one selected booking period. The column callbacks read shared state on every render: a
 * visibility map keyed by label, the cumulative flag, the selected period and one NumberFormat.
 * The setters for visibility, cumulative mode and period fire a data-changed event, which redraws
 * the cells. getVerlaufKosten and getVerlaufStunden split the ticked rows that hold at least one
 * non-null value by whether they are ZeitlicherVerlaufDurationTableEntry instances.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufGrafik;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.projectbase.kosten.registerkarte.TranslatorRkKosten;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufKosten.ZeitlicherVerlaufDoubleTableEntry;
import de.belnevex.emps.projectbase.kosten.registerkarte.model.table.zeitlicherVerlaufStunden.ZeitlicherVerlaufDurationTableEntry;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ZeitlicherVerlaufGrafikTableModel extends ListTableModel<ZeitlicherVerlaufDoubleTableEntry> {

	/**
	 * Keyed by getBezeichnung, so two entries with the same label share one flag; a label that is
	 * not in the map counts as ticked.
	 */
	private Map<String, Boolean> showInGrafik;
	private boolean kumulativ;
	private BuchungsPeriode buchungsPeriode;
	private boolean showFractionDigits;
	private NumberFormat numberFormat;

	public ZeitlicherVerlaufGrafikTableModel() {
		super();

		// The columns are built before kumulativ and numberFormat are assigned; this works because
		// the callbacks read those fields only when a cell is rendered.
		initTableLayout();

		kumulativ = false;
		numberFormat = NumberFormat.getInstance();
	}

	/**
	 * The visibility map and the NumberFormat are shared by reference, not copied, so later ticks
	 * or digit changes in either model show in both; buchungsPeriode is not carried over.
	 */
	public void synchronize(ZeitlicherVerlaufGrafikTableModel other) {
		this.showInGrafik = other.getShowInGrafik();
		this.kumulativ = other.kumulativ;
		this.showFractionDigits = other.showFractionDigits;
		this.numberFormat = other.numberFormat;
		super.synchronize(other, true);
	}

	private Map<String, Boolean> getShowInGrafik() {
		if(showInGrafik == null) {
			showInGrafik = new HashMap<>();
		}
		return showInGrafik;
	}

	/**
	 * Reading has a side effect: an unseen label is stored as true, so the map grows with every
	 * label that gets rendered or filtered.
	 */
	public boolean isShowInGrafik(ZeitlicherVerlaufDoubleTableEntry entry) {
		if(!getShowInGrafik().containsKey(entry.getBezeichnung())) {
			getShowInGrafik().put(entry.getBezeichnung(), true);
		}

		return getShowInGrafik().get(entry.getBezeichnung());
	}

	public void setShowInGrafik(ZeitlicherVerlaufDoubleTableEntry entry, boolean show) {
		getShowInGrafik().put(entry.getBezeichnung(), show);
		fireTableDataChanged();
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

	public BuchungsPeriode getBuchungsPeriode() {
		return buchungsPeriode;
	}

	public void setBuchungsPeriode(BuchungsPeriode buchungsPeriode) {
		this.buchungsPeriode = buchungsPeriode;
		fireTableDataChanged();
	}

	private NumberFormat getNumberFormat() {
		return numberFormat;
	}

	/**
	 * Changes the NumberFormat in place without firing an event, so the new digits appear on the
	 * next repaint; with two digits, 1234.5 shows as "1,234.50" in an English locale. Because
	 * synchronize shares the instance, a synchronized model changes too.
	 */
	public void setShowFractionDigits(boolean showFractionDigits) {
		this.showFractionDigits = showFractionDigits;
		getNumberFormat().setMinimumFractionDigits(showFractionDigits ? 2 : 0);
		getNumberFormat().setMaximumFractionDigits(showFractionDigits ? 2 : 0);

	}

	public boolean isShowFractionDigits() {
		return showFractionDigits;
	}

	/**
	 * Rows that are not duration entries; a row with no stored values counts as empty, because
	 * hasOnlyNullValues is true for an empty map.
	 */
	public List<ZeitlicherVerlaufDoubleTableEntry> getVerlaufKosten() {
		return this.stream()
				.filter(elem -> isShowInGrafik(elem))
				.filter(elem -> !elem.hasOnlyNullValues())
				.filter(elem -> !(elem instanceof ZeitlicherVerlaufDurationTableEntry))
				.collect(Collectors.toList())
				;
	}

	public List<ZeitlicherVerlaufDoubleTableEntry> getVerlaufStunden() {
		return this.stream()
				.filter(elem -> isShowInGrafik(elem))
				.filter(elem -> !elem.hasOnlyNullValues())
				.filter(elem -> elem instanceof ZeitlicherVerlaufDurationTableEntry)
				.collect(Collectors.toList());
	}

	private void initTableLayout() {
		// The editable tick-box column; unticking calls setShowInGrafik, which fires a
		// data-changed event so the table redraws.
		addColumn(new ColumnDelegate<>(FormattedBoolean.class, " ", null, new ColumnValue<ZeitlicherVerlaufDoubleTableEntry>() {
			@Override
			public Object getValue(final ZeitlicherVerlaufDoubleTableEntry e) {
				return new FormattedBoolean(isShowInGrafik(e), null, null);
			}
		}, new ColumnValueSetter<ZeitlicherVerlaufDoubleTableEntry>() {
			@Override
			public void setValue(ZeitlicherVerlaufDoubleTableEntry e, Object newValue) {
				setShowInGrafik(e, (Boolean) newValue);
			}

			@Override
			public boolean isEditable(ZeitlicherVerlaufDoubleTableEntry o) {
				return true;
			}
		}));
		addColumn(new ColumnDelegate<>(FormattedString.class, TranslatorRkKosten.WERT(true), null, new ColumnValue<ZeitlicherVerlaufDoubleTableEntry>() {
			@Override
			public Object getValue(final ZeitlicherVerlaufDoubleTableEntry e) {
				return new FormattedString(e.getBezeichnung(), null, e.getColor());
			}
		}));
		// Without a selected period the cell is an empty number and has no tooltip; otherwise the
		// tooltip names the period whose value is shown.
		addColumn(new ColumnDelegate<>(FormattedNumber.class, "", null, new ColumnValue<ZeitlicherVerlaufDoubleTableEntry>() {
			@Override
			public Object getValue(final ZeitlicherVerlaufDoubleTableEntry e) {
				if(getBuchungsPeriode() == null) {
					return new FormattedNumber(null, null, null);
				}

				// The cumulative flag picks the running total up to the period over the single
				// period's stored value.
				Double wert = isKumulativ() ? e.getKumulativerWert(getBuchungsPeriode()) : e.getAbsoluterWert(getBuchungsPeriode());
				return new FormattedNumber(wert, null, null, null, getNumberFormat());
			}

			@Override
			public String getTooltipText(final ZeitlicherVerlaufDoubleTableEntry e) {
				if(getBuchungsPeriode() == null) {
					return null;
				}
				return getBuchungsPeriode().toString();
			}
		}));
	}
}
