/*
 * Abstract persistent object for one row of the firmenrolle_anlegen_regel table. Typed getters and
 * setters read and write column values through the inherited data-element store, and foreign-key
 * columns are exposed as resolved objects but stored as ids. Each column's position in
 * getObjectKeys() is looked up once and cached in a static field shared by all instances.
 * checkDeletion collects the mdm_meldungsdaten rows that reference this rule, records a child
 * entry for each and recurses into accepted children, then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class FirmenrolleAnlegenRegelBean
  extends PersistentAdmileoObject
  implements FirmenrolleAnlegenRegelBeanConstants
{
  /**
   * Returns at once if the async operation is already cancelled. The dependency scan is wrapped in
   * a RecursiveAction and run through invokeAll, which waits for it to finish, so
   * super.checkDeletion runs only after every child entry from that scan has been added.
   */
  public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
  {
    if (getAsync().isCancelled()) {
      return;
    }
    List<RecursiveAction> actions = new ArrayList();
    
    actions.add(new RecursiveAction()
    {
      protected void compute()
      {
        // Loads eagerly every mdm_meldungsdaten object whose firmenrolle_anlegen_regel_id column
        // points at this rule.
        LazyList<PersistentAdmileoObject> dependedObjects = 
        
          getGreedyList(getTypeForTable("mdm_meldungsdaten"), FirmenrolleAnlegenRegelBean.this.getDependancy(getTypeForTable("mdm_meldungsdaten"), "firmenrolle_anlegen_regel_id").getDependencies());
        for (PersistentAdmileoObject mdm_meldungsdaten : dependedObjects) {
          // Cancellation is checked again for each row, so a long list stops early instead of
          // running to its end.
          if (FirmenrolleAnlegenRegelBean.this.getAsync().isCancelled()) {
            return;
          }
          DeletionCheckResultEntry child = ((MdmMeldungsdatenBean)mdm_meldungsdaten).checkDeletionForColumnFirmenrolleAnlegenRegelId(currentObjectEntry);
          // The check recurses into a dependent only when addChild returns true; otherwise that
          // dependent's own references are not examined.
          if (currentObjectEntry.addChild(child)) {
            mdm_meldungsdaten.checkDeletion(forkJoinPool, child);
          }
        }
      }
    });
    RecursiveAction.invokeAll(actions);
    super.checkDeletion(forkJoinPool, currentObjectEntry);
  }
  
  /**
   * Integer.MAX_VALUE marks "not looked up yet". Because the field is static, the index found by
   * the first instance is reused by all instances, which is correct only while getObjectKeys() has
   * the same order for each of them. A missing key caches -1.
   */
  private static int emailEnabledIndex = 2147483647;
  
  private int getEmailEnabledIndex()
  {
    if (emailEnabledIndex == 2147483647) {
      emailEnabledIndex = getObjectKeys().indexOf("email_enabled");
    }
    return emailEnabledIndex; }
  
  /**
   * Unboxing throws a NullPointerException if the stored value is null.
   */
  public boolean getEmailEnabled() { int index = getEmailEnabledIndex();
    return ((Boolean)getDataElement(index)).booleanValue();
  }
  
  /**
   * Setters address the column by name, not by the cached index.
   */
  public void setEmailEnabled(boolean emailEnabled) {
    setDataElement("email_enabled", Boolean.valueOf(emailEnabled));
  }
  
  private static int emailBccIndex = 2147483647;
  
  private int getEmailBccIndex() { if (emailBccIndex == 2147483647) {
      emailBccIndex = getObjectKeys().indexOf("email_bcc");
    }
    return emailBccIndex; }
  
  public String getEmailBcc() { int index = getEmailBccIndex();
    return (String)getDataElement(index);
  }
  
  public void setEmailBcc(String emailBcc) {
    setDataElement("email_bcc", emailBcc);
  }
  
  private static int emailCcIndex = 2147483647;
  
  private int getEmailCcIndex() { if (emailCcIndex == 2147483647) {
      emailCcIndex = getObjectKeys().indexOf("email_cc");
    }
    return emailCcIndex; }
  
  public String getEmailCc() { int index = getEmailCcIndex();
    return (String)getDataElement(index);
  }
  
  public void setEmailCc(String emailCc) {
    setDataElement("email_cc", emailCc);
  }
  
  private static int emailAnIndex = 2147483647;
  
  private int getEmailAnIndex() { if (emailAnIndex == 2147483647) {
      emailAnIndex = getObjectKeys().indexOf("email_an");
    }
    return emailAnIndex; }
  
  public String getEmailAn() { int index = getEmailAnIndex();
    return (String)getDataElement(index);
  }
  
  public void setEmailAn(String emailAn) {
    setDataElement("email_an", emailAn);
  }
  
  private static int personIdIndex = 2147483647;
  
  private int getPersonIdIndex() { if (personIdIndex == 2147483647) {
      personIdIndex = getObjectKeys().indexOf("person_id");
    }
    return personIdIndex; }
  
  /**
   * Each foreign-key column has its own abstract deletion check that a subclass implements.
   */
  public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry entry);
  
  /**
   * The column stores a Long id. A null id returns null; any other id is resolved to an object
   * with getObject.
   */
  protected PersistentEMPSObject getPersonId() { int index = getPersonIdIndex();
    Long id = (Long)getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }
  
  /**
   * Null clears the column; any other object is stored by its getId() value, not as the object
   * itself.
   */
  protected void setPersonId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("person_id", null);
    }
    else {
      setDataElement("person_id", newObj.getId());
    }
  }
  
  /**
   * This uses the same lazy, shared index cache as the other columns.
   */
  private static int firmenrolleIdIndex = 2147483647;
  
  private int getFirmenrolleIdIndex() { if (firmenrolleIdIndex == 2147483647) {
      firmenrolleIdIndex = getObjectKeys().indexOf("firmenrolle_id");
    }
    return firmenrolleIdIndex; }
  
  public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry entry);
  
  protected PersistentEMPSObject getFirmenrolleId() { int index = getFirmenrolleIdIndex();
    Long id = (Long)getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }
  
  protected void setFirmenrolleId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("firmenrolle_id", null);
    }
    else {
      setDataElement("firmenrolle_id", newObj.getId());
    }
  }
  
  /**
   * projektelement is a plain string column, not a reference, so it has no deletion check.
   */
  private static int projektelementIndex = 2147483647;
  
  private int getProjektelementIndex() { if (projektelementIndex == 2147483647) {
      projektelementIndex = getObjectKeys().indexOf("projektelement");
    }
    return projektelementIndex; }
  
  public String getProjektelement() { int index = getProjektelementIndex();
    return (String)getDataElement(index);
  }
  
  public void setProjektelement(String projektelement) {
    setDataElement("projektelement", projektelement);
  }
  
  private static int ordnungsknotenIdIndex = 2147483647;
  
  private int getOrdnungsknotenIdIndex() { if (ordnungsknotenIdIndex == 2147483647) {
      ordnungsknotenIdIndex = getObjectKeys().indexOf("ordnungsknoten_id");
    }
    return ordnungsknotenIdIndex; }
  
  public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry entry);
  
  /**
   * This resolves the stored id the same way as getPersonId.
   */
  protected PersistentEMPSObject getOrdnungsknotenId() { int index = getOrdnungsknotenIdIndex();
    Long id = (Long)getDataElement(index);
    return id != null ? getObject(id.longValue()) : null;
  }
  
  protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
    if (newObj == null) {
      setDataElement("ordnungsknoten_id", null);
    }
    else {
      setDataElement("ordnungsknoten_id", newObj.getId());
    }
  }
}
