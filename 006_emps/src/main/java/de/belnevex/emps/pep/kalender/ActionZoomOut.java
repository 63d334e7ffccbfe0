/*
 * Swing action that narrows a PanelKalender's raster width by 5 and never lets it reach zero or
 * below. It registers a width-change listener on the panel, so its enabled state follows width
 * changes made through the panel, whichever component made them.
 */
package de.belnevex.emps.pep.kalender;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class ActionZoomOut extends DefaultMabAction {
	private final PanelKalender panelKalender;

	public ActionZoomOut(Window owner, ModuleInterface mi, LauncherInterface li, PanelKalender panelKalender) {
		super(owner, mi, li);
		this.panelKalender = panelKalender;

		String name = translate("Verkleinern");
		putValue(NAME, name);
		putValue(SMALL_ICON, li.getGraphic().getIconsForAnything().getZoomOut());
		putValueShortDescription(name, translate("Grafische Skalierung: Verkleinern"), null);

		panelKalender.addRasterWidthChangeListener(new RasterWidthChangeListener() {
			@Override
			public void rasterWidthChanged(int newRasterWidth) {
				checkEnabled(newRasterWidth);
			}
		});

		// Sets the enabled state for the width present at construction time.
		checkEnabled(panelKalender.getRasterWidth());
	}

	private void checkEnabled(int newRasterWidth) {
		// Enabled only while one more step keeps the width positive: width 10 gives 5 and stays
		// enabled, while width 5 gives 0 and disables it.
		setEnabled(newRasterWidth - 5 > 0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		int newRasterWidth = this.panelKalender.getRasterWidth() - 5;
		if(newRasterWidth > 0)
			this.panelKalender.setRasterWidth(newRasterWidth);
	}

	public boolean hasEllipsis() {
		return false;
	}
}
