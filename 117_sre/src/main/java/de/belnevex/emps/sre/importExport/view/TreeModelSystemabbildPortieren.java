/*
 * Tree model for porting that passes its arguments unchanged to TreeModelSystemabbild and switches
 * off check-state handling.
 */
package de.belnevex.emps.sre.importExport.view;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.TreeModelSystemabbild;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

public class TreeModelSystemabbildPortieren extends TreeModelSystemabbild {

    public TreeModelSystemabbildPortieren(DataServer dataServer, boolean showModulNodes, boolean showSystemExtNodes, LauncherInterface launcherInterface) {
        super(dataServer, showModulNodes, showSystemExtNodes, launcherInterface);
    }

    /* (non-Javadoc)
     * @see de.belnevex.emps.base.ui.model.TreeModelSystemabbild#getCheck(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
     */
    @Override
    public Boolean getCheck(IAbstractPersistentEMPSObject emps) {
        // Reports every object as unchecked, whatever object is passed.
        return false;
    }


    /* (non-Javadoc)
     * @see de.belnevex.emps.base.ui.model.TreeModelSystemabbild#setCheck(de.belnevex.emps.server.base.IAbstractPersistentEMPSObject, boolean)
     */
    @Override
    public void setCheck(IAbstractPersistentEMPSObject emps, boolean check) {
        // Ignores the request, so a check set from the tree never changes the model and the next
        // getCheck still returns false.
        ;
    }
}
