/*
 * Panel showing hostname, start time, uptime, database status, CPU load and concurrency model,
 * refreshed once a second by a daemon timer, plus a combo box that selects the maintenance mode.
 * When the factory name is the DataServer class, the combo lists maintenance info windows and
 * writes the id of the selected one into the "server.wartungsmodus" configuration, or null for the
 * placeholder. An object listener keeps the combo in step with created, renamed and deleted info
 * windows. All of its combo changes run on the Swing event thread.
 */
package de.belnevex.emps.server.exec.gui;

import de.belnevex.base.ui.BorderedLabel;
import de.belnevex.base.util.CPULoad;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TabGeneral extends JPanel implements TimeConstants {
	private static final Logger log = LoggerFactory.getLogger(TabGeneral.class);

	/**
	 * Right-aligned flow panel so each label sits flush against the value column of the grid.
	 */
	private JComponent createAsFlowLayout(JComponent target) {
		JComponent ret = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ret.add(target);
		return ret;
	}

	/**
	 * Reacts only to InfoFenster objects flagged as maintenance info; combo changes are posted
	 * with invokeLater because these callbacks may arrive on other threads.
	 */
	private final EMPSObjectListener wartungsInfoFensterListener = new EMPSObjectListener() {

		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			if (theObject instanceof InfoFenster) {
				final InfoFenster infoFenster = (InfoFenster)theObject;
				// Only a rename matters; updateUI makes the combo render its items again so the
				// new name appears.
				if (infoFenster.getIsWartungsInfo() && attribute.equals("name")) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							wartungsComboBox.updateUI();
						}
					});
				}
			}

		}

		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof InfoFenster) {
				final InfoFenster infoFenster = (InfoFenster)theObject;
				if (infoFenster.getIsWartungsInfo()) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// New maintenance windows are appended after the existing entries.
							wartungsComboBox.addItem(infoFenster);
						}
					});
				}
			}

		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof InfoFenster) {
				final InfoFenster infoFenster = (InfoFenster)theObject;
				if (infoFenster.getIsWartungsInfo()) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							// If the deleted window is selected, index 0 (the placeholder string)
							// is selected first; that fires the item listener, which sets the
							// configuration number to null.
							if (infoFenster.equals(wartungsComboBox.getSelectedItem())) {
								wartungsComboBox.setSelectedIndex(0);
							}
							wartungsComboBox.removeItem(infoFenster);
						}
					});
				}
			}
		}
	};

	BorderedLabel txtHostname = new BorderedLabel();
	BorderedLabel txtStartupTime = new BorderedLabel();
	BorderedLabel txtUptime = new BorderedLabel();
	BorderedLabel txtDatabase = new BorderedLabel();
	BorderedLabel txtCPULoad = new BorderedLabel();
	BorderedLabel txtConcurrency = new BorderedLabel();
	/**
	 * Pads to two digits, e.g. 7 becomes "07"; days are not padded.
	 */
	NumberFormat numberFormat = new DecimalFormat("00");
	JComboBox wartungsComboBox;

	Date startUpTime;
	ObjectStore store;

	/**
	 * Runs on the timer thread once a second.
	 */
	private void update() {
		try {
			txtHostname.setText(java.net.InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			TabGeneral.log.error("Caught Exception", e);
			txtHostname.setText("Unknown");
		}

		txtStartupTime.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(startUpTime));

		long upTime = Calendar.getInstance().getTimeInMillis() - startUpTime.getTime();

		// Example: upTime 90061000 ms gives days 1, hours 3661000/3600000 = 1, minutes 61000/60000
		// = 1, seconds 1000/1000 = 1, shown as "1:01:01:01".
		long hours = (upTime % 86400000L) / 3600000L;
		long minutes = (upTime % 3600000L) / 60000L;
		long seconds = (upTime % 60000L) / 1000L;

		txtUptime.setText((upTime / 86400000L) + ":" + numberFormat.format(hours) + ":" + numberFormat.format(minutes) + ":"
				+ numberFormat.format(seconds));

		// The load is divided by 100 before percent formatting, so 37.0 is shown as "37%".
		txtCPULoad.setText(DecimalFormat.getPercentInstance().format(CPULoad.getInstance().getCPULoad() / 100.0));
		txtDatabase.setText(store.isAvailable() ? "Connected" : "Disconnected");
	}

	public TabGeneral(String concurrencyModel, ObjectStore store, String typeMapFactory) {
		this.store = store;
		setLayout(new BorderLayout());
		JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		// Server seit wann?
		startUpTime = Calendar.getInstance().getTime();

		JPanel content = new JPanel();
		// Zero rows with two columns: the grid grows one row per label/value pair.
		content.setLayout(new GridLayout(0, 2, 5, 5));

		content.add(createAsFlowLayout(new JLabel("Hostname:")));
		content.add(txtHostname);

		content.add(createAsFlowLayout(new JLabel("Start up time:")));
		content.add(txtStartupTime);

		content.add(createAsFlowLayout(new JLabel("Uptime:")));
		content.add(txtUptime);

		content.add(createAsFlowLayout(new JLabel("Database Status:")));

		JPanel jPanelDatabase = new JPanel(new BorderLayout());
		jPanelDatabase.add(txtDatabase, BorderLayout.CENTER);
		jPanelDatabase.add(new JButton(new AbstractAction("Disconnect") {
			public void actionPerformed(ActionEvent e) {
				JButton jButton = (JButton)e.getSource();
			}
		}), BorderLayout.EAST);

		content.add(jPanelDatabase);

		content.add(createAsFlowLayout(new JLabel("CPU Load:")));
		content.add(txtCPULoad);

		content.add(createAsFlowLayout(new JLabel("Concurrency Model:")));
		content.add(txtConcurrency);

		content.add(createAsFlowLayout(new JLabel("Maintenance mode")));

		// Must run before the add below, since it creates the combo that is otherwise null.
		initWartungsComboBox(typeMapFactory);
		content.add(wartungsComboBox);

		txtConcurrency.setText(concurrencyModel);

		// Daemon timer, so it does not keep the JVM alive; the first update runs at once, then
		// every second.
		Timer t = new Timer(true);
		t.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				update();
			}
		}, 0, 1000L);

		centerPanel.setBorder(BorderFactory.createTitledBorder("Runtime information"));

		centerPanel.add(content);
		add(centerPanel, BorderLayout.CENTER);
	}

	private void initWartungsComboBox(String typeMapFactory) {

		wartungsComboBox = new JComboBox();

		// For any other factory name the combo stays empty but visible.
		if (typeMapFactory.equalsIgnoreCase("de.belnevex.emps.server.dataModel.DataServer")) {
			try {
				final DataServer server = DataServer.getInstance(store);
				// Registered on the server for creations and deletions, and on each existing info
				// window below for attribute changes.
				server.addEMPSObjectListener(wartungsInfoFensterListener);

				List<InfoFenster> wartunsInfoFensterList = server.getAllInfoFensterInformation(true);

				final String commandKonfig = "server.wartungsmodus";

				// The placeholder string at index 0 stands for "no maintenance mode";
				// objectDeleted relies on this index.
				wartungsComboBox.addItem("Server is not in maintenance mode");
				for (InfoFenster infoFenster : wartunsInfoFensterList) {
					infoFenster.addEMPSObjectListener(wartungsInfoFensterListener);
					wartungsComboBox.addItem(infoFenster);
				}

				// Hole die Konfiguration vom Server
				Konfiguration konfiguration = server.getKonfig(commandKonfig, (Long)null);
				// The stored number is the object id of the selected info window; null, or an id
				// that is not an InfoFenster, leaves the placeholder selected.
				Long zahl = konfiguration.getZahl();
				if (zahl != null) {
					final PersistentEMPSObject object = server.getObject(zahl.longValue());
					if (object instanceof InfoFenster)
						wartungsComboBox.setSelectedItem(object);
				}

				// Added after the saved choice is restored, so restoring it does not write the
				// configuration back.
				wartungsComboBox.addItemListener(new ItemListener() {

					@Override
					public void itemStateChanged(ItemEvent e) {
						// A change fires DESELECTED for the old item and SELECTED for the new one;
						// only SELECTED writes.
						if (e.getStateChange() != ItemEvent.SELECTED)
							return;

						final Object item = e.getItem();
						if (item instanceof InfoFenster) {
							// The configuration object is fetched again on each change rather than
							// reusing the one read at startup.
							Konfiguration konfiguration = server.getKonfig(commandKonfig, (Long)null);
							InfoFenster infoFenster = (InfoFenster)item;
							konfiguration.setZahl(infoFenster.getId());
						}
						else {
							Konfiguration konfiguration = server.getKonfig(commandKonfig, (Long)null);
							// Long als null setzen
							konfiguration.setZahl(null);
						}
					}
				});
			} catch (RuntimeException e) {
				// Combobox ausblenden, wenn die Wartungsinfos nicht geladen werden können
				wartungsComboBox.setVisible(false);
			}
		}
	}
}
