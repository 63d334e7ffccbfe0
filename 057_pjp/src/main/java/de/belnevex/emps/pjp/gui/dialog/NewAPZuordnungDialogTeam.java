/*
 * Dialog for assigning a team, following the same pattern as the person dialog. It uses a
 * mandatory team search restricted by the own and foreign flags, with the company panel hidden. OK
 * is enabled only while a team is chosen, rechecked on every search change. getTeam returns the
 * chosen team.
 */
package de.belnevex.emps.pjp.gui.dialog;

import de.belnevex.emps.base.ui.SearchTeamPanelNameKurzzeichen;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Team;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

public class NewAPZuordnungDialogTeam extends AbstractNewElementDialog {

	private final SearchTeamPanelNameKurzzeichen searchTeamPanel;

	public NewAPZuordnungDialogTeam(final PJPGui pjpGui, boolean eigene, boolean fremde) {

		super(pjpGui);
		// tr can be used here because the base constructor has already set the translator.
		searchTeamPanel = new SearchTeamPanelNameKurzzeichen(pjpGui, tr("Team"), pjpGui.getPJP(), pjpGui.getLauncher());
		searchTeamPanel.getSucheTeamKonfig().setEigene(eigene);
		searchTeamPanel.getSucheTeamKonfig().setFremde(fremde);
		searchTeamPanel.setIsPflichtFeld(true);

		getCreateElementPanel().getFirmaPanel().setVisible(false);
		getCreateElementPanel().getElementPanel().add(searchTeamPanel, BorderLayout.CENTER);

		searchTeamPanel.addSearchListener(new SearchListener<Team>() {
			@Override
			public void objectChanged(Team object) {
				checkEnabled();
			}
		});

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// The initial check sets OK from the search's starting value before any search event
		// fires.
		checkEnabled();

		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				searchTeamPanel.requestFocusInWindow();
			}
		});
	}

	@Override
	protected boolean isOKEnabled() {
		return searchTeamPanel.getTeam() != null;
	}

	public Team getTeam() {
		return searchTeamPanel.getTeam();
	}

	@Override
	protected String getSearchTitle() {
		// Returning null makes the base dialog give the element border a placeholder title instead
		// of a text.
		return null;
	}

}
