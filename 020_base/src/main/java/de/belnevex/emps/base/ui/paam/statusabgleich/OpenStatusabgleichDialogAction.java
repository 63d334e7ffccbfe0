/*
 * Swing action that opens one status reconciliation dialog for the PaamBaumelement currently
 * selected. setObject must be called on each selection change: it stores the element and enables
 * the action only when the element qualifies. actionPerformed builds the dialog lazily, reuses it
 * while it is open and hands it the stored element. When the dialog closes, its listener applies
 * the status on OK and then disposes and drops the dialog, so the next call builds a fresh one.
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

import javax.swing.Action;

public class OpenStatusabgleichDialogAction extends DefaultMabAction {
	private static final long serialVersionUID = 1L;

	private final ModuleInterface moduleInterface;

	private final LauncherInterface launcherInterface;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private StatusabgleichDialog dialog;

	private PaamBaumelement paamBaumelement;

	public OpenStatusabgleichDialogAction(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);

		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		putValue(Action.SMALL_ICON, this.launcherInterface.getGraphic().getIconsForPaam().getStatusabgleich().getIconCopy());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.STATUSABGLEICH(true)));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog is built once and reused across clicks until its listener closes it.
		if (this.dialog == null) {
			this.dialog = new StatusabgleichDialog(moduleInterface.getFrame(), moduleInterface, launcherInterface, defaultPaamBaumelementInfoInterface);
			this.dialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// Only OK transfers the status; every other command just closes the dialog.
					if (CommandActions.OK.equals(commandAction)) {
						dialog.statusUeberenehmen();
					}
					// Clearing the element, hiding, disposing and setting the field to null makes
					// the next actionPerformed create a new dialog.
					if (dialog != null) {
						dialog.setAnzupassendesBaumelement(null);
						dialog.setVisible(false);
						dialog.dispose();
						dialog = null;
					}
				}
			});
		}

		// A dialog that is already open is brought to the front instead of being opened a second
		// time.
		this.dialog.toFront();
		if (!this.dialog.isVisible()) {
			this.dialog.setVisible(true);
		}

		// Das anzupassende Element im Dialog setzen
		if (!ObjectUtils.equals(this.dialog.getAnzupassendesBaumelement(), getPaamBaumelement())) {
			// The element is handed over only when it differs from the dialog's current one, so
			// clicking again for the same selection leaves the dialog's state untouched.
			this.dialog.setAnzupassendesBaumelement(getPaamBaumelement());
		}

	}

    protected void changeToolTipText() {
        // The tooltip text depends on whether the action is currently enabled.
        if (isEnabled()) {
            super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_DEM_DIE_STATUS_VON_ELEMENTEN_AUF_ANDERE_ELEMENTE_UEBERNOMMEN_WERDEN_KOENNEN(true));
        }
        else {
            super.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_STATUSABGLEICH_OEFFNEN(true));
        }
    }

	public void setObject(Object selectedObject) {
		// Reset first, so any selection that fails the checks below leaves the action disabled and
		// without an element.
		paamBaumelement = null;
		setEnabled(false);

		// When the selected type is PARAMETER or PARAMETER_PAKETIERUNG, the action stays disabled;
		// otherwise it needs a PaamBaumelement that allows status reconciliation and is
		// modifiable.
		if(PaamElementTyp.PARAMETER.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())
				|| PaamElementTyp.PARAMETER_PAKETIERUNG.equals(defaultPaamBaumelementInfoInterface.getSelectedPaamElementTyp())) {
			setEnabled(false);
		} else {
			if (selectedObject instanceof PaamBaumelement) {
				PaamBaumelement paamBaumelement = (PaamBaumelement)selectedObject;

				if (paamBaumelement.isStatusabgleichErlaubt() && paamBaumelement.isModifiable()) {
					this.paamBaumelement = paamBaumelement;
					setEnabled(true);
				}
			}
		}

		// Runs after the enabled state is final, so the tooltip matches it.
		changeToolTipText();
	}

	/**
	 * @return Das Baumelement, das angepasst werden soll
	 */
	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	// end of class OpenStatusabgleichDialogAction
}
