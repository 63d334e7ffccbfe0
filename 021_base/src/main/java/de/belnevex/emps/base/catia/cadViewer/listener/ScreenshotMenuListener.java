/*
 * Turns screenshot menu commands into viewer export calls by comparing each command text with a
 * label produced by the same translator, so the match depends on the menu items being labelled
 * with that translator's output. Every file export first asks for a target path through a save
 * dialog and stops without a message if no path comes back. Copying to the clipboard needs no
 * path. COM exceptions from the controller are logged and swallowed, so the menu never receives an
 * exception.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IScreenshotMenuItems;
import de.belnevex.emps.catia.viewer.activeXCode.SCREENSHOT_FORMAT;

import ezjcom.JComException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScreenshotMenuListener implements ActionListener, IScreenshotMenuItems {
	private static final Logger log = LoggerFactory.getLogger(ScreenshotMenuListener.class);
    private final ViewerController viewerController;
    private final Translator translator;
    
    public ScreenshotMenuListener(ViewerController controller, Translator translator) {
        this.viewerController = controller;
        this.translator = translator;
    }

    public void actionPerformed(ActionEvent e) {
    	// Labels are translated again on every event; a command that matches no label falls
    	// through all branches and does nothing.
    	if ( e.getActionCommand().equals(translator.translate("Als BMP")) ) {
    		saveScreen(SCREENSHOT_FORMAT.BMP);
    	} else if ( e.getActionCommand().equals(translator.translate("Als JPG")) ) {
    		saveScreen(SCREENSHOT_FORMAT.JPG);
    	} else if ( e.getActionCommand().equals(translator.translate("Als PDF")) ) {
    		saveScreen(SCREENSHOT_FORMAT.PDF);
    	} else if ( e.getActionCommand().equals(translator.translate("Als PNG")) ) {
    		saveScreen(SCREENSHOT_FORMAT.PNG);
    	} else if ( e.getActionCommand().equals(translator.translate("In die Zwischenablage")) ) {
    		try {
    			viewerController.screenshotToClipboard();
    		} catch (JComException e1) {
    			log.error("Caught Exception", e1);
    		}
    	} else if ( e.getActionCommand().equals(translator.translate("Als 3D-PDF")) ) {
    		// The 3D-PDF export uses the same path dialog but its own controller call, which takes
    		// no size and no format.
    		String pfad = getPfad();
    		if ( pfad == null ) {
    			return;
    		}
    		try {
    			viewerController.saveSceneAs3DPDF(pfad);
    		} catch (JComException e1) {
    			log.error("Caught Exception", e1);
    		}
    	}
    }

    /**
     * Returns the absolute path of the chosen file, or null when the dialog ends with anything but
     * approve, such as cancel or close; no file extension is added, so the path is used exactly as
     * chosen.
     */
    private String getPfad() {
    	JFileChooser fileChooser = new JFileChooser();	
       
    	// The module frame is passed as the dialog's parent, so the dialog is modal to that
    	// window.
    	int status = fileChooser.showSaveDialog(viewerController.getModuleInterface().getFrame());
        if ( status != JFileChooser.APPROVE_OPTION ) {
        	return null;
        } else {
        	return fileChooser.getSelectedFile().getAbsolutePath();
        }
    }
    
    private void saveScreen(SCREENSHOT_FORMAT format) {
    	String pfad = getPfad();
    	if ( pfad == null ) {
    		return;
    	}
    	
		try {
			// The two size arguments are fixed at 400 and 400 for every format.
			viewerController.saveScreenshotToFile(pfad, 400, 400, format);
		} catch (JComException e1) {
			log.error("Caught Exception", e1);
		}
		log.warn("Wird erst in der nächsten Version implementiert!");
    }
}
