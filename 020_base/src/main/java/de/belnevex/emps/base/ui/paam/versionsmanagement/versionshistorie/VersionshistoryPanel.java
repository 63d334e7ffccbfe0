/*
 * Shows the versions of one PAAM element in a single-selection table and offers actions to create
 * a version, delete the selected version and open its sub-element dialog. setObject stores the
 * element, registers this panel as listener on the element and on each of its versions, and hands
 * the element to the table model, which supplies the rows. Selection changes, setEnabled and
 * attribute changes of versions all lead into the enabling rules of the actions. Deletion also
 * depends on the selected version's isLoeschenErlaubt. Each create and delete is recorded as an
 * undo action through the shared info interface.
 */
package de.belnevex.emps.base.ui.paam.versionsmanagement.versionshistorie;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.concurrent.FutureWithProgress;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.base.util.undo.UndoActionContainerFinally;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.FutureWaitingDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.base.ui.paam.versionsmanagement.versionsunterelemente.OpenVersionsunterelementeDialogAction;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamBaumelementFinally;
import de.belnevex.emps.server.dataModel.paam.undoAction.UndoActionIsGeloeschtPaamVersionFinally;

import java.awt.Window;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * Bekommt im Konstruktor das defaultPaamBaumelementInfoInterface, das PAAM-Baumelementinformationen bereitstellt
 *  und an verschiedenen Stellen benötigt wird, z.B. für Undo
 */
public class VersionshistoryPanel extends AdmileoTablePanel implements EMPSObjectListener{

	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the undo stack checked in setEnabled and receives every undo action from create and
	 * delete; it is also passed to the table model and the sub-element action.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	/**
	 * Element whose versions are listed; null when setObject received anything other than a
	 * PaamElement, and then creating a version does nothing.
	 */
	private PaamElement paamElement;
	/**
	 * Created lazily in getTable(); read it through the getter except inside code that getTable()
	 * itself installs after creation.
	 */
	private AscTable<PaamVersion> table;
	private VersionshistoryTableModel versionshistoryTableModel;

	private AbstractMabAction addVersionAction;
	private AbstractMabAction deleteVersionAction;
	private AbstractMabAction editVersionsunterelementeAction;
	/**
	 * Optional outside listener; on each selection change it gets a new event whose source is the
	 * table, not the selection model.
	 */
	private ListSelectionListener listSelectionListener;

	public VersionshistoryPanel(Window parent, ModuleInterface moduleInterface, LauncherInterface launcherInterface, DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface){
		super(parent, moduleInterface, launcherInterface);
		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		// Table configuration and export names are set before start() runs.
		super.setTabellenKonfigurationAnzeigen(true);
		super.setTableExcelExportButtonAnzeigen(true);
		super.setTabellenKonfigurationSaveMode(SAVE_MODE_SINGLE);
		super.getTableExcelExportButton().setFilename(StringUtils.replaceBadFilenameCharacter(TranslatorTextePaam.VERSIONSHISTORIE(true)));
		super.getTableExcelExportButton().setSheetname(StringUtils.replaceBadFilenameCharacter(TranslatorTextePaam.VERSIONSHISTORIE(true)));

		// Calling the getters here creates the three lazy actions before start() is called.
		super.addAction(getAddVersionAction());
		super.addAction(getEditVersionsunterelementeAction());
		super.addAction(getDeleteVersionAction());

		super.start();
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	@Override
	public void setEMPSModulAbbildId(String eMPSModulAbbildId, ModulabbildArgs... initParameters) {
		// The table and all three actions receive the same module image id before the superclass
		// does.
		getTable().setEMPSModulAbbildId(eMPSModulAbbildId, initParameters);
		getAddVersionAction().setEMPSModulAbbildId(eMPSModulAbbildId, initParameters);
		getDeleteVersionAction().setEMPSModulAbbildId(eMPSModulAbbildId, initParameters);
		getEditVersionsunterelementeAction().setEMPSModulAbbildId(eMPSModulAbbildId, initParameters);
		super.setEMPSModulAbbildId(eMPSModulAbbildId, initParameters);
	}

	@Override
	public AscTable<PaamVersion> getTable() {
		// Builds the table only once, together with its selection listener and transfer handler,
		// so repeated calls return the same instance.
		if(table==null){
			table = new GenericTableBuilder<PaamVersion>(getLauncherInterface(), getLauncherInterface().getTranslator())
			.model(getTableModel())
			.considerRendererHeight()
			.saveColumns(true)
			.sorted(true)
			.autoFilter()
			.freezable()
			.reorderingAllowed(true)
			.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()), "paam_versionshistorie")
			.get();
			// Single selection means the selected row count is 0 or 1, so getSelectedObject and
			// the delete loop over getSelectedObjects see at most one version.
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// ListenerInterfaces weiterreichen
					if(listSelectionListener!=null){
						// Indices and the adjusting flag are read from the table's selection model
						// rather than taken from the incoming event.
						listSelectionListener.valueChanged(new ListSelectionEvent(table, table.getSelectionModel().getMinSelectionIndex(), table.getSelectionModel().getMaxSelectionIndex(), table.getSelectionModel().getValueIsAdjusting()));
					}
					// The edit action is first disabled and only re-enabled when exactly one row
					// is selected, the table is enabled, and the version's element has an original
					// tree element with structured versioning; with no selection it stays
					// disabled.
					getEditVersionsunterelementeAction().setEnabled(false);
					int selectedRows = table.getSelectedRowCount();
					if(selectedRows == 1){
						PaamVersion selectedRowsObject = getTable().getSelectedObject();
						if(table.isEnabled()){
							if(selectedRowsObject.getPaamElement().getOriginalPaamBaumelement()!=null){
								PaamBaumelement paamBaumelement = selectedRowsObject.getPaamElement().getOriginalPaamBaumelement();
								if(paamBaumelement.isStrukturierteVersionierung()){
									getEditVersionsunterelementeAction().setEnabled(true);
								}
							}
						}
					}
					// Delete state is recomputed on every selection change, including deselection.
					updateDeleteVersionAction();
				}
			});
			table.setDragEnabled(true);
			table.setTransferHandler(new TransferHandler(){
				private static final long serialVersionUID = 1L;

				@Override
				public int getSourceActions(JComponent c) {
					// Dragging is offered as LINK only while a version is selected; otherwise no
					// drag starts.
					if(table.getSelectedObject()!=null){
						return TransferHandler.LINK;
					}else{
						return TransferHandler.NONE;
					}
				}

				@Override
				protected Transferable createTransferable(JComponent c) {
					if(table.getSelectedObject()!=null){
						// The selected version object itself is the transfer payload.
						return (Transferable) table.getSelectedObject();
					}else{
						return null;
					}
				}
			});
		}
		return table;
	}

	@Override
	public VersionshistoryTableModel getTableModel() {
		if(versionshistoryTableModel==null){
			versionshistoryTableModel = new VersionshistoryTableModel(super.getModuleInterface(), super.getLauncherInterface(), getDefaultPaamBaumelementInfoInterface());
		}
		return versionshistoryTableModel;
	}

	private AbstractMabAction getAddVersionAction(){
		if(addVersionAction==null){
			addVersionAction = new AbstractMabAction(getLauncherInterface()) {
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(ActionEvent e) {
					// A new dialog is created for every click.
					final CreateVersionDialog dialog = new CreateVersionDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
					dialog.addDoActionListenerList(new DoActionListener(){
						@Override
						public void doActionAndDispose(CommandActions commandAction) {
							if(CommandActions.OK.equals(commandAction)){
								DateUtil freigabedatum = dialog.getFreigabedatum();
								// A missing release date is replaced by a freshly created
								// DateUtil.
								if(freigabedatum==null){
									freigabedatum = new DateUtil();
								}
								// Without a current element, OK only closes the dialog.
								if(paamElement!=null){
									PaamVersion createPrmVersion = paamElement.createPrmVersion(dialog.getName(), dialog.getKuerzel(), dialog.getBeschreibung(), freigabedatum);
									// The undo action for the new version is labelled with this
									// action's Name value.
									getDefaultPaamBaumelementInfoInterface().addUndoAction(new UndoActionIsGeloeschtPaamVersionFinally(createPrmVersion, true, (String)getValue("Name")));
								}
							}
							// The dialog is hidden and disposed for every command, not only for
							// OK.
							dialog.setVisible(false);
							dialog.dispose();
						}
					});
					dialog.setVisible(true);
				}
				@Override
				public void setEnabled(boolean newValue) {
					// The tooltip is reset on every setEnabled call and is the same whether the
					// action is enabled or disabled.
					putValue(SHORT_DESCRIPTION, TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.VERSIONSHISTORIENELEMENT(true)));
					super.setEnabled(newValue);
				}
				public boolean hasEllipsis() {
					return true;
				}
			};
			addVersionAction.putValue(AbstractMabAction.NAME, TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.VERSIONSHISTORIENELEMENT(true)));
			addVersionAction.putValue(AbstractMabAction.SMALL_ICON, getGraphic().getIconsForPaam().getVersionNormal().getIconAdd());
		}
		return addVersionAction;
	}

	private AbstractMabAction getDeleteVersionAction(){
		if(deleteVersionAction==null){
			deleteVersionAction = new AbstractMabAction(getLauncherInterface()) {
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(ActionEvent e) {
					// Any answer other than Yes, including closing the dialog, aborts before
					// anything is changed.
					int question = JOptionPane.showConfirmDialog(getParentWindow(), TranslatorTextePaam.WOLLEN_SIE_DIE_MARKIERTE_VERSION_LOESCHEN(true), TranslatorTextePaam.FRAGE(true), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if(question!=JOptionPane.YES_OPTION){
						return;
					}
					List<?> selectedObjects = getTable().getSelectedObjects();
					for(Object objekt : selectedObjects){
						if(objekt instanceof PaamVersion){
							PaamVersion versionToAdd = (PaamVersion)objekt;
							// One undo container per version collects the version's own deletion
							// and the removal of each pruned tree element, and is then added as a
							// single undo step.
							UndoActionContainerFinally <Boolean> untoActionContainerFinally = new UndoActionContainerFinally<Boolean>((String)getValue("Name"));
							untoActionContainerFinally.addUndoAction(new UndoActionIsGeloeschtPaamVersionFinally(versionToAdd));
							// The version is marked deleted only after its undo action has been
							// recorded.
							versionToAdd.setIsGeloescht(true);
							// The version's element may have no original tree element, as in the
							// selection listener; then there is no tree element to remove.
							PaamBaumelement originalPaamBaumelement = versionToAdd.getPaamElement().getOriginalPaamBaumelement();
							PaamBaumelement baumelementMitAngelegtFuerPaamVersion = originalPaamBaumelement!=null ? originalPaamBaumelement.getVersionselementMitAngelegtFuerPaamVersion(versionToAdd) : null;
							
							if(baumelementMitAngelegtFuerPaamVersion!=null){
								// Removes the tree element created for this version together with
								// all its children; each returned element gets its own undo action
								// and is then marked deleted on the server.
								List<PaamBaumelement> prunedObjects = baumelementMitAngelegtFuerPaamVersion.removeWithAllChildsFromSystemVirtual();
								for(PaamBaumelement pb : prunedObjects){
									untoActionContainerFinally.addUndoAction(new UndoActionIsGeloeschtPaamBaumelementFinally(false, pb, getDataServer().getPaamManagement()));
								}
								
								// setIsGeloescht may return null; a waiting dialog showing the
								// progress is opened only for a returned future.
								FutureWithProgress<Void> setGeloeschtFuerVirtuelleBaeume = getLauncherInterface().getDataserver().getPaamManagement().setIsGeloescht(true, prunedObjects);
								if(setGeloeschtFuerVirtuelleBaeume!=null){
									new FutureWaitingDialog<Void>(getModuleInterface().getModuleName(), getLauncherInterface(), getModuleInterface().getFrame(), setGeloeschtFuerVirtuelleBaeume, TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.ELEMENTE(true)), false);
								}
							}
							// The container is added even when no tree element was pruned, and
							// then holds only the version's undo action.
							getDefaultPaamBaumelementInfoInterface().addUndoAction(untoActionContainerFinally);
						}
					}
				}
				@Override
				public void setEnabled(boolean enabled) {
					// Enabled shows the plain delete text; disabled shows a multi-line tooltip
					// combining the element heading with a separate description text.
					if(enabled){
						putValue(SHORT_DESCRIPTION, TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.VERSIONSHISTORIENELEMENT(true)));
					}else{
						putValue(SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(TranslatorTextePaam.VERSIONSHISTORIENELEMENT(true), TranslatorTextePaam.VERSION_KANN_NICHT_GELOESCHT_WERDEN_BESCHREIBUNG(true)));
					}
					super.setEnabled(enabled);
				}
				public boolean hasEllipsis() {
					return true;
				}
			};
			deleteVersionAction.putValue(AbstractMabAction.NAME, TranslatorTextePaam.XXX_LOESCHEN(true, TranslatorTextePaam.VERSIONSHISTORIENELEMENT(true)));
			deleteVersionAction.putValue(AbstractMabAction.SMALL_ICON, getGraphic().getIconsForPaam().getVersionNormal().getIconDelete());
			// Stays disabled until updateDeleteVersionAction finds a deletable selected version.
			deleteVersionAction.setEnabled(false);
		}
		return deleteVersionAction;
	}

	private AbstractMabAction getEditVersionsunterelementeAction(){
		if(editVersionsunterelementeAction==null){
			editVersionsunterelementeAction = new OpenVersionsunterelementeDialogAction(getModuleInterface(), getLauncherInterface(), getDefaultPaamBaumelementInfoInterface()){
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Before delegating, the action receives the element's original tree element,
					// if there is one, and the selected version when exactly one row is selected.
					if(paamElement!=null && paamElement.getOriginalPaamBaumelement()!=null){
						setPaamBaumelement(paamElement.getOriginalPaamBaumelement());
					}
					int selectedRows = table.getSelectedRowCount();
					if(selectedRows ==1){
						// The view row is converted to a model row because the table is sorted and
						// filterable; for example, with 3 rows sorted in reverse, view row 0 maps
						// to model row 2.
						PaamVersion selectedPaamVersion = getTableModel().getObjectOfRow(table.convertRowIndexToModel(table.getSelectedRow()));
						setPaamVersion(selectedPaamVersion);
					}
					super.actionPerformed(e);
				}
			};
			// Disabled until a selection or setEnabled enables it.
			editVersionsunterelementeAction.setEnabled(false);
		}
		return editVersionsunterelementeAction;
	}

	public void setListSelectionListener(ListSelectionListener listSelectionListener){
		this.listSelectionListener = listSelectionListener;
	}

	@Override
	public void setObject(IAbstractPersistentEMPSObject theObject) {
		// Any non-PaamElement, including null, clears the current element.
		if(theObject instanceof PaamElement){
			paamElement = (PaamElement)theObject;
		}else{
			paamElement = null;
		}
		if(paamElement!=null){
			// Listening to the element and to each existing version lets attributeChanged react to
			// version changes; versions created later are registered in objectCreated.
			paamElement.addEMPSObjectListener(this);
			List<PaamVersion> allPaamVersionen = paamElement.getAllPaamVersionen();
			for(PaamVersion otherPaamVersion : allPaamVersionen){
				otherPaamVersion.addEMPSObjectListener(this);
			}
		}
		// The model is updated before the superclass receives the element.
		getTableModel().setObject(paamElement);
		super.setObject(paamElement);
	}

	@Override
	public void removeAllEMPSObjectListener() {
		// Reverses the registrations made in setObject for the current element and its versions.
		getTableModel().removeAllEMPSObjectListener();
		if(paamElement!=null){
			paamElement.removeEMPSObjectListener(this);
			List<PaamVersion> allPaamVersionen = paamElement.getAllPaamVersionen();
			for(PaamVersion otherPaamVersion : allPaamVersionen){
				otherPaamVersion.removeEMPSObjectListener(this);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		// A non-modifiable undo stack forces everything disabled regardless of the argument.
		UndoStack undoStack = getDefaultPaamBaumelementInfoInterface().getUndoStack();
		if(undoStack!=null){
			if(!undoStack.checkIfModifiable()){
				enabled = false;
			}
		}
		getTable().setEnabled(enabled);
		getAddVersionAction().setEnabled(enabled);
		// The edit action first follows the enabled state and is then switched off when no row is
		// selected or the element has no structured versioning.
		getEditVersionsunterelementeAction().setEnabled(enabled);

		if(getTable().getSelectedRowCount()<=0){
			getEditVersionsunterelementeAction().setEnabled(false);
		}
		if(paamElement!=null){
			if(!paamElement.isStrukturierteVersionierung()){
				getEditVersionsunterelementeAction().setEnabled(false);
			}
		}
		// The superclass state is set first because updateDeleteVersionAction reads isEnabled().
		super.setEnabled(enabled);
		updateDeleteVersionAction();
	}

	public void updateDeleteVersionAction(){
		// Delete is enabled only when the panel is enabled and the selected version allows
		// deletion; with no selection, or a version where isLoeschenErlaubt is false, it is
		// disabled.
		if(!isEnabled()){
			getDeleteVersionAction().setEnabled(false);
		}else if(getTable().getSelectedObject()!=null && getTable().getSelectedObject().isLoeschenErlaubt()){
			getDeleteVersionAction().setEnabled(true);
		}else{
			getDeleteVersionAction().setEnabled(false);
		}
	}

	@Override
	public void attributeChanged(
			final IAbstractPersistentEMPSObject theObject, final String attribute,
			final Object obj) {
		if(theObject instanceof PaamVersion){
			PaamVersion paamVersion = (PaamVersion)theObject;
			// Only versions of the current element are handled.
			if(paamVersion.getPaamElement().equals(paamElement)){
				PaamVersion selectedObject = getTable().getSelectedObject();
				// A change to the selected version only refreshes the delete state; an
				// is_geloescht change on another version reloads the element through setObject so
				// the model rebuilds its rows.
				if(selectedObject!=null && selectedObject.equals(paamVersion)){
					updateDeleteVersionAction();
				}else if("is_geloescht".equals(attribute)){
					setObject(paamElement);
				}
			}
		}
	}

	/**
	 * A new version of the current element gets this panel as listener, so its later attribute
	 * changes reach attributeChanged.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamVersion){
			PaamVersion paamVersion = (PaamVersion)theObject;
			if(paamVersion.getPaamElement().equals(paamElement)){
				paamVersion.addEMPSObjectListener(this);
			}
		}
	}

	/**
	 * A deleted version of the current element stops notifying this panel.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamVersion){
			PaamVersion paamVersion = (PaamVersion)theObject;
			if(paamVersion.getPaamElement().equals(paamElement)){
				paamVersion.removeEMPSObjectListener(this);
			}
		}
	}
}
