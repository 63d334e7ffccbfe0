/*
 * Builds a Swing form for editing a file transfer job. It has source and destination directory
 * fields, each with a small button beside it, plus option check boxes, an hour-limit field, a
 * mirror-or-copy choice and a regex filter field. The constructor lays out every control once in a
 * single GridBagLayout, row by row from top to bottom, and keeps each one in a final field. The
 * panel attaches no listeners and reads or writes no values itself; callers reach the controls
 * through the getters to fill them and read them back. The static factory methods build each
 * control with fresh NullRRMHandler and NullTranslator instances, and main shows the form in a
 * dialog.
 */
package de.belnevex.emps.server.jobs.fileTransfer;

import de.belnevex.base.fileTransfer.ui.AscTextFieldFileTransfer;
import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABRadioButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Grid use: columns 0 to 2 hold the captioned fields and options, and column 3 holds the bordered
 * side panels with the two buttons. Rows run from 0 to 10, with row 6 left empty as a gap.
 */
public class FileTransferGuiPanel extends JPanel {

	private final AscTextField<String> textFieldFilter;
	
	
	/**
	 * Groups the mirror and copy radio buttons so that selecting one clears the other. Nothing
	 * here selects either one, so both start unselected until a caller sets one.
	 */
	private final ButtonGroup buttonGroup = new ButtonGroup();
	private final AscTextFieldFileTransfer textFieldSource;
	private final AscTextFieldFileTransfer textFieldDestination;
	
	private final JMABCheckBox checkBoxRecursive;
	private final JMABCheckBox checkBoxUseTMPFiles;
	private final JMABRadioButton radioButtonMirror;
	private final JMABRadioButton radioButtonCopy;
	private final JMABCheckBox checkBoxPreserveTimestamp;
	private final JMABCheckBox checkBoxOnlyNewFiles;
	private final JMABCheckBox checkBoxNotOlderThan;
	private final JMABCheckBox checkBoxWaitForTargetDelete;
	private final AscTextField<Integer> textFieldNotOlderThan;
	
	/**
	 * Spacer placed in column 0 of the filter row, so the filter field starts one column further
	 * right.
	 */
	private final JPanel panel;
	private final JPanel panel_1;
	private final JMABButton btnCheckSource;
	private final JPanel panel_2;
	private final JMABButton btnCheckTarget;
	
	public FileTransferGuiPanel() {

		GridBagLayout gridBagLayout = new GridBagLayout();
		// Column 0 has a minimum width of 14 pixels; the other columns take their width from their
		// content.
		gridBagLayout.columnWidths = new int[]{14, 0, 0, 0};
		gridBagLayout.rowHeights = new int[]{0, 0, 0, 22, 0, 0, 0, 0, 0};
		// Only column 2 carries a weight, and a tiny one, so any extra width the container offers
		// goes to that column instead of being split as margins around the grid.
		gridBagLayout.columnWeights = new double[]{0.0, 0.0, Double.MIN_VALUE, 0.0};
		gridBagLayout.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, Double.MIN_VALUE};
		setLayout(gridBagLayout);
				
		
		
		// The source field spans columns 0 to 2 and is anchored SOUTH in row 0, like the side
		// panel next to it, so the bottoms of the two line up.
		textFieldSource = createFileSystemField();
		textFieldSource.setCaption("Quell-Verzeichnis");
		GridBagConstraints gbc_textFieldSource = new GridBagConstraints();
		gbc_textFieldSource.anchor = GridBagConstraints.SOUTH;
		gbc_textFieldSource.gridwidth = 3;
		gbc_textFieldSource.insets = new Insets(3, 3, 5, 5);
		gbc_textFieldSource.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldSource.gridx = 0;
		gbc_textFieldSource.gridy = 0;
		add(textFieldSource, gbc_textFieldSource);
		
		// Side panel in column 3 of row 0. The check button goes into the panel's NORTH slot.
		panel_1 = createJPanelWithEmptyCaption();
		GridBagConstraints gbc_panel_1 = new GridBagConstraints();
		gbc_panel_1.anchor = GridBagConstraints.SOUTH;
		gbc_panel_1.insets = new Insets(0, 0, 5, 0);
		gbc_panel_1.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_1.gridx = 3;
		gbc_panel_1.gridy = 0;
		add(panel_1, gbc_panel_1);
		
		btnCheckSource = createJButton();
		
		
		// The button's only text is a single dot, and no action is attached here; callers attach
		// behaviour through getButtonCheckSource.
		btnCheckSource.setText(".");
		panel_1.add(btnCheckSource, BorderLayout.NORTH);
		
		// The destination row repeats the source layout in row 1, with its own side panel and
		// button in column 3.
		textFieldDestination = createFileSystemField();
		textFieldDestination.setCaption("Ziel-Verzeichnis");
		GridBagConstraints gbc_textFieldDestination = new GridBagConstraints();
		gbc_textFieldDestination.anchor = GridBagConstraints.SOUTH;
		gbc_textFieldDestination.gridwidth = 3;
		gbc_textFieldDestination.insets = new Insets(3, 3, 5, 5);
		gbc_textFieldDestination.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldDestination.gridx = 0;
		gbc_textFieldDestination.gridy = 1;
		add(textFieldDestination, gbc_textFieldDestination);
		
		panel_2 = createJPanelWithEmptyCaption();
		GridBagConstraints gbc_panel_2 = new GridBagConstraints();
		gbc_panel_2.anchor = GridBagConstraints.SOUTH;
		gbc_panel_2.insets = new Insets(0, 0, 5, 0);
		gbc_panel_2.fill = GridBagConstraints.HORIZONTAL;
		gbc_panel_2.gridx = 3;
		gbc_panel_2.gridy = 1;
		add(panel_2, gbc_panel_2);
		
		btnCheckTarget = createJButton();
		
		
		btnCheckTarget.setText(".");
		panel_2.add(btnCheckTarget, BorderLayout.NORTH);
		
		// The option check boxes in rows 2 to 4 each span columns 0 to 2 and are left-aligned.
		checkBoxRecursive = createJCheckBox("Unterverzeichnisse einschließen");
		GridBagConstraints gbc_checkBoxRecursive = new GridBagConstraints();
		gbc_checkBoxRecursive.anchor = GridBagConstraints.WEST;
		gbc_checkBoxRecursive.gridwidth = 3;
		gbc_checkBoxRecursive.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxRecursive.gridx = 0;
		gbc_checkBoxRecursive.gridy = 2;
		add(checkBoxRecursive, gbc_checkBoxRecursive);

		
		
		checkBoxUseTMPFiles = createJCheckBox("TMP-Files verwenden");
		GridBagConstraints gbc_checkBoxTMPFiles = new GridBagConstraints();
		gbc_checkBoxTMPFiles.anchor = GridBagConstraints.WEST;
		gbc_checkBoxTMPFiles.gridwidth = 3;
		gbc_checkBoxTMPFiles.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxTMPFiles.gridx = 0;
		gbc_checkBoxTMPFiles.gridy = 3;
		add(checkBoxUseTMPFiles, gbc_checkBoxTMPFiles);
		
		
		
		
		
		checkBoxWaitForTargetDelete = createJCheckBox("Job erst beenden wenn Ziel-Dateien wieder gelöscht");
		GridBagConstraints gbc_checkBoxWaitForTargetDelete = new GridBagConstraints();
		gbc_checkBoxWaitForTargetDelete.anchor = GridBagConstraints.WEST;
		gbc_checkBoxWaitForTargetDelete.gridwidth = 3;
		gbc_checkBoxWaitForTargetDelete.insets = new Insets(0, 0, 5, 5);
		gbc_checkBoxWaitForTargetDelete.gridx = 0;
		gbc_checkBoxWaitForTargetDelete.gridy = 4;
		add(checkBoxWaitForTargetDelete, gbc_checkBoxWaitForTargetDelete);

		// Row 5 is split in two: the check box spans columns 0 and 1, and the hour field sits in
		// column 2 beside it. The two are not linked here, so enabling the field or reading it
		// together with the box is left to the caller.
		checkBoxNotOlderThan = createJCheckBox("Datein nur kopieren wenn nicht älter als (Stunden):");
		GridBagConstraints gbc_checkBoxNotOlderThan = new GridBagConstraints();
		gbc_checkBoxNotOlderThan.anchor = GridBagConstraints.WEST;
		gbc_checkBoxNotOlderThan.insets = new Insets(0, 0, 0, 5);
		gbc_checkBoxNotOlderThan.gridwidth = 2;
		gbc_checkBoxNotOlderThan.gridx = 0;
		gbc_checkBoxNotOlderThan.gridy = 5;
		add(checkBoxNotOlderThan, gbc_checkBoxNotOlderThan);
		
		// Integer field with a minimum value of 1, so the smallest hour limit it accepts is 1.
		// Four columns give it room for a short number.
		textFieldNotOlderThan = new TextFieldBuilderInteger(new NullRRMHandler(), new NullTranslator()).minValue(1L).get();
		textFieldNotOlderThan.setColumns(4);
		GridBagConstraints gbc_textFieldNotOlderThan = new GridBagConstraints();
		gbc_textFieldNotOlderThan.insets = new Insets(0, 0, 0, 5);
		gbc_textFieldNotOlderThan.anchor = GridBagConstraints.WEST;
		gbc_textFieldNotOlderThan.gridx = 2;
		gbc_textFieldNotOlderThan.gridy = 5;
		add(textFieldNotOlderThan, gbc_textFieldNotOlderThan);
		
		
		// Row 7 has a 3-pixel top inset, which, together with the empty row 6, separates the
		// transfer mode choice from the options above it.
		radioButtonMirror = createJRadioButton("Verzeichnis spiegeln");
		buttonGroup.add(radioButtonMirror);
		GridBagConstraints gbc_radioButtonMirror = new GridBagConstraints();
		gbc_radioButtonMirror.insets = new Insets(3, 0, 5, 5);
		gbc_radioButtonMirror.gridwidth = 3;
		gbc_radioButtonMirror.anchor = GridBagConstraints.WEST;
		gbc_radioButtonMirror.gridx = 0;
		gbc_radioButtonMirror.gridy = 7;
		add(radioButtonMirror, gbc_radioButtonMirror);
		
		radioButtonCopy = createJRadioButton("Dateien kopieren");
		buttonGroup.add(radioButtonCopy);
		GridBagConstraints gbc_radioButtonCopy = new GridBagConstraints();
		gbc_radioButtonCopy.insets = new Insets(0, 0, 5, 5);
		gbc_radioButtonCopy.gridwidth = 3;
		gbc_radioButtonCopy.anchor = GridBagConstraints.WEST;
		gbc_radioButtonCopy.gridx = 0;
		gbc_radioButtonCopy.gridy = 8;
		
		add(radioButtonCopy, gbc_radioButtonCopy);
		
		// Its preferred width of 23 sets how far the filter field and the two check boxes below it
		// are indented from the left edge.
		panel = new JPanel();
		panel.setPreferredSize(new Dimension(23, 10));
		GridBagConstraints gbc_panel = new GridBagConstraints();
		gbc_panel.insets = new Insets(0, 0, 5, 5);
		gbc_panel.gridx = 0;
		gbc_panel.gridy = 9;
		add(panel, gbc_panel);
		
		// The filter field spans columns 1 to 3, starting after the spacer in column 0 and
		// reaching under the button column.
		textFieldFilter = createJTextField();
		textFieldFilter.setColumns(10);
		textFieldFilter.setCaption("Filter (regulärer Ausdruck)");
		GridBagConstraints gbc_textFieldFilter = new GridBagConstraints();
		gbc_textFieldFilter.gridwidth = 3;
		gbc_textFieldFilter.insets = new Insets(0, 3, 5, 0);
		gbc_textFieldFilter.fill = GridBagConstraints.HORIZONTAL;
		gbc_textFieldFilter.gridx = 1;
		gbc_textFieldFilter.gridy = 9;
		add(textFieldFilter, gbc_textFieldFilter);
		
				
		// Row 10 places the timestamp box in column 1 and the only-new-files box in column 2, so
		// the column 0 spacer indents both under the filter field.
		checkBoxPreserveTimestamp = createJCheckBox("Zeitstempel beibehalten");
		GridBagConstraints gbc_checkBoxPreserveTimestamp = new GridBagConstraints();
		gbc_checkBoxPreserveTimestamp.anchor = GridBagConstraints.WEST;
		gbc_checkBoxPreserveTimestamp.insets = new Insets(0, 0, 0, 5);
		gbc_checkBoxPreserveTimestamp.gridx = 1;
		gbc_checkBoxPreserveTimestamp.gridy = 10;
		add(checkBoxPreserveTimestamp, gbc_checkBoxPreserveTimestamp);
				
		checkBoxOnlyNewFiles = createJCheckBox("Nur neue Dateien kopieren");
		GridBagConstraints gbc_checkBoxOnlyNewFiles = new GridBagConstraints();
		gbc_checkBoxOnlyNewFiles.insets = new Insets(0, 0, 0, 5);
		gbc_checkBoxOnlyNewFiles.anchor = GridBagConstraints.WEST;
		gbc_checkBoxOnlyNewFiles.gridx = 2;
		gbc_checkBoxOnlyNewFiles.gridy = 10;
		add(checkBoxOnlyNewFiles, gbc_checkBoxOnlyNewFiles);
		
	
	}
	
	/**
	 * Plain String text field. Each call builds new handler and translator instances, so every
	 * call returns an independent control.
	 */
	public static AscTextField<String> createJTextField() {
		return new TextFieldBuilderText(new NullRRMHandler(), new NullTranslator()).get();
	}

	/**
	 * Builds the directory field used for both source and destination, passing a graphic from
	 * MeisGraphic.createGraphic(null) and the flag false.
	 */
	public static AscTextFieldFileTransfer createFileSystemField() {
		return new AscTextFieldFileTransfer(new NullRRMHandler(), new NullTranslator(), MeisGraphic.createGraphic(null), false);
	}

	/**
	 * The getters return the controls themselves, not snapshots of their values, so callers read
	 * and set the current state through them.
	 */
	public AscTextFieldFileTransfer getTextFieldSource() {
		return textFieldSource;
	}

	public AscTextFieldFileTransfer getTextFieldDestination() {
		return textFieldDestination;
	}

	public JMABCheckBox getCheckBoxRecursive() {
		return checkBoxRecursive;
	}

	public JMABCheckBox getCheckBoxUseTMPFiles() {
		return checkBoxUseTMPFiles;
	}
	
	public JMABRadioButton getRadioButtonMirror() {
		return radioButtonMirror;
	}

	public JMABRadioButton getRadioButtonCopy() {
		return radioButtonCopy;
	}

	public AscTextField<String> getTextFieldFilter() {
		return textFieldFilter;
	}

	public JMABCheckBox getCheckBoxPreserveTimestamp() {
		return checkBoxPreserveTimestamp;
	}

	public JMABCheckBox getCheckBoxOnlyNewFiles() {
		return checkBoxOnlyNewFiles;
	}
	public JMABCheckBox getCheckBoxNotOlderThan() {
		return checkBoxNotOlderThan;
	}

	public AscTextField<Integer> getTextFieldNotOlderThan() {
		return textFieldNotOlderThan;
	}
	
	/**
	 * Shared by both side panels: a BorderLayout with no gaps and a CaptionBorder whose caption is
	 * a single space.
	 */
	public static JPanel createJPanelWithEmptyCaption(){
		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout(0, 0));
		panel.setBorder(new CaptionBorder(" "));
		return panel;
	}

	public JMABButton getButtonCheckSource() {
		return btnCheckSource;
	}

	public JMABButton getButtonCheckTarget() {
		return btnCheckTarget;
	}
	
	/**
	 * Buttons, check boxes and radio buttons are each built with their own new NullRRMHandler.
	 */
	public static JMABButton createJButton(){
		return new JMABButton(new NullRRMHandler());
	}

	public static JMABCheckBox createJCheckBox(String text){
		return new JMABCheckBox(new NullRRMHandler(), text);
	}

	public JMABCheckBox getCheckBoxWaitForTargetDelete() {
		return checkBoxWaitForTargetDelete;
	}

	public static JMABRadioButton createJRadioButton(String text){
		return new JMABRadioButton(new NullRRMHandler(), text);
	}

	/**
	 * Standalone preview: puts one new panel into a dialog, packs the dialog to the panel's
	 * preferred size and centres it on the screen.
	 */
	public static void main(String[] args) {
		JDialog dlg = new JDialog();
		dlg.setLayout(new BorderLayout());
		dlg.add(new FileTransferGuiPanel(), BorderLayout.CENTER);
		dlg.pack();
		// Modality is set before setVisible(true), so that call blocks until the dialog is closed,
		// and DISPOSE_ON_CLOSE then releases the dialog.
		dlg.setModal(true);
		dlg.setLocationRelativeTo(null);
		dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dlg.setVisible(true);
	}
	
}
