/*
 * Panel combining a server user list with two buttons. One button picks a date range and opens the
 * server load history window. The other edits the log and broadcast intervals stored as server
 * configuration. The statistics button loads averaged CPU and RAM load on a background thread and
 * passes non-empty results to GraphikPanelSKMServer.getInstance. The interval button reads two
 * Konfiguration entries, shows their values in SusConfigLogIntervalDialog, and writes the
 * confirmed values back into the same objects.
 */
package de.belnevex.emps.skm.gui.sus;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.DateClass;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.Date;
import java.util.SortedMap;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class SusConfigPanel extends JMABPanel {

	private final SusSkmUserlist benutzerListe;
	private final JxButton gesamtBtn;
	private final LauncherInterface launcher;
	private final Translator dict;

	public SusConfigPanel(LauncherInterface launcher, final Window parent) {
		super(launcher);
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		BorderLayout bLayout = new BorderLayout();
		this.setLayout(bLayout);
		this.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		benutzerListe = new SusSkmUserlist(launcher);
		
		gesamtBtn = new JxButton(launcher, dict.translate("Serverstatistik anzeigen"));
		gesamtBtn.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				Dimension dm = Toolkit.getDefaultToolkit().getScreenSize();
				double width = dm.getWidth();
				double height = dm.getHeight();
				// Centers the dialog by subtracting half of getWidth() and getHeight() from the
				// screen center, e.g. a 1920x1080 screen and a 400x300 size give 760 and 390.
				double xPosition = width/2 - (getWidth()/2);
				double yPosition = height/2 - (getHeight()/2);

				Date dateFromSet;
				Date dateToSet;
				// Both ends of the dialog's initial range are the same server date object.
				dateToSet = dateFromSet = launcher.getDataserver().getServerDate();

				DateClass dateClass = new DateClass(launcher, dateFromSet, dateToSet);
				dateClass.setLocation((int)xPosition, (int)yPosition);
				dateClass.setVisible(true);

				if (dateClass.isOk()) {
					final Date dateFrom = dateClass.getDateFrom();
					final Date dateTo = dateClass.getDateTo();

					Thread thread = new Thread(new Runnable() {
						public void run() {
							todoMethod(dateFrom, dateTo);
						}

						private void todoMethod(Date dateFrom, Date dateTo) {
							// Same third query argument as the zoom in GraphikPanelSKMServer: the
							// screen width minus 100.
							int anzahl = Toolkit.getDefaultToolkit().getScreenSize().width - 100;
							DataServer dataserver = launcher.getDataserver();
							SortedMap<Date, Double> cpuStatistics = dataserver.getServerCPULoadAVG(dateFrom, dateTo, anzahl);
							SortedMap<Date, Double> ramStatistics = dataserver.getServerRAMLoadAVG(dateFrom, dateTo, anzahl);

							if(cpuStatistics != null
									&& ramStatistics != null
									&& cpuStatistics.size() > 0
									&& ramStatistics.size() > 0) {
								// getInstance only builds a window when none is open. If a window
								// is already shown, these new statistics are not displayed.
								GraphikPanelSKMServer.getInstance(launcher, cpuStatistics, ramStatistics);
							}
							else {
								JOptionPane.showMessageDialog(null, dict.translate("Keine Daten ..."), dict.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE, launcher.getGraphic().getIconsForNavigation().getAttentionRed());
							}
						}
					});
					// The loading thread is handed to a WaitingDialogThread and started through
					// it, not directly.
					WaitingDialogThread waitingDialogThread = new WaitingDialogThread((JFrame)null, dict, thread);
					waitingDialogThread.start();
				}
			}
		});
		

		benutzerListe.setBorder(BorderFactory.createTitledBorder(dict.translate("Benutzer")));
		
		JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		btnPanel.add(gesamtBtn);
		
		JxButton configIntervalBtn = new JxButton(launcher, dict.translate("Log-Intervalle konfigurieren"));
		configIntervalBtn.addClickListener(new ClickListener() {
            
            @Override
            public void itemClick() {
                // The launcher is passed as the RRMHandler argument of the dialog.
                SusConfigLogIntervalDialog dlg = new SusConfigLogIntervalDialog(parent, dict, launcher);
                // The default is passed along in the request. The local default below also covers
                // a missing entry or an entry without a number.
                Konfiguration konfigProtocol = launcher.getDataserver().getKonfig("sus.serverLogInterval", new Object[] { Konfiguration.SUS_SERVER_LOG_INTERVAL_DEFAULT });
                int protocolZahl = Konfiguration.SUS_SERVER_LOG_INTERVAL_DEFAULT.intValue();
                if (konfigProtocol != null && konfigProtocol.getZahl() != null) {
                    protocolZahl = konfigProtocol.getZahl().intValue();
                }
                dlg.setProtocolInterval(protocolZahl);
                Konfiguration konfigBroadcast = launcher.getDataserver().getKonfig("sus.serverMessageBroadcastInterval", new Object[] { Konfiguration.SUS_SERVER_MESSAGE_BROADCAST_INTERVAL_DEFAULT });
                int broadcastZahl = Konfiguration.SUS_SERVER_MESSAGE_BROADCAST_INTERVAL_DEFAULT.intValue();
                if (konfigBroadcast != null && konfigBroadcast.getZahl() != null) {
                    broadcastZahl = konfigBroadcast.getZahl().intValue();
                }
                dlg.setBroadcastInterval(broadcastZahl);
                
                dlg.setLocationRelativeTo(parent);
                dlg.setVisible(true);
                
                // Only on OK are the dialog's values written into the two Konfiguration objects.
                // The getters return 0 for an empty field.
                if (dlg.isOK()) {
                    konfigBroadcast.setZahl(dlg.getBroadcastInterval());
                    konfigProtocol.setZahl(dlg.getProtocolInterval());
                }
            }
        });
		btnPanel.add(configIntervalBtn);
		
		
		this.add(benutzerListe, BorderLayout.CENTER);
		this.add(btnPanel, BorderLayout.SOUTH);
	}



}
