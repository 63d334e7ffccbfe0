/*
 * Orders module tokens by the colour type the launcher reports for each, then by their translated
 * names.
 */
package de.belnevex.emps.base.util;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.Comparator;

public class ComparatorModulIcons implements Comparator<String> {

	protected final LauncherInterface launcherInterface;

	public ComparatorModulIcons(LauncherInterface launcherInterface) {
		this.launcherInterface = launcherInterface;
	}

	@Override
	public int compare(String modulToken1, String modulToken2) {

		// If either token is null, the pair compares as equal.
		if (modulToken1 != null && modulToken2 != null) {
			int ret = 0;
			int farbe1 = launcherInterface.getFarbtypDesModuls(modulToken1);
			int farbe2 = launcherInterface.getFarbtypDesModuls(modulToken2);
			// In ascending order, types outside 0 to 3 come first, then 3, 0, 1 and finally 2.
			// Example: farbe1 = 0 and farbe2 = 3 hits the farbe1 == 0 branch and returns 1, so the
			// type-0 token sorts after the type-3 one.
			if (farbe1 == farbe2) {
				ret = 0;
			} else if (farbe1 == 2) {
				ret = 1;
			} else if (farbe2 == 2) {
				ret = -1;
			} else if (farbe1 == 1) {
				ret = 1;
			} else if (farbe2 == 1) {
				ret = -1;
			} else if (farbe1 == 0) {
				ret = 1;
			} else if (farbe2 == 0) {
				ret = -1;
			} else if (farbe1 == 3) {
				ret = 1;
			} else if (farbe2 == 3) {
				ret = -1;
			}

			// Equal types, including two different types outside 0 to 3, fall back to a
			// case-sensitive comparison of the translated names.
			if (ret == 0) {
				ret = launcherInterface.translateModulKuerzel(modulToken1).compareTo(launcherInterface.translateModulKuerzel(modulToken2));
			}
			return ret;
		}
		else {
			return 0;
		}

	}

}
