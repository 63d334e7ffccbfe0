/*
 * Lets the user delete time-account data for one person: a mandatory date range plus at least one
 * of three data kinds (time bookings, manual bookings, errors). The constructor builds the panel,
 * wires the OK, cancel and ESC commands, sets the initial OK state, then packs and shows the
 * dialog. Every change to the range or to a checkbox re-evaluates whether OK is enabled. On OK the
 * range and the three flags are passed to the person's delete call, then the dialog is disposed.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.datePeriod.AscDatePeriodPanel;
import de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class DialogZeitkontodatenLoeschen extends AdmileoDialog {

	private final Translator dict;

	private AscDatePeriodPanel panelZeitraum;

	/**
	 * Target of the deletion, fixed for the dialog's lifetime.
	 */
	private final Person person;

	private JxCheckBox checkZeitbuchungen;

	private JxCheckBox checkManuellebuchungen;

	private JxCheckBox checkFehler;

	public DialogZeitkontodatenLoeschen(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Person person,
			Window parentWindow) {
		super(parentWindow, moduleInterface, launcherInterface);
		this.person = person;
		// Must be assigned before getCenter runs, because the checkbox labels and the checkbox
		// panel's border are translated through dict.
		dict = launcherInterface.getTranslator();
		setTitle(dict.translate("Zeitkontodaten löschen"));

		setSpaceArroundMainPanel(true);
		// getCenter also creates panelZeitraum and the three checkboxes, which
		// setEnableStatusOkButton dereferences, so it must run before the first status check.
		getMainPanel().add(getCenter(), BorderLayout.CENTER);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// OK performs the deletion and then disposes. ESC and ABBRECHEN only dispose, and any
		// other command is ignored.
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(final CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					takeChanges();
					dispose();
					break;

				case ESC:
					dispose();
					break;

				case ABBRECHEN:
					dispose();
					break;
				default:
					break;
				}
			}
		});
		// Sets OK from the freshly built components, so OK is enabled only if a range already has
		// a value and a box is selected.
		setEnableStatusOkButton();
		pack();
		setVisible(true);

	}

	private Component getCenter() {
		JMABPanel panel = new JMABPanel(getRRMHandler());

		panelZeitraum = new AscDatePeriodPanel(getLauncherInterface(), getTranslator(), getGraphic(), getLauncherInterface().getColors());
		panelZeitraum.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Zeitraum")));

		// Marks the range as a required field. The OK check below enforces this independently
		// through hasValue.
		panelZeitraum.setIsPflichtFeld(true);
		// Any edit of either date re-runs the OK check, so clearing a date disables OK again.
		panelZeitraum.addDatePeriodListener(new DatePeriodListener() {
			@Override
			public void datePeriodChanged(DateUtil von, DateUtil bis) {
				setEnableStatusOkButton();
			}
		});

		JMABPanel panelCheckboxen = new JMABPanel(getRRMHandler());
		panelCheckboxen.setBorder(new TitledBorder(dict.translate("Zu löschende Daten")));
		checkZeitbuchungen = new JxCheckBox(getRRMHandler(), dict.translate("Zeitbuchungen"), dict);
		checkZeitbuchungen.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				setEnableStatusOkButton();
			}
		});
		checkManuellebuchungen = new JxCheckBox(getRRMHandler(), dict.translate("Manuelle Buchungen"), dict);
		checkManuellebuchungen.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				setEnableStatusOkButton();
			}
		});
		checkFehler = new JxCheckBox(getRRMHandler(), dict.translate("Fehler"), dict);
		checkFehler.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				setEnableStatusOkButton();
			}
		});
		// Zero rows with one column stacks any number of boxes vertically, with 3-pixel gaps.
		panelCheckboxen.setLayout(new GridLayout(0, 1, 3, 3));
		panelCheckboxen.add(checkZeitbuchungen);
		panelCheckboxen.add(checkManuellebuchungen);
		panelCheckboxen.add(checkFehler);

		// One column and two rows at preferred size: the range sits at cell 0,0 above the checkbox
		// group at 0,1.
		double[][] size = { { JxTableLayout.PREFERRED }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
		panel.setLayout(new JxTableLayout(size));
		panel.add(panelZeitraum, "0,0");
		panel.add(panelCheckboxen, "0,1");
		return panel;
	}

	private void takeChanges() {
		// Arguments go in a fixed order: start, end, then the bookings, manual-bookings and error
		// flags as currently selected.
		person.ZeitkontodatenLoeschen(panelZeitraum.getVon(), panelZeitraum.getBis(), checkZeitbuchungen.isSelected()
				, checkManuellebuchungen.isSelected(), checkFehler.isSelected());

	}

	protected void setEnableStatusOkButton() {

		// OK is enabled only when the range has a value and at least one box is ticked. For
		// example, a set range with all boxes clear keeps OK disabled. Ticking "Fehler" alone then
		// enables it.
		setEnabledByCommand(CommandActions.OK, panelZeitraum.hasValue()
				&& (checkZeitbuchungen.isSelected() || checkManuellebuchungen.isSelected() || checkFehler.isSelected()));
	}
}
