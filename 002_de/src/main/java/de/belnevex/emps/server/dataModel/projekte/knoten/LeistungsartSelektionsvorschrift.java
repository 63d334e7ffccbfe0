/*
 * Persistent rule on an Ordnungsknoten that maps a standard activity to a target activity, both
 * held through the bean's id-named accessors and cast to Activity here. Creating a rule notifies
 * its owning node. Deleting a referenced activity yields a warning, while deleting the owning node
 * is accepted. No logging targets are declared.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.beans.LeistungsartSelektionsvorschriftBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LeistungsartSelektionsvorschrift extends LeistungsartSelektionsvorschriftBean {

    /**
     * The owning node is the only object told about a newly created rule.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.singletonList(getOrdnungsknoten());
    }

    /**
     * The bean keeps the reference behind an id-named accessor; the cast requires it to hold an
     * Ordnungsknoten.
     */
    public Ordnungsknoten getOrdnungsknoten() {
        return (Ordnungsknoten) super.getOrdnungsknotenId();
    }

    public Activity getZielLeistungsart() {
        return (Activity) super.getZielLeistungsartId();
    }

    public Activity getStandardLeistungsart() {
        return (Activity) super.getStandardLeistungsartId();
    }

    public void setZielLeistungsart(Activity zielLeistungsart) {
    	super.setZielLeistungsartId(zielLeistungsart);
    }

    public void setStandardLeistungsart(Activity standardLeistungsart) {
    	super.setStandardLeistungsartId(standardLeistungsart);
    }

    /**
     * Reads as "standard => target", so activities named A and B give "A => B". Both activities
     * must be set, since their names are read directly.
     */
    @Override
    public String getName() {
        return getStandardLeistungsart().getName() + " => " + getZielLeistungsart().getName();
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Leistungsarten-Selektionsvorschrift", new Object[0]);
    }

    /**
     * Removing an activity used here as target or standard yields an in-use warning rather than
     * silently dropping the rule.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnZielLeistungsartId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnStandardLeistungsartId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
    }

    /**
     * Deleting the owning node raises no objection from this rule.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    /**
     * Empty list, so changes to this rule are logged against no other object.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList(new PersistentEMPSObject[0]);
    }

}
