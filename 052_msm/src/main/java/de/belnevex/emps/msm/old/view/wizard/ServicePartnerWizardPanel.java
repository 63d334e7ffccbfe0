/*
 * Builds the service partner wizard page: a ServicePartnerPanel placed alone in a single-cell
 * layout, with this page passed to it as MsmInterface. Launcher, module, frame presenter and
 * translator requests are forwarded to the MsmInterface supplied at construction, and the page
 * adds no Next-button rules of its own.
 */
package de.belnevex.emps.msm.old.view.wizard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.view.base.service.ServicePartnerPanel;

public class ServicePartnerWizardPanel extends AscWizardPanel implements MsmInterface {

	private static final long serialVersionUID = 3373143915599297133L;
	private final MsmInterface msmInterface;
	private ServicePartnerPanel panel;

	public ServicePartnerWizardPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher(), msmInterface.getLauncher().getTranslator().translate("Service-Partner"));
		this.msmInterface = msmInterface;

		initLayout();
	}

	private void initLayout() {
		// One column that fills the width and one row at preferred height, so the service partner
		// panel occupies cell 0,0 by itself.
		this.setLayout(new JxTableLayout(
				new double[][]{{JxTableLayout.FILL},
							   {JxTableLayout.PREFERRED}}));
		this.add(getPanel(),"0,0");
	}

	/**
	 * Builds the panel lazily and returns the same instance afterwards; the first call comes from
	 * initLayout, after msmInterface has been assigned.
	 */
	public ServicePartnerPanel getPanel() {
		if (panel == null) {
			panel = new ServicePartnerPanel(this);
		}
		return panel;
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
		return getLauncher().getTranslator();
	}
}
