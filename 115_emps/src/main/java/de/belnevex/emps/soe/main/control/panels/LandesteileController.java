/*
 * Connects a LandesteilePanel to one SoeLand. The panel shows the Land's Landesteile in a table,
 * lets the user edit the Name and Kürzel of the selected row and the Land's subdivision label,
 * adds new entries through a wizard, and deletes rows after a confirmation dialog. setObject
 * supplies the current Land, and table selection events track the selected Landesteil; the commit
 * listeners write to these two fields. The controller listens on the current Land, and the table
 * model listens on the dataserver. Create, delete and attribute events refresh the table or the
 * label field.
 */
package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.ui.ScrollpaneWithButtons.Button;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.soe.main.boundary.swing.LandesteilePanel;
import de.belnevex.emps.soe.main.control.SoeController;
import de.belnevex.emps.soe.main.control.wizards.LandesteilHinzufuegenWizard;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class LandesteileController implements EMPSObjectListener {

	private final SoeController soeController;
	private final LandesteilePanel landesteilePanel;
	/**
	 * Current Land; it stays null until setObject receives a non-null value, and the commit
	 * listeners and the add action depend on it.
	 */
	private SoeLand soeLand;
	/**
	 * Selected Landesteil, kept in step with the table by updateSelected; it is null when no row
	 * is selected.
	 */
	private SoeLandesteil soeLandesteil;
	
	private PersistentEMPSObjectListTableModel<SoeLandesteil>	tableModelLandesteile;
		
	public LandesteileController(SoeController soeController){
		this.soeController = soeController;
		landesteilePanel = new LandesteilePanel(soeController.getLauncher());
		// Listeners and actions are wired before createTable assigns the model to the table.
		setAllListener();
		setAllActions();
		createTable();
	}
	
	private void setAllListener() {
		landesteilePanel.getTextFieldBezeichnungLaenderunterteilung().addCommitListener(
				new CommitListener<String>() {
					@Override
			        public void valueCommited(AscTextField<String> textField) {
						// A null value is not written to the Land; the field falls back to its
						// previous content.
						if(landesteilePanel.getTextFieldBezeichnungLaenderunterteilung().getValue() != null){
							soeLand.setBezeichnungLaenderunterteilung(
									landesteilePanel.getTextFieldBezeichnungLaenderunterteilung().getValue());
						}
						else {
							textField.cancelEditing();
						}						
			        }
				});
		
		// Every selection change first refreshes soeLandesteil, then the editable fields and the
		// delete button that depend on it.
		landesteilePanel.getTableLandesteile().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				updateSelected();
				updateEnabled();
			}
		});
		
		landesteilePanel.getTextFieldName().addCommitListener(new CommitListener<String>() {
			
			@Override
			public void valueCommited(AscTextField<String> textField) {
				renameLandesteilName();
			}
		});
		
		landesteilePanel.getTextFieldKuerzel().addCommitListener(new CommitListener<String>() {
			
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// Unlike the name, the Kürzel is written without a duplicate or null check.
				soeLandesteil.setKuerzel(landesteilePanel.getTextFieldKuerzel().getValue());
				
			}
		});
		
		
	}
	
	private void setAllActions(){
		landesteilePanel.getScrollPaneTableWithButtons().setEnabled(Button.ADD,true);
		// EDIT is never enabled here. DELETE starts enabled, but updateEnabled sets it again on
		// each selection change and each setObject call.
		landesteilePanel.getScrollPaneTableWithButtons().setEnabled(Button.EDIT,false);
		landesteilePanel.getScrollPaneTableWithButtons().setEnabled(Button.DELETE,true);
		
		landesteilePanel.getScrollPaneTableWithButtons().setAction(Button.ADD, new DefaultMabAction(soeController.getSoeGuiFrame(), 
				soeController.getSoe(), soeController.getLauncher()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
					// The wizard gets the current Land, so new entries are created under whichever
					// Land setObject last set.
					new LandesteilHinzufuegenWizard(soeController, soeLand);
			}
		});
		landesteilePanel.getScrollPaneTableWithButtons().setAction(Button.DELETE, new DefaultMabAction(soeController.getSoeGuiFrame(), 
				soeController.getSoe(), soeController.getLauncher()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				deleteLandesteile();				
			}
		});
	}
	
	/**
	 * The table model is created lazily once and reused, so every caller works on the same
	 * instance.
	 */
	private PersistentEMPSObjectListTableModel<SoeLandesteil> getTableModelLandesteile() {
		if (tableModelLandesteile == null) {
			tableModelLandesteile = new PersistentEMPSObjectListTableModel<SoeLandesteil>() {
				
				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends SoeLandesteil> getData() {
					// getData reads the field on each update, so after setObject the same model
					// shows the new Land's Landesteile; with no Land it shows an empty table.
					if(soeLand != null){
						return soeLand.getAllSoeLandesteileAlphaSortiert();		    				
					}	    			      
					return Collections.emptyList();
				}
			};		
		}
		
		return tableModelLandesteile;
	}
	
	private void createTable(){
		// Registering the model with the dataserver lets it react to server object events as well
		// as to this controller's explicit update calls.
		soeController.getLauncher().getDataserver().addEMPSObjectListener(getTableModelLandesteile());
		ColumnDelegate<SoeLandesteil> spalteName = new ColumnDelegate<SoeLandesteil>(String.class, 
				soeController.getTranslator().translate("Name"), new ColumnValue<SoeLandesteil>() {
					@Override
					public Object getValue(SoeLandesteil soeLandesteil) {
						return soeLandesteil.getName();
					}
				});
		ColumnDelegate<SoeLandesteil> spalteKuezel = new ColumnDelegate<SoeLandesteil>(String.class, 
				soeController.getTranslator().translate("Kürzel"), new ColumnValue<SoeLandesteil>() {
					@Override
					public Object getValue(SoeLandesteil soeLandesteil) {
						return soeLandesteil.getKuerzel();
					}
				});
		
		getTableModelLandesteile().addColumn(spalteName);
		getTableModelLandesteile().addColumn(spalteKuezel);
		
		landesteilePanel.getTableLandesteile().setModel(getTableModelLandesteile());
	}

	/**
	 * Writes the new name only if it is non-null and no Landesteil of the current Land already has
	 * it; otherwise editing is cancelled.
	 */
	private void renameLandesteilName(){
		if(landesteilePanel.getTextFieldName().getValue() != null){
			// the name must not be used by another Landesteil of the same Land
			boolean nameVorhanden = false;
			// The selected Landesteil is included in this scan. Committing its unchanged name
			// therefore counts as a match and is cancelled. With entries Nord and Sued, renaming
			// Nord to Sued is rejected.
			for(SoeLandesteil l:soeLand.getAllSoeLandesteile()){
				if(l != null && l.getName().equals(landesteilePanel.getTextFieldName().getValue())){
					nameVorhanden = true;
				}
			}
			if(nameVorhanden){
				landesteilePanel.getTextFieldName().cancelEditing();
			}
			else{
				soeLandesteil.setName(landesteilePanel.getTextFieldName().getValue());
			}
		}
		else {
			landesteilePanel.getTextFieldName().cancelEditing();
		}
	}
	
	/**
	 * Asks for confirmation, then removes each selected Landesteil from the system. An empty
	 * selection does nothing.
	 */
	private void deleteLandesteile() {
		int auswahl;
		if(!landesteilePanel.getTableLandesteile().getSelectedObjects().isEmpty()){
			// The dialog text uses singular wording for exactly one selected row and plural
			// wording for two or more.
			if(landesteilePanel.getTableLandesteile().getSelectedObjects().size()==1){
				auswahl = JOptionPane.showConfirmDialog(soeController.getSoeGuiFrame(),
						soeController.getTranslator().translate("Wollen Sie den ausgewählten Landesteil und alle untergeordneten Elemente wirklich löschen?"), 
						soeController.getTranslator().translate("Landesteil löschen"), JOptionPane.YES_NO_OPTION);
			}
			else{
				auswahl = JOptionPane.showConfirmDialog(soeController.getSoeGuiFrame(), 
						soeController.getTranslator().translate("Wollen Sie die ausgewählten Landesteile und alle untergeordneten Elemente wirklich löschen?"),
						soeController.getTranslator().translate("Landesteile löschen"), JOptionPane.YES_NO_OPTION);
			}
			// Only an explicit Yes deletes; No or closing the dialog leaves everything unchanged.
			if(auswahl == JOptionPane.YES_OPTION){
				// Selected objects that are not SoeLandesteil instances are skipped.
				for(Object o:landesteilePanel.getTableLandesteile().getSelectedObjects()){
					if(o instanceof SoeLandesteil){
						((SoeLandesteil)o).removeFromSystem();
					}
				}
				// The table is refreshed here directly, in addition to any refresh that
				// objectDeleted triggers.
				getTableModelLandesteile().update();
			}
		}
		
	}
	
	private void updateSelected() {
		if(!landesteilePanel.getTableLandesteile().getSelectedObjects().isEmpty()){
			// With several rows selected, only the first one drives the edit fields. If rows one
			// to three are selected, the fields show row one.
			soeLandesteil = (SoeLandesteil) landesteilePanel.getTableLandesteile().getSelectedObjects().get(0);
		}
		else{
			soeLandesteil = null;		
		}
	}
	private void updateEnabled() {
		// Both fields are first cleared and locked, so any path without a selection ends up
		// disabled.
		landesteilePanel.getTextFieldName().setEditable(false);
		landesteilePanel.getTextFieldName().setValue(null);
		landesteilePanel.getTextFieldKuerzel().setEditable(false);
		landesteilePanel.getTextFieldKuerzel().setValue(null);
		landesteilePanel.getScrollPaneTableWithButtons().setEnabled(Button.DELETE, false);
		if(soeLandesteil != null){
			landesteilePanel.getTextFieldName().setEditable(true);
			landesteilePanel.getTextFieldName().setValue(soeLandesteil.getName());
			landesteilePanel.getTextFieldKuerzel().setEditable(true);
			landesteilePanel.getTextFieldKuerzel().setValue(soeLandesteil.getKuerzel());
			landesteilePanel.getScrollPaneTableWithButtons().setEnabled(Button.DELETE, true);
		}
		
	}
	
	public LandesteilePanel getLandesteilePanel() {
		return landesteilePanel;
	}
	
	/**
	 * A null Land is ignored, and the previous Land stays shown.
	 */
	public void setObject(SoeLand soeLand) {
		if(soeLand == null){
			return;
		}
		// The listener is moved from the old Land to the new one, so attribute events only arrive
		// from the Land being displayed.
		if(this.soeLand!=null){
			this.soeLand.removeEMPSObjectListener(this);
		}
		this.soeLand = soeLand;
		this.soeLand.addEMPSObjectListener(this);
		landesteilePanel.getTextFieldBezeichnungLaenderunterteilung().setValue(soeLand.getBezeichnungLaenderunterteilung());
		// The table is reloaded before updateSelected reads the selection, so the selected
		// Landesteil and the fields match the new list.
		getTableModelLandesteile().update();
		
		updateSelected();
		updateEnabled();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		// Only changes to the displayed Land's subdivision label are mirrored into the text field.
		if(theObject.equals(soeLand)){
			if("bezeichnung_laenderunterteilung".equals(attribute)){
				landesteilePanel.getTextFieldBezeichnungLaenderunterteilung().setValue(soeLand.getBezeichnungLaenderunterteilung());
			}
		}		
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof SoeLandesteil){
			SoeLandesteil soeLandesteil = (SoeLandesteil) theObject;
			// Refreshes only for Landesteile of the displayed Land; creations under other Lands
			// leave the table untouched.
			if(soeLandesteil.getSoeLand().equals(soeLand)){
				getTableModelLandesteile().update();
			}
		}		
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof SoeLandesteil){
			SoeLandesteil soeLandesteil = (SoeLandesteil) theObject;
			// Same filter as objectCreated, so deletions under other Lands do not reload this
			// table.
			if(soeLandesteil.getSoeLand().equals(soeLand)){
				getTableModelLandesteile().update();
			}
		}		
	}
}
