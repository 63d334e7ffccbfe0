/*
 * Builds the client system statistic for one person as a tab of the user statistics view.
 * calculateStatistic() returns an unstarted worker thread only when dateFrom, dateTo and a Person
 * are set and this panel is the selected tab. The worker asks the data server for four load series
 * over the date range and passes them to the shared GraphikPanelClient. On the event thread it
 * then installs that graph's panel, menu bar and frame, or shows "Keine Daten" if any series is
 * missing or empty.
 */
package de.belnevex.emps.sus.gui.user;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Component;
import java.awt.Toolkit;
import java.util.Date;
import java.util.SortedMap;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class SusUserSystemStatistikPanel extends SusUserAbstractPanel {

	/**
	 * The superclass may leave radioButton3 and radioButton4 unset, hence the null checks before
	 * hiding them.
	 */
	public SusUserSystemStatistikPanel(SusUserPanel susPanel, LauncherInterface landa) {
		super(susPanel, landa);
		
		frame.setTitle(translator.translate("Clientstatistik"));
		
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
			// Only the selected tab computes. Otherwise null is returned and the main-frame menu
			// item is left unchanged.
			if (component != null && component instanceof SusUserSystemStatistikPanel){
				aThread = new Thread(new Runnable() {
					public void run() {
						
						final Long person_id = new Long(((Person) person).getId());
						final SortedMap<Date, Double> clientCpuStatistics; 
						final SortedMap<Date, Double> clientRamStatistics;
						final SortedMap<Date, Double> serverCpuStatistics;
						final SortedMap<Date, Double> latenzStatistics;
						
						// Screen width minus 100 pixels is passed as the third argument of every
						// server query, for example 1820 on a 1920-pixel-wide screen.
						int anzahl = Toolkit.getDefaultToolkit().getScreenSize().width-100;
						
						clientCpuStatistics = server.getClientCPULoadAVG(dateFrom, dateTo, anzahl, person_id);
						clientRamStatistics = server.getClientRAMLoadAVG(dateFrom, dateTo, anzahl, person_id);
						// The result of getServerRAMLoadAVG is what is held and drawn as
						// serverCpuStatistics.
						serverCpuStatistics = server.getServerRAMLoadAVG(dateFrom, dateTo, anzahl, person_id);
						latenzStatistics = server.getClientLatenzLoadAVG(dateFrom, dateTo, anzahl, person_id);
						final GraphikPanelClient graphikPanelSKMClient = GraphikPanelClient.getInstance(launcherInterface);
						// The graph is built only when all four series are non-null and non-empty,
						// so a single empty series suppresses the whole chart.
						if (clientCpuStatistics != null && clientRamStatistics != null && serverCpuStatistics != null && latenzStatistics != null && clientCpuStatistics.size() > 0 && clientRamStatistics.size() > 0 && serverCpuStatistics.size() > 0 && latenzStatistics.size() > 0) {
							graphikPanelSKMClient.create(clientCpuStatistics, clientRamStatistics, serverCpuStatistics, latenzStatistics);
						}
						
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								// The same four-series check is repeated on the event thread to
								// choose between showing the graph built above and clearing the
								// view with "Keine Daten".
								if (clientCpuStatistics != null && clientRamStatistics != null && serverCpuStatistics != null && latenzStatistics != null && clientCpuStatistics.size() > 0 && clientRamStatistics.size() > 0 && serverCpuStatistics.size() > 0 && latenzStatistics.size() > 0) {
									setPanel(graphikPanelSKMClient.getPanel(susUserPanel.getSusGui()));
									setJMenuBar(graphikPanelSKMClient.getJMenuBar());
									setFrame(graphikPanelSKMClient.getStatistikFrameForFrame());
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
