/*
 * A dialog base for creating or editing one person's status entry, stored as a Workcontract, for
 * the Person passed to the constructor. The constructor gathers the data server, translator,
 * graphic and today's server date, then calls the subclass's initialize() to build the form and
 * packs it. The time-data controls share one listener that sends every toggle to
 * checkFieldsEnabled, which keeps their selection and enabled states consistent. datesOk collects
 * date and plan errors into a FehlerList, and ok adds its own checks to that list. If the list is
 * empty, ok saves through setValuesInContract or createNewWorkContract and closes; otherwise it
 * shows all errors and stays open.
 */
package de.belnevex.emps.orga.dialog;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.PersonenStatus;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;

import java.awt.Window;
import java.text.DateFormat;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public abstract class AbstractCreatePersonenStatus extends AdmileoDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * The message constants have their HTML tags stripped once, when the class loads, and datesOk
	 * reads them through toString; the messages holding %s are filled with the formatted lock
	 * date.
	 */
	protected final static TranslatableString AUSTRITT_NICHT_VOR_EINTRITT = new TranslatableString(StringUtils.entferneTagHtml("<html>Das <i>Austrittsdatum</i> darf nicht vor dem <i>Eintrittsdatum</i> liegen.</html>"));

	protected final static TranslatableString GUELTIG_BIS_NICHT_VOR_GUELTIG_VON = new TranslatableString(StringUtils.entferneTagHtml("<html>Das Datum  <i>Gültigkeit bis</i> darf nicht vor dem Datum <i>Gültigkeit von</i> liegen.</html>"));

	protected final static TranslatableString GUELTIG_VON_NICHT_VOR_EINTRITT = new TranslatableString(StringUtils.entferneTagHtml("<html>Das Datum  <i>Gültigkeit von</i> darf nicht vor dem <i>Eintrittsdatum</i> liegen.</html>"));

	protected final static TranslatableString GUELTIG_BIS_NICHT_VOR_AUSTRITT = new TranslatableString(StringUtils.entferneTagHtml("<html>Das Datum  <i>Gültigkeit bis</i> darf nicht vor dem <i>Austrittsdatum</i> liegen.</html>"));

	/**
	 * Used when the contract being edited still has the same start date as the one entered and
	 * that date lies before the lock date.
	 */
	protected final static TranslatableString AENDERN_GUELTIG_VON_NICHT_VOR_SPERRE = new TranslatableString(StringUtils.entferneTagHtml("<html>Dieser Personenstatus darf nicht geändert werden, weil das Datum <i>Gültigkeit von</i> vor dem <b>%s</b> liegt. Dies kann Auswirkungen auf die gesperrten Zeiten haben.</html>"));

	/**
	 * Used in edit mode when the contract's stored start date differs from the entered one and the
	 * entered date lies before the lock date.
	 */
	protected final static TranslatableString AENDERN_GUELTIG_VON_ALT_NICHT_VOR_SPERRE = new TranslatableString(StringUtils.entferneTagHtml("<html>Dieser Personenstatus darf nicht geändert werden, weil das ursprüngliche Datum <i>Gültigkeit von</i> vor dem <b>%s</b> liegt. Dies kann Auswirkungen auf die gesperrten Zeiten haben.</html>"));

	protected final static TranslatableString GUELTIG_VON_NICHT_VOR_SPERRE = new TranslatableString(StringUtils.entferneTagHtml("<html>Das Datum <i>Gültigkeit von</i> darf nicht vor dem <b>%s</b> liegen, da die Zeitdaten bis zu diesem Datum gesperrt worden sind.</html>"));

	protected final static TranslatableString GUELTIG_VON_EXISTIERT_BEREITS = new TranslatableString(StringUtils.entferneTagHtml("<html>Das Datum <i>Gültigkeit von</i> stimmt mit dem Datum <i>Gültigkeit von</i> eines anderen Personenstatus überein.</html>"));

	/**
	 * One shared instance is registered on the time-recording checkbox, the field-service
	 * checkbox, the booking-duty checkbox and every radio button. Whichever control changes, the
	 * whole dependent state is recomputed, so no control needs its own handler.
	 */
	class CheckFieldsListener implements ClickListener, JxCheckBox.ChangeListener
	{
		@Override
		public void change(Boolean value)
		{
			checkFieldsEnabled();
		}

		@Override
		public void itemClick()
		{
			checkFieldsEnabled();
		}
	}

	protected AscSingleDatePanel datePanelAustrittsdatum;

	protected AscSingleDatePanel datePanelGueltigBis;

	protected AscSingleDatePanel datePanelGueltigVon;

	/**
	 * Shared MEDIUM date format in the default locale; used only to print a working-time model's
	 * end date in checkArbeitszeitmodell.
	 */
	protected static DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
	protected ButtonGroup buttonGroupManuelleBuchungsart;
	protected ButtonGroup buttonGroupZeiterfassungart;
	protected JxCheckBoxPanel checkAussendienst;
	protected JxCheckBoxPanel checkBuchungspflicht;
	/**
	 * Created by a field initializer, so it already exists when the constructor body calls
	 * initialize() and getPanelCheckboxen registers it.
	 */
	protected final CheckFieldsListener checkFieldsListener = new CheckFieldsListener();
	protected JxCheckBoxPanel checkGleitzeit;

	protected JxCheckBoxPanel checkZeiterfassung;
	protected AscComboBox comboArbeitszeitmodel;
	protected AscComboBox comboAussendienstModel;
	protected AscComboBox comboLeistungsart;

	protected AscComboBox comboSchichtplan;
	protected final DataServer dataserver;

	protected AdmileoBeschreibungsPanel description;
	protected final Translator dict;
	/**
	 * Null means the dialog creates a new contract. When set, ok saves into this contract, and
	 * datesOk leaves it out of the duplicate-start check and uses it to pick the lock-date
	 * message.
	 */
	protected Workcontract editableWorkContract;

	protected final MeisGraphic graphic;
	/**
	 * Server date with the time part dropped, fixed once when the dialog is built.
	 */
	protected final DateUtil heute;
	protected JButton jBCancel;
	protected JButton jBOk;
	protected final LauncherInterface launcher;
	protected final ModuleInterface moduleInterface;

	protected JxRadioButton radioArbeitszeitLautSollzeit;
	protected JxRadioButton radioArbeitszeitLautLeistungserfassung;

	protected JxRadioButton radioExterneZeiterfassung;
	protected JxRadioButton radioInterneZeiterfassung;
	protected JxRadioButton radioManuellBuchenStunden;
	protected JxRadioButton radioManuellBuchenZeit;
	protected JxRadioButton radioMauelleZeiterfassung;
	protected JxRadioButton radioNurAussendienst;
	private JPanel panelCheckboxen;
	protected final Person thePerson;
	/**
	 * Stays true until ok saves successfully, so closing the dialog any other way reports a cancel
	 * through isExitWithCancel.
	 */
	protected boolean exitWithCancel = true;


	protected AscComboBox comboKostenstelle;
	protected AscComboBox comboAbwesenheit;
	protected AscComboBox comboLocation;
	protected JxTextField jTLocationNummer;
	protected JMABPanel panelStandort;
	protected AscCheckBox checkPersonaleinsatzplanung;
	protected AscComboBox comboPersonenStatus;
	protected AscTextField<Integer> textGrundlast;

	/**
	 * Creates new form AbstractCreatePersonenStatus
	 */
	public AbstractCreatePersonenStatus(Window parent, LauncherInterface lau, ModuleInterface moduleInterface, Person person) {
		// The launcher-derived fields below are assigned only after the super constructor returns,
		// so nothing in AdmileoDialog's constructor can see them set.
		super(parent, moduleInterface, lau);
		this.launcher = lau;
		this.moduleInterface = moduleInterface;

		this.dataserver = lau.getDataserver();
		this.thePerson = person;
		this.dict = lau.getTranslator();
		this.graphic = lau.getGraphic();

		// Uses the server's clock rather than the client's, and getOnlyDate cuts off the time of
		// day.
		this.heute = dataserver.getServerDate().getOnlyDate();

		final String title = dict.translate("Personenstatus erstellen");
		final String subtitle = dict.translate("für") + " " + thePerson;
		setTitle(title, subtitle);

		setSpaceArroundMainPanel(true);
		setResizable(false);

		// Runs after every final field here is assigned, because subclass layout code relies on
		// dict, launcher and dataserver. pack comes afterwards so the window size fits the built
		// content.
		initialize();

		pack();
	}



	/**
	 * Lazy getter: the checkbox is built on the first call and the same instance is returned
	 * afterwards.
	 */
	protected AscCheckBox getCheckPersonaleinsatzplanung() {
		if (checkPersonaleinsatzplanung == null) {
			checkPersonaleinsatzplanung = new AscCheckBox(getLauncherInterface(), translate("Personaleinsatzplanung"));
			checkPersonaleinsatzplanung.setToolTipText(translate("Personaleinsatzplanung"), translate("Die Person wird bei der Personaleinsatzplanung berücksichtigt"));
		}
		return checkPersonaleinsatzplanung;
	}

	/**
	 * Returns a message about the selected working-time model, or null when there is nothing to
	 * report, including when no model or no start date is chosen. The model's start date must be
	 * non-null. If the model starts after the status does, the method always returns a message. It
	 * says "must not be before" when the model is open-ended or ends on or after bis, and
	 * "different validity period" otherwise.
	 */
	protected String checkArbeitszeitmodell() {

		Workingtimemodel workingtimemodel = (Workingtimemodel) comboArbeitszeitmodel.getSelectedItem();
		if (workingtimemodel != null) {
			DateUtil von = datePanelGueltigVon.getDate();
			DateUtil bis = datePanelGueltigBis.getDate();
			if (von != null) {
				DateUtil validStart = workingtimemodel.getValidStart();
				DateUtil validEnde = workingtimemodel.getValidEnde();

				if (validStart.after(von)) {
					if (validEnde == null) {
						return StringUtils.entferneTagHtml(String.format(dict.translate("<html>Das Datum <i>Gültigkeit von</i> darf nicht vor der Gültigkeit des <i>Arbeitszeitmodell</i>s <b>%s</b> liegen.</html>"), workingtimemodel));
					} else {
						if (bis != null && !(validEnde.before(bis))) {
							return StringUtils.entferneTagHtml(String.format(dict.translate("<html>Das Datum <i>Gültigkeit von</i> darf nicht vor der Gültigkeit des <i>Arbeitszeitmodell</i>s <b>%s</b> liegen.</html>"), workingtimemodel));
						}
					}
					return StringUtils.entferneTagHtml(String.format(dict.translate("<html>Das Arbeitszeitmodell <b>%s</b> hat einen anderen Gültigkeitszeitraum als der Personenstatus.</html>"), workingtimemodel));
				} else {
					if (validEnde == null) {
						return null;
					} else {
						if (bis != null && !(validEnde.before(bis))) {
							return null;
						}
					}
					return StringUtils.entferneTagHtml(String.format(dict.translate("<html>Das Arbeitszeitmodell <b>%s</b> verliert seine Gültigkeit am %s.</html>"), workingtimemodel, dateFormat.format(validEnde)));
				}
			}
		}
		return null;
	}

	/**
	 * Recomputes the time-data controls from the current choices, in an order that matters.
	 * Switching recording off clears everything first. Then "field service only" forces the
	 * field-service checkbox on, and that flag is read afterwards. Next come the working-time
	 * model, the field-service model and the manual sub-choice. The enabled and editable flags are
	 * set last.
	 */
	protected void checkFieldsEnabled() {
		boolean zeiterfassung = checkZeiterfassung.getValue();

		if (zeiterfassung == false) {
			// Each radio leaves its ButtonGroup before setSelected(false) and is added back
			// afterwards. A Swing ButtonGroup ignores deselecting its selected button, so without
			// this the selection could not be cleared to none.
			buttonGroupZeiterfassungart.remove(radioInterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioArbeitszeitLautSollzeit.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioArbeitszeitLautLeistungserfassung.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioExterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioMauelleZeiterfassung.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenZeit.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioNurAussendienst.getRadioButton());
			radioInterneZeiterfassung.setSelected(false);
			comboArbeitszeitmodel.setSelectedItem(null);
			radioArbeitszeitLautSollzeit.setSelected(false);
			radioArbeitszeitLautLeistungserfassung.setSelected(false);
			radioExterneZeiterfassung.setSelected(false);
			radioMauelleZeiterfassung.setSelected(false);
			radioManuellBuchenStunden.setSelected(false);
			radioManuellBuchenZeit.setSelected(false);
			radioNurAussendienst.setSelected(false);
			checkAussendienst.setValue(false);
			comboAussendienstModel.setSelectedItem(null);
			checkBuchungspflicht.setValue(false);
			getComboLeistungsart().setSelectedItem(null);
			checkGleitzeit.setValue(false);
			buttonGroupZeiterfassungart.add(radioInterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.add(radioArbeitszeitLautSollzeit.getRadioButton());
			buttonGroupZeiterfassungart.add(radioArbeitszeitLautLeistungserfassung.getRadioButton());
			buttonGroupZeiterfassungart.add(radioExterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.add(radioMauelleZeiterfassung.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit.getRadioButton());
			buttonGroupZeiterfassungart.add(radioNurAussendienst.getRadioButton());
		}
		final boolean nurAussendienst = radioNurAussendienst.isSelected();
		// "Field service only" excludes a working-time model and any manual booking kind, and it
		// implies the field-service checkbox. That checkbox is then locked in the on state by
		// setEditable(zeiterfassung && !nurAussendienst) below.
		if (nurAussendienst) {
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenZeit.getRadioButton());
			comboArbeitszeitmodel.setSelectedItem(null);
			radioManuellBuchenStunden.setSelected(false);
			radioManuellBuchenZeit.setSelected(false);
			checkAussendienst.setValue(true);
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit.getRadioButton());
		}

		boolean interneZeiterfassung = radioInterneZeiterfassung.isSelected();
		// The working-time model is mandatory only with internal recording; any other mode clears
		// it, so stale values are never saved.
		if (interneZeiterfassung == false)
		{
			comboArbeitszeitmodel.setSelectedItem(null);
			comboArbeitszeitmodel.setIsPflichtFeld(false);
		}
		else {
			comboArbeitszeitmodel.setIsPflichtFeld(true);
		}

		final boolean aussendienst = checkAussendienst.getValue();
		if (!aussendienst) {
			comboAussendienstModel.setSelectedItem(null);
		}

		final boolean manuelleZeiterfassung = radioMauelleZeiterfassung.isSelected();
		// The manual sub-choice (hours or come/go times) survives only while manual recording is
		// selected. It is cleared through the same remove, deselect and re-add step.
		if (manuelleZeiterfassung == false) {
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenZeit.getRadioButton());
			radioManuellBuchenStunden.setSelected(false);
			radioManuellBuchenZeit.setSelected(false);
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit.getRadioButton());
		}

		// Every control below becomes editable only while time recording is on. Sub-controls also
		// need their parent choice, for example the hours and times radios need manual recording.
		radioNurAussendienst.setEditable(zeiterfassung);
		radioInterneZeiterfassung.setEditable(zeiterfassung);
		comboArbeitszeitmodel.setEnabled(zeiterfassung && interneZeiterfassung);
		radioArbeitszeitLautSollzeit.setEditable(zeiterfassung);
		radioArbeitszeitLautLeistungserfassung.setEditable(zeiterfassung);
		radioExterneZeiterfassung.setEditable(zeiterfassung);
		radioMauelleZeiterfassung.setEditable(zeiterfassung);
		radioManuellBuchenStunden.setEditable(zeiterfassung && manuelleZeiterfassung);
		radioManuellBuchenZeit.setEditable(zeiterfassung && manuelleZeiterfassung);

		checkAussendienst.setEditable(zeiterfassung && !nurAussendienst);

		comboAussendienstModel.setEnabled(zeiterfassung && aussendienst);

		checkBuchungspflicht.setEditable(zeiterfassung);
		// The activity type is cleared when booking duty is off, then enabled only when recording
		// and booking duty are both on.
		if (!checkBuchungspflicht.getValue()) {
			getComboLeistungsart().setSelectedItem(null);
		}
		getComboLeistungsart().setEnabled(zeiterfassung && checkBuchungspflicht.getValue());

		checkGleitzeit.setEditable(zeiterfassung);
	}

	/**
	 * Returns a message when the selected shift plan starts after the status's start date,
	 * otherwise null. getValidStart is non-null here because getComboBoxSchichtplan only offers
	 * plans with a start date.
	 */
	protected String checkSchichtplan() {
		Schichtplan schichtplan = (Schichtplan) getComboBoxSchichtplan().getSelectedItem();
		if (schichtplan != null) {
			DateUtil von = datePanelGueltigVon.getDate();
			if (von != null) {
				DateUtil validStart = schichtplan.getValidStart();
				if (validStart.after(von)) {
					return String.format(dict.translate(StringUtils.entferneTagHtml("<html>Das Datum <i>Gültigkeit von</i> darf nicht vor dem Startdatum des <i>Schichtplan</i>s <b>%s</b> liegen.</html>")), schichtplan);
				}
			}
		}
		return null;
	}

	/**
	 * Lazy getter for the titled description panel; it is built once and reused.
	 */
	protected AdmileoBeschreibungsPanel getJPBemerkung() {
		if (description == null) {
			description = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			description.setBorder(BorderFactory.createTitledBorder(dict.translate("Beschreibung")));
		}
		return description;
	}

	/**
	 * Called from this class's constructor, so it runs before the subclass's own field
	 * initializers do. It must build the form, including getPanelCheckboxen, before
	 * checkFieldsEnabled or ok can be used.
	 */
	protected abstract void initialize();

	/**
	 * Checks all date rules against the current panels and returns every failure rather than
	 * stopping at the first one. The entry date comes from the caller, and an empty list means all
	 * checks passed. Rules compare with beforeDate, so equal days pass; for example, von on the
	 * entry day is accepted.
	 */
	protected FehlerList datesOk(DateUtil einDate) {
		final DateUtil ausDate = datePanelAustrittsdatum.getDate();
		final DateUtil vonDate = datePanelGueltigVon.getDate();
		final DateUtil bisDate = datePanelGueltigBis.getDate();

		FehlerList fehlerListe = new FehlerList(dict);

		/* Eintrittsdatum */

		if (einDate != null) {

			/* Austrittsdatum */
			if (ausDate != null && ausDate.beforeDate(einDate)) {
				fehlerListe.add(AUSTRITT_NICHT_VOR_EINTRITT.toString());
			}
		}

		/* Gültigkeitsende (bis) */
		if (bisDate != null) {
			// This assumes "Gültigkeit von" is set whenever "bis" is. A null vonDate reaches
			// beforeDate here.
			if (bisDate.beforeDate(vonDate)) {
				fehlerListe.add(GUELTIG_BIS_NICHT_VOR_GUELTIG_VON.toString());
			}
		}

		if (einDate != null && vonDate != null && vonDate.beforeDate(einDate)) {
			fehlerListe.add(GUELTIG_VON_NICHT_VOR_EINTRITT.toString());
		}

		// Fires when the exit date lies before the validity end, e.g. exit on day 10 and bis on
		// day 20; an exit on the same day as bis passes.
		if (ausDate != null && bisDate != null && ausDate.beforeDate(bisDate)) {
			fehlerListe.add(GUELTIG_BIS_NICHT_VOR_AUSTRITT.toString());
		}

		// Each plan check is called once to test and once to fetch the text. Both calls read the
		// same panel state and give the same message.
		if (checkSchichtplan() != null) {
			fehlerListe.add(checkSchichtplan());
		}

		if (checkArbeitszeitmodell() != null) {
			fehlerListe.add(checkArbeitszeitmodell());
		}

		// Lock date from configuration; a null value means no lock is configured and the check
		// below is skipped.
		final DateUtil orgaZeitkontoAendernVerbotenVorDatum = dataserver.getKonfig("orga.zeitkonto.aendern.verbotenVorDatum", (Object[]) null).getZeit();

		// Only a start date strictly before the lock date is rejected. The message depends on edit
		// versus create mode and on whether the edited contract keeps its stored start date.
		if ((orgaZeitkontoAendernVerbotenVorDatum != null) && (vonDate != null) && vonDate.beforeDate(orgaZeitkontoAendernVerbotenVorDatum)) {
			if (editableWorkContract != null) {
				if (editableWorkContract.getValidFrom().equals(vonDate)) {
					fehlerListe.add(String.format(AENDERN_GUELTIG_VON_NICHT_VOR_SPERRE.toString(), (FormatUtils.DATE_FORMAT_DMY.format(orgaZeitkontoAendernVerbotenVorDatum))));
				} else {
					fehlerListe.add(String.format(AENDERN_GUELTIG_VON_ALT_NICHT_VOR_SPERRE.toString(), (FormatUtils.DATE_FORMAT_DMY.format(orgaZeitkontoAendernVerbotenVorDatum))));
				}
			} else {
				fehlerListe.add(String.format(GUELTIG_VON_NICHT_VOR_SPERRE.toString(), (FormatUtils.DATE_FORMAT_DMY.format(orgaZeitkontoAendernVerbotenVorDatum))));
			}
		}

		// Prüfen, ob das Datum "Gültig von" schon bei einem anderen Vertrag vorhanden ist!
		boolean hit = false;
		// Searches all of the person's contracts for one with the same start date. The contract
		// being edited is skipped so it can be saved with its own date, and the loop stops at the
		// first match so the message is added once.
		for (Workcontract element : thePerson.getAllWorkContract())
		{
			if (DateUtil.equals(element.getValidFrom(), vonDate))
			{
				if ((editableWorkContract == null) || !editableWorkContract.equals(element))
				{
					hit = true;
					break;
				}
			}
		}
		if (hit)
		{
			fehlerListe.add(GUELTIG_VON_EXISTIERT_BEREITS.toString());
		}

		return fehlerListe;
	}

	public boolean isExitWithCancel() {
		return exitWithCancel;
	}

	/**
	 * Adds two selection checks to the list it is given, usually the result of datesOk. With
	 * recording on, one recording mode must be chosen, and manual recording needs hours or times.
	 * Only if the list is then empty does it save and close the dialog.
	 */
	protected void ok(FehlerList fehlerListe) {

		if (checkZeiterfassung.getValue()) {
			if (!radioInterneZeiterfassung.isSelected()
					&& !radioArbeitszeitLautSollzeit.isSelected()
					&& !radioArbeitszeitLautLeistungserfassung.isSelected()
					&& !radioExterneZeiterfassung.isSelected()
					&& !radioMauelleZeiterfassung.isSelected()
					&& !radioNurAussendienst.isSelected()) {
				fehlerListe.add(dict.translate("Die Zeiterfassungsart fehlt."));
			}
		}

		if (radioMauelleZeiterfassung.isSelected()
				&& !radioManuellBuchenStunden.isSelected()
				&& !radioManuellBuchenZeit.isSelected()) {
			fehlerListe.add(dict
					.translate("Die manuelle Zeiterfassungsart fehlt."));
		}

		if (fehlerListe.isEmpty()) {
			// Edit mode writes into the existing contract; create mode lets the subclass build a
			// new one.
			if (editableWorkContract != null) { //WorkContract wird bearbeiten
				setValuesInContract(editableWorkContract);
			} else { //WorkContract wird hinzugefügt
				createNewWorkContract();
			}
			// Set before dispose, so anyone waiting on the dialog sees success once it closes.
			exitWithCancel = false;
			dispose();
		} else {
			// The dialog stays open on errors; all messages are shown together as one HTML list.
			UiUtils.showMessageDialog(getRootPane(), fehlerListe.getHTMLFehlerList(), JOptionPane.ERROR_MESSAGE, dict);
		}
	}



	protected abstract void setValuesInContract(Workcontract workContract);

	protected abstract void createNewWorkContract();

	/**
	 * Builds all time-data controls on the first call and lays them out; later calls return the
	 * same panel. checkFieldsEnabled and ok use the fields assigned here, so this must run first.
	 * Every control starts unchecked and non-editable, which matches the recording-off state.
	 */
	protected JPanel getPanelCheckboxen() {
		if (panelCheckboxen == null) {
			checkZeiterfassung = new JxCheckBoxPanel(launcher, dict.translate("Zeiterfassung"), dict, false, true);
			checkZeiterfassung.setValue(false);
			checkZeiterfassung.addChangeListener(checkFieldsListener);
			buttonGroupZeiterfassungart = new ButtonGroup();

			radioInterneZeiterfassung = new JxRadioButton(launcher, dict.translate("Interne Zeiterfassung"), dict, false, false);
			radioInterneZeiterfassung.setEditable(false);
			radioInterneZeiterfassung.addClickListener(checkFieldsListener);
			buttonGroupZeiterfassungart.add(radioInterneZeiterfassung.getRadioButton());

			// Working-time model choices come from the data server; the tooltip is the item's
			// text, or empty for the null entry.
			DefaultPersistentEMPSObjectComboBoxModel<Workingtimemodel> model = new DefaultPersistentEMPSObjectComboBoxModel<Workingtimemodel>(launcher.getDataserver(),
					Workingtimemodel.class, true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected String getTooltipForItem(Workingtimemodel item) {
					if (item == null)
						return "";
					return item.toString();
				}
			};

			comboArbeitszeitmodel = new AscComboBox(launcher, model);

			comboArbeitszeitmodel.setCaption(dict.translate("Arbeitszeitmodell"));
			comboArbeitszeitmodel.setPrototypeDisplayValue("");
			comboArbeitszeitmodel.setEnabled(false);

			radioArbeitszeitLautSollzeit = new JxRadioButton(launcher, dict.translate("Arbeitszeit laut Sollzeit"), dict, false, false);
			radioArbeitszeitLautSollzeit.setEditable(false);
			radioArbeitszeitLautSollzeit.addClickListener(checkFieldsListener);
			buttonGroupZeiterfassungart.add(radioArbeitszeitLautSollzeit.getRadioButton());

			radioArbeitszeitLautLeistungserfassung = new JxRadioButton(launcher, dict.translate("Arbeitszeit laut Leistungserfassung"), dict, false, false);
			radioArbeitszeitLautLeistungserfassung.setEditable(false);
			radioArbeitszeitLautLeistungserfassung.addClickListener(checkFieldsListener);
			buttonGroupZeiterfassungart.add(radioArbeitszeitLautLeistungserfassung.getRadioButton());

			radioExterneZeiterfassung = new JxRadioButton(launcher, dict.translate("Externe Zeiterfassung"), dict, false, false);
			radioExterneZeiterfassung.setEditable(false);
			radioExterneZeiterfassung.addClickListener(checkFieldsListener);
			buttonGroupZeiterfassungart.add(radioExterneZeiterfassung.getRadioButton());

			radioMauelleZeiterfassung = new JxRadioButton(launcher, dict.translate("Manuelle Zeit- / Stundenerfassung"), dict, false, false);
			radioMauelleZeiterfassung.setEditable(false);
			radioMauelleZeiterfassung.addClickListener(checkFieldsListener);
			buttonGroupZeiterfassungart.add(radioMauelleZeiterfassung.getRadioButton());

			buttonGroupManuelleBuchungsart = new ButtonGroup();

			radioManuellBuchenStunden = new JxRadioButton(launcher, dict.translate("Stunden"), dict, false, false);
			radioManuellBuchenStunden.setEditable(false);
			radioManuellBuchenStunden.addClickListener(checkFieldsListener);
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden
					.getRadioButton());
			radioManuellBuchenZeit = new JxRadioButton(launcher, dict.translate("Zeiten (kommt / geht)"), dict, false, false);
			radioManuellBuchenZeit.setEditable(false);
			radioManuellBuchenZeit.addClickListener(checkFieldsListener);
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit
					.getRadioButton());

			// The translated module name labels both the "only" radio and the field-service
			// checkbox.
			String admStringTranslated = launcher.translateModul("ADM");

			radioNurAussendienst = new JxRadioButton(launcher,  String.format(dict.translate("Nur %1s"), admStringTranslated), dict, false, true);
			radioNurAussendienst.setEditable(false);
			buttonGroupZeiterfassungart.add(radioNurAussendienst
					.getRadioButton());
			radioNurAussendienst.addClickListener(checkFieldsListener);

			checkAussendienst = new JxCheckBoxPanel(launcher, admStringTranslated, dict, false, false);
			checkAussendienst.setToolTipText(String.format(dict.translate("Nutzung des %1s erlauben"), admStringTranslated));
			checkAussendienst.setValue(false);
			checkAussendienst.setEditable(false);
			checkAussendienst.addChangeListener(checkFieldsListener);

			// Only day models flagged as field service and as checked are offered, after a leading
			// null so the combo can be left empty. The list is filled once, when the panel is
			// built.
			Collection<Dailymodel> allDailyModels = dataserver.getAllDailyModels();
			List<Dailymodel> list = new LinkedList<Dailymodel>();
			list.add(null);
			for (Dailymodel dailymodel : allDailyModels) {
				if (dailymodel.getIsAussendienst() && dailymodel.getIsGeprueft()) {
					list.add(dailymodel);
				}
			}

			DefaultPersistentEMPSObjectComboBoxModel<Dailymodel> model2 = new DefaultPersistentEMPSObjectComboBoxModel<Dailymodel>(dataserver, Dailymodel.class, true) {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<Dailymodel> getPersistentEMPSObjects() {
					// The combo offers only the collected field-service day models, headed by null.
					return list;
				}

				@Override
				protected String getTooltipForItem(Dailymodel item) {
					if (item == null)
						return "";
					return item.toString();
				}
			};

			comboAussendienstModel = new AscComboBox(launcher, model2);

			comboAussendienstModel.setCaption(dict.translate("Arbeitszeitmodell Außendienst"));
			// The long prototype string fixes the combo's display width instead of measuring its
			// items.
			comboAussendienstModel.setPrototypeDisplayValue("prototypeDisplayValueprototypeDisplayValueDisplayValue");
			comboAussendienstModel.setEnabled(false);

			checkBuchungspflicht = new JxCheckBoxPanel(launcher, dict.translate("Buchungspflicht"), dict, false, false);
			checkBuchungspflicht.setToolTipText(dict.translate("Die Person ist verpflichtet, ihre Arbeitszeit auf Projekte zu verbuchen"));
			checkBuchungspflicht.setValue(false);
			checkBuchungspflicht.setEditable(false);
			checkBuchungspflicht.addChangeListener(checkFieldsListener);

			checkGleitzeit = new JxCheckBoxPanel(launcher, dict.translate("Gleitzeitkonto"), dict, false, false);
			checkGleitzeit.setToolTipText( Workcontract.GleitzeitAktivTooltip.toString());

			panelCheckboxen = new JPanel();
			panelCheckboxen.setBorder(BorderFactory.createTitledBorder(dict.translate("Zeitdaten")));


			// Column 0 and column 1 are 20-pixel indents, column 2 is preferred width and column 3
			// takes the rest; there are twelve rows of preferred height. The master checkbox spans
			// the full first row. Radios start at column 1, the manual sub-choices at column 2 to
			// nest them under manual recording, and combos sit in column 3.
			double[][] sizePanelCheckboxen = { { 20, 20, TableLayout.PREFERRED, TableLayout.FILL },
					{ TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED,
					TableLayout.PREFERRED } };

			TableLayout tableLayoutPanelCheckboxen = new JxTableLayout(sizePanelCheckboxen);
			panelCheckboxen.setLayout(tableLayoutPanelCheckboxen);

			panelCheckboxen.add(checkZeiterfassung, "0,0 3,0");
			panelCheckboxen.add(radioInterneZeiterfassung, "1,1 2,1");
			panelCheckboxen.add(comboArbeitszeitmodel, "3,1");
			panelCheckboxen.add(radioArbeitszeitLautSollzeit, "1,2 3,2");
			panelCheckboxen.add(radioExterneZeiterfassung, "1,3 3,3");
			panelCheckboxen.add(radioMauelleZeiterfassung, "1,4 3,4");
			panelCheckboxen.add(radioManuellBuchenZeit, "2,5 3,5");
			panelCheckboxen.add(radioManuellBuchenStunden, "2,6 3,6");
			panelCheckboxen.add(radioNurAussendienst, "1,7 3,7");

			panelCheckboxen.add(checkAussendienst, "1,8 2,8");
			panelCheckboxen.add(comboAussendienstModel, "3,8");
			panelCheckboxen.add(checkBuchungspflicht, "1,9 2,9");
			panelCheckboxen.add(getComboLeistungsart(), "3,9");
			panelCheckboxen.add(checkGleitzeit, "1,10 3,10");
			panelCheckboxen.add(radioArbeitszeitLautLeistungserfassung, "1,11 3,11");
		}

		return panelCheckboxen;
	}

	protected abstract AscComboBox getComboLeistungsart();


	/**
	 * Lazy getter pairing the location combo with a read-only location-number field. The number
	 * field is created before the combo is requested, because the combo's listener writes into it.
	 */
	public JMABPanel getPanelLocation() {
		if (panelStandort == null) {
			panelStandort = new JMABPanel(launcher);
			jTLocationNummer = new JxTextField(launcher, dict.translate("Standort-Nr."), dict, 30, 0);
			jTLocationNummer.setEditable(false);

			double[][] sizeStandort = { { TableLayout.FILL, TableLayout.PREFERRED }, { TableLayout.PREFERRED } };

			TableLayout layoutStandort = new JxTableLayout(sizeStandort);
			panelStandort.setLayout(layoutStandort);

			panelStandort.add(getComboBoxLocation(), "0,0");
			panelStandort.add(jTLocationNummer, "1,0");

		}
		return panelStandort;

	}


	/**
	 * Mandatory location combo; each committed choice copies the location's identifier into
	 * jTLocationNummer, and clearing the choice empties that field.
	 */
	public AscComboBox getComboBoxLocation() {

		if (comboLocation == null) {
			comboLocation = new AscComboBox(launcher);

			comboLocation.setCaption(dict.translate("Standort"));
			DefaultPersistentEMPSObjectComboBoxModel<Location> model = new DefaultPersistentEMPSObjectComboBoxModel<Location>(dataserver, Location.class);
			comboLocation.setIsPflichtFeld(true);

			comboLocation.setModel(model);

			comboLocation.addCommitListener(new ComboBoxCommitListener()
			{
				@Override
				public void valueCommited(AscComboBox comboBox)
				{

					Object selectedItem = comboBox.getSelectedItem();

					if (selectedItem != null) {
						jTLocationNummer.setText(((Location) selectedItem).getIdentifier());
					} else {
						jTLocationNummer.setText(null);
					}
				}
			});


		}
		return comboLocation;
	}




	 /**
	  * Auto-complete cost-centre combo. The mandatory flag applies only on the call that creates
	  * it; later calls return the same combo whatever flag they pass.
	  */
	 public AscComboBox getComboBoxKostenstelle(boolean pflichtfeld) {
			if(comboKostenstelle == null) {
				comboKostenstelle = new AscComboBox(launcher);
				comboKostenstelle.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
				comboKostenstelle.setCaption(dict.translate("Kostenstelle"));
				comboKostenstelle.setIsPflichtFeld(pflichtfeld);
				final DefaultPersistentEMPSObjectComboBoxModel<Costcentre> comboBoxModelKostenstelle = new DefaultPersistentEMPSObjectComboBoxModel<Costcentre>(launcher.getDataserver(), Costcentre.class, true, true);
				comboKostenstelle.setModel(comboBoxModelKostenstelle);
			}
			return comboKostenstelle;
		}

		/**
		 * Lazy getter for the absence-type combo, filled from the data server's absence types.
		 */
		public AscComboBox getComboBoxAbwesenheitsart() {
			if(comboAbwesenheit == null) {
				comboAbwesenheit = new AscComboBox(launcher);
				comboAbwesenheit.setCaption(dict.translate("Abwesenheitsart"));

				comboAbwesenheit.setModel(new DefaultPersistentEMPSObjectComboBoxModel<AbwesenheitsartImVertrag>(dataserver, AbwesenheitsartImVertrag.class, true));

			}
			return comboAbwesenheit;
		}

	/**
	 * Offers, after a leading null for no plan, only shift plans that have a start date and at
	 * least one week. checkSchichtplan relies on that filter for its non-null start.
	 */
	public AscComboBox getComboBoxSchichtplan() {
		if (comboSchichtplan == null) {

			List<Schichtplan> schichtplaene = new LinkedList<Schichtplan>();
			schichtplaene.add(null);

			Collection<Schichtplan> allSchichtplaene = dataserver.getAllSchichtPlan();
			for (Schichtplan schichtplan : allSchichtplaene) {
				if ((schichtplan.getValidStart() != null) && !schichtplan.getWochen().isEmpty()) {
					schichtplaene.add(schichtplan);
				}
			}
			comboSchichtplan = new AscComboBox(launcher, schichtplaene.toArray());
			comboSchichtplan.setCaption(dict.translate("Schichtplan"));
		}
		return comboSchichtplan;
	}

	/**
	 * Lazy getter for the person-status combo, filled from the data server.
	 */
	public AscComboBox getComboPersonenStatus() {
		if (comboPersonenStatus == null) {
			comboPersonenStatus = new AscComboBox(launcher, new DefaultPersistentEMPSObjectComboBoxModel<PersonenStatus>(dataserver, PersonenStatus.class, true));
			comboPersonenStatus.setCaption(dict.translate("Personenstatus"));
		}
		return comboPersonenStatus;
	}

	/**
	 * Integer field limited to values from 0 to 100; built on the first call and reused.
	 */
	public AscTextField<Integer> getTextGrundlast() {
		if (textGrundlast == null) {
			textGrundlast = new TextFieldBuilderInteger(launcher, dict).minValue(0L).maxValue(100L).caption("Grundlast").get();
		}
		return textGrundlast;
	}

}
