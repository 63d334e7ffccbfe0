/*
 * Base persistent record for the "auswahl_verfahren" table, built the same way as the other
 * generated beans. Its deletion check scans one referring table, x_auswahl_verfahren_bewerbung
 * through auswahl_verfahren_id. For each row that addChild accepts, it recurses into that row's
 * own check, and then it runs the inherited check. Date columns are written through
 * DateUtil.getOnlyDate, and two columns hold foreign-key ids resolved through getObject. Column
 * positions are cached in static fields and filled on first access.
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

public abstract class AuswahlVerfahrenBean extends PersistentAdmileoObject implements AuswahlVerfahrenBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// If the operation was cancelled, nothing is collected and the inherited check does not
		// run.
		if (getAsync().isCancelled()) {
			return;
		}
		// There is only one referring column, but the task still goes through the list and
		// invokeAll, like the other beans.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// This loads every x_auswahl_verfahren_bewerbung row that getDependancy reports
				// for the auswahl_verfahren_id column.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_auswahl_verfahren_bewerbung"), getDependancy(getTypeForTable("x_auswahl_verfahren_bewerbung"), "auswahl_verfahren_id").getDependencies());
				for (PersistentAdmileoObject x_auswahl_verfahren_bewerbung : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((XAuswahlVerfahrenBewerbungBean) x_auswahl_verfahren_bewerbung).checkDeletionForColumnAuswahlVerfahrenId(currentObjectEntry);
					// The row is descended into only when addChild accepts its child entry.
					if(currentObjectEntry.addChild(child)) {
						x_auswahl_verfahren_bewerbung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		// The call waits for the task to finish before the inherited check runs on the same entry.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * This is a static cache shared by all instances, where Integer.MAX_VALUE means not looked up
	 * yet and -1 means the column was not found in getObjectKeys.
	 */
	private static int durchfuehrungsUhrzeitEndeIndex = Integer.MAX_VALUE;

	private int getDurchfuehrungsUhrzeitEndeIndex() {
		if (durchfuehrungsUhrzeitEndeIndex == Integer.MAX_VALUE) {
			durchfuehrungsUhrzeitEndeIndex = getObjectKeys().indexOf(SPALTE_DURCHFUEHRUNGS_UHRZEIT_ENDE);
		}
		return durchfuehrungsUhrzeitEndeIndex;
	}

	/**
	 * The getter returns the stored Long as it is, or null when the column is unset.
	 */
	public Long getDurchfuehrungsUhrzeitEnde() {
		final int index = getDurchfuehrungsUhrzeitEndeIndex();
		return (Long)getDataElement(index);
	}

	public void setDurchfuehrungsUhrzeitEnde(Long durchfuehrungsUhrzeitEnde) {
		setDataElement(SPALTE_DURCHFUEHRUNGS_UHRZEIT_ENDE, durchfuehrungsUhrzeitEnde);
	}

	private static int durchfuehrungsUhrzeitStartIndex = Integer.MAX_VALUE;

	private int getDurchfuehrungsUhrzeitStartIndex() {
		if (durchfuehrungsUhrzeitStartIndex == Integer.MAX_VALUE) {
			durchfuehrungsUhrzeitStartIndex = getObjectKeys().indexOf(SPALTE_DURCHFUEHRUNGS_UHRZEIT_START);
		}
		return durchfuehrungsUhrzeitStartIndex;
	}

	public Long getDurchfuehrungsUhrzeitStart() {
		final int index = getDurchfuehrungsUhrzeitStartIndex();
		return (Long)getDataElement(index);
	}

	public void setDurchfuehrungsUhrzeitStart(Long durchfuehrungsUhrzeitStart) {
		setDataElement(SPALTE_DURCHFUEHRUNGS_UHRZEIT_START, durchfuehrungsUhrzeitStart);
	}

	private static int durchfuehrungsDatumEndeIndex = Integer.MAX_VALUE;

	private int getDurchfuehrungsDatumEndeIndex() {
		if (durchfuehrungsDatumEndeIndex == Integer.MAX_VALUE) {
			durchfuehrungsDatumEndeIndex = getObjectKeys().indexOf(SPALTE_DURCHFUEHRUNGS_DATUM_ENDE);
		}
		return durchfuehrungsDatumEndeIndex;
	}

	/**
	 * The getter casts the stored element to DateUtil and returns it without any conversion.
	 */
	public DateUtil getDurchfuehrungsDatumEnde() {
		final int index = getDurchfuehrungsDatumEndeIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * The setter wraps a non-null Date in DateUtil and stores what getOnlyDate returns, not the
	 * Date itself. A null argument clears the column without building a DateUtil.
	 */
	public void setDurchfuehrungsDatumEnde(Date durchfuehrungsDatumEnde) {
		if(durchfuehrungsDatumEnde != null) {
		    setDataElement(SPALTE_DURCHFUEHRUNGS_DATUM_ENDE, new DateUtil(durchfuehrungsDatumEnde).getOnlyDate());
		}
		else {
		    setDataElement(SPALTE_DURCHFUEHRUNGS_DATUM_ENDE, null);
		}
	}

	private static int durchfuehrungsDatumStartIndex = Integer.MAX_VALUE;

	private int getDurchfuehrungsDatumStartIndex() {
		if (durchfuehrungsDatumStartIndex == Integer.MAX_VALUE) {
			durchfuehrungsDatumStartIndex = getObjectKeys().indexOf(SPALTE_DURCHFUEHRUNGS_DATUM_START);
		}
		return durchfuehrungsDatumStartIndex;
	}

	public DateUtil getDurchfuehrungsDatumStart() {
		final int index = getDurchfuehrungsDatumStartIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setDurchfuehrungsDatumStart(Date durchfuehrungsDatumStart) {
		if(durchfuehrungsDatumStart != null) {
		    setDataElement(SPALTE_DURCHFUEHRUNGS_DATUM_START, new DateUtil(durchfuehrungsDatumStart).getOnlyDate());
		}
		else {
		    setDataElement(SPALTE_DURCHFUEHRUNGS_DATUM_START, null);
		}
	}

	private static int kurzzeichenIndex = Integer.MAX_VALUE;

	private int getKurzzeichenIndex() {
		if (kurzzeichenIndex == Integer.MAX_VALUE) {
			kurzzeichenIndex = getObjectKeys().indexOf(SPALTE_KURZZEICHEN);
		}
		return kurzzeichenIndex;
	}

	/**
	 * This overrides the inherited getKurzzeichen so that it reads this table's column.
	 */
	@Override
	public String getKurzzeichen() {
		final int index = getKurzzeichenIndex();
		return (String)getDataElement(index);
	}

	public void setKurzzeichen(String kurzzeichen) {
		setDataElement(SPALTE_KURZZEICHEN, kurzzeichen);
	}

	private static int aAuswahlVerfahrenArtIdIndex = Integer.MAX_VALUE;

	private int getAAuswahlVerfahrenArtIdIndex() {
		if (aAuswahlVerfahrenArtIdIndex == Integer.MAX_VALUE) {
			aAuswahlVerfahrenArtIdIndex = getObjectKeys().indexOf(SPALTE_A_AUSWAHL_VERFAHREN_ART_ID);
		}
		return aAuswahlVerfahrenArtIdIndex;
	}

	/**
	 * Subclasses build this row's result entry for the column a_auswahl_verfahren_art_id,
	 * mirroring the column-specific calls made in checkDeletion above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAuswahlVerfahrenArtId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The Long id is resolved through getObject, and a null id gives null without a lookup.
	 */
	protected PersistentEMPSObject getAAuswahlVerfahrenArtId() {
		final int index = getAAuswahlVerfahrenArtIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only newObj.getId() is stored, and null clears the foreign key.
	 */
	protected void setAAuswahlVerfahrenArtId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_AUSWAHL_VERFAHREN_ART_ID, null);
		} else {
			setDataElement(SPALTE_A_AUSWAHL_VERFAHREN_ART_ID, newObj.getId());
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * This overrides the inherited getBeschreibung so that it reads this table's column.
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name);
	}

	private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;

	private int getStellenausschreibungIdIndex() {
		if (stellenausschreibungIdIndex == Integer.MAX_VALUE) {
			stellenausschreibungIdIndex = getObjectKeys().indexOf(SPALTE_STELLENAUSSCHREIBUNG_ID);
		}
		return stellenausschreibungIdIndex;
	}

	/**
	 * Subclasses build this row's entry for the stellenausschreibung_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The id is resolved the same way as in getAAuswahlVerfahrenArtId, with null passed through.
	 */
	protected PersistentEMPSObject getStellenausschreibungId() {
		final int index = getStellenausschreibungIdIndex();
		final Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setStellenausschreibungId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, null);
		} else {
			setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, newObj.getId());
		}
	}
}
