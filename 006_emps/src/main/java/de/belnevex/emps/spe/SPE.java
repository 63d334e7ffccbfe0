/*
 * Builds the shift-plan editor window as one shared instance: a split pane with the Schichtplan
 * tree on the left and either a start panel or the JSPSchichtplan editor on the right.
 * Construction shows a waiting dialog and reads the window size, location and divider position
 * from the module's properties. It then builds the layout and menu bar and schedules the tree on
 * the Swing event queue, so the left side shows a placeholder label until the tree is ready. The
 * tree calls setRightComponent to switch the right side, and close() writes the geometry back into
 * the properties before disposing the frame and notifying the launcher.
 */
package de.belnevex.emps.spe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Schichtplan;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Schicht-Plan-Editor
 *
 */
public class SPE extends JMABFrame implements ModuleInterface, UIKonstanten {
	/**
	 * Shared frame returned by create(); close() does not reset it, so later create() calls return
	 * this same object.
	 */
	private static SPE instance;
	private JPanel jContentPane = null;
	
	private JPanel jPanel = null;  
	private JPanel jPRightStart = null;
	private JMABScrollPane jSPBaum = null;
	private JSplitPane jSplitPane = null;
	
	private final Translator dict;
	/**
	 * Divider position in pixels; defaults to 200 and is overwritten from the Split property in
	 * initialize() before the split pane is built.
	 */
	private int splitDivider = 200;
	private final MeisGraphic graphic;
	private final Colors colors;
	private JTreeSchichtplan tree;
	private JLabel jLLeftStart;
	private JPanel jPRightLeft;
	private final LauncherInterface launcher;
	private final Properties properties;
	private final JSPSchichtplan jspday;
	private JLabel jLStatusLine;
	private MenueLeiste menueleiste;
	
	private SPE (LauncherInterface launcher, Map map) {
		super.setTitle( launcher.translateModul(getModuleName()));
		setIconImage(launcher.getIconsForModul("SPE").getImage());
		setEMPSModulAbbildId( "M_SPE", new ModulabbildArgs[0] );
		
		JFrame f = null;
		// The waiting dialog stays open while the properties are read, the layout is built and the
		// right-hand editor is created, and it is disposed only at the end.
		WaitingDialog wd = new WaitingDialog(f, launcher.getTranslator(), "Schichtplandaten");
		wd.setVisible(true);
		
		properties = launcher.getPropertiesForModule("SPE");
		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.colors  = launcher.getColors();
		this.dict    = launcher.getTranslator();
		initialize();
		jspday = new JSPSchichtplan(this, launcher);
		wd.dispose();		
	    
	}
	
	/**
	 * The arguments matter only on the first call; later calls return the existing frame and
	 * ignore them.
	 */
	public static SPE create(LauncherInterface launcher, Map map) {
		if (SPE.instance == null){
			instance = new SPE(launcher, map);				
		}
		return instance;		
	}
	  
	/**
	 * Deferred to the Swing event thread; until it runs, the scroll pane shows the "please wait"
	 * label from getLeftStart(). The null check keeps an existing tree instead of building a
	 * second one.
	 */
	private void buildTreeLocation() {		
		SwingUtilities.invokeLater(new Runnable() {
			
			public void run() {
				if (tree == null) {
					tree = new JTreeSchichtplan( SPE.this , launcher);
				}
				jSPBaum.setViewportView(tree);
			}
		});		
	}

	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new Dimension(600, 480));
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
		}
		return jContentPane;
	}
		
	/**
	 * Each status setter picks a text colour: darkened green for success, red for errors, and a
	 * null foreground for info, which makes the label use its inherited colour.
	 */
	public void setTextOk(String text) {
		jLStatusLine.setForeground(Color.GREEN.darker().darker());
		jLStatusLine.setText(text);
	}

	public void setTextError(String text) {
		jLStatusLine.setForeground(Color.RED);
		jLStatusLine.setText(text);
	}

	public void setTextInfo(String text) {
		jLStatusLine.setForeground(null);
		jLStatusLine.setText(text);
	}
	
	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {			
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
						
			jPanel.setMinimumSize(new Dimension(200, 300));
			jPanel.setPreferredSize(new Dimension(200, 300));
			jPanel.add(getJSTree(), BorderLayout.CENTER);
		}
		return jPanel;
	}
	
	
	
	
	/**
	 * This method initializes jScrollPane
	 * @return de.belnevex.base.util.rrm.components.JMABScrollPane
	 */
	private JMABScrollPane getJSTree() {
		if (jSPBaum == null) {
			
			jSPBaum = new JMABScrollPane(launcher);
			// Starts with the placeholder label; buildTreeLocation later replaces this viewport
			// view with the tree.
			jSPBaum.setViewportView(getLeftStart());
			
		}
		return jSPBaum;
	}	
	
	/**
	 * This method initializes jJSplitPane
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			
			jSplitPane.setRightComponent(getRightStart());
			jSplitPane.setLeftComponent(getJPanel());
			jSplitPane.setDividerLocation(splitDivider);
						
		}
		return jSplitPane;
	}

	
	private JPanel getLeftStart(){
		if (jPRightLeft == null){
			jPRightLeft = new JPanel();
			final GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);
			
			jLLeftStart = new JLabel(dict.translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLLeftStart.setHorizontalTextPosition(SwingConstants.CENTER);
			jLLeftStart.setFont(new Font("Dialog", Font.BOLD, 14));
			
			jPRightLeft.add(jLLeftStart);
			
		}
		return jPRightLeft;
	}
	
	
	
	
	/**
	 * This method initializes jPRightStart
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightStart() {
		if (jPRightStart == null) {
			jPRightStart = new ModulLabel( launcher, this);
		}  
		return jPRightStart;
	}

	/**
	 * Geometry is saved first, while the frame still has its size and position, then the frame is
	 * hidden and disposed and the launcher is told to close the module; the method returns true on
	 * every path.
	 */
	public boolean close() {
		savePositions();
		this.setVisible(false);
		dispose();
		launcher.close(this);

		return true;
	}

	private void initialize() {
		int sx = 1024, sy = 768;
		int lx = 0, ly = 0;
		
		// Stored values replace the defaults of 940x470 at 0,0, so the initial 1024x768 assignment
		// is overwritten on every path. A non-numeric stored value makes parseInt throw
		// NumberFormatException.
		sx = Integer.parseInt(properties.getProperty("SizeX", "940" ));
		sy = Integer.parseInt(properties.getProperty("SizeY", "470" ));
		lx = Integer.parseInt(properties.getProperty("LocationX", "0") );
		ly = Integer.parseInt(properties.getProperty("LocationY", "0") );
		
		splitDivider	= Integer.parseInt(properties.getProperty("Split","200" ));

		WindowState windowState = null;
		// A WindowState built from the properties takes precedence; the explicit size and location
		// are applied only when it is null.
		if(properties != null){
			windowState = WindowState.create(properties);
		}
		if(windowState != null){
			windowState.apply(this);
		} else {			
			this.setSize(sx,sy);
			this.setLocation(lx,ly);
		}		
				
		this.setContentPane(getJContentPane());
		
		this.addWindowListener(new WindowAdapter() {		
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		

		menueleiste = new MenueLeiste(launcher,  this);
		this.setJMenuBar(menueleiste);
		
		buildTreeLocation();
						
	}
		
	
	protected void savePositions() {
		// Size and location come from the parent of the content pane's root pane, which is this
		// window, and are stored as integer strings together with the divider position; the
		// WindowState snapshot is then written into the same properties.
		properties.setProperty("SizeX", (int)jContentPane.getRootPane().getParent().getSize().getWidth()    +"" );
		properties.setProperty("SizeY", (int)jContentPane.getRootPane().getParent().getSize().getHeight()   +"" );
		properties.setProperty("LocationX", (int)jContentPane.getRootPane().getParent().getLocation().getX()+"" );
		properties.setProperty("LocationY", (int)jContentPane.getRootPane().getParent().getLocation().getY() +"" );
		
		properties.setProperty("Split", jSplitPane.getDividerLocation() +"");
		
		// Save
		if(properties != null){
			WindowState.create(this).save(properties);
		}
		
	}

	public void setRightComponent(Schichtplan schichtplan) {
		// The editor receives the plan even when it is null; a null plan then restores the start
		// panel on the right, and any other plan shows the editor.
		jspday.setModel(schichtplan);		
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
		if(schichtplan != null){
			jSplitPane.setRightComponent(jspday);
		} else {
			jSplitPane.setRightComponent(getRightStart());
		}			
		
	}

	
	public Translator getTranslator() {
		return dict;
	}
	
	public MeisGraphic getGraphic(){
		return graphic;
	}

	public LauncherInterface getLauncher(){
		return launcher;
	}
	
	public Colors getColors() {
		return colors;
	}

	public JSPSchichtplan getJspday() {
		return jspday;
	}

	public DataServer getDataServer(){
		return launcher.getDataserver();
	}

	/**
	 * This method and the other null-returning or empty ModuleInterface methods below give callers
	 * no component, menu items, toolbar or configuration panel from this module.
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

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public String getModuleName() {
		// The constructor derives the window title from this value, and JTreeSchichtplan uses it
		// to build the module title; the properties and icon lookups use the same literal
		// separately.
		return "SPE";
	}

	public void setModulJToolBar(JMABMenuBar toolbar){}
	public void historySelect(IAbstractPersistentEMPSObject object){}
	public void setFortschrittsanzeige(String string, int i) {}

}
