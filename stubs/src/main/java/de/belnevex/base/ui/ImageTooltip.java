// Replacement for the maker's UI library class de.belnevex.base.ui.ImageTooltip (not available): a tooltip that shows an image.
package de.belnevex.base.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JToolTip;

public class ImageTooltip extends JToolTip {
	private static final long serialVersionUID = 1L;
	private final Image image;
	private final JLabel label;

	public ImageTooltip(Image image) {
		this.image = image;
		setLayout(new BorderLayout());
		label = new JLabel(image != null ? new ImageIcon(image) : null);
		add(label, BorderLayout.CENTER);
	}

	public Image getImage() {
		return image;
	}

	@Override
	public Dimension getPreferredSize() {
		return label.getPreferredSize();
	}
}
