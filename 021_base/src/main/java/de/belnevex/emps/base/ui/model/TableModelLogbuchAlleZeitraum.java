/*
 * Lists log entries for a person within a date range across all objects, as seven columns selected
 * by index in getValue. getData reads the person and range stored by setZeitraum and asks the data
 * server for matching entries. Both range limits start as the server's current date.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TableModelLogbuchAlleZeitraum extends JxEmpsTableModel<LogImpl> {
	private Date von = new Date();
	private Date bis = new Date();
	private final DataServer dataServer;
	private Person person;
	/**
	 * Erzeugt ein TableModel, welches alle Logbuch-Einträge als Tabelle darstellt
	 * @param launcher
	 */

	public TableModelLogbuchAlleZeitraum(LauncherInterface launcher) {
		super(LogImpl.class, null, launcher);
		this.dataServer = launcher.getDataserver();
		this.von = dataServer.getServerDate();
		this.bis = dataServer.getServerDate();

		addSpalte(dict.translate("Objekt"), null, String.class);
		addSpalte(dict.translate("Datum"), null, Date.class);
		addSpalte(dict.translate("Vorher"), null, String.class);
		addSpalte(dict.translate("Nachher"), null, String.class);
		addSpalte(dict.translate("Name"), null, String.class);
		addSpalte(dict.translate("Aktion"), null, String.class);
		addSpalte(dict.translate("Person"), null, String.class);
	}

	@Override
	protected Object getValue(LogImpl logbuch, int col) {
		switch(col) {
			case 0:
				if( logbuch.getObject() != null)
				{
					String name = logbuch.getObject().getName();
					// Names longer than 50 characters are cut to 49 and tagged with the object's
					// simple class name, giving "<49 chars>... (<Class>)".
					if(name.length() > 50)
					{
						name = name.substring(0, 49) + "... (" +  logbuch.getObject().getClass().getSimpleName() + ")";
					}
					
					return name;
				}
					return "--";
			case 1:
				return logbuch.getDate();
			case 2:
				// Both a missing value and the literal text "null" in any case show as "---". The
				// same rule holds for the after value and the attribute.
				if (logbuch.getBefore() == null) {
					return "---";
				}
				if (logbuch.getBefore().equalsIgnoreCase("null")) {
					return "---";
				}
				return logbuch.getBefore();
			case 3:
				if (logbuch.getFuture() == null) {
					return "---";
				}
				if (logbuch.getFuture().equalsIgnoreCase("null")) {
					return "---";
				}
				return logbuch.getFuture();
			case 4:
				if (logbuch.getAttribute() == null) {
					return "---";
				}
				if (logbuch.getAttribute().equalsIgnoreCase("null")) {
					return "---";
				}
				return logbuch.getAttribute();
			case 5:
				return logbuch.getChangeType().getName();
			case 6:
				return logbuch.getPerson_2();
		}
		// Column indexes outside 0 to 6 give an empty string.
		return "";
	}

	@Override
	public List<LogImpl> getData() {
		if (dataServer != null) {
			return dataServer.getAllLogbookEntries(person,von, bis);
		}

		// Without a data server no entries are fetched, and the raw empty list is returned.
		return Collections.EMPTY_LIST;
	}

	public void setZeitraum(Person p, Date v, Date b) {
		von = v;
		bis = b;
		person = p;
		// The new person and range are stored before the structure change is fired, so that
		// getData sees them.
		fireTableStructureChanged();
	}

}
