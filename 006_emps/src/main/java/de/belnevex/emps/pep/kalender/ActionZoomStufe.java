/*
 * Swing action bound to one fixed Zoomstufe. Its label is the step's short text and its
 * description the full designation, and performing it hands that step to the PanelKalender.
 */
package de.belnevex.emps.pep.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class ActionZoomStufe extends DefaultMabAction {

	private final PanelKalender panelKalender;
	private final Zoomstufe zoomstufe;

	public ActionZoomStufe(Window owner, ModuleInterface mi, LauncherInterface li, PanelKalender panelKalender, Zoomstufe zoomstufe) {
		super(owner, mi, li);
		this.panelKalender = panelKalender;
		this.zoomstufe = zoomstufe;

		String name = zoomstufe.getBezeichung().toString();
		putValue(NAME, zoomstufe.getKurztext());
		putValueShortDescription(name, null, null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The same Zoomstufe instance is passed on every invocation; the action keeps no state of
		// its own.
		this.panelKalender.setZoomstufe(zoomstufe);
	}

	public boolean hasEllipsis() {
		return false;
	}

}
