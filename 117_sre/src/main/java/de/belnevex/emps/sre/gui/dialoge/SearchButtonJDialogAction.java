package de.belnevex.emps.sre.gui.dialoge;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.sre.util.TranslatorTexteSre;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action für den Suchen Button, die die Suche im Suchdialog startet.
 *
 * @see LauncherInterface
 */
class SearchButtonJDialogAction extends AbstractAction
{

	private static final long serialVersionUID = 4233384946346717099L;
	private final DialogSreSuche dialogSreSuche;

	/**
	 * Konstruktor
	 *
	 * @param dialogSreSuche
	 *            Der Dialog, in dem gesucht wird
	 * @param launcherInterface
	 *            Ein Launcher
	 * @see LauncherInterface
	 */
	public
	SearchButtonJDialogAction(DialogSreSuche dialogSreSuche, LauncherInterface launcherInterface)
	{
		super();
		this.dialogSreSuche = dialogSreSuche;
		this.putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getSearch().scaleIcon16x16());
		this.putValue(SHORT_DESCRIPTION, TranslatorTexteSre.SUCHEN_NACH_MODULE_FUNKTIONEN_LASCHEN_DATENFELDER_UND_AKTIONEN(true));
	}

	/**
	 * Startet die Suche im Dialog.
	 */
	@Override
	public
	void actionPerformed(ActionEvent e)
	{
		// All search logic lives in the dialog; this action only forwards the button press.
		this.dialogSreSuche.doSearch();
	}

}
