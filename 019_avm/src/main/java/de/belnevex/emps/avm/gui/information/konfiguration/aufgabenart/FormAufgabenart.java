/*
 * Shows a PaamAufgabenart in a tabbed pane whose only tab holds an AufgabenartBasisPanel.
 * setObject, listener removal and the Modulabbild id are all forwarded to that panel, which does
 * the actual editing.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.aufgabenart;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.form.AbstractDefaultForm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

import java.awt.BorderLayout;
import java.awt.Window;

/**
 * Panel um Details zur Aufgabenart anzeigen und bearbeiten zu können
 */
public class FormAufgabenart extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Index at which the basis tab is inserted into the tabbed pane.
	 */
	private static final int TAB_BASIS = 0;

	private JxTabbedPane tabbedPane;
	private AufgabenartBasisPanel aufgabenartBasisPanel;

	/**
	 * Erzeugt das Formular mit dem Basis-Reiter
	 */
	public FormAufgabenart(Window parentWindow, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(new BorderLayout());
		// The same translated text serves as tab title and tooltip; no icon is set.
		getTabbedPane().insertTab(TranslatorTexteAsm.BASIS(true), null, getAufgabenartBasisPanel(), TranslatorTexteAsm.BASIS(true), TAB_BASIS);

		add(getTabbedPane(), BorderLayout.CENTER);
	}

	private JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(getLauncherInterface());
		}
		return tabbedPane;
	}

	/**
	 * Created once and reused, so every forwarded call reaches the same panel instance.
	 */
	private AufgabenartBasisPanel getAufgabenartBasisPanel() {
		if (aufgabenartBasisPanel == null) {
			aufgabenartBasisPanel = new AufgabenartBasisPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
		}
		return aufgabenartBasisPanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Only the basis panel registers listeners, so delegating to it is enough.
		getAufgabenartBasisPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject o) {
		// Objects of other types are ignored by the basis panel.
		getAufgabenartBasisPanel().setObject(o);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		getAufgabenartBasisPanel().setEMPSModulAbbildId(id, args);
	}
}
