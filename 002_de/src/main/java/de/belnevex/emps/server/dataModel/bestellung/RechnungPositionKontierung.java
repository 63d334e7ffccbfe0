/*
 * Models one Kontierung row of an invoice position. Each row carries a number, a booked quantity
 * and amount, and an optional link to an order position's Kontierung. Its sign rule in isSoll
 * decides whether RechnungPosition adds or subtracts the row's quantity. Removing the last row of
 * a position passes removal up to the position, just as positions pass it up to their header.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BlRechnungPositionKontierungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RechnungPositionKontierung extends BlRechnungPositionKontierungBean {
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

    public RechnungPosition getPosition() {
        return (RechnungPosition) getBlRechnungPositionId();
    }

    public boolean isSoll() {
        // A null or negative amount counts as Haben, and zero counts as Soll; for example 0.0 and
        // 12.5 are Soll, while -3.0 and null are not.
        return getAbgerechneterBetrag() != null && getAbgerechneterBetrag() >= 0.0;
    }

    public BestellungPositionKontierung getBestellungPositionKontierung() {
        return (BestellungPositionKontierung) getBlBestellungPositionKontierungId();
    }

    public void setBestellungPositionKontierung(final BestellungPositionKontierung bestellungPositionKontierung) {
        setBlBestellungPositionKontierungId(bestellungPositionKontierung);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlBestellungPositionKontierungId(final DeletionCheckResultEntry checkResultEntry) {
        // Reports OK for the linked order-position Kontierung, regardless of the incoming entry.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlRechnungPositionId(final DeletionCheckResultEntry checkResultEntry) {
        // Reports OK for the owning position's column as well.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Rechnungs-Position-Kontierung");
    }

    @Override
    public String getName() {
        // Example: invoice 4711, position 3, number 2 give "Rechnungs-Position-Kontierung
        // (Rechnung: 4711 | Position: 3 | Kontierungs-Nummer: 2)".
        return "Rechnungs-Position-Kontierung (Rechnung: " + getPosition().getKopfdaten().getRechnungsNummer() + " | Position: " + getPosition().getPositionsNummer() + " | Kontierungs-Nummer: " + getKontierungsNummer() + ")";
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // The owning position and the linked order-position Kontierung are told of creation.
        return Arrays.asList(getPosition(), getBestellungPositionKontierung());
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof RechnungPositionKontierung) {
            RechnungPositionKontierung rechnungPositionKontierung = (RechnungPositionKontierung) o;
            // Sorts by position (header, then position number) and then by ascending Kontierung
            // number; other types use the superclass order.
            int position = getPosition().compareTo(rechnungPositionKontierung.getPosition());
            if (position == 0)
                return getKontierungsNummer() - rechnungPositionKontierung.getKontierungsNummer();
            else
                return position;
        }
        return super.compareTo(o);
    }

    @Override
    public void removeFromSystem() {
        removeFromSystem(false);
    }

    // Removing the last Kontierung removes the whole position
    public void removeFromSystem(final boolean calledFromPosition) {
        // When this is the position's only row, the whole position is removed instead, and its own
        // rules then decide whether the header goes too; with true, as the position passes when
        // cascading down, only this row is removed.
        if (!calledFromPosition && getPosition().getKontierungen().size() <= 1) {
            getPosition().removeFromSystem();
        } else {
            removeFromSystemImpl();
        }
    }

    private void removeFromSystemImpl() {
        // Plain removal of this row, with no check on the position.
        super.removeFromSystem();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
