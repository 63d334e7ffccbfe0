/*
 * Reads and writes one persistent element's columns by position and runs a parallel deletion check
 * over every row that references it. checkDeletion builds one fork-join task per referencing table
 * and column. Each task loads the dependent rows, asks each row for a result entry, attaches that
 * entry under the current entry and recurses into the row; once all tasks finish, the superclass
 * check runs. Column accessors look up a column's position in getObjectKeys once, keep it in a
 * static field, and then read by that position. Reference columns hold ids: getters resolve them
 * through getObject, and setters store the target's getId.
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
 * Abstract base; subclasses implement the five per-column entry builders that checkDeletion calls
 * on dependent rows of this same element type, one for each self-referencing column.
 */
public abstract class PaamElementBean extends PersistentAdmileoObject implements PaamElementBeanConstants {
	/**
	 * Checks, before deleting this element, every row in paam_baumelement, paam_element,
	 * paam_element_lieferanten, paam_phase_fuer_element and paam_version whose listed column
	 * points here. The ten column branches run as parallel tasks, and each fills
	 * currentObjectEntry with child entries. Because tasks from different branches add children to
	 * the same entry concurrently, the order of children under currentObjectEntry is not fixed.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any task is built, so neither the dependents nor the
		// superclass check are visited.
		if(getAsync().isCancelled()) return;
		
		// Collects one task per referencing column so that all of them can be forked together and
		// awaited at the end.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		// ACHTUNG: DIES BEZIEHT SICH AUF FOLGENDE SPALTE: paam_element_id AUS TABELLE: paam_baumelement --------------
		actions.add(new RecursiveAction() {
			// Finds the paam_baumelement rows whose paam_element_id column depends on this
			// element.
			@Override
			protected void compute() {
				// getTypeForTable maps the table name to its object type. getDependancy for that
				// type and column supplies the dependency list, and getGreedyList turns it into
				// the list of loaded dependent objects iterated below; an empty list simply ends
				// this task.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"),
				getDependancy(getTypeForTable("paam_baumelement"), "paam_element_id").getDependencies());
				
				// Walks the dependents one at a time inside this task, so parallelism exists only
				// between column branches, not within one branch.
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					// Cancellation is polled before each dependent, so a cancel stops a long
					// branch midway and leaves the entries added so far in place.
					if(getAsync().isCancelled()) return;
					// The cast relies on every object loaded for table paam_baumelement being a
					// PaamBaumelementBean. The column-specific method lets the dependent build an
					// entry that describes this particular reference.
					DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnPaamElementId(currentObjectEntry);
					// Recursion into the dependent happens only when addChild returns true; a
					// false result leaves the child unexplored.
					if(currentObjectEntry.addChild(child)) {
						// The recursive check runs synchronously within this task, so this branch
						// finishes only after the whole subtree under the child has been checked.
						paam_baumelement.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// ACHTUNG: DIES BEZIEHT SICH AUF FOLGENDE SPALTE: alternative_funktion_id AUS TABELLE: paam_baumelement --------------
		actions.add(new RecursiveAction() {
			// Same table as the first branch but a different column, alternative_funktion_id; a
			// row pointing here through both columns is visited once per column, with a separate
			// entry each time.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"),
				getDependancy(getTypeForTable("paam_baumelement"), "alternative_funktion_id").getDependencies());
				
				for(PersistentAdmileoObject paam_baumelement : dependedObjects) {
					if(getAsync().isCancelled()) return;
					// Uses the alternative_funktion_id builder, so the entry for this row is
					// specific to that reference column.
					DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnAlternativeFunktionId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_baumelement.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// ACHTUNG: DIES BEZIEHT SICH AUF FOLGENDE SPALTE: funktionskategorie_id AUS TABELLE: paam_element --------------
		actions.add(new RecursiveAction() {
			// Dependents here are rows of paam_element itself, found via funktionskategorie_id;
			// the check can therefore descend through chains of elements, each step continuing
			// only if addChild returns true.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element"),
				getDependancy(getTypeForTable("paam_element"), "funktionskategorie_id").getDependencies());
				
				for(PersistentAdmileoObject paam_element : dependedObjects) {
					if(getAsync().isCancelled()) return;
					// Calls the abstract builder declared on this class, so the concrete subclass
					// of each dependent element decides how its entry looks.
					DeletionCheckResultEntry child = ((PaamElementBean) paam_element).checkDeletionForColumnFunktionskategorieId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_element.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// ACHTUNG: DIES BEZIEHT SICH AUF FOLGENDE SPALTE: parameter_default_farbpalette_id AUS TABELLE: paam_element --------------
		actions.add(new RecursiveAction() {
			// Self-reference through parameter_default_farbpalette_id; otherwise identical to the
			// funktionskategorie_id branch.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element"),
				getDependancy(getTypeForTable("paam_element"), "parameter_default_farbpalette_id").getDependencies());
				
				for(PersistentAdmileoObject paam_element : dependedObjects) {
					if(getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((PaamElementBean) paam_element).checkDeletionForColumnParameterDefaultFarbpaletteId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_element.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// ACHTUNG: DIES BEZIEHT SICH AUF FOLGENDE SPALTE: parameter_paketierungsparent_id AUS TABELLE: paam_element --------------
		actions.add(new RecursiveAction() {
			// Self-reference through parameter_paketierungsparent_id, handled the same way as the
			// other paam_element branches.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element"),
				getDependancy(getTypeForTable("paam_element"), "parameter_paketierungsparent_id").getDependencies());
				
				for(PersistentAdmileoObject paam_element : dependedObjects) {
					if(getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((PaamElementBean) paam_element).checkDeletionForColumnParameterPaketierungsparentId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_element.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// ACHTUNG: DIES BEZIEHT SICH AUF FOLGENDE SPALTE: parameter_paketierungsvorlage_id AUS TABELLE: paam_element --------------
		actions.add(new RecursiveAction() {
			// Self-reference through parameter_paketierungsvorlage_id.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element"),
				getDependancy(getTypeForTable("paam_element"), "parameter_paketierungsvorlage_id").getDependencies());
				
				for(PersistentAdmileoObject paam_element : dependedObjects) {
					if(getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((PaamElementBean) paam_element).checkDeletionForColumnParameterPaketierungsvorlageId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_element.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// ACHTUNG: DIES BEZIEHT SICH AUF FOLGENDE SPALTE: parametervorlage_id AUS TABELLE: paam_element --------------
		actions.add(new RecursiveAction() {
			// Self-reference through parametervorlage_id, the last of the five paam_element
			// columns whose builders are abstract here.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element"),
				getDependancy(getTypeForTable("paam_element"), "parametervorlage_id").getDependencies());
				
				for(PersistentAdmileoObject paam_element : dependedObjects) {
					if(getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((PaamElementBean) paam_element).checkDeletionForColumnParametervorlageId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_element.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// ACHTUNG: DIES BEZIEHT SICH AUF FOLGENDE SPALTE: paam_element_id AUS TABELLE: paam_element_lieferanten --------------
		actions.add(new RecursiveAction() {
			// Rows of paam_element_lieferanten that point here through paam_element_id.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_element_lieferanten"),
				getDependancy(getTypeForTable("paam_element_lieferanten"), "paam_element_id").getDependencies());
				
				for(PersistentAdmileoObject paam_element_lieferanten : dependedObjects) {
					if(getAsync().isCancelled()) return;
					// The cast requires the loaded rows to be PaamElementLieferantenBean
					// instances.
					DeletionCheckResultEntry child = ((PaamElementLieferantenBean) paam_element_lieferanten).checkDeletionForColumnPaamElementId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_element_lieferanten.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// ACHTUNG: DIES BEZIEHT SICH AUF FOLGENDE SPALTE: paam_element_id AUS TABELLE: paam_phase_fuer_element --------------
		actions.add(new RecursiveAction() {
			// Rows of paam_phase_fuer_element that point here through paam_element_id, cast to
			// PaamPhaseFuerElementBean below.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_phase_fuer_element"),
				getDependancy(getTypeForTable("paam_phase_fuer_element"), "paam_element_id").getDependencies());
				
				for(PersistentAdmileoObject paam_phase_fuer_element : dependedObjects) {
					if(getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((PaamPhaseFuerElementBean) paam_phase_fuer_element).checkDeletionForColumnPaamElementId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_phase_fuer_element.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// ACHTUNG: DIES BEZIEHT SICH AUF FOLGENDE SPALTE: paam_element_id AUS TABELLE: paam_version --------------
		actions.add(new RecursiveAction() {
			// Rows of paam_version that point here through paam_element_id, cast to
			// PaamVersionBean below.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_version"),
				getDependancy(getTypeForTable("paam_version"), "paam_element_id").getDependencies());
				
				for(PersistentAdmileoObject paam_version : dependedObjects) {
					if(getAsync().isCancelled()) return;
					DeletionCheckResultEntry child = ((PaamVersionBean) paam_version).checkDeletionForColumnPaamElementId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						paam_version.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// invokeAll forks all ten tasks and blocks until every one has completed, so the
		// superclass check below never overlaps with a running branch.
		RecursiveAction.invokeAll(actions);
		
		// The inherited check runs last, on the same entry, after all references declared in this
		// class have been added.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	

	/**
	 * Column position cache shared by all instances and subclasses, because the field is static.
	 * Integer.MAX_VALUE means that no lookup has happened yet.
	 */
	private static int parameterDefaultFarbpaletteIdIndex = Integer.MAX_VALUE;

	private int getParameterDefaultFarbpaletteIdIndex(){
		// The lookup happens only while the sentinel is present. If the key is absent, indexOf
		// yields -1, and that -1 is kept as well, so no later lookup is attempted.
		if(parameterDefaultFarbpaletteIdIndex == Integer.MAX_VALUE) {
			parameterDefaultFarbpaletteIdIndex = getObjectKeys().indexOf("parameter_default_farbpalette_id");
		}
		return parameterDefaultFarbpaletteIdIndex;
	}
	
	/**
	 * Liefert den Eintrag der Löschprüfung für die Referenz über die Spalte parameter_default_farbpalette_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterDefaultFarbpaletteId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Resolves the stored id to its object. The stored value must be a Long or null, otherwise the
	 * cast throws ClassCastException.
	 */
	protected PersistentEMPSObject getParameterDefaultFarbpaletteId() {
		int index = getParameterDefaultFarbpaletteIdIndex();
		Long id = (Long) getDataElement(index);
		// A null column yields null without calling getObject; otherwise the id is unboxed and
		// looked up. For example, a stored 42L leads to getObject(42).
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 * Stores only the id of the target object, not the object itself. Writes address the column by
	 * name, while reads address it by the cached position.
	 */
	protected void setParameterDefaultFarbpaletteId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			// Passing null clears the reference rather than storing an id.
			setDataElement("parameter_default_farbpalette_id", null);
		} else {
			setDataElement("parameter_default_farbpalette_id", newObj.getId());
		}
	}
	
	/**
	 * Position cache for parametervorlage_id, filled on first use in the same way as the other
	 * index fields.
	 */
	private static int parametervorlageIdIndex = Integer.MAX_VALUE;

	private int getParametervorlageIdIndex(){
		if(parametervorlageIdIndex == Integer.MAX_VALUE) {
			parametervorlageIdIndex = getObjectKeys().indexOf("parametervorlage_id");
		}
		return parametervorlageIdIndex;
	}
	
	/**
	 * Liefert den Eintrag der Löschprüfung für die Referenz über die Spalte parametervorlage_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParametervorlageId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Same resolution as the other reference getters: Long id to object, or null when no id is
	 * stored.
	 */
	protected PersistentEMPSObject getParametervorlageId() {
		int index = getParametervorlageIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 * Writes the target's id, or null, under parametervorlage_id.
	 */
	protected void setParametervorlageId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("parametervorlage_id", null);
		} else {
			setDataElement("parametervorlage_id", newObj.getId());
		}
	}
	
	/**
	 * Position cache for parameter_paketierungsparent_id.
	 */
	private static int parameterPaketierungsparentIdIndex = Integer.MAX_VALUE;

	private int getParameterPaketierungsparentIdIndex(){
		if(parameterPaketierungsparentIdIndex == Integer.MAX_VALUE) {
			parameterPaketierungsparentIdIndex = getObjectKeys().indexOf("parameter_paketierungsparent_id");
		}
		return parameterPaketierungsparentIdIndex;
	}
	
	/**
	 * Liefert den Eintrag der Löschprüfung für die Referenz über die Spalte parameter_paketierungsparent_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsparentId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Returns the referenced object, or null when the column holds no id.
	 */
	protected PersistentEMPSObject getParameterPaketierungsparentId() {
		int index = getParameterPaketierungsparentIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterPaketierungsparentId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("parameter_paketierungsparent_id", null);
		} else {
			setDataElement("parameter_paketierungsparent_id", newObj.getId());
		}
	}
	
	/**
	 * Position cache for the boolean column is_funktionskategorie.
	 */
	private static int isFunktionskategorieIndex = Integer.MAX_VALUE;

	private int getIsFunktionskategorieIndex(){
		if(isFunktionskategorieIndex == Integer.MAX_VALUE) {
			isFunktionskategorieIndex = getObjectKeys().indexOf("is_funktionskategorie");
		}
		return isFunktionskategorieIndex;
	}
	/**
	 * Casting the stored Object to boolean unboxes a Boolean. A null in the column therefore
	 * throws NullPointerException, and a non-Boolean value throws ClassCastException; the other
	 * boolean getters below behave the same way.
	 */
	public boolean getIsFunktionskategorie() {
		int index = getIsFunktionskategorieIndex();
		return (boolean) getDataElement(index);
	}
	/**
	 * The primitive argument is autoboxed to Boolean before it is stored, so this setter can never
	 * store null.
	 */
	public void setIsFunktionskategorie(boolean isFunktionskategorie) {
		setDataElement("is_funktionskategorie", isFunktionskategorie);
	}
	
	/**
	 * Position cache for parameter_paketierungsvorlage_id.
	 */
	private static int parameterPaketierungsvorlageIdIndex = Integer.MAX_VALUE;

	private int getParameterPaketierungsvorlageIdIndex(){
		if(parameterPaketierungsvorlageIdIndex == Integer.MAX_VALUE) {
			parameterPaketierungsvorlageIdIndex = getObjectKeys().indexOf("parameter_paketierungsvorlage_id");
		}
		return parameterPaketierungsvorlageIdIndex;
	}
	
	/**
	 * Liefert den Eintrag der Löschprüfung für die Referenz über die Spalte parameter_paketierungsvorlage_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsvorlageId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Returns the referenced object, or null when no id is stored.
	 */
	protected PersistentEMPSObject getParameterPaketierungsvorlageId() {
		int index = getParameterPaketierungsvorlageIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	protected void setParameterPaketierungsvorlageId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("parameter_paketierungsvorlage_id", null);
		} else {
			setDataElement("parameter_paketierungsvorlage_id", newObj.getId());
		}
	}
	
	/**
	 * Position cache for funktionskategorie_id; the same column is followed in reverse by the
	 * funktionskategorie_id branch of checkDeletion.
	 */
	private static int funktionskategorieIdIndex = Integer.MAX_VALUE;

	private int getFunktionskategorieIdIndex(){
		if(funktionskategorieIdIndex == Integer.MAX_VALUE) {
			funktionskategorieIdIndex = getObjectKeys().indexOf("funktionskategorie_id");
		}
		return funktionskategorieIdIndex;
	}
	
	/**
	 * Liefert den Eintrag der Löschprüfung für die Referenz über die Spalte funktionskategorie_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFunktionskategorieId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Reads the reference that other elements' deletion checks follow back to this object.
	 */
	protected PersistentEMPSObject getFunktionskategorieId() {
		int index = getFunktionskategorieIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 * Writes the target's id, or null, under funktionskategorie_id.
	 */
	protected void setFunktionskategorieId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("funktionskategorie_id", null);
		} else {
			setDataElement("funktionskategorie_id", newObj.getId());
		}
	}
	
	/**
	 * Position cache for versionsmaster_paam_baumelement_id.
	 */
	private static int versionsmasterPaamBaumelementIdIndex = Integer.MAX_VALUE;

	private int getVersionsmasterPaamBaumelementIdIndex(){
		if(versionsmasterPaamBaumelementIdIndex == Integer.MAX_VALUE) {
			versionsmasterPaamBaumelementIdIndex = getObjectKeys().indexOf("versionsmaster_paam_baumelement_id");
		}
		return versionsmasterPaamBaumelementIdIndex;
	}
	/**
	 * Returned as a plain String, unlike the reference getters above; no object lookup takes
	 * place.
	 */
	public String getVersionsmasterPaamBaumelementId() {
		int index = getVersionsmasterPaamBaumelementIdIndex();
		return (String) getDataElement(index);
	}
	public void setVersionsmasterPaamBaumelementId(String versionsmasterPaamBaumelementId) {
		setDataElement("versionsmaster_paam_baumelement_id", versionsmasterPaamBaumelementId);
	}
	
	/**
	 * Position cache for paam_versionsmanagement_typ, a string column.
	 */
	private static int paamVersionsmanagementTypIndex = Integer.MAX_VALUE;

	private int getPaamVersionsmanagementTypIndex(){
		if(paamVersionsmanagementTypIndex == Integer.MAX_VALUE) {
			paamVersionsmanagementTypIndex = getObjectKeys().indexOf("paam_versionsmanagement_typ");
		}
		return paamVersionsmanagementTypIndex;
	}
	/**
	 * Returns the raw stored string, which may be null; no check against allowed values happens
	 * here.
	 */
	public String getPaamVersionsmanagementTyp() {
		int index = getPaamVersionsmanagementTypIndex();
		return (String) getDataElement(index);
	}
	public void setPaamVersionsmanagementTyp(String paamVersionsmanagementTyp) {
		setDataElement("paam_versionsmanagement_typ", paamVersionsmanagementTyp);
	}
	
	private static int isOptionalesProduktIndex = Integer.MAX_VALUE;

	private int getIsOptionalesProduktIndex(){
		if(isOptionalesProduktIndex == Integer.MAX_VALUE) {
			isOptionalesProduktIndex = getObjectKeys().indexOf("is_optionales_produkt");
		}
		return isOptionalesProduktIndex;
	}
	/**
	 * Boolean getter with the same unboxing rule as getIsFunktionskategorie.
	 */
	public boolean getIsOptionalesProdukt() {
		int index = getIsOptionalesProduktIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsOptionalesProdukt(boolean isOptionalesProdukt) {
		setDataElement("is_optionales_produkt", isOptionalesProdukt);
	}
	
	private static int isBeistellMussProduktIndex = Integer.MAX_VALUE;

	private int getIsBeistellMussProduktIndex(){
		if(isBeistellMussProduktIndex == Integer.MAX_VALUE) {
			isBeistellMussProduktIndex = getObjectKeys().indexOf("is_beistell_muss_produkt");
		}
		return isBeistellMussProduktIndex;
	}
	/**
	 * This flag and the five after it (fremd/eigen, muss/kann) are independent columns. Nothing
	 * here keeps them mutually exclusive.
	 */
	public boolean getIsBeistellMussProdukt() {
		int index = getIsBeistellMussProduktIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsBeistellMussProdukt(boolean isBeistellMussProdukt) {
		setDataElement("is_beistell_muss_produkt", isBeistellMussProdukt);
	}
	
	private static int isFremdesMussProduktIndex = Integer.MAX_VALUE;

	private int getIsFremdesMussProduktIndex(){
		if(isFremdesMussProduktIndex == Integer.MAX_VALUE) {
			isFremdesMussProduktIndex = getObjectKeys().indexOf("is_fremdes_muss_produkt");
		}
		return isFremdesMussProduktIndex;
	}
	public boolean getIsFremdesMussProdukt() {
		int index = getIsFremdesMussProduktIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsFremdesMussProdukt(boolean isFremdesMussProdukt) {
		setDataElement("is_fremdes_muss_produkt", isFremdesMussProdukt);
	}
	
	private static int isEigenesMussProduktIndex = Integer.MAX_VALUE;

	private int getIsEigenesMussProduktIndex(){
		if(isEigenesMussProduktIndex == Integer.MAX_VALUE) {
			isEigenesMussProduktIndex = getObjectKeys().indexOf("is_eigenes_muss_produkt");
		}
		return isEigenesMussProduktIndex;
	}
	public boolean getIsEigenesMussProdukt() {
		int index = getIsEigenesMussProduktIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsEigenesMussProdukt(boolean isEigenesMussProdukt) {
		setDataElement("is_eigenes_muss_produkt", isEigenesMussProdukt);
	}
	
	private static int isBeistellKannProduktIndex = Integer.MAX_VALUE;

	private int getIsBeistellKannProduktIndex(){
		if(isBeistellKannProduktIndex == Integer.MAX_VALUE) {
			isBeistellKannProduktIndex = getObjectKeys().indexOf("is_beistell_kann_produkt");
		}
		return isBeistellKannProduktIndex;
	}
	public boolean getIsBeistellKannProdukt() {
		int index = getIsBeistellKannProduktIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsBeistellKannProdukt(boolean isBeistellKannProdukt) {
		setDataElement("is_beistell_kann_produkt", isBeistellKannProdukt);
	}
	
	private static int isFremdesKannProduktIndex = Integer.MAX_VALUE;

	private int getIsFremdesKannProduktIndex(){
		if(isFremdesKannProduktIndex == Integer.MAX_VALUE) {
			isFremdesKannProduktIndex = getObjectKeys().indexOf("is_fremdes_kann_produkt");
		}
		return isFremdesKannProduktIndex;
	}
	public boolean getIsFremdesKannProdukt() {
		int index = getIsFremdesKannProduktIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsFremdesKannProdukt(boolean isFremdesKannProdukt) {
		setDataElement("is_fremdes_kann_produkt", isFremdesKannProdukt);
	}
	
	private static int isEigenesKannProduktIndex = Integer.MAX_VALUE;

	private int getIsEigenesKannProduktIndex(){
		if(isEigenesKannProduktIndex == Integer.MAX_VALUE) {
			isEigenesKannProduktIndex = getObjectKeys().indexOf("is_eigenes_kann_produkt");
		}
		return isEigenesKannProduktIndex;
	}
	public boolean getIsEigenesKannProdukt() {
		int index = getIsEigenesKannProduktIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsEigenesKannProdukt(boolean isEigenesKannProdukt) {
		setDataElement("is_eigenes_kann_produkt", isEigenesKannProdukt);
	}
	
	/**
	 * Position cache for auto_projektierung_sortierung, a string column.
	 */
	private static int autoProjektierungSortierungIndex = Integer.MAX_VALUE;

	private int getAutoProjektierungSortierungIndex(){
		if(autoProjektierungSortierungIndex == Integer.MAX_VALUE) {
			autoProjektierungSortierungIndex = getObjectKeys().indexOf("auto_projektierung_sortierung");
		}
		return autoProjektierungSortierungIndex;
	}
	/**
	 * Returns the stored sort value as a string; ordering it is left to callers.
	 */
	public String getAutoProjektierungSortierung() {
		int index = getAutoProjektierungSortierungIndex();
		return (String) getDataElement(index);
	}
	public void setAutoProjektierungSortierung(String autoProjektierungSortierung) {
		setDataElement("auto_projektierung_sortierung", autoProjektierungSortierung);
	}
	
	private static int kurzzeichenIndex = Integer.MAX_VALUE;

	private int getKurzzeichenIndex(){
		if(kurzzeichenIndex == Integer.MAX_VALUE) {
			kurzzeichenIndex = getObjectKeys().indexOf("kurzzeichen");
		}
		return kurzzeichenIndex;
	}
	/**
	 * Overrides the inherited getKurzzeichen, so callers that go through the supertype read this
	 * class's kurzzeichen column.
	 */
	@Override
	public String getKurzzeichen() {
		int index = getKurzzeichenIndex();
		return (String) getDataElement(index);
	}
	public void setKurzzeichen(String kurzzeichen) {
		setDataElement("kurzzeichen", kurzzeichen);
	}
	
	/**
	 * Position cache for is_unterelement.
	 */
	private static int isUnterelementIndex = Integer.MAX_VALUE;

	private int getIsUnterelementIndex(){
		if(isUnterelementIndex == Integer.MAX_VALUE) {
			isUnterelementIndex = getObjectKeys().indexOf("is_unterelement");
		}
		return isUnterelementIndex;
	}
	public boolean getIsUnterelement() {
		int index = getIsUnterelementIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsUnterelement(boolean isUnterelement) {
		setDataElement("is_unterelement", isUnterelement);
	}
	
	/**
	 * Position cache for is_eigenstaendiges_elemente; the column name is used exactly as spelled
	 * in the key list.
	 */
	private static int isEigenstaendigesElementeIndex = Integer.MAX_VALUE;

	private int getIsEigenstaendigesElementeIndex(){
		if(isEigenstaendigesElementeIndex == Integer.MAX_VALUE) {
			isEigenstaendigesElementeIndex = getObjectKeys().indexOf("is_eigenstaendiges_elemente");
		}
		return isEigenstaendigesElementeIndex;
	}
	public boolean getIsEigenstaendigesElemente() {
		int index = getIsEigenstaendigesElementeIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsEigenstaendigesElemente(boolean isEigenstaendigesElemente) {
		setDataElement("is_eigenstaendiges_elemente", isEigenstaendigesElemente);
	}
	
	private static int iconIndex = Integer.MAX_VALUE;

	private int getIconIndex(){
		if(iconIndex == Integer.MAX_VALUE) {
			iconIndex = getObjectKeys().indexOf("icon");
		}
		return iconIndex;
	}
	/**
	 * Returns the stored byte array without copying it, as far as this code goes, so changes made
	 * by the caller affect the held data.
	 */
	public byte[] getIcon() {
		int index = getIconIndex();
		return (byte[])(byte[]) getDataElement(index);
	}
	/**
	 * Stores the given array reference under icon.
	 */
	public void setIcon(byte[] icon) {
		setDataElement("icon", icon);
	}
	
	private static int isTestrelevantIndex = Integer.MAX_VALUE;

	private int getIsTestrelevantIndex(){
		if(isTestrelevantIndex == Integer.MAX_VALUE) {
			isTestrelevantIndex = getObjectKeys().indexOf("is_testrelevant");
		}
		return isTestrelevantIndex;
	}
	public boolean getIsTestrelevant() {
		int index = getIsTestrelevantIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsTestrelevant(boolean isTestrelevant) {
		setDataElement("is_testrelevant", isTestrelevant);
	}
	
	/**
	 * Position cache for paam_element_typ.
	 */
	private static int paamElementTypIndex = Integer.MAX_VALUE;

	private int getPaamElementTypIndex(){
		if(paamElementTypIndex == Integer.MAX_VALUE) {
			paamElementTypIndex = getObjectKeys().indexOf("paam_element_typ");
		}
		return paamElementTypIndex;
	}
	/**
	 * Returns the element type as a raw string, or null when none is stored.
	 */
	public String getPaamElementTyp() {
		int index = getPaamElementTypIndex();
		return (String) getDataElement(index);
	}
	public void setPaamElementTyp(String paamElementTyp) {
		setDataElement("paam_element_typ", paamElementTyp);
	}
	
	private static int isSystemeinbindungErlaubtIndex = Integer.MAX_VALUE;

	private int getIsSystemeinbindungErlaubtIndex(){
		if(isSystemeinbindungErlaubtIndex == Integer.MAX_VALUE) {
			isSystemeinbindungErlaubtIndex = getObjectKeys().indexOf("is_systemeinbindung_erlaubt");
		}
		return isSystemeinbindungErlaubtIndex;
	}
	public boolean getIsSystemeinbindungErlaubt() {
		int index = getIsSystemeinbindungErlaubtIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsSystemeinbindungErlaubt(boolean isSystemeinbindungErlaubt) {
		setDataElement("is_systemeinbindung_erlaubt", isSystemeinbindungErlaubt);
	}
	
	/**
	 * Position cache for icon_key, a string column separate from the icon bytes.
	 */
	private static int iconKeyIndex = Integer.MAX_VALUE;

	private int getIconKeyIndex(){
		if(iconKeyIndex == Integer.MAX_VALUE) {
			iconKeyIndex = getObjectKeys().indexOf("icon_key");
		}
		return iconKeyIndex;
	}
	/**
	 * Returns the stored key string; this getter does not relate it to the icon bytes.
	 */
	public String getIconKey() {
		int index = getIconKeyIndex();
		return (String) getDataElement(index);
	}
	public void setIconKey(String iconKey) {
		setDataElement("icon_key", iconKey);
	}
	
	/**
	 * Position cache for gueltig_bis_offen.
	 */
	private static int gueltigBisOffenIndex = Integer.MAX_VALUE;

	private int getGueltigBisOffenIndex(){
		if(gueltigBisOffenIndex == Integer.MAX_VALUE) {
			gueltigBisOffenIndex = getObjectKeys().indexOf("gueltig_bis_offen");
		}
		return gueltigBisOffenIndex;
	}
	/**
	 * A separate boolean flag; setting it does not change the gueltig_bis column.
	 */
	public boolean getGueltigBisOffen() {
		int index = getGueltigBisOffenIndex();
		return (boolean) getDataElement(index);
	}
	public void setGueltigBisOffen(boolean gueltigBisOffen) {
		setDataElement("gueltig_bis_offen", gueltigBisOffen);
	}
	
	private static int gueltigBisIndex = Integer.MAX_VALUE;

	private int getGueltigBisIndex(){
		if(gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf("gueltig_bis");
		}
		return gueltigBisIndex;
	}
	/**
	 * The cast requires whatever setGueltigBis stored to be a DateUtil, or null.
	 */
	public DateUtil getGueltigBis() {
		int index = getGueltigBisIndex();
		return (DateUtil) getDataElement(index);
	}
	/**
	 * Accepts a java.util.Date but does not store it directly.
	 */
	public void setGueltigBis(Date gueltigBis) {
		if(gueltigBis != null) {
			// Stores the result of getOnlyDate on a DateUtil wrapping the given date, rather than
			// the Date passed in.
			setDataElement("gueltig_bis", new DateUtil(gueltigBis).getOnlyDate());
		} else {
			// null clears the column instead of being wrapped.
			setDataElement("gueltig_bis", null);
		}
	}
	
	private static int gueltigVonIndex = Integer.MAX_VALUE;

	private int getGueltigVonIndex(){
		if(gueltigVonIndex == Integer.MAX_VALUE) {
			gueltigVonIndex = getObjectKeys().indexOf("gueltig_von");
		}
		return gueltigVonIndex;
	}
	/**
	 * Reads back the value written by setGueltigVon, cast to DateUtil.
	 */
	public DateUtil getGueltigVon() {
		int index = getGueltigVonIndex();
		return (DateUtil) getDataElement(index);
	}
	/**
	 * Stores the value through getOnlyDate, like setGueltigBis, and clears the column on null.
	 */
	public void setGueltigVon(Date gueltigVon) {
		if(gueltigVon != null) {
			setDataElement("gueltig_von", new DateUtil(gueltigVon).getOnlyDate());
		} else {
			setDataElement("gueltig_von", null);
		}
	}
	
	/**
	 * Position cache for is_lizenz.
	 */
	private static int isLizenzIndex = Integer.MAX_VALUE;

	private int getIsLizenzIndex(){
		if(isLizenzIndex == Integer.MAX_VALUE) {
			isLizenzIndex = getObjectKeys().indexOf("is_lizenz");
		}
		return isLizenzIndex;
	}
	/**
	 * Unboxes the stored Boolean; a null column throws NullPointerException.
	 */
	public boolean getIsLizenz() {
		int index = getIsLizenzIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsLizenz(boolean isLizenz) {
		setDataElement("is_lizenz", isLizenz);
	}
	
	/**
	 * Position cache for ticket_referenz.
	 */
	private static int ticketReferenzIndex = Integer.MAX_VALUE;

	private int getTicketReferenzIndex(){
		if(ticketReferenzIndex == Integer.MAX_VALUE) {
			ticketReferenzIndex = getObjectKeys().indexOf("ticket_referenz");
		}
		return ticketReferenzIndex;
	}
	/**
	 * Returns the stored reference as text; it is not resolved to an object.
	 */
	public String getTicketReferenz() {
		int index = getTicketReferenzIndex();
		return (String) getDataElement(index);
	}
	public void setTicketReferenz(String ticketReferenz) {
		setDataElement("ticket_referenz", ticketReferenz);
	}
	
	/**
	 * Position cache for struktur_referenz.
	 */
	private static int strukturReferenzIndex = Integer.MAX_VALUE;

	private int getStrukturReferenzIndex(){
		if(strukturReferenzIndex == Integer.MAX_VALUE) {
			strukturReferenzIndex = getObjectKeys().indexOf("struktur_referenz");
		}
		return strukturReferenzIndex;
	}
	/**
	 * Returns the stored reference text as is.
	 */
	public String getStrukturReferenz() {
		int index = getStrukturReferenzIndex();
		return (String) getDataElement(index);
	}
	public void setStrukturReferenz(String strukturReferenz) {
		setDataElement("struktur_referenz", strukturReferenz);
	}
	
	/**
	 * Position cache for is_kategorie, a column separate from is_funktionskategorie.
	 */
	private static int isKategorieIndex = Integer.MAX_VALUE;

	private int getIsKategorieIndex(){
		if(isKategorieIndex == Integer.MAX_VALUE) {
			isKategorieIndex = getObjectKeys().indexOf("is_kategorie");
		}
		return isKategorieIndex;
	}
	/**
	 * Unboxing rule as for the other boolean getters.
	 */
	public boolean getIsKategorie() {
		int index = getIsKategorieIndex();
		return (boolean) getDataElement(index);
	}
	public void setIsKategorie(boolean isKategorie) {
		setDataElement("is_kategorie", isKategorie);
	}
	
	/**
	 * Position cache for nummer.
	 */
	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex(){
		if(nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf("nummer");
		}
		return nummerIndex;
	}
	/**
	 * The cast from Object to long unboxes only a Long; a null throws NullPointerException, and an
	 * Integer throws ClassCastException.
	 */
	public long getNummer() {
		int index = getNummerIndex();
		return (long) getDataElement(index);
	}
	/**
	 * The primitive is autoboxed to Long, which matches what getNummer expects to read back.
	 */
	public void setNummer(long nummer) {
		setDataElement("nummer", nummer);
	}
	
}
