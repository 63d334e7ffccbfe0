/*
 * Maps one row of the lebenslauf table onto typed accessors. Each column value lives in the
 * inherited data element store: getters read it by a cached position, and setters write it by
 * column key. Positions are looked up lazily from getObjectKeys() and kept in static fields shared
 * by all instances. The dates von and bis pass through DateUtil before they are stored, and
 * person_id holds an id that is resolved to an object on read.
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
    /**
     * A cancelled async task returns without calling the superclass. The action list stays empty,
     * so invokeAll returns at once and the check moves straight on to the superclass.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool,DeletionCheckResultEntry currentObjectEntry) {
        if(getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool,currentObjectEntry);
    }


    /**
     * Integer.MAX_VALUE marks the position as not yet looked up. The field is static, so the first
     * lookup fixes the position for every instance, which presumes that every instance lists its
     * keys in the same order.
     */
    private static int artIndex = Integer.MAX_VALUE;
    private int getArtIndex()
    {
        if(artIndex == Integer.MAX_VALUE)
            artIndex = getObjectKeys().indexOf("art");

        return artIndex;
    }


    public String getArt()
    {
        int index = getArtIndex();
        return (String)getDataElement(index);
    }

    public void setArt(String art)
    {

        setDataElement("art", art, false);
    }


    private static int bisIndex = Integer.MAX_VALUE;
    private int getBisIndex()
    {
        if(bisIndex == Integer.MAX_VALUE)
            bisIndex = getObjectKeys().indexOf("bis");

        return bisIndex;
    }


    public DateUtil getBis()
    {
        int index = getBisIndex();
        return (DateUtil)getDataElement(index);
    }

    /**
     * A non-null date is wrapped in DateUtil and the result of getOnlyDate() is stored. Null is
     * stored directly, so DateUtil is never built from null. getBis casts whatever is stored back
     * to DateUtil.
     */
    public void setBis(Date bis)
    {
        if(bis != null)
        {
            setDataElement("bis", new DateUtil(bis).getOnlyDate(), false);
        }
        else
            setDataElement("bis", null, false);
    }


    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex()
    {
        if(personIdIndex == Integer.MAX_VALUE)
            personIdIndex = getObjectKeys().indexOf("person_id");

        return personIdIndex;
    }


    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * The column holds a Long id. A null id yields null without a lookup; otherwise getObject
     * resolves the id to the referenced object.
     */
    protected PersistentEMPSObject getPersonId()
    {
        int index = getPersonIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null )? getObject(id): null;
    }

    /**
     * Only the id of the given object is stored. The third argument is true here, unlike in the
     * plain value setters of this class.
     */
    protected void setPersonId(PersistentEMPSObject newObj)
    {
        if(newObj == null)
            setDataElement("person_id", null, true);
        else
            setDataElement("person_id", newObj.getId(), true);
    }

    private static int sortCriteriaIndex = Integer.MAX_VALUE;
    private int getSortCriteriaIndex()
    {
        if(sortCriteriaIndex == Integer.MAX_VALUE)
            sortCriteriaIndex = getObjectKeys().indexOf("sort_criteria");

        return sortCriteriaIndex;
    }


    public Integer getSortCriteria()
    {
        int index = getSortCriteriaIndex();
        return (Integer)getDataElement(index);
    }

    public void setSortCriteria(Integer sortCriteria)
    {

        setDataElement("sort_criteria", sortCriteria, false);
    }


    private static int vonIndex = Integer.MAX_VALUE;
    private int getVonIndex()
    {
        if(vonIndex == Integer.MAX_VALUE)
            vonIndex = getObjectKeys().indexOf("von");

        return vonIndex;
    }


    public DateUtil getVon()
    {
        int index = getVonIndex();
        return (DateUtil)getDataElement(index);
    }

    public void setVon(Date von)
    {
        if(von != null)
        {
            setDataElement("von", new DateUtil(von).getOnlyDate(), false);
        }
        else
            setDataElement("von", null, false);
    }


    private static int vonBisTextIndex = Integer.MAX_VALUE;
    private int getVonBisTextIndex()
    {
        if(vonBisTextIndex == Integer.MAX_VALUE)
            vonBisTextIndex = getObjectKeys().indexOf("von_bis_text");

        return vonBisTextIndex;
    }


    public String getVonBisText()
    {
        int index = getVonBisTextIndex();
        return (String)getDataElement(index);
    }

    public void setVonBisText(String vonBisText)
    {

        setDataElement("von_bis_text", vonBisText, false);
    }



}
