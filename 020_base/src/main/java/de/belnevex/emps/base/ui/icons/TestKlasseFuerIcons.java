/*
 * Runs a Swing test window for building small composite icons from a background image and a
 * foreground image. init starts the frame splitter, fills an Edit menu with sample icons made from
 * the graphic set, installs the form panel and only then shows the frame. In the form, a
 * PaamButtonIcon for each layer delivers image bytes to a callback, which stores them and calls
 * updateGroupedIconPanel. That method rebuilds the 23x23 preview from the stored raw icons,
 * re-applying each layer's transparency, offset and size sliders on every call. Most components
 * are created lazily on first access and cached in fields, so getters may create one another in
 * any order. Position changes are also pushed to registered IconSettingChangedListeners.
 */
package de.belnevex.emps.base.ui.icons;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.JxModulIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.MabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.CloseAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.MabActionAdapter;
import de.belnevex.emps.base.ui.mabFrameComponents.frame.AdmileoFrameSplitter;
import de.belnevex.emps.base.ui.paam.PaamButtonIcon;
import de.belnevex.emps.base.ui.paam.PaamButtonIconListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TestKlasseFuerIcons {

	/**
	 * Entry point: it tries to switch to the platform look and feel before any component is built,
	 * so later components pick it up. It then builds one instance and hands control to init.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			// A failed look-and-feel switch is only printed; startup continues with the current
			// look and feel.
			e.printStackTrace();
		}

		TestKlasseFuerIcons testKlasseFuerIcons = new TestKlasseFuerIcons();

		testKlasseFuerIcons.init();
	}

	/**
	 * Resolves relative to the working directory's parent; with user.dir "/work/020_base" on a
	 * Unix system this yields "/work/020_base/../launcher".
	 */
	private static final String LAUNCHER_PATH = System.getProperties().getProperty("user.dir") + File.separator + ".." + File.separator + "launcher";
	/**
	 * Built from separate segments joined with File.separator so the path fits the host platform;
	 * only getIconsForModul reads it.
	 */
	private static final String MODULE_ICON_PATH = LAUNCHER_PATH + File.separator
			+ "de" + File.separator
			+ "belnevex" + File.separator
			+ "emps" + File.separator
			+ "launcher" + File.separator
			+ "icons" + File.separator
			+ "module" + File.separator
			+ "blau.png";
	private static final String SYSTEM_FOLDER_PATH = LAUNCHER_PATH + File.separator + "system";
	/**
	 * Folder the TrueType font file is read from in getIconsForModul.
	 */
	private static final String CONFIG_FOLDER_PATH = SYSTEM_FOLDER_PATH + File.separator + "config";

	/**
	 * Module stub whose frame is the one owned by the lazily created frame splitter, so asking it
	 * for a frame creates the splitter if none exists yet.
	 */
	private final ModuleInterface moduleInterface = new TestModuleInterface() {

		@Override
		public JFrame getFrame() {
			return getAdmileoFrameSplitter().getJFrame();
		}
	};

	/**
	 * Launcher stub handed to nearly every component here. Its graphic comes from this instance,
	 * so setGraphic also changes what the launcher reports.
	 */
	private final LauncherInterface launcherInterface = new TestLauncherInterface() {

		@Override
		public JxModulIcon getIconsForModul(String modulName) {
			// No module icon is supplied through the launcher here; any caller that asks for one
			// gets null.
			return null;
		}

		@Override
		public String translateModul(String modulToken) {
			// Returns the same title for every token, so the window title does not depend on the
			// module name.
			return "Testklasse f\u00fcr Icons";
		}

		@Override
		public MeisGraphic getGraphic() {
			return TestKlasseFuerIcons.this.getGraphic();
		}
	};
	private MeisGraphic graphic;
	private JxModulIcon jxModulIcon;
	private AdmileoFrameSplitter admileoFrameSplitter;
	private PaamButtonIcon hintergrundIconPanel;
	private PaamButtonIcon vordergrundIconPanel;
	/**
	 * Raw icons as last delivered by the icon pickers; the getters derive adjusted copies from
	 * these, so slider changes never accumulate.
	 */
	private JxImageIcon hintergrundIcon;
	private JxImageIcon vordergrundIcon;
	private JMABPanel panel;
	private JMABLabel groupedIconPanal;
	private JSlider vordergrundTransparentSlider;
	private JSlider hintergrundTransparentSlider;
	private JSlider vordergrundPositionHorizontalSlider;
	private JSlider hintergrundPositionHorizontalSlider;
	private JSlider vordergrundPositionVertikalSlider;
	private JSlider hintergrundPositionVertikalSlider;
	private JSlider hintergrundHoeheSlider;
	private JSlider vordergrundHoeheSlider;
	private JSlider vordergrundBreiteSlider;
	private JSlider hintergrundBreiteSlider;
	/**
	 * Stays null until the first listener is added; iconSettingChanged treats null as no
	 * listeners.
	 */
	private List<IconSettingChangedListener> iconSettingChangedListenerList;

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	/**
	 * Creates the graphic set on first use with a null argument and caches it; init reads every
	 * menu icon through this getter.
	 */
	public MeisGraphic getGraphic() {
		if (this.graphic == null) {
			this.graphic = MeisGraphic.createGraphic(null);
		}

		return this.graphic;
	}

	/**
	 * Replacing the graphic only affects icons fetched afterwards; menu icons built in init keep
	 * the instances they already received.
	 */
	public void setGraphic(MeisGraphic graphic) {
		this.graphic = graphic;
	}

	/**
	 * Builds the module icon once and caches it, even when loading failed, so a failure is not
	 * retried on later calls.
	 */
	public JxModulIcon getIconsForModul(String modulKuerzel) {
		if (jxModulIcon == null) {
			Font font = null;
			URL url = null;

			// Any exception is printed and the icon is still built with whatever succeeded. If the
			// font file is missing, both font and url stay null; if only the URL conversion fails,
			// the 22-point font is kept and url stays null.
			try {
				font = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(CONFIG_FOLDER_PATH + "/ARCHIMED.TTF"));
				font = font.deriveFont(22f);

				File file = new File(MODULE_ICON_PATH);
				url = file.toURI().toURL();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			// The text passed in comes from the module stub's module name, and the colour is a
			// fixed RGB value (34, 64, 101).
			this.jxModulIcon = new JxModulIcon(font, url, getModuleInterface().getModuleName(), new Color(34, 64, 101));
		}

		return jxModulIcon;
	}

	/**
	 * Creates the splitter from both stubs on first call. Its title comes from translateModul on
	 * the module name. Every component that needs the parent frame goes through here.
	 */
	public AdmileoFrameSplitter getAdmileoFrameSplitter() {
		if (admileoFrameSplitter == null) {
			admileoFrameSplitter = new AdmileoFrameSplitter(getModuleInterface(), getLauncherInterface(), getModuleInterface().getModuleName(),
					getLauncherInterface().translateModul(getModuleInterface().getModuleName()));
		}
		return admileoFrameSplitter;
	}

	/**
	 * Picker for the background layer. Creating it also creates the frame splitter, because it
	 * needs the frame as parent.
	 */
	public PaamButtonIcon getHintergrundIconPanel() {
		if (hintergrundIconPanel == null) {
			hintergrundIconPanel = new PaamButtonIcon(getLauncherInterface(), getLauncherInterface().getTranslator(),
					getAdmileoFrameSplitter().getJFrame(), new PaamButtonIconListener() {

						// Called with the chosen image bytes; the raw icon is stored first so the
						// following preview rebuild already sees it.
						public void bildChanged(byte[] icon) {
							setHintergrundIcon(icon);
							updateGroupedIconPanel();
						}
					});
		}
		return hintergrundIconPanel;
	}

	/**
	 * Returns null while no background image has been chosen. Otherwise it starts from the raw
	 * icon and applies the transparency, then the offset, then the size, each step returning a new
	 * icon from the previous one.
	 */
	public JxImageIcon getHintergrundIcon() {
		if (hintergrundIcon != null){
			JxImageIcon imageIcon = hintergrundIcon;

			int value = getHintergrundTransparentSlider().getValue();
			if (value >= 0 && value <= 100) {
				// Slider percent becomes an alpha fraction, e.g. 40 gives 0.4f; a value outside
				// 0..100 leaves the icon's alpha unchanged.
				imageIcon = hintergrundIcon.changeAlphaValue(value / 100f);
			}

			int horizontalValue = getHintergrundPositionHorizontalSlider().getValue();
			int vertikalValue = getHintergrundPositionVertikalSlider().getValue();
			// Horizontal and vertical offsets come from sliders spanning -16..16 with 0 as the
			// unshifted default.
			imageIcon = imageIcon.moveHorizontalUndVertikal(horizontalValue, vertikalValue);

			int width = getHintergrundBreiteSlider().getValue();
			int height = getHintergrundHoeheSlider().getValue();
			// Width and height sliders span 1..16, defaulting to 16.
			imageIcon = imageIcon.scaleIcon(width, height);

			return imageIcon;
		}
		return hintergrundIcon;
	}

	/**
	 * Wraps the bytes in a new icon; the preview is not refreshed here, the picker callback does
	 * that right after.
	 */
	private void setHintergrundIcon(byte[] icon) {
		hintergrundIcon = new JxImageIcon(icon);
	}

	/**
	 * Mirror of the background picker, feeding the foreground layer.
	 */
	public PaamButtonIcon getVordergrundIconPanel() {
		if (vordergrundIconPanel == null) {
			vordergrundIconPanel = new PaamButtonIcon(getLauncherInterface(), getLauncherInterface().getTranslator(),
					getAdmileoFrameSplitter().getJFrame(), new PaamButtonIconListener() {

						public void bildChanged(byte[] icon) {
							setVordergrundIcon(icon);
							updateGroupedIconPanel();
						}
					});
		}
		return vordergrundIconPanel;
	}

	/**
	 * Same pipeline as getHintergrundIcon, driven by the foreground sliders.
	 */
	public JxImageIcon getVordergrundIcon() {
		if (vordergrundIcon != null){
			JxImageIcon imageIcon = vordergrundIcon;

			int value = getVordergrundTransparentSlider().getValue();
			if (value >= 0 && value <= 100) {
				imageIcon = vordergrundIcon.changeAlphaValue(value / 100f);
			}

			int horizontalValue = getVordergrundPositionHorizontalSlider().getValue();
			int vertikalValue = getVordergrundPositionVertikalSlider().getValue();
			imageIcon = imageIcon.moveHorizontalUndVertikal(horizontalValue, vertikalValue);

			int width = getVordergrundBreiteSlider().getValue();
			int height = getVordergrundHoeheSlider().getValue();
			imageIcon = imageIcon.scaleIcon(width, height);

			return imageIcon;
		}
		return vordergrundIcon;
	}

	/**
	 * Neither overload refreshes the preview; call updateGroupedIconPanel afterwards if the change
	 * should show.
	 */
	public void setVordergrundIcon(byte[] icon) {
		vordergrundIcon = new JxImageIcon(icon);
	}

	/**
	 * Stores the given icon as the raw foreground, so slider adjustments are later applied on top
	 * of it.
	 */
	public void setVordergrundIcon(JxImageIcon icon) {
		vordergrundIcon = icon;
	}

	/**
	 * Builds the form once: the left column holds the background picker and its sliders, the right
	 * column the foreground ones, row by row.
	 */
	private JMABPanel getPanel() {
		if (panel == null) {
			// Two columns of half the width each. The first seven rows take their preferred height
			// and the eighth fills the remaining space.
			double size[][] = {
					{ 0.50, 0.50 },
					{ TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.PREFERRED,
						TableLayout.FILL }
			};
			TableLayout tableLayout = new TableLayout(size);
			tableLayout.setVGap(3);
			tableLayout.setHGap(3);
			panel = new JMABPanel(getLauncherInterface());
			panel.setLayout(tableLayout);
			panel.setBorder(BorderFactory.createTitledBorder("Hintergrund- und Vordergrund-Bild w\u00e4hlen"));

			panel.add(getHintergrundIconPanel(), "0,0");
			panel.add(getVordergrundIconPanel(), "1,0");
			// The constraint covers columns 0 to 1 of row 1, so the preview strip spans both
			// columns.
			panel.add(getPanelWithButton(), "0,1,1,1");
			panel.add(getHintergrundTransparentSlider(), "0,2");
			panel.add(getVordergrundTransparentSlider(), "1,2");
			panel.add(getHintergrundPositionHorizontalSlider(), "0,3");
			panel.add(getVordergrundPositionHorizontalSlider(), "1,3");
			panel.add(getHintergrundPositionVertikalSlider(), "0,4");
			panel.add(getVordergrundPositionVertikalSlider(), "1,4");
			panel.add(getHintergrundHoeheSlider(), "0,5");
			panel.add(getVordergrundHoeheSlider(), "1,5");
			panel.add(getHintergrundBreiteSlider(), "0,6");
			panel.add(getVordergrundBreiteSlider(), "1,6");
		}
		return panel;
	}

	/**
	 * The preview label; updateGroupedIconPanel sets its icon.
	 */
	private JMABLabel getGroupedIconPanal() {
		if (groupedIconPanal == null) {
			groupedIconPanal = new JMABLabel(getLauncherInterface());
			groupedIconPanal.setBorder(BorderFactory.createEtchedBorder());
			groupedIconPanal.setHorizontalAlignment(SwingConstants.LEFT);
			// The 23x23 size matches the 23-pixel cells of the strip it sits in.
			groupedIconPanal.setPreferredSize(new Dimension(23, 23));
		}
		return groupedIconPanal;
	}

	/**
	 * Unlike the other getters this builds a new panel on every call, while the preview label
	 * inside is the cached one; in Swing, adding that label to a second panel removes it from the
	 * first.
	 */
	private JMABPanel getPanelWithButton() {
		JMABPanel panel = new JMABPanel(getLauncherInterface());
		// Seven 23-pixel columns in one 23-pixel row; only the first cell is filled.
		double size[][] = { { 23, 23, 23, 23, 23, 23, 23 }, { 23 } };
		TableLayout tableLayout = new TableLayout(size);
		panel.setLayout(tableLayout);

		panel.add(getGroupedIconPanal(), "0,0");

		return panel;
	}

	/**
	 * Composes the preview from both layers. Both set: the foreground image is combined onto the
	 * background. One set: that one is shown alone. None: the label's icon becomes null and the
	 * preview goes blank. Each getter call recomputes the adjusted icon from the raw one and the
	 * current slider values.
	 */
	public void updateGroupedIconPanel() {
		JxImageIcon addImage = null;
		if (getHintergrundIcon() != null && getVordergrundIcon() != null) {
			// The background is the base icon and the foreground only contributes its image, so
			// their order decides which layer lies underneath.
			addImage = getHintergrundIcon().getAddImage(getVordergrundIcon().getImage());
		}
		else if (getHintergrundIcon() != null) {
			addImage = getHintergrundIcon();
		}
		else if (getVordergrundIcon() != null) {
			addImage = getVordergrundIcon();
		}

		getGroupedIconPanal().setIcon(addImage);
	}

	/**
	 * Opacity slider for the background in percent, 0 to 100, starting fully opaque at 100. Ticks
	 * every 1 and labels every 10.
	 */
	public JSlider getHintergrundTransparentSlider() {
		if (hintergrundTransparentSlider == null) {
			hintergrundTransparentSlider = new JSlider();
			hintergrundTransparentSlider.setBorder(BorderFactory.createTitledBorder("Transparens des Hintergrundbildes"));
			hintergrundTransparentSlider.setPaintTicks(true);
			hintergrundTransparentSlider.setMajorTickSpacing(10);
			hintergrundTransparentSlider.setMinorTickSpacing(1);
			hintergrundTransparentSlider.setMinimum(0);
			hintergrundTransparentSlider.setMaximum(100);
			hintergrundTransparentSlider.setValue(100);
			hintergrundTransparentSlider.setPaintLabels(true);
			// The listener is attached only after the range and value are set, so configuring the
			// slider fires no preview rebuilds.
			hintergrundTransparentSlider.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					// Transparency changes refresh only the preview; unlike the position sliders
					// they are not reported to IconSettingChangedListeners.
					updateGroupedIconPanel();
				}
			});
		}
		return hintergrundTransparentSlider;
	}

	/**
	 * Foreground counterpart of the background opacity slider.
	 */
	public JSlider getVordergrundTransparentSlider() {
		if (vordergrundTransparentSlider == null) {
			vordergrundTransparentSlider = new JSlider();
			vordergrundTransparentSlider.setBorder(BorderFactory.createTitledBorder("Transparens des Vordergrundbildes"));
			vordergrundTransparentSlider.setPaintTicks(true);
			vordergrundTransparentSlider.setMajorTickSpacing(10);
			vordergrundTransparentSlider.setMinorTickSpacing(1);
			vordergrundTransparentSlider.setMinimum(0);
			vordergrundTransparentSlider.setMaximum(100);
			vordergrundTransparentSlider.setValue(100);
			vordergrundTransparentSlider.setPaintLabels(true);
			vordergrundTransparentSlider.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					updateGroupedIconPanel();
				}
			});
		}
		return vordergrundTransparentSlider;
	}

	/**
	 * Horizontal offset of the background, -16..16 and starting at 0. Every step is labelled,
	 * since major spacing is 1.
	 */
	public JSlider getHintergrundPositionHorizontalSlider() {
		if (hintergrundPositionHorizontalSlider == null) {
			hintergrundPositionHorizontalSlider = new JSlider();
			hintergrundPositionHorizontalSlider.setBorder(BorderFactory.createTitledBorder("Horizontale Position des Hintergrundbildes"));
			hintergrundPositionHorizontalSlider.setPaintTicks(true);
			hintergrundPositionHorizontalSlider.setMajorTickSpacing(1);
			hintergrundPositionHorizontalSlider.setMinorTickSpacing(1);
			hintergrundPositionHorizontalSlider.setMinimum(-16);
			hintergrundPositionHorizontalSlider.setMaximum(16);
			hintergrundPositionHorizontalSlider.setValue(0);
			hintergrundPositionHorizontalSlider.setPaintLabels(true);
			hintergrundPositionHorizontalSlider.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					// Refreshes the preview and then reports all four position values to the
					// registered listeners.
					updateGroupedIconPanel();
					iconSettingChanged();
				}
			});
		}
		return hintergrundPositionHorizontalSlider;
	}

	/**
	 * Pushes the current offsets of both layers to each registered listener, in the order
	 * background horizontal, background vertical, foreground horizontal, foreground vertical.
	 * Returns at once if nothing was ever registered.
	 */
	protected void iconSettingChanged(){
		if(iconSettingChangedListenerList == null){
			return;
		}
		for (IconSettingChangedListener listener : iconSettingChangedListenerList) {
			// Reading the sliders through their getters creates any position slider that does not
			// exist yet, at its default of 0.
			int backHorizontal = getHintergrundPositionHorizontalSlider().getValue();
			int backVertikal = getHintergrundPositionVertikalSlider().getValue();
			int frontHorizontal = getVordergrundPositionHorizontalSlider().getValue();
			int frontVertikal = getVordergrundPositionVertikalSlider().getValue();
			listener.iconSettingChanged(backHorizontal, backVertikal, frontHorizontal, frontVertikal);
		}
	}

	/**
	 * Foreground counterpart of the horizontal position slider, also reported to listeners.
	 */
	public JSlider getVordergrundPositionHorizontalSlider() {
		if (vordergrundPositionHorizontalSlider == null) {
			vordergrundPositionHorizontalSlider = new JSlider();
			vordergrundPositionHorizontalSlider.setBorder(BorderFactory.createTitledBorder("Horizontale Position des Vordergrundbildes"));
			vordergrundPositionHorizontalSlider.setPaintTicks(true);
			vordergrundPositionHorizontalSlider.setMajorTickSpacing(1);
			vordergrundPositionHorizontalSlider.setMinorTickSpacing(1);
			vordergrundPositionHorizontalSlider.setMinimum(-16);
			vordergrundPositionHorizontalSlider.setMaximum(16);
			vordergrundPositionHorizontalSlider.setValue(0);
			vordergrundPositionHorizontalSlider.setPaintLabels(true);
			vordergrundPositionHorizontalSlider.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					updateGroupedIconPanel();
					iconSettingChanged();
				}
			});
		}
		return vordergrundPositionHorizontalSlider;
	}

	/**
	 * Vertical offset of the background with the same -16..16 range, default and listener
	 * behaviour as the horizontal one.
	 */
	public JSlider getHintergrundPositionVertikalSlider() {
		if (hintergrundPositionVertikalSlider == null) {
			hintergrundPositionVertikalSlider = new JSlider();
			hintergrundPositionVertikalSlider.setBorder(BorderFactory.createTitledBorder("Vertikale Position des Hintergrundbildes"));
			hintergrundPositionVertikalSlider.setPaintTicks(true);
			hintergrundPositionVertikalSlider.setMajorTickSpacing(1);
			hintergrundPositionVertikalSlider.setMinorTickSpacing(1);
			hintergrundPositionVertikalSlider.setMinimum(-16);
			hintergrundPositionVertikalSlider.setMaximum(16);
			hintergrundPositionVertikalSlider.setValue(0);
			hintergrundPositionVertikalSlider.setPaintLabels(true);
			hintergrundPositionVertikalSlider.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					updateGroupedIconPanel();
					iconSettingChanged();
				}
			});
		}
		return hintergrundPositionVertikalSlider;
	}

	/**
	 * Vertical offset of the foreground, reported to listeners like the other three position
	 * sliders.
	 */
	public JSlider getVordergrundPositionVertikalSlider() {
		if (vordergrundPositionVertikalSlider == null) {
			vordergrundPositionVertikalSlider = new JSlider();
			vordergrundPositionVertikalSlider.setBorder(BorderFactory.createTitledBorder("Vertikale Position des Vordergrundbildes"));
			vordergrundPositionVertikalSlider.setPaintTicks(true);
			vordergrundPositionVertikalSlider.setMajorTickSpacing(1);
			vordergrundPositionVertikalSlider.setMinorTickSpacing(1);
			vordergrundPositionVertikalSlider.setMinimum(-16);
			vordergrundPositionVertikalSlider.setMaximum(16);
			vordergrundPositionVertikalSlider.setValue(0);
			vordergrundPositionVertikalSlider.setPaintLabels(true);
			vordergrundPositionVertikalSlider.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					updateGroupedIconPanel();
					iconSettingChanged();
				}
			});
		}
		return vordergrundPositionVertikalSlider;
	}

	/**
	 * Height of the background in the preview, 1..16. Starting at 16 lets a new image fill the
	 * cell height; the minimum of 1 keeps the scale target from reaching 0.
	 */
	public JSlider getHintergrundHoeheSlider() {
		if (hintergrundHoeheSlider == null) {
			hintergrundHoeheSlider = new JSlider();
			hintergrundHoeheSlider.setBorder(BorderFactory.createTitledBorder("H\u00f6he des Hintergrundbildes"));
			hintergrundHoeheSlider.setPaintTicks(true);
			hintergrundHoeheSlider.setMajorTickSpacing(1);
			hintergrundHoeheSlider.setMinorTickSpacing(1);
			hintergrundHoeheSlider.setMinimum(1);
			hintergrundHoeheSlider.setMaximum(16);
			hintergrundHoeheSlider.setValue(16);
			hintergrundHoeheSlider.setPaintLabels(true);
			hintergrundHoeheSlider.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					updateGroupedIconPanel();
				}
			});
		}
		return hintergrundHoeheSlider;
	}

	/**
	 * Foreground counterpart of the background height slider.
	 */
	public JSlider getVordergrundHoeheSlider() {
		if (vordergrundHoeheSlider == null) {
			vordergrundHoeheSlider = new JSlider();
			vordergrundHoeheSlider.setBorder(BorderFactory.createTitledBorder("H\u00f6he des Vordergrundbildes"));
			vordergrundHoeheSlider.setPaintTicks(true);
			vordergrundHoeheSlider.setMajorTickSpacing(1);
			vordergrundHoeheSlider.setMinorTickSpacing(1);
			vordergrundHoeheSlider.setMinimum(1);
			vordergrundHoeheSlider.setMaximum(16);
			vordergrundHoeheSlider.setValue(16);
			vordergrundHoeheSlider.setPaintLabels(true);
			vordergrundHoeheSlider.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					updateGroupedIconPanel();
				}
			});
		}
		return vordergrundHoeheSlider;
	}

	/**
	 * Width of the background, 1..16 and starting at 16; size changes refresh only the preview.
	 */
	public JSlider getHintergrundBreiteSlider() {
		if (hintergrundBreiteSlider == null) {
			hintergrundBreiteSlider = new JSlider();
			hintergrundBreiteSlider.setBorder(BorderFactory.createTitledBorder("Breite des Hintergrundbildes"));
			hintergrundBreiteSlider.setPaintTicks(true);
			hintergrundBreiteSlider.setMajorTickSpacing(1);
			hintergrundBreiteSlider.setMinorTickSpacing(1);
			hintergrundBreiteSlider.setMinimum(1);
			hintergrundBreiteSlider.setMaximum(16);
			hintergrundBreiteSlider.setValue(16);
			hintergrundBreiteSlider.setPaintLabels(true);
			hintergrundBreiteSlider.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					updateGroupedIconPanel();
				}
			});
		}
		return hintergrundBreiteSlider;
	}

	/**
	 * Foreground width slider with the same range and default.
	 */
	public JSlider getVordergrundBreiteSlider() {
		if (vordergrundBreiteSlider == null) {
			vordergrundBreiteSlider = new JSlider();
			vordergrundBreiteSlider.setBorder(BorderFactory.createTitledBorder("Breite des Vordergrundbildes"));
			vordergrundBreiteSlider.setPaintTicks(true);
			vordergrundBreiteSlider.setMajorTickSpacing(1);
			vordergrundBreiteSlider.setMinorTickSpacing(1);
			vordergrundBreiteSlider.setMinimum(1);
			vordergrundBreiteSlider.setMaximum(16);
			vordergrundBreiteSlider.setValue(16);
			vordergrundBreiteSlider.setPaintLabels(true);
			vordergrundBreiteSlider.addChangeListener(new ChangeListener() {

				public void stateChanged(ChangeEvent e) {
					updateGroupedIconPanel();
				}
			});
		}
		return vordergrundBreiteSlider;
	}

	/**
	 * Builds and shows the whole window. The splitter is started before any menu is added, and the
	 * form area and visibility come last, so the frame appears complete.
	 */
	public void init() {
		AdmileoFrameSplitter admileoFrameSplitter = getAdmileoFrameSplitter();

		admileoFrameSplitter.start();

		// File menu carrying only the close action, which is bound to the splitter's frame and
		// both stubs.
		MabAction dateiAction = new MabActionAdapter(getLauncherInterface(), "Datei");
		admileoFrameSplitter.addMenubarJMenu(dateiAction);
		admileoFrameSplitter.insertMenubarJMenuItem(dateiAction, new CloseAction(admileoFrameSplitter.getJFrame(), getModuleInterface(),
				getLauncherInterface()));

		// Edit menu used as a catalogue of sample composite icons. Each entry is a fresh action
		// given only a name and a small icon.
		MabAction bearbeitenAction = new MabActionAdapter(getLauncherInterface(), "Bearbeiten");
		admileoFrameSplitter.addMenubarJMenu(bearbeitenAction);

		DefaultMabAction defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());

		// The first three entries show the group-node icon's own add, edit and delete variants as
		// the graphic set provides them.
		defaultMabAction.putValue(MabAction.NAME, "Normales Icon mit plus");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getIconAdd());
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Normales Icon mit bearbeiten");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getIconEdit());
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Normales Icon mit l\u00f6schen");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getIconDelete());
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		// Here the navigation add icon is scaled to 12x12 and combined onto the group-node icon;
		// the next entries repeat this for edit and delete, then at 14x14.
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit plus (12x12)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getAdd().scaleIcon(12, 12).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit bearbeiten (12x12)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getEdit().scaleIcon(12, 12).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit l\u00f6schen (12x12)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getDelete().scaleIcon(12, 12).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit plus (14x14)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getAdd().scaleIcon(14, 14).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit bearbeiten (14x14)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getEdit().scaleIcon(14, 14).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit l\u00f6schen (14x14)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getDelete().scaleIcon(14, 14).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		// Same 12x12 and 14x14 combinations as above, but the small icon is first given 40 percent
		// opacity (alpha 0.4f) before being combined.
		float alphaValue = 0.4f;
		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit plus (12x12)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getAdd().scaleIcon(12, 12).changeAlphaValue(alphaValue).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit bearbeiten (12x12)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getEdit().scaleIcon(12, 12).changeAlphaValue(alphaValue).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit l\u00f6schen (12x12)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getDelete().scaleIcon(12, 12).changeAlphaValue(alphaValue).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		alphaValue = 0.4f;
		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit plus (14x14)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getAdd().scaleIcon(14, 14).changeAlphaValue(alphaValue).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit bearbeiten (14x14)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getEdit().scaleIcon(14, 14).changeAlphaValue(alphaValue).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Etwas gr\u00f6\u00dferes Icon mit l\u00f6schen (14x14)");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getDelete().scaleIcon(14, 14).changeAlphaValue(alphaValue).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		alphaValue = 0.4f;
		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		// Unscaled navigation icons at 0.4 alpha combined onto the full group-node icon.
		defaultMabAction.putValue(MabAction.NAME, "Volles Icon + transparentes Icon");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getAdd().changeAlphaValue(alphaValue).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Volles Icon + transparentes Icon");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getEdit().changeAlphaValue(alphaValue).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Volles Icon + transparentes Icon");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getDelete().changeAlphaValue(alphaValue).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		alphaValue = 0.4f;
		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		// The navigation icon is moved to the upper right position before being combined onto the
		// unmoved group-node icon.
		defaultMabAction.putValue(MabAction.NAME, "Volles Icon im Hintergrund + halbes Icon rechts");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getAdd().move(JxImageIcon.POSITION.RECHTS_OBEN).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Volles Icon im Hintergrund + halbes Icon rechts");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().getAddImage(
				getGraphic().getIconsForNavigation().getEdit().move(JxImageIcon.POSITION.RECHTS_OBEN).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Halbes Icon links im Hintergrund + halbes Icon rechts");
		// Both layers are moved: the group node to the lower left position and the delete icon to
		// the upper right, then combined.
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten()
				.move(JxImageIcon.POSITION.LINKS_UNTEN).getAddImage(getGraphic().getIconsForNavigation().getDelete().move(JxImageIcon.POSITION.RECHTS_OBEN).getImage()));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		// The last four entries show the group-node icon alone, moved to each of the four corner
		// positions.
		defaultMabAction.putValue(MabAction.NAME, "Oben");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().move(JxImageIcon.POSITION.LINKS_OBEN));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Links");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().move(JxImageIcon.POSITION.LINKS_UNTEN));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Rechts");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().move(JxImageIcon.POSITION.RECHTS_OBEN));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		defaultMabAction = new DefaultMabAction(admileoFrameSplitter.getJFrame(), getModuleInterface(), getLauncherInterface());
		defaultMabAction.putValue(MabAction.NAME, "Unten");
		defaultMabAction.putValue(MabAction.SMALL_ICON, getGraphic().getIconsForPaam().getGruppenknoten().move(JxImageIcon.POSITION.RECHTS_UNTEN));
		admileoFrameSplitter.insertMenubarJMenuItem(bearbeitenAction, defaultMabAction);

		// The form panel is built here on first access, which also creates both pickers, all
		// sliders and the preview label.
		admileoFrameSplitter.setFormArea(getPanel());

		// Shown last, after the menus and form are in place.
		admileoFrameSplitter.getJFrame().setVisible(true);
	}

	/**
	 * Creates the list on first registration. The same listener may be added more than once and is
	 * then notified once per registration.
	 */
	public void addIconSettingChangedListener(IconSettingChangedListener iconSettingChangedListener){
		if(iconSettingChangedListenerList == null){
			iconSettingChangedListenerList = new ArrayList<IconSettingChangedListener>();
		}
		iconSettingChangedListenerList.add(iconSettingChangedListener);
	}
}
