/*
 * Models one line of an invoice. It links to an invoice header and an order position, and it owns
 * the Kontierung rows that split it into booked quantities and amounts. Kontierungen are loaded,
 * looked up and created through this class. Outside the server, getKontierungen and both
 * createKontierung overloads return what executeOnServer yields instead of running locally. The
 * totals are summed over the Kontierungen. Removal can go up or down: removing the last remaining
 * position hands removal to the header, and removing a position first removes each of its
 * Kontierungen with a flag that keeps them from turning back to it.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BlRechnungPositionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class RechnungPosition extends BlRechnungPositionBean {
    /**
     * Starts false, so isAvailableFor refuses every context until setAvailableForClient(true) is
     * called; the ThreadContext argument is never consulted.
     */
    private boolean isAvailableForClient = false;

    @Override
    public boolean isAvailableFor(ThreadContext ctx) {
        return isAvailableForClient;
    }

    public void setAvailableForClient(boolean isAvailableForClient) {
        this.isAvailableForClient = isAvailableForClient;
    }

    public RechnungKopf getKopfdaten() {
        return (RechnungKopf) super.getBlRechnungKopfId();
    }

    public BestellungPosition getBestellungPosition() {
        return (BestellungPosition) super.getBlBestellungPositionId();
    }

    public void setBestellungPosition(final BestellungPosition bestellungPosition) {
        setBlBestellungPositionId(bestellungPosition);
    }

    public List<RechnungPositionKontierung> getKontierungen() {
        // Off the server the list is whatever executeOnServer returns; on the server it is built
        // from this position's dependants of type RechnungPositionKontierung.
        if (!isServer())
            return (List) executeOnServer();

        return getGreedyList(RechnungPositionKontierung.class, getDependants(RechnungPositionKontierung.class));
    }

    public RechnungPositionKontierung getKontierung(int kontierungsNummer) {
        // Reloads the whole list on each call and returns any match, not necessarily the first, if
        // several rows share a number; null when none matches.
        return getKontierungen().stream().filter(elem -> elem.getKontierungsNummer() == kontierungsNummer).findAny().orElse(null);
    }

    // Haben-Kontierungen (negativer Betrag) zaehlen mit negativer Menge
    public double getAbgerechneteMenge() {
        // Example: rows with amounts 100 and -40 and quantities 5 and 2 give 5 - 2 = 3, because
        // the -40 row is not Soll (a row is Soll when its amount is zero or more); an empty list
        // gives 0.0.
        return getKontierungen().stream().mapToDouble(kont -> kont.isSoll() ? kont.getAbgerechneteMenge() : kont.getAbgerechneteMenge() * -1d).sum();
    }

    public double getAbgerechneterBetrag() {
        // Amounts keep their own sign, so the same rows give 100 + (-40) = 60; no rows give 0.0.
        return getKontierungen().stream().mapToDouble(elem -> elem.getAbgerechneterBetrag()).sum();
    }

    /**
     * The map keys are column names; the new row links only to this position, and the created
     * object is fetched back through getObject.
     */
    public RechnungPositionKontierung createKontierung(final int kontierungsNummer, final double abgerechneteMenge, final double abgerechneterBetrag) {
        if (!isServer())
            return (RechnungPositionKontierung) executeOnServer(kontierungsNummer, abgerechneteMenge, abgerechneterBetrag);

        HashMap<String, Object> map = new HashMap<>();
        map.put("bl_rechnung_position_id", this);
        map.put("kontierungs_nummer", kontierungsNummer);
        map.put("abgerechnete_menge", abgerechneteMenge);
        map.put("abgerechneter_betrag", abgerechneterBetrag);

        return (RechnungPositionKontierung) getObject(createObject(RechnungPositionKontierung.class, map));
    }

    /**
     * Same as the three-argument overload, plus a link to the order position's Kontierung under
     * its own column key.
     */
    public RechnungPositionKontierung createKontierung(final int kontierungsNummer, final double abgerechneteMenge, final double abgerechneterBetrag, final BestellungPositionKontierung bestellungPositionKontierung) {
        if (!isServer())
            return (RechnungPositionKontierung) executeOnServer(kontierungsNummer, abgerechneteMenge, abgerechneterBetrag, bestellungPositionKontierung);

        HashMap<String, Object> map = new HashMap<>();
        map.put("bl_rechnung_position_id", this);
        map.put("kontierungs_nummer", kontierungsNummer);
        map.put("abgerechnete_menge", abgerechneteMenge);
        map.put("abgerechneter_betrag", abgerechneterBetrag);
        map.put("bl_bestellung_position_kontierung_id", bestellungPositionKontierung);

        return (RechnungPositionKontierung) getObject(createObject(RechnungPositionKontierung.class, map));
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Both the header and the order position are told when this position is created.
        return Arrays.asList(getKopfdaten(), getBestellungPosition());
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlBestellungPositionId(final DeletionCheckResultEntry checkResultEntry) {
        // Reports OK for the order-position column whatever the incoming entry holds.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlRechnungKopfId(final DeletionCheckResultEntry checkResultEntry) {
        // Likewise reports OK for the header column.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Rechnungs-Position");
    }

    @Override
    public String getName() {
        // Example: invoice number 4711 and position 3 give "Rechnungs-Position (Rechnung: 4711 |
        // Position: 3)".
        return "Rechnungs-Position (Rechnung: " + getKopfdaten().getRechnungsNummer() + " | Position: " + getPositionsNummer() + ")";
    }

    @Override
    public int compareTo(Object o) {
        if (o instanceof RechnungPosition) {
            RechnungPosition rechnungPosition = (RechnungPosition) o;
            // Sorts by header first, then by ascending position number within the same header;
            // objects of other types fall back to the superclass order.
            int kopf = getKopfdaten().compareTo(rechnungPosition.getKopfdaten());
            if (kopf == 0)
                return getPositionsNummer() - rechnungPosition.getPositionsNummer();
            else
                return kopf;
        }
        return super.compareTo(o);
    }

    @Override
    public void removeFromSystem() {
        removeFromSystem(false);
    }

    // Removing the last position removes the whole invoice header
    public void removeFromSystem(final boolean calledFromKopfdaten) {
        // With false and at most one position left on the header, which is this one, the header's
        // removal takes over; passing true skips this check, so a caller that is already removing
        // the header does not trigger it again.
        if (!calledFromKopfdaten && getKopfdaten().getPositionen().size() <= 1) {
            getKopfdaten().removeFromSystem();
        } else {
            removeFromSystemImpl();
        }
    }

    private void removeFromSystemImpl() {
        // Each Kontierung is removed with true, so none of them escalates back to this position;
        // only then is the position itself removed.
        getKontierungen().stream().forEach(pos -> pos.removeFromSystem(true));

        super.removeFromSystem();
    }

    public boolean isRechnungsBetrag() {
        // True only for movement types "R" and "Q", the two mapped to invoice-receipt labels
        // below.
        return Arrays.asList("R", "Q").contains(getBewegungsTyp());
    }

    public String getBewegungstypAsString() {
        // Maps a one-character movement type to a readable label; any code not listed is returned
        // unchanged.
        switch (getBewegungsTyp()) {
            case "1": return "AAf Down Payment Req.";
            case "2": return "AAfV DP Request Clearing";
            case "3": return "AnzV Down Payt Clearing";
            case "A": return "Anz Down payment";
            case "B": return "NAbr Subseq. settlement";
            case "C": return "NeuR Miscell. provision";
            case "D": return "Lerf Service entry";
            case "E": return "WE Goods receipt";
            case "F": return "BzWE Delivery costs";
            case "G": return "BzRE Delivery costs";
            case "I": return "BzKP Del.costs acct.maint";
            case "J": return "RLfs Return delivery";
            case "K": return "KtoP Account maintenance";
            case "L": return "Lfs Delivery note";
            case "M": return "BzRe Del. costs log. inv.";
            case "N": return "NB-L Subs. deb. log. IV";
            case "O": return "LB Subcontracting";
            case "P": return "NB-B Subs. deb. dl. costs";
            case "Q": return "RE-L Invoice receipt";
            case "R": return "RE Invoice receipt";
            case "S": return "Sped Subs.deb.: forwarder";
            case "T": return "VRe Parked invoice";
            case "U": return "WA Goods issue";
            case "W": return "NeuB Revaluation log. IV";
            case "X": return "NB Subs.deb.: general";
            case "Z": return "Zahl Payment";
        }
        return getBewegungsTyp();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No logging targets: the list is always empty.
        return Arrays.asList();
    }
}
