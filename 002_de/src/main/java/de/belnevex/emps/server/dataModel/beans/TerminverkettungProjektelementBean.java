/*
 * Gives a stored record of the terminverkettung_projektelement table typed access to a buffer-day
 * count and to two references, each held as a Long id and turned back into a persistent object
 * when read. Column positions come from getObjectKeys() on first use and are cached in static
 * fields that all instances share, so every instance must have the same key order. The deletion
 * check only honours cancellation before it delegates to the superclass. The checks for the two
 * reference columns are declared abstract for subclasses to supply.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class TerminverkettungProjektelementBean
extends PersistentAdmileoObject
implements TerminverkettungProjektelementBeanConstants
{
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
    	// When the async task is cancelled, the superclass check is skipped as well.
    	if (this.getAsync().isCancelled()) {
        	return;
        }
    	final java.util.List<RecursiveAction> actions = new ArrayList<>();

    	// No actions are added, so invokeAll has nothing to wait for.
    	RecursiveAction.invokeAll(actions);
    	super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * The sentinel Integer.MAX_VALUE stays until the first lookup; after that, every instance
     * reads the same cached position.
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
		// Unboxing a null value here throws NullPointerException.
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
    	// A null id gives null; otherwise getObject resolves the stored id to its object.
    	return ((id != null)?getObject(id):null);
	}

	protected void setNachfolgerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_NACHFOLGER_ID, null, true);
		} else {
			// The object's id is written, not the object, with true as the flag that the reference
			// columns use.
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
