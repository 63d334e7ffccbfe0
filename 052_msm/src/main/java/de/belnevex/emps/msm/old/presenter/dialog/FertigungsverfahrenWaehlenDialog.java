/*
 * Builds a dialog around a FertigungsverfahrenWaehlenPresenter panel for one Werkzeugmaschine and
 * shows it as soon as the constructor runs. On OK, the presenter's getUnterstuetzteVerfahren
 * result is passed to the machine's addFertigungsverfahren; on any other command nothing is
 * written. The dialog and presenter are created lazily and cached, so later getter calls reuse the
 * same instances. The MsmInterface methods forward to the given msmInterface, which lets the
 * presenter receive this dialog as its context.
 */
package de.belnevex.emps.msm.old.presenter.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.msm.old.presenter.panel.FertigungsverfahrenWaehlenPresenter;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import info.clearthought.layout.TableLayoutConstants;

import javax.swing.BorderFactory;

public class FertigungsverfahrenWaehlenDialog implements MsmInterface {

	private final MsmInterface msmInterface;
	private final Werkzeugmaschine wzm;
	private AdmileoDialog dialog;
	private FertigungsverfahrenWaehlenPresenter fvAussuchenPresenter;


	public FertigungsverfahrenWaehlenDialog(MsmInterface msmInterface, Werkzeugmaschine wzm) {
		this.msmInterface = msmInterface;
		this.wzm = wzm;

		// initDialog has to finish before setVisible, so the panel, the action buttons and the
		// listener are all in place when the dialog appears.
		initDialog();
		getDialog().setVisible(true);
	}

	private void initDialog() {
		getDialog().setTitle(getTranslator().translate("Fertigungsverfahren wählen"), "");
		getDialog().setIcon(getLauncher().getGraphic().getIconsForAnything().getQuestion());
		getDialog().getMainPanel().setLayout(new JxTableLayout(new double[][]{{TableLayoutConstants.FILL}, {TableLayoutConstants.PREFERRED}}));
		getDialog().getMainPanel().setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Fertigungsverfahren")));
		// The first call creates the presenter with this object as its MsmInterface. That is why
		// msmInterface must be assigned in the constructor before initDialog runs.
		getDialog().getMainPanel().add(getFvWaehlenPresenter().getPanel(), "0,0");

		getDialog().setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		getDialog().setSpaceArroundMainPanel(true);
		getDialog().pack();
		getDialog().removeDefaultButton();
		getDialog().registerDefaultButton();
		getDialog().addDoActionListenerList(new DoActionListener() {

			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only the OK command changes wzm. Cancel or any other command just closes the
				// dialog.
				if(CommandActions.OK.equals(commandAction)){
					wzm.addFertigungsverfahren(getFvWaehlenPresenter().getUnterstuetzteVerfahren());
				}

				// The dialog is hidden and disposed after every command, whatever it was.
				getDialog().setVisible(false);
				getDialog().dispose();
			}
		});
	}

	/**
	 * The presenter is created once, on first use, and the same instance is reused. The panel
	 * shown and the selection read on OK therefore come from one presenter.
	 */
	private FertigungsverfahrenWaehlenPresenter getFvWaehlenPresenter() {
		if(fvAussuchenPresenter == null){
			fvAussuchenPresenter = new FertigungsverfahrenWaehlenPresenter(this, wzm);
		}
		return fvAussuchenPresenter;
	}

	private AdmileoDialog getDialog() {
		if(dialog == null){
			// The dialog is created on first use, with the frame from getFramePresenter as its
			// owner.
			dialog = new AdmileoDialog(getFramePresenter().getFrame(), getModuleInterface(), getLauncher());
		}
		return dialog;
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
