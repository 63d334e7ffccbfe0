/*
 * Builds the modal import overview dialog: an info line, a tabbed pane with structuring, resource
 * and milestone tabs, a split pane with the project tree on the left and the supplied detail view
 * on the right, and a button panel whose OK button reads Importieren. Controllers are attached
 * afterwards through the add methods, which forward to the matching tab, the tree selection model
 * or the OK button. A listener on the model keeps the milestone tab enabled only while the model's
 * milestone check is set. Window size and position are read from the settings after packing and
 * written back on dispose.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.OkAbbrButtonPanel;
import de.belnevex.base.ui.WindowState;
import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckAP;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckAPNotes;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckMeilensteine;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckMeilensteineNotes;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckPSE;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckPSENotes;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckPersonen;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckProjektbeschreibung;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckProjektressourcen;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckProjektstruktur;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckSkills;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckTermine;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.CheckZeitlinienTabMeilensteinCheck;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.UebersichtTreeListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.controller.UebersichtViewOK;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNode;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeRessourcenZuordnung;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.tabs.DatenzuordnungTab;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.tabs.RessourcenTab;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.tabs.StrukturierungTab;
import de.belnevex.emps.projectbase.pie.mspj.msimport.view.tabs.ZeitlinienTab;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Dies ist die Übersichtsansicht und stellt die übergeordnete Klasse dar und ist
 * in diesem Fall ein JDialog
 *
 */
public class UebersichtView extends JDialog {

	/** Das Model */
	private MSPModel model;

	/** Die Strukturierung */
	private StrukturierungTab tabStr;

	/** Die Ressourcen */
	private RessourcenTab tabRes;

	/** Die Meilensteine bzw. die Zeitlinien */
	private ZeitlinienTab tabMei;

	/** Der Tab zur Datenzuordnung */
	private DatenzuordnungTab tabDat;

	/** Das ButtonPanel */
	private OkAbbrButtonPanel panel;

	/** Die Detailansicht zum ausgewählten Baumknoten */
	private TreeDetailView treeDetail;

	/** Der linke Baum, welcher die alle zu übernehmenden Projektelemente enthält */
	private JTree tree;

	/** Die Einstellungen */
	private final Properties settings;

	/** Die Tabs Bereiche */
	private JTabbedPane tabPanel;

	/**
	 * Der Konstruktor
	 *
	 * @param model	Das Importmodell
	 * @param parent	Die Komponente, relativ zu der der Dialog positioniert wird
	 * @param treeDetail	Die Detailansicht neben dem Baum
	 * @param settings	Die Einstellungen für den Fensterzustand
	 * @param translator	Der Übersetzer
	 * @param check	Der Listener für den Meilenstein-Tab
	 */
	public UebersichtView(MSPModel model, Component parent,	TreeDetailView treeDetail, Properties settings, Translator translator, CheckZeitlinienTabMeilensteinCheck check) {
		super();

		this.model = model;
		this.treeDetail = treeDetail;
		this.settings = settings;
		// Every model update ends in modelUpdated, which reads tabMei and tabPanel; both are
		// assigned further down in this constructor.
		this.model.addModelChangeListener(new AbstractModelChangeListener() {
			@Override
			public void modelUpdateChanged() {
				UebersichtView.this.modelUpdated();
			}
		});

		this.setName(translator.translate("Import-Übersicht"));
		this.setTitle(translator.translate("Import-Übersicht"));
		this.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(3, 3, 3, 3);

		// Infozeile
		JLabel info = new JLabel(translator.translate("<html><b>Bitte treffen Sie eine Auswahl der Elemente Ihres zu importierenden Projektes:</b></html"));
		// Rows are stacked by incrementing gridy: info line, tabs, tree split, buttons; each spans
		// three columns.
		gbc.gridy = 0;
		gbc.weightx = 1;
		gbc.weighty = 0;
		gbc.gridwidth = 3;
		add(info, gbc);

		// TabbedPane
		tabPanel = new JTabbedPane();

		this.tabStr = new StrukturierungTab(this.model, translator);
		tabPanel.addTab(translator.translate("Strukturierung"), this.tabStr);

		this.tabRes = new RessourcenTab(this.model, translator);
		tabPanel.addTab(translator.translate("Ressourcen"), this.tabRes);

		this.tabMei = new ZeitlinienTab(model.getZeitlinien(), this.model, translator, check);
		tabPanel.addTab(translator.translate("Meilensteine"), this.tabMei);

		gbc.gridy++;
		// The tabs keep their preferred height; only the tree row below, with weighty 1, takes
		// extra vertical space.
		gbc.weighty = 0;
		gbc.gridwidth = 3;
		add(tabPanel, gbc);

		// TreeView
		gbc.gridy++;
		gbc.weighty = 1;
		gbc.gridwidth = 3;
		tree = new JTree(this.model.getTheTree());
		// For nodes whose user object is an MSPTreeNode, shows its own name and icon and greys it
		// out when it is not marked for import. Any other node keeps the default text from the
		// superclass call, which must run first to set selection colours.
		tree.setCellRenderer(new DefaultTreeCellRenderer() {

			@Override
			public Component getTreeCellRendererComponent(
					JTree tree, Object value, boolean sel, boolean expanded,
					boolean leaf, int row, boolean hasFocus) {
				super.getTreeCellRendererComponent(tree, value, sel, expanded,
						leaf, row, hasFocus);
				if (value instanceof DefaultMutableTreeNode) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
					Object obj = node.getUserObject();
					if (obj instanceof MSPTreeNode) {
						MSPTreeNode treeNode = (MSPTreeNode) obj;
						setText(treeNode.getName());
						setIcon(treeNode.getIcon());
						setEnabled(treeNode.isImport());
					}

				}
				return this;
			}

		});


		// Opens every branch that contains a resource assignment still lacking an admileo
		// resource, so those entries are visible when the dialog appears.
		expandTree((DefaultMutableTreeNode) tree.getModel().getRoot());

		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), treeDetail);

		// Hands the JTree's model back to the import model so the import model holds the model the
		// tree displays.
		this.model.setTheTree(this.tree.getModel());
		add(split, gbc);

		// Buttons
		this.panel = new OkAbbrButtonPanel(true, false);
		panel.getOKButton().setText(translator.translate("Importieren"));
		gbc.gridy++;
		gbc.gridwidth = 3;
		gbc.weighty = 0;
		add(panel, gbc);

		// Modal, so showing the dialog blocks the caller until it is closed.
		this.setModal(true);

		// pack sizes the dialog first so it can be centred on the parent; the proportional divider
		// location is set afterwards because it is computed from the split pane's current size.
		this.pack();
		this.setLocationRelativeTo(parent);
		split.setDividerLocation(0.3);

		// When the settings yield a stored window state, it overrides the packed size and
		// position; when create returns null, the packed layout stays.
		WindowState windowState = WindowState.create(settings);
		if (windowState != null) {
			windowState.apply(this);
		}
	}

	@Override
	public void dispose() {
		// The current size and position are written into the shared settings before the window is
		// released, so the next dialog built with the same settings restores them.
		WindowState windowState = WindowState.create(this);
		windowState.save(settings);

		super.dispose();
	}

	/**
	 * Structure, PSE, work package, date, milestone and description checks are all handled by the
	 * structuring tab; these methods only forward the listener.
	 */
	public void addCheckProjektstruktur(CheckProjektstruktur cps) {
		this.tabStr.addCheckProjektstruktur(cps);
	}

	public void addCheckPSE(CheckPSE cps) {
		this.tabStr.addCheckPSE(cps);
	}

	public void addCheckPSENotes(CheckPSENotes cpsn) {
		this.tabStr.addCheckPSENotes(cpsn);
	}

	public void addCheckAP(CheckAP cap) {
		this.tabStr.addCheckAP(cap);
	}

	public void addCheckAPNotes(CheckAPNotes cap) {
		this.tabStr.addCheckAPNotes(cap);
	}

	public void addCheckTermine(CheckTermine tcs) {
		this.tabStr.addCheckTermine(tcs);
	}

	public void addCheckMeilensteine(CheckMeilensteine tcm) {
		this.tabStr.addCheckMeilensteine(tcm);
	}

	public void addCheckMeilensteineNotes(CheckMeilensteineNotes tcmn) {
		this.tabStr.addCheckMeilensteineNotes(tcmn);
	}

	public void addCheckProjektbeschreibung(CheckProjektbeschreibung tcpbn) {
		this.tabStr.addCheckProjektbeschreibung(tcpbn);
	}

	/**
	 * Resource, person and skill checks go to the resource tab.
	 */
	public void addCheckProjektressourcen(CheckProjektressourcen cpr) {
		this.tabRes.addCheckProjektressourcen(cpr);
	}

	public void addCheckPersonen(CheckPersonen cpe) {
		this.tabRes.addCheckPersonen(cpe);
	}

	public void addCheckSkills(CheckSkills cs) {
		this.tabRes.addCheckSkills(cs);
	}

	/**
	 * Selection changes in the tree are reported to this listener through the tree's selection
	 * model.
	 */
	public void addUebersichtTreeListener(UebersichtTreeListener utl) {
		this.tree.getSelectionModel().addTreeSelectionListener(utl);
	}

	public void addUebersichtViewOK(UebersichtViewOK uvok) {
		this.panel.addOKButtonListener(uvok);
	}

	/**
	 * Klappt rekursiv die Elternknoten aller Ressourcenzuordnungen aus,
	 * denen noch keine admileo-Ressource zugeordnet ist
	 *
	 * @param node	Der Knoten, ab dem gesucht wird
	 */
	private void expandTree(DefaultMutableTreeNode node) {
		// Children are handled before the node itself, so the whole subtree is visited even under
		// collapsed branches.
		for (int i = 0; i < node.getChildCount(); i++) {
			this.expandTree((DefaultMutableTreeNode) node.getChildAt(i));
		}

		if (node.getUserObject() instanceof MSPTreeNodeRessourcenZuordnung) {
			if (((MSPTreeNodeRessourcenZuordnung) node.getUserObject()).getAdmileoRessource() == null) {
				// The path runs from the root to the node, and dropping the last element expands
				// the node's parent. Example: for root, a folder, then an unassigned assignment,
				// the path root to folder is expanded, making the assignment row visible.
				Object[] path = this.model.getTheTree().getPathToRoot(node);
				TreePath treePath = new TreePath(path).getParentPath();
				this.tree.expandPath(treePath);
			}
		}
	}

	public ZeitlinienTab getTabMei() {
		return tabMei;
	}

	public void setTabMei(ZeitlinienTab tabMei) {
		this.tabMei = tabMei;
	}

	private void modelUpdated() {
		this.tabMei.setEnabled(this.model.isChkMeilensteine());
		// Index 2 is the milestone tab, the third one added in the constructor; both its content
		// and its tab header follow the model's milestone flag.
		this.tabPanel.setEnabledAt(2, this.model.isChkMeilensteine());
	}
}
