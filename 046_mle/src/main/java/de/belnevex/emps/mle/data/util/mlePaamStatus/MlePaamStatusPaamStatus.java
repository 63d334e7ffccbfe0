/*
 * Wraps a PaamStatus as a leaf in the MLE tree and also serves the usage-analysis
 * (Verwendungsanalyse) dialog for that status. In the tree it has no children, always counts as
 * deletable and has a form. Its name and description come from the status, and its category comes
 * from the parent. For the dialog, getTableModel creates one table model on first use and
 * remembers the dialog. tableSelectionChanged and updateTable both fetch the model again through
 * the stored dialog, so getTableModel must have run with a real dialog first.
 * tableSelectionChanged also points a cached ShowInTreeAction at the object of the selected row.
 */
package de.belnevex.emps.mle.data.util.mlePaamStatus;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.actions.ShowInTreeAction;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.AbstractTreeStructureElement;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.referenzenAnzeigen.MleVerwendungsanalyseInterface;
import de.belnevex.emps.mle.data.referenzenAnzeigen.MleVerwendungsanalyseTableModelPaamStatus;
import de.belnevex.emps.mle.gui.dialog.VerwendungsanalyseDialog;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.mleVerwendungsanalyse.MleVerwendungsanalysePaamStatusZeile;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.ProduktverwaltungsInterface;

import java.awt.KeyboardFocusManager;
import java.util.Collections;
import java.util.List;

/**
 * <p>Title: MlePaamStatusPaamStatus</p>
 * <p>Description: Prod-Mle: Model fuer die Status von Blättern vom Baum "Statusverwaltung"</p>
 */
public class MlePaamStatusPaamStatus extends AbstractTreeStructureElement<PaamStatus>
								implements MleVerwendungsanalyseInterface<MleVerwendungsanalysePaamStatusZeile>{

	/**
	 * Created on the first getTableModel call and reused afterwards, so it keeps the root pane and
	 * controller window from that first call.
	 */
	private ListTableModel<?> listTableModel;
    /**
     * Created on first request and shared across all row selections; each selection overwrites its
     * target object, element type and sometimes its icon.
     */
    private ShowInTreeAction showInTreeAction;
    /**
     * Dialog from the latest getTableModel call, used when tableSelectionChanged and updateTable
     * fetch the model again.
     */
    private VerwendungsanalyseDialog verwendungsanalyseDialog;



    public MlePaamStatusPaamStatus(LauncherInterface launcherInterface, PersistentEMPSObject parent, PaamStatus object) {
        super(launcherInterface, parent, object);

    }

    @Override
    public String getName() {
        return getObject().getName();
    }

    @Override
    public String getBeschreibung() {
        return super.getObject().getBeschreibung();
    }

    @Override
    public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
        return ((MleTreeStructureInterface) super.getParent()).getCategory();
    }

    @Override
    public List<? extends PersistentEMPSObject> getChildren() {
        // Statuses are leaves, so the tree gets an empty list.
        return Collections.emptyList();
    }

    @Override
    public boolean hasForm() {
        return true;
    }


    public String getNameOfFreiTexteObject(ISprachen sprache) {
        return getObject().getNameOfFreiTexteObject(sprache);
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject,
            String attribute, Object obj) {
        super.attributeChanged(theObject, attribute, obj);
    }

    @Override
    public boolean isDeletable(PersistentEMPSObject object) {
        // Every status may be deleted, so getNotDeletableReason has no reason to give and returns
        // null.
        return true;
    }

    @Override
    public String getNotDeletableReason(PersistentEMPSObject object) {
        return null;
    }

    @Override
    public int compareTo(Object o) {
        if(o instanceof MlePaamStatusPaamStatus) {
            MlePaamStatusPaamStatus mleProduktstatusProduktstatus = (MlePaamStatusPaamStatus) o;

            // Statuses order by name with null names first: two nulls are equal, and null against
            // "Aktiv" gives -1. Non-null names use case-sensitive String.compareTo, so "B" sorts
            // before "a".
            if(getName() == null && mleProduktstatusProduktstatus.getName() == null) {
                return 0;
            }
            else if(getName() == null) {
                return -1;
            }
            else if(mleProduktstatusProduktstatus.getName() == null) {
                return 1;
            }
            return getName().compareTo(mleProduktstatusProduktstatus.getName());
        }
        else {
            // Comparisons with any other kind of object are left to the superclass.
            return super.compareTo(o);
        }
    }




    @Override
    public boolean isVerwendungsanalyseErlaubt() {
        return true;
    }

    @Override
    public ListTableModel<?> getTableModel(VerwendungsanalyseDialog dialog) {
        // The dialog is stored on every call, even though an existing model keeps the dialog it
        // was created with.
        verwendungsanalyseDialog = dialog;
        if(listTableModel == null) {
        // The controller is tied to whichever window holds keyboard focus at creation time.
        listTableModel = new MleVerwendungsanalyseTableModelPaamStatus(
                 verwendungsanalyseDialog,
                 super.getLauncherInterface(),
                 new PrmAdmileoController(super.getLauncherInterface(),KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), "MLE")
                 );

        ((MleVerwendungsanalyseTableModelPaamStatus) listTableModel).setRootPane(dialog.getRootPane());
        ((MleVerwendungsanalyseTableModelPaamStatus) listTableModel).setObject(getObject());

        }
        return listTableModel;
    }

    @Override
    public boolean isZumElementSpringenMoeglich() {
        return true;
    }

    @Override
    public AbstractMabAction getZumElementSpringenAction() {
        if(showInTreeAction == null) {
            // Bound to the main MLE frame, not to the usage-analysis dialog.
            showInTreeAction = new ShowInTreeAction(Mle.getInstance().getFrame(), super.getLauncherInterface());
        }
        return showInTreeAction;
    }

    @Override
    public void tableSelectionChanged(AscTable<?> table) {

        MleVerwendungsanalyseTableModelPaamStatus tableModel = ((MleVerwendungsanalyseTableModelPaamStatus)getTableModel(verwendungsanalyseDialog));
        // The view row is converted to a model row, so sorting the table still picks the right
        // object.
        ProduktverwaltungsInterface objectOfRow = tableModel.getObjectOfRow(table.convertRowIndexToModel(table.getSelectedRow()));

        ((ShowInTreeAction)getZumElementSpringenAction()).setSelectedObject(objectOfRow);
        ((ShowInTreeAction)getZumElementSpringenAction()).setSelectedPaamElementTyp(objectOfRow.getPaamElementTypEnum());

        // Tree elements get an icon by element type, category and sub-element flags, with a left
        // arrow. Anlagen get the fixed "Anlage im ANM" icon. Any other row type leaves the
        // previous icon on the shared action.
        if(objectOfRow instanceof PaamBaumelement) {
        	PaamBaumelement paamBaumelement = (PaamBaumelement)objectOfRow;
  		((ShowInTreeAction)getZumElementSpringenAction()).putValue(AbstractMabAction.SMALL_ICON,
  				new PrmAdmileoController(super.getLauncherInterface(),KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), "MLE").getIcon(paamBaumelement.getPaamElementTypEnum().name(), paamBaumelement.getIsKategorie(), paamBaumelement.getIsUnterelement(), false, false, false).getIconArrowLeft());
  		} else if(objectOfRow instanceof PaamAnlage) {
  		((ShowInTreeAction)getZumElementSpringenAction()).putValue(AbstractMabAction.SMALL_ICON,
   				new PrmAdmileoController(super.getLauncherInterface(),KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), "MLE").getIcon("Anlage im ANM", false, false, false, false, false));
  		}
    }

    @Override
    public void updateTable(MleVerwendungsanalyseInterface<?> object) {
    	   // Binds the model to this element's own status again; the object passed in is not used.
    	   MleVerwendungsanalyseTableModelPaamStatus tableModel = ((MleVerwendungsanalyseTableModelPaamStatus)getTableModel(verwendungsanalyseDialog));
           tableModel.setObject(getObject());
    }


}
