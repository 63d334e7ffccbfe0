/*
 * Table model over the filters of one report that keeps itself current by listening. setObject
 * moves its listener from the old report to the new one. update re-syncs the rows from the report
 * and moves the listener from the old filter rows to the current ones. A created or deleted filter
 * reported to it re-runs update, while any attribute change only repaints all rows.
 * removeAllEMPSObjectListener detaches the model from the report and its filters.
 */
package de.belnevex.emps.bwe.gui.form.bericht.berichtFilter;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.ui.berichtswesen.TranslatorTexteBwe;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.berichtswesen.Bericht;
import de.belnevex.emps.server.dataModel.berichtswesen.BerichtFilter;

/**
 * The filters of a report, one row each, with name, filter type and description. It listens to
 * the report and its filters, so created, changed and deleted filters show at once.
 */
public class BerichtFilterTableModel extends ListTableModel<BerichtFilter> implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	/**
	 * The report currently shown, or null. update and removeAllEMPSObjectListener read it.
	 */
	private Bericht bericht;

	public BerichtFilterTableModel() {
		super.addColumn(new ColumnDelegate<>(String.class, TranslatorTexteBwe.NAME(true), new ColumnValue<BerichtFilter>() {
			@Override
			public Object getValue(BerichtFilter item) {
				return item.getName();
			}
		}));
		super.addColumn(new ColumnDelegate<>(String.class, TranslatorTexteBwe.NAME_DES_FILTERTYPS(true), new ColumnValue<BerichtFilter>() {
			@Override
			public Object getValue(BerichtFilter item) {
				return item.getFilterTypeEnum() == null ? null : item.getFilterTypeEnum().getName();
			}
		}));
		super.addColumn(new ColumnDelegate<>(String.class, TranslatorTexteBwe.BESCHREIBUNG(true), new ColumnValue<BerichtFilter>() {
			@Override
			public Object getValue(BerichtFilter item) {
				return item.getBeschreibung();
			}
		}));
	}

	/**
	 * Shows the filters of the report; with no report the table is empty.
	 */
	public void setObject(Bericht bericht) {
		// This runs while the old report is still stored, so the listener comes off the old report
		// and its filters before the field changes.
		removeAllEMPSObjectListener();
		this.bericht = bericht;
		if (bericht != null) {
			bericht.addEMPSObjectListener(this);
		}
		update();
	}

	private void update() {
		// Listeners are removed from the current rows before the sync, so filters that the sync
		// drops no longer notify this model.
		for (BerichtFilter berichtFilter : this) {
			berichtFilter.removeEMPSObjectListener(this);
		}
		super.synchronize(bericht == null ? null : bericht.getAllBerichtFilter(), true);
		// Each filter now in the table gets the listener, including those the sync just added.
		for (BerichtFilter berichtFilter : this) {
			berichtFilter.addEMPSObjectListener(this);
		}
	}

	public void removeAllEMPSObjectListener() {
		if (bericht != null) {
			bericht.removeEMPSObjectListener(this);
		}
		for (BerichtFilter berichtFilter : this) {
			berichtFilter.removeEMPSObjectListener(this);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value) {
		// Any attribute change on the report or a filter refreshes all rows; the changed row is
		// not looked up.
		fireTableDataChanged();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject object) {
		// Only filter creations cause a re-sync. Other created objects are ignored.
		if (object instanceof BerichtFilter) {
			update();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject object) {
		if (object instanceof BerichtFilter) {
			update();
		}
	}
}
