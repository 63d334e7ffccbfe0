/*
 * Lists a project plan element and its recursive planning children as table rows. setObject only
 * records the element and calls update(). The rows come from getData, which builds a fresh list
 * from the element itself on each call instead of using a V-object fetched from the server. The
 * model has no row editing methods and no Reihenfolge column, and it reflects the element's
 * current children whenever getData runs.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanFertigstellungsstatus;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanFertigstellungstermin;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanFertigungsverfahren;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanIcon;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanLocation;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanNachfolgerAnzahl;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanName;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanNummer;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanPlanMaschine;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanPlanMitarbeiter;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanPlanPufferzeit;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanPlanstundenpriorisierung;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanPosition;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanSchichtplan;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanWerkzeugProjektelementTyp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProjektplanViewTableModel  extends PersistentEMPSObjectListTableModel<IWerkzeugProjektelement> {

    private static final long serialVersionUID = 1L;
    /**
     * Element whose plan is shown; while it is null, getData yields no rows.
     */
    private WerkzeugProjektelement planungsprojekt;

    /**
     * Adds the same delegates as the edit model in the same order, each created without the
     * boolean argument, and leaves out the Reihenfolge column.
     */
    public ProjektplanViewTableModel(LauncherInterface launcherInterface) {

    	super.addColumn(new ColumnDelegateProjektplanIcon());
    	super.addColumn(new ColumnDelegateProjektplanNummer());
	    super.addColumn(new ColumnDelegateProjektplanPosition());
    	super.addColumn(new ColumnDelegateProjektplanName());
    	super.addColumn(new ColumnDelegateProjektplanWerkzeugProjektelementTyp());
    	super.addColumn(new ColumnDelegateProjektplanFertigungsverfahren());
    	super.addColumn(new ColumnDelegateProjektplanFertigstellungstermin());
    	super.addColumn(new ColumnDelegateProjektplanPlanMaschine());
    	super.addColumn(new ColumnDelegateProjektplanPlanMitarbeiter());
    	super.addColumn(new ColumnDelegateProjektplanPlanPufferzeit());
    	super.addColumn(new ColumnDelegateProjektplanFertigstellungsstatus());
		super.addColumn(new ColumnDelegateProjektplanSchichtplan());
    	super.addColumn(new ColumnDelegateProjektplanLocation());
		super.addColumn(new ColumnDelegateProjektplanNachfolgerAnzahl());
    	super.addColumn(new ColumnDelegateProjektplanPlanstundenpriorisierung());
	}
    
	/**
	 * Builds a new list on each call, with the element first and then its recursive children. With
	 * no element it returns an immutable empty list.
	 */
	protected List<IWerkzeugProjektelement> getData() {
		if(getPlanungsprojekt() != null) {
			List<IWerkzeugProjektelement> list = new ArrayList<IWerkzeugProjektelement>();
			list.add(getPlanungsprojekt());
			list.addAll(getPlanungsprojekt().getChildrenRecursiveFureProjektplaung());
			return list;
		}
		return Collections.emptyList();
	}
    
    public WerkzeugProjektelement getPlanungsprojekt() {
		return planungsprojekt;
	}
	
    /**
     * Clears the rows and records the element, or null for anything that is not an
     * IWerkzeugProjektelement. Unlike the edit model, it calls the base update() directly and
     * caches nothing.
     */
    public void setObject(IAbstractPersistentEMPSObject object) {
    	super.clear();
    	if(!(object instanceof IWerkzeugProjektelement)) {
    		this.planungsprojekt = null;
    	} else {
    		this.planungsprojekt = (WerkzeugProjektelement)object;
    	}
    	
    	super.update();
    }
}
