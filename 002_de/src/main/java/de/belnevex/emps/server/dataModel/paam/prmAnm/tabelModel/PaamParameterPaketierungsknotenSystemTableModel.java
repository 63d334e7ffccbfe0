/*
 * Lists the systems found recursively under the last group node without plant of a parameter
 * packaging, with a Zuweisbar column. A system is greyed out and not assignable as soon as any
 * PaamParameterPaketierungsknotenSystem in the data server points at it. This is checked on every
 * call by scanning all of those objects, with no cache. When such an assignment object with a
 * packaging set is created or deleted, all rows are repainted so the column shows the new state.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tabelModel;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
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
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.util.DisableForegroundInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterPaketierungsknotenSystem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PaamParameterPaketierungsknotenSystemTableModel extends AbstractPaamTableModel<PaamBaumelement> implements DisableForegroundInterface<PaamBaumelement>{
	private static final long serialVersionUID = 1800598334961540352L;

	private final PaamBaumelement parameterPaketierung;
	private final DataServer dataServer;

	public PaamParameterPaketierungsknotenSystemTableModel(
			PaamBaumelement parameterPaketierung, DataServer dataServer) {
		this.parameterPaketierung = parameterPaketierung;
		this.dataServer = dataServer;

		DefaultColumnDelegate<PaamBaumelement> columnDelegate = null;
		//icon delegate
		columnDelegate = new DefaultColumnDelegate<>(ColumnValueIcon.class, ColumnValueSetterIcon.class);
		// Each of the five text columns asks this model whether a row is greyed out, which
		// triggers the full scan in isForegroundDisabled for each cell.
		columnDelegate.setDisableForegroundInterface(this);
		addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(ColumnValueStrukturnummer.class,ColumnValueSetterStrukturnummer.class);
		columnDelegate.setDisableForegroundInterface(this);
		addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(ColumnValueKurzzeichen.class, ColumnValueSetterKurzzeichen.class);
		columnDelegate.setDisableForegroundInterface(this);
		addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(ColumnValueNummer.class, ColumnValueSetterNummer.class);
		columnDelegate.setDisableForegroundInterface(this);
		addColumn(columnDelegate);

		columnDelegate = new DefaultColumnDelegate<>(ColumnValueName.class, ColumnValueSetterName.class);
		columnDelegate.setDisableForegroundInterface(this);
		columnDelegate.getColumDelegateHelper().setEinrueckung(true);
		addColumn(columnDelegate);

		addColumn(new ColumnDelegate(
				FormattedBoolean.class,
				StringUtils.translate("Zuweisbar"),
				new ColumnValue<PaamBaumelement>() {
					@Override
					public Object getValue(PaamBaumelement e) {
						// Assignable only when the row is a system and no assignment points at it
						// yet.
						return new FormattedBoolean(!isForegroundDisabled(e) && e.isSystem(), null, null);
					}
				}
				));

		// Rows are loaded once parameterPaketierung is set, because getData reads it.
		super.update();
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	public PaamBaumelement getParameterPaketierung() {
		return parameterPaketierung;
	}

	@Override
	protected List<? extends PaamBaumelement> getData() {
		// With no packaging the table is empty. Otherwise the packaging must have a last-level
		// group node without plant, since that node is used without a null check.
		if (getParameterPaketierung() == null) {
			return Collections.emptyList();
		}

		List<PaamBaumelement> list = new ArrayList<>();

		PaamGruppenknoten gruppenknoten = getParameterPaketierung().getLastLevelPaamGruppenknotenWithoutAnlage(true);
		// The model subscribes to the group node itself as well as to its rows.
		gruppenknoten.addEMPSObjectListener(this);

		List<PersistentEMPSObject> childrenRekursiv = gruppenknoten.getChildrenRekursiv();
		// Children that are not PaamBaumelemente, and elements that are not systems, are skipped,
		// so the rows are systems in the order the recursion returns them.
		for (PersistentEMPSObject persistentEMPSObject : childrenRekursiv) {
			if (persistentEMPSObject instanceof PaamBaumelement) {
				PaamBaumelement system = (PaamBaumelement) persistentEMPSObject;
				if (system.isSystem()) {
					list.add(system);
				}
			}
		}

		return list;
	}

	@Override
	public boolean isForegroundDisabled(PaamBaumelement paamBaumelement) {
		boolean isForegroundDisabled = true;

		// Null rows and non-system rows are always disabled, which also makes their Zuweisbar
		// value false.
		if (paamBaumelement == null || !paamBaumelement.isSystem()) {
			return true;
		}

		isForegroundDisabled = false;

		// The full list of assignment objects is fetched on every call and scanned until the first
		// assignment whose system equals this row.
		List<PaamParameterPaketierungsknotenSystem> allEMPSObjects = getDataServer().getAllEMPSObjects(PaamParameterPaketierungsknotenSystem.class, null);

		// Systeme, die bereits einer Parameter-Paketierung zugeordnet sind, sind nicht mehr zuweisbar
		for (PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem : allEMPSObjects) {
			if (paamBaumelement.equals(paamParameterPaketierungsknotenSystem.getSystem())) {
				isForegroundDisabled = true;
				break;
			}
		}

		return isForegroundDisabled;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamParameterPaketierungsknotenSystem) {
			PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem = (PaamParameterPaketierungsknotenSystem) theObject;

			// Only an assignment with a packaging set repaints all rows. The model then subscribes
			// to that assignment, so its later events reach this model too.
			if (paamParameterPaketierungsknotenSystem.getParameterPaketierung() != null) {
				super.fireTableRowsUpdated( 0, getRowCount() - 1);

				paamParameterPaketierungsknotenSystem.addEMPSObjectListener(this);
			}
		}

		// The base creation handling still runs for every object, including the deleted-flag
		// routine for tree elements.
		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamParameterPaketierungsknotenSystem) {
			PaamParameterPaketierungsknotenSystem paamParameterPaketierungsknotenSystem = (PaamParameterPaketierungsknotenSystem) theObject;

			if (paamParameterPaketierungsknotenSystem.getParameterPaketierung() != null) {
				// Uses the same repaint rule as objectCreated but subscribes to nothing; the base
				// deletion handling runs afterwards.
				super.fireTableRowsUpdated( 0, getRowCount() - 1);
			}
		}

		super.objectDeleted(theObject);
	}
}
