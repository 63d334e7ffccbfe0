/*
 * Shows a frame that edits country regions: a region tree sits on the left of a split pane and the
 * detail view for the selected region sits on the right, with a close button below. The
 * constructor shows a waiting dialog, builds the layout through the lazy getters called from
 * initialize, then creates the detail panel before showing the frame. Size, location and divider
 * position come from the module's properties and are written back on close. The tree is created
 * later on the Swing event thread, so a placeholder label fills the left side until then. Tree
 * code calls back in through setRightComponent, addRegion and addCountries.
 */
package de.belnevex.emps.psm.region;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.model.AdmileoTreeModel;
import de.belnevex.emps.psm.region.dialog.DialogCountryAuswahl;
import de.belnevex.emps.psm.region.model.TreeModelRegion;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.CountryRegion;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.XCountryRegionCountry;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

public class RegionenEditor
	extends JMABFrame
	implements ModuleInterface, UIKonstanten
{

	private JPanel jContentPane	= null;

	private JPanel					jPanel					= null;

	private JPanel					jPRightStart				= null;

	private JMABScrollPane					jSPBaum		= null;

	private JSplitPane				jSplitPane				= null;

	private final Translator			dict;
	/**
	 * Starts at 200 but is overwritten from the "Split" property in initialize before
	 * getJSplitPane reads it.
	 */
	private int						splitDivider			= 200;
	private JPanel					jPSouth;
	private final MeisGraphic						graphic;
	private final Colors							colors;
	private JTreeRegion tree;

	private JLabel					jLLeftStart;
	private JPanel					jPRightLeft;

	private final LauncherInterface			launcher;
	private final Properties					properties;
	/**
	 * Created once in the constructor and reused for every selected region; only its model
	 * changes.
	 */
	private final JSPRegion							jspday;
	private JButton					jBCancel;
	private MenueLeiste menueleiste;

	public RegionenEditor(final LauncherInterface gui, final Map parameter)
	{
		super();

		super.setTitle(gui.translateModul(getModuleName()));
		properties = gui.getPropertiesForModule("Regionen-Editor");

		launcher = gui;

		graphic = gui.getGraphic();
		colors = gui.getColors();
		dict = gui.getTranslator();

		// The waiting dialog gets no owner frame, because this frame is not visible yet.
		JFrame f = null;
		WaitingDialog wd = new WaitingDialog(f, gui.getTranslator(), dict.translate("Regionendaten"));
		wd.setVisible(true);


		// The waiting dialog stays open across initialize and the creation of the detail panel,
		// and is disposed only after the frame is shown.
		initialize();

		jspday = new JSPRegion(this, gui);

		this.setVisible(true);
		wd.dispose();
	}

	/**
	 * Deferred with invokeLater, so the tree is built after the current event finishes, while the
	 * "... Bitte warten" label is already on screen. An existing tree is reused, so repeated calls
	 * only reattach it to the scroll pane.
	 */
	private void buildTreeLocation()
	{
		// Tree aufbauen-----------------------
		SwingUtilities.invokeLater(new Runnable()
			{
				@Override
				public void run()
				{
					if (tree == null)
					{
						tree = new JTreeRegion(RegionenEditor.this, launcher, new TreeModelRegion(launcher));
					}
					jSPBaum.setViewportView(tree);
				}
			});
	}

	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();

			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new Dimension(600, 480));
			
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
			jContentPane.add(getJSouth(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	private JPanel getJSouth()
	{
		if (jPSouth == null)
		{
			jPSouth = new JPanel();

			jPSouth.setLayout(new java.awt.FlowLayout());
			jPSouth.setPreferredSize(new java.awt.Dimension(100, 33));
			jBCancel = new JButton();
			jBCancel.setPreferredSize(new java.awt.Dimension(100, 23));
			jBCancel.setText(dict.translate("Beenden"));
			jBCancel.addActionListener(new java.awt.event.ActionListener()
				{
					@Override
					public void actionPerformed(final java.awt.event.ActionEvent evt)
					{
						close();
					}
				});
			jPSouth.add(jBCancel, null);
		}
		return jPSouth;
	}

	@Override
	public void setTextOk(final String text)
	{
	}

	public void setTextError(final String text)
	{
	}

	@Override
	public void setTextInfo(final String text)
	{
	}

	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			jPanel = new JPanel();
			jPanel.setLayout(new BorderLayout());
			jPanel.setMinimumSize(new Dimension(200, 300));
			jPanel.setPreferredSize(new Dimension(200, 300));
			jPanel.add(getJSTree(), BorderLayout.CENTER);
		}
		return jPanel;
	}

	/**
	 * Starts with the placeholder label as its view, which buildTreeLocation later replaces with
	 * the tree.
	 */
	private JMABScrollPane getJSTree()
	{
		if (jSPBaum == null)
		{
			jSPBaum = new JMABScrollPane(launcher);
			jSPBaum.setViewportView(getLeftStart());
		}
		return jSPBaum;
	}

	private JSplitPane getJSplitPane()
	{
		if (jSplitPane == null)
		{
			jSplitPane = new JSplitPane();
			jSplitPane.setRightComponent(getRightStart());
			jSplitPane.setLeftComponent(getJPanel());
			// The divider position must be read from properties before this runs, which is why
			// initialize parses "Split" before calling setContentPane.
			jSplitPane.setDividerLocation(splitDivider);
		}
		return jSplitPane;
	}

	/**
	 * Builds the left-side waiting label, centred in a one-cell grid so it fills the scroll pane's
	 * view.
	 */
	private JPanel getLeftStart()
	{
		if (jPRightLeft == null)
		{
			jPRightLeft = new JPanel();
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);
			jLLeftStart = new JLabel(dict.translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLLeftStart.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
			jLLeftStart.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
			jPRightLeft.add(jLLeftStart);
		}
		return jPRightLeft;
	}

	private JPanel getRightStart()
	{
		if (jPRightStart == null)
		{
			jPRightStart = new ModulLabel(launcher, this);
		}
		return jPRightStart;
	}

	@Override
	public boolean close()
	{
		// Positions are saved while the frame still has its size and location, before it is hidden
		// and disposed; the launcher is told last.
		savePositions();
		setVisible(false);
		dispose();
		launcher.close(this);
		return true;
	}

	private void initialize()
	{
		this.setIconImage(graphic.getIconsForLocation().getCountry().getImage());
		int sx = 1024;
		int sy = 768;
		int lx = 0;
		int ly = 0;

		// Missing keys fall back to 940 x 470 at 0,0. A value that is not an integer makes
		// parseInt throw and stops initialisation.
		sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
		sy = Integer.parseInt(properties.getProperty("SizeY", "470"));
		lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));
		splitDivider = Integer.parseInt(properties.getProperty("Split", "200"));

		WindowState windowState = null;
		if (properties != null)
		{
			windowState = WindowState.create(properties);
		}

		// A window state built from the properties takes precedence; the raw
		// SizeX/SizeY/LocationX/LocationY values are used only when create returns null.
		if (windowState != null)
		{
			windowState.apply(this);
		}
		else
		{
			this.setSize(sx, sy);
			this.setLocation(lx, ly);
		}
		this.setContentPane(getJContentPane());

		this.addWindowListener(new java.awt.event.WindowAdapter()
			{
				@Override
				public void windowClosing(final WindowEvent e)
				{
					close();
				}
			});

		
		// The menu bar and tree are set up after the content pane, because buildTreeLocation and
		// iniModuleAbbild both use jSPBaum, which getJContentPane creates.
		menueleiste = new MenueLeiste(launcher, this);
		this.setJMenuBar(menueleiste);
		buildTreeLocation();
		
		iniModuleAbbild();
	}

	private void iniModuleAbbild()
	{
		this.setEMPSModulAbbildId("M_RGE");
		jSPBaum.setEMPSModulAbbildId("M_RGE");
	}
	
	protected void savePositions()
	{
		// The root pane's parent is this frame, so these calls record the frame's outer size and
		// screen position.
		properties.setProperty("SizeX", "" + (int) jContentPane.getRootPane().getParent().getSize().getWidth());
		properties.setProperty("SizeY", "" + (int) jContentPane.getRootPane().getParent().getSize().getHeight());
		properties.setProperty("LocationX", "" + (int) jContentPane.getRootPane().getParent().getLocation().getX());
		properties.setProperty("LocationY", "" + (int) jContentPane.getRootPane().getParent().getLocation().getY());
		properties.setProperty("Split", "" + jSplitPane.getDividerLocation());

		if (properties != null)
		{
			// In addition to the individual keys written above, the current window state is stored
			// in the same properties.
			WindowState.create(this).save(properties);
		}
	}

	/**
	 * A null region restores the module placeholder on the right; otherwise the shared detail
	 * panel is loaded with the region and shown.
	 */
	public void setRightComponent(final CountryRegion countryRegion)
	{
		if (countryRegion != null)
		{
			jspday.setModel(countryRegion);
			// Sets the divider to its current location before swapping the right component, so
			// that position is applied again along with the new component.
			jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
			jSplitPane.setRightComponent(jspday);
		}
		else
		{
			jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
			jSplitPane.setRightComponent(getRightStart());
		}
	}

	public Translator getTranslator()
	{
		return dict;
	}

	public MeisGraphic getGraphic()
	{
		return graphic;
	}

	public LauncherInterface getLauncher()
	{
		return launcher;
	}

	public Colors getColors()
	{
		return colors;
	}

	public JSPRegion getJspday()
	{
		return jspday;
	}

	public DataServer getDataServer()
	{
		return launcher.getDataserver();
	}

	@Override
	public Component getComponent()
	{
		return null;
	}

	@Override
	public JFrame getFrame()
	{
		return this;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems()
	{
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar()
	{
		return null;
	}

	public Component getSKMConfigurationPanel()
	{
		return null;
	}

	public void setModulJToolBar(final JMABMenuBar toolbar)
	{
	}
	
	@Override
	public String getModuleName() {
		return "RGE";
	}
	
	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
	}
	@Override
	public void setFortschrittsanzeige(String text, int value) {
	}

	/**
	 * Creates the region on the data server with a translated default name; this method itself
	 * does not touch the tree.
	 */
	public void addRegion() {
		String name = dict.translate("neue Region");
		launcher.getDataserver().createAndGetCountryRegion(name);
	}

	/**
	 * Reads the selection dialog's results right after constructing it. Links the user removed are
	 * deleted first, then the chosen countries are added to the region.
	 */
	public void addCountries(CountryRegion cr) {
		DialogCountryAuswahl dca = new DialogCountryAuswahl(this, launcher, cr);
		
		for (XCountryRegionCountry verbindungen : dca.getRemovedXCountryRegionCountry()) {
			verbindungen.removeFromSystem();
		}
		
		cr.addCountries(dca.getCountries());
		
		// Only when countries were added is the region's node expanded to show them. This needs
		// the tree that buildTreeLocation creates, and its model must be an AdmileoTreeModel for
		// the cast to succeed.
		if (dca.getCountries().size() > 0) {
			AdmileoTreeModel treeModel = (AdmileoTreeModel)tree.getJEMPSTree().getModel();
			TreePath generateTreePath = treeModel.generateTreePath(cr);
			tree.getJTree().expandPath(generateTreePath);
		}
	}
	


}
