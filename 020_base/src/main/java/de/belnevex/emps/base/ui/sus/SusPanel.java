/*
 * Builds a right-aligned status strip with traffic-light icons for client load, connection latency
 * and server load, and a statistics button. For a ClientObjectStore it also adds a sent/received
 * packet counter and an optional network tracer button. The archive, CPU monitor thread and
 * activity listener are static, so all panels share one of each and only the first construction
 * creates them. While SUS logging is on, server statistics are merged with the monitor's client
 * readings, appended to the archive file and shown on the icons via the event dispatch thread.
 * When the server requests statistics, the archived file content is sent back through the data
 * server.
 */
package de.belnevex.emps.base.ui.sus;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.SystemInformation;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.ClientObjectStore;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ObjectStoreAdapter;
import de.belnevex.emps.server.base.ObjectStoreListener;
import de.belnevex.emps.server.base.RawMessageListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SusPanel extends JMABPanel {

	/**
	 * Relative path below the working directory; the single shared archive is built from it.
	 */
	public static final String LOGFILENAME = "log" + File.separator
			+ "admileo_sus.log"; //$NON-NLS-1$

	private static final Logger log = LoggerFactory.getLogger(SusPanel.class);

	/**
	 * Created by the first panel and kept for the process; every later panel and getArchive use
	 * this same instance.
	 */
	private static SusArchive statisticsData;
	/**
	 * Started once by the first constructed panel; later panels only change its sampling interval
	 * and mean-value mode.
	 */
	private static CpuUsageThread monitor;

	/**
	 * Counters shown in developerPacketInfo; changed only through setDeveloperPacketField, and
	 * reset to zero by clicking the label.
	 */
	private Integer developerSentPackets = 0;
	private Integer developerReceivedPackets = 0;
	private JMABLabel developerPacketInfo;

	private SusStatusIcon serverIcon;
	private SusStatusIcon clientIcon;
	private SusStatusIcon latenzIcon;
	private JxMenuButton statistikJButton;

	private Translator translator;

	private ObjectStoreListener serverObjectStoreListener;

	private LauncherInterface launcher;

	private DataServer dataserver;

	/**
	 * Shared across panels and built lazily in getDutyListener, so its pause and resume actions
	 * use the launcher of the panel that created it.
	 */
	private static DutyListener dutyListener;

	/**
	 * When true, the monitor is reset after each archived statistics row.
	 */
	private boolean meanValueAlgorithm;

	private MeisGraphic graphic;

	/**
	 * Off by default; while false, incoming server statistics are ignored: nothing is archived and
	 * the icons are not updated.
	 */
	private boolean susLoggingActive = false;

	private JFrame parent;

	public SusPanel(LauncherInterface launcher, JFrame parent) {
		super(launcher);
		this.parent = parent;
		
		FlowLayout flow = new FlowLayout();
		flow.setAlignment(FlowLayout.RIGHT);
		flow.setHgap(3);
		flow.setVgap(1);

		setLayout(flow);

		if (statisticsData == null) {
			statisticsData = new SusArchive(LOGFILENAME);
		}

		this.launcher = launcher;
		this.dataserver = launcher.getDataserver();
		graphic = launcher.getGraphic();
		final LauncherInterface lc = launcher;
		final ObjectStore objectStore = dataserver.getObjectStore();
		
		// May run before any monitor exists; the stored flag is then passed on when the monitor is
		// created further down.
		setMeanValueAlgorithm(false);

		int lastUntereGrenze = 0;
		int lastObereGrenze = 1;

		// Both load icons use the client-load thresholds: below the medium value the icon is
		// green, at or above the high value red. SusStatusIcon takes the upper limit before the
		// lower one.
		lastUntereGrenze = getIconGrenzenAusKonfig("sus.clientLoadMedium",
				Konfiguration.SUS_CLIENT_LOAD_MEDIUM_DEFAULT);
		lastObereGrenze = getIconGrenzenAusKonfig("sus.clientLoadHigh",
				Konfiguration.SUS_CLIENT_LOAD_HIGH_DEFAULT);
		serverIcon = new SusStatusIcon(lc, lastObereGrenze, lastUntereGrenze,
				"%", tr("Effektivlast des Servers"), null, null); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		clientIcon = new SusStatusIcon(
				lc,
				lastObereGrenze,
				lastUntereGrenze,
				"%", tr("Effektivlast des eigenen PCs"), tr("CPU-Auslastung"), tr("RAM-Auslastung")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		statistikJButton = new JxMenuButton(launcher, graphic.getIconsForNavigation().getStatistics());
		statistikJButton.setSize(new Dimension(23, 23));
		statistikJButton.setPreferredSize(new Dimension(23, 23));
		statistikJButton.setEnabled(true);
		statistikJButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The statistics window is built on a separate thread wrapped in a waiting dialog,
				// so the button handler returns at once while GraphikPanel loads.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						GraphikPanel.getInstance(launcher, statisticsData, parent);
					}
				});
				
				WaitingDialogThread dialogThread = new WaitingDialogThread((JFrame)null, translator, thread);
				dialogThread.start();
			}
		});
		
		JxMenuButton networkTracterButton = null;
		
		if (objectStore instanceof ClientObjectStore) {
			
			final ClientObjectStore networkObjectStore = (ClientObjectStore) objectStore;
			developerPacketInfo = new JMABLabel(lc, launcher.getGraphic().getIconsForPerson().getCompany());
			// Clicking the counter label resets both counts to zero.
			developerPacketInfo.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(final MouseEvent e) {
					setDeveloperPacketField(0, 0);
				}
			});

			// The connection tooltip is set only when all five connection values are non-null.
			// Users who are neither in developer mode nor system users see host and port; the
			// others also see the database host and port.
			if(! Arrays.asList(launcher.getServerName(), launcher.getLoginServer(), launcher.getLoginServerPort(), launcher.getServerDB(), launcher.getServerDBPort()).contains(null)) {
				final String connectionInfo; 
				
				if (!launcher.getDeveloperMode() && !launcher.getLoginPerson().isSystemUser()) {
					connectionInfo =  String.format(tr("<html><h4>%s</h4><hr>Host: %s<br>Port: %d</html>"), launcher.getServerName(), launcher.getLoginServer(), launcher.getLoginServerPort());
				} else {
					connectionInfo = String.format(tr("<html><h4>%s</h4><hr>Host: %s<br>Port: %d<br><hr>DB: %s<br>DB-Port: %d<br></html>"), launcher.getServerName(), launcher.getLoginServer(), launcher.getLoginServerPort(), launcher.getServerDB(), launcher.getServerDBPort());
				}
				developerPacketInfo.setToolTipText(connectionInfo);
			}
			
			// Each raw message bumps one counter. The update is posted to the event dispatch
			// thread, where the click reset also runs, so the counters are read and written on
			// that one thread.
			networkObjectStore.addRawMessageListener(new RawMessageListener() {
				public void messageReceived(Object msg) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							setDeveloperPacketField(developerSentPackets, developerReceivedPackets + 1);
						}
					});
				}

				public void messageSent(Object msg) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							setDeveloperPacketField(developerSentPackets + 1, developerReceivedPackets);
						}
					});
				}
			});

			// The tracer instance is bound to this store; the button only shows it.
			final NetworkTracer tracer = NetworkTracer.getInstance(networkObjectStore);

			ActionListener actionListener = new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					tracer.show();
				}
			};
			networkTracterButton = new JxMenuButton(lc);
			networkTracterButton.setDefaultCapable(false);
			networkTracterButton.setIcon(launcher.getGraphic().getIconsForAnything().getZahnrad());
			networkTracterButton.addActionListener(actionListener);
			networkTracterButton.setPreferredSize(new Dimension(23, 23));
			networkTracterButton.setSize(new Dimension(23, 23));

		}

		serverObjectStoreListener = new ObjectStoreAdapter() {
			@Override
			public boolean statisticsReceived(Map<Integer, Object> statistics) {
				// Statistics are dropped when logging is off or no monitor exists yet; in both
				// cases the method still returns true.
				if (isSusLoggingActive()) {
					super.statisticsReceived(statistics);
					if (monitor != null) {
						final double clientCpu = monitor.getCpu();
						final double clientRam = monitor.getRam();
						final double clientLatenz = monitor.getLatenz();
						final double clientEffizienz = monitor.getEffizienz();
						// Key 0 holds server CPU, key 1 server RAM and key 2 the user count, which
						// falls back to 0.0 when missing.
						final double statServerRam = (Double) statistics.get(1);
						final double statServerCpu = (Double) statistics.get(0);
						Double statUserCount = (Double) statistics.get(2);
						if (statUserCount == null) {
							statUserCount = 0.0;
						}

						statisticsData.addStatistikZeile(new Date(),
								statServerRam, statServerCpu, clientRam,
								clientCpu, clientEffizienz, clientLatenz, statUserCount);

						// The archive file is rewritten after every row; a write failure is only
						// logged and the icons are still updated.
						try {
							statisticsData.writeToFile(true);
						} catch (IOException e) {
							log.error("Caught Exception", e);  //$NON-NLS-1$
						}

						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								getServerIcon().setStatus(statServerCpu);

								// Above 95 % RAM, the client icon shows RAM instead of CPU. For
								// example, CPU 40 and RAM 97 give status 97, and SusStatusIcon
								// then picks the red RAM symbol if 97 reaches the high threshold.
								if (clientRam > 95.0) {
									getClientIcon().setStatus(clientRam,
											clientCpu, clientRam);
								} else {
									getClientIcon().setStatus(clientCpu,
											clientCpu, clientRam);
								}
								getLatenzIcon().setStatus(clientLatenz);
							}
						});

						if (isMeanValueAlgorithm()) {
							// Jedes Mal rücksetzen:
							monitor.reset();
						}
					}
				}
				return true;
			}

			@Override
			public void statisticsRequested() {
				// Runs whether or not logging is active: the data server receives the archive file
				// content together with header data for the logged-on user.
				super.statisticsRequested();

				lc.getDataserver()
						.createStatistics(
								statisticsData.readFromFile(true),
								statisticsData.getHeaderData(lc.getDataserver()
										.getLoggedOnUser()));
			};
		};
		objectStore.addObjectStoreListener(serverObjectStoreListener);

		
		// The tracer button exists only for a network store and is shown only to admins, in
		// developer mode, or with the magic password.
		if (networkTracterButton != null 
				&& (launcher.getLoginPerson().getIsAdmin() || launcher.getDeveloperMode() || launcher.getDataserver().isMagicPassword())
				) {
			add(networkTracterButton);
		}
		// For a non-network store developerPacketInfo is still null here, so it is not added.
		if (developerPacketInfo != null) {
			add(developerPacketInfo);
		}
		// FlowLayout places components left to right in add order, so the right-aligned strip
		// reads tracer, counter, client load, latency, server load, statistics.
		add(clientIcon);
		add(getLatenzIcon());
		add(serverIcon);
		add(statistikJButton);

		// Only the first panel starts the shared monitor, but each new panel sets its sampling
		// interval from the configuration.
		if (monitor == null) {
			monitor = CpuUsageThread.getCPUThreadUsageThread(launcher,
					isMeanValueAlgorithm());
			monitor.start();
		}

		monitor.setSamplingInterval(launcher
				.getDataserver()
				.getKonfig(
						"sus.loadAndLatencyInterval",	Konfiguration.SUS_LOAD_AND_LATENCY_UPDATE_INTERVAL_DEFAULT).getZahl().intValue());

		// Key, mouse and wheel events anywhere in the application are passed to the shared
		// activity listener.
		Toolkit.getDefaultToolkit().addAWTEventListener(getDutyListener(),
				AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK
						| AWTEvent.MOUSE_WHEEL_EVENT_MASK);
	}

	/**
	 * Holt aus der Konfiganweisung, angefragter Zahlenwert, wenn Konf-Eintrag
	 * nicht existiert, die übergebene Zahl
	 * 
	 * @param key
	 *            Konfig-Eintrag (steht für "int"-Ergebnis)
	 */
	private int getIconGrenzenAusKonfig(String key,
			Long susClientLatencyMediumDefault) {
		return dataserver
				.getKonfig(key, susClientLatencyMediumDefault).getZahl()
				.intValue();
	}

	/**
	 * Lazily creates the one shared listener. Its pause action stops pinging the login server and
	 * deactivates a network store; its resume action reverses both.
	 */
	public DutyListener getDutyListener() {
		if (dutyListener == null) {
			dutyListener = new DutyListener();

			dutyListener.addPauseAction(new Runnable() {
				@Override
				public void run() {
					SystemInformation.pausePing(launcher.getLoginServer());
					setConnectionActive(false);
				}
			});

			dutyListener.addResumeAction(new Runnable() {
				@Override
				public void run() {
					SystemInformation.resumePing(launcher.getLoginServer());
					setConnectionActive(true);
				}
			});
		}
		return dutyListener;
	}

	/**
	 * Only a ClientObjectStore can be switched; any other store is left unchanged.
	 */
	private void setConnectionActive(boolean active) {
		ObjectStore objectStore = dataserver.getObjectStore();
		if (objectStore instanceof ClientObjectStore) {
			final ClientObjectStore networkObjectStore = (ClientObjectStore) objectStore;
			networkObjectStore.setActive(active);
		}
	}

	/**
	 * Converts ten-second ticks to whole minutes by integer division, e.g. 13 ticks (130 s) give
	 * 2.
	 */
	public long getMinutenAktivitaetZaehler() {

		return getDutyListener().getZehnSekundenZaehler() / 6;
	}

	/**
	 * Fetches the translator lazily on first use and returns the text unchanged while none is
	 * available.
	 */
	private String tr(String text) {
		if (translator == null) {
			translator = launcher.getTranslator();
		}
		if (translator != null) {
			return translator.translate(text);
		}
		return text;
	}

	public SusStatusIcon getServerIcon() {
		return serverIcon;
	}

	public SusStatusIcon getClientIcon() {
		return clientIcon;
	}

	/**
	 * Created on first call with the latency thresholds and a popup menu whose checkbox switches
	 * latency measuring in the shared monitor.
	 */
	public SusStatusIcon getLatenzIcon() {
		if (latenzIcon == null) {
			int latenzUntereGrenze = 0;
			int latenzObereGrenze = 1;

			latenzUntereGrenze = getIconGrenzenAusKonfig(
					"sus.clientMediumLatency",
					Konfiguration.SUS_CLIENT_LATENCY_MEDIUM_DEFAULT);
			latenzObereGrenze = getIconGrenzenAusKonfig(
					"sus.clientHighLatency",
					Konfiguration.SUS_CLIENT_LATENCY_HIGH_DEFAULT);
			latenzIcon = new SusStatusIcon(launcher, latenzObereGrenze,
					latenzUntereGrenze, " " + tr("ms"), tr("Latenz der Verbindung"), //$NON-NLS-1$ //$NON-NLS-2$
					null, null);

			JPopupMenu popup = new JPopupMenu();
			popup.add(new JCheckBoxMenuItem(new AbstractAction(
					tr("Latenzmessung ein")) { //$NON-NLS-1$
						@Override
						public void actionPerformed(final ActionEvent e) {
							if (e.getSource() instanceof JCheckBoxMenuItem) {
								JCheckBoxMenuItem item = (JCheckBoxMenuItem) e
										.getSource();
								boolean on = item.isSelected();

								// Toggling puts the icon into the disabled state until the next
								// statistics update sets a latency value.
								getLatenzIcon().setStatus(-1);
								monitor.setLatenzMessungActive(on);
							}
						};
					}));
			latenzIcon.setComponentPopupMenu(popup);
		}
		return latenzIcon;
	}

	
	public SusArchive getArchive() {
		return statisticsData;
	}
	
	
	
	
	/**
	 * Stores the new counts and redraws them as red sent and green received; it requires
	 * developerPacketInfo, which exists only for a network store.
	 */
	private void setDeveloperPacketField(Integer sent, Integer received) {
		this.developerReceivedPackets = received;
		this.developerSentPackets = sent;
		this.developerPacketInfo.setText("<html><font color=\"red\">" //$NON-NLS-1$
				+ sent + "</font>/<font color=\"green\">" + received //$NON-NLS-1$
				+ "</font></html>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"); //$NON-NLS-1$
	}

	public boolean isMeanValueAlgorithm() {
		return meanValueAlgorithm;
	}

	/**
	 * Also forwards the flag to the shared monitor when one exists, so the setting affects every
	 * panel.
	 */
	public void setMeanValueAlgorithm(boolean meanValueAlgorithm) {
		this.meanValueAlgorithm = meanValueAlgorithm;
		if (monitor != null) {
			monitor.setMeanValueAlgorithm(meanValueAlgorithm);
		}

	}

	public boolean isSusLoggingActive() {
		return susLoggingActive;
	}

	/**
	 * Damit das logging für diesen Client aktiviert/deaktiviert werden kann bzw. ist
	 * @param susLoggingActive ist das logging aktiviert oder nicht
	 */
	public void setSusLoggingActive(boolean susLoggingActive) {
		this.susLoggingActive = susLoggingActive;
	}

}
