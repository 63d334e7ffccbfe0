/*
 * Immutable, serializable holder for a project's result figures: planned and actual costs, obligo,
 * and planned and actual revenues. All are doubles that are fixed at construction.
 */
package de.belnevex.emps.server.dataModel.projekte.kosten.ergebnis;

import java.io.Serializable;

public class ProjektErgebnisDaten implements Serializable {

    /**
     * Fixed serial version id; changing it stops previously serialized instances from
     * deserializing.
     */
    private final static long serialVersionUID = -1660181806113745739L;

    private final double plankosten;
    private final double istkosten;
    private final double obligo;

    private final double erloesePlan;

    private final double erloeseIst;

    public ProjektErgebnisDaten(double plankosten, double istkosten, double obligo, double erloesePlan, double erloeseIst) {
        this.plankosten = plankosten;
        this.istkosten = istkosten;
        this.obligo = obligo;
        this.erloesePlan = erloesePlan;
        this.erloeseIst = erloeseIst;
    }

    /**
     * Static accessor for the serial version id; it is not one of the result values.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public double getPlankosten() {
        return plankosten;
    }

    public double getIstkosten() {
        return istkosten;
    }

    public double getObligo() {
        return obligo;
    }

    public double getErloesePlan() {
        return erloesePlan;
    }

    public double getErloeseIst() {
        return erloeseIst;
    }

}
