/*
 * Virtual tree object that returns null for its creation-notification targets and does nothing
 * when removed from the system.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.Collection;

class CostcentreRoot extends VirtualEMPSObject
{

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation()
    {
        return null;
    }

    @Override
    public void removeFromSystem()
    {
    }

}
