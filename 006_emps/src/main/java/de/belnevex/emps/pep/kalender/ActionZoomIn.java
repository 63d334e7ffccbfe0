/*
 * Swing action that widens the calendar raster of a PanelKalender by 5 each time it is performed,
 * shown with a translated name, a zoom-in icon and a description.
 */
package de.belnevex.emps.pep.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class ActionZoomIn extends DefaultMabAction {

	private final PanelKalender panelKalender;

	public ActionZoomIn(Window owner, ModuleInterface mi, LauncherInterface li, PanelKalender panelKalender) {
		super(owner, mi, li);
		this.panelKalender = panelKalender;

		String name = translate("Vergrößern");
		putValue(NAME, name);
		putValue(SMALL_ICON, li.getGraphic().getIconsForAnything().getZoomIn());
		putValueShortDescription(name, translate("Grafische Skalierung: Vergrößern"), null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// There is no upper bound here; for example, width 20 becomes 25.
		this.panelKalender.setRasterWidth(this.panelKalender.getRasterWidth() + 5);
	}

	public boolean hasEllipsis() {
		return false;
	}

}
