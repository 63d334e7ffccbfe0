/*
 * Keeps a MiniCanvas in step with the editing canvas's scroll pane. When a scroll bar's value
 * settles, the viewport's visible rectangle is handed to the mini canvas, and canvasUpdated asks
 * it to redraw its image.
 */
package de.belnevex.emps.wfm.listener;

import de.belnevex.emps.wfm.guielements.MiniCanvas;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

/**
 * Bekommt Scroll-Ereignisse der ScrollPanes von WfEditCanvas und benachrichtigt das MiniCanvas.
 *
 *
 */
public class WfEditCanvasViewPortListener implements AdjustmentListener, WfEditCanvasChangeListenerInterface {

	private final MiniCanvas miniCanvas;

	public WfEditCanvasViewPortListener(MiniCanvas miniCanvas) {
		this.miniCanvas = miniCanvas;
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent e) {
		// Values reported while the bar is still being dragged are skipped, so the rectangle is
		// passed on only once the adjustment ends.
		if(!e.getValueIsAdjusting()) {
			//Scroll-Buttons
			if(e.getAdjustable() instanceof JScrollBar) {
				JScrollBar sb = (JScrollBar)e.getAdjustable();
				if(sb.getParent() instanceof JScrollPane) {
					JScrollPane sp = (JScrollPane) sb.getParent();
					miniCanvas.setViewRect(sp.getViewport().getViewRect());
				}
			}
		}
	}

	@Override
	public void canvasUpdated() {
		//Da der Canvas keine aenderung an "Scroll" ausloest, hier manuel
		miniCanvas.refreshImage();
	}

	@Override
	public void setConnectionMode(boolean iaSelectionMode) {
		//nothing
	}
}
