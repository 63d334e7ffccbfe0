package de.belnevex.emps.tke.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.Taetigkeitsschluessel;
import de.belnevex.emps.tke.Tke;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * Kopiert den in den {@link Tke} gesetzten {@link Taetigkeitsschluessel}
 * an den selektierten {@link ProjektUntertyp}.
 * Das gleiche funktioniert auch, wenn man einen {@link Taetigkeitsschluessel}
 * als Kind auswaehlt.
 * @see CopyTKSAction
 */
public class PasteTKSAction extends AbstractAction {

	private static final long serialVersionUID = 7442624533942985154L;
	/** der entsprechende {@link Tke} */
	private Tke lnkTke;

	/** für den Translator */
	private Translator translator;

	public PasteTKSAction(Tke tke, LauncherInterface launcherInterface) {

		super();
		lnkTke = tke;

		translator = launcherInterface.getTranslator();
		this.putValue(Action.NAME, translator.translate("Tätigkeitsschlüssel einfügen"));
		this.putValue(Action.SHORT_DESCRIPTION, translator.translate("Fügt einen kopierten Tätigkeitsschlüssel ein."));
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getKeyColored().getIconPaste());

	}//end PasteTKSAction()

	public void actionPerformed(ActionEvent e) {

		Taetigkeitsschluessel neuerTaetigkeitsschluessel = null;

		/* Es sind bei gleicher Aktion zwei verschiedene Fälle möglich, da die Kinder der
		 Pb-Untertypknoten schon Tks sind.*/
		if (lnkTke.getSelectedObject() instanceof ProjektUntertyp) {
			// If nothing has been copied yet, getDasZuKopierendeObjekt() may pass null along; the
			// translated prefix "Kopie von" labels the copy.
			neuerTaetigkeitsschluessel = ((ProjektUntertyp)lnkTke.getSelectedObject())
				.createCopyOfTaetigkeitsSchluessel(lnkTke.getDasZuKopierendeObjekt(), translator.translate("Kopie von"));
		} else if (lnkTke.getSelectedObject() instanceof Taetigkeitsschluessel) {
			neuerTaetigkeitsschluessel = ((Taetigkeitsschluessel)lnkTke.getSelectedObject()).getProjektUntertyp()
				.createCopyOfTaetigkeitsSchluessel(lnkTke.getDasZuKopierendeObjekt(), translator.translate("Kopie von"));
		}
		// A null result, or any selection other than a ProjektUntertyp or Taetigkeitsschluessel,
		// only produces a log entry.
		if (neuerTaetigkeitsschluessel == null) {
			System.err.println("FEHLER PasteTKSAction.java ---> actionPerformed(ActionEvent e):\n\t" +
					"Der TKS konnte sehr wahrscheinlich nicht erstellt werden.");
			// The return is the last statement anyway; the new key itself is not used any further.
			return;
		}
	}//end actionPerformed()
}//end class PasteTKSAction
