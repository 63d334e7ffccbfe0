/*
 * Maps a vorlage_struktur row with a description, a name, an Integer java_constant and an int typ,
 * read through column positions cached in static fields. Before deletion, checkDeletion runs one
 * action for dokumenten_vorlage and one for email_vorlage, each gathering the rows whose
 * vorlagen_struktur_id points here and recursing into them. Only after both have finished does the
 * inherited check run.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* VorlageStruktur
*
*/
public abstract class VorlageStrukturBean extends PersistentAdmileoObject implements VorlageStrukturBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check returns at once, without children and without the inherited check.
        if (getAsync().isCancelled()) {
            return;
        }
        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Lists the dokumenten_vorlage objects recorded as dependent through their
                    // vorlagen_struktur_id column.
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokumenten_vorlage"), getDependancy(getTypeForTable("dokumenten_vorlage"), "vorlagen_struktur_id").getDependencies());
                    for (PersistentAdmileoObject dokumenten_vorlage : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        // Each object must be a DokumentenVorlageBean, or the cast throws.
                        DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.DokumentenVorlageBean)dokumenten_vorlage).checkDeletionForColumnVorlagenStrukturId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            dokumenten_vorlage.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });
        // The second action covers email_vorlage through the same column name. invokeAll may run
        // both actions in parallel, so both can add children to currentObjectEntry at the same
        // time.
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("email_vorlage"), getDependancy(getTypeForTable("email_vorlage"), "vorlagen_struktur_id").getDependencies());
                    for (PersistentAdmileoObject email_vorlage : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            return;
                        }
                        DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.EmailVorlageBean)email_vorlage).checkDeletionForColumnVorlagenStrukturId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
                            // Recursion happens only for a child that addChild accepts.
                            email_vorlage.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // Returns only when both actions are done, so all children from both tables exist before
        // super.checkDeletion runs.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks the position as not yet looked up; the first lookup is then shared
     * by every instance.
     */
    private static int beschreibungIndexHK = Integer.MAX_VALUE;

    private int getBeschreibungIndex() {
        if (beschreibungIndexHK == Integer.MAX_VALUE) {
            beschreibungIndexHK = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
        }
        return beschreibungIndexHK;
    }


    @Override
    public String getBeschreibung() {
        return (String)getDataElement(getBeschreibungIndex());
    }

    public void setBeschreibung(String beschreibung) {
        setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
    }


    private static int javaConstantIndexHK = Integer.MAX_VALUE;

    private int getJavaConstantIndex() {
        if (javaConstantIndexHK == Integer.MAX_VALUE) {
            javaConstantIndexHK = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
        }
        return javaConstantIndexHK;
    }


    /**
     * Returns null when the column is empty, unlike getTyp.
     */
    public Integer getJavaConstant() {
        return (Integer)getDataElement(getJavaConstantIndex());
    }

    public void setJavaConstant(Integer javaConstant) {
        setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
    }


    private static int nameIndexHK = Integer.MAX_VALUE;

    private int getNameIndex() {
        if (nameIndexHK == Integer.MAX_VALUE) {
            nameIndexHK = getObjectKeys().indexOf(SPALTE_NAME);
        }
        return nameIndexHK;
    }


    @Override
    public String getName() {
        return (String)getDataElement(getNameIndex());
    }

    public void setName(String name) {
        setDataElement(SPALTE_NAME, name, false);
    }


    private static int typIndexHK = Integer.MAX_VALUE;

    private int getTypIndex() {
        if (typIndexHK == Integer.MAX_VALUE) {
            typIndexHK = getObjectKeys().indexOf(SPALTE_TYP);
        }
        return typIndexHK;
    }


    public int getTyp() {
        // Unboxing the stored Integer means a null typ column throws NullPointerException here.
        return (Integer)getDataElement(getTypIndex());
    }

    public void setTyp(int typ) {
        // The int is boxed to an Integer before it is stored, so this setter can never write null.
        setDataElement(SPALTE_TYP, typ, false);
    }

}
