/*
 * Base type for rows of the liefer_und_leistungstyp table: it reads and writes each column through
 * a positional data array and checks, before deletion, every object that points at it. Column
 * positions are looked up by name in getObjectKeys() on first use and cached in static fields that
 * all instances share. Getters then index getDataElement directly, while setters pass the column
 * name to setDataElement. checkDeletion fans out one fork/join task per referencing table; each
 * task adds child entries to the result tree and recurses into them, and the superclass check runs
 * only after all tasks finish.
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

public abstract class LieferUndLeistungstypBean extends PersistentAdmileoObject implements LieferUndLeistungstypBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Checked before any task is built, so a cancelled check creates no work; each loop below
		// checks again for every object.
		if (this.getAsync().isCancelled()) {
			return;
		}

		// Holds one task per table whose liefer_und_leistungstyp_id column refers to this object;
		// the three tasks follow the same pattern and differ only in the table name and the cast.
		final List<RecursiveAction> actions = new ArrayList<>();

		// liefer_und_leistungstyp_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads in one list the rows of this same table that are listed as
					// dependencies over their liefer_und_leistungstyp_id column.
					final LazyList<PersistentAdmileoObject> originTableObjects = getGreedyList(getTypeForTable("liefer_und_leistungstyp"),
							getDependancy(getTypeForTable("liefer_und_leistungstyp"), "liefer_und_leistungstyp_id").getDependencies());

					for (final PersistentAdmileoObject liefer_und_leistungstyp : originTableObjects) {
						if (LieferUndLeistungstypBean.this.getAsync().isCancelled()) {
							// Returning here ends only this task's loop; the other two tasks stop
							// at their own cancellation checks.
							return;
						}

						// The referencing object builds its own entry for this column; the cast
						// requires every row of this table to be a LieferUndLeistungstypBean.
						final DeletionCheckResultEntry child = ((LieferUndLeistungstypBean) liefer_und_leistungstyp).checkDeletionForColumnLieferUndLeistungstypId(currentObjectEntry);

						// The check descends into the referencing object, with the child as its
						// parent entry, only when addChild accepts the child; a rejected child
						// ends that branch.
						if (currentObjectEntry.addChild(child)) {
							liefer_und_leistungstyp.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// liefer_und_leistungstyp_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same walk over position rows, each asked through PositionBean for its entry
					// on this column.
					final LazyList<PersistentAdmileoObject> originTableObjects = getGreedyList(getTypeForTable("position"),
							getDependancy(getTypeForTable("position"), "liefer_und_leistungstyp_id").getDependencies());

					for (final PersistentAdmileoObject position : originTableObjects) {
						if (LieferUndLeistungstypBean.this.getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((PositionBean) position).checkDeletionForColumnLieferUndLeistungstypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							position.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// liefer_und_leistungstyp_id
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Same walk over x_liefer_und_leistungstyp_attribut rows, each asked through
					// XLieferUndLeistungstypAttributBean for its entry.
					final LazyList<PersistentAdmileoObject> originTableObjects = getGreedyList(getTypeForTable("x_liefer_und_leistungstyp_attribut"),
							getDependancy(getTypeForTable("x_liefer_und_leistungstyp_attribut"), "liefer_und_leistungstyp_id").getDependencies());

					for (final PersistentAdmileoObject x_liefer_und_leistungstyp_attribut : originTableObjects) {
						if (LieferUndLeistungstypBean.this.getAsync().isCancelled()) {
							return;
						}

						final DeletionCheckResultEntry child = ((XLieferUndLeistungstypAttributBean) x_liefer_und_leistungstyp_attribut).checkDeletionForColumnLieferUndLeistungstypId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							x_liefer_und_leistungstyp_attribut.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Forks all three tasks and blocks until each has finished, so the subtree under
		// currentObjectEntry is complete before the superclass check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks a position not yet looked up. Because the field is static, the first
	 * instance to ask fixes the position for every instance, which holds only while all instances
	 * share one key order.
	 */
	private static int aufabschlagIndex = Integer.MAX_VALUE;

	private int getAufabschlagIndex() {
		if (aufabschlagIndex == Integer.MAX_VALUE) {
			// indexOf returns -1 for a name missing from the keys; -1 differs from the marker, so
			// it is cached like any other position and never looked up again.
			aufabschlagIndex = this.getObjectKeys().indexOf(LieferUndLeistungstypBeanConstants.SPALTE_AUFABSCHLAG);
		}

		return aufabschlagIndex;
	}

	public Double getAufabschlag() {
		final int index = getAufabschlagIndex();
		// A null column value comes back as null, while a stored value of any other type fails the
		// cast.
		return (Double) getDataElement(index);
	}

	public void setAufabschlag(Double aufabschlag) {
		setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_AUFABSCHLAG, aufabschlag, false );
	}

	private static int aufwandKontoelementIdIndex = Integer.MAX_VALUE;

	private int getAufwandKontoelementIdIndex() {
		if (aufwandKontoelementIdIndex == Integer.MAX_VALUE) {
			aufwandKontoelementIdIndex = this.getObjectKeys().indexOf(LieferUndLeistungstypBeanConstants.SPALTE_AUFWAND_KONTOELEMENT_ID);
		}

		return aufwandKontoelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAufwandKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Turns the stored Long id into its object through getObject; a null id returns null without a
	 * lookup.
	 */
	protected PersistentEMPSObject getAufwandKontoelementId() {
		final int index = getAufwandKontoelementIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of the given object, or null to clear the reference.
	 */
	protected void setAufwandKontoelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_AUFWAND_KONTOELEMENT_ID, null, true);
		} else {
			setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_AUFWAND_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = this.getObjectKeys().indexOf(LieferUndLeistungstypBeanConstants.SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_BESCHREIBUNG, beschreibung, false );
	}

	private static int erloesKontoelementIdIndex = Integer.MAX_VALUE;

	private int getErloesKontoelementIdIndex() {
		if (erloesKontoelementIdIndex == Integer.MAX_VALUE) {
			erloesKontoelementIdIndex = this.getObjectKeys().indexOf(LieferUndLeistungstypBeanConstants.SPALTE_ERLOES_KONTOELEMENT_ID);
		}

		return erloesKontoelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnErloesKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getErloesKontoelementId() {
		final int index = getErloesKontoelementIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setErloesKontoelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_ERLOES_KONTOELEMENT_ID, null, true);
		} else {
			setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_ERLOES_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int isGruppeIndex = Integer.MAX_VALUE;

	private int getIsGruppeIndex() {
		if (isGruppeIndex == Integer.MAX_VALUE) {
			isGruppeIndex = this.getObjectKeys().indexOf(LieferUndLeistungstypBeanConstants.SPALTE_IS_GRUPPE);
		}

		return isGruppeIndex;
	}

	public boolean getIsGruppe() {
		final int index = getIsGruppeIndex();
		// Unboxes the stored Boolean, so a null in this column throws NullPointerException instead
		// of returning false.
		return (Boolean) getDataElement(index);
	}

	public void setIsGruppe(boolean isGruppe) {
		setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_IS_GRUPPE, isGruppe, false );
	}

	private static int isKopieIndex = Integer.MAX_VALUE;

	private int getIsKopieIndex() {
		if (isKopieIndex == Integer.MAX_VALUE) {
			isKopieIndex = this.getObjectKeys().indexOf(LieferUndLeistungstypBeanConstants.SPALTE_IS_KOPIE);
		}

		return isKopieIndex;
	}

	public boolean getIsKopie() {
		final int index = getIsKopieIndex();
		// Same unboxing as getIsGruppe: a null value throws rather than reading as false.
		return (Boolean) getDataElement(index);
	}

	public void setIsKopie(boolean isKopie) {
		setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_IS_KOPIE, isKopie, false );
	}

	private static int konvertierungstypIndex = Integer.MAX_VALUE;

	private int getKonvertierungstypIndex() {
		if (konvertierungstypIndex == Integer.MAX_VALUE) {
			konvertierungstypIndex = this.getObjectKeys().indexOf(LieferUndLeistungstypBeanConstants.SPALTE_KONVERTIERUNGSTYP);
		}

		return konvertierungstypIndex;
	}

	public String getKonvertierungstyp() {
		final int index = getKonvertierungstypIndex();
		return (String) getDataElement(index);
	}

	public void setKonvertierungstyp(String konvertierungstyp) {
		setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_KONVERTIERUNGSTYP, konvertierungstyp, false );
	}

	private static int lieferUndLeistungstypIdIndex = Integer.MAX_VALUE;

	private int getLieferUndLeistungstypIdIndex() {
		if (lieferUndLeistungstypIdIndex == Integer.MAX_VALUE) {
			lieferUndLeistungstypIdIndex = this.getObjectKeys().indexOf(LieferUndLeistungstypBeanConstants.SPALTE_LIEFER_UND_LEISTUNGSTYP_ID);
		}

		return lieferUndLeistungstypIdIndex;
	}

	/**
	 * checkDeletion calls this on each row that references a LieferUndLeistungstypBean through
	 * this column; each subclass decides which entry it returns, and addChild then accepts or
	 * rejects that entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungstypId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLieferUndLeistungstypId() {
		final int index = getLieferUndLeistungstypIdIndex();
		final Long id = (Long) getDataElement(index);
		// A stored id of 0 is still passed to getObject, because only null skips the lookup.
		return id != null ? getObject(id) : null;
	}

	protected void setLieferUndLeistungstypId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_LIEFER_UND_LEISTUNGSTYP_ID, null, true);
		} else {
			setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_LIEFER_UND_LEISTUNGSTYP_ID, newObj.getId(), true);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = this.getObjectKeys().indexOf(LieferUndLeistungstypBeanConstants.SPALTE_NAME);
		}

		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_NAME, name, false );
	}

	private static int traegertypIndex = Integer.MAX_VALUE;

	private int getTraegertypIndex() {
		if (traegertypIndex == Integer.MAX_VALUE) {
			traegertypIndex = this.getObjectKeys().indexOf(LieferUndLeistungstypBeanConstants.SPALTE_TRAEGERTYP);
		}

		return traegertypIndex;
	}

	public String getTraegertyp() {
		final int index = getTraegertypIndex();
		return (String) getDataElement(index);
	}

	public void setTraegertyp(String traegertyp) {
		setDataElement(LieferUndLeistungstypBeanConstants.SPALTE_TRAEGERTYP, traegertyp, false );
	}

}
