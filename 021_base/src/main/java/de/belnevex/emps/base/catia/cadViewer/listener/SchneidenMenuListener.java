/*
 * Switches cutting-plane interactions from the cut menu: each of three translated labels maps to
 * one INTERACTION_TYPE constant that is passed to activateCuttingPlane on the shared
 * ViewerController. A JComException is logged and swallowed, and a command matching no label does
 * nothing.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.ISchneidenMenuItems;
import de.belnevex.emps.catia.viewer.activeXCode.INTERACTION_TYPE;

import ezjcom.JComException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listener für das Menü "Schneiden"
 */
public class SchneidenMenuListener implements ActionListener, ISchneidenMenuItems {

    /**
     * Collects failed cutting-plane calls.
     */
    private static final Logger log = LoggerFactory.getLogger(SchneidenMenuListener.class);

    /**
     * Controller whose activateCuttingPlane receives all three constants.
     */
    private final ViewerController viewerController;
    private final Translator translator;

    public SchneidenMenuListener(ViewerController viewerController, Translator translator) {
        this.viewerController = viewerController;
        this.translator = translator;
    }

    /**
     * Methode des ActionListeners für die inneren Elemente des Menüs
     */
    @Override
	public void actionPerformed(ActionEvent e) {

        // "Eine Seite" selects CPT_CuttingPlaneFromFaceNormal and "Drei Seiten" CPT_CuttingPlane.
        if (e.getActionCommand().equals(translator.translate("Eine Seite"))) {
            try {
                viewerController.activateCuttingPlane(INTERACTION_TYPE.CPT_CuttingPlaneFromFaceNormal);
            } catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Drei Seiten"))) {
            try {
                viewerController.activateCuttingPlane(INTERACTION_TYPE.CPT_CuttingPlane);
            } catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Deaktivieren"))) {
            // Deactivation also goes through activateCuttingPlane, with
            // CPT_DeactivateCuttingPlane, rather than through deaktiviereAlles as in the markup
            // and measurement listeners.
            try {
                viewerController.activateCuttingPlane(INTERACTION_TYPE.CPT_DeactivateCuttingPlane);
            } catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        }
    }
}
