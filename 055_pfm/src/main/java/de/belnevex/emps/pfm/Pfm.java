/*
 * Provides the PFM module to the launcher through one shared instance that owns the module's frame
 * and controller. Each call to create restores the frame to normal state, brings it to the front
 * and, when the parameter map carries an object, passes it to the controller for selection. The
 * constructor's order matters: visibility options are registered with the launcher first, then the
 * frame is built, and only then the controller, which reaches the frame through getPfmFrame.
 * Closing is handed to the frame, and several other module interface methods return null or do
 * nothing.
 */
package de.belnevex.emps.pfm;

import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.pfm.gui.PfmFrame;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.Component;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuItem;

public class Pfm implements ModuleInterface {
    
    /**
     * Set on the first call to create and reused by every later call; nothing here clears it.
     */
    private static Pfm instance;
    private final PfmFrame pfmFrame;
    private final PfmController pfmController;

    public static Pfm create(final LauncherInterface launcher, final Map<Integer, Object> paramMap
    ) {
        // Only the first call builds the module, so the launcher passed on later calls is not
        // used.
        if ( Pfm.instance == null ) {
            Pfm.instance = new Pfm(launcher);
        }
        
        // NORMAL leaves the minimized or maximized state before toFront, so a repeated call always
        // shows the window at its normal size.
        Pfm.instance.getFrame().setExtendedState( JFrame.NORMAL );
        Pfm.instance.getFrame().toFront();
        
        // With a null map, or a map without an OBJECT entry, the call only brings the window
        // forward.
        if ( paramMap != null ) {
            // Schluessel 1: zu selektierendes Objekt
            Object tmpObj = paramMap.get(ModuleInterface.OBJECT);
            if ( tmpObj != null ) {
                Pfm.instance.selectObject(tmpObj);
            }
        }
        return Pfm.instance;
    }

    
    // ########################################
    // private
    // ########################################
    
    private void selectObject( final Object object ) {
        // The cast requires a PersistentEMPSObject; a value of any other type in the parameter map
        // throws ClassCastException here.
        pfmController.selectObject( (PersistentEMPSObject) object );
    }

    // ########################################
    // package
    // ########################################
    
    PfmFrame getPfmFrame() {
        // Package-private so the controller can fetch the frame while this object is still in its
        // constructor.
        return this.pfmFrame;
    }

    public Pfm( final LauncherInterface launcher ) {
        
        // Runs before the frame exists, so the options are already registered when the frame and
        // its panes are built.
        setVisibilityOptions( launcher );
        
        pfmFrame = new PfmFrame( launcher, this );

        // Must come after the frame: the controller's constructor reads getPfmFrame, which would
        // still be null if the order were swapped.
        pfmController = new PfmController( this, launcher );
    }
    
    /**
     * Three keys are registered with null and the rest with a path that starts at the module's
     * image id, written "M_PFM" or, from $TabNotizen_X on, "m_pfm".
     */
    private void setVisibilityOptions( final LauncherInterface launcherInterface ) {
        launcherInterface.setVisibilityOption( "$ModulA", null );
        launcherInterface.setVisibilityOption( "$ModulZ", null );
        launcherInterface.setVisibilityOption( "$ProjektBasis", null );
        
        launcherInterface.setVisibilityOption( "$OrdnungsknotenBasis", "M_PFM" );
        launcherInterface.setVisibilityOption( "$OrdnungsknotenPortfolioprojekte", "M_PFM" );
        launcherInterface.setVisibilityOption( "$OrdnungsknotenProjektIdeen", "M_PFM" );

        launcherInterface.setVisibilityOption( "$PortfolioBasis", "M_PFM" );
        launcherInterface.setVisibilityOption( "$PortfolioZugewieseneProjekte", "M_PFM" );
        launcherInterface.setVisibilityOption( "$PortfolioProjektzuweisung", "M_PFM" );
        
        launcherInterface.setVisibilityOption( "$PortfolioprojektBasis", "M_PFM.L_Ordnungsknoten.L_Portfolioprojekte" );
        
        launcherInterface.setVisibilityOption( "$ProjektideeBasis", "M_PFM" );
        
        launcherInterface.setVisibilityOption( "$TabNotizen_X", "m_pfm.L_Projektidee.L_Basis.L_Kommentare");
        
        launcherInterface.setVisibilityOption( "$NewDelPortfolio", "m_pfm.L_Portfolio.A_NewDelPortfolio");
        launcherInterface.setVisibilityOption( "$NewDelOrdnungsknoten", "m_pfm.L_Ordnungsknoten.A_NewDelOrdnungsknoten");
        launcherInterface.setVisibilityOption( "$NewDelProjektidee", "m_pfm.L_Projektidee.A_NewDelProjektidee");
    }

    
    // ########################################
    // public
    // ########################################
    
    public boolean close() {
        // Returns false when the frame declines to close, and the module then stays open.
        return pfmFrame.close();
    }

    public Component getComponent() {
        return pfmFrame;
    }

    @Override
    public JFrame getFrame() {
        return pfmFrame;
    }

    public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
        // Null here and in the two getters below means the module adds no launcher menu items,
        // toolbar or configuration panel.
        return null;
    }

    public JMABMenuBar getModulJToolBar() {
        return null;
    }

    public String getModuleName() {
        return "PFM";
    }

    public Component getSKMConfigurationPanel() {
        return null;
    }

    public void historySelect( IAbstractPersistentEMPSObject object ) {
        
    }

    public void setFortschrittsanzeige(String text, int percent) {
        
    }

    public void setModulJToolBar(JMABMenuBar toolBar) {
        
    }

    public void setTextError( String text ) {
        
    }

    public void setTextInfo( String text ) {
        
    }

    public void setTextOk( String text ) {
        
    }
}
