/*
 * Represents one planned-cost account row under a project element node, or a placeholder row for
 * entering new values. Nearly every getter and setter works on the wrapped SProjektkontoDaten.
 * Most setters write the value, clear the placeholder flag, make the parent recompute its computed
 * account rows, and then notify every node from here up to the root. When a placeholder becomes a
 * real row, the parent adds a new placeholder, so another blank row is offered.
 */
package de.belnevex.emps.server.dataModel.projekte.plankosten.tree;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.server.dataModel.XLeistungsartKostenstelle;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;
import de.belnevex.emps.server.dataModel.projekte.XProjektKonto;
import de.belnevex.emps.server.dataModel.projekte.plankosten.EditPlankostenIssue;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SKontoElement;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SProjektkontoDaten;
import de.belnevex.emps.server.dataModel.projekte.plankosten.helper.SXLeistungsartKostenstelle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * TreeNode für ein {@link XProjektKonto} oder für ein Dummy-Konto
 * Kinder:
 * 		nicht vorhanden
 * Parent:
 * 		immer {@link EditPlankostenPSETreeNode}
 * Editierbar:
 * 		Über entsprechende Methoden
 *
 */
public class EditPlankostenPKTOTreeNode extends EditPlankostenTreeNode implements Serializable {

	private static final long serialVersionUID = -6431900196852064162L;

	/**
	 * Owning element node. It receives the recalculation requests and supplies this row's
	 * effective access state.
	 */
	private final EditPlankostenPSETreeNode parent;
	/**
	 * Holds all editable values of the row; nearly every getter and setter here delegates to it.
	 */
	private final SProjektkontoDaten sProjektkontoDaten;
	/**
	 * True for the placeholder row. Only setDummy changes it afterwards, and it never sets it back
	 * to true.
	 */
	private boolean isDummy;

	public EditPlankostenPKTOTreeNode(EditPlankostenPSETreeNode parent, XProjektKonto xProjektKonto) {
		this.parent = parent;
		this.sProjektkontoDaten = new SProjektkontoDaten(xProjektKonto);
		this.isDummy = false;
	}

	public EditPlankostenPKTOTreeNode(EditPlankostenPSETreeNode parent) {
		this.parent = parent;
		// The placeholder's data is built from the parent's project element rather than from an
		// existing project account.
		this.sProjektkontoDaten = new SProjektkontoDaten(parent.getSProjektElement());
		this.isDummy = true;
	}

	public boolean isDummy() {
		return isDummy;
	}

	/**
	 * Acts only on the change from placeholder to real: the row keeps its values and the parent
	 * immediately adds a new placeholder. A call with true, or on a row that is already real, does
	 * nothing.
	 */
	private void setDummy(boolean isDummy) {
		if (isDummy() && ! isDummy) {
			this.isDummy = isDummy;
			getParent().createDummyPlankosten();
		}
	}

	@Override
	public ReadWriteState getReadWriteState() {
		// Deleted rows are hidden, and so are rows whose parent is only READABLE. Otherwise the
		// parent's state is taken over: a WRITEABLE parent gives a WRITEABLE row, and a HIDDEN
		// parent gives HIDDEN.
		if (! isDeleted() && ! ReadWriteState.READABLE.equals(getParent().getReadWriteState())) {
			return getParent().getReadWriteState();
		}
		return ReadWriteState.HIDDEN;
	}

	public SProjektkontoDaten getSProjektkontoDaten() {
		return sProjektkontoDaten;
	}

	private boolean isProjektElementAbgeschlossen() {
		return getSProjektkontoDaten().getSProjektElement().getStatus().isAbgeschlossenStatus();
	}

	public boolean hasKostenbuchungen() {
		return getSProjektkontoDaten().hasKostenbuchungen();
	}

	/**
	 * Hours, rate and activity type are editable while no account is chosen, or when the chosen
	 * account carries hours.
	 */
	private boolean canEditPlanstunden() {
		return ( getSKontoElement() == null) || ( getSKontoElement().isStundentraeger());
	}

	@Override
	public SKontoElement getSKontoElement() {
		return getSProjektkontoDaten().getSKontoElement();
	}

	@Override
	public void setKontoElement(KontoElement kontoElement) {
		getSProjektkontoDaten().setKontoElement(kontoElement);
		// A placeholder given a null account stays a placeholder, so clearing the selection does
		// not create another blank row. Any other call makes the row real.
		if (! isDummy() || (kontoElement != null)) {
			setDummy(false);
		}
		// The parent first rebuilds the computed rows of all its accounts. Then each node up to
		// the root is refreshed, since the parent sums depend on this row.
		getParent().updateRechenKonten();
		getAllToRoot().stream().forEach(treeNode -> treeNode.fireTreeNodeChanged());
	}

	@Override
	public boolean canSetKontoElement() {
		// Account choice and deletion are also locked once the row has cost bookings, on top of
		// the write-right and closed-element checks.
		return getReadWriteState().isWriteable()
			&& ! isProjektElementAbgeschlossen()
			&& ! hasKostenbuchungen();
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
		return getSProjektkontoDaten().getPlankosten();
	}

	@Override
	public void setPlankosten(double plankosten) {
		getSProjektkontoDaten().setPlankosten(plankosten);
		setDummy(false);
		getParent().updateRechenKonten();
		getAllToRoot().stream().forEach(treeNode -> treeNode.fireTreeNodeChanged());
	}

	@Override
	public boolean canSetPlankosten() {
		return getReadWriteState().isWriteable()
			&& ! isProjektElementAbgeschlossen();
	}

	@Override
	public SXLeistungsartKostenstelle getSXLeistungsartKostenstelle() {
		return getSProjektkontoDaten().getSXLeistungsartKostenstelle();
	}

	@Override
	public void setXLeistungsartKostenstelle(XLeistungsartKostenstelle xLeistungsartKostenstelle, boolean changeStunden) {
		getSProjektkontoDaten().setXLeistungsartKostenstelle(xLeistungsartKostenstelle, changeStunden);
		setDummy(false);
		getParent().updateRechenKonten();
		getAllToRoot().stream().forEach(treeNode -> treeNode.fireTreeNodeChanged());
	}

	@Override
	public boolean canSetXLeistungsartKostenstelle() {
		return getReadWriteState().isWriteable()
			&& ! isProjektElementAbgeschlossen()
			&& canEditPlanstunden();
	}

	@Override
	public Double getStundensatz() {
		return getSProjektkontoDaten().getStundensatz();
	}

	@Override
	public void setStundensatz(Double stundensatz, boolean changeStunden) {
		getSProjektkontoDaten().setStundensatz(stundensatz, changeStunden, true);
		setDummy(false);
		getParent().updateRechenKonten();
		getAllToRoot().stream().forEach(treeNode -> treeNode.fireTreeNodeChanged());
	}

	@Override
	public boolean canSetStundensatz() {
		return getReadWriteState().isWriteable()
			&& ! isProjektElementAbgeschlossen()
			&& canEditPlanstunden();
	}

	@Override
	public Duration getPlanstundenMinimum() {
		return null;
	}

	@Override
	public Duration getPlanstunden() {
		return getSProjektkontoDaten().getPlanstunden();
	}

	@Override
	public void setPlanstunden(Duration planstunden) {
		getSProjektkontoDaten().setPlanstunden(planstunden);
		setDummy(false);
		getParent().updateRechenKonten();
		getAllToRoot().stream().forEach(treeNode -> treeNode.fireTreeNodeChanged());
	}

	@Override
	public boolean canSetPlanstunden() {
		return getReadWriteState().isWriteable()
			&& ! isProjektElementAbgeschlossen()
			&& canEditPlanstunden();
	}

	@Override
	public String getBeschreibung() {
		return getSProjektkontoDaten().getBeschreibung();
	}

	@Override
	public void setBeschreibung(String beschreibung) {
		// The description feeds no calculation, so no recalculation is triggered and only this
		// node is refreshed.
		getSProjektkontoDaten().setBeschreibung(beschreibung);
		setDummy(false);
		fireTreeNodeChanged();
	}

	@Override
	public boolean canSetBeschreibung() {
		return getReadWriteState().isWriteable()
			&& ! isProjektElementAbgeschlossen();
	}

	@Override
	public boolean isDeleted() {
		return getSProjektkontoDaten().isDeleted();
	}

	@Override
	public void setDeleted(boolean deleted) {
		// Deleting leaves the placeholder flag untouched. On recalculation a deleted row gets an
		// empty list of computed rows.
		getSProjektkontoDaten().setDeleted(deleted);
		getParent().updateRechenKonten();
		getAllToRoot().stream().forEach(treeNode -> treeNode.fireTreeNodeChanged());
	}

	@Override
	public boolean canSetDeleted() {
		return getReadWriteState().isWriteable()
			&& ! isProjektElementAbgeschlossen()
			&& ! hasKostenbuchungen();
	}

	@Override
	public List<EditPlankostenIssue> getIssues() {
		List<EditPlankostenIssue> result = new ArrayList<>();
		// Placeholder and deleted rows are not checked, so a blank placeholder produces no issue.
		if (isDeleted() || isDummy()) {
			return result;
		}

		// Without an account, only KONTOELEMENT_NULL is reported. The value checks need the
		// account to know whether hours apply.
		if (getSKontoElement() == null) {
			result.add(EditPlankostenIssue.KONTOELEMENT_NULL);
		} else {
			if (getPlankosten() < 0) {
				result.add(EditPlankostenIssue.PLANKOSTEN_NEGATIV);
			}

			// For hour-carrying accounts a missing value counts like a negative one, so null hours
			// raise PLANSTUNDEN_NEGATIV and a null rate raises STUNDENSATZ_NEGATIV.
			if (getSKontoElement().isStundentraeger()
					&& (getPlanstunden() == null || getPlanstunden().lessThan(Duration.ZERO_DURATION))) {
				result.add(EditPlankostenIssue.PLANSTUNDEN_NEGATIV);
			}

			if (getSKontoElement().isStundentraeger()
					&& (getStundensatz() == null
							|| getStundensatz() < 0)) {
				result.add(EditPlankostenIssue.STUNDENSATZ_NEGATIV);
			}
		}
		return result;
	}

	@Override
	public String getTreeNodeName() {
		// A row without an account shows a translatable prompt instead of an account name.
		if (getSKontoElement() == null) {
			return new TranslatableString("Konto wählen...").toString();
		}
		return getSKontoElement().toString();
	}

	@Override
	public String getTooltipText() {
		// The placeholder explains its purpose. Real rows reuse the parent tooltip, which lists
		// the reasons no plan costs can be created.
		if (isDummy()) {
			return new TranslatableString("Zum Anlegen neuer Planwerte.").toString();
		}
		return getParent().getTooltipText();
	}

	@Override
	public String getTreeNodeIconKey() {
		if (getSKontoElement() == null) {
			return null;
		}
		return getSKontoElement().getIconKey();
	}

	@Override
	public EditPlankostenPSETreeNode getParent() {
		return parent;
	}

	@Override
	public List<EditPlankostenTreeNode> getChildren() {
		// Account rows are leaves; their computed rows are held by the parent element next to
		// them.
		return Collections.emptyList();
	}
}
