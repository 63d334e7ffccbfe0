// Replacement for the maker's utility library class de.belnevex.base.util.TableBubblechartSingleSelectionAdapter (not available): keeps the single selection of a table and a bubble chart in step, both ways.
package de.belnevex.base.util;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import de.belnevex.base.ui.bubbleChart.AscBubbleChart;
import de.belnevex.base.ui.table.AscTable;

public class TableBubblechartSingleSelectionAdapter<T> implements ListSelectionListener {

	private final AscTable<T> table;
	private final AscBubbleChart<T> bubblechart;

	/** registers itself with the selection models of both */
	public TableBubblechartSingleSelectionAdapter(AscTable<T> table, AscBubbleChart<T> bubblechart) {
		this.table = table;
		this.bubblechart = bubblechart;
		table.getSelectionModel().addListSelectionListener(this);
		bubblechart.getSelectionModel().addListSelectionListener(this);
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		if (event.getSource() == table.getSelectionModel()) {
			// the chart is marked as adjusting so its own event is not pushed back into the table
			bubblechart.getSelectionModel().setValueIsAdjusting(true);
			bubblechart.selectBubble(table.getSelectedObject(), true);
			bubblechart.getSelectionModel().setValueIsAdjusting(false);
		} else if (event.getSource() == bubblechart.getSelectionModel() && !event.getValueIsAdjusting()) {
			// the chart hands its selected bubbles out as objects; they are the T of its model
			@SuppressWarnings("unchecked")
			T selected = bubblechart.getSelectedObjects().isEmpty() ? null : (T) bubblechart.getSelectedObjects().get(0);
			table.selectObject(selected);
		}
	}
}
