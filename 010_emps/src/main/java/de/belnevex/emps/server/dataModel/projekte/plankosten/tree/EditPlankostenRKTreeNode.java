/*
 * Models a read-only leaf row of the plan-cost tree that shows a value computed automatically for
 * one computed account from the plan costs of a reference account. Instances are created only with
 * a fixed, already signed amount, and the parent node replaces them rather than updating them.
 * Every setter does nothing and every can-set check returns false. Null hours, no issues and no
 * children keep the row from affecting the parent's hour sum, conflict check or recursion.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.EditPlankostenIssue;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SKontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SXLeistungsartKostenstelle;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class EditPlankostenRKTreeNode extends EditPlankostenTreeNode implements Serializable {

    private static final long serialVersionUID = -6060019553742711412L;

    /**
     * Used for the visibility rule and is dereferenced on every getReadWriteState call.
     */
    private final EditPlankostenPSETreeNode parent;

    private final SKontoElement rechenKonto;
    /**
     * The account whose plan costs the value was derived from; it appears only in the tooltip.
     */
    private final SKontoElement bezugsKonto;

    /**
     * Already scaled by the period factors and signed by the parent. A zero result is stored as
     * plain 0.0.
     */
    private final double plankosten;

    public EditPlankostenRKTreeNode(final EditPlankostenPSETreeNode parent, final SKontoElement rechenkonto, final SKontoElement bezugsKonto, final double plankosten) {
        this.parent = parent;
        this.rechenKonto = rechenkonto;
        this.bezugsKonto = bezugsKonto;
        this.plankosten = plankosten;
    }

    @Override
    public ReadWriteState getReadWriteState() {
        // Hidden while the parent is only readable. For any other parent state, including
        // writeable, the row is readable, and the parent's getVisibleChildren uses this to decide
        // whether to show it.
        if (ReadWriteState.READABLE.equals(getParent().getReadWriteState()))
            return ReadWriteState.HIDDEN;
        return ReadWriteState.READABLE;
    }

    public SKontoElement getRechenKonto() {
        return rechenKonto;
    }

    public SKontoElement getBezugsKonto() {
        return bezugsKonto;
    }

    @Override
    public SKontoElement getSKontoElement() {
        // The row is identified by its computed account, not by the reference account.
        return getRechenKonto();
    }

    @Override
    public void setKontoElement(final KontoElement kontoElement) {
        // NOOP
    }

    @Override
    public boolean canSetKontoElement() {
        return false;
    }

    @Override
    public Double getPlankostenMinimum() {
        return null;
    }

    @Override
    public Double getPlankostenMaximum() {
        return null;
    }

    @Override
    public Double getPlankosten() {
        // Counted in the parent's getPlankosten sum, because this node is never marked deleted.
        return plankosten;
    }

    @Override
    public void setPlankosten(final double plankosten) {
        // NOOP
    }

    @Override
    public boolean canSetPlankosten() {
        return false;
    }

    @Override
    public SXLeistungsartKostenstelle getSXLeistungsartKostenstelle() {
        return null;
    }

    @Override
    public void setXLeistungsartKostenstelle(final XLeistungsartKostenstelle xLeistungsartKostenstelle, final boolean changeStunden) {
        // NOOP
    }

    @Override
    public boolean canSetXLeistungsartKostenstelle() {
        return false;
    }

    @Override
    public Double getStundensatz() {
        return null;
    }

    @Override
    public void setStundensatz(final Double stundensatz, final boolean changeStunden) {
        // NOOP
    }

    @Override
    public boolean canSetStundensatz() {
        return false;
    }

    @Override
    public Duration getPlanstundenMinimum() {
        return null;
    }

    @Override
    public Duration getPlanstunden() {
        // Null keeps this row out of the parent's plan-hour sum.
        return null;
    }

    @Override
    public void setPlanstunden(final Duration planstunden) {
        // NOOP
    }

    @Override
    public boolean canSetPlanstunden() {
        return false;
    }

    @Override
    public String getBeschreibung() {
        // A fixed, translatable description marks the row as computed.
        return new TranslatableString("autom. Berechnung").toString();
    }

    @Override
    public void setBeschreibung(final String beschreibung) {
        // NOOP
    }

    @Override
    public boolean canSetBeschreibung() {
        return false;
    }

    @Override
    public boolean isDeleted() {
        return false;
    }

    @Override
    public void setDeleted(final boolean deleted) {
        // NOOP
    }

    @Override
    public boolean canSetDeleted() {
        return false;
    }

    @Override
    public List<EditPlankostenIssue> getIssues() {
        // Never contributes to the parent's KONFLIKTE_UNTERHALB_PROJEKTELEMENT check.
        return Collections.emptyList();
    }

    @Override
    public String getTreeNodeName() {
        return getRechenKonto().getNummer() + " " + getRechenKonto().getName();
    }

    @Override
    public String getTooltipText() {
        // The reference account's string form fills the single placeholder.
        return new TranslatableString("<html><u>Rechenkonto</u><br>Die automatisch berechneten Plankosten in Bezug auf das Konto <b>%1s</b>", getBezugsKonto().toString()).toString();
    }

    @Override
    public String getTreeNodeIconKey() {
        return getRechenKonto().getIconKey();
    }

    @Override
    public EditPlankostenPSETreeNode getParent() {
        return parent;
    }

    @Override
    public List<EditPlankostenTreeNode> getChildren() {
        // Always a leaf.
        return Collections.emptyList();
    }
}
