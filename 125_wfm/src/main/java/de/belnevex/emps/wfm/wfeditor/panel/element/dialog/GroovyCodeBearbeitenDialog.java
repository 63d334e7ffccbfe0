/*
 * The text area is filled from the element's current code. The DoActionListener decides what
 * happens on close: only OK with an element writes the text back, and every command disposes the
 * dialog. The element may be null; then the title has no name suffix, the area starts empty, and
 * OK changes nothing.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal dialog for the Groovy code that a workflow element runs; OK stores it at the element, an
 * empty text removes it.
 */
public class GroovyCodeBearbeitenDialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;

	public GroovyCodeBearbeitenDialog(LauncherInterface launcher, ModuleInterface moduleInterface, Window owner, final WorkflowElement element) {
		super(owner, moduleInterface, launcher);
		setModal(true);
		setTitle(translate("Groovy-Code bearbeiten") + (element != null ? " - " + element.getName() : ""));

		final JTextArea textArea = new JTextArea(25, 80);
		textArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		textArea.setTabSize(4);
		if (element != null && element.getGroovyCode() != null) {
			textArea.setText(element.getGroovyCode());
			// Moves the caret to the start so the dialog opens at the top of the code rather than
			// wherever setText left the caret.
			textArea.setCaretPosition(0);
		}
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(new JScrollPane(textArea), BorderLayout.CENTER);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (commandAction == CommandActions.OK && element != null) {
					String code = textArea.getText();
					// Text made only of whitespace, such as "  \n", counts as empty and is stored
					// as null; any other text is stored untrimmed, exactly as typed.
					element.setGroovyCode(code == null || code.trim().isEmpty() ? null : code);
				}
				dispose();
			}
		});
		// pack sizes the dialog to fit the 25-row, 80-column monospaced area before it is centred
		// on its owner.
		pack();
		setLocationRelativeTo(owner);
	}
}
