/*
 * Runs the skills editor module as a single instance that create() builds and close() clears. The
 * constructor assembles a window around the data server's skills tree, a card panel of detail
 * forms, and the actions shared by the menu bar, the context menu and the tree view. Selecting a
 * tree node passes the chosen skill into one shared SkillModel that both forms observe, then
 * switches the visible card and re-evaluates which add and delete actions are enabled. The
 * checkAddSkills and checkDeleteSkills rules decide the enabled actions, the context menu entries
 * and whether adding or deleting really happens. lastSkill remembers the current selection, and
 * the date setters and the Excel export act on it.
 */
package de.belnevex.emps.qfe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenuBar;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplaySkills;
import de.belnevex.emps.base.ui.renderer.SkillsTreeRenderer;
import de.belnevex.emps.base.util.ExcelExporte.QualifikationsExport;
import de.belnevex.emps.qfe.actions.AddSEAction;
import de.belnevex.emps.qfe.actions.AddSkillsAction;
import de.belnevex.emps.qfe.actions.CloseAction;
import de.belnevex.emps.qfe.actions.DeleteSkillsAction;
import de.belnevex.emps.qfe.actions.EndDateAction;
import de.belnevex.emps.qfe.actions.ExcelExportAction;
import de.belnevex.emps.qfe.actions.OpenDateAction;
import de.belnevex.emps.qfe.actions.OpenStettingsAction;
import de.belnevex.emps.qfe.actions.StartDateAction;
import de.belnevex.emps.qfe.actions.TeilBaumOeffnenAction;
import de.belnevex.emps.qfe.actions.TeilBaumSchliessenAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Skills;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class Qfe implements ModuleInterface, MenuBarInterface {
	/**
	 * Singleton kept between create() and close(); when it is null, the next create() builds a new
	 * module.
	 */
	private static Qfe instance;
	/**
	 * Static so that create() can store it before the constructor runs, because the constructor
	 * reads this field rather than its parameter.
	 */
	private static LauncherInterface launcher;
	private de.belnevex.emps.qfe.View view;
	private SimpleTreeModel lnkTreeModel;
	/**
	 * Skill from the most recent accepted tree selection; null until the first selection event
	 * reaches the listener.
	 */
	private Skills lastSkill;

	/**
	 * Name limit handed to the view and both forms; MAX_OBJECT caps the children of one kind under
	 * a node in checkAddSkills, and MAX_DEPTH is only passed on to the forms.
	 */
	private final int NAME_LENGTH = 80;
	private final int DESCRIPTION_LENGTH = 512;
	private final int MAX_OBJECT = 100;
	private final int MAX_DEPTH = 3;

	/**
	 * Index 0 holds the SkillClassForm and index 1 the SkillForm; the card panel,
	 * focusOnActivToken and the SkillForm casts all depend on this order.
	 */
	private ArrayList<Form> forms;
	private SkillModel lnkSkillModel;
	private JPanel toggleForms;
	private RootForm rootForm;

	private TeilBaumOeffnenAction teilBaumOeffnenAction;
	private TeilBaumSchliessenAction teilBaumSchliessenAction;
	private CloseAction closeAction;
	private OpenDateAction openDateAction;
	private AddSEAction addSEAction;
	private AddSkillsAction addSkillsAction;
	private DeleteSkillsAction deleteSkillsAction;
	private OpenStettingsAction openStettingsAction;
	private StartDateAction startDateAction;
	private EndDateAction endDateAction;
	private ExcelExportAction excelExportAction;

	/**
	 * Does nothing but return true when no launcher is set. Otherwise it saves the view's
	 * properties before disposing the window, deregisters from the launcher and clears the
	 * singleton, so a later create() builds a fresh module.
	 */
	public boolean close() {
		if (launcher != null) {
			if (view != null) {
				view.saveProperties();

				view.setVisible(false);
				view.dispose();
			}

			launcher.close(this);
			instance = null;
		}
		return true;
	}

	public void option() {
		if (view != null) {
			view.setSelectionToRoot();
		}
	}

	/**
	 * Returns the open module if there is one. Otherwise it stores the launcher first and builds
	 * the module from the launcher's data server, translator, graphics, colors and the "QFE"
	 * properties.
	 */
	public static Qfe create(LauncherInterface launcherInterface, Map<Integer, Object> packageManager) {
		if (instance == null) {
			launcher = launcherInterface;
			instance = new Qfe(launcherInterface.getDataserver(), launcherInterface.getTranslator(), launcherInterface.getGraphic(), launcherInterface.getColors(), launcherInterface.getPropertiesForModule("QFE"));
		}

		return instance;
	}

	private Qfe(DataServer connection, Translator dict, MeisGraphic graphic, Colors colors, Properties properties) {
		view = new View(launcher, properties, NAME_LENGTH, this);
		view.setEMPSModulAbbildId("M_QFE", new ModulabbildArgs[] {});

		lnkTreeModel = launcher.getDataserver().getSkillsTreeModelQfe();
		view.setModel(lnkTreeModel);

		// Closing the window goes through close(), so properties are saved and the singleton is
		// cleared just as with the exit button.
		view.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				close();
			}
		});



		teilBaumOeffnenAction = new TeilBaumOeffnenAction(this, launcher);
		teilBaumSchliessenAction = new TeilBaumSchliessenAction(this, launcher);

		closeAction = new CloseAction(this, launcher);
		view.setActionToExitButton(closeAction);

		openDateAction = new OpenDateAction(this, launcher);
		addSEAction = new AddSEAction(this, launcher);
		addSkillsAction = new AddSkillsAction(this, launcher);
		deleteSkillsAction = new DeleteSkillsAction(this, launcher);
		openStettingsAction = new OpenStettingsAction(this, launcher);
		startDateAction = new StartDateAction(this, launcher);
		endDateAction = new EndDateAction(this, launcher);
		excelExportAction = new ExcelExportAction(this, launcher);

		view.addContextMenuListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// A right-click on a node builds the menu for that node's skill; a click on empty
				// space uses the tree root's skill.
				if (SwingUtilities.isRightMouseButton(e)) {
					TreePath currentPath = view.getPathForLocation(e.getX(), e.getY());
					Skills selObj = null;
					if (currentPath != null) {
						selObj = (Skills) ((SimpleTreeNode) currentPath.getLastPathComponent()).getRealObject();
					}
					else {
						selObj = (Skills) ((SimpleTreeNode) lnkTreeModel.getRoot()).getRealObject();
					}

					// buildContextMenu always returns true, so the menu is always shown.
					if (buildContextMenu(selObj)) {
						view.showContextMenu(e.getX(), e.getY());
					}
				}
			}
		});

		view.setCellRenderer(new SkillsTreeRenderer(launcher));

		// The model and its listener must exist before the forms are created and attached to it
		// below.
		lnkSkillModel = new SkillModel(launcher);
		initializeSkillModel();


		rootForm = new RootForm(launcher, connection, dict, dict.translate("Allgemein"));
		rootForm.setEMPSModulAbbildId("M_QFE.L_JPAllgemein", new ModulabbildArgs[] {});

		forms = new ArrayList<Form>(2);

		Form skillClassForm = new SkillClassForm(launcher, this, dict, view, NAME_LENGTH, DESCRIPTION_LENGTH, MAX_DEPTH);
		skillClassForm.setEMPSModulAbbildId("M_QFE.L_JPSkillClassForm", new ModulabbildArgs[] {});
		forms.add(skillClassForm);

		Form skillForm = new SkillForm(launcher, this, dict, graphic, colors, view, NAME_LENGTH, DESCRIPTION_LENGTH, MAX_DEPTH);
		((SkillForm) skillForm).setStartDateAction(startDateAction);
		((SkillForm) skillForm).setEndDateAction(endDateAction);
		((SkillForm) skillForm).setOpenDateAction(openDateAction);
		skillForm.setEMPSModulAbbildId("M_QFE.L_JPSkillForm", new ModulabbildArgs[] {});
		forms.add(skillForm);

		// Both forms share one SkillModel, so one setSkill call updates whichever card is visible.
		for (Form element : forms) {
			element.setModel(lnkSkillModel);
		}

		view.setTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// After the first selection, each form's token listener is removed before the
				// model moves to the next skill.
				if (lastSkill != null) {
					for (Form value : forms) {
						value.removeTokenListener();
					}
				}

				Skills selectedSkill = null;
				TreePath path = e.getPath();

				if (path != null) {
					selectedSkill = (Skills) ((SimpleTreeNode) path.getLastPathComponent()).getRealObject();
					// A node without a real object is ignored, and lastSkill, the forms and the
					// actions stay as they were.
					if (selectedSkill == null) {
						return;
					}
				}
				else {
					// With no path, the data server's root skill is used.
					selectedSkill = launcher.getDataserver().getSkillsRoot();
				}

				// The forms are refreshed and the card switched before the actions are
				// re-evaluated and lastSkill is recorded.
				updateSkill(selectedSkill);

				updateActions(selectedSkill);

				lastSkill = selectedSkill;
			}
		});

		setViewActions();

		// These card names must match the ones that toggleForm shows.
		toggleForms = new JPanel(new CardLayout());
		toggleForms.add(rootForm, "Root");
		toggleForms.add(forms.get(0), "SkillClass");
		toggleForms.add(forms.get(1), "Skill");

		for (Form element : forms) {
			setTokenListener(element, dict);
		}

		// All three visibility listener pairs are attached to the SkillForm, which is
		// forms.get(1).
		this.setUsedInPMListener((SkillForm) forms.get(1));
		this.setUsedInBMListener((SkillForm) forms.get(1));
		this.setUsedInRMListener((SkillForm) forms.get(1));

		view.setRightComponent(toggleForms);

		StandardMenuBar menuBar = new StandardMenuBar(launcher, this, dict);
		menuBar.setCloseAction(closeAction);
		menuBar.setAddSkillClassAction(addSEAction);
		menuBar.setAddSkillction(addSkillsAction);
		menuBar.setDeleteAction(deleteSkillsAction);
		menuBar.setExcelExportAction(excelExportAction);
		menuBar.setSettingsAction(openStettingsAction);
		view.addMenuBar(menuBar);

		view.addExitPanel();

		// The tree starts with the root selected before the search listeners are added and the
		// window is shown.
		view.setSelectionToRoot();

		this.setSearchListener(view, connection, dict);

		view.setVisible(true);

	}

	/**
	 * Add and delete start disabled and are only re-enabled by their check; export is always
	 * enabled. Example: a leaf skill of level 2 with no dependants gets only delete.
	 */
	private void updateActions(Skills selectedSkill) {
		addSEAction.setEnabled(false);
		addSkillsAction.setEnabled(false);
		deleteSkillsAction.setEnabled(false);
		excelExportAction.setEnabled(true);

		if (checkAddSkills(selectedSkill, true)) {
			addSEAction.setEnabled(true);
		}
		if (checkAddSkills(selectedSkill, false)) {
			addSkillsAction.setEnabled(true);
		}
		if (checkDeleteSkills(selectedSkill)) {
			deleteSkillsAction.setEnabled(true);
		}
	}

	/**
	 * A null or empty string shows a hint. One hit is selected directly, several open a chooser,
	 * and none shows a message. The search uses the logged-in person's language.
	 */
	private void showSearchResults(DataServer connection, String newSearchString, Translator dict) {
		if ((newSearchString != null) && (newSearchString.length() > 0)) {
			List<Skills> searchResult = connection.searchSkills(newSearchString, launcher.getLoginPerson().getSprache());
			if (searchResult.size() == 1) {
				view.setSelectionPath(searchResult.get(0));
			}
			else if (searchResult.size() > 1) {
				ListSelectionDialog resultDialog = new ListSelectionDialog(view, true, new ListSelectionDisplaySkills(dict, launcher.getLoginPerson().getSprache()), launcher);
				resultDialog.setTitle(dict.translate("Suche"));
				resultDialog.setElements(searchResult);
				resultDialog.setVisible(true);

				// The dialog is modal, so the selection is read after it closes; a null result
				// leaves the tree selection as it was.
				Skills result = (Skills) resultDialog.getSelection();
				if (result != null) {
					view.setSelectionPath(result);
				}
			}
			else {
				String message = dict.translate("Kein Eintrag gefunden");
				String info = dict.translate("Information");
				JOptionPane.showMessageDialog(view, message, info, JOptionPane.INFORMATION_MESSAGE);
			}
		}
		else {
			String message = dict.translate("Bitte geben Sie Zeichen ein");
			String info = dict.translate("Information");
			JOptionPane.showMessageDialog(view, message, info, JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private void setSearchListener(View searchView, DataServer connection, Translator dict) {
		// Enter in the search field and the search button run the same search.
		searchView.addSearchFieldListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String newSearchString = view.getSearchString();
				showSearchResults(connection, newSearchString, dict);
			}
		});

		searchView.addSearchButtonListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String newSearchString = view.getSearchString();
				showSearchResults(connection, newSearchString, dict);
			}
		});

	}

	/**
	 * The typed token is first normalized by the form, and an unchanged token is skipped. When
	 * setToken throws IllegalArgumentException, the token is already taken: the user is told, and
	 * the field is reset and refocused.
	 */
	private void setTokenListener(Form form, Translator dict) {
		form.addTokenListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				text = form.makeNewTokenProper(text);

				if (!text.equals(lnkSkillModel.getActivToken())) {
					try {
						lnkSkillModel.setToken(text);
					}
					catch (IllegalArgumentException ex) {
						String message = dict.translate("Das Zeichen ist bereits vergeben");
						String info = dict.translate("Information");
						JOptionPane.showMessageDialog(view, message, info, JOptionPane.INFORMATION_MESSAGE);
						// The reset is deferred until the current event has finished, so it is not
						// overwritten by the edit still in progress.
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								form.setTokenValue();
								form.initialFocus();

							}
						});
					}
				}
			}
		});
	}

	public Skills getLastSkill() {
		return lastSkill;
	}

	/**
	 * Each used/not-used pair maps directly to one visibility flag on the current skill's model;
	 * the BM and RM methods below follow the same pattern.
	 */
	private void setUsedInPMListener(SkillForm form) {
		form.addUsedInPMListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				lnkSkillModel.setVisibleInPM(true);
			}
		});

		form.addNotUsedInPMListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				lnkSkillModel.setVisibleInPM(false);
			}
		});
	}

	private void setUsedInBMListener(SkillForm form) {
		form.addUsedInBMListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				lnkSkillModel.setVisibleInBM(true);
			}
		});

		form.addNotUsedInBMListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				lnkSkillModel.setVisibleInBM(false);
			}
		});
	}

	private void setUsedInRMListener(SkillForm form) {
		form.addUsedInRMListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				lnkSkillModel.setVisibleInRM(true);
			}
		});

		form.addNotUsedInRMListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				lnkSkillModel.setVisibleInRM(false);
			}
		});
	}

	private void updateSkill(Skills selectedSkill) {
		refreshSkill(selectedSkill);
		toggleForm(selectedSkill);
	}


	/**
	 * Every skill goes into the shared model, and a level-0 skill (the root) is also given to the
	 * root form.
	 */
	private void refreshSkill(Skills changedSkill) {
		lnkSkillModel.setSkill(changedSkill);

		if (changedSkill != null && changedSkill.getLevel() == 0) {
			rootForm.setSkill(changedSkill);
		}
	}

	/**
	 * A skill of level above 0 shows the class or skill card depending on getMyClass() and focuses
	 * its token field; null or level 0 shows the root card.
	 */
	private void toggleForm(Skills changedSkill) {
		CardLayout layout = (CardLayout) toggleForms.getLayout();

		if ((changedSkill != null) && (changedSkill.getLevel() > 0)) {
			if (changedSkill.getMyClass()) {
				layout.show(toggleForms, "SkillClass");
			}
			else {
				layout.show(toggleForms, "Skill");
			}

			focusOnActivToken(changedSkill);
		}
		else {
			layout.show(toggleForms, "Root");
		}
	}

	/**
	 * Subtree open and close entries are enabled only for a non-root skill that has children.
	 * Example: a class holding two skills enables both, while the root or a childless skill
	 * disables both.
	 */
	private boolean buildContextMenu(Skills selectedSkill) {
		boolean tbOpen = true;
		boolean tbClose = true;
		boolean seItem = false;
		boolean sItem = false;
		boolean deleteItem = false;

		if (checkAddSkills(selectedSkill, true)) {
			seItem = true;
		}

		if (checkAddSkills(selectedSkill, false)) {
			sItem = true;
		}

		if (checkDeleteSkills(selectedSkill)) {
			deleteItem = true;
		}

		if (selectedSkill == null || selectedSkill.equals(launcher.getDataserver().getSkillsRoot())) {
			tbOpen = false;
			tbClose = false;
		}

		if (selectedSkill == null || (selectedSkill.getChildren() == null) || selectedSkill.getChildren().isEmpty()) {
			tbOpen = false;
			tbClose = false;
		}

		view.staticContextMenu(tbOpen, tbClose, seItem, sItem, deleteItem);
		return true;
	}

	private void setViewActions() {
		view.setTeilBaumOeffnenAction(teilBaumOeffnenAction);
		view.setTeilBaumSchliessenAction(teilBaumSchliessenAction);
		view.setAddSEAction(addSEAction);
		view.setAddSkillsAction(addSkillsAction);
		view.setDeleteSkillsAction(deleteSkillsAction);
		view.setOpenSettingsAction(openStettingsAction);
		view.setExcelExportAction(excelExportAction);
	}

	/**
	 * getMyClass() picks the form, so the focus goes to the card that toggleForm shows for the
	 * same skill.
	 */
	public void focusOnActivToken(Skills skill) {
		if (skill.getMyClass()) {
			forms.get(0).initialFocus();
		}
		else {
			forms.get(1).initialFocus();
		}
	}

	private void initializeSkillModel() {
		lnkSkillModel.addObjectListener(new EMPSObjectListener() {
			@Override
			public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
				// Changes to free-text attributes are ignored.
				if (!attribute.equalsIgnoreCase("freieTexte")
						&& !attribute.equalsIgnoreCase("createFreieTexte")
						&& !attribute.equalsIgnoreCase("deleteFreieTexte")) {
					if (theObject instanceof Skills) {
						// A change to the skill being edited re-reads it into the model; a change
						// to any other Skills object only makes the model notify its forms.
						if (theObject.equals(lnkSkillModel.getSkill())) {
							refreshSkill((Skills) theObject);
						}
						else {
							lnkSkillModel.notifyForms();
						}
					}
				}
			}

			@Override
			public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			}

			@Override
			public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
			}
		});
	}

	@Override
	public String getModuleName() {
		return "QFE";
	}

	public JFrame getFrame() {
		return view;
	}

	public JMABMenuBar getModulJToolBar() {
		return null;
	}

	@Override
	public void setModulJToolBar(JMABMenuBar modulJToolBar) {

	}

	@Override
	public Map<LauncherInterface.MENU, List<JMenuItem>> getMenuItems() {
		return null;
	}

	public void setTextError(String text) {
	}

	public Component getSKMConfigurationPanel() {
		return null;
	}

	public Component getComponent() {
		return null;
	}

	public void setTextInfo(String text) {
	}

	public void setTextOk(String text) {
	}

	public void historySelect(IAbstractPersistentEMPSObject theObject) {
	}

	public void setFortschrittsanzeige(String text, int value) {
	}

	public Object getTreeModel() {
		return lnkTreeModel;
	}

	/**
	 * A null skill allows adding a class only. A class may be added under a class of level 0 or 1
	 * that has no plain skills and fewer than 100 classes. A skill may be added under a class of
	 * level 1 or more that has no subclasses and fewer than 100 skills. Example: a level-1 class
	 * with 3 skills accepts a skill (3 < 100) but refuses a class, because it already holds
	 * skills.
	 */
	public boolean checkAddSkills(Skills skill, boolean isClass) {
		if (skill == null) {
			if (isClass) {
				return true;
			} else {
				return false;
			}
		}


		int skillClassSize = skill.getNoOfSkills(true);
		int skillSize = skill.getNoOfSkills(false);
		int level = skill.getLevel();

		if (isClass) {
			if ((level <= 1 & skill.getMyClass()) & (skillSize == 0) & (skillClassSize < MAX_OBJECT)) {
				return true;
			}
		}

		else {
			if ((level > 0 & skill.getMyClass()) & (skillClassSize == 0) & (skillSize < MAX_OBJECT)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The rule is checked again here, and the new child is created in the login person's language;
	 * null means it was not allowed.
	 */
	public Skills addSkills(Skills skill, boolean isClass, String name) {
		if (checkAddSkills(skill, isClass)) {
			return skill.createSkills(isClass, name, launcher.getLoginPerson().getSprache());
		}
		return null;
	}

	public boolean checkDeleteSkills(Skills skill) {
		// The root (level 0) and skills with dependants by hasDependantsPersonOderAP() cannot be
		// deleted.
		if ((skill != null) && (skill.getLevel() > 0) && !skill.hasDependantsPersonOderAP()) {
			return true;
		}
		return false;
	}

	/**
	 * The parent is read before removal so the caller can select it afterwards. The method returns
	 * null when deleting is not allowed, when there is no parent or when the user declines. The
	 * skill must not be null, because getParent() runs before the check.
	 */
	public Skills deleteSkills(Skills skill, Frame owner) {
		Skills parentSkill = (Skills) skill.getParent();
		if (checkDeleteSkills(skill) & (parentSkill != null)) {
			int answer = JOptionPane.showConfirmDialog(owner, launcher.getTranslator().translate("Wollen Sie wirklich löschen?"), launcher.getTranslator().translate("Nachricht"),
					JOptionPane.YES_NO_OPTION);
			if (answer == JOptionPane.YES_OPTION) {
				skill.removeFromSystem();
				return parentSkill;
			}
		}
		return null;
	}

	/**
	 * The dates apply to lastSkill, which is the current tree selection.
	 */
	public void setObjectValidFrom(Date date) {
		lastSkill.setValidFrom(date);
	}

	public void setObjectValidTo(Date date) {
		lastSkill.setValidTo(date);
	}

	public void doExcelExport() {
		// The export runs on the thread handed to the waiting dialog and uses whatever skill is
		// selected when it starts.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				QualifikationsExport qualifikationsExport = new QualifikationsExport(launcher, getLastSkill());
				qualifikationsExport.writeDatei();
				qualifikationsExport.openDocument();
			}
		});

		WaitingDialogThread wd = new WaitingDialogThread(getFrame(), launcher.getTranslator(), thread, "    Die Daten werden geladen und Excel wird geöffnet ");
		wd.setStringPainted(true);
		wd.start();

	}

	/**
	 * The tree selection changes through the view, and selection changes are handled by the
	 * constructor's selection listener.
	 */
	public void setSelectedSkill(Skills skill) {
		view.setSelectionPath(skill);
	}

}
