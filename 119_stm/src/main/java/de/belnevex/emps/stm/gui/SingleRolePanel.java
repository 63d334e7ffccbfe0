/*
 * Stacks a Firmenrolle combo box above an empty panel, into which callers place a person search
 * component through getSearchPersonPanel. The combo box comes from SteElementFactory in
 * auto-complete edit mode and is flagged as a Pflichtfeld. The panel adds no listeners itself, so
 * filling the combo box and checking the required flag are left to the caller.
 */
package de.belnevex.emps.stm.gui;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class SingleRolePanel extends JPanel {

	private final AscComboBox comboBoxFirmenrolle;
	private final JPanel searchPersonPanel;

	/**
	 * Create the panel.
	 */
	public SingleRolePanel() {
		final GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 0 is at least 28 px wide and, with weight 1.0, takes all spare width. Row 1 is
		// the only row with weight, so the search panel below gets all spare height while the
		// combo row stays at a minimum of 20 px.
		gridBagLayout.columnWidths = new int[] { 28, 0 };
		gridBagLayout.rowHeights = new int[] { 20, 0, 0 };
		gridBagLayout.columnWeights = new double[] { 1.0, Double.MIN_VALUE };
		gridBagLayout.rowWeights = new double[] { 0.0, 1.0, Double.MIN_VALUE };
		this.setLayout(gridBagLayout);

		comboBoxFirmenrolle = SteElementFactory.createAscComboBox("Firmenrolle", ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		comboBoxFirmenrolle.setIsPflichtFeld(true);
		final GridBagConstraints gbc_comboBoxFirmenrolle = new GridBagConstraints();
		gbc_comboBoxFirmenrolle.fill = GridBagConstraints.BOTH;
		gbc_comboBoxFirmenrolle.insets = new Insets(5, 5, 5, 0);
		gbc_comboBoxFirmenrolle.anchor = GridBagConstraints.NORTHWEST;
		gbc_comboBoxFirmenrolle.gridx = 0;
		gbc_comboBoxFirmenrolle.gridy = 0;
		this.add(comboBoxFirmenrolle, gbc_comboBoxFirmenrolle);

		searchPersonPanel = new JPanel();
		final GridBagConstraints gbc_searchPersonPanel = new GridBagConstraints();
		gbc_searchPersonPanel.insets = new Insets(5, 5, 5, 5);
		gbc_searchPersonPanel.fill = GridBagConstraints.BOTH;
		gbc_searchPersonPanel.gridx = 0;
		gbc_searchPersonPanel.gridy = 1;
		this.add(searchPersonPanel, gbc_searchPersonPanel);
		// With BorderLayout, a single component added to CENTER fills the whole search area.
		searchPersonPanel.setLayout(new BorderLayout(0, 0));

	}

	public AscComboBox getComboBoxFirmenrolle() {
		return comboBoxFirmenrolle;
	}

	public JPanel getSearchPersonPanel() {
		return searchPersonPanel;
	}
}
