/*
 * Holds one shift (schicht) row as positional data elements and works out, before deletion, which
 * rows in other tables point at it. checkDeletion starts one fork-join task per referencing
 * column: personalbedarf and schicht_pause through schicht_id, and schichtmodell_woche through
 * each of its seven weekday columns. It waits for all tasks to finish, then hands over to the
 * superclass check. Each task asks the referencing bean for a result entry, attaches it to the
 * current entry and descends into that bean when the entry is accepted. The accessors find column
 * positions through static per-class index caches, and convert the three reference columns between
 * stored Long ids and loaded objects.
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
 * Die persistente Klasse fuer die Entitaet Schicht.
 * 
 * 
 */
public abstract class SchichtBean extends PersistentAdmileoObject implements
		SchichtBeanConstants {

	/**
	 * Fills currentObjectEntry with one child entry per row that references this shift and
	 * recurses through those rows. Nothing is added if the async operation was already cancelled
	 * when the method is entered.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {

		// Checked before any lookup, so a cancelled check loads no dependants and also skips the
		// superclass step at the end.
		if (getAsync().isCancelled()) {
			return;
		}

		// Nine tasks, one per referencing (table, column) pair. All of them attach children to the
		// same currentObjectEntry, possibly from different worker threads.
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Task for personalbedarf rows whose schicht_id points at this shift.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The lookup and the recursion run inside the flag handler's withoutAnyFlag()
				// scope, whatever flags the caller had set.
				getObjectStore()
						.getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							// getGreedyList loads all referencing rows in one go, using the type
							// registered for the table and the dependency described by its
							// schicht_id column.
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
									getTypeForTable("personalbedarf"),
									getDependancy(
											getTypeForTable("personalbedarf"),
											"schicht_id")
											.getDependencies());

							for (final PersistentAdmileoObject personalbedarf : dependedObjects) {

								// Cancellation is checked again before each row. The return leaves
								// only this lambda, so the other tasks stop at their own next
								// check.
								if (getAsync().isCancelled()) {
									return;
								}

								// The cast requires the type registered for personalbedarf to be a
								// PersonalbedarfBean; otherwise a ClassCastException ends this
								// task.
								final DeletionCheckResultEntry child = ((PersonalbedarfBean) personalbedarf)
										.checkDeletionForColumnSchichtId(currentObjectEntry);

								// The method recurses only when addChild returns true, so a row
								// whose entry is refused contributes no deeper entries.
								if (currentObjectEntry.addChild(child)) {
									personalbedarf.checkDeletion(forkJoinPool,
											child);
								}
							}
						});
			}
		});

		// Task for schicht_pause rows through schicht_id, with the same steps as the
		// personalbedarf task.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore()
						.getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
									getTypeForTable("schicht_pause"),
									getDependancy(
											getTypeForTable("schicht_pause"),
											"schicht_id")
											.getDependencies());

							for (final PersistentAdmileoObject schicht_pause : dependedObjects) {

								if (getAsync().isCancelled()) {
									return;
								}

								final DeletionCheckResultEntry child = ((SchichtPauseBean) schicht_pause)
										.checkDeletionForColumnSchichtId(currentObjectEntry);

								if (currentObjectEntry.addChild(child)) {
									schicht_pause.checkDeletion(forkJoinPool,
											child);
								}
							}
						});
			}
		});

		// The next seven tasks scan schichtmodell_woche once per weekday column, from
		// schicht_montag to schicht_sonntag, each calling the matching per-day method. Example: a
		// week row naming this shift on Monday and on Friday is found by two tasks and offered to
		// addChild twice, with two different entries.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore()
						.getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
									getTypeForTable("schichtmodell_woche"),
									getDependancy(
											getTypeForTable("schichtmodell_woche"),
											"schicht_montag")
											.getDependencies());

							for (final PersistentAdmileoObject schichtmodell_woche : dependedObjects) {

								if (getAsync().isCancelled()) {
									return;
								}

								final DeletionCheckResultEntry child = ((SchichtmodellWocheBean) schichtmodell_woche)
										.checkDeletionForColumnSchichtMontag(currentObjectEntry);

								if (currentObjectEntry.addChild(child)) {
									schichtmodell_woche.checkDeletion(
											forkJoinPool, child);
								}
							}
						});
			}
		});

		// Tuesday column. It repeats the Monday task with only the column name and the per-day
		// method changed, as do the Wednesday to Sunday tasks below.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore()
						.getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
									getTypeForTable("schichtmodell_woche"),
									getDependancy(
											getTypeForTable("schichtmodell_woche"),
											"schicht_dienstag")
											.getDependencies());

							for (final PersistentAdmileoObject schichtmodell_woche : dependedObjects) {

								if (getAsync().isCancelled()) {
									return;
								}

								final DeletionCheckResultEntry child = ((SchichtmodellWocheBean) schichtmodell_woche)
										.checkDeletionForColumnSchichtDienstag(currentObjectEntry);

								if (currentObjectEntry.addChild(child)) {
									schichtmodell_woche.checkDeletion(
											forkJoinPool, child);
								}
							}
						});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore()
						.getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
									getTypeForTable("schichtmodell_woche"),
									getDependancy(
											getTypeForTable("schichtmodell_woche"),
											"schicht_mittwoch")
											.getDependencies());

							for (final PersistentAdmileoObject schichtmodell_woche : dependedObjects) {

								if (getAsync().isCancelled()) {
									return;
								}

								final DeletionCheckResultEntry child = ((SchichtmodellWocheBean) schichtmodell_woche)
										.checkDeletionForColumnSchichtMittwoch(currentObjectEntry);

								if (currentObjectEntry.addChild(child)) {
									schichtmodell_woche.checkDeletion(
											forkJoinPool, child);
								}
							}
						});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore()
						.getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
									getTypeForTable("schichtmodell_woche"),
									getDependancy(
											getTypeForTable("schichtmodell_woche"),
											"schicht_donnerstag")
											.getDependencies());

							for (final PersistentAdmileoObject schichtmodell_woche : dependedObjects) {

								if (getAsync().isCancelled()) {
									return;
								}

								final DeletionCheckResultEntry child = ((SchichtmodellWocheBean) schichtmodell_woche)
										.checkDeletionForColumnSchichtDonnerstag(currentObjectEntry);

								if (currentObjectEntry.addChild(child)) {
									schichtmodell_woche.checkDeletion(
											forkJoinPool, child);
								}
							}
						});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore()
						.getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
									getTypeForTable("schichtmodell_woche"),
									getDependancy(
											getTypeForTable("schichtmodell_woche"),
											"schicht_freitag")
											.getDependencies());

							for (final PersistentAdmileoObject schichtmodell_woche : dependedObjects) {

								if (getAsync().isCancelled()) {
									return;
								}

								final DeletionCheckResultEntry child = ((SchichtmodellWocheBean) schichtmodell_woche)
										.checkDeletionForColumnSchichtFreitag(currentObjectEntry);

								if (currentObjectEntry.addChild(child)) {
									schichtmodell_woche.checkDeletion(
											forkJoinPool, child);
								}
							}
						});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore()
						.getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
									getTypeForTable("schichtmodell_woche"),
									getDependancy(
											getTypeForTable("schichtmodell_woche"),
											"schicht_samstag")
											.getDependencies());

							for (final PersistentAdmileoObject schichtmodell_woche : dependedObjects) {

								if (getAsync().isCancelled()) {
									return;
								}

								final DeletionCheckResultEntry child = ((SchichtmodellWocheBean) schichtmodell_woche)
										.checkDeletionForColumnSchichtSamstag(currentObjectEntry);

								if (currentObjectEntry.addChild(child)) {
									schichtmodell_woche.checkDeletion(
											forkJoinPool, child);
								}
							}
						});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore()
						.getFlagHandler()
						.withoutAnyFlag()
						.run(() -> {
							final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
									getTypeForTable("schichtmodell_woche"),
									getDependancy(
											getTypeForTable("schichtmodell_woche"),
											"schicht_sonntag")
											.getDependencies());

							for (final PersistentAdmileoObject schichtmodell_woche : dependedObjects) {

								if (getAsync().isCancelled()) {
									return;
								}

								final DeletionCheckResultEntry child = ((SchichtmodellWocheBean) schichtmodell_woche)
										.checkDeletionForColumnSchichtSonntag(currentObjectEntry);

								if (currentObjectEntry.addChild(child)) {
									schichtmodell_woche.checkDeletion(
											forkJoinPool, child);
								}
							}
						});
			}
		});

		// invokeAll forks the tasks and returns only after each one has finished, so every child
		// is in place before the superclass check runs. An unchecked exception thrown by a task is
		// rethrown here.
		RecursiveAction.invokeAll(actions);

		// Runs last, after the dependants of all nine columns have been attached.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// --- Anfang Standard-Getter/Setter Methoden fuer Attribute ---

	private static int aufwandIndex = Integer.MAX_VALUE;

	/**
	 * Looks up the position of aufwand among the object keys on first use and keeps it in a static
	 * field. Integer.MAX_VALUE means not yet looked up. Every later SchichtBean instance reuses
	 * the first instance's position, so all instances must list their object keys in the same
	 * order.
	 */
	private int getAufwandIndex() {
		if (SchichtBean.aufwandIndex == Integer.MAX_VALUE) {
			SchichtBean.aufwandIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_AUFWAND);
		}
		return SchichtBean.aufwandIndex;
	}

	public Integer getAufwand() {
		final int index = getAufwandIndex();
		// Reads by the cached position and casts to Integer; a null element is returned as null.
		return (Integer) this.getDataElement(index);
	}

	public void setAufwand(final Integer aufwand) {
		// Writes by column name rather than by cached index. The third argument is false for every
		// plain value column, while the three id columns below pass true.
		this.setDataElement(SchichtBean.SPALTE_AUFWAND, aufwand, false);
	}

	/**
	 * The same lazy static position cache as for aufwand, here for beschreibung.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (SchichtBean.beschreibungIndex == Integer.MAX_VALUE) {
			SchichtBean.beschreibungIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_BESCHREIBUNG);
		}
		return SchichtBean.beschreibungIndex;
	}

	/**
	 * 
	 * Beschreibung des Objekts.
	 * 
	 * @return
	 */
	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) this.getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		this.setDataElement(SchichtBean.SPALTE_BESCHREIBUNG, beschreibung,
				false);
	}

	/**
	 * Cached position of dienstplan_id, whose element holds a Long id rather than the referenced
	 * object.
	 */
	private static int dienstplanIdIndex = Integer.MAX_VALUE;

	private int getDienstplanIdIndex() {
		if (SchichtBean.dienstplanIdIndex == Integer.MAX_VALUE) {
			SchichtBean.dienstplanIdIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_DIENSTPLAN_ID);
		}
		return SchichtBean.dienstplanIdIndex;
	}

	/**
	 * Subclasses supply the deletion-check entry for this row's dienstplan_id reference. It is the
	 * same kind of per-column hook that checkDeletion calls on the referencing beans above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDienstplanId(
			final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Turns the stored Long into an object through getObject. A null id returns null without any
	 * lookup.
	 */
	protected PersistentEMPSObject getDienstplanId() {
		final int index = getDienstplanIdIndex();
		final Long id = (Long) this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * Only newObj.getId() is stored, and null clears the reference. Both branches pass true as the
	 * third argument.
	 */
	protected void setDienstplanId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SchichtBean.SPALTE_DIENSTPLAN_ID, null, true);
		} else {
			this.setDataElement(SchichtBean.SPALTE_DIENSTPLAN_ID,
					newObj.getId(), true);
		}
	}

	/**
	 * Cached position of flexiblearbeitszeit.
	 */
	private static int flexiblearbeitszeitIndex = Integer.MAX_VALUE;

	private int getFlexiblearbeitszeitIndex() {
		if (SchichtBean.flexiblearbeitszeitIndex == Integer.MAX_VALUE) {
			SchichtBean.flexiblearbeitszeitIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_FLEXIBLEARBEITSZEIT);
		}
		return SchichtBean.flexiblearbeitszeitIndex;
	}

	/**
	 * 
	 * Wird das Objekt flexible oder statisch bearbeitet.
	 * 
	 * @return
	 */
	public Boolean getFlexiblearbeitszeit() {
		final int index = getFlexiblearbeitszeitIndex();
		// A null element is returned as null, not as false, so callers must handle three states.
		return (Boolean) this.getDataElement(index);
	}

	public void setFlexiblearbeitszeit(final Boolean flexiblearbeitszeit) {
		this.setDataElement(SchichtBean.SPALTE_FLEXIBLEARBEITSZEIT,
				flexiblearbeitszeit, false);
	}

	/**
	 * Cached position of kuerzel.
	 */
	private static int kuerzelIndex = Integer.MAX_VALUE;

	private int getKuerzelIndex() {
		if (SchichtBean.kuerzelIndex == Integer.MAX_VALUE) {
			SchichtBean.kuerzelIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_KUERZEL);
		}
		return SchichtBean.kuerzelIndex;
	}

	/**
	 * 
	 * Ein Kuerzel zur Identifizierung des Objekts.
	 * 
	 * @return
	 */
	public String getKuerzel() {
		final int index = getKuerzelIndex();
		return (String) this.getDataElement(index);
	}

	public void setKuerzel(final String kuerzel) {
		this.setDataElement(SchichtBean.SPALTE_KUERZEL, kuerzel, false);
	}

	/**
	 * Cached position of name, which feeds the overridden getName.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (SchichtBean.nameIndex == Integer.MAX_VALUE) {
			SchichtBean.nameIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_NAME);
		}
		return SchichtBean.nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) this.getDataElement(index);
	}

	public void setName(final String name) {
		this.setDataElement(SchichtBean.SPALTE_NAME, name, false);
	}

	/**
	 * Cached position of schicht_ende.
	 */
	private static int schichtEndeIndex = Integer.MAX_VALUE;

	private int getSchichtEndeIndex() {
		if (SchichtBean.schichtEndeIndex == Integer.MAX_VALUE) {
			SchichtBean.schichtEndeIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_SCHICHT_ENDE);
		}
		return SchichtBean.schichtEndeIndex;
	}

	public DateUtil getSchichtEnde() {
		final int index = getSchichtEndeIndex();
		// The stored element is cast to DateUtil, so at read time it must hold a DateUtil or null.
		return (DateUtil) this.getDataElement(index);
	}

	public void setSchichtEnde(final Date schichtEnde) {
		// Accepts any Date and stores it unchanged under schicht_ende.
		this.setDataElement(SchichtBean.SPALTE_SCHICHT_ENDE, schichtEnde, false);
	}

	/**
	 * Cached position of schicht_start; it follows the same read and write rules as schicht_ende.
	 */
	private static int schichtStartIndex = Integer.MAX_VALUE;

	private int getSchichtStartIndex() {
		if (SchichtBean.schichtStartIndex == Integer.MAX_VALUE) {
			SchichtBean.schichtStartIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_SCHICHT_START);
		}
		return SchichtBean.schichtStartIndex;
	}

	public DateUtil getSchichtStart() {
		final int index = getSchichtStartIndex();
		// The cast to DateUtil has the same requirement as getSchichtEnde.
		return (DateUtil) this.getDataElement(index);
	}

	public void setSchichtStart(final Date schichtStart) {
		this.setDataElement(SchichtBean.SPALTE_SCHICHT_START, schichtStart,
				false);
	}

	/**
	 * Cached position of schichtmodell_id, a Long id reference.
	 */
	private static int schichtmodellIdIndex = Integer.MAX_VALUE;

	private int getSchichtmodellIdIndex() {
		if (SchichtBean.schichtmodellIdIndex == Integer.MAX_VALUE) {
			SchichtBean.schichtmodellIdIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_SCHICHTMODELL_ID);
		}
		return SchichtBean.schichtmodellIdIndex;
	}

	/**
	 * Hook for the deletion-check entry of the schichtmodell_id reference, supplied by subclasses.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtmodellId(
			final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSchichtmodellId() {
		final int index = getSchichtmodellIdIndex();
		// A null id gives null; otherwise the object is loaded by its id.
		final Long id = (Long) this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * Stores the id of newObj, or null, with the true flag used for reference columns.
	 */
	protected void setSchichtmodellId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SchichtBean.SPALTE_SCHICHTMODELL_ID, null, true);
		} else {
			this.setDataElement(SchichtBean.SPALTE_SCHICHTMODELL_ID,
					newObj.getId(), true);
		}
	}

	/**
	 * Cached position of vorlage.
	 */
	private static int vorlageIndex = Integer.MAX_VALUE;

	private int getVorlageIndex() {
		if (SchichtBean.vorlageIndex == Integer.MAX_VALUE) {
			SchichtBean.vorlageIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_VORLAGE);
		}
		return SchichtBean.vorlageIndex;
	}

	public Boolean getVorlage() {
		final int index = getVorlageIndex();
		// Cast to Boolean; an unset element comes back as null.
		return (Boolean) this.getDataElement(index);
	}

	public void setVorlage(final Boolean vorlage) {
		this.setDataElement(SchichtBean.SPALTE_VORLAGE, vorlage, false);
	}

	/**
	 * Cached position of wiederholung_id, the third Long id reference.
	 */
	private static int wiederholungIdIndex = Integer.MAX_VALUE;

	private int getWiederholungIdIndex() {
		if (SchichtBean.wiederholungIdIndex == Integer.MAX_VALUE) {
			SchichtBean.wiederholungIdIndex = getObjectKeys().indexOf(
					SchichtBean.SPALTE_WIEDERHOLUNG_ID);
		}
		return SchichtBean.wiederholungIdIndex;
	}

	/**
	 * Hook for the deletion-check entry of the wiederholung_id reference, supplied by subclasses.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnWiederholungId(
			final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWiederholungId() {
		final int index = getWiederholungIdIndex();
		// The stored Long is resolved through getObject only when it is not null.
		final Long id = (Long) this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * Writes newObj.getId(), or null to clear the reference.
	 */
	protected void setWiederholungId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SchichtBean.SPALTE_WIEDERHOLUNG_ID, null, true);
		} else {
			this.setDataElement(SchichtBean.SPALTE_WIEDERHOLUNG_ID,
					newObj.getId(), true);
		}
	}

	// --- Ende Standard-Getter/Setter Methoden fuer Attribute ---

}
