/*
 * Maps one row of the jira_vorgang table onto typed accessors and takes part in the recursive
 * deletion check for that row. As in the version bean, each column value is read from the base
 * class's positional data array at an index that is resolved once per column and kept in a static
 * field; here the column keys are written as string literals. Eight reference columns hold a Long
 * id that getters resolve with getObject and setters fill from getId(). checkDeletion runs four
 * fork-join tasks, one per dependent table, including child rows of this same table linked through
 * eltern_id. It calls the base-class check only after all four have finished.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class JiraVorgangBean extends PersistentAdmileoObject implements JiraVorgangBeanConstants {

	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry
			) {
		// A cancelled run skips all four dependent lookups and the base-class check.
		if (getAsync().isCancelled()) {
			return;
		} 

		
		// Gets four tasks, one per dependent table, which invokeAll later runs together.
		List<RecursiveAction> actions = new ArrayList<>();
		
		
		//Abhaengige Objekte (jira_vorgang)
		actions.add(new RecursiveAction() {
			
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
					.withoutAnyFlag()
						.run(() -> {
						
						// Rows of this same table whose eltern_id points here count as its
						// children. Each one is checked through checkDeletionForColumnElternId
						// and, if its entry is accepted, walks its own children the same way, so
						// accepted rows recurse down the eltern_id links.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("jira_vorgang"), getDependancy(getTypeForTable("jira_vorgang"), "eltern_id").getDependencies());
						
						for (PersistentAdmileoObject jira_vorgang : dependedObjects ) {
							// Cancellation is checked again for each row. Returning ends only this
							// task, while the other tasks and super.checkDeletion still run.
							if (getAsync().isCancelled()) {
								return;
							}
							
							DeletionCheckResultEntry child = ((JiraVorgangBean)jira_vorgang).checkDeletionForColumnElternId(currentObjectEntry); 
							
							// The check descends into a child only when addChild accepts its
							// entry; a refused entry stops the walk at that row.
							if (currentObjectEntry.addChild(child)) {
								jira_vorgang.checkDeletion(forkJoinPool, child);
							}
						}
						
				});
			}

		});
		
		
		//Abhaengige Objekte (jira_vorgang_komponente)
		actions.add(new RecursiveAction() {
			
			@Override
			protected void compute() {
				// Each task opens its own withoutAnyFlag() scope, so the flag handling applies per
				// task rather than once for the whole check.
				getObjectStore().getFlagHandler()
					.withoutAnyFlag()
						.run(() -> {
						
						// Rows of jira_vorgang_komponente linked through vorgang_id. Each is cast
						// to JiraVorgangKomponenteBean to reach its column-specific check.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("jira_vorgang_komponente"), getDependancy(getTypeForTable("jira_vorgang_komponente"), "vorgang_id").getDependencies());
						
						for (PersistentAdmileoObject jira_vorgang_komponente : dependedObjects ) {
							if (getAsync().isCancelled()) {
								return;
							}
							
							DeletionCheckResultEntry child = ((JiraVorgangKomponenteBean)jira_vorgang_komponente).checkDeletionForColumnVorgangId(currentObjectEntry); 
							
							if (currentObjectEntry.addChild(child)) {
								jira_vorgang_komponente.checkDeletion(forkJoinPool, child);
							}
						}
						
				});
			}

		});
		
		
		//Abhaengige Objekte (jira_vorgang_version)
		actions.add(new RecursiveAction() {
			
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
					.withoutAnyFlag()
						.run(() -> {
						
						// The column name vorgang_id appears again, but the dependency is looked
						// up for the jira_vorgang_version type, so these rows are separate from
						// the komponente rows.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("jira_vorgang_version"), getDependancy(getTypeForTable("jira_vorgang_version"), "vorgang_id").getDependencies());
						
						for (PersistentAdmileoObject jira_vorgang_version : dependedObjects ) {
							if (getAsync().isCancelled()) {
								return;
							}
							
							DeletionCheckResultEntry child = ((JiraVorgangVersionBean)jira_vorgang_version).checkDeletionForColumnVorgangId(currentObjectEntry); 
							
							if (currentObjectEntry.addChild(child)) {
								jira_vorgang_version.checkDeletion(forkJoinPool, child);
							}
						}
						
				});
			}

		});
		
		
		//Abhaengige Objekte (jira_worklog)
		actions.add(new RecursiveAction() {
			
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
					.withoutAnyFlag()
						.run(() -> {
						
						// The worklog task comes last in the list, but list position sets no
						// order, since invokeAll may run the tasks at the same time.
						LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("jira_worklog"), getDependancy(getTypeForTable("jira_worklog"), "vorgang_id").getDependencies());
						
						for (PersistentAdmileoObject jira_worklog : dependedObjects ) {
							if (getAsync().isCancelled()) {
								return;
							}
							
							DeletionCheckResultEntry child = ((JiraWorklogBean)jira_worklog).checkDeletionForColumnVorgangId(currentObjectEntry); 
							
							if (currentObjectEntry.addChild(child)) {
								jira_worklog.checkDeletion(forkJoinPool, child);
							}
						}
						
				});
			}

		});
		
		
		
		// Blocks until all four tasks are done, so the base-class check sees every child entry
		// they added.
		RecursiveAction.invokeAll(actions);
		// Runs after all dependent tasks, even when one of them stopped early because of
		// cancellation.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
/**
 * Static cache of the column's position, shared by every instance. Integer.MAX_VALUE marks it as
 * unresolved, and a missing key leaves -1 cached.
 */
private static int arbeitspaketIdIndex = Integer.MAX_VALUE; 
	
	private int getArbeitspaketIdIndex() {
		if (arbeitspaketIdIndex == Integer.MAX_VALUE) {  
			// Looked up by literal key, which must equal the entry in getObjectKeys() exactly, or
			// indexOf returns -1.
			arbeitspaketIdIndex = getObjectKeys().indexOf("arbeitspaket_id");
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

		Long id = (Long) getDataElement(index);
		
		// A null id yields null without a lookup; otherwise getObject turns the id, for example
		// 17, into the referenced object.
		return ( id != null ? getObject( id ) : null );
	}
	
	/**
	 * Setzt das Arbeitspaket
	 * 
	 * @param newObj das neue Arbeitspaket
	 */
	protected void setArbeitspaketId(PersistentEMPSObject newObj) {
		// Only the id is stored, and null clears the reference. Every reference setter here passes
		// true as the third argument, and every plain-value setter passes false.
		if (newObj == null) {
			setDataElement("arbeitspaket_id", null, true);
		} else {
			setDataElement("arbeitspaket_id", newObj.getId(), true);
		}
	}

/**
 * The same lazy index cache: the first call of getAutorId pays for the indexOf search, and later
 * calls on any instance reuse the result.
 */
private static int autorIdIndex = Integer.MAX_VALUE; 
	
	private int getAutorIdIndex() {
		if (autorIdIndex == Integer.MAX_VALUE) {  
			autorIdIndex = getObjectKeys().indexOf("autor_id");
		}
		return autorIdIndex;
	} 
	
	//spaltenspezifisch generiert
	public abstract DeletionCheckResultEntry checkDeletionForColumnAutorId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Gibt den Autor zurück
	 * 
	 * @return den Autor oder null
	 */
	protected PersistentEMPSObject getAutorId() {
		int index = getAutorIdIndex();

		Long id = (Long) getDataElement(index);
		
		return ( id != null ? getObject( id ) : null );
	}
	
	/**
	 * Setzt den Autor
	 * 
	 * @param newObj der neue Autor
	 */
	protected void setAutorId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("autor_id", null, true);
		} else {
			setDataElement("autor_id", newObj.getId(), true);
		}
	}

private static int bearbeiterIdIndex = Integer.MAX_VALUE; 
	
	private int getBearbeiterIdIndex() {
		if (bearbeiterIdIndex == Integer.MAX_VALUE) {  
			bearbeiterIdIndex = getObjectKeys().indexOf("bearbeiter_id");
		}
		return bearbeiterIdIndex;
	} 
	
	//spaltenspezifisch generiert
	public abstract DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Gibt den Bearbeiter zurück
	 * 
	 * @return den Bearbeiter oder null
	 */
	protected PersistentEMPSObject getBearbeiterId() {
		int index = getBearbeiterIdIndex();

		Long id = (Long) getDataElement(index);
		
		return ( id != null ? getObject( id ) : null );
	}
	
	/**
	 * Setzt den Bearbeiter
	 * 
	 * @param newObj der neue Bearbeiter
	 */
	protected void setBearbeiterId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("bearbeiter_id", null, true);
		} else {
			setDataElement("bearbeiter_id", newObj.getId(), true);
		}
	}

private static int beschreibungIndex = Integer.MAX_VALUE; 
	
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {  
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	} 
	
	/**
	 * Overrides a base-class method, so callers that hold the base type also read this column.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();

		return ( String ) getDataElement(index);
	}


	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}

/**
 * Index of the parent reference. The same eltern_id column drives the child lookup in
 * checkDeletion.
 */
private static int elternIdIndex = Integer.MAX_VALUE; 
	
	private int getElternIdIndex() {
		if (elternIdIndex == Integer.MAX_VALUE) {  
			elternIdIndex = getObjectKeys().indexOf("eltern_id");
		}
		return elternIdIndex;
	} 
	
	//spaltenspezifisch generiert
	public abstract DeletionCheckResultEntry checkDeletionForColumnElternId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Gibt den Eltern-Vorgang zurück
	 * 
	 * @return den Eltern-Vorgang oder null
	 */
	protected PersistentEMPSObject getElternId() {
		int index = getElternIdIndex();

		Long id = (Long) getDataElement(index);
		
		// Resolves the parent row, or returns null when eltern_id is empty.
		return ( id != null ? getObject( id ) : null );
	}
	
	/**
	 * Setzt den Eltern-Vorgang
	 * 
	 * @param newObj der neue Eltern-Vorgang
	 */
	protected void setElternId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("eltern_id", null, true);
		} else {
			setDataElement("eltern_id", newObj.getId(), true);
		}
	}

private static int erledigungszeitIndex = Integer.MAX_VALUE; 
	
	private int getErledigungszeitIndex() {
		if (erledigungszeitIndex == Integer.MAX_VALUE) {  
			erledigungszeitIndex = getObjectKeys().indexOf("erledigungszeit");
		}
		return erledigungszeitIndex;
	} 
	
	/**
	 * Returned exactly as stored, with no conversion of the Long.
	 */
	public Long getErledigungszeit() {
		int index = getErledigungszeitIndex();

		return ( Long ) getDataElement(index);
	}


	public void setErledigungszeit(Long erledigungszeit) {
		setDataElement("erledigungszeit", erledigungszeit, false);
	}

private static int erstellungsdatumIndex = Integer.MAX_VALUE; 
	
	private int getErstellungsdatumIndex() {
		if (erstellungsdatumIndex == Integer.MAX_VALUE) {  
			erstellungsdatumIndex = getObjectKeys().indexOf("erstellungsdatum");
		}
		return erstellungsdatumIndex;
	} 
	
	public DateUtil getErstellungsdatum() {
		int index = getErstellungsdatumIndex();

		return ( DateUtil ) getDataElement(index);
	}


	/**
	 * Stores the Date as given, unlike setFaelligkeitsdatum, which runs its value through DateUtil
	 * first.
	 */
	public void setErstellungsdatum(Date erstellungsdatum) {
		setDataElement("erstellungsdatum", erstellungsdatum, false);
	}

private static int faelligkeitsdatumIndex = Integer.MAX_VALUE; 
	
	private int getFaelligkeitsdatumIndex() {
		if (faelligkeitsdatumIndex == Integer.MAX_VALUE) {  
			faelligkeitsdatumIndex = getObjectKeys().indexOf("faelligkeitsdatum");
		}
		return faelligkeitsdatumIndex;
	} 
	
	public DateUtil getFaelligkeitsdatum() {
		int index = getFaelligkeitsdatumIndex();

		return ( DateUtil ) getDataElement(index);
	}


	public void setFaelligkeitsdatum(Date faelligkeitsdatum) {
		// A non-null date is wrapped in DateUtil and stored as its getOnlyDate() result. Null
		// clears the column without building a DateUtil.
		if(faelligkeitsdatum != null) {
			setDataElement("faelligkeitsdatum", new DateUtil(faelligkeitsdatum).getOnlyDate(), false);
		} else {
			setDataElement("faelligkeitsdatum", null, false);
		}
	}

private static int jiraVorgangIdIndex = Integer.MAX_VALUE; 
	
	private int getJiraVorgangIdIndex() {
		if (jiraVorgangIdIndex == Integer.MAX_VALUE) {  
			jiraVorgangIdIndex = getObjectKeys().indexOf("jira_vorgang_id");
		}
		return jiraVorgangIdIndex;
	} 
	
	/**
	 * A plain Long, not a reference: the getter returns the number itself and resolves no object.
	 */
	public Long getJiraVorgangId() {
		int index = getJiraVorgangIdIndex();

		return ( Long ) getDataElement(index);
	}


	public void setJiraVorgangId(Long jiraVorgangId) {
		setDataElement("jira_vorgang_id", jiraVorgangId, false);
	}

/**
 * Cache for the column found by the literal "key".
 */
private static int keyIndex = Integer.MAX_VALUE; 
	
	private int getKeyIndex() {
		if (keyIndex == Integer.MAX_VALUE) {  
			keyIndex = getObjectKeys().indexOf("key");
		}
		return keyIndex;
	} 
	
	public String getKey() {
		int index = getKeyIndex();

		return ( String ) getDataElement(index);
	}


	public void setKey(String key) {
		setDataElement("key", key, false);
	}

private static int prioritaetIdIndex = Integer.MAX_VALUE; 
	
	private int getPrioritaetIdIndex() {
		if (prioritaetIdIndex == Integer.MAX_VALUE) {  
			// Resolved once for the class, not once per row, even though every row reads
			// prioritaet_id through it.
			prioritaetIdIndex = getObjectKeys().indexOf("prioritaet_id");
		}
		return prioritaetIdIndex;
	} 
	
	//spaltenspezifisch generiert
	public abstract DeletionCheckResultEntry checkDeletionForColumnPrioritaetId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Gibt die Prioritaet zurück
	 * 
	 * @return die Prioritaet oder null
	 */
	protected PersistentEMPSObject getPrioritaetId() {
		int index = getPrioritaetIdIndex();

		Long id = (Long) getDataElement(index);
		
		return ( id != null ? getObject( id ) : null );
	}
	
	/**
	 * Setzt die Prioritaet
	 * 
	 * @param newObj die neue Prioritaet
	 */
	protected void setPrioritaetId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("prioritaet_id", null, true);
		} else {
			setDataElement("prioritaet_id", newObj.getId(), true);
		}
	}

private static int projektIdIndex = Integer.MAX_VALUE; 
	
	private int getProjektIdIndex() {
		if (projektIdIndex == Integer.MAX_VALUE) {  
			projektIdIndex = getObjectKeys().indexOf("projekt_id");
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
		// Only the column index is cached. The referenced project is fetched through getObject
		// again on each call.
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
			setDataElement("projekt_id", null, true);
		} else {
			setDataElement("projekt_id", newObj.getId(), true);
		}
	}

/**
 * Like the other reference columns, status_id has an abstract column-specific deletion check that
 * subclasses supply.
 */
private static int statusIdIndex = Integer.MAX_VALUE; 
	
	private int getStatusIdIndex() {
		if (statusIdIndex == Integer.MAX_VALUE) {  
			statusIdIndex = getObjectKeys().indexOf("status_id");
		}
		return statusIdIndex;
	} 
	
	//spaltenspezifisch generiert
	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Gibt den Status zurück
	 * 
	 * @return den Status oder null
	 */
	protected PersistentEMPSObject getStatusId() {
		int index = getStatusIdIndex();

		Long id = (Long) getDataElement(index);
		
		return ( id != null ? getObject( id ) : null );
	}
	
	/**
	 * Setzt den Status
	 * 
	 * @param newObj der neue Status
	 */
	protected void setStatusId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("status_id", null, true);
		} else {
			setDataElement("status_id", newObj.getId(), true);
		}
	}

private static int vorgangstypIdIndex = Integer.MAX_VALUE; 
	
	private int getVorgangstypIdIndex() {
		if (vorgangstypIdIndex == Integer.MAX_VALUE) {  
			vorgangstypIdIndex = getObjectKeys().indexOf("vorgangstyp_id");
		}
		return vorgangstypIdIndex;
	} 
	
	//spaltenspezifisch generiert
	public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangstypId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Gibt den Vorgangstyp zurück
	 * 
	 * @return den Vorgangstyp oder null
	 */
	protected PersistentEMPSObject getVorgangstypId() {
		int index = getVorgangstypIdIndex();

		Long id = (Long) getDataElement(index);
		
		return ( id != null ? getObject( id ) : null );
	}
	
	/**
	 * Setzt den Vorgangstyp
	 * 
	 * @param newObj der neue Vorgangstyp
	 */
	protected void setVorgangstypId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("vorgangstyp_id", null, true);
		} else {
			setDataElement("vorgangstyp_id", newObj.getId(), true);
		}
	}

/**
 * zeitprotokolliert, zeitverbleibend and erledigungszeit are Long columns that are stored and
 * returned unchanged through plain accessors.
 */
private static int zeitprotokolliertIndex = Integer.MAX_VALUE; 
	
	private int getZeitprotokolliertIndex() {
		if (zeitprotokolliertIndex == Integer.MAX_VALUE) {  
			zeitprotokolliertIndex = getObjectKeys().indexOf("zeitprotokolliert");
		}
		return zeitprotokolliertIndex;
	} 
	
	public Long getZeitprotokolliert() {
		int index = getZeitprotokolliertIndex();

		return ( Long ) getDataElement(index);
	}


	public void setZeitprotokolliert(Long zeitprotokolliert) {
		setDataElement("zeitprotokolliert", zeitprotokolliert, false);
	}

private static int zeitverbleibendIndex = Integer.MAX_VALUE; 
	
	private int getZeitverbleibendIndex() {
		if (zeitverbleibendIndex == Integer.MAX_VALUE) {  
			zeitverbleibendIndex = getObjectKeys().indexOf("zeitverbleibend");
		}
		return zeitverbleibendIndex;
	} 
	
	public Long getZeitverbleibend() {
		int index = getZeitverbleibendIndex();

		return ( Long ) getDataElement(index);
	}


	public void setZeitverbleibend(Long zeitverbleibend) {
		setDataElement("zeitverbleibend", zeitverbleibend, false);
	}

/**
 * The last column cache. Like the others, it is resolved on first use, not when the class loads.
 */
private static int zusammenfassungIndex = Integer.MAX_VALUE; 
	
	private int getZusammenfassungIndex() {
		if (zusammenfassungIndex == Integer.MAX_VALUE) {  
			zusammenfassungIndex = getObjectKeys().indexOf("zusammenfassung");
		}
		return zusammenfassungIndex;
	} 
	
	public String getZusammenfassung() {
		int index = getZusammenfassungIndex();

		return ( String ) getDataElement(index);
	}


	/**
	 * Plain setter: stores the String as given, null included, with false as the third argument.
	 */
	public void setZusammenfassung(String zusammenfassung) {
		setDataElement("zusammenfassung", zusammenfassung, false);
	}

}
