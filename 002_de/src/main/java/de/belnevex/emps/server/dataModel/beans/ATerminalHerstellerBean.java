/*
 * Walks the rows that reference one a_terminal_hersteller row during a deletion check, and reads
 * or writes its name column. checkDeletion runs three fork/join actions, one for each referencing
 * table. Each referencing row supplies a child DeletionCheckResultEntry under the current entry
 * and, when that child is accepted, is itself checked recursively, so the results form a tree. The
 * name accessor reads by a column position that is looked up once and kept in a static field.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ATerminalHerstellerBean  extends PersistentAdmileoObject 
	implements ATerminalHerstellerBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled run returns before any action is built, so super.checkDeletion is skipped as
		// well.
		if(getAsync().isCancelled())
		{
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<>();
		
        actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				
				// The lookup and the loop both run inside the runner returned by the flag
				// handler's withoutAnyFlag().
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable(ATerminalTypBeanConstants.TABLE_NAME),
							getDependancy(
									getTypeForTable(ATerminalTypBeanConstants.TABLE_NAME),
									ATerminalTypBeanConstants.SPALTE_A_TERMINAL_HERSTELLER_ID )	.getDependencies());
					
					for(PersistentAdmileoObject a_terminal_typ : dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}
						
						DeletionCheckResultEntry child = ((ATerminalTypBean)a_terminal_typ).checkDeletionForColumnATerminalHerstellerId(currentObjectEntry);
						// All three actions add to the same currentObjectEntry, and the walk
						// descends into a dependent only when addChild returns true.
						if(currentObjectEntry.addChild(child))
						{
							a_terminal_typ.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// The fingerprint and transponder_typ tables are named by literal strings, which must
		// match their tables' keys exactly.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("fingerprint"),
							getDependancy(
									getTypeForTable("fingerprint"),
									"a_terminal_hersteller_id" )	.getDependencies());
					
					for(PersistentAdmileoObject fingerprint : dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}
						
						DeletionCheckResultEntry child = ((FingerprintBean)fingerprint).checkDeletionForColumnATerminalHerstellerId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							fingerprint.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("transponder_typ"),
							getDependancy(
									getTypeForTable("transponder_typ"),
									"a_terminal_hersteller_id" )	.getDependencies());
					
					for(PersistentAdmileoObject transponder_typ : dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}
						
						DeletionCheckResultEntry child = ((TransponderTypBean)transponder_typ).checkDeletionForColumnATerminalHerstellerId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							transponder_typ.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
        // invokeAll returns only after all three actions finish, so super.checkDeletion sees every
        // child that was added.
        RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up. Because the field is static, the
	 * first lookup serves all instances, and a missing key caches -1.
	 */
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex()
	{
		if(nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	
	@Override
	public java.lang.String getName() {
		int index = getNameIndex();
		
		return (java.lang.String)getDataElement(index);
	}
	
	public void setName(java.lang.String name) {
		// Writes by column name, not by the cached index.
		setDataElement( SPALTE_NAME,name,  false);
	}
}
