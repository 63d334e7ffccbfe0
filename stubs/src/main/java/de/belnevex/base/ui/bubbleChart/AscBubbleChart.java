// Replacement for the maker's Swing library class de.belnevex.base.ui.bubbleChart.AscBubbleChart (not available): draws the bubbles of an AscBubbleChartModel over two axes; bubbles are selected by click and opened by double click.
package de.belnevex.base.ui.bubbleChart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.HasKontextMenue;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.RRMHandler;

public class AscBubbleChart<T> extends JPanel implements HasKontextMenue<Object> {

	private static final long serialVersionUID = 1L;
	private static final int MARGIN = 50;

	private final Window parentWindow;
	private final RRMHandler rrmHandler;
	private final Translator translator;
	private final AscBubbleChartModel<T> model;
	private final MeisGraphic graphic;
	private final AscBubbleChartRenderSettings renderSettings = new AscBubbleChartRenderSettings();
	private final DefaultListSelectionModel selectionModel = new DefaultListSelectionModel();
	private final List<BubbleDoubleClickListener<T>> doubleClickListeners = new CopyOnWriteArrayList<BubbleDoubleClickListener<T>>();
	private List<T> shownBubbles = new ArrayList<T>();

	public AscBubbleChart(Window parentWindow, RRMHandler rrmHandler, Translator translator, AscBubbleChartModel<T> model, de.belnevex.images.ui.MeisGraphic graphic) {
		this.parentWindow = parentWindow;
		this.rrmHandler = rrmHandler;
		this.translator = translator;
		this.model = model;
		this.graphic = (MeisGraphic) graphic;
		setBackground(Color.WHITE);
		setToolTipText("");
		selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selectionModel.addListSelectionListener(e -> repaint());
		renderSettings.setChangeListener(this::repaint);
		model.addModelChangeListener((mode, object) -> SwingUtilities.invokeLater(this::repaint));
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				T bubble = getBubbleAt(e.getX(), e.getY());
				if (e.getClickCount() == 1) {
					selectBubble(bubble, true);
				} else if (e.getClickCount() == 2 && bubble != null) {
					for (BubbleDoubleClickListener<T> listener : doubleClickListeners) {
						listener.doubleClicked(bubble);
					}
				}
			}
		});
	}

	public Window getParentWindow() {
		return parentWindow;
	}

	public RRMHandler getRRMHandler() {
		return rrmHandler;
	}

	public Translator getTranslator() {
		return translator;
	}

	public MeisGraphic getGraphic() {
		return graphic;
	}

	public AscBubbleChartModel<T> getModel() {
		return model;
	}

	public AscBubbleChartRenderSettings getRenderSettings() {
		return renderSettings;
	}

	/** The selection, by the index of the bubble in the model's list. */
	public ListSelectionModel getSelectionModel() {
		return selectionModel;
	}

	@Override
	public JComponent getComponent() {
		return this;
	}

	/** The bubble at the point, or null. */
	@Override
	public Object getObject(Point p) {
		return getBubbleAt(p.x, p.y);
	}

	@Override
	public List<Object> getSelectedObjects() {
		List<Object> selected = new ArrayList<Object>();
		List<T> bubbles = model.getBubbles();
		for (int i = 0; i < bubbles.size(); i++) {
			if (selectionModel.isSelectedIndex(i)) {
				selected.add(bubbles.get(i));
			}
		}
		return selected;
	}

	/** Selects the bubble (clear: only this one); null clears the selection. */
	public void selectBubble(T bubble, boolean clear) {
		int index = bubble == null ? -1 : model.getBubbles().indexOf(bubble);
		if (index < 0) {
			if (clear) {
				selectionModel.clearSelection();
			}
			return;
		}
		if (clear) {
			selectionModel.setSelectionInterval(index, index);
		} else {
			selectionModel.addSelectionInterval(index, index);
		}
	}

	public void addDoubleClickListener(BubbleDoubleClickListener<T> listener) {
		doubleClickListeners.add(listener);
	}

	private double xMin() {
		return renderSettings.getOverwriteXMin() != null ? renderSettings.getOverwriteXMin().doubleValue() : model.getXMin();
	}

	private double xMax() {
		return renderSettings.getOverwriteXMax() != null ? renderSettings.getOverwriteXMax().doubleValue() : model.getXMax();
	}

	private double yMin() {
		return renderSettings.getOverwriteYMin() != null ? renderSettings.getOverwriteYMin().doubleValue() : model.getYMin();
	}

	private double yMax() {
		return renderSettings.getOverwriteYMax() != null ? renderSettings.getOverwriteYMax().doubleValue() : model.getYMax();
	}

	private Ellipse2D shape(T bubble) {
		double width = getWidth() - 2 * MARGIN;
		double height = getHeight() - 2 * MARGIN;
		double xRange = Math.max(xMax() - xMin(), 1e-9);
		double yRange = Math.max(yMax() - yMin(), 1e-9);
		double x = MARGIN + (model.getBubbleXData(bubble) - xMin()) / xRange * width;
		double y = getHeight() - MARGIN - (model.getBubbleYData(bubble) - yMin()) / yRange * height;
		double diameter = Math.max(4, Math.abs(model.getBubbleDiameter(bubble)) / model.getDiameterMax() * renderSettings.getBubbleDiameterMax());
		return new Ellipse2D.Double(x - diameter / 2, y - diameter / 2, diameter, diameter);
	}

	private T getBubbleAt(int x, int y) {
		for (int i = shownBubbles.size() - 1; i >= 0; i--) {
			if (shape(shownBubbles.get(i)).contains(x, y)) {
				return shownBubbles.get(i);
			}
		}
		return null;
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		T bubble = getBubbleAt(event.getX(), event.getY());
		return bubble == null ? null : model.getBubbleTooltipText(bubble);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int left = MARGIN;
		int bottom = getHeight() - MARGIN;
		g2.setColor(Color.GRAY);
		g2.drawLine(left, bottom, getWidth() - MARGIN, bottom);
		g2.drawLine(left, bottom, left, MARGIN);
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(1);
		g2.drawString(format.format(xMin()), left, bottom + 15);
		String xMaxText = format.format(xMax());
		g2.drawString(xMaxText, getWidth() - MARGIN - g2.getFontMetrics().stringWidth(xMaxText), bottom + 15);
		g2.drawString(format.format(yMin()), 5, bottom);
		g2.drawString(format.format(yMax()), 5, MARGIN + 10);
		String xName = model.getDimensionName(AscBubbleChartModel.DIMENSIONS.X);
		if (xName != null) {
			g2.drawString(xName, (getWidth() - g2.getFontMetrics().stringWidth(xName)) / 2, bottom + 30);
		}
		String yName = model.getDimensionName(AscBubbleChartModel.DIMENSIONS.Y);
		if (yName != null) {
			g2.drawString(yName, 5, MARGIN - 10);
		}
		shownBubbles = model.getBubbles();
		for (int i = 0; i < shownBubbles.size(); i++) {
			T bubble = shownBubbles.get(i);
			Ellipse2D shape = shape(bubble);
			Color color = model.getBubbleColor(bubble);
			g2.setColor(color == null ? new Color(100, 150, 220, 160) : new Color(color.getRed(), color.getGreen(), color.getBlue(), 160));
			g2.fill(shape);
			boolean selected = selectionModel.isSelectedIndex(i);
			g2.setColor(selected ? Color.BLACK : Color.DARK_GRAY);
			g2.setStroke(new BasicStroke(selected ? 3f : 1f));
			g2.draw(shape);
			String name = model.getBubbleName(bubble);
			if (name != null) {
				g2.drawString(name, (float) (shape.getCenterX() - g2.getFontMetrics().stringWidth(name) / 2.0), (float) (shape.getMaxY() + 12));
			}
		}
		g2.dispose();
	}
}
