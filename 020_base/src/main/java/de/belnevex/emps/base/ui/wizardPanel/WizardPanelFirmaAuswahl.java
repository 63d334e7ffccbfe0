/*
 * Wizard step that records whether a new contact belongs to an existing company, to no company or
 * to a new company, and stores that choice in a VFirma model. Three radio buttons in one
 * ButtonGroup each write a VFirma.Auswahl value into the model and enable or disable the company
 * search panel. The search panel's listener writes the picked Company into the model. The panel
 * also listens to the model, so a company set elsewhere flows back into the search panel and the
 * radio selection. Each path ends by recomputing the Next button, which waits for a company only
 * under VORHANDEN.
 */
package de.belnevex.emps.base.ui.wizardPanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.model.VFirma;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.interfaces.IVirtualObjectChangeListener;
import de.belnevex.emps.server.dataModel.interfaces.VirtualObjectFeld;

import javax.swing.ButtonGroup;

public class WizardPanelFirmaAuswahl extends AscWizardPanel implements IVirtualObjectChangeListener {

	private static final long serialVersionUID = 1L;

	private Translator translator;

	private JxRadioButton radioVorhanden;
	private JxRadioButton radioOhne;
	private JxRadioButton radioNeu;

	private SearchCompanyPanel searchCompanyPanel;
	private VFirma vFirma;

	/**
	 * Only forwards to the superclass, so the public constructor can pass the LauncherInterface as
	 * RRMHandler together with the translated caption.
	 */
	private WizardPanelFirmaAuswahl(RRMHandler rrmHandler, String caption) {
		super(rrmHandler, caption);
	}

	public WizardPanelFirmaAuswahl(LauncherInterface launcherInterface,
			ModuleInterface moduleInterface, AscWizard parentWizard) {
		this(launcherInterface, launcherInterface.getTranslator().translate(
				"Firmenauswahl"));
		this.translator = launcherInterface.getTranslator();

		// Two columns, the radios at preferred width and the search panel filling the rest, and
		// four rows: the radios use rows 0 to 2 and the last row takes any leftover height.
		double[][] size = { { JxTableLayout.PREFERRED, JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
						JxTableLayout.PREFERRED, JxTableLayout.FILL } };

		super.setLayout(new JxTableLayout(size));

		searchCompanyPanel = new SearchCompanyPanel(parentWizard,
				launcherInterface, moduleInterface);
		searchCompanyPanel.setEigene(false);
		searchCompanyPanel.addSearchListener(new SearchListener<Company>() {
			@Override
			public void objectChanged(Company newObject) {
				// Reads the vFirma field when the event fires, so it always writes into whichever
				// model setVFirma installed last.
				vFirma.setCompany(newObject);

				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		String captionVorhanden = translator.translate("Vorhandene Firma suchen");
		radioVorhanden = new JxRadioButton(launcherInterface,
				captionVorhanden, translator, false, false);
		radioVorhanden.setToolTipText(StringUtils.createToolTip(
				captionVorhanden, translator.translate("Der neue Ansprechpartner gehört zu einer vorhandenen Firma. "
						+ "Es wird nach dieser nun gesucht.")));
		radioVorhanden.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				vFirma.setAuswahl(VFirma.Auswahl.VORHANDEN);
				searchCompanyPanel.setEnabled(true);
				// Takes over the company still shown in the search panel, so switching back to
				// this option restores an earlier pick; if there is none, the company is null and
				// Next stays disabled.
				vFirma.setCompany((Company) searchCompanyPanel.getObject());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		String captionOhne = translator.translate("Ohne Firma");
		radioOhne = new JxRadioButton(launcherInterface, captionOhne, translator, false, true);
		radioOhne.setToolTipText(StringUtils.createToolTip(captionOhne,
				translator.translate("Der neue Ansprechpartner gehört zu keiner Firma.")));
		radioOhne.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				// Drops any picked company and locks the search panel, so this choice never
				// carries a company.
				vFirma.setCompany(null);
				searchCompanyPanel.setEnabled(false);
				vFirma.setAuswahl(VFirma.Auswahl.OHNE);
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		String captionNeu = translator.translate("Neue Firma");
		radioNeu = new JxRadioButton(launcherInterface,	captionNeu, translator, false, true);
		radioNeu.setToolTipText(StringUtils.createToolTip(captionNeu, 
						translator.translate("Der neue Ansprechpartner gehört zu einer Firma "
						+ "die noch nicht im System vorhanden ist. Es wird eine freie Firma angelegt.")));
		radioNeu.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				vFirma.setCompany(null);
				searchCompanyPanel.setEnabled(false);
				vFirma.setAuswahl(VFirma.Auswahl.NEU);
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		// Grouping the inner radio buttons lets only one of the three options be selected at a
		// time.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(radioVorhanden.getRadioButton());
		buttonGroup.add(radioOhne.getRadioButton());
		buttonGroup.add(radioNeu.getRadioButton());

		super.add(radioVorhanden, "0,0");
		super.add(radioOhne, "0,1");
		super.add(radioNeu, "0,2");

		super.add(searchCompanyPanel, "1,0");

		// The model must be installed before toDefault, which writes to vFirma, and after the
		// radios and search panel exist, which setVFirma reads.
		this.setVFirma(new VFirma(launcherInterface));
		this.toDefault();
	}

	/**
	 * Detaching from the old model first stops its later changes from reaching this panel through
	 * changed(); a null argument fails on the listener registration.
	 */
	public void setVFirma(VFirma vFirma) {
		if (this.vFirma != null) {
			this.vFirma.removeIVirtualObjectChangeListener(this);
		}

		this.vFirma = vFirma;

		this.vFirma.addIVirtualObjectChangeListener(this);

		// A model without a choice adopts the current radio selection; a model with a choice
		// drives the radios instead, and for VORHANDEN also shows its company and unlocks the
		// search.
		if (vFirma.getAuswahl() == null) {
			if (radioNeu.isSelected()) {
				vFirma.setAuswahl(VFirma.Auswahl.NEU);
			} else if (radioOhne.isSelected()) {
				vFirma.setAuswahl(VFirma.Auswahl.OHNE);
			} else if (radioVorhanden.isSelected()) {
				vFirma.setAuswahl(VFirma.Auswahl.VORHANDEN);
			}
		} else {
			switch (vFirma.getAuswahl()) {
			case NEU:
				radioNeu.setSelected(true);
				break;
			case OHNE:
				radioOhne.setSelected(true);
				break;
			case VORHANDEN:
				radioVorhanden.setSelected(true);
				searchCompanyPanel.setObject(vFirma.getCompany());
				searchCompanyPanel.setEnabled(true);
				break;
			}
		}
	}

	/**
	 * Resets the view to the "no company" option with the search locked and clears the model's
	 * company.
	 */
	public void toDefault() {
		radioOhne.setSelected(true);
		searchCompanyPanel.setEnabled(false);
		vFirma.setCompany(null);
	}

	@Override
	protected boolean getNextButtonEnabled() {
		if (vFirma != null && vFirma.getAuswahl() != null) {
			switch (vFirma.getAuswahl()) {
			case VORHANDEN:
				return vFirma.getCompany() != null;
			default:
				return true;
			}
		}
		return false;
	}

	@Override
	public void changed(VirtualObjectFeld feld) {
		searchCompanyPanel.setObject(vFirma.getCompany());
		if (vFirma.getCompany() != null) {
			radioVorhanden.setSelected(true);
			searchCompanyPanel.setEnabled(true);
		}
		setNextButtonEnabled(getNextButtonEnabled());
	}
}
