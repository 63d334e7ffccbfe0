/*
 * Turns clicks in the view menu into camera alignments: actionPerformed compares the event's
 * action command with the translated label of each of seven directions and passes the matching
 * ALIGN_VIEW_OPTIONS constant to aliginView on the shared ViewerController. Controller and
 * translator are set once in the constructor and kept for the listener's lifetime. A JComException
 * from the viewer is logged and swallowed, so the event thread keeps running and the view simply
 * stays as it was.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IAnsichtMenuItems;
import de.belnevex.emps.catia.viewer.activeXCode.ALIGN_VIEW_OPTIONS;

import ezjcom.JComException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listener für das Menü "Ansicht"
 */
public class AnsichtMenuListener implements ActionListener, IAnsichtMenuItems {

    /**
     * Receives every failed viewer call; nothing is rethrown to the caller.
     */
    private static final Logger log = LoggerFactory.getLogger(AnsichtMenuListener.class);

    /**
     * Controller that owns the viewer; all seven branches act through it.
     */
    private final ViewerController viewerController;
    /**
     * Used to rebuild the localized labels that the action commands are compared against.
     */
    private final Translator translator;

    public AnsichtMenuListener(ViewerController viewerController, Translator translator) {
        this.viewerController = viewerController;
        this.translator = translator;
    }

    /**
     * Methode des ActionListeners für die inneren Elemente des Menü
     */
    @Override
	public void actionPerformed(ActionEvent e) {

        // Labels are translated on every event, so an item matches only when its action command
        // equals the translation in the current language; for example the translation of "Oben"
        // selects TOP. A command that matches none of the seven labels does nothing.
        if (e.getActionCommand().equals(translator.translate("Oben"))) {
			try {
				viewerController.aliginView(ALIGN_VIEW_OPTIONS.TOP);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Unten"))) {
			try {
				viewerController.aliginView(ALIGN_VIEW_OPTIONS.BOTTOM);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Rechts"))) {
			try {
				viewerController.aliginView(ALIGN_VIEW_OPTIONS.RIGHT);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Links"))) {
			try {
				viewerController.aliginView(ALIGN_VIEW_OPTIONS.LEFT);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Vorne"))) {
			try {
				viewerController.aliginView(ALIGN_VIEW_OPTIONS.FRONT);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Hinten"))) {
			try {
				viewerController.aliginView(ALIGN_VIEW_OPTIONS.BACK);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Isometrisch"))) {
			try {
				viewerController.aliginView(ALIGN_VIEW_OPTIONS.ISO);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        }

    }
}
