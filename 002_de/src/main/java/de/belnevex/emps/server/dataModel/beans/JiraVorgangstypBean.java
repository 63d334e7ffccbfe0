/*
 * Maps a row of the jira_vorgangstyp table with a description, an external type id, a name and an
 * unteraufgabe flag, each read through a column index cached per class on first use. Before such a
 * row can be deleted, checkDeletion looks up every jira_vorgang row whose vorgangstyp_id column
 * refers to it. It records one child entry per row under the current entry, recurses into that
 * row's own deletion check, and then hands on to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class JiraVorgangstypBean extends PersistentAdmileoObject implements JiraVorgangstypBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// The dependent scan runs as a RecursiveAction, and invokeAll waits for it to finish
		// before the superclass check below runs.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler()
				.withoutAnyFlag()
				.run(() -> {
					// getDependancy on the jira_vorgang type and its vorgangstyp_id column gives
					// the dependency list, and getGreedyList loads those objects of that type into
					// a LazyList.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(JiraVorgangBean.TABLE_NAME), getDependancy(getTypeForTable(JiraVorgangBean.TABLE_NAME),JiraVorgangBeanConstants.SPALTE_VORGANGSTYP_ID).getDependencies());
					for (final PersistentAdmileoObject jira_vorgang : dependedObjects) {
						// Cancellation is checked for each dependant. Returning leaves only the
						// lambda, so invokeAll still completes and super.checkDeletion still runs.
						if(getAsync().isCancelled()){
							return;
						}
						final DeletionCheckResultEntry child = ((JiraVorgangBean)jira_vorgang).checkDeletionForColumnVorgangstypId(currentObjectEntry);
						// The child entry is followed further only when addChild returns true.
						// When it returns false, the dependant's own dependants are not visited.
						if (currentObjectEntry.addChild(child)) {
							((JiraVorgangBean)jira_vorgang).checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex(){
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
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

	private static int jiraVorgangstypIdIndex = Integer.MAX_VALUE;

	private int getJiraVorgangstypIdIndex(){
		if (jiraVorgangstypIdIndex == Integer.MAX_VALUE) {
			jiraVorgangstypIdIndex = getObjectKeys().indexOf(SPALTE_JIRA_VORGANGSTYP_ID);
		}
		return jiraVorgangstypIdIndex;
	}

	public Long getJiraVorgangstypId() {
		final int index = getJiraVorgangstypIdIndex(); 
		return (Long) getDataElement(index);
	}

	public void setJiraVorgangstypId(final Long jiraVorgangstypId) {
		setDataElement(SPALTE_JIRA_VORGANGSTYP_ID, jiraVorgangstypId, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex(){
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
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

	private static int unteraufgabeIndex = Integer.MAX_VALUE;

	private int getUnteraufgabeIndex(){
		if (unteraufgabeIndex == Integer.MAX_VALUE) {
			unteraufgabeIndex = getObjectKeys().indexOf(SPALTE_UNTERAUFGABE);
		}
		return unteraufgabeIndex;
	}

	/**
	 * The value is a Boolean object, so null comes back for an empty column.
	 */
	public Boolean getUnteraufgabe() {
		final int index = getUnteraufgabeIndex(); 
		return (Boolean) getDataElement(index);
	}

	public void setUnteraufgabe(final Boolean unteraufgabe) {
		setDataElement(SPALTE_UNTERAUFGABE, unteraufgabe, false);
	}

}
