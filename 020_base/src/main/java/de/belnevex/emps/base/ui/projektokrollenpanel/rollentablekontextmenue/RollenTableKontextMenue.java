/*
 * Builds the right-click menu for the table of role assignments shown by an AbstractRollenPanel.
 * kontextMenue always adds an item for adding a role. When the panel reports a selection and the
 * clicked object resolves to a Rollenzuweisung, it also adds items for changing and deleting
 * roles. The selection is always read from the panel through getAllSelectedObjects.
 * isAbgeschlossen, derived in setCurrentElement, disables the editing items when the current
 * element is a closed ProjektElement. mabID is copied into each item when that item is created, so
 * setEMPSModulAbbildId has to run before the menu is built for the items to carry it.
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

public class RollenTableKontextMenue extends AbstractKontextMenueEMPS {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	/**
	 * Target element handed to AddRolleAction, so new roles are added to whatever element was set
	 * last.
	 */
	private PersistentEMPSObject currentElement;
	private final AbstractRollenPanel rollenPanel;
	/**
	 * Kept in step with currentElement only through setCurrentElement; assigning currentElement
	 * directly would leave it stale.
	 */
	private boolean isAbgeschlossen;
	/**
	 * Stays null until setEMPSModulAbbildId is called, and the menu items are then created with a
	 * null id.
	 */
	private String mabID;

	/**
	 * Erstellt und liefert die Instanz der Klasse
	 *
	 * @param moduleInterface
	 * @param launcher
	 * @param currentObject
	 * @param panel
	 * @return neue Instanz dieser Klasse
	 */
	public static RollenTableKontextMenue getInstance(
	           final ModuleInterface moduleInterface,
			final LauncherInterface launcher,
			final PersistentEMPSObject currentObject, final AbstractRollenPanel panel) {
		// Each call builds a new menu, unlike the getInstance methods of the actions, which reuse
		// one shared object.
		return new RollenTableKontextMenue(moduleInterface, launcher, currentObject, panel);
	}

	private RollenTableKontextMenue(final ModuleInterface moduleInterface,
			final LauncherInterface launcher, final PersistentEMPSObject currentObject, final AbstractRollenPanel panel) {
		// moduleInterface must be non-null, because its frame is read here before any field is
		// set.
		super(moduleInterface.getFrame(), moduleInterface, launcher);
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		// Goes through the setter so that isAbgeschlossen is derived together with the element.
		setCurrentElement(currentObject);
		this.rollenPanel = panel;
	}

	@Override
    public Object transform(final Object obj) {
		// Reduces a data-collection row to its entry at index 4, the same index that kontextMenue
		// casts to Rollenzuweisung; any other object is left to the superclass.
		if (obj instanceof RollenzuweisungDataCollection) {
			return ((RollenzuweisungDataCollection) obj).getObject(4);
		}
		return super.transform(obj);
	}

	@Override
    protected void kontextMenue(final Object object, final int x, final int y) {
		// Both stay null for any other object type, and then only the add-role item is shown.
		Rollenzuweisung rz = null;
		Person pers = null;
		if (object instanceof Rollenzuweisung) {
			rz = (Rollenzuweisung) object;
			pers = rz.getPerson();
		}
		else if (object instanceof RollenzuweisungDataCollection) {
			final RollenzuweisungDataCollection rzCol = (RollenzuweisungDataCollection) object;
			// In a data collection, index 4 holds the assignment and index 0 holds the person.
			rz = (Rollenzuweisung) rzCol.getEMPSObject(4);
			pers = (Person) rzCol.getEMPSObject(0);
		}

		add(createNeueRolleItem());

		// Change and delete items need both a selection in the panel and a resolved assignment.
		if (getAllSelectedObjects().size() > 0 && rz != null) {

			// With exactly one selected row, the selection moves to the row under the click so
			// that it matches the clicked row; changeSelection with both flags false replaces the
			// selection rather than extending or toggling it. This runs before the items are
			// created, so they read the updated selection.
			if(getAllSelectedObjects().size()==1){
				final JTable table = rollenPanel.getRollenTable();
				final Point p = new Point(x,y);
				final int newRow = table.rowAtPoint(p);

				if(table.getSelectedRow()!=newRow) {
					table.changeSelection(newRow, 0, false, false);
				}
			}
			/*
			* Rolle ändern ist nur für genau ein Element vorgesehen.
			* Beim Löschen ist nur wichtig, ob das Element bearbeitet werden darf.
			*/
			add(createRolleAendernItem(rz));
			// Deleting is allowed for any number of selected rows; only the closed state disables
			// it.
			add(createRolleLoeschenItem());

		}
	}


	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs...modulabbildArgs) {
		// Stored before delegating so that menu items created later can receive the same id.
		this.mabID = id;
		super.setEMPSModulAbbildId(id, modulabbildArgs);
	}

	@Override
    @SuppressWarnings("unchecked")
	protected List<Object> getAllSelectedObjects() {
		// The double cast through List<?> reinterprets the panel's role list as List<Object>
		// without building a new list.
		return (List<Object>) (List<?>) rollenPanel.getSelectedRollen();
	}

	public void setCurrentElement(final PersistentEMPSObject elem) {
		this.currentElement = elem;
		// False for null or for any element that is not a ProjektElement, because instanceof fails
		// in both cases.
		this.isAbgeschlossen = elem instanceof ProjektElement && (
			(ProjektElement) elem
		).isAbgeschlossen();
	}

	private JMABMenuItem createRolleAendernItem(final Rollenzuweisung rz) {
		final JMABMenuItemLesendGleichKeinRecht rolleAendernItem = new JMABMenuItemLesendGleichKeinRecht(
			launcher, RolleAendernAction.getInstance(moduleInterface, launcher, rz)
		);
		rolleAendernItem.setEMPSModulAbbildId(mabID);
		rolleAendernItem.setAction(RolleAendernAction.getInstance(
            moduleInterface, launcher, rz
        ));
		// Enabled only for exactly one selected row on an element that is not closed; with two
		// rows selected the item is shown but disabled.
		rolleAendernItem.setEnabled(getAllSelectedObjects().size() == 1
		        && !isAbgeschlossen);
		return rolleAendernItem;
	}

	private JMABMenuItem createRolleLoeschenItem() {
		final JMABMenuItemLesendGleichKeinRecht rolleLoeschenItem = new JMABMenuItemLesendGleichKeinRecht(
			launcher, DeleteRolleAction.getInstance(
				moduleInterface, launcher, rollenPanel.getSelectedRollen()
			)
		);
		rolleLoeschenItem.setEMPSModulAbbildId(mabID);
		rolleLoeschenItem.setAction(DeleteRolleAction.getInstance(
            moduleInterface, launcher, rollenPanel.getSelectedRollen()
        ));
		// Delete acts on every assignment the panel currently reports as selected.
		rolleLoeschenItem.setEnabled(!isAbgeschlossen);
		return rolleLoeschenItem;
	}

	private JMABMenuItem createNeueRolleItem() {
		// The anonymous subclass leaves selection unchanged after a role is created.
		final JMABMenuItemLesendGleichKeinRecht neueRolleItem = new JMABMenuItemLesendGleichKeinRecht(
			launcher, new AddRolleAction(moduleInterface, launcher, currentElement) {
				@Override
				protected void selectCreatedRolle(final Rollenzuweisung rollenzuweisung) {
					// die neu angelegte Rolle wird hier nicht selektiert
				}
			}
		);
		neueRolleItem.setEMPSModulAbbildId(mabID);
		// Adding depends only on the closed state, not on the selection.
		neueRolleItem.setEnabled(!isAbgeschlossen);
		return neueRolleItem;
	}
}
