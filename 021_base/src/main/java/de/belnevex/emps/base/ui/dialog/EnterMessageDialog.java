/*
 * Collects a message text, and the choice of whether read acknowledgements should be shown, in an
 * application-modal dialog. The constructor builds and sizes the dialog but does not show it. The
 * caller makes it visible, which blocks until OK or Cancel disposes it, and then reads isOK,
 * getMessageText and getShowQuittierungen. Within this class, only the two button actions set
 * isOK.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

class EnterMessageDialog extends JDialog {

	private JPanel textFieldPanel;
	private JCheckBox jCheckBoxQuit;
	private AdmileoEditorPanel jTextField;
	private OkAbbrechenButtonPanel buttonPanel;
	protected boolean isOK;
	private JButton cancelButton;
	private JPanel mainPanel;
	private final LauncherInterface launcher;
	private JPanel jPanelOptions;
	private JPanel jPanelAutoDisconnect;
	private JCheckBox jCheckAutoDisconnect;
	private final ModuleInterface moduleInterface;

	/**
	 * Erzeugt einen Dialog zum Eingeben einer Nachricht.
	 * 
	 * @param window
	 * @param l
	 * @param moduleInterface
	 */
	public EnterMessageDialog(Window window, LauncherInterface l, ModuleInterface moduleInterface) {
		super(window, l.getTranslator().translate("Nachricht senden"), ModalityType.APPLICATION_MODAL);
		this.launcher = l;
		this.moduleInterface = moduleInterface;

		setLayout(new BorderLayout(0, 0));
		add(getMainPanel(), BorderLayout.CENTER);
		// pack lays out the components first; the fixed 600x450 size then replaces the packed size
		// before the dialog is centred over the owner window.
		pack();

		setSize(600, 450);
		setLocationRelativeTo(window);
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel(new BorderLayout());
			mainPanel.add(getTextFieldPanel(), BorderLayout.CENTER);
			mainPanel.add(getButtonPanel(), BorderLayout.SOUTH);
			mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		}
		return mainPanel;
	}

	public boolean isOK() {
		// Starts false and becomes true only through the OK action, so closing the window any
		// other way leaves it false on first use.
		return isOK;
	}

	public boolean getShowQuittierungen() {
		return getJCheckBoxQuit().isSelected();
	}

	public String getMessageText() {
		// Surrounding whitespace is removed, so input made only of spaces or line breaks yields an
		// empty string.
		return getJTextField().getText().trim();
	}

	private OkAbbrechenButtonPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new OkAbbrechenButtonPanel(launcher, this, true);
			buttonPanel.setOKButtonAction(new AbstractAction(launcher.getTranslator().translate("OK")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The flag is set before dispose so that the caller, once released from the
					// modal wait, reads the final result.
					isOK = true;
					dispose();
				}
			});
			buttonPanel.setAbbrechenButtonAction(new AbstractAction(launcher.getTranslator().translate(("Abbrechen"))) {

				@Override
				public void actionPerformed(ActionEvent e) {
					isOK = false;
					dispose();
				}
			});
		}
		return buttonPanel;
	}

	private JPanel getTextFieldPanel() {
		if (textFieldPanel == null) {
			textFieldPanel = new JPanel(new BorderLayout());
			// The label goes on top, the editor in the middle, and the options row with the
			// acknowledgement checkbox at the bottom.
			textFieldPanel.add(new JLabel(tr("Bitte Nachricht eingeben:")), BorderLayout.NORTH);
			textFieldPanel.add(getJTextField(), BorderLayout.CENTER);
			textFieldPanel.add(getJPanelOptions(), BorderLayout.SOUTH);
		}
		return textFieldPanel;
	}

	private Component getJPanelOptions() {
		if (jPanelOptions == null) {
			jPanelOptions = new JPanel(new BorderLayout());
			jPanelOptions.add(getJCheckBoxQuit(), BorderLayout.NORTH);
		}
		return jPanelOptions;
	}

	private String tr(String string) {
		// Shorthand that translates a UI text through the launcher's translator.
		return launcher.getTranslator().translate(string);
	}

	private AdmileoEditorPanel getJTextField() {
		if (jTextField == null) {
			jTextField = new AdmileoEditorPanel(this, this.moduleInterface, this.launcher);
		}
		return jTextField;
	}

	private JCheckBox getJCheckBoxQuit() {
		if (jCheckBoxQuit == null) {

			jCheckBoxQuit = new JCheckBox(launcher.getTranslator().translate("Quittierungen anzeigen"));
			jCheckBoxQuit.setToolTipText(launcher
					.getTranslator()
					.translate(
							"<html>Zeigt in einem separaten Fenster an, <br>sobald die gesendete Nachricht <br>von einem angemeldeten Benutzer gelesen wurde.</html>"));
		}
		return jCheckBoxQuit;
	}
}
