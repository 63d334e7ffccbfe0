/*
 * Owns one Swing tree of machine groups and machines, showing either the active structure or the
 * archive according to the type fixed at construction. The tree, its scroll pane and its context
 * menu are each created on first access and then reused. The tree reports selection changes back
 * to this class, which loads the linked object from the data server and shows it in the frame
 * presenter's info panel. Launcher, module and frame presenter all come from the wrapped
 * MsmInterface.
 */
package de.belnevex.emps.msm.old.presenter.tree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeCellRendererBase;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import java.util.Map;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class MsmTreePresenter implements TreeSelectionListener, MsmInterface
{
   private final MsmInterface msmInterface;
   
   /**
    * Type codes for the type field; MsmTreeMenu compares against the same constants.
    */
   public static final int MSM_TREE_TYPE_STRUKTUR = 0;
   public static final int MSM_TREE_TYPE_ARCHIV = 1;
   private final int type;
   
   protected JEMPSTree tree;
   private JMABScrollPane treeArea;
   private MsmTreeMenu treeMenu;
   
   public MsmTreePresenter(final MsmInterface msmInterface, final int type)
   {
      this.msmInterface = msmInterface;
      this.type = type;
   }
   
   private SimpleTreeModel getTreeModel()
   {
      // Any type other than STRUKTUR, not only ARCHIV, gets the archive model.
      if(getType() == MSM_TREE_TYPE_STRUKTUR)
      {
         return getLauncher().getDataserver().getMaschinenManagement().getTreeModelMsmAktiv();
      }
      else
      {
         return getLauncher().getDataserver().getMaschinenManagement().getTreeModelMsmArchiv();
      }
   }
   
   public JEMPSTree getTree()
   {
      if(tree == null)
      {
         // getTreeMenu builds an MsmTreeMenu with this presenter, and that constructor reads the
         // module interface and launcher, so msmInterface must be valid before the first getTree
         // call.
         tree = new JEMPSTree(true);
         tree.addTreeSelectionListener(this);
         tree.setKontextmenue(getTreeMenu());
         // The root is hidden, so its children show as the first level of the tree.
         tree.setRootVisible(false);
         tree.setModel(getTreeModel());
         tree.setCellRenderer(new SimpleTreeCellRendererBase(getLauncher().getGraphic()));
      }
         return tree;
   }
   
   public JMABScrollPane getTreeArea()
   {
      if(treeArea == null)
      {
         // The scroll pane wraps the same cached tree, so repeated calls never create a second
         // tree.
         treeArea = new JMABScrollPane(getLauncher());
         treeArea.setViewportView(getTree());
      }
      return treeArea;
   }
   
   public int getType()
   {
      return type;
   }

   private MsmTreeMenu getTreeMenu()
   {
      if(treeMenu == null)
      {
         treeMenu = new MsmTreeMenu(this);
      }
      return treeMenu;
   }
   
   @Override
   public void valueChanged(TreeSelectionEvent e)
   {
      TreePath treePath = e.getNewLeadSelectionPath();

      //Behandlung der Auswahl = null
      if (treePath == null)
      {
         // Clearing the selection empties the info panel.
         getFramePresenter().updateInfoPanel(null);
      }

      else
      {
         final Object lastPathComponent = treePath.getLastPathComponent();

         // A path ending in anything other than a SimpleTreeNode leaves the info panel unchanged.
         if (lastPathComponent instanceof SimpleTreeNode)
         {
            final SimpleTreeNode simpleTreeNode = ((SimpleTreeNode)lastPathComponent);
            Map<?, ?> userData = simpleTreeNode.getUserData();
            // The linked id must be stored as a Long; a node without one clears the panel instead.
            Long linkedObjectId = (Long)userData.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID);

            if (linkedObjectId != null)
            {
               getFramePresenter().updateInfoPanel(getLauncher().getDataserver().getObject(linkedObjectId));
            }
            else
            {
               getFramePresenter().updateInfoPanel(null);
            }
         }
      }
   }
   
   @Override
   public LauncherInterface getLauncher()
   {
      return msmInterface.getLauncher();
   }
   
   @Override
   public ModuleInterface getModuleInterface()
   {
      return msmInterface.getModuleInterface();
   }
   
   @Override
   public MsmFramePresenter getFramePresenter()
   {
      return msmInterface.getFramePresenter();
   }
   
   @Override
   public Translator getTranslator()
   {
      return getLauncher().getTranslator();
   }
}
