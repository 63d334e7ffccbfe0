// Replacement for the maker's UI library class de.belnevex.base.ui.InformationLabel (not available): an information text with an information icon, wrapped to the width available.
package de.belnevex.base.ui;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import de.belnevex.base.multilingual.Translator;

public class InformationLabel extends JLabel {
	private static final long serialVersionUID = 1L;
	protected final Translator translator;

	public InformationLabel(Translator translator, String text) {
		super(UIManager.getIcon("OptionPane.informationIcon"));
		this.translator = translator;
		setVerticalAlignment(SwingConstants.TOP);
		setText(text);
	}

	public InformationLabel(Translator translator, String text, Color color) {
		this(translator, text);
		setForeground(color);
	}

	@Override
	public void setText(String text) {
		super.setText(text == null || text.regionMatches(true, 0, "<html>", 0, 6) ? text : "<html>" + text.replace("\n", "<br>") + "</html>");
	}
}
