/*
 * Wizard page that captures the contact's function and department within a company, together with
 * the address assigned to it. The two text fields write their committed values into a
 * VFirmaFunktion model, while PanelFirmaZugewieseneAdresse receives the same model and the company
 * passed in through setCompany. setVFirmaFunktion only swaps the reference and hands it to the
 * address panel; the text fields are not refilled from the new model.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.VFirmaFunktion;
import de.belnevex.emps.base.ui.panel.PanelFirmaZugewieseneAdresse;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.BorderLayout;
import java.awt.Component;

/**
 * Dieses Panel zeigt die Funktion des Ansprechpartners in der Firma dar.
 *
 */
public class WizardPanelFirmaFunktion extends AscWizardPanel {


	private static final long serialVersionUID = 1L;

	private LauncherInterface launcherInterface;
	private Translator translator;

	/**
	 * Das Textfield zeigt die Funktion des Ansprechpartners an.
	 */
	private AscTextField<String> textFieldFunktion;

	/**
	 * Das Textfield zeigt die Abteilung des Ansprechpartner an.
	 */
	private AscTextField<String> textFieldAbteilung;

	/**
	 * PanelFirmaZugewieseneAdresse zeigt die Zugewiesene Adresse dar.
	 */
	private PanelFirmaZugewieseneAdresse panelFirmaZugewieseneAdresse;

	/**
	 * Das virtuelle Objekt, in dem die Daten temporaer gehalten werden.
	 */
	private VFirmaFunktion vFirmaFunktion;


	private WizardPanelFirmaFunktion(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	/**
	 * Der Standardkonstruktor.
	 * @param launcherInterface das LauncherInterface
	 */
	public WizardPanelFirmaFunktion(LauncherInterface launcherInterface) {
		// The translated title becomes the wizard page title through the private constructor.
		this(launcherInterface, launcherInterface.getTranslator().translate("Firma-Funktion"));
		this.launcherInterface = launcherInterface;
		translator = launcherInterface.getTranslator();

		setLayout(new BorderLayout());

		// getComponent must run before setVFirmaFunktion, because it creates the address panel
		// that setVFirmaFunktion forwards the model to.
		add(getComponent(), BorderLayout.CENTER);

		setVFirmaFunktion(new VFirmaFunktion());
	}


	/**
	 * Erstellt die Komponente mit den Eingabefeldern.
	 * @return die erstellte Komponente
	 */
	private Component getComponent() {
		JMABPanel component = new JMABPanel(launcherInterface);

		final String captionFunktion = translator.translate("Funktion");
		textFieldFunktion = new TextFieldBuilderText(launcherInterface, translator)
								.caption(captionFunktion)
								.get();
		textFieldFunktion.setToolTipText(captionFunktion, translator.translate("Die Funktion, die der Kontakt einnimmt"));
		// Only a commit updates the model, so typed text that is never committed does not reach
		// it. The listener reads the field at commit time, so after setVFirmaFunktion replaces the
		// model, commits go to the new object.
		textFieldFunktion.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(AscTextField<String> textField) {
				vFirmaFunktion.setFunktion(textField.getValue());
			}
		});

		final String captionAbteilung = translator.translate("Abteilung");
		textFieldAbteilung = new TextFieldBuilderText(launcherInterface, translator)
								.caption(captionAbteilung)
								.get();
		textFieldAbteilung.setToolTipText(captionAbteilung, translator.translate("Die Abteilung, die der Kontakt zugehört"));
		// Works the same way as the function field, but writes the department.
		textFieldAbteilung.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(AscTextField<String> textField) {
				vFirmaFunktion.setAbteilung(textField.getValue());
			}
		});


		panelFirmaZugewieseneAdresse = new PanelFirmaZugewieseneAdresse(launcherInterface);


		// Two equal columns hold the function and department fields side by side in the top row.
		// The address panel fills the second row and spans both columns through the cell
		// "0,1,1,1".
		double[][] size = {{JxTableLayout.FILL, JxTableLayout.FILL},
				{JxTableLayout.PREFERRED, JxTableLayout.FILL}};
		component.setLayout(new JxTableLayout(size));
		component.add(textFieldFunktion, "0,0");
		component.add(textFieldAbteilung, "1,0");
		component.add(panelFirmaZugewieseneAdresse, "0,1,1,1");

		return component;
	}


	/**
	 * Setzt das Company-Objekt.
	 * @param company die Company
	 */
	public void setCompany(Company company) {
		// The page keeps no company of its own; the value is only forwarded to the address panel.
		panelFirmaZugewieseneAdresse.setCompany(company);
	}


	/**
	 * Setzt das virtuelleobjekt VFirmaFunktion.
	 * @param vFirmaFunktion das virtuelle Objekt
	 */
	public void setVFirmaFunktion(VFirmaFunktion vFirmaFunktion) {

		this.vFirmaFunktion = vFirmaFunktion;

		// The address panel shares this model instance, so both write into the same object.
		panelFirmaZugewieseneAdresse.setVFirmaFunktion(vFirmaFunktion);
	}
}
