/*
 * Abstract persistent record for the email table, with typed accessors over the inherited
 * data-element storage: each column position is cached once per class in a static field for reads,
 * and writes go by column name. None of its columns is resolved to another object, and its
 * deletion check adds nothing of its own; after a cancellation check it runs an empty task list
 * and passes on to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * AUTO GENERATED CLASS!<br>
 */
public abstract class EmailBean extends PersistentAdmileoObject implements EmailBeanConstants {

    /**
     * The action list stays empty, so invokeAll returns at once and the method amounts to the
     * cancellation check followed by the inherited check on the same entry.
     */
    @Override
    public void checkDeletion(final ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
        if (this.getAsync().isCancelled()) {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(pool, currentObjectEntry);
    }
	
  	//BEGIN GENERATED CODE //

    //default_email
    private static int defaultEmailIndex = Integer.MAX_VALUE;
    /**
     * The static cache is filled on the first call from any instance, with Integer.MAX_VALUE
     * meaning not yet looked up, so all instances must share one key order.
     */
    private int getDefaultEmailIndex() {
        if (defaultEmailIndex == Integer.MAX_VALUE)
            defaultEmailIndex = getObjectKeys().indexOf(SPALTE_DEFAULT_EMAIL);
        return defaultEmailIndex;
    }
    /**
     * Primitive boolean cast, which unboxes the stored value.
     */
    public boolean getDefaultEmail() {
        int index = getDefaultEmailIndex();
        return (boolean)this.getDataElement(index);
    }
    public void setDefaultEmail(boolean default_email) {
        this.setDataElement(SPALTE_DEFAULT_EMAIL, default_email, false);
    }

    //===============================================

    //email
    private static int emailIndex = Integer.MAX_VALUE;
    private int getEmailIndex() {
        if (emailIndex == Integer.MAX_VALUE)
            emailIndex = getObjectKeys().indexOf(SPALTE_EMAIL);
        return emailIndex;
    }
    public java.lang.String getEmail() {
        int index = getEmailIndex();
        return (java.lang.String)this.getDataElement(index);
    }
    public void setEmail(java.lang.String email) {
        this.setDataElement(SPALTE_EMAIL, email, false);
    }

    //===============================================

    //geschaeftlich
    private static int geschaeftlichIndex = Integer.MAX_VALUE;
    private int getGeschaeftlichIndex() {
        if (geschaeftlichIndex == Integer.MAX_VALUE)
            geschaeftlichIndex = getObjectKeys().indexOf(SPALTE_GESCHAEFTLICH);
        return geschaeftlichIndex;
    }
    /**
     * Boolean wrapper, so a null stored value is returned as null.
     */
    public java.lang.Boolean getGeschaeftlich() {
        int index = getGeschaeftlichIndex();
        return (java.lang.Boolean)this.getDataElement(index);
    }
    public void setGeschaeftlich(java.lang.Boolean geschaeftlich) {
        this.setDataElement(SPALTE_GESCHAEFTLICH, geschaeftlich, false);
    }

    //===============================================

    //object_id
    private static int objectIdIndex = Integer.MAX_VALUE;
    private int getObjectIdIndex() {
        if (objectIdIndex == Integer.MAX_VALUE)
            objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
        return objectIdIndex;
    }
    /**
     * object_id is read as a primitive long and written as a plain value with false, unlike the id
     * columns of the eav beans, which are resolved through getObject.
     */
    public long getObjectId() {
        int index = getObjectIdIndex();
        return (long)this.getDataElement(index);
    }
    public void setObjectId(long object_id) {
        this.setDataElement(SPALTE_OBJECT_ID, object_id, false);
    }

    //===============================================



  	//END GENERATED CODE //
}
