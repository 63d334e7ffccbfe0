/*
 * Shows a non-modal dialog that asks for a radius and, when the user confirms with OK, passes that
 * radius to the viewer controller's neighbourhood search. The constructor opens the dialog at
 * once. The inner listener closes and disposes the dialog for every command, and triggers the
 * search only for OK.
 */
package de.belnevex.emps.base.catia.cadViewer.controller;

import de.belnevex.emps.base.catia.cadViewer.gui.UmkreisNachbarSucheDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;

import ezjcom.JComException;

import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UmkreisNachbarSucheController {
    
    private final static Logger log = LoggerFactory.getLogger(UmkreisNachbarSucheController.class);

    private UmkreisNachbarSucheDialog dialog;
    private final ViewerController viewerController;
    private final ModuleInterface moduleInterface;
    private final LauncherInterface launcherInterface;

    public UmkreisNachbarSucheController(ModuleInterface moduleInterface, LauncherInterface launcherInterface, ViewerController viewerController) {
        this.moduleInterface = moduleInterface;
        this.launcherInterface = launcherInterface;
        this.viewerController = viewerController;
        // Constructing the controller is enough to put the dialog on screen; no separate call is
        // needed.
        showDialog();
    
    }
    
    public void showDialog() {
        try
        {
          // The look and feel is set globally before the dialog is built so the dialog picks it
          // up; a failure is only logged and the dialog still opens.
          UIManager.setLookAndFeel(
              UIManager.getSystemLookAndFeelClassName());
        }
        catch (Exception ex) { log.error("Caught Exception", ex);}
        // Each call replaces the dialog field, so the listener always reads the radius from the
        // most recently built dialog.
        dialog = new UmkreisNachbarSucheDialog(null, moduleInterface, launcherInterface);
        dialog.addDoActionListenerList(new UmkreisNachbarSucheListener());
        // Because the dialog is non-modal, setVisible returns at once and the result arrives later
        // through the listener.
        dialog.setModal(false);
        dialog.setVisible(true);

        
    }
    
    public class UmkreisNachbarSucheListener implements DoActionListener {

        @Override
        public void doActionAndDispose(CommandActions commandAction) {
            if (CommandActions.OK.equals(commandAction)) {
                try {
                    // A JComException from the viewer is only logged, and the dialog is still
                    // closed below.
                    viewerController.sucheNachbarn(dialog.getUmkreis());
                }
                catch (JComException e) { log.error("Caught Exception", e);}
            }
            // The dialog is hidden and disposed after any command, so it is not reused and
            // showDialog must build a new one.
            dialog.setVisible(false);
            dialog.dispose();
        }
        
    }

}
