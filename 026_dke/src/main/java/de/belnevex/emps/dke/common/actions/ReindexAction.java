/*
 * Rebuilds the whole search index through getDM().rebuildSearchIndex() after a yes/no
 * confirmation. The constructor sets two mapping ids, the getZahnrad icon, a translated name and
 * an HTML tooltip.
 */
package de.belnevex.emps.dke.common.actions;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class ReindexAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final DkeController dkeController;
	
	public ReindexAction(LauncherInterface launcherInterface, DkeController dkeController) {
		super(launcherInterface);
		
		this.launcherInterface = launcherInterface;
		this.dkeController = dkeController;
		
		super.setEMPSModulAbbildId("M_DKE.A_Wartung");
		super.setEMPSModulAbbildId("M_DKE.A_Wartung.A_SuchindexAufbauen");
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getZahnrad());
		putValue(NAME, launcherInterface.getTranslator().translate("Suchindex neu aufbauen"));
		// The HTML tooltip, tags included, is passed whole to the translator.
		putValue(SHORT_DESCRIPTION, launcherInterface.getTranslator().translate
				("<html><b>Suchindex neu aufbauen</b><br>L\u00f6scht den kompletten Suchindex und f\u00fchrt eine Reindizierung <b>aller</b> Dokumente durch.</html>"));		
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Only YES_OPTION triggers the rebuild. It runs on the data server of the launcher given
		// to the constructor, not on the controller's launcher.
		int choice = UiUtils.showMessageDialog(dkeController.getFrame(),
				launcherInterface.getTranslator().translate("Soll der komplette Suchindex gel\u00f6scht und alle Dokumente reindiziert werden?"),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcherInterface.getTranslator());
		if (choice == JOptionPane.YES_OPTION) {
			launcherInterface.getDataserver().getDM().rebuildSearchIndex();
		}
	}
	
	@Override
	public boolean hasEllipsis() {
		return true;
	}
}
