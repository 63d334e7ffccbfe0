// Replacement for the maker's Swing library class de.belnevex.base.ui.bubbleChart.AscBubbleChartRenderSettings (not available): how an AscBubbleChart is drawn (largest bubble, fixed axis limits).
package de.belnevex.base.ui.bubbleChart;

public class AscBubbleChartRenderSettings {

	private double bubbleDiameterMax = 60;
	private Double overwriteXMin;
	private Double overwriteXMax;
	private Double overwriteYMin;
	private Double overwriteYMax;
	private Runnable changeListener;

	void setChangeListener(Runnable changeListener) {
		this.changeListener = changeListener;
	}

	private void changed() {
		if (changeListener != null) {
			changeListener.run();
		}
	}

	/** The diameter in pixels of the largest bubble. */
	public double getBubbleDiameterMax() {
		return bubbleDiameterMax;
	}

	public void setBubbleDiameterMax(double bubbleDiameterMax) {
		this.bubbleDiameterMax = bubbleDiameterMax;
		changed();
	}

	/** A fixed lower end of the x axis instead of the smallest value; null for none. */
	public Double getOverwriteXMin() {
		return overwriteXMin;
	}

	public void setOverwriteXMin(Double overwriteXMin) {
		this.overwriteXMin = overwriteXMin;
		changed();
	}

	public Double getOverwriteXMax() {
		return overwriteXMax;
	}

	public void setOverwriteXMax(Double overwriteXMax) {
		this.overwriteXMax = overwriteXMax;
		changed();
	}

	public Double getOverwriteYMin() {
		return overwriteYMin;
	}

	public Double getOverwriteYMax() {
		return overwriteYMax;
	}
}
