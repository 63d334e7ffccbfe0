/*
 * Menu action that starts the wizard for creating a machine in a given group; the menu uses the
 * root group for a background click and the clicked group otherwise.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.dialog.WerkzeugmaschineAnlegenWizard;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;

import java.awt.event.ActionEvent;

public class WerkzeugmaschineAnlegenAction extends DefaultMabAction
{
   private static final long serialVersionUID = 463821013650672132L;
   private final MsmInterface msmInterface;
   private final Maschinengruppe parentGroup;
   
   public WerkzeugmaschineAnlegenAction(final MsmInterface msmInterface, final Maschinengruppe parentGroup)
   {
      super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
      putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Werkzeugmaschine anlegen"));
      putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getAdd());
      this.msmInterface = msmInterface;
      this.parentGroup = parentGroup;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      if(parentGroup != null)
      {
         // The wizard gets the group fixed when the menu was built, not the current selection; a
         // null group starts nothing.
         new WerkzeugmaschineAnlegenWizard(msmInterface, parentGroup);
      }
   }
}
