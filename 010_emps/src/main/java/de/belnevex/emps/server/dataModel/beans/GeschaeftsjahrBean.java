/*
 * Maps one row of the geschaeftsjahr table onto typed accessors over the generic data elements of
 * PersistentAdmileoObject: a completion flag, begin and end dates, and a company reference. Each
 * getter looks up its column's position in getObjectKeys() once, caches it in a static field
 * shared by all instances, and reads getDataElement at that position. Each setter writes by column
 * name through setDataElement. Date setters pass values through DateUtil, and the company
 * reference is stored as a Long id that is turned back into an object on read.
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

/**
 * Enthält Spalten Informationen und Getter/Setter für die Tabelle <code>Geschaeftsjahr</code>
 * 
 */
public abstract  class GeschaeftsjahrBean extends PersistentAdmileoObject implements GeschaeftsjahrBeanConstants
{


	/**
	 * @see de.belnevex.emps.server.base.PersistentEMPSObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry)
	{
		// falls die Prüfung abgebrochen wurde, muss die Prüfung der
		// Referenzen auf das Objekt nicht mehr durchgeführt werden
		if (getAsync().isCancelled())
		{
			return;
		}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    public GeschaeftsjahrBean(){}

    
	// Spaltenindex wird beim ersten Zugriff ermittelt und zwischengespeichert
	private static int isAbgeschlossenIndex = Integer.MAX_VALUE;
	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. Because the field is
	 * static, the first instance to call this fixes the index for every later instance, so all
	 * rows must share the same key order. If the column is missing, indexOf gives -1, and that -1
	 * is cached like any other result.
	 */
	private int getIsAbgeschlossenIndex()
	{
		if( isAbgeschlossenIndex == Integer.MAX_VALUE )
		{
			isAbgeschlossenIndex = getObjectKeys().indexOf(SPALTE_IS_ABGESCHLOSSEN);
		}
		return isAbgeschlossenIndex;
	}

	public boolean getIsAbgeschlossen()
    {
		int index = getIsAbgeschlossenIndex();
        // Unboxing to primitive boolean throws NullPointerException if the column holds null.
        return (boolean)getDataElement( index );
    }


	public void setIsAbgeschlossen(boolean isAbgeschlossen)
	 {
	     setDataElement( SPALTE_IS_ABGESCHLOSSEN, isAbgeschlossen );
	 }

	private static int endeIndex = Integer.MAX_VALUE;
	private int getEndeIndex()
	{
		if( endeIndex == Integer.MAX_VALUE )
		{
			endeIndex = getObjectKeys().indexOf(SPALTE_ENDE);
		}
		return endeIndex;
	}

	public DateUtil getEnde()
    {
		int index = getEndeIndex();
        return (DateUtil)getDataElement( index );
    }


	/**
	 * A non-null date is wrapped in DateUtil and stored as getOnlyDate(), so getEnde returns that
	 * form rather than the Date passed in. Null clears the column; setBeginn works the same way.
	 */
	public void setEnde(Date ende)
	 {
	     if (ende!=null)
	     {
	         setDataElement( SPALTE_ENDE, new DateUtil(ende).getOnlyDate() );
	     }
	     else
	     {
	         setDataElement( SPALTE_ENDE, null );
	     }
	 }

	private static int beginnIndex = Integer.MAX_VALUE;
	private int getBeginnIndex()
	{
		if( beginnIndex == Integer.MAX_VALUE )
		{
			beginnIndex = getObjectKeys().indexOf(SPALTE_BEGINN);
		}
		return beginnIndex;
	}

	public DateUtil getBeginn()
    {
		int index = getBeginnIndex();
        return (DateUtil)getDataElement( index );
    }


	public void setBeginn(Date beginn)
	 {
	     if (beginn!=null)
	     {
	         setDataElement( SPALTE_BEGINN, new DateUtil(beginn).getOnlyDate() );
	     }
	     else
	     {
	         setDataElement( SPALTE_BEGINN, null );
	     }
	 }

	private static int companyIdIndex = Integer.MAX_VALUE;
	private int getCompanyIdIndex()
	{
		if(companyIdIndex == Integer.MAX_VALUE)
		{
			companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
		}
		return companyIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry entry);

	/**
	 * wraps access to in the database defined reference
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getCompanyId()
	{
		
		int index = getCompanyIdIndex();
		// A null id returns null without calling getObject. Otherwise, for example, id 7 is
		// resolved by getObject(7).
		Long id = (Long)getDataElement( index );
	    return id != null ? getObject( id ) : null;
	}

	/**
	 * wraps access to in the database defined reference
	 */
	protected void setCompanyId(PersistentEMPSObject newObj)
	{
		if( newObj == null )
		{
			setDataElement( SPALTE_COMPANY_ID, null);
		}
		else
		{
			setDataElement( SPALTE_COMPANY_ID, newObj.getId());
		}
	}

	
}
