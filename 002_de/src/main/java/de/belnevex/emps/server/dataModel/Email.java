/*
 * Address record owned by another object, which is found through its object id. Setting an address
 * as default clears the default flag on the owner's other addresses that have the same business
 * flag, so business and private addresses each keep their own default. On creation, the owner and
 * the data server are notified, and the owner is the logging target.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.EmailBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

/**
 * Fremdobjekttabelle - Liest eine Reihe von E-Mail-Adressen mit weiteren
 * Informationen aus.
 */
public class Email extends EmailBean {

    public Email() {
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        Collection<PersistentEMPSObject> ret = new LinkedList<PersistentEMPSObject>();

        DataServer dataServer = DataServer.getInstance(getObjectStore());

        PersistentEMPSObject obj = dataServer.getObject(getObjectId());
        ret.add(obj);
        ret.add(dataServer);
        return ret;
    }

    public PersistentEMPSObject getObject() {
        return super.getObject(super.getObjectId());
    }

    public boolean isGeschaeftlich() {
        return getGeschaeftlich();
    }

    @Override
    public String getName() {
        return getEmail();
    }

    @Override
    public void removeFromSystem() {
        super.removeFromSystem();
    }

    /**
     * Acts only when the owner is a PersistentAdmileoObject; otherwise nothing changes, not even
     * this address. Other addresses are cleared through their own setDefaultEmail(false). This
     * address is then set through super, because calling the override with true would re-enter
     * this method.
     */
    private void setEmailAlsDefault() {
        if (getObject() instanceof PersistentAdmileoObject) {
            List<Email> emailList = ((PersistentAdmileoObject) getObject()).getEmailAdressen();
            for (Email email : emailList) {
                if (!email.equals(this))
                    if (email.getDefaultEmail() && email.isGeschaeftlich() == this.isGeschaeftlich()) 
                        email.setDefaultEmail(false);
            }
            super.setDefaultEmail(true);
        }
    }

    /**
     * A value of true goes through setEmailAlsDefault. A value of false is written only when the
     * flag is currently set, so clearing a non-default address does nothing.
     */
    @Override
    public void setDefaultEmail(boolean defaultEmail) {
        if (defaultEmail)
            setEmailAlsDefault();
        else if (getDefaultEmail())
            super.setDefaultEmail(defaultEmail);
    }

    public DeletionCheckResultEntry checkDeletionForColumnObjectId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(Email.this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList(getObject());
    }
}
