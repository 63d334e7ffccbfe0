/*
 * Handles the start panel's open command by taking the row selected in the controller's table. If
 * that row is a Dokument, it builds the file name and asks the controller to download and open it;
 * otherwise it shows an information dialog asking the user to pick a file.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IStartPanelButton;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.IDokument;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

public class StartPanelListener implements ActionListener, IStartPanelButton {
    private final ViewerController viewerController;
    private final Translator translator;
    /**
     * Holds the file name of the last open request and is overwritten on each one.
     */
    private String datei;
    
    public StartPanelListener(ViewerController controller, Translator translator) {
        this.viewerController = controller;
        this.translator = translator;
    }

    public void actionPerformed(ActionEvent e) {
    	if ( e.getActionCommand().equals(translator.translate("Öffnen")) ) {
    		IDokument selectedObject = viewerController.getTable().getSelectedObject();
    		Dokument doc = null;
    		// A null selection, or an IDokument that is not a Dokument, leaves doc null and leads
    		// to the dialog.
    		if (selectedObject instanceof Dokument) {
    			doc = (Dokument)selectedObject;
    		}
    		if ( doc == null ) {
    			JOptionPane.showMessageDialog(viewerController.getModuleInterface().getFrame(), translator.translate("Bitte wählen Sie eine Datei aus."), translator.translate("CAD-Viewer"), JOptionPane.INFORMATION_MESSAGE);
    		} else {
    			// For example, name "teil" with suffix "stp" gives "teil.stp".
    			datei = doc.getName() + "." + doc.getSuffix();
    			viewerController.downloadAndOpen(datei);
    		}
    		return;
    	}
    }
}
