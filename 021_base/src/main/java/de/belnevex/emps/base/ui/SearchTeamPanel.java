/*
 * Team-only search panel that lists hits by team name and keeps one team search configuration for
 * its lifetime.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.search.AbstractSearchOrganisationselementPanel;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.organisation.suche.SucheTeamKonfig;

import java.awt.Window;

/**
 * Search panel that is restricted to teams and uses only a team search configuration.
 */
public class SearchTeamPanel extends AbstractSearchOrganisationselementPanel<Team> {
	private SucheTeamKonfig sucheTeamKonfig;

	public SearchTeamPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcher) {
		this(parent, moduleInterface, launcher, true);
	}

	public SearchTeamPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcher, boolean mitHeader) {
		super(parent, moduleInterface, launcher, mitHeader);
	}

	/**
	 * Created on first call and reused afterwards, so settings a caller applies to the returned
	 * configuration stay in force for later searches; it starts with the defaults of
	 * SucheTeamKonfig's no-argument constructor.
	 */
	@Override
	public SucheTeamKonfig getSucheTeamKonfig() {
		if (sucheTeamKonfig == null) {
			sucheTeamKonfig = new SucheTeamKonfig();
		}
		return sucheTeamKonfig;
	}

	@Override
	protected String getTextPresentation(Team team) {
		return team.getName();
	}
}
