// Replacement for the maker's Swing library class de.belnevex.base.ui.editor.AscEditorPanelMitPlatzhalter (not available): an editor for translations that checks the placeholders of the original text are kept.
package de.belnevex.base.ui.editor;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.util.PlatzhalterManagerForUSE;
import de.belnevex.base.util.rrm.RRMHandler;

public class AscEditorPanelMitPlatzhalter extends AscEditorPanel {

	private static final long serialVersionUID = 1L;

	private final PlatzhalterManagerForUSE platzhalterManager = new PlatzhalterManagerForUSE();

	public AscEditorPanelMitPlatzhalter(RRMHandler rrmHandler, Translator translator, de.belnevex.images.ui.MeisGraphic graphic) {
		super(rrmHandler, translator, graphic);
	}

	/** HTML mode edits formatted text; otherwise the text is edited as plain text. */
	public void setHtmlMode(boolean htmlMode) {
		String text = htmlMode ? getText() : getPlainText();
		getEditor().setContentType(htmlMode ? "text/html" : "text/plain");
		setText(text);
		setVisibleToolbar(htmlMode);
	}

	/** Takes the placeholders of the original text. */
	public void setPlatzhalterList(String vorlagentext) {
		platzhalterManager.setPlatzhalterList(vorlagentext);
	}

	/** -1 when placeholders of the original are missing in the text, 1 when there are more, else 0. */
	public int pruefeObAllePlatzhalterImTextSind() {
		return platzhalterManager.pruefeObAllePlatzhalterImTextSind(getPlainText());
	}

	/** The text as HTML with its placeholders marked. */
	public String getTextMitMarkiertenPlatzhaltern(String text) {
		return platzhalterManager.getTextMitMarkiertenPlatzhaltern(text);
	}
}
