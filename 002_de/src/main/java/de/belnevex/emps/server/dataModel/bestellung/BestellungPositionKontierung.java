/*
 * Models how much of an order line is assigned to one project element; invoice line assignments
 * hang off it as dependants. Removing a line's only assignment removes the whole order line
 * instead, which then cascades further. Otherwise its invoice assignments are removed before the
 * record itself.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.BlBestellungPositionKontierungBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class BestellungPositionKontierung extends BlBestellungPositionKontierungBean {

    /**
     * Returned by isAvailableFor whatever the context is; only setAvailableForClient changes it.
     */
    private boolean isAvailableForClient = false;

    @Override
    public boolean isAvailableFor(final ThreadContext context) {
        return isAvailableForClient;
    }

    public void setAvailableForClient(final boolean isAvailableForClient) {
        this.isAvailableForClient = isAvailableForClient;
    }

    public BestellungPosition getPosition() {
        return (BestellungPosition) this.getBlBestellungPositionId();
    }

    public ProjektElement getProjektElement() {
        return (ProjektElement) super.getProjektelementId();
    }

    public void setProjektElement(final ProjektElement projektElement) {
        this.setProjektelementId(projektElement);
    }

    public List<RechnungPositionKontierung> getAllRechnungPositionKontierung() {
        // Clients forward through executeOnServer; the dependants are only read on the server.
        if (!this.isServer()) {
            return executeOnServer();
        }
        return this.<RechnungPositionKontierung>getGreedyList(RechnungPositionKontierung.class, getDependants(RechnungPositionKontierung.class));
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final DeletionCheckResultEntry parent) {
        // Deletion through the project element column is always allowed.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlBestellungPositionId(final DeletionCheckResultEntry parent) {
        // Deletion through the order line column is always allowed.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(new PersistentAdmileoObject[]{this.getPosition(), this.getProjektElement()});
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Bestell-Position-Kontierung");
    }

    @Override
    public String getName() {
        return "Bestell-Position-Kontierung (Bestellung: " + this.getPosition().getKopfdaten().getBestellNummer() + " | Position: " + this.getPosition().getPositionsNummer() + " | Kontierung: " + this.getProjektElement().getNummerUndName() + ")";
    }

    @Override
    public void removeFromSystem() {
        this.removeFromSystem(false);
    }

    public void removeFromSystem(final boolean calledFromPosition) {
        // With one assignment left, the order line is removed instead, which may in turn remove
        // its header. The order line passes true so that its own cascade skips this check.
        if (!calledFromPosition && this.getPosition().getKontierung().size() <= 1) this.getPosition().removeFromSystem();
        else this.removeFromSystemImpl();
    }

    private void removeFromSystemImpl() {
        // Invoice assignments are removed before this record.
        this.getAllRechnungPositionKontierung().stream().forEach(kont -> kont.removeFromSystem());
        super.removeFromSystem();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList(new PersistentEMPSObject[0]);
    }

}
