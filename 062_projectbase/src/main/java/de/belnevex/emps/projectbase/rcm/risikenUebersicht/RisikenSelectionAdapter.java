/*
 * Keeps a risk table and a risk bubble chart selecting the same risk while it listens on both
 * selection models. A table change selects the table's risk in the chart. A settled chart change
 * selects the chart's first selected risk in the table, or null when none is selected.
 */
package de.belnevex.emps.projectbase.rcm.risikenUebersicht;

import de.belnevex.emps.base.ui.EmpsBubbleChart;
import de.belnevex.emps.projectbase.rcm.risikenTabelle.RisikenTabelleGui;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@Deprecated
public class RisikenSelectionAdapter implements ListSelectionListener  {

	private final RisikenTabelleGui risikenTabelle;
	private final EmpsBubbleChart<Risiko> risikenBubblechart;

	public RisikenSelectionAdapter(RisikenTabelleGui risikenTabelle, EmpsBubbleChart<Risiko> risikenBubblechart) {
		this.risikenTabelle = risikenTabelle;
		this.risikenBubblechart = risikenBubblechart;
	}

	@Override
	public void valueChanged(ListSelectionEvent event) {
		if (eventIsFromTable(event)) {
			// The chart model is marked as adjusting while the bubble is selected. The chart event
			// this triggers then fails the !getValueIsAdjusting() check below and is not sent back
			// to the table.
			risikenBubblechart.getSelectionModel().setValueIsAdjusting(true);
			risikenBubblechart.selectBubble(risikenTabelle.getSelectedRisiko(), true);
			risikenBubblechart.getSelectionModel().setValueIsAdjusting(false);
		}else {
			if (eventIsFromBubblechart(event) && !event.getValueIsAdjusting()) {
				Risiko selected = null;
				if (risikenBubblechart.getSelectedObjects().size() > 0) {
					selected = (Risiko) risikenBubblechart.getSelectedObjects().get(0);
				}

				risikenTabelle.selectRisiko(selected);
			}
		}
	}

	private boolean eventIsFromTable(ListSelectionEvent event) {
		return event.getSource().equals(risikenTabelle.getSelectionModel());
	}

	private boolean eventIsFromBubblechart(ListSelectionEvent event) {
		return event.getSource().equals(risikenBubblechart.getSelectionModel());
	}
}
