/*
 * Typed access to a terminverkettung_apzuordnung row with the columns mindest_pufferzeit_in_tagen,
 * nachfolger_id and vorgaenger_id. Each getter looks up its column index once in a static cache
 * and casts getDataElement; each setter writes by column name. checkDeletion checks no dependents:
 * it ends early when the async job is cancelled and otherwise passes straight to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class TerminverkettungApzuordnungBean extends PersistentAdmileoObject  implements TerminverkettungApzuordnungBeanConstants{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)  {
		if (getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<>();		

		 
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Shared by every instance. Integer.MAX_VALUE means not looked up yet, and a missing column is
	 * cached as -1.
	 */
	private static int mindestPufferzeitInTagenIndex = Integer.MAX_VALUE;
	private int getMindestPufferzeitInTagenIndex() {
		if(mindestPufferzeitInTagenIndex == Integer.MAX_VALUE)
			mindestPufferzeitInTagenIndex = (getObjectKeys().indexOf(SPALTE_MINDEST_PUFFERZEIT_IN_TAGEN));
		return mindestPufferzeitInTagenIndex;
	}
	
	public int getMindestPufferzeitInTagen()
	{
		int index = getMindestPufferzeitInTagenIndex();
		// A null in the column throws NullPointerException on unboxing to int; the same holds for
		// the two long getters below.
		return (Integer)getDataElement(index);
	}

	public void setMindestPufferzeitInTagen(int mindestPufferzeitInTagen)
	{
		setDataElement(SPALTE_MINDEST_PUFFERZEIT_IN_TAGEN,Integer.valueOf(mindestPufferzeitInTagen),false);
	}

	private static int nachfolgerIdIndex = Integer.MAX_VALUE;
	private int getNachfolgerIdIndex() {
		if(nachfolgerIdIndex == Integer.MAX_VALUE)
			nachfolgerIdIndex = (getObjectKeys().indexOf(SPALTE_NACHFOLGER_ID));
		return nachfolgerIdIndex;
	}
	
	public long getNachfolgerId()
	{
		int index = getNachfolgerIdIndex();
		// nachfolger_id is returned as a bare long rather than resolved with getObject. This class
		// declares no deletion check hook for it or for vorgaenger_id.
		return (Long)getDataElement(index);
	}

	public void setNachfolgerId(long nachfolgerId)
	{
		setDataElement(SPALTE_NACHFOLGER_ID,Long.valueOf(nachfolgerId),false);
	}

	private static int vorgaengerIdIndex = Integer.MAX_VALUE;
	private int getVorgaengerIdIndex() {
		if(vorgaengerIdIndex == Integer.MAX_VALUE)
			vorgaengerIdIndex = (getObjectKeys().indexOf(SPALTE_VORGAENGER_ID));
		return vorgaengerIdIndex;
	}
	
	public long getVorgaengerId()
	{
		int index = getVorgaengerIdIndex();
		return (Long)getDataElement(index);
	}

	public void setVorgaengerId(long vorgaengerId)
	{
		setDataElement(SPALTE_VORGAENGER_ID,Long.valueOf(vorgaengerId),false);
	}

}
