/*
 * Shows the organisation element releases of a contact in six columns: the entry itself, a type
 * icon, the recursion flag, the change right and the two right-granting flags. Rows live in a
 * local list that is changed through addNewRow, removeTableEntry and removeAllTableEntry. getValue
 * derives the icon from the concrete type of the released organisation element.
 */
package de.belnevex.emps.ktm.model;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.KontaktOrganisationsElementFreigabe;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ImageIcon;

public class TableModelKontaktOrganisationsElementFreigabe extends JxTableModel<PersistentEMPSObject> {
	private final LauncherInterface launcher;
    private final DataServer dataServer;
    private final List<PersistentEMPSObject> tableDataList;

    public TableModelKontaktOrganisationsElementFreigabe(LauncherInterface launcher) {
        super(launcher.getTranslator());

        this.launcher = launcher;
        dataServer = launcher.getDataserver();
        tableDataList = new LinkedList<PersistentEMPSObject>();

        // Column order must match the cases in getValue. Column 0 is typed as PersistentEMPSObject
        // because it returns the row object itself.
        addSpalte(dict.translate("Organisationselement"), null, PersistentEMPSObject.class);
        addSpalte(dict.translate("Typ"), null, ImageIcon.class);
        addSpalte(dict.translate("Rekursion"), null, Boolean.class);
        addSpalte(dict.translate("Ändern"), null, Boolean.class);
        addSpalte(dict.translate("Lesen_Recht_Vergabe"), null, Boolean.class);
        addSpalte(dict.translate("Ändern_Recht_Vergabe"), null, Boolean.class);
    }

    public void addNewRow(PersistentEMPSObject persistentEMPSObject) {
        tableDataList.add(persistentEMPSObject);
        
        fireTableDataChanged();
    }

    /**
     * Besides dropping the row, this calls removeFromSystem on the entry itself.
     */
    public void removeTableEntry(PersistentEMPSObject persistentEMPSObject) {
    	tableDataList.remove(persistentEMPSObject);
    	persistentEMPSObject.removeFromSystem();

        fireTableDataChanged();
    }

    public void removeAllTableEntry() {
        tableDataList.clear();
        fireTableDataChanged();
    }
    
    @Override
    protected List<PersistentEMPSObject> getData() {
        if (tableDataList == null) {
            return Collections.emptyList();
        }

        return tableDataList;
    }
    
    @Override
	protected Object getValue(PersistentEMPSObject obj, int col) {
    	// When the row is not a KontaktOrganisationsElementFreigabe, these defaults stand: no icon
    	// key and recursion true.
    	KontaktOrganisationsElementFreigabe kontaktOrganisationsElementFreigabe = null;
    	String kontaktIconKey = null;
    	boolean rekursion = true;
    	
    	if (obj instanceof KontaktOrganisationsElementFreigabe) {
    		kontaktOrganisationsElementFreigabe = (KontaktOrganisationsElementFreigabe)obj;
    		OrganisationsElement organisationsElement = kontaktOrganisationsElementFreigabe.getOrganisationsElement();
		
    		// Only Company, Person and Team supply an icon key. Any other element type leaves the
    		// key null for the icon lookup.
    		if (organisationsElement instanceof Company) {
    			kontaktIconKey = ((Company)organisationsElement).getIconkey();
    		} else if (organisationsElement instanceof Person) {
    			kontaktIconKey = ((Person)organisationsElement).getIconkey();
    		} else if (organisationsElement instanceof Team) {
    			kontaktIconKey = ((Team)organisationsElement).getIconkey();
    		}
    		
    		rekursion = kontaktOrganisationsElementFreigabe.getRekursivOrganisationselement();
    	}

		// All values are recomputed on every call, so the columns always show the entry's current
		// state.
		switch (col) {
			case 0:
				return obj;
			
			case 1:
				return launcher.getGraphic().getIconByName(kontaktIconKey);
				
			case 2:
				return rekursion;
				
			case 3:
				return kontaktOrganisationsElementFreigabe.getAendern();
				
			case 4:
				return kontaktOrganisationsElementFreigabe.getLesenRechtVergabe();
				
			case 5:
				return kontaktOrganisationsElementFreigabe.getAendernRechtVergabe();

			default:
		}

		return null;
	}

}
