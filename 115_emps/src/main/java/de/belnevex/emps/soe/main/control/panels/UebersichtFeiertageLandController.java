/*
 * Shows the holidays of one country in a table and lets the user edit, add and delete them. The
 * table model reads its rows from the current country set through setObject, and that method must
 * run before any edit, dialog or add handler, since those handlers read soeLand directly.
 * Selecting a row stores the first selected holiday in soeFeiertag. updateMinMaxValue and
 * updateEnabled then fill the detail fields from it, and committed fields write the name and
 * validity years back to that holiday. The add dialog creates a holiday on the country, and delete
 * removes unreleased holidays. The controller subscribes to the country, its holidays and their
 * date entries, so create and change events refresh the table and fields.
 */
package de.belnevex.emps.soe.main.control.panels;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.verifier.DatumVerifier;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.soe.control.SoeFarbenInterface;
import de.belnevex.emps.server.dataModel.soe.entity.SoeDatumFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeFeiertag;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeTypFeiertag;
import de.belnevex.emps.soe.main.boundary.swing.UebersichtFeiertageLandPanel;
import de.belnevex.emps.soe.main.boundary.swing.dialoge.FeiertagHinzufuegenDialog;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registered as listener on the country, each of its holidays and each date entry; the callbacks
 * at the end keep those subscriptions and the view in step with the data.
 */
public class UebersichtFeiertageLandController implements EMPSObjectListener {

	/**
	 * Supplies the launcher, frame, translator and data server used for every dialog, action and
	 * column title.
	 */
	private final SoeController soeController;
	private final UebersichtFeiertageLandPanel uebersichtFeiertageLandPanel;
	/**
	 * Current country; stays null until setObject receives a non-null country, and only setObject
	 * replaces it.
	 */
	private SoeLand soeLand;
	/**
	 * First selected table row, or null when nothing is selected; updateSelected sets it and the
	 * field commit listeners write into it.
	 */
	private SoeFeiertag soeFeiertag;
	/**
	 * Created lazily by getTableModelFeiertage so the constructor and setObject share one
	 * instance.
	 */
	private PersistentEMPSObjectListTableModel<SoeFeiertag> tableModelFeiertage;
	/**
	 * When true, every cell is drawn white and the validity columns and fields are left out;
	 * otherwise cell colour shows whether a start year is set.
	 */
	private final boolean landUnterteilt;
	//Dialog(e)
	private FeiertagHinzufuegenDialog feiertagHinzufuegenDialog;

	/**
	 * The panel is built with the same flag so its layout matches which columns and fields the
	 * controller fills.
	 */
	public UebersichtFeiertageLandController(SoeController soeController, boolean landUnterteilt) {

		super();

		this.soeController = soeController;
		this.uebersichtFeiertageLandPanel = new UebersichtFeiertageLandPanel(soeController.getLauncher(), landUnterteilt);
		this.landUnterteilt = landUnterteilt;

		// createTable runs last so the columns are complete before the model is handed to the
		// table.
		setAllListener();
		setAllActions();
		createTable();
	}

	/** Methode für alle Listener der Komponente **/
	private void setAllListener(){
		//Tabelle
		uebersichtFeiertageLandPanel.getTableFeiertage().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Order matters: updateSelected sets soeFeiertag first, because updateMinMaxValue
				// and updateEnabled both read it.
				updateSelected();
				updateMinMaxValue();
				updateEnabled();
			}
		});

		//Felder befüllen
		uebersichtFeiertageLandPanel.getTextFieldName().addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// A name is written back only if no holiday of this country already has it;
				// otherwise cancelEditing leaves the holiday's name unchanged.
				if(!soeLand.containsSoeFeiertag(uebersichtFeiertageLandPanel.getTextFieldName().getValue())){
					soeFeiertag.setName(uebersichtFeiertageLandPanel.getTextFieldName().getValue());
				}else{
					uebersichtFeiertageLandPanel.getTextFieldName().cancelEditing();
				}
			}
		});
		uebersichtFeiertageLandPanel.getTextFieldGueltigAb().addCommitListener(new CommitListener<DateUtil>() {
			@Override
			public void valueCommited(AscTextField<DateUtil> textField) {
				// Only getYear() of the committed date is stored, and an emptied field stores
				// null; the bounds are then recomputed so the end field cannot fall before the new
				// start.
				soeFeiertag.setGueltigAb(textField.getValue() != null ? textField.getValue().getYear() : null);
				updateMinMaxValue();
			}
		});
		uebersichtFeiertageLandPanel.getTextFieldGueltigBis().addCommitListener(new CommitListener<DateUtil>() {
			@Override
			public void valueCommited(AscTextField<DateUtil> textField) {
				// Mirror of the start-year handler: stores getYear() or null, then narrows the
				// start field's upper bound to the new end.
				soeFeiertag.setGueltigBis(textField.getValue() != null ? textField.getValue().getYear() : null);
				updateMinMaxValue();
			}
		});
	}

	/** Methode für alle Listener der Dialoge **/
	private void setAllListenerDialog(){
		//KommandoLeiste
		feiertagHinzufuegenDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only the add command creates a holiday; every other command just closes the
				// dialog.
				if(CommandActions.HINZUFUEGEN.equals(commandAction)){
					// The date is passed only for a fixed holiday and is null for a movable one;
					// the table is not touched here but refreshes through objectCreated.
					soeLand.createSoeFeiertag(feiertagHinzufuegenDialog.getTextFieldName().getValue(),
							feiertagHinzufuegenDialog.getRadioButtonFesterFeiertag().isSelected(),
							(SoeTypFeiertag) feiertagHinzufuegenDialog.getComboBoxTyp().getSelectedItem(),
							feiertagHinzufuegenDialog.getRadioButtonFesterFeiertag().isSelected() ? feiertagHinzufuegenDialog.getTextFieldDatum().getValue() : null);
				}
				// Runs for every command, so the dialog instance is closed whether or not a
				// holiday was created.
				feiertagHinzufuegenDialog.dispose();
			}
		});

		//Felder klicken
		feiertagHinzufuegenDialog.getTextFieldName().getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				updateNextButtonDialog();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				updateNextButtonDialog();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				updateNextButtonDialog();
			}
		});
		// Choosing a type is one of the conditions in updateNextButtonDialog, so a commit
		// re-checks the button.
		feiertagHinzufuegenDialog.getComboBoxTyp().addCommitListener(new ComboBoxCommitListener() {
			@Override
			public void valueCommited(AscComboBox comboBox) {
				updateNextButtonDialog();
			}
		});
		// An ItemListener fires when this button is selected and when it is deselected, so both
		// changes update the date field's mandatory state and the add button.
		feiertagHinzufuegenDialog.getRadioButtonBeweglicherFeiertag().addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				updateNextButtonDialog();
				updateEnabledDialog();
			}
		});
		// Typing a date re-checks whether that date is already taken in this country.
		feiertagHinzufuegenDialog.getTextFieldDatum().getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void removeUpdate(DocumentEvent e) {
				updateNextButtonDialog();
			}
			@Override
			public void insertUpdate(DocumentEvent e) {
				updateNextButtonDialog();
			}
			@Override
			public void changedUpdate(DocumentEvent e) {
				updateNextButtonDialog();
			}
		});
	}

	/** Methode für alle Aktionen der Komponente **/
	private void setAllActions(){
		//Neuer Feiertag
		uebersichtFeiertageLandPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.ADD, true);
		// Edit is never enabled here; changes happen directly in the detail fields.
		uebersichtFeiertageLandPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.EDIT, false);
		// This initial enabled state lasts only until updateEnabled first runs, which disables
		// delete unless an unreleased holiday is selected.
		uebersichtFeiertageLandPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, true);
		uebersichtFeiertageLandPanel.getScrollPaneTableWithButtons().setAction(ScrollpaneWithButtons.Button.ADD, new DefaultMabAction(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher()) {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				// A fresh dialog is built on every click, so its listeners must be attached to
				// this instance before it is shown.
				feiertagHinzufuegenDialog = new FeiertagHinzufuegenDialog(soeController);
				setAllListenerDialog();
				// The date field state is set before the button check so the first check sees the
				// right mandatory state.
				updateEnabledDialog();
				updateNextButtonDialog();
				feiertagHinzufuegenDialog.setVisible(true);
			}
		});
		
		//Löschen Feiertag
		uebersichtFeiertageLandPanel.getScrollPaneTableWithButtons().setAction(ScrollpaneWithButtons.Button.DELETE, new DefaultMabAction(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher()) {
			private static final long serialVersionUID = 1L;
			@Override
			public void actionPerformed(ActionEvent e) {
				// Confirmation and the released check happen inside deleteFeiertag.
				deleteFeiertag();
			}
		});
	}



	/** TabellenModel für Feiertage **/
	private PersistentEMPSObjectListTableModel<SoeFeiertag> getTableModelFeiertage() {
		// Lazy creation guarantees one shared model whether createTable or setObject asks first.
		if(tableModelFeiertage == null){
			tableModelFeiertage = new PersistentEMPSObjectListTableModel<SoeFeiertag>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<SoeFeiertag> getData() {
					// getData is read on every update(), so the rows follow whatever country
					// setObject last stored; with no country the table is empty.
					if(soeLand != null)
						return soeLand.getAllSoeFeiertage();
					return Collections.emptyList();
				}
			};
		}
		return tableModelFeiertage;
	}

	/** Methode erzeugt die Tabelle **/
	private void createTable() {

		// The model itself is registered with the data server, separately from this controller's
		// own subscriptions.
		soeController.getLauncher().getDataserver().addEMPSObjectListener(getTableModelFeiertage());

		ColumnDelegate<SoeFeiertag> spalteName = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("Name"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				// Same colour rule in every column: white when subdivided, else green when a start
				// year is set and red when it is not.
				if(landUnterteilt)
					return new FormattedString(soeFeiertag.getName(), Color.BLACK, Color.WHITE);
				return new FormattedString(soeFeiertag.getName(), Color.BLACK, soeFeiertag.getGueltigAb() != null ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
			}
		});
		ColumnDelegate<SoeFeiertag> spalteTyp = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("Typ"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				if(landUnterteilt)
					return new FormattedString(soeFeiertag.getSoeTypFeiertag().getName(), Color.BLACK, Color.WHITE);
				return new FormattedString(soeFeiertag.getSoeTypFeiertag().getName(), Color.BLACK, soeFeiertag.getGueltigAb() != null ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
			}
		});
		ColumnDelegate<SoeFeiertag> spalteFesterFeiertag = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("fester Feiertag"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				if(landUnterteilt)
					return new FormattedString(soeFeiertag.getFesterFeiertag() ? "ja" : "nein", Color.BLACK, Color.WHITE);
				return new FormattedString(soeFeiertag.getFesterFeiertag() ? "ja" : "nein", Color.BLACK, soeFeiertag.getGueltigAb() != null ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
			}
		});
		ColumnDelegate<SoeFeiertag> spalteDatum = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("Datum"), new ColumnValue<SoeFeiertag>() {
			@Override
			public Object getValue(SoeFeiertag soeFeiertag) {
				// The nested if/else both return, so the lines after it run only when the country
				// is not subdivided.
				if(landUnterteilt)
					if(!soeFeiertag.getFesterFeiertag() || soeFeiertag.getSoeDatumFesterFeiertag() == null)
						return new FormattedString(null, Color.BLACK, Color.WHITE);
					else
						return new FormattedString(new SimpleDateFormat("dd.MM.").format(soeFeiertag.getSoeDatumFesterFeiertag().getDatum()), Color.BLACK, Color.WHITE);
				// Movable holidays and fixed ones without a date show an empty cell; a fixed date
				// is shown as day and month only, for example 3 October as 03.10.
				if(!soeFeiertag.getFesterFeiertag() || soeFeiertag.getSoeDatumFesterFeiertag() == null)
					return new FormattedString(null, Color.BLACK, soeFeiertag.getGueltigAb() != null ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				else
					return new FormattedString(new SimpleDateFormat("dd.MM.").format(soeFeiertag.getSoeDatumFesterFeiertag().getDatum()), Color.BLACK, soeFeiertag.getGueltigAb() != null ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
			}
		});

		getTableModelFeiertage().addColumn(spalteName);
		getTableModelFeiertage().addColumn(spalteTyp);
		getTableModelFeiertage().addColumn(spalteFesterFeiertag);
		getTableModelFeiertage().addColumn(spalteDatum);
		// Validity columns exist only for countries that are not subdivided, matching the fields
		// updateEnabled fills.
		if(!landUnterteilt){
			ColumnDelegate<SoeFeiertag> spalteGueltigAb = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("gültig ab"), new ColumnValue<SoeFeiertag>() {
				@Override
				public Object getValue(SoeFeiertag soeFeiertag) {
					// The start value is formatted with pattern yyyy so only the year is shown; a
					// missing start gives an empty red cell.
					return new FormattedString(soeFeiertag.getGueltigAb() != null ? new SimpleDateFormat("yyyy").format(soeFeiertag.getGueltigAb()) : null, Color.BLACK, soeFeiertag.getGueltigAb() != null ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				}
			});
			ColumnDelegate<SoeFeiertag> spalteGueltigBis = new ColumnDelegate<SoeFeiertag>(FormattedString.class, soeController.getTranslator().translate("gültig bis"), new ColumnValue<SoeFeiertag>() {
				@Override
				public Object getValue(SoeFeiertag soeFeiertag) {
					return new FormattedString(soeFeiertag.getGueltigBis() != null ? new SimpleDateFormat("yyyy").format(soeFeiertag.getGueltigBis()) : null, Color.BLACK, soeFeiertag.getGueltigAb() != null ? SoeFarbenInterface.GRUEN : SoeFarbenInterface.ROT);
				}
			});
			
			getTableModelFeiertage().addColumn(spalteGueltigAb);
			getTableModelFeiertage().addColumn(spalteGueltigBis);
		}
		
		// The model is handed to the table only after every column has been added.
		uebersichtFeiertageLandPanel.getTableFeiertage().setModel(getTableModelFeiertage());
	}



	/** Methode zum Löschen eines Feiertags **/
	private void deleteFeiertag() {
		// With nothing selected the action does nothing and shows no dialog.
		if(!uebersichtFeiertageLandPanel.getTableFeiertage().getSelectedObjects().isEmpty()){
			int selection;
			// One selected row gets the singular question and several rows the plural one; both
			// warn that related entries are deleted too.
			if(uebersichtFeiertageLandPanel.getTableFeiertage().getSelectedObjects().size() == 1){
				selection = JOptionPane.showConfirmDialog(soeController.getSoeGuiFrame(), soeController.getTranslator().translate("Wollen Sie den ausgewählten Feiertag und alle zugehörigen Termine wirklich löschen?"), soeController.getTranslator().translate("Feiertag löschen"), JOptionPane.YES_NO_OPTION);
			}else{
				selection = JOptionPane.showConfirmDialog(soeController.getSoeGuiFrame(), soeController.getTranslator().translate("Wollen Sie die ausgewählten Feiertage und alle zugehörigen Termine wirklich löschen?"), soeController.getTranslator().translate("Feiertage löschen"), JOptionPane.YES_NO_OPTION);
			}
			if(selection == JOptionPane.YES_OPTION){
				// Only unreleased SoeFeiertag rows are removed, and only after the user answered yes.
				// The table is then updated through the listener callbacks rather than directly here.
				for(Object o : uebersichtFeiertageLandPanel.getTableFeiertage().getSelectedObjects()){
					if(o instanceof SoeFeiertag && !((SoeFeiertag) o).isFreigegeben())
						((SoeFeiertag) o).removeFromSystem();
				}
			}
		}
	}

	/** Aktualisierung der Min- und MaxWerte **/
	private void updateMinMaxValue() {
		((DatumVerifier) uebersichtFeiertageLandPanel.getTextFieldGueltigAb().getInputVerifier()).setMaxValue(null);
		((DatumVerifier) uebersichtFeiertageLandPanel.getTextFieldGueltigBis().getInputVerifier()).setMinValue(null);
		// Both bounds are cleared first so that with no selection the date fields accept any
		// value; with a selection the start field's maximum is the end value and the end field's
		// minimum is the start value, so an end date in 2025 makes any later start date fail
		// verification.
		if(soeFeiertag != null){
			((DatumVerifier) uebersichtFeiertageLandPanel.getTextFieldGueltigAb().getInputVerifier()).setMaxValue(uebersichtFeiertageLandPanel.getTextFieldGueltigBis().getValue());
			((DatumVerifier) uebersichtFeiertageLandPanel.getTextFieldGueltigBis().getInputVerifier()).setMinValue(uebersichtFeiertageLandPanel.getTextFieldGueltigAb().getValue());
		}
	}

	/** Aktualisierung des ausgewählten Feiertags wenn sich selected in der Tabelle ändert **/
	private void updateSelected() {
		// With several rows selected only the first becomes soeFeiertag; the cast assumes every
		// row is a SoeFeiertag.
		if(!uebersichtFeiertageLandPanel.getTableFeiertage().getSelectedObjects().isEmpty()){
			soeFeiertag = (SoeFeiertag) uebersichtFeiertageLandPanel.getTableFeiertage().getSelectedObjects().get(0);
		}else{
			soeFeiertag = null;
		}
	}

	/** Methode zum Aktualisieren der Felder **/
	private void updateEnabled(){
		// Every field is first cleared and locked, so a null selection leaves the form empty and
		// read-only.
		uebersichtFeiertageLandPanel.getTextFieldName().setEditable(false);
		uebersichtFeiertageLandPanel.getTextFieldName().setValue(null);
		uebersichtFeiertageLandPanel.getTextFieldTyp().setEditable(false);
		uebersichtFeiertageLandPanel.getTextFieldTyp().setValue(null);
		uebersichtFeiertageLandPanel.getTextFieldDatum().setEditable(false);
		uebersichtFeiertageLandPanel.getTextFieldDatum().setValue(null);
		if(!landUnterteilt){
			uebersichtFeiertageLandPanel.getTextFieldGueltigAb().setEditable(false);
			uebersichtFeiertageLandPanel.getTextFieldGueltigAb().setValue(null);
			uebersichtFeiertageLandPanel.getTextFieldGueltigBis().setEditable(false);
			uebersichtFeiertageLandPanel.getTextFieldGueltigBis().setValue(null);
		}

		// Delete stays disabled unless the selected holiday turns out to be unreleased below.
		uebersichtFeiertageLandPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, false);

		if(soeFeiertag != null){
			uebersichtFeiertageLandPanel.getTextFieldName().setValue(soeFeiertag.getName());
			uebersichtFeiertageLandPanel.getTextFieldTyp().setValue(soeFeiertag.getSoeTypFeiertag().getName());
			// A movable holiday has no fixed date entry, so the date field stays empty.
			uebersichtFeiertageLandPanel.getTextFieldDatum().setValue(soeFeiertag.getSoeDatumFesterFeiertag() != null ? soeFeiertag.getSoeDatumFesterFeiertag().getDatum() : null);

			// Validity years are editable for any selected holiday, released or not, but only when
			// the country is not subdivided.
			if(!landUnterteilt){
				uebersichtFeiertageLandPanel.getTextFieldGueltigAb().setEditable(true);
				uebersichtFeiertageLandPanel.getTextFieldGueltigAb().setValue(soeFeiertag.getGueltigAb());
				uebersichtFeiertageLandPanel.getTextFieldGueltigBis().setEditable(true);
				uebersichtFeiertageLandPanel.getTextFieldGueltigBis().setValue(soeFeiertag.getGueltigBis());
			}

			// Released holidays keep their name locked and cannot be deleted; type and date are
			// never editable here.
			if(!soeFeiertag.isFreigegeben()){
				uebersichtFeiertageLandPanel.getTextFieldName().setEditable(true);
				uebersichtFeiertageLandPanel.getScrollPaneTableWithButtons().setEnabled(ScrollpaneWithButtons.Button.DELETE, true);
			}
		}
	}
	/** Methode zum Aktualisieren der Felder im Dialog **/
	private void updateEnabledDialog(){
		//textFieldLand
		feiertagHinzufuegenDialog.getTextFieldLand().setValue(soeLand.getName());

		//textFieldDatum
		feiertagHinzufuegenDialog.getTextFieldDatum().setIsPflichtFeld(false);
		// The date field is first made optional and locked, then unlocked and made mandatory
		// unless the movable button is selected, so every toggle gives a consistent state.
		feiertagHinzufuegenDialog.getTextFieldDatum().setEditable(false);
		if(!feiertagHinzufuegenDialog.getRadioButtonBeweglicherFeiertag().isSelected()){
			feiertagHinzufuegenDialog.getTextFieldDatum().setIsPflichtFeld(true);
			feiertagHinzufuegenDialog.getTextFieldDatum().setEditable(true);
		}
	}

	/** Methode zum Aktualisieren des NextButtons im Dialog **/
	private void updateNextButtonDialog(){
		// Disabled first, then enabled only when every nested condition holds. For example, name X
		// that is new in this country, a chosen type and a fixed date already used in the country
		// leaves the button disabled.
		feiertagHinzufuegenDialog.setEnabledByCommand(CommandActions.HINZUFUEGEN, false);

		if(feiertagHinzufuegenDialog.getTextFieldName().getValue() != null){//Name nur einmal innerhalb eines Landes
			if(!soeLand.containsSoeFeiertag(feiertagHinzufuegenDialog.getTextFieldName().getValue())){
				if(feiertagHinzufuegenDialog.getComboBoxTyp().getSelectedItem() != null){//Typ
					if(feiertagHinzufuegenDialog.getRadioButtonBeweglicherFeiertag().isSelected()//als beweglicher Feiertag nur 1Feiertag für 1Namen und ohne datum
							||
							(!feiertagHinzufuegenDialog.getRadioButtonBeweglicherFeiertag().isSelected()
									&&
									feiertagHinzufuegenDialog.getTextFieldDatum().getValue() != null
									&&
									!soeLand.containsSoeDatumFesterFeiertag(feiertagHinzufuegenDialog.getTextFieldDatum().getValue()))){

						// Reached for a movable holiday with a unique name and a type, or for a
						// fixed holiday whose date is set and not yet used in the country.
						feiertagHinzufuegenDialog.setEnabledByCommand(CommandActions.HINZUFUEGEN, true);
					}
				}
			}
		}
	}



	//#############################################################################################
	//GETTER / SETTER / GETTER

	/** Getter Methode für das Feiertage übersichtPanel **/
	public UebersichtFeiertageLandPanel getUebersichtFeiertageLandPanel() {
		// Callers embed this panel; the controller keeps no other view.
		return uebersichtFeiertageLandPanel;
	}

	/** Setter des Land-Objekts und setzen der Abhängigkeiten **/
	public void setObject(SoeLand soeLand) {
		// A null argument is ignored, so the previous country and its subscriptions stay in place.
		if(soeLand == null)
			return;
		// Unsubscribes from the old country, its holidays and their date entries so their events
		// no longer reach this view.
		if(this.soeLand != null){
			this.soeLand.removeEMPSObjectListener(this);
			for(SoeFeiertag f : this.soeLand.getAllSoeFeiertage()){
				f.removeEMPSObjectListener(this);
				for(SoeDatumFeiertag df : f.getAllSoeDatumFeiertag()){
					df.removeEMPSObjectListener(this);
				}
			}
		}

		this.soeLand = soeLand;
		this.soeLand.addEMPSObjectListener(this);
		// The old selection belongs to the previous country and is dropped before the new rows
		// load.
		soeFeiertag = null;
		// Subscribes to every existing holiday and date entry; entries created later are added in
		// objectCreated.
		for(SoeFeiertag f : this.soeLand.getAllSoeFeiertage()){
			f.addEMPSObjectListener(this);
			for(SoeDatumFeiertag df : f.getAllSoeDatumFeiertag()){
				df.addEMPSObjectListener(this);
			}
		}

		// Reloads rows through getData, which now reads the new country.
		getTableModelFeiertage().update();

		uebersichtFeiertageLandPanel.getTableFeiertage().getSelectionModel().clearSelection();
		uebersichtFeiertageLandPanel.getTableFeiertage().repaint();
		// soeFeiertag is already null here, so these calls clear the bounds and empty and lock the
		// detail fields.
		updateMinMaxValue();
		updateSelected();
		updateEnabled();
	}



	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only changes to date entries of the current country trigger a repaint and field refresh.
		if(theObject instanceof SoeDatumFeiertag){
			SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;
			if(soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(soeLand)){
				uebersichtFeiertageLandPanel.getTableFeiertage().repaint();
				updateEnabled();
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A new holiday of this country reloads the rows, refreshes the fields and is subscribed
		// so its later events arrive here.
		if(theObject instanceof SoeFeiertag){
			SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;
			if(soeFeiertag.getSoeLand().equals(soeLand)){
				getTableModelFeiertage().update();
				updateEnabled();
				soeFeiertag.addEMPSObjectListener(this);
			}
		}else if(theObject instanceof SoeDatumFeiertag){
			SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;
			if(soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(soeLand)){
				getTableModelFeiertage().update();
				updateEnabled();
				soeDatumFeiertag.addEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Deletion only drops the subscription; no table update happens in this method, and the
		// table model is registered with the data server separately in createTable.
		if(theObject instanceof SoeFeiertag){
			SoeFeiertag soeFeiertag = (SoeFeiertag) theObject;
			if(soeFeiertag.getSoeLand().equals(soeLand)){
				soeFeiertag.removeEMPSObjectListener(this);
			}
		}else if(theObject instanceof SoeDatumFeiertag){
			SoeDatumFeiertag soeDatumFeiertag = (SoeDatumFeiertag) theObject;
			if(soeDatumFeiertag.getSoeFeiertag().getSoeLand().equals(soeLand)){
				soeDatumFeiertag.removeEMPSObjectListener(this);
			}
		}
	}
}
