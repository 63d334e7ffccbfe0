package de.belnevex.emps.sre.importExport.view;

import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTable;

import java.awt.BorderLayout;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.TableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ein Panel, das eine {@link JxTable} mit einem beliebigen {@link JxTableModel} enthält.
 *
 */
public class TabellenPanel<T> extends JMABPanel {
    private static final Logger log = LoggerFactory.getLogger(TabellenPanel.class);
    private static final long serialVersionUID = 8930574828327120994L;

    /**
     * Wird für {@link RRMHandler} gebraucht...
     */
    private final LauncherInterface launcherInterface;

    /**
     * Die Tabelle, die auf dem Panel angezeigt wird
     */
    private JxTable<T> table;
    /**
     * Das tabellenmodell
     */
    private TableModel tableModel;

    /**
     * Liste aller {@link MouseListener} der {@link JxTable}.
     */
    private final List<MouseListener> tableMouseListenerList;

    /**
     * Erzeugt ein neues {@link TabellenPanel} und setzt {@link LayoutManager} auf BorderLayout. Ist <code>tableModel</code> nicht <code>null</code>, dann wird eine {@link JxTable} erzeugt.
     *
     * @param launcherInterface
     * @param tableModel
     */
    public TabellenPanel(LauncherInterface launcherInterface, JxTableModel<?> tableModel) {
        super(launcherInterface);
        this.launcherInterface = launcherInterface;
        tableMouseListenerList = new LinkedList<MouseListener>();

        // init
        setLayout(new BorderLayout());
        // A null model is allowed; then no table is created until refillTable is called.
        this.tableModel = tableModel;

        if (null != this.tableModel) {
            // A table created here is added without a scroll pane; mouse listeners added later
            // are attached to it directly.
            table = new JxTable(this.launcherInterface, this.tableModel, true, null);
            add(table, BorderLayout.CENTER);
        }

    }

    /**
     * Setzt das Tabellenmodell und zeigt die Tabelle in einem ScrollPane an.
     *
     * @param tableModel neues Modell
     */
    @SuppressWarnings("unchecked")
    public void refillTable(TableModel tableModel) {
        // A null model is logged and leaves both the panel content and the current table
        // unchanged.
        if (null == tableModel) {
            log.error("FEHLER DateiPruefenPanel.java ---> refillTable(DateiPruefenModel):\n\tDas Tabellenmodell ist 'null'!");
            return;
        }

        // All components are removed, because the table is wrapped in a new scroll pane on every
        // call.
        removeAll();

        JxScrollPane tableScroller = null;

        this.tableModel = tableModel;
        if (null == table) {
            table = new JxTable(launcherInterface, this.tableModel, true, null);

            // Den entsprechenden Listener setzen, damit MouseEvents erkannt werden.
            for (MouseListener mouseListener : tableMouseListenerList) {
                table.addMouseListener(mouseListener);
            }

        } else {
            // Reusing the table keeps the mouse listeners already attached to it.
            table.setModel(this.tableModel);
        }

        tableScroller = new JxScrollPane(launcherInterface, table);
        add(tableScroller, BorderLayout.CENTER);
    }

    /**
     * Getter für {@link JxTable}.
     *
     * @return JxTable
     */
    public JxTable<T> getTable() {
        return table;
    }

    /**
     * Fügt einen {@link MouseListener} hinzu.
     *
     * @param tableMouseListener Der Listener, der hinzugefügt wird
     */
    public void addTableMouseListener(MouseListener tableMouseListener) {
        tableMouseListenerList.add(tableMouseListener);
        if (null != table) {
            table.addMouseListener(tableMouseListener);
        }
    }

    /**
     * Entfernt einen {@link MouseListener}.
     *
     * @param tableMouseListener Der Listener, der entfernt wird
     */
    public void removeTableMouseListener(MouseListener tableMouseListener) {
        tableMouseListenerList.remove(tableMouseListener);
    }
}
