/*
 * Deletes a machine only when both its getPlanung() and getZeiterfassung() collections are empty,
 * and only after the user confirms with yes. When either collection holds entries, an information
 * dialog says the machine cannot be deleted, and nothing is removed.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Löscht eine Werkzeugmaschine.
 */
public class WerkzeugmaschineLoeschenAction extends DefaultMabAction {

	private static final long serialVersionUID = 3488267355506052547L;
	private final MsmInterface msmInterface;
	private final Werkzeugmaschine wzm;
	
	public WerkzeugmaschineLoeschenAction(MsmInterface msmInterface, Werkzeugmaschine wzm) {
		super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
		putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Werkzeugmaschine löschen"));
		putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getDelete());
		
		this.msmInterface = msmInterface;
		this.wzm = wzm;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// An entry in either collection blocks deletion and leads to the information dialog below.
		if (wzm.getPlanung().isEmpty() && wzm.getZeiterfassung().isEmpty() ) {
			
			// The machine name is joined into the text before translation, so the lookup key
			// differs for each machine.
			int ret = UiUtils.showMessageDialog(getModuleInterface().getFrame(),
					String.format(msmInterface.getLauncher().getTranslator()
							.translate("Soll die Maschine '" + wzm.getName() + "' gelöscht werden? ")),
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
					msmInterface.getLauncher().getTranslator());
			// Only yes removes the machine; the removal is not undone here.
			if (ret == JOptionPane.YES_OPTION) {
				wzm.removeFromSystem();
			} 
		  }
		else {
			// The dialog's return value is ignored, so OK and cancel both just close it with no
			// further effect.
			UiUtils.showMessageDialog(getModuleInterface().getFrame(),
					String.format(msmInterface.getLauncher().getTranslator()
							.translate("Die Maschine '" + wzm.getName() + "' kann nicht gelöscht werden,"
									+ "da diese Verknüpfungen zu Fertigungsprozessen aufweist.")),
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE,
					msmInterface.getLauncher().getTranslator());
			
		}
		
	}
	
}
