/*
 * Persistent file object under a group node that owns sequence objects, which it creates, lists
 * and looks up by name. Its display name is the stored file value. Sequences are found as
 * dependants of the PaamParameterSequence type. They are reported both as an inline dependency and
 * as inline objects, so those two overrides belong together. A lookup by name can optionally
 * create a missing sequence through the same creation method other callers use.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.parameter;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.dependencies.Dependency;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.beans.PaamParameterFileBean;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaamParameterFile extends PaamParameterFileBean {

    private static final TranslatableString KLASSENNAME = new TranslatableString("File (Parameter)");

    @Override
    public TranslatableString getKlassenname() {
        return KLASSENNAME;
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getPaamGruppenknoten());
    }

    @Override
    public Collection<Dependency> getInlineDependencies() {
        // Copies the inherited dependencies and adds the sequence type, matching the sequences
        // appended in getInlineObjects.
        ArrayList<Dependency> ret = new ArrayList<>(super.getInlineDependencies());
        ret.add(getDependancy(PaamParameterSequence.class));
        return ret;
    }

    @Override
    public Collection<? extends PersistentEMPSObject> getInlineObjects() {
        // Builds a new list so the inherited collection is left unchanged, then appends every
        // sequence of this file after the inherited objects.
        ArrayList<PersistentEMPSObject> ret = new ArrayList<>(super.getInlineObjects());
        ret.addAll(getAllPaamParameterSequences());
        return ret;
    }

    @Override
    public boolean hasFreieTexte() {
        return true;
    }

    @Override
    public String getName() {
        return super.getFile();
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

    public PaamParameterSequence createPaamParameterSequence(String sequence, String beschreibung, ISprachen sprache) {
        // A null or empty sequence text creates nothing and returns null.
        if (sequence == null || sequence.isEmpty()) {
            return null;
        }
        // Column values for the new row: the sequence text and this file's id as its owner.
        Map<String, Object> map = new HashMap<>();
        map.put("sequence", sequence);
        map.put("paam_parameter_file_id", getId());
        // The created object is loaded through getObject and cast to a sequence.
        PaamParameterSequence paamParameterSequence = (PaamParameterSequence) super.getObject(super.createObject(PaamParameterSequence.class, map));
        // Without an explicit language, the new sequence's own real language is used for its
        // description.
        if (sprache == null) {
            sprache = paamParameterSequence.getRealSprache();
        }
        // A description is stored as free text only when it is non-empty.
        if (beschreibung != null && !beschreibung.isEmpty()) {
            paamParameterSequence.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL, null, beschreibung, false);
        }
        return paamParameterSequence;
    }

    public List<PaamParameterSequence> getAllPaamParameterSequences() {
        return getGreedyList(PaamParameterSequence.class, getDependants(PaamParameterSequence.class));
    }

    public PaamParameterSequence getPaamParameterSequenceByName(String name, boolean anlegenWennNull) {
        List<PaamParameterSequence> allPaamParameterSequences = getAllPaamParameterSequences();

        // Linear search using case-sensitive equals on getName, which returns the sequence text;
        // the first match wins.
        for (PaamParameterSequence paamParameterSequence : allPaamParameterSequences) {
            if (paamParameterSequence.getName().equals(name)) {
                return paamParameterSequence;
            }
        }

        // Creates the sequence without a description or language; for a null or empty name this
        // still yields null, e.g. getPaamParameterSequenceByName("", true) returns null.
        if (anlegenWennNull) {
            return createPaamParameterSequence(name, null, null);
        }

        return null;
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }
}
