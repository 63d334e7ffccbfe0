/*
 * Maps a row of lieferanten_merkmal_valuation onto typed getters and setters over the data
 * elements of PersistentAdmileoObject. It also extends the deletion check to the rows of
 * x_lieferantenmerkmal_valuation_punkte that reference this row. Getters find a column's position
 * in getObjectKeys() on first use and keep it in a static field, while setters address the column
 * by name. Foreign-key columns hold Long ids that are resolved to objects through getObject when
 * read. Subclasses supply the abstract per-column deletion checks.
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
 * Bean für die Tabelle lieferanten_merkmal_valuation.
 *  
 */
public abstract class LieferantenMerkmalValuationBean extends PersistentAdmileoObject implements LieferantenMerkmalValuationBeanConstants
{

    /**
     * Walks the dependent rows before the inherited checks run. One RecursiveAction loads every
     * x_lieferantenmerkmal_valuation_punkte row whose lieferanten_merkmal_valuation_id points
     * here. For each row it obtains the child entry from that row's
     * checkDeletionForColumnLieferantenMerkmalValuationId and recurses into the child only when
     * addChild returns true.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check returns before any dependents are loaded. The same test inside the
        // loop stops part-way, so currentObjectEntry then holds only the children gathered so far.
        if (getAsync().isCancelled()) return;
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_lieferantenmerkmal_valuation_punkte"), (getDependancy(getTypeForTable("x_lieferantenmerkmal_valuation_punkte"),"lieferanten_merkmal_valuation_id").getDependencies()));
                for (PersistentAdmileoObject x_lieferantenmerkmal_valuation_punkte : dependedObjects) {
                    if (getAsync().isCancelled()) return;
                    DeletionCheckResultEntry child = ((XLieferantenmerkmalValuationPunkteBean)x_lieferantenmerkmal_valuation_punkte).checkDeletionForColumnLieferantenMerkmalValuationId(currentObjectEntry);
                    // Recursion happens only when addChild returns true, so a child that addChild
                    // rejects is not walked any further.
                    if (currentObjectEntry.addChild(child)) {
                        x_lieferantenmerkmal_valuation_punkte.checkDeletion(forkJoinPool,child);
                    }
                }

            }
        });

        // invokeAll returns only after the action has finished, so all dependents are recorded in
        // currentObjectEntry before super.checkDeletion runs.
        RecursiveAction.invokeAll(actions);


        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	
	
	/**
	 * Cached column position, shared by every instance of the class, with Integer.MAX_VALUE
	 * meaning not yet computed. If the column is missing, indexOf gives -1, and that value is
	 * cached like any other. Every instance must therefore expose the same key order.
	 */
	private static int BESCHREIBUNG_INDEX=Integer.MAX_VALUE;
	private int getBeschreibungIndex(){
		if(BESCHREIBUNG_INDEX==Integer.MAX_VALUE){
			BESCHREIBUNG_INDEX=this.getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return BESCHREIBUNG_INDEX;
	}
	
	/**
	 * @return the Daten aus der Spalte beschreibung.
	 */
	@Override
	public String getBeschreibung(){
		int index = getBeschreibungIndex();
		// The element is read by position, not by name, and the cast expects a String or null.
		return (String) this.getDataElement(index);
	}
	
	/**
	 * setter für beschreibung.
	 * @param beschreibung
	 */
	public void setBeschreibung(String beschreibung){
		this.setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}	
	
	private static int K_O_KRITERIUM_MISSACHTET_INDEX=Integer.MAX_VALUE;
	private int getKOKriteriumMissachtetIndex(){
		if(K_O_KRITERIUM_MISSACHTET_INDEX==Integer.MAX_VALUE){
			K_O_KRITERIUM_MISSACHTET_INDEX=this.getObjectKeys().indexOf(SPALTE_K_O_KRITERIUM_MISSACHTET);
		}
		return K_O_KRITERIUM_MISSACHTET_INDEX;
	}
	
	/**
	 * @return the Daten aus der Spalte k_o_kriterium_missachtet.
	 */
	public Boolean getKOKriteriumMissachtet(){
		int index = getKOKriteriumMissachtetIndex();
		// Returns null when the column holds no value, and unboxing that null into a boolean would
		// throw a NullPointerException.
		return (Boolean) this.getDataElement(index);
	}
	
	/**
	 * setter für k_o_kriterium_missachtet.
	 * @param kOKriteriumMissachtet
	 */
	public void setKOKriteriumMissachtet(Boolean kOKriteriumMissachtet){
		this.setDataElement(SPALTE_K_O_KRITERIUM_MISSACHTET, kOKriteriumMissachtet);
	}	
	
	private static int ERHALTENE_KLASSE_ID_INDEX=Integer.MAX_VALUE;
	private int getErhalteneKlasseIdIndex(){
		if(ERHALTENE_KLASSE_ID_INDEX==Integer.MAX_VALUE){
			ERHALTENE_KLASSE_ID_INDEX=this.getObjectKeys().indexOf(SPALTE_ERHALTENE_KLASSE_ID);
		}
		return ERHALTENE_KLASSE_ID_INDEX;
	}
	
	/**
	 * Implemented by subclasses. It has the same shape as the per-column calls checkDeletion makes
	 * on dependent beans: it takes the parent entry and returns the entry for this row.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnErhalteneKlasseId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * @return the Daten aus der Spalte erhaltene_klasse_id.
	 */
	protected PersistentEMPSObject getErhalteneKlasseId(){
		int index = getErhalteneKlasseIdIndex();
		// The column stores only the referenced row's id. A null id returns null without a lookup;
		// otherwise getObject resolves it, so 42L yields the object with id 42.
		Long attr = (Long) this.getDataElement(index);
		if(attr != null)
			return this.getObject(attr);
		else
			return null;
	}
	
	/**
	 * setter für erhalteneKlasseId.
	 * @param newObj
	 */
	protected void setErhalteneKlasseId(PersistentEMPSObject newObj){
		// Passing null clears the reference. Otherwise only newObj.getId() is stored, not the
		// object itself.
		if(newObj == null){
			this.setDataElement(SPALTE_ERHALTENE_KLASSE_ID, null);
		} else{
			 this.setDataElement(SPALTE_ERHALTENE_KLASSE_ID, newObj.getId());
		}
	}	
	
	private static int DATE_INDEX=Integer.MAX_VALUE;
	private int getDateIndex(){
		if(DATE_INDEX==Integer.MAX_VALUE){
			DATE_INDEX=this.getObjectKeys().indexOf(SPALTE_DATE);
		}
		return DATE_INDEX;
	}
	
	/**
	 * @return the Daten aus der Spalte date.
	 */
	public DateUtil getDate(){
		int index = getDateIndex();
		return (DateUtil) this.getDataElement(index);
	}
	
	/**
	 * setter für date.
	 * @param date
	 */
	public void setDate(Date date){
		// The Date is passed on as given, and null clears the column.
		this.setDataElement(SPALTE_DATE, date);
	}	
	
	private static int COMPANY_ID_INDEX=Integer.MAX_VALUE;
	private int getCompanyIdIndex(){
		if(COMPANY_ID_INDEX==Integer.MAX_VALUE){
			COMPANY_ID_INDEX=this.getObjectKeys().indexOf(SPALTE_COMPANY_ID);
		}
		return COMPANY_ID_INDEX;
	}
	
	/**
	 * Subclass hook for company_id, following the same pattern as
	 * checkDeletionForColumnErhalteneKlasseId.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * @return the Daten aus der Spalte company_id.
	 */
	protected PersistentEMPSObject getCompanyId(){
		int index = getCompanyIdIndex();
		// Resolves the stored id the same way as getErhalteneKlasseId, and null stays null.
		Long attr = (Long) this.getDataElement(index);
		if(attr != null)
			return this.getObject(attr);
		else
			return null;
	}
	
	/**
	 * setter für companyId.
	 * @param newObj
	 */
	protected void setCompanyId(PersistentEMPSObject newObj){
		if(newObj == null){
			this.setDataElement(SPALTE_COMPANY_ID, null);
		} else{
			 this.setDataElement(SPALTE_COMPANY_ID, newObj.getId());
		}
	}	
	
	private static int PERSON_ID_INDEX=Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if(PERSON_ID_INDEX==Integer.MAX_VALUE){
			PERSON_ID_INDEX=this.getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return PERSON_ID_INDEX;
	}
	
	/**
	 * Subclass hook for person_id, following the same pattern as the other checkDeletionForColumn
	 * methods.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * @return the Daten aus der Spalte person_id.
	 */
	protected PersistentEMPSObject getPersonId(){
		int index = getPersonIdIndex();
		// Resolves the stored person id through getObject, and a null id returns null.
		Long attr = (Long) this.getDataElement(index);
		if(attr != null)
			return this.getObject(attr);
		else
			return null;
	}
	
	/**
	 * setter für personId.
	 * @param newObj
	 */
	protected void setPersonId(PersistentEMPSObject newObj){
		if(newObj == null){
			this.setDataElement(SPALTE_PERSON_ID, null);
		} else{
			 this.setDataElement(SPALTE_PERSON_ID, newObj.getId());
		}
	}	
}
