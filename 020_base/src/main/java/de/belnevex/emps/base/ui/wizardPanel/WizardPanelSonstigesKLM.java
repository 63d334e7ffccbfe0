package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.FlowLayout;

/**
 * Last page of the contact wizard: whether the contact receives mailings and a Christmas card (the person's
 * flags bool1 and bool2, as in the contact dialog).
 */
public class WizardPanelSonstigesKLM extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as fields so the wizard can read the choices after the user leaves this page.
	 */
	private final JMABCheckBox checkBool1;
	private final JMABCheckBox checkBool2;

	public WizardPanelSonstigesKLM(LauncherInterface launcherInterface) {
		super(launcherInterface, launcherInterface.getTranslator().translate("Sonstiges"));
		final Translator translator = launcherInterface.getTranslator();
		checkBool1 = new JMABCheckBox(launcherInterface, translator.translate("Mailing-Empfänger"));
		checkBool2 = new JMABCheckBox(launcherInterface, translator.translate("Weihnachtskarte"));
		setLayout(new FlowLayout(FlowLayout.LEFT));
		add(checkBool1);
		add(checkBool2);
	}

	/**
	 * Reads the box's current state, not a value saved when the page was left.
	 */
	public boolean getBool1() {
		return checkBool1.isSelected();
	}

	public boolean getBool2() {
		return checkBool2.isSelected();
	}
}
