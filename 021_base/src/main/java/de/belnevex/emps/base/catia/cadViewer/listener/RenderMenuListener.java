/*
 * Sets the viewer's render mode from the render menu: actionPerformed compares the action command
 * with ten translated labels and passes the matching RENDER_MODE constant to setRenderMode on the
 * shared ViewerController. Only one mode is sent per event, and a command matching no label leaves
 * the mode unchanged. A JComException from the viewer is logged and swallowed.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IRenderMenuItems;
import de.belnevex.emps.catia.viewer.activeXCode.RENDER_MODE;

import ezjcom.JComException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listener für das Menü der Render-Modi
 */
public class RenderMenuListener implements ActionListener, IRenderMenuItems {

    /**
     * Collects failed setRenderMode calls; nothing is rethrown to the event thread.
     */
    private static final Logger log = LoggerFactory.getLogger(RenderMenuListener.class);

    /**
     * Controller receiving every render-mode change; fixed at construction.
     */
    private final ViewerController viewerController;
    private final Translator translator;

    public RenderMenuListener(ViewerController viewerController, Translator translator) {
        this.viewerController = viewerController;
        this.translator = translator;
    }

    /**
     * Methode des ActionListeners für die inneren Elemente des Menüs
     */
    @Override
	public void actionPerformed(ActionEvent e) {
        // Labels are translated on each event, so items must use the translated text as their
        // action command; for example the translation of "Ambient occlusion" selects
        // RENDER_MODE_AMBIENT_OCCLUSION.
        if (e.getActionCommand().equals(translator.translate("Ambient occlusion"))) {
			try {
				viewerController.setRenderMode(RENDER_MODE.RENDER_MODE_AMBIENT_OCCLUSION);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Force dword"))) {
			try {
				viewerController.setRenderMode(RENDER_MODE.RENDER_MODE_FORCE_DWORD);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Illustration"))) {
			try {
				viewerController.setRenderMode(RENDER_MODE.RENDER_MODE_ILLUSTRATION);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Undurchsichtig"))) {
			try {
				viewerController.setRenderMode(RENDER_MODE.RENDER_MODE_OPAQUE);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Reflexion"))) {
			try {
				viewerController.setRenderMode(RENDER_MODE.RENDER_MODE_REFLECTION);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Schatten"))) {
			try {
				viewerController.setRenderMode(RENDER_MODE.RENDER_MODE_SHADOW);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Kontur"))) {
			try {
				viewerController.setRenderMode(RENDER_MODE.RENDER_MODE_SILHOUETTE);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Körper"))) {
			// "Körper" selects SOLID, "Drahtmodell" WIREFRAME and "Gitter" WIRES; WIREFRAME and
			// WIRES are separate constants, so swapping these two labels changes the result.
			try {
				viewerController.setRenderMode(RENDER_MODE.RENDER_MODE_SOLID);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Drahtmodell"))) {
			try {
				viewerController.setRenderMode(RENDER_MODE.RENDER_MODE_WIREFRAME);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Gitter"))) {
			try {
				viewerController.setRenderMode(RENDER_MODE.RENDER_MODE_WIRES);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        }
    }
}
