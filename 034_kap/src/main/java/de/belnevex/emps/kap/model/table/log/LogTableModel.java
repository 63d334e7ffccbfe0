/*
 * Builds a table model whose rows are LogEntry objects, with nine columns registered once in the
 * constructor. Each column pairs a renderer type and a translated header with a callback that
 * turns one entry into that row's cell value. Plain fields become FormattedString cells, and the
 * timestamp becomes a FormattedDate cell. The entry's change list fills two HTML columns, one for
 * old and one for new values, with one attribute per line.
 */
package de.belnevex.emps.kap.model.table.log;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteKap;
import de.belnevex.emps.server.dataModel.kapNeu.log.LogEntry;

import java.util.stream.Collectors;

public class LogTableModel extends ListTableModel<LogEntry>
{
    public LogTableModel()
    {
        super();

        // Columns are registered here, in the constructor, so every instance starts with the same
        // layout.
        initTableLayout();
    }

    private void initTableLayout()
    {
        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteKap.PROJEKT_ELEMENT(true), new ColumnValue<LogEntry>()
        {
            @Override
            public Object getValue(LogEntry e)
            {
                return new FormattedString(e.getProjektElementName());
            }
        }));
        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteKap.KONTO_KLASSE(true), new ColumnValue<LogEntry>()
        {
            @Override
            public Object getValue(LogEntry e)
            {
                return new FormattedString(e.getKontoKlasseName());
            }
        }));
        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteKap.BUCHUNGSPERIODE(true), new ColumnValue<LogEntry>()
        {
            @Override
            public Object getValue(LogEntry e)
            {
                // Without this check, a missing period would throw on toString; instead the cell
                // value is null.
                if (e.getBuchungsPeriode() == null)
                {
                    return null;
                }
                return new FormattedString(e.getBuchungsPeriode().toString());
            }
        }));

        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteKap.POSITIONS_NUMMER(true), new ColumnValue<LogEntry>()
        {
            @Override
            public Object getValue(LogEntry e)
            {
                // String.valueOf turns the position number into text, because the column is
                // declared as a string column.
                return new FormattedString(String.valueOf(e.getPositionsNummer()));
            }
        }));

        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteKap.UI_AKTION(true), new ColumnValue<LogEntry>()
        {
            @Override
            public Object getValue(LogEntry e)
            {
                return new FormattedString(e.getAktion().toString());
            }
        }));

        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTexteKap.ALTER_WERT(true), new ColumnValue<LogEntry>()
        {
            @Override
            public Object getValue(LogEntry e)
            {
                // Each change maps to one line, and joining with <br> still places a separator
                // after an empty result. A change with no old value therefore keeps a blank line,
                // so the lines stay aligned with the new-value column. For example, changes A (old
                // 1, new 2) and B (old null, new 5) give "A: 1<br>" here and "A: 2<br>B: <b>5</b>"
                // in the next column. An empty change list gives an empty string.
                String htmlStr = e.getChanges().stream().map(value ->
                {
                    if (value.getVorher() == null)
                    {
                        return "";
                    }
                    else
                    {
                        return value.getAttribute().toString() + ": " + value.getVorher();
                    }
                }).collect(Collectors.joining("<br>"));
                return new HTMLString(htmlStr);
            }
        }));

        addColumn(new ColumnDelegate(HTMLString.class, TranslatorTexteKap.NEUER_WERT(true), new ColumnValue<LogEntry>()
        {
            @Override
            public Object getValue(LogEntry e)
            {
                // A change with no new value yields an empty line, which keeps line positions
                // matched with the old-value column.
                String htmlStr = e.getChanges().stream().map(value ->
                {
                    if (value.getNachher() == null)
                    {
                        return "";
                    }
                    else
                    {
                        // edited values and values without a previous value are shown in bold
                        String ret = "";
                        ret += value.getAttribute().toString() + ": ";
                        // An empty old value counts the same as a missing one. This condition and
                        // the one two lines down must stay identical, or an opening <b> would be
                        // left without its closing tag.
                        ret += value.isBearbeitet() || value.getVorher() == null || value.getVorher().equals("") ? "<b>" : "";
                        ret += value.getNachher();
                        ret += value.isBearbeitet() || value.getVorher() == null || value.getVorher().equals("") ? "</b>" : "";
                        return ret;
                    }
                }).collect(Collectors.joining("<br>"));
                return new HTMLString(htmlStr);
            }
        }));

        addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteKap.PERSON(true), new ColumnValue<LogEntry>() {
            @Override
            public Object getValue(LogEntry e)
            {
                return new FormattedString(e.getPerson());
            }
        }));

        // This cell holds the entry's timestamp, wrapped for the date renderer rather than
        // converted to text.
        addColumn(new ColumnDelegate(FormattedDate.class, TranslatorTexteKap.PERSON(true), new ColumnValue<LogEntry>() {
            @Override
            public Object getValue(LogEntry e)
            {
                return new FormattedDate(e.getTimestamp(), null, null);
            }
        }));
    }


}
