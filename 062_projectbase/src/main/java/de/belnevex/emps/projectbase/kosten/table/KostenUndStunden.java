/*
 * Holds one cell's costs and hours, copied from a KostenUndStundenParameter when constructed.
 * Getters for costs, hours, external hours and both plan-hour values turn null into 0.0, so the
 * renderer can pass them on without null checks. The storage costs are returned as stored,
 * including null. When the owning object is an XProjektKonto, it is also kept with that type.
 */
package de.belnevex.emps.projectbase.kosten.table;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;

/**
 * Package-private, so only the table classes in this package create or read it.
 */
class KostenUndStunden {
    private final Double kosten;
    private final Double stunden;
    private final Double stundenExt;
    /**
     * Stays null unless the owning object is an XProjektKonto.
     */
    private XProjektKonto xProKo;
    private final PersistentEMPSObject persObj;
    private final Double lagerKosten;
    private final Double planStundenERP;
    private final Double planStundenErsatz;

    /**
     * Plan hours are read through getters because they are private in the parameter object. All
     * values are copied here, so later changes to the parameter are not seen.
     */
    public KostenUndStunden(KostenUndStundenParameter parameterObject) {
        this.kosten = parameterObject.kosten;
        this.lagerKosten = parameterObject.lagerKosten;
        this.stunden = parameterObject.stunden;
        this.planStundenERP = parameterObject.getPlanStundenERP();
        this.planStundenErsatz = parameterObject.getPlanStundenErsatz();
        this.stundenExt = parameterObject.stundenExt;
        this.persObj = parameterObject.persObj;
        if (parameterObject.persObj instanceof XProjektKonto) {
            this.xProKo = (XProjektKonto)parameterObject.persObj;
        }
    }

    public Double getKosten() {
        // A missing cost reads as 0.0. For example, a null value renders as zero in the KSPanel.
        return kosten != null ? kosten : 0.0;
    }

    public Double getLagerKosten() {
        // Unlike the other amounts, there is no 0.0 default here, so callers must handle null.
        return lagerKosten;
    }

    public Double getStunden() {
        return stunden != null ? stunden : 0.0;
    }

    public Double getStundenExt() {
        return stundenExt != null ? stundenExt : 0.0;
    }

    public XProjektKonto getXProjektKonto() {
        return xProKo;
    }

    public PersistentEMPSObject getPersistenEMPSObject() {
        return persObj;
    }

    public Double getPlanStundenERP() {
        return planStundenERP != null ? planStundenERP : 0.0;
    }

    public Double getPlanStundenErsatz() {
        return planStundenErsatz != null ? planStundenErsatz : 0.0;
    }
}
