/*
 * Menu action that marks a group or machine for a later move by storing it in a static field.
 * ObjektEinfuegenAction performs the actual move, and MsmTreeMenu reads the field to decide
 * whether to offer pasting.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ActionEvent;

public class ObjektVerschiebenAction extends DefaultMabAction
{
   private static final long serialVersionUID = -8502306319871988179L;
   private final PersistentEMPSObject obj;
   /**
    * Shared by all instances and so by every tree in the same JVM. It holds one object at a time,
    * so a second cut replaces the first, and it stays set until a paste succeeds.
    */
   private static PersistentEMPSObject objToMove = null;
   
   public ObjektVerschiebenAction(final MsmInterface msmInterface, final PersistentEMPSObject obj)
   {
      super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
      if(obj instanceof Maschinengruppe)
         putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Maschinengruppe verschieben"));
      else if(obj instanceof Werkzeugmaschine)
         putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Werkzeugmaschine verschieben"));
      putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getCut());
      
      this.obj = obj;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      // Nothing moves yet; the tree stays unchanged until the paste item is used.
      if(obj != null)
      {
         setObjectToMove(obj);
      }
   }

   public static PersistentEMPSObject getObjectToMove()
   {
      return objToMove;
   }

   public static void setObjectToMove(PersistentEMPSObject object)
   {
      objToMove = object;
   }
}
