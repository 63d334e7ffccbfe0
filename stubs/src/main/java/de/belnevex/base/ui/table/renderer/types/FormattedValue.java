// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.FormattedValue (not available): a table cell value with its colours, alignment and font style.
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.awt.Font;
import java.io.Serializable;
import java.util.Objects;

public abstract class FormattedValue<T> implements Comparable<Object>, Serializable {

	private static final long serialVersionUID = 1L;

	private Integer justification;
	private Color foreGround;
	private Color backGround;
	private int fontStyle = Font.PLAIN;
	private float fontSize;

	protected FormattedValue(Color foreGround, Color backGround) {
		this(null, foreGround, backGround);
	}

	protected FormattedValue(Integer justification, Color foreGround, Color backGround) {
		this(justification, foreGround, backGround, Font.PLAIN);
	}

	protected FormattedValue(Integer justification, Color foreGround, Color backGround, int fontStyle) {
		this(justification, foreGround, backGround, fontStyle, 0);
	}

	protected FormattedValue(Integer justification, Color foreGround, Color backGround, int fontStyle, float fontSize) {
		this.justification = justification;
		this.foreGround = foreGround;
		this.backGround = backGround;
		this.fontStyle = fontStyle;
		this.fontSize = fontSize;
	}

	public abstract T getTheObject();

	/** The text a cell shows. */
	public String getText() {
		Object object = getTheObject();
		return object == null ? "" : object.toString();
	}

	/** SwingConstants alignment used when none was given. */
	protected int getDefaultJustification() {
		return javax.swing.SwingConstants.LEFT;
	}

	public Integer getJustification() {
		return justification == null ? Integer.valueOf(getDefaultJustification()) : justification;
	}

	public void setJustification(Integer justification) {
		this.justification = justification;
	}

	public Color getForeGround() {
		return foreGround;
	}

	public void setForeGround(Color foreGround) {
		this.foreGround = foreGround;
	}

	public Color getBackGround() {
		return backGround;
	}

	public void setBackGround(Color backGround) {
		this.backGround = backGround;
	}

	public int getFontStyle() {
		return fontStyle;
	}

	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	/** 0 keeps the table's font size. */
	public float getFontSize() {
		return fontSize;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public int compareTo(Object o) {
		Object mine = getTheObject();
		Object other = o instanceof FormattedValue ? ((FormattedValue<?>) o).getTheObject() : o;
		if (mine == null || other == null) {
			return mine == null ? (other == null ? 0 : -1) : 1;
		}
		if (mine instanceof Comparable && mine.getClass().isInstance(other)) {
			return ((Comparable) mine).compareTo(other);
		}
		if (mine instanceof Number && other instanceof Number) {
			return Double.compare(((Number) mine).doubleValue(), ((Number) other).doubleValue());
		}
		return String.CASE_INSENSITIVE_ORDER.compare(getText(), o instanceof FormattedValue ? ((FormattedValue<?>) o).getText() : String.valueOf(o));
	}

	@Override
	public boolean equals(Object obj) {
		return obj != null && obj.getClass() == getClass() && Objects.equals(getTheObject(), ((FormattedValue<?>) obj).getTheObject());
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(getTheObject());
	}

	@Override
	public String toString() {
		return getText();
	}
}
