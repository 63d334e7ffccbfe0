/*
 * Builds the server's runtime-information panel, laid out as label and value pairs in a two-column
 * grid. A daemon java.util.Timer calls update once per second, starting at once, to refresh the
 * host, uptime, CPU and database labels. A button toggles the store's database connection on a
 * SwingWorker. The maintenance selector is filled only when the type map factory names DataServer.
 * It lists InfoFenster objects flagged as Wartungs info, writes the chosen object's id, or null
 * for the plain first entry, into the server.wartungsmodus configuration, and follows created,
 * renamed and deleted objects through wartungsInfoFensterListener.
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
import de.belnevex.emps.server.exec.database.JDBCObjectStore;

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
import javax.swing.SwingWorker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TabGeneral extends JPanel implements TimeConstants {
	private static final Logger log = LoggerFactory.getLogger(TabGeneral.class);

	/**
	 * Wraps a label in a right-aligned flow panel so it sits against its value in the right grid
	 * column.
	 */
	private JComponent createAsFlowLayout(JComponent target) {
		JComponent ret = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		ret.add(target);
		return ret;
	}

	/**
	 * Reacts only to InfoFenster objects whose getIsWartungsInfo is true, and applies each change
	 * to the combo box on the event thread. A change to "name" only calls updateUI so that the box
	 * redraws the item's text.
	 */
	private final EMPSObjectListener wartungsInfoFensterListener = new EMPSObjectListener() {
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			if (theObject instanceof InfoFenster) {
				final InfoFenster infoFenster = (InfoFenster) theObject;
				if (infoFenster.getIsWartungsInfo() && attribute.equals("name")) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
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
				final InfoFenster infoFenster = (InfoFenster) theObject;
				if (infoFenster.getIsWartungsInfo()) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							wartungsComboBox.addItem(infoFenster);
						}
					});
				}
			}

		}

		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			if (theObject instanceof InfoFenster) {
				final InfoFenster infoFenster = (InfoFenster) theObject;
				if (infoFenster.getIsWartungsInfo()) {
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							// If the deleted entry is selected, index 0 is selected first. This
							// fires the item listener, which stores null in the configuration,
							// before the item is removed.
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
	 * Pads to two digits, so 5 becomes "05".
	 */
	NumberFormat numberFormat = new DecimalFormat("00");
	JComboBox wartungsComboBox;

	Date startUpTime;
	ObjectStore store;

	private void update() {
		try {
			txtHostname.setText(InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e) {
			log.error("Caught Exception", e);
			txtHostname.setText("Unknown");
		}
		txtStartupTime.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(startUpTime));
		// Example: 90061000 ms gives 1 day, 3661000 % ... → 1 hour, 1 minute and 1 second, shown
		// as "1:01:01:01". Days come from plain division and are not padded.
		long upTime = Calendar.getInstance().getTimeInMillis() - startUpTime.getTime();
		long hours = (upTime % 86400000L) / (3600000L);
		long minutes = (upTime % (3600000L)) / 60000L;
		long seconds = (upTime % 60000L) / 1000L;
		txtUptime.setText(upTime / 86400000L + ":" + numberFormat.format(hours) + ":" + numberFormat.format(minutes) + ":" + numberFormat.format(seconds));
		// The reading is divided by 100 because the percent format multiplies by 100, so a reading
		// of 42 becomes 0.42 and is shown as 42 percent in the locale's style.
		txtCPULoad.setText(DecimalFormat.getPercentInstance().format(CPULoad.getInstance().getCPULoad() / 100D));
		txtDatabase.setText(store.isAvailable() ? "Connected" : "Disconnected");
	}

	public TabGeneral(String concurrencyModel, ObjectStore store, String typeMapFactory) {
		this.store = store;

		setLayout(new BorderLayout());

		JPanel centerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		// Uptime is measured from the moment this panel is built.
		startUpTime = Calendar.getInstance().getTime();

		JPanel content = new JPanel();
		// Zero rows means the row count grows with each added pair. Adding order therefore pairs
		// each label with the next component.
		content.setLayout(new GridLayout(0, 2, 5, 5));

		content.add(createAsFlowLayout(new JLabel("Hostname:")));
		content.add(txtHostname);

		content.add(createAsFlowLayout(new JLabel("Start up time:")));
		content.add(txtStartupTime);

		content.add(createAsFlowLayout(new JLabel("Uptime:")));
		content.add(txtUptime);

		content.add(createAsFlowLayout(new JLabel("Database Status:")));

		final JPanel jPanelDatabase = new JPanel(new BorderLayout());
		jPanelDatabase.add(txtDatabase, BorderLayout.CENTER);
		jPanelDatabase.add(new JButton(new AbstractAction("Disconnect") {
			@Override
			public void actionPerformed(ActionEvent e) {
				final JButton jButton = (JButton) e.getSource();
				// The button stays disabled until done re-enables it, so only one connect or
				// disconnect runs at a time.
				jButton.setEnabled(false);
				new SwingWorker<Object, Object>() {
					@Override
					protected Object doInBackground() throws Exception {
						// The cast requires store to be a JDBCObjectStore.
						if (store.isAvailable()) {
							((JDBCObjectStore) store).disconnect();
						}
						else {
							((JDBCObjectStore) store).connect();
						}
						return null;
					}

					@Override
					protected void done() {
						// The text comes from the store's state after the work, so it names the
						// next action whatever the toggle's outcome.
						jButton.setText(store.isAvailable() ? "Disconnect" : "Connect");
						jButton.setEnabled(true);
					}
				}.execute();
			}
		}), BorderLayout.EAST);
		content.add(jPanelDatabase);

		content.add(createAsFlowLayout(new JLabel("CPU Load:")));
		content.add(txtCPULoad);

		content.add(createAsFlowLayout(new JLabel("Concurrency Model:")));
		content.add(txtConcurrency);

		content.add(createAsFlowLayout(new JLabel("Maintenance mode")));
		initWartungsComboBox(typeMapFactory);
		content.add(wartungsComboBox);

		txtConcurrency.setText(concurrencyModel);
		// A daemon timer does not keep the JVM alive. Fixed-rate scheduling with delay 0 and
		// period 1000 ms runs the first update immediately.
		Timer t = new Timer(true);
		t.scheduleAtFixedRate(new TimerTask() {
			@Override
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
		// The factory name is compared ignoring case. With any other name the box stays empty.
		if (typeMapFactory.equalsIgnoreCase("de.belnevex.emps.server.dataModel.DataServer")) {
			try {
				final DataServer server = DataServer.getInstance(store);
				server.addEMPSObjectListener(wartungsInfoFensterListener);
				List<InfoFenster> wartunsInfoFensterList = server.getAllInfoFensterInformation(true);
				// Index 0 is a plain String meaning "no maintenance". Both the item listener and
				// objectDeleted rely on it being the only entry that is not an InfoFenster.
				wartungsComboBox.addItem("Server is not in maintenance mode");
				for (InfoFenster infoFenster : wartunsInfoFensterList) {
					// The same listener is registered on the server and on each listed object.
					infoFenster.addEMPSObjectListener(wartungsInfoFensterListener);
					wartungsComboBox.addItem(infoFenster);
				}
				// The stored id selects the matching object at start. The item listener is added
				// only afterwards, so this first selection, and the automatic selection of the
				// first added item, do not write the configuration back.
				Konfiguration konfiguration = server.getKonfig("server.wartungsmodus", (Long) null);
				Long zahl = konfiguration.getZahl();
				if (zahl != null) {
					PersistentEMPSObject object = server.getObject(zahl);
					if (object instanceof InfoFenster) {
						wartungsComboBox.setSelectedItem(object);
					}
				}
				// Only SELECTED events are handled, so the DESELECTED event for the previous item
				// is ignored. The configuration entry is fetched again on each change.
				wartungsComboBox.addItemListener(new ItemListener() {
					@Override public void itemStateChanged(ItemEvent e) {
						if (e.getStateChange() == ItemEvent.SELECTED) {
							Object item = e.getItem();
							if (item instanceof InfoFenster) {
								InfoFenster infoFenster = (InfoFenster) item;
								Konfiguration konfiguration = server.getKonfig("server.wartungsmodus", (Long) null);
								konfiguration.setZahl(infoFenster.getId());
							} else {
								Konfiguration konfiguration = server.getKonfig("server.wartungsmodus", (Long) null);
								konfiguration.setZahl(null);
							}
						}
					}
				});
			} catch (RuntimeException e) {
				// A RuntimeException during setup hides the selector instead of stopping the panel
				// from being built.
				wartungsComboBox.setVisible(false);
			}
		}
	}
}
