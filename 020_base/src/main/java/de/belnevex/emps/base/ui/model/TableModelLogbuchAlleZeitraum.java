/*
 * Shows logbook entries for one person and a date range as a seven-column table, fetching the rows
 * from the data server on each getData call. The constructor starts both range bounds at the
 * server's date. setZeitraum replaces the person and the range, then fires a structure change so
 * the table rebuilds from getData. getValue maps each entry to the columns and puts placeholders
 * where values are missing.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.LogbookEntry;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TableModelLogbuchAlleZeitraum extends JxEmpsTableModel<LogbookEntry> {
	/**
	 * These initial values are overwritten in the constructor by the server's date.
	 */
	private Date von = new Date();
	private Date bis = new Date();
	private final DataServer dataServer;
	/**
	 * Stays null until setZeitraum is called and is passed unchanged to getAllLogbookEntries.
	 */
	private Person person;

	public TableModelLogbuchAlleZeitraum(LauncherInterface launcher) {
		super(LogbookEntry.class, null, launcher);

		this.dataServer = launcher.getDataserver();

		// Both bounds come from the server clock, not the local one, so the initial range is the
		// single instant the server reports.
		this.von = dataServer.getServerDate();
		this.bis = dataServer.getServerDate();

		// The column order here must match the case indices in getValue: 0 Objekt, 1 Datum, 2
		// Vorher, 3 Nachher, 4 Name, 5 Aktion, 6 Person.
		addSpalte(dict.translate("Objekt"), null, String.class);
		addSpalte(dict.translate("Datum"), null, Date.class);
		addSpalte(dict.translate("Vorher"), null, String.class);
		addSpalte(dict.translate("Nachher"), null, String.class);
		addSpalte(dict.translate("Name"), null, String.class);
		addSpalte(dict.translate("Aktion"), null, String.class);
		addSpalte(dict.translate("Person"), null, String.class);
	}

	@Override
	protected Object getValue(LogbookEntry logbuch, int col) {
		switch (col) {
			case 0:
				if (logbuch.getObject() != null) {
					String name = logbuch.getObject().getName();

					// Long names are cut: a 60-character name becomes its first 49 characters
					// followed by "... (" plus the object's simple class name and ")".
					if (name.length() > 50) {
						name = name.substring(0, 49) + "... ("
								+ logbuch.getObject().getClass()
										.getSimpleName() + ")";
					}

					return name;

				} else {
					return "--";
				}
			case 1:
				return logbuch.getDate();
			case 2:
				// Both a null value and the literal text "null", in any case, are shown as "---";
				// columns 3 and 4 follow the same rule.
				if (logbuch.getBefore() == null) {
					return "---";
				} else {
					if (logbuch.getBefore().equalsIgnoreCase("null")) {
						return "---";
					} else {
						return logbuch.getBefore();
					}
				}
			case 3:
				if (logbuch.getAfter() == null) {
					return "---";
				} else {
					if (logbuch.getAfter().equalsIgnoreCase("null")) {
						return "---";
					} else {
						return logbuch.getAfter();
					}
				}
			case 4:
				if (logbuch.getAttribute() == null) {
					return "---";
				} else {
					if (logbuch.getAttribute().equalsIgnoreCase("null")) {
						return "---";
					} else {
						return logbuch.getAttribute();
					}
				}
			case 5:
				return logbuch.getChangingType().getName();
			case 6:
				return logbuch.getPerson();
		}
		// Column indices outside 0 to 6 yield an empty string.
		return "";
	}

	@Override
	public List<LogbookEntry> getData() {
		// Returns an empty list instead of querying when the launcher supplied no data server.
		if (dataServer != null) {
			return dataServer.getAllLogbookEntries(person, von, bis);
		} else {
			return Collections.emptyList();
		}
	}

	public void setZeitraum(Person newPerson, Date newVon, Date newBis) {
		this.von = newVon;
		this.bis = newBis;
		this.person = newPerson;
		// A structure change rather than a data change makes listeners rebuild the columns and
		// query the rows again through getData.
		this.fireTableStructureChanged();
	}

}
