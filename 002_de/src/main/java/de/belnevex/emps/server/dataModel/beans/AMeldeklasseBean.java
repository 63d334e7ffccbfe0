/*
 * Abstract bean for an a_meldeklasse row. It checks whether the row may be deleted and reads and
 * writes its beschreibung, java_constant, name and position columns. checkDeletion queues four
 * actions, one each for the linked a_meldetyp, meldestrategie, x_meldeklasse_email_weiterleitung
 * and x_meldeklasse_person rows. Each action adds a child entry per row to the shared current
 * entry and recurses into the accepted ones. invokeAll runs the four actions and waits for all of
 * them before the superclass check. Getters read getDataElement at a column position cached per
 * class in a static field, and setters write by column name.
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
 * classes of reporting types
 * 
 */

public abstract class AMeldeklasseBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
                                      implements AMeldeklasseBeanConstants
{
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {

        // A cancelled check returns before queueing any action and without calling
        // super.checkDeletion.
        if(getAsync().isCancelled()) {
            return;
        }

        // Each action below handles one dependent table, and because the actions may run
        // concurrently they all add children to the same currentObjectEntry.
        List<RecursiveAction> actions = new ArrayList<>();

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // a_meldetyp rows are found through their meldeklasse_id dependency, and every
                    // element must be an AMeldetypBean for the cast below to succeed.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_meldetyp"), getDependancy(getTypeForTable("a_meldetyp"), "meldeklasse_id").getDependencies());

                    for(PersistentAdmileoObject a_meldetyp : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            // This return ends only this action's loop, and the other actions
                            // check for cancellation on their own.
                            return;
                        }

                        DeletionCheckResultEntry child = ((AMeldetypBean) a_meldetyp).checkDeletionForColumnMeldeklasseId(currentObjectEntry);
                        // Only entries that addChild accepts are checked recursively for their own
                        // dependents.
                        if(currentObjectEntry.addChild(child)) {
                            a_meldetyp.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // meldestrategie links through a_meldeklasse_id, while the other three tables
                    // use meldeklasse_id.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldestrategie"), getDependancy(getTypeForTable("meldestrategie"), "a_meldeklasse_id").getDependencies());

                    for(PersistentAdmileoObject meldestrategie : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }

                        DeletionCheckResultEntry child = ((MeldestrategieBean) meldestrategie).checkDeletionForColumnAMeldeklasseId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            meldestrategie.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Elements here must be XMeldeklasseEmailWeiterleitungBean objects, or the
                    // cast throws ClassCastException.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldeklasse_email_weiterleitung"), getDependancy(getTypeForTable("x_meldeklasse_email_weiterleitung"), "meldeklasse_id").getDependencies());

                    for(PersistentAdmileoObject x_meldeklasse_email_weiterleitung : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }

                        DeletionCheckResultEntry child = ((XMeldeklasseEmailWeiterleitungBean) x_meldeklasse_email_weiterleitung).checkDeletionForColumnMeldeklasseId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            x_meldeklasse_email_weiterleitung.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {

                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // Elements here must be XMeldeklassePersonBean objects for the cast below to
                    // succeed.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldeklasse_person"), getDependancy(getTypeForTable("x_meldeklasse_person"), "meldeklasse_id").getDependencies());

                    for(PersistentAdmileoObject x_meldeklasse_person : dependedObjects) {
                        if(getAsync().isCancelled()) {
                            return;
                        }

                        DeletionCheckResultEntry child = ((XMeldeklassePersonBean) x_meldeklasse_person).checkDeletionForColumnMeldeklasseId(currentObjectEntry);
                        if(currentObjectEntry.addChild(child)) {
                            x_meldeklasse_person.checkDeletion(forkJoinPool, child);
                        }
                    }
                });
            }
        });

        // invokeAll returns only after all four actions finish, so the superclass check runs after
        // every child has been added.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet, and the static field lets
	 * the first lookup serve all instances. For example, if getObjectKeys() were beschreibung, id,
	 * java_constant, name, position, the first call would store 0 and later calls would skip the
	 * search.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}

		return beschreibungIndex;
	}

	/**
	 * Overrides a supertype getBeschreibung and answers from this row's beschreibung column.
	 */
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

	public long getJavaConstant() {
		int index = getJavaConstantIndex();
		// Unboxing to long throws NullPointerException on a null element.
		return (Long) getDataElement(index);
	}

	public void setJavaConstant(long javaConstant) {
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

	private static int positionIndex = Integer.MAX_VALUE;

	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf("position");
		}

		return positionIndex;
	}

	public int getPosition() {
		int index = getPositionIndex();
		// Unboxing to int throws NullPointerException if the stored position is null.
		return (Integer) getDataElement(index);
	}

	public void setPosition(int position) {
		setDataElement("position", position, false);
	}

}
