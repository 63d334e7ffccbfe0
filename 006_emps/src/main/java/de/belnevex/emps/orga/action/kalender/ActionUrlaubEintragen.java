/*
 * Offers the context-menu action that enters leave directly in state GENEHMIGT through
 * DialogUrlaubBeantragen. Selection handling follows ActionUrlaubBeantragen without the workflow
 * and minAnteil checks. The empty-selection, isZeitkontoVerboten, checkVerbuchterTag and
 * checkUrlaubstats checks must all pass before the action is enabled. The base class receives null
 * instead of workflow types.
 */
package de.belnevex.emps.orga.action.kalender;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.dialog.DialogUrlaubBeantragen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Window;
import java.util.List;

import javax.swing.Action;

/**
 * Edit-Action für das Eintragen von Urlaubstagen
 *
 */
public class ActionUrlaubEintragen extends AbstractBereichAction {

    private final String titel;
    /**
     * Person of the first selected booking; it is null whenever the last selection failed before
     * reaching it.
     */
    private Person person;
    private List<Tageszeitbuchung> selectedObjects;

    public ActionUrlaubEintragen(Window windowParent, ModuleInterface moduleInterface, LauncherInterface launcher) {
        super(
                windowParent,
                moduleInterface,
                launcher,
                null
        );
        setEMPSModulAbbildId("$Person_Modul_PSM_OGM_X.L_Kalender.A_Kontextmenue.A_Bearbeitung.A_UrlaubEintragenUndGenehmigen");
        titel = translator.translate("Urlaub eintragen");
        putValue(Action.NAME, titel);
    }

    public void actionPerformed(java.awt.event.ActionEvent e)  {
    	// rest is passed only for fractional values. An urlaubswert of 0.5 gives a rest of 0.5,
    	// while 1.0 or more gives null.
    	Double rest = null;
    	if(urlaubswert < 1.0) {
    		rest = urlaubswert;
    	}
        new DialogUrlaubBeantragen(
                windowParent,
                moduleInterface,
                launcher,
                titel,
                person,
                tageszeitbuchungenInBereichen,
                false,
                false,
                rest,
                IUrlaub.Zustand.GENEHMIGT, selectedObjects);
    }

    public void bereichSelectionPerformed(final List<Tageszeitbuchung> selectedObjects){
    	this.selectedObjects = selectedObjects;
        person = null;

        // An empty selection returns before the base-class handling runs.
        if(selectedObjects.isEmpty()){
            setEnabled(false);
            setToolTipText(titel, translator.translate("Es wurde kein Bereich ausgewählt"));
            return;
        }

        super.bereichSelectionPerformed(selectedObjects);
        if(isZeitkontoVerboten) {
        	return;
        }

		if(!checkVerbuchterTag(titel, selectedObjects)) {
			return;
		}

        // The first booking alone fixes the person and year for the statistics check.
        Tageszeitbuchung tageszeitbuchung = selectedObjects.get(0);
        int year = tageszeitbuchung.getDate().getYear();
        person = tageszeitbuchung.getPerson();

        boolean checkUrlaubstats = checkUrlaubstats(person, year, selectedObjects);
        if(!checkUrlaubstats) {
        	return;
        }

        setEnabled(true);
        setToolTipText(titel, translator.translate("Legt direkt Urlaube an."));
    }
}
