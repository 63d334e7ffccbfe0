/*
 * Lays out the chance overview as a vertical split, with the chance table on top and the chance
 * bubble chart below. Both panels are fetched from the controller once, in the constructor; the
 * controller in this package builds each panel on first request and then returns that same
 * instance.
 */
package de.belnevex.emps.projectbase.rcm.risikenUebersicht;

import de.belnevex.base.util.rrm.components.JMABSplitPane;

import java.awt.Component;

@SuppressWarnings("serial")
public class ChancenUebersichtPane extends JMABSplitPane {
	private final IChancenUebersichtTabController controller;

	public ChancenUebersichtPane(IChancenUebersichtTabController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		this.setOrientation(JMABSplitPane.VERTICAL_SPLIT);
		this.setTopComponent(getChancenTabelle());
		this.setBottomComponent(getChancenBlasendiagramm());
	}

	private Component getChancenBlasendiagramm() {
		return controller.getChancenBubbleChart();
	}

	private Component getChancenTabelle() {
		return controller.getChancenTabelle();
	}

}
