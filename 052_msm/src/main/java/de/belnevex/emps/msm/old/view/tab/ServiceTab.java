/*
 * Scroll pane that shows the service appointments and service partners panels as two labelled
 * nodes of a ComponentTree. Both panels are built lazily by their getters, which initLayout calls
 * during construction. The tab forwards launcher, module and frame-presenter requests to the
 * MsmInterface it wraps and passes itself to the panels, so they obtain those services through it.
 */
package de.belnevex.emps.msm.old.view.tab;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.service.ServicePartnerPanel;
import de.belnevex.emps.msm.old.view.base.service.ServiceTerminePanel;

public class ServiceTab extends JMABScrollPane implements MsmInterface {

	private static final long serialVersionUID = -7272006051814490919L;
	/**
	 * All MsmInterface methods delegate here; set before initLayout, which needs the launcher and
	 * module name.
	 */
	private final MsmInterface msmInterface;

	// Panels
	private ServiceTerminePanel terminePanel;
	private ServicePartnerPanel partnerPanel;

	public ServiceTab(MsmInterface msmInterface) {
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;
		initLayout();
	}

	/**
	 * Initiiert das Layout und die UI-Komponenten
	 */
	private void initLayout() {
		// Identifier concatenates module name and canonical class name, giving this tab a value
		// distinct from the other tab classes of the module.
		final ComponentTree componentTree = new ComponentTree(getLauncher(), getModuleInterface().getModuleName() + this.getClass().getCanonicalName(), getLauncher().getPropertiesForModule("COMPONENTTREE"));
		// Appointments come first, then partners; labels are translated once at construction.
		componentTree.addNode(getTranslator().translate("Service-Termine"), getPanelTermine());
		componentTree.addNode(getTranslator().translate("Service-Partner"), getPanelPartner());

		setViewportView(componentTree);
	}

	/**
	 * Created on first call, during initLayout; every later call returns the same panel.
	 */
	public ServiceTerminePanel getPanelTermine() {
		if(terminePanel == null) {
			terminePanel = new ServiceTerminePanel(this);
		}
		return terminePanel;
	}

	/**
	 * Same lazy pattern; the panel receives this tab as its MsmInterface.
	 */
	public ServicePartnerPanel getPanelPartner() {
		if(partnerPanel == null) {
			partnerPanel = new ServicePartnerPanel(this);
		}
		return partnerPanel;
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
		// Obtained through the launcher rather than the wrapped interface.
		return getLauncher().getTranslator();
	}
}
