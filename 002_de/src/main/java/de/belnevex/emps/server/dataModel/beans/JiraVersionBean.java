/*
 * Maps one row of the jira_version table onto typed accessors and takes part in the recursive
 * deletion check for that row. Column values sit in a positional data array held by the base
 * class. Each column has a static index, found once through getObjectKeys() and shared by every
 * instance, which the getters pass to getDataElement. The arbeitspaket_id and projekt_id columns
 * store a Long id: reads turn it into an object with getObject, and writes take it from getId().
 * checkDeletion first walks the dependent jira_vorgang_version rows in a fork-join task, then
 * hands over to the base class.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class JiraVersionBean extends PersistentAdmileoObject implements JiraVersionBeanConstants {

	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry
			) {
		// A cancelled run returns before any dependent lookup and before the base-class check, so
		// the entry stays as it was passed in.
		if (getAsync().isCancelled()) {
			return;
		} 

		
		// Holds one task per dependent table; this class has exactly one such table.
		List<RecursiveAction> actions = new ArrayList<>();
		
		
		//Abhaengige Objekte (jira_vorgang_version)
		actions.add(new RecursiveAction() {
			
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
					.withoutAnyFlag()
						.run(() -> {
						
						// Finds the rows of jira_vorgang_version tied to this object through their
						// version_id dependency, inside the flag handler's withoutAnyFlag() scope.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("jira_vorgang_version"), getDependancy(getTypeForTable("jira_vorgang_version"), "version_id").getDependencies());
						
						for (PersistentAdmileoObject jira_vorgang_version : dependedObjects ) {
							// Checked again for each row, so a long list stops early. Returning
							// ends only this task; super.checkDeletion after invokeAll still runs.
							if (getAsync().isCancelled()) {
								return;
							}
							
							DeletionCheckResultEntry child = ((JiraVorgangVersionBean)jira_vorgang_version).checkDeletionForColumnVersionId(currentObjectEntry); 
							
							// The dependent builds its own entry for its version_id column. The
							// check descends into that row's dependents only when addChild accepts
							// the entry.
							if (currentObjectEntry.addChild(child)) {
								jira_vorgang_version.checkDeletion(forkJoinPool, child);
							}
						}
						
				});
			}

		});
		
		
		
		// invokeAll returns only after every task has finished, so the base-class check below sees
		// all child entries already added.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
/**
 * Static, so all instances share it; Integer.MAX_VALUE means not yet looked up. The first call
 * stores the position, say 3, and later calls skip indexOf. A missing column caches -1.
 */
private static int arbeitspaketIdIndex = Integer.MAX_VALUE; 
	
	private int getArbeitspaketIdIndex() {
		if (arbeitspaketIdIndex == Integer.MAX_VALUE) {  
			arbeitspaketIdIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_ID);
		}
		return arbeitspaketIdIndex;
	} 
	
	//spaltenspezifisch generiert
	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Gibt das Arbeitspaket zurück
	 * 
	 * @return das Arbeitspaket oder null
	 */
	protected PersistentEMPSObject getArbeitspaketId() {
		int index = getArbeitspaketIdIndex();

		// A null id gives null without a lookup; an id such as 42 is resolved through
		// getObject(42).
		Long id = (Long) getDataElement(index);
		
		return ( id != null ? getObject( id ) : null );
	}
	
	/**
	 * Setzt das Arbeitspaket
	 * 
	 * @param newObj das neue Arbeitspaket
	 */
	protected void setArbeitspaketId(PersistentEMPSObject newObj) {
		// Stores only the id, or null to clear the reference. Both reference setters pass true as
		// the third argument, and the plain-value setters pass false.
		if (newObj == null) {
			setDataElement(SPALTE_ARBEITSPAKET_ID, null, true);
		} else {
			setDataElement(SPALTE_ARBEITSPAKET_ID, newObj.getId(), true);
		}
	}

private static int beschreibungIndex = Integer.MAX_VALUE; 
	
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {  
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	} 
	
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();

		return ( String ) getDataElement(index);
	}


	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

private static int jiraVersionIdIndex = Integer.MAX_VALUE; 
	
	private int getJiraVersionIdIndex() {
		if (jiraVersionIdIndex == Integer.MAX_VALUE) {  
			jiraVersionIdIndex = getObjectKeys().indexOf(SPALTE_JIRA_VERSION_ID);
		}
		return jiraVersionIdIndex;
	} 
	
	public Long getJiraVersionId() {
		int index = getJiraVersionIdIndex();

		return ( Long ) getDataElement(index);
	}


	public void setJiraVersionId(Long jiraVersionId) {
		setDataElement(SPALTE_JIRA_VERSION_ID, jiraVersionId, false);
	}

private static int nameIndex = Integer.MAX_VALUE; 
	
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {  
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	} 
	
	@Override
	public String getName() {
		int index = getNameIndex();

		return ( String ) getDataElement(index);
	}


	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

private static int projektIdIndex = Integer.MAX_VALUE; 
	
	private int getProjektIdIndex() {
		if (projektIdIndex == Integer.MAX_VALUE) {  
			projektIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_ID);
		}
		return projektIdIndex;
	} 
	
	//spaltenspezifisch generiert
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Gibt das Projekt zurück
	 * 
	 * @return das Projekt oder null
	 */
	protected PersistentEMPSObject getProjektId() {
		int index = getProjektIdIndex();

		Long id = (Long) getDataElement(index);
		
		return ( id != null ? getObject( id ) : null );
	}
	
	/**
	 * Setzt das Projekt
	 * 
	 * @param newObj das neue Projekt
	 */
	protected void setProjektId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKT_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKT_ID, newObj.getId(), true);
		}
	}

}
