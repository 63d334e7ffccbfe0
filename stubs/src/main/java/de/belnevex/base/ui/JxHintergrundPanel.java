// Replacement for the maker's UI library class de.belnevex.base.ui.JxHintergrundPanel (not available): the coloured header of a dialog, with icon, title and subtitle.
package de.belnevex.base.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JxHintergrundPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	/** Background colours, in the order of the module colour types (green, red, grey, blue, yellow). */
	public static final int PICTURE_GREEN = 0;
	public static final int PICTURE_RED = 1;
	public static final int PICTURE_GREY = 2;
	public static final int PICTURE_BLUE = 3;
	public static final int PICTURE_YELLOW = 4;

	private static final Color[] COLORS = { new Color(88, 150, 60), new Color(170, 45, 40), new Color(120, 120, 120),
			new Color(34, 64, 101), new Color(210, 170, 30) };

	private final Color color;

	public JxHintergrundPanel(Icon icon, Dimension size, String title, String subtitle, int picture) {
		super(new BorderLayout(10, 0));
		this.color = COLORS[Math.floorMod(picture, COLORS.length)];
		setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
		if (size != null) {
			setPreferredSize(size);
		}
		if (icon != null) {
			add(new JLabel(icon), BorderLayout.WEST);
		}
		JPanel texts = new JPanel(new BorderLayout());
		texts.setOpaque(false);
		if (title != null) {
			JLabel titleLabel = new JLabel(title);
			titleLabel.setForeground(Color.WHITE);
			titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 16f));
			texts.add(titleLabel, BorderLayout.CENTER);
		}
		if (subtitle != null) {
			JLabel subtitleLabel = new JLabel(subtitle);
			subtitleLabel.setForeground(Color.WHITE);
			texts.add(subtitleLabel, BorderLayout.SOUTH);
		}
		add(texts, BorderLayout.CENTER);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(new GradientPaint(0, 0, color, getWidth(), getHeight(), color.brighter()));
		g2.fillRect(0, 0, getWidth(), getHeight());
		g2.dispose();
	}
}
