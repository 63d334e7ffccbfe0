/*
 * Plots server CPU average, CPU maximum, RAM and user-count series over a date range. The
 * constructor limits both date pickers and the day picker to the first day present in the server
 * statistic, and it shows only the refresh button, not radio buttons 3 and 4. calculateStatistic
 * reuses the start/ende/sa cache of the sibling panels, but it does not check which tab is
 * selected. Its returned thread fetches all four series, fills the shared GraphikPanelServer
 * instance, and then switches the view on the event thread between chart and "Keine Daten".
 */
package de.belnevex.emps.sus.gui.system;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.Toolkit;
import java.util.Date;
import java.util.SortedMap;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class SusSystemServerStatistikPanel extends SusSystemAbstractPanel {

	public SusSystemServerStatistikPanel(SusSystemTabbedPane susSystemTabbedPane, LauncherInterface launcherInterface) {
		super(susSystemTabbedPane, launcherInterface);
		frame.setTitle(translator.translate("Serverstatistik"));
		if(radioButton3 != null)
			radioButton3.setVisible(false);
		if(radioButton4 != null)
			radioButton4.setVisible(false);
		if(aktualButton != null)
			aktualButton.setVisible(true);

		DataServer dataserver = launcherInterface.getDataserver();
		// When the server has no statistic yet, firstDate is null and the pickers keep their
		// default limits.
		DateUtil firstDate = dataserver.getFirstDateFromServerStatistic();
		if(firstDate != null) {
			// Only the date part is used, so the whole first day stays selectable.
			DateUtil onlyDate = firstDate.getOnlyDate();
			dateTimePanel.setFirstSelectableStartDate(onlyDate);
			dateTimePanel.setFirstSelectableEndDate(onlyDate);
			tagPanel.setFirstSelectableDate(onlyDate);
		}
		start = new DateUtil();
		ende = new DateUtil();
		sa = true;
	}

	public void setFensterAnzeigenButtonAction(AbstractAction fensterAnzeigenButtonAction) {
		setButtonAction(fensterAnzeigenButtonAction);
	}


	/* (non-Javadoc)
	 * @see de.belnevex.emps.sus.gui.system.SusSystemAbstractPanel#calculateStatistic()
	 */
	protected Thread calculateStatistic() {
		Thread thread = null;

		// Any change to either date or to the include flag invalidates the cached query, and the
		// new values are stored before the thread is built.
		if((start.getTime() != dateFrom.getTime()) || (ende.getTime() != dateTo.getTime()) || (getINCLUDE_SA().booleanValue() != sa.booleanValue())) {
			start = new DateUtil(dateFrom);
			ende = new DateUtil(dateTo);
			sa = getINCLUDE_SA();
			if(dateFrom != null && dateTo != null) {

				thread = new Thread(new Runnable() {

					public void run() {
						// Derived from the screen width and passed to each of the four queries;
						// for example, a width of 1920 pixels gives 1820.
						int anzahl = Toolkit.getDefaultToolkit().getScreenSize().width - 100;
						DataServer dataserver = launcherInterface.getDataserver();
						final SortedMap<Date, Double> cpuStatistics = dataserver.getServerCPULoadAVG(dateFrom, dateTo, anzahl);
						final SortedMap<Date, Double> cpuMaxStatistics = dataserver.getServerCPULoadMaxAVG(dateFrom, dateTo, anzahl);
						final SortedMap<Date, Double> ramStatistics = dataserver.getServerRAMLoadAVG(dateFrom, dateTo, anzahl);
						final SortedMap<Date, Double> userStatistics = dataserver.getUserCountAVG(dateFrom, dateTo, anzahl);

						// One shared instance is used, so when create is skipped it keeps whatever
						// it built before.
						final GraphikPanelServer graphikPanelServer = GraphikPanelServer.getInstance(launcherInterface);

						// create runs only when all four series exist and each has at least one
						// entry; a single empty series blocks the whole chart.
						if(cpuStatistics != null && cpuMaxStatistics != null && ramStatistics != null && userStatistics != null) {
							if(cpuStatistics.size() > 0 && cpuMaxStatistics.size() > 0 && ramStatistics.size() > 0 && userStatistics.size() > 0) {
								graphikPanelServer.create(cpuStatistics, cpuMaxStatistics, ramStatistics, userStatistics);
							}
						}
						// These run on the worker thread before the event-thread block below,
						// which repeats them only when data is present.
						setPanel(graphikPanelServer.getPanel(susSystemTabbedPane.getSusGui()));
						setJMenuBarSusSystemPanel(graphikPanelServer.getJMenuBar());
						setFrame(graphikPanelServer.getStatistikFrameForFrame());
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {

								// The same all-present, all-non-empty test as above decides
								// between showing the chart and enabling the main-frame menu item,
								// or clearing everything with "Keine Daten".
								if(cpuStatistics != null && cpuMaxStatistics != null && ramStatistics != null && userStatistics != null) {
									if(cpuStatistics.size() > 0 && cpuMaxStatistics.size() > 0 && ramStatistics.size() > 0 && userStatistics.size() > 0) {
										setPanel(graphikPanelServer.getPanel(susSystemTabbedPane.getSusGui()));
										setJMenuBarSusSystemPanel(graphikPanelServer.getJMenuBar());
										setFrame(graphikPanelServer.getStatistikFrameForFrame());

										susSystemTabbedPane.setHauptFrameJMenuItemEnabled(true);
									} else {
										setFrame(null);
										setPanel(null);
										setJMenuBar(null);
										setStatistikPanelText("Keine Daten");
										susSystemTabbedPane.setHauptFrameJMenuItemEnabled(false);
									}
								} else {
									setFrame(null);
									setPanel(null);
									setJMenuBar(null);
									setStatistikPanelText("Keine Daten");
									susSystemTabbedPane.setHauptFrameJMenuItemEnabled(false);
								}
							}
						});
					}
				});
			} else {
				susSystemTabbedPane.setHauptFrameJMenuItemEnabled(false);
			}
		}
		return thread;
	}

}
