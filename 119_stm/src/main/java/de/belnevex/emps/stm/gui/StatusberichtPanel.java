/*
 * A panel that lines up a combo box of logs and three buttons in a single grid row, with the combo
 * box taking any extra width. The components are only built and handed out through getters, so
 * their content and actions are set elsewhere.
 */
package de.belnevex.emps.stm.gui;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;

/**
 * Panel with the log files of a job: a choice of the log, buttons to open it and to read the list
 * again, and the button for the e-mail settings after a run.
 */
public class StatusberichtPanel extends JMABPanel {
	private static final long serialVersionUID = 1L;

	private final AscComboBox comboBoxLogs;
	private final JButton openButton;
	private final JButton refreshButton;
	private final JButton btnEmailversandKonfigurieren;

	public StatusberichtPanel() {
		super(SteElementFactory.theLauncher);
		GridBagLayout gridBagLayout = new GridBagLayout();
		// Only the first column has a weight, so on resizing all extra width goes to the combo box
		// while the three button columns keep their preferred width.
		gridBagLayout.columnWeights = new double[] { 1.0, 0.0, 0.0, 0.0 };
		setLayout(gridBagLayout);

		comboBoxLogs = SteElementFactory.createAscComboBox("Aufzeichnungen", ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		openButton = SteElementFactory.createButton();
		refreshButton = SteElementFactory.createButton();
		btnEmailversandKonfigurieren = SteElementFactory.createButton();

		add(comboBoxLogs, constraints(0));
		add(openButton, constraints(1));
		add(refreshButton, constraints(2));
		add(btnEmailversandKonfigurieren, constraints(3));
	}

	/**
	 * Builds the constraints for column gridx of the only row: column 0 fills horizontally, the
	 * others keep their size, and all anchor at the lower left with a left gap of 5 pixels; with
	 * gridx 2 the refresh button sits at its preferred size, 5 pixels right of the open button.
	 */
	private static GridBagConstraints constraints(int gridx) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = gridx;
		gbc.gridy = 0;
		gbc.fill = gridx == 0 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.SOUTHWEST;
		gbc.insets = new Insets(0, 5, 0, 0);
		return gbc;
	}

	public AscComboBox getComboBoxLogs() {
		return comboBoxLogs;
	}

	public JButton getOpenButton() {
		return openButton;
	}

	public JButton getRefreshButton() {
		return refreshButton;
	}

	public JButton getBtnEmailversandKonfigurieren() {
		return btnEmailversandKonfigurieren;
	}
}
