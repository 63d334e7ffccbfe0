/*
 * Opens a DoppelteElementeDialog for the PaamBaumelement last handed to setObject. The owner feeds
 * the current selection into setObject, which also switches the enabled state, and the action
 * starts out disabled. Each run builds a new dialog and passes on the info interface given at
 * construction.
 */
package de.belnevex.emps.base.ui.paam.doppelteElemente;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.event.ActionEvent;

/**
 * Shows the elements that duplicate the selected element in the DoppelteElementeDialog. Enabled only while a
 * tree element is selected.
 */
public class OpenDoppelteElementeDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private PaamBaumelement paamBaumelement;

	public OpenDoppelteElementeDialogAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		putValue(NAME, TranslatorTextePaam.DOPPELTE_ELEMENTE(true));
		putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_DOPPELTE_ELEMENTE_ANZEIGEN(true));
		setEnabled(false);
	}

	public void setObject(Object object) {
		// Any object that is not a PaamBaumelement, null included, clears the element and disables
		// the action.
		paamBaumelement = object instanceof PaamBaumelement ? (PaamBaumelement) object : null;
		setEnabled(paamBaumelement != null);
	}

	public PaamBaumelement getObject() {
		return paamBaumelement;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Disabling only blocks triggers from buttons and menus, so a direct call with no element
		// set must return here.
		if (paamBaumelement == null) {
			return;
		}
		// A new dialog is built on every run, so nothing from an earlier opening carries over to
		// the next.
		final DoppelteElementeDialog dialog = new DoppelteElementeDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(),
				defaultPaamBaumelementInfoInterface);
		dialog.setObject(paamBaumelement);
		dialog.setVisible(true);
	}
}
