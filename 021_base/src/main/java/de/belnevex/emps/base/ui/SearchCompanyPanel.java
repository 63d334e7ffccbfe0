package de.belnevex.emps.base.ui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.AbstractSearchOrganisationselementPanel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheFirmaKonfig;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Search panel that is restricted to companies and uses only a company search configuration.
 */
public class SearchCompanyPanel extends AbstractSearchOrganisationselementPanel<Company> {
	private SucheFirmaKonfig sucheFirmaKonfig;

	public SearchCompanyPanel(Window parent, LauncherInterface launcher, ModuleInterface moduleInterface) {
		// Defaults to showing the header.
		this(parent, launcher, moduleInterface, true);
	}

	/**
	 * Note the order launcher, moduleInterface, which is swapped relative to super and to
	 * SearchTeamPanel.
	 */
	public SearchCompanyPanel(Window parent, LauncherInterface launcher, ModuleInterface moduleInterface, boolean mitHeader) {
		super(parent, moduleInterface, launcher, mitHeader);
	}

	/**
	 * Created on first use and reused, so settings applied to the returned object (e.g. the company types)
	 * stay in effect. It starts with all company types.
	 */
	@Override
	public SucheFirmaKonfig getSucheFirmaKonfig() {
		if (sucheFirmaKonfig == null) {
			// Arrays.asList is fixed-size; the ArrayList copy can grow and shrink, so the
			// configuration gets a list that can be edited.
			sucheFirmaKonfig = new SucheFirmaKonfig(new ArrayList<>(Arrays.asList(Company.TYP.values())));
		}
		return sucheFirmaKonfig;
	}

	@Override
	protected String getTextPresentation(Company company) {
		return company.getName();
	}
}
