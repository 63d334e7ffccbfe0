/*
 * Settings dialog that shows four tabbed panels and uses the close-only action panel type. The
 * tabbed pane is built in the constructor; its panels are created lazily by their getters and
 * cached, so each exists once per dialog. setObject loads the message-management configuration for
 * the web interface, activation and password-reset panels from the data server before passing the
 * object to the superclass. On close, the DoActionListener saves the activation and password-reset
 * panels, then hides and disposes the dialog.
 */
package de.belnevex.emps.avm.gui.dialogPanels;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.avm.gui.dialogPanels.einstellungen.AktivierungsPanel;
import de.belnevex.emps.avm.gui.dialogPanels.einstellungen.AllgemeineEinstellungenPanel;
import de.belnevex.emps.avm.gui.dialogPanels.einstellungen.PasswortZuruecksetzenPanel;
import de.belnevex.emps.avm.gui.dialogPanels.einstellungen.WebinterfacePanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.Dimension;
import java.awt.Window;

public class EinstellungenDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	private JxTabbedPane tabbedPane;
	private WebinterfacePanel webinterfacePanel;
	private AktivierungsPanel aktivierungsPanel;
	private PasswortZuruecksetzenPanel passwortZuruecksetzenPanel;
	private DoActionListener doActionListener;
	private AllgemeineEinstellungenPanel allgemeineEinstellungenPanel;
	/**
	 * These are final and are only handed on to AllgemeineEinstellungenPanel when it is created.
	 */
	private final AllgemeineEinstellungenPanel.RegisterkartenScrollenInterface registerkartenScrollenInterface;
	private final AllgemeineEinstellungenPanel.RegisterkartenLinksInterface registerkartenLinksInterface;
	private final AllgemeineEinstellungenPanel.ToolbarAusblendenInterface toolbarAusblendenInterface;

	public EinstellungenDialog(Window parent, ModuleInterface moduleInterface,
			LauncherInterface launcherInterface, AllgemeineEinstellungenPanel.RegisterkartenScrollenInterface registerkartenScrollenInterface,
			AllgemeineEinstellungenPanel.RegisterkartenLinksInterface registerkartenLinksInterface,
			AllgemeineEinstellungenPanel.ToolbarAusblendenInterface toolbarAusblendenInterface) {
		super(parent, moduleInterface, launcherInterface);

		// These must be assigned before getTabbedPane() below, because building the tabs creates
		// AllgemeineEinstellungenPanel from these fields; swapping the order would hand it nulls.
		this.registerkartenScrollenInterface = registerkartenScrollenInterface;
		this.registerkartenLinksInterface = registerkartenLinksInterface;
		this.toolbarAusblendenInterface = toolbarAusblendenInterface;

		super.setIcon(super.getGraphic().getIconsForNavigation().getSettings());
		super.setTitle(TranslatorTextePaam.EINSTELLUNGEN(true));
		super.getMainPanel().add(getTabbedPane());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.SCHLIESSEN_ACTION_PANEL);
		// Fixed initial size of 600 by 700 pixels.
		super.setSize(new Dimension(600, 700));

		super.addDoActionListenerList(getDoActionListener());

	}

	public DoActionListener getDoActionListener() {
		if (doActionListener == null) {
			doActionListener = new DoActionListener() {

				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					getAktivierungsPanel().saveAll();
					getPasswortZuruecksetzenPanel().saveAll();
					// The dialog is hidden first; dispose then releases the window's native
					// resources.
					setVisible(false);
					dispose();
				}
			};
		}
		return doActionListener;
	}

	private JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(super.getRRMHandler());
			// Each insertTab uses an explicit index, so earlier tabs shift as later ones are
			// inserted. General at 0 and then Web interface at 0 give the order Web, General.
			// Activation at 1 and Password at 2 then give Web interface, Activation, Password
			// reset, General. Selecting index 0 therefore opens the dialog on the Web interface
			// tab.
			tabbedPane.insertTab(TranslatorTexteAsm.ALLGEMEINE_EINSTELLUNGEN(true), null, getAllgemeineEinstellungenPanel(), null, 0);
			tabbedPane.insertTab(TranslatorTexteAsm.WEBINTERFACE(true), null, getWebinterfacePanel(), null, 0);
			tabbedPane.insertTab(TranslatorTexteAsm.REGISTRIERUNG_AKTIVIEREN(true), null, getAktivierungsPanel(), null, 1);
			tabbedPane.insertTab(TranslatorTexteAsm.PASSWORT_ZURUECKSETZEN(true), null, getPasswortZuruecksetzenPanel(), null, 2);
			tabbedPane.setSelectedIndex(0);
		}

		return tabbedPane;
	}

	private AllgemeineEinstellungenPanel getAllgemeineEinstellungenPanel() {
		if (allgemeineEinstellungenPanel == null) {
			allgemeineEinstellungenPanel = new AllgemeineEinstellungenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface(),
					registerkartenScrollenInterface, registerkartenLinksInterface, toolbarAusblendenInterface);
		}

		return allgemeineEinstellungenPanel;
	}

	private WebinterfacePanel getWebinterfacePanel() {
		if (webinterfacePanel == null) {
			webinterfacePanel = new WebinterfacePanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return webinterfacePanel;
	}

	private AktivierungsPanel getAktivierungsPanel() {
		if (aktivierungsPanel == null) {
			aktivierungsPanel = new AktivierungsPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return aktivierungsPanel;
	}

	private PasswortZuruecksetzenPanel getPasswortZuruecksetzenPanel() {
		if (passwortZuruecksetzenPanel == null) {
			passwortZuruecksetzenPanel = new PasswortZuruecksetzenPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
		}

		return passwortZuruecksetzenPanel;
	}

	@Override
	public void setObject(Object object) {
		// Each panel receives the configuration stored for its own MdmActionType; the
		// general-settings panel gets none here.
		getWebinterfacePanel().setObject(
				getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(MdmActionType.WEBINTERFACE_BASE));

		getAktivierungsPanel().setObject(
				getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(MdmActionType.SINGUS_REGISTRIERUNG_AKTIVIEREN));

		getPasswortZuruecksetzenPanel().setObject(
				getDataServer().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(MdmActionType.SINGUS_PASSWORT_VERGESSEN_ANTWORT));

		// The superclass call comes last, after the panels have been filled.
		super.setObject(object);
	}

}
