/*
 * Shows an always-on-top, borderless window for one CTICall. It names the caller's contact, or the
 * phone number when no contact is found, and offers buttons to add an activity to that contact or
 * to open it in the KTM module. The constructor builds a collapse button on the left and the right
 * panel, restores the last saved window state from the "CTI_POPUP" properties, and starts a timer
 * that disposes the window after popUpTime seconds. Dragging the right panel moves the window, and
 * each mouse release saves its state back to those properties. The hide button switches between
 * the full view and a collapsed, button-only view.
 */
package de.belnevex.emps.base.cti;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.dialog.AddEditKommunikationsNotizen;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetArt;
import de.belnevex.emps.server.dataModel.cti.p2p.CTICall;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.BorderFactory;
import javax.swing.JWindow;

public class CTIPopUp extends JWindow implements UIKonstanten {
	private static final long serialVersionUID = 8004507705124953660L;
	private static final int POPUP_WIDTH = 440;
	private static final int POPUP_HEIGHT = 50;
	private static final int HIDEBUTTON_WIDTH = 25;
	public static Color BACKGROUND_COLOR = new Color(226,226,226);
	/**
	 * True while the popup is collapsed to the hide button; hidePopUp flips it on every click.
	 */
	private boolean isHidden = false;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final Properties properties;
	private JMABPanel rightPanel;
	private JxLabel labelCallerID;
	private JMABButton buttonKommNotiz;
	private JMABButton buttonKTM;
	private JMABButton buttonHide;
	private final CTICall ctiCall;
	/**
	 * Set once a lookup has reached the data server, so getKontakt does not query again even when
	 * the result was not a contact.
	 */
	private boolean callKontaktCached;
	private KontaktInterface callKontakt;
	/**
	 * Holds the one pending dispose task; disposeTimerStarten cancels the previous task before
	 * scheduling a new one.
	 */
	private Timer disposeTimer;
	private final int popUpTime;

	/**
	 * Lets the user drag the window by its right panel, since a JWindow has no title bar to grab.
	 */
	private class PopUpMouseAdapter extends MouseAdapter {

		private boolean forDragPostition = false;
		private boolean forDragStart = false;
		private int xStart;
		private int yStart;

		@Override
        public void mouseDragged(MouseEvent e) {
			// The grab offset is taken from the first drag event after a press. Event coordinates
			// are relative to the right panel, which sits to the right of the hide button, so the
			// button's width is added to get window coordinates; e.g. a grab at x=100 in the panel
			// with a 25-pixel button gives an offset of 125.
			if(forDragStart) {
				xStart = e.getX() + buttonHide.getWidth();
				yStart = e.getY();
				forDragStart = false;
			}

			if(forDragPostition) {
				// Keeps the grabbed point under the cursor: with offset (125, 20) and the cursor
				// at screen (800, 300), the window's top-left moves to (675, 280).
				CTIPopUp.this.setLocation(e.getXOnScreen() - xStart, e.getYOnScreen() - yStart);
			}
		}

		@Override
        public void mousePressed(java.awt.event.MouseEvent e) {
			// Only the left button arms dragging; drags with other buttons leave the window where
			// it is.
			if(e.getButton() == MouseEvent.BUTTON1) {
				forDragStart = true;
				forDragPostition = true;
			}
		}

		@Override
        public void mouseReleased(java.awt.event.MouseEvent e) {
			forDragPostition = false;
			forDragStart = false;
			// Runs on release of any button and stores the current window state, which the
			// constructor reads back through WindowState.create(properties) for the next popup.
			WindowState.create(CTIPopUp.this).save(properties);
		}
	}

	public CTIPopUp(final LauncherInterface launcher, final CTICall ctiCall, final int popUpTime, final int verticalOffset) {
		this.launcher = launcher;
		this.ctiCall = ctiCall;
		this.popUpTime = popUpTime;
		this.translator = launcher.getTranslator();
		this.properties = launcher.getPropertiesForModule("CTI_POPUP");

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getButtonHide(launcher), BorderLayout.WEST);
		getContentPane().add(getRightPanel(), BorderLayout.CENTER);

		PopUpMouseAdapter mouseAdapter = new PopUpMouseAdapter();

		getRightPanel().addMouseListener(mouseAdapter);
		getRightPanel().addMouseMotionListener(mouseAdapter);

		// A saved state takes precedence over the default bounds of 440 by 50 pixels at (10, 10).
		final WindowState windowState = WindowState.create(properties);
		if (windowState != null) {
			windowState.apply(this);
		} else {
			setBounds(10, 10, POPUP_WIDTH, POPUP_HEIGHT);
			setMaximumSize(new Dimension(POPUP_WIDTH, POPUP_HEIGHT));
		}

		// Stacks several popups: an offset of 1 or less keeps the position, and an offset of 3
		// moves the window down by 2 × 50 = 100 pixels.
		if (verticalOffset > 1) {
			setLocation(getX(), getY() + POPUP_HEIGHT * (verticalOffset - 1));
		}

		setBackground(BACKGROUND_COLOR);

		getRightPanel().setBackground(BACKGROUND_COLOR);
		getContentPane().setBackground(BACKGROUND_COLOR);


		disposeTimerStarten();
		// pack resizes the window to its preferred size, here the 25-pixel button plus the
		// 415-pixel right panel, giving 440 by 50.
		pack();
		setAlwaysOnTop(true);
		setVisible(true);
		toFront();
	}

	/**
	 * Created on first call and reused; a click toggles the collapsed state through hidePopUp.
	 */
	private JMABButton getButtonHide(final LauncherInterface launcher) {
		if (buttonHide == null) {
			buttonHide = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getArrow2_Preview());
			buttonHide.setToolTipText(translator.translate("CTI-Popup einklappen"));
			buttonHide.setSize(HIDEBUTTON_WIDTH, 50);
			buttonHide.setPreferredSize(new Dimension(HIDEBUTTON_WIDTH, 50));
			buttonHide.setBorder(BorderFactory.createEtchedBorder());
			buttonHide.setBorderPainted(true);
			buttonHide.setFocusPainted(false);
			buttonHide.setContentAreaFilled(false);
			buttonHide.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {
					hidePopUp();
				}
			});
		}
		return buttonHide;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	/**
	 * Collapsing removes the right panel and packs down to the button's width while keeping the
	 * old height, so 440 by 50 becomes 25 by 50. It does not cancel the countdown, so a collapsed
	 * popup still disposes when the countdown expires. Expanding adds the panel back, restarts the
	 * countdown and packs to full width again.
	 */
	private void hidePopUp() {
		if (isHidden) {
			isHidden = false;
			disposeTimerStarten();
			getContentPane().add(getRightPanel(), BorderLayout.CENTER);

			buttonHide.setIcon(launcher.getGraphic().getIconsForNavigation().getArrow2_Preview());
			buttonHide.setToolTipText(translator.translate("CTI-Popup einklappen"));
			pack();
			toFront();
		} else {
			isHidden = true;
			final int oldHeight = getHeight();
			getContentPane().remove(getRightPanel());
			buttonHide.setIcon(launcher.getGraphic().getIconsForNavigation().getArrow2_Next());
			buttonHide.setToolTipText(translator.translate("CTI-Popup ausklappen"));
			pack();
			// pack alone would take the height from the button's preferred 50 pixels, so the
			// height from before collapsing is set back explicitly.
			setSize(getWidth(), oldHeight);
		}
		setVisible(true);
	}

	/**
	 * Cancelling first keeps at most one dispose task alive; with popUpTime 10 the task runs after
	 * 10 × 1000 = 10000 milliseconds on the timer's own background thread.
	 */
	private void disposeTimerStarten() {
		if (disposeTimer != null) {
			disposeTimer.cancel();
		}
		disposeTimer = new Timer();
		disposeTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				CTIPopUp.this.dispose();
			}
		}, popUpTime * 1000);
	}

	/**
	 * Built on first call and reused, because the constructor and hidePopUp call it repeatedly and
	 * must add, remove and attach listeners to the same panel.
	 */
	private JMABPanel getRightPanel() {
		if (rightPanel == null) {
			final double[][] dimension = new double[][] { { 0.0, JxTableLayout.FILL, 23, 23, 0.0 }, { 0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0 } };

			rightPanel = new JMABPanel(launcher, new JxTableLayout(dimension)) {

				@Override
				public void paintComponent(final Graphics g) {
					// The gradient is painted over the default background, from a brighter shade
					// at the top to BACKGROUND_COLOR at the bottom; Swing paints the child
					// components afterwards, so the label and buttons stay visible.
					super.paintComponent(g);
					Graphics2D g2d = (Graphics2D) g;
					Color color1 = getBackground();
					Color color2 = color1.brighter();
					int w = getWidth();
					int h = getHeight();
					GradientPaint gp = new GradientPaint(0, 0, color2, 0, h, color1, false);
					g2d.setPaint(gp);
					g2d.fillRect(0, 0, w, h);
				}

			};
			rightPanel.setBackground(BACKGROUND_COLOR);
			rightPanel.setBorder(BorderFactory.createEtchedBorder());
			rightPanel.setPreferredSize(new Dimension(POPUP_WIDTH - HIDEBUTTON_WIDTH, POPUP_HEIGHT));

			labelCallerID = new JxLabel(launcher);
			// Falls back to the raw phone number when no contact is found; the HTML wrapper
			// renders the text bold.
			final String callerID = getKontakt() != null ? getKontakt().getName() : ctiCall.getTelefonnummer();
			labelCallerID.setText("<html><b>" + callerID + "</b></html>");
			rightPanel.add(labelCallerID, "1,1");

			buttonKommNotiz = new JMABButton(launcher, launcher.getGraphic().getIconsForAnything().getEinzelMeldung());
			// Both action buttons are disabled without a contact, and their tooltips then explain
			// why.
			buttonKommNotiz.setEnabled(getKontakt() != null);
			if (getKontakt() != null) {
				buttonKommNotiz.setToolTipText(
						translator.translate("Aktivität hinzufügen"),
						translator.translate("Fügt eine Aktivität zu dem angezeigten Kontakt hinzu."));
			} else {
				buttonKommNotiz.setToolTipText(
						translator.translate("Aktivität hinzufügen"),
						translator.translate("Vorgang nicht möglich. Es ist kein Kontakt zu dieser Telefonnummer vorhanden."));
			}
			buttonKommNotiz.setEMPSModulAbbildId("M_KTM.A_Aktionen.A_PersonErzeugen", new ModulabbildArgs[0]);
			buttonKommNotiz.setSize(BUTTON_DIMENSION);
			buttonKommNotiz.setBackground(BACKGROUND_COLOR);
			buttonKommNotiz.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Opens the activity dialog only when a contact exists and at least one module
					// is launched. The activity kind is the AktivitaetArt registered under Java
					// constant 0, and the dialog is positioned relative to the popup.
					if (getKontakt() != null && launcher.getLaunchedModules() != null && !launcher.getLaunchedModules().isEmpty()) {
						final AktivitaetArt komArt = launcher.getDataserver().getObjectsByJavaConstant(
								AktivitaetArt.class, 0);
						final AddEditKommunikationsNotizen addKommunikationsNotizen = new AddEditKommunikationsNotizen(null, null, launcher, getKontakt(), komArt, null);
						addKommunikationsNotizen.setLocationRelativeTo(CTIPopUp.this);
						addKommunikationsNotizen.setRichtung(false);
						addKommunikationsNotizen.setVisible(true);
					}
				}
			});

			rightPanel.add(buttonKommNotiz, "2,1");

			buttonKTM = new JMABButton(launcher, launcher.getIconsForModul("KTM").scaleIcon16x16());
			if (getKontakt() != null) {
				buttonKTM.setToolTipText(String.format(translator.translate("Im %1s öffnen"), launcher.translateModulKuerzel("KTM")));
			} else {
				buttonKTM.setToolTipText(String.format(translator.translate("Im %1s öffnen"), launcher.translateModulKuerzel("KTM")),
										 translator.translate("Vorgang nicht möglich. Es ist kein Kontakt zu dieser Telefonnummer vorhanden."));
			}
			buttonKTM.setEMPSModulAbbildId("M_KTM.A_Aktionen.A_PersonErzeugen", new ModulabbildArgs[0]);
			buttonKTM.setSize(BUTTON_DIMENSION);
			buttonKTM.setEnabled(getKontakt() != null);
			buttonKTM.setBackground(BACKGROUND_COLOR);
			buttonKTM.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					// Hands the contact to launchModule under the ModuleInterface.OBJECT key;
					// without a contact the click does nothing, matching the disabled state.
					if (getKontakt() != null) {
						Map<Integer, Object> map = new HashMap<Integer, Object>();
						map.put(ModuleInterface.OBJECT, getKontakt());
						launcher.launchModule("KTM", map);
					}
				}
			});

			rightPanel.add(buttonKTM, "3,1");
		}
		return rightPanel;
	}

	/**
	 * Queries the data server only when the call carries a contact ID, then caches the result; an
	 * object that is not a KontaktInterface is cached as null. Without an ID nothing is cached,
	 * and every call checks the ID again and returns null.
	 */
	private KontaktInterface getKontakt() {
		if (callKontaktCached) {
			return callKontakt;
		}

		if (ctiCall.getKontaktID() != null) {
			callKontaktCached = true;
			final PersistentEMPSObject object = launcher.getDataserver().getObject(ctiCall.getKontaktID());
			if (object instanceof KontaktInterface) {
				callKontakt = (KontaktInterface) object;
			}
		}

		return callKontakt;
	}
}
