/*
 * Abstract persistent record for the dsb_content_function table that reads and writes one column
 * per accessor pair through the inherited getDataElement and setDataElement. Getters find the
 * column's position in getObjectKeys() once, cache it in a static field shared by every instance,
 * and then read the element at that position. Setters address the column by name instead. The
 * dsb_dashboard_page_id column holds a Long id that is turned into an object on read. Deletion
 * checking first honours cancellation, adds no dependent checks of its own here and then hands
 * over to the superclass.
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

public abstract class DsbContentFunctionBean extends PersistentAdmileoObject implements DsbContentFunctionBeanConstants {




	
	/**
	 * The action list stays empty in this class, so invokeAll returns at once and the method
	 * reduces to the cancellation test followed by the superclass check. A cancelled run skips the
	 * superclass check entirely.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		/* check getAsync().isCancelled() after all long-running parts (e.g. database access), before and after all recursive calls and in infinity loops */
		if (getAsync().isCancelled())
			return;
		
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		
		RecursiveAction.invokeAll(actions);

		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet looked up", and the first call replaces it with the indexOf
	 * result. That result is kept even when it is -1 because the key list lacks the column, and a
	 * -1 is never retried. The field is static, so the cached position is shared by all instances,
	 * and every instance must report the same key order.
	 */
	private static int contentClassKeyIndex = (Integer.MAX_VALUE);
	private int getContentClassKeyIndex() {
		if (contentClassKeyIndex == (Integer.MAX_VALUE)) {
			contentClassKeyIndex = getObjectKeys().indexOf(SPALTE_CONTENT_CLASS_KEY);
		}
		return contentClassKeyIndex;
	}
	/**
	 * Returns the element at the cached position cast to String. A null stored value comes back as
	 * null.
	 */
	public String getContentClassKey() {
		int index = getContentClassKeyIndex();
		return (String)getDataElement(index);
	}
	/**
	 * Setters pass the column name rather than the cached index, so writing does not depend on the
	 * index lookup. Plain value columns pass false as the third argument, while the reference
	 * column below passes true.
	 */
	public void setContentClassKey(String contentClassKey) {
		 setDataElement(SPALTE_CONTENT_CLASS_KEY, contentClassKey, false);
	}

	private static int contentFunctionKeyIndex = (Integer.MAX_VALUE);
	private int getContentFunctionKeyIndex() {
		if (contentFunctionKeyIndex == (Integer.MAX_VALUE)) {
			contentFunctionKeyIndex = getObjectKeys().indexOf(SPALTE_CONTENT_FUNCTION_KEY);
		}
		return contentFunctionKeyIndex;
	}
	public String getContentFunctionKey() {
		int index = getContentFunctionKeyIndex();
		return (String)getDataElement(index);
	}
	public void setContentFunctionKey(String contentFunctionKey) {
		 setDataElement(SPALTE_CONTENT_FUNCTION_KEY, contentFunctionKey, false);
	}

	private static int contentFunctionTitelIndex = (Integer.MAX_VALUE);
	private int getContentFunctionTitelIndex() {
		if (contentFunctionTitelIndex == (Integer.MAX_VALUE)) {
			contentFunctionTitelIndex = getObjectKeys().indexOf(SPALTE_CONTENT_FUNCTION_TITEL);
		}
		return contentFunctionTitelIndex;
	}
	public String getContentFunctionTitel() {
		int index = getContentFunctionTitelIndex();
		return (String)getDataElement(index);
	}
	public void setContentFunctionTitel(String contentFunctionTitel) {
		 setDataElement(SPALTE_CONTENT_FUNCTION_TITEL, contentFunctionTitel, false);
	}

	private static int contentObjectIdIndex = (Integer.MAX_VALUE);
	private int getContentObjectIdIndex() {
		if (contentObjectIdIndex == (Integer.MAX_VALUE)) {
			contentObjectIdIndex = getObjectKeys().indexOf(SPALTE_CONTENT_OBJECT_ID);
		}
		return contentObjectIdIndex;
	}
	public String getContentObjectId() {
		int index = getContentObjectIdIndex();
		return (String)getDataElement(index);
	}
	public void setContentObjectId(String contentObjectId) {
		 setDataElement(SPALTE_CONTENT_OBJECT_ID, contentObjectId, false);
	}

	private static int contentObjectNameIndex = (Integer.MAX_VALUE);
	private int getContentObjectNameIndex() {
		if (contentObjectNameIndex == (Integer.MAX_VALUE)) {
			contentObjectNameIndex = getObjectKeys().indexOf(SPALTE_CONTENT_OBJECT_NAME);
		}
		return contentObjectNameIndex;
	}
	public String getContentObjectName() {
		int index = getContentObjectNameIndex();
		return (String)getDataElement(index);
	}
	public void setContentObjectName(String contentObjectName) {
		 setDataElement(SPALTE_CONTENT_OBJECT_NAME, contentObjectName, false);
	}

	private static int dsbDashboardPageIdIndex = (Integer.MAX_VALUE);
	private int getDsbDashboardPageIdIndex() {
		if (dsbDashboardPageIdIndex == (Integer.MAX_VALUE)) {
			dsbDashboardPageIdIndex = getObjectKeys().indexOf(SPALTE_DSB_DASHBOARD_PAGE_ID);
		}
		return dsbDashboardPageIdIndex;
	}
	/**
	 * Each concrete subclass supplies the deletion-check entry for this row's
	 * dsb_dashboard_page_id reference. DsbDashboardBean shows the pattern: it calls such a
	 * per-column method on each dependent with the parent's entry and attaches the result as a
	 * child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDsbDashboardPageId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Reads the stored Long id and resolves it with getObject, so id 42 returns getObject(42). A
	 * null id yields null without any lookup.
	 */
	protected PersistentEMPSObject getDsbDashboardPageId() {
		int index = getDsbDashboardPageIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * A null object clears the column to null. Otherwise only newObj.getId() is stored, so the
	 * reference is persisted by id and resolved again on every getDsbDashboardPageId call.
	 */
	protected void setDsbDashboardPageId(PersistentEMPSObject newObj) {
		if (newObj == null){
			setDataElement(SPALTE_DSB_DASHBOARD_PAGE_ID, null, true);
		}
		else{
			setDataElement(SPALTE_DSB_DASHBOARD_PAGE_ID, newObj.getId(), true);
		}
	}

	private static int recentlyAddedIndex = (Integer.MAX_VALUE);
	private int getRecentlyAddedIndex() {
		if (recentlyAddedIndex == (Integer.MAX_VALUE)) {
			recentlyAddedIndex = getObjectKeys().indexOf(SPALTE_RECENTLY_ADDED);
		}
		return recentlyAddedIndex;
	}
	/**
	 * The stored Boolean is unboxed to a primitive, so a null stored value makes this getter throw
	 * NullPointerException rather than return false.
	 */
	public boolean getRecentlyAdded() {
		int index = getRecentlyAddedIndex();
		return (Boolean)getDataElement(index);
	}
	public void setRecentlyAdded(boolean recentlyAdded) {
		 setDataElement(SPALTE_RECENTLY_ADDED, recentlyAdded, false);
	}

	private static int relativeHeightIndex = (Integer.MAX_VALUE);
	private int getRelativeHeightIndex() {
		if (relativeHeightIndex == (Integer.MAX_VALUE)) {
			relativeHeightIndex = getObjectKeys().indexOf(SPALTE_RELATIVE_HEIGHT);
		}
		return relativeHeightIndex;
	}
	/**
	 * Geometry values are returned exactly as the stored BigDecimal, and a null stored value is
	 * returned as null.
	 */
	public BigDecimal getRelativeHeight() {
		int index = getRelativeHeightIndex();
		return (BigDecimal)getDataElement(index);
	}
	public void setRelativeHeight(BigDecimal relativeHeight) {
		 setDataElement(SPALTE_RELATIVE_HEIGHT, relativeHeight, false);
	}

	private static int relativeOffsetLeftIndex = (Integer.MAX_VALUE);
	private int getRelativeOffsetLeftIndex() {
		if (relativeOffsetLeftIndex == (Integer.MAX_VALUE)) {
			relativeOffsetLeftIndex = getObjectKeys().indexOf(SPALTE_RELATIVE_OFFSET_LEFT);
		}
		return relativeOffsetLeftIndex;
	}
	public BigDecimal getRelativeOffsetLeft() {
		int index = getRelativeOffsetLeftIndex();
		return (BigDecimal)getDataElement(index);
	}
	public void setRelativeOffsetLeft(BigDecimal relativeOffsetLeft) {
		 setDataElement(SPALTE_RELATIVE_OFFSET_LEFT, relativeOffsetLeft, false);
	}

	private static int relativeOffsetTopIndex = (Integer.MAX_VALUE);
	private int getRelativeOffsetTopIndex() {
		if (relativeOffsetTopIndex == (Integer.MAX_VALUE)) {
			relativeOffsetTopIndex = getObjectKeys().indexOf(SPALTE_RELATIVE_OFFSET_TOP);
		}
		return relativeOffsetTopIndex;
	}
	public BigDecimal getRelativeOffsetTop() {
		int index = getRelativeOffsetTopIndex();
		return (BigDecimal)getDataElement(index);
	}
	public void setRelativeOffsetTop(BigDecimal relativeOffsetTop) {
		 setDataElement(SPALTE_RELATIVE_OFFSET_TOP, relativeOffsetTop, false);
	}

	private static int relativeWidthIndex = (Integer.MAX_VALUE);
	private int getRelativeWidthIndex() {
		if (relativeWidthIndex == (Integer.MAX_VALUE)) {
			relativeWidthIndex = getObjectKeys().indexOf(SPALTE_RELATIVE_WIDTH);
		}
		return relativeWidthIndex;
	}
	public BigDecimal getRelativeWidth() {
		int index = getRelativeWidthIndex();
		return (BigDecimal)getDataElement(index);
	}
	public void setRelativeWidth(BigDecimal relativeWidth) {
		 setDataElement(SPALTE_RELATIVE_WIDTH, relativeWidth, false);
	}

	private static int sourceDomainIndex = (Integer.MAX_VALUE);
	private int getSourceDomainIndex() {
		if (sourceDomainIndex == (Integer.MAX_VALUE)) {
			sourceDomainIndex = getObjectKeys().indexOf(SPALTE_SOURCE_DOMAIN);
		}
		return sourceDomainIndex;
	}
	/**
	 * Unlike the other getters, this one does no cast and returns the raw stored element as
	 * Object, even though the setter accepts only a String.
	 */
	public Object getSourceDomain() {
		int index = getSourceDomainIndex();
		return getDataElement(index);
	}
	public void setSourceDomain(String sourceDomain) {
		 setDataElement(SPALTE_SOURCE_DOMAIN, sourceDomain, false);
	}
	
	
}
