/*
 * Builds the right-click menu for elements on the workflow editor. kontextMenue fills it for the
 * clicked object, but only when the element's workflow exists, is a plan version and the editor's
 * workflow model allows editing. In that case it adds delete, verify and rename entries.
 * Interactive elements also get an action-type submenu, recipient entries and message-text
 * editing. In developer mode a status submenu is added for any clicked object, and it sets the
 * chosen status on every selected workflow element. showKontextMenu only hands the mouse event to
 * the inherited mouse adapter.
 */
package de.belnevex.emps.wfm.wfelements.kontextmenue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementStatus;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElementSubtype;
import de.belnevex.emps.wfm.wfeditor.WfEdit;
import de.belnevex.emps.wfm.wfelements.kontextmenue.actions.AddRecipientAction;
import de.belnevex.emps.wfm.wfelements.kontextmenue.actions.ChangeElementNameAction;
import de.belnevex.emps.wfm.wfelements.kontextmenue.actions.DeleteElementAction;
import de.belnevex.emps.wfm.wfelements.kontextmenue.actions.EditMeldeTextAction;
import de.belnevex.emps.wfm.wfelements.kontextmenue.actions.RemoveRecipientsAction;
import de.belnevex.emps.wfm.wfelements.kontextmenue.actions.VerifyElementAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;

/**
 * Kontextmenue fuer Elemente auf dem WfEditCanvas
 *
 *
 */
public class WfDrawableKontextMenu extends AbstractKontextMenueEMPS {

	/**
	 * Wfedit Zeichenflaeche
	 */
	private final WfEdit wfEdit;
	

	/**
	 * Erzeugt das Kontextmenue
	 * 
	 * @param wfEdit
	 *            - Das Fenster auf dem man zeichnet
	 * @param launcher
	 *            - der launcher
	 */
	protected WfDrawableKontextMenu(WfEdit wfEdit, LauncherInterface launcher) {
		// The same WfEdit is passed to both of the superclass's first two parameters and is also
		// kept here for the actions and the workflow model.
		super(wfEdit, wfEdit, launcher);
		this.wfEdit = wfEdit;
	}

	/**
	 * Befuellt die Kontextmenues
	 * 
	 * @param obj
	 *            - Das Element als Object
	 * @param x
	 *            - Der Mauszeiger
	 */
	@Override
	protected void kontextMenue(Object obj, int x, int y) {

		// Objects that are not WorkflowElements get no element entries, so at most the developer
		// status menu appears for them.
		if (obj instanceof WorkflowElement) {
			WorkflowElement elem = (WorkflowElement) obj;
			if (elem.getWorkflow() != null
					&& elem.getWorkflow().getIsPlanversion()
					&& wfEdit.getWorkflowModel().isElementEditable(elem)) {
				
				// A right-clicked element that is not part of the selection is appended, so
				// deletion covers the selection plus that element. For example, two selected
				// elements plus a third clicked one give three, and the delete entry then uses its
				// plural label.
				List<WorkflowElement> elems = getAllSelectedElements();
				
				if (!elems.contains(elem)) {
					elems.add(elem);
				}
				
				
				
				this.add(DeleteElementAction.createInstance(launcher, wfEdit, elems));
				
				// Verify and rename act only on the clicked element, unlike delete, which acts on
				// the whole list.
				this.add(VerifyElementAction.createInstance(wfEdit, launcher, elem));
				this.add(ChangeElementNameAction.createInstance(wfEdit, launcher, elem));
				
				// Action type, recipients and message text apply only to interactive elements,
				// each group set apart by separators.
				if (elem.isInteractive()) {
					
					this.addSeparator();
					this.add(this.getAktionsTypMenu(elem));

					this.addSeparator();
					this.add(AddRecipientAction.createInstance(wfEdit, launcher, elem));
					this.add(RemoveRecipientsAction.createInsteance(wfEdit, launcher, elem));
					this.addSeparator();
	
					this.add(EditMeldeTextAction.createInstance(wfEdit, launcher, elem));
					
					
				}
				
				this.addSeparator();


				
				
			}
		} 
		
		// This check sits outside the element branch, so the status submenu is added even when the
		// clicked object is not a workflow element.
		if (launcher.getDeveloperMode()) {
			this.add(this.getStatusMenu());
		}
		
	
	}
	
	/**
	 * Filters the current selection down to WorkflowElements and collects them in a new list, so
	 * adding the clicked element later changes only this list.
	 */
	private List<WorkflowElement> getAllSelectedElements() {
		List<WorkflowElement> ret = new LinkedList<WorkflowElement>();
		
		for (Object obj : this.getAllSelectedObjects()) {
			if (obj instanceof WorkflowElement) {
				WorkflowElement elem = (WorkflowElement) obj;
				ret.add(elem);
			}
		}
		
		return ret;
	}
	
	/**
	 * Diese Methode erzeugt einen JPopupMenu.
	 * @param e Das MouseEvent
	 */
	public void showKontextMenu(MouseEvent e) {
		super.mouseAdapter.mouseClicked(e);
	}
	


	/**
	 * Adds one radio item per possible subtype of the element. The ButtonGroup allows only one
	 * selected item, and the item equal to the current subtype starts selected. Choosing an item
	 * writes that subtype straight to the element. A null element yields an empty, disabled menu.
	 */
	private JMABMenu getAktionsTypMenu(final WorkflowElement elem) {
		final Translator translator = launcher.getTranslator();

		final JMABMenu menu = new JMABMenu(launcher, translator.translate("Aktionstyp"));

		if (elem == null) {
			menu.setEnabled(false);
			return menu;
		}
		
		List<WorkflowElementSubtype> possibleSubTypes = elem.getPossibleSubTypes();
		
		ButtonGroup bg = new ButtonGroup();
		
		for (final WorkflowElementSubtype subtype : possibleSubTypes) {
			JRadioButtonMenuItem item = new JRadioButtonMenuItem(translator.translate(subtype.getName()));
			item.setSelected(elem.getSubtype().equals(subtype));
			
			item.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					elem.setSubtype(subtype);
				}
			});
			
			bg.add(item);
			menu.add(item);
		}
		
		return menu;
	}
	

	/**
	 * Adds one item per status looked up by the constants 2, 3 and 1, in that order.
	 */
	private JMABMenu getStatusMenu() {
		final JMABMenu menu = new JMABMenu(launcher, "Status");
		
		menu.add(createStatusItem(2));
		menu.add(createStatusItem(3));
		menu.add(createStatusItem(1));
		
		return menu;
	}

	
	/**
	 * The status is looked up by its Java constant through the data server. If none is found, the
	 * item keeps no text and no listener, so clicking it does nothing.
	 */
	private JMenuItem createStatusItem(int statusConst) {
		final JMenuItem item = new JMenuItem();
		final WorkflowElementStatus status = launcher.getDataserver().getObjectsByJavaConstant(WorkflowElementStatus.class, statusConst);
		
		if (status != null) {
			item.setText(status.getName());
			item.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					// The selection is read when the item is clicked, and the status is set on
					// every selected workflow element, not just the clicked one.
					for (Object obj : getAllSelectedObjects()) {
						if (obj instanceof WorkflowElement) {
							WorkflowElement elem = (WorkflowElement) obj;
							elem.setStatus(status);
						}
					}
				}
			});
		}
		

		return item;
	}

	
}
