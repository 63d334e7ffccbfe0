// Replacement for the maker's image library class de.belnevex.images.ui.JxImageIcon (not available): an ImageIcon with scaled, combined and marked variants.
package de.belnevex.images.ui;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class JxImageIcon extends ImageIcon {

	private static final long serialVersionUID = 1L;

	public enum POSITION {
		LINKS_OBEN, RECHTS_OBEN, LINKS_UNTEN, RECHTS_UNTEN
	}

	public static int HORIZONTALE_VERSCHIEBUNG_BACK = 0;
	public static int VERTIKALE_VERSCHIEBUNG_BACK = 0;
	public static int HORIZONTALE_VERSCHIEBUNG_FRONT = 6;
	public static int VERTIKALE_VERSCHIEBUNG_FRONT = 6;

	public JxImageIcon() {
		this(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));
	}

	public JxImageIcon(Image image) {
		super(image);
	}

	public JxImageIcon(Icon icon) {
		super(toImage(icon));
	}

	public JxImageIcon(byte[] bytes) {
		super(bytes);
	}

	public JxImageIcon(URL url) {
		super(url);
	}

	public JxImageIcon(InputStream stream) {
		this(readAll(stream));
	}

	private static byte[] readAll(InputStream stream) {
		try (InputStream in = stream) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}

	public static BufferedImage toImage(Icon icon) {
		int w = Math.max(1, icon.getIconWidth());
		int h = Math.max(1, icon.getIconHeight());
		BufferedImage bi = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return bi;
	}

	private BufferedImage copy() {
		return toImage(this);
	}

	public JxImageIcon scaleIcon(int width, int height) {
		return new JxImageIcon(getImage().getScaledInstance(Math.max(1, width), Math.max(1, height), Image.SCALE_SMOOTH));
	}

	public JxImageIcon scaleIcon16x16() {
		return scaleIcon(16, 16);
	}

	public static JxImageIcon scaleIcon(Image image, int width, int height, boolean keepRatio, double faktor) {
		int w = (int) (width * faktor);
		int h = (int) (height * faktor);
		if (keepRatio && image.getWidth(null) > 0 && image.getHeight(null) > 0) {
			double r = Math.min((double) w / image.getWidth(null), (double) h / image.getHeight(null));
			w = (int) (image.getWidth(null) * r);
			h = (int) (image.getHeight(null) * r);
		}
		return new JxImageIcon(image.getScaledInstance(Math.max(1, w), Math.max(1, h), Image.SCALE_SMOOTH));
	}

	/** This icon with the given image drawn half size into its lower right corner. */
	public JxImageIcon getAddImage(Image image) {
		BufferedImage bi = copy();
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		int w = bi.getWidth() / 2 + 2, h = bi.getHeight() / 2 + 2;
		g.drawImage(image, bi.getWidth() - w + HORIZONTALE_VERSCHIEBUNG_BACK, bi.getHeight() - h + VERTIKALE_VERSCHIEBUNG_BACK, w, h, null);
		g.dispose();
		return new JxImageIcon(bi);
	}

	public JxImageIcon getAddImage(Icon icon) {
		return getAddImage(toImage(icon));
	}

	/** This icon with the given icon drawn unscaled into its lower right corner. */
	public JxImageIcon getAddImageOriginal(Icon icon) {
		BufferedImage bi = copy();
		Graphics2D g = bi.createGraphics();
		icon.paintIcon(null, g, bi.getWidth() - icon.getIconWidth(), bi.getHeight() - icon.getIconHeight());
		g.dispose();
		return new JxImageIcon(bi);
	}

	/** This icon with the given icon in its lower right corner: unscaled, or on a yellow spot if asked. */
	public JxImageIcon getAddImageOriginal(Icon icon, boolean mitHintergrund) {
		return mitHintergrund ? getAddImageYellow(icon, true) : getAddImageOriginal(icon);
	}

	/** This icon with the given icon on a yellow spot in its lower right corner; the spot is left out when asked. */
	public JxImageIcon getAddImageYellow(Icon icon, boolean mitHintergrund) {
		BufferedImage bi = copy();
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = bi.getWidth() / 2 + 2, h = bi.getHeight() / 2 + 2;
		int x = bi.getWidth() - w, y = bi.getHeight() - h;
		if (mitHintergrund) {
			g.setColor(Color.YELLOW);
			g.fillOval(x, y, w, h);
		}
		g.drawImage(toImage(icon), x, y, w, h, null);
		g.dispose();
		return new JxImageIcon(bi);
	}

	public JxImageIcon getAddImageYellow() {
		return mark(new Color(255, 220, 0), 'o');
	}

	/** This icon with a small green or red dot telling whether the thing is in use. */
	public JxImageIcon addVerwendetImage(boolean verwendet) {
		return mark(verwendet ? new Color(0, 160, 0) : new Color(200, 0, 0), 'o');
	}

	/** This icon drawn smaller into the given corner. */
	public JxImageIcon move(POSITION position) {
		BufferedImage src = copy();
		BufferedImage bi = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		int w = src.getWidth() * 2 / 3, h = src.getHeight() * 2 / 3;
		int x = position == POSITION.LINKS_OBEN || position == POSITION.LINKS_UNTEN ? 0 : src.getWidth() - w;
		int y = position == POSITION.LINKS_OBEN || position == POSITION.RECHTS_OBEN ? 0 : src.getHeight() - h;
		Graphics2D g = bi.createGraphics();
		g.drawImage(src, x, y, w, h, null);
		g.dispose();
		return new JxImageIcon(bi);
	}

	public JxImageIcon changeAlphaValue(float alpha) {
		BufferedImage src = copy();
		BufferedImage bi = new BufferedImage(src.getWidth(), src.getHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = bi.createGraphics();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, Math.max(0f, Math.min(1f, alpha))));
		g.drawImage(src, 0, 0, null);
		g.dispose();
		return new JxImageIcon(bi);
	}

	public JxImageIcon brighter() {
		BufferedImage bi = copy();
		for (int x = 0; x < bi.getWidth(); x++) {
			for (int y = 0; y < bi.getHeight(); y++) {
				int argb = bi.getRGB(x, y);
				Color c = new Color(argb, true);
				Color b = c.brighter();
				bi.setRGB(x, y, new Color(b.getRed(), b.getGreen(), b.getBlue(), c.getAlpha()).getRGB());
			}
		}
		return new JxImageIcon(bi);
	}

	public JxImageIcon getIconDisabled() {
		return new JxImageIcon(GrayFilter.createDisabledImage(getImage()));
	}

	public JxImageIcon getIconAdd() { return mark(new Color(0, 150, 0), '+'); }
	public JxImageIcon getIconDelete() { return mark(new Color(200, 0, 0), 'x'); }
	public JxImageIcon getIconEdit() { return mark(new Color(30, 80, 200), '/'); }
	public JxImageIcon getIconSearch() { return mark(new Color(60, 60, 60), 'o'); }
	public JxImageIcon getIconCopy() { return mark(new Color(30, 80, 200), '='); }
	public JxImageIcon getIconPaste() { return mark(new Color(150, 100, 0), '='); }
	public JxImageIcon getIconCut() { return mark(new Color(150, 0, 150), 'x'); }
	public JxImageIcon getIconSave() { return mark(new Color(30, 80, 200), 'v'); }
	public JxImageIcon getIconFragezeichen() { return mark(new Color(30, 80, 200), '?'); }
	public JxImageIcon getIconArrowLeft() { return mark(new Color(0, 120, 0), '<'); }
	public JxImageIcon getIconArrowRight() { return mark(new Color(0, 120, 0), '>'); }
	public JxImageIcon getIconArrowToExtern() { return mark(new Color(0, 120, 0), '>'); }
	public JxImageIcon getIconArrowFromExtern() { return mark(new Color(0, 120, 0), '<'); }
	public JxImageIcon getIconArrowToExternBig() { return getIconArrowToExtern(); }
	public JxImageIcon getIconArrowFromExternBig() { return getIconArrowFromExtern(); }
	public JxImageIcon getIconAddDisabled() { return getIconAdd().getIconDisabled(); }
	public JxImageIcon getIconDeleteDisabled() { return getIconDelete().getIconDisabled(); }
	public JxImageIcon getIconEditDisabled() { return getIconEdit().getIconDisabled(); }
	public JxImageIcon getIconArrowLeftDisabled() { return getIconArrowLeft().getIconDisabled(); }

	/** This icon with a small sign of the given colour drawn into its lower right corner. */
	private JxImageIcon mark(Color color, char sign) {
		BufferedImage bi = copy();
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int s = Math.max(6, Math.min(bi.getWidth(), bi.getHeight()) / 2);
		int x = bi.getWidth() - s + HORIZONTALE_VERSCHIEBUNG_FRONT - 6, y = bi.getHeight() - s + VERTIKALE_VERSCHIEBUNG_FRONT - 6;
		g.setColor(color);
		g.setStroke(new BasicStroke(Math.max(1.5f, s / 5f)));
		int m = s / 2;
		switch (sign) {
		case '+': g.drawLine(x + m, y + 1, x + m, y + s - 1); g.drawLine(x + 1, y + m, x + s - 1, y + m); break;
		case 'x': g.drawLine(x + 1, y + 1, x + s - 1, y + s - 1); g.drawLine(x + s - 1, y + 1, x + 1, y + s - 1); break;
		case '/': g.drawLine(x + 1, y + s - 1, x + s - 1, y + 1); break;
		case '=': g.drawRect(x + 1, y + 1, s - 3, s - 3); break;
		case 'v': g.drawLine(x + 1, y + m, x + m, y + s - 1); g.drawLine(x + m, y + s - 1, x + s - 1, y + 1); break;
		case '<': g.drawLine(x + s - 1, y + m, x + 1, y + m); g.drawLine(x + 1, y + m, x + m, y + 1); g.drawLine(x + 1, y + m, x + m, y + s - 1); break;
		case '>': g.drawLine(x + 1, y + m, x + s - 1, y + m); g.drawLine(x + s - 1, y + m, x + m, y + 1); g.drawLine(x + s - 1, y + m, x + m, y + s - 1); break;
		case '?': g.drawString("?", x + 1, y + s); break;
		default: g.fillOval(x, y, s, s);
		}
		g.dispose();
		return new JxImageIcon(bi);
	}

	/** The image as PNG bytes. */
	public byte[] getByte() {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(copy(), "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The image as PNG bytes, like getByte. */
	public byte[] toByteArray() {
		return getByte();
	}
}
