/*
 * Shows a JxHintergrundIcon filling a label with an etched border, keeping the icon's painted size
 * equal to the panel's size. The background image is loaded by file name from the dialoge image
 * resources; names containing "grey" get a white frame colour, all others light grey. A resize
 * triggers repaint, whose override copies the current size into the icon before painting. When the
 * panel joins a hierarchy under a JFrame, that frame's icon image is set to the overlay image.
 */
package de.belnevex.emps.base.ui.feedback;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class JxHintergrundPanelFeedback extends JPanel {

	/**
	 * Resource file names for the constructor, nine per colour in red, green, blue and grey; they
	 * are public and not final, so callers can reassign them.
	 */
	public static String			BG01_RED				= "bg01_red.png";
	public static String			BG02_RED				= "bg02_red.png";
	public static String			BG03_RED				= "bg03_red.png";
	public static String			BG04_RED				= "bg04_red.png";
	public static String			BG05_RED				= "bg05_red.png";
	public static String			BG06_RED				= "bg06_red.png";
	public static String			BG07_RED				= "bg07_red.png";
	public static String			BG08_RED				= "bg08_red.png";
	public static String			BG09_RED				= "bg09_red.png";

	public static String			BG01_GREEN				= "bg01_green.png";
	public static String			BG02_GREEN				= "bg02_green.png";
	public static String			BG03_GREEN				= "bg03_green.png";
	public static String			BG04_GREEN				= "bg04_green.png";
	public static String			BG05_GREEN				= "bg05_green.png";
	public static String			BG06_GREEN				= "bg06_green.png";
	public static String			BG07_GREEN				= "bg07_green.png";
	public static String			BG08_GREEN				= "bg08_green.png";
	public static String			BG09_GREEN				= "bg09_green.png";

	public static String			BG01_BLUE				= "bg01_blue.png";
	public static String			BG02_BLUE				= "bg02_blue.png";
	public static String			BG03_BLUE				= "bg03_blue.png";
	public static String			BG04_BLUE				= "bg04_blue.png";
	public static String			BG05_BLUE				= "bg05_blue.png";
	public static String			BG06_BLUE				= "bg06_blue.png";
	public static String			BG07_BLUE				= "bg07_blue.png";
	public static String			BG08_BLUE				= "bg08_blue.png";
	public static String			BG09_BLUE				= "bg09_blue.png";

	public static String			BG01_GREY				= "bg01_grey.png";
	public static String			BG02_GREY				= "bg02_grey.png";
	public static String			BG03_GREY				= "bg03_grey.png";
	public static String			BG04_GREY				= "bg04_grey.png";
	public static String			BG05_GREY				= "bg05_grey.png";
	public static String			BG06_GREY				= "bg06_grey.png";
	public static String			BG07_GREY				= "bg07_grey.png";
	public static String			BG08_GREY				= "bg08_grey.png";
	public static String			BG09_GREY				= "bg09_grey.png";

	private final JLabel			jlabel;
	/**
	 * Assigned before jlabel in the constructor, so a non-null jlabel implies this is set too.
	 */
	private JxHintergrundIcon	hintergrundIcon;


	public JxHintergrundPanelFeedback(final ModuleInterface modInterface,final LauncherInterface launcher, final String fileName, final JxImageIcon icon, final Dimension dimension, final String text) {
		super();
		super.setLayout(new BorderLayout());
		// Any name containing "grey", e.g. BG03_GREY, gets Color.WHITE, which in turn selects the
		// darker text shading in the icon.
		if (fileName.contains("grey")) {
			hintergrundIcon = new JxHintergrundIcon(getURL(fileName), icon, dimension, Color.WHITE, text);
		}
		else {
			hintergrundIcon = new JxHintergrundIcon(getURL(fileName), icon, dimension, Color.LIGHT_GRAY, text);
		}
		jlabel = new JLabel(hintergrundIcon);
		jlabel.setBorder(BorderFactory.createEtchedBorder());
		super.add(jlabel, BorderLayout.CENTER);

		addAncestorListener(new AncestorListener() {

			@Override
			public void ancestorRemoved(final AncestorEvent event) {

			}

			@Override
			public void ancestorMoved(final AncestorEvent event) {

			}

			@Override
			public void ancestorAdded(final AncestorEvent event) {
				// Runs on each ancestor addition; the image passed may be null when no overlay
				// icon was given.
				if (getRootPane() != null && getRootPane().getParent() != null && getRootPane().getParent() instanceof JFrame) {
					((JFrame) getRootPane().getParent()).setIconImage(hintergrundIcon.getImage());
				}
			}
		});
		addComponentListener(new ComponentListener() {

			@Override
			public void componentShown(final ComponentEvent e) {

			}

			@Override
			public void componentResized(final ComponentEvent e) {
				// The icon does not track size by itself; the overridden repaint below pushes the
				// new size into it.
				repaint();
			}

			@Override
			public void componentMoved(final ComponentEvent e) {

			}

			@Override
			public void componentHidden(final ComponentEvent e) {

			}
		});

		// The label's preferred size follows the icon's fixed 16 by 16, so the panel's preferred
		// size is set explicitly to the requested dimension.
		setPreferredSize(dimension);
	}


	private JxImageIcon getURL(final String fileName) {
		// The relative name resolves inside MeisGraphic's package, under its image/dialoge folder.
		return new JxImageIcon(MeisGraphic.class.getResource("image/dialoge/" + fileName));
	}


	@Override
	public void repaint() {
		// Superclass code may call repaint before the constructor has assigned jlabel; the check
		// skips the icon update in that case.
		if (jlabel != null) {
			jlabel.repaint();
			// The icon receives the panel's current size, e.g. 640 by 480 after a resize, and
			// paints its background at exactly that size.
			Dimension d = new Dimension(getSize());
			hintergrundIcon.setDimension(d);

		}
		super.repaint();
	}
}
