/*
 * Describes the column values that one row of the plan-cost editing table reads and writes;
 * EditPlankostenTreeNode implements it and leaves the actual values to its subclasses.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.tree;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.EditPlankostenIssue;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SKontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SXLeistungsartKostenstelle;

import java.util.List;

/**
 * Diese Schnittstelle stellt die Spaltendaten für die Plankostenberarbeitungstabelle bereit.
 */
public interface IEditPlankostenTableEntry {
    /**
     * The account element is read as an SKontoElement but set from a KontoElement.
     */
    SKontoElement getSKontoElement();

    void setKontoElement(KontoElement kontoElement);

    boolean canSetKontoElement();

    /**
     * Lower and upper bounds for the planned costs; since they are Double, they may be null.
     */
    Double getPlankostenMinimum();

    Double getPlankostenMaximum();

    Double getPlankosten();

    /**
     * Each setter here has a canSet counterpart for the same column.
     */
    void setPlankosten(double plankosten);

    boolean canSetPlankosten();

    SXLeistungsartKostenstelle getSXLeistungsartKostenstelle();

    /**
     * Only this setter and setStundensatz take a persist flag chosen by the caller.
     */
    void setXLeistungsartKostenstelle(XLeistungsartKostenstelle xLeistungsartKostenstelle, boolean persist);

    boolean canSetXLeistungsartKostenstelle();

    Double getStundensatz();

    void setStundensatz(Double stundensatz, boolean persist);

    boolean canSetStundensatz();

    /**
     * Planned hours have a minimum but, unlike the costs, no maximum.
     */
    Duration getPlanstundenMinimum();

    Duration getPlanstunden();

    void setPlanstunden(Duration planstunden);

    boolean canSetPlanstunden();

    String getBeschreibung();

    void setBeschreibung(String beschreibung);

    boolean canSetBeschreibung();

    boolean isDeleted();

    void setDeleted(boolean isDeleted);

    boolean canSetDeleted();

    List<EditPlankostenIssue> getIssues();
}
