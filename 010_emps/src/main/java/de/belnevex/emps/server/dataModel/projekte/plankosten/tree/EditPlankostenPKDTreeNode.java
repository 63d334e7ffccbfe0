/*
 * Represents one plan-cost row in the editing tree, as a leaf under a project-structure-element
 * node, wrapping an SProjektkontoDaten that holds the editable values. A row is built either from
 * existing PlankostenDaten or as a dummy placeholder for entering new values; the first real edit
 * of a dummy turns it into a normal row and asks the parent to create a fresh dummy. Each value
 * setter writes into the row data, then has the parent recompute its computed accounts and fires
 * change events on this node and every node up to the root. The description setter refreshes only
 * this node. Edit rights come from the parent's read-write state and from whether the row's
 * project element is closed.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.PlankostenDaten;
import de.belnevex.emps.server.dataModel.projekte.plankosten.EditPlankostenIssue;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SKontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SProjektkontoDaten;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SXLeistungsartKostenstelle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EditPlankostenPKDTreeNode extends EditPlankostenTreeNode implements Serializable {
    private static final long serialVersionUID = -6431900196852064162L;
    /**
     * The owning node, used for the read-write state, for recalculating accounts, for the tooltip
     * and for creating new dummy rows.
     */
    private final EditPlankostenPSETreeNode parent;
    private final SProjektkontoDaten sPlankostenDaten;
    private boolean isDummy;

    public EditPlankostenPKDTreeNode(final EditPlankostenPSETreeNode parent, final PlankostenDaten plankostenDaten) {
        this.parent = parent;
        // The row data is that of the project account the plan-cost data belong to.
        this.sPlankostenDaten = new SProjektkontoDaten(plankostenDaten.getPlankosten().getXProjektKonto());
        this.isDummy = false;
    }

    /**
     * Dummy row: its data is built from the parent's project element and starts with no account
     * element.
     */
    public EditPlankostenPKDTreeNode(final EditPlankostenPSETreeNode parent) {
        this.parent = parent;
        this.sPlankostenDaten = new SProjektkontoDaten(parent.getSProjektElement());
        this.isDummy = true;
    }

    public boolean isDummy() {
        return isDummy;
    }

    private void setDummy(boolean isDummy) {
        // Only the change from dummy to real acts, and it happens once per row, so the parent is
        // asked for exactly one new dummy each time a dummy is taken into use; calls with true or
        // on a real row do nothing.
        if (this.isDummy() && !isDummy) {
            this.isDummy = isDummy;
            this.getParent().createDummyPlankosten();
        }
    }

    @Override
    public ReadWriteState getReadWriteState() {
        // geloeschte Eintraege und nur lesbare Eltern ergeben HIDDEN
        if (!this.isDeleted() && !ReadWriteState.READABLE.equals(this.getParent().getReadWriteState())) {
            return this.getParent().getReadWriteState();
        } else {
            return ReadWriteState.HIDDEN;
        }
    }

    public SProjektkontoDaten getSPlankostenDaten() {
        return sPlankostenDaten;
    }

    private boolean isProjektElementAbgeschlossen() {
        return this.getSPlankostenDaten().getSProjektElement().getStatus().isAbgeschlossenStatus();
    }

    /**
     * Hour-related fields stay editable while no account is chosen; once one is set, only an
     * account that carries hours (isStundentraeger) allows them.
     */
    private boolean canEditPlanstunden() {
        return this.getSKontoElement() == null || this.getSKontoElement().isStundentraeger();
    }

    @Override
    public SKontoElement getSKontoElement() {
        return this.getSPlankostenDaten().getSKontoElement();
    }

    @Override
    public void setKontoElement(final KontoElement kontoElement) {
        this.getSPlankostenDaten().setKontoElement(kontoElement);
        // Clearing the account of a dummy keeps it a dummy; any other assignment makes the row
        // real, which is a no-op for rows that are already real.
        if (!(this.isDummy() && kontoElement == null)) {
            this.setDummy(false);
        }
        // The row data is updated first so that the parent's recalculation and the events fired up
        // to the root see the new value.
        this.getParent().updateRechenKonten();
        this.getAllToRoot().stream()
            .forEach(treeNode -> treeNode.fireTreeNodeChanged());
    }

    @Override
    public boolean canSetKontoElement() {
        // The shared edit guard: the row must be writeable and its project element not closed; the
        // hour-related checks below also require canEditPlanstunden.
        return this.getReadWriteState().isWriteable() && !this.isProjektElementAbgeschlossen();
    }

    @Override
    public Double getPlankostenMinimum() {
        // Plan costs of a single row have no lower or upper bound.
        return null;
    }

    @Override
    public Double getPlankostenMaximum() {
        return null;
    }

    @Override
    public Double getPlankosten() {
        return this.getSPlankostenDaten().getPlankosten();
    }

    @Override
    public void setPlankosten(final double plankosten) {
        this.getSPlankostenDaten().setPlankosten(plankosten);
        this.setDummy(false);
        this.getParent().updateRechenKonten();
        this.getAllToRoot().stream()
            .forEach(treeNode -> treeNode.fireTreeNodeChanged());
    }

    @Override
    public boolean canSetPlankosten() {
        return this.getReadWriteState().isWriteable() && !this.isProjektElementAbgeschlossen();
    }

    @Override
    public SXLeistungsartKostenstelle getSXLeistungsartKostenstelle() {
        return this.getSPlankostenDaten().getSXLeistungsartKostenstelle();
    }

    @Override
    public void setXLeistungsartKostenstelle(final XLeistungsartKostenstelle xLeistungsartKostenstelle, final boolean changeStunden) {
        // The changeStunden flag is passed on unchanged; the row data decides whether the planned
        // hours follow.
        this.getSPlankostenDaten().setXLeistungsartKostenstelle(xLeistungsartKostenstelle, changeStunden);
        this.setDummy(false);
        this.getParent().updateRechenKonten();
        this.getAllToRoot().stream()
            .forEach(treeNode -> treeNode.fireTreeNodeChanged());
    }

    @Override
    public boolean canSetXLeistungsartKostenstelle() {
        return this.getReadWriteState().isWriteable() && !this.isProjektElementAbgeschlossen() && this.canEditPlanstunden();
    }

    @Override
    public Double getStundensatz() {
        return this.getSPlankostenDaten().getStundensatz();
    }

    @Override
    public void setStundensatz(final Double stundensatz, final boolean changeStunden) {
        // The third argument is always true for edits coming through this node.
        this.getSPlankostenDaten().setStundensatz(stundensatz, changeStunden, true);
        this.setDummy(false);
        this.getParent().updateRechenKonten();
        this.getAllToRoot().stream()
            .forEach(treeNode -> treeNode.fireTreeNodeChanged());
    }

    @Override
    public boolean canSetStundensatz() {
        return this.getReadWriteState().isWriteable() && !this.isProjektElementAbgeschlossen() && this.canEditPlanstunden();
    }

    @Override
    public Duration getPlanstundenMinimum() {
        // No lower bound for planned hours.
        return null;
    }

    @Override
    public Duration getPlanstunden() {
        return this.getSPlankostenDaten().getPlanstunden();
    }

    @Override
    public void setPlanstunden(final Duration planstunden) {
        this.getSPlankostenDaten().setPlanstunden(planstunden);
        this.setDummy(false);
        this.getParent().updateRechenKonten();
        this.getAllToRoot().stream()
            .forEach(treeNode -> treeNode.fireTreeNodeChanged());
    }

    @Override
    public boolean canSetPlanstunden() {
        return this.getReadWriteState().isWriteable() && !this.isProjektElementAbgeschlossen() && this.canEditPlanstunden();
    }

    @Override
    public String getBeschreibung() {
        return this.getSPlankostenDaten().getBeschreibung();
    }

    @Override
    public void setBeschreibung(final String beschreibung) {
        this.getSPlankostenDaten().setBeschreibung(beschreibung);
        this.setDummy(false);
        this.fireTreeNodeChanged(); // keine weiteren TreeNodes betroffen
    }

    @Override
    public boolean canSetBeschreibung() {
        return this.getReadWriteState().isWriteable() && !this.isProjektElementAbgeschlossen();
    }

    @Override
    public boolean isDeleted() {
        return this.getSPlankostenDaten().isDeleted();
    }

    @Override
    public void setDeleted(final boolean deleted) {
        // Deleting leaves the dummy flag as it is; a deleted row then reads as HIDDEN and is
        // skipped by getIssues, and the parent recalculates without it.
        this.getSPlankostenDaten().setDeleted(deleted);
        this.getParent().updateRechenKonten();
        this.getAllToRoot().stream()
            .forEach(treeNode -> treeNode.fireTreeNodeChanged());
    }

    @Override
    public boolean canSetDeleted() {
        return this.getReadWriteState().isWriteable() && !this.isProjektElementAbgeschlossen();
    }

    @Override
    public List<EditPlankostenIssue> getIssues() {
        final List<EditPlankostenIssue> result = new ArrayList<>();
        if (this.isDeleted()) {
            // deleted elements should get ignored for all checks
            return result;
        }
        if (this.isDummy()) {
            // dummy elements are not checked
            return result;
        }

        // Without an account element no other check runs, so only KONTOELEMENT_NULL can be
        // reported.
        if (this.getSKontoElement() == null) {
            result.add(EditPlankostenIssue.KONTOELEMENT_NULL);
        } else {
            if (this.getPlankosten() < 0D) {
                result.add(EditPlankostenIssue.PLANKOSTEN_NEGATIV);
            }
            // Hour and rate checks apply only to hour-carrying accounts, and a missing value
            // counts as negative, e.g. planned hours null and rate 80 give only
            // PLANSTUNDEN_NEGATIV.
            if (this.getSKontoElement().isStundentraeger() && (this.getPlanstunden() == null || this.getPlanstunden().lessThan(Duration.ZERO_DURATION))) {
                result.add(EditPlankostenIssue.PLANSTUNDEN_NEGATIV);
            }
            if (this.getSKontoElement().isStundentraeger() && (this.getStundensatz() == null || this.getStundensatz() < 0D)) {
                result.add(EditPlankostenIssue.STUNDENSATZ_NEGATIV);
            }
        }

        return result;
    }

    @Override
    public String getTreeNodeName() {
        if (this.getSKontoElement() == null) {
            // Placeholder label asking the user to choose an account.
            return new TranslatableString("Konto wählen...").toString();
        } else {
            return this.getSKontoElement().toString();
        }
    }

    @Override
    public String getTooltipText() {
        if (isDummy()) {
            return new TranslatableString("Zum Anlegen neuer Planwerte.").toString();
        } else {
            // Real rows reuse the tooltip of their project-element node.
            return this.getParent().getTooltipText();
        }
    }

    @Override
    public String getTreeNodeIconKey() {
        if (this.getSKontoElement() == null) {
            // Rows without an account show no icon.
            return null;
        } else {
            return this.getSKontoElement().getIconKey();
        }
    }

    @Override
    public EditPlankostenPSETreeNode getParent() {
        return this.parent;
    }

    @Override
    public List<EditPlankostenTreeNode> getChildren() {
        // Plan-cost rows are always leaves.
        return Collections.emptyList();
    }
}
