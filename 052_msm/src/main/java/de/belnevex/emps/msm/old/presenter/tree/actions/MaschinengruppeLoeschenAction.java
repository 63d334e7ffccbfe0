/*
 * Menu action that removes a machine group from the system, but only when the group is empty;
 * otherwise it shows an information message naming the group.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class MaschinengruppeLoeschenAction extends DefaultMabAction
{
   private static final long serialVersionUID = 3843020602725005498L;
   private final Maschinengruppe group;
   
   public MaschinengruppeLoeschenAction(final MsmInterface msmInterface, final Maschinengruppe group)
   {
      super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
      putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Maschinengruppe löschen"));
      putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getDelete());
      
      this.group = group;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      if(group != null)
      {
         // Only active machines and subgroups count. Machines not returned by
         // getActiveWerkzeugmaschinen do not block the deletion, and the group is removed at once
         // without a confirmation question.
         if(group.getActiveWerkzeugmaschinen().isEmpty() && group.getMaschinengruppen().isEmpty())
         {
            group.removeFromSystem();
         }
         else
         {
            // The text is translated before formatting, so every translation must keep the %s
            // placeholder that receives the group name.
            UiUtils.showMessageDialog(getModuleInterface().getFrame(),
                  String.format(
                        getTranslator().translate("Die Maschinengruppe '%s' kann nicht gelöscht werden weil sie nicht leer ist."), group.getName()), 
                        JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, getTranslator());
         }
      }
   }
}
