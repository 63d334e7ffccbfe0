/*
 * Shows the operating-data records (IBdeErfassung) of one selected Datafox device in a sortable,
 * filterable table and lets the user edit a record's reference object, state, start time and end
 * time in a dialog. setBDEGeraet moves the table model's listener from the previous device to the
 * new one and hands the model that device. An edit action, reached from the table's EDIT button or
 * its context menu, calls initDialog. initDialog fills editDialog and the temp fields from the
 * record, and the dialog's input listeners update those fields and call validateData, which
 * enables or disables OK. On OK the four temp values go to the record's updateAndValidateData, and
 * exitDialog discards the dialog.
 */
package de.belnevex.emps.tte.ui.bde;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.base.util.rrm.components.VisibilityAbstractAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxPanel;
import de.belnevex.emps.base.ui.JxSingleTerminPanel;
import de.belnevex.emps.base.ui.SingleTerminPanelListener;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.bde.DatafoxGeraet;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassung;
import de.belnevex.emps.server.dataModel.bde.IBdeErfassungsobjekt;
import de.belnevex.emps.server.dataModel.bde.IBdeZustand;
import de.belnevex.emps.server.dataModel.msm.Planungseinheit;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TabBDEGeraetBasis extends JMABScrollPane implements EMPSObjectListener,
JxPanel, IBDEGeraetTab {

	/**
	 * Breite des Eigenschaften-Veraendern Panels
	 */
	private static final Integer BREITE = 500;

	/**
	 * Hoehe des Eigenschaften-Vaeraendern Panels
	 */
	private static final Integer HOEHE = 500;

	private static final long serialVersionUID = 2391117485007733045L;

	private final static int GAP = 3;
	/**
	 * Size codes for JxTableLayout columns and rows, used as entries in the layout arrays built
	 * below.
	 */
	private final static double FILL = -1.0;
	private final static double PREFERRED = -2.0;
	private final static DateFormat df = SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.MEDIUM, SimpleDateFormat.MEDIUM);


	/**
	 * Edit state shared by initDialog, the dialog's input listeners and validateData: initDialog
	 * seeds all four from the record, each listener overwrites one of them, and the OK handler
	 * passes all four to updateAndValidateData. They keep their values after the dialog closes and
	 * are seeded again on the next initDialog.
	 */
	private IBdeErfassungsobjekt tempObjektbezug = null;
	private IBdeZustand tempZustand = null;
	private Date tempStartZeit = null;
	private Date tempEndZeit = null;

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator dict;

	private JPanel mainPanel;
	private JMABPanel groupFilter;
	private JMABPanel groupTabelle;

	/**
	 * Created in the constructor, set to null by exitDialog and recreated by initDialog when null,
	 * so each edit after a closed one gets a fresh dialog.
	 */
	private AdmileoDialog editDialog;

	/**
	 * Feeds the table; it is built in getMainPanel before any device is known and receives its
	 * device through setBDEGeraet.
	 */
	TableModelBetriebsdatenerfassung tableModelBetriebsdatenerfassung;
	private DatafoxGeraet selectedGeraet;
	private EMPSObjectListener tableListener;

	public TabBDEGeraetBasis(ModuleInterface moduleInterface, LauncherInterface launcher)
	{
		super(launcher);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dict = launcher.getTranslator();
		this.editDialog = new AdmileoDialog(this.launcher.getFrame(), this.moduleInterface, this.launcher);
		
		this.setMinimumSize(new Dimension(100,100));
        this.setPreferredSize(new Dimension(100,100));
        // The main panel is built here while selectedGeraet is still null, so the table model
        // starts without a device.
        this.setViewportView(getMainPanel());
	}

	private JPanel getMainPanel() {
		if(mainPanel == null) {
			mainPanel = new JPanel();
			
			groupFilter = new JMABPanel(launcher);
			groupFilter.setBorder(BorderFactory.createTitledBorder(dict.translate("Filter")));

			groupTabelle = new JMABPanel(launcher);
			groupTabelle.setBorder(BorderFactory.createTitledBorder(dict.translate("BDE - Tabelle")));
			
			// When reached from the constructor, selectedGeraet is null here; the device is
			// supplied later by setBDEGeraet.
			tableModelBetriebsdatenerfassung = new TableModelBetriebsdatenerfassung(launcher, selectedGeraet);

			// The module's properties are handed to the table builder, with this class's canonical
			// name as the settings key.
			Properties propertiesForModule = this.launcher.getPropertiesForModule(moduleInterface.getModuleName());
			
			final AscTable<IBdeErfassung> tableBetriebsdatenerfassung = new GenericTableBuilder<IBdeErfassung>(launcher, this.launcher.getTranslator())
					.model(tableModelBetriebsdatenerfassung)
					.settings(propertiesForModule, TabBDEGeraetBasis.class.getCanonicalName())
					.sorted(true)
					.automaticColumnWidth()
					.autoFilter()
					.get();
			
			// The context menu adds a fresh edit action bound to the record under the pointer;
			// objects of any other type add no entry.
			AbstractKontextMenueEMPS<IBdeErfassung> kontextMenueEMPS = new AbstractKontextMenueEMPS<IBdeErfassung>(moduleInterface.getFrame(), moduleInterface, launcher) {
				@Override
				protected void kontextMenue(Object obj, int x, int y) {
					if (obj instanceof IBdeErfassung) {
						final VisibilityAbstractAction visibilityAbstractAction = new ActionIBdeErfassungBearbeiten(launcher, (IBdeErfassung)obj);
						this.add(visibilityAbstractAction);
					}
				}
			};
			kontextMenueEMPS.setParent(tableBetriebsdatenerfassung);
			
			final ScrollpaneWithButtons scrollPane = new ScrollpaneWithButtons(launcher, 1, launcher.getTranslator(), launcher.getGraphic(), null, tableBetriebsdatenerfassung);
			
			// One shared edit action for the EDIT button; it starts with no record, so
			// checkEnabled disables it until a row is selected.
			final ActionIBdeErfassungBearbeiten actionIBdeErfassungBearbeiten = new ActionIBdeErfassungBearbeiten(launcher, null);
			scrollPane.setAction(ScrollpaneWithButtons.Button.EDIT, actionIBdeErfassungBearbeiten);
			// Each selection change rebinds the shared action to the selected record, and setObj
			// re-runs checkEnabled to update its enabled state and tooltip.
			tableBetriebsdatenerfassung.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent e) {
					actionIBdeErfassungBearbeiten.setObj(tableBetriebsdatenerfassung.getSelectedObject());
				}
			});

			// A single cell filling the whole panel, which holds the scroll pane with the table.
			double[][] sizeMainPanel = {{FILL},{FILL}};
			JxTableLayout layout = new JxTableLayout(sizeMainPanel);
			mainPanel.setLayout(layout);
			
			mainPanel.add(scrollPane, "0,0");
		}
		return mainPanel;

	}	

	/**
	 * Prepares editDialog for one record. It reuses the dialog when present and otherwise creates
	 * one, then sets a title built from the record's object, state, start, end and editor, a
	 * ten-row layout and four input controls. It must run before validateData, which writes to
	 * editDialog; actionPerformed calls it and then shows the dialog.
	 */
	private void initDialog(final IBdeErfassung erfassung) {
		if(editDialog==null) {
			editDialog = new AdmileoDialog(this.launcher.getFrame(), this.moduleInterface, launcher);
		}
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
		editDialog.setTitle(dict.translate("Daten bearbeiten"), dict.translate(erfassung.getErfassungsobjektStr() + " - " + erfassung.getZustandStr() + " - " + erfassung.getStart() + " - " + erfassung.getEnde() + " - " + erfassung.getBearbeiter()));
		editDialog.setBounds(500,500, BREITE, HOEHE);
		editDialog.setIcon(launcher.getGraphic().getIconsForNavigation().getEdit());
		// One full-width column of ten preferred-height rows; rows 0 to 5 receive the six titled
		// panels added below.
		editDialog.getMainPanel().setLayout(new JxTableLayout(new double[][]{{FILL},{PREFERRED,PREFERRED,PREFERRED,PREFERRED,PREFERRED,PREFERRED,PREFERRED,PREFERRED,PREFERRED,PREFERRED}}));
		
		AscComboBox<IBdeErfassungsobjekt> objektBezug = new AscComboBox<IBdeErfassungsobjekt>(launcher);
		objektBezug.addCommitListener(new ComboBoxCommitListener<IBdeErfassungsobjekt>() {
			@Override
			public void valueCommited(AscComboBox<IBdeErfassungsobjekt> comboBox) {
				tempObjektbezug = (IBdeErfassungsobjekt) comboBox.getSelectedItem();
				validateData();
			}
		});
		// The reference-object choice, limited to machine tools, is offered only for records whose
		// capture object is a Planungseinheit. Otherwise the combo stays empty and tempObjektbezug
		// stays null.
		tempObjektbezug = null;
		if(erfassung.getErfassungsobjekt() instanceof Planungseinheit) {
			for (IBdeErfassungsobjekt erfassungsobjekt : launcher.getDataserver().getMaschinenManagement().getAllWerkzeugmaschinen()) {
				objektBezug.addItem(erfassungsobjekt);
			}
			// Preselecting the record's current reference object and copying it into
			// tempObjektbezug makes the starting state match what validateData checks.
			objektBezug.setSelectedItem(erfassung.getBezugsobjekt());
			tempObjektbezug = erfassung.getBezugsobjekt();
		}
		
		AscComboBox<IBdeZustand> zustand = new AscComboBox<IBdeZustand>(launcher);
		zustand.addCommitListener(new ComboBoxCommitListener<IBdeZustand>() {
			@Override
			public void valueCommited(AscComboBox<IBdeZustand> comboBox) {
				tempZustand = (IBdeZustand) comboBox.getSelectedItem();
				validateData();
			}
		});
		// The states offered are those of the record's capture object; the record's current state
		// is preselected and copied into tempZustand.
		for (IBdeZustand z : erfassung.getErfassungsobjekt().getAllZustaende()) {
			zustand.addItem(z);
		}
		zustand.setSelectedItem(erfassung.getZustand());
		tempZustand = erfassung.getZustand();

		JxSingleTerminPanel startzeit = new JxSingleTerminPanel(launcher, "Datum", "Uhrzeit", false);
		startzeit.addSingleTerminPanelListener(new SingleTerminPanelListener() {
			@Override
			public void terminOffenChanged(boolean isSelected) {//egal
			}
			@Override
			public void terminChanged(DateUtil date) {
				tempStartZeit = date;
				validateData();
			}
		});
		// The cast requires the record's start value to be a DateUtil at runtime, otherwise a
		// ClassCastException is thrown; the end value below has the same requirement.
		startzeit.setTermin((DateUtil) erfassung.getStart());
		tempStartZeit = erfassung.getStart();

		JxSingleTerminPanel endzeit = new JxSingleTerminPanel(launcher, "Datum", "Uhrzeit", false);
		endzeit.addSingleTerminPanelListener(new SingleTerminPanelListener() {
			@Override
			public void terminOffenChanged(boolean isSelected) {//egal
			}
			@Override
			public void terminChanged(DateUtil date) {
				tempEndZeit = date;
				validateData();
			}
		});
		endzeit.setTermin((DateUtil) erfassung.getEnde());
		tempEndZeit = erfassung.getEnde();
		
		// The dialog's panels are tied to the dialog's RRMHandler, while the tab's own panels use
		// the launcher.
		JMABPanel panelErfassungsobjekt = new JMABPanel(editDialog.getRRMHandler());
		panelErfassungsobjekt.setBorder(BorderFactory.createTitledBorder(dict.translate("Name")));
		
		JMABPanel panelObjektbezug = new JMABPanel(editDialog.getRRMHandler());
		panelObjektbezug.setBorder(BorderFactory.createTitledBorder(dict.translate("Objektbezug")));
		
		JMABPanel panelZustand = new JMABPanel(editDialog.getRRMHandler());
		panelZustand.setBorder(BorderFactory.createTitledBorder(dict.translate("Zustand")));
		
		JMABPanel panelStartzeit = new JMABPanel(editDialog.getRRMHandler());
		panelStartzeit.setBorder(BorderFactory.createTitledBorder(dict.translate("Startzeit")));
		
		JMABPanel panelEndzeit = new JMABPanel(editDialog.getRRMHandler());
		panelEndzeit.setBorder(BorderFactory.createTitledBorder(dict.translate("Endzeit")));
		
		JMABPanel panelKommentar = new JMABPanel(editDialog.getRRMHandler());
		panelKommentar.setBorder(BorderFactory.createTitledBorder(dict.translate("Kommentar")));
		
		
		
		panelObjektbezug.add(objektBezug, "0,0");
		panelZustand.add(zustand, "0,0");
		panelStartzeit.add(startzeit, "0,0");
		panelEndzeit.add(endzeit, "0,0");

		editDialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		editDialog.getMainPanel().add(panelErfassungsobjekt, "0,0");
		editDialog.getMainPanel().add(panelObjektbezug, "0,1");
		editDialog.getMainPanel().add(panelZustand, "0,2");
		editDialog.getMainPanel().add(panelStartzeit, "0,3");
		editDialog.getMainPanel().add(panelEndzeit, "0,4");
		editDialog.getMainPanel().add(panelKommentar, "0,5");
		editDialog.setSpaceArroundMainPanel(true);
		// Cancel always closes the dialog; OK closes it only when updateAndValidateData accepts
		// the four temp values, so a rejected update leaves the dialog open with the user's
		// entries intact.
		editDialog.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if(CommandActions.ABBRECHEN.equals(commandAction)) {
					exitDialog();
				} else if (CommandActions.OK.equals(commandAction)) {
					if (erfassung.updateAndValidateData(tempObjektbezug, tempZustand, tempStartZeit, tempEndZeit)) {
						exitDialog();
					}
				}
			}
		});
	}
	
	/**
	 * Recomputes whether OK may be pressed from the temp fields. A reference object must be absent
	 * or a Werkzeugmaschine, a state must be chosen, and when both times are set the start must
	 * lie strictly before the end. Example: start 10:00 and end 10:00 fails because before() is
	 * false for equal times, so OK is disabled and shows the error tooltip.
	 */
	protected void validateData() {
		boolean dataIsCorrect = true;
		//pruefen ob alle Daten korrekt sind
		if(tempObjektbezug != null && !(tempObjektbezug instanceof Werkzeugmaschine)) {
			dataIsCorrect = false;
		}
		if(tempZustand == null) {
			dataIsCorrect = false;
		}
		if(tempStartZeit != null && tempEndZeit != null && !tempStartZeit.before(tempEndZeit)) {
			dataIsCorrect = false;
		}
		
		if (!dataIsCorrect) {
			editDialog.setEnabledByCommand(CommandActions.OK ,false);
			editDialog.setTooltipByCommand(CommandActions.OK,"Eingegebene Daten sind nicht korrekt!");
		} else {
			editDialog.setEnabledByCommand(CommandActions.OK, true);
			editDialog.setTooltipByCommand(CommandActions.OK,"Daten speicher!");
		}
	}
	
	/**
	 * Dropping the reference makes the next initDialog build a new dialog instead of adding a
	 * second set of panels to this dialog's main panel.
	 */
	protected void exitDialog() {
		this.editDialog.setVisible(false);
		this.editDialog = null;
	}

	/**
	 * The listener is moved from the old device to the new one, so only the shown device's changes
	 * reach the table model. The new device must not be null, because a listener is registered on
	 * it directly.
	 */
	@Override
	public void setBDEGeraet(DatafoxGeraet datafoxGeraet) {
		if (selectedGeraet != null)
			selectedGeraet.removeEMPSObjectListener(tableModelBetriebsdatenerfassung);

		this.selectedGeraet = datafoxGeraet;
		tableModelBetriebsdatenerfassung.setDatafoxGeraet(datafoxGeraet);
		selectedGeraet.addEMPSObjectListener(tableModelBetriebsdatenerfassung);
	}


	/**
	 * The close call and the three object events need no handling here; device changes reach the
	 * table model through its own listener registration.
	 */
	@Override
	public void close() {
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
	
	/**
	 * Edit action that holds the record it edits. setObj re-evaluates the enabled state and
	 * tooltip on every change, so the action is disabled exactly while it holds null.
	 */
	private final class ActionIBdeErfassungBearbeiten extends VisibilityAbstractAction {
		private static final long serialVersionUID = 1L;
		
		private IBdeErfassung obj;
		
		private ActionIBdeErfassungBearbeiten(RRMHandler rrmHandler, IBdeErfassung obj) {
			super(rrmHandler);
			
			setObj(obj);
			
			putValue(NAME, dict.translate("Bearbeiten…"));
			putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getEdit());

		}
		
		private void checkEnabled() {
			if(obj == null) {
				setEnabled(false);
				setToolTipText(TabBDEGeraetBasis.this.dict.translate("Bearbeiten"), TabBDEGeraetBasis.this.dict.translate("Es ist kein Element selektiert."));
			} else {
				setEnabled(true);
				setToolTipText(TabBDEGeraetBasis.this.dict.translate("Bearbeiten"), TabBDEGeraetBasis.this.dict.translate("Bearbeitet die selektierte Erfassung."));
			}
		}

		/**
		 * Builds the dialog for the held record and shows it; the action is disabled while obj is
		 * null, so a triggered action passes a record to initDialog.
		 */
		@Override
		public void actionPerformed(ActionEvent e) {
			TabBDEGeraetBasis.this.initDialog(getObj());
			TabBDEGeraetBasis.this.editDialog.setVisible(true);
		}

		public IBdeErfassung getObj() {
			return obj;
		}

		public void setObj(IBdeErfassung obj) {
			this.obj = obj;
			checkEnabled();
		}
	}
}
