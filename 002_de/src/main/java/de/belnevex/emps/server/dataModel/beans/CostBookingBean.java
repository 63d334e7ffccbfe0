/*
 * Maps one cost-booking row onto typed Java accessors and checks what else refers to it before it
 * is deleted. Each column is read by a position that is looked up once in getObjectKeys() and then
 * cached in a static field, and written back by its key name through setDataElement. Foreign-key
 * columns hold a Long id that getObject turns into the referenced object. checkDeletion starts one
 * fork-join task for each of five tables whose rows point at this booking, builds a tree of
 * DeletionCheckResultEntry nodes from them, and then hands off to the superclass check.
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
 * Concrete subclasses must implement every checkDeletionForColumn method declared here. Other
 * beans' deletion checks call these methods on this class, in the same way this class calls them
 * on its dependents below.
 */
public abstract class CostBookingBean extends PersistentAdmileoObject implements CostBookingBeanConstants {
	
	/**
	 * Builds the deletion tree for this booking. Each dependent row becomes a child of
	 * currentObjectEntry, and the method then recurses into that dependent's own checkDeletion
	 * with the child as its entry. The superclass check runs only after all five dependent scans
	 * have returned.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before any task is created, so nothing is added to
		// currentObjectEntry and the superclass check is skipped too.
		if (getAsync().isCancelled()) {
			return;
		}
		// One task per dependent table, run in parallel
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The query and the loop run inside the runnable given to the flag handler's
				// withoutAnyFlag() call. The return statements in the loop therefore leave only
				// this lambda, not checkDeletion.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> { //NOSONAR
					// Loads all rows of blv_position that getDependancy links to this object
					// through their cost_booking_id column, as one greedy list.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("blv_position"), getDependancy(getTypeForTable("blv_position"), "cost_booking_id").getDependencies());
					for(PersistentAdmileoObject blv_position: dependedObjects) {
						// Cancellation is checked again before each dependent. A cancel stops this
						// task's loop, but the other four tasks keep going until they reach their
						// own checks.
						if (getAsync().isCancelled()) {
							return;
						}
						// The dependent decides how its cost_booking_id reference to this booking
						// affects deletion, and returns an entry for it.
						DeletionCheckResultEntry child = ((BlvPositionBean) blv_position).checkDeletionForColumnCostBookingId(currentObjectEntry);
						// The descent goes into the dependent only when addChild returns true; a
						// false result stops the tree at this child. All five tasks share
						// currentObjectEntry and may call addChild on it at the same time.
						if( currentObjectEntry.addChild(child) ) {
							blv_position.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> { //NOSONAR
					// This task refers back to the same table. cost_booking rows whose
					// x_cost_booking_id points at this booking are themselves CostBookingBeans, so
					// their checkDeletion starts another round of these five tasks.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "x_cost_booking_id").getDependencies());
					for(PersistentAdmileoObject cost_booking: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// Calls this class's own abstract column check, implemented by the
						// subclass, on the referencing booking.
						DeletionCheckResultEntry child = ((CostBookingBean) cost_booking).checkDeletionForColumnXCostBookingId(currentObjectEntry);
						if( currentObjectEntry.addChild(child) ) {
							cost_booking.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> { //NOSONAR
					// Here the referencing column of lieferschein is bestellung_id, not
					// cost_booking_id. The dependency is still resolved through getDependancy in
					// the same way.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("lieferschein"), getDependancy(getTypeForTable("lieferschein"), "bestellung_id").getDependencies());
					for(PersistentAdmileoObject lieferschein: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						// LieferscheinBean supplies the column-specific check for its
						// bestellung_id reference.
						DeletionCheckResultEntry child = ((LieferscheinBean) lieferschein).checkDeletionForColumnBestellungId(currentObjectEntry);
						if( currentObjectEntry.addChild(child) ) {
							lieferschein.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> { //NOSONAR
					// Rows of x_cost_booking_person that point at this booking through
					// cost_booking_id.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_cost_booking_person"), getDependancy(getTypeForTable("x_cost_booking_person"), "cost_booking_id").getDependencies());
					for(PersistentAdmileoObject x_cost_booking_person: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XCostBookingPersonBean) x_cost_booking_person).checkDeletionForColumnCostBookingId(currentObjectEntry);
						if( currentObjectEntry.addChild(child) ) {
							x_cost_booking_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> { //NOSONAR
					// Rows of x_rechnung_blv_position that point at this booking through
					// cost_booking_id, the last of the five dependent tables.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_rechnung_blv_position"), getDependancy(getTypeForTable("x_rechnung_blv_position"), "cost_booking_id").getDependencies());
					for(PersistentAdmileoObject x_rechnung_blv_position: dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XRechnungBlvPositionBean) x_rechnung_blv_position).checkDeletionForColumnCostBookingId(currentObjectEntry);
						if( currentObjectEntry.addChild(child) ) {
							x_rechnung_blv_position.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Forks all five tasks and blocks until each one has finished. The forkJoinPool parameter
		// is not used to submit them and is only passed on to the recursive calls.
		RecursiveAction.invokeAll(actions);
		// Runs after invokeAll returns, so the superclass adds its checks to an entry that already
		// holds every dependent child found above.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. The field is static, so the
	 * first instance to ask fixes the index for every instance and subclass, which relies on all
	 * of them sharing one key order.
	 */
	private static int a_waehrung_idIndex = Integer.MAX_VALUE;

	/**
	 * Only the sentinel triggers a lookup, so whatever indexOf returns is cached and never looked
	 * up again, including a not-found result. For example, if a_waehrung_id is the fourth key, the
	 * first call stores 3 and later calls skip indexOf.
	 */
	private int getAWaehrungIdIndex() {
		if( a_waehrung_idIndex == Integer.MAX_VALUE ) {
			a_waehrung_idIndex = getObjectKeys().indexOf("a_waehrung_id");
	    }
		return a_waehrung_idIndex;
	}

	/**
	 * Implemented by the subclass to report how deleting this booking relates to its a_waehrung_id
	 * reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored id at the cached position and resolves it through getObject. A null column
	 * gives null without calling getObject.
	 */
	protected PersistentEMPSObject getAWaehrungId() {
		int index = getAWaehrungIdIndex();
		Object value = getDataElement(index);
		PersistentEMPSObject result = null;
		if (value != null) {
			// The column must hold a Long; any other stored type makes this cast throw
			// ClassCastException.
			Long foreignKey = (Long) value;
			result = getObject(foreignKey);
		}
		return result;
	}

	/**
	 * Writes only the referenced object's id, never the object itself; passing null clears the
	 * reference.
	 */
	protected void setAWaehrungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Foreign-key setters pass true as the third argument, while the plain value setters
			// in this class pass false.
			setDataElement("a_waehrung_id", null, true);
		} else {
			setDataElement("a_waehrung_id", newObj.getId(), true);
		}
	}

	private static int ansprechpartner_lieferant_idIndex = Integer.MAX_VALUE;

	private int getAnsprechpartnerLieferantIdIndex() {
		if( ansprechpartner_lieferant_idIndex == Integer.MAX_VALUE ) {
			ansprechpartner_lieferant_idIndex = getObjectKeys().indexOf("ansprechpartner_lieferant_id");
	    }
		return ansprechpartner_lieferant_idIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAnsprechpartnerLieferantId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same lookup path as getAWaehrungId, applied to the ansprechpartner_lieferant_id column.
	 */
	protected PersistentEMPSObject getAnsprechpartnerLieferantId() {
		int index = getAnsprechpartnerLieferantIdIndex();
		Object value = getDataElement(index);
		PersistentEMPSObject result = null;
		if (value != null) {
			Long foreignKey = (Long) value;
			result = getObject(foreignKey);
		}
		return result;
	}

	protected void setAnsprechpartnerLieferantId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("ansprechpartner_lieferant_id", null, true);
		} else {
			setDataElement("ansprechpartner_lieferant_id", newObj.getId(), true);
		}
	}

	private static int banfIndex = Integer.MAX_VALUE;
	
	/**
	 * Same lazy, class-wide caching as the other index lookups, here for the banf key.
	 */
	private int getBanfIndex() {
		if( banfIndex == Integer.MAX_VALUE ) {
			banfIndex = getObjectKeys().indexOf("banf");
	    }
		return banfIndex;
	}

	/**
	 * Returns the raw stored value cast to String, so a null column gives null.
	 */
	public String getBanf() {
		int index = getBanfIndex();
		Object value = getDataElement(index);
		return (String) value;
	}

	/**
	 * Setters look up the column by its key name, unlike the getters, which use the cached
	 * position.
	 */
	public void setBanf(String banf) {
		setDataElement("banf", banf, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	
	private int getBeschreibungIndex() {
		if( beschreibungIndex == Integer.MAX_VALUE ) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
	    }
		return beschreibungIndex;
	}

	/**
	 * Overrides an inherited getBeschreibung with a read of this row's beschreibung column.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		Object value = getDataElement(index);
		return (String) value;
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement("beschreibung", beschreibung, false);
	}

	private static int betrag_obligoIndex = Integer.MAX_VALUE;
	
	private int getBetragObligoIndex() {
		if( betrag_obligoIndex == Integer.MAX_VALUE ) {
			betrag_obligoIndex = getObjectKeys().indexOf("betrag_obligo");
	    }
		return betrag_obligoIndex;
	}

	/**
	 * Amounts are stored boxed, so an unset amount comes back as null rather than 0.0.
	 */
	public Double getBetragObligo() {
		int index = getBetragObligoIndex();
		Object value = getDataElement(index);
		return (Double) value;
	}

	public void setBetragObligo(Double betragObligo) {
		setDataElement("betrag_obligo", betragObligo, false);
	}

	private static int betrag_rechnungIndex = Integer.MAX_VALUE;
	
	private int getBetragRechnungIndex() {
		if( betrag_rechnungIndex == Integer.MAX_VALUE ) {
			betrag_rechnungIndex = getObjectKeys().indexOf("betrag_rechnung");
	    }
		return betrag_rechnungIndex;
	}

	public Double getBetragRechnung() {
		int index = getBetragRechnungIndex();
		Object value = getDataElement(index);
		return (Double) value;
	}

	public void setBetragRechnung(Double betragRechnung) {
		setDataElement("betrag_rechnung", betragRechnung, false);
	}

	private static int betrag_stundenIndex = Integer.MAX_VALUE;
	
	private int getBetragStundenIndex() {
		if( betrag_stundenIndex == Integer.MAX_VALUE ) {
			betrag_stundenIndex = getObjectKeys().indexOf("betrag_stunden");
	    }
		return betrag_stundenIndex;
	}

	public Double getBetragStunden() {
		int index = getBetragStundenIndex();
		Object value = getDataElement(index);
		return (Double) value;
	}

	public void setBetragStunden(Double betragStunden) {
		setDataElement("betrag_stunden", betragStunden, false);
	}

	private static int bezeichnungIndex = Integer.MAX_VALUE;
	
	private int getBezeichnungIndex() {
		if( bezeichnungIndex == Integer.MAX_VALUE ) {
			bezeichnungIndex = getObjectKeys().indexOf("bezeichnung");
	    }
		return bezeichnungIndex;
	}

	public String getBezeichnung() {
		int index = getBezeichnungIndex();
		Object value = getDataElement(index);
		return (String) value;
	}

	public void setBezeichnung(String bezeichnung) {
		setDataElement("bezeichnung", bezeichnung, false);
	}

	private static int buchungs_jahrIndex = Integer.MAX_VALUE;
	
	private int getBuchungsJahrIndex() {
		if( buchungs_jahrIndex == Integer.MAX_VALUE ) {
			buchungs_jahrIndex = getObjectKeys().indexOf("buchungs_jahr");
	    }
		return buchungs_jahrIndex;
	}

	/**
	 * Boxed Integer, so an empty year stays null instead of turning into 0.
	 */
	public Integer getBuchungsJahr() {
		int index = getBuchungsJahrIndex();
		Object value = getDataElement(index);
		return (Integer) value;
	}

	public void setBuchungsJahr(Integer buchungsJahr) {
		setDataElement("buchungs_jahr", buchungsJahr, false);
	}

	private static int buchungs_periodeIndex = Integer.MAX_VALUE;
	
	private int getBuchungsPeriodeIndex() {
		if( buchungs_periodeIndex == Integer.MAX_VALUE ) {
			buchungs_periodeIndex = getObjectKeys().indexOf("buchungs_periode");
	    }
		return buchungs_periodeIndex;
	}

	public Integer getBuchungsPeriode() {
		int index = getBuchungsPeriodeIndex();
		Object value = getDataElement(index);
		return (Integer) value;
	}

	public void setBuchungsPeriode(Integer buchungsPeriode) {
		setDataElement("buchungs_periode", buchungsPeriode, false);
	}

	private static int datumdokumentIndex = Integer.MAX_VALUE;
	
	private int getDatumdokumentIndex() {
		if( datumdokumentIndex == Integer.MAX_VALUE ) {
			datumdokumentIndex = getObjectKeys().indexOf("datumdokument");
	    }
		return datumdokumentIndex;
	}

	/**
	 * The cast expects the stored value to already be a DateUtil.
	 */
	public DateUtil getDatumdokument() {
		int index = getDatumdokumentIndex();
		Object value = getDataElement(index);
		return (DateUtil) value;
	}

	/**
	 * A non-null input is wrapped in DateUtil and stored as its getOnlyDate() result, not as the
	 * given Date. A null input clears the column.
	 */
	public void setDatumdokument(Date datumdokument) {
		if (datumdokument != null) {
		setDataElement("datumdokument", new DateUtil(datumdokument).getOnlyDate(), false);
		} else {
			setDataElement("datumdokument", null, false);
		}
	}

	private static int eingangsdatumIndex = Integer.MAX_VALUE;
	
	private int getEingangsdatumIndex() {
		if( eingangsdatumIndex == Integer.MAX_VALUE ) {
			eingangsdatumIndex = getObjectKeys().indexOf("eingangsdatum");
	    }
		return eingangsdatumIndex;
	}

	public DateUtil getEingangsdatum() {
		int index = getEingangsdatumIndex();
		Object value = getDataElement(index);
		return (DateUtil) value;
	}

	/**
	 * Same date-only conversion as setDatumdokument, applied to eingangsdatum.
	 */
	public void setEingangsdatum(Date eingangsdatum) {
		if (eingangsdatum != null) {
		setDataElement("eingangsdatum", new DateUtil(eingangsdatum).getOnlyDate(), false);
		} else {
			setDataElement("eingangsdatum", null, false);
		}
	}

	private static int faelligkeitsdatumIndex = Integer.MAX_VALUE;
	
	private int getFaelligkeitsdatumIndex() {
		if( faelligkeitsdatumIndex == Integer.MAX_VALUE ) {
			faelligkeitsdatumIndex = getObjectKeys().indexOf("faelligkeitsdatum");
	    }
		return faelligkeitsdatumIndex;
	}

	public DateUtil getFaelligkeitsdatum() {
		int index = getFaelligkeitsdatumIndex();
		Object value = getDataElement(index);
		return (DateUtil) value;
	}

	/**
	 * Same date-only conversion, applied to faelligkeitsdatum.
	 */
	public void setFaelligkeitsdatum(Date faelligkeitsdatum) {
		if (faelligkeitsdatum != null) {
		setDataElement("faelligkeitsdatum", new DateUtil(faelligkeitsdatum).getOnlyDate(), false);
		} else {
			setDataElement("faelligkeitsdatum", null, false);
		}
	}

	private static int fremdsystem_idIndex = Integer.MAX_VALUE;
	
	private int getFremdsystemIdIndex() {
		if( fremdsystem_idIndex == Integer.MAX_VALUE ) {
			fremdsystem_idIndex = getObjectKeys().indexOf("fremdsystem_id");
	    }
		return fremdsystem_idIndex;
	}

	public String getFremdsystemId() {
		int index = getFremdsystemIdIndex();
		Object value = getDataElement(index);
		return (String) value;
	}

	public void setFremdsystemId(String fremdsystemId) {
		setDataElement("fremdsystem_id", fremdsystemId, false);
	}

	private static int is_gutschriftIndex = Integer.MAX_VALUE;
	
	private int getIsGutschriftIndex() {
		if( is_gutschriftIndex == Integer.MAX_VALUE ) {
			is_gutschriftIndex = getObjectKeys().indexOf("is_gutschrift");
	    }
		return is_gutschriftIndex;
	}

	/**
	 * The stored Boolean is unboxed to a primitive, so a null in is_gutschrift makes this throw
	 * NullPointerException.
	 */
	public boolean getIsGutschrift() {
		int index = getIsGutschriftIndex();
		Object value = getDataElement(index);
		return (Boolean) value;
	}

	/**
	 * A primitive argument can never clear the column; autoboxing always stores TRUE or FALSE.
	 */
	public void setIsGutschrift(boolean isGutschrift) {
		setDataElement("is_gutschrift", isGutschrift, false);
	}

	private static int is_lager_obligoIndex = Integer.MAX_VALUE;
	
	private int getIsLagerObligoIndex() {
		if( is_lager_obligoIndex == Integer.MAX_VALUE ) {
			is_lager_obligoIndex = getObjectKeys().indexOf("is_lager_obligo");
	    }
		return is_lager_obligoIndex;
	}

	/**
	 * Unboxes like getIsGutschrift, so a null stored value throws here as well.
	 */
	public boolean getIsLagerObligo() {
		int index = getIsLagerObligoIndex();
		Object value = getDataElement(index);
		return (Boolean) value;
	}

	public void setIsLagerObligo(boolean isLagerObligo) {
		setDataElement("is_lager_obligo", isLagerObligo, false);
	}

	private static int is_storniertIndex = Integer.MAX_VALUE;
	
	private int getIsStorniertIndex() {
		if( is_storniertIndex == Integer.MAX_VALUE ) {
			is_storniertIndex = getObjectKeys().indexOf("is_storniert");
	    }
		return is_storniertIndex;
	}

	/**
	 * Unboxes like getIsGutschrift, so a null stored value throws here as well.
	 */
	public boolean getIsStorniert() {
		int index = getIsStorniertIndex();
		Object value = getDataElement(index);
		return (Boolean) value;
	}

	public void setIsStorniert(boolean isStorniert) {
		setDataElement("is_storniert", isStorniert, false);
	}

	private static int isabgeschlossenIndex = Integer.MAX_VALUE;
	
	private int getIsabgeschlossenIndex() {
		if( isabgeschlossenIndex == Integer.MAX_VALUE ) {
			isabgeschlossenIndex = getObjectKeys().indexOf("isabgeschlossen");
	    }
		return isabgeschlossenIndex;
	}

	/**
	 * Unlike the primitive flag getters, this one returns the boxed Boolean, so a null column
	 * passes through without an exception.
	 */
	public Boolean getIsabgeschlossen() {
		int index = getIsabgeschlossenIndex();
		Object value = getDataElement(index);
		return (Boolean) value;
	}

	public void setIsabgeschlossen(Boolean isabgeschlossen) {
		setDataElement("isabgeschlossen", isabgeschlossen, false);
	}

	private static int isendrechnungIndex = Integer.MAX_VALUE;
	
	private int getIsendrechnungIndex() {
		if( isendrechnungIndex == Integer.MAX_VALUE ) {
			isendrechnungIndex = getObjectKeys().indexOf("isendrechnung");
	    }
		return isendrechnungIndex;
	}

	/**
	 * Boxed as well, so an unset isendrechnung is returned as null.
	 */
	public Boolean getIsendrechnung() {
		int index = getIsendrechnungIndex();
		Object value = getDataElement(index);
		return (Boolean) value;
	}

	public void setIsendrechnung(Boolean isendrechnung) {
		setDataElement("isendrechnung", isendrechnung, false);
	}

	private static int isobligoIndex = Integer.MAX_VALUE;
	
	private int getIsobligoIndex() {
		if( isobligoIndex == Integer.MAX_VALUE ) {
			isobligoIndex = getObjectKeys().indexOf("isobligo");
	    }
		return isobligoIndex;
	}

	/**
	 * Primitive result again: a null in isobligo throws NullPointerException when it is unboxed.
	 */
	public boolean getIsobligo() {
		int index = getIsobligoIndex();
		Object value = getDataElement(index);
		return (Boolean) value;
	}

	public void setIsobligo(boolean isobligo) {
		setDataElement("isobligo", isobligo, false);
	}

	private static int letzte_erp_kommunikationIndex = Integer.MAX_VALUE;
	
	private int getLetzteErpKommunikationIndex() {
		if( letzte_erp_kommunikationIndex == Integer.MAX_VALUE ) {
			letzte_erp_kommunikationIndex = getObjectKeys().indexOf("letzte_erp_kommunikation");
	    }
		return letzte_erp_kommunikationIndex;
	}

	public DateUtil getLetzteErpKommunikation() {
		int index = getLetzteErpKommunikationIndex();
		Object value = getDataElement(index);
		return (DateUtil) value;
	}

	/**
	 * Stores the given Date as it is, with no DateUtil conversion, unlike the date setters above.
	 */
	public void setLetzteErpKommunikation(Date letzteErpKommunikation) {
		setDataElement("letzte_erp_kommunikation", letzteErpKommunikation, false);
	}

	private static int liefer_bedingungenIndex = Integer.MAX_VALUE;
	
	private int getLieferBedingungenIndex() {
		if( liefer_bedingungenIndex == Integer.MAX_VALUE ) {
			liefer_bedingungenIndex = getObjectKeys().indexOf("liefer_bedingungen");
	    }
		return liefer_bedingungenIndex;
	}

	public String getLieferBedingungen() {
		int index = getLieferBedingungenIndex();
		Object value = getDataElement(index);
		return (String) value;
	}

	public void setLieferBedingungen(String lieferBedingungen) {
		setDataElement("liefer_bedingungen", lieferBedingungen, false);
	}

	private static int lieferadresse_idIndex = Integer.MAX_VALUE;

	private int getLieferadresseIdIndex() {
		if( lieferadresse_idIndex == Integer.MAX_VALUE ) {
			lieferadresse_idIndex = getObjectKeys().indexOf("lieferadresse_id");
	    }
		return lieferadresse_idIndex;
	}

	/**
	 * Implemented by the subclass for the lieferadresse_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferadresseId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same foreign-key resolution as getAWaehrungId, applied to lieferadresse_id.
	 */
	protected PersistentEMPSObject getLieferadresseId() {
		int index = getLieferadresseIdIndex();
		Object value = getDataElement(index);
		PersistentEMPSObject result = null;
		if (value != null) {
			Long foreignKey = (Long) value;
			result = getObject(foreignKey);
		}
		return result;
	}

	protected void setLieferadresseId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("lieferadresse_id", null, true);
		} else {
			setDataElement("lieferadresse_id", newObj.getId(), true);
		}
	}

	private static int lieferant_idIndex = Integer.MAX_VALUE;

	private int getLieferantIdIndex() {
		if( lieferant_idIndex == Integer.MAX_VALUE ) {
			lieferant_idIndex = getObjectKeys().indexOf("lieferant_id");
	    }
		return lieferant_idIndex;
	}

	/**
	 * Implemented by the subclass for the lieferant_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferantId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLieferantId() {
		int index = getLieferantIdIndex();
		Object value = getDataElement(index);
		PersistentEMPSObject result = null;
		if (value != null) {
			Long foreignKey = (Long) value;
			result = getObject(foreignKey);
		}
		return result;
	}

	protected void setLieferantId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("lieferant_id", null, true);
		} else {
			setDataElement("lieferant_id", newObj.getId(), true);
		}
	}

	private static int lieferschein_idIndex = Integer.MAX_VALUE;

	private int getLieferscheinIdIndex() {
		if( lieferschein_idIndex == Integer.MAX_VALUE ) {
			lieferschein_idIndex = getObjectKeys().indexOf("lieferschein_id");
	    }
		return lieferschein_idIndex;
	}

	/**
	 * Implemented by the subclass for the lieferschein_id reference held by this booking.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferscheinId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLieferscheinId() {
		int index = getLieferscheinIdIndex();
		Object value = getDataElement(index);
		PersistentEMPSObject result = null;
		if (value != null) {
			Long foreignKey = (Long) value;
			result = getObject(foreignKey);
		}
		return result;
	}

	protected void setLieferscheinId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("lieferschein_id", null, true);
		} else {
			setDataElement("lieferschein_id", newObj.getId(), true);
		}
	}

	private static int nummerIndex = Integer.MAX_VALUE;
	
	private int getNummerIndex() {
		if( nummerIndex == Integer.MAX_VALUE ) {
			nummerIndex = getObjectKeys().indexOf("nummer");
	    }
		return nummerIndex;
	}

	/**
	 * Plain String read from the nummer column; null means it is not set.
	 */
	public String getNummer() {
		int index = getNummerIndex();
		Object value = getDataElement(index);
		return (String) value;
	}

	public void setNummer(String nummer) {
		setDataElement("nummer", nummer, false);
	}

	private static int person_besteller_idIndex = Integer.MAX_VALUE;

	private int getPersonBestellerIdIndex() {
		if( person_besteller_idIndex == Integer.MAX_VALUE ) {
			person_besteller_idIndex = getObjectKeys().indexOf("person_besteller_id");
	    }
		return person_besteller_idIndex;
	}

	/**
	 * Implemented by the subclass for the person_besteller_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonBestellerId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonBestellerId() {
		int index = getPersonBestellerIdIndex();
		Object value = getDataElement(index);
		PersistentEMPSObject result = null;
		if (value != null) {
			Long foreignKey = (Long) value;
			result = getObject(foreignKey);
		}
		return result;
	}

	protected void setPersonBestellerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_besteller_id", null, true);
		} else {
			setDataElement("person_besteller_id", newObj.getId(), true);
		}
	}

	private static int person_id_angelegtIndex = Integer.MAX_VALUE;

	private int getPersonIdAngelegtIndex() {
		if( person_id_angelegtIndex == Integer.MAX_VALUE ) {
			person_id_angelegtIndex = getObjectKeys().indexOf("person_id_angelegt");
	    }
		return person_id_angelegtIndex;
	}

	/**
	 * Implemented by the subclass for the person_id_angelegt reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonIdAngelegt(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonIdAngelegt() {
		int index = getPersonIdAngelegtIndex();
		Object value = getDataElement(index);
		PersistentEMPSObject result = null;
		if (value != null) {
			Long foreignKey = (Long) value;
			result = getObject(foreignKey);
		}
		return result;
	}

	protected void setPersonIdAngelegt(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id_angelegt", null, true);
		} else {
			setDataElement("person_id_angelegt", newObj.getId(), true);
		}
	}

	private static int posten_typIndex = Integer.MAX_VALUE;
	
	private int getPostenTypIndex() {
		if( posten_typIndex == Integer.MAX_VALUE ) {
			posten_typIndex = getObjectKeys().indexOf("posten_typ");
	    }
		return posten_typIndex;
	}

	/**
	 * Plain String read from the posten_typ column.
	 */
	public String getPostenTyp() {
		int index = getPostenTypIndex();
		Object value = getDataElement(index);
		return (String) value;
	}

	public void setPostenTyp(String postenTyp) {
		setDataElement("posten_typ", postenTyp, false);
	}

	private static int sd_beleg_idIndex = Integer.MAX_VALUE;

	private int getSdBelegIdIndex() {
		if( sd_beleg_idIndex == Integer.MAX_VALUE ) {
			sd_beleg_idIndex = getObjectKeys().indexOf("sd_beleg_id");
	    }
		return sd_beleg_idIndex;
	}

	/**
	 * Implemented by the subclass for the sd_beleg_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSdBelegId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSdBelegId() {
		int index = getSdBelegIdIndex();
		Object value = getDataElement(index);
		PersistentEMPSObject result = null;
		if (value != null) {
			Long foreignKey = (Long) value;
			result = getObject(foreignKey);
		}
		return result;
	}

	protected void setSdBelegId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("sd_beleg_id", null, true);
		} else {
			setDataElement("sd_beleg_id", newObj.getId(), true);
		}
	}

	private static int timestampIndex = Integer.MAX_VALUE;
	
	private int getTimestampIndex() {
		if( timestampIndex == Integer.MAX_VALUE ) {
			timestampIndex = getObjectKeys().indexOf("timestamp");
	    }
		return timestampIndex;
	}

	public DateUtil getTimestamp() {
		int index = getTimestampIndex();
		Object value = getDataElement(index);
		return (DateUtil) value;
	}

	/**
	 * Like setLetzteErpKommunikation, this stores the raw Date with no date-only conversion.
	 */
	public void setTimestamp(Date timestamp) {
		setDataElement("timestamp", timestamp, false);
	}

	private static int x_cost_booking_idIndex = Integer.MAX_VALUE;

	private int getXCostBookingIdIndex() {
		if( x_cost_booking_idIndex == Integer.MAX_VALUE ) {
			x_cost_booking_idIndex = getObjectKeys().indexOf("x_cost_booking_id");
	    }
		return x_cost_booking_idIndex;
	}

	/**
	 * Besides its role for this row's own reference, this is the method the second task in
	 * checkDeletion calls on every booking whose x_cost_booking_id points here.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXCostBookingId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the booking this one refers to through x_cost_booking_id; null when the column is
	 * empty.
	 */
	protected PersistentEMPSObject getXCostBookingId() {
		int index = getXCostBookingIdIndex();
		Object value = getDataElement(index);
		PersistentEMPSObject result = null;
		if (value != null) {
			Long foreignKey = (Long) value;
			result = getObject(foreignKey);
		}
		return result;
	}

	/**
	 * Points this booking at another object by storing that object's id, or clears the link when
	 * given null.
	 */
	protected void setXCostBookingId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("x_cost_booking_id", null, true);
		} else {
			setDataElement("x_cost_booking_id", newObj.getId(), true);
		}
	}

	private static int x_projekt_konto_idIndex = Integer.MAX_VALUE;

	private int getXProjektKontoIdIndex() {
		if( x_projekt_konto_idIndex == Integer.MAX_VALUE ) {
			x_projekt_konto_idIndex = getObjectKeys().indexOf("x_projekt_konto_id");
	    }
		return x_projekt_konto_idIndex;
	}

	/**
	 * Implemented by the subclass for the x_projekt_konto_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXProjektKontoId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getXProjektKontoId() {
		int index = getXProjektKontoIdIndex();
		Object value = getDataElement(index);
		PersistentEMPSObject result = null;
		if (value != null) {
			Long foreignKey = (Long) value;
			result = getObject(foreignKey);
		}
		return result;
	}

	/**
	 * As with the other foreign-key setters, only getId() of the given object is stored, under
	 * x_projekt_konto_id, with the third argument set to true.
	 */
	protected void setXProjektKontoId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("x_projekt_konto_id", null, true);
		} else {
			setDataElement("x_projekt_konto_id", newObj.getId(), true);
		}
	}
}
