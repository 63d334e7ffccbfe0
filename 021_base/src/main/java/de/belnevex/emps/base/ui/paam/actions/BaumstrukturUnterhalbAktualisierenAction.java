/*
 * An action that holds the PaamBaumelement passed to setObject and, when triggered, calls
 * manuellStrukturnummerReset on it. setObject first clears the held element and disables the
 * action, then stores and enables only for a PaamBaumelement. The action is therefore enabled
 * exactly while an element is held.
 */
package de.belnevex.emps.base.ui.paam.actions;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;

public class BaumstrukturUnterhalbAktualisierenAction extends DefaultMabAction {


	private static final long serialVersionUID = 1L;

	private PaamBaumelement paamBaumelement;

	public BaumstrukturUnterhalbAktualisierenAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		super.putValue(NAME, TranslatorTextePaam.translate("Baumstruktur unterhalb aktualisieren", true));
		super.putValue(SMALL_ICON, super.getGraphic().getIconsForNavigation().getRefresh());
		super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.translate("Baumstruktur unterhalb aktualisieren", true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The element is null before the first setObject and after any non-element selection, and
		// then triggering does nothing.
		if(getObject() != null) {
			getObject().manuellStrukturnummerReset();
		}
	}

	@Override
	public boolean hasEllipsis()
	{
		return false;
	}

	public PaamBaumelement getObject() {
		return paamBaumelement;
	}

	public void setObject(Object object) {
		// Clearing first ensures that a stale element from an earlier selection is never reset
		// after a non-element is selected.
		paamBaumelement = null;
		setEnabled(false);
		if(object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
			setEnabled(true);
		}
	}
}
