/*
 * Table model for choosing the function category of one product tree element. The constructor
 * stores the element, registers five columns, then calls update, which loads the rows through
 * getData. The rows are the functions of the element's last-level group node. With no element, or
 * no such node, the table is empty.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.DefaultColumnDelegate;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValue.ColumnValueStrukturnummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterIcon;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterKurzzeichen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterName;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterNummer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.columnValueSetter.ColumnValueSetterStrukturnummer;

import java.util.Collections;
import java.util.List;

/**
 * Table of the functions that can be chosen as function category of the given element: all
 * functions of its last-level group node, sorted by structure number.
 */
public class PaamFunktionskategorieTableModel extends AbstractPaamTableModel<PaamBaumelement> {
	private static final long serialVersionUID = 1L;

	private final PaamBaumelement paamBaumelement;
	private final DataServer dataServer;
	private final boolean isTabellenblatt;

	public PaamFunktionskategorieTableModel(PaamBaumelement paamBaumelement, DataServer dataServer, boolean isTabellenblatt) {
		this.paamBaumelement = paamBaumelement;
		this.dataServer = dataServer;
		this.isTabellenblatt = isTabellenblatt;

		// Columns appear in the order they are added: icon, structure number, abbreviation,
		// number, name. Each column pairs a value class with a setter class.
		addColumn(new DefaultColumnDelegate<>(ColumnValueIcon.class, ColumnValueSetterIcon.class));
		addColumn(new DefaultColumnDelegate<>(ColumnValueStrukturnummer.class, ColumnValueSetterStrukturnummer.class));
		addColumn(new DefaultColumnDelegate<>(ColumnValueKurzzeichen.class, ColumnValueSetterKurzzeichen.class));
		addColumn(new DefaultColumnDelegate<>(ColumnValueNummer.class, ColumnValueSetterNummer.class));
		DefaultColumnDelegate<PaamBaumelement> columnDelegate = new DefaultColumnDelegate<>(ColumnValueName.class, ColumnValueSetterName.class);
		// Only the name column has the indentation flag set on its helper.
		columnDelegate.getColumDelegateHelper().setEinrueckung(true);
		addColumn(columnDelegate);

		// This runs after the fields are assigned, because update reads the rows through getData,
		// and getData needs paamBaumelement. Moving this call above the assignments would load an
		// empty table.
		super.update();
	}

	@Override
	protected List<? extends PaamBaumelement> getData() {
		if (paamBaumelement != null) {
			// A null here means the element lies below no such group node. That case, like a null
			// element, falls through to the empty list.
			PaamGruppenknoten gruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(true);
			if (gruppenknoten != null) {
				// This passes the node's function list straight to the table.
				return gruppenknoten.getAllFunktionen(true);
			}
		}
		// Without an element there is nothing to choose from.
		return Collections.emptyList();
	}
}
