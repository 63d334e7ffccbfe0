package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Taetigkeitsschluessel;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Setzt den selektierten {@link Taetigkeitsschluessel} mit <code>tke.setDasZuKopierendeObjekt(Taetigkeitsschluessel eTks)</code>
 * als zu kopierendes Objekt in den {@link Tke}.
 * Das ermöglicht es mittels <code>PasteTKSAction()</code> den gesetzten TKS an einem anderen Ort einzusetzen.
 * Der URSPRUNGSTKS bleibt dabei erhalten.
 */
public class CopyTKSAction extends AbstractAction {

	private static final long serialVersionUID = -5488873833519796916L;
	/** der entsprechende {@link Tke} */
	private Tke lnkTke;

	public CopyTKSAction(Tke tke, LauncherInterface launcherInterface) {
		super();

		lnkTke = tke;

		Translator translator = launcherInterface.getTranslator();
		this.putValue(Action.NAME, translator.translate("Tätigkeitsschlüssel kopieren"));
		this.putValue(Action.SHORT_DESCRIPTION, translator.translate("Kopiert einen Tätigkeitsschlüssel."));
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getKeyColored().getIconCopy());
	}//end CopyTKSAction()

	/**
	 * Only a Taetigkeitsschluessel can be remembered; any other selection leaves the previously
	 * remembered object unchanged, so an earlier copy stays pasteable.
	 */
	public void actionPerformed(ActionEvent e) {
		if (lnkTke.getSelectedObject() instanceof Taetigkeitsschluessel) {
			// Only the reference is stored; the actual copy is created when pasting, so later
			// changes to the original before pasting are carried over.
			lnkTke.setDasZuKopierendeObjekt((Taetigkeitsschluessel)lnkTke.getSelectedObject());
		}
	}//end actionPerformed()
}//end class CopyTKSAction
