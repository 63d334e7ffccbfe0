/*
 * Reads and writes the columns of one bl_bestellung_position row, which are held in this object's
 * data elements. It also runs the deletion check, which walks the rows of three other tables
 * linked to this row through bl_bestellung_position_id. Each getter finds its column's position in
 * getObjectKeys() once per class, caches it in a static field, then casts the data element at that
 * position. Setters instead address the column by its SPALTE_ name from
 * BlBestellungPositionBeanConstants. References to other objects are stored as Long ids and
 * resolved through getObject on read. Concrete subclasses supply the checkDeletionForColumn
 * methods that referencing beans call during their own deletion check.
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
 * Eigenschaften eines Bestellpositionssatzes
 *
 * @TABLE(name = "bl_bestellung_position")
 */
public abstract class

BlBestellungPositionBean extends PersistentAdmileoObject implements BlBestellungPositionBeanConstants {
/** CheckDeletion Method
* @see de.belnevex.emps.server.dataModel.PersistentAdmileoObject#checkDeletion(java.util.concurrent.ForkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
*/
@Override
public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
      // A cancelled check returns before any child task is built, so the superclass check at the
      // end is skipped as well.
      if(getAsync().isCancelled())
              return;
      // Holds one RecursiveAction per dependent table. All three tasks share currentObjectEntry as
      // the parent entry that collects their children.
      final List<RecursiveAction> iterator2 = new ArrayList<>();
      /* ONE TO Many */
      /** Entry child for bl_bestellung_position_kontierung bl_bestellung_position_id **/
      iterator2.add(new RecursiveAction() {
              @Override
              protected void compute()  {
                      getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                              // Greedily loads the bl_bestellung_position_kontierung objects
                              // registered under that table's dependency on column
                              // bl_bestellung_position_id, inside the flag handler's
                              // withoutAnyFlag() runner.
                              final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_bestellung_position_kontierung"), getDependancy(getTypeForTable("bl_bestellung_position_kontierung"), "bl_bestellung_position_id").getDependencies());
                              for (final PersistentAdmileoObject bl_bestellung_position_kontierung : dependedObjects) {
                                      // Cancellation is rechecked for each child. The return
                                      // leaves only this lambda, so only this task stops while the
                                      // sibling tasks end on their own checks.
                                      if (getAsync().isCancelled()) {
                                              return;
                                      }
                                      // The kontierung bean builds the child entry for its
                                      // bl_bestellung_position_id column against this position's
                                      // entry. The cast throws ClassCastException if the list
                                      // yields any other type.
                                      final DeletionCheckResultEntry child = ((BlBestellungPositionKontierungBean) bl_bestellung_position_kontierung).checkDeletionForColumnBlBestellungPositionId(currentObjectEntry);
                                      // Only a child that addChild accepts is checked further, so
                                      // a false result ends the descent on that branch. For
                                      // example, an accepted kontierung goes on to walk its own
                                      // bl_rechnung_position_kontierung objects.
                                      if (currentObjectEntry.addChild(child)) {
                                              bl_bestellung_position_kontierung.checkDeletion(forkJoinPool, child);
                                      }
                              }
                      });
              }

              });
              /** Entry child for bl_rechnung_position bl_bestellung_position_id **/
              iterator2.add(new RecursiveAction() {
                      @Override
                      protected void compute()  {
                              getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                                      // Same pattern as the kontierung task, here for
                                      // bl_rechnung_position objects linked by
                                      // bl_bestellung_position_id.
                                      final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_rechnung_position"), getDependancy(getTypeForTable("bl_rechnung_position"), "bl_bestellung_position_id").getDependencies());
                                      for (final PersistentAdmileoObject bl_rechnung_position : dependedObjects) {
                                              if (getAsync().isCancelled()) {
                                                      return;
                                              }
                                              final DeletionCheckResultEntry child = ((BlRechnungPositionBean) bl_rechnung_position).checkDeletionForColumnBlBestellungPositionId(currentObjectEntry);
                                              if (currentObjectEntry.addChild(child)) {
                                                      bl_rechnung_position.checkDeletion(forkJoinPool, child);
                                              }
                                      }
                              });
                      }

                      });
                      /** Entry child for bl_wareneingang_position bl_bestellung_position_id **/
                      iterator2.add(new RecursiveAction() {
                              @Override
                              protected void compute()  {
                                      getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
                                              // Same pattern again, for bl_wareneingang_position
                                              // objects linked by bl_bestellung_position_id.
                                              final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_wareneingang_position"), getDependancy(getTypeForTable("bl_wareneingang_position"), "bl_bestellung_position_id").getDependencies());
                                              for (final PersistentAdmileoObject bl_wareneingang_position : dependedObjects) {
                                                      if (getAsync().isCancelled()) {
                                                              return;
                                                      }
                                                      final DeletionCheckResultEntry child = ((BlWareneingangPositionBean) bl_wareneingang_position).checkDeletionForColumnBlBestellungPositionId(currentObjectEntry);
                                                      if (currentObjectEntry.addChild(child)) {
                                                              bl_wareneingang_position.checkDeletion(forkJoinPool, child);
                                                      }
                                              }
                                      });
                              }

                              });
                              // Forks all three tasks and blocks until each has completed, so
                              // every child entry is in place before the superclass check runs.
                              RecursiveAction.invokeAll(iterator2);

                              // Runs last, after all dependent-table walks, with the same entry.
                              super.checkDeletion(forkJoinPool, currentObjectEntry);
      }
	
	/**
	 * Integer.MAX_VALUE marks the index as not yet looked up. The field is static, so the first
	 * lookup on any instance serves every instance of this class. A column name missing from
	 * getObjectKeys() caches -1 and is never looked up again.
	 */
	private static int auftragsbestaetigungKennungIndex = Integer.MAX_VALUE;
	private int getAuftragsbestaetigungKennungIndex() {
		if (auftragsbestaetigungKennungIndex == Integer.MAX_VALUE) {
			auftragsbestaetigungKennungIndex = getObjectKeys().indexOf("auftragsbestaetigung_kennung");
		}
		return auftragsbestaetigungKennungIndex;
	}
	public String getAuftragsbestaetigungKennung() {
		int index = getAuftragsbestaetigungKennungIndex();
		// A null element comes back as null.
		return (String) getDataElement(index);
	}
	/**
	 * @TABLE auftragsbestaetigung_kennung
	 * @param auftragsbestaetigungKennung
	 */
	public void setAuftragsbestaetigungKennung(String auftragsbestaetigungKennung) {
		// The setter addresses the column by name, not by the cached index. Every plain value
		// column in this class passes false as the last argument, while the three id reference
		// setters pass true.
		setDataElement(SPALTE_AUFTRAGSBESTAETIGUNG_KENNUNG, auftragsbestaetigungKennung, false);
	}

	private static int bestaetigtesLieferdatumIndex = Integer.MAX_VALUE;
	private int getBestaetigtesLieferdatumIndex() {
		if (bestaetigtesLieferdatumIndex == Integer.MAX_VALUE) {
			bestaetigtesLieferdatumIndex = getObjectKeys().indexOf("bestaetigtes_lieferdatum");
		}
		return bestaetigtesLieferdatumIndex;
	}
	public DateUtil getBestaetigtesLieferdatum() {
		int index = getBestaetigtesLieferdatumIndex();
		return (DateUtil) getDataElement(index);
	}
	/**
	 * @TABLE bestaetigtes_lieferdatum
	 * @param bestaetigtesLieferdatum
	 */
	public void setBestaetigtesLieferdatum(Date bestaetigtesLieferdatum) {
		// A non-null date is wrapped in DateUtil and stored as the result of getOnlyDate(), which
		// is why the getter casts to DateUtil. Null clears the column.
		if (bestaetigtesLieferdatum != null) {
			setDataElement(SPALTE_BESTAETIGTES_LIEFERDATUM, new DateUtil(bestaetigtesLieferdatum).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_BESTAETIGTES_LIEFERDATUM, null, false);
		}
	}

	private static int bestellwertIndex = Integer.MAX_VALUE;
	private int getBestellwertIndex() {
		if (bestellwertIndex == Integer.MAX_VALUE) {
			bestellwertIndex = getObjectKeys().indexOf("bestellwert");
		}
		return bestellwertIndex;
	}
	public double getBestellwert() {
		int index = getBestellwertIndex();
		// Unboxes the stored Double, so a null column throws NullPointerException; read it only
		// once a value has been set.
		return (Double) getDataElement(index);
	}
	/**
	 * @TABLE bestellwert
	 * @param bestellwert
	 */
	public void setBestellwert(double bestellwert) {
		setDataElement(SPALTE_BESTELLWERT, bestellwert, false);
	}

	private static int blBanfPositionIdIndex = Integer.MAX_VALUE;
	private int getBlBanfPositionIdIndex() {
		if (blBanfPositionIdIndex == Integer.MAX_VALUE) {
			blBanfPositionIdIndex = getObjectKeys().indexOf("bl_banf_position_id");
		}
		return blBanfPositionIdIndex;
	}
	/**
	 * Concrete subclasses build the deletion-check entry for this column, just as this class calls
	 * checkDeletionForColumnBlBestellungPositionId on its dependents.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlBanfPositionId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getBlBanfPositionId() {
		int index = getBlBanfPositionIdIndex();
		// A null id means no reference and yields null; otherwise the id is resolved to its object
		// through getObject.
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * @TABLE bl_banf_position_id
	 * @param blBanfPositionId
	 */
	protected void setBlBanfPositionId(PersistentEMPSObject blBanfPositionId) {
		// Only the referenced object's id is kept, as a Long; null clears the reference. The
		// getter resolves the id back to the object.
		if(blBanfPositionId == null) {
			setDataElement(SPALTE_BL_BANF_POSITION_ID, null, true);
		} else {
			setDataElement(SPALTE_BL_BANF_POSITION_ID, Long.valueOf(blBanfPositionId.getId()), true);
		}
	}

	private static int blBestellungKopfIdIndex = Integer.MAX_VALUE;
	private int getBlBestellungKopfIdIndex() {
		if (blBestellungKopfIdIndex == Integer.MAX_VALUE) {
			blBestellungKopfIdIndex = getObjectKeys().indexOf("bl_bestellung_kopf_id");
		}
		return blBestellungKopfIdIndex;
	}
	/**
	 * Supplied by subclasses for the bl_bestellung_kopf_id column, in the same way as the banf
	 * position hook above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlBestellungKopfId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getBlBestellungKopfId() {
		int index = getBlBestellungKopfIdIndex();
		Long id = (Long) getDataElement(index);
		// Same id-to-object resolution as the banf position reference, with null passed through.
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * @TABLE bl_bestellung_kopf_id
	 * @param blBestellungKopfId
	 */
	protected void setBlBestellungKopfId(PersistentEMPSObject blBestellungKopfId) {
		// Null clears the header reference; otherwise only its id is stored.
		if(blBestellungKopfId == null) {
			setDataElement(SPALTE_BL_BESTELLUNG_KOPF_ID, null, true);
		} else {
			setDataElement(SPALTE_BL_BESTELLUNG_KOPF_ID, Long.valueOf(blBestellungKopfId.getId()), true);
		}
	}

	private static int blMaterialIdIndex = Integer.MAX_VALUE;
	private int getBlMaterialIdIndex() {
		if (blMaterialIdIndex == Integer.MAX_VALUE) {
			blMaterialIdIndex = getObjectKeys().indexOf("bl_material_id");
		}
		return blMaterialIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlMaterialId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getBlMaterialId() {
		int index = getBlMaterialIdIndex();
		Long id = (Long) getDataElement(index);
		// Resolves the stored material id through getObject, or returns null when no id is set.
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * @TABLE bl_material_id
	 * @param blMaterialId
	 */
	protected void setBlMaterialId(PersistentEMPSObject blMaterialId) {
		if(blMaterialId == null) {
			setDataElement(SPALTE_BL_MATERIAL_ID, null, true);
		} else {
			setDataElement(SPALTE_BL_MATERIAL_ID, Long.valueOf(blMaterialId.getId()), true);
		}
	}

	private static int endlieferungKennzeichenIndex = Integer.MAX_VALUE;
	private int getEndlieferungKennzeichenIndex() {
		if (endlieferungKennzeichenIndex == Integer.MAX_VALUE) {
			endlieferungKennzeichenIndex = getObjectKeys().indexOf("endlieferung_kennzeichen");
		}
		return endlieferungKennzeichenIndex;
	}
	public boolean getEndlieferungKennzeichen() {
		int index = getEndlieferungKennzeichenIndex();
		// Unboxing a null Boolean throws NullPointerException, the same precondition as the other
		// primitive getters.
		return (Boolean) getDataElement(index);
	}
	/**
	 * @TABLE endlieferung_kennzeichen
	 * @param endlieferungKennzeichen
	 */
	public void setEndlieferungKennzeichen(boolean endlieferungKennzeichen) {
		setDataElement(SPALTE_ENDLIEFERUNG_KENNZEICHEN, endlieferungKennzeichen, false);
	}

	private static int endrechnungKennzeichenIndex = Integer.MAX_VALUE;
	private int getEndrechnungKennzeichenIndex() {
		if (endrechnungKennzeichenIndex == Integer.MAX_VALUE) {
			endrechnungKennzeichenIndex = getObjectKeys().indexOf("endrechnung_kennzeichen");
		}
		return endrechnungKennzeichenIndex;
	}
	public boolean getEndrechnungKennzeichen() {
		int index = getEndrechnungKennzeichenIndex();
		// Same null precondition as the delivery flag above.
		return (Boolean) getDataElement(index);
	}
	/**
	 * @TABLE endrechnung_kennzeichen
	 * @param endrechnungKennzeichen
	 */
	public void setEndrechnungKennzeichen(boolean endrechnungKennzeichen) {
		setDataElement(SPALTE_ENDRECHNUNG_KENNZEICHEN, endrechnungKennzeichen, false);
	}

	private static int materialKurztextIndex = Integer.MAX_VALUE;
	private int getMaterialKurztextIndex() {
		if (materialKurztextIndex == Integer.MAX_VALUE) {
			materialKurztextIndex = getObjectKeys().indexOf("material_kurztext");
		}
		return materialKurztextIndex;
	}
	public String getMaterialKurztext() {
		int index = getMaterialKurztextIndex();
		// Unlike the primitive getters, a missing text is returned as null rather than throwing.
		return (String) getDataElement(index);
	}
	/**
	 * @TABLE material_kurztext
	 * @param materialKurztext
	 */
	public void setMaterialKurztext(String materialKurztext) {
		setDataElement(SPALTE_MATERIAL_KURZTEXT, materialKurztext, false);
	}

	private static int mengeIndex = Integer.MAX_VALUE;
	private int getMengeIndex() {
		if (mengeIndex == Integer.MAX_VALUE) {
			mengeIndex = getObjectKeys().indexOf("menge");
		}
		return mengeIndex;
	}
	public double getMenge() {
		int index = getMengeIndex();
		// A null quantity throws NullPointerException on unboxing.
		return (Double) getDataElement(index);
	}
	/**
	 * @TABLE menge
	 * @param menge
	 */
	public void setMenge(double menge) {
		setDataElement(SPALTE_MENGE, menge, false);
	}

	private static int positionsNummerIndex = Integer.MAX_VALUE;
	private int getPositionsNummerIndex() {
		if (positionsNummerIndex == Integer.MAX_VALUE) {
			positionsNummerIndex = getObjectKeys().indexOf("positions_nummer");
		}
		return positionsNummerIndex;
	}
	public int getPositionsNummer() {
		int index = getPositionsNummerIndex();
		// Unboxed from Integer, with the same null precondition as the other primitive getters.
		return (Integer) getDataElement(index);
	}
	/**
	 * @TABLE positions_nummer
	 * @param positionsNummer
	 */
	public void setPositionsNummer(int positionsNummer) {
		setDataElement(SPALTE_POSITIONS_NUMMER, positionsNummer, false);
	}

}
