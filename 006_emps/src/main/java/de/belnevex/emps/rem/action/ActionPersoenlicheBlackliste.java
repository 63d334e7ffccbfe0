/*
 * Action that opens a dialog listing the rights user's personal blacklist entries and lets the
 * user drop some of them. Inside the dialog, removing only takes rows out of the table model.
 * Stored entries are deleted only when OK runs takeChanges, which removes every stored entry that
 * is no longer in the model. Cancel and Escape close without touching stored entries. The dialog
 * builds its panel, loads its rows and shows itself within its constructor, so the action only has
 * to create it.
 */
package de.belnevex.emps.rem.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XPersonPersonBlacklisted;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegatePerson;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.List;

import javax.swing.Action;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ActionPersoenlicheBlackliste extends VisibilityAbstractAction {
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	
	/**
	 * Inner class that borrows the enclosing action's window, module and launcher for its own
	 * construction.
	 */
	class Dialog extends AdmileoDialog {
		private JMABPanel panel;
		private AscTable<XPersonPersonBlacklisted> table;
		private ListTableModel<XPersonPersonBlacklisted> tableModel;

		public Dialog() {
			super(ActionPersoenlicheBlackliste.this.parentWindow, ActionPersoenlicheBlackliste.this.moduleInterface, ActionPersoenlicheBlackliste.this.launcherInterface);
			
			this.setTitle(translate("Persönliche Blackliste"));
			this.setIcon(launcherInterface.getGraphic().getIconsForPerson().getPersonExtern());
			setSpaceArroundMainPanel(true);
			

			// getPanel lazily creates the panel, table and tableModel; it must run before the rows
			// are added to tableModel below.
			getMainPanel().add(getPanel(), BorderLayout.CENTER);
			
			this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
			
			// OK applies the pending removals and then closes; Escape and Cancel only close, so
			// removals made in the table are discarded.
			addDoActionListenerList(new DoActionListener() {
				public void doActionAndDispose(CommandActions commandAction) {
					switch (commandAction) {
					case OK:
						takeChanges();
						dispose();
						break;
					case ESC:
						dispose();
						break;
					case ABBRECHEN:
						dispose();
						break;
					default:
						break;
					}
				}
			});
			
			// Each time the dialog is shown, the OK button's state is re-evaluated from the
			// required fields in the panel.
			addComponentListener(new ComponentAdapter() {
				@Override
				public void componentShown(ComponentEvent e) {
					super.componentShown(e);
					validateInput();
				}
			});
			
			// Packed before rows are loaded; the minimum size is taken from the preferred size
			// afterwards.
			pack();
			
			IPerson rechteUser = launcherInterface.getRechteUser();
			List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = rechteUser.getXPersonPersonBlacklistedList();
			// The model holds the entry objects themselves; later removals change only the model,
			// not this list.
			tableModel.addAll(xPersonPersonBlacklistedList);

			setMinimumSize(getPreferredSize());
			
			// Shown from within the constructor, after layout and rows are ready.
			setVisible(true);
		}
		
		private JMABPanel getPanel() {
			if (panel == null) {
				panel = new JMABPanel(launcherInterface);
				
				tableModel = new ListTableModel<>();
				
				
				// Single column that shows the blacklisted person of each entry.
				tableModel.addColumn(new ColumnDelegatePerson<XPersonPersonBlacklisted>(translator) {
					@Override
					protected Person getPerson(XPersonPersonBlacklisted e) {
						return e.getPersonBlacklisted();
					}
				});
				
				
				
				
				// Column settings are saved in the module's properties under this dialog's class
				// name plus ".config".
				table = new GenericTableBuilder<XPersonPersonBlacklisted>(launcherInterface, translator)
						.model(tableModel)
						.settings(launcherInterface.getPropertiesForModule(moduleInterface.getModuleName()), getClass().getCanonicalName() + ".config")
						.saveColumns(true)
						.get();
				
				// Overrides the removal so it only takes matching rows out of the model and leaves
				// deletion to takeChanges. It reads the person field, which is protected in the
				// base class, and matches against the stored list rather than the model.
				ActionRemovePersonFromBlacklist actionRemovePersonFromBlacklist = new ActionRemovePersonFromBlacklist(this, moduleInterface, launcherInterface) {
	
					@Override
					public void actionPerformed(ActionEvent e) {
						List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = launcherInterface.getRechteUser().getXPersonPersonBlacklistedList();
						
						for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
							Person personBlacklisted = xPersonPersonBlacklisted.getPersonBlacklisted();
							if(personBlacklisted.equals(person)) {
								tableModel.remove(xPersonPersonBlacklisted);
							}
						}
					}
				};
				
				
				// The context menu for a clicked entry offers the removal action, set to that
				// entry's blacklisted person.
				new AbstractKontextMenueEMPS<XPersonPersonBlacklisted>(this, moduleInterface, launcherInterface) {
					protected void kontextMenue(Object obj, int x, int y) {
						if(obj instanceof XPersonPersonBlacklisted) {
							XPersonPersonBlacklisted xPersonPersonBlacklisted = (XPersonPersonBlacklisted)obj;
							
							actionRemovePersonFromBlacklist.setPerson(xPersonPersonBlacklisted.getPersonBlacklisted());
							add(actionRemovePersonFromBlacklist);
						} 
					}
				}.setParent(table);
				
				
				ListSelectionModel selectionModel = table.getSelectionModel();
				// Single selection keeps the remove action tied to exactly one person.
				selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				
				selectionModel.addListSelectionListener(new ListSelectionListener() {
					@Override
					public void valueChanged(ListSelectionEvent e) {
						// An empty selection passes null, which disables the remove action.
						Person p = null;
						XPersonPersonBlacklisted selectedObject = table.getSelectedObject();
						if(selectedObject != null) {
							p = selectedObject.getPersonBlacklisted();
						}
						actionRemovePersonFromBlacklist.setPerson(p);
					}
				});
				
				
				ScrollpaneWithButtons scrollpaneWithButtons = new ScrollpaneWithButtons(launcherInterface, 1, translator, getGraphic(), translator.translate("Persönliche Blackliste"), table);
				// The scroll pane's delete button shares the same action instance, so menu,
				// selection and button all stay in step.
				scrollpaneWithButtons.setAction(ScrollpaneWithButtons.Button.DELETE, actionRemovePersonFromBlacklist);
				panel.setLayout(new BorderLayout());
				panel.add(scrollpaneWithButtons);
			}
			return panel;
		}
		
		private void validateInput() {
			if (!UiUtils.haveAllPflichtfelderAValue(getPanel())) {
				// OK is disabled with the required-fields hint while any required field in the
				// panel is empty.
				setEnabledAndTooltipByCommand(CommandActions.OK, false, translate(IPflichtFeld.PFLICHTFELDER_NICHT_GEFUELLT_TEXT.toString()));
			} else {
				setEnabledAndTooltipByCommand(CommandActions.OK, true, null);
			}
		}
		
		/**
		 * Deletes from the system every stored entry that is not in the model, meaning the rows
		 * removed in this dialog.
		 */
		private void takeChanges() {
			List<XPersonPersonBlacklisted> xPersonPersonBlacklistedList = launcherInterface.getRechteUser().getXPersonPersonBlacklistedList();
			
			for (XPersonPersonBlacklisted xPersonPersonBlacklisted : xPersonPersonBlacklistedList) {
				if(!tableModel.contains(xPersonPersonBlacklisted)) {
					xPersonPersonBlacklisted.removeFromSystem();
				}
			}
		}
	}
	
	public ActionPersoenlicheBlackliste(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		
		this.putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForPerson().getPersonExtern());
		
		// The trailing ellipsis marks that the action opens a dialog.
		this.putValue(Action.NAME, launcherInterface.getTranslator().translate("Persönliche Blackliste anzeigen") + '…');
		this.putValue(VisibilityAbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip((String)this.getValue(VisibilityAbstractAction.NAME), launcherInterface.getTranslator().translate("Zeigt einen Dialog mit der persönlichen Blackliste.")));
		
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog does all its work in its constructor, so no reference is kept.
		new Dialog();
	}

}
