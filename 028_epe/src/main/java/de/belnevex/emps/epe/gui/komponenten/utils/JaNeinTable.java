/*
 * Table for yes/no rows: cells whose column class is JaNeinTableRowElement get a shared renderer
 * and editor, both built with the no-SA export listener and translator.
 */
package de.belnevex.emps.epe.gui.komponenten.utils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.emps.epe.gui.komponenten.listener.NoSaWithSaExportListener;

public class JaNeinTable extends JMABTable {
    private static final long serialVersionUID = 1L;

    private final NoSaWithSaExportListener listener;
    private final Translator translator;

    public JaNeinTable(NoSaWithSaExportListener listener, JaNeinTableModel model, Translator translator, RRMHandler rrmHandler) {
        super(rrmHandler, model);

        this.listener = listener;
        this.translator = translator;

        final JaNeinTableRender renderer = new JaNeinTableRender(this.listener, this.translator, rrmHandler);
        setDefaultRenderer(JaNeinTableRowElement.class, renderer);

        final JaNeinTableCellEditor editor = new JaNeinTableCellEditor(this.listener, this.translator, rrmHandler);
        setDefaultEditor(JaNeinTableRowElement.class, editor);

        // Fixed column order keeps view column 0 and 1 matching the column-index branches of the
        // cell editor.
        getTableHeader().setReorderingAllowed(false);

        setRowHeight(22);

    }
}
