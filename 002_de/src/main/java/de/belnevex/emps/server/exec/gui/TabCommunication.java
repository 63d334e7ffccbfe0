/*
 * Panel with two numeric fields, client timeout and server heartbeat interval in seconds, holding
 * the last accepted values in fields that the main window reads. Each field's InputVerifier parses
 * its text and accepts 1 to 60, storing the number. Otherwise it shows a message, restores the
 * last accepted value and keeps focus. Initial values come from the constructor; the literal texts
 * "4" and "10" are overwritten as soon as each field is built.
 */
package de.belnevex.emps.server.exec.gui;

import de.belnevex.base.ui.NumericDocument;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class TabCommunication extends JPanel {
	private JTextField jTextFieldClientTimeOut;
	private JTextField jTextFieldHeartbeatTime;
	private int heartbeatInterval;
	private int clientTimeout;

	/**
	 * Constructor values are not range-checked; they are shown and returned unchanged until the
	 * user edits a field.
	 */
	public TabCommunication(int heartbeatInterval, int clientTimeout) {
		this.heartbeatInterval = heartbeatInterval;
		this.clientTimeout = clientTimeout;
		setLayout(new FlowLayout());
		setBorder(BorderFactory.createTitledBorder("Communication settings"));
		final JPanel subPanel = new JPanel(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(5, 5, 5, 5);
		subPanel.add(new JLabel("Client timeout (in seconds)"), gbc);

		// REMAINDER ends the grid row after each field, so every label/field pair gets its own
		// row; gridwidth is reset to 1 before the next label.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		subPanel.add(getJTextFieldClientTimeOut(), gbc);

		gbc.gridwidth = 1;
		subPanel.add(new JLabel("Server Heartbeat time (in seconds)"), gbc);
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		subPanel.add(getJTextFieldHeartbeatTime(), gbc);

		add(subPanel);
	}

	private JTextField getJTextFieldHeartbeatTime() {
		if (jTextFieldHeartbeatTime == null) {
			jTextFieldHeartbeatTime = new JTextField(new NumericDocument(), "4", 5);
			jTextFieldHeartbeatTime.setInputVerifier(new InputVerifier() {

				@Override
				public boolean verify(JComponent input) {
					boolean verify = false;
					if (input instanceof JTextComponent) {
						final JTextComponent tc = (JTextComponent)input;
						try {
							// Empty or non-numeric text throws NumberFormatException, which is
							// caught and leaves verify false; "75" parses but fails the range
							// check.
							int number = Integer.valueOf(tc.getText());
							if (number >= 1 && number <= 60) {
								// The value is stored only when verification passes, typically
								// when focus leaves the field, not on each keystroke.
								heartbeatInterval = number;
								verify = true;
							}
						} catch (Exception e) {
						}
					}

					if (!verify) {
						JOptionPane.showMessageDialog(TabCommunication.this, ("The value must be between 1 and 60 seconds"));
						// Example: with 4 accepted earlier, entering 75 shows the message and puts
						// "4" back; returning false keeps focus in the field.
						getJTextFieldHeartbeatTime().setText(heartbeatInterval + "");
					}
					return verify;
				}
			});
			jTextFieldHeartbeatTime.setText(getHeartbeatInterval() + "");
		}
		return jTextFieldHeartbeatTime;
	}

	private JTextField getJTextFieldClientTimeOut() {
		if (jTextFieldClientTimeOut == null) {
			jTextFieldClientTimeOut = new JTextField(new NumericDocument(), "10", 5);
			jTextFieldClientTimeOut.setInputVerifier(new InputVerifier() {

				@Override
				public boolean verify(JComponent input) {
					boolean verify = false;
					if (input instanceof JTextComponent) {
						final JTextComponent tc = (JTextComponent)input;
						try {
							int number = Integer.valueOf(tc.getText());
							if (number >= 1 && number <= 60) {
								// Same rule as the heartbeat field: only a number from 1 to 60
								// replaces the stored timeout.
								clientTimeout = number;
								verify = true;
							}
						} catch (Exception e) {
						}
					}

					if (!verify) {
						JOptionPane.showMessageDialog(TabCommunication.this, ("The value must be between 1 and 60 seconds"));
						getJTextFieldClientTimeOut().setText(clientTimeout + "");
					}
					return verify;
				}
			});
			jTextFieldClientTimeOut.setText(getClientTimeout() + "");
		}
		return jTextFieldClientTimeOut;
	}

	/**
	 * Last value accepted by the verifier, or the constructor's value if none was accepted yet.
	 */
	public int getHeartbeatInterval() {
		return heartbeatInterval;
	}

	public int getClientTimeout() {
		return clientTimeout;
	}
}
