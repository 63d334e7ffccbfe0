/*
 * Maps a lieferschein row onto typed accessors. Before deletion it checks the rows in cost_booking
 * and x_lieferschein_blv_position that reference it through lieferschein_id. Each dependent table
 * gets its own RecursiveAction, and invokeAll waits for both before the inherited check runs.
 * Column positions are cached per class on first read, setters address columns by name, and
 * bestellung_id holds an id that is resolved on read. The date is normalised through DateUtil
 * before it is stored.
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

/**
 * Bean für die Tabelle lieferschein.
 *  
 */
public abstract class LieferscheinBean extends PersistentAdmileoObject implements LieferscheinBeanConstants
{

    /**
     * Builds one task per dependent table. Each task loads the referencing rows and obtains each
     * row's entry from its checkDeletionForColumnLieferscheinId. It recurses into a row only when
     * addChild returns true. Both tasks add children to the same currentObjectEntry.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) return;
        List<RecursiveAction> actions = new ArrayList<>();
        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), (getDependancy(getTypeForTable("cost_booking"),"lieferschein_id").getDependencies()));
                for (PersistentAdmileoObject cost_booking : dependedObjects) {
                    // Checked once per dependent row, so a cancelled check stops mid-list and
                    // keeps only the children added so far.
                    if (getAsync().isCancelled()) return;
                    DeletionCheckResultEntry child = ((CostBookingBean)cost_booking).checkDeletionForColumnLieferscheinId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        cost_booking.checkDeletion(forkJoinPool,child);
                    }
                }

            }
        });

        actions.add(new RecursiveAction() {
            @Override
            protected void compute() {
                final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_lieferschein_blv_position"), (getDependancy(getTypeForTable("x_lieferschein_blv_position"),"lieferschein_id").getDependencies()));
                for (PersistentAdmileoObject x_lieferschein_blv_position : dependedObjects) {
                    if (getAsync().isCancelled()) return;
                    DeletionCheckResultEntry child = ((XLieferscheinBlvPositionBean)x_lieferschein_blv_position).checkDeletionForColumnLieferscheinId(currentObjectEntry);
                    if (currentObjectEntry.addChild(child)) {
                        x_lieferschein_blv_position.checkDeletion(forkJoinPool,child);
                    }
                }

            }
        });

        // Forks both tasks and returns only after each has completed, so super.checkDeletion sees
        // every child both tables produced.
        RecursiveAction.invokeAll(actions);


        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	
	
	/**
	 * Shared, lazily computed column position, with Integer.MAX_VALUE meaning not yet looked up. A
	 * missing column is cached as -1, and all instances reuse the cached value.
	 */
	private static int LIEFERSCHEINTYP_STR_INDEX=Integer.MAX_VALUE;
	private int getLieferscheintypStrIndex(){
		if(LIEFERSCHEINTYP_STR_INDEX==Integer.MAX_VALUE){
			LIEFERSCHEINTYP_STR_INDEX=this.getObjectKeys().indexOf(SPALTE_LIEFERSCHEINTYP_STR);
		}
		return LIEFERSCHEINTYP_STR_INDEX;
	}
	
	/**
	 * @return the Daten aus der Spalte lieferscheintyp_str.
	 */
	public String getLieferscheintypStr(){
		int index = getLieferscheintypStrIndex();
		String attr = (String) this.getDataElement(index);
		return attr;
	}
	
	/**
	 * setter für lieferscheintyp_str.
	 * @param lieferscheintypStr
	 */
	public void setLieferscheintypStr(String lieferscheintypStr){
		this.setDataElement(SPALTE_LIEFERSCHEINTYP_STR, lieferscheintypStr);
	}	
	
	private static int BESTELLUNG_ID_INDEX=Integer.MAX_VALUE;
	private int getBestellungIdIndex(){
		if(BESTELLUNG_ID_INDEX==Integer.MAX_VALUE){
			BESTELLUNG_ID_INDEX=this.getObjectKeys().indexOf(SPALTE_BESTELLUNG_ID);
		}
		return BESTELLUNG_ID_INDEX;
	}
	
	/**
	 * Subclass hook that takes the parent entry and returns this row's entry, in the same form as
	 * the checkDeletionForColumnLieferscheinId calls made above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBestellungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * @return the Daten aus der Spalte bestellung_id.
	 */
	protected PersistentEMPSObject getBestellungId(){
		int index = getBestellungIdIndex();
		// Only the order id is stored. A null id returns null, and otherwise getObject resolves it
		// to the object.
		Long attr = (Long) this.getDataElement(index);
		if(attr != null)
			return this.getObject(attr);
		else
			return null;
	}
	
	/**
	 * setter für bestellungId.
	 * @param newObj
	 */
	protected void setBestellungId(PersistentEMPSObject newObj){
		// null clears the column. Otherwise only the id of newObj is written.
		if(newObj == null){
			this.setDataElement(SPALTE_BESTELLUNG_ID, null);
		} else{
			 this.setDataElement(SPALTE_BESTELLUNG_ID, newObj.getId());
		}
	}	
	
	private static int MENGE_INDEX=Integer.MAX_VALUE;
	private int getMengeIndex(){
		if(MENGE_INDEX==Integer.MAX_VALUE){
			MENGE_INDEX=this.getObjectKeys().indexOf(SPALTE_MENGE);
		}
		return MENGE_INDEX;
	}
	
	/**
	 * @return the Daten aus der Spalte menge.
	 */
	public Integer getMenge(){
		int index = getMengeIndex();
		// The cast expects an Integer or null, so callers must handle a missing quantity.
		Integer attr = (Integer) this.getDataElement(index);
		return attr;
	}
	
	/**
	 * setter für menge.
	 * @param menge
	 */
	public void setMenge(Integer menge){
		this.setDataElement(SPALTE_MENGE, menge);
	}	
	
	private static int DATUM_INDEX=Integer.MAX_VALUE;
	private int getDatumIndex(){
		if(DATUM_INDEX==Integer.MAX_VALUE){
			DATUM_INDEX=this.getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return DATUM_INDEX;
	}
	
	/**
	 * @return the Daten aus der Spalte datum.
	 */
	public DateUtil getDatum(){
		int index = getDatumIndex();
		DateUtil attr = (DateUtil) this.getDataElement(index);
		return attr;
	}
	
	/**
	 * setter für datum.
	 * @param datum
	 */
	public void setDatum(Date datum){
	    // A non-null date is wrapped in DateUtil, and the value returned by getOnlyDate() is
	    // stored, not the Date passed in. getDatum therefore reads back that DateUtil. null clears
	    // the column.
	    if(datum != null){
	        this.setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate());
	    }else{
	        this.setDataElement(SPALTE_DATUM, null);
	    }
	}	
	
	private static int NUMMER_INDEX=Integer.MAX_VALUE;
	private int getNummerIndex(){
		if(NUMMER_INDEX==Integer.MAX_VALUE){
			NUMMER_INDEX=this.getObjectKeys().indexOf(SPALTE_NUMMER);
		}
		return NUMMER_INDEX;
	}
	
	/**
	 * @return the Daten aus der Spalte nummer.
	 */
	public String getNummer(){
		int index = getNummerIndex();
		String attr = (String) this.getDataElement(index);
		return attr;
	}
	
	/**
	 * setter für nummer.
	 * @param nummer
	 */
	public void setNummer(String nummer){
		this.setDataElement(SPALTE_NUMMER, nummer);
	}	
}
