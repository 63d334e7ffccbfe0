/*
 * Login-time statistic tab. calculateStatistic returns a thread that asks UserStatistic for the
 * USER_LOGIN_TIME diagram of the current person and date range, then installs the resulting panel
 * and frame on the Swing event thread. lastPerson, together with the inherited start and ende,
 * records the last request, so a repeated call with the same person and dates returns null.
 */
package de.belnevex.emps.sus.gui.user;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.sus.excel.UserStatistic;
import de.belnevex.emps.sus.excel.UserStatisticDiagramm;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class SusUserLogintimeStatisticPanel extends SusUserAbstractPanel {

	private Person lastPerson;

	public SusUserLogintimeStatisticPanel(SusUserPanel susPanel, LauncherInterface launcherInterface) {
		super(susPanel, launcherInterface);
	}

	@Override
	protected Thread calculateStatistic() {


		Thread thread = null;

		// Same range and person as last time: returning null makes the callers start no thread.
		if (DateUtil.equals(start,dateFrom)  && DateUtil.equals(ende, dateTo) && ObjectUtils.equals(getPerson(), lastPerson)) {
			// Statistik wurde schon gerechnet
			return null;
		}

		// The cache is updated before any thread runs. If this tab is not selected, the person is
		// cleared again below so that a later call computes the statistic.
		lastPerson = (Person) getPerson();
		start = new DateUtil(dateFrom);
		ende = new DateUtil(dateTo);

		if (dateFrom != null && dateTo != null && lastPerson instanceof Person) {
			// Only the tab that is currently selected computes its statistic.
			if (susUserPanel.getSusUserTabbedPane().getSelectedComponentTab() instanceof SusUserLogintimeStatisticPanel) {

				thread = new Thread(new Runnable() {
					public void run() {

						// Runs off the event thread. The UI updates below go through invokeLater
						// because Swing components must be changed on the event thread.
						final UserStatistic controller = UserStatistic.getInstance(launcherInterface);

						controller.startUserStatisticPerson("", lastPerson, dateFrom, dateTo, UserStatisticDiagramm.DiagrammName.USER_LOGIN_TIME, false);


						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								JPanel grafikPanel = controller.getPanel(susUserPanel.getSusGui());

								if (grafikPanel != null) {
									setPanel(grafikPanel);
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
				}
					);
			} else {
				lastPerson = null;
			}
		} else {
			// When a date or the person is missing, the menu entry is disabled and null is
			// returned.
			susUserPanel.setHauptFrameJMenuItemEnabled(false);
		}
		return thread;
	}

}
