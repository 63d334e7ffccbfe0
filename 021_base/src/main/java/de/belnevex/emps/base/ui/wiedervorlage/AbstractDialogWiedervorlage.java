/*
 * A base dialog for entering a follow-up: reminder date and time, appointment date and time,
 * subject, description, assigned person and an e-mail notification checkbox, with OK and Cancel
 * buttons. The OK button is enabled only while every mandatory field inside the panel has a value.
 * This check runs when the reminder or subject text changes, when the person selection changes and
 * when the dialog is shown. OK calls the subclass's takeChanges and then disposes the dialog,
 * while ESC and Cancel only dispose it. The fields are created lazily by their getters and are all
 * built when the constructor first calls getPanel.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxSingleTerminPanel;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

abstract class AbstractDialogWiedervorlage extends AdmileoDialog {

	/**
	 * Created lazily by getPanel; protected so subclasses can reach the layout.
	 */
	protected JMABPanel panel;
	private JxSingleTerminPanel datumUhrzeitErinnerung;
	private JxSingleTerminPanel datumUhrzeitTermin;
	private AscTextField<String> textBetreff;
	private AdmileoEditorPanel editorBeschreibung;
	private SearchPersonPanel searchPerson;
	/**
	 * One listener shared by the reminder panel and the subject field; any insert, removal or
	 * attribute change checks the mandatory fields again.
	 */
	DocumentListener documentListener = new DocumentListener() {

		@Override
		public void removeUpdate(DocumentEvent e) {
			validateInput();
		}
		@Override
		public void insertUpdate(DocumentEvent e) {
			validateInput();
		}

		@Override
		public void changedUpdate(DocumentEvent e) {
			validateInput();
		}
	};
	private AscCheckBox checkEmailBenachrichtigung;

	/**
	 * The panel is added before pack, so pack sizes the dialog to its content, and the minimum
	 * size is then fixed to that packed size.
	 */
	public AbstractDialogWiedervorlage(Window parentWindow, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setIcon(launcherInterface.getGraphic().getIconsForAnything().getClock());
		setSpaceArroundMainPanel(true);
		getMainPanel().add(getPanel(), BorderLayout.CENTER);
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					// takeChanges runs before dispose so the subclass reads the fields while the
					// dialog still exists.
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

		// Checking on show covers values filled in before the dialog appears, so OK starts out
		// enabled or disabled to match the fields.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				super.componentShown(e);

				validateInput();
			}
		});

		pack();
		setMinimumSize(getSize());
	}

	protected JMABPanel getPanel() {
		if (panel == null) {
			panel = new JMABPanel(getLauncherInterface());

			// Two equal columns; the rows are the date panels, the subject, the description taking
			// the remaining height and a bottom row for the person and the checkbox.
			panel.setLayout(new JxTableLayout(
					new double[][] { { TableLayout.FILL, TableLayout.FILL }, { TableLayout.PREFERRED,
							TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED } }));

			panel.add(getDatumUhrzeitErinnerung(), "0,0");
			panel.add(getDatumUhrzeitTermin(), "1,0");
			// "0,1 1,1" spans the subject across both columns; the description below does the
			// same.
			panel.add(getTextBetreff(), "0,1 1,1");

			panel.add(getEditorBeschreibung(), "0,2 1,2");
			panel.add(getSearchPersonPanel(), "0,3");
			// Occupies only column 1 of row 3, next to the person search.
			panel.add(getCheckEmailBenachrichtigung(), new TableLayoutConstraints(1, 3, 1, 3, 0, 3));
		}
		return panel;
	}

	/**
	 * Mandatory and listened to, so a change to the reminder re-runs validateInput.
	 */
	JxSingleTerminPanel getDatumUhrzeitErinnerung() {
		if (datumUhrzeitErinnerung == null) {
			datumUhrzeitErinnerung = new JxSingleTerminPanel(getLauncherInterface(), translate("Datum"),
					translate("Uhrzeit"), false);
			datumUhrzeitErinnerung.setBorder(new TitledBorder(translate("Erinnerung")));
			datumUhrzeitErinnerung.setIsPflichtFeld(true);
			datumUhrzeitErinnerung.addDocumentListener(documentListener);
		}
		return datumUhrzeitErinnerung;
	}

	/**
	 * Neither mandatory nor listened to, so changes here never change the OK state.
	 */
	JxSingleTerminPanel getDatumUhrzeitTermin() {
		if (datumUhrzeitTermin == null) {
			datumUhrzeitTermin = new JxSingleTerminPanel(getLauncherInterface(), translate("Datum"),
					translate("Uhrzeit"), false);
			datumUhrzeitTermin.setBorder(new TitledBorder(translate("Termin")));
		}
		return datumUhrzeitTermin;
	}

	AscTextField<String> getTextBetreff() {
		if (textBetreff == null) {
			textBetreff = new TextFieldBuilderText(getLauncherInterface(), getTranslator()).caption(translate("Betreff"))
					.mandatory().get();
			textBetreff.getDocument().addDocumentListener(documentListener);
		}
		return textBetreff;
	}

	AdmileoEditorPanel getEditorBeschreibung() {
		if (editorBeschreibung == null) {
			editorBeschreibung = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
			editorBeschreibung.setCaptionTranslated(translate("Beschreibung"));
		}
		return editorBeschreibung;
	}

	/**
	 * A mandatory field; selecting or changing the person re-runs the validation through the
	 * search listener.
	 */
	SearchPersonPanel getSearchPersonPanel() {
		if (searchPerson == null) {
			searchPerson = new SearchPersonPanel(this, getModuleInterface(), getLauncherInterface());
			searchPerson.setCaption(translate("Bearbeiter"));
			searchPerson.setIsPflichtFeld(true);
			searchPerson.addSearchListener(new SearchListener<Person>() {

				@Override
				public void objectChanged(Person object) {
					validateInput();
				}
			});
		}
		return searchPerson;
	}

	AscCheckBox getCheckEmailBenachrichtigung() {
		if (checkEmailBenachrichtigung == null) {
			checkEmailBenachrichtigung = new AscCheckBox(getLauncherInterface(),
					translate("E-Mail-Benachrichtigung senden"));
			checkEmailBenachrichtigung
					.setToolTipText(translate("Soll eine Benachrichtigung zum Erinnerungszeitpunkt versendet werden."));
		}
		return checkEmailBenachrichtigung;
	}

	/**
	 * Enables OK with no tooltip when every mandatory field in the panel has a value, and
	 * otherwise disables it with the translated hint about unfilled fields.
	 */
	private void validateInput() {
		if (!UiUtils.haveAllPflichtfelderAValue(getPanel())) {
			setEnabledAndTooltipByCommand(CommandActions.OK, false,
					translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()));
		} else {
			setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
		}
	}

	/**
	 * Called only for OK, right before dispose; subclasses apply the entered values here.
	 */
	abstract void takeChanges();
}
