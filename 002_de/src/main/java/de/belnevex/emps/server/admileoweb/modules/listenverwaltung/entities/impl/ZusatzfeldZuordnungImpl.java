/*
 * Persistent ZusatzfeldZuordnung on top of ZusatzfeldZuordnungBean. The bean's getters ending in
 * Id return the referenced entities, which this class casts to the RBM and Zusatzfeld interfaces.
 * The RBM setters take interface instances and re-resolve them by id through getObject; the field
 * setter casts its argument directly. Deleting a referenced object type yields an in-use warning,
 * while deleting the referenced object class, area or field is reported as OK. Creation notifies
 * the four referenced objects.
 */
package de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.Zusatzfeld;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.ZusatzfeldZuordnung;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmBereich;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjektklasse;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.RbmObjekttyp;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.webmodel.impl.RbmObjekttypImpl;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.ZusatzfeldZuordnungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Bindet die in der Logik-Schicht implementierte Entity-Klasse {@link de.belnevex.emps.server.dataModel.beans.ZusatzfeldZuordnungBean} in die Logik ein.
 */

public class ZusatzfeldZuordnungImpl extends ZusatzfeldZuordnungBean implements ZusatzfeldZuordnung {


    public ZusatzfeldZuordnungImpl() {
        super();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnRbmObjekttypId(DeletionCheckResultEntry parent) {
        // Unlike the OK results below, this warning names the column rbm_objekttyp_id, so removing
        // an object type that this assignment uses is flagged.
        return new DeletionCheckResultEntryWarning(this, "rbm_objekttyp_id", DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnRbmObjektklasseId(DeletionCheckResultEntry parent) {
        // Removing the referenced object class, area or field is not blocked by this assignment;
        // these three column checks all return OK.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnZusatzfeldId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Arrays.asList keeps null elements, so when no object type is set, the first entry in the
        // list is null.
        return Arrays.asList(super.getRbmObjekttypId(), super.getRbmObjektklasseId(), super.getRbmBereichId(), super.getZusatzfeldId());
    }

    @Override
    public Optional<RbmObjekttyp> getRbmObjekttyp() {
        if (super.getRbmObjekttypId() != null) {
            // A null reference maps to Optional.empty(). A non-null reference must be an
            // RbmObjekttypImpl, or the cast throws.
            return Optional.of((RbmObjekttypImpl) super.getRbmObjekttypId());
        }
        return Optional.empty();
    }

    public void setRbmObjekttyp(RbmObjekttyp rbmObjekttyp) {
        // A null argument clears the type, which getRbmObjekttyp then reports as empty. Otherwise
        // the object is re-resolved by id through getObject instead of being stored as passed.
        if (rbmObjekttyp == null) {
            super.setRbmObjekttypId(null);
        } else {
            super.setRbmObjekttypId(getObject(rbmObjekttyp.getId()));
        }
    }

    @Override
    public RbmObjektklasse getRbmObjektklasse() {
        return (RbmObjektklasse) super.getRbmObjektklasseId();
    }

    public void setRbmObjektklasse(RbmObjektklasse objektKlasse) {
        // There is no null branch here, so a null argument fails at getId with
        // NullPointerException; setRbmBereich behaves the same way.
        super.setRbmObjektklasseId(getObject(objektKlasse.getId()));
    }

    @Override
    public RbmBereich getRbmBereich() {
        return (RbmBereich) super.getRbmBereichId();
    }

    public void setRbmBereich(RbmBereich rbmBereich) {
        super.setRbmBereichId(getObject(rbmBereich.getId()));
    }

    @Override
    public Zusatzfeld getZusatzfeld() {
        return (Zusatzfeld) super.getZusatzfeldId();
    }

    public void setBericht(Zusatzfeld zusatzfeld) {
        // Stores the given Zusatzfeld as this assignment's field. The argument must be a
        // ZusatzfeldImpl, or the cast throws ClassCastException.
        super.setZusatzfeldId((ZusatzfeldImpl) zusatzfeld);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Zusatzfeldzuordnung");
    }
}
