package de.belnevex.emps.msm.old.kapa.listeners;

import de.belnevex.emps.msm.old.kapa.KapaDiagramm;
import de.belnevex.emps.msm.old.kapa.KapaInfo;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingUtilities;

import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;

/**
 * Maus-Steuerung des Kapa-Diagramms.
 * <ul>
 * <li>Einfacher Linksklick auf eine Kategorie waehlt sie aus
 * ({@link KapaDiagramm#fireCategorySelected(int)}).</li>
 * <li>Doppelklick oeffnet die {@link KapaInfo} fuer diese Kategorie.</li>
 * <li>Ziehen mit gedrueckter linker Maustaste ueber mehrere Kategorien oeffnet die
 * {@link KapaInfo} fuer alle ueberstrichenen Kategorien.</li>
 * </ul>
 */
public class KapaMouseListener extends MouseAdapter {
	private final KapaDiagramm diagramm;
	/**
	 * -1 means that no left press inside a category is in progress.
	 */
	private int pressedCategory = -1;
	private int draggedCategory = -1;

	public KapaMouseListener(KapaDiagramm diagramm) {
		this.diagramm = diagramm;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		if (SwingUtilities.isLeftMouseButton(e)) {
			pressedCategory = getCategory(e);
			// The drag target starts at the pressed category, so a release without crossing into
			// another category opens nothing.
			draggedCategory = pressedCategory;
		}
	}

	@Override
	public void mouseDragged(MouseEvent e) {
		// Only a press that hit a category is tracked. Positions outside any category keep the
		// last category that was hit.
		if (pressedCategory >= 0) {
			int category = getCategory(e);
			if (category >= 0) {
				draggedCategory = category;
			}
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		// A release on the pressed category is left to mouseClicked. The range is ordered, so
		// dragging leftwards also works: pressing at 5 and dragging to 2 opens 2..5.
		if (SwingUtilities.isLeftMouseButton(e) && pressedCategory >= 0 && draggedCategory >= 0
				&& draggedCategory != pressedCategory) {
			new KapaInfo(diagramm, Math.min(pressedCategory, draggedCategory), Math.max(pressedCategory, draggedCategory));
		}
		// The state is reset on every release, whatever the button.
		pressedCategory = -1;
		draggedCategory = -1;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		int category = getCategory(e);
		if (category < 0) {
			return;
		}
		// For a double click, AWT first delivers a click with count 1 and then one with count 2.
		// The category is therefore selected first and then its info opens. Higher click counts do
		// nothing.
		if (e.getClickCount() == 2) {
			new KapaInfo(diagramm, category, category);
		} else if (e.getClickCount() == 1) {
			diagramm.fireCategorySelected(category);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		// The hand cursor appears only over a category.
		diagramm.getChartPanel().setCursor(getCategory(e) >= 0 ? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
	}

	/**
	 * @return Index der Kategorie im Modell unter der Maus, -1 ausserhalb des Datenbereichs
	 */
	private int getCategory(MouseEvent e) {
		Rectangle2D dataArea = diagramm.getChartPanel().getScreenDataArea();
		if (dataArea == null || !dataArea.contains(e.getPoint())) {
			return -1;
		}
		CategoryPlot plot = diagramm.getPlot();
		CategoryDataset sichtbar = plot.getDataset();
		if (sichtbar == null) {
			return -1;
		}
		CategoryAxis axis = plot.getDomainAxis();
		// The count comes from the visible dataset, not from the model.
		int count = sichtbar.getColumnCount();
		Point2D point = e.getPoint();
		for (int i = 0; i < count; i++) {
			double start = axis.getCategoryStart(i, count, dataArea, plot.getDomainAxisEdge());
			double end = axis.getCategoryEnd(i, count, dataArea, plot.getDomainAxisEdge());
			// A point in the gap between two categories lies in neither range and ends as -1.
			if (point.getX() >= start && point.getX() <= end) {
				// Der sichtbare Ausschnitt ist verschoben; der Schluessel fuehrt zum Index im Modell.
				return diagramm.getModel().getDataset().getColumnIndex(sichtbar.getColumnKey(i));
			}
		}
		return -1;
	}
}
