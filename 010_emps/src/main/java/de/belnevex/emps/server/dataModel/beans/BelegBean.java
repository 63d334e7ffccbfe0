/*
 * Maps one row of the beleg table onto typed getters and setters, and walks the rows that
 * reference it when a deletion is checked. Each column getter finds the column's position in
 * getObjectKeys() once, caches it in a static field shared by all instances, and reads the value
 * through getDataElement at that position; setters instead write by column name through
 * setDataElement. The druckvorlage_id and beleg_id columns hold Long ids that are resolved with
 * getObject on read and filled from the given object's id on write. checkDeletion starts one
 * fork/join action per referencing table, waits for all of them and then calls the superclass
 * check.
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
 * Abstraktes Bean, Erbe von dem Basisbean 'PersistentAdmileoObject', fuer die Tabelle beleg.
 */
public abstract class BelegBean extends PersistentAdmileoObject implements BelegBeanConstants {
    /**
     * Collects into currentObjectEntry the objects that refer to this beleg through a beleg_id
     * column, recursing into each one that addChild accepts, and only then runs the superclass
     * check on this object. The forkJoinPool is handed on unchanged to every recursive call.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check stops before any dependent table is loaded, and the superclass check
        // is skipped as well.
        if (getAsync().isCancelled()) {
            return;
        }

		// Holds one action per referencing table, so the four tables are scanned in parallel.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// Covers rows of the beleg table itself whose beleg_id column is the dependency.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
                // Fetches the dependent objects that getDependancy reports for the beleg_id column
                // of that table, loaded through getGreedyList.
                LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(BelegBean.TABLE_NAME), getDependancy(
						getTypeForTable(BelegBean.TABLE_NAME), BelegBean.SPALTE_BELEG_ID).getDependencies());
	            for (PersistentAdmileoObject beleg : dependedObjects) {
	                // Cancellation is checked per object, so a long list stops partway through;
	                // entries added before that point are not removed here.
	                if (getAsync().isCancelled()) {
	                    return;
	                }
	                // The dependent object builds its own result entry for its beleg_id reference,
	                // relative to currentObjectEntry.
	                final DeletionCheckResultEntry child = ((BelegBean) beleg).checkDeletionForColumnBelegId(currentObjectEntry);
	                // Recursion happens only when addChild returns true, so an entry it rejects is
	                // never expanded further.
	                if (currentObjectEntry.addChild(child)) {
	                    beleg.checkDeletion(forkJoinPool, child);
	                }
	            }
			}
		});
            
		// Position rows are linked through beleg_id and follow the same pattern, using
		// PositionBean's column check.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("position"), getDependancy(
						getTypeForTable("position"), "beleg_id").getDependencies());
				for (PersistentAdmileoObject position : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((PositionBean) position).checkDeletionForColumnBelegId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						position.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});        

		// Wert rows are linked through beleg_id and are checked via WertBean.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("wert"), getDependancy(
						getTypeForTable("wert"), "beleg_id").getDependencies());
				for (PersistentAdmileoObject wert : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((WertBean) wert).checkDeletionForColumnBelegId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						wert.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
        
		// Rows of x_beleg_textbaustein are linked through beleg_id and are checked via
		// XBelegTextbausteinBean.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
		        LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_beleg_textbaustein"), getDependancy(
		        		getTypeForTable("x_beleg_textbaustein"), "beleg_id").getDependencies());
		            for (PersistentAdmileoObject x_beleg_textbaustein : dependedObjects) {
		                if (getAsync().isCancelled()) {
		                    return;
		                }
		                final DeletionCheckResultEntry child = ((XBelegTextbausteinBean) x_beleg_textbaustein).checkDeletionForColumnBelegId(currentObjectEntry);
		                if (currentObjectEntry.addChild(child)) {
		                	x_beleg_textbaustein.checkDeletion(forkJoinPool, child);
		                }
		            }
			}
		});
		// Runs all four actions and returns only after every one has finished, so the child
		// entries are complete before the superclass check runs.
		RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	/**
	 * Holds the position of druckvorlage_id in getObjectKeys() and is shared by all instances;
	 * Integer.MAX_VALUE marks it as not yet looked up. The other static index fields below follow
	 * the same scheme.
	 */
	private static int druckvorlageIdIndex = Integer.MAX_VALUE;

	/**
	 * Looks the index up on first use only. For example, with object keys [id, druckvorlage_id]
	 * the first call stores 1, and later calls return 1 without searching. A missing key stores
	 * -1, which is not the sentinel, so it is also never searched again.
	 */
	private int getDruckvorlageIdIndex() {
		if (druckvorlageIdIndex == Integer.MAX_VALUE){
			druckvorlageIdIndex = getObjectKeys().indexOf(SPALTE_DRUCKVORLAGE_ID);
		}
		return druckvorlageIdIndex;
	}

	/**
	 * Implemented by subclasses to build the deletion result entry for the druckvorlage_id
	 * reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDruckvorlageId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Reads the stored Long id at the cached index and resolves it with getObject; an empty column
     * yields null without any lookup.
     */
    protected PersistentEMPSObject getDruckvorlageId() {
    	int index = getDruckvorlageIdIndex();
    	Long id = (Long) getDataElement(index);
    	return (id != null ? getObject(id) : null); 
    }

    /**
     * Stores only the id of the given object, written by column name rather than by index; null
     * clears the reference.
     */
    protected void setDruckvorlageId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_DRUCKVORLAGE_ID, null);
        }
        else {
            setDataElement(SPALTE_DRUCKVORLAGE_ID, newObj.getId());
        }

    }
	private static int zahlungsbedingungSkontoIndex = Integer.MAX_VALUE;

	private int getZahlungsbedingungSkontoIndex() {
		if (zahlungsbedingungSkontoIndex == Integer.MAX_VALUE){
			zahlungsbedingungSkontoIndex = getObjectKeys().indexOf(SPALTE_ZAHLUNGSBEDINGUNG_SKONTO);
		}
		return zahlungsbedingungSkontoIndex;
	}
    
    /**
     * Returns null for an empty column, because the value stays boxed as Double.
     */
    public Double getZahlungsbedingungSkonto() {
    	int index = getZahlungsbedingungSkontoIndex();
    	return (Double) getDataElement(index);
    }

    public void setZahlungsbedingungSkonto(Double zahlungsbedingungSkonto) {
        setDataElement(SPALTE_ZAHLUNGSBEDINGUNG_SKONTO, zahlungsbedingungSkonto);
    }
	private static int zahlungsbedingungBisIndex = Integer.MAX_VALUE;

	private int getZahlungsbedingungBisIndex() {
		if (zahlungsbedingungBisIndex == Integer.MAX_VALUE){
			zahlungsbedingungBisIndex = getObjectKeys().indexOf(SPALTE_ZAHLUNGSBEDINGUNG_BIS);
		}
		return zahlungsbedingungBisIndex;
	}

	/**
	 * Casts the stored element to DateUtil, so the date getters return null for an empty column.
	 */
	public DateUtil getZahlungsbedingungBis() {
    	int index = getZahlungsbedingungBisIndex();
    	return (DateUtil) getDataElement(index);
    }

    /**
     * strippt die Uhrzeit
     */
    public void setZahlungsbedingungBis(Date zahlungsbedingungBis) {
        // A DateUtil is built only from a non-null date; null is stored directly.
        if (zahlungsbedingungBis != null){
            setDataElement(SPALTE_ZAHLUNGSBEDINGUNG_BIS, new DateUtil(zahlungsbedingungBis).getOnlyDate());
        }
        else{
            setDataElement(SPALTE_ZAHLUNGSBEDINGUNG_BIS, null);
        }
    }
	private static int lieferbedingungIndex = Integer.MAX_VALUE;

	private int getLieferbedingungIndex() {
		if (lieferbedingungIndex == Integer.MAX_VALUE){
			lieferbedingungIndex = getObjectKeys().indexOf(SPALTE_LIEFERBEDINGUNG);
		}
		return lieferbedingungIndex;
	}

	public DateUtil getLieferbedingung() {
    	int index = getLieferbedingungIndex();
    	return (DateUtil) getDataElement(index);
    }

    /**
     * strippt die Uhrzeit
     */
    public void setLieferbedingung(Date lieferbedingung) {
        if (lieferbedingung != null){
            setDataElement(SPALTE_LIEFERBEDINGUNG, new DateUtil(lieferbedingung).getOnlyDate());
        }
        else{
            setDataElement(SPALTE_LIEFERBEDINGUNG, null);
        }
    }
	private static int lieferterminIndex = Integer.MAX_VALUE;

	private int getLieferterminIndex() {
		if (lieferterminIndex == Integer.MAX_VALUE){
			lieferterminIndex = getObjectKeys().indexOf(SPALTE_LIEFERTERMIN);
		}
		return lieferterminIndex;
	}

	public DateUtil getLiefertermin() {
    	int index = getLieferterminIndex();
    	return (DateUtil) getDataElement(index);
    }

    /**
     * strippt die Uhrzeit
     */
    public void setLiefertermin(Date liefertermin) {
        if (liefertermin != null){
            setDataElement(SPALTE_LIEFERTERMIN, new DateUtil(liefertermin).getOnlyDate());
        }
        else{
            setDataElement(SPALTE_LIEFERTERMIN, null);
        }
    }
	private static int belegIdIndex = Integer.MAX_VALUE;

	private int getBelegIdIndex() {
		if (belegIdIndex == Integer.MAX_VALUE){
			belegIdIndex = getObjectKeys().indexOf(SPALTE_BELEG_ID);
		}
		return belegIdIndex;
	}

	/**
	 * Called by the first action in checkDeletion on every beleg that references this one through
	 * beleg_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBelegId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Resolves the beleg that this row's beleg_id points to, or returns null when the column is
     * empty.
     */
    protected PersistentEMPSObject getBelegId() {
    	int index = getBelegIdIndex();
    	Long id = (Long) getDataElement(index);
    	return (id != null ? getObject(id) : null); 
    }

    protected void setBelegId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_BELEG_ID, null);
        }
        else {
            setDataElement(SPALTE_BELEG_ID, newObj.getId());
        }

    }
	private static int erstellungsdatumIndex = Integer.MAX_VALUE;

	private int getErstellungsdatumIndex() {
		if (erstellungsdatumIndex == Integer.MAX_VALUE){
			erstellungsdatumIndex = getObjectKeys().indexOf(SPALTE_ERSTELLUNGSDATUM);
		}
		return erstellungsdatumIndex;
	}

	public DateUtil getErstellungsdatum() {
    	int index = getErstellungsdatumIndex();
    	return (DateUtil) getDataElement(index);
    }

    /**
     * strippt die Uhrzeit
     */
    public void setErstellungsdatum(Date erstellungsdatum) {
        if (erstellungsdatum != null){
            setDataElement(SPALTE_ERSTELLUNGSDATUM, new DateUtil(erstellungsdatum).getOnlyDate());
        }
        else{
            setDataElement(SPALTE_ERSTELLUNGSDATUM, null);
        }
    }
	private static int kundeIdIndex = Integer.MAX_VALUE;

	private int getKundeIdIndex() {
		if (kundeIdIndex == Integer.MAX_VALUE){
			kundeIdIndex = getObjectKeys().indexOf(SPALTE_KUNDE_ID);
		}
		return kundeIdIndex;
	}

	/**
	 * Unlike beleg_id and druckvorlage_id, kunde_id and auftrag_id are returned as raw Long values
	 * and are not resolved with getObject.
	 */
	public Long getKundeId() {
    	int index = getKundeIdIndex();
    	return (Long) getDataElement(index);
    }

    public void setKundeId(Long kundeId) {
        setDataElement(SPALTE_KUNDE_ID, kundeId);
    }
	private static int auftragIdIndex = Integer.MAX_VALUE;

	private int getAuftragIdIndex() {
		if (auftragIdIndex == Integer.MAX_VALUE){
			auftragIdIndex = getObjectKeys().indexOf(SPALTE_AUFTRAG_ID);
		}
		return auftragIdIndex;
	}

	public Long getAuftragId() {
    	int index = getAuftragIdIndex();
    	return (Long) getDataElement(index);
    }

    public void setAuftragId(Long auftragId) {
        setDataElement(SPALTE_AUFTRAG_ID, auftragId);
    }
	private static int belegartIndex = Integer.MAX_VALUE;

	private int getBelegartIndex() {
		if (belegartIndex == Integer.MAX_VALUE){
			belegartIndex = getObjectKeys().indexOf(SPALTE_BELEGART);
		}
		return belegartIndex;
	}

	/**
	 * The text columns belegart and belegnummer are plain String casts, and an empty column comes
	 * back as null.
	 */
	public String getBelegart() {
    	int index = getBelegartIndex();
    	return (String) getDataElement(index);
    }

    public void setBelegart(String belegart) {
        setDataElement(SPALTE_BELEGART, belegart);
    }
	private static int belegnummerIndex = Integer.MAX_VALUE;

	private int getBelegnummerIndex() {
		if (belegnummerIndex == Integer.MAX_VALUE){
			belegnummerIndex = getObjectKeys().indexOf(SPALTE_BELEGNUMMER);
		}
		return belegnummerIndex;
	}

	public String getBelegnummer() {
    	int index = getBelegnummerIndex();
    	return (String) getDataElement(index);
    }

    /**
     * Writes by column name, so it does not depend on the cached index that getBelegnummer uses.
     */
    public void setBelegnummer(String belegnummer) {
        setDataElement(SPALTE_BELEGNUMMER, belegnummer);
    }
}
