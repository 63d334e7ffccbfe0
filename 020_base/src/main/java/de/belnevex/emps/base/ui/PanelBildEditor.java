/*
 * A Swing panel for cropping a JPG or PNG image to a box with the fixed 124:160 ratio of the
 * preview. A committed file is read with ImageIO and passed to setImage, which resets the zoom to
 * 1. scale then redraws the original into drawPicture, fits the crop box with checkPoints and
 * shows the result in the inner label. Mouse handlers on that label move or resize the box (p1
 * top-left, p2 bottom-right, in drawPicture pixels). Each change calls changeVorschau, which cuts
 * the box out of drawPicture and scales it to 124 × 160 for the preview; getBild returns that
 * preview image.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.FileField;
import de.belnevex.base.ui.FileFieldBuilder;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.tab.ImageComponent;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PanelBildEditor extends JMABPanel{
	private final static Logger log = LoggerFactory.getLogger(PanelBildEditor.class);
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final MeisGraphic graphic;

	private ImageComponent imageComponent;
	private LabelBildEditor pictureLabel;
	private ScrollpaneWithButtons jmabScrollPane;
	private FileField fileField;

	/**
	 * The zoomed copy that is painted and cropped; p1 and p2 refer to its pixels, so the same box
	 * covers a different part of the original after each zoom.
	 */
	private BufferedImage drawPicture;
	private File file;
	/**
	 * The zoom factor is 0 until an image is set, so zoomIn has no effect before then; setImage
	 * sets it to 1, and each zoom step changes it by 0.1.
	 */
	private double faktor;

	/**
	 * The unscaled source; scale always starts from it, so repeated zooming does not stack scaling
	 * losses.
	 */
	private Image picture;

	/**
	 * HOEHE and BREITE give both the preview size and the 124:160 width-to-height ratio the crop
	 * box keeps.
	 */
	private final static int HOEHE = 160;
	private final static int BREITE = 124;


	public PanelBildEditor(LauncherInterface launcherInterface){
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		this.graphic = launcherInterface.getGraphic();

		// The upload field spans both columns of row 0, the preview sits at column 0, row 1, and
		// the editor fills column 1 across rows 1 and 2.
		double[][] size ={{TableLayout.PREFERRED, TableLayout.FILL},
						  {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}};
		this.setLayout(new JxTableLayout(size));

		this.add(getUploadBild(), "0,0,1,0");
		this.add(getBildEdit(), "1,1,1,2");
		this.add(getVorschau(), "0,1");

	}

	/**
	 * getSubimage needs a box of positive size inside drawPicture. The result is always stretched
	 * to 124 × 160, whatever the box size.
	 */
	public void changeVorschau(Point p1, Point p2){
		if(drawPicture != null){
			BufferedImage subimage = drawPicture.getSubimage(p1.x, p1.y, p2.x-p1.x, p2.y-p1.y);
			imageComponent.setImage(subimage.getScaledInstance(BREITE, HOEHE, BufferedImage.SCALE_SMOOTH));
		}
	}


	/**
	 * Caps the editor at 3 × 124 by 3 × 160 = 372 × 480 px. When the scroll pane is missing,
	 * getBildEdit also builds a new picture label.
	 */
	public void setVordefinierteMaximumSize(){
		if(jmabScrollPane == null){
			getBildEdit();
		}
		Dimension maximumSize = new Dimension(BREITE*3, HOEHE*3);
		jmabScrollPane.setPreferredSize(maximumSize);
		jmabScrollPane.setMaximumSize(maximumSize);
	}


	public void zoomIn(){
		// faktor is only changed while positive. zoomOut stops before the scaled image would be
		// less than 1 px wide or high, so faktor stays positive.
		if(faktor > 0){
			faktor += 0.1;
		}
		scale();
		this.repaint();
		changeVorschau(pictureLabel.p1, pictureLabel.p2);
	}


	/**
	 * For example, a 5 px wide image at faktor 0.3 may go to 0.2 (5 × 0.2 = 1 px) but not further,
	 * since 5 × 0.1 truncates to 0. The rescale and preview update run even when faktor stays the
	 * same.
	 */
	public void zoomOut(){
		if(faktor > 0 && picture != null && (int)(picture.getWidth(this)*(faktor-0.1)) > 0 && (int)(picture.getHeight(this)*(faktor-0.1)) > 0){
			faktor -= 0.1;
		}
		scale();
		this.repaint();
		changeVorschau(pictureLabel.p1, pictureLabel.p2);
	}

	private void scale(){

		if(picture != null){
			int width = picture.getWidth(this);
			int height = picture.getHeight(this);
			Image scaledInstance = picture.getScaledInstance(
					(int)(width*faktor), (int)(height*faktor), Image.SCALE_SMOOTH);
			// TYPE_INT_RGB has no alpha, so transparent PNG pixels end up over the buffer's
			// initial black.
			drawPicture = new BufferedImage((int)(width*faktor), (int)(height*faktor), BufferedImage.TYPE_INT_RGB);

			drawPicture.getGraphics().drawImage(scaledInstance, 0, 0, this);

			// The box is refitted before the icon is set and before callers refresh the preview,
			// so getSubimage sees a box that matches the new size.
			checkPoints();

			pictureLabel.setIcon(new ImageIcon(drawPicture));


		}
	}

	/**
	 * Example: with the image zoomed to 300 × 200 and the box at (90,100)-(214,260), the first two
	 * checks pass, but 260 > 200, so the box becomes (0,0)-(155,200), since 200 × 124 / 160 = 155.
	 */
	private void checkPoints() {
		if(pictureLabel.p1.x > drawPicture.getWidth() || pictureLabel.p1.y > drawPicture.getHeight()){//dann komplett resetten
			pictureLabel.p1.x = 0;
			pictureLabel.p1.y = 0;
			pictureLabel.p2.x = BREITE;
			pictureLabel.p2.y = HOEHE;
		}
		// For a 100 px wide image, the box becomes (0,0)-(100,129), since 100 × 160 / 124
		// truncates to 129.
		if(pictureLabel.p2.x > drawPicture.getWidth()){
			pictureLabel.p1.x = 0;
			pictureLabel.p1.y = 0;
			pictureLabel.p2.x = drawPicture.getWidth();
			pictureLabel.p2.y = (drawPicture.getWidth() * HOEHE)/BREITE;
		}

		// This runs after the width check, so a box that was just refitted to the width can still
		// be too tall; it then shrinks to the image height at the same ratio. p1 moves to the
		// origin here, as in the width check.
		if(pictureLabel.p2.y > drawPicture.getHeight()){
			pictureLabel.p1.x = 0;
			pictureLabel.p1.y = 0;
			pictureLabel.p2.x = (drawPicture.getHeight() * BREITE)/HOEHE;
			pictureLabel.p2.y = drawPicture.getHeight();
		}
	}

	/**
	 * The border and the preview component are added only on the first call; a later call returns
	 * an empty panel.
	 */
	private JPanel getVorschau(){
		JPanel jPanel = new JPanel(new BorderLayout());

		if(imageComponent == null){
			imageComponent = new ImageComponent(launcherInterface, translator);
			imageComponent.setPreferredSize(new Dimension(BREITE, HOEHE));
			jPanel.setBorder(BorderFactory.createTitledBorder(translator.translate("Vorschau")));

			double[][] size ={{TableLayout.PREFERRED},
					  		  {TableLayout.PREFERRED}};
			jPanel.setLayout(new JxTableLayout(size));
			jPanel.add(imageComponent, "0,0");

		}
		return jPanel;
	}

	/**
	 * Each call replaces pictureLabel and jmabScrollPane with new instances, so the label's crop
	 * box starts again at its default position.
	 */
	private Component getBildEdit(){
		pictureLabel = new LabelBildEditor();
		jmabScrollPane = new ScrollpaneWithButtons(launcherInterface, SwingConstants.VERTICAL, translator, graphic, "", pictureLabel);

		JMABButton comp = new JMABButton(launcherInterface);
		comp.setIcon(graphic.getIconsForAnything().getZoomIn());
		comp.setToolTipText(translator.translate("Heranzoomen"), translator.translate("Vergrößert das Bild."));
		comp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zoomIn();
			}
		});
		jmabScrollPane.addButton(comp);

		JMABButton comp1 = new JMABButton(launcherInterface);
		comp1.setIcon(graphic.getIconsForAnything().getZoomOut());
		comp1.setToolTipText(translator.translate("Herauszoomen"), translator.translate("Verkleinert das Bild."));
		comp1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				zoomOut();
			}
		});
		jmabScrollPane.addButton(comp1);

		return jmabScrollPane;
	}


	private Component getUploadBild() {
		if(fileField == null){
			FileNameExtensionFilter fileNameExtensionFilter = new FileNameExtensionFilter(translator.translate("Bilder"), "jpg", "png");
			fileField = new FileFieldBuilder(launcherInterface, translator, graphic).
						caption(translator.translate("Bilddatei")).
						fileFilter(fileNameExtensionFilter).
						get();

			// On commit, the chosen file is stored and loaded at once.
			fileField.addCommitListener(new CommitListener<File>() {
				public void valueCommited(AscTextField<File> textField) {
					file = textField.getValue();
					setBild(file);
				}
			});
		}
		return fileField;
	}

	/**
	 * If no ImageIO reader matches, read returns null, and scale then leaves the previous
	 * drawPicture in place. Any exception is logged and reported in a dialog.
	 */
	private void setBild(File bild) {
		try {
			BufferedImage image = ImageIO.read(bild);
			setImage(image);
		}
		catch (Exception e) {
			log.error(e.getLocalizedMessage());
			JOptionPane.showMessageDialog(this, translator.translate("Fehler beim Laden des Bildes"), translator.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
		}
	}

	/**
	 * The zoom returns to 1, but the crop box keeps its position unless checkPoints has to refit
	 * it to the new image.
	 */
	public void setImage(Image img){
		faktor = 1;
		this.picture = img;
		scale();
		changeVorschau(pictureLabel.p1, pictureLabel.p2);
	}


	/**
	 * Returns whatever the preview component holds, which changeVorschau sets to the scaled crop.
	 */
	public Image getBild(){
		return imageComponent.getImage();
	}

	/**
	 * The part of the crop box under the pointer: a side handle, MITTE for the inside, or KEIN for
	 * neither.
	 */
	private enum Typ{
		KEIN, RECHTS, LINKS, OBEN, UNTEN, MITTE
	}

	private final class LabelBildEditor extends JLabel {
		private static final long serialVersionUID = 1L;
		/**
		 * The default box is 124 × 160 at (90,100). The outer class also rewrites these points in
		 * checkPoints.
		 */
		Point p1 = new Point(90,100);
		Point p2 = new Point(p1.x+BREITE, p1.y+HOEHE);

		private final class MouseAdapterExtension extends MouseAdapter {
			private Point lastPoint;
			/**
			 * Set on press and move and cleared on release; mouseDragged reads it to choose what
			 * to change.
			 */
			private Typ typ;

			@Override
			public void mousePressed(MouseEvent e) {
				Point point = e.getPoint();
				getTyp(point);

				switch (typ) {
					case KEIN:{
						setCursor(Cursor.getDefaultCursor());
						break;
					}
					case RECHTS:{
						setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
						break;
					}
					case LINKS:{
						setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
						break;
					}
					case MITTE:{
						setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
						break;
					}
					case OBEN:{
						setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
						break;
					}
					case UNTEN:{
						setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
						break;
					}
				}
			}

			/**
			 * The handles are the midpoints of the four edges, each hit within a radius of 10 px.
			 * They are tested in the order top, bottom, left, right before the inside, so in a box
			 * under 20 px tall, a point near both top and bottom counts as OBEN.
			 */
			private void getTyp(Point point) {
				Point top = new Point(p1.x + (p2.x-p1.x)/2, p1.y);
				Point unten = new Point(p1.x + (p2.x-p1.x)/2, p2.y);
				Point rechts = new Point(p2.x, p1.y+(p2.y-p1.y)/2);
				Point links = new Point(p1.x, p1.y + (p2.y-p1.y)/2);

				if(point.distance(top) < 10){
					typ = Typ.OBEN;
				}
				else if(point.distance(unten) < 10){
					typ = Typ.UNTEN;
				}
				else if(point.distance(links) < 10){
					typ = Typ.LINKS;
				}
				else if(point.distance(rechts) < 10){
					typ = Typ.RECHTS;
				}
				else if(point.x > links.x && point.x < rechts.x && point.y > top.y && point.y < unten.y){
					typ = Typ.MITTE;
				}
				else{
					typ = Typ.KEIN;
				}
			}
			@Override
			public void mouseReleased(MouseEvent e) {
				typ = Typ.KEIN;
			}
			@Override
			public void mouseMoved(MouseEvent e) {
				Point point = e.getPoint();

				getTyp(point);

				switch (typ) {
					case KEIN:{
						setCursor(Cursor.getDefaultCursor());
						break;
					}
					case RECHTS:{
						setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
						break;
					}
					case LINKS:{
						setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
						break;
					}
					case MITTE:{
						setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
						break;
					}
					case OBEN:{
						setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
						break;
					}
					case UNTEN:{
						setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
						break;
					}
				}

				lastPoint = point;
			}
			@Override
			public void mouseDragged(MouseEvent e) {
				Point point = e.getPoint();
				int nx, ny;

				if (lastPoint == null)
					lastPoint = point;

				switch (typ) {
				case KEIN:{
					return;
				}
				case LINKS: {
					nx = point.x;
					ny = p2.y - (p2.x - nx)*HOEHE/BREITE;
					if(nx < p2.x && ny < p2.y &&  nx < drawPicture.getWidth() && nx > 0 && ny < drawPicture.getHeight() && ny > 0){
						p1.x = nx;
						p1.y = ny;
						repaint();
					}
					break;
				}
				case RECHTS:{
					nx = point.x;
					ny = p1.y + (nx - p1.x)*HOEHE/BREITE;
					if(nx > p1.x && ny > p1.y &&  nx < drawPicture.getWidth() && nx > 0 && ny < drawPicture.getHeight() && ny > 0){
						p2.x = nx;
						p2.y = ny;
						repaint();
					}
					break;
				}
				case OBEN: {
					ny = point.y;
					nx = p2.x - (p2.y-ny)*BREITE/HOEHE;
					if(nx < p2.x && ny < p2.y && nx < drawPicture.getWidth() && nx > 0 && ny < drawPicture.getHeight() && ny > 0){
						p1.x = nx;
						p1.y = ny;
						repaint();
					}
					break;
				}
				case UNTEN: {
					ny = point.y;
					nx = p1.x + (ny-p1.y)*BREITE/HOEHE;
					if(nx > p1.x && ny > p1.y &&  nx < drawPicture.getWidth() && nx > 0 && ny < drawPicture.getHeight() && ny > 0){
						p2.x = nx;
						p2.y = ny;
						repaint();
					}
					break;
				}
				case MITTE:{
					int np1x = p1.x + point.x - lastPoint.x;
					int np2x = p2.x + point.x - lastPoint.x;
					int np1y = p1.y + point.y - lastPoint.y;
					int np2y = p2.y + point.y - lastPoint.y;

					// The move is applied only if the whole box stays strictly inside the image,
					// so the box stops at an edge instead of sliding along it.
					if(np1x > 0 && np1y > 0 && np2x < drawPicture.getWidth() && np2y < drawPicture.getHeight()){
						p1.x = np1x;
						p2.x = np2x;
						p1.y = np1y;
						p2.y = np2y;
						repaint();
					}
					break;
				}

				}
				changeVorschau(p1, p2);
				lastPoint = point;
			}
		}

		/**
		 * The handle diameter is 10 px, smaller than the 10 px hit radius in getTyp, so a handle
		 * can be grabbed slightly outside the drawn circle.
		 */
		private final int BUBBLE_WIDTH = 10;
		public LabelBildEditor() {
			MouseAdapterExtension mouseAdapterExtension = new MouseAdapterExtension();
			addMouseListener(mouseAdapterExtension);
			addMouseMotionListener(mouseAdapterExtension);
		}
		@Override
		protected void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;
			if(drawPicture != null){
				g2.drawImage(drawPicture, 0, 0, new JLabel());

				g2.setColor(new Color(15, 15, 15, 160));
				g2.fillRect(0, 0, drawPicture.getWidth(), p1.y);
				g2.fillRect(0, p1.y, p1.x, p2.y-p1.y);
				g2.fillRect(p2.x, p1.y, drawPicture.getWidth()-p2.x, p2.y-p1.y);
				g2.fillRect(0, p2.y, drawPicture.getWidth(), drawPicture.getHeight()-p2.y);

				g2.setColor(Color.ORANGE);
				g2.drawLine(p1.x, p1.y, p1.x, p2.y);
				g2.drawLine(p1.x, p2.y, p2.x, p2.y);
				g2.drawLine(p2.x, p2.y, p2.x, p1.y);
				g2.drawLine(p2.x, p1.y, p1.x, p1.y);

				// For the box (90,100)-(214,260), this gives bubblex 147, bubbley 175, bubblex1
				// 85, bubblex2 209, bubble1y 95 and bubble2y 255, so each circle is centred on an
				// edge midpoint.
				int bubblex = p1.x + (p2.x-p1.x-BUBBLE_WIDTH)/2;
				int bubblex1 = p1.x - BUBBLE_WIDTH/2;
				int bubblex2 = p2.x - BUBBLE_WIDTH/2;
				int bubbley = p1.y + (p2.y-p1.y-BUBBLE_WIDTH)/2;
				int bubble1y = p1.y - BUBBLE_WIDTH/2;
				int bubble2y = p2.y - BUBBLE_WIDTH/2;

				g2.setColor(Color.GRAY);
				g2.fillOval(bubblex, bubble1y, BUBBLE_WIDTH, BUBBLE_WIDTH);
				g2.fillOval(bubblex, bubble2y, BUBBLE_WIDTH, BUBBLE_WIDTH);
				g2.fillOval(bubblex1, bubbley, BUBBLE_WIDTH, BUBBLE_WIDTH);
				g2.fillOval(bubblex2, bubbley, BUBBLE_WIDTH, BUBBLE_WIDTH);

				g2.setColor(Color.ORANGE);
				g2.drawOval(bubblex, bubble1y, BUBBLE_WIDTH, BUBBLE_WIDTH);
				g2.drawOval(bubblex, bubble2y, BUBBLE_WIDTH, BUBBLE_WIDTH);
				g2.drawOval(bubblex1, bubbley, BUBBLE_WIDTH, BUBBLE_WIDTH);
				g2.drawOval(bubblex2, bubbley, BUBBLE_WIDTH, BUBBLE_WIDTH);
			}
		}
	}


}
