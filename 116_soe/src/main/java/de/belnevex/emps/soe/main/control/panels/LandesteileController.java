/*
 * Edits the regions of one country: a table of its regions, fields for the selected region's name
 * and abbreviation, and the country's label for its subdivisions. setObject binds a country, moves
 * this listener onto it and refreshes the table. A table selection runs updateSelected and then
 * updateEnabled, which fills and unlocks the fields. Committed field values are written straight
 * to the entities. Add opens a wizard and delete asks first; the listener callbacks refresh the
 * table or field when the bound country or its regions change elsewhere.
 */
package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.ui.ScrollpaneWithButtons;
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
	 * Null until the first setObject; the commit handlers and the add action dereference it.
	 */
	private SoeLand soeLand;
	/**
	 * The first selected row, or null; it receives name and abbreviation edits.
	 */
	private SoeLandesteil soeLandesteil;
	/**
	 * Created on first use by getTableModelLandesteile so every caller shares one model.
	 */
	private PersistentEMPSObjectListTableModel<SoeLandesteil> tableModelLandesteile;
	
	public LandesteileController(SoeController soeController) {
		this.soeController = soeController;
		landesteilePanel = new LandesteilePanel(soeController.getLauncher());
		
		setAllListener();
		setAllActions();
		createTable();
	}
	
	private void setAllListener() {
		landesteilePanel.getTextFieldBezeichnungLaenderunterteilung().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// A null value is not written; the edit is cancelled instead.
				if(landesteilePanel.getTextFieldBezeichnungLaenderunterteilung().getValue() != null) {
					soeLand.setBezeichnungLaenderunterteilung(landesteilePanel.getTextFieldBezeichnungLaenderunterteilung().getValue());
				}else {
					textField.cancelEditing();
				}
			}
		});
		
		landesteilePanel.getTableLandesteile().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// updateSelected must run first, because updateEnabled reads the soeLandesteil it
				// sets.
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
				// Written as given, null included, with no duplicate check, unlike the name.
				soeLandesteil.setKuerzel(landesteilePanel.getTextFieldKuerzel().getValue());
			}
		});
	}
	
	private void setAllActions() {
		// EDIT stays disabled and gets no action here; updateEnabled later sets DELETE for each
		// selection.
		landesteilePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.ADD, true);
		landesteilePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.EDIT, false);
		landesteilePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, true);

		landesteilePanel.getScrollPaneTableWithButtons().setAction(ScrollpaneWithButtons.Button.ADD, new DefaultMabAction(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher()) {
			private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
					// The wizard gets the current country; a region created for it reaches the
					// table through objectCreated.
					new LandesteilHinzufuegenWizard(soeController, soeLand);
				}
		});
		
		landesteilePanel.getScrollPaneTableWithButtons().setAction(ScrollpaneWithButtons.Button.DELETE, new DefaultMabAction(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher()) {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				deleteLandesteile();
			}
		});
	}
	
	private PersistentEMPSObjectListTableModel<SoeLandesteil> getTableModelLandesteile() {
		if(tableModelLandesteile == null) {
			tableModelLandesteile = new PersistentEMPSObjectListTableModel<SoeLandesteil>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends SoeLandesteil> getData() {
					if(soeLand != null) {
						return soeLand.getAllSoeLandesteileAlphaSortiert();
					}else {
						return Collections.emptyList();
					}
				}
			};
		}
		return tableModelLandesteile;
	}
	
	private void createTable() {
		// Registers the model as a listener on the dataserver so it hears object changes.
		soeController.getLauncher().getDataserver().addEMPSObjectListener(getTableModelLandesteile());
		ColumnDelegate<SoeLandesteil> spalteName = new ColumnDelegate<SoeLandesteil>(String.class, soeController.getTranslator().translate("Name"), new ColumnValue<SoeLandesteil>() {
			@Override
			public Object getValue(SoeLandesteil soeLandesteil) {
				return soeLandesteil.getName();
			}
		});
		ColumnDelegate<SoeLandesteil> spalteKuezel = new ColumnDelegate<SoeLandesteil>(String.class, soeController.getTranslator().translate("Kürzel"), new ColumnValue<SoeLandesteil>() {
			@Override
			public Object getValue(SoeLandesteil soeLandesteil) {
				return soeLandesteil.getKuerzel();
			}
		});
		
		getTableModelLandesteile().addColumn(spalteName);
		getTableModelLandesteile().addColumn(spalteKuezel);
		
		// The columns are added before the model is set on the table.
		landesteilePanel.getTableLandesteile().setModel(getTableModelLandesteile());
	}
	
	/**
	 * Rejects a null name and any name already used by a region of this country (exact,
	 * case-sensitive equals). This includes the edited region's own name, so committing an
	 * unchanged name only cancels the edit.
	 */
	private void renameLandesteilName() {
		if(landesteilePanel.getTextFieldName().getValue() != null) {
			boolean nameVorhanden = false;

			for(SoeLandesteil l : soeLand.getAllSoeLandesteile()) {
				if(l != null && l.getName().equals(landesteilePanel.getTextFieldName().getValue())) {
					nameVorhanden = true;
				}
			}
			if(nameVorhanden) {
				landesteilePanel.getTextFieldName().cancelEditing();		
			} else {
				soeLandesteil.setName(landesteilePanel.getTextFieldName().getValue());
			}
		} else {
			landesteilePanel.getTextFieldName().cancelEditing();		
		}
	}
	
	/**
	 * The wording is singular for one selected row and plural for more. Only SoeLandesteil rows
	 * are removed, and the table is refreshed once after the whole loop.
	 */
	private void deleteLandesteile() {
		if (!landesteilePanel.getTableLandesteile().getSelectedObjects().isEmpty()) {
			int selection;
			if (landesteilePanel.getTableLandesteile().getSelectedObjects().size() == 1) {
				selection = JOptionPane.showConfirmDialog(soeController.getSoeGuiFrame(),
						soeController
								.getTranslator()
								.translate(
										"Wollen Sie den ausgewählten Landesteil und alle untergeordneten Elemente wirklich löschen?"),
						soeController.getTranslator().translate("Landesteil löschen"), JOptionPane.YES_NO_OPTION);
			} else {
				selection = JOptionPane.showConfirmDialog(soeController.getSoeGuiFrame(),
						soeController
								.getTranslator()
								.translate(
										"Wollen Sie die ausgewählten Landesteile und alle untergeordneten Elemente wirklich löschen?"),
						soeController.getTranslator().translate("Landesteile löschen"), JOptionPane.YES_NO_OPTION);
			}
			if (selection == JOptionPane.YES_OPTION) {
				for (Object o : landesteilePanel.getTableLandesteile().getSelectedObjects()) {
					if (o instanceof SoeLandesteil) {
						((SoeLandesteil) o).removeFromSystem();
					}
				}
				getTableModelLandesteile().update();
			}
		}
	}
	
	/**
	 * With several rows selected, only the first one feeds the edit fields.
	 */
	private void updateSelected() {
		if (!landesteilePanel.getTableLandesteile().getSelectedObjects().isEmpty()) {
			soeLandesteil = (SoeLandesteil) landesteilePanel.getTableLandesteile().getSelectedObjects().get(0);
		} else {
			soeLandesteil = null;
		}
	}
	
	/**
	 * Resets every control to locked and empty, then unlocks only when a region is selected, so
	 * DELETE is off with no selection.
	 */
	private void updateEnabled() {
		landesteilePanel.getTextFieldName().setEditable(false); 
		landesteilePanel.getTextFieldName().setValue(null);
		
		landesteilePanel.getTextFieldKuerzel().setEditable(false);
		landesteilePanel.getTextFieldKuerzel().setValue(null);
		
	
		landesteilePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, false);
		
		if(soeLandesteil != null) {
			landesteilePanel.getTextFieldName().setEditable(true);
			landesteilePanel.getTextFieldName().setValue(soeLandesteil.getName());
		
			landesteilePanel.getTextFieldKuerzel().setEditable(true);
			landesteilePanel.getTextFieldKuerzel().setValue(soeLandesteil.getKuerzel());
			
			landesteilePanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, true);
		}
		
	}

	public LandesteilePanel getLandesteilePanel() {
		return landesteilePanel;
	}
	
	/**
	 * A null argument is ignored and the previous country stays bound. The listener moves from the
	 * old country to the new one, so only the current country's events arrive.
	 */
	public void setObject(SoeLand soeLand) {
		if (soeLand == null) {
			return;
		}
		if (this.soeLand != null) {
			this.soeLand.removeEMPSObjectListener(this);
		}
		this.soeLand = soeLand;
		this.soeLand.addEMPSObjectListener(this);

		landesteilePanel.getTextFieldBezeichnungLaenderunterteilung().setValue(soeLand.getBezeichnungLaenderunterteilung());
		getTableModelLandesteile().update();
		// The refresh may change the table's selection, so the selected region is read again
		// before the fields are updated.
		updateSelected();
		updateEnabled();
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		// Only a change to the subdivision label of the bound country updates the field, for
		// example an edit made elsewhere.
		if ( theObject.equals(soeLand) && "bezeichnung_laenderunterteilung".equals(attribute)) {
			landesteilePanel.getTextFieldBezeichnungLaenderunterteilung().setValue(soeLand.getBezeichnungLaenderunterteilung());
			
		}		
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only regions whose country equals the bound one trigger a refresh; getSoeLand() is
		// dereferenced, so it must be non-null.
		if ( theObject instanceof SoeLandesteil ) {
			SoeLandesteil soeLandesteil = (SoeLandesteil)theObject;
			if ( soeLandesteil.getSoeLand().equals(soeLand) ) {
				getTableModelLandesteile().update();
			}
		}		
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same filter as objectCreated, so deletions in other countries leave the table as it is.
		if ( theObject instanceof SoeLandesteil ) {
			SoeLandesteil soeLandesteil = (SoeLandesteil)theObject;
			if ( soeLandesteil.getSoeLand().equals(soeLand) ) {
				getTableModelLandesteile().update();
			}
		}		
	}
}
