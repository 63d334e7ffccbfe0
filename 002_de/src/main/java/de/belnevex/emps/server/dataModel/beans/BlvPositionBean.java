/*
 * Maps one row of the blv_position table onto a persistent object. Each column is read and written
 * through getDataElement and setDataElement. The column's position in getObjectKeys is found once
 * and cached in a static field that every instance shares. Plain columns have typed getters and
 * setters. The blv_id and cost_booking_id reference columns store only the referenced object's id,
 * resolve it back through getObject, and leave their deletion rules to abstract
 * checkDeletionForColumn methods. checkDeletion runs two parallel tasks over the
 * x_lieferschein_blv_position and x_rechnung_blv_position rows that refer here through
 * blv_position_id, then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* 
* @see de.belnevex.emps.server.dataModel.beans.BlvPositionBeanConstants
*
*/
public abstract class BlvPositionBean extends PersistentAdmileoObject implements BlvPositionBeanConstants {

	/**
	 * Builds the deletion tree for this object. Each dependent row found in the two linked tables
	 * is asked for its own entry for column blv_position_id, attached under currentObjectEntry,
	 * and checked further from there, so the tree grows through every chain of references.
	 * forkJoinPool is only handed on to those recursive calls.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any task is built and also skips the superclass check, so
		// nothing is added to currentObjectEntry here.
		if (getAsync().isCancelled()) return;
		List<RecursiveAction> ras = new ArrayList<RecursiveAction>();
		// One task per dependent table and column. Both tasks call addChild on the same
		// currentObjectEntry and run side by side once invoked.
		ras.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The dependent query and the walk both run inside withoutAnyFlag().run, so
				// whatever flag state it sets covers the whole loop and the nested checkDeletion
				// calls made from it.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads the x_lieferschein_blv_position objects listed by the dependency on
					// their blv_position_id column; an empty list means this task adds no
					// children.
					LazyList<PersistentAdmileoObject> dependedObjects = 
						getGreedyList(getTypeForTable("x_lieferschein_blv_position"), getDependancy(getTypeForTable("x_lieferschein_blv_position"), "blv_position_id").getDependencies());
					for (PersistentAdmileoObject x_lieferschein_blv_position : dependedObjects) {
						// Cancellation is checked per row. The return leaves only this lambda, so
						// this task stops without touching the remaining rows while the sibling
						// task checks on its own.
						if (getAsync().isCancelled()) return;
						// The cast holds because the list was loaded for the
						// x_lieferschein_blv_position type; the dependent row builds its own entry
						// through its column-specific method.
						DeletionCheckResultEntry child = ((XLieferscheinBlvPositionBean)x_lieferschein_blv_position).checkDeletionForColumnBlvPositionId(currentObjectEntry);
						// Recursion happens only when addChild returns true; a false result leaves
						// this child unexplored.
						if (currentObjectEntry.addChild(child)) {
							x_lieferschein_blv_position.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}		
		});
		// Same walk as the first task, for x_rechnung_blv_position rows and their
		// checkDeletionForColumnBlvPositionId.
		ras.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = 
						getGreedyList(getTypeForTable("x_rechnung_blv_position"), getDependancy(getTypeForTable("x_rechnung_blv_position"), "blv_position_id").getDependencies());
					for (PersistentAdmileoObject x_rechnung_blv_position : dependedObjects) {
						if (getAsync().isCancelled()) return;
						DeletionCheckResultEntry child = ((XRechnungBlvPositionBean)x_rechnung_blv_position).checkDeletionForColumnBlvPositionId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_rechnung_blv_position.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}		
		});
		
		// invokeAll forks the tasks and waits for both, so every dependent branch is finished
		// before the superclass check runs.
		RecursiveAction.invokeAll(ras);

		
    	// Runs last, so the superclass check sees currentObjectEntry with all children already
    	// attached.
    	super.checkDeletion(forkJoinPool, currentObjectEntry);
  	}

	/**
	 * Column position of artikelname in getObjectKeys, where Integer.MAX_VALUE means not yet
	 * looked up. Because it is static, one lookup serves every instance, and any indexOf result,
	 * including a not-found one, is kept and never looked up again.
	 */
	private static int artikelnameIndex = java.lang.Integer.MAX_VALUE;
	private int getArtikelnameIndex() {
		if (artikelnameIndex == java.lang.Integer.MAX_VALUE) {
			artikelnameIndex = getObjectKeys().indexOf("artikelname");
		}
		return artikelnameIndex;
	}
	/**
	 * Name des Artikels 
	 *	Darf null sein
	 *	
	 */
	public java.lang.String getArtikelname() {
		// Reads by cached position instead of by name; the cast throws ClassCastException if the
		// stored element is not a String.
		int index = getArtikelnameIndex();
		return 	(java.lang.String)getDataElement(index);
	}
	/**
	 * Name des Artikels 
	 *	Darf null sein
	 *	
	 */
	public void setArtikelname(java.lang.String artikelname) {
		// Writes by column name rather than by the cached index; value columns pass false as the
		// third argument where the reference columns pass true.
		setDataElement("artikelname", artikelname, false);
	}
	

	private static int artikelnummerIndex = java.lang.Integer.MAX_VALUE;
	private int getArtikelnummerIndex() {
		if (artikelnummerIndex == java.lang.Integer.MAX_VALUE) {
			artikelnummerIndex = getObjectKeys().indexOf("artikelnummer");
		}
		return artikelnummerIndex;
	}
	/**
	 * Nummer des Artikels 
	 *	Darf null sein
	 *	
	 */
	public java.lang.String getArtikelnummer() {
		int index = getArtikelnummerIndex();
		return 	(java.lang.String)getDataElement(index);
	}
	/**
	 * Nummer des Artikels 
	 *	Darf null sein
	 *	
	 */
	public void setArtikelnummer(java.lang.String artikelnummer) {
		setDataElement("artikelnummer", artikelnummer, false);
	}
	

	/**
	 * Same lazily cached position scheme, for the blv_id reference column.
	 */
	private static int blvIdIndex = java.lang.Integer.MAX_VALUE;
	private int getBlvIdIndex() {
		if (blvIdIndex == java.lang.Integer.MAX_VALUE) {
			blvIdIndex = getObjectKeys().indexOf("blv_id");
		}
		return blvIdIndex;
	}
	/**
	 * Each subclass decides what deleting the object referenced by blv_id means for this row.
	 * checkDeletion walks call methods of this shape on dependent rows, as the calls on
	 * XLieferscheinBlvPositionBean and DailymodelBean show.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlvId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getBlvId() {
		int index = getBlvIdIndex();
		// The column holds only the referenced id. A null id yields null without calling
		// getObject; otherwise getObject turns the id into the object.
		Long id = 	(java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setBlvId(PersistentEMPSObject newObj) {
		// Only newObj.getId() is stored, not the object itself; passing null clears the column.
		if (newObj == null) {
			setDataElement("blv_id", null, true);
		} else {
			setDataElement("blv_id", newObj.getId(), true);
		}
	}

	private static int costBookingIdIndex = java.lang.Integer.MAX_VALUE;
	private int getCostBookingIdIndex() {
		if (costBookingIdIndex == java.lang.Integer.MAX_VALUE) {
			costBookingIdIndex = getObjectKeys().indexOf("cost_booking_id");
		}
		return costBookingIdIndex;
	}
	/**
	 * Counterpart of checkDeletionForColumnBlvId for the cost_booking_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCostBookingId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getCostBookingId() {
		int index = getCostBookingIdIndex();
		// Same resolution as getBlvId: a null id gives null, anything else goes through
		// getObject(id).
		Long id = 	(java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setCostBookingId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("cost_booking_id", null, true);
		} else {
			setDataElement("cost_booking_id", newObj.getId(), true);
		}
	}

	private static int einkaufspreisIndex = java.lang.Integer.MAX_VALUE;
	private int getEinkaufspreisIndex() {
		if (einkaufspreisIndex == java.lang.Integer.MAX_VALUE) {
			einkaufspreisIndex = getObjectKeys().indexOf("einkaufspreis");
		}
		return einkaufspreisIndex;
	}
	/**
	 * Einkaufspreis pro Einheit 
	 *	Darf null sein
	 *	
	 */
	public java.lang.Long getEinkaufspreis() {
		int index = getEinkaufspreisIndex();
		// Returned boxed. A row with no value gives null, so a caller that unboxes must check
		// first or get a NullPointerException.
		return 	(java.lang.Long)getDataElement(index);
	}
	/**
	 * Einkaufspreis pro Einheit 
	 *	Darf null sein
	 *	
	 */
	public void setEinkaufspreis(java.lang.Long einkaufspreis) {
		setDataElement("einkaufspreis", einkaufspreis, false);
	}
	

	private static int eintragswertIndex = java.lang.Integer.MAX_VALUE;
	private int getEintragswertIndex() {
		if (eintragswertIndex == java.lang.Integer.MAX_VALUE) {
			eintragswertIndex = getObjectKeys().indexOf("eintragswert");
		}
		return eintragswertIndex;
	}
	/**
	 * Wert der Rechnungsposition 
	 *	Darf null sein
	 *	
	 */
	public java.lang.Long getEintragswert() {
		int index = getEintragswertIndex();
		return 	(java.lang.Long)getDataElement(index);
	}
	/**
	 * Wert der Rechnungsposition 
	 *	Darf null sein
	 *	
	 */
	public void setEintragswert(java.lang.Long eintragswert) {
		setDataElement("eintragswert", eintragswert, false);
	}
	

	private static int kundenpreisIndex = java.lang.Integer.MAX_VALUE;
	private int getKundenpreisIndex() {
		if (kundenpreisIndex == java.lang.Integer.MAX_VALUE) {
			kundenpreisIndex = getObjectKeys().indexOf("kundenpreis");
		}
		return kundenpreisIndex;
	}
	/**
	 * Preis auf den sich mit dem Kunden geeinigt wurde 
	 *	Darf null sein
	 *	
	 */
	public java.lang.Long getKundenpreis() {
		int index = getKundenpreisIndex();
		return 	(java.lang.Long)getDataElement(index);
	}
	/**
	 * Preis auf den sich mit dem Kunden geeinigt wurde 
	 *	Darf null sein
	 *	
	 */
	public void setKundenpreis(java.lang.Long kundenpreis) {
		setDataElement("kundenpreis", kundenpreis, false);
	}
	

	private static int kundenterminIndex = java.lang.Integer.MAX_VALUE;
	private int getKundenterminIndex() {
		if (kundenterminIndex == java.lang.Integer.MAX_VALUE) {
			kundenterminIndex = getObjectKeys().indexOf("kundentermin");
		}
		return kundenterminIndex;
	}
	/**
	 * Absprache über Lieferdatum mit dem Kunden 
	 *	Darf null sein
	 *	
	 */
	public DateUtil getKundentermin() {
		int index = getKundenterminIndex();
		return 	(DateUtil)getDataElement(index);
	}
	/**
	 * Absprache über Lieferdatum mit dem Kunden 
	 *	Darf null sein
	 *	
	 */
	public void setKundentermin(java.util.Date kundentermin) {
		if (kundentermin != null) {
			// The Date is wrapped in a new DateUtil and only its getOnlyDate result is stored. The
			// null branch skips the wrapping, which would otherwise be handed null.
			setDataElement("kundentermin", new DateUtil(kundentermin).getOnlyDate(), false);
		} else {
			setDataElement("kundentermin", null, false);
		}
	}
	

	private static int lieferterminIndex = java.lang.Integer.MAX_VALUE;
	private int getLieferterminIndex() {
		if (lieferterminIndex == java.lang.Integer.MAX_VALUE) {
			lieferterminIndex = getObjectKeys().indexOf("liefertermin");
		}
		return lieferterminIndex;
	}
	/**
	 * Von dem Zulieferer gegebene Lieferung-Zeit.  
	 *	Darf null sein
	 *	
	 */
	public DateUtil getLiefertermin() {
		int index = getLieferterminIndex();
		return 	(DateUtil)getDataElement(index);
	}
	/**
	 * Von dem Zulieferer gegebene Lieferung-Zeit.  
	 *	Darf null sein
	 *	
	 */
	public void setLiefertermin(java.util.Date liefertermin) {
		if (liefertermin != null) {
			// Same wrapping and null handling as setKundentermin.
			setDataElement("liefertermin", new DateUtil(liefertermin).getOnlyDate(), false);
		} else {
			setDataElement("liefertermin", null, false);
		}
	}
	

	private static int listenpreisIndex = java.lang.Integer.MAX_VALUE;
	private int getListenpreisIndex() {
		if (listenpreisIndex == java.lang.Integer.MAX_VALUE) {
			listenpreisIndex = getObjectKeys().indexOf("listenpreis");
		}
		return listenpreisIndex;
	}
	/**
	 * Listenpreis pro Einheit 
	 *	Darf null sein
	 *	
	 */
	public java.lang.Long getListenpreis() {
		int index = getListenpreisIndex();
		return 	(java.lang.Long)getDataElement(index);
	}
	/**
	 * Listenpreis pro Einheit 
	 *	Darf null sein
	 *	
	 */
	public void setListenpreis(java.lang.Long listenpreis) {
		setDataElement("listenpreis", listenpreis, false);
	}
	

	private static int mengeIndex = java.lang.Integer.MAX_VALUE;
	private int getMengeIndex() {
		if (mengeIndex == java.lang.Integer.MAX_VALUE) {
			mengeIndex = getObjectKeys().indexOf("menge");
		}
		return mengeIndex;
	}
	/**
	 * Menge der Artikeleinheiten 
	 *	Darf null sein
	 *	
	 */
	public java.lang.Integer getMenge() {
		int index = getMengeIndex();
		// Boxed Integer that is null when no quantity is stored, so unboxing callers must check
		// first.
		return 	(java.lang.Integer)getDataElement(index);
	}
	/**
	 * Menge der Artikeleinheiten 
	 *	Darf null sein
	 *	
	 */
	public void setMenge(java.lang.Integer menge) {
		setDataElement("menge", menge, false);
	}
	

	private static int planterminIndex = java.lang.Integer.MAX_VALUE;
	private int getPlanterminIndex() {
		if (planterminIndex == java.lang.Integer.MAX_VALUE) {
			planterminIndex = getObjectKeys().indexOf("plantermin");
		}
		return planterminIndex;
	}
	/**
	 * Selbstdefinierte Zeit an der diese Position der Rechnung geliefert werden soll. 
	 *	Darf null sein
	 *	
	 */
	public DateUtil getPlantermin() {
		int index = getPlanterminIndex();
		return 	(DateUtil)getDataElement(index);
	}
	/**
	 * Selbstdefinierte Zeit an der diese Position der Rechnung geliefert werden soll. 
	 *	Darf null sein
	 *	
	 */
	public void setPlantermin(java.util.Date plantermin) {
		if (plantermin != null) {
			// Same wrapping as the other date setters; a null Date clears the column.
			setDataElement("plantermin", new DateUtil(plantermin).getOnlyDate(), false);
		} else {
			setDataElement("plantermin", null, false);
		}
	}
	

	/**
	 * Same cached-position scheme; the first instance that asks fills the static value for all.
	 */
	private static int positionsnummerIndex = java.lang.Integer.MAX_VALUE;
	private int getPositionsnummerIndex() {
		if (positionsnummerIndex == java.lang.Integer.MAX_VALUE) {
			positionsnummerIndex = getObjectKeys().indexOf("positionsnummer");
		}
		return positionsnummerIndex;
	}
	/**
	 * Nummer den die Position hat 
	 *	Darf null sein
	 *	
	 */
	public java.lang.String getPositionsnummer() {
		int index = getPositionsnummerIndex();
		return 	(java.lang.String)getDataElement(index);
	}
	/**
	 * Nummer den die Position hat 
	 *	Darf null sein
	 *	
	 */
	public void setPositionsnummer(java.lang.String positionsnummer) {
		setDataElement("positionsnummer", positionsnummer, false);
	}
	

	private static int positionstextIndex = java.lang.Integer.MAX_VALUE;
	private int getPositionstextIndex() {
		if (positionstextIndex == java.lang.Integer.MAX_VALUE) {
			positionstextIndex = getObjectKeys().indexOf("positionstext");
		}
		return positionstextIndex;
	}
	/**
	 * Position auf den Rechnungsbelegen 
	 *	Darf null sein
	 *	
	 */
	public java.lang.String getPositionstext() {
		int index = getPositionstextIndex();
		return 	(java.lang.String)getDataElement(index);
	}
	/**
	 * Position auf den Rechnungsbelegen 
	 *	Darf null sein
	 *	
	 */
	public void setPositionstext(java.lang.String positionstext) {
		setDataElement("positionstext", positionstext, false);
	}
	

}
