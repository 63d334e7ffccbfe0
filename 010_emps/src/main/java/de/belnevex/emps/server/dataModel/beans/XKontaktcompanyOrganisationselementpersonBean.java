package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

 /**
  * <p>Basisklasse für XKontaktcompanyOrganisationselementperson.</p>
  *
  */
public abstract class XKontaktcompanyOrganisationselementpersonBean extends PersistentAdmileoObject implements XKontaktcompanyOrganisationselementpersonBeanConstants {
    /**
     * Returns early if the async check is cancelled. In that case no superclass check runs.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
             return;
        }
         
        // There are no dependent checks, so this list stays empty and invokeAll is a no-op.
        List<RecursiveAction> actions = new ArrayList<>();
         
        RecursiveAction.invokeAll(actions);
         
        // The inherited deletion check runs last.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
     }
    
    /**
     * Static cache shared by all instances. Integer.MAX_VALUE marks it as not yet resolved.
     */
    private static int lesenRechtVergabeIndex = Integer.MAX_VALUE;
    private int getLesenRechtVergabeIndex() {
    // Resolved only once. If the key is missing, -1 is cached and kept.
    if (lesenRechtVergabeIndex==Integer.MAX_VALUE) lesenRechtVergabeIndex = getObjectKeys().indexOf("lesen_recht_vergabe");
        return lesenRechtVergabeIndex;
    }
    
    /**
     * <p>Getter für das Attribut lesenRechtVergabe.</p>
     * 
     * @return {@link Boolean} lesen_recht_vergabe für x_kontaktcompany_organisationselementperson
     */
    public Boolean getLesenRechtVergabe() {
        final int index = getLesenRechtVergabeIndex();
        // The position must match getObjectKeys(). The result may be null.
        return (Boolean)getDataElement(index);
    }
        
    /**
     * <p>Setter für das Attribut lesenRechtVergabe.</p>
     * 
     * @param lesenRechtVergabe für den Parameter
     */
    public void setLesenRechtVergabe(Boolean lesenRechtVergabe) {
        // Addresses the column by name, not by the cached index.
        setDataElement("lesen_recht_vergabe", lesenRechtVergabe);
    }

    /**
     * Lazy static index, same scheme as the other columns.
     */
    private static int aendernRechtVergabeIndex = Integer.MAX_VALUE;
    private int getAendernRechtVergabeIndex() {
    if (aendernRechtVergabeIndex==Integer.MAX_VALUE) aendernRechtVergabeIndex = getObjectKeys().indexOf("aendern_recht_vergabe");
        return aendernRechtVergabeIndex;
    }
    
    /**
     * <p>Getter für das Attribut aendernRechtVergabe.</p>
     * 
     * @return {@link Boolean} aendern_recht_vergabe für x_kontaktcompany_organisationselementperson
     */
    public Boolean getAendernRechtVergabe() {
        // Returns null if the column is unset.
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
     * Resolved once and then shared by all instances.
     */
    private static int aendernIndex = Integer.MAX_VALUE;
    private int getAendernIndex() {
    if (aendernIndex==Integer.MAX_VALUE) aendernIndex = getObjectKeys().indexOf("aendern");
        return aendernIndex;
    }
    
    /**
     * <p>Getter für das Attribut aendern.</p>
     * 
     * @return {@link Boolean} aendern für x_kontaktcompany_organisationselementperson
     */
    public Boolean getAendern() {
        // Null passes through as a boxed Boolean.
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
     * Shared lazy index for rekursiv_organisationselement.
     */
    private static int rekursivOrganisationselementIndex = Integer.MAX_VALUE;
    private int getRekursivOrganisationselementIndex() {
    if (rekursivOrganisationselementIndex==Integer.MAX_VALUE) rekursivOrganisationselementIndex = getObjectKeys().indexOf("rekursiv_organisationselement");
        return rekursivOrganisationselementIndex;
    }
    
    /**
     * <p>Getter für das Attribut rekursivOrganisationselement.</p>
     * 
     * @return {@link Boolean} rekursiv_organisationselement für x_kontaktcompany_organisationselementperson
     */
    public boolean getRekursivOrganisationselement() {
        // Unboxing to boolean throws a NullPointerException when the stored value is null.
        final int index = getRekursivOrganisationselementIndex();
        return (Boolean)getDataElement(index);
    }
        
    /**
     * <p>Setter für das Attribut rekursivOrganisationselement.</p>
     * 
     * @param rekursivOrganisationselement für den Parameter
     */
    public void setRekursivOrganisationselement(boolean rekursivOrganisationselement) {
        // Always stores a non-null Boolean, because the parameter is primitive.
        setDataElement("rekursiv_organisationselement", rekursivOrganisationselement);
    }

    /**
     * Lazy index for the person reference column.
     */
    private static int organisationselementPersonIdIndex = Integer.MAX_VALUE;
    private int getOrganisationselementPersonIdIndex() {
    if (organisationselementPersonIdIndex==Integer.MAX_VALUE) organisationselementPersonIdIndex = getObjectKeys().indexOf("organisationselement_person_id");
        return organisationselementPersonIdIndex;
    }
    
    /**   
     * <p>Prüft: darf das gelöschte Objekt aus der Tabelle organisationselementPersonId
     *      aus der Spalte organisationselement_person_id entfernt werden?</p>
     *
     * @param currentObjectEntry für den Parameter
     * 
     * @return DeletionCheckResultEntry darf?
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementPersonId(DeletionCheckResultEntry currentObjectEntry);
    
    /**
     * <p>Getter für das Attribut organisationselement person.</p>
     * 
     * @return {@link PersistentEMPSObject} organisationselement_person_id für x_kontaktcompany_organisationselementperson
     */
    protected PersistentEMPSObject getOrganisationselementPersonId() {
      final int index = getOrganisationselementPersonIdIndex();
      // Only the id is stored. It is resolved to an object on every read.
      final Long id = (Long)getDataElement(index);
      // A missing id gives null without calling getObject.
      return (id != null )? getObject(id):null;
    }
    
    /**
     * <p>Setter für das Attribut organisationselement person.</p>
     *
     * @param newObj für den Parameter
     */
    protected void setOrganisationselementPersonId(final PersistentEMPSObject newObj){
        // Null clears the column. Otherwise the id of newObj is written.
        if(newObj==null) {
	 		setDataElement("organisationselement_person_id", null);
        } else {
	    	setDataElement("organisationselement_person_id", newObj.getId());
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
     * @return {@link PersistentEMPSObject} kontakt_company_id für x_kontaktcompany_organisationselementperson
     */
    protected PersistentEMPSObject getKontaktCompanyId() {
      final int index = getKontaktCompanyIdIndex();
      // The stored id is resolved through getObject.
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
        // Stores only the id, or null to clear the reference.
        if(newObj==null) {
	 		setDataElement("kontakt_company_id", null);
        } else {
	    	setDataElement("kontakt_company_id", newObj.getId());
        }
    }
     

}
