/*
 * Maps one row of the meldung table onto an object: each column has a typed getter that reads from
 * the row's data elements by position and a setter that writes by column name. Column positions
 * are looked up once in getObjectKeys() and kept in static fields shared by every instance and
 * subclass. Reference columns store a Long id, and their getters turn it into an object through
 * getObject. checkDeletion builds a tree of DeletionCheckResultEntry objects by walking three
 * kinds of dependent rows in parallel on a ForkJoinPool, and then hands over to the superclass.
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
 * Each reference column pairs an abstract checkDeletionForColumn… hook with protected accessors,
 * so subclasses decide what deleting the referenced object means for this row.
 */
public abstract class MeldungBean extends PersistentAdmileoObject implements MeldungBeanConstants{

	/**
	 * Builds one RecursiveAction per dependent table: this same table through its meldung_id
	 * column, x_meldung_person and x_meldung_platzhalter. For each dependent, the dependent's own
	 * checkDeletionForColumnMeldungId makes a child entry under currentObjectEntry, and the walk
	 * recurses only into children that addChild accepts.
	 */
	@Override
	 public void checkDeletion(ForkJoinPool fjp, DeletionCheckResultEntry currentObjectEntry)
	 {
		// If the async job is already cancelled, the method returns at once and even the
		// superclass check is skipped.
		if(this.getAsync().isCancelled()) {
			return;
		}
    	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
    	actions.add(new RecursiveAction()
    	{
    		@Override
    		protected void compute()
    		{
    			// The lookup and walk run inside the runner returned by withoutAnyFlag(), so the
    			// whole loop runs under that flag-handler setting.
    			getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
    				// Gathers objects of the type mapped to this table through the dependency
    				// registered for its meldung_id column. Every element is later cast to
    				// MeldungBean, so the list must hold only MeldungBean instances.
    				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
    						getTypeForTable(TABLE_NAME),
    						getDependancy(getTypeForTable(TABLE_NAME), SPALTE_MELDUNG_ID).getDependencies()); 
    				for (PersistentAdmileoObject meldung: dependedObjects) {
    					// Cancellation is checked again per dependent; return leaves only this
    					// lambda, so each of the three actions stops on its own.
    					if(getAsync().isCancelled()) {
							return;
						}
    					DeletionCheckResultEntry child = ((MeldungBean)meldung).checkDeletionForColumnMeldungId(
    							currentObjectEntry);
    					// When addChild returns false, the child entry is not walked further, so
    					// that dependent's own dependents are not visited from here.
    					if (currentObjectEntry.addChild(child))
						{
							// The same pool and the child entry are passed down, so the recursion
							// nests a new set of actions under this one.
							meldung.checkDeletion(fjp, child);
						}
    				}
    			});
    		}
    	});
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same pattern as above for x_meldung_person rows linked by their meldung_id
					// column; each element must be an XMeldungPersonBean or the cast fails.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_meldung_person"), 
							getDependancy(getTypeForTable("x_meldung_person"), "meldung_id").getDependencies());
					for (PersistentAdmileoObject x_meldung_person : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						// The link-table bean decides how its meldung_id reference reacts to the
						// deletion and returns the entry for it.
						DeletionCheckResultEntry child = ((XMeldungPersonBean)x_meldung_person).checkDeletionForColumnMeldungId(
								currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_meldung_person.checkDeletion(fjp, child);
						}
					}
				});
				
			}
		});
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Third walk, over x_meldung_platzhalter rows whose meldung_id points here;
					// elements are cast to XMeldungPlatzhalterBean.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_meldung_platzhalter"), 
							getDependancy(getTypeForTable("x_meldung_platzhalter"), "meldung_id").getDependencies());
					for (PersistentAdmileoObject x_meldung_platzhalter : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XMeldungPlatzhalterBean)x_meldung_platzhalter).checkDeletionForColumnMeldungId(
								currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_meldung_platzhalter.checkDeletion(fjp, child);
						}
					}
				});
				
			}
		});
		// invokeAll forks the three actions and blocks until all have finished. Because they run
		// concurrently, currentObjectEntry.addChild can be called from several threads at once.
		RecursiveAction.invokeAll(actions);
        // The superclass check runs only after every dependent walk has returned, so its entries
        // come after the children gathered here.
        super.checkDeletion(fjp, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up. Because the field is static, the
	 * first lookup by any instance fixes it for all of them. If the key is absent, indexOf yields
	 * -1, and that value is cached as well.
	 */
	private static int aMeldeprioritaetIdIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getAMeldeprioritaetIdIndex()
	{
	// The index is computed lazily on the first call; every later call returns the cached position
	// without searching the key list. The other *Index fields below follow the same scheme.
	if (aMeldeprioritaetIdIndex ==java.lang.Integer.MAX_VALUE)
	{
		aMeldeprioritaetIdIndex = getObjectKeys().indexOf(SPALTE_A_MELDEPRIORITAET_ID);
	}
	return aMeldeprioritaetIdIndex;
	}

	/**
	 * Subclass hook that returns the deletion entry for this row when the object held in
	 * a_meldeprioritaet_id is being deleted. parent is the entry of that object.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetId(DeletionCheckResultEntry parent);

	/**
	 * Reads the stored Long id at the cached position. A null id returns null without calling
	 * getObject; otherwise the id is resolved to the referenced object.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAMeldeprioritaetId()
	{
		int index = getAMeldeprioritaetIdIndex();

		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id): null;
	}

	/**
	 * Stores only the id of newObj, or null to clear the link. Reference setters pass true as the
	 * third argument of setDataElement, whereas plain value setters pass false.
	 */
	protected void setAMeldeprioritaetId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null){
			setDataElement(SPALTE_A_MELDEPRIORITAET_ID, null, true);
		}
		else{
			setDataElement(SPALTE_A_MELDEPRIORITAET_ID, newObj.getId(), true);
		}
	}


	private static int archiviertIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getArchiviertIndex()
	{
	if (archiviertIndex ==java.lang.Integer.MAX_VALUE)
	{
		archiviertIndex = getObjectKeys().indexOf(SPALTE_ARCHIVIERT);
	}
	return archiviertIndex;
	}

	/**
	 * The stored Boolean is unboxed to a primitive, so a null element throws a
	 * NullPointerException. The same holds for every boolean getter below.
	 */
	public boolean getArchiviert()
	{
		int index = getArchiviertIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * Writes by column name rather than by cached index. The primitive is autoboxed to a Boolean
	 * before it is stored.
	 */
	public void setArchiviert(boolean archiviert)
	{
		setDataElement(SPALTE_ARCHIVIERT, archiviert, false);
	}

	private static int ausloeserIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getAusloeserIndex()
	{
	if (ausloeserIndex ==java.lang.Integer.MAX_VALUE)
	{
		ausloeserIndex = getObjectKeys().indexOf(SPALTE_AUSLOESER);
	}
	return ausloeserIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAusloeser(DeletionCheckResultEntry parent);

	/**
	 * Same id-to-object resolution as getAMeldeprioritaetId, for the ausloeser column.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getAusloeser()
	{
		int index = getAusloeserIndex();

		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id): null;
	}

	protected void setAusloeser(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null){
			setDataElement(SPALTE_AUSLOESER, null, true);
		}
		else{
			setDataElement(SPALTE_AUSLOESER, newObj.getId(), true);
		}
	}


	private static int extraObjektIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getExtraObjektIndex()
	{
	if (extraObjektIndex ==java.lang.Integer.MAX_VALUE)
	{
		extraObjektIndex = getObjectKeys().indexOf(SPALTE_EXTRA_OBJEKT);
	}
	return extraObjektIndex;
	}

	/**
	 * Returns the raw Long as stored; unlike the reference columns, it is not resolved through
	 * getObject and may be null.
	 */
	public java.lang.Long getExtraObjekt()
	{
		int index = getExtraObjektIndex();
		return (Long)getDataElement(index);
	}
	public void setExtraObjekt(java.lang.Long extraObjekt)
	{
		setDataElement(SPALTE_EXTRA_OBJEKT, extraObjekt, false);
	}

	private static int informationIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getInformationIndex()
	{
	if (informationIndex ==java.lang.Integer.MAX_VALUE)
	{
		informationIndex = getObjectKeys().indexOf(SPALTE_INFORMATION);
	}
	return informationIndex;
	}

	public boolean getInformation()
	{
		int index = getInformationIndex();
		return (Boolean)getDataElement(index);
	}
	public void setInformation(boolean information)
	{
		setDataElement(SPALTE_INFORMATION, information, false);
	}

	private static int isKommendIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getIsKommendIndex()
	{
	if (isKommendIndex ==java.lang.Integer.MAX_VALUE)
	{
		isKommendIndex = getObjectKeys().indexOf(SPALTE_IS_KOMMEND);
	}
	return isKommendIndex;
	}

	public boolean getIsKommend()
	{
		int index = getIsKommendIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsKommend(boolean isKommend)
	{
		setDataElement(SPALTE_IS_KOMMEND, isKommend, false);
	}

	private static int isObjektMeldungIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getIsObjektMeldungIndex()
	{
	if (isObjektMeldungIndex ==java.lang.Integer.MAX_VALUE)
	{
		isObjektMeldungIndex = getObjectKeys().indexOf(SPALTE_IS_OBJEKT_MELDUNG);
	}
	return isObjektMeldungIndex;
	}

	public boolean getIsObjektMeldung()
	{
		int index = getIsObjektMeldungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setIsObjektMeldung(boolean isObjektMeldung)
	{
		setDataElement(SPALTE_IS_OBJEKT_MELDUNG, isObjektMeldung, false);
	}

	private static int letzerStatuswechselIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getLetzerStatuswechselIndex()
	{
	if (letzerStatuswechselIndex ==java.lang.Integer.MAX_VALUE)
	{
		letzerStatuswechselIndex = getObjectKeys().indexOf(SPALTE_LETZER_STATUSWECHSEL);
	}
	return letzerStatuswechselIndex;
	}

	/**
	 * Reads cast the element to DateUtil, while the setter stores the java.util.Date it is given
	 * as is.
	 */
	public de.belnevex.base.util.DateUtil getLetzerStatuswechsel()
	{
		int index = getLetzerStatuswechselIndex();
		return (DateUtil)getDataElement(index);
	}
	public void setLetzerStatuswechsel(java.util.Date letzerStatuswechsel)
	{
		setDataElement(SPALTE_LETZER_STATUSWECHSEL, letzerStatuswechsel, false);
	}

	private static int meldeaktionIdIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getMeldeaktionIdIndex()
	{
	if (meldeaktionIdIndex ==java.lang.Integer.MAX_VALUE)
	{
		meldeaktionIdIndex = getObjectKeys().indexOf(SPALTE_MELDEAKTION_ID);
	}
	return meldeaktionIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldeaktionId(DeletionCheckResultEntry parent);

	/**
	 * Resolves the meldeaktion_id reference. A null column yields null; otherwise the object comes
	 * from getObject.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMeldeaktionId()
	{
		int index = getMeldeaktionIdIndex();

		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id): null;
	}

	protected void setMeldeaktionId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null){
			setDataElement(SPALTE_MELDEAKTION_ID, null, true);
		}
		else{
			setDataElement(SPALTE_MELDEAKTION_ID, newObj.getId(), true);
		}
	}


	private static int meldestatusIdIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getMeldestatusIdIndex()
	{
	if (meldestatusIdIndex ==java.lang.Integer.MAX_VALUE)
	{
		meldestatusIdIndex = getObjectKeys().indexOf(SPALTE_MELDESTATUS_ID);
	}
	return meldestatusIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldestatusId(DeletionCheckResultEntry parent);

	/**
	 * Resolves the meldestatus_id reference in the same way as the other reference getters.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMeldestatusId()
	{
		int index = getMeldestatusIdIndex();

		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id): null;
	}

	protected void setMeldestatusId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null){
			setDataElement(SPALTE_MELDESTATUS_ID, null, true);
		}
		else{
			setDataElement(SPALTE_MELDESTATUS_ID, newObj.getId(), true);
		}
	}


	private static int meldetypIdIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getMeldetypIdIndex()
	{
	if (meldetypIdIndex ==java.lang.Integer.MAX_VALUE)
	{
		meldetypIdIndex = getObjectKeys().indexOf(SPALTE_MELDETYP_ID);
	}
	return meldetypIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldetypId(DeletionCheckResultEntry parent);

	/**
	 * Resolves the meldetyp_id reference; null when the column holds no id.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMeldetypId()
	{
		int index = getMeldetypIdIndex();

		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id): null;
	}

	protected void setMeldetypId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null){
			setDataElement(SPALTE_MELDETYP_ID, null, true);
		}
		else{
			setDataElement(SPALTE_MELDETYP_ID, newObj.getId(), true);
		}
	}


	private static int meldungIdIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getMeldungIdIndex()
	{
	if (meldungIdIndex ==java.lang.Integer.MAX_VALUE)
	{
		meldungIdIndex = getObjectKeys().indexOf(SPALTE_MELDUNG_ID);
	}
	return meldungIdIndex;
	}

	/**
	 * This hook is the one checkDeletion calls on each dependent meldung row, with the entry of
	 * the row being checked as parent.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnMeldungId(DeletionCheckResultEntry parent);

	/**
	 * Follows this row's meldung_id link to another object. checkDeletion walks the reverse
	 * direction of this column.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMeldungId()
	{
		int index = getMeldungIdIndex();

		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id): null;
	}

	/**
	 * Passing null clears the self-link; otherwise only the id of newObj is written.
	 */
	protected void setMeldungId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null){
			setDataElement(SPALTE_MELDUNG_ID, null, true);
		}
		else{
			setDataElement(SPALTE_MELDUNG_ID, newObj.getId(), true);
		}
	}


	private static int meldungsdatentypIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getMeldungsdatentypIndex()
	{
	if (meldungsdatentypIndex ==java.lang.Integer.MAX_VALUE)
	{
		meldungsdatentypIndex = getObjectKeys().indexOf(SPALTE_MELDUNGSDATENTYP);
	}
	return meldungsdatentypIndex;
	}

	/**
	 * Returns the stored String unchanged; it may be null.
	 */
	public java.lang.String getMeldungsdatentyp()
	{
		int index = getMeldungsdatentypIndex();
		return (String)getDataElement(index);
	}
	public void setMeldungsdatentyp(java.lang.String meldungsdatentyp)
	{
		setDataElement(SPALTE_MELDUNGSDATENTYP, meldungsdatentyp, false);
	}

	private static int quelleIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getQuelleIndex()
	{
	if (quelleIndex ==java.lang.Integer.MAX_VALUE)
	{
		quelleIndex = getObjectKeys().indexOf(SPALTE_QUELLE);
	}
	return quelleIndex;
	}

	/**
	 * The quelle column is a plain Long value, not resolved to an object.
	 */
	public java.lang.Long getQuelle()
	{
		int index = getQuelleIndex();
		return (Long)getDataElement(index);
	}
	public void setQuelle(java.lang.Long quelle)
	{
		setDataElement(SPALTE_QUELLE, quelle, false);
	}

	private static int sammelmeldungIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getSammelmeldungIndex()
	{
	if (sammelmeldungIndex ==java.lang.Integer.MAX_VALUE)
	{
		sammelmeldungIndex = getObjectKeys().indexOf(SPALTE_SAMMELMELDUNG);
	}
	return sammelmeldungIndex;
	}

	public boolean getSammelmeldung()
	{
		int index = getSammelmeldungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setSammelmeldung(boolean sammelmeldung)
	{
		setDataElement(SPALTE_SAMMELMELDUNG, sammelmeldung, false);
	}

	private static int texteIdIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getTexteIdIndex()
	{
	if (texteIdIndex ==java.lang.Integer.MAX_VALUE)
	{
		texteIdIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID);
	}
	return texteIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteId(DeletionCheckResultEntry parent);

	/**
	 * Resolves texte_id to its object, or returns null when no id is set.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getTexteId()
	{
		int index = getTexteIdIndex();

		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id): null;
	}

	protected void setTexteId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null){
			setDataElement(SPALTE_TEXTE_ID, null, true);
		}
		else{
			setDataElement(SPALTE_TEXTE_ID, newObj.getId(), true);
		}
	}


	private static int texteIdBetreffIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getTexteIdBetreffIndex()
	{
	if (texteIdBetreffIndex ==java.lang.Integer.MAX_VALUE)
	{
		texteIdBetreffIndex = getObjectKeys().indexOf(SPALTE_TEXTE_ID_BETREFF);
	}
	return texteIdBetreffIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(DeletionCheckResultEntry parent);

	/**
	 * Resolves texte_id_betreff. This is a second reference column alongside texte_id, with its
	 * own cached index and deletion hook.
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getTexteIdBetreff()
	{
		int index = getTexteIdBetreffIndex();

		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id): null;
	}

	protected void setTexteIdBetreff(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null){
			setDataElement(SPALTE_TEXTE_ID_BETREFF, null, true);
		}
		else{
			setDataElement(SPALTE_TEXTE_ID_BETREFF, newObj.getId(), true);
		}
	}


	private static int wartetAufSammelmeldungIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getWartetAufSammelmeldungIndex()
	{
	if (wartetAufSammelmeldungIndex ==java.lang.Integer.MAX_VALUE)
	{
		wartetAufSammelmeldungIndex = getObjectKeys().indexOf(SPALTE_WARTET_AUF_SAMMELMELDUNG);
	}
	return wartetAufSammelmeldungIndex;
	}

	public boolean getWartetAufSammelmeldung()
	{
		int index = getWartetAufSammelmeldungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setWartetAufSammelmeldung(boolean wartetAufSammelmeldung)
	{
		setDataElement(SPALTE_WARTET_AUF_SAMMELMELDUNG, wartetAufSammelmeldung, false);
	}

	private static int wertDoubleIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getWertDoubleIndex()
	{
	if (wertDoubleIndex ==java.lang.Integer.MAX_VALUE)
	{
		wertDoubleIndex = getObjectKeys().indexOf(SPALTE_WERT_DOUBLE);
	}
	return wertDoubleIndex;
	}

	/**
	 * A nullable Double, returned as stored.
	 */
	public java.lang.Double getWertDouble()
	{
		int index = getWertDoubleIndex();
		return (Double)getDataElement(index);
	}
	public void setWertDouble(java.lang.Double wertDouble)
	{
		setDataElement(SPALTE_WERT_DOUBLE, wertDouble, false);
	}

	private static int wertInt2Index = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getWertInt2Index()
	{
	if (wertInt2Index ==java.lang.Integer.MAX_VALUE)
	{
		wertInt2Index = getObjectKeys().indexOf(SPALTE_WERT_INT_2);
	}
	return wertInt2Index;
	}

	/**
	 * Boxed Integer, so an empty column comes back as null instead of throwing.
	 */
	public java.lang.Integer getWertInt2()
	{
		int index = getWertInt2Index();
		return (Integer)getDataElement(index);
	}
	public void setWertInt2(java.lang.Integer wertInt2)
	{
		setDataElement(SPALTE_WERT_INT_2, wertInt2, false);
	}

	private static int wertZeitstempelIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getWertZeitstempelIndex()
	{
	if (wertZeitstempelIndex ==java.lang.Integer.MAX_VALUE)
	{
		wertZeitstempelIndex = getObjectKeys().indexOf(SPALTE_WERT_ZEITSTEMPEL);
	}
	return wertZeitstempelIndex;
	}

	public de.belnevex.base.util.DateUtil getWertZeitstempel()
	{
		int index = getWertZeitstempelIndex();
		return (DateUtil)getDataElement(index);
	}
	public void setWertZeitstempel(java.util.Date wertZeitstempel)
	{
		setDataElement(SPALTE_WERT_ZEITSTEMPEL, wertZeitstempel, false);
	}

	private static int zeitstempelIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getZeitstempelIndex()
	{
	if (zeitstempelIndex ==java.lang.Integer.MAX_VALUE)
	{
		zeitstempelIndex = getObjectKeys().indexOf(SPALTE_ZEITSTEMPEL);
	}
	return zeitstempelIndex;
	}

	/**
	 * Like the other timestamp getters, this casts the stored element to DateUtil.
	 */
	public de.belnevex.base.util.DateUtil getZeitstempel()
	{
		int index = getZeitstempelIndex();
		return (DateUtil)getDataElement(index);
	}
	public void setZeitstempel(java.util.Date zeitstempel)
	{
		setDataElement(SPALTE_ZEITSTEMPEL, zeitstempel, false);
	}

	private static int zuordnungIndex = java.lang.Integer.MAX_VALUE;
	@SuppressWarnings("unused")
	private int getZuordnungIndex()
	{
	if (zuordnungIndex ==java.lang.Integer.MAX_VALUE)
	{
		zuordnungIndex = getObjectKeys().indexOf(SPALTE_ZUORDNUNG);
	}
	return zuordnungIndex;
	}

	/**
	 * Unboxes to a primitive long, so a null zuordnung element throws a NullPointerException.
	 */
	public long getZuordnung()
	{
		int index = getZuordnungIndex();
		return (Long)getDataElement(index);
	}
	/**
	 * The long is autoboxed to a Long and written by column name.
	 */
	public void setZuordnung(long zuordnung)
	{
		setDataElement(SPALTE_ZUORDNUNG, zuordnung, false);
	}
}
