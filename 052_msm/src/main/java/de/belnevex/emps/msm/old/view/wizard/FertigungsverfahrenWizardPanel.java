/*
 * Wizard page titled with the translated "Fertigungsverfahren" that embeds the panel of a
 * FertigungsverfahrenWaehlenPresenter. The presenter is created lazily with this page as its
 * MsmInterface and with the machine given to the constructor, which may be null. Launcher, module
 * and frame presenter are delegated to the wrapped MsmInterface.
 */
package de.belnevex.emps.msm.old.view.wizard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.panel.FertigungsverfahrenWaehlenPresenter;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

public class FertigungsverfahrenWizardPanel extends AscWizardPanel implements MsmInterface {

	private static final long serialVersionUID = -3603875574692880308L;
	private final MsmInterface msmInterface;

	// Presenter
	private FertigungsverfahrenWaehlenPresenter fvAussuchenPresenter;
	/**
	 * Handed unchanged to the presenter; null when the one-argument constructor is used.
	 */
	private final Werkzeugmaschine wzm;

	
	public FertigungsverfahrenWizardPanel(MsmInterface msmInterface) {
		// Delegates with no machine, so the presenter is created with a null Werkzeugmaschine.
		this(msmInterface, null);
	}
	
	public FertigungsverfahrenWizardPanel(MsmInterface msmInterface, Werkzeugmaschine wzm) {
		super(msmInterface.getLauncher(), msmInterface.getLauncher().getTranslator().translate("Fertigungsverfahren"));
		this.msmInterface = msmInterface;
		this.wzm = wzm;
		
		initLayout();
	}

	private void initLayout() {
		// Two columns that share the width equally and one row at preferred height.
		double size[][] = { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } };
		setLayout(new JxTableLayout(size));
		
		// The presenter panel occupies column 0, row 0.
		add(getAussuchenPresenter().getPanel(), "0,0");
	}
	
	public FertigungsverfahrenWaehlenPresenter getAussuchenPresenter() {
		// First called from initLayout, so wzm and msmInterface are already set when the presenter
		// is built; later calls return the same presenter.
		if(fvAussuchenPresenter == null) {
			fvAussuchenPresenter = new FertigungsverfahrenWaehlenPresenter(this, wzm);
		}
		return fvAussuchenPresenter;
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
