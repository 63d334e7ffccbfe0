/*
 * Maps a navigation_history row: content group, content object and pane, domain id, icon URL and
 * title as strings, a timestamp, and a person reference stored as an id. Each getter finds its
 * column's position once by name through getObjectKeys, caches it in a static field shared by all
 * instances, and then reads the value by index with getDataElement. Each setter writes by column
 * name through setDataElement. checkDeletion visits no dependent tables and defers to the
 * superclass unless the task is cancelled. Deletion checks through person_id are left to
 * subclasses.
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

public abstract class NavigationHistoryBean extends PersistentAdmileoObject implements NavigationHistoryBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// When the async task is cancelled, the check returns before the superclass runs.
		if (this.getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		// No dependent tables are listed, so invokeAll on this empty list completes immediately.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int contentGroupIdIndex = Integer.MAX_VALUE;

	private int getContentGroupIdIndex() {
		// MAX_VALUE is the not-yet-looked-up marker. Once indexOf's result replaces it, the lookup
		// is not repeated for this instance or any other.
		if (contentGroupIdIndex == Integer.MAX_VALUE) {
			contentGroupIdIndex = this.getObjectKeys().indexOf(SPALTE_CONTENT_GROUP_ID);
		}
		return contentGroupIdIndex;
	}

	public String getContentGroupId() {
		final int index = this.getContentGroupIdIndex();
		// String columns are read back by a plain cast, so a null element comes back as null.
		return (String)this.getDataElement(index);
	}

	public void setContentGroupId(final String contentGroupId) {
		this.setDataElement(SPALTE_CONTENT_GROUP_ID, contentGroupId, false);
	}

	private static int contentObjectIdIndex = Integer.MAX_VALUE;

	private int getContentObjectIdIndex() {
		if (contentObjectIdIndex == Integer.MAX_VALUE) {
			contentObjectIdIndex = this.getObjectKeys().indexOf(SPALTE_CONTENT_OBJECT_ID);
		}
		return contentObjectIdIndex;
	}

	public String getContentObjectId() {
		final int index = this.getContentObjectIdIndex();
		return (String)this.getDataElement(index);
	}

	public void setContentObjectId(final String contentObjectId) {
		this.setDataElement(SPALTE_CONTENT_OBJECT_ID, contentObjectId, false);
	}

	private static int contentPaneIndex = Integer.MAX_VALUE;

	private int getContentPaneIndex() {
		if (contentPaneIndex == Integer.MAX_VALUE) {
			contentPaneIndex = this.getObjectKeys().indexOf(SPALTE_CONTENT_PANE);
		}
		return contentPaneIndex;
	}

	public String getContentPane() {
		final int index = this.getContentPaneIndex();
		return (String)this.getDataElement(index);
	}

	public void setContentPane(final String contentPane) {
		this.setDataElement(SPALTE_CONTENT_PANE, contentPane, false);
	}

	private static int domainIdIndex = Integer.MAX_VALUE;

	private int getDomainIdIndex() {
		if (domainIdIndex == Integer.MAX_VALUE) {
			domainIdIndex = this.getObjectKeys().indexOf(SPALTE_DOMAIN_ID);
		}
		return domainIdIndex;
	}

	public String getDomainId() {
		final int index = this.getDomainIdIndex();
		return (String)this.getDataElement(index);
	}

	public void setDomainId(final String domainId) {
		this.setDataElement(SPALTE_DOMAIN_ID, domainId, false);
	}

	private static int iconUrlIndex = Integer.MAX_VALUE;

	private int getIconUrlIndex() {
		if (iconUrlIndex == Integer.MAX_VALUE) {
			iconUrlIndex = this.getObjectKeys().indexOf(SPALTE_ICON_URL);
		}
		return iconUrlIndex;
	}

	public String getIconUrl() {
		final int index = this.getIconUrlIndex();
		return (String)this.getDataElement(index);
	}

	public void setIconUrl(final String iconUrl) {
		this.setDataElement(SPALTE_ICON_URL, iconUrl, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = this.getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		final int index = this.getPersonIdIndex();
		final Long id = (Long)this.getDataElement(index);
		// The person reference is stored as a Long id; a null id returns null without calling
		// getObject.
		return id != null ? this.getObject(id) : null;
	}

	protected void setPersonId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Clearing the reference writes null; otherwise the value passed is newObj.getId(),
			// not the object itself.
			this.setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			this.setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int timestampIndex = Integer.MAX_VALUE;

	private int getTimestampIndex() {
		if (timestampIndex == Integer.MAX_VALUE) {
			timestampIndex = this.getObjectKeys().indexOf(SPALTE_TIMESTAMP);
		}
		return timestampIndex;
	}

	public DateUtil getTimestamp() {
		final int index = this.getTimestampIndex();
		// The getter casts to DateUtil although the setter takes a java.util.Date, so the stored
		// element must be a DateUtil for this cast to succeed.
		return (DateUtil)this.getDataElement(index);
	}

	public void setTimestamp(final Date timestamp) {
		this.setDataElement(SPALTE_TIMESTAMP, timestamp, false);
	}

	private static int titleIndex = Integer.MAX_VALUE;

	private int getTitleIndex() {
		if (titleIndex == Integer.MAX_VALUE) {
			titleIndex = this.getObjectKeys().indexOf(SPALTE_TITLE);
		}
		return titleIndex;
	}

	public String getTitle() {
		final int index = this.getTitleIndex();
		return (String)this.getDataElement(index);
	}

	public void setTitle(final String title) {
		this.setDataElement(SPALTE_TITLE, title, false);
	}
}
