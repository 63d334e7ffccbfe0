// Replacement for the maker's Swing library interface de.belnevex.base.ui.bubbleChart.BubbleDoubleClickListener (not available): told when a bubble (or its row) was double-clicked.
package de.belnevex.base.ui.bubbleChart;

public interface BubbleDoubleClickListener<T> {

	void doubleClicked(T bubble);
}
