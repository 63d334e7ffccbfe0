/*
 * Action labelled "löschen" that deletes the object last handed to setSelectedObject by calling
 * its removeFromSystem. Continents are excluded from deletion.
 */
package de.belnevex.emps.soe.main.control.actions;

import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.event.ActionEvent;

import javax.swing.Action;

public class LoeschenAction extends DefaultMabAction{

	private static final long serialVersionUID = 1L;
	private PersistentEMPSObject selectedObject;
	
	
	public LoeschenAction(SoeController soeController) {
		super(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher());
		super.putValue(Action.NAME, "löschen");
		super.putValue(Action.SMALL_ICON, soeController.getLauncher().getGraphic().getIconsForNavigation().getDelete());
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// A selected SoeKontinent is never removed; the click returns without any effect.
		if(selectedObject instanceof SoeKontinent){
			return;
		}
		
		// Any other PersistentEMPSObject type is removed, and what the removal involves is decided
		// by that entity's removeFromSystem.
		selectedObject.removeFromSystem();
	}

	public void setSelectedObject(PersistentEMPSObject selectedObject) {
		this.selectedObject = selectedObject;
	}
	
	
}
