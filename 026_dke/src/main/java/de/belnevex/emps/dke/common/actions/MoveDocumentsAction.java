/*
 * Opens a MoveDocumentsDialog for the controller each time the action fires, with no confirmation
 * first and no reference to the dialog kept here; the constructor sets the icon, translated name
 * and HTML tooltip.
 */
package de.belnevex.emps.dke.common.actions;

import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.common.MoveDocumentsDialog;

import java.awt.event.ActionEvent;

public class MoveDocumentsAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;
	
	private final LauncherInterface launcherInterface;
	private final DkeController dkeController;
	
	public MoveDocumentsAction(LauncherInterface launcherInterface, DkeController dkeController) {
		super(launcherInterface);
		
		this.launcherInterface = launcherInterface;
		this.dkeController = dkeController;
		
		putValue(SMALL_ICON, this.launcherInterface.getGraphic().getIconsForAnything().getTaetigkeiten());
		putValue(NAME, launcherInterface.getTranslator().translate("Dokumente verschieben"));
		// The whole HTML string, tags included, is the text passed to the translator.
		putValue(SHORT_DESCRIPTION, launcherInterface.getTranslator().translate
				("<html><b>Dokumente verschieben</b><br>Verschiebt Dokumente von einem Objekt zu einem Anderen.</html>"));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		new MoveDocumentsDialog(dkeController);
	}
	
	@Override
	public boolean hasEllipsis() {
		return true;
	}
}
