/*
 * Toolbar action that copies the selected workflow elements on the canvas, leaving start and end
 * elements out. It listens to canvas selection changes and enables itself only when the selection
 * holds a copyable element in an editable workflow. actionPerformed applies the same start/end
 * filter when it calls each element's copy method. The icon is painted once in the factory from an
 * arrow shape and two workflow element images.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IconsWorkFlow;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementType;
import de.belnevex.emps.wfm.events.WfSelectionEvent;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.listener.WfEditCanvasSelectionListener;
import de.belnevex.emps.wfm.wfedge.ArrowFactory;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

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

/**
 * Action um WorkflowElemente zu kopieren.
 *
 */
public class CopyWfElementsAction extends AbstractAction implements WfEditCanvasSelectionListener {

	private final WfEditCanvas canvas;
	private final Translator translator;
	private final WfEdit wfEdit;

	public static CopyWfElementsAction createCopyWfElementsAction(WfEditCanvas canvas, LauncherInterface launcher) {
		BufferedImage buffImg = new BufferedImage(32, 32, BufferedImage.TYPE_4BYTE_ABGR);
		paintCopyIcon(buffImg.getGraphics(), launcher.getGraphic().getGraphicsWorkFlow());
		Icon icon = new JxImageIcon(buffImg).getIconCopy();
		String name = launcher.getTranslator().translate("Element(e) kopieren");
		return new CopyWfElementsAction(canvas, name, icon, launcher.getTranslator());
	}

	private CopyWfElementsAction(WfEditCanvas canvas, String name, Icon icon, Translator translator) {
		super(name, icon);
		putValue(SHORT_DESCRIPTION, this.getValue(NAME));
		this.canvas = canvas;
		canvas.addSelectionListener(this);
		this.translator = translator;
		wfEdit = canvas.getWfEditor();
		setEnabled(false);
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		// Reads the canvas's current selection at click time, not the list from the last event,
		// then copies each remaining element in turn.
		List<WorkflowElement> selectedNodes =canvas.getSelectedElements();
		for (WorkflowElement elem : selectedNodes) {
			WorkflowElementType type = elem.getType();
			if (!type.isStartElement() && !type.isEndElement()) {
				elem.copyMe();
			}
		}
	}

	@Override
	public void selectionChanged(WfSelectionEvent e) {
		List<WorkflowElement> selectedNodes = e.getSelectedNodes();
		// An empty or still-adjusting selection disables the action, whereas the align actions
		// keep their state while adjusting.
		if (!e.getValueIsAdjusting() && ! selectedNodes.isEmpty()) {
			// Example: selecting the start element, the end element and one action gives 3 - 2 =
			// 1, so the action is enabled if the workflow is editable; only start and end gives 0
			// and disables it.
			int startEndCounter = 0;
			for (WorkflowElement elem : selectedNodes) {
				if (elem.getType().isStartElement() || elem.getType().isEndElement()) {
					startEndCounter++;
				}
			}
			setEnabled(selectedNodes.size() - startEndCounter > 0 && wfEdit.getWorkflowModel().isWorkflowEditable());
		} else {
			setEnabled(false);
		}
	}

	private static void paintCopyIcon(Graphics graphics, IconsWorkFlow iconsWorkFlow) {
		Graphics2D g2d = (Graphics2D) graphics;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, 32, 32);
		g2d.setColor(Color.BLACK);
		g2d.drawRoundRect(0, 0, 31, 31, 5, 5);
		// Pfeil erzeugen
		g2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		// All following coordinates are scaled by 0.2, so a position such as 100 lands at pixel 20
		// and the drawn images shrink to a fifth.
		g2d.scale(0.2, 0.2);
		Shape arrow = ArrowFactory.getDrawableArrow(130.0, 35.0, 35.0, 130.0, 30.0);
		g2d.setColor(Color.LIGHT_GRAY);
		g2d.fill(arrow);
		g2d.setColor(Color.BLACK);
		g2d.draw(arrow);
		g2d.drawImage(iconsWorkFlow.getActivitySelected().getImage(), 10, 100, null);
		g2d.drawImage(iconsWorkFlow.getDecisionSelected().getImage(), 100, 10, null);
	}

}
