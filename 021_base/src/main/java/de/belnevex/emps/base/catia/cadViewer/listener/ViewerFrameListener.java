package de.belnevex.emps.base.catia.cadViewer.listener;

import de.belnevex.emps.base.catia.cadViewer.controller.ViewerController;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ezjcom.JComException;

/**
 * Listener für das externe Fenster des Viewers: beim Schließen wird der Viewer beendet und aus der
 * Sammlung der Viewer entfernt.
 */
public class ViewerFrameListener extends WindowAdapter {

	private static final Logger log = LoggerFactory.getLogger(ViewerFrameListener.class);

	private final ViewerController viewerController;

	public ViewerFrameListener(ViewerController viewerController) {
		this.viewerController = viewerController;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		try {
			viewerController.terminateViewer();
		} catch (JComException e1) {
			log.error("Caught Exception", e1);
		}
		viewerController.removeFromViewerCollection();
	}
}
