package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.ui.FontChooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Button that opens a FontChooser and stores the chosen font and color; listeners are notified
 * only when the chooser was not cancelled.
 */
public class JxFontChooserButton extends JMABButton {

	private Color color;
	private Font font;
	private List<ChangeListener> listeners;
	// No initializer: the JButton constructor has set it through addChangeListener before the
	// field initializers run, and an initializer would reset it.
	private boolean actionListenerAdded;
	private FontChooser fontChooser;
	private final Translator dict;

	public JxFontChooserButton(final RRMHandler rrmHandler, String txt, Translator dict, Color color,
			Font font) {
		super(rrmHandler, dict.translate(txt));
		this.color = color;
		this.dict = dict;
		this.font = font;

		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser is kept in a field so the action listener added by addChangeListener,
				// which runs after this one, can ask whether it was cancelled.
				fontChooser = new FontChooser((JFrame) null, dict, JxFontChooserButton.this.font,
						JxFontChooserButton.this.color, rrmHandler);
				// Font and color are read back even after a cancel, so they take whatever values
				// the chooser reports then.
				JxFontChooserButton.this.font = new Font(JxFontChooserButton.this.fontChooser.getFont().getFamily(),
						JxFontChooserButton.this.fontChooser.getFont().getStyle(), JxFontChooserButton.this.fontChooser.getFont()
								.getSize());
				JxFontChooserButton.this.color = new Color(JxFontChooserButton.this.fontChooser.getColor().getRGB());
			} // actionPerformed
		});
	}

	public JxFontChooserButton(final RRMHandler rrmHandler, String txt, Translator dict, Color color,
			Font font, final JDialog parent) {
		super(rrmHandler, dict.translate(txt));
		this.color = color;
		this.dict = dict;
		this.font = font;

		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fontChooser = new FontChooser(parent, dict, JxFontChooserButton.this.font, JxFontChooserButton.this.color,
						rrmHandler);
				JxFontChooserButton.this.font = new Font(JxFontChooserButton.this.fontChooser.getFont().getFamily(),
						JxFontChooserButton.this.fontChooser.getFont().getStyle(), JxFontChooserButton.this.fontChooser.getFont()
								.getSize());
				JxFontChooserButton.this.color = new Color(JxFontChooserButton.this.fontChooser.getColor().getRGB());
			} // actionPerformed
		});

	}

	public void addChangeListener(ChangeListener listener) {
		getListeners().add(listener);
		// The notifying action listener is added once, when the look and feel registers its own
		// change listener from the JButton constructor, so before the constructor's listener.
		// Swing calls action listeners last added first, so it runs after the chooser has
		// closed, once per click no matter how many change listeners exist.
		if (!actionListenerAdded) {
			actionListenerAdded = true;
			addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Guards against a click before any chooser exists and against a cancelled
					// dialog.
					if (fontChooser != null && !fontChooser.isCancel()) {
						for (ChangeListener listener : listeners) {
							listener.stateChanged(new ChangeEvent(JxFontChooserButton.this));
						}
					}
				} // actionPerformed
			});
		}
	}

	private List<ChangeListener> getListeners() {
		if (listeners == null) {
			listeners = new LinkedList<ChangeListener>();
		}

		return listeners;
	}

	/**
	 * @return selected Color
	 */
	public Color getColorSelection() {
		return color;
	}

	public Font getFontSelection() {
		return font;
	}

	/**
	 * @param newColor
	 */
	public void setColorSelection(Color newColor) {
		// Only stores the value; no listener is notified.
		color = newColor;
	}
	
	
	/**
	 * @param newFont
	 */
	public void setFontSelection(Font newFont) {
		font = newFont;
	}
}
