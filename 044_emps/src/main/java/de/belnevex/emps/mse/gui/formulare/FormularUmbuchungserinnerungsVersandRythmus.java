/*
 * Swing form for the repeat interval of rebooking reminders and their email options, bound to a
 * FormularModelUmbuchungserinnerungsVersandRythmus. Two stacked sub-panels hold a day choice and
 * three email widgets. Each widget's listener writes the user's edit straight into the model. In
 * the other direction, updateFormular reads values back from the model into the widgets, either
 * for the one attribute named or for all of them. The widgets are created inside the panel
 * builders, so those builders must run before anything touches the widget fields.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.mse.data.formularModels.FormularModelUmbuchungserinnerungsVersandRythmus;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularUmbuchungserinnerungsVersandRythmus extends AbstractFormular
		{

	private static final Logger log = LoggerFactory.getLogger(FormularUmbuchungserinnerungsVersandRythmus.class);
	private static final long serialVersionUID = 1L;

	private JxLabel jlErinnerungswiederholung;
	private JxComboBox<Integer> jcbErinnerungswiederholung;
	private JxCheckBox emailChecker;
	private JxTextField ccEmailAddress;
	private JxCheckBox emailWiederholungAnCcChecker;
	private final LauncherInterface launcherInterface;

	public FormularUmbuchungserinnerungsVersandRythmus(final LauncherInterface launcherInterface, final FormularModelUmbuchungserinnerungsVersandRythmus formularModel, final int typ) {
		super(launcherInterface, formularModel, typ);

		this.launcherInterface = launcherInterface;

        // One filling column; rows are preferred, a 3-pixel gap, and preferred. The sub-panels go
        // at "0,0" and "0,2", so the gap row stays empty.
        final double[][] table_1 =
        {
                { TableLayout.FILL },
                {  TableLayout.PREFERRED, 3, TableLayout.PREFERRED} };
        this.setLayout(new TableLayout(table_1));
        this.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_DIE_UMBUCHUNGSERINNERUNG(true)));
		((TitledBorder)this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

        this.add(getErinnerungenPanel(), "0,0");
        this.add(getEmailPanel(), "0,2");

        // Must come after both panels are added, because the override below dereferences widget
        // fields that only the panel builders assign.
        this.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		// Passes the same id and args to each child widget, then to the form itself, so all of
		// them carry one module image id.
		jlErinnerungswiederholung.setEMPSModulAbbildId(id, args);
		jcbErinnerungswiederholung.setEMPSModulAbbildId(id, args);
        emailChecker.setEMPSModulAbbildId(id, args);
        ccEmailAddress.setEMPSModulAbbildId(id, args);
        emailWiederholungAnCcChecker.setEMPSModulAbbildId(id, args);
        super.setEMPSModulAbbildId(id, args);
	}

	private Component getEmailPanel() {
		// A single preferred-width column. Rows are 23 px, gap, preferred, gap, preferred, filled
		// at rows 0, 2 and 4.
		final double [][] table_1  = {   { TableLayout.PREFERRED },
				{ 23,  3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED } };

		final JMABPanel emailPanel = new JMABPanel(launcherInterface, new TableLayout(table_1));
		emailPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EMAIL_EINSTELLUNG(true)));
		((TitledBorder)this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

        emailChecker = new JxCheckBox(launcherInterface, TranslatorTexteMse.DIE_MELDUNG_AUCH_AN_DIE_GESCHAEFTLICHE_E_MAIL_ADRESSE_SENDEN__UNABHAENGIG_VON_DEN_EINSTELLUNGEN_IM_PMM(true, launcherInterface.translateModul("PMM")), TranslatorTexteMse.getTranslator());
        emailChecker.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent e) {
				// Runs for both selection and deselection, so the model flag mirrors the check
				// state in each direction.
				if (e.getStateChange() == ItemEvent.SELECTED) {
					getFormularModel().setEmailSenden(true);
				} else {
					getFormularModel().setEmailSenden(false);
				}
			}
		});

		ccEmailAddress = new JxTextField(launcherInterface, TranslatorTexteMse.WEITERER_EMAIL_EMPFAENGER_CC(true), TranslatorTexteMse.getTranslator(), JxTextField.MAX_CHARACTER_ENDLESS, 0);
        ccEmailAddress.addTextChangedListener(new TextChangedListener() {

            // Each change passes the whole current text to the model, not a delta.
            @Override public void textChanged(final String ccEmailAddress) {
                getFormularModel().setCcEmailAdresse(ccEmailAddress);
            }
        });

        emailWiederholungAnCcChecker = new JxCheckBox(launcherInterface, TranslatorTexteMse.DIE_WIEDERHOLUNG_DER_MELDUNG_AN_DEN_CC_SENDEN(true), TranslatorTexteMse.getTranslator());
        emailWiederholungAnCcChecker.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(final ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    getFormularModel().setEmailWiederholungAnCcSenden(true);
                } else {
                    getFormularModel().setEmailWiederholungAnCcSenden(false);
                }
            }
        });

        emailPanel.add(emailChecker, "0,0");
        emailPanel.add(ccEmailAddress, "0,2");
        emailPanel.add(emailWiederholungAnCcChecker, "0,4");
		return emailPanel;
	}

	private JMABPanel getErinnerungenPanel() {
		// Columns are 75 px and preferred. The label at "0,0,1,0" spans both columns of row 0,
		// while the combo at "0,2" sits in the 75-px column of row 2.
		final double [][] table_1  = {   { 75, TableLayout.PREFERRED },
				{ 23 , 3, 23, 3 } };

		final JMABPanel erinnerungenPanel = new JMABPanel(launcherInterface, new TableLayout(table_1));
		erinnerungenPanel.setBorder(BorderFactory.createTitledBorder(""));
		((TitledBorder)this.getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		// Wrapping the text in html lets the long label break across lines within its spanned
		// width.
		jlErinnerungswiederholung = new JxLabel(launcherInterface, "<html>" + TranslatorTexteMse.BITTE_LEGEN_SIE_FEST_NACH_WIE_VIELEN_TAGEN_DIE_UMBUCHUNGSERINNERUNG_WIEDERHOLT_GESENDET_WERDEN_SOLL(true) + "</html>");
		jlErinnerungswiederholung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");

		// Offers whole-day intervals from 1 to 7.
		jcbErinnerungswiederholung = new JxComboBox<Integer>(launcherInterface, Arrays.asList(1, 2, 3, 4, 5, 6, 7), null);
        jcbErinnerungswiederholung.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		jcbErinnerungswiederholung.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(final ItemEvent e) {
				// Reads the combo's current selection rather than the event item. If a change
				// fires both a DESELECTED and a SELECTED event, both calls still store the same
				// new value.
				getFormularModel().setErinnerungsintervall(jcbErinnerungswiederholung.getSelectedItem());
			}
		});

		erinnerungenPanel.add(jlErinnerungswiederholung, "0,0,1,0");
		erinnerungenPanel.add(jcbErinnerungswiederholung, "0,2");

		return erinnerungenPanel;
	}

	@Override
	public FormularModelUmbuchungserinnerungsVersandRythmus getFormularModel() {
		// Narrows the return type so the typed getters and setters are reachable. It throws
		// ClassCastException if the stored model is of another type.
		return (FormularModelUmbuchungserinnerungsVersandRythmus) super.getFormularModel();
	}

	@Override
	public void requestFocusBeiFormularwechsel() {
	}

	/**
	 * Nothing to flush here, because the listeners already write every edit into the model as it
	 * happens.
	 */
	@Override
	public void formularWillChange() {
	}

	@Override
	public void updateFormular(final IAbstractPersistentEMPSObject selectedObject, final String attribute, final Object object) {
		// Only XMeldestrategieMeldeTyp selections are handled. Anything else is logged and leaves
		// the widgets unchanged.
		if(!(selectedObject instanceof XMeldestrategieMeldeTyp)) {
			log.error("FEHLER FormularStrategieMeldetypBuchungserinnerung.java ---> updateFormular(PersistentEMPSObject):\n" +
					"\tDas FormularObject ist keine XMeldestrategieMeldeTyp!");
		}
		else {
			// Names match case-insensitively, so "BE_ERSTE_ERINNERUNG" refreshes only the combo. A
			// null attribute would throw here.
			if(attribute.equalsIgnoreCase("be_erste_erinnerung")) {
				jcbErinnerungswiederholung.setSelectedItem(getFormularModel().getErinnerungsintervall());
			}
            else if(attribute.equalsIgnoreCase("is_geschaeftsemail_immer_senden")) {
                emailChecker.setValue(getFormularModel().getEmailSenden());
            }
            else if(attribute.equalsIgnoreCase("cc_email_adresse")) {
                ccEmailAddress.setText(getFormularModel().getCcEmailAdresse());
            }
            else if(attribute.equalsIgnoreCase("email_wiederholung_an_cc_senden")) {
                emailWiederholungAnCcChecker.setValue(getFormularModel().getEmailWiederholungAnCcSenden());
            }
			else {
				// Any unrecognised attribute name refreshes all four widgets from the model.
				jcbErinnerungswiederholung.setSelectedItem(getFormularModel().getErinnerungsintervall());
                emailChecker.setValue(getFormularModel().getEmailSenden());
                ccEmailAddress.setText(getFormularModel().getCcEmailAdresse());
                emailWiederholungAnCcChecker.setValue(getFormularModel().getEmailWiederholungAnCcSenden());
			}
		}
	}

}
