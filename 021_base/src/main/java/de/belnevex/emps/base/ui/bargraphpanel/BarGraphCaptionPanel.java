/*
 * Builds the legend shown beside the bar graph: an optional totals box and a titled box holding
 * one colored swatch label per bar of the model. setModel subscribes the panel to the model. Each
 * graphChanged, caption setting change or owner-requested update discards all children and
 * rebuilds them from the model's current bars and totals. The totals text and the swatch style
 * come from the owning BarGraphPanel, and every resize of this panel feeds its height back to that
 * owner as the bar height.
 */
package de.belnevex.emps.base.ui.bargraphpanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class BarGraphCaptionPanel extends JMABPanel implements BarGraphModelListener {

	NumberFormat pcf = NumberFormat.getPercentInstance();
	private final BarGraphPanel graphPanel;
	private BarGraphModel model;
	/**
	 * Side length of each swatch; the icon image is three pixels larger so the outline, which
	 * reaches one pixel past the fill, is not clipped.
	 */
	private static int fieldSize = 10;

	private boolean isCaptionVisible = true;
	private boolean isShortCaption = false;

	private final Translator translator;

	public BarGraphCaptionPanel(Translator translator, BarGraphPanel graphPanel, RRMHandler rrmHandler) {
		super(rrmHandler);
		this.translator = translator;
		this.graphPanel = graphPanel;

		setLayout(new TableLayout(new double[][] {{TableLayout.PREFERRED},
				{TableLayout.PREFERRED, 3, TableLayout.PREFERRED}}));

		// Keeps the bars as tall as this legend: the owner takes 10 off the new height before
		// handing it to the graph.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent e) {
				BarGraphCaptionPanel.this.graphPanel.setBarHeight(BarGraphCaptionPanel.this.getHeight());
			}
		});
	}

	/**
	 * Detaching from the previous model stops a replaced model from still triggering rebuilds
	 * here; the new model must not be null.
	 */
	public void setModel(final BarGraphModel model) {
		if (this.model != null)
			this.model.removeBarGraphModelListener(this);
		this.model = model;
		this.model.addBarGraphModelListener(this);
		doUpdate();
	}

	/**
	 * When the caption is hidden the panel is left empty; cells 0,0 and 0,2 are the two preferred
	 * rows, with a 3-pixel gap between them.
	 */
	public void doUpdate() {
		removeAll();
		if (isCaptionVisible) {
			add(getSumCaptionPanel(), "0,0");
			add(getBarsPanel(), "0,2");

		}

	}

	private JPanel getBarsPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Balken")));

		// Bars appear in the model's order, which is re-sorted after every load.
		for (BarGraphBar bar : (List<BarGraphBar>) model.getBars())
			panel.add(getCaptionPanel(bar));

		return panel;
	}

	/**
	 * Returns an empty panel when no sum description is set; a sub-total line adds a gray label
	 * and changes the border title from singular to plural.
	 */
	private JPanel getSumCaptionPanel() {
		JPanel panel = new JPanel();
		if (graphPanel.getSumDescription() != null) {
			panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
			panel.add(getCaptionLabel(graphPanel.getSumDescription() + " " + graphPanel.getSumValue(), Color.WHITE));
			if (graphPanel.getSubSumDescription() != null) {
				panel.add(getCaptionLabel(graphPanel.getSubSumDescription() + " " + graphPanel.getSubSumValue(),
						Color.GRAY));
				panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Summen")));
			} else
				panel.setBorder(BorderFactory.createTitledBorder(translator.translate("Summe")));
		}
		return panel;
	}

	private JPanel getCaptionPanel(final BarGraphBar bar) {
		JPanel panel = new JPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		double sumValues = model.getSumValues();
		// Example: value 25 of a total of 100 gives 0.25; the long form reads "Name: 25 von 100
		// (25%)" with a translated von, and the short form "Name: 25  25%".
		double valuePercent = (Double) ((double) bar.getValue() / sumValues);
		// The bracketed percentage of the long form is dropped when the total is 0.
		String quotientStr = sumValues != 0 ? "(" + pcf.format(valuePercent) + ")" : "";

		String desc = "";
		if (!isShortCaption)	
			desc = bar.getDescription() + ": " + FormatUtils.DECIMAL_OHNE_NKS.format(bar.getValue()) + " "
					+ translator.translate("von") + " " + FormatUtils.DECIMAL_OHNE_NKS.format(model.getSumValues()) + " " + quotientStr; 
		else
			desc = bar.getDescription() + ": " + FormatUtils.DECIMAL_OHNE_NKS.format(bar.getValue()) + "  " 
					+ pcf.format(valuePercent); 
		
		panel.add(getCaptionLabel(desc, bar.getBarColor()));

		// The sub line needs both a sub value and a sub description; its percentage is relative to
		// the sum of sub values, and its swatch is a darker shade of the bar color.
		if (bar.getSubValue() != null && bar.getSubDescription() != null) {
			double sumSubValues = model.getSumSubValues();
			double subValuePercent = (Double) ((double) bar.getSubValue() / sumSubValues);
			String subQuotientStr = sumSubValues != 0 ? "(" + pcf.format(subValuePercent) + ")" : "";

			String subDesc = "";
			if (!isShortCaption)
				subDesc = bar.getSubDescription() + ": " + FormatUtils.DECIMAL_OHNE_NKS.format(bar.getSubValue()) + " "
					+ translator.translate("von") + " " + FormatUtils.DECIMAL_OHNE_NKS.format(model.getSumSubValues()) + " " + subQuotientStr;
			else
				subDesc = bar.getSubDescription() + ": " + FormatUtils.DECIMAL_OHNE_NKS.format(bar.getSubValue()) + " "
					+ "("+pcf.format(subValuePercent)+")";
			
			panel.add(getCaptionLabel(subDesc, bar.getBarColor().darker()));
		}
		return panel;
	}

	private JLabel getCaptionLabel(String description, Color color) {
		JLabel label = new JLabel();
		// The image type has an alpha channel, so corners left unpainted stay transparent.
		BufferedImage bi = new BufferedImage(fieldSize + 3, fieldSize + 3, BufferedImage.TYPE_4BYTE_ABGR);
		final Graphics2D g2 = bi.createGraphics();
		drawCaptionField(g2, color);
		label.setIcon(new ImageIcon(bi));
		label.setText(description);
		return label;
	}

	private void drawCaptionField(final Graphics2D g2d, Color c) {
		// Bubbles: a rounded square with a cyclic diagonal gradient from a brighter tint to the
		// base color, outlined by a light-gray-to-black gradient; any other style draws a raised
		// 3D square with a black raised outline.
		if (graphPanel.getDrawStye() == BarGraphPanel.DRAWSTYLE_BUBBLES) {
			Paint newPaint = new GradientPaint((float) 0.0, (float) 0.0, c.brighter(), (float) fieldSize,
					(float) fieldSize, c, true);
			g2d.setPaint(newPaint);

			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.fillRoundRect(0, 0, fieldSize, fieldSize, 5, 5);

			// rand
			newPaint = new GradientPaint((float) 0.0, (float) 0.0, Color.LIGHT_GRAY, (float) fieldSize,
					(float) fieldSize, Color.BLACK, true);
			g2d.setPaint(newPaint);

			g2d.drawRoundRect(0, 0, fieldSize, fieldSize, 5, 5);
		} else {
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setColor(c);
			g2d.fill3DRect(0, 0, fieldSize, fieldSize, true);

			// rand
			g2d.setColor(Color.BLACK);
			g2d.draw3DRect(0, 0, fieldSize, fieldSize, true);

		}
	}

	public boolean isShortCaption() {
		return isShortCaption;
	}
	
	/**
	 * Rebuilds on every call, even when the value is unchanged, unlike setShowCaption.
	 */
	public void setShortCaption(boolean isShortCaption) {
		this.isShortCaption = isShortCaption;
		doUpdate();
	}
	
	public void setShowCaption(boolean b) {
		if (b != this.isCaptionVisible) {
			this.isCaptionVisible = b;
			doUpdate();
		}
	}

	public boolean getIsShowCaption() {
		return isCaptionVisible;
	}

	public void graphChanged() {
		doUpdate();

	}

	/**
	 * The old legend stays in place until graphChanged rebuilds it.
	 */
	public void startingDataRefresh() {
	}

}
