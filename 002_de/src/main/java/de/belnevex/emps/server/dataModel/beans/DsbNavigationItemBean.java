/*
 * Maps a row of the dsb_navigation_item table onto a persistent object, with typed accessors for
 * its page reference, icon, title, target token and four BigDecimal relative_* values. Its
 * deletion check queues no tasks of its own, so it only honours cancellation and then defers to
 * the inherited check. Each column accessor finds the column's position in the object's key list
 * on first use and caches it in a static field shared by all instances. Getters read by that
 * position through getDataElement, and setters write by column name through setDataElement.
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

public abstract class DsbNavigationItemBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements de.belnevex.emps.server.dataModel.beans.DsbNavigationItemBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool
		, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns without running the inherited check.
		if ( getAsync().isCancelled() ) {
			return;
		}
		// No tasks are added, so invokeAll on the empty list returns at once and only the
		// inherited check does any work.
		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE means not yet looked up; the first call stores the result of indexOf, even
	 * -1, for every instance of the class.
	 */
	private static int dsbDashboardPageIdIndex = Integer.MAX_VALUE;
	private int getDsbDashboardPageIdIndex() {
		if ( dsbDashboardPageIdIndex == Integer.MAX_VALUE ) {
			dsbDashboardPageIdIndex = getObjectKeys().indexOf("dsb_dashboard_page_id");
		}
		return dsbDashboardPageIdIndex;
	}

	/**
	 * DsbDashboardPageBean.checkDeletion calls this for each navigation item whose
	 * dsb_dashboard_page_id points at the page being checked. It recurses into the returned entry
	 * when the page's entry accepts it as a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnDsbDashboardPageId(DeletionCheckResultEntry currentObjectEntry);
		
	/**
	 * Resolves the stored Long id to its object with getObject, or returns null when the column is
	 * empty.
	 */
	protected PersistentEMPSObject getDsbDashboardPageId() {
		final int index = getDsbDashboardPageIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject( id ) : null;
	}
	
	/**
	 * Writes the referenced object's id rather than the object, passing true as the third argument
	 * where the plain value setters pass false.
	 */
	protected void setDsbDashboardPageId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("dsb_dashboard_page_id", null, true);
		} else {
			setDataElement("dsb_dashboard_page_id", newObj.getId(), true);
		}
	}
	private static int iconUrlIndex = Integer.MAX_VALUE;
	private int getIconUrlIndex() {
		if ( iconUrlIndex == Integer.MAX_VALUE ) {
			iconUrlIndex = getObjectKeys().indexOf("icon_url");
		}
		return iconUrlIndex;
	}
	
	public String getIconUrl() {
		final int index = getIconUrlIndex();
		return (String) getDataElement(index);
	}

	public void setIconUrl(final String iconUrl) {
		setDataElement("icon_url", iconUrl, false);
	}
	private static int relativeHeightIndex = Integer.MAX_VALUE;
	private int getRelativeHeightIndex() {
		if ( relativeHeightIndex == Integer.MAX_VALUE ) {
			relativeHeightIndex = getObjectKeys().indexOf("relative_height");
		}
		return relativeHeightIndex;
	}
	
	/**
	 * Returns the stored BigDecimal as is; the other relative_* getters below work the same way.
	 */
	public BigDecimal getRelativeHeight() {
		final int index = getRelativeHeightIndex();
		return (BigDecimal) getDataElement(index);
	}

	public void setRelativeHeight(final BigDecimal relativeHeight) {
		setDataElement("relative_height", relativeHeight, false);
	}
	private static int relativeOffsetLeftIndex = Integer.MAX_VALUE;
	private int getRelativeOffsetLeftIndex() {
		if ( relativeOffsetLeftIndex == Integer.MAX_VALUE ) {
			relativeOffsetLeftIndex = getObjectKeys().indexOf("relative_offset_left");
		}
		return relativeOffsetLeftIndex;
	}
	
	public BigDecimal getRelativeOffsetLeft() {
		final int index = getRelativeOffsetLeftIndex();
		return (BigDecimal) getDataElement(index);
	}

	public void setRelativeOffsetLeft(final BigDecimal relativeOffsetLeft) {
		setDataElement("relative_offset_left", relativeOffsetLeft, false);
	}
	private static int relativeOffsetTopIndex = Integer.MAX_VALUE;
	private int getRelativeOffsetTopIndex() {
		if ( relativeOffsetTopIndex == Integer.MAX_VALUE ) {
			relativeOffsetTopIndex = getObjectKeys().indexOf("relative_offset_top");
		}
		return relativeOffsetTopIndex;
	}
	
	public BigDecimal getRelativeOffsetTop() {
		final int index = getRelativeOffsetTopIndex();
		return (BigDecimal) getDataElement(index);
	}

	public void setRelativeOffsetTop(final BigDecimal relativeOffsetTop) {
		setDataElement("relative_offset_top", relativeOffsetTop, false);
	}
	private static int relativeWidthIndex = Integer.MAX_VALUE;
	private int getRelativeWidthIndex() {
		if ( relativeWidthIndex == Integer.MAX_VALUE ) {
			relativeWidthIndex = getObjectKeys().indexOf("relative_width");
		}
		return relativeWidthIndex;
	}
	
	public BigDecimal getRelativeWidth() {
		final int index = getRelativeWidthIndex();
		return (BigDecimal) getDataElement(index);
	}

	public void setRelativeWidth(final BigDecimal relativeWidth) {
		setDataElement("relative_width", relativeWidth, false);
	}
	private static int titelIndex = Integer.MAX_VALUE;
	private int getTitelIndex() {
		if ( titelIndex == Integer.MAX_VALUE ) {
			titelIndex = getObjectKeys().indexOf("titel");
		}
		return titelIndex;
	}
	
	public String getTitel() {
		final int index = getTitelIndex();
		return (String) getDataElement(index);
	}

	public void setTitel(final String titel) {
		setDataElement("titel", titel, false);
	}
	private static int zielTokenIndex = Integer.MAX_VALUE;
	private int getZielTokenIndex() {
		if ( zielTokenIndex == Integer.MAX_VALUE ) {
			zielTokenIndex = getObjectKeys().indexOf("ziel_token");
		}
		return zielTokenIndex;
	}
	
	public String getZielToken() {
		final int index = getZielTokenIndex();
		return (String) getDataElement(index);
	}

	public void setZielToken(final String zielToken) {
		setDataElement("ziel_token", zielToken, false);
	}
}
