/*
 * Asks the user for a deletion reason and deletes a workflow instance through the data server when
 * OK is pressed. The constructor makes the dialog document-modal, installs the main panel as the
 * content pane, packs it and centres it on the editor frame. The main panel is assembled from
 * lazily built, cached parts: a picture header, an info label with the workflow name, the reason
 * text panel and OK/cancel buttons. The OK listener reads the reason text, deletes only a
 * non-null, non-abstract workflow, and closes the dialog in every case.
 */
package de.belnevex.emps.wfm.guielements.dialogs;

import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.workflow.Workflow;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.images.ui.JxHintergrundPanel;
import de.belnevex.images.ui.JxImageIcon;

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

	public DeleteWorkflowInstanceDialog(final WfEdit parentFrame,
			final LauncherInterface lau, final Workflow instance) {
		super(parentFrame);
		wfEdit = parentFrame;
		// Document-modal blocks input to the editor window and its owned windows while this dialog
		// is open, but leaves other top-level windows usable.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		launcher = lau;
		workflow = instance;
		// Launcher and workflow are assigned above because the panel builders read both.
		setContentPane(getMainPanel());
		pack();
		setLocationRelativeTo(parentFrame);
	}

	private JPanel getMainPanel() {
		// Each getter builds its panel once and caches it in a field, so repeated calls return the
		// same component.
		if (mainPanel == null) {
			mainPanel = new JPanel(new BorderLayout());
			final JxImageIcon icon = launcher.getGraphic().getGraphicsWorkFlow()
					.getWorkflow().getIconDelete();
			final String text = launcher.getTranslator().translate("Workflow löschen");

			final JPanel topPanel = launcher.getGraphic().getGraphicsDialog()
					.getDialogPicture(icon, new Dimension(300, 70), text,
							JxHintergrundPanel.PICTURE_GREY);

			mainPanel.add(topPanel, BorderLayout.PAGE_START);
			// The centre panel is built before the buttons panel, which guarantees grundPanel
			// exists before the OK listener can read it.
			mainPanel.add(getCenterPanel(), BorderLayout.CENTER);
			mainPanel.add(getButtonsPanel(), BorderLayout.PAGE_END);

		}
		return mainPanel;
	}

	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new JPanel(new BorderLayout());

			final JLabel infoLabel = new JLabel();
			final String infoText = launcher
					.getTranslator()
					.translate(
							"<html><h4>Workflow <br>%s<br> löschen</h4>Wenn eine Workflow-Instanz gelöscht wird werden die Meldungen des Workflows<br>mit einem Hinweis versehen. Aus diesem Hinweis geht auch hervor wer die <br>Löschung durchgeführt hat.<br>Bitte geben Sie unten den Grund der Löschung an. Dieser Grund wird dem Hinweis <br>ebenfalls angefügt.</html>");

			// The %s in the translated template is replaced by the workflow name. If a translation
			// drops %s, String.format ignores the surplus argument and the name simply doesn't
			// appear.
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
				public void actionPerformed(final ActionEvent e) {
					// A null or abstract workflow is not deleted, but the dialog still hides and
					// disposes below.
					if (workflow != null && !workflow.isAbstractWorkflow()) {
						// Passes the typed reason and the login person to the server delete call.
						launcher.getDataserver().deleteWorkflowInstance(workflow,
								grundPanel.getText(),
								(Person) launcher.getLoginPerson(),
								0);
					}
					setVisible(false);
					dispose();
				}
			});
		}

		return buttonsPanel;
	}

	private AdmileoBeschreibungsPanel getGrundPanel() {
		if (grundPanel == null) {
			grundPanel = new AdmileoBeschreibungsPanel(this, wfEdit, launcher);
			// The caption is translated here and then passed to setCaptionTranslated.
			grundPanel.setCaptionTranslated(launcher.getTranslator().translate(
					"Grund für Löschung"));
		}
		return grundPanel;
	}

}
