package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.soe.entity.SoeDatumFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.soe.main.boundary.swing.AuswahlJahrPanel;
import de.belnevex.emps.soe.main.boundary.swing.BearbeitungFeiertagePanel;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Color;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;

/**
 * Diese Klasse stellt die Programmlogik des <b>Feiertage bearbeiten-Tabs</b> des SoeApp dar.
 */
public class BearbeitungFeiertageController implements EMPSObjectListener {
	/**
	 * Controller of the holiday editing tab: lists a land's holidays valid in the chosen year and
	 * keeps calendar and table in step with changes.
	 */
	private final SoeController soeController;
	private final BearbeitungFeiertagePanel bearbeitungFeiertagePanel;
	
	// ausgewählte Land, für das alle Daten angezeigt werden sollen
	private SoeLand soeLand;
	// Tabelle für Feiertage
	private PersistentEMPSObjectListTableModel<SoeFeiertag> tableModelFeiertage;
	
	public BearbeitungFeiertageController(SoeController soeController) {
		this.soeController = soeController;
		
		bearbeitungFeiertagePanel = new BearbeitungFeiertagePanel(soeController.getLauncher());
		
		setAllListener();
		createTable();
	}
	
	/**
	 * Initialisiert alle Listener, die für den korrekten Programmablauf notwendig sind. Sie werden hier zentral
	 * zusammengefasst.
	 */
	private void setAllListener() {
		bearbeitungFeiertagePanel.getAuswahlJahrPanel().setKalenderJahrPanelListener(
				new AuswahlJahrPanel.KalenderJahrPanelListener() {
					@Override
					public void jahrChanged() {
						bearbeitungFeiertagePanel.getKalender().updateJahr(
								bearbeitungFeiertagePanel.getAuswahlJahrPanel().getJahr());
						// The table rows depend on the year, so the data is reloaded, not just
						// repainted.
						getTableModelFeiertage().update();
						bearbeitungFeiertagePanel.getTableFeiertage().repaint();
					}
				});
		
		bearbeitungFeiertagePanel.getButtonDatumFeiertageFreigeben().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Release applies only to subdivided lands; otherwise the button does nothing.
				if(soeLand.getLandUnterteilt()) {
					for(SoeFeiertag f : soeLand.getAllSoeFeiertage()) {
						SoeDatumFeiertag soeDatumFeiertag = f.getSoeDatumFeiertag(
								bearbeitungFeiertagePanel.getAuswahlJahrPanel().getJahr());
						if(soeDatumFeiertag != null) {
							// Holidays without a date entry for the selected year are skipped.
							soeDatumFeiertag.setFreigegeben(true);
						}
					}
				}
			}
		});
	}
	
	/**
	 * Befüllt die Tabelle bzw. sorgt dafür, dass sie aktuell bleibt.
	 * 
	 * @return Das TableModel für die Tabelle, in der alle Feiertage angezeigt werden
	 */
	private PersistentEMPSObjectListTableModel<SoeFeiertag> getTableModelFeiertage() {
		// Created lazily and reused, so every caller shares the one model the table and listeners
		// use.
		if(tableModelFeiertage == null) {
			tableModelFeiertage = new PersistentEMPSObjectListTableModel<SoeFeiertag>() {
				/**
				 * Eindeutiger Bezeichner, wird für die Deserialisierung benötigt.
				 */
				private static final long serialVersionUID = 1L;
				
				@Override
				protected List<? extends SoeFeiertag> getData() {
					if(soeLand != null) {
						return soeLand.getAllSoeFeiertageGueltig(
								bearbeitungFeiertagePanel.getAuswahlJahrPanel().getJahr());
					}
					
					// Before a land is chosen the table shows no rows.
					return Collections.emptyList();
				}
			};
		}
		return tableModelFeiertage;
	}
	
	/**
	 * Illustriert die Tabelle mit den Inhalten + Werten.
	 */
	private void createTable() {
		// The model is registered with the data server so it hears every created or deleted
		// object.
		soeController.getLauncher().getDataserver().addEMPSObjectListener(getTableModelFeiertage());
		
		ColumnDelegate<SoeFeiertag> spalteName = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController
				.getTranslator().translate("Name"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				return new FormattedString(soeFeiertag.getName(), Color.BLACK,
						soeFeiertag
						.getFarbe(bearbeitungFeiertagePanel.getAuswahlJahrPanel().getJahr()));
			}
		});
		
		ColumnDelegate<SoeFeiertag> spalteDatum = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController
				.getTranslator().translate("Datum"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				Date datum = soeFeiertag.getDatum(bearbeitungFeiertagePanel.getAuswahlJahrPanel().getJahr());
				
				if(datum != null) {
					return new FormattedString(new SimpleDateFormat("dd.MM.yyyy").format(datum),
							Color.BLACK,
							soeFeiertag.getFarbe(bearbeitungFeiertagePanel.getAuswahlJahrPanel().getJahr()));
				}
				
				return new FormattedString(null, Color.BLACK,
						soeFeiertag.getFarbe(bearbeitungFeiertagePanel.getAuswahlJahrPanel().getJahr()));
			}
		});
		
		// Die Spalten zur Tabelle hinzufügen
		getTableModelFeiertage().addColumn(spalteName);
		getTableModelFeiertage().addColumn(spalteDatum);
		
		bearbeitungFeiertagePanel.getTableFeiertage().setModel(getTableModelFeiertage());
		bearbeitungFeiertagePanel.getTableFeiertage().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		bearbeitungFeiertagePanel.getTableFeiertage().setDragEnabled(true);
		bearbeitungFeiertagePanel.getTableFeiertage().setDrawZebraStripes(false);
		
		// Drag 'n Drop im Kalender
		bearbeitungFeiertagePanel.getTableFeiertage().setTransferHandler(new TransferHandler() {
			/**
			 * Eindeutiger Bezeichner, wird für die Deserialisierung benötigt.
			 */
			private static final long serialVersionUID = 1L;
			
			@Override
			public int getSourceActions(JComponent component) {
				// Rows can only be copied out, never moved, so a drop never removes the holiday
				// from the table.
				return COPY;
			}
			
			@Override
			public Transferable createTransferable(JComponent component) {
				SoeFeiertag soeFeiertag = (SoeFeiertag)bearbeitungFeiertagePanel.getTableFeiertage()
						.getSelectedObject();
				
				// Man darf nur bewegliche Feiertage verschieben, die noch nicht im Kalender vorkommen
				if(!soeFeiertag.getFesterFeiertag()
						&& soeFeiertag.getDatum(bearbeitungFeiertagePanel.getAuswahlJahrPanel().getJahr()) == null) {
					// The holiday itself is the transfer payload; fixed holidays or ones already
					// dated in the year return null, which stops the drag.
					return soeFeiertag;
				}
				
				return null;
			}
			
			@Override
			public void exportDone(JComponent component, Transferable transferable, int action) {
				// Tabelle für bewegliche Feiertage und Kalender aktualisieren
				getTableModelFeiertage().update();
				// After a drop the holiday may have gained a date, so table and calendar are
				// refreshed.
				bearbeitungFeiertagePanel.getKalender().update();
			}
		});
	}
	
	public BearbeitungFeiertagePanel getBearbeitungFeiertagePanel() {
		return bearbeitungFeiertagePanel;
	}
	
	/**
	 * Damit der <b>Feiertage bearbeiten-Tab</b> angezeigt werden kann, muss mindestens ein Objekt übergeben werden,
	 * davon werden alle benötigten Daten hier gesetzt. Es wird zusätzlich ein Listener registriert, um zeitnah über
	 * Datenänderungen informiert zu werden.
	 * 
	 * @param soeLand
	 *            Land auf dessen Basis die angezeigten Daten ermittelt werden sollen
	 */
	public void setObject(SoeLand soeLand) {
		// Das Objekt darf nicht null sein
		if(soeLand == null) {
			// A null land keeps the previous land and its listeners.
			return;
		}
		
		// Wenn vorher schon ein Objekt gespeichert war, muss der Listener wieder entfernt werden
		if(this.soeLand != null) {
			this.soeLand.removeEMPSObjectListener(this);
			// Listeners sit on the land, each holiday and each of its dates; all three levels must
			// be removed to stop events from the old land.
			for(SoeFeiertag f : this.soeLand.getAllSoeFeiertage()) {
				f.removeEMPSObjectListener(this);
				for(SoeDatumFeiertag df : f.getAllSoeDatumFeiertag()) {
					df.removeEMPSObjectListener(this);
				}
			}
		}
		
		this.soeLand = soeLand;
		this.soeLand.addEMPSObjectListener(this);
		for(SoeFeiertag f : this.soeLand.getAllSoeFeiertage()) {
			f.addEMPSObjectListener(this);
			for(SoeDatumFeiertag df : f.getAllSoeDatumFeiertag()) {
				df.addEMPSObjectListener(this);
			}
		}
		
		// Tabelle aktualisieren
		getTableModelFeiertage().update();
		
		// Kalender initialisieren
		bearbeitungFeiertagePanel.getKalender().updateObject(soeLand);
		// The calendar gets the land first and then the year, so it renders the new land in the
		// currently selected year.
		bearbeitungFeiertagePanel.getKalender().updateJahr(
				bearbeitungFeiertagePanel.getAuswahlJahrPanel().getJahr());
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object origin) {
		// Wenn einer der dargestellten Feiertage verändert wurde, muss der Kalender aktualisiert werden
		if(theObject instanceof SoeFeiertag) {
			SoeFeiertag soeFeiertag = (SoeFeiertag)theObject;
			// Events from other lands' holidays are ignored, since this controller also listens
			// through the data server.
			if(soeFeiertag.getSoeLand().equals(soeLand)) {
				bearbeitungFeiertagePanel.getKalender().update();
				bearbeitungFeiertagePanel.getTableFeiertage().repaint();
			}
		} else if(theObject instanceof SoeDatumFeiertag) {
			SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag)theObject;
			if(soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(soeLand)) {
				bearbeitungFeiertagePanel.getKalender().update();
				bearbeitungFeiertagePanel.getTableFeiertage().repaint();
			}
		}
	}
	
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof SoeFeiertag) {
			SoeFeiertag soeFeiertag = (SoeFeiertag)theObject;
			if(soeFeiertag.getSoeLand().equals(soeLand)) {
				bearbeitungFeiertagePanel.getKalender().update();
				getTableModelFeiertage().update();
				
				// Auf Änderungen des neuen Objekts hören
				soeFeiertag.addEMPSObjectListener(this);
			}
		} else if(theObject instanceof SoeDatumFeiertag) {
			SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag)theObject;
			if(soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(soeLand)) {
				bearbeitungFeiertagePanel.getKalender().update();
				getTableModelFeiertage().update();
				
				// Auf Änderungen des neuen Objekts hören
				soeDatumFeiertag.addEMPSObjectListener(this);
			}
		}
	}
	
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof SoeFeiertag) {
			SoeFeiertag soeFeiertag = (SoeFeiertag)theObject;
			if(soeFeiertag.getSoeLand().equals(soeLand)) {
				bearbeitungFeiertagePanel.getKalender().update();
				getTableModelFeiertage().update();
				
				// Listener vom gelöschten Objekt entfernen
				soeFeiertag.removeEMPSObjectListener(this);
			}
		} else if(theObject instanceof SoeDatumFeiertag) {
			SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag)theObject;
			if(soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(soeLand)) {
				bearbeitungFeiertagePanel.getKalender().update();
				getTableModelFeiertage().update();
				
				// Listener vom gelöschten Objekt entfernen
				soeDatumFeiertag.removeEMPSObjectListener(this);
			}
		}
	}
}
