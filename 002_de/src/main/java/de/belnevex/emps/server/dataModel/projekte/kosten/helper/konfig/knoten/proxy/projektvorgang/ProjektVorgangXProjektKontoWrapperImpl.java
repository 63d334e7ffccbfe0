/*
 * Wraps one pairing of a project task (ProjektVorgang) and an account element as an
 * XProjektKontoWrapper node. Both fields are final and set only in the constructor. equals and
 * hashCode compare exactly these two fields, allowing null, so two wrappers for the same pair act
 * as one map key. Bookings are read from the task on each getBuchungen call and narrowed to this
 * account. Plan costs are handed to a ProjektVorgangPlankostenWrapperImpl built for the same pair.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.projektvorgang;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.dataModel.Planversion;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.PlankostenWrapper;
import de.belnevex.emps.server.dataModel.projekte.kosten.helper.konfig.knoten.proxy.XProjektKontoWrapper;

import java.util.List;
import java.util.Optional;

public class ProjektVorgangXProjektKontoWrapperImpl implements XProjektKontoWrapper {

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Standard multiplier-31 combination; a null field contributes 0, matching the null
        // handling in equals.
        result = prime * result + ((this.kontoElement == null) ? 0 : this.kontoElement.hashCode());
        result = prime * result + ((this.vorgang == null) ? 0 : this.vorgang.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ProjektVorgangXProjektKontoWrapperImpl other = (ProjektVorgangXProjektKontoWrapperImpl) obj;
        if (this.kontoElement == null) {
            if (other.kontoElement != null) {
                return false;
            }
        } else if (!this.kontoElement.equals(other.kontoElement)) {
            return false;
        }
        if (this.vorgang == null) {
            if (other.vorgang != null) {
                return false;
            }
        } else if (!this.vorgang.equals(other.vorgang)) {
            return false;
        }
        return true;
    }

    private final ProjektVorgang vorgang;
    private final KontoElement kontoElement;

    public ProjektVorgangXProjektKontoWrapperImpl(ProjektVorgang vorgang, KontoElement kontoElement) {
        this.vorgang = vorgang;
        this.kontoElement = kontoElement;
    }

    @Override
    public KontoElement getKontoElement() {
        return kontoElement;
    }

    @Override
    public Optional<ProjektVorgang> getProjektVorgang() {
        // Optional.of throws NullPointerException when vorgang is null, so this call needs a
        // wrapper built with a task.
        return Optional.of(vorgang);
    }

    @Override
    public Optional<ProjektElement> getProjektElement() {
        // A task-based wrapper carries no project element, so this is always empty.
        return Optional.empty();
    }

    @Override
    public List<KostenBuchung> getBuchungen() {
        // Re-reads all of the task's cost bookings on every call and keeps those whose account
        // element has this wrapper's id. For example, bookings on ids 5, 7 and 5 with a wrapper
        // for id 5 yield the first and third.
        return vorgang.getAllKostenbuchungen().stream()
                .filter(b -> b.getXProjektKonto().getKontoElement().getId() == kontoElement.getId())
                .toList();
    }

    @Override
    public List<PlankostenWrapper> getPlankosten(Planversion planversion) {
        // Returns exactly one plan cost wrapper, built from this task and account pair.
        return List.of(new ProjektVorgangPlankostenWrapperImpl(vorgang, kontoElement));
    }

    @Override
    public String toString() {
        return vorgang.getName() + " : " + kontoElement.getName();
    }


}
