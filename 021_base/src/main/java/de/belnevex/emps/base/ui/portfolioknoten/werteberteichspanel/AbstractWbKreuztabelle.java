/*
 * Shows the objects currently assigned to a criterion in a list, with an edit button that opens an
 * assignment dialog and a remove button for the selected entries. Subclasses own the data: the
 * panel reads it only through getZugeordnete and getAllAvaileable and writes it only through
 * setZugeordnete and removeFromZugeordnete. After every change it calls updateWerte, which reloads
 * the list from getZugeordnete, so the list always mirrors the subclass state. The child
 * components are built lazily by their getters on first use.
 */
package de.belnevex.emps.base.ui.portfolioknoten.werteberteichspanel;

import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxList;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.portfolioknoten.KritZuordnungDialog;
import de.belnevex.emps.base.ui.zuordnungsDialog.ZuordnungElement;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * T is the type of the assignable objects; its getName value becomes the label of each entry in
 * the assignment dialog.
 */
public abstract class AbstractWbKreuztabelle<T extends PersistentEMPSObject> extends AbstractPortfolioWertebereichPanel {

    private final ModuleInterface module;
	private final JFrame parentFrame;

    private JxList list;
	private JMABButton editButton;
	private JMABPanel buttonsPanel;
	private JMABButton removeButton;
	private JMABPanel listPanel;

    
    
    public AbstractWbKreuztabelle(LauncherInterface launcher, ModuleInterface module, JFrame parentFrame, OrdnungsknotenKriterium kriterium) {
    	super(parentFrame, launcher, kriterium);
    	this.module = module;
    	this.parentFrame = parentFrame;
    	// init runs inside this constructor, before a subclass constructor body has run, so
    	// getListTitle and getZugeordnete must work without the subclass's own fields being set.
    	init();
    }
    
    
    
    private void init() {
    	setLayout(new BorderLayout());
    	add(getButtonsPanel(), BorderLayout.LINE_END);
    	add(getListPanel(), BorderLayout.CENTER);
    	setPreferredSize(new Dimension(200,100));
    }
    
    
    private JMABPanel getButtonsPanel() {
    	
		// The buttons are stacked vertically: a 15x15 spacer above them, a 5x5 spacer below, and
		// vertical glue that pushes everything to the top.
		if(buttonsPanel == null) {
			buttonsPanel = new JMABPanel(launcher);
			buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.PAGE_AXIS));
			
			buttonsPanel.add(Box.createRigidArea(new Dimension(15,15)));

			buttonsPanel.add(getEditButton());
			buttonsPanel.add(getRemoveButton());

			buttonsPanel.add(Box.createRigidArea(new Dimension(5,5)));
			buttonsPanel.add(Box.createVerticalGlue());			
		}
		return buttonsPanel;
	}



	private JMABButton getEditButton() {
		if(editButton == null) {
			editButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getEdit());
			editButton.setToolTipText(translator.translate("Auswahl bearbeiten"));
			editButton.setPreferredSize(new Dimension(23,23));
			editButton.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					showZuordnungDialog();
					
				}
			});
		}
		return editButton;
	}



	private JMABButton getRemoveButton() {
		if(removeButton == null) {
			removeButton = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			removeButton.setToolTipText(translator.translate("aus Auswahl entfernen"));
			removeButton.setPreferredSize(new Dimension(23,23));
			
			removeButton.addActionListener(new ActionListener() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void actionPerformed(ActionEvent e) {
					// The cast relies on the list only ever being filled from getZugeordnete,
					// which returns T elements.
					Collection<T> selectedValues = (Collection<T>)getList().getSelectedValues();
					if(selectedValues != null && !selectedValues.isEmpty()) {
						removeFromZugeordnete(selectedValues);
						updateWerte();
					}
				}
			});
			// The button starts disabled because nothing is selected yet; the selection listener
			// in getList enables it.
			removeButton.setEnabled(false);
		}
		return removeButton;
	}



	protected abstract void removeFromZugeordnete(Collection<T> zuordnungen);


	private void showZuordnungDialog() {
		
		// The dialog title is the criterion's name.
		final KritZuordnungDialog<T> dialog = new KritZuordnungDialog<T>(launcher, module, parentFrame, kriterium.getName().toString());
		dialog.addDoActionListenerList(new DoActionListener() {
			
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// On OK, the right-hand list is copied in its order and handed to setZugeordnete.
				// Any other command discards the changes, and closeDialog runs in every case.
				if(CommandActions.OK.equals(commandAction)) {
					List<T> zugeordnete = new LinkedList<T>();
					for(ZuordnungElement<T> element : dialog.getListTableModelZugeordnet()) {
						zugeordnete.add(element.getObjekt());
					}
					setZugeordnete(zugeordnete);
					updateWerte();
				}
				dialog.closeDialog();
				
			}
		});
		
		// The left list gets every available object that is not already assigned, and the right
		// list gets the current assignment.
		for(T nichtZugeordnet : getNichtZugeordnete()) {
			dialog.getListTableModelNichtZugeordnet().add(new ZuordnungElement<T>(nichtZugeordnet, nichtZugeordnet.getName()));
		}
		
		for(T zugeordnet : getZugeordnete()) {
			dialog.getListTableModelZugeordnet().add(new ZuordnungElement<T>(zugeordnet, zugeordnet.getName()));
		}
		
		// Duplikate aus linker Liste entfernen
		dialog.getListTableModelNichtZugeordnet().removeAll(dialog.getListTableModelZugeordnet());
		
		dialog.showDialog();
	}



	private JMABPanel getListPanel() {
		if(listPanel == null) {
			listPanel = new JMABPanel(launcher, new BorderLayout());
			listPanel.add(getList(), BorderLayout.CENTER);
		}
		return listPanel;
	}



	private JxList getList() {
		if(list == null) {
			list = new JxList(launcher, getListTitle(), translator, getZugeordnete(), true);
			list.setPreferredSize(new Dimension(200,100));
			
			list.addListSelectionListener(new ListSelectionListener() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void valueChanged(ListSelectionEvent e) {
					Collection selectedValues = getList().getSelectedValues();
					// The remove button is enabled exactly while at least one entry is selected.
					getRemoveButton().setEnabled(selectedValues != null && !selectedValues.isEmpty());
				}
			});
		}
		return list;
	}



	@Override
	protected void updateWerte() {
		// Replaces the whole list content, so it reflects removals and dialog results alike.
		getList().setCollection(getZugeordnete());
		
	}


	protected abstract List<T> getZugeordnete();



	protected abstract List<T> getAllAvaileable();


	private List<T> getNichtZugeordnete() {
		// A fresh list is built so that the lists returned by the subclass are not modified.
		// removeAll uses equals and drops every matching occurrence; for example, available [A, B,
		// C] with assigned [B] gives [A, C].
		List<T> result = new ArrayList<T>();
		result.addAll(getAllAvaileable());
		result.removeAll(getZugeordnete());
		return result;
	}


	protected abstract String getListTitle();
	
	
	protected abstract void setZugeordnete(List<T> zugeordnete);
    

    
    /**
     * Gibt zurück, welche Fehler (keine Einträge) bei 
     * Validierung der Eingaben aufgetreten sind.
     */
    @Override
    public List<String> getErrorStrings() {
    	// Both branches return exactly one entry, so the list is never empty; isEingabeOk is what
    	// tells a valid input from an invalid one.
    	if(!isEingabeOk()) {
    		return Arrays.asList(translator.translate("keine Werte angegeben"));
    	}
    	return Arrays.asList(translator.translate(""));
    }
    
    /**
     * Gibt zurück, ob die Eingaben gültig sammt, gespeichert und 
     * verwendet werden können.
     * Weitere Eingabe-Daten werden i.A. nicht erzeugt.
     */
    @Override
    public boolean isEingabeOk() {
    	// A null assignment and an empty assignment are both treated as no input.
    	return getZugeordnete() != null && !getZugeordnete().isEmpty();
    }

}
