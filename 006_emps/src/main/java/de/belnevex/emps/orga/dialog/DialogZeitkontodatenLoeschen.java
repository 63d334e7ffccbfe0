/*
 * Lets the user pick a date period and any of three kinds of time-account data for one person,
 * then on OK passes the period and the three flags to that person's ZeitkontodatenLoeschen. The
 * constructor builds the content through getCenter before anything reads the period panel or check
 * boxes. Every input change reruns setEnableStatusOkButton, so OK is enabled only while a period
 * is set and at least one box is ticked.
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

@SuppressWarnings("serial")
public class DialogZeitkontodatenLoeschen extends AdmileoDialog {

	/**
	 * Assigned before getCenter runs, because getCenter labels the check boxes through it.
	 */
	private final Translator dict;
	
	/**
	 * Created in getCenter and null until then, as are the three check boxes below, so
	 * setEnableStatusOkButton and takeChanges need getCenter to have run first.
	 */
	private AscDatePeriodPanel panelZeitraum;
	private final Person person;

	private JxCheckBox checkZeitbuchungen;
	private JxCheckBox checkManuellebuchungen;
	private JxCheckBox checkFehler;

	public DialogZeitkontodatenLoeschen(ModuleInterface moduleInterface, LauncherInterface launcherInterface, Person person, Window parentWindow) {
		super(parentWindow,
				moduleInterface,
				launcherInterface);

		this.person = person;
		dict = launcherInterface.getTranslator();

		setTitle(dict.translate("Zeitkontodaten löschen"));
		setSpaceArroundMainPanel(true);
		getMainPanel().add(getCenter(), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {			
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
			   // OK has no break, so after takeChanges it falls into the ESC/ABBRECHEN branch and
			   // disposes the dialog; cancelling only disposes and deletes nothing.
			   switch (commandAction) {
				   case OK:
					   takeChanges();
				   case ESC:
				   case ABBRECHEN:
					   dispose();
				   default:
					   break;
			   }
			}
		});
		// Sets the initial OK state from the freshly built inputs; this can only happen after
		// getCenter, or the fields read here would still be null.
		setEnableStatusOkButton();
		pack();
		setVisible(true);		
	}



	private Component getCenter() {
		final JMABPanel panel = new JMABPanel(getRRMHandler());
		
		panelZeitraum = new AscDatePeriodPanel(getLauncherInterface(), getTranslator(), getGraphic(), getLauncherInterface().getColors());
		panelZeitraum.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Zeitraum")));
		panelZeitraum.setIsPflichtFeld(true);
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
		
		
		// Zero rows and one column stack the three boxes vertically, one per row, with 3-pixel
		// gaps.
		panelCheckboxen.setLayout(new GridLayout(0, 1, 3, 3));
		panelCheckboxen.add(checkZeitbuchungen);
		panelCheckboxen.add(checkManuellebuchungen);
		panelCheckboxen.add(checkFehler);
		
	
		// One preferred-width column and two preferred-height rows put the period panel on top and
		// the check boxes below.
		final double[][] size = {
				{JxTableLayout.PREFERRED},
				{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}};
		panel.setLayout(new JxTableLayout(size));	
		
		panel.add(panelZeitraum, "0,0");
		panel.add(panelCheckboxen, "0,1");
		return panel;
	}



	/**
	 * Reads the period bounds and the three selections at the moment OK is pressed; because the
	 * button is gated by setEnableStatusOkButton, a period is set and at least one kind is chosen
	 * here.
	 */
	private void takeChanges() {
		person.ZeitkontodatenLoeschen(panelZeitraum.getVon(), panelZeitraum.getBis(), checkZeitbuchungen.isSelected(), checkManuellebuchungen.isSelected(), checkFehler.isSelected());
	}

	/**
	 * Example: period filled and only Fehler ticked gives true && (false || false || true), so OK
	 * is enabled; clearing the period disables OK whatever the boxes say.
	 */
	protected void setEnableStatusOkButton() {
		setEnabledByCommand( CommandActions.OK, 
				panelZeitraum.hasValue() && 
				(checkZeitbuchungen.isSelected() || checkManuellebuchungen.isSelected() || checkFehler.isSelected()) );
	}	
}
