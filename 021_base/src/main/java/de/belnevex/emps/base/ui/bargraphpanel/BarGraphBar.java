package de.belnevex.emps.base.ui.bargraphpanel;

import java.awt.Color;

/**
 * Ordering is by index only. Value, colour and description play no part.
 */
public class BarGraphBar implements Comparable{

	private int index;
	private long value = 0;
	private Long subValue;

	/**
	 * Balkenbeschreibung.
	 */
	private String description;
	private String subDescription;

	/**
	 * toolTipText
	 */
	private String toolTipText;

	/**
	 * The color of this BarGraphBar.
	 */
	private Color barColor;

	public BarGraphBar() {
		this.barColor = Color.WHITE;
	}

	public BarGraphBar(int index, long value, String description, String toolTip, Color c) {
		this.index = index;
		this.value = value;
		this.description = description;
		this.toolTipText = toolTip;
		// A null colour is replaced with white, so painting can call brighter and darker.
		// setBarColor has no such guard.
		this.barColor = c != null ? c : Color.WHITE;
	}

	public BarGraphBar(int index, long value, String description, long subBarValue, String subBarDescription, String toolTip, Color c) {
		this(index, value, description, toolTip, c);

		// Once set this way the subvalue is never null. Painting ignores it unless it is above 0.
		this.subValue = subBarValue;
		this.subDescription = subBarDescription;
	}

	/**
	 * The color of this Bar.
	 *
	 * @return color of this bar.
	 */
	public Color getBarColor() {
		return this.barColor;
	}

	/**
	 * Returns the description for the Bar.
	 *
	 * @return BarDescription.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Returns the own index of the Bar.
	 *
	 * @return index.
	 */
	public int getIndex() {
		return this.index;
	}

	/**
	 * Returns the description for the BarDataGraph.
	 *
	 * @return BarDataGraphDescription.
	 *
	 */
	public String getSubDescription() {
		return this.subDescription;
	}

	/**
	 * Returns the value for the BarDataGraph. If there is no BarDataGraph Value, null is returned.
	 *
	 * @return BarDataGraphValue.
	 */
	public Long getSubValue() {
		return this.subValue;
	}

	/**
	 * The toolTipText, usually a short description of the Bar.
	 *
	 * @return the toolTipText
	 */
	public String getToolTipText() {
		return this.toolTipText;
	}

	/**
	 * Returns the Value of this Bar.
	 *
	 * @return BarValue
	 */
	public long getValue() {
		return this.value;
	}

	/**
	 * If there is a bar data graph, the larger of the two is returned. Otherwise this method returns getValue().
	 * @return the larger of value and sub value
	 */
	public long getMaxValueForToolTip() {
		// A null subvalue counts as 0, so a negative value stays the result.
		return Math.max(this.value, this.subValue != null ? this.subValue : 0);
	}

	/**
	 * Sets the color of this BarGraphBar.
	 *
	 * @param barColor
	 */
	public void setBarColor(Color barColor) {
		this.barColor = barColor;
	}

	/**
	 * Setzt die Beschreibung für den Balken
	 *
	 * @param description Beschreibung
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Setzt den eigenen Index der Balken.
	 *
	 * @param index eigener Index.
	 */
	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Setzt die Beschreibung für den BarDataGraph.
	 *
	 * @param description
	 *            BarGraphDataDescription.
	 */
	public void setSubDescription(String description) {
		this.subDescription = description;
	}

	/**
	 * Setzt den Wert für den BarDataGraph.
	 *
	 * @param value
	 *            BarGraphDataValue.
	 */
	public void setSubValue(Long value) {
		this.subValue = value;
	}

	/**
	 * Sets the toolTipText for this BarGraphBar.
	 *
	 * @param toolTipText the toolTipText to set
	 */
	public void setToolTipText(String toolTipText) {
		this.toolTipText = toolTipText;
	}

	/**
	 * Setzt den Wert für die Balken.
	 * @param value BarValue
	 */
	public void setValue(long value) {
		this.value = value;
	}


	/**
	 * Balken Sortieren nach Index.
	 * Rückgabewert > 0 wenn:
	 * Balken1 (mit Index 3) > Balken2 (mit Index 1)
	 * Rückgabewert < 0 wenn:
	 * Balken1 (mit Index 1) < Balken2 (mit Index 3)
	 * Rückgabewert = 0 wenn:
	 * Balken1 (mit Index 3) == Balken2 (mit Index 3)
	 */
	@Override
	public int compareTo(Object o) {
		if(o != null) {
			if(o instanceof BarGraphBar) {
				// Subtraction is used for the comparison, which can overflow for indices of
				// opposite sign that are far apart.
				return this.getIndex() - ((BarGraphBar)o).getIndex();
			}
			// Any non-bar object compares as equal rather than throwing a ClassCastException.
			return 0;
		} else {
			// Null is rejected as the Comparable contract requires.
			throw new NullPointerException();
		}
	}
}
