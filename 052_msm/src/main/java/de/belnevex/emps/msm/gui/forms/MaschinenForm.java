/*
 * Shows one machine tool in a five-tab editor: base data, machine status, maintenance and faults,
 * notes and documents. setObject stores the machine and then runs the same handler the tab pane
 * calls on every tab switch. As a result, only the tab on screen is given the machine, and the
 * others receive it when the user selects them. Tab panels are built lazily by their getters and
 * cached in fields. The tab positions must stay in step with the index constants, because the
 * handler picks the panel by comparing the selected index with them.
 */
package de.belnevex.emps.msm.gui.forms;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.base.ui.tab.TabNotizen;
import de.belnevex.emps.msm.gui.forms.maschine.MaschinenBasis;
import de.belnevex.emps.msm.gui.forms.maschine.MaschinenstatusPanel;
import de.belnevex.emps.msm.gui.forms.maschine.WartungUndStoerungsPanel;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.BorderLayout;
import java.awt.Window;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MaschinenForm extends AbstractDefaultForm
		implements
			ChangeListener
{

	private static final long serialVersionUID = 1L;

	/**
	 * Tab positions used by stateChanged; each must equal the index passed to insertTab in the
	 * constructor, otherwise a tab switch would load the machine into the wrong panel.
	 */
	public static final int BASIS = 0;
	public static final int MASCHINENSTATUS = 1;
	public static final int WARTUNG_UND_STOERUNG = 2;
	public static final int NOTIZEN = 3;
	public static final int DOKUMENTE = 4;

	/**
	 * Machine last accepted by setObject; it is null until then and is kept when a non-machine
	 * object is passed.
	 */
	private Werkzeugmaschine werkzeugmaschine;
	private JxTabbedPane jxTabbedPane;
	private MaschinenBasis maschinenBasis;
	private MaschinenstatusPanel maschinenstatusPanel;
	private WartungUndStoerungsPanel wartungUndStoerungsPanel;
	private TabNotizen notizPanel;
	private RegisterkarteDokumente registerkarteDokumente;

	public MaschinenForm(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface)
	{
		super(parentWindow, moduleInterface, launcherInterface);
		this.setLayout(new BorderLayout());

		// Tabs are inserted at explicit indices 0 to 4 in the order of the constants above.
		getTabbedPane().insertTab(TranslatorTexteMsm.BASIS(true), getGraphic().getIconsForWerkzeugbau().getMaschine(), getMaschinenBasis(), null, 0);
		getTabbedPane().insertTab(TranslatorTexteMsm.MASCHINENSTATUS(true), getGraphic().getIconsForAnything().getZahnrad(), getMaschinenstatusPanel(), null, 1);
		getTabbedPane().insertTab(TranslatorTexteMsm.WARTUNG_UND_STOERUNG(true), getGraphic().getIconsForWerkzeugbau().getService(), getWartungUndStoerungsPanel(), null, 2);
		getTabbedPane().insertTab(TranslatorTexteMsm.NOTIZEN(true), getGraphic().getIconsForAnything().getNotice(), getNotizPanel(), TranslatorTexteMsm.NOTIZEN(true), 3);
		getTabbedPane().insertTab(RegisterkarteDokumente.getRegisterkartenname(), RegisterkarteDokumente.getRegisterkartenIcon(getLauncherInterface().getGraphic()), getDokumetenPanel(), RegisterkarteDokumente.getRegisterkartenname(), 4);

		add(getTabbedPane());
	}

	/**
	 * Creates the tab pane on first call and registers this form as its change listener, so each
	 * selection change ends in stateChanged.
	 */
	private JxTabbedPane getTabbedPane()
	{
		if (jxTabbedPane == null)
		{
			jxTabbedPane = new JxTabbedPane(getRRMHandler());
			jxTabbedPane.addChangeListener(this);
		}

		return jxTabbedPane;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		Integer selectedTabIndex = getTabbedPane().getSelectedIndex();

		if (selectedTabIndex == null) {
			return;
		}

		// The chain passes the current machine only to the panel of the selected tab; an index of
		// -1 (no tab selected) matches no branch, so nothing happens.
		if (BASIS == selectedTabIndex)
		{
			getMaschinenBasis().setObject(werkzeugmaschine);
		}
		else if (MASCHINENSTATUS == selectedTabIndex)
		{
			getMaschinenstatusPanel().setObject(werkzeugmaschine);
		}
		else if (WARTUNG_UND_STOERUNG == selectedTabIndex)
		{
			getWartungUndStoerungsPanel().setObject(werkzeugmaschine);
		}
		else if (NOTIZEN == selectedTabIndex)
		{
			getNotizPanel().setPersistentEMPSObject(werkzeugmaschine);
		}
		else if (DOKUMENTE == selectedTabIndex)
		{
			getDokumetenPanel().setReferenzobjekt(werkzeugmaschine);
		}
	}

	private MaschinenBasis getMaschinenBasis()
	{
		if (maschinenBasis == null)
		{
			maschinenBasis = new MaschinenBasis(getParentWindow(), getModuleInterface(), getLauncherInterface());
			maschinenBasis.setEMPSModulAbbildId("M_MSM.D_MSM_Maschine.L_MSM_MaschinenBasis");
		}
		return maschinenBasis;
	}

	private MaschinenstatusPanel getMaschinenstatusPanel()
	{
		if (maschinenstatusPanel == null)
		{
			maschinenstatusPanel = new MaschinenstatusPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			maschinenstatusPanel.setEMPSModulAbbildId("M_MSM.D_MSM_Maschine.L_MSM_Maschinenstatus");
		}
		return maschinenstatusPanel;
	}

	private WartungUndStoerungsPanel getWartungUndStoerungsPanel()
	{
		if (wartungUndStoerungsPanel == null)
		{
			wartungUndStoerungsPanel = new WartungUndStoerungsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			wartungUndStoerungsPanel.setEMPSModulAbbildId("M_MSM.D_MSM_Maschine.L_MSM_WartungUndStoerung");
		}
		return wartungUndStoerungsPanel;
	}

	private TabNotizen getNotizPanel()
	{
		if (notizPanel == null)
		{
			notizPanel = new TabNotizen(getModuleInterface(), getLauncherInterface(), false, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_MSM);
		}

		return notizPanel;
	}

	/**
	 * Obtains the documents tab once from the client returned by
	 * DokumentenManagementRichClient.getInstance instead of constructing it, and caches it.
	 */
	private RegisterkarteDokumente getDokumetenPanel()
	{
		if (registerkarteDokumente == null)
		{
			registerkarteDokumente = DokumentenManagementRichClient.getInstance(getLauncherInterface()).getRegisterkarteDokumente(getLauncherInterface(), getModuleInterface());
		}
		return registerkarteDokumente;
	}

	/**
	 * Ignores anything that is not a Werkzeugmaschine, including null, and keeps the previous
	 * machine. Otherwise it stores the machine and calls stateChanged directly, because no tab
	 * switch occurs and the visible tab would still show the old machine.
	 */
	public void setObject(IAbstractPersistentEMPSObject object)
	{
		if (object instanceof Werkzeugmaschine == false)
		{
			return;
		}

		werkzeugmaschine = (Werkzeugmaschine) object;
		stateChanged(new ChangeEvent(werkzeugmaschine));
	}

	/**
	 * Forwards the release of object listeners to the base, status and maintenance panels; the
	 * notes and documents tabs are not called here.
	 */
	public void removeAllEMPSObjectListener()
	{
		getMaschinenBasis().removeAllEMPSObjectListener();
		getMaschinenstatusPanel().removeAllEMPSObjectListener();
		getWartungUndStoerungsPanel().removeAllEMPSObjectListener();
	}

}
