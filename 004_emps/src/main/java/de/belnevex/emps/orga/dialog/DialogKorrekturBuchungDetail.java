/*
 * Lets the user enter or edit one manual correction for a person's day: a duration, a remark, and
 * a choice between a working-time correction and a balance correction. An existing
 * VManuelleBuchung may be passed in. initialize then prefills the fields from it, and
 * validateInput writes the result back into that same object, or into a new one when none was
 * given. The OK button starts disabled, and updateOkButton enables it only while the duration text
 * parses as a Duration. The balance-correction choice is locked when the day has an absence that
 * counts in full as Fehlzeit.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.adm_base.bean.IAbwesenheitsartAnTag;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.orga.dialog.model.VManuelleBuchung;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Urlaub;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DialogKorrekturBuchungDetail extends AdmileoDialog {
	/**
	 * Medium-style date format of the default locale, used for the title and for the panel border.
	 */
	private final DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final LauncherInterface launcher;
	private final Translator dict;
	private final Tageszeitbuchung tageszeitbuchung;
	private final Person thePerson;
	private final JFrame gui;
	private final MeisGraphic graphic;
	private final double p = TableLayout.PREFERRED;
	private JxTextField jTBemerkung;
	private JxRadioButton radioButtonArbeitszeit;
	private JxRadioButton radioButtonSaldenkorrektur;
	private JPanel jPanel1;
	private JxDurationSpinnerPanel jDUhrzeit;
	/**
	 * Target of the dialog: the passed-in booking, or null until the first successful OK creates
	 * one.
	 */
	private VManuelleBuchung vmanuelleBuchung;

	public DialogKorrekturBuchungDetail(Window window, ModuleInterface moduleInterface, LauncherInterface launcherInterface, Tageszeitbuchung tag, VManuelleBuchung vManuelleBuchung) {
		super(window, moduleInterface, launcherInterface);
		this.launcher = launcherInterface;
		vmanuelleBuchung = vManuelleBuchung;
		this.dict = this.launcher.getTranslator();
		thePerson = tag.getPerson();
		gui = moduleInterface.getFrame();
		graphic = this.launcher.getGraphic();
		tageszeitbuchung = tag;

		addWindowListener(new java.awt.event.WindowAdapter() {
			@Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
				dispose();
			}
		});

		initialize();
		String title = this.dict.translate("Korrekturbuchung Arbeitszeit: ") + thePerson.getSurname() + ", " + thePerson.getFirstname() + " (" + formater.format(tag.getDate()) + ")";
		setTitle(title);
		// OK starts disabled; for a new booking it stays disabled until the duration field holds
		// text that parses.
		setEnabledByCommand(CommandActions.OK, false);
		// With a prefilled booking the duration is already set, so the button state is evaluated
		// once here instead of waiting for an edit.
		if (vmanuelleBuchung != null) {
			updateOkButton();
		}
		setVisible(true);
	}

	private void updateOkButton() {
		// Reads the raw spinner text rather than the panel's duration value, so the button follows
		// what is typed. Duration.valueOf serves only as a parse check, and its result is
		// discarded.
		String text = jDUhrzeit.getSpinner().getTextField().getText();

		try {
			Duration.valueOf(text);
			setEnabledByCommand(CommandActions.OK, true);
		} catch (ParseException e) {
			setEnabledByCommand(CommandActions.OK, false);
		}
	}

	private JPanel getJPCenter() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			// Columns are preferred, preferred, fixed 200 and preferred. Column 1 gets no
			// component; the duration sits in column 0, the remark in column 2 and the radio
			// buttons in column 3.
			double[][] size = { { p, p, 200, p }, { p } };
			TableLayout tableLayout = new JxTableLayout(size);
			jPanel1.setLayout(tableLayout);

			String formattedDate = formater.format(tageszeitbuchung.getDate());
			jPanel1.setBorder(BorderFactory.createTitledBorder(formattedDate));

			jDUhrzeit = new JxDurationSpinnerPanel("Zeitdauer", launcher, dict, graphic);
			jDUhrzeit.setIsPflichtFeld(true);
			// Every edit of the duration text and every picked duration re-runs updateOkButton.
			jDUhrzeit.addDocumentListener(new DocumentListener()  {

				@Override
                public void removeUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
                public void insertUpdate(DocumentEvent e) {
					updateOkButton();
				}

				@Override
                public void changedUpdate(DocumentEvent e) {
					updateOkButton();
				}
			});
			jDUhrzeit.addDurationListener(new DurationListener() {
				public void itemGotSelected(Duration duration) {
					updateOkButton();
				}
			});
			jTBemerkung = new JxTextField(launcher, "Bemerkung", dict, 50, 0);

			JPanel panelBuchungsart = new JPanel();
			radioButtonArbeitszeit = new JxRadioButton(launcher, this.dict.translate("Arbeitszeitkorrektur hinzufügen"), this.dict, false, true);
			radioButtonArbeitszeit.setToolTipText(dict.translate("Zeit ist zu Verbuchen"));

			// Becomes true for the first absence whose type is a Fehlzeit and whose factor times
			// rating divided by 100.0 equals exactly 1.0. For example, factor 1 with rating 100
			// gives 1.0, while factor 0.5 with rating 100 gives 0.5 and is skipped. With no
			// absences it stays false.
			boolean existFehlzeit = false;
			List<Urlaub> urlaube = tageszeitbuchung.getUrlaube();

			for (Urlaub urlaub : urlaube) {
				IAbwesenheitsartAnTag abwesenheitsartAnTag = urlaub.getAbwesenheitsartAnTag();
				if (abwesenheitsartAnTag.getIsFehlzeit() && urlaub.getFaktor() * abwesenheitsartAnTag.getRating() / 100.0 == 1.0) {
					existFehlzeit = true;
					break;
				}
			}

			radioButtonSaldenkorrektur = new JxRadioButton(launcher, this.dict.translate("Saldenkorrektur hinzufügen"), this.dict, false, true);
			// With such a full-day Fehlzeit, the balance-correction button is made non-editable
			// and its tooltip gives the reason.
			if (existFehlzeit) {
				radioButtonSaldenkorrektur.setToolTipText(dict.translate("Kann nicht ausgewählt werden, da es an dem Tag eine Fehlzeit gibt"));
				radioButtonSaldenkorrektur.setEditable(false);
			} else {
				radioButtonSaldenkorrektur.setToolTipText(dict.translate("Zeit ist nicht zu Verbuchen"));
			}

			// Grouping both underlying radio buttons keeps one selected at a time; working-time
			// correction is the default.
			ButtonGroup bg = new ButtonGroup();
			bg.add(radioButtonArbeitszeit.getRadioButton());
			bg.add(radioButtonSaldenkorrektur.getRadioButton());
			radioButtonArbeitszeit.setSelected(true);

			double[][] sizePanelBuchungsart = {{p}, {p, p}};
			TableLayout tableLayoutPanelBuchungsart = new JxTableLayout(sizePanelBuchungsart);
			panelBuchungsart.setLayout(tableLayoutPanelBuchungsart);
			panelBuchungsart.add(radioButtonArbeitszeit, "0,0");
			panelBuchungsart.add(radioButtonSaldenkorrektur, "0,1");
			jPanel1.add(jDUhrzeit, "0, 0");
			jPanel1.add(jTBemerkung, "2, 0");
			jPanel1.add(panelBuchungsart, "3, 0");
		}

		return jPanel1;
	}

	private void initialize() {
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				switch (commandAction) {
				case OK:
					validateInput();
					break;
				case ESC:
					// ESC and cancel dispose without touching the booking, so a passed-in object
					// keeps its old values.
					dispose();
					break;
				case ABBRECHEN:
					dispose();
					break;
				}
			}
		});
		setSpaceArroundMainPanel(true);

		// getJPCenter must run before the prefill below, because it creates the fields filled
		// there.
		getMainPanel().add(getJPCenter(), BorderLayout.CENTER);
		pack();
		setLocationRelativeTo(this.gui);
		setResizable(false);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});

		// Prefills from the passed booking: its working time, its remark, and its Buchungspflicht
		// flag mapped to the radio buttons, with true selecting working-time correction and false
		// selecting balance correction.
		if (vmanuelleBuchung != null) {
			jDUhrzeit.setDuration(vmanuelleBuchung.getArbeitszeit());
			jTBemerkung.setText(vmanuelleBuchung.getBemerkung());

			if (vmanuelleBuchung.getBuchungspflicht()) {
				radioButtonArbeitszeit.setSelected(true);
			} else {
				radioButtonSaldenkorrektur.setSelected(true);
			}
		}
	}

	/**
	 * Null when no booking was passed and no OK has succeeded; otherwise the object holding the
	 * entered values.
	 */
	public VManuelleBuchung getVmanuelleBuchung() {
		return vmanuelleBuchung;
	}

	/**
	 * Replaces the target that a later successful OK writes into.
	 */
	public void setVmanuelleBuchung(VManuelleBuchung vmanuelleBuchung) {
		this.vmanuelleBuchung = vmanuelleBuchung;
	}

	private void validateInput() {
		// Values are read before the mandatory check but only stored when it passes.
		Duration dauer = jDUhrzeit.getDuration();
		boolean buchungspflicht = radioButtonArbeitszeit.isSelected();
		String bemerkung = jTBemerkung.getText();

		// A missing mandatory value returns without a message, leaving the dialog open and the
		// booking unchanged.
		if (!UiUtils.haveAllPflichtfelderAValue(getRootPane())) {
			return;
		}

		// A passed-in booking is updated in place; a new one is created only when none exists.
		if (vmanuelleBuchung == null) {
			vmanuelleBuchung = new VManuelleBuchung();
		}

		vmanuelleBuchung.setArbeitszeit(dauer);
		vmanuelleBuchung.setBemerkung(bemerkung);
		// Buchungspflicht is true exactly when the working-time correction button is selected.
		vmanuelleBuchung.setBuchungspflicht(buchungspflicht);

		// Closes only after all three values are stored, so the getter sees complete data.
		dispose();
	}
}
