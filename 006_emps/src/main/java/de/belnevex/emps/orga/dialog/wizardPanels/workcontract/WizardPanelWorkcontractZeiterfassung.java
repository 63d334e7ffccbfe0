/*
 * Wizard page that edits the time-recording settings of a work contract held in a VWorkcontract. A
 * master checkbox unlocks a group of mutually exclusive recording-kind radios, two manual
 * sub-options and combo boxes for the working-time model, the field-service day model and the
 * activity type. Each control's own listener writes its value into the shared VWorkcontract. The
 * shared CheckFieldsListener then calls checkFieldsEnabled to reset and lock dependent controls
 * and recomputes the Next button. setVWorkcontract loads a contract into the controls, changed()
 * rebuilds the activity list when the contract's cost centre changes, and nextButtonTriggered
 * checks the recording kind before the wizard moves on.
 */
package de.belnevex.emps.orga.dialog.wizardPanels.workcontract;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.FehlerList;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.model.VWorkcontract;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

/**
 * Registered as listener on the current VWorkcontract, so every field change of the contract
 * reaches changed().
 */
public class WizardPanelWorkcontractZeiterfassung extends AscWizardPanel implements IVirtualObjectChangeListener {

	/**
	 * Aktualisiert bei Klick oder Änderung die Feldfreigaben und den Weiter-Button
	 *
	 */
	class CheckFieldsListener implements ClickListener, JxCheckBox.ChangeListener {
		/**
		 * checkFieldsEnabled runs first because it may clear radio selections and combo values,
		 * and getNextButtonEnabled must judge the state after those resets.
		 */
		@Override
		public void change(Boolean value) {
			checkFieldsEnabled();
			setNextButtonEnabled(getNextButtonEnabled());
		}
		@Override
		public void itemClick() {
			checkFieldsEnabled();
			setNextButtonEnabled(getNextButtonEnabled());
		}
	}
	/**
	 * One instance is attached to every checkbox and radio, so any click re-runs the same enable
	 * and validation pass.
	 */
	protected final CheckFieldsListener checkFieldsListener = new CheckFieldsListener();

	private LauncherInterface launcher;
	private Translator translator;
	private JxCheckBoxPanel checkZeiterfassung;

	private ButtonGroup buttonGroupZeiterfassungart;
	private JxRadioButton radioInterneZeiterfassung;
	private AscComboBox comboArbeitszeitmodel;
	private JxRadioButton radioArbeitszeitLautSollzeit;
	private JxRadioButton radioExterneZeiterfassung;
	private JxRadioButton radioManuelleZeiterfassung;
	private ButtonGroup buttonGroupManuelleBuchungsart;
	private JxRadioButton radioManuellBuchenStunden;
	private JxRadioButton radioManuellBuchenZeit;
	private JxRadioButton radioNurAussendienst;
	private JxCheckBoxPanel checkAussendienst;
	private AscComboBox comboAussendienstModel;

	private JxCheckBoxPanel checkBuchungspflicht;
	private JxCheckBoxPanel checkGleitzeit;
	private DataServer dataserver;
	private AscComboBox comboLeistungsart;
	/**
	 * When true, the activity list comes from Activity.getAllValidFLMActivities for the contract's
	 * cost centre instead of from the cost centre's own activities.
	 */
	private boolean flm;

	private VWorkcontract vWorkcontract;
	private SynchronizedListComboBoxModel<Activity> comboBoxModel;

	/**
	 * Cost centre for which the activity model was last rebuilt in changed(). It starts null, so
	 * the first non-null cost centre always causes a rebuild.
	 */
	private Object tempCostcentre;

	/**
	 * Only used by the public constructor to hand the translated title to the superclass.
	 */
	private WizardPanelWorkcontractZeiterfassung(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}


	public WizardPanelWorkcontractZeiterfassung(LauncherInterface launcher, boolean flm) {
		// The translator field is not assigned yet at this point, so the title is translated
		// through the launcher directly.
		this(launcher, launcher.getTranslator().translate("Zeitdaten"));
		this.launcher = launcher;
		this.flm = flm;
		this.translator = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();
		checkZeiterfassung = new JxCheckBoxPanel(launcher, translator.translate("Zeiterfassung"), translator, false, true);
		// The page starts with recording off, which keeps all dependent controls locked until
		// checkFieldsEnabled unlocks them.
		checkZeiterfassung.setValue(false);
		checkZeiterfassung.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				vWorkcontract.setZeiterfassung(value);
				// Unchecking also deselects the internal radio and sets the kind to NON, so the
				// contract never keeps a recording kind while recording is off. This listener is
				// registered before the shared checkFieldsListener.
				radioInterneZeiterfassung.setSelected(value);//Wenn die Zeiterfassung angeklickt wird, soll die interne Zeiterfassung ausgewählt werden
				vWorkcontract.setEnumZeiterfassung(value ? VWorkcontract.Zeiterfassung.INTERN : VWorkcontract.Zeiterfassung.NON);
			}
		});
		checkZeiterfassung.addChangeListener(checkFieldsListener);

		buttonGroupZeiterfassungart = new ButtonGroup();
		radioInterneZeiterfassung = new JxRadioButton(launcher, translator.translate("Interne Zeiterfassung"), translator, false, false);
		// Every radio starts read-only; checkFieldsEnabled makes them editable once the master
		// checkbox is set.
		radioInterneZeiterfassung.setEditable(false);
		radioInterneZeiterfassung.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				vWorkcontract.setEnumZeiterfassung(VWorkcontract.Zeiterfassung.INTERN);
			}
		});
		radioInterneZeiterfassung.addClickListener(checkFieldsListener);
		buttonGroupZeiterfassungart.add(radioInterneZeiterfassung.getRadioButton());
		DefaultPersistentEMPSObjectComboBoxModel<Workingtimemodel> model = new DefaultPersistentEMPSObjectComboBoxModel<Workingtimemodel>(launcher.getDataserver(),
				Workingtimemodel.class, true);
		comboArbeitszeitmodel = new AscComboBox(launcher, model);
		comboArbeitszeitmodel.setCaption(translator.translate("Arbeitszeitmodell"));
		comboArbeitszeitmodel.setEnabled(false);
		comboArbeitszeitmodel.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				// The cast relies on the model holding only Workingtimemodel entries or null.
				// Committing re-evaluates Next because internal recording needs a model.
				vWorkcontract.setArbeitszeitmodell((Workingtimemodel)comboArbeitszeitmodel.getSelectedItem());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});
		radioArbeitszeitLautSollzeit = new JxRadioButton(launcher, translator.translate("Arbeitszeit laut Sollzeit"), translator, false, false);
		radioArbeitszeitLautSollzeit.setEditable(false);
		radioArbeitszeitLautSollzeit.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				vWorkcontract.setEnumZeiterfassung(VWorkcontract.Zeiterfassung.LAUT_SOLLZEIT);
			}
		});
		radioArbeitszeitLautSollzeit.addClickListener(checkFieldsListener);
		buttonGroupZeiterfassungart.add(radioArbeitszeitLautSollzeit.getRadioButton());
		radioExterneZeiterfassung = new JxRadioButton(launcher, translator.translate("Externe Zeiterfassung"), translator, false, false);
		radioExterneZeiterfassung.setEditable(false);
		radioExterneZeiterfassung.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				vWorkcontract.setEnumZeiterfassung(VWorkcontract.Zeiterfassung.EXTERN);
			}
		});
		radioExterneZeiterfassung.addClickListener(checkFieldsListener);
		buttonGroupZeiterfassungart.add(radioExterneZeiterfassung.getRadioButton());
		radioManuelleZeiterfassung = new JxRadioButton(launcher, translator.translate("Manuelle Zeit- / Stundenerfassung"), translator, false, false);
		radioManuelleZeiterfassung.setEditable(false);
		radioManuelleZeiterfassung.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				vWorkcontract.setEnumZeiterfassung(VWorkcontract.Zeiterfassung.MANUELL);
			}
		});
		radioManuelleZeiterfassung.addClickListener(checkFieldsListener);
		buttonGroupZeiterfassungart.add(radioManuelleZeiterfassung.getRadioButton());

		buttonGroupManuelleBuchungsart = new ButtonGroup();
		radioManuellBuchenStunden = new JxRadioButton(launcher, translator.translate("Stunden"), translator, false, false);
		radioManuellBuchenStunden.setEditable(false);
		radioManuellBuchenStunden.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				vWorkcontract.setManuell(VWorkcontract.Manuell.STUNDEN);
			}
		});
		radioManuellBuchenStunden.addClickListener(checkFieldsListener);
		buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden.getRadioButton());

		radioManuellBuchenZeit = new JxRadioButton(launcher, translator.translate("Zeiten (kommt / geht)"), translator, false, false);
		radioManuellBuchenZeit.setEditable(false);
		radioManuellBuchenZeit.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				vWorkcontract.setManuell(VWorkcontract.Manuell.ZEIT);
			}
		});
		radioManuellBuchenZeit.addClickListener(checkFieldsListener);
		buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit.getRadioButton());


		// The translated module name is reused in the radio caption, the checkbox caption and its
		// tooltip.
		final String admStringTranslated = launcher.translateModul("ADM");
		radioNurAussendienst = new JxRadioButton(launcher, String.format(translator.translate("Nur %1s"), admStringTranslated), translator, false, true);
		radioNurAussendienst.setEditable(false);
		// Joining the same group as the four other kinds makes "only field service" exclude them.
		buttonGroupZeiterfassungart.add(radioNurAussendienst.getRadioButton());
		radioNurAussendienst.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				vWorkcontract.setEnumZeiterfassung(VWorkcontract.Zeiterfassung.NUR_AUSSENDIENST);
			}
		});
		radioNurAussendienst.addClickListener(checkFieldsListener);

		checkAussendienst = new JxCheckBoxPanel(launcher, admStringTranslated, translator, false, false);
		checkAussendienst.setToolTipText(String.format(translator.translate("Nutzung des %1s erlauben"), admStringTranslated));
		checkAussendienst.setValue(false);
		checkAussendienst.setEditable(false);
		checkAussendienst.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				vWorkcontract.setAussendienst(value);
			}
		});
		checkAussendienst.addChangeListener(checkFieldsListener);

		// The list is restricted to checked field-service day models, headed by null; the combo box
		// below offers exactly this list.
		Collection<Dailymodel> allDailyModels = dataserver.getAllDailyModels();
		// The leading null entry lets the user pick no day model.
		List<Dailymodel> list = new LinkedList<Dailymodel>();
		list.add(null);
		for (Dailymodel dailymodel : allDailyModels) {
			if (dailymodel.getIsAussendienst() && dailymodel.getIsGeprueft()) {
				list.add(dailymodel);
			}
		}
		// The override returns the list filtered once here, so the combo box shows only the day
		// models that passed the filter when the page was built.
		DefaultPersistentEMPSObjectComboBoxModel<Dailymodel> model2 = new DefaultPersistentEMPSObjectComboBoxModel<Dailymodel>(dataserver, Dailymodel.class, true) {
			@Override
			protected List<Dailymodel> getPersistentEMPSObjects() {
				return list;
			}
		};
		comboAussendienstModel = new AscComboBox(launcher, model2);
		comboAussendienstModel.setCaption(translator.translate("Arbeitszeitmodell Außendienst"));
		comboAussendienstModel.setEnabled(false);
		comboAussendienstModel.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				vWorkcontract.setArbeitszeitmodellAussendienst((Dailymodel)comboAussendienstModel.getSelectedItem());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		checkBuchungspflicht = new JxCheckBoxPanel(launcher, translator.translate("Buchungspflicht"), translator, false, false);
		checkBuchungspflicht.setToolTipText(translator.translate("Die Person ist verpflichtet, ihre Arbeitszeit auf Projekte zu verbuchen"));
		checkBuchungspflicht.setValue(false);
		checkBuchungspflicht.setEditable(false);
		checkBuchungspflicht.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				vWorkcontract.setBuchungspflicht(value);
				// Dropping the duty also drops the activity from the contract, so no stale
				// activity is saved. checkFieldsEnabled clears the combo box itself.
				if( !value ) {
					vWorkcontract.setLeistungsart(null);
				}
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});
		checkBuchungspflicht.addChangeListener(checkFieldsListener);


		checkGleitzeit = new JxCheckBoxPanel(launcher, translator.translate("Gleitzeitkonto"), translator, false, false);
		checkGleitzeit.setToolTipText(Workcontract.GleitzeitAktivTooltip.toString());
		checkGleitzeit.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				vWorkcontract.setGleitzeit(checkGleitzeit.getValue());
			}
		});
		checkGleitzeit.addChangeListener(checkFieldsListener);

		// Must come after all controls are created: setVWorkcontract reads the master checkbox and
		// the radios and calls checkFieldsEnabled, which would meet null fields if called earlier.
		setVWorkcontract(new VWorkcontract());
		// Columns are two 20-pixel indents, a preferred-width label column and a filling column;
		// there are eleven preferred-height rows. Constraints are "col,row" or "col1,row1
		// col2,row2" spans. For example, the master checkbox spans columns 0 to 3 in row 0, the
		// kind radios start at column 1, the manual sub-options at column 2, and each combo box
		// sits in column 3 beside its control.
		double[][] sizePanelCheckboxen = {{20., 20., TableLayout.PREFERRED, TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,
				TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED,TableLayout.PREFERRED}};
		TableLayout tableLayoutPanelCheckboxen = new JxTableLayout(sizePanelCheckboxen);
		setLayout(tableLayoutPanelCheckboxen);
		this.add(checkZeiterfassung, "0,0 3,0");
		this.add(radioInterneZeiterfassung, "1,1 2,1");
		this.add(comboArbeitszeitmodel, "3,1");
		this.add(radioArbeitszeitLautSollzeit, "1,2 3,2");
		this.add(radioExterneZeiterfassung, "1,3 3,3");
		this.add(radioManuelleZeiterfassung, "1,4 3,4");
		this.add(radioManuellBuchenZeit, "2,5 3,5");
		this.add(radioManuellBuchenStunden, "2,6 3,6");
		this.add(radioNurAussendienst, "1,7 3,7");
		this.add(checkAussendienst, "1,8 2,8");
		this.add(comboAussendienstModel, "3,8");
		this.add(checkBuchungspflicht, "1,9 2,9");
		// By now the combo box already exists, because setVWorkcontract or checkFieldsEnabled
		// called this getter during the line above.
		this.add(getComboLeistungsart(), "3,9");
		this.add(checkGleitzeit, "1,10 3,10");
	}

	/**
	 * With recording off the result is true. Internal needs a working-time model. Manual needs one
	 * sub-option and, under booking duty, an activity. Target-time and external need an activity
	 * only under booking duty. "Only field service", or no radio selected, falls through to true.
	 * Example: recording on, manual, hours selected, duty on, no activity gives false. The
	 * internal branch ignores booking duty.
	 */
	protected boolean getNextButtonEnabled() {
		boolean toReturn = true;

		if( checkZeiterfassung.getValue() ) {
			if( radioInterneZeiterfassung.isSelected() ) {
				if( vWorkcontract.getArbeitszeitmodell() != null ) {
					return true;
				} else {
					return false;
				}

			} else if( radioManuelleZeiterfassung.isSelected() ) {
				if( !(radioManuellBuchenStunden.isSelected() || radioManuellBuchenZeit.isSelected()) ) {
					return false;
				} else {
					if( checkBuchungspflicht.getValue() ) {
						if( vWorkcontract.getLeistungsart() != null ) {
							return true;
						} else {
							return false;
						}
					} else {
						return true;
					}
				}
			} else if( radioArbeitszeitLautSollzeit.isSelected() ) {
					if( checkBuchungspflicht.getValue() ) {
						if( vWorkcontract.getLeistungsart() != null ) {
							return true;
						} else {
							return false;
						}
					} else {
						return true;
					}
			} else if( radioExterneZeiterfassung.isSelected() ) {
				if( checkBuchungspflicht.getValue() ) {
					if( vWorkcontract.getLeistungsart() != null ) {
						return true;
					} else {
						return false;
					}
				} else {
					return true;
				}
			}

			}



		return toReturn;
	}

	/**
	 * Recomputed on every activation because the contract may have been changed on other wizard
	 * pages.
	 */
	@Override
	public void onActivate() {
		super.onActivate();
		setNextButtonEnabled(getNextButtonEnabled());
	}

	/**
	 * Brings the controls in line with the master checkbox and the selected kind. It first clears
	 * values that no longer apply, then sets editability from the flags it read. A
	 * javax.swing.ButtonGroup ignores setSelected(false) on its selected button, so radios are
	 * taken out of their group before being cleared and put back afterwards.
	 */
	private void checkFieldsEnabled(){
		boolean zeiterfassung = checkZeiterfassung.getValue();
		if( !zeiterfassung ) {
			// Recording is off: every option is removed from its group, reset to unselected, empty
			// or false, and then regrouped.
			buttonGroupZeiterfassungart.remove(radioInterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioArbeitszeitLautSollzeit.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioExterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioManuelleZeiterfassung.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenZeit.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioNurAussendienst.getRadioButton());
			radioInterneZeiterfassung.setSelected(false);
			comboArbeitszeitmodel.setSelectedItem(null);
			radioArbeitszeitLautSollzeit.setSelected(false);
			radioExterneZeiterfassung.setSelected(false);
			radioManuelleZeiterfassung.setSelected(false);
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
			buttonGroupZeiterfassungart.add(radioExterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.add(radioManuelleZeiterfassung.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit.getRadioButton());
			buttonGroupZeiterfassungart.add(radioNurAussendienst.getRadioButton());
		}
		// "Only field service" forces the field-service checkbox on and drops the working-time
		// model and the manual sub-options.
		boolean nurAussendienst = radioNurAussendienst.isSelected();
		if( nurAussendienst ) {
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenZeit.getRadioButton());
			comboArbeitszeitmodel.setSelectedItem(null);
			radioManuellBuchenStunden.setSelected(false);
			radioManuellBuchenZeit.setSelected(false);
			checkAussendienst.setValue(true);
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit.getRadioButton());
		}

		// The working-time model is kept and marked mandatory only for internal recording; for any
		// other kind it is cleared.
		boolean interneZeiterfassung = radioInterneZeiterfassung.isSelected();
		if( !interneZeiterfassung ) {
			comboArbeitszeitmodel.setSelectedItem(null);
			comboArbeitszeitmodel.setIsPflichtFeld(false);
		}
		else {
			comboArbeitszeitmodel.setIsPflichtFeld(true);
		}
		// Read after the forced setValue(true) above, so in "only field service" mode the
		// day-model combo box is enabled.
		boolean aussendienst = checkAussendienst.getValue();
		if( !aussendienst ) {
			comboAussendienstModel.setSelectedItem(null);
		}

		boolean buchungspflicht = checkBuchungspflicht.getValue();
		if( !buchungspflicht ) {
			getComboLeistungsart().setSelectedItem(null);
		}

		// The manual sub-options are unselected whenever manual recording is not the chosen kind,
		// again through the remove, clear, add sequence.
		boolean manuelleZeiterfassung = radioManuelleZeiterfassung.isSelected();
		if( !manuelleZeiterfassung ) {
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenZeit.getRadioButton());
			radioManuellBuchenStunden.setSelected(false);
			radioManuellBuchenZeit.setSelected(false);
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit.getRadioButton());
		}

		// Editability comes from the flags read above. Example: recording on with internal
		// selected enables the working-time combo box, while the manual sub-options stay locked.
		radioNurAussendienst.setEditable(zeiterfassung);
		radioInterneZeiterfassung.setEditable(zeiterfassung);
		comboArbeitszeitmodel.setEnabled(zeiterfassung && interneZeiterfassung);
		radioArbeitszeitLautSollzeit.setEditable(zeiterfassung);
		radioExterneZeiterfassung.setEditable(zeiterfassung);
		radioManuelleZeiterfassung.setEditable(zeiterfassung);
		radioManuellBuchenStunden.setEditable(zeiterfassung && manuelleZeiterfassung);
		radioManuellBuchenZeit.setEditable(zeiterfassung && manuelleZeiterfassung);
		// Locked in "only field service" mode because its value is forced to true there.
		checkAussendienst.setEditable(zeiterfassung && !nurAussendienst);
		comboAussendienstModel.setEnabled(zeiterfassung && aussendienst);
		checkBuchungspflicht.setEditable(zeiterfassung);
		getComboLeistungsart().setEnabled(zeiterfassung && buchungspflicht);
		checkGleitzeit.setEditable(zeiterfassung);
	}

	/**
	 * Created lazily on first use, with a model for a null cost centre, and reused afterwards.
	 * Committing writes the activity to the contract and re-evaluates Next, which may depend on it
	 * under booking duty.
	 */
	private AscComboBox getComboLeistungsart() {
		if (comboLeistungsart == null) {
			comboLeistungsart = new AscComboBox(launcher, getComboBoxModel(null));
			comboLeistungsart.setCaption(translator.translate("Leistungsart"));
			comboLeistungsart.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			comboLeistungsart.setEnabled(false);
			comboLeistungsart.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					vWorkcontract.setLeistungsart((Activity)comboBox.getSelectedItem());
					setNextButtonEnabled(getNextButtonEnabled());
				}
			});
		}
		return comboLeistungsart;
	}

	/**
	 * Builds a new model and also stores it in comboBoxModel. In FLM mode the parameter is
	 * ignored: the contract's cost centre is used and the list is fixed now. Otherwise getData
	 * builds the list on each call. A null cost centre gives an empty list without the null entry.
	 */
	private SynchronizedListComboBoxModel<Activity> getComboBoxModel(final Costcentre costcentre) {
		if (flm) {	//FLM - Leistungsartenvorraus
			List<Activity> listActivity = new ArrayList<Activity>();
			listActivity.add(null);
			listActivity.addAll(Activity.getAllValidFLMActivities(launcher.getDataserver(), vWorkcontract.getCostcentre()));
			comboBoxModel = new SynchronizedListComboBoxModel<Activity>() {
				@Override
				protected List<Activity> getData() {
					return listActivity;
				}
			};
		} else {
			comboBoxModel = new SynchronizedListComboBoxModel<Activity>() {
				@Override
				protected List<Activity> getData() {
					if (costcentre != null) {
						List<Activity> activities = new LinkedList<Activity>();
						activities.add(null);
						Collection<? extends Activity> activities2 = costcentre.getActivities(costcentre.getServerDate());
						for (Activity act : activities2) {
							// When activity types have account assignments, only activities whose
							// isIntern is true are kept; otherwise all are kept. An empty isIntern
							// counts as false. Example: flag on and isIntern empty means the
							// activity is left out.
							if( !(ProjektUtils.getLeistungsartenHabenKontozuordnungen(dataserver) && !act.isIntern().orElse(false) ) ) {
								activities.add(act);
							}
						}
						return activities;
					} else
						return new LinkedList<Activity>();
				}
			};
		}
		return comboBoxModel;
	}

	/**
	 * Switches the page to another contract and fills the controls from it. The old contract loses
	 * this listener so its later changes no longer reach changed().
	 */
	public void setVWorkcontract(VWorkcontract vWorkcontract){

		if( this.vWorkcontract != null ) {
			this.vWorkcontract.removeListener(this);
		}

		this.vWorkcontract = vWorkcontract;
		vWorkcontract.addListener(this);

		checkZeiterfassung.setValue(vWorkcontract.getZeiterfassung());

		//Versteckte Daten nur setzen, wenn der Hacken gesetzt wurde
		if( vWorkcontract.getZeiterfassung() ) {
			// Provisional choice from the model's presence; the switch below may select another
			// kind, which unselects this radio through the group.
			radioInterneZeiterfassung.setSelected(vWorkcontract.getArbeitszeitmodell() != null);
			comboArbeitszeitmodel.setSelectedItem(vWorkcontract.getArbeitszeitmodell());

			// NON has no case, so no kind radio gets selected.
			switch (vWorkcontract.getEnumZeiterfassung()) {
			case INTERN: radioInterneZeiterfassung.setSelected(true); break;
			case EXTERN: radioExterneZeiterfassung.setSelected(true); break;
			case LAUT_SOLLZEIT: radioArbeitszeitLautSollzeit.setSelected(true); break;
			case NUR_AUSSENDIENST: radioNurAussendienst.setSelected(true); break;
			case MANUELL:
				radioManuelleZeiterfassung.setSelected(true);
				// The sub-options are only restored for manual recording; for other kinds they
				// stay as they are until checkFieldsEnabled clears them.
				switch (vWorkcontract.getManuell()) {
				case STUNDEN: radioManuellBuchenStunden.setSelected(true); break;
				case ZEIT: radioManuellBuchenZeit.setSelected(true); break;
				}
				break;
			}
			checkAussendienst.setValue(vWorkcontract.getAussendienst());
			comboAussendienstModel.setSelectedItem(vWorkcontract.getArbeitszeitmodellAussendienst());

			checkBuchungspflicht.setValue(vWorkcontract.getBuchungspflicht());
			// The model is rebuilt for the contract's cost centre before the activity is selected,
			// so the selection is made against that centre's list.
			getComboLeistungsart().setModel(getComboBoxModel(vWorkcontract.getCostcentre()));
			getComboLeistungsart().setSelectedItem(vWorkcontract.getLeistungsart());

			checkGleitzeit.setValue(vWorkcontract.getGleitzeit());
		}
		// Resets controls that do not fit the loaded state. Example: kind EXTERN with a
		// working-time model first selects internal and fills the combo box, then the switch
		// selects external, and this call clears the combo box.
		checkFieldsEnabled();
		setNextButtonEnabled(this.getNextButtonEnabled());
	}

	/**
	 * Reacts only when the cost centre is non-null and differs from the one last handled; changes
	 * to other fields, or to a null centre, leave the activity list as it is.
	 */
	@Override
	public void changed(VirtualObjectFeld feld) {
		if (vWorkcontract.getCostcentre() != null && !vWorkcontract.getCostcentre().equals(tempCostcentre)) {
			// The selection is read before and after the model swap, so the contract is updated
			// only when the swap changed the selected activity.
			Activity selectedItemOld = (Activity) comboLeistungsart.getSelectedItem();
			comboLeistungsart.setModel(getComboBoxModel(vWorkcontract.getCostcentre()));
			Activity selectedItemNew = (Activity) comboLeistungsart.getSelectedItem();
			// Stored before setLeistungsart, so a further changed() call caused by that setter
			// finds the same cost centre and rebuilds nothing.
			tempCostcentre = vWorkcontract.getCostcentre();
			if (!ObjectUtils.equals(selectedItemOld, selectedItemNew)) {
				vWorkcontract.setLeistungsart(selectedItemNew);
			}
		}
	}


	/**
	 * Checks only the recording kind: NON and the four non-manual kinds pass, MANUELL needs hours
	 * or times, and any other value counts as missing. Errors are shown as one HTML list in an
	 * error dialog, and false keeps the wizard on this page.
	 */
	@Override
	public boolean nextButtonTriggered() {
		FehlerList fehlerListe = new FehlerList(translator);

		switch (vWorkcontract.getEnumZeiterfassung()) {
			case NON:
			case INTERN:
			case EXTERN:
			case LAUT_SOLLZEIT:
			case NUR_AUSSENDIENST: break;
			case MANUELL: {
				switch (vWorkcontract.getManuell()) {
					case STUNDEN:
					case ZEIT: break;
					default: fehlerListe.add(translator.translate("Die manuelle Zeiterfassungsart fehlt.")); break;
				}
			};	break;
			default: fehlerListe.add(translator.translate("Die Zeiterfassungsart fehlt."));
		}

		if (fehlerListe.isEmpty()) {
			return true;
		}
		else {
			UiUtils.showMessageDialog(getRootPane(), fehlerListe.getHTMLFehlerList(), JOptionPane.ERROR_MESSAGE, translator);
			return false;
		}
	}
}
