package de.belnevex.emps.tte.ui;

import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.zei.Fingerprint;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ToolTipManager;

/**
 * Both hands of a person, seen from the back: the fingers with a stored fingerprint are filled.
 * Finger ids count from 0 (right thumb) to 4 (right little finger) and from 5 (left thumb) to 9
 * (left little finger); the tool tip of a filled finger names its fingerprint. The delete button
 * given is enabled only while the person has fingerprints.
 */
public class Hand extends JMABPanel {
	private static final long serialVersionUID = 1L;

	private static final int FINGER_BREITE = 14;
	private static final int ABSTAND = 4;
	private static final int HAND_ABSTAND = 30;
	private static final int RAND = 8;
	// Heights of thumb, index, middle, ring and little finger.
	private static final int[] FINGER_HOEHE = { 30, 46, 52, 48, 38 };
	private static final int HANDFLAECHE = 50;
	private static final Color FARBE_FINGERPRINT = new Color(80, 160, 80);

	private final JMABButtonLesendGleichKeinRecht buttonDelete;
	private final Map<Integer, Fingerprint> fingerprints = new HashMap<>();

	public Hand(LauncherInterface launcher, JMABButtonLesendGleichKeinRecht buttonDelete) {
		super(launcher);
		this.buttonDelete = buttonDelete;
		setOpaque(false);
		// One hand is 2*8 + 5*14 + 4*4 = 102 wide, so the width is 2*102 + 30 = 234. The height is
		// 8 + 52 + 50 + 8 = 118.
		int breite = 2 * (2 * RAND + 5 * FINGER_BREITE + 4 * ABSTAND) + HAND_ABSTAND;
		setPreferredSize(new Dimension(breite, RAND + FINGER_HOEHE[2] + HANDFLAECHE + RAND));
		ToolTipManager.sharedInstance().registerComponent(this);
		setPerson(null);
	}

	public void setPerson(Person person) {
		fingerprints.clear();
		if (person != null) {
			for (Fingerprint fingerprint : person.getAllFingerprints()) {
				// Fingerprints without a finger id are not shown. For the same finger, the later
				// one in the list replaces the earlier.
				if (fingerprint.getFingerId() != null) {
					fingerprints.put(fingerprint.getFingerId(), fingerprint);
				}
			}
		}
		// The delete button follows this panel: enabled exactly when some finger is filled.
		buttonDelete.setEnabled(!fingerprints.isEmpty());
		repaint();
	}

	/**
	 * The place of a finger: the left hand on the left with its little finger outside, the right
	 * hand on the right with its thumb inside.
	 */
	private Rectangle getFinger(int fingerId) {
		int handBreite = 2 * RAND + 5 * FINGER_BREITE + 4 * ABSTAND;
		int finger = fingerId % 5;
		int spalte;
		int x0;
		// Right hand ids 0-4 use columns 0-4 from x0 = 102 + 30 + 8 = 140, so the thumb sits next
		// to the gap. Left hand ids 5-9 use reversed columns from x0 = 8. For example, id 7 is at
		// x = 8 + 2*18 = 44.
		if (fingerId < 5) {
			x0 = handBreite + HAND_ABSTAND + RAND;
			spalte = finger;
		} else {
			x0 = RAND;
			spalte = 4 - finger;
		}
		int hoehe = FINGER_HOEHE[finger];
		// All fingers except the thumb end at the palm top, 8 + 52 = 60; the middle finger runs
		// from 8 to 60. The thumb is moved down by 25, from 55 to 85.
		int y = RAND + FINGER_HOEHE[2] - hoehe + (finger == 0 ? HANDFLAECHE / 2 : 0);
		return new Rectangle(x0 + spalte * (FINGER_BREITE + ABSTAND), y, FINGER_BREITE, hoehe);
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		// Only filled fingers give a tool tip. Returning null shows none.
		for (int fingerId = 0; fingerId < 10; fingerId++) {
			if (getFinger(fingerId).contains(e.getPoint()) && fingerprints.containsKey(fingerId)) {
				return fingerprints.get(fingerId).getName();
			}
		}
		return null;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Drawing happens on a copy, so the antialiasing hint does not reach the caller's
		// Graphics. The copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int handBreite = 2 * RAND + 5 * FINGER_BREITE + 4 * ABSTAND;
		int palmY = RAND + FINGER_HOEHE[2];
		for (int hand = 0; hand < 2; hand++) {
			int x = hand * (handBreite + HAND_ABSTAND) + RAND;
			g2.setColor(getForeground());
			// Palms start at x 8 and 140, under the fingers from getFinger. They are 42 high, from
			// 60 to 102, leaving the lower margin free.
			g2.drawRoundRect(x, palmY, 5 * FINGER_BREITE + 4 * ABSTAND, HANDFLAECHE - RAND, 12, 12);
		}
		for (int fingerId = 0; fingerId < 10; fingerId++) {
			Rectangle finger = getFinger(fingerId);
			if (fingerprints.containsKey(fingerId)) {
				g2.setColor(FARBE_FINGERPRINT);
				// The fill comes before the outline, so the outline stays visible on filled
				// fingers.
				g2.fillRoundRect(finger.x, finger.y, finger.width, finger.height, FINGER_BREITE, FINGER_BREITE);
			}
			g2.setColor(getForeground());
			g2.drawRoundRect(finger.x, finger.y, finger.width, finger.height, FINGER_BREITE, FINGER_BREITE);
		}
		g2.dispose();
	}
}
