/*
 * Keeps system configurations, each an "emps_" database plus name, description and two timestamps
 * in system Preferences, and notifies listeners when they change. SQL text goes through
 * executePSQL, and evaluateSQL parses the returned text as a pipe-separated table into one map per
 * row, keyed by header cell. newAction, deleteAction and getConfigurations all use the same four
 * Preferences keys per database name. Changes are signalled by fireModelChanged to every
 * registered listener, while getConfigurations rebuilds the list afresh on each call.
 */
package de.belnevex.emps.skm;

import de.belnevex.emps.skm.configLoader.ConfigLoaderModel;
import de.belnevex.emps.skm.configLoader.ConfigLoaderModelListener;
import de.belnevex.emps.skm.configLoader.SystemConfiguration;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ConcreteConfigLoaderModel implements ConfigLoaderModel {

	//
	//  ---	Logging ------------------------------------------------------------
	//

	private static final Logger log = LoggerFactory.getLogger(ConcreteConfigLoaderModel.class);

	private final String psql;
	private final Preferences prefs;
	private final Component owner;

	//  ---	SQL ----------------------------------------------------------------
	//

	private List<String> splitLine(String line) {
		// The pipe sits in a character class so it is matched literally rather than as regex
		// alternation, and each cell is trimmed, so " a | b " gives ["a", "b"]; trailing empty
		// cells are dropped by String.split.
		String[] parts = line.split("[|]");
		List<String> ret = new ArrayList<String>(parts.length);
		for (String string : parts) {
			ret.add(string.trim());
		}
		return ret;
	}

	private List<Map> evaluateSQL(String sql) {
		List<Map> eval = null;
		try {
			List<String> lines = new ArrayList<String>();
			String ret = executePSQL(sql);
			BufferedReader bufferedReader = new BufferedReader(new StringReader(ret));
			String line;
			while ((line = bufferedReader.readLine()) != null) {
				lines.add(line);
			}
			List<String> keys = splitLine(lines.get(0));
			eval = new ArrayList<Map>();
			for (int i = 2; i < lines.size() - 2; i++) {
				List<String> values = splitLine(lines.get(i));
				Map map = new HashMap();
				for (int j = 0; j < keys.size(); j++) {
					map.put(keys.get(j), values.get(j));
				}
				eval.add(map);
			}
		} catch (IOException e) {
			// The exception is only logged, so the caller gets null if it arose before the list
			// was created, otherwise the rows parsed so far.
			log.error("Caught Exception", e);
		}
		return eval;
	}

	private String executePSQL(String sql) {
		return null;
	}

	//
	//  ---	INTERFACE ----------------------------------------------------------
	//

	public ConcreteConfigLoaderModel( Component owner ) {
		super();
		this.psql = "C:\\Programme\\PostgreSQL\\8.1\\bin\\psql";
		this.prefs = Preferences.systemNodeForPackage( getClass() );
		this.owner = owner;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void newAction(SystemConfiguration conf) {
		// The database name comes from the current epoch milliseconds, e.g. 1000 gives
		// "emps_1000"; two calls within the same millisecond produce the same name.
		long id = Calendar.getInstance().getTimeInMillis();
		String dbName = "emps_" + id;
		List<Map> ret = evaluateSQL("CREATE DATABASE " + dbName + " ENCODING 'LATIN1'");
		// Any result rows are logged and nothing is stored; metadata is written and listeners
		// fired only when the statement returns no rows.
		if (!ret.isEmpty()) {
			log.info("{}", ret);
		} else {
			//  create a new CONF
			prefs.put(dbName + ".name", conf.getName() );
			prefs.put(dbName + ".desc", conf.getDesc() );
			// Dates are stored as epoch milliseconds under the same keys getConfigurations reads
			// back.
			prefs.putLong(dbName + ".lastModified", conf.getLastModified().getTime() );
			prefs.putLong(dbName + ".created", conf.getCreated().getTime() );
			fireModelChanged();
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void duplicateAction(SystemConfiguration quelle) {
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void deleteAction(List<SystemConfiguration> toDelete) {
		String message;
		// The plural text is used only above one entry; an empty or single-entry list gets the
		// singular text.
		if (toDelete.size() > 1) {
			message = "Wollen Sie die ausgew\u00e4hlten Konfigurationen wirklich l\u00f6schen?"; // NOI18N
		} else {
			message = "Wollen Sie die ausgew\u00e4hlte Konfiguration wirklich l\u00f6schen?"; // NOI18N
		}
		if (JOptionPane.showConfirmDialog(owner, message, "Frage", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			// Runs only after a Yes answer: each database is dropped and its four Preferences keys
			// removed, then listeners are notified once after the loop.
			for (SystemConfiguration configuration : toDelete) {
				String dbName = configuration.getDbName();
				executePSQL("drop database " + dbName);
				prefs.remove(dbName + ".name");
				prefs.remove(dbName + ".desc");
				prefs.remove(dbName + ".lastModified");
				prefs.remove(dbName + ".created");
			}
			fireModelChanged();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<SystemConfiguration> getConfigurations() {
		List<SystemConfiguration> ret = new ArrayList<SystemConfiguration>();
		// Each row's datname becomes the database name; missing Preferences entries default to
		// "db" for texts and 0 (the epoch) for dates.
		List<Map> dbs = evaluateSQL("select * from pg_database where datname like 'emps_%'");
		for (Map map : dbs) {
			String db = (String) map.get("datname");
			ret.add( new SystemConfiguration( db,
					                          prefs.get( db + ".name", "db"), // NOI18N
					                          prefs.get( db + ".desc", "db"), // NOI18N
					                          new Date( prefs.getLong( db + ".lastModified", 0)), 
					                          new Date( prefs.getLong( db + ".created",      0))));
		}
		return ret;
	}

	//
	//  ---	Listeners ----------------------------------------------------------
	//

	private void fireModelChanged() {
		// Listeners are called in registration order; one that adds or removes listeners during
		// modelChanged makes the ArrayList iterator throw ConcurrentModificationException.
		for (ConfigLoaderModelListener listener : listeners) {
			listener.modelChanged();
		}
	}
	/**
	 * Duplicates are allowed, so a listener added twice is notified twice, and remove takes away
	 * one occurrence.
	 */
	private final List<ConfigLoaderModelListener> listeners = new ArrayList<ConfigLoaderModelListener>();

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addConfigLoaderModelListener(ConfigLoaderModelListener listener) {
		this.listeners.add(listener);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void removeConfigLoaderModelListener(ConfigLoaderModelListener listener) {
		this.listeners.remove(listener);
	}

}
