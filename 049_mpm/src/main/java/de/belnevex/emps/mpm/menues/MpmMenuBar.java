/*
 * Builds the module's menu bar: a fixed-width project search field, the history and favourites
 * menus, a row of icon buttons bound to Dispatcher actions, a cost-booking search button and a
 * button that collapses the navigation side of the main split pane. The Dispatcher singleton
 * supplies every action, menu, launcher, translator and the split pane. Search hits go back
 * through an anonymous SearchAdapter to dispatcher.showElementInTree.
 */
package de.belnevex.emps.mpm.menues;

import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.ui.JxFavoritenMenu;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.SearchListener;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchListTableModel;
import de.belnevex.emps.base.ui.search.luceneSearch.model.projekte.ProjekteSearchModel;
import de.belnevex.emps.base.ui.search.luceneSearch.view.projekte.ProjekteSearchPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.mpm.logic.MpmActionDispatcher;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungPerson;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungTeam;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Arbeitspaket;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JSplitPane;

public class MpmMenuBar extends JMABMenuBar{

	/**
	 * Taken once at class load and shared by the constructor, the search listener and
	 * getQuickHideNaviButton.
	 */
	private static Dispatcher dispatcher = Dispatcher.getInstance();
	
	/**
	 * Preferred size for the icon buttons and for the quick-hide button, whose 23x23 from
	 * getQuickHideNaviButton is replaced in the constructor.
	 */
	private static final Dimension buttonSize = new Dimension(25,25);
	private static Component spacer = Box.createRigidArea(new Dimension(5,5));
	/**
	 * Static, so each constructed bar overwrites these with the Dispatcher's instances.
	 */
	private static JxHistoryMenu2 historyMenu;
	private static JxFavoritenMenu favoMenu;
	private final ProjekteSearchPanel projekteSearchPanel;


	public MpmMenuBar(RRMHandler rrmHandler){
		super(rrmHandler);
		
		// The same history menu that the Ansicht runnables add shown elements to.
		historyMenu = dispatcher.getHistoryMenu();
		historyMenu.setEMPSModulAbbildId("M_PJM.A_History");

		favoMenu = dispatcher.getFavoritenMenu();

		projekteSearchPanel = new ProjekteSearchPanel(dispatcher.getLauncher(), dispatcher.getMainGui());
		projekteSearchPanel.setSearchModel(new ProjekteSearchModel(dispatcher.getLauncher()));
		projekteSearchPanel.setListTableModel(new ProjekteSearchListTableModel(dispatcher.getLauncher()));
		projekteSearchPanel.setSearchDialogSize(new Dimension(1200, 800));
		projekteSearchPanel.setEMPSModulAbbildId("M_PJM.A_SearchPrj");
		// Instance field initializers run after super(rrmHandler) and before this body, so the
		// searchListener declared further down is already set here.
		projekteSearchPanel.addSearchListener(searchListener);
		
		// Used as preferred, current and maximum size so the layout cannot widen the search field
		// beyond 130x24.
		Dimension dimension = new Dimension(130, 24);
		projekteSearchPanel.setPreferredSize(dimension);
		projekteSearchPanel.setSize(dimension);
		projekteSearchPanel.setMaximumSize(dimension);

		JMABButton callApmButton = new JMABButton(rrmHandler, dispatcher.getAction(MpmActionDispatcher.Typ.CALLAPM));
		// The only button created disabled; nothing in this class enables it.
		callApmButton.setEnabled(false);
		callApmButton.setPreferredSize(buttonSize);
		callApmButton.setEMPSModulAbbildId("M_APM");
		// Clears any text the action put on the button, so only its icon occupies the 25x25 slot;
		// the same is done for each button below.
		callApmButton.setText(null);
		JMABButton callKapButton = new JMABButton(rrmHandler, dispatcher.getAction(MpmActionDispatcher.Typ.CALLKAP));
		callKapButton.setPreferredSize(buttonSize);
		callKapButton.setEMPSModulAbbildId("M_KAP");
		callKapButton.setText(null);
		JMABButton callPjpButton = new JMABButton(rrmHandler, dispatcher.getAction(MpmActionDispatcher.Typ.CALLPJP));
		callPjpButton.setPreferredSize(buttonSize);
		callPjpButton.setEMPSModulAbbildId("M_PJP");
		callPjpButton.setText(null);
		JMABButton callPjcButton = new JMABButton(rrmHandler, dispatcher.getAction(MpmActionDispatcher.Typ.CALLPJC));
		callPjcButton.setPreferredSize(buttonSize);
		callPjcButton.setEMPSModulAbbildId("M_PJC");
		callPjcButton.setText(null);
		JMABButton callMpcButton = new JMABButton(rrmHandler, dispatcher.getAction(MpmActionDispatcher.Typ.CALLMPC));
		callMpcButton.setPreferredSize(buttonSize);
		callMpcButton.setEMPSModulAbbildId("M_MPC");
		callMpcButton.setText(null);
		JMABButton callAemButton = new JMABButton(rrmHandler, dispatcher.getAction(MpmActionDispatcher.Typ.CALLAAM));
		callAemButton.setPreferredSize(buttonSize);
		callAemButton.setEMPSModulAbbildId("M_AAM");
		callAemButton.setText(null);
		JMABButton callMdmButton = new JMABButton(rrmHandler, dispatcher.getAction(MpmActionDispatcher.Typ.CALLMDM));
		callMdmButton.setPreferredSize(buttonSize);
		callMdmButton.setEMPSModulAbbildId("M_MDM_PJM");
		callMdmButton.setText(null);
		JMABButton callPpmButton = new JMABButton(rrmHandler, dispatcher.getAction(MpmActionDispatcher.Typ.CALLPPM));
		callPpmButton.setPreferredSize(buttonSize);
		callPpmButton.setEMPSModulAbbildId("M_PPM");
		callPpmButton.setText(null);
		JMABButton callPfmButton = new JMABButton(rrmHandler, dispatcher.getAction(MpmActionDispatcher.Typ.CALLPFM));
		callPfmButton.setPreferredSize(buttonSize);
		callPfmButton.setEMPSModulAbbildId("M_PFM");
		callPfmButton.setText(null);
		JMABButton searchKostenbuchungButton = new JMABButton(rrmHandler, dispatcher.getAction(MpmActionDispatcher.Typ.SEARCHKOSTENBUCHUNG));
		searchKostenbuchungButton.setPreferredSize(buttonSize);
		searchKostenbuchungButton.setEMPSModulAbbildId("M_PJM.L_Projekt.A_SearchKostenbuchungen");
		searchKostenbuchungButton.setText(null);		
	    SplitPaneQuickResizeButton quickHideNaviButton = getQuickHideNaviButton();
	    quickHideNaviButton.setPreferredSize(buttonSize);
	    quickHideNaviButton.setEMPSModulAbbildId("M_PJM");
	    
	    // Components appear in the order they are added here: search, history, favourites, then
	    // the module buttons, the booking search and the navigation toggle, split up by spacers
	    // and separators.
	    add(projekteSearchPanel);
		add(historyMenu);
		add(favoMenu.getButton());
		add(spacer);
		addSeparator();
		add(spacer);
		add(spacer);
		add(callApmButton);
		add(spacer);
		add(callKapButton);
		add(spacer);
		add(callPjpButton);
		add(spacer);
		add(callPjcButton);
		add(spacer);
		add(callMpcButton);
		add(spacer);
		add(callAemButton);
		add(spacer);
		add(callMdmButton);
		add(spacer);
		add(callPpmButton);
		add(spacer);
		add(callPfmButton);
		add(spacer);
		addSeparator();
		add(spacer);
		addSeparator();
		add(spacer);
		add(searchKostenbuchungButton);
		add(spacer);
		addSeparator();
		add(spacer);	
		add(quickHideNaviButton);
		add(spacer);
		// Glue takes up the remaining width after the last button.
		add(Box.createHorizontalGlue());
	}
	/**
	 * Draws a separator as an empty JLabel with an etched border; setting 2x23 as preferred,
	 * maximum and current size keeps it a thin vertical line.
	 */
	public void addSeparator(){
		JLabel label = new JLabel("");
		label.setPreferredSize(new java.awt.Dimension(2,23));
		label.setMaximumSize(new java.awt.Dimension(2,23));
		label.setSize(new java.awt.Dimension(2,23));
		label.setBorder(BorderFactory.createEtchedBorder());
		add(label);
	}

	/**
	 * Only these four itemSelected overloads are overridden, and each passes the chosen element to
	 * the Dispatcher to be selected in the tree; any other callbacks keep SearchAdapter's
	 * behaviour.
	 */
	private final SearchListener searchListener = new SearchAdapter()
	{
		@Override
		public void itemSelected(ProjektElement theProjektElement) {
			dispatcher.showElementInTree(theProjektElement);
		}

		@Override
		public void itemSelected(Arbeitspaket theArbeitspaket) {
			dispatcher.showElementInTree(theArbeitspaket);
		}

		@Override
		public void itemSelected(APZuordnungPerson theApZuordnung) {
			dispatcher.showElementInTree(theApZuordnung);
		}
		@Override
		public void itemSelected(APZuordnungTeam theApZuordnung) {
			dispatcher.showElementInTree(theApZuordnung);
		}
	};

	/**
	 * Creates the toggle bound to the main GUI's split pane, using the Dispatcher's launcher,
	 * graphics and translator.
	 */
	private SplitPaneQuickResizeButton getQuickHideNaviButton(){
		JSplitPane sp = dispatcher.getMainGuiSplitPane();
		SplitPaneQuickResizeButton button = new SplitPaneQuickResizeButton(sp, dispatcher.getLauncher(), dispatcher.getGraphic(), dispatcher.getTranslator());
		button.setPreferredSize(new Dimension(23,23));
		// Sets the component name, not the visible text, to the translated word for the navigation
		// tree.
		button.setName(dispatcher.getTranslator().translate("Navigationsbaum"));
		return button;
	}
}
