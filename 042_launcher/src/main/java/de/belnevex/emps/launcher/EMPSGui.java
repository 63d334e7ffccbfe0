package de.belnevex.emps.launcher;

import de.belnevex.base.multilingual.OutputTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WaitingLabel;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.ui.menuitem.AscMenubar;
import de.belnevex.base.util.MinimumFrameSizeComponentListener;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.WeakHashSet;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JMABToggleButton;
import de.belnevex.base.util.tail.Tail;
import de.belnevex.base.util.tail.TailSourceFile;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.DeveloperModeDialog;
import de.belnevex.emps.base.ui.dialog.ShowUsersDialog;
import de.belnevex.emps.base.ui.icons.IconSettingChangedListener;
import de.belnevex.emps.base.ui.icons.TestKlasseFuerIcons;
import de.belnevex.emps.base.ui.infoFenster.InfoFensterDialog;
import de.belnevex.emps.base.ui.infoFenster.InfoFromServerToClientController;
import de.belnevex.emps.base.ui.rrm.JMABMenuAdministrator;
import de.belnevex.emps.base.ui.rrm.JMABMenuDeveloperAdministrator;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemAdministrator;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloper;
import de.belnevex.emps.base.ui.rrm.JMABMenuItemDeveloperAdministrator;
import de.belnevex.emps.base.ui.sus.SusPanel;
import de.belnevex.emps.launcher.toolbar.ModulToolbar;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.infoFenster.InfoFenster;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSplitPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main window is a JFrame that also implements ModuleInterface, so the launcher can handle it
 * like a module. Most of the interface methods here return null or do nothing, while getFrame
 * returns the window itself.
 */
public class EMPSGui extends JFrame implements ModuleInterface, UIKonstanten {
	private static final Logger log = LoggerFactory.getLogger(EMPSGui.class);

	/**
	 * These int codes are separate from the LauncherInterface.MENU enum that addMenuItem and
	 * addMenuSeparator switch on.
	 */
	public static final int MENU_FILE = 0;
	public static final int MENU_SETTING = 1;
	public static final int MENU_APPLICATION = 2;
	public static final int MENU_HELP = 3;
	public static final int MENU_VIEW = 4;

	private final Translator dict;

	private JLabel jLLoading;
	private JPanel jPLoading;

	private final Launcher launcher;

	private JProgressBar jProgressBar;

	private JPanel jContentPane;

	private JPanel jPSouth;

	private JLabel jLStatus;
	private final MeisGraphic graphic;

	private ModuleInterface modulOGM;
	private ModuleInterface modulPJM;
	/**
	 * This Properties object is the one passed in and is used for both reading and writing.
	 * initialize restores the window state and the "View" value from it, and close writes both
	 * back into the same object.
	 */
	private final Properties properties;
	private InfoFensterDialog infoFensterDialog;

	private final JMenuItem exitItem;

	public EMPSGui(Launcher lun, Map map) {
		super();
		// The map is looked up with the boxed Integer key 0. A missing entry gives null, and
		// initialize then fails on properties.getProperty. An entry of another type fails here
		// with a ClassCastException.
		properties = (Properties) map.get(0);
		launcher=lun;
		graphic = lun.getGraphic();
		dict = lun.getTranslator();

		// The exit action and exitItem are created before initialize because getJMenu adds
		// exitItem to the file menu, and addMenuItem later removes it and adds it again. Both are
		// final, so they are assigned once here.
		beendenAction = new AbstractAction(dict.translate("Beenden")) {
			@Override
		 public void actionPerformed(ActionEvent event) {
		    	close();
		    }
		};
		exitItem = new JMenuItem(beendenAction);
		exitItem.setMnemonic('E');
		// Ctrl+E triggers the same close() path as the window's close button.
		exitItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_E, java.awt.Event.CTRL_MASK));

		// initialize builds the south bar, which creates the progress bar through
		// getLoadingStatus. The next line can therefore hide the bar; setProgressMax makes it
		// visible again.
		initialize();

		getJProgressBar().setVisible(false);
	}

	private JToolBar toolBar = null;
	private JPanel jPanel7;

	private JMABToggleButton jBA;
	private JMABToggleButton jBB;
	private JMABToggleButton jBC;
	private JMABButton jBSKE;
	private JMABButton jBCti;
	private JPanel jPMain;
	private CardLayout middlePanelCL;
	private JPanel panelNorth;
	private WaitingLabel animationLabel;
	private JMABButton jBSTE;
	private JMABButton jBKtm;
	private JMABButton jBAvm;
	private JMABButton jBSRE;

	/**
	 * fillSize is -1, which these table layouts use as the "fill remaining space" size. The module
	 * layouts spell the same value TableLayout.FILL.
	 */
	private static double fillSize = -1d;

	private JSplitPane jSplitPane;
	private JLabel jLTopStart;
	private JLabel jLButtomStart;

	/**
	 * The toolbar is built lazily and holds the three view toggles. The ButtonGroup makes
	 * selecting one toggle deselect the others. The group is not kept in a field, but the buttons
	 * still refer to it.
	 */
	private JToolBar getJToolBar() {
		if (toolBar == null) {
			toolBar = new JToolBar();
			toolBar.add(getJBA());
			toolBar.add(getJBB());
			toolBar.add(getJBC());

			toolBar.setFloatable(false);
			ButtonGroup bg = new ButtonGroup();
			bg.add(getJBA());
			bg.add(getJBB());
			bg.add(getJBC());
		}
		return toolBar;
	}

	/**
	 * This toggle shows the top module alone. It starts visible only if the launcher's module list
	 * contains "OGM", and checkView later sets its visibility from whether a top module is
	 * actually loaded. Each toggle's listener runs changeView, which reads which toggle is
	 * selected.
	 */
	JToggleButton getJBA() {
		if (jBA == null) {
			Icon icon = launcher.getIconsForModul("OGM").scaleIcon16x16();
			jBA = new JMABToggleButton(launcher, icon);
			jBA.setVisible(launcher.getModule().contains("OGM"));
			jBA.setToolTipText(String.format(dict.translate("%1s maximieren"), launcher.translateModul("OGM")));
			jBA.addActionListener(new java.awt.event.ActionListener() {
				@Override
			 public void actionPerformed(java.awt.event.ActionEvent e) {

					changeView();
				}
			});
			jBA.setPreferredSize(new Dimension(25, 23));
		}
		return jBA;
	}

	/**
	 * This toggle is the mirror of jBA: it shows the bottom module alone and starts visible only
	 * if the launcher's module list contains "MPM".
	 */
	JToggleButton getJBB() {
		if (jBB == null) {
			Icon icon = launcher.getIconsForModul("MPM").scaleIcon16x16();
			jBB = new JMABToggleButton(launcher, icon);
			jBB.setVisible(launcher.getModule().contains("MPM"));
			jBB.setToolTipText(String.format(dict.translate("%1s maximieren"), launcher.translateModul("MPM")));
			jBB.addActionListener(new java.awt.event.ActionListener() {
				@Override
			 public void actionPerformed(java.awt.event.ActionEvent e) {
					changeView();
				}
			});
			jBB.setPreferredSize(new Dimension(25, 23));
		}
		return jBB;
	}

	/**
	 * This toggle selects the split view. It starts visible only when both "MPM" and "OGM" are in
	 * the launcher's module list, and checkView selects it once both modules are loaded.
	 */
	JToggleButton getJBC() {
		if (jBC == null) {
			jBC = new JMABToggleButton(launcher, graphic.getIconsForNavigation().getAnsichtOGM_PJM().scaleIcon16x16());
			jBC.setVisible(launcher.getModule().contains("MPM") && launcher.getModule().contains("OGM"));
			jBC.setToolTipText(String.format(dict.translate("%1s und %2s geteilt darstellen"), launcher.translateModul("OGM"), launcher.translateModul("MPM")));
			jBC.addActionListener(new java.awt.event.ActionListener() {
				@Override
			 public void actionPerformed(java.awt.event.ActionEvent e) {
					changeView();
				}
			});
			jBC.setPreferredSize(new Dimension(25, 23));
		}
		return jBC;
	}

	/**
	 * Each of these launcher buttons starts its module through launcher.launchModule, passing null
	 * as the second argument, and is tagged with an EMPSModulAbbildId string. The tooltip text
	 * states that the button is meant for administrators.
	 */
	private JMABButton getJBSRE() {
		if (jBSRE == null) {
			Icon icon = launcher.getIconsForModul("SRE").scaleIcon16x16();
			jBSRE = new JMABButton(launcher, icon);
			jBSRE.setToolTipText(String.format(dict.translate("Starten des %1s (nur als Admin sichtbar)"), launcher.translateModul("SRE")));
			jBSRE.setEMPSModulAbbildId("M_SRE");
			jBSRE.addActionListener(new ActionListener() {
				@Override
			 public void actionPerformed(ActionEvent e) {
					launcher.launchModule("SRE", null);
				}
			});
			jBSRE.setPreferredSize(new Dimension(25, 23));
		}
		return jBSRE;
	}

	private JMABButton getJBSTE() {
		if (jBSTE == null) {
			Icon icon = launcher.getIconsForModul("STE").scaleIcon16x16();
			jBSTE = new JMABButton(launcher, icon);
			jBSTE.setToolTipText(String.format(dict.translate("Starten des %1s (nur als Admin sichtbar)"), launcher.translateModul("STE")));
			jBSTE.setEMPSModulAbbildId("M_STM");
			jBSTE.addActionListener(new ActionListener() {
				@Override
			 public void actionPerformed(ActionEvent e) {
					launcher.launchModule("STE", null);
				}
			});
			jBSTE.setPreferredSize(new Dimension(25, 23));
		}
		return jBSTE;
	}

	private JMABButton getJBSKE() {
		if (jBSKE == null) {
			Icon icon = launcher.getIconsForModul("SKE").scaleIcon16x16();
			jBSKE = new JMABButton(launcher, icon);
			jBSKE.setToolTipText(String.format(dict.translate("Starten des %1s (nur als Admin sichtbar)"), launcher.translateModul("SKE")));
			jBSKE.setEMPSModulAbbildId("M_SKM");
			jBSKE.addActionListener(new ActionListener() {
				@Override
			 public void actionPerformed(ActionEvent e) {
					launcher.launchModule("SKE", null);
				}
			});
			jBSKE.setPreferredSize(new Dimension(25, 23));
		}
		return jBSKE;
	}

	/**
	 * The KTM and ASM buttons are built the same way as the admin buttons above, but their
	 * tooltips carry no admin note.
	 */
	private JMABButton getJBKtm() {
		if (jBKtm == null) {
			Icon icon = launcher.getIconsForModul("KTM").scaleIcon16x16();
			jBKtm = new JMABButton(launcher, icon);
			jBKtm.setToolTipText(String.format(dict.translate("Starten des %1s"), launcher.translateModul("KTM")));
			jBKtm.setEMPSModulAbbildId("M_KTM");
			jBKtm.addActionListener(new ActionListener() {
				@Override
			 public void actionPerformed(ActionEvent e) {
					launcher.launchModule("KTM", null);
				}
			});
			jBKtm.setPreferredSize(new Dimension(25, 23));
		}
		return jBKtm;
	}

	private JMABButton getJBAvm() {
		if (jBAvm == null) {
			Icon icon = launcher.getIconsForModul("ASM").scaleIcon16x16();
			jBAvm = new JMABButton(launcher, icon);
			jBAvm.setToolTipText(String.format(dict.translate("Starten des %1s"), launcher.translateModul("ASM")));
			jBAvm.setEMPSModulAbbildId("M_AVM");
			jBAvm.addActionListener(new ActionListener() {
				@Override
			 public void actionPerformed(ActionEvent e) {
					launcher.launchModule("ASM", null);
				}
			});
			jBAvm.setPreferredSize(new Dimension(25, 23));
		}
		return jBAvm;
	}

	/**
	 * updateTitle runs first so that the title, the icon and the visibility of the two toolbars
	 * match the loaded modules. After that, exactly one branch applies, chosen by the selected
	 * toggle; if none is selected, nothing else changes. The single-module branches show one half
	 * of the split pane and its module toolbar, hide the other half and its toolbar, and disable
	 * the "new window" item for the module on screen while enabling the other one.
	 */
	void changeView() {
		updateTitle();
		if (getJBA().isSelected()) {
			// newOgeItem is assigned in getJMenu during construction, so it is non-null here. The
			// module's own window can't be opened again while the module fills this one.
			newOgeItem.setEnabled(false);
			if (jSplitPane.getTopComponent() != null) {
				jSplitPane.getTopComponent().setVisible(true);
			}
			if (modulPJM != null) {
				if (newPjeItem != null) {
					newPjeItem.setEnabled(true);
				}
				// The bottom half is hidden only when a bottom module is loaded. Without one, the
				// bottom component is still the placeholder label, and checkView already keeps it
				// hidden.
				jSplitPane.getBottomComponent().setVisible(false);
			}
			if (modulOGM != null && modulOGM.getModulJToolBar() != null) {
				modulOGM.getModulJToolBar().setVisible(true);
			}
			if (modulPJM != null && modulPJM.getModulJToolBar() != null) {
				modulPJM.getModulJToolBar().setVisible(false);
			}
		}
		else if (getJBB().isSelected()) {
			if (newPjeItem != null) {
				newPjeItem.setEnabled(false);
			}
			jSplitPane.getBottomComponent().setVisible(true);
			if (modulOGM != null) {
				if (newOgeItem != null) {
					newOgeItem.setEnabled(true);
				}
				jSplitPane.getTopComponent().setVisible(false);
			}
			if (modulOGM != null && modulOGM.getModulJToolBar() != null) {
				modulOGM.getModulJToolBar().setVisible(false);
			}
			if (modulPJM != null && modulPJM.getModulJToolBar() != null) {
				modulPJM.getModulJToolBar().setVisible(true);
			}
		}
		else if (getJBC().isSelected()) {
			if (modulPJM != null) {
				if (modulPJM != null) {
					if (newOgeItem != null) {
						newOgeItem.setEnabled(true);
					}
					if (newPjeItem != null) {
						newPjeItem.setEnabled(true);
					}
				}
				// In the split view, checkView makes both halves visible again and resets the
				// divider to the middle. It also selects jBC again, but this does not fire another
				// action event.
				checkView();
			}
			if (modulOGM != null && modulOGM.getModulJToolBar() != null) {
				modulOGM.getModulJToolBar().setVisible(true);
			}
			if (modulPJM != null && modulPJM.getModulJToolBar() != null) {
				modulPJM.getModulJToolBar().setVisible(true);
			}
		}
	}

	private final AbstractAction beendenAction;

	/**
	 * Builds the developer and administrator submenu that getJMenu places under Extras. The item
	 * classes used here (developer, administrator, or both) are meant to control who sees each
	 * entry. The entries let the user dump the translator's translated or missing words to a file,
	 * open the icon offset test window, simulate a connection loss, and force the frame to one of
	 * three fixed sizes.
	 */
	public JMenu addDevolAdminMenu() {

		JMABMenuItemDeveloper savetranslateWordsItem = new JMABMenuItemDeveloper(launcher, new AbstractAction(dict.translate("Sichern - alle \u00fcbersetzten W\u00f6rter"), graphic.getIconsForPerson().getRessource()) {

			@Override
		 public void actionPerformed(ActionEvent e) {
				OutputTranslator ot = new OutputTranslator(EMPSGui.this, dict.getHashMap());
				ot.printInFile();
			}
		});

		JMABMenuItemDeveloper saveWordsItem = new JMABMenuItemDeveloper(launcher, new AbstractAction(dict.translate("Sichern - alle nicht \u00fcbersetzte W\u00f6rter"), graphic.getIconsForPerson().getRessource()) {
			@Override
		 public void actionPerformed(ActionEvent e) {
				OutputTranslator ot = new OutputTranslator(EMPSGui.this, dict.getHashMapMissingWords());
				ot.printInFile();
			}
		});

		JMABMenuItemDeveloper testKlassefuerIcons = new JMABMenuItemDeveloper(launcher, new AbstractAction(dict.translate("Testklasse f\u00fcr Icons...")) {
			@Override
		 public void actionPerformed(ActionEvent e) {
				final TestKlasseFuerIcons testKlasseFuerIcons = new TestKlasseFuerIcons();
				testKlasseFuerIcons.init();
				// The test window's sliders are seeded with the current static offsets of
				// JxImageIcon, so the window starts from the values in use right now.
				testKlasseFuerIcons.getHintergrundPositionHorizontalSlider().setValue(JxImageIcon.HORIZONTALE_VERSCHIEBUNG_BACK);
				testKlasseFuerIcons.getHintergrundPositionVertikalSlider().setValue(JxImageIcon.VERTIKALE_VERSCHIEBUNG_BACK);
				testKlasseFuerIcons.getVordergrundPositionHorizontalSlider().setValue(JxImageIcon.HORIZONTALE_VERSCHIEBUNG_FRONT);
				testKlasseFuerIcons.getVordergrundPositionVertikalSlider().setValue(JxImageIcon.VERTIKALE_VERSCHIEBUNG_FRONT);
				testKlasseFuerIcons.addIconSettingChangedListener(new IconSettingChangedListener() {

					@Override
				 public void iconSettingChanged(final int backHorizontal, final int backVertikal, final int frontHorizontal, final int frontVertikal) {
						// The listener assigns static fields of JxImageIcon. The new offsets
						// therefore belong to the class as a whole and are not limited to the test
						// window.
						JxImageIcon.HORIZONTALE_VERSCHIEBUNG_BACK = backHorizontal;
						JxImageIcon.VERTIKALE_VERSCHIEBUNG_BACK = backVertikal;
						JxImageIcon.HORIZONTALE_VERSCHIEBUNG_FRONT = frontHorizontal;
						JxImageIcon.VERTIKALE_VERSCHIEBUNG_FRONT = frontVertikal;

					}
				});
			}
		});

		JMABMenuItemDeveloper verbindungsverlustSimulierenMenuItem = new JMABMenuItemDeveloper(launcher, new AbstractAction(launcher.getTranslator().translate("Verbindungsverlust simulieren")) {
			@Override
		 public void actionPerformed(ActionEvent e) {
				launcher.getDataserver().simulateConnectionLoss(10);
			}
		});

		// The resolution entries call setSize directly. The MinimumFrameSizeComponentListener
		// added in initialize enforces 600x400, and all three sizes are above that.
		JMABMenuAdministrator menuScreen = new JMABMenuAdministrator(launcher, dict.translate("Aufl\u00f6sung"));

		JMABMenuItemAdministrator itemScreen800x600 = new JMABMenuItemAdministrator(launcher, new AbstractAction(dict.translate("auf 800 x 600 setzen"), graphic.getIconsForAnything().getFunction()) {

			@Override
		 public void actionPerformed(ActionEvent e) {
				EMPSGui.this.setFrameSize(800, 600);
			}
		});

		JMABMenuItemAdministrator itemScreen1024x768 = new JMABMenuItemAdministrator(launcher, new AbstractAction(dict.translate("auf 1024 x 768 setzen"), graphic.getIconsForAnything().getFunction()) {

			@Override
		 public void actionPerformed(ActionEvent e) {
				EMPSGui.this.setFrameSize(1024, 768);
			}
		});

		JMABMenuItemAdministrator itemScreen1280x1024 = new JMABMenuItemAdministrator(launcher, new AbstractAction(dict.translate("auf 1280 x 1024 setzen"), graphic.getIconsForAnything().getFunction()) {

			@Override
		 public void actionPerformed(ActionEvent e) {
				EMPSGui.this.setFrameSize(1280, 1024);
			}
		});

		menuScreen.add(itemScreen800x600);
		menuScreen.add(itemScreen1024x768);
		menuScreen.add(itemScreen1280x1024);

		JMABMenuDeveloperAdministrator devolMenu = new JMABMenuDeveloperAdministrator(launcher, "Entwickler/Admin");
		devolMenu.add(menuScreen);
		devolMenu.add(savetranslateWordsItem);
		devolMenu.add(saveWordsItem);
		devolMenu.add(testKlassefuerIcons);
		devolMenu.add(verbindungsverlustSimulierenMenuItem);

		return devolMenu;
	}

	@Override
	public synchronized boolean close() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				// Each loaded module is asked to close, and the launcher closes this window only
				// if none of them refuses. When both modules are loaded, && short-circuits: if the
				// top module returns false, the bottom module is never asked. With no module
				// loaded, isLockable stays true.
				boolean isLockable = true;

				if (modulOGM!=null && modulPJM!=null) {
					isLockable = modulOGM.close() && modulPJM.close();
				} else {
					if (modulOGM != null) {
						isLockable = modulOGM.close();
					}
					if (modulPJM != null) {
						isLockable = modulPJM.close();
					}
				}


				// The selected toggle maps to a view name: jBA gives "psm", jBB gives "pjm" and
				// jBC gives "both". initialize reads this value back as the "View" property.
				String theView = null;
				if (getJBA().isSelected()) {
					theView = "psm";
				}
				else if (getJBB().isSelected()) {
					theView = "pjm";
				}
				else if (getJBC().isSelected()){
					theView = "both";
				}

				// The view is stored only in window mode 0, and only if a toggle is selected;
				// otherwise any earlier "View" value is kept. The window geometry is saved in
				// every case, even when a module refuses to close.
				if (theView!=null &&	launcher.getWindowMode()==0) {
					properties.put("View", theView);
				}
				WindowState.create(EMPSGui.this).save(properties);

				if(isLockable) {
					launcher.close(EMPSGui.this);
				}
			}
		});
		return true;

	}

	/**
	 * The content pane has three parts. The north panel holds the view toggles and the module
	 * toolbar, and only in window mode 0. The centre holds the card panel that switches between
	 * the loading screen and the split pane. The south holds the status bar.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new java.awt.Dimension(600, 480));

			JPanel jPanel = new JPanel();
			// Column 0 is sized to its preferred width and holds the view toggles. Column 1 fills
			// the rest and holds the module toolbar. Both are added only in window mode 0.
			double[][] size = { { TableLayout.PREFERRED, TableLayout.FILL }, { TableLayout.PREFERRED } };
			jPanel.setLayout(new JxTableLayout(size));
			if (launcher.getWindowMode()==0) {
				jPanel.add(getJToolBar(), "0,0");
				jPanel.add(getModuleToolbar(), "1,0");
			}
			jPanel.addMouseListener(new MouseAdapter() {

				// Ctrl+Shift+Alt click by an administrator: right button toggles element signalling, other buttons the developer mode
				@Override
				public void mousePressed(MouseEvent e) {
					if (launcher.getLoginPerson().isAdministrator()) {
						if (e.isShiftDown() && e.isControlDown() && e.isAltDown()) {
							if (e.getButton() == MouseEvent.BUTTON3) {
								MabInterfaceImpl.setSignalUsedElements(!MabInterfaceImpl.signalUsedElements());
							}
							else {
								DeveloperModeDialog.setDeveloperMode(EMPSGui.this, launcher);
								if (launcher.getDeveloperMode()) {
									// toolBar is already built at this point in every window mode,
									// because initialize calls updateTitle, which calls
									// getJToolBar. The green background marks developer mode.
									toolBar.setBackground(launcher.getColors().getGreen());
								}
								else {
									toolBar.setBackground(SystemColor.menu);
								}
							}

							// The whole frame is repainted so that the new signalling flag or
							// toolbar colour becomes visible at once.
							EMPSGui.this.repaint();
						}
					}
				}
			});

			jContentPane.add(jPanel, BorderLayout.NORTH);

			jContentPane.add(getMainPanel(), BorderLayout.CENTER);
			jContentPane.add(getJSouth(), BorderLayout.SOUTH);
		}

		return jContentPane;
	}

	private ModulToolbar modulToolbar;

	/**
	 * The module toolbar receives the same three view toggles and starts hidden. updateTitle shows
	 * it as soon as either module is loaded, and addModul2 refreshes its buttons.
	 */
	public ModulToolbar getModuleToolbar() {
		if (modulToolbar==null) {
			modulToolbar = new ModulToolbar(launcher, this, Arrays.asList(getJBA(), getJBB(), getJBC()));
			modulToolbar.setVisible(false);
		}
		return modulToolbar;
	}

	/**
	 * The card panel shows the "waiting" card until the first addModul1 or addModul2 call switches
	 * it to "data", the split pane.
	 */
	private Component getMainPanel() {
		if (jPMain == null) {
			jPMain = new JPanel();
			middlePanelCL = new CardLayout();
			jPMain.setLayout(middlePanelCL);
			jPMain.add(getJPLoading(), "waiting");
			jPMain.add(getJSplitPane(), "data");

			jPMain.setLayout(middlePanelCL);
			middlePanelCL.show(jPMain, "waiting");
		}
		return jPMain;
	}

	private JPanel getJPLoading() {
		if (panelNorth == null) {
			panelNorth = new JPanel();
			panelNorth.setBackground(Color.WHITE);
			// A single cell fills the panel, and the "c,c" constraint centres the waiting
			// animation both ways.
			panelNorth.setLayout(new TableLayout(new double[][] { { fillSize }, { fillSize } }));

			animationLabel = new WaitingLabel();
			animationLabel.setText(dict.translate("Bitte warten, Module werden geladen ..."));
			panelNorth.add(animationLabel, "0,0, c,c");
		}
		return panelNorth;
	}

	/**
	 * In a vertical JSplitPane, the left component is the top and the right component is the
	 * bottom. Placeholder labels fill both halves until the modules arrive, so getTopComponent and
	 * getBottomComponent are non-null from construction on.
	 */
	JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			String xyWirdGeladenStr = dict.translate("<html>%1s wird geladen<br>... Bitte warten</html>");
			jSplitPane = new JSplitPane();
			jSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

			jLTopStart = new JLabel(String.format(xyWirdGeladenStr, launcher.translateModul("OGM")));
			jLTopStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLTopStart.setHorizontalTextPosition(SwingConstants.CENTER);

			jLButtomStart = new JLabel(String.format(xyWirdGeladenStr, launcher.translateModul("MPM")));
			jLButtomStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLButtomStart.setHorizontalTextPosition(SwingConstants.CENTER);

			jSplitPane.setRightComponent(jLButtomStart);
			jSplitPane.setLeftComponent(jLTopStart);

		}
		return jSplitPane;
	}

	private final JPanel m1 = new JPanel();
	private final JPanel m2 = new JPanel();
	private SusPanel jLsus;
	/**
	 * These lists are static, so they are shared by every EMPSGui instance. addMenuItem collects
	 * the MENU_APPLICATION_* items into them, and they appear in the Module menu only after
	 * initAppMenues distributes them into its submenus.
	 */
	private static List<JMenuItem> gmMenues = new ArrayList<JMenuItem>();
	private static List<JMenuItem> plmMenues = new ArrayList<JMenuItem>();
	private static List<JMenuItem> omMenues = new ArrayList<JMenuItem>();
	private static List<JMenuItem> pmMenues = new ArrayList<JMenuItem>();
	private static List<JMenuItem> kmMenues = new ArrayList<JMenuItem>();
	private JMenu fileMenu;
	private JMenu settingsMenu;
	private JMenu appMenu;
	private JMenu viewMenu;
	private JMenu fileNewJFrame;
	/**
	 * newOgeItem and newPjeItem are the two entries of the "Neues Fenster" submenu. changeView
	 * enables and disables them depending on which module is on screen.
	 */
	private JMenuItem newOgeItem;

	private MpmAction newPJMAction;

	private JMenuItem newPjeItem;

	private JMenu windowMenu;

	/**
	 * Installs the top module. It replaces the placeholder label in the split pane, switches the
	 * card panel to the split pane, and lets checkView set the halves and toggles. The constructor
	 * must have run first, because middlePanelCL and jSplitPane are created there.
	 */
	public void addModul1(ModuleInterface gui) {
		modulOGM = gui;
		final double[][] size = { { TableLayout.FILL }, { TableLayout.FILL } };
		m1.setLayout(new TableLayout(size));
		m1.add(modulOGM.getComponent(), "0,0");
		middlePanelCL.show(jPMain, "data");

		jSplitPane.setLeftComponent(modulOGM.getComponent());
		jSplitPane.validate();
		checkView();
		setJToggle();

		updateTitle();
	}

	/**
	 * Installs the bottom module, the same way addModul1 installs the top one. With no top module
	 * yet, the divider goes to 0 so the bottom module gets the full height. modulToolbar is
	 * non-null here because updateTitle in the constructor already created it.
	 */
	public void addModul2(ModuleInterface gui) {
		modulPJM = gui;
		final double[][] size = { { TableLayout.FILL }, { TableLayout.FILL } };
		m2.setLayout(new TableLayout(size));
		m2.add(modulPJM.getComponent(), "0,0");
		middlePanelCL.show(jPMain, "data");

		jSplitPane.setRightComponent(modulPJM.getComponent());
		checkView();
		setJToggle();

		if (modulOGM == null) {
			jSplitPane.setDividerLocation(0d);
		}
		updateTitle();

		modulToolbar.refreshModulButtons();
	}

	private void setJToggle() {
	}

	/**
	 * Each half and its toggle are shown only if that half's module is loaded; the split toggle
	 * jBC is hidden as soon as either module is missing. For example, with only the bottom module
	 * loaded, the top half, jBA and jBC are hidden and jBB is shown. When both modules are loaded,
	 * everything is shown, the divider is centred and jBC is selected.
	 */
	void checkView() {
		if (modulOGM == null) {
			jSplitPane.getTopComponent().setVisible(false);
			getJBA().setVisible(false);
			getJBC().setVisible(false);
		}
		else {
			if (jSplitPane.getTopComponent() != null) {
				jSplitPane.getTopComponent().setVisible(true);
			}
			getJBA().setVisible(true);
		}

		if (modulPJM == null) {
			jSplitPane.getBottomComponent().setVisible(false);
			getJBB().setVisible(false);
			getJBC().setVisible(false);
		}
		else {
			jSplitPane.getBottomComponent().setVisible(true);
			getJBB().setVisible(true);
		}
		if (modulOGM != null && modulPJM != null) {
			jSplitPane.getBottomComponent().setVisible(true);
			jSplitPane.getTopComponent().setVisible(true);
			jSplitPane.setDividerLocation(0.5);
			getJBA().setVisible(true);
			getJBB().setVisible(true);
			getJBC().setVisible(true);
			// setSelected does not fire ActionListeners, so this call does not trigger changeView.
			getJBC().setSelected(true);
		}
	}

	/**
	 * In the right half of the status bar, the clock label sits to the west, the SusPanel in the
	 * centre and the progress bar to the east.
	 */
	private JPanel getLoadingStatus() {
		if (jPLoading == null) {
			jPLoading = new JPanel();
			jPLoading.setLayout(new BorderLayout());
			jPLoading.add(getJLSUS(), BorderLayout.CENTER);

			jPLoading.add(getJLLoading(), BorderLayout.WEST);
			jPLoading.add(getJProgressBar(), BorderLayout.EAST);
		}
		return jPLoading;
	}

	public SusPanel getJLSUS() {
		if (jLsus == null) {
			jLsus = new SusPanel(launcher,this);
		}
		return jLsus;
	}

	/**
	 * The label is created once, together with a Swing Timer. With an initial delay of 0, the
	 * timer fires immediately and then every 10000 ms. Each tick fetches the server date in a
	 * SwingWorker, off the event thread. The SSL check and the icon update run directly on the
	 * event thread.
	 */
	private JLabel getJLLoading() {
		if (jLLoading == null) {
			jLLoading = new JMABLabel(launcher, "");
			Timer t = new Timer(10000, new ActionListener() {
				@Override
			 public void actionPerformed(ActionEvent e) {
					new SwingWorker<Date, Object>() {
						@Override
						protected Date doInBackground() throws Exception {
							return launcher.getDataserver().getServerDate();
						}

						@Override
						protected void done() {
							try {
								// done() runs on the event thread after doInBackground has
								// finished, so get() returns without blocking. If the fetch
								// failed, the exception is logged and the label keeps its previous
								// text.
								getJLLoading().setText(DateFormat.getTimeInstance(DateFormat.SHORT).format(get()));
							} catch (InterruptedException e) {
								log.error("Caught Exception", e);
							} catch (ExecutionException e) {
								log.error("Caught Exception", e);
							}
						}
					}.execute();
					// An SSL connection shows the key icon; a plain connection shows the disabled
					// version of the same icon. In both cases the tooltip names the login server.
					if (launcher.getDataserver().isSSL()) {
						getJLLoading().setIcon(launcher.getGraphic().getIconsForAnything().getKeys());
						getJLLoading().setToolTipText(String.format(launcher.getTranslator().translate("<html><b>verbunden per SSL-Verschl\u00fcsselung</b><br>%s</html"), launcher.getLoginServer()));
					}
					else {
						getJLLoading().setIcon(launcher.getGraphic().getIconsForAnything().getKeys().getIconDisabled());
						getJLLoading().setToolTipText(String.format(launcher.getTranslator().translate("<html><b>verbunden unverschl\u00fcsselt</b><br>%s</html>"), launcher.getLoginServer()));
					}


				}
			});

			t.setInitialDelay(0);
			t.start();

			jLLoading.setBorder(new EmptyBorder(0, 0, 0, 20));
			jLLoading.setHorizontalAlignment(SwingConstants.RIGHT);
			jLLoading.setPreferredSize(new java.awt.Dimension(200, 15));
			jLLoading.setVisible(true);
		}
		return jLLoading;
	}

	/**
	 * The south bar is 23 pixels high. The status text is left-aligned in the centre, and the
	 * clock, the SusPanel and the progress bar sit on the right.
	 */
	private JPanel getJSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			jPSouth.setLayout(new BorderLayout());
			jPSouth.setPreferredSize(new java.awt.Dimension(400, 23));
			jPSouth.add(getJPanel7(), BorderLayout.CENTER);
			jPSouth.add(getLoadingStatus(), BorderLayout.EAST);
		}
		return jPSouth;
	}

	private JPanel getJPanel7() {
		if (jPanel7 == null) {

			final FlowLayout flowLayout11 = new FlowLayout();
			jPanel7 = new JPanel();
			jPanel7.setLayout(flowLayout11);
			flowLayout11.setAlignment(FlowLayout.LEFT);
			jPanel7.add(getJLabel(), null);
		}
		return jPanel7;
	}

	private JProgressBar getJProgressBar() {
		if (jProgressBar == null) {
			jProgressBar = new JProgressBar();
			jProgressBar.setStringPainted(true);
			jProgressBar.setIndeterminate(false);
			jProgressBar.setPreferredSize(new Dimension(100, 15));
		}
		return jProgressBar;
	}

	private JLabel getJLabel() {
		if (jLStatus == null) {
			jLStatus = new JLabel();
		}
		return jLStatus;
	}

	public void setStatus(String text) {
		getJLabel().setText(text);
	}

	/**
	 * Adds a module's menu item to the chosen menu; a null item is ignored. The menus are built in
	 * the constructor, so this must be called afterwards. The MENU_APPLICATION_* items only go
	 * into the static lists and reach the screen through initAppMenues. Enum values without a case
	 * are ignored.
	 */
	public void addMenuItem(final LauncherInterface.MENU whichmenu, final JMenuItem aa) {
		if (aa != null) {
			switch (whichmenu) {
			case MENU_FILE:
				// Removing exitItem and adding it again keeps it last. For example, [Neues
				// Fenster, Beenden] plus item X becomes [Neues Fenster, X, Beenden].
				fileMenu.remove(exitItem);
				fileMenu.add(aa);
				fileMenu.add(exitItem);
				break;
			case MENU_APPLICATION:
				appMenu.add(aa);
				break;
			case MENU_APPLICATION_GM:
				gmMenues.add(aa);
				break;
			case MENU_APPLICATION_PLM:
				plmMenues.add(aa);
				break;
			case MENU_APPLICATION_PM:
				pmMenues.add(aa);
				break;
			case MENU_APPLICATION_OM:
				omMenues.add(aa);
				break;
			case MENU_APPLICATION_KM:
				kmMenues.add(aa);
				break;
			case MENU_VIEW:
				viewMenu.add(aa);
				break;
			case MENU_SETTING:
				settingsMenu.add(aa);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Builds the menu bar in the order Datei, Module, Ansicht, Extras on top of an AscMenubar. The
	 * launcher supplies its help, window-menu and help-link arguments. Its fields fileMenu,
	 * settingsMenu, appMenu and viewMenu are the targets used by addMenuItem and addMenuSeparator.
	 */
	private JMenuBar getJMenu() {
		final AscMenubar menubar = new AscMenubar(launcher,
				launcher.getGraphic(), launcher.getTranslator(), launcher
						.getHelp(), launcher.createWindowMenu(), launcher
						.getLinkHilfeOfLoginPorsonOrDefault());
		fileMenu = new JMenu(dict.translate("Datei"));
		fileMenu.setMnemonic('D');

		fileNewJFrame = new JMenu(dict.translate("Neues Fenster"));
		fileNewJFrame.setMnemonic('N');

		// The "Neues Fenster" submenu is enabled only when the window mode is not 0.
		final int value = launcher.getWindowMode();
		if (0 == value) {
			fileNewJFrame.setEnabled(false);
		} else {
			fileNewJFrame.setEnabled(true);
		}

		// JMenu.add(Action) returns the JMenuItem it creates. The item is kept so that changeView
		// can enable and disable it.
		newOgeItem = fileNewJFrame.add(new OGMAction(this));
		newPJMAction = new MpmAction(this);
		newPjeItem = fileNewJFrame.add(newPJMAction);

		fileMenu.add(fileNewJFrame);
		fileMenu.add(exitItem);
		settingsMenu = new JMenu(dict.translate("Extras"));
		settingsMenu.setMnemonic('x');
		settingsMenu
				.add(new AbstractAction(
						dict
								.translate("Angemeldete Benutzer..."),
						graphic.getIconsForPerson().getAngemeldeteUser()) {
					@Override
					public void actionPerformed(final ActionEvent e) {
						final ShowUsersDialog sud = new ShowUsersDialog(
								EMPSGui.this, launcher, modulOGM);
						sud.setVisible(true);

					}
				});

		settingsMenu
				.add(new AbstractAction(dict.translate("Einstellungen..."),
						graphic.getIconsForPerson().getRessource()) {
					@Override
					public void actionPerformed(final ActionEvent e) {
						final Settings set = new Settings(EMPSGui.this,
								launcher);
						set.setModal(true);
						set.setVisible(true);
					}
				});

		settingsMenu.addSeparator();


		// If the launcher already has an info dialog, that one is shown. Otherwise the entries are
		// loaded through a controller, and if none exist the user gets a message and no dialog
		// opens. A dialog built here is kept in infoFensterDialog and reused on later clicks. The
		// windowClosed listener clears the field, so the next click after closing loads the
		// entries again.
		JMenuItem infoFensterMenu = new JMenuItem(new AbstractAction(dict.translate("Informationen anzeigen...")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				if (launcher.getInfoFensterDialog() != null) {
					launcher.getInfoFensterDialog().setVisible(true);

				} else {
					if (infoFensterDialog == null) {
						InfoFromServerToClientController controller = InfoFromServerToClientController.createInfoFromServerToClientController(launcher,
								Launcher.INFO_FENSTER_INFORMATION_PFAD);
						List<InfoFenster> infosAngezeigtWerdenMuessen = controller
								.loadInfoFenster(true);
						if (infosAngezeigtWerdenMuessen == null
								|| infosAngezeigtWerdenMuessen.isEmpty()) {
							JOptionPane.showMessageDialog(EMPSGui.this,
									dict.translate("Es sind keine Informationen verf\u00fcgbar."),
									dict.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
							return;
						}
						List<InfoFenster> infoList = new LinkedList<InfoFenster>(
								infosAngezeigtWerdenMuessen);
						infoFensterDialog = new InfoFensterDialog(launcher, infoList, true);

						Thread thread = new Thread(new Runnable() {

							@Override
							public void run() {
								infoFensterDialog.setVisible(true);
								infoFensterDialog.setLocationRelativeTo(EMPSGui.this);
								infoFensterDialog.addWindowListener(new WindowAdapter() {
									@Override
									public void windowClosed(WindowEvent e) {
										infoFensterDialog = null;
									}
								});
							}
						});
						thread.start();
					} else {
						infoFensterDialog.setVisible(true);
						infoFensterDialog.setLocationRelativeTo(EMPSGui.this);
					}
				}
			}
		});

		settingsMenu.add(infoFensterMenu);


		settingsMenu.addSeparator();

			JMenuItem statistikMenu = new JMenuItem(new AbstractAction(dict.translate("Statistik")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					JDialog dia = new StatistikDialog(launcher);
					dia.setAlwaysOnTop(true);
					dia.setVisible(true);

				}
			});
			settingsMenu.add(statistikMenu);

		JMABMenu logFileMenu = new JMABMenu(launcher, dict.translate("Log-Files"));
		// The line-count dialog is preset to 200 lines and is modal, so the code below runs only
		// after it closes. A null count skips the tail window; otherwise the window follows the
		// client log file.
		logFileMenu.add(new AbstractAction(dict.translate("Client-Logfile")) {

			@Override
	public void actionPerformed(ActionEvent e) {
		TailNumberOfLinesDialog dialog = new TailNumberOfLinesDialog(EMPSGui.this, dict, launcher);
		dialog.setNumberOfLines(200);
		dialog.setLocationRelativeTo(EMPSGui.this);
		dialog.setTitle(dict.translate("Client-Logfile"));
		dialog.setModal(true);
		dialog.setVisible(true);

		if (dialog.getNumberOfLines() != null) {
			Frame tailWindow = Tail.create(EMPSGui.this, dict, new TailSourceFile(launcher.getLogFileName(), dialog.getNumberOfLines()));
			tailWindow.setSize(800, 400);
			tailWindow.setTitle(dict.translate("Client-Logfile"));
			tailWindow.setVisible(true);
		}
	}
});
		// This entry does the same as the client entry, but it reads the log through the data
		// server. It is wrapped in a developer/administrator item.
		logFileMenu.add(new JMABMenuItemDeveloperAdministrator(launcher, new AbstractAction(dict.translate("Server-Logfile")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				TailNumberOfLinesDialog dialog = new TailNumberOfLinesDialog(EMPSGui.this, dict, launcher);
				dialog.setNumberOfLines(200);
				dialog.setLocationRelativeTo(EMPSGui.this);
				dialog.setTitle(dict.translate("Server-Logfile"));
				dialog.setModal(true);
				dialog.setVisible(true);

				if (dialog.getNumberOfLines() != null) {
					Frame tailWindow = Tail.create(EMPSGui.this, dict,
							new TailSourceDataServer(launcher.getDataserver(), dialog.getNumberOfLines()));
					tailWindow.setSize(800, 400);
					tailWindow.setTitle(dict.translate("Server-Logfile"));
					tailWindow.setVisible(true);
				}
			}
		}));

		settingsMenu.add(logFileMenu);

		JMenu addDevolAdminMenu = addDevolAdminMenu();

		// A separator goes in front of the developer/admin submenu only if at least one of its
		// entries is visible. The labelled loop stops at the first visible entry, so at most one
		// separator is added.
		outer: for (Component component : addDevolAdminMenu.getMenuComponents()) {
			if (component instanceof JMenu) {
				JMenu jMenu = (JMenu) component;
				if (jMenu.isVisible()) {
					settingsMenu.addSeparator();
					break outer;

				}
			}
			else if (component instanceof JMenuItem) {
				JMenuItem jMenuItem = (JMenuItem) component;
				if (jMenuItem.isVisible()) {
					settingsMenu.addSeparator();
					break outer;
				}
			}
		}

		settingsMenu.add(addDevolAdminMenu);


		appMenu = new JMABMenu(launcher, dict.translate("Module"));
		appMenu.setMnemonic('M');
		viewMenu = new JMABMenu(launcher, dict.translate("Ansicht"));
		viewMenu.setMnemonic('A');

		menubar.add(fileMenu);
			menubar.add(appMenu);
		menubar.add(viewMenu);


		menubar.add(settingsMenu);

		return menubar;
	}

	/**
	 * Every window menu registered through addWindowMenu goes into this static set. Each rebuild
	 * refills all of them, across all instances.
	 */
	static Collection<JMenu> windowMenus = new HashSet<JMenu>();

	/**
	 * The rebuild is queued on the event thread, so callers on any thread can request it.
	 */
	static void buildAllWindowMenuItems(final LauncherInterface launcher) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				for (JMenu menu : windowMenus) {
					buildWindowMenuItems(menu, launcher);
				}
			}
		});
	}

	/**
	 * Clears the menu and lists each visible frame of the launcher's loaded modules once. The
	 * addedFrames set removes duplicates when several modules report the same frame. Frames
	 * without an icon image get no entry. Each frame gets the shared window listener at most once,
	 * tracked by listeningFrames, so opening or closing any of them rebuilds all window menus.
	 */
	private static void buildWindowMenuItems(JMenu menu, LauncherInterface launcher) {
		menu.removeAll();
		if (launcher instanceof Launcher) {
			Set<JFrame> addedFrames = new HashSet<JFrame>();
			for (ModuleInterface moduleInterface : ((Launcher) launcher).loadedModule) {
				final JFrame frame = moduleInterface.getFrame();
				if (frame != null	&& !addedFrames.contains(frame)) {
					addedFrames.add(frame);
					if (!listeningFrames.contains(frame)) {
						listeningFrames.add(frame);
						frame.addWindowListener(getWindowMenuWindowListener(launcher));
					}
					if (frame.isVisible()) {
						Image iconImage = frame.getIconImage();
						if (iconImage != null) {
							final Image scaledInstance = iconImage.getScaledInstance(16, 16, Image.SCALE_DEFAULT);
							Icon icon = new Icon() {
								@Override
								public int getIconHeight() {
									return 16;
								}

								@Override
								public int getIconWidth() {
									return 16;
								}

								@Override
								public void paintIcon(Component c, Graphics g, int x, int y) {
									g.drawImage(scaledInstance, x, y, frame);
								}
							};
							JMenuItem menuItem = new JMenuItem(frame.getTitle(), icon);
							menuItem.addActionListener(new ActionListener() {

								@Override
							 public void actionPerformed(ActionEvent e) {
									// Clearing the ICONIFIED bit restores a minimised frame before
									// it is brought to the front. For example, a state of
									// ICONIFIED (1) becomes 1 & ~1, which is 0 (NORMAL).
									if ((frame.getState() & Frame.ICONIFIED) != 0)
									{
										frame.setState(frame.getState() & ~Frame.ICONIFIED);
									}
									frame.toFront();
								}
							});
							menu.add(menuItem);
							menuItem.paint(menuItem.getGraphics());
						}
					}
				}
			}
		}
	}

	private static Collection<JFrame> listeningFrames = new WeakHashSet();
	private static WindowListener windowMenuWindowListener;

	/**
	 * One listener instance is shared by all frames and is created on first use. It keeps the
	 * launcher from that first call. Opening, closing and closed events all trigger a rebuild of
	 * every window menu.
	 */
	private static WindowListener getWindowMenuWindowListener(final LauncherInterface launcher) {
		if (windowMenuWindowListener == null) {
			windowMenuWindowListener = new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					buildAllWindowMenuItems(launcher);
				}

				@Override
				public void windowClosing(WindowEvent e) {
					buildAllWindowMenuItems(launcher);
				}

				@Override
				public void windowOpened(WindowEvent e) {
					buildAllWindowMenuItems(launcher);
				}
			};
		}
		return windowMenuWindowListener;
	}

	private void setFrameSize(int width, int height) {
		setSize(width, height);
	}

	private JMenuBar jmb = null;

	/**
	 * Adds the 600x400 minimum-size guard and restores any saved window state. It also reads the
	 * "View" property, which defaults to "both". DO_NOTHING_ON_CLOSE, together with the closing
	 * listener, routes the window's close button through close(), where a module can refuse.
	 */
	private void initialize() {
		this.addComponentListener(new MinimumFrameSizeComponentListener(600,400));

		WindowState state = WindowState.create(properties);
		if (state != null) {
			state.apply(this);
		}

		view = properties.getProperty("View", "both");


		this.setContentPane(getJContentPane());
		jmb = getJMenu();
		this.setJMenuBar(jmb);
		updateTitle();


		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				EMPSGui.this.close();
			}
		});
	}

	/**
	 * Title and icon follow the loaded module names rather than the slots. Both modules give the
	 * combined title and the logo; one module gives that module's title and icon; none leaves the
	 * title unchanged and uses the empty icon. The view toggles appear only when both modules are
	 * loaded, and the module toolbar when at least one is.
	 */
	private void updateTitle() {
		boolean ogm = isOgm();
		boolean pjm = isMpm();
		if (ogm) {
			if (pjm) {
				setTitle(launcher.getModulTitleString(null, "admileo", null, null, true));
			}
			else {
				setTitle(launcher.getModulTitleString("OGM", null, null, null, true));
			}
		}
		else {
			if (pjm) {
				setTitle(launcher.getModulTitleString("MPM", null, null, null, true));
			}
		}
		getJToolBar().setVisible(ogm && pjm);
		getModuleToolbar().setVisible(ogm || pjm);


		Image image;
		if (ogm) {
			if (pjm) {
				image = launcher.getGraphic().getLogo().getImage();
			}
			else {
				image = launcher.getIconsForModul("OGM").getImage();
			}
		}
		else {
			if (pjm) {
				image = launcher.getIconsForModul("MPM").getImage();
			}
			else {
				image = launcher.getGraphic().getIconsForAnything().getEmpty().getImage();
			}
		}
		setIconImage(image);

	}

	private String getServerName() {
		return launcher.getServerName();
	}

	/**
	 * isMpm and isOgm check both slots by module name, ignoring case, so the result does not
	 * depend on which addModul method installed the module.
	 */
	public boolean isMpm() {
		return (modulOGM !=null && modulOGM.getModuleName().equalsIgnoreCase("MPM")) || (modulPJM!=null && modulPJM.getModuleName().equalsIgnoreCase("MPM"));
	}

	public boolean isOgm() {
		return (modulOGM !=null && modulOGM.getModuleName().equalsIgnoreCase("OGM")) || (modulPJM!=null && modulPJM.getModuleName().equalsIgnoreCase("OGM"));
	}

	/**
	 * Only the four plain menus can receive a separator; any other enum value leaves the menu bar
	 * unchanged.
	 */
	public void addMenuSeparator(LauncherInterface.MENU whichmenu) {
		JMenu theMenu = null;
		switch (whichmenu) {
		case MENU_FILE:
			theMenu = fileMenu;
			break;
		case MENU_APPLICATION:
			theMenu = appMenu;
			break;
		case MENU_VIEW:
			theMenu = viewMenu;
			break;
		case MENU_SETTING:
			theMenu = settingsMenu;
			break;
		default:
			break;
		}
		if (theMenu != null) {
			if (theMenu.getSubElements().length > 0) {
				theMenu.addSeparator();
			}
		}
	}

	/**
	 * Setting the maximum also shows the bar. setProgressValue hides it again when the value
	 * reaches the maximum; for example, with a maximum of 10, a value of 10 hides the bar without
	 * storing the value.
	 */
	public void setProgressMax(int max) {
		getJProgressBar().setMaximum(max);
		getJProgressBar().setVisible(true);
	}

	public void setFortschrittsanzeige(String text, int value) {
	}

	public void setProgressValue(int value) {
		if (value == getJProgressBar().getMaximum()) {
			getJProgressBar().setVisible(false);
		}
		else {
			getJProgressBar().setValue(value);
		}
	}

	/**
	 * The status label was created while the constructor built the south bar, so the returned
	 * label is non-null after construction.
	 */
	public JLabel getStatusLabel() {
		return jLStatus;
	}

	/**
	 * This method and makeMpmVisible act only if the other module is shown alone. In that case
	 * they click jBC on the event thread, which fires changeView and switches to the split view;
	 * otherwise they do nothing.
	 */
	public void makeOgmVisible() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (getJBB().isSelected()) {
					getJBC().doClick();
				}
			}
		});
	}

	public void makeMpmVisible() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if (getJBA().isSelected()) {
					getJBC().doClick();
				}
			}
		});
	}

	@Override
	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	public void setModulJToolBar(JMABMenuBar toolbar){
	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	@Override
	public Component getComponent() {
		return null;
	}

	/**
	 * getFrame returning this window lets buildWindowMenuItems list it as a window in the window
	 * menus.
	 */
	@Override
	public JFrame getFrame() {
		return this;
	}

	public void setTextOk(String string) {

	}

	public void setTextError(String string) {

	}

	public void setTextInfo(String string) {

	}

	@Override
	public String getModuleName() {
		return null;
	}

	public void historySelect(IAbstractPersistentEMPSObject o) {
	}

	public Translator getTranslator() {
		return dict;
	}

	public Launcher getLauncher() {
		return launcher;
	}

	public Properties getProperties() {
		return properties;
	}

	private String view;

	public String getView() {
		return view;
	}

	/**
	 * The window menu is registered in the shared set, and then all registered menus are rebuilt.
	 */
	public static void addWindowMenu(JMenu windowMenu, LauncherInterface launcher) {
		windowMenus.add(windowMenu);
		buildAllWindowMenuItems(launcher);
	}

	public SusPanel getSuSPanel() {
		return getJLSUS();
	}

	/**
	 * Runs on the event thread. It collects the JMenu submenus of the Module menu in order and
	 * pairs them with the static lists by position. For example, with four submenus and both
	 * modules loaded, submenu 0 gets the plm list, 1 the om list, 2 the pm list and 3 the gm list,
	 * and the km list is left unused.
	 */
	public void initAppMenues() {
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run() {
				Map<JMenu, List<JMenuItem>> appMenues = new HashMap<JMenu, List<JMenuItem>>();

				List<JMenu> allAppMenues = new ArrayList<JMenu>();
				for(Component c: appMenu.getMenuComponents()){
					if(c instanceof JMenu){
						allAppMenues.add((JMenu) c);
					}
				}
				if(allAppMenues.size()>0){
					appMenues.put(allAppMenues.get(0), plmMenues);
				}
				if(allAppMenues.size()>2 && isOgm()){
					appMenues.put(allAppMenues.get(1), omMenues);
				}
				if(allAppMenues.size()>3 && isMpm()){
					appMenues.put(allAppMenues.get(2), pmMenues);
				}
				if(allAppMenues.size()>3){
					appMenues.put(allAppMenues.get(3), gmMenues);
				}
				if(allAppMenues.size()>4){
					appMenues.put(allAppMenues.get(4), kmMenues);
				}

				for (Map.Entry<JMenu, List<JMenuItem>> entry : appMenues.entrySet()) {
					// An empty submenu takes all its items in list order. Otherwise each new item
					// is inserted before the first existing item whose name sorts after its own:
					// with items "b" and "d", a new "c" gets index 1. If either name is null, the
					// comparison is skipped.
					if(entry.getKey().getItemCount()==0){
						for(JMenuItem item: entry.getValue()){
							entry.getKey().add(item);
						}
					}else{
						for(JMenuItem item: entry.getValue()){
							if(!contains(entry.getKey().getSubElements(), item)){
								int index = 0;
								for(int i= 0;i<entry.getKey().getItemCount();i++){
									String itemName = item.getName();
									String childName = entry.getKey().getItem(i).getName();
									if(itemName!= null && childName!= null && itemName.compareTo(childName)<0){
										index = i;
										break;
									}
								}
								entry.getKey().insert(item, Math.max(0, index));
							}
						}
					}
				}
			}
		});
	}

	/**
	 * Compares the item with each element using ObjectUtils.equals and stops at the first match.
	 * An empty array gives false.
	 */
	private boolean contains(Object[] menuComponents, JMenuItem item) {
		boolean contains = false;
		for(Object component: menuComponents){
			if(ObjectUtils.equals(component, item)){
				contains = true;
				break;
			}
		}
		return contains;
	}
}
