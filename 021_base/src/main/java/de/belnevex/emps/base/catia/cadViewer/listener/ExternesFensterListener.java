/*
 * Handles the one "Verschieben" command of the external-window menu: it makes the frame returned
 * by setViewerInFrame visible, asks the shared ViewerCollection for a new viewer in a register
 * tab, and finally disables the external-window menu of this controller.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.catia.cadViewer.ViewerCollection;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IExternesFensterMenuItems;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener für das Menü "Externes Fenster"
 */
public class ExternesFensterListener implements ActionListener, IExternesFensterMenuItems {

    private final ViewerController viewerController;
    private final Translator translator;

    public ExternesFensterListener(ViewerController viewerController, Translator translator) {
        this.viewerController = viewerController;
        this.translator = translator;
    }

    @Override
	public void actionPerformed(ActionEvent e) {
        if(e.getActionCommand().equals(translator.translate("Verschieben"))){
            viewerController.setViewerInFrame().setVisible(true);
            // getInstance receives this controller's launcher and module interface; the new tab
            // viewer is requested only after the frame has been shown.
            ViewerCollection.getInstance(viewerController.getLauncher(), viewerController.getModuleInterface()).newViewerInRegisterkarte();
            viewerController.disableExternesFensterMenu();
        }
    }
}
