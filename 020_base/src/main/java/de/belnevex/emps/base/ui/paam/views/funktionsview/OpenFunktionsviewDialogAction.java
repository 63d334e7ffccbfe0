/*
 * Opens one reused FunktionsviewDialog for the selected tree element. setObject decides whether
 * the action is usable: it stores the element only when the selected element type is not a
 * parameter type and the element allows the functional view. It then sets the enabled state and
 * the matching tooltip. actionPerformed creates the dialog on first use, brings it to the front,
 * shows it, and passes the stored element only when it differs from the one the dialog holds.
 * Closing the window disposes the dialog, so the next call builds a new one.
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
	/**
	 * Kept between invocations so repeated actions reuse one dialog; it is set back to null when
	 * the window is closing.
	 */
	private FunktionsviewDialog dialog;

	public OpenFunktionsviewDialogAction(ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		putValue(SMALL_ICON, super.getGraphic().getIconsForPaam().getFunktionaleAnsicht());
		putValue(NAME, TranslatorTextePaam.XXX_OEFFNEN(true, TranslatorTextePaam.FUNKTIONALE_ANSICHT(true)));
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (dialog == null) {
			dialog = new FunktionsviewDialog(super.getParentWindow(), super.getModuleInterface(), super.getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
			dialog.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					dialog.dispose();
					// Clearing the field makes the next actionPerformed create a fresh dialog
					// instead of touching the disposed one.
					dialog = null;
				}
			});
		}

		dialog.toFront();

		if (!dialog.isVisible()) {
			dialog.setVisible(true);
		}

			// The dialog reloads only when the element changed, so pressing the action again for
			// the same element just brings the dialog forward. The comparison goes through
			// ObjectUtils.equals because either side may be null.
			if(! ObjectUtils.equals(dialog.getPaamBaumelement(), paamBaumelement))
			{
				dialog.setObject(getPaamBaumelement());
			}
	}

	/**
	 * Veraendert den Tooltiptext
	 */
	protected void changeToolTipText(){
		if (isEnabled()) {
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_DER_FUNKTIONALEN_ANSICHT(true));
		}
		else {
			super.putValue(SHORT_DESCRIPTION, TranslatorTextePaam.BESCHREIBUNG_FUNKTIONALE_ANSICHT_KANN_NICHT_GEOEFFNET_WERDEN(true, super.getLauncherInterface()));
		}
	}

	/**
	 * Eine Beschreibung zur Action setzen, wodurch auch die Grunddarstellung vorgenommen wird
	 *
	 * @param selectedObject
	 */
	public void setObject(Object selectedObject) {
		// Starts from disabled with no element, so every path that misses the success branch
		// leaves the action disabled and the field null.
		paamBaumelement = null;
		setEnabled(false);
		// For PARAMETER and PARAMETER_PAKETIERUNG selections the action stays disabled whatever
		// object is passed.
		if (PaamElementTyp.PARAMETER.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())
				|| PaamElementTyp.PARAMETER_PAKETIERUNG.equals(getDefaultPaamBaumelementInfoInterface().getSelectedPaamElementTyp())) {
			setEnabled(false);
		} else if (selectedObject instanceof PaamBaumelement) {
			PaamBaumelement element = (PaamBaumelement)selectedObject;
			if (element.isFunktionaleAnsichtErlaubt()) {
				paamBaumelement = element;
				setEnabled(true);
			}
		}
		// Runs after the enabled state is final, so the tooltip always matches it.
		changeToolTipText();
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

}
