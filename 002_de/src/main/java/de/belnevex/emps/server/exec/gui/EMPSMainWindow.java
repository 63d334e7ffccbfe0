/*
 * Builds the server's Swing control window: four tabs (general runtime info, cache statistics,
 * client connections, timeout settings) and a "Datei" menu whose actions reach server objects by
 * reflection on the supplied factory class. Connection notifications from the server are passed on
 * to the connections tab. Heartbeat interval and client timeout are read back from the timeouts
 * tab. Cache-clear requests fan out to the registered listeners. Closing the window, by frame
 * button or by menu, goes through one confirmation listener that ends the JVM when the user
 * answers yes.
 */
package de.belnevex.emps.server.exec.gui;

import de.belnevex.base.util.cache.CacheStatistics;
import de.belnevex.base.util.cache.TabCache;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.exec.IEMPSMainWindow;
import de.belnevex.emps.server.exec.communication.ClientConnection;
import de.belnevex.emps.server.exec.communication.ServerMethodHeartbeatThread;
import de.belnevex.emps.server.exec.workspace.ObjectInspector;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EMPSMainWindow extends JFrame implements IEMPSMainWindow {
	private static final Logger log = LoggerFactory.getLogger(EMPSMainWindow.class);

	/**
	 * Created at field initialisation, so it exists before the constructor inserts it as a tab and
	 * before any notification is passed on to it.
	 */
	TabConnections tabConn = new TabConnections();

	/**
	 * A listener added twice is held once and called once per refresh; the order in which
	 * listeners are called is not defined.
	 */
	Set<ActionListener> clearCacheListeners = new HashSet<ActionListener>();
	private final ObjectStore objectStore;
	/**
	 * Class whose public static getInstance(ObjectStore) is looked up by reflection in the menu
	 * actions; its canonical name is also shown on the general tab.
	 */
	private final Class typeMapFactory;
	private WindowAdapter windowListener;
	private final int defaultHeartbeatInterval;
	private final int defaultClientTimeout;
	private TabCommunication tabCommunication;

	/**
	 * Each notify method hands the connection straight to the connections tab, which handles
	 * display and threading.
	 */
	public void notifyClientConnectionAdded(final ClientConnection con) {
		tabConn.notifyClientConnectionAdded(con);
	}

	public void notifyClientConnectionRemoved(ClientConnection con) {
		tabConn.notifyClientConnectionRemoved(con);
	}

	public void notifyClientConnectionChanged(ClientConnection conn) {
		tabConn.notifyClientConnectionChanged(conn);
	}

	public void addClearCacheActionListener(ActionListener l) {
		clearCacheListeners.add(l);
	}

	public void removeClearCacheActionListener(ActionListener l) {
		clearCacheListeners.remove(l);
	}

	public EMPSMainWindow(Class typeMapFactory, CacheStatistics stats, String concurrencyModel, ObjectStore store,
			String title, int port, int defaultHeartbeatInterval, int defaultClientTimeout) throws HeadlessException {
		// Example: title "Main" and port 4711 give "EMPS - Main - Port: 4711".
		super("EMPS - " + title + " - Port: " + port);
		this.objectStore = store;
		this.typeMapFactory = typeMapFactory;
		this.defaultHeartbeatInterval = defaultHeartbeatInterval;
		this.defaultClientTimeout = defaultClientTimeout;
		// The frame ignores the close button by itself; the window listener's confirmation and
		// System.exit are the only way the window goes away.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

		getContentPane().setLayout(new BorderLayout());

		MeisGraphic grfx = MeisGraphic.createGraphic(null);

		JTabbedPane tabs = new JTabbedPane();

		tabs.insertTab("General", grfx.getIconsForNavigation().getSettings(),
				new TabGeneral(concurrencyModel, store, typeMapFactory.getCanonicalName()), "General Server information",
				0);
		tabs.insertTab("Cache", grfx.getIconsForAnything().getZoomIn(), new TabCache(stats), "Server cache information",
				1);
		tabs.insertTab("Connections", grfx.getIconsForAnything().getPhone(), tabConn, "Client connections", 2);
		// Goes through the lazy getter so the same instance is later read by getHeartbeatInterval
		// and getClientTimeout.
		tabs.insertTab("Timeouts", grfx.getIconsForAnything().getClock(), getTabCommunication(),
				"Client and Server Timeouts", 3);

		getContentPane().add(tabs, BorderLayout.CENTER);
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("Datei");

		fileMenu.add(new AbstractAction("Database refresh") {
			public void actionPerformed(ActionEvent e) {
				// Hands the menu's own event unchanged to every registered listener.
				for (ActionListener al : clearCacheListeners)
					al.actionPerformed(e);
			}
		});

		fileMenu.add(new AbstractAction("Workspace") {
			public void actionPerformed(ActionEvent e) {
				try {
					// invoke with a null target works only for a static method; any failure,
					// including an exception thrown inside getInstance, is only logged.
					Method m = EMPSMainWindow.this.typeMapFactory.getMethod("getInstance", ObjectStore.class);
					Object initObj = m.invoke(null, objectStore);
					ObjectInspector.inspect(initObj, EMPSMainWindow.this);
				} catch (Exception ex) {
					EMPSMainWindow.log.error("Caught Exception", ex);
				}
			}
		});

		fileMenu.add(new AbstractAction("Refresh Tree Cache") {
			public void actionPerformed(ActionEvent e) {
				try {
					Method m = EMPSMainWindow.this.typeMapFactory.getMethod("getInstance", ObjectStore.class);
					Object initObj = m.invoke(null, objectStore);
					// Second lookup on the same factory class: the parameterless
					// clearServerTreeCache is called on the instance returned by getInstance.
					m = EMPSMainWindow.this.typeMapFactory.getMethod("clearServerTreeCache");
					m.invoke(initObj, (Object[]) null);

				} catch (Exception ex) {
					EMPSMainWindow.log.error("Caught Exception", ex);
				}
			}
		});

		final JCheckBoxMenuItem cbMenuItem = new JCheckBoxMenuItem();
		cbMenuItem.setAction((new AbstractAction("Suspend Sending Heartbeats") {
			public void actionPerformed(ActionEvent e) {
				// A checkbox item toggles its selection before the action fires, so "checked"
				// means suspended and the heartbeat thread is enabled with the inverse.
				ServerMethodHeartbeatThread.getInstance().setEnabled(!cbMenuItem.isSelected());
			}
		}));

		fileMenu.add(cbMenuItem);

		// Startet den Zeus-Import per Reflection in einem eigenen Thread
		fileMenu.add(new AbstractAction("Zeus Import") {
			public void actionPerformed(ActionEvent e) {
				// The import runs on its own named thread so the event dispatch thread stays
				// responsive.
				new Thread() {
					public void run() {
						try {
							Thread.currentThread().setName("Zeus Import");
							DataServer dataServer = null;

							Class classDataserver = Class.forName("de.belnevex.emps.server.dataModel.DataServer");
							Method[] methods = classDataserver.getMethods();

							// Each public static method named getInstance is invoked with the
							// store; if several match, the last one invoked decides dataServer.
							for (Method method : methods) {
								if (method.getName().equals("getInstance")) {
									if ((method.getModifiers() & Modifier.STATIC) != 0) {
										dataServer = (DataServer) method.invoke(classDataserver, objectStore);
									}
								}
							}

							// Without a DataServer instance nothing is imported and no message is
							// shown.
							if (dataServer != null) {
								Class classFremdimport = Class
										.forName("de.belnevex.emps.zei.fremdimport.zeus.Fremdimport");
								// The import class is loaded by name and needs a public
								// no-argument constructor; its start(DataServer, String) receives
								// the scheduler's log path.
								Object fremdimportInstance = classFremdimport.newInstance();
								Method method = classFremdimport.getMethod("start", new Class[] { DataServer.class,
										String.class });
								method.invoke(fremdimportInstance, dataServer, dataServer.getSteScheduler()
										.getLogPath());
							}
						} catch (Exception exception) {
							// Any failure is wrapped and ends the import thread; no dialog is
							// shown.
							throw new RuntimeException(exception);
						}
					}
				}.start();
			}
		});

		fileMenu.add(new AbstractAction("Beenden") {
			public void actionPerformed(ActionEvent e) {
				// A synthetic WINDOW_CLOSING event goes to the same listener as the frame's close
				// button, so both paths share the confirmation.
				getWindowListener().windowClosing(new WindowEvent(EMPSMainWindow.this, WindowEvent.WINDOW_CLOSING));
			}
		});
		menuBar.add(fileMenu);
		setJMenuBar(menuBar);

		// Registers the same lazily created instance that the "Beenden" action calls.
		addWindowListener(getWindowListener());
	}

	/**
	 * Created on first use; the constructor's tab insertion makes that first call, so every later
	 * call returns the same panel.
	 */
	private TabCommunication getTabCommunication() {

		if (tabCommunication == null)
			tabCommunication = new TabCommunication(defaultHeartbeatInterval, defaultClientTimeout);
		return tabCommunication;
	}

	private WindowListener getWindowListener() {
		if (windowListener == null) {
			windowListener = new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// The dialog is modal; answering No or closing the dialog leaves the server
					// running.
					int nResult = JOptionPane.showConfirmDialog(EMPSMainWindow.this,
							"Wollen Sie den Server wirklich beenden?", "Beenden", JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE);
					if (nResult == JOptionPane.YES_OPTION) {
						if (nResult == JOptionPane.YES_OPTION) {
							System.exit(0);
						}
					}
				}
			};
		}
		return windowListener;
	}

	@Override
	public void shutdownAllClients() {
		tabConn.shutdownAllClients();
	}

	@Override
	public int getHeartbeatInterval() {
		return getTabCommunication().getHeartbeatInterval();
	}

	@Override
	public int getClientTimeout() {
		return getTabCommunication().getClientTimeout();
	}
}
