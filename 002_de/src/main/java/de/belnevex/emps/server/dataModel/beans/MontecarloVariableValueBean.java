/*
 * Maps one montecarlo_variable_value row onto typed accessors. Each getter looks up its column's
 * position among the object keys once, keeps it in a static field shared by all instances, and
 * reads the data element at that position. Each setter writes by column name instead. The
 * mc_var_id column holds a Long id that the accessors convert to and from a PersistentEMPSObject.
 * Deletion checking builds no dependent-table tasks here, so it only honours cancellation and then
 * defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

public abstract class MontecarloVariableValueBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements MontecarloVariableValueBeanConstants
{
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled async run also skips the superclass check, because this return comes before
		// it.
		if (getAsync().isCancelled()) return;

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();


		// The list is empty, so this call forks nothing and the superclass check follows at once.
		java.util.concurrent.RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}




	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up, and the same pattern repeats for
	 * every column below. The first lookup is reused by every instance, so all instances must
	 * share one key order.
	 */
	private static int fixIndex = Integer.MAX_VALUE;
	
	private int getFixIndex()
	{
		if (fixIndex == Integer.MAX_VALUE)
		{
			fixIndex = getObjectKeys().indexOf(SPALTE_FIX);
		}
		return fixIndex;
	} 

	public java.lang.Boolean getFix() 
	{
		int index = getFixIndex();
		return (java.lang.Boolean)getDataElement(index);
	}
	
	public void setFix(java.lang.Boolean fix) 
	{
		setDataElement(SPALTE_FIX, fix, false);
	}
	


	private static int mcVarIdIndex = Integer.MAX_VALUE;
	
	private int getMcVarIdIndex()
	{
		if (mcVarIdIndex == Integer.MAX_VALUE)
		{
			mcVarIdIndex = getObjectKeys().indexOf(SPALTE_MC_VAR_ID);
		}
		return mcVarIdIndex;
	} 
	
	/**
	 * Subclasses return this object's deletion-check entry for its mc_var_id reference, given the
	 * entry of the object being checked. checkDeletion methods of the same shape as the ones in
	 * this package call such methods on referencing rows.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMcVarId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getMcVarId()
	{
		int index = getMcVarIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id gives null without any lookup; otherwise the referenced object is resolved by
		// its id through getObject.
		return id != null ? getObject(id.longValue()) : null;
	}
						
	protected void setMcVarId(de.belnevex.emps.server.base.PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_MC_VAR_ID, null, true);
		}
		else
		{
			// Only the id of the given object is stored, not the object itself; getMcVarId fetches
			// the object again on each read.
			setDataElement(SPALTE_MC_VAR_ID, newObj.getId(), true);
        }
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
	public String getName() 
	{
		int index = getNameIndex();
		return (String)getDataElement(index);
	}
	
	public void setName(String name) 
	{
		setDataElement(SPALTE_NAME, name, false);
	}
	


	private static int pIndex = Integer.MAX_VALUE;
	
	private int getPIndex()
	{
		if (pIndex == Integer.MAX_VALUE)
		{
			pIndex = getObjectKeys().indexOf(SPALTE_P);
		}
		return pIndex;
	} 

	public Double getP() 
	{
		int index = getPIndex();
		return (Double)getDataElement(index);
	}
	
	public void setP(Double p) 
	{
		setDataElement(SPALTE_P, p, false);
	}
	


	private static int wertIndex = Integer.MAX_VALUE;
	
	private int getWertIndex()
	{
		if (wertIndex == Integer.MAX_VALUE)
		{
			wertIndex = getObjectKeys().indexOf(SPALTE_WERT);
		}
		return wertIndex;
	} 

	public double getWert() 
	{
		int index = getWertIndex();
		// The column must hold a value when this is read, because the cast Double is unboxed to a
		// primitive double.
		return (Double)getDataElement(index);
	}
	
	public void setWert(double wert) 
	{
		setDataElement(SPALTE_WERT, Double.valueOf(wert), false);
	}
	
}
