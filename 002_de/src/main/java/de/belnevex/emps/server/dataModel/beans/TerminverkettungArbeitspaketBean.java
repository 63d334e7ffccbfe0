/*
 * Gives a stored record of the terminverkettung_arbeitspaket table typed access to its three
 * columns: a buffer-day count and two references to other persistent objects, which are kept as
 * Long ids and resolved when read. Each accessor looks up its column's position in getObjectKeys()
 * once and keeps it in a static field shared by every instance, so all instances must use the same
 * key order. The deletion check stops on cancellation and otherwise hands straight over to the
 * superclass, because no dependent tables are scanned here. The per-column checks for the two
 * references are left to subclasses.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class TerminverkettungArbeitspaketBean
extends PersistentAdmileoObject
implements TerminverkettungArbeitspaketBeanConstants
{
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
    	// A cancelled async task ends the check here, before the superclass check can run.
    	if (this.getAsync().isCancelled()) {
        	return;
        }
    	final java.util.List<RecursiveAction> actions = new ArrayList<>();

    	// The action list is empty, so invokeAll returns at once and the superclass check follows.
    	RecursiveAction.invokeAll(actions);
    	super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means the position has not been looked up yet; indexOf returns -1 for a
     * missing key, and that -1 is cached as well.
     */
    private static int mindestPufferzeitInTagenIndex = Integer.MAX_VALUE;

	private int getMindestPufferzeitInTagenIndex() {
		if (mindestPufferzeitInTagenIndex == Integer.MAX_VALUE) {
			mindestPufferzeitInTagenIndex = getObjectKeys().indexOf(SPALTE_MINDEST_PUFFERZEIT_IN_TAGEN);
		}
		return mindestPufferzeitInTagenIndex;
	}

	public int getMindestPufferzeitInTagen() {
		final int index = getMindestPufferzeitInTagenIndex();
		// The stored Integer is unboxed, so a null in this column throws NullPointerException.
		return (Integer)getDataElement(index);
	}

	public void setMindestPufferzeitInTagen(final int mindestPufferzeitInTagen) {
		setDataElement(SPALTE_MINDEST_PUFFERZEIT_IN_TAGEN, mindestPufferzeitInTagen, false);
	}
	private static int nachfolgerIdIndex = Integer.MAX_VALUE;

	private int getNachfolgerIdIndex() {
		if (nachfolgerIdIndex == Integer.MAX_VALUE) {
			nachfolgerIdIndex = getObjectKeys().indexOf(SPALTE_NACHFOLGER_ID);
		}
		return nachfolgerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnNachfolgerId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getNachfolgerId() {
		final int index = getNachfolgerIdIndex();
    	final Long id = (Long)getDataElement(index);
    	// A null id returns null without any lookup; any other id, for example 42L, is resolved by
    	// getObject to the object with that id.
    	return ((id != null)?getObject(id):null);
	}

	protected void setNachfolgerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_NACHFOLGER_ID, null, true);
		} else {
			// Only the id is stored; reference columns pass true here, while the plain buffer-day
			// column passes false.
			setDataElement(SPALTE_NACHFOLGER_ID, newObj.getId(), true);
		}
	}
	private static int vorgaengerIdIndex = Integer.MAX_VALUE;

	private int getVorgaengerIdIndex() {
		if (vorgaengerIdIndex == Integer.MAX_VALUE) {
			vorgaengerIdIndex = getObjectKeys().indexOf(SPALTE_VORGAENGER_ID);
		}
		return vorgaengerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVorgaengerId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVorgaengerId() {
		final int index = getVorgaengerIdIndex();
    	final Long id = (Long)getDataElement(index);
    	return ((id != null)?getObject(id):null);
	}

	protected void setVorgaengerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_VORGAENGER_ID, null, true);
		} else {
			setDataElement(SPALTE_VORGAENGER_ID, newObj.getId(), true);
		}
	}
    
}
