/*
 * Swing panel for picking one PAAM tree element from four trees (system, product group, product
 * and function), each shown in its own tab and each built lazily on first use. setObject accepts a
 * PaamBaumelement and, when one is given, loads all four tree models from the data server for that
 * element's last-level group node. The four model-name keys decide which tree model each tree
 * gets. Any tree selection change or tab switch fires the base class's selection-changed
 * notification. getSelectedObjects then reads only the tree behind the tab that is currently
 * shown.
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

public class PlmElement extends AbstractObjectAuswahlPanel
{
  private static final long serialVersionUID = 1L;

  private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

  private PaamBaumelement paamBaumelement;

  private TableLayout tableLayout;
  private JxTabbedPane tabbedPane;
  private JEMPSTree systemTree;
  private JEMPSTree produktgruppenTree;
  private JEMPSTree produktTree;
  private JEMPSTree funktionTree;

  /**
   * The info interface is assigned before the tabbed pane is built, because building it creates
   * the trees and the tab icons, and both read that field. The layout is set before the add call
   * so that the "0,0" constraint refers to the single TableLayout cell.
   */
  public PlmElement(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface)
  {
    super(parentWindow, moduleInterface, launcherInterface);
    this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;
    super.setLayout(getTableLayout());
    super.add(getTabbedPane(), "0,0");
  }

  public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface()
  {
    return defaultPaamBaumelementInfoInterface;
  }

  public TableLayout getTableLayout()
  {
    if (tableLayout == null)
    {
      // A single cell where FILL fills the available width and height, so the tabbed pane takes
      // the whole panel.
      double[][] layout = { { TableLayout.FILL }, { TableLayout.FILL } };
      tableLayout = new TableLayout(layout);
      tableLayout.setVGap(3);
    }

    return tableLayout;
  }

  public PaamBaumelement getPaamBaumelement()
  {
    return paamBaumelement;
  }

  @Override
  public void setObject(IAbstractPersistentEMPSObject object)
  {
    // Any other object, including null, clears the element. The trees are then left with whatever
    // models they already had.
    if (object instanceof PaamBaumelement)
    {
      PaamBaumelement baumelement = (PaamBaumelement) object;
      paamBaumelement = baumelement;
    }
    else
    {
      paamBaumelement = null;
    }

    if (getPaamBaumelement() != null)
    {
      // All four calls ask the same element for its last-level group node. Only the model-name key
      // differs, and that key selects which tree model the data server returns.
      getSystemTree().setModel(super.getDataServer().getPaamManagement().getTreeModelOfPrm(getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(false), "treemodel_prm_system"));
      getProduktgruppenTree().setModel(super.getDataServer().getPaamManagement().getTreeModelOfPrm(getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(false), "treemodel_prm_produktgruppe"));
      getProduktTree().setModel(super.getDataServer().getPaamManagement().getTreeModelOfPrm(getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(false), "treemodel_prm_produkt"));
      getFunktionTree().setModel(super.getDataServer().getPaamManagement().getTreeModelOfPrm(getPaamBaumelement().getLastLevelPaamGruppenknotenWithAnlage(false), "treemodel_prm_funktion"));
    }

    // This fires whether or not an element was set, so listeners re-read the selection after every
    // call.
    super.fireObjectAuswahlChanged();
  }

  @Override
  public List<PaamBaumelement> getSelectedObjects()
  {
    List<PaamBaumelement> retObjects = new ArrayList<>();

    PersistentEMPSObject selectedObject = null;

    // The case numbers must match the tab indices passed to insertTab in getTabbedPane (0 =
    // System, 1 = Produktgruppe, 2 = Produkt, 3 = Funktion). Reordering the tabs needs both places
    // changed. If no tab is selected (index -1), no case matches and selectedObject stays null.
    switch (getTabbedPane().getSelectedIndex())
    {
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
    {
      selectedObject = getFunktionTree().getSelectedObject();
      break;
    }

    }

    // The instanceof check is false for null and for any other object type, so the list is empty
    // in those cases. Because every tree uses single selection, the list never holds more than one
    // element.
    if (selectedObject instanceof PaamBaumelement)
    {
      retObjects.add((PaamBaumelement) selectedObject);
    }

    return retObjects;
  }

  private JxTabbedPane getTabbedPane()
  {
    if (tabbedPane == null)
    {
      // The constructor calls this first, so all four trees and their scroll panes are created
      // when the panel is constructed.
      tabbedPane = new JxTabbedPane(getRRMHandler());

      JxScrollPane scrollPane = new JxScrollPane(getRRMHandler(), getSystemTree());
      // Only the System and Produktgruppe tabs get an icon from the info interface. The Produkt
      // and Funktion tabs are inserted with a null icon.
      tabbedPane.insertTab(translate("System"), getDefaultPaamBaumelementInfoInterface().getIcon(PaamElementTyp.SYSTEM.name(), false, false, false, false, false), scrollPane, translate(""), 0);

      scrollPane = new JxScrollPane(getRRMHandler(), getProduktgruppenTree());
      tabbedPane.insertTab(translate("Produktgruppe"), getDefaultPaamBaumelementInfoInterface().getIcon(PaamElementTyp.PRODUKTGRUPPE.name(), false, false, false, false, false), scrollPane, translate(""), 1);

      scrollPane = new JxScrollPane(getRRMHandler(), getProduktTree());
      tabbedPane.insertTab(translate("Produkt"), null, scrollPane, translate(""), 2);

      scrollPane = new JxScrollPane(getRRMHandler(), getFunktionTree());
      tabbedPane.insertTab(translate("Funktion"), null, scrollPane, translate(""), 3);
      // Switching tabs changes which tree getSelectedObjects reads, so the listeners are notified
      // even though no tree's own selection changed.
      tabbedPane.addChangeListener(new ChangeListener()
      {
        @Override
        public void stateChanged(ChangeEvent e)
        {
          fireObjectAuswahlChanged();
        }
      });
    }

    return tabbedPane;
  }

  private JEMPSTree getSystemTree()
  {
    if (systemTree == null)
    {
      // Single selection keeps getSelectedObject unambiguous. The listener notifies on every
      // selection change in this tree. The other three tree getters follow the same pattern.
      systemTree = new JEMPSTree(true);
      systemTree.setCellRenderer(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()));
      systemTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      systemTree.addTreeSelectionListener(new TreeSelectionListener()
      {
        @Override
        public void valueChanged(TreeSelectionEvent e)
        {
          fireObjectAuswahlChanged();
        }
      });
    }
    return systemTree;
  }

  private JEMPSTree getProduktgruppenTree()
  {
    if (produktgruppenTree == null)
    {
      produktgruppenTree = new JEMPSTree(true);
      produktgruppenTree.setCellRenderer(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()));
      produktgruppenTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      produktgruppenTree.addTreeSelectionListener(new TreeSelectionListener()
      {
        @Override
        public void valueChanged(TreeSelectionEvent e)
        {
          fireObjectAuswahlChanged();
        }
      });
    }
    return produktgruppenTree;
  }

  private JEMPSTree getProduktTree()
  {
    if (produktTree == null)
    {
      produktTree = new JEMPSTree(true);
      produktTree.setCellRenderer(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()));
      produktTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      produktTree.addTreeSelectionListener(new TreeSelectionListener()
      {
        @Override
        public void valueChanged(TreeSelectionEvent e)
        {
          fireObjectAuswahlChanged();
        }
      });
    }
    return produktTree;
  }

  private JEMPSTree getFunktionTree()
  {
    if (funktionTree == null)
    {
      funktionTree = new JEMPSTree(true);
      funktionTree.setCellRenderer(new PaamTreeRenderer(getDefaultPaamBaumelementInfoInterface(), getLauncherInterface()));
      funktionTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
      funktionTree.addTreeSelectionListener(new TreeSelectionListener()
      {
        @Override
        public void valueChanged(TreeSelectionEvent e)
        {
          fireObjectAuswahlChanged();
        }
      });
    }
    return funktionTree;
  }

  @Override
  public void finish()
  {
    paamBaumelement = null;
    systemTree = null;
    produktgruppenTree = null;
    produktTree = null;
    funktionTree = null;
  }
}
