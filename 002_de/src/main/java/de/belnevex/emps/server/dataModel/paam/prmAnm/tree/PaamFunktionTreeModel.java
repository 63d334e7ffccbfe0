/*
 * Restricts a PaamTreeModel to function-related elements. isChildVisible hides Anlagen elements,
 * version elements, and original elements that are not a function, function category or function
 * sub-element.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

public class PaamFunktionTreeModel extends PaamTreeModel {

    public PaamFunktionTreeModel(DataServer dataServer) {
        super(dataServer);
    }

    @Override
    protected boolean isChildVisible(IAbstractPersistentEMPSObject child) {
        if (child instanceof PaamBaumelement paamBaumelement) {
            if (paamBaumelement.getIsAnlagenPaamBaumelement()) {
                return false;
            }
            // Elements that are not originals pass this check whatever their type, so only
            // originals are limited to the function kinds.
            if (paamBaumelement.isOriginal() && !paamBaumelement.isFunktion() && !paamBaumelement.isFunktionCategory()	&& !paamBaumelement.isFunktionUnterelement()) {
                return false;
            }
            if (paamBaumelement.getIsVersionselement()) {
                return false;
            }

        }
        return true;
    }

}
