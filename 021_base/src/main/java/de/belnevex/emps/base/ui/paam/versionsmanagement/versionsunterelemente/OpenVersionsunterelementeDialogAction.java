/*
 * A Swing action that opens one reusable dialog for the sub-elements of a version. Callers set the
 * tree element and the version through the setters before the action fires. actionPerformed builds
 * the dialog only when none exists, brings it forward, shows it and passes it the current pair.
 * When the dialog reports a command, it is cleared, hidden and disposed, and the field is reset,
 * so the next run builds a new dialog. setEnabled switches the tooltip between two descriptions
 * for the enabled and disabled states.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionsunterelemente;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.event.ActionEvent;

public class OpenVersionsunterelementeDialogAction extends DefaultMabAction {

	
	
	private static final long serialVersionUID = 1L;
	
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * This is null until the first actionPerformed call, and null again after the dialog's action
	 * listener has disposed it.
	 */
	private VersionsunterelementeDialog dialog;
	/**
	 * This and the version below may be null. They are read at every actionPerformed call and
	 * passed to the dialog unchanged.
	 */
	private PaamBaumelement paamBaumelement;
	private PaamVersion paamVersion;

	public OpenVersionsunterelementeDialogAction(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
		putValue(SMALL_ICON, getGraphic().getIconsForPaam().getVersionNormal().getIconEdit());
		putValue(NAME, TranslatorTextePaam.XXX_ANZEIGEN(true, TranslatorTextePaam.VERSIONSUNTERELEMENTE(true)));
	}
	

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}
	
	public void setPaamBaumelement(PaamBaumelement paamBaumelement) {
		this.paamBaumelement = paamBaumelement;
	}

	public PaamVersion getPaamVersion() {
		return paamVersion;
	}

	public void setPaamVersion(PaamVersion paamVersion) {
		this.paamVersion = paamVersion;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog is created lazily, so repeated clicks reuse the open dialog instead of
		// stacking new windows.
		if (dialog == null) {
			dialog = new VersionsunterelementeDialog(getParentWindow(), getModuleInterface(), getLauncherInterface(), defaultPaamBaumelementInfoInterface);
			dialog.addDoActionListenerList(new DoActionListener() {
				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// The guard skips cleanup if the field is already null. The object is cleared
					// before the dialog is hidden and disposed.
					if (dialog != null) {
						dialog.setObject(null, null);
						dialog.setVisible(false);
						dialog.dispose();
					}
					// Resetting the field means a disposed dialog is never reused. The next
					// actionPerformed call goes through the creation branch again.
					dialog = null;
				}
			});
		}

		dialog.toFront();

		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}
		
		// This runs on every call, even when the dialog was already open, so its content always
		// follows the current selection.
		dialog.setObject(getPaamBaumelement(), getPaamVersion());
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Only the tooltip text differs between the two states. The name and icon set in the
		// constructor stay the same.
		if (enabled) {
			super.putValue(SHORT_DESCRIPTION,
					MultiLineToolTipUI.getToolTipText(TranslatorTextePaam.XXX_ANZEIGEN(true, TranslatorTextePaam.VERSIONSUNTERELEMENTE(true)),
							TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_DEM_DIE_UNTERELEMENTE_VON_DER_MARKIERTEN_VERSION_ANGEZEIGT_UND_BEARBEITET_WERDEN_KOENNEN(true)));
		} else {
			super.putValue(SHORT_DESCRIPTION,
					MultiLineToolTipUI.getToolTipText(TranslatorTextePaam.XXX_ANZEIGEN(true, TranslatorTextePaam.VERSIONSUNTERELEMENTE(true)),
							TranslatorTextePaam.BESCHREIBUNG_VERSIONSUNTERELEMENTE_ANZEIGEN(true)));
		}

		// The enabled state itself is delegated to the base action after the tooltip has been
		// updated.
		super.setEnabled(enabled);
	}

}
