/*
 * Lays out the risk overview as a vertical split: the risk table on top and the risk bubble chart
 * below. Both are fetched from the controller once, in the constructor; the controller in this
 * package creates each panel lazily and reuses it.
 */
package de.belnevex.emps.projectbase.rcm.risikenUebersicht;

import de.belnevex.base.util.rrm.components.JMABSplitPane;

import java.awt.Component;

import javax.swing.JSplitPane;

@SuppressWarnings("serial")
public class RisikenUebersichtPane extends JMABSplitPane {
	private final IRisikenUebersichtTabController controller;

	public RisikenUebersichtPane(IRisikenUebersichtTabController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		this.setOrientation(JSplitPane.VERTICAL_SPLIT);
		this.setTopComponent(getRisikenTabelle());
		this.setBottomComponent(getRisikenBlasendiagramm());
	}

	private Component getRisikenBlasendiagramm() {
		return controller.getRisikenBubbleChart();
	}

	private Component getRisikenTabelle() {
		return controller.getRisikenTabelleGui();
	}

}
