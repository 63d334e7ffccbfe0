/*
 * Dialog that asks the user for a single date, showing a message label, and returns it through
 * getDate. Each constructor forwards only owner, title, modality and graphics configuration to
 * JDialog and then calls init, which places the date panel above an OK/cancel panel, packs the
 * dialog and centres it. The OK button is enabled only while the date panel holds a date,
 * refreshed on every date change. OK copies that date into the result field, cancel sets it to
 * null, and both dispose the dialog.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxPanelSingleDate;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;

public class SelectDateDialog extends JDialog {
	/**
	 * Label text for the date panel; it must be set before getDatePanel first runs, which init
	 * ensures.
	 */
	private String message;
	private JxPanelSingleDate datePanel;
	private OkAbbrechenButtonPanel okAbbrechenPanel;
	private LauncherInterface launcher;
	/**
	 * Result read by getDate; null until OK is pressed.
	 */
	private DateUtil date;

	/**
	 * With no owner argument JDialog's no-argument constructor is used, giving a modeless dialog
	 * without a title.
	 */
	public SelectDateDialog(LauncherInterface launcher, String message) {
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Dialog owner, boolean modal) {
		super(owner, modal);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Dialog owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Dialog owner, String title, boolean modal) {
		super(owner, title, modal);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Dialog owner, String title) {
		super(owner, title);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Dialog owner) {
		super(owner);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Frame owner, boolean modal) {
		super(owner, modal);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Frame owner, String title, boolean modal,
			GraphicsConfiguration gc) {
		super(owner, title, modal, gc);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Frame owner, String title) {
		super(owner, title);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Frame owner) {
		super(owner);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Window owner, ModalityType modalityType) {
		super(owner, modalityType);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Window owner, String title, ModalityType modalityType,
			GraphicsConfiguration gc) {
		super(owner, title, modalityType, gc);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Window owner, String title, ModalityType modalityType) {
		super(owner, title, modalityType);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Window owner, String title) {
		super(owner, title);
		init(launcher, message);
	}

	public SelectDateDialog(LauncherInterface launcher, String message, Window owner) {
		super(owner);
		init(launcher, message);
	}

	private void updateEnabledState() {
		// OK is usable only while the panel holds a date; clearing the date disables it again.
		getOKAbbrechenPanel().getOkButton().setEnabled((getDatePanel().getDate() != null));
	}

	private void init(LauncherInterface launcher, String message) {
		// The fields are stored first because getDatePanel and getOKAbbrechenPanel read launcher
		// and message when they lazily build their components.
		this.launcher = launcher;
		this.message = message;

		setLayout(new BorderLayout(10, 10));
		add(getDatePanel(), BorderLayout.CENTER);
		add(getOKAbbrechenPanel(), BorderLayout.SOUTH);
		// Sets the initial OK state before the dialog is shown, so a dialog opened without a date
		// starts with OK disabled.
		updateEnabledState();
		pack();
		// Centres on the owner; with no owner Swing centres the dialog on the screen.
		setLocationRelativeTo(getParent());
	}

	private OkAbbrechenButtonPanel getOKAbbrechenPanel() {
		if (okAbbrechenPanel == null) {
			okAbbrechenPanel = new OkAbbrechenButtonPanel(launcher, this, true);
			// Custom actions replace the panel's default button behaviour: OK stores the panel's
			// current date, cancel clears the result, and both dispose.
			okAbbrechenPanel.setOKButtonAction(new AbstractAction(launcher.getTranslator().translate("OK")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					date = getDatePanel().getDate();
					SelectDateDialog.this.dispose();
				}
			});
			okAbbrechenPanel.setAbbrechenButtonAction(new AbstractAction(launcher.getTranslator().translate(
					"Abbrechen")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					date = null;
					SelectDateDialog.this.dispose();
				}
			});
		}
		return okAbbrechenPanel;
	}

	private JxPanelSingleDate getDatePanel() {
		if (datePanel == null) {
			datePanel = new JxPanelSingleDate(message, launcher);
			// The single-date and the range callbacks both just refresh the OK state.
			datePanel.addChangeListener(new DateListener() {
				@Override
				public void itemDateSelected(DateUtil date) {
					updateEnabledState();
				}

				@Override
				public void itemDateSelected(DateUtil from, DateUtil to) {
					updateEnabledState();
				}
			});
		}
		return datePanel;
	}

	/**
	 * Gibt das ausgewählte Datum zurück oder <code>null</code>, wenn kein Datum
	 * ausgewählt wurde.
	 */
	public DateUtil getDate() {
		// Closing the window through its frame leaves this value unchanged, so it stays null
		// unless OK was pressed before.
		return date;
	}

	/**
	 * Gibt das späteste Datum an, das ausgewählt werden kann.
	 * @param latestDate
	 */
	public void setLatestDate(DateUtil latestDate) {
		getDatePanel().setLastSelectableDate(latestDate);
	}

	/**
	 * Gibt das früheste Datum an, das ausgewählt werden kann.
	 * @param earliestDate
	 */
	public void setEarliestDate(DateUtil earliestDate) {
		getDatePanel().setFirstSelectableDate(earliestDate);
	}

	public static void main(String[] args) {
		// Standalone demo with a test launcher and no owner; being application modal, it blocks
		// input to other windows of the application while open.
		SelectDateDialog sdd = new SelectDateDialog(new TestLauncherInterface(), "Datum:", (Window) null,
				ModalityType.APPLICATION_MODAL);
		sdd.setVisible(true);
	}
}
