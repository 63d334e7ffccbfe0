/*
 * Base class for a persisted task record. Its single non-trivial routine checks, in parallel,
 * whether the task can be deleted by walking eight groups of rows that point at it, and then hands
 * off to the superclass check. Every other member reads or writes one column by position. Each
 * column's position in getObjectKeys() is resolved on first use and cached in a static field.
 * Foreign-key columns hold a Long id that the getter resolves to an object through getObject.
 * Subclasses supply the abstract checkDeletionForColumn* methods, one per foreign-key column.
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

/**
 * Abstract because the per-column deletion checks for its own foreign keys are left to a concrete
 * subclass.
 */
public abstract class PaamAufgabeBean extends PersistentAdmileoObject implements PaamAufgabeBeanConstants {

	/**
	 * Builds one fork-join action per pair of referencing table and column, eight in all, and runs
	 * them together. Each action appends child entries to currentObjectEntry and may recurse into
	 * that dependent's own checkDeletion. The superclass check runs only after all eight have
	 * finished. forkJoinPool is not used for scheduling here; it is only passed down to the
	 * recursive calls.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) { 
		// If the async operation is already cancelled, nothing is collected and the superclass
		// check is skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}

		// The actions are gathered first so that invokeAll can start them together instead of
		// running them one after another.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Finds mdm_meldungsdaten rows that reference this task through their paam_aufgabe_id
		// column.
		actions.add(new RecursiveAction() {
			protected void compute() {
				// The lookup and the loop run inside the object store's withoutAnyFlag() scope,
				// the same as in the other seven actions.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The target type is resolved from the table name. The dependency of that type
					// on the named column lists the dependents, and getGreedyList loads them as
					// one list.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(PaamAufgabeBean.this.getTypeForTable("mdm_meldungsdaten"), PaamAufgabeBean.this.getDependancy(PaamAufgabeBean.this.getTypeForTable("mdm_meldungsdaten"), "paam_aufgabe_id").getDependencies());

					for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
						// Cancellation is checked before each element, so a long list stops
						// partway through. The return only leaves this lambda, so the other
						// actions stop when they next make their own check.
						if (getAsync().isCancelled()) {
							return;
						}
						// The dependent builds the entry for its own column pointing at this task,
						// and currentObjectEntry is passed in as the parent.
						DeletionCheckResultEntry child = ((MdmMeldungsdatenBean) mdm_meldungsdaten).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
						// Recursion into the dependent's own dependents happens only if addChild
						// accepts the entry. When it returns false, that branch is pruned.
						if (currentObjectEntry.addChild(child)) {
							// The recursive check runs nested inside this action and forks its own
							// actions from there.
							mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Finds paam_aufgabe_gelesen rows that reference this task through paam_aufgabe_id.
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(PaamAufgabeBean.this.getTypeForTable("paam_aufgabe_gelesen"), PaamAufgabeBean.this.getDependancy(PaamAufgabeBean.this.getTypeForTable("paam_aufgabe_gelesen"), "paam_aufgabe_id").getDependencies());

					for (PersistentAdmileoObject paam_aufgabe_gelesen : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamAufgabeGelesenBean) paam_aufgabe_gelesen).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabe_gelesen.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// paam_aufgabenverarbeitung refers to a task through three columns, and each one gets its
		// own action. This one covers paam_aufgabe_id.
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(PaamAufgabeBean.this.getTypeForTable("paam_aufgabenverarbeitung"), PaamAufgabeBean.this.getDependancy(PaamAufgabeBean.this.getTypeForTable("paam_aufgabenverarbeitung"), "paam_aufgabe_id").getDependencies());

					for (PersistentAdmileoObject paam_aufgabenverarbeitung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean) paam_aufgabenverarbeitung).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Covers erstellt_aus_paam_aufgabe_id. It calls the check method for that column, so the
		// resulting entries stay separate from those for the other two columns.
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(PaamAufgabeBean.this.getTypeForTable("paam_aufgabenverarbeitung"), PaamAufgabeBean.this.getDependancy(PaamAufgabeBean.this.getTypeForTable("paam_aufgabenverarbeitung"), "erstellt_aus_paam_aufgabe_id").getDependencies());

					for (PersistentAdmileoObject paam_aufgabenverarbeitung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean) paam_aufgabenverarbeitung).checkDeletionForColumnErstelltAusPaamAufgabeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Covers erstellte_kopie_paam_aufgabe_id. A row that points at this task through two
		// columns is visited once in each matching action.
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(PaamAufgabeBean.this.getTypeForTable("paam_aufgabenverarbeitung"), PaamAufgabeBean.this.getDependancy(PaamAufgabeBean.this.getTypeForTable("paam_aufgabenverarbeitung"), "erstellte_kopie_paam_aufgabe_id").getDependencies());

					for (PersistentAdmileoObject paam_aufgabenverarbeitung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamAufgabenverarbeitungBean) paam_aufgabenverarbeitung).checkDeletionForColumnErstellteKopiePaamAufgabeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabenverarbeitung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Finds paam_stundenbuchung rows that reference this task through paam_aufgabe_id.
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(PaamAufgabeBean.this.getTypeForTable("paam_stundenbuchung"), PaamAufgabeBean.this.getDependancy(PaamAufgabeBean.this.getTypeForTable("paam_stundenbuchung"), "paam_aufgabe_id").getDependencies());

					for (PersistentAdmileoObject paam_stundenbuchung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PaamStundenbuchungBean) paam_stundenbuchung).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_stundenbuchung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Finds personaleinsatz rows that reference this task through paam_aufgabe_id.
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(PaamAufgabeBean.this.getTypeForTable("personaleinsatz"), PaamAufgabeBean.this.getDependancy(PaamAufgabeBean.this.getTypeForTable("personaleinsatz"), "paam_aufgabe_id").getDependencies());

					for (PersistentAdmileoObject personaleinsatz : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonaleinsatzBean) personaleinsatz).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							personaleinsatz.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Finds stundenbuchung rows that reference this task through paam_aufgabe_id.
		actions.add(new RecursiveAction() {
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(PaamAufgabeBean.this.getTypeForTable("stundenbuchung"), PaamAufgabeBean.this.getDependancy(PaamAufgabeBean.this.getTypeForTable("stundenbuchung"), "paam_aufgabe_id").getDependencies());

					for (PersistentAdmileoObject stundenbuchung : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((StundenbuchungBean) stundenbuchung).checkDeletionForColumnPaamAufgabeId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							stundenbuchung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Forks all eight actions and blocks until every one has completed. If any action throws,
		// invokeAll rethrows that exception, and the superclass call below is not reached.
		RecursiveAction.invokeAll(actions);

		// Runs last, so the superclass sees currentObjectEntry after all dependent children have
		// been added.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so it is shared by all instances and assumes every instance has the same key order.
	 * Integer.MAX_VALUE means not yet resolved.
	 */
	private static int bearbeiterIdIndex = Integer.MAX_VALUE;

	/**
	 * Resolves the index on first call and reuses it afterwards. If the key is missing, indexOf
	 * returns -1, which differs from the sentinel, so -1 is cached. The same pattern is used by
	 * every index getter below.
	 */
	private int getBearbeiterIdIndex() {
		if (bearbeiterIdIndex == Integer.MAX_VALUE) {
			bearbeiterIdIndex = getObjectKeys().indexOf("bearbeiter_id");
		}
		return bearbeiterIdIndex;
	}

	/**
	 * Implemented by subclasses. It mirrors the checkDeletionForColumn* calls this class makes on
	 * its dependents.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBearbeiterId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id at the cached index. A null id returns null without any lookup;
	 * otherwise the id is resolved through getObject.
	 */
	protected PersistentEMPSObject getBearbeiterId() {
		int index = getBearbeiterIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Only the referenced object's id is stored. Null clears the column.
	 */
	protected void setBearbeiterId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// The setter addresses the column by key name, not by cached index. Foreign-key
			// setters pass true as the third argument, while plain value setters pass false.
			setDataElement("bearbeiter_id", null, true);
		} else {
			setDataElement("bearbeiter_id", newObj.getId(), true);
		}
	}

	private static int behobenInPaamVersionIdIndex = Integer.MAX_VALUE;

	private int getBehobenInPaamVersionIdIndex() {
		if (behobenInPaamVersionIdIndex == Integer.MAX_VALUE) {
			behobenInPaamVersionIdIndex = getObjectKeys().indexOf("behoben_in_paam_version_id");
		}
		return behobenInPaamVersionIdIndex;
	}

	/**
	 * Subclass-supplied check for the behoben_in_paam_version_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBehobenInPaamVersionId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same resolution as getBearbeiterId: a null id gives null, and any other value is looked up
	 * through getObject.
	 */
	protected PersistentEMPSObject getBehobenInPaamVersionId() {
		int index = getBehobenInPaamVersionIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setBehobenInPaamVersionId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("behoben_in_paam_version_id", null, true);
		} else {
			setDataElement("behoben_in_paam_version_id", newObj.getId(), true);
		}
	}

	private static int betreffIndex = Integer.MAX_VALUE;

	private int getBetreffIndex() {
		if (betreffIndex == Integer.MAX_VALUE) {
			betreffIndex = getObjectKeys().indexOf("betreff");
		}
		return betreffIndex;
	}

	/**
	 * Plain text column. It returns whatever the data element holds, including null.
	 */
	public String getBetreff() {
		int index = getBetreffIndex();
		return ((String) getDataElement(index));
	}

	public void setBetreff(String betreff) {
				setDataElement("betreff", betreff, false);
	}

	private static int erledigtAmIndex = Integer.MAX_VALUE;

	private int getErledigtAmIndex() {
		if (erledigtAmIndex == Integer.MAX_VALUE) {
			erledigtAmIndex = getObjectKeys().indexOf("erledigt_am");
		}
		return erledigtAmIndex;
	}

	/**
	 * The getter casts to DateUtil while setErledigtAm accepts a java.util.Date. Reading back only
	 * succeeds if the stored element is a DateUtil.
	 */
	public DateUtil getErledigtAm() {
		int index = getErledigtAmIndex();
		return ((DateUtil) getDataElement(index));
	}

	public void setErledigtAm(Date erledigtAm) {
				setDataElement("erledigt_am", erledigtAm, false);
	}

	private static int erstellerIdIndex = Integer.MAX_VALUE;

	private int getErstellerIdIndex() {
		if (erstellerIdIndex == Integer.MAX_VALUE) {
			erstellerIdIndex = getObjectKeys().indexOf("ersteller_id");
		}
		return erstellerIdIndex;
	}

	/**
	 * Subclass-supplied check for the ersteller_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnErstellerId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getErstellerId() {
		int index = getErstellerIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setErstellerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("ersteller_id", null, true);
		} else {
			setDataElement("ersteller_id", newObj.getId(), true);
		}
	}

	private static int erstelltAmIndex = Integer.MAX_VALUE;

	private int getErstelltAmIndex() {
		if (erstelltAmIndex == Integer.MAX_VALUE) {
			erstelltAmIndex = getObjectKeys().indexOf("erstellt_am");
		}
		return erstelltAmIndex;
	}

	/**
	 * Same read path as getErledigtAm: the stored element is cast to DateUtil.
	 */
	public DateUtil getErstelltAm() {
		int index = getErstelltAmIndex();
		return ((DateUtil) getDataElement(index));
	}

	public void setErstelltAm(Date erstelltAm) {
				setDataElement("erstellt_am", erstelltAm, false);
	}

	private static int externePaamBewertungsklasseIdIndex = Integer.MAX_VALUE;

	private int getExternePaamBewertungsklasseIdIndex() {
		if (externePaamBewertungsklasseIdIndex == Integer.MAX_VALUE) {
			externePaamBewertungsklasseIdIndex = getObjectKeys().indexOf("externe_paam_bewertungsklasse_id");
		}
		return externePaamBewertungsklasseIdIndex;
	}

	/**
	 * Subclass-supplied check for the externe_paam_bewertungsklasse_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnExternePaamBewertungsklasseId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getExternePaamBewertungsklasseId() {
		int index = getExternePaamBewertungsklasseIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setExternePaamBewertungsklasseId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("externe_paam_bewertungsklasse_id", null, true);
		} else {
			setDataElement("externe_paam_bewertungsklasse_id", newObj.getId(), true);
		}
	}

	private static int festgestelltInPaamVersionIdIndex = Integer.MAX_VALUE;

	private int getFestgestelltInPaamVersionIdIndex() {
		if (festgestelltInPaamVersionIdIndex == Integer.MAX_VALUE) {
			festgestelltInPaamVersionIdIndex = getObjectKeys().indexOf("festgestellt_in_paam_version_id");
		}
		return festgestelltInPaamVersionIdIndex;
	}

	/**
	 * Subclass-supplied check for the festgestellt_in_paam_version_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFestgestelltInPaamVersionId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getFestgestelltInPaamVersionId() {
		int index = getFestgestelltInPaamVersionIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setFestgestelltInPaamVersionId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("festgestellt_in_paam_version_id", null, true);
		} else {
			setDataElement("festgestellt_in_paam_version_id", newObj.getId(), true);
		}
	}

	private static int initiatorIdIndex = Integer.MAX_VALUE;

	private int getInitiatorIdIndex() {
		if (initiatorIdIndex == Integer.MAX_VALUE) {
			initiatorIdIndex = getObjectKeys().indexOf("initiator_id");
		}
		return initiatorIdIndex;
	}

	/**
	 * Subclass-supplied check for the initiator_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnInitiatorId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getInitiatorId() {
		int index = getInitiatorIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setInitiatorId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("initiator_id", null, true);
		} else {
			setDataElement("initiator_id", newObj.getId(), true);
		}
	}

	private static int internePaamBewertungsklasseIdIndex = Integer.MAX_VALUE;

	private int getInternePaamBewertungsklasseIdIndex() {
		if (internePaamBewertungsklasseIdIndex == Integer.MAX_VALUE) {
			internePaamBewertungsklasseIdIndex = getObjectKeys().indexOf("interne_paam_bewertungsklasse_id");
		}
		return internePaamBewertungsklasseIdIndex;
	}

	/**
	 * Subclass-supplied check for the interne_paam_bewertungsklasse_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnInternePaamBewertungsklasseId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getInternePaamBewertungsklasseId() {
		int index = getInternePaamBewertungsklasseIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setInternePaamBewertungsklasseId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("interne_paam_bewertungsklasse_id", null, true);
		} else {
			setDataElement("interne_paam_bewertungsklasse_id", newObj.getId(), true);
		}
	}

	private static int internePrioritaetIndex = Integer.MAX_VALUE;

	private int getInternePrioritaetIndex() {
		if (internePrioritaetIndex == Integer.MAX_VALUE) {
			internePrioritaetIndex = getObjectKeys().indexOf("interne_prioritaet");
		}
		return internePrioritaetIndex;
	}

	/**
	 * Boxed Integer, so a missing priority comes back as null.
	 */
	public Integer getInternePrioritaet() {
		int index = getInternePrioritaetIndex();
		return ((Integer) getDataElement(index));
	}

	public void setInternePrioritaet(Integer internePrioritaet) {
				setDataElement("interne_prioritaet", internePrioritaet, false);
	}

	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf("nummer");
		}
		return nummerIndex;
	}

	/**
	 * Casting the Object to primitive long unboxes through Long. A null value throws
	 * NullPointerException, and a non-Long value throws ClassCastException.
	 */
	public long getNummer() {
		int index = getNummerIndex();
		return ((long) getDataElement(index));
	}

	public void setNummer(long nummer) {
				// The primitive long is autoboxed to Long when stored, which matches the cast in
				// getNummer.
				setDataElement("nummer", nummer, false);
	}

	private static int paamAufgabenartIdIndex = Integer.MAX_VALUE;

	private int getPaamAufgabenartIdIndex() {
		if (paamAufgabenartIdIndex == Integer.MAX_VALUE) {
			paamAufgabenartIdIndex = getObjectKeys().indexOf("paam_aufgabenart_id");
		}
		return paamAufgabenartIdIndex;
	}

	/**
	 * Subclass-supplied check for the paam_aufgabenart_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabenartId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPaamAufgabenartId() {
		int index = getPaamAufgabenartIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPaamAufgabenartId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_aufgabenart_id", null, true);
		} else {
			setDataElement("paam_aufgabenart_id", newObj.getId(), true);
		}
	}

	private static int paamBaumelementIdIndex = Integer.MAX_VALUE;

	private int getPaamBaumelementIdIndex() {
		if (paamBaumelementIdIndex == Integer.MAX_VALUE) {
			paamBaumelementIdIndex = getObjectKeys().indexOf("paam_baumelement_id");
		}
		return paamBaumelementIdIndex;
	}

	/**
	 * Subclass-supplied check for the paam_baumelement_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPaamBaumelementId() {
		int index = getPaamBaumelementIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPaamBaumelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_baumelement_id", null, true);
		} else {
			setDataElement("paam_baumelement_id", newObj.getId(), true);
		}
	}

	private static int paamWorkflowZustandIdIndex = Integer.MAX_VALUE;

	private int getPaamWorkflowZustandIdIndex() {
		if (paamWorkflowZustandIdIndex == Integer.MAX_VALUE) {
			paamWorkflowZustandIdIndex = getObjectKeys().indexOf("paam_workflow_zustand_id");
		}
		return paamWorkflowZustandIdIndex;
	}

	/**
	 * Subclass-supplied check for the paam_workflow_zustand_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamWorkflowZustandId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPaamWorkflowZustandId() {
		int index = getPaamWorkflowZustandIdIndex();
		Long id = ((Long) getDataElement(index));
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPaamWorkflowZustandId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_workflow_zustand_id", null, true);
		} else {
			setDataElement("paam_workflow_zustand_id", newObj.getId(), true);
		}
	}

	/**
	 * Same lazily filled static cache as the other index fields. The value stays at
	 * Integer.MAX_VALUE until the first getPlanstunden call.
	 */
	private static int planstundenIndex = Integer.MAX_VALUE;

	private int getPlanstundenIndex() {
		if (planstundenIndex == Integer.MAX_VALUE) {
			planstundenIndex = getObjectKeys().indexOf("planstunden");
		}
		return planstundenIndex;
	}

	/**
	 * Nullable Integer. Unlike getNummer, a missing value is returned as null instead of failing.
	 */
	public Integer getPlanstunden() {
		int index = getPlanstundenIndex();
		return ((Integer) getDataElement(index));
	}

	/**
	 * Passing null clears the column. As a plain value, it is written with false as the third
	 * argument.
	 */
	public void setPlanstunden(Integer planstunden) {
				setDataElement("planstunden", planstunden, false);
	}

}
