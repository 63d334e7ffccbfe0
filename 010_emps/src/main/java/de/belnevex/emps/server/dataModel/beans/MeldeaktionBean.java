/*
 * Gives a meldeaktion row typed access to its columns and checks what deleting it would touch.
 * Each getter finds its column's position once per class by looking the column name up in
 * getObjectKeys(), caches it in a static field and reads the value by that position, while setters
 * write by column name. checkDeletion starts one fork/join action per referencing table, descends
 * into each referencing object whose entry is accepted, waits for all actions and then hands over
 * to the superclass check.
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
 * <p>Titel: MeldeaktionBean</p>
 * <p>Description: Diese Klasse stellt eine Meldeaktion dar.</p>
 * @see de.belnevex.emps.server.dataModel.PersistentAdmileoObject
 */
public abstract class MeldeaktionBean extends PersistentAdmileoObject implements MeldeaktionBeanConstants {


	/**
	 * Cancellation is checked first so a cancelled run adds no entries; super.checkDeletion runs
	 * only after invokeAll has returned, so it always sees the children added by both actions.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return; 
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		 // --- AWorkflowElementSubtypeBean.MeldeaktionId
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads the a_workflow_element_subtype objects that the dependency on the
				// meldeaktion_id column yields, resolving the table's type once for the list and
				// once for the dependency lookup.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("a_workflow_element_subtype"), getDependancy(getTypeForTable("a_workflow_element_subtype"),
						"meldeaktion_id").getDependencies());
				for (final PersistentAdmileoObject a_workflow_element_subtype : dependedObjects) {
					// Checked before each object, so a cancel stops this action part way through
					// its list; the other action checks on its own.
					if(getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((AWorkflowElementSubtypeBean) a_workflow_element_subtype).checkDeletionForColumnMeldeaktionId(currentObjectEntry);
					// The referencing bean builds the child entry, and the walk goes into that
					// object's own dependents only when addChild returns true, so a false result
					// ends this branch.
					if (currentObjectEntry.addChild(child)) {
						a_workflow_element_subtype.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		 // --- MeldungBean.MeldeaktionId
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("meldung"), getDependancy(getTypeForTable("meldung"),
						"meldeaktion_id").getDependencies());
				for (final PersistentAdmileoObject meldung : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((MeldungBean) meldung).checkDeletionForColumnMeldeaktionId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						meldung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Runs both actions in parallel and blocks until each one has finished.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	// Methoden für JAVA_CONSTANT (Long)
	private static int javaConstantIndex = Integer.MAX_VALUE;
	/**
	 * Integer.MAX_VALUE marks the index as not yet computed, and the static result is shared by
	 * all instances. A missing column caches -1 like a real position. If java_constant were third
	 * in the keys, the first call would store 2 and later calls would skip indexOf.
	 */
	private int getJavaConstantIndex() {
	   if (javaConstantIndex == Integer.MAX_VALUE) {
		  javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
	   }

	   return javaConstantIndex;
	}

	public Long getJavaConstant() {
	    int index = getJavaConstantIndex();
		return (Long)getDataElement(index);
	}

	public void setJavaConstant(Long javaConstant) {
	    setDataElement(SPALTE_JAVA_CONSTANT, javaConstant);
	}

	// Methoden für FABRIK_KLASSE (String)
	private static int fabrikKlasseIndex = Integer.MAX_VALUE;
	private int getFabrikKlasseIndex() {
	   if (fabrikKlasseIndex == Integer.MAX_VALUE) {
		  fabrikKlasseIndex = getObjectKeys().indexOf(SPALTE_FABRIK_KLASSE);
	   }

	   return fabrikKlasseIndex;
	}

	public String getFabrikKlasse() {
	    int index = getFabrikKlasseIndex();
		return (String)getDataElement(index);
	}

	public void setFabrikKlasse(String fabrikKlasse) {
	    setDataElement(SPALTE_FABRIK_KLASSE, fabrikKlasse);
	}

	// GETTER / SETTER Methoden für die Editierbaren Felder
	// (Properties) der Objekte


	// Methoden für BESCHREIBUNG (String)
	private static int beschreibungIndex = Integer.MAX_VALUE;
	 private int getBeschreibungIndex() {
	    if (beschreibungIndex == Integer.MAX_VALUE) {
	       beschreibungIndex = this.getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
	    }

	    return beschreibungIndex;
	 }

	 @Override
	 public String getBeschreibung() {
	     int index = getBeschreibungIndex();
	     return (String)getDataElement(index);
	 }

	 public void setBeschreibung(String beschreibung) {
	     this.setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	 }

	// Methoden für NAME (String)
	private static int nameIndex = Integer.MAX_VALUE;
	 private int getNameIndex() {
	    if (nameIndex == Integer.MAX_VALUE) {
	       nameIndex = this.getObjectKeys().indexOf(SPALTE_NAME);
	    }

	    return nameIndex;
	 }

	 @Override
	 public String getName() {
	     int index = getNameIndex();
	     return (String)getDataElement(index);
	 }

	 public void setName(String name) {
	     this.setDataElement(SPALTE_NAME, name);
	 }

}
