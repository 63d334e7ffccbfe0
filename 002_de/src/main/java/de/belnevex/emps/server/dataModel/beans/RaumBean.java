/*
 * Abstract persistent bean for the raum table, holding a description, a name and a gebaeude_id
 * reference. Reads use a slot index cached once per class from getObjectKeys(), and writes go by
 * column name through setDataElement. checkDeletion builds the deletion tree from two dependent
 * tables, msm_maschinenstatus and terminal, each walked by its own RecursiveAction through its
 * raum_id column. Both actions add children to the same currentObjectEntry and may run in
 * parallel, and the superclass check runs after both have finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class RaumBean extends PersistentAdmileoObject implements RaumBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled())
		{
			return;
		}
		// One action per dependent table; a further referencing table would need another action of
		// the same shape before invokeAll.
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_maschinenstatus"), getDependancy(getTypeForTable("msm_maschinenstatus"), "raum_id").getDependencies());
					for (final PersistentAdmileoObject msm_maschinenstatus : dependedObjects){
						// This return ends only this action's loop; the terminal action and the
						// superclass check still run.
						if(getAsync().isCancelled())
						{
							return;
						}
						// The cast requires each msm_maschinenstatus object to be a
						// MsmMaschinenstatusBean, whose hook returns the entry for that row's
						// raum_id reference.
						DeletionCheckResultEntry child = ((MsmMaschinenstatusBean)msm_maschinenstatus).checkDeletionForColumnRaumId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							// Recursing with the child entry nests the dependents of that
							// msm_maschinenstatus row under it.
							msm_maschinenstatus.checkDeletion(forkJoinPool, child);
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
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("terminal"), getDependancy(getTypeForTable("terminal"), "raum_id").getDependencies());
					for (final PersistentAdmileoObject terminal : dependedObjects){
						if(getAsync().isCancelled())
						{
							return;
						}
						DeletionCheckResultEntry child = ((TerminalBean)terminal).checkDeletionForColumnRaumId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							terminal.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll returns after both actions have completed, so super.checkDeletion sees the
		// children from both tables.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Lazy class-wide slot cache; Integer.MAX_VALUE means not yet looked up.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if ( beschreibungIndex == Integer.MAX_VALUE ) {
			beschreibungIndex = getObjectKeys().indexOf( SPALTE_BESCHREIBUNG );
		}
		return beschreibungIndex;
	}
	@Override
	public java.lang.String getBeschreibung() {
		final int index = this.getBeschreibungIndex();
		return (java.lang.String)this.getDataElement( index );
	}


	public void setBeschreibung(java.lang.String beschreibung) {
		setDataElement( SPALTE_BESCHREIBUNG, beschreibung, false );
	}


	private static int gebaeudeIdIndex = Integer.MAX_VALUE;
	private int getGebaeudeIdIndex() {
		if ( gebaeudeIdIndex == Integer.MAX_VALUE ) {
			gebaeudeIdIndex = getObjectKeys().indexOf( SPALTE_GEBAEUDE_ID );
		}
		return gebaeudeIdIndex;
	}
	/**
	 * Abstract hook for the gebaeude_id column, of the same kind as the
	 * checkDeletionForColumnRaumId calls above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnGebaeudeId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getGebaeudeId() {
		final int index = getGebaeudeIdIndex();

		final java.lang.Long id = (java.lang.Long)this.getDataElement( index );
		// A null id gives null; otherwise getObject resolves the Long to the referenced object.
		return id != null ? this.getObject( id ) : null;
	}


	protected void setGebaeudeId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==null){
			this.setDataElement(SPALTE_GEBAEUDE_ID, null, true);
		} else {
			this.setDataElement(SPALTE_GEBAEUDE_ID, newObj.getId(), true);
		}

	}


	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if ( nameIndex == Integer.MAX_VALUE ) {
			nameIndex = getObjectKeys().indexOf( SPALTE_NAME );
		}
		return nameIndex;
	}
	@Override
	public java.lang.String getName() {
		final int index = this.getNameIndex();
		return (java.lang.String)this.getDataElement( index );
	}


	public void setName(java.lang.String name) {
		// Plain columns pass false here, unlike the gebaeude_id reference setter, which passes
		// true.
		setDataElement( SPALTE_NAME, name, false );
	}

}
