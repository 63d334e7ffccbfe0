/*
 * Supplies the rows for the project-execution view table: the planning project first, followed by
 * the elements returned by its getChildrenRecursiveFureProjektplaung. The ten column delegates are
 * added once in the constructor, and their order fixes the column indexes. setObject first clears
 * the model, then stores the project or null, then calls update.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektdurchfuehrung;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanEnddatumIst;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanFertigstellungsstatus;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanFertigungsverfahren;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanIcon;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanIstMaschine;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanIstMitarbeiter;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanName;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanNummer;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanPosition;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanStartdatumIst;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Diese Klasse dient als TABLEMODEL für das {@link ProjektdurchfuehrungViewPanel}.
 */
public class ProjektdurchfuehrungViewTableModel
extends PersistentEMPSObjectListTableModel<IWerkzeugProjektelement> {

	private final static long serialVersionUID = 1L;

	/**
	 * Null when setObject got an object of an unsuitable type; getData then yields no rows.
	 */
	private WerkzeugProjektelement planungsprojekt;

	public ProjektdurchfuehrungViewTableModel(LauncherInterface launcherInterface) {
		super();

		// Column order is fixed here, with the icon at index 0 and the completion status last, at
		// index 9.
		super.addColumn(new ColumnDelegateProjektplanIcon());
		super.addColumn(new ColumnDelegateProjektplanNummer());
		super.addColumn(new ColumnDelegateProjektplanPosition());
		super.addColumn(new ColumnDelegateProjektplanName());
		super.addColumn(new ColumnDelegateProjektplanFertigungsverfahren());
		super.addColumn(new ColumnDelegateProjektplanStartdatumIst());
		super.addColumn(new ColumnDelegateProjektplanEnddatumIst());
		super.addColumn(new ColumnDelegateProjektplanIstMaschine());
		super.addColumn(new ColumnDelegateProjektplanIstMitarbeiter());
		super.addColumn(new ColumnDelegateProjektplanFertigstellungsstatus());

	}

	/**
	 * A new list is built on every call, with the project always in row 0. Without a project an
	 * empty immutable list is returned.
	 */
	protected List<IWerkzeugProjektelement> getData() {
		if(getPlanungsprojekt() != null) {
			List<IWerkzeugProjektelement> list = new ArrayList<>();

			list.add(getPlanungsprojekt());
			list.addAll(getPlanungsprojekt().getChildrenRecursiveFureProjektplaung());
			return list;
		} else {
			return Collections.emptyList();
		}
	}

	public WerkzeugProjektelement getPlanungsprojekt() {
		return planungsprojekt;
	}

	public void setObject(IAbstractPersistentEMPSObject object) {
		// Clearing before the project is replaced keeps rows of the old project from staying in
		// the model.
		super.clear();
		if(!(object instanceof IWerkzeugProjektelement)) {
			this.planungsprojekt = null;
		} else {
			this.planungsprojekt = (WerkzeugProjektelement) object;
		}

		// update runs on both branches, so a rejected object also refreshes the table, which is
		// then empty.
		super.update();
	}
}
