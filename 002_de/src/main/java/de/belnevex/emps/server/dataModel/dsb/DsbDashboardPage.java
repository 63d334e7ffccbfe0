/*
 * Represents one page of a dashboard: the page points to a parent DsbDashboard and acts as the
 * factory and lookup point for the elements placed on it, namely containers, navigation items,
 * actions and content functions. Each create method checks its arguments with Guava Preconditions
 * and packs them into a name-to-value map that also holds this page as the owning reference. It
 * passes the map to createObject and resolves the result through getObject. The getDependent
 * methods read back, as lazy lists, the elements of one type that depend on this page.
 */
package de.belnevex.emps.server.dataModel.dsb;

import com.google.common.base.Preconditions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.DsbDashboardPageBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class DsbDashboardPage extends DsbDashboardPageBean
{
	/**
	 * Returns an OK entry without condition and ignores the parent entry, so the reference to the
	 * dashboard never blocks deletion here.
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnDsbDashboardId(
			DeletionCheckResultEntry parent)
	{
		return new DeletionCheckResultEntryOK(this);
	}

	/**
	 * On creation, the data server and the owning dashboard are notified.
	 */
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		return Arrays.asList(this.getDataServer(), this.getDsbDashboardId());
	}

	@Override
	public TranslatableString getKlassenname()
	{
		return new TranslatableString("Dashboard-Page");
	}

	/**
	 * Stores the dashboard through the inherited id setter, and getDsbDashboard reads it back.
	 */
	public void setDashboard(DsbDashboard dsbDashboard)
	{
		this.setDsbDashboardId(dsbDashboard);
	}

	public DsbDashboard getDsbDashboard()
	{
		// The cast throws ClassCastException if the stored reference is not a DsbDashboard.
		return (DsbDashboard)super.getDsbDashboardId();
	}

	/**
	 * Creates a container on this page. A null argument throws NullPointerException, and an empty
	 * string among the four string arguments throws IllegalArgumentException. Null checks run
	 * first, so isEmpty is never called on null. The offsets are not range-checked.
	 */
	public DsbDashboardContainer createDsbDashboardContainer(Double relativeOffsetLeft, Double relativeOffsetTop, String elementTyp, String zielToken, String title, String iconUrl)
	{
		Preconditions.checkNotNull(relativeOffsetLeft, "RelativeOffsetLeft war null");
		Preconditions.checkNotNull(relativeOffsetTop, "RelativeOffsetTop war null");
		Preconditions.checkNotNull(zielToken, "Ziel Token war null");
		Preconditions.checkNotNull(elementTyp, "Element Typ war null");
		Preconditions.checkNotNull(iconUrl, "Icon Url war null");
		Preconditions.checkNotNull(title, "Title war null");

		Preconditions.checkArgument(!zielToken.isEmpty(), "Ziel Token war leer");
		Preconditions.checkArgument(!elementTyp.isEmpty(), "Element Typ war leer");
		Preconditions.checkArgument(!title.isEmpty(), "Title war leer");
		Preconditions.checkArgument(!iconUrl.isEmpty(), "Icon Url war leer");

		// Keys name the container's attributes, and the page itself goes under
		// dsb_dashboard_page_id as the owning reference.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("dsb_dashboard_page_id", this);
		map.put("relativeoffsetleft", relativeOffsetLeft);
		map.put("relativeoffsettop", relativeOffsetTop);
		map.put("elementtyp", elementTyp);
		map.put("zieltoken", zielToken);
		map.put("title", title);
		map.put("iconurl", iconUrl);

		// The result of createObject is resolved through getObject and cast to the requested
		// element type.
		return (DsbDashboardContainer) getObject(createObject(DsbDashboardContainer.class, map));
	}

    /**
     * Works like createDsbDashboardContainer but adds width and height and has no element type.
     * All seven arguments must be non-null, but only the three strings must also be non-empty.
     */
    public DsbNavigationItem createDsbNavigationItem(Double relativeOffsetLeft, Double relativeOffsetTop, Double relativeWidth, Double relativeHeight, String zielToken, String title, String iconUrl)
    {
        Preconditions.checkNotNull(relativeOffsetLeft, "RelativeOffsetLeft war null");
        Preconditions.checkNotNull(relativeOffsetTop, "RelativeOffsetTop war null");
        Preconditions.checkNotNull(relativeWidth, "RelativeWidth war null");
        Preconditions.checkNotNull(relativeHeight, "RelativeHeight war null");
        Preconditions.checkNotNull(zielToken, "Ziel Token war null");
        Preconditions.checkNotNull(iconUrl, "Icon Url war null");
        Preconditions.checkNotNull(title, "Title war null");

        Preconditions.checkArgument(!zielToken.isEmpty(), "Ziel Token war leer");
        Preconditions.checkArgument(!title.isEmpty(), "Title war leer");
        Preconditions.checkArgument(!iconUrl.isEmpty(), "Icon Url war leer");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("dsb_dashboard_page_id", this);
        map.put("relative_offset_left", relativeOffsetLeft);
        map.put("relative_offset_top", relativeOffsetTop);
        map.put("relative_width", relativeWidth);
        map.put("relative_height", relativeHeight);
        map.put("ziel_token", zielToken);
        map.put("titel", title);
        map.put("icon_url", iconUrl);

        return (DsbNavigationItem) getObject(createObject(DsbNavigationItem.class, map));
    }

    /**
     * Creates an action on this page. contentObjectName and contentClassKey are not checked and
     * may be null. contentObjectId must be non-null but may be empty. title, iconUrl, actionKey
     * and sourceDomain must be non-null and non-empty.
     */
    public DsbAction createDsbAction(Double relativeOffsetLeft, Double relativeOffsetTop, Double relativeWidth, Double relativeHeight, String actionKey, String contentObjectName, String contentObjectId, String title, String iconUrl, String contentClassKey, String sourceDomain)
    {
        Preconditions.checkNotNull(relativeOffsetLeft, "RelativeOffsetLeft war null");
        Preconditions.checkNotNull(relativeOffsetTop, "RelativeOffsetTop war null");
        Preconditions.checkNotNull(relativeWidth, "RelativeWidth war null");
        Preconditions.checkNotNull(relativeHeight, "RelativeHeight war null");
        Preconditions.checkNotNull(actionKey, "ActionKey war null");
        Preconditions.checkNotNull(contentObjectId, "ContentObject war null");
        Preconditions.checkNotNull(iconUrl, "Icon Url war null");
        Preconditions.checkNotNull(title, "Title war null");
        Preconditions.checkNotNull(sourceDomain, "SourceDomain war null");

        Preconditions.checkArgument(!title.isEmpty(), "Title war leer");
        Preconditions.checkArgument(!iconUrl.isEmpty(), "Icon Url war leer");
        Preconditions.checkArgument(!actionKey.isEmpty(), "ActionKey war leer");
        Preconditions.checkArgument(!sourceDomain.isEmpty(), "SourceDomain war leer");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("dsb_dashboard_page_id", this);
        map.put("relative_offset_left", relativeOffsetLeft);
        map.put("relative_offset_top", relativeOffsetTop);
        map.put("relative_width", relativeWidth);
        map.put("relative_height", relativeHeight);
        map.put("titel", title);
        map.put("icon_url", iconUrl);
        map.put("action_key", actionKey);
        map.put("content_object_id", contentObjectId);
        map.put("content_object_name", contentObjectName);
        map.put("content_class_key", contentClassKey);
        map.put("source_domain", sourceDomain);
        
        return (DsbAction) getObject(createObject(DsbAction.class, map));
    }

    /**
     * Creates a content function on this page. All ten object arguments must be non-null, but none
     * is checked for emptiness, so empty strings are accepted.
     */
    public DsbContentFunction createDsbContentFunction(	Double relativeOffsetLeft,
														Double relativeOffsetTop,
														Double relativeWidth,
														Double relativeHeight,
														String sourceDomain,
														String contentFunctionKey,
														String contentFunctionTitle,
														String contentObjectName,
														String contentObjectId,
														String contentClassKey,
														boolean recentlyAdded)
    {
        Preconditions.checkNotNull(relativeOffsetLeft, "RelativeOffsetLeft war null");
        Preconditions.checkNotNull(relativeOffsetTop, "RelativeOffsetTop war null");
        Preconditions.checkNotNull(relativeWidth, "RelativeWidth war null");
        Preconditions.checkNotNull(relativeHeight, "RelativeHeight war null");
        Preconditions.checkNotNull(sourceDomain, "SourceDomain war null");
        Preconditions.checkNotNull(contentFunctionKey, "ContentFunctionKey war null");
        Preconditions.checkNotNull(contentFunctionTitle, "ContentFunctionTitle war null");
        Preconditions.checkNotNull(contentObjectName, "ContentObjectName war null");
        Preconditions.checkNotNull(contentObjectId, "ContentObjectId war null");
        Preconditions.checkNotNull(contentClassKey, "ContentClassKey war null");

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("dsb_dashboard_page_id", this);
        map.put("relative_offset_left", relativeOffsetLeft);
        map.put("relative_offset_top", relativeOffsetTop);
        map.put("relative_width", relativeWidth);
        map.put("relative_height", relativeHeight);
        map.put("source_domain", sourceDomain);
        map.put("content_function_key", contentFunctionKey);
        map.put("content_function_titel", contentFunctionTitle);
        map.put("content_object_name", contentObjectName);
        map.put("content_object_id", contentObjectId);
        map.put("content_class_key", contentClassKey);
        // recentlyAdded is a primitive, so it is boxed to a Boolean when it goes into the map.
        map.put("recently_added", recentlyAdded);

        return (DsbContentFunction) getObject(createObject(DsbContentFunction.class, map));
    }

	/**
	 * Each getDependent method collects the dependants of one element type for this page and wraps
	 * them in a lazy list typed to that element class.
	 */
	public List<DsbDashboardContainer> getDependentDsbDashboardContainer()
	{
		return getLazyList(DsbDashboardContainer.class, getDependants(DsbDashboardContainer.class));
	}
	
	public List<DsbNavigationItem> getDependentDsbNavigationItems()
	{
	    return getLazyList(DsbNavigationItem.class, getDependants(DsbNavigationItem.class));
	}
	
	public List<DsbAction> getDependentDsbActions()
	{
	    return getLazyList(DsbAction.class, getDependants(DsbAction.class));
	}
	
	public List<DsbContentFunction> getDependentDsbContentFunctions()
	{
		return getLazyList(DsbContentFunction.class, getDependants(DsbContentFunction.class));
	}
	
	/**
	 * No logging targets are reported for a page.
	 */
	@Override
    public List<? extends PersistentEMPSObject> getLoggingTargets()
    {
        return Arrays.asList();
    }
}
