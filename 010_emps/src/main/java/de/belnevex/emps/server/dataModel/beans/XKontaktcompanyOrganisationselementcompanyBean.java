package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

 /**
  * <p>Basisklasse für XKontaktcompanyOrganisationselementcompany.</p>
  *
  */
public abstract class XKontaktcompanyOrganisationselementcompanyBean extends PersistentAdmileoObject implements XKontaktcompanyOrganisationselementcompanyBeanConstants {
    /**
     * Stops early when the asynchronous deletion check was cancelled, so the superclass check is
     * skipped too.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
             return;
        }
         
        // The list stays empty because this table has no dependent rows to check, so invokeAll
        // returns at once.
        List<RecursiveAction> actions = new ArrayList<>();
         
        RecursiveAction.invokeAll(actions);
         
        // Runs after the own checks, so the superclass check sees them finished.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
     }
    
    /**
     * Static, so every instance shares one cached position. Integer.MAX_VALUE means "not looked up
     * yet".
     */
    private static int lesenRechtVergabeIndex = Integer.MAX_VALUE;
    private int getLesenRechtVergabeIndex() {
    // The key list is searched only on the first call. A missing key caches -1, which is never
    // looked up again.
    if (lesenRechtVergabeIndex==Integer.MAX_VALUE) lesenRechtVergabeIndex = getObjectKeys().indexOf("lesen_recht_vergabe");
        return lesenRechtVergabeIndex;
    }
    
    /**
     * <p>Getter für das Attribut lesenRechtVergabe.</p>
     * 
     * @return {@link Boolean} lesen_recht_vergabe für x_kontaktcompany_organisationselementcompany
     */
    public Boolean getLesenRechtVergabe() {
        final int index = getLesenRechtVergabeIndex();
        // The index must match the order of getObjectKeys(). The value can be null.
        return (Boolean)getDataElement(index);
    }
        
    /**
     * <p>Setter für das Attribut lesenRechtVergabe.</p>
     * 
     * @param lesenRechtVergabe für den Parameter
     */
    public void setLesenRechtVergabe(Boolean lesenRechtVergabe) {
        // Writes by column name, so it does not need the cached index.
        setDataElement("lesen_recht_vergabe", lesenRechtVergabe);
    }

    /**
     * Same lazy static cache as for lesen_recht_vergabe.
     */
    private static int aendernRechtVergabeIndex = Integer.MAX_VALUE;
    private int getAendernRechtVergabeIndex() {
    if (aendernRechtVergabeIndex==Integer.MAX_VALUE) aendernRechtVergabeIndex = getObjectKeys().indexOf("aendern_recht_vergabe");
        return aendernRechtVergabeIndex;
    }
    
    /**
     * <p>Getter für das Attribut aendernRechtVergabe.</p>
     * 
     * @return {@link Boolean} aendern_recht_vergabe für x_kontaktcompany_organisationselementcompany
     */
    public Boolean getAendernRechtVergabe() {
        // Returns null when the column holds no value.
        final int index = getAendernRechtVergabeIndex();
        return (Boolean)getDataElement(index);
    }
        
    /**
     * <p>Setter für das Attribut aendernRechtVergabe.</p>
     * 
     * @param aendernRechtVergabe für den Parameter
     */
    public void setAendernRechtVergabe(Boolean aendernRechtVergabe) {
        setDataElement("aendern_recht_vergabe", aendernRechtVergabe);
    }

    /**
     * Cached once for all instances, starting from the MAX_VALUE sentinel.
     */
    private static int aendernIndex = Integer.MAX_VALUE;
    private int getAendernIndex() {
    if (aendernIndex==Integer.MAX_VALUE) aendernIndex = getObjectKeys().indexOf("aendern");
        return aendernIndex;
    }
    
    /**
     * <p>Getter für das Attribut aendern.</p>
     * 
     * @return {@link Boolean} aendern für x_kontaktcompany_organisationselementcompany
     */
    public Boolean getAendern() {
        // Reads the boxed value. Null passes through unchanged.
        final int index = getAendernIndex();
        return (Boolean)getDataElement(index);
    }
        
    /**
     * <p>Setter für das Attribut aendern.</p>
     * 
     * @param aendern für den Parameter
     */
    public void setAendern(Boolean aendern) {
        setDataElement("aendern", aendern);
    }

    /**
     * Shared lazy index for the rekursiv_organisationselement column.
     */
    private static int rekursivOrganisationselementIndex = Integer.MAX_VALUE;
    private int getRekursivOrganisationselementIndex() {
    if (rekursivOrganisationselementIndex==Integer.MAX_VALUE) rekursivOrganisationselementIndex = getObjectKeys().indexOf("rekursiv_organisationselement");
        return rekursivOrganisationselementIndex;
    }
    
    /**
     * <p>Getter für das Attribut rekursivOrganisationselement.</p>
     * 
     * @return {@link Boolean} rekursiv_organisationselement für x_kontaktcompany_organisationselementcompany
     */
    public boolean getRekursivOrganisationselement() {
        // The primitive return type unboxes the value. A null in the column throws a
        // NullPointerException here.
        final int index = getRekursivOrganisationselementIndex();
        return (Boolean)getDataElement(index);
    }
        
    /**
     * <p>Setter für das Attribut rekursivOrganisationselement.</p>
     * 
     * @param rekursivOrganisationselement für den Parameter
     */
    public void setRekursivOrganisationselement(boolean rekursivOrganisationselement) {
        // The primitive parameter is boxed, so this setter never stores null.
        setDataElement("rekursiv_organisationselement", rekursivOrganisationselement);
    }

    /**
     * Shared lazy index for the foreign key column.
     */
    private static int organisationselementCompanyIdIndex = Integer.MAX_VALUE;
    private int getOrganisationselementCompanyIdIndex() {
    if (organisationselementCompanyIdIndex==Integer.MAX_VALUE) organisationselementCompanyIdIndex = getObjectKeys().indexOf("organisationselement_company_id");
        return organisationselementCompanyIdIndex;
    }
    
    /**   
     * <p>Prüft: darf das gelöschte Objekt aus der Tabelle organisationselementCompanyId
     *      aus der Spalte organisationselement_company_id entfernt werden?</p>
     *
     * @param currentObjectEntry für den Parameter
     * 
     * @return DeletionCheckResultEntry darf?
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementCompanyId(DeletionCheckResultEntry currentObjectEntry);
    
    /**
     * <p>Getter für das Attribut organisationselement company.</p>
     * 
     * @return {@link PersistentEMPSObject} organisationselement_company_id für x_kontaktcompany_organisationselementcompany
     */
    protected PersistentEMPSObject getOrganisationselementCompanyId() {
      final int index = getOrganisationselementCompanyIdIndex();
      // The column stores only the numeric id. The object is resolved on each call.
      final Long id = (Long)getDataElement(index);
      // A null id yields null without a lookup.
      return (id != null )? getObject(id):null;
    }
    
    /**
     * <p>Setter für das Attribut organisationselement company.</p>
     *
     * @param newObj für den Parameter
     */
    protected void setOrganisationselementCompanyId(final PersistentEMPSObject newObj){
        // Null clears the reference. Otherwise only the object's id is stored.
        if(newObj==null) {
	 		setDataElement("organisationselement_company_id", null);
        } else {
	    	setDataElement("organisationselement_company_id", newObj.getId());
        }
    }
    
    /**
     * Shared lazy index for kontakt_company_id.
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
     * @return {@link PersistentEMPSObject} kontakt_company_id für x_kontaktcompany_organisationselementcompany
     */
    protected PersistentEMPSObject getKontaktCompanyId() {
      final int index = getKontaktCompanyIdIndex();
      // Stores a Long id. It is turned into an object through getObject.
      final Long id = (Long)getDataElement(index);
      // An unset reference returns null.
      return (id != null )? getObject(id):null;
    }
    
    /**
     * <p>Setter für das Attribut kontakt company.</p>
     *
     * @param newObj für den Parameter
     */
    protected void setKontaktCompanyId(final PersistentEMPSObject newObj){
        // Clearing stores null. Setting stores newObj.getId().
        if(newObj==null) {
	 		setDataElement("kontakt_company_id", null);
        } else {
	    	setDataElement("kontakt_company_id", newObj.getId());
        }
    }
     

}
