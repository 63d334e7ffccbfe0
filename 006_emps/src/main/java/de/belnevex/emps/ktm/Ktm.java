/*
 * Keeps a single module window in a static field. create either builds it or restores and raises
 * the existing one, then may jump to a passed object. A tree selection drives setKontakt, which
 * rebuilds the tab pane from tabs that are each created once and then reused. Closing writes the
 * window state and divider position to the module properties, disposes the frame, tells the
 * launcher and clears the static field, so the next create builds a new window. The status methods
 * write coloured text into the bottom label.
 */
package de.belnevex.emps.ktm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.ktm.panel.KontaktOrganisationsElementFreigabePanel;
import de.belnevex.emps.ktm.tabs.TabKontaktBasis;
import de.belnevex.emps.ktm.util.JTreeLocation;
import de.belnevex.emps.orga.tab.TabAktivitaeten;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

/**
 * Launcher module for the contact management (KTM): an A-to-Z tree of the free contacts on the
 * left, and on the right the tabs for the selected person or company (basic data, notes, release
 * to organisation elements). One instance exists while the module is open.
 */
public class Ktm extends JMABFrame implements ModuleInterface {
	private static final long serialVersionUID = 1L;

	/**
	 * Key under which the launcher supplies this module's title, icon and properties;
	 * getModuleName returns the same name.
	 */
	private static final String MODULE_NAME = "KTM";

	/**
	 * The open window; null until create builds one, and null again after close.
	 */
	private static Ktm instance;

	private final LauncherInterface launcher;
	private final Translator dict;
	private final Properties properties;

	private JTreeLocation treeKontakte;
	private JTabbedPane tabbedPane;
	private JSplitPane splitPane;
	private TabKontaktBasis tabBasisPerson;
	private TabKontaktBasis tabBasisFirma;
	private TabAktivitaeten tabAktivitaeten;
	private KontaktOrganisationsElementFreigabePanel panelFreigabe;
	private JMABLabel statusLabel;
	private JMABMenuBar modulJToolBar;
	/**
	 * Contact shown in the tabs, or null when the tree selection is not a contact.
	 */
	private KontaktInterface kontakt;

	/**
	 * Private so windows are made only through create; initialize needs the launcher, translator
	 * and properties to be set first.
	 */
	private Ktm(LauncherInterface launcher) {
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.properties = launcher.getPropertiesForModule(MODULE_NAME);
		initialize();
	}

	/**
	 * Opens the module, or brings the open one to the front. A contact under ModuleInterface.OBJECT
	 * is selected in the tree.
	 */
	public static Ktm create(LauncherInterface launcher, Map<Integer, Object> objects) {
		if (instance == null) {
			PerformanceMeter perfKtm = new PerformanceMeter("Starten des KTM");
			instance = new Ktm(launcher);
			instance.setVisible(true);
			perfKtm.finished(true);
		} else {
			// An iconified window is restored by clearing only the ICONIFIED bit, which keeps any
			// maximized bits: MAXIMIZED_BOTH|ICONIFIED becomes MAXIMIZED_BOTH.
			if ((instance.getExtendedState() & Frame.ICONIFIED) != 0) {
				instance.setExtendedState(instance.getExtendedState() & ~Frame.ICONIFIED);
			}
			instance.toFront();
		}
		// A null map, or any other value under OBJECT, leaves the current selection as it is.
		if (objects != null && objects.get(ModuleInterface.OBJECT) instanceof PersistentEMPSObject) {
			instance.gotoElement((PersistentEMPSObject) objects.get(ModuleInterface.OBJECT));
		}
		return instance;
	}

	private void initialize() {
		setTitle(launcher.translateModul(MODULE_NAME));
		setIconImage(launcher.getIconsForModul(MODULE_NAME).getImage());
		setEMPSModulAbbildId("M_KTM");

		// Saved window bounds are used when the module has properties; otherwise the window is
		// 1024x700 and centred on the screen.
		WindowState windowState = properties != null ? WindowState.create(properties) : null;
		if (windowState != null) {
			windowState.apply(this);
		} else {
			setSize(1024, 700);
			setLocationRelativeTo(null);
		}

		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getTreeKontakte(), getTabbedPane());
		// Divider position comes from the Divider property and is 280 when that property or the
		// properties are missing; a non-numeric stored value throws NumberFormatException.
		splitPane.setDividerLocation(Integer.parseInt(properties != null ? properties.getProperty("Divider", "280") : "280"));
		splitPane.setOneTouchExpandable(true);

		JPanel contentPane = new JPanel(new BorderLayout());
		contentPane.add(splitPane, BorderLayout.CENTER);
		contentPane.add(getStatusLabel(), BorderLayout.SOUTH);
		setContentPane(contentPane);

		setJMenuBar(new MenueLeiste(this, launcher));

		// Closing the window goes through close, so the state is saved and the static instance is
		// cleared instead of the frame only disposing.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});

		// Starts with no contact, so the tab pane stays empty until the tree selects one.
		setKontakt(null);
	}

	private JTreeLocation getTreeKontakte() {
		if (treeKontakte == null) {
			treeKontakte = new JTreeLocation(this, launcher);
			new Kontextmenue(this, launcher, this).setParent(treeKontakte.getJEMPSTree());
			treeKontakte.getJEMPSTree().addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					Object selected = treeKontakte.getJEMPSTree().getSelectedObject();
					// A selected node that is not a contact, or no selection at all, clears the
					// tabs.
					setKontakt(selected instanceof KontaktInterface ? (KontaktInterface) selected : null);
				}
			});
		}
		return treeKontakte;
	}

	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
		}
		return tabbedPane;
	}

	private TabKontaktBasis getTabBasisPerson() {
		if (tabBasisPerson == null) {
			tabBasisPerson = new TabKontaktBasis(this, launcher, KontaktInterface.KONTAKT_TYP.PERSON);
		}
		return tabBasisPerson;
	}

	private TabKontaktBasis getTabBasisFirma() {
		if (tabBasisFirma == null) {
			tabBasisFirma = new TabKontaktBasis(this, launcher, KontaktInterface.KONTAKT_TYP.FIRMA);
		}
		return tabBasisFirma;
	}

	private TabAktivitaeten getTabAktivitaeten() {
		if (tabAktivitaeten == null) {
			tabAktivitaeten = new TabAktivitaeten(this, launcher, null, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_KTM);
		}
		return tabAktivitaeten;
	}

	private KontaktOrganisationsElementFreigabePanel getPanelFreigabe() {
		if (panelFreigabe == null) {
			panelFreigabe = new KontaktOrganisationsElementFreigabePanel(this, launcher);
		}
		return panelFreigabe;
	}

	private JMABLabel getStatusLabel() {
		if (statusLabel == null) {
			statusLabel = new JMABLabel(launcher, " ");
		}
		return statusLabel;
	}

	/**
	 * Shows the tabs that fit the contact type and hands the contact to them; without a contact
	 * no tab is shown.
	 */
	private void setKontakt(KontaktInterface kontakt) {
		this.kontakt = kontakt;
		// The index shown before the rebuild is kept so the user stays on the same tab; for
		// example, Notizen at index 1 stays selected when moving to another contact.
		int selectedIndex = getTabbedPane().getSelectedIndex();
		// All tabs are removed first, so switching between a person and a company swaps the basic
		// tab; a null contact leaves the pane empty.
		getTabbedPane().removeAll();
		if (kontakt == null) {
			return;
		}
		// Any type other than PERSON uses the company tab.
		TabKontaktBasis tabBasis = kontakt.getKontakt_typ() == KontaktInterface.KONTAKT_TYP.PERSON ? getTabBasisPerson() : getTabBasisFirma();
		tabBasis.setKontakt(kontakt);
		getTabAktivitaeten().setKontakt(kontakt);
		getPanelFreigabe().setKontakt(kontakt);

		getTabbedPane().addTab(dict.translate("Basis"), tabBasis);
		getTabbedPane().addTab(dict.translate("Notizen"), getTabAktivitaeten());
		getTabbedPane().addTab(dict.translate("Freigabe"), getPanelFreigabe());
		// Restored only when in range; with -1, meaning no tab was shown before, the pane keeps
		// its default selection.
		if (selectedIndex >= 0 && selectedIndex < getTabbedPane().getTabCount()) {
			getTabbedPane().setSelectedIndex(selectedIndex);
		}
	}

	/** Selects the contact in the tree, which also shows it in the tabs. */
	public void gotoElement(PersistentEMPSObject object) {
		getTreeKontakte().gotoElement(object);
	}

	public KontaktInterface getKontakt() {
		return kontakt;
	}

	@Override
	public boolean close() {
		// Layout is saved only when the launcher supplied properties for this module.
		if (properties != null) {
			WindowState.create(this).save(properties);
			properties.setProperty("Divider", String.valueOf(splitPane.getDividerLocation()));
		}
		setVisible(false);
		dispose();
		launcher.close(this);
		// Clears the shared field only if it still points to this window.
		if (instance == this) {
			instance = null;
		}
		return true;
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return modulJToolBar;
	}

	@Override
	public void setModulJToolBar(JMABMenuBar jToolBar) {
		this.modulJToolBar = jToolBar;
	}

	@Override
	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public void historySelect(IAbstractPersistentEMPSObject object) {
		if (object instanceof PersistentEMPSObject) {
			gotoElement((PersistentEMPSObject) object);
		}
	}

	@Override
	public void setFortschrittsanzeige(String info, int progressPercent) {
		// Info "Laden" with 40 shows "Laden (40%)" and a null info shows a single blank; the
		// foreground colour is left as the last status call set it.
		getStatusLabel().setText(info != null ? info + " (" + progressPercent + "%)" : " ");
	}

	@Override
	public void setTextError(String status) {
		getStatusLabel().setForeground(Color.RED);
		getStatusLabel().setText(status);
	}

	@Override
	public void setTextInfo(String status) {
		getStatusLabel().setForeground(Color.BLACK);
		getStatusLabel().setText(status);
	}

	@Override
	public void setTextOk(String status) {
		// Dark green (0,128,0) for success, beside red for errors and black for info.
		getStatusLabel().setForeground(new Color(0, 128, 0));
		getStatusLabel().setText(status);
	}

	@Override
	public Component getComponent() {
		return this;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	@Override
	public String getModuleName() {
		return MODULE_NAME;
	}
}
