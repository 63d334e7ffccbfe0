/*
 * First wizard step: it fills itself with an ElementeDieHinzugefuegtWerdenPanel, which it creates
 * in its constructor. It passes the given element on to that form and exposes the form's root and
 * chain list for the later steps to read. Next is enabled whenever the step becomes active,
 * because the step only displays data and asks for no input.
 */
package de.belnevex.emps.base.ui.paam.elementZuweisung;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.util.List;

public class WizardPanelAusgewaehltesElement extends PaamWizardPanel {

	private static final long serialVersionUID = 1L;
	private PaamBaumelement paamBaumelement;
	private ElementeDieHinzugefuegtWerdenPanel elementeDieHinzugefuegtWerdenPanel;

	public WizardPanelAusgewaehltesElement(LauncherInterface launcherInterface, ModuleInterface moduleInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(launcherInterface, moduleInterface, defaultPaamBaumelementInfoInterface, TranslatorTextePaam.AUSGEWAEHLTES_ELEMENT(true));
		super.setLayout(new BorderLayout());
		// Calling the getter here creates the inner form before any setObject or getter call can
		// reach it.
		super.add(getElementeDieHinzugefuegtWerdenPanel(), BorderLayout.CENTER);
	}

	private ElementeDieHinzugefuegtWerdenPanel getElementeDieHinzugefuegtWerdenPanel() {
		if (elementeDieHinzugefuegtWerdenPanel == null) {
			elementeDieHinzugefuegtWerdenPanel = new ElementeDieHinzugefuegtWerdenPanel(getLauncherInterface(), getModuleInterface(), getDefaultPaamBaumelementInfoInterface());
			// Removes the titled border that the inner form sets in its own constructor.
			elementeDieHinzugefuegtWerdenPanel.setBorder(null);
		}
		return elementeDieHinzugefuegtWerdenPanel;
	}

	@Override
	public void onActivate() {
		super.setNextButtonEnabled(true);
	}

	@Override
	public void setObject(Object object) {
		// A value that is not a PaamBaumelement throws ClassCastException.
		paamBaumelement = (PaamBaumelement) object;
		getElementeDieHinzugefuegtWerdenPanel().setObject(paamBaumelement);
	}

	/**
	 * Null when the inner form's list is null or empty, for example before setObject.
	 */
	public PaamBaumelement getRootPaamBaumelement() {
		return getElementeDieHinzugefuegtWerdenPanel().getRootPaamBaumelement();
	}

	/**
	 * The inner form caches this list the first time it is requested after an element is set.
	 */
	public List<PaamBaumelement> getFirstNichtUnterelementParentList() {
		return getElementeDieHinzugefuegtWerdenPanel().getFirstNichtUnterelementParentList();
	}
}
