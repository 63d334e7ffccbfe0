/*
 * Builds a bar of zoom controls for a histogram raster: zoom-in and zoom-out buttons that show
 * only their icons, a combo box of fixed factors from 16 down to 0.25, and a toggle for locking
 * the scale. The combo box and the raster stay in step both ways: choosing an item runs its
 * FixedZoomAction, and a "zoom" property change on the raster selects the item for the raster's
 * new factor.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.FixedZoomAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.ScalingLockedAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.ZoomInAction;
import de.belnevex.emps.base.ui.diagramm.histogram.actions.ZoomOutAction;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Tool bar for the zoom of a histogram: zoom in, zoom out, a fixed factor from 1600 % to 25 %, and locking the
 * scale.
 */
public class ToolBarZoom extends JMABMenuBar {

	private static final long serialVersionUID = 1L;

	private static final double[] FAKTOREN = { 16, 8, 4, 2, 1, 0.5d, 0.25d };

	public ToolBarZoom(LauncherInterface launcher, HistogramRaster raster) {
		super(launcher);

		final JMABButton zoomIn = new JMABButton(launcher, new ZoomInAction(raster, launcher.getTranslator(), launcher.getGraphic()));
		zoomIn.setText(null);
		zoomIn.setPreferredSize(new Dimension(23, 23));
		add(zoomIn);

		final JMABButton zoomOut = new JMABButton(launcher, new ZoomOutAction(raster, launcher.getTranslator(), launcher.getGraphic()));
		zoomOut.setText(null);
		zoomOut.setPreferredSize(new Dimension(23, 23));
		add(zoomOut);

		final JComboBox<FixedZoomAction> faktoren = new JComboBox<>();
		for (final double faktor : FAKTOREN) {
			faktoren.addItem(new FixedZoomAction(raster, faktor));
		}
		// JComboBox finds the item to select with equals, so a new action matches an entry only if
		// FixedZoomAction compares by factor. Since the box is not editable, a factor that is not
		// in the list leaves the current selection unchanged.
		faktoren.setSelectedItem(new FixedZoomAction(raster, raster.getZoomFaktor()));
		faktoren.addActionListener(e -> {
			final FixedZoomAction action = (FixedZoomAction) faktoren.getSelectedItem();
			// The selection can be null, so it is checked before the action runs.
			if (action != null) {
				action.actionPerformed(e);
			}
		});
		raster.addPropertyChangeListener("zoom", evt -> faktoren.setSelectedItem(new FixedZoomAction(raster, raster.getZoomFaktor())));
		add(faktoren);

		add(new JMABToggleButton(launcher, new ScalingLockedAction(raster, launcher.getGraphic(), launcher.getTranslator())));
	}
}
