/*
 * Maps one row of the wert table onto typed accessors and checks whether that row may be deleted.
 * checkDeletion builds one fork-join task per table whose wert_id refers to this row, recursing
 * into each dependent row that its entry accepts, and calls the inherited check only after all
 * tasks finish. Every accessor finds its column position once through getObjectKeys().indexOf and
 * caches it in a static field shared by all instances. Getters read by that cached index; setters
 * write by column name.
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

/**
 * Stellt ein Objekt vom Typ Wert dar.
 */
public abstract class WertBean extends PersistentAdmileoObject implements WertBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled check returns here, before any dependent is loaded and without running the
		// inherited check.
		if(getAsync().isCancelled())
		{
			return;
		}

		// Holds one task per referencing table, so that the lookups can run side by side under
		// invokeAll below.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		
		// Assoziation mit datentyp_liste.wert_id

		
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				// Fetches the datentyp_liste rows that the wert_id dependency lists for this
				// object.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("datentyp_liste"), 
						getDependancy(getTypeForTable("datentyp_liste"),
								"wert_id" ).getDependencies());
	
				for (PersistentAdmileoObject datentyp_liste : dependedObjects)
				{
					// Cancellation is checked again for each row, so a long list stops at the next
					// row instead of running to its end.
					if(getAsync().isCancelled())
					{
						return;
					}
						
					// The dependent row builds its result entry for its own wert_id column. The
					// cast throws ClassCastException if the datentyp_liste type yields any other
					// class.
					final DeletionCheckResultEntry child = ((DatentypListeBean) datentyp_liste).checkDeletionForColumnWertId(currentObjectEntry);
	
					// The code recurses into the dependent row only when addChild returns true for
					// its entry.
					if (currentObjectEntry.addChild(child))
					{
						datentyp_liste.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		

		
		// Assoziation mit positionswert.wert_id

		
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				// Same steps as the first task, for positionswert rows and their wert_id column.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("positionswert"), 
						getDependancy(getTypeForTable("positionswert"),
								"wert_id" ).getDependencies());
	
				for (PersistentAdmileoObject positionswert : dependedObjects)
				{
					if(getAsync().isCancelled())
					{
						return;
					}
						
					final DeletionCheckResultEntry child = ((PositionswertBean) positionswert).checkDeletionForColumnWertId(currentObjectEntry);
	
					if (currentObjectEntry.addChild(child))
					{
						positionswert.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		

		
		// Assoziation mit x_liefer_und_leistungstyp_attribut.wert_id

		
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_liefer_und_leistungstyp_attribut"), 
						getDependancy(getTypeForTable("x_liefer_und_leistungstyp_attribut"),
								"wert_id" ).getDependencies());
	
				for (PersistentAdmileoObject x_liefer_und_leistungstyp_attribut : dependedObjects)
				{
					if(getAsync().isCancelled())
					{
						return;
					}
						
					final DeletionCheckResultEntry child = ((XLieferUndLeistungstypAttributBean) x_liefer_und_leistungstyp_attribut).checkDeletionForColumnWertId(currentObjectEntry);
	
					if (currentObjectEntry.addChild(child))
					{
						x_liefer_und_leistungstyp_attribut.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		


		// invokeAll forks the tasks and returns only when every one is done, so all child entries
		// exist before the inherited check runs next.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	


	// Spalte beleg_id (FOREIGN)
	private static int belegIdIndex = Integer.MAX_VALUE;

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. The first call stores the
	 * index of beleg_id in getObjectKeys(), and because the field is static, every later instance
	 * reuses it. If the key is missing, indexOf gives -1, and that -1 is cached as well.
	 */
	private int getBelegIdIndex()
	{
	    if ( belegIdIndex == Integer.MAX_VALUE ) {
        	belegIdIndex = getObjectKeys().indexOf(SPALTE_BELEG_ID);
        }
        return belegIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBelegId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id to the referenced object through getObject. A null id returns
	 * null without any lookup.
	 */
	protected PersistentEMPSObject getBelegId() {
		int index = getBelegIdIndex();
	    final Long id = (Long)getDataElement(index);
	    return (id != null ? (PersistentEMPSObject)getObject(id.longValue()) : null);
	}

	/**
	 * Stores only the referenced object's id, or null to clear the reference.
	 */
	protected void setBelegId(PersistentEMPSObject newObj){
		if ( newObj == null ) {
			setDataElement(SPALTE_BELEG_ID, null );
		}
		else {
			setDataElement(SPALTE_BELEG_ID, newObj.getId() );
		}

	}


	// Attribut boolWert
	private static int boolWertIndex = Integer.MAX_VALUE;

	private int getBoolWertIndex()
	{
        if ( boolWertIndex == Integer.MAX_VALUE ) {
           	boolWertIndex = getObjectKeys().indexOf(SPALTE_BOOL_WERT);
        }
        return boolWertIndex;
	}

	/**
	 * The wrapper return types let a null element pass through unchanged. The same holds for the
	 * text, percentage, float and int getters below.
	 */
	public java.lang.Boolean getBoolWert() {
		int index = getBoolWertIndex();
		return (Boolean)getDataElement(index);
	}

	public void  setBoolWert(Boolean boolWert){
		setDataElement(SPALTE_BOOL_WERT, boolWert);
	}


	// Attribut textWert
	private static int textWertIndex = Integer.MAX_VALUE;

	private int getTextWertIndex()
	{
        if ( textWertIndex == Integer.MAX_VALUE ) {
           	textWertIndex = getObjectKeys().indexOf(SPALTE_TEXT_WERT);
        }
        return textWertIndex;
	}

	public String getTextWert() {
		int index = getTextWertIndex();
		return (String)getDataElement(index);
	}

	public void  setTextWert(String textWert){
		setDataElement(SPALTE_TEXT_WERT, textWert);
	}


	// Attribut prozentWert
	private static int prozentWertIndex = Integer.MAX_VALUE;

	private int getProzentWertIndex()
	{
        if ( prozentWertIndex == Integer.MAX_VALUE ) {
           	prozentWertIndex = getObjectKeys().indexOf(SPALTE_PROZENT_WERT);
        }
        return prozentWertIndex;
	}

	public java.lang.Double getProzentWert() {
		int index = getProzentWertIndex();
		return (Double)getDataElement(index);
	}

	public void  setProzentWert(Double prozentWert){
		setDataElement(SPALTE_PROZENT_WERT, prozentWert);
	}


	// Attribut floatWert
	private static int floatWertIndex = Integer.MAX_VALUE;

	private int getFloatWertIndex()
	{
        if ( floatWertIndex == Integer.MAX_VALUE ) {
           	floatWertIndex = getObjectKeys().indexOf(SPALTE_FLOAT_WERT);
        }
        return floatWertIndex;
	}

	public java.lang.Double getFloatWert() {
		int index = getFloatWertIndex();
		return (Double)getDataElement(index);
	}

	public void  setFloatWert(Double floatWert){
		setDataElement(SPALTE_FLOAT_WERT, floatWert);
	}


	// Attribut intWert
	private static int intWertIndex = Integer.MAX_VALUE;

	private int getIntWertIndex()
	{
        if ( intWertIndex == Integer.MAX_VALUE ) {
           	intWertIndex = getObjectKeys().indexOf(SPALTE_INT_WERT);
        }
        return intWertIndex;
	}

	public java.lang.Integer getIntWert() {
		int index = getIntWertIndex();
		return (Integer)getDataElement(index);
	}

	public void  setIntWert(Integer intWert){
		setDataElement(SPALTE_INT_WERT, intWert);
	}
}
