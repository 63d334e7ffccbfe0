/*
 * Maps one row of paam_bewertungsklasse onto typed accessors and, for a deletion check, walks the
 * rows that refer to it. checkDeletion runs one fork-join task per referencing column and asks
 * each referencing object for its own result entry. It descends into that object only when the
 * entry is accepted, and calls the base-class check once all tasks end. Reads go by cached column
 * position and writes by column name. Each position is looked up once and kept in a static field
 * shared by all instances.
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

public abstract class PaamBewertungsklasseBean extends PersistentAdmileoObject implements PaamBewertungsklasseBeanConstants {
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any task is built, so the base-class check is skipped
		// too.
		if (this.getAsync().isCancelled()) {
			return;
		}

		// Alle untergeordneten ForkJoinTasks sammeln
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// Scans paam_aufgabe rows whose externe_paam_bewertungsklasse_id points here. The check
		// recurses into a row's own dependents only when addChild returns true, and then the new
		// child is their parent entry.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// A return inside this lambda ends only the current task, and the other tasks keep
				// running.
				PaamBewertungsklasseBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = PaamBewertungsklasseBean.this.getGreedyList(PaamBewertungsklasseBean.this.getTypeForTable("paam_aufgabe"), PaamBewertungsklasseBean.this.getDependancy(PaamBewertungsklasseBean.this.getTypeForTable("paam_aufgabe"), "externe_paam_bewertungsklasse_id").getDependencies());
					for (PersistentAdmileoObject paam_aufgabe : dependedObjects) {
						// Cancellation is rechecked for each row, so a long list can stop part-way
						// through.
						if (PaamBewertungsklasseBean.this.getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamAufgabeBean) paam_aufgabe).checkDeletionForColumnExternePaamBewertungsklasseId(currentObjectEntry);
						// The tasks may run in parallel, and all of them call addChild on the same
						// currentObjectEntry.
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Scans the second paam_aufgabe column, interne_paam_bewertungsklasse_id. A row that
		// refers here through both columns is met by this task and by the first.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				PaamBewertungsklasseBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = PaamBewertungsklasseBean.this.getGreedyList(PaamBewertungsklasseBean.this.getTypeForTable("paam_aufgabe"), PaamBewertungsklasseBean.this.getDependancy(PaamBewertungsklasseBean.this.getTypeForTable("paam_aufgabe"), "interne_paam_bewertungsklasse_id").getDependencies());
					for (PersistentAdmileoObject paam_aufgabe : dependedObjects) {
						if (PaamBewertungsklasseBean.this.getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamAufgabeBean) paam_aufgabe).checkDeletionForColumnInternePaamBewertungsklasseId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Scans paam_aufgabenart rows that reference this object through paam_bewertungsklasse_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				PaamBewertungsklasseBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = PaamBewertungsklasseBean.this.getGreedyList(PaamBewertungsklasseBean.this.getTypeForTable("paam_aufgabenart"), PaamBewertungsklasseBean.this.getDependancy(PaamBewertungsklasseBean.this.getTypeForTable("paam_aufgabenart"), "paam_bewertungsklasse_id").getDependencies());
					for (PersistentAdmileoObject paam_aufgabenart : dependedObjects) {
						if (PaamBewertungsklasseBean.this.getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamAufgabenartBean) paam_aufgabenart).checkDeletionForColumnPaamBewertungsklasseId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabenart.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Scans paam_aufgabenvorlage rows that reference this object through
		// paam_bewertungsklasse_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				PaamBewertungsklasseBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = PaamBewertungsklasseBean.this.getGreedyList(PaamBewertungsklasseBean.this.getTypeForTable("paam_aufgabenvorlage"), PaamBewertungsklasseBean.this.getDependancy(PaamBewertungsklasseBean.this.getTypeForTable("paam_aufgabenvorlage"), "paam_bewertungsklasse_id").getDependencies());
					for (PersistentAdmileoObject paam_aufgabenvorlage : dependedObjects) {
						if (PaamBewertungsklasseBean.this.getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamAufgabenvorlageBean) paam_aufgabenvorlage).checkDeletionForColumnPaamBewertungsklasseId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_aufgabenvorlage.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Scans rows of this same table whose paam_bewertungsklasse_id points here. Each one
		// recurses through this method, so nested rows are walked one level per call.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				PaamBewertungsklasseBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = PaamBewertungsklasseBean.this.getGreedyList(PaamBewertungsklasseBean.this.getTypeForTable("paam_bewertungsklasse"), PaamBewertungsklasseBean.this.getDependancy(PaamBewertungsklasseBean.this.getTypeForTable("paam_bewertungsklasse"), "paam_bewertungsklasse_id").getDependencies());
					for (PersistentAdmileoObject paam_bewertungsklasse : dependedObjects) {
						if (PaamBewertungsklasseBean.this.getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamBewertungsklasseBean) paam_bewertungsklasse).checkDeletionForColumnPaamBewertungsklasseId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_bewertungsklasse.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Führen Sie alle ForkJoinTasks aus und warten Sie, bis sie abgeschlossen sind
		RecursiveAction.invokeAll(actions);

		// Runs only after invokeAll has waited for all five tasks, so the children they added are
		// already in currentObjectEntry.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not looked up yet". Because the field is static, the first lookup
	 * serves every instance.
	 */
	private static int iconIndex = Integer.MAX_VALUE;
	private int getIconIndex() {
		// A key missing from getObjectKeys() yields -1 from indexOf, which is cached and never
		// retried.
		if (iconIndex == Integer.MAX_VALUE) {
			iconIndex = getObjectKeys().indexOf("icon");
		}
		return iconIndex;
	}
	public byte[] getIcon() {
		int index = getIconIndex();
		// Reads by position, and a null column value comes back as null.
		return (byte[]) getDataElement(index);
	}

	public void setIcon(final byte[] icon) {
		// Writes by name with false as the third argument, while the reference setter below passes
		// true.
		setDataElement("icon", icon, false);
	}
	private static int isGruppeIndex = Integer.MAX_VALUE;
	private int getIsGruppeIndex() {
		if (isGruppeIndex == Integer.MAX_VALUE) {
			isGruppeIndex = getObjectKeys().indexOf("is_gruppe");
		}
		return isGruppeIndex;
	}
	public boolean getIsGruppe() {
		int index = getIsGruppeIndex();
		// Unboxes the stored Boolean, so a null is_gruppe throws NullPointerException.
		return (Boolean) getDataElement(index);
	}

	public void setIsGruppe(final boolean isGruppe) {
		setDataElement("is_gruppe", isGruppe, false);
	}
	private static int paamBewertungsklasseIdIndex = Integer.MAX_VALUE;
	private int getPaamBewertungsklasseIdIndex() {
		if (paamBewertungsklasseIdIndex == Integer.MAX_VALUE) {
			paamBewertungsklasseIdIndex = getObjectKeys().indexOf("paam_bewertungsklasse_id");
		}
		return paamBewertungsklasseIdIndex;
	}


	/**
	 * Abstrakte Methode, die dazu verwendet wird, die Abhängigkeiten der Spalte 'paam_bewertungsklasse_id' zu analysieren.
	 * <p>
	 * Tabellenname: 'paam_bewertungsklasse'<br>
	 * Spaltenbeschreibung: 'self'
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamBewertungsklasseId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id gives null. Otherwise getObject resolves it, so a stored 42 returns getObject(42).
	 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getPaamBewertungsklasseId() {
		final int index = getPaamBewertungsklasseIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	
	/**
	 * A null argument clears the column. Otherwise only the id is stored, so an object with id 7
	 * writes 7.
	 */
	protected void setPaamBewertungsklasseId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_bewertungsklasse_id", null, true);
		}
		else {
			setDataElement("paam_bewertungsklasse_id", newObj.getId(), true);
		}
	}
	private static int positionIndex = Integer.MAX_VALUE;
	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf("position");
		}
		return positionIndex;
	}
	public int getPosition() {
		int index = getPositionIndex();
		// A null position throws NullPointerException when the Integer is unboxed.
		return (Integer) getDataElement(index);
	}

	public void setPosition(final int position) {
		setDataElement("position", position, false);
	}
}
