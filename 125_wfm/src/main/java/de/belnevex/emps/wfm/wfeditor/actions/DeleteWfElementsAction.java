/*
 * Provides a Swing action that removes the selected workflow elements from the system after a
 * yes/no confirmation, never removing start or end elements. The factory paints the same tile as
 * the copy action and derives the delete variant via getIconDelete. Canvas selection events set
 * whether the action is enabled. The click rereads the selection from the canvas, checks again
 * that the model is editable, asks the user, and then removes each eligible element.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.wfm.events.WfSelectionEvent;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.listener.WfEditCanvasSelectionListener;
import de.belnevex.emps.wfm.model.WorkflowModel;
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
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class DeleteWfElementsAction extends AbstractAction implements WfEditCanvasSelectionListener{
	private final WfEditCanvas canvas;
	private final Translator translator;
	private final WfEdit wfEdit;

	/**
	 * The icon is the copy-style tile passed through getIconDelete.
	 */
	public static DeleteWfElementsAction createDeleteWfElementsAction(WfEditCanvas canvas, LauncherInterface launcher){
    	BufferedImage bImage = new BufferedImage(32,32, BufferedImage.TYPE_4BYTE_ABGR);
    	paintAllignIcon(bImage.getGraphics(), launcher.getGraphic().getGraphicsWorkFlow());
    	JxImageIcon icon = new JxImageIcon(bImage).getIconDelete();
		    	
		String name = launcher.getTranslator().translate("Element(e) löschen");
		
		return new DeleteWfElementsAction(canvas, name, icon, launcher.getTranslator());
	}
	
	private DeleteWfElementsAction(WfEditCanvas canvas, String name, Icon icon, Translator translator) {
		super(name, icon);
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.canvas = canvas;
		canvas.addSelectionListener(this);
		this.translator = translator;		
		this.wfEdit = canvas.getWfEditor();

		// Disabled until a suitable selection is reported.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The selection is read before the dialog, so the list that was shown when the user
		// clicked is the one deleted.
		List<WorkflowElement> selectedNodes = canvas.getSelectedElements(); 
		 
		WorkflowModel wfModel = wfEdit.getWorkflowModel();
		 
		// Editability is checked again at click time; with no model or a read-only workflow the
		// click does nothing and no dialog appears.
		if(wfModel != null && wfModel.isWorkflowEditable()){ 
			String msg = translator.translate("Elemente wirklich löschen?");
			String title =translator.translate("Elemente löschen?");

			// The dialog is modal with the editor as parent; only YES proceeds, while NO or
			// closing the dialog leaves every element in place.
			int answer = JOptionPane.showConfirmDialog(wfEdit, msg, title, JOptionPane.YES_NO_OPTION);
			
			if(answer == JOptionPane.YES_OPTION){ 
				for(WorkflowElement workflowElement : selectedNodes){
					WorkflowElementType type = workflowElement.getType();
					
					// Start and end elements are never removed, even if they are part of the
					// selection.
					if (!type.isStartElement() && !workflowElement.getType().isEndElement()) {
						workflowElement.removeFromSystem();						
					}				
				}
			}
		}
	}

	@Override
	public void selectionChanged(WfSelectionEvent selEvent) {	
		WorkflowModel wfModel = wfEdit.getWorkflowModel();		
		List<WorkflowElement> nodesSelected = selEvent.getSelectedNodes();
		
		// An adjusting or empty selection disables the action.
		if(selEvent.getValueIsAdjusting() || nodesSelected.isEmpty()){
			setEnabled(false);
		}else{	
			// With more than two elements, editability alone decides; element types are not
			// inspected.
			if(nodesSelected.size() > 2){
				setEnabled(wfModel.isWorkflowEditable());
			}else {
				// With one or two elements, the action is enabled only if the first one is neither
				// start nor end; for example, [activity, start] enables it and [start, activity]
				// does not.
				boolean enable = false;
				
				// only the first selected element is checked
				Iterator<WorkflowElement> iterator = nodesSelected.iterator();
				if(iterator.hasNext()){
					WorkflowElement workflowElement = iterator.next();
					if(!workflowElement.getType().isStartElement() && !workflowElement.getType().isEndElement()){
						enable = true;
					}
				}
				setEnabled(enable && wfModel.isWorkflowEditable());
			}			
		}		
	}
	
	/**
	 * Paints the same tile as the copy action: a white background, a rounded border, an arrow and
	 * two workflow node images.
	 */
	private static void paintAllignIcon(Graphics g, IconsWorkFlow graphicsWorkFlow){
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
        
        // The 0.2 scale maps the arrow coordinates 35 and 130 to about pixels 7 and 26.
        g2d.scale(0.2, 0.2);
        
		Shape tile = ArrowFactory.getDrawableArrow(130 , 35 , 35 , 130 , 30d);
		g2d.setColor(Color.LIGHT_GRAY);
		g2d.fill(tile);
		g2d.setColor(Color.BLACK);
		g2d.draw(tile);
		
		g2d.drawImage(graphicsWorkFlow.getActivitySelected().getImage(), 10, 100, null);
		g2d.drawImage(graphicsWorkFlow.getDecisionSelected().getImage(), 100, 10, null);
	}	
}
