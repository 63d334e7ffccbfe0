/*
 * Persistent worksheet object linked to a packaging tree element and a function category tree
 * element, and both are notified on creation. Unlike the file and sequence objects, its name comes
 * from free text in the real language, not from a stored column. Deletion checks on both reference
 * columns report OK.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterTabellenblattBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.Arrays;
import java.util.Collection;

public class PaamParameterTabellenblatt extends PaamParameterTabellenblattBean {

    private static final TranslatableString KLASSENNAME = new TranslatableString("Tabellenblatt (Parameter)");

    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Fixed-size list with the packaging element first, then the function category.
        return Arrays.asList(getParameterPaketierung(), getFunktionskategorie());
    }

    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    @Override
    public String getName() {
        // The name is read from the NAME_BESCHREIBUNG_KUERZEL free text in the object's real
        // language.
        return super.getNameOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    }

    public PaamBaumelement getParameterPaketierung() {
        return (PaamBaumelement) super.getParameterPaketierungsknotenId();
    }

    public void setParameterPaketierung(PaamBaumelement paamBaumelement) {
        super.setParameterPaketierungsknotenId(paamBaumelement);
    }

    public PaamBaumelement getFunktionskategorie() {
        // The cast assumes the category reference is a PaamBaumelement; any other type throws
        // ClassCastException.
        return (PaamBaumelement) super.getFunktionskategorieId();
    }

    public void setFunktionskategorie(PaamBaumelement paamBaumelement) {
        super.setFunktionskategorieId(paamBaumelement);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnFunktionskategorieId(DeletionCheckResultEntry parent) {
        // Returns OK for this column whatever the parent entry holds.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsknotenId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }
}
