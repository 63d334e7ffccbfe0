/*
 * Shows a modal dialog in which the user picks a start date and an end date, may leave the end
 * open, or may tick a box to ignore the dates entirely. The constructor lays out the header
 * picture, the form and the OK/Cancel bar, while getPanelName sets up the date panel, its listener
 * and the checkbox. The listener keeps both dates from being left empty. The open-end flag and the
 * checkbox are only read when getKriteriumMap builds its result after OK has been pressed.
 */
package de.belnevex.emps.base.xml.vorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxStartEndDatePanel;
import de.belnevex.emps.base.ui.StartEndDatePanelListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 *
 * Dialog mit Starttermin und Endtermin welcher auch offen sein kann
 *
 *
 */
public class XmlVonBisTagMonatJahrauswahlEndeOffenDatumIgnorierenPanel extends JDialog {

    private final LauncherInterface launcherInterface;
    private final Translator translator;
    private final Window parentWindow;
    private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
    private final JMABPanel panelFormular;
    private JMABPanel zeitdeatenPanel;

    /**
     * Holds both dates and the open-end flag; getKriteriumMap and the two public getters read it
     * directly.
     */
    private JxStartEndDatePanel startEndDatePanel;

    /**
     * When this box is ticked, getKriteriumMap ignores the date panel completely.
     */
    private JMABCheckBox datumIgnoriren;

    public XmlVonBisTagMonatJahrauswahlEndeOffenDatumIgnorierenPanel(final LauncherInterface launcherInterface, final Window parentWindow,
            final String untranslatedModulToken) {
        // Application-modal, so showing the dialog blocks the caller until it is hidden again.
        super(parentWindow, "", Dialog.ModalityType.APPLICATION_MODAL);
        this.launcherInterface = launcherInterface;
        this.translator = this.launcherInterface.getTranslator();
        this.parentWindow = parentWindow;

        setLayout(new BorderLayout());
        // Hiding on close keeps the chosen dates and the OK state available to getKriteriumMap.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setLocationRelativeTo(this.parentWindow);

        setHeaderPicture(untranslatedModulToken);

        this.okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(this.launcherInterface, this, true, true);
        this.okAbbrechenButtonPanel.setOkButtonText(this.translator.translate("OK"));
        this.okAbbrechenButtonPanel.setAbbrechenButtonText(this.translator.translate("Abbrechen"));

        this.add(this.okAbbrechenButtonPanel, BorderLayout.SOUTH);

        this.panelFormular = new JMABPanel(this.launcherInterface, new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.FILL}}));
        final JxScrollPane scrollerFormular = new JxScrollPane(this.launcherInterface, this.panelFormular);
        scrollerFormular.setBorder(BorderFactory.createEmptyBorder());

        this.panelFormular.add(getPanelName(), "0,0");

        this.add(scrollerFormular, BorderLayout.CENTER);

        this.okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(this.panelFormular, true);

        this.setVisible(false);
        // Sizes the dialog to fit all of its parts once they have been added.
        this.pack();
    }

    private JMABPanel getPanelName() {
        // One column with two rows sized to their content: the date panel sits above and the
        // checkbox below.
        this.zeitdeatenPanel = new JMABPanel (this.launcherInterface, new TableLayout(new double[][]{ {TableLayout.FILL}, { TableLayout.PREFERRED, TableLayout.PREFERRED}}));
        this.zeitdeatenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Datumsauswahl")));

        this.startEndDatePanel = new JxStartEndDatePanel(
                launcherInterface,
                launcherInterface.getTranslator().translate("Startdatum"),
                launcherInterface.getTranslator().translate("Enddatum"),
                launcherInterface.getTranslator().translate("Enddatum offen"),
                null);


        // The earliest selectable date is the system start time, or the fixed default date when
        // the data server returns none.
        DateUtil earliestSelectableDate = launcherInterface.getDataserver().getSystemStartZeit();
        if (earliestSelectableDate == null) {
            earliestSelectableDate = new DateUtil(2000, 1, 1);
        }
        this.startEndDatePanel.setEarliestSelectableDate(earliestSelectableDate);
        // Start and end both begin at today, giving a one-day range.
        this.startEndDatePanel.setStartDate(new DateUtil());
        this.startEndDatePanel.setEndDate(new DateUtil());

        this.startEndDatePanel.addSingleTerminPanelListener(new StartEndDatePanelListener() {

            // Captured when the listener is created, which is after setStartDate above, so the
            // first restore brings back today's date.
            private DateUtil lastStartDate = startEndDatePanel.getStartDate();

            @Override
            public void startDateChanged(final DateUtil startDate) {
                // A cleared start date is replaced by the last one entered, so the field is not
                // left empty. A cleared end date below is written back from the panel's own
                // getter. The restore runs later, because the date panel applies the cleared value
                // itself after telling its listeners.
                if (startDate == null) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            startEndDatePanel.setStartDate(lastStartDate);
                        }
                    });
                } else {
                    // Each non-null start date is remembered as the value to restore.
                    lastStartDate = startDate;
                }
            }

            @Override
            public void endDateOpenChanged(final boolean isDateOpen) {
                // NOP
            }

            @Override
            public void endDateChanged(final DateUtil endDate) {
                if (endDate == null) {
                    // Unlike the start date, this write-back runs at once rather than through
                    // invokeLater.
                    startEndDatePanel.setEndDate(startEndDatePanel.getEndDate());
                }
            }
        });

        this.datumIgnoriren = new JMABCheckBox(launcherInterface, launcherInterface.getTranslator().translate("Datum ignorieren"));
        this.datumIgnoriren.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(final ItemEvent e) {
                // A ticked box disables the date fields, while their values are kept.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    startEndDatePanel.setEnabled(false);
                } else {
                    startEndDatePanel.setEnabled(true);
                }
            }
        });

        this.zeitdeatenPanel.add(this.startEndDatePanel, "0,0");
        this.zeitdeatenPanel.add(this.datumIgnoriren,	"0,1");

        return this.zeitdeatenPanel;
    }

    @Override
    public void setVisible(final boolean visible) {
        setLocationRelativeTo(parentWindow);
        // Re-centres on the parent every time visibility changes.
        super.setVisible(visible);
    }

    /**
     * Returns null unless OK was pressed. Examples: a ticked checkbox gives null for both 10 and
     * 11; an open end gives 10 the start date and 11 null; otherwise both dates are returned. The
     * checkbox takes precedence over the open-end flag, and both keys are present whenever a map
     * is returned.
     */
    public Map<Integer, Object> getKriteriumMap() {

        if (this.okAbbrechenButtonPanel.getOkButtonPressed())
        {
            final Map<Integer, Object> kriteriumMap = new HashMap<Integer, Object>();
            // Schlüssel 10 = Startdatum, 11 = Enddatum
            if (this.datumIgnoriren.isSelected()) {
                kriteriumMap.put(10, null);
                kriteriumMap.put(11, null);
            } else {
                kriteriumMap.put(10, getVonDatum());
                if (this.startEndDatePanel.isEndDateOpen()) {
                    kriteriumMap.put(11, null);
                }
                else {
                    kriteriumMap.put(11,   getBisDatum());
                }
            }
            return kriteriumMap;
        }
        return null;
    }

    public DateUtil getVonDatum() {
        // Reads the panel directly, whatever state the checkbox is in.
        return this.startEndDatePanel.getStartDate();
    }

    public DateUtil getBisDatum() {
        // Returns the panel's end date even when the end is marked open; only getKriteriumMap
        // turns an open end into null.
        return this.startEndDatePanel.getEndDate();
    }

    /**
     * The header colour follows the module's colour type: 1 gives red, 3 blue, 0 green, and any
     * other value keeps the grey picture that is built first.
     */
    private void setHeaderPicture(final String untranslatedModulToken) {

        final MeisGraphic graphic = this.launcherInterface.getGraphic();
        final Translator translator = this.launcherInterface.getTranslator();
        final JxImageIcon icon = graphic.getIconsForAnything().getExport();
        JPanel jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400,70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_GREY);
        if (this.launcherInterface.getFarbtypDesModuls(untranslatedModulToken)==1) {
            jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400,70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_RED);
        }
        else if (this.launcherInterface.getFarbtypDesModuls(untranslatedModulToken)==3){
            jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400,70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_BLUE);
        }
        else if (this.launcherInterface.getFarbtypDesModuls(untranslatedModulToken)==0){
            jP = graphic.getGraphicsDialog().getDialogPicture(icon, new Dimension(400,70), translator.translate("XML Export"), JxHintergrundPanel.PICTURE_GREEN);
        }
        this.add(jP, BorderLayout.NORTH);
    }
}
