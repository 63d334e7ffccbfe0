/*
 * Form with one tab that holds a ZustandBasisPanel. It forwards the object, listener removal and
 * module-view identifier to that panel, so all data handling happens there.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.zustand;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Window;

public class FormZustand extends AbstractDefaultForm
{
	private static final long serialVersionUID = 1L;
	/**
	 * Index where the basis tab is inserted; it is the first and only tab.
	 */
	private static final int TAB_BASIS = 0;

	private JxTabbedPane tabbedPane;
	private ZustandBasisPanel zustandBasisPanel;
	
	public FormZustand(Window parent, ModuleInterface mi, LauncherInterface li) {
		super(parent, mi, li);
		
		setLayout(new BorderLayout());

		// The panel is created and inserted here in the constructor, so it exists before any
		// setObject call reaches it.
		getTabbedPane().insertTab(TranslatorTexteAsm.BASIS(true), null, getZustandBasisPanel(), TranslatorTexteAsm.BASIS(true), TAB_BASIS);

		add(getTabbedPane(), BorderLayout.CENTER);
	}

	private JxTabbedPane getTabbedPane()
	{
		if (tabbedPane == null)
		{
			tabbedPane = new JxTabbedPane(getLauncherInterface());
		}
		return tabbedPane;
	}

	private ZustandBasisPanel getZustandBasisPanel()
	{
		if (zustandBasisPanel == null)
		{
			zustandBasisPanel = new ZustandBasisPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
		}
		return zustandBasisPanel;
	}

	@Override
	public void removeAllEMPSObjectListener()
	{
		getZustandBasisPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject paamElement)
	{
		// The element is passed on without a type check, so the panel decides what it accepts.
		getZustandBasisPanel().setObject(paamElement);
	}

	@Override
	public void setEMPSModulAbbildId(String key, ModulabbildArgs ... args)
	{
		// The superclass gets the key first, then the panel receives the same values.
		super.setEMPSModulAbbildId(key, args);

		getZustandBasisPanel().setEMPSModulAbbildId(key, args);
	}

}
