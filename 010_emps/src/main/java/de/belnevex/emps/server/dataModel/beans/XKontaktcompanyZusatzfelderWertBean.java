package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

 /**
  * <p>Basisklasse für XKontaktcompanyZusatzfelderWert.</p>
  *
  */
public abstract class XKontaktcompanyZusatzfelderWertBean extends PersistentAdmileoObject implements XKontaktcompanyZusatzfelderWertBeanConstants {
    /**
     * A cancelled check returns without running the superclass check.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
             return;
        }
         
        // The empty list makes invokeAll a no-op.
        List<RecursiveAction> actions = new ArrayList<>();
         
        RecursiveAction.invokeAll(actions);
         
        // The inherited deletion check runs last.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
     }
    
    /**
     * Static lazy index. Integer.MAX_VALUE means not yet looked up.
     */
    private static int wertIndex = Integer.MAX_VALUE;
    private int getWertIndex() {
    // Searched once. A missing key caches -1 permanently.
    if (wertIndex==Integer.MAX_VALUE) wertIndex = getObjectKeys().indexOf("wert");
        return wertIndex;
    }
    
    /**
     * <p>Getter für das Attribut wert.</p>
     * 
     * @return {@link String} wert für x_kontaktcompany_zusatzfelder_wert
     */
    public String getWert() {
        final int index = getWertIndex();
        // The cast expects a String. Null passes through.
        return (String)getDataElement(index);
    }
        
    /**
     * <p>Setter für das Attribut wert.</p>
     * 
     * @param wert für den Parameter
     */
    public void setWert(String wert) {
        // Writes by column name.
        setDataElement("wert", wert);
    }

    /**
     * Lazy index for the additional-field reference column.
     */
    private static int kontaktZusatzfelderIdIndex = Integer.MAX_VALUE;
    private int getKontaktZusatzfelderIdIndex() {
    if (kontaktZusatzfelderIdIndex==Integer.MAX_VALUE) kontaktZusatzfelderIdIndex = getObjectKeys().indexOf("kontakt_zusatzfelder_id");
        return kontaktZusatzfelderIdIndex;
    }
    
    /**   
     * <p>Prüft: darf das gelöschte Objekt aus der Tabelle kontaktZusatzfelderId
     *      aus der Spalte kontakt_zusatzfelder_id entfernt werden?</p>
     *
     * @param currentObjectEntry für den Parameter
     * 
     * @return DeletionCheckResultEntry darf?
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnKontaktZusatzfelderId(DeletionCheckResultEntry currentObjectEntry);
    
    /**
     * <p>Getter für das Attribut kontakt zusatzfelder.</p>
     * 
     * @return {@link PersistentEMPSObject} kontakt_zusatzfelder_id für x_kontaktcompany_zusatzfelder_wert
     */
    protected PersistentEMPSObject getKontaktZusatzfelderId() {
      final int index = getKontaktZusatzfelderIdIndex();
      // Only the id is stored. It is resolved on every read.
      final Long id = (Long)getDataElement(index);
      // A null id returns null.
      return (id != null )? getObject(id):null;
    }
    
    /**
     * <p>Setter für das Attribut kontakt zusatzfelder.</p>
     *
     * @param newObj für den Parameter
     */
    protected void setKontaktZusatzfelderId(final PersistentEMPSObject newObj){
        // Null clears the column. Otherwise the id is stored.
        if(newObj==null) {
	 		setDataElement("kontakt_zusatzfelder_id", null);
        } else {
	    	setDataElement("kontakt_zusatzfelder_id", newObj.getId());
        }
    }

    /**
     * Lazy index for kontakt_company_id.
     */
    private static int kontaktCompanyIdIndex = Integer.MAX_VALUE;
    private int getKontaktCompanyIdIndex() {
    if (kontaktCompanyIdIndex==Integer.MAX_VALUE) kontaktCompanyIdIndex = getObjectKeys().indexOf("kontakt_company_id");
        return kontaktCompanyIdIndex;
    }
    
    /**   
     * <p>Prüft: darf das gelöschte Objekt aus der Tabelle kontaktCompanyId
     *      aus der Spalte kontakt_company_id entfernt werden?</p>
     *
     * @param currentObjectEntry für den Parameter
     * 
     * @return DeletionCheckResultEntry darf?
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnKontaktCompanyId(DeletionCheckResultEntry currentObjectEntry);
    
    /**
     * <p>Getter für das Attribut kontakt company.</p>
     * 
     * @return {@link PersistentEMPSObject} kontakt_company_id für x_kontaktcompany_zusatzfelder_wert
     */
    protected PersistentEMPSObject getKontaktCompanyId() {
      final int index = getKontaktCompanyIdIndex();
      // Resolves the stored id through getObject.
      final Long id = (Long)getDataElement(index);
      return (id != null )? getObject(id):null;
    }
    
    /**
     * <p>Setter für das Attribut kontakt company.</p>
     *
     * @param newObj für den Parameter
     */
    protected void setKontaktCompanyId(final PersistentEMPSObject newObj){
        // Stores the id of newObj, or null to clear the reference.
        if(newObj==null) {
	 		setDataElement("kontakt_company_id", null);
        } else {
	    	setDataElement("kontakt_company_id", newObj.getId());
        }
    }
     

}
