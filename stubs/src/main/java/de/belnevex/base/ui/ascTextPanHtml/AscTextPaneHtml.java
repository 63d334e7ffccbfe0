// Replacement for the maker's Swing library class de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtml (not available): a text pane showing HTML whose links can be clicked.
package de.belnevex.base.ui.ascTextPanHtml;

import java.awt.Color;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABTextPane;

public class AscTextPaneHtml extends JMABTextPane implements AscHyperlinkController.AscObjectLinkInterface, de.belnevex.base.ui.IPflichtFeld {

	private static final long serialVersionUID = 1L;

	private final Translator translator;
	private AscHyperlinkController hyperlinkController;
	private Color backgroundOverride;
	private boolean isPflichtFeld;

	public AscTextPaneHtml(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler);
		this.translator = translator;
		setContentType("text/html");
		putClientProperty(HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
	}

	public Translator getTranslator() {
		return translator;
	}

	/** Makes the links open when clicked (the text must not be editable for that). */
	public void addHyperlinkListener() {
		if (hyperlinkController == null) {
			hyperlinkController = new AscHyperlinkController(translator, this, this);
			addHyperlinkListener(hyperlinkController);
		}
	}

	/** The text, or null when it holds no visible characters. */
	public String getTextOrNull() {
		try {
			String plain = getDocument().getText(0, getDocument().getLength());
			return plain.trim().isEmpty() ? null : getText();
		} catch (javax.swing.text.BadLocationException e) {
			return null;
		}
	}

	/** An object link was clicked; subclasses open the object. */
	@Override
	public void objectLinkPressed(String admileoObjectLink) {
	}

	/** A background that stays, also when the pane is disabled or not editable; null restores the default. */
	public void setBackgroundOverride(Color background) {
		this.backgroundOverride = background;
		setBackground(background != null ? background : javax.swing.UIManager.getColor("TextPane.background"));
		setOpaque(true);
	}

	public Color getBackgroundOverride() {
		return backgroundOverride;
	}

	public boolean isTextPaneEmpty() {
		return getTextOrNull() == null;
	}

	/** The caption shows above the text. */
	public void setCaptionTranslated(String caption) {
		setBorder(caption == null ? null : new de.belnevex.base.ui.border.CaptionBorder(caption));
	}

	@Override
	public boolean getIsPflichtFeld() {
		return isPflichtFeld;
	}

	@Override
	public void setIsPflichtFeld(boolean isPflichtFeld) {
		this.isPflichtFeld = isPflichtFeld;
		if (backgroundOverride == null) {
			setBackground(isPflichtFeld ? cPflichtFeld : javax.swing.UIManager.getColor("TextPane.background"));
		}
	}

	@Override
	public boolean hasValue() {
		return getTextOrNull() != null;
	}
}
