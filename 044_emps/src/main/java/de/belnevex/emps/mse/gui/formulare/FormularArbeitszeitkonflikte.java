/*
 * Sets whether messages of one type are sent immediately or delayed by a chosen number of minutes.
 * The constructor builds a panel with two radio buttons and a minutes combobox, and the listeners
 * write the user's choices into FormularModelArbeitszeitkonflikte. updateFormular copies the model
 * back into the widgets and enables the minutes row only when delayed sending is set.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.mse.data.formularModels.AbstractFormularModel;
import de.belnevex.emps.mse.data.formularModels.FormularModelArbeitszeitkonflikte;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.TitledBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>Formular zur Anzeige des Arbeitszeitkonflikt-Meldetyps.</p>
 */

public class FormularArbeitszeitkonflikte extends AbstractFormular {

	private static final Logger log = LoggerFactory.getLogger(FormularArbeitszeitkonflikte.class);
	private static final long serialVersionUID = 1L;

	private JMABRadioButton sofortSendenRadioButton;
	private JMABRadioButton zeitverzögertSendenRadioButton;
	private JMABLabel label;
	private JxComboBox<Integer> minutenCombobox;
	/**
	 * Must be assigned before getPanel runs in the constructor, because the radio buttons and the
	 * label are created with it.
	 */
	private final LauncherInterface launcherInterface;

	public FormularArbeitszeitkonflikte(LauncherInterface launcherInterface, AbstractFormularModel abstractFormularModel, int typ) {
        super(launcherInterface, abstractFormularModel, typ);
        this.launcherInterface = launcherInterface;
        double[][] size = {{TableLayout.FILL}, {TableLayout.PREFERRED}};
        setLayout(new TableLayout(size));

        // The initial title carries no message type name; updateFormular replaces the whole border
        // once the type is known, so the font has to be set again there.
        setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_XXX(true, "")));
        ((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

        add(getPanel(), "0,0");

        setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
    }

	@Override
	public void setEMPSModulAbbildId(String pEMPSModulAbbildId, ModulabbildArgs ... objects) {
		super.setEMPSModulAbbildId(pEMPSModulAbbildId, objects);
	}

	/**
	 * The 21-pixel first column indents the minutes row under the radio buttons, which span all
	 * four columns. The label takes the preferred column and the combobox the 75-pixel one, on the
	 * third 23-pixel row.
	 */
	private JMABPanel getPanel() {
		JMABPanel panel = new JMABPanel(getLauncher(), new TableLayout(new double[][] {
			{21, TableLayout.PREFERRED, 75, TableLayout.FILL},
			{23, 3, 23, 3, 23}}));

		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.VERSANDSTRATEGIE(true)));

		sofortSendenRadioButton = new JMABRadioButton(launcherInterface, TranslatorTexteMse.MELDUNG_SOFORT_SENDEN(true));
		sofortSendenRadioButton.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);
		sofortSendenRadioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				if(e.getStateChange()== ItemEvent.SELECTED) {
					getFormularModel().setIsKernzeitverletzungKommenZeitverzoegertSenden(false);
				}
				else {
					getFormularModel().setIsKernzeitverletzungKommenZeitverzoegertSenden(true);
				}
			}
		});
		zeitverzögertSendenRadioButton = new JMABRadioButton(launcherInterface, TranslatorTexteMse.MELDUNG_ZEITVERZOEGERT_SENDEN(true));
		zeitverzögertSendenRadioButton.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);

		label = new JMABLabel(launcherInterface, TranslatorTexteMse.ANAHL_DER_MINUTEN_NACH_DEM_DIE_MELDUNG_GESENDET_WERDEN_SOLL(true)+":"+"    ");
		label.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);
		// Thirteen choices, from 0 to 60 minutes in steps of 5.
		List<Integer> minutenList = new ArrayList<>(Arrays.asList(0, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60));
		minutenCombobox = new JxComboBox<Integer>(getLauncher(), minutenList, null);
		minutenCombobox.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen", new ModulabbildArgs[0]);
		minutenCombobox.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				getFormularModel().setKernzeitverletzungKommenZeitverzoegerung(minutenCombobox.getSelectedItem());
			}
		});
		// Makes the two buttons mutually exclusive, which the listener on the immediate button
		// relies on.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(sofortSendenRadioButton);
		buttonGroup.add(zeitverzögertSendenRadioButton);

		panel.add(sofortSendenRadioButton, "0,0,3,0");
		panel.add(zeitverzögertSendenRadioButton, "0,2,3,2");
		panel.add(label, "1,4");
		panel.add(minutenCombobox, "2,4");

		return panel;
	}

	/**
	 * Empty: the form takes no action on a focus request.
	 */
	@Override
	public void requestFocusBeiFormularwechsel() {}

	/**
	 * Empty: nothing is saved or reset before a form switch.
	 */
	@Override
	public void formularWillChange() {}

	@Override
	public void updateFormular(IAbstractPersistentEMPSObject object,String attributeAsString,Object newValue) {
		if(!(object instanceof XMeldestrategieMeldeTyp)) {
			log.error("FEHLER FormularArbeitszeitkonflikte.java ---> updateFormular(PersistentEMPSObject):\n\tDas FormularObject ist keine MeldungsDatenContainer!");
			return;
		}

		setBorder(BorderFactory.createTitledBorder(TranslatorTexteMse.EINSTELLUNGEN_FUER_XXX(true, TranslatorTexteMse.getTranslator().translate(getFormularModel().getFormularObject().getMeldeTyp().getName()))));
		((TitledBorder)getBorder()).setTitleFont(LauncherInterface.TITLED_BOLD_BORDER_FONT);

		if(getFormularModel().isKernzeitverletzungKommenZeitverzoegertSenden()) {
			zeitverzögertSendenRadioButton.setSelected(true);
			minutenCombobox.setSelectedItem(getFormularModel().getKernzeitverletzungKommenZeitverzoegerung());
			label.setEnabled(true);
			minutenCombobox.setEnabled(true);
		}
		else {
			sofortSendenRadioButton.setSelected(true);
			label.setEnabled(false);
			minutenCombobox.setEnabled(false);
		}
	}

	@Override
	public FormularModelArbeitszeitkonflikte getFormularModel() {
		return (FormularModelArbeitszeitkonflikte) super.getFormularModel();
	}
}
