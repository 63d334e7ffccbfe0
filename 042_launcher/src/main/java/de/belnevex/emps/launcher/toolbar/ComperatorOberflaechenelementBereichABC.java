package de.belnevex.emps.launcher.toolbar;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.Comparator;

/**
 * Orders module elements by the colour area of their module, and within an area alphabetically by
 * the translated module name.
 */
public class ComperatorOberflaechenelementBereichABC implements Comparator<Oberflaechenelement> {

	private final LauncherInterface launcher;

	public ComperatorOberflaechenelementBereichABC(LauncherInterface launcher) {
		this.launcher = launcher;
	}

	@Override
	public int compare(Oberflaechenelement o1, Oberflaechenelement o2) {
		String modul1 = o1.getConvertModuleNameFromMABToRealModuleName();
		String modul2 = o2.getConvertModuleNameFromMABToRealModuleName();
		// Colour areas are compared first; Integer.compare avoids the overflow a subtraction of
		// the two values could give.
		int bereich = Integer.compare(launcher.getFarbtypDesModuls(modul1), launcher.getFarbtypDesModuls(modul2));
		if (bereich != 0) {
			return bereich;
		}
		// Within one area the translated names decide, with case ignored, so the order follows the
		// user's language.
		return launcher.translateModul(modul1).compareToIgnoreCase(launcher.translateModul(modul2));
	}
}
