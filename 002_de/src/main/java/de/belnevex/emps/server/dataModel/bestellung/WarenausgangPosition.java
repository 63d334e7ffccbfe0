/*
 * Models one position of a goods issue, which links to its header and to a Bestellanforderung
 * position. Cancellation positions report their quantity as negative, so sums over positions net
 * out issues against their cancellations. Removing the last position on a header hands removal to
 * the header. The header then removes every position, this one included, with the flag set.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BlWarenausgangPositionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WarenausgangPosition extends BlWarenausgangPositionBean {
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

    public WarenausgangKopf getKopfdaten() {
        return (WarenausgangKopf) getBlWarenausgangKopfId();
    }

    public BestellanforderungPosition getBestellanforderungsPosition() {
        return (BestellanforderungPosition) getBlBanfPositionId();
    }

    public void setBestellanforderungsPosition(final BestellanforderungPosition bestellanforderungPosition) {
        setBlBanfPositionId(bestellanforderungPosition);
    }

    public boolean isStorno() {
        // Only movement type "602" counts as a cancellation here.
        return getBewegungsart().equals("602");
    }

    // Cancellations count as negative quantity
    @Override
    public double getMenge() {
        // Example: a stored 5.0 with type "602" reads -5.0, and with any other type 5.0; only this
        // getter flips the sign, the stored value stays as it is.
        double faktor = isStorno() ? -1d : 1d;
        return faktor * super.getMenge();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlBanfPositionId(final DeletionCheckResultEntry checkResultEntry) {
        // Reports OK for the Bestellanforderung position column whatever the incoming entry holds.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlWarenausgangKopfId(final DeletionCheckResultEntry checkResultEntry) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The header and the Bestellanforderung position are told when this position is created.
        return Arrays.asList(getKopfdaten(), getBestellanforderungsPosition());
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Warenausgangs-Position");
    }

    @Override
    public String getName() {
        // Example: issue number 900 and position 2 give "WA-Position (Warenausgang: 900 |
        // Position: 2)".
        return "WA-Position (Warenausgang: " + getKopfdaten().getWarenausgangsNummer() + " | Position: " + getPositionsNummer() + ")";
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
