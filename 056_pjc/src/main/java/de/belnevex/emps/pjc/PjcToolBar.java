/*
 * Builds the project module's top bar as a left-aligned row of three PjcMenuItem buttons, two
 * etched divider labels and a button that quickly resizes pjc's split pane. Items appear in the
 * order they are added, not the order they are created. The constructor needs pjc's project tree
 * and split pane to exist already.
 */
package de.belnevex.emps.pjc;

import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;

public class PjcToolBar extends JMenuBar {

	private static final long serialVersionUID = 1L;
	private final JMABMenuItem mOeffneApm;
	private final JMABMenuItem mOeffnePjp;
	private final JMABMenuItem mSetTreeWithAP;
	private final FlowLayout layout;
	private final LauncherInterface launcher;
	private final Pjc pjc;

	public PjcToolBar(LauncherInterface launcher, Pjc pjc) {
		super();
		this.launcher = launcher;
		this.pjc = pjc;
		layout = new FlowLayout(FlowLayout.LEFT);
		layout.setHgap(3);
		// A vertical gap of zero keeps the 25-pixel items flush with the bar, and 3 pixels
		// separate them horizontally.
		layout.setVgap(0);

		setLayout(layout);

		mOeffnePjp = new PjcMenuItem(launcher, pjc, pjc.getProjektTree(), 20,  null).makeButtonView();
		mOeffneApm = new PjcMenuItem(launcher, pjc, pjc.getProjektTree(), 1,  null).makeButtonView();
		mSetTreeWithAP = new PjcMenuItem(launcher, pjc, pjc.getProjektTree(), 40,  null).makeButtonView();

		LinkedList<PersistentEMPSObject> historyVec = new LinkedList<>();
		for (PersistentEMPSObject obj : launcher.getLoginPerson().getHistory(pjc.getModuleName())) {
			if (obj instanceof ProjektElement) {
				ProjektElement el = (ProjektElement) obj;
				if (el.isAktivesProjekt()) {
					historyVec.add(obj);
				}
			}
		}

		// From left to right: the item built with 40, a divider, then the items built with 1 and
		// 20.
		add(mSetTreeWithAP);
		addSeparator();
		add(mOeffneApm);
		add(mOeffnePjp);

		addSeparator();

		add(getQuickHideNaviButton());

	}

	/**
	 * Wraps pjc's split pane in a 25 by 25 button, matching the dividers' height. The button's
	 * name is the translated Navigationsbaum text.
	 */
	private SplitPaneQuickResizeButton getQuickHideNaviButton() {

		JSplitPane sp = pjc.getSplitPane();

		SplitPaneQuickResizeButton button = 
				new SplitPaneQuickResizeButton(sp, 
						launcher, 
						launcher.getGraphic(), 
						launcher.getTranslator());

		button.setPreferredSize(new Dimension(25, 25));
		button.setName(pjc.tr("Navigationsbaum"));

		return button;
	}

	/**
	 * Adds an empty label, 2 pixels wide and 25 high with an etched border, as a vertical divider.
	 * Preferred, maximum and current size are all set so the flow layout keeps it at that size.
	 */
	public void addSeparator() {
		JLabel label = new JLabel("");

		label.setPreferredSize(new Dimension(2, 25));
		label.setMaximumSize(new Dimension(2, 25));
		label.setSize(new Dimension(2, 25));
		label.setBorder(BorderFactory.createEtchedBorder());

		add(label);
	}
}
