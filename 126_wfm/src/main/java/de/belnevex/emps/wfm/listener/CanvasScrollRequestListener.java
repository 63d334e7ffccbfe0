/*
 * Lets clicks and drags on a MiniCanvas scroll the real editing canvas shown in the given scroll
 * pane. mouseClicked and mouseDragged both pass the event point to scrollVisible. It maps the
 * point to canvas coordinates with the mini canvas's scale factor and asks the WfEditCanvas to
 * make a rectangle centred there visible. Events from any other source do nothing.
 */
package de.belnevex.emps.wfm.listener;

import de.belnevex.emps.wfm.guielements.MiniCanvas;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.JScrollPane;

/**
 * Dieser Listener wird vom WfMiniCanvas registriert und dient zum Verschieben des realen Canvas über das Miniview
 *
 *
 */
public class CanvasScrollRequestListener extends MouseAdapter implements MouseMotionListener {

	private final JScrollPane scrollPane;

	public CanvasScrollRequestListener(JScrollPane scrollPane) {
		this.scrollPane = scrollPane;
	}




	@Override
	public void mouseClicked(MouseEvent e) {
		if(e.getSource() instanceof MiniCanvas){
			scrollVisible((MiniCanvas)e.getSource(), e.getPoint());
		}
	};

	private void scrollVisible(MiniCanvas miniCanvas, Point eventPoint) {


		int sf = miniCanvas.getScaleFactor();


		//Breite und Höhe des Rechtecks
		Dimension viewRect = new Dimension(
				miniCanvas.getViewRect().width,
				miniCanvas.getViewRect().height);

		// Centres a rectangle of the view size on the scaled point; e.g. sf 4, point (50,30) and
		// size 400x300 give x 0, y -30.
		Rectangle newRealViewRectangle = new Rectangle(
				eventPoint.x*sf - viewRect.width/2,
				eventPoint.y*sf - viewRect.height/2,
				viewRect.width, viewRect.height);


		((WfEditCanvas)scrollPane.getViewport().getView()).scrollRectToVisible(newRealViewRectangle);
	}




	@Override
	public void mouseDragged(MouseEvent e) {
		if(e.getSource() instanceof MiniCanvas){
			MiniCanvas miniCanvas = (MiniCanvas) e.getSource();
			scrollVisible(miniCanvas, e.getPoint());
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {

	}
}
