/*
 * Payment dates that belong to an SDBeleg. Creating or deleting one clears the cached
 * zahlungsTermine list on the SDBeleg's project element and on each of its ancestors. A signed
 * amount is derived either from a factor applied to the document's net value or from the stored
 * amount. Payment dates sort by date and then by id.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZahlungsterminBean;

import java.util.Arrays;
import java.util.Collection;

public class ZahlungsTermin extends ZahlungsterminBean {

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Creation is reported to the owning SDBeleg.
        return Arrays.asList((PersistentEMPSObject)getSDBeleg());
    }

    public SDBeleg getSDBeleg() {
        return (SDBeleg) super.getSdBelegId();
    }

    @Override
    protected void fireObjectCreate() {
        resetProjektElemente();
        super.fireObjectCreate();
    }

    @Override
    protected void fireObjectDelete() {
        // The cache is cleared both before and after the superclass deletion handling, so a list
        // rebuilt during that step is discarded again.
        resetProjektElemente();
        super.fireObjectDelete();
        resetProjektElemente();
    }

    private void resetProjektElemente() {
        ProjektElement current = getSDBeleg().getProjektElement();
        // Walks up getParent until null, clearing the cached list at every level of the
        // project-element chain.
        while (current != null) {
            current.zahlungsTermine = null;
            current = current.getParent();
        }
    }

    @Override
    public String getName() {
        return getSDBeleg().getName() + " " + super.getBetrag();
    }

    public Double getBerechneterBetrag() {
        if (getUsesFaktor()) {
            // Factor mode yields (faktor - 1) times the net value, so factor 1.5 on a net value of
            // 1000 gives 500. Otherwise the stored amount is negated, so 500 becomes -500.
            return (getFaktor() - 1) * getSDBeleg().getNettowert();
        } else {
            return getBetrag() * -1;
        }
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof ZahlungsTermin) {
            ZahlungsTermin other = (ZahlungsTermin) o;
            int compareTermin = getTermin().compareTo(other.getTermin());
            // Equal dates are ordered by id, so two different payment dates never compare as equal
            // and both stay in sorted sets.
            return compareTermin == 0 ? Long.compare(getId(), other.getId()) : compareTermin;
        }
        return super.compareTo(o);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Zahlungstermin");
    }

    /**
    * {@inheritDoc}<br><br>
    * Diese Methode pruft nur auf sd_beleg_id mit seinen Beziehungen!
    *
    * @param parent
    *            {@code DeletionCheckResultEntry} zur Behandelung von Beziehungen
    * @return regulares {@code DeletionCheckResultEntryOK}
    * @see DeletionCheckResultEntryOK
    */
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnSdBelegId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }
}
