/*
 * Builds the view menu of a statistics chart window and forwards each choice to the owning
 * StatistikGui. Every entry is a radio item that picks a chart type and, for TYPaar values, also a
 * time period. The constructor reads the frame's WerteTyp once. For TYPaar, the bar, stacked-bar
 * and pie entries become submenus with six period items each; otherwise they are plain 2D/3D
 * items. All radio items share one ButtonGroup, so at most one choice is marked across all
 * submenus. After building, the constructor marks the frame's current type, enables or disables
 * entries by value type and, for TYPaar, by period; callers can later disable further types
 * through the public method.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPeriode;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammTyp;
import de.belnevex.emps.base.ui.diagramm.statistik.model.WerteTyp;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * A menu whose layout is fixed in the constructor by the frame's WerteTyp; no method in this class
 * adds or removes entries afterwards.
 */
public class MenuAnsicht extends JMABMenu
{
    /**
     * One group for every radio item in the menu, including each period item inside the TYPaar
     * submenus; selecting any item clears the mark on the one selected before.
     */
    private final ButtonGroup diagrammTypGroup;

    // Linien-Diagrammtypen
    private final JMenu linienMenu;
    /**
     * The four line-family items are created in every mode and always sit in linienMenu, so
     * toggleMenuItems(WerteTyp) can address them without null checks.
     */
    private final JRadioButtonMenuItem streuSubItem;
    private final JRadioButtonMenuItem linienInterpolationItem;
    private final JRadioButtonMenuItem linienLinearItem;
    private final JRadioButtonMenuItem linienTreppenItem;

    /**
     * The bubble and net chart items sit directly on the top level of this menu, not inside a
     * submenu.
     */
    private final JRadioButtonMenuItem blasenItem;
    private final JRadioButtonMenuItem spiderwebItem;

    /**
     * Translator from the launcher; every visible label passes through it, while the switch
     * statements compare enum values, not labels.
     */
    private final Translator dict;

    /**
     * Hilfsklasse für Diagrammtyp-Listener.
     *
     */
    private class StatistikTypListener implements ItemListener
    {
        /**
         * Chart type passed to createDiagrammTyp when this listener's item becomes selected.
         */
        private final DiagrammTyp typ;
        /**
         * Kept as JMABFrame; itemStateChanged acts only when it is a StatistikGui, so with any
         * other frame a selection has no effect.
         */
        private final JMABFrame gui;
        /**
         * Period to apply before the type is created; it is null for items outside the TYPaar
         * period submenus, which then keep the frame's current period.
         */
        private final DiagrammPeriode periode;

        /**
         * Constructor for items that choose only a type, such as the line, bubble, net and plain
         * 2D/3D entries.
         */
        public StatistikTypListener(JMABFrame gui, DiagrammTyp typ)
        {
            this(gui, typ, null);
        }

        /**
         * ERWEITERN carries the period of one period item built in createMenu; the type and period
         * pair stays fixed for the item's lifetime.
         */
        public StatistikTypListener(JMABFrame gui, DiagrammTyp typ, DiagrammPeriode ERWEITERN)
        {
            this.gui = gui;
            this.typ = typ;
            this.periode = ERWEITERN;
        }

        /**
         * The group fires DESELECTED on the item losing its mark and SELECTED on the new one; only
         * SELECTED is handled, so a switch between two items causes one call to createDiagrammTyp.
         */
        @Override
        public void itemStateChanged(ItemEvent e)
        {
            if (e.getStateChange() == ItemEvent.SELECTED && gui instanceof StatistikGui)
            {
                // The period is set first so that it is already in place on the frame when
                // createDiagrammTyp runs.
                if (periode != null)
                    ((StatistikGui)gui).setDiagrammPeriodeAuswahl(periode);

                ((StatistikGui)gui).createDiagrammTyp(typ);
            }
        }
    }


    /**
     * Same frame as the constructor's frame argument; it is read for WerteTyp, DiagrammTyp and
     * period and is passed to the listeners built in createMenuItem and createMenu.
     */
    private final StatistikGui stGUI;

    /**
     * Containers for the TYPaar layout; they are always created, but they are filled and added to
     * this menu only when the WerteTyp is TYPaar, and otherwise stay empty.
     */
    private final JMenu kreisTYPaarMenu;
    private final JMenu balkenTYPaarMenu;
    private final JMenu stapelTYPaarMenu;

    /**
     * Containers for the non-TYPaar layout, added to this menu only when the WerteTyp is not
     * TYPaar.
     */
    private final JMenu kreisMenu;
    /**
     * Not final because these are assigned only in the non-TYPaar branch of the constructor; in
     * TYPaar mode they stay null, which setMenuItemDiagrammTypDisabled checks to choose the
     * submenu path.
     */
    private JRadioButtonMenuItem kreisItem2D;
    private JRadioButtonMenuItem kreisItem3D;

    private final JMenu balkenMenu;
    /**
     * Null in TYPaar mode, like the pie items.
     */
    private JRadioButtonMenuItem balkenItem3D;
    private JRadioButtonMenuItem balkenItem2D;

    private final JMenu stapelMenu;
    /**
     * Null in TYPaar mode, like the pie items.
     */
    private JRadioButtonMenuItem stapelItem2D;
    private JRadioButtonMenuItem stapelItem3D;


    /**
     * Builds the entries in display order: line submenu, bar, stacked bar, pie, bubble and net. It
     * then brings marks and enablement in line with the frame's current state.
     */
    public MenuAnsicht(StatistikGui frame, LauncherInterface launcher)
    {
        // The translator is fetched directly here because the super call must come first, before
        // the dict field can be assigned.
        super(launcher, launcher.getTranslator().translate("Ansicht"));
        this.dict = launcher.getTranslator();
        this.stGUI = frame;
        this.diagrammTypGroup = new ButtonGroup();

        // Each plain menu and its TYPaar counterpart share a translated label; only one of each
        // pair is added, depending on WerteTyp.
        linienMenu = new JMenu(dict.translate("Liniendiagramm"));
        balkenMenu = new JMenu(dict.translate("Balkendiagramm"));
        kreisMenu = new JMenu(dict.translate("Kreisdiagramm"));
        stapelMenu = new JMenu(dict.translate("Stapelbalkendiagramm"));
        balkenTYPaarMenu = new JMenu(dict.translate("Balkendiagramm"));
        kreisTYPaarMenu = new JMenu(dict.translate("Kreisdiagramm"));
        stapelTYPaarMenu = new JMenu(dict.translate("Stapelbalkendiagramm"));

        // Each item gets its listener and joins the shared group before being added to linienMenu;
        // the four appear in the order scatter, interpolated, linear, step.
        streuSubItem = new JRadioButtonMenuItem(dict.translate("Streudiagramm"));
        streuSubItem.addItemListener(new StatistikTypListener(frame, DiagrammTyp.STREU));
        diagrammTypGroup.add(streuSubItem);
        linienMenu.add(streuSubItem);

        linienInterpolationItem = new JRadioButtonMenuItem(dict.translate("Interpoliertes Liniendiagramm"));
        linienInterpolationItem.addItemListener(new StatistikTypListener(frame, DiagrammTyp.LINIE_INTERPOLIERT));
        diagrammTypGroup.add(linienInterpolationItem);
        linienMenu.add(linienInterpolationItem);

        linienLinearItem = new JRadioButtonMenuItem(dict.translate("Lineares Liniendiagramm"));
        linienLinearItem.addItemListener(new StatistikTypListener(frame, DiagrammTyp.LINIE_LINEAR));
        diagrammTypGroup.add(linienLinearItem);
        linienMenu.add(linienLinearItem);

        linienTreppenItem = new JRadioButtonMenuItem(dict.translate("Treppenförmiges Liniendiagramm"));
        linienTreppenItem.addItemListener(new StatistikTypListener(frame, DiagrammTyp.LINIE_TREPPE));
        diagrammTypGroup.add(linienTreppenItem);
        linienMenu.add(linienTreppenItem);

        add(linienMenu);

        // Balken
        if (stGUI.getWerteTyp() == WerteTyp.TYPaar)
        {
            // TYPaar: one submenu per variant, with 2D at index 0 and 3D at index 1.
            // selektiereMenuItems and setMenuItemDiagrammTypDisabled rely on this order.
            balkenTYPaarMenu.add(createMenu(DiagrammTyp.SAEULE2D));
            balkenTYPaarMenu.add(createMenu(DiagrammTyp.SAEULE3D));
            add(balkenTYPaarMenu);
        }
        else
        {
            // Other value types: plain items. These assignments are the only place the non-final
            // item fields get a value.
            balkenItem2D = createMenuItem(DiagrammTyp.SAEULE2D);
            balkenItem3D = createMenuItem(DiagrammTyp.SAEULE3D);

            balkenMenu.add(balkenItem2D);
            balkenMenu.add(balkenItem3D);
            add(balkenMenu);
        }


        // Stapel
        if (stGUI.getWerteTyp() == WerteTyp.TYPaar)
        {
            // Same 2D-then-3D order as for the bar submenus.
            stapelTYPaarMenu.add(createMenu(DiagrammTyp.SAEULE_STAPEL2D));
            stapelTYPaarMenu.add(createMenu(DiagrammTyp.SAEULE_STAPEL3D));
            add(stapelTYPaarMenu);
        }
        else
        {
            stapelItem2D = createMenuItem(DiagrammTyp.SAEULE_STAPEL2D);
            stapelItem3D = createMenuItem(DiagrammTyp.SAEULE_STAPEL3D);

            stapelMenu.add(stapelItem2D);
            stapelMenu.add(stapelItem3D);
            add(stapelMenu);
        }


        // Kreis
        if (stGUI.getWerteTyp() == WerteTyp.TYPaar)
        {
            kreisTYPaarMenu.add(createMenu(DiagrammTyp.KREIS2D));
            kreisTYPaarMenu.add(createMenu(DiagrammTyp.KREIS3D));
            add(kreisTYPaarMenu);
        }
        else
        {
            // Same as for bars; the pie items are the ones the StringYPaar, XYPaar and ZXYPaar
            // branches of toggleMenuItems reach first.
            kreisItem2D = createMenuItem(DiagrammTyp.KREIS2D);
            kreisItem3D = createMenuItem(DiagrammTyp.KREIS3D);

            kreisMenu.add(kreisItem2D);
            kreisMenu.add(kreisItem3D);
            add(kreisMenu);
        }

        // The bubble and net items are added in every mode; whether they are enabled is decided by
        // toggleMenuItems(WerteTyp).
        blasenItem = new JRadioButtonMenuItem(dict.translate("Blasendiagramm"));
        blasenItem.addItemListener(new StatistikTypListener(frame, DiagrammTyp.BLASE));
        diagrammTypGroup.add(blasenItem);
        add(blasenItem);

        spiderwebItem = new JRadioButtonMenuItem(dict.translate("Netzdiagramm"));
        spiderwebItem.addItemListener(new StatistikTypListener(frame, DiagrammTyp.SPIDERWEB));
        diagrammTypGroup.add(spiderwebItem);
        add(spiderwebItem);



        // Marking runs only after all items exist. setSelected fires an ItemEvent when the state
        // changes, so this also runs the item's listener. That calls createDiagrammTyp, and for
        // TYPaar setDiagrammPeriodeAuswahl, on the frame with its own current values.
        selektiereMenuItems(stGUI.getDiagrammTyp());
        // Value-type toggling must run first: for TYPaar it enables every period item, and the
        // period pass below then disables the finer periods. Swapping the two calls would leave
        // all periods enabled.
        toggleMenuItems(stGUI.getWerteTyp());
        // The period pass is limited to TYPaar, the only mode whose submenus hold period items.
        if (stGUI.getWerteTyp() == WerteTyp.TYPaar)
            toggleMenuItems(stGUI.getDiagrammPeriode());
    }


    /**
     * Builds a plain 2D/3D item for one of the six bar, stacked-bar or pie types; the switch gives
     * a title only to these six. The title is the untranslated German key and is translated just
     * before the item is made.
     */
    private JRadioButtonMenuItem createMenuItem(DiagrammTyp typ)
    {
        String titel = "";

        switch (typ)
        {
            case KREIS2D:
                titel = "Kreisdiagramm 2D";
                break;
            case KREIS3D:
                titel = "Kreisdiagramm 3D";
                break;
            case SAEULE2D:
                titel = "Balkendiagramm 2D";
                break;
            case SAEULE3D:
                titel = "Balkendiagramm 3D";
                break;
            case SAEULE_STAPEL2D:
                titel = "Stapelbalkendiagramm 2D";
                break;
            case SAEULE_STAPEL3D:
                titel = "Stapelbalkendiagramm 3D";
                break;
            default:
                break;
        }

        JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(dict.translate(titel));
        // The listener gets no period, so choosing this item keeps the frame's current period.
        menuItem.addItemListener(new StatistikTypListener(stGUI, typ));
        diagrammTypGroup.add(menuItem);

        return menuItem;
    }

    /**
     * Builds the TYPaar submenu for one bar, stacked-bar or pie type, titled as in createMenuItem,
     * with six period items. Positions 0 to 5 are Jahr, Quartal, Monat, Tag, Stunde, Minute; both
     * toggleMenuItems(DiagrammPeriode) and selektiereMenuItems address items by these indices, so
     * the order here must stay as it is.
     */
    private JMenu createMenu(DiagrammTyp typ)
    {
        String titel = "";

        switch (typ)
        {
            case KREIS2D:
                titel = "Kreisdiagramm 2D";
                break;
            case KREIS3D:
                titel = "Kreisdiagramm 3D";
                break;
            case SAEULE2D:
                titel = "Balkendiagramm 2D";
                break;
            case SAEULE3D:
                titel = "Balkendiagramm 3D";
                break;
            case SAEULE_STAPEL2D:
                titel = "Stapelbalkendiagramm 2D";
                break;
            case SAEULE_STAPEL3D:
                titel = "Stapelbalkendiagramm 3D";
                break;
            default:
                break;
        }


        JMenu tyPaarMenu = new JMenu(dict.translate(titel));

        JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(dict.translate("Jahresansicht"));
        // Each period item binds the submenu's type to its own period. For example, the second
        // item of the Kreisdiagramm 3D submenu sets QUARTAL and then creates KREIS3D.
        menuItem.addItemListener(new StatistikTypListener(stGUI, typ, DiagrammPeriode.JAHR));
        diagrammTypGroup.add(menuItem);
        tyPaarMenu.add(menuItem);

        menuItem = new JRadioButtonMenuItem(dict.translate("Quartalansicht"));
        menuItem.addItemListener(new StatistikTypListener(stGUI, typ, DiagrammPeriode.QUARTAL));
        diagrammTypGroup.add(menuItem);
        tyPaarMenu.add(menuItem);

        menuItem = new JRadioButtonMenuItem(dict.translate("Monatsansicht"));
        menuItem.addItemListener(new StatistikTypListener(stGUI, typ, DiagrammPeriode.MONAT));
        diagrammTypGroup.add(menuItem);
        tyPaarMenu.add(menuItem);

        menuItem = new JRadioButtonMenuItem(dict.translate("Tagesansicht"));
        menuItem.addItemListener(new StatistikTypListener(stGUI, typ, DiagrammPeriode.TAG));
        diagrammTypGroup.add(menuItem);
        tyPaarMenu.add(menuItem);

        menuItem = new JRadioButtonMenuItem(dict.translate("Stundenansicht"));
        menuItem.addItemListener(new StatistikTypListener(stGUI, typ, DiagrammPeriode.STUNDE));

        diagrammTypGroup.add(menuItem);
        tyPaarMenu.add(menuItem);

        menuItem = new JRadioButtonMenuItem(dict.translate("Minutenansicht"));
        menuItem.addItemListener(new StatistikTypListener(stGUI, typ, DiagrammPeriode.MINUTE));
        diagrammTypGroup.add(menuItem);
        tyPaarMenu.add(menuItem);

        return tyPaarMenu;
    }


    /**
     * Aktiviert/Deaktiviert MenuItems basierend auf der uebergebenen Periode.
     *
     * @param diagrammPeriode
     */
    private void toggleMenuItems(DiagrammPeriode diagrammPeriode)
    {
        // Haupt Menues
        JMenu[] menuArray = {balkenTYPaarMenu, kreisTYPaarMenu, stapelTYPaarMenu};

        // Enables the item at the given period's position plus every coarser one before it, and
        // disables the finer ones. Example: TAG enables indices 0 to 3 (Jahr to Tag) and disables
        // 4 and 5 (Stunde, Minute); JAHR enables only index 0, MINUTE all six. A null period
        // changes nothing.
        if (diagrammPeriode != null)
            switch (diagrammPeriode)
            {
                case JAHR:
                    // Visits both the 2D and the 3D submenu of each of the three TYPaar menus; in
                    // other modes these menus are empty and the loops do nothing.
                    for (JMenu menu : menuArray)
                    {
                        int itemCount = menu.getItemCount();
                        for (int i = 0; i < itemCount; i++)
                        {
                            // The cast holds because in TYPaar mode every child of these menus
                            // comes from createMenu, and indices 0 to 5 exist because createMenu
                            // always adds six items.
                            JMenu menuItem = (JMenu)menu.getItem(i);
                            menuItem.getItem(0).setEnabled(true);
                            menuItem.getItem(1).setEnabled(false);
                            menuItem.getItem(2).setEnabled(false);
                            menuItem.getItem(3).setEnabled(false);
                            menuItem.getItem(4).setEnabled(false);
                            menuItem.getItem(5).setEnabled(false);
                        }
                    }
                    break;
                case QUARTAL:
                    for (JMenu menu : menuArray)
                    {
                        int itemCount = menu.getItemCount();
                        for (int i = 0; i < itemCount; i++)
                        {
                            JMenu menuItem = (JMenu)menu.getItem(i);
                            menuItem.getItem(0).setEnabled(true);
                            menuItem.getItem(1).setEnabled(true);
                            menuItem.getItem(2).setEnabled(false);
                            menuItem.getItem(3).setEnabled(false);
                            menuItem.getItem(4).setEnabled(false);
                            menuItem.getItem(5).setEnabled(false);
                        }
                    }
                    break;
                case MONAT:
                    for (JMenu menu : menuArray)
                    {
                        int itemCount = menu.getItemCount();
                        for (int i = 0; i < itemCount; i++)
                        {
                            JMenu menuItem = (JMenu)menu.getItem(i);
                            menuItem.getItem(0).setEnabled(true);
                            menuItem.getItem(1).setEnabled(true);
                            menuItem.getItem(2).setEnabled(true);
                            menuItem.getItem(3).setEnabled(false);
                            menuItem.getItem(4).setEnabled(false);
                            menuItem.getItem(5).setEnabled(false);
                        }
                    }
                    break;
                case TAG:
                    for (JMenu menu : menuArray)
                    {
                        int itemCount = menu.getItemCount();
                        for (int i = 0; i < itemCount; i++)
                        {
                            JMenu menuItem = (JMenu)menu.getItem(i);
                            menuItem.getItem(0).setEnabled(true);
                            menuItem.getItem(1).setEnabled(true);
                            menuItem.getItem(2).setEnabled(true);
                            menuItem.getItem(3).setEnabled(true);
                            menuItem.getItem(4).setEnabled(false);
                            menuItem.getItem(5).setEnabled(false);
                        }
                    }
                    break;
                case STUNDE:
                    for (JMenu menu : menuArray)
                    {
                        int itemCount = menu.getItemCount();
                        for (int i = 0; i < itemCount; i++)
                        {
                            JMenu menuItem = (JMenu)menu.getItem(i);
                            menuItem.getItem(0).setEnabled(true);
                            menuItem.getItem(1).setEnabled(true);
                            menuItem.getItem(2).setEnabled(true);
                            menuItem.getItem(3).setEnabled(true);
                            menuItem.getItem(4).setEnabled(true);
                            menuItem.getItem(5).setEnabled(false);
                        }
                    }
                    break;
                // MINUTE is the finest period, so nothing is disabled.
                case MINUTE:
                    for (JMenu menu : menuArray)
                    {
                        int itemCount = menu.getItemCount();
                        for (int i = 0; i < itemCount; i++)
                        {
                            JMenu menuItem = (JMenu)menu.getItem(i);
                            menuItem.getItem(0).setEnabled(true);
                            menuItem.getItem(1).setEnabled(true);
                            menuItem.getItem(2).setEnabled(true);
                            menuItem.getItem(3).setEnabled(true);
                            menuItem.getItem(4).setEnabled(true);
                            menuItem.getItem(5).setEnabled(true);
                        }
                    }
                    break;

                default:
                    break;
            }
    }


    /**
     * Aktiviert/Deaktiviert MenuItems basierend auf den Werte Typ.
     *
     * @param werteTyp
     */
    private void toggleMenuItems(WerteTyp werteTyp)
    {
        // A null value type changes nothing. The StringYPaar, XYPaar and ZXYPaar branches use the
        // direct 2D/3D item fields, which are set only when the constructor took the non-TYPaar
        // path; the TYPaar branch works on the period submenus instead.
        if (werteTyp != null)
            switch (werteTyp)
            {
                // StringYPaar allows only the scatter and linear variants among the line charts
                // and leaves bubble off.
                case StringYPaar:
                    kreisItem2D.setEnabled(true);
                    kreisItem3D.setEnabled(true);
                    streuSubItem.setEnabled(true);
                    linienInterpolationItem.setEnabled(false);
                    linienLinearItem.setEnabled(true);
                    linienTreppenItem.setEnabled(false);
                    balkenItem2D.setEnabled(true);
                    balkenItem3D.setEnabled(true);
                    stapelItem2D.setEnabled(true);
                    stapelItem3D.setEnabled(true);
                    blasenItem.setEnabled(false);
                    spiderwebItem.setEnabled(true);
                    break;
                // TYPaar enables every period item in all six submenus; the constructor then
                // narrows them by period.
                case TYPaar:
                    JMenu[] menuArray = {balkenTYPaarMenu, kreisTYPaarMenu, stapelTYPaarMenu};
                    for (JMenu menu : menuArray)
                    {
                        int itemCount = menu.getItemCount();
                        for (int i = 0; i < itemCount; i++)
                        {
                            JMenu menuItem = (JMenu)menu.getItem(i);
                            int itemCount2 = menuItem.getItemCount();
                            for (int j = 0; j < itemCount2; j++)
                            {
                                menuItem.getItem(j).setEnabled(true);
                            }
                        }
                    }
                    streuSubItem.setEnabled(true);
                    linienInterpolationItem.setEnabled(true);
                    linienLinearItem.setEnabled(true);
                    linienTreppenItem.setEnabled(true);
                    // Bubble is off for TYPaar too; among the value types handled here, only
                    // ZXYPaar turns it on.
                    blasenItem.setEnabled(false);
                    spiderwebItem.setEnabled(true);
                    break;
                // XYPaar enables every type except bubble.
                case XYPaar:
                    kreisItem2D.setEnabled(true);
                    kreisItem3D.setEnabled(true);
                    streuSubItem.setEnabled(true);
                    linienInterpolationItem.setEnabled(true);
                    linienLinearItem.setEnabled(true);
                    linienTreppenItem.setEnabled(true);
                    balkenItem2D.setEnabled(true);
                    balkenItem3D.setEnabled(true);
                    stapelItem2D.setEnabled(true);
                    stapelItem3D.setEnabled(true);
                    blasenItem.setEnabled(false);
                    spiderwebItem.setEnabled(true);
                    break;
                // ZXYPaar reverses part of the set: bubble is on, while bar, stacked bar and net
                // are off.
                case ZXYPaar:
                    kreisItem2D.setEnabled(true);
                    kreisItem3D.setEnabled(true);
                    streuSubItem.setEnabled(true);
                    linienInterpolationItem.setEnabled(true);
                    linienLinearItem.setEnabled(true);
                    linienTreppenItem.setEnabled(true);
                    balkenItem2D.setEnabled(false);
                    balkenItem3D.setEnabled(false);
                    stapelItem2D.setEnabled(false);
                    stapelItem3D.setEnabled(false);
                    blasenItem.setEnabled(true);
                    spiderwebItem.setEnabled(false);
                    break;

                default:
                    break;
            }

    }


    /**
     * Marks the item for the given chart type in the shared group. For pair types in TYPaar mode
     * it picks the submenu by 2D/3D index, then the period item by the frame's period. For
     * example, SAEULE3D with MONAT marks item 2 of balkenTYPaarMenu's submenu 1. A null type, or a
     * null period in TYPaar mode, throws NullPointerException, as switch on an enum does.
     */
    private void selektiereMenuItems(DiagrammTyp typ)
    {
        switch (typ)
        {
            case KREIS2D:
                // WerteTyp is read from the frame again; this method is called only from the
                // constructor, so the value matches the one that chose the layout.
                if (stGUI.getWerteTyp() == WerteTyp.TYPaar)
                {
                    JMenu menu = ((JMenu)kreisTYPaarMenu.getItem(0));

                    switch (stGUI.getDiagrammPeriode())
                    {
                        case JAHR:
                            menu.getItem(0).setSelected(true);
                            break;
                        case QUARTAL:
                            menu.getItem(1).setSelected(true);
                            break;
                        case MONAT:
                            menu.getItem(2).setSelected(true);
                            break;
                        case TAG:
                            menu.getItem(3).setSelected(true);
                            break;
                        case STUNDE:
                            menu.getItem(4).setSelected(true);
                            break;
                        case MINUTE:
                            menu.getItem(5).setSelected(true);
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    // In non-TYPaar mode the direct item carries no period.
                    kreisItem2D.setSelected(true);
                }
                break;
            case KREIS3D:
                if (stGUI.getWerteTyp() == WerteTyp.TYPaar)
                {
                    JMenu menu = ((JMenu)kreisTYPaarMenu.getItem(1));

                    switch (stGUI.getDiagrammPeriode())
                    {
                        case JAHR:
                            menu.getItem(0).setSelected(true);
                            break;
                        case QUARTAL:
                            menu.getItem(1).setSelected(true);
                            break;
                        case MONAT:
                            menu.getItem(2).setSelected(true);
                            break;
                        case TAG:
                            menu.getItem(3).setSelected(true);
                            break;
                        case STUNDE:
                            menu.getItem(4).setSelected(true);
                            break;
                        case MINUTE:
                            menu.getItem(5).setSelected(true);
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    kreisItem3D.setSelected(true);
                }
                break;
            case SAEULE2D:
                if (stGUI.getWerteTyp() == WerteTyp.TYPaar)
                {
                    JMenu menu = ((JMenu)balkenTYPaarMenu.getItem(0));

                    switch (stGUI.getDiagrammPeriode())
                    {
                        case JAHR:
                            menu.getItem(0).setSelected(true);
                            break;
                        case QUARTAL:
                            menu.getItem(1).setSelected(true);
                            break;
                        case MONAT:
                            menu.getItem(2).setSelected(true);
                            break;
                        case TAG:
                            menu.getItem(3).setSelected(true);
                            break;
                        case STUNDE:
                            menu.getItem(4).setSelected(true);
                            break;
                        case MINUTE:
                            menu.getItem(5).setSelected(true);
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    balkenItem2D.setSelected(true);
                }
                break;
            case SAEULE3D:
                if (stGUI.getWerteTyp() == WerteTyp.TYPaar)
                {
                    JMenu menu = ((JMenu)balkenTYPaarMenu.getItem(1));

                    switch (stGUI.getDiagrammPeriode())
                    {
                        case JAHR:
                            menu.getItem(0).setSelected(true);
                            break;
                        case QUARTAL:
                            menu.getItem(1).setSelected(true);
                            break;
                        case MONAT:
                            menu.getItem(2).setSelected(true);
                            break;
                        case TAG:
                            menu.getItem(3).setSelected(true);
                            break;
                        case STUNDE:
                            menu.getItem(4).setSelected(true);
                            break;
                        case MINUTE:
                            menu.getItem(5).setSelected(true);
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    balkenItem3D.setSelected(true);
                }
                break;
            case SAEULE_STAPEL2D:
                if (stGUI.getWerteTyp() == WerteTyp.TYPaar)
                {
                    JMenu menu = ((JMenu)stapelTYPaarMenu.getItem(0));

                    switch (stGUI.getDiagrammPeriode())
                    {
                        case JAHR:
                            menu.getItem(0).setSelected(true);
                            break;
                        case QUARTAL:
                            menu.getItem(1).setSelected(true);
                            break;
                        case MONAT:
                            menu.getItem(2).setSelected(true);
                            break;
                        case TAG:
                            menu.getItem(3).setSelected(true);
                            break;
                        case STUNDE:
                            menu.getItem(4).setSelected(true);
                            break;
                        case MINUTE:
                            menu.getItem(5).setSelected(true);
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    stapelItem2D.setSelected(true);
                }
                break;
            case SAEULE_STAPEL3D:
                if (stGUI.getWerteTyp() == WerteTyp.TYPaar)
                {
                    JMenu menu = ((JMenu)stapelTYPaarMenu.getItem(1));

                    switch (stGUI.getDiagrammPeriode())
                    {
                        case JAHR:
                            menu.getItem(0).setSelected(true);
                            break;
                        case QUARTAL:
                            menu.getItem(1).setSelected(true);
                            break;
                        case MONAT:
                            menu.getItem(2).setSelected(true);
                            break;
                        case TAG:
                            menu.getItem(3).setSelected(true);
                            break;
                        case STUNDE:
                            menu.getItem(4).setSelected(true);
                            break;
                        case MINUTE:
                            menu.getItem(5).setSelected(true);
                            break;
                        default:
                            break;
                    }
                }
                else
                {
                    stapelItem3D.setSelected(true);
                }
                break;
            // Line, bubble and net items exist in every mode, so no WerteTyp check is needed.
            case STREU:
                streuSubItem.setSelected(true);
                break;
            case LINIE_INTERPOLIERT:
                linienInterpolationItem.setSelected(true);
                break;
            case LINIE_LINEAR:
                linienLinearItem.setSelected(true);
                break;
            case LINIE_TREPPE:
                linienTreppenItem.setSelected(true);
                break;
            case BLASE:
                blasenItem.setSelected(true);
                break;
            case SPIDERWEB:
                spiderwebItem.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * Deaktiviert alle uebergebenen DiagrammTypen.
     *
     * @param diagrammTyps
     */
    public void setMenuItemDiagrammTypDisabled(DiagrammTyp... diagrammTyps)
    {
        // Only disables; the two toggleMenuItems methods, which run only in the constructor, are
        // the only code here that enables entries. An empty argument list does nothing.
        for (int i = 0; i < diagrammTyps.length; i++)
        {
            DiagrammTyp diagrammTyp = diagrammTyps[i];

            // A null array entry throws NullPointerException at this switch.
            switch (diagrammTyp)
            {
                case KREIS2D:
                    // The direct item is null in TYPaar mode; then the whole 2D submenu at index 0
                    // is disabled instead, which blocks all six period choices for that type at
                    // once.
                    if (kreisItem2D != null)
                    {
                        kreisItem2D.setEnabled(false);
                    }
                    else if (kreisTYPaarMenu != null)
                    {
                        Component menuComponent = kreisTYPaarMenu.getMenuComponent(0);
                        if (menuComponent != null)
                            menuComponent.setEnabled(false);
                    }
                    break;
                case KREIS3D:
                    if (kreisItem3D != null)
                    {
                        kreisItem3D.setEnabled(false);
                    }
                    else if (kreisTYPaarMenu != null)
                    {
                        // Index 1 holds the 3D submenu, matching the order used when the
                        // constructor added it.
                        Component menuComponent = kreisTYPaarMenu.getMenuComponent(1);
                        if (menuComponent != null)
                            menuComponent.setEnabled(false);
                    }
                    break;
                case SAEULE2D:
                    if (balkenItem2D != null)
                    {
                        balkenItem2D.setEnabled(false);
                    }
                    else if (balkenTYPaarMenu != null)
                    {
                        // Same fallback as for pie charts, applied to the bar submenu at index 0.
                        Component menuComponent = balkenTYPaarMenu.getMenuComponent(0);
                        if (menuComponent != null)
                            menuComponent.setEnabled(false);
                    }
                    break;
                case SAEULE3D:
                    if (balkenItem3D != null)
                    {
                        balkenItem3D.setEnabled(false);
                    }
                    else if (balkenTYPaarMenu != null)
                    {
                        Component menuComponent = balkenTYPaarMenu.getMenuComponent(1);
                        if (menuComponent != null)
                            menuComponent.setEnabled(false);
                    }
                    break;
                case SAEULE_STAPEL2D:
                    if (stapelItem2D != null)
                    {
                        stapelItem2D.setEnabled(false);
                    }
                    else if (stapelTYPaarMenu != null)
                    {
                        // Same fallback for the stacked-bar submenu at index 0.
                        Component menuComponent = stapelTYPaarMenu.getMenuComponent(0);
                        if (menuComponent != null)
                            menuComponent.setEnabled(false);
                    }
                    break;
                case SAEULE_STAPEL3D:
                    if (stapelItem3D != null)
                    {
                        stapelItem3D.setEnabled(false);
                    }
                    else if (stapelTYPaarMenu != null)
                    {
                        Component menuComponent = stapelTYPaarMenu.getMenuComponent(1);
                        if (menuComponent != null)
                            menuComponent.setEnabled(false);
                    }
                    break;
                case STREU:
                    // Line, bubble and net entries have no submenu form, so only the item itself
                    // is disabled.
                    if (streuSubItem != null)
                        streuSubItem.setEnabled(false);
                    break;
                case LINIE_INTERPOLIERT:
                    if (linienInterpolationItem != null)
                        linienInterpolationItem.setEnabled(false);
                    break;
                case LINIE_LINEAR:
                    if (linienLinearItem != null)
                        linienLinearItem.setEnabled(false);
                    break;
                case LINIE_TREPPE:
                    if (linienTreppenItem != null)
                        linienTreppenItem.setEnabled(false);
                    break;
                case BLASE:
                    if (blasenItem != null)
                        blasenItem.setEnabled(false);
                    break;
                case SPIDERWEB:
                    if (spiderwebItem != null)
                        spiderwebItem.setEnabled(false);
                    break;
                default:
                    break;
            }
        }
    }
}
