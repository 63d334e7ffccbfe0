/*
 * A Swing frame lets the user pick a GuiPanel from a tree on the left and arrange its components
 * in a desktop pane on the right, which holds a design frame, a component list frame and a
 * properties frame. create keeps a single instance, and its constructor takes the translator and
 * module properties from the launcher, then calls initialize, which builds the content pane, split
 * pane, tree, status bar and menu through lazy getters. Selecting a GuiPanel first writes the
 * current internal frame geometry into the properties, then builds a fresh design area that reads
 * that geometry back. Selection listeners on the design and component frames pass the chosen
 * values on to the properties frame. close saves geometry and window state, disposes the frame and
 * reports to the launcher.
 */
package de.belnevex.emps.rke;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.SurfaceComponentInternalFrame;
import de.belnevex.emps.rke.internalframe.ComponentInternalFrame;
import de.belnevex.emps.rke.internalframe.DesignInternalFrame;
import de.belnevex.emps.rke.internalframe.PropertiesInternalFrame;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.XKomponentenInLaschen;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Creator and main class for the module RKE
 */
public class Rke extends JMABFrame implements ModuleInterface {

	/**
	 * Single instance handed out by create; no code in this class sets it back to null.
	 */
	private static Rke rke;
	
	private final LauncherInterface launcher;
	/**
	 * Translator for the internal frame titles and the menu labels.
	 */
	private final Translator dict;
	private final Properties properties;

	private JSplitPane jSplitPane;
	private JMABMenuBar menuToolBar;
	private JMABPanel jContentPane;
	private JMABLabel jLStatus;
	private JPanel jPLeftStart;
	private JPanel jPRightStart;
	private JPanel jPSouth;
	/**
	 * Replaced by a new desktop pane on every GuiPanel selection; updateScrollPane always works on
	 * the current one.
	 */
	private JDesktopPane jDPDesignArea;
	/**
	 * These three frames are also replaced on each GuiPanel selection, and saveGuiProperties reads
	 * whichever set was built last.
	 */
	private PropertiesInternalFrame propertiesInternalFrame;
	private ComponentInternalFrame componentInternalFrame;
	private DesignInternalFrame designInternalFrame;
	private RkePanelTree rkePanelTree;
	
	// Layout - Platzhalter
	private final double P = -2.0;
	private final double F = -1.0;
	
	/**
	 * Private constructor for ModuleInterface to set all common Attributes for the ModuleInterface.
	 * @param launcher has the general Information such as Frame, Graphic, Dictionary
	 */
	private Rke(LauncherInterface launcher, Map<Integer, Object> arguments){
		// The title is set again on every tree selection, so this value only lasts until the first
		// selection.
		this.setTitle(launcher.translateModul(getModuleName()));
		this.setEMPSModulAbbildId("M_RKE", new ModulabbildArgs[0]);
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		// The properties can be null. initialize, saveGuiProperties and getJDPDesignArea check
		// for that.
		this.properties = launcher.getPropertiesForModule(getModuleName());
		
		// Runs after launcher, dict and properties are assigned, because the icon, the menu labels
		// and the window state all read them.
		initialize();
	}
	
	/**
	 * A static method to start the module.
	 * @param launcher has the general Information such as Frame, Graphic, Dictionary
	 * @return the ModuleInterface
	 */
	public static ModuleInterface create(LauncherInterface launcher, Map<Integer, Object> arguments) {
		// Only the first call builds the frame; later calls return that same object and ignore
		// their launcher and arguments.
		if (rke == null) {
			rke = new Rke(launcher, arguments);
		}
		return rke;
	}
	
	/**
	 * The order matters: setting the content pane builds the split pane, so jSplitPane exists
	 * before the default branch sets its divider.
	 */
	private void initialize() 
	{
		final int sizeX = 1610;		//Groesse X des Fensters
		final int sizeY = 860;		//Groesse Y des Fensters
		final int locationX = 0;	//Position X des Fensters
		final int locationY = 0;	//Position Y des Fensters
		
		// Default divider position in pixels, used only when no stored window state is applied.
		final int splitPaneDividerLocation = 180; //Position des Splitters
		
		
		// Listener der auf X reagiert
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {close();}
		}); 
		
		// Listener der Escape reagiert
		AbstractAction action = new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				close();
				}
		};
		
		// Escape anywhere in the window takes the same close path as the window X and the Beenden
		// menu item.
		this.getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		this.setIconImage(launcher.getIconsForModul("RKE").getImage());// Application Icon 
		this.setContentPane(getJContentPane()); // Frame ContentPane				  
		this.setJMenuBar(getModulJToolBar());
        
		// WindowsState laden
		WindowState windowState = null;
		// If properties are null or WindowState.create yields null, the frame falls back to
		// 1610x860 at 0,0 with the divider at 180.
		if(properties != null)
			windowState = WindowState.create(properties);
        if(windowState != null) {
            windowState.apply(this);
        }
        else {
            setSize(sizeX,sizeY);
            setLocation(locationX,locationY);
            jSplitPane.setDividerLocation(splitPaneDividerLocation);
        }
        
		// Shown only after size, position and divider are settled, so the user never sees the
		// unsized frame.
		setVisible(true); 				  		 // Frame sichtbar
	}
	
	private JMABPanel getJContentPane() {
		// Each lazy getter builds its component once and returns the same instance on later calls.
		if(jContentPane == null) {
			jContentPane = new JMABPanel(launcher);
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new Dimension(600,480));
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}
	
	private JSplitPane getJSplitPane() {
		if(jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setLeftComponent(getJPLeftStart());
			jSplitPane.setRightComponent(getJPRightStart());
		}	
		return jSplitPane;
	}	
	
	// Methode um den rechten Teil des SplittPanes neu zu laden.
	private void setSplitPaneRightComponent(Component component) {
		// The current divider position is set again before revalidate lays out the new right
		// component, so the tree keeps its width when the right side is swapped.
		jSplitPane.setRightComponent(component);
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
		jSplitPane.revalidate();
	}
	
	// Linker Teil des Startbildschirmes => Baum
	private JPanel getJPLeftStart() {
		if(jPLeftStart == null) {
			jPLeftStart = new JPanel(new BorderLayout());
		
			// Jetzt wir der Baum auf das jPpanel aufgetragen
			rkePanelTree = new RkePanelTree(this, launcher, launcher.getDataserver().getTreeModelRkePanel(), true);
			rkePanelTree.addTreeSelectionListener(new TreeSelectionListener() 
			{
				@Override
				public void valueChanged(TreeSelectionEvent event) 
				{
					// Select GuiPanel ...
					if (rkePanelTree.getSelectedObject() instanceof GuiPanel) 
					{
						GuiPanel guiPanel = (GuiPanel)rkePanelTree.getSelectedObject();
						
						try {
							// GuiProperties speichern
							saveGuiProperties();
							// The panel's Typbegrenzung is loaded as a class and passed to the
							// properties and component frames; if it cannot be loaded, the right
							// side stays unchanged, but the geometry has already been saved.
							setSplitPaneRightComponent(getJDPDesignArea(guiPanel, Class.forName(guiPanel.getTypbegrenzung())));
						} catch (ClassNotFoundException e) {}
					}
					else if (rkePanelTree.getSelectedObject() == null)
					{
						// A cleared selection brings back the cached start panel, so its instance
						// is reused, not rebuilt.
						setSplitPaneRightComponent(getJPRightStart());
					}
						
					setTitle(launcher.getModulTitleString(getModuleName(), null,rkePanelTree.getSelectedObject(), null, false));
				}
			});
			
			jPLeftStart.add(new JMABScrollPane(launcher, rkePanelTree), BorderLayout.CENTER);
			// Keeps the tree at least 140x400 when the divider is dragged.
			jPLeftStart.setMinimumSize(new Dimension(140,400));
		}
		return jPLeftStart;
	}
	
	// Rechter Teil des Startbildschirmes für das Bild
	private JPanel getJPRightStart() {
		if(jPRightStart == null) {
			jPRightStart = new ModulLabel(launcher, this);
 		}
		return jPRightStart;
	}
	
	/**
	 * Sets the desktop pane's preferred size to the bounding box of the visible area and every
	 * internal frame, so scroll bars appear once a frame leaves the view; e.g. view 0,0 800x600
	 * and a frame at x=1140 width 263 gives x1=1403, size 1403x600.
	 */
	private void updateScrollPane(JScrollPane scrollPane) 
	{
		// The view rectangle is in desktop coordinates, so it can be compared directly with the
		// frame bounds.
		Rectangle r = scrollPane.getViewport().getViewRect();
		
		int x1 = r.width + r.x;
		int y1 = r.height + r.y;
		int x2 = r.x;
		int y2 = r.y;
		
		for (JInternalFrame tmpInternalFrame : jDPDesignArea.getAllFrames()) 
		{
			if(tmpInternalFrame.getX()<x2)
				x2 = tmpInternalFrame.getX();
			
			if((tmpInternalFrame.getX()+tmpInternalFrame.getWidth())>x1)
				x1 = tmpInternalFrame.getX()+tmpInternalFrame.getWidth();
			
			if(tmpInternalFrame.getY()<y2)
				y2 = tmpInternalFrame.getY();
			
			if((tmpInternalFrame.getY()+tmpInternalFrame.getHeight())>y1)
				y1 = tmpInternalFrame.getY()+tmpInternalFrame.getHeight();
		}
		
		Dimension size = new Dimension(x1-x2,y1-y2);
		jDPDesignArea.setPreferredSize(size);
		
		// revalidate makes the scroll pane pick up the new preferred size and show or hide its
		// scroll bars.
		scrollPane.revalidate();
	}
	
	/**
	 * Every call builds a new desktop pane and three new frames, wires them together, and returns
	 * a new scroll pane for the right side of the split pane.
	 */
	private JScrollPane getJDPDesignArea(GuiPanel guiPanel, Class c) {
		
		jDPDesignArea = new JDesktopPane();
		jDPDesignArea.setBackground(Color.lightGray);
				
	    // ScollPane
		final JScrollPane scrollPane = new JScrollPane();
    	scrollPane.setViewportView(jDPDesignArea);    

    	// Einstellungen für die drei InternalFrames holen
	    int idfsx = 1100;
	    int idfsy = 720;
	    int idflx = 0;
	    int idfly = 0;
	    
	    int pifsx = 263;
	    int pifsy = 410;
	    int piflx = 1140;
	    int pifly = 0;
	    
	    int cifsx = 263;
	    int cifsy = 360;
	    int ciflx = 1140;
	    int cifly = 420;
	    
	    // A stored value that is not an integer makes parseInt throw NumberFormatException here.
	    if(properties != null) {
	    	// The keys match those written by saveGuiProperties, and a missing key falls back to
	    	// the default above.
	    	idfsx = Integer.parseInt(properties.getProperty("DesignInternalFrameSizeX", ""+idfsx));
	    	idfsy = Integer.parseInt(properties.getProperty("DesignInternalFrameSizeY", ""+idfsy));
	    	idflx = Integer.parseInt(properties.getProperty("DesignInternalFrameLocationX", ""+idflx));
	    	idfly = Integer.parseInt(properties.getProperty("DesignInternalFrameLocationY", ""+idfly));
	    
	    	pifsx = Integer.parseInt(properties.getProperty("PropertiesInternalFrameSizeX", ""+pifsx));
	    	pifsy = Integer.parseInt(properties.getProperty("PropertiesInternalFrameSizeY", ""+pifsy));
	    	piflx = Integer.parseInt(properties.getProperty("PropertiesInternalFrameLocationX", ""+piflx));
	    	pifly = Integer.parseInt(properties.getProperty("PropertiesInternalFrameLocationY", ""+pifly));
	    
	    	cifsx = Integer.parseInt(properties.getProperty("ComponentInternalFrameSizeX", ""+cifsx));
	    	cifsy = Integer.parseInt(properties.getProperty("ComponentInternalFrameSizeY", ""+cifsy));
	    	ciflx = Integer.parseInt(properties.getProperty("ComponentInternalFrameLocationX", ""+ciflx));
	    	cifly = Integer.parseInt(properties.getProperty("ComponentInternalFrameLocationY", ""+cifly));
	    }
	    
	    // DesignInternalFrame
	    designInternalFrame = new DesignInternalFrame(this, launcher, dict.translate(guiPanel.getName()), true, false, false, true, guiPanel);
	    designInternalFrame.setBounds(idflx, idfly, idfsx, idfsy);
	    // The listener reads propertiesInternalFrame when an event fires, so it reaches the
	    // properties frame created just below for this same design area.
	    designInternalFrame.addSelectionListener(new DesignInternalFrame.SelectionListener() {
			
			public void componentSelected(SurfaceComponentInternalFrame surfaceComponentInternalFrame) {
				if(surfaceComponentInternalFrame != null) {
					XKomponentenInLaschen xKomponentenInLaschen = surfaceComponentInternalFrame.getXKomponentenInLaschen();
					// Passes label, data type text, component type text, tooltip, and stored
					// position and size of the selected surface component to the properties frame.
					propertiesInternalFrame.setComponentSelectedValues(surfaceComponentInternalFrame, xKomponentenInLaschen.getGuiLabel(), xKomponentenInLaschen.getDatentyp().getStrValue(), KontaktZusatzfelderVerwaltung.COMPONENT.valueOf(xKomponentenInLaschen.getOberflaechenkomponente()).getStrValue(), xKomponentenInLaschen.getGuiTooltip(),  xKomponentenInLaschen.getXPosition(), xKomponentenInLaschen.getYPosition(), xKomponentenInLaschen.getBreite(), xKomponentenInLaschen.getHoehe());
				} else {
					// Nine nulls clear every field of the properties frame when the selection is
					// removed.
					propertiesInternalFrame.setComponentSelectedValues(null, null, null, null, null, null, null, null, null);
				}
			}

			public void componentEvent(String editXPositionText,
					String editYPositionText, String editBreiteText,
					String editHoeheText) {
				// Forwards the edited position and size texts, as strings, to the properties
				// frame.
				propertiesInternalFrame.setComponentEventValues(editXPositionText, editYPositionText, editBreiteText, editHoeheText);
				
			}
		});	
	    
	    // PropertiesInternalFrame
	    propertiesInternalFrame = new PropertiesInternalFrame(this, launcher, dict.translate("Eigenschaften"), true, false, false, true, c);
	    propertiesInternalFrame.setBounds(piflx, pifly, pifsx, pifsy);
	    	    
	    //ComponentInternalFrame
	    componentInternalFrame = new ComponentInternalFrame(this, launcher, dict.translate("Komponenten"), true, false, false, true, c);
	    componentInternalFrame.setBounds(ciflx, cifly, cifsx, cifsy);
	    componentInternalFrame.addSelectionListener(new ComponentInternalFrame.SelectionListener() {
			public void componentSelected(ZusatzfeldImpl kontaktZusatzfelder) {
				if(kontaktZusatzfelder != null)
					propertiesInternalFrame.setComponentSelectedValues(null, kontaktZusatzfelder.getName(), KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(kontaktZusatzfelder.getJavaDatentyp()).getStrValue(), null, kontaktZusatzfelder.getBeschreibung(), null, null, null, null );
				else 
					propertiesInternalFrame.setComponentSelectedValues(null, null, null, null, null, null, null, null, null);
			}
		});	    
	    
	    // Auf JDesktopPanel auftragen
	    jDPDesignArea.add(designInternalFrame);
	    jDPDesignArea.add(componentInternalFrame);
	    jDPDesignArea.add(propertiesInternalFrame);

	    // Every internal frame gets the listener, so moving or resizing any of them recomputes the
	    // scrollable area.
	    for (JInternalFrame tmpInternalFrame : jDPDesignArea.getAllFrames()) {
	    	tmpInternalFrame.addComponentListener(new ComponentAdapter() {
				public void componentMoved(ComponentEvent event) {
					super.componentMoved(event);
					updateScrollPane(scrollPane);
				}
				public void componentResized(ComponentEvent event) {
					super.componentResized(event);
					updateScrollPane(scrollPane);
				}
			});
		}
	    
	    return scrollPane;
	}
	
	/**
	 * Status bar with one left-aligned label; the setText methods of this class have empty bodies,
	 * so they do not write to it.
	 */
	private JPanel getJPSouth() {
		// Panel fuer den Statusbar
		if(jPSouth == null) {
			jPSouth = new JPanel();
			// Statusleiste
			jLStatus = new JMABLabel(launcher);

			FlowLayout fL=new FlowLayout();
			fL.setAlignment(FlowLayout.LEFT);
			jPSouth.setLayout(fL);
			jPSouth.add(jLStatus);
		}
		return jPSouth;
	}
	
	/**
	 * A JInternalFrame's root pane sits directly inside the frame, so getRootPane().getParent()
	 * gives the internal frame's own bounds, cast to int.
	 */
	private void saveGuiProperties() {
		
		// Frame geometry is saved only once all three frames exist, that is, after the first
		// GuiPanel selection.
		if(properties != null && designInternalFrame != null && componentInternalFrame != null && propertiesInternalFrame != null) {
			properties.setProperty("DesignInternalFrameSizeX", ""+(int)designInternalFrame.getRootPane().getParent().getSize().getWidth());
			properties.setProperty("DesignInternalFrameSizeY", ""+(int)designInternalFrame.getRootPane().getParent().getSize().getHeight());
			properties.setProperty("DesignInternalFrameLocationX", ""+(int)designInternalFrame.getRootPane().getParent().getLocation().getX());
			properties.setProperty("DesignInternalFrameLocationY", ""+(int)designInternalFrame.getRootPane().getParent().getLocation().getY());
			
			properties.setProperty("ComponentInternalFrameSizeX", ""+(int)componentInternalFrame.getRootPane().getParent().getSize().getWidth());
			properties.setProperty("ComponentInternalFrameSizeY", ""+(int)componentInternalFrame.getRootPane().getParent().getSize().getHeight());
			properties.setProperty("ComponentInternalFrameLocationX", ""+(int)componentInternalFrame.getRootPane().getParent().getLocation().getX());
			properties.setProperty("ComponentInternalFrameLocationY", ""+(int)componentInternalFrame.getRootPane().getParent().getLocation().getY());
			
			//Save Properties PropertiesFrame
			properties.setProperty("PropertiesInternalFrameSizeX", ""+(int)propertiesInternalFrame.getRootPane().getParent().getSize().getWidth());
			properties.setProperty("PropertiesInternalFrameSizeY", ""+(int)propertiesInternalFrame.getRootPane().getParent().getSize().getHeight());
			properties.setProperty("PropertiesInternalFrameLocationX", ""+(int)propertiesInternalFrame.getRootPane().getParent().getLocation().getX());
			properties.setProperty("PropertiesInternalFrameLocationY", ""+(int)propertiesInternalFrame.getRootPane().getParent().getLocation().getY());
		}
		
		// Window state is saved whenever properties exist, even if no design area was ever opened.
		if(properties != null){
			WindowState windowState = WindowState.create(this);
			windowState.save(properties);
		}
	}
	
	/**
	 * Geometry is saved before dispose, while the frames still hold their bounds; the method
	 * always returns true.
	 */
	public boolean close() {
		saveGuiProperties();
		dispose();
		launcher.close(this);
		return true;
	}	
	
	/**
	 * No embeddable component is offered, and getMenuItems below likewise returns null.
	 */
	public Component getComponent() {
		return null;
	}
	@Override
	public JFrame getFrame() {
		return this;
	}
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}
	/**
	 * The menu bar is built once: the launcher's standard menubar plus a Datei menu (mnemonic D)
	 * whose Beenden item (Ctrl+E) calls close.
	 */
	public JMABMenuBar getModulJToolBar() {
		if (menuToolBar == null) {
			menuToolBar = new AscMenubar(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault());
			
			// ---------------------- Menu Datei
			JMABMenu menuDatei =  new JMABMenu(launcher, dict
					.translate("Datei"));
			menuDatei.setMnemonic('D');
			JMABMenuItem menuItemClose = new JMABMenuItem(launcher, dict
					.translate("Beenden"));
			menuItemClose.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E,
					ActionEvent.CTRL_MASK));
			menuItemClose.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					close();
				}
			});
			menuDatei.add(menuItemClose);			
			
			menuToolBar.add(menuDatei);
			
		}
		
		return menuToolBar;

	}
	@Override
	public String getModuleName() {
		return "RKE";
	}
	public Component getSKMConfigurationPanel() {
		return null;
	}
	/**
	 * The remaining ModuleInterface callbacks have empty bodies, so history selection, progress,
	 * toolbar replacement and status texts have no effect here.
	 */
	public void historySelect(IAbstractPersistentEMPSObject persistentEMPSObject) {
	}
	public void setFortschrittsanzeige(String info, int progressPercent) { 
	}
	public void setModulJToolBar(JMABMenuBar jToolBar) {
	}
	public void setTextError(String status) {
	}
	public void setTextInfo(String status) {
	}
	public void setTextOk(String status) {
	}
}
