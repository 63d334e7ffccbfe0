/*
 * Builds the right-click menu for the location tree: the constructor obtains prepared menu items
 * from MenuItems, and each call of kontextMenue fills the "Neu" and "Import/Export" submenus and
 * the inherited subMenuFunktionen according to the type of the selected tree object. Items for a
 * selected country or federal state are requested anew from MenuItems on each such call, while the
 * other items are created once. Every item carries a module-image ID set by iniModuleAbbild, so
 * iniFields must run first, and the ID assignment is repeated each time the menu is built.
 */
package de.belnevex.emps.som;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Continent;
import de.belnevex.emps.server.dataModel.Country;
import de.belnevex.emps.server.dataModel.Gebaeude;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.Raum;
import de.belnevex.emps.server.dataModel.State;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.LocationElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Kontextmenue(n) für Standortbaum.
 */

public class Kontextmenue extends AbstractKontextMenueEMPS {

    private JMABMenuItem bearbeitenGebaeude; // Menuepunkt Gebaeude bearbeiten
    private JMABMenuItem bearbeitenRaum;
    /**
     * Translator from the launcher, used for all visible menu texts and tooltips; it must be set
     * before iniFields runs.
     */
    private final Translator dict;
    private JMABMenuItem einfuegenGebaeude; // Menuepunkt Gebaeude einfuegen
    private JMABMenuItem einfuegenRaum; // Menuepunkt Raum einfuegen

    private JMABMenuItem einfuegenStandort;
    private JMABMenuItem dupliziereStandort;
    private JMABMenuItem einfuegenStandortWithCountry;
    private JMABMenuItem einfuegenFerienFuerBundesland;

    /**
     * Tree whose current selection path the "Teilbaum öffnen" action expands; it is read only when
     * that action fires.
     */
    private JTreeLocation jTree;
    private JMABMenuItem loeschenGebaeude; // Menuepunkt Gebaeude loeschen
    private JMABMenuItem loeschenRaum; // Menuepunkt Raum loeschen
    private JMABMenuItem loeschenStandort; // Menuepunkt Standort loeschen

    private JMABMenu neu; // Submenue Neu

    /**
     * Factory for the prepared menu items; kontextMenue asks it again for the country and state
     * items, passing the selected object.
     */
    private final MenuItems menuItems;
    private JMABMenuItem einfuegenFeiertagFuerLand;
    private JMABMenuItem einfuegenPlzFuerLand;
    private JMABMenuItem einfuegenBundeslandFuerLand;
    private JMABMenuItem einfuegenPlzFuerLandAusBundesland;
    private JMABMenuItem teilBaumOeffnen;

    /**
     * Graphics source from the launcher, used here for the arrow icon of the subtree item.
     */
    private final MeisGraphic graphic;

    /**
     * Submenu that only the Country branch fills, with the XML import and export items.
     */
    private JMABMenu importExport;
    private JMABMenuItem itemXMLImport;
    private JMABMenuItem itemXMLExport;

    /**
     * Order matters here: menuItems, graphic and dict are used by iniFields, and iniModuleAbbild
     * dereferences the fields that iniFields fills, so swapping the two init calls would end in a
     * NullPointerException.
     */
    public Kontextmenue(LauncherInterface lau, ModuleInterface mod) {
        super(mod.getFrame(), mod, lau);
        this.moduleInterface = mod;
        this.menuItems = new MenuItems(lau, mod);
        graphic = lau.getGraphic();
        dict = lau.getTranslator();
        iniFields();
        iniModuleAbbild();
    }

    /**
     * Creates the two submenus and takes most items from MenuItems. The country and state items
     * are created with null as their object so that iniModuleAbbild has an instance to tag before
     * the first menu opens; kontextMenue later replaces them with items bound to the selection.
     */
    private void iniFields() {

        neu = new JMABMenu(launcher, dict.translate("Neu"));
        importExport = new JMABMenu(launcher, dict.translate("Import/Export"));

        einfuegenGebaeude = menuItems.getHinzufuegenGebaeude(); // Menuepunkt Gebaeude einfuegen
        einfuegenRaum = menuItems.getHinzufuegenRaum(); // Menuepunkt Raum einfuegen
        einfuegenStandort = menuItems.getHinzufuegenStandortAllgemein();
        dupliziereStandort = menuItems.getDupliziereStandort();
        dupliziereStandort.setToolTipText(dict
                .translate("Kopieren und Einfügen eines Standortes. <br>Die Brückentage werden nicht mit kopiert"));
        einfuegenStandortWithCountry = menuItems.getHinzufuegenStandortLand();
        einfuegenFeiertagFuerLand = menuItems.getHinzufuegenFeiertag(null);
        einfuegenFerienFuerBundesland = menuItems.getHinzufuegenFerien(null);
        einfuegenPlzFuerLand = menuItems.getHinzufuegenPlz(null);
        einfuegenBundeslandFuerLand = menuItems.getHinzufuegenBundesland(null);
        itemXMLImport = menuItems.getXMLImport(null);
        itemXMLExport = menuItems.getXMLExport(null);
        // Requested in its own call rather than reusing einfuegenPlzFuerLand, so the entry shown
        // under a federal state has its own field and module-image ID.
        einfuegenPlzFuerLandAusBundesland = menuItems.getHinzufuegenPlz(null);

        loeschenGebaeude = menuItems.getLoeschenGebaeude(); // Menuepunkt Gebaeude loeschen

        loeschenRaum = menuItems.getLoeschenRaum(); // Menuepunkt Raum loeschen

        loeschenStandort = menuItems.getLoeschenStandort(); // Menuepunkt Standort loeschen

        bearbeitenGebaeude = menuItems.getBearbeitenGebaeude(); // Menuepunkt Gebaeude bearbeiten
        bearbeitenRaum = menuItems.getBearbeitenRaum();

        // The only item built here rather than by MenuItems; its action expands the whole subtree
        // below the tree's currently selected path.
        teilBaumOeffnen = new JMABMenuItem(launcher, dict.translate("Teilbaum öffnen"), graphic.getIconsForNavigation()
                .getArrowRight());
        teilBaumOeffnen.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                jTree.getJEMPSTree().oeffneTeilbaumKomplett(jTree.getJEMPSTree().getSelectionPath());
            }
        });

    }

    /**
     * Tags each menu item with a dotted module-image ID whose segments name the module, the tree,
     * the context menu, the kind of selected object (Standort, Land, Bundesland) and the action.
     * It touches every item field, so none may be null when it runs.
     */
    private void iniModuleAbbild() {
        bearbeitenGebaeude.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Standort.A_Gebaeude_Bearbeiten");
        bearbeitenRaum.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Standort.A_Raum_Bearbeiten");
        loeschenGebaeude.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Standort.A_Gebaeude_Loeschen");
        loeschenRaum.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Standort.A_Raum_Loeschen");
        loeschenStandort.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Standort.A_Standort_Loeschen");
        einfuegenGebaeude.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Standort.A_Gebaeude_Einfuegen");
        einfuegenRaum.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Standort.A_Raum_Einfuegen");
        einfuegenStandort.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Standort.A_Standort_Einfuegen");
        dupliziereStandort
                .setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Standort.A_Standort_Duplizieren");
        einfuegenStandortWithCountry
                .setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Land.A_Standort_einfuegen_ueber_Land");
        einfuegenBundeslandFuerLand.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Land.A_BundeslandLand");
        einfuegenFeiertagFuerLand.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Land.A_FeiertagLand");
        einfuegenPlzFuerLand.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Land.A_PlzLand");
        einfuegenPlzFuerLandAusBundesland
                .setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Bundesland.A_PlzBundesland");
        einfuegenFerienFuerBundesland
                .setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Bundesland.A_FerienBundesland");
        itemXMLImport.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Land.A_ImportXML");
        itemXMLExport.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Land.A_ExportXML");
        teilBaumOeffnen.setEMPSModulAbbildId("M_SOM.F_Mehrere.L_Baum.D_KontextMenue.D_Bundesland.A_TeilBaumOeffnen");
    }



    /**
     * Erzeugt Kontextmenue für Standortbaum. {@inheritDoc}
     */
    @Override
    protected void kontextMenue(Object obj, int x, int y) {

        // Reapplies the IDs to the items the fields hold at this point, which includes country or
        // state items replaced by an earlier call.
        iniModuleAbbild();

        // Both submenus are reused across calls, so they are emptied first; without this, the
        // items from every earlier opening would pile up.
        neu.removeAll();

        importExport.removeAll();

        Object auswahl = obj;

        // ausgewählte Objekt(e) müssen von den Klassen abstammen, auf die das
        // Kontextmenue zugeschnitten ist

        if ((auswahl instanceof LocationElement) || (auswahl instanceof Continent) || auswahl == null) {
            // Root
            // -> neuen Standort einfuegen

            neu.add(einfuegenStandort);

            add(neu);
        }
        else if (auswahl instanceof Country) { // Land
            // -> neuen Standort einfuegen
            // -> Feiertag, PLZ, Bundesland einfuegen
            // -> Import/Export
            neu.add(einfuegenStandortWithCountry);
            // Menuepunkte mit dem ausgewaehlten Land neu erzeugen
            einfuegenFeiertagFuerLand = menuItems.getHinzufuegenFeiertag((Country) auswahl);
            einfuegenPlzFuerLand = menuItems.getHinzufuegenPlz((Country) auswahl);
            einfuegenBundeslandFuerLand = menuItems.getHinzufuegenBundesland((Country) auswahl);

            neu.addSeparator();
            neu.add(einfuegenFeiertagFuerLand);
            neu.add(einfuegenPlzFuerLand);
            neu.add(einfuegenBundeslandFuerLand);

            add(neu);

            // Import and export are likewise bound to the selected country, and this is the only
            // branch that shows the Import/Export submenu.
            itemXMLImport = menuItems.getXMLImport((Country) auswahl);
            itemXMLExport = menuItems.getXMLExport((Country) auswahl);

            importExport.add(itemXMLImport);
            importExport.add(itemXMLExport);

            add(importExport);
        }
        else if (auswahl instanceof State) { // Bundesland

            // The state items are rebound to the selected federal state. This branch also appends
            // a separator and the subtree action directly to the popup, outside "Neu".
            einfuegenFerienFuerBundesland = menuItems.getHinzufuegenFerien((State) auswahl);
            einfuegenPlzFuerLandAusBundesland = menuItems.getHinzufuegenPlz((PersistentEMPSObject) auswahl);
            neu.add(einfuegenFerienFuerBundesland);
            neu.add(einfuegenPlzFuerLandAusBundesland);

            add(neu);
            addSeparator();
            add(teilBaumOeffnen);
        }
        else if (auswahl instanceof Location) { // Standort
            // -> neues Gebaeude einfuegen
            // -> duplizieren
            // -> loeschen
            neu.add(einfuegenGebaeude);

            // Duplicate and delete go into the functions submenu held by the base class, while
            // only the insert-building item goes into "Neu".
            subMenuFunktionen.add(dupliziereStandort);
            subMenuFunktionen.add(loeschenStandort);
            subMenuFunktionen.addSeparator();

            add(neu);

        }
        else if (auswahl instanceof Gebaeude) { // Gebaeude
            // -> neuen Raum einfuegen
            // ->bearbeiten
            // ->loeschen

            neu.add(einfuegenRaum);

            subMenuFunktionen.add(bearbeitenGebaeude);
            subMenuFunktionen.add(loeschenGebaeude);
            subMenuFunktionen.addSeparator();

            add(neu);
        }
        else if (auswahl instanceof Raum) { // Raum
            // ->bearbeiten
            // ->loeschen
            subMenuFunktionen.add(bearbeitenRaum);
            subMenuFunktionen.add(loeschenRaum);
            subMenuFunktionen.addSeparator();

        }
    }
}
