/*
 * Defines the abstract persistent bean for the a_abwesenheitsart_im_vertrag table, with typed
 * accessors and a deletion check. Each getter looks up its column's position once through
 * getObjectKeys, caches it in a static field shared by all instances, and reads the element there;
 * setters pass the column name to setDataElement. checkDeletion finds workcontract rows whose
 * a_abwesenheitsart_im_vertrag_id refers to this object, attaches and recurses into each accepted
 * one, then calls the superclass check.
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
 * Basisklasse der Bean-Klasse AAbwesenheitsartImVertrag. Diese Klasse ist abstrakt,
 * es sollte daher von dieser Klasse geerbt werden.
 */
public abstract class AAbwesenheitsartImVertragBean extends PersistentAdmileoObject
        implements AAbwesenheitsartImVertragBeanConstants {

    /**
     * Only one dependent table is scanned, yet the scan is still placed in a RecursiveAction list
     * and run with invokeAll, in the same shape as AAbwesenheitsartAnTagBean's check.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
            return;
        }
        final List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {

            @Override
            protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("workcontract"),
                            getDependancy(getTypeForTable("workcontract"),"a_abwesenheitsart_im_vertrag_id").getDependencies()
                            );
                    for (PersistentAdmileoObject workcontract : dependedObjects) {
                        if (getAsync().isCancelled()) {
                            // The return ends only the workcontract scan; super.checkDeletion
                            // below still runs.
                            return;
                        }
                        // The cast requires every workcontract dependent to be a WorkcontractBean.
                        DeletionCheckResultEntry child = ((WorkcontractBean)workcontract).checkDeletionForColumnAAbwesenheitsartImVertragId(currentObjectEntry);
                        // A refused child entry is not descended into.
                        if (currentObjectEntry.addChild(child)) {
                            workcontract.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    public AAbwesenheitsartImVertragBean() {
        super();
    }

    /**
     * Static index cache with Integer.MAX_VALUE as the not-computed marker; the first lookup is
     * reused by every instance.
     */
    private static int farbeIndex = Integer.MAX_VALUE;
    private int getFarbeIndex() {
    	if (farbeIndex == Integer.MAX_VALUE)
    		farbeIndex = getObjectKeys().indexOf(SPALTE_FARBE);

    	return farbeIndex;
    }

    public String getFarbe() {
        final int index = getFarbeIndex();
        return (String)getDataElement(index);
    }

    public void setFarbe(String farbe) {
        setDataElement(SPALTE_FARBE, farbe, false);
    }

    private static int javaConstantIndex = Integer.MAX_VALUE;
    private int getJavaConstantIndex() {
    	if (javaConstantIndex == Integer.MAX_VALUE)
    		javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);

    	return javaConstantIndex;
    }

    public Integer getJavaConstant() {
        final int index = getJavaConstantIndex();
        // The boxed Integer return type lets a null element come back as null.
        return (Integer)getDataElement(index);
    }

    public void setJavaConstant(Integer javaConstant) {
        setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
    }

    private static int priorityIndex = Integer.MAX_VALUE;
    private int getPriorityIndex() {
    	if (priorityIndex == Integer.MAX_VALUE)
    		priorityIndex = getObjectKeys().indexOf(SPALTE_PRIORITY);

    	return priorityIndex;
    }

    public Integer getPriority() {
        final int index = getPriorityIndex();
        // Boxed like getJavaConstant, so a null priority returns null.
        return (Integer)getDataElement(index);
    }

    public void setPriority(Integer priority) {
        setDataElement(SPALTE_PRIORITY, priority, false);
    }

    private static int ratingIndex = Integer.MAX_VALUE;
    private int getRatingIndex() {
    	if (ratingIndex == Integer.MAX_VALUE)
    		ratingIndex = getObjectKeys().indexOf(SPALTE_RATING);

    	return ratingIndex;
    }

    public Float getRating() {
        final int index = getRatingIndex();
        // Unlike rating in AAbwesenheitsartAnTagBean, rating here is a boxed Float, so a null
        // element is returned instead of failing to unbox.
        return (Float)getDataElement(index);
    }

    public void setRating(Float rating) {
        setDataElement(SPALTE_RATING, rating, false);
    }

    private static int valueIndex = Integer.MAX_VALUE;
    private int getValueIndex() {
    	if (valueIndex == Integer.MAX_VALUE)
    		valueIndex = getObjectKeys().indexOf(SPALTE_VALUE);

    	return valueIndex;
    }

    public Integer getValue() {
        final int index = getValueIndex();
        // A null value element comes back as null through the boxed Integer.
        return (Integer)getDataElement(index);
    }

    public void setValue(Integer value) {
        setDataElement(SPALTE_VALUE, value, false);
    }
}
