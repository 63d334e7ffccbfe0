/*
 * Persists a link between an account element (KontoElement) and a cost group (Kostengruppe).
 * Removing the link happens on the server only. Before the row itself is deleted, every cost
 * change and plan cost store that still points at this link is moved onto the bare account
 * element. This ordering keeps dependants valid after the link disappears.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XKostengruppeKontoelementBean;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XKostengruppeKontoelement extends XKostengruppeKontoelementBean {

    /**
     * Both ends of the link, the account element and the cost group, are notified on creation.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getKontoElement(), getKostengruppe());
    }

    public KontoElement getKontoElement() {
        return (KontoElement) super.getKontoelementId();
    }

    public Kostengruppe getKostengruppe() {
        return (Kostengruppe) super.getAKostengruppeId();
    }

    /**
     * On a client the call is handed to executeOnServer, and nothing is changed locally.
     */
    @Override
    public void removeFromSystem() {
        if (!isServer())
            executeOnServer();
        else {
            // Cost changes are found through column x_kostengruppe_kontoelement_id. Each one takes
            // the link's account element as its target account and then has its link cleared.
            LazyList<Kostenaenderung> planaenderungen =
                    getLazyList(Kostenaenderung.class,
                            getDependants(Kostenaenderung.class, "x_kostengruppe_kontoelement_id"));

            KontoElement kontoElement = getKontoElement();
            for (Kostenaenderung pl : planaenderungen) {
                pl.setKontoZiel(kontoElement);
                pl.setXKostengruppeKontoelement(null);
            }

            // Plan cost stores are handled the same way, but they are looked up without a column
            // name and loaded one by one by id.
            List<Long> plkIds = getDependants(Plankostenspeicher.class);
            for (Long long1 : plkIds) {
                Plankostenspeicher pks = (Plankostenspeicher) getObject(long1);
                pks.setKonto(kontoElement);
                pks.setXKostengruppeKontoelement(null);
            }

            // The link is removed only after all dependants have been re-pointed, so none is left
            // referring to a deleted row.
            super.removeFromSystem();
        }
    }


    @Override
    public DeletionCheckResultEntry checkDeletionForColumnKontoelementId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAKostengruppeId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }


}
