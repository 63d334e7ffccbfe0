/*
 * Maps rows of the paam_baumelement table onto typed accessors over the data-element storage
 * inherited from PersistentAdmileoObject, and checks what refers to such a row before it is
 * deleted. Plain columns are read through a position in getObjectKeys() that is looked up once and
 * then cached in a static field, while writes go through setDataElement by column name.
 * Foreign-key columns store a Long id and are exposed as protected accessors that convert between
 * id and object, each paired with an abstract checkDeletionForColumn method for subclasses.
 * checkDeletion runs fourteen parallel scans of referencing rows, recursing into each attached
 * child, then calls the superclass check.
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
 * Abstract because every checkDeletionForColumn method is abstract, so a concrete subclass must
 * supply one per foreign-key column. Four of them, for paam_baumelement_id,
 * parameter_gewaehltes_auswahlelement_id, parameter_kopiert_von_paam_baumelement_id and
 * versionsmaster_paam_baumelement_id, are also called on other instances of this type from
 * checkDeletion. A subclass implementation therefore decides what an element contributes when the
 * element it points at is checked.
 */
public abstract class PaamBaumelementBean extends PersistentAdmileoObject implements PaamBaumelementBeanConstants {

	/**
	 * Static and unconditional: any caller asking whether creation of this type is logged gets
	 * true. No instance state or configuration is consulted.
	 */
	public static boolean isCreationLogged() {
		return true;
	}
	
	/**
	 * Builds one fork/join task per pair of referencing table and column, runs them together, then
	 * defers to the superclass. Each task loads the rows whose column refers to this object and
	 * asks each row's column-specific check for a result entry. It attaches that entry under
	 * currentObjectEntry and, only if attaching succeeded, recurses into that row with the child
	 * entry as the new parent. The output is the tree of entries built under currentObjectEntry;
	 * nothing is returned.
	 */
	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool, 
			DeletionCheckResultEntry currentObjectEntry) {
		
		// Checked before any task is built, so a run that is already cancelled does no loading at
		// all for this object. It also skips super.checkDeletion, because the return comes before
		// that call.
		if (getAsync().isCancelled()) {
			return;
		}
		// Tasks are only collected here and started together at invokeAll below. A new referencing
		// column needs one more task appended before that call, or it is never scanned.
		final List<RecursiveAction> actions = new ArrayList<>();

		// Scans formelparameter rows whose paam_baumelement_id refers to this object. Every task
		// below has the same shape: fetch the dependents, poll cancellation per row, build a child
		// entry, attach it, recurse.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// getDependancy names the referencing type and column, getDependencies yields what
				// refers to this object through it, and getGreedyList turns that into a LazyList
				// of objects of the given type. getTypeForTable is called twice with the same
				// table name, once for each of these calls.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("formelparameter"), 
						getDependancy(getTypeForTable("formelparameter"), "paam_baumelement_id").getDependencies());
				for(PersistentAdmileoObject formelparameter : dependedObjects) {
					// Cancellation is polled once per dependent, so a long list stops at the next
					// row rather than at once. The return ends only this task; the other tasks see
					// the flag when they reach their own next row.
					if (getAsync().isCancelled()) {
						return;
					}
					// The cast requires each object listed for formelparameter to be a
					// FormelparameterBean; anything else raises a ClassCastException inside this
					// task. The bean's own column method decides the entry for its
					// paam_baumelement_id reference.
					DeletionCheckResultEntry child = ((FormelparameterBean) formelparameter).checkDeletionForColumnPaamBaumelementId(currentObjectEntry);
					// Descent is gated on the result of addChild. A child that addChild does not
					// accept is not followed, so that row's own dependents are never scanned from
					// here.
					if (currentObjectEntry.addChild(child)) {
						// Passes the same pool and the new child entry, so this row's dependents
						// hang under child rather than under currentObjectEntry. The tree grows as
						// deep as the chain of references.
						formelparameter.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// paam_aufgabe rows linked through their paam_baumelement_id column. The flow matches the
		// first task; PaamAufgabeBean performs the per-column check.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_aufgabe"), 
						getDependancy(getTypeForTable("paam_aufgabe"), "paam_baumelement_id").getDependencies());
				for(PersistentAdmileoObject paam_aufgabe : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamAufgabeBean) paam_aufgabe).checkDeletionForColumnPaamBaumelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_aufgabe.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// First of four self-references: other paam_baumelement rows whose paam_baumelement_id
		// names this element. These are the elements for which getPaamBaumelementId, at the end of
		// this class, would return this object.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), 
						getDependancy(getTypeForTable("paam_baumelement"), "paam_baumelement_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					// Calls checkDeletionForColumnPaamBaumelementId, declared abstract in this
					// class, so the child row's subclass implementation decides its entry. The
					// recursion on the next lines then runs this same checkDeletion on that row.
					DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnPaamBaumelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_baumelement.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Elements that reference this one through parameter_gewaehltes_auswahlelement_id, the
		// column read by getParameterGewaehltesAuswahlelementId below. The child's own abstract
		// method for that column supplies the entry.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), 
						getDependancy(getTypeForTable("paam_baumelement"), "parameter_gewaehltes_auswahlelement_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterGewaehltesAuswahlelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_baumelement.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Elements whose parameter_kopiert_von_paam_baumelement_id points here. This is the
		// reverse direction of the getParameterKopiertVonPaamBaumelementId accessor further down.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), 
						getDependancy(getTypeForTable("paam_baumelement"), "parameter_kopiert_von_paam_baumelement_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnParameterKopiertVonPaamBaumelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_baumelement.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Elements naming this one in versionsmaster_paam_baumelement_id. With the three tasks
		// above, the same table is scanned through four columns. An element that references this
		// one through two of those columns is loaded and offered to addChild once per column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), 
						getDependancy(getTypeForTable("paam_baumelement"), "versionsmaster_paam_baumelement_id").getDependencies());
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnVersionsmasterPaamBaumelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_baumelement.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// paam_mehrfachauswahl rows pointing here through paam_baumelement_id. The next task scans
		// the same table again through a second column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_mehrfachauswahl"), 
						getDependancy(getTypeForTable("paam_mehrfachauswahl"), "paam_baumelement_id").getDependencies());
				for(PersistentAdmileoObject paam_mehrfachauswahl : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamMehrfachauswahlBean) paam_mehrfachauswahl).checkDeletionForColumnPaamBaumelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_mehrfachauswahl.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Second scan of paam_mehrfachauswahl, this time through
		// parameter_gewaehltes_auswahlelement_id. PaamMehrfachauswahlBean's method for that column
		// does the check.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_mehrfachauswahl"), 
						getDependancy(getTypeForTable("paam_mehrfachauswahl"), "parameter_gewaehltes_auswahlelement_id").getDependencies());
				for(PersistentAdmileoObject paam_mehrfachauswahl : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamMehrfachauswahlBean) paam_mehrfachauswahl).checkDeletionForColumnParameterGewaehltesAuswahlelementId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_mehrfachauswahl.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// paam_parameter_auswahlelement refers here through a column named
		// paam_baumelement_parameter_id, not the paam_baumelement_id used elsewhere. The matching
		// bean method is therefore checkDeletionForColumnPaamBaumelementParameterId.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_auswahlelement"), 
						getDependancy(getTypeForTable("paam_parameter_auswahlelement"), "paam_baumelement_parameter_id").getDependencies());
				for(PersistentAdmileoObject paam_parameter_auswahlelement : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamParameterAuswahlelementBean) paam_parameter_auswahlelement).checkDeletionForColumnPaamBaumelementParameterId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_parameter_auswahlelement.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// paam_parameter_excel_vorlage rows referencing this object through
		// parameter_paketierungsknoten_id, the first of three tables scanned through a column of
		// that name.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_excel_vorlage"), 
						getDependancy(getTypeForTable("paam_parameter_excel_vorlage"), "parameter_paketierungsknoten_id").getDependencies());
				for(PersistentAdmileoObject paam_parameter_excel_vorlage : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamParameterExcelVorlageBean) paam_parameter_excel_vorlage).checkDeletionForColumnParameterPaketierungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_parameter_excel_vorlage.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// paam_parameter_paketierungsknoten_system through parameter_paketierungsknoten_id. The
		// next task scans the same table through system_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_paketierungsknoten_system"), 
						getDependancy(getTypeForTable("paam_parameter_paketierungsknoten_system"), "parameter_paketierungsknoten_id").getDependencies());
				for(PersistentAdmileoObject paam_parameter_paketierungsknoten_system : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamParameterPaketierungsknotenSystemBean) paam_parameter_paketierungsknoten_system).checkDeletionForColumnParameterPaketierungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_parameter_paketierungsknoten_system.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Same table as the previous task, but through system_id. An object referencing this
		// element in both columns is therefore offered to addChild twice, once for each column
		// check.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_paketierungsknoten_system"), 
						getDependancy(getTypeForTable("paam_parameter_paketierungsknoten_system"), "system_id").getDependencies());
				for(PersistentAdmileoObject paam_parameter_paketierungsknoten_system : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamParameterPaketierungsknotenSystemBean) paam_parameter_paketierungsknoten_system).checkDeletionForColumnSystemId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_parameter_paketierungsknoten_system.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// paam_parameter_tabellenblatt through funktionskategorie_id. The last task scans the same
		// table through parameter_paketierungsknoten_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_tabellenblatt"), 
						getDependancy(getTypeForTable("paam_parameter_tabellenblatt"), "funktionskategorie_id").getDependencies());
				for(PersistentAdmileoObject paam_parameter_tabellenblatt : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamParameterTabellenblattBean) paam_parameter_tabellenblatt).checkDeletionForColumnFunktionskategorieId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_parameter_tabellenblatt.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Last of the fourteen tasks: paam_parameter_tabellenblatt through
		// parameter_paketierungsknoten_id, the third table checked through that column name.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_tabellenblatt"), 
						getDependancy(getTypeForTable("paam_parameter_tabellenblatt"), "parameter_paketierungsknoten_id").getDependencies());
				for(PersistentAdmileoObject paam_parameter_tabellenblatt : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((PaamParameterTabellenblattBean) paam_parameter_tabellenblatt).checkDeletionForColumnParameterPaketierungsknotenId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						paam_parameter_tabellenblatt.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		
		// invokeAll forks the tasks and returns once every task has completed or returned early.
		// Recursive calls inside a task start their own invokeAll, so the whole reference tree is
		// explored before this line returns. If a task throws an unchecked exception, invokeAll
		// rethrows it and super.checkDeletion is not reached.
		RecursiveAction.invokeAll(actions);
		// Runs only after all fourteen scans have finished. The superclass receives the same
		// entry, which by then holds every child attached above.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks a position not yet looked up. The field is static, so one lookup
	 * serves every instance of this class and its subclasses. Each *_INDEX field below follows
	 * this pattern and relies on getObjectKeys() listing the columns in the same order for all
	 * instances.
	 */
	private static int DOKUMENTENNAME_UEBERNEHMEN_INDEX = Integer.MAX_VALUE;
	/**
	 * Example: on the first call the field still holds Integer.MAX_VALUE. If
	 * getObjectKeys().indexOf finds dokumentenname_uebernehmen at position 5, the field becomes 5
	 * and every later call returns 5 without searching.
	 */
	private int getDokumentennameUebernehmenIndex(){
		// Only the sentinel triggers a lookup. A -1 result from indexOf for a missing key is kept
		// like any other index and never retried.
		if(DOKUMENTENNAME_UEBERNEHMEN_INDEX  == Integer.MAX_VALUE) {
			// This string must match the key used by setDataElement in the setter below. Renaming
			// the column means changing both literals, because reads go by position and writes go
			// by name.
			DOKUMENTENNAME_UEBERNEHMEN_INDEX = getObjectKeys().indexOf("dokumentenname_uebernehmen");
		}
		return DOKUMENTENNAME_UEBERNEHMEN_INDEX;
	}
	/**
	 * Reads by position rather than by name, which is why the cached index exists. The raw element
	 * is cast to String, so a null column value comes back as null.
	 */
	public String getDokumentennameUebernehmen() {
		int index = getDokumentennameUebernehmenIndex();
		return (String) getDataElement(index);
	}
	/**
	 * Writes use the column name, not the cached index, so this setter works even before any
	 * getter has filled the cache.
	 */
	public void setDokumentennameUebernehmen(String dokumentennameUebernehmen) {
		setDataElement("dokumentenname_uebernehmen", dokumentennameUebernehmen);
		}

	private static int IS_DOKUMENTENNAME_UEBERNEHMEN_INDEX = Integer.MAX_VALUE;
	private int getIsDokumentennameUebernehmenIndex(){
		if(IS_DOKUMENTENNAME_UEBERNEHMEN_INDEX  == Integer.MAX_VALUE) {
			IS_DOKUMENTENNAME_UEBERNEHMEN_INDEX = getObjectKeys().indexOf("is_dokumentenname_uebernehmen");
		}
		return IS_DOKUMENTENNAME_UEBERNEHMEN_INDEX;
	}
	/**
	 * Declared as primitive boolean, so the stored Boolean is unboxed on return. A null in
	 * is_dokumentenname_uebernehmen raises a NullPointerException instead of yielding false. The
	 * same holds for every getter below that returns boolean or int.
	 */
	public boolean getIsDokumentennameUebernehmen() {
		int index = getIsDokumentennameUebernehmenIndex();
		return (Boolean) getDataElement(index);
	}
	/**
	 * The primitive argument is boxed to a Boolean before it is stored. This setter therefore
	 * cannot clear the column to null.
	 */
	public void setIsDokumentennameUebernehmen(boolean isDokumentennameUebernehmen) {
		setDataElement("is_dokumentenname_uebernehmen", isDokumentennameUebernehmen);
		}

	private static int INDEX_FOR_SORTING_INDEX = Integer.MAX_VALUE;
	private int getIndexForSortingIndex(){
		if(INDEX_FOR_SORTING_INDEX  == Integer.MAX_VALUE) {
			INDEX_FOR_SORTING_INDEX = getObjectKeys().indexOf("index_for_sorting");
		}
		return INDEX_FOR_SORTING_INDEX;
	}
	/**
	 * The stored element must be an Integer. A Long or other Number fails the cast with
	 * ClassCastException, and null fails when unboxed to int.
	 */
	public int getIndexForSorting() {
		int index = getIndexForSortingIndex();
		return (Integer) getDataElement(index);
	}
	/**
	 * Autoboxes to Integer, the type the getter casts back to, so a value written here reads back
	 * without a cast failure.
	 */
	public void setIndexForSorting(int indexForSorting) {
		setDataElement("index_for_sorting", indexForSorting);
		}

	/**
	 * Position cache for a foreign-key column. The column holds a Long id, not the referenced
	 * object.
	 */
	private static int PAAM_PARAMETER_ART_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamParameterArtIdIndex(){
		if(PAAM_PARAMETER_ART_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_PARAMETER_ART_ID_INDEX = getObjectKeys().indexOf("paam_parameter_art_id");
		}
		return PAAM_PARAMETER_ART_ID_INDEX;
	}
	/**
	 * Subclasses decide what paam_parameter_art_id contributes when the object it refers to is
	 * checked for deletion, returning an entry to attach under the given one. checkDeletion shows
	 * the calling side: a referenced element passes its own entry to the referencing row's method
	 * for that column. Each abstract checkDeletionForColumn method below has this contract.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamParameterArtId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Protected, unlike the plain getters, so only subclasses and the package can resolve the
	 * reference; the public surface sees no foreign-key objects here.
	 */
	protected PersistentEMPSObject getPaamParameterArtId() {
		int index = getPaamParameterArtIdIndex();
		Long id = (Long) getDataElement(index);
		
		// Resolves the stored id through getObject. Example: a stored 42L yields getObject(42),
		// while a null column returns null with no lookup.
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 * Stores the id of the referenced object, or null to clear the reference. The object itself is
	 * not kept, so each read calls getObject again.
	 */
	protected void setPaamParameterArtId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_parameter_art_id", null);
		} else {
			// getId is read at the time of the call. An object whose id changes later is not
			// tracked by this column.
			setDataElement("paam_parameter_art_id", newObj.getId());
		}
	}

	/**
	 * parameter_gewaehlte_hintergrundfarbe_id follows the same Long-id handling as
	 * paam_parameter_art_id: protected getter and setter, plus an abstract column check for
	 * subclasses.
	 */
	private static int PARAMETER_GEWAEHLTE_HINTERGRUNDFARBE_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterGewaehlteHintergrundfarbeIdIndex(){
		if(PARAMETER_GEWAEHLTE_HINTERGRUNDFARBE_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_GEWAEHLTE_HINTERGRUNDFARBE_ID_INDEX = getObjectKeys().indexOf("parameter_gewaehlte_hintergrundfarbe_id");
		}
		return PARAMETER_GEWAEHLTE_HINTERGRUNDFARBE_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehlteHintergrundfarbeId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterGewaehlteHintergrundfarbeId() {
		int index = getParameterGewaehlteHintergrundfarbeIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterGewaehlteHintergrundfarbeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_gewaehlte_hintergrundfarbe_id", null);
		} else {
			setDataElement("parameter_gewaehlte_hintergrundfarbe_id", newObj.getId());
		}
	}

	/**
	 * parameter_gewaehlter_farbenindex_id: another foreign key that stores only the id; reads
	 * resolve it through getObject on each call.
	 */
	private static int PARAMETER_GEWAEHLTER_FARBENINDEX_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterGewaehlterFarbenindexIdIndex(){
		if(PARAMETER_GEWAEHLTER_FARBENINDEX_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_GEWAEHLTER_FARBENINDEX_ID_INDEX = getObjectKeys().indexOf("parameter_gewaehlter_farbenindex_id");
		}
		return PARAMETER_GEWAEHLTER_FARBENINDEX_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehlterFarbenindexId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterGewaehlterFarbenindexId() {
		int index = getParameterGewaehlterFarbenindexIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterGewaehlterFarbenindexId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_gewaehlter_farbenindex_id", null);
		} else {
			setDataElement("parameter_gewaehlter_farbenindex_id", newObj.getId());
		}
	}

	/**
	 * Primitive-boolean flag. A null stored value makes the getter throw when unboxing, so the row
	 * needs a non-null value before this is read.
	 */
	private static int IS_PARAMETER_FARBEN_AKTIVIERT_INDEX = Integer.MAX_VALUE;
	private int getIsParameterFarbenAktiviertIndex(){
		if(IS_PARAMETER_FARBEN_AKTIVIERT_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_FARBEN_AKTIVIERT_INDEX = getObjectKeys().indexOf("is_parameter_farben_aktiviert");
		}
		return IS_PARAMETER_FARBEN_AKTIVIERT_INDEX;
	}
	public boolean getIsParameterFarbenAktiviert() {
		int index = getIsParameterFarbenAktiviertIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterFarbenAktiviert(boolean isParameterFarbenAktiviert) {
		setDataElement("is_parameter_farben_aktiviert", isParameterFarbenAktiviert);
		}

	/**
	 * parameter_formel_hintergrundfarbe_id is a reference column, not a value column: it stores an
	 * id, and getParameterFormelHintergrundfarbeId resolves it.
	 */
	private static int PARAMETER_FORMEL_HINTERGRUNDFARBE_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterFormelHintergrundfarbeIdIndex(){
		if(PARAMETER_FORMEL_HINTERGRUNDFARBE_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_FORMEL_HINTERGRUNDFARBE_ID_INDEX = getObjectKeys().indexOf("parameter_formel_hintergrundfarbe_id");
		}
		return PARAMETER_FORMEL_HINTERGRUNDFARBE_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterFormelHintergrundfarbeId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterFormelHintergrundfarbeId() {
		int index = getParameterFormelHintergrundfarbeIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterFormelHintergrundfarbeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_formel_hintergrundfarbe_id", null);
		} else {
			setDataElement("parameter_formel_hintergrundfarbe_id", newObj.getId());
		}
	}

	/**
	 * String column kept next to the parameter_hintergrundfarbe_* values. This class stores it as
	 * given, with no check against the value columns that follow.
	 */
	private static int PARAMETER_VERARBEITUNGSTYP_HINTERGRUNDFARBE_INDEX = Integer.MAX_VALUE;
	private int getParameterVerarbeitungstypHintergrundfarbeIndex(){
		if(PARAMETER_VERARBEITUNGSTYP_HINTERGRUNDFARBE_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VERARBEITUNGSTYP_HINTERGRUNDFARBE_INDEX = getObjectKeys().indexOf("parameter_verarbeitungstyp_hintergrundfarbe");
		}
		return PARAMETER_VERARBEITUNGSTYP_HINTERGRUNDFARBE_INDEX;
	}
	public String getParameterVerarbeitungstypHintergrundfarbe() {
		int index = getParameterVerarbeitungstypHintergrundfarbeIndex();
		return (String) getDataElement(index);
	}
	public void setParameterVerarbeitungstypHintergrundfarbe(String parameterVerarbeitungstypHintergrundfarbe) {
		setDataElement("parameter_verarbeitungstyp_hintergrundfarbe", parameterVerarbeitungstypHintergrundfarbe);
		}

	/**
	 * parameter_hintergrundfarbe_* is a set of four columns stored as Double, String, Boolean and
	 * Long. The getters return the wrapper types, so each may be null and none unboxes.
	 */
	private static int PARAMETER_HINTERGRUNDFARBE_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterHintergrundfarbeDezimalIndex(){
		if(PARAMETER_HINTERGRUNDFARBE_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_HINTERGRUNDFARBE_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_hintergrundfarbe_dezimal");
		}
		return PARAMETER_HINTERGRUNDFARBE_DEZIMAL_INDEX;
	}
	public Double getParameterHintergrundfarbeDezimal() {
		int index = getParameterHintergrundfarbeDezimalIndex();
		// The element must be a Double. Example: a stored 0.5 returns 0.5, while a stored Integer
		// 1 fails the cast with ClassCastException rather than being widened.
		return (Double) getDataElement(index);
	}
	public void setParameterHintergrundfarbeDezimal(Double parameterHintergrundfarbeDezimal) {
		setDataElement("parameter_hintergrundfarbe_dezimal", parameterHintergrundfarbeDezimal);
		}

	private static int PARAMETER_HINTERGRUNDFARBE_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterHintergrundfarbeTextIndex(){
		if(PARAMETER_HINTERGRUNDFARBE_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_HINTERGRUNDFARBE_TEXT_INDEX = getObjectKeys().indexOf("parameter_hintergrundfarbe_text");
		}
		return PARAMETER_HINTERGRUNDFARBE_TEXT_INDEX;
	}
	public String getParameterHintergrundfarbeText() {
		int index = getParameterHintergrundfarbeTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterHintergrundfarbeText(String parameterHintergrundfarbeText) {
		setDataElement("parameter_hintergrundfarbe_text", parameterHintergrundfarbeText);
		}

	/**
	 * Returns Boolean rather than boolean, so unlike the is_* getters a missing value comes back
	 * as null instead of throwing.
	 */
	private static int PARAMETER_HINTERGRUNDFARBE_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterHintergrundfarbeWahrheitIndex(){
		if(PARAMETER_HINTERGRUNDFARBE_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_HINTERGRUNDFARBE_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_hintergrundfarbe_wahrheit");
		}
		return PARAMETER_HINTERGRUNDFARBE_WAHRHEIT_INDEX;
	}
	public Boolean getParameterHintergrundfarbeWahrheit() {
		int index = getParameterHintergrundfarbeWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterHintergrundfarbeWahrheit(Boolean parameterHintergrundfarbeWahrheit) {
		setDataElement("parameter_hintergrundfarbe_wahrheit", parameterHintergrundfarbeWahrheit);
		}

	/**
	 * The cast requires a Long. A whole number stored as an Integer fails here, even though the
	 * int-typed index_for_sorting getter requires exactly that.
	 */
	private static int PARAMETER_HINTERGRUNDFARBE_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterHintergrundfarbeZahlIndex(){
		if(PARAMETER_HINTERGRUNDFARBE_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_HINTERGRUNDFARBE_ZAHL_INDEX = getObjectKeys().indexOf("parameter_hintergrundfarbe_zahl");
		}
		return PARAMETER_HINTERGRUNDFARBE_ZAHL_INDEX;
	}
	public Long getParameterHintergrundfarbeZahl() {
		int index = getParameterHintergrundfarbeZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterHintergrundfarbeZahl(Long parameterHintergrundfarbeZahl) {
		setDataElement("parameter_hintergrundfarbe_zahl", parameterHintergrundfarbeZahl);
		}

	/**
	 * parameter_formel_vordergrundfarbe_id pairs with parameter_formel_hintergrundfarbe_id above.
	 * Both are separate foreign keys with separate caches and separate abstract column checks.
	 */
	private static int PARAMETER_FORMEL_VORDERGRUNDFARBE_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterFormelVordergrundfarbeIdIndex(){
		if(PARAMETER_FORMEL_VORDERGRUNDFARBE_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_FORMEL_VORDERGRUNDFARBE_ID_INDEX = getObjectKeys().indexOf("parameter_formel_vordergrundfarbe_id");
		}
		return PARAMETER_FORMEL_VORDERGRUNDFARBE_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterFormelVordergrundfarbeId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterFormelVordergrundfarbeId() {
		int index = getParameterFormelVordergrundfarbeIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterFormelVordergrundfarbeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_formel_vordergrundfarbe_id", null);
		} else {
			setDataElement("parameter_formel_vordergrundfarbe_id", newObj.getId());
		}
	}

	/**
	 * Mirrors the parameter_hintergrundfarbe_* block: one String column, then Double, String,
	 * Boolean and Long value columns for parameter_vordergrundfarbe_*.
	 */
	private static int PARAMETER_VERARBEITUNGSTYP_VORDERGRUNDFARBE_INDEX = Integer.MAX_VALUE;
	private int getParameterVerarbeitungstypVordergrundfarbeIndex(){
		if(PARAMETER_VERARBEITUNGSTYP_VORDERGRUNDFARBE_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VERARBEITUNGSTYP_VORDERGRUNDFARBE_INDEX = getObjectKeys().indexOf("parameter_verarbeitungstyp_vordergrundfarbe");
		}
		return PARAMETER_VERARBEITUNGSTYP_VORDERGRUNDFARBE_INDEX;
	}
	public String getParameterVerarbeitungstypVordergrundfarbe() {
		int index = getParameterVerarbeitungstypVordergrundfarbeIndex();
		return (String) getDataElement(index);
	}
	public void setParameterVerarbeitungstypVordergrundfarbe(String parameterVerarbeitungstypVordergrundfarbe) {
		setDataElement("parameter_verarbeitungstyp_vordergrundfarbe", parameterVerarbeitungstypVordergrundfarbe);
		}

	private static int PARAMETER_VORDERGRUNDFARBE_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterVordergrundfarbeDezimalIndex(){
		if(PARAMETER_VORDERGRUNDFARBE_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VORDERGRUNDFARBE_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_vordergrundfarbe_dezimal");
		}
		return PARAMETER_VORDERGRUNDFARBE_DEZIMAL_INDEX;
	}
	/**
	 * Same four-slot layout as the background columns. Each slot is an independent column, and
	 * writing one does not clear the others.
	 */
	public Double getParameterVordergrundfarbeDezimal() {
		int index = getParameterVordergrundfarbeDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterVordergrundfarbeDezimal(Double parameterVordergrundfarbeDezimal) {
		setDataElement("parameter_vordergrundfarbe_dezimal", parameterVordergrundfarbeDezimal);
		}

	private static int PARAMETER_VORDERGRUNDFARBE_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterVordergrundfarbeTextIndex(){
		if(PARAMETER_VORDERGRUNDFARBE_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VORDERGRUNDFARBE_TEXT_INDEX = getObjectKeys().indexOf("parameter_vordergrundfarbe_text");
		}
		return PARAMETER_VORDERGRUNDFARBE_TEXT_INDEX;
	}
	public String getParameterVordergrundfarbeText() {
		int index = getParameterVordergrundfarbeTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterVordergrundfarbeText(String parameterVordergrundfarbeText) {
		setDataElement("parameter_vordergrundfarbe_text", parameterVordergrundfarbeText);
		}

	private static int PARAMETER_VORDERGRUNDFARBE_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterVordergrundfarbeWahrheitIndex(){
		if(PARAMETER_VORDERGRUNDFARBE_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VORDERGRUNDFARBE_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_vordergrundfarbe_wahrheit");
		}
		return PARAMETER_VORDERGRUNDFARBE_WAHRHEIT_INDEX;
	}
	public Boolean getParameterVordergrundfarbeWahrheit() {
		int index = getParameterVordergrundfarbeWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterVordergrundfarbeWahrheit(Boolean parameterVordergrundfarbeWahrheit) {
		setDataElement("parameter_vordergrundfarbe_wahrheit", parameterVordergrundfarbeWahrheit);
		}

	private static int PARAMETER_VORDERGRUNDFARBE_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterVordergrundfarbeZahlIndex(){
		if(PARAMETER_VORDERGRUNDFARBE_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VORDERGRUNDFARBE_ZAHL_INDEX = getObjectKeys().indexOf("parameter_vordergrundfarbe_zahl");
		}
		return PARAMETER_VORDERGRUNDFARBE_ZAHL_INDEX;
	}
	public Long getParameterVordergrundfarbeZahl() {
		int index = getParameterVordergrundfarbeZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterVordergrundfarbeZahl(Long parameterVordergrundfarbeZahl) {
		setDataElement("parameter_vordergrundfarbe_zahl", parameterVordergrundfarbeZahl);
		}

	/**
	 * Points at another element of this type. checkDeletion scans the reverse direction: the
	 * elements whose parameter_kopiert_von_paam_baumelement_id equals this object.
	 */
	private static int PARAMETER_KOPIERT_VON_PAAM_BAUMELEMENT_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterKopiertVonPaamBaumelementIdIndex(){
		if(PARAMETER_KOPIERT_VON_PAAM_BAUMELEMENT_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_KOPIERT_VON_PAAM_BAUMELEMENT_ID_INDEX = getObjectKeys().indexOf("parameter_kopiert_von_paam_baumelement_id");
		}
		return PARAMETER_KOPIERT_VON_PAAM_BAUMELEMENT_ID_INDEX;
	}
	/**
	 * Called from checkDeletion on the element this column points at, with that element's entry as
	 * the argument. The returned entry decides whether the recursion continues into this element.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterKopiertVonPaamBaumelementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterKopiertVonPaamBaumelementId() {
		int index = getParameterKopiertVonPaamBaumelementIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterKopiertVonPaamBaumelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_kopiert_von_paam_baumelement_id", null);
		} else {
			setDataElement("parameter_kopiert_von_paam_baumelement_id", newObj.getId());
		}
	}

	/**
	 * Flag stored independently of parameter_kopiert_von_paam_baumelement_id; setting one does not
	 * change the other in this class.
	 */
	private static int IS_PARAMETER_EINE_KOPIE_INDEX = Integer.MAX_VALUE;
	private int getIsParameterEineKopieIndex(){
		if(IS_PARAMETER_EINE_KOPIE_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_EINE_KOPIE_INDEX = getObjectKeys().indexOf("is_parameter_eine_kopie");
		}
		return IS_PARAMETER_EINE_KOPIE_INDEX;
	}
	public boolean getIsParameterEineKopie() {
		int index = getIsParameterEineKopieIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterEineKopie(boolean isParameterEineKopie) {
		setDataElement("is_parameter_eine_kopie", isParameterEineKopie);
		}

	/**
	 * Primitive flag with the usual rule: the getter throws on null, and the setter always writes
	 * a non-null Boolean.
	 */
	private static int IS_PARAMETER_IGNORIEREN_BEI_SUMMENFUNKTION_INDEX = Integer.MAX_VALUE;
	private int getIsParameterIgnorierenBeiSummenfunktionIndex(){
		if(IS_PARAMETER_IGNORIEREN_BEI_SUMMENFUNKTION_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_IGNORIEREN_BEI_SUMMENFUNKTION_INDEX = getObjectKeys().indexOf("is_parameter_ignorieren_bei_summenfunktion");
		}
		return IS_PARAMETER_IGNORIEREN_BEI_SUMMENFUNKTION_INDEX;
	}
	public boolean getIsParameterIgnorierenBeiSummenfunktion() {
		int index = getIsParameterIgnorierenBeiSummenfunktionIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterIgnorierenBeiSummenfunktion(boolean isParameterIgnorierenBeiSummenfunktion) {
		setDataElement("is_parameter_ignorieren_bei_summenfunktion", isParameterIgnorierenBeiSummenfunktion);
		}

	/**
	 * paam_parameter_auswahlelement_id is stored as a Long id. Passing null to the setter clears
	 * it, and the getter then returns null without calling getObject.
	 */
	private static int PAAM_PARAMETER_AUSWAHLELEMENT_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamParameterAuswahlelementIdIndex(){
		if(PAAM_PARAMETER_AUSWAHLELEMENT_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_PARAMETER_AUSWAHLELEMENT_ID_INDEX = getObjectKeys().indexOf("paam_parameter_auswahlelement_id");
		}
		return PAAM_PARAMETER_AUSWAHLELEMENT_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahlelementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamParameterAuswahlelementId() {
		int index = getPaamParameterAuswahlelementIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamParameterAuswahlelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_parameter_auswahlelement_id", null);
		} else {
			setDataElement("paam_parameter_auswahlelement_id", newObj.getId());
		}
	}

	/**
	 * Two primitive flags follow, is_parameter_ohne_wert and is_exklusiv_parameter. Neither getter
	 * nor setter consults any other column.
	 */
	private static int IS_PARAMETER_OHNE_WERT_INDEX = Integer.MAX_VALUE;
	private int getIsParameterOhneWertIndex(){
		if(IS_PARAMETER_OHNE_WERT_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_OHNE_WERT_INDEX = getObjectKeys().indexOf("is_parameter_ohne_wert");
		}
		return IS_PARAMETER_OHNE_WERT_INDEX;
	}
	public boolean getIsParameterOhneWert() {
		int index = getIsParameterOhneWertIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterOhneWert(boolean isParameterOhneWert) {
		setDataElement("is_parameter_ohne_wert", isParameterOhneWert);
		}

	private static int IS_EXKLUSIV_PARAMETER_INDEX = Integer.MAX_VALUE;
	private int getIsExklusivParameterIndex(){
		if(IS_EXKLUSIV_PARAMETER_INDEX  == Integer.MAX_VALUE) {
			IS_EXKLUSIV_PARAMETER_INDEX = getObjectKeys().indexOf("is_exklusiv_parameter");
		}
		return IS_EXKLUSIV_PARAMETER_INDEX;
	}
	public boolean getIsExklusivParameter() {
		int index = getIsExklusivParameterIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsExklusivParameter(boolean isExklusivParameter) {
		setDataElement("is_exklusiv_parameter", isExklusivParameter);
		}

	/**
	 * Same column name appears in paam_mehrfachauswahl. checkDeletion scans both that table and
	 * this one through parameter_gewaehltes_auswahlelement_id when an element is checked.
	 */
	private static int PARAMETER_GEWAEHLTES_AUSWAHLELEMENT_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterGewaehltesAuswahlelementIdIndex(){
		if(PARAMETER_GEWAEHLTES_AUSWAHLELEMENT_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_GEWAEHLTES_AUSWAHLELEMENT_ID_INDEX = getObjectKeys().indexOf("parameter_gewaehltes_auswahlelement_id");
		}
		return PARAMETER_GEWAEHLTES_AUSWAHLELEMENT_ID_INDEX;
	}
	/**
	 * Called on child elements from the second self-reference task in checkDeletion; the
	 * implementation there decides whether the child is descended into.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterGewaehltesAuswahlelementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterGewaehltesAuswahlelementId() {
		int index = getParameterGewaehltesAuswahlelementIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterGewaehltesAuswahlelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_gewaehltes_auswahlelement_id", null);
		} else {
			setDataElement("parameter_gewaehltes_auswahlelement_id", newObj.getId());
		}
	}

	/**
	 * parameter_wert_extern_* holds one value in four typed slots. The getters neither convert nor
	 * choose between slots; each returns only its own column.
	 */
	private static int PARAMETER_WERT_EXTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterWertExternDezimalIndex(){
		if(PARAMETER_WERT_EXTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_WERT_EXTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_wert_extern_dezimal");
		}
		return PARAMETER_WERT_EXTERN_DEZIMAL_INDEX;
	}
	public Double getParameterWertExternDezimal() {
		int index = getParameterWertExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterWertExternDezimal(Double parameterWertExternDezimal) {
		setDataElement("parameter_wert_extern_dezimal", parameterWertExternDezimal);
		}

	/**
	 * Text slot of the extern value. Stored and returned as a String with no trimming or parsing
	 * here.
	 */
	private static int PARAMETER_WERT_EXTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterWertExternTextIndex(){
		if(PARAMETER_WERT_EXTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_WERT_EXTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_wert_extern_text");
		}
		return PARAMETER_WERT_EXTERN_TEXT_INDEX;
	}
	public String getParameterWertExternText() {
		int index = getParameterWertExternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterWertExternText(String parameterWertExternText) {
		setDataElement("parameter_wert_extern_text", parameterWertExternText);
		}

	/**
	 * Boolean slot; null is allowed through both setter and getter because only wrapper types are
	 * used.
	 */
	private static int PARAMETER_WERT_EXTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterWertExternWahrheitIndex(){
		if(PARAMETER_WERT_EXTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_WERT_EXTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_wert_extern_wahrheit");
		}
		return PARAMETER_WERT_EXTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterWertExternWahrheit() {
		int index = getParameterWertExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterWertExternWahrheit(Boolean parameterWertExternWahrheit) {
		setDataElement("parameter_wert_extern_wahrheit", parameterWertExternWahrheit);
		}

	/**
	 * Long slot of the extern value. The cast needs a Long, so an Integer stored for this column
	 * fails on read.
	 */
	private static int PARAMETER_WERT_EXTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterWertExternZahlIndex(){
		if(PARAMETER_WERT_EXTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_WERT_EXTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_wert_extern_zahl");
		}
		return PARAMETER_WERT_EXTERN_ZAHL_INDEX;
	}
	public Long getParameterWertExternZahl() {
		int index = getParameterWertExternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterWertExternZahl(Long parameterWertExternZahl) {
		setDataElement("parameter_wert_extern_zahl", parameterWertExternZahl);
		}

	/**
	 * Same four-slot layout as parameter_wert_extern_*. The two sets are separate columns, and
	 * this class never converts between them.
	 */
	private static int PARAMETER_WERT_INTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterWertInternDezimalIndex(){
		if(PARAMETER_WERT_INTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_WERT_INTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_wert_intern_dezimal");
		}
		return PARAMETER_WERT_INTERN_DEZIMAL_INDEX;
	}
	public Double getParameterWertInternDezimal() {
		int index = getParameterWertInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterWertInternDezimal(Double parameterWertInternDezimal) {
		setDataElement("parameter_wert_intern_dezimal", parameterWertInternDezimal);
		}

	/**
	 * Intern text slot, independent of parameter_wert_extern_text; writing one leaves the other
	 * unchanged.
	 */
	private static int PARAMETER_WERT_INTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterWertInternTextIndex(){
		if(PARAMETER_WERT_INTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_WERT_INTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_wert_intern_text");
		}
		return PARAMETER_WERT_INTERN_TEXT_INDEX;
	}
	public String getParameterWertInternText() {
		int index = getParameterWertInternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterWertInternText(String parameterWertInternText) {
		setDataElement("parameter_wert_intern_text", parameterWertInternText);
		}

	/**
	 * Boolean slot for the intern value. It returns the wrapper, so callers must handle null
	 * themselves before unboxing.
	 */
	private static int PARAMETER_WERT_INTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterWertInternWahrheitIndex(){
		if(PARAMETER_WERT_INTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_WERT_INTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_wert_intern_wahrheit");
		}
		return PARAMETER_WERT_INTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterWertInternWahrheit() {
		int index = getParameterWertInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterWertInternWahrheit(Boolean parameterWertInternWahrheit) {
		setDataElement("parameter_wert_intern_wahrheit", parameterWertInternWahrheit);
		}

	/**
	 * Long slot of the intern value; read by cached position like every other column.
	 */
	private static int PARAMETER_WERT_INTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterWertInternZahlIndex(){
		if(PARAMETER_WERT_INTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_WERT_INTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_wert_intern_zahl");
		}
		return PARAMETER_WERT_INTERN_ZAHL_INDEX;
	}
	public Long getParameterWertInternZahl() {
		int index = getParameterWertInternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterWertInternZahl(Long parameterWertInternZahl) {
		setDataElement("parameter_wert_intern_zahl", parameterWertInternZahl);
		}

	/**
	 * Position cache for parameter_import_zeitpunkt, the first date column in this class.
	 */
	private static int PARAMETER_IMPORT_ZEITPUNKT_INDEX = Integer.MAX_VALUE;
	private int getParameterImportZeitpunktIndex(){
		if(PARAMETER_IMPORT_ZEITPUNKT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORT_ZEITPUNKT_INDEX = getObjectKeys().indexOf("parameter_import_zeitpunkt");
		}
		return PARAMETER_IMPORT_ZEITPUNKT_INDEX;
	}
	public DateUtil getParameterImportZeitpunkt() {
		int index = getParameterImportZeitpunktIndex();
		// The stored element must be a DateUtil for the cast to pass, although the setter below
		// accepts a plain Date.
		return (DateUtil) getDataElement(index);
	}
	/**
	 * The Date is handed to setDataElement unchanged. setGueltigBis and setGueltigVon at the end
	 * of this class instead pass the value through DateUtil.getOnlyDate first.
	 */
	public void setParameterImportZeitpunkt(Date parameterImportZeitpunkt) {
		setDataElement("parameter_import_zeitpunkt", parameterImportZeitpunkt);
		}

	/**
	 * String columns parameter_importtyp, parameter_importierter_wert and parameter_zusatzwert
	 * follow. Each stores whatever String it is given, including null.
	 */
	private static int PARAMETER_IMPORTTYP_INDEX = Integer.MAX_VALUE;
	private int getParameterImporttypIndex(){
		if(PARAMETER_IMPORTTYP_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORTTYP_INDEX = getObjectKeys().indexOf("parameter_importtyp");
		}
		return PARAMETER_IMPORTTYP_INDEX;
	}
	public String getParameterImporttyp() {
		int index = getParameterImporttypIndex();
		return (String) getDataElement(index);
	}
	public void setParameterImporttyp(String parameterImporttyp) {
		setDataElement("parameter_importtyp", parameterImporttyp);
		}

	private static int PARAMETER_IMPORTIERTER_WERT_INDEX = Integer.MAX_VALUE;
	private int getParameterImportierterWertIndex(){
		if(PARAMETER_IMPORTIERTER_WERT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORTIERTER_WERT_INDEX = getObjectKeys().indexOf("parameter_importierter_wert");
		}
		return PARAMETER_IMPORTIERTER_WERT_INDEX;
	}
	public String getParameterImportierterWert() {
		int index = getParameterImportierterWertIndex();
		return (String) getDataElement(index);
	}
	public void setParameterImportierterWert(String parameterImportierterWert) {
		setDataElement("parameter_importierter_wert", parameterImportierterWert);
		}

	private static int PARAMETER_ZUSATZWERT_INDEX = Integer.MAX_VALUE;
	private int getParameterZusatzwertIndex(){
		if(PARAMETER_ZUSATZWERT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_ZUSATZWERT_INDEX = getObjectKeys().indexOf("parameter_zusatzwert");
		}
		return PARAMETER_ZUSATZWERT_INDEX;
	}
	public String getParameterZusatzwert() {
		int index = getParameterZusatzwertIndex();
		return (String) getDataElement(index);
	}
	public void setParameterZusatzwert(String parameterZusatzwert) {
		setDataElement("parameter_zusatzwert", parameterZusatzwert);
		}

	/**
	 * First of five consecutive parameter_formel_* references: importierter_wert, minimum,
	 * maximum, lokaler_standard and default. Each stores a Long id resolved through getObject,
	 * like the other foreign keys.
	 */
	private static int PARAMETER_FORMEL_IMPORTIERTER_WERT_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterFormelImportierterWertIdIndex(){
		if(PARAMETER_FORMEL_IMPORTIERTER_WERT_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_FORMEL_IMPORTIERTER_WERT_ID_INDEX = getObjectKeys().indexOf("parameter_formel_importierter_wert_id");
		}
		return PARAMETER_FORMEL_IMPORTIERTER_WERT_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterFormelImportierterWertId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterFormelImportierterWertId() {
		int index = getParameterFormelImportierterWertIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterFormelImportierterWertId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_formel_importierter_wert_id", null);
		} else {
			setDataElement("parameter_formel_importierter_wert_id", newObj.getId());
		}
	}

	/**
	 * parameter_formel_minimum_id has its own position cache and its own abstract column check,
	 * independent of the maximum column below.
	 */
	private static int PARAMETER_FORMEL_MINIMUM_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterFormelMinimumIdIndex(){
		if(PARAMETER_FORMEL_MINIMUM_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_FORMEL_MINIMUM_ID_INDEX = getObjectKeys().indexOf("parameter_formel_minimum_id");
		}
		return PARAMETER_FORMEL_MINIMUM_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterFormelMinimumId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterFormelMinimumId() {
		int index = getParameterFormelMinimumIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterFormelMinimumId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_formel_minimum_id", null);
		} else {
			setDataElement("parameter_formel_minimum_id", newObj.getId());
		}
	}

	/**
	 * parameter_formel_maximum_id: reference stored as id only; the setter takes the id from the
	 * given object at call time.
	 */
	private static int PARAMETER_FORMEL_MAXIMUM_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterFormelMaximumIdIndex(){
		if(PARAMETER_FORMEL_MAXIMUM_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_FORMEL_MAXIMUM_ID_INDEX = getObjectKeys().indexOf("parameter_formel_maximum_id");
		}
		return PARAMETER_FORMEL_MAXIMUM_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterFormelMaximumId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterFormelMaximumId() {
		int index = getParameterFormelMaximumIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterFormelMaximumId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_formel_maximum_id", null);
		} else {
			setDataElement("parameter_formel_maximum_id", newObj.getId());
		}
	}

	/**
	 * parameter_formel_lokaler_standard_id: same protected accessor pair. A null argument clears
	 * the column rather than being rejected.
	 */
	private static int PARAMETER_FORMEL_LOKALER_STANDARD_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterFormelLokalerStandardIdIndex(){
		if(PARAMETER_FORMEL_LOKALER_STANDARD_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_FORMEL_LOKALER_STANDARD_ID_INDEX = getObjectKeys().indexOf("parameter_formel_lokaler_standard_id");
		}
		return PARAMETER_FORMEL_LOKALER_STANDARD_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterFormelLokalerStandardId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterFormelLokalerStandardId() {
		int index = getParameterFormelLokalerStandardIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterFormelLokalerStandardId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_formel_lokaler_standard_id", null);
		} else {
			setDataElement("parameter_formel_lokaler_standard_id", newObj.getId());
		}
	}

	/**
	 * Last of the five parameter_formel_* references in this run; parameter_formel_wert_id and the
	 * intern/extern formula columns appear further down.
	 */
	private static int PARAMETER_FORMEL_DEFAULT_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterFormelDefaultIdIndex(){
		if(PARAMETER_FORMEL_DEFAULT_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_FORMEL_DEFAULT_ID_INDEX = getObjectKeys().indexOf("parameter_formel_default_id");
		}
		return PARAMETER_FORMEL_DEFAULT_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterFormelDefaultId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterFormelDefaultId() {
		int index = getParameterFormelDefaultIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterFormelDefaultId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_formel_default_id", null);
		} else {
			setDataElement("parameter_formel_default_id", newObj.getId());
		}
	}

	/**
	 * Five parameter_verarbeitungstyp_* String columns follow: importierter_wert, default,
	 * lokaler_standard, maximum and minimum. This class stores them without validation.
	 */
	private static int PARAMETER_VERARBEITUNGSTYP_IMPORTIERTER_WERT_INDEX = Integer.MAX_VALUE;
	private int getParameterVerarbeitungstypImportierterWertIndex(){
		if(PARAMETER_VERARBEITUNGSTYP_IMPORTIERTER_WERT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VERARBEITUNGSTYP_IMPORTIERTER_WERT_INDEX = getObjectKeys().indexOf("parameter_verarbeitungstyp_importierter_wert");
		}
		return PARAMETER_VERARBEITUNGSTYP_IMPORTIERTER_WERT_INDEX;
	}
	public String getParameterVerarbeitungstypImportierterWert() {
		int index = getParameterVerarbeitungstypImportierterWertIndex();
		return (String) getDataElement(index);
	}
	public void setParameterVerarbeitungstypImportierterWert(String parameterVerarbeitungstypImportierterWert) {
		setDataElement("parameter_verarbeitungstyp_importierter_wert", parameterVerarbeitungstypImportierterWert);
		}

	private static int PARAMETER_VERARBEITUNGSTYP_DEFAULT_INDEX = Integer.MAX_VALUE;
	private int getParameterVerarbeitungstypDefaultIndex(){
		if(PARAMETER_VERARBEITUNGSTYP_DEFAULT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VERARBEITUNGSTYP_DEFAULT_INDEX = getObjectKeys().indexOf("parameter_verarbeitungstyp_default");
		}
		return PARAMETER_VERARBEITUNGSTYP_DEFAULT_INDEX;
	}
	public String getParameterVerarbeitungstypDefault() {
		int index = getParameterVerarbeitungstypDefaultIndex();
		return (String) getDataElement(index);
	}
	public void setParameterVerarbeitungstypDefault(String parameterVerarbeitungstypDefault) {
		setDataElement("parameter_verarbeitungstyp_default", parameterVerarbeitungstypDefault);
		}

	/**
	 * String column with no link to parameter_formel_lokaler_standard_id in this class; the two
	 * are written and read independently.
	 */
	private static int PARAMETER_VERARBEITUNGSTYP_LOKALER_STANDARD_INDEX = Integer.MAX_VALUE;
	private int getParameterVerarbeitungstypLokalerStandardIndex(){
		if(PARAMETER_VERARBEITUNGSTYP_LOKALER_STANDARD_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VERARBEITUNGSTYP_LOKALER_STANDARD_INDEX = getObjectKeys().indexOf("parameter_verarbeitungstyp_lokaler_standard");
		}
		return PARAMETER_VERARBEITUNGSTYP_LOKALER_STANDARD_INDEX;
	}
	public String getParameterVerarbeitungstypLokalerStandard() {
		int index = getParameterVerarbeitungstypLokalerStandardIndex();
		return (String) getDataElement(index);
	}
	public void setParameterVerarbeitungstypLokalerStandard(String parameterVerarbeitungstypLokalerStandard) {
		setDataElement("parameter_verarbeitungstyp_lokaler_standard", parameterVerarbeitungstypLokalerStandard);
		}

	private static int PARAMETER_VERARBEITUNGSTYP_MAXIMUM_INDEX = Integer.MAX_VALUE;
	private int getParameterVerarbeitungstypMaximumIndex(){
		if(PARAMETER_VERARBEITUNGSTYP_MAXIMUM_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VERARBEITUNGSTYP_MAXIMUM_INDEX = getObjectKeys().indexOf("parameter_verarbeitungstyp_maximum");
		}
		return PARAMETER_VERARBEITUNGSTYP_MAXIMUM_INDEX;
	}
	public String getParameterVerarbeitungstypMaximum() {
		int index = getParameterVerarbeitungstypMaximumIndex();
		return (String) getDataElement(index);
	}
	public void setParameterVerarbeitungstypMaximum(String parameterVerarbeitungstypMaximum) {
		setDataElement("parameter_verarbeitungstyp_maximum", parameterVerarbeitungstypMaximum);
		}

	/**
	 * Last of the five parameter_verarbeitungstyp_* strings; parameter_verarbeitungstyp itself is
	 * a separate column further down.
	 */
	private static int PARAMETER_VERARBEITUNGSTYP_MINIMUM_INDEX = Integer.MAX_VALUE;
	private int getParameterVerarbeitungstypMinimumIndex(){
		if(PARAMETER_VERARBEITUNGSTYP_MINIMUM_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VERARBEITUNGSTYP_MINIMUM_INDEX = getObjectKeys().indexOf("parameter_verarbeitungstyp_minimum");
		}
		return PARAMETER_VERARBEITUNGSTYP_MINIMUM_INDEX;
	}
	public String getParameterVerarbeitungstypMinimum() {
		int index = getParameterVerarbeitungstypMinimumIndex();
		return (String) getDataElement(index);
	}
	public void setParameterVerarbeitungstypMinimum(String parameterVerarbeitungstypMinimum) {
		setDataElement("parameter_verarbeitungstyp_minimum", parameterVerarbeitungstypMinimum);
		}

	/**
	 * Primitive flag; as with every boolean getter here, reading it before a non-null value is
	 * stored throws a NullPointerException.
	 */
	private static int IS_PARAMETER_IGNORIEREN_BEI_AUSWAHLLISTE_INDEX = Integer.MAX_VALUE;
	private int getIsParameterIgnorierenBeiAuswahllisteIndex(){
		if(IS_PARAMETER_IGNORIEREN_BEI_AUSWAHLLISTE_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_IGNORIEREN_BEI_AUSWAHLLISTE_INDEX = getObjectKeys().indexOf("is_parameter_ignorieren_bei_auswahlliste");
		}
		return IS_PARAMETER_IGNORIEREN_BEI_AUSWAHLLISTE_INDEX;
	}
	public boolean getIsParameterIgnorierenBeiAuswahlliste() {
		int index = getIsParameterIgnorierenBeiAuswahllisteIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterIgnorierenBeiAuswahlliste(boolean isParameterIgnorierenBeiAuswahlliste) {
		setDataElement("is_parameter_ignorieren_bei_auswahlliste", isParameterIgnorierenBeiAuswahlliste);
		}

	/**
	 * parameter_importierter_wert_extern_* repeats the four-slot layout of Double, String, Boolean
	 * and Long. It is separate from the single String column parameter_importierter_wert above.
	 */
	private static int PARAMETER_IMPORTIERTER_WERT_EXTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterImportierterWertExternDezimalIndex(){
		if(PARAMETER_IMPORTIERTER_WERT_EXTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORTIERTER_WERT_EXTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_importierter_wert_extern_dezimal");
		}
		return PARAMETER_IMPORTIERTER_WERT_EXTERN_DEZIMAL_INDEX;
	}
	public Double getParameterImportierterWertExternDezimal() {
		int index = getParameterImportierterWertExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterImportierterWertExternDezimal(Double parameterImportierterWertExternDezimal) {
		setDataElement("parameter_importierter_wert_extern_dezimal", parameterImportierterWertExternDezimal);
		}

	private static int PARAMETER_IMPORTIERTER_WERT_EXTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterImportierterWertExternTextIndex(){
		if(PARAMETER_IMPORTIERTER_WERT_EXTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORTIERTER_WERT_EXTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_importierter_wert_extern_text");
		}
		return PARAMETER_IMPORTIERTER_WERT_EXTERN_TEXT_INDEX;
	}
	public String getParameterImportierterWertExternText() {
		int index = getParameterImportierterWertExternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterImportierterWertExternText(String parameterImportierterWertExternText) {
		setDataElement("parameter_importierter_wert_extern_text", parameterImportierterWertExternText);
		}

	/**
	 * Wrapper Boolean again, so a null stored value reads back as null.
	 */
	private static int PARAMETER_IMPORTIERTER_WERT_EXTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterImportierterWertExternWahrheitIndex(){
		if(PARAMETER_IMPORTIERTER_WERT_EXTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORTIERTER_WERT_EXTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_importierter_wert_extern_wahrheit");
		}
		return PARAMETER_IMPORTIERTER_WERT_EXTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterImportierterWertExternWahrheit() {
		int index = getParameterImportierterWertExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterImportierterWertExternWahrheit(Boolean parameterImportierterWertExternWahrheit) {
		setDataElement("parameter_importierter_wert_extern_wahrheit", parameterImportierterWertExternWahrheit);
		}

	private static int PARAMETER_IMPORTIERTER_WERT_EXTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterImportierterWertExternZahlIndex(){
		if(PARAMETER_IMPORTIERTER_WERT_EXTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORTIERTER_WERT_EXTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_importierter_wert_extern_zahl");
		}
		return PARAMETER_IMPORTIERTER_WERT_EXTERN_ZAHL_INDEX;
	}
	public Long getParameterImportierterWertExternZahl() {
		int index = getParameterImportierterWertExternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterImportierterWertExternZahl(Long parameterImportierterWertExternZahl) {
		setDataElement("parameter_importierter_wert_extern_zahl", parameterImportierterWertExternZahl);
		}

	/**
	 * The intern counterpart of the imported value, with the same four typed slots and no
	 * conversion from the extern set.
	 */
	private static int PARAMETER_IMPORTIERTER_WERT_INTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterImportierterWertInternDezimalIndex(){
		if(PARAMETER_IMPORTIERTER_WERT_INTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORTIERTER_WERT_INTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_importierter_wert_intern_dezimal");
		}
		return PARAMETER_IMPORTIERTER_WERT_INTERN_DEZIMAL_INDEX;
	}
	public Double getParameterImportierterWertInternDezimal() {
		int index = getParameterImportierterWertInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterImportierterWertInternDezimal(Double parameterImportierterWertInternDezimal) {
		setDataElement("parameter_importierter_wert_intern_dezimal", parameterImportierterWertInternDezimal);
		}

	private static int PARAMETER_IMPORTIERTER_WERT_INTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterImportierterWertInternTextIndex(){
		if(PARAMETER_IMPORTIERTER_WERT_INTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORTIERTER_WERT_INTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_importierter_wert_intern_text");
		}
		return PARAMETER_IMPORTIERTER_WERT_INTERN_TEXT_INDEX;
	}
	public String getParameterImportierterWertInternText() {
		int index = getParameterImportierterWertInternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterImportierterWertInternText(String parameterImportierterWertInternText) {
		setDataElement("parameter_importierter_wert_intern_text", parameterImportierterWertInternText);
		}

	private static int PARAMETER_IMPORTIERTER_WERT_INTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterImportierterWertInternWahrheitIndex(){
		if(PARAMETER_IMPORTIERTER_WERT_INTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORTIERTER_WERT_INTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_importierter_wert_intern_wahrheit");
		}
		return PARAMETER_IMPORTIERTER_WERT_INTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterImportierterWertInternWahrheit() {
		int index = getParameterImportierterWertInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterImportierterWertInternWahrheit(Boolean parameterImportierterWertInternWahrheit) {
		setDataElement("parameter_importierter_wert_intern_wahrheit", parameterImportierterWertInternWahrheit);
		}

	/**
	 * Long slot: setter and getter both use Long, so a value written here round-trips without cast
	 * errors.
	 */
	private static int PARAMETER_IMPORTIERTER_WERT_INTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterImportierterWertInternZahlIndex(){
		if(PARAMETER_IMPORTIERTER_WERT_INTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_IMPORTIERTER_WERT_INTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_importierter_wert_intern_zahl");
		}
		return PARAMETER_IMPORTIERTER_WERT_INTERN_ZAHL_INDEX;
	}
	public Long getParameterImportierterWertInternZahl() {
		int index = getParameterImportierterWertInternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterImportierterWertInternZahl(Long parameterImportierterWertInternZahl) {
		setDataElement("parameter_importierter_wert_intern_zahl", parameterImportierterWertInternZahl);
		}

	/**
	 * Two String columns, parameter_zusatzwert_default and parameter_zusatzwert_lokaler_standard,
	 * sit beside parameter_zusatzwert; each is read and written on its own.
	 */
	private static int PARAMETER_ZUSATZWERT_DEFAULT_INDEX = Integer.MAX_VALUE;
	private int getParameterZusatzwertDefaultIndex(){
		if(PARAMETER_ZUSATZWERT_DEFAULT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_ZUSATZWERT_DEFAULT_INDEX = getObjectKeys().indexOf("parameter_zusatzwert_default");
		}
		return PARAMETER_ZUSATZWERT_DEFAULT_INDEX;
	}
	public String getParameterZusatzwertDefault() {
		int index = getParameterZusatzwertDefaultIndex();
		return (String) getDataElement(index);
	}
	public void setParameterZusatzwertDefault(String parameterZusatzwertDefault) {
		setDataElement("parameter_zusatzwert_default", parameterZusatzwertDefault);
		}

	private static int PARAMETER_ZUSATZWERT_LOKALER_STANDARD_INDEX = Integer.MAX_VALUE;
	private int getParameterZusatzwertLokalerStandardIndex(){
		if(PARAMETER_ZUSATZWERT_LOKALER_STANDARD_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_ZUSATZWERT_LOKALER_STANDARD_INDEX = getObjectKeys().indexOf("parameter_zusatzwert_lokaler_standard");
		}
		return PARAMETER_ZUSATZWERT_LOKALER_STANDARD_INDEX;
	}
	public String getParameterZusatzwertLokalerStandard() {
		int index = getParameterZusatzwertLokalerStandardIndex();
		return (String) getDataElement(index);
	}
	public void setParameterZusatzwertLokalerStandard(String parameterZusatzwertLokalerStandard) {
		setDataElement("parameter_zusatzwert_lokaler_standard", parameterZusatzwertLokalerStandard);
		}

	/**
	 * Start of eight four-slot groups: default, lokaler_standard, maximum and minimum, first
	 * extern and then, from parameter_default_intern_dezimal on, intern. Every slot uses a wrapper
	 * type, so each accepts and returns null.
	 */
	private static int PARAMETER_DEFAULT_EXTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterDefaultExternDezimalIndex(){
		if(PARAMETER_DEFAULT_EXTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_DEFAULT_EXTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_default_extern_dezimal");
		}
		return PARAMETER_DEFAULT_EXTERN_DEZIMAL_INDEX;
	}
	public Double getParameterDefaultExternDezimal() {
		int index = getParameterDefaultExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterDefaultExternDezimal(Double parameterDefaultExternDezimal) {
		setDataElement("parameter_default_extern_dezimal", parameterDefaultExternDezimal);
		}

	/**
	 * Text slot of the extern default. Each of the 32 slots in these groups has its own static
	 * cache and its own indexOf lookup on first use.
	 */
	private static int PARAMETER_DEFAULT_EXTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterDefaultExternTextIndex(){
		if(PARAMETER_DEFAULT_EXTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_DEFAULT_EXTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_default_extern_text");
		}
		return PARAMETER_DEFAULT_EXTERN_TEXT_INDEX;
	}
	public String getParameterDefaultExternText() {
		int index = getParameterDefaultExternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterDefaultExternText(String parameterDefaultExternText) {
		setDataElement("parameter_default_extern_text", parameterDefaultExternText);
		}

	private static int PARAMETER_DEFAULT_EXTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterDefaultExternWahrheitIndex(){
		if(PARAMETER_DEFAULT_EXTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_DEFAULT_EXTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_default_extern_wahrheit");
		}
		return PARAMETER_DEFAULT_EXTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterDefaultExternWahrheit() {
		int index = getParameterDefaultExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterDefaultExternWahrheit(Boolean parameterDefaultExternWahrheit) {
		setDataElement("parameter_default_extern_wahrheit", parameterDefaultExternWahrheit);
		}

	/**
	 * Long slot of the extern default; the cast fails on an Integer, even for small values such as
	 * 1.
	 */
	private static int PARAMETER_DEFAULT_EXTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterDefaultExternZahlIndex(){
		if(PARAMETER_DEFAULT_EXTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_DEFAULT_EXTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_default_extern_zahl");
		}
		return PARAMETER_DEFAULT_EXTERN_ZAHL_INDEX;
	}
	public Long getParameterDefaultExternZahl() {
		int index = getParameterDefaultExternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterDefaultExternZahl(Long parameterDefaultExternZahl) {
		setDataElement("parameter_default_extern_zahl", parameterDefaultExternZahl);
		}

	/**
	 * Extern lokaler_standard group, stored in four columns that are independent of
	 * parameter_formel_lokaler_standard_id and parameter_verarbeitungstyp_lokaler_standard.
	 */
	private static int PARAMETER_LOKALER_STANDARD_EXTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterLokalerStandardExternDezimalIndex(){
		if(PARAMETER_LOKALER_STANDARD_EXTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_LOKALER_STANDARD_EXTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_lokaler_standard_extern_dezimal");
		}
		return PARAMETER_LOKALER_STANDARD_EXTERN_DEZIMAL_INDEX;
	}
	public Double getParameterLokalerStandardExternDezimal() {
		int index = getParameterLokalerStandardExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterLokalerStandardExternDezimal(Double parameterLokalerStandardExternDezimal) {
		setDataElement("parameter_lokaler_standard_extern_dezimal", parameterLokalerStandardExternDezimal);
		}

	private static int PARAMETER_LOKALER_STANDARD_EXTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterLokalerStandardExternTextIndex(){
		if(PARAMETER_LOKALER_STANDARD_EXTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_LOKALER_STANDARD_EXTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_lokaler_standard_extern_text");
		}
		return PARAMETER_LOKALER_STANDARD_EXTERN_TEXT_INDEX;
	}
	public String getParameterLokalerStandardExternText() {
		int index = getParameterLokalerStandardExternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterLokalerStandardExternText(String parameterLokalerStandardExternText) {
		setDataElement("parameter_lokaler_standard_extern_text", parameterLokalerStandardExternText);
		}

	/**
	 * Boolean wrapper slot; the setter passes null straight through to setDataElement.
	 */
	private static int PARAMETER_LOKALER_STANDARD_EXTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterLokalerStandardExternWahrheitIndex(){
		if(PARAMETER_LOKALER_STANDARD_EXTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_LOKALER_STANDARD_EXTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_lokaler_standard_extern_wahrheit");
		}
		return PARAMETER_LOKALER_STANDARD_EXTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterLokalerStandardExternWahrheit() {
		int index = getParameterLokalerStandardExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterLokalerStandardExternWahrheit(Boolean parameterLokalerStandardExternWahrheit) {
		setDataElement("parameter_lokaler_standard_extern_wahrheit", parameterLokalerStandardExternWahrheit);
		}

	private static int PARAMETER_LOKALER_STANDARD_EXTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterLokalerStandardExternZahlIndex(){
		if(PARAMETER_LOKALER_STANDARD_EXTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_LOKALER_STANDARD_EXTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_lokaler_standard_extern_zahl");
		}
		return PARAMETER_LOKALER_STANDARD_EXTERN_ZAHL_INDEX;
	}
	public Long getParameterLokalerStandardExternZahl() {
		int index = getParameterLokalerStandardExternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterLokalerStandardExternZahl(Long parameterLokalerStandardExternZahl) {
		setDataElement("parameter_lokaler_standard_extern_zahl", parameterLokalerStandardExternZahl);
		}

	/**
	 * Extern maximum group. Nothing in this class compares it with the minimum group, so any
	 * ordering between them is kept by callers.
	 */
	private static int PARAMETER_MAXIMUM_EXTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterMaximumExternDezimalIndex(){
		if(PARAMETER_MAXIMUM_EXTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MAXIMUM_EXTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_maximum_extern_dezimal");
		}
		return PARAMETER_MAXIMUM_EXTERN_DEZIMAL_INDEX;
	}
	public Double getParameterMaximumExternDezimal() {
		int index = getParameterMaximumExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterMaximumExternDezimal(Double parameterMaximumExternDezimal) {
		setDataElement("parameter_maximum_extern_dezimal", parameterMaximumExternDezimal);
		}

	private static int PARAMETER_MAXIMUM_EXTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterMaximumExternTextIndex(){
		if(PARAMETER_MAXIMUM_EXTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MAXIMUM_EXTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_maximum_extern_text");
		}
		return PARAMETER_MAXIMUM_EXTERN_TEXT_INDEX;
	}
	public String getParameterMaximumExternText() {
		int index = getParameterMaximumExternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterMaximumExternText(String parameterMaximumExternText) {
		setDataElement("parameter_maximum_extern_text", parameterMaximumExternText);
		}

	/**
	 * Boolean slot of the extern maximum, read by cached position like the others.
	 */
	private static int PARAMETER_MAXIMUM_EXTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterMaximumExternWahrheitIndex(){
		if(PARAMETER_MAXIMUM_EXTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MAXIMUM_EXTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_maximum_extern_wahrheit");
		}
		return PARAMETER_MAXIMUM_EXTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterMaximumExternWahrheit() {
		int index = getParameterMaximumExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterMaximumExternWahrheit(Boolean parameterMaximumExternWahrheit) {
		setDataElement("parameter_maximum_extern_wahrheit", parameterMaximumExternWahrheit);
		}

	private static int PARAMETER_MAXIMUM_EXTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterMaximumExternZahlIndex(){
		if(PARAMETER_MAXIMUM_EXTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MAXIMUM_EXTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_maximum_extern_zahl");
		}
		return PARAMETER_MAXIMUM_EXTERN_ZAHL_INDEX;
	}
	public Long getParameterMaximumExternZahl() {
		int index = getParameterMaximumExternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterMaximumExternZahl(Long parameterMaximumExternZahl) {
		setDataElement("parameter_maximum_extern_zahl", parameterMaximumExternZahl);
		}

	/**
	 * Extern minimum group, the last of the four extern groups.
	 */
	private static int PARAMETER_MINIMUM_EXTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterMinimumExternDezimalIndex(){
		if(PARAMETER_MINIMUM_EXTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MINIMUM_EXTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_minimum_extern_dezimal");
		}
		return PARAMETER_MINIMUM_EXTERN_DEZIMAL_INDEX;
	}
	public Double getParameterMinimumExternDezimal() {
		int index = getParameterMinimumExternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterMinimumExternDezimal(Double parameterMinimumExternDezimal) {
		setDataElement("parameter_minimum_extern_dezimal", parameterMinimumExternDezimal);
		}

	private static int PARAMETER_MINIMUM_EXTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterMinimumExternTextIndex(){
		if(PARAMETER_MINIMUM_EXTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MINIMUM_EXTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_minimum_extern_text");
		}
		return PARAMETER_MINIMUM_EXTERN_TEXT_INDEX;
	}
	public String getParameterMinimumExternText() {
		int index = getParameterMinimumExternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterMinimumExternText(String parameterMinimumExternText) {
		setDataElement("parameter_minimum_extern_text", parameterMinimumExternText);
		}

	/**
	 * Boolean slot of the extern minimum; a null value passes through both directions.
	 */
	private static int PARAMETER_MINIMUM_EXTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterMinimumExternWahrheitIndex(){
		if(PARAMETER_MINIMUM_EXTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MINIMUM_EXTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_minimum_extern_wahrheit");
		}
		return PARAMETER_MINIMUM_EXTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterMinimumExternWahrheit() {
		int index = getParameterMinimumExternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterMinimumExternWahrheit(Boolean parameterMinimumExternWahrheit) {
		setDataElement("parameter_minimum_extern_wahrheit", parameterMinimumExternWahrheit);
		}

	private static int PARAMETER_MINIMUM_EXTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterMinimumExternZahlIndex(){
		if(PARAMETER_MINIMUM_EXTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MINIMUM_EXTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_minimum_extern_zahl");
		}
		return PARAMETER_MINIMUM_EXTERN_ZAHL_INDEX;
	}
	public Long getParameterMinimumExternZahl() {
		int index = getParameterMinimumExternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterMinimumExternZahl(Long parameterMinimumExternZahl) {
		setDataElement("parameter_minimum_extern_zahl", parameterMinimumExternZahl);
		}

	/**
	 * First intern group (default). It mirrors the extern default columns and is never derived
	 * from them here.
	 */
	private static int PARAMETER_DEFAULT_INTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterDefaultInternDezimalIndex(){
		if(PARAMETER_DEFAULT_INTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_DEFAULT_INTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_default_intern_dezimal");
		}
		return PARAMETER_DEFAULT_INTERN_DEZIMAL_INDEX;
	}
	public Double getParameterDefaultInternDezimal() {
		int index = getParameterDefaultInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterDefaultInternDezimal(Double parameterDefaultInternDezimal) {
		setDataElement("parameter_default_intern_dezimal", parameterDefaultInternDezimal);
		}

	private static int PARAMETER_DEFAULT_INTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterDefaultInternTextIndex(){
		if(PARAMETER_DEFAULT_INTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_DEFAULT_INTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_default_intern_text");
		}
		return PARAMETER_DEFAULT_INTERN_TEXT_INDEX;
	}
	public String getParameterDefaultInternText() {
		int index = getParameterDefaultInternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterDefaultInternText(String parameterDefaultInternText) {
		setDataElement("parameter_default_intern_text", parameterDefaultInternText);
		}

	/**
	 * Boolean slot of the intern default, returned as a wrapper and never unboxed.
	 */
	private static int PARAMETER_DEFAULT_INTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterDefaultInternWahrheitIndex(){
		if(PARAMETER_DEFAULT_INTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_DEFAULT_INTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_default_intern_wahrheit");
		}
		return PARAMETER_DEFAULT_INTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterDefaultInternWahrheit() {
		int index = getParameterDefaultInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterDefaultInternWahrheit(Boolean parameterDefaultInternWahrheit) {
		setDataElement("parameter_default_intern_wahrheit", parameterDefaultInternWahrheit);
		}

	private static int PARAMETER_DEFAULT_INTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterDefaultInternZahlIndex(){
		if(PARAMETER_DEFAULT_INTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_DEFAULT_INTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_default_intern_zahl");
		}
		return PARAMETER_DEFAULT_INTERN_ZAHL_INDEX;
	}
	public Long getParameterDefaultInternZahl() {
		int index = getParameterDefaultInternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterDefaultInternZahl(Long parameterDefaultInternZahl) {
		setDataElement("parameter_default_intern_zahl", parameterDefaultInternZahl);
		}

	/**
	 * Intern lokaler_standard group, same four typed slots.
	 */
	private static int PARAMETER_LOKALER_STANDARD_INTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterLokalerStandardInternDezimalIndex(){
		if(PARAMETER_LOKALER_STANDARD_INTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_LOKALER_STANDARD_INTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_lokaler_standard_intern_dezimal");
		}
		return PARAMETER_LOKALER_STANDARD_INTERN_DEZIMAL_INDEX;
	}
	public Double getParameterLokalerStandardInternDezimal() {
		int index = getParameterLokalerStandardInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterLokalerStandardInternDezimal(Double parameterLokalerStandardInternDezimal) {
		setDataElement("parameter_lokaler_standard_intern_dezimal", parameterLokalerStandardInternDezimal);
		}

	private static int PARAMETER_LOKALER_STANDARD_INTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterLokalerStandardInternTextIndex(){
		if(PARAMETER_LOKALER_STANDARD_INTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_LOKALER_STANDARD_INTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_lokaler_standard_intern_text");
		}
		return PARAMETER_LOKALER_STANDARD_INTERN_TEXT_INDEX;
	}
	public String getParameterLokalerStandardInternText() {
		int index = getParameterLokalerStandardInternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterLokalerStandardInternText(String parameterLokalerStandardInternText) {
		setDataElement("parameter_lokaler_standard_intern_text", parameterLokalerStandardInternText);
		}

	/**
	 * Boolean slot of the intern lokaler_standard, stored independently of the extern one.
	 */
	private static int PARAMETER_LOKALER_STANDARD_INTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterLokalerStandardInternWahrheitIndex(){
		if(PARAMETER_LOKALER_STANDARD_INTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_LOKALER_STANDARD_INTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_lokaler_standard_intern_wahrheit");
		}
		return PARAMETER_LOKALER_STANDARD_INTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterLokalerStandardInternWahrheit() {
		int index = getParameterLokalerStandardInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterLokalerStandardInternWahrheit(Boolean parameterLokalerStandardInternWahrheit) {
		setDataElement("parameter_lokaler_standard_intern_wahrheit", parameterLokalerStandardInternWahrheit);
		}

	private static int PARAMETER_LOKALER_STANDARD_INTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterLokalerStandardInternZahlIndex(){
		if(PARAMETER_LOKALER_STANDARD_INTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_LOKALER_STANDARD_INTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_lokaler_standard_intern_zahl");
		}
		return PARAMETER_LOKALER_STANDARD_INTERN_ZAHL_INDEX;
	}
	public Long getParameterLokalerStandardInternZahl() {
		int index = getParameterLokalerStandardInternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterLokalerStandardInternZahl(Long parameterLokalerStandardInternZahl) {
		setDataElement("parameter_lokaler_standard_intern_zahl", parameterLokalerStandardInternZahl);
		}

	/**
	 * Intern maximum group; as with the extern pair, no comparison with the minimum is made in
	 * this class.
	 */
	private static int PARAMETER_MAXIMUM_INTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterMaximumInternDezimalIndex(){
		if(PARAMETER_MAXIMUM_INTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MAXIMUM_INTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_maximum_intern_dezimal");
		}
		return PARAMETER_MAXIMUM_INTERN_DEZIMAL_INDEX;
	}
	public Double getParameterMaximumInternDezimal() {
		int index = getParameterMaximumInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterMaximumInternDezimal(Double parameterMaximumInternDezimal) {
		setDataElement("parameter_maximum_intern_dezimal", parameterMaximumInternDezimal);
		}

	private static int PARAMETER_MAXIMUM_INTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterMaximumInternTextIndex(){
		if(PARAMETER_MAXIMUM_INTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MAXIMUM_INTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_maximum_intern_text");
		}
		return PARAMETER_MAXIMUM_INTERN_TEXT_INDEX;
	}
	public String getParameterMaximumInternText() {
		int index = getParameterMaximumInternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterMaximumInternText(String parameterMaximumInternText) {
		setDataElement("parameter_maximum_intern_text", parameterMaximumInternText);
		}

	/**
	 * Boolean slot of the intern maximum.
	 */
	private static int PARAMETER_MAXIMUM_INTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterMaximumInternWahrheitIndex(){
		if(PARAMETER_MAXIMUM_INTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MAXIMUM_INTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_maximum_intern_wahrheit");
		}
		return PARAMETER_MAXIMUM_INTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterMaximumInternWahrheit() {
		int index = getParameterMaximumInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterMaximumInternWahrheit(Boolean parameterMaximumInternWahrheit) {
		setDataElement("parameter_maximum_intern_wahrheit", parameterMaximumInternWahrheit);
		}

	private static int PARAMETER_MAXIMUM_INTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterMaximumInternZahlIndex(){
		if(PARAMETER_MAXIMUM_INTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MAXIMUM_INTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_maximum_intern_zahl");
		}
		return PARAMETER_MAXIMUM_INTERN_ZAHL_INDEX;
	}
	public Long getParameterMaximumInternZahl() {
		int index = getParameterMaximumInternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterMaximumInternZahl(Long parameterMaximumInternZahl) {
		setDataElement("parameter_maximum_intern_zahl", parameterMaximumInternZahl);
		}

	/**
	 * Intern minimum group, the last of the eight four-slot groups that began at
	 * parameter_default_extern_dezimal.
	 */
	private static int PARAMETER_MINIMUM_INTERN_DEZIMAL_INDEX = Integer.MAX_VALUE;
	private int getParameterMinimumInternDezimalIndex(){
		if(PARAMETER_MINIMUM_INTERN_DEZIMAL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MINIMUM_INTERN_DEZIMAL_INDEX = getObjectKeys().indexOf("parameter_minimum_intern_dezimal");
		}
		return PARAMETER_MINIMUM_INTERN_DEZIMAL_INDEX;
	}
	public Double getParameterMinimumInternDezimal() {
		int index = getParameterMinimumInternDezimalIndex();
		return (Double) getDataElement(index);
	}
	public void setParameterMinimumInternDezimal(Double parameterMinimumInternDezimal) {
		setDataElement("parameter_minimum_intern_dezimal", parameterMinimumInternDezimal);
		}

	private static int PARAMETER_MINIMUM_INTERN_TEXT_INDEX = Integer.MAX_VALUE;
	private int getParameterMinimumInternTextIndex(){
		if(PARAMETER_MINIMUM_INTERN_TEXT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MINIMUM_INTERN_TEXT_INDEX = getObjectKeys().indexOf("parameter_minimum_intern_text");
		}
		return PARAMETER_MINIMUM_INTERN_TEXT_INDEX;
	}
	public String getParameterMinimumInternText() {
		int index = getParameterMinimumInternTextIndex();
		return (String) getDataElement(index);
	}
	public void setParameterMinimumInternText(String parameterMinimumInternText) {
		setDataElement("parameter_minimum_intern_text", parameterMinimumInternText);
		}

	private static int PARAMETER_MINIMUM_INTERN_WAHRHEIT_INDEX = Integer.MAX_VALUE;
	private int getParameterMinimumInternWahrheitIndex(){
		if(PARAMETER_MINIMUM_INTERN_WAHRHEIT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MINIMUM_INTERN_WAHRHEIT_INDEX = getObjectKeys().indexOf("parameter_minimum_intern_wahrheit");
		}
		return PARAMETER_MINIMUM_INTERN_WAHRHEIT_INDEX;
	}
	public Boolean getParameterMinimumInternWahrheit() {
		int index = getParameterMinimumInternWahrheitIndex();
		return (Boolean) getDataElement(index);
	}
	public void setParameterMinimumInternWahrheit(Boolean parameterMinimumInternWahrheit) {
		setDataElement("parameter_minimum_intern_wahrheit", parameterMinimumInternWahrheit);
		}

	/**
	 * Long slot closing the four-slot groups. Its getter requires a stored Long, like every *_zahl
	 * getter above.
	 */
	private static int PARAMETER_MINIMUM_INTERN_ZAHL_INDEX = Integer.MAX_VALUE;
	private int getParameterMinimumInternZahlIndex(){
		if(PARAMETER_MINIMUM_INTERN_ZAHL_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_MINIMUM_INTERN_ZAHL_INDEX = getObjectKeys().indexOf("parameter_minimum_intern_zahl");
		}
		return PARAMETER_MINIMUM_INTERN_ZAHL_INDEX;
	}
	public Long getParameterMinimumInternZahl() {
		int index = getParameterMinimumInternZahlIndex();
		return (Long) getDataElement(index);
	}
	public void setParameterMinimumInternZahl(Long parameterMinimumInternZahl) {
		setDataElement("parameter_minimum_intern_zahl", parameterMinimumInternZahl);
		}

	/**
	 * Flag and text are separate columns: setIsParameterComment does not touch parameter_comment,
	 * and the reverse holds as well.
	 */
	private static int IS_PARAMETER_COMMENT_INDEX = Integer.MAX_VALUE;
	private int getIsParameterCommentIndex(){
		if(IS_PARAMETER_COMMENT_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_COMMENT_INDEX = getObjectKeys().indexOf("is_parameter_comment");
		}
		return IS_PARAMETER_COMMENT_INDEX;
	}
	public boolean getIsParameterComment() {
		int index = getIsParameterCommentIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterComment(boolean isParameterComment) {
		setDataElement("is_parameter_comment", isParameterComment);
		}

	/**
	 * Stored as a plain String, and null is accepted.
	 */
	private static int PARAMETER_COMMENT_INDEX = Integer.MAX_VALUE;
	private int getParameterCommentIndex(){
		if(PARAMETER_COMMENT_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_COMMENT_INDEX = getObjectKeys().indexOf("parameter_comment");
		}
		return PARAMETER_COMMENT_INDEX;
	}
	public String getParameterComment() {
		int index = getParameterCommentIndex();
		return (String) getDataElement(index);
	}
	public void setParameterComment(String parameterComment) {
		setDataElement("parameter_comment", parameterComment);
		}

	/**
	 * String column with no parsing; any restriction it might express is not applied by this
	 * class.
	 */
	private static int PARAMETER_LIMITATION_INDEX = Integer.MAX_VALUE;
	private int getParameterLimitationIndex(){
		if(PARAMETER_LIMITATION_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_LIMITATION_INDEX = getObjectKeys().indexOf("parameter_limitation");
		}
		return PARAMETER_LIMITATION_INDEX;
	}
	public String getParameterLimitation() {
		int index = getParameterLimitationIndex();
		return (String) getDataElement(index);
	}
	public void setParameterLimitation(String parameterLimitation) {
		setDataElement("parameter_limitation", parameterLimitation);
		}

	/**
	 * Reference to another object stored by id; the abstract column check lets subclasses react
	 * when that object is checked for deletion.
	 */
	private static int PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamParameterAuswahllistencontainerIdIndex(){
		if(PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID_INDEX = getObjectKeys().indexOf("paam_parameter_auswahllistencontainer_id");
		}
		return PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAuswahllistencontainerId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamParameterAuswahllistencontainerId() {
		int index = getPaamParameterAuswahllistencontainerIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamParameterAuswahllistencontainerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_parameter_auswahllistencontainer_id", null);
		} else {
			setDataElement("paam_parameter_auswahllistencontainer_id", newObj.getId());
		}
	}

	/**
	 * parameter_formel_wert_id is another formula reference, separate from the five consecutive
	 * parameter_formel_* columns above.
	 */
	private static int PARAMETER_FORMEL_WERT_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterFormelWertIdIndex(){
		if(PARAMETER_FORMEL_WERT_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_FORMEL_WERT_ID_INDEX = getObjectKeys().indexOf("parameter_formel_wert_id");
		}
		return PARAMETER_FORMEL_WERT_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterFormelWertId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterFormelWertId() {
		int index = getParameterFormelWertIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterFormelWertId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_formel_wert_id", null);
		} else {
			setDataElement("parameter_formel_wert_id", newObj.getId());
		}
	}

	/**
	 * Two references follow, paam_parameter_deactivate_with_id and paam_parameter_assign_with_id.
	 * Each stores its own id, and setting one leaves the other unchanged.
	 */
	private static int PAAM_PARAMETER_DEACTIVATE_WITH_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamParameterDeactivateWithIdIndex(){
		if(PAAM_PARAMETER_DEACTIVATE_WITH_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_PARAMETER_DEACTIVATE_WITH_ID_INDEX = getObjectKeys().indexOf("paam_parameter_deactivate_with_id");
		}
		return PAAM_PARAMETER_DEACTIVATE_WITH_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamParameterDeactivateWithId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamParameterDeactivateWithId() {
		int index = getPaamParameterDeactivateWithIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamParameterDeactivateWithId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_parameter_deactivate_with_id", null);
		} else {
			setDataElement("paam_parameter_deactivate_with_id", newObj.getId());
		}
	}

	/**
	 * Same Long-id handling: a null argument clears the column, and a null column makes the getter
	 * return null without a lookup.
	 */
	private static int PAAM_PARAMETER_ASSIGN_WITH_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamParameterAssignWithIdIndex(){
		if(PAAM_PARAMETER_ASSIGN_WITH_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_PARAMETER_ASSIGN_WITH_ID_INDEX = getObjectKeys().indexOf("paam_parameter_assign_with_id");
		}
		return PAAM_PARAMETER_ASSIGN_WITH_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamParameterAssignWithId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamParameterAssignWithId() {
		int index = getPaamParameterAssignWithIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamParameterAssignWithId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_parameter_assign_with_id", null);
		} else {
			setDataElement("paam_parameter_assign_with_id", newObj.getId());
		}
	}

	/**
	 * String column; this class neither looks up nor checks the key it holds.
	 */
	private static int PARAMETER_TARGET_KEY_INDEX = Integer.MAX_VALUE;
	private int getParameterTargetKeyIndex(){
		if(PARAMETER_TARGET_KEY_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_TARGET_KEY_INDEX = getObjectKeys().indexOf("parameter_target_key");
		}
		return PARAMETER_TARGET_KEY_INDEX;
	}
	public String getParameterTargetKey() {
		int index = getParameterTargetKeyIndex();
		return (String) getDataElement(index);
	}
	public void setParameterTargetKey(String parameterTargetKey) {
		setDataElement("parameter_target_key", parameterTargetKey);
		}

	/**
	 * Pair of formula references, parameter_formel_intern_nach_extern_id and
	 * parameter_formel_extern_nach_intern_id, each with its own cache and abstract column check.
	 */
	private static int PARAMETER_FORMEL_INTERN_NACH_EXTERN_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterFormelInternNachExternIdIndex(){
		if(PARAMETER_FORMEL_INTERN_NACH_EXTERN_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_FORMEL_INTERN_NACH_EXTERN_ID_INDEX = getObjectKeys().indexOf("parameter_formel_intern_nach_extern_id");
		}
		return PARAMETER_FORMEL_INTERN_NACH_EXTERN_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterFormelInternNachExternId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterFormelInternNachExternId() {
		int index = getParameterFormelInternNachExternIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterFormelInternNachExternId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_formel_intern_nach_extern_id", null);
		} else {
			setDataElement("parameter_formel_intern_nach_extern_id", newObj.getId());
		}
	}

	/**
	 * Second of the pair; the two columns are independent, so this class does not keep them in
	 * step.
	 */
	private static int PARAMETER_FORMEL_EXTERN_NACH_INTERN_ID_INDEX = Integer.MAX_VALUE;
	private int getParameterFormelExternNachInternIdIndex(){
		if(PARAMETER_FORMEL_EXTERN_NACH_INTERN_ID_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_FORMEL_EXTERN_NACH_INTERN_ID_INDEX = getObjectKeys().indexOf("parameter_formel_extern_nach_intern_id");
		}
		return PARAMETER_FORMEL_EXTERN_NACH_INTERN_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnParameterFormelExternNachInternId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getParameterFormelExternNachInternId() {
		int index = getParameterFormelExternNachInternIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterFormelExternNachInternId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("parameter_formel_extern_nach_intern_id", null);
		} else {
			setDataElement("parameter_formel_extern_nach_intern_id", newObj.getId());
		}
	}

	/**
	 * paam_parameter_vba_macro_type_id is stored as a Long id and resolved through getObject on
	 * every read.
	 */
	private static int PAAM_PARAMETER_VBA_MACRO_TYPE_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamParameterVbaMacroTypeIdIndex(){
		if(PAAM_PARAMETER_VBA_MACRO_TYPE_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_PARAMETER_VBA_MACRO_TYPE_ID_INDEX = getObjectKeys().indexOf("paam_parameter_vba_macro_type_id");
		}
		return PAAM_PARAMETER_VBA_MACRO_TYPE_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamParameterVbaMacroTypeId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamParameterVbaMacroTypeId() {
		int index = getPaamParameterVbaMacroTypeIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamParameterVbaMacroTypeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_parameter_vba_macro_type_id", null);
		} else {
			setDataElement("paam_parameter_vba_macro_type_id", newObj.getId());
		}
	}

	/**
	 * parameter_verarbeitungstyp is a plain String, separate from the more specific
	 * parameter_verarbeitungstyp_* columns above.
	 */
	private static int PARAMETER_VERARBEITUNGSTYP_INDEX = Integer.MAX_VALUE;
	private int getParameterVerarbeitungstypIndex(){
		if(PARAMETER_VERARBEITUNGSTYP_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_VERARBEITUNGSTYP_INDEX = getObjectKeys().indexOf("parameter_verarbeitungstyp");
		}
		return PARAMETER_VERARBEITUNGSTYP_INDEX;
	}
	public String getParameterVerarbeitungstyp() {
		int index = getParameterVerarbeitungstypIndex();
		return (String) getDataElement(index);
	}
	public void setParameterVerarbeitungstyp(String parameterVerarbeitungstyp) {
		setDataElement("parameter_verarbeitungstyp", parameterVerarbeitungstyp);
		}

	/**
	 * String column stored as given; null clears it.
	 */
	private static int PARAMETER_ZU_KLAEREN_VON_TYP_INDEX = Integer.MAX_VALUE;
	private int getParameterZuKlaerenVonTypIndex(){
		if(PARAMETER_ZU_KLAEREN_VON_TYP_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_ZU_KLAEREN_VON_TYP_INDEX = getObjectKeys().indexOf("parameter_zu_klaeren_von_typ");
		}
		return PARAMETER_ZU_KLAEREN_VON_TYP_INDEX;
	}
	public String getParameterZuKlaerenVonTyp() {
		int index = getParameterZuKlaerenVonTypIndex();
		return (String) getDataElement(index);
	}
	public void setParameterZuKlaerenVonTyp(String parameterZuKlaerenVonTyp) {
		setDataElement("parameter_zu_klaeren_von_typ", parameterZuKlaerenVonTyp);
		}

	/**
	 * Declared in the order c, b, a. Declaration order has no effect on the cached positions,
	 * which come only from getObjectKeys().
	 */
	private static int PARAMETER_TEXT_C_INDEX = Integer.MAX_VALUE;
	private int getParameterTextCIndex(){
		if(PARAMETER_TEXT_C_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_TEXT_C_INDEX = getObjectKeys().indexOf("parameter_text_c");
		}
		return PARAMETER_TEXT_C_INDEX;
	}
	public String getParameterTextC() {
		int index = getParameterTextCIndex();
		return (String) getDataElement(index);
	}
	public void setParameterTextC(String parameterTextC) {
		setDataElement("parameter_text_c", parameterTextC);
		}

	private static int PARAMETER_TEXT_B_INDEX = Integer.MAX_VALUE;
	private int getParameterTextBIndex(){
		if(PARAMETER_TEXT_B_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_TEXT_B_INDEX = getObjectKeys().indexOf("parameter_text_b");
		}
		return PARAMETER_TEXT_B_INDEX;
	}
	public String getParameterTextB() {
		int index = getParameterTextBIndex();
		return (String) getDataElement(index);
	}
	public void setParameterTextB(String parameterTextB) {
		setDataElement("parameter_text_b", parameterTextB);
		}

	private static int PARAMETER_TEXT_A_INDEX = Integer.MAX_VALUE;
	private int getParameterTextAIndex(){
		if(PARAMETER_TEXT_A_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_TEXT_A_INDEX = getObjectKeys().indexOf("parameter_text_a");
		}
		return PARAMETER_TEXT_A_INDEX;
	}
	public String getParameterTextA() {
		int index = getParameterTextAIndex();
		return (String) getDataElement(index);
	}
	public void setParameterTextA(String parameterTextA) {
		setDataElement("parameter_text_a", parameterTextA);
		}

	/**
	 * Seven primitive-boolean flags follow, ending with is_parameter_manuell. Each getter throws
	 * on a null value, so these columns need a value before they are read.
	 */
	private static int IS_PARAMETER_LEISTUNGSDATEN_DATENUEBERNAHME_INDEX = Integer.MAX_VALUE;
	private int getIsParameterLeistungsdatenDatenuebernahmeIndex(){
		if(IS_PARAMETER_LEISTUNGSDATEN_DATENUEBERNAHME_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_LEISTUNGSDATEN_DATENUEBERNAHME_INDEX = getObjectKeys().indexOf("is_parameter_leistungsdaten_datenuebernahme");
		}
		return IS_PARAMETER_LEISTUNGSDATEN_DATENUEBERNAHME_INDEX;
	}
	public boolean getIsParameterLeistungsdatenDatenuebernahme() {
		int index = getIsParameterLeistungsdatenDatenuebernahmeIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterLeistungsdatenDatenuebernahme(boolean isParameterLeistungsdatenDatenuebernahme) {
		setDataElement("is_parameter_leistungsdaten_datenuebernahme", isParameterLeistungsdatenDatenuebernahme);
		}

	/**
	 * is_parameter_manuell_nicht_veraendern is only stored here; no setter in this class checks it
	 * before writing other columns.
	 */
	private static int IS_PARAMETER_MANUELL_NICHT_VERAENDERN_INDEX = Integer.MAX_VALUE;
	private int getIsParameterManuellNichtVeraendernIndex(){
		if(IS_PARAMETER_MANUELL_NICHT_VERAENDERN_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_MANUELL_NICHT_VERAENDERN_INDEX = getObjectKeys().indexOf("is_parameter_manuell_nicht_veraendern");
		}
		return IS_PARAMETER_MANUELL_NICHT_VERAENDERN_INDEX;
	}
	public boolean getIsParameterManuellNichtVeraendern() {
		int index = getIsParameterManuellNichtVeraendernIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterManuellNichtVeraendern(boolean isParameterManuellNichtVeraendern) {
		setDataElement("is_parameter_manuell_nicht_veraendern", isParameterManuellNichtVeraendern);
		}

	private static int IS_PARAMETER_LEICHT_AUTOMATISIERBAR_INDEX = Integer.MAX_VALUE;
	private int getIsParameterLeichtAutomatisierbarIndex(){
		if(IS_PARAMETER_LEICHT_AUTOMATISIERBAR_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_LEICHT_AUTOMATISIERBAR_INDEX = getObjectKeys().indexOf("is_parameter_leicht_automatisierbar");
		}
		return IS_PARAMETER_LEICHT_AUTOMATISIERBAR_INDEX;
	}
	public boolean getIsParameterLeichtAutomatisierbar() {
		int index = getIsParameterLeichtAutomatisierbarIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterLeichtAutomatisierbar(boolean isParameterLeichtAutomatisierbar) {
		setDataElement("is_parameter_leicht_automatisierbar", isParameterLeichtAutomatisierbar);
		}

	/**
	 * Primitive flag; the setter always writes a boxed Boolean, never null.
	 */
	private static int IS_KUNDENPARAMETER_INDEX = Integer.MAX_VALUE;
	private int getIsKundenparameterIndex(){
		if(IS_KUNDENPARAMETER_INDEX  == Integer.MAX_VALUE) {
			IS_KUNDENPARAMETER_INDEX = getObjectKeys().indexOf("is_kundenparameter");
		}
		return IS_KUNDENPARAMETER_INDEX;
	}
	public boolean getIsKundenparameter() {
		int index = getIsKundenparameterIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsKundenparameter(boolean isKundenparameter) {
		setDataElement("is_kundenparameter", isKundenparameter);
		}

	private static int IS_PARAMETER_NICHT_RELEVANT_INDEX = Integer.MAX_VALUE;
	private int getIsParameterNichtRelevantIndex(){
		if(IS_PARAMETER_NICHT_RELEVANT_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_NICHT_RELEVANT_INDEX = getObjectKeys().indexOf("is_parameter_nicht_relevant");
		}
		return IS_PARAMETER_NICHT_RELEVANT_INDEX;
	}
	public boolean getIsParameterNichtRelevant() {
		int index = getIsParameterNichtRelevantIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterNichtRelevant(boolean isParameterNichtRelevant) {
		setDataElement("is_parameter_nicht_relevant", isParameterNichtRelevant);
		}

	/**
	 * Stored under the key is_parameterklaerung_abb; the getter and setter use that exact string,
	 * so both must change together.
	 */
	private static int IS_PARAMETERKLAERUNG_ABB_INDEX = Integer.MAX_VALUE;
	private int getIsParameterklaerungAbbIndex(){
		if(IS_PARAMETERKLAERUNG_ABB_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETERKLAERUNG_ABB_INDEX = getObjectKeys().indexOf("is_parameterklaerung_abb");
		}
		return IS_PARAMETERKLAERUNG_ABB_INDEX;
	}
	public boolean getIsParameterklaerungAbb() {
		int index = getIsParameterklaerungAbbIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterklaerungAbb(boolean isParameterklaerungAbb) {
		setDataElement("is_parameterklaerung_abb", isParameterklaerungAbb);
		}

	/**
	 * Last of the seven flags that began at is_parameter_leistungsdaten_datenuebernahme.
	 */
	private static int IS_PARAMETER_MANUELL_INDEX = Integer.MAX_VALUE;
	private int getIsParameterManuellIndex(){
		if(IS_PARAMETER_MANUELL_INDEX  == Integer.MAX_VALUE) {
			IS_PARAMETER_MANUELL_INDEX = getObjectKeys().indexOf("is_parameter_manuell");
		}
		return IS_PARAMETER_MANUELL_INDEX;
	}
	public boolean getIsParameterManuell() {
		int index = getIsParameterManuellIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsParameterManuell(boolean isParameterManuell) {
		setDataElement("is_parameter_manuell", isParameterManuell);
		}

	/**
	 * Six String columns follow: parameter_postfix, parameter_key, parameter_section_end,
	 * parameter_section_start, parameter_sequence_postfix and parameter_sequence_prefix. Each is
	 * read by cached position and written by name.
	 */
	private static int PARAMETER_POSTFIX_INDEX = Integer.MAX_VALUE;
	private int getParameterPostfixIndex(){
		if(PARAMETER_POSTFIX_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_POSTFIX_INDEX = getObjectKeys().indexOf("parameter_postfix");
		}
		return PARAMETER_POSTFIX_INDEX;
	}
	public String getParameterPostfix() {
		int index = getParameterPostfixIndex();
		return (String) getDataElement(index);
	}
	public void setParameterPostfix(String parameterPostfix) {
		setDataElement("parameter_postfix", parameterPostfix);
		}

	private static int PARAMETER_KEY_INDEX = Integer.MAX_VALUE;
	private int getParameterKeyIndex(){
		if(PARAMETER_KEY_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_KEY_INDEX = getObjectKeys().indexOf("parameter_key");
		}
		return PARAMETER_KEY_INDEX;
	}
	public String getParameterKey() {
		int index = getParameterKeyIndex();
		return (String) getDataElement(index);
	}
	public void setParameterKey(String parameterKey) {
		setDataElement("parameter_key", parameterKey);
		}

	/**
	 * End is declared before start; as with the text columns, declaration order does not affect
	 * the positions found in getObjectKeys().
	 */
	private static int PARAMETER_SECTION_END_INDEX = Integer.MAX_VALUE;
	private int getParameterSectionEndIndex(){
		if(PARAMETER_SECTION_END_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_SECTION_END_INDEX = getObjectKeys().indexOf("parameter_section_end");
		}
		return PARAMETER_SECTION_END_INDEX;
	}
	public String getParameterSectionEnd() {
		int index = getParameterSectionEndIndex();
		return (String) getDataElement(index);
	}
	public void setParameterSectionEnd(String parameterSectionEnd) {
		setDataElement("parameter_section_end", parameterSectionEnd);
		}

	private static int PARAMETER_SECTION_START_INDEX = Integer.MAX_VALUE;
	private int getParameterSectionStartIndex(){
		if(PARAMETER_SECTION_START_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_SECTION_START_INDEX = getObjectKeys().indexOf("parameter_section_start");
		}
		return PARAMETER_SECTION_START_INDEX;
	}
	public String getParameterSectionStart() {
		int index = getParameterSectionStartIndex();
		return (String) getDataElement(index);
	}
	public void setParameterSectionStart(String parameterSectionStart) {
		setDataElement("parameter_section_start", parameterSectionStart);
		}

	private static int PARAMETER_SEQUENCE_POSTFIX_INDEX = Integer.MAX_VALUE;
	private int getParameterSequencePostfixIndex(){
		if(PARAMETER_SEQUENCE_POSTFIX_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_SEQUENCE_POSTFIX_INDEX = getObjectKeys().indexOf("parameter_sequence_postfix");
		}
		return PARAMETER_SEQUENCE_POSTFIX_INDEX;
	}
	public String getParameterSequencePostfix() {
		int index = getParameterSequencePostfixIndex();
		return (String) getDataElement(index);
	}
	public void setParameterSequencePostfix(String parameterSequencePostfix) {
		setDataElement("parameter_sequence_postfix", parameterSequencePostfix);
		}

	/**
	 * Prefix column; this class never combines it with the postfix or with
	 * paam_parameter_sequence_id.
	 */
	private static int PARAMETER_SEQUENCE_PREFIX_INDEX = Integer.MAX_VALUE;
	private int getParameterSequencePrefixIndex(){
		if(PARAMETER_SEQUENCE_PREFIX_INDEX  == Integer.MAX_VALUE) {
			PARAMETER_SEQUENCE_PREFIX_INDEX = getObjectKeys().indexOf("parameter_sequence_prefix");
		}
		return PARAMETER_SEQUENCE_PREFIX_INDEX;
	}
	public String getParameterSequencePrefix() {
		int index = getParameterSequencePrefixIndex();
		return (String) getDataElement(index);
	}
	public void setParameterSequencePrefix(String parameterSequencePrefix) {
		setDataElement("parameter_sequence_prefix", parameterSequencePrefix);
		}

	/**
	 * Three references follow: paam_parameter_sequence_id, paam_parameter_file_id and
	 * paam_parameter_einheit_id, each with a protected accessor pair and an abstract column check.
	 */
	private static int PAAM_PARAMETER_SEQUENCE_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamParameterSequenceIdIndex(){
		if(PAAM_PARAMETER_SEQUENCE_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_PARAMETER_SEQUENCE_ID_INDEX = getObjectKeys().indexOf("paam_parameter_sequence_id");
		}
		return PAAM_PARAMETER_SEQUENCE_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamParameterSequenceId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamParameterSequenceId() {
		int index = getPaamParameterSequenceIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamParameterSequenceId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_parameter_sequence_id", null);
		} else {
			setDataElement("paam_parameter_sequence_id", newObj.getId());
		}
	}

	/**
	 * paam_parameter_file_id keeps only the id of the referenced object; reads resolve it through
	 * getObject each time.
	 */
	private static int PAAM_PARAMETER_FILE_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamParameterFileIdIndex(){
		if(PAAM_PARAMETER_FILE_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_PARAMETER_FILE_ID_INDEX = getObjectKeys().indexOf("paam_parameter_file_id");
		}
		return PAAM_PARAMETER_FILE_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamParameterFileId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamParameterFileId() {
		int index = getPaamParameterFileIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamParameterFileId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_parameter_file_id", null);
		} else {
			setDataElement("paam_parameter_file_id", newObj.getId());
		}
	}

	/**
	 * Last of these three references; the same null rules apply to its getter and setter.
	 */
	private static int PAAM_PARAMETER_EINHEIT_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamParameterEinheitIdIndex(){
		if(PAAM_PARAMETER_EINHEIT_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_PARAMETER_EINHEIT_ID_INDEX = getObjectKeys().indexOf("paam_parameter_einheit_id");
		}
		return PAAM_PARAMETER_EINHEIT_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamParameterEinheitId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamParameterEinheitId() {
		int index = getPaamParameterEinheitIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamParameterEinheitId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_parameter_einheit_id", null);
		} else {
			setDataElement("paam_parameter_einheit_id", newObj.getId());
		}
	}

	/**
	 * String column read by cached position; no value set is enforced here.
	 */
	private static int PARAMETERTYP_INDEX = Integer.MAX_VALUE;
	private int getParametertypIndex(){
		if(PARAMETERTYP_INDEX  == Integer.MAX_VALUE) {
			PARAMETERTYP_INDEX = getObjectKeys().indexOf("parametertyp");
		}
		return PARAMETERTYP_INDEX;
	}
	public String getParametertyp() {
		int index = getParametertypIndex();
		return (String) getDataElement(index);
	}
	public void setParametertyp(String parametertyp) {
		setDataElement("parametertyp", parametertyp);
		}

	/**
	 * Stored flag only: this setter just calls setDataElement and does not run checkDeletion or
	 * remove anything.
	 */
	private static int IS_GELOESCHT_INDEX = Integer.MAX_VALUE;
	private int getIsGeloeschtIndex(){
		if(IS_GELOESCHT_INDEX  == Integer.MAX_VALUE) {
			IS_GELOESCHT_INDEX = getObjectKeys().indexOf("is_geloescht");
		}
		return IS_GELOESCHT_INDEX;
	}
	public boolean getIsGeloescht() {
		int index = getIsGeloeschtIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsGeloescht(boolean isGeloescht) {
		setDataElement("is_geloescht", isGeloescht);
		}

	/**
	 * Two primitive flags, is_fuer_kunden_sichtbar and is_aufgabe_zuweisen_erlaubt; both getters
	 * throw on a null value.
	 */
	private static int IS_FUER_KUNDEN_SICHTBAR_INDEX = Integer.MAX_VALUE;
	private int getIsFuerKundenSichtbarIndex(){
		if(IS_FUER_KUNDEN_SICHTBAR_INDEX  == Integer.MAX_VALUE) {
			IS_FUER_KUNDEN_SICHTBAR_INDEX = getObjectKeys().indexOf("is_fuer_kunden_sichtbar");
		}
		return IS_FUER_KUNDEN_SICHTBAR_INDEX;
	}
	public boolean getIsFuerKundenSichtbar() {
		int index = getIsFuerKundenSichtbarIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsFuerKundenSichtbar(boolean isFuerKundenSichtbar) {
		setDataElement("is_fuer_kunden_sichtbar", isFuerKundenSichtbar);
		}

	private static int IS_AUFGABE_ZUWEISEN_ERLAUBT_INDEX = Integer.MAX_VALUE;
	private int getIsAufgabeZuweisenErlaubtIndex(){
		if(IS_AUFGABE_ZUWEISEN_ERLAUBT_INDEX  == Integer.MAX_VALUE) {
			IS_AUFGABE_ZUWEISEN_ERLAUBT_INDEX = getObjectKeys().indexOf("is_aufgabe_zuweisen_erlaubt");
		}
		return IS_AUFGABE_ZUWEISEN_ERLAUBT_INDEX;
	}
	public boolean getIsAufgabeZuweisenErlaubt() {
		int index = getIsAufgabeZuweisenErlaubtIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsAufgabeZuweisenErlaubt(boolean isAufgabeZuweisenErlaubt) {
		setDataElement("is_aufgabe_zuweisen_erlaubt", isAufgabeZuweisenErlaubt);
		}

	/**
	 * Points at another element of this type. checkDeletion scans the reverse: elements whose
	 * versionsmaster_paam_baumelement_id equals this object.
	 */
	private static int VERSIONSMASTER_PAAM_BAUMELEMENT_ID_INDEX = Integer.MAX_VALUE;
	private int getVersionsmasterPaamBaumelementIdIndex(){
		if(VERSIONSMASTER_PAAM_BAUMELEMENT_ID_INDEX  == Integer.MAX_VALUE) {
			VERSIONSMASTER_PAAM_BAUMELEMENT_ID_INDEX = getObjectKeys().indexOf("versionsmaster_paam_baumelement_id");
		}
		return VERSIONSMASTER_PAAM_BAUMELEMENT_ID_INDEX;
	}
	/**
	 * Called from the fourth self-reference task in checkDeletion on each element naming the
	 * checked one as its version master; the returned entry decides whether that element is
	 * descended into.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnVersionsmasterPaamBaumelementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getVersionsmasterPaamBaumelementId() {
		int index = getVersionsmasterPaamBaumelementIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setVersionsmasterPaamBaumelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("versionsmaster_paam_baumelement_id", null);
		} else {
			setDataElement("versionsmaster_paam_baumelement_id", newObj.getId());
		}
	}

	/**
	 * Flag stored separately from the version-master reference; this class does not derive one
	 * from the other.
	 */
	private static int IS_GUELTIGES_VERSIONSELEMENT_INDEX = Integer.MAX_VALUE;
	private int getIsGueltigesVersionselementIndex(){
		if(IS_GUELTIGES_VERSIONSELEMENT_INDEX  == Integer.MAX_VALUE) {
			IS_GUELTIGES_VERSIONSELEMENT_INDEX = getObjectKeys().indexOf("is_gueltiges_versionselement");
		}
		return IS_GUELTIGES_VERSIONSELEMENT_INDEX;
	}
	public boolean getIsGueltigesVersionselement() {
		int index = getIsGueltigesVersionselementIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsGueltigesVersionselement(boolean isGueltigesVersionselement) {
		setDataElement("is_gueltiges_versionselement", isGueltigesVersionselement);
		}

	/**
	 * angelegt_fuer_paam_version_id and paam_version_id further down are two separate references,
	 * each with its own cache and abstract check.
	 */
	private static int ANGELEGT_FUER_PAAM_VERSION_ID_INDEX = Integer.MAX_VALUE;
	private int getAngelegtFuerPaamVersionIdIndex(){
		if(ANGELEGT_FUER_PAAM_VERSION_ID_INDEX  == Integer.MAX_VALUE) {
			ANGELEGT_FUER_PAAM_VERSION_ID_INDEX = getObjectKeys().indexOf("angelegt_fuer_paam_version_id");
		}
		return ANGELEGT_FUER_PAAM_VERSION_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnAngelegtFuerPaamVersionId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getAngelegtFuerPaamVersionId() {
		int index = getAngelegtFuerPaamVersionIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setAngelegtFuerPaamVersionId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("angelegt_fuer_paam_version_id", null);
		} else {
			setDataElement("angelegt_fuer_paam_version_id", newObj.getId());
		}
	}

	/**
	 * is_versionselement is another independent primitive flag; writing it does not set or clear
	 * any version reference.
	 */
	private static int IS_VERSIONSELEMENT_INDEX = Integer.MAX_VALUE;
	private int getIsVersionselementIndex(){
		if(IS_VERSIONSELEMENT_INDEX  == Integer.MAX_VALUE) {
			IS_VERSIONSELEMENT_INDEX = getObjectKeys().indexOf("is_versionselement");
		}
		return IS_VERSIONSELEMENT_INDEX;
	}
	public boolean getIsVersionselement() {
		int index = getIsVersionselementIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsVersionselement(boolean isVersionselement) {
		setDataElement("is_versionselement", isVersionselement);
		}

	/**
	 * Reference stored by id; a null argument clears it instead of being rejected.
	 */
	private static int PAAM_GRUPPENKNOTEN_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamGruppenknotenIdIndex(){
		if(PAAM_GRUPPENKNOTEN_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_GRUPPENKNOTEN_ID_INDEX = getObjectKeys().indexOf("paam_gruppenknoten_id");
		}
		return PAAM_GRUPPENKNOTEN_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamGruppenknotenId() {
		int index = getPaamGruppenknotenIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamGruppenknotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_gruppenknoten_id", null);
		} else {
			setDataElement("paam_gruppenknoten_id", newObj.getId());
		}
	}

	/**
	 * Primitive flag; reading it with a null stored value throws when unboxing.
	 */
	private static int IN_DEM_KONTEXT_IGNORIEREN_INDEX = Integer.MAX_VALUE;
	private int getInDemKontextIgnorierenIndex(){
		if(IN_DEM_KONTEXT_IGNORIEREN_INDEX  == Integer.MAX_VALUE) {
			IN_DEM_KONTEXT_IGNORIEREN_INDEX = getObjectKeys().indexOf("in_dem_kontext_ignorieren");
		}
		return IN_DEM_KONTEXT_IGNORIEREN_INDEX;
	}
	public boolean getInDemKontextIgnorieren() {
		int index = getInDemKontextIgnorierenIndex();
		return (Boolean) getDataElement(index);
	}
	public void setInDemKontextIgnorieren(boolean inDemKontextIgnorieren) {
		setDataElement("in_dem_kontext_ignorieren", inDemKontextIgnorieren);
		}

	/**
	 * alternative_funktion_id is another Long-id reference resolved through getObject; subclasses
	 * supply its column check.
	 */
	private static int ALTERNATIVE_FUNKTION_ID_INDEX = Integer.MAX_VALUE;
	private int getAlternativeFunktionIdIndex(){
		if(ALTERNATIVE_FUNKTION_ID_INDEX  == Integer.MAX_VALUE) {
			ALTERNATIVE_FUNKTION_ID_INDEX = getObjectKeys().indexOf("alternative_funktion_id");
		}
		return ALTERNATIVE_FUNKTION_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnAlternativeFunktionId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getAlternativeFunktionId() {
		int index = getAlternativeFunktionIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setAlternativeFunktionId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("alternative_funktion_id", null);
		} else {
			setDataElement("alternative_funktion_id", newObj.getId());
		}
	}

	/**
	 * Flag kept apart from gueltig_bis: setGueltigBis does not change it, and this setter does not
	 * clear the date.
	 */
	private static int GUELTIG_BIS_OFFEN_INDEX = Integer.MAX_VALUE;
	private int getGueltigBisOffenIndex(){
		if(GUELTIG_BIS_OFFEN_INDEX  == Integer.MAX_VALUE) {
			GUELTIG_BIS_OFFEN_INDEX = getObjectKeys().indexOf("gueltig_bis_offen");
		}
		return GUELTIG_BIS_OFFEN_INDEX;
	}
	public boolean getGueltigBisOffen() {
		int index = getGueltigBisOffenIndex();
		return (Boolean) getDataElement(index);
	}
	public void setGueltigBisOffen(boolean gueltigBisOffen) {
		setDataElement("gueltig_bis_offen", gueltigBisOffen);
		}

	/**
	 * Position cache for gueltig_bis, one of two columns that the setters write through DateUtil.
	 */
	private static int GUELTIG_BIS_INDEX = Integer.MAX_VALUE;
	private int getGueltigBisIndex(){
		if(GUELTIG_BIS_INDEX  == Integer.MAX_VALUE) {
			GUELTIG_BIS_INDEX = getObjectKeys().indexOf("gueltig_bis");
		}
		return GUELTIG_BIS_INDEX;
	}
	public DateUtil getGueltigBis() {
		int index = getGueltigBisIndex();
		// The stored element must be a DateUtil; null passes through the cast and is returned as
		// null.
		return (DateUtil) getDataElement(index);
	}
	/**
	 * A non-null Date is wrapped in a DateUtil and the result of getOnlyDate is stored. Null skips
	 * the wrapping and clears the column, since new DateUtil(null) is never built.
	 */
	public void setGueltigBis(Date gueltigBis) {
		if(gueltigBis != null){
			setDataElement("gueltig_bis", new DateUtil(gueltigBis).getOnlyDate());
		} else {
			setDataElement("gueltig_bis", null);
		}
	}

	/**
	 * gueltig_von follows the same handling as gueltig_bis; the two setters are independent, and
	 * neither checks the order of the two dates.
	 */
	private static int GUELTIG_VON_INDEX = Integer.MAX_VALUE;
	private int getGueltigVonIndex(){
		if(GUELTIG_VON_INDEX  == Integer.MAX_VALUE) {
			GUELTIG_VON_INDEX = getObjectKeys().indexOf("gueltig_von");
		}
		return GUELTIG_VON_INDEX;
	}
	public DateUtil getGueltigVon() {
		int index = getGueltigVonIndex();
		return (DateUtil) getDataElement(index);
	}
	/**
	 * Same path as setGueltigBis: wrap in DateUtil, store the getOnlyDate result, or store null
	 * when the argument is null.
	 */
	public void setGueltigVon(Date gueltigVon) {
		if(gueltigVon != null){
			setDataElement("gueltig_von", new DateUtil(gueltigVon).getOnlyDate());
		} else {
			setDataElement("gueltig_von", null);
		}
	}

	/**
	 * Primitive flag; its name repeats the table's element name, but it is stored like any other
	 * boolean column.
	 */
	private static int IS_ANLAGEN_PAAM_BAUMELEMENT_INDEX = Integer.MAX_VALUE;
	private int getIsAnlagenPaamBaumelementIndex(){
		if(IS_ANLAGEN_PAAM_BAUMELEMENT_INDEX  == Integer.MAX_VALUE) {
			IS_ANLAGEN_PAAM_BAUMELEMENT_INDEX = getObjectKeys().indexOf("is_anlagen_paam_baumelement");
		}
		return IS_ANLAGEN_PAAM_BAUMELEMENT_INDEX;
	}
	public boolean getIsAnlagenPaamBaumelement() {
		int index = getIsAnlagenPaamBaumelementIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsAnlagenPaamBaumelement(boolean isAnlagenPaamBaumelement) {
		setDataElement("is_anlagen_paam_baumelement", isAnlagenPaamBaumelement);
		}

	/**
	 * The int getter needs a stored Integer. Example: a stored 3 returns 3, while a null throws
	 * when unboxing.
	 */
	private static int ANZAHL_INDEX = Integer.MAX_VALUE;
	private int getAnzahlIndex(){
		if(ANZAHL_INDEX  == Integer.MAX_VALUE) {
			ANZAHL_INDEX = getObjectKeys().indexOf("anzahl");
		}
		return ANZAHL_INDEX;
	}
	public int getAnzahl() {
		int index = getAnzahlIndex();
		return (Integer) getDataElement(index);
	}
	public void setAnzahl(int anzahl) {
		setDataElement("anzahl", anzahl);
		}

	/**
	 * paam_status_id is stored as a Long id; getPaamStatusId returns null when the column is
	 * empty.
	 */
	private static int PAAM_STATUS_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamStatusIdIndex(){
		if(PAAM_STATUS_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_STATUS_ID_INDEX = getObjectKeys().indexOf("paam_status_id");
		}
		return PAAM_STATUS_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamStatusId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamStatusId() {
		int index = getPaamStatusIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamStatusId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_status_id", null);
		} else {
			setDataElement("paam_status_id", newObj.getId());
		}
	}

	/**
	 * Two primitive flags, is_standardfunktion and is_basisfunktion, stored independently with no
	 * rule between them in this class.
	 */
	private static int IS_STANDARDFUNKTION_INDEX = Integer.MAX_VALUE;
	private int getIsStandardfunktionIndex(){
		if(IS_STANDARDFUNKTION_INDEX  == Integer.MAX_VALUE) {
			IS_STANDARDFUNKTION_INDEX = getObjectKeys().indexOf("is_standardfunktion");
		}
		return IS_STANDARDFUNKTION_INDEX;
	}
	public boolean getIsStandardfunktion() {
		int index = getIsStandardfunktionIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsStandardfunktion(boolean isStandardfunktion) {
		setDataElement("is_standardfunktion", isStandardfunktion);
		}

	private static int IS_BASISFUNKTION_INDEX = Integer.MAX_VALUE;
	private int getIsBasisfunktionIndex(){
		if(IS_BASISFUNKTION_INDEX  == Integer.MAX_VALUE) {
			IS_BASISFUNKTION_INDEX = getObjectKeys().indexOf("is_basisfunktion");
		}
		return IS_BASISFUNKTION_INDEX;
	}
	public boolean getIsBasisfunktion() {
		int index = getIsBasisfunktionIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsBasisfunktion(boolean isBasisfunktion) {
		setDataElement("is_basisfunktion", isBasisfunktion);
		}

	/**
	 * paam_version_id is kept separately from angelegt_fuer_paam_version_id; each setter writes
	 * only its own column.
	 */
	private static int PAAM_VERSION_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamVersionIdIndex(){
		if(PAAM_VERSION_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_VERSION_ID_INDEX = getObjectKeys().indexOf("paam_version_id");
		}
		return PAAM_VERSION_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamVersionId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamVersionId() {
		int index = getPaamVersionIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamVersionId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_version_id", null);
		} else {
			setDataElement("paam_version_id", newObj.getId());
		}
	}

	/**
	 * paam_element_id is a Long-id reference; the id is taken from the given object at the moment
	 * the setter runs.
	 */
	private static int PAAM_ELEMENT_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamElementIdIndex(){
		if(PAAM_ELEMENT_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_ELEMENT_ID_INDEX = getObjectKeys().indexOf("paam_element_id");
		}
		return PAAM_ELEMENT_ID_INDEX;
	}
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamElementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamElementId() {
		int index = getPaamElementIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamElementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_element_id", null);
		} else {
			setDataElement("paam_element_id", newObj.getId());
		}
	}

	/**
	 * This element's own paam_baumelement_id, which points at another element. The first
	 * self-reference task in checkDeletion walks the opposite way, loading the elements whose
	 * paam_baumelement_id is this object.
	 */
	private static int PAAM_BAUMELEMENT_ID_INDEX = Integer.MAX_VALUE;
	private int getPaamBaumelementIdIndex(){
		if(PAAM_BAUMELEMENT_ID_INDEX  == Integer.MAX_VALUE) {
			PAAM_BAUMELEMENT_ID_INDEX = getObjectKeys().indexOf("paam_baumelement_id");
		}
		return PAAM_BAUMELEMENT_ID_INDEX;
	}
	/**
	 * Called from that first self-reference task on each child element, with the checked element's
	 * entry as its argument.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamBaumelementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPaamBaumelementId() {
		int index = getPaamBaumelementIdIndex();
		Long id = (Long) getDataElement(index);
		
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setPaamBaumelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_baumelement_id", null);
		} else {
			setDataElement("paam_baumelement_id", newObj.getId());
		}
	}
}
