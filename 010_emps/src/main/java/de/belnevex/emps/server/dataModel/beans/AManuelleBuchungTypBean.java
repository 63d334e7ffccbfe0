/*
 * Gives typed access to a row of table a_manuelle_buchung_typ and walks the rows that reference it
 * during a deletion check. checkDeletion finds the manuelle_buchung rows linked through column
 * a_manuelle_buchung_typ_id and adds a child result entry for each one under the current entry. It
 * recurses into a row when that entry is accepted, and then hands over to the superclass check.
 * Each getter finds its column's position in getObjectKeys() once, keeps it in a static field
 * shared by all instances and reads the value by that position, while setters write by column
 * name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AManuelleBuchungTypBean extends PersistentAdmileoObject implements AManuelleBuchungTypBeanConstants {
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		// If the async job is already cancelled, the method returns before the walk and before the
		// superclass check.
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction(){
			@Override
			protected void compute() {
				// Loads the manuelle_buchung rows selected by the dependency on their
				// a_manuelle_buchung_typ_id column.
				LazyList<PersistentAdmileoObject> dependedObjects = AManuelleBuchungTypBean.this.getGreedyList(getTypeForTable("manuelle_buchung"), getDependancy(getTypeForTable("manuelle_buchung"), "a_manuelle_buchung_typ_id").getDependencies());
				
				for (final PersistentAdmileoObject manuelle_buchung : dependedObjects) {
					// Cancellation is checked again for each row; this return ends only the
					// action, so super.checkDeletion still runs after invokeAll.
					if(getAsync().isCancelled()){
						return;
					}
					DeletionCheckResultEntry child = ((ManuelleBuchungBean)manuelle_buchung).checkDeletionForColumnAManuelleBuchungTypId(currentObjectEntry);
					// Recurses into the row's own dependents only when addChild accepts the child
					// entry.
					if(currentObjectEntry.addChild(child)) {
						manuelle_buchung.checkDeletion(forkJoinPool, child);
					}
				}
			}});
		
		// Waits for the action to finish, so the superclass check sees every child entry it added.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Spaltenindizes
	private static int aenderungenVerbietenIndex = Integer.MAX_VALUE;
	private int getAenderungenVerbietenIndex() {
		// Integer.MAX_VALUE marks an index that has not been looked up yet; the first result,
		// including -1 for an absent key, is kept in the static field for all instances.
		if (aenderungenVerbietenIndex == Integer.MAX_VALUE) {
			aenderungenVerbietenIndex = getObjectKeys().indexOf(SPALTE_AENDERUNGEN_VERBIETEN);
		}
		return aenderungenVerbietenIndex;
	}
	
	// Getter und Setter
	public boolean getAenderungenVerbieten() {
		int index = getAenderungenVerbietenIndex();
		// Unboxing to a primitive boolean throws NullPointerException when the column value is
		// null.
		return (Boolean) getDataElement(index);
	}

	public void setAenderungenVerbieten(boolean aenderungenVerbieten) {
		setDataElement(SPALTE_AENDERUNGEN_VERBIETEN, aenderungenVerbieten);
	}

	// Spaltenindizes
	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}
	
	// Getter und Setter
	public Integer getJavaConstant() {
		int index = getJavaConstantIndex();
		// Returns the boxed Integer, so a null column value passes through unchanged.
		return (Integer) getDataElement(index);
	}

	public void setJavaConstant(Integer javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant);
	}

	// Spaltenindizes
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}
	
	// Getter und Setter
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}

	// Spaltenindizes
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	
	// Getter und Setter
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}
}
