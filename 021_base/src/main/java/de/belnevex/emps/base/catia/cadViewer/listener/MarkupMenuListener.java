/*
 * Dispatches the markup menu to the viewer: creation items start a 3D markup interaction, delete
 * items remove markups of one kind or all of them, and "Deaktivieren" calls deaktiviereAlles. Each
 * branch compares the action command with a translated label and passes an INTERACTION_TYPE
 * constant to the shared ViewerController. A JComException from any call is logged, never
 * rethrown.
 */
package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;
import de.belnevex.emps.base.catia.cadViewer.interfaces.IMarkupMenuItems;
import de.belnevex.emps.catia.viewer.activeXCode.INTERACTION_TYPE;

import ezjcom.JComException;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listener für das Menü "Markup"
 */
public class MarkupMenuListener implements ActionListener, IMarkupMenuItems {

    /**
     * Collects failed viewer calls; exceptions go no further than this log.
     */
    private static final Logger log = LoggerFactory.getLogger(MarkupMenuListener.class);

    private final ViewerController viewerController;
    private final Translator translator;

    public MarkupMenuListener(ViewerController viewerController, Translator translator) {
        this.viewerController = viewerController;
        this.translator = translator;
    }

    /**
     * Methode des ActionListeners für die inneren Elemente des Menüs
     */
    @Override
	public void actionPerformed(ActionEvent e) {
        // The translation is computed per event, so menu items must carry the translated text as
        // their action command; unmatched commands do nothing.
        if (e.getActionCommand().equals(translator.translate("Kreis"))) {
			try {
				// Circle, rectangle and freehand use MUT_ constants, while "Text" passes
				// ANT_AddAnnotation through the same activate3DMarkup call.
				viewerController.activate3DMarkup(INTERACTION_TYPE.MUT_AddMarkupCircle);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Rechteck"))) {
			try {
				viewerController.activate3DMarkup(INTERACTION_TYPE.MUT_AddMarkupRectangle);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Freihand"))) {
			try {
				viewerController.activate3DMarkup(INTERACTION_TYPE.MUT_AddMarkupFreehand);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Text"))) {
			try {
				viewerController.activate3DMarkup(INTERACTION_TYPE.ANT_AddAnnotation);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        } else if (e.getActionCommand().equals(translator.translate("Alle Markups löschen"))) {
			try {
				// Delete items call delete3DMarkups with a DEL_ constant: all markups, freehand,
				// circles and rectangles map to DEL_AllMarkups, DEL_MarkupFreehand,
				// DEL_MarkupCircle and DEL_MarkupRectangle.
				viewerController.delete3DMarkups(INTERACTION_TYPE.DEL_AllMarkups);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
            log.warn("Wird erst in der nächsten Version implementiert!");
        } else if (e.getActionCommand().equals(translator.translate("Alle Freihand-Markups löschen"))) {
			try {
				viewerController.delete3DMarkups(INTERACTION_TYPE.DEL_MarkupFreehand);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
            log.warn("Wird erst in der nächsten Version implementiert!");
        } else if (e.getActionCommand().equals(translator.translate("Alle Kreise löschen"))) {
			try {
				viewerController.delete3DMarkups(INTERACTION_TYPE.DEL_MarkupCircle);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
            log.warn("Wird erst in der nächsten Version implementiert!");
        } else if (e.getActionCommand().equals(translator.translate("Alle Rechtecke löschen"))) {
			try {
				viewerController.delete3DMarkups(INTERACTION_TYPE.DEL_MarkupRectangle);
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
            log.warn("Wird erst in der nächsten Version implementiert!");
        } else if (e.getActionCommand().equals(translator.translate("Deaktivieren"))) {
			try {
				// Uses the same deaktiviereAlles call as the measurement menu's "Deaktivieren"
				// item, not a DEL_ or MUT_ constant.
				viewerController.deaktiviereAlles();
			} catch (JComException e1) {
                log.error("Caught Exception", e1);
            }
        }
    }
}
