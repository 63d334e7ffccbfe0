/*
 * Table model for project execution. The model is itself the row list: getData returns this, and
 * setObject fills it with a project's view object followed by that view's recursive children.
 * Every call to setObject clears the rows first and calls update at the end. A non-element input
 * leaves the table empty and drops both the project and its cached view. For the same project
 * passed again, the cached view object is reused. A different project resets the cache, so the
 * view is fetched again from the data server's planning management. The columns are fixed in the
 * constructor, ending with the actual dates, actual machine, actual employee and completion
 * status.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektdurchfuehrung;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.VWerkzeugProjektelement;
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

import java.util.List;

public class ProjektdurchfuehrungEditTableModel extends  PersistentEMPSObjectListTableModel<IWerkzeugProjektelement> {

	private static final long serialVersionUID = 1L;

	/**
	 * The launcher gives access to the data server from which the view object is loaded.
	 */
	private final LauncherInterface launcherInterface;
	
	private WerkzeugProjektelement planungsprojekt;
	
	/**
	 * Cached view of planungsprojekt; it stays valid only while the same project is passed to
	 * setObject.
	 */
	private VWerkzeugProjektelement vPlanungsprojekt;

	
	public ProjektdurchfuehrungEditTableModel(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	
		// Columns are registered in this order, from the icon through to the completion status.
		super.addColumn(new ColumnDelegateProjektplanIcon());
		super.addColumn(new ColumnDelegateProjektplanNummer());
		super.addColumn(new ColumnDelegateProjektplanPosition());
		super.addColumn(new ColumnDelegateProjektplanName());
		super.addColumn(new ColumnDelegateProjektplanFertigungsverfahren());
		super.addColumn(new ColumnDelegateProjektplanStartdatumIst(true));
		super.addColumn(new ColumnDelegateProjektplanEnddatumIst(true));
		super.addColumn(new ColumnDelegateProjektplanIstMaschine(true));
		super.addColumn(new ColumnDelegateProjektplanIstMitarbeiter(true));
		super.addColumn(new ColumnDelegateProjektplanFertigstellungsstatus(true));
		
	}

	
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	
	@Override
	protected List<IWerkzeugProjektelement> getData() {
		// The rows are the list this model inherits, filled by super.add and super.addAll in
		// setObject.
		return this;
	}
	
	
	public WerkzeugProjektelement getPlanungsprojekt() {
		return planungsprojekt;
	}
	
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Clearing first means rows from the previous object never survive, including when the new
		// object is null.
		super.clear();
		
		if(!(object instanceof IWerkzeugProjektelement)) {
			this.planungsprojekt = null; 
			this.vPlanungsprojekt = null;
		} else {
			// Because equals compares against the old project, passing project A twice keeps A's
			// view, while passing B after A clears it so that B's view is fetched.
			if(!object.equals(this.planungsprojekt)) {
				this.vPlanungsprojekt = null;
			}
			this.planungsprojekt = (WerkzeugProjektelement) object;
			// The view object is fetched only while none is cached; it is reloaded when a
			// different project is passed in later.
			if(vPlanungsprojekt == null && getPlanungsprojekt() != null) {
				this.vPlanungsprojekt = (VWerkzeugProjektelement) getLauncherInterface().getDataserver().getWerkzeugplanungsManagement().getVPlanungsprojekt(getPlanungsprojekt());
			}
			// The view row comes first, followed by its children in the order
			// getChildrenRecursiveFureProjektplaung returns them.
			super.add(vPlanungsprojekt);
			super.addAll(vPlanungsprojekt.getChildrenRecursiveFureProjektplaung());
		}
		
		// update runs on both branches, so an emptied table is processed just like a filled one.
		update();
	}
	

}
