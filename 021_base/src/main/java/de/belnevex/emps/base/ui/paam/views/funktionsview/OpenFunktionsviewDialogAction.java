/*
 * Swing action that opens one functional-view dialog for the selected PaamBaumelement. setObject
 * is fed the current selection: it clears the stored element and disables the action, enables it
 * again only for an element that permits the functional view while no parameter type is selected,
 * then updates the tooltip. actionPerformed creates the dialog lazily, reuses it until its window
 * is closed, brings it forward and shows it, and hands it the stored element only when it differs
 * from the one the dialog already holds.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsview;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class OpenFunktionsviewDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	private PaamBaumelement paamBaumelement;
	private FunktionsviewDialog dialog;

	public OpenFunktionsviewDialogAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super
			.putValue(
				javax.swing.Action.SMALL_ICON,
				super
					.getGraphic()
					.getIconsForPaam()
					.getFunktionaleAnsicht());

		super
			.putValue(
				javax.swing.Action.NAME,
				TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.FUNKTIONALE_ANSICHT(true)));
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		// One dialog instance is shared across invocations; the listener below clears it on close
		// so the next invocation builds a fresh one.
		if (dialog == null) {
			dialog = new FunktionsviewDialog(
					super.getParentWindow(),
					super.getModuleInterface(),
					super.getLauncherInterface(),
					getDefaultPaamBaumelementInfoInterface());

			dialog.addWindowListener(new WindowAdapter() {

				@Override
				public void windowClosing(WindowEvent e) {
					dialog.dispose();
					// Without this reset the next call would reuse a disposed dialog.
					dialog = null;
				}
			});
		}

		dialog.toFront();

		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}

		// Passing the element only on change leaves the dialog's content as is when the action is
		// invoked again for the same selection.
		if (!ObjectUtils.equals(dialog.getPaamBaumelement(), paamBaumelement)) {
			dialog.setObject(getPaamBaumelement());
		}
	}

	/**
	 * The tooltip follows the enabled state, so this is called only after setObject has settled
	 * that state.
	 */
	protected void changeToolTipText() {
		if (isEnabled()) {
			super.putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_DER_FUNKTIONALEN_ANSICHT(true));
		} else {
			super.putValue(javax.swing.Action.SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_FUNKTIONALE_ANSICHT_KANN_NICHT_GEOEFFNET_WERDEN(true, super.getLauncherInterface()));
		}
	}

	public void setObject(Object selectedObject) {
		// Clearing first means every path ends disabled with no element unless the permitted
		// branch below runs.
		paamBaumelement = null;
		setEnabled(false);

		//Beim Parameter sind wir immer disabled
		if (PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp()) || PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
			setEnabled(false);
		}
		else if (selectedObject instanceof PaamBaumelement) {
			PaamBaumelement paamBaumelement = (PaamBaumelement)selectedObject;
			if (paamBaumelement.isFunktionaleAnsichtErlaubt()) {
				this.paamBaumelement = paamBaumelement;
				setEnabled(true);
			}
		}
		// Runs on every path so the tooltip always matches the final enabled state.
		changeToolTipText();
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}
}
