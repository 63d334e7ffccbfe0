/*
 * Wizard page that offers a single auto-completing combo box for choosing a machine group. Its
 * model loads all machine groups from the launcher's data server and puts a null entry first. The
 * page implements MsmInterface by forwarding to the interface given to the constructor, and the
 * inner model reaches the data server through the page's getLauncher. For that reason msmInterface
 * must be assigned before initLayout creates the combo box.
 */
package de.belnevex.emps.msm.old.view.wizard;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.msm.old.presenter.MsmFramePresenter;
import de.belnevex.emps.msm.old.presenter.MsmInterface;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;

import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

public class GruppeWizardPanel extends AscWizardPanel implements MsmInterface {

	private static final long serialVersionUID = -8320074263850376063L;
	private final MsmInterface msmInterface;

	// ComboBox
	private AscComboBox maschinengruppe;

	public GruppeWizardPanel(MsmInterface msmInterface) {
		super(msmInterface.getLauncher(), msmInterface.getLauncher().getTranslator().translate("Maschinengruppe"));
		this.msmInterface = msmInterface;
		initLayout();
	}

	private void initLayout() {
		// The border title is the translated "Gültigkeit", while the page title passed to super is
		// the translated "Maschinengruppe".
		this.setBorder(BorderFactory.createTitledBorder(getTranslator().translate("Gültigkeit")));

		// Two equal-width columns and one row at preferred height; the combo box sits in column 0.
		double size[][] = { { JxTableLayout.FILL, JxTableLayout.FILL }, { JxTableLayout.PREFERRED } };
		setLayout(new JxTableLayout(size));

		add(getComboBoMaschinengruppe(), "0,0");
	}

	/**
	 * Created once, on the call from initLayout; later calls return the same combo box with its
	 * model.
	 */
	public AscComboBox getComboBoMaschinengruppe() {
		if(maschinengruppe == null) {
			maschinengruppe = new AscComboBox(getLauncher());
			maschinengruppe.setCaption(getTranslator().translate("Maschinengruppe"));
			maschinengruppe.setModel(new MaschinengruppeComboBoxModel());
			// Set after the model, so the auto-complete editing works on the machine-group list
			// just assigned.
			maschinengruppe.setEditMode(ComboBoxEditMode.EDIT_AUTO_COMPLETE);
		}
		return maschinengruppe;
	}

	/**
	 * Non-static inner class: it calls the enclosing page's getLauncher, so it can only exist with
	 * a constructed page.
	 */
	private class MaschinengruppeComboBoxModel extends SynchronizedListComboBoxModel<Maschinengruppe> {

		private static final long serialVersionUID = -4463067444715018246L;

		public MaschinengruppeComboBoxModel() {
			super(true);
			// Runs immediately in the constructor, so the combo box gets its entries when the
			// model is created.
			synchronize();
		}

		@Override
		protected List<Maschinengruppe> getData() {
			// Builds a new list on every call rather than reusing an earlier one.
			final List<Maschinengruppe> maschinengruppenList = new ArrayList<Maschinengruppe>();
			// A leading null entry lets the user choose no machine group; with no groups on the
			// server the list holds only this entry.
			maschinengruppenList.add(null);
			maschinengruppenList.addAll(getLauncher().getDataserver().getMaschinenManagement().getAllMaschinengruppen());
			return maschinengruppenList;
		}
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
