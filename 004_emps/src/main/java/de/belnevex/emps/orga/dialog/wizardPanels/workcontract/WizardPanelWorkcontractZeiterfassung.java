/*
 * Lets a wizard page edit the time-recording and project-booking settings of a VWorkcontract. Each
 * checkbox, radio button and combo box writes its value into the shared vWorkcontract through its
 * own listener. The shared CheckFieldsListener then calls checkFieldsEnabled, which clears, locks
 * or marks as mandatory the controls that depend on it, and then refreshes the next button.
 * setVWorkcontract registers the page as a change listener and copies the contract into the
 * controls. changed() rebuilds the activity list when the contract's cost centre changes.
 * nextButtonTriggered checks the chosen recording type before the wizard may move on.
 */
package de.belnevex.emps.orga.dialog.wizardPanels.workcontract;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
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

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;

public class WizardPanelWorkcontractZeiterfassung extends AscWizardPanel implements IVirtualObjectChangeListener
{

	/**
	 * One handler for both checkbox changes and radio clicks. Both paths do the same work, so
	 * every control that affects dependent fields can register this single instance.
	 */
	class CheckFieldsListener implements ClickListener, JxCheckBox.ChangeListener
	{
		public void change(Boolean value)
		{
			checkFieldsEnabled();
			// checkFieldsEnabled has to run first because it sets the mandatory flags that
			// getNextButtonEnabled reads through UiUtils.haveAllPflichtfelderAValue.
			setNextButtonEnabled(getNextButtonEnabled());
		}

		@Override
		public void itemClick()
		{
			checkFieldsEnabled();
			setNextButtonEnabled(getNextButtonEnabled());
		}
	}

	/**
	 * A single shared instance, added to every checkbox and radio after the listener that writes
	 * that control's value into vWorkcontract.
	 */
	protected final CheckFieldsListener checkFieldsListener = new CheckFieldsListener();

	private LauncherInterface launcher;
	private Translator translator;

	/* Fenster */
	private JxCheckBoxPanel checkZeiterfassung;
	private ButtonGroup buttonGroupZeiterfassungart;
	private JxRadioButton radioInterneZeiterfassung;
	private AscComboBox comboArbeitszeitmodel;
	private JxRadioButton radioArbeitszeitLautSollzeit;
	private JxRadioButton radioExterneZeiterfassung;
	private JxRadioButton radioManuelleZeiterfassung;
	private JxRadioButton radioArbeitszeitLautLeistungserfassung;
	private ButtonGroup buttonGroupManuelleBuchungsart;
	private JxRadioButton radioManuellBuchenStunden;
	private JxRadioButton radioManuellBuchenZeit;
	private JxCheckBoxPanel checkAussendienst;
	private AscComboBox comboAussendienstModel;

	private JxCheckBoxPanel checkBuchungspflicht;

	private JxCheckBoxPanel checkGleitzeit;

	private DataServer dataserver;

	private AscComboBox comboLeistungsart;

	/**
	 * Selects which source getComboBoxModel uses for the activity list.
	 */
	private boolean flm;

	private VWorkcontract vWorkcontract;

	/**
	 * Holds the model from the latest getComboBoxModel call; each call replaces it.
	 */
	private SynchronizedListComboBoxModel<Activity> comboBoxModel;

	/**
	 * The cost centre the activity model was last rebuilt for in changed(). It starts null, so the
	 * first non-null cost centre always triggers a rebuild.
	 */
	private Object tempCostcentre;

	private WizardPanelWorkcontractZeiterfassung(final RRMHandler rrmHandler, final String title)
	{
		super(rrmHandler, title);
	}

	public WizardPanelWorkcontractZeiterfassung(final LauncherInterface launcher, boolean flm)
	{
		// The launcher is passed as the RRMHandler. Fields can only be assigned after the
		// this(...) call, so the title translator is read from the launcher directly.
		this(launcher, launcher.getTranslator().translate("Zeitdaten"));
		this.launcher = launcher;
		this.flm = flm;
		this.translator = launcher.getTranslator();
		this.dataserver = launcher.getDataserver();

		checkZeiterfassung = new JxCheckBoxPanel(launcher, translator.translate("Zeiterfassung"), translator, false, true);
		// The value is set before any listener is added, so no handler runs while vWorkcontract is
		// still null.
		checkZeiterfassung.setValue(false);
		checkZeiterfassung.addChangeListener(new JxCheckBox.ChangeListener()
		{
			public void change(Boolean value)
			{
				// Ticking the box preselects internal recording (INTERN); unticking it sets NON,
				// so the enum never keeps a type while recording is off.
				vWorkcontract.setZeiterfassung(value);
				radioInterneZeiterfassung.setSelected(value);
				vWorkcontract.setEnumZeiterfassung(value ? VWorkcontract.Zeiterfassung.INTERN : VWorkcontract.Zeiterfassung.NON);
			}
		});
		checkZeiterfassung.addChangeListener(checkFieldsListener);

		buttonGroupZeiterfassungart = new ButtonGroup();

		// INTERNE ZEITERFASSUNG
		radioInterneZeiterfassung = new JxRadioButton(launcher, translator.translate("Interne Zeiterfassung"), translator, false, false);
		// Every recording radio starts read-only; checkFieldsEnabled makes them editable once the
		// Zeiterfassung box is ticked.
		radioInterneZeiterfassung.setEditable(false);
		radioInterneZeiterfassung.addClickListener(new ClickListener()
		{
			@Override
			public void itemClick()
			{
				vWorkcontract.setEnumZeiterfassung(VWorkcontract.Zeiterfassung.INTERN);
			}
		});
		radioInterneZeiterfassung.addClickListener(checkFieldsListener);
		buttonGroupZeiterfassungart.add(radioInterneZeiterfassung.getRadioButton());

		DefaultPersistentEMPSObjectComboBoxModel<Workingtimemodel> workingtimeModel = new DefaultPersistentEMPSObjectComboBoxModel<>(launcher.getDataserver(), Workingtimemodel.class, true);

		comboArbeitszeitmodel = new AscComboBox(launcher, workingtimeModel);
		comboArbeitszeitmodel.setCaption(translator.translate("Arbeitszeitmodell"));
		// Stays disabled until internal recording is selected; checkFieldsEnabled enables it only
		// then.
		comboArbeitszeitmodel.setEnabled(false);
		comboArbeitszeitmodel.addCommitListener(new ComboBoxCommitListener()
		{

			public void valueCommited(AscComboBox comboBox)
			{
				vWorkcontract.setArbeitszeitmodell((Workingtimemodel) comboArbeitszeitmodel.getSelectedItem());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		// ARBEITSZEIT LAUT SOLLZEIT
		radioArbeitszeitLautSollzeit = new JxRadioButton(launcher, translator.translate("Arbeitszeit laut Sollzeit"), translator, false, false);
		radioArbeitszeitLautSollzeit.setEditable(false);
		radioArbeitszeitLautSollzeit.addClickListener(new ClickListener()
		{
			@Override
			public void itemClick()
			{
				vWorkcontract.setEnumZeiterfassung(VWorkcontract.Zeiterfassung.LAUT_SOLLZEIT);
			}
		});
		radioArbeitszeitLautSollzeit.addClickListener(checkFieldsListener);

		// ARBEITSZEIT LAUT LEISTUNGSERFASSUNG
		radioArbeitszeitLautLeistungserfassung = new JxRadioButton(launcher, translator.translate("Arbeitszeit laut Leistungserfassung"), translator, false, false);
		radioArbeitszeitLautLeistungserfassung.setEditable(false);
		radioArbeitszeitLautLeistungserfassung.addClickListener(new ClickListener()
		{
			@Override
			public void itemClick()
			{
				vWorkcontract.setEnumZeiterfassung(VWorkcontract.Zeiterfassung.LAUT_LEISTUNGSERFASSUNG);
			}
		});
		radioArbeitszeitLautLeistungserfassung.addClickListener(checkFieldsListener);
		buttonGroupZeiterfassungart.add(radioArbeitszeitLautLeistungserfassung.getRadioButton());

		// All five recording-type radios end up in one ButtonGroup, so only one can be selected at
		// a time; the order in which they were added does not matter.
		buttonGroupZeiterfassungart.add(radioArbeitszeitLautSollzeit.getRadioButton());

		// EXTERNE ZEITERFASSUNG
		radioExterneZeiterfassung = new JxRadioButton(launcher, translator.translate("Externe Zeiterfassung"), translator, false, false);
		radioExterneZeiterfassung.setEditable(false);
		radioExterneZeiterfassung.addClickListener(new ClickListener()
		{
			@Override
			public void itemClick()
			{
				vWorkcontract.setEnumZeiterfassung(VWorkcontract.Zeiterfassung.EXTERN);
			}
		});
		radioExterneZeiterfassung.addClickListener(checkFieldsListener);
		buttonGroupZeiterfassungart.add(radioExterneZeiterfassung.getRadioButton());

		radioManuelleZeiterfassung = new JxRadioButton(launcher, translator.translate("Manuelle Zeit- / Stundenerfassung"), translator, false, false);
		radioManuelleZeiterfassung.setEditable(false);
		radioManuelleZeiterfassung.addClickListener(new ClickListener()
		{
			@Override
			public void itemClick()
			{
				vWorkcontract.setEnumZeiterfassung(VWorkcontract.Zeiterfassung.MANUELL);
			}
		});
		radioManuelleZeiterfassung.addClickListener(checkFieldsListener);
		buttonGroupZeiterfassungart.add(radioManuelleZeiterfassung.getRadioButton());

		// A separate group for the manual booking kind, so that Stunden or Zeit can be selected
		// alongside the selected Manuell radio.
		buttonGroupManuelleBuchungsart = new ButtonGroup();

		radioManuellBuchenStunden = new JxRadioButton(launcher, translator.translate("Stunden"), translator, false, false);
		radioManuellBuchenStunden.setEditable(false);
		radioManuellBuchenStunden.addClickListener(new ClickListener()
		{
			@Override
			public void itemClick()
			{
				vWorkcontract.setManuell(VWorkcontract.Manuell.STUNDEN);
			}
		});
		radioManuellBuchenStunden.addClickListener(checkFieldsListener);
		buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden.getRadioButton());

		radioManuellBuchenZeit = new JxRadioButton(launcher, translator.translate("Zeiten (kommt / geht)"), translator, false, false);
		radioManuellBuchenZeit.setEditable(false);
		radioManuellBuchenZeit.addClickListener(new ClickListener()
		{
			@Override
			public void itemClick()
			{
				vWorkcontract.setManuell(VWorkcontract.Manuell.ZEIT);
			}
		});
		radioManuellBuchenZeit.addClickListener(checkFieldsListener);
		buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit.getRadioButton());

		// The translated module name serves as both the caption and the %1s argument in the
		// tooltip.
		String admStringTranslated = launcher.translateModul("ADM");
		checkAussendienst = new JxCheckBoxPanel(launcher, admStringTranslated, translator, false, false);
		checkAussendienst.setToolTipText(String.format(translator.translate("Nutzung des %1s erlauben"), admStringTranslated));
		checkAussendienst.setValue(false);
		checkAussendienst.setEditable(false);
		checkAussendienst.addChangeListener(new JxCheckBox.ChangeListener()
		{
			public void change(Boolean value)
			{
				vWorkcontract.setAussendienst(checkAussendienst.getValue());
			}
		});
		checkAussendienst.addChangeListener(checkFieldsListener);

		// A snapshot taken once when the page is built. It keeps only daily models flagged both as
		// field-service and as checked. The combo model below always returns this same list.
		Collection<Dailymodel> allDailyModels = dataserver.getAllDailyModels();
		List<Dailymodel> list = new LinkedList<>();
		for (Dailymodel dailymodel : allDailyModels)
		{
			if (dailymodel.getIsAussendienst() && dailymodel.getIsGeprueft())
			{
				list.add(dailymodel);
			}
		}
		SynchronizedListComboBoxModel<Dailymodel> aussendienstModel = new SynchronizedListComboBoxModel<Dailymodel>()
		{
			@Override
			protected List<Dailymodel> getData()
			{
				return list;
			}
		};

		comboAussendienstModel = new AscComboBox(launcher, aussendienstModel);
		comboAussendienstModel.setCaption(translator.translate("Arbeitszeitmodell Au\u00dfendienst"));
		comboAussendienstModel.setEnabled(false);
		comboAussendienstModel.addCommitListener(new ComboBoxCommitListener()
		{
			public void valueCommited(AscComboBox comboBox)
			{
				vWorkcontract.setArbeitszeitmodellAussendienst((Dailymodel) comboAussendienstModel.getSelectedItem());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		checkBuchungspflicht = new JxCheckBoxPanel(launcher, translator.translate("Buchungspflicht"), translator, false, false);
		checkBuchungspflicht.setToolTipText(translator.translate("Die Person ist verpflichtet, ihre Arbeitszeit auf Projekte zu verbuchen"));
		checkBuchungspflicht.setValue(false);
		checkBuchungspflicht.addChangeListener(new JxCheckBox.ChangeListener()
		{
			@Override
			public void change(Boolean value)
			{
				vWorkcontract.setBuchungspflicht(value);
				// Unticking clears the activity in the contract; the combo itself is cleared by
				// checkFieldsEnabled through checkFieldsListener.
				if (!value)
				{
					vWorkcontract.setLeistungsart(null);
				}
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});
		checkBuchungspflicht.addChangeListener(checkFieldsListener);

		checkGleitzeit = new JxCheckBoxPanel(launcher, translator.translate("Gleitzeitkonto"), translator, false, false);
		checkGleitzeit.setToolTipText(Workcontract.GleitzeitAktivTooltip.toString());
		checkGleitzeit.addChangeListener(new JxCheckBox.ChangeListener()
		{
			@Override
			public void change(Boolean value)
			{
				vWorkcontract.setGleitzeit(checkGleitzeit.getValue());
			}
		});
		checkGleitzeit.addChangeListener(checkFieldsListener);

		// Must come after every control exists, because setVWorkcontract writes into all of them
		// and creates the activity combo. It also gives the listeners above a non-null
		// vWorkcontract before any user input.
		setVWorkcontract(new VWorkcontract());

		// inner panel zeiterfassung
		JPanel zeitdatenPanel = new JPanel();
		// Two narrow indent columns, a filling column for labels and a fixed 210 column for
		// combos, plus eight rows of preferred height, one per control row. "1,1 2,1" spans
		// columns 1 to 2 of row 1.
		double[][] zeitdatenPanelLayout = { { 20.0, 20.0, JxTableLayout.FILL, 210.0 },
				{
				JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
				JxTableLayout.PREFERRED } };
		zeitdatenPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Zeiterfassung")));
		zeitdatenPanel.setLayout(new JxTableLayout(zeitdatenPanelLayout));

		zeitdatenPanel.add(checkZeiterfassung, "0,0 3,0");
		zeitdatenPanel.add(radioInterneZeiterfassung, "1,1 2,1");
		zeitdatenPanel.add(comboArbeitszeitmodel, "3,1");
		zeitdatenPanel.add(radioArbeitszeitLautSollzeit, "1,2 3,2");
		zeitdatenPanel.add(radioArbeitszeitLautLeistungserfassung, "1,3 3,3");
		zeitdatenPanel.add(radioExterneZeiterfassung, "1,4 3,4");
		zeitdatenPanel.add(radioManuelleZeiterfassung, "1,5 3,5");
		zeitdatenPanel.add(checkAussendienst, "1,6 2,6");
		zeitdatenPanel.add(comboAussendienstModel, "3,6");
		zeitdatenPanel.add(checkGleitzeit, "1,7 3,7");

		JPanel buchungsdatenPanel = new JPanel();
		double[][] buchungsdatenPanelLayout = { { 20.0, 20.0, JxTableLayout.FILL, 210.0 }, { JxTableLayout.PREFERRED } };
		buchungsdatenPanel.setLayout(new JxTableLayout(buchungsdatenPanelLayout));
		buchungsdatenPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Leistungserfassung")));

		// The checkbox spans columns 0 to 2 and leaves the fixed column for the activity combo.
		buchungsdatenPanel.add(checkBuchungspflicht, "0,0,2,0");
		buchungsdatenPanel.add(getComboLeistungsart(), "3,0");

		// One filling column with the recording panel above the booking panel.
		double[][] panelCheckboxenLayout = { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } };
		this.setLayout(new JxTableLayout(panelCheckboxenLayout));

		add(zeitdatenPanel, "0,0");
		add(buchungsdatenPanel, "0,1");
	}

	/**
	 * Enabled only when every control currently flagged as mandatory has a value. Which combos
	 * count is decided in checkFieldsEnabled.
	 */
	protected boolean getNextButtonEnabled()
	{
		return UiUtils.haveAllPflichtfelderAValue(this);
	}

	@Override
	public void onActivate()
	{
		super.onActivate();
		setNextButtonEnabled(getNextButtonEnabled());
	}

	/**
	 * Derives enabled, cleared and mandatory state from the current selections. Example: recording
	 * ticked, Manuell selected, field service unticked gives editable manual radios, a cleared and
	 * disabled field-service combo, and an empty, optional Arbeitszeitmodell combo.
	 */
	private void checkFieldsEnabled()
	{
		// Zeiterfassung abgewaehlt
		boolean zeiterfassung = checkZeiterfassung.getValue();
		if (!zeiterfassung)
		{
			// A Swing ButtonGroup will not deselect its selected member, so the radios leave their
			// groups, are reset, and then rejoin. The manual-kind block further down uses the same
			// sequence.
			buttonGroupZeiterfassungart.remove(radioInterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioArbeitszeitLautSollzeit.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioArbeitszeitLautLeistungserfassung.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioExterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.remove(radioManuelleZeiterfassung.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenZeit.getRadioButton());

			radioInterneZeiterfassung.setSelected(false);
			comboArbeitszeitmodel.setSelectedItem(null);
			radioArbeitszeitLautSollzeit.setSelected(false);
			radioArbeitszeitLautLeistungserfassung.setSelected(false);
			radioExterneZeiterfassung.setSelected(false);
			radioManuelleZeiterfassung.setSelected(false);
			comboAussendienstModel.setSelectedItem(null);
			// Field service and the flexitime account are also reset, so turning recording off
			// leaves none of its sub-settings set.
			checkAussendienst.setValue(false);
			checkGleitzeit.setValue(false);

			radioManuellBuchenStunden.setSelected(false);
			radioManuellBuchenZeit.setSelected(false);

			buttonGroupZeiterfassungart.add(radioInterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.add(radioArbeitszeitLautSollzeit.getRadioButton());
			buttonGroupZeiterfassungart.add(radioArbeitszeitLautLeistungserfassung.getRadioButton());
			buttonGroupZeiterfassungart.add(radioExterneZeiterfassung.getRadioButton());
			buttonGroupZeiterfassungart.add(radioManuelleZeiterfassung.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit.getRadioButton());
		}

		/* Aussendienst */
		boolean aussendienst = checkAussendienst.getValue();
		if (!aussendienst)
		{
			comboAussendienstModel.setSelectedItem(null);
		}

		/* Arbeitszeitmodell */
		boolean interneZeiterfassung = radioInterneZeiterfassung.isSelected();
		if (!interneZeiterfassung)
		{
			comboArbeitszeitmodel.setSelectedItem(null);
			comboArbeitszeitmodel.setIsPflichtFeld(false);
		}
		else
		{
			comboArbeitszeitmodel.setIsPflichtFeld(true);
		}

		/* Buchungspflicht */
		boolean buchungspflicht = checkBuchungspflicht.getValue();
		if (!buchungspflicht)
		{
			getComboLeistungsart().setSelectedItem(null);
		}
		// The activity is mandatory exactly when booking is compulsory.
		getComboLeistungsart().setIsPflichtFeld(buchungspflicht);

		/* Manuelle Zeiterfassung */
		boolean manuelleZeiterfassung = radioManuelleZeiterfassung.isSelected();
		if (!manuelleZeiterfassung)
		{
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.remove(radioManuellBuchenZeit.getRadioButton());
			radioManuellBuchenStunden.setSelected(false);
			radioManuellBuchenZeit.setSelected(false);
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenStunden.getRadioButton());
			buttonGroupManuelleBuchungsart.add(radioManuellBuchenZeit.getRadioButton());
		}

		// Top-level recording controls follow the master checkbox alone; each sub-control also
		// needs its parent option, for example the hours/times radios need Manuell.
		radioInterneZeiterfassung.setEditable(zeiterfassung);
		comboArbeitszeitmodel.setEnabled(zeiterfassung && interneZeiterfassung);
		radioArbeitszeitLautSollzeit.setEditable(zeiterfassung);
		radioArbeitszeitLautLeistungserfassung.setEditable(zeiterfassung);
		radioExterneZeiterfassung.setEditable(zeiterfassung);
		radioManuelleZeiterfassung.setEditable(zeiterfassung);
		radioManuellBuchenStunden.setEditable(zeiterfassung && manuelleZeiterfassung);
		radioManuellBuchenZeit.setEditable(zeiterfassung && manuelleZeiterfassung);
		checkAussendienst.setEditable(zeiterfassung);
		comboAussendienstModel.setEnabled(zeiterfassung && aussendienst);
		getComboLeistungsart().setEnabled(buchungspflicht);
		checkGleitzeit.setEditable(zeiterfassung);
	}

	/**
	 * Created lazily on first use. The first call comes from setVWorkcontract in the constructor,
	 * where the initial model is built for a null cost centre and is replaced straight away.
	 */
	private AscComboBox getComboLeistungsart()
	{
		if (comboLeistungsart == null)
		{
			comboLeistungsart = new AscComboBox(launcher, getComboBoxModel(null));
			comboLeistungsart.setCaption(translator.translate("Leistungsart"));
			comboLeistungsart.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
			comboLeistungsart.setEnabled(false);
			comboLeistungsart.addCommitListener(new ComboBoxCommitListener()
			{
				public void valueCommited(AscComboBox comboBox)
				{
					vWorkcontract.setLeistungsart((Activity) comboBox.getSelectedItem());
					setNextButtonEnabled(getNextButtonEnabled());
				}
			});
		}
		return comboLeistungsart;
	}

	/**
	 * In flm mode the parameter is ignored: the list is built once from vWorkcontract's cost
	 * centre and starts with a null entry for an empty choice. Otherwise getData rebuilds the list
	 * from the given cost centre on every call.
	 */
	private SynchronizedListComboBoxModel<Activity> getComboBoxModel(Costcentre costcentre)
	{
		if (flm)
		{
			List<Activity> listActivity = new ArrayList<>();
			listActivity.add(null);
			listActivity.addAll(Activity.getAllValidFLMActivities(launcher.getDataserver(), vWorkcontract.getCostcentre()));

			comboBoxModel = new SynchronizedListComboBoxModel<Activity>()
			{
				@Override
				protected List<Activity> getData()
				{
					return listActivity;
				}
			};
		}
		else
		{
			comboBoxModel = new SynchronizedListComboBoxModel<Activity>()
			{
				@Override
				protected List<Activity> getData()
				{
					// A null cost centre gives an empty list with no null entry, so nothing can be
					// chosen until a cost centre is set.
					if (costcentre != null)
					{
						List<Activity> activities = new LinkedList<>();

						activities.add(null);

						Collection<? extends Activity> costcentreActivities = costcentre.getActivities(costcentre.getServerDate());
						for (Activity act : costcentreActivities)
						{
							// When activities have account assignments, only activities marked
							// internal are offered, and an empty Optional counts as not internal.
							// Otherwise all of the cost centre's activities are kept.
							if (ProjektUtils.getLeistungsartenHabenKontozuordnungen(dataserver) && !act.isIntern().orElse(false))
							{
								continue;
							}
							else
							{
								activities.add(act);
							}
						}

						return activities;
					}
					else
					{
						return new LinkedList<>();
					}
				}
			};
		}

		return comboBoxModel;
	}

	/**
	 * Expects a non-null contract. It unsubscribes from the previous contract so that only the
	 * current one notifies this page, then copies its values into the controls.
	 */
	public void setVWorkcontract(VWorkcontract vWorkcontract)
	{
		if (this.vWorkcontract != null)
		{
			this.vWorkcontract.removeListener(this);
		}
		this.vWorkcontract = vWorkcontract;
		this.vWorkcontract.addListener(this);

		checkZeiterfassung.setValue(vWorkcontract.getZeiterfassung());

		// The recording sub-controls are loaded only when recording is on. Otherwise
		// checkFieldsEnabled below resets them.
		if (vWorkcontract.getZeiterfassung())
		{
			// Preselects internal recording when a working-time model is present. Because the
			// radios share a group, a selection made in the switch below replaces it, for example
			// EXTERN.
			radioInterneZeiterfassung.setSelected(vWorkcontract.getArbeitszeitmodell() != null);
			comboArbeitszeitmodel.setSelectedItem(vWorkcontract.getArbeitszeitmodell());
			switch (vWorkcontract.getEnumZeiterfassung())
			{
			case INTERN:
				radioInterneZeiterfassung.setSelected(true);
				break;
			case EXTERN:
				radioExterneZeiterfassung.setSelected(true);
				break;
			case LAUT_SOLLZEIT:
				radioArbeitszeitLautSollzeit.setSelected(true);
				break;
			case LAUT_LEISTUNGSERFASSUNG:
				radioArbeitszeitLautLeistungserfassung.setSelected(true);
				break;
			case MANUELL:
				radioManuelleZeiterfassung.setSelected(true);
				switch (vWorkcontract.getManuell())
				{
				case STUNDEN:
					radioManuellBuchenStunden.setSelected(true);
					break;
				case ZEIT:
					radioManuellBuchenZeit.setSelected(true);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			checkAussendienst.setValue(vWorkcontract.getAussendienst());
			comboAussendienstModel.setSelectedItem(vWorkcontract.getArbeitszeitmodellAussendienst());
			checkGleitzeit.setValue(vWorkcontract.getGleitzeit());
		}

		checkBuchungspflicht.setValue(vWorkcontract.getBuchungspflicht());
		// The model is rebuilt for the contract's cost centre before the activity is restored, so
		// the saved activity can appear among the combo's items.
		getComboLeistungsart().setModel(getComboBoxModel(vWorkcontract.getCostcentre()));
		getComboLeistungsart().setSelectedItem(vWorkcontract.getLeistungsart());

		// Runs last so that enabled and mandatory state match the freshly loaded values.
		checkFieldsEnabled();
		setNextButtonEnabled(getNextButtonEnabled());
	}

	@Override
	public void changed(VirtualObjectFeld feld)
	{
		// Called on any field change, but it acts only when the cost centre is set and differs
		// from the one last handled.
		if (vWorkcontract.getCostcentre() != null && !vWorkcontract.getCostcentre().equals(tempCostcentre))
		{
			Activity selectedItemOld = (Activity) comboLeistungsart.getSelectedItem();
			comboLeistungsart.setModel(getComboBoxModel(vWorkcontract.getCostcentre()));
			Activity selectedItemNew = (Activity) comboLeistungsart.getSelectedItem();
			// Recorded before setLeistungsart, so a change notification caused by that call finds
			// the same cost centre and stops at the guard.
			tempCostcentre = vWorkcontract.getCostcentre();
			// Writes the combo's selection back only when swapping the model changed it, for
			// example when the old activity is not in the new list.
			if (!ObjectUtils.equals(selectedItemOld, selectedItemNew))
			{
				vWorkcontract.setLeistungsart(selectedItemNew);
			}
		}
	}

	@Override
	public boolean nextButtonTriggered()
	{
		FehlerList fehlerListe = new FehlerList(translator);

		// Any of the five plain types passes. Manuell additionally needs Stunden or Zeit. Any
		// other constant is reported as a missing recording type.
		switch (vWorkcontract.getEnumZeiterfassung())
		{
		case INTERN:
		case EXTERN:
		case LAUT_SOLLZEIT:
		case LAUT_LEISTUNGSERFASSUNG:
		case NON:
			// nop
			break;
		case MANUELL:
			switch (vWorkcontract.getManuell())
			{
			case STUNDEN:
			case ZEIT:
				// nop
				break;
			default:
				fehlerListe.add(translator.translate("Die manuelle Zeiterfassungsart fehlt."));
				break;
			}
			break;
		default:
			fehlerListe.add(translator.translate("Die Zeiterfassungsart fehlt."));
			break;
		}

		// No errors lets the wizard advance; otherwise the errors are shown as an HTML list in an
		// error dialog and false keeps the page open.
		if (fehlerListe.isEmpty())
		{
			return true;
		}
		else
		{
			UiUtils.showMessageDialog(getRootPane(), fehlerListe.getHTMLFehlerList(), javax.swing.JOptionPane.ERROR_MESSAGE, translator);
		}
		return false;
	}
}
