/*
 * Models an evaluation template tied to skills through XBewertungsVorlageSkills link rows. Link
 * rows are read with a where clause on this template's id and created from a column map. Creation
 * is announced to the DataServer of the object store.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.BewertungsVorlageBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class BewertungsVorlage extends BewertungsVorlageBean {

    /**
     * Java constant names for templates; the only value is SELBSTBEWERTUNG_JBP.
     */
    public enum JavaEnum {
        SELBSTBEWERTUNG_JBP;
    }

    public static final HashSet<String> TRANSLATABLES = new HashSet<>(Arrays.asList(new String[] { "name", "beschreibung" }));

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    /**
     * Selects rows with the where clause "bewertungs_vorlage_id= <id>" and orders them by id.
     */
    public List<XBewertungsVorlageSkills> getXBewertungsVorlageSkills() {
        String sel = "bewertungs_vorlage_id= " + getId();
        return getAll(XBewertungsVorlageSkills.class, sel, Arrays.asList("id"));
    }

    /**
     * Maps each link row, in id order, to its Skills; duplicate links give duplicate entries.
     */
    public List<Skills> getSkills() {
        List<Skills> list = new ArrayList<Skills>();
        for (XBewertungsVorlageSkills skills : getXBewertungsVorlageSkills()) {
            list.add(skills.getSkills());
        }
        return list;
    }

    /**
     * Creates a link row from this template's id and the skill's id, and returns it loaded.
     */
    public XBewertungsVorlageSkills createAngGetXBewertungsVorlageSkills(Skills skills) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("bewertungs_vorlage_id", getId());
        map.put("skills_id", skills.getId());
        return (XBewertungsVorlageSkills) getObject(createObject(XBewertungsVorlageSkills.class, map));
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
