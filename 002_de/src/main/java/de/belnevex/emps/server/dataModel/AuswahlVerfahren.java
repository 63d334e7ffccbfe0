/*
 * Models an applicant selection procedure tied to an optional job posting and to applications
 * through XAuswahlVerfahrenBewerbung link rows. The link rows are queried afresh on each call, and
 * the application list, the person list and the four men/women counters are all derived from that
 * query. Creating links runs the given applications through ListUtils.AohneB first. Removing the
 * procedure removes its link rows before itself. Deletion checks report an error on the
 * procedure-type column and OK on the posting column.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.ListUtils;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.AuswahlVerfahrenBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class AuswahlVerfahren extends AuswahlVerfahrenBean {
    
    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation(){
    	// Only the posting is notified, and only when one is set; otherwise the returned list is
    	// empty.
    	final List<PersistentEMPSObject> collection = new LinkedList<PersistentEMPSObject>();

        if(getStellenausschreibung()!=null){
            collection.add(getStellenausschreibung());
        }

        
        return collection;
    }

    public Stellenausschreibung getStellenausschreibung() {
        return (Stellenausschreibung) super.getStellenausschreibungId();
    }

    @Override
    public void removeFromSystem() {
        // Each link row is removed before the procedure itself, so no link outlives its procedure.
        for (XAuswahlVerfahrenBewerbung obj : getXAuswahlVerfahrenPerson()) {
            obj.removeFromSystem();
        }
        super.removeFromSystem();
    }

    @Override
    public String getToolTipText() {
        if (getName() == null) {
            return null;
        }
        return getName();
    }

    public List<XAuswahlVerfahrenBewerbung> getXAuswahlVerfahrenPerson() {
        List<String> sort = new LinkedList<>();
        // Orders the link rows by the applicant's surname concatenated with the first name, looked
        // up through the application and its person in an SQL subquery.
        sort.add("(select (surname || firstname) from bewerbung as blub, person where blub.id=bewerbung_id and person_id=person.id)");
        // Only rows whose auswahl_verfahren_id equals this procedure's id are returned.
        return getAll(XAuswahlVerfahrenBewerbung.class, "auswahl_verfahren_id = " + getId(), sort);
    }

    public void createAndGetXAuswahlVerfahrenPerson(List<Bewerbung> list) {

        // The given list is passed through ListUtils.AohneB together with the currently linked
        // applications. One link row holding the procedure id and the application id is then
        // created for each remaining entry.
        list = ListUtils.AohneB(list, getBewerbungen());

        for (Bewerbung bewerbung : list) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("auswahl_verfahren_id", getId());
            map.put("bewerbung_id", bewerbung.getId());
            createObject(XAuswahlVerfahrenBewerbung.class, map);
        }
    }

    private List<Person> getPersonen() {

        List<Person> personen = new ArrayList<>();

        for (Bewerbung bewerbung : getBewerbungen()) {
            // Adds one entry per link row, so a person with two linked applications appears twice.
            personen.add(bewerbung.getPerson_2());
        }

        return personen;

    }

    private List<Bewerbung> getBewerbungen() {

        List<Bewerbung> bewerbungen = new ArrayList<>();

        for (XAuswahlVerfahrenBewerbung xauswahlPerson : getXAuswahlVerfahrenPerson()) {
            bewerbungen.add(xauswahlPerson.getBewerbung());
        }

        return bewerbungen;

    }

    public AuswahlVerfahrenArt getAuswahlVerfahrenArt() {
        return (AuswahlVerfahrenArt) super.getAAuswahlVerfahrenArtId();
    }
    

    public void setAuswahlVerfahrenArt(AuswahlVerfahrenArt auswahlVerfahrenArt) {
        super.setAAuswahlVerfahrenArtId(auswahlVerfahrenArt);
    }

    private int countPersonenEigene(boolean bMan) {
        int count = 0;
        for (Person person : getPersonen()) {
            // Persons without a salutation count as neither men nor women. For example, three
            // own-organisation persons with one male salutation, one female and one missing give
            // one man and one woman.
            if (person.getSalutation() != null && person.getSalutation().getIsMale() == bMan && person.isEigeneOrgaPerson()) {
                count++;
            }
        }

        return count;
    }

    private int countPersonenBewerber(boolean bMan) {
        int count = 0;
        for (Person person : getPersonen()) {
            // Same rule for applicants: the salutation's male flag must equal bMan and the person
            // must be an applicant.
            if (person.getSalutation() != null && person.getSalutation().getIsMale() == bMan && person.isBewerber()) {
                count++;
            }
        }

        return count;
    }

    public int getCountEigeneMaenner() {
        // Each counter reruns the link-row query through getPersonen and getBewerbungen.
        return countPersonenEigene(true);
    }

    public int getCountEigeneFrauen() {
        return countPersonenEigene(false);
    }

    public int getCountBewerberMaenner() {
        return countPersonenBewerber(true);
    }

    public int getCountBewerberFrauen() {
        return countPersonenBewerber(false);
    }

    @Override
    public boolean darfWiedervorlagenHaben() {
    	return true;
    }
    
    @Override
    public TranslatableString getKlassenname() {
    	return new TranslatableString("Bewerberauswahlverfahren");
    }
    
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnAAuswahlVerfahrenArtId(DeletionCheckResultEntry parent) {
    	// Always reports the procedure as in use for this column, so a deletion check along the
    	// procedure-type reference fails.
    	return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }
    
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry parent) {
    	// The posting reference never blocks deletion.
    	return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
    	return Arrays.asList();
    }
    

}
