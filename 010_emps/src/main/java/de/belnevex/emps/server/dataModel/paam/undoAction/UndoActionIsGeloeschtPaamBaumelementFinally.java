package de.belnevex.emps.server.dataModel.paam.undoAction;

import de.belnevex.base.util.undo.UndoActionFinallyInterface;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamManagement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * UndoAction fuer das Loeschen eines PaamBaumelement (is_geloescht). Ist das PaamBaumelement beim Finalisieren als geloescht markiert, so wird es
 * vollstaendig geloescht. Die Datenbankloeschaktionen werden durch einen eigenen Thread umgesetzt, dieser sammelt alle zu loeschenden PaamBaumelemente
 * und loescht sie, sobald der Timer (10x 50 Milli-Sekunden) abgelaufen ist. Kommt davor ein weiteres Element hinzu, so wird der Timer wieder neu gesetzt.
 */
public class UndoActionIsGeloeschtPaamBaumelementFinally extends UndoActionSetDataElement implements UndoActionFinallyInterface, Serializable {
	private static final Logger log = LoggerFactory.getLogger(UndoActionIsGeloeschtPaamBaumelementFinally.class);
	private static final long serialVersionUID = 1954246266868389231L;
	private static final String ATTRIBUTE = "is_geloescht";
	private PaamBaumelement paamBaumelement;
	private boolean isLoeschAktion = false;
	private PaamManagement paamManagement;

	private static Set<PaamBaumelement> DELETE_SET = null;
	/** 10x 50ms warten */
	private static AtomicInteger TIMER_DELETE_SET = new AtomicInteger(0);

	/**
	 * Die Loeschung erfolgt nicht am Objekt selber, sondern ueber die "is_geloescht"-Eigenschaft. Das Finalisieren sorgt dann fuer die echte Loeschung.
	 * 
	 * @param isGeloescht
	 *            zu setzender Wert fuer "is_geloescht"; null uebernimmt den Wert nicht
	 * @param paamBaumelement
	 * @param paamManagement
	 */
	public UndoActionIsGeloeschtPaamBaumelementFinally(final Boolean isGeloescht, final PaamBaumelement paamBaumelement, PaamManagement paamManagement) {
		super(paamBaumelement, ATTRIBUTE);
		init(paamBaumelement, isGeloescht, paamManagement);
	}

	/**
	 * 
	 * @param paamBaumelement
	 * @param isGeloescht
	 *            zu setzender Wert fuer "is_geloescht"; null uebernimmt den Wert nicht
	 * @param name
	 * @param paamManagement
	 */
	public UndoActionIsGeloeschtPaamBaumelementFinally(PaamBaumelement paamBaumelement, final Boolean isGeloescht, final String name, PaamManagement paamManagement) {
		super(paamBaumelement, ATTRIBUTE, name);
		init(paamBaumelement, isGeloescht, paamManagement);
	}

	/**
	 * 
	 * @param paamBaumelement
	 *            Element, welches vollstaendig geloescht werden soll
	 * @param name
	 * @param paamManagement
	 */
	public UndoActionIsGeloeschtPaamBaumelementFinally(PaamBaumelement paamBaumelement, String name, PaamManagement paamManagement) {
		super(paamBaumelement, ATTRIBUTE, name);
		init(paamBaumelement, null, paamManagement);
	}

	/**
	 * 
	 * @param paamBaumelement
	 * @param isGeloescht
	 *            zu setzender Wert fuer "is_geloescht"; null uebernimmt den Wert nicht
	 * @param paamManagement
	 */
	private void init(final PaamBaumelement paamBaumelement, final Boolean isGeloescht, PaamManagement paamManagement) {
		this.paamBaumelement = paamBaumelement;
		this.paamManagement = paamManagement;
		if (isGeloescht != null) {
			super.setValue(isGeloescht);
		}
	}

	/**
	 * 
	 * @return Paam-Baumelement, welches vollstaendig geloescht werden soll.
	 */
	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}
	public PaamManagement getPaamManagement() {
		return paamManagement;
	}
	
	/**
	 * @return the isLoeschAktion
	 */
	public boolean isLoeschAktion() {
		return isLoeschAktion;
	}

	/**
	 * @param isLoeschAktion
	 *            the isLoeschAktion to set
	 */
	public void setLoeschAktion(boolean isLoeschAktion) {
		this.isLoeschAktion = isLoeschAktion;
	}

	@Override
	public void undo() {
		super.undo();
		// Referencing elements must be updated after the flag is restored, because their state is
		// copied from it.
		updateReferenzParameter();
	}

	@Override
	public void redo() {
		super.redo();
		updateReferenzParameter();
	}

	/**
	 * Uebertraegt den Loeschstatus eines Parameters auf alle PaamBaumelemente seines PaamElements.
	 */
	private void updateReferenzParameter() {
		// Only runs when the action is not a delete action and the element is a parameter; the
		// deletion flag is then copied to every element of the same PaamElement, so references
		// follow the parameter.
		if (!isLoeschAktion() && getPaamBaumelement() != null && getPaamBaumelement().isParameter()) {
			List<PaamBaumelement> allPaamBaumelemente = getPaamBaumelement().getPaamElement().getAllPaamBaumelemente();
			for (PaamBaumelement paamBaumelement : allPaamBaumelemente) {
				paamBaumelement.setIsGeloescht(getPaamBaumelement().getIsGeloescht());
			}

		}

	}

	@Override
	public void doFinallyAction() {
		if (getPaamBaumelement() != null && getPaamBaumelement().getIsGeloescht()) {
			// Each finalised deletion resets the countdown to 10 ticks of 50 ms, so the batch is
			// flushed only after about 500 ms with no new deletion.
			TIMER_DELETE_SET.set(10);
			// Only elements still marked deleted at finalisation are collected; an element
			// restored by undo before then is never removed.
			synchronized (UndoActionIsGeloeschtPaamBaumelementFinally.class) {
				getDeleteFinallySeveralPaamBaumelemente(getPaamManagement()).add(getPaamBaumelement());
			}
		}
	}

	/**
	 * 
	 * @return Menge, welche in vorgegebener Zeit ({@link #TIMER_DELETE_SET}) die zu loeschenden PaamBaumelemente sammelt
	 */
	private synchronized static Set<PaamBaumelement> getDeleteFinallySeveralPaamBaumelemente(final PaamManagement paamManagement) {
		// The first caller creates the set and starts the worker; later callers only add to that
		// set until the worker clears it to null. The worker keeps the PaamManagement passed on
		// that first call.
		if (DELETE_SET == null) {
			final Set<PaamBaumelement> deleteSet = new HashSet<PaamBaumelement>();
			DELETE_SET = deleteSet;
			new Thread(new Runnable() {

				@Override
				public void run() {
					boolean run = true;
					try {
						while (run) {
							Thread.sleep(50);
							// The countdown is read and decremented outside the synchronized
							// getter, so a reset to 10 by doFinallyAction simply extends this
							// wait.
							while (TIMER_DELETE_SET.get() > 0) {
								Thread.sleep(50);
								TIMER_DELETE_SET.decrementAndGet();
							}
							// Clearing the field makes the next finalised deletion start a new set
							// and a new worker thread.
							synchronized (UndoActionIsGeloeschtPaamBaumelementFinally.class) {
								DELETE_SET = null;
							}
							if (!deleteSet.isEmpty()) {
								paamManagement.deleteList(new ArrayList<PaamBaumelement>(deleteSet));
							}
							run = false;

						}
					} catch (Exception e) {
						log.error("Caught Exception", e);
						// On failure the pending set is discarded without deleting, and the next
						// deletion starts afresh.
						synchronized (UndoActionIsGeloeschtPaamBaumelementFinally.class) {
							if (DELETE_SET == deleteSet) {
								DELETE_SET = null;
							}
						}
						run = false;
					}

				}
			}, "UndoActionIsGeloeschtPaamBaumelementFinally: Sorgt daf\u00fcr, das die n\u00f6tigen PaamBaumelemente serverseitig gel\u00f6scht werden.").start();
		}
		return DELETE_SET;
	}
}
