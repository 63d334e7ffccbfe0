/*
 * Holds one evaluation of a Bewerbung, made by a person against a BewertungsVorlage. Each
 * per-skill score is stored as an XBBBS row that references a BewerbungsBewertungsPunkte.
 * getDurchschnitt averages those scores and leaves out the points object registered under the
 * NO_RATING Java constant; that object is looked up once and then cached in a field. Removal
 * deletes the score rows before the evaluation itself. getStellenbearbeiter finds the evaluator's
 * row for the Bewerbung's posting with a query on person and posting ids.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BewerbungsBewertungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class BewerbungsBewertung extends BewerbungsBewertungBean {

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Bewerbungsbewertung");
    }

    public static final HashSet<String> TRANSLATABLES = new HashSet<>(Arrays.asList(new String[] { "name", "beschreibung" }));

    /**
     * Cached points object for NO_RATING, filled by the first getDurchschnitt call that finds
     * score rows; it is compared by reference.
     */
    private BewerbungsBewertungsPunkte noRating;

    /**
     * Creation is announced to the evaluator and to the Bewerbung, each only if set.
     */
    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        Collection<PersistentEMPSObject> ret = new LinkedList<>();
        if (getPerson_2() != null) {
            ret.add(getPerson_2());
        }
        if (getBewerbung() != null) {
            ret.add(getBewerbung());
        }
        return ret;
    }

    @Override
    public void removeFromSystem() {
        // Score rows are removed first so that none keeps the id of the deleted evaluation.
        for (XBBBS element : getXBBBS()) {
            element.removeFromSystem();
        }
        super.removeFromSystem();
    }

    @Override
    public String getName() {
        return super.getName();
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    public void setPerson(Person person) {
        super.setPersonId(person);
    }

    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

    public Bewerbung getBewerbung() {
        return (Bewerbung) super.getBewerbungId();
    }

    public void setBewerbung(Bewerbung obj) {
        super.setBewerbungId(obj);
    }

    /**
     * Selects rows with the where clause "bewerbungs_bewertung_id= <id>" and orders them by id.
     */
    public List<XBBBS> getXBBBS() {
        String sel = "bewerbungs_bewertung_id= " + getId();
        return getAll(XBBBS.class, sel, Arrays.asList("id"));
    }

    public BewertungsVorlage getBewertungsVorlage() {
        return (BewertungsVorlage) super.getBewertungsVorlageId();
    }

    public void setBewertungsVorlage(BewertungsVorlage bv) {
        super.setBewertungsVorlageId(bv);
    }

    public Double getDurchschnitt() {
        // With no score rows at all the result is null rather than an average.
        if (getXBBBS().size() < 1) {
            return null;
        }

        if (noRating == null) {
            noRating = getObjectsByJavaConstant(BewerbungsBewertungsPunkte.class, BewerbungsBewertungsPunkte.NO_RATING);
        }

        int count = 0;
        int punkte = 0;
        // getXBBBS runs its query again here, separately from the size check above.
        for (XBBBS element : getXBBBS()) {
            //Ignoriere BewerbungsBewertungsPunkte vom Typ 'NoRating'
            if (element.getBewerbungsBewertungPunkte() != noRating) {
                // Only the integer value of each note is added; for example, notes 2 and 3 plus
                // one NO_RATING row give punkte 5, count 2 and a result of 2.5.
                punkte += element.getBewerbungsBewertungPunkte().getNote().intValue();
                count++;
            }
        }
        // count is 0 only when every row is NO_RATING, and then null is returned instead of
        // dividing by zero.
        if (count == 0 && punkte == 0) {
            return null;
        } else {
            return (double) punkte / (double) count;
        }
    }

    /**
     * Creates a score row from the ids of this evaluation, the chosen points and the skill, and
     * returns it loaded.
     */
    public XBBBS createAndGetXBBBS(BewerbungsBewertungsPunkte bbp, Skills ski) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("bewerbungs_bewertung_id", getId());
        map.put("bewerbungs_bewertung_punkte_id", bbp.getId());
        map.put("skills_id", ski.getId());
        return (XBBBS) getObject(createObject(XBBBS.class, map));
    }

    /**
     * Returns the first Stellenbearbeiter whose person and posting match this evaluation's person
     * and the Bewerbung's posting. It returns null if there is no Bewerbung or no match, and it
     * needs the person to be set whenever a Bewerbung is set.
     */
    public Stellenbearbeiter getStellenbearbeiter() {
        if (getBewerbung() != null) {
            long stellenausschreibungId = getBewerbung().getStellenausschreibung().getId();
            // The ordering argument is null, so "first" follows whatever order the store returns.
            LazyList<Stellenbearbeiter> all = getAll(Stellenbearbeiter.class, "person_id=" + getPerson_2().getId() + " and stellenausschreibung_id=" + stellenausschreibungId, null);
            if (all != null && all.size() > 0) {
                return all.get(0);
            }
        }
        return null;
    }

    /**
     * Resolves the stored id through getObject; a missing id gives null.
     */
    public Person getBewertetePerson() {
        Long bewertetePersonId = getBewertetePersonId();
        if (bewertetePersonId == null) {
            return null;
        } else {
            return (Person) getObject(bewertetePersonId.longValue());
        }
    }

    /**
     * The bewertungs_vorlage_id column reports an error, while person_id and bewerbung_id report
     * OK.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBewertungsVorlageId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBewerbungId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
