/*
 * Lists TreeNodeTeilPosition rows in four columns whose values are read from each node on demand,
 * with the description as the tooltip of the name cell. The model only defines columns; the rows
 * come from whatever list the caller gives the ListTableModel.
 */
package de.belnevex.emps.kap.model.table;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.emps.projectbase.kap.kontoKlasse.model.tree.TreeNodeTeilPosition;
import de.belnevex.emps.server.dataModel.DataCollection.hilfsklassen.BuchungsPeriode;

/**
 * Table of the sub-positions offered for deletion: name, booking period, distributed planned
 * costs and actual costs.
 */
public class LoeschenTableModel extends ListTableModel<TreeNodeTeilPosition> {
	private static final long serialVersionUID = 1L;

	public LoeschenTableModel() {
		// Column headers are turned into plain strings once, when the model is built.
		addColumn(new ColumnDelegate(String.class, new TranslatableString("Bezeichnung").toString(), new ColumnValue<TreeNodeTeilPosition>() {
			@Override
			public Object getValue(TreeNodeTeilPosition e) {
				return e.getBezeichnung();
			}

			@Override
			public String getTooltipText(TreeNodeTeilPosition e) {
				return e.getBeschreibung();
			}
		}));
		addColumn(new ColumnDelegate(FormattedDate.class, new TranslatableString("Buchungsperiode").toString(), new ColumnValue<TreeNodeTeilPosition>() {
			@Override
			public Object getValue(TreeNodeTeilPosition e) {
				// A sub-position without a booking period leaves the period cell empty; otherwise
				// the cell shows the period's start date.
				BuchungsPeriode periode = e.getSKvTeilPosition().getBuchungsPeriode();
				return periode != null ? new FormattedDate(periode.getStart(), null, null) : null;
			}
		}));
		// Shows the planned costs distributed to this sub-position, next to its actual costs in
		// the following column.
		addColumn(new ColumnDelegate(Double.class, new TranslatableString("Plankosten").toString(), new ColumnValue<TreeNodeTeilPosition>() {
			@Override
			public Object getValue(TreeNodeTeilPosition e) {
				return e.getVerteiltePlankosten();
			}
		}));
		addColumn(new ColumnDelegate(Double.class, new TranslatableString("Istkosten").toString(), new ColumnValue<TreeNodeTeilPosition>() {
			@Override
			public Object getValue(TreeNodeTeilPosition e) {
				return e.getIstkosten();
			}
		}));
	}
}
