/*
 * Wizard page where the user decides whether the new contact belongs to an existing company found
 * through a search, to no company, or to a new company, and records that choice in a VFirma model.
 * Each radio click and each search hit writes the choice or company into VFirma, enables or
 * disables the search panel, and recomputes the Next button from getNextButtonEnabled. The page
 * also registers itself as a change listener on VFirma, so a company set on the model from outside
 * shows up in the search panel and selects the existing-company option. A VFirma must be attached
 * through setVFirma before any handler runs, because every handler dereferences it.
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
	 * Only reached through this(...) from the public constructor, which passes the launcher as the
	 * RRMHandler.
	 */
	private WizardPanelFirmaAuswahl(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}


	public WizardPanelFirmaAuswahl(final LauncherInterface launcherInterface, ModuleInterface mi, AscWizard ascWizard) {
		this(launcherInterface, launcherInterface.getTranslator().translate("Firmenauswahl"));
		this.translator = launcherInterface.getTranslator();

		// Two columns: the radio buttons at preferred width and the search panel taking the rest.
		// Three preferred-height rows hold the radios, and a final filling row absorbs the spare
		// height.
		double[][] size = new double[][]{{JxTableLayout.PREFERRED, JxTableLayout.FILL},
				{JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL}};

		setLayout(new JxTableLayout(size));

		searchCompanyPanel = new SearchCompanyPanel(ascWizard, launcherInterface, mi);
		searchCompanyPanel.setEigene(false);
		// A company picked in the search goes straight into the model, and the Next state is
		// refreshed because it depends on that company.
		searchCompanyPanel.addSearchListener(new SearchListener<Company>() {

			@Override
			public void objectChanged(Company company) {
				vFirma.setCompany(company);
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		final String captionVorhanden = translator.translate("Vorhandene Firma suchen");
		radioVorhanden = new JxRadioButton(launcherInterface, captionVorhanden, translator, false, false);
		radioVorhanden.setToolTipText(StringUtils.createToolTip(captionVorhanden, translator.translate("Der neue Ansprechpartner gehört zu einer vorhandenen Firma. Es wird nach dieser nun gesucht.")));
		radioVorhanden.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				// Switching back to the search option copies whatever company the search panel
				// still holds, so an earlier pick is restored. If the panel holds none, the
				// company is null and Next stays disabled.
				vFirma.setAuswahl(VFirma.Auswahl.VORHANDEN);
				searchCompanyPanel.setEnabled(true);
				vFirma.setCompany(searchCompanyPanel.getObject());
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		final String captionOhne = translator.translate("Ohne Firma");
		radioOhne = new JxRadioButton(launcherInterface, captionOhne, translator, false, true);
		radioOhne.setToolTipText(StringUtils.createToolTip(captionOhne, translator.translate("Der neue Ansprechpartner gehört zu keiner Firma.")));
		radioOhne.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				// The company is cleared first so that a company from an earlier search does not
				// stay attached to a no-company choice.
				vFirma.setCompany(null);
				searchCompanyPanel.setEnabled(false);
				vFirma.setAuswahl(VFirma.Auswahl.OHNE);
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		final String captionNeu = translator.translate("Neue Firma");
		radioNeu = new JxRadioButton(launcherInterface, captionNeu, translator, false, true);
		radioNeu.setToolTipText(StringUtils.createToolTip(captionNeu, translator.translate("Der neue Ansprechpartner gehört zu einer Firma die noch nicht im System vorhanden ist. Es wird eine freie Firma angelegt.")));
		radioNeu.addClickListener(new ClickListener() {

			@Override
			public void itemClick() {
				vFirma.setCompany(null);
				searchCompanyPanel.setEnabled(false);
				vFirma.setAuswahl(VFirma.Auswahl.NEU);
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		// The group makes the three options mutually exclusive, so it needs the inner Swing
		// buttons rather than the wrappers.
		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(radioVorhanden.getRadioButton());
		buttonGroup.add(radioOhne.getRadioButton());
		buttonGroup.add(radioNeu.getRadioButton());

		add(radioVorhanden, "0,0");
		add(radioOhne, "0,1");
		add(radioNeu, "0,2");

		// The search panel sits in the right column of the first row, next to the option that uses
		// it.
		add(searchCompanyPanel, "1,0");

		// The model must be attached before toDefault, which calls vFirma.setCompany and would
		// otherwise hit a null field.
		setVFirma(new VFirma(launcherInterface));
		toDefault();
	}

	public void setVFirma(VFirma vFirma) {
		// Detach from the previous model so that its later changes no longer drive this panel.
		if (this.vFirma != null) {
			this.vFirma.removeIVirtualObjectChangeListener(this);
		}

		this.vFirma = vFirma;
		this.vFirma.addIVirtualObjectChangeListener(this);

		// A model with no choice takes over whichever radio is selected. If none is selected, the
		// choice stays null and Next remains disabled.
		if (vFirma.getAuswahl() == null) {
			if (radioNeu.isSelected()) {
				vFirma.setAuswahl(VFirma.Auswahl.NEU);
			} else if (radioOhne.isSelected()) {
				vFirma.setAuswahl(VFirma.Auswahl.OHNE);
			} else if (radioVorhanden.isSelected()) {
				vFirma.setAuswahl(VFirma.Auswahl.VORHANDEN);
			}
		} else {
			// Otherwise the radios follow the model, and only the existing-company case loads the
			// company into the search panel and enables it.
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
	 * Resets to the no-company option with the search disabled and no company in the model.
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
