/*
 * Menu action, offered only in the archive tree, that opens the machine status dialog for the
 * chosen machine. It passes its MsmInterface on so that the dialog can reach the launcher and the
 * frame.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.dialog.MaschinenstatusAnlegenBearbeitenDialog;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.event.ActionEvent;

public class WerkzeugmaschineAktivierenAction extends DefaultMabAction
{
   private static final long serialVersionUID = 4259166735626873910L;
   private final MsmInterface msmInterface;
   private final Werkzeugmaschine wzm;
   
   public WerkzeugmaschineAktivierenAction(final MsmInterface msmInterface, final Werkzeugmaschine wzm)
   {
      super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
      putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Werkzeugmaschine aktivieren"));
      putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getEingehend());
      
      this.msmInterface = msmInterface;
      this.wzm = wzm;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      if(wzm != null)
      {
         // The action changes no state itself; a null machine opens nothing, and the dialog
         // reference is not kept.
         new MaschinenstatusAnlegenBearbeitenDialog(msmInterface, wzm);
      }
   }
}
