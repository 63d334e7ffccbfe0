// Replacement for the maker's Swing library class de.belnevex.base.ui.ascTextPanHtml.AscTextPaneHtmlWithoutShefEditorKit (not available): an HTML text pane with Swing's own HTML editor kit, also for showing pages by address.
package de.belnevex.base.ui.ascTextPanHtml;

import javax.swing.text.html.HTMLEditorKit;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;

public class AscTextPaneHtmlWithoutShefEditorKit extends AscTextPaneHtml {

	private static final long serialVersionUID = 1L;

	public AscTextPaneHtmlWithoutShefEditorKit(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler, translator);
		setEditorKit(new HTMLEditorKit());
	}
}
