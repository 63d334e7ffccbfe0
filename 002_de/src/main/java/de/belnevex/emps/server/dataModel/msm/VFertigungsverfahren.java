/*
 * Holds a manufacturing procedure that exists only as an in-memory object, with a name as its one
 * own attribute. Renaming it notifies the listeners registered on the base object.
 */
package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.msm.util.MsmVirtualEMPSObject;
import de.belnevex.emps.server.dataModel.msm.util.VirtualEMPSObjectListener;

import java.io.Serializable;
import java.util.Map;

/**
 * Fertigungsverfahren an dem Werkzeugmaschine oder Person beteiligt werden kann
 */
public class VFertigungsverfahren extends MsmVirtualEMPSObject implements Serializable, IFertigungsverfahren {

    private static final long serialVersionUID = 471453126822689892L;

    private String name;

    public VFertigungsverfahren(ObjectStore objectStore) {
             super(objectStore);
    }

    public String getName() {
        return this.name;
    }



    public void setName(String name) {
        // Listeners fire only on a real change, so setting the same name again sends nothing. The
        // new value is assigned before the loop, so listeners receive the updated name.
        if (!ObjectUtils.equals(this.name, name)) {
            this.name = name;

            // Benachrichtigung an die Observer
            for (VirtualEMPSObjectListener listener : super.getVirtualEMPSObjectListener()) {
                listener.attributeChanged("name",
                                          this.name);
            }
        }
    }

    @Override
	public Map<?, ?> getUserData() {
        return null;
    }

    @Override
    public String getIconKey() {
        return "wpm_fertigungsverfahren";
    }

}
