package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

 /**
  * <p>Basisklasse für XKontaktcompanyOrganisationselementteam.</p>
  *
  */
public abstract class XKontaktcompanyOrganisationselementteamBean extends PersistentAdmileoObject implements XKontaktcompanyOrganisationselementteamBeanConstants {
    /**
     * A cancelled async check returns before the superclass check.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
             return;
        }
         
        // No dependents here, so invokeAll on the empty list does nothing.
        List<RecursiveAction> actions = new ArrayList<>();
         
        RecursiveAction.invokeAll(actions);
         
        // Delegates to the inherited check after the own checks.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
     }
    
    /**
     * Static cache shared by all instances. The MAX_VALUE sentinel means not yet resolved.
     */
    private static int lesenRechtVergabeIndex = Integer.MAX_VALUE;
    private int getLesenRechtVergabeIndex() {
    // Looked up only on first use. A missing key stays cached as -1.
    if (lesenRechtVergabeIndex==Integer.MAX_VALUE) lesenRechtVergabeIndex = getObjectKeys().indexOf("lesen_recht_vergabe");
        return lesenRechtVergabeIndex;
    }
    
    /**
     * <p>Getter für das Attribut lesenRechtVergabe.</p>
     * 
     * @return {@link Boolean} lesen_recht_vergabe für x_kontaktcompany_organisationselementteam
     */
    public Boolean getLesenRechtVergabe() {
        final int index = getLesenRechtVergabeIndex();
        // Relies on getObjectKeys() order. The value may be null.
        return (Boolean)getDataElement(index);
    }
        
    /**
     * <p>Setter für das Attribut lesenRechtVergabe.</p>
     * 
     * @param lesenRechtVergabe für den Parameter
     */
    public void setLesenRechtVergabe(Boolean lesenRechtVergabe) {
        // Sets the value by column name.
        setDataElement("lesen_recht_vergabe", lesenRechtVergabe);
    }

    /**
     * Lazy shared index, same scheme as the other columns.
     */
    private static int aendernRechtVergabeIndex = Integer.MAX_VALUE;
    private int getAendernRechtVergabeIndex() {
    if (aendernRechtVergabeIndex==Integer.MAX_VALUE) aendernRechtVergabeIndex = getObjectKeys().indexOf("aendern_recht_vergabe");
        return aendernRechtVergabeIndex;
    }
    
    /**
     * <p>Getter für das Attribut aendernRechtVergabe.</p>
     * 
     * @return {@link Boolean} aendern_recht_vergabe für x_kontaktcompany_organisationselementteam
     */
    public Boolean getAendernRechtVergabe() {
        // Null if the column is unset.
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
     * Resolved once for all instances.
     */
    private static int aendernIndex = Integer.MAX_VALUE;
    private int getAendernIndex() {
    if (aendernIndex==Integer.MAX_VALUE) aendernIndex = getObjectKeys().indexOf("aendern");
        return aendernIndex;
    }
    
    /**
     * <p>Getter für das Attribut aendern.</p>
     * 
     * @return {@link Boolean} aendern für x_kontaktcompany_organisationselementteam
     */
    public Boolean getAendern() {
        // Returns the boxed value, which may be null.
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
     * @return {@link Boolean} rekursiv_organisationselement für x_kontaktcompany_organisationselementteam
     */
    public boolean getRekursivOrganisationselement() {
        // Unboxing throws a NullPointerException if the column holds null.
        final int index = getRekursivOrganisationselementIndex();
        return (Boolean)getDataElement(index);
    }
        
    /**
     * <p>Setter für das Attribut rekursivOrganisationselement.</p>
     * 
     * @param rekursivOrganisationselement für den Parameter
     */
    public void setRekursivOrganisationselement(boolean rekursivOrganisationselement) {
        // The primitive parameter means this never stores null.
        setDataElement("rekursiv_organisationselement", rekursivOrganisationselement);
    }

    /**
     * Lazy index for the team reference column.
     */
    private static int organisationselementTeamIdIndex = Integer.MAX_VALUE;
    private int getOrganisationselementTeamIdIndex() {
    if (organisationselementTeamIdIndex==Integer.MAX_VALUE) organisationselementTeamIdIndex = getObjectKeys().indexOf("organisationselement_team_id");
        return organisationselementTeamIdIndex;
    }
    
    /**   
     * <p>Prüft: darf das gelöschte Objekt aus der Tabelle organisationselementTeamId
     *      aus der Spalte organisationselement_team_id entfernt werden?</p>
     *
     * @param currentObjectEntry für den Parameter
     * 
     * @return DeletionCheckResultEntry darf?
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementTeamId(DeletionCheckResultEntry currentObjectEntry);
    
    /**
     * <p>Getter für das Attribut organisationselement team.</p>
     * 
     * @return {@link PersistentEMPSObject} organisationselement_team_id für x_kontaktcompany_organisationselementteam
     */
    protected PersistentEMPSObject getOrganisationselementTeamId() {
      final int index = getOrganisationselementTeamIdIndex();
      // Only the id is stored. The object is fetched on each read.
      final Long id = (Long)getDataElement(index);
      // A null id returns null directly.
      return (id != null )? getObject(id):null;
    }
    
    /**
     * <p>Setter für das Attribut organisationselement team.</p>
     *
     * @param newObj für den Parameter
     */
    protected void setOrganisationselementTeamId(final PersistentEMPSObject newObj){
        // Null clears the column. Otherwise the id of newObj is stored.
        if(newObj==null) {
	 		setDataElement("organisationselement_team_id", null);
        } else {
	    	setDataElement("organisationselement_team_id", newObj.getId());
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
     * @return {@link PersistentEMPSObject} kontakt_company_id für x_kontaktcompany_organisationselementteam
     */
    protected PersistentEMPSObject getKontaktCompanyId() {
      final int index = getKontaktCompanyIdIndex();
      // Resolves the stored id through getObject.
      final Long id = (Long)getDataElement(index);
      // An unset reference yields null.
      return (id != null )? getObject(id):null;
    }
    
    /**
     * <p>Setter für das Attribut kontakt company.</p>
     *
     * @param newObj für den Parameter
     */
    protected void setKontaktCompanyId(final PersistentEMPSObject newObj){
        // Writes the id, or null to clear the reference.
        if(newObj==null) {
	 		setDataElement("kontakt_company_id", null);
        } else {
	    	setDataElement("kontakt_company_id", newObj.getId());
        }
    }
     

}
