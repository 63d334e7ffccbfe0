/*
 * Wizard page that edits a VWorkcontract: Standort, Abwesenheitsart, Schichtplan, an
 * Arbeitnehmerüberlassung flag, a status Zusatz and a Personaleinsatzplanung flag. Each widget's
 * listener writes its value straight into the current vWorkcontract, and setVWorkcontract goes the
 * other way, copying a given object into the widgets or resetting them. Next is enabled only while
 * the model holds a Standort; getNextButtonEnabled both computes and applies that, and runs after
 * a Standort commit, on activation and after setVWorkcontract. The constructor flags choose the
 * rows: verleihStatus hides the Abwesenheitsart combo, flm shows the Arbeitnehmerüberlassung
 * checkbox.
 */
package de.belnevex.emps.orga.dialog.wizardPanels.workcontract;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxPanelVertical;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.model.VWorkcontract;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersonenStatus;
import de.belnevex.emps.server.dataModel.Schichtplan;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Wizardpanel für die Daten
 * @see AscWizardPanel
 */
public class WizardPanelWorkcontractDaten extends AscWizardPanel {
	private static final long serialVersionUID = 1L;

	private Translator translator;
	private AscComboBox comboBoxStandort; 	// Location
	/**
	 * Disabled, display-only mirror of the chosen Location's identifier; only code sets its value.
	 */
	private AscTextField <String> textFeldStandortNr; 	// Location.getIdentifier
	private AscComboBox comboBoxAbwesenheitsart; 	// AbwesenheitsartImVertrag
	private AscComboBox comboBoxSchichtplan; 	// Schichtplan
	private AscCheckBox checkBoxArbeitnehmer; 	// boolean
	private AscComboBox comboBoxZusatz; 	// Personenstatus
	/**
	 * Starts as an empty model so listeners have a target before setVWorkcontract is called;
	 * setVWorkcontract swaps null for a fresh object, so the field stays non-null.
	 */
	private VWorkcontract vWorkcontract = new VWorkcontract();
	private AscCheckBox checkBoxPersonaleinsatzplanung;

	/**
	 * Only reached through this(...), so the superclass receives the translated title first.
	 */
	private WizardPanelWorkcontractDaten(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	public WizardPanelWorkcontractDaten(final LauncherInterface launcherInterface, boolean flm, boolean verleihStatus) {
		this(launcherInterface, launcherInterface.getTranslator().translate("Daten")); //$NON-NLS-1$
		translator = launcherInterface.getTranslator();

		/*
		 * Standort
		 */
		String caption = translator.translate("Standort"); //$NON-NLS-1$
		DefaultPersistentEMPSObjectComboBoxModel<Location> comboBoxModelStandort = new DefaultPersistentEMPSObjectComboBoxModel<Location>(launcherInterface.getDataserver(), Location.class, true);
		comboBoxStandort = new AscComboBox(launcherInterface, comboBoxModelStandort);
		comboBoxStandort.setIsPflichtFeld(true);
		comboBoxStandort.setCaption(caption);
		comboBoxStandort.setToolTipText(caption, translator.translate("Bitte wählen Sie den Standort der Person aus")); //$NON-NLS-1$

		comboBoxStandort.addCommitListener(new ComboBoxCommitListener() {
			public void valueCommited(AscComboBox comboBox) {
				// Keeps the number field and the model in step: a selected Location fills both,
				// and an empty selection clears both.
				Location standort = (Location) comboBoxStandort.getSelectedItem();
				if (standort != null) {
					textFeldStandortNr.setValue(standort.getIdentifier());
					vWorkcontract.setStandort(standort);
				} else {
					textFeldStandortNr.setValue(null);
					vWorkcontract.setStandort(null);
				}
				// Called for its side effect of pushing the enabled state to the Next button; the
				// return value is unused.
				getNextButtonEnabled();
			}
		});

		caption = translator.translate("Standort-Nr."); //$NON-NLS-1$
		textFeldStandortNr = new TextFieldBuilderText(launcherInterface, translator).caption(caption).get();
		textFeldStandortNr.setToolTipText(caption, translator.translate("Die Nummer des Standortes"));
		textFeldStandortNr.setEnabled(false);

		// The FILL column lets the combo box stretch while the number field keeps its preferred
		// width in column 1.
		JxTableLayout layout = new JxTableLayout(new double[][]{{TableLayout.FILL, TableLayout.PREFERRED}, {TableLayout.PREFERRED}});
		JMABPanel panelStandort = new JMABPanel(launcherInterface, layout);
		panelStandort.add(comboBoxStandort, "0,0"); //$NON-NLS-1$
		panelStandort.add(textFeldStandortNr, "1,0"); //$NON-NLS-1$

		/*
		 * Abwesenheitsart
		 */
		caption = translator.translate("Abwesenheitsart"); //$NON-NLS-1$
		DefaultPersistentEMPSObjectComboBoxModel<AbwesenheitsartImVertrag> comboBoxModelAbwesenheitsart = new DefaultPersistentEMPSObjectComboBoxModel<AbwesenheitsartImVertrag>(launcherInterface.getDataserver(), AbwesenheitsartImVertrag.class, true);
		comboBoxAbwesenheitsart = new AscComboBox(launcherInterface, comboBoxModelAbwesenheitsart);
		comboBoxAbwesenheitsart.setCaption(caption);
		comboBoxAbwesenheitsart.setToolTipText(caption, translator.translate("Hier können Sie die aktuelle Abwesenheitsart bestimmen"));

		// This and the following listeners copy their value unchanged, null included, into the
		// model; none re-evaluates Next, since only the Standort gates it.
		comboBoxAbwesenheitsart.addCommitListener(new ComboBoxCommitListener() {
					public void valueCommited(AscComboBox comboBox) {
						vWorkcontract.setAbwesenheitsart((AbwesenheitsartImVertrag) comboBoxAbwesenheitsart.getSelectedItem());
					}
				});

		/*
		 * Schichtplan
		 */
		caption = translator.translate("Schichtplan"); //$NON-NLS-1$
		DefaultPersistentEMPSObjectComboBoxModel<Schichtplan> comboBoxModelSchichtplan = new DefaultPersistentEMPSObjectComboBoxModel<Schichtplan>(launcherInterface.getDataserver(), Schichtplan.class, true);
		comboBoxSchichtplan = new AscComboBox(launcherInterface, comboBoxModelSchichtplan);
		comboBoxSchichtplan.setCaption(caption);
		comboBoxSchichtplan.setToolTipText(caption, translator.translate("Hier können Sie einen Schichtplan auswählen"));

		comboBoxSchichtplan.addCommitListener(new ComboBoxCommitListener() {
					public void valueCommited(AscComboBox comboBox) {
						vWorkcontract.setSchichtplan((Schichtplan) comboBoxSchichtplan.getSelectedItem());
					}
				});

		/*
		 * Arbeitnehmerüberlassung
		 */
		caption = translator.translate("Arbeitnehmerüberlassung"); //$NON-NLS-1$
		checkBoxArbeitnehmer = new AscCheckBox(launcherInterface);
		checkBoxArbeitnehmer.setText(caption);
		checkBoxArbeitnehmer.setToolTipText(caption, translator.translate("Der Personenstatus ist eine Arbeitnehmerüberlassung.")); //$NON-NLS-1$
		checkBoxArbeitnehmer.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				vWorkcontract.setArbeitnehmerueberlassung(checkBoxArbeitnehmer.isSelected());
			}
		});

		/*
		 * Zusatz
		 */
		caption = translator.translate("Zusatz zum Status");
		DefaultPersistentEMPSObjectComboBoxModel<PersonenStatus> comboBoxModelZusatz = new DefaultPersistentEMPSObjectComboBoxModel<PersonenStatus>(launcherInterface.getDataserver(), PersonenStatus.class, true);
		comboBoxZusatz = new AscComboBox(launcherInterface, comboBoxModelZusatz);
		comboBoxZusatz.setCaption(caption);
		comboBoxZusatz.setToolTipText(caption, translator.translate("Hier können Sie einen Zusatz zum Status auswählen"));

		comboBoxZusatz.addCommitListener(new ComboBoxCommitListener() {
					public void valueCommited(AscComboBox comboBox) {
						vWorkcontract.setZusatz((PersonenStatus) comboBoxZusatz.getSelectedItem());
					}
				});

		/*
		 * Personaleinsatzplanung
		 */
		caption = translator.translate("Personaleinsatzplanung"); //$NON-NLS-1$
		checkBoxPersonaleinsatzplanung = new AscCheckBox(launcherInterface);
		checkBoxPersonaleinsatzplanung.setText(caption);
		checkBoxPersonaleinsatzplanung.setToolTipText(caption, translator.translate("Für den Zeitraum des Personenstatus kann die Person in der Personaleinsatzplanung verplant werden.")); //$NON-NLS-1$
		checkBoxPersonaleinsatzplanung.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				vWorkcontract.setPersonaleinsatzplanung(checkBoxPersonaleinsatzplanung.isSelected());
			}
		});

        /*
         * Panel Aufbau
         */
		JMABPanel panel = new JxPanelVertical(launcherInterface);
		panel.add(panelStandort);
		// With verleihStatus true the combo is left off the page, though setVWorkcontract still
		// sets its selection.
		if (!verleihStatus) {
			panel.add(comboBoxAbwesenheitsart);
		}
		panel.add(comboBoxSchichtplan);
	    // Shown only when flm is true; the hidden checkbox is still set by setVWorkcontract and
	    // still writes through its listener.
	    if (flm) {
    			panel.add(checkBoxArbeitnehmer);
	    }
        panel.add(comboBoxZusatz);
        panel.add(checkBoxPersonaleinsatzplanung);

		setLayout(new BorderLayout());
		add(panel, BorderLayout.CENTER);
	}


    /**
     * Prüft ob der Next-Button aktiviert sein darf
     *
     * @return <code>true</code> wenn das Standort gültig ist<br>
     *         <code>false</code> sonst
     */
    protected boolean getNextButtonEnabled() {
		// The initial false is always overwritten below; example: after committing an empty
		// Standort the model holds null, so Next is disabled.
		boolean toReturn = false;
        if (vWorkcontract.getStandort() == null) {
                toReturn = false;
        } else {
        	toReturn = true;
        }

        // Applies the result itself, so callers may ignore the return value.
        setNextButtonEnabled(toReturn);
        return toReturn;
    }

	@Override
	public void onActivate() {
		super.onActivate();
		// Re-checks on every activation, so Next reflects the model's Standort each time the page
		// is shown.
		getNextButtonEnabled();
	}

    /**
     * Setzt das VWorkcontract
     *
     * @param vWorkcontract VWorkcontract
     */
    public void setVWorkcontract(VWorkcontract vWorkcontract) {
            // Assigned before any widget is touched, because checkbox change listeners fire on
            // setSelected and write into this field; the passed object therefore receives anything
            // a listener writes back.
            this.vWorkcontract = vWorkcontract == null ? new VWorkcontract() : vWorkcontract;

            // With null, the widgets are reset to defaults and the listeners write into a fresh
            // VWorkcontract, which getNextButtonEnabled also reads.
            if(vWorkcontract == null) {
            	comboBoxStandort.setSelectedIndex(0);
            	textFeldStandortNr.setValue(null);
            	comboBoxAbwesenheitsart.setSelectedIndex(0);
            	comboBoxSchichtplan.setSelectedIndex(0);
            	// Default is ticked, so if the box changes state its listener writes true into the
            	// fresh model.
            	checkBoxArbeitnehmer.setSelected(true);
            	comboBoxZusatz.setSelectedIndex(0);
            	checkBoxPersonaleinsatzplanung.setSelected(false);
            } else {
	            Location standort = vWorkcontract.getStandort();
	            comboBoxStandort.setSelectedItem(standort);
	            // The number field is set directly instead of through the commit listener, so it
	            // matches the given Standort even if no commit event fires.
	            if (standort != null) {
	            	textFeldStandortNr.setValue(standort.getIdentifier());
	            } else {
	            	textFeldStandortNr.setValue(null);
	            }

	        	comboBoxAbwesenheitsart.setSelectedItem(vWorkcontract.getAbwesenheitsart());
	        	comboBoxSchichtplan.setSelectedItem(vWorkcontract.getSchichtplan());
	        	checkBoxArbeitnehmer.setSelected(vWorkcontract.getArbeitnehmerueberlassung());
	        	comboBoxZusatz.setSelectedItem(vWorkcontract.getZusatz());
	        	checkBoxPersonaleinsatzplanung.setSelected(vWorkcontract.getPersonaleinsatzplanung());
            }

            // Runs for both branches so Next follows the Standort now held by the model.
            getNextButtonEnabled();
    }

}
