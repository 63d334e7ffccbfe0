/*
 * Scroll pane that shows a single group master-data panel as the only node of a ComponentTree. It
 * implements MsmInterface by delegating to the interface passed in and gives itself to the panel,
 * so the panel reaches launcher and frame presenter through it. The wrapped interface must be
 * assigned before initLayout, which reads the launcher and module name.
 */
package de.belnevex.emps.msm.old.view.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.basis.GruppeStammdatenPanel;

public class GruppeBasisTab extends JMABScrollPane implements MsmInterface {

	private static final long serialVersionUID = 1451860761605407489L;
	/**
	 * Source for launcher, module and frame presenter; assigned before initLayout uses it.
	 */
	private final MsmInterface msmInterface;

	// Panels
	private GruppeStammdatenPanel stammdatenPanel;

	public GruppeBasisTab(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		initLayout();
	}

	/**
	 * Initiiert das Layout und die UI-Komponenten
	 */
	private void initLayout() {
		// Identifier is module name plus canonical class name, so it differs from the other tab
		// classes of the module.
		final ComponentTree componentTree = new ComponentTree(getLauncher(), getModuleInterface().getModuleName() + this.getClass().getCanonicalName(), getLauncher().getPropertiesForModule("COMPONENTTREE"));
		componentTree.addNode(getTranslator().translate("Gruppe"), getPanelStammdaten());

		setViewportView(componentTree);
	}

	/**
	 * Liefert das {@link de.belnevex.emps.msm.old.view.base.basis.GruppeStammdatenPanel}
	 * @return das {@link de.belnevex.emps.msm.old.view.base.basis.GruppeStammdatenPanel}
	 */
	public GruppeStammdatenPanel getPanelStammdaten() {
		// Built once during initLayout; later calls return that same panel, which uses this tab as
		// its MsmInterface.
		if(stammdatenPanel == null) {
			stammdatenPanel = new GruppeStammdatenPanel(this);
		}
		return stammdatenPanel;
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
		// Taken from the launcher, not from the wrapped interface.
		return getLauncher().getTranslator();
	}
}
