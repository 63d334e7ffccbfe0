/*
 * Builds the module's menu bar on the shared base bar, which gets the launcher's graphics,
 * translator, help, window menu and help link. The bar itself adds only a File menu with a single
 * Exit item, and that item closes the module through the module interface.
 */
package de.belnevex.emps.pfm.gui;

import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PfmMenuBar extends AscMenubar {

    public PfmMenuBar( final LauncherInterface launcher, final ModuleInterface mod ) {
        super( launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(),
                launcher.getLinkHilfeOfLoginPorsonOrDefault());

        
        // Labels pass through the launcher's translator when the bar is built, so they appear in
        // the language that is active at that time.
        final JMABMenu datei = new JMABMenu( launcher, launcher.getTranslator().translate( "Datei" ) );
        final JMABMenuItem beenden = new JMABMenuItem( launcher, launcher.getTranslator().translate( "Beenden" ) );
        
        beenden.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed( ActionEvent e ) {
                // Ends the module through close(), so the document check, state
                // saving and launcher unregistration run for this path.
                mod.close();
            }
        } );
        datei.add( beenden );
        this.add( datei );
    }
}
