package de.belnevex.emps.rcm.action;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.action.ProjektAbstractAction;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelRCM;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

/**
 * Superklasse für Actions zum Risikomodul.
 */
public abstract class RcmAbstractAction extends ProjektAbstractAction {

    /**
     * Shared with every action created by the same RisikoActionController.
     */
    protected final RisikoActionController controller;
    /**
     * Each of these fields is overwritten or cleared on every setObject call, so none of them
     * keeps a value from an earlier selection.
     */
    protected Risiko risiko;
    protected OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP sammelknoten;
    protected ProjektElement projekt;


    //~ Constructors -----------------------------------------------------------------------------------------------------

    public RcmAbstractAction(RisikoActionController controller, LauncherInterface launcher, ModuleInterface moduleInterface) {
        // The superclass takes its arguments in the reverse order (module first, then launcher).
        super(moduleInterface, launcher);
        this.controller = controller;
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------

    /**
     * Setzt das ausgewählte Objekt und versucht es in den passenden Typ zu casten.
     * @param object
     */
    void setObject(Object object) {
        // Clear projekt when the object is of another type, so a stale project cannot keep
        // NewPlanelementAction enabled.
        if (object instanceof ProjektElement) {
            projekt = (ProjektElement) object;
        } else {
            projekt = null;
        }
        // Sicherstellen, dass aktion gesetztes Risiko gelöscht wird, wenn
        // das zu setzende Objekt nicht das Risiko erbt
        if(object instanceof Risiko){
            risiko = (Risiko) object;
        }else{
            risiko = null;
        }
        // Reset first, so a node without the key, or an object that is not a node, leaves
        // sammelknoten as null.
        sammelknoten = null;
        if (object instanceof SimpleTreeNode) {
            SimpleTreeNode node = (SimpleTreeNode) object;
            // Schlüssel, unter dem der Sammelknotentyp in den UserData des Knotens liegt
            if (node.getUserData().containsKey(496595439)) {
                sammelknoten = (OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP) node.getUserData().get(496595439);
            }
        }
        // Only persistent objects are handed to the superclass. Tree nodes and null still reach
        // doUpdate below.
        if (object instanceof IAbstractPersistentEMPSObject) {
            super.setObject((IAbstractPersistentEMPSObject) object);
        }
        // Runs last, after all fields reflect the new selection.
        doUpdate();
    }

    /**
     * Implementierung der methode aus ProjektAbstractAction, die an {@link #setObject(Object)} weiterleitet.
     */
    @Override
    public void setObject(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject o) {
        // The cast picks the Object overload, so the call neither recurses into this method nor
        // skips the type checks.
        setObject((Object) o);
    }
}
