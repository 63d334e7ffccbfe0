/*
 * Main window of the DKM module, kept as a single shared frame that create() builds once and
 * returns on every call, optionally preselecting a passed Dokument. The frame holds a toolbar with
 * a search button, a split pane and a status bar; the split pane starts with a waiting label on
 * the left, which the constructor replaces with the DkmTree once the frame is built. Selecting an
 * object in the tree drives the right side. It shows a tabbed pane with a Basis tab and a
 * Dokumente tab, or falls back to a ModulLabel start display when nothing is selected or no tab is
 * visible. Closing goes only through close(), which the DokumentenManagementRichClient can veto
 * and which saves the window state in the module properties.
 */
package de.belnevex.emps.dkm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.dkm.action.DokumentenSucheAction;
import de.belnevex.emps.dkm.dokumentenknoten.TabDokumentenKnotenBasis;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class Dkm extends JMABFrame implements ModuleInterface {
	private static final long serialVersionUID = 7107582230164711838L;
	/**
	 * Set by the constructor and read by create(); close() does not reset it.
	 */
	private static Dkm dkmInstance = null;
	private final Properties properties;
	private final LauncherInterface launcher;
	private JMABPanel contentPane;
	private JSplitPane splitPane;
	private JPanel panelLeftStart;
	private final Translator translator;
	private ModulLabel panelRightStart;
	private DkmTree tree;
	private JxTabbedPane tabbedPane;
	private RegisterkarteDokumente registerkarteDokumente;
	private final DkmController controller;
	private JMABMenuBar toolbar;
	private JPanel statusBar;
	private final JLabel statusBarLabel = new JLabel();
	private TabDokumentenKnotenBasis registerkarteDokumentenKnotenBasis;

	/**
	 * Order matters: properties and translator must be set before getContent(), because
	 * getSplitPane() reads the "Split" property and getLeftStart() translates its label. The
	 * controller must exist before getTree(), because the tree's context menu is built from it.
	 */
	private Dkm(final LauncherInterface launcher, Map<Integer, Object> argsMap) {
		this.launcher = launcher;
		this.dkmInstance = this;
		properties = launcher.getPropertiesForModule(getModuleName());
		translator = launcher.getTranslator();
		controller = new DkmController(this, launcher);

		setEMPSModulAbbildId("M_" + getModuleName());
		setTitle(launcher.getModulTitleString(getModuleName(), null, null, null, false));
		setIconImage(launcher.getIconsForModul(getModuleName()).getImage());
		handleWindowState();
		setContentPane(getContent());
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
		// The default close is disabled so that the window closes only through close(), which may
		// refuse; the window listener above routes the title-bar close button there.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		final AbstractAction EscapeAction = new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
		};
		// Escape anywhere in the focused window takes the same close() path, including its veto.
		this.getRootPane().registerKeyboardAction(EscapeAction, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		this.setJMenuBar(new MenuBar(this, launcher));

		// Swaps the "Bitte warten" placeholder for the real tree now that the content pane and
		// controller exist.
		splitPane.setLeftComponent(getTree());
	}

	/**
	 * Restores size and position from the module properties when WindowState.create yields a
	 * state; otherwise the window gets 940x700 pixels at the screen origin.
	 */
	private void handleWindowState() {
		WindowState windowState = null;

		if (properties != null) {
			windowState = WindowState.create(properties);
		}
		if (windowState != null) {
			windowState.apply(this);
		} else {
			int sx = 940;
			int sy = 700;
			int lx = 0;
			int ly = 0;
			setSize(sx, sy);
			setLocation(lx, ly);
		}
	}

	/**
	 * The frame is built only on the first call. Later calls reuse it and only apply the selection
	 * from argsMap, which may be null.
	 */
	public static ModuleInterface create(LauncherInterface launcher, Map<Integer, Object> argsMap) {
		if (dkmInstance == null) {
			dkmInstance = new Dkm(launcher, argsMap);
		}

		// übergebenes Dokument im Baum und in der Registerkarte auswählen
		if (argsMap != null) {
			// The object key of the argument map may carry a Dokument to preselect; any other value
			// or type is ignored.
			Object object = argsMap.get(ModuleInterface.OBJECT);
			if (object != null && object instanceof Dokument) {
				Dokument dokument = (Dokument)object;

				PersistentEMPSObject referenzobjekt = dokument.getReferenzobjekt();

				// The tree, the Dokumente tab's Referenzobjekt and the document within that tab
				// are all set from the document's Referenzobjekt, so the tree and the tab show the
				// same object.
				dkmInstance.getTree().getJEMPSTree().selectObject(referenzobjekt);
				dkmInstance.getRegisterkarteDokumente().setReferenzobjekt(referenzobjekt);
				dkmInstance.getRegisterkarteDokumente().selectDokument(dokument);
			}
		}

		return dkmInstance;
	}

	@Override
	public boolean close() {
		if (!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(this)) {
			return false;
		}
		// Fensterzustand in den Properties speichern
		WindowState.create(this).save(properties);
		// Frame entfernen
		dispose();
		launcher.close(this);
		return true;
	}

	public Component getComponent() {
		return this;
	}

	@Override
	public JFrame getFrame() {
		return this;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public String getModuleName() {
		return "DKM";
	}

	public JMABMenuBar getModulJToolBar() {
		if (toolbar == null) {
			toolbar = new JMABMenuBar(launcher);
			// Three columns of 3, 25 and 3 pixels in one 25-pixel row; cell "1,0" puts the search
			// button in the middle 25-pixel column.
			double[][] size = { { 3, 25, 3 }, { 25 } };
			toolbar.setLayout(new TableLayout(size));

			JMABButton suche = new JMABButton(launcher, new DokumentenSucheAction(controller));
			// The text is cleared so that the button shows only the action's icon.
			suche.setText(null);
			toolbar.add(suche, "1,0");
		}
		return toolbar;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	/**
	 * The next three methods are left empty, so history selection, progress display and toolbar
	 * replacement have no effect here.
	 */
	public void historySelect(IAbstractPersistentEMPSObject theObject) {
	}

	public void setFortschrittsanzeige(String text, int value) {
	}

	public void setModulJToolBar(JMABMenuBar moduleToolBar) {
	}

	public void setTextError(String string) {
		statusBarLabel.setForeground(Color.RED);
		statusBarLabel.setText(string);
	}

	public void setTextInfo(String string) {
		// A null foreground makes the label fall back to its inherited default colour, which
		// undoes an earlier red or green.
		statusBarLabel.setForeground(null);
		statusBarLabel.setText(string);
	}

	public void setTextOk(String string) {
		// Darkened twice to get a dark green that stays readable on a light status bar.
		statusBarLabel.setForeground(Color.GREEN.darker().darker());
		statusBarLabel.setText(string);
	}

	private JPanel getContent() {
		if (contentPane == null) {
			contentPane = new JMABPanel(launcher);
			contentPane.setLayout(new BorderLayout());
			// The pane is laid out with the toolbar on top, the split pane in the centre and the
			// status bar at the bottom.
			contentPane.setMinimumSize(new Dimension(600, 480));
			contentPane.add(getModulJToolBar(), BorderLayout.NORTH);
			contentPane.add(getSplitPane(), BorderLayout.CENTER);
			contentPane.add(getStatusBar(), BorderLayout.SOUTH);
		}
		return contentPane;
	}

	protected JSplitPane getSplitPane() {
		if (splitPane == null) {
			splitPane = new JSplitPane();
			splitPane.setLeftComponent(getLeftStart());
			splitPane.setRightComponent(getRightStart());
			// The divider position comes from the "Split" property and defaults to 200 pixels; a
			// non-numeric value makes Integer.parseInt throw NumberFormatException.
			splitPane.setDividerLocation(Integer.parseInt(properties.getProperty("Split", "200")));
		}
		return splitPane;
	}

	private JPanel getLeftStart() {
		if (panelLeftStart == null) {
			panelLeftStart = new JPanel();
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			panelLeftStart.setLayout(gridLayout);
			JLabel label = new JLabel(translator.translate("... Bitte warten"));
			label.setHorizontalAlignment(SwingConstants.CENTER);
			label.setHorizontalTextPosition(SwingConstants.CENTER);
			label.setFont(new Font("Dialog", Font.BOLD, 14));
			panelLeftStart.add(label);
		}
		return panelLeftStart;
	}

	private JPanel getRightStart() {
		if (panelRightStart == null) {
			panelRightStart = new ModulLabel(launcher, this);
		}
		return panelRightStart;
	}

	public DkmTree getTree() {
		if (tree == null) {
			// Built lazily, so the selection listener and the context menu are attached exactly
			// once.
			tree = new DkmTree(this, launcher);
			tree.getJEMPSTree().addTreeSelectionListener(new TreeSelectionListener() {
				@Override
				public void valueChanged(TreeSelectionEvent e) {
					PersistentEMPSObject selectedObject = tree.getJEMPSTree().getSelectedObject();
					if (selectedObject != null) {
						// After swapping the right component, the current divider location is set
						// again so the divider stays where it was.
						getSplitPane().setRightComponent(getTabbedPane());
						getSplitPane().setDividerLocation(getSplitPane().getDividerLocation());

						// Only a DokumentenKnoten updates the Basis tab and sets whether the
						// Dokumente tab is shown, based on getDokumenteAnzeigen(). For other
						// objects the Dokumente tab keeps the visibility left by the last node.
						if (selectedObject instanceof DokumentenKnoten) {
							DokumentenKnoten dokumentenKnoten = (DokumentenKnoten)selectedObject;
							getRegisterkarteDokumentenKnotenBasis().setDokumentenKnoten(dokumentenKnoten);
							getTabbedPane().setVisibleAt(getTabbedPane().indexOfComponent(getRegisterkarteDokumente()), dokumentenKnoten.getDokumenteAnzeigen());
						}
						getRegisterkarteDokumente().setReferenzobjekt(selectedObject);

						// keine sichtbare Registerkarte: Startanzeige zeigen
						if (getTabbedPane().getVisibleTabCount() == 0) {
							getSplitPane().setRightComponent(getRightStart());
							getSplitPane().setDividerLocation(getSplitPane().getDividerLocation());
						}
					} else {
						getSplitPane().setRightComponent(getRightStart());
						getSplitPane().setDividerLocation(getSplitPane().getDividerLocation());
					}
				}
			});

			Kontextmenu treeKontextmenue = new Kontextmenu(controller);
			tree.getJEMPSTree().setKontextmenue(treeKontextmenue);
		}
		return tree;
	}

	/**
	 * The Basis tab is added first and the Dokumente tab second; both panels are created lazily by
	 * their own getters.
	 */
	private JxTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JxTabbedPane(launcher);
			tabbedPane.addTab(translator.translate("Basis"), launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategoriegruppe(),
					getRegisterkarteDokumentenKnotenBasis());
			tabbedPane.addTab(RegisterkarteDokumente.getRegisterkartenname(), RegisterkarteDokumente.getRegisterkartenIcon(launcher.getGraphic()),
					getRegisterkarteDokumente());
		}
		return tabbedPane;
	}

	private RegisterkarteDokumente getRegisterkarteDokumente() {
		if (registerkarteDokumente == null) {
			// Obtained from the DokumentenManagementRichClient instead of constructed here, then
			// cached for the frame's lifetime.
			registerkarteDokumente = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, this);
		}
		return registerkarteDokumente;
	}

	private TabDokumentenKnotenBasis getRegisterkarteDokumentenKnotenBasis() {
		if (registerkarteDokumentenKnotenBasis == null) {
			registerkarteDokumentenKnotenBasis = new TabDokumentenKnotenBasis(launcher, this);
		}
		return registerkarteDokumentenKnotenBasis;
	}

	public LauncherInterface getLauncher() {
		return launcher;
	}

	private JPanel getStatusBar() {
		if (statusBar == null) {
			statusBar = new JPanel();
			FlowLayout flow = new FlowLayout();
			flow.setAlignment(FlowLayout.LEFT);
			statusBar.setLayout(flow);
			// The 23-pixel preferred height keeps the status bar one text line tall; the width is
			// stretched by the BorderLayout.
			statusBar.setPreferredSize(new Dimension(400, 23));
			statusBar.add(statusBarLabel);
		}
		return statusBar;
	}
}
