/*
 * Maps one row of the scrum_userstory table onto a persistent object. Each column has a getter
 * that reads the object's data by a cached position, and a setter that writes by column name from
 * ScrumUserstoryBeanConstants. The five reference columns hold Long ids, which are resolved to
 * objects on read, and each has an abstract per-column deletion check. checkDeletion looks at the
 * three tables whose scrum_userstory_id points at this story, in parallel tasks, adds a child
 * entry for each dependent, recurses into accepted children and then calls the superclass.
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
 * Stellt den Userstory dar.
 */
public abstract class ScrumUserstoryBean extends PersistentAdmileoObject implements ScrumUserstoryBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled run returns before any dependent is loaded and before super.checkDeletion,
        // so this call adds no children to the entry.
        if (getAsync().isCancelled()) {
			return;
		}
        
        // There is one task per dependent table. All of them add children to the same
        // currentObjectEntry, possibly from different threads.
        final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads every scrum_aufgabe whose scrum_userstory_id refers to this story, inside
				// the flag handler's withoutAnyFlag() scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("scrum_aufgabe"),
							getDependancy(getTypeForTable("scrum_aufgabe"), "scrum_userstory_id").getDependencies());
	
					for (final PersistentAdmileoObject scrum_aufgabe : dependedObjects) {
						// Cancellation is checked before each dependent, so a cancel ends this
						// task's loop at the next element. Children that were already added stay
						// in the entry.
						if (getAsync().isCancelled()) {
							return;
						}
	
						// The dependent's check for its scrum_userstory_id column decides how
						// deleting this story affects it, and the result becomes a child of the
						// current entry.
						final DeletionCheckResultEntry child = ((ScrumAufgabeBean) scrum_aufgabe).checkDeletionForColumnScrumUserstoryId(currentObjectEntry);
						// The walk descends into the dependent's own dependents only when addChild
						// returns true.
						if (currentObjectEntry.addChild(child)) {
                            scrum_aufgabe.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
        // Uses the same pattern as the first task, for scrum_kommentar rows that refer to this
        // story.
        actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("scrum_kommentar"),
							getDependancy(getTypeForTable("scrum_kommentar"), "scrum_userstory_id").getDependencies());
	
					for (final PersistentAdmileoObject scrum_kommentar : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
	
						final DeletionCheckResultEntry child = ((ScrumKommentarBean) scrum_kommentar).checkDeletionForColumnScrumUserstoryId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
                            scrum_kommentar.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
        // Uses the same pattern again, for scrum_statusuebergang rows that refer to this story.
        actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("scrum_statusuebergang"),
							getDependancy(getTypeForTable("scrum_statusuebergang"), "scrum_userstory_id").getDependencies());
	
					for (final PersistentAdmileoObject scrum_statusuebergang : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
	
						final DeletionCheckResultEntry child = ((ScrumStatusuebergangBean) scrum_statusuebergang).checkDeletionForColumnScrumUserstoryId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
                            scrum_statusuebergang.checkDeletion(forkJoinPool, child);
						}						
					}
				});
			}
		});
        // Waits for the three tasks. If one throws, the exception is rethrown here and
        // super.checkDeletion is not reached.
        RecursiveAction.invokeAll(actions);
        
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	

	/**
	 * Caches the position of akzeptanzkriterien in getObjectKeys(), with Integer.MAX_VALUE meaning
	 * not looked up yet. The field is static, so the first lookup fixes the position for every
	 * ScrumUserstoryBean. A key missing from the list caches -1, because only MAX_VALUE triggers a
	 * lookup. Every later index field follows this pattern.
	 */
	private static int akzeptanzkriterienIndex = Integer.MAX_VALUE;
	private int getAkzeptanzkriterienIndex() {
		if (akzeptanzkriterienIndex == Integer.MAX_VALUE) {
			akzeptanzkriterienIndex = getObjectKeys().indexOf("akzeptanzkriterien");
		}
		return akzeptanzkriterienIndex;
	}

	/**
	 * Reads by cached position rather than by name, so it relies on getObjectKeys() giving the
	 * same order for every instance.
	 */
	public String getAkzeptanzkriterien() {
		final int index = getAkzeptanzkriterienIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Writes by column name. Every plain-column setter here passes false as the third argument,
	 * and the reference setters pass true.
	 */
	public void setAkzeptanzkriterien(final String akzeptanzkriterien) {
		setDataElement(SPALTE_AKZEPTANZKRITERIEN, akzeptanzkriterien, false);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(final String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int erstelldatumIndex = Integer.MAX_VALUE;
	private int getErstelldatumIndex() {
		if (erstelldatumIndex == Integer.MAX_VALUE) {
			erstelldatumIndex = getObjectKeys().indexOf("erstelldatum");
		}
		return erstelldatumIndex;
	}

	/**
	 * Casts the stored value to DateUtil, which is the type setErstelldatum writes.
	 */
	public DateUtil getErstelldatum() {
		final int index = getErstelldatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the getOnlyDate() result of a DateUtil built from the argument, not the Date itself.
	 * A null argument clears the column.
	 */
	public void setErstelldatum(final Date erstelldatum) {
		if (erstelldatum != null) {
			setDataElement(SPALTE_ERSTELLDATUM, new DateUtil(erstelldatum).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_ERSTELLDATUM, null, false);
		}
	}

	private static int letztesBearbeitungsdatumIndex = Integer.MAX_VALUE;
	private int getLetztesBearbeitungsdatumIndex() {
		if (letztesBearbeitungsdatumIndex == Integer.MAX_VALUE) {
			letztesBearbeitungsdatumIndex = getObjectKeys().indexOf("letztes_bearbeitungsdatum");
		}
		return letztesBearbeitungsdatumIndex;
	}

	public DateUtil getLetztesBearbeitungsdatum() {
		final int index = getLetztesBearbeitungsdatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Uses the same conversion as setErstelldatum: a non-null date goes through
	 * DateUtil.getOnlyDate(), and null clears the column.
	 */
	public void setLetztesBearbeitungsdatum(final Date letztesBearbeitungsdatum) {
		if (letztesBearbeitungsdatum != null) {
			setDataElement(SPALTE_LETZTES_BEARBEITUNGSDATUM, new DateUtil(letztesBearbeitungsdatum).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_LETZTES_BEARBEITUNGSDATUM, null, false);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(final String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int personAutorIdIndex = Integer.MAX_VALUE;
	private int getPersonAutorIdIndex() {
		if (personAutorIdIndex == Integer.MAX_VALUE) {
			personAutorIdIndex = getObjectKeys().indexOf("person_autor_id");
		}
		return personAutorIdIndex;
	}

	/**
	 * Subclasses return this story's entry for the case where the object its person_autor_id
	 * points at is checked for deletion. ScrumUserstoryhistoryBean calls the
	 * scrum_userstoryhistory_id counterpart in this way.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonAutorId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id through getObject on each call. A null id gives null without a
	 * lookup.
	 */
	protected PersistentEMPSObject getPersonAutorId() {
		final int index = getPersonAutorIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the referenced object's id, and null clears the reference.
	 */
	protected void setPersonAutorId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_AUTOR_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PERSON_AUTOR_ID, newObj.getId(), true);
		}
	}

	private static int personLetzterBearbeiterIdIndex = Integer.MAX_VALUE;
	private int getPersonLetzterBearbeiterIdIndex() {
		if (personLetzterBearbeiterIdIndex == Integer.MAX_VALUE) {
			personLetzterBearbeiterIdIndex = getObjectKeys().indexOf("person_letzter_bearbeiter_id");
		}
		return personLetzterBearbeiterIdIndex;
	}

	/**
	 * Has the same contract as checkDeletionForColumnPersonAutorId, for
	 * person_letzter_bearbeiter_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonLetzterBearbeiterId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonLetzterBearbeiterId() {
		final int index = getPersonLetzterBearbeiterIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonLetzterBearbeiterId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_LETZTER_BEARBEITER_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PERSON_LETZTER_BEARBEITER_ID, newObj.getId(), true);
		}
	}

	private static int positionInBacklogIndex = Integer.MAX_VALUE;
	private int getPositionInBacklogIndex() {
		if (positionInBacklogIndex == Integer.MAX_VALUE) {
			positionInBacklogIndex = getObjectKeys().indexOf("position_in_backlog");
		}
		return positionInBacklogIndex;
	}

	/**
	 * Unboxes the stored Integer, so the column must hold a value; a null would throw
	 * NullPointerException here.
	 */
	public int getPositionInBacklog() {
		final int index = getPositionInBacklogIndex();
		return (Integer) getDataElement(index);
	}

	public void setPositionInBacklog(final int positionInBacklog) {
		setDataElement(SPALTE_POSITION_IN_BACKLOG, positionInBacklog, false);
	}

	private static int prioritaetIndex = Integer.MAX_VALUE;
	private int getPrioritaetIndex() {
		if (prioritaetIndex == Integer.MAX_VALUE) {
			prioritaetIndex = getObjectKeys().indexOf("prioritaet");
		}
		return prioritaetIndex;
	}

	/**
	 * Unboxes a Long in the same way, so a null stored value throws NullPointerException.
	 */
	public long getPrioritaet() {
		final int index = getPrioritaetIndex();
		return (Long) getDataElement(index);
	}

	public void setPrioritaet(final long prioritaet) {
		setDataElement(SPALTE_PRIORITAET, prioritaet, false);
	}

	private static int schaetzwertIndex = Integer.MAX_VALUE;
	private int getSchaetzwertIndex() {
		if (schaetzwertIndex == Integer.MAX_VALUE) {
			schaetzwertIndex = getObjectKeys().indexOf("schaetzwert");
		}
		return schaetzwertIndex;
	}

	/**
	 * Returns an Integer, so an unset estimate comes back as null instead of failing.
	 */
	public Integer getSchaetzwert() {
		final int index = getSchaetzwertIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * Passes null through, which clears the column.
	 */
	public void setSchaetzwert(final Integer schaetzwert) {
		setDataElement(SPALTE_SCHAETZWERT, schaetzwert, false);
	}

	private static int scrumBacklogIdIndex = Integer.MAX_VALUE;
	private int getScrumBacklogIdIndex() {
		if (scrumBacklogIdIndex == Integer.MAX_VALUE) {
			scrumBacklogIdIndex = getObjectKeys().indexOf("scrum_backlog_id");
		}
		return scrumBacklogIdIndex;
	}

	/**
	 * Has the same per-column contract for scrum_backlog_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumBacklogId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumBacklogId() {
		final int index = getScrumBacklogIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setScrumBacklogId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SCRUM_BACKLOG_ID, null, true);
		}
		else {
			setDataElement(SPALTE_SCRUM_BACKLOG_ID, newObj.getId(), true);
		}
	}

	private static int scrumEpicIdIndex = Integer.MAX_VALUE;
	private int getScrumEpicIdIndex() {
		if (scrumEpicIdIndex == Integer.MAX_VALUE) {
			scrumEpicIdIndex = getObjectKeys().indexOf("scrum_epic_id");
		}
		return scrumEpicIdIndex;
	}

	/**
	 * Has the same per-column contract for scrum_epic_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumEpicId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumEpicId() {
		final int index = getScrumEpicIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setScrumEpicId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SCRUM_EPIC_ID, null, true);
		}
		else {
			setDataElement(SPALTE_SCRUM_EPIC_ID, newObj.getId(), true);
		}
	}

	private static int scrumSprintIdIndex = Integer.MAX_VALUE;
	private int getScrumSprintIdIndex() {
		if (scrumSprintIdIndex == Integer.MAX_VALUE) {
			scrumSprintIdIndex = getObjectKeys().indexOf("scrum_sprint_id");
		}
		return scrumSprintIdIndex;
	}

	/**
	 * Has the same per-column contract for scrum_sprint_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumSprintId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumSprintId() {
		final int index = getScrumSprintIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setScrumSprintId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SCRUM_SPRINT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_SCRUM_SPRINT_ID, newObj.getId(), true);
		}
	}

	private static int scrumUserstoryhistoryIdIndex = Integer.MAX_VALUE;
	private int getScrumUserstoryhistoryIdIndex() {
		if (scrumUserstoryhistoryIdIndex == Integer.MAX_VALUE) {
			scrumUserstoryhistoryIdIndex = getObjectKeys().indexOf("scrum_userstoryhistory_id");
		}
		return scrumUserstoryhistoryIdIndex;
	}

	/**
	 * ScrumUserstoryhistoryBean.checkDeletion calls this on every story whose
	 * scrum_userstoryhistory_id points at the history object being checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnScrumUserstoryhistoryId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getScrumUserstoryhistoryId() {
		final int index = getScrumUserstoryhistoryIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setScrumUserstoryhistoryId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_SCRUM_USERSTORYHISTORY_ID, null, true);
		}
		else {
			setDataElement(SPALTE_SCRUM_USERSTORYHISTORY_ID, newObj.getId(), true);
		}
	}
}
