/*
 * Stores a skill, an optional rating and a search-in-activities flag for a search. Only their IDs
 * are saved when serialized. The objects themselves sit in transient fields and are loaded again
 * on first access through the PersistentEMPSObject the caller passes.
 */
package de.belnevex.emps.server.dataModel.search;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;

import java.io.Serializable;

/**
 * Klasse zur Speicherung eines Skills und eines Bewertungsrahmens für die Suche.
 */
public class SearchSkill implements Serializable {

    private static final long serialVersionUID = -8901573656084152364L;
    /**
     * Fixed for the object's lifetime; the constructor reads it from the skill, so a null skill
     * throws NullPointerException there.
     */
    private final long skillId;
    /**
     * Null means no rating, and then getRating returns null without a load.
     */
    private Long ratingId;
    private boolean sucheInTaetigkeiten;
    /**
     * Transient, so both are null after deserialization; the getters reload them by ID. The
     * constructor does not fill skill, so the first getSkill loads it.
     */
    private transient Skills skill;
    private transient Rating rating;

    public SearchSkill(Skills skill, Rating rating, boolean sucheInTaetigkeiten) {
        this.skillId = skill.getId();
        setRating(rating);
        this.sucheInTaetigkeiten = sucheInTaetigkeiten;
    }

    public Skills getSkill(PersistentEMPSObject persistentEMPSObject) {
        if(skill == null) {
            skill = (Skills)persistentEMPSObject.getObject(skillId);
        }
        return skill;
    }

    public Rating getRating(PersistentEMPSObject persistentEMPSObject) {
        if(ratingId == null) {
            return null;
        }

        // Cached after first resolution; setRating clears the cache, so a new rating is resolved
        // on the next read.
        if(rating == null) {
            rating = (Rating)persistentEMPSObject.getObject(ratingId);
        }
        return rating;
    }

    public void setRating(Rating rating) {
        this.rating = null;
        if(rating != null) {
            ratingId = rating.getId();
        }
        else {
            ratingId = null;
        }
    }

    public boolean isSucheInTaetigkeiten() {
        return sucheInTaetigkeiten;
    }

    public void setSucheInTaetigkeiten(boolean sucheInTaetigkeiten) {
        this.sucheInTaetigkeiten = sucheInTaetigkeiten;
    }
}
