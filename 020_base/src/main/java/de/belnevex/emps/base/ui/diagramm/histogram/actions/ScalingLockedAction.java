/*
 * Toggles whether the histogram raster's scaling is locked; the action has an icon but an empty
 * label, and a translated tooltip.
 */
package de.belnevex.emps.base.ui.diagramm.histogram.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramRaster;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ScalingLockedAction extends AbstractAction {
	private final HistogramRaster histogrammRaster;

	public ScalingLockedAction(HistogramRaster histogrammRaster, MeisGraphic meisGraphic, final Translator translator) {
		super(
			"",
			meisGraphic.getIconsForAnything().getKeys()
		);
		
		putValue(SHORT_DESCRIPTION, translator.translate("<html>Dynamische Skalierung aufheben</html>"));
		this.histogrammRaster = histogrammRaster;
	}
	
	/**
	 * Flips the current lock each time, so one button both locks and unlocks; the tooltip text
	 * does not change with the state.
	 */
	public void actionPerformed(ActionEvent e) {
		histogrammRaster.setScalingLocked(!histogrammRaster.isScalingLocked());
	}
}
