/*
 * Swing action that duplicates the info window selected in the tree. It derives a new folder name
 * "Kopie_von_<folder>", numbering it when that name is already in use, and hands the name to the
 * selected window's dupliziereInformation.
 */
package de.belnevex.emps.skm.gui.infoFenster.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.action.interfaces.TreeGetterInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class InformationDuplizierenAction extends AbstractAction {

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final DataServer server;
	private final TreeGetterInterface treeGetterInterface;

	public InformationDuplizierenAction(TreeGetterInterface treeGetterInterface, LauncherInterface launcherInterface) {
		this.treeGetterInterface = treeGetterInterface;
		this.launcherInterface = launcherInterface;
		this.translator = this.launcherInterface.getTranslator();
		this.server = this.launcherInterface.getDataserver();
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForNavigation().getInfoEinzeln().getIconCopy());
		putValue(NAME, translator.translate("Information duplizieren"));
		putValue(SHORT_DESCRIPTION, translator.translate("Information oder Wartungsinformation kopieren und einfügen."));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The cast expects an InfoFenster to be selected and has no null check.
		InfoFenster infoFenster = (InfoFenster)treeGetterInterface.getJEMPSTree().getSelectedObject();

		String ordner = infoFenster.getOrdner();
		String kopie = translator.translate("Kopie_von");
		// For example, folder "Wartung" gives "Kopie_von_Wartung"; a null folder becomes the
		// literal text "null" through string concatenation.
		String new_ordner = kopie + "_" + ordner;
		int i = 0;
		// A single pass in list order compares names case-insensitively. Each hit raises the
		// counter and renames, so with "Kopie_von_Wartung" already present the result becomes
		// "Kopie_von_1_Wartung". A later hit on that name gives "Kopie_von_2_Wartung".
		for (InfoFenster ordnerIF: server.getAllInfoFensterInformation(null)){
			if (ordnerIF.getOrdner()!=null && ordnerIF.getOrdner().equalsIgnoreCase(new_ordner)){
				new_ordner = kopie + "_" + ++i + "_" + ordner;
			}
		}
		infoFenster.dupliziereInformation(new_ordner);
	}
}
