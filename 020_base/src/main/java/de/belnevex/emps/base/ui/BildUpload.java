/*
 * Lets the user pick a JPEG file, mark a region of it with a red box and return that region as an
 * image. The constructor builds the whole widget tree first and only then opens the file chooser,
 * because setBild writes into the path field, the crop label, the size and zoom labels and the
 * scroll pane. Mouse input on the inner LabelOriginal moves or resizes the box held in its shared
 * rect. Each mouse release crops the displayed picture to that box and refreshes the preview
 * labels. The dialog is modal, so the constructor call returns only after OK, Cancel or closing;
 * getBild then holds the large preview or null.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileChoice;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * FAKTOR scales the base 31 x 40 proportion: BREITE is 124 and HOEHE 160, so FAKTOR * BREITE by
 * FAKTOR * HOEHE gives the 496 x 640 size used for the fixed box, the crop limit and the tooltips.
 */
@SuppressWarnings("serial")
public class BildUpload extends JDialog implements UIKonstanten
{

	public static final int FAKTOR = 4;


	public static final int BREITE = 31*FAKTOR;
	public static final int HOEHE = 40*FAKTOR;

	/**
	 * Result read through getBild; only the OK button sets it, from the large preview, and Cancel
	 * resets it to null.
	 */
	private JxImageIcon bild =null ;

	private final Translator dict;
	private MeisGraphic graphic=null;
	/**
	 * Always null, so setLocationRelativeTo in the constructor centers the dialog on the screen.
	 */
	private final JFrame gui = null;
	private JMABButton jBCancel = null;
	private JMABButton jBOk;
	private JxButton jBPfadWaehlen;
	private JMABToggleButton jBPro85x110;
	private JMABToggleButton jBProBeibehalten;
	private JMABToggleButton jBProFrei;
	private JMABButton jBZoom100;
	private JMABButton jBZoomIn;
	private JMABButton jBZoomOut;
	private JPanel jContentPane = null;

	private LabelOriginal labelOriginal;
	private JLabel jLPosition;
	private JLabel jLVorschau;
	private JLabel jLZoom;
	private JPanel jP2;
	private JPanel jPInfo;
	private JPanel jPSouth = null;
	private JxTextField textPfad;
	private final ModuleInterface moduleInterface;
	private JScrollPane scrollPane;
	/**
	 * Zoom of the displayed picture in percent; zoom out stops lowering it at 10, and 100 shows
	 * the image at its file size.
	 */
	private int zoomFaktor = 100;

	private JLabel jLGroesse;
	private JMABButton jBProAuf85x110;
	private JMABButton jBProAuf85x110NoProportion;
	private final LauncherInterface launcher;
	private JLabel jLVorschau2;

	public BildUpload(LauncherInterface launcher, ModuleInterface mi)
	{
		// Modal with the module frame as owner, so setVisible(true) below blocks until OK, Cancel
		// or closing the window hides or disposes the dialog.
		super(mi.getFrame(), true);
		this.moduleInterface = mi;
		this.dict = launcher.getTranslator();
		this.graphic = launcher.getGraphic();
		this.launcher = launcher;
		this.setTitle(dict.translate("Bild zuschneiden"));
		this.setIconImage(launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getImage());
		// The content pane must exist before setBild runs, since setBild uses textPfad,
		// labelOriginal, jLGroesse, jLZoom and scrollPane created there.
		this.setContentPane(getJContentPane());
		this.addWindowListener(new WindowAdapter() { 
			@Override
			public void windowClosing(WindowEvent e) {
				e.getWindow().dispose();
				}
			}
		);	

		// The anonymous subclass only gives the chooser's dialog the same document icon as this
		// dialog; the folder button's chooser in getJPCenter has no such override.
		FileChoice dateiaus = new FileChoice(moduleInterface.getComponent(), ".jpg", "*.jpg", 0,
                dict.translate("Bild laden"), null)
        {
            @Override
            protected JDialog createDialog(Component parent) throws HeadlessException
            {
                JDialog dialog = super.createDialog(parent);

                dialog.setIconImage(launcher.getGraphic().getIconsForDokumentenmanagement().getDokument().getImage());

                return dialog;
            }
        };

		String filePath = dateiaus.getPath();

		// Without a chosen path the dialog is disposed unshown and getBild stays null.
		if (filePath!= null)
		{
			this.setBild(filePath);			
			this.pack();
			// The packed size follows the scroll pane and preview cells; if it is taller than 1000
			// the dialog is set to 1200 x 1000, width included, and the scroll pane shows the
			// rest.
			if (this.getSize().height > 1000)
			{
				this.setSize(new Dimension(1200,1000));

			}
			this.setLocationRelativeTo(this.gui);

			this.setVisible(true);
		}
		else this.dispose();
	}

	/**
	 * Read after the modal constructor returns; it is the large preview copied at OK time, or
	 * null.
	 */
	public JxImageIcon getBild()
	{
		return bild;
	}


	/**
	 * This label shows the loaded image and a red crop box. proportionBeibehalten selects the
	 * mode: true draws a box in the BREITE:HOEHE proportion, null a free box, and false a box of
	 * fixed size.
	 */
	public class LabelOriginal extends javax.swing.JLabel {

		/**
		 * Set on release and during a resize drag; paint shows the free or proportional box only
		 * once both points exist.
		 */
		private Point endPoint;
		/**
		 * Unscaled picture from setIcon; zooming and fitting always start from this, never from
		 * scaledIcon, so zoom steps don't compound.
		 */
		private java.awt.Image image;
		private Boolean proportionBeibehalten = true;
		/**
		 * Crop box in label pixels, i.e. in the coordinates of the scaled picture drawn at 0,0; it
		 * is final and handed out by getRect, so callers see every update.
		 */
		private final Rectangle rect = new Rectangle();
		private Point startPoint;
		/**
		 * Zoomed or fitted copy of image; once set, getGrafik paints and crops this one instead of
		 * image.
		 */
		private JxImageIcon scaledIcon = null;

		/**
		 * The move cursor is compared by identity in mouseDragged, so code switching to move mode
		 * must set this very instance, as the cursor listener in getJPCenter does.
		 */
		private final Cursor cursorDefault = new Cursor(Cursor.DEFAULT_CURSOR);
		private final Cursor cursorCrossHair = new Cursor(Cursor.CROSSHAIR_CURSOR);
		private final Cursor cursorMove = new Cursor(Cursor.MOVE_CURSOR);

		public LabelOriginal() {

			super();

			addMouseListener(new MouseListener() {

				@Override
				public void mouseClicked(MouseEvent e) {

					startPoint = e.getPoint();

				}

				@Override
				public void mouseEntered(MouseEvent e) {
					setCursor(cursorCrossHair);

				}

				@Override
				public void mouseExited(MouseEvent e) {
					setCursor(cursorDefault);

				}

				@Override
				public void mousePressed(MouseEvent e) {

					// A press starts a new box in free or proportional mode; in move mode the
					// start point plays no part in the box.
					startPoint = e.getPoint();
				}

				@Override
				public void mouseReleased(MouseEvent e) {

					endPoint = e.getPoint();

				}

			});

			addMouseMotionListener(new MouseMotionListener() {

				@Override
				public void mouseDragged(MouseEvent e) {
					// Move mode: the box keeps its size and its top-left corner jumps to the
					// pointer, so grabbing the right edge at x 110 of a box starting at x 10 puts
					// its left side at 110.
					if (getCursor() == cursorMove) {

						int eX = e.getPoint().x;
						int eY = e.getPoint().y;
						int x = eX;
						int y = eY;

						rect.setBounds(x, y, rect.width, rect.height);

						repaint();						
					}


					else {

						// True for free (null) and proportional (true) mode; fixed mode (false)
						// does nothing on drag because mouseMoved already places the box.
						if (proportionBeibehalten == null
						|| (proportionBeibehalten != null && proportionBeibehalten)) {

							endPoint = e.getPoint();

							int x = startPoint.x;
							int y = startPoint.y;
							int width = endPoint.x - startPoint.x;
							int height = endPoint.y - startPoint.y;

							// Dragging left or up mirrors the box so width and height stay
							// positive. Example: start (100,100), pointer (40,70) gives x 40, y
							// 70, width 60, height 30.
							if (endPoint.x < x) {
								x = endPoint.x;
								width = startPoint.x - endPoint.x;
							}

							if (endPoint.y < y) {
								y = endPoint.y;
								height = startPoint.y - endPoint.y;
							}

							rect.setBounds(x, y, width, height);

							repaint();

						}

						// With proportion kept (true), the box from the previous step is
						// overwritten. It keeps its mirrored x and width, and its height is set
						// from the width in the BREITE:HOEHE proportion. When dragging upward,
						// the box ends at startPoint.
						if (proportionBeibehalten != null && proportionBeibehalten) {

							int x = rect.x;
							int width = rect.width;
							// Example: width 100 gives height 129 (129.03 truncated); dragging
							// upward from a start y of 300 puts the box at y 171.
							int height = (int) ((double) HOEHE / BREITE * width);
							int y = endPoint.y < startPoint.y ? startPoint.y - height : startPoint.y;

							rect.setBounds(x, y, width, height);

							repaint();
						}
					}
				}


				@Override
				public void mouseMoved(MouseEvent e) {
					// Fixed mode: the 496 x 640 box follows the pointer with its top-left corner
					// under it, and startPoint alone is enough for paint to draw it.
					if (proportionBeibehalten != null && !proportionBeibehalten) {

						startPoint = e.getPoint();

						rect.setBounds(startPoint.x, startPoint.y,
								FAKTOR * BREITE, FAKTOR * HOEHE);

						repaint();
					}

				}

			});

		}

		/**
		 * setIcon below keeps the picture in image instead of handing it to JLabel, so the
		 * inherited icon stays null and this falls back to wrapping the unscaled image; null means
		 * nothing is loaded.
		 */
		@Override
		public Icon getIcon() {
			Icon icon = super.getIcon();

			if (icon != null) {

				return icon;
			}

			if (image != null) {
				return new ImageIcon(image);
			}

			return null;
		}

		/**
		 * Crops getGrafik, the zoomed picture actually drawn, with rect, so box and crop share
		 * coordinates at any zoom. A crop wider than 496 or taller than 640 is handed to scaleIcon
		 * with that size; smaller crops come back as cut.
		 */
		public JxImageIcon getIconAusgeschnitten() {



			// Bereich des ausgeschnittenen Bildes

			int x = rect.x;
			int y = rect.y;
			int w = rect.width;
			int h = rect.height;

			ImageFilter cropFilter = new CropImageFilter(x, y, w, h);

			java.awt.image.ImageProducer origImage = getGrafik().getSource();
			java.awt.Image cropImage = createImage(new FilteredImageSource(origImage, cropFilter));

			if (cropImage == null) {
				return null;
			}

			JxImageIcon icon = new JxImageIcon(cropImage);

			if (icon.getIconWidth() > FAKTOR * BREITE
					|| icon.getIconHeight() > FAKTOR * HOEHE) {
				icon = icon.scaleIcon(FAKTOR * BREITE, FAKTOR * HOEHE);
			}

			return icon;

		}


		/**
		 * The picture painted and cropped: the zoomed or fitted copy if one exists, else the
		 * unscaled image, or null before a load.
		 */
		public Image getGrafik() {

			if (scaledIcon != null)

				return scaledIcon.getImage();

			return image;
		}


		/**
		 * Returns the live box, not a copy; the position label in getJPCenter reads it on every
		 * mouse move and drag.
		 */
		public Rectangle getRect() {
			return rect;
		}

		/**
		 * Draws the picture, then the box for the current mode. The proportional branch recomputes
		 * the height from the width, matching the drag handler; fixed mode always draws 496 x 640
		 * whatever rect's size.
		 */
		@Override
		public void paint(Graphics g) {


			if (getGrafik() != null ) {

				g.drawImage(getGrafik(), 0, 0, this);
			}

			g.setColor(Color.RED);

			if (proportionBeibehalten == null) {

				if (startPoint != null && endPoint != null)
				{
					int x = rect.x;
					int y = rect.y;
					int width = rect.width;
					int height = rect.height;

					g.drawRect(x, y, width, height);
				}

			} else if (proportionBeibehalten) {

				if (startPoint != null && endPoint != null)
				{
					int x = rect.x;
					int y = rect.y;
					int width = rect.width;
					int height = (int) ((double) HOEHE / BREITE * width);

					g.drawRect(x, y, width, height);
				}

			} else {

				if (startPoint != null) {

					int x = rect.x;
					int y = rect.y;
					int width = FAKTOR * BREITE;
					int height = FAKTOR * HOEHE;

					g.drawRect(x, y, width, height);
				}
			}
		}

		/**
		 * Keeps the picture only in image, not in JLabel's own icon; paint, zoom and crop all read
		 * it from there.
		 */
		@Override
		public void setIcon(Icon icon) {

			if (icon != null) {
				JxImageIcon xImage = new JxImageIcon(icon);
				image = xImage.getImage();
			} else {
				image = null;
			}
		}

		/**
		 * Selects the box mode (true proportional, null free, false fixed) for the next mouse
		 * action; the current rect is left as it is.
		 */
		public void setProportion(Boolean b) {
			proportionBeibehalten = b;
		}

		/**
		 * Uses faktor 1, so the target width is 124 and, without proportion, the height 160.
		 */
		public void scaleIcon85x110(boolean withProperation) {

			scaleIcon85x110(withProperation, 1D);
		}

		/**
		 * Scales the unscaled picture to a width of BREITE * faktor, with the height from its
		 * proportion or, without it, HOEHE * faktor, and puts the box at the origin in that base
		 * size. Portrait example: 600 x 800 gives 1.333, and with faktor 4 the target is 496 x 661
		 * while the box is 496 x 640.
		 */
		public void scaleIcon85x110(boolean withProperation, double faktor) {

			if (image != null) {

				ImageIcon tmp = new ImageIcon(image);
				JxImageIcon icon = new JxImageIcon(tmp);

				if (withProperation) {

					int iconHeight = icon.getIconHeight();
					int iconWidth = icon.getIconWidth();

					double proportion = (double) iconHeight / iconWidth;

					if (proportion > 1) {

						int height = (int) (BREITE * faktor * proportion);
						scaledIcon = icon.scaleIcon(
								(int) (BREITE * faktor), height);
					} else {

						// In the landscape or square branch, the height is also taken from BREITE.
						// For example, 800x600 gives 0.75, and with faktor 4 the target is 496
						// wide by 372 high.
						int height = (int) (BREITE * faktor * proportion);
						scaledIcon = icon.scaleIcon(
								(int) (BREITE * faktor), height);
					}

				} else {
					// Without proportion the picture is stretched to exactly the box size, e.g.
					// 124 x 160 with faktor 1.
					scaledIcon = icon.scaleIcon((int) (BREITE * faktor),
							(int) (HOEHE * faktor));
				}

				rect.setBounds(0, 0, (int) (BREITE * faktor),
						(int) (HOEHE * faktor));

				repaint();
			}
		}
		
		/**
		 * Always rescales the unscaled picture by prozent / 100 rather than the current copy;
		 * example: 1000 x 800 at 110 becomes 1100 x 880. The label's own size is set by zoomBild,
		 * not here.
		 */
		public void setZoomFaktor(int prozent) {
			
			if(image != null) {
				ImageIcon tmp = new ImageIcon(image);
				JxImageIcon icon = new JxImageIcon(tmp);
				
				double i = prozent/100F;
				
				double width =  icon.getIconWidth() * i;
				double height =  icon.getIconHeight() * i;
				
				scaledIcon = icon.scaleIcon((int)width, (int)height);

				repaint();
			}
		}
		
		/**
		 * Size of what is painted: the scaled copy, else the unscaled picture, else null; setBild
		 * and zoomBild use it for the size label and the label's dimensions.
		 */
		public Dimension getIconSize() {
			
			if(scaledIcon != null) {
				return new Dimension(scaledIcon.getIconWidth(), scaledIcon.getIconHeight());
			}

			if(image == null) {
				return null;
			}
			
			JxImageIcon jii = new JxImageIcon(image);
			return new Dimension(jii.getIconWidth(), jii.getIconHeight());
		}
	}


	/**
	 * Built once and cached; building the center panel creates the fields that the constructor and
	 * setBild rely on.
	 */
	private JPanel getJContentPane()
	{

		if (jContentPane == null)
		{

			JPanel jpanel = graphic.getGraphicsDialog().getDialogPicture(graphic.getIconsForLocation().getCountry(), new Dimension(310, 70), null, JxHintergrundPanel.PICTURE_GREEN);
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());

			jContentPane.add(jpanel, BorderLayout.NORTH);
			jContentPane.add(getJPCenter(), BorderLayout.CENTER);

			jContentPane.add(getJPSouth(), BorderLayout.SOUTH);
		}

		return jContentPane;
	}

	/**
	 * Builds a new panel on each call, unlike the cached getters, and is called once from
	 * getJPCenter. The three toggles share one ButtonGroup, so one box mode is selected at a time.
	 */
	private JPanel getJPActionen() {

		JPanel jPActionen = new JPanel();

		jBProBeibehalten = new JMABToggleButton(launcher, graphic.getIconsForAnything().getProportionBeibehalten());
		jBProBeibehalten.setToolTipText(String.format(dict.translate("Proportion für  %s x %s Pixel beibehalten"), 
				BREITE * FAKTOR, HOEHE * FAKTOR));
		jBProBeibehalten.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				labelOriginal.setProportion(true);
			}
		});

		jBProFrei = new JMABToggleButton(launcher, graphic.getIconsForAnything().getProportionFrei());
		jBProFrei.setToolTipText(dict.translate("Freie Skalierung"));
		jBProFrei.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				labelOriginal.setProportion(null);

			}
		});

		jBPro85x110 = new JMABToggleButton(launcher, graphic.getIconsForAnything().getProportionFest());
		jBPro85x110.setToolTipText(String.format(dict.translate(
				"Bildausschnitt mit  %s x %s Pixel beibehalten"), BREITE * FAKTOR, HOEHE * FAKTOR));
		jBPro85x110.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				labelOriginal
				.setProportion(false);
			}
		});

		ButtonGroup bg = new ButtonGroup();
		bg.add(jBProBeibehalten);
		bg.add(jBProFrei);
		bg.add(jBPro85x110);

		jBProAuf85x110 = new JMABButton(launcher, graphic.getIconsForPerson().getPerson());
		jBProAuf85x110.setToolTipText(String.format(dict
				.translate("Bildausschnitt auf %s x %s Pixel skalieren (Proportion beibehalten)"), BREITE * FAKTOR, HOEHE * FAKTOR));

		jBProAuf85x110.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Fits the whole picture to a width of 496, then crops the 496 x 640 box at the
				// origin and feeds both previews, the same steps vorschau performs after a mouse
				// release.
				labelOriginal.scaleIcon85x110(true, FAKTOR);

				JxImageIcon icon = labelOriginal
				.getIconAusgeschnitten();
				JxImageIcon imageTmp = JxImageIcon.scaleIcon(icon
						.getImage(), BREITE, HOEHE, true, FAKTOR);
				jLVorschau.setIcon( imageTmp);
				
				JxImageIcon imageTmp2 = JxImageIcon.scaleIcon(icon
						.getImage(), BREITE, HOEHE, true, 1);

				jLVorschau2.setIcon( imageTmp2);
			}
		});

		jBProAuf85x110NoProportion = new JMABButton(launcher, graphic.getIconsForPerson().getPersonExtern());
		jBProAuf85x110NoProportion.setToolTipText(String.format(dict.translate("Bildausschnitt auf  %s x %s Pixel skalieren (Proportion nicht beibehalten)"), BREITE * FAKTOR, HOEHE * FAKTOR));
		
		jBProAuf85x110NoProportion.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				
				// The one-argument overload uses faktor 1, so the picture is stretched to 124 x
				// 160 and the box covers all of it.
				labelOriginal.scaleIcon85x110(false);

				JxImageIcon icon = labelOriginal
				.getIconAusgeschnitten();
				JxImageIcon imageTmp = JxImageIcon.scaleIcon(icon
						.getImage(), BREITE, HOEHE, true, FAKTOR);
				jLVorschau.setIcon( imageTmp);
				
				JxImageIcon imageTmp2 = JxImageIcon.scaleIcon(icon
						.getImage(), BREITE, HOEHE, true, 1);
				jLVorschau2.setIcon( imageTmp2);
				
			}
		});

		jBZoomIn = new JMABButton(launcher, graphic.getIconsForAnything().getZoomIn());
		jBZoomIn.setToolTipText(dict.translate("Zoom In (10%)"));
		jBZoomIn.addActionListener(new ActionListener() {

			@Override
            public void actionPerformed(ActionEvent e) {

				// Each step adds 10 percentage points, e.g. 100 to 110, and re-enables zoom out
				// after it was disabled at 10.
				zoom(10); 
				jBZoomOut.setEnabled(true);
			}
		});

		jBZoomOut = new JMABButton(launcher, graphic.getIconsForAnything().getZoomOut());
		jBZoomOut.setToolTipText(dict.translate("Zoom Out (10%)"));
		jBZoomOut.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				// Zoom out only steps down while the factor is above 10. At 10 the button is
				// disabled instead, so one extra click is needed before it greys out. Zoom in
				// re-enables it.
				if (zoomFaktor >10) {
					zoom(-10);
				}
				else{
					jBZoomOut.setEnabled(false);
				}
			}
		});

		jBZoom100 = new JMABButton(launcher, graphic.getIconsForAnything().getZahnrad());
		jBZoom100.setToolTipText(dict.translate("Originalgröße wieder herstellen"));
		jBZoom100.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				
				
				// zoom(0) keeps the factor just set to 100 and redraws, which also rewrites
				// jLZoom.
				jLZoom.setText(dict.translate("Zoom:") + " 100%");
				zoomFaktor = 100;
				zoom(0);
				jBZoomOut.setEnabled(true);
			}
		});

		// Matches the default true of proportionBeibehalten in LabelOriginal.
		jBProBeibehalten.setSelected(true);

		// Three 23-pixel columns by four 23-pixel rows: box modes, fit buttons, zoom in and out,
		// reset.
		double[][] size = {
				{ 23, 23, 23 },
				{ 23, 23, 23, 23 } };

		jPActionen.setLayout(new JxTableLayout(size));

		jPActionen.add(jBProBeibehalten, "0,0");
		jPActionen.add(jBProFrei, "1,0");
		jPActionen.add(jBPro85x110, "2,0");

		jPActionen.add(jBProAuf85x110, "0,1");
		jPActionen.add(jBProAuf85x110NoProportion, "1,1");
		jPActionen.add(jBZoomIn, "0,2");
		jPActionen.add(jBZoomOut, "1,2");
		jPActionen.add(jBZoom100, "0,3");


		return jPActionen;
	}

	private JPanel getJPCenter()
	{

		if (jP2 == null)
		{
			jP2 = new JPanel();
		
			// Read-only; it only shows the path loaded by setBild.
			textPfad = new JxTextField(launcher, dict.translate("Dateipfad"), dict, 3, JxTextField.TYPE_ALL_CHARACTER_ALLOWED);
			textPfad.setEditable(false);

			jBPfadWaehlen = new JxButton(launcher, graphic.getIconsForAnything().getFolder(), true);
			jBPfadWaehlen.setToolTipText(dict.translate("Datei wählen"));
			jBPfadWaehlen.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Loads another image into the same dialog; a cancelled choice leaves the
					// current one in place.
					FileChoice dateiaus = new FileChoice(moduleInterface.getComponent(), ".jpg", "*.jpg", 0,
							dict.translate("Bild laden"),null );


					if (dateiaus.getPath() != null) {
						setBild(dateiaus.getPath());
					}

				}

			});

			labelOriginal = new LabelOriginal();

			// Mirrors the shared rect into the status label on every move and drag, showing the
			// box as it stands when this listener runs.
			labelOriginal.addMouseMotionListener(new MouseMotionListener() {
				
				@Override
				public void mouseDragged(MouseEvent e) {
					Rectangle rect = labelOriginal.getRect();
					String title = dict.translate("Bildausschnitt") + " x:"+rect.x+", y:"+rect.y+", w:"+rect.width+", h:"+rect.height;
					jLPosition.setText(title);
				}
				
				@Override
				public void mouseMoved(MouseEvent e) {
					Rectangle rect = labelOriginal.getRect();
					String title = dict.translate("Bildausschnitt") + " x:"+rect.x+", y:"+rect.y+", w:"+rect.width+", h:"+rect.height;
					jLPosition.setText(title);
				}
			});

			// Each release recomputes both previews from the current box, so OK takes the box from
			// the last release or fit button.
			labelOriginal.addMouseListener(new MouseAdapter() {

				@Override
				public void mouseReleased(MouseEvent e) {

					vorschau();					
				}
			});

			labelOriginal.addMouseMotionListener(new MouseMotionListener() {

				@Override
				public void mouseDragged(MouseEvent e) {

				}

				@Override
				public void mouseMoved(MouseEvent e) {
					Rectangle rect = labelOriginal.getRect();

					 int x1 = rect.x;
					 int y1 = rect.y;
					 int x2 = rect.x + rect.width;
					 int y2 = rect.y + rect.height;


					// Each test checks a single axis, so the move cursor appears on the edge lines
					// and their extensions: for a box at 10,20 sized 100 x 50, a pointer at (110,
					// 300) also gets it.
					if (e.getPoint().x == x1 || e.getPoint().y == y1|| e.getPoint().x == x2 || e.getPoint().y == y2) {

						labelOriginal.setCursor(labelOriginal.cursorMove);
					}

					else {

						labelOriginal.setCursor(labelOriginal.cursorCrossHair);

					}

				}
			});

			// The scroll pane follows the label's preferred size, which zoomBild sets to the
			// scaled picture's size.
			scrollPane = new JScrollPane(labelOriginal);
			scrollPane.setBorder(BorderFactory.createTitledBorder( dict.translate("Bild")));
			scrollPane.setPreferredSize(new Dimension(500, 700));
	

			jLVorschau = new JLabel();
			jLVorschau.setBorder(BorderFactory.createTitledBorder( dict.translate("Vorschau groß")));
			
			jLVorschau2 = new JLabel();
			jLVorschau2.setBorder(BorderFactory.createTitledBorder( dict.translate("Vorschau klein")));
			
			// Columns: margins of 3, the image column taking the rest, a 506 preview column and a
			// 23 column for the folder button; the preview cell spans both, 529 x 650, which holds
			// the largest 496 x 640 crop.
			double[][] size1 = { { 3, TableLayout.FILL, 506, 23, 3 },
					{ TableLayout.PREFERRED, 650, TableLayout.PREFERRED, TableLayout.FILL, TableLayout.PREFERRED } };

			jP2.setLayout(new JxTableLayout(size1));

			jP2.add(textPfad, "1,0, 2,0");
			jP2.add(jBPfadWaehlen, "3,0");
			// Spanning rows 1 to 3 makes the image column as tall as the preview, the action
			// buttons and the filler row together.
			jP2.add(scrollPane, "1,1, 1,3");
			jP2.add(jLVorschau, "2,1, 3,1");
			jP2.add(getJPActionen(), "2,2, 3,2");
			jP2.add(getJPInfo(), "1,4");

		}
		return jP2;
	}

	private JPanel getJPInfo()
	{

		if (jPInfo == null)
		{

			jPInfo = new JPanel();

			// Size and position labels share the spare width; the zoom label takes its preferred
			// width.
			double[][] size2 = {
					{ TableLayout.FILL,
						TableLayout.PREFERRED,
						TableLayout.FILL },
						{ 23 } };

			jPInfo.setLayout(new TableLayout(size2));

			jLPosition = new JLabel( dict.translate("Bildausschnitt") + " x:-, y:-, w:-, h:-");
			jLPosition.setBorder(BorderFactory.createEtchedBorder());

			jLZoom = new JLabel (dict.translate("Zoom: 100%"));		
			jLZoom.setBorder(BorderFactory.createEtchedBorder());
			
			jLGroesse = new JLabel(dict.translate("Bildgröße:") + " ");
			jLGroesse.setBorder(BorderFactory.createEtchedBorder());
			
			jPInfo.add(jLGroesse, "0,0");
			jPInfo.add(jLZoom, "1,0");
			jPInfo.add(jLPosition, "2,0");

		}

		return jPInfo;

	}

	private JPanel getJPSouth() {

		if (jPSouth == null) {

			jPSouth = new JPanel();
			jPSouth.setLayout(new FlowLayout());
			jPSouth.setPreferredSize(new Dimension(100, 33));

			jBOk = new JMABButton(launcher, graphic.getIconsForNavigation().getArrowUp());
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.setToolTipText(dict.translate("Bild hochladen"));
			// Copies the large preview; if none exists yet, with no mouse release and no fit
			// button used, bild stays null.
			jBOk.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {

					if (jLVorschau.getIcon() != null ) {

						bild= new JxImageIcon(jLVorschau.getIcon());				

					}
					setVisible(false);
					dispose();
				}
			});

			jBCancel = new JMABButton(launcher, graphic.getIconsForNavigation().getCancel());
			jBCancel.setPreferredSize(new Dimension(50, 23));
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(java.awt.event.ActionEvent evt) {

					bild = null;
					setVisible(false);
					dispose();
				}
			});
			jPSouth.add(jBOk, null);
			jPSouth.add(jBCancel, null);
		}

		return jPSouth;
	}

	/**
	 * Loads the file, resets zoom to 100 percent and shows the pixel size. The steps run in order,
	 * so when one throws, those before it, such as the path text and the new picture, keep their
	 * effect and the user only sees a message box.
	 */
	private void setBild(String path) {

		try {
			textPfad.setText(path);
			Icon icon = new ImageIcon(path);
			labelOriginal.setIcon(icon);
			// zoom100 creates the scaled copy at 100 percent and sizes the label, replacing any
			// fitted copy from a previous image.
			zoom100();
			
			Dimension dim = labelOriginal.getIconSize();
			jLGroesse.setText(dict.translate("Bildgröße:") + " " + dim.width + "x" + dim.height + " " + dict.translate("Pixel"));
		
		} catch (Exception e) {
			JOptionPane.showMessageDialog(moduleInterface.getFrame(), dict
					.translate("Fehler beim Laden des Bildes"), dict.translate("Nachricht"),
					JOptionPane.INFORMATION_MESSAGE);
		}

	}

	/**
	 * Crops the current box and passes it to JxImageIcon.scaleIcon twice, with FAKTOR for the
	 * large preview that OK returns and with 1 for the small one.
	 */
	private void vorschau() {
		
		JxImageIcon icon = labelOriginal.getIconAusgeschnitten();
		JxImageIcon imageTmp = JxImageIcon.scaleIcon(icon.getImage(), BREITE, HOEHE, true, FAKTOR);
		jLVorschau.setIcon(imageTmp);
		
		JxImageIcon imageTmp2 = JxImageIcon.scaleIcon(icon.getImage(), BREITE, HOEHE, true, 1);
		jLVorschau2.setIcon(imageTmp2);
	}
	
	/**
	 * Used on each load, so a new picture always starts at 100 percent.
	 */
	private void zoom100() {
		
		zoomFaktor = 100;
		zoomBild();
	}
	
	/**
	 * Rescales to zoomFaktor, then sets both size and preferred size of the label to the new
	 * picture size so the scroll pane's view follows; rect is not rescaled, so the box keeps its
	 * label coordinates over the new picture.
	 */
	private void zoomBild() {
	
		jLZoom.setText(dict.translate("Zoom:") + " " + zoomFaktor + "%");
		
		labelOriginal.setZoomFaktor(zoomFaktor);
		
		
		Dimension dim = labelOriginal.getIconSize();
		jLGroesse.setText(dict.translate("Bildgröße:") + " " + dim.width + "x" + dim.height + " " + dict.translate("Pixel"));
		
		labelOriginal.setSize(labelOriginal.getIconSize());
		labelOriginal.setPreferredSize(labelOriginal.getIconSize());
		
		labelOriginal.revalidate();
		labelOriginal.repaint();
		labelOriginal.validate();
		
		scrollPane.revalidate();
		scrollPane.repaint();
		scrollPane.validate();
	}
	
	/**
	 * Adds delta percentage points, so 0 just redraws at the current factor.
	 */
	private void zoom(int delta) {
		
		zoomFaktor = zoomFaktor + delta;
		zoomBild();
		
		
	}
	
	
}
