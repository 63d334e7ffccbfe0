/*
 * Unwraps both person entries to their module elements and passes them to one
 * ComperatorOberflaechenelementBereichABC built with the launcher. Person entries therefore sort
 * exactly as their elements do: by the launcher's colour type of the module, then by translated
 * module name.
 */
package de.belnevex.emps.launcher.toolbar;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.XPersonOberflaechenelement;

import java.util.Comparator;

/**
 * Orders a person's module entries like their module elements: by colour area, then alphabetically.
 */
public class ComperatorXPersonOberflaechenelementFarbbereichABC implements Comparator<XPersonOberflaechenelement> {

	private final ComperatorOberflaechenelementBereichABC comparator;

	public ComperatorXPersonOberflaechenelementFarbbereichABC(LauncherInterface launcher) {
		this.comparator = new ComperatorOberflaechenelementBereichABC(launcher);
	}

	@Override
	public int compare(XPersonOberflaechenelement o1, XPersonOberflaechenelement o2) {
		return comparator.compare(o1.getOberflaechenelement(), o2.getOberflaechenelement());
	}
}
