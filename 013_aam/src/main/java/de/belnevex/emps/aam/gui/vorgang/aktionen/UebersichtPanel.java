/*
 * Shows the actions of the controller's current query in a sortable table, with add and delete
 * buttons beside it and a sums panel below. fill() moves the panel's own listener registration
 * from the previously stored query to the current one and refreshes. After that, every attribute
 * change, creation or deletion reported on that query runs update(), which resynchronizes the
 * table model and the sums panel. Each selection change re-evaluates the delete button through
 * updateButtonDel() and passes the selection on to the enclosing AktionenMainPanel. A second
 * listener follows the selected action's Bearbeiter so that a newly created XMeldungPerson also
 * re-checks the delete button.
 */
package de.belnevex.emps.aam.gui.vorgang.aktionen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButtonLesendGleichKeinRecht;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryAktion;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**Panel zum Anzeigen un ehinzufügen der Projekt-Aktionen
 * @see ProjectQueryAktion*/
public class UebersichtPanel extends JMABPanel implements EMPSObjectListener {

	/**
	 * Both strings are resolved once when the class is loaded and are passed through controller.tr
	 * again each time they are used.
	 */
	private static String BUTTON_DEL_DEFAULT_TOOLTIP = new TranslatableString("Ausgewählte Aktion löschen.").getString();
	private static String BUTTON_DEL_NAME = new TranslatableString("Aktion löschen").getString();

	private JMABScrollPane tableScrollPane;
	private AscTable<ProjectQueryAktion> table;
	private TableModelProjectQueryAktion model;
	private AktionenSummenPanel summenPanel;

	private final AktionenMainPanel aktionenMain;
	private final AamController controller;

	private ProjectQuery query;
	private JMABPanel buttonsPanel;
	private JMABButtonLesendGleichKeinRecht buttonDel;
	private JMABButtonLesendGleichKeinRecht buttonAdd;

	/**
	 * Person that checkNeueMeldungListener is currently registered on. It is replaced only when
	 * the newly selected action has a Bearbeiter, so it can still refer to the person of an
	 * earlier selection.
	 */
	private Person currenPersonBearbeiter;

	public UebersichtPanel(AamController controller, AktionenMainPanel aktionenMain){
		super(controller.getLauncher());
		this.controller = controller;
		this.aktionenMain = aktionenMain;
		setEMPSModulAbbildId("$Vorgang.L_Aktionen.D_uebersicht");
		// Every subcomponent is created lazily by its getter, so repeated getter calls return the
		// same instance.
		init();
	}

	private void init() {
		// Two columns (the table fills, the buttons take their preferred width) and two rows (the
		// table fills, the sums panel takes its preferred height). Constraints are "column,row",
		// so the table sits top left, the buttons top right and the sums panel below the table.
		setLayout(new JxTableLayout(new double[][]{{JxTableLayout.FILL, JxTableLayout.PREFERRED}, {JxTableLayout.FILL, JxTableLayout.PREFERRED}}));
		setBorder(BorderFactory.createTitledBorder(controller.tr("Übersicht")));
		setPreferredSize(new Dimension(300,300));
		add(getTableScrollPane(), "0,0");
		add(getButtonsPanel(), "1,0");
		add(getSummenPanel(), "0,1");
	}

	private JMABPanel getButtonsPanel(){
		if(buttonsPanel == null){
			buttonsPanel =new JMABPanel(controller.getLauncher());
			buttonsPanel.setLayout(new BoxLayout(buttonsPanel, BoxLayout.PAGE_AXIS));
			buttonsPanel.add(getButtonAdd());
			buttonsPanel.add(Box.createRigidArea(new Dimension(3,3)));
			buttonsPanel.add(getButtonDel());
		}
		return buttonsPanel;
	}

	private JMABButtonLesendGleichKeinRecht getButtonDel(){
		if(buttonDel == null){
			buttonDel = new JMABButtonLesendGleichKeinRecht(controller.getLauncher(), controller.getGraphic().getIconsForNavigation().getDelete());
			buttonDel.setToolTipText(controller.tr(BUTTON_DEL_NAME),controller.tr(BUTTON_DEL_DEFAULT_TOOLTIP));
			buttonDel.setEMPSModulAbbildId("$Vorgang.L_Aktionen.D_uebersicht.A_aktionEntfernen", new ModulabbildArgs[0]);
			buttonDel.setPreferredSize(new Dimension(23, 23));
			// Starts disabled until updateButtonDel() evaluates a selection.
			buttonDel.setEnabled(false);
			buttonDel.addActionListener(new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent e) {
					// The row selected at click time is captured in a final variable so that the
					// deferred Runnable deletes exactly this object.
					final ProjectQueryAktion selectedObject = getTable().getSelectedObject();
					String msg = UebersichtPanel.this.controller.getTranslator().translate("<html>Aktion <br>%s<br> wirklich <strong>löschen?</strong></html>");
					msg = String.format(msg, selectedObject.getName() );
					int answer = JOptionPane.showConfirmDialog(UebersichtPanel.this, msg, UebersichtPanel.this.controller.tr("Aktion löschen"), JOptionPane.YES_NO_OPTION );
					if(answer == JOptionPane.YES_OPTION) {
						// Removal and refresh are queued on the event dispatch thread and run
						// after the current event has been handled.
						SwingUtilities.invokeLater(new Runnable(){
							@Override
							public void run() {
								selectedObject.removeFromSystem();
								// fill() re-registers on the current query and resynchronizes the
								// table, so the removed action leaves the list.
								fill();
							}
						});
					}
				}
			});
		}
		return buttonDel;
	}

	private JMABButtonLesendGleichKeinRecht getButtonAdd(){
		if(buttonAdd == null){
			buttonAdd = new JMABButtonLesendGleichKeinRecht(controller.getLauncher(), controller.getGraphic().getIconsForNavigation().getAdd());
			buttonAdd.setEMPSModulAbbildId("$Vorgang.L_Aktionen.D_uebersicht.A_aktionNeu", new ModulabbildArgs[0]);
			buttonAdd.setToolTipText(controller.tr("Neue Aktion"), controller.tr("Legt eine neue Aktion an."));
			buttonAdd.setPreferredSize(new Dimension(23, 23));
			// Only update() enables it, and only while a query is set, using the same basis flag
			// as the delete rule.
			buttonAdd.setEnabled(false);
			buttonAdd.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The dialog gets the controller's current query, not the stored query field.
					new NeueAktionDialog(controller, controller.getCurrentQuery());
				}
			});
		}
		return buttonAdd;
	}

	private AktionenSummenPanel getSummenPanel(){
		if(summenPanel == null){
			summenPanel = new AktionenSummenPanel( controller);
		}
		return summenPanel;
	}

	private JMABScrollPane getTableScrollPane() {
		if(tableScrollPane == null){
			tableScrollPane = new JMABScrollPane(controller.getLauncher(), getTable());
			tableScrollPane.setPreferredSize(new Dimension(300, 100));
		}
		return tableScrollPane;
	}

	private AscTable<ProjectQueryAktion> getTable(){
		if(table == null){
			// Column order and widths are saved in the module properties under an id built from
			// this panel and "UebersichtAktionen".
			table = new GenericTableBuilder<ProjectQueryAktion>(controller.getLauncher(), controller.getTranslator())//
					.model(getTableModel())//
					.settings(controller.getLauncher().getPropertiesForModule(controller.getAam().getModuleName()), AamController.getTableId(this, "UebersichtAktionen"))//
					.saveColumns(true)//
					.reorderingAllowed(true)//
					.sorted(true)//
					.get();
			// Selectionlistener, um bei Änderung des Bearbeiters die Meldungsänderungen der nicht angezeigten Objekte abzufangen
			table.getSelectionModel().addListSelectionListener((evt) ->  {
				// The Meldung listener moves from the previous Bearbeiter to the one of the
				// selected action. If nothing is selected or the action has no Bearbeiter, the old
				// registration stays. In every case the delete button is re-evaluated.
				ProjectQueryAktion selectedObject = getTable().getSelectedObject();
				if(selectedObject != null && selectedObject.getPersonBearbeiter() != null) {
					if(currenPersonBearbeiter != null) {
						currenPersonBearbeiter.removeEMPSObjectListener(checkNeueMeldungListener);
					}
					currenPersonBearbeiter = selectedObject.getPersonBearbeiter();
					currenPersonBearbeiter.addEMPSObjectListener(checkNeueMeldungListener);
				}
				updateButtonDel();
			});
		}
		return table;
	}
	
	/**
	 * Reacts only to the creation of an XMeldungPerson on the watched person, by re-running the
	 * delete-button check. Deletions and attribute changes are ignored.
	 */
	private final EMPSObjectListener checkNeueMeldungListener = new EMPSObjectListener() {
		
		@Override
		public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		}
		
		@Override
		public void objectCreated(IAbstractPersistentEMPSObject theObject) {
			if(theObject instanceof XMeldungPerson) {
				updateButtonDel();
			}
		}
		
		@Override
		public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
			
		}
	};

	/**
	 * Administrators may delete any selected action. Other users may delete it only when it is not
	 * finished, its Meldung has been sent and basis flag 34 is set. The checks run in that order,
	 * so the tooltip names the first one that fails. For example, a non-administrator who selects
	 * an unfinished action whose Meldung is unsent gets a disabled button and the "not yet sent"
	 * hint, whatever the flag says.
	 */
	private void updateButtonDel(){
		final ProjectQueryAktion selectedObject = getTable().getSelectedObject();
		if(selectedObject != null){
			if(controller.getLauncher().getRechteUser().isAdministrator()){
				getButtonDel().setEnabled(true);
				getButtonDel().setToolTipText(controller.tr(BUTTON_DEL_NAME), "");
			}
			else{
				if(selectedObject.getIsAbgeschlossen()){
					getButtonDel().setEnabled(false);
					getButtonDel().setToolTipText(
							controller.tr(BUTTON_DEL_NAME),
							controller.tr("Die selektierte Aktion ist bereits abgeschlossen. Daher kann die Aktion nicht gelöscht werden.")
					);
				}
				else if(!selectedObject.hasSendMeldung()){
					getButtonDel().setEnabled(false);
					getButtonDel().setToolTipText(
							controller.tr(BUTTON_DEL_NAME),
							controller.tr("Die Meldung an den Bearbeiter wurde noch nicht versandt. Daher kann die Aktion nicht gelöscht werden.")
					);
				}
				else if(!controller.getBasisData().getBool(34)){
					getButtonDel().setEnabled(false);
					getButtonDel().setToolTipText(
							controller.tr(BUTTON_DEL_NAME),
							controller.tr("Der Vorgang ist bereits abgelehnt oder abgeschlossen worden. Daher kann die Aktion nicht gelöscht werden.")
					);
				}
				else{
					getButtonDel().setEnabled(true);
					getButtonDel().setToolTipText(controller.tr(BUTTON_DEL_NAME), null);
				}
			}
		}
		else{
			getButtonDel().setEnabled(false);
			getButtonDel().setToolTipText(controller.tr(BUTTON_DEL_NAME), controller.tr("Es ist keine Aktion selektiert."));
		}
		// This also runs for a null selection, so the main panel learns when the selection is
		// cleared.
		aktionenMain.selectAktion(selectedObject);
	}

	private TableModelProjectQueryAktion getTableModel() {
		if(model == null){
			model = new TableModelProjectQueryAktion(controller.getLauncher());
		}
		return model;
	}

	public void fill(){
		// The panel is removed as listener from the stored query before registering on the
		// controller's current one.
		if(query!=null){
			query.removeEMPSObjectListener(this);
		}
		query = controller.getCurrentQuery();
		if(query!=null){
			query.addEMPSObjectListener(this);
		}
		// update() runs even when no current query exists.
		update();
	}

	private void update(){
		// When no query is set, the table, the sums panel and the add button keep their previous
		// state.
		boolean enable = controller.getBasisData().getBool(34);
		if(query != null){
			getTableModel().synchronize(query.getAktionen(), true);
			getSummenPanel().fill();
			getButtonAdd().setEnabled(enable);
		}
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args){
		// The id is forwarded to each child so that the whole panel shares one Modulabbild id.
		// Calling the getters here builds any child that does not exist yet.
		super.setEMPSModulAbbildId(id, args);
		getTable().setEMPSModulAbbildId(id, args);
		getTableScrollPane().setEMPSModulAbbildId(id, args);
		getSummenPanel().setEMPSModulAbbildId(id, args);
		getButtonsPanel().setEMPSModulAbbildId(id, args);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,String attribute, Object obj){
		// All three query callbacks do the same full refresh and do not look at which object or
		// attribute changed.
		update();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject){
		update();
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject){
		update();
	}
}
