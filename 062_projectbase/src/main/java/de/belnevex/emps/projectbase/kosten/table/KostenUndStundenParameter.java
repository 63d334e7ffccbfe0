/*
 * Collects the arguments for a KostenUndStunden. Five values come through the constructor and two
 * optional plan-hour values through setters. The setters must be called before the
 * KostenUndStunden is constructed, because it copies every value at that point. Plan hours that
 * are never set stay null and later read as 0.0.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.emps.server.base.PersistentEMPSObject;

/**
 * Parameterobjekt fuer ein KostenUndStunden Objekt
 */
public class KostenUndStundenParameter {
    /**
     * Public fields, which KostenUndStunden reads directly.
     */
    public Double kosten;
    public Double stunden;
    public Double stundenExt;
    public PersistentEMPSObject persObj;
    public Double lagerKosten;
    /**
     * Optional and null until its setter is called.
     */
    private Double planStundenERP;
    private Double planStundenErsatz;

    public KostenUndStundenParameter(
            final Double kosten, final Double lagerKosten,
            final Double stunden, final Double stundenExt,
            final PersistentEMPSObject persObj) {
        this.kosten = kosten;
        this.lagerKosten = lagerKosten;
        this.stunden = stunden;
        this.stundenExt = stundenExt;
        this.persObj = persObj;
    }

    public void setPlanStundenERP(Double planStundenERP) {
        this.planStundenERP = planStundenERP;
    }

    public void setPlanStundenErsatz(Double planStundenErsatz) {
        this.planStundenErsatz = planStundenErsatz;
    }

    public Double getPlanStundenERP() {
        return planStundenERP;
    }

    public Double getPlanStundenErsatz() {
        return planStundenErsatz;
    }
}
