/*
 * Shows a document-modal dialog for editing one action, with a red header, an AktionDetailPanel
 * and OK/cancel buttons. On OK, it copies a non-null comment into the action. If the action is
 * marked closed, it asks for confirmation and then records the login person as the one who closed
 * it. Otherwise it stores a non-null completion value. After the dialog closes, the caller reads
 * sollMeldungAbschliessen to learn whether the closing was confirmed.
 */
package de.belnevex.emps.aam.gui.vorgang.aktionen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

@SuppressWarnings("serial")
public class AktionBeantwortenDialog extends JDialog {
	private static final double PREFERRED_SIZE = -2.0;
	private OkAbbrButtonPanel bottomPanel;
	private AktionDetailPanel centerPanel;
	private final ProjectQueryAktion action;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final JFrame parentFrame;
	/**
	 * Set to true only after the user confirms closing with Yes; it stays false on No, cancel or a
	 * plain save.
	 */
	protected boolean aktionAbgeschlossen = false;
	private final ModuleInterface moduleInterface;

	public AktionBeantwortenDialog(JFrame owner, LauncherInterface launcher, ModuleInterface moduleInterface, ProjectQueryAktion aktion) {
		super(owner);
		this.parentFrame = owner;
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.action = aktion;
		this.translator = launcher.getTranslator();

		// DOCUMENT_MODAL blocks input to the owner's window hierarchy while the dialog is shown,
		// so a caller's setVisible(true) returns only after close.
		setModalityType(ModalityType.DOCUMENT_MODAL);
		setTitle(translator.translate("Aktion bearbeiten"));
		setContentPane(getMainPanel());
		setResizable(false);
		pack();
		setLocationRelativeTo(owner);
	}

	private Container getMainPanel() {
		// Three columns with a fixed 500-pixel middle; rows for header, content and buttons, plus
		// a final row of zero height.
		JPanel mainPanel = new JPanel(new JxTableLayout(new double[][]{{0, 500, 0}, {PREFERRED_SIZE, PREFERRED_SIZE,
		PREFERRED_SIZE, 0}}));

		JxImageIcon icon = launcher.getGraphic().getIconsForNavigation().getAdd();
		String txt = translator.translate("Aktion bearbeiten");
		Dimension dim = new Dimension(300, 70);
		JPanel topPanel = launcher.getGraphic().getGraphicsDialog().getDialogPicture(icon, dim, txt, JxHintergrundPanel.PICTURE_RED);
		JPanel centerPanel = getCenterPanel();
		OkAbbrButtonPanel bottomPanel = getBottomPanel();

		// The header spans columns 0 to 2 of row 0, so it runs the full width including the
		// zero-width edges.
		mainPanel.add(topPanel, "0,0,2,0");
		mainPanel.add(centerPanel, "1,1");
		mainPanel.add(bottomPanel, "1,2");
		return mainPanel;
	}

	private OkAbbrButtonPanel getBottomPanel() {
		if (bottomPanel == null) {
			bottomPanel = new OkAbbrButtonPanel(true);
			bottomPanel.addOKButtonListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					String kommentar = getCenterPanel().getSelectedKommentar();
					boolean isAbgeschlossen = getCenterPanel().getSelectedIsAbgeschlossen();
					Integer fertigstellung = getCenterPanel().getSelectedFertigstellung();
					
					// A null comment leaves the action's existing comment unchanged; a non-null
					// one is written before the confirmation, so answering No still keeps it.
					if(kommentar != null) {
						action.setKommentar(kommentar);
					}

					// When the closed flag is chosen, the completion value is not written;
					// answering No leaves the dialog open.
					if(isAbgeschlossen) {
						String msg = translator.translate("<html>Soll die Aktion endgültig abgeschlossen und die<br>Meldung auf den Status Erledigt gesetzt werden?</html>");
						int answer = JOptionPane.showConfirmDialog(parentFrame, msg,
								translator.translate("Aktion abschließen?"), JOptionPane.YES_NO_OPTION);
						if (answer == JOptionPane.YES_OPTION) {
							action.setAbgeschlossen((Person) launcher.getLoginPerson());
							aktionAbgeschlossen = true;
							close();
						}
					} else {
						// A null completion value leaves the stored value as it was.
						if(fertigstellung != null) {
							action.setFertigstellung(fertigstellung);
						}
						close();
					}
				}
			});
		}
		return bottomPanel;
	}

	public boolean sollMeldungAbschliessen() {
		return this.aktionAbgeschlossen;
		
	}

	/**
	 * Hides and then releases the window; this is reached only from the OK path.
	 */
	private void close() {
		setVisible(false);
		dispose();
	}
	
	/**
	 * Built once, on the first call from the constructor's layout code, and the action is loaded
	 * into it at that time; with a null action the panel stays empty and OK would fail when
	 * writing to the action.
	 */
	private AktionDetailPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = new AktionDetailPanel(parentFrame, launcher, moduleInterface, AktionDetailPanel.PanelTyp.TYP_AKTION_IN_MELDEAKTION_BEARBEITEN);
			if(action != null) {
				centerPanel.setAktion(action);
			}
		}
		return centerPanel;
	}

}
