/*
 * Builds the viewer's menu bar from nine menus placed left to right in one row, each at its
 * preferred width. The constructor creates all menus once, passing each the launcher and its
 * translator. Callers then attach one action listener per menu through the matching setter;
 * ViewerPanel does this once while building the bar. The external-window menu can be hidden or
 * shown again without being removed from its column.
 */
package de.belnevex.emps.base.catia.cadViewer.panels;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.catia.cadViewer.viewerMenu.AnsichtMenu;
import de.belnevex.emps.base.catia.cadViewer.viewerMenu.DateiMenu;
import de.belnevex.emps.base.catia.cadViewer.viewerMenu.ExternesFensterMenu;
import de.belnevex.emps.base.catia.cadViewer.viewerMenu.MarkupMenu;
import de.belnevex.emps.base.catia.cadViewer.viewerMenu.MessenMenu;
import de.belnevex.emps.base.catia.cadViewer.viewerMenu.RenderMenu;
import de.belnevex.emps.base.catia.cadViewer.viewerMenu.SchneidenMenu;
import de.belnevex.emps.base.catia.cadViewer.viewerMenu.ScreenshotMenu;
import de.belnevex.emps.base.catia.cadViewer.viewerMenu.TransformationMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;

/**
 * MenueBar des Viewers
 */
public class ViewerMenueBar extends JMABMenuBar {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	
	private final AnsichtMenu ansichtMenu;
	private final DateiMenu dateiMenu;
	private final MarkupMenu markupMenu;
	private final MessenMenu messenMenu;
	private final RenderMenu renderMenu;
	private final SchneidenMenu schneidenMenu;
	private final TransformationMenu transformationMenu;
	private final ExternesFensterMenu externesFensterMenu;
	private final ScreenshotMenu screenshotMenu;
	
	public ViewerMenueBar(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		// Nine PREFERRED columns, one for each of the slots 0 to 8 used by the "n,0" constraints
		// below, and one FILL row. Adding or removing a menu means keeping this column count in
		// step with the cells used.
		setLayout(new JxTableLayout(new double[][] {
											        { TableLayout.PREFERRED,
											        	TableLayout.PREFERRED,
											        	TableLayout.PREFERRED,
											        	TableLayout.PREFERRED,
											        	TableLayout.PREFERRED,
											        	TableLayout.PREFERRED,
											        	TableLayout.PREFERRED, // Ansicht
														TableLayout.PREFERRED, // Screenshot
													    TableLayout.PREFERRED},
											        { TableLayout.FILL}}));
		
		// Creation order here does not matter for display; the column given in each add call fixes
		// the position.
		this.ansichtMenu = new AnsichtMenu(launcherInterface, translator);
		this.dateiMenu = new DateiMenu(launcherInterface, translator);
		this.markupMenu = new MarkupMenu(launcherInterface, translator);
		this.messenMenu = new MessenMenu(launcherInterface, translator);
		this.renderMenu = new RenderMenu(launcherInterface, translator);
		this.schneidenMenu = new SchneidenMenu(launcherInterface, translator);
		this.transformationMenu = new TransformationMenu(launcherInterface, translator);
		this.screenshotMenu = new ScreenshotMenu(launcherInterface, translator);
		this.externesFensterMenu = new ExternesFensterMenu(launcherInterface, translator);
		
		// Left-to-right order in the bar: dateiMenu, messenMenu, schneidenMenu,
		// transformationMenu, renderMenu, markupMenu, ansichtMenu, screenshotMenu,
		// externesFensterMenu.
		add(dateiMenu, "0,0");
		add(messenMenu, "1,0");
		add(schneidenMenu, "2,0");
		add(transformationMenu, "3,0");
		add(renderMenu, "4,0");
		add(markupMenu, "5,0");
		add(ansichtMenu, "6,0");
		add(screenshotMenu, "7,0");
		add(externesFensterMenu, "8,0");
	}
	
	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	
	/**
	 * Each setter hands the listener to one menu's addActionListener; the menu decides how the
	 * listener is stored.
	 */
	public void setAnsichtMenuActionListener(ActionListener listener){
		this.ansichtMenu.addActionListener(listener);
	}
	
	public void setDateiMenuActionListener(ActionListener listener){
		this.dateiMenu.addActionListener(listener);
	}
	
	public void setMarkupMenuActionListener(ActionListener listener){
		this.markupMenu.addActionListener(listener);
	}
	
	public void setMessenMenuActionListener(ActionListener listener){
		this.messenMenu.addActionListener(listener);
	}
	
	public void setRenderMenuActionListener(ActionListener listener){
		this.renderMenu.addActionListener(listener);
	}
	
	public void setSchneidenMenuActionListener(ActionListener listener){
		this.schneidenMenu.addActionListener(listener);
	}
	
	public void setTransformationMenuActionListener(ActionListener listener){
		this.transformationMenu.addActionListener(listener);
	}
	
	public void setExternesFensterMenuActionListener(ActionListener listener){
		this.externesFensterMenu.addActionListener(listener);
	}
	
	public void setScreenshotMenuActionListener(ActionListener listener){
		this.screenshotMenu.addActionListener(listener);
	}
	
	/**
	 * Only changes visibility; the menu keeps column 8 and its listeners, so
	 * enableExternesFensterMenu can bring it back unchanged.
	 */
	public void disableExternesFensterMenu(){
		this.externesFensterMenu.setVisible(false);
	}
	
	public void enableExternesFensterMenu(){
		this.externesFensterMenu.setVisible(true);
	}
}
