/*
 * Panel with three comboboxes in which a default PaamElementTyp is chosen for the PRODUKTGRUPPE,
 * SYSTEM and ANLAGE tags. Each choice is stored as an enum name in a Properties object that the
 * launcher supplies for the PRODUKTVERWALTUNGS_EINSTELLUNGEN key. Each combobox and its action
 * listener are built lazily through ComboboxActionListenerCreator and filled from the data
 * server's list of assignable types for one base type. Each listener is tied to a string tag.
 * setObjectOfSelection writes the chosen constant under that tag and getObjectForSelection reads
 * it back, so the listeners and both methods must use the same tag constants.
 */
package de.belnevex.emps.base.ui.paam.produktverwaltung;

import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementTyp;

import java.awt.Window;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Properties;

import javax.swing.BorderFactory;

import org.apache.commons.lang3.EnumUtils;

public class ProduktverwaltungsEinstellungen extends JMABPanel implements ComboboxActionListenerCreatorInterface {
    private static final long serialVersionUID = 1L;
    /**
     * Key under which the launcher hands out this panel's Properties. The three tags below serve
     * both as property keys and as the type values that the selection methods compare against.
     */
    public static final String PRODUKTVERWALTUNGS_EINSTELLUNGEN = "PRODUKTVERWALTUNGS_EINSTELLUNGEN";
    public static final String PRODUKTGRUPPE = "PRODUKTGRUPPE";
    public static final String SYSTEM = "SYSTEM";
    public static final String ANLAGE = "ANLAGE";

    private final Window parentWindow;
    private final LauncherInterface launcherInterface;
    private final ModuleInterface moduleInterface;
    /**
     * Fetched once in the constructor; every selection write and read goes to this same object,
     * and nothing in this class reloads it.
     */
    private final Properties propertiesForModule;

    private JMABComboBox produktgruppenCombobox;
    private ActionListener produktgruppenComboboxActionInterface;

    private JMABComboBox systemCombobox;
    private ActionListener systemComboboxActionInterface;

    private JMABComboBox anlagenCombobox;
    private ActionListener anlagenComboboxActionInterface;

    public ProduktverwaltungsEinstellungen(final Window parentWindow, final LauncherInterface launcherInterface, final ModuleInterface moduleInterface) {
        super(launcherInterface);
        this.parentWindow = parentWindow;
        this.launcherInterface = launcherInterface;
        this.moduleInterface = moduleInterface;
        propertiesForModule  = launcherInterface.getPropertiesForModule(PRODUKTVERWALTUNGS_EINSTELLUNGEN);

        // The same translated heading serves as the border title and as the tooltip heading, with
        // a description text as the tooltip body.
        setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.AUSWAHL_DES_STANDARD_TYPS(true)));
        setToolTipText(MultiLineToolTipUI.getToolTipText(TranslatorTextePaam.AUSWAHL_DES_STANDARD_TYPS(true), TranslatorTextePaam.AUSWAHL_DES_STANDARD_TYPS_BESCHREIBUNG(true)));

        // one filling column, three rows of fixed height for the comboboxes
        final TableLayout tableLayout = new TableLayout(
                new double[][] {
                        {TableLayout.FILL},
                        {37.0, 37.0, 37.0}
                }
        );
        // Three-pixel gaps between cells; with a single column only the vertical gap separates the
        // comboboxes.
        tableLayout.setHGap(3);
        tableLayout.setVGap(3);
        setLayout(tableLayout);

        // Constraints are column,row, so the boxes stack in rows 0 to 2 of the one column. Calling
        // the getters here triggers the lazy creation and the data-server fill of each box.
        add(getProduktgruppenCombobox(), "0,0");
        add(getSystemCombobox(), "0,1");
        add(getAnlageCombobox(), "0,2");
    }

    public Window getParentWindow() {
        return parentWindow;
    }

    public LauncherInterface getLauncherInterface() {
        return launcherInterface;
    }

    public ModuleInterface getModuleInterface() {
        return moduleInterface;
    }

    private Properties getPropertiesForModule() {
        return propertiesForModule;
    }

    /**
     * Builds the box on the first call. The field is assigned before the listener getter runs
     * because that getter calls this method again to fill the box. The already non-null field then
     * returns at once instead of recursing.
     */
    private JMABComboBox getProduktgruppenCombobox() {
        if (produktgruppenCombobox == null) {
            produktgruppenCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
            // Wraps the creator's existing border in a caption border, so the label appears
            // without losing the box's original border.
            produktgruppenCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTextePaam.PRODUKTGRUPPE(getLauncherInterface())), produktgruppenCombobox.getBorder()));
            produktgruppenCombobox.addActionListener(getProduktgruppenComboboxActionInterface());
        }

        return produktgruppenCombobox;
    }

    private ActionListener getProduktgruppenComboboxActionInterface() {
        if (produktgruppenComboboxActionInterface == null) {
            // The listener is tagged PRODUKTGRUPPE with this panel as owner. The field is set
            // before refilling so that the refill receives the finished listener and any
            // re-entrant call returns it.
            produktgruppenComboboxActionInterface =  ComboboxActionListenerCreator.getInstance().createComboboxActionListener(this, PRODUKTGRUPPE);
            // Fetches the assignable PaamElementTyp values under PRODUKTGRUPPE with all three
            // flags false, whereas the SYSTEM and ANLAGE lists pass true as the second flag.
            final List<PaamElementTyp> list = this.getLauncherInterface().getDataserver().getPaamManagement().getAllZuordbarePaamElementTypen(PaamElementTyp.PRODUKTGRUPPE, false, false, false);
            ComboboxActionListenerCreator.getInstance().refillCombobox(this, PRODUKTGRUPPE, list, getProduktgruppenCombobox(), produktgruppenComboboxActionInterface, true, true);
        }

        return produktgruppenComboboxActionInterface;
    }

    private JMABComboBox getSystemCombobox() {
        if (systemCombobox == null) {
            systemCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
            // The caption joins two translated texts with a slash, as the ANLAGE box does.
            systemCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTextePaam.SYSTEM(getLauncherInterface()) + "/" + TranslatorTextePaam.SYSTEM_KATEGORIE(true, getLauncherInterface())), systemCombobox.getBorder()));
            systemCombobox.addActionListener(getSystemComboboxActionInterface());
        }

        return systemCombobox;
    }

    private ActionListener getSystemComboboxActionInterface() {
        if (systemComboboxActionInterface == null) {
            systemComboboxActionInterface =  ComboboxActionListenerCreator.getInstance().createComboboxActionListener(this, SYSTEM);
            // Same fill pattern as the PRODUKTGRUPPE list, but with the second flag true.
            final List<PaamElementTyp> list = this.getLauncherInterface().getDataserver().getPaamManagement().getAllZuordbarePaamElementTypen(PaamElementTyp.SYSTEM, false, true, false);
            ComboboxActionListenerCreator.getInstance().refillCombobox(this, SYSTEM, list, getSystemCombobox(), systemComboboxActionInterface, true, true);
        }

        return systemComboboxActionInterface;
    }

    private JMABComboBox getAnlageCombobox() {
        if (anlagenCombobox == null) {
            anlagenCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
            anlagenCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTextePaam.ANLAGE(true) + "/" + TranslatorTextePaam.ANLAGEN_KATEGORIE(true)), anlagenCombobox.getBorder()));
            anlagenCombobox.addActionListener(getAnlageComboboxActionInterface());
        }

        return anlagenCombobox;
    }

    private ActionListener getAnlageComboboxActionInterface() {
        if (anlagenComboboxActionInterface == null) {
            anlagenComboboxActionInterface =  ComboboxActionListenerCreator.getInstance().createComboboxActionListener(this, ANLAGE);
            final List<PaamElementTyp> list = this.getLauncherInterface().getDataserver().getPaamManagement().getAllZuordbarePaamElementTypen(PaamElementTyp.ANLAGE, false, true, false);
            ComboboxActionListenerCreator.getInstance().refillCombobox(this, ANLAGE, list, getAnlageCombobox(), anlagenComboboxActionInterface, true, true);
        }

        return anlagenComboboxActionInterface;
    }


    /**
     * Stores the enum constant's name under the tag given as type. Anything other than a
     * PaamElementTyp, including null, is stored as an empty string, which getObjectForSelection
     * reads back as null. A type matching no tag writes nothing. Example: type SYSTEM with
     * PaamElementTyp.ANLAGE stores SYSTEM=ANLAGE.
     */
    public void setObjectOfSelection(final Object type, final Object object) {
        String value = "";
        if (object instanceof PaamElementTyp) {
            final PaamElementTyp paamElementTyp = (PaamElementTyp) object;
            value = paamElementTyp.name();
        }

        if (PRODUKTGRUPPE.equals(type)) {
            getPropertiesForModule().setProperty(PRODUKTGRUPPE, value);
        }
        else if (SYSTEM.equals(type)) {
            getPropertiesForModule().setProperty(SYSTEM, value);
        }
        else if (ANLAGE.equals(type)) {
            getPropertiesForModule().setProperty(ANLAGE, value);
        }
    }

    /**
     * Returns the stored PaamElementTyp for the tag, or null for an unknown tag, a missing or
     * empty property, or a stored text that is not a constant name (for example after a rename).
     */
    public Object getObjectForSelection(final Object type) {
        // Stays null when the type matches no tag, which leads to the null return below.
        String property = null;

        if (PRODUKTGRUPPE.equals(type)) {
            property = getPropertiesForModule().getProperty(PRODUKTGRUPPE);
        }
        else if (SYSTEM.equals(type)) {
            property = getPropertiesForModule().getProperty(SYSTEM);
        }
        else if (ANLAGE.equals(type)) {
            property = getPropertiesForModule().getProperty(ANLAGE);
        }

        // Example: a stored "SYSTEM" returns PaamElementTyp.SYSTEM; the lookup is case-sensitive,
        // so "system" gives null.
        if (property != null && !property.equals("")) {
            return EnumUtils.getEnum(PaamElementTyp.class, property);
        }
        return null;
    }
}
