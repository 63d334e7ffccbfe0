/*
 * Base for a persistent row of the lebenslauf table, giving typed access to its columns
 * von_bis_text, art, person_id, sort_criteria, bis and von through data elements inherited from
 * PersistentAdmileoObject. Each column's position in getObjectKeys() is looked up once and kept in
 * a static field shared by all instances and subclasses. Getters read by that position, while
 * setters write by column name. Dates are wrapped with DateUtil and reduced with getOnlyDate()
 * before storage, and the person reference is held as a Long id that is resolved through
 * getObject. The deletion check stops on cancellation and otherwise defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class LebenslaufBean extends PersistentAdmileoObject implements LebenslaufBeanConstants
{

    // CLASS-METHODS

    public static boolean isCreationLogged()
    {
        return true;
    }

    // INSTANCE-METHODS

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
    {
        // A cancelled run returns before super.checkDeletion, so currentObjectEntry is left as it
        // was.
        if(getAsync().isCancelled())
        {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means the position has not been looked up yet; because the field is
     * static, the first lookup on any instance fixes the position for all of them, which holds
     * only while every instance reports the same key order.
     */
    private static int vonBisTextIndex = Integer.MAX_VALUE;

    private int getVonBisTextIndex()
    {
        if (vonBisTextIndex == Integer.MAX_VALUE)
        {
            vonBisTextIndex = getObjectKeys().indexOf(SPALTE_VON_BIS_TEXT);
        }
        return vonBisTextIndex;
    }

    public String getVonBisText()
    {
        final int index = getVonBisTextIndex();
        return (String) getDataElement(index);
    }

    public void setVonBisText(final String vonBisText)
    {
        // The text, art, sort and date setters go through setDataElementAndLog with false as the
        // third argument, whereas setPersonId uses plain setDataElement.
        setDataElementAndLog(SPALTE_VON_BIS_TEXT, vonBisText, false);
    }

    private static int artIndex = Integer.MAX_VALUE;

    private int getArtIndex()
    {
        if (artIndex == Integer.MAX_VALUE)
        {
            artIndex = getObjectKeys().indexOf(SPALTE_ART);
        }
        return artIndex;
    }

    public String getArt()
    {
        final int index = getArtIndex();
        return (String) getDataElement(index);
    }

    public void setArt(final String art)
    {
        setDataElementAndLog(SPALTE_ART, art, false);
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
     * Subclasses build the deletion-check entry for this row's reference through person_id.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

           protected PersistentEMPSObject getPersonId()
          {
           final int index = getPersonIdIndex();
          // The column holds only the id; for example, a stored 42L is resolved as getObject(42L),
          // while a null id returns null without any lookup.
          final Long id = (Long) getDataElement(index);
           return id != null ? getObject(id) : null;
          }
        
        protected void setPersonId(final PersistentEMPSObject newObj)
        {
                // A null object clears the reference; otherwise only its id is stored, and
                // getPersonId resolves it again through getObject.
                if(newObj == null) {
                   setDataElement(SPALTE_PERSON_ID, null);
                } else {
                 setDataElement(SPALTE_PERSON_ID, newObj.getId());
                 }
        }

    private static int sortCriteriaIndex = Integer.MAX_VALUE;

    private int getSortCriteriaIndex()
    {
        if (sortCriteriaIndex == Integer.MAX_VALUE)
        {
            sortCriteriaIndex = getObjectKeys().indexOf(SPALTE_SORT_CRITERIA);
        }
        return sortCriteriaIndex;
    }

    public Integer getSortCriteria()
    {
        final int index = getSortCriteriaIndex();
        return (Integer) getDataElement(index);
    }

    public void setSortCriteria(final Integer sortCriteria)
    {
        setDataElementAndLog(SPALTE_SORT_CRITERIA, sortCriteria, false);
    }

    private static int bisIndex = Integer.MAX_VALUE;

    private int getBisIndex()
    {
        if (bisIndex == Integer.MAX_VALUE)
        {
            bisIndex = getObjectKeys().indexOf(SPALTE_BIS);
        }
        return bisIndex;
    }

    public DateUtil getBis()
    {
        final int index = getBisIndex();
        // The cast requires the stored element to be a DateUtil or null.
        return (DateUtil) getDataElement(index);
    }

    public void setBis(final Date bis)
    {

        // A null date bypasses the DateUtil wrapper and stores null; any other date is stored as
        // the getOnlyDate() value of a DateUtil built from it.
        if (bis != null)
        {
         setDataElementAndLog(SPALTE_BIS, new de.belnevex.base.util.DateUtil(bis).getOnlyDate(), false);
        }
        else
            setDataElementAndLog(SPALTE_BIS, null, false);

    }

    private static int vonIndex = Integer.MAX_VALUE;

    private int getVonIndex()
    {
        if (vonIndex == Integer.MAX_VALUE)
        {
            vonIndex = getObjectKeys().indexOf(SPALTE_VON);
        }
        return vonIndex;
    }

    public DateUtil getVon()
    {
        final int index = getVonIndex();
        return (DateUtil) getDataElement(index);
    }

    public void setVon(final Date von)
    {

        // Same rule as setBis: null is stored directly, and any other value goes through
        // DateUtil.getOnlyDate().
        if (von != null)
        {
        setDataElementAndLog(SPALTE_VON, new de.belnevex.base.util.DateUtil(von).getOnlyDate(), false);
        }
        else
        setDataElementAndLog(SPALTE_VON, null, false);

    }

}
