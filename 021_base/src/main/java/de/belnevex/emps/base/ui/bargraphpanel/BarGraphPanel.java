/*
 * Framed bar graph widget: a bold title above a card panel that switches between a please-wait
 * card and a card holding the graph and its legend side by side. setModel hands the same model to
 * the graph, the legend and this panel. This panel listens so that startingDataRefresh flips to
 * the wait card and graphChanged flips back. A popup menu, opened by right click, toggles axis
 * labels and values inside the bars, and switches between the classic and bubble draw styles.
 */
package de.belnevex.emps.base.ui.bargraphpanel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABCheckBoxMenuItem;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABPopupMenu;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class BarGraphPanel extends JMABPanel implements BarGraphModelListener {
	/**
	 * setDrawstyle accepts only these two values; the legend swatches read the current one.
	 */
	public static final int DRAWSTYLE_CLASSIC = 0;
	public static final int DRAWSTYLE_BUBBLES = 1;

	private static final double MINUS_ONE = -1;
	private static final double MINUS_TWO = -2;

	private final Translator translator;
	private JMABLabel graphLabel;
	private String labelText;
	private String sumDescription;
	private String subSumDescription;
	private BarGraph graphPanel;
	private BarGraphCaptionPanel captionPanel;
	private JMABPanel dataPanel;
	private CardLayout dataPanelCL;
	private JMABPanel graphCaptionPanel;
	private JMABPanel refreshPanel;
	private JMABPopupMenu popUpMenu;
	private JMABCheckBoxMenuItem showScaleItem;
	private JMABCheckBoxMenuItem showValueInBarItem;
	private JMABMenuItem changeDrawStyleItem;

	/**
	 * Bubbles stay in effect until setDrawstyle or the popup menu changes it.
	 */
	private int drawStyle = DRAWSTYLE_BUBBLES;
	private final RRMHandler rrmHandler;

	/**
	 * The descriptions prefix the legend's total and sub-total lines; a null sum description hides
	 * the totals box, and a null sub description hides only the sub-total line.
	 */
	public BarGraphPanel(String label, Translator t, String summeBeschreibung, String subSummeBeschreibung, RRMHandler rrmHandler) {
		super(rrmHandler);
		this.translator = t;
		this.labelText = label;
		this.sumDescription = summeBeschreibung;
		this.subSumDescription = subSummeBeschreibung;
		this.rrmHandler = rrmHandler;
		init();
	}

	public BarGraphPanel(String label, Translator t, String summeBeschreibung, RRMHandler rrmHandler) {
		this(label, t, summeBeschreibung, null, rrmHandler);
	}

	public BarGraphPanel(String label, Translator t) {
		this(label, t, null, null);
	}

	public String getSubSumDescription() {
		return subSumDescription;
	}

	public String getSumDescription() {
		return sumDescription;
	}

	public void setSubSumDescription(String subSumDescription) {
		this.subSumDescription = subSumDescription;
	}

	public void setSumDescription(String sumDescription) {
		this.sumDescription = sumDescription;
	}

	public BarGraphModel getModel() {
		return graphPanel.getModel();
	}

	/**
	 * The legend rebuilds from the model immediately, which loads its bars if they have not been
	 * loaded yet.
	 */
	public void setModel(final BarGraphModel model) {
		model.addBarGraphModelListener(this);
		graphPanel.setModel(model);
		captionPanel.setModel(model);
		updatePanelUI();
	}

	public long getSumValue() {
		return getModel().getSumValues();
	}

	public long getSubSumValue() {
		return getModel().getSumSubValues();
	}

	public void setBalkenZwischenraum(int zwischenraum) {
		graphPanel.setBalkenZwischenraum(zwischenraum);
		updatePanelUI();
	}

	private void updatePanelUI() {
		revalidate();
		repaint();
	}

	/**
	 * Receives the legend's height on each resize; a 150-pixel legend gives 140-pixel bars.
	 */
	public void setBarHeight(int newBarHeight) {
		graphPanel.setBarHeight(newBarHeight - 10);
		updatePanelUI();
	}

	private void init() {
		setLayout(new TableLayout(new double[][] {{TableLayout.PREFERRED},
				{TableLayout.PREFERRED, 3, TableLayout.PREFERRED}}));
		this.setBorder(BorderFactory.createTitledBorder(""));

		graphLabel = new JMABLabel(rrmHandler);
		Font oldFont = graphLabel.getFont();

		graphLabel.setFont(oldFont.deriveFont(java.awt.Font.BOLD));
		if (labelText != null)
			graphLabel.setText(tr(labelText));
		else graphLabel.setText("");

		graphLabel.setBorder(BorderFactory.createTitledBorder(""));
		// Graph and legend are created before getDataPanel runs, so the lazy getters reuse them
		// instead of building second copies.
		graphPanel = new BarGraph(rrmHandler, translator, this);
		captionPanel = new BarGraphCaptionPanel(translator, this, rrmHandler);

		add(graphLabel, "0,0");
		add(getDataPanel(),"0,2");
		// A CardLayout starts on the first card added, the wait card, so the data card is selected
		// explicitly.
		dataPanelCL.show(getDataPanel(), getGraphCaptionPanel().getName());
		setComponentPopupMenu(getPopupMenu());

		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isRightMouseButton(e))
					getPopupMenu().show(BarGraphPanel.this, e.getX(), e.getY());

			}
		});
	}
	/**
	 * Each card's name is its CardLayout key. dataPanelCL is assigned only here, so
	 * startingDataRefresh and graphChanged rely on init having run this.
	 */
	private JMABPanel getDataPanel() {
		if (dataPanel == null) {
			dataPanelCL = new CardLayout();
			dataPanel = new JMABPanel(rrmHandler, dataPanelCL);
			dataPanel.add(getRefreshPanel(), getRefreshPanel().getName());
			dataPanel.add(getGraphCaptionPanel(), getGraphCaptionPanel().getName());
		}
		return dataPanel;
	}
	private BarGraph getGraphPanel() {
		if (graphPanel == null) {
			graphPanel = new BarGraph(rrmHandler, translator, this);
		}
		return graphPanel;
	}
	private BarGraphCaptionPanel getCaptionPanel() {
		if (captionPanel == null) {
			captionPanel = new BarGraphCaptionPanel(translator, this, rrmHandler);
		}
		return captionPanel;
	}
	private JMABPanel getGraphCaptionPanel() {
		if (graphCaptionPanel == null) {
			graphCaptionPanel = new JMABPanel(rrmHandler);
			graphCaptionPanel.setName("dataView");
			// Graph centered in column 0 and legend aligned top-right in column 2, with a 5-pixel
			// gap.
			graphCaptionPanel.setLayout(new TableLayout(new double[][]{
					{TableLayout.PREFERRED, 5, TableLayout.PREFERRED},
					{TableLayout.PREFERRED}
			}));
			graphCaptionPanel.add(getGraphPanel(), "0,0, c,c");
			graphCaptionPanel.add(getCaptionPanel(), "2,0, r,t");
		}
		return graphCaptionPanel;
	}
	private JMABPanel getRefreshPanel() {
		if (refreshPanel == null) {
			refreshPanel = new JMABPanel(rrmHandler, new BorderLayout());
			refreshPanel.setName("refreshView");
			JLabel label = new JLabel(translator.translate("Bitte warten ..."));
			label.setForeground(Color.GRAY);
			label.setVerticalTextPosition(JLabel.CENTER);
			label.setHorizontalTextPosition(JLabel.CENTER);
			refreshPanel.add(label, BorderLayout.CENTER);
		}
		return refreshPanel;
	}

	public void setValueInBarVisible(boolean b) {
		graphPanel.setValueInBarVisible(b);
		repaint();
	}

	public void setScaleVisible(boolean b) {
		graphPanel.setScaleVisible(b);
	}

	public void setShortCaption(boolean b) {
		// Forwards only a real change, since the legend rebuilds on every call.
		if (getIsShortCaption() != b) {
			captionPanel.setShortCaption(b);
			updatePanelUI();
		}
	}

	public boolean getIsShortCaption() {
		return captionPanel.isShortCaption();
	}

	public void setGraphLabelText(String labelText) {
		// Null clears the label; otherwise the field keeps the translated text.
		this.labelText = labelText != null ? tr(labelText) : "";
		this.graphLabel.setText(this.labelText);
	}

	private String tr(String s) {
		return translator.translate(s);
	}

	public void setDrawstyle(int d) {
		// Any other value is ignored; the legend is rebuilt because its swatch shapes depend on
		// the style.
		if (d == DRAWSTYLE_BUBBLES || d == DRAWSTYLE_CLASSIC) {
			drawStyle = d;
			captionPanel.doUpdate();
			updatePanelUI();
		}
	}

	public int getDrawStye() {
		return drawStyle;
	}

	/**
	 * Built once; every call resyncs both check boxes with the graph, so the menu also reflects
	 * settings changed in code.
	 */
	public JMABPopupMenu getPopupMenu() {
		if (popUpMenu == null) {
			popUpMenu = new JMABPopupMenu(rrmHandler);
			showScaleItem = new JMABCheckBoxMenuItem(rrmHandler, tr("zeige Achsbeschriftung"));
			showScaleItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setScaleVisible(showScaleItem.isSelected());
				}
			});
			showValueInBarItem = new JMABCheckBoxMenuItem(rrmHandler, tr("zeige Wert in Balken"));
			showValueInBarItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					setValueInBarVisible(showValueInBarItem.isSelected());
				}
			});
			changeDrawStyleItem = new JMABMenuItem(rrmHandler, tr("Ansicht ändern"));
			changeDrawStyleItem.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					if (drawStyle == DRAWSTYLE_BUBBLES)
						setDrawstyle(DRAWSTYLE_CLASSIC);
					else setDrawstyle(DRAWSTYLE_BUBBLES);
				}
			});
			popUpMenu.add(showScaleItem);
			popUpMenu.add(showValueInBarItem);
			popUpMenu.addSeparator();
			popUpMenu.add(changeDrawStyleItem);
		}
		showScaleItem.setSelected(getIsScaleVisible());
		showValueInBarItem.setSelected(getIsValueInBarsVisible());
		return popUpMenu;
	}

	private boolean getIsScaleVisible() {
		return graphPanel.getIsScaleVisible();
	}

	private boolean getIsValueInBarsVisible() {
		return graphPanel.getIsValueInBarsVisible();
	}

	/**
	 * Called on the thread that invalidated the model; the wait card stays up until graphChanged.
	 */
	public void startingDataRefresh() {
		dataPanelCL.show(getDataPanel(), getRefreshPanel().getName());
	}

	public void graphChanged() {
		dataPanelCL.show(getDataPanel(), getGraphCaptionPanel().getName());
	}
}
