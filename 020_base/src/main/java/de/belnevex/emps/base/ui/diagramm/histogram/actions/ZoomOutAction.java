/*
 * Zooms the histogram raster out and keeps its own enabled state in step with the raster. It
 * registers for the raster's "zoom" property in the constructor and, on each change, asks the
 * raster whether zooming out is still possible.
 */
package de.belnevex.emps.base.ui.diagramm.histogram.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.ui.diagramm.histogram.HistogramRaster;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

public class ZoomOutAction extends AbstractAction implements PropertyChangeListener {
	private final HistogramRaster raster;
	
	public ZoomOutAction(HistogramRaster raster, Translator translator, MeisGraphic meisGraphic) {
		super(
			translator.translate("Herauszoomen"),
			meisGraphic.getIconsForAnything().getZoomOut()
		);
		
		this.raster = raster;
		
		// The raster keeps a reference to this action from here on; the action starts enabled
		// until the first zoom event arrives.
		raster.addPropertyChangeListener("zoom", this);
	}
	
	public void actionPerformed(ActionEvent e) {
		raster.zoomOut();
	}

	/**
	 * The event contents are ignored; the raster is queried again so the enabled state reflects
	 * its limit after the change.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		boolean enabled = raster.canZoomOut();
		
		setEnabled(enabled);
	}
}
