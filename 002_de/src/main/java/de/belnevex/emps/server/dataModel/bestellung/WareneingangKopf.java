/*
 * Models the header of a goods receipt, which owns positions that each refer to an order position.
 * Positions are read, looked up and created through the header. Removing the header removes each
 * position first with a flag that stops it from escalating back, then the header itself.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.beans.BlWareneingangKopfBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WareneingangKopf extends BlWareneingangKopfBean {
    @Override
    public boolean isAvailableFor(ThreadContext ctx) {
        return isAvailableForClient;
    }

    public void setAvailableForClient(boolean isAvailableForClient) {
        this.isAvailableForClient = isAvailableForClient;
    }

    /**
     * Declared after its accessors; false until setAvailableForClient(true), and isAvailableFor
     * ignores the context.
     */
    private boolean isAvailableForClient = false;

    public List<WareneingangPosition> getPositionen() {
        // Off the server the list is whatever executeOnServer returns; on the server it is built
        // from the dependant positions.
        if (!isServer())
            return (List) executeOnServer();

        return getGreedyList(WareneingangPosition.class, getDependants(WareneingangPosition.class));
    }

    public WareneingangPosition getPosition(int positionsNummer) {
        // Returns the first position with that number in list order, or null.
        return getPositionen().stream().filter(pos -> pos.getPositionsNummer() == positionsNummer).findFirst().orElse(null);
    }

    /**
     * Builds a column-keyed map and fetches the created position back through getObject; menge is
     * stored as given, since any sign flip for cancellations happens only in the position's
     * getter.
     */
    public WareneingangPosition createPosition(final int positionsNummer, final BestellungPosition bestellungPosition, final String bewegungsart, final double menge) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bl_wareneingang_kopf_id", this);
        map.put("positions_nummer", positionsNummer);
        map.put("bl_bestellung_position_id", bestellungPosition);
        map.put("bewegungsart", bewegungsart);
        map.put("menge", menge);

        return (WareneingangPosition) getObject(createObject(WareneingangPosition.class, map));
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Nothing is notified when a header is created.
        return Collections.emptyList();
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Wareneingangs-Kopfdaten");
    }

    @Override
    public String getName() {
        return "WE-Kopfdaten (Wareneingang: " + getWareneingangsNummer() + ")";
    }

    @Override
    public void removeFromSystem() {
        // Each position is removed with true, so none of them turns back to remove this header;
        // then the header itself goes.
        getPositionen().stream().forEach(pos -> pos.removeFromSystem(true));
        super.removeFromSystem();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
