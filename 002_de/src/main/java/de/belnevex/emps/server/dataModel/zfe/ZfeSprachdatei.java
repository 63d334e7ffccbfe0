/*
 * Language file owned by a ZfeRegisterkarte, which it notifies on creation; removal is forwarded
 * to the server when called elsewhere, and its deletion check and logging targets impose nothing.
 */
package de.belnevex.emps.server.dataModel.zfe;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZfeSprachdateiBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ZfeSprachdatei extends ZfeSprachdateiBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.singletonList(getZfeRegisterkarte());
    }

    protected ZfeRegisterkarte getZfeRegisterkarte() {
        return (ZfeRegisterkarte) super.getZfeRegisterkarteId();
    }

    /**
     * With no dependants to clear, the server branch only calls super; the parent removes its
     * language files this way before deleting itself.
     */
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
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
