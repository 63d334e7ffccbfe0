/*
 * Declares a persistent bean for a placeholder row with three boolean flags, a numeric constant, a
 * short code and a name. Its checkDeletion walks three dependent tables that reference the
 * placeholder by id. Each table is scanned in its own fork-join action and recurses into every
 * dependent that gets accepted as a child entry. Only after all three finish does it hand over to
 * the superclass check. Plain columns use the same static, lazily resolved index cache as the
 * other beans.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MdmPlatzhalterBean extends PersistentAdmileoObject implements MdmPlatzhalterBeanConstants {

	/**
	 * The forkJoinPool argument is only passed on to the recursive calls, and the three actions
	 * are forked through RecursiveAction.invokeAll.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		// Scans x_meldetyp_mdm_platzhalter rows linked through mdm_platzhalter_id. The other two
		// actions repeat this for x_meldung_platzhalter via platzhalter_id and
		// x_worklow_platzhalter_texte via mdm_platzhalter_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The load runs inside withoutAnyFlag(), so any flags set on the object store are
				// lifted while dependents are read.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads all dependents of the table at once as a greedy list, found through
					// the dependency registered for that column.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldetyp_mdm_platzhalter"), getDependancy(getTypeForTable("x_meldetyp_mdm_platzhalter"), "mdm_platzhalter_id").getDependencies());
					for (PersistentAdmileoObject x_meldetyp_mdm_platzhalter : dependedObjects) {
						// A cancel only ends the loop of this one table, and the other actions
						// check the flag on their own.
						if (getAsync().isCancelled()) {
							return;
						}
						// The cast assumes every row of this table is an
						// XMeldetypMdmPlatzhalterBean. That bean builds the child entry for its
						// reference column.
						DeletionCheckResultEntry child = ((XMeldetypMdmPlatzhalterBean) x_meldetyp_mdm_platzhalter).checkDeletionForColumnMdmPlatzhalterId(currentObjectEntry);
						// A dependent is only walked further when addChild returns true, so
						// rejected entries stop the recursion at this level.
						if(currentObjectEntry.addChild(child)) {
							x_meldetyp_mdm_platzhalter.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_meldung_platzhalter"), getDependancy(getTypeForTable("x_meldung_platzhalter"), "platzhalter_id").getDependencies());
					for (PersistentAdmileoObject x_meldung_platzhalter : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XMeldungPlatzhalterBean) x_meldung_platzhalter).checkDeletionForColumnPlatzhalterId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_meldung_platzhalter.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_worklow_platzhalter_texte"), getDependancy(getTypeForTable("x_worklow_platzhalter_texte"), "mdm_platzhalter_id").getDependencies());
					for (PersistentAdmileoObject x_worklow_platzhalter_texte : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XWorklowPlatzhalterTexteBean) x_worklow_platzhalter_texte).checkDeletionForColumnMdmPlatzhalterId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_worklow_platzhalter_texte.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// Blocks until all three scans have completed, which is why super.checkDeletion sees the
		// finished child list.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	private static int isObjektPlatzhalterIndex = Integer.MAX_VALUE;
	private int getIsObjektPlatzhalterIndex() {
		if(isObjektPlatzhalterIndex == Integer.MAX_VALUE) {
			isObjektPlatzhalterIndex = getObjectKeys().indexOf(SPALTE_IS_OBJEKT_PLATZHALTER);
		}
		return isObjektPlatzhalterIndex; 
	}

	public boolean getIsObjektPlatzhalter () {
		int index = getIsObjektPlatzhalterIndex();
		// Unboxing a null element throws NullPointerException, so the column must hold a value.
		return  (Boolean) getDataElement(index);
	}

	public void setIsObjektPlatzhalter (boolean isObjektPlatzhalter) {
		setDataElement(SPALTE_IS_OBJEKT_PLATZHALTER, Boolean.valueOf(isObjektPlatzhalter), false);
	}

	private static int isPersonPlatzhalterIndex = Integer.MAX_VALUE;
	private int getIsPersonPlatzhalterIndex() {
		if(isPersonPlatzhalterIndex == Integer.MAX_VALUE) {
			isPersonPlatzhalterIndex = getObjectKeys().indexOf(SPALTE_IS_PERSON_PLATZHALTER);
		}
		return isPersonPlatzhalterIndex; 
	}

	public boolean getIsPersonPlatzhalter () {
		int index = getIsPersonPlatzhalterIndex();
		return  (Boolean) getDataElement(index);
	}

	public void setIsPersonPlatzhalter (boolean isPersonPlatzhalter) {
		setDataElement(SPALTE_IS_PERSON_PLATZHALTER, Boolean.valueOf(isPersonPlatzhalter), false);
	}

	private static int isSammelmeldungsPlatzhalterIndex = Integer.MAX_VALUE;
	private int getIsSammelmeldungsPlatzhalterIndex() {
		if(isSammelmeldungsPlatzhalterIndex == Integer.MAX_VALUE) {
			isSammelmeldungsPlatzhalterIndex = getObjectKeys().indexOf(SPALTE_IS_SAMMELMELDUNGS_PLATZHALTER);
		}
		return isSammelmeldungsPlatzhalterIndex; 
	}

	public boolean getIsSammelmeldungsPlatzhalter () {
		int index = getIsSammelmeldungsPlatzhalterIndex();
		return  (Boolean) getDataElement(index);
	}

	public void setIsSammelmeldungsPlatzhalter (boolean isSammelmeldungsPlatzhalter) {
		setDataElement(SPALTE_IS_SAMMELMELDUNGS_PLATZHALTER, Boolean.valueOf(isSammelmeldungsPlatzhalter), false);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if(javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex; 
	}

	/**
	 * Also unboxes, so a null java_constant fails here instead of returning 0.
	 */
	public long getJavaConstant () {
		int index = getJavaConstantIndex();
		return  (Long) getDataElement(index);
	}

	public void setJavaConstant (long javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, Long.valueOf(javaConstant), false);
	}

	private static int kuerzelIndex = Integer.MAX_VALUE;
	private int getKuerzelIndex() {
		if(kuerzelIndex == Integer.MAX_VALUE) {
			kuerzelIndex = getObjectKeys().indexOf(SPALTE_KUERZEL);
		}
		return kuerzelIndex; 
	}

	public String getKuerzel () {
		int index = getKuerzelIndex();
		return  (String) getDataElement(index);
	}

	public void setKuerzel (String kuerzel) {
		setDataElement(SPALTE_KUERZEL, kuerzel, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex; 
	}
	/**
	 * Overrides the superclass name with the stored name column, which may be null.
	 */
	@Override
	public String getName () {
		int index = getNameIndex();
		return  (String) getDataElement(index);
	}

	public void setName (String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

}
