/*
 * Models the header of a goods issue, which owns positions that each refer to a Bestellanforderung
 * position. Positions are read, looked up and created through the header. Removing the header
 * removes each position first with a flag that stops it from escalating back, then the header
 * itself.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.beans.BlWarenausgangKopfBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WarenausgangKopf extends BlWarenausgangKopfBean {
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

    public List<WarenausgangPosition> getPositionen() {
        // Off the server the list is whatever executeOnServer returns; on the server it is built
        // from the dependant positions.
        if (!isServer())
            return (List) executeOnServer();

        return getGreedyList(WarenausgangPosition.class, getDependants(WarenausgangPosition.class));
    }

    public WarenausgangPosition getPosition(int positionsNummer) {
        // Returns the first position with that number in list order, or null.
        return getPositionen().stream().filter(pos -> pos.getPositionsNummer() == positionsNummer).findFirst().orElse(null);
    }

    /**
     * Builds a column-keyed map and fetches the created position back through getObject; menge is
     * stored as given, since the sign flip for cancellations happens only in the position's
     * getter.
     */
    public WarenausgangPosition createPosition(final int positionsNummer, final BestellanforderungPosition banfPosition, final String bewegungsart, final double menge) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("bl_warenausgang_kopf_id", this);
        map.put("positions_nummer", positionsNummer);
        map.put("bl_banf_position_id", banfPosition);
        map.put("bewegungsart", bewegungsart);
        map.put("menge", menge);

        return (WarenausgangPosition) getObject(createObject(WarenausgangPosition.class, map));
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Nothing is notified when a header is created.
        return Collections.emptyList();
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Warenausgangs-Kopfdaten");
    }

    @Override
    public String getName() {
        return "WA-Kopfdaten (Warenausgang: " + getWarenausgangsNummer() + ")";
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
