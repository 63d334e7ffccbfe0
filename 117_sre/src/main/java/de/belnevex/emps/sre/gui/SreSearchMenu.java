/*
 * Search and filter menu. Two check boxes choose whether to search names and descriptions, and a
 * pair of radio items chooses between the selected module and all modules. Starting states are
 * read from the "SRE" module properties, and each one is true when its key is missing. The getters
 * read the current selection each time they are called.
 */
package de.belnevex.emps.sre.gui;

import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABRadioMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.Dimension;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JSeparator;

/**
 * Das Such / Filter Menu
 *
 */
public class SreSearchMenu extends JMABMenu {

    private static final long serialVersionUID = 8016940664191609502L;
    private final JMABCheckBoxMenuItem searchInName;
    private final JMABCheckBoxMenuItem searchInBeschreibung;
    private final JMABRadioMenuItem searchInSelectedModule;
    private final JMABRadioMenuItem searchInAllModule;

    /**
     *
     * @param launcherInterface
     */
    public SreSearchMenu(LauncherInterface launcherInterface) {
        super(launcherInterface);
        this.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN");
        // Fixes the menu's preferred size to a small square of 23 by 23 pixels.
        this.setPreferredSize(new Dimension(23, 23));
        // The properties must not be null, because getProperty is called on them below.
        final Properties properties = launcherInterface.getPropertiesForModule("SRE");

        this.searchInName = new JMABCheckBoxMenuItem(launcherInterface, TranslatorTexteSre.NACH_NAMEN(true));
        this.searchInName.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN");
        // Boolean.parseBoolean gives true only for "true", ignoring case. A stored value such as
        // "yes" therefore unchecks the item, while a missing key leaves it checked.
        this.searchInName.setSelected(Boolean.parseBoolean(properties.getProperty("isSearchInName", "true")));
        this.searchInBeschreibung = new JMABCheckBoxMenuItem(launcherInterface, TranslatorTexteSre.NACH_BESCHREIBUNG(true));
        this.searchInBeschreibung.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN");
        this.searchInBeschreibung.setSelected(Boolean.parseBoolean(properties.getProperty("isSearchInBeschreibung", "true")));
        final JSeparator jSeparator = new javax.swing.JSeparator();
        this.searchInSelectedModule = new JMABRadioMenuItem(launcherInterface, TranslatorTexteSre.IM_MARKIERTEN_MODUL_SUCHEN(true));
        this.searchInSelectedModule.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN");
        // Both radio items read the same key, and this one negates it, so exactly one starts
        // selected. For example, a missing key selects all modules, and "false" selects the marked
        // module.
        this.searchInSelectedModule.setSelected(!Boolean.parseBoolean(properties.getProperty("isSearchInAllModules", "true")));
        this.searchInAllModule = new JMABRadioMenuItem(launcherInterface, TranslatorTexteSre.IN_ALLEN_MODULEN_SUCHEN(true));
        this.searchInAllModule.setEMPSModulAbbildId("M_SRE.A_SRE_ACTIONEN");
        this.searchInAllModule.setSelected(Boolean.parseBoolean(properties.getProperty("isSearchInAllModules", "true")));
        // The group keeps the two radio items mutually exclusive. The check boxes are not grouped,
        // so both, one or neither can be active.
        final ButtonGroup bg = new ButtonGroup();
        bg.add(this.searchInSelectedModule);
        bg.add(this.searchInAllModule);


        this.add(this.searchInName);
        this.add(this.searchInBeschreibung);
        this.add(jSeparator);
        this.add(this.searchInSelectedModule);
        this.add(this.searchInAllModule);
    }

    /**
     * Gibt zurueck, ob im Namen gesucht werden soll.
     *
     * @return Flag ob in dem Namen gesucht werden soll.
     */
    public boolean isSearchInName() {
        return this.searchInName.isSelected();
    }

    /**
     * Gibt zurueck, ob in der Beschreibung gesucht werden soll.
     *
     * @return Flag ob in Beschreibung gesucht werden soll.
     */
    public boolean isSearchInBeschreibung() {
        return this.searchInBeschreibung.isSelected();
    }

    /**
     * Gibt zurueck, ob ueber alle Module gesucht werden soll.
     *
     * @return Flag ober ueber alle Module gesucht werden soll.
     */
    public boolean isSearchInAllModules() {
        // Only the all-modules item is queried; false means the marked-module item is the selected
        // one.
        return this.searchInAllModule.isSelected();
    }

}
