/*
 * Persistent record for the "auswahl_verfahren" table, holding its column values in a data array.
 * Reads find a column's position once through getObjectKeys() and then fetch from getDataElement;
 * writes go through setDataElement using the column name from AuswahlVerfahrenBeanConstants.
 * Reference columns store a Long id and are resolved to objects with getObject. checkDeletion
 * walks the "x_auswahl_verfahren_bewerbung" rows that point here before handing over to the
 * superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AuswahlVerfahrenBean extends PersistentAdmileoObject implements  AuswahlVerfahrenBeanConstants 
{

	
	
	

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		
		// Returns at once when the asynchronous run is cancelled, so no children are added to
		// currentObjectEntry.
		if (getAsync().isCancelled())
		{
			return;
		}
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();


		// Only one action is queued. Running it through invokeAll makes the caller wait for the
		// whole dependent walk before the superclass check starts.
		actions.add(new RecursiveAction()
		{
			
			
			@Override
			protected void compute() 
			{
// The lookup runs with every flag of the object store switched off, so the query for dependent
// rows is not narrowed by any active flag.
getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
{
						

					
			// Loads every "x_auswahl_verfahren_bewerbung" row whose "auswahl_verfahren_id" column
			// points at this object.
			LazyList<PersistentAdmileoObject> dependedObjects = AuswahlVerfahrenBean.this.getGreedyList(getTypeForTable("x_auswahl_verfahren_bewerbung"), getDependancy(getTypeForTable("x_auswahl_verfahren_bewerbung"), "auswahl_verfahren_id").getDependencies());

			for (PersistentAdmileoObject x_auswahl_verfahren_bewerbung : dependedObjects)
			{
		// Cancellation is checked again for each row, so a long list stops at the next row instead
		// of running to its end.
		if (getAsync().isCancelled())
		{
			return;
		}

			
				DeletionCheckResultEntry child =((XAuswahlVerfahrenBewerbungBean)x_auswahl_verfahren_bewerbung).checkDeletionForColumnAuswahlVerfahrenId(currentObjectEntry);
				// Recursion into a child happens only when addChild accepts the entry. A rejected
				// entry is neither recursed into nor processed further.
				if (currentObjectEntry.addChild(child))
				{			
					x_auswahl_verfahren_bewerbung.checkDeletion(forkJoinPool, child);	
				}				
				
			}
});
}
		});
		RecursiveAction.invokeAll(actions);

		

	 // The superclass check runs only after all dependent rows have been handled.
	 super.checkDeletion(forkJoinPool, currentObjectEntry);
			
	}



	
	

		/**
		 * This cache is static, so one lookup serves every instance. Integer.MAX_VALUE marks "not
		 * looked up yet". The other *Index fields follow the same pattern.
		 */
		private static int aAuswahlVerfahrenArtIdIndex = Integer.MAX_VALUE;
		
		private int getAAuswahlVerfahrenArtIdIndex()
		{
		   // The position comes from indexOf on getObjectKeys(). A result of -1 would also be
		   // cached, because it differs from the sentinel.
		   if (aAuswahlVerfahrenArtIdIndex == Integer.MAX_VALUE)
		   {
			   aAuswahlVerfahrenArtIdIndex = getObjectKeys().indexOf(SPALTE_A_AUSWAHL_VERFAHREN_ART_ID);
		   }
		   return aAuswahlVerfahrenArtIdIndex;
	    }
		
		/**
		 * Each subclass decides how a deletion affects rows that reference this object through
		 * "a_auswahl_verfahren_art_id".
		 */
		public abstract DeletionCheckResultEntry checkDeletionForColumnAAuswahlVerfahrenArtId(DeletionCheckResultEntry currentObjectEntry);	
		
		
	   protected PersistentEMPSObject getAAuswahlVerfahrenArtId()
	   {
	       final int index = getAAuswahlVerfahrenArtIdIndex();

	       final Long id  = (Long)getDataElement(index);
	       // An empty column gives null. Otherwise the stored Long id is resolved to its object
	       // through getObject.
	       return id != null ? getObject(id.longValue()) : null;
	   }
	   
	   protected void setAAuswahlVerfahrenArtId(PersistentEMPSObject newObj) 
	   {
	   	if (newObj == null)
	   	{
	   		// Clearing the reference stores null rather than an id.
	   		setDataElement(SPALTE_A_AUSWAHL_VERFAHREN_ART_ID, null, true);
	   	}
	   	else
	   	{
	       // Only the id of newObj is stored, not the object itself. Both reference setters pass
	       // true as the third argument, while the plain value setters pass false.
	       setDataElement(SPALTE_A_AUSWAHL_VERFAHREN_ART_ID, newObj.getId(), true);
	    }
	   }
	
	   
	   
	
	private static int beschreibungIndex = Integer.MAX_VALUE;
	
	private int getBeschreibungIndex()
	{
	   if (beschreibungIndex == Integer.MAX_VALUE)
	   {
		   beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
	   }
	   return beschreibungIndex;
    }
	
	@Override
	public  String getBeschreibung()
	{
	   final int index = getBeschreibungIndex();

       return (String)getDataElement(index);
	}
	
	public void setBeschreibung(String beschreibung)
	{
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}
	
	

	
	
	private static int durchfuehrungsDatumEndeIndex = Integer.MAX_VALUE;
	
	private int getDurchfuehrungsDatumEndeIndex()
	{
	   if (durchfuehrungsDatumEndeIndex == Integer.MAX_VALUE)
	   {
		   durchfuehrungsDatumEndeIndex = getObjectKeys().indexOf(SPALTE_DURCHFUEHRUNGS_DATUM_ENDE);
	   }
	   return durchfuehrungsDatumEndeIndex;
    }
	
	public  DateUtil getDurchfuehrungsDatumEnde()
	{
	   final int index = getDurchfuehrungsDatumEndeIndex();

       return (DateUtil)getDataElement(index);
	}
	
	public void setDurchfuehrungsDatumEnde(Date durchfuehrungsDatumEnde)
	{
		// A non-null date is wrapped in DateUtil and reduced by getOnlyDate before storing. This
		// is why the getter returns a DateUtil and not the Date passed in.
		if (durchfuehrungsDatumEnde != null)
		{
			DateUtil du = new DateUtil(durchfuehrungsDatumEnde);
			du = du.getOnlyDate();
			setDataElement(SPALTE_DURCHFUEHRUNGS_DATUM_ENDE, du, false);
		}
		else {
			setDataElement(SPALTE_DURCHFUEHRUNGS_DATUM_ENDE, null, false);
		}
		
	}
	

	
	
	private static int durchfuehrungsDatumStartIndex = Integer.MAX_VALUE;
	
	private int getDurchfuehrungsDatumStartIndex()
	{
	   if (durchfuehrungsDatumStartIndex == Integer.MAX_VALUE)
	   {
		   durchfuehrungsDatumStartIndex = getObjectKeys().indexOf(SPALTE_DURCHFUEHRUNGS_DATUM_START);
	   }
	   return durchfuehrungsDatumStartIndex;
    }
	
	public  DateUtil getDurchfuehrungsDatumStart()
	{
	   final int index = getDurchfuehrungsDatumStartIndex();

       return (DateUtil)getDataElement(index);
	}
	
	/**
	 * This works the same way as setDurchfuehrungsDatumEnde: the date is wrapped in DateUtil and
	 * reduced with getOnlyDate, and null clears the column.
	 */
	public void setDurchfuehrungsDatumStart(Date durchfuehrungsDatumStart)
	{
		if (durchfuehrungsDatumStart != null)
		{
			DateUtil du = new DateUtil(durchfuehrungsDatumStart);
			du = du.getOnlyDate();
			setDataElement(SPALTE_DURCHFUEHRUNGS_DATUM_START, du, false);
		}
		else
		{
			setDataElement(SPALTE_DURCHFUEHRUNGS_DATUM_START, null, false);
		}
	
	}
	

	
	
	private static int durchfuehrungsUhrzeitEndeIndex = Integer.MAX_VALUE;
	
	private int getDurchfuehrungsUhrzeitEndeIndex()
	{
	   if (durchfuehrungsUhrzeitEndeIndex == Integer.MAX_VALUE)
	   {
		   durchfuehrungsUhrzeitEndeIndex = getObjectKeys().indexOf(SPALTE_DURCHFUEHRUNGS_UHRZEIT_ENDE);
	   }
	   return durchfuehrungsUhrzeitEndeIndex;
    }
	
	public  Long getDurchfuehrungsUhrzeitEnde()
	{
	   final int index = getDurchfuehrungsUhrzeitEndeIndex();

       return (Long)getDataElement(index);
	}
	
	/**
	 * Unlike the date columns, the time value is stored as the given Long, with no conversion.
	 */
	public void setDurchfuehrungsUhrzeitEnde(Long durchfuehrungsUhrzeitEnde)
	{
		setDataElement(SPALTE_DURCHFUEHRUNGS_UHRZEIT_ENDE, durchfuehrungsUhrzeitEnde, false);
	}
	

	
	
	private static int durchfuehrungsUhrzeitStartIndex = Integer.MAX_VALUE;
	
	private int getDurchfuehrungsUhrzeitStartIndex()
	{
	   if (durchfuehrungsUhrzeitStartIndex == Integer.MAX_VALUE)
	   {
		   durchfuehrungsUhrzeitStartIndex = getObjectKeys().indexOf(SPALTE_DURCHFUEHRUNGS_UHRZEIT_START);
	   }
	   return durchfuehrungsUhrzeitStartIndex;
    }
	
	public  Long getDurchfuehrungsUhrzeitStart()
	{
	   final int index = getDurchfuehrungsUhrzeitStartIndex();

       return (Long)getDataElement(index);
	}
	
	public void setDurchfuehrungsUhrzeitStart(Long durchfuehrungsUhrzeitStart)
	{
		setDataElement(SPALTE_DURCHFUEHRUNGS_UHRZEIT_START, durchfuehrungsUhrzeitStart, false);
	}
	

	
	
	private static int kurzzeichenIndex = Integer.MAX_VALUE;
	
	private int getKurzzeichenIndex()
	{
	   if (kurzzeichenIndex == Integer.MAX_VALUE)
	   {
		   kurzzeichenIndex = getObjectKeys().indexOf(SPALTE_KURZZEICHEN);
	   }
	   return kurzzeichenIndex;
    }
	
	@Override
	public  String getKurzzeichen()
	{
	   final int index = getKurzzeichenIndex();

       return (String)getDataElement(index);
	}
	
	public void setKurzzeichen(String kurzzeichen)
	{
		setDataElement(SPALTE_KURZZEICHEN, kurzzeichen, false);
	}
	
	
	private static int nameIndex = Integer.MAX_VALUE;
	
	private int getNameIndex()
	{
	   if (nameIndex == Integer.MAX_VALUE)
	   {
		   nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
	   }
	   return nameIndex;
    }
	
	@Override
	public  String getName()
	{
	   final int index = getNameIndex();

       return (String)getDataElement(index);
	}
	
	public void setName(String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}
	
	
	
	
	
	
	
	

		private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;
		
		private int getStellenausschreibungIdIndex()
		{
		   if (stellenausschreibungIdIndex == Integer.MAX_VALUE)
		   {
			   stellenausschreibungIdIndex = getObjectKeys().indexOf(SPALTE_STELLENAUSSCHREIBUNG_ID);
		   }
		   return stellenausschreibungIdIndex;
	    }
		
		public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry currentObjectEntry);	
		
	   protected PersistentEMPSObject getStellenausschreibungId()
	   {
	       final int index = getStellenausschreibungIdIndex();

	       final Long id  = (Long)getDataElement(index);
	       // Returns null when no stellenausschreibung id is stored. Otherwise the object is
	       // loaded by its id.
	       return id != null ? getObject(id.longValue()) : null;
	   }
	   
	   protected void setStellenausschreibungId(PersistentEMPSObject newObj) 
	   {
	   	if (newObj == null)
	   	{
	   		setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, null, true);
	   	}
	   	else
	   	{
	       setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, newObj.getId(), true);
	    }
	   }
    
}
