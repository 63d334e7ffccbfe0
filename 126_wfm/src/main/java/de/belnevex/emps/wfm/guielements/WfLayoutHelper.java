package de.belnevex.emps.wfm.guielements;

import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.wfelements.WfDrawableObject;

import java.awt.Point;
import java.util.List;

public class WfLayoutHelper {

	private final WfEditCanvas canvas;

	public WfLayoutHelper(WfEditCanvas canvas) {
		this.canvas = canvas;
	}

	/**
	 * Alligniert die Elemente horizontal
	 */
	public void allignHorizontal() {
		// With no selection the auto-positioning path runs instead.
		List<WfDrawableObject> selectedElements = canvas.getSelectedDrawableElements();
		if (selectedElements != null && !selectedElements.isEmpty())
			allingSelectedHorizontal(selectedElements);
		else
			autoPosHorizontal();
	}

	/**
	 * soll mal auto pos
	 */
	private void autoPosHorizontal() {
	}

	/**
	 * Setzt die selektierten Elemente auf die Höhe des linkesten Elements.
	 */
	private void allingSelectedHorizontal(List<WfDrawableObject> selectedElements) {
		// Aligns every selected element to the centre height of the element furthest left; on
		// equal x the first in the list wins.
		double newYPos = 0;
		double leftest = 0;
		// suche die Y-pos der ersten
		if (selectedElements != null && !selectedElements.isEmpty()) {
			Point center = selectedElements.get(0).getCenter();
			newYPos = center.getY();
			leftest = center.getX();
		}

		// suche nun nach der "linkesten"
		for (WfDrawableObject elem : selectedElements) {
			Point center = elem.getCenter();
			if (center.getX() < leftest) {
				newYPos = center.getY();
				leftest = center.getX();
			}
		}

		// Nun haben wir die neue y-Position
		// Setzt alle Elemente auf diese Höhe.
		for (WfDrawableObject elem : selectedElements) {
			// Offset between the top edge and the centre, so the centre, not the corner, lands on
			// the new height.
			double ydiff = elem.getY() - elem.getCenter().getY();
			WorkflowElement realElem = elem.getWorkflowElement();
			// Elements without a workflow element are skipped and keep their position.
			if (realElem != null)
				realElem.setPosition(realElem.getXPos(), newYPos + ydiff);
		}
	}

	public void allignVertical() {
		List<WfDrawableObject> selectedElements = canvas.getSelectedDrawableElements();
		if (selectedElements != null && !selectedElements.isEmpty())
			allingSelectedVertical(selectedElements);
		else
			autoPosVert();
	}

	/**
	 * Counterpart to the horizontal variant: every element's centre is moved to the x of the
	 * topmost element.
	 */
	private void allingSelectedVertical(List<WfDrawableObject> selectedElements) {
		double newXPos = 0;
		double topmost = 0;
		// suche die X-pos der ersten
		if (selectedElements != null && !selectedElements.isEmpty()) {
			Point center = selectedElements.get(0).getCenter();
			newXPos = center.getX();
			topmost = center.getY();
		}

		// suche nun nach der "obersten"
		for (WfDrawableObject elem : selectedElements) {
			Point center = elem.getCenter();
			if (center.getY() < topmost) {
				newXPos = center.getX();
				topmost = center.getY();
			}
		}

		// Nun haben wir die neue x-Position
		// Setzt alle Elemente auf diese Spalte.
		for (WfDrawableObject elem : selectedElements) {
			double xdiff = elem.getX() - elem.getCenter().getX();
			WorkflowElement realElem = elem.getWorkflowElement();
			if (realElem != null) {
				// Truncates toward zero; the y value is rounded instead.
				int newX = new Float(newXPos + xdiff).intValue();
				int newY = Math.round((float)realElem.getYPos());
				Point newPos = new Point(newX, newY);
				// Unlike the horizontal variant, the position goes through the drawable element,
				// not the workflow element.
				elem.setWfElemPosition(newPos);
			}

		}

	}

	private void autoPosVert() {

	}

}
