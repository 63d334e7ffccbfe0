/*
 * Shows a dialog for creating or editing one correction entry in a person's hour account for a
 * single day. The constructor wires the OK/cancel handling and calls initialize, which builds the
 * panel and fills it from an existing entry if one was passed. Listeners on the duration spinner
 * and the account combo box call updateOkButton, so OK is usable only while the duration parses
 * and an account is selected. On OK, validateInput writes the duration and comment into the entry,
 * creating it if needed, and closes the dialog. The entry then remains readable through
 * getvXBalanceDayStundenkonto.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.adm_base.bean.IStundenkonto;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.DurationListener;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.orga.dialog.model.VXBalanceDayStundenkonto;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Collection;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class DialogKorrekturBuchungStundenkontoDetail extends AdmileoDialog {

	private final DateFormat formater = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final LauncherInterface launcher;
	private final Translator dict;
	private final Tageszeitbuchung tageszeitbuchung;
	private final Person thePerson;

	private final JFrame gui;
	private final MeisGraphic graphic;
	/**
	 * Shared size value for the layout's columns and its single row; only the third column has a
	 * fixed width of 200.
	 */
	private final double p = -2.0;
	private JxTextField jTBemerkung;
	private JPanel jPanel1;
	private JxDurationSpinnerPanel jDUhrzeit;

	/**
	 * The entry being edited. It is null when a new one is being created, and stays null if that
	 * dialog is cancelled.
	 */
	private VXBalanceDayStundenkonto vXBalanceDayStundenkonto;
	private JxComboBoxPanel<Stundenkonto> jCBStundenkonto;
	private final Collection<Stundenkonto> stundenkonten;


	public DialogKorrekturBuchungStundenkontoDetail(DialogKorrekturBuchungenStundenkonto window,
			ModuleInterface moduleInterface, final LauncherInterface launcherInterface, Tageszeitbuchung tag, VXBalanceDayStundenkonto vXBalanceDayStundenkonto,
			List<Stundenkonto> stundenkonten) {
		super(window, moduleInterface, launcherInterface);
		launcher = launcherInterface;
		this.vXBalanceDayStundenkonto = vXBalanceDayStundenkonto;
		this.stundenkonten = stundenkonten;
		dict = launcher.getTranslator();
		thePerson = tag.getPerson();

		gui = moduleInterface.getFrame();
		graphic = launcher.getGraphic();

		this.tageszeitbuchung = tag;
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// OK does not dispose directly: validateInput closes the dialog only when the
				// input is complete. ESC and ABBRECHEN close without touching the entry.
				switch (commandAction) {
				case OK:
					validateInput();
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

		// Must run after all fields above are assigned, because building the panel reads
		// tageszeitbuchung, stundenkonten, launcher and the entry.
		this.initialize();

		String title = dict.translate("Korrekturbuchung Stundenkonto: ")
				+ thePerson.getSurname() + ", " + thePerson.getFirstname() + " ("
				+ formater.format(tag.getDate()) + ")";

		this.setTitle(title);
		// OK is disabled after initialize has filled any values, so it turns on only when a
		// listener later calls updateOkButton.
		setEnabledByCommand(CommandActions.OK, false);

		setVisible(true);

	}

	private JPanel getJPCenter() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();

			final int s = 3;
			// Four columns: the spinner goes in column 0 and column 1 stays empty as a spacer. The
			// 200-wide comment field goes in column 2 and the account combo box in column 3.
			double[][] size = { { p, p, 200, p, },
					{ p },
					};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setHGap(s);
			tableLayout.setVGap(s);
			jPanel1.setLayout(tableLayout);
			String dateTitle = formater.format(tageszeitbuchung.getDate());
			jPanel1.setBorder(BorderFactory.createTitledBorder(dateTitle));

			jDUhrzeit = new JxDurationSpinnerPanel("Zeitdauer", launcher, dict, graphic);
			jDUhrzeit.setIsPflichtFeld(true);
			// Every text edit in the spinner rechecks the OK button, so typing an unparsable
			// duration disables it immediately.
			jDUhrzeit.addDocumentListener(new DocumentListener() {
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
			// Picking a value through the spinner itself triggers the same recheck as typing.
			jDUhrzeit.addDurationListener(new DurationListener() {
				@Override
				public void itemGotSelected(Duration cnItem) {
					updateOkButton();
				}
			});

			jTBemerkung = new JxTextField(launcher, "Bemerkung", dict, 50, 0);

			jCBStundenkonto = new JxComboBoxPanel<Stundenkonto>(launcher, dict.translate("Stundenkonto"), stundenkonten, null);

			jCBStundenkonto.setIsPflichtFeld(true);
			jCBStundenkonto.addSelectionListener(new SelectionListener() {
				@Override
				public void itemGotSelected(Object selectedItem) {
					updateOkButton();

				}
			});

			jPanel1.add(jDUhrzeit, "0,0");
			jPanel1.add(jTBemerkung, "2,0");
			jPanel1.add(jCBStundenkonto, "3,0");
		}

		return jPanel1;
	}

	private void initialize() {

		setSpaceArroundMainPanel(true);
		getMainPanel().add(getJPCenter(), BorderLayout.CENTER);

		pack();
		setLocationRelativeTo(gui);

		setResizable(false);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
			}
		});

		// An existing entry keeps its account; only duration and comment can be edited
		if (vXBalanceDayStundenkonto != null) {
			// An existing entry keeps its account. The account is preselected here and then
			// locked, so only the duration and the comment can change.
			jDUhrzeit.setDuration(vXBalanceDayStundenkonto.getArbeitszeit());
			jTBemerkung.setText(vXBalanceDayStundenkonto.getKommentar());
			jCBStundenkonto.setSelectedItem((Stundenkonto) vXBalanceDayStundenkonto.getStundenkonto());
			jCBStundenkonto.setEnabled(false);
		}

		// Applies in both modes, so only accounts from the passed list can be chosen and no
		// typed-in value is accepted.
		jCBStundenkonto.setEditable(false);
	}

	public VXBalanceDayStundenkonto getvXBalanceDayStundenkonto() {
		return vXBalanceDayStundenkonto;
	}

	public void setVXBalanceDayStundenkonto(VXBalanceDayStundenkonto tgBuchung) {
		this.vXBalanceDayStundenkonto = tgBuchung;
	}

	private void validateInput() {
		Duration dauer = jDUhrzeit.getDuration();
		String bemerkung = jTBemerkung.getText();

		// Rechecks the mandatory fields even though OK is gated. On failure it returns without
		// disposing, so the dialog stays open.
		if (!UiUtils.haveAllPflichtfelderAValue(rootPane)) {
			return;
		}

		// A new entry is created only on the first successful OK, and the account is set only for
		// new entries. Duration and comment are overwritten in both cases.
		if(vXBalanceDayStundenkonto==null){
			vXBalanceDayStundenkonto=new VXBalanceDayStundenkonto(null);
			vXBalanceDayStundenkonto.setStundenkonto((IStundenkonto) jCBStundenkonto.getSelectedItem());
		}
		vXBalanceDayStundenkonto.setArbeitszeit(dauer);
		vXBalanceDayStundenkonto.setKommentar(bemerkung);
		dispose();
	}

	private void updateOkButton() {

		// Reads the raw spinner text rather than getDuration, so a half-typed value counts as
		// invalid. For example, a text that makes Duration.valueOf throw disables OK even when an
		// account is selected.
		boolean value = jCBStundenkonto.hasValue();

		String text = jDUhrzeit.getSpinner().getTextField().getText();
		try {
			Duration.valueOf(text);

			setEnabledByCommand(CommandActions.OK, value);
		} catch (ParseException e) {
			setEnabledByCommand(CommandActions.OK, false);
		}
	}

}
