/*
 * Abstract persistent bean for the "beleg" table that reads and writes typed column values held as
 * data elements, looking each column's position up once by name and caching it in a static field.
 * It also checks whether an object can be deleted. The check scans four tables for rows whose
 * beleg_id dependency points at this object, runs those scans in parallel as RecursiveActions,
 * recurses into every child entry it accepts, and then hands over to the superclass check. A
 * cancelled async state stops the check before any scan starts, and stops each scan between items.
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

public abstract class BelegBean extends PersistentAdmileoObject implements BelegBeanConstants {

	/**
	 * Results are gathered in the currentObjectEntry tree. RecursiveAction.invokeAll waits until
	 * all four scans finish, so the superclass check runs only after every child has been added.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Checking here skips building and running the scans at all when the check has already
		// been cancelled.
		if(getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Each scan runs inside the flag handler's withoutAnyFlag context, so the
				// dependency lookup happens under that setting rather than the caller's.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable(BelegBeanConstants.TABLE_NAME),
							getDependancy(getTypeForTable(BelegBeanConstants.TABLE_NAME), "beleg_id").getDependencies());
					// The dependants are other beleg rows, so each one is cast to BelegBean and
					// checked through its own beleg_id column.
					for(PersistentAdmileoObject beleg : dependedObjects) {
						if(getAsync().isCancelled()) {
							// Returning here leaves only this scan's lambda; the other three scans
							// keep running until they reach their own cancellation check.
							return;
						}
						DeletionCheckResultEntry child = ((BelegBean)beleg).checkDeletionForColumnBelegId(currentObjectEntry);
						// The check recurses only when addChild returns true, so a child entry it
						// rejects is not descended into.
						if(currentObjectEntry.addChild(child)) {
							beleg.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Positions that point at this beleg through their beleg_id column. Each is
					// checked as a PositionBean.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("position"),
							getDependancy(getTypeForTable("position"), "beleg_id").getDependencies());
					for(PersistentAdmileoObject position : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PositionBean)position).checkDeletionForColumnBelegId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							position.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Wert rows that reference this beleg. Each is cast to WertBean for the
					// column-specific check.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("wert"),
							getDependancy(getTypeForTable("wert"), "beleg_id").getDependencies());
					for(PersistentAdmileoObject wert : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((WertBean)wert).checkDeletionForColumnBelegId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							wert.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Text-block link rows that reference this beleg. Each is handled through
					// XBelegTextbausteinBean.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_beleg_textbaustein"),
							getDependancy(getTypeForTable("x_beleg_textbaustein"), "beleg_id").getDependencies());
					for(PersistentAdmileoObject x_beleg_textbaustein : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XBelegTextbausteinBean)x_beleg_textbaustein).checkDeletionForColumnBelegId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_beleg_textbaustein.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Forks all four actions and blocks until each one has completed.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache of the column's position in getObjectKeys(), shared by all instances and
	 * subclasses. Integer.MAX_VALUE marks it as not yet looked up. If the key is absent, indexOf
	 * gives -1, and that value is cached as well.
	 */
	private static int auftragIdIndex = Integer.MAX_VALUE;

	private int getAuftragIdIndex() {
		if (auftragIdIndex == Integer.MAX_VALUE) {
			auftragIdIndex = getObjectKeys().indexOf(SPALTE_AUFTRAG_ID);
		}
		return auftragIdIndex;
	}

	public Long getAuftragId() {
		int index = getAuftragIdIndex();
		// The element is cast straight to Long; a column with no value yields null.
		return (Long) getDataElement(index);
	}

	public void setAuftragId(final Long auftragId) {
		// Plain value columns pass false as the third argument, while the foreign-key setters
		// below pass true.
		setDataElement(SPALTE_AUFTRAG_ID, auftragId, false);
	}

	private static int belegIdIndex = Integer.MAX_VALUE;

	private int getBelegIdIndex() {
		if (belegIdIndex == Integer.MAX_VALUE) {
			belegIdIndex = getObjectKeys().indexOf(SPALTE_BELEG_ID);
		}
		return belegIdIndex;
	}

	/**
	 * Subclasses build the deletion entry for a beleg that references another beleg. The first
	 * scan in checkDeletion calls this on each dependant beleg.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBelegId(DeletionCheckResultEntry currentObjectEntry);

	/** @category Fremdschlüssel */
	protected PersistentEMPSObject getBelegId() {
		int index = getBelegIdIndex();
		Long id = (Long) getDataElement(index);
		// Resolves the stored id to its object through getObject; a null id returns null without a
		// lookup.
		return id != null ? getObject(id) : null;
	}

	protected void setBelegId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_BELEG_ID, null, true);
		} else {
			// Only the referenced object's id is stored, not the object itself.
			setDataElement(SPALTE_BELEG_ID, newObj.getId(), true);
		}
	}

	private static int belegartIndex = Integer.MAX_VALUE;

	private int getBelegartIndex() {
		if (belegartIndex == Integer.MAX_VALUE) {
			belegartIndex = getObjectKeys().indexOf(SPALTE_BELEGART);
		}
		return belegartIndex;
	}

	public String getBelegart() {
		int index = getBelegartIndex();
		return (String) getDataElement(index);
	}

	public void setBelegart(final String belegart) {
		setDataElement(SPALTE_BELEGART, belegart, false);
	}

	private static int belegnummerIndex = Integer.MAX_VALUE;

	private int getBelegnummerIndex() {
		if (belegnummerIndex == Integer.MAX_VALUE) {
			belegnummerIndex = getObjectKeys().indexOf(SPALTE_BELEGNUMMER);
		}
		return belegnummerIndex;
	}

	public String getBelegnummer() {
		int index = getBelegnummerIndex();
		return (String) getDataElement(index);
	}

	public void setBelegnummer(final String belegnummer) {
		setDataElement(SPALTE_BELEGNUMMER, belegnummer, false);
	}

	private static int druckvorlageIdIndex = Integer.MAX_VALUE;

	private int getDruckvorlageIdIndex() {
		if (druckvorlageIdIndex == Integer.MAX_VALUE) {
			druckvorlageIdIndex = getObjectKeys().indexOf(SPALTE_DRUCKVORLAGE_ID);
		}
		return druckvorlageIdIndex;
	}

	/**
	 * Subclasses supply the deletion entry for the druckvorlage_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDruckvorlageId(DeletionCheckResultEntry currentObjectEntry);

	/** @category Fremdschlüssel */
	protected PersistentEMPSObject getDruckvorlageId() {
		int index = getDruckvorlageIdIndex();
		Long id = (Long) getDataElement(index);
		// Same resolution as getBelegId: an id becomes an object, and null stays null.
		return id != null ? getObject(id) : null;
	}

	protected void setDruckvorlageId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DRUCKVORLAGE_ID, null, true);
		} else {
			setDataElement(SPALTE_DRUCKVORLAGE_ID, newObj.getId(), true);
		}
	}

	private static int erstellungsdatumIndex = Integer.MAX_VALUE;

	private int getErstellungsdatumIndex() {
		if (erstellungsdatumIndex == Integer.MAX_VALUE) {
			erstellungsdatumIndex = getObjectKeys().indexOf(SPALTE_ERSTELLUNGSDATUM);
		}
		return erstellungsdatumIndex;
	}

	/**
	 * The setter takes a Date, but the element is read back as a DateUtil.
	 */
	public DateUtil getErstellungsdatum() {
		int index = getErstellungsdatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setErstellungsdatum(final Date erstellungsdatum) {
		// A non-null date is wrapped in a DateUtil and reduced by getOnlyDate() before storing. A
		// null date is stored as null directly, because a DateUtil is never built from null.
		if (erstellungsdatum != null) {
			setDataElement(SPALTE_ERSTELLUNGSDATUM, (new DateUtil(erstellungsdatum)).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_ERSTELLUNGSDATUM, null, false);
		}
	}

	private static int kundeIdIndex = Integer.MAX_VALUE;

	private int getKundeIdIndex() {
		if (kundeIdIndex == Integer.MAX_VALUE) {
			kundeIdIndex = getObjectKeys().indexOf(SPALTE_KUNDE_ID);
		}
		return kundeIdIndex;
	}

	public Long getKundeId() {
		int index = getKundeIdIndex();
		return (Long) getDataElement(index);
	}

	public void setKundeId(final Long kundeId) {
		setDataElement(SPALTE_KUNDE_ID, kundeId, false);
	}

	private static int lieferbedingungIndex = Integer.MAX_VALUE;

	private int getLieferbedingungIndex() {
		if (lieferbedingungIndex == Integer.MAX_VALUE) {
			lieferbedingungIndex = getObjectKeys().indexOf(SPALTE_LIEFERBEDINGUNG);
		}
		return lieferbedingungIndex;
	}

	public DateUtil getLieferbedingung() {
		int index = getLieferbedingungIndex();
		// Same DateUtil storage as erstellungsdatum, even though the column name suggests a
		// condition.
		return (DateUtil) getDataElement(index);
	}

	public void setLieferbedingung(final Date lieferbedingung) {
		if (lieferbedingung != null) {
			setDataElement(SPALTE_LIEFERBEDINGUNG, (new DateUtil(lieferbedingung)).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LIEFERBEDINGUNG, null, false);
		}
	}

	private static int lieferterminIndex = Integer.MAX_VALUE;

	private int getLieferterminIndex() {
		if (lieferterminIndex == Integer.MAX_VALUE) {
			lieferterminIndex = getObjectKeys().indexOf(SPALTE_LIEFERTERMIN);
		}
		return lieferterminIndex;
	}

	public DateUtil getLiefertermin() {
		int index = getLieferterminIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setLiefertermin(final Date liefertermin) {
		if (liefertermin != null) {
			// The date is stored as the getOnlyDate() value, as in the other date setters.
			setDataElement(SPALTE_LIEFERTERMIN, (new DateUtil(liefertermin)).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LIEFERTERMIN, null, false);
		}
	}

	private static int zahlungsbedingungBisIndex = Integer.MAX_VALUE;

	private int getZahlungsbedingungBisIndex() {
		if (zahlungsbedingungBisIndex == Integer.MAX_VALUE) {
			zahlungsbedingungBisIndex = getObjectKeys().indexOf(SPALTE_ZAHLUNGSBEDINGUNG_BIS);
		}
		return zahlungsbedingungBisIndex;
	}

	public DateUtil getZahlungsbedingungBis() {
		int index = getZahlungsbedingungBisIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setZahlungsbedingungBis(final Date zahlungsbedingungBis) {
		if (zahlungsbedingungBis != null) {
			// Null clears the column; any other date goes through DateUtil.getOnlyDate().
			setDataElement(SPALTE_ZAHLUNGSBEDINGUNG_BIS, (new DateUtil(zahlungsbedingungBis)).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_ZAHLUNGSBEDINGUNG_BIS, null, false);
		}
	}

	private static int zahlungsbedingungSkontoIndex = Integer.MAX_VALUE;

	private int getZahlungsbedingungSkontoIndex() {
		if (zahlungsbedingungSkontoIndex == Integer.MAX_VALUE) {
			zahlungsbedingungSkontoIndex = getObjectKeys().indexOf(SPALTE_ZAHLUNGSBEDINGUNG_SKONTO);
		}
		return zahlungsbedingungSkontoIndex;
	}

	public Double getZahlungsbedingungSkonto() {
		int index = getZahlungsbedingungSkontoIndex();
		// Returns the stored Double as is; a null column gives null.
		return (Double) getDataElement(index);
	}

	public void setZahlungsbedingungSkonto(final Double zahlungsbedingungSkonto) {
		setDataElement(SPALTE_ZAHLUNGSBEDINGUNG_SKONTO, zahlungsbedingungSkonto, false);
	}

}
