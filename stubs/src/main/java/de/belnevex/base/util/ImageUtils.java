// Replacement for the maker's utility library class de.belnevex.base.util.ImageUtils (not available): paints components into images and hands images to SWT.
package de.belnevex.base.util;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;

public final class ImageUtils {

	private ImageUtils() {
	}

	/** paints a component that is not on screen, at its preferred size if it has none */
	public static BufferedImage paintNotVisibleComponent(Component component) {
		Dimension size = component.getSize();
		if (size.width <= 0 || size.height <= 0) {
			size = component.getPreferredSize();
			component.setSize(size);
		}
		component.doLayout();
		if (component instanceof java.awt.Container) {
			layoutAll((java.awt.Container) component);
		}
		BufferedImage image = new BufferedImage(Math.max(1, size.width), Math.max(1, size.height), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			component.printAll(g);
		} finally {
			g.dispose();
		}
		return image;
	}

	private static void layoutAll(java.awt.Container c) {
		c.doLayout();
		for (Component child : c.getComponents()) {
			if (child instanceof java.awt.Container) {
				layoutAll((java.awt.Container) child);
			}
		}
	}

	/** the image as SWT image data, with alpha */
	public static ImageData toImageData(BufferedImage image) {
		ImageData data = new ImageData(image.getWidth(), image.getHeight(), 24, new PaletteData(0xFF0000, 0x00FF00, 0x0000FF));
		for (int y = 0; y < image.getHeight(); y++) {
			for (int x = 0; x < image.getWidth(); x++) {
				int argb = image.getRGB(x, y);
				data.setPixel(x, y, argb & 0xFFFFFF);
				data.setAlpha(x, y, (argb >>> 24) & 0xFF);
			}
		}
		return data;
	}
}
