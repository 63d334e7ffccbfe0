/*
 * Puts the template panel into a tabbed pane as its only tab and forwards the current element to
 * it.
 */
package de.belnevex.emps.mpm.gui.vorlagen;

import de.belnevex.base.util.rrm.components.JMABTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

public class MpmVorlagenTabbedPane extends JMABTabbedPane {
	private final MpmVorlagenPanel vorlagenPanel;

	public MpmVorlagenTabbedPane(LauncherInterface launcher, final ModuleInterface modInterface) {
		super(launcher);
		vorlagenPanel = new MpmVorlagenPanel(launcher, modInterface);

		add(vorlagenPanel);
		// Index 0 is the panel just added, the only tab, so this names it with the translated
		// word.
		setTitleAt(0, launcher.getTranslator().translate("Vorlage"));
	}

	/**
	 * Passes the element through unchanged; null clears the panel.
	 */
	public void setCurrentElem(ProjektElement elem) {
		vorlagenPanel.setProjektElement(elem);
	}

}
