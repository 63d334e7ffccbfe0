/*
 * Serves the file menu of the viewer: opening an external model, exporting the current scene in
 * nine formats, and closing the viewer. Opening and every export first ask for a path through
 * getPfad, a Swing file chooser parented to the module frame; a cancelled dialog returns null and
 * the action is skipped. Every export runs through speichern, which pairs a save dialog with
 * exportScene for one EXPORT_FORMAT. Viewer failures arrive as JComException and are only logged.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IDateiMenuItems;
import de.belnevex.emps.catia.viewer.activeXCode.EXPORT_FORMAT;

import ezjcom.JComException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listener für das Dateimenü
 */
public class DateiMenuListener implements ActionListener, IDateiMenuItems {

    /**
     * Collects failed open, export and close calls; none of them reaches the event thread.
     */
    private static final Logger log = LoggerFactory.getLogger(DateiMenuListener.class);

    private final ViewerController viewerController;
    private final Translator translator;


    public DateiMenuListener(ViewerController viewerController, Translator translator) {
        this.viewerController = viewerController;
        this.translator = translator;
    }

    /**
     * Methode des ActionListeners für die MenuItems des Dateimenüs
     */
    @Override
	public void actionPerformed(ActionEvent e) {
    	
    	// Opening uses the open dialog (save is false) and hands the path to OpenModel only if the
    	// user approved a file.
    	if(e.getActionCommand().equals(translator.translate("Externe Datei öffnen"))){
    		String pfad = getPfad(false);
    		if(pfad != null){
    			try {
					viewerController.OpenModel(pfad);
				} catch (JComException e1) {
	                log.error("Caught Exception", e1);
				}
    		}
    	}else if(e.getActionCommand().equals(translator.translate("STEP"))){
    		speichern(EXPORT_FORMAT.STEP);
    	}else if(e.getActionCommand().equals(translator.translate("3DVS"))){
    		speichern(EXPORT_FORMAT._3DVS);
    		
    	}else if(e.getActionCommand().equals(translator.translate("ACIS"))){
    		speichern(EXPORT_FORMAT.ACIS);
    		
    	}else if(e.getActionCommand().equals(translator.translate("IGES"))){
    		speichern(EXPORT_FORMAT.IGES);
    		
    	}else if(e.getActionCommand().equals(translator.translate("Parasolid"))){
    		speichern(EXPORT_FORMAT.Parasolid);
    		
    	}else if(e.getActionCommand().equals(translator.translate("PDFPRC"))){
    		speichern(EXPORT_FORMAT.PDFPRC);
    		
    	}else if(e.getActionCommand().equals(translator.translate("PRC"))){
    		speichern(EXPORT_FORMAT.PRC);
    		
    	}else if(e.getActionCommand().equals(translator.translate("STL"))){
    		speichern(EXPORT_FORMAT.STL);
    		
    	}else if(e.getActionCommand().equals(translator.translate("U3D"))){
    		speichern(EXPORT_FORMAT.U3D);
    		
    	}else if(e.getActionCommand().equals(translator.translate("Schließen"))){
			// Closing runs three steps in order: terminate the viewer, show the start panel in the
			// centre, then disable the external-window menu. If terminateViewer throws, the two
			// later steps are skipped and only the log entry remains.
			try {
				viewerController.terminateViewer();
                viewerController.getViewerPanel().startPanelToCenter();
                viewerController.disableExternesFensterMenu();
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        }
    }

    /**
     * Methode fordert den Anwender auf, einen Dateipfad zum Öffnen oder Speichern anzugeben
     * @param save true für einen Speichern-Dialog, false für einen Öffnen-Dialog
     * @return Pfad oder null, wenn der Dialog abgebrochen wurde
     */
    private String getPfad(boolean save) {
        // A fresh chooser per call, so no folder or selection carries over between dialogs.
        JFileChooser fileChooser = new JFileChooser();
        int status;
        String pfad = null;

        if (save) {
            // The module frame is the parent, so the modal dialog blocks that window until it is
            // closed.
            status = fileChooser.showSaveDialog(viewerController.getModuleInterface().getFrame());
        } else {
            status = fileChooser.showOpenDialog(viewerController.getModuleInterface().getFrame());
        }

        // Any status other than APPROVE_OPTION, such as cancel or a dialog error, leaves pfad
        // null, which both callers treat as nothing to do.
        if (status == JFileChooser.APPROVE_OPTION) {
            // The path is used as chosen; no extension for the export format is appended here.
            pfad = fileChooser.getSelectedFile().getAbsolutePath();
        }
        return pfad;
    }

    /**
     * Methode speichert die aktuelle Szene als Datei des gewünschten Typs
     * @param format
     */
    private void speichern(EXPORT_FORMAT format) {
        String pfad = getPfad(true);
        if (pfad != null) {
            try {
                viewerController.exportScene(pfad, format);
            } catch (JComException e) {
                log.error("Caught Exception", e);
            }
        }
    }

}
