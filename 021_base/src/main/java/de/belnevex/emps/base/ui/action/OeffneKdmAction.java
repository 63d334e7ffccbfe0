package de.belnevex.emps.base.ui.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.SDBeleg;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * One shared instance for all callers; each call to createOrGetInstance rebinds it to a new
 * project element.
 */
public class OeffneKdmAction extends AbstractAction {

	protected Company currentCompany;
    protected LauncherInterface launcher;

    private static OeffneKdmAction instance;

    /**
     * Erstellt oder gibt eine statische Instanz der Action zurück. Das Element
     * wird nur im Falle eines externen Projektes oder Zukunftsprojektes gesetzt.
     * Ansonsten ist die Action auf Disabled.
     *
     * @param lau
     * @param hasText
     * @param elem
     * @return
     */
    public static OeffneKdmAction createOrGetInstance(LauncherInterface lau, boolean hasText, ProjektElement elem) {
        // Text and icon are fixed by the first call, so later launcher arguments only affect the
        // element and tooltip.
        if(instance == null) {

            Icon icon = lau.getIconsForModul("KLM").scaleIcon16x16();
            String text = lau.getTranslator().translate("%1$s öffnen");
            text = String.format(text, lau.translateModul("KLM"));
            instance = new OeffneKdmAction(text, icon, lau, hasText);
        }
        instance.setProjektElement(elem);

        /*
         * Es soll ein Text gesetzt werden?
         */
        if (hasText) {
            // Dann wird der Name gesetzt, damit beim wiederholten Werbinden
            // der Text nicht weg ist.
            instance.setText((String) instance.getValue("Name"));
        } else {
            // Dann wird der Text auf null gesetzt
            instance.setText(null);
        }

        return instance;
    }

    private OeffneKdmAction(String text, Icon icon, LauncherInterface lau, boolean hasText) {
		super(text, icon);
		this.launcher = lau;
        putValue(LONG_DESCRIPTION, getValue("Name"));

        // Es soll ein Text angezeigt werden?
        if (hasText) {
            putValue(SHORT_DESCRIPTION, getValue("Name"));
        }
	}

    private void setText(String text) {
        putValue(SHORT_DESCRIPTION, text);
    }

    @Override
	public void actionPerformed(ActionEvent e) {
		if(currentCompany != null) {
			HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
			paramMap.put(ModuleInterface.OBJECT, currentCompany);
			launcher.launchModule("KLM", paramMap);
		}
	}

    /**
     * Prüft, ob für das übergebene ProjektElement das Company gesetzt werden
     * sollte. Das ist der Fall, wenn es sich um ein EXT oder EXT_ZUK Projekt
     * handelt. Die Action wird nachher disabled, wenn kein Company gesetzt ist.
     *
     * @param pe
     */
    public void setProjektElement(ProjektElement pe) {
        // Reset first so a previous element's company never stays attached to the shared instance.
        currentCompany = null;

		if (pe != null) {
			Projekttyp projektTyp = pe.getProjektTyp();
            // Only external and future-external projects carry a company; for every other type the
            // action ends up disabled.
            if (projektTyp != null
                    && (projektTyp == Projekttyp.EXT || projektTyp == Projekttyp.EXT_ZUK)) {

                SDBeleg rootSDBeleg = pe.getRootSDBeleg();
                if (rootSDBeleg != null && rootSDBeleg.getCompany() != null) {
                    currentCompany = rootSDBeleg.getCompany();
                }
            }
		}

		setEnabled(currentCompany != null);
	}

}
