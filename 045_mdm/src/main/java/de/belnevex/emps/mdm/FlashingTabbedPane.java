/*
 * Adds blinking tab backgrounds to a tabbed pane, driven by a Timer that the caller supplies.
 * startFlashingAt records a flash colour per tab index. On each timer tick, actionPerformed
 * switches the flashing tabs between the flash colour and the remembered default. setBackgroundAt
 * records defaults, except while a tick is running. The two colour arrays are indexed by tab
 * position and grow in steps of ten.
 */
package de.belnevex.emps.mdm;

import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JxTabbedPane;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

public class FlashingTabbedPane extends JxTabbedPane implements ActionListener {

	private static final long serialVersionUID = 2832471698816201074L;
	
	/**
	 * This timer can be shared with other listeners, so calling stop or restart through
	 * enableFlashing affects all of them.
	 */
	private final Timer t;

	// Hintergrundfarben
	private Color[] fColors;
	private Color[] dColors;

	private boolean isFlashing = false;

	// Nur wenn gesetzt, werden gesetzte Hintergrundfarben als Standardfarben gemerkt (beim Flashen abgeschaltet)
	private boolean writingDefaultColors = true;

	// Zeigt an, ob der aktive Reiter das Flashen überspringt oder nicht
	private boolean FREEZE_SELECTED_TAB = false;

	// Anzahl der für das Flashen zu verwaltenden Reiter
	private int SIZE = 10;

	public FlashingTabbedPane(final RRMHandler rrmHandler, final int tabPlacement, final int tabLayoutPolicy, final Timer timer,
			final boolean freezeSelectedTab) {
		super(rrmHandler, tabPlacement, tabLayoutPolicy);

		fColors = new Color[SIZE];
		dColors = new Color[SIZE];
		this.t = timer;
		FREEZE_SELECTED_TAB = freezeSelectedTab;
		// The pane registers itself on the timer and starts it at once, so ticks begin as soon as
		// it is built.
		t.addActionListener(this);
		t.start();
	}

	public FlashingTabbedPane(final RRMHandler rrmHandler, final int tabPlacement, final int tabLayoutPolicy, final Timer timer) {
		this(rrmHandler, tabPlacement, tabLayoutPolicy, timer, false);
	}

	public FlashingTabbedPane(final RRMHandler rrmHandler, final int tabPlacement, final Timer timer, final boolean freezeSelectedTab) {
		this(rrmHandler, tabPlacement, JTabbedPane.WRAP_TAB_LAYOUT, timer, freezeSelectedTab);
	}

	public FlashingTabbedPane(final RRMHandler rrmHandler, final int tabPlacement, final Timer timer) {
		this(rrmHandler, tabPlacement, JTabbedPane.WRAP_TAB_LAYOUT, timer, false);
	}

	public FlashingTabbedPane(final RRMHandler rrmHandler, final Timer timer, final boolean freezeSelectedTab) {
		this(rrmHandler, JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT, timer, freezeSelectedTab);
	}

	public FlashingTabbedPane(final RRMHandler rrmHandler, final Timer timer) {
		this(rrmHandler, JTabbedPane.TOP, JTabbedPane.WRAP_TAB_LAYOUT, timer, false);
	}

	/**
	 * A colour is only taken when the tab is not flashing yet. To change the colour, call
	 * stopFlashingAt first.
	 */
	public void startFlashingAt(final int index, final Color fColor) {
		if (fColors[index] == null) {
			fColors[index] = fColor;
		}
	}

	/**
	 * Clears the flash colour and puts the default background back.
	 */
	public void stopFlashingAt(final int index) {
		fColors[index] = null;
		setBackgroundAt(index, dColors[index]);
	}

	public boolean isFlashingAt(final int index) {
		return fColors[index] != null;
	}

	@Override
	public void insertTab(final String title, final Icon icon, final Component component, final String tip, final int index) {
		super.insertTab(title, icon, component, tip, index);
		// The range check runs before dColors is written, so inserting at index 10 while SIZE is
		// 10 grows both arrays to 20 first.
		checkRange(index);
		dColors[index] = this.getBackgroundAt(index);
	}

	private void checkRange(final int index) {
		if (SIZE < index + 1) {
			final int OLD_SIZE = SIZE;
			SIZE += 10;

			final Color[] tmpD = new Color[SIZE];
			final Color[] tmpF = new Color[SIZE];

			// Copies the existing entries, so colours already recorded are kept when the arrays
			// grow.
			for (int i = 0; i < OLD_SIZE; i++) {
				tmpD[i] = dColors[i];
				tmpF[i] = fColors[i];
			}

			dColors = tmpD;
			fColors = tmpF;
		}
	}

	@Override
	public void setBackgroundAt(final int index, final Color background) {
		// Outside a timer tick, any background set from outside becomes the tab's new default.
		if (writingDefaultColors) {
			dColors[index] = background;
		}
		super.setBackgroundAt(index, background);
	}

	public void enableFlashing(final boolean enable) {
		if (enable) {
			t.restart();
		}
		else {
			t.stop();
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The flag is turned off so the colours set during a tick are not recorded as defaults.
		writingDefaultColors = false;
		for (int i = 0; i < this.SIZE && i < this.getTabCount(); i++) {
			if (fColors[i] != null) {
				if (!isFlashing) {
					setBackgroundAt(i, fColors[i]);
				}
				else {
					if (i == this.getSelectedIndex() && FREEZE_SELECTED_TAB) {
						setBackgroundAt(i, fColors[i]);
					}
					else {
						// When the flash colour equals the default, the pane's own background is
						// used instead, so the blink stays visible.
						setBackgroundAt(i, fColors[i].equals(dColors[i]) ? this.getBackground() : dColors[i]);
					}
				}
			}
		}

		// The phase toggles once per tick. A tab therefore changes colour on every tick, and one
		// full blink takes two ticks.
		if (!isFlashing) {
			isFlashing = true;
		}
		else {
			isFlashing = false;
		}
		writingDefaultColors = true;
	}

	public boolean isFreezeSelectedTab() {
		return FREEZE_SELECTED_TAB;
	}

	public void setFreezeSelectedTab(final boolean enable) {
		this.FREEZE_SELECTED_TAB = enable;
	}
}
