/*
 * Shows the organisation status of one company or team in a dialog, either as a configurable
 * person table or as a tree with a status table beside it, both for a display date chosen in the
 * toolbar. Every part is built lazily by a getter and cached in its field, so repeated calls
 * return the same component. The date panel and the tab pane both call update(), which reloads
 * only the view on the selected tab. The toolbar must exist before the tab pane, because building
 * the table tab reads the date from the toolbar's date panel.
 */
package de.belnevex.emps.orga.orgastatus;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.calendar.AscSingleDatePanel;
import de.belnevex.base.ui.dynamicTabbedPane.DynamicTabbedPane;
import de.belnevex.base.ui.dynamicTabbedPane.model.DynamicTabbedPaneModelAscTable;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.splitPane.SplitPaneTreeTable;
import de.belnevex.emps.base.ui.tree.ClientTree.ClientTree;
import de.belnevex.emps.base.ui.tree.ClientTree.ClientTreeModel;
import de.belnevex.emps.ogm.tab.azv.PanelAufgaben;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;
import de.belnevex.emps.server.dataModel.models.hilfsObjekte.OrgastatusObjekt;
import de.belnevex.emps.server.dataModel.models.tree.ClientTree.ClientTreeNode;
import de.belnevex.emps.server.dataModel.organisation.serializable.PersonStammdaten;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * Zeigt den Organisationsstatus wahlweise als konfigurierbare Tabelle
 * oder als Baum mit Tabelle an.
 *
 *
 */
public class DialogOrgastatus extends AdmileoDialogFrame {

	private final Translator translator;
	private final MeisGraphic graphic;
	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;

	/**
	 * Created in getPanelToolbar(); the panels and update() read the display date from it.
	 */
	private AscSingleDatePanel datePanelDatum;

	/**
	 * Element whose status is shown; only Company and Team produce a tree root in getTreeModel().
	 */
	private final OrganisationsElement orgaElement;

	// Organisationsbaum
	private JEMPSTree tree;
	/**
	 * Built with the tree, so it reads the rows from whatever model the tree currently holds.
	 */
	private TableModelOrgastatusForTree tableModelOrgastatusForTree;
	private AscTable<OrgastatusObjekt> tableOrgastatusForTree;
	private SplitPaneTreeTable splitPaneTreeTable;

	// Konfigurierbare Tabellen
	private JxTabbedPane tabbedPane;
	private ScrollpaneWithButtons scrollpaneWithButtons;
	private TableModelKonfigurierbareTabellen tableModelKonfigurierbareTabellen;
	private AscTable<PersonStammdaten> tableKonfigurierbareTabellen;

	public DialogOrgastatus(final ModuleInterface modInt, final LauncherInterface launch, final OrganisationsElement org) {
		super(modInt.getFrame(), modInt, launch);

		this.moduleInterface = modInt;
		this.launcher = launch;
		this.orgaElement = org;
		this.translator = launcher.getTranslator();
		this.graphic = launcher.getGraphic();

		// Titel
		this.setTitle(translator.translate("Organisationsstatus") + " " + org.getName());

		// Icon
		this.setIcon(graphic.getIconsForPerson().getPerson());

		// Hauptpanel
		final JMABPanel panelMain = new JMABPanel(launcher);
		// One full-width column: the toolbar takes its preferred height and the tab pane fills the
		// rest.
		panelMain.setLayout(new JxTableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } }));
		// The toolbar goes first so that datePanelDatum exists before getTabbedPane() builds the
		// table tab, whose Excel button formats datePanelDatum.getDate().
		panelMain.add(getPanelToolbar(), "0,0");
		panelMain.add(getTabbedPane(), "0,1");

		this.add(panelMain, BorderLayout.CENTER);

		// Loads data for whichever tab is selected once both the toolbar and the tabs exist; the
		// size is set afterwards, before the dialog is shown.
		update();
		this.setSize(800, 600);
		this.setVisible(true);
	}

	JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(launcher);
			// The listener is registered before the tabs are added, and the field is already
			// assigned, so an update() triggered while tabs are added gets this same instance back
			// instead of building a second pane.
			tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(final ChangeEvent e) {
					update();
				}
			});
			tabbedPane.addTab(translate("Tabellen"), getPanelKonfigurierbareTabellen());
			tabbedPane.addTab(translate("Baum"), getSplitPaneTreeTable());
		}
		return tabbedPane;
	}

	TableModelKonfigurierbareTabellen getTableModelKonfigurierbareTabellen() {
		if (tableModelKonfigurierbareTabellen == null) {
			tableModelKonfigurierbareTabellen = new TableModelKonfigurierbareTabellen(launcher);
		}
		return tableModelKonfigurierbareTabellen;
	}

	JMABPanel getPanelKonfigurierbareTabellen() {
		if (scrollpaneWithButtons == null) {
			tableKonfigurierbareTabellen = new GenericTableBuilder<PersonStammdaten>(launcher, translator)
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), getClass().getCanonicalName())
					.sorted(true)
					.autoFilter()
					.reorderingAllowed(true)
					.model(getTableModelKonfigurierbareTabellen())
					.get();
			tableKonfigurierbareTabellen.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The table is named after the PanelAufgaben class, not this dialog.
			tableKonfigurierbareTabellen.setName(PanelAufgaben.class.getCanonicalName());

			new AbstractKontextMenueEMPS<PersonStammdaten>(moduleInterface.getFrame(), moduleInterface, launcher) {
				@Override
				protected void kontextMenue(final Object objectAtClick, final int row, final  int column) {
				}
				@Override
				public Object transform(final Object o) {
					if (o instanceof PersonStammdaten) {
						final PersonStammdaten userBean = (PersonStammdaten)o;
						return launcher.getDataserver().getObject(userBean.getId());
					}
					return o;
				}
			}.setParent(tableKonfigurierbareTabellen);

			// Column tabs are stored under this dialog's class name in the module's properties,
			// separately from the table settings, which use getClass().
			final DynamicTabbedPaneModelAscTable dynamicTabbedPaneModelAscTable = new DynamicTabbedPaneModelAscTable(
					tableKonfigurierbareTabellen,
					translator,
					launcher,
					launcher.getPropertiesForModule(moduleInterface.getModuleName()),
					DialogOrgastatus.class.getCanonicalName(),
					true);

			final DynamicTabbedPane dynamicTabbedPaneAufgaben = new DynamicTabbedPane(
					launcher,
					translator,
					dynamicTabbedPaneModelAscTable);

			scrollpaneWithButtons = new ScrollpaneWithButtons(
					launcher,
					0,
					translator,
					launcher.getGraphic(),
					translate("Stammdaten"),
					dynamicTabbedPaneAufgaben);

			final TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(this, getLauncherInterface());
			// The sheet name is formatted from the display date at the moment this panel is first
			// built.
			tableExcelExportButton.setSheetname(FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(datePanelDatum.getDate()));
			tableExcelExportButton.setFilename(getTranslator().translate("Stammdaten"));
			tableExcelExportButton.setTableOfInteresst(tableKonfigurierbareTabellen);

			scrollpaneWithButtons.addButton(tableExcelExportButton);
		}
		return scrollpaneWithButtons;
	}

	/**
	 * Anlegen der SplitPane fuer den Organisationsbaum
	 */
	private SplitPaneTreeTable getSplitPaneTreeTable() {
		if (splitPaneTreeTable == null) {
			// Tree and status table are created through their own getters, so this pane shares the
			// instances update() later refreshes.
			splitPaneTreeTable = new SplitPaneTreeTable(launcher, getTree(), getTableOrgastatusForTree(), this);
		}
		return splitPaneTreeTable;
	}

	/*
	 * Anlegen der Toolbar mit dem Anzeigedatum
	 */
	private JPanel getPanelToolbar() {
		final JPanel panelToolbar = new JPanel();

		datePanelDatum = new AscSingleDatePanel(launcher, getTranslator(), getGraphic(), getLauncherInterface().getColors(),
				translate("Anzeigedatum"));
		// Any date change reloads the view on the selected tab through update().
		datePanelDatum.addSingleDateListener((date) -> update());
		// Starts at the server's date rather than the local clock.
		datePanelDatum.setDate(launcher.getDataserver().getServerDate());

		final double size2[][] = { { TableLayout.PREFERRED, }, { TableLayout.PREFERRED, } };

		final TableLayout tableLayoutToolbar = new JxTableLayout(size2);
		panelToolbar.setLayout(tableLayoutToolbar);

		panelToolbar.add(datePanelDatum, "0,0");

		return panelToolbar;
	}

	/**
	 * Erzeugt den ClienttreeModel, welcher in den Baum eingebunden wird.<br/>
	 *
	 * @param ad Anzeigedatum den die Knoten gelten
	 */
	protected ClientTreeModel getTreeModel(final DateUtil ad) {
		// Stays null for any element that is neither a Company nor a Team, and the tree model is
		// then built without a root node.
		ClientTreeNode ctn = null;

		if (orgaElement instanceof Company) {
			final Company company = (Company)orgaElement;
			ctn = company.getClientTreeNode(ad);
		}
		else if (orgaElement instanceof Team) {
			final Team team = (Team)orgaElement;
			ctn = team.getClientTreeNode(ad);
		}

		return new ClientTreeModel(ctn);
	}

	/**
	 * Baum fuer links
	 *
	 * @return Baum
	 */
	JEMPSTree getTree() {
		if (tree == null) {
			// The created tree is kept in the field; its model is replaced on each update() of the
			// tree tab.
			tree = new ClientTree(launcher, null, true);
			tree.setKontextmenue(new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {
				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
				}
			});
		}
		return tree;
	}

	/**
	 * Anlegen der Tabelle fuer den Organisationsbaum
	 */
	private AscTable<OrgastatusObjekt> getTableOrgastatusForTree() {
		if (tableOrgastatusForTree == null) {
			// Its settings key ends in ".config", so its saved columns do not collide with the
			// configurable table, which uses the bare class name.
			tableOrgastatusForTree = new GenericTableBuilder<OrgastatusObjekt>(launcher, translator)
					.model(getTableModelOrgastatusForTree())
					.settings(
							launcher.getPropertiesForModule(moduleInterface.getModuleName()),
							getClass().getCanonicalName() + ".config")
					.saveColumns(true)
					.get();
			new AbstractKontextMenueEMPS(this, moduleInterface, launcher) {
				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					// The Excel action is fetched when the menu opens; by then the split pane
					// holding this table has been built.
					add(getSplitPaneTreeTable().getButtonExcel().getAction());
				}
			}.setParent(tableOrgastatusForTree);
		}
		return tableOrgastatusForTree;
	}

	/**
	 * Anlegen des Model fuer den Organisationsbaum
	 */
	TableModelOrgastatusForTree getTableModelOrgastatusForTree() {
		if (tableModelOrgastatusForTree == null) {
			// Passing the tree links the model to it, so update() must set the tree's new model
			// before refreshing this one.
			tableModelOrgastatusForTree = new TableModelOrgastatusForTree(launcher, getTree());
		}
		return tableModelOrgastatusForTree;
	}

	/**
	 * Aktualisiert die Tabelle und den Baum.
	 */
	void update() {
		// Only the visible view is reloaded; switching tabs fires the change listener and reloads
		// the newly shown one.
		final Component selectedComponent = getTabbedPane().getSelectedComponent();
		if (selectedComponent.equals(getSplitPaneTreeTable())) {
			// A fresh tree model is built from the organisation element for the chosen date on
			// every update, replacing the previous one.
			final ClientTreeModel treeModel = getTreeModel(datePanelDatum.getDate());
			getTree().setModel(treeModel);
			// Runs after setModel so the table reads the nodes of the new date.
			getTableModelOrgastatusForTree().update();
		}
		else if (selectedComponent.equals(getPanelKonfigurierbareTabellen())) {
			// The configurable table is reloaded for the same element and date; the tree is left
			// untouched while this tab is shown.
			getTableModelKonfigurierbareTabellen().update(orgaElement, datePanelDatum.getDate());
		}
	}
}
