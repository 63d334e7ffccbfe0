// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.Progress (not available): a table cell shown as a progress bar (value in percent).
package de.belnevex.base.ui.table.renderer.types;

import java.io.Serializable;

public class Progress implements Comparable<Progress>, Serializable {

	private static final long serialVersionUID = 1L;

	private final double value;
	private final String text;

	public Progress() {
		this(0d);
	}

	public Progress(double value) {
		this(value, null);
	}

	public Progress(Double value, String text) {
		this.value = value == null ? 0d : value.doubleValue();
		this.text = text;
	}

	public double getValue() {
		return value;
	}

	public String getText() {
		return text != null ? text : Math.round(value) + "%";
	}

	@Override
	public int compareTo(Progress o) {
		return Double.compare(value, o.value);
	}

	@Override
	public String toString() {
		return getText();
	}
}
