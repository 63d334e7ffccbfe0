/*
 * Applies edited plan cost rows (SProjektkontoDaten) to the server model and reads the current
 * plan cost version of a project account link. The public save method keeps only edited rows and
 * passes each to the private save. That method resolves the referenced objects by id through the
 * DataServer, then deletes the link, switches it to another account, or reuses or creates a link
 * before calling createPlanDaten. createPlanDaten uses getAktuellePlankostenDaten to retire the
 * current version before it adds a new one.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.handler;

import static com.google.common.base.Preconditions.checkNotNull;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.Plankosten;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.Waehrung;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SProjektkontoDaten;
import de.belnevex.emps.server.dataModel.projekte.plankosten.tree.EditPlankostenPSETreeNode;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

public class PlankostenDatenHandler {
    private final DataServer dataServer;

    public PlankostenDatenHandler(final DataServer dataServer) {
        this.dataServer = dataServer;
    }

    /**
     * Keeps only Plankosten whose currency matches the linked ProjektElement's currency, or all of
     * them when there is no element. It takes the newest data of each, skips null and deleted
     * data, and returns the first hit in the collection's iteration order.
     */
    public Optional<PlankostenDaten> getAktuellePlankostenDaten(final XProjektKonto xProjektKonto) {
        checkNotNull(xProjektKonto);
        return xProjektKonto.getPlankosten().stream()
                .filter(plankosten -> {
                    final Optional<ProjektElement> pse = plankosten.getXProjektKonto().getProjektElement();
                    if (pse.isPresent()) {
                        return pse.get().getWaehrung().equals(plankosten.getWaehrung());
                    } else {
                        return true;
                    }
                })
                .map(Plankosten::getNewestDaten)
                .filter(Objects::nonNull)
                .filter(plankostenDaten -> !plankostenDaten.getIsDeleted())
                .findFirst();
    }

    /**
     * Builds a new tree node for the element on every call; nothing is cached.
     */
    public EditPlankostenPSETreeNode getPlankostenDaten(final ProjektElement projektElement) {
        checkNotNull(projektElement);
        return new EditPlankostenPSETreeNode(projektElement);
    }

    public void saveSPlankostenDaten(final List<SProjektkontoDaten> plankostenDaten, final Person person) {
        checkNotNull(plankostenDaten);
        checkNotNull(person);

        // Rows run in list order. An exception from one row ends the loop, so later rows are not
        // processed.
        plankostenDaten.stream()
                .filter(SProjektkontoDaten::isEdited)
                .forEach(daten -> saveSPlankostenDaten(daten, person));
    }

    /*
     * Gelöschte Daten entfernen das XProjektKonto. Wurde das Kontoelement gewechselt, wird der alte XProjektKonto gelöscht
     * und ein neuer angelegt bzw. ein vorhandener verwendet. Anschließend werden die Plankostendaten neu angelegt.
     */
    private void saveSPlankostenDaten(final SProjektkontoDaten daten, final Person person) {
        // A row with a null id is new, so there is no existing link to change.
        final Optional<XProjektKonto> optXProjektKonto = getXProjektKonto(daten);
        if (optXProjektKonto.isPresent()) {
            XProjektKonto xProjektKonto = optXProjektKonto.get();
            if (daten.isDeleted()) {
                delete(xProjektKonto);
            } else {
                // orElseThrow throws NoSuchElementException if the row has no reference or the id
                // resolves to no object.
                final ProjektElement projektElement = getProjektElement(daten).orElseThrow();
                final KontoElement kontoElement = getKontoElement(daten).orElseThrow();
                // On an account change, the old link is deleted with its dependants and the data
                // moves to the link for the new account. An existing link for the element and
                // account pair is reused.
                if (!kontoElement.equals(xProjektKonto.getKontoElement())) {
                    delete(xProjektKonto);
                    xProjektKonto = getOrCreateXProjektKonto(projektElement, kontoElement);
                    createPlanDaten(xProjektKonto, daten, person);
                } else {
                    createPlanDaten(xProjektKonto, daten, person);
                }
            }
        } else if (!daten.isDeleted()) {
            final ProjektElement projektElement = getProjektElement(daten).orElseThrow();
            final KontoElement kontoElement = getKontoElement(daten).orElseThrow();
            final XProjektKonto xProjektKonto = getOrCreateXProjektKonto(projektElement, kontoElement);
            createPlanDaten(xProjektKonto, daten, person);
        }
    }

    private void createPlanDaten(final XProjektKonto xProjektKonto, final SProjektkontoDaten daten, final Person person) {
        final Optional<XLeistungsartKostenstelle> xLeistungsartKostenstelle = getXLeistungsartKostenstelle(daten);
        final Optional<ProjektElement> projektElement = xProjektKonto.getProjektElement();
        Waehrung waehrung;
        Planversion planversion;
        // Without a ProjektElement, the server's project currency is used and the plan version
        // stays null. Both values are used only when a new Plankosten is created.
        if (projektElement.isPresent()) {
            waehrung = projektElement.get().getWaehrung();
            planversion = projektElement.get().getPlanversion();
        } else {
            waehrung = dataServer.getProjektWaehrung();
            planversion = null;
        }
        // Existing data is marked deleted and a new version is added to the same Plankosten, which
        // keeps its own currency. If a Leistungsart-Kostenstelle is set, it is passed and the
        // hours are null. Otherwise the hours are passed and the Leistungsart-Kostenstelle is
        // null.
        final Optional<PlankostenDaten> aktuellePlankosten = getAktuellePlankostenDaten(xProjektKonto);
        if (aktuellePlankosten.isPresent()) {
            aktuellePlankosten.get().setIsDeleted(true);
            if (xLeistungsartKostenstelle.isPresent()) {
                aktuellePlankosten.get().getPlankosten().createPlankostenDaten(daten.getPlankosten(), null, xLeistungsartKostenstelle.get(), person, daten.getBeschreibung(), false);
            } else {
                aktuellePlankosten.get().getPlankosten().createPlankostenDaten(daten.getPlankosten(), daten.getPlanstunden(), null, person, daten.getBeschreibung(), false);
            }
        } else if (xLeistungsartKostenstelle.isPresent()) {
            xProjektKonto.createPlankosten(waehrung, planversion, false, daten.getPlankosten(), xLeistungsartKostenstelle.get(), person, daten.getBeschreibung());
        } else {
            xProjektKonto.createPlankosten(waehrung, planversion, false, daten.getPlankosten(), daten.getPlanstunden(), person, daten.getBeschreibung());
        }
    }

    /**
     * A failed deletion check raises an unchecked exception, which also stops the public save
     * loop.
     */
    private void delete(final XProjektKonto xProjektKonto) {
        if (xProjektKonto.checkDeletion().isStatusOK()) {
            xProjektKonto.deleteIncludingDependants();
        } else {
            throw new PlankostenDatenException("failed to delete xProjektKonto");
        }
    }

    /**
     * The cast throws ClassCastException if the id belongs to an object of another type. A null id
     * gives an empty result without a lookup.
     */
    private Optional<XProjektKonto> getXProjektKonto(final SProjektkontoDaten daten) {
        if (daten.getId() != null) {
            return Optional.ofNullable((XProjektKonto) dataServer.getObject(daten.getId()));
        } else {
            return Optional.empty();
        }
    }

    private Optional<XLeistungsartKostenstelle> getXLeistungsartKostenstelle(final SProjektkontoDaten daten) {
        if (daten.getSXLeistungsartKostenstelle() != null) {
            return Optional.ofNullable((XLeistungsartKostenstelle) dataServer.getObject(daten.getSXLeistungsartKostenstelle().getId()));
        } else {
            return Optional.empty();
        }
    }

    private Optional<ProjektElement> getProjektElement(final SProjektkontoDaten daten) {
        if (daten.getSProjektElement() != null) {
            return Optional.ofNullable((ProjektElement) dataServer.getObject(daten.getSProjektElement().getId()));
        } else {
            return Optional.empty();
        }
    }

    private Optional<KontoElement> getKontoElement(final SProjektkontoDaten daten) {
        if (daten.getSKontoElement() != null) {
            return Optional.ofNullable((KontoElement) dataServer.getObject(daten.getSKontoElement().getId()));
        } else {
            return Optional.empty();
        }
    }

    /**
     * The element's existing link for this account is preferred over a new one, so no second link
     * is made for the same pair.
     */
    private XProjektKonto getOrCreateXProjektKonto(final ProjektElement projektElement, final KontoElement kontoElement) {
        XProjektKonto xProjektKonto = projektElement.getXProjektKonto(kontoElement);
        if (xProjektKonto == null) {
            xProjektKonto = createXProjektKonto(projektElement, kontoElement);
        }
        return xProjektKonto;
    }

    private XProjektKonto createXProjektKonto(final ProjektElement projektElement, final KontoElement kontoElement) {
        return projektElement.createXProjektKonto(kontoElement);
    }

}
