/*
 * Builds the right-click menu for a machine tree, choosing its items from the presenter's tree
 * type and from the type of the clicked object. Each item wraps one action from the actions
 * package. Every action gets this menu as its MsmInterface, and the menu forwards launcher,
 * module, frame presenter and translator to the tree presenter. Moving takes two steps: the move
 * item stores an object in a static field of ObjektVerschiebenAction, and a menu built later
 * offers a paste item only while that field is set.
 */
package de.belnevex.emps.msm.old.presenter.tree;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.tree.actions.MaschinengruppeAnlegenAction;
import de.belnevex.emps.msm.old.presenter.tree.actions.MaschinengruppeLoeschenAction;
import de.belnevex.emps.msm.old.presenter.tree.actions.ObjektEinfuegenAction;
import de.belnevex.emps.msm.old.presenter.tree.actions.ObjektVerschiebenAction;
import de.belnevex.emps.msm.old.presenter.tree.actions.TeilbaumOeffnenAction;
import de.belnevex.emps.msm.old.presenter.tree.actions.TeilbaumSchliessenAction;
import de.belnevex.emps.msm.old.presenter.tree.actions.WerkzeugmaschineAktivierenAction;
import de.belnevex.emps.msm.old.presenter.tree.actions.WerkzeugmaschineAnlegenAction;
import de.belnevex.emps.msm.old.presenter.tree.actions.WerkzeugmaschineAnlegenDeveloperAction;
import de.belnevex.emps.msm.old.presenter.tree.actions.WerkzeugmaschineArchivierenAction;
import de.belnevex.emps.msm.old.presenter.tree.actions.WerkzeugmaschineLoeschenAction;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

public class MsmTreeMenu extends AbstractKontextMenueEMPS implements MsmInterface
{
   private static final long serialVersionUID = 4291515377544355117L;
   /**
    * Source of the tree type, the tree, the launcher and the module; every getter below delegates
    * to it.
    */
   private final MsmTreePresenter treePresenter;
   
   public MsmTreeMenu(final MsmTreePresenter treePresenter)
   {
      // The frame and module are read from the presenter during construction, so the presenter's
      // own MsmInterface must already be usable when the menu is built.
      super(treePresenter.getModuleInterface().getFrame(), treePresenter.getModuleInterface(), treePresenter.getLauncher());
      this.treePresenter = treePresenter;
   }
   
   protected void kontextMenue(Object obj, int x, int y)
   {
      // The type is an int compared with ==; a value other than the two constants leaves this
      // method without adding any item.
      if(treePresenter.getType() == MsmTreePresenter.MSM_TREE_TYPE_STRUKTUR)
      {
         if(obj == null) //Baumhintergrund
         {
            // A click on empty tree space acts on the root group fetched from the data server, so
            // new groups and machines created from here land at the top level.
            Maschinengruppe selectedGroup = 
               treePresenter.getLauncher().getDataserver().getMaschinenManagement().getMaschinengruppeRoot();
            
            add(new JMABMenuItem(getLauncher(), new MaschinengruppeAnlegenAction(this, selectedGroup)));
            addSeparator();
            add(new JMABMenuItem(getLauncher(), new WerkzeugmaschineAnlegenAction(this, selectedGroup)));
            
            addSeparator();
            
            // Pasting into the root needs no self-check here, because ObjektEinfuegenAction
            // rejects invalid targets when it is clicked.
            if(ObjektVerschiebenAction.getObjectToMove() != null) //zuvor wurde ein Objekt ausgeschnitten, da es verschoben werden soll
               add(new JMABMenuItem(getLauncher(), new ObjektEinfuegenAction(this, selectedGroup, ObjektVerschiebenAction.getObjectToMove())));
         }
         else if(obj instanceof Maschinengruppe)
         {
            Maschinengruppe selectedGroup = (Maschinengruppe)obj;
            
            add(new JMABMenuItem(getLauncher(), new MaschinengruppeAnlegenAction(this, selectedGroup)));
            add(new JMABMenuItem(getLauncher(), new MaschinengruppeLoeschenAction(this, selectedGroup)));
            
            addSeparator();
            
            add(new JMABMenuItem(getLauncher(), new WerkzeugmaschineAnlegenAction(this, selectedGroup)));
            
            addSeparator();
   
            // Cutting is offered for every group. The paste item below is hidden only when the cut
            // object is this very group; a target lying inside the cut group is refused later by
            // ObjektEinfuegenAction.
            add(new JMABMenuItem(getLauncher(), new ObjektVerschiebenAction(this, selectedGroup)));
            if(ObjektVerschiebenAction.getObjectToMove() != null //zuvor wurde ein Objekt ausgeschnitten, da es verschoben werden soll
               && !selectedGroup.equals(ObjektVerschiebenAction.getObjectToMove())) //Objekt darf nicht in sich selbst verschoben werden
            {
               add(new JMABMenuItem(getLauncher(), new ObjektEinfuegenAction(this, selectedGroup, ObjektVerschiebenAction.getObjectToMove())));
            }
            
            addSeparator();
   
            // Both subtree items act on the presenter's tree, not on the clicked group object.
            add(new JMABMenuItem(getLauncher(), new TeilbaumOeffnenAction(this, treePresenter.getTree())));
            add(new JMABMenuItem(getLauncher(), new TeilbaumSchliessenAction(this, treePresenter.getTree())));
            
            addSeparator();
            
            //nur im Entwicklermodus oder fuer Administratoren
            if(getLauncher().getDeveloperMode() || getLauncher().getRechteUser().getIsAdmin())
            {
               add(new JMABMenuItem(getLauncher(), new WerkzeugmaschineAnlegenDeveloperAction(this, selectedGroup)));
            }
         }
         else if(obj instanceof Werkzeugmaschine)
         {
            // Machines get archive, delete and move items but no paste item, which matches
            // ObjektEinfuegenAction accepting only groups as targets.
            Werkzeugmaschine selectedWzm = (Werkzeugmaschine)obj;
            
            add(new JMABMenuItem(getLauncher(), new WerkzeugmaschineArchivierenAction(this, selectedWzm)));
            add(new JMABMenuItem(getLauncher(), new WerkzeugmaschineLoeschenAction(this, selectedWzm)));
            
            addSeparator();
   
            add(new JMABMenuItem(getLauncher(), new ObjektVerschiebenAction(this, selectedWzm)));
         }
      }
      else if(treePresenter.getType() == MsmTreePresenter.MSM_TREE_TYPE_ARCHIV)
      {
         // The archive tree offers only reactivation, and only for machines; clicks on groups or
         // on the background add nothing.
         if(obj instanceof Werkzeugmaschine)
         {
            Werkzeugmaschine selectedWzm = (Werkzeugmaschine)obj;
         
            add(new JMABMenuItem(getLauncher(), new WerkzeugmaschineAktivierenAction(this, selectedWzm)));
         }
         
      }
   }
   
   @Override
   public LauncherInterface getLauncher()
   {
      return treePresenter.getLauncher();
   }

   @Override
   public ModuleInterface getModuleInterface()
   {
      return treePresenter.getModuleInterface();
   }

   @Override
   public MsmFramePresenter getFramePresenter()
   {
      return treePresenter.getFramePresenter();
   }

   @Override
   public Translator getTranslator()
   {
      // Taken from the launcher directly; the presenter's getTranslator ends at the same launcher.
      return getLauncher().getTranslator();
   }
}
