/*
 * Opens a single, reusable status-comparison dialog for the tree element recorded by setObject.
 * setObject enables the action only for a PaamBaumelement that allows status comparison and is
 * modifiable, and only while the selected element type is neither PARAMETER nor
 * PARAMETER_PAKETIERUNG. Invoking the action creates the dialog on first use, brings it to the
 * front and hands it the current element. Closing the dialog by any command clears its element and
 * disposes it, so the next invocation builds a new one. On OK the dialog's statusUeberenehmen runs
 * before that cleanup.
 */
package de.belnevex.emps.base.ui.paam.statusabgleich;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.event.ActionEvent;

public class OpenStatusabgleichDialogAction extends DefaultMabAction{

	private static final long serialVersionUID = 1L;
	
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Stays null until the first actionPerformed and is reset to null whenever the dialog is
	 * closed through its action panel.
	 */
	private StatusabgleichDialog dialog;
	private PaamBaumelement paamBaumelement;

	public OpenStatusabgleichDialogAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		
		this.moduleInterface  = moduleInterface;
		this.launcherInterface  = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForPaam().getStatusabgleich().getIconCopy());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.STATUSABGLEICH(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (dialog == null) {
			dialog = new StatusabgleichDialog(moduleInterface.getFrame(), moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
			dialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// Copying happens only on OK. Every command, including cancel, falls through
					// to the cleanup below.
					if (CommandActions.OK.equals(commandAction)) {
						dialog.statusUeberenehmen();
					}
					
					if (dialog != null) {
						// Clearing the element first empties the panel before the dialog is
						// disposed.
						dialog.setAnzupassendesBaumelement(null);
						dialog.setVisible(false);
						dialog.dispose();
						dialog = null;
					}
				}
			});
		}

		dialog.toFront();

		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}
		
		// Replaces the element only when it changed, because each set reloads the panel. If the
		// action fires again while the dialog is open with a different selection, the open dialog
		// switches to the new element.
		if (!ObjectUtils.equals(dialog.getAnzupassendesBaumelement(), getPaamBaumelement())) {
			dialog.setAnzupassendesBaumelement(getPaamBaumelement());
		}
	}
	
	/**
	 * The tooltip text depends on the enabled state, so it must be refreshed after every
	 * setEnabled call, as setObject does at its end.
	 */
	protected void changeToolTipText() {
		if(isEnabled()){
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_DEM_DIE_STATUS_VON_ELEMENTEN_AUF_ANDERE_ELEMENTE_UEBERNOMMEN_WERDEN_KOENNEN(true));
		} else {
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_STATUSABGLEICH_OEFFNEN(true));
		}
	}

	/**
	 * Resets the element and disables the action first, so any object that fails the checks below,
	 * including null or a non-PaamBaumelement, leaves the action disabled with no element.
	 */
	public void setObject(Object selectedObject) {
		this.paamBaumelement = null;
		setEnabled(false);
		
		if (!PaamElementTyp.PARAMETER.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())
				&& !PaamElementTyp.PARAMETER_PAKETIERUNG.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())) {
			if (selectedObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement) selectedObject;
				if (paamBaumelement.isStatusabgleichErlaubt() && paamBaumelement.isModifiable()) {
					this.paamBaumelement = paamBaumelement;
					setEnabled(true);
				}
			}
		} else {
			setEnabled(false);
		}
		
		changeToolTipText();
	}
	
	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}
}
