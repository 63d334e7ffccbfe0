/*
 * Dialog that asks for a reason and then deletes a workflow instance. The content is built lazily:
 * a header picture, an HTML explanation that includes the workflow name, a text panel for the
 * reason, and OK/Cancel buttons. OK calls the dataserver's deleteWorkflowInstance with the reason
 * text and the logged-in person, but only for a non-null, non-abstract workflow. The dialog closes
 * either way.
 */
package de.belnevex.emps.wfm.guielements.dialogs;

import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeleteWorkflowInstanceDialog extends JDialog {

	private static final long serialVersionUID = 7884023336152441044L;

	private final LauncherInterface launcher;
	private JPanel mainPanel;
	private JPanel centerPanel;
	private OkAbbrButtonPanel buttonsPanel;
	private final Workflow workflow;
	private AdmileoBeschreibungsPanel grundPanel;
	private final WfEdit wfEdit;

	public DeleteWorkflowInstanceDialog(WfEdit parentFrame, LauncherInterface lau, Workflow instance) {
		super(parentFrame);

		this.wfEdit = parentFrame;
		// DOCUMENT_MODAL blocks input to the parent's window hierarchy while the dialog is open.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		this.launcher = lau;
		this.workflow = instance;

		// getMainPanel builds every part; pack then sizes the dialog and it is centred on the
		// editor.
		setContentPane(getMainPanel());
		pack();
		setLocationRelativeTo(parentFrame);
	}

	/**
	 * This method initializes mainPanel
	 *
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel(new BorderLayout());

			JxImageIcon icon = launcher.getGraphic().getGraphicsWorkFlow().getWorkflow().getIconDelete();
			String text = launcher.getTranslator().translate("Workflow löschen");
			JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, new Dimension(300, 70), text, JxHintergrundPanel.PICTURE_GREY);

			mainPanel.add(topPanel, BorderLayout.PAGE_START);
			// The centre panel is built before the buttons, so grundPanel already exists when the
			// OK listener reads it.
			mainPanel.add(getCenterPanel(), BorderLayout.CENTER);
			mainPanel.add(getButtonsPanel(), BorderLayout.PAGE_END);
		}
		return mainPanel;
	}

	/**
	 * This method initializes centerPanel
	 *
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel(new BorderLayout());
			JLabel infoLabel = new JLabel();
			// The translated template holds one %s for the workflow name. A translation with more
			// specifiers would make String.format throw, and one without %s drops the name.
			String infoText = this.launcher.getTranslator().translate("<html><h4>Workflow <br>%s<br> löschen</h4>"
					+ "Wenn eine Workflow-Instanz gelöscht wird werden die Meldungen des Workflows<br>"
					+ "mit einem Hinweis versehen. Aus diesem Hinweis geht auch hervor wer die <br>"
					+ "Löschung durchgeführt hat.<br>"
					+ "Bitte geben Sie unten den Grund der Löschung an. Dieser Grund wird dem Hinweis <br>"
					+ "ebenfalls angefügt.</html>");
			infoLabel.setText(String.format(infoText, workflow.getName()));

			centerPanel.add(infoLabel, BorderLayout.PAGE_START);
			centerPanel.add(getGrundPanel(), BorderLayout.CENTER);
		}
		return centerPanel;
	}

	private OkAbbrButtonPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new OkAbbrButtonPanel(true);
			buttonsPanel.addOKButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Null or abstract workflows are not deleted, but the dialog still closes
					// below.
					if (workflow != null && !workflow.isAbstractWorkflow()) {
						// The reason text comes from grundPanel, and the login person is cast to
						// Person before the call.
						launcher.getDataserver().deleteWorkflowInstance(workflow, grundPanel.getText(),
								(Person) launcher.getLoginPerson(), 0);
					}
					setVisible(false);
					dispose();
				}
			});
		}
		return buttonsPanel;
	}

	/**
	 * This method initializes grundPanel
	 *
	 */
	private AdmileoBeschreibungsPanel getGrundPanel() {
		if (grundPanel == null) {
			// The reason panel is created with this dialog and the editor as its owners; its
			// caption is translated separately.
			grundPanel = new AdmileoBeschreibungsPanel(this, wfEdit, launcher);
			grundPanel.setCaptionTranslated(launcher.getTranslator().translate("Grund für Löschung"));
		}
		return grundPanel;
	}

}
