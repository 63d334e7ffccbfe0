/*
 * Maps one row of x_kontaktcompany_zusatzfelder_wert, holding a text value for a company and a
 * field definition. Getters cache each column's position in a static field on first use and read
 * the positional data element. Setters write by column name. The two reference columns hold Long
 * ids that getObject resolves, and deletion checks run only when the async job is not cancelled.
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
 * Entity implementation class for Entity: XKontaktcompanyZusatzfelderWert
 *
 */
public abstract class XKontaktcompanyZusatzfelderWertBean extends PersistentAdmileoObject implements XKontaktcompanyZusatzfelderWertBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
    {
    	// A cancelled job makes this return before the superclass check runs.
    	if(getAsync().isCancelled())
    	{
    		return;
    	}

    	// With no actions added, invokeAll has nothing to run before the superclass check.
    	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    	
    /**
     * This static sentinel cache is shared by all instances. A key that is missing is cached as
     * -1.
     */
    private static int kontaktCompanyIdIndex = Integer.MAX_VALUE;

    private int getKontaktCompanyIdIndex() {
		if(kontaktCompanyIdIndex == Integer.MAX_VALUE){
			kontaktCompanyIdIndex = this.getObjectKeys().indexOf("kontakt_company_id");
		}
		return kontaktCompanyIdIndex;
    }

    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnKontaktCompanyId(
        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry
    );
    protected PersistentEMPSObject getKontaktCompanyId()  {
        int index = getKontaktCompanyIdIndex();
        // The raw value is a Long id or null; the getter turns it into an object, not a number.
        Long id = (Long)this.getDataElement(index);

        // Null stays null; any other id is looked up through getObject.
        return id != null ? this.getObject(id.longValue()) : null;
    }

    protected void setKontaktCompanyId(PersistentEMPSObject newObj) {
        // The flag true marks this as a reference write, unlike setWert below, which passes false.
        if(newObj == null)
        {
            setDataElement("kontakt_company_id", null, true);
        }
        else
        {
            setDataElement("kontakt_company_id", newObj.getId(), true);
        }
    }

    private static int kontaktZusatzfelderIdIndex = Integer.MAX_VALUE;

    private int getKontaktZusatzfelderIdIndex() {
		if(kontaktZusatzfelderIdIndex == Integer.MAX_VALUE){
			kontaktZusatzfelderIdIndex = this.getObjectKeys().indexOf("kontakt_zusatzfelder_id");
		}
		return kontaktZusatzfelderIdIndex;
    }

    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnKontaktZusatzfelderId(
        de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry
    );
    protected PersistentEMPSObject getKontaktZusatzfelderId()  {
        int index = getKontaktZusatzfelderIdIndex();
        Long id = (Long)this.getDataElement(index);

        return id != null ? this.getObject(id.longValue()) : null;
    }

    protected void setKontaktZusatzfelderId(PersistentEMPSObject newObj) {
        if(newObj == null)
        {
            setDataElement("kontakt_zusatzfelder_id", null, true);
        }
        else
        {
            setDataElement("kontakt_zusatzfelder_id", newObj.getId(), true);
        }
    }

    private static int wertIndex = Integer.MAX_VALUE;

    private int getWertIndex() {
		if(wertIndex == Integer.MAX_VALUE){
			wertIndex = this.getObjectKeys().indexOf("wert");
		}
		return wertIndex;
    }

	public String getWert()  {
		int index = getWertIndex();
        // The cast requires the stored value to be a String or null.
        return (String)this.getDataElement(index);
    }

    public void setWert(String wert) {
        this.setDataElement("wert", wert, false);
    }

}
