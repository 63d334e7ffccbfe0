/*
 * Document-modal dialog for picking, from the contact persons of an anlage's first superior
 * customer, those not yet assigned, and assigning them to the anlage. setObject hands the anlage
 * to the table model, which loads the candidate rows. The OK action, relabelled as "add", creates
 * one PrmAnlagenAnsprechpartner per selected person, and the model's creation events then drop
 * those persons from the rows. Hiding the dialog detaches the model's listener, so setObject has
 * to be called again before the next display for the rows to keep following changes.
 */
package de.belnevex.emps.anm.gui.form.komponenten.ansprechpartner;

import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.TableBuilder;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAnm;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamAnlage;
import de.belnevex.images.ui.JxHintergrundPanel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AddAnsprechpartnerDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;

	private OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private JMABPanel panelFormular;
	
	private AscTable<Object> addAnsprechpartnerDialogTable;
	private AddAnsprechpartnerDialogTableModel addAnsprechpartnerDialogTableModel;
	
	private PaamAnlage paamAnlage;

	
	public AddAnsprechpartnerDialog(Window window, LauncherInterface launcherInterface) {
		// DOCUMENT_MODAL blocks input to the other windows of the parent's document hierarchy
		// while the dialog is visible.
		super(window, TranslatorTexteAnm.XXX_HINZUFUEGEN(true, TranslatorTexteAnm.ANSPRECHPARTNER(true)), Dialog.ModalityType.DOCUMENT_MODAL);
		this.parentWindow = window;
		this.launcherInterface = launcherInterface;

		this.setLayout(new BorderLayout());
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// setVisible positions the dialog again, because pack changes its size after this call.
		setLocationRelativeTo(parentWindow);
		
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(this.launcherInterface, this, true, false);
		
		
		AbstractMabAction hinzufuegenAction = new AbstractMabAction(this.launcherInterface) {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				
				// Without a bound anlage the action does nothing.
				if (paamAnlage == null)
					return;

				// All selected persons are resolved before anything is created. Each creation
				// makes the model remove that person, which shifts row indices and the selection.
				// convertRowIndexToModel is needed because the filter can show rows in a different
				// order from the model; for example, view row 1 may be model row 4 when the filter
				// hides rows in between.
				List<Person> list = new ArrayList<>();
				for (int i = 0; i < getAnsprechpartnerTable().getSelectedRowCount(); i++) {
					list.add(getAnsprechpartnerTableModel().get(getAnsprechpartnerTable().convertRowIndexToModel(
							getAnsprechpartnerTable().getSelectedRows()[i])));
				}
				
				for (Person person : list ) {
					paamAnlage.createPrmAnlagenAnsprechpartner(person);
				}
			}
			
			public boolean hasEllipsis() {
				return true;
			}
		};
		
		hinzufuegenAction.putValue(AbstractMabAction.NAME, TranslatorTexteAnm.HINZUFUEGEN(true));
		okAbbrechenButtonPanel.setOKButtonAction(hinzufuegenAction);
		okAbbrechenButtonPanel.setAbbrechenButtonText(TranslatorTexteAnm.SCHLIESSEN(true));
		// OK starts disabled. The selection listener enables it once at least one row is selected.
		okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(false);
		
		this.add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
				this.launcherInterface.getGraphic().getIconsForNavigation().getAdd(),
				new Dimension( 300, 70 ),
				TranslatorTexteAnm.XXX_HINZUFUEGEN(true, TranslatorTexteAnm.ANSPRECHPARTNER(true)),
				JxHintergrundPanel.PICTURE_BLUE ),
				BorderLayout.NORTH);
		this.add(okAbbrechenButtonPanel, BorderLayout.SOUTH);
	
		panelFormular = new JMABPanel(this.launcherInterface, new TableLayout(new double[][] {  
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED } }));
		
		panelFormular.add(new JxScrollPane(this.launcherInterface, getAnsprechpartnerTable()), "0,0");
		
		this.add(panelFormular, BorderLayout.CENTER);
		
		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);
	
		// This call goes through the overridden setVisible. Removing the listener is harmless at
		// this point, because the model has no anlage yet.
		setVisible(false);
		pack();
	}

	private AscTable<Object> getAnsprechpartnerTable() {
		if (addAnsprechpartnerDialogTable == null) {
			addAnsprechpartnerDialogTable = new TableBuilder(launcherInterface, launcherInterface.getTranslator())
					.sorted(false)
					.autoFilter()
					.reorderingAllowed(true)
					.model(getAnsprechpartnerTableModel())
					.get();
			// Multiple-interval selection lets several persons be added in one step.
			addAnsprechpartnerDialogTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			addAnsprechpartnerDialogTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// With zero selected rows OK is disabled, and with one or more it is enabled.
					// This covers the case where rows disappear after being added.
					if ( getAnsprechpartnerTable().getSelectedRowCount() > 0 ) {
						okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(true);
					} else {
						okAbbrechenButtonPanel.getOkButton().getAction().setEnabled(false);
					}
				}
			});
		}
		return addAnsprechpartnerDialogTable;
	}

	private AddAnsprechpartnerDialogTableModel getAnsprechpartnerTableModel() {
		if (addAnsprechpartnerDialogTableModel == null) {
			addAnsprechpartnerDialogTableModel = new AddAnsprechpartnerDialogTableModel(launcherInterface);
		}
		return addAnsprechpartnerDialogTableModel;
	}

	@Override
	public void setVisible(boolean b) {
		// The dialog is recentred on every show and hide, since its size may have changed through
		// pack or column widths.
		setLocationRelativeTo(parentWindow);
		super.setVisible(b);
		
		// Only the listener is removed. The rows stay until the next setObject.
		if ( ! b ) {
			getAnsprechpartnerTableModel().removeAllEMPSObjectListener();
		}
	}

	
	public boolean getOkButtonPressed() {
		return okAbbrechenButtonPanel.getOkButtonPressed();
	}
	
	/**
	 * The dialog keeps its own reference for the OK action. Column widths are fitted after the
	 * model has loaded its rows, so they match the new contents.
	 */
	public void setObject(PaamAnlage paamAnlage) {
		this.paamAnlage = paamAnlage;
		getAnsprechpartnerTableModel().setObject(paamAnlage);
		getAnsprechpartnerTable().automaticColumnWidth();
	}
}
