/*
 * Panel for choosing one PaamBaumelement from four trees, System, Produktgruppe, Produkt and
 * Funktion, each on its own tab. setObject keeps the given element and, when it is a
 * PaamBaumelement, loads every tree's model from the data server's Paam management. It does this
 * from the element's last-level group node plus a tree-model key. getSelectedObjects then reads
 * the selection of whichever tree's tab is active. setObject, a tab switch and any tree selection
 * change all call fireObjectAuswahlChanged, so listeners can query the selection again. Components
 * are built lazily by their getters, and finish drops the element and the tree references.
 */
package de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.objectAuswahlPanel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.formeleditor.formelgenerator.formelparameter.hinzufuegen.AbstractObjectAuswahlPanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.tree.PaamTreeRenderer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

public class PlmElement extends AbstractObjectAuswahlPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the two tab icons and is handed to every tree's PaamTreeRenderer.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;
	/**
	 * Null after setObject receives anything that is not a PaamBaumelement, including null.
	 */
	private PaamBaumelement paamBaumelement;

	private TableLayout tableLayout;
	private JxTabbedPane tabbedPane;
	private JEMPSTree systemTree;
	private JEMPSTree produktgruppenTree;
	private JEMPSTree produktTree;
	private JEMPSTree funktionTree;

	public PlmElement(Window parentWindow, ModuleInterface modInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parentWindow, modInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// The layout has one cell filling the panel; fetching the tabbed pane here builds all four
		// trees through their getters.
		super.setLayout(getTableLayout());
		super.add(getTabbedPane(), "0,0");
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	public TableLayout getTableLayout() {
		if (tableLayout == null) {
			double size[][] =
				{ { TableLayout.FILL }, // Spalten
					{ TableLayout.FILL } }; // Zeilen

			tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
		}
		return tableLayout;
	}

	public PaamBaumelement getPaamBaumelement() {
		return paamBaumelement;
	}

	/**
	 * A non-PaamBaumelement argument clears the element but leaves the trees with their previous
	 * models, because models are only replaced in the non-null branch; listeners are notified
	 * either way.
	 */
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		if (object instanceof PaamBaumelement) {
			paamBaumelement = (PaamBaumelement) object;
		}
		else {
			paamBaumelement = null;
		}

		if (getPaamBaumelement() != null) {
			// All four trees are built from the same last-level group node and differ only in the
			// tree-model key passed to getTreeModelOfPrm.
			getSystemTree().setModel(
					super.getDataServer().getPaamManagement()
							.getTreeModelOfPrm(getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(false), "treemodel_prm_system"));
			getProduktgruppenTree().setModel(
					super.getDataServer().getPaamManagement()
							.getTreeModelOfPrm(getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(false), "treemodel_prm_produktgruppe"));
			getProduktTree().setModel(
					super.getDataServer().getPaamManagement()
							.getTreeModelOfPrm(getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(false), "treemodel_prm_produkt"));
			getFunktionTree().setModel(
					super.getDataServer().getPaamManagement()
							.getTreeModelOfPrm(getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(false), "treemodel_prm_funktion"));
		}

		super.fireObjectAuswahlChanged();
	}

	@Override
	public List<PaamBaumelement> getSelectedObjects() {
		List<PaamBaumelement> retObjects = new ArrayList<PaamBaumelement>();

		Object selectedObject = null;

		// Cases 0 to 3 must match the insertion indices in getTabbedPane. Any other index, such as
		// -1 when no tab is selected, leaves selectedObject null.
		switch (getTabbedPane().getSelectedIndex()) {
			case 0:
				selectedObject = getSystemTree().getSelectedObject();
				break;
			case 1:
				selectedObject = getProduktgruppenTree().getSelectedObject();
				break;
			case 2:
				selectedObject = getProduktTree().getSelectedObject();
				break;
			case 3:
				selectedObject = getFunktionTree().getSelectedObject();
				break;
		}

		// The list holds at most one element. It is empty when nothing is selected or the selected
		// node object is not a PaamBaumelement.
		if (selectedObject instanceof PaamBaumelement) {
			retObjects.add((PaamBaumelement) selectedObject);
		}

		return retObjects;
	}

	/**
	 * Tabs are inserted at explicit indices 0 to 3, and getSelectedObjects relies on that order.
	 * The change listener fires on a tab switch because switching tabs changes which tree
	 * getSelectedObjects reads.
	 */
	private JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(getRRMHandler());

			JxScrollPane scrollPane = new JxScrollPane(getRRMHandler(), getSystemTree());
			// Only the System and Produktgruppe tabs get an icon from the info interface,
			// requested with all five boolean flags false.
			tabbedPane.insertTab(translate("System"), getDefaultPaamBaumelementInfoInterface().getIcon(PaamElementTyp.SYSTEM.name(), false, false, false, false, false),
					scrollPane, translate(""), 0);

			scrollPane = new JxScrollPane(getRRMHandler(), getProduktgruppenTree());
			tabbedPane.insertTab(translate("Produktgruppe"), getDefaultPaamBaumelementInfoInterface().getIcon(PaamElementTyp.PRODUKTGRUPPE.name(), false, false, false, false, false),
					scrollPane, translate(""), 1);

			scrollPane = new JxScrollPane(getRRMHandler(), getProduktTree());
			// The Produkt and Funktion tabs have no icon.
			tabbedPane.insertTab(translate("Produkt"), null, scrollPane, translate(""), 2);

			scrollPane = new JxScrollPane(getRRMHandler(), getFunktionTree());
			tabbedPane.insertTab(translate("Funktion"), null, scrollPane, translate(""), 3);

			tabbedPane.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					fireObjectAuswahlChanged();
				}
			});
		}

		return tabbedPane;
	}

	/**
	 * Each tree getter builds its tree the same way. Single selection lets getSelectedObjects take
	 * one object per tree, and the selection listener notifies listeners on every change in that
	 * tree.
	 */
	private JEMPSTree getSystemTree() {
		if (systemTree == null) {
			systemTree = new JEMPSTree(true);
			systemTree.setCellRenderer(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()));
			systemTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			systemTree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					fireObjectAuswahlChanged();
				}
			});
		}
		return systemTree;
	}

	private JEMPSTree getProduktgruppenTree() {
		if (produktgruppenTree == null) {
			produktgruppenTree = new JEMPSTree(true);
			produktgruppenTree.setCellRenderer(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()));
			produktgruppenTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			produktgruppenTree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					fireObjectAuswahlChanged();
				}
			});
		}
		return produktgruppenTree;
	}

	private JEMPSTree getProduktTree() {
		if (produktTree == null) {
			produktTree = new JEMPSTree(true);
			produktTree.setCellRenderer(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()));
			produktTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			produktTree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					fireObjectAuswahlChanged();
				}
			});
		}
		return produktTree;
	}

	private JEMPSTree getFunktionTree() {
		if (funktionTree == null) {
			funktionTree = new JEMPSTree(true);
			funktionTree.setCellRenderer(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()));
			funktionTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

			funktionTree.addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					fireObjectAuswahlChanged();
				}
			});
		}
		return funktionTree;
	}

	/**
	 * Drops the selected element and the four tree references, while tabbedPane and tableLayout
	 * stay set; a tree getter called afterwards builds a new tree rather than returning the one
	 * shown in the tabs.
	 */
	@Override
	public void finish() {
		paamBaumelement = null;
		systemTree = null;
		produktgruppenTree = null;
		produktTree = null;
		funktionTree = null;
	}

}
