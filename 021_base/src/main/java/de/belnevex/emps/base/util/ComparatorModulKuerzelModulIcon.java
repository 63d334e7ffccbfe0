/*
 * Comparator that takes the module token of each object and leaves the ordering to a
 * ComparatorModulIcons built from the launcher.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.dms.ModulKuerzelInterface;

import java.util.Comparator;

/**
 * Orders objects that stand for a module like {@link ComparatorModulIcons} orders the module tokens.
 */
public class ComparatorModulKuerzelModulIcon implements Comparator<ModulKuerzelInterface> {

	private final ComparatorModulIcons comparatorModulIcons;

	public ComparatorModulKuerzelModulIcon(LauncherInterface launcherInterface) {
		this.comparatorModulIcons = new ComparatorModulIcons(launcherInterface);
	}

	@Override
	public int compare(ModulKuerzelInterface o1, ModulKuerzelInterface o2) {
		// A null object is compared as a null token, so where nulls sort is decided by
		// ComparatorModulIcons.
		return comparatorModulIcons.compare(o1 != null ? o1.getModulKuerzel() : null, o2 != null ? o2.getModulKuerzel() : null);
	}
}
