/*
 * Maps one row of the tabellen_konfiguration table onto id, key and name accessors over the
 * inherited data store. Getters read at a column position that is cached in static fields after
 * the first lookup; setters write by column name. checkDeletion queues no work for other tables:
 * it returns early on cancellation and otherwise hands over to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Superklasse für persistente Beans
 * Sollte nicht direkt instanziiert werden, stattdessen die entsprechende Kind-Klasse verwenden.
 * Table: TABELLEN_KONFIGURATION
 */
public abstract class TabellenKonfigurationBean extends PersistentAdmileoObject implements TabellenKonfigurationBeanConstants {

    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (this.getAsync().isCancelled()) {
            return;
        }
        final List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    // ************************************ getter für Spalte **********************************************************************

    private static int idIndex = Integer.MAX_VALUE;

    /**
     * Same lazy cache as the other index fields; it is static, so every instance shares it.
     */
    private int getIdIndex() {
        if (idIndex == Integer.MAX_VALUE) {
            idIndex = this.getObjectKeys().indexOf("id");
        }

        return idIndex;
    }

    /**
     * Overrides the inherited id with the id column; the Long is unboxed, so a null id throws
     * NullPointerException.
     */
    @Override
    public long getId() { 
        final int index = getIdIndex();
        return (Long)this.getDataElement(index);

    }

    /**
     * Boxes the long and writes the id column through the same setDataElement path as the other
     * plain columns.
     */
    public void setId(final long id) {
        setDataElement("id", id, false);
    }

    private static int keyIndex = Integer.MAX_VALUE;

    private int getKeyIndex() {
        if (keyIndex == Integer.MAX_VALUE) {
            keyIndex = this.getObjectKeys().indexOf("key");
        }

        return keyIndex;
    }

    public String getKey() { 
        final int index = getKeyIndex();
        return (String)this.getDataElement(index);

    }

    public void setKey(final String key) {
        setDataElement("key", key, false);
    }

    private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
            nameIndex = this.getObjectKeys().indexOf("name");
        }

        return nameIndex;
    }

    @Override
    public String getName() {
        final int index = getNameIndex();
        return (String)this.getDataElement(index);

    }

    public void setName(final String name) {
        setDataElement("name", name, false);
    }
}
