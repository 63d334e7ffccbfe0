package de.belnevex.emps.base.ui.paam.views.funktionsviewForSearch;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Opens the dialog "Suche im System" (functions and parameters of a system with their attributes)
 * for the system last passed to setObject; only a system selected in the navigation enables it.
 */
public class OpenFunktionsViewForSearchAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private PaamBaumelement paamBaumelement;
	private FunktionsViewForSearchDialog dialog;
	/** The system the open dialog shows, so reopening for the same system keeps its state. */
	private PaamBaumelement imDialog;

	public OpenFunktionsViewForSearchAction(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		putValue(SMALL_ICON, super.getGraphic().getIconsForPaam().getFunktionaleAnsicht().getIconSearch());
		putValue(NAME, TranslatorTextePaam.FUNKTIONALE_ANSICHT_SUCHE(true));
		putValue(SHORT_DESCRIPTION, TranslatorTextePaam.FUNKTIONALE_ANSICHT_SUCHE_BESCHREIBUNG(true));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// As in the functional view: one dialog per action, dropped when it is closed.
		if (dialog == null) {
			dialog = new FunktionsViewForSearchDialog(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(),
					defaultPaamBaumelementInfoInterface);
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// Clearing both fields means the next call builds a new dialog and loads the
					// system into it again.
					dialog.dispose();
					dialog = null;
					imDialog = null;
				}
			});
		}
		// toFront comes before setVisible, so a dialog that is already open is raised without
		// being shown again.
		dialog.toFront();
		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}
		// setObject runs only on first use or when the system changes, so the open dialog keeps
		// its state; if imDialog is null, it runs even with a null system.
		if (imDialog == null || !ObjectUtils.equals(imDialog, paamBaumelement)) {
			imDialog = paamBaumelement;
			dialog.setObject(paamBaumelement);
		}
	}

	/**
	 * Takes the selected object; the action is enabled only for a system.
	 */
	public void setObject(Object selectedObject) {
		// Cleared first, so any selection that is not a system drops the previous system and
		// disables the action.
		paamBaumelement = null;
		if (selectedObject instanceof PaamBaumelement && ((PaamBaumelement) selectedObject).isSystem()) {
			paamBaumelement = (PaamBaumelement) selectedObject;
		}
		setEnabled(paamBaumelement != null);
	}
}
