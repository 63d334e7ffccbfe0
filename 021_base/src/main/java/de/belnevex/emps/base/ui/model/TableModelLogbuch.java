/*
 * Shows the change log of a single persistent object as a table with time, action, attribute,
 * before and after values, person and, for administrators, the computer. The constructor defines
 * the columns and then calls update(). getData fetches the object's log entries from the data
 * server and filters them either by a chosen attribute or by the logging configuration. The before
 * and after cells go through getValue, which applies default text, minute-to-duration conversion
 * or a reflective display function. checkDate then expands placeholder tags embedded in the stored
 * text. The model listens to the object only while at least one table listener is attached.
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
import de.belnevex.emps.server.admileoweb.modules.log.entities.LogImpl;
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

public class TableModelLogbuch extends PersistentEMPSObjectListTableModel<LogImpl>
{
    private final Translator translator;
    /**
     * The object whose log is shown. When it is null, getData returns an empty list and no object
     * listener is registered.
     */
    private final PersistentEMPSObject object;
    /**
     * These three formats use the default locale and render every date and time shown by
     * checkDate.
     */
    private final DateFormat dfDate = DateFormat.getDateInstance(DateFormat.MEDIUM);
    private final DateFormat dfDateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    private final DateFormat dfTime = DateFormat.getTimeInstance(DateFormat.MEDIUM);
    private final DataServer dataServer;
    /**
     * An optional attribute filter. When it is null, getData falls back to the configuration-based
     * selection.
     */
    private String attribute;

    public TableModelLogbuch(PersistentEMPSObject obj, Translator translator, DataServer dataServer)
    {
        this.object = obj;
        this.translator = translator;
        this.dataServer = dataServer;

        Person rechtePerson = dataServer.getRechtePerson();

        // The computer column is added only for administrators or ASC admins, so the model has
        // either six or seven columns.
        boolean canSeeComputer = rechtePerson.isAdministrator() || rechtePerson.getIsAscAdmin();

        addColumn(new ColumnDelegate<LogImpl>(Timestamp.class, tr("Zeit"), new ColumnValue<LogImpl>() {
            @Override
            public Object getValue(LogImpl e) {
                // A missing date stays null rather than becoming an empty Timestamp.
                return e.getDate() == null ? null : new Timestamp(e.getDate().getTime());
            }
        }));

        addColumn(new ColumnDelegate<LogImpl>(String.class, tr("Aktion"), new ColumnValue<LogImpl>() {
            @Override
            public Object getValue(LogImpl e) {
                // A change type that is none of created, changed or deleted leaves the action cell
                // null.
                if (e.getChangeType().isTypeCreated()) {
                    return tr("Erstellt");
                }
                else if (e.getChangeType().isTypeChanged()) {
                    return tr("Geändert");
                }
                else if (e.getChangeType().isTypeDeleted()) {
                    return tr("Gelöscht");
                }

                return null;
            }
        }));

        addColumn(new ColumnDelegate<LogImpl>(String.class, tr("Attribut"), new ColumnValue<LogImpl>() {
            @Override
            public Object getValue(LogImpl e) {
                // The lookup key has the form "<table>.<attribute>" and is built from the entry's
                // own object. The key is null when the entry has no object.
                String name = Logging.getColumnDisplayNames().get(getFullColumnName(e));

                if (name != null) {
                	return tr(name);
                }
                else {
	                String attribute = e.getAttribute();

	                // A "@TARGET@" prefix is stripped before translating. For example,
	                // "@TARGET@Name" becomes tr("Name").
	                if (attribute != null && attribute.startsWith("@TARGET@")) {
	                    attribute = tr(attribute.substring("@TARGET@".length()));
	                }
	                else {
	                	attribute = tr(attribute);
	                }

	                return attribute;
                }
            }
        }));

        addColumn(new ColumnDelegate<LogImpl>(HTMLString.class, tr("Vorher"), new ColumnValue<LogImpl>() {
            @Override
            public Object getValue(LogImpl e) {
                // The stored before text is translated first. For changed entries, getValue turns
                // null into the translated "<leer>". checkDate then expands any tags, and the
                // result is wrapped as HTML.
                return new HTMLString(checkDate(TableModelLogbuch.this.getValue(tr(e.getBefore()),
                                                         e.getChangeType(),
                                                         String.format("<%s>", tr("leer")),
                                                         convertMin2Dur(e),
                                                         displayFunction(e))));
            }
        }));

        addColumn(new ColumnDelegate<LogImpl>(HTMLString.class, tr("Nachher"), new ColumnValue<LogImpl>() {
            @Override
            public Object getValue(LogImpl e) {
                return new HTMLString(checkDate(TableModelLogbuch.this.getValue(tr(e.getFuture()),
                                                         e.getChangeType(),
                                                         String.format("<%s>", tr("leer")),
                                                         convertMin2Dur(e),
                                                         displayFunction(e))));
            }
        }));

        addColumn(new ColumnDelegate<LogImpl>(String.class, tr("Person"), new ColumnValue<LogImpl>() {
            @Override
            public Object getValue(LogImpl e) {
                // Only change entries with no person, or with the literal "null", show "<System>".
                // No conversion or display function is applied to this column.
                return TableModelLogbuch.this.getValue(e.getPerson_2(), e.getChangeType(), String.format("<%s>", tr("System")), false, null);
            }
        }));

        if (canSeeComputer) {
            addColumn(new ColumnDelegate<LogImpl>(String.class, tr("Computer"), new ColumnValue<LogImpl>() {
                @Override
                public Object getValue(LogImpl e) {
                    // For change entries, a missing computer shows as an empty string.
                    return TableModelLogbuch.this.getValue(e.getComputer(), e.getChangeType(), "", false, null);
                }
            }));
        }

        // The rows are loaded only after every column exists.
        update();
    }

    @Override
    public void addTableModelListener(javax.swing.event.TableModelListener l) {
        super.addTableModelListener(l);

        // The count is checked after super.addTableModelListener, so the model subscribes to the
        // object exactly when the first table listener arrives.
        if (super.getTableModelListeners().length == 1 && this.object != null) {
            this.object.addEMPSObjectListener(this);
        }
    }

    /**
     * Changing the filter immediately reloads the rows through update().
     */
    public void setAttribute(String attribute) {
        this.attribute = attribute;
        update();
    }

    @Override
    public void removeTableModelListener(javax.swing.event.TableModelListener l) {
        super.removeTableModelListener(l);

        // The object listener is dropped once the last table listener is gone, mirroring
        // addTableModelListener.
        if (super.getTableModelListeners().length == 0 && this.object != null) {
            this.object.removeEMPSObjectListener(this);
        }
    }

    /**
     * The key here uses the displayed object's table, not the entry's own object. Bit 1 of the
     * configured options enables the conversion, so options 3 gives true and options 2 gives
     * false.
     */
    private boolean convertMin2Dur(LogImpl entry) {
        boolean convertMin2Dur = false;

        if (this.object != null) {
            String key = object.getTableForType(object.getClass()) + "." + entry.getAttribute();
            Integer options = Logging.getColumnOptions().get(key);
            convertMin2Dur = (options != null && (options & 1) != 0);
        }

        return convertMin2Dur;
    }

    /**
     * This looks up a method name under the same "<table>.<attribute>" key that convertMin2Dur
     * uses.
     */
    private String displayFunction(LogImpl entry) {
        String displayFunction = null;

        if (this.object != null) {
            String key = object.getTableForType(object.getClass()) + "." + entry.getAttribute();
            Integer options = Logging.getColumnOptions().get(key);
            displayFunction = Logging.getDisplayFunctions().get(key);
        }

        return displayFunction;
    }

    /**
     * The null handling here applies only to change entries: null, or "null" in any case with
     * surrounding blanks, becomes defaultString, while created and deleted entries pass null
     * through. With conversion on, a non-empty value must parse as a long number of minutes; for
     * example, "90" becomes new Duration(90).toString(). Otherwise a named display function is
     * looked up as a public method taking one String on the object's class. It is invoked with a
     * null receiver, so it must be static. A null result gives defaultString, and any exception
     * keeps the value as it was.
     */
    private String getValue(String value, Changingtyp changingtyp, String defaultString, boolean convertMinutesToDuration, String displayFunction) {
        if (changingtyp.isTypeChanged() && (value == null || value.trim().equalsIgnoreCase("null"))) {
            return defaultString;
        }
        else {
            if (convertMinutesToDuration) {
                if (value != null && !value.toString().isEmpty()) {
                    value = new Duration(Long.parseLong(value.toString())).toString();
                }
            }
            else if (displayFunction != null) {
                try {
                    Method method = object.getClass().getMethod(displayFunction, String.class);
                    Object ret = method.invoke(null, value);
                    value = (ret == null) ? defaultString : ret.toString();
                }
                catch (Exception e) {
                    // do nothing
                }
            }

            return value;
        }
    }

    /**
     * Unlike convertMin2Dur, this uses the entry's own object, so entries of related objects get
     * their own table prefix.
     */
    private String getFullColumnName(LogImpl entry) {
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
     * Tags are expanded in a fixed order: OBJECT, DATE, TIME, TRANSLATE, ONLYIFNOTNULL and
     * MIN2DURATION. Each branch rewrites the first occurrence and recurses until none of that kind
     * remain. Only then is the whole value tried as a timestamp, the empty marker replaced and
     * long text cut.
     */
    private String checkDate(String value) {
    	String tag = "$OBJECT$";
        if (value != null && value.contains(tag)) {
            // The syntax is "$OBJECT$<id>$<default>$". For "a$OBJECT$42$Alt$b", the id is 42 and
            // the default is "Alt". The result is object 42's name if it is a
            // PersistentAdmileoObject, otherwise "Alt", giving "a<name>b". Without the closing $,
            // the last character is treated as the delimiter.
            int index = value.indexOf(tag) + tag.length();
            int index2 = value.indexOf("$", index + 1);
            int index3 = value.indexOf("$", index2 + 1);
            if (index3 < 0) {
                index3 = value.length()-1;
            }

            long id = Long.parseLong(value.substring(index, index2));
            String defaultValue = value.substring(index2+1, index3);

            String object = dataServer.getObject(id) instanceof PersistentAdmileoObject ? ((PersistentAdmileoObject) dataServer.getObject(id)).getName() : defaultValue;

            return checkDate(value.substring(0, value.indexOf(tag)) + object + value.substring(index3+1));
        }

        tag = "$DATE(";
        if (value != null && value.contains(tag)) {
            int index = value.indexOf(tag);
            int index2 = index;
            Date d = null;

            try {
                // index2 is counted from index, not from the start of the string. For
                // "a$DATE(x)b", index is 1 and index2 is 1 + 6 = 7, so the content is substring(7,
                // 8) = "x" and the rest is substring(9) = "b". PostgreSQL time format is tried
                // first, then German medium date-time.
                index2 = value.substring(index + tag.length()).indexOf(')') + tag.length();
                d = DateUtil.parsePSQLTime(value.substring(index + tag.length(), index2 + index));
            }
            catch (Exception e) {
            }
            if (d == null) {
                try {
                    d = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMAN).parse(value.substring(index + tag.length(), index2 + index));
                }
                catch (ParseException e) {
                }
            }

            if (d != null) {
                // A parsed date is shown as a date only. An unparsable content drops the whole
                // tag, including its parentheses.
                value = value.substring(0, index) + dfDate.format(d) + value.substring(index2 + index + 1);
            }
            else {
                value = value.substring(0, index) + value.substring(index2 + index + 1);
            }

            return checkDate(value);
        }

        tag = "$TIME(";
        if (value != null && value.contains(tag)) {
            int index = value.indexOf(tag);
            int index2 = index;
            Date d = null;

            try {
                index2 = value.substring(index + tag.length()).indexOf(')') + tag.length();
                d = DateUtil.parsePSQLTime(value.substring(index + tag.length(), index2 + index));
            }
            catch (Exception e) {
            }
            if (d == null) {
                try {
                    d = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMAN).parse(value.substring(index + tag.length(), index2 + index));
                }
                catch (ParseException e) {
                }
            }

            if (d != null) {
                // This is the same as the DATE tag, but only the time part is shown.
                value = value.substring(0, index) + dfTime.format(d) + value.substring(index2 + index + 1);
            }
            else {
            	index2 = value.substring(index + tag.length()).indexOf(')') + tag.length();
                value = value.substring(0, index) + value.substring(index2 + index + 1);
            }

            return checkDate(value);
        }

        tag = "$TRANSLATE(";
        if (value != null && value.contains(tag)) {
            int index = value.indexOf(tag);
            // The text up to the first ')' after the tag is translated. Only the remainder after
            // it is recursed, so the prefix and the translated text skip the later steps:
            // ONLYIFNOTNULL, MIN2DURATION, timestamp formatting, the empty marker and truncation.
            int index2 = value.substring(index).indexOf(')') + index;

            return value.substring(0, index) + tr(value.substring(index + tag.length(), index2)) + checkDate(value.substring(index2+1));
        }

        // only show tempvalue if the column is not null
        tag = "$ONLYIFNOTNULL$";
        // This marker stands for an empty value and is replaced by the translated "<leer>" near
        // the end.
        String empty = "__%EMPTY%__";
        if (value != null && value.contains(tag)) {
            int index = value.indexOf(tag);
            int index2 = index + tag.length();
            // If the tag is directly followed by the empty marker, both are removed; otherwise
            // only the tag is removed.
            if (value.substring(index2).startsWith(empty)) {
                return checkDate(value.substring(0, index) + value.substring(index2 + empty.length()));
            }
            else {
                return checkDate(value.substring(0, index) + value.substring(index2));
            }
        }

        tag = "$MIN2DURATION(";
        if (value != null && value.contains(tag)) {
            int index = value.indexOf(tag);
            int index2 = index;
            // Content that cannot be parsed leaves d at 0, so a zero duration is shown instead of
            // dropping the tag.
            Long d = 0L;

            try {
                index2 = value.substring(index + tag.length()).indexOf(')') + tag.length();
                d = Long.parseLong(value.substring(index + tag.length(), index2 + index));
            }
            catch (Exception e) {
            }

            value = value.substring(0, index) + DurationFormat.getInstance(1).format(new Duration(d)) + value.substring(index2 + index + 1);

            return checkDate(value);
        }

        try
        {
			// A whole value that parses as a PostgreSQL timestamp is reformatted. A time of
			// exactly 00:00:00 is shown as a date only, anything else as date and time. Any
			// failure leaves the value unchanged.
			Date d = DateUtil.parsePSQLTime(value);

	        if (d != null) {
	            Calendar c = Calendar.getInstance();
	            c.setTime(d);

	            if (Arrays.asList(0, 0, 0).equals(Arrays.asList(c.get(Calendar.HOUR_OF_DAY),
	                                                            c.get(Calendar.MINUTE),
	                                                            c.get(Calendar.SECOND))))
	            {
	                value = dfDate.format(d);
	            }
	            else
	            {
	                value = dfDateTime.format(d);
	            }
	        }
        }
        catch (Exception e)
        {
		}

        if (value != null) {
            value = value.replaceAll(empty, "<" + tr("leer") + ">");
        }
        
        if( value != null)
        {
			// HTML values are kept whole. Other text of 1000 characters or more is cut to 1000
			// characters plus " ...", so 1500 characters become 1004.
			if (!value.startsWith("<html>") && value.length() >= 1000)
			{
			    value = value.substring(0, 1000) + " ...";
			}
        }

        return value;
    }

    @SuppressWarnings("unchecked")
    protected List<LogImpl> getData() {
        ArrayList<LogImpl> log = new ArrayList<LogImpl>();

        if (this.object != null) {
            List<LogImpl> logbookEntries = dataServer.getLogbookEntriesFor(this.object);

            for (LogImpl entry : logbookEntries) {
                if (this.attribute != null) {
                    if (ObjectUtils.equals(entry.getAttribute(), this.attribute)) {
                        log.add(entry);
                    }
                }
                else if (entry.getAttribute() == null ||
                		entry.getAttribute().startsWith("@TARGET@") ||
                		(Logging.getColumnDisplayNames().get(getFullColumnName(entry)) != null) ||
                		Logging.getTargetLoggingConfiguration().containsKey(entry.getTableForType(this.object.getClass())))
                {
                    log.add(entry);
                }
                else if (entry.getObject() instanceof Konfiguration) {
                	log.add(entry);
                }
            }
        }

        return log;
    }
}
