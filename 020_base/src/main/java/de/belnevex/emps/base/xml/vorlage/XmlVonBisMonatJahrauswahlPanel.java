/*
 * Shows a modal dialog in which the user picks a start month and year and an end month and year,
 * and hands the choice back as a map once OK was pressed. The constructor builds the month names
 * and the year range, then adds a header picture, the form and the OK/Cancel bar. getPanelName
 * creates the four combo boxes and preselects the current month and year in both pairs. Each combo
 * box reports its changes to stateChanged, which keeps the start no later than the end by moving
 * the other field. A caller shows the dialog, which blocks while it is open, and then reads
 * getKriteriumMap.
 */
package de.belnevex.emps.base.xml.vorlage;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.SelectionListener;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 *
 * Dialog zum Auswählen von zwei Monaten
 *
 *
 */
public class XmlVonBisMonatJahrauswahlPanel extends JDialog {

    /**
     * These identify which combo box changed in stateChanged, and they are also the keys of the
     * map returned by getKriteriumMap.
     */
    private static final int VON_MONAT_CHANGED = 1;
    private static final int VON_JAHR_CHANGED = 2;
    private static final int BIS_MONAT_CHANGED = 3;
    private static final int BIS_JAHR_CHANGED = 4;

    private final LauncherInterface launcherInterface;
    private final Translator translator;
    private final Window parentWindow;
    private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
    private final JMABPanel panelFormular;
    private JMABPanel zeitdeatenPanel;

    /**
     * Both month boxes share monatStringList and both year boxes share jahrIntegerList, so a
     * selected index means the same month or year in both boxes of a pair; stateChanged relies on
     * this when it compares indices.
     */
    private JxComboBoxPanel<String> vonMonat;
    private JxComboBoxPanel<String> bisMonat;

    private JxComboBoxPanel<Integer> vonJahr;
    private JxComboBoxPanel<Integer> bisJahr;

    /**
     * Filled once in the constructor, before getPanelName reads them.
     */
    private final ArrayList<String> monatStringList;
    private final ArrayList<Integer> jahrIntegerList;


    public XmlVonBisMonatJahrauswahlPanel(final LauncherInterface launcherInterface, final Window parentWindow,
            final String untranslatedModulToken) {
        // Application-modal, so showing the dialog blocks the caller until the dialog is hidden
        // again.
        super(parentWindow, "", Dialog.ModalityType.APPLICATION_MODAL);
        this.launcherInterface = launcherInterface;
        this.translator = this.launcherInterface.getTranslator();
        this.parentWindow = parentWindow;

        setLayout(new BorderLayout());
        // Closing hides the dialog instead of disposing of it, so the selections and the OK state
        // can still be read afterwards.
        setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
        setLocationRelativeTo(this.parentWindow);

        setHeaderPicture(untranslatedModulToken);

        this.okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(this.launcherInterface, this, true, true);
        this.okAbbrechenButtonPanel.setOkButtonText(this.translator.translate("OK"));
        this.okAbbrechenButtonPanel.setAbbrechenButtonText(this.translator.translate("Abbrechen"));

        this.monatStringList = new ArrayList<String>();
        final Calendar calendar = Calendar.getInstance();
        // The day is fixed at 1 before each month is set; otherwise, on the 31st for example,
        // setting February would roll over into March and that name would be listed twice.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Index i from 0 to 11 is the Calendar month, so each name's position in the list equals
        // its zero-based month number, which getKriteriumMap later returns.
        for (int i = 0; i <= 11; i++) {
            calendar.set(Calendar.MONTH, i);
            this.monatStringList.add(
                    calendar.getDisplayName(Calendar.MONTH,	Calendar.LONG,Locale.getDefault()));
        }

        this.jahrIntegerList = new ArrayList<Integer>();
        int aktuellesJahr = (new DateUtil()).getYear();
        // The year range runs up to next year inclusive; for example, when the start year equals
        // the current year the list holds exactly two entries.
        aktuellesJahr++;

        int startJahr = 2000;
        final DateUtil systemStartZeit = this.launcherInterface.getDataserver().getSystemStartZeit();
        // Without a system start time, the range begins at the fixed default year.
        if (systemStartZeit != null) {
            startJahr = systemStartZeit.getYear();
        }
        for (int i = startJahr; i <= aktuellesJahr; i++) {
            this.jahrIntegerList.add(i);
        }

        this.add(this.okAbbrechenButtonPanel, BorderLayout.SOUTH);

        this.panelFormular = new JMABPanel(this.launcherInterface, new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.FILL}}));
        final JxScrollPane scrollerFormular = new JxScrollPane(this.launcherInterface, this.panelFormular);
        scrollerFormular.setBorder(BorderFactory.createEmptyBorder());

        this.panelFormular.add(getPanelName(), "0,0");

        this.add(scrollerFormular, BorderLayout.CENTER);

        this.okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(this.panelFormular, true);

        this.setVisible(false);
        // Sizes the dialog to its preferred size once all parts have been added.
        this.pack();
    }

    /**
     * Builds a two-by-two grid with the start fields in the top row and the end fields in the
     * bottom row; the two columns share the width equally, with a three-pixel gap column and gap
     * row between them.
     */
    private JMABPanel getPanelName() {
        this.zeitdeatenPanel = new JMABPanel (this.launcherInterface, new TableLayout(new double[][]{ {0.5, 3, 0.5}, { TableLayout.PREFERRED, 3, TableLayout.PREFERRED}}));
        this.zeitdeatenPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Monats-/Jahresauswahl")));

        this.vonMonat = new JxComboBoxPanel<String>(this.launcherInterface, this.launcherInterface.getTranslator().translate("Start Monat"), this.monatStringList, null);
        // Each listener passes only its own constant, and stateChanged reads the selected values
        // back from the boxes.
        this.vonMonat.addSelectionListener(new SelectionListener<String>() {
            @Override
        	public void itemGotSelected(final String selectedItem) {
                stateChanged(VON_MONAT_CHANGED);
            }}
        );

        this.vonJahr = new JxComboBoxPanel<Integer>(this.launcherInterface, this.launcherInterface.getTranslator().translate("Start Jahr"), this.jahrIntegerList, null);
        this.vonJahr.addSelectionListener(new SelectionListener<Integer>() {
            @Override
        	public void itemGotSelected(final Integer selectedItem) {
                stateChanged(VON_JAHR_CHANGED);
            }}
        );

        this.bisMonat = new JxComboBoxPanel<String>(this.launcherInterface, this.launcherInterface.getTranslator().translate("Ende Monat"), this.monatStringList, null);
        this.bisMonat.addSelectionListener(new SelectionListener<String>() {
            @Override
        	public void itemGotSelected(final String selectedItem) {
                stateChanged(BIS_MONAT_CHANGED);
            }}
        );

        this.bisJahr = new JxComboBoxPanel<Integer>(this.launcherInterface, this.launcherInterface.getTranslator().translate("Ende Jahr"), this.jahrIntegerList, null);
        this.bisJahr.addSelectionListener(new SelectionListener<Integer>() {
            @Override
            public void itemGotSelected(final Integer selectedItem) {
                stateChanged(BIS_JAHR_CHANGED);
            }}
        );

        // Both pairs start at the current month and year, so the initial range is a single month
        // and already satisfies the rule that the start is not after the end.
        final DateUtil dateUtil = new DateUtil();
        this.vonMonat.setSelectedIndex(dateUtil.getMonth());
        this.vonJahr.setSelectedItem(dateUtil.getYear());
        this.bisMonat.setSelectedIndex(dateUtil.getMonth());
        this.bisJahr.setSelectedItem(dateUtil.getYear());

        this.zeitdeatenPanel.add(this.vonMonat,	"0,0");
        this.zeitdeatenPanel.add(this.vonJahr,	"2,0");
        this.zeitdeatenPanel.add(this.bisMonat,	"0,2");
        this.zeitdeatenPanel.add(this.bisJahr,	"2,2");

        return this.zeitdeatenPanel;
    }

    /**
     * Months only need checking when both years are equal, because a later end year allows any
     * month. Example: with equal years, choosing start month October while the end month is April
     * moves the end month to October; choosing end month April while the start month is October
     * moves the start month to April.
     */
    public void stateChanged(final int changedField) {
        if(changedField == VON_MONAT_CHANGED) {
            if (this.vonMonat.getSelectedIndex() > this.bisMonat.getSelectedIndex() &&
                    this.vonJahr.getSelectedIndex() == this.bisJahr.getSelectedIndex()) {

                this.bisMonat.setSelectedIndex(this.vonMonat.getSelectedIndex());
            }
        } else if(changedField == BIS_MONAT_CHANGED) {
            if (this.vonMonat.getSelectedIndex() > this.bisMonat.getSelectedIndex() &&
                    this.vonJahr.getSelectedIndex() == this.bisJahr.getSelectedIndex()) {

                this.vonMonat.setSelectedIndex(this.bisMonat.getSelectedIndex());
            }
        } else if(changedField == VON_JAHR_CHANGED) {
            // A later start year pulls the end year forward to match it. If the years are then
            // equal, the month check runs as if the end month had changed, so the start month is
            // lowered to the end month where needed.
            if (this.vonJahr.getSelectedIndex() > this.bisJahr.getSelectedIndex()) {
                this.bisJahr.setSelectedIndex(this.vonJahr.getSelectedIndex());
            }
            if (this.vonJahr.getSelectedIndex() == this.bisJahr.getSelectedIndex()) {
                stateChanged(BIS_MONAT_CHANGED);
            }
        } else if (changedField == BIS_JAHR_CHANGED) {
            // Mirrors the start-year case: an earlier end year pulls the start year back, and with
            // equal years the end month is raised to the start month where needed.
            if (this.vonJahr.getSelectedIndex() > this.bisJahr.getSelectedIndex()) {
                this.vonJahr.setSelectedIndex(this.bisJahr.getSelectedIndex());
            }
            if (this.vonJahr.getSelectedIndex() == this.bisJahr.getSelectedIndex()) {
                stateChanged(VON_MONAT_CHANGED);
            }
        }
    }

    /**
     * Re-centres on the parent each time visibility changes, so the dialog follows a parent window
     * that has moved.
     */
    @Override
    public void setVisible(final boolean visible) {
        setLocationRelativeTo(parentWindow);
        super.setVisible(visible);
    }

    /**
     * Returns null unless OK was pressed, so cancelling or closing yields null. Otherwise all four
     * keys are set: months as zero-based indices from the month list, and years as the actual year
     * values. Callers must read the map with the same constants 1 to 4.
     */
    public Map<Integer, Object> getKriteriumMap() {

        if (this.okAbbrechenButtonPanel.getOkButtonPressed())
        {
            final Map<Integer, Object> kriteriumMap = new HashMap<Integer, Object>();
            kriteriumMap.put(VON_MONAT_CHANGED, getVonMonat());
            kriteriumMap.put(VON_JAHR_CHANGED,  getVonJahr());
            kriteriumMap.put(BIS_MONAT_CHANGED, getBisMonat());
            kriteriumMap.put(BIS_JAHR_CHANGED,  getBisJahr());
            return kriteriumMap;
        }
        return null;
    }

    private int getVonMonat() {
        return this.vonMonat.getSelectedIndex();
    }

    private int getVonJahr() {
        // Auto-unboxes the selected Integer to an int.
        return this.vonJahr.getSelectedItem();
    }

    private int getBisMonat() {
        return this.bisMonat.getSelectedIndex();
    }

    private int getBisJahr() {
        return this.bisJahr.getSelectedItem();
    }

    /**
     * Picks the header colour from the module's colour type: 1 gives red, 3 blue, 0 green, and any
     * other value grey. The grey picture is built first as the fallback and is replaced when a
     * match is found.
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
