/*
 * Builds the rows and cells of a cached Swing table of role assignments for one parent object,
 * which is either a project element or an ordering node. setParent and setClear change the parent
 * and call updateData, which detaches this model from the old rows and invalidates the cache.
 * refreshData builds one RollenzuweisungDataCollection per role data map and registers this model
 * as the display of each one. When a collection calls showData, a table-data-changed event is
 * posted to the Swing event thread. getValue reads person, team, role and phone from each row's
 * collection.
 */
package de.belnevex.emps.base.ui.projektokrollenpanel;

import de.belnevex.base.ui.JxTableModelCached;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionDisplay;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Acts as table model and as DataCollectionDisplay, so each row's collection can notify the table
 * of its changes.
 */
public class RollenTableModelMitDataCollection extends JxTableModelCached<RollenzuweisungDataCollection> implements DataCollectionDisplay
{
    /**
     * The parent is null until setParent is called and again after setClear; while it is null the
     * table has no rows.
     */
    private PersistentEMPSObject parent;
    private final LauncherInterface launcher;

    /**
     * With bShort set, only the Firmenrolle and Benutzer columns exist, so getValue is then asked
     * only for columns 0 and 1.
     */
    public RollenTableModelMitDataCollection(LauncherInterface launcher, boolean bShort)
    {
        super(launcher.getTranslator());

        this.launcher = launcher;

        addSpalte(dict.translate("Firmenrolle"), null, Firmenrolle.class);
        addSpalte(dict.translate("Benutzer"), null, Person.class);
        if (!bShort)
        {
        	addSpalte(dict.translate("Team"),null,Team.class);
        	addSpalte(dict.translate("Telefon"),null,String.class);
        }
    }

    public void setParent(PersistentEMPSObject parent)
    {
    	this.parent = parent;
        updateData();
    }

    @SuppressWarnings("unchecked")
    protected List<RollenzuweisungDataCollection> refreshData()
    {
        // An empty list rather than null keeps the cached model's row count at zero while no
        // parent is set.
        if(parent == null){
            return Collections.EMPTY_LIST;
        }

        List<RollenzuweisungDataCollection> retList = new LinkedList<RollenzuweisungDataCollection>();

        List<Map<Integer,Object>> rollenDataMaps = null;

        if(parent instanceof ProjektElement)
        {
        	ProjektElement prj = (ProjektElement) parent;
        	rollenDataMaps = prj.getRollenDataMaps();
        }
        // Both type checks run in turn, so an object that is both kinds takes its maps from the
        // Ordnungsknoten branch.
        if(parent instanceof Ordnungsknoten)
        {
        	Ordnungsknoten ok = (Ordnungsknoten) parent;
        	rollenDataMaps = ok.getRollenDataMaps();
        }
        if(rollenDataMaps!=null){
        	for(Map<Integer,Object> dcMap:rollenDataMaps)
        	{
        		// Each row gets its own collection on the launcher's data server, filled from the
        		// map without a reload because the last argument is false.
        		RollenzuweisungDataCollection dc = new RollenzuweisungDataCollection(launcher.getDataserver());
        		// Maps without a Rollenzuweisung are skipped and produce no row.
        		Rollenzuweisung rz = (Rollenzuweisung) dcMap.get(RollenzuweisungDataCollection.ROLLENZUWEISUNG);
        		if(rz != null)
        		{
        			dc.setCurrentElement((PersistentEMPSObject)rz, dcMap, false);
        			dc.addDataCollectionDisplay(this);
        			retList.add(dc);
        		}
        	}
        }

        return retList;
    }

    /**
     * Detaching this model from the old rows first stops discarded collections from firing table
     * events after the rows are replaced.
     */
    public void updateData()
    {
        for (RollenzuweisungDataCollection dc: getData())
        {
            dc.removeDataCollectionDisplay(this);
        }
        invalidateData();
    }

    @Override
    protected Object getValue(RollenzuweisungDataCollection obj, int col) {
        // The person or the team may be null, which yields an empty cell.
        Person person = (Person) obj.getEMPSObject(RollenzuweisungDataCollection.PERSON);
        Team team = (Team) obj.getEMPSObject(RollenzuweisungDataCollection.TEAM);
        // Column order matches the addSpalte calls: 0 Firmenrolle, 1 Benutzer, 2 Team, 3 Telefon.
        switch (col)
        {
            case 0: return obj.getEMPSObject(RollenzuweisungDataCollection.FIRMENROLLE);
            case 1:
                if(person != null){
                    return person.getName();
                }
                return "";
            case 2:
                if(team != null)
                {
                    // Missing parts become empty strings, so a team with code "T1" and no name
                    // shows as "T1 " and one with neither shows a single space.
                    String token = team.getTeamKurzzeichen() != null ? team.getTeamKurzzeichen() : "";
                    String name = team.getName()			 != null ? team.getName() 			  : "";
                    return token+" "+name;
                }
                return "";
            case 3: return obj.getString(RollenzuweisungDataCollection.TELEFON);
        }
        // Any column index outside 0 to 3 falls through to an empty cell.
        return "";
    }

    public void setClear()
    {
        parent = null;
        updateData();
    }

    public void showData(DataCollection data, PersistentEMPSObject elem)
    {
    	// Notifications can come from any thread, so the Swing event is deferred to the event
    	// dispatch thread.
    	javax.swing.SwingUtilities.invokeLater(new Runnable(){

    		public void run() {
    			fireTableDataChanged();
    		}
    	});
    }


    /**
     * The row index is used directly on the cached data list, so it must be a model index and not
     * a view index.
     */
    public boolean isExternPersonInRow(int row) {
    	RollenzuweisungDataCollection rollenzuweisungDataCollection = data.get(row);
    	// The row's FLM flag marks an extern person.
		return rollenzuweisungDataCollection.getBool(RollenzuweisungDataCollection.FLM_EXTENDED);
	};
}
