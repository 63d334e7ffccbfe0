/*
 * Groups categories of one module area under the key from getBereich(), which the launcher
 * translates into the display name, token and icon. Subclasses supply the key, a sort order and a
 * default category icon. Categories are registered through put, keyed by their object class, and
 * are read back either by class or as a list sorted by name. getAllowedCategories starts from that
 * sorted list and keeps only visible categories, so callers see them in alphabetical order of
 * their localized names.
 */
package de.belnevex.emps.mle.data.bereich;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

public abstract class AbstractBereich extends VirtualEMPSObject {

	private final DataServer dataServer;
	private LauncherInterface launcherInterface;

	/**
	 * One category per object class; calling put with a class already present replaces the earlier
	 * category.
	 */
	private final Map<Class<? extends PersistentEMPSObject>, AbstractCategory<? extends PersistentEMPSObject>> categoryMap;

	public AbstractBereich(DataServer dataServer, LauncherInterface launcherInterface) {
		this.dataServer = dataServer;
		this.launcherInterface = launcherInterface;
		categoryMap = new HashMap<Class<? extends PersistentEMPSObject>, AbstractCategory<? extends PersistentEMPSObject>>();
	}

	@Override
	public String toString() {
		return getName();
	}

	protected DataServer getDataServer() {
		return dataServer;
	}
	protected LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	/**
	 * getName, getToken and getIcon read the launcher on each call, so replacing it changes their
	 * later results.
	 */
	public void setLauncherInterface(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}

	@Override
	public String getName() {
		return getLauncherInterface().translateModul(getBereich());
	}
	public String getToken() {
		return getLauncherInterface().translateModulKuerzel(getBereich());
	}

	public abstract String getBereich();
	public abstract Integer getOrder();
	public abstract Icon getDefaultCategoryIcon();

	/**
	 * Sorts with the default-locale Collator, so names compare by language rules rather than raw
	 * character codes; null entries sort first. Sorting works on a fresh list, so the map is never
	 * reordered.
	 */
	private Collection<AbstractCategory<? extends PersistentEMPSObject>> getAllCategories() {
		if (categoryMap.values() == null || categoryMap.values().isEmpty()) {
			return Collections.emptyList();
		}

		ArrayList<AbstractCategory<?>> list = new ArrayList<AbstractCategory<?>>(categoryMap.values());
		Collections.sort(list, new Comparator<AbstractCategory<? extends PersistentEMPSObject>>() {
			@Override
			public int compare(AbstractCategory<? extends PersistentEMPSObject> o1, AbstractCategory<? extends PersistentEMPSObject> o2) {
				if (o1 == null && o2 == null) {
					return 0;
				}
				if (o1 == null) {
					return -1;
				}
				if (o2 == null) {
					return 1;
				}
				return Collator.getInstance().compare(o1.getName(), o2.getName());            }
		});
		// The double cast only widens the wildcard element type; the elements are exactly the
		// map's values.
		return (Collection<AbstractCategory<? extends PersistentEMPSObject>>) (Collection<?>) list;
	}
	public Collection<AbstractCategory<? extends PersistentEMPSObject>> getAllowedCategories() {
		Collection<AbstractCategory<? extends PersistentEMPSObject>> allCategories = getAllCategories();

		Collection<AbstractCategory<? extends PersistentEMPSObject>> allowedCategories = new ArrayList<AbstractCategory<? extends PersistentEMPSObject>>();
		for (AbstractCategory<?> category : allCategories) {
			// Keeps the sorted order and drops invisible categories; an empty map yields an empty
			// list.
			if (category.isCategoryVisible()) {
				allowedCategories.add(category);
			}
		}
		return allowedCategories;
	}


	public void put(Class<? extends PersistentEMPSObject> type, AbstractCategory<? extends PersistentEMPSObject> category) {
		this.categoryMap.put(type, category);
	}

	public AbstractCategory<? extends PersistentEMPSObject> getCategory(Class<?> type) {
		return categoryMap.get(type);
	}

	public Collection<Class<? extends PersistentEMPSObject>> getAllCategoryTypes() {
		if (categoryMap.keySet() == null || categoryMap.keySet().isEmpty()) {
			return Collections.emptyList();
		}
		// Copies the keys in HashMap iteration order, so callers can change the result without
		// touching the map.
		return new ArrayList<Class<? extends PersistentEMPSObject>>(categoryMap.keySet());

	}

	public Icon getIcon() {
		return getLauncherInterface().getIconsForModul(getBereich()).scaleIcon16x16();
	}

	public void clear() {
		this.categoryMap.clear();
	}
}
