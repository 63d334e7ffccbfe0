/*
 * Provides a Swing action that copies the selected workflow elements by calling copyMe on each
 * one, leaving start and end elements out. The factory paints an icon, derives the copy variant
 * via getIconCopy and passes along the launcher's translator. Selection events from the canvas set
 * whether the action is enabled. At click time the action reads the canvas selection directly, so
 * the event list is used only to decide enablement.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.wfm.events.WfSelectionEvent;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.listener.WfEditCanvasSelectionListener;
import de.belnevex.emps.wfm.wfedge.ArrowFactory;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.images.ui.IconsWorkFlow;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class CopyWfElementsAction extends AbstractAction implements WfEditCanvasSelectionListener{
	private final WfEditCanvas canvas;
	private final Translator translator;
	private final WfEdit wfEdit;

	/**
	 * The icon comes from the painted tile passed through getIconCopy; the label and the stored
	 * translator both come from the launcher.
	 */
	public static CopyWfElementsAction createCopyWfElementsAction(WfEditCanvas canvas, LauncherInterface launcher){
    	BufferedImage bImage = new BufferedImage(32, 32, BufferedImage.TYPE_4BYTE_ABGR);
    	paintCopyIcon(bImage.getGraphics(), launcher.getGraphic().getGraphicsWorkFlow());
    	JxImageIcon icon = new JxImageIcon(bImage).getIconCopy();
		    	
		String name = launcher.getTranslator().translate("Element(e) kopieren");
		
		return new CopyWfElementsAction(canvas, name, icon, launcher.getTranslator());
	}
	
	private CopyWfElementsAction(WfEditCanvas canvas, String name, Icon icon, Translator translator) {
		super(name, icon);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.canvas = canvas;
		canvas.addSelectionListener(this);
		this.translator = translator;		
		this.wfEdit = canvas.getWfEditor();

		// Disabled until a selection containing a copyable element arrives.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selection is taken from the canvas at click time, not from the last event.
		List<WorkflowElement> selectedNodes = canvas.getSelectedElements();	
			
		for(WorkflowElement workflowElement : selectedNodes){
			WorkflowElementType type = workflowElement.getType(); 
			
			// Start and end elements are skipped even when selected, so only the other elements
			// get copied.
			if(!type.isStartElement() && !type.isEndElement()){
				workflowElement.copyMe();
			}
		}		
	}

	@Override
	public void selectionChanged(WfSelectionEvent selEvent) {

		List<WorkflowElement> list = selEvent.getSelectedNodes();
		
		// Unlike the align actions, an adjusting or empty selection actively disables the action.
		if(selEvent.getValueIsAdjusting() || list.isEmpty()){
			setEnabled(false);
		}else{
			// Counts start and end elements; the action is enabled when at least one other element
			// remains. For example, start, end and one activity give 3 − 2 = 1, which enables it
			// in an editable workflow, while start and end alone give 0.
			int startEndCounter = 0;
			
			for(WorkflowElement workflowElement : list){
				if(workflowElement.getType().isStartElement() || workflowElement.getType().isEndElement())
					startEndCounter++;
			}

			setEnabled((list.size() - startEndCounter > 0)  &&  wfEdit.getWorkflowModel().isWorkflowEditable());			
		}		
		
	}
	
	private static void paintCopyIcon(Graphics g, IconsWorkFlow graphic){
        final int TILE_SIZE = 32;
        
        Graphics2D g2d = (Graphics2D)g;
        g2d.setRenderingHint(
    			RenderingHints.KEY_ANTIALIASING,
    			RenderingHints.VALUE_ANTIALIAS_ON);

        g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, TILE_SIZE,TILE_SIZE);
		
		g2d.setColor(Color.BLACK);
		g2d.drawRoundRect(0, 0, TILE_SIZE-1,TILE_SIZE-1, 5, 5);
				
        g2d.setRenderingHint(
    			RenderingHints.KEY_INTERPOLATION,
    			RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        
        // Scaling by 0.2 lets the arrow and images be laid out in larger coordinates; 130 lands at
        // pixel 26 and 35 at pixel 7, inside the 32-pixel tile.
        g2d.scale(0.2, 0.2);
        
		Shape tile = ArrowFactory.getDrawableArrow(130, 35, 35, 130, 30d);
		g2d.setColor(Color.LIGHT_GRAY);
		g2d.fill(tile);
		g2d.setColor(Color.BLACK);
		g2d.draw(tile);
		
		// The images at (10,100) and (100,10) end up at pixels (2,20) and (20,2) after scaling.
		g2d.drawImage(graphic.getActivitySelected().getImage(), 10, 100, null);
		g2d.drawImage(graphic.getDecisionSelected().getImage(), 100, 10, null);
	}



	

}
