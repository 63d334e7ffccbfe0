/*
 * Context menu manager for the RSM GUI; its kontextMenue hook adds nothing, and transform maps
 * tree nodes to data server objects.
 */
package de.belnevex.emps.rsm.gui;

import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.rsm.model.hilfsObjekte.RSMTreeObject;

/**
 * Kontextmenü Manager für RSM Gui
 *
 */
public class RSMKontextMenue extends AbstractKontextMenueEMPS {

    public RSMKontextMenue(RSMGui derGUI) {
        super(derGUI, derGUI.getModuleInterface(), derGUI.getLauncher(), false);
    }

    protected void kontextMenue(Object obj, int x, int y) {

    }

    @Override
    public Object transform(Object obj) {
        // A tree node wrapping a domain object is replaced by the data server's object with the
        // same ID; anything else goes to the superclass.
        if (obj instanceof RSMTreeObject<?> rsmTreeObject) {
            var object = rsmTreeObject.getObject();
            return getLauncher().getDataserver().getObject(object.getID());
        }
        return super.transform(obj);
    }
}
