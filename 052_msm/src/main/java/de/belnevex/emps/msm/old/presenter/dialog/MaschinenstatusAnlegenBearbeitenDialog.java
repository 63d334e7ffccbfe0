/*
 * Builds and shows a dialog that either creates a new Maschinenstatus on the given
 * Werkzeugmaschine (when no status is passed) or edits an existing one. A validity-period panel
 * sits above a status-details panel. In edit mode both panels are filled from the status, and
 * every relevant edit re-checks whether OK may be enabled. On OK the period is checked by the
 * domain object. The result is an int code compared with Maschinenstatus constants; error codes
 * show a message and keep the dialog open. The class also implements MsmInterface by forwarding to
 * the interface it was given, so child panels reach launcher, module, frame and translator through
 * it.
 */
package de.belnevex.emps.msm.old.presenter.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.calendar.SingleDateListener;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.panel.MaschinenstatusAnlegenBearbeitenPresenter;
import de.belnevex.emps.msm.old.view.base.dialog.GueltigkeitPanel;
import de.belnevex.emps.msm.old.view.base.dialog.MaschinenstatusAnlegenBearbeitenPanel;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.misc.MsmPlanungsmethode;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinenstatus;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Date;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class MaschinenstatusAnlegenBearbeitenDialog implements MsmInterface {

	private final MsmInterface msmInterface;
	private final Werkzeugmaschine wzm;
	/**
	 * A null status selects create mode; every mode decision in this class tests this field.
	 */
	private final Maschinenstatus status;

	/**
	 * Created lazily by getDialog(), as are msPanel and gPanel by their getters.
	 */
	private AdmileoDialog dialog;

	private MaschinenstatusAnlegenBearbeitenPanel msPanel;
	private GueltigkeitPanel gPanel;

	public MaschinenstatusAnlegenBearbeitenDialog(MsmInterface msmInterface, Werkzeugmaschine wzm, final Maschinenstatus status) {
		this.msmInterface = msmInterface;
		this.wzm = wzm;
		this.status = status;

		// initDialog() must run before the dialog is shown, since it lays out, packs and fills the
		// panels.
		initDialog();
		getDialog().setVisible(true);
	}

	public MaschinenstatusAnlegenBearbeitenDialog(MsmInterface msmInterface, Werkzeugmaschine wzm) {
		// Passing null for the status puts the dialog into create mode.
		this(msmInterface, wzm, null );
	}

	private void initDialog() {
		if( status == null ) {
			getDialog().setTitle(getTranslator().translate("Maschinenstatus anlegen"), "");
			getDialog().setIcon(getLauncher().getGraphic().getIconsForNavigation().getAdd());
		}
		else {
			getDialog().setTitle(getTranslator().translate("Maschinenstatus bearbeiten"), "");
			getDialog().setIcon(getLauncher().getGraphic().getIconsForNavigation().getEdit());
		}

		// One filling column with two rows of preferred height: the validity panel at cell 0,0 on
		// top and the status panel at 0,1 below it.
		getDialog().getMainPanel().setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }) );
		getDialog().getMainPanel().add(getPanelGueltigkeit(), "0,0");
		getDialog().getMainPanel().add(getPanelMaschinenstatus(), "0,1");

		getDialog().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		getDialog().setSpaceArroundMainPanel(true);

		getDialog().pack();
		getDialog().removeDefaultButton();
		getDialog().registerDefaultButton();

		// Values are loaded before listeners are attached, so loading fires none of them.
		// updateOkButton() is then called once to set the initial enabled state of OK.
		setValues();
		setListeners();
		updateOkButton();

		getDialog().addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {

				if(CommandActions.ABBRECHEN.equals(commandAction)) {
					exitDialog();
				}

				if (CommandActions.OK.equals(commandAction)) {
					// OK is enabled only when updateOkButton() found a start date, and also an end
					// date unless the period is open, so these reads depend on that check.
					final Date gueltigkeitsBeginn = new Date(getPanelGueltigkeit().getPanelStartDate().getDate().getTime());
					Date gueltigkeitsEnde;
					// An open-ended period is carried as a null end date into both validation and
					// storage.
					if( getPanelGueltigkeit().getCheckBoxOpen().isSelected() ) {
						gueltigkeitsEnde = null;
					}
					else {
						gueltigkeitsEnde = new Date(getPanelGueltigkeit().getPanelEndeDate().getDate().getTime());
					}

					// In create mode the machine decides whether the interval is allowed; a code
					// other than the three handled below leaves the dialog open with no message.
					if( status == null) {
						int ret = wzm.canCreateMaschinenstatus(gueltigkeitsBeginn, gueltigkeitsEnde);

						if( ret == Maschinenstatus.ERROR_ILLIAL_INTERVAL) {
							UiUtils.showMessageDialog(getModuleInterface().getFrame(),
									String.format(getTranslator().translate("Das Datum 'Von' muss zeitlich vor dem Datum 'Bis' liegen.")),
									JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
						}
						else if( ret == Maschinenstatus.ERROR_OVERLAPING_STATUS ) {
							UiUtils.showMessageDialog(getModuleInterface().getFrame(),
									String.format(getTranslator().translate("Der Gültigkeitszeitraum überschneidet sich mit dem Zeitraum eines anderen Status.")),
									JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
						}
						else if( ret == Maschinenstatus.NO_ERROR ) {
							// The cost value, the six combo-box selections and the comment text
							// are passed straight through; location, building and room may be
							// null.
							wzm.createMaschinenstatus(gueltigkeitsBeginn, gueltigkeitsEnde,
									(Costcentre)getPanelMaschinenstatus().getComboBoxKostenstelle().getSelectedItem(),
									getPanelMaschinenstatus().getTextFeldKosten().getValue(),
									(Schichtplan)getPanelMaschinenstatus().getComboBoxSchichtplan().getSelectedItem(),
									(MsmPlanungsmethode)getPanelMaschinenstatus().getComboBoxPlanungsmethode().getSelectedItem(),
									(Location)getPanelMaschinenstatus().getComboBoxStandort().getSelectedItem(),
									(Gebaeude)getPanelMaschinenstatus().getComboBoxGebaeude().getSelectedItem(),
									(Raum)getPanelMaschinenstatus().getComboBoxRaum().getSelectedItem(),
									getPanelMaschinenstatus().getPanelKommentar().getText());

							exitDialog();
						}
					}

					// A separate test rather than an else, but since status is final only one of
					// the two branches ever runs.
					if( status != null) {
						// Edit mode has two more outcomes than create mode: past productions block
						// the change, while future productions lead to a question.
						int res = status.canSetGueltigkeit(gueltigkeitsBeginn, gueltigkeitsEnde);
						if( res == Maschinenstatus.ERROR_ILLIAL_INTERVAL) {
							UiUtils.showMessageDialog(getModuleInterface().getFrame(),
									String.format(getTranslator().translate("Das Datum 'Von' muss zeitlich vor dem Datum 'Bis' liegen.")),
									JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
						}
						else if( res == Maschinenstatus.ERROR_OVERLAPING_STATUS ) {
							UiUtils.showMessageDialog(getModuleInterface().getFrame(),
									String.format(getTranslator().translate("Der Gültigkeitszeitraum überschneidet sich mit dem Zeitraum eines anderen Status.")),
									JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
						}
						else if( res == Maschinenstatus.ERROR_PAST_PRODUCTIONS ) {
							// Past productions cannot be overridden; the period stays unchanged
							// and the dialog stays open.
							UiUtils.showMessageDialog(getModuleInterface().getFrame(),
									String.format(getTranslator().translate("Durch die Verkürzung wären abgeschlossene Belegungspläne bzw. Belegungsprotokolle betroffen. Daher kann der Gültigkeitszeitraum nicht geändert werden.")),
									JOptionPane.OK_CANCEL_OPTION, JOptionPane.ERROR_MESSAGE, getTranslator());
						}
						else if( res == Maschinenstatus.ERROR_FUTURE_PRODUCTIONS ) {
							// Yes from this prompt means the user agreed to delete the future
							// plans, so res becomes NO_ERROR and the update below runs; any other
							// answer leaves res as it is and the dialog stays open without changes.
							int answer = UiUtils.showMessageDialog(getModuleInterface().getFrame(),
									String.format(getTranslator().translate("Durch die Verkürzung wären in der Zukunft liegende Belegungspläne bzw. Belegungsprotokolle betroffen. Sollen diese gelöscht werden?")),
									JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, getTranslator());
							if (answer == JOptionPane.YES_OPTION ) {
								res = Maschinenstatus.NO_ERROR;
							}
						}

						// Every field is overwritten from the panels, including location, building
						// and room, even when their combo boxes hold no selection.
						if( res == Maschinenstatus.NO_ERROR ) {
							status.setGueltigkeitBeginn(gueltigkeitsBeginn);
							status.setGueltigkeitEnde(gueltigkeitsEnde);
							status.setKostenstelle((Costcentre)getPanelMaschinenstatus().getComboBoxKostenstelle().getSelectedItem());
							status.setStundensatz(getPanelMaschinenstatus().getTextFeldKosten().getValue());
							status.setSchichtplan((Schichtplan)getPanelMaschinenstatus().getComboBoxSchichtplan().getSelectedItem());
							status.setPlanungsmethode((MsmPlanungsmethode)getPanelMaschinenstatus().getComboBoxPlanungsmethode().getSelectedItem());
							status.setLocation((Location)getPanelMaschinenstatus().getComboBoxStandort().getSelectedItem());
							status.setGebaeude((Gebaeude)getPanelMaschinenstatus().getComboBoxGebaeude().getSelectedItem());
							status.setRaum((Raum)getPanelMaschinenstatus().getComboBoxRaum().getSelectedItem());
							status.setKommentar(getPanelMaschinenstatus().getPanelKommentar().getText());

							exitDialog();
						}
					}
				}
			}
		});
	}

	/**
	 * Used both for cancel and after a successful save; hides the dialog and then disposes it.
	 */
	private void exitDialog() {
		getDialog().setVisible(false);
		getDialog().dispose();
	}

	/**
	 * Passes this dialog as the MsmInterface the panel uses to reach launcher and translator.
	 */
	private GueltigkeitPanel getPanelGueltigkeit() {
		if( gPanel == null ) {
			gPanel = new GueltigkeitPanel(MaschinenstatusAnlegenBearbeitenDialog.this);
		}
		return gPanel;
	}

	private MaschinenstatusAnlegenBearbeitenPanel getPanelMaschinenstatus() {
		if( msPanel == null ) {
			// Only the panel is kept; the presenter built with this dialog and the status is not
			// stored here.
			msPanel = new MaschinenstatusAnlegenBearbeitenPresenter(this, status).getPanel();
		}
		return msPanel;
	}



	/**
	 * The parent window is the frame held by the frame presenter.
	 */
	private AdmileoDialog getDialog() {
		if( dialog == null ) {
			dialog = new AdmileoDialog(getFramePresenter().getFrame(), getModuleInterface(), getLauncher());
		}
		return dialog;
	}

	/**
	 * Mirrors an existing status into the panels, or sets create-mode defaults when there is none.
	 */
	private void setValues() {
		if(status != null) {
			getPanelGueltigkeit().getPanelStartDate().setDate(status.getGueltigkeitBeginn());
			// An open end is shown as a ticked checkbox with the end date cleared, read-only and
			// not mandatory; a set end makes the field editable and mandatory.
			if( status.getGueltigkeitEnde() == null ) {
				getPanelGueltigkeit().getCheckBoxOpen().setSelected(true);
				getPanelGueltigkeit().getPanelEndeDate().setEditable(false);
				getPanelGueltigkeit().getPanelEndeDate().setIsPflichtFeld(false);
				getPanelGueltigkeit().getPanelEndeDate().setDate(null);
			}
			else {
				getPanelGueltigkeit().getCheckBoxOpen().setSelected(false);
				getPanelGueltigkeit().getPanelEndeDate().setEditable(true);
				getPanelGueltigkeit().getPanelEndeDate().setIsPflichtFeld(true);
				getPanelGueltigkeit().getPanelEndeDate().setDate(status.getGueltigkeitEnde());
			}

			// Location, building and room are applied only when non-null, so a missing value keeps
			// the combo box's own default selection.
			if(status.getLocation() != null){
				getPanelMaschinenstatus().getComboBoxStandort().setSelectedItem(status.getLocation());
			}
			if(status.getGebauede() != null){
				getPanelMaschinenstatus().getComboBoxGebaeude().setSelectedItem(status.getGebauede());
			}
			if(status.getRaum() != null){
				getPanelMaschinenstatus().getComboBoxRaum().setSelectedItem(status.getRaum());
			}
			getPanelMaschinenstatus().getTextFeldKosten().setValue(status.getStundensatz());
			getPanelMaschinenstatus().getPanelKommentar().setText(status.getKommentar());
			// Unlike location, building and room, these three are set even when the status value
			// is null.
			getPanelMaschinenstatus().getComboBoxKostenstelle().setSelectedItem(status.getKostenstelle());
			getPanelMaschinenstatus().getComboBoxPlanungsmethode().setSelectedItem(status.getPlanungsmethode());
			getPanelMaschinenstatus().getComboBoxSchichtplan().setSelectedItem(status.getSchichtplan());

		}
		else {
			// A new status starts open-ended; the end date's mandatory flag is not changed here.
			getPanelGueltigkeit().getCheckBoxOpen().setSelected(true);
			getPanelGueltigkeit().getPanelEndeDate().setEditable(false);
		}
	}

	/**
	 * Every listener ends in updateOkButton(), keeping OK in step with the required fields.
	 */
	private void setListeners() {
		getPanelMaschinenstatus().getComboBoxKostenstelle().addCommitListener(new ComboBoxCommitListener() {

			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateOkButton();
			}
		});

		getPanelMaschinenstatus().getComboBoxPlanungsmethode().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateOkButton();
			}
		});

		getPanelMaschinenstatus().getComboBoxSchichtplan().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateOkButton();
			}
		});

		getPanelMaschinenstatus().getTextFeldKosten().addCommitListener(new CommitListener<Double>() {

			@Override
			public void valueCommited(AscTextField<Double> textField) {
				updateOkButton();
			}
		});
		// Besides the commit listener, document changes re-check OK while the user types, before
		// the cost value is committed.
		getPanelMaschinenstatus().getTextFeldKosten().getDocument().addDocumentListener(new DocumentListener() {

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

		getPanelGueltigkeit().getPanelStartDate().addSingleDateListener(new SingleDateListener() {

			@Override
			public void dateSelected(DateUtil date) {
				updateOkButton();
			}
		});

		getPanelGueltigkeit().getPanelEndeDate().addSingleDateListener(new SingleDateListener() {

			@Override
			public void dateSelected(DateUtil date) {
				updateOkButton();
			}
		});

		// Reads gPanel directly; it already exists because getPanelGueltigkeit() ran during
		// initDialog().
		getPanelGueltigkeit().getCheckBoxOpen().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				JMABCheckBox checkBox = (JMABCheckBox)e.getItem();
				if( checkBox !=null) {
					// Ticking clears the end date and makes it read-only and optional. Unticking
					// makes it editable and mandatory but leaves it empty, so OK is disabled until
					// an end date is picked.
					if( checkBox.isSelected() ) {
						gPanel.getPanelEndeDate().setDate(null);
						gPanel.getPanelEndeDate().setIsPflichtFeld(false);
						gPanel.getPanelEndeDate().setEditable(false);
					}
					else {
						gPanel.getPanelEndeDate().setEditable(true);
						gPanel.getPanelEndeDate().setIsPflichtFeld(true);
					}
				}
				updateOkButton();
			}
		});
	}

	/**
	 * Example: cost filled, cost centre, planning method and shift plan chosen, open ticked and a
	 * start date set gives true and true, so OK is enabled. Unticking open with no end date makes
	 * the validity check false, so OK is disabled. Location, building, room and comment are never
	 * required.
	 */
	private void updateOkButton() {
		// This local flag shadows the status field inside this method and means only that the
		// status panel is complete.
		boolean status;
		boolean gueltigkeit;

		if( getPanelMaschinenstatus().getTextFeldKosten().hasValue()
				&& getPanelMaschinenstatus().getComboBoxKostenstelle().getSelectedItem() != null
				&& getPanelMaschinenstatus().getComboBoxPlanungsmethode().getSelectedItem() != null
				&& getPanelMaschinenstatus().getComboBoxSchichtplan().getSelectedItem() != null) {
			status = true;
		}
		else {
			status = false;
		}

		if( getPanelGueltigkeit().getCheckBoxOpen().isSelected()) {
			gueltigkeit = getPanelGueltigkeit().getPanelStartDate().hasValue();
		}
		else {
			gueltigkeit = getPanelGueltigkeit().getPanelStartDate().hasValue() && getPanelGueltigkeit().getPanelEndeDate().hasValue();
		}

		getDialog().getDefaultButton().setEnabled(status && gueltigkeit);
	}

	/**
	 * These MsmInterface methods forward to the interface passed to the constructor.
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
		// The translator comes from this class's own launcher lookup rather than from msmInterface
		// directly.
		return getLauncher().getTranslator();
	}
}
