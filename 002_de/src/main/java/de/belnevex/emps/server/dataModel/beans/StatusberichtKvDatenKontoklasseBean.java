/*
 * Gives a statusbericht_kv_daten_kontoklasse row typed access to its columns. Column positions are
 * looked up in getObjectKeys() once and cached in static fields, values are read by position and
 * written by name, and reference columns store ids that getObject resolves. Its checkDeletion also
 * walks the booking-period rows whose kontoklasse column points at this row. For each one it asks
 * for the period's deletion entry, attaches that entry under the current one and recurses into the
 * period's checkDeletion, then runs the superclass check.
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

public abstract class StatusberichtKvDatenKontoklasseBean extends PersistentAdmileoObject implements StatusberichtKvDatenKontoklasseBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check returns before any dependent lookup and before the superclass step.
        if (getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        // The list holds one action, for the booking-period table. invokeAll runs the actions and
        // waits for them, so the superclass check starts only after the dependants have been
        // walked.
        actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() {
				// The lookup and the loop run inside withoutAnyFlag().run, so they execute under
				// the flag handler's no-flag setting rather than under the flags active for the
				// caller.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy resolves the reference held in the period type's kontoklasse
					// column. getGreedyList then loads that reference's dependent period objects
					// of that type as one list.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable(StatusberichtKvDatenBuchungsperiodeBeanConstants.TABLE_NAME),
                           getDependancy(getTypeForTable(StatusberichtKvDatenBuchungsperiodeBeanConstants.TABLE_NAME), StatusberichtKvDatenBuchungsperiodeBeanConstants.SPALTE_STATUSBERICHT_KV_DATEN_KONTOKLASSE_ID).getDependencies());
					for (PersistentAdmileoObject statusbericht_kv_daten_buchungsperiode : dependedObjects) {
						// Cancellation is tested for each period, so a cancel during a long list
						// stops after the current element. The return leaves only the lambda; the
						// outer method still goes on to invokeAll's end and super.checkDeletion.
						if (getAsync().isCancelled()) {
                            return;
                        }
						 
						// The cast requires every object loaded from the period table to be a
						// StatusberichtKvDatenBuchungsperiodeBean. The period itself decides what
						// entry its reference to this row produces.
						DeletionCheckResultEntry child = ((StatusberichtKvDatenBuchungsperiodeBean)statusbericht_kv_daten_buchungsperiode).checkDeletionForColumnStatusberichtKvDatenKontoklasseId(currentObjectEntry);
						// The period's own checkDeletion runs only when addChild returns true.
						// When it returns false, that period's subtree is not walked.
						if(currentObjectEntry.addChild(child)) {
							statusbericht_kv_daten_buchungsperiode.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
        
        // und abwarten...
        RecursiveAction.invokeAll(actions);
        // Alles okay = nicht abgebrochen
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Same lazy cache as the other columns: MAX_VALUE means not yet looked up, and a missing key
	 * leaves -1 cached for every instance.
	 */
	private static int aKontoKlasseIdIndex = Integer.MAX_VALUE;
	private int getAKontoKlasseIdIndex() {
		if(aKontoKlasseIdIndex == Integer.MAX_VALUE) {
			aKontoKlasseIdIndex = getObjectKeys().indexOf(SPALTE_A_KONTO_KLASSE_ID);
		}
		return aKontoKlasseIdIndex; 
	}

	/**
	 * Left to the subclass. It decides what deletion entry this row's reference to the
	 * a_konto_klasse row yields.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAKontoKlasseId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Getter für Spalte A_KONTO_KLASSE_ID
	 *
     * @return a_konto_klasse_id oder <code>null</code>, falls nichts ausgewählt wurde.
	 */
	protected PersistentEMPSObject getAKontoKlasseId() {
		final int index = getAKontoKlasseIdIndex();
		// A null id returns null without calling getObject. Any other Long is resolved to the
		// referenced object.
		final Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Setter für Spalte A_KONTO_KLASSE_ID
	 *
     * @param newObj der neue Wert
	 */
	protected void setAKontoKlasseId(final PersistentEMPSObject newObj) {
		// Stores the id of newObj, or null to clear the link. The true flag matches the other
		// reference setters.
		if (newObj == null) {
			setDataElement(SPALTE_A_KONTO_KLASSE_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_KONTO_KLASSE_ID, newObj.getId(), true);
		}
	}

	private static int isEinfachePlankostenVerteilungIndex = Integer.MAX_VALUE;
	private int getIsEinfachePlankostenVerteilungIndex() {
		if(isEinfachePlankostenVerteilungIndex == Integer.MAX_VALUE) {
			isEinfachePlankostenVerteilungIndex = getObjectKeys().indexOf(SPALTE_IS_EINFACHE_PLANKOSTEN_VERTEILUNG);
		}
		return isEinfachePlankostenVerteilungIndex; 
	}
	/**
	 * Getter für Spalte IS_EINFACHE_PLANKOSTEN_VERTEILUNG
	 *
     * @return der Wert
	 */
	public boolean getIsEinfachePlankostenVerteilung() {
		final int index = getIsEinfachePlankostenVerteilungIndex();
		// The value is unboxed to boolean, so the column must not be null.
		return (Boolean)getDataElement(index);
	}

	/**
	 * Setter für Spalte IS_EINFACHE_PLANKOSTEN_VERTEILUNG
	 *
     * @param isEinfachePlankostenVerteilung
	 */
	public void setIsEinfachePlankostenVerteilung(final boolean isEinfachePlankostenVerteilung) {
		// Stored with false, like the other non-reference columns.
		setDataElement(SPALTE_IS_EINFACHE_PLANKOSTEN_VERTEILUNG, isEinfachePlankostenVerteilung, false);
	}

	private static int isLinearePlankostenVerteilungIndex = Integer.MAX_VALUE;
	private int getIsLinearePlankostenVerteilungIndex() {
		if(isLinearePlankostenVerteilungIndex == Integer.MAX_VALUE) {
			isLinearePlankostenVerteilungIndex = getObjectKeys().indexOf(SPALTE_IS_LINEARE_PLANKOSTEN_VERTEILUNG);
		}
		return isLinearePlankostenVerteilungIndex; 
	}
	/**
	 * Getter für Spalte IS_LINEARE_PLANKOSTEN_VERTEILUNG
	 *
     * @return der Wert
	 */
	public boolean getIsLinearePlankostenVerteilung() {
		// Same unboxing as the other flag, so a missing value throws instead of reading as false.
		final int index = getIsLinearePlankostenVerteilungIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * Setter für Spalte IS_LINEARE_PLANKOSTEN_VERTEILUNG
	 *
     * @param isLinearePlankostenVerteilung
	 */
	public void setIsLinearePlankostenVerteilung(final boolean isLinearePlankostenVerteilung) {
		setDataElement(SPALTE_IS_LINEARE_PLANKOSTEN_VERTEILUNG, isLinearePlankostenVerteilung, false);
	}

	private static int obligoIndex = Integer.MAX_VALUE;
	private int getObligoIndex() {
		if(obligoIndex == Integer.MAX_VALUE) {
			obligoIndex = getObjectKeys().indexOf(SPALTE_OBLIGO);
		}
		return obligoIndex; 
	}
	/**
	 * Getter für Spalte OBLIGO
	 *
     * @return der Wert
	 */
	public double getObligo() {
		final int index = getObligoIndex();
		// Unboxes a Double, so obligo must hold a value when read.
		return (Double)getDataElement(index);
	}

	/**
	 * Setter für Spalte OBLIGO
	 *
     * @param obligo
	 */
	public void setObligo(final double obligo) {
		setDataElement(SPALTE_OBLIGO, obligo, false);
	}

	private static int plankostenIndex = Integer.MAX_VALUE;
	private int getPlankostenIndex() {
		if(plankostenIndex == Integer.MAX_VALUE) {
			plankostenIndex = getObjectKeys().indexOf(SPALTE_PLANKOSTEN);
		}
		return plankostenIndex; 
	}
	/**
	 * Getter für Spalte PLANKOSTEN
	 *
     * @return der Wert
	 */
	public double getPlankosten() {
		final int index = getPlankostenIndex();
		// Unboxes a Double, so plankosten must hold a value when read.
		return (Double)getDataElement(index);
	}

	/**
	 * Setter für Spalte PLANKOSTEN
	 *
     * @param plankosten
	 */
	public void setPlankosten(final double plankosten) {
		setDataElement(SPALTE_PLANKOSTEN, plankosten, false);
	}

	private static int statusberichtProjektelementIdIndex = Integer.MAX_VALUE;
	private int getStatusberichtProjektelementIdIndex() {
		if(statusberichtProjektelementIdIndex == Integer.MAX_VALUE) {
			statusberichtProjektelementIdIndex = getObjectKeys().indexOf(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID);
		}
		return statusberichtProjektelementIdIndex; 
	}

	/**
	 * Left to the subclass. It gives the deletion entry for this row's link to its statusbericht
	 * projektelement.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Getter für Spalte STATUSBERICHT_PROJEKTELEMENT_ID
	 *
     * @return statusbericht_projektelement_id oder <code>null</code>, falls nichts ausgewählt wurde.
	 */
	protected PersistentEMPSObject getStatusberichtProjektelementId() {
		final int index = getStatusberichtProjektelementIdIndex();
		// The id is resolved only when present; null means no projektelement is linked.
		final Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Setter für Spalte STATUSBERICHT_PROJEKTELEMENT_ID
	 *
     * @param newObj der neue Wert
	 */
	protected void setStatusberichtProjektelementId(final PersistentEMPSObject newObj) {
		// Stores the referenced object's id with flag true, or null when the link is removed.
		if (newObj == null) {
			setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}

}
