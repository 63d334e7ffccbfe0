/*
 * Assembles the viewer screen from a menu bar on top, a result text area at the bottom and a
 * center panel that holds either the start panel or the display panel with the ActiveX viewer.
 * Each sub-panel is created lazily by its getter and cached, so it is built at most once. The
 * constructor builds the menu bar and result panel; the start and display panels are built only
 * when first requested. All menu listeners act on the shared ViewerController, and the
 * external-window menu stays hidden until enableExternesFensterMenu is called.
 */
package de.belnevex.emps.base.catia.cadViewer.panels;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.listener.AnsichtMenuListener;
import de.belnevex.emps.base.catia.cadViewer.listener.DateiMenuListener;
import de.belnevex.emps.base.catia.cadViewer.listener.ExternesFensterListener;
import de.belnevex.emps.base.catia.cadViewer.listener.MarkupMenuListener;
import de.belnevex.emps.base.catia.cadViewer.listener.MessenMenuListener;
import de.belnevex.emps.base.catia.cadViewer.listener.RenderMenuListener;
import de.belnevex.emps.base.catia.cadViewer.listener.SchneidenMenuListener;
import de.belnevex.emps.base.catia.cadViewer.listener.ScreenshotMenuListener;
import de.belnevex.emps.base.catia.cadViewer.listener.StartPanelListener;
import de.belnevex.emps.base.catia.cadViewer.listener.TransformationMenuListener;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * Panel des Viewers in dem alles platziert wird
 */
public class ViewerPanel extends JMABPanel {

	private final LauncherInterface launcherInterface;
	private final ViewerController viewerController;
	
	/**
	 * Single-cell layout. startPanelToCenter and anzeigePanelToCenter call removeAll before
	 * adding, so the center holds exactly one panel at a time.
	 */
	private final JMABPanel center; //wird immer dann geändert wenn die Panels getauscht werden sollen
	
	//Panels
	private AnzeigePanel anzeigePanel;
	private ViewerMenueBar menueBar;
	private ViewerResultPanel resultPanel;
	private ViewerStartPanel viewerStartPanel;
	
	
	
	public ViewerPanel(LauncherInterface launcherInterface, ViewerController viewerController) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.viewerController = viewerController;
		
		this.center = new JMABPanel(launcherInterface);
		this.center.setLayout(new TableLayout(new double[][]{
				{ TableLayout.FILL},
				{ TableLayout.FILL}}));
	
		setLayout(new BorderLayout());
		
		// getMenueBar builds the bar and wires all its listeners on this first call.
		add(getMenueBar(), BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		add(getResultPanel(), BorderLayout.SOUTH);
	}
	
	/**
	 * Created on first use from the controller's ActiveX container, so the controller must be able
	 * to supply that container by then. getAnzeigePanelSize also triggers creation.
	 */
	private AnzeigePanel getAnzeigePanel() {
		if(anzeigePanel == null)
			anzeigePanel = new AnzeigePanel(launcherInterface, viewerController.getActivexContainer());
		return anzeigePanel;
	}

	/**
	 * The start-panel listener is added only inside the creation branch, so repeated calls do not
	 * register it twice.
	 */
	public ViewerStartPanel getStartPanel() {
		if(viewerStartPanel == null){
			viewerStartPanel  = new ViewerStartPanel(launcherInterface, viewerController.getModuleInterface());
			viewerStartPanel.addActionListener(new StartPanelListener(viewerController,launcherInterface.getTranslator()));
		}
		return viewerStartPanel;
	}

	private ViewerMenueBar getMenueBar(){
		if(menueBar == null){
			menueBar = new ViewerMenueBar(launcherInterface);
			menueBar.setDateiMenuActionListener(new DateiMenuListener(viewerController,launcherInterface.getTranslator()));
			menueBar.setMessenMenuActionListener(new MessenMenuListener(viewerController,launcherInterface.getTranslator()));
			menueBar.setSchneidenMenuActionListener(new SchneidenMenuListener(viewerController,launcherInterface.getTranslator()));
			menueBar.setTransformationMenuActionListener(new TransformationMenuListener(viewerController,launcherInterface.getTranslator()));
			menueBar.setRenderMenuActionListener(new RenderMenuListener(viewerController,launcherInterface.getTranslator()));
			menueBar.setMarkupMenuActionListener(new MarkupMenuListener(viewerController,launcherInterface.getTranslator()));
			menueBar.setAnsichtMenuActionListener(new AnsichtMenuListener(viewerController,launcherInterface.getTranslator()));
			menueBar.setExternesFensterMenuActionListener(new ExternesFensterListener(viewerController,launcherInterface.getTranslator()));
			menueBar.setScreenshotMenuActionListener(new ScreenshotMenuListener(viewerController,launcherInterface.getTranslator()));
			// Hides the external-window menu as soon as it exists. This goes back through
			// getMenueBar, which returns the cached bar because menueBar was already assigned
			// above, so there is no recursion.
			disableExternesFensterMenu();
		}
		return menueBar;
	}
	
	private ViewerResultPanel getResultPanel() {
		if(resultPanel == null){
			resultPanel = new ViewerResultPanel(launcherInterface);
		}
		return resultPanel;
	}
	
	/**
	 * Delegates to the result panel, which appends a line and scrolls to it.
	 */
	public void appendTextToArea(String text) {
		getResultPanel().appendTextToArea(text);
	}
	
	public void disableExternesFensterMenu (){
		getMenueBar().disableExternesFensterMenu();
	}
	
	public void enableExternesFensterMenu (){
		getMenueBar().enableExternesFensterMenu();
	}
	
	/**
	 * Clears the center and places the cached start panel in cell 0,0, then refreshes it with
	 * updateUI.
	 */
	public void startPanelToCenter(){
		center.removeAll();
		center.add(getStartPanel(), "0,0");
		center.updateUI();
	}
	
	/**
	 * revalidate lays out the newly added display panel, and repaint redraws the area the removed
	 * panel occupied.
	 */
	public void anzeigePanelToCenter(){
		center.removeAll();
		center.add(getAnzeigePanel(), "0,0");
		center.revalidate();
		center.repaint();
		
	}

	/**
	 * The size getters report current component sizes, so a panel not yet laid out reports 0 by 0.
	 */
	public Dimension getMenuBarSize() {
		return getMenueBar().getSize();
	}
	
	public Dimension getAnzeigePanelSize(){
		return getAnzeigePanel().getSize();
	}

	public Dimension getResultPanelSize() {
		return getResultPanel().getSize();
	}
	
}
