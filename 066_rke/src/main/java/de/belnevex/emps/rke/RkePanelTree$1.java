/*
 * Builds the context menu entries for objects shown in the tab tree, and opens the dialog that
 * creates a new tab. kontextMenue receives the clicked object and the click position. It chooses
 * entries by the object's type and adds them to this menu, and each entry carries an action object
 * bound to this menu and its target. createNeuerLaschenDialog shows the modal creation dialog and,
 * once that dialog has closed, selects the new GuiPanel in the tree passed to the constructor.
 */
package de.belnevex.emps.rke;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.rke.dialog.NeuerGuiPanelDialog;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.Window;
import java.util.Map;

import javax.swing.tree.TreePath;

class RkePanelTree$1 extends RkePanelTreeMenu {
   /**
    * Tree this menu works on: it resolves the node under the click position and receives the
    * selection of a newly created tab.
    */
   final RkePanelTree rkePanelTree;

   RkePanelTree$1(RkePanelTree rkePanelTree, Window window, ModuleInterface moduleInterface, LauncherInterface launcher) {
      super(rkePanelTree, window, moduleInterface, launcher);
      this.rkePanelTree = rkePanelTree;
   }

   /**
    * The dialog is modal and shows itself from its constructor, so the next line runs only after
    * it has closed. getGuiPanel is null when the dialog was cancelled or creation failed, and then
    * the tree selection is left unchanged.
    */
   final void createNeuerLaschenDialog(Class clazz, OrganisationsElement organisationsElement) {
      NeuerGuiPanelDialog neuerGuiPanelDialog = new NeuerGuiPanelDialog(moduleInterface, launcher, clazz, organisationsElement);
      if (neuerGuiPanelDialog.getGuiPanel() != null) {
         rkePanelTree.selectObject(neuerGuiPanelDialog.getGuiPanel());
      }

   }

   /**
    * Each builder below makes one translated menu entry and binds its action to this menu and the
    * given target. The builders do not add the entry themselves; kontextMenue does.
    */
   private JMABMenuItem getCreateCompanyPanelMenuItem(OrganisationsElement organisationsElement) {
      JMABMenuItem jMICompany = new JMABMenuItem(launcher, this.dict.translate("Firmenregisterkarte erstellen"));
      jMICompany.addActionListener(new RkePanelTreeCompanyAction(this, organisationsElement));
      return jMICompany;
   }

   private JMABMenuItem getCreatePersonPanelMenuItem(OrganisationsElement organisationsElement) {
      JMABMenuItem jMIPerson = new JMABMenuItem(launcher, this.dict.translate("Personenregisterkarte erstellen"));
      jMIPerson.addActionListener(new RkePanelTreePersonAction(this, organisationsElement));
      return jMIPerson;
   }

   private JMABMenuItem getAreaChoice(GuiPanel guiPanel) {
      JMABMenuItem jMIAreaSelection = new JMABMenuItem(launcher, this.dict.translate("CRM-Bereich zuweisen"));
      jMIAreaSelection.addActionListener(new RkePanelTreeCrmAreaAction(this, guiPanel));
      return jMIAreaSelection;
   }

   private JMABMenuItem getDeleteGuiPanelMenuItem(GuiPanel guiPanel) {
      JMABMenuItem jMIDeleteGuiPanel = new JMABMenuItem(launcher, this.dict.translate("Registerkarte löschen"));
      jMIDeleteGuiPanel.addActionListener(new RkePanelTreeDeleteGuiPanelAction(this, guiPanel));
      return jMIDeleteGuiPanel;
   }

   private JMABMenuItem getDeleteCrmBereichMenuItem(XGuiPanelCrmBereich xGuiPanelCrmBereich) {
      JMABMenuItem jMIDeleteCrmBereich = new JMABMenuItem(launcher, this.dict.translate("CRM-Bereich löschen"));
      jMIDeleteCrmBereich.addActionListener(new RkePanelTreeDeleteCrmAreaAction(this, xGuiPanelCrmBereich));
      return jMIDeleteCrmBereich;
   }

   /**
    * Adds entries by the clicked object's type. A GuiPanel gets CRM-area assignment and delete, an
    * XGuiPanelCrmBereich gets delete, and a Company or Team gets a create entry only as worked out
    * below. Any other object adds nothing. x and y must be in the tree's coordinates, because they
    * go to getPathForLocation.
    */
   protected void kontextMenue(Object obj, int x, int y) {
      if (obj instanceof GuiPanel) {
         GuiPanel guiPanel = (GuiPanel)obj;
         this.add(this.getAreaChoice(guiPanel));
         this.add(this.getDeleteGuiPanelMenuItem(guiPanel));
      } else if (obj instanceof XGuiPanelCrmBereich) {
         XGuiPanelCrmBereich xGuiPanelCrmBereich = (XGuiPanelCrmBereich)obj;
         this.add(this.getDeleteCrmBereichMenuItem(xGuiPanelCrmBereich));
      } else if (obj instanceof Company || obj instanceof Team) {
         // The create entry depends on the tree node at the click point, not on the object alone.
         // No node there, a node that is not a SimpleTreeNode, or user data that is not a Map adds
         // no entry.
         TreePath path = rkePanelTree.getPathForLocation(x, y);
         if (path != null && path.getLastPathComponent() instanceof SimpleTreeNode) {
            SimpleTreeNode simpleTreeNode = (SimpleTreeNode)path.getLastPathComponent();
            Object userData = simpleTreeNode.getUserData();
            if (userData instanceof Map) {
               Map map = (Map)userData;
               if (map.containsKey(SimpleTreeNode.KEY.OBJECT_CLASS)) {
                  // the node's object class decides which kind of tab can be created
                  Object object = map.get(SimpleTreeNode.KEY.OBJECT_CLASS);
                  // A Team reaches this cast as well, so a create action can be bound to a Team as
                  // its organisation element. A stored class other than Company.class or
                  // Person.class adds nothing.
                  OrganisationsElement organisationsElement = (OrganisationsElement)obj;
                  if (object.equals(Company.class)) {
                     this.add(this.getCreateCompanyPanelMenuItem(organisationsElement));
                  } else if (object.equals(Person.class)) {
                     this.add(this.getCreatePersonPanelMenuItem(organisationsElement));
                  }
               }
            }
         }

      }
   }
}
