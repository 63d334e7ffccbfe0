/*
 * Builds a single shared Swing panel that lists work packages in a table and offers a footer for
 * booking time on the selected package. setTab rebuilds the rows from a list of AP objects and
 * puts a project header row above each run of packages that share a root project number. The
 * selection listener copies the chosen package's plan, actual, remaining and completion values
 * into read-only fields, then calls enableButtons to decide which inputs are active. Booking and
 * deleting both go through buchenX, which shifts the calendar's unbooked time and the package
 * counters by the difference to the earlier booking and writes the package back through XmlMonat
 * and Adm. merkMakiZeile remembers the last selected package row, so header rows cannot stay
 * selected and a reload can restore the selection.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.adm_base.AdmBaseTexte;
import de.belnevex.adm_base.AdmBaseUtils;
import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.object.AP;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.adm.control.ApZeile;
import de.belnevex.emps.adm.model.AzvModell;
import de.belnevex.emps.adm.xml.XmlMonat;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxDurationSpinnerPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse erzeugt das Edit-Tabellenfenster, das alle Eigenschaften des
 * aktuell in der Tabelle gewählten Arbeitspaketes anzeigt.<br>
 * Zusätzlich wird von hier aus gebucht (bBuchen, bLoeschen)
 *
 * @see Adm
 */
public class TabAzv extends JPanel implements UIKonstanten {

	private final static Logger log = LoggerFactory.getLogger(TabAzv.class);

    /**
     * Used only by enableButtons, to put the calendar date into the booking button's tooltip on
     * days that do not require booking.
     */
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);

    // entspricht TableLayout.PREFERRED
    private final static double P = -2.0;
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static TabAzv theInstance = null;
    /**
     * Holds one ApZeile per table row. Project header rows are built with a null AP, and package
     * rows carry their AP.
     */
    private final AzvModell azvModell;
    private final JTable table;
    private final MeisGraphic graphic;

    JMABButton bRest;
    JMABButton bLoeschen;
    private JMABButton bBuchen;
    private JxTextField tfLaufzeit;
    JxDurationSpinnerPanel tfRestzeit;
    private JTextArea taKomentar;

    private JxCheckBox checkboxhPlan;
    private JxCheckBox checkboxApErledigt;

    private JxTextField[] tfAktPlan;
    private JxTextField[] tfIstMinuten;
    private JxTextField[] tfNochZuLeisten;
    private JxTextField[] tfFertig;

    private JxLabel lhPlan;
    /**
     * Row index of the last selected package row, or -1 when none is remembered. The selection
     * listener uses it to move the selection off header rows, and setTab uses it to reselect a row
     * after a reload.
     */
    private int merkMakiZeile;

    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;
    private final Translator dict;

    private final IXMLHolder xmlHolder;

    private TabAzv(ModuleInterface moduleInterface, LauncherInterface launcher, IXMLHolder xmlHolder) {
        this.moduleInterface = moduleInterface;
        this.launcher = launcher;
        this.xmlHolder = xmlHolder;

        dict = launcher.getTranslator();
        graphic = launcher.getGraphic();

        merkMakiZeile = -1;

        setLayout(new BorderLayout());
        setBackground(new Color(200, 200, 200));
        // The footer must be built before any selection event can arrive, because the selection
        // listener and enableButtons use the fields that initFuss creates.
        add("South", initFuss());

        azvModell = new AzvModell();
        table = new JTable(azvModell);

        JTableHeader tableheader = table.getTableHeader();
        // The renderer and setSpaltenbreite refer to fixed column positions such as 4 and 5, so
        // columns must stay in model order.
        tableheader.setReorderingAllowed(false);

        table.setBackground(new Color(240, 240, 200));
        table.setGridColor(new Color(240, 240, 200));

        JScrollPane scrollpane = new JScrollPane(table);
        add("Center", scrollpane);

        ListSelectionModel selectionModel = table.getSelectionModel();
        selectionModel.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                try {
                    int z = table.getSelectedRow();

                    // No selection: every footer field is emptied, all editing is switched off,
                    // and merkMakiZeile is set back to -1.
                    if (z == -1) {
                        checkboxhPlan.setValue(false);
                        taKomentar.setText("");

                        // Index 0 holds the package's own values and index 1 holds the totals
                        // shown under the Gesamt label.
                        for (int index = 0; index < 2; index++) {
                            tfAktPlan[index].setText("");
                            tfIstMinuten[index].setText("");
                            tfNochZuLeisten[index].setText("");
                            tfFertig[index].setText("");
                        }

                        tfLaufzeit.setText(null);
                        tfRestzeit.setDuration((Duration) null);
                        tfRestzeit.setEditable(false);
                        taKomentar.setEditable(false);

                        bRest.setEnabled(false);
                        bLoeschen.setEnabled(false);
                        bBuchen.setEnabled(false);

                        merkMakiZeile = z;
                        return;
                    }

                    ApZeile apzeile = azvModell.getZeile(z);

                    // Header rows cannot stay selected. With no remembered row the selection is
                    // removed, which fires this listener again with -1. Otherwise the remembered
                    // row is selected again if it still exists. Example: package row 1 is selected
                    // and the user clicks header row 0, so row 1 is selected again.
                    if (apzeile.isProj()) {
                        if (merkMakiZeile == -1) {
                            table.removeRowSelectionInterval(z, z);
                            return;
                        } else {
                            if (table.getRowCount() > merkMakiZeile) {
                                table.setRowSelectionInterval(merkMakiZeile, merkMakiZeile);
                            }
                            return;
                        }
                    }

                    merkMakiZeile = z;
                    AP ap = apzeile.getArbeitspaket();

                    // When status bit value 4 is set, the label shows the AP_Limit_aktiv text and
                    // the checkbox is forced on. buchenX tests the same bit to cap bookings at the
                    // total remaining time.
                    if ((ap.getStatusWert() & 4) != 0) {
                        lhPlan.setText(dict.translate(AdmBaseTexte.AP_Limit_aktiv) + " :");
                        checkboxhPlan.setValue(true);
                    } else {
                        lhPlan.setText(dict.translate(AdmBaseTexte.h_Planlimit_aktiv) + " :");
                        checkboxhPlan.setValue(ap.getHLimitBool());
                    }

                    // Single quotes are shown as backticks. A comment later saved from this area
                    // therefore carries the backticks.
                    taKomentar.setText(ap.getKomentar().replace('\'', '`'));

                    tfAktPlan[0].setText(AdmBaseUtils.timeFormat(ap.getAktuellerPlanInt()));
                    tfIstMinuten[0].setText(AdmBaseUtils.timeFormat(ap.getIstMinutenInt()));
                    tfNochZuLeisten[0].setText(AdmBaseUtils.timeFormat(ap.getNochZuLeistenInt()));
                    // A null completion value leaves the field empty, and any other value is shown
                    // with a percent sign.
                    tfFertig[0].setText(ap.getFertigstellung() != null ? ap.getFertigstellung() + " %" : null);

                    tfAktPlan[1].setText(AdmBaseUtils.timeFormat(ap.getAktuellePlanAP()));
                    tfIstMinuten[1].setText(AdmBaseUtils.timeFormat(ap.getSummeIstMinutenInt()));
                    tfNochZuLeisten[1].setText(AdmBaseUtils.timeFormat(ap.getSummeRestMinutenInt()));
                    tfFertig[1].setText(ap.getFertigstellungGes() != null ? ap.getFertigstellungGes() + " %" : null);

                    tfLaufzeit.setText(ap.getStart() + " - " + ap.getEnd());
                    tfRestzeit.setDuration(ap.getMinutenDuration());

                    checkboxApErledigt.setValue(ap.getErledigtBoolean());
                    // The done checkbox stays editable while the package is not done, or while
                    // getiNet is true even if it is done.
                    checkboxApErledigt.setEnabled((ap.getiNet()) || !ap.getErledigtBoolean());

                    enableButtons(ap);
                } catch (Exception ex) {
                	log.error("Caught Exception", ex);
                    Adm.getInstance().Fehlermeldung(dict.translate(AdmBaseTexte.Fehler_im_Programm) + "\n" + ex.getMessage());
                }
            }
        });

        // Builds a new label for each cell. Background: white, then green for a done package, then
        // light gray when selected, each later rule winning. Foreground: black, then gray for
        // header rows, then bold blue for isBlau rows, then red in column 4, and black again when
        // selected. Example: a selected, done package cell in column 4 gets a light gray
        // background and black text.
        table.setDefaultRenderer(Object.class, new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
                try {
                    // A cell value that is not a String throws here and ends in the catch below.
                    String stri = (String) value;
                    JLabel aLabel = new JLabel(stri);
                    // On header rows ap is null, so each use of it below is guarded by isProj.
                    ApZeile apzeile = azvModell.getZeile(row);
                    AP ap = apzeile.getArbeitspaket();

                    int style = 0;
                    Color hintFarbe = Color.WHITE;
                    if (apzeile.isProj()) {
                        hintFarbe = Color.WHITE;
                    }
                    if (apzeile.isApErledigt()) {
                        hintFarbe = Color.GREEN;
                    }

                    if (isSelected) {
                    	hintFarbe = Color.LIGHT_GRAY;
                    }

                    aLabel.setBackground(hintFarbe);

                    Color vordFarbe = Color.BLACK;
                    if (apzeile.isProj()) {
                    	vordFarbe = Color.GRAY;
                         }

                    if (apzeile.isBlau()) {
                        vordFarbe = Color.BLUE;
                        style = Font.BOLD;
                    }

                    if (column == 4) {
                        vordFarbe = Color.RED;
                        if (!apzeile.isProj()) {
                        	aLabel.setToolTipText(ap.getFehler());
                        }
                    }

                    if ((column > 0) && (column < 4) && !apzeile.isProj()) {
                        aLabel.setToolTipText(ap.getPSProject() + " ; " + ap.getPspName());
                    }

                    if (isSelected) {
                    	vordFarbe = Color.BLACK;
                    }

                    aLabel.setForeground(vordFarbe);
                    aLabel.setOpaque(true);

                    aLabel.setFont(new Font("Arial", style, 12));

                    if (column == 5) {
                        aLabel.setHorizontalAlignment(SwingConstants.RIGHT);
                    }

                    return aLabel;
                } catch (Exception ex) {
                	log.error("Caught Exception", ex);
                    Adm.getInstance().Fehlermeldung(dict.translate(AdmBaseTexte.Fehler_im_Programm) + "\n" + ex.getMessage());
                }
                
                // Reached only after an exception has been caught.
                return null;
            }
        });

    }

    
    /**
     * The arguments matter only on the first call. Later calls return the existing panel
     * unchanged.
     */
    public static TabAzv getInstance(ModuleInterface moduleInterface, LauncherInterface launcher, IXMLHolder xmlHolder) {
        if (theInstance == null) {
        	theInstance = new TabAzv(moduleInterface, launcher, xmlHolder);
        }

        return theInstance;
    }

    /**
     * The booking area goes to the west. The status labels (middle) and their value fields (right)
     * go together to the east.
     */
    private JComponent initFuss() {
        JPanel aPanel = new JPanel();
        aPanel.setLayout(new BorderLayout());

        JPanel bPanel = new JPanel();
        bPanel.setLayout(new BorderLayout());

        bPanel.add("East", initFussRechts());
        bPanel.add("West", initFussMitte());

        aPanel.add("West", initFussLinks());
        aPanel.add("East", bPanel);

        return aPanel;
    }

    /**
     * Diese Methode erzeugt das JTextfeld, in das beim Beginn die Laufzeit des gewählten Arbeitspaketes
     * eingetragen wird. <br>
     * danach: <br>
     * hier werden die geleisteten Stunden eingegeben <br>
     * zusätzlich existieren Button für: Buchen, Loeschen, Restzeit verbuchen <br>
     * zum Abschluß ist ein JTextArea-Editor eingebunden, in dem optionale Kommentare für das AP eingetragen werden
     * können
     *
     * @return das bereits gefüllte JPanel
     */
    private JComponent initFussLinks() {
        JPanel leftMainPanel = new JPanel();
        Icon kalenderIcon = graphic.getIconsForNavigation().getCalendar2();

        tfLaufzeit = new JxTextField(launcher);
        tfLaufzeit.setToolTipText(dict.translate("Laufzeit"));
        tfLaufzeit.setEditable(false);

        Icon zeitIcon = graphic.getIconsForAnything().getClock();

        // Holds the time to book. The booking button hands its value to buchenX, and the delete
        // button and the rest button overwrite it.
        tfRestzeit = new JxDurationSpinnerPanel(null, launcher, dict, graphic);
        tfRestzeit.setToolTipText(dict.translate("Geleistet"));

        bRest = new JMABButton(launcher, graphic.getIconsForAnything().getRestzeit());
        bRest.setToolTipText(dict.translate("Restliche Zeit verbuchen"));
        bRest.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The button stays disabled until enableButtons runs again after a booking or a
                // selection change.
                bRest.setEnabled(false);
                Kalender kalender = Adm.getInstance().getKalender();
                // Fills the spinner with all the unbooked time of the day plus the time already
                // booked on the package. Nothing is booked until the booking button is pressed.
                int wert = kalender.getNichtgebucht(-2);
                AP ap = azvModell.getZeile(table.getSelectedRow()).getArbeitspaket();
                // The earlier booking is added only when the package has no error text, just as
                // buchenX counts the earlier booking as zero in that case. Example: 90 minutes
                // unbooked plus 30 already on the package puts 120 minutes into the spinner.
                if ((ap.getMinutenDuration() != null) && (ap.getFehler().length() == 0)) {
                    wert += (int) ap.getMinutenDuration().getMinutenAbsolut();
                }
                tfRestzeit.setDuration(new Duration(wert));
            }
        });

        bLoeschen = new JMABButton(launcher, graphic.getIconsForNavigation().getDelete());
        bLoeschen.setToolTipText(dict.translate("Löscht eine Buchung"));
        bLoeschen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                bLoeschen.setEnabled(false);
                log.info("Stunden von diesem Arbeitspaket löschen.");
                // Booking null means booking zero minutes. Zero skips the limit checks and
                // testBuchen, reverses the earlier booking, clears the comment and returns a zero
                // duration for the spinner. Example: an earlier 45 minutes gives a change of -45,
                // so the day's unbooked time grows by 45.
                Duration wert = buchenX(null, "");
                tfRestzeit.setDuration(wert);
                Adm.getInstance().getKalender().repaint();
                table.repaint();
            }
        });
        bLoeschen.setEnabled(false);

        bBuchen = new JMABButton(launcher, dict.translate("Buchung speichern"));
        bBuchen.setToolTipText(dict.translate("Speichert die eingegebenen Daten"));
        bBuchen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // buchenX may lower the entered value after a confirm dialog, or may leave
                // everything unchanged and return the earlier value.
                bBuchen.setEnabled(false);
                log.info("Stunden auf dieses Arbeitspaket buchen.");
                Duration wert = tfRestzeit.getDuration();
                String komentar = taKomentar.getText();
                wert = buchenX(wert, komentar);
                Adm.getInstance().getKalender().repaint();
                table.repaint();
            }
        });

        taKomentar = new JTextArea(10, 30);
        taKomentar.setToolTipText(dict.translate("Kommentar zur Tätigkeit"));

        taKomentar.setBackground(Color.white);
        taKomentar.setLineWrap(true);
        JScrollPane scroller = new JScrollPane(taKomentar);

        // Column widths are 23, 60, 200, 30 and 30. The first three rows take their preferred
        // height and the comment row is 80 high. Row 2 holds no component.
        double[][] sizes = {
        	{23, 60, 200, 30, 30},
        	{P, P, P, 80}
        };

        leftMainPanel.setLayout(new JxTableLayout(sizes));

        leftMainPanel.add(new JLabel(kalenderIcon), "0,0");
        // A constraint with two cell pairs spans from the first cell to the second, so the run
        // time field covers columns 1 to 4 of row 0.
        leftMainPanel.add(tfLaufzeit, "1,0 4,0");
        leftMainPanel.add(new JLabel(zeitIcon), "0,1");
        leftMainPanel.add(tfRestzeit, "1,1");
        leftMainPanel.add(bBuchen, "2,1");
        leftMainPanel.add(bLoeschen, "3,1");
        leftMainPanel.add(bRest, "4,1");

        leftMainPanel.add(scroller, "0,3 4,3");
        return leftMainPanel;
    }

    /**
     * Erzeugt die Statusfelder (Plan, geleistet, noch zu leisten, Fertigstellung), die beim Wechsel der Auswahl
     * in der Tabelle mit den Daten des gewählten Arbeitspaketes gefüllt werden.
     *
     * @return Nicht veränderbare Statusfelder, die einige nur schwer in Worte zu fassende Status-Bits dem auslesen des Benutzers überlassen.
     */
    private JComponent initFussRechts() {
        JPanel aktPanel = new JPanel();
        // GridLayout fills its cells row by row in the order components are added, so the order of
        // the add calls below decides where each field appears: the checkbox and the Gesamt label
        // first, then one row per value, with the package value before the total.
        aktPanel.setLayout(new GridLayout(5, 2));

        checkboxhPlan = new JxCheckBox(launcher, "", null);
        checkboxhPlan.setBounds(0, 0, 100, 20);
        // Only reflects the package state and cannot be changed by the user.
        checkboxhPlan.setEnabled(false);

        aktPanel.add(checkboxhPlan);

        JLabel aLabel = new JLabel(dict.translate(AdmBaseTexte.Gesamt));
        aLabel.setBounds(160, 0, 60, 20);
        aLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        aktPanel.add(aLabel);

        tfAktPlan = new JxTextField[2];

        // makeEditFeld adds the field to the panel itself, so every call takes the next grid cell.
        tfAktPlan[0] = makeEditFeld(5, (int) RIGHT_ALIGNMENT, aktPanel);
        tfAktPlan[0].setBounds(100, 20, 60, 20);
        tfAktPlan[0].setEditable(false);

        tfAktPlan[1] = makeEditFeld(5, (int) RIGHT_ALIGNMENT, aktPanel);
        tfAktPlan[1].setBounds(160, 20, 60, 20);
        tfAktPlan[1].setEditable(false);

        tfIstMinuten = new JxTextField[2];

        tfIstMinuten[0] = makeEditFeld(5, SwingConstants.RIGHT, aktPanel);
        tfIstMinuten[0].setBounds(100, 40, 60, 20);
        tfIstMinuten[0].setEditable(false);

        tfIstMinuten[1] = makeEditFeld(5, SwingConstants.RIGHT, aktPanel);
        tfIstMinuten[1].setBounds(160, 40, 60, 20);
        tfIstMinuten[1].setEditable(false);

        tfNochZuLeisten = new JxTextField[2];

        tfNochZuLeisten[0] = makeEditFeld(5, SwingConstants.RIGHT, aktPanel);
        tfNochZuLeisten[0].setBounds(100, 60, 60, 20);
        tfNochZuLeisten[0].setEditable(false);

        tfNochZuLeisten[1] = makeEditFeld(5, SwingConstants.RIGHT, aktPanel);
        tfNochZuLeisten[1].setBounds(160, 60, 60, 20);
        tfNochZuLeisten[1].setEditable(false);

        tfFertig = new JxTextField[2];

        tfFertig[0] = makeEditFeld(5, SwingConstants.RIGHT, aktPanel);
        tfFertig[0].setBounds(100, 80, 60, 20);
        tfFertig[0].setEditable(false);

        tfFertig[1] = makeEditFeld(5, SwingConstants.RIGHT, aktPanel);
        tfFertig[1].setBounds(160, 80, 60, 20);
        tfFertig[1].setEditable(false);

        return aktPanel;
    }

    /**
     * Erzeugt die Checkbox "AP erledigt" und die Beschriftungen der Statusfelder.
     *
     * @return das Panel mit Checkbox und Beschriftungen
     */
    private JComponent initFussMitte() {
        double[][] sizes = {
        	{100, 110, JxTableLayout.FILL},
        	{25, 35, 35, 35, 35}
        };

        JPanel aktPanel = new JPanel();
        aktPanel.setLayout(new JxTableLayout(sizes));

        checkboxApErledigt = new JxCheckBox(launcher, dict.translate(AdmBaseTexte.AP_erledigt) + " :", null);
        // With a row selected, the new done value is written to the package, column 4 is marked
        // with "*", and iNet is set to true. The package is then stored through XmlMonat with a
        // null date and written back through Adm with the calendar date. When Adm reports being
        // online, iNet is set back to false. With no row selected, only the repaints happen.
        checkboxApErledigt.addChangeListener(new JxCheckBox.ChangeListener() {
            public void change(Boolean value) {
                XmlMonat xml = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder);

                if (table.getSelectedRow() != -1) {
                    ApZeile apzeile = azvModell.getZeile(table.getSelectedRow());
                    AP ap = apzeile.getArbeitspaket();
                    ap.setErledigtBoolean(checkboxApErledigt.getValue());

                    apzeile.setString(4, "*");
                    ap.setiNet(true);
                    xml.setAP(ap, null);
                    Adm.getInstance().zurueckschreiben(ap, Adm.getInstance().getKalender().getDatum());
                    if (Adm.getInstance().ichBinOnline) {
                        ap.setiNet(false);
                    }
                }

                Adm.getInstance().getKalender().repaint();
                table.repaint();
            }
        });
        
        checkboxApErledigt.setBounds(0, 0, 100, 20);
        checkboxApErledigt.setHorizontalAlignment(SwingConstants.RIGHT);
        checkboxApErledigt.setHorizontalTextPosition(SwingConstants.LEFT);
        checkboxApErledigt.setEnabled(false);

        aktPanel.add(checkboxApErledigt, "0 0");

        // The selection listener replaces this text depending on status bit value 4.
        lhPlan = new JxLabel(launcher, dict.translate(AdmBaseTexte.h_Planlimit_aktiv) + " :");
        lhPlan.setBounds(0, 0, 100, 20);
        lhPlan.setHorizontalAlignment(SwingConstants.RIGHT);

        aktPanel.add(lhPlan, "1 0");

        // The labels in rows 1 to 4 of column 1 describe the plan, actual, remaining and
        // completion fields of the right-hand panel.
        JLabel aLabel = new JLabel(dict.translate(AdmBaseTexte.aktueller_Plan) + " :");
        aLabel.setBounds(0, 20, 100, 20);
        aLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        aktPanel.add(aLabel, "1 1");

        aLabel = new JLabel(dict.translate(AdmBaseTexte.geleistet) + " :");
        aLabel.setBounds(0, 40, 100, 20);
        aLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        aktPanel.add(aLabel, "1 2");

        aLabel = new JLabel(dict.translate(AdmBaseTexte.noch_zu_leisten) + " :");
        aLabel.setBounds(0, 60, 100, 20);
        aLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        aktPanel.add(aLabel, "1 3");

        aLabel = new JLabel(dict.translate(AdmBaseTexte.Fertigstellung) + " :");
        aLabel.setBounds(0, 80, 100, 20);
        aLabel.setHorizontalAlignment(SwingConstants.RIGHT);

        aktPanel.add(aLabel, "1 4");

        return aktPanel;
    }

    /**
     * Adds the field to the panel right away, so the order of calls sets the grid position.
     */
    private JxTextField makeEditFeld(int spalten, int alignment, JPanel panel) {
        JxTextField aTextField = new JxTextField(launcher);
        panel.add(aTextField);
        return aTextField;
    }

    /**
     * Muss an verschiedenen Stellen aufgerufen werden, um Änderungen anzuzeigen.
     *
     * @param arbeitspakete die anzuzeigenden Arbeitspakete
     * @param maki ob die zuvor gewählte Zeile wieder markiert werden soll
     */
    public void setTab(List<AP> arbeitspakete, boolean maki) {
        // Read before the model is replaced, because rebuilding the table drops the selection and
        // the listener then sets merkMakiZeile to -1.
        int z = table.getSelectedRow();

        // Without a remembered package row there is nothing to restore.
        if (merkMakiZeile == -1) {
        	maki = false;
        }

        Vector<ApZeile> zeilen = new Vector<ApZeile>();
        String lastProjektNr = "";
        
        Kalender kalender = Adm.getInstance().getKalender();
        // While the day still has unbooked time every package is listed. Otherwise only packages
        // with a booked duration that is neither null nor zero are listed.
        boolean alles = (kalender.getNichtgebucht(-2) != 0);
        
        for (AP ap : arbeitspakete) {
        	boolean ok = ((ap.getMinutenDuration() != null) && !Duration.equals(ap.getMinutenDuration(),Duration.ZERO_DURATION));

        	if (!alles && !ok) {
        		continue;
        	}
        	
        	String apIDstri = ap.getAPID();
        	// orderStufe joins the ID parts between the first and the last with dots. Example:
        	// "A.B.C.D" gives "B.C", and an ID with fewer than three parts gives an empty string.
        	String[] parts = apIDstri.split("\\.");
            String orderStufe = "";
            
            for (int i = 1; i < (parts.length - 1); i++) {
            	orderStufe += parts[i];
                if (i < (parts.length - 2)) {
                	orderStufe += ".";
                }
            }

            // A header row is added whenever the root project number differs from the previous
            // package's (starting from empty). Grouping therefore depends on the list being
            // ordered by project; otherwise headers repeat.
            if (!ap.getRootProjektNummer().equals(lastProjektNr)) {
                lastProjektNr = ap.getRootProjektNummer();
                // A header row has no AP and shows only the project number in column 0 and the
                // project name in column 3.
                ApZeile projektzeile = new ApZeile(null);
                projektzeile.setString(0, ap.getRootProjektNummer());
                projektzeile.setString(3, ap.getRootProjektName());
                zeilen.add(projektzeile);
            }

            ApZeile apzeile = new ApZeile(ap);

            apzeile.setString(1, orderStufe);
            apzeile.setString(2, ap.getArbeitspaketNummer());

            if (ap.getAPName() != null) {
                apzeile.setString(3, ap.getAPName());
            } else {
                // Packages without a name show the translated word for work package.
                apzeile.setString(3, dict.translate("Arbeitspaket"));
            }

            if (ap.getiNet()) {
                apzeile.setString(4, "*");
            }

            zeilen.add(apzeile);
        }

        // Stays disabled until a new selection enables it through the listener.
        checkboxApErledigt.setEnabled(false);
        
        azvModell.setZeilen(zeilen);
        // A structure change rebuilds the columns and drops their widths, so setSpaltenbreite has
        // to run afterwards.
        azvModell.fireTableStructureChanged();

        setSpaltenbreite();

        // The row read before the rebuild is remembered again even when maki is false.
        merkMakiZeile = z;

        // Selecting the row fires the listener, which fills the footer. The index refers to the
        // new row list, so after a change in the list it can land on a different package.
        if (maki && (merkMakiZeile != -1) && (table.getRowCount() > merkMakiZeile)) {
            table.setRowSelectionInterval(merkMakiZeile, merkMakiZeile);
        }

        // Without a package every booking control starts disabled until a row is selected.
        enableButtons(null);
    }

    /**
     * Die Tabellen-Breiten werden auf sinnvolle Werte eingestellt
     */
    private void setSpaltenbreite() {
        // Columns 0 to 2 and 4 to 5 get fixed preferred and maximum widths. Column 3 gets only a
        // maximum, so it takes the remaining space.
        TableColumnModel columnmodel = table.getColumnModel();

        TableColumn column = columnmodel.getColumn(0);
        column.setPreferredWidth(80);
        column.setMaxWidth(100);
        column.setMinWidth(10);

        column = columnmodel.getColumn(1);
        column.setPreferredWidth(60);
        column.setMaxWidth(100);
        column.setMinWidth(10);

        column = columnmodel.getColumn(2);
        column.setPreferredWidth(60);
        column.setMaxWidth(100);
        column.setMinWidth(10);

        column = columnmodel.getColumn(3);
        column.setMaxWidth(800);
        column.setMinWidth(10);

        column = columnmodel.getColumn(4);
        column.setPreferredWidth(20);
        column.setMaxWidth(30);
        column.setMinWidth(10);

        column = columnmodel.getColumn(5);
        column.setPreferredWidth(40);
        column.setMaxWidth(80);
        column.setMinWidth(10);
    }

    /**
     * Bucht die angegebene Zeit auf das gewählte Arbeitspaket.
     *
     * @param wertTmp die zu buchende Zeit, null zum Löschen der Buchung
     * @param komentar der Kommentar zur Buchung
     * @return die tatsächlich gebuchte Zeit
     */
    private Duration buchenX(Duration wertTmp, String komentar) {
    	// A null duration counts as zero minutes, which removes the booking.
    	int wert = (wertTmp != null)? (int) wertTmp.getMinutenAbsolut() : 0;
        XmlMonat xmlMonat = XmlMonat.getInstance(moduleInterface, launcher, xmlHolder);
        Adm adm = Adm.getInstance();
        Kalender kalender = adm.getKalender();
        DateUtil datum = kalender.getDatum();
        // Requires a selected package row; the booking, delete and rest buttons are enabled only
        // after one is selected.
        ApZeile apzeile = azvModell.getZeile(table.getSelectedRow());
        AP ap = apzeile.getArbeitspaket();
        
        // The earlier booking on the package, counted as zero when the package has error text.
        int zeitVorher = (ap.getMinutenDuration() == null)? 0 : (int) ap.getMinutenDuration().getMinutenAbsolut();

        if (ap.getFehler().length() > 0) {
            zeitVorher = 0;
        }

        // Only the difference is applied below. Example: earlier 60 minutes and 90 entered gives a
        // change of +30.
        int veraend = wert - zeitVorher;

        if (wert != 0) {
            Hauptfenster hauptfenster = adm.getHauptfenster();

            // With status bit value 4 the change may not exceed the total remaining time. Example:
            // earlier 60, total remaining 20, and 120 entered gives a change of 60 > 20. The
            // dialog offers 80, and Yes books 80 with a change of 20. Only NO_OPTION returns
            // early, so closing the dialog acts like Yes.
            if (((ap.getStatusWert() & 4) != 0) && (veraend > ap.getSummeRestMinutenInt())) {
                String stri = "<html>"
                		+ String.format(dict.translate(AdmBaseTexte.Es_koennen_nur_noch_X_Stunden_Verbucht_werden), AdmBaseUtils.timeFormat(ap.getSummeRestMinutenInt() + zeitVorher))
                		+ "<br><br>" + dict.translate(AdmBaseTexte.Wollen_Sie_den_Wert_anpassen)
                		+ "</html>";
                int result = JOptionPane.showConfirmDialog(hauptfenster, stri, dict.translate(AdmBaseTexte.Fehler), JOptionPane.YES_NO_OPTION);

                // On No the earlier value is returned unchanged and nothing is written.
                if (result == JOptionPane.NO_OPTION) {
                    return new Duration(zeitVorher);
                }

                wert = zeitVorher + ap.getSummeRestMinutenInt();
                veraend = wert - zeitVorher;
            } else if (ap.getHLimitBool() && (veraend > ap.getNochZuLeistenInt())) {
                String stri = "<html>"
                		+ String.format(dict.translate(AdmBaseTexte.Es_koennen_nur_noch_X_Stunden_Verbucht_werden), AdmBaseUtils.timeFormat(ap.getNochZuLeistenInt() + zeitVorher))
                		+ "<br><br>" + dict.translate(AdmBaseTexte.Wollen_Sie_den_Wert_anpassen)
                		+ "</html>";

                int result = JOptionPane.showConfirmDialog(hauptfenster, stri, dict.translate(AdmBaseTexte.Fehler), JOptionPane.YES_NO_OPTION);

                if (result == JOptionPane.NO_OPTION) {
                    return new Duration(zeitVorher);
                }

                wert = zeitVorher + ap.getNochZuLeistenInt();
                veraend = wert - zeitVorher;
            }

            // A non-empty error text from testBuchen is shown to the user, and nothing is changed
            // or written.
            String fehler = adm.testBuchen(ap, wert, datum);

            if (fehler.length() > 0) {
                hauptfenster.showMeldung(fehler);
                return new Duration(zeitVorher);
            }
        }

        // The day's unbooked time, the package's actual and remaining time, and its totals all
        // move by the same change. Example: unbooked 120 with a change of +30 becomes 90, actual
        // time grows by 30 and remaining time drops by 30.
        int w = kalender.getNichtgebucht(-2);
        kalender.setNichtgebucht(-2, w - veraend);

        w = ap.getIstMinutenInt();
        w += veraend;
        ap.setIstMinuten(w);

        w = ap.getNochZuLeistenInt();
        w -= veraend;
        ap.setNochZuLeistenInt(w);

        w = ap.getSummeIstMinutenInt();
        w += veraend;
        ap.setSummeIstMinuten(w);

        w = ap.getSummeRestMinutenInt();
        w -= veraend;
        ap.setSummeRestMinutenInt(w);

        // The stored duration and comment are replaced, not added to.
        ap.setMinuten(new Duration(wert));
        ap.setKomentar(komentar);
        ap.setiNet(true);

        // Marks both the table row and the calendar day with the change marker before the package
        // is stored and written back.
        apzeile.setString(4, "*");
        kalender.setSternchen(-2, true);
        xmlMonat.setAP(ap, datum);
        adm.zurueckschreiben(ap, datum);
        // Re-evaluated because the unbooked time and the remaining time have changed. For example,
        // once the unbooked time reaches 0, booking is switched off.
        enableButtons(ap);
        return new Duration(wert);
    }

    /**
     * diese Methode entscheidet, welche der Buttons und Eingabefelder aktiviert werden
     *
     * @param ap das gewählte Arbeitspaket oder null
     */
    private void enableButtons(AP ap) {
        // A missing package counts as not done.
        boolean apIsNotDone = (ap != null) ? !ap.getErledigtBoolean() : true;
        Kalender kalender = Adm.getInstance().getKalender();
        
        boolean buchungspflicht = kalender.getBuchungspflicht(-2);
        // Booking needs unbooked time left on the day and a day that requires booking.
        boolean ok = (kalender.getNichtgebucht(-2) != 0) && buchungspflicht;

        boolean aktLoeschen = true;

        // wurden noch keine Stunden gebucht, dann kann keine Buchung gelöscht werden...
        if ((ap != null)
        		&& ((ap.getMinutenDuration() == null) || Duration.equals(ap.getMinutenDuration(),Duration.ZERO_DURATION))) {
        	aktLoeschen = false;
        }

        // Booking is also blocked with no package, or when the package's HLimit text is "true" and
        // no time remains to be done.
        if ((ap == null) || ((ap.getNochZuLeistenInt() == 0) && ap.getHLimit().equals("true"))) {
            ok = false;
        }

        // enthält die Bemerkung des Tages "an SAP", sind Buchen und Löschen gesperrt
        if (kalender.getBemerkung(-2).indexOf("an SAP") != -1) {
            ok = false;
            aktLoeschen = false;
        }

        // One flag controls the spinner, the comment area, the rest button and the booking button
        // together.
        boolean txtRestEditable = apIsNotDone && ok;
        
        tfRestzeit.setEditable(txtRestEditable);
        if (txtRestEditable) {
            // Only switched to white when editable and never reset here when not editable.
            tfRestzeit.setBackground(Color.white);
        }

        taKomentar.setEditable(txtRestEditable);
        bRest.setEnabled(txtRestEditable);
        
    	if (table.getSelectedRow() == -1) {
        	tfRestzeit.setDuration((Duration) null);
    	}
        
        // Deleting does not depend on unbooked time. It needs a package that is not done, an
        // earlier booking, no blocking day remark, and a selected row.
        bLoeschen.setEnabled(apIsNotDone && aktLoeschen && (table.getSelectedRow() != -1));
        bBuchen.setEnabled(txtRestEditable);

        // On days that do not require booking, the tooltip names the date to explain why booking
        // is disabled.
        if (buchungspflicht) {
        	bBuchen.setToolTipText(dict.translate("Speichert die eingegebenen Daten"));
        } else {
        	bBuchen.setToolTipText(String.format(dict.translate("Der %s ist kein buchungspflichtiger Tag."), df.format(kalender.getDatum())));
        }
    }
}
