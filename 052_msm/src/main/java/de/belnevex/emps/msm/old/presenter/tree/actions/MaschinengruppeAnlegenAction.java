/*
 * Menu action that opens the dialog for creating a new machine group below a given parent group;
 * the menu passes the root group for a background click and the clicked group otherwise.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.dialog.MaschinengruppeAnlegenDialog;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;

import java.awt.event.ActionEvent;

public class MaschinengruppeAnlegenAction extends DefaultMabAction
{
   private static final long serialVersionUID = -5309752074224570334L;
   private final MsmInterface msmInterface;
   /**
    * Target parent fixed when the menu was built, not read from the tree selection at click time.
    */
   private final Maschinengruppe parentGroup;
   
   public MaschinengruppeAnlegenAction(final MsmInterface msmInterface, final Maschinengruppe parentGroup)
   {
      super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
      putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Maschinengruppe anlegen"));
      putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getAdd());
      
      this.msmInterface = msmInterface;
      this.parentGroup = parentGroup;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      if(parentGroup != null)
      {
          // Constructing the dialog is the whole action, and its reference is not kept; a null
          // parent opens nothing.
          new MaschinengruppeAnlegenDialog(msmInterface, parentGroup);
      }
   }
}
