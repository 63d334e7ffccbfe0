/*
 * Scroll pane that shows three panels (machine group, machine master data, status) as labelled
 * nodes of a ComponentTree, creating each panel the first time it is requested. It implements
 * MsmInterface by forwarding launcher, module and frame-presenter requests to the MsmInterface it
 * was built with. It passes itself to every panel, so those panels reach these services through
 * this tab. The constructor must store the wrapped interface before building the layout, because
 * the layout already needs the launcher and module name.
 */
package de.belnevex.emps.msm.old.view.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.basis.BasisGruppePanel;
import de.belnevex.emps.msm.old.view.base.basis.BasisStammdatenPanel;
import de.belnevex.emps.msm.old.view.base.basis.BasisStatusPanel;

public class BasisTab extends JMABScrollPane implements MsmInterface {

	private static final long serialVersionUID = 2677267739882109477L;
	/**
	 * Every MsmInterface method of this tab delegates to this object; it is assigned before
	 * initLayout runs, which depends on it.
	 */
	private final MsmInterface msmInterface;

	// Panels
	private BasisStammdatenPanel stammdatenPanel;
	private BasisGruppePanel gruppePanel;
	private BasisStatusPanel statusPanel;

	public BasisTab(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		initLayout();
	}

	/**
	 * Initiiert das Layout und die UI-Komponenten
	 */
	private void initLayout() {
		// The second argument concatenates the module name and the canonical class name with no
		// separator, so the value differs between tab classes of the same module.
		final ComponentTree componentTree = new ComponentTree(getLauncher(), getModuleInterface().getModuleName() + this.getClass().getCanonicalName(), getLauncher().getPropertiesForModule("COMPONENTTREE"));
		// Nodes appear in the order they are added: group, machine, status. Labels are translated
		// once, here at construction.
		componentTree.addNode(getTranslator().translate("Gruppe"), getPanelGruppe());
		componentTree.addNode(getTranslator().translate("Maschine"), getPanelStammdaten());
		componentTree.addNode(getTranslator().translate("Status"), getPanelStatus());

		setViewportView(componentTree);
	}

	/**
	 * Liefert das {@link de.belnevex.emps.msm.old.view.base.basis.BasisGruppePanel}
	 * @return das {@link de.belnevex.emps.msm.old.view.base.basis.BasisGruppePanel}
	 */
	public BasisGruppePanel getPanelGruppe() {
		// initLayout calls this during construction, so the panel exists from then on and every
		// later call returns that same instance.
		if(gruppePanel == null) {
			// The panel gets this tab as its MsmInterface and reaches launcher and translator
			// through it.
			gruppePanel = new BasisGruppePanel(this);
		}
		return gruppePanel;
	}

	/**
	 * Liefert das {@link de.belnevex.emps.msm.old.view.base.basis.BasisStammdatenPanel}
	 * @return das {@link de.belnevex.emps.msm.old.view.base.basis.BasisStammdatenPanel}
	 */
	public BasisStammdatenPanel getPanelStammdaten() {
		if(stammdatenPanel == null) {
			stammdatenPanel = new BasisStammdatenPanel(this);
		}
		return stammdatenPanel;
	}

	/**
	 * Liefert das {@link de.belnevex.emps.msm.old.view.base.basis.BasisStatusPanel}
	 * @return das {@link de.belnevex.emps.msm.old.view.base.basis.BasisStatusPanel}
	 */
	public BasisStatusPanel getPanelStatus() {
		if(statusPanel == null) {
			statusPanel = new BasisStatusPanel(this);
		}
		return statusPanel;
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
		// Comes from the launcher rather than from the wrapped interface's own getTranslator.
		return getLauncher().getTranslator();
	}
}
