/*
 * Persistent language file attached to a tab card. Its creation is reported to that card, and a
 * client's removal request is forwarded to the server before the bean's own removal runs.
 */
package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZfeSprachdateiBean;

import java.util.Collection;
import java.util.Collections;

public class ZfeSprachdatei extends ZfeSprachdateiBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.singletonList(getZfeRegisterkarte());
    }

    protected ZfeRegisterkarte getZfeRegisterkarte() {
        return (ZfeRegisterkarte) super.getZfeRegisterkarteId();
    }

    @Override
    public void removeFromSystem() {
        if (!isServer()) {
            executeOnServer();
        } else {
            super.removeFromSystem();
        }
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnZfeRegisterkarteId(DeletionCheckResultEntry parent) {
        // The check always reports OK, so a deletion check through the tab card reference never
        // blocks.
        return new DeletionCheckResultEntryOK(this);
    }
}
