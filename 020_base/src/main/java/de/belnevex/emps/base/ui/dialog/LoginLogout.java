/*
 * Shows a modal dialog with one person's login and logout times. Four radio buttons pick the
 * period: today, a seven-day range, a range starting addMonth(-1) back, or everything. Each choice
 * calls action, which shows a waiting dialog from a worker thread and runs ladeDaten on the Swing
 * event thread. ladeDaten widens the dates to whole days, passes them to the model and updates the
 * count label. The panels, table and model are built lazily by the getters, with the table built
 * before the export button that points at it.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialog;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.model.TableModelLogins;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class LoginLogout extends JDialog {

    /**
     * Translator taken from the launcher in the constructor and used for the translated texts.
     */
    private Translator dict = null;

    private final MeisGraphic graphic;

    private final Person thePerson;

    private final LauncherInterface launcher;

    /**
     * Server date read once when the dialog opens. The Heute, seven-day and addMonth buttons all
     * measure from this value rather than rereading the date.
     */
    private final Date heute;

    public LoginLogout(
            ModuleInterface moduleInterface,

            LauncherInterface launcher,
            final Person per) {
        super(moduleInterface.getFrame(), launcher.getTranslator().translate(
                "Sitzungszeiten"), true);

        this.dict = launcher.getTranslator();

        this.launcher = launcher;

        this.graphic = launcher.getGraphic();

        this.thePerson = per;

        this.heute = launcher.getDataserver().getServerDate();

        int h = 500;

        int w = 700;
        // initialize builds the whole component tree, including the table model and count label.
        // It must run before the action call below, which uses both.
        this.initialize();
        this.setSize(w, h);
        this.setLocationRelativeTo(moduleInterface.getFrame());
        // Closing through the window frame disposes the dialog, just like the close button in the
        // south panel.
        this.addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {

                e.getWindow().dispose();

            }

        });

        // The first load shows today's sessions. von and bis are the same date, and ladeDaten
        // stretches them to cover the whole day.
        Date von = launcher.getDataserver().getServerDate();
        this.action(von, von);

        // setSelected only marks the Heute button and does not fire its action listener, so the
        // data is not loaded a second time.
        jBHeute.setSelected(true);

    }

    private JPanel jPanel = null;

    private JPanel jPanel1 = null;

    private JPanel jPanel2 = null;

    private JButton jBCancel = null;

    private JScrollPane jScrollPane = null;

    private JxTable jTable = null;

    private TableModelLogins model = null;

    private JPanel jPNorth;

    private JMABRadioButton jBSiebenTage;

    private JMABRadioButton jBVierWochen;

    private JMABRadioButton jBAlle;

    private JMABRadioButton jBHeute;

    private void initialize() {

        this.setContentPane(this.getJPMain());

    }

    private JPanel getJPMain() {
        if (this.jPanel == null) {
            this.jPanel = new JPanel();
            this.jPanel.setLayout(new BorderLayout());

            JPanel jpanel = this.graphic.getGraphicsDialog().getDialogPicture(
                    this.graphic.getIconsForPerson().getPerson_Login()
                            .scaleIcon(16, 16),
                    new Dimension(500, 70),
                    this.dict.translate("Sitzungszeiten"),
                    JxHintergrundPanel.PICTURE_GREEN);

            this.jPanel.add(this.getJPanel1(), BorderLayout.CENTER);
            this.jPanel.add(this.getJPSouth(), BorderLayout.SOUTH);
            // The header picture with the login icon and title sits above the selection panel and
            // the table.
            this.jPanel.add(jpanel, BorderLayout.NORTH);

        }
        return this.jPanel;
    }

    private JPanel getJNorth() {
        if (this.jPNorth == null) {
            this.jPNorth = new JPanel();

            this.jPNorth.setBorder(BorderFactory.createTitledBorder("Auswahl"));
            this.jBHeute = new JMABRadioButton(this.launcher, this.dict
                    .translate("Heute"));
            this.jBHeute.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    Date von = LoginLogout.this.heute;
                    Date bis = LoginLogout.this.heute;
                    LoginLogout.this.action(von, bis);
                }
            });

            this.jBSiebenTage = new JMABRadioButton(this.launcher, this.dict
                    .translate("Letzten 7 Tage"));
            this.jBSiebenTage.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The start date is heute shifted by DateUtil.addDay(-7), and the end stays at
                    // heute, which ladeDaten extends to 23:59:59.
                    Date von = new DateUtil(LoginLogout.this.heute).addDay(-7);
                    Date bis = LoginLogout.this.heute;
                    LoginLogout.this.action(von, bis);
                }
            });

            this.jBVierWochen = new JMABRadioButton(this.launcher, this.dict
                    .translate("Letzten 4 Wochen"));
            this.jBVierWochen.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    Date von = new DateUtil(LoginLogout.this.heute).addMonth(
                            -1);
                    Date bis = LoginLogout.this.heute;
                    LoginLogout.this.action(von, bis);
                }
            });

            this.jBAlle = new JMABRadioButton(this.launcher, this.dict
                    .translate("Alle Login/Logouts"));
            this.jBAlle.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Two null dates tell ladeDaten to drop the period limit and load every entry
                    // for the person.
                    Date von = null;
                    Date bis = null;
                    LoginLogout.this.action(von, bis);
                }
            });

            // Grouping makes the four choices mutually exclusive.
            ButtonGroup bg = new ButtonGroup();

            bg.add(this.jBHeute);
            bg.add(this.jBSiebenTage);
            bg.add(this.jBVierWochen);
            bg.add(this.jBAlle);

            this.jLAnzahl = new JLabel("Login/Logouts: ");

            final TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(this, this.launcher);
	        // jTable is already set here because getJPanel1 builds the scroll pane, and with it
	        // the table, before calling getJNorth. Reversing that order would hand the export
	        // button a null table.
	        tableExcelExportButton.setTableOfInteresst(this.jTable);
	        tableExcelExportButton.setFilename(this.dict.translate("Login und Logout"));
	        tableExcelExportButton.setSheetname(this.dict.translate("Login und Logout"));

        	// The menu button reuses the export button's action, so only the action appears in the
        	// panel, not the export button itself.
        	this.jBExcel = new JxMenuButton(this.launcher, tableExcelExportButton.getAction());

            // Four preferred-width columns hold the radio buttons. The empty fill column pushes
            // the count label and the 30-wide Excel column to the right edge.
            double[][] size = {
                    { p, p, p, p, f, p, 30 }, // Columns
                    { p } }; // Rows

            TableLayout tableLayout = new TableLayout(size);
            tableLayout.setVGap(3);
            tableLayout.setHGap(3);
            this.jPNorth.setLayout(tableLayout);

            this.jPNorth.add(this.jBHeute, "0,0");
            this.jPNorth.add(this.jBSiebenTage, "1,0");
            this.jPNorth.add(this.jBVierWochen, "2,0");
            this.jPNorth.add(this.jBAlle, "3,0");
            this.jPNorth.add(this.jLAnzahl, "5,0");
            this.jPNorth.add(this.jBExcel, "6,0");

        }
        return this.jPNorth;
    }

    private JPanel getJPanel1() {
        if (this.jPanel1 == null) {
            this.jPanel1 = new JPanel();
            this.jPanel1.setLayout(new BorderLayout());

            this.jPanel1.add(this.getJScrollPane(), BorderLayout.CENTER);
            this.jPanel1.add(this.getJNorth(), BorderLayout.NORTH);

        }
        return this.jPanel1;
    }

    /**
     * The load is started from a new thread so the waiting dialog can appear. The data itself is
     * loaded on the event thread through invokeAndWait, and the worker waits for that to finish.
     * The waiting dialog is disposed whether the load returns normally or invokeAndWait throws.
     */
    private void action(final Date von, final Date bis) {

        new Thread(new Runnable() {

            @Override
            public void run() {
                WaitingDialog wd = new WaitingDialog(LoginLogout.this,
                        LoginLogout.this.launcher.getTranslator(),
                        "Login/Logouts");
                wd.setVisible(true);

                try {
                    SwingUtilities.invokeAndWait(new Runnable() {

                        @Override
                        public void run() {
                            LoginLogout.this.ladeDaten(von, bis);
                        }
                    });
                } catch (InterruptedException | InvocationTargetException e) {
                }
                wd.dispose();

            }
        }).start();

    }

    private void ladeDaten(Date von, Date bis) {

        // Only the Alle button passes two nulls. Every other path passes two dates.
        if (von == null && bis == null) {
            this.model.setZeitraum(this.thePerson, null, null);
        } else {
            // The start is moved to 00:00:00 and the end to 23:59:59 of their days, e.g. Heute
            // chosen at 10:15 covers that day from midnight to 23:59:59.
            Calendar caleVon = new GregorianCalendar();
            caleVon.setTime(von);
            caleVon.set(GregorianCalendar.HOUR_OF_DAY, 0);
            caleVon.set(GregorianCalendar.MINUTE, 0);
            caleVon.set(GregorianCalendar.SECOND, 0);
            Calendar caleBis = new GregorianCalendar();
            caleBis.setTime(bis);
            caleBis.set(GregorianCalendar.HOUR_OF_DAY, 23);
            caleBis.set(GregorianCalendar.MINUTE, 59);
            caleBis.set(GregorianCalendar.SECOND, 59);
            this.model.setZeitraum(this.thePerson, caleVon.getTime(), caleBis
                    .getTime());
        }

        // The shown count is the number of rows the model holds after the new period was set.
        this.jLAnzahl.setText(String.format("Login/Logouts: %1$s", this.model
                .getData().size()));

    }

    /**
     * Shorthands for the TableLayout size constants. As instance field initializers they are
     * assigned before the constructor body runs, so getJNorth can use them even though they are
     * declared further down.
     */
    private final double f = TableLayout.FILL;

    private final double p = TableLayout.PREFERRED;

    private JLabel jLAnzahl;

    private JMABButton jBExcel;

    private JPanel getJPSouth() {
        if (this.jPanel2 == null) {
            this.jPanel2 = new JPanel();

            this.jPanel2.setPreferredSize(new Dimension(100, 33));
            this.jBCancel = new JButton();
            this.jBCancel.setPreferredSize(new Dimension(100, 23));
            this.jBCancel.setText(this.dict.translate("Beenden"));
            this.jBCancel.setToolTipText(this.dict.translate("Beenden"));
            this.jBCancel.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    // Hides the dialog and then releases its window resources.
                    LoginLogout.this.setVisible(false);
                    LoginLogout.this.dispose();
                }
            });

            this.jPanel2.add(this.jBCancel, null);

        }
        return this.jPanel2;
    }

    private JScrollPane getJScrollPane() {
        if (this.jScrollPane == null) {
            this.jScrollPane = new JScrollPane();
            this.jScrollPane.setPreferredSize(new Dimension(453, 200));
            this.jScrollPane.setViewportView(this.getJTable());
        }
        return this.jScrollPane;
    }

    private JTable getJTable() {
        if (this.jTable == null) {
            // The model is created here together with the table that displays it. ladeDaten and
            // the count label depend on this field being set.
            this.model = new TableModelLogins(this.launcher);
            this.jTable = new JxTable<>(this.launcher, this.model,
                    true, "Person.LoginLogut");

            this.jTable.setSortedColumn(0, -1);
            // Width changes are shared across all columns, so the table follows the dialog width.
            this.jTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_ALL_COLUMNS);
            this.jTable.setDefaultRenderer(Date.class,
                    new DefaultTableCellRenderer() {

                        // Date cells show a medium-length date with a short time in the default
                        // locale.
                        private final DateFormat df = DateFormat
                                .getDateTimeInstance(DateFormat.MEDIUM,
                                        DateFormat.SHORT);

                        @Override
                        public Component getTableCellRendererComponent(
                                JTable table, Object value, boolean isSelected,
                                boolean hasFocus, int row, int column) {
                            // The first super call applies the selection and focus colours. Date
                            // values then get their text replaced, and other values are rendered
                            // again by the default path.
                            super.getTableCellRendererComponent(table, value,
                                    isSelected, hasFocus, row, column);

                            if (value instanceof Date) {
                                Date date = (Date) value;
                                this.setText(this.df.format(date));
                                return this;
                            }
                            return super.getTableCellRendererComponent(table,
                                    value, isSelected, hasFocus, row, column);
                        }
                    });

        }
        return this.jTable;
    }

}
