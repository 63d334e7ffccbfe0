/*
 * Maps a personaleinsatz_projekt row onto name and beschreibung accessors. When a deletion is
 * checked, it collects each personaleinsatz row that refers to it through
 * personaleinsatz_projekt_id. Column indices are looked up lazily in getObjectKeys() and cached in
 * static fields, as in PersonaleinsatzBean. checkDeletion gets each child entry from
 * PersonaleinsatzBean.checkDeletionForColumnPersonaleinsatzProjektId, recurses into accepted
 * children, and only then calls the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PersonaleinsatzProjektBean extends PersistentAdmileoObject implements PersonaleinsatzProjektBeanConstants{
		

	/**
	 * Only a single task is built, so invokeAll waits for just that scan. If cancellation is
	 * already seen on entry, both the scan and super.checkDeletion are skipped.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		
		if(getAsync().isCancelled()){
			return;
		}
		
		/**
		 * Alle Task zusammenfassen
		 */
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
				
		
		
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personaleinsatz"),getDependancy(getTypeForTable("personaleinsatz"),"personaleinsatz_projekt_id").getDependencies());
						for(PersistentAdmileoObject personaleinsatz : dependedObjects){
							if(getAsync().isCancelled()){
								return;
							}
							
							// Every object the dependency yields is cast to PersonaleinsatzBean,
							// so any other type would end the task with a ClassCastException.
							DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.PersonaleinsatzBean)personaleinsatz).checkDeletionForColumnPersonaleinsatzProjektId(currentObjectEntry);
							if(currentObjectEntry.addChild(child)){
								personaleinsatz.checkDeletion(forkJoinPool, child);
							}
						}
					});
			}
	
		});		
	

		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		
	}	
		
		

		/**
		 * Spaltenindex für die Spalte beschreibung
		 */
		private static int beschreibungIndex = Integer.MAX_VALUE;
		
		/**
		 * The first call caches the position for all instances; later calls return the cached
		 * value unchanged.
		 */
		private int getBeschreibungIndex() {
			if(beschreibungIndex == Integer.MAX_VALUE){
				beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);				
			}
			return beschreibungIndex;
		}

		@Override
		public String getBeschreibung() {
			int index = getBeschreibungIndex();
			return (String)getDataElement(index);
		}
		
		public void setBeschreibung(String beschreibung) {
			setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
		}
		
		/**
		 * Spaltenindex für die Spalte name
		 */
		private static int nameIndex = Integer.MAX_VALUE;
		
		private int getNameIndex() {
			if(nameIndex == Integer.MAX_VALUE){
				nameIndex = getObjectKeys().indexOf(SPALTE_NAME);				
			}
			return nameIndex;
		}

		@Override
		public String getName() {
			int index = getNameIndex();
			return (String)getDataElement(index);
		}
		
		public void setName(String name) {
			setDataElement(SPALTE_NAME, name, false);
		}
				
	
}
