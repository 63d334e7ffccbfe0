/*
 * Menu action that expands the tree through JEMPSTree.oeffneTeilbaumKomplett; the menu hands it
 * the presenter's tree.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import java.awt.event.ActionEvent;

public class TeilbaumOeffnenAction extends DefaultMabAction
{
   private static final long serialVersionUID = 5003401481813707044L;
   private final JEMPSTree tree;
   
   public TeilbaumOeffnenAction(final MsmInterface msmInterface, final JEMPSTree tree)
   {
      super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
      putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Teilbaum öffnen"));
      putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getTreeOpen());
      
      this.tree = tree;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {      
      if(tree != null)
      {
         // The argument is null rather than the clicked group, so which part gets expanded is left
         // to the tree method alone.
         tree.oeffneTeilbaumKomplett(null);
      }
   }
}
