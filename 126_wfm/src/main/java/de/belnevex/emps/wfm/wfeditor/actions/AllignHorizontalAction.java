/*
 * Toolbar action that aligns the selected workflow nodes horizontally through the canvas's layout
 * helper. The factory translates the name and paints a 32x32 icon. The constructor registers the
 * action as a canvas selection listener and starts it disabled, and selectionChanged then switches
 * it on or off as the selection changes.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.emps.wfm.events.WfSelectionEvent;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.guielements.WfLayoutHelper;
import de.belnevex.emps.wfm.listener.WfEditCanvasSelectionListener;
import de.belnevex.emps.wfm.model.WorkflowModel;
import de.belnevex.emps.wfm.wfeditor.WfEdit;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;

public class AllignHorizontalAction extends AbstractAction implements WfEditCanvasSelectionListener {


	public static AllignHorizontalAction createAllignHorizontalAction(WfEditCanvas canvas, Translator translator) {
		String name = translator.translate("Horizontal ausrichten");
		BufferedImage buffImg = new BufferedImage(32, 32, BufferedImage.TYPE_4BYTE_ABGR);
		paintAllignIcon(buffImg.getGraphics());
		JxImageIcon icon = new JxImageIcon(buffImg);
		return new AllignHorizontalAction(canvas, icon, name);
	}

	private final WfLayoutHelper layoutHelper;
	private final WfEdit wfEdit;

	private AllignHorizontalAction(WfEditCanvas canvas, JxImageIcon icon, String name) {
		super(name, icon);
		putValue(SHORT_DESCRIPTION, this.getValue(NAME));
		canvas.addSelectionListener(this);
		layoutHelper = canvas.getLayoutHelper();
		wfEdit = canvas.getWfEditor();
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		layoutHelper.allignHorizontal();
	}

	private static void paintAllignIcon(Graphics graphics) {
		Graphics2D g2d = (Graphics2D) graphics;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.setColor(Color.WHITE);
		g2d.fillRect(0, 0, 32, 32);
		g2d.setColor(Color.BLACK);
		// Width and height 31 keep the 1-pixel outline inside the 32-pixel image; 32 would put the
		// right and bottom edges outside.
		g2d.drawRoundRect(0, 0, 31, 31, 5, 5);
		Stroke oldStroke = g2d.getStroke();
		// A single 0.7 dash length means 0.7 drawn, 0.7 skipped, giving a dotted red guide line.
		float dash1[] = { 0.7f };
		Stroke newStroke = new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10.0f, dash1, 0.0f);
		g2d.setColor(Color.RED);
		g2d.setStroke(newStroke);
		g2d.drawLine(2, 16, 30, 16);
		g2d.setColor(Color.BLACK);
		g2d.setStroke(oldStroke);
		// Three 6x6 boxes spanning y 13 to 19 are centred on the guide at y 16, showing nodes
		// lined up on one row.
		g2d.drawRect(3, 13, 6, 6);
		g2d.drawRect(12, 13, 6, 6);
		g2d.drawRect(22, 13, 6, 6);
	}

	@Override
	public void selectionChanged(WfSelectionEvent e) {
		WorkflowModel workflowModel = wfEdit.getWorkflowModel();
		// Updates are skipped while the selection is still adjusting or no model is loaded; in
		// those cases the previous enabled state stays.
		if (workflowModel != null && ! e.getValueIsAdjusting()) {
			setEnabled(workflowModel.isWorkflowEditable() && e.getSelectedNodes().size() >= 2);
		}
	}
}
