/*
 * Adapts the AbstractBuchungsbilanzFilterDialog base to the plan. The period defaults to today
 * through six months ahead, with no latest bound. The fremd person filter is shown and the
 * cost-centre filter is hidden. A team is selectable only where the subclass's hasRechtOnTeam
 * allows it. Results are read after the dialog closes: the team and cost-centre getters return
 * null unless it was confirmed through ok() with the matching selection mode.
 */
package de.belnevex.emps.base.ui.pep;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.buchungsbilanz.AbstractBuchungsbilanzFilterDialog;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.Collection;

import javax.swing.JFrame;

public abstract class PEPFilterDialog extends AbstractBuchungsbilanzFilterDialog {

	/**
	 * Set only in ok(); it stays false when the dialog is closed any other way.
	 */
	private boolean ok;

	public PEPFilterDialog(final ModuleInterface moduleInterface, final LauncherInterface launcher, final OrganisationsElement orgaObject, final JFrame frame) {
		super(moduleInterface, launcher, orgaObject, frame, true);
	}

	public Collection<Team> getSelectedTeams() {
		if (isOk() && isTeamsSelected()) {
			// The double cast only changes the static type; the elements are not checked here.
			return (Collection<Team>) (Collection) getSelektierte();
		}
		else {
			return null;
		}
	}

	public Collection<Costcentre> getSelectedCostcentres() {
		if (isOk() && isKSTSelected()) {
			return getCostCentres();
		}
		else {
			return null;
		}
	}

	@Override
	protected void ok() {
		ok = true;
		// The flag is set before dispose(), so callers that read results after the dialog closes
		// see it as confirmed.
		dispose();
	}

	protected abstract boolean hasRechtOnTeam(Team team);

	@Override
	protected Boolean getDefaultIsFremd() {
		return null;
	}

	@Override
	protected Boolean getDefaultIsBuchungspflicht() {
		return null;
	}

	@Override
	protected String getFilterName() {
		return getLauncherInterface().getTranslator().translate("Personal-Einsatzplan");
	}

	@Override
	protected DateUtil getDefaultZeitraumBis() {
		return new DateUtil().addMonth(6);
	}

	@Override
	protected DateUtil getDefaultLatestZeitraumBis() {
		return null;
	}

	@Override
	protected DateUtil getDefaultZeitraumVon() {
		return new DateUtil();
	}

	@Override
	protected boolean isShowFremdPersonenFilter() {
		return true;
	}

	@Override
	protected boolean isForVergangenheitOnly() {
		return false;
	}

	@Override
	protected boolean isShowKostenstellenFilter() {
		return false;
	}

	@Override
	protected boolean isTeamSelectable(Team team) {
		return hasRechtOnTeam(team);
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * Unlike the team and cost-centre getters, this returns the inherited fremd value whether or
	 * not the dialog was confirmed.
	 */
	public Boolean isFremd() {
		return fremd;
	}

}
