/*
 * Finds orphaned documents and folders in two steps. A call to pruefeAufVerwaisteObjekte(false)
 * first yields a count. Only if that count is non-zero and the user confirms does a second call
 * with true run, and its returned count is then reported.
 */
package de.belnevex.emps.dke.common.actions;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.DataServer;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class PruefeVerwaisteDokumenteAction extends AbstractMabAction {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;
	private final DkeController dkeController;
	
	public PruefeVerwaisteDokumenteAction(LauncherInterface launcherInterface, DkeController dkeController) {
		super(launcherInterface);
		
		this.launcherInterface = launcherInterface;
		this.dkeController = dkeController;
		
		putValue(SMALL_ICON,
				this.launcherInterface.getGraphic().getIconsForDokumentenmanagement().getDokument().getIconDelete());
		putValue(NAME, launcherInterface.getTranslator().translate("Verwaiste Dokumente finden"));
		// The tooltip reads the already translated name back from NAME, so NAME must be set before
		// this line.
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip((String) getValue(NAME),
				launcherInterface.getTranslator().translate("Findet verwaiste Dokumente im DMS und biete die Option diese zu l\u00f6schen.")));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		final DataServer dataserver = dkeController.getLauncherInterface().getDataserver();
		int verwaisteObjekte = dataserver.getDM().pruefeAufVerwaisteObjekte(false);
		
		// A count of zero shows an information message and ends the action without asking
		// anything.
		if (verwaisteObjekte == 0) {
			UiUtils.showMessageDialog(dkeController.getFrame(),
					launcherInterface.getTranslator().translate("Es wurde keine verwaiste Dokumente bzw. Ordner gefunden."),
					launcherInterface.getTranslator());
			
			return;
		}
		
		// String.format fills in the count before translate is called, so the translator receives
		// text that already contains the number, e.g. 3 gives "Es wurden 3 verwaiste Dokumente
		// bzw. Ordner gefunden.…".
		final int answer = UiUtils.showMessageDialog(dkeController.getFrame(),
				launcherInterface.getTranslator().translate(String.format(
						"Es wurden %s verwaiste Dokumente bzw. Ordner gefunden.\nSollen diese gel\u00f6scht werden?", verwaisteObjekte)),
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, launcherInterface.getTranslator());
		if (answer == JOptionPane.YES_OPTION) {
			// The count is reassigned from the call with true, so the final message shows that
			// call's result, which may differ from the first count.
			verwaisteObjekte = dataserver.getDM().pruefeAufVerwaisteObjekte(true);
			UiUtils.showMessageDialog(dkeController.getFrame(), launcherInterface.getTranslator()
					.translate(String.format("%s verwaiste Dokumente bzw. Ordner gel\u00f6scht.", verwaisteObjekte)),
					launcherInterface.getTranslator());
		}
	}
	
	@Override
	public boolean hasEllipsis() {
		return true;
	}
}
