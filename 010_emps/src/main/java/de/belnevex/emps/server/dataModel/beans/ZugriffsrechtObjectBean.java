/*
 * Row bean for the zugriffsrecht_object table: four boolean flags plus five references, held as
 * Long ids, to a person, a system role, a company role, an XML export and an XML export module.
 * Getters cache the column position in a static field on first use and read the row's data element
 * there. Boolean getters unbox, while reference getters resolve the stored id through getObject.
 * Setters write by column name and store only ids. No referencing tables are listed, so the
 * deletion check adds no children of its own before the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * <p>
 * Eintrag der Tabelle zugriffsrecht_object: ein Zugriffsrecht, das einer Person, Systemrolle oder Firmenrolle gehört.
 * </p>
 */
public abstract class ZugriffsrechtObjectBean extends PersistentAdmileoObject
                                              implements ZugriffsrechtObjectBeanConstants
{
    /**
     * With no referencing tables the action list stays empty, so the check comes down to the
     * cancellation test and the superclass check.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
    {
        if (getAsync().isCancelled())
        {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();

        // invokeAll on an empty list returns at once without forking anything.
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Same lazy static position cache as the other columns: Integer.MAX_VALUE until the first
     * lookup, then shared by every instance.
     */
    private static int isBccIndex = Integer.MAX_VALUE;

    private int getIsBccIndex()
    {
        if (isBccIndex == Integer.MAX_VALUE)
        {
            isBccIndex = getObjectKeys().indexOf(SPALTE_IS_BCC);
        }

        return isBccIndex;
    }

    public boolean getIsBcc()
    {
        int index = getIsBccIndex();
        // Unboxing the Boolean throws NullPointerException if the stored element is null, so these
        // flag getters expect a non-null value.
        return (Boolean)getDataElement(index);
    }

    public void setIsBcc(boolean isBcc)
    {
        // The primitive argument is autoboxed, so this setter can never store null in the column.
        setDataElement(SPALTE_IS_BCC, isBcc);
    }

    private static int isCcIndex = Integer.MAX_VALUE;

    private int getIsCcIndex()
    {
        if (isCcIndex == Integer.MAX_VALUE)
        {
            isCcIndex = getObjectKeys().indexOf(SPALTE_IS_CC);
        }

        return isCcIndex;
    }

    public boolean getIsCc()
    {
        int index = getIsCcIndex();
        return (Boolean)getDataElement(index);
    }

    public void setIsCc(boolean isCc)
    {
        setDataElement(SPALTE_IS_CC, isCc);
    }

    private static int isEmpfaengerIndex = Integer.MAX_VALUE;

    private int getIsEmpfaengerIndex()
    {
        if (isEmpfaengerIndex == Integer.MAX_VALUE)
        {
            isEmpfaengerIndex = getObjectKeys().indexOf(SPALTE_IS_EMPFAENGER);
        }

        return isEmpfaengerIndex;
    }

    public boolean getIsEmpfaenger()
    {
        int index = getIsEmpfaengerIndex();
        return (Boolean)getDataElement(index);
    }

    public void setIsEmpfaenger(boolean isEmpfaenger)
    {
        setDataElement(SPALTE_IS_EMPFAENGER, isEmpfaenger);
    }

    private static int xmlExportmodulIdIndex = Integer.MAX_VALUE;

    private int getXmlExportmodulIdIndex()
    {
        if (xmlExportmodulIdIndex == Integer.MAX_VALUE)
        {
            xmlExportmodulIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORTMODUL_ID);
        }

        return xmlExportmodulIdIndex;
    }

    /**
     * Returns the child entry for this row's xml_exportmodul_id reference, given the entry of the
     * object being checked.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportmodulId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * Liefert das Export-Modul, auf das sich das Recht bezieht, oder null.
     */
    protected PersistentEMPSObject getXmlExportmodulId()
    {
        int index = getXmlExportmodulIdIndex();
        // A null id means no module is set; otherwise getObject resolves the Long id to the
        // referenced object.
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Setzt das Export-Modul, auf das sich das Recht bezieht; null entfernt die Zuordnung.
     */
    protected void setXmlExportmodulId(PersistentEMPSObject newObj)
    {
        // Passing null clears the reference; otherwise only newObj.getId() is written.
        if (newObj == null)
        {
            setDataElement(SPALTE_XML_EXPORTMODUL_ID, null);
        }
        else
        {
            setDataElement(SPALTE_XML_EXPORTMODUL_ID, newObj.getId());
        }
    }

    private static int isModulrechtIndex = Integer.MAX_VALUE;

    private int getIsModulrechtIndex()
    {
        if (isModulrechtIndex == Integer.MAX_VALUE)
        {
            isModulrechtIndex = getObjectKeys().indexOf(SPALTE_IS_MODULRECHT);
        }

        return isModulrechtIndex;
    }

    public boolean getIsModulrecht()
    {
        int index = getIsModulrechtIndex();
        return (Boolean)getDataElement(index);
    }

    public void setIsModulrecht(boolean isModulrecht)
    {
        setDataElement(SPALTE_IS_MODULRECHT, isModulrecht);
    }

    private static int personIdIndex = Integer.MAX_VALUE;

    private int getPersonIdIndex()
    {
        if (personIdIndex == Integer.MAX_VALUE)
        {
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }

        return personIdIndex;
    }

    /**
     * Returns the child entry for this row's person_id reference, given the entry of the object
     * being checked.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * Gesetzt wenn das Recht einer Person gehört
     */
    protected PersistentEMPSObject getPersonId()
    {
        int index = getPersonIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Gesetzt wenn das Recht einer Person gehört
     */
    protected void setPersonId(PersistentEMPSObject newObj)
    {
        // Setting the person owner does not touch systemrolle_id or firmenrolle_id, so several
        // owner columns can be set at once.
        if (newObj == null)
        {
            setDataElement(SPALTE_PERSON_ID, null);
        }
        else
        {
            setDataElement(SPALTE_PERSON_ID, newObj.getId());
        }
    }

    private static int systemrolleIdIndex = Integer.MAX_VALUE;

    private int getSystemrolleIdIndex()
    {
        if (systemrolleIdIndex == Integer.MAX_VALUE)
        {
            systemrolleIdIndex = getObjectKeys().indexOf(SPALTE_SYSTEMROLLE_ID);
        }

        return systemrolleIdIndex;
    }

    /**
     * Returns the child entry for this row's systemrolle_id reference, given the entry of the
     * object being checked.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * Gesetzt wenn das Recht einer Systemrolle gehört
     */
    protected PersistentEMPSObject getSystemrolleId()
    {
        int index = getSystemrolleIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Gesetzt wenn das Recht einer Systemrolle gehört
     */
    protected void setSystemrolleId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            setDataElement(SPALTE_SYSTEMROLLE_ID, null);
        }
        else
        {
            setDataElement(SPALTE_SYSTEMROLLE_ID, newObj.getId());
        }
    }

    private static int firmenrolleIdIndex = Integer.MAX_VALUE;

    private int getFirmenrolleIdIndex()
    {
        if (firmenrolleIdIndex == Integer.MAX_VALUE)
        {
            firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
        }

        return firmenrolleIdIndex;
    }

    /**
     * Returns the child entry for this row's firmenrolle_id reference, given the entry of the
     * object being checked.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * Gesetzt wenn das Recht einer Firmenrolle gehört
     */
    protected PersistentEMPSObject getFirmenrolleId()
    {
        int index = getFirmenrolleIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Gesetzt wenn das Recht einer Firmenrolle gehört
     */
    protected void setFirmenrolleId(PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            setDataElement(SPALTE_FIRMENROLLE_ID, null);
        }
        else
        {
            setDataElement(SPALTE_FIRMENROLLE_ID, newObj.getId());
        }
    }

    private static int xmlExportIdIndex = Integer.MAX_VALUE;

    private int getXmlExportIdIndex()
    {
        if (xmlExportIdIndex == Integer.MAX_VALUE)
        {
            xmlExportIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORT_ID);
        }

        return xmlExportIdIndex;
    }

    /**
     * Returns the child entry for this row's xml_export_id reference, given the entry of the
     * object being checked.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportId(DeletionCheckResultEntry currentObjectEntry);
    /**
     * Liefert den XML-Export, auf den sich das Recht bezieht, oder null.
     */
    protected PersistentEMPSObject getXmlExportId()
    {
        int index = getXmlExportIdIndex();
        Long id = (Long)getDataElement(index);
        return id != null ? getObject(id.longValue()) : null;
    }

    /**
     * Setzt den XML-Export, auf den sich das Recht bezieht; null entfernt die Zuordnung.
     */
    protected void setXmlExportId(PersistentEMPSObject newObj)
    {
        // As with the other references, null clears the column and any other object is stored by
        // its id.
        if (newObj == null)
        {
            setDataElement(SPALTE_XML_EXPORT_ID, null);
        }
        else
        {
            setDataElement(SPALTE_XML_EXPORT_ID, newObj.getId());
        }
    }

}
