/*
 * Builds a tabbed pane with six tabs for one Vorgang, and each tab's panel is created on first
 * access and then kept in a field. A change listener calls fill only when the selected index
 * differs from the last one it saw, so switching tabs loads just the newly shown tab. fill reads
 * two objects from the controller's basis data. It sets the basis tab icon and whether the
 * documents tab is visible, then refreshes only the selected tab. expandPanelForNewQuery moves the
 * selection to the basis tab before expanding it.
 */
package de.belnevex.emps.aam.gui.vorgang;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.aam.gui.vorgang.aktionen.AktionenMainPanel;
import de.belnevex.emps.aam.gui.vorgang.anlagen.AnlagenPanel;
import de.belnevex.emps.aam.gui.vorgang.basis.VorgangBasisMainPanel;
import de.belnevex.emps.aam.gui.vorgang.informationen.InformationenPanel;
import de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.KostenaenderungenMainPanel;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class VorgangTabbedPane extends JxTabbedPane {
	private final AamController controller;
	private VorgangBasisMainPanel tabBasis;
	private TabNotizen tabNotizen;
	/**
	 * Last selected index seen by the change listener; it starts at 0, the position of the first
	 * tab added (Basis), so reselecting that tab triggers no fill.
	 */
	private int currentTabIndex = 0;
	private RegisterkarteDokumente tabDokumente;
	private KostenaenderungenMainPanel tabKostenaenderungen;
	private AktionenMainPanel tabAktionen;
	private AnlagenPanel tabAnlagen;
	private InformationenPanel tabInformationen;

	public VorgangTabbedPane(AamController controller) {
		super(controller.getLauncher());
		this.controller = controller;

		setName("ProjectQueryTabbedPane");
		setEMPSModulAbbildId("$Vorgang");

		addTab(controller.tr("Basis"),
				getBasisTab());

		addTab(controller.tr("Kostenänderungen"), controller.getGraphic().getIconsForAnything().getEuro(),
				getTabKostenaenderungen());

		addTab(controller.tr("Aktionen"), controller.getGraphic().getIconsForAnything().getEmail(),
				getTabAktionen());

		addTab(controller.tr("Notizen"), controller.getGraphic().getIconsForAnything().getNotice(), this.getTabNotizen());

		addTab(controller.tr("Anlagen"), controller.getGraphic().getIconsForAnything().getBrowser(), this.getTabAnlagen());

		addTab(controller.tr(RegisterkarteDokumente.getRegisterkartenname()),
				RegisterkarteDokumente.getRegisterkartenIcon(controller.getGraphic()),
				getTabDokumente());

		// Tab panes can report state changes without the index moving, and comparing against
		// currentTabIndex skips those; for example, going from tab 0 to tab 2 stores 2 and fills
		// tab 2 once.
		addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (getSelectedIndex()!= currentTabIndex) {
					currentTabIndex = getSelectedIndex();
					fill();
				}
			}
		});
	}
	
	private AktionenMainPanel getTabAktionen() {
		if(tabAktionen == null) {
			tabAktionen = new AktionenMainPanel(controller);
		}
		return tabAktionen;
	}

	private AnlagenPanel getTabAnlagen() {
		if(tabAnlagen == null) {
			tabAnlagen = new AnlagenPanel(controller);
		}
		return tabAnlagen;
	}

	@SuppressWarnings("unused")
	private InformationenPanel getTabInformationen() {
		if(tabInformationen == null) {
			tabInformationen = new InformationenPanel(controller);
		}
		return tabInformationen;
	}

	/**
	 * Must run after the basis data holds the current objects, because every tab reads from them;
	 * callers outside the listener use it to reload the visible tab.
	 */
	public void fill() {
		PersistentAdmileoObject query = controller.getBasisData().getEMPSObject(18);
		ProjectQueryType type = (ProjectQueryType) controller.getBasisData().getEMPSObject(10);
		// With no type object, the basis tab keeps whatever icon it had before.
		if(type != null) {
			this.setIconAt(indexOfComponent(this.getBasisTab()), type.getIcon(controller.getGraphic()));
		}

		// Runs on every fill regardless of which tab is selected, so the documents tab appears or
		// disappears as soon as the query object changes.
		this.setVisibleAt(indexOfComponent(this.getTabDokumente()), this.getTabDokumente().isVisibleFor(query));

		// Exactly one branch runs, matched by component position; the notes and documents tabs
		// receive the query object itself instead of a fill call; an index of -1 (nothing
		// selected) matches no branch.
		if(this.getSelectedIndex() == indexOfComponent(this.getBasisTab())) {
			this.getBasisTab().fill();
		} else if(this.getSelectedIndex() == indexOfComponent(this.getTabKostenaenderungen())) {
		 	this.getTabKostenaenderungen().fill();
		} else if(this.getSelectedIndex() == indexOfComponent(this.getTabAktionen())) {
			this.getTabAktionen().fill();
		} else if(this.getSelectedIndex() == indexOfComponent(this.getTabNotizen())) {
			this.getTabNotizen().setPersistentEMPSObject(query);
		} else if(this.getSelectedIndex() == indexOfComponent(this.getTabAnlagen())) {
			this.getTabAnlagen().fill();
		} else if (this.getSelectedIndex() == this.indexOfComponent(getTabDokumente())) {
			this.getTabDokumente().setReferenzobjekt(query);
		}
	}
	
	private KostenaenderungenMainPanel getTabKostenaenderungen() {
		if(tabKostenaenderungen == null) {
			tabKostenaenderungen = new KostenaenderungenMainPanel(controller);
		}
		return tabKostenaenderungen;
	}

	/**
	 * Created on the first call and reused afterwards, so every caller and every fill work with
	 * the same notes panel.
	 */
	public TabNotizen getTabNotizen() {
		if(this.tabNotizen == null) {
			this.tabNotizen = new TabNotizen(controller.getAam(), controller.getLauncher(), false, 
					AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_PROJEKTE);
		}
		return tabNotizen;
	}

	/**
	 * Changing the selection here fires the listener, which fills the basis tab if it was not
	 * already selected, before the panel is expanded.
	 */
	public void expandPanelForNewQuery() {
		this.setSelectedComponent(getBasisTab());
		getBasisTab().expandPanelForNewQuery();
	}
	
	private VorgangBasisMainPanel getBasisTab() {
		if (tabBasis == null) {
			tabBasis = new VorgangBasisMainPanel(controller);
		}
		return tabBasis;
	}

	/**
	 * The documents card is obtained once from the shared document-management client for this
	 * launcher and then cached.
	 */
	public RegisterkarteDokumente getTabDokumente() {
		if (tabDokumente == null) {
			tabDokumente = DokumentenManagementRichClient.getInstance(controller.getLauncher()).getRegisterkarteDokumente(controller.getLauncher(), controller.getAam());
		}
		return tabDokumente;
	}
}
