/*
 * Models one position of a goods receipt, which links to its header and to an order position. Its
 * movement type sorts it into receipt, cancellation or the "921" case. A cancellation reports its
 * quantity as negative. Removing the last position on a header hands removal to the header, and
 * the header then removes every position with the flag set.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BlWareneingangPositionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WareneingangPosition extends BlWareneingangPositionBean {
    /**
     * False until setAvailableForClient(true); isAvailableFor returns it for every context.
     */
    private boolean isAvailableForClient = false;

    @Override
    public boolean isAvailableFor(ThreadContext ctx) {
        return isAvailableForClient;
    }

    public void setAvailableForClient(boolean isAvailableForClient) {
        this.isAvailableForClient = isAvailableForClient;
    }

    public WareneingangKopf getKopfdaten() {
        return (WareneingangKopf) getBlWareneingangKopfId();
    }

    public BestellungPosition getBestellungPosition() {
        return (BestellungPosition) getBlBestellungPositionId();
    }

    public void setBestellungPosition(final BestellungPosition bestellungPosition) {
        setBlBestellungPositionId(bestellungPosition);
    }

    public boolean isWareneingang() {
        // Both "101" and "102" count, so a cancellation is still a Wareneingang by this test.
        return getBewegungsart().equals("101") || getBewegungsart().equals("102");
    }

    public boolean isStorno() {
        // Only "102" counts as a cancellation.
        return getBewegungsart().equals("102");
    }

    public boolean isStrecke() {
        // True only for movement type "921", which is neither a Wareneingang nor a cancellation by
        // the two checks above.
        return getBewegungsart().equals("921");
    }

    // Cancellations count as negative quantity
    @Override
    public double getMenge() {
        // Example: a stored 4.0 with type "102" reads -4.0, and with "101" or "921" it reads 4.0;
        // the stored value is never changed.
        double faktor = isStorno() ? -1d : 1d;
        return faktor * super.getMenge();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlBestellungPositionId(final DeletionCheckResultEntry checkResultEntry) {
        // Reports OK for the order-position column whatever the incoming entry holds.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlWareneingangKopfId(final DeletionCheckResultEntry checkResultEntry) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The header and the order position are told when this position is created.
        return Arrays.asList(getKopfdaten(), getBestellungPosition());
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Wareneingangs-Position");
    }

    @Override
    public String getName() {
        // Example: receipt number 120 and position 1 give "WE-Position (Wareneingang: 120 |
        // Position: 1)".
        return "WE-Position (Wareneingang: " + getKopfdaten().getWareneingangsNummer() + " | Position: " + getPositionsNummer() + ")";
    }

    @Override
    public void removeFromSystem() {
        removeFromSystem(false);
    }

    // Removing the last position removes the whole header
    public void removeFromSystem(final boolean calledFromKopfdaten) {
        // With false and at most one position on the header, the header's removal runs and removes
        // this position with true; otherwise only this position is removed.
        if (!calledFromKopfdaten && getKopfdaten().getPositionen().size() <= 1) {
            getKopfdaten().removeFromSystem();
        } else {
            removeFromSystemImpl();
        }
    }

    private void removeFromSystemImpl() {
        // Plain removal with no check on the header.
        super.removeFromSystem();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
