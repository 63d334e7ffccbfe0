/*
 * Lays out one row with a captioned name text field on the left and a job-active checkbox to its
 * right, and exposes both through getters for callers to read and fill. The superclass constructor
 * and both components take SteElementFactory.theLauncher, so it must be assigned before this panel
 * is built.
 */
package de.belnevex.emps.stm.gui;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

public class NameAktivPanel extends JMABPanel {

	private final AscTextField<String> nameField;
	private final JMABCheckBox aktivCheck;

	/**
	 * Create the panel.
	 */
	public NameAktivPanel() {
		super(SteElementFactory.theLauncher);
		GridBagLayout gridBagLayout = new GridBagLayout();
		gridBagLayout.columnWidths = new int[] { 0, 0, 0 };
		gridBagLayout.rowHeights = new int[] { 20, 0 };
		gridBagLayout.columnWeights = new double[] { 0.0, 0.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, Double.MIN_VALUE };
		this.setLayout(gridBagLayout);

		nameField = SteElementFactory.createTextFieldString();
		// Widens the field from the factory's 10 visible columns to 52. Both column weights are
		// 0.0, so the row keeps its natural width instead of stretching.
		nameField.setColumns(52);
		nameField.setCaption("Name");
		GridBagConstraints gbc_nameField = new GridBagConstraints();
		gbc_nameField.insets = new Insets(0, 5, 0, 5);
		gbc_nameField.anchor = GridBagConstraints.NORTHWEST;
		gbc_nameField.gridx = 0;
		gbc_nameField.gridy = 0;
		this.add(nameField, gbc_nameField);

		// The factory gives the box a 14 px empty top border and uses the single-space string as
		// its caption.
		aktivCheck = SteElementFactory.createJCheckBox("Job aktiv", " ");
		GridBagConstraints gbc_aktivCheck = new GridBagConstraints();
		gbc_aktivCheck.insets = new Insets(0, 5, 0, 0);
		gbc_aktivCheck.gridx = 1;
		gbc_aktivCheck.gridy = 0;
		this.add(aktivCheck, gbc_aktivCheck);
	}

	public AscTextField<String> getNameField() {
		return nameField;
	}

	public JMABCheckBox getAktivCheck() {
		return aktivCheck;
	}
}
