package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * represents one row in the database model for the table oberflaechenelement
 * each column is represented by a variable and a set-/ gettermethod.
 * <p>
 * Repräsentiert ein Oberflächenelement
 * 
 */
public abstract class OberflaechenelementBean
		extends PersistentAdmileoObject implements OberflaechenelementBeanConstants {
/**
 * Collects every row that points at this element through a foreign key and records it as a child
 * in the deletion check tree. Each referencing table gets its own task so the four lookups run in
 * parallel; this object's own check in the superclass runs only after all of them finish.
 */
@Override
public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
	// A cancelled check stops before any task is built, so a cancelled run adds no children at
	// this level.
	if(getAsync().isCancelled()) return;
	List<RecursiveAction> actions = new ArrayList<>();
	actions.add(new RecursiveAction() {
		@Override
		protected void compute() {
			// The lookup runs with every object store flag switched off, so the dependants are
			// found whatever flags the caller has set. Each task sets this up for itself because
			// the tasks may run on other pool threads.
			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				// get all Entries of 'oberflaechenelement' with FK to 'oberflaechenelement_id'
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("oberflaechenelement"), getDependancy(getTypeForTable("oberflaechenelement"), "oberflaechenelement_id").getDependencies());
				// This table references itself, so each child element is checked recursively and
				// the nested elements under it are walked to any depth.
				for(PersistentAdmileoObject oberflaechenelement : dependedObjects) {
					// Cancellation is checked before each dependant, so a large list stops early
					// and leaves the children found so far in the tree.
					if(getAsync().isCancelled()) break;
					DeletionCheckResultEntry child = null; 
					// process each entry
					child = ((OberflaechenelementBean) oberflaechenelement).checkDeletionForColumnOberflaechenelementId(currentObjectEntry);
					// A child is only walked further when addChild accepts it. This keeps an entry
					// that is already in the tree from being walked twice and stops a loop when
					// the references form a cycle.
					if(currentObjectEntry.addChild(child)) {
						oberflaechenelement.checkDeletion(forkJoinPool, child);
					}
				}
			});
		}
	});
	// Rows in x_oberflaechenelement_xmlexport that reference this element through
	// oberflaechenelement_id.
	actions.add(new RecursiveAction() {
		@Override
		protected void compute() {
			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				// get all Entries of 'x_oberflaechenelement_xmlexport' with FK to 'oberflaechenelement_id'
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_oberflaechenelement_xmlexport"), getDependancy(getTypeForTable("x_oberflaechenelement_xmlexport"), "oberflaechenelement_id").getDependencies());
				for(PersistentAdmileoObject x_oberflaechenelement_xmlexport : dependedObjects) {
					if(getAsync().isCancelled()) break;
					DeletionCheckResultEntry child = null; 
					// process each entry
					child = ((XOberflaechenelementXmlexportBean) x_oberflaechenelement_xmlexport).checkDeletionForColumnOberflaechenelementId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_oberflaechenelement_xmlexport.checkDeletion(forkJoinPool, child);
					}
				}
			});
		}
	});
	// Rows in x_person_oberflaechenelement that reference this element through
	// oberflaechenelement_id.
	actions.add(new RecursiveAction() {
		@Override
		protected void compute() {
			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				// get all Entries of 'x_person_oberflaechenelement' with FK to 'oberflaechenelement_id'
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_person_oberflaechenelement"), getDependancy(getTypeForTable("x_person_oberflaechenelement"), "oberflaechenelement_id").getDependencies());
				for(PersistentAdmileoObject x_person_oberflaechenelement : dependedObjects) {
					if(getAsync().isCancelled()) break;
					DeletionCheckResultEntry child = null; 
					// process each entry
					child = ((XPersonOberflaechenelementBean) x_person_oberflaechenelement).checkDeletionForColumnOberflaechenelementId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_person_oberflaechenelement.checkDeletion(forkJoinPool, child);
					}
				}
			});
		}
	});
	// Rows in x_systemrolle_oberflaechenelement that reference this element through
	// oberflaechenelement_id.
	actions.add(new RecursiveAction() {
		@Override
		protected void compute() {
			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				// get all Entries of 'x_systemrolle_oberflaechenelement' with FK to 'oberflaechenelement_id'
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_systemrolle_oberflaechenelement"), getDependancy(getTypeForTable("x_systemrolle_oberflaechenelement"), "oberflaechenelement_id").getDependencies());
				for(PersistentAdmileoObject x_systemrolle_oberflaechenelement : dependedObjects) {
					if(getAsync().isCancelled()) break;
					DeletionCheckResultEntry child = null; 
					// process each entry
					child = ((XSystemrolleOberflaechenelementBean) x_systemrolle_oberflaechenelement).checkDeletionForColumnOberflaechenelementId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_systemrolle_oberflaechenelement.checkDeletion(forkJoinPool, child);
					}
				}
			});
		}
	});
	// Blocks until all four tasks are done, so the children are complete before the superclass
	// adds its own result. The recursive calls made inside the tasks take the same pool.
	RecursiveAction.invokeAll(actions);
	super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * The position of the column among the object keys, cached for the whole class.
	 * Integer.MAX_VALUE means it has not been looked up yet. The same pattern holds for every
	 * index field below. If the key is missing, indexOf returns -1 and that value is cached.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		// The lookup is not synchronized. Two threads may both run it, but each writes the same
		// index, so the race only costs a repeated lookup.
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Returns the property beschreibung
	 *
	 * @return the property
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Sets the property beschreibung
	 *
	 * @param beschreibung the new value
	 */
	public void setBeschreibung(String beschreibung) {
		// Plain value columns are written with false as the last argument. Only the foreign key
		// setter below passes true.
		setDataElement("beschreibung", beschreibung, false);
	}
	private static int eindeutigerNameIndex = Integer.MAX_VALUE;
	private int getEindeutigerNameIndex() {
		if(eindeutigerNameIndex == Integer.MAX_VALUE) {
			eindeutigerNameIndex = getObjectKeys().indexOf("eindeutiger_name");
		}
		return eindeutigerNameIndex;
	}

	/**
	 * Returns the property eindeutigerName
	 *
	 * @return the property
	 */
	public String getEindeutigerName() {
		int index = getEindeutigerNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Sets the property eindeutigerName
	 *
	 * @param eindeutigerName the new value
	 */
	public void setEindeutigerName(String eindeutigerName) {
		setDataElement("eindeutiger_name", eindeutigerName, false);
	}
	private static int globalesMaximalRechtIndex = Integer.MAX_VALUE;
	private int getGlobalesMaximalRechtIndex() {
		if(globalesMaximalRechtIndex == Integer.MAX_VALUE) {
			globalesMaximalRechtIndex = getObjectKeys().indexOf("globales_maximal_recht");
		}
		return globalesMaximalRechtIndex;
	}

	/**
	 * Returns the property globalesMaximalRecht
	 *
	 * @return the property
	 */
	public int getGlobalesMaximalRecht() {
		int index = getGlobalesMaximalRechtIndex();
		// The result is unboxed, so a null in this column throws a NullPointerException instead of
		// returning 0.
		return (Integer) getDataElement(index);
	}

	/**
	 * Sets the property globalesMaximalRecht
	 *
	 * @param globalesMaximalRecht the new value
	 */
	public void setGlobalesMaximalRecht(int globalesMaximalRecht) {
		setDataElement("globales_maximal_recht", globalesMaximalRecht, false);
	}
	private static int isAemVerantwortlicherelementIndex = Integer.MAX_VALUE;
	private int getIsAemVerantwortlicherelementIndex() {
		if(isAemVerantwortlicherelementIndex == Integer.MAX_VALUE) {
			isAemVerantwortlicherelementIndex = getObjectKeys().indexOf("is_aem_verantwortlicherelement");
		}
		return isAemVerantwortlicherelementIndex;
	}

	/**
	 * Returns the property isAemVerantwortlicherelement
	 *
	 * @return the property
	 */
	public boolean getIsAemVerantwortlicherelement() {
		int index = getIsAemVerantwortlicherelementIndex();
		// The result is unboxed, so a null in this column throws a NullPointerException instead of
		// returning false. The other boolean getters below work the same way.
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isAemVerantwortlicherelement
	 *
	 * @param isAemVerantwortlicherelement the new value
	 */
	public void setIsAemVerantwortlicherelement(boolean isAemVerantwortlicherelement) {
		setDataElement("is_aem_verantwortlicherelement", isAemVerantwortlicherelement, false);
	}
	private static int isAnmIndex = Integer.MAX_VALUE;
	private int getIsAnmIndex() {
		if(isAnmIndex == Integer.MAX_VALUE) {
			isAnmIndex = getObjectKeys().indexOf("is_anm");
		}
		return isAnmIndex;
	}

	/**
	 * Returns the property isAnm
	 *
	 * @return the property
	 */
	public boolean getIsAnm() {
		int index = getIsAnmIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isAnm
	 *
	 * @param isAnm the new value
	 */
	public void setIsAnm(boolean isAnm) {
		setDataElement("is_anm", isAnm, false);
	}
	private static int isApvElementIndex = Integer.MAX_VALUE;
	private int getIsApvElementIndex() {
		if(isApvElementIndex == Integer.MAX_VALUE) {
			isApvElementIndex = getObjectKeys().indexOf("is_apv_element");
		}
		return isApvElementIndex;
	}

	/**
	 * Returns the property isApvElement
	 *
	 * @return the property
	 */
	public boolean getIsApvElement() {
		int index = getIsApvElementIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isApvElement
	 *
	 * @param isApvElement the new value
	 */
	public void setIsApvElement(boolean isApvElement) {
		setDataElement("is_apv_element", isApvElement, false);
	}
	private static int isAvmIndex = Integer.MAX_VALUE;
	private int getIsAvmIndex() {
		if(isAvmIndex == Integer.MAX_VALUE) {
			isAvmIndex = getObjectKeys().indexOf("is_avm");
		}
		return isAvmIndex;
	}

	/**
	 * Returns the property isAvm
	 *
	 * @return the property
	 */
	public boolean getIsAvm() {
		int index = getIsAvmIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isAvm
	 *
	 * @param isAvm the new value
	 */
	public void setIsAvm(boolean isAvm) {
		setDataElement("is_avm", isAvm, false);
	}
	private static int isBucherelementIndex = Integer.MAX_VALUE;
	private int getIsBucherelementIndex() {
		if(isBucherelementIndex == Integer.MAX_VALUE) {
			isBucherelementIndex = getObjectKeys().indexOf("is_bucherelement");
		}
		return isBucherelementIndex;
	}

	/**
	 * Returns the property isBucherelement
	 *
	 * @return the property
	 */
	public boolean getIsBucherelement() {
		int index = getIsBucherelementIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isBucherelement
	 *
	 * @param isBucherelement the new value
	 */
	public void setIsBucherelement(boolean isBucherelement) {
		setDataElement("is_bucherelement", isBucherelement, false);
	}
	private static int isFlmAllgemeinesPersoenlichesrechtelementIndex = Integer.MAX_VALUE;
	private int getIsFlmAllgemeinesPersoenlichesrechtelementIndex() {
		if(isFlmAllgemeinesPersoenlichesrechtelementIndex == Integer.MAX_VALUE) {
			isFlmAllgemeinesPersoenlichesrechtelementIndex = getObjectKeys().indexOf("is_flm_allgemeines_persoenlichesrechtelement");
		}
		return isFlmAllgemeinesPersoenlichesrechtelementIndex;
	}

	/**
	 * Returns the property isFlmAllgemeinesPersoenlichesrechtelement
	 *
	 * @return the property
	 */
	public boolean getIsFlmAllgemeinesPersoenlichesrechtelement() {
		int index = getIsFlmAllgemeinesPersoenlichesrechtelementIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isFlmAllgemeinesPersoenlichesrechtelement
	 *
	 * @param isFlmAllgemeinesPersoenlichesrechtelement the new value
	 */
	public void setIsFlmAllgemeinesPersoenlichesrechtelement(boolean isFlmAllgemeinesPersoenlichesrechtelement) {
		setDataElement("is_flm_allgemeines_persoenlichesrechtelement", isFlmAllgemeinesPersoenlichesrechtelement, false);
	}
	private static int isFlmPersoenlichesrechtelementIndex = Integer.MAX_VALUE;
	private int getIsFlmPersoenlichesrechtelementIndex() {
		if(isFlmPersoenlichesrechtelementIndex == Integer.MAX_VALUE) {
			isFlmPersoenlichesrechtelementIndex = getObjectKeys().indexOf("is_flm_persoenlichesrechtelement");
		}
		return isFlmPersoenlichesrechtelementIndex;
	}

	/**
	 * Returns the property isFlmPersoenlichesrechtelement
	 *
	 * @return the property
	 */
	public boolean getIsFlmPersoenlichesrechtelement() {
		int index = getIsFlmPersoenlichesrechtelementIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isFlmPersoenlichesrechtelement
	 *
	 * @param isFlmPersoenlichesrechtelement the new value
	 */
	public void setIsFlmPersoenlichesrechtelement(boolean isFlmPersoenlichesrechtelement) {
		setDataElement("is_flm_persoenlichesrechtelement", isFlmPersoenlichesrechtelement, false);
	}
	private static int isOgmIndex = Integer.MAX_VALUE;
	private int getIsOgmIndex() {
		if(isOgmIndex == Integer.MAX_VALUE) {
			isOgmIndex = getObjectKeys().indexOf("is_ogm");
		}
		return isOgmIndex;
	}

	/**
	 * Returns the property isOgm
	 *
	 * @return the property
	 */
	public boolean getIsOgm() {
		int index = getIsOgmIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isOgm
	 *
	 * @param isOgm the new value
	 */
	public void setIsOgm(boolean isOgm) {
		setDataElement("is_ogm", isOgm, false);
	}
	private static int isOgmPjmIndex = Integer.MAX_VALUE;
	private int getIsOgmPjmIndex() {
		if(isOgmPjmIndex == Integer.MAX_VALUE) {
			isOgmPjmIndex = getObjectKeys().indexOf("is_ogm_pjm");
		}
		return isOgmPjmIndex;
	}

	/**
	 * Returns the property isOgmPjm
	 *
	 * @return the property
	 */
	public boolean getIsOgmPjm() {
		int index = getIsOgmPjmIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isOgmPjm
	 *
	 * @param isOgmPjm the new value
	 */
	public void setIsOgmPjm(boolean isOgmPjm) {
		setDataElement("is_ogm_pjm", isOgmPjm, false);
	}
	private static int isPersoenlichesRechteelementIndex = Integer.MAX_VALUE;
	private int getIsPersoenlichesRechteelementIndex() {
		if(isPersoenlichesRechteelementIndex == Integer.MAX_VALUE) {
			isPersoenlichesRechteelementIndex = getObjectKeys().indexOf("is_persoenliches_rechteelement");
		}
		return isPersoenlichesRechteelementIndex;
	}

	/**
	 * Returns the property isPersoenlichesRechteelement
	 *
	 * @return the property
	 */
	public boolean getIsPersoenlichesRechteelement() {
		int index = getIsPersoenlichesRechteelementIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isPersoenlichesRechteelement
	 *
	 * @param isPersoenlichesRechteelement the new value
	 */
	public void setIsPersoenlichesRechteelement(boolean isPersoenlichesRechteelement) {
		setDataElement("is_persoenliches_rechteelement", isPersoenlichesRechteelement, false);
	}
	private static int isPersonenrechtelementIndex = Integer.MAX_VALUE;
	private int getIsPersonenrechtelementIndex() {
		if(isPersonenrechtelementIndex == Integer.MAX_VALUE) {
			isPersonenrechtelementIndex = getObjectKeys().indexOf("is_personenrechtelement");
		}
		return isPersonenrechtelementIndex;
	}

	/**
	 * Returns the property isPersonenrechtelement
	 *
	 * @return the property
	 */
	public boolean getIsPersonenrechtelement() {
		int index = getIsPersonenrechtelementIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isPersonenrechtelement
	 *
	 * @param isPersonenrechtelement the new value
	 */
	public void setIsPersonenrechtelement(boolean isPersonenrechtelement) {
		setDataElement("is_personenrechtelement", isPersonenrechtelement, false);
	}
	private static int isPjmIndex = Integer.MAX_VALUE;
	private int getIsPjmIndex() {
		if(isPjmIndex == Integer.MAX_VALUE) {
			isPjmIndex = getObjectKeys().indexOf("is_pjm");
		}
		return isPjmIndex;
	}

	/**
	 * Returns the property isPjm
	 *
	 * @return the property
	 */
	public boolean getIsPjm() {
		int index = getIsPjmIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isPjm
	 *
	 * @param isPjm the new value
	 */
	public void setIsPjm(boolean isPjm) {
		setDataElement("is_pjm", isPjm, false);
	}
	private static int isPrmIndex = Integer.MAX_VALUE;
	private int getIsPrmIndex() {
		if(isPrmIndex == Integer.MAX_VALUE) {
			isPrmIndex = getObjectKeys().indexOf("is_prm");
		}
		return isPrmIndex;
	}

	/**
	 * Returns the property isPrm
	 *
	 * @return the property
	 */
	public boolean getIsPrm() {
		int index = getIsPrmIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isPrm
	 *
	 * @param isPrm the new value
	 */
	public void setIsPrm(boolean isPrm) {
		setDataElement("is_prm", isPrm, false);
	}
	private static int isStrukturrechtelementIndex = Integer.MAX_VALUE;
	private int getIsStrukturrechtelementIndex() {
		if(isStrukturrechtelementIndex == Integer.MAX_VALUE) {
			isStrukturrechtelementIndex = getObjectKeys().indexOf("is_strukturrechtelement");
		}
		return isStrukturrechtelementIndex;
	}

	/**
	 * Returns the property isStrukturrechtelement
	 *
	 * @return the property
	 */
	public boolean getIsStrukturrechtelement() {
		int index = getIsStrukturrechtelementIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isStrukturrechtelement
	 *
	 * @param isStrukturrechtelement the new value
	 */
	public void setIsStrukturrechtelement(boolean isStrukturrechtelement) {
		setDataElement("is_strukturrechtelement", isStrukturrechtelement, false);
	}
	private static int isSystemabbildelementIndex = Integer.MAX_VALUE;
	private int getIsSystemabbildelementIndex() {
		if(isSystemabbildelementIndex == Integer.MAX_VALUE) {
			isSystemabbildelementIndex = getObjectKeys().indexOf("is_systemabbildelement");
		}
		return isSystemabbildelementIndex;
	}

	/**
	 * Returns the property isSystemabbildelement
	 *
	 * @return the property
	 */
	public boolean getIsSystemabbildelement() {
		int index = getIsSystemabbildelementIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Sets the property isSystemabbildelement
	 *
	 * @param isSystemabbildelement the new value
	 */
	public void setIsSystemabbildelement(boolean isSystemabbildelement) {
		setDataElement("is_systemabbildelement", isSystemabbildelement, false);
	}
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	/**
	 * Returns the property name
	 *
	 * @return the property
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Sets the property name
	 *
	 * @param name the new value
	 */
	public void setName(String name) {
		setDataElement("name", name, false);
	}
	private static int oberflaechenelementIdIndex = Integer.MAX_VALUE;
	private int getOberflaechenelementIdIndex() {
		if(oberflaechenelementIdIndex == Integer.MAX_VALUE) {
			oberflaechenelementIdIndex = getObjectKeys().indexOf("oberflaechenelement_id");
		}
		return oberflaechenelementIdIndex;
	}

	/**
	 * Checks the deletion of this object as a dependant of the oberflaechenelement
	 * referenced by the column oberflaechenelement_id.
	 *
	 * @return the resulting entry
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOberflaechenelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns the object referenced by oberflaechenelement_id, or null if none is set.
	 *
	 * @return the referenced object
	 */
	protected PersistentEMPSObject getOberflaechenelementId() {
		int index = getOberflaechenelementIdIndex();
		// The column holds only the id, which is resolved to an object on each call. A null id
		// returns null without a lookup.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Sets the reference oberflaechenelement_id; null clears it.
	 *
	 * @param newObj the referenced object
	 */
	protected void setOberflaechenelementId(PersistentEMPSObject newObj) {
		// Passing null stores null in the column, which clears the reference instead of failing.
		if (newObj == null) {
			setDataElement("oberflaechenelement_id", null, true);
		} else {
			// The object itself is not stored, only its id, so a later read looks it up again
			// through getObject.
			setDataElement("oberflaechenelement_id", newObj.getId(), true);
		}
	}
	private static int punkteIndex = Integer.MAX_VALUE;
	private int getPunkteIndex() {
		if(punkteIndex == Integer.MAX_VALUE) {
			punkteIndex = getObjectKeys().indexOf("punkte");
		}
		return punkteIndex;
	}

	/**
	 * Returns the property punkte
	 *
	 * @return the property
	 */
	public long getPunkte() {
		int index = getPunkteIndex();
		// The result is unboxed, so a null in punkte throws a NullPointerException.
		return (Long) getDataElement(index);
	}

	/**
	 * Sets the property punkte
	 *
	 * @param punkte the new value
	 */
	public void setPunkte(long punkte) {
		setDataElement("punkte", punkte, false);
	}
}
