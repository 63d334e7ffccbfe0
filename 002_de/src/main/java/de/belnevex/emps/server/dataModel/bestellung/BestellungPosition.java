/*
 * Models one line of a purchase order, linking it to its header, its material, an optional
 * requisition line, its cost assignments per project element, its goods receipts and its invoice
 * lines. Quantities and statuses are not stored here; they are recalculated from those dependants
 * on every call. Several getters first check isServer and otherwise hand the call to
 * executeOnServer, so dependant lists are only read on the server. getMenge feeds the supplier,
 * invoice and deadline statuses, and two table builders turn receipts, issues and invoice
 * assignments into sorted rows with running outstanding values. Removal cascades: removing a
 * header's last line removes the header instead, otherwise receipts, invoice lines and assignments
 * go before the line itself.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.ReverseListWrapper;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.BlBestellungPositionBean;
import de.belnevex.emps.server.dataModel.bestellung.enums.KundenStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.LieferantenStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.RechnungsStatus;
import de.belnevex.emps.server.dataModel.bestellung.enums.TerminStatus;
import de.belnevex.emps.server.dataModel.bestellung.serializable.RechnungsStatusTableEntry;
import de.belnevex.emps.server.dataModel.bestellung.serializable.VorgangsStatusTableEntry;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class BestellungPosition extends BlBestellungPositionBean {

    /**
     * Returned by isAvailableFor whatever the context is; starts false and only changes through
     * setAvailableForClient.
     */
    private boolean isAvailableForClient = false;

    @Override
    public boolean isAvailableFor(final ThreadContext context) {
        return isAvailableForClient;
    }

    public void setAvailableForClient(final boolean isAvailableForClient) {
        this.isAvailableForClient = isAvailableForClient;
    }

    public BestellungKopf getKopfdaten() {
        return (BestellungKopf) super.getBlBestellungKopfId();
    }

    public Material getMaterial() {
        return (Material) super.getBlMaterialId();
    }

    public void setMaterial(final Material material) {
        this.setBlMaterialId(material);
    }

    public List<BestellungPositionKontierung> getKontierung() {
        // On a client the call goes through executeOnServer; the list is only built from the
        // dependants when running on the server.
        if (!this.isServer()) {
            return executeOnServer();
        }

        return this.<BestellungPositionKontierung>getGreedyList(BestellungPositionKontierung.class, getDependants(BestellungPositionKontierung.class));
    }

    public BestellungPositionKontierung getKontierung(final ProjektElement projektElement) {
        // Uses findAny, so if several assignments share the element, which one comes back is not
        // fixed; null when none match.
        return this.getKontierung().stream()
                .filter(kont -> kont.getProjektElement().equals(projektElement))
                .findAny().orElse(null);
    }

    public boolean hasKontierung(final ProjektElement projektElement) {
        // A null element returns false at once instead of being compared against each assignment.
        if (projektElement == null) return false;
        return this.getKontierung(projektElement) != null;
    }

    public BestellungPositionKontierung createKontierung(final ProjektElement projektElement, final double menge) {
        if (!this.isServer()) {
            return executeOnServer(projektElement, menge);
        }

        // Keys are column names of the new assignment record; the value createObject returns is
        // resolved through getObject and cast.
        final HashMap<String, Object> map = new HashMap< >();
        map.put("bl_bestellung_position_id", this);
        map.put("projektelement_id", projektElement);
        map.put("menge", menge);

        return (BestellungPositionKontierung) this.getObject(this.createObject(BestellungPositionKontierung.class, map));
    }

    @Override
    public double getMenge() {
        // The effective quantity is the larger of the stored quantity and the assignment total,
        // e.g. stored 10 with assignments 4 and 8 gives 12. With no assignments the sum is 0, so
        // the stored value is used.
        final double menge = super.getMenge();
        final double mengeKontierung = this.getKontierung().stream().mapToDouble(kont -> kont.getMenge()).sum();
        return Double.max(menge, mengeKontierung);
    }

    // Menge
    // -- Lieferant
    public double getMengeGeliefertVonLieferant() {
        // Sums every receipt quantity, drop-shipment receipts included.
        return this.getWareneingangsPositionen().stream().mapToDouble(wePos -> wePos.getMenge()).sum();
    }

    // -- Kunde
    public double getMengeGeliefertAnKunden() {
        // Customer deliveries are drop-shipment receipts plus goods issues of the linked
        // requisition line, e.g. drop shipment 3 and issues 2 and 1 give 6. Without a requisition
        // line only drop shipments count.
        final double wareneingangStrecke = this.getWareneingangsPositionen().stream()
                .filter(wePos -> wePos.isStrecke())
                .mapToDouble(wePos -> wePos.getMenge())
                .sum();

        final double warenausgang = this.getBestellanforderungPosition() == null? 0.0 : this.getBestellanforderungPosition().getWarenausgangsPositionen().stream()
                .mapToDouble(waPos -> waPos.getMenge())
                .sum();

        return wareneingangStrecke + warenausgang;
    }

    // -- Rechnung
    public double getRechnungsMenge() {
        // Only invoice lines flagged isRechnungsBetrag count, in this sum and in
        // getRechnungsBetrag below.
        return this.getRechnungsPositionen().stream()
                .filter(rPos -> rPos.isRechnungsBetrag())
                .mapToDouble(rPos -> rPos.getAbgerechneteMenge())
                .sum();
    }

    public double getRechnungsBetrag() {
        return this.getRechnungsPositionen().stream()
                .filter(rPos -> rPos.isRechnungsBetrag())
                .mapToDouble(rPos -> rPos.getAbgerechneterBetrag())
                .sum();
    }

    // Status
    // -- Lieferant
    public LieferantenStatus getLieferantenStatus() {
        final double zielMenge = this.getMenge();
        final double gelieferteMenge = this.getMengeGeliefertVonLieferant();

        // The order of checks matters: overdelivery wins even when the final-delivery flag is set.
        // With target 10, delivering 12 gives ZU_VIEL_GELIEFERT, while 4 with the flag set gives
        // VOLLSTAENDIGER_WARENEINGANG. The comparison uses exact double equality.
        if (gelieferteMenge > zielMenge) return LieferantenStatus.ZU_VIEL_GELIEFERT;
        if (gelieferteMenge == zielMenge || this.getEndlieferungKennzeichen()) return LieferantenStatus.VOLLSTAENDIGER_WARENEINGANG;
        if (gelieferteMenge > 0) return LieferantenStatus.TEILWEISER_WARENEINGANG;
        return LieferantenStatus.BESTELLT;
    }

    // -- Kunde
    public KundenStatus getKundenStatus() {
        // The target comes from the requisition line when there is one, otherwise from this line's
        // effective quantity. The delivered sum below is worked out the same way as in
        // getMengeGeliefertAnKunden.
        final double zielMenge = this.getBestellanforderungPosition() == null? this.getMenge() : this.getBestellanforderungPosition().getMenge();

        double gelieferteMenge = 0;
        gelieferteMenge += this.getWareneingangsPositionen().stream()
                .filter(wePos -> wePos.isStrecke())
                .mapToDouble(wePos -> wePos.getMenge())
                .sum();
        gelieferteMenge += this.getBestellanforderungPosition() == null? 0.0 : this.getBestellanforderungPosition().getWarenausgangsPositionen().stream()
                .mapToDouble(waPos -> waPos.getMenge())
                .sum();

        // With target 10: delivered 10 gives VOLLSTAENDIG_GELIEFERT, 7 gives TEILWEISE_GELIEFERT
        // and 0 gives NICHT_GELIEFERT. There is no final-delivery override here.
        if (gelieferteMenge > zielMenge) return KundenStatus.ZU_VIEL_GELIEFERT;
        if (gelieferteMenge == zielMenge) return KundenStatus.VOLLSTAENDIG_GELIEFERT;
        if (gelieferteMenge > 0) return KundenStatus.TEILWEISE_GELIEFERT;
        return KundenStatus.NICHT_GELIEFERT;
    }

    // -- Termin
    public TerminStatus getTerminStatus() {
        if (this.getBestaetigtesLieferdatum() == null) return TerminStatus.LIEFERTERMIN_NICHT_VORHANDEN;
        // While the confirmed date is still after the server's current date the deadline counts as
        // expected to be kept, whatever has been received so far.
        if (this.getBestaetigtesLieferdatum().after(this.getDataServer().getServerDate())) return TerminStatus.LIEFERTERMIN_VORRAUSSICHTL_EINGEHALTEN;
        // Keeps the receipt with the latest header date; on equal dates the later one in the list
        // wins. Null when nothing has been received.
        final WareneingangPosition letzterWareneingang = this.getWareneingangsPositionen().stream().reduce((a, b) -> a.getKopfdaten().getWareneingangsDatum().after(b.getKopfdaten().getWareneingangsDatum())? a : b).orElse(null);
        final DateUtil letzterWareneingangDate =  letzterWareneingang == null? null : letzterWareneingang.getKopfdaten().getWareneingangsDatum();

        // Once the date has passed, no receipt or a last receipt after the confirmed date means
        // missed. Otherwise the line counts as on time only if the supplier status is complete,
        // e.g. confirmed for day 10, today day 12, receipts on days 8 and 9 covering the full
        // quantity gives LIEFERTERMIN_EINGEHALTEN.
        if (letzterWareneingangDate == null || this.getBestaetigtesLieferdatum().before(letzterWareneingangDate)) return TerminStatus.LIEFERTERMIN_NICHT_EINGEHALTEN;
        else {
            if (LieferantenStatus.VOLLSTAENDIGER_WARENEINGANG.equals(this.getLieferantenStatus())) return TerminStatus.LIEFERTERMIN_EINGEHALTEN;
            else return TerminStatus.LIEFERTERMIN_NICHT_EINGEHALTEN;
        }
    }

    // -- Rechnung
    public RechnungsStatus getRechnungsStatus() {
        // The final-invoice flag settles the status before any sums are taken.
        if (this.getEndrechnungKennzeichen()) return RechnungsStatus.VOLLSTAENDIG_FAKTURIERT;

        final double bestellteMenge = this.getMenge();
        final double abgerechneteMenge = this.getRechnungsPositionen().stream()
                .filter(rePos -> rePos.isRechnungsBetrag())
                .mapToDouble(rePos -> rePos.getAbgerechneteMenge())
                .sum();

        final double bestellWert = this.getBestellwert();
        final double abgerechneterBetrag = this.getRechnungsPositionen().stream()
                .filter(rePos -> rePos.isRechnungsBetrag())
                .mapToDouble(rePos -> rePos.getAbgerechneterBetrag())
                .sum();

        // Quantity and value must both match exactly. Ordering 10 units worth 100 and invoicing 10
        // units for 90 gives TEILWEISE_FAKTURIERT.
        if (bestellteMenge == abgerechneteMenge && bestellWert == abgerechneterBetrag) return RechnungsStatus.VOLLSTAENDIG_FAKTURIERT;
        if (abgerechneteMenge > 0 || abgerechneterBetrag > 0) return RechnungsStatus.TEILWEISE_FAKTURIERT;
        return RechnungsStatus.BESTELLT;
    }

    /**
     * Builds the movement rows for one project element: requisition, order, confirmation, receipts
     * and issues, each carrying running outstanding quantities.
     */
    public List<VorgangsStatusTableEntry> getVorgangsStatusTableEntries(final ProjektElement projektElement) {
        if (!this.isServer()) {
            return executeOnServer(projektElement);
        }
        final List<VorgangsStatusTableEntry> result = new ArrayList<>();
        final BestellanforderungPosition banfPosition = this.getBestellanforderungPosition();

        // Both running balances start from the requisition quantity when a requisition line
        // exists, otherwise from this line's effective quantity.
        double ausstehendeMengeBeimKunden = banfPosition != null? banfPosition.getMenge() : this.getMenge();
        double ausstehendeMengeWareneingang = banfPosition != null? banfPosition.getMenge() : this.getMenge();

        final List<BestellungPositionKontierung> bestKontierung = this.getKontierung();
        final BestellungPositionKontierung bestMatch = bestKontierung.stream().filter(k -> k.getProjektElement().equals(projektElement)).findAny().orElse(null);
        // With no assignment to the element, the plain empty list is returned and no rows are
        // built.
        if (bestMatch == null) return result;

        if (banfPosition != null) {
            final List<BestellanforderungPositionKontierung> banfKontierung = banfPosition.getKontierung();
            final BestellanforderungPositionKontierung banfMatch = banfKontierung.stream().filter(k -> k.getProjektElement().equals(projektElement)).findAny().orElse(null);

            // Requisition rows appear only if the requisition line also has an assignment for the
            // same element.
            if (banfMatch != null) {
	            // Wenn es nur eine BANF-Position gibt (keine Kontierung) und die BestPosKont-Menge gleich der BestPos-Menge ist, wird
	            // nur ein Eintrag (nämlich für die Bestellanforderung) erzeugt.
	            // Sonst einen Bestellanforderungs-Eintrag - Summe und für die entsprechende Kontierung
	            if (banfKontierung.size() < 2 && bestMatch.getMenge() == this.getMenge()) {
	                // Note that this test looks at the requisition's assignment count but at the
	                // order-side assignment quantity.
	                result.add(new VorgangsStatusTableEntry(
	                        banfPosition.getFreigabeDatum(),
	                        new TranslatableString("Bestellanforderung"),
	                        banfPosition.getMenge(),
	                        false,
	                        false,
	                        banfPosition.getBanfNummer()));
	            } else {
                    // Split case: a total row with the full requisition quantity, then a row with
                    // just this element's requisition assignment quantity.
                    result.add(new VorgangsStatusTableEntry(
                            banfPosition.getFreigabeDatum(),
                            new TranslatableString("Bestellanforderung - Summe"),
                            banfPosition.getMenge(),
                            false,
                            false,
                            banfPosition.getBanfNummer()));

	                result.add(new VorgangsStatusTableEntry(
	                        banfPosition.getFreigabeDatum(),
	                        new TranslatableString("Bestellanforderung - Kontierung %1$s", banfMatch.getProjektElement().getProjektNummerFull()),
	                        banfMatch.getMenge(),
	                        false,
	                        false,
	                        banfPosition.getBanfNummer()));
	            }
            }
        }

        // Wenn es nur eine Bestellung-Position gibt (keine Kontierung) und die BestPosKont-Menge gleich der BestPos-Menge ist, wird
        // nur ein Eintrag (nämlich für die Bestellung) erzeugt.
        // Sonst einen Bestellung-Eintrag - Summe und für die entsprechende Kontierung
        if (bestKontierung.size() < 2 && bestMatch.getMenge() == this.getMenge()) {
            result.add(new VorgangsStatusTableEntry(
                    this.getKopfdaten().getErstellungsDatum(),
                    new TranslatableString("Bestellung"),
                    this.getMenge(),
                    false,
                    false,
                    this.getKopfdaten().getBestellNummer()));
        } else {
            // For example an order of 10 split 6 and 4 over elements A and B, queried for A, gives
            // a total row of 10 and an assignment row of 6 for A.
            result.add(new VorgangsStatusTableEntry(
                    this.getKopfdaten().getErstellungsDatum(),
                    new TranslatableString("Bestellung - Summe"),
                    this.getMenge(),
                    false,
                    false,
                    this.getKopfdaten().getBestellNummer()));

            result.add(new VorgangsStatusTableEntry(
                    this.getKopfdaten().getErstellungsDatum(),
                    new TranslatableString("Bestellung - Kontierung %1$s", bestMatch.getProjektElement().getProjektNummerFull()),
                    bestMatch.getMenge(),
                    false,
                    false,
                    this.getKopfdaten().getBestellNummer()));
        }

        final String betaetigung = this.getAuftragsbestaetigungKennung();
        // The confirmation row only appears for a non-null, non-empty code. It has a null
        // quantity, so the loop below treats it as 0 and the balances stay the same.
        if (betaetigung != null && !betaetigung.equals("")) {
            result.add(new VorgangsStatusTableEntry(
                    this.getKopfdaten().getErstellungsDatum(),
                    new TranslatableString("Auftragsbestätigung"),
                    null,
                    false,
                    false,
                    betaetigung
                    ));
        }

        // Each receipt row passes true as the first flag and its drop-shipment marker as the
        // second.
        result.addAll(this.getWareneingangsPositionen().stream()
                .map(we -> new VorgangsStatusTableEntry(
                        we.getKopfdaten().getWareneingangsDatum(),
                        we.isStrecke() ? new TranslatableString("Wareneingang - Streckenlieferung") : new TranslatableString("Wareneingang"),
                        we.getMenge(),
                        true,
                        we.isStrecke(),
                        we.getKopfdaten().getWareneingangsNummer()))
                .collect(Collectors.toList()));
        // Goods issues only exist through a requisition line; each issue row passes false and true
        // as its flags.
        if (banfPosition != null) {
            result.addAll(banfPosition.getWarenausgangsPositionen().stream()
                    .map(we -> new VorgangsStatusTableEntry(
                            we.getKopfdaten().getWarenausgangsDatum(),
                            new TranslatableString("Warenausgang"),
                            we.getMenge(),
                            false,
                            true,
                            we.getKopfdaten().getWarenausgangsNummer()))
                    .collect(Collectors.toList()));
        }

        // Rows are put in the natural order of VorgangsStatusTableEntry before the balances are
        // run, so each balance reflects the rows sorted before it.
        Collections.sort(result);

        for (final VorgangsStatusTableEntry entry : result) {
            // For example, starting at 10, a drop-shipment receipt of 4 lowers both balances to 6,
            // and a later issue of 2 lowers only the customer balance to 4. Every row, including
            // ones that change nothing, gets the current balances.
            final double menge = entry.getMenge() == null? 0.0 : entry.getMenge();
            if (entry.isWareneingang()) ausstehendeMengeWareneingang -= menge;

            if (entry.isLieferungAnKunden()) ausstehendeMengeBeimKunden -= menge;

            entry.setNochAusstehendWareneingang(ausstehendeMengeWareneingang);
            entry.setNochAusstehendBeimKunden(ausstehendeMengeBeimKunden);
        }

        return new ReverseListWrapper<VorgangsStatusTableEntry>(result);
    }

    /**
     * Builds invoice history rows: one opening row for the order, then one per invoice assignment,
     * with running outstanding quantity and amount.
     */
    public List<RechnungsStatusTableEntry> getRechnungsStatusTableEntries() {
        if (!this.isServer()) {
            return executeOnServer();
        }
        final List<RechnungsStatusTableEntry> result = new ArrayList<>();

        // The opening row leaves the invoiced fields null and uses the ordered quantity and order
        // value as the starting outstanding values.
        final RechnungsStatusTableEntry bestellungEntry = new RechnungsStatusTableEntry(
                this.getId(),
                this.getKopfdaten().getErstellungsDatum(),
                RechnungsStatus.BESTELLT,
                null,
                null,
                null,
                this.getMenge(),
                null,
                this.getBestellwert(),
                this.getKopfdaten().getBestellNummer()
                );
        result.add(bestellungEntry);
        // Only invoice lines flagged isRechnungsBetrag contribute, and their assignments are
        // flattened into one list.
        final List<RechnungPositionKontierung> kontierungen =  this.getRechnungsPositionen().stream()
                .filter(pos -> pos.isRechnungsBetrag())
                .map(pos -> pos.getKontierungen())
                .flatMap(Collection::stream)
                .collect(Collectors.toList());

        // Sorted by the invoice header's booking date, with the id breaking ties so the order is
        // stable.
        kontierungen.stream()                .sorted((a, b) -> {
                        final DateUtil datumA = a.getPosition().getKopfdaten().getBuchungsDatum();
                        final DateUtil datumB = b.getPosition().getKopfdaten().getBuchungsDatum();
                        int compare = ObjectUtils.compare(datumA, datumB);
                        if (compare == 0) compare = Long.compare(a.getId(), b.getId());
                        return compare;
                    }).forEachOrdered(kont -> {
                        // The size is read before adding, so the previous row is always at index -
                        // 1; on the first pass that is the opening order row. The index also
                        // equals the current assignment's 1-based position.
                        final int index = result.size();
                        final RechnungsStatusTableEntry previousEntry = result.get(index - 1);
                        final double ausstehendeMengePrev = previousEntry.getNochAusstehendeMenge() == null? 0.0 : previousEntry.getNochAusstehendeMenge();
                        // Debit assignments lower the outstanding quantity and the others raise
                        // it, e.g. 10 outstanding, debit 4 leaves 6, then a non-debit 2 gives 8.
                        // Amounts are subtracted as given, with null taken as 0.
                        final double abgerechnetMengeCurrent = kont.isSoll()? kont.getAbgerechneteMenge() : kont.getAbgerechneteMenge() * -1;
                        final double ausstehendeMengeCurrent = ausstehendeMengePrev - abgerechnetMengeCurrent;

                        final double ausstehenderBetragPrev = previousEntry.getNochAusstehenderBetrag() == null? 0.0 : previousEntry.getNochAusstehenderBetrag();
                        final double abgerechneterBetragCurrent = kont.getAbgerechneterBetrag() == null? 0.0 : kont.getAbgerechneterBetrag();
                        final double ausstehenderBetragCurrent = ausstehenderBetragPrev - abgerechneterBetragCurrent;

                        final RechnungsStatus status;
                        // Only the last assignment's row can be complete, via the final-invoice
                        // flag or both balances exactly 0; every earlier row is partial.
                        if (index == kontierungen.size()) {
                            if (this.getEndrechnungKennzeichen() || (ausstehendeMengeCurrent == 0.0 && ausstehenderBetragCurrent == 0.0)) {
                                status = RechnungsStatus.VOLLSTAENDIG_FAKTURIERT;
                            } else {
                                status = RechnungsStatus.TEILWEISE_FAKTURIERT;
                            }
                        } else {
                            status = RechnungsStatus.TEILWEISE_FAKTURIERT;
                        }

                        // The element is null when the invoice assignment has no order-line
                        // assignment.
                        final ProjektElement projektElement = kont.getBestellungPositionKontierung() == null? null : kont.getBestellungPositionKontierung().getProjektElement();
                        final RechnungsStatusTableEntry entry = new RechnungsStatusTableEntry(
                                kont.getId(),
                                kont.getPosition().getKopfdaten().getBuchungsDatum(),
                                status,
                                kont.getPosition().getBewegungstypAsString(),
                                projektElement,
                                abgerechnetMengeCurrent,
                                ausstehendeMengeCurrent,
                                abgerechneterBetragCurrent,
                                ausstehenderBetragCurrent,
                                kont.getPosition().getKopfdaten().getRechnungsNummer()
                                );
                        result.add(entry);
                    });

        return new ReverseListWrapper<RechnungsStatusTableEntry>(result);
    }

    public BestellanforderungPosition getBestellanforderungPosition() {
        return (BestellanforderungPosition) this.getBlBanfPositionId();
    }

    public void setBestellanforderungPosition(final BestellanforderungPosition banfPosition) {
        this.setBlBanfPositionId(banfPosition);
    }

    public List<RechnungPosition> getRechnungsPositionen() {
        if (!this.isServer()) {
            return executeOnServer();
        }

        return this.<RechnungPosition>getGreedyList(RechnungPosition.class, getDependants(RechnungPosition.class));
    }

    public List<WareneingangPosition> getWareneingangsPositionen() {
        if (!this.isServer()) {
            return executeOnServer();
        }

        return this.<WareneingangPosition>getGreedyList(WareneingangPosition.class, getDependants(WareneingangPosition.class));
    }

    public WareneingangPosition getLatestWareneingangsPosition() {
        if (!this.isServer()) {
            return executeOnServer();
        }

        // Picks the receipt with the latest header receipt date; null when there are none.
        return this.getWareneingangsPositionen().stream().max((a, b) -> a.getKopfdaten().getWareneingangsDatum().compareTo( b.getKopfdaten().getWareneingangsDatum())).orElse(null);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Header, requisition line and material are told when this line is created.
        return Arrays.asList(new PersistentAdmileoObject[]{this.getKopfdaten(), this.getBestellanforderungPosition(), this.getMaterial()});
    }

    @Override
    public TranslatableString getKlassenname() {
	    return new TranslatableString("Bestellungs-Position");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlMaterialId(final DeletionCheckResultEntry parent) {
	    // A deletion check through the material column always reports this line as in use.
	    return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlBestellungKopfId(final DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnBlBanfPositionId(final DeletionCheckResultEntry parent) {
	    // Deletion through the requisition column is allowed, with the column name given.
	    return new DeletionCheckResultEntryOK(this, "bl_banf_position_id");
    }

    @Override
    public String getName() {
        // Identifies the line by the header's order number and the position number.
        return "Bestell-Position (Bestellung: " + this.getKopfdaten().getBestellNummer() + " | Position: " + this.getPositionsNummer() + ")";
    }

    @Override
    public void removeFromSystem() {
        this.removeFromSystem(false);
    }

    public void removeFromSystem(final boolean calledFromKopfdaten) {
        // Removing the header's only line removes the whole header instead. Passing true skips
        // this check and goes straight to the cascade.
        if (!calledFromKopfdaten && this.getKopfdaten().getPositionen().size() <= 1) this.getKopfdaten().removeFromSystem();
        else this.removeFromSystemImpl();
    }

    private void removeFromSystemImpl() {
        // Receipts and invoice lines go first, then assignments with true so that they do not
        // start another removal of this line, then the record itself.
        this.getWareneingangsPositionen().forEach(we -> we.removeFromSystem());
        this.getRechnungsPositionen().forEach(re -> re.removeFromSystem());
        this.getKontierung().stream().forEach(pos -> pos.removeFromSystem(true));
        super.removeFromSystem();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Always returns an empty list.
        return Arrays.asList(new PersistentEMPSObject[0]);
    }
}
