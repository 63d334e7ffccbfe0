/*
 * Abstract bean for an a_manuelle_buchung_typ row. It checks whether the row may be deleted and
 * reads and writes its aenderungen_verbieten, beschreibung, java_constant and name columns.
 * checkDeletion walks the linked manuelle_buchung rows, adds a child entry per row to the current
 * entry, recurses into each accepted entry, and finishes with the superclass check. Each getter
 * caches its column's position from getObjectKeys in a static field and reads getDataElement at
 * that position, while setters write by column name.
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
 * 
 * Types of manual bookings
 * 
 */

public abstract class AManuelleBuchungTypBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
                                      implements AManuelleBuchungTypBeanConstants
{
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

        // Returning here skips both the dependent scan and super.checkDeletion.
        if(getAsync().isCancelled()) {
            return;
        }

        List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("manuelle_buchung"), getDependancy(getTypeForTable("manuelle_buchung"), "a_manuelle_buchung_typ_id").getDependencies());

                    for(PersistentAdmileoObject manuelle_buchung : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            // This return leaves only the lambda and ends the scan early, so the
                            // method still gets through invokeAll and runs the superclass check.
                            return;
                        }

                        // Each manuelle_buchung element must be a ManuelleBuchungBean, or this
                        // cast throws ClassCastException.
                        DeletionCheckResultEntry child = ((ManuelleBuchungBean) manuelle_buchung).checkDeletionForColumnAManuelleBuchungTypId(currentObjectEntry);
                        // Recursion into the row's own dependents happens only when addChild
                        // returns true.
                        if(currentObjectEntry.addChild(child)) {
                            manuelle_buchung.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // invokeAll blocks until the action ends, so the superclass check follows the whole scan.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	/**
	 * This field is static and shared by all instances, and Integer.MAX_VALUE means the position
	 * has not been looked up yet.
	 */
	private static int aenderungenVerbietenIndex = Integer.MAX_VALUE;

	private int getAenderungenVerbietenIndex() {
		if (aenderungenVerbietenIndex == Integer.MAX_VALUE) {
			aenderungenVerbietenIndex = getObjectKeys().indexOf("aenderungen_verbieten");
		}

		return aenderungenVerbietenIndex;
	}

	public boolean getAenderungenVerbieten() {
		int index = getAenderungenVerbietenIndex();
		// Unboxing throws NullPointerException if the stored element is null.
		return (Boolean) getDataElement(index);
	}

	public void setAenderungenVerbieten(boolean aenderungenVerbieten) {
		setDataElement("aenderungen_verbieten", aenderungenVerbieten, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}

		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}

		return javaConstantIndex;
	}

	/**
	 * Returns a boxed Integer, so a null element comes back as null instead of failing the way the
	 * boolean getter would.
	 */
	public Integer getJavaConstant() {
		int index = getJavaConstantIndex();
		return (Integer) getDataElement(index);
	}

	public void setJavaConstant(Integer javaConstant) {
		setDataElement("java_constant", javaConstant, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}

		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement("name", name, false);
	}

}
