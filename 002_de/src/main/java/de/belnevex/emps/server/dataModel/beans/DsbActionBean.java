/*
 * Abstract persistent bean for the dsb_action table, with typed accessors for its text columns,
 * its BigDecimal layout columns and source_domain, plus a reference to another row through
 * dsb_dashboard_page_id. Each getter finds its column position once through getObjectKeys(),
 * caches it in a static field and reads the row value there; setters write by column name. The
 * reference is stored as a Long id and turned back into an object with getObject on read.
 * checkDeletion registers no dependent tables, so it only checks for a cancel and then defers to
 * the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DsbActionBean extends PersistentAdmileoObject implements DsbActionBeanConstants {

	

	/**
	 * The action list stays empty, so invokeAll returns at once and the result rests entirely on
	 * super.checkDeletion; a cancel seen first skips even that.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Shared by all instances and resolved on first use; Integer.MAX_VALUE is the unresolved
	 * marker, so a -1 from indexOf stays cached. The same scheme holds for every index field
	 * below.
	 */
	private static int actionKeyIndex = Integer.MAX_VALUE;

	private int getActionKeyIndex() {
		if (actionKeyIndex == Integer.MAX_VALUE) {
			actionKeyIndex = getObjectKeys().indexOf(SPALTE_ACTION_KEY);
		}
		return actionKeyIndex;
	}

	public String getActionKey() {
		final int index = getActionKeyIndex();
		return (String) getDataElement(index);
	}

	public void setActionKey(final String actionKey) {
		setDataElement(SPALTE_ACTION_KEY, actionKey, false);
	}

	private static int contentClassKeyIndex = Integer.MAX_VALUE;

	private int getContentClassKeyIndex() {
		if (contentClassKeyIndex == Integer.MAX_VALUE) {
			contentClassKeyIndex = getObjectKeys().indexOf(SPALTE_CONTENT_CLASS_KEY);
		}
		return contentClassKeyIndex;
	}

	public String getContentClassKey() {
		final int index = getContentClassKeyIndex();
		return (String) getDataElement(index);
	}

	public void setContentClassKey(final String contentClassKey) {
		setDataElement(SPALTE_CONTENT_CLASS_KEY, contentClassKey, false);
	}

	private static int contentObjectIdIndex = Integer.MAX_VALUE;

	private int getContentObjectIdIndex() {
		if (contentObjectIdIndex == Integer.MAX_VALUE) {
			contentObjectIdIndex = getObjectKeys().indexOf(SPALTE_CONTENT_OBJECT_ID);
		}
		return contentObjectIdIndex;
	}

	/**
	 * content_object_id is kept as a String, unlike the Long id behind dsb_dashboard_page_id, and
	 * is not resolved to an object.
	 */
	public String getContentObjectId() {
		final int index = getContentObjectIdIndex();
		return (String) getDataElement(index);
	}

	public void setContentObjectId(final String contentObjectId) {
		setDataElement(SPALTE_CONTENT_OBJECT_ID, contentObjectId, false);
	}

	private static int contentObjectNameIndex = Integer.MAX_VALUE;

	private int getContentObjectNameIndex() {
		if (contentObjectNameIndex == Integer.MAX_VALUE) {
			contentObjectNameIndex = getObjectKeys().indexOf(SPALTE_CONTENT_OBJECT_NAME);
		}
		return contentObjectNameIndex;
	}

	public String getContentObjectName() {
		final int index = getContentObjectNameIndex();
		return (String) getDataElement(index);
	}

	public void setContentObjectName(final String contentObjectName) {
		setDataElement(SPALTE_CONTENT_OBJECT_NAME, contentObjectName, false);
	}

	private static int dsbDashboardPageIdIndex = Integer.MAX_VALUE;

	private int getDsbDashboardPageIdIndex() {
		if (dsbDashboardPageIdIndex == Integer.MAX_VALUE) {
			dsbDashboardPageIdIndex = getObjectKeys().indexOf(SPALTE_DSB_DASHBOARD_PAGE_ID);
		}
		return dsbDashboardPageIdIndex;
	}
	/**
	 * Fits the pattern used in the other beans' checkDeletion, where the referenced object asks
	 * each referencing row for its column-specific entry and recurses only if addChild accepts it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDsbDashboardPageId(final DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Reads the stored Long id and resolves it with getObject; a null column yields null without a
	 * lookup. Example: an id of 42 gives getObject(42), and a null gives null.
	 */
	protected PersistentEMPSObject getDsbDashboardPageId() {
		final int index = getDsbDashboardPageIdIndex();
		// The cast assumes the column holds a Long; any other numeric type would throw
		// ClassCastException.
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only newObj.getId(), not the object, and passes true as the flag where plain columns
	 * pass false; a null argument clears the column.
	 */
	protected void setDsbDashboardPageId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_DSB_DASHBOARD_PAGE_ID, null, true);
		} else {
			setDataElement(SPALTE_DSB_DASHBOARD_PAGE_ID, newObj.getId(), true);
		}
	}

	private static int iconUrlIndex = Integer.MAX_VALUE;

	private int getIconUrlIndex() {
		if (iconUrlIndex == Integer.MAX_VALUE) {
			iconUrlIndex = getObjectKeys().indexOf(SPALTE_ICON_URL);
		}
		return iconUrlIndex;
	}

	public String getIconUrl() {
		final int index = getIconUrlIndex();
		return (String) getDataElement(index);
	}

	public void setIconUrl(final String iconUrl) {
		setDataElement(SPALTE_ICON_URL, iconUrl, false);
	}

	/**
	 * The four relative_* columns hold BigDecimal values that are written and read here without
	 * any range check.
	 */
	private static int relativeHeightIndex = Integer.MAX_VALUE;

	private int getRelativeHeightIndex() {
		if (relativeHeightIndex == Integer.MAX_VALUE) {
			relativeHeightIndex = getObjectKeys().indexOf(SPALTE_RELATIVE_HEIGHT);
		}
		return relativeHeightIndex;
	}

	public BigDecimal getRelativeHeight() {
		final int index = getRelativeHeightIndex();
		return (BigDecimal) getDataElement(index);
	}

	public void setRelativeHeight(final BigDecimal relativeHeight) {
		setDataElement(SPALTE_RELATIVE_HEIGHT, relativeHeight, false);
	}

	private static int relativeOffsetLeftIndex = Integer.MAX_VALUE;

	private int getRelativeOffsetLeftIndex() {
		if (relativeOffsetLeftIndex == Integer.MAX_VALUE) {
			relativeOffsetLeftIndex = getObjectKeys().indexOf(SPALTE_RELATIVE_OFFSET_LEFT);
		}
		return relativeOffsetLeftIndex;
	}

	public BigDecimal getRelativeOffsetLeft() {
		final int index = getRelativeOffsetLeftIndex();
		return (BigDecimal) getDataElement(index);
	}

	public void setRelativeOffsetLeft(final BigDecimal relativeOffsetLeft) {
		setDataElement(SPALTE_RELATIVE_OFFSET_LEFT, relativeOffsetLeft, false);
	}

	private static int relativeOffsetTopIndex = Integer.MAX_VALUE;

	private int getRelativeOffsetTopIndex() {
		if (relativeOffsetTopIndex == Integer.MAX_VALUE) {
			relativeOffsetTopIndex = getObjectKeys().indexOf(SPALTE_RELATIVE_OFFSET_TOP);
		}
		return relativeOffsetTopIndex;
	}

	public BigDecimal getRelativeOffsetTop() {
		final int index = getRelativeOffsetTopIndex();
		return (BigDecimal) getDataElement(index);
	}

	public void setRelativeOffsetTop(final BigDecimal relativeOffsetTop) {
		setDataElement(SPALTE_RELATIVE_OFFSET_TOP, relativeOffsetTop, false);
	}

	private static int relativeWidthIndex = Integer.MAX_VALUE;

	private int getRelativeWidthIndex() {
		if (relativeWidthIndex == Integer.MAX_VALUE) {
			relativeWidthIndex = getObjectKeys().indexOf(SPALTE_RELATIVE_WIDTH);
		}
		return relativeWidthIndex;
	}

	public BigDecimal getRelativeWidth() {
		final int index = getRelativeWidthIndex();
		return (BigDecimal) getDataElement(index);
	}

	public void setRelativeWidth(final BigDecimal relativeWidth) {
		setDataElement(SPALTE_RELATIVE_WIDTH, relativeWidth, false);
	}

	private static int sourceDomainIndex = Integer.MAX_VALUE;

	private int getSourceDomainIndex() {
		if (sourceDomainIndex == Integer.MAX_VALUE) {
			sourceDomainIndex = getObjectKeys().indexOf(SPALTE_SOURCE_DOMAIN);
		}
		return sourceDomainIndex;
	}

	/**
	 * Returned uncast as Object even though the setter accepts only a String, so callers get
	 * whatever value the row holds.
	 */
	public Object getSourceDomain() {
		final int index = getSourceDomainIndex();
		return getDataElement(index);
	}

	public void setSourceDomain(final String sourceDomain) {
		setDataElement(SPALTE_SOURCE_DOMAIN, sourceDomain, false);
	}

	private static int titelIndex = Integer.MAX_VALUE;

	private int getTitelIndex() {
		if (titelIndex == Integer.MAX_VALUE) {
			titelIndex = getObjectKeys().indexOf(SPALTE_TITEL);
		}
		return titelIndex;
	}

	public String getTitel() {
		final int index = getTitelIndex();
		return (String) getDataElement(index);
	}

	public void setTitel(final String titel) {
		setDataElement(SPALTE_TITEL, titel, false);
	}

}
