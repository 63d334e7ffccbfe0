/*
 * Builds the main PFM window: menu bar and toolbar on top, and below them a horizontal split pane
 * with the tree tabs on the left and the detail tabs on the right. Window geometry comes from the
 * module's stored properties, or is 800 by 600 and centred when no state is available, and it is
 * saved back when the window closes. The close button and close() share one path: the document
 * management client can stop the close, otherwise state is saved, the launcher is told, and the
 * frame is disposed. The two tab panes are created lazily by their getters, so the split pane and
 * the controller get the same instances.
 */
package de.belnevex.emps.pfm.gui;

import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.splitpane.AscSplitPane;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.pfm.Pfm;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

public class PfmFrame extends JMABFrame {

    private final Pfm pfm;
    private final LauncherInterface launcher;

    private final AscSplitPane splitPane;
    private PfmTabbedPane tabbedPane;
    private PfmTreeTabbedPane treeTabbedPane;

    private Properties props;
    private WindowState windowState;

    public PfmFrame( final LauncherInterface launcher, final Pfm pfm ) {

        this.pfm = pfm;
        this.launcher = launcher;

        final String titleString = launcher.getModulTitleString("PFM", launcher.translateModul("PFM"), null, null, false);
        setTitle(titleString);
        setIconImage(launcher.getIconsForModul("PFM").getImage());

        setEMPSModulAbbildId("M_PFM", new ModulabbildArgs[ 0 ]);

        // Loads props here, before anything else, because close later saves the window state into
        // this same object.
        initWindow(launcher);

        setLayout(new BorderLayout());

        setJMenuBar(new PfmMenuBar(launcher, pfm));

        splitPane = new AscSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                getTreeTabbedPane(), getTabbedPane());

        add(new PfmToolbar(launcher, pfm), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }

    public void initWindow(LauncherInterface launcher) {
        // DO_NOTHING keeps Swing from closing the window on its own; the listener sends the close
        // button through close(), where the document check can keep the window open.
        setDefaultCloseOperation( JFrame.DO_NOTHING_ON_CLOSE );

        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                close();
            }
        });

        props = launcher.getPropertiesForModule("PFM");
         windowState = WindowState.create( props );

        // When no stored state can be built, a fixed default size is used and the window is
        // centred on the screen.
        if ( windowState != null ) {
            windowState.apply( this );
        } else {
            setSize( new Dimension( 800, 600 ) );
            setLocationRelativeTo( null );
        }
    }

    /**
     * Lazy creation: the first call, from the constructor, builds the pane, and later callers such
     * as the controller get the same instance.
     */
    public PfmTreeTabbedPane getTreeTabbedPane() {
        if ( treeTabbedPane == null ) {
            treeTabbedPane = new PfmTreeTabbedPane(pfm, launcher);
        }
        return treeTabbedPane;
    }

    public PfmTabbedPane getTabbedPane() {
        if ( tabbedPane == null ) {
            tabbedPane = new PfmTabbedPane(pfm, launcher);
        }
        return tabbedPane;
    }

    /**
     * Only the detail tabs show the selected object; the tree pane is not updated here.
     */
    public void setObject( final PersistentEMPSObject object ) {
        getTabbedPane().setObject( object );
    }

    public boolean close() {
        
        final DokumentenManagementRichClient dmsRichClient =
                DokumentenManagementRichClient.getInstance( this.launcher );

        // A refusal ends the method early, so no window state is saved and the launcher still
        // keeps the module.
        if ( !dmsRichClient.tryModuleClose( this.pfm ) ) {
            return false;
        }
        
        // Captures the current geometry and stores it in the properties loaded in initWindow.
        WindowState.create( this ).save( props );
        
        launcher.close( pfm );
        dispose();
        return true;
    }

}
