/*
 * Builds the risk and chance overview tabs, each a table paired with a bubble chart, and serves as
 * the controller for the panes, both tables and the context menus. Every part is created on first
 * request and then reused. The constructor creates both selection adapters, which in turn builds
 * both table controllers and both chart panels, each with its own context menu. setProject later
 * loads a project's risks and chances into the charts and refills both tables. All four context
 * menus share one action map, which is filled through setAction.
 */
package de.belnevex.emps.projectbase.rcm.risikenUebersicht;

import de.belnevex.base.util.TableBubblechartSingleSelectionAdapter;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.projectbase.rcm.RisikenUebersichtAbstractAction;
import de.belnevex.emps.projectbase.rcm.risikenBubbleChart.ChancenBubbleChartPanel;
import de.belnevex.emps.projectbase.rcm.risikenBubbleChart.RisikenBubbleChartModel;
import de.belnevex.emps.projectbase.rcm.risikenBubbleChart.RisikenBubbleChartPanel;
import de.belnevex.emps.projectbase.rcm.risikenTabelle.IRisikenTabelleSuperController;
import de.belnevex.emps.projectbase.rcm.risikenTabelle.RisikenTabelleController;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.Component;
import java.awt.Window;
import java.util.HashMap;

public class RisikenUebersichtTabController implements IRisikenUebersichtTabController,
													   IChancenUebersichtTabController,
													   IRisikenTabelleSuperController,
													   IRisikenUebersichtKontextmenueController {

	private RisikenTabelleController risikenTabelleController;
	private RisikenTabelleController chancenTabelleController;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Window parentWindow;
	private ProjektElement project;
	private ChancenBubbleChartPanel chancenBubbleChartPanel;
	private RisikenBubbleChartPanel risikenBubbleChartPanel;
	private ChancenUebersichtPane chancenUebersichtTab;
	private RisikenUebersichtPane risikenUebersichtTab;
	private TableBubblechartSingleSelectionAdapter<Risiko> risikenSelectionAdapter;
	private TableBubblechartSingleSelectionAdapter<Risiko> chancenSelectionAdapter;
	/**
	 * Shared by all four context menus and keyed by the name given to setAction.
	 */
	private HashMap<String, RisikenUebersichtAbstractAction> kontextMenuActions;

	public RisikenUebersichtTabController( ModuleInterface moduleInterface, final LauncherInterface launcher, final Window parentWindow ) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.parentWindow = parentWindow;
		// Creating the adapters here builds the tables and charts at construction time. Because
		// project is still null at this point, the chart panels get a null project until
		// setProject fills their models.
		getRisikenSelectionAdapter();
		getChancenSelectionAdapter();
	}

	@Override
	public JMABPanel getRisikenTabelleGui( ) {
		return getRisikenTabelleController().getRisikenTabelleGui();
	}

	@Override
	public JMABPanel getRisikenBubbleChart( ) {
		return  getRisikenBubbleChartPanel();
	}

	@Override
	public JMABPanel getChancenTabelle() {
		// The chance table is a second RisikenTabelleController; it is switched to chance mode
		// only in setProject.
		return getChancenTabelleController().getRisikenTabelleGui();
	}

	@Override
	public JMABPanel getChancenBubbleChart() {
		return getChancenBubbleChartPanel();
	}

	private RisikenBubbleChartPanel getRisikenBubbleChartPanel() {
		// The panel is built on first call with the current project, parent window and launcher.
		// The context menu is attached to the bubble chart inside the panel, not to the panel
		// itself.
		if (null == risikenBubbleChartPanel ) {
			risikenBubbleChartPanel = new RisikenBubbleChartPanel(getProject(), getParentWindow(), getLauncher() );
			risikenBubbleChartPanel.setEMPSModulAbbildId( "$ModulRCM.L_Risiken.L_Uebersicht" );

			AbstractKontextMenueEMPS kontextMenu = new RisikenUebersichtKontextmenue(this);
			kontextMenu.setParent(risikenBubbleChartPanel.getBubbleChart());
		}
		return risikenBubbleChartPanel;
	}

	private TableBubblechartSingleSelectionAdapter<Risiko> getRisikenSelectionAdapter( ) {
		if (null == risikenSelectionAdapter) {
			// This needs both the table and the chart, so calling it creates them if they do not
			// exist yet.
			risikenSelectionAdapter = new TableBubblechartSingleSelectionAdapter<>( getRisikenTabelleController().getTabelle(), getRisikenBubbleChartPanel().getBubbleChart() );
		}
		return risikenSelectionAdapter;
	}

	private TableBubblechartSingleSelectionAdapter<Risiko> getChancenSelectionAdapter( ) {
		if (null == chancenSelectionAdapter) {
			chancenSelectionAdapter = new TableBubblechartSingleSelectionAdapter<>( getChancenTabelleController().getTabelle(), getChancenBubbleChartPanel().getBubbleChart() );
		}
		return chancenSelectionAdapter;
	}


	/**
	 * Built the same way as the risk chart panel, but with the chance module image id.
	 */
	private ChancenBubbleChartPanel getChancenBubbleChartPanel() {
		if (null == chancenBubbleChartPanel) {
			chancenBubbleChartPanel = new ChancenBubbleChartPanel(getProject(), getParentWindow() , getLauncher() );
			chancenBubbleChartPanel.setEMPSModulAbbildId( "$ModulRCM.L_Chancen.L_Uebersicht" );

			AbstractKontextMenueEMPS kontextMenu = new RisikenUebersichtKontextmenue(this);
			kontextMenu.setParent(chancenBubbleChartPanel.getBubbleChart());
		}
		return chancenBubbleChartPanel;
	}

	public RisikenTabelleController getRisikenTabelleController() {
		if (null == risikenTabelleController) {
			// This object is passed in as the table's super controller; getProject and
			// getParentWindow below implement that role.
			risikenTabelleController = new RisikenTabelleController( this );
			risikenTabelleController.getRisikenTabelleGui().setEMPSModulAbbildId( "$ModulRCM.L_Risiken.L_Uebersicht", new ModulabbildArgs[]{} );
			AbstractKontextMenueEMPS kontextMenu = new RisikenUebersichtKontextmenue(this);
			kontextMenu.setParent(risikenTabelleController.getTabelle());
		}
		return risikenTabelleController;
	}

	public RisikenTabelleController getChancenTabelleController() {
		if (null == chancenTabelleController ) {
			// Built exactly like the risk table controller; nothing here marks it as a chance
			// table yet.
			chancenTabelleController = new RisikenTabelleController( this );
			chancenTabelleController.getRisikenTabelleGui().setEMPSModulAbbildId( "$ModulRCM.L_Chancen.L_Uebersicht", new ModulabbildArgs[]{} );
			AbstractKontextMenueEMPS kontextMenu = new RisikenUebersichtKontextmenue(this);
			kontextMenu.setParent(chancenTabelleController.getTabelle());
		}
		return chancenTabelleController;
	}

	@Override
	public LauncherInterface getLauncher() {
		return launcher;
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	@Override
	public Window getParentWindow() {
		return parentWindow;
	}

	/**
	 * The project must not be null, because project.getRisiken() is called right away. Each chart
	 * model is emptied with removeAll before addBubbles, so switching projects replaces the
	 * bubbles instead of adding to them. The field is set first, so getProject already returns the
	 * new project while the models and tables refresh.
	 */
	public void setProject(ProjektElement project) {
		this.project = project;
		RisikenBubbleChartModel risikenBcModel = getRisikenBubbleChartPanel().getModel() ;
		risikenBcModel.setParent(project);
		risikenBcModel.removeAll();
		risikenBcModel.addBubbles( project.getRisiken());

		RisikenBubbleChartModel chancenBcModel = getChancenBubbleChartPanel().getModel();
		chancenBcModel.setParent(project);
		chancenBcModel.removeAll();
		chancenBcModel.addBubbles( project.getChancen() );

		// Both tables are refilled here; the chance table shows the project's chances, not its
		// risks.
		getRisikenTabelleController().setProjektElement(project);
		// The chance flag is set before updateTabelleninhalt, so the refill runs on a table
		// already switched to chances.
		getChancenTabelleController().isChancenTabelle(true);
		getChancenTabelleController().updateTabelleninhalt();
	}

	@Override
	public ProjektElement getProject() {
		return project;
	}

	/**
	 * Gibt den Tab zurück, der die Chancenuebersicht darstellt
	 * @return {@link Component}
	 */
	public Component getChancenUebersichtPane() {
		// Created once; two module image ids are set in turn, first the chance area and then its
		// overview.
		if (null == chancenUebersichtTab ) {
			chancenUebersichtTab = new ChancenUebersichtPane(this);
			chancenUebersichtTab.setEMPSModulAbbildId("$ModulRCM.L_Chancen", new ModulabbildArgs[]{});
			chancenUebersichtTab.setEMPSModulAbbildId("$ModulRCM.L_Chancen.L_Uebersicht", new ModulabbildArgs[]{});
		}
		return chancenUebersichtTab;
	}

	public Component getRisikenUebersichtPane() {
		// Created once; the risk area id is set first, then its overview id.
		if (null == risikenUebersichtTab ) {
			risikenUebersichtTab = new RisikenUebersichtPane(this);
			risikenUebersichtTab.setEMPSModulAbbildId("$ModulRCM.L_Risiken", new ModulabbildArgs[]{});
			risikenUebersichtTab.setEMPSModulAbbildId("$ModulRCM.L_Risiken.L_Uebersicht", new ModulabbildArgs[]{});
		}
		return risikenUebersichtTab;
	}

	@Override
	public HashMap<String, RisikenUebersichtAbstractAction> getKontextmenuActions() {
		// Created empty on first access, so a menu opened before any setAction call gets no items.
		if (null == kontextMenuActions) {
			kontextMenuActions = new HashMap<String, RisikenUebersichtAbstractAction>();
		}
		return kontextMenuActions;
	}

	@Override
	public RisikenUebersichtAbstractAction getAction(String item) {
		// Returns null for a key that was never registered.
		return getKontextmenuActions().get(item);
	}

	public void setAction(String string, RisikenUebersichtAbstractAction risikenUebersichtAbstractAction) {
		// Replaces any action already stored under the same key. Menus build their items from this
		// map each time kontextMenue runs, so an action added later shows up the next time a menu
		// is built.
		getKontextmenuActions().put(string, risikenUebersichtAbstractAction);
	}


}
