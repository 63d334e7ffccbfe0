package de.belnevex.emps.base.ui.paam.dynamicComponent.components;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.dynamicComponent.object.AbstractCategory;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Window;

/**
 * Editor for the description in the system language of a free-text attribute. Which language's text the attribute holds is the category's
 * business; the editing is that of {@link DynamicBeschreibungsPanel}.
 */
public class DynamicBeschreibungsPanelSystemLanguage extends DynamicBeschreibungsPanel {

	private static final long serialVersionUID = 1L;

	public DynamicBeschreibungsPanelSystemLanguage(Window parentWindow, LauncherInterface launcherInterface,
			AbstractCategory<? extends PersistentEMPSObject> category, String attribute, ModuleInterface moduleInterface) {
		// Behaviour is inherited unchanged, and only the type of the panel differs.
		super(parentWindow, launcherInterface, category, attribute, moduleInterface);
	}
}
