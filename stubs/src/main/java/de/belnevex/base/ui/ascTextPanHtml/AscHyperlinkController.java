// Replacement for the maker's Swing library class de.belnevex.base.ui.ascTextPanHtml.AscHyperlinkController (not available): opens clicked links; object links ("objectLink://") go to the program, other links to the system.
package de.belnevex.base.ui.ascTextPanHtml;

import java.awt.Component;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.help.FileOpenerWithSystem;

public class AscHyperlinkController implements HyperlinkListener {

	/** Prefix of links that stand for an object of the program. */
	public static final String OBJECT_LINK_PREFIX = "objectLink://";

	/** Opens an object link in the program. */
	public interface AscObjectLinkInterface {
		void objectLinkPressed(String admileoObjectLink);
	}

	private final Translator translator;
	private final AscObjectLinkInterface objectLinkInterface;
	private final Component parent;

	public AscHyperlinkController(Translator translator, AscObjectLinkInterface objectLinkInterface, Component parent) {
		this.translator = translator;
		this.objectLinkInterface = objectLinkInterface;
		this.parent = parent;
	}

	public Translator getTranslator() {
		return translator;
	}

	public Component getParent() {
		return parent;
	}

	@Override
	public void hyperlinkUpdate(HyperlinkEvent e) {
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
			hyperlinkUpdate(e.getURL() != null ? e.getURL().toString() : e.getDescription());
		}
	}

	/** Opens the link. */
	public void hyperlinkUpdate(String url) {
		if (url == null || url.isEmpty()) {
			return;
		}
		if (url.startsWith(OBJECT_LINK_PREFIX)) {
			if (objectLinkInterface != null) {
				objectLinkInterface.objectLinkPressed(url);
			}
		} else {
			FileOpenerWithSystem.openURL(url.startsWith("file:") ? url.replaceFirst("^file:(//)?", "") : url);
		}
	}
}
