package de.belnevex.emps.base.ui.diagramm.histogram.actions;

import de.belnevex.emps.base.ui.diagramm.histogram.HistogramRaster;

import java.awt.event.ActionEvent;
import java.text.NumberFormat;
import java.util.Objects;

import javax.swing.AbstractAction;

/**
 * Sets the zoom of a histogram to a fixed factor. Shown in a combo box by its factor in percent; two actions are
 * equal if they zoom the same histogram to the same factor.
 */
public class FixedZoomAction extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private final HistogramRaster raster;
	private final double zoomFaktor;

	public FixedZoomAction(HistogramRaster raster, double zoomFaktor) {
		// The name is the factor in the default locale's percent format, for example 1.5 as 150%.
		super(NumberFormat.getPercentInstance().format(zoomFaktor));
		this.raster = raster;
		this.zoomFaktor = zoomFaktor;
	}

	public double getZoomFaktor() {
		return zoomFaktor;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Sets the zoom only when it differs from the raster's.
		if (raster.getZoomFaktor() != zoomFaktor) {
			raster.setZoomFaktor(zoomFaktor);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof FixedZoomAction)) {
			return false;
		}
		final FixedZoomAction other = (FixedZoomAction) obj;
		// Same raster instance, not equal rasters. Double.compare makes NaN equal to NaN and keeps
		// 0.0 apart from -0.0.
		return raster == other.raster && Double.compare(zoomFaktor, other.zoomFaktor) == 0;
	}

	@Override
	public int hashCode() {
		// Identity hash, to match the == comparison in equals.
		return Objects.hash(System.identityHashCode(raster), zoomFaktor);
	}

	@Override
	public String toString() {
		// The combo box shows the percent name.
		return String.valueOf(getValue(NAME));
	}
}
