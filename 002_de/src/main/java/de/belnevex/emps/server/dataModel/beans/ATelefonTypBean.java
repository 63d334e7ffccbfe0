/*
 * Checks whether this object may be deleted by walking telefonnummer rows that reference it
 * through a_telefon_typ_id, and gives typed access to its four data columns. Each getter resolves
 * its column's position in the object's keys on first call and keeps it in a static field, so
 * later reads by any instance go straight to that index; each setter writes through the column
 * name instead. Reads of primitive columns unbox the stored value.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ATelefonTypBean extends PersistentAdmileoObject implements ATelefonTypBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(()->
				{
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("telefonnummer"), getDependancy(getTypeForTable("telefonnummer"),"a_telefon_typ_id").getDependencies());
					for (PersistentAdmileoObject telefonnummer : dependedObjects) {
						if (getAsync().isCancelled()) return;
						// TelefonnummerBean builds the child entry for this column; only an
						// accepted child leads into that telefonnummer row's own dependents.
						DeletionCheckResultEntry child = ((TelefonnummerBean)telefonnummer).checkDeletionForColumnATelefonTypId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							telefonnummer.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int geschaeftlichIndex = Integer.MAX_VALUE;

	private int getGeschaeftlichIndex() {
		if(geschaeftlichIndex == Integer.MAX_VALUE) {
			geschaeftlichIndex = getObjectKeys().indexOf(SPALTE_GESCHAEFTLICH);
		}
		return geschaeftlichIndex;
	}

	public boolean getGeschaeftlich() {
		int index = getGeschaeftlichIndex();
		// The boolean cast needs a non-null Boolean stored in geschaeftlich.
		return (boolean) getDataElement(index);
	}


	public void setGeschaeftlich(boolean geschaeftlich) {
		setDataElement(SPALTE_GESCHAEFTLICH, geschaeftlich, false);
	}

	private static int iconkeyIndex = Integer.MAX_VALUE;

	private int getIconkeyIndex() {
		if(iconkeyIndex == Integer.MAX_VALUE) {
			iconkeyIndex = getObjectKeys().indexOf(SPALTE_ICONKEY);
		}
		return iconkeyIndex;
	}

	public java.lang.String getIconkey() {
		int index = getIconkeyIndex();
		// A null iconkey is returned as is.
		return (java.lang.String) getDataElement(index);
	}


	public void setIconkey(java.lang.String iconkey) {
		setDataElement(SPALTE_ICONKEY, iconkey, false);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if(javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}

	public int getJavaConstant() {
		int index = getJavaConstantIndex();
		// The int cast needs a non-null Integer stored in java_constant.
		return (int) getDataElement(index);
	}


	public void setJavaConstant(int javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
	}

	private static int ortAnlegenIndex = Integer.MAX_VALUE;

	private int getOrtAnlegenIndex() {
		// ortAnlegenIndex stays at MAX_VALUE until the first read, then holds the looked-up
		// position for all instances.
		if(ortAnlegenIndex == Integer.MAX_VALUE) {
			ortAnlegenIndex = getObjectKeys().indexOf(SPALTE_ORT_ANLEGEN);
		}
		return ortAnlegenIndex;
	}

	public boolean getOrtAnlegen() {
		int index = getOrtAnlegenIndex();
		return (boolean) getDataElement(index);
	}


	public void setOrtAnlegen(boolean ortAnlegen) {
		setDataElement(SPALTE_ORT_ANLEGEN, ortAnlegen, false);
	}

}
