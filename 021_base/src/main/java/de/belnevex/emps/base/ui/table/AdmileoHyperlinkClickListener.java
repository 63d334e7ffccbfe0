/*
 * Passes URLs clicked in a table on to an AscHyperlinkController, which is created on the first
 * click with the launcher's translator. When that controller reports an object link, the callback
 * opens the open-with menu of VerknuepfungKopierenAction for it, using the module and launcher
 * given to this listener's constructor.
 */
package de.belnevex.emps.base.ui.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ascTextPanHtml.AscHyperlinkController;
import de.belnevex.base.ui.table.HyperlinkClickListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.VerknuepfungKopierenAction;

public class AdmileoHyperlinkClickListener implements HyperlinkClickListener {
	private AscHyperlinkController ascHyperlinkController;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;

	public AdmileoHyperlinkClickListener(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
	}

	private ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	private LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	private Translator getTranslator() {
		return getLauncherInterface().getTranslator();
	}

	/**
	 * Created lazily and then reused for every later click, so the translator is read only once,
	 * at the first click.
	 */
	private AscHyperlinkController getAscHyperlinkController() {
		if (ascHyperlinkController == null) {
			ascHyperlinkController = new AscHyperlinkController(
					getTranslator(), new AscHyperlinkController.AscObjectLinkInterface() {

						@Override
						public void objectLinkPressed(String admileoObjectLink) {
							VerknuepfungKopierenAction.showOpenWithMenu(
									admileoObjectLink,
									getModuleInterface(),
									getLauncherInterface());
						}
					}, null);
		}
		return ascHyperlinkController;
	}

	@Override
	public void hyperlinkClicked(String url) {
		getAscHyperlinkController().hyperlinkUpdate(url);
	}
}
