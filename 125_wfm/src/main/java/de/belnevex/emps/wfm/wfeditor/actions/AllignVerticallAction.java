/*
 * Provides a Swing action that lines up the selected workflow nodes along one vertical line by
 * delegating to the canvas's layout helper. The factory translates the label and paints a 32×32
 * icon in code. The private constructor registers the action as a selection listener on the canvas
 * and takes the layout helper and editor from it. After that, selection events toggle whether it
 * is enabled, and a click only calls allignVertical.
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

public class AllignVerticallAction extends AbstractAction implements WfEditCanvasSelectionListener{
	private final WfLayoutHelper layoutHelper;
	private final WfEdit wfEdit;
	
	/**
	 * Only way to build the action; the icon is painted once here into an ABGR image.
	 */
	public static AllignVerticallAction createAllignVerticallAction(WfEditCanvas wfEditCanvas, Translator translator){
		String name = translator.translate("Vertikal ausrichten");
    	BufferedImage bImage = new BufferedImage(32,32, BufferedImage.TYPE_4BYTE_ABGR);
    	paintAllignIcon(bImage.getGraphics());
    	JxImageIcon icon = new JxImageIcon(bImage);
    	return new AllignVerticallAction( wfEditCanvas, icon, name);
	}
	
	private AllignVerticallAction(WfEditCanvas wfEditCanvas, JxImageIcon icon, String name) {
		super(name, icon);
		// The tooltip repeats the translated name.
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		// The canvas keeps this action as a listener from construction on.
		wfEditCanvas.addSelectionListener(this);
		layoutHelper = wfEditCanvas.getLayoutHelper();
		wfEdit = wfEditCanvas.getWfEditor();
		// Starts disabled until a selection event reports at least two nodes.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		layoutHelper.allignVertical();	
	}

	/**
	 * Mirrors the horizontal icon rotated: a red dashed line at x=16 and three 6×6 squares at y=3,
	 * 12 and 22, each centred on it (13 + 6/2 = 16).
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
		
		// The current stroke is kept so the squares are drawn with a solid line after the dashed
		// one.
		Stroke s = g2d.getStroke();
		float dash1[] = {0.7f};
		Stroke dashed = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash1, 0f);
		g2d.setColor(Color.RED);
		g2d.setStroke(dashed);
		g2d.drawLine(16, 2, 16, 30);		
		g2d.setColor(Color.BLACK);
		g2d.setStroke(s);
        
		g2d.drawRect(13, 3, 6, 6);
		g2d.drawRect(13, 12, 6, 6);
		g2d.drawRect(13, 22, 6, 6);					
	}

	@Override
	public void selectionChanged(WfSelectionEvent selEvent) {
		final WorkflowModel wfModel = wfEdit.getWorkflowModel(); 
		
		// Adjusting events and a missing model leave the enabled state unchanged.
		if(wfModel != null && !selEvent.getValueIsAdjusting()){
			// Enabled only for an editable workflow with two or more selected nodes.
			setEnabled(wfModel.isWorkflowEditable() && selEvent.getSelectedNodes().size() >= 2);
		}
	}

}
