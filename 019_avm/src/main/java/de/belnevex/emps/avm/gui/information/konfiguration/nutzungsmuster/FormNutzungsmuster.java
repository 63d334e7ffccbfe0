/*
 * Shows a usage pattern in a form with a single tab holding the basis panel. Construction builds
 * the tab pane and panel and inserts the panel as the tab at index TAB_BASIS. Loading an object,
 * removing listeners and setting the Modulabbild ID are all passed on to that one panel, so the
 * form itself keeps no object state.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.nutzungsmuster;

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
 * Formular zur Anzeige eines Nutzungsmusters
 *
 */

public class FormNutzungsmuster extends AbstractDefaultForm {

	private static final long serialVersionUID = 1L;

	/**
	 * Index at which the basis tab is inserted; it is 0 because it is the only tab.
	 */
	private static final int TAB_BASIS = 0;

	private JxTabbedPane tabbedPane;
	private NutzungsmusterBasisPanel nutzungsmusterBasisPanel;

	public FormNutzungsmuster(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		setLayout(new BorderLayout());

		// Tabs hinzufügen
		getTabbedPane().insertTab(TranslatorTexteAsm.BASIS(true), null, getNutzungsmusterBasisPanel(), TranslatorTexteAsm.BASIS(true), TAB_BASIS);

		// TabbedPane Anzeigen
		add(getTabbedPane(), BorderLayout.CENTER);
	}

	/**
	 * Lazily created; the constructor makes the first call, so later calls return the same
	 * instance.
	 */
	private JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(getLauncherInterface());
		}

		return tabbedPane;
	}

	private NutzungsmusterBasisPanel getNutzungsmusterBasisPanel() {
		if (nutzungsmusterBasisPanel == null) {
			// Note the argument order: the panel takes the launcher before the module, unlike this
			// form's own constructor.
			nutzungsmusterBasisPanel = new NutzungsmusterBasisPanel(getParentWindow(), getLauncherInterface(), getModuleInterface());
		}

		return nutzungsmusterBasisPanel;
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// The form registers no listener of its own, so removal only has to reach the panel.
		getNutzungsmusterBasisPanel().removeAllEMPSObjectListener();
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		getNutzungsmusterBasisPanel().setObject(object);
	}

	@Override
	public void setEMPSModulAbbildId(String nodeString, ModulabbildArgs... moduleAbbildArgsArray) {
		// The superclass is set first, and then the panel receives the same node string and
		// arguments.
		super.setEMPSModulAbbildId(nodeString, moduleAbbildArgsArray);
		getNutzungsmusterBasisPanel().setEMPSModulAbbildId(nodeString, moduleAbbildArgsArray);
	}
}
