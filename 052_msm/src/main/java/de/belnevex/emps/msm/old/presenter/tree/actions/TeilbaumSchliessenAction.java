/*
 * Menu action that collapses the tree through JEMPSTree.schliesseTeilbaumKomplett; the menu hands
 * it the presenter's tree.
 */
package de.belnevex.emps.msm.old.presenter.tree.actions;

import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import java.awt.event.ActionEvent;

public class TeilbaumSchliessenAction extends DefaultMabAction
{
   private static final long serialVersionUID = 6385190806703828709L;
   private final JEMPSTree tree;
   
   public TeilbaumSchliessenAction(final MsmInterface msmInterface, final JEMPSTree tree)
   {
      super(msmInterface.getFramePresenter().getFrame(), msmInterface.getModuleInterface(), msmInterface.getLauncher());
      putValue(NAME, msmInterface.getLauncher().getTranslator().translate("Teilbaum schließen"));
      putValue(SMALL_ICON, msmInterface.getLauncher().getGraphic().getIconsForNavigation().getTreeCollapse());
      
      this.tree = tree;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {      
      if(tree != null)
      {
         // The argument is null rather than the clicked group, so which part gets collapsed is
         // left to the tree method alone.
         tree.schliesseTeilbaumKomplett(null);
      }
   }
}
