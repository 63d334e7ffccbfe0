package de.belnevex.emps.base.ui.kalender.wochenKalender;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.kalender.kalender.Kalender;
import de.belnevex.emps.base.ui.kalender.kalender.KalenderTable;
import de.belnevex.emps.base.ui.kalender.kalender.LazyListSelectionModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Oberflächenkomponente, die einen Wochenkalender in einem Dialog anzeigt
 */
public class WochenKalenderTable
        extends KalenderTable {

    protected JPanel[] panel;
    protected JLabel[] label;
    protected JTable[] table;
    protected int offset = -1;
    protected Calendar calendar = Calendar.getInstance();

    private final Translator translator;

    /**
     * Standardkonstruktor
     *
     * @param frame
     *            Fenster
     * @param modal
     *            Modalität
     * @param kalender
     *            Model
     * @param titel
     *            Titel
     *
     */
    public WochenKalenderTable(Frame frame,
                               boolean modal,
                               Kalender kalender,
                               String titel,
                               Colors col,
                               Translator translator) {
        super(frame, modal, kalender, titel, col, translator);
        colors = col;
        this.translator = translator;
        initialize();
    }


    private void initialize() {
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(WindowEvent we) {
                Date start = kalender.getStartSelection();
                Date end = kalender.getEndSelection();

                // Without both a start and an end date the calendar stays at its current year.
                if (start != null && end != null) {
                    Calendar cal = Calendar.getInstance();

                    cal.setTime(start);
                    int startYear = cal.get(Calendar.YEAR);

                    cal.setTime(end);
                    int endYear = cal.get(Calendar.YEAR);

                    /*
                     * blättert so lange, bis das erste angezeigte Jahr zwei Jahre
                     * vor der Mitte der Auswahl liegt
                     */
                    int centerYear = (startYear + endYear) / 2;
                    centerYear -= 2;

                    // Pages one year per event and ends only when kalender.getJahr() equals
                    // centerYear. A selection from year Y to Y+3 gives (2Y+3)/2 = Y+1, minus 2 =
                    // Y-1, so the five panels show Y-1 to Y+3.
                    while (centerYear != kalender.getJahr()) {
                        if (centerYear > kalender.getJahr()) {
                            kalender.actionPerformed(new ActionEvent(this, 1, "next"));
                        }
                        else {
                            kalender.actionPerformed(new ActionEvent(this, 1, "prev"));
                        }
                    }
                }
            }
        });
    }

    /**
     * Standardkonstruktor
     *
     * @param frame
     *            Dialog
     * @param modal
     *            Modalität
     * @param kalender
     *            Model
     * @param titel
     *            Titel
     *
     */
    public WochenKalenderTable(Dialog frame,
                               boolean modal,
                               Kalender kalender,
                               String titel,
                               Colors col,
                               Translator translator) {
        super(frame, modal, kalender, titel, col, translator);
        colors = col;
        this.translator = translator;
        initialize();
    }

    @Override
    protected void setFrameSize() {
        w = 870;
        h = 353;
    }

    @Override
    protected JScrollPane getCenterPane() {
        GridLayout gridLayout;

        // Five panels, labels and tables, one per shown year, so table[i] shows year jahr + i.
        panel = new JPanel[5];
        label = new JLabel[5];
        table = new JTable[5];

        JScrollPane centerPane = null;
        Container container = new Container();
        gridLayout = new GridLayout();
        container.setLayout(gridLayout);
        gridLayout.setRows(1);
        gridLayout.setColumns(5);
        for (int i = 0; i < 5; i++) {
            panel[i] = new JPanel();
            panel[i].setPreferredSize(new Dimension(125, 270));
            container.add(panel[i]);
            BorderLayout borderLayout = new BorderLayout();
            panel[i].setLayout(borderLayout);
            label[i] = new JLabel();
            panel[i].add(label[i], BorderLayout.NORTH);
            panel[i].setBackground(Color.WHITE);
            label[i].setPreferredSize(new Dimension(panel[i].getWidth(), 30));
            label[i].setHorizontalAlignment(SwingConstants.CENTER);
            label[i].setHorizontalTextPosition(SwingConstants.CENTER);
            label[i].setText("" + (jahr + i));
            /*
             * Eigentliches Kalendarium
             */
            if (kalender instanceof WochenKalender) {
                // The model registers itself with kalender under index i. The mouse handlers read
                // it back via getTableModel(offset).
                table[i] = new JTable(new WochenkalenderTableModel((WochenKalender) kalender, i));
            }
            table[i] = table[i];
            panel[i].add(table[i], BorderLayout.CENTER);
            table[i].setDefaultRenderer(WochenKalenderCellObject.class, new WochenKalenderTableCellRenderer(colors));
            table[i].setSelectionModel(new LazyListSelectionModel());
            // Both row and column selection models are replaced, so highlighting comes from the
            // cell objects and not from JTable's own selection.
            table[i].getColumnModel().setSelectionModel(new LazyListSelectionModel());
            table[i].addMouseListener(this);
            table[i].addMouseMotionListener(this);
        }

        // 12 rows of 19 pixels plus the 30-pixel year label fit into the 270-pixel panel height.
        // Week columns 1 to 5 are fixed at 22 pixels.
        initTables(22, 19);

        centerPane = new JScrollPane(container);
        centerPane.setBackground(Color.WHITE);
        return centerPane;
    }

    @Override
    protected String generateTitel() {
        String titel = "";
        titel = "" + name;
        return titel;
    }

    protected JPanel getLeftTopPanel() {
        JPanel left = new JPanel();

        left.setSize(new Dimension(300, 23));
        left.setPreferredSize(new Dimension(300, 23));
        left.setLayout(new FlowLayout());

        JLabel label11 = new JLabel(tr("Start:") + " ");

        label11.setHorizontalAlignment(SwingConstants.RIGHT);

        JLabel label13 = new JLabel(tr("Ende:") + " ");

        label13.setHorizontalAlignment(SwingConstants.RIGHT);

        left.add(label11);
        // These casts require kalender to be a WochenKalender. The fields, buttons and labels
        // belong to kalender, and this dialog only places them.
        left.add(((WochenKalender) kalender).getFromField());
        left.add(label13);
        left.add(((WochenKalender) kalender).getToField());

        return left;
    }

    protected JPanel getMiddleTopPanel() {
        JPanel middle = new JPanel();

        middle.setLayout(new FlowLayout());

        JButton prev = ((WochenKalender) kalender).getPrevButton();
        JButton next = ((WochenKalender) kalender).getNextButton();
        prev.setPreferredSize(new Dimension(40, 23));
        next.setPreferredSize(new Dimension(40, 23));
        prev.setSize(40, 23);
        next.setSize(40, 23);
        middle.add(prev);
        middle.add(next);

        return middle;
    }

    protected JPanel getRightTopPanel() {
        JPanel right = new JPanel();

        right.setLayout(new TableLayout(new double[][] {{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED },
                                                        { 23 }}));
        right.setSize(320, 23);
        right.setPreferredSize(new Dimension(320, 23));

        JLabel label15 = new JLabel(tr("Dauer:") + " ");

        label15.setHorizontalAlignment(SwingConstants.RIGHT);
        right.add(label15, "0,0");
        right.add(((WochenKalender) kalender).getTimeSpanLabel(), "1,0");
        right.add(((WochenKalender) kalender).getNumberOfWeeksLabel(), "2,0");
        return right;
    }

    @Override
    protected JPanel getTopPanel() {
        JPanel topPanel = new JPanel();

        topPanel.setLayout(new BorderLayout());
        topPanel.add(getLeftTopPanel(), BorderLayout.WEST);
        topPanel.add(getMiddleTopPanel(), BorderLayout.CENTER);
        topPanel.add(getRightTopPanel(), BorderLayout.EAST);

        return topPanel;
    }

    @Override
    protected JPanel getBottomPanel() {

        JPanel panel = new JPanel();

        panel.setLayout(new FlowLayout());
        /*
         * holt sich die Standardbuttons
         */
        JButton ok = kalender.getOkButton();
        JButton cancel = kalender.getCancelButton();
        /*
         * legt Größe fest
         */
        ok.setPreferredSize(new Dimension(100, 23));
        cancel.setPreferredSize(new Dimension(100, 23));
        ok.setSize(100, 23);
        cancel.setSize(100, 23);
        /*
         * fügt die Buttons hinzu
         */
        panel.add(ok);
        panel.add(cancel);

        return panel;
    }

    /**
     * Liefert die nummer der Tabellenkomponente aus einem Event
     *
     * @param e
     *            Event
     *
     */
    protected int getActivTable(MouseEvent e) {
        // Any other source yields -1, and the mouse handlers then ignore events until another
        // table is entered.
        int tableNr = -1;

        JTable source = (JTable) e.getSource();
        if (source == table[0]) {
            tableNr = 0;
        }
        else if (source == table[1]) {
            tableNr = 1;
        }
        else if (source == table[2]) {
            tableNr = 2;
        }
        else if (source == table[3]) {
            tableNr = 3;
        }
        else if (source == table[4]) {
            tableNr = 4;
        }

        return tableNr;

    }

    @Override
    public void mouseClicked(MouseEvent e) {
        /*
         * nur wenn überhaupt eine Tabelle ausgewählt ist soll was passieren...
         */
        if (offset > -1) {
            /*
             * holt sich Zeile, Spalte des gedrückten Feldes
             */
            int row = table[offset].rowAtPoint(e.getPoint());
            int col = table[offset].columnAtPoint(e.getPoint());
            /*
             * holt sich die Kalenderwoche zu dem Feld, auf das geklickt wurde;
             * in Spalte 0 steht der Monatsname, dann wird die Woche aus
             * Spalte 1 geholt
             */
            int woche = 0;
            // An empty cell (week 0) in columns 1 to 5 falls back to column 4. Column 0 holds the
            // month name, so it uses the first week of that row.
            if (col > 0) {
                woche = ((WochenKalenderCellObject) ((WochenKalender) kalender).getTableModel(offset).getValueAt(row, col)).getWeek();
                /*
                 * wenn nicht, wird die Woche in Spalte 4 geholt.
                 */
                if (woche == 0) {
                    col = 4;
                    woche = ((WochenKalenderCellObject) ((WochenKalender) kalender).getTableModel(offset).getValueAt(row, col))
                            .getWeek();
                }
            }
            else {
                col = 1;
                woche = ((WochenKalenderCellObject) ((WochenKalender) kalender).getTableModel(offset).getValueAt(row, col)).getWeek();
            }
            /*
             * holt sich die Kalenderwoche zurück in ein Date-Objekt und wandelt
             * es bei Bedarf in das entsprechende Format um
             */
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
            calendar.set(Calendar.YEAR, jahr + offset);
            calendar.set(Calendar.WEEK_OF_YEAR, woche);
            DateUtil datumNeu = new DateUtil(calendar.getTime());
            DateUtil datumAlt;
            /*
             * Wenn das ausgewählte Feld nicht nach dem Enddatum liegt und
             * einfach geklickt wurde, ODER das aktuelle Feld Enddatum ist, geht
             * das Startdatum auf den Wochenanfang des ausgewählten Feldes
             */
            if ((!datumNeu.after(kalender.getEndSelection()) && e.getClickCount() < 2)
                    || ((WochenKalenderCellObject) ((WochenKalender) kalender).getTableModel(offset).getValueAt(row, col))
                            .isEndSelection()) {
                datumAlt = kalender.getStartSelection();
                calendar.setTime(datumNeu);
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

                datumNeu = new DateUtil(calendar.getTime());
                kalender.setStartSelection(datumNeu);
            }
            /*
             * in allen anderen Fällen wird das Enddatum auf das Wochenende des
             * ausgewählten Feldes gesetzt.
             */
            else {
                datumAlt = kalender.getEndSelection();
                calendar.setTime(datumNeu);
                // With Monday as first day, (2 + 5) % 7 + 1 = 1, which is Calendar.SUNDAY, the last
                // day of that week, so the end date covers the whole week.
                calendar.set(Calendar.DAY_OF_WEEK, (calendar.getFirstDayOfWeek() + 5) % 7 + 1);
                calendar.setTime(calendar.getTime());

                datumNeu = new DateUtil(calendar.getTime());

                kalender.setEndSelection(datumNeu);
            }
            /*
             * passt Auswahl im Kalender an, setzt das neue Datum in das Textfeld
             */
            ((WochenKalender) kalender).refresh(datumAlt, datumNeu, offset);
            ((WochenKalender) kalender).updateFromField();
            ((WochenKalender) kalender).updateToField();
            ((WochenKalender) kalender).updateNumberOfWeeksLabel();
            ((WochenKalender) kalender).updateTimeSpanLabel();
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        /*
         * nur wenn überhaupt eine Tabelle ausgewählt ist soll was passieren...
         */
        if (offset > -1) {
            Point point = e.getPoint();
            /*
             * rechnet die relative Position der Maus auf eine Tabelle zurück
             */
            double x = 0.0;
            if (point.getX() >= 0.0) {
                // Drag events keep coordinates relative to the table where the press started, so x
                // is folded back into one table width. With a width of 130, x = 300 becomes 40 and
                // x = -20 becomes 110.
                x = point.getX() % table[offset].getSize().width;
            }
            else {
                x = table[offset].getSize().width - Math.abs(point.getX()) % table[offset].getSize().width;
            }
            double y = point.getY();
            point = new Point((int) x, (int) y);
            /*
             * holt sich Zeile, Spalte des gedrückten Feldes
             */
            int row = table[offset].rowAtPoint(point);
            // Dragging below the last row yields -1. It is mapped to row 11, the December row, so
            // the cell lookup below stays in range.
            if (row < 0) {
                row = 11;
            }
            int col = table[offset].columnAtPoint(point);
            /*
             * holt sich die Kalenderwoche zu dem Feld, auf das geklickt wurde;
             * in Spalte 0 steht der Monatsname, dann wird die Woche aus
             * Spalte 1 geholt
             */
            int woche = 0;
            if (col > 0) {
                woche = ((WochenKalenderCellObject) ((WochenKalender) kalender).getTableModel(offset).getValueAt(row, col)).getWeek();
                /*
                 * wenn nicht, wird die Woche in Spalte 4 geholt.
                 */
                if (woche == 0) {
                    col = 4;
                    woche = ((WochenKalenderCellObject) ((WochenKalender) kalender).getTableModel(offset).getValueAt(row, col))
                            .getWeek();
                }
            }
            else {
                col = 1;
                woche = ((WochenKalenderCellObject) ((WochenKalender) kalender).getTableModel(offset).getValueAt(row, col)).getWeek();
            }
            /*
             * holt sich die Kalenderwoche zurück in ein Date-Objekt und wandelt
             * es bei Bedarf in das entsprechende Format um
             */
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
            calendar.set(Calendar.YEAR, jahr + offset);
            calendar.set(Calendar.WEEK_OF_YEAR, woche);
            DateUtil datumNeu = new DateUtil(calendar.getTime());

            // Stays a fresh DateUtil when neither drag branch applies. Refresh and the field
            // updates below run in every case.
            DateUtil datumAlt = new DateUtil();
            /*
             * Wenn das ausgewählte Feld nicht nach dem Enddatum liegt und das
             * Startdatum gezogen wird, geht das Startdatum auf das Datum des
             * ausgewählten Feldes
             */
            if (!datumNeu.after(kalender.getEndSelection()) && (kalender.isDragingStartSelection())) {
                datumAlt = kalender.getStartSelection();
                // Re-setting the time makes the calendar resolve the pending year and week fields
                // first, so the following DAY_OF_WEEK set stays within that week.
                calendar.setTime(calendar.getTime());
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

                datumNeu = new DateUtil(calendar.getTime());
                kalender.setStartSelection(datumNeu);
            }
            /*
             * wenn das Enddatum gezogen wird und das ausgewählte Feld nicht vor
             * dem Startdatum liegt, geht das Enddatum auf das Datum des
             * ausgewählten Feldes
             */
            else if ((!datumNeu.before(kalender.getStartSelection()) && kalender.isDragingEndSelection())) {
                datumAlt = kalender.getEndSelection();
                calendar.setTime(calendar.getTime());
                calendar.set(Calendar.DAY_OF_WEEK, (calendar.getFirstDayOfWeek() + 5) % 7 + 1);

                datumNeu = new DateUtil(calendar.getTime());

                kalender.setEndSelection(datumNeu);
            }
            /*
             * passt Auswahl im Kalender an, setzt das neue Datum in das Textfeld
             */
            ((WochenKalender) kalender).refresh(datumAlt, datumNeu, offset);
            ((WochenKalender) kalender).updateFromField();
            ((WochenKalender) kalender).updateToField();
            ((WochenKalender) kalender).updateNumberOfWeeksLabel();
            ((WochenKalender) kalender).updateTimeSpanLabel();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        /*
         * nur wenn überhaupt eine Tabelle ausgewählt ist soll was passieren...
         */
        if (offset > -1) {
            /*
             * Überprüfen, ob Start- oder Enddatum gezogen werden soll
             */
            int row = table[offset].rowAtPoint(e.getPoint());
            int col = table[offset].columnAtPoint(e.getPoint());
            WochenKalenderCellObject cellObject = (WochenKalenderCellObject) ((WochenKalender) kalender).getTableModel(offset)
                    .getValueAt(
                            row,
                            col);
            /*
             * in Spalte 0 darf nicht "gezogen" werden
             */
            if (col > 0) {
                /*
                 * nur in mit Tagen gerenderten Zellen darf gezogen werden
                 */
                if (cellObject.getKindOfCell() == WochenKalenderCellObject.WEEK_OF_YEAR) {
                    // Start takes precedence: a cell that is both start and end, as in a one-week
                    // selection, drags the start, never both.
                    kalender.setDragingStartSelection(cellObject.isStartSelection());
                    kalender.setDragingEndSelection(cellObject.isEndSelection() && !kalender.isDragingStartSelection());
                }
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        /*
         * setzt die Flags auf false
         */
        kalender.setDragingEndSelection(false);
        kalender.setDragingStartSelection(false);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        /*
         * stellt fest, über welche Tabelle die Maus bewegt wird
         */
        offset = getActivTable(e);

    }

    @Override
    public void mouseExited(MouseEvent e) {
        /*
         * offset auf -1 setzen, da keine Tabelle mehr aktiv ist
         */
        offset = -1;

    }

    /**
     * liefert die Tabelle zum angegebenen Index
     */
    public JTable getTable(int index) {
        // Valid indices are 0 to 4, and only after getCenterPane has built the array.
        return table[index];
    }

    @Override
    public void update() {
        super.update();
        /*
         * holt sich den aktuellen Titel und setzt ihn
         */
        setTitle(generateTitel());
        /*
         * setzt für jedes Panel das Jahr
         */
        for (int i = 0; i < label.length; i++) {
            // After paging, each label follows the new year of kalender, so panel i always shows
            // jahr + i.
            label[i].setText("" + (jahr + i));
        }
    }

    protected void initTables(int columnWidth, int rowHeigth) {
        for (int i = 0; i < table.length; i++) {
            table[i].setIntercellSpacing(new Dimension(0, 0));
            table[i].setRowMargin(0);
            table[i].setRowHeight(rowHeigth);
            for (int j = 0; j < table[i].getColumnCount(); j++) {
                TableColumnModel columnModel = table[i].getColumnModel();
                TableColumn column = columnModel.getColumn(j);
                columnModel.setColumnMargin(0);
                // Column 0 (month names) keeps its default width and stays resizable. Only the
                // week columns get a fixed size.
                if (j > 0) {
                    column.setPreferredWidth(columnWidth);
                    column.setMinWidth(columnWidth);
                    column.setResizable(false);
                }
            }
        }
    }
}
