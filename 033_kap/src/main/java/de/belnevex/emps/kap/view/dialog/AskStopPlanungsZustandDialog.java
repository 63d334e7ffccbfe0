/*
 * Asks how to leave the state named by the PLANUNGSZUSTAND_DEAKTIVIEREN texts and stores the
 * outcome as one of three int codes, read afterwards through getAction. The constructor's
 * userMadeChanges flag chooses the layout: with changes, the info label sits above two grouped
 * radio buttons; without, only the label is shown. The listener maps the pressed command and
 * selected button to a code, and can keep the dialog open when a discard is not confirmed. A
 * caller must therefore read getAction only after the dialog has closed, as earlier values may
 * still change.
 */
package de.belnevex.emps.kap.view.dialog;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

public class AskStopPlanungsZustandDialog extends AdmileoDialog {
	
	public static final int NICHTS_UNTERNEHMEN = 0;
	public static final int AENDERUNGEN_SPEICHERN = 1;
	public static final int AENDERUNGEN_VERWERFEN = 2;

	private int action;

	private final boolean userMadeChanges;
	private JMABPanel radioButtonPanel;
	private JMABLabel infoLabel;
	private JMABRadioButton radioButtonAenderungenSpeichern;
	private JMABRadioButton radioButtonAenderungenVerwerfen;
	private JMABRadioButton radioButtonNichtsUnternehmen;

	public AskStopPlanungsZustandDialog(LauncherInterface launcherInterface, ModuleInterface moduleInterface, Window window, boolean userMadeChanges) {
		super(window, moduleInterface, launcherInterface);
		this.userMadeChanges = userMadeChanges;
		// Default result, so a caller that reads getAction without any command having run gets 0.
		action = NICHTS_UNTERNEHMEN;
	}
	
	public void showDialog() {
		setTitle(TranslatorTexteKap.DIALOG_TITLE_PLANUNGSZUSTAND_DEAKTIVIEREN(true), "");
		setIcon(getLauncherInterface().getGraphic().getIconsForNavigation().getInformation());
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().setBorder(new EmptyBorder(10, 10, 20, 10));
		
		// The info label is shared: with changes it is placed inside the radio panel at cell 0,0,
		// otherwise straight into the main panel, so only one branch may add it.
		if (userMadeChanges) {
			getInfoLabel().setText(TranslatorTexteKap.INTERAKTION_PLANUNGSZUSTAND_DEAKTIVIEREN_WITH_CHANGES(true));
			getMainPanel().add(getRadioButtonPanel(), BorderLayout.CENTER);
			setPreferredSize(new Dimension(400, 290));
		} else {
			getInfoLabel().setText(TranslatorTexteKap.INTERAKTION_PLANUNGSZUSTAND_DEAKTIVIEREN_WITHOUT_CHANGES(true));
			getMainPanel().add(getInfoLabel(), BorderLayout.CENTER);
			setPreferredSize(new Dimension(400, 190));
		}

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(
				new DoActionListener() {
					@Override
					public void doActionAndDispose( CommandActions commandAction) {
						// Stays true unless the discard confirmation is answered with no, which is
						// the only path that keeps the dialog open.
						boolean close = true;
						if (CommandActions.OK.equals(commandAction)) {
							if (userMadeChanges) {
								if (getRadioButtonAenderungenSpeichern().isSelected()) {
									action = AENDERUNGEN_SPEICHERN;
								} else if (getRadioButtonAenderungenVerwerfen().isSelected()) {
									// Asks for confirmation before discarding.
									int res = UiUtils.showMessageDialog(AskStopPlanungsZustandDialog.this,
											TranslatorTexteKap.INTERAKTION_PLANUNGSZUSTAND_AENDERUNGEN_VERWERFEN_FRAGE(true),
											JOptionPane.YES_NO_OPTION,
											JOptionPane.QUESTION_MESSAGE,
											getTranslator());
									// on "no" the dialog stays open
									if (res == JOptionPane.NO_OPTION) {
										close = false;
									}
									// Set even when the confirmation was refused; it then holds
									// until the next command overwrites it, e.g. a later Cancel
									// turns it into NICHTS_UNTERNEHMEN.
									action = AENDERUNGEN_VERWERFEN;
								} else {
									action = NICHTS_UNTERNEHMEN;
								}
							} else {
								// Without changes there is nothing to save, so OK always yields
								// AENDERUNGEN_VERWERFEN.
								action = AENDERUNGEN_VERWERFEN;
							}
						} else {
							// Cancel or any other non-OK command means the caller should leave
							// things as they are.
							action = NICHTS_UNTERNEHMEN;
						}
						if (close) {
							closeDialog();
						}
					}
				}
		);
		
		setSpaceArroundMainPanel(true);

		pack();
		removeDefaultButton();
		registerDefaultButton();
		setVisible(true);
	}
	
	private void closeDialog() {
		setVisible(false);
		dispose();
	}

	public int getAction() {
		return action;
	}
	
	public JMABPanel getRadioButtonPanel() {
		if (radioButtonPanel == null) {
			radioButtonPanel = new JMABPanel(getLauncherInterface());
			// One preferred-width column and four preferred-height rows; components go into rows
			// 0, 2 and 3, and row 1 holds nothing.
			radioButtonPanel.setLayout(new JxTableLayout(new double[][]{ { JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

			// The group makes save and discard mutually exclusive, and preselecting save means OK
			// normally resolves to one of the two.
			ButtonGroup radioButtonGroup = new ButtonGroup();
			radioButtonGroup.add(getRadioButtonAenderungenSpeichern());
			radioButtonGroup.add(getRadioButtonAenderungenVerwerfen());
			getRadioButtonAenderungenSpeichern().setSelected(true);

			radioButtonPanel.add(getInfoLabel(), "0,0");
			radioButtonPanel.add(getRadioButtonAenderungenSpeichern(), "0,2");
			radioButtonPanel.add(getRadioButtonAenderungenVerwerfen(), "0,3");
		}
		return radioButtonPanel;
	}
	
	private JMABLabel getInfoLabel() {
		// Lazily built so both layout branches and the radio panel get the same label instance.
		if (infoLabel == null) {
			infoLabel = new JMABLabel(getLauncherInterface());
		}
		return infoLabel;
	}
	
	public JMABRadioButton getRadioButtonAenderungenSpeichern() {
		if (radioButtonAenderungenSpeichern == null) {
			radioButtonAenderungenSpeichern = new JMABRadioButton(getLauncherInterface());
			radioButtonAenderungenSpeichern.setText(TranslatorTexteKap.INTERAKTION_PLANUNGSZUSTAND_AENDERUNGEN_SPEICHERN(true));
		}
		return radioButtonAenderungenSpeichern;
	}
	
	public JMABRadioButton getRadioButtonAenderungenVerwerfen() {
		if (radioButtonAenderungenVerwerfen == null) {
			radioButtonAenderungenVerwerfen = new JMABRadioButton(getLauncherInterface());
			radioButtonAenderungenVerwerfen.setText(TranslatorTexteKap.INTERAKTION_PLANUNGSZUSTAND_AENDERUNGEN_VERWERFEN(true));
		}
		return radioButtonAenderungenVerwerfen;
	}
}
