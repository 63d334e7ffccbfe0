/*
 * Panel that shows either a titled gray line border or the title of its tab in a JTabbedPane, and
 * updateUI translates whichever one applies.
 */
package de.belnevex.emps.use.view.guiComponents;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.server.dataModel.use.TranslatorTexteUse;

import java.awt.Color;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JTabbedPane;

public class JUsePanel extends JMABPanel {

	private String borderTitle = null;

	private final JTabbedPane tabbedPane;
	private final int tabPosition;
	private final String tabTitle;

	public JUsePanel(RRMHandler rrmHandler, LayoutManager layout, String borderTitle) {
		this(rrmHandler, layout, null, -1, null);
		String key = TranslatorTexteUse.getTranslatorKey(borderTitle);
		if (key != null)
			this.borderTitle = key;
		else
			this.borderTitle = borderTitle;
		// borderTitle is set only after the delegated constructor returns, so updateUI is called
		// here to draw the border.
		updateUI();
	}

	public JUsePanel(RRMHandler rrmHandler, LayoutManager layout, JTabbedPane tp, int tabPosition, String tt) {
		super(rrmHandler);
		tabbedPane = tp;
		this.tabPosition = tabPosition;
		// The tab title is stored as given, without a getTranslatorKey lookup, and is translated
		// only when updateUI next runs.
		this.tabTitle = tt;
		super.setLayout(layout);
	}

	@Override
	public void updateUI() {
		// A border title takes precedence. A tab title is set only when there is a tabbed pane, a
		// non-negative position and a title.
		if ((borderTitle != null) && !(borderTitle.equals("")))
			setBorder(BorderFactory.createTitledBorder(
					BorderFactory.createLineBorder(Color.GRAY, 1),
					TranslatorTexteUse.translate(borderTitle)
					));
		else if ((tabbedPane != null) && (tabPosition >= 0) && (tabTitle != null))
			tabbedPane.setTitleAt(tabPosition, TranslatorTexteUse.translate(tabTitle));

		super.updateUI();
	}
}
