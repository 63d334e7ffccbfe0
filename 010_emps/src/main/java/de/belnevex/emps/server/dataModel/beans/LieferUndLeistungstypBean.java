/*
 * Defines the persisted columns and the deletion check of a delivery-and-service type record
 * (table liefer_und_leistungstyp). checkDeletion walks the records of three tables that reference
 * this record through liefer_und_leistungstyp_id, running one ForkJoin task per table. It adds a
 * result entry for each referencing record to the current entry and recurses into that record's
 * own checkDeletion. The getters and setters map each column onto the inherited data array. Reads
 * use a column position that is looked up once per class, and writes go through the column name.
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

/**
 * Klasse zur Basis-Bean LieferUndLeistungstypBean.
 */
public abstract class LieferUndLeistungstypBean extends PersistentAdmileoObject implements LieferUndLeistungstypBeanConstants {
	/**
	 * Builds one task per referencing table, runs the tasks together, and only then hands the
	 * entry to the superclass check. A cancelled async operation stops the walk at the start,
	 * before each referencing record, and in nested calls. Subclasses must implement the abstract
	 * checkDeletionForColumn methods that the tasks call on referencing records.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returning here leaves currentObjectEntry without children and also skips the superclass
		// check.
		if(getAsync().isCancelled()) {
			return;
		}
		// Each action covers one referencing table: liefer_und_leistungstyp itself, position, and
		// x_liefer_und_leistungstyp_attribut.
		List<RecursiveAction> actions = new ArrayList<>();

		// Abhängige Objekte vom Typ liefer_und_leistungstyp überprüfen
		actions.add(new RecursiveAction() {
			// Resolves the table's type, asks getDependancy which of its records point at this one
			// through the liefer_und_leistungstyp_id column, and loads them with getGreedyList.
			// Entries of the same table give a parent/child chain of types, so this task recurses
			// down that chain.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable(
						"liefer_und_leistungstyp"), getDependancy(getTypeForTable(
								"liefer_und_leistungstyp"), SPALTE_LIEFER_UND_LEISTUNGSTYP_ID).getDependencies());
				for(PersistentAdmileoObject liefer_und_leistungstyp : dependedObjects) {
					// The flag is checked per record, so a cancel during a long list stops at the
					// next record rather than after the list.
					if(getAsync().isCancelled()) {
						return;
					}
					// The referencing bean decides what this reference means for deletion and
					// returns its own result entry.
					final DeletionCheckResultEntry child = ((LieferUndLeistungstypBean)liefer_und_leistungstyp).checkDeletionForColumnLieferUndLeistungstypId(currentObjectEntry);
					// The recursion goes on only when addChild returns true for the new entry. A
					// rejected entry is not expanded further.
					if(currentObjectEntry.addChild(child)) {
						liefer_und_leistungstyp.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Abhängige Objekte vom Typ position überprüfen
		actions.add(new RecursiveAction() {
			// Same pattern as above, for position records that reference this type.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable(
						"position"), getDependancy(getTypeForTable(
								"position"), SPALTE_LIEFER_UND_LEISTUNGSTYP_ID).getDependencies());
				for(PersistentAdmileoObject position : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					// Each record from the position table is cast to PositionBean. A record of any
					// other class would throw ClassCastException here.
					final DeletionCheckResultEntry child = ((PositionBean)position).checkDeletionForColumnLieferUndLeistungstypId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						position.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// Abhängige Objekte vom Typ x_liefer_und_leistungstyp_attribut überprüfen
		actions.add(new RecursiveAction() {
			// Same pattern, for x_liefer_und_leistungstyp_attribut records that reference this
			// type.
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject>  dependedObjects = getGreedyList(getTypeForTable(
						"x_liefer_und_leistungstyp_attribut"), getDependancy(getTypeForTable(
								"x_liefer_und_leistungstyp_attribut"), SPALTE_LIEFER_UND_LEISTUNGSTYP_ID).getDependencies());
				for(PersistentAdmileoObject x_liefer_und_leistungstyp_attribut : dependedObjects) {
					if(getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((XLieferUndLeistungstypAttributBean)x_liefer_und_leistungstyp_attribut).checkDeletionForColumnLieferUndLeistungstypId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)) {
						x_liefer_und_leistungstyp_attribut.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// invokeAll forks the tasks and returns once all of them are done, so every child entry
		// exists before the superclass check runs. An unchecked exception from any task is
		// rethrown here.
		RecursiveAction.invokeAll(actions);
		// Runs the inherited checks after the dependents have been examined.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	//Getter und Setter für die einzelnen Spalten der Basis-Bean

	private static int isKopieIndex = Integer.MAX_VALUE;
	/**
	 * Integer.MAX_VALUE marks "not looked up yet". If getObjectKeys() were, say, [id, is_kopie,
	 * ...], the first call would store 1, and later calls skip indexOf. The field is static, so
	 * every instance and subclass shares the first result. A missing key caches -1, which is not
	 * retried.
	 */
	private int getIsKopieIndex() {
		if(isKopieIndex == Integer.MAX_VALUE) {
			isKopieIndex = getObjectKeys().indexOf(SPALTE_IS_KOPIE);
		}
		return isKopieIndex;
	}

	/**
	 * The stored Boolean is unboxed, so a null value in this column throws NullPointerException.
	 */
	public boolean getIsKopie() {
		final int index = getIsKopieIndex();
		return (Boolean)getDataElement(index);
	}

	/**
	 * Writes by column name rather than by the cached index.
	 */
	public void setIsKopie(boolean isKopie) {
		setDataElement(SPALTE_IS_KOPIE, Boolean.valueOf(isKopie));
	}

	private static int isGruppeIndex = Integer.MAX_VALUE;
	private int getIsGruppeIndex() {
		if(isGruppeIndex == Integer.MAX_VALUE) {
			isGruppeIndex = getObjectKeys().indexOf(SPALTE_IS_GRUPPE);
		}
		return isGruppeIndex;
	}

	public boolean getIsGruppe() {
		final int index = getIsGruppeIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsGruppe(boolean isGruppe) {
		setDataElement(SPALTE_IS_GRUPPE, Boolean.valueOf(isGruppe));
	}

	private static int aufwandKontoelementIdIndex = Integer.MAX_VALUE;
	private int getAufwandKontoelementIdIndex() {
		if(aufwandKontoelementIdIndex == Integer.MAX_VALUE) {
			aufwandKontoelementIdIndex = getObjectKeys().indexOf(SPALTE_AUFWAND_KONTOELEMENT_ID);
		}
		return aufwandKontoelementIdIndex;
	}

	/**
	 * Prüft bei der Löschprüfung, ob ein Kontoelement gelöscht werden darf
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAufwandKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds a Long id. A stored null yields null, and any other value is resolved to an
	 * object through getObject.
	 */
	protected PersistentEMPSObject getAufwandKontoelementId() {
		final int index = getAufwandKontoelementIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Only the id of newObj is stored. Null clears the reference.
	 */
	protected void setAufwandKontoelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_AUFWAND_KONTOELEMENT_ID, null);
		}else {
			setDataElement(SPALTE_AUFWAND_KONTOELEMENT_ID, newObj.getId());
		}
	}

	private static int erloesKontoelementIdIndex = Integer.MAX_VALUE;
	private int getErloesKontoelementIdIndex() {
		if(erloesKontoelementIdIndex == Integer.MAX_VALUE) {
			erloesKontoelementIdIndex = getObjectKeys().indexOf(SPALTE_ERLOES_KONTOELEMENT_ID);
		}
		return erloesKontoelementIdIndex;
	}

	/**
	 * Prüft bei der Löschprüfung, ob ein Kontoelement gelöscht werden darf
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnErloesKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getErloesKontoelementId() {
		final int index = getErloesKontoelementIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setErloesKontoelementId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ERLOES_KONTOELEMENT_ID, null);
		}else {
			setDataElement(SPALTE_ERLOES_KONTOELEMENT_ID, newObj.getId());
		}
	}

	private static int konvertierungstypIndex = Integer.MAX_VALUE;
	private int getKonvertierungstypIndex() {
		if(konvertierungstypIndex == Integer.MAX_VALUE) {
			konvertierungstypIndex = getObjectKeys().indexOf(SPALTE_KONVERTIERUNGSTYP);
		}
		return konvertierungstypIndex;
	}

	/**
	 * The String is returned as stored, so null passes through.
	 */
	public String getKonvertierungstyp() {
		final int index = getKonvertierungstypIndex();
		return (String)getDataElement(index);
	}

	public void setKonvertierungstyp(String konvertierungstyp) {
		setDataElement(SPALTE_KONVERTIERUNGSTYP, konvertierungstyp);
	}

	private static int traegertypIndex = Integer.MAX_VALUE;
	private int getTraegertypIndex() {
		if(traegertypIndex == Integer.MAX_VALUE) {
			traegertypIndex = getObjectKeys().indexOf(SPALTE_TRAEGERTYP);
		}
		return traegertypIndex;
	}

	public String getTraegertyp() {
		final int index = getTraegertypIndex();
		return (String)getDataElement(index);
	}

	public void setTraegertyp(String traegertyp) {
		setDataElement(SPALTE_TRAEGERTYP, traegertyp);
	}

	private static int aufabschlagIndex = Integer.MAX_VALUE;
	private int getAufabschlagIndex() {
		if(aufabschlagIndex == Integer.MAX_VALUE) {
			aufabschlagIndex = getObjectKeys().indexOf(SPALTE_AUFABSCHLAG);
		}
		return aufabschlagIndex;
	}

	/**
	 * Boxed Double, so an empty value comes back as null, unlike the unboxing boolean getters.
	 */
	public Double getAufabschlag() {
		final int index = getAufabschlagIndex();
		return (Double)getDataElement(index);
	}

	public void setAufabschlag(Double aufabschlag) {
		setDataElement(SPALTE_AUFABSCHLAG, aufabschlag);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited description with this table's beschreibung column.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}

	private static int lieferUndLeistungstypIdIndex = Integer.MAX_VALUE;
	private int getLieferUndLeistungstypIdIndex() {
		if(lieferUndLeistungstypIdIndex == Integer.MAX_VALUE) {
			lieferUndLeistungstypIdIndex = getObjectKeys().indexOf(SPALTE_LIEFER_UND_LEISTUNGSTYP_ID);
		}
		return lieferUndLeistungstypIdIndex;
	}

	/**
	 * Prüft bei der Löschprüfung, ob ein Liefer-/ und Leistungstyp gelöscht werden darf
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungstypId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The reference to another record of the same table. It is the column that checkDeletion uses
	 * to find child types.
	 */
	protected PersistentEMPSObject getLieferUndLeistungstypId() {
		final int index = getLieferUndLeistungstypIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Stores newObj's id or null. No check is made that newObj belongs to the
	 * liefer_und_leistungstyp table.
	 */
	protected void setLieferUndLeistungstypId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_LIEFER_UND_LEISTUNGSTYP_ID, null);
		}else {
			setDataElement(SPALTE_LIEFER_UND_LEISTUNGSTYP_ID, newObj.getId());
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	/**
	 * Overrides the inherited name with the name column, as stored, possibly null.
	 */
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}

}
