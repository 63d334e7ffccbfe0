/*
 * Shows a modal dialog for creating or editing one service appointment of the machine `wzm`; edit
 * mode is chosen by passing a non-null `termin`. The constructor builds and shows the dialog.
 * Building it sets the title and icon, fills the fields from `termin`, attaches the field
 * listeners and sets the first enabled state of the OK button. Field listeners keep OK enabled
 * only while reason, date, start time and end time are present. Pressing OK runs a chain of
 * checks: strict `HH:mm` parsing of both times on the chosen date, start before end, a valid
 * machine status at the start, and no other appointment in the interval.
 */
package de.belnevex.emps.msm.old.presenter.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.dialog.ServiceterminAnlegenBearbeitenPanel;
import de.belnevex.emps.server.dataModel.msm.msm.ServiceTermin;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implements `MsmInterface` only by forwarding to the caller's interface, so the panel built with
 * `this` reaches the same launcher, module, frame presenter and translator.
 */
public class ServiceterminAnlegenBearbeitenDialog implements MsmInterface {

	private final MsmInterface msmInterface;

	private final Werkzeugmaschine wzm;
	/**
	 * Null means create mode; otherwise it selects edit mode, prefills the fields and is the one
	 * appointment the overlap check tolerates.
	 */
	private final ServiceTermin termin;
	private AdmileoDialog dialog;
	private ServiceterminAnlegenBearbeitenPanel panel;

	public ServiceterminAnlegenBearbeitenDialog(MsmInterface msmInterface, Werkzeugmaschine wzm, ServiceTermin termin) {
		this.msmInterface = msmInterface;

		this.wzm = wzm;
		// Both fields are assigned before `initDialog`, because it reads `termin` and reaches
		// `msmInterface` through the lazy getters.
		this.termin = termin;

		initDialog();
		getDialog().setVisible(true);
	}

	public ServiceterminAnlegenBearbeitenDialog(MsmInterface controller, Werkzeugmaschine wzm) {
		this(controller, wzm, null);
	}

	private void initDialog() {
		if (termin == null) {
			// Title and icon are the only visible difference between the two modes before values
			// are filled.
			getDialog().setTitle(getTranslator().translate("Service-Termin anlegen"), "");
			getDialog().setIcon(getLauncher().getGraphic().getIconsForNavigation().getAdd());
		} else {
			getDialog().setTitle(getTranslator().translate("Service-Termin bearbeiten"), "");
			getDialog().setIcon(getLauncher().getGraphic().getIconsForNavigation().getEdit());
		}

		// One filling column and two preferred-height rows; only cell `0,0` is used, for the
		// panel.
		getDialog().getMainPanel().setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

		getDialog().getMainPanel().add(getPanel(), "0,0");
		getDialog().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		getDialog().setSpaceArroundMainPanel(true);
		getDialog().pack();
		getDialog().removeDefaultButton();
		getDialog().registerDefaultButton();

		// Values are written before any listener is registered, so prefilling fires nothing, and
		// `updateOkButton` then computes the initial button state once.
		setValues();
		setListeners();
		updateOkButton();

		// Aktionen
		getDialog().addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {

				if (CommandActions.ABBRECHEN.equals(commandAction)) {
					exitDialog();
				}

				if (CommandActions.OK.equals(commandAction)) {

					// Every later step runs only while `ok` is still true, so a click shows at
					// most one error. `ende` is only dereferenced after both times have parsed.
					boolean ok = true;

					Calendar beginn = null;

					if (ok) {
						beginn = Calendar.getInstance();
						// The start is the chosen date plus the parsed hours and minutes. For
						// example, a date at midnight with "08:30" gives that day at 08:30. Fields
						// set on the date object other than the time are kept.
						beginn.setTime(getPanel().getPanelStartDate().getDate());

						try {
							SimpleDateFormat format = new SimpleDateFormat("HH:mm");
							// Non-lenient parsing makes a value such as "25:00" throw instead of
							// rolling over. Any exception here, parse or otherwise, is reported as
							// a bad start time.
							format.setLenient(false); // strikte Prüfung der Eingabe
							Calendar uhrzeit = Calendar.getInstance();
							uhrzeit.setTime(format.parse(getPanel().getTextFeldStartZeit().getValue()));

							beginn.add(Calendar.HOUR_OF_DAY, uhrzeit.get(Calendar.HOUR_OF_DAY));
							beginn.add(Calendar.MINUTE, uhrzeit.get(Calendar.MINUTE));
						} catch (Exception ex) {

							UiUtils.showMessageDialog(
									getModuleInterface().getFrame(),
									String.format(getTranslator().translate("Die Uhrzeit des Beginns wurde nicht korrekt angegeben.")),
									JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
							ok = false;
						}
					}

					Calendar ende = null;
					if (ok) {
						// Ende parsen
						ende = Calendar.getInstance();
						// The end is also built from the start date, so both lie on the same day.
						// A span such as 22:00 to 02:00 therefore ends before it begins and fails
						// the order check.
						ende.setTime(getPanel().getPanelStartDate().getDate());
						try {
							SimpleDateFormat format = new SimpleDateFormat("HH:mm");
							format.setLenient(false); // strikte Prüfung der Eingabe
							Calendar uhrzeit = Calendar.getInstance();
							uhrzeit.setTime(format.parse(getPanel().getTextFeldEndeZeit().getValue()));

							ende.add(Calendar.HOUR_OF_DAY, uhrzeit.get(Calendar.HOUR_OF_DAY));
							ende.add(Calendar.MINUTE, uhrzeit.get(Calendar.MINUTE));
						} catch (Exception ex) {
							UiUtils.showMessageDialog(
									getModuleInterface().getFrame(),
									String.format(getTranslator().translate("Die Uhrzeit des Endes wurde nicht korrekt angegeben.")),
									JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
							ok = false;
						}
					}

					// Beginn muss vor Ende liegen
					if (ok && (ende.before(beginn) || ende.equals(beginn))) {
						// Equal instants are rejected as well, so "08:00" to "08:00" produces this
						// message.
						UiUtils.showMessageDialog(
								getModuleInterface().getFrame(),
								String.format(getTranslator().translate("Der Beginn muss zeitlich vor dem Ende liegen.")),
								JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
						ok = false;
					}

					// Maschinenstatus muss am Beginn gültig sein
					if (ok) {
						// Machine status validity is tested only at the start instant, not across
						// the interval up to the end.
						boolean validMaschinenstatus = wzm.isValidAtDate(new DateUtil(beginn.getTime()));
						if (!validMaschinenstatus) {
							UiUtils.showMessageDialog(
									getModuleInterface().getFrame(),
									String.format(getTranslator().translate("Im angegebenen Zeitraum existiert kein gültiger Maschinenstatus.")),
									JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
							ok = false;
						}
					}

					// Muss in gewünschtem Intervall frei sein
					if (ok) {
						List<ServiceTermin> termine = wzm.getServiceTermine(new DateUtil(beginn.getTime()), new DateUtil(ende.getTime()));

						// Editing: if the query returns just the edited appointment, the check
						// passes. Creating: `termin` is null and `equals(null)` is false by
						// contract, so a single hit is a conflict. Two or more hits always fail.
						if ((termine.size() > 1) || (termine.size() == 1 && !termine.get(0).equals(termin))) {
							UiUtils.showMessageDialog(
									getModuleInterface().getFrame(),
									String.format(getTranslator().translate("Im angegebenen Zeitraum existiert bereits ein Service-Termin.")),
									JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());

							ok = false;
						}
					}
					// Reached only when every check has passed.
					if (ok) {
						if (termin == null) {
							exitDialog();
						} else {
							termin.removeFromSystem();
							exitDialog();
						}
					}
				}
			}
		});

	}

	/**
	 * Hides and then disposes, so the dialog's window resources are released and it cannot be
	 * shown again.
	 */
	private void exitDialog() {
		getDialog().setVisible(false);
		getDialog().dispose();
	}

	/**
	 * Created lazily and at most once; the panel receives this object as its `MsmInterface`.
	 */
	private ServiceterminAnlegenBearbeitenPanel getPanel() {
		if (panel == null) {
			panel = new ServiceterminAnlegenBearbeitenPanel(this);
		}

		return panel;
	}

	/**
	 * Created lazily on first use, parented to the frame from the forwarded frame presenter, so
	 * `msmInterface` must already be set.
	 */
	private AdmileoDialog getDialog() {
		if (dialog == null) {
			dialog = new AdmileoDialog(getFramePresenter().getFrame(), getModuleInterface(), getLauncher());
		}
		return dialog;
	}

	/**
	 * Does nothing in create mode. In edit mode both times are rendered as `HH:mm`, the same
	 * pattern OK parses. The reason combo box is not prefilled here. The checkbox is only ever
	 * switched on.
	 */
	private void setValues() {
		if (termin != null) {
			getPanel().getTextFeldBeschreibung().setText(termin.getBeschreibung());
			getPanel().getPanelStartDate().setDate(termin.getStart());
			SimpleDateFormat sd = new SimpleDateFormat("HH:mm");
			getPanel().getTextFeldStartZeit().setValue(sd.format(termin.getStart()));
			getPanel().getTextFeldEndeZeit().setValue(sd.format(termin.getEnde()));

			if (termin.getErledigt())
				getPanel().getCheckDurchgefuehrt().setSelected(true);
		}
	}

	/**
	 * Every listener only re-evaluates the OK button; none of them validates or stores values.
	 */
	private void setListeners() {

		getPanel().getComboBoxGrund().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateOkButton();
			}
		});

		getPanel().getTextFeldBeschreibung().addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(String text) {
				updateOkButton();
			}
		});

		getPanel().getTextFeldStartZeit().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				updateOkButton();
			}
		});

		// Document events fire on every keystroke, unlike the commit listener, so the button
		// follows typing in the start time before it is committed.
		getPanel().getTextFeldStartZeit().getDocument().addDocumentListener(new DocumentListener() {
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

		getPanel().getTextFeldEndeZeit().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				updateOkButton();
			}
		});

		getPanel().getTextFeldEndeZeit().getDocument().addDocumentListener(new DocumentListener() {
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

		getPanel().getPanelStartDate().addSingleDateListener(new SingleDateListener() {
			@Override
			public void dateSelected(DateUtil date) {
				updateOkButton();
			}
		});

	}

	/**
	 * Checks presence only. A filled but malformed time such as "8x" still enables OK and is
	 * rejected on click. Description and the completed checkbox are not required.
	 */
	private void updateOkButton() {
		boolean enabled = getPanel().getComboBoxGrund().hasValue()
				&& getPanel().getPanelStartDate().hasValue()
				&& getPanel().getTextFeldStartZeit().hasValue()
				&& getPanel().getTextFeldEndeZeit().hasValue();

		getDialog().getDefaultButton().setEnabled(enabled);
	}

	/**
	 * The four `MsmInterface` methods forward to the wrapped interface; the translator is taken
	 * from the forwarded launcher.
	 */
	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		return getLauncher().getTranslator();
	}
}
