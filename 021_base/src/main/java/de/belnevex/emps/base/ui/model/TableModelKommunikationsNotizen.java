/*
 * Shows activities of a given type and affiliation as communication notes, using column delegates
 * supplied by the AbstractTableModelAktivitaeten base class.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;

public class TableModelKommunikationsNotizen extends AbstractTableModelAktivitaeten {

    private static final long serialVersionUID = 1L;

    public TableModelKommunikationsNotizen(ModuleInterface moduleInterface, LauncherInterface launcher, final AktivitaetTyp aktivitaetTyp, final AktivitaetTyp.Zugehoerigkeit zugehoerigkeit) {
        super(moduleInterface, launcher, aktivitaetTyp, zugehoerigkeit);

        // The order of these addColumn calls fixes the column order, from date and duration
        // through subject, text, kind, contact, direction and employee to the documents column.
        addColumn(getColumnDelegateDatum());
        addColumn(getColumnDelegateDauer());
        addColumn(getColumnDelegateBetreff());
        addColumn(getColumnDelegateText());
        addColumn(getColumnDelegateAktivitaetsArt());
        addColumn(getColumnDelegateKontakt());
        addColumn(getColumnDelegateInOut());
        addColumn(getColumnDelegateMitarbeiter());
        addColumn(getColumnDelegateDokumente());
    }

}
