/*
 * Provides a scrollable, initially empty container that stacks its contents top to bottom. Callers
 * add their entries to the panel returned by getFertigungsverfahrenPanel, which the scroll pane
 * shows as its viewport.
 */
package de.belnevex.emps.msm.old.view.base.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;

import javax.swing.BoxLayout;

public class FertigungsverfahrenWaehlenPanel extends JMABScrollPane implements MsmInterface {

	private static final long serialVersionUID = -1909301540539435120L;

	private final MsmInterface msmInterface;
	private JMABPanel fertigungsverfahren;

	public FertigungsverfahrenWaehlenPanel(MsmInterface msmInterface) {
		// The field is still unset during super, so the launcher is read from the parameter.
		super(msmInterface.getLauncher());
		this.msmInterface = msmInterface;

		setViewportView(getFertigungsverfahrenPanel());
	}

	public JMABPanel getFertigungsverfahrenPanel() {
		if (fertigungsverfahren == null) {
			fertigungsverfahren = new JMABPanel(getLauncher());
			// PAGE_AXIS stacks added components vertically, in the order they are added.
			fertigungsverfahren.setLayout(new BoxLayout(fertigungsverfahren, BoxLayout.PAGE_AXIS));
		}
		return fertigungsverfahren;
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
