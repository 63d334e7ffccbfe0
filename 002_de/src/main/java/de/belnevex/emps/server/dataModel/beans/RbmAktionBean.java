/*
 * Abstract persistent bean for the rbm_aktion table, whose only own column is key. Its deletion
 * check walks two dependent tables, rbm_berechtigung and rbm_freigabe, through their rbm_aktion_id
 * column, each in a separate RecursiveAction that adds children to the shared entry. The
 * superclass check runs once both actions are done. The key column uses the same lazily cached
 * slot index as the other beans.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class RbmAktionBean extends PersistentAdmileoObject implements RbmAktionBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled())
		{
			return;
		}
		// One action per referencing table; invokeAll below waits for both.
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_berechtigung"), getDependancy(getTypeForTable("rbm_berechtigung"), "rbm_aktion_id").getDependencies());
					for (final PersistentAdmileoObject rbm_berechtigung : dependedObjects){
						if(getAsync().isCancelled())
						{
							return;
						}
						// Each rbm_berechtigung object must be an RbmBerechtigungBean; only an
						// entry that addChild accepts is expanded further.
						DeletionCheckResultEntry child = ((RbmBerechtigungBean)rbm_berechtigung).checkDeletionForColumnRbmAktionId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							rbm_berechtigung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_freigabe"), getDependancy(getTypeForTable("rbm_freigabe"), "rbm_aktion_id").getDependencies());
					for (final PersistentAdmileoObject rbm_freigabe : dependedObjects){
						if(getAsync().isCancelled())
						{
							return;
						}
						// Same pattern for rbm_freigabe: the cast requires RbmFreigabeBean, and a
						// rejected child is not expanded.
						DeletionCheckResultEntry child = ((RbmFreigabeBean)rbm_freigabe).checkDeletionForColumnRbmAktionId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							rbm_freigabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up; the found index is shared by all
	 * instances.
	 */
	private static int keyIndex = Integer.MAX_VALUE;
	private int getKeyIndex() {
		if ( keyIndex == Integer.MAX_VALUE ) {
			keyIndex = getObjectKeys().indexOf( SPALTE_KEY );
		}
		return keyIndex;
	}
	public java.lang.String getKey() {
		final int index = this.getKeyIndex();
		return (java.lang.String)this.getDataElement( index );
	}


	public void setKey(java.lang.String key) {
		// Writes by column name and passes false, as the other plain value columns do.
		setDataElement( SPALTE_KEY, key, false );
	}

}
