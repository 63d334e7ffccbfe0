/*
 * Main window of the customer module, showing companies in a category tree on the left and a
 * detail tab pane on the right. The categories are customers, material suppliers and prospective
 * customers, plus two optional supplier kinds. create() builds one instance and reuses it.
 * Changing the tab runs handleTreePane, which sets launcher visibility options, swaps the tree
 * model and moves the one shared tree scroll pane into the visible tab. Tree selection flows into
 * setCurrentCompany, which moves this frame's object listener to the shown company and refills the
 * detail pane; the listener callbacks replay the selection and refill again. The window closes
 * only through close(), which the document management may refuse.
 */
package de.belnevex.emps.klm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.company.panels.KlmTabbedPane;
import de.belnevex.emps.base.ui.company.tree.CompanyTree;
import de.belnevex.emps.base.ui.dialog.DeveloperModeDialog;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XObjectAdresse;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.projekte.ProjektUtils;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klm
 * Beinhaltet die Hauptgui für das Kundenmodul.
 *
 */
public class Klm extends JMABFrame implements ModuleInterface, EMPSObjectListener {

	private static final Logger log = LoggerFactory.getLogger(Klm.class);

	/**
	 * Compared with treePane.getSelectedIndex() in the listener that remembers selections; they
	 * follow the order in which getContentPanel adds the tabs: customers, material suppliers,
	 * prospective customers, then the FLM and REM tabs when those are added.
	 */
	private static final int KUNDEN = 0;
	private static final int LIEFERANTEN = 1;
	private static final int POTENTIELLE_KUNDEN = 2;
	private static final int FLM = 3;
	private static final int REM = 4;

	/**
	 * Built by the first create() call and returned by every later call.
	 */
	private static Klm kdmInstance;

	private final LauncherInterface launcher;
	private MeisGraphic graphic;
	private KlmTabbedPane tabbedPane;
	private Company comp;
	private CompanyTree tree;
	private JSplitPane spane;
	boolean plzVecComplete;
	private final KlmToolBar kdmToolBar;
	private final KlmMenuBar kdmMenuBar;
	private JScrollPane scrPaneTree;
	private final DataServer server;
	private final Translator translator;
	private final Properties props;
	private JxTabbedPane treePane;
	private JMABPanel kundenTreePanel;
	private JMABPanel lieferantenTreePanel;
	/**
	 * Last object selected on each tab, stored by the second tree selection listener and
	 * reselected by handleTreePane when that tab becomes active again; null until the user selects
	 * something there.
	 */
	protected PersistentEMPSObject mnemonicedKunde;
	protected PersistentEMPSObject mnemonicedLieferant;
	private PersistentEMPSObject mnemonicedAngebotsKunde;
	/**
	 * Added once, to the contact table model that exists at the first selectAnsprechpartner call;
	 * null until then.
	 */
	private TableModelListener tableModelListener;
	private Person partner;

	private JMABPanel kundenAngebotsTreePanel;

	/**
	 * True while handleTreePane swaps models and selections, so the remembering listener does not
	 * replace the stored per-tab objects with selections the swap itself causes.
	 */
	protected boolean guardTreeselectionListener = false;
	/**
	 * Each tree model is fetched from the server on first use by its getTreeModel method and then
	 * cached in its field.
	 */
	private SimpleTreeModel treeModelKunden;
	private SimpleTreeModel treeModelLieferanten;
	private SimpleTreeModel treeModelAngebotsKunden;
	/**
	 * This frame registers itself as listener on this root in the constructor, so
	 * attributeChanged, objectCreated and objectDeleted also fire for it, not only for the current
	 * company.
	 */
	private final Company fremdeFirmenRoot;
	private PersistentEMPSObject mnemonicedFlm;
	private PersistentEMPSObject mnemonicedRem;
	private SimpleTreeModel treeModelRem;
	private SimpleTreeModel treeModelFlm;
	private JMABPanel flmTreePanel;
	private JMABPanel remTreePanel;

	/**
	 * Context menu items, created once in getContentPanel and added to the context menu each time
	 * it opens.
	 */
	private JMABMenuItem mNewKunde;
	private JMABMenuItem mDeleteKunde;
	private JMABMenuItem mConvertKunde;
	private JMABMenuItem mConvertREM2FLM;
	private JMABMenuItem mConvertFLM2REM;
	private JMABMenuItem mChangeKundennummer;
	private final WindowState windowState;
	private JMABMenuItem mConvertFLM2MAT;

	/**
	 * On the first call this sets the module visibility option and constructs the frame, and the
	 * constructor already applies the parameter map and window state. Each call then applies both
	 * again, so on the first call the map is applied twice. Later calls only reapply the map and
	 * the window state to the existing frame.
	 */
	public static Klm create(LauncherInterface launcherInterface, Map<Integer, Object> paramMap) {
		log.debug("create");
		if (kdmInstance == null) {
			launcherInterface.setVisibilityOption("$Modul", "M_KDM");

			kdmInstance = new Klm(launcherInterface, paramMap);
		}
		kdmInstance.setParamMap(paramMap);
		kdmInstance.applyWindowState();
		return kdmInstance;
	}

	/**
	 * Refills all detail tabs from the current company and the tree's current type; comp may be
	 * null. Skipped while the detail pane does not exist yet.
	 */
	public void fill() {
		if (tabbedPane != null) {
			tabbedPane.fill(comp, tree.getTyp());
		}
	}

	@SuppressWarnings("serial")
	public Klm(LauncherInterface launcher, Map<Integer, Object> paramMap) {
		this.launcher = launcher;
		this.server = launcher.getDataserver();
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		// Wurzel der fremden Firmen
		fremdeFirmenRoot = server.getObjectsByJavaConstant(Company.class, Company.FREMDE);
		// Registering here means changes below the foreign companies root reach the listener
		// callbacks even when no company is selected.
		fremdeFirmenRoot.addEMPSObjectListener(this);

		setEMPSModulAbbildId("$Modul");

		// Must run before the UI is built so the two configuration texts exist when panels read
		// them.
		prepareDatabaseData();

		setIconImage(launcher.getIconsForModul("KLM").getImage());
		initFrame();
		this.setLayout(new BorderLayout());
		this.add(getContentPanel(), BorderLayout.CENTER);


		kdmToolBar = new KlmToolBar(this, launcher);
		this.kdmMenuBar = KlmMenuBar.getInstance(this, launcher);
		this.setJMenuBar(kdmMenuBar);
		this.add(getToolBar(), BorderLayout.NORTH);
		props = launcher.getPropertiesForModule("KLM");
		setTitle(launcher.translateModul("KLM"));
        // Default size and centring first; the stored window state is applied afterwards and can
        // replace them.
        setSize(new Dimension(700, 500));
		setLocationRelativeTo(null);

		windowState = WindowState.create(props);
		applyWindowState();
		// The frame closes only through close(), which may refuse while the document management
		// blocks it. initFrame registers the closing listener that calls close() and disposes
		// the frame only if close() returned true.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);



		// Makes Swing relayout the content while the window is being resized instead of after the
		// drag ends.
		Toolkit.getDefaultToolkit().setDynamicLayout(true);
		// Replaces the translated title set a few lines above.
		setTitle(launcher.getModulTitleString("KLM", null, null, null, false));
		setVisible(true);
		// Queued on the event thread so it runs after this constructor returns, once kdmToolBar is
		// assigned and the frame is visible; isShowing only becomes true for a panel of a visible
		// frame.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				handleTreePane(true);
			}});
		setParamMap(paramMap);

	}

	/**
	 * Does nothing when no window state is present.
	 */
	private void applyWindowState() {
		if(windowState != null) {
			windowState.apply(this);
		}
	}

	/**
	 * Only the OBJECT key is read, and only a PersistentEMPSObject value leads to a selection
	 * through historySelect; a null map, a missing key or any other value type is ignored.
	 */
	private void setParamMap(Map<Integer, Object> paramMap) {
		// Objekt, mit dem das Modul geöffnet wird
		if(paramMap != null && paramMap.containsKey(ModuleInterface.OBJECT)) {
			Object obj = paramMap.get(ModuleInterface.OBJECT);

			if(obj instanceof PersistentEMPSObject) {
				historySelect((PersistentEMPSObject)obj);
			}
		}
	}

	/**
	 * setzt anhand des aktuell selektierten tabs den richtigen Modellierungspfad der aktuellen Abbildung
	 */
	private void handleTreePane(boolean selectMnemonicedCompany) {
		// Set first and cleared at the end so the remembering listener ignores every selection
		// change made in between.
		guardTreeselectionListener = true;

		// Stays null when none of the five tree panels is the selected component, which leads to
		// selecting row 0 below.
		PersistentEMPSObject objectToSelect = null;
		// Kunden ausgewählt
		if (treePane.getSelectedComponent() == kundenTreePanel) {
			// Each branch points the same set of visibility keys at the paths of its own tab, then
			// sets the tab's tree model, restricts the toolbar search to one company type and
			// picks that tab's remembered object.
			launcher.setVisibilityOption("$KundenTypenX", "M_KDM.L_Kunden");
			launcher.setVisibilityOption("$KLMKundenAnlegen", "M_KDM.L_Kunden.A_KundenAnlegen");
			launcher.setVisibilityOption("$KLMKundenLoeschen", "M_KDM.L_Kunden.A_KundenLoeschen");
			launcher.setVisibilityOption("$KLMKundenKonvertieren", "M_KDM.L_Kunden.A_Konvertieren");
			launcher.setVisibilityOption("$KLMKundenNummerAendern", "M_KDM.L_Kunden.A_KundennummerAendern");

			launcher.setVisibilityOption("$KundenBasisPanel_X", "M_KDM.L_Kunden.L_Basis");
			launcher.setVisibilityOption("$KundeAnsprechpartner_X", "M_KDM.L_Kunden.L_Basis.D_Ansprechpartner");
			launcher.setVisibilityOption("$AdressPanelCompany_X", "M_KDM.L_Kunden.L_Basis.D_Adressen");
			launcher.setVisibilityOption("$BankPanel_X", "M_KDM.L_Kunden.L_Basis.L_Bankverbindungen");
			launcher.setVisibilityOption("$KundenBewertungsTab_X", "M_KDM.F_Bewertung.L_Kunden");

			tree.setModel(getTreeModelKunden());
			kdmToolBar.setSearchType(new LinkedList<Company.TYP>(Arrays.asList(new Company.TYP[]{Company.TYP.KUNDE})));
			objectToSelect = mnemonicedKunde;
		// Lieferanten ausgewählt
		} else if (treePane.getSelectedComponent() == lieferantenTreePanel) {
			launcher.setVisibilityOption("$KundenTypenX", "M_KDM.L_Lieferanten");
			launcher.setVisibilityOption("$KLMKundenAnlegen", "M_KDM.L_Lieferanten.A_KundenAnlegen");
			launcher.setVisibilityOption("$KLMKundenLoeschen", "M_KDM.L_Lieferanten.A_KundenLoeschen");
			launcher.setVisibilityOption("$KLMKundenKonvertieren", "M_KDM.L_Lieferanten.A_Konvertieren");
			launcher.setVisibilityOption("$KLMKundenNummerAendern", "M_KDM.L_Lieferanten.A_KundennummerAendern");

			launcher.setVisibilityOption("$KundenBasisPanel_X", "M_KDM.L_Lieferanten.L_Basis");
			launcher.setVisibilityOption("$KundeAnsprechpartner_X", "M_KDM.L_Lieferanten.L_Basis.D_Ansprechpartner");
			launcher.setVisibilityOption("$AdressPanelCompany_X", "M_KDM.L_Lieferanten.L_Basis.D_Adressen");
			launcher.setVisibilityOption("$BankPanel_X", "M_KDM.L_Lieferanten.L_Basis.L_Bankverbindungen");
			launcher.setVisibilityOption("$KundenBewertungsTab_X", "M_KDM.F_Bewertung.L_Lieferanten");

			tree.setModel(getTreeModelLieferanten());
			kdmToolBar.setSearchType(new LinkedList<Company.TYP>(Arrays.asList(new Company.TYP[]{Company.TYP.MATERIALLIEFERANT})));
			objectToSelect = mnemonicedLieferant;
		// Potentielle Kunden ausgewählt
		} else if (treePane.getSelectedComponent() == kundenAngebotsTreePanel) {
			// Unlike the other branches, this one does not set the rating tab key, which therefore
			// keeps the path set for the previously active tab.
			launcher.setVisibilityOption("$KundenTypenX", "M_KDM.L_AngebotsKunden");
			launcher.setVisibilityOption("$KLMKundenAnlegen", "M_KDM.L_AngebotsKunden.A_KundenAnlegen");
			launcher.setVisibilityOption("$KLMKundenLoeschen", "M_KDM.L_AngebotsKunden.A_KundenLoeschen");
			launcher.setVisibilityOption("$KLMKundenKonvertieren", "M_KDM.L_AngebotsKunden.A_Konvertieren");
			launcher.setVisibilityOption("$KLMKundenNummerAendern", "M_KDM.L_AngebotsKunden.A_KundennummerAendern");

			launcher.setVisibilityOption("$KundenBasisPanel_X", "M_KDM.L_AngebotsKunden.L_Basis");
			launcher.setVisibilityOption("$KundeAnsprechpartner_X", "M_KDM.L_AngebotsKunden.L_Basis.D_Ansprechpartner");
			launcher.setVisibilityOption("$AdressPanelCompany_X", "M_KDM.L_AngebotsKunden.L_Basis.D_Adressen");
			launcher.setVisibilityOption("$BankPanel_X", "M_KDM.L_AngebotsKunden.L_Basis.L_Bankverbindungen");

			tree.setModel(getTreeModelAngebotsKunden());
			kdmToolBar.setSearchType(new LinkedList<Company.TYP>(Arrays.asList(new Company.TYP[]{Company.TYP.ANGEBOTSKUNDE})));
			objectToSelect = mnemonicedAngebotsKunde;
		} else if (treePane.getSelectedComponent() == flmTreePanel) {
			launcher.setVisibilityOption("$KundenTypenX", "M_KDM.L_Flm");
			launcher.setVisibilityOption("$KLMKundenAnlegen", "M_KDM.L_Flm.A_KundenAnlegen");
			launcher.setVisibilityOption("$KLMKundenLoeschen", "M_KDM.L_Flm.A_KundenLoeschen");
			launcher.setVisibilityOption("$KLMKundenKonvertieren", "M_KDM.L_Flm.A_Konvertieren");
			launcher.setVisibilityOption("$KLMKundenNummerAendern", "M_KDM.L_Flm.A_KundennummerAendern");

			launcher.setVisibilityOption("$KundenBasisPanel_X", "M_KDM.L_Flm.L_Basis");
			launcher.setVisibilityOption("$KundeAnsprechpartner_X", "M_KDM.L_Flm.L_Basis.D_Ansprechpartner");
			launcher.setVisibilityOption("$AdressPanelCompany_X", "M_KDM.L_Flm.L_Basis.D_Adressen");
			launcher.setVisibilityOption("$BankPanel_X", "M_KDM.L_Flm.L_Basis.L_Bankverbindungen");
			launcher.setVisibilityOption("$KundenBewertungsTab_X", "M_KDM.F_Bewertung.L_Flm");

			tree.setModel(getTreeModelFlm());
			kdmToolBar.setSearchType(new LinkedList<Company.TYP>(Arrays.asList(new Company.TYP[]{Company.TYP.FLM})));
			objectToSelect = mnemonicedFlm;
		} else if (treePane.getSelectedComponent() == remTreePanel) {
			launcher.setVisibilityOption("$KundenTypenX", "M_KDM.L_Rem");
			launcher.setVisibilityOption("$KLMKundenAnlegen", "M_KDM.L_Rem.A_KundenAnlegen");
			launcher.setVisibilityOption("$KLMKundenLoeschen", "M_KDM.L_Rem.A_KundenLoeschen");
			launcher.setVisibilityOption("$KLMKundenNummerAendern", "M_KDM.L_Rem.A_KundennummerAendern");
			launcher.setVisibilityOption("$KLMKundenKonvertieren", "M_KDM.L_Rem.A_Konvertieren");

			launcher.setVisibilityOption("$KundenBasisPanel_X", "M_KDM.L_Rem.L_Basis");
			launcher.setVisibilityOption("$KundeAnsprechpartner_X", "M_KDM.L_Rem.L_Basis.D_Ansprechpartner");
			launcher.setVisibilityOption("$AdressPanelCompany_X", "M_KDM.L_Rem.L_Basis.D_Adressen");
			launcher.setVisibilityOption("$BankPanel_X", "M_KDM.L_Rem.L_Basis.L_Bankverbindungen");
			launcher.setVisibilityOption("$KundenBewertungsTab_X", "M_KDM.F_Bewertung.L_Rem");

			tree.setModel(getTreeModelResuemeelieferanten());
			kdmToolBar.setSearchType(new LinkedList<Company.TYP>(Arrays.asList(new Company.TYP[]{Company.TYP.REM})));
			objectToSelect = mnemonicedRem;
		}

		// historySelect passes false so it can select its own target afterwards; otherwise the
		// remembered object is reselected, or row 0 is chosen when there is none.
		if (objectToSelect != null && selectMnemonicedCompany) {
			tree.selectObject(objectToSelect);
		} else {
			tree.setSelectionRow(0);
			if (tree.getSelectionPath() != null) {

				// Bleibt der TreeSelectionPath beim Wechsel zwischen den Tabs gleich, wird der
				// TreeSelectionListener nicht aufgerufen, also muss man ihn explizit anstossen.
				for (TreeSelectionListener l : tree.getJEMPSTreeSelectionListeners()) {
					// The event is built with the current selection path as a new path, so the
					// first listener maps it to a company and the remembering listener ignores it
					// because of the guard.
					l.valueChanged(new TreeSelectionEvent(this, tree.getSelectionPath(), true, null, null));
				}
			} else {
				// No row exists, so the detail pane is emptied; comp is set directly here, without
				// the listener move done by setCurrentCompany.
				comp = null;
				fill();
			}
		}

		// One scroll pane holds the tree for all tabs; it is taken out of every panel, including
		// FLM and REM panels that may never have been added as tabs, and then placed only in the
		// visible one.
		kundenTreePanel.remove(scrPaneTree);
		lieferantenTreePanel.remove(scrPaneTree);
		kundenAngebotsTreePanel.remove(scrPaneTree);
		remTreePanel.remove(scrPaneTree);
		flmTreePanel.remove(scrPaneTree);

		// If the frame is not showing, no panel reports isShowing, the tree stays detached and
		// only a log line is written.
		if (kundenTreePanel.isShowing()) {
			kundenTreePanel.add(scrPaneTree);
		} else if (lieferantenTreePanel.isShowing()) {
			lieferantenTreePanel.add(scrPaneTree);
		} else if (kundenAngebotsTreePanel.isShowing()) {
			kundenAngebotsTreePanel.add(scrPaneTree);
		} else if (flmTreePanel.isShowing()) {
			flmTreePanel.add(scrPaneTree);
		} else if (remTreePanel.isShowing()) {
			remTreePanel.add(scrPaneTree);
		} else {
			log.info("ja wie, es wird kein panel gezeigt");
		}

		// Needed so the reparented scroll pane is laid out in its new panel.
		scrPaneTree.revalidate();

		guardTreeselectionListener = false;
	}

	private SimpleTreeModel getTreeModelAngebotsKunden() {
		if (treeModelAngebotsKunden == null) {
			treeModelAngebotsKunden = server.getTreeModelAngebotsKunden();
		}
		return treeModelAngebotsKunden;
	}

	private SimpleTreeModel getTreeModelLieferanten() {
		if (treeModelLieferanten == null) {
			// Times the supplier model load and reports it through the performance meter.
			PerformanceMeter pf = new PerformanceMeter("lieferantenmodel ");
			treeModelLieferanten = server.getTreeModelLieferanten();
			pf.finished(true);
		}
		return treeModelLieferanten;
	}

	private SimpleTreeModel getTreeModelResuemeelieferanten() {
		if (treeModelRem == null) {
			treeModelRem = server.getTreeModelResuemeelieferanten();
		}
		return treeModelRem;
	}

	private SimpleTreeModel getTreeModelFlm() {
		if (treeModelFlm == null) {
			treeModelFlm = server.getTreeModelFremdleistungslieferanten();
		}
		return treeModelFlm;
	}

	private SimpleTreeModel getTreeModelKunden() {
		if (treeModelKunden == null) {
			treeModelKunden = server.getTreeModelKunden();
		}
		return treeModelKunden;
	}

	@SuppressWarnings("serial")
	private JSplitPane getContentPanel() {

		// The tree starts on the customer model, which matches the scroll pane being placed in the
		// customer panel below.
		tree = new CompanyTree(this, launcher, getTreeModelKunden());
		tree.setEMPSModulAbbildId("$KundenTypenX");
		// Turns a selection into the current company: a SimpleTreeNode is unwrapped to its real
		// object, a non-company clears the current company, and a null path, as on deselection,
		// changes nothing.
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				if (e.getPath() != null) {
					Object obj = e.getPath().getLastPathComponent();
					if (obj instanceof SimpleTreeNode) {
						obj = ((SimpleTreeNode)obj).getRealObject();
					}
					if (obj instanceof Company) {
						setCurrentCompany((Company)obj);
					} else {
						setCurrentCompany(null);
					}
				}
			}

		});

		mNewKunde = KlmMenuItem.createMenu(this, launcher, tree, 1, tr("Neuer Kunde"));
		mDeleteKunde = KlmMenuItem.createMenu(this, launcher, tree, 2, tr("Kunden löschen"));
		mConvertKunde = KlmMenuItem.createMenu(this, launcher, tree, 4, tr("Kunden konvertieren"));
        mConvertREM2FLM = KlmMenuItem.createMenu(this, launcher, tree, 8, tr("Konvertiere in Fremdleistungsfirma"));
        mConvertFLM2REM = KlmMenuItem.createMenu(this, launcher, tree, 9, tr("Konvertiere in Resümeefirma"));
        mConvertFLM2MAT = KlmMenuItem.createMenu(this, launcher, tree, 11, tr("Konvertiere in Material-Lieferanten"));
		mChangeKundennummer = KlmMenuItem.createMenu(this, launcher, tree, 10, tr(""));

		// Every time the menu opens, the same seven items are added, whatever object was clicked.
		tree.setKontextmenue(new AbstractKontextMenueEMPS(this, this, launcher) {

			@Override
			protected void kontextMenue(Object obj, int x, int y) {
				add(mNewKunde);
				add(mDeleteKunde);
				add(mConvertKunde);
				add(mConvertREM2FLM);
				add(mConvertFLM2REM);
				add(mConvertFLM2MAT);
				add(mChangeKundennummer);
			}

		});

		// Stores the new selection under the active tab index, unless handleTreePane is running;
		// the stored objects are reselected when the user returns to that tab.
		tree.addTreeSelectionListener(new TreeSelectionListener() {

			public void valueChanged(TreeSelectionEvent e) {
				if (!guardTreeselectionListener) {

					if (treePane.getSelectedIndex() == KUNDEN) {
						mnemonicedKunde =	tree.getSelectedObject();
					} else if (treePane.getSelectedIndex() == LIEFERANTEN){
						mnemonicedLieferant = tree.getSelectedObject();
					} else if (treePane.getSelectedIndex() == POTENTIELLE_KUNDEN) {
						mnemonicedAngebotsKunde = tree.getSelectedObject();
					} else if (treePane.getSelectedIndex() == REM) {
						mnemonicedRem = tree.getSelectedObject();
					} else if (treePane.getSelectedIndex() == FLM) {
						mnemonicedFlm = tree.getSelectedObject();
					}
				}
			}
		});

		tree.addMouseListener(new myMouseHandler());

		tree.setShowsRootHandles(true);
		// Selects the root row while both selection listeners are already registered.
		tree.setSelectionRow(0);
		tree.setRootVisible(true);
		scrPaneTree = new JScrollPane(tree);
		treePane = new JxTabbedPane(launcher);
		kundenTreePanel = new JMABPanel(launcher, new BorderLayout());
		lieferantenTreePanel = new JMABPanel(launcher, new BorderLayout());
		kundenAngebotsTreePanel = new JMABPanel(launcher, new BorderLayout());
		flmTreePanel = new JMABPanel(launcher, new BorderLayout());
		remTreePanel = new JMABPanel(launcher, new BorderLayout());

		kundenTreePanel.setEMPSModulAbbildId("M_KDM.L_Kunden");
		lieferantenTreePanel.setEMPSModulAbbildId("M_KDM.L_Lieferanten");
		kundenAngebotsTreePanel.setEMPSModulAbbildId("M_KDM.L_AngebotsKunden");
		flmTreePanel.setEMPSModulAbbildId("M_KDM.L_Flm");
		remTreePanel.setEMPSModulAbbildId("M_KDM.L_Rem");

		treePane.addTab(tr("Kunden"), ProjektUtils.getCompanyIconMap(graphic).get(Company.TYP.KUNDE), kundenTreePanel);
		treePane.addTab(tr("<html>Material-<br>Lieferanten</html>"), ProjektUtils.getCompanyIconMap(graphic).get(Company.TYP.MATERIALLIEFERANT), lieferantenTreePanel);
		treePane.addTab(tr("<html>Potentielle<br>Kunden</html>"), ProjektUtils.getCompanyIconMap(graphic).get(Company.TYP.ANGEBOTSKUNDE), kundenAngebotsTreePanel);

		// Both optional tabs need read rights on the lower-cased element name and an active
		// module; without them the FLM and REM panels exist but are never shown.
		if (launcher.getRechtForOberflaechenElement("M_FLM".toLowerCase(), null, null).isReadable() && launcher.isModuleActive("FLM")) {
			treePane.addTab(tr("<html>Fremdleistungs-<br>Lieferanten</html>"), ProjektUtils.getCompanyIconMap(graphic).get(Company.TYP.FLM), flmTreePanel);
		}
		if (launcher.getRechtForOberflaechenElement("M_REM".toLowerCase(), null, null).isReadable() && launcher.isModuleActive("REM")) {
			treePane.addTab(tr("<html>Resümee-<br>Lieferanten</html>"), ProjektUtils.getCompanyIconMap(graphic).get(Company.TYP.REM), remTreePanel);
		}

		kundenTreePanel.add(scrPaneTree);

		// Every tab change reruns handleTreePane and reselects the tab's remembered object.
		treePane.addChangeListener(new ChangeListener() {

			public void stateChanged(ChangeEvent e) {
				handleTreePane(true);

			}
		});

		tabbedPane = new KlmTabbedPane(launcher, this);
		spane = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePane, tabbedPane);
		spane.setContinuousLayout(true);
		return spane;
	}

	private void initFrame() {
		// The only path that disposes the window; if close() refuses, the frame stays open.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (close()) {
					Klm.this.dispose();
				}
			}
		});


		this.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// Hidden gestures in a band from y 26 to 39 of the frame: with Shift, Ctrl and Alt
				// held, the left button opens the developer mode dialog and recolours the menu
				// bar, and the right button toggles the signalling of used elements.
				if (e.getY() > 25 && e.getY() < 40)  {
					if (e.getButton() == MouseEvent.BUTTON1
							&& e.isShiftDown() && e.isControlDown() && e.isAltDown()) {
						DeveloperModeDialog.setDeveloperMode(Klm.this, launcher);
						makeDeveloperModeVisible();
						super.mousePressed(e);
					}
					if (e.getButton() == MouseEvent.BUTTON3
						&& e.isShiftDown() && e.isControlDown() && e.isAltDown()) {

						MabInterfaceImpl.setSignalUsedElements(!MabInterfaceImpl.signalUsedElements());
						super.mousePressed(e);
					}
				}
			}
		});
	}

	/**
	 * Colours the menu bar with RGB 255/150/120 while developer mode is on, otherwise with the
	 * toolbar's background.
	 */
	private void makeDeveloperModeVisible() {
		if (this.kdmMenuBar != null) {
			if (launcher.getDeveloperMode()) {
				this.kdmMenuBar.setBackground(new Color(255, 150, 120));
			} else {
				this.kdmMenuBar.setBackground(kdmToolBar.getBackground());
			}
		}
	}


	/**
	 * 	@param comp
	 *
	 * 	Füllt den TabbedPane mit Daten aus comp
	 */
	public void setCurrentCompany(Company comp) {
		// The frame's object listener is moved from the old company to the new one, so change
		// callbacks arrive for the shown company (and the foreign root) only. A non-null company
		// is added to the toolbar history, and null just clears the detail pane.
		if (this.comp != null) {
			this.comp.removeEMPSObjectListener(this);
		}
		this.comp = comp;
		if (comp != null) {
			comp.addEMPSObjectListener(this);
			kdmToolBar.addHistoryElement(comp);
		}
		fill();
	}


	/**
	 * Wählt Ansprechpartner p in der Tabelle aus
	 * @param p
	 */
	@SuppressWarnings("serial")
	public void selectAnsprechpartner(Person p) {
		// The partner is stored first so the table listener can reselect it. FLM and REM persons
		// lead to their employing company and KLM persons to their company; any other group leaves
		// comp null, and nothing more happens.
		setPartner(p);
		Company comp = null;
		switch (p.getPersonenGruppe()) {
			case FLM: 	comp = p.getAngestelltCompany(); break;
			case KLM: 	comp = p.getCompany(); break;
			case REM:	comp = p.getAngestelltCompany(); break;
		}

		// A customer gets the prospective or normal customer model, anything else the material
		// supplier model; historySelect below then switches to the matching tab.
		if (comp != null) {
			if (comp.isKunde()) {
				if (comp.getIsAngebotsKunde()) {
					tree.setModel(server.getTreeModelAngebotsKunden());
				} else {
					tree.setModel(server.getTreeModelKunden());
				}
			} else {
				tree.setModel(server.getTreeModelLieferanten());
			}
			final JxTable<Person> ansprechTable = tabbedPane.getAnsprTablePanel().getAnsprechpartnerTable();
			if (tableModelListener == null) {
				// After each table change the partner is reselected later on the event thread, so
				// the selection lands after the table has been refilled for the new company.
				tableModelListener = new TableModelListener() {
					public void tableChanged(TableModelEvent e) {
						if (getPartner() != null) {
							SwingUtilities.invokeLater(new Runnable() {
								public void run() {
									ansprechTable.selectObject(getPartner());
								}
							});
						}
					}
				};
				ansprechTable.getModel().addTableModelListener(tableModelListener);
			}
			historySelect(comp);
		}
	}

	/**
	 * Persons go through selectAnsprechpartner, companies and documents are selected later on the
	 * event thread, and other types are ignored.
	 */
	public void historySelect(IAbstractPersistentEMPSObject obj) {
		if (obj instanceof Person) {
			selectAnsprechpartner((Person) obj);
		} else if (obj instanceof Company){
			final Company comp = (Company)obj;
			// handleTabs may change the tab, which already runs handleTreePane(true) through the
			// change listener. The extra handleTreePane(false) also sets model and panel when the
			// tab stays the same, and the company is then selected in that model.
			SwingUtilities.invokeLater(() -> {
				handleTabs(comp);
				handleTreePane(false);
				tree.selectObject(comp);
			});
		} else if (obj instanceof Dokument) {
			final Dokument dokument = (Dokument)obj;
			// The document's reference object is cast to Company; after selecting it, the
			// documents tab is opened and the document is selected there.
			final Company comp = (Company) ((Dokument) obj).getReferenzobjekt();
			obj = ((Dokument) obj).getReferenzobjekt();
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					handleTabs(comp);
					handleTreePane(false);
					tree.selectObject(comp);
					tabbedPane.setSelectedIndex(KlmTabbedPane.TAB.dokumente.ordinal());
					tabbedPane.getKundenDokumentenTab().selectDokument(dokument);
				}
			});
		}
	}

	/**
	 * The order of the checks decides the tab for a company of several kinds: customer status wins
	 * over FLM (judged at the server date), FLM over REM and REM over material supplier. A company
	 * matching none leaves the tab unchanged.
	 */
	private void handleTabs(Company company) {
		if (company.isKunde()){
			if (company.getIsAngebotsKunde()) {
				if (treePane.getSelectedComponent() != kundenAngebotsTreePanel) {
					treePane.setSelectedComponent(kundenAngebotsTreePanel);
				}
			} else {
				if (treePane.getSelectedComponent() != kundenTreePanel) {
					treePane.setSelectedComponent(kundenTreePanel);
				}
			}
		} else if(company.isFLM(server.getServerDate())){
			if (treePane.getSelectedComponent() != flmTreePanel) {
				treePane.setSelectedComponent(flmTreePanel);
			}
		} else if (company.isRemCompany()) {
			if (treePane.getSelectedComponent() != remTreePanel) {
				treePane.setSelectedComponent(remTreePanel);
			}
		} else if (company.isLieferant()) {
			if (treePane.getSelectedComponent() != lieferantenTreePanel) {
				treePane.setSelectedComponent(lieferantenTreePanel);
			}
		}
	}

	/**
	 * Schließt das Modul, sofern das Dokumentenmanagement das Schließen zulässt
	 * @return
	 */
	public boolean close() {
		// If the document management refuses, nothing is saved and false is returned. Otherwise
		// the toolbar history and the current window state are stored before the launcher is told
		// to close the module.
		if(!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(this)) {
			return false;
		}
		kdmToolBar.saveHistory();
		WindowState.create(this).save(props);
		launcher.close(this);
		return true;
	}



	//*****************************************************************************
	//*
	//*  Interface-Implementierungen
	//*
	//*****************************************************************************

	@Override
	public void setModulJToolBar(JMABMenuBar toolbar) {
	}

	/**
	 * Progress updates are ignored by this frame.
	 */
	public void setFortschrittsanzeige(String text, int value) {
	}

	public CompanyTree getKundenTree() {
		return tree;
	}

	private void setPartner(Person person) {
		partner = person;
	}

	private Person getPartner() {
		return partner;
	}

	/**
	 * Creates translated default texts for the two configuration keys only when a key is missing;
	 * existing values stay as they are.
	 */
	private void prepareDatabaseData() {
        if (server.getKonfig("kdm.customerNameForBool1") == null) {
            server.createKonfigText("kdm.customerNameForBool1", tr("Weihnachtskarte"));
        }

        if (server.getKonfig("kdm.customerNameForBool2") == null) {
            server.createKonfigText("kdm.customerNameForBool2", tr("Mailings"));
        }
	}

	public KlmMenuBar getKdmMenuBar() {
		return kdmMenuBar;
	}

	public KlmToolBar getToolBar() {
		return kdmToolBar;
	}

	public void setModulJToolBar(JMenuBar toolbar) {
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

	public Company getCurrentCompany() {
		return comp;
	}

	public String tr(String text) {
		return translator.translate(text);
	}

	public MeisGraphic getGraphic() {
		// Creates a fallback graphic when the launcher supplied none.
		if (graphic == null) {
			graphic = MeisGraphic.createGraphic(null);
		}
		return graphic;
	}

	public DataServer getServer() {
		return server;
	}

	public Translator getTranslator() {
		return translator;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	protected CompanyTree getTree() {
		return tree;
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		// Returns null rather than an empty map.
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public String getModuleName() {
		return "KLM";
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@SuppressWarnings("serial")
	class myMouseHandler extends MouseAdapter {

		@Override
	    public void mousePressed(MouseEvent e) {
	        TreePath newPath = tree.getPathForLocation(e.getX(), e.getY());
	        @SuppressWarnings("unused")
			TreePath currentPath = null;
	        if (newPath != currentPath) {
	            currentPath = newPath;
	            if (currentPath != null) {
	                Object lastPathComponent = currentPath.getLastPathComponent();
	                if (lastPathComponent instanceof SimpleTreeNode) {
	                    lastPathComponent = ((SimpleTreeNode) lastPathComponent).getRealObject();
	                }
					if (currentPath != null && lastPathComponent instanceof Company) {
	                    comp = (Company) lastPathComponent;
	                } else {
						comp = null;
					}
	            }
	        }
	        if (SwingUtilities.isRightMouseButton(e)) {
	            if (currentPath != null) {

					tree.setSelectionPath(currentPath);
					setCurrentCompany(comp);
	                fill();
	            }
			}
	    }
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object value) {
		// The selection listeners are replayed only when the last path component itself is a
		// Company, without unwrapping a SimpleTreeNode. The detail pane is then refilled, and each
		// SD document of the current company gets a "kunde" change carrying the changed object.
		TreePath currentPath = tree.getSelectionPath();
		if (currentPath != null) {
			Object lastComp = currentPath.getLastPathComponent();
			if (lastComp instanceof Company) {
				for (TreeSelectionListener l : tree.getTreeSelectionListeners()) {
					l.valueChanged(new TreeSelectionEvent(this, currentPath, false, null, null));
				}
			}
		}
		fill();
		if (comp != null) {
			List<SDBeleg> belege = comp.getSDBelege();
			if (belege != null) {
				for (SDBeleg beleg : belege) {
					beleg.fireObjectChange("kunde", theObject);
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A company that reports itself as self-created is selected through historySelect. The
		// selection is replayed as in attributeChanged, and address objects skip the refill.
		if (theObject instanceof Company && ((Company)theObject).isSelfCreated()) {
			historySelect(theObject);
		}
		TreePath currentPath = tree.getSelectionPath();
		if (currentPath != null) {
			Object lastComp = currentPath.getLastPathComponent();
			if (lastComp instanceof Company) {
				for (TreeSelectionListener l : tree.getTreeSelectionListeners()) {
					l.valueChanged(new TreeSelectionEvent(this, currentPath, false, null, null));
				}
			}
		}
		if(!(theObject instanceof XObjectAdresse)) {
			fill();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Replays the selection like attributeChanged and refills, except when the deleted object
		// is an address.
		TreePath currentPath = tree.getSelectionPath();
		if (currentPath != null) {
			Object lastComp = currentPath.getLastPathComponent();
			if (lastComp instanceof Company) {
				for (TreeSelectionListener l : tree.getTreeSelectionListeners()) {
					l.valueChanged(new TreeSelectionEvent(this, currentPath, false, null, null));
				}
			}
		}
		if(!(theObject instanceof XObjectAdresse)) {
			fill();
		}

	}

	public SimpleTreeNode getRootObject() {
		// Root of the prospective customer model, which is loaded from the server here if it has
		// not been loaded yet.
		return (SimpleTreeNode) getTreeModelAngebotsKunden().getRoot();
	}


}
