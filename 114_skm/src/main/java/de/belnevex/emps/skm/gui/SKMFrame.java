/*
 * Builds the main window of the SKE module: a tabbed pane of administration panels and a menu bar
 * that launches other modules and, for administrators, opens the module icon export and the log
 * book. The constructor sets the title and icon from the launcher, then initContents assembles
 * tabs and menus, packs the frame and fixes the packed size as its minimum. Most panels receive an
 * abbild id under M_SKM, and several get this frame as their parent. The info window panel is kept
 * in a field so its divider position can be read later.
 */
package de.belnevex.emps.skm.gui;

import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.LogbuchAnzeige;
import de.belnevex.emps.skm.gui.apmconfig.ApmKonfigPanel;
import de.belnevex.emps.skm.gui.deployment.DeploymentPanel;
import de.belnevex.emps.skm.gui.dubletten.DublettenPanel;
import de.belnevex.emps.skm.gui.errorLog.ErrorLogViewerPanel;
import de.belnevex.emps.skm.gui.infoFenster.InfoFensterPanel;
import de.belnevex.emps.skm.gui.kundenAdmins.KundenAdminPanel;
import de.belnevex.emps.skm.gui.kundenspezifischeModulbezeichnungen.ModulbezeichnungsPanel;
import de.belnevex.emps.skm.gui.mail.EMailPanel;
import de.belnevex.emps.skm.gui.moduleManagement.ModuleManagementPanel;
import de.belnevex.emps.skm.gui.orga.FLMPanel;
import de.belnevex.emps.skm.gui.orga.JBPPanel;
import de.belnevex.emps.skm.gui.orga.OrgaPanel;
import de.belnevex.emps.skm.gui.password.PasswordManagementPanel;
import de.belnevex.emps.skm.gui.sprachen.SprachenPanel;
import de.belnevex.emps.skm.gui.system.SystemPanel;

import java.awt.BorderLayout;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Collections;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

/**
 * Das Hauptframe
 */
public class SKMFrame extends JMABFrame {
	private JMABMenuItem subMenuItemLogbuch;
	/**
	 * Assigned in initContents during construction, so getDividerLocationInfoFenster can read it
	 * once the constructor has returned.
	 */
	private InfoFensterPanel infoFensterPanel;
	private ModulbezeichnungsPanel modulbezeichnungsPanel;

	/**
	 * Added to the program menu only for administrators; each click opens a new ModulIconGenerator
	 * window.
	 */
	private JMABMenuItem subMenuModulIcons;

	private final ModuleInterface moduleInterface;

	public SKMFrame(LauncherInterface launcher,
			ModuleInterface moduleInterface) throws HeadlessException {
		// The title is the translated name of module SKE, and the frame icon is the SKE module
		// icon.
		super(launcher.translateModul("SKE"));
		this.moduleInterface = moduleInterface;
		super.setIconImage(launcher.getIconsForModul("SKE").getImage());

		// initContents reads the moduleInterface field directly, because its own parameter is
		// named modul, so the field must be assigned before this call.
		initContents(launcher, moduleInterface);
	}

	/**
	 * Records the frame's current size as a floor and pushes back any resize below it. With a
	 * packed size of 800x600, dragging to 700x650 becomes 800x650. It must therefore run after
	 * pack().
	 */
	private static void lockInMinSize(final JFrame frame) {
		final int origX = frame.getSize().width;
		final int origY = frame.getSize().height;
		frame.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(ComponentEvent event) {
				// Each axis is clamped on its own, so the frame can still grow in one direction
				// while the other is held at its floor.
				frame.setSize(
						frame.getWidth() < origX ? origX : frame.getWidth(),
						frame.getHeight() < origY ? origY : frame.getHeight());
			}
		});
	}

	private void initContents(final LauncherInterface launcher,
			ModuleInterface modul) {
		// The frame itself gets the root id M_SKM, and the tab panels use ids below it, such as
		// M_SKM.L_Deployment.
		setEMPSModulAbbildId("M_SKM");
		JPanel content = new JPanel();
		content.setBorder(BorderFactory.createTitledBorder(""));
		content.setLayout(new BorderLayout());

		JxTabbedPane mainPane = new JxTabbedPane(launcher);

		ModuleManagementPanel moduleManagementPanel = new ModuleManagementPanel(
				launcher);
		moduleManagementPanel.setEMPSModulAbbildId("M_SKM.L_ModuleManagement");
		mainPane.addTab(launcher.getTranslator().translate("Modulverwaltung"),
				moduleManagementPanel);

		DeploymentPanel deploymentPanel = new DeploymentPanel(this, moduleInterface,
				launcher);
		deploymentPanel.setEMPSModulAbbildId("M_SKM.L_Deployment");
		mainPane.addTab(launcher.getTranslator().translate("Deployment"),
				deploymentPanel);

		PasswordManagementPanel passwordManagementPanel = new PasswordManagementPanel(
				launcher, modul);
		passwordManagementPanel.setEMPSModulAbbildId("M_SKM.L_Password");
		mainPane.addTab(launcher.getTranslator().translate("Passwörter"),
				passwordManagementPanel);

		JMABPanel lizenzenPanel = new JMABPanel(launcher);
		lizenzenPanel.setEMPSModulAbbildId("M_SKM.L_Lizenzen");
		mainPane.addTab(launcher.getTranslator().translate("Lizenzen"),
				lizenzenPanel);

		// The variable is reused for two SprachenPanel tabs: true for the tab captioned purchased
		// and false for the one captioned released. Only the second instance is given an abbild
		// id.
		SprachenPanel sprachenPanel = new SprachenPanel(launcher, true);
		mainPane.addTab(
				launcher.getTranslator().translate("Sprachen (gekauft)"),
				sprachenPanel);

		sprachenPanel = new SprachenPanel(launcher, false);
		sprachenPanel.setEMPSModulAbbildId("M_SKM.L_Sprachen");
		mainPane.addTab(
				launcher.getTranslator().translate("Sprachen (freigegeben)"),
				sprachenPanel);

		SystemPanel systemPanel = new SystemPanel(moduleInterface, launcher);
		systemPanel.setEMPSModulAbbildId("M_SKM.L_System");
		// The titles System and FLM are passed as they are, while most other tab titles go through
		// the translator.
		mainPane.addTab("System", systemPanel);

		OrgaPanel orgaPanel = new OrgaPanel(launcher, moduleInterface);
		mainPane.addTab(launcher.getTranslator().translate("Orga"), orgaPanel);

		JBPPanel jbpPanel = new JBPPanel(launcher, moduleInterface);
		jbpPanel.setEMPSModulAbbildId("M_SKM.L_JBP");
		mainPane.addTab(launcher.getTranslator().translate("JBP"), jbpPanel);

		FLMPanel flmPanel = new FLMPanel(launcher, this);
		flmPanel.setEMPSModulAbbildId("M_SKM.L_FLM");
		mainPane.addTab("FLM", flmPanel);

		ApmKonfigPanel apmPanel = new ApmKonfigPanel(launcher, moduleInterface,
				this);
		apmPanel.setEMPSModulAbbildId("M_SKM.L_APM");
		mainPane.addTab(launcher.getTranslator().translate("APM"), apmPanel);

		EMailPanel mailPanel = new EMailPanel(launcher, modul);
		mailPanel.setEMPSModulAbbildId("M_SKM.L_EMail");
		mainPane.addTab(launcher.getTranslator().translate("Mail"), mailPanel);

		ErrorLogViewerPanel errorLogViewerPanel = new ErrorLogViewerPanel(
				moduleInterface, launcher, this);
		errorLogViewerPanel.setEMPSModulAbbildId("M_SKM.L_ErrorLogs");
		mainPane.addTab(
				launcher.getTranslator().translate("Error Logging"),
				errorLogViewerPanel);

		KundenAdminPanel kundenAdminPanel = new KundenAdminPanel(moduleInterface, launcher, this);
		kundenAdminPanel.setEMPSModulAbbildId("M_SKM.L_KundenAdmins");
		mainPane.addTab(launcher.getTranslator().translate("Kunden-Administratoren"), kundenAdminPanel);

		// Kept in a field, unlike the other panels, because getDividerLocationInfoFenster reads
		// it; this tab also has an icon and a tooltip.
		this.infoFensterPanel = new InfoFensterPanel(this, launcher, moduleInterface);
		this.infoFensterPanel.setEMPSModulAbbildId("M_SKM.L_SKM_InfoFenster");
		mainPane.addTab(
				launcher.getTranslator().translate("Informationen verwalten"),
				launcher.getGraphic().getIconsForNavigation().getInformation(),
				this.infoFensterPanel,
				launcher.getTranslator().translate(
						"Hier werden die Informationen und Wartungsinformationen verwaltet."));

		modulbezeichnungsPanel = new ModulbezeichnungsPanel(this, launcher);
		modulbezeichnungsPanel.setEMPSModulAbbildId("M_SKM.L_SKM_Modulbezeichnung");
		mainPane.addTab(
				launcher.getTranslator().translate("Kundenspezifische Modulbezeichnungen"),
				modulbezeichnungsPanel);

		DublettenPanel dublettenPanel = new DublettenPanel(moduleInterface, launcher);
		dublettenPanel.setEMPSModulAbbildId("M_SKM.L_Dubletten");
		mainPane.addTab(
		         launcher.getTranslator().translate("Unscharfe Suche"),
		         dublettenPanel);

		content.add(mainPane, BorderLayout.CENTER);

		// AscMenubar is built from the launcher's graphics, translator, help, window menu and help
		// link, and the Datei and Programme menus are added to it afterwards.
		JMenuBar menuBar = new AscMenubar(launcher, launcher.getGraphic(), launcher.getTranslator(), launcher.getHelp(), launcher.createWindowMenu(), launcher.getLinkHilfeOfLoginPorsonOrDefault());

		JMenu fileMenu = new JMenu(launcher.getTranslator().translate("Datei"));
		menuBar.add(fileMenu);
		// quitAction is a field initializer, which runs before the constructor body, so it is
		// already set when initContents uses it here.
		fileMenu.add(quitAction);

		JMenu programMenu = new JMenu(launcher.getTranslator().translate("Programme"));
		menuBar.add(programMenu);

		// Each entry launches its module through buildMenuItem. The abbild id follows M_<code>,
		// except that STE gets M_STM and WFE gets M_WFM.
		JMABMenuItem subMenu = buildMenuItem(launcher.translateModul("EPE") + "..." , "EPE", launcher);
		subMenu.setEMPSModulAbbildId("M_EPE");
		programMenu.add(subMenu);

		subMenu = buildMenuItem(launcher.translateModul("FBE") + "...", "FBE", launcher);
		subMenu.setEMPSModulAbbildId("M_FBE");
		programMenu.add(subMenu);

		subMenu = buildMenuItem(launcher.translateModul("FRE") + "...", "FRE", launcher);
		subMenu.setEMPSModulAbbildId("M_FRE");
		programMenu.add(subMenu);

		subMenu = buildMenuItem(launcher.translateModul("ICE") + "...", "ICE", launcher);
		subMenu.setEMPSModulAbbildId("M_ICE");
		programMenu.add(subMenu);
		
		subMenu = buildMenuItem(launcher.translateModul("MSE") + "...", "MSE", launcher);
		subMenu.setEMPSModulAbbildId("M_MSE");
		programMenu.add(subMenu);
		
		subMenu = buildMenuItem(launcher.translateModul("QFE") + "...", "QFE", launcher);
		subMenu.setEMPSModulAbbildId("M_QFE");
		programMenu.add(subMenu);
		
		subMenu = buildMenuItem(launcher.translateModul("STE") + "...", "STE", launcher);
		subMenu.setEMPSModulAbbildId("M_STM");
		programMenu.add(subMenu);
		
		subMenu = buildMenuItem(launcher.translateModul("SRE") + "...", "SRE", launcher);
		subMenu.setEMPSModulAbbildId("M_SRE");
		programMenu.add(subMenu);

		subMenu = buildMenuItem(launcher.translateModul("USE") + "...", "USE", launcher);
		subMenu.setEMPSModulAbbildId("M_USE");
		programMenu.add(subMenu);

		subMenu = buildMenuItem(launcher.translateModul("WFE") + "...", "WFE", launcher);
		subMenu.setEMPSModulAbbildId("M_WFM");
		programMenu.add(subMenu);

		subMenuModulIcons = new JMABMenuItem(launcher, "ModulIcons...", launcher.getGraphic().getIconsForAnything().getExport());
		subMenuModulIcons.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Constructing the generator is enough because it shows itself; each click opens a
				// fresh window with a freshly built icon list.
				new ModulIconGenerator(launcher, SKMFrame.this);
			}
		});

		this.subMenuItemLogbuch = new JMABMenuItem(launcher, launcher.getTranslator().translate("Logbuch") + "...", launcher.getGraphic().getIconsForNavigation().getLogbook());
		this.subMenuItemLogbuch.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new LogbuchAnzeige(moduleInterface, launcher, SKMFrame.this);
			}
		});

		programMenu.addSeparator();
		// Both items are added only when the login person or the rights user is an administrator.
		// The separator is added either way, so other users see it at the end of the menu.
		if(launcher.getLoginPerson().getIsAdmin() || launcher.getRechteUser().getIsAdmin()){
			programMenu.add(this.subMenuModulIcons);
			programMenu.add(this.subMenuItemLogbuch);
		}

		setJMenuBar(menuBar);

		add(content);

		// pack() comes before lockInMinSize so the recorded floor is the packed size of all tabs
		// and menus.
		pack();
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		lockInMinSize(this);
	}

	/**
	 * The action shows the module's icon scaled to 16x16 and, when triggered, launches that module
	 * with an empty argument map.
	 */
	private JMABMenuItem buildMenuItem(String text, String module,
			final LauncherInterface launcher) {
		JMABMenuItem menuItem = new JMABMenuItem(launcher, new AbstractAction(
				text, launcher.getIconsForModul(module).scaleIcon16x16()) {
			@Override
			public void actionPerformed(ActionEvent e) {
				launcher.launchModule(module, Collections.EMPTY_MAP);
			}
		});
		return menuItem;
	}

	/**
	 * Soll Beenden
	 */
	Action quitAction = new AbstractAction("Beenden") {
		@Override
		public void actionPerformed(ActionEvent e) {
			// Disposes only this frame, the same as closing it with DISPOSE_ON_CLOSE; it does not
			// end the application itself.
			SKMFrame.this.dispose();
		}
	};

	/**
	 * Returns the current divider position of the info window panel, which the constructor always
	 * sets, so it is non-null after construction.
	 */
	public int getDividerLocationInfoFenster() {
		return this.infoFensterPanel.getDividerLocation();
	}
}
