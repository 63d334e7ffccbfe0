/*
 * Shows the logbook entries of one persistent object as table rows: time, action, attribute,
 * before value, after value, person, and a computer column for administrators only. getData
 * fetches the entries from the data server and keeps either those matching a chosen attribute or
 * those the logging configuration marks as displayable. Before and after texts pass through
 * getValue, which applies empty defaults, minute-to-duration conversion or a reflective display
 * function. They then go through checkDate, which expands embedded placeholder tokens recursively
 * and formats date strings. The model listens to the object only while at least one table listener
 * is attached.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.LogbookEntry;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Changingtyp;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.Logging;

import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.event.TableModelListener;

public class TableModelLogbuch extends PersistentEMPSObjectListTableModel<LogbookEntry> {
	private final Translator translator;
	private final PersistentEMPSObject object;
	/**
	 * Default-locale formats: dfDate is used for midnight timestamps and $DATE tokens, dfDateTime
	 * for other timestamps, and dfTime for $TIME tokens.
	 */
	private final DateFormat dfDate = DateFormat.getDateInstance(DateFormat.MEDIUM);
	private final DateFormat dfDateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
	private final DateFormat dfTime = DateFormat.getTimeInstance(DateFormat.MEDIUM);
	private final DataServer dataServer;
	/**
	 * A null attribute selects the default filtering in getData; a non-null attribute shows only
	 * entries for that exact attribute.
	 */
	private String attribute;
	
	public TableModelLogbuch(PersistentEMPSObject obj, Translator translator, DataServer dataServer) {
		this.object = obj;

		this.translator = translator;
		this.dataServer = dataServer;

		Person rechtePerson = dataServer.getRechtePerson();
		// The computer column exists only for administrators or ASC admins, so the column count
		// differs between users.
		boolean canSeeComputer = rechtePerson.isAdministrator() || rechtePerson.getIsAscAdmin();

		
		this.addColumn(new ColumnDelegate<Timestamp, LogbookEntry>(Timestamp.class, tr("Zeit"), new ColumnValue<LogbookEntry>() {
			@Override
			public Object getValue(LogbookEntry e) {
				return e.getDate() == null ? null : new Timestamp(e.getDate().getTime());
			}
		}));
		
		this.addColumn(new ColumnDelegate<String, LogbookEntry>(String.class, tr("Aktion"), new ColumnValue<LogbookEntry>() {
			@Override
			public Object getValue(LogbookEntry e) {
				if (e.getChangingType().isCreated()) {
					return tr("Erstellt");
				} else if (e.getChangingType().isChanged()) {
					return tr("Geändert");
				} else if (e.getChangingType().isDeleted()) {
					return tr("Gelöscht");
				}
				return null;
			}
		}));
		this.addColumn(new ColumnDelegate<String, LogbookEntry>(String.class, tr("Attribut"), new ColumnValue<LogbookEntry>() {
			@Override
			public Object getValue(LogbookEntry e) {
				// A configured display name, looked up by "table.attribute" of the entry's object,
				// takes precedence over the raw attribute text.
				String name = Logging.getColumnDisplayNames().get(getFullColumnName(e));
				if (name != null) {
					return tr(name);
				}
				
				String attribute = e.getAttribute();
				// For example, "@TARGET@Name" is shown as tr("Name"); other attributes are
				// translated as they are.
				if (attribute != null && attribute.startsWith("@TARGET@")) {
					attribute = tr(attribute.substring("@TARGET@".length()));
				} else {
					attribute = tr(attribute);
				}

				return attribute;
			}
		}));
		this.addColumn(new ColumnDelegate<HTMLString, LogbookEntry>(HTMLString.class, tr("Vorher"), new ColumnValue<LogbookEntry>() {
			@Override
			public Object getValue(LogbookEntry e) {
				// The stored before text is translated first, then resolved by getValue, then
				// expanded by checkDate, and finally wrapped as HTML.
				return new HTMLString(checkDate(TableModelLogbuch.this.getValue(tr(e.getBefore()), e.getChangingType(),
						String.format("<%s>", tr("leer")), convertMin2Dur(e), displayFunction(e))));
			}
		}));
		this.addColumn(new ColumnDelegate<HTMLString, LogbookEntry>(HTMLString.class, tr("Nachher"), new ColumnValue<LogbookEntry>() {
			@Override
			public Object getValue(LogbookEntry e) {
				return new HTMLString(checkDate(TableModelLogbuch.this.getValue(tr(e.getAfter()), e.getChangingType(),
						String.format("<%s>", tr("leer")), convertMin2Dur(e), displayFunction(e))));
			}
		}));
		this.addColumn(new ColumnDelegate<String, LogbookEntry>(String.class, tr("Person"), new ColumnValue<LogbookEntry>() {
			@Override
			public Object getValue(LogbookEntry e) {
				// A null person on a changed entry shows a translated "<System>". On created or
				// deleted entries, getValue passes null through instead.
				return TableModelLogbuch.this.getValue(e.getPerson(), e.getChangingType(), String.format("<%s>", tr("System")),
						false, null);
			}
		}));
		if (canSeeComputer) {
			this.addColumn(new ColumnDelegate<String, LogbookEntry>(String.class, tr("Computer"), new ColumnValue<LogbookEntry>() {
				@Override
				public Object getValue(LogbookEntry e) {
					return TableModelLogbuch.this.getValue(e.getComputer(), e.getChangingType(), "",
							false, null);
				}
			}));
		}
			
		// update() runs here and again in setAttribute, so the rows follow the current attribute
		// filter.
		update();
	}
	
	@Override
	public void addTableModelListener(TableModelListener l) {
		super.addTableModelListener(l);
		// The object listener is added only when the first table listener arrives, so several
		// views do not register the model twice.
		if (super.getTableModelListeners().length == 1 && object != null)
			object.addEMPSObjectListener(this);
	}
	
	public void setAttribute(String attribute) {
		this.attribute = attribute;
		update();
	}
	
	@Override
	public void removeTableModelListener(TableModelListener l) {
		super.removeTableModelListener(l);
		// The object listener is removed once the last table listener is gone.
		if (super.getTableModelListeners().length == 0 && object != null)
			object.removeEMPSObjectListener(this);
	}

	private boolean convertMin2Dur(LogbookEntry entry) {
		boolean convertMin2Dur = false;
		if (object != null) {
			// Column options are keyed by the object's table and the entry's attribute. Bit 1
			// requests minute-to-duration display: options 3 gives true, and options 2 gives
			// false.
			String key =  object.getTableForType(object.getClass()) + "." + entry.getAttribute();
			Integer options = Logging.getColumnOptions().get(key);
			// Bit 1: Minuten als Dauer anzeigen
			convertMin2Dur = (options  != null && (options & 1) != 0);
		}
		return convertMin2Dur;
	}
	
	private String displayFunction(LogbookEntry entry) {
		String displayFunction = null;
		if (object != null) {
			String key =  object.getTableForType(object.getClass()) + "." + entry.getAttribute();
			Integer options = Logging.getColumnOptions().get(key);
			// The display function name is looked up by the same "table.attribute" key as the
			// column options.
			displayFunction = Logging.getDisplayFunctions().get(key);
		}
		return displayFunction;
	}
	
	private String getValue(String value, Changingtyp changingtyp, String defaultString, boolean convertMinutesToDuration, String displayFunction) {
		// Only changed entries map null or a trimmed, case-insensitive "null" to the default. For
		// example, " NULL " becomes "<leer>".
		if (changingtyp.isChanged() && (value == null || value.trim().equalsIgnoreCase("null"))) {
			return defaultString;
		}
		
		if (convertMinutesToDuration) {
			if (value != null &&  !value.toString().isEmpty()) {
				// The value is parsed as a whole number of minutes; non-numeric text throws a
				// NumberFormatException out of this method.
				value = new Duration(Long.parseLong(value.toString())).toString();
			}
		} else if (displayFunction != null) {
			try {
				// The display function must be a static method on the object's class that takes a
				// String, because it is invoked with a null receiver. A null result becomes the
				// default, and any exception leaves the value unchanged.
				Method method = object.getClass().getMethod(displayFunction, String.class);
				Object ret = method.invoke(null, value);
				value = (ret == null ? defaultString : ret.toString());
			} catch (Exception e) {
			}
		}
		return value;
	}
	
	/**
	 * Returns null for entries without an object, and that null is then used as the lookup key.
	 */
	private String getFullColumnName(LogbookEntry entry) {
		String ret = null;
		PersistentEMPSObject o = entry.getObject();
		if (o != null) {
			ret = entry.getTableForType(o.getClass()) + "." + entry.getAttribute();
		}
		return ret;
	}
	
	private String tr(String string) {
		return translator.translate(string);
	}
	
	
	/**
	 * Tokens are handled in a fixed priority order: $OBJECT$, $DATE(, $TIME(, $TRANSLATE(,
	 * $ONLYIFNOTNULL$, $MIN2DURATION(. Each branch rewrites one occurrence and recurses until none
	 * is left; the remaining text is then tried as a timestamp.
	 */
	private String checkDate(String value) {
		String onlyIfNotNullIdentifier = "$ONLYIFNOTNULL$";
		String translateIdentifier = "$TRANSLATE(";
		String emptyIdentifier = "__%EMPTY%__";
		String objectIdentifier = "$OBJECT$";
		
		if (value != null && value.contains(objectIdentifier)) {
			// The format is $OBJECT$id$default$. For "A$OBJECT$42$Fb$B": index=9, index2=11,
			// index3=14, id=42, default "Fb". The result is "A", then the object's name or "Fb",
			// then "B".
			int index = value.indexOf(objectIdentifier) + objectIdentifier.length();
			int index2 = value.indexOf("$", index + 1);
			int index3 = value.indexOf("$", index2 + 1);
			if (index3 < 0) {
				// Without a closing $, the default text runs up to but not including the final
				// character.
				index3 = value.length() - 1;
			}
			
			long id = Long.parseLong(value.substring(index, index2));
			String defaultValue = value.substring(index2 + 1, index3);
			String object = ((dataServer.getObject(id) instanceof PersistentAdmileoObject) ? ((PersistentAdmileoObject)dataServer.getObject(id)).getName() : defaultValue);
			
			return checkDate(value.substring(0, value.indexOf(objectIdentifier)) + object + value.substring(index3 + 1));
		} else if (value != null && value.contains("$DATE(")) {
			int index = value.indexOf("$DATE(");
			int index2 = index;
			Date parse = null;
			try {
				// index2 is an offset from index. For "ab$DATE(X)cd": index=2, index2=7, the
				// parsed content is "X" and the remaining text is "cd".
				index2 = value.substring(index + 6).indexOf(')') + 6;
				parse = DateUtil.parsePSQLTime(value.substring(index + 6, index2 + index));
			} catch (Exception e) {
			}

			// The PostgreSQL-style parse is tried first, then a German medium date-time; if both
			// fail, the token is dropped without replacement.
			if (parse == null) {
				try {
					parse = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMAN)
							.parse(value.substring(index + 6, index2 + index));
				} catch (ParseException e) {
				}
			}

			if (parse != null) {
				value = value.substring(0, index) + dfDate.format(parse) + value.substring(index2 + index + 1);
			} else {			
				value = value.substring(0, index) + value.substring(index2 + index + 1);
			} 
			
			return checkDate(value);
		} else if (value != null && value.contains("$TIME(")) {
			
			int index = value.indexOf("$TIME(");
			int index2 = index;
			Date parse = null;
			try {
				index2 = value.substring(index + 6).indexOf(')') + 6;
				parse = DateUtil.parsePSQLTime(value.substring(index + 6, index2 + index));
			} catch (Exception e) {
			}

			if (parse == null) {
				try {
					parse = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMAN)
							.parse(value.substring(index + 6, index2 + index));
				} catch (ParseException e) {
				}
			}

			if (parse != null) {
				// The token is replaced by the time part only, or removed if parsing failed.
				value = value.substring(0, index) + dfTime.format(parse) + value.substring(index2 + index + 1);
			} else {
				index2 = value.substring(index + 6).indexOf(')') + 6;
				value = value.substring(0, index) + value.substring(index2 + index + 1);
			}
			
			return checkDate(value);
		} else if (value != null && value.contains(translateIdentifier)) {
			int index = value.indexOf(translateIdentifier);
			
			int index2 = value.substring(index).indexOf(')') + index;
			// Only the text after ")" goes through checkDate again. The prefix and the translated
			// key are returned as they are.
			return value.substring(0, index) + tr(value.substring(index + translateIdentifier.length(), index2)) + checkDate(value.substring(index2 + 1));
		} else if (value != null && value.contains(onlyIfNotNullIdentifier)) {
			int index = value.indexOf(onlyIfNotNullIdentifier);
			
			int index2 = index + onlyIfNotNullIdentifier.length();
			// When the marker is directly followed by the empty marker, both are removed, so no
			// "<leer>" appears; otherwise only the marker itself is removed.
			if (value.substring(index2).startsWith(emptyIdentifier)) {
				return checkDate(value.substring(0, index) + value.substring(index2 + emptyIdentifier.length()));
			} else {
				return checkDate(value.substring(0, index) + value.substring(index2));
			}
		} else if (value != null && value.contains("$MIN2DURATION(")) {
			
			int index = value.indexOf("$MIN2DURATION(");
			int index2 = index;
			Long parse = 0l;
			try {
				index2 = value.substring(index + 14).indexOf(')') + 14;
				// Unparsable content leaves parse at 0, so the token becomes a zero duration.
				parse = Long.parseLong(value.substring(index + 14, index2 + index));
			} catch (Exception e) {
			}

			value = value.substring(0, index) + DurationFormat.getInstance(1).format(new Duration(parse)) + value.substring(index2 + index + 1);
			
			return checkDate(value);
			
		}

		String ret = value;
		// soll es ein Datum sein?
		try {
			// A whole string that parses as a timestamp is reformatted, with the time omitted when
			// it is exactly midnight; any parse failure keeps the text.
			Date parse = DateUtil.parsePSQLTime(ret);
			if (parse != null) {
				Calendar c = Calendar.getInstance();
				c.setTime(parse);
	
				// wenn der Zeit Inhalt 00:00:00 ist, wird er nicht mit angezeigt
				if (Arrays.asList(0, 0, 0).equals(
						Arrays.asList(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)))) {
					ret = dfDate.format(parse);
				} else {
					ret = dfDateTime.format(parse);
				}
			}
		} catch (Exception e) {
		}

		if (ret != null) {
			// Leftover empty markers become a translated "<leer>".
			ret = ret.replaceAll(emptyIdentifier, "<" + tr("leer") + ">");
		}
		
		if (ret != null && !ret.startsWith("<html>")) {
			 // Non-HTML text of 1000 or more characters is cut. For example, 1500 characters
			 // become the first 1000 plus " ...".
			 if (ret.length() >= 1000) {
				return ret.substring(0, 1000) + " ...";
			}
		}

		return ret;
	}
	
	@Override
	protected List<LogbookEntry> getData() {
		ArrayList<LogbookEntry> log = new ArrayList<LogbookEntry>();
		if (object != null) {
			List<LogbookEntry> logbookEntries = dataServer.getLogbookEntriesFor(object);
			for (LogbookEntry entry : logbookEntries) {
				if (attribute != null) {
					// ObjectUtils.equals also matches entries whose attribute is null when the
					// filter is null, though that case is handled by the branches below.
					if (ObjectUtils.equals(entry.getAttribute(), attribute)) {
						log.add(entry);
					}
				} else if (entry.getAttribute() == null) {
					log.add(entry);
				} else if (entry.getAttribute().startsWith("@TARGET@") || Logging.getColumnDisplayNames().get(getFullColumnName(entry)) != null
						|| Logging.getTargetLoggingConfiguration().containsKey(entry.getTableForType(object.getClass()))) {
					log.add(entry);
				} else if (entry.getObject() instanceof Konfiguration) {
					log.add(entry);
				}
			}
		}
        return log;
	}

}
