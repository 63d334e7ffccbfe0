/*
 * Maps rows of the bl_bestellung_position table onto typed getters and setters and runs the
 * deletion check for such a row. Each column getter looks up the column's position once, caches it
 * in a static field shared by every instance, and then reads and casts the value at that position.
 * Setters write by column name instead. The three reference columns store a Long id that is
 * resolved back to an object on read. checkDeletion scans three dependent tables in parallel, adds
 * an entry for each row that references this one and recurses into it, and calls the superclass
 * check only after all three scans have ended.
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
**
 * Beans der Tabelle bl_bestellung_position
 *
*/
public abstract class BlBestellungPositionBean extends PersistentAdmileoObject implements BlBestellungPositionBeanConstants {
    /**
     * Cancellation is tested before any work and again before each dependent row, so a cancelled
     * check stops with whatever entries were already added. The three actions run concurrently and
     * all call addChild on the same currentObjectEntry. The forkJoinPool argument does not
     * schedule these actions; it is only handed on to the recursive child checks.
     */
    @Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		// There is one action per table whose bl_bestellung_position_id column can point at this
		// row. Adding a table means adding another action of the same shape, with its own table
		// name, column name and bean cast.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				// Loads the rows of bl_bestellung_position_kontierung named by the dependency that
				// getDependancy reports for its bl_bestellung_position_id column. This string must
				// match SPALTE_BL_BESTELLUNG_POSITION_ID of that table.
				LazyList<PersistentAdmileoObject> dependedObjects = BlBestellungPositionBean.this.getGreedyList(getTypeForTable("bl_bestellung_position_kontierung"), getDependancy(getTypeForTable("bl_bestellung_position_kontierung"), "bl_bestellung_position_id").getDependencies());
				for (PersistentAdmileoObject bl_bestellung_position_kontierung : dependedObjects) {
					if (getAsync().isCancelled()) return;

					// The dependent bean decides which entry its reference column yields. The cast
					// assumes every object in the list is a BlBestellungPositionKontierungBean and
					// throws ClassCastException otherwise.
					DeletionCheckResultEntry child = ((BlBestellungPositionKontierungBean)bl_bestellung_position_kontierung).checkDeletionForColumnBlBestellungPositionId(currentObjectEntry);
					// The dependents of this child are examined only when addChild returns true.
					if (currentObjectEntry.addChild(child)) {
						bl_bestellung_position_kontierung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				// Same scan for rows of bl_rechnung_position that reference this row, handled
				// through BlRechnungPositionBean.
				LazyList<PersistentAdmileoObject> dependedObjects = BlBestellungPositionBean.this.getGreedyList(getTypeForTable("bl_rechnung_position"), getDependancy(getTypeForTable("bl_rechnung_position"), "bl_bestellung_position_id").getDependencies());
				for (PersistentAdmileoObject bl_rechnung_position : dependedObjects) {
					if (getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((BlRechnungPositionBean)bl_rechnung_position).checkDeletionForColumnBlBestellungPositionId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						bl_rechnung_position.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				// Same scan for rows of bl_wareneingang_position, handled through
				// BlWareneingangPositionBean.
				LazyList<PersistentAdmileoObject> dependedObjects = BlBestellungPositionBean.this.getGreedyList(getTypeForTable("bl_wareneingang_position"), getDependancy(getTypeForTable("bl_wareneingang_position"), "bl_bestellung_position_id").getDependencies());
				for (PersistentAdmileoObject bl_wareneingang_position : dependedObjects) {
					if (getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((BlWareneingangPositionBean)bl_wareneingang_position).checkDeletionForColumnBlBestellungPositionId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						bl_wareneingang_position.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// invokeAll forks the actions and returns only when all of them have completed, rethrowing
		// an exception if an action threw one. That is why the superclass call below sees every
		// added child.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
    //
    // Spalte Endrechnungkennzeichen
    //

    private static int endrechnungKennzeichenIndex=Integer.MAX_VALUE;

    /**
     * Integer.MAX_VALUE marks the position as not yet looked up. The first call stores the
     * column's position in getObjectKeys(), for example 3 if the column is fourth, and later calls
     * from any instance reuse it.
     */
    private int getEndrechnungKennzeichenIndex() {
        if (endrechnungKennzeichenIndex==Integer.MAX_VALUE) {
            endrechnungKennzeichenIndex = getObjectKeys().indexOf(SPALTE_ENDRECHNUNG_KENNZEICHEN);
        }
        return endrechnungKennzeichenIndex;
    }

    /**
     * The stored Boolean is unboxed, so a null in this column throws NullPointerException instead
     * of returning false.
     */
    public boolean getEndrechnungKennzeichen() {
        int index = getEndrechnungKennzeichenIndex();
        return (Boolean)getDataElement(index);
    }

    /**
     * Writes by column name rather than through the cached index; the primitive is boxed to
     * Boolean.
     */
    public void setEndrechnungKennzeichen(boolean endrechnungKennzeichen) {
        setDataElement(SPALTE_ENDRECHNUNG_KENNZEICHEN, endrechnungKennzeichen);
    }

    //
    // Spalte Endlieferung_kennzeichen
    //

    private static int endlieferungKennzeichenIndex=Integer.MAX_VALUE;

    /**
     * Same cached lookup as getEndrechnungKennzeichenIndex, using its own static field.
     */
    private int getEndlieferungKennzeichenIndex() {
        if (endlieferungKennzeichenIndex==Integer.MAX_VALUE) {
            endlieferungKennzeichenIndex = getObjectKeys().indexOf(SPALTE_ENDLIEFERUNG_KENNZEICHEN);
        }
        return endlieferungKennzeichenIndex;
    }

    /**
     * Unboxing a null throws NullPointerException.
     */
    public boolean getEndlieferungKennzeichen() {
        int index = getEndlieferungKennzeichenIndex();
        return (Boolean)getDataElement(index);
    }

    public void setEndlieferungKennzeichen(boolean endlieferungKennzeichen) {
        setDataElement(SPALTE_ENDLIEFERUNG_KENNZEICHEN, endlieferungKennzeichen);
    }

    //
    // Spalte Bestaetigtes_lieferdatum
    //

    private static int bestaetigtesLieferdatumIndex=Integer.MAX_VALUE;

    private int getBestaetigtesLieferdatumIndex() {
        if (bestaetigtesLieferdatumIndex==Integer.MAX_VALUE) {
            bestaetigtesLieferdatumIndex = getObjectKeys().indexOf(SPALTE_BESTAETIGTES_LIEFERDATUM);
        }
        return bestaetigtesLieferdatumIndex;
    }

    /**
     * Returns null when the column holds no date.
     */
    public DateUtil getBestaetigtesLieferdatum() {
        int index = getBestaetigtesLieferdatumIndex();
        return (DateUtil)getDataElement(index);
    }

    /**
     * A non-null date is wrapped in DateUtil, and the result of getOnlyDate() is stored instead of
     * the date itself. Null clears the column.
     */
    public void setBestaetigtesLieferdatum(java.util.Date bestaetigtesLieferdatum) {
        if(bestaetigtesLieferdatum != null) {
            setDataElement(SPALTE_BESTAETIGTES_LIEFERDATUM, new DateUtil(bestaetigtesLieferdatum).getOnlyDate());
        } else {
            setDataElement(SPALTE_BESTAETIGTES_LIEFERDATUM, null);
        }
    }

    //
    // Spalte Auftragsbestaetigung_kennung
    //

    private static int auftragsbestaetigungKennungIndex=Integer.MAX_VALUE;

    private int getAuftragsbestaetigungKennungIndex() {
        if (auftragsbestaetigungKennungIndex==Integer.MAX_VALUE) {
            auftragsbestaetigungKennungIndex = getObjectKeys().indexOf(SPALTE_AUFTRAGSBESTAETIGUNG_KENNUNG);
        }
        return auftragsbestaetigungKennungIndex;
    }

    public String getAuftragsbestaetigungKennung() {
        int index = getAuftragsbestaetigungKennungIndex();
        return (String)getDataElement(index);
    }

    public void setAuftragsbestaetigungKennung(String auftragsbestaetigungKennung) {
        setDataElement(SPALTE_AUFTRAGSBESTAETIGUNG_KENNUNG, auftragsbestaetigungKennung);
    }

    //
    // Spalte Bestellwert
    //

    private static int bestellwertIndex=Integer.MAX_VALUE;

    private int getBestellwertIndex() {
        if (bestellwertIndex==Integer.MAX_VALUE) {
            bestellwertIndex = getObjectKeys().indexOf(SPALTE_BESTELLWERT);
        }
        return bestellwertIndex;
    }

    /**
     * Unboxes a Double; a null value throws NullPointerException.
     */
    public double getBestellwert() {
        int index = getBestellwertIndex();
        return (Double)getDataElement(index);
    }

    public void setBestellwert(double bestellwert) {
        setDataElement(SPALTE_BESTELLWERT, bestellwert);
    }

    //
    // Spalte Menge
    //

    private static int mengeIndex=Integer.MAX_VALUE;

    private int getMengeIndex() {
        if (mengeIndex==Integer.MAX_VALUE) {
            mengeIndex = getObjectKeys().indexOf(SPALTE_MENGE);
        }
        return mengeIndex;
    }

    /**
     * Unboxes a Double; a null value throws NullPointerException.
     */
    public double getMenge() {
        int index = getMengeIndex();
        return (Double)getDataElement(index);
    }

    public void setMenge(double menge) {
        setDataElement(SPALTE_MENGE, menge);
    }

    //
    // Spalte Material_kurztext
    //

    private static int materialKurztextIndex=Integer.MAX_VALUE;

    private int getMaterialKurztextIndex() {
        if (materialKurztextIndex==Integer.MAX_VALUE) {
            materialKurztextIndex = getObjectKeys().indexOf(SPALTE_MATERIAL_KURZTEXT);
        }
        return materialKurztextIndex;
    }

    public String getMaterialKurztext() {
        int index = getMaterialKurztextIndex();
        return (String)getDataElement(index);
    }

    public void setMaterialKurztext(String materialKurztext) {
        setDataElement(SPALTE_MATERIAL_KURZTEXT, materialKurztext);
    }

    //
    // Spalte Bl_material_id
    //

    private static int blMaterialIdIndex=Integer.MAX_VALUE;

    private int getBlMaterialIdIndex() {
        if (blMaterialIdIndex==Integer.MAX_VALUE) {
            blMaterialIdIndex = getObjectKeys().indexOf(SPALTE_BL_MATERIAL_ID);
        }
        return blMaterialIdIndex;
    }

    /**
     * Each concrete subclass supplies the deletion entry that this row yields through its
     * bl_material_id column. This is the same kind of call that checkDeletion makes on its
     * dependents through checkDeletionForColumnBlBestellungPositionId.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnBlMaterialId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Reads the stored Long and resolves it with getObject, so a stored 42 yields getObject(42). A
     * null id yields null without any lookup.
     */
    protected PersistentEMPSObject getBlMaterialId() {
        int index = getBlMaterialIdIndex();
        Long id = (Long)getDataElement(index);
        return (id!=null)?getObject(id):null;
    }

    /**
     * Only the id of newObj is stored, so the reference lives on as a number; null clears the
     * column.
     */
    protected void setBlMaterialId(PersistentEMPSObject newObj) {
        if (newObj==null) {
            setDataElement(SPALTE_BL_MATERIAL_ID,null);
        }else {
            setDataElement(SPALTE_BL_MATERIAL_ID, newObj.getId());
        }
    }

    //
    // Spalte Bl_banf_position_id
    //

    private static int blBanfPositionIdIndex=Integer.MAX_VALUE;

    private int getBlBanfPositionIdIndex() {
        if (blBanfPositionIdIndex==Integer.MAX_VALUE) {
            blBanfPositionIdIndex = getObjectKeys().indexOf(SPALTE_BL_BANF_POSITION_ID);
        }
        return blBanfPositionIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnBlBanfPositionId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Same id-to-object resolution as getBlMaterialId, for bl_banf_position_id.
     */
    protected PersistentEMPSObject getBlBanfPositionId() {
        int index = getBlBanfPositionIdIndex();
        Long id = (Long)getDataElement(index);
        return (id!=null)?getObject(id):null;
    }

    protected void setBlBanfPositionId(PersistentEMPSObject newObj) {
        if (newObj==null) {
            setDataElement(SPALTE_BL_BANF_POSITION_ID,null);
        }else {
            setDataElement(SPALTE_BL_BANF_POSITION_ID, newObj.getId());
        }
    }

    //
    // Spalte Positions_nummer
    //

    private static int positionsNummerIndex=Integer.MAX_VALUE;

    private int getPositionsNummerIndex() {
        if (positionsNummerIndex==Integer.MAX_VALUE) {
            positionsNummerIndex = getObjectKeys().indexOf(SPALTE_POSITIONS_NUMMER);
        }
        return positionsNummerIndex;
    }

    /**
     * Unboxes an Integer; a null value throws NullPointerException.
     */
    public int getPositionsNummer() {
        int index = getPositionsNummerIndex();
        return (Integer)getDataElement(index);
    }

    public void setPositionsNummer(int positionsNummer) {
        setDataElement(SPALTE_POSITIONS_NUMMER, positionsNummer);
    }

    //
    // Spalte Bl_bestellung_kopf_id
    //

    private static int blBestellungKopfIdIndex=Integer.MAX_VALUE;

    private int getBlBestellungKopfIdIndex() {
        if (blBestellungKopfIdIndex==Integer.MAX_VALUE) {
            blBestellungKopfIdIndex = getObjectKeys().indexOf(SPALTE_BL_BESTELLUNG_KOPF_ID);
        }
        return blBestellungKopfIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnBlBestellungKopfId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * A null id yields null; otherwise getObject resolves the stored id.
     */
    protected PersistentEMPSObject getBlBestellungKopfId() {
        int index = getBlBestellungKopfIdIndex();
        Long id = (Long)getDataElement(index);
        return (id!=null)?getObject(id):null;
    }

    /**
     * Stores newObj.getId(); null clears the reference to the header row.
     */
    protected void setBlBestellungKopfId(PersistentEMPSObject newObj) {
        if (newObj==null) {
            setDataElement(SPALTE_BL_BESTELLUNG_KOPF_ID,null);
        }else {
            setDataElement(SPALTE_BL_BESTELLUNG_KOPF_ID, newObj.getId());
        }
    }
}
