/*
 * Builds and runs the main window of the applicant module as one shared frame. create hands out a
 * single instance, the constructor loads saved settings and lays out a toolbar, a split pane and a
 * status line, and the navigation tabs are put in afterwards on the event queue. Both navigation
 * trees, one for applicants and one for job postings, feed a TreeSelectionListener that stores the
 * chosen object in the selection field. Through setSelection it then swaps the right side of the
 * split pane to the matching tabbed pane for a person, an application, a posting or a selection
 * procedure. The tab panes' change listeners read that same selection field to fill whichever tab
 * becomes visible, and search, history and the insert buttons hand their result to historySelect
 * or selectInNavigation, which move a tree so the same selection path runs.
 */
package de.belnevex.emps.bwm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxMenuButton;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.SplitPaneQuickResizeButton;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.WindowState;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.HistoryMenuListener;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.JxHistoryMenu2;
import de.belnevex.emps.base.ui.JxSearchField;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.dialog.SearchPerson;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialogAscTable;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplayCompany;
import de.belnevex.emps.base.ui.model.ModelPerson;
import de.belnevex.emps.base.ui.tab.TabLeereAnzeige;
import de.belnevex.emps.base.ui.tab.util.BewerbungPanel;
import de.belnevex.emps.base.ui.tab.util.IPersonPanel;
import de.belnevex.emps.base.ui.tab.util.TeamPanel;
import de.belnevex.emps.base.ui.tree.HasJtree;
import de.belnevex.emps.bwm.dialog.InsertStellenAusschreibung;
import de.belnevex.emps.bwm.dialog.WizardPersonBWM;
import de.belnevex.emps.bwm.tab.TabAuswahlVerfahren;
import de.belnevex.emps.bwm.tab.TabBewerbung;
import de.belnevex.emps.bwm.tab.TabBewerbungBewertung;
import de.belnevex.emps.bwm.tab.TabStellenAuschreibung;
import de.belnevex.emps.bwm.tab.TabStellenAuschreibungKonfigurationJBP;
import de.belnevex.emps.bwm.tree.JTreeBWM;
import de.belnevex.emps.bwm.tree.JTreeBWMStellen;
import de.belnevex.emps.bwm.tree.Kontextmenue;
import de.belnevex.emps.orga.tab.TabAktivitaeten;
import de.belnevex.emps.orga.tab.TabBewerberBasis;
import de.belnevex.emps.orga.tab.TabPersonBildung;
import de.belnevex.emps.orga.tab.TabPersonLebenslauf;
import de.belnevex.emps.orga.tab.TabPersonProfil;
import de.belnevex.emps.orga.tab.TabPersonSkills;
import de.belnevex.emps.orga.tab.TabPersonZusammenfassung;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.AuswahlVerfahren;
import de.belnevex.emps.server.dataModel.BewerberStatus;
import de.belnevex.emps.server.dataModel.Bewerbung;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stellenausschreibung;
import de.belnevex.emps.server.dataModel.XAuswahlVerfahrenBewerbung;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.models.tree.TreeModelStellenAuschreibung;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Aufbau des GUI für das BWM.
 * 
 */
public class Bwm extends JMABFrame implements ModuleInterface, UIKonstanten {

	// Konstanten für Suchort
	private static final int SUCHE_IN_BEWERBER_NACHNAME = 0;
	private static final int SUCHE_IN_STELLE = 1;
	private static final int SUCHE_IN_BEWERBER_VORNAME = 2;
	/**
	 * Values for suchAktivePassive. They reuse 0 to 2 like the search-place constants above but
	 * live in a separate field, so the two choices never mix.
	 */
	private static final int SUCHE_AKTIVE = 0;
	private static final int SUCHE_PASSIVE = 1;
	private static final int SUCHE_ALLE = 2;
	
	/**
	 * Single shared instance. create builds it only on the first call, and the constructor also
	 * assigns it because initialize and many listeners reach the frame through this field.
	 */
	private static Bwm bwm;
	
	private final Translator dict;
	private final MeisGraphic graphic;
	
	/**
	 * The toolbar parts below are built lazily by their getters while initialize builds the
	 * content pane. iniModuleAbbild dereferences them directly and relies on that having happened.
	 */
	private JxHistoryMenu2 historymenu = null;
	private JMABMenu jBSuchart = null;
	private JPanel jContentPane = null;
	private JxSearchField jCSearchVal = null;
	private JLabel jLLeftStart = null;
	
	/**
	 * Erzeugt einen Thread um eine anzeige nach einer bestimmten zeit wieder auszublenden.
	 *
	 */
	private class Ausblenden extends Thread {
		private final Color color;
		private final String text;

		/**
		 * Farbe und Text wird dem Thread mitgegeben
		 * @param color Farbe
		 * @param text Text
		 */
		public Ausblenden(Color color, String text) {
			this.color = color;
			this.text = text;
		}
		
		/**
		 * Wartet, bis das Hauptfenstern geöffnet ist.
		 * Setzt dann die Farbe und den Text.
		 * Wartet nach der angegebenen Zeit und löscht den Text 
		 */
		public void run() {
			// An interrupt while waiting or displaying ends the thread without clearing the text.
			try {
				// Polls every 100 ms, because a message may be posted during start-up before the
				// launcher frame exists.
				while (launcher.getFrame() == null) {
					sleep(100);
				}
				launcher.getStatusLabel().setForeground(color);
				launcher.getStatusLabel().setText(text);
				// Display time comes from the SETTINGS module properties in seconds, default 10,
				// so the text stays 10 × 1000 = 10000 ms. A non-numeric value throws
				// NumberFormatException out of run.
				int i = Integer.parseInt(launcher.getPropertiesForModule("SETTINGS").getProperty("StatusAnzeigeDauer", "10"));
				sleep(i * 1000); // Nachricht nach der eingestellten Dauer in Sekunden wieder löschen
				// Only the text is cleared; the colour set above stays on the launcher's label.
				launcher.getStatusLabel().setText(null);
			}
			catch (InterruptedException e) {
			}
		}
	}	
	
	/**
	 * Returns the shared frame, building it on the first call. The visibility options below are
	 * registered on every call, including repeat calls that reuse the frame, and any object passed
	 * under ModuleInterface.OBJECT is opened once the frame is ready.
	 */
	public static ModuleInterface create(LauncherInterface launcher, Map<Integer, Object> argsMap) {
		if (bwm == null) {
			bwm = new Bwm(launcher, argsMap);
		}
		
		launcher.setVisibilityOption("$AdressPanelPerson_X", "$Person_Modul_BWM_REM_X.L_Basis.D_Anschrift");
		launcher.setVisibilityOption("$Person_Modul_BWM_REM_OGM_FLM_KTM_X", "$Person_Modul_BWM_REM_OGM_FLM_X");
		launcher.setVisibilityOption("$Modul_BWM_REM_Aktion_X", "M_BWM.A_Aktionen");
		
		if (argsMap != null && argsMap.containsKey(ModuleInterface.OBJECT)) {
			final Object obj = argsMap.get(ModuleInterface.OBJECT);
			// Deferred to the event queue, so it runs after the runnables queued while a new frame
			// was built, including the one that puts the navigation tabs in place.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// A document opens the person it belongs to, either directly or through the
					// owner of the activity it is attached to. Then the documents or activities
					// tab is brought to front and pointed at the document.
					if (obj instanceof Dokument) {
						Dokument dokument = (Dokument) obj;
						PersistentEMPSObject referenzobjekt = dokument.getReferenzobjekt();
						if (referenzobjekt instanceof Person) {
							Person person = (Person) referenzobjekt;
							bwm.historySelect(person);
							bwm.getJTabbedPerson().setSelectedComponent(bwm.getTabBewerberDokumente());
							bwm.getTabBewerberDokumente().setReferenzobjekt(person);
							bwm.getTabBewerberDokumente().selectDokument(dokument);
						} else if (referenzobjekt instanceof Aktivitaet) {
							Aktivitaet aktivitaet = (Aktivitaet) referenzobjekt;
							PersistentEMPSObject persistentEMPSObject = aktivitaet.getObject();
							if (persistentEMPSObject instanceof Person) {
								Person person = (Person) persistentEMPSObject;
								bwm.historySelect(person);
								bwm.getJTabbedPerson().setSelectedComponent(bwm.getTabAktivitaet());
								bwm.getTabAktivitaet().setDokument(dokument);
							} 
						} 
					} else if (obj instanceof Aktivitaet) {
						final Aktivitaet aktivitaet = (Aktivitaet) obj;
						PersistentEMPSObject persistentEMPSObject = aktivitaet.getObject();
						if (persistentEMPSObject instanceof Person) {
							Person person = (Person) persistentEMPSObject;
							bwm.historySelect(person);
							
							// A second invokeLater puts the tab switch behind runnables that
							// historySelect may have queued (setSelection posts its work the same
							// way), so the activity is picked in an already filled tab.
							SwingUtilities.invokeLater(new Runnable() {
								@Override
								public void run() {
									bwm.getJTabbedPerson().setSelectedComponent(bwm.getTabAktivitaet());
									bwm.getTabAktivitaet().selectAktivitaet(aktivitaet);
								}
							});
						}
					} else if (obj instanceof PersistentEMPSObject) {
						PersistentEMPSObject persistentEMPSObject = (PersistentEMPSObject) obj;
						bwm.historySelect(persistentEMPSObject);
					}
				}
			});
		}
		return bwm;
	}
	
	
	/**
	 * Status line of this frame, distinct from the launcher's status label that Ausblenden writes
	 * to.
	 */
	private final JLabel jLStatus = new JLabel();
	
	private JxMenuButton jMIInsertPersonExtern;
	private JxMenuButton jMIInsertPersonIntern;
	
	private JxMenuButton jMIInsertStelle;
	
	private JPanel jPRightLeft;
	private JPanel jPRightStart = null;
	private JPanel jPSouth = null;
	private JSplitPane jSplitPane = null;
	
	private TabAuswahlVerfahren jTabAuswahlVerfahren;
	
	private TabStellenAuschreibung jTabStellenAuschreibung;
	
	private JMABMenuBar jtoolbar = null;
	private JTreeBWM jTreeBWM;
	private JTreeBWMStellen jTreeStellenAusschreibung;
	private JxTabbedPane jTTabBewerber;
	private JxTabbedPane jTTabAuswahlVerfahren;
	private JxTabbedPane jTTabBewerbung;
	private JxTabbedPane jTTabNavigation;
	private JxTabbedPane jTTabStelle;
	private LauncherInterface launcher = null;
	private final Properties properties; 
	/**
	 * Object currently shown on the right. The tree selection listener writes it, and the tab
	 * change listeners read it to fill a tab when it is selected.
	 */
	private PersistentEMPSObject selection = null;
	/**
	 * Divider position read from properties in initialize and applied twice: when the split pane
	 * is built and again after the navigation tabs replace the placeholder.
	 */
	private int splitDivider = 0;
	/**
	 * Posting remembered by the new-applicant wizard; this class only stores it and hands it out.
	 */
	private Stellenausschreibung stellenausschreibungMerken;
	
	// TabBewerber
	private TabBewerberBasis jTabPersonPrivatP;
	/**
	 * Fields ending in P belong to the person pane and those without to the application pane. Each
	 * pane needs its own panel instances because a Swing component can sit in only one container.
	 */
	private TabPersonSkills jTabSkillsP;
	private TabPersonBildung jTabAusbildungP;
	private TabPersonProfil jTabProfilP;
	private TabPersonLebenslauf jTabLebenslaufP;
	private TabBewerbungBewertung jTabBewerberBewertung;
	private TabBewerbung jTabBewerbung;
	private TabBewerberBasis jTabPersonPrivat;
	private TabPersonSkills jTabSkills;
	private TabPersonBildung jTabAusbildung;
	private TabPersonProfil jTabProfil;
	private TabPersonLebenslauf jTabLebenslauf;
	/**
	 * Search place, one of the SUCHE_IN_* values. It is restored from properties in initialize and
	 * written back on close.
	 */
	private int suchOrt;
	private JCheckBoxMenuItem m1;
	private JCheckBoxMenuItem m2;
	/**
	 * Data server taken from the launcher once. The searches and the status lookups use it.
	 */
	private final DataServer dataserver;

	private TabPersonZusammenfassung jTabPersonVorschau;

	private TabPersonZusammenfassung jTabBewerberVorschau;

	private TabAktivitaeten tabBewerbungKomNotizen;
	private TabAktivitaeten tabAktivitaet;

	private RegisterkarteDokumente jTabBewerbungDokumente;

	private RegisterkarteDokumente jTabBewerberDokumente;

	private TabLeereAnzeige jPAnzeige;

	private JCheckBoxMenuItem m11;

	private SplitPaneQuickResizeButton jBEinAusblenden;

	private JCheckBoxMenuItem mIBewerberStatusAktive;

	private JCheckBoxMenuItem mIBewerberStatusPassive;

	private JCheckBoxMenuItem mIBewerberStatusAlle;

	private JMABMenu jMEinstellungen;

	/**
	 * Status filter for applicant search, one of SUCHE_AKTIVE, SUCHE_PASSIVE or SUCHE_ALLE.
	 */
	private int suchAktivePassive;

	/**
	 * Status objects loaded once in initialize. suchePerson compares them with == and !=, that is
	 * by reference and not by equals.
	 */
	private BewerberStatus bewerberStatusAbgelehnt;

	private BewerberStatus bewerberStatusArchiviert;

	private BewerberStatus bewerberStatusREM;
	
	private TabStellenAuschreibungKonfigurationJBP jTabStellenAuschreibungKonfigurationJBP;
	
	/**
	 * bwm is set before initialize because initialize applies the saved window state to bwm.
	 * initialize must also run before iniModuleAbbild, which uses the toolbar parts that
	 * initialize creates.
	 */
	private Bwm(LauncherInterface launcher, Map<Integer, Object> argsMap) {
		super();
		this.launcher = launcher;
		bwm = this;
		this.dataserver = launcher.getDataserver();
		properties = launcher.getPropertiesForModule("BWM");
		this.launcher = launcher;
		graphic = launcher.getGraphic();
		dict = launcher.getTranslator();
		initialize();
		iniModuleAbbild();
	}

	@Override
	public boolean close() {
		// The document management client can veto closing. In that case nothing is saved and the
		// frame stays open.
		if (!DokumentenManagementRichClient.getInstance(launcher).tryModuleClose(this)) {
			return false;
		}
		// Geometry is read from the root pane's parent, which for a JFrame is the frame itself.
		properties.setProperty("SizeX", "" + (int) jContentPane.getRootPane().getParent().getSize().getWidth());
		properties.setProperty("SizeY", "" + (int) jContentPane.getRootPane().getParent().getSize().getHeight());
		properties.setProperty("LocationX", "" + (int) jContentPane.getRootPane().getParent().getLocation().getX());
		properties.setProperty("LocationY", "" + (int) jContentPane.getRootPane().getParent().getLocation().getY());
		// Divider, navigation tab index, search place and status filter are stored as strings;
		// initialize parses them back with Integer.parseInt.
		properties.setProperty("Split", "" + jSplitPane.getDividerLocation());
		properties.setProperty("TabBaum", "" + getJTabbedNavigation().getSelectedIndex());
		properties.setProperty("SuchOrt", "" + suchOrt);
		properties.setProperty("SuchAktivPassiv", "" + suchAktivePassive);
		
		// History entries are kept on the logged-in person under the module name.
		launcher.getLoginPerson().setHistory(historymenu.getHistoryElements(), getModuleName());

		if (properties != null) {
			// WindowState writes its own record of the frame into the same properties, after the
			// plain size and location keys.
			WindowState.create(this).save(properties);
		}
		dispose();
		launcher.close(this); // Dem Launcher mitteilen dass das Modul geschlossen ist
		return true;
	}

	/**
	 * Builds a new listener on each call; getJTabbedNavigation attaches one instance to each tree.
	 * The handler defers its work to the event queue, resolves the node to a domain object and
	 * shows it, or otherwise shows an empty view built from the node's user data.
	 */
	public TreeSelectionListener getTreeSelectionListener() {
		final TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
			
			public void valueChanged(final TreeSelectionEvent e) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						Object userData = null;
						
						// A missing lead path means the selection was cleared, so the start panel
						// is shown.
						if (e.getNewLeadSelectionPath() != null) {
							TreePath treePath = e.getNewLeadSelectionPath();
			
							if (treePath != null) {
								Object lastPathComponent = treePath.getLastPathComponent();
								if(lastPathComponent instanceof SimpleTreeNode) {
									// Grouping nodes carry a Map naming the class of the objects
									// below them. clearPanels then shows that class's pane emptied
									// before any real object is applied.
									final SimpleTreeNode simpleTreeNode = (SimpleTreeNode) lastPathComponent;
									userData = simpleTreeNode.getUserData();
									
									if(userData != null && userData instanceof Map) {
										final Class objectClass = (Class) ((Map)userData).get(SimpleTreeNode.KEY.OBJECT_CLASS);
										
										if(objectClass != null) {
											clearPanels(objectClass);	
										}
									}
									// The node's real object replaces the node itself. Nodes
									// without one yield null and fall through to the empty view.
									lastPathComponent = simpleTreeNode.getRealObject();
								} 
								if (lastPathComponent != null) {
									// Any non-null last component is cast here, so the tree models
									// must deliver PersistentEMPSObject instances; any other type
									// throws ClassCastException and stops this runnable.
									selection = (PersistentEMPSObject) lastPathComponent;
									setTextInfo(selection.getName());
									setSelection(selection);
									
									// Structure nodes of the posting tree are shown but not added
									// to the history.
									if (!(selection instanceof TreeModelStellenAuschreibung.StellenStruktur)) {
										getHistoryMenu().addHistoryElement(selection);
									}
								} else {
									selection = null;
									// userData holds the node's user data when the node was a
									// SimpleTreeNode and is null otherwise; for null,
									// setEmptySelection shows the empty panel.
									setEmptySelection(userData); 
								}
							} else {
								selection = null;
								setEmptySelection(userData);
							}
						} else {
							selection = null;
							setRightComponent(getRightStart());
						}
						// The title is rebuilt after every selection change from the module name
						// alone.
						setTitle(launcher.getModulTitleString(
								"BWM", null, null, null,
								false));
					}
				});
			}
		};
		return treeSelectionListener;
	}

	/**
	 * Shows the pane for the given class with its visible tab emptied, so a grouping node shows no
	 * data left from an earlier pick. The work runs later on the event queue. For
	 * Stellenausschreibung the pane is only switched, and any other class leaves the right side
	 * unchanged.
	 */
	public void clearPanels(final Class obj) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (obj == Person.class) {
					// Only the currently visible tab is cleared.
					Component p = bwm.getJTabbedPerson().getSelectedComponent();
					if (p instanceof IPersonPanel) {
						IPersonPanel pp = (IPersonPanel) p;
						pp.setPerson(null);
					}
					setRightComponent(bwm.getJTabbedPerson());
				}	else if(obj == Bewerbung.class) {
					final Component p = bwm.getJTabbedBewerbung().getSelectedComponent();
					if(p instanceof TeamPanel) {
						final TeamPanel teamPanel = (TeamPanel) p;
						teamPanel.setTeam(null);
					}
					setRightComponent(bwm.getJTabbedBewerbung());
				}	else if(obj == Stellenausschreibung.class){	
					setRightComponent(bwm.getJTabbedStelle());
				}
			}
		});
	}

	
	public Component getComponent() {
		return null;
	}

	/**
	 * Get the frame associated with the ModuleInterface 
	 */
	public JFrame getFrame() {
		return this;
	}

	/**
	 * Created on first use and shared by the toolbar, the tree listener and close. Choosing an
	 * entry routes through historySelect like any other navigation, and getJTabbedNavigation later
	 * gives it the posting tree's root.
	 */
	public JxHistoryMenu2 getHistoryMenu() {
		if (historymenu == null) {
			historymenu = new JxHistoryMenu2(getModuleName(), (SimpleTreeNode) null, launcher);
			historymenu.setSize(new Dimension(25, 25));
			historymenu.setPreferredSize(new Dimension(25, 25));
			historymenu.addHistoryMenuListener(new HistoryMenuListener() {
				public void historyItemSelected(PersistentEMPSObject o) {
					historySelect(o);
				}
			});
		}
		return historymenu;
	}

	/**
	 * Button that turns an existing person into an applicant. After a search dialog and a yes/no
	 * confirmation, a person without applicant status gets the status fetched by constant 0 and is
	 * opened; a person who already has a status only produces a message.
	 */
	private JxMenuButton getInsertPersonEigen() {
		if (jMIInsertPersonIntern == null) {
			jMIInsertPersonIntern = new JxMenuButton(launcher, graphic.getIconsForPerson().getPerson().getIconAdd()); 
			jMIInsertPersonIntern.setSize(new Dimension(25, 25));
			jMIInsertPersonIntern.setPreferredSize(new Dimension(25, 25));
			jMIInsertPersonIntern.setToolTipText(dict.translate("Eigene Person als Bewerber hinzufügen"));
			jMIInsertPersonIntern.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					SearchPerson sp = new SearchPerson(getFrame(),
							launcher, SearchPerson.Suchort.UEBERALL, false);
					// The dialog's result is read right after the dialog is built. Null means
					// nothing was chosen, and the action ends.
					final Person person = sp.getPerson();
					if (person != null) {
						String message = dict
								.translate("<html>Möchten Sie die Person <strong>%1$s</strong> hinzufügen?</html>");
						message = String.format(message, person.getName());
						int result = JOptionPane.showConfirmDialog(getFrame(),
								message,
								dict.translate("Nachricht"),
								JOptionPane.YES_NO_OPTION);

						if (result == JOptionPane.YES_OPTION) {
							if (person.getBewerberStatus() == null) {
								BewerberStatus bewerbersStatus = launcher.getDataserver().getObjectsByJavaConstant(BewerberStatus.class, 0);
								person.setBewerberStatus(bewerbersStatus);
								// historySelect then moves the applicant tree to this person.
								historySelect(person);
							} else {
								showMessage(String.format(dict.translate(
										"<html>Die Person <strong>%1$s</strong> ist schon als Bewerber im System aufgenommen</html>"),
										person.getName()));
							}
						}
					}
				}
			});

			
		}
		return jMIInsertPersonIntern;
	}
	
	
	/**
	 * Button that runs the new-applicant wizard. DOCUMENT_MODAL makes setVisible block until the
	 * wizard closes, so the person and the remembered posting are read only after the user
	 * finishes.
	 */
	private JxMenuButton getInsertPersonExtern() {
		if (jMIInsertPersonExtern == null) {
			jMIInsertPersonExtern = new JxMenuButton(launcher, graphic.getIconsForPerson().getPersonExtern().getIconAdd()); 
			jMIInsertPersonExtern.setSize(new Dimension(25, 25));
			jMIInsertPersonExtern.setPreferredSize(new Dimension(25, 25));
			jMIInsertPersonExtern.setToolTipText(dict.translate("Neuen Bewerber erstellen"));
			jMIInsertPersonExtern.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					WizardPersonBWM wizardPersonBWM = new WizardPersonBWM(launcher, bwm);
					final AscWizard wizard = wizardPersonBWM.getWizard();
					wizard.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
					wizard.setVisible(true);
					// If the wizard yields no person, historySelect ignores the null.
					bwm.historySelect(wizardPersonBWM.getPerson());
					bwm.setStellenausschreibungMerken(wizardPersonBWM.getStellenausschreibungMerken());
				}
			});
		}
		return jMIInsertPersonExtern;
	}


	/**
	 * Button that opens the posting dialog and then navigates to the posting it returns;
	 * historySelect ignores a null result.
	 */
	private Component getInsertStelle() {
		if (jMIInsertStelle == null) {
			jMIInsertStelle =  new JxMenuButton(launcher, graphic.getIconsForPerson().getPersonData().getIconAdd());
			jMIInsertStelle.setSize(new Dimension(25, 25));
			jMIInsertStelle.setPreferredSize(new Dimension(25, 25));
			jMIInsertStelle.setToolTipText(dict.translate("Stellenausschreibung hinzufügen"));
			jMIInsertStelle.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					InsertStellenAusschreibung isa = new InsertStellenAusschreibung(bwm,launcher, true);
					historySelect(isa.getStellenausschreibung());
				}
			});

		}
		return jMIInsertStelle;
	}

	/**
	 *  Erzeugt das Content-Panel mit Navigation, Statuszeile und Toolbar
	 *
	 */
	private JPanel getJContentPane() {
		// The split pane must be built before the toolbar, because getEinAusblenden passes
		// jSplitPane to the resize button and would otherwise pass null.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.setMinimumSize(new Dimension(600, 480));
			jContentPane.add(getJSplitPane(), BorderLayout.CENTER);
			jContentPane.add(getJSouth(), BorderLayout.SOUTH);
			jContentPane.add(getModulJToolBar(), BorderLayout.NORTH);
		}
		return jContentPane;
	}

	private JPanel getJSouth() {
		if (jPSouth == null) {
			jPSouth = new JPanel();
			FlowLayout flow = new FlowLayout();
			flow.setAlignment(FlowLayout.LEFT);
			jPSouth.setLayout(flow);
			// Fixed height of 23 pixels for the single status label.
			jPSouth.setPreferredSize(new Dimension(400, 23));
			jPSouth.add(jLStatus);
		}
		return jPSouth;
	}

	/**
	 * Starts with the module label on the right and a waiting label on the left. initialize later
	 * swaps the left side for the navigation tabs.
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setRightComponent(getRightStart());
			jSplitPane.setLeftComponent(getLeftStart());
			// splitDivider is already loaded here, since initialize reads the properties before
			// building the content pane.
			jSplitPane.setDividerLocation(splitDivider);
		}
		return jSplitPane;
	}

	private JTreeBWM getJSPNaviBWM() {
		if (jTreeBWM == null) {
			jTreeBWM = new JTreeBWM(this, launcher);
			jTreeBWM.setEMPSModulAbbildId("M_BWM.D_Navigation.D_NaviBewerber");
			
		}
		return jTreeBWM;
	}
	
	private JTreeBWMStellen getJSPNaviStellen() {
		if (jTreeStellenAusschreibung == null) {
			jTreeStellenAusschreibung = new JTreeBWMStellen(this, launcher);
			jTreeStellenAusschreibung.setEMPSModulAbbildId("M_BWM.D_Navigation.D_NaviStelle");
		}
		return jTreeStellenAusschreibung;
	}

	private TabAuswahlVerfahren getjTabAuswahl() {
		if (jTabAuswahlVerfahren == null) {
			jTabAuswahlVerfahren = new TabAuswahlVerfahren(
					launcher, this);
		}
		return jTabAuswahlVerfahren;
	}

	/**
	 * Single-tab pane for a selection procedure. setSelection fills it through
	 * jTabAuswahlVerfahren, which exists only once this getter has run, so the getter must be
	 * called first.
	 */
	public JxTabbedPane getJTabbedAuswahlVerfahren() {
		if (jTTabAuswahlVerfahren == null) {
			jTTabAuswahlVerfahren = new JxTabbedPane(launcher);
			jTTabAuswahlVerfahren.addTab(dict.translate("Basis"),
					graphic.getIconsForPerson().getIBreak(), getjTabAuswahl());
			jTTabAuswahlVerfahren
					.setEMPSModulAbbildId("M_BWM.D_Auswahlverfahren");
		}
		return jTTabAuswahlVerfahren;
	}

	/**
	 * Pane for an application: the application and rating tabs plus a second set of person tabs
	 * for the applicant. The qualifications tab is added only when the launcher's module list
	 * contains QFE, so without it every later tab index moves down by one.
	 */
	public JxTabbedPane getJTabbedBewerbung() {
		if (jTTabBewerbung == null) {
			jTTabBewerbung = new JxTabbedPane(launcher);
			jTabBewerberBewertung = new TabBewerbungBewertung(launcher,
					this);
			jTabBewerbung = new TabBewerbung(launcher, this);
			jTabPersonPrivat = new TabBewerberBasis(this, launcher);
			jTabSkills = new TabPersonSkills(this, launcher, true, true, true);
			jTabAusbildung = new TabPersonBildung(this, launcher);
			jTabProfil = new TabPersonProfil(this, launcher);
			jTabLebenslauf = new TabPersonLebenslauf(this, launcher);
			jTabBewerberVorschau = new TabPersonZusammenfassung(this,
					launcher, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_BWM);

			jTTabBewerbung.setEMPSModulAbbildId("M_BWM.D_Bewerbung");
			jTTabBewerbung.addTab(dict.translate("Bewerbung"), graphic
					.getIconsForPerson().getBewerbung(), jTabBewerbung);
			jTTabBewerbung.addTab(dict.translate("Bewertung"), graphic
					.getIconsForPerson().getBewertung(), jTabBewerberBewertung);
			jTTabBewerbung.addTab(dict.translate("Zusammenfassung"), graphic
					.getIconsForPerson().getPersonStatus(),
					jTabBewerberVorschau);
			jTTabBewerbung.addTab(dict.translate("Bewerber"), graphic
					.getIconsForPerson().getPerson(), jTabPersonPrivat);
			if (launcher.getModule().contains("QFE")) {
				jTTabBewerbung
						.addTab(dict.translate("Qualifikationen"), graphic
								.getIconsForPerson().getSkillClass(),
								jTabSkills);
			}
			jTTabBewerbung.addTab(dict.translate("Bildung"), graphic
					.getIconsForPerson().getPersonAdvanced(), jTabAusbildung);
			jTTabBewerbung.addTab(dict.translate("Schwerpunkte"), graphic
					.getIconsForPerson().getPersonAdvanced(), jTabProfil);
			jTTabBewerbung.addTab(dict.translate("Berufl. Lebenslauf"), graphic
					.getIconsForPerson().getPersonData(), jTabLebenslauf);
			
			jTTabBewerbung.addTab(dict.translate("Aktivitäten"), graphic
				.getIconsForPerson().getFixTime(), getTabBewerbungKomNotizen());
			
			jTTabBewerbung.addTab(
					dict.translate(
							RegisterkarteDokumente.getRegisterkartenname()),
					RegisterkarteDokumente.getRegisterkartenIcon(graphic),
					getTabBewerbungDokumente());
			
			// Fills the newly selected tab from selection. For an application, the panel gets it
			// directly and the documents tab points at its applicant; for a procedure entry, the
			// application and applicant are taken from it. A setter is called only when the panel
			// holds something else, so a tab already showing that object is not set again.
			jTTabBewerbung.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if (selection instanceof Bewerbung) {
						Bewerbung bewerbung = (Bewerbung) selection;
						Component c = jTTabBewerbung.getSelectedComponent();

						if (c instanceof RegisterkarteDokumente) {
							getTabBewerbungDokumente().setReferenzobjekt(
									bewerbung.getPerson_2());
						}
						if (c instanceof BewerbungPanel) {
							BewerbungPanel panel = (BewerbungPanel) c;
							if (panel.getBewerbung() != selection) {
								panel.setBewerbung((Bewerbung) selection);
							}
						} 
					} else if (selection instanceof XAuswahlVerfahrenBewerbung) {
						XAuswahlVerfahrenBewerbung xAuswahlVerfahrenBewerbung = (XAuswahlVerfahrenBewerbung) selection;
						Component c = jTTabBewerbung.getSelectedComponent();

						if (c instanceof IPersonPanel) {
							IPersonPanel panel = (IPersonPanel) c;
							// Compared with equals; a person panel that holds null is still set,
							// because equals(null) is false.
							if (!xAuswahlVerfahrenBewerbung.getBewerbung().getPerson_2()
									.equals(panel.getPerson())) {
								panel.setPerson(xAuswahlVerfahrenBewerbung
										.getBewerbung().getPerson_2());
							}
						}
						if (c instanceof RegisterkarteDokumente) {
							getTabBewerbungDokumente().setReferenzobjekt(xAuswahlVerfahrenBewerbung.getBewerbung().getPerson_2());
						}
						if (c instanceof BewerbungPanel) {
							BewerbungPanel panel = (BewerbungPanel) c;
							Bewerbung bewerbung = ((XAuswahlVerfahrenBewerbung) selection)
									.getBewerbung();
							if (panel.getBewerbung() != bewerbung) {
								panel.setBewerbung(bewerbung);
							}
						}
					}
				}
			});
		}
		return jTTabBewerbung;
	}

		
	
	/**
	 * Activity tab of the application pane. It is a separate instance from getTabAktivitaet, which
	 * serves the person pane.
	 */
	protected TabAktivitaeten getTabBewerbungKomNotizen() {
		if (tabBewerbungKomNotizen == null) {
			tabBewerbungKomNotizen = new TabAktivitaeten(this, launcher, null,
					AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_BWM);
		}
		return tabBewerbungKomNotizen;
	}
	
	protected TabAktivitaeten getTabAktivitaet() {
		if (tabAktivitaet == null) {
			tabAktivitaet = new TabAktivitaeten(this, launcher, null,
					AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_BWM);
		}
		return tabAktivitaet;
	}

	/**
	 * Fuell das Panel mit den benötigten Bäumen
	 * @return JxTabbedPane
	 */
	public JxTabbedPane getJTabbedNavigation() {
		// Built once with two tree tabs, a change listener that re-announces the visible tree's
		// selection, the main selection listener on each tree, the context menus and the history
		// root. The posting tree is created by getJSPNaviStellen in the addTab call below, which
		// must come before jTreeStellenAusschreibung is used directly.
		if (jTTabNavigation == null) {
			jTTabNavigation = new JxTabbedPane(launcher);
			jTTabNavigation.setEMPSModulAbbildId("M_BWM.D_Navigation");
			String bwmStringTranslated = launcher.translateModul("BWM");
			// The %1s placeholder receives the translated module name in both tooltips.
			jTTabNavigation.addTab(dict.translate("Bewerber"), graphic.getIconsForPerson().getPersonExtern(),getJSPNaviBWM(), String.format(dict.translate("Alle Bewerber aus dem %1s"), bwmStringTranslated));			
			jTTabNavigation.addTab(dict.translate("Stellen"), graphic.getIconsForPerson().getPersonData(),getJSPNaviStellen(), String.format(dict.translate("Alle Stellenausschreibungen aus dem %1s"), bwmStringTranslated));
			// On a tab switch, setSelection is called with the new tree's selected object. Then
			// every listener of that tree gets a synthetic event with its current path as the new
			// lead, so the right side and title follow the visible tree.
			jTTabNavigation.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					PersistentEMPSObject selObject;
					if (jTTabNavigation.getSelectedComponent() == getJSPNaviBWM()) {
						selObject = getJSPNaviBWM().getJEMPSTree().getSelectedObject();
						setSelection(selObject);
					} else if (jTTabNavigation.getSelectedComponent() == jTreeStellenAusschreibung) {
						selObject = jTreeStellenAusschreibung.getJEMPSTree().getSelectedObject();
						setSelection(selObject);
					}
					if (jTTabNavigation.getSelectedComponent() instanceof HasJtree) {
						HasJtree hasJtree = (HasJtree) jTTabNavigation.getSelectedComponent();
						JEMPSTree tree = hasJtree.getJEMPSTree();

						for (TreeSelectionListener l : tree.getJEMPSTreeSelectionListeners()) {
							// With nothing selected, the path is null, so the main listener shows
							// the start panel.
							l.valueChanged(new TreeSelectionEvent(this, tree.getSelectionPath(), false, null, tree.getSelectionPath()));
						}
					} 
				}
			});

			jTreeStellenAusschreibung.getJEMPSTree().addTreeSelectionListener(getTreeSelectionListener());
			getJSPNaviBWM().getJEMPSTree().addTreeSelectionListener(getTreeSelectionListener());

			// One listener, attached to both trees, maintains the posting menu's not-open-with
			// set. It clears the set on every selection and adds the object back when it is a
			// selection procedure.
			Kontextmenue menue = new Kontextmenue(launcher, this, Kontextmenue.STELLEN_BAUM);
			TreeSelectionListener treeSelectionListener = new TreeSelectionListener() {
				public void valueChanged(TreeSelectionEvent e) {
					JEMPSTree source = (JEMPSTree) e.getSource(); 
					PersistentEMPSObject selectedObject = source.getSelectedObject();

					if (selectedObject instanceof AuswahlVerfahren) {
						menue.getKontextmenueErweiterungOeffnenMit().clearNotOpenWithObjectSet();
						menue.getKontextmenueErweiterungOeffnenMit().addNotOpenWithObject(selectedObject);
					}
					else {
						menue.getKontextmenueErweiterungOeffnenMit().clearNotOpenWithObjectSet();
					}
				}
			};
			jTreeStellenAusschreibung.getJEMPSTree().setKontextmenue(menue);
			jTreeStellenAusschreibung.getJEMPSTree().addTreeSelectionListener(treeSelectionListener);
			
			Kontextmenue menue2 = new Kontextmenue(launcher, this, Kontextmenue.BEWERBER_BAUM);
			getJSPNaviBWM().getJEMPSTree().setKontextmenue(menue2);
			getJSPNaviBWM().getJEMPSTree().addTreeSelectionListener(treeSelectionListener);


			// The history menu receives the posting tree's root node.
			SimpleTreeNode root = jTreeStellenAusschreibung.getRoot();
			getHistoryMenu().setRootNode(root);
		}
		return jTTabNavigation;
	}

	/**
	 * Pane for a person alone, with basis, summary, optional qualifications (QFE), education,
	 * focus, CV, activities and documents. Its change listener hands a Person selection to the
	 * newly visible tab when that tab holds a different person, compared by reference.
	 */
	public JxTabbedPane getJTabbedPerson() {
		if (jTTabBewerber == null) {
			jTTabBewerber = new JxTabbedPane(launcher) {
				
				@Override
				public void setSelectedComponent(Component c) {
					super.setSelectedComponent(c);
				}
				
				@Override
				public void setSelectedIndex(int i) {
					super.setSelectedIndex(i);
				}
			};
			jTabPersonPrivatP = new TabBewerberBasis(this, launcher);
			jTabSkillsP = new TabPersonSkills(this, launcher, true, true, true);
			jTabAusbildungP = new TabPersonBildung(this, launcher);
			jTabProfilP = new TabPersonProfil(this, launcher);
			jTabLebenslaufP = new TabPersonLebenslauf(this, launcher);
			jTabPersonVorschau = new TabPersonZusammenfassung(this,
					launcher, AktivitaetTyp.Zugehoerigkeit.NOTIZ_ZUGEHOERIGKEIT_BWM);

			jTTabBewerber.setEMPSModulAbbildId("M_BWM.D_Person");
			jTTabBewerber.addTab(dict.translate("Basis"), graphic
					.getIconsForPerson().getPerson(), jTabPersonPrivatP);
			jTTabBewerber.addTab(dict.translate("Zusammenfassung"), graphic
					.getIconsForPerson().getPersonStatus(),
					jTabPersonVorschau);
			if (launcher.getModule().contains("QFE")) {
				jTTabBewerber
						.addTab(dict.translate("Qualifikationen"), graphic
								.getIconsForPerson().getSkillClass(),
								jTabSkillsP);
			}
			jTTabBewerber.addTab(dict.translate("Bildung"), graphic
					.getIconsForPerson().getPersonAdvanced(), jTabAusbildungP);
			jTTabBewerber.addTab(dict.translate("Schwerpunkte"), graphic
					.getIconsForPerson().getPersonAdvanced(), jTabProfilP);
			jTTabBewerber.addTab(dict.translate("Berufl. Lebenslauf"), graphic
					.getIconsForPerson().getPersonData(), jTabLebenslaufP);
						
			jTTabBewerber.addTab(dict.translate("Aktivitäten"), graphic
					.getIconsForPerson().getFixTime(), getTabAktivitaet());
			
			jTTabBewerber.addTab(
					dict.translate(
							RegisterkarteDokumente.getRegisterkartenname()),
					RegisterkarteDokumente.getRegisterkartenIcon(graphic),
					getTabBewerberDokumente());
			
			jTTabBewerber.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					if (selection instanceof Person) {
						Person person = (Person) selection;
						Component c = jTTabBewerber.getSelectedComponent();
						if (c instanceof IPersonPanel) {
							IPersonPanel panel = (IPersonPanel) c;
							if (panel.getPerson() != selection) {
								panel.setPerson((Person) selection);
							}
						}
						if (c instanceof RegisterkarteDokumente) {
							getTabBewerberDokumente().setReferenzobjekt(person);
						}
					}
				}
			});
		}
		return jTTabBewerber;
	}

	/**
	 * Fuell das Panel mit einer leeren Stellen Ansicht 
	 * @return JxTabbedPane
	 */
	public JxTabbedPane getJTabbedStelle() {
		// Posting pane. The JBP configuration tab is added only when the data server's jbp.enabled
		// setting is true, with false passed as the default.
		if (jTTabStelle == null) {
			jTTabStelle = new JxTabbedPane(launcher);
			jTTabStelle.addTab(dict.translate("Basis"), graphic
					.getIconsForPerson().getPersonData(),
					getJTabStellenausschreibung());
			if (launcher.getDataserver().getKonfig("jbp.enabled", new Object[] {false}).getBool()) { 
				jTTabStelle.addTab(dict.translate("Konfiguration JBP"), graphic
						.getIconsForPerson().getPersonData(),
						getJTabStellenAuschreibungKonfigurationJBP());
			}
			jTTabStelle.setEMPSModulAbbildId("M_BWM.D_Stelle");
		}
		return jTTabStelle;
	}

	public TabStellenAuschreibung getJTabStellenausschreibung() {
		if (jTabStellenAuschreibung == null) {
			jTabStellenAuschreibung = new TabStellenAuschreibung(this,
					launcher);
		}
		return jTabStellenAuschreibung;
	}
	
	public TabStellenAuschreibungKonfigurationJBP getJTabStellenAuschreibungKonfigurationJBP() {
		if (jTabStellenAuschreibungKonfigurationJBP == null) {
			jTabStellenAuschreibungKonfigurationJBP = new TabStellenAuschreibungKonfigurationJBP(this,
					launcher);
		}
		return jTabStellenAuschreibungKonfigurationJBP;
	}

	/**
	 * Placeholder shown in the left half until the deferred runnable in initialize puts the
	 * navigation tabs in.
	 */
	private JPanel getLeftStart() {
		if (jPRightLeft == null) {
			jPRightLeft = new JPanel();
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(1);
			gridLayout.setColumns(1);
			jPRightLeft.setLayout(gridLayout);
			jLLeftStart = new JLabel(dict.translate("... Bitte warten"));
			jLLeftStart.setHorizontalAlignment(SwingConstants.CENTER);
			jLLeftStart.setHorizontalTextPosition(SwingConstants.CENTER);
			jLLeftStart.setFont(new Font("Dialog", Font.BOLD, 14));
			jPRightLeft.add(jLLeftStart);
		}
		return jPRightLeft;
	}

	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	/**
	 *  Gibt den Modulnamen zurück
	 */
	public String getModuleName() {
		return "BWM";
	}

	/**
	 *   Gibt die ToolBar zurück
	 */
	public JMABMenuBar getModulJToolBar() {
		// Built once with zero gaps. The resize toggle at the end needs jSplitPane, which
		// getJContentPane creates before it asks for the toolbar.
		if (jtoolbar == null) {
			jtoolbar = new JMABMenuBar(launcher);
			FlowLayout flow = new FlowLayout();
			flow.setAlignment(FlowLayout.LEFT);
			flow.setVgap(0);
			flow.setHgap(0);
			jtoolbar.setLayout(flow);

			jtoolbar.add(getSuchBegriff());
			jtoolbar.add(getSearchArt());

			jtoolbar.add(getHistoryMenu());
			
			jtoolbar.addSeparator();
			jtoolbar.add(getInsertPersonEigen());
			jtoolbar.add(getInsertPersonExtern());
			jtoolbar.add(getInsertStelle());
			
			jtoolbar.addSeparator();
			jtoolbar.add(getEinAusblenden());
		}
		return jtoolbar;
	}

	private Component getEinAusblenden() {
		if (jBEinAusblenden == null) {
			jBEinAusblenden = new SplitPaneQuickResizeButton(jSplitPane, launcher, launcher.getGraphic(), launcher.getTranslator()); 
			jBEinAusblenden.setName(dict.translate("Navigation"));
			jBEinAusblenden.setSize(new Dimension(25, 25));
			jBEinAusblenden.setPreferredSize(new Dimension(25, 25));
		}
		return jBEinAusblenden;
	}

	private JPanel getRightStart() {
		if (jPRightStart == null) {
			jPRightStart = new ModulLabel(launcher, this);
		}
		return jPRightStart;
	}

	/**
	 * Search menu with two exclusive groups: the place (surname, first name, postings) and, in the
	 * settings submenu, the status filter. The items only set suchOrt or suchAktivePassive, and
	 * initialize ticks the items that match the stored values.
	 */
	private JMABMenu getSearchArt() {
		if (jBSuchart == null) {
			jBSuchart = new JMABMenu(launcher);
			jBSuchart.setPreferredSize(new Dimension(25, 25));
			jBSuchart.setIcon(graphic.getIconsForPerson().getPerson().getIconSearch());
			String tooltip = dict.translate("<html><strong>Suche nach einer Person</strong></html>");
			jBSuchart.setToolTipText(tooltip);
			
			m1 = new JCheckBoxMenuItem(dict.translate("Suche in Bewerber (Nachname)"), graphic.getIconsForPerson().getPersonExtern());
			m1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setSucheIn(SUCHE_IN_BEWERBER_NACHNAME);
				}
			});
			
			m11 = new JCheckBoxMenuItem(dict.translate("Suche in Bewerber (Vorname)"), graphic.getIconsForPerson().getPersonExtern());
			m11.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setSucheIn(SUCHE_IN_BEWERBER_VORNAME);
				}
			});
			m2 = new JCheckBoxMenuItem(dict.translate("Suche in Stellenausschreibungen"), graphic.getIconsForPerson().getPersonData());
			m2.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setSucheIn(SUCHE_IN_STELLE);
				}
			});
			
			mIBewerberStatusAktive = new JCheckBoxMenuItem(dict.translate("Bewerber Aktive"));
			mIBewerberStatusAktive.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setSucheInAktivePassive(SUCHE_AKTIVE);
				}
			});
			mIBewerberStatusPassive = new JCheckBoxMenuItem(dict.translate("Bewerber Abgelehnte"));
			mIBewerberStatusPassive.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setSucheInAktivePassive(SUCHE_PASSIVE);
				}
			});
			mIBewerberStatusAlle = new JCheckBoxMenuItem(dict.translate("Alle Bewerber"));
			mIBewerberStatusAlle.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					setSucheInAktivePassive(SUCHE_ALLE);
				}
			});
			
			jMEinstellungen = new JMABMenu(launcher, dict.translate("Einstellungen"));
			jMEinstellungen.add(mIBewerberStatusAktive);
			jMEinstellungen.add(mIBewerberStatusPassive);
			jMEinstellungen.add(mIBewerberStatusAlle);
			
			ButtonGroup bg1 = new ButtonGroup();
			bg1.add(mIBewerberStatusAktive);
			bg1.add(mIBewerberStatusPassive);
			bg1.add(mIBewerberStatusAlle);
			
			
			// The ButtonGroup keeps exactly one search place ticked at a time.
			ButtonGroup bg = new ButtonGroup();
			bg.add(m1);
			bg.add(m11);
			bg.add(m2);

			jBSuchart.add(m1);
			jBSuchart.add(m11);
			jBSuchart.add(jMEinstellungen);
			jBSuchart.addSeparator();
			jBSuchart.add(m2);
		}
		return jBSuchart;
	}

	private void setSucheIn(final int suche) {
		this.suchOrt = suche;
	}

	private void setSucheInAktivePassive(final int suche) {
		this.suchAktivePassive = suche;
	}
	
	public Component getSKMConfigurationPanel() {
		return null;
	}

	public Stellenausschreibung getStellenausschreibungMerken() {
		return stellenausschreibungMerken;
	}

	private JxSearchField getSuchBegriff() {
		if (jCSearchVal == null) {
			jCSearchVal = new JxSearchField(launcher, 0);
			jCSearchVal.setTfPreferredSize(new Dimension(100, 23));
			// Every text change starts a search at once, chosen by suchOrt: applicants for both
			// name modes, postings for SUCHE_IN_STELLE.
			jCSearchVal.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {			
					if (jCSearchVal.getText() != null) {
						if (suchOrt == SUCHE_IN_BEWERBER_NACHNAME || suchOrt == SUCHE_IN_BEWERBER_VORNAME) {
							suchePerson();
						} else if (suchOrt == SUCHE_IN_STELLE) {
							sucheStelle();
						}
					}
				}
			});
		}

		return jCSearchVal;
	}

	/**
	 * Searches postings by name. No hit gives a message, exactly one hit is selected directly, and
	 * several open a chooser whose choice, if any, is selected.
	 */
	private void sucheStelle() {
		List<Stellenausschreibung> stellen = dataserver.getSearchObjects().searchStelleName(this.getSuchText());
		if (stellen.size() == 0) {
			JOptionPane.showMessageDialog(getFrame(), dict
					.translate("Es wurde keine Stelle mit dem Namen gefunden"));
		} else if (stellen.size() == 1) {
			selectInNavigation(stellen.get(0));
		} else {
			
			ListSelectionDialog lpd = new ListSelectionDialog(getFrame(), true, new ListSelectionDisplayCompany(), launcher);
			
			lpd.setTitle(dict.translate("Wähle eine Stelle"));
			lpd.setElements(stellen);
			lpd.setVisible(true);
			Stellenausschreibung stelle = (Stellenausschreibung) lpd.getSelection();
			if (stelle != null) {
				selectInNavigation(stelle);
			}
		}
	}

	private String getSuchText() {
		return jCSearchVal.getText();
	}

	/**
	 * Loads applicants by first or last name according to suchOrt, then filters them by status.
	 * SUCHE_AKTIVE drops persons whose status is bewerberStatusAbgelehnt or
	 * bewerberStatusArchiviert, SUCHE_PASSIVE keeps only those two plus bewerberStatusREM, and
	 * SUCHE_ALLE keeps everyone.
	 */
	private void suchePerson() {
		// If suchOrt is neither name mode, the list stays empty and the not-found message appears.
		List<Person> persons = new ArrayList<Person>();
		if (suchOrt == SUCHE_IN_BEWERBER_VORNAME) {
			persons = dataserver.searchBewerberVorname(getSuchText()); 
		}
		else if (suchOrt == SUCHE_IN_BEWERBER_NACHNAME) {
			persons = dataserver.searchBewerber(getSuchText()); 
		}
		
		// Example: three hits with statuses REM, archived and null. SUCHE_AKTIVE keeps REM and
		// null, which is two hits, so the chooser opens; SUCHE_PASSIVE keeps REM and archived.
		if (suchAktivePassive == SUCHE_AKTIVE) {
			List<Person> list = new LinkedList<Person>();
			for (Person person: persons) {
				if (person.getBewerberStatus() != bewerberStatusAbgelehnt 
						&& person.getBewerberStatus() != bewerberStatusArchiviert) {
					list.add(person);
				}
			}
			persons = list;
		}
		else if (suchAktivePassive == SUCHE_PASSIVE) {
			List<Person> list = new LinkedList<Person>();
			for (Person person: persons) {
				if (person.getBewerberStatus() == bewerberStatusAbgelehnt 
						|| person.getBewerberStatus() == bewerberStatusArchiviert
						|| person.getBewerberStatus() == bewerberStatusREM) {
					list.add(person);
				}
			}
			persons = list;
		}
				
		
		
		// The message names the field searched and, for the active or rejected filter, a marker.
		// With SUCHE_ALLE the marker is empty.
		if (persons.size() == 0) {
			
			String feldName = dict.translate("Nachnamen");
			
			if (suchOrt == SUCHE_IN_BEWERBER_VORNAME) {
				feldName = dict.translate("Vornamen");
			}
			
			String aktivPassiv = "";
			if (suchAktivePassive == SUCHE_AKTIVE) {
				aktivPassiv = dict.translate("(Aktiv)");
			}
			else if(suchAktivePassive == SUCHE_PASSIVE) {
				aktivPassiv = dict.translate("(Abgelehnte)");
			}
			
			showMessage(String.format(dict.translate(
					"<html>Es wurde kein Bewerber %1$s mit dem %2$s <strong>%3$s</strong> gefunden</html>"), aktivPassiv, feldName, this.getSuchText()));
			
		} else if (persons.size() == 1) {
			selectInNavigation(persons.get(0));
		} else {
			// Several hits open a 650 × 400 pixel table chooser. A person is selected only if the
			// dialog reports OK and a row was picked.
			ModelPerson modelPerson = new ModelPerson(persons, launcher, false);
			ListSelectionDialogAscTable<Person> listSelectionDialogAscTable = new ListSelectionDialogAscTable<Person>(getFrame(), this, launcher);

			listSelectionDialogAscTable.setTitle(dict.translate("Wähle ein Bewerber"));
			listSelectionDialogAscTable.setSize(650, 400);
			
			listSelectionDialogAscTable.setModel(modelPerson);
			listSelectionDialogAscTable.setVisible(true);
			if (listSelectionDialogAscTable.isOK()) {
				Person person = listSelectionDialogAscTable.getSelectObject();
				if (person != null) {
					selectInNavigation(person);
				}
			}
		}
	}

	/**
	 * Reveals a search hit in the tree that matches suchOrt and brings that tree's tab to front; a
	 * posting search uses the posting tree.
	 */
	private void selectInNavigation(PersistentEMPSObject obj) {
		if (suchOrt == SUCHE_IN_BEWERBER_NACHNAME || suchOrt == SUCHE_IN_BEWERBER_VORNAME) {
			getJSPNaviBWM().gotoElement(obj);
			getJTabbedNavigation().setSelectedComponent(getJSPNaviBWM());
		} else {
			jTreeStellenAusschreibung.gotoElement(obj);
			getJTabbedNavigation().setSelectedComponent(
					jTreeStellenAusschreibung);
		}
	}
	
	/**
	 * Navigiert die Bäume so das ein spezielle Objekt erreicht wird
	 * @param obj Zielobjekt
	 */
	public void selectInNavigation(PersistentEMPSObject obj, int baum) {
		// baum 0 means the posting tree and any other value the applicant tree; for example,
		// selectInNavigation(p, 1) opens the applicant tab.
		if (baum != 0) {
			getJSPNaviBWM().gotoElement(obj);
			getJTabbedNavigation().setSelectedComponent(getJSPNaviBWM());
		} else {
			jTreeStellenAusschreibung.gotoElement(obj);
			getJTabbedNavigation().setSelectedComponent(jTreeStellenAusschreibung);
		}
	}


	/**
	 * Gewünschtes History-Objekt anwählen
	 */
	public void historySelect(final IAbstractPersistentEMPSObject obj) {
		// Persons go to the applicant tree; postings, procedures, applications and procedure
		// entries go to the posting tree. For a person, the pane is also shown directly, but only
		// when the tree model yields a path that has a parent, so a path consisting of the root
		// alone does not count. Null and other types do nothing.
		if (obj != null) {
			if (obj instanceof Person) {
				Person person = (Person) obj;
				setModulabbild(person);
				getJTabbedNavigation().setSelectedComponent(getJSPNaviBWM());
				getJSPNaviBWM().gotoElement(obj);
				if (getJSPNaviBWM().getJEMPSTree().getModel() instanceof SimpleTreeModel) {
					TreePath treePath = ((SimpleTreeModel) getJSPNaviBWM().getJEMPSTree().getModel()).generateTreePath(obj);
					if (treePath != null && treePath.getParentPath() != null) {
						setSelection(obj);
					}
				}
			} else if (obj instanceof Stellenausschreibung
					|| obj instanceof AuswahlVerfahren
					|| obj instanceof Bewerbung
					|| obj instanceof XAuswahlVerfahrenBewerbung) {
				if (obj instanceof Bewerbung) {
					// For an application, $QuellModul_X is set to the application pane before the
					// tree moves.
					launcher.setVisibilityOption("$QuellModul_X",
							"D_Bewerbung");
				}

				getJTabbedNavigation().setSelectedComponent(getJSPNaviStellen());
				getJSPNaviStellen().gotoElement(obj);
			}
		}	
	}
	
	/**
	 * Points $QuellModul_X at the person sub-pane for the person's group; any other group leaves
	 * the earlier value in place. The group must not be null, because a switch on a null enum
	 * throws NullPointerException.
	 */
	private void setModulabbild(Person person) {
		final Person.PERSONEN_GRUPPE personenGruppe = person.getPersonenGruppe();
		switch (personenGruppe) {
			case REM: launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_REM"); break;
			case PSM: launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_PSM"); break;
			case FLM: launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_FLM"); break;
			case BWM: launcher.setVisibilityOption("$QuellModul_X", "D_Person.D_BWM"); break;
		default:
			break;
		}
	}
	
	/**
	 * Meldet die einzelnen Komponenten von diesem Modul bei der Modulabbildverwaltung an.
	 */
	private void iniModuleAbbild() {
		// Needs every toolbar field to be built, which getModulJToolBar does inside initialize;
		// the constructor calls this method afterwards.
		setEMPSModulAbbildId("M_BWM");
		historymenu.setEMPSModulAbbildId("M_BWM.D_Menueleiste.D_History");
		jCSearchVal.setEMPSModulAbbildId("M_BWM.D_Menueleiste.D_SucheString");
		jBSuchart.setEMPSModulAbbildId("M_BWM.D_Menueleiste.D_SucheArt");
		jMIInsertPersonExtern.setEMPSModulAbbildId("M_BWM.D_Menueleiste.A_BewerberEinfuegenEx");
		jMIInsertPersonIntern.setEMPSModulAbbildId("M_BWM.D_Menueleiste.A_BewerberEinfuegenIn");
		jMIInsertStelle.setEMPSModulAbbildId("M_BWM.D_Menueleiste.A_StelleEinfuegen");
	}

	/**
	 *  Diese Methode initialisert this
	 *
	 */
	private void initialize() {
		// Loads size, location, divider, search place and status filter from the module
		// properties, applies a saved window state if there is one, and builds the content pane.
		// It then ticks the menu items matching the loaded values and defers placing the
		// navigation tabs. Every stored number is parsed with Integer.parseInt, so a malformed
		// value stops construction with NumberFormatException.
		setIconImage(launcher.getIconsForModul("BWM").getImage());
		int sx = 1024;
		int sy = 768;
		int lx = 0;
		int ly = 0;
		// Defaults apply only when a key is absent: a first start gets 940 × 470 at 0,0 and a
		// 200-pixel divider.
		sx = Integer.parseInt(properties.getProperty("SizeX", "940"));
		sy = Integer.parseInt(properties.getProperty("SizeY", "470"));
		lx = Integer.parseInt(properties.getProperty("LocationX", "0"));
		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));
		ly = Integer.parseInt(properties.getProperty("LocationY", "0"));
		splitDivider = Integer.parseInt(properties.getProperty("Split", "200"));
		suchOrt = Integer.parseInt(properties.getProperty("SuchOrt", "0"));
		// Without a stored value, all applicants are searched.
		suchAktivePassive = Integer.parseInt(properties.getProperty("SuchAktivPassiv", ""+SUCHE_ALLE));
		
		// Status objects fetched by constants 3, 5 and 6, used by the status filter in
		// suchePerson.
		bewerberStatusAbgelehnt = dataserver.getObjectsByJavaConstant(BewerberStatus.class, 3);
		bewerberStatusArchiviert = dataserver.getObjectsByJavaConstant(BewerberStatus.class, 5);
		bewerberStatusREM = dataserver.getObjectsByJavaConstant(BewerberStatus.class, 6);
		
		WindowState windowState = null;
		if (properties != null) {
			windowState = WindowState.create(properties);
		}
		
		// When no WindowState is available, the plain size and location values are used instead.
		if (windowState != null) {
			windowState.apply(bwm);
		} else {
			setSize(sx, sy);
			setLocation(lx, ly);
		}

		// Setting the content pane builds the toolbar, which creates m1, m11, m2 and the status
		// items used just below.
		this.setContentPane(getJContentPane());
		
		// Any place value other than 0 or 2 ticks the postings item; a stored 1 does this
		// directly.
		if (suchOrt == SUCHE_IN_BEWERBER_NACHNAME) { 
			m1.setSelected(true);
		} else if (suchOrt == SUCHE_IN_BEWERBER_VORNAME) {
			m11.setSelected(true);
		} else {
			m2.setSelected(true);
		}

		if (suchAktivePassive == SUCHE_AKTIVE) {
			mIBewerberStatusAktive.setSelected(true);
		} else if (suchAktivePassive == SUCHE_PASSIVE) {
			mIBewerberStatusPassive.setSelected(true);
		} else {
			mIBewerberStatusAlle.setSelected(true);
		}
		
		// Closing the window goes through close, which can refuse. With DO_NOTHING_ON_CLOSE, the
		// frame then stays open.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				close();
			}
		});
		setJMenuBar(new MenueLeiste(this, launcher));
		
		// Navigation erst nach dem Aufbau des Fensters einsetzen und den gespeicherten Baum-Tab auswählen
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				jSplitPane.setLeftComponent(getJTabbedNavigation());
				jSplitPane.setDividerLocation(splitDivider);
				// The saved tab index is applied only when it is below the tab count. Selecting a
				// different tab fires the navigation change listener, which shows that tree's
				// selection.
				int tabBaum = Integer.parseInt(properties.getProperty("TabBaum", "0"));
				if (tabBaum < getJTabbedNavigation().getTabCount()) {
					getJTabbedNavigation().setSelectedIndex(tabBaum);
				}
			}
		});
	}
	
	/**
	 * löscht alle einträge im History Menü
	 */
	public void removeAllHistoryElements() {
		// Relies on the history menu existing, which building the toolbar in initialize ensures.
		historymenu.removeAllHistoryElements();
	}
	
	/**
	 * Irgendjemand will, dass der Arbeitsbereich des BwM mit der übergebenen Bewerbung gefüllt wird!
	 * 
	 * @param bewerbung
	 */
	private void setBewerbung(final Bewerbung bewerbung) {
		// Points the placeholder options at the application pane, shows its documents tab only
		// when that tab allows the applicant, fills the visible tab and shows the pane. Other tabs
		// are filled by the pane's change listener when they are selected.
		launcher.setVisibilityOption("$QuellModul_X", "D_Bewerbung");
		launcher.setVisibilityOption("$Person_Modul_BWM_REM_X",
				"M_BWM.D_Bewerbung");
		launcher.setVisibilityOption(
				"$Person_Modul_BWM_REM_OGM_FLM_X", "M_BWM.D_Bewerbung");
		launcher.setVisibilityOption(
						"$Person_Modul_all_X", "M_BWM.D_Bewerbung");

		Component p = getJTabbedBewerbung().getSelectedComponent();
		
		// Visibility of the documents tab depends on the applicant returned by getPerson_2, so it
		// is recomputed for each application.
		getJTabbedBewerbung().setVisibleAt(getJTabbedBewerbung()
				.indexOfComponent(getTabBewerbungDokumente()),
				getTabBewerbungDokumente().isVisibleFor(
						bewerbung.getPerson_2()));

		if (p instanceof RegisterkarteDokumente) {
			getTabBewerbungDokumente().setReferenzobjekt(
					bewerbung.getPerson_2());
		}
		if (p instanceof BewerbungPanel) {
			((BewerbungPanel) p).setBewerbung(bewerbung);
		}
		setRightComponent(getJTabbedBewerbung());
	}

	/**
	 * Shows the start panel; the one-argument variant below builds an empty view from tree data.
	 */
	public void setEmptySelection() {
		setRightComponent(getRightStart());
	}
	
	public void setFortschrittsanzeige(String text, int value) {
	}
	
	public void setModulJToolBar(JMABMenuBar toolbar) {
	}
	
	/**
	 * Zeigt die gewünschte Person im Arbeitsbereich des BWM an.
	 * 
	 * @param person
	 */
	private void setPerson(final Person person) {
		// Same steps as for an application, applied to the person pane: the documents tab's
		// visibility follows the person, and only the visible tab is filled here.
		Component p = getJTabbedPerson().getSelectedComponent();
		getJTabbedPerson().setVisibleAt(
				getJTabbedPerson().indexOfComponent(
						getTabBewerberDokumente()),
				getTabBewerberDokumente().isVisibleFor(person));
		
		if (p instanceof RegisterkarteDokumente) {
			getTabBewerberDokumente().setReferenzobjekt(person);
		}
		if (p instanceof IPersonPanel) {
			((IPersonPanel) p).setPerson(person);
		} 
		setRightComponent(getJTabbedPerson());
	}

	/**
	 * Swaps the right side, then applies the divider location read just before the swap, so the
	 * navigation keeps its width.
	 */
	private void setRightComponent(Component component) {
		jSplitPane.setRightComponent(component);
		jSplitPane.setDividerLocation(jSplitPane.getDividerLocation());
	}

	/**
	 * Deferred to the event queue. Dispatches by type to the matching pane, and null or an unknown
	 * type shows the start panel. For every object except a Bewerbung, the three person
	 * placeholder options are reset to follow $QuellModul_X. For a procedure entry, setBewerbung
	 * first sets them to the application pane and they are reset right after, while $QuellModul_X
	 * still names D_Bewerbung.
	 */
	public void setSelection(final IAbstractPersistentEMPSObject obj) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if(obj instanceof Person) {
					Person person = (Person) obj;
					setPerson(person);
					setModulabbild(person);
				} else if(obj instanceof Stellenausschreibung) {
					Stellenausschreibung element = (Stellenausschreibung) obj;
					setRightComponent(getJTabbedStelle());
					// Both posting tabs receive the posting, even when the JBP tab was not added
					// to the pane.
					getJTabStellenausschreibung()
					.setStellenAuschreibung(element);
					getJTabStellenAuschreibungKonfigurationJBP()
					.setStellenAuschreibung(element);
				} else if(obj instanceof Bewerbung) {
					final Bewerbung bewerbung = (Bewerbung) obj;
					setBewerbung(bewerbung);
				} else if(obj instanceof AuswahlVerfahren) {
						AuswahlVerfahren auswahlverfahren = (AuswahlVerfahren) obj;
						setRightComponent(getJTabbedAuswahlVerfahren());
						jTabAuswahlVerfahren
						.setAuswahlVerfahren(auswahlverfahren);
				} else if(obj instanceof XAuswahlVerfahrenBewerbung) {
					XAuswahlVerfahrenBewerbung auswahlverfahrenPerson = (XAuswahlVerfahrenBewerbung) obj;
					Bewerbung bewerbung = auswahlverfahrenPerson
					.getBewerbung();
					setBewerbung(bewerbung);
				} else {
					setRightComponent(getRightStart());
				}
				
				if (!(obj instanceof Bewerbung)) {
					launcher.setVisibilityOption("$Person_Modul_BWM_REM_X",
							"M_BWM.$QuellModul_X");
					launcher.setVisibilityOption(
							"$Person_Modul_BWM_REM_OGM_FLM_X",
							"M_BWM.$QuellModul_X");
					launcher.setVisibilityOption(
									"$Person_Modul_all_X",
									"M_BWM.$QuellModul_X");
				}
			}
		});
	}
	
	/**
	 * Zeigt die Leer Anzeige Panle mit informationen des Elternknotens an
	 * @param userData 
	 */
	public void setEmptySelection(Object userData) {
		// Builds the empty view from node data. The string root gives the start panel, other
		// strings and translatable strings become the title, a list fills the panel, and a map is
		// unwrapped recursively through its TOOLTIP entry. A map without that key leaves the right
		// side unchanged, and any other value, null included, shows the panel as it is. Example: a
		// Map whose TOOLTIP is "root" ends at the start panel after one recursion.
		final TabLeereAnzeige jPanel = getJPAnzeige();
		
		if (userData instanceof String) {
			if(((String)userData).equals("root")) {
				setRightComponent(getRightStart());
			} else {
				jPanel.setTitel((String) userData);
				setRightComponent(jPanel);
			} 
		} else if (userData instanceof TranslatableString) {
			jPanel.setTitel(userData.toString());
			setRightComponent(jPanel);
		} else if (userData instanceof List) {
			jPanel.setList((List)userData);
			setRightComponent(jPanel);
		} else if (userData instanceof Map) {
			final Map map = (Map) userData;
			
			if(map.containsKey(SimpleTreeNode.KEY.TOOLTIP)) {
				final Object o = map.get(SimpleTreeNode.KEY.TOOLTIP);
				setEmptySelection(o);
			}
		} else {
			setRightComponent(jPanel);
		}
	}

	private TabLeereAnzeige getJPAnzeige() {
		if(jPAnzeige == null) {
			jPAnzeige = new TabLeereAnzeige(this, launcher);
		}
		return jPAnzeige; 
	}
	
	/**
	 * Merkt sich die Stelle um diese nach dem Erzeugen des Objektes direkt anzuzeigen
	 * @param stellenausschreibungMerken
	 */
	public void setStellenausschreibungMerken(Stellenausschreibung stellenausschreibungMerken) {
		this.stellenausschreibungMerken = stellenausschreibungMerken;
	}	

	/**
	 * Zeigt den Text in der angegebenen Farbe in der Statuszeile des Launchers an
	 * und blendet ihn nach der eingestellten Dauer wieder aus.
	 * 
	 * @param color
	 *            Farbe des Textes
	 * @param text
	 *            Text, welcher angezeigt werden soll.
	 */
	public void setText(Color color, String text) {
		// Each call starts its own thread, and each thread clears the launcher label when its own
		// time is up, whatever text is shown then.
		Ausblenden schreibeWarte = new Ausblenden(color, text);
		schreibeWarte.start();
	}

	/**
	 * These three setters write to this frame's own status line at once and never clear it;
	 * setText uses the launcher's label instead.
	 */
	public void setTextError(String text) {
		jLStatus.setForeground(Color.RED);
		jLStatus.setText(text);
	}

	public void setTextInfo(String text) {
		jLStatus.setForeground(null);
		jLStatus.setText(text);
	}

	public void setTextOk(String text) {
		jLStatus.setForeground(Color.GREEN.darker().darker());
		jLStatus.setText(text);
	}
	
	private void showMessage(String text) {
		JOptionPane.showMessageDialog(this, text, dict.translate("Nachricht"), JOptionPane.INFORMATION_MESSAGE);
	}
	

	/**
	 * The person pane and the application pane each get their own documents tab from the document
	 * management client, created on first request.
	 */
	public RegisterkarteDokumente getTabBewerberDokumente() {
		if (jTabBewerberDokumente == null) {
			jTabBewerberDokumente = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, this);
		}
		return jTabBewerberDokumente;
	}
	
	public RegisterkarteDokumente getTabBewerbungDokumente() {
		if (jTabBewerbungDokumente == null) {
			jTabBewerbungDokumente = DokumentenManagementRichClient.getInstance(launcher).getRegisterkarteDokumente(launcher, this);
		}
		return jTabBewerbungDokumente;
	}
	
}
