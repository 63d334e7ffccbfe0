/*
 * Shows a background image, chosen by resource name, as the icon of a single label that fills the
 * panel; JxHintergrundIcon draws an optional heading and foreground image on it. Resizes go
 * through repaint, which passes the panel's current size to the icon before it paints again. Once
 * the panel sits inside a JFrame, the foreground image becomes that frame's icon.
 */
package de.belnevex.emps.base.ui.feedback;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.images.ui.JxImageIcon;
import de.belnevex.images.ui.MeisGraphic;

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
	 * Resource file names resolved under image/dialoge/ next to MeisGraphic; a name containing
	 * "grey" gets a white frame color, and every other name gets light gray.
	 */
	public static String BG01_RED = "bg01_red.png";
	public static String BG02_RED = "bg02_red.png";
	public static String BG03_RED = "bg03_red.png";
	public static String BG04_RED = "bg04_red.png";
	public static String BG05_RED = "bg05_red.png";
	public static String BG06_RED = "bg06_red.png";
	public static String BG07_RED = "bg07_red.png";
	public static String BG08_RED = "bg08_red.png";
	public static String BG09_RED = "bg09_red.png";

	public static String BG01_GREEN= "bg01_green.png";
	public static String BG02_GREEN = "bg02_green.png";
	public static String BG03_GREEN = "bg03_green.png";
	public static String BG04_GREEN = "bg04_green.png";
	public static String BG05_GREEN = "bg05_green.png";
	public static String BG06_GREEN = "bg06_green.png";
	public static String BG07_GREEN = "bg07_green.png";
	public static String BG08_GREEN = "bg08_green.png";
	public static String BG09_GREEN = "bg09_green.png";
	
	public static String BG01_BLUE = "bg01_blue.png";
	public static String BG02_BLUE = "bg02_blue.png";
	public static String BG03_BLUE = "bg03_blue.png";
	public static String BG04_BLUE = "bg04_blue.png";
	public static String BG05_BLUE = "bg05_blue.png";
	public static String BG06_BLUE = "bg06_blue.png";
	public static String BG07_BLUE = "bg07_blue.png";
	public static String BG08_BLUE = "bg08_blue.png";
	public static String BG09_BLUE = "bg09_blue.png";
	
	public static String BG01_GREY = "bg01_grey.png";
	public static String BG02_GREY = "bg02_grey.png";
	public static String BG03_GREY = "bg03_grey.png";
	public static String BG04_GREY = "bg04_grey.png";
	public static String BG05_GREY = "bg05_grey.png";
	public static String BG06_GREY = "bg06_grey.png";
	public static String BG07_GREY = "bg07_grey.png";
	public static String BG08_GREY = "bg08_grey.png";
	public static String BG09_GREY = "bg09_grey.png";
	
	private final JLabel jlabel;
	private JxHintergrundIcon hintergrundIcon;
	
	public JxHintergrundPanelFeedback(ModuleInterface modInterface, LauncherInterface launcher, String imageName, JxImageIcon jxImageIcon2, Dimension preferredSize, String text) {
		super();
		super.setLayout(new BorderLayout());
		
		// preferredSize serves both as the icon's first scaling size and as the panel's preferred
		// size; a null imageName fails here on contains.
		if(imageName.contains("grey")) hintergrundIcon = new JxHintergrundIcon(getURL(imageName), jxImageIcon2, preferredSize, Color.WHITE, text);
		else hintergrundIcon = new JxHintergrundIcon(getURL(imageName), jxImageIcon2, preferredSize, Color.LIGHT_GRAY, text);
		jlabel = new JLabel(hintergrundIcon);
		jlabel.setBorder(BorderFactory.createEtchedBorder());
		super.add(jlabel, BorderLayout.CENTER);
		
		addAncestorListener(new AncestorListener() {
			@Override
			public void ancestorRemoved(AncestorEvent event) {
			}

			@Override
			public void ancestorMoved(AncestorEvent event) {
			}

			@Override
			public void ancestorAdded(AncestorEvent event) {
				// The frame is reached through the root pane's parent; if no foreground image was
				// given, getImage returns null and null is set as the frame icon.
				if(getRootPane() != null && getRootPane().getParent() != null) {
					if (getRootPane().getParent() instanceof JFrame) {
						JFrame frame = ((JFrame) getRootPane().getParent());
						frame.setIconImage(hintergrundIcon.getImage());
					}
				}
			}
		});

		addComponentListener(new ComponentListener() {

			@Override
			public void componentShown(ComponentEvent e) {
			}

			@Override
			public void componentResized(ComponentEvent e) {
				// Sends resizes through the overridden repaint so the icon picks up the new size.
				repaint();
			}

			@Override
			public void componentMoved(ComponentEvent e) {
			}

			@Override
			public void componentHidden(ComponentEvent e) {
			}
		});
		
		setPreferredSize(preferredSize);
	}

	private JxImageIcon getURL(String imageName) {
		// getResource resolves the path relative to MeisGraphic's package and returns null when
		// the file is absent.
		return new JxImageIcon(MeisGraphic.class.getResource("image/dialoge/"
				+ imageName));
	}
	
	/**
	 * jlabel is assigned after hintergrundIcon, so a non-null label also means the icon exists;
	 * the guard covers calls that arrive before the constructor has finished.
	 */
	@Override
	public void repaint() {
		// wenn das Label schon existiert
		if(jlabel != null) {
			// repaint only schedules painting, so setting the dimension right after still takes
			// effect before the icon is next painted.
			jlabel.repaint();
			// wird der Hintergrund an die aktuelle Größe angepasst
			Dimension d = new Dimension(getSize());
			// For example, a panel resized to 400x300 makes the next paintIcon scale the
			// background to 400x300 and place its frames by that size.
			hintergrundIcon.setDimension(d);	
		}
		super.repaint();
	}
}
