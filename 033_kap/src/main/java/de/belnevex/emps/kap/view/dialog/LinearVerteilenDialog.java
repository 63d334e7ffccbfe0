/*
 * Builds a dialog with a floating-point value field at the top and two radio buttons below it,
 * laid out once when the dialog is constructed. Each getter lazily creates its component and then
 * keeps returning that one instance, which is how the caller sets up and later reads the input. No
 * command listener is attached, so closing happens only through the public closeDialog or whatever
 * the caller wires up.
 */
package de.belnevex.emps.kap.view.dialog;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderFloatingPoint;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;

import java.awt.BorderLayout;
import java.awt.Window;

public class LinearVerteilenDialog extends AdmileoDialog {

	private static final long serialVersionUID = -2166461835240804389L;

	private AscTextField<Double> wertTextField;
	private JMABPanel methodePanel;
	private JMABRadioButton ersetzenRadioButton;
	private JMABRadioButton hinzufuegenRadioButton;

	public LinearVerteilenDialog(LauncherInterface launcherInterface, ModuleInterface moduleInterface,
			Window window) {
		super(window, moduleInterface, launcherInterface);
		// Building the layout in the constructor lets the caller adjust the components before
		// showDialog makes them visible.
		initDialog();
	}

	private void initDialog() {
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(getWertTextField(), BorderLayout.NORTH);
		getMainPanel().add(getMethodePanel(), BorderLayout.CENTER);
		setSpaceArroundMainPanel(true);
	}

	public void showDialog() {
		// No preferred size is set, so pack fits the window to the field and radio panel.
		pack();
		setVisible(true);
	}

	public void closeDialog() {
		setVisible(false);
		dispose();
	}

	public AscTextField<Double> getWertTextField() {
		if (wertTextField == null) {
			// The floating-point builder supplies a field typed to Double, read by the caller
			// through this getter.
			wertTextField = new TextFieldBuilderFloatingPoint(getLauncherInterface(), getTranslator()).get();
		}
		return wertTextField;
	}

	public JMABPanel getMethodePanel() {
		if (methodePanel == null) {
			methodePanel = new JMABPanel(getLauncherInterface());
			// One column that fills the width and two rows of preferred height, holding the
			// replace button at 0,0 and the add button at 0,1.
			methodePanel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED,
					JxTableLayout.PREFERRED } }));
			methodePanel.add(getErsetzenRadioButton(), "0,0");
			methodePanel.add(getHinzufuegenRadioButton(), "0,1");
		}
		return methodePanel;
	}

	public JMABRadioButton getErsetzenRadioButton() {
		if (ersetzenRadioButton == null) {
			ersetzenRadioButton = new JMABRadioButton(getLauncherInterface());
		}
		return ersetzenRadioButton;
	}

	public JMABRadioButton getHinzufuegenRadioButton() {
		if (hinzufuegenRadioButton == null) {
			hinzufuegenRadioButton = new JMABRadioButton(getLauncherInterface());
		}
		return hinzufuegenRadioButton;
	}
}
