/*
 * Runs the per-person user statistic for the selected date range as one tab of the user statistics
 * view. calculateStatistic() builds an unstarted worker thread, and only does so once dateFrom,
 * dateTo and a Person are set and this panel is the selected tab. The worker computes the
 * statistic through the shared UserStatistic instance. It then hands the resulting panel, menu bar
 * and frame to the superclass on the Swing event thread. When there is no result, it clears all
 * three and shows "Keine Daten" instead.
 */
package de.belnevex.emps.sus.gui.user;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.sus.excel.UserStatistic;
import de.belnevex.emps.sus.excel.UserStatisticDiagramm;

import java.awt.Component;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SusUserPersonStatistikPanel extends SusUserAbstractPanel {

	/**
	 * The superclass may leave radioButton3 and radioButton4 unset, hence the null checks; this
	 * statistic offers only the remaining options.
	 */
	public SusUserPersonStatistikPanel(SusUserPanel susPanel, LauncherInterface landa) {
		super(susPanel, landa);
		
		frame.setTitle(translator.translate("Personenstatistik"));
		
		if (radioButton3 != null){
			radioButton3.setVisible(false);
		}
		if (radioButton4 != null){
			radioButton4.setVisible(false);
		}
	}

	public void setFensterAnzeigenButtonAction(AbstractAction fensterAnzeigenButtonAction) {
		super.setButtonAction(fensterAnzeigenButtonAction);
	}
	
	@Override
	protected Thread calculateStatistic() {
		Thread aThread = null;
		if (dateFrom != null && dateTo != null && person != null && person instanceof Person){	// Es muessen alle Daten gesetzt sein
			
			// Es darf nur das Panel aufgerufen werden, welches gerade aufgerufen worden ist
			Component component = susUserPanel.getSusUserTabbedPane().getSelectedComponentTab();
			// If another tab is selected, null is returned even though all data are set, and the
			// main-frame menu item is left as it was.
			if (component != null && component instanceof SusUserPersonStatistikPanel){
				aThread = new Thread(new Runnable() {
					public void run() {

						UserStatistic controller = UserStatistic.getInstance(launcherInterface);
                        // The heavy work runs on the worker thread, while every Swing change below
                        // is posted through invokeLater so components are only touched on the
                        // event thread.
                        controller.startUserStatisticPerson("", (Person) person, dateFrom, dateTo, UserStatisticDiagramm.DiagrammName.USER, true);
                        
                        SwingUtilities.invokeLater(new Runnable() {

                            @Override
                            public void run() {
                                JPanel user = controller.getPanel(susUserPanel.getSusGui());
                                // A null panel means no data: frame, panel and menu bar are
                                // cleared so no earlier statistic stays visible, and the
                                // main-frame menu item is disabled.
                                if (user != null) {
                                    setPanel(user);
                                    setJMenuBar(controller.getJMenuBar());
                                    setFrame(controller.getFrame());
                                    susUserPanel.setHauptFrameJMenuItemEnabled(true);
                                } else {
                                    setFrame(null);
                                    setPanel(null);
                                    setJMenuBar(null);
                                    setStatistikPanelText("Keine Daten");
                                    susUserPanel.setHauptFrameJMenuItemEnabled(false);
                                    
                                }
                            }
                        });
					}
				});				
			}
		} else {	// Es sind noch nicht alle Daten ausgewaehlt worden
			susUserPanel.setHauptFrameJMenuItemEnabled(false);
		}
		return aThread;
	}
}
