/*
 * Scroll pane that lays out the capacity diagram, occupancy and planning panels as labelled nodes
 * of a ComponentTree, building each panel lazily through its getter. As an MsmInterface it hands
 * launcher, module and frame-presenter requests on to the interface given to the constructor. It
 * passes itself to each panel, so the panels use those services via this tab. The wrapped
 * interface is stored before initLayout, which already reads the launcher and module name.
 */
package de.belnevex.emps.msm.old.view.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.belegung.BelegungsPanel;
import de.belnevex.emps.msm.old.view.base.belegung.KapaPanel;
import de.belnevex.emps.msm.old.view.base.belegung.PlanungsPanel;

public class BelegungTab extends JMABScrollPane implements MsmInterface {

	private static final long serialVersionUID = -7403910342873169941L;
	/**
	 * Target of all delegating MsmInterface methods below; must be set before initLayout is
	 * called.
	 */
	private final MsmInterface msmInterface;

	// Panels
	private PlanungsPanel planungPanel;
	private BelegungsPanel belegungsPanel;
	private KapaPanel kapaPanel;

	public BelegungTab(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		initLayout();
	}

	/**
	 * Initiiert das Layout und die UI-Komponenten
	 */
	private void initLayout() {
		// The tree identifier is module name plus canonical class name, so it differs from that of
		// the other tabs in the same module.
		final ComponentTree componentTree = new ComponentTree(getLauncher(), getModuleInterface().getModuleName() + this.getClass().getCanonicalName(), getLauncher().getPropertiesForModule("COMPONENTTREE"));

		// Display order is capacity diagram, occupancy, planning, which is independent of the
		// order the fields are declared in.
		componentTree.addNode(getTranslator().translate("Kapa-Diagramm"), getPanelKapaDiagramme());
		componentTree.addNode(getTranslator().translate("Belegung"), getPanelBelegung());
		componentTree.addNode(getTranslator().translate("Planung"), getPanelPlanung());

		setViewportView(componentTree);
	}

	/**
	 * Liefert das {@link de.belnevex.emps.msm.old.view.base.belegung.BelegungsPanel}
	 * @return das {@link de.belnevex.emps.msm.old.view.base.belegung.BelegungsPanel}
	 */
	public BelegungsPanel getPanelBelegung() {
		// Created on first call, which happens inside initLayout; later calls return the same
		// panel object.
		if(belegungsPanel == null) {
			belegungsPanel = new BelegungsPanel(this);
		}
		return belegungsPanel;
	}

	/**
	 * Liefert das {@link de.belnevex.emps.msm.old.view.base.belegung.PlanungsPanel}
	 * @return das {@link de.belnevex.emps.msm.old.view.base.belegung.PlanungsPanel}
	 */
	public PlanungsPanel getPanelPlanung() {
		// Each panel is built with this tab as its MsmInterface.
		if(planungPanel == null) {
			planungPanel = new PlanungsPanel(this);
		}
		return planungPanel;
	}

	/**
	 * Liefert das {@link de.belnevex.emps.msm.old.view.base.belegung.KapaPanel}
	 * @return das {@link de.belnevex.emps.msm.old.view.base.belegung.KapaPanel}
	 */
	public KapaPanel getPanelKapaDiagramme() {
		if(kapaPanel == null) {
			kapaPanel = new KapaPanel(this);
		}
		return kapaPanel;
	}

	@Override
	public LauncherInterface getLauncher() {
		return msmInterface.getLauncher();
	}

	@Override
	public ModuleInterface getModuleInterface() {
		return msmInterface.getModuleInterface();
	}

	@Override
	public MsmFramePresenter getFramePresenter() {
		return msmInterface.getFramePresenter();
	}

	@Override
	public Translator getTranslator() {
		// Resolved through getLauncher, so it follows whatever launcher the wrapped interface
		// returns.
		return getLauncher().getTranslator();
	}
}
