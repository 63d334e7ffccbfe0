/*
 * Builds the menu bar for the BWM module window. A file menu holds one entry that closes the
 * module, and a module menu opens the evaluation template editor, the BVE template editor and a
 * settings submenu for clearing history. The module passed in is the target of the close and
 * history calls, and its cast to Bwm gives access to the window's own history list. Each listener
 * captures the constructor's arguments, so the bar stays bound to the module and launcher it was
 * built for. Once the menus are on the bar, the bar and most of its elements get fixed EMPS
 * mapping ids.
 */
package de.belnevex.emps.bwm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.vorlageneditor.VLE;
import de.belnevex.emps.psm.bewertung.BewertungsEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class MenueLeiste extends AscMenubar implements UIKonstanten {
    private final LauncherInterface launcher;
    private final Bwm organisationsGui;
    private final Translator dict;
    private final MeisGraphic graphic;

    public MenueLeiste(final ModuleInterface moduleInterface, LauncherInterface lau) {
        // The base bar is set up from the launcher's graphics, translator, help, window menu and
        // the help link of the logged-in person or a default, before any field here is assigned.
        super(lau, lau.getGraphic(), lau.getTranslator(), lau.getHelp(), lau.createWindowMenu(),
                lau.getLinkHilfeOfLoginPorsonOrDefault());

        this.launcher = lau;
        // The cast throws ClassCastException unless the module is a Bwm; that instance is needed
        // later for removeAllHistoryElements.
        this.organisationsGui = (Bwm) moduleInterface;
        this.dict = launcher.getTranslator();
        this.graphic = launcher.getGraphic();

        final JMABMenu fileMenu = new JMABMenu(launcher, dict.translate("Datei"));
        fileMenu.setMnemonic('D');

        final JMABMenuItem beenden = new JMABMenuItem(launcher, "Beenden");
        beenden.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                moduleInterface.close();
            }
        });
        // Ctrl+E triggers the same close as clicking the entry.
        beenden.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK));
        fileMenu.add(beenden);

        final JMABMenu appMenu = new JMABMenu(launcher, dict.translate("Module"));
        appMenu.setMnemonic('P');

        final JMABMenuItem bewertungsEditor = new JMABMenuItem(launcher, new AbstractAction(dict.translate("Bewertungsvorlagen..."),
                graphic.getIconsForAnything().getTable()) {
            public void actionPerformed(ActionEvent e) {
                // Each click opens a new editor for this module; nothing here keeps a reference to
                // it.
                new BewertungsEditor(moduleInterface, launcher);
            }
        });

        final JMABMenuItem vorlagenEditor = new JMABMenuItem(launcher, new AbstractAction(launcher.translateModul("BVE") + "...",
                launcher.getIconsForModul("BVE").scaleIcon16x16()) {
            public void actionPerformed(ActionEvent e) {
                // Each click creates a fresh template editor with null as its second argument and
                // shows it at once.
                VLE spe = VLE.create(launcher, null);
                spe.setVisible(true);
            }
        });

        final JMABMenu settings = new JMABMenu(launcher, dict.translate("Einstellungen"));
        final JMABMenuItem setttings_history = new JMABMenuItem(launcher, new AbstractAction(dict.translate("History leeren"),
                graphic.getIconsForNavigation().getDelete()) {
            public void actionPerformed(ActionEvent e) {
                // Clears the history held by the module window first, then the history stored on
                // the logged-on user under this module's name, so one click empties both.
                organisationsGui.removeAllHistoryElements();
                launcher.getDataserver().getLoggedOnUser().removeHistory(moduleInterface.getModuleName());
            }
        });

        settings.add(setttings_history);

        // The separator is added before any entry, so it sits at the top of the module menu.
        appMenu.addSeparator();
        appMenu.add(bewertungsEditor);
        appMenu.add(vorlagenEditor);
        appMenu.add(settings);

        // The menus appear on the bar in this order: file first, then modules.
        super.add(fileMenu);
        super.add(appMenu);

        // Each child's mapping id extends its parent's id by one more segment, following the menu
        // nesting.
        setEMPSModulAbbildId("M_BWM.D_MenueLeiste");
        fileMenu.setEMPSModulAbbildId("M_BWM.D_MenueLeiste.D_Datei");
        appMenu.setEMPSModulAbbildId("M_BWM.D_MenueLeiste.D_Funktionen");
        bewertungsEditor.setEMPSModulAbbildId("M_BWM.D_MenueLeiste.D_Funktionen.D_Bewertung");
        settings.setEMPSModulAbbildId("M_BWM.D_MenueLeiste.D_Funktionen.D_Einstellungen");
        setttings_history.setEMPSModulAbbildId("M_BWM.D_MenueLeiste.D_Funktionen.D_Einstellungen.A_History");
    }
}
