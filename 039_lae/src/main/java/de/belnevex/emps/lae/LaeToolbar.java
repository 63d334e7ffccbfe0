/*
 * Assembles the activity-type module's toolbar as a flow-laid menu bar of icon buttons. The
 * buttons are, in order: history, create/delete pairs for activity types, cost-centre assignments
 * and hourly rates, then logbook and table overview. The six create/delete buttons come from
 * LaeMenuItem.createMenu with empty labels, so they show icons only. The first of these calls also
 * initialises LaeMenuItem's shared statics from this launcher. The import button is always built
 * but added only in developer mode.
 */
package de.belnevex.emps.lae;

import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.SeparatorLabel;
import de.belnevex.emps.lae.importabb.ImportLeistungsarten;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuBar;

public class LaeToolbar extends EMPSPanel
{
	private static final long serialVersionUID = 1L;

	private final JMenuBar menuBar = new JMenuBar(); 
    
    private final JMABMenuItem mNeuLeistungsart;
    private final JMABMenuItem mNeuStundensatz;
    private final JMABMenuItem mDelLeistungsart;
    private final JMABMenuItem mDelStundensatz;
    private final JMABMenuItem mNeuLeKo;
    private final JMABMenuItem mDelLeKo;
    

    private final JMABMenuItem doSomethingItem;
    private final JMABMenuItem oeffnetabelle;
 
    public LaeToolbar(final ModuleInterface modInterface, final LauncherInterface launcher, Frame parent, final LaeTree tree, JxHistoryMenu2 mHistory)
    {
    	super(launcher);
        menuBar.setOpaque(true);
        // A LEADING flow with zero gaps replaces the menu bar's default layout, so the buttons sit
        // flush left with no spacing between them.
        final FlowLayout layout = new FlowLayout(FlowLayout.LEADING, 0, 0);
        menuBar.setLayout(layout);

        mNeuLeistungsart = LaeMenuItem.createMenu(modInterface, launcher, parent, tree, LaeMenuItem.MenuTyp.neuLeistungsart, "").makeButtonView();
        mDelLeistungsart = LaeMenuItem.createMenu(modInterface, launcher, parent, tree, LaeMenuItem.MenuTyp.delLeistungsart, "").makeButtonView();
        mNeuStundensatz = LaeMenuItem.createMenu(modInterface, launcher, parent, tree, LaeMenuItem.MenuTyp.neuStundensatz, "").makeButtonView();
        mDelStundensatz = LaeMenuItem.createMenu(modInterface, launcher, parent, tree, LaeMenuItem.MenuTyp.delStundensatz, "").makeButtonView();
        mNeuLeKo = LaeMenuItem.createMenu(modInterface, launcher, parent, tree, LaeMenuItem.MenuTyp.neuXLeKo, "").makeButtonView();
        mDelLeKo = LaeMenuItem.createMenu(modInterface, launcher, parent, tree, LaeMenuItem.MenuTyp.delXLeKo,"").makeButtonView();

        // The preferred size is fixed at 23 by 23 pixels regardless of the icon or text.
        doSomethingItem = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForNavigation().getRefresh()) {
        	private static final long serialVersionUID = 1L;
			public Dimension getPreferredSize(){
        		return new Dimension(23, 23);
        	}
        }.makeButtonView();
        doSomethingItem.setToolTipText("Leistungsarten importieren");
        // The import dialog is opened on the module frame, not on the parent passed to this
        // constructor.
        doSomethingItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

            	new ImportLeistungsarten(launcher, modInterface.getFrame());
            }
        });

    	oeffnetabelle = new JMABMenuItem(launcher, launcher.getGraphic().getIconsForAnything().getTable()) {
        	private static final long serialVersionUID = 1L;
			public Dimension getPreferredSize(){
        		return new Dimension(23, 23);
        	}
        }.makeButtonView();
    	oeffnetabelle.setToolTipText(tr("Tabellarische \u00dcbersicht aller aktiven Leistungsarten"));
    	oeffnetabelle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
            	new LaeUebersichtTabellenDialog(modInterface, launcher);
            }
        });

		// The history menu is optional; when present it is switched to button view and seeded with
		// the tree's current selection.
		if(mHistory != null) {
			mHistory = mHistory.makeButtonView();
			mHistory.addHistoryElement(tree.getSelectedObject());
		}


        // The order of the add calls sets the on-screen order, and the separators split the
        // buttons into history, activity type, assignment, rate and tool groups.
        menuBar.add(new SeparatorLabel());
        if (mHistory != null)
        	menuBar.add(mHistory);

        menuBar.add(new SeparatorLabel());
        menuBar.add(mNeuLeistungsart);
        menuBar.add(mDelLeistungsart);
        menuBar.add(new SeparatorLabel());
        menuBar.add(mNeuLeKo);
        menuBar.add(mDelLeKo);
        menuBar.add(new SeparatorLabel());
        menuBar.add(mNeuStundensatz);
        menuBar.add(mDelStundensatz);
        menuBar.add(new SeparatorLabel());
        menuBar.add(new JMABMenuItem(launcher, new LogbuchAction(launcher, modInterface, launcher.getTranslator(), tree)).makeButtonView());
        menuBar.add(oeffnetabelle);

        // The import button stays hidden outside developer mode, even though it is always created.
        if(launcher.getDeveloperMode()) {

            menuBar.add(new SeparatorLabel());
            menuBar.add(doSomethingItem);
            menuBar.add(new SeparatorLabel());

        }

        // The menu bar fills the centre of this panel.
        this.setLayout(new BorderLayout(5, 5));
        this.add(menuBar, BorderLayout.CENTER);
    }
}
