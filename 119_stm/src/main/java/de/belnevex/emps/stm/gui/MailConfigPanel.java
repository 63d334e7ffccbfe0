/*
 * Builds an e-mail settings form with a checkbox across the top and, below it, a framed one-column
 * grid. The grid holds recipient, CC and BCC address fields above an empty titled message area.
 * The constructor only lays out components and registers no listeners, so callers read and fill
 * everything through the getters, including placing the message editor into the panel returned by
 * getMailPanel. All three text fields are created through SteElementFactory, so its launcher must
 * be assigned before construction.
 */
package de.belnevex.emps.stm.gui;

import de.belnevex.base.ui.textfield.AscTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class MailConfigPanel extends JPanel {

	private final AscTextField<String> textFieldCC;
	private final JCheckBox checkSend;
	private final AscTextField<String> textFieldEmpfaenger;
	/**
	 * Empty on construction and laid out with BorderLayout, so whatever the caller adds to its
	 * CENTER fills the framed message area.
	 */
	private final JPanel mailPanel;
	private final AscTextField<String> textFieldBCC;
	private final JPanel dataPanel;

	/**
	 * Create the panel.
	 */
	public MailConfigPanel() {
		this.setBorder(new EmptyBorder(3, 3, 3, 3));
		this.setLayout(new BorderLayout(0, 0));

		dataPanel = new JPanel();
		dataPanel.setBorder(new TitledBorder(null, "", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		// Added without a constraint, so BorderLayout puts it in CENTER, where it takes all the
		// space the checkbox in NORTH leaves.
		this.add(dataPanel);
		GridBagLayout gbl_dataPanel = new GridBagLayout();
		gbl_dataPanel.columnWidths = new int[] { 0, 0 };
		gbl_dataPanel.rowHeights = new int[] { 0, 0, 0, 0, 0 };
		gbl_dataPanel.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		// Only row 3, the message panel, has weight 1.0, so extra height goes there while the
		// three address rows keep their preferred height. The fifth entries in the row arrays and
		// the second in the column arrays describe one extra row and column beyond those used.
		gbl_dataPanel.rowWeights = new double[] { 0.0, 0.0, 0.0, 1.0, Double.MIN_VALUE };
		dataPanel.setLayout(gbl_dataPanel);

		textFieldEmpfaenger = SteElementFactory.createTextFieldString("Empfänger E-Mail-Adressen");
		GridBagConstraints gbc_textFieldEmpfaenger = new GridBagConstraints();
		// BOTH here against HORIZONTAL for CC and BCC makes no visible difference while row 0 has
		// weight 0.0 and gets no spare height.
		gbc_textFieldEmpfaenger.fill = GridBagConstraints.BOTH;
		gbc_textFieldEmpfaenger.insets = new Insets(0, 0, 5, 0);
		gbc_textFieldEmpfaenger.gridx = 0;
		gbc_textFieldEmpfaenger.gridy = 0;
		dataPanel.add(textFieldEmpfaenger, gbc_textFieldEmpfaenger);
		// Sets the same 10 columns the factory already requested through visibleColumns(10). The
		// HORIZONTAL or BOTH fill then stretches the field to the cell's width.
		textFieldEmpfaenger.setColumns(10);
		
		textFieldCC = SteElementFactory.createTextFieldString("CC E-Mail-Adressen");
		GridBagConstraints gbc_textFieldCC = new GridBagConstraints();
		gbc_textFieldCC.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldCC.insets = new Insets(0, 0, 5, 0);
		gbc_textFieldCC.gridx = 0;
		gbc_textFieldCC.gridy = 1;
		dataPanel.add(textFieldCC, gbc_textFieldCC);
		textFieldCC.setColumns(10);

		textFieldBCC = SteElementFactory.createTextFieldString("BCC E-Mail-Adressen");
		GridBagConstraints gbc_textFieldBCC = new GridBagConstraints();
		gbc_textFieldBCC.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldBCC.insets = new Insets(0, 0, 5, 0);
		gbc_textFieldBCC.gridx = 0;
		gbc_textFieldBCC.gridy = 2;
		dataPanel.add(textFieldBCC, gbc_textFieldBCC);
		textFieldBCC.setColumns(10);

		mailPanel = new JPanel();
		GridBagConstraints gbc_mailPanel = new GridBagConstraints();
		gbc_mailPanel.fill = GridBagConstraints.BOTH;
		gbc_mailPanel.gridx = 0;
		gbc_mailPanel.gridy = 3;
		dataPanel.add(mailPanel, gbc_mailPanel);
		mailPanel.setBorder(new TitledBorder(null, "E-Mail-Nachricht", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		mailPanel.setLayout(new BorderLayout(0, 0));
		
		checkSend = new JCheckBox("E-Mail versenden");
		this.add(checkSend, BorderLayout.NORTH);

	}

	public AscTextField<String> getTextFieldCC() {
		return textFieldCC;
	}

	public JCheckBox getCheckSend() {
		return checkSend;
	}

	public AscTextField<String> getTextFieldEmpfaenger() {
		return textFieldEmpfaenger;
	}

	public JPanel getMailPanel() {
		return mailPanel;
	}

	public AscTextField<String> getTextFieldBCC() {
		return textFieldBCC;
	}

	public JPanel getDataPanel() {
		return dataPanel;
	}
}
