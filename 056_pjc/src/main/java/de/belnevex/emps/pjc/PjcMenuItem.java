/*
 * Menu item whose behaviour depends on the kind passed to the constructor. RUN_APM and RUN_PJP
 * install an action that starts the APM or PJP module on a new thread, passing the current project
 * element and "PJC" as the caller. In these two cases a tree selection enables the item only for
 * plannable ProjektElement nodes. SET_TREE_WITH_AP toggles AP entries in the tree and swaps
 * between add and delete icons. Any other kind value leaves the item without an action.
 * makeButtonView restyles the item as a small icon-only button.
 */
package de.belnevex.emps.pjc;

import com.sun.java.swing.plaf.windows.WindowsMenuItemUI;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.pjc.tree.PjcTree;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.border.BevelBorder;
import javax.swing.event.TreeSelectionEvent;

/**
 * Menu fuer das PJC
 */

@SuppressWarnings("serial")
public class PjcMenuItem extends JMABMenuItem {

	/**
	 * These values choose the constructor's switch branch; they are compared only for equality.
	 */
	public static final int RUN_PJP = 0x14;
	public static final int RUN_APM = 1;
	public static final int SET_TREE_WITH_AP = 0x28;

	private final MeisGraphic graphic;

	private final LauncherInterface launcher;

	public void setAction(Action action) {
		super.setAction(action);
	}

	public PjcMenuItem(final LauncherInterface launcher, final Pjc pjc,
			final PjcTree tree, int kind, String text) {
		super(launcher);

		this.launcher = launcher;
		this.graphic = launcher.getGraphic();

		// Both labels are translated up front so the toggle action can swap tooltips without
		// translating again.
		final String ein = pjc.tr("AP einblenden");
		final String aus = pjc.tr("AP ausblenden");

		switch (kind) {
		case RUN_APM:
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			// Registers the module-image id with an empty argument array.
			setEMPSModulAbbildId("M_APM", new ModulabbildArgs[0]);
			setAction(new PjcAbstractAction(pjc, tree, text, this.launcher
					.getIconsForModul("APM").scaleIcon16x16()) {

				public void actionPerformed(ActionEvent e) {

					// The launch runs on its own named thread, so the click handler returns before
					// launchModule finishes.
					new Thread(new Runnable() {

						@Override
						public void run() {
							HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
							// The module receives the element current in Pjc at the moment the
							// thread runs, under OBJECT, with "PJC" under CALLING_MODUL.
							paramMap.put(ModuleInterface.OBJECT, pjc.getCurrentElem());
							paramMap.put(ModuleInterface.CALLING_MODUL, "PJC");
							launcher.launchModule("APM", paramMap);

						}
					}, "Start APM").start();
				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {

					// A null selection path means nothing is selected, so the item is disabled.
					if (e.getPath() == null)
						PjcMenuItem.this.setEnabled(false);
					else {
						ProjektElement elem = null;
						// Only ProjektElement nodes are checked; for any other node type, enabled
						// state and tooltip stay as they were.
						if (e.getPath().getLastPathComponent() instanceof ProjektElement) {
							elem = (ProjektElement) e.getPath()
									.getLastPathComponent();
						}

						if (elem != null) {
							// A plannable element enables the item with an "aufrufen" tooltip;
							// otherwise it is disabled with an HTML tooltip saying the module
							// needs a plannable element.
							if (elem.isPlanbar()) {
								PjcMenuItem.this.setEnabled(true);
								PjcMenuItem.this.setToolTipText(String.format(
										pjc.tr("%1s aufrufen"),
										launcher.translateModul("APM")));
							} else {
								PjcMenuItem.this.setEnabled(false);
								PjcMenuItem.this
										.setToolTipText(String
												.format(pjc.tr("<html>Der %1s kann nur auf einem<br>planbaren Projektelement aufgerufen werden.</html>"),
														launcher.translateModul("APM")));
							}
						}
					}
				}
			});

			// Until the first selection event arrives, the item starts enabled with the call
			// tooltip.
			setToolTipText(String.format(pjc.tr("%1s aufrufen"),
					this.launcher.translateModul("APM")));
			setEnabled(true);

			break;
		case RUN_PJP:
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setEMPSModulAbbildId("M_PJP", new ModulabbildArgs[0]);
			setAction(new PjcAbstractAction(pjc, tree, text, this.launcher
					.getIconsForModul("PJP").scaleIcon16x16()) {

				public void actionPerformed(ActionEvent e) {

					new Thread(new Runnable() {

						@Override
						public void run() {
							HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
							paramMap.put(ModuleInterface.OBJECT, pjc.getCurrentElem());
							paramMap.put(ModuleInterface.CALLING_MODUL, "PJC");
							launcher.launchModule("PJP", paramMap);

						}
					}, "Start PJP").start();

				}

				@Override
				public void valueChanged(TreeSelectionEvent e) {

					// Same rules as the APM case, applied to the PJP module name.
					if (e.getPath() == null)
						PjcMenuItem.this.setEnabled(false);
					else {
						ProjektElement elem = null;
						if (e.getPath().getLastPathComponent() instanceof ProjektElement) {
							elem = (ProjektElement) e.getPath()
									.getLastPathComponent();
						}

						if (elem != null) {
							if (elem.isPlanbar()) {
								PjcMenuItem.this.setEnabled(true);
								PjcMenuItem.this.setToolTipText(String.format(
										pjc.tr("%1s aufrufen"),
										PjcMenuItem.this.launcher
												.translateModul("PJP")));
							} else {
								PjcMenuItem.this.setEnabled(false);
								PjcMenuItem.this.setToolTipText(String
										.format(pjc.tr("<html>Der %1s kann nur auf einem<br>planbaren Projektelement aufgerufen werden.</html>"),
												PjcMenuItem.this.launcher
														.translateModul("PJP")));
							}
						}
					}

				}
			});

			setToolTipText(String.format(pjc.tr("%1s aufrufen"),
					this.launcher.translateModul("PJP")));
			setEnabled(true);

			break;
		case SET_TREE_WITH_AP:
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			JxImageIcon imageIcon = graphic.getIconsForProject()
					.getPackageYellow();

			final JxImageIcon iconAdd = imageIcon.getIconAdd().scaleIcon16x16();
			final JxImageIcon iconSub = imageIcon.getIconDelete()
					.scaleIcon16x16();
			final JxImageIcon icon;
			final String tooltip;

			// The starting icon matches the current state: if the tree shows no AP, the add icon
			// and "AP einblenden" tooltip are used.
			if (!pjc.isTreeWithAP()) {
				icon = iconAdd;
				tooltip = ein;
			} else {
				icon = iconSub;
				tooltip = aus;
			}

			setAction(new PjcAbstractAction(pjc, tree, text, icon) {

				public void actionPerformed(ActionEvent e) {
					// Icon and tooltip are picked from the state before the toggle. If AP are
					// shown, the click switches to the add icon and "einblenden", because they are
					// about to be hidden.
					if (pjc.isTreeWithAP()) {
						PjcMenuItem.this.setIcon(iconAdd);
						PjcMenuItem.this.setToolTipText(ein);
					} else {
						PjcMenuItem.this.setIcon(iconSub);
						PjcMenuItem.this.setToolTipText(aus);
					}
					// The tree is toggled only after the item's look has been updated.
					pjc.setTreeWithOrWithoutAP();
				}
			});
			setToolTipText(tooltip);
			setEnabled(true);
			break;

		}

	}

	/**
	 * Turns the item into a toolbar-style button: text is removed, a raised bevel border is added,
	 * and the size is fixed at 24×23. The method returns this so it can be chained after
	 * construction.
	 */
	public JMABMenuItem makeButtonView() {

		setBorderPainted(true);
		setText(null);
		setOpaque(false);
		setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		setUI(new WindowsMenuItemUI() {

			protected void paintMenuItem(Graphics g, JComponent c, Icon checkIcon,
                    Icon arrowIcon, Color background, Color foreground,
                    int defaultTextIconGap) {

                // Passes a null check icon and a 1-pixel gap, so only the action icon is painted,
                // tightly placed.
                super.paintMenuItem(g, c, null, arrowIcon, background, foreground, 1);
            }

            // An empty paintText keeps any text from being drawn, even if it is set again later.
            protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect,
                    String text) {
            }
		});
		setPreferredSize(new Dimension(24, 23));
		return this;
	}

}
