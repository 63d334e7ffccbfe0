/*
 * Opens the parameter statistics dialog for the current tree element, with at most one dialog open
 * at a time. setObject stores the element and decides whether the action is enabled.
 * actionPerformed then hands that element to a new dialog, or brings the existing dialog to the
 * front. A listener disposes the dialog and clears the reference, so the next trigger builds a
 * fresh dialog for whatever element is current then.
 */
package de.belnevex.emps.base.ui.paam.parameter.statistik;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Parameter Statistik Aktion
 */

public class ParameterStatistikAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Null while no dialog is open; it is set when the dialog opens and cleared by the dispose
	 * listener.
	 */
	private ParameterStatistikDialog parameterStatistikDialog;
	private PaamBaumelement paamBaumelement;

	public ParameterStatistikAction(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		super.putValue(Action.NAME, TranslatorTextePaam.STATISTIK(true));
		super.putValue(Action.SMALL_ICON, super.getGraphic().getIconsForNavigation().getStatistics());
		super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.STATISTIK(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// A second trigger while the dialog is open only raises it; it does not reload the dialog
		// for a newly set element.
		if (parameterStatistikDialog != null) {
			parameterStatistikDialog.toFront();
			return;
		}

		parameterStatistikDialog = new ParameterStatistikDialog(getParentWindow(), getModuleInterface(),
				getLauncherInterface());
		parameterStatistikDialog.setObject(getObject());
		
		parameterStatistikDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Clearing the field after dispose lets the next trigger create a new dialog
				// instead of raising a disposed one.
				parameterStatistikDialog.dispose();
				parameterStatistikDialog = null;
			}
		});
		parameterStatistikDialog.setVisible(true);

		super.actionPerformed(e);
	}

	public PaamBaumelement getObject() {
		return paamBaumelement;
	}

	public void setObject(Object object) {

		// Resetting first means a null or non-tree-element argument leaves the action disabled and
		// holding no element.
		paamBaumelement = null;
		this.setEnabled(false);
		if (object instanceof PaamBaumelement){
			paamBaumelement = (PaamBaumelement) object;
			if (paamBaumelement.isSystemPaamElementTyp() || paamBaumelement.isParameterPaketierungPaamElementTyp()) {
				this.setEnabled(true);
			}
		}
	}
}
