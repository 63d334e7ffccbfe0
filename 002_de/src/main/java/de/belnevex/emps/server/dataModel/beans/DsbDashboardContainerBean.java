/*
 * Abstract persistent record for the dsb_dashboard_container table. Each column has a getter that
 * reads the element at a lazily found, statically cached position in getObjectKeys() and a setter
 * that writes by column name. The dsb_dashboard_page_id column stores a Long id that is resolved
 * with getObject on read. Deletion checking stops early on cancellation, runs an empty set of
 * dependent actions and then defers to the superclass check.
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

public abstract class DsbDashboardContainerBean extends PersistentAdmileoObject implements DsbDashboardContainerBeanConstants {

	/**
	 * With no actions added, the whole check is the cancellation test followed by the superclass
	 * call. A cancelled run returns before the superclass is consulted.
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
	 * The static cache starts at Integer.MAX_VALUE and from the first call holds the indexOf
	 * result, including -1 for a missing column. It belongs to this class alone and is separate
	 * from DsbContentFunctionBean's field of the same name.
	 */
	private static int dsbDashboardPageIdIndex = (Integer.MAX_VALUE);
	private int getDsbDashboardPageIdIndex() {
		if (dsbDashboardPageIdIndex == (Integer.MAX_VALUE)) {
			dsbDashboardPageIdIndex = getObjectKeys().indexOf(SPALTE_DSB_DASHBOARD_PAGE_ID);
		}
		return dsbDashboardPageIdIndex;
	}
	/**
	 * Subclasses build the deletion-check entry for this container's reference to a dashboard
	 * page.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDsbDashboardPageId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Returns null when the stored id is null. Otherwise the Long id, for example 7, is passed to
	 * getObject and that result is returned.
	 */
	protected PersistentEMPSObject getDsbDashboardPageId() {
		int index = getDsbDashboardPageIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}
	/**
	 * Stores only the object's id, or null to clear the reference. Like the other reference
	 * setters here it passes true as the third argument, whereas plain value setters pass false.
	 */
	protected void setDsbDashboardPageId(PersistentEMPSObject newObj) {
		if (newObj == null){
			setDataElement(SPALTE_DSB_DASHBOARD_PAGE_ID, null, true);
		}
		else{
			setDataElement(SPALTE_DSB_DASHBOARD_PAGE_ID, newObj.getId(), true);
		}
	}

	private static int elementtypIndex = (Integer.MAX_VALUE);
	private int getElementtypIndex() {
		if (elementtypIndex == (Integer.MAX_VALUE)) {
			elementtypIndex = getObjectKeys().indexOf(SPALTE_ELEMENTTYP);
		}
		return elementtypIndex;
	}
	public String getElementtyp() {
		int index = getElementtypIndex();
		return (String)getDataElement(index);
	}
	public void setElementtyp(String elementtyp) {
		 setDataElement(SPALTE_ELEMENTTYP, elementtyp, false);
	}

	private static int iconurlIndex = (Integer.MAX_VALUE);
	private int getIconurlIndex() {
		if (iconurlIndex == (Integer.MAX_VALUE)) {
			iconurlIndex = getObjectKeys().indexOf(SPALTE_ICONURL);
		}
		return iconurlIndex;
	}
	public String getIconurl() {
		int index = getIconurlIndex();
		return (String)getDataElement(index);
	}
	public void setIconurl(String iconurl) {
		 setDataElement(SPALTE_ICONURL, iconurl, false);
	}

	private static int relativeoffsetleftIndex = (Integer.MAX_VALUE);
	private int getRelativeoffsetleftIndex() {
		if (relativeoffsetleftIndex == (Integer.MAX_VALUE)) {
			relativeoffsetleftIndex = getObjectKeys().indexOf(SPALTE_RELATIVEOFFSETLEFT);
		}
		return relativeoffsetleftIndex;
	}
	/**
	 * Offsets are held as BigDecimal. Only left and top offsets exist for this table; its keys
	 * include no width or height column.
	 */
	public BigDecimal getRelativeoffsetleft() {
		int index = getRelativeoffsetleftIndex();
		return (BigDecimal)getDataElement(index);
	}
	public void setRelativeoffsetleft(BigDecimal relativeoffsetleft) {
		 setDataElement(SPALTE_RELATIVEOFFSETLEFT, relativeoffsetleft, false);
	}

	private static int relativeoffsettopIndex = (Integer.MAX_VALUE);
	private int getRelativeoffsettopIndex() {
		if (relativeoffsettopIndex == (Integer.MAX_VALUE)) {
			relativeoffsettopIndex = getObjectKeys().indexOf(SPALTE_RELATIVEOFFSETTOP);
		}
		return relativeoffsettopIndex;
	}
	public BigDecimal getRelativeoffsettop() {
		int index = getRelativeoffsettopIndex();
		return (BigDecimal)getDataElement(index);
	}
	public void setRelativeoffsettop(BigDecimal relativeoffsettop) {
		 setDataElement(SPALTE_RELATIVEOFFSETTOP, relativeoffsettop, false);
	}

	private static int titleIndex = (Integer.MAX_VALUE);
	private int getTitleIndex() {
		if (titleIndex == (Integer.MAX_VALUE)) {
			titleIndex = getObjectKeys().indexOf(SPALTE_TITLE);
		}
		return titleIndex;
	}
	public String getTitle() {
		int index = getTitleIndex();
		return (String)getDataElement(index);
	}
	public void setTitle(String title) {
		 setDataElement(SPALTE_TITLE, title, false);
	}

	private static int zieltokenIndex = (Integer.MAX_VALUE);
	private int getZieltokenIndex() {
		if (zieltokenIndex == (Integer.MAX_VALUE)) {
			zieltokenIndex = getObjectKeys().indexOf(SPALTE_ZIELTOKEN);
		}
		return zieltokenIndex;
	}
	/**
	 * Like the other string getters, this returns null unchanged when the column holds no value,
	 * since casting null to String is allowed.
	 */
	public String getZieltoken() {
		int index = getZieltokenIndex();
		return (String)getDataElement(index);
	}
	public void setZieltoken(String zieltoken) {
		 setDataElement(SPALTE_ZIELTOKEN, zieltoken, false);
	}
	
	
}
