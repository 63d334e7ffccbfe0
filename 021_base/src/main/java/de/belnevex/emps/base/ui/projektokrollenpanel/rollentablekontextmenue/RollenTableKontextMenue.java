/*
 * Builds the right-click menu of the role table on an AbstractRollenPanel. Each getInstance call
 * creates a new menu bound to one current element. kontextMenue always offers a new role item;
 * when the panel has selected rows and a Rollenzuweisung was found at the click, it also adds
 * change and delete items and, for a single selection, moves the table selection to the clicked
 * row. All three items are disabled while the current element is a closed ProjektElement. The
 * module image id stored by setEMPSModulAbbildId is passed on to each item, so it is still null if
 * kontextMenue runs before that setter.
 */
package de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenuItemLesendGleichKeinRecht;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.projektokrollenpanel.AbstractRollenPanel;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions.AddRolleAction;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions.DeleteRolleAction;
import de.belnevex.emps.base.ui.projektokrollenpanel.rollentablekontextmenue.actions.RolleAendernAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.RollenzuweisungDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Point;
import java.util.List;

import javax.swing.JTable;

public class RollenTableKontextMenue extends AbstractKontextMenueEMPS
{
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;
    private PersistentEMPSObject currentElement;
    private final AbstractRollenPanel rollenPanel;
    /**
     * Only a ProjektElement can be closed; for any other element type this stays false.
     */
    private boolean isAbgeschlossen;
    /**
     * Stored here as well as in the superclass because the menu items are built later and need the
     * same id.
     */
    private String mabID;

    /**
     * Creates a new menu on every call, so no state is shared between menus.
     */
    public static RollenTableKontextMenue getInstance(ModuleInterface moduleInterface, LauncherInterface launcher,
            PersistentEMPSObject currentObject, AbstractRollenPanel panel)
    {
        return new RollenTableKontextMenue(moduleInterface, launcher, currentObject, panel);
    }

    private RollenTableKontextMenue(ModuleInterface moduleInterface, LauncherInterface launcher,
            PersistentEMPSObject currentObject, AbstractRollenPanel panel)
    {
        super(moduleInterface.getFrame(), moduleInterface, launcher);
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        // Calls setCurrentElement so that the closed state is computed once when the menu is
        // created.
        setCurrentElement(currentObject);
        this.rollenPanel = panel;
    }

    /**
     * Extrahiert ein Rollenzuweisungsobjekt aus einem RollenzuweisungDataCollection Objekt.
     */
    @Override
	public Object transform(Object obj)
	{
        if(obj instanceof RollenzuweisungDataCollection)
        {
        	// Slot 4 of the collection holds the Rollenzuweisung, the same slot kontextMenue
        	// reads.
        	obj = ((RollenzuweisungDataCollection)obj).getObject(4);
        }
        else{
        	// Objects that are not role collections are converted by the superclass.
        	obj = super.transform(obj);
        }
        return obj;
    }
    /**
     * Erzeugt das Kontextmenü für die Rollentabelle
     */
    @Override
    protected void kontextMenue(Object obj, int x, int y) {
    	Rollenzuweisung rz=null;
    	Person pers = null;
    	if(obj instanceof Rollenzuweisung){
    		rz = (Rollenzuweisung) obj;
    		// When a bare Rollenzuweisung arrives, the person comes from getPerson_2.
    		pers = rz.getPerson_2();
    	}
    	else{
    		if(obj instanceof RollenzuweisungDataCollection){
    			RollenzuweisungDataCollection rzCol = (RollenzuweisungDataCollection) obj;
    			// Slot 4 gives the assignment and slot 0 the person, matching what transform
    			// extracts.
    			rz = (Rollenzuweisung) rzCol.getEMPSObject(4);
    			pers =(Person) rzCol.getEMPSObject(0);
    		}
    	}

		add(createNeueRolleItem());

		/* Objekt ist eine Rollenzuweisung */
		if (getAllSelectedObjects().size() > 0) {
			if (rz != null) {
				/* Wird nur ein Element ausgewählt setzen wir die Selektion neu */
				if(getAllSelectedObjects().size() == 1){
					JTable table = rollenPanel.getRollenTable();
					Point p = new Point(x, y);
					// rowAtPoint gives -1 when the point is below the last row.
					int newRow = table.rowAtPoint(p);
					if (table.getSelectedRow() != newRow) {
						// Passing false for toggle and extend replaces the selection with the
						// clicked row.
						table.changeSelection(newRow, 0, false, false);
					}
				}
				add(createRolleAendernItem(rz));
				add(createRolleLoeschenItem());
			}
		}
    }

    @Override
    public void setEMPSModulAbbildId(String id, ModulabbildArgs... args)
    {
        this.mabID = id;
        super.setEMPSModulAbbildId(id, args);
    }

    @Override
    protected List<Object> getAllSelectedObjects()
    {
        // The panel's selected roles are returned through a raw cast to fit the superclass type.
        return (List) rollenPanel.getSelectedRollen();
    }

    public void setCurrentElement(PersistentEMPSObject elem)
    {
        this.currentElement = elem;
        this.isAbgeschlossen = elem instanceof ProjektElement ? ((ProjektElement)elem).isAbgeschlossen() : false;
    }

    private JMABMenuItem createRolleAendernItem(Rollenzuweisung rz)
    {
        JMABMenuItem rolleAendernItem = new JMABMenuItemLesendGleichKeinRecht(launcher,
                RolleAendernAction.getInstance(moduleInterface, launcher, rz));
        rolleAendernItem.setEMPSModulAbbildId(mabID, new ModulabbildArgs[0]);
        rolleAendernItem.setAction(RolleAendernAction.getInstance(moduleInterface, launcher, rz));
        // Changing needs exactly one selected row; with two or more rows, or a closed element, the
        // item is disabled.
        rolleAendernItem.setEnabled(getAllSelectedObjects().size() == 1 && !isAbgeschlossen);
        return rolleAendernItem;
    }

    private JMABMenuItem createRolleLoeschenItem()
    {
        JMABMenuItem rolleLoeschenItem = new JMABMenuItemLesendGleichKeinRecht(launcher,
                DeleteRolleAction.getInstance(moduleInterface, launcher, rollenPanel.getSelectedRollen()));
        rolleLoeschenItem.setEMPSModulAbbildId(mabID, new ModulabbildArgs[0]);
        rolleLoeschenItem.setAction(DeleteRolleAction.getInstance(moduleInterface, launcher, rollenPanel.getSelectedRollen()));
        rolleLoeschenItem.setEnabled(!isAbgeschlossen);
        return rolleLoeschenItem;
    }

    private JMABMenuItem createNeueRolleItem()
    {
        // The anonymous subclass fills in selectCreatedRolle with an empty body, so a newly
        // created assignment is not selected in the table.
        JMABMenuItem neueRolleItem = new JMABMenuItemLesendGleichKeinRecht(launcher, new AddRolleAction(moduleInterface, launcher, currentElement) {
            protected void selectCreatedRolle(Rollenzuweisung rollenzuweisung){};
        });
        neueRolleItem.setEMPSModulAbbildId(mabID, new ModulabbildArgs[0]);
        neueRolleItem.setEnabled(!isAbgeschlossen);
        return neueRolleItem;
    }
}
