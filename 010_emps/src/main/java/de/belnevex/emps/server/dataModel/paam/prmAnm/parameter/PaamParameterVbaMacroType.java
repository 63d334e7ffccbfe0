/*
 * Persistent VBA macro type object under a group node; it is named by its stored macro type text
 * and described by free text. Tree elements refer to it through the
 * paam_parameter_vba_macro_type_id column and are loaded as a list. Only the group node is
 * notified on creation, and the group node deletion check reports OK.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterVbaMacroTypeBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class PaamParameterVbaMacroType extends PaamParameterVbaMacroTypeBean {
    private static final TranslatableString KLASSENNAME = new TranslatableString("VBA-Macro Type (Parameter)");

    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getPaamGruppenknoten());
    }

    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    @Override
    public String getName() {
        // The display name is the stored macro type value, not a free text.
        return super.getVbaMacroType();
    }

    @Override
    public String getBeschreibung() {
        return super.getBeschreibungOfFreiTexteObject(super.getRealSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
    }

    public PaamGruppenknoten getPaamGruppenknoten() {
        return (PaamGruppenknoten) super.getPaamGruppenknotenId();
    }

    public void setPaamGruppenknoten(PaamGruppenknoten paamGruppenknoten) {
        super.setPaamGruppenknotenId(paamGruppenknoten);
    }

    public List<PaamBaumelement> getAllPaamBaumelemente() {
        // Dependants are found by this column name and then loaded as a list of tree elements.
        return super.getGreedyList(PaamBaumelement.class, super.getDependants(PaamBaumelement.class, "paam_parameter_vba_macro_type_id"));
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
        // Returns OK for the group node column whatever the parent entry holds.
        return new DeletionCheckResultEntryOK(this);
    }
}
