/*
 * Panel that shows and edits the access rights attached to one document category. setObject
 * supplies the Dokumentenkategorie and forwards it to RechteTableModel. The add and remove
 * actions, the context menu and the Excel export all work on the same rechteTable. Through
 * AddRechteToDkDialogInterface it gives the add dialog the candidate roles not yet granted and
 * creates new rights on the current category. The methods that read the category rely on setObject
 * having supplied one first, since the field starts out null.
 */
package de.belnevex.emps.dke.dokumentenkategorien.rechte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.dke.Dke;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieRecht;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Rechte extends JMABPanel implements AddRechteToDkDialogInterface, UIKonstanten {

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcherInterface;

	/**
	 * Null until setObject receives a Dokumentenkategorie; until then the table model shows no
	 * rows.
	 */
	private Dokumentenkategorie dokumentenkategorie;
	private RechteTableModel rechteTableModel;
	private AscTable<DokumentenkategorieRecht> rechteTable;
	private final Translator translator;
	/**
	 * Kept as a field so the selection listener can enable it only while a row is selected.
	 */
	private RemoveRechteFromDkAction removeAction;

	public Rechte(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();

		// Calls the super version directly because the overridden setEMPSModulAbbildId
		// dereferences rechteTable, which does not exist yet. getRechteTable also reads this id
		// for its inner panel and scroll pane, so the id must be set before it runs.
		super.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieRechte");

		this.setLayout(new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.FILL}
		}));
		this.add(getRechteTable(), "0,0");

		// Now that rechteTable exists, the override also passes the same id on to the table.
		this.setEMPSModulAbbildId("M_DKE.F_DKE_Dokumentenkategorie.D_DKE_FormularDokumentenkategorieRechte");

	}

	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, ModulabbildArgs ... args) {
		// The table gets the id first, then the panel itself, so both carry the same module image
		// id and arguments.
		rechteTable.setEMPSModulAbbildId(empsModulAbbildId, args);
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
	}

	private JMABPanel getRechteTable() {
		JMABPanel panel = new JMABPanel(launcherInterface,
										new JxTableLayout(new double[][]{
												{0.0,		TableLayout.FILL,	0.0},
												{0.0,	TableLayout.FILL,	0.0}
										}));
		panel.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

		// When called from the constructor, dokumentenkategorie is still null here; the model
		// receives the real category later through setObject.
		rechteTableModel = new RechteTableModel(launcherInterface, dokumentenkategorie);
		rechteTable = new GenericTableBuilder<DokumentenkategorieRecht>(launcherInterface, translator)
				.model(rechteTableModel)
				.automaticColumnWidth().sorted(false)
				.settings(launcherInterface.getPropertiesForModule("DKE"), "DokumentenkateogrieRechteTable")
				.get();
		// Single-interval mode allows a contiguous block of several rows, so removeRechteFromDk
		// may receive more than one right.
		this.rechteTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		this.rechteTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {
				// removeAction is assigned further down in this method, before any selection can
				// fire this listener.
				removeAction.setEnabled(rechteTable.getSelectedObject() != null);
			}
		});

		RechteTableKontextmenue rechteTableKontextmenue = new RechteTableKontextmenue(Dke.getInstance(), launcherInterface, this);
	    rechteTableKontextmenue.setParent(rechteTable);

	    ScrollpaneWithButtons scrollPane = new ScrollpaneWithButtons(launcherInterface,
	    		1,
				translator, launcherInterface.getGraphic(), translator.translate("Recht"), rechteTable);
	    scrollPane.setAction(ScrollpaneWithButtons.Button.ADD, new AddRechteToDkAction(launcherInterface, this));
	    removeAction = new RemoveRechteFromDkAction(launcherInterface, this);
	    scrollPane.setAction(ScrollpaneWithButtons.Button.DELETE, removeAction);
		// Starts disabled because no row is selected yet.
		removeAction.setEnabled(false);
	    TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(launcherInterface.getFrame(), launcherInterface);
		tableExcelExportButton.setTableOfInteresst(rechteTable);
		scrollPane.addButton(tableExcelExportButton);
		scrollPane.setEMPSModulAbbildId(getEMPSModulAbbildId(), getEMPSModulAbbildArgs());

		panel.add(scrollPane, "1,1,1,1");

		return panel;
	}


	public void setObject(IAbstractPersistentEMPSObject object) {
		if(!(object instanceof Dokumentenkategorie)) {
			return;
		}

		this.dokumentenkategorie = (Dokumentenkategorie) object;
		// Objects that are not categories are ignored above, which leaves the previous category
		// and table content in place.
		rechteTableModel.setDokumentenkategorie(dokumentenkategorie);
	}

	public void removeRechteFromDk() {
		List<DokumentenkategorieRecht> rechte = this.rechteTable.getSelectedObjects();

		if(rechte.isEmpty()) {
			return;
		}

		// The singular text shows the first right in its string form. With more than one selection
		// it is replaced by a count, so three selected rows produce the question about 3 marked
		// rights.
		String text = String.format(translator.translate("<html>Wollen Sie das Recht <b>%s</b> löschen?</html>"),rechte.get(0));
		if(rechte.size() > 1) {
			text = String.format(translator.translate("Wollen Sie die %s markierten Rechte löschen?"), rechte.size());
		}

		int result = UiUtils.showMessageDialog(Dke.getInstance().getFrame(), text, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, translator);
		// Only an explicit yes removes anything; each selected right is then removed from the
		// system one by one.
		if(result == JOptionPane.YES_OPTION) {
			for (DokumentenkategorieRecht dokumentenkategorieRecht : rechte) {
				dokumentenkategorieRecht.removeFromSystem();
			}
		}
	}

	@Override
	public void addToRechteList(PersistentEMPSObject recht) {
		// New rights are created directly on the current category, so a category must already be
		// set.
		dokumentenkategorie.createDokumentenkategorieRecht(recht);
	}

	@Override
	public List<Firmenrolle> getAllAllowedFirmenrollen() {
		// Starts from a copy of all company roles and drops each one that already appears as the
		// Recht of a right on this category. For example, roles A, B and C with B already granted
		// give A and C. Rights with a null Recht are skipped by the null check, and the result is
		// sorted with ComparatorPersistentEMPSObject.
		List<Firmenrolle> resultList = new ArrayList<Firmenrolle>();
		List<Firmenrolle> allFirmenrollen = launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getAllFirmenrollen();
		resultList.addAll(allFirmenrollen);
		List<DokumentenkategorieRecht> allDokumentenkategorieRecht = dokumentenkategorie.getAllDokumentenkategorieRecht();
		for (Firmenrolle firmenrolle : allFirmenrollen) {
			for (DokumentenkategorieRecht dokumentenkategorieRecht : allDokumentenkategorieRecht) {
				if( dokumentenkategorieRecht.getRecht() != null
						&& dokumentenkategorieRecht.getRecht().equals(firmenrolle) ) {
					resultList.remove(dokumentenkategorieRecht.getRecht());
				}
			}
		}
		Collections.sort(resultList, new ComparatorPersistentEMPSObject());
		return resultList;
	}

	@Override
	public List<Person> getAllAllowedPerson() {
		return null;
	}

	@Override
	public List<Systemrolle> getAllAllowedSystemrollen() {
		// Same filtering and sorting as getAllAllowedFirmenrollen, applied to system roles.
		List<Systemrolle> resultList = new ArrayList<Systemrolle>();
		List<Systemrolle> allSystemrolle = launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().getAllSystemrollen();
		resultList.addAll(allSystemrolle);
		List<DokumentenkategorieRecht> allDokumentenkategorieRecht = dokumentenkategorie.getAllDokumentenkategorieRecht();
		for (Systemrolle systemrolle : allSystemrolle) {
			for (DokumentenkategorieRecht dokumentenkategorieRecht : allDokumentenkategorieRecht) {
				if( dokumentenkategorieRecht.getRecht() != null
						&& dokumentenkategorieRecht.getRecht().equals(systemrolle) ) {
					resultList.remove(dokumentenkategorieRecht.getRecht());
				}
			}
		}
		Collections.sort(resultList, new ComparatorPersistentEMPSObject());
		return resultList;
	}

	@Override
	public Dokumentenkategorie getDokumentenkategorie() {
		return this.dokumentenkategorie;
	}

}
