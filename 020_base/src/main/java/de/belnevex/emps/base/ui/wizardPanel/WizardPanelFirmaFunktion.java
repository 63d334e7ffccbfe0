/*
 * Wizard step that collects a contact's function and department within a company plus an assigned
 * address, and feeds them into a VFirmaFunktion model. Each text field's commit listener copies
 * the committed text into the model the panel currently holds. The same model is handed to the
 * address panel, and setCompany forwards the company to that panel only. The constructor has to
 * build the components before it installs a model.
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

public class WizardPanelFirmaFunktion extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private LauncherInterface launcherInterface;
	private Translator translator;

	private AscTextField<String> textFieldFunktion;
	private AscTextField<String> textFieldAbteilung;
	private PanelFirmaZugewieseneAdresse panelFirmaZugewieseneAdresse;
	private VFirmaFunktion vFirmaFunktion;

	/**
	 * Only forwards to the superclass, so the public constructor can pass the LauncherInterface as
	 * RRMHandler together with the translated caption.
	 */
	private WizardPanelFirmaFunktion(RRMHandler rrmHandler, String caption) {
		super(rrmHandler, caption);
	}

	public WizardPanelFirmaFunktion(LauncherInterface launcherInterface) {
		this(launcherInterface, launcherInterface.getTranslator().translate("Firma-Funktion"));
		// Both fields must be set before getComponent runs, because it builds every field from
		// them.
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();

		super.setLayout(new BorderLayout());
		// Creates panelFirmaZugewieseneAdresse; setVFirmaFunktion below calls it and would fail if
		// it ran first.
		super.add(getComponent(), BorderLayout.CENTER);
		
		setVFirmaFunktion(new VFirmaFunktion());
	}

	private Component getComponent() {
		JMABPanel panel = new JMABPanel(launcherInterface);

		String captionFunktion = translator.translate("Funktion");

		textFieldFunktion = new TextFieldBuilderText(launcherInterface, translator).caption(captionFunktion).get();
		textFieldFunktion.setToolTipText(captionFunktion, translator.translate("Die Funktion, die der Kontakt einnimmt"));
		textFieldFunktion.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(AscTextField<String> source) {
				// Reads the vFirmaFunktion field at commit time, so after setVFirmaFunktion later
				// commits go into the new model.
				vFirmaFunktion.setFunktion(source.getValue());
			}
		});

		String captionAbteilung = translator.translate("Abteilung");

		textFieldAbteilung = new TextFieldBuilderText(launcherInterface, translator).caption(captionAbteilung).get();
		textFieldAbteilung.setToolTipText(captionAbteilung, translator.translate("Die Abteilung, die der Kontakt zugehört"));
		textFieldAbteilung.addCommitListener(new CommitListener<String>() {

			@Override
			public void valueCommited(AscTextField<String> source) {
				vFirmaFunktion.setAbteilung(source.getValue());
			}
		});

		panelFirmaZugewieseneAdresse = new PanelFirmaZugewieseneAdresse(launcherInterface);

		// Two equal columns hold function and department in row 0; the address panel spans both
		// columns in row 1 and takes the remaining height.
		double[][] size = { {JxTableLayout.FILL, JxTableLayout.FILL}, 
				{JxTableLayout.PREFERRED, JxTableLayout.FILL} };
		panel.setLayout(new JxTableLayout(size));

		panel.add(textFieldFunktion, "0,0");
		panel.add(textFieldAbteilung, "1,0");
		panel.add(panelFirmaZugewieseneAdresse, "0,1,1,1");

		return panel;
	}

	public void setCompany(Company company) {
		panelFirmaZugewieseneAdresse.setCompany(company);
	}
	
	/**
	 * Sharing one instance keeps the text fields and the address panel writing into the same
	 * model; the text fields are not refilled from it.
	 */
	public void setVFirmaFunktion(VFirmaFunktion vFirmaFunktion) {
		this.vFirmaFunktion = vFirmaFunktion;
		panelFirmaZugewieseneAdresse.setVFirmaFunktion(vFirmaFunktion);
	}
}
