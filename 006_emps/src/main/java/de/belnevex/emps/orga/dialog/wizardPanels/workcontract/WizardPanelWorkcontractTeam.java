/*
 * Collects the team side of a work contract: the employing team or company, the assignment team
 * and the cost centre. Three constructor flags shape the page. flm and verleihStatus choose which
 * panels are added and which are mandatory, and isNeuePerson hides the employing-team panels. Each
 * listener writes its selection into the shared vWorkcontract, and most then re-apply Next.
 * getNextButtonEnabled decides Next from the contract's fields, not from the widgets. The
 * constructor ends by loading an empty contract, so the listeners always have a non-null target
 * until setVWorkcontract(null) is called.
 */
package de.belnevex.emps.orga.dialog.wizardPanels.workcontract;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JxPanelVertical;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.SearchCompanyAndTeamPanel;
import de.belnevex.emps.base.ui.SearchTeamPanelNameKurzzeichen;
import de.belnevex.emps.base.ui.comboBox.DefaultPersistentEMPSObjectComboBoxModel;
import de.belnevex.emps.base.ui.model.VWorkcontract;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.BorderLayout;

public class WizardPanelWorkcontractTeam extends AscWizardPanel {

	private static final long serialVersionUID = 1L;

	private Translator translator;
	private AscComboBox comboBoxKostenstelle;
	private SearchCompanyAndTeamPanel searchPanelAngestelltTeamFirma;
	private SearchTeamPanelNameKurzzeichen searchTeamPanelEinsatzTeam;

	private VWorkcontract vWorkcontract;
	/**
	 * The listeners read this field when they fire, not the constructor argument, so a later
	 * change to it alters where selections are stored.
	 */
	protected boolean flm;
	private SearchTeamPanelNameKurzzeichen searchPanelAngestelltTeam;
	private boolean verleihStatus;

	/**
	 * Exists only so the public constructor can pass the translated page title up to
	 * AscWizardPanel.
	 */
	private WizardPanelWorkcontractTeam(RRMHandler rrmHandler, String title) {
		super(rrmHandler, title);
	}

	public WizardPanelWorkcontractTeam(final LauncherInterface launcherInterface, final ModuleInterface moduleInterface,
			final boolean flm, final boolean verleihStatus, final boolean isNeuePerson, AscWizard ascWizard) {
		this(launcherInterface, launcherInterface.getTranslator().translate("Team"));
		this.flm = flm;
		this.verleihStatus = verleihStatus;
		translator = launcherInterface.getTranslator();

		final String captionName = translator.translate("Angestellt-Team/Firma");
		// Used only in flm mode for existing persons, and offers either a company or a team as the
		// employer.
		searchPanelAngestelltTeamFirma = new SearchCompanyAndTeamPanel(launcherInterface, moduleInterface, ascWizard);
		searchPanelAngestelltTeamFirma.setCaption(captionName);
		searchPanelAngestelltTeamFirma.setToolTipTeamName(captionName, translator.translate("Suchen Sie hier nach dem Team."));
		searchPanelAngestelltTeamFirma.setIsPflichtFeld(true);
		searchPanelAngestelltTeamFirma.addSearchListener(new SearchAdapter() {
			@Override
			public void itemSelected(Company theCompany) {
				super.itemSelected(theCompany);
				// A company is stored as the FLM company, which getNextButtonEnabled accepts as an
				// alternative to a team in every branch except non-flm with verleihStatus.
				vWorkcontract.setFLMCompany(theCompany);
				setNextButtonEnabled(getNextButtonEnabled());
			}

			@Override
			public void itemSelected(Team theTeam) {
				super.itemSelected(theTeam);
				vWorkcontract.setAngestelltTeam(theTeam);
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		searchPanelAngestelltTeam = new SearchTeamPanelNameKurzzeichen(ascWizard, translator.translate("Angestellt-Team"),
				moduleInterface, launcherInterface);
		searchPanelAngestelltTeam.setIsPflichtFeld(true);
		searchPanelAngestelltTeam.addSearchListener(new SearchListener<Team>() {
			@Override
			public void objectChanged(Team team) {
				// Outside flm mode, the chosen employing team is also written as the assignment
				// team.
				vWorkcontract.setAngestelltTeam(team);
				if (!WizardPanelWorkcontractTeam.this.flm) {
					vWorkcontract.setAngestelltTeam(team);
					vWorkcontract.setEinsatzTeam(team);
				}
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		searchTeamPanelEinsatzTeam = new SearchTeamPanelNameKurzzeichen(ascWizard,
				translator.translate("Einsatz-Team"), moduleInterface, launcherInterface);
		searchTeamPanelEinsatzTeam.addSearchListener(new SearchListener<Team>() {
			@Override
			public void objectChanged(Team team) {
				vWorkcontract.setEinsatzTeam(team);
			}
		});

		final String captionKostenstelle = translator.translate("Kostenstelle");
		DefaultPersistentEMPSObjectComboBoxModel<Costcentre> comboBoxModelKostenstelle = new DefaultPersistentEMPSObjectComboBoxModel<Costcentre>(
				launcherInterface.getDataserver(), Costcentre.class, true, true);
		comboBoxKostenstelle = new AscComboBox(launcherInterface, comboBoxModelKostenstelle);
		comboBoxKostenstelle.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		comboBoxKostenstelle.setCaption(captionKostenstelle);
		// Outside flm mode the cost centre is mandatory; in flm mode it is optional in the UI.
		if (!flm) {
			comboBoxKostenstelle.setIsPflichtFeld(true);
		}
		comboBoxKostenstelle.setToolTipText(captionKostenstelle,
				translator.translate("Setzen Sie hier die Kostenstelle für den Personenstatus."));
		comboBoxKostenstelle.addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				// In flm mode the pick is stored as the FLM cost centre, otherwise as the regular
				// cost centre.
				if (WizardPanelWorkcontractTeam.this.flm) {
					vWorkcontract.setFlmCostcentre((Costcentre) comboBoxKostenstelle.getSelectedItem());
				} else {
					vWorkcontract.setCostcentre((Costcentre) comboBoxKostenstelle.getSelectedItem());
				}
				setNextButtonEnabled(getNextButtonEnabled());
			}
		});

		setLayout(new BorderLayout());

		JxPanelVertical jxPanelVertical = new JxPanelVertical(launcherInterface);

		// There are four layouts. flm with verleih shows a mandatory assignment team and the cost
		// centre. flm without verleih shows employer team or company (existing persons only),
		// assignment team and cost centre. Non-flm with verleih matches the first. Non-flm without
		// verleih shows the employing team (existing persons only) and the cost centre.
		if (flm) {
			if (verleihStatus) {
				searchTeamPanelEinsatzTeam.setIsPflichtFeld(true);
				jxPanelVertical.add(searchTeamPanelEinsatzTeam);
				jxPanelVertical.add(comboBoxKostenstelle);
			} else {
				searchPanelAngestelltTeam.setIsPflichtFeld(true);
				if (!isNeuePerson) {
					jxPanelVertical.add(searchPanelAngestelltTeamFirma);
				}
				jxPanelVertical.add(searchTeamPanelEinsatzTeam);
				jxPanelVertical.add(comboBoxKostenstelle);
			}
		} else {
			if (verleihStatus) {
				searchTeamPanelEinsatzTeam.setIsPflichtFeld(true);
				jxPanelVertical.add(searchTeamPanelEinsatzTeam);
				jxPanelVertical.add(comboBoxKostenstelle);
			} else {
				if (!isNeuePerson) {
					jxPanelVertical.add(searchPanelAngestelltTeam);
				}
				jxPanelVertical.add(comboBoxKostenstelle);
			}
		}

		add(jxPanelVertical, BorderLayout.CENTER);
		// Loading an empty contract gives the listeners a target and brings the panels into their
		// empty state.
		setVWorkcontract(new VWorkcontract());
		setNextButtonEnabled(getNextButtonEnabled());
	}

	@Override
	public void onActivate() {
		super.onActivate();
		setNextButtonEnabled(getNextButtonEnabled());
	}

	/**
	 * A null contract clears only the assignment team and cost centre; the employing team panels
	 * keep their values and getNextButtonEnabled then reports Next as disabled.
	 */
	public void setVWorkcontract(VWorkcontract vWorkcontract) {
		this.vWorkcontract = vWorkcontract;
		if (vWorkcontract == null) {
			searchTeamPanelEinsatzTeam.setTeam(null);
			comboBoxKostenstelle.setSelectedItem(null);
		} else {
			// The employer may be a Company or a Team. flm mode shows either one in the combined
			// panel; otherwise only a Team is shown, and any other type leaves those panels
			// untouched.
			OrganisationsElement angestelltParent = vWorkcontract.getAngestelltParent();
			if (flm) {
				if (angestelltParent instanceof Company) {
					Company company = (Company) angestelltParent;
					searchPanelAngestelltTeamFirma.setCompany(company);
				} else if (angestelltParent instanceof Team) {
					Team team = (Team) angestelltParent;
					searchPanelAngestelltTeamFirma.setTeam(team);
				}
			} else {
				if (angestelltParent instanceof Team) {
					Team team = (Team) angestelltParent;
					searchPanelAngestelltTeam.setTeam(team);
				}
			}

			searchTeamPanelEinsatzTeam.setTeam(vWorkcontract.getEinsatzTeam());
			// The combo box is loaded from getCostcentre in both modes, including flm, where picks
			// are stored as the FLM cost centre.
			comboBoxKostenstelle.setSelectedItem(vWorkcontract.getCostcentre());
		}
		setNextButtonEnabled(getNextButtonEnabled());
	}

	/**
	 * Example: with flm false and verleihStatus true, an assignment team without a cost centre
	 * gives false. With flm true and verleihStatus false, an FLM company with no team gives true.
	 */
	protected boolean getNextButtonEnabled() {
		// Returns false without touching the button; callers apply the result through
		// setNextButtonEnabled.
		if (vWorkcontract == null) {
			return false;
		}
		if (flm) {
			if (verleihStatus) {
				if (vWorkcontract.getEinsatzTeam() != null || vWorkcontract.getFLMCompany() != null) {
					return true;
				}
			} else {
				if (vWorkcontract.getAngestelltTeam() != null || vWorkcontract.getFLMCompany() != null) {
					return true;
				}
			}
		} else {
			if (verleihStatus) {
				// This is the only branch that requires two values; every other branch accepts
				// either a team or an FLM company.
				if (vWorkcontract.getEinsatzTeam() != null && vWorkcontract.getCostcentre() != null) {
					return true;
				}
			} else {
				if (vWorkcontract.getAngestelltTeam() != null || vWorkcontract.getFLMCompany() != null) {
					return true;
				}
			}
		}

		return false;
	}
}
