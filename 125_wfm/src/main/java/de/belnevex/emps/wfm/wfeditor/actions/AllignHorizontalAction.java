/*
 * Provides a Swing action that lines up the selected workflow nodes along one horizontal line by
 * delegating to the canvas's layout helper. The factory translates the label and paints a 32×32
 * icon in code. The private constructor registers the action as a selection listener on the canvas
 * and takes the layout helper and editor from it. From then on, selection events decide whether
 * the action is enabled, and a click only calls allignHorizontal.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.wfm.events.WfSelectionEvent;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.guielements.WfLayoutHelper;
import de.belnevex.emps.wfm.listener.WfEditCanvasSelectionListener;
import de.belnevex.emps.wfm.model.WorkflowModel;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;

public class AllignHorizontalAction extends AbstractAction implements WfEditCanvasSelectionListener{
	private final WfLayoutHelper layoutHelper;
	private final WfEdit wfEdit;
	
	/**
	 * Only way to build the action; the icon is drawn in code into an ABGR image rather than
	 * loaded.
	 */
	public static AllignHorizontalAction createAllignHorizontalAction(WfEditCanvas wfEditCanvas, Translator translator){
		String name = translator.translate("Horizontal ausrichten");
    	BufferedImage bImage = new BufferedImage(32,32, BufferedImage.TYPE_4BYTE_ABGR);
    	paintAllignIcon(bImage.getGraphics());
    	JxImageIcon icon = new JxImageIcon(bImage);
    	return new AllignHorizontalAction( wfEditCanvas, icon, name);
	}
	
	private AllignHorizontalAction(WfEditCanvas wfEditCanvas, JxImageIcon icon, String name) {
		super(name, icon);
		// The tooltip repeats the translated name.
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		// From here on the canvas holds a reference to this action and reports every selection
		// change to it.
		wfEditCanvas.addSelectionListener(this);
		layoutHelper = wfEditCanvas.getLayoutHelper();
		wfEdit = wfEditCanvas.getWfEditor();
		// Starts disabled; only a later selection event with at least two nodes can turn it on.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		layoutHelper.allignHorizontal();	
	}

	/**
	 * Draws a white tile with a rounded black border, a red dashed line at y=16 and three 6×6
	 * squares at x=3, 12 and 22 whose centres sit on that line (13 + 6/2 = 16).
	 */
	private static void paintAllignIcon(Graphics g){
        final int TILE_SIZE = 32;
        
        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(
    			RenderingHints.KEY_ANTIALIASING,
    			RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, TILE_SIZE,TILE_SIZE);
		
		g2d.setColor(Color.BLACK);
		g2d.drawRoundRect(0, 0, TILE_SIZE-1,TILE_SIZE-1, 5, 5);
		
		// The current stroke is saved so the squares are drawn solid again after the dashed line.
		Stroke s = g2d.getStroke();
		float dash1[] = {0.7f};
		Stroke dashed = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash1, 0f);
		g2d.setColor(Color.RED);
		g2d.setStroke(dashed);
		g2d.drawLine(2, 16, 30,16);		
		g2d.setColor(Color.BLACK);
		g2d.setStroke(s);
        
		g2d.drawRect(3, 13, 6, 6);
		g2d.drawRect(12, 13, 6, 6);
		g2d.drawRect(22, 13, 6, 6);		
		
	}

	@Override
	public void selectionChanged(WfSelectionEvent selEvent) {
		WorkflowModel wfModel = wfEdit.getWorkflowModel(); 
		
		// Events arriving while the selection is still adjusting, or while no model is loaded, are
		// ignored, so the previous enabled state stays.
		if(wfModel != null && !selEvent.getValueIsAdjusting()){
			// Needs an editable workflow and at least two nodes; for example, three selected nodes
			// in an editable model enable it, and one node never does.
			setEnabled(wfModel.isWorkflowEditable() && selEvent.getSelectedNodes().size() >= 2);
		}
	}

}
