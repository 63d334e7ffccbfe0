/*
 * Maps a row of the jira_worklog table: a creation time, an external worklog id, a comment, the
 * logged time, and two references held as Long ids for a user and a vorgang. Plain columns are
 * read by casting the element at a cached column index and are written by name with false as the
 * last argument. The reference setters store the given object's id, or null, with true instead.
 * checkDeletion checks no dependent tables itself and passes to the superclass, unless the async
 * job is cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class JiraWorklogBean extends PersistentAdmileoObject implements JiraWorklogBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Each index field starts at Integer.MAX_VALUE, meaning not yet looked up. The first getter
	 * call stores the column's position, and because the field is static, that position serves all
	 * instances afterwards.
	 */
	private static int createdIndex = Integer.MAX_VALUE;

	private int getCreatedIndex(){
		if (createdIndex == Integer.MAX_VALUE) {
			createdIndex = getObjectKeys().indexOf(SPALTE_CREATED);
		}
		return createdIndex;
	}

	/**
	 * Returns null when the column is empty, because casting null succeeds.
	 */
	public DateUtil getCreated() {
		final int index = getCreatedIndex(); 
		return (DateUtil) getDataElement(index);
	}

	public void setCreated(final Date created) {
		setDataElement(SPALTE_CREATED, created, false);
	}

	private static int jiraWorklogIdIndex = Integer.MAX_VALUE;

	private int getJiraWorklogIdIndex(){
		if (jiraWorklogIdIndex == Integer.MAX_VALUE) {
			jiraWorklogIdIndex = getObjectKeys().indexOf(SPALTE_JIRA_WORKLOG_ID);
		}
		return jiraWorklogIdIndex;
	}

	public Long getJiraWorklogId() {
		final int index = getJiraWorklogIdIndex(); 
		return (Long) getDataElement(index);
	}

	public void setJiraWorklogId(final Long jiraWorklogId) {
		setDataElement(SPALTE_JIRA_WORKLOG_ID, jiraWorklogId, false);
	}

	private static int kommentarIndex = Integer.MAX_VALUE;

	private int getKommentarIndex(){
		if (kommentarIndex == Integer.MAX_VALUE) {
			kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
		}
		return kommentarIndex;
	}

	public String getKommentar() {
		final int index = getKommentarIndex(); 
		return (String) getDataElement(index);
	}

	public void setKommentar(final String kommentar) {
		setDataElement(SPALTE_KOMMENTAR, kommentar, false);
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnUserId(final DeletionCheckResultEntry currentObjectEntry);
	private static int userIdIndex = Integer.MAX_VALUE;

	private int getUserIdIndex(){
		if (userIdIndex == Integer.MAX_VALUE) {
			userIdIndex = getObjectKeys().indexOf(SPALTE_USER_ID);
		}
		return userIdIndex;
	}

	protected PersistentEMPSObject getUserId() {
		final int index = getUserIdIndex(); 
		final Long id = (Long) getDataElement(index);
		// Only the id is stored, and getObject resolves it on every call. An empty column gives
		// null without a lookup.
		return id != null ? getObject(id) : null;
	}

	protected void setUserId(final PersistentEMPSObject newObj) {
		// A null argument clears the reference instead of failing on newObj.getId().
		if (newObj == null) {
			setDataElement(SPALTE_USER_ID, null, true);
		} else {
			setDataElement(SPALTE_USER_ID, newObj.getId(), true);
		}
	}

	/**
	 * Implemented by subclasses. The matching method on JiraVorgangBean is the one
	 * JiraVorgangstypBean calls for each dependant, and its result becomes a child entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangId(final DeletionCheckResultEntry currentObjectEntry);
	private static int vorgangIdIndex = Integer.MAX_VALUE;

	private int getVorgangIdIndex(){
		if (vorgangIdIndex == Integer.MAX_VALUE) {
			vorgangIdIndex = getObjectKeys().indexOf(SPALTE_VORGANG_ID);
		}
		return vorgangIdIndex;
	}

	protected PersistentEMPSObject getVorgangId() {
		final int index = getVorgangIdIndex(); 
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setVorgangId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_VORGANG_ID, null, true);
		} else {
			setDataElement(SPALTE_VORGANG_ID, newObj.getId(), true);
		}
	}

	private static int zeitprotokolliertIndex = Integer.MAX_VALUE;

	private int getZeitprotokolliertIndex(){
		if (zeitprotokolliertIndex == Integer.MAX_VALUE) {
			zeitprotokolliertIndex = getObjectKeys().indexOf(SPALTE_ZEITPROTOKOLLIERT);
		}
		return zeitprotokolliertIndex;
	}

	public Long getZeitprotokolliert() {
		final int index = getZeitprotokolliertIndex(); 
		return (Long) getDataElement(index);
	}

	public void setZeitprotokolliert(final Long zeitprotokolliert) {
		setDataElement(SPALTE_ZEITPROTOKOLLIERT, zeitprotokolliert, false);
	}

}
