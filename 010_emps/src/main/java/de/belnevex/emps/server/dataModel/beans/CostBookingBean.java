/*
 * Maps one cost_booking row onto typed accessors and checks which rows that reference it are
 * affected by its deletion. Each column's position in the object's data is looked up once by name
 * through getObjectKeys and cached in a static field. Getters read the element at that position
 * and cast it, while setters write by column name through setDataElement. Foreign-key columns hold
 * Long ids that getters turn back into objects with getObject. checkDeletion walks five
 * referencing tables in parallel fork/join tasks and hangs one entry per referencing row under the
 * current entry. It recurses into rows whose entry was accepted, then hands over to the superclass
 * check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract because every foreign-key column declares a checkDeletionForColumn method that a
 * subclass must supply. checkDeletion below calls checkDeletionForColumnXCostBookingId on rows of
 * this same type.
 */
public abstract class CostBookingBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements

		de.belnevex.emps.server.dataModel.beans.CostBookingBeanConstants {

	/**
	 * Builds the deletion-check tree below currentObjectEntry: for each referencing table it asks
	 * every referencing row for an entry, attaches it, and descends into that row's own
	 * checkDeletion.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {

		// On cancellation nothing is attached and the superclass check is skipped as well.
		if (getAsync().isCancelled())
			return;

		// One task per referencing table and column; all five share currentObjectEntry and add
		// children to it while running side by side.
		java.util.List<RecursiveAction> actions = new java.util.ArrayList<>();
		// blv_position rows whose cost_booking_id column points at this booking.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				// getDependancy names the referencing column, and getGreedyList loads the matching
				// rows of that table as a LazyList.
				LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("blv_position"),
						getDependancy(getTypeForTable("blv_position"), "cost_booking_id").getDependencies());

				for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject blv_position : dependedObjects) {
					// Checked per row so a long list stops early; the return ends only this task,
					// and the other tasks stop at their own checks.
					if (getAsync().isCancelled())
						return;
					// The cast relies on getTypeForTable("blv_position") yielding BlvPositionBean
					// rows; the child builds its entry against the current one for the column that
					// links them.
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.BlvPositionBean) blv_position)
							.checkDeletionForColumnCostBookingId(currentObjectEntry);
					// Recursion happens only when addChild returns true; when it returns false,
					// that row's own dependents are not visited from here.
					if (currentObjectEntry.addChild(child))
						blv_position.checkDeletion(forkJoinPool, child);
				}
			}
		});
		// Self-reference: other cost_booking rows whose x_cost_booking_id points here, so the
		// recursion re-enters this same method on those bookings.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("cost_booking"),
						getDependancy(getTypeForTable("cost_booking"), "x_cost_booking_id").getDependencies());

				for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject cost_booking : dependedObjects) {
					if (getAsync().isCancelled())
						return;
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.CostBookingBean) cost_booking)
							.checkDeletionForColumnXCostBookingId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						cost_booking.checkDeletion(forkJoinPool, child);
				}
			}
		});
		// lieferschein rows linked through their bestellung_id column, each cast to
		// LieferscheinBean.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("lieferschein"),
						getDependancy(getTypeForTable("lieferschein"), "bestellung_id").getDependencies());

				for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject lieferschein : dependedObjects) {
					if (getAsync().isCancelled())
						return;
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.LieferscheinBean) lieferschein)
							.checkDeletionForColumnBestellungId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						lieferschein.checkDeletion(forkJoinPool, child);
				}
			}
		});
		// x_cost_booking_person rows linked through cost_booking_id.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("x_cost_booking_person"),
						getDependancy(getTypeForTable("x_cost_booking_person"), "cost_booking_id")
								.getDependencies());

				for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_cost_booking_person : dependedObjects) {
					if (getAsync().isCancelled())
						return;
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XCostBookingPersonBean) x_cost_booking_person)
							.checkDeletionForColumnCostBookingId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						x_cost_booking_person.checkDeletion(forkJoinPool, child);
				}
			}
		});
		// x_rechnung_blv_position rows linked through cost_booking_id.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {

				LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(
						getTypeForTable("x_rechnung_blv_position"),
						getDependancy(getTypeForTable("x_rechnung_blv_position"), "cost_booking_id")
								.getDependencies());

				for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject x_rechnung_blv_position : dependedObjects) {
					if (getAsync().isCancelled())
						return;
					de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XRechnungBlvPositionBean) x_rechnung_blv_position)
							.checkDeletionForColumnCostBookingId(currentObjectEntry);
					if (currentObjectEntry.addChild(child))
						x_rechnung_blv_position.checkDeletion(forkJoinPool, child);
				}
			}
		});
		// Forks all five tasks and returns only when every one has finished, so the tree is
		// complete for these tables before the next step. An exception thrown in a task is
		// rethrown here. The forkJoinPool argument is not used to run them; it is only passed on
		// to the recursive calls.
		RecursiveAction.invokeAll(actions);

		// Runs after all tasks have ended, including the case where they stopped early because of
		// a cancellation during the walk.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet looked up". The field is static, so one lookup serves every
	 * instance of this class.
	 */
	private static int isGutschriftIndex = Integer.MAX_VALUE;

	/**
	 * Resolves the position lazily. Example: if getObjectKeys() returns ["id", "is_gutschrift",
	 * ...], the first call stores 1, and later calls on any instance return 1 without searching.
	 */
	private int getIsGutschriftIndex() {
		if (isGutschriftIndex == Integer.MAX_VALUE) {
			// indexOf returns -1 when the key is absent; -1 differs from the sentinel, so it is
			// kept and never looked up again.
			isGutschriftIndex = getObjectKeys().indexOf("is_gutschrift");
		}
		return isGutschriftIndex;
	}

	/**
	 * Returns a primitive, so a null element in this column makes the unboxing cast throw
	 * NullPointerException.
	 */
	public boolean getIsGutschrift() {
		int index = getIsGutschriftIndex();
		return (boolean) getDataElement(index);
	}

	/**
	 * Writes by column name instead of the cached index, so setters do not depend on the index
	 * having been resolved.
	 */
	public void setIsGutschrift(boolean isGutschrift) {
		setDataElement("is_gutschrift", isGutschrift);
	}

	private static int betragStundenIndex = Integer.MAX_VALUE;

	private int getBetragStundenIndex() {
		if (betragStundenIndex == Integer.MAX_VALUE) {
			betragStundenIndex = getObjectKeys().indexOf("betrag_stunden");
		}
		return betragStundenIndex;
	}

	/**
	 * Returns the Double wrapper, so a null column value comes back as null.
	 */
	public Double getBetragStunden() {
		int index = getBetragStundenIndex();
		return (Double) getDataElement(index);
	}

	public void setBetragStunden(Double betragStunden) {
		setDataElement("betrag_stunden", betragStunden);
	}

	private static int lieferBedingungenIndex = Integer.MAX_VALUE;

	private int getLieferBedingungenIndex() {
		if (lieferBedingungenIndex == Integer.MAX_VALUE) {
			lieferBedingungenIndex = getObjectKeys().indexOf("liefer_bedingungen");
		}
		return lieferBedingungenIndex;
	}

	public String getLieferBedingungen() {
		int index = getLieferBedingungenIndex();
		return (String) getDataElement(index);
	}

	public void setLieferBedingungen(String lieferBedingungen) {
		setDataElement("liefer_bedingungen", lieferBedingungen);
	}

	private static int personBestellerIdIndex = Integer.MAX_VALUE;

	private int getPersonBestellerIdIndex() {
		if (personBestellerIdIndex == Integer.MAX_VALUE) {
			personBestellerIdIndex = getObjectKeys().indexOf("person_besteller_id");
		}
		return personBestellerIdIndex;
	}

	/**
	 * Supplied by a subclass to build this row's deletion-check entry for its person_besteller_id
	 * reference against the given entry.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonBestellerId(
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds the referenced row's Long id; null gives null, otherwise getObject loads
	 * the row by that id.
	 */
	protected PersistentEMPSObject getPersonBestellerId() {
		int index = getPersonBestellerIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only newObj.getId(); passing null clears the reference.
	 */
	protected void setPersonBestellerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_besteller_id", null);
		} else {
			setDataElement("person_besteller_id", newObj.getId());
		}
	}

	private static int fremdsystemIdIndex = Integer.MAX_VALUE;

	private int getFremdsystemIdIndex() {
		if (fremdsystemIdIndex == Integer.MAX_VALUE) {
			fremdsystemIdIndex = getObjectKeys().indexOf("fremdsystem_id");
		}
		return fremdsystemIdIndex;
	}

	public String getFremdsystemId() {
		int index = getFremdsystemIdIndex();
		return (String) getDataElement(index);
	}

	public void setFremdsystemId(String fremdsystemId) {
		setDataElement("fremdsystem_id", fremdsystemId);
	}

	private static int isLagerObligoIndex = Integer.MAX_VALUE;

	private int getIsLagerObligoIndex() {
		if (isLagerObligoIndex == Integer.MAX_VALUE) {
			isLagerObligoIndex = getObjectKeys().indexOf("is_lager_obligo");
		}
		return isLagerObligoIndex;
	}

	public boolean getIsLagerObligo() {
		int index = getIsLagerObligoIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsLagerObligo(boolean isLagerObligo) {
		setDataElement("is_lager_obligo", isLagerObligo);
	}

	private static int sdBelegIdIndex = Integer.MAX_VALUE;

	private int getSdBelegIdIndex() {
		if (sdBelegIdIndex == Integer.MAX_VALUE) {
			sdBelegIdIndex = getObjectKeys().indexOf("sd_beleg_id");
		}
		return sdBelegIdIndex;
	}

	/**
	 * Per-column entry builder for the sd_beleg_id reference, implemented by a subclass.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSdBelegId(
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as the other reference getters: null stays null.
	 */
	protected PersistentEMPSObject getSdBelegId() {
		int index = getSdBelegIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSdBelegId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("sd_beleg_id", null);
		} else {
			setDataElement("sd_beleg_id", newObj.getId());
		}
	}

	/**
	 * Lookup cache for buchungs_jahr, following the same sentinel rule as the other index fields.
	 */
	private static int buchungsJahrIndex = Integer.MAX_VALUE;

	private int getBuchungsJahrIndex() {
		if (buchungsJahrIndex == Integer.MAX_VALUE) {
			buchungsJahrIndex = getObjectKeys().indexOf("buchungs_jahr");
		}
		return buchungsJahrIndex;
	}

	/**
	 * Integer wrapper, so a missing year comes back as null instead of 0.
	 */
	public Integer getBuchungsJahr() {
		int index = getBuchungsJahrIndex();
		return (Integer) getDataElement(index);
	}

	public void setBuchungsJahr(Integer buchungsJahr) {
		setDataElement("buchungs_jahr", buchungsJahr);
	}

	private static int buchungsPeriodeIndex = Integer.MAX_VALUE;

	private int getBuchungsPeriodeIndex() {
		if (buchungsPeriodeIndex == Integer.MAX_VALUE) {
			buchungsPeriodeIndex = getObjectKeys().indexOf("buchungs_periode");
		}
		return buchungsPeriodeIndex;
	}

	public Integer getBuchungsPeriode() {
		int index = getBuchungsPeriodeIndex();
		return (Integer) getDataElement(index);
	}

	public void setBuchungsPeriode(Integer buchungsPeriode) {
		setDataElement("buchungs_periode", buchungsPeriode);
	}

	private static int lieferadresseIdIndex = Integer.MAX_VALUE;

	private int getLieferadresseIdIndex() {
		if (lieferadresseIdIndex == Integer.MAX_VALUE) {
			lieferadresseIdIndex = getObjectKeys().indexOf("lieferadresse_id");
		}
		return lieferadresseIdIndex;
	}

	/**
	 * Per-column entry builder for the lieferadresse_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnLieferadresseId(
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLieferadresseId() {
		int index = getLieferadresseIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setLieferadresseId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("lieferadresse_id", null);
		} else {
			setDataElement("lieferadresse_id", newObj.getId());
		}
	}

	private static int ansprechpartnerLieferantIdIndex = Integer.MAX_VALUE;

	private int getAnsprechpartnerLieferantIdIndex() {
		if (ansprechpartnerLieferantIdIndex == Integer.MAX_VALUE) {
			ansprechpartnerLieferantIdIndex = getObjectKeys().indexOf("ansprechpartner_lieferant_id");
		}
		return ansprechpartnerLieferantIdIndex;
	}

	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAnsprechpartnerLieferantId(
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAnsprechpartnerLieferantId() {
		int index = getAnsprechpartnerLieferantIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAnsprechpartnerLieferantId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("ansprechpartner_lieferant_id", null);
		} else {
			setDataElement("ansprechpartner_lieferant_id", newObj.getId());
		}
	}

	private static int lieferantIdIndex = Integer.MAX_VALUE;

	private int getLieferantIdIndex() {
		if (lieferantIdIndex == Integer.MAX_VALUE) {
			lieferantIdIndex = getObjectKeys().indexOf("lieferant_id");
		}
		return lieferantIdIndex;
	}

	/**
	 * Per-column entry builder for the lieferant_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnLieferantId(
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLieferantId() {
		int index = getLieferantIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setLieferantId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("lieferant_id", null);
		} else {
			setDataElement("lieferant_id", newObj.getId());
		}
	}

	private static int lieferscheinIdIndex = Integer.MAX_VALUE;

	private int getLieferscheinIdIndex() {
		if (lieferscheinIdIndex == Integer.MAX_VALUE) {
			lieferscheinIdIndex = getObjectKeys().indexOf("lieferschein_id");
		}
		return lieferscheinIdIndex;
	}

	/**
	 * Per-column entry builder for the lieferschein_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnLieferscheinId(
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLieferscheinId() {
		int index = getLieferscheinIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setLieferscheinId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("lieferschein_id", null);
		} else {
			setDataElement("lieferschein_id", newObj.getId());
		}
	}

	private static int banfIndex = Integer.MAX_VALUE;

	private int getBanfIndex() {
		if (banfIndex == Integer.MAX_VALUE) {
			banfIndex = getObjectKeys().indexOf("banf");
		}
		return banfIndex;
	}

	public String getBanf() {
		int index = getBanfIndex();
		return (String) getDataElement(index);
	}

	public void setBanf(String banf) {
		setDataElement("banf", banf);
	}

	private static int letzteErpKommunikationIndex = Integer.MAX_VALUE;

	private int getLetzteErpKommunikationIndex() {
		if (letzteErpKommunikationIndex == Integer.MAX_VALUE) {
			letzteErpKommunikationIndex = getObjectKeys().indexOf("letzte_erp_kommunikation");
		}
		return letzteErpKommunikationIndex;
	}

	/**
	 * The cast succeeds only if the stored element is a DateUtil, even though the setter accepts a
	 * plain java.util.Date.
	 */
	public de.belnevex.base.util.DateUtil getLetzteErpKommunikation() {
		int index = getLetzteErpKommunikationIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setLetzteErpKommunikation(java.util.Date letzteErpKommunikation) {
		setDataElement("letzte_erp_kommunikation", letzteErpKommunikation);
	}

	private static int isStorniertIndex = Integer.MAX_VALUE;

	private int getIsStorniertIndex() {
		if (isStorniertIndex == Integer.MAX_VALUE) {
			isStorniertIndex = getObjectKeys().indexOf("is_storniert");
		}
		return isStorniertIndex;
	}

	/**
	 * Primitive result: a null is_storniert value throws on unboxing.
	 */
	public boolean getIsStorniert() {
		int index = getIsStorniertIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsStorniert(boolean isStorniert) {
		setDataElement("is_storniert", isStorniert);
	}

	private static int bezeichnungIndex = Integer.MAX_VALUE;

	private int getBezeichnungIndex() {
		if (bezeichnungIndex == Integer.MAX_VALUE) {
			bezeichnungIndex = getObjectKeys().indexOf("bezeichnung");
		}
		return bezeichnungIndex;
	}

	public String getBezeichnung() {
		int index = getBezeichnungIndex();
		return (String) getDataElement(index);
	}

	public void setBezeichnung(String bezeichnung) {
		setDataElement("bezeichnung", bezeichnung);
	}

	private static int isabgeschlossenIndex = Integer.MAX_VALUE;

	private int getIsabgeschlossenIndex() {
		if (isabgeschlossenIndex == Integer.MAX_VALUE) {
			isabgeschlossenIndex = getObjectKeys().indexOf("isabgeschlossen");
		}
		return isabgeschlossenIndex;
	}

	/**
	 * Unlike the primitive boolean getters, this Boolean getter returns null for an unset column.
	 */
	public Boolean getIsabgeschlossen() {
		int index = getIsabgeschlossenIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsabgeschlossen(Boolean isabgeschlossen) {
		setDataElement("isabgeschlossen", isabgeschlossen);
	}

	private static int isendrechnungIndex = Integer.MAX_VALUE;

	private int getIsendrechnungIndex() {
		if (isendrechnungIndex == Integer.MAX_VALUE) {
			isendrechnungIndex = getObjectKeys().indexOf("isendrechnung");
		}
		return isendrechnungIndex;
	}

	public Boolean getIsendrechnung() {
		int index = getIsendrechnungIndex();
		return (Boolean) getDataElement(index);
	}

	public void setIsendrechnung(Boolean isendrechnung) {
		setDataElement("isendrechnung", isendrechnung);
	}

	private static int xCostBookingIdIndex = Integer.MAX_VALUE;

	private int getXCostBookingIdIndex() {
		if (xCostBookingIdIndex == Integer.MAX_VALUE) {
			xCostBookingIdIndex = getObjectKeys().indexOf("x_cost_booking_id");
		}
		return xCostBookingIdIndex;
	}

	/**
	 * This is the method the second task in checkDeletion calls on bookings that point here
	 * through x_cost_booking_id.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnXCostBookingId(
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the linked cost booking by id, or gives null when the column is empty.
	 */
	protected PersistentEMPSObject getXCostBookingId() {
		int index = getXCostBookingIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setXCostBookingId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("x_cost_booking_id", null);
		} else {
			setDataElement("x_cost_booking_id", newObj.getId());
		}
	}

	private static int betragRechnungIndex = Integer.MAX_VALUE;

	private int getBetragRechnungIndex() {
		if (betragRechnungIndex == Integer.MAX_VALUE) {
			betragRechnungIndex = getObjectKeys().indexOf("betrag_rechnung");
		}
		return betragRechnungIndex;
	}

	public Double getBetragRechnung() {
		int index = getBetragRechnungIndex();
		return (Double) getDataElement(index);
	}

	public void setBetragRechnung(Double betragRechnung) {
		setDataElement("betrag_rechnung", betragRechnung);
	}

	private static int aWaehrungIdIndex = Integer.MAX_VALUE;

	private int getAWaehrungIdIndex() {
		if (aWaehrungIdIndex == Integer.MAX_VALUE) {
			aWaehrungIdIndex = getObjectKeys().indexOf("a_waehrung_id");
		}
		return aWaehrungIdIndex;
	}

	/**
	 * Per-column entry builder for the a_waehrung_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAWaehrungId() {
		int index = getAWaehrungIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setAWaehrungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("a_waehrung_id", null);
		} else {
			setDataElement("a_waehrung_id", newObj.getId());
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides a supertype accessor, so callers that go through the supertype read this column.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung);
	}

	private static int datumdokumentIndex = Integer.MAX_VALUE;

	private int getDatumdokumentIndex() {
		if (datumdokumentIndex == Integer.MAX_VALUE) {
			datumdokumentIndex = getObjectKeys().indexOf("datumdokument");
		}
		return datumdokumentIndex;
	}

	public de.belnevex.base.util.DateUtil getDatumdokument() {
		int index = getDatumdokumentIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Unlike the other date setters, this one stores the value from DateUtil.getOnlyDate for the
	 * given date, not the Date itself; null clears the column.
	 */
	public void setDatumdokument(java.util.Date datumdokument) {
		if (datumdokument != null) {
			setDataElement("datumdokument", new DateUtil(datumdokument).getOnlyDate());
		} else {
			setDataElement("datumdokument", null);
		}
	}

	private static int isobligoIndex = Integer.MAX_VALUE;

	private int getIsobligoIndex() {
		if (isobligoIndex == Integer.MAX_VALUE) {
			isobligoIndex = getObjectKeys().indexOf("isobligo");
		}
		return isobligoIndex;
	}

	/**
	 * Primitive result: an unset isobligo value throws NullPointerException on unboxing.
	 */
	public boolean getIsobligo() {
		int index = getIsobligoIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsobligo(boolean isobligo) {
		setDataElement("isobligo", isobligo);
	}

	private static int betragObligoIndex = Integer.MAX_VALUE;

	private int getBetragObligoIndex() {
		if (betragObligoIndex == Integer.MAX_VALUE) {
			betragObligoIndex = getObjectKeys().indexOf("betrag_obligo");
		}
		return betragObligoIndex;
	}

	public Double getBetragObligo() {
		int index = getBetragObligoIndex();
		return (Double) getDataElement(index);
	}

	public void setBetragObligo(Double betragObligo) {
		setDataElement("betrag_obligo", betragObligo);
	}

	private static int timestampIndex = Integer.MAX_VALUE;

	private int getTimestampIndex() {
		if (timestampIndex == Integer.MAX_VALUE) {
			timestampIndex = getObjectKeys().indexOf("timestamp");
		}
		return timestampIndex;
	}

	/**
	 * Cast to DateUtil like the other date getters; a null element yields null.
	 */
	public de.belnevex.base.util.DateUtil getTimestamp() {
		int index = getTimestampIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setTimestamp(java.util.Date timestamp) {
		setDataElement("timestamp", timestamp);
	}

	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf("nummer");
		}
		return nummerIndex;
	}

	public String getNummer() {
		int index = getNummerIndex();
		return (String) getDataElement(index);
	}

	public void setNummer(String nummer) {
		setDataElement("nummer", nummer);
	}

	private static int personIdAngelegtIndex = Integer.MAX_VALUE;

	private int getPersonIdAngelegtIndex() {
		if (personIdAngelegtIndex == Integer.MAX_VALUE) {
			personIdAngelegtIndex = getObjectKeys().indexOf("person_id_angelegt");
		}
		return personIdAngelegtIndex;
	}

	/**
	 * Per-column entry builder for the person_id_angelegt reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonIdAngelegt(
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonIdAngelegt() {
		int index = getPersonIdAngelegtIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonIdAngelegt(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id_angelegt", null);
		} else {
			setDataElement("person_id_angelegt", newObj.getId());
		}
	}

	private static int xProjektKontoIdIndex = Integer.MAX_VALUE;

	private int getXProjektKontoIdIndex() {
		if (xProjektKontoIdIndex == Integer.MAX_VALUE) {
			xProjektKontoIdIndex = getObjectKeys().indexOf("x_projekt_konto_id");
		}
		return xProjektKontoIdIndex;
	}

	/**
	 * Per-column entry builder for the x_projekt_konto_id reference.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnXProjektKontoId(
			de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getXProjektKontoId() {
		int index = getXProjektKontoIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the id of the given account object, or null when none is given.
	 */
	protected void setXProjektKontoId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("x_projekt_konto_id", null);
		} else {
			setDataElement("x_projekt_konto_id", newObj.getId());
		}
	}

}
