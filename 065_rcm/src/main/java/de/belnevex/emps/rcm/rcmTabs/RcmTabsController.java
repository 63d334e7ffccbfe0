/*
 * Coordinates the RCM tabs: it lazily owns the RcmTabbedPane and the controllers that supply tab
 * contents, and forwards launcher, project and frame requests to RcmController. The tab pane calls
 * back into this class while it is being constructed, to fetch tab components. setRisiko passes a
 * selected risk to the measures, basis panel and tab pane, and the show methods switch between tab
 * sets. Actions registered on the overview tables jump from a table row to a risk. They select the
 * risk in the tree, show the risk tab set, and then select a specific tab.
 */
package de.belnevex.emps.rcm.rcmTabs;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.projectbase.rcm.risikenTabelle.RisikenTabelleController;
import de.belnevex.emps.projectbase.rcm.risikenUebersicht.RisikenUebersichtTabController;
import de.belnevex.emps.rcm.RcmController;
import de.belnevex.emps.rcm.action.RisikoActionController;
import de.belnevex.emps.rcm.action.SwitchToMassnahmenAction;
import de.belnevex.emps.rcm.action.SwitchToRisikobasisAction;
import de.belnevex.emps.rcm.massnahme.MassnahmenController;
import de.belnevex.emps.rcm.planelementePanel.RisikoPlanelementeController;
import de.belnevex.emps.rcm.risikoBasisPanel.RisikoBasisPanelController;
import de.belnevex.emps.server.dataModel.models.tree.OrdnungsTreeModelRCM;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.JFrame;

/**
 * Controller fuer die Reiter des RCM
 */
public class RcmTabsController
{
    protected RcmController controller;
	protected RcmTabbedPane risikoTabs;
    private RisikoBasisPanelController risikoBasisPanelController;
    private RisikenUebersichtTabController risikenUebersichtTabController;
    private RisikoPlanelementeController planelementeController;

    public RcmTabsController(RcmController c)
    {
        controller = c;
        // Registers the RCM visibility option each time a controller is constructed.
        controller.getLauncher().setVisibilityOption("$ModulRCM", "M_RCM");
    }

    public LauncherInterface getLauncher()
    {
        return controller.getLauncher();
    }

    public ModuleInterface getModuleInterface()
    {
        return controller.getModuleInterface();
    }

    public JFrame getParentWindow()
    {
        return controller.getGui();
    }

    protected MassnahmenController getMassnahmenController()
    {
        return controller.getMassnahmenController();
    }

    /**
     * Updates the measures and basis controllers before the tab pane renames its node and
     * re-targets the document tab.
     */
    public void setRisiko(Risiko r)
    {
        getMassnahmenController().setRisiko(r);
        getRisikoBasisPanelController().setRisiko(r);
        getRcmTabbedPane().setRisiko(r);
    }

    public String tr(String s)
    {
        return controller.tr(s);
    }


    public Component getMassnahmenTab()
    {
        return getMassnahmenController().getMassnahmenTabGUI();
    }

    /**
     * The first call builds every tab through RcmTabbedPane.init, which calls back into getters of
     * this class. Those getters must not reach getRcmTabbedPane while risikoTabs is still null, or
     * a second pane would be constructed.
     */
    protected RcmTabbedPane getRcmTabbedPane()
    {
        if(null == risikoTabs)
        {
            risikoTabs = new RcmTabbedPane(this);
        }
        return risikoTabs;
    }

    public JxTabbedPane getGui()
    {
    	return getRcmTabbedPane();
    }


    public JMABPanel getRisikoBasisPanel()
    {
        return getRisikoBasisPanelController().getRisikoBasisPanel();
    }


    private RisikoBasisPanelController getRisikoBasisPanelController()
    {
        if(null == risikoBasisPanelController)
        {
            // Created on first use, which happens when the tab pane builds its Basis tab.
            risikoBasisPanelController = new RisikoBasisPanelController(getLauncher(), getModuleInterface(), getParentWindow());
        }
        return risikoBasisPanelController;
    }

	public ProjektElement getProject() {
		return controller.getProject();
	}


	public void showTabsRisiko(Risiko currentRisiko)
	{
		getRcmTabbedPane().showRisikoTabs();
	}


	public void showTabsProjekt()
	{
		getRcmTabbedPane().showProjektTabs();
	}


    /**
     * Aktionen, wenn ein Sammelknoten fuer Risiken oder Chancen
     * selektiert ist
     *
     */
    public void showTabsBySammelknoten(OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP typ)
    {
        // Throws NullPointerException for a null typ.
        boolean isChancenSammelknoten = typ.equals(OrdnungsTreeModelRCM.RCM_SAMMELKNOTEN_TYP.CHANCEN);
        List<Risiko> risiken = isChancenSammelknoten ? getProject().getChancen() : getProject().getRisiken();

        // Tabelleninhalt muss aktualisiert werden
        if(!isChancenSammelknoten){
            // The risks table gets false and the chances table gets true. The table for the
            // collection type is refreshed before the tab pane shows it.
            getRisikenTabelleController().isChancenTabelle(isChancenSammelknoten);
            getRisikenTabelleController().updateTabelleninhalt();
        }
        else{
            getChancenTabelleController().isChancenTabelle(isChancenSammelknoten);
            getChancenTabelleController().updateTabelleninhalt();
        }

        getRcmTabbedPane().showSammelknotenTabs(typ);
    }


    /**
     * @see RisikenUebersichtTabController#getRisikenTabelleController()
     */
	private RisikenTabelleController getRisikenTabelleController()
	{
        return getRisikenUebersichtTabController().getRisikenTabelleController();
	}



    private RisikenUebersichtTabController getRisikenUebersichtTabController()
    {
        if(null == risikenUebersichtTabController)
        {
            // Created once and given the project. The two actions are registered under keys
            // prefixed "1" and "2" followed by the action enum names.
            risikenUebersichtTabController = new RisikenUebersichtTabController(
                                                getModuleInterface(),
                                                getLauncher(),
                                                getParentWindow());
            risikenUebersichtTabController.setProject(getProject());

            risikenUebersichtTabController.setAction("1"+RisikoActionController.RCM_ACTIONS.SWITCH_TO_RISIKOBASIS.toString(),
            new SwitchToRisikobasisAction(getLauncher())
            {
                public void actionPerformed(ActionEvent event)
                {
                    // getRisiko comes from the action object; the call leads to the Basis tab of
                    // that risk.
                    showRisikoBasisTab(getRisiko());
                }
            });

            risikenUebersichtTabController.setAction("2"+RisikoActionController.RCM_ACTIONS.SWITCH_TO_MASSNAHMEN.toString(),
            new SwitchToMassnahmenAction(getLauncher())
            {
                public void actionPerformed(ActionEvent event)
                {
                    showMassnahmenTab(getRisiko());
                }
            });
        }
        return risikenUebersichtTabController;
    }

    private RisikenTabelleController getChancenTabelleController()
    {
        return getRisikenUebersichtTabController().getChancenTabelleController();
    }

	public Component getChancenUebersichtTab() {
		return getRisikenUebersichtTabController().getChancenUebersichtPane();
	}

	public Component getRisikenUebersichtTab() {
		return getRisikenUebersichtTabController().getRisikenUebersichtPane();
	}


	/**
	 * Selects the risk in the tree, then shows the risk tab set, then selects Maßnahmen. This
	 * order matters because selectMassnahmenTab ignores hidden tabs.
	 */
	private void showMassnahmenTab(Risiko risiko){
		controller.selectRisikoInTree(risiko);

		showTabsRisiko(risiko);
		showMassnahmenTab();
	}


    private void showRisikoBasisTab(Risiko risiko)
    {
        controller.selectRisikoInTree(risiko);

        showTabsRisiko(risiko);
        // Same sequence as showMassnahmenTab(Risiko), but it ends on the Basis tab.
        getRcmTabbedPane().selectRisikoBasisTab();
    }

    public JMABPanel getRisikoPlanelementePanel()
    {
        return getRisikoPlanelementeController().getGui();
    }

    private RisikoPlanelementeController getRisikoPlanelementeController(){
        if(null == planelementeController){
            // Receives this controller and uses it to reach the planelemente actions and the
            // launcher.
            planelementeController = new RisikoPlanelementeController(this);
        }
        return planelementeController;
    }

    public Action getNewRisikoPlanelementAction() {
        return controller.getActionController()
                         .getNewPlanelementAction();
    }

    public Action getDeleteRisikoPlanelementAction() {
        return controller.getActionController()
                         .getDeletePlanelementAction();
    }

    public void updatePlanelemente() {
        getRisikoPlanelementeController().updateTable();
    }

    public JFrame getFrame()
    {
        return controller.getGui();
    }

    /**
     * Does not change which tabs are visible, so it only takes effect while the risk tab set is
     * shown.
     */
    public void showMassnahmenTab() {

        getRcmTabbedPane().selectMassnahmenTab();

    }

}
