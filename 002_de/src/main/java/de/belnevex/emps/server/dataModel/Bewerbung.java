/*
 * Models a Bewerbung that links a person to a Stellenausschreibung and may also hold a currency
 * and the person who found it. It also manages the BewerbungsBewertung rows that evaluate it.
 * Removal runs only on the server: the client forwards the call, and the server deletes the
 * evaluations, the matching selection-procedure links and the free texts before deleting the
 * Bewerbung row itself. Evaluations are created and queried through the generic object store,
 * using column-name maps and where-clause strings built from this object's id. Per-column deletion
 * checks return an error for the posting column, a warning for the person column and OK for the
 * rest.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.BewerbungBean;
import de.belnevex.emps.server.dataModel.interfaces.ITextMultilanguage;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class Bewerbung extends BewerbungBean implements ITextMultilanguage {

    /**
     * Field names treated as translatable for this type: name and beschreibung.
     */
    public static final HashSet<String> TRANSLATABLES = new HashSet<>(Arrays.asList(new String[] { "name", "beschreibung" }));

    /**
     * Creation is announced to the linked person and posting, each only if set; with neither set
     * the list is empty.
     */
    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        Collection<PersistentEMPSObject> ret = new LinkedList<>();
        if (getPerson_2() != null) {
            ret.add(getPerson_2());
        }
        if (getStellenausschreibung() != null) {
            ret.add(getStellenausschreibung());
        }
        return ret;
    }

    @Override
    public void removeFromSystem() {
        // On the client the call is only forwarded through executeOnServer; the cascade below runs
        // on the server alone.
        if (!isServer()) {
            executeOnServer();
        } else {
            // Dependants are removed first so that no evaluation, link or free text row still
            // points at the id that deleteObject removes last.
            for (BewerbungsBewertung element : getBewerbungsBewertung()) {
                element.removeFromSystem();
            }

            // Walks every selection procedure of the posting, so a posting must be set here.
            for (AuswahlVerfahren av : getStellenausschreibung().getAuswahlVerfahren()) {
                for (XAuswahlVerfahrenBewerbung xav : av.getXAuswahlVerfahrenPerson()) {
                    // This matches by this application, so links of the same person's other
                    // applications in the posting are kept.
                    if (xav.getBewerbung() == this) {
                        xav.removeFromSystem();
                    }
                }
            }

            // getFreieTexte is cast through a raw List so its elements can be used as FreieTexte.
            List<FreieTexte> freieTexte = (List<FreieTexte>) (List) getFreieTexte();
            for (FreieTexte ft : freieTexte) {
                ft.removeFromSystem();
            }

            deleteObject();
        }
    }

    /**
     * The name is the posting's name, so a posting must be set.
     */
    @Override
    public String getName() {
        return getStellenausschreibung().getName();
    }

    @Override
    public String getToolTipText() {
        return getName();
    }

    public void setPerson(Person person) {
        super.setPersonId(person);
    }

    public void setStellenausschreibung(Stellenausschreibung stelle) {
        super.setStellenausschreibungId(stelle);
    }

    public Stellenausschreibung getStellenausschreibung() {
        return (Stellenausschreibung) super.getStellenausschreibungId();
    }

    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

    public void setWaehrung(Waehrung waehrung) {
        super.setWaehrungsId(waehrung);
    }

    public Waehrung getWaehrung() {
        return (Waehrung) super.getWaehrungsId();
    }

    /**
     * Builds a column map from the ids of this Bewerbung, the given person and the template, then
     * creates the row and returns it loaded as a BewerbungsBewertung.
     */
    public BewerbungsBewertung createAndGetBewerbungsBewertung(Person person, BewertungsVorlage bv) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("bewerbung_id", getId());
        map.put("person_id", person.getId());
        map.put("bewertungs_vorlage_id", bv.getId());
        return (BewerbungsBewertung) getObject(createObject(BewerbungsBewertung.class, map));
    }

    /**
     * Selects rows with the where clause "bewerbung_id= <id>" and orders them by id; for example,
     * id 42 gives "bewerbung_id= 42".
     */
    public List<BewerbungsBewertung> getBewerbungsBewertung() {
        String sel = "bewerbung_id= " + getId();
        return getAll(BewerbungsBewertung.class, sel, Arrays.asList("id"));
    }

    /**
     * The links are found through getDependants and wrapped in a lazy list.
     */
    public List<XAuswahlVerfahrenBewerbung> getXAuswahlVerfahrenBewerbungen() {
        return getLazyList(XAuswahlVerfahrenBewerbung.class, getDependants(XAuswahlVerfahrenBewerbung.class));
    }

    /**
     * Filters the full evaluation list by template reference identity (==), not by equals; a
     * template with no evaluations yields an empty list.
     */
    public List<BewerbungsBewertung> getBewerbungsBewertung(BewertungsVorlage bewertungsVorlage) {
        List<BewerbungsBewertung> list = new ArrayList<BewerbungsBewertung>();
        for (BewerbungsBewertung bewertung : getBewerbungsBewertung()) {
            if (bewertung.getBewertungsVorlage() == bewertungsVorlage) {
                list.add(bewertung);
            }
        }
        return list;
    }

    public void setGefundenDurch(Person person) {
        super.setGefundenDurch(person);
    }

    @Override
    public Person getGefundenDurch() {
        return (Person) super.getGefundenDurch();
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Bewerbung");
    }

    @Override
    public boolean darfWiedervorlagenHaben() {
        return true;
    }

    /**
     * The gefunden_durch and waehrungs_id columns both report OK and name their column.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnGefundenDurch(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "gefunden_durch");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnWaehrungsId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this, "waehrungs_id");
    }

    /**
     * The stellenausschreibung_id column reports an error with the in-use message.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    /**
     * The person_id column reports only a warning, although it reuses the in-use message text of
     * the error class.
     */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    /**
     * Returns an empty list, so this type names no logging targets.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
