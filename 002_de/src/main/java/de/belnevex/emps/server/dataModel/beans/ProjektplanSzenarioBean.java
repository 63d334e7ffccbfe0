/*
 * Abstract persistent bean for the projektplan_szenario table, with typed getters and setters for
 * its columns and a deletion check that walks the rows depending on it. Getters find a column's
 * slot once per class through getObjectKeys() and read it with getDataElement, while setters write
 * by column name through setDataElement. Reference columns hold a Long id that getters resolve
 * with getObject. checkDeletion first collects and recurses into the projektplan_change rows that
 * point here through projektplan_szenario_id, and only then passes the filled entry to the
 * superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ProjektplanSzenarioBean extends PersistentAdmileoObject implements ProjektplanSzenarioBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// If the async operation is already cancelled, currentObjectEntry gets no children and the
		// superclass check is skipped as well.
		if(getAsync().isCancelled())
		{
			return;
		}
		// One RecursiveAction per dependent table; this class has a single one, for
		// projektplan_change.
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				// The lookup runs inside the flag handler's withoutAnyFlag(), and the greedy list
				// holds the projektplan_change objects given by their dependency on the
				// projektplan_szenario_id column.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektplan_change"), getDependancy(getTypeForTable("projektplan_change"), "projektplan_szenario_id").getDependencies());
					for (final PersistentAdmileoObject projektplan_change : dependedObjects){
						// Checked for each element, so a cancel stops the walk partway through the
						// list; this return leaves only the lambda, and invokeAll and the
						// superclass check still follow.
						if(getAsync().isCancelled())
						{
							return;
						}
						// The cast requires each object of that type to be a
						// ProjektplanChangeBean; the dependent builds its own entry for its
						// reference to this scenario.
						DeletionCheckResultEntry child = ((ProjektplanChangeBean)projektplan_change).checkDeletionForColumnProjektplanSzenarioId(currentObjectEntry);
						// Recursion happens only when addChild accepts the child, which nests that
						// row's own dependents under it; a rejected child is not expanded.
						if(currentObjectEntry.addChild(child))
						{
							projektplan_change.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll returns only after every action has finished, so the superclass sees the entry
		// with its children already added.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Class-wide slot cache in which Integer.MAX_VALUE means not yet looked up; the first call
	 * stores the position from getObjectKeys(), and a -1 is stored as well and never looked up
	 * again.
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
		// The cast throws ClassCastException if the slot holds anything other than a String.
		return (java.lang.String)this.getDataElement( index );
	}


	public void setBeschreibung(java.lang.String beschreibung) {
		// Writes by column name, not by the cached index; plain value columns pass false,
		// reference columns pass true.
		setDataElement( SPALTE_BESCHREIBUNG, beschreibung, false );
	}


	private static int creationDateIndex = Integer.MAX_VALUE;
	private int getCreationDateIndex() {
		if ( creationDateIndex == Integer.MAX_VALUE ) {
			creationDateIndex = getObjectKeys().indexOf( SPALTE_CREATION_DATE );
		}
		return creationDateIndex;
	}
	public de.belnevex.base.util.DateUtil getCreationDate() {
		final int index = this.getCreationDateIndex();
		// The setter accepts java.util.Date, but this read casts to DateUtil, so the stored
		// element must be a DateUtil when it is read.
		return (de.belnevex.base.util.DateUtil)this.getDataElement( index );
	}


	public void setCreationDate(java.util.Date creationDate) {
		setDataElement( SPALTE_CREATION_DATE, creationDate, false );
	}


	private static int lastEditDateIndex = Integer.MAX_VALUE;
	private int getLastEditDateIndex() {
		if ( lastEditDateIndex == Integer.MAX_VALUE ) {
			lastEditDateIndex = getObjectKeys().indexOf( SPALTE_LAST_EDIT_DATE );
		}
		return lastEditDateIndex;
	}
	public de.belnevex.base.util.DateUtil getLastEditDate() {
		final int index = this.getLastEditDateIndex();
		return (de.belnevex.base.util.DateUtil)this.getDataElement( index );
	}


	public void setLastEditDate(java.util.Date lastEditDate) {
		setDataElement( SPALTE_LAST_EDIT_DATE, lastEditDate, false );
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
		setDataElement( SPALTE_NAME, name, false );
	}


	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if ( personIdIndex == Integer.MAX_VALUE ) {
			personIdIndex = getObjectKeys().indexOf( SPALTE_PERSON_ID );
		}
		return personIdIndex;
	}
	/**
	 * Abstract per-column hook of the kind the checkDeletion methods here call on dependents: the
	 * caller passes its own entry and adds the returned entry as a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();

		final java.lang.Long id = (java.lang.Long)this.getDataElement( index );
		// The slot holds a Long id; null gives null, otherwise getObject resolves it to the
		// referenced object.
		return id != null ? this.getObject( id ) : null;
	}


	protected void setPersonId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==null){
			// Only the id is stored, so a null reference clears the column.
			this.setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			this.setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}

	}


	/**
	 * Same lazy class-wide slot cache as beschreibungIndex.
	 */
	private static int projektKopfIdIndex = Integer.MAX_VALUE;
	private int getProjektKopfIdIndex() {
		if ( projektKopfIdIndex == Integer.MAX_VALUE ) {
			projektKopfIdIndex = getObjectKeys().indexOf( SPALTE_PROJEKT_KOPF_ID );
		}
		return projektKopfIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektKopfId() {
		final int index = getProjektKopfIdIndex();

		final java.lang.Long id = (java.lang.Long)this.getDataElement( index );
		return id != null ? this.getObject( id ) : null;
	}


	protected void setProjektKopfId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==null){
			this.setDataElement(SPALTE_PROJEKT_KOPF_ID, null, true);
		} else {
			this.setDataElement(SPALTE_PROJEKT_KOPF_ID, newObj.getId(), true);
		}

	}


	private static int projektplanChangelogEntryIdIndex = Integer.MAX_VALUE;
	private int getProjektplanChangelogEntryIdIndex() {
		if ( projektplanChangelogEntryIdIndex == Integer.MAX_VALUE ) {
			projektplanChangelogEntryIdIndex = getObjectKeys().indexOf( SPALTE_PROJEKTPLAN_CHANGELOG_ENTRY_ID );
		}
		return projektplanChangelogEntryIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektplanChangelogEntryId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getProjektplanChangelogEntryId() {
		final int index = getProjektplanChangelogEntryIdIndex();

		final java.lang.Long id = (java.lang.Long)this.getDataElement( index );
		return id != null ? this.getObject( id ) : null;
	}


	protected void setProjektplanChangelogEntryId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj ==null){
			this.setDataElement(SPALTE_PROJEKTPLAN_CHANGELOG_ENTRY_ID, null, true);
		} else {
			this.setDataElement(SPALTE_PROJEKTPLAN_CHANGELOG_ENTRY_ID, newObj.getId(), true);
		}

	}

}
