/*
 * Shows one person's time account for one month as three stacked tables: the previous-month
 * balance, one row per day, and the current-month totals. The three tables share one column model
 * and one horizontal scroll model, so they line up as a single grid under the header of the top
 * table. Every way of changing the month ends in gotoMonat: the arrow buttons, the month combo
 * box, the current-month button, the month/year popup and the server's day change. gotoMonat loads
 * a Monatszeitbuchungen on a SwingWorker and hands it to all three table models, but only if no
 * newer load was started in the meantime. setPerson moves this panel's object-listener
 * registration to the new person and reloads the month, and display options are written to module
 * properties and pushed into the models.
 */
package de.belnevex.emps.orga.tab.zeitkonto;

import com.jacob.com.Dispatch;

import de.belnevex.adm_base.bean.IStundenkonto;
import de.belnevex.base.ui.ImageTooltip;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.AutomaticTableColumnWidthMode;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.TooltipFactory;
import de.belnevex.base.ui.table.customize.TableSettings;
import de.belnevex.base.ui.table.model.AscTableColumnModel;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxButtonLesendGleichKeinRecht;
import de.belnevex.emps.base.ui.MonatJahrListener;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableModelExcelCreator;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.ogm.dialog.ManuelleBuchungDialog;
import de.belnevex.emps.ogm.tab.azv.PanelBuchung;
import de.belnevex.emps.orga.tab.zeitkonto.AbstractTableModelZeitkonto.SPALTEN;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BalanceMonth;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.ManuelleBuchung;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.TimeBooking;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.XBalanceDayStundenkonto;
import de.belnevex.emps.server.dataModel.XBalanceMonthStundenkonto;
import de.belnevex.emps.server.dataModel.interfaces.DayChangeListener;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;
import de.belnevex.emps.server.exec.workspace.ObjectInspector;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.BoundedRangeModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements EMPSObjectListener so that a work contract being created, deleted or passed to
 * attributeChanged reloads the whole view through setPerson(this.person). IPersonPanel provides
 * the getPerson/setPerson pair that the hosting module uses to switch the shown person.
 */
public class TabPersonZeitkonto extends de.belnevex.base.util.rrm.components.JMABPanel implements EMPSObjectListener, IPersonPanel {

	private static final Logger log = LoggerFactory.getLogger(TabPersonZeitkonto.class);
    /**
     * Property key under which setAnzeigeKomprimiert stores the state of the compressed-view
     * checkbox in the "PSM" module properties.
     */
    private static final String ZEITKONTO_ERSTE_LETZTE_ANZEIGEN = "Zeitkonto_ErsteLetzteAnzeigen";


    /**
     * Supplies the day table's tooltips as rendered images instead of plain text; only rows that
     * hold a Tageszeitbuchung get one.
     */
    private final class TooltipHandlerZeitkonto implements TooltipFactory {
        public JToolTip createTooltip(final JTable table) {

            // Passing true also counts positions over child components. The result is null when
            // the pointer is no longer over the table, and then no tooltip is shown.
            final Point mousePosition = table.getMousePosition(true);

            if(mousePosition == null){
                return null;
            }
            // Both lookups return -1 when the point lies below the last row or beside the last
            // column, and the check below then skips the tooltip.
            final int rowAtPoint = table.rowAtPoint(mousePosition);
            final int columnAtPoint = table.columnAtPoint(mousePosition);

            // Überprüfung TableRow
            if (rowAtPoint != -1 && columnAtPoint != -1) {

                TableModelZeitkontoTage model = (TableModelZeitkontoTage)table.getModel();
                // The view column is converted to a model index because the shared column model
                // can hide or reorder columns; passing the view index would read the wrong column.
                int column = table.convertColumnIndexToModel(columnAtPoint);

                String tooltipText = model.getTooltipText(rowAtPoint, column);

                // The model's tooltip text only counts when it splits into exactly two parts on
                // ';', and then only the second part is shown. For example "x;Urlaub" gives
                // "Urlaub", while "x" or "a;b;c" give an empty text.
                final String[] split = tooltipText.split(";");
                if (split.length == 2) {
                    tooltipText = split[1];
                } else {
                    tooltipText = "";
                }

                // The row index is used directly on the model to get the day object, and only a
                // Tageszeitbuchung leads to a tooltip.
                final Object valueAt = model.get(rowAtPoint);
                if (valueAt != null && valueAt instanceof Tageszeitbuchung) {
                    final Tageszeitbuchung tzb = (Tageszeitbuchung)valueAt;
                    // The tooltip content is drawn by TooltipKalenderPanelZeitkonto and turned
                    // into an image, which ImageTooltip then shows.
                    final Image image = new TooltipKalenderPanelZeitkonto(tzb, launcher, true, tooltipText).getImage();
                    ImageTooltip lastTooltip = new ImageTooltip(image);
                    return lastTooltip;
                }
            }

            return null;
        }
    }

    /**
     * Month list for the combo box, holding the first day of each month, newest first.
     */
    class ComboboxModel extends ListComboBoxModel<DateUtil> {

        /**
         * Starts at the first day of the current server month M and steps back one month while the
         * date is not before M-24. Trace: M, M-1, …, M-24 are added, then M-25 is before M-24 and
         * the loop ends, so the list holds 25 months.
         */
        public ComboboxModel() {
            DateUtil ersteTagImMonat = dataserver.getServerDate().getOnlyDate().getErsteTagImMonat();
            DateUtil datum = ersteTagImMonat;
            while (datum.before(ersteTagImMonat.addMonth(-24)) == false) {
                add(datum);
                datum = datum.addMonth(-1);
            }
        }

        /**
         * Shows each entry as month name plus four-digit year, using the shared FormatUtils format
         * rather than the panel's own sdate.
         */
        @Override
        protected String getDisplayStringForItem(DateUtil item) {
            return FormatUtils.DATE_FORMAT_MONAT_YYYY.format(item);
        }
    }

/**
 * Action behind the calendar button and Ctrl+T. It opens a small borderless popup to pick a month
 * and a year and reports the first day of that month to every registered MonatJahrListener.
 */
class ActionJxMonatJahrAuswahlMenu extends AbstractAction {
    /**
     * Borderless popup that behaves like a menu: Escape, Cancel or losing focus close it, and OK
     * reports the chosen month before closing.
     */
    class Dialog extends JDialog {
        private javax.swing.JPanel jContentPane = null;
        private de.belnevex.base.util.rrm.components.JMABButton jBOk = null;
        private JSpinner jSMonat;
        private JSpinner jSJahr;
        private de.belnevex.base.util.rrm.components.JMABButton jBCancel;

        public Dialog() {
            // setUndecorated has to be called while the window is not yet displayable, so it comes
            // before setContentPane and pack.
            super.setUndecorated(true);
            AbstractAction action = new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            };
            getRootPane().registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
            setContentPane(getJContentPane());
            // Closing on focus loss makes a click anywhere outside the popup dismiss it without a
            // choice, just like Cancel.
            addWindowFocusListener(new WindowFocusListener() {
                public void windowLostFocus(WindowEvent e) {
                    setVisible(false);
                    dispose();
                }

                public void windowGainedFocus(WindowEvent e) {

                }
            });
            // jBOk only exists after getJContentPane has run in setContentPane above; this order
            // lets Enter trigger OK, and with the two steps swapped the default button would be
            // null.
            getRootPane().setDefaultButton(jBOk);
            pack();
        }

        /**
         * The month spinner counts 1 to 12, while DateUtil months are zero-based (see
         * date.getMonth() + 1 below), so a spinner value of 3 gives 2.
         */
        private int getMonth() {
            Integer monat = (Integer) jSMonat.getValue();
            return monat - 1;
        }

        /**
         * The year spinner holds a full Date and is shown as "yyyy"; only its year is used.
         */
        private int getYear() {
            return new DateUtil((Date) jSJahr.getValue()).getYear();
        }

        public DateUtil getDate() {
            // Combines the spinner year and the zero-based month into the first day of that month;
            // this is the value OK sends to the listeners.
            return DateUtil.getErsteTagImMonat(getYear(), getMonth());
        }

        /**
         * Built once and then reused. It also creates both spinners and both buttons, which the
         * rest of the dialog expects to exist.
         */
        private javax.swing.JPanel getJContentPane() {
            if (jContentPane == null) {
                jContentPane = new javax.swing.JPanel();
                Border emptyBorder = BorderFactory.createEmptyBorder(3, 10, 10, 10);
                TitledBorder titleBorder = new TitledBorder(dict.translate("Monat auswählen"));
                CompoundBorder compoundBorder = BorderFactory.createCompoundBorder(titleBorder, emptyBorder);
                jContentPane.setBorder(compoundBorder);
                jSMonat = new JSpinner();
                // Starts at the month of the outer date field, so setDate must have been called
                // before the dialog is opened; addMonth and gotoMonat both do that.
                final SpinnerNumberModel snmMonat = new SpinnerNumberModel(date.getMonth() + 1, 1, 12, 1);
                jSMonat.setModel(snmMonat);
                ((JSpinner.DefaultEditor) jSMonat.getEditor()).getTextField().addFocusListener(new FocusListener() {
                    @Override
                    public void focusLost(FocusEvent e) {
                    }

                    @Override
                    public void focusGained(final FocusEvent e) {
                        // The selectAll is queued with invokeLater so it runs after the focus
                        // event has been fully handled, and the whole value is selected when the
                        // user tabs or clicks into the field.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                ((JTextComponent) e.getSource()).selectAll();
                            }
                        });
                    }
                });
                jSJahr = new JSpinner();
                final DateUtil systemStartZeit = launcher.getDataserver().getSystemStartZeit();
                // Years can go back to one year before the system start time and have no upper
                // limit. The last argument 1 is Calendar.YEAR, so the arrows step by a whole year.
                final SpinnerModel dateModel = new SpinnerDateModel(date, systemStartZeit.addYear(-1), null, 1);
                jSJahr.setModel(dateModel);
                jSJahr.setEditor(new JSpinner.DateEditor(jSJahr, "yyyy"));
                // In the system start year, months before the start month are blocked. For
                // example, with a start month index of 4 the minimum becomes 5, and a selected 3
                // is raised to 5; in any other year the minimum goes back to 1.
                jSJahr.addChangeListener(new ChangeListener() {
                    @Override
                    public void stateChanged(ChangeEvent e) {
                        DateUtil value = new DateUtil((Date) dateModel.getValue());
                        if (value.getYear() == systemStartZeit.getYear()) {
                            snmMonat.setMinimum(systemStartZeit.getMonth() + 1);
                            int monatSelected = (Integer) snmMonat.getValue();
                            if (monatSelected < (systemStartZeit.getMonth() + 1)) {
                                snmMonat.setValue(systemStartZeit.getMonth() + 1);
                            }
                        } else {
                            snmMonat.setMinimum(1);
                        }
                    }
                });
                ((JSpinner.DefaultEditor) jSJahr.getEditor()).getTextField().addFocusListener(new FocusListener() {
                    @Override
                    public void focusLost(FocusEvent e) {
                    }

                    @Override
                    public void focusGained(final FocusEvent e) {
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                ((JTextComponent) e.getSource()).selectAll();
                            }
                        });
                    }
                });
                jBOk = new de.belnevex.base.util.rrm.components.JMABButton(launcher, graphic.getIconsForNavigation().getOk());
                jBOk.addActionListener(new java.awt.event.ActionListener() {
                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        // Listeners are told about the choice before the popup closes, so the new
                        // month starts loading while the dialog is being disposed.
                        updateListeners(getDate());
                        setVisible(false);
                        dispose();
                    }
                });
                jBCancel = new de.belnevex.base.util.rrm.components.JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
                jBCancel.addActionListener(new java.awt.event.ActionListener() {

                    public void actionPerformed(java.awt.event.ActionEvent evt) {
                        setVisible(false);
                        dispose();
                    }
                });

                // Two preferred-width columns hold the month and year spinners, and two fixed
                // 23-pixel columns hold the OK and Cancel icons; the labels sit in the row above
                // the spinners.
                double[][] size = {{TableLayout.PREFERRED, TableLayout.PREFERRED, 23, 23}, {TableLayout.PREFERRED, TableLayout.PREFERRED}};
                TableLayout tableLayout = new JxTableLayout(size);
                jContentPane.setLayout(tableLayout);
                jContentPane.add(new JLabel(dict.translate("Monat")), "0,0");
                jContentPane.add(new JLabel(dict.translate("Jahr")), "1,0");
                jContentPane.add(jSMonat, "0,1");
                jContentPane.add(jSJahr, "1,1");
                jContentPane.add(jBOk, "2,1");
                jContentPane.add(jBCancel, "3,1");
            }
            return jContentPane;
        }
    }

    /**
     * Vector is a synchronized list, so adding or removing listeners cannot corrupt the list while
     * updateListeners walks it.
     */
    private final Vector<MonatJahrListener> listeners = new Vector<MonatJahrListener>();
    /**
     * Month used to seed the spinners. It stays null until setDate is called and is updated on
     * every month change.
     */
    private DateUtil date;

    /**
     * getInputMap and getActionMap are not methods of AbstractAction, so they resolve to the
     * enclosing panel. The Ctrl+T binding is therefore installed on TabPersonZeitkonto and fires
     * this action whenever the panel's window has focus.
     */
    public ActionJxMonatJahrAuswahlMenu() {
        super();

        putValue(SMALL_ICON, graphic.getIconsForNavigation().getCalendar_Year());
        putValue(AbstractAction.SHORT_DESCRIPTION, dict.translate("<html><strong>Gehe zum Monat/Jahr</strong><br>Öffnet ein Eingabefenster, in dem Sie einen Monat und ein Jahr eingeben und anzeigen lassen können.<br><strong>Strg + T</strong></html>"));

        InputMap iMap = getInputMap(WHEN_IN_FOCUSED_WINDOW);
        ActionMap aMap = getActionMap();

        iMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_T, KeyEvent.CTRL_MASK), "enterAction");
        aMap.put("enterAction", this);
    }

    public void addMonatJahrListener(MonatJahrListener l) {
        listeners.add(l);
    }

    public void removeMonatJahrListener(MonatJahrListener l) {
        listeners.remove(l);
    }

    public void setDate(DateUtil date) {
        this.date = date;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void updateListeners(DateUtil date) {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            ((MonatJahrListener) it.next()).itemMonatJahrSelected(date.getErsteTagImMonat());
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is built on every call, so the spinners always start from the month that is
        // currently shown.
        final Dialog gtm = new Dialog();

        final Object source = e.getSource();
        // When started from a button, the popup opens just below it, at the button's screen x and
        // its y plus its height. Any other source, such as the Ctrl+T binding on the panel,
        // centres the popup over this tab.
        if (source instanceof JButton) {
            final JButton button = (JButton) source;
            final int x = (int) button.getLocationOnScreen().getX();
            final int y = (int) button.getLocationOnScreen().getY() + (int) button.getSize().getHeight();
            gtm.setLocation(x, y);
        } else {
            gtm.setLocationRelativeTo(TabPersonZeitkonto.this);
        }
        gtm.setVisible(true);
    }
}

    /**
     * Shared "MMMM yyyy" formatter for the month label and the export title rows.
     */
    private static SimpleDateFormat sdate = new SimpleDateFormat("MMMM yyyy");
    /**
     * First day of the month that is shown. gotoMonat sets it before the data load starts, so a
     * second arrow click counts from the month the first click asked for.
     */
    private DateUtil datumAusgewaehltMonatJahr;
    private final de.belnevex.base.multilingual.Translator dict;
    private final boolean ersterAufruf = false;
    private final MeisGraphic graphic;
    /**
     * Server date without time of day; it is renewed by the day-change listener.
     */
    private DateUtil heute;
    private de.belnevex.base.util.rrm.components.JMABButton buttonAktuellerMonat;
    private de.belnevex.base.util.rrm.components.JMABCheckBox checkboxDezimal;
    private TableExcelExportButton buttonExcel;
    private de.belnevex.base.util.rrm.components.JMABButton buttonMonatDown = null;
    private de.belnevex.base.util.rrm.components.JMABButton buttonMonatUp = null;
    private de.belnevex.base.util.rrm.components.JMABCheckBox checkboxKomprimiert;
    private de.belnevex.base.util.rrm.components.JMABLabel labelMonat;
    private de.belnevex.base.util.rrm.components.JMABLabel labelZeitdatenImport;
    private AscTable<Tageszeitbuchung> tableTage = null;
    private KontextMenueZeitkonto kontextMenueZeitkonto;
    private final LauncherInterface launcher;
    private TableModelZeitkontoTage tablemodelTage = null;
    private final ModuleInterface moduleInterface;
    private final Properties properties;
    private Person person = null;
    private final DataServer dataserver;
    private TableModelZeitkontoVormonat tablemodelVormonat;
    private AscTable<BalanceMonth> tableVormonat;
    private TableModelZeitkontoAktuellerMonat tablemodelAktuellerMonat;
    private AscTable<MonatszeitbuchungenZeile> tableAktuellerMonat;
    /**
     * Month data currently shown. The three table models are registered as its change listeners,
     * and it is only replaced inside gotoMonat's done().
     */
    protected Monatszeitbuchungen monatsZeitbuchung;
    private JxButtonLesendGleichKeinRecht buttonManuelle;
    /**
     * Number of days into the future on which manual bookings are allowed; it is passed to
     * PanelBuchung when a day row is selected.
     */
    private int inDieZunkunftBuchbareTage;
    private final Window parentWindow;
    private ActionJxMonatJahrAuswahlMenu actionJxMonatJahrAuswahlMenu;
    private ComboboxModel comboboxModelMonatsauswahl;
    private AscComboBox comboMonatsauswahl;
    /**
     * Number of month loads started so far. Each worker keeps its own number, and only the worker
     * whose number is still the latest one applies its result.
     */
    private final AtomicInteger gotoMonatLauf = new AtomicInteger();

    /**
     * The fields are set first because getCenter and getNorth use launcher, dict and graphic.
     * getNorth must also run before the checkbox and the month action are used further down.
     */
    public TabPersonZeitkonto(ModuleInterface moduleInterface, LauncherInterface launcher, Window parentWindow) {
        super(launcher);

        this.parentWindow = parentWindow;
        this.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.L_Zeit");

        this.graphic = launcher.getGraphic();
        this.launcher = launcher;
        this.dict = launcher.getTranslator();
        this.moduleInterface = moduleInterface;
        this.dataserver = launcher.getDataserver();

        // The view starts at the current server month; a person is only set later through
        // setPerson.
        this.heute = dataserver.getServerDate().getOnlyDate();
        this.datumAusgewaehltMonatJahr = this.heute.getErsteTagImMonat();

        // When the server date moves to a new day, the view jumps to the new current month.
        // Calling setPerson with null and then with the same person again moves the
        // object-listener registration and reloads the data, and selectDate then selects today's
        // row.
        dataserver.addDayChangeListener(new DayChangeListener() {
            public void dayChanged(DateUtil newDate) {
                Person currentPerson = getPerson();
                heute = dataserver.getServerDate().getOnlyDate();
                datumAusgewaehltMonatJahr = heute.getErsteTagImMonat();
                setPerson(null);
                setPerson(currentPerson);
                selectDate(heute);
            }
        });

        this.properties = launcher.getPropertiesForModule("PSM");

        // With no stored number, the default 7 is written back into the configuration and used.
        // Otherwise the stored Long is cut to an int.
        Konfiguration inDieZunkunftBuchbareTageKonfig = dataserver.getOrCreateKonfig("inDieZunkunftBuchbareTage");
        if (inDieZunkunftBuchbareTageKonfig.getZahl() == null) {
            inDieZunkunftBuchbareTageKonfig.setZahl(7L);
            this.inDieZunkunftBuchbareTage = 7;
        } else {
            this.inDieZunkunftBuchbareTage = inDieZunkunftBuchbareTageKonfig.getZahl().intValue();
        }

        // Adding the centre first builds the three tables and their models, which
        // setAnzeigeDezimalStunden needs at the end. getNorth creates checkboxDezimal and the
        // month action.
        setLayout(new BorderLayout());
        add(getCenter(), BorderLayout.CENTER);
        add(getNorth(), BorderLayout.NORTH);

        // If the last-import configuration does not exist yet, it is created with a null date, so
        // a listener can be attached in any case and the label follows later imports.
        Konfiguration konfigTmp = launcher.getDataserver().getKonfig("zeitdatenerfassung.letzterimport");
        if (konfigTmp == null) {
            konfigTmp = dataserver.createKonfigDate("zeitdatenerfassung.letzterimport", (DateUtil)null);
        }
        final Konfiguration konfig = konfigTmp;

        // Any attribute change on this configuration refreshes the import label; creation and
        // deletion are ignored.
        konfig.addEMPSObjectListener(new EMPSObjectListener() {
            public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
            }

            public void objectCreated(IAbstractPersistentEMPSObject theObject) {
            }

             public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
                setLabelZeitdatenimport(konfig);
            }
        });
        setLabelZeitdatenimport(konfig);

        // Parsing gives true only for "true", ignoring case; a missing or different value gives
        // false. setSelected does not fire the checkbox's ActionListener, so the models are
        // updated by the explicit call that follows.
        Boolean anzeigeDezimalStunden = new Boolean(this.properties.getProperty("Zeitkonto_Dezimalstunden", "false"));
        this.checkboxDezimal.setSelected(anzeigeDezimalStunden);
        setAnzeigeDezimalStunden(anzeigeDezimalStunden);

    }

    /**
     * Shows the formatted import time, or clears the label when no import time is stored.
     */
    private void setLabelZeitdatenimport(Konfiguration konfig) {
        if (konfig.getZeit() != null) {
            labelZeitdatenImport.setText(String.format(dict.translate("Zeitdatenimport vom %1$s"),
                    FormatUtils.DATE_FORMAT_DMY_MEDIUM.format(konfig.getZeit())));
        } else {
            labelZeitdatenImport.setText(null);
        }
    }

    /**
     * @param value -1 für vorherigen Monat, +1 für nächsten Monat
     */
    void addMonth(int value) {
        // Steps from the month shown now: -1 goes one month back, +1 one month forward, and 0
        // reloads the same month, which is how setPerson refreshes the view.
        final DateUtil selectedItem = this.datumAusgewaehltMonatJahr.addMonth(value);

        actionJxMonatJahrAuswahlMenu.setDate(selectedItem);
        // prüfen ob Fremdsystem führend
        boolean fremdSystemZeitdaten = false;
        // Looks at the work contract valid on the target month's first day. With no person or no
        // contract, fremdSystemZeitdaten stays false and the validation tooltip is shown.
        if (person != null) {
            final Workcontract workContract = person.getWorkContract(selectedItem);
            if (workContract != null) {
                fremdSystemZeitdaten = workContract.getExterneZeiterfassung();
            }
        }
        if (fremdSystemZeitdaten) {
            labelMonat.setToolTipText(this.dict.translate("<html>Fremdsystem bei Zeitdaten führend<br>Keine Validierung der Tageszeitbuchungen</html>"));
        } else {
            labelMonat.setToolTipText(this.dict.translate("Validierung der Tageszeitbuchungen"));
        }
        // false means no day row is selected after the load; only selectDate asks for that.
        gotoMonat(selectedItem, false);
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        if (obj instanceof Workcontract) {
            setPerson(this.person);
        }
    }

    /**
     * Nothing is released here; the listener on the person is only removed through setPerson.
     */
    public void close() {
    }

    /**
     * Stacks three scroll panes in one TableLayout column: the previous-month row and the day rows
     * at preferred height, and the current-month totals filling the rest. It then links their
     * column models, scroll models and scrollbar policies so they act as one grid.
     */
    private JPanel getCenter() {

        // A fixed small minimum size lets the surrounding layout shrink this panel below the
        // tables' own size.
        final JPanel panelCenter = new JPanel() {

            @Override
            public Dimension getMinimumSize() {
                return new Dimension(100, 100);
            }
        };

        // Preferred height is the table plus its header, with no room for scrollbars. This pane's
        // header is the only one shown and is used for all three tables.
        final JMABScrollPane scrollPaneVormonat = new JMABScrollPane(launcher) {

            @Override
            public Dimension getPreferredSize() {
                return new Dimension(getTableVormonat().getPreferredSize().width, getTableVormonat().getPreferredSize().height + getTableVormonat().getTableHeader().getPreferredSize().height);
            }
        };
        scrollPaneVormonat.setName("Vormonat");
        scrollPaneVormonat.setViewportView(getTableVormonat());

        // The scrollbar height is added only while it is visible, because this is the only pane
        // that ever shows a horizontal scrollbar.
        final JMABScrollPane scrollPaneAktuellerMonat = new JMABScrollPane(launcher) {

            @Override
            public Dimension getPreferredSize() {

                int height = getTableAktuellerMonat().getPreferredSize().height;

                if (getHorizontalScrollBar().isVisible()) {
                    height += getHorizontalScrollBar().getPreferredSize().height;
                }

                return new Dimension(getTableAktuellerMonat().getPreferredSize().width, height);

            }
        };
        scrollPaneAktuellerMonat.setName("Aktueller Monat");
        scrollPaneAktuellerMonat.setViewportView(getTableAktuellerMonat());

        // The day pane may only use the height left over by the other two panes. Example: panel
        // 600, other panes 80 and 60, table 900 gives min(900 + border, 460) = 460, so the days
        // scroll. A 300-high table gets 300 plus the border.
        final JMABScrollPane scrollPaneTageszeiten = new JMABScrollPane(launcher) {

            @Override
            public Dimension getPreferredSize() {
                final Dimension preferredSize = super.getPreferredSize();

                int borderheight = 0;
                final Border border = getBorder();
                if (border != null) {
                    borderheight = border.getBorderInsets(this).top + border.getBorderInsets(this).bottom;
                }

                preferredSize.height = Math.min(getTableTage().getPreferredSize().height + borderheight, panelCenter.getSize().height
                        - scrollPaneVormonat.getPreferredSize().height - scrollPaneAktuellerMonat.getPreferredSize().height);
                return preferredSize;
            }
        };
        scrollPaneTageszeiten.setName("Tage");

        scrollPaneTageszeiten.setViewportView(getTableTage());
        // Any change to the day model re-lays out the panel. The call is queued so it runs after
        // the table has handled the event and knows its new height.
        getTableTage().getModel().addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {

                        panelCenter.doLayout();
                        panelCenter.revalidate();
                        panelCenter.repaint();

                    }
                });

            }
        });

        // Alle drei Tabellen nutzen das Spaltenmodell der Vormonatstabelle.
        final TableColumnModel columnModel = getTableVormonat().getColumnModel();
        columnModel.addColumnModelListener(new TableColumnModelListener() {

            @Override
            public void columnSelectionChanged(ListSelectionEvent e) {
            }

            @Override
            public void columnRemoved(TableColumnModelEvent e) {
                checkVerticalScrollbarVisible(scrollPaneVormonat, scrollPaneTageszeiten, scrollPaneAktuellerMonat);

                panelCenter.doLayout();
                panelCenter.revalidate();
                panelCenter.repaint();
            }

            @Override
            public void columnMoved(TableColumnModelEvent e) {
            }

            @Override
            public void columnMarginChanged(ChangeEvent e) {
                checkVerticalScrollbarVisible(scrollPaneVormonat, scrollPaneTageszeiten, scrollPaneAktuellerMonat);

                panelCenter.doLayout();
                panelCenter.revalidate();
                panelCenter.repaint();
            }

            @Override
            public void columnAdded(TableColumnModelEvent e) {
                checkVerticalScrollbarVisible(scrollPaneVormonat, scrollPaneTageszeiten, scrollPaneAktuellerMonat);

                panelCenter.doLayout();
                panelCenter.revalidate();
                panelCenter.repaint();
            }
        });
        // With the shared model, hiding, moving or resizing a column in the top header does the
        // same in the day and total tables.
        getTableTage().setColumnModel(columnModel);
        getTableAktuellerMonat().setColumnModel(columnModel);

        // Die horizontale Scrollbar ist aktuell nur in der scrollPaneAktuellerMonat sichtbar.
        final BoundedRangeModel model = scrollPaneAktuellerMonat.getHorizontalScrollBar().getModel();
        scrollPaneVormonat.getHorizontalScrollBar().setModel(model);
        scrollPaneTageszeiten.getHorizontalScrollBar().setModel(model);

        // Die Tabellenheader sind nur in der scrollPaneVormonat sichtbar.
        getTableTage().setTableHeader(null);
        getTableAktuellerMonat().setTableHeader(null);

        // Wir brauchen die horizontale Scrollbar nicht in der scrollPaneVormonat und der scrollPaneTageszeiten.
        scrollPaneVormonat.setHorizontalScrollBarPolicy(JMABScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        scrollPaneTageszeiten.setHorizontalScrollBarPolicy(JMABScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        // The vertical scrollbar may appear or disappear when the day pane's scroll range changes,
        // so the other panes are checked each time.
        scrollPaneTageszeiten.getVerticalScrollBar().getModel().addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                checkVerticalScrollbarVisible(scrollPaneVormonat, scrollPaneTageszeiten, scrollPaneAktuellerMonat);
            }
        });

        panelCenter.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                checkVerticalScrollbarVisible(scrollPaneVormonat, scrollPaneTageszeiten, scrollPaneAktuellerMonat);

                panelCenter.doLayout();
                panelCenter.revalidate();
                panelCenter.repaint();
            }
        });

        // Empty borders remove the gaps between the panes so the three tables look like one.
        scrollPaneVormonat.setBorder(new EmptyBorder(0,0,0,0));
        scrollPaneTageszeiten.setBorder(new EmptyBorder(0,0,0,0));
        scrollPaneAktuellerMonat.setBorder(new EmptyBorder(0,0,0,0));

        final TableLayout tableLayout = new TableLayout(new double[][] { {TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL} });
        panelCenter.setLayout(tableLayout);
        panelCenter.add(scrollPaneVormonat, "0,0");
        panelCenter.add(scrollPaneTageszeiten, "0,1");
        panelCenter.add(scrollPaneAktuellerMonat, "0,2");

        return panelCenter;
    }

    /**
     * A visible vertical scrollbar makes the day pane's viewport narrower by the scrollbar width.
     * Forcing a vertical scrollbar on the other two panes gives them the same width, so their
     * columns stay right under the day columns; without one, they show none.
     */
    private void checkVerticalScrollbarVisible(JMABScrollPane scrollPaneVormonat, JMABScrollPane scrollPaneTageszeiten, JMABScrollPane scrollPaneAktuellerMonat) {
        if (scrollPaneTageszeiten.getVerticalScrollBar().isVisible()) {
            scrollPaneVormonat.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
            scrollPaneAktuellerMonat.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        } else {
            scrollPaneVormonat.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
            scrollPaneAktuellerMonat.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        }
    }

    /**
     * Toolbar row with navigation on the left and centre and the display and export options on the
     * right.
     */
    private JPanel getNorth() {
        JMABPanel panelNorth = new JMABPanel(launcher);

        labelMonat = new de.belnevex.base.util.rrm.components.JMABLabel(launcher);
        String fontName = labelMonat.getFont().getFontName();
        labelMonat.setFont(new java.awt.Font(fontName, Font.BOLD, 14));

        buttonAktuellerMonat = new de.belnevex.base.util.rrm.components.JMABButton(launcher);
        buttonAktuellerMonat.setIcon(graphic.getIconsForNavigation().getCalendar_Month());
        buttonAktuellerMonat.setToolTipText(dict.translate("<html><strong>Gehe zum aktuellen Monat</strong><br>Zeigt den aktuellen Monat an</html>"));
        buttonAktuellerMonat.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // The full server date is passed; gotoMonat reduces it to the first day of its
                // month.
                gotoMonat(dataserver.getServerDate(), false);
            }
        });

        // Created here because addMonth and gotoMonat call setDate on it, so it must exist before
        // the first month load.
        actionJxMonatJahrAuswahlMenu = new ActionJxMonatJahrAuswahlMenu();
        actionJxMonatJahrAuswahlMenu.addMonatJahrListener(new MonatJahrListener() {

            @Override
            public void itemMonatJahrSelected(DateUtil datum) {
                gotoMonat(datum, false);
            }
        });
        // The button takes its icon, tooltip and click behaviour from the action.
        JMABButton buttonMonatJahrAuswahlMenu = new JMABButton(launcher, actionJxMonatJahrAuswahlMenu);

        buttonMonatDown = new de.belnevex.base.util.rrm.components.JMABButton(launcher);
        buttonMonatDown.setToolTipText(dict.translate("<html>Zeigt den vorherigen Monat an.</html>"));
        buttonMonatDown.setIcon(graphic.getIconsForNavigation().getArrowLeft());
        buttonMonatDown.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                addMonth(-1);
            }
        });

        buttonMonatUp = new de.belnevex.base.util.rrm.components.JMABButton(launcher);
        buttonMonatUp.setToolTipText(dict.translate("<html>Zeigt den nachfolgenden Monat an.</html>"));
        buttonMonatUp.setIcon(graphic.getIconsForNavigation().getArrowRight());
        buttonMonatUp.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                addMonth(1);
            }
        });

        checkboxKomprimiert = new de.belnevex.base.util.rrm.components.JMABCheckBox(launcher, dict.translate("komprimierte Darstellung anzeigen"));
        checkboxKomprimiert.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                boolean selected = checkboxKomprimiert.isSelected();
                setAnzeigeKomprimiert(selected);
            }
        });

        checkboxDezimal = new de.belnevex.base.util.rrm.components.JMABCheckBox(launcher);
        checkboxDezimal.setText(dict.translate("Anzeige Dezimalstunden"));
        checkboxDezimal.setToolTipText(dict.translate("<html><strong> Anzeige Dezimalstunden</strong><br> Zeigt die Stunden als Dezimalstunden<br> (30 Minuten sind 0,5 Dezimalstunden)<br>oder als Stunden und Minuten<br> (30 Minuten sind 0h:30m)</html>"));
        checkboxDezimal.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {

                boolean b = checkboxDezimal.isSelected();
                setAnzeigeDezimalStunden(b);
            }
        });
        labelZeitdatenImport = new de.belnevex.base.util.rrm.components.JMABLabel(launcher);
        labelZeitdatenImport.setHorizontalAlignment(SwingConstants.RIGHT);

        // Columns 0 and 13 are zero-width margins, and columns 1–3 are fixed 23-pixel icon
        // buttons. The two FILL columns (5 and 9) share the spare width, so the group of arrows
        // and combo box in columns 6–8 stays between them. Rows 0 and 2 are zero-height margins.
        final double[][] size = {{  0, 23, 23, 23,
                                    TableLayout.PREFERRED, TableLayout.FILL, 23,
                                    TableLayout.PREFERRED,
                                    23,
                                    TableLayout.FILL,
                                    TableLayout.PREFERRED, TableLayout.PREFERRED, 23,
                                    0},
                                {0, TableLayout.PREFERRED, 0}};
        panelNorth.setLayout(new JxTableLayout(size));
        panelNorth.add(buttonAktuellerMonat, "1,1");
        panelNorth.add(buttonMonatJahrAuswahlMenu, "2,1");
        panelNorth.add(getButtonManuell(), "3,1");
        panelNorth.add(checkboxKomprimiert, "4,1");

        panelNorth.add(buttonMonatDown, "6,1");
        // "c,f" centres the combo box across the width of its column and stretches it to the full
        // row height.
        panelNorth.add(getComboMonatsauswahl(), "7,1, c,f");
        panelNorth.add(buttonMonatUp, "8,1");
        panelNorth.add(labelZeitdatenImport, "10,1");
        panelNorth.add(checkboxDezimal, "11,1");
        panelNorth.add(this.getButtonExcel(), "12,1");

        return panelNorth;
    }

    /**
     * Built once on first use; the model, table, renderer, listeners and context menu are all set
     * up together.
     */
    private AscTable<Tageszeitbuchung> getTableTage() {

        if (tableTage == null) {
            tablemodelTage = new TableModelZeitkontoTage(launcher);

            TooltipFactory tooltipHandler = new TooltipHandlerZeitkonto();

            tableTage = new GenericTableBuilder(launcher, launcher.getTranslator())
            .tooltipFactory(tooltipHandler)
            .settings(this.launcher.getPropertiesForModule(this.moduleInterface.getModuleName()), TabPersonZeitkonto.class.getCanonicalName())
            .model(this.tablemodelTage)
            .automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
            .toolTip(new JToolTip())
            .verticalAlignment(SwingConstants.TOP)
            .considerRendererHeight()
            .get();
            // Cells of type FormattedTZBString are drawn by a renderer that uses the launcher's
            // colour set.
            tableTage.setDefaultRenderer(FormattedTZBString.class, new FormattedTZBStringRenderer(launcher.getColors()));

            ListSelectionModel selectionModel = tableTage.getSelectionModel();
            selectionModel.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            // Only a selection made while this table has focus clears the other two tables, so a
            // row selected by code leaves them as they are. Selecting a day lets PanelBuchung
            // decide about the manual-booking button for that day's date and work contract; with
            // no selection the button is hidden.
            selectionModel.addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if(tableTage.hasFocus()){
                        getTableVormonat().clearSelection();
                        getTableAktuellerMonat().clearSelection();
                    }
                    Tageszeitbuchung tageszeitbuchung = tableTage.getSelectedObject();
                    if (tageszeitbuchung != null) {
                        DateUtil datum = tageszeitbuchung.getDate();
                        // Always passed as false here, so whole-day absences not subject to
                        // booking are not taken into account for the button from this tab.
                        boolean hasGanzeTagNichtBuchungspflichtigeAbwesenheit = false;
                        Workcontract workcontract = tageszeitbuchung.getWorkcontract();

                        PanelBuchung.buttonManuelleStatusSetzen(datum, inDieZunkunftBuchbareTage, false,
                                hasGanzeTagNichtBuchungspflichtigeAbwesenheit, workcontract, buttonManuelle,
                                launcher);
                    } else {
                        buttonManuelle.setVisible(false);
                    }
                }
            });
            tableTage.addMouseListener(new java.awt.event.MouseAdapter() {

                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    // Double-clicks only do something in developer mode or for administrators.
                    // They inspect the day's balance object when it has one, and the day booking
                    // itself otherwise.
                    if (e.getClickCount() == 2
                            && (launcher.getDeveloperMode() || launcher.getLoginPerson().getIsAdmin())) {
                        Tageszeitbuchung tm = tableTage.getSelectedObject();
                        if (tm.getBalanceDay() != null) {
                            ObjectInspector.inspect(tm.getBalanceDay(), parentWindow);
                        } else {
                            ObjectInspector.inspect(tm, parentWindow);
                        }
                    }
                }
            });

            // The day table gets the time-account context menu; setPerson gives it the current
            // person on a background thread.
            this.kontextMenueZeitkonto = new KontextMenueZeitkonto(moduleInterface, launcher, parentWindow);
            this.kontextMenueZeitkonto.setParent(tableTage);
        }
        return tableTage;
    }

    /**
     * Built once on first use. Its column model is also given to the other two tables, so the
     * column settings of this table apply to all three; it is the only builder call that passes
     * saveColumns(true).
     */
    private AscTable<BalanceMonth> getTableVormonat() {

        if (tableVormonat == null) {
            tablemodelVormonat = new TableModelZeitkontoVormonat(launcher);

            tableVormonat = new GenericTableBuilder(launcher, launcher.getTranslator())
            .settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), TabPersonZeitkonto.class.getCanonicalName())
            .model(tablemodelVormonat)
            .automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
            .considerRendererHeight()
            .saveColumns(true)
            .get();

            ListSelectionModel selectionModel = tableVormonat.getSelectionModel();
            selectionModel.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            selectionModel.addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if(tableVormonat.hasFocus()){
                        getTableTage().clearSelection();
                        getTableAktuellerMonat().clearSelection();
                    }
                }
            });

            tableVormonat.addMouseListener(new java.awt.event.MouseAdapter() {

                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    if (e.getClickCount() == 2
                            && (launcher.getDeveloperMode() || launcher.getLoginPerson().getIsAdmin())) {
                        ObjectInspector.inspect(tableVormonat.getSelectedObject(), moduleInterface.getComponent());
                    }
                }
            });

            // Right-clicking a BalanceMonth row offers one item that recalculates the carried-over
            // balance.
            AbstractKontextMenueEMPS kontextMenue = new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

                @Override
                protected void kontextMenue(Object object, int x, int y) {
                    if (object instanceof BalanceMonth) {
                        BalanceMonth balanceMonth = (BalanceMonth) object;
                        this.add(getUebertragBerechnen(balanceMonth));
                    }
                }

                // The item is built for the row's year and month. It recalculates from the first
                // day of that month after the user confirms, and it is disabled, with the
                // launcher's tooltip, when changing the time account is not allowed for the
                // month's last day.
                private JMABMenuItem getUebertragBerechnen(BalanceMonth balanceMonth) {
                    JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Saldo (Vormonat) berechnen"), graphic.getIconsForAnything().getClock());
                    item.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Saldo.A_SaldoVormonat");
                    Integer jahr = balanceMonth.getJahr();
                    Integer monat = balanceMonth.getMonat();
                    DateUtil datum = DateUtil.getLetzteTagImMonat(jahr, monat);

                    // addActionListener
                    item.addActionListener(new ActionListener() {
                        private final SimpleDateFormat sdfMonat = new SimpleDateFormat("MMMM yyyy");

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            String bemerkung = dict.translate("Saldo manuell gerechnet");
                            DateUtil datumZumRechnenAb = datum.getErsteTagImMonat();
                            String str = String.format(dict.translate("<html>Saldo für den Vormonat %1$s berechnen.</html>"), sdfMonat.format(datumZumRechnenAb));
                            String statusText = null;

                            int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), str, dict.translate("Nachricht"), JOptionPane.OK_CANCEL_OPTION);
                            if (result == JOptionPane.OK_OPTION) {
                                // updateSaldo runs from the first day of the month; the status
                                // text says the following months are recalculated as well. Cancel
                                // leaves statusText null and writes no status text.
                                person.updateSaldo(datumZumRechnenAb, bemerkung, null);
                                statusText = String.format(dict.translate("Berechnung des Saldos für den Monat %1$s (mit Folgemonate) wurde durchgeführt"), sdfMonat
                                        .format(datumZumRechnenAb));
                            } else {
                                statusText = null;
                            }

                            if (statusText != null) {
                                moduleInterface.setTextInfo(statusText);
                            }
                        }
                    });

                    if (launcher.zeitkontoAendernVerboten(datum)) {
                        item.setEnabled(false);
                        item.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
                    } else {
                        item.setEnabled(true);
                        item.setToolTipText(null);
                    }

                    return item;
                }
            };
            kontextMenue.setParent(tableVormonat);
        }
        return tableVormonat;
    }

    /**
     * Built once on first use. Each row wraps a Monatszeitbuchungen in its public
     * monatszeitbuchungen field, which the double-click and context menu read.
     */
    private AscTable<MonatszeitbuchungenZeile> getTableAktuellerMonat() {

        if (tableAktuellerMonat == null) {
            tablemodelAktuellerMonat = new TableModelZeitkontoAktuellerMonat(launcher);

            tableAktuellerMonat = new GenericTableBuilder(launcher, launcher.getTranslator())
            .settings(this.launcher.getPropertiesForModule(this.moduleInterface.getModuleName()), TabPersonZeitkonto.class.getCanonicalName())
            .model(this.tablemodelAktuellerMonat)
            .automaticColumnWidthMode(AutomaticTableColumnWidthMode.DISABLED)
            .considerRendererHeight()
            .get();

            tableAktuellerMonat.addMouseListener(new java.awt.event.MouseAdapter() {

                @Override
                public void mouseClicked(java.awt.event.MouseEvent e) {
                    if (e.getClickCount() == 2
                            && (launcher.getDeveloperMode() || launcher.getLoginPerson().getIsAdmin())) {
                        // Inspects only when the selected month has a BalanceMonth; a month
                        // without one does nothing.
                        BalanceMonth balanceMonth = tableAktuellerMonat.getSelectedObject().monatszeitbuchungen
                                .getBalanceMonth();
                        if (balanceMonth != null) {
                            ObjectInspector.inspect(balanceMonth, moduleInterface.getComponent());
                        }
                    }
                }
            });

            ListSelectionModel selectionModel = tableAktuellerMonat.getSelectionModel();
            selectionModel.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
            selectionModel.addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if(tableAktuellerMonat.hasFocus()){
                        getTableVormonat().clearSelection();
                        getTableTage().clearSelection();
                    }
                }
            });

            // Right-clicking a totals row offers to delete that month's stored balance.
            AbstractKontextMenueEMPS kontextMenue = new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {

                @Override
                protected void kontextMenue(Object object, int x, int y) {
                    if (object instanceof MonatszeitbuchungenZeile) {
                        MonatszeitbuchungenZeile monatszeitbuchungenZeile = (MonatszeitbuchungenZeile) object;
                        Monatszeitbuchungen monatszeitbuchungen = monatszeitbuchungenZeile.monatszeitbuchungen;
                        this.add(getSaldoAktullerMonatLoeschen(monatszeitbuchungen));
                    }
                }

                private JMABMenuItem getSaldoAktullerMonatLoeschen(Monatszeitbuchungen monatszeitbuchungen) {
                    JMABMenuItem item = new JMABMenuItem(launcher, dict.translate("Saldo löschen"), graphic.getIconsForNavigation().getDelete());
                    item.setEMPSModulAbbildId("$Person_Modul_PSM_OGM_FLM_X.A_Aktionen.A_Saldo.A_UebertragLoeschen");

                    // addActionListener
                    item.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            String str = dict.translate("<html>Möchten Sie den Saldo löschen?</html>");

                            int result = JOptionPane.showConfirmDialog(moduleInterface.getFrame(), str,
                                    dict.translate("Nachricht"), JOptionPane.YES_NO_OPTION);
                            if (result == JOptionPane.YES_OPTION) {

                                // The balance is looked up again at click time and nothing is
                                // removed if none exists by then.
                                final BalanceMonth balanceMonth = monatszeitbuchungen.getBalanceMonth();
                                if (balanceMonth != null) {
                                    balanceMonth.removeFromSystem();
                                }
                            }
                        }

                    });

                    // With no stored balance the item is disabled. Otherwise it depends on whether
                    // the launcher allows changes on the month's last day; the tooltip explains a
                    // refusal and is cleared otherwise.
                    if (monatszeitbuchungen.getBalanceMonth() == null) {
                        item.setEnabled(false);
                    } else {
                        item.setEnabled(true);
                        int jahr = monatszeitbuchungen.getYear();
                        int monat = monatszeitbuchungen.getMonth();

                        DateUtil letzteTagImMonat = DateUtil.getLetzteTagImMonat(jahr, monat);
                        if (launcher.zeitkontoAendernVerboten(letzteTagImMonat)) {
                            item.setEnabled(false);
                            item.setToolTipText(launcher.getZeitkontoAendernVerbotenToolTip());
                        } else {
                            item.setEnabled(true);
                            item.setToolTipText(null);
                        }
                    }
                    return item;
                }
            };
            kontextMenue.setParent(tableAktuellerMonat);
        }
        return tableAktuellerMonat;
    }

    @Override
    public Person getPerson() {
        return person;
    }

    /**
     * Builds three single-cell title lines: the month, company plus team, and name plus personnel
     * number. A team without a name falls back to its short code. With no person the lines keep
     * only their translated labels, for example "Name: , Personalnummer: ".
     */
    private List<List<String>> getZeitdatenHeader() {
        List<List<String>> list = new ArrayList<List<String>>();

        String name = "";
        String firma = "";
        if (person != null) {
            name = person.getSalutation() + " " + person.getSurname() + ", " + person.getFirstname();
            if (person.getAngestelltCompany() != null) {
                firma = dict.translate("Firma: ") + person.getAngestelltCompany().getName();
            }
            final Team team = person.getTeam();
            String teamString = team != null ? team.getName() : "";

            if (team != null && team.getName() == null) {
                teamString = team.getTeamKurzzeichen();
            }

            firma += ", " + dict.translate("Team: ") + teamString;
        }

        String zeitraum = sdate.format(datumAusgewaehltMonatJahr.getTime());
        List<String> list1 = new ArrayList<String>();
        List<String> list2 = new ArrayList<String>();
        List<String> list3 = new ArrayList<String>();

        String string = dict.translate("Name: ")
                + name
                + ", "
                + dict.translate("Personalnummer: ")
                +(person != null && person.getPersonelnumber() != null ? person.getPersonelnumber() : "");


        list1.add(zeitraum);
        list2.add(firma);
        list3.add(string);

        list.add(list1);
        list.add(list2);
        list.add(list3);

        return list;
    }

    /**
     * Switches the view to the month of date. The selected month and the popup date change at
     * once, the data is built on a SwingWorker, and models, combo box, label and the optional day
     * selection are updated in done() on the event thread.
     */
    private void gotoMonat(final DateUtil date, final boolean selectDate) {
        // Set before loading so a second arrow click counts from the month just asked for. Two
        // quick clicks of -1 go back two months even if the first load has not finished.
        datumAusgewaehltMonatJahr = date.getOnlyDate().getErsteTagImMonat();
        actionJxMonatJahrAuswahlMenu.setDate(date);
        final int lauf = gotoMonatLauf.incrementAndGet();
        new SwingWorker<Monatszeitbuchungen, Void>() {

            @Override
            protected Monatszeitbuchungen doInBackground() throws Exception {
                // The field is read once into a local, so the null check and the constructor call
                // use the same person even if setPerson changes it meanwhile.
                final Person p = person;
                if (p != null) {
                    return new Monatszeitbuchungen(p, date.getYear(), date.getMonth());
                }
                // With no person the result is null, and done() then clears all three models.
                return null;
            }

            @Override
            protected void done() {
                // Only the most recent month switch is applied.
                if (lauf != gotoMonatLauf.get()) {
                    return;
                }
                final Monatszeitbuchungen neu;
                try {
                    neu = get();
                } catch (Exception e) {
                    log.error("Monat konnte nicht geladen werden", e);
                    return;
                }

                // Listeners come off the old month data before it is replaced; otherwise changes
                // to that data would still reach the models that now show another month.
                if (monatsZeitbuchung != null) {
                    monatsZeitbuchung.removeChangeListener(tablemodelVormonat);
                    monatsZeitbuchung.removeChangeListener(tablemodelTage);
                    monatsZeitbuchung.removeChangeListener(tablemodelAktuellerMonat);
                }

                monatsZeitbuchung = neu;

                if (monatsZeitbuchung != null) {
                    monatsZeitbuchung.addChangeListener(tablemodelVormonat);
                    monatsZeitbuchung.addChangeListener(tablemodelTage);
                    monatsZeitbuchung.addChangeListener(tablemodelAktuellerMonat);
                }

                tablemodelVormonat.setMonatsZeitbuchung(monatsZeitbuchung);
                tablemodelTage.setMonatsZeitbuchung(monatsZeitbuchung);
                tablemodelAktuellerMonat.setMonatsZeitbuchung(monatsZeitbuchung);

                // A month outside the prepared 25-entry list is added and the list is re-sorted,
                // so the combo box can display the selection made below.
                if (datumAusgewaehltMonatJahr != null && !getComboboxModelMonatsauswahl().contains(datumAusgewaehltMonatJahr)) {
                    getComboboxModelMonatsauswahl().add(datumAusgewaehltMonatJahr);
                    getComboboxModelMonatsauswahl().sort();
                    getComboMonatsauswahl().setPrototypeDisplayValueMaxWidth();
                }

                labelMonat.setText(sdate.format(datumAusgewaehltMonatJahr));

                if (datumAusgewaehltMonatJahr != null) {
                    getComboMonatsauswahl().setSelectedItem(datumAusgewaehltMonatJahr);
                } else {
                    log.info("");
                }

                // The day row is the day of the month minus one, so the 15th selects row 14; a day
                // beyond the model's row count selects nothing.
                if (selectDate) {
                    int row = date.getDayOfMonth() - 1;
                    if (row >= 0 && row <= tablemodelTage.getRowCount() - 1) {
                        tableTage.getSelectionModel().setSelectionInterval(row, row);
                    }
                }
            }
        }.execute();
    }

    /**
     * Package-level access to the month data shown now; it is null before the first load or with
     * no person.
     */
    Monatszeitbuchungen getMonatszeitbuchungen() {
        return monatsZeitbuchung;
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof Workcontract) {
            setPerson(this.person);
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof Workcontract) {
            setPerson(this.person);
        }
    }

    /**
     * gotoMonat returns before the data is loaded, so selectObject acts on the rows shown at that
     * moment. The row for the day of the month is selected again when the load finishes, because
     * selectDate is passed as true.
     */
    public void selectDate(DateUtil datum) {
        gotoMonat(datum, true);
        if (person != null) {
            getTableTage().selectObject(person.getTageszeitbuchung(datum));
        } else {
            getTableTage().selectObject(null);
        }
    }

    /**
     * The old person loses this panel as a listener and the field changes at once. The context
     * menu gets the person on a background thread, and done() registers the listener on the person
     * the field holds at completion. done() also sets the export button and reloads the shown
     * month with addMonth(0).
     */
    @Override
    public void setPerson(Person per) {

        if (person != null) {
            person.removeEMPSObjectListener(this);
        }

        this.person = per;
        new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                kontextMenueZeitkonto.setPerson(person);
                return null;
            }

            @Override
            protected void done() {
                if (person != null) {
                    person.addEMPSObjectListener(TabPersonZeitkonto.this);
                    getButtonExcel().setEnabled(true);
                } else {
                    getButtonExcel().setEnabled(false);
                }

                addMonth(0);
            }
        }.execute();
    }

    @Override
    public void setReadWriteState(final ReadWriteState state) {

        // The two checkboxes only change the display, so they stay writeable whenever the tab can
        // be read and are hidden otherwise. The null checks cover calls made before getNorth has
        // created them.
        super.setReadWriteState(state);

        if(checkboxKomprimiert != null){
            if(state.isReadable()){
                checkboxKomprimiert.setReadWriteState(ReadWriteState.WRITEABLE);
            }else{
                checkboxKomprimiert.setReadWriteState(ReadWriteState.HIDDEN);
            }
        }

        if(checkboxDezimal != null){
            if(state.isReadable()){
                checkboxDezimal.setReadWriteState(ReadWriteState.WRITEABLE);
            }else{
                checkboxDezimal.setReadWriteState(ReadWriteState.HIDDEN);
            }
        }
    }

    /**
     * Stores the choice in the module properties and switches all three models between decimal
     * hours and hours:minutes.
     */
    private void setAnzeigeDezimalStunden(boolean b) {

        this.properties.setProperty("Zeitkonto_Dezimalstunden", Boolean.toString(b));
        tablemodelVormonat.setDurationDecimal(b);
        tablemodelTage.setDurationDecimal(b);
        tablemodelAktuellerMonat.setDurationDecimal(b);
    }

    /**
     * Only the day model has a compressed view, so the other two tables are not touched.
     */
    private void setAnzeigeKomprimiert(boolean selected) {

        properties.setProperty(ZEITKONTO_ERSTE_LETZTE_ANZEIGEN, Boolean.toString(selected));
        tablemodelTage.setAnzeigeKomprimiert(selected);
    }

    /**
     * Decides which optional columns to show from the month data loaded now: errors, activities or
     * day features, comments, balance corrections (manual bookings with no booking duty) and
     * absence time. Hour-account columns are shown only for accounts used on a day, or with a
     * non-zero carried-over balance in the previous month.
     */
    private void spaltenEinAusBlenden() {
        boolean gibtesFehler = false;
        boolean gibtesTaetigkeit = false;
        boolean gibtesKommentar = false;
        boolean gibtesSaldenKorrektur = false;
        boolean gibtesFehlzeit = false;

        Monatszeitbuchungen monatszeitbuchungen = this.getMonatszeitbuchungen();

        // Set all Stundenkonto present in Model
        Set<IStundenkonto> existingStundenkontos = new HashSet<IStundenkonto>();
        if (monatszeitbuchungen != null) {
            List<Tageszeitbuchung> tagesbuchungen = monatszeitbuchungen.getTagesbuchungen();

            for (Tageszeitbuchung tageszeitbuchung : tagesbuchungen) {

                String fehler = tageszeitbuchung.getFehler();
                if (fehler != null) {
                    gibtesFehler = true;
                }

                List<TimeBooking> allTimeBookings = tageszeitbuchung.getAllTimeBookings();
                // The loop ends at the first booking with an activity or a description, so the
                // day's later bookings are not looked at for the other flag.
                for (TimeBooking timeBooking : allTimeBookings) {
                    if (timeBooking.getTaetigkeit() != null) {
                        gibtesTaetigkeit = true;
                        break;
                    }
                    if (timeBooking.getBeschreibung() != null) {
                        gibtesKommentar = true;
                        break;
                    }
                }

                if (!tageszeitbuchung.getTagesMerkmalePerson().isEmpty()) {
                    gibtesTaetigkeit = true;
                }

                List<ManuelleBuchung> manuelleBuchungen = tageszeitbuchung.getManuelleBuchungen();
                for (ManuelleBuchung manuelleBuchung : manuelleBuchungen) {
                    if (!manuelleBuchung.getBuchungspflicht()) {
                        gibtesSaldenKorrektur = true;
                        break;
                    }
                }

                List<XBalanceDayStundenkonto> allXBalanceDayStundenkonto = tageszeitbuchung.getAllXBalanceDayStundenkonto();
                for (XBalanceDayStundenkonto xBalanceDayStundenkonto : allXBalanceDayStundenkonto) {
                    IStundenkonto stundenkonto = xBalanceDayStundenkonto.getStundenkonto();
                    existingStundenkontos.add(stundenkonto);
                }

                Duration fehlzeit = tageszeitbuchung.getFehlzeit();
                if (fehlzeit != null) {
                    gibtesFehlzeit = true;
                }
            }

            List<XBalanceMonthStundenkonto> allXBalanceMonthStundenkonto = null;
            // The carried-over hour accounts come from the previous month's balance; with no such
            // balance only the accounts used on a day count.
            BalanceMonth balanceMonthVormonat = monatszeitbuchungen.getBalanceMonthVormonat();
            if (balanceMonthVormonat != null) {
                allXBalanceMonthStundenkonto = balanceMonthVormonat.getAllXBalanceMonthStundenkonto();
            }
            if (allXBalanceMonthStundenkonto != null) {
                for (XBalanceMonthStundenkonto xBalanceMonthStundenkonto : allXBalanceMonthStundenkonto) {
                    if (xBalanceMonthStundenkonto.getMinutenAsDuration() != null
                            && !Duration.equals(xBalanceMonthStundenkonto.getMinutenAsDuration(), Duration.ZERO_DURATION)) {
                        existingStundenkontos.add(xBalanceMonthStundenkonto.getStundenkonto());
                    }
                }
            }
        }

        // Set Spalte visible for IStundenkonto, SALDEN...
        AscTableColumnModel ascTableColumnModel = (AscTableColumnModel) tableVormonat.getColumnModel();
        ascTableColumnModel.setColumnVisible(ascTableColumnModel.getColumnByModelIndex(tablemodelVormonat.getColumn(SPALTEN.FEHLER)), gibtesFehler);
        ascTableColumnModel.setColumnVisible(ascTableColumnModel.getColumnByModelIndex(tablemodelVormonat.getColumn(SPALTEN.TAETIGKEIT)), gibtesTaetigkeit);
        ascTableColumnModel.setColumnVisible(ascTableColumnModel.getColumnByModelIndex(tablemodelVormonat.getColumn(SPALTEN.KOMMENTAR)), gibtesKommentar);
        ascTableColumnModel.setColumnVisible(ascTableColumnModel.getColumnByModelIndex(tablemodelVormonat.getColumn(SPALTEN.KORREKTUR)), gibtesSaldenKorrektur);
        // Every hour account known to the data server has a column; those not found above are
        // hidden.
        for (IStundenkonto stundenkonto : dataserver.getStundenkontos()) {
            ascTableColumnModel.setColumnVisible(ascTableColumnModel.getColumnByModelIndex(tablemodelVormonat.getColumn(stundenkonto)), existingStundenkontos.contains(stundenkonto));
        }
        ascTableColumnModel.setColumnVisible(ascTableColumnModel.getColumnByModelIndex(tablemodelVormonat.getColumn(SPALTEN.FEHLZEIT)), gibtesFehlzeit);
        getTableTage().calculateAutomaticColumnWidth();
    }

    /**
     * Built once on first use and disabled until a person is set. Before each export it builds a
     * fresh combined table model from the three models, so the file reflects the data shown at
     * click time.
     */
    TableExcelExportButton getButtonExcel() {
        if (buttonExcel == null) {
            buttonExcel = new TableExcelExportButton(moduleInterface.getFrame(), launcher);
            buttonExcel.setEnabled(false);
            buttonExcel.addBevorExportAction(new DefaultMabAction(moduleInterface.getFrame(), moduleInterface, launcher) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    TableModelZeitkontoExcelExport tablemodel = new TableModelZeitkontoExcelExport(TabPersonZeitkonto.this.launcher,
                            TabPersonZeitkonto.this.tablemodelVormonat,
                            TabPersonZeitkonto.this.tablemodelTage,
                            TabPersonZeitkonto.this.tablemodelAktuellerMonat);

                    AscTable<Tageszeitbuchung> table = new GenericTableBuilder(TabPersonZeitkonto.this.launcher, TabPersonZeitkonto.this.launcher.getTranslator())
                    .settings(TabPersonZeitkonto.this.launcher.getPropertiesForModule(TabPersonZeitkonto.this.moduleInterface.getModuleName()), TabPersonZeitkonto.class.getCanonicalName())
                    .model(tablemodel)
                    .verticalAlignment(SwingConstants.TOP)
                    .considerRendererHeight()
                    .get();

                    // The top table's column settings are copied into the export table, so hidden
                    // columns and widths match what is on screen.
                    TableSettings settings = new TableSettings("");
                    getTableVormonat().fillSettings(settings);
                    table.loadSettings(settings);

                    buttonExcel.setTableModelExcelCreator(new TableModelExcelCreator(table, TabPersonZeitkonto.this.launcher, "Zeitkonto", "Zeitkonto") {

                        @Override
                        public void editFileWithPoi() {
                            super.editFileWithPoi();
                            if (isCreateFreezePane()) {
                                // The split after row 4 fits the three title rows that
                                // setHeaderOfTable inserts plus the column header below them.
                                createFreezePane(0, 4);
                            }
                        }

                        // For the JACOB route the sheet is reached as the workbook's ActiveSheet.
                        // Columns are first set to a fixed width and then auto-sized. Borders
                        // cover the table from row 3 to the data rows plus the header offset, with
                        // an extra border on row 3 alone.
                        public void editFileWithJacob(Dispatch workbook) {
                            final Dispatch sheet = Dispatch.get(workbook, "ActiveSheet").toDispatch();

                            setPrintTitleRows(sheet, 1);

                            for (int i = 0; i < getSpaltenanzahl(); i++) {
                                setCellBreite(sheet, i, 50);
                            }

                            setAutoSizeForColumn(sheet);
                            setAutoSizeForRow(sheet);

                            setBorderOnZellen(sheet, 0, 3, getSpaltenanzahl() - 1, getZeilenanzahl() + 2, 2);
                            setBorderOnZellen(sheet, 0, 3, getSpaltenanzahl() - 1, 3, 3);

                            if (getZoomWidhtToOnePage()) {
                                zoomWidhtToOnePage(sheet, getSpaltenanzahl());
                            }
                        }

                        @Override
                        protected void setHeaderOfTable() {
                            // Each title line is placed in a new row above the column header, set
                            // bold and merged across all columns, and then the normal header is
                            // written.
                            for (List<String> zeile : getTheHeader()) {
                                super.insertRow();
                                super.writeNewCell(zeile.get(0), super.getExcelStyles().getHeaderBoldNormalLeftTopStyle());
                                super.addMergedRegion(super.getSelectedRowIndex(), super.getSelectedRowIndex(), 0, super.getSpaltenanzahl() - 1);
                            }
                            super.setHeaderOfTable();
                        }

                        // Builds the same three title lines as getZeitdatenHeader, for the month
                        // shown at export time.
                        private List<List<String>> getTheHeader() {
                            List<List<String>> list = new ArrayList<List<String>>();

                            String name = "";
                            String firma = "";

                            if (person != null) {
                                name = person.getSalutation() + " " + person.getSurname() + ", " + person.getFirstname();
                                if (person.getAngestelltCompany() != null) {
                                    firma = dict.translate("Firma: ") + person.getAngestelltCompany().getName();
                                }

                                final Team team = person.getTeam();
                                String teamString = team != null ? team.getName() : "";

                                if (team != null && team.getName() == null) {
                                    teamString = team.getTeamKurzzeichen();
                                }

                                firma += ", " + dict.translate("Team: ") + teamString;
                            }

                            String zeitraum = sdate.format(datumAusgewaehltMonatJahr);
                            List<String> list1 = new ArrayList<String>();
                            List<String> list2 = new ArrayList<String>();
                            List<String> list3 = new ArrayList<String>();

                            String string = dict.translate("Name: ")
                                    + name
                                    + ", "
                                    + dict.translate("Personalnummer: ")
                                    +(person != null && person.getPersonelnumber() != null ? person.getPersonelnumber() : "");
                            list1.add(zeitraum);
                            list2.add(firma);
                            list3.add(string);

                            list.add(list1);
                            list.add(list2);
                            list.add(list3);

                            return list;
                        }
                    });
                }
            });

            buttonExcel.setToolTipText(dict.translate("<html><strong>Export nach Excel</strong><br>Exportiert den aktuellen Monat ins MS Excel-Format</html>"));
        }
        return buttonExcel;
    }

    /**
     * Hidden until the day-table selection listener lets PanelBuchung show it. A click opens the
     * manual-booking dialog for the selected day's date and the current person.
     */
    public Component getButtonManuell() {

        if (buttonManuelle == null) {

            buttonManuelle = new JxButtonLesendGleichKeinRecht(launcher, graphic.getIconsForAnything().getHand(), dict, false);
            buttonManuelle.setEMPSModulAbbildId("$Person_Modul_OGM_FLM_X.A_Aktionen.A_ManuelleBuchung");
            buttonManuelle.setVisible(false);

            buttonManuelle.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    new ManuelleBuchungDialog(moduleInterface, launcher, getTableTage().getSelectedObject().getDate(),
                            person, parentWindow);
                }
            });
        }

        return buttonManuelle;
    }

    /**
     * Built once, on first use, with the 25 months ending at the current server month.
     */
    ComboboxModel getComboboxModelMonatsauswahl() {
        if (comboboxModelMonatsauswahl == null) {
            comboboxModelMonatsauswahl = new ComboboxModel();
        }
        return comboboxModelMonatsauswahl;
    }

    /**
     * Built once. The width is fitted to the longest entry, and committing a choice loads that
     * month without selecting a day.
     */
    AscComboBox getComboMonatsauswahl() {
        if (comboMonatsauswahl == null) {
            comboMonatsauswahl = new AscComboBox(launcher, getComboboxModelMonatsauswahl());
            comboMonatsauswahl.setPrototypeDisplayValueMaxWidth();

            comboMonatsauswahl.addCommitListener(new ComboBoxCommitListener() {

                @Override
                public void valueCommited(AscComboBox comboBox) {
                    DateUtil datum = (DateUtil) comboMonatsauswahl.getSelectedItem();
                    TabPersonZeitkonto.this.gotoMonat(datum, false);
                }
            });
        }
        return comboMonatsauswahl;
    }
}
