/*
 * A modal dialog that either sets up a timed disconnect of all users with an optional maintenance
 * message, or confirms and immediately disconnects the users selected in the owning
 * ShowUsersDialog. Widgets are built lazily by their getters. The radio buttons, checkboxes and
 * date panel all call updateEnabledState, which recomputes which controls are enabled. Both modes
 * end in the OK action: it opens a nested modal Yes/No dialog whose Yes action calls the
 * dataserver, and then disposes this dialog.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.JxSingleTerminPanel;
import de.belnevex.emps.base.ui.SingleTerminPanelListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class DisconnectUsersDialog extends JDialog {
	private JPanel whichUsersPanel;
	private JPanel messagePanel;
	private OkAbbrechenButtonPanel buttonPanel;
	private final ShowUsersDialog showUsersDialog;
	private AbstractAction abbrechenButtonAction;
	private AbstractAction okButtonAction;
	private JRadioButton radioSelectedUsers;
	private AbstractAction updateEnabledAction;
	private JRadioButton radioAllUsers;
	private JCheckBox checkAddMessage;
	private AdmileoBeschreibungsPanel mmessageField;
	private ButtonGroup buttonGroup;
	private JPanel panelAllUsers;
	private JxSingleTerminPanel dateTimePanel;
	private final boolean isForSelectedUsers;
	private JCheckBox checkShowQuitMessages;
	private JPanel checkPanel;
	private JCheckBox checkSystemUsers;
	private JCheckBox checkDisconnect;

	public DisconnectUsersDialog(ShowUsersDialog showUsersDialog, boolean isForSelectedUsers) {
		super(showUsersDialog, showUsersDialog.getTranslator().translate("Benutzer trennen"), true);
		this.showUsersDialog = showUsersDialog;
		this.isForSelectedUsers = isForSelectedUsers;
		// In all-users mode the layout is built and pre-filled from the dataserver's current
		// force-shutdown settings. The radio buttons are never added to the layout; they only hold
		// the mode that updateEnabledState and the OK action read.
		if (!isForSelectedUsers) {
			// This must run before updateEnabledState below. Otherwise that method would see
			// all-users unselected and clear the add-message checkbox set from the stored message.
			getRadioAllUsers().setSelected(true);

			setLayout(new BorderLayout());
			add(getWhichUsersPanel(), BorderLayout.NORTH);
			add(getMessagePanel(), BorderLayout.CENTER);
			add(getButtonPanel(), BorderLayout.SOUTH);

			setTitle(showUsersDialog.getTranslator().translate("Wartungsmeldung"));

			// OK stays enabled only while this panel returns a non-null termin, so an empty stored
			// shutdown time leaves OK disabled until a date is entered.
			getDateTimePanel().setTermin(
					showUsersDialog.getLauncher().getDataserver().getForceShutdownTime());

			String forceShutdownMessage = showUsersDialog.getLauncher()
					.getDataserver().getForceShutdownMessage();
			// A stored message is shown and its checkbox is ticked, so confirming again resends it
			// unless the user unticks it.
			if (forceShutdownMessage != null) {
				getMessageField().setText(forceShutdownMessage);
				getCheckAddMessage().setSelected(true);
			}

			updateEnabledState();

			pack();
			// This fixed size replaces the packed size; pack still runs first so the components
			// are laid out before the window is shown.
			setSize(450, 400);
			setLocationRelativeTo(showUsersDialog);
		} else {
			// In selected-users mode no layout is built. The OK action runs at once from the
			// constructor; it does not read its event, so null is passed. Because the confirmation
			// dialog is modal, the constructor only returns after it closes and this dialog has
			// been disposed.
			getRadioSelectedUsers().setSelected(true);
			getOKButtonAction().actionPerformed(null);
		}
	}

	private Component getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new OkAbbrechenButtonPanel(
					showUsersDialog.getLauncher(), this, true);
			// Closing is left to the OK action, which disposes this dialog itself once its
			// confirmation dialog returns.
			buttonPanel.setCloseAfterOkButtonPressen(false);
			buttonPanel.setAbbrechenButtonAction(getAbbrechenButtonAction());
			buttonPanel.setOKButtonAction(getOKButtonAction());
		}
		return buttonPanel;
	}

	private AbstractAction getOKButtonAction() {
		if (okButtonAction == null) {
			okButtonAction = new AbstractAction(showUsersDialog.getTranslator().translate("OK")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The radio state picks the path: a list of users to disconnect now, or a
					// timed shutdown for everyone.
					if (getRadioSelectedUsers().isSelected()) {
						final JDialog dialog = new JDialog(DisconnectUsersDialog.this,
								tr("Bestätigung"), true);
						dialog.setLayout(new BorderLayout());

						JLabel jLabel = new JLabel(
								tr("<html><b>Wollen Sie die folgenden Benutzer wirklich trennen?"));
						jLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
						dialog.add(jLabel, BorderLayout.NORTH);
						// The table shows the currently selected users. Yes fetches the selection
						// again from the owner when it disconnects them.
						JTable jTable = new JTable(new UserTableModel(
								showUsersDialog.getSelectedUsers(), showUsersDialog
										.getLauncher().getTranslator()));
						dialog.add(new JScrollPane(jTable), BorderLayout.CENTER);

						OkAbbrechenButtonPanel okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(
								showUsersDialog.getLauncher(), DisconnectUsersDialog.this, true);
						okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction(tr("Ja")) {
							@Override
							public void actionPerformed(ActionEvent e) {
								showUsersDialog.getLauncher().getDataserver()
										.shutdownUsers(showUsersDialog.getSelectedUsers());
								dialog.dispose();
							}
						});
						okAbbrechenButtonPanel.setAbbrechenButtonAction(new AbstractAction(
								tr("Nein")) {
							@Override
							public void actionPerformed(ActionEvent e) {
								dialog.dispose();
							}
						});
						dialog.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
						dialog.pack();
						dialog.setLocationRelativeTo(DisconnectUsersDialog.this);
						// The dialog is modal, so this call blocks until Yes or No disposes it.
						dialog.setVisible(true);
					} else {
						final JDialog dialog = new JDialog(DisconnectUsersDialog.this,
								tr("Bestätigung"), true);
						dialog.setLayout(new BorderLayout());

						JLabel jLabel = new JLabel(
								tr("<html><b>Wollen Sie die Wartungsmeldung wirklich einrichten?"));
						jLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
						dialog.add(jLabel, BorderLayout.CENTER);

						OkAbbrechenButtonPanel okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(
								showUsersDialog.getLauncher(), DisconnectUsersDialog.this, true);
						okAbbrechenButtonPanel.setOKButtonAction(new AbstractAction(tr("Ja")) {
							@Override
							public void actionPerformed(ActionEvent e) {
								String shutDownMessage = null;
								// Date, message and checkbox values are read when Yes is pressed,
								// not when the confirmation opened.
								Date shutdownTime = getDateTimePanel().getTermin();
								if (getCheckAddMessage().isSelected()) {
									shutDownMessage = getMessageField().getText();
								}
								// Quit messages are requested only when both the quit and
								// add-message boxes are ticked. The disconnect checkbox is passed
								// inverted, matching how it was initialised from
								// isForceShutdownSuppressed: ticked sends false.
								showUsersDialog
										.getLauncher()
										.getDataserver()
										.shutdownAllUsers(
												shutdownTime,
												shutDownMessage,
												getCheckShowQuitMessages().isSelected()
														&& getCheckAddMessage().isSelected(),
												!getCheckDisconnect().isSelected(),
												getCheckSystemUsers().isSelected());
								dialog.dispose();
							}
						});
						okAbbrechenButtonPanel.setAbbrechenButtonAction(new AbstractAction(
								tr("Nein")) {
							@Override
							public void actionPerformed(ActionEvent e) {
								dialog.dispose();
							}
						});
						dialog.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
						dialog.pack();
						dialog.setLocationRelativeTo(DisconnectUsersDialog.this);
						dialog.setVisible(true);
					}
					// This runs after the confirmation closes, whether Yes or No was chosen, so
					// answering No also closes this dialog.
					dispose();
				}
			};
		}
		return okButtonAction;
	}

	/**
	 * Translates a UI text through the owning dialog's translator; every label and action name
	 * here goes through it.
	 */
	protected String tr(String string) {
		return showUsersDialog.getTranslator().translate(string);
	}

	private AbstractAction getAbbrechenButtonAction() {
		if (abbrechenButtonAction == null) {
			abbrechenButtonAction = new AbstractAction(tr("Abbrechen")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			};
		}
		return abbrechenButtonAction;
	}

	private Component getMessagePanel() {
		if (messagePanel == null) {
			messagePanel = new JPanel(new BorderLayout());
			messagePanel.add(getCheckPanel(), BorderLayout.NORTH);
			messagePanel.add(getMessageField(), BorderLayout.CENTER);
			messagePanel.add(getCheckShowQuitMessages(), BorderLayout.SOUTH);
			// An empty title gives the message area a plain frame.
			messagePanel.setBorder(BorderFactory.createTitledBorder(""));
		}
		return messagePanel;
	}

	private Component getCheckPanel() {
		if (checkPanel == null) {
			// One constraints object is reused for all three rows. With gridx 0 and the default
			// relative gridy, each add stacks the next checkbox below the previous one.
			final GridBagConstraints gbc = new GridBagConstraints();
			gbc.gridx = 0;
			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.weightx = 1.0;

			checkPanel = new JPanel(new GridBagLayout());

			checkPanel.add(getCheckDisconnect(), gbc);
			// The system-users checkbox is indented by the width of an empty checkbox, so it lines
			// up as a sub-option of the disconnect box. The inset is reset to 0 before the next
			// row.
			gbc.insets.left = new JCheckBox("").getPreferredSize().width;
			checkPanel.add(getCheckSystemUsers(), gbc);
			gbc.insets.left = 0;
			checkPanel.add(getCheckAddMessage(), gbc);
		}
		return checkPanel;
	}

	private JCheckBox getCheckSystemUsers() {
		if (checkSystemUsers == null) {
			checkSystemUsers = new JCheckBox(tr("Auch Systembenutzer trennen"));
			// The initial state comes from the dataserver's current force-shutdown setting.
			checkSystemUsers.setSelected(showUsersDialog.getLauncher().getDataserver()
					.isForceShutdownSystemUsers());
		}
		return checkSystemUsers;
	}

	private JCheckBox getCheckDisconnect() {
		if (checkDisconnect == null) {
			checkDisconnect = new JCheckBox(
					tr("Bei Ablauf des Gültigkeitstermins Benutzer trennen"));
			// The box asks whether to disconnect, while the server flag says disconnecting is
			// suppressed, so the value is negated here and again when it is sent.
			checkDisconnect.setSelected(!showUsersDialog.getLauncher().getDataserver()
					.isForceShutdownSuppressed());

			// On every state change, the system-users option is enabled only while disconnecting
			// is ticked.
			checkDisconnect.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					getCheckSystemUsers().setEnabled(getCheckDisconnect().isSelected());
				}
			});
		}
		return checkDisconnect;
	}

	private JCheckBox getCheckShowQuitMessages() {
		if (checkShowQuitMessages == null) {
			// The action does nothing; the box's selected state is only read by updateEnabledState
			// and the OK action.
			checkShowQuitMessages = new JCheckBox(new AbstractAction(tr("Quittierungen anzeigen")) {
				@Override
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return checkShowQuitMessages;
	}

	private AdmileoBeschreibungsPanel getMessageField() {
		if (mmessageField == null) {
			mmessageField = new AdmileoBeschreibungsPanel(this,
					showUsersDialog.getModuleInterface(), showUsersDialog.getLauncher());
		}
		return mmessageField;
	}

	private JCheckBox getCheckAddMessage() {
		if (checkAddMessage == null) {
			// The shared action reruns updateEnabledState on every toggle. The text is set
			// afterwards because that action has no name.
			checkAddMessage = new JCheckBox(getUpdateEnabledAction());
			checkAddMessage.setText(tr("Nachricht anhängen"));
		}
		return checkAddMessage;
	}

	private Component getWhichUsersPanel() {
		if (whichUsersPanel == null) {
			whichUsersPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			whichUsersPanel.add(getPanelAllUsers());
			whichUsersPanel.setBorder(BorderFactory.createTitledBorder(""));
		}
		return whichUsersPanel;
	}

	private Component getPanelAllUsers() {
		if (panelAllUsers == null) {
			panelAllUsers = new JPanel(new BorderLayout());
			panelAllUsers.add(getDateTimePanel(), BorderLayout.EAST);
		}
		return panelAllUsers;
	}

	private JxSingleTerminPanel getDateTimePanel() {
		if (dateTimePanel == null) {
			dateTimePanel = new JxSingleTerminPanel(showUsersDialog.getLauncher(), tr("Datum"),
					tr("Uhrzeit"), false);
			// A change to either the date or the open flag reruns updateEnabledState, so OK's
			// enabled state follows whether a termin is set.
			dateTimePanel.addSingleTerminPanelListener(new SingleTerminPanelListener() {
				@Override
				public void terminChanged(DateUtil date) {
					updateEnabledState();
				}

				@Override
				public void terminOffenChanged(boolean isSelected) {
					updateEnabledState();
				}
			});
			dateTimePanel.setBorder(BorderFactory.createTitledBorder(tr("Gültig bis")));
		}
		return dateTimePanel;
	}

	private JRadioButton getRadioAllUsers() {
		if (radioAllUsers == null) {
			// Both radios share one action, so switching the mode refreshes the enabled states.
			radioAllUsers = new JRadioButton(getUpdateEnabledAction());
			radioAllUsers.setText(tr("Alle Benutzer zeitgesteuert trennen"));
			// The group keeps at most one of the two radios selected.
			getButtonGroup().add(radioAllUsers);
		}
		return radioAllUsers;
	}

	private JRadioButton getRadioSelectedUsers() {
		if (radioSelectedUsers == null) {
			radioSelectedUsers = new JRadioButton(getUpdateEnabledAction());
			radioSelectedUsers.setText(tr("Ausgewählte Benutzer sofort trennen"));
			getButtonGroup().add(radioSelectedUsers);
		}
		return radioSelectedUsers;
	}

	private ButtonGroup getButtonGroup() {
		if (buttonGroup == null) {
			buttonGroup = new ButtonGroup();
		}
		return buttonGroup;
	}

	private AbstractAction getUpdateEnabledAction() {
		if (updateEnabledAction == null) {
			updateEnabledAction = new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateEnabledState();
				}
			};
		}
		return updateEnabledAction;
	}

	private void updateEnabledState() {
		// Outside all-users mode the message checkbox is cleared first, so the flags below that
		// depend on it also come out false.
		if (!getRadioAllUsers().isSelected()) {
			getCheckAddMessage().setSelected(false);
		}

		getCheckAddMessage().setEnabled(getRadioAllUsers().isSelected());
		// Quit messages make sense only for a message in all-users mode. For example, all-users
		// with the message unticked disables this box.
		getCheckShowQuitMessages().setEnabled(
				getRadioAllUsers().isSelected() && getCheckAddMessage().isSelected());
		getMessageField().setEnabled(getCheckAddMessage().isSelected());
		getDateTimePanel().setEnabled(getRadioAllUsers().isSelected());

		// OK depends only on a termin being set, in either mode. The tooltip explains why OK is
		// disabled.
		getOKButtonAction().setEnabled(getDateTimePanel().getTermin() != null);
		if (!getOKButtonAction().isEnabled()) {
			getOKButtonAction().putValue(
					AbstractAction.SHORT_DESCRIPTION,
					tr("<html>Bitte füllen Sie die die Felder <i>Datum</i> und <i>Uhrzeit</i>."));
		} else {
			// A null description removes the hint once OK is enabled again.
			getOKButtonAction().putValue(AbstractAction.SHORT_DESCRIPTION, null);
		}
	}

}
