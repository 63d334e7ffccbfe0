/*
 * Abstract base bean for rows of the persoenlicher_ordnungsknoten table. Each column gets a typed
 * getter and setter that read and write a generic per-object data-element store: getters go by a
 * column index that is looked up once and cached, and setters go by column name. checkDeletion
 * walks the rows of two dependent tables in parallel ForkJoin actions, adds one child entry per
 * dependant to the caller's result tree, and recurses into it. The checks for the three reference
 * columns are left abstract for subclasses.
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
 * Implementing the constants interface makes TABLE_NAME and the SPALTE_ names usable here
 * unqualified, although the accessors below use their own string literals, so both must change
 * together.
 */
abstract public class PersoenlicherOrdnungsknotenBean extends PersistentAdmileoObject  implements PersoenlicherOrdnungsknotenBeanConstants {
    
	/**
	 * Fills currentObjectEntry with one child per row that depends on this node:
	 * ordnungsknotenwertebereich rows through their rechenknoten_id column, and
	 * x_persoenlicher_ordnungsknoten_person rows through persoenlicher_ordnungsknoten_id. The
	 * dependant builds each child itself, through its column-specific check, with
	 * currentObjectEntry as the parent. The pool is only passed down to the recursive calls.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// On cancellation nothing is added and super.checkDeletion is skipped as well.
		if (getAsync().isCancelled()) return;
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The cast on the next lines assumes that the list for this table holds
					// OrdnungsknotenwertebereichBean instances, and otherwise fails with
					// ClassCastException.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("ordnungsknotenwertebereich"), getDependancy(getTypeForTable("ordnungsknotenwertebereich"), "rechenknoten_id").getDependencies());
					for (PersistentAdmileoObject ordnungsknotenwertebereich: dependedObjects) {
						// This return leaves only the lambda, so it skips the rest of this table
						// while the other action runs on until its own check.
						if (getAsync().isCancelled()) return;
						de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.OrdnungsknotenwertebereichBean)ordnungsknotenwertebereich).checkDeletionForColumnRechenknotenId(currentObjectEntry);
						// The dependant's own dependants are walked only when addChild returns
						// true, so a refused child ends that branch.
						if (currentObjectEntry.addChild(child)) ordnungsknotenwertebereich.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_persoenlicher_ordnungsknoten_person"), getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_person"), "persoenlicher_ordnungsknoten_id").getDependencies());
					for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_person: dependedObjects) {
						if (getAsync().isCancelled()) return;
						de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenPersonBean)x_persoenlicher_ordnungsknoten_person).checkDeletionForColumnPersoenlicherOrdnungsknotenId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) x_persoenlicher_ordnungsknoten_person.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});
		// invokeAll forks both actions and blocks until both complete, so every child has been
		// added before the superclass check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    /* SPALTE_AENDERUNGSDATUM */
	private static int aenderungsdatumIndex = Integer.MAX_VALUE;
    
    private int getAenderungsdatumIndex()
    {
        if (aenderungsdatumIndex == Integer.MAX_VALUE)
        {
            aenderungsdatumIndex = getObjectKeys().indexOf("aenderungsdatum");
        }
        return aenderungsdatumIndex;
    }
    
    /**
     * A null stored value passes the cast and is returned as null.
     */
    public DateUtil getAenderungsdatum() {
    	int index = getAenderungsdatumIndex();
        return (DateUtil)getDataElement(index);
    }
    
    /**
     * Only the date part is stored via getOnlyDate, and null clears the column. Plain value
     * setters pass false as the third argument, while the reference setters further down pass
     * true.
     */
    public void setAenderungsdatum(java.util.Date aenderungsdatum) {
        if (aenderungsdatum != null)
        {
            setDataElement("aenderungsdatum", new DateUtil(aenderungsdatum).getOnlyDate(), false);
        }
        else
        {
            setDataElement("aenderungsdatum", null, false);
        }
    }
    

    /* SPALTE_BESCHREIBUNG */
	private static int beschreibungIndex = Integer.MAX_VALUE;
    
    private int getBeschreibungIndex()
    {
        if (beschreibungIndex == Integer.MAX_VALUE)
        {
            beschreibungIndex = getObjectKeys().indexOf("beschreibung");
        }
        return beschreibungIndex;
    }
    
    public String getBeschreibung() {
    	int index = getBeschreibungIndex();
        return (String)getDataElement(index);
    }
    
    public void setBeschreibung(String beschreibung) {
        setDataElement("beschreibung", beschreibung, false);
    }
    

    /* SPALTE_ERSTELLUNGSDATUM */
	private static int erstellungsdatumIndex = Integer.MAX_VALUE;
    
    private int getErstellungsdatumIndex()
    {
        if (erstellungsdatumIndex == Integer.MAX_VALUE)
        {
            erstellungsdatumIndex = getObjectKeys().indexOf("erstellungsdatum");
        }
        return erstellungsdatumIndex;
    }
    
    public DateUtil getErstellungsdatum() {
    	int index = getErstellungsdatumIndex();
        return (DateUtil)getDataElement(index);
    }
    
    public void setErstellungsdatum(java.util.Date erstellungsdatum) {
        if (erstellungsdatum != null)
        {
            setDataElement("erstellungsdatum", new DateUtil(erstellungsdatum).getOnlyDate(), false);
        }
        else
        {
            setDataElement("erstellungsdatum", null, false);
        }
    }
    

    /* SPALTE_FREIGABESTATUS */
	private static int freigabestatusIndex = Integer.MAX_VALUE;
    
    private int getFreigabestatusIndex()
    {
        if (freigabestatusIndex == Integer.MAX_VALUE)
        {
            freigabestatusIndex = getObjectKeys().indexOf("freigabestatus");
        }
        return freigabestatusIndex;
    }
    
    /**
     * The stored Integer is auto-unboxed, so a null value in this column throws
     * NullPointerException here.
     */
    public int getFreigabestatus() {
    	int index = getFreigabestatusIndex();
        return (Integer)getDataElement(index);
    }
    
    /**
     * Autoboxed to Integer, which is the type the getter casts back to.
     */
    public void setFreigabestatus(int freigabestatus) {
        setDataElement("freigabestatus", freigabestatus, false);
    }
    

    /* SPALTE_ISODERVERKNUEPFT */
	private static int isoderverknuepftIndex = Integer.MAX_VALUE;
    
    private int getIsoderverknuepftIndex()
    {
        if (isoderverknuepftIndex == Integer.MAX_VALUE)
        {
            isoderverknuepftIndex = getObjectKeys().indexOf("isoderverknuepft");
        }
        return isoderverknuepftIndex;
    }
    
    /**
     * As with freigabestatus, a null stored Boolean throws NullPointerException on unboxing.
     */
    public boolean getIsoderverknuepft() {
    	int index = getIsoderverknuepftIndex();
        return (Boolean)getDataElement(index);
    }
    
    public void setIsoderverknuepft(boolean isoderverknuepft) {
        setDataElement("isoderverknuepft", isoderverknuepft, false);
    }
    

    /* SPALTE_NAME */
	private static int nameIndex = Integer.MAX_VALUE;
    
    private int getNameIndex()
    {
        if (nameIndex == Integer.MAX_VALUE)
        {
            nameIndex = getObjectKeys().indexOf("name");
        }
        return nameIndex;
    }
    
    public String getName() {
    	int index = getNameIndex();
        return (String)getDataElement(index);
    }
    
    public void setName(String name) {
        setDataElement("name", name, false);
    }
    

    /* SPALTE_ORDNUNGSKNOTEN_ID */
	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;
    
    private int getOrdnungsknotenIdIndex()
    {
        if (ordnungsknotenIdIndex == Integer.MAX_VALUE)
        {
            ordnungsknotenIdIndex = getObjectKeys().indexOf("ordnungsknoten_id");
        }
        return ordnungsknotenIdIndex;
    }
    
    /**
     * Implemented by subclasses, in the same way checkDeletion calls the column-specific checks on
     * its dependants, to produce the entry for this reference column.
     */
    abstract public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    
    /**
     * The column stores only a Long id, and this resolves it through getObject. A null id returns
     * null without a lookup.
     */
    protected PersistentEMPSObject getOrdnungsknotenId() {
    	int index = getOrdnungsknotenIdIndex();
    	Long id =(Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }
    
    /**
     * Stores newObj's id rather than the object, and null clears the reference.
     */
    protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
        if (newObj == null) setDataElement("ordnungsknoten_id", null, true);
        else setDataElement("ordnungsknoten_id", newObj.getId(), true);;
    }
    

    /* SPALTE_PERSON_ID_AENDERER */
	private static int personIdAendererIndex = Integer.MAX_VALUE;
    
    private int getPersonIdAendererIndex()
    {
        if (personIdAendererIndex == Integer.MAX_VALUE)
        {
            personIdAendererIndex = getObjectKeys().indexOf("person_id_aenderer");
        }
        return personIdAendererIndex;
    }
    
    abstract public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonIdAenderer(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    
    /**
     * Same id-to-object resolution as getOrdnungsknotenId, and a null id gives null.
     */
    protected PersistentEMPSObject getPersonIdAenderer() {
    	int index = getPersonIdAendererIndex();
    	Long id =(Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }
    
    /**
     * Stores the id with the flag set to true, like the other reference setters, and null clears
     * it.
     */
    protected void setPersonIdAenderer(PersistentEMPSObject newObj) {
        if (newObj == null) setDataElement("person_id_aenderer", null, true);
        else setDataElement("person_id_aenderer", newObj.getId(), true);;
    }
    

    /* SPALTE_PERSON_ID_ERSTELLER */
	private static int personIdErstellerIndex = Integer.MAX_VALUE;
    
    private int getPersonIdErstellerIndex()
    {
        if (personIdErstellerIndex == Integer.MAX_VALUE)
        {
            personIdErstellerIndex = getObjectKeys().indexOf("person_id_ersteller");
        }
        return personIdErstellerIndex;
    }
    
    abstract public de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonIdErsteller(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    
    /**
     * Resolves the stored Long through getObject, and null stays null.
     */
    protected PersistentEMPSObject getPersonIdErsteller() {
    	int index = getPersonIdErstellerIndex();
    	Long id =(Long)getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }
    
    protected void setPersonIdErsteller(PersistentEMPSObject newObj) {
        if (newObj == null) setDataElement("person_id_ersteller", null, true);
        else setDataElement("person_id_ersteller", newObj.getId(), true);;
    }
    
}
