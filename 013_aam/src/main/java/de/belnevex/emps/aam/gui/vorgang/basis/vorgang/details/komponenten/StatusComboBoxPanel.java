/*
 * Combo box panel for choosing a query status, fed from one of two sources. Built with an
 * AamController, it reads the current and possible statuses from the controller's basis data.
 * Built with an AamSetVorgangStatusMeldeaktion, it reads them from that action's query, and it
 * listens to that query so a change of the status attribute triggers a refill. fill rebuilds the
 * model each time and selects the current status. The box is enabled only when more than one
 * choice exists.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.IDetailPanelKomponente;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.aam.logic.ToggleQueryStatus;
import de.belnevex.emps.aam.meldeaktionen.AamSetVorgangStatusMeldeaktion;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.aam.AAMFeld;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusComboBoxPanel extends JMABPanel
implements EMPSObjectListener, IDetailPanelKomponente {

	protected AamController controller;
	protected LauncherInterface launcher;
	private AamSetVorgangStatusMeldeaktion meldeAktion;

	// Toggle
	protected ToggleQueryStatus statusToggle;

	// Komponenten
	protected ListComboBoxModel<ProjectQueryStatus> model = new ListComboBoxModel<ProjectQueryStatus>();
	protected AscComboBox combobox;

	/**
	 * Shared setup for both public constructors: builds the combo box on the model with a
	 * translated caption and a tooltip.
	 */
	private StatusComboBoxPanel(LauncherInterface launcher) {
		super(launcher);
		this.combobox = new AscComboBox(launcher, model);
		this.combobox.setCaption(launcher.getTranslator().translate(AAMFeld.STATUS.getName()));
		this.combobox.setToolTipText(AAMFeld.STATUS.getTooltip());
		setLayout(new BorderLayout());
		add(combobox, BorderLayout.CENTER);
	}

	/**
	 * This path registers no listener, does not call fill and leaves statusToggle null.
	 */
	public StatusComboBoxPanel(final AamController controller) {
		this(controller.getLauncher());
		this.controller = controller;
		this.launcher = controller.getLauncher();
	}

	/**
	 * Registers this panel as a listener on the query, so removeListener has to be called when the
	 * panel is discarded; the box is filled right away.
	 */
	public StatusComboBoxPanel(AamSetVorgangStatusMeldeaktion meldeAktion, LauncherInterface lau, ModuleInterface module) {
		this(lau);
		this.launcher = lau;
		this.meldeAktion = meldeAktion;
		this.statusToggle = new ToggleQueryStatus(lau, module, meldeAktion);
		meldeAktion.getQuery().addEMPSObjectListener(this);
		fill();
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The same ID and arguments go to the combo box and to the panel itself.
		combobox.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	public ToggleQueryStatus getStatusToggle() {
		return statusToggle;
	}

	public void removeListener() {
		// Only the Meldeaktion constructor registered a listener; otherwise there is nothing to
		// remove.
		if (meldeAktion != null)
			meldeAktion.getQuery().removeEMPSObjectListener(this);
	}

	@Override
	public void fill() {
		// Clearing first keeps repeated fills from piling up entries.
		model.removeAllElements();
		// The new ArrayList lets the additions below leave the source list from basis data or the
		// query untouched.
		final List<ProjectQueryStatus> moeglicheStatus = new ArrayList<ProjectQueryStatus>(getMoeglicheStatus());
		if (launcher.getDeveloperMode()) {
			// In developer mode statusOffen is offered as well, unless it is already in the list.
			final ProjectQueryStatus statusOffen = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryStatus.class, 0);
			if(!moeglicheStatus.contains(statusOffen))
				moeglicheStatus.add(statusOffen);
		}

		// Nacharbeit is offered when the current status already is Nacharbeit, or when it is
		// abgeschlossen or abgelehnt and the user may read the Nacharbeit element. The contains
		// check prevents a duplicate entry.
		if (getCurrentStatus().isNacharbeit()
				|| ((getCurrentStatus().isAbgeschlossen() || getCurrentStatus().isAbgelehnt())
					&& launcher.getRechtForOberflaechenElement(launcher.translateModulabbildID("$Vorgang.L_Basis.D_VorgangDaten.D_Status.D_Status.A_Nacharbeit"), null, null).isReadable())) {
			final ProjectQueryStatus statusNacharbeit = launcher.getDataserver().getObjectsByJavaConstant(ProjectQueryStatus.class, 6);
			if(!moeglicheStatus.contains(statusNacharbeit))
				moeglicheStatus.add(statusNacharbeit);
		}

		model.addAll(moeglicheStatus);
		combobox.setSelectedItem(getCurrentStatus());
		// Evaluated after the model is filled, because the default getIsEnabled counts its
		// entries.
		combobox.setEnabled(getIsEnabled());
	}

	protected boolean getIsEnabled() {
		// For example, a model holding only the current status has size 1, so the box is disabled.
		return model.getSize() > 1;
	}

	private ProjectQuery getQuery() {
		// Getters check the controller first; each public constructor sets only one of the two
		// sources, and with neither set, null or an empty list is returned.
		if (controller != null)
			return controller.getCurrentQuery();
		if (meldeAktion != null )
			return meldeAktion.getQuery();
		return null;
	}

	protected ProjectQueryStatus getCurrentStatus() {
		if (controller != null) {
			return (ProjectQueryStatus) controller.getBasisData().getEMPSObject(17);
		}
		if (meldeAktion != null)
			return meldeAktion.getQuery().getStatus();
		return null;
	}

	protected List<ProjectQueryStatus> getMoeglicheStatus() {
		if (controller != null) {
			List<ProjectQueryStatus> status = (List) controller.getBasisData().getObject(33);
			return status != null ? status : Collections.<ProjectQueryStatus> emptyList();
		}
		if (meldeAktion != null)
			return meldeAktion.getQuery().getPossibleNextStatus();
		return Collections.emptyList();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldKey) {
		// Only the status id attribute, compared case-insensitively, causes a refill.
		if (attribute.equalsIgnoreCase("a_project_query_status_id")){
			fill();
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	protected Color getColorForStatus(ProjectQueryStatus status) {
		// Abgeschlossen or abgelehnt statuses get palette entry 10, all others entry 4.
		return (status.isAbgeschlossen() || status.isAbgelehnt() ) ? launcher.getColors().getFarbpalette()[10]: launcher.getColors().getFarbpalette()[4];
	}

	@Override
	public boolean changes() {
		return false;
	}

	@Override
	public void update() {
	}

	public ProjectQueryStatus getSelectedItem() {
		return (ProjectQueryStatus) combobox.getSelectedItem();
	}

	public void setSelectedItem(ProjectQueryStatus projectQueryStatus) {
		combobox.setSelectedItem(projectQueryStatus);
	}

	@Override
	public boolean isActivatable() {
		return true;
	}
}
