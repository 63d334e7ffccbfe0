/*
 * Holds the editable rows of a project plan. Loading an element fetches its V-object from the data
 * server, lists it first, and follows it with its recursive planning children. The model is itself
 * the row list, so the insert, remove, move and level operations change it in place. Most of them
 * then call update(), which renumbers every row's indexForSorting from 1. The move methods read
 * those numbers back, so they stay correct only while each change to the list ends in update().
 * The V-object is cached between setObject calls for an equal element.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.msm.WerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.VWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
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
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanReihenfolge;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanSchichtplan;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.ColumnDelegateProjektplanWerkzeugProjektelementTyp;

import java.util.List;

public class ProjektplanEditTableModel  extends PersistentEMPSObjectListTableModel<IWerkzeugProjektelement> {

    private static final long serialVersionUID = 1L;
    /**
     * Element last passed to setObject; null after a call with anything that is not an
     * IWerkzeugProjektelement.
     */
    private WerkzeugProjektelement planungsprojekt;
    /**
     * V-object of planungsprojekt fetched from the data server; it supplies the rows and is kept
     * across setObject calls with an equal element.
     */
    private VWerkzeugProjektelement vPlanungsprojekt;
	private final LauncherInterface launcherInterface;

    public ProjektplanEditTableModel(LauncherInterface launcherInterface) {
    	this.launcherInterface = launcherInterface;
    	
    	super.addColumn(new ColumnDelegateProjektplanIcon());
    	super.addColumn(new ColumnDelegateProjektplanNummer());
    	super.addColumn(new ColumnDelegateProjektplanPosition(true));
    	// The name delegate is the only one that gets setPlanung(true) in addition to the
    	// constructor flag.
    	ColumnDelegateProjektplanName columnDelegateProjektplanName = new ColumnDelegateProjektplanName(true);
    	columnDelegateProjektplanName.setPlanung(true);
    	super.addColumn(columnDelegateProjektplanName);
    	super.addColumn(new ColumnDelegateProjektplanWerkzeugProjektelementTyp(true));
    	super.addColumn(new ColumnDelegateProjektplanFertigungsverfahren(true));
    	super.addColumn(new ColumnDelegateProjektplanFertigstellungstermin(true));
    	super.addColumn(new ColumnDelegateProjektplanPlanMaschine(true));
    	super.addColumn(new ColumnDelegateProjektplanPlanMitarbeiter(true));
    	super.addColumn(new ColumnDelegateProjektplanPlanPufferzeit(true));
    	super.addColumn(new ColumnDelegateProjektplanFertigstellungsstatus(true));
    	super.addColumn(new ColumnDelegateProjektplanSchichtplan(true)); // 11
    	super.addColumn(new ColumnDelegateProjektplanLocation(true));
		super.addColumn(new ColumnDelegateProjektplanNachfolgerAnzahl(true));
    	
    	
    	// These last two delegates are created without the boolean argument the other editable
    	// columns receive.
    	super.addColumn(new ColumnDelegateProjektplanPlanstundenpriorisierung());
    	super.addColumn(new ColumnDelegateProjektplanReihenfolge());
    }
    

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	/**
	 * The model itself is the row list, so the rows returned are the live list that the edit
	 * methods change.
	 */
	protected List<IWerkzeugProjektelement> getData() {
		return this;
	}
    
    public WerkzeugProjektelement getPlanungsprojekt() {
		return planungsprojekt;
	}
	
    /**
     * Always clears the rows first. An argument that is not an element, including null, leaves the
     * table empty and drops both the element and its cached V-object. update() runs in both
     * branches, so row numbers are refreshed either way.
     */
    public void setObject(IAbstractPersistentEMPSObject object) {
    	super.clear();
    	if(!(object instanceof IWerkzeugProjektelement)) {
    		this.planungsprojekt = null;
    		this.vPlanungsprojekt = null;
    	} else {
    		if(!object.equals(this.planungsprojekt)) {
    			this.vPlanungsprojekt = null;
    		}
    		this.planungsprojekt = (WerkzeugProjektelement)object;
    		// The V-object is fetched from the server only while the cache is empty; a call with a
    		// different element empties the cache first.
    		if(vPlanungsprojekt == null && getPlanungsprojekt() != null ) {
    			vPlanungsprojekt = (VWerkzeugProjektelement)getLauncherInterface().getDataserver().getWerkzeugplanungsManagement().getVPlanungsprojekt(getPlanungsprojekt());
    		}
    		// The V-object is always the first row (list index 0), followed by the children in the
    		// order getChildrenRecursiveFureProjektplaung returns them.
    		super.add(vPlanungsprojekt);
    		super.addAll(vPlanungsprojekt.getChildrenRecursiveFureProjektplaung());
    	}
    	update();
    }
    
    /**
     * Runs the base update and then renumbers the rows, so every caller of update() also gets
     * fresh indexForSorting values.
     */
    @Override
    public void update() {
    	super.update();
    	updateIndexForRow();
    }
    
    /**
     * Writes each row's 1-based position into indexForSorting; for example, the third row gets 3.
     * indexOf locates each row, so for n rows this makes n lookups over the list.
     */
    private void updateIndexForRow() {
    	for (IWerkzeugProjektelement object : this) {
    		object.setIndexForSorting(indexOf(object) +1);
		}
    }
    
    /**
     * Inserts at the given list index, shifting the row there and all later rows down by one. A
     * null duplicate is ignored and then nothing is renumbered.
     */
    public void insertDuplicatedRow(IWerkzeugProjektelement duplicate, int index) {
    	if(duplicate != null) {
			add(index,duplicate);
			update();
		}
    }
    
    /**
     * Inserts a new, empty V-object directly below the given element and gives it the element's
     * planning level, one deeper when the element is of type PLANUNGSPROJEKT. A PLANUNGSPROJEKT
     * row at level 1 yields a new row at level 2, while any other row at level 3 yields a new row
     * at level 3. A null element does nothing.
     */
    public void insertRowAsChildOf(IWerkzeugProjektelement iWerkzeugProjektelement) {
		if(iWerkzeugProjektelement != null) {
			VWerkzeugProjektelement planungsprojekt = new VWerkzeugProjektelement(launcherInterface.getDataserver());
			int levelForPlanung = iWerkzeugProjektelement.getLevelForPlanung();
			if(WerkzeugProjektelementTyp.PLANUNGSPROJEKT.equals(iWerkzeugProjektelement.getWerkzeugProjektelementTypEnum())) {
				levelForPlanung ++;
			}
			planungsprojekt.setLevelForPlanung(levelForPlanung);
			add(indexOf(iWerkzeugProjektelement)+1, planungsprojekt);
			update();
		}
    }
    
    /**
     * Detaches the element from its parent's children before removing the row, so the hierarchy
     * and the table list change together. update() is not called here, so the remaining rows keep
     * their old indexForSorting numbers until the next update.
     */
    @Override
    public boolean remove(Object o) {
    	if(o instanceof IWerkzeugProjektelement) {
    		IWerkzeugProjektelement iWerkzeugProjektelement = (IWerkzeugProjektelement)o;
    		IWerkzeugProjektelement parent = iWerkzeugProjektelement.getWerkzeugProjektelementParent();
    		if(parent != null) {
    			parent.getChildren().remove(iWerkzeugProjektelement);
    		}
    	}
    	return super.remove(o);
    }
    
    /**
     * Swaps the row with the one above it. indexForSorting must be above 2, so the row at list
     * index 1 cannot move up and the first row is never pushed down this way. For example, a row
     * numbered 4 (list index 3) trades places with list index 2.
     */
    public void setMoveUp(IWerkzeugProjektelement iWerkzeugProjektelement) {
    	if(iWerkzeugProjektelement.getIndexForSorting() > 2) {
    		int index = indexOf(iWerkzeugProjektelement);
    		IWerkzeugProjektelement zeileOberhalb = get(index -1);
    		set(index-1,iWerkzeugProjektelement);
    		set(index,zeileOberhalb);
    		update();
    	}
    }

    /**
     * Swaps the row with the one below it unless it is the last row. With 5 rows, the row numbered
     * 5 stays put, and the row numbered 4 trades places with the last.
     */
    public void setMoveDown(IWerkzeugProjektelement iWerkzeugProjektelement) {
    	if(iWerkzeugProjektelement.getIndexForSorting() < size()) {
    		int index = indexOf(iWerkzeugProjektelement);
    		IWerkzeugProjektelement zeileUnterhalb = get(index + 1);
    		set(index+1,iWerkzeugProjektelement);
    		set(index,zeileUnterhalb);
    		update();
    	}
    }
    
    /**
     * Raises the row one level by lowering levelForPlanung, but never below 2: level 3 becomes 2,
     * and level 2 stays.
     */
    public void setLevelUp(IWerkzeugProjektelement iWerkzeugProjektelement) {
    	if(iWerkzeugProjektelement.getLevelForPlanung() > 2) {
    		iWerkzeugProjektelement.setLevelForPlanung(iWerkzeugProjektelement.getLevelForPlanung()-1);
    		update();
    	}
    }
    
    /**
     * Lowers the row one level; there is no upper bound on levelForPlanung.
     */
    public void setLevelDown(IWerkzeugProjektelement iWerkzeugProjektelement) {
    	iWerkzeugProjektelement.setLevelForPlanung(iWerkzeugProjektelement.getLevelForPlanung()+1);
    	update();
    }
    
}
