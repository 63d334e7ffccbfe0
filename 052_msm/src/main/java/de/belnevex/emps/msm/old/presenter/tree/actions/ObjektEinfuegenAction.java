/*
 * Menu action that completes a move by placing the object cut with ObjektVerschiebenAction under a
 * target group. It refuses the object itself and any non-group as a target, and it keeps a group
 * out of its own subtree. After a reparenting it clears the shared cut object.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ActionEvent;

public class ObjektEinfuegenAction extends DefaultMabAction
{
   private static final long serialVersionUID = -601954913173509480L;
   private final PersistentEMPSObject parent;
   private final PersistentEMPSObject obj;
   
   public ObjektEinfuegenAction(final MsmInterface msmInterface, final PersistentEMPSObject parent, final PersistentEMPSObject obj)
   {
      super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
      // Objects that are neither a group nor a machine get no name, only the icon.
      if(obj instanceof Maschinengruppe)
         putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Maschinengruppe einfügen"));
      else if(obj instanceof Werkzeugmaschine)
         putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Werkzeugmaschine einfügen"));
      putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getSave());
      
      this.parent = parent;
      this.obj = obj;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      if(obj.equals(parent)) //im gleichen Objekt einfügen ... sinnlos
      {
         return;
      }
      else if(!(parent instanceof Maschinengruppe)) //Objekt darf nur in Maschinengruppen eingefügt werden
      {
         return;
      }
      else
      {
         // Each early return above keeps the cut object set, so the user can still choose another
         // target.
         Maschinengruppe parentGroup = (Maschinengruppe)parent;
         
         if(obj instanceof Maschinengruppe)
         {
            Maschinengruppe group = (Maschinengruppe)obj;
            if(isInGroupOrBelow(parentGroup, group)) //in eigene Untergruppe einfügen ... nicht erlaubt
            {
               return;
            }
            group.setMaschinengruppenParent(parentGroup);
         }
         // Machines only change their group; only groups need the subtree check.
         if(obj instanceof Werkzeugmaschine)
         {
            Werkzeugmaschine wzm = (Werkzeugmaschine)obj;
            wzm.setMaschinengruppe(parentGroup);
         }
         
         //jetzt noch dem statischen Objekt das verschoeben sollte loeschen
         ObjektVerschiebenAction.setObjectToMove(null);
      }
   }

   /**
    * Walks upward from candidate through getMaschinengruppe until null and reports whether group
    * is the candidate or one of its ancestors. Example: moving group A into its child B walks B,
    * then A, and matches, so the move is refused. Moving A into its sibling C walks C, then the
    * root, then null, and returns false.
    */
   private static boolean isInGroupOrBelow(Maschinengruppe candidate, Maschinengruppe group)
   {
      for(Maschinengruppe g = candidate; g != null; g = g.getMaschinengruppe())
      {
         if(g.equals(group))
            return true;
      }
      return false;
   }
}
