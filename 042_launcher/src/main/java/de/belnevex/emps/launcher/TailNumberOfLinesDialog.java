/*
 * A single SpinnerNumberModel backs the spinner. OK copies its current value into numberOfLines
 * before disposing, while Cancel only disposes and leaves the field untouched.
 */
package de.belnevex.emps.launcher;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Asks how many of the last lines of a log file are shown first. After the dialog closes,
 * getNumberOfLines() is the chosen count, or null if it was cancelled.
 */
public class TailNumberOfLinesDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Minimum 0, maximum Integer.MAX_VALUE and an arrow step of 100, so from 0 the up arrow gives
	 * 100, then 200.
	 */
	private final SpinnerNumberModel model = new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 100);
	/**
	 * Stays null until OK is pressed; a count preselected through setNumberOfLines is not stored
	 * here.
	 */
	private Integer numberOfLines;

	public TailNumberOfLinesDialog(Frame owner, Translator dict, LauncherInterface launcher) {
		super(owner);
		setLayout(new BorderLayout());
		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.add(new JLabel(dict.translate("Anzahl Zeilen")));
		panel.add(new JSpinner(model));
		add(panel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(new JButton(new AbstractAction(dict.translate("OK")) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				// The value is read from the model when OK is pressed, so a preselected count is
				// returned if the user changes nothing.
				numberOfLines = model.getNumber().intValue();
				dispose();
			}
		}));
		buttonPanel.add(new JButton(new AbstractAction(dict.translate("Abbrechen")) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		}));
		add(buttonPanel, BorderLayout.SOUTH);
		pack();
	}

	/**
	 * Preselects the count offered in the dialog.
	 */
	public void setNumberOfLines(int numberOfLines) {
		// Sets the model value that the spinner shows; the result field is not touched.
		model.setValue(numberOfLines);
	}

	public Integer getNumberOfLines() {
		return numberOfLines;
	}
}
