/*
 * Builds a single-instance Swing window for editing document and e-mail templates. The window is a
 * split pane with a tabbed pair of navigation trees on the left. The right side swaps between a
 * start panel, a structure placeholder tab, an e-mail template tab and a document template tab.
 * Tree selection listeners route each selected node's object to the matching setRightComponent
 * overload. Window size, location, divider position and the selected tree tab come from the module
 * properties in initialize, and close writes the geometry back through savePositions. addFile
 * checks an uploaded file against maxFileSize, then stores its bytes, name and extension on the
 * given document template.
 */
package de.belnevex.emps.base.ui.vorlageneditor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.JxFile;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.TabEmailVorlage;
import de.belnevex.emps.base.ui.TabPlatzhalter;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DokumentenVorlage;
import de.belnevex.emps.server.dataModel.EmailVorlage;
import de.belnevex.emps.server.dataModel.VorlagenStruktur;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Module frame handed to the launcher; several ModuleInterface callbacks below are empty bodies or
 * return null.
 */
public class VLE extends JMABFrame implements ModuleInterface, UIKonstanten {

	private static final Logger log = LoggerFactory.getLogger(VLE.class);

	/**
	 * Holds the frame made by create; nothing in this class resets it, so after close a later
	 * create returns the same frame object.
	 */
	private static VLE instance = null;
	

	/** 10MB die maximale Dateigr&ouml;&szlig;e für Uploads */
	public static final int maxFileSize = 1000 * 10000;

	/**
	 * Statische Methode, um an die einzige Instanz von VLE zu kommen
	 *
	 * @param launcher
	 * @param args
	 * @return VLE
	 */
	public static VLE create(LauncherInterface launcher, Map args) {
		// Only the first call's launcher is used; later calls ignore both arguments and return the
		// existing frame.
		if (instance == null) instance = new VLE(launcher, args);
		return instance;
	}

	private JMABMenuItem beenden = null;

	private final Colors colors;
	private final Translator dict;

	private DokumentenVorlageTransferhandler dokumentenVorlageTransferhandler;
	private final MeisGraphic graphic;

	private JPanel jContentPane = null;
	
	private JMABMenuBar jMABmenubar;
	private final JScrollPane jPDokument;
	private final JScrollPane jPEmail;
	private JPanel jPRightStart = null;
	private JSplitPane jSplitPane = null;
	private final TabDokumentVorlage jTabDokument;
	private final TabEmailVorlage jTabEmail;
	private final TabPlatzhalter jTabVirtualStrukturVorlage;
	private JTreeVorlagenDokumente jTreeDokumente = null;
	private JTreeVorlagenEmails jTreeEmails = null;
	
	private JxTabbedPane jTTabNavigation = null;
	private final LauncherInterface launcher;
	private final Properties properties;
	
	private int splitDivider;
	private int tabBaum;
	
	private VLE(final LauncherInterface launcher, Map args) {
		super();
		// The title is built from the translated module name, the login person and the server
		// name.
		super.setTitle(launcher.translateModul("BVE")+" - "+launcher.getLoginPerson()+" - " + launcher.getServerName());
		
		// Fetched under "BVE", the same key getModuleName returns; initialize reads this object
		// and savePositions writes back into it.
		this.properties = launcher.getPropertiesForModule("BVE");

		this.launcher = launcher;
		this.graphic = launcher.getGraphic();
		this.colors = launcher.getColors();
		this.dict = launcher.getTranslator();
		// The three right-hand editors are built once here and reused; the setRightComponent
		// overloads only reload their content and swap them into the split pane.
		this.jTabEmail = new TabEmailVorlage(launcher, this, null);
		this.jPEmail = new JScrollPane(this.jTabEmail);
		this.jTabDokument = new TabDokumentVorlage(launcher, this);
		this.jPDokument = new JScrollPane(jTabDokument);
		this.jTabVirtualStrukturVorlage = new TabPlatzhalter(launcher, this);
		// initialize needs properties and launcher assigned above, and the frame is shown only
		// after size and content are applied.
		initialize();
		setVisible(true);
	}
	
	/**
	 * A null template only shows a message, and so does an oversized file; otherwise copying onto
	 * the template is deferred to the Swing event thread, followed by a success message.
	 */
	public void addFile(DokumentenVorlage vorlage, final JxFile file){

		if (vorlage!=null){
			// file is dereferenced here before the null check inside the runnable, so callers must
			// pass a non-null file with a non-null template.
			if (file.length() > maxFileSize){
				showMessage(dict.translate("<html>Die maximale Dateigröße ist überschritten.<br>Die Datei muss kleiner als 10MB sein.</html>"));
			}else{
				SwingUtilities.invokeLater(new Runnable() {
					
					@Override
					public void run() {
						if (file != null) {
							try {
								// An IOException from reading the file stops before any setter
								// runs, so the template keeps its old bytes, name and extension.
								// The error is logged, and the message below still shows the old
								// name.
								vorlage.setDatei(JxFile.fileToByte(file));
								vorlage.setDateiName(file.getFilename());
								vorlage.setDateiEndung(file.getFileEnd());
							} catch (IOException e) {
								log.error("Caught Exception", e);
							}
						}
						// %1$s is replaced by the template's file name, e.g. a file "brief.docx"
						// yields "Die Datei brief.docx wurde hochgeladen".
						showMessage(String.format(dict.translate("<html>Die Datei <strong>%1$s</strong> wurde hochgeladen</html>"), vorlage.getDateiName()));						
					}
				});
			}
		}else{
			showMessage(dict.translate("<html>Es ist keine Vorlage ausgewählt</html>"));
		}
	}

	@Override
	public boolean close() {
		savePositions();
		setVisible(false);
		dispose();
		this.launcher.close(this);
		return true;
	}

	private JMenuItem getBeenden() {
		if (this.beenden == null) {
			this.beenden = new JMABMenuItem(this.launcher, this.dict.translate("Beenden"));
			// Ctrl+E triggers the same close path as closing the window.
			this.beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
			this.beenden.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					close();
				}
			});
		}
		return this.beenden;
	}
	
	/**
	 * Each call returns a new listener; getJTabbedNavigation attaches a separate one to each tree.
	 */
	public TreeSelectionListener getTreeSelectionListener(){
		TreeSelectionListener treeSelectionListener = new TreeSelectionListener(){

			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// Events without a new lead path leave the right side and the title unchanged.
				if (e.getNewLeadSelectionPath() != null){
					TreePath treePath = e.getNewLeadSelectionPath();
					Object selection = null;
					if (treePath != null) {
						selection = treePath.getLastPathComponent();
						if(selection instanceof SimpleTreeNode){
							// SimpleTreeNode wraps the domain object, so it is unwrapped; other
							// node types are used as they are.
							selection = ((SimpleTreeNode)selection).getRealObject();
						}
					
					if (selection!=null){
						// Every non-null node object must be a PersistentEMPSObject, otherwise
						// this cast throws ClassCastException. Objects of any other subtype fall
						// through the checks below and leave the right side as it was.
						PersistentEMPSObject treeObject = (PersistentEMPSObject) selection;
						if(treeObject instanceof VorlagenStruktur){
							setRightComponent((VorlagenStruktur) treeObject);
						}else if(treeObject instanceof EmailVorlage){
							// Template nodes must sit directly under a node that is itself a
							// VorlagenStruktur, because the parent's last path component is cast
							// without unwrapping.
							treePath = e.getNewLeadSelectionPath().getParentPath();
							VorlagenStruktur vsv = (VorlagenStruktur) treePath.getLastPathComponent();
							setRightComponent((EmailVorlage) treeObject, vsv);
						}else if(treeObject instanceof DokumentenVorlage){
							treePath = e.getNewLeadSelectionPath().getParentPath();
							VorlagenStruktur vsv = (VorlagenStruktur) treePath.getLastPathComponent();
							setRightComponent((DokumentenVorlage) treeObject, vsv);
						}
					}else{
						setEmptySelection();
					}
					}else {
						setEmptySelection();
					}
					// Both branches set the same title, built by the launcher from the module name
					// alone.
					if (selection instanceof PersistentEMPSObject) {
						setTitle(launcher.getModulTitleString(getModuleName(), null, null, null, false));
					} else {
						setTitle(launcher.getModulTitleString(getModuleName(), null, null, null, false));
					}
				}
			}
			
		};
		return treeSelectionListener;
	}

    public Colors getColors()  {
		return this.colors;
	}

	@Override
	public Component getComponent() {return null;	}
	
	public DokumentenVorlageTransferhandler getDokumentenVorlageTransferhandler() {
		// Created on first request and then shared by every caller.
		if (dokumentenVorlageTransferhandler == null) {
			dokumentenVorlageTransferhandler = new DokumentenVorlageTransferhandler(this, launcher);
		}
		return dokumentenVorlageTransferhandler;
	}

	@Override
	public JFrame getFrame(){
		return this;
	}
	
	public MeisGraphic  getGraphic() 		{	return this.graphic;			  }
	

	private JPanel getJContentPane() {
		if (this.jContentPane == null) {
			this.jContentPane = new JPanel();
			this.jContentPane.setLayout(new BorderLayout());
			// The content pane will not shrink below 600 x 480 pixels.
			this.jContentPane.setMinimumSize(new Dimension(600, 480));
			this.jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
		}
		return this.jContentPane;
	}

	private JSplitPane getJSplitPane() {
		if (this.jSplitPane == null) {
			this.jSplitPane = new JSplitPane();
			this.jSplitPane.setRightComponent(getRightStart());
			this.jSplitPane.setLeftComponent(getJTabbedNavigation());
			// splitDivider is assigned in initialize before getJContentPane first calls this, so
			// the stored "Split" value, or 200, applies.
			this.jSplitPane.setDividerLocation(splitDivider);
		}

		return this.jSplitPane;
	}
	
	private JScrollPane getJSPNaviDokumente() {
		if (this.jTreeDokumente == null) {
			// The tree gets its own model, and its context menu is linked both ways so the menu
			// knows the tree it acts on.
			this.jTreeDokumente = new JTreeVorlagenDokumente(this, this.launcher, new TreeModelVorlagenDokumente(launcher));
			
			Kontextmenue menue = new Kontextmenue(launcher, this);
			jTreeDokumente.getJEMPSTree().setKontextmenue(menue);
			menue.setTree(jTreeDokumente.getJEMPSTree());	
		}
		
		return this.jTreeDokumente;
	}
	
	private JScrollPane getJSPNaviEmails() {
		if (this.jTreeEmails == null) {
			this.jTreeEmails = new JTreeVorlagenEmails(this, this.launcher, new TreeModelVorlagenEmails(launcher));
			
			Kontextmenue menue = new Kontextmenue(launcher, this);
			jTreeEmails.getJEMPSTree().setKontextmenue(menue);
			menue.setTree(jTreeEmails.getJEMPSTree());
		}
		
		return this.jTreeEmails;
	}
	
	/**
	 * Diese Methode initialisiert das Panel für das Navigationsbaum
	 *
	 * @return JxTabbedPane
	 */
	public JxTabbedPane getJTabbedNavigation() {

		// Built once; tab 0 is the documents tree and tab 1 the e-mail tree, and this order is
		// what the stored TabBaum index refers to.
		if (this.jTTabNavigation == null) {

			this.jTTabNavigation = new JxTabbedPane(this.launcher);
			this.jTTabNavigation.addTab(this.dict.translate("Dokumente"),
					this.graphic.getIconsForAnything().getWord(),
					getJSPNaviDokumente(), this.dict.translate("Alle Dokumentenvorlagen aus dem System"));
			this.jTTabNavigation.addTab(this.dict.translate("E-Mail"),
					this.graphic.getIconsForAnything().getEmail(),
					getJSPNaviEmails(), this.dict.translate("Alle E-Mailvorlagen aus dem System"));
			
			// Both tree fields are non-null here because the getJSPNavi calls in addTab above
			// created them.
			jTreeEmails.getJEMPSTree().addTreeSelectionListener(getTreeSelectionListener());
			jTreeDokumente.getJEMPSTree().addTreeSelectionListener(getTreeSelectionListener());
			
			Kontextmenue menue = new Kontextmenue(launcher, this);
			jTreeEmails.getJEMPSTree().setKontextmenue(menue);
			menue.setTree(jTreeEmails.getJEMPSTree());
			Kontextmenue menue2 = new Kontextmenue(launcher, this);
			jTreeDokumente.getJEMPSTree().setKontextmenue(menue2);
			menue2.setTree(jTreeDokumente.getJEMPSTree());	
		}

		return this.jTTabNavigation;
	}

	public LauncherInterface getLauncher() {
		return this.launcher;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		// The map holds one entry, MENU_APPLICATION, with the single editor item.
		Map<LauncherInterface.MENU, List<JMenuItem>> ret = new HashMap<LauncherInterface.MENU, List<JMenuItem>>();
		
		List<JMenuItem> items = new LinkedList<JMenuItem>();
		
		final JMenuItem editor = new JMenuItem(dict.translate("Vorlagenbezeichner-Editor"));
		
		editor.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				// Opens the VorlagenbezeichnerEditor with this frame as its owner each time the
				// item is chosen.
				VorlagenbezeichnerEditor.create(VLE.this, launcher);
			}
		});
		
		items.add(editor);
		
		ret.put(LauncherInterface.MENU.MENU_APPLICATION, items);
		return ret;
	}

	@Override
	public String getModuleName() {return "BVE";  }
	
	@Override
	public JMABMenuBar getModulJToolBar() {
		if (this.jMABmenubar== null) {
			// Built once; the launcher supplies the graphic, translator, help, window menu and
			// help link.
			this.jMABmenubar = new AscMenubar(this.launcher, this.launcher.getGraphic(), this.launcher.getTranslator(), this.launcher.getHelp(),
					this.launcher.createWindowMenu(), this.launcher.getLinkHilfeOfLoginPorsonOrDefault());
		
			// --------------------------------------------------------- Menu "Datei"
			final JMenu fileMenu = new JMenu(this.dict.translate("Datei"));
			// Alt+D opens the Datei menu; Programme below uses Alt+P.
			fileMenu.setMnemonic('D');
	
			fileMenu.add(getBeenden());
		
			// ---------------------------------------------------------- Menu "Programme"
			JMenu fileProgramme = new JMenu(this.dict.translate("Programme"));
			fileProgramme.setMnemonic('P');
		
			// Every item of every key goes into the Programme menu, so the key only groups items;
			// HashMap gives no fixed key order.
			Map<LauncherInterface.MENU, List<JMenuItem>> map = getMenuItems();
			for (LauncherInterface.MENU menu : map.keySet()) {
				List<JMenuItem> list = map.get(menu);
				if (list != null) {
					for (JMenuItem item : list) {
						fileProgramme.add(item);
					}
				}
			}
		
			this.jMABmenubar.add(fileMenu);
			this.jMABmenubar.add(fileProgramme);
		}
		return this.jMABmenubar;
	}

	private JPanel getRightStart() {
		if (this.jPRightStart == null) {
			this.jPRightStart = new JPanel();
			final GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			this.jPRightStart.setLayout(gridLayout);
			// The module icon is scaled to 79 x 79 pixels, with the translated module name
			// centered below it.
			JLabel jLabel2 = new JLabel(this.launcher.translateModul(getModuleName()), this.launcher.getIconsForModul(getModuleName()).scaleIcon(79, 79), SwingConstants.CENTER);
			jLabel2.setFont(new Font("Dialog", Font.BOLD, 20));
			jLabel2.setVerticalTextPosition(SwingConstants.BOTTOM);
			jLabel2.setHorizontalTextPosition(SwingConstants.CENTER);
			this.jPRightStart.add(jLabel2);
		}
		return this.jPRightStart;

	}

	@Override
	public Component getSKMConfigurationPanel() {return null;}

	public Translator getTranslator(){
		return this.dict;
	}
	
	@Override
	public void historySelect(IAbstractPersistentEMPSObject absObj) {
		
	}
	
	private void iniModuleAbbild() {

	}
	
	private void initialize() {
		this.setIconImage(this.launcher.getIconsForModul(getModuleName()).getImage());

        // These starting values are overwritten right away by the properties, whose defaults are
        // 940 x 470 at 0,0. A non-numeric stored value makes parseInt throw NumberFormatException.
        int sx = 1024;
        int sy = 768;
        int lx = 0;
        int ly = 0;
        sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
        sy = Integer.parseInt(properties.getProperty("SizeY", "470"));
        lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
        ly = Integer.parseInt(properties.getProperty("LocationY", "0"));
        splitDivider = Integer.parseInt(properties.getProperty("Split", "200"));

        WindowState windowState = null;
        // A WindowState built from the properties takes precedence; the plain size and location
        // apply only when create returns null.
        if (properties != null) {
            windowState = WindowState.create(properties);
        }

        if (windowState != null) {
        	windowState.apply(this);
        } else {
	        setSize(sx, sy);
	        setLocation(lx, ly);
        }
		// The content pane, and with it the split pane and both trees, is first built here, after
		// splitDivider has been read.
		setContentPane(this.getJContentPane());
		this.setJMenuBar(this.getModulJToolBar());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		//zuletzt offenes Tab laden
		tabBaum = Integer.parseInt(properties.getProperty("TabBaum", "0"));
		// A stored index not below the tab count is ignored; with two tabs, a stored 5 keeps the
		// default first tab.
		if (tabBaum < jTTabNavigation.getTabCount()) {
			jTTabNavigation.setSelectedIndex(tabBaum);
		}
		iniModuleAbbild();
	}

	protected void savePositions() {
		// The root pane's parent is this frame, so its current size and location are stored as
		// whole pixels.
		properties.setProperty("SizeX", "" + (int) jContentPane.getRootPane().getParent().getSize().getWidth());
		properties.setProperty("SizeY", "" + (int) jContentPane.getRootPane().getParent().getSize().getHeight());
		properties.setProperty("LocationX", "" + (int) jContentPane.getRootPane().getParent().getLocation().getX());
		properties.setProperty("LocationY", "" + (int) jContentPane.getRootPane().getParent().getLocation().getY());
		properties.setProperty("Split", "" + this.jSplitPane.getDividerLocation());

		if (properties != null) {
	        // WindowState then records its own view of this frame into the same properties.
	        WindowState.create(this).save(properties);
		}
	}

	public void setEmptySelection() {
		setRightComponent(getRightStart());
	}
	
	@Override
	public void setFortschrittsanzeige(String text, int number) {
	}
	
	@Override
	public void setModulJToolBar(JMABMenuBar toolBar) {
	
	}
	
	/**
	 * Only the template is passed on; the document tab does not receive the structure.
	 */
	public void setRightComponent(DokumentenVorlage dv, VorlagenStruktur vsv) {
		this.jTabDokument.setDokumentVorlage(dv);
		// The current divider location is read and set again just before the swap, as in every
		// setRightComponent overload.
		this.jSplitPane.setDividerLocation(this.jSplitPane.getDividerLocation());
		this.jSplitPane.setRightComponent(this.jPDokument);
	}
	
	public void setRightComponent(EmailVorlage ev, VorlagenStruktur vsv) {
		// The structure is set before the template, so the e-mail tab has its context when the
		// template arrives.
		this.jTabEmail.setVorlagenStruktur(vsv);
		this.jTabEmail.setEmailvorlage(ev);
		this.jSplitPane.setDividerLocation(this.jSplitPane.getDividerLocation());
		this.jSplitPane.setRightComponent(this.jPEmail);
	}
	
	private void setRightComponent(JPanel rightStart) {
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
		jSplitPane.setRightComponent(rightStart);
	}
	
	/**
	 * Shows the placeholder tab for the selected structure; this tab sits in the split pane
	 * without a scroll pane.
	 */
	private void  setRightComponent(VorlagenStruktur vorlage) {
		this.jTabVirtualStrukturVorlage.setVorlagenStruktur(vorlage);
		this.jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
		this.jSplitPane.setRightComponent(this.jTabVirtualStrukturVorlage);
	}
	
	@Override
	public void setTextError(String text) {
	}
	
	@Override
	public void setTextInfo(String text) {
	}
	
	@Override
	public void setTextOk(String text) {
	}

	/**
	 * Shows a modal information dialog over this frame, titled with the translated word
	 * "Nachricht".
	 */
	public void showMessage(String message) {
		String text = this.dict.translate("Nachricht");
		JOptionPane.showMessageDialog(getFrame(), message, text, JOptionPane.INFORMATION_MESSAGE);
	}
}
