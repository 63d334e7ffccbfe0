// Replacement for the maker's Swing library class de.belnevex.base.ui.bubbleChart.AscBubbleChartModel (not available): the bubbles of a bubble chart (position, size, colour, name) and the limits of its axes.
package de.belnevex.base.ui.bubbleChart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AscBubbleChartModel<T> {

	public enum DIMENSIONS {
		X, Y
	}

	public enum MODELCHANGEMODE {
		BUBBLE_ADDED, BUBBLE_REMOVED, BUBBLE_DATA_CHANGED, ALL_CHANGED
	}

	/** Told of every change of the model. */
	public interface ModelChangeListener {
		void modelChanged(MODELCHANGEMODE mode, Object object);
	}

	private final List<T> bubbles = new ArrayList<T>();
	private final Map<DIMENSIONS, String> dimensionNames = new EnumMap<DIMENSIONS, String>(DIMENSIONS.class);
	private final List<ModelChangeListener> listeners = new CopyOnWriteArrayList<ModelChangeListener>();
	private double xMin;
	private double xMax = 1;
	private double yMin;
	private double yMax = 1;
	private double diameterMax = 1;

	public abstract String getBubbleName(T bubble);

	public abstract double getBubbleXData(T bubble);

	public abstract double getBubbleYData(T bubble);

	public abstract double getBubbleDiameter(T bubble);

	public abstract Color getBubbleColor(T bubble);

	public abstract String getBubbleTooltipText(T bubble);

	public void setDimensionName(DIMENSIONS dimension, String name) {
		dimensionNames.put(dimension, name);
		fireModelChangeEvent(MODELCHANGEMODE.ALL_CHANGED, null);
	}

	public String getDimensionName(DIMENSIONS dimension) {
		return dimensionNames.get(dimension);
	}

	/** Adds the bubble; false when it is already there. */
	public boolean addBubble(T bubble) {
		if (bubble == null || bubbles.contains(bubble)) {
			return false;
		}
		bubbles.add(bubble);
		updateDimensionLimits();
		fireModelChangeEvent(MODELCHANGEMODE.BUBBLE_ADDED, bubble);
		return true;
	}

	public void addBubbles(java.util.Collection<? extends T> newBubbles) {
		for (T bubble : newBubbles) {
			addBubble(bubble);
		}
	}

	public void removeBubble(T bubble) {
		if (bubbles.remove(bubble)) {
			updateDimensionLimits();
			fireModelChangeEvent(MODELCHANGEMODE.BUBBLE_REMOVED, bubble);
		}
	}

	public void removeAll() {
		bubbles.clear();
		updateDimensionLimits();
		fireModelChangeEvent(MODELCHANGEMODE.ALL_CHANGED, null);
	}

	public List<T> getBubbles() {
		return new ArrayList<T>(bubbles);
	}

	/** Takes the axis ranges and the largest diameter from the bubbles again. */
	public void updateDimensionLimits() {
		if (bubbles.isEmpty()) {
			xMin = 0;
			xMax = 1;
			yMin = 0;
			yMax = 1;
			diameterMax = 1;
		} else {
			xMin = Double.MAX_VALUE;
			xMax = -Double.MAX_VALUE;
			yMin = Double.MAX_VALUE;
			yMax = -Double.MAX_VALUE;
			diameterMax = 0;
			for (T bubble : bubbles) {
				xMin = Math.min(xMin, getBubbleXData(bubble));
				xMax = Math.max(xMax, getBubbleXData(bubble));
				yMin = Math.min(yMin, getBubbleYData(bubble));
				yMax = Math.max(yMax, getBubbleYData(bubble));
				diameterMax = Math.max(diameterMax, Math.abs(getBubbleDiameter(bubble)));
			}
			if (xMax <= xMin) {
				xMax = xMin + 1;
			}
			if (yMax <= yMin) {
				yMax = yMin + 1;
			}
			if (diameterMax <= 0) {
				diameterMax = 1;
			}
		}
		fireModelChangeEvent(MODELCHANGEMODE.ALL_CHANGED, null);
	}

	public double getXMin() {
		return xMin;
	}

	public double getXMax() {
		return xMax;
	}

	public double getYMin() {
		return yMin;
	}

	public double getYMax() {
		return yMax;
	}

	public double getDiameterMax() {
		return diameterMax;
	}

	public void addModelChangeListener(ModelChangeListener listener) {
		listeners.add(listener);
	}

	public void fireModelChangeEvent(MODELCHANGEMODE mode, Object object) {
		for (ModelChangeListener listener : listeners) {
			listener.modelChanged(mode, object);
		}
	}
}
