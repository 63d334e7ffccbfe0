/*
 * Shows one machine group in a tab pane holding a single base-data tab. Unlike the machine form,
 * setObject pushes the group straight into that tab, so the change listener registered in the
 * constructor has nothing to do.
 */
package de.belnevex.emps.msm.gui.forms;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.msm.gui.forms.maschinengruppe.MaschinengruppeBasis;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.msm.msm.Maschinengruppe;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MaschinengruppenForm extends AbstractDefaultForm
		implements
			ChangeListener
{
	private static final long serialVersionUID = 1L;

	/**
	 * Index of the only tab, used as its insertTab position.
	 */
	public final static int BASIS = 0;

	private Maschinengruppe maschinengruppe;

	private JxTabbedPane jxTabbedPane;
	private MaschinengruppeBasis maschinengruppeBasis;

	public MaschinengruppenForm(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);

		this.setLayout(new BorderLayout());

		getTabbedPane().insertTab(TranslatorTexteMsm.BASIS(true), null, getMaschinengruppeBasis(), TranslatorTexteMsm.BASIS(true), BASIS);

		this.add(getTabbedPane(), BorderLayout.CENTER);

		this.getTabbedPane().addChangeListener(this);
	}

	private JxTabbedPane getTabbedPane()
	{
		if (jxTabbedPane == null)
		{
			// Unlike MaschinenForm, the pane is built from the launcher interface and gets no
			// listener here; the constructor adds the listener after the tab is inserted.
			jxTabbedPane = new JxTabbedPane(getLauncherInterface());
		}
		return jxTabbedPane;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
	}

	private MaschinengruppeBasis getMaschinengruppeBasis()
	{
		if (maschinengruppeBasis == null)
		{
			maschinengruppeBasis = new MaschinengruppeBasis(getParentWindow(), getModuleInterface(), getLauncherInterface());
			maschinengruppeBasis.setEMPSModulAbbildId("M_MSM.D_MSM_Maschinengruppe.L_MSM_MaschinengruppeBasis");
		}
		return maschinengruppeBasis;
	}

	/**
	 * A non-group object, including null, disables the form and leaves the stored group and the
	 * panel's content unchanged; a group is stored and passed on to the base-data panel.
	 */
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		if (object instanceof Maschinengruppe == false)
		{
			setEnabled(false);
			return;
		}

		maschinengruppe = (Maschinengruppe) object;

		getMaschinengruppeBasis().setObject(maschinengruppe);
	}

	/**
	 * Releases listeners of the base-data panel, the only child.
	 */
	public void removeAllEMPSObjectListener() {
		getMaschinengruppeBasis().removeAllEMPSObjectListener();
	}

}
