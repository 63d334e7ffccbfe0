/*
 * Action labelled "Beenden" with the navigation delete icon; when triggered, it closes the Soe
 * instance it obtains from the controller.
 */
package de.belnevex.emps.soe.main.control.actions;

import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class BeendenAction extends DefaultMabAction{
	private static final long serialVersionUID = 1L;
	private SoeController soeController;

	public BeendenAction(SoeController soeController) {
		super(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher());
		this.soeController = soeController;
		
		super.putValue(Action.NAME, "Beenden");
		super.putValue(Action.SMALL_ICON, soeController.getLauncher().getGraphic().getIconsForNavigation().getDelete());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// getSoe is looked up on each click rather than cached in a field, so it is the instance
		// current at that moment that is closed.
		soeController.getSoe().close();
	}

}
