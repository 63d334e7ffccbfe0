// Replacement for the maker's Swing library class de.belnevex.base.ui.help.HelpJMenue (not available): the help menu of a module's menu bar.
package de.belnevex.base.ui.help;

import javax.swing.JMenuItem;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABMenu;

public class HelpJMenue extends JMABMenu {

	private static final long serialVersionUID = 1L;

	private final Help help;

	public HelpJMenue(RRMHandler rrmHandler, de.belnevex.images.ui.MeisGraphic graphic, Translator translator, Help help) {
		super(rrmHandler, translator == null ? "Hilfe" : translator.translate("Hilfe"));
		this.help = help;
		JMenuItem browserHilfe = new JMenuItem(translator == null ? "Hilfe" : translator.translate("Hilfe"));
		browserHilfe.addActionListener(e -> help.openBrowserHilfe());
		browserHilfe.setEnabled(help != null && help.getBrowserHilfeLink() != null && !help.getBrowserHilfeLink().trim().isEmpty());
		add(browserHilfe);
	}

	public Help getHelp() {
		return help;
	}
}
