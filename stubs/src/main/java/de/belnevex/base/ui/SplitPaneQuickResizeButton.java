// Replacement for the maker's UI library class de.belnevex.base.ui.SplitPaneQuickResizeButton (not available): a button that folds one side of a split pane away and brings it back.
package de.belnevex.base.ui;

import javax.swing.JSplitPane;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;

public class SplitPaneQuickResizeButton extends JMABButton {
	private static final long serialVersionUID = 1L;
	private final JSplitPane splitPane;
	private final de.belnevex.images.ui.MeisGraphic graphic;
	private final boolean rechts;
	private int lastDividerLocation = -1;

	public SplitPaneQuickResizeButton(JSplitPane splitPane, RRMHandler rrmHandler, de.belnevex.images.ui.MeisGraphic graphic, Translator translator) {
		this(splitPane, rrmHandler, graphic, translator, false);
	}

	/**
	 * @param rechts true: the right (lower) side is folded away, else the left (upper) one
	 */
	public SplitPaneQuickResizeButton(JSplitPane splitPane, RRMHandler rrmHandler, de.belnevex.images.ui.MeisGraphic graphic, Translator translator, boolean rechts) {
		super(rrmHandler);
		this.splitPane = splitPane;
		this.graphic = graphic;
		this.rechts = rechts;
		setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
		setFocusable(false);
		addActionListener(e -> toggle());
		splitPane.addPropertyChangeListener(JSplitPane.DIVIDER_LOCATION_PROPERTY, e -> updateIcon());
		updateIcon();
	}

	private boolean isFolded() {
		int loc = splitPane.getDividerLocation();
		return rechts ? loc >= extent() - splitPane.getDividerSize() - 1 : loc <= 0;
	}

	private int extent() {
		return splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT ? splitPane.getWidth() : splitPane.getHeight();
	}

	private void toggle() {
		if (isFolded()) {
			splitPane.setDividerLocation(lastDividerLocation > 0 ? lastDividerLocation : extent() / 2);
		} else {
			lastDividerLocation = splitPane.getDividerLocation();
			splitPane.setDividerLocation(rechts ? extent() - splitPane.getDividerSize() : 0);
		}
	}

	private void updateIcon() {
		boolean towardsLeft = rechts == isFolded();
		setIcon(towardsLeft ? graphic.getIconsForNavigation().getArrowLeft() : graphic.getIconsForNavigation().getArrowRight());
	}

	/** The name of the side that is folded; shown as tooltip. */
	@Override
	public void setName(String name) {
		super.setName(name);
		setToolTipText(name);
	}
}
