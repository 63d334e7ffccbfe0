/*
 * Swing action that clears the acknowledged flag on every person entry of the info window
 * currently selected in the tree. The constructor takes its label, tooltip and icon from the
 * launcher, and each invocation walks that window's person list once.
 */
package de.belnevex.emps.skm.gui.infoFenster.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;
import de.belnevex.emps.server.dataModel.infoFenster.XPersonInfoFenster;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class AllePersonenQuittierungenZuruecksetzenAction extends AbstractAction {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final TreeGetterInterface treeGetterInterface;

	public AllePersonenQuittierungenZuruecksetzenAction(TreeGetterInterface treeGetterInterface, LauncherInterface launcherInterface) {
		this.treeGetterInterface = treeGetterInterface;
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getSchlossOffen());
		putValue(NAME, translator.translate("Alle Personen-Quittierungen zurücksetzen"));
		putValue(SHORT_DESCRIPTION, translator.translate("Alle Personen-Quittierungen zurücksetzen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The tree selection is cast to InfoFenster with no null or type check, so this action
		// must only be enabled while an info window is selected.
		InfoFenster infoFenster = (InfoFenster)treeGetterInterface.getJEMPSTree().getSelectedObject();
		List<XPersonInfoFenster> allXPersonInfoFenster = infoFenster.getAllXPersonInfoFenster();
		for (XPersonInfoFenster personInfoFenster : allXPersonInfoFenster) {
			// Only the flag on each existing entry is changed; the list itself is left as it is,
			// and nothing here saves the change or refreshes the tree.
			personInfoFenster.setIsQuittiert(false);
		}
	}

}
