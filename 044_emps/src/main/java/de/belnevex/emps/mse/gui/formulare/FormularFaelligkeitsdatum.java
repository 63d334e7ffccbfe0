/*
 * Edits when a due-date message is sent: either when the due date is exceeded, or a chosen number
 * of days (1 to 20) beforehand, plus whether the person who created the case is notified.
 * Listeners on the radio buttons, the combo box and the BetroffenePersonPanel write user input
 * straight into the FormularModelFaelligkeitsdatum. updateFormular copies model values back into
 * these controls, either one per attribute message or all at once. The constructor's helper
 * builders fill the component fields, so they are set once construction returns.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.mse.data.formularModels.FormularModelFaelligkeitsdatum;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.BetroffenePersonPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.BetroffenePersonPanelListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularFaelligkeitsdatum extends AbstractFormular {
	private static final Logger log = LoggerFactory.getLogger(FormularFaelligkeitsdatum.class);
	private static final long serialVersionUID = -3494191841611439101L;

	/**
	 * Used by the builder methods to create components and to translate texts.
	 */
	private final LauncherInterface launcherInterface;

	private JMABRadioButton beiUeberschreitungSenden;
	private JMABRadioButton meldungVorUeberschreitungSenden;
	private JxComboBox<Integer> combobox;
	private BetroffenePersonPanel betroffenePersonPanel;

	public FormularFaelligkeitsdatum(LauncherInterface launcherInterface, FormularModelFaelligkeitsdatum formularModel, int typ) {
		super(launcherInterface, formularModel, typ);
		this.launcherInterface = launcherInterface;

		final double[][] layoutSpec = {
				//Spalten
				{TableLayout.FILL},
				//Zeilen
				{TableLayout.PREFERRED, 3, TableLayout.PREFERRED}
		};
		setLayout(new TableLayout(layoutSpec));
		setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_DAS_FAELLIGKEITSDATUM(true)));
		((TitledBorder) getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		// Both builders assign the component fields as a side effect, and updateFormular and the
		// private setters rely on those fields, so the builders must run before any update
		// arrives.
		add(getBetroffenePersonPanel(),"0,0");
		add(getCombobox(),"0,2");
	}

	private BetroffenePersonPanel getBetroffenePersonPanel(){
		// The anonymous listener writes the user's choice about notifying the creator directly
		// into the model.
		betroffenePersonPanel = new BetroffenePersonPanel(launcherInterface, new BetroffenePersonPanelListener() {
			@Override
			public void changeMeldungAnBetroffenePersonSenden(boolean isSenden) {
				getFormularModel().setMeldungAnBetroffenePersonSenden(isSenden);
			}
		});
		betroffenePersonPanel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		betroffenePersonPanel.setTextFuerKeineMeldungAnBetroffenePersonSenden(launcherInterface.getTranslator().translate("Keine Meldung an die Person senden, die den Vorgang angelegt hat."));
		betroffenePersonPanel.setTextFuerMeldungAnBetroffenePersonSenden(launcherInterface.getTranslator().translate("Meldung an die Person senden, die den Vorgang angelegt hat."));
		return betroffenePersonPanel;
	}

	private JMABPanel getCombobox() {
		// Column 0 (18 px) indents the combo box under the radio buttons, which span columns 0 to
		// 2; rows 0, 2 and 4 hold the two buttons and the combo box, separated by 3 px gaps.
		final double[][] layoutSpec = {{18, 100, TableLayout.PREFERRED },{23,3,23, 3,23,3}};
		final JMABPanel panel = new JMABPanel(launcherInterface, new TableLayout(layoutSpec));
		panel.setBorder(BorderFactory.createTitledBorder(""));
		((TitledBorder) getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		beiUeberschreitungSenden = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Meldung bei Überschreitung des Fälligkeitsdatums senden"));
		beiUeberschreitungSenden.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		// In the button group, selecting the other button deselects this one, so this listener
		// alone keeps the model flag in step: SELECTED stores false (send on exceeding) and
		// DESELECTED stores true (send in advance). It also fires when the setter below selects a
		// button, writing back the value just read.
		beiUeberschreitungSenden.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(ItemEvent.SELECTED == e.getStateChange()) {
					getFormularModel().setIsFaelligkeitsdatumImVorausSenden(false);
				}
				else {
					getFormularModel().setIsFaelligkeitsdatumImVorausSenden(true);
				}
			}
		});

		meldungVorUeberschreitungSenden = new JMABRadioButton(launcherInterface, launcherInterface.getTranslator().translate("Meldung X-Tage vor Überschreitung des Fälligkeitsdatums senden"));
		meldungVorUeberschreitungSenden.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");

		combobox = new JxComboBox<Integer>(launcherInterface, null);
		combobox.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");

		// Offers 1 to 20 days, because the bound 21 is exclusive.
		for(int i = 1; i < 21; i++) {
			combobox.addItem(i);
		}

		combobox.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				JxComboBox<Integer> source = (JxComboBox<Integer>) e.getSource();
				// Runs for both the deselect and the select event of a change and stores the
				// current selection each time, so the model ends with the new choice.
				getFormularModel().setFaelligkeitsdatumImVorausSendenTage(source.getSelectedItem());
			}
		});

		final ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(beiUeberschreitungSenden);
		buttonGroup.add(meldungVorUeberschreitungSenden);

		panel.add(beiUeberschreitungSenden, "0,0,2,0");
		panel.add(meldungVorUeberschreitungSenden, "0,2,2,2");
		panel.add(combobox, "1,4");

		return panel;
	}

	@Override
	public FormularModelFaelligkeitsdatum getFormularModel() {
		return (FormularModelFaelligkeitsdatum) super.getFormularModel();
	}

	@Override
	public void requestFocusBeiFormularwechsel() {
	}

	@Override
	public void formularWillChange() {
	}

	@Override
	public void updateFormular(IAbstractPersistentEMPSObject pEMPSObject, String message, Object sendeObject) {

		if(!(pEMPSObject instanceof XMeldestrategieMeldeTyp)) {
			log.error("FEHLER FormularStrategieMeldetypBuchungserinnerung.java ---> updateFormular(PersistentEMPSObject):\n\tDas FormularObject ist keine XMeldestrategieMeldeTyp!");
			return;
		}

		// A known attribute message refreshes only its own control; any other message refreshes
		// all three from the model.
		if("is_faelligkeitsdatum_im_voraus_senden".equals(message)) {
			setIsFaelligkeitsdatumImVorausSenden(getFormularModel().getIsFaelligkeitsdatumImVorausSenden());
		}
		else if("faelligkeitsdatum_im_voraus_senden_tage".equals(message)) {
			setFaelligkeitsdatumImVorausSendenTage(getFormularModel().getFaelligkeitsdatumImVorausSendenTage());
		}else if (message.equalsIgnoreCase("is_meldung_an_betroffene_person_senden")) {
			betroffenePersonPanel.setMeldungAnBetroffenePersonSenden(getFormularModel().getMeldungAnBetroffenePersonSenden());
		}
		else {
			setIsFaelligkeitsdatumImVorausSenden(getFormularModel().getIsFaelligkeitsdatumImVorausSenden());
			setFaelligkeitsdatumImVorausSendenTage(getFormularModel().getFaelligkeitsdatumImVorausSendenTage());
			betroffenePersonPanel.setMeldungAnBetroffenePersonSenden(getFormularModel().getMeldungAnBetroffenePersonSenden());
		}
	}

	private void setIsFaelligkeitsdatumImVorausSenden(boolean isSenden) {
		// Selecting a button fires its item listener, so the model is written back with the value
		// it already holds; the combo box is enabled only for sending in advance.
		if(isSenden) {
			meldungVorUeberschreitungSenden.setSelected(true);
			combobox.setEnabled(true);
		}
		else {
			beiUeberschreitungSenden.setSelected(true);
			combobox.setEnabled(false);
		}
	}

	private void setFaelligkeitsdatumImVorausSendenTage(int tage) {
		// The int is boxed to Integer so it matches the combo box items by equals; a change of
		// selection fires the item listener, which stores the same value in the model.
		combobox.setSelectedItem(tage);
	}

}
