/*
 * Provides the column access and the deletion check for rows of the dokumenten_ordner table, built
 * on the data elements of PersistentAdmileoObject. Each getter finds its column slot once through
 * a lazily filled static index and reads getDataElement at that slot, while the setters write by
 * column name through setDataElement. checkDeletion starts three ForkJoin tasks in parallel, one
 * for each table that references this folder through dokumenten_ordner_id. Each task asks every
 * referencing bean for a child entry and recurses into it, and the superclass check runs only
 * after all three tasks have joined. Concrete subclasses supply the abstract per-column deletion
 * checks.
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

public abstract class DokumentenOrdnerBean extends PersistentAdmileoObject implements DokumentenOrdnerBeanConstants  {

	/**
	 * Prüft ob dieses Objekt gelöscht werden kann. Es werden alle abhängigen Objekt-Strukturen überprüft
     *
     * ACHTUNG: Diese Methode ist parallelisiert. Daher unbedingt auf Race-Conditions prüfen und unrelated-Objektgraphen isolieren.
     *
	 */


	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any task is built, so neither the dependents nor the
		// superclass check are visited.
		if (getAsync().isCancelled()) {
			return;
		}
        List<RecursiveAction> actions = new ArrayList<>();

    // Covers the dokument rows whose dokumenten_ordner_id points at this folder, and task2 and
    // task3 repeat the same pattern for dokument_verknuepfung and for dokumenten_ordner itself.
    final RecursiveAction task1 = new RecursiveAction() {
	    @Override
	    protected void compute() {
            // The dependent lookup and the recursive checks below are all made from inside the run
            // call on the flag handler's withoutAnyFlag() result.
            getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                // getDependancy picks the dependency of the dokument type on the column
                // dokumenten_ordner_id, and getGreedyList loads its dependent objects as a
                // LazyList.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokument"), getDependancy(getTypeForTable("dokument"),
                 "dokumenten_ordner_id").getDependencies());
				for (PersistentAdmileoObject dokument : dependedObjects) {
		    		// Cancellation is checked again for every dependent, and returning here ends
		    		// only this task's loop, while the other tasks check on their own.
		    		if (getAsync().isCancelled()) {
    					return;
    				}

					// The dependent builds its own result entry for the column that links it to
					// this folder, relative to currentObjectEntry.
					DeletionCheckResultEntry child = ((DokumentBean)dokument).checkDeletionForColumnDokumentenOrdnerId(currentObjectEntry);
                    // The check descends into this dependent's own dependents only when addChild
                    // accepts the entry, and otherwise its subtree is skipped.
                    if (currentObjectEntry.addChild(child)) {
		    			dokument.checkDeletion(forkJoinPool, child);
					}
    			}
    		});
        }
        };
        actions.add(task1);
	    final RecursiveAction task2 = new RecursiveAction() {
		    @Override
		    protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("dokument_verknuepfung"), getDependancy(getTypeForTable("dokument_verknuepfung"),
                     "dokumenten_ordner_id").getDependencies());
					for (PersistentAdmileoObject dokument_verknuepfung : dependedObjects) {
			    		if (getAsync().isCancelled()) {
	    					return;
	    				}

						DeletionCheckResultEntry child = ((DokumentVerknuepfungBean)dokument_verknuepfung).checkDeletionForColumnDokumentenOrdnerId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
			    			dokument_verknuepfung.checkDeletion(forkJoinPool, child);
						}
	    			}
	    		});
            }
        };
        actions.add(task2);
	    final RecursiveAction task3 = new RecursiveAction() {
		    @Override
		    protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                    // These are rows of this same table whose dokumenten_ordner_id refers to this
                    // folder, so the check walks nested folders one level per checkDeletion call.
                    LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(DokumentenOrdnerBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(DokumentenOrdnerBeanConstants.TABLE_NAME),
                     DokumentenOrdnerBeanConstants.SPALTE_DOKUMENTEN_ORDNER_ID).getDependencies());
					for (PersistentAdmileoObject dokumenten_ordner : dependedObjects) {
			    		if (getAsync().isCancelled()) {
	    					return;
	    				}

						DeletionCheckResultEntry child = ((DokumentenOrdnerBean)dokumenten_ordner).checkDeletionForColumnDokumentenOrdnerId(currentObjectEntry);
                        if (currentObjectEntry.addChild(child)) {
			    			dokumenten_ordner.checkDeletion(forkJoinPool, child);
						}
	    			}
	    		});
            }
        };
        actions.add(task3);


        // Forks all three tasks and waits until each has finished, so they may call addChild on
        // the shared currentObjectEntry at the same time.
        RecursiveAction.invokeAll(actions);

    	// Runs only after every task has joined, so the superclass sees the entry with all child
    	// results already added.
    	super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Looks up the slot of beschreibung in getObjectKeys() on first use and caches it, and the
	 * same lazy pattern backs each of the index getters below.
	 */
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	/**
	 * Because the field is static, one cached slot serves all instances of this class, and
	 * Integer.MAX_VALUE marks it as not yet looked up.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>String</i> Beschreibung
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	/**
	 *
	 * @param beschreibung <i>String</i> Beschreibung
	 */
	public void setBeschreibung(String beschreibung) {
		// The setters address the column by name, not through the cached index, and they pass
		// false for plain columns while the reference columns pass true.
		setDataElement("beschreibung", beschreibung, false);
	}

	private int getDokumentenOrdnerIdIndex() {
		if (dokumentenOrdnerIdIndex == Integer.MAX_VALUE) {
			dokumentenOrdnerIdIndex = getObjectKeys().indexOf("dokumenten_ordner_id");
		}
		return dokumentenOrdnerIdIndex;
	}
	private static int dokumentenOrdnerIdIndex = Integer.MAX_VALUE;

	/**
	 * Implemented by subclasses; task3 of checkDeletion calls it on each folder that references
	 * this one to get that folder's result entry.
	 */
	public abstract DeletionCheckResultEntry  checkDeletionForColumnDokumentenOrdnerId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id and resolves it to its object with getObject, and an empty column
	 * gives null without any lookup.
	 */
	protected PersistentEMPSObject getDokumentenOrdnerId() {
		int index = getDokumentenOrdnerIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 *
	 * @param newObj <i>DokumentenOrdner</i> dokumentenOrdnerId
	 */
	protected void setDokumentenOrdnerId(PersistentEMPSObject newObj) {
		// A null reference clears the column, and otherwise only the referenced object's id is
		// stored, with the flag set to true as for every reference column here.
		if (newObj == null) {
			setDataElement("dokumenten_ordner_id", null, true);
		} else {
			setDataElement("dokumenten_ordner_id", newObj.getId(), true);
		}
	}

	private int getDokumentenkategorieIdIndex() {
		if (dokumentenkategorieIdIndex == Integer.MAX_VALUE) {
			dokumentenkategorieIdIndex = getObjectKeys().indexOf("dokumentenkategorie_id");
		}
		return dokumentenkategorieIdIndex;
	}
	private static int dokumentenkategorieIdIndex = Integer.MAX_VALUE;

	public abstract DeletionCheckResultEntry  checkDeletionForColumnDokumentenkategorieId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getDokumentenkategorieId() {
		int index = getDokumentenkategorieIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 *
	 * @param newObj <i>Dokumentenkategorie</i> dokumentenkategorieId
	 */
	protected void setDokumentenkategorieId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("dokumentenkategorie_id", null, true);
		} else {
			setDataElement("dokumentenkategorie_id", newObj.getId(), true);
		}
	}

	private int getErstellungsdatumIndex() {
		if (erstellungsdatumIndex == Integer.MAX_VALUE) {
			erstellungsdatumIndex = getObjectKeys().indexOf("erstellungsdatum");
		}
		return erstellungsdatumIndex;
	}
	private static int erstellungsdatumIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>DateUtil</i> Erstellungsdatum
	 */
	public DateUtil getErstellungsdatum() {
		int index = getErstellungsdatumIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 *
	 * @param erstellungsdatum <i>Date</i> Erstellungsdatum
	 */
	public void setErstellungsdatum(Date erstellungsdatum) {
		setDataElement("erstellungsdatum", erstellungsdatum, false);
	}

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	private static int nameIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>String</i> Name
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	/**
	 *
	 * @param name <i>String</i> Name
	 */
	public void setName(String name) {
		setDataElement("name", name, false);
	}

	private int getRefIdIndex() {
		if (refIdIndex == Integer.MAX_VALUE) {
			refIdIndex = getObjectKeys().indexOf("ref_id");
		}
		return refIdIndex;
	}
	private static int refIdIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>Long</i> RefId
	 */
	public Long getRefId() {
		int index = getRefIdIndex();
		return (Long)getDataElement(index);
	}

	/**
	 *
	 * @param refId <i>Long</i> RefId
	 */
	public void setRefId(Long refId) {
		setDataElement("ref_id", refId, false);
	}

	private int getSchlagworteIndex() {
		if (schlagworteIndex == Integer.MAX_VALUE) {
			schlagworteIndex = getObjectKeys().indexOf("schlagworte");
		}
		return schlagworteIndex;
	}
	private static int schlagworteIndex = Integer.MAX_VALUE;

	/**
	 *
	 * @return <i>String</i> Schlagworte
	 */
	public String getSchlagworte() {
		int index = getSchlagworteIndex();
		return (String)getDataElement(index);
	}

	/**
	 *
	 * @param schlagworte <i>String</i> Schlagworte
	 */
	public void setSchlagworte(String schlagworte) {
		setDataElement("schlagworte", schlagworte, false);
	}

}
