/*
 * Panel that shows the hyperlinks of one persistent object in a table and offers add, open, edit,
 * delete, copy and paste actions. `setObject` switches the object, moves the listener registration
 * to it and refreshes. The table model reads the hyperlink list from the current object on each
 * update, so the listener callbacks only need to call `update`. Copy and paste go through a custom
 * `TransferHandler` that exports the selected `Hyperlink` objects as a list and, on import,
 * creates new hyperlinks on the current object grouped into one undo entry. `updateAction`
 * recomputes which actions are enabled from the selection count, the panel's enabled flag and the
 * clipboard contents.
 */
package de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel;

import de.belnevex.base.ui.editor.util.TranslatorTexteEditor;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.mabComponents.JMABFrame;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.undo.UndoActionContainer;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.launcher.TestLauncherInterface;
import de.belnevex.emps.base.launcher.TestModuleInterface;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.AddHyperlinkAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.DeleteHyperlinkAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.EditHyperlinkAction;
import de.belnevex.emps.base.ui.editor.hyperlinkTabelPanel.actions.OpenHyperlinkAction;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.dataModel.Hyperlink;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdmileoHyperlinkTablePanel extends AdmileoTablePanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private static final Logger log = LoggerFactory.getLogger(AdmileoHyperlinkTablePanel.class);
	/**
	 * Optional; while null, pasted hyperlinks get no undo entry and `setEnabled` applies the
	 * requested value unchanged.
	 */
	private UndoStack undoStack;
	
	/**
	 * Object whose hyperlinks are shown; null when none is set or the last object given was not a
	 * `PersistentAdmileoObject`.
	 */
	private PersistentAdmileoObject objectMitHyperlinks;
	private PersistentEMPSObjectListTableModel<Hyperlink> tableModel;
	private AscTable<Hyperlink> table;
	private TransferHandler transferHandler;
	
	/**
	 * The six action fields are created lazily by their getters and must be read through them,
	 * never directly.
	 */
	private AbstractMabAction addHyperlinkAction;
	private AbstractMabAction openHyperlinkAction;
	private AbstractMabAction editHyperlinkAction;
	private AbstractMabAction deleteHyperlinkAction;
	private AbstractMabAction copyHyperlinkAction;
	private AbstractMabAction pasteHyperlinkAction;
	
	public AdmileoHyperlinkTablePanel(final Window parent, final ModuleInterface moduleInterface , final LauncherInterface launcherInterface) {
		
	    super(parent, moduleInterface, launcherInterface);
		
		// Must run before `getTable()`, because building the table builds the model, whose column
		// headers come from `TranslatorTexteEditor`.
		TranslatorTexteEditor.createAndGetInstance(launcherInterface.getTranslator());
		
		// Installing the handler on the table makes Swing's copy and paste on the table, and drags
		// from it, use the hyperlink transfer below.
		getTable().setTransferHandler(getTransferHandler());
		
		setTableExcelExportButtonAnzeigen(false);
		setTabellenKonfigurationAnzeigen(false);
		
		addAction(getAddHyperlinkAction());
		addAction(getOpenHyperlinkAction(), true);
		addAction(getEditHyperlinkAction());
		addAction(getDeleteHyperlinkAction());
		addAction(getCopyHyperlinkAction());
		addAction(getPasteHyperlinkAction());
		
		start();
		
		// Sets the initial enabled states; with no object and no selection only add and, if the
		// clipboard holds hyperlinks, paste can be on.
		updateAction();
		
	}
	
	@Override
	public void setEMPSModulAbbildId(String empsModulAbbildId, final ModulabbildArgs... args) {
		getTable().setEMPSModulAbbildId(empsModulAbbildId, args);
		getAddHyperlinkAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getOpenHyperlinkAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getEditHyperlinkAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getDeleteHyperlinkAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getCopyHyperlinkAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		getPasteHyperlinkAction().setEMPSModulAbbildId(empsModulAbbildId, args);
		super.setEMPSModulAbbildId(empsModulAbbildId, args);
	}
	
	public UndoStack getUndoStack() {
		return undoStack;
	}
	
	public void setUndoStack(UndoStack undoStack) {
		this.undoStack = undoStack;
	}
	
	public Hyperlink getSelectedHyperlink() {
		return getTable().getSelectedObject();
	}
	
	@Override
	public AscTable<Hyperlink> getTable() {
		// Built once; column layout and sort settings are saved under the key
		// `hyperlink_table_model` in the module's properties.
		if(table == null) {
			table = new GenericTableBuilder<Hyperlink>(
					getLauncherInterface(),
					getLauncherInterface().getTranslator())
					.model(getTableModel())
					.saveColumns(true)
					.sorted(true)
					.autoFilter()
					.freezable()
					.reorderingAllowed(true)
					.settings(getLauncherInterface().getPropertiesForModule(getModuleInterface().getModuleName()),
							"hyperlink_table_model"
							)
					.get();

			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Adjusting events are skipped so the actions are recomputed once per
					// completed selection change, not on every drag step.
					if(!e.getValueIsAdjusting()){
						updateAction();
					}
				}
			});
			
			table.addMouseListener(new MouseAdapter() {
				
				@Override
				public void mousePressed(MouseEvent e) {
					// A left double click opens the selected hyperlink, but only when the open
					// action has no read-write state or that state is readable.
					if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() >= 2 ) {
						if(getOpenHyperlinkAction().getReadWriteState() == null || getOpenHyperlinkAction().getReadWriteState().isReadable()) {
							getOpenHyperlinkAction().actionPerformed(null);
						}
						
					}
				}
			});
		}
		return table;
	}
	
	public PersistentEMPSObjectListTableModel<Hyperlink> getTableModel() {
		if(tableModel == null) {
			tableModel = new PersistentEMPSObjectListTableModel<Hyperlink>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<? extends Hyperlink> getData() {
					// Without an object the model shows no rows instead of failing.
					if(objectMitHyperlinks != null) {
						return objectMitHyperlinks.getHyperlinkList();
					}
					return Collections.emptyList();
				}
			};
			
			// Both columns wrap the value in `FormattedString`: first the hyperlink name, then its
			// address.
			tableModel.addColumn(new ColumnDelegate<Hyperlink>(
					FormattedString.class, 
					TranslatorTexteEditor.NAME(true), 
					new ColumnValue<Hyperlink>() {
						@Override
						public Object getValue(Hyperlink e) {
							return new FormattedString(e.getName());
						}
					})
					);
			
			tableModel.addColumn(new ColumnDelegate<Hyperlink>(
					FormattedString.class, 
					TranslatorTexteEditor.HYPERLINK(true), 
					new ColumnValue<Hyperlink>() {
						@Override
						public Object getValue(Hyperlink e) {
							return new FormattedString(e.getAddress());
						}
					})
					);
			
		}
		
		return tableModel;
	}
	
	private AbstractMabAction getAddHyperlinkAction() {
		if(addHyperlinkAction == null) {
			// Each hyperlink action receives this panel as its last argument.
			addHyperlinkAction = new AddHyperlinkAction(getParentWindow(), getModuleInterface(), getLauncherInterface(), this);
		}
		return addHyperlinkAction;
	}
	
	private AbstractMabAction getOpenHyperlinkAction() {
		if(openHyperlinkAction == null) {
			openHyperlinkAction = new OpenHyperlinkAction(getParentWindow(), getModuleInterface(), getLauncherInterface(), this);
		}
		return openHyperlinkAction;
	}
	
	private AbstractMabAction getEditHyperlinkAction() {
		if(editHyperlinkAction == null) {
			editHyperlinkAction = new EditHyperlinkAction(getParentWindow(), getModuleInterface(), getLauncherInterface(), this);
		}
		return editHyperlinkAction;
	}
	
	private AbstractMabAction getDeleteHyperlinkAction() {
		if(deleteHyperlinkAction == null) {
			deleteHyperlinkAction = new DeleteHyperlinkAction(getParentWindow(), getModuleInterface(), getLauncherInterface(), this);
		}
		return deleteHyperlinkAction;
	}
	
	private AbstractMabAction getCopyHyperlinkAction() {
		if(copyHyperlinkAction == null) {
			copyHyperlinkAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(final ActionEvent e) {
					// The event is rebuilt with the table as source because Swing's shared copy
					// action works on the component given as the event source and uses that
					// component's `TransferHandler`.
					TransferHandler.getCopyAction().actionPerformed(new ActionEvent(getTable(), e.getID(), e.getActionCommand()));
				}
				@Override
				public boolean hasEllipsis() {
					return false;
				}
			};
			copyHyperlinkAction.putValue(AbstractAction.NAME, TranslatorTexteEditor.HYPERLINKS_KOPIEREN(true));
			copyHyperlinkAction.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteEditor.HYPERLINKS_KOPIEREN(true));
			copyHyperlinkAction.putValue(AbstractAction.SMALL_ICON, super.getGraphic().getIconsForAnything().getBrowser().getIconCopy());
		}
		return copyHyperlinkAction;
	}
	
	private AbstractMabAction getPasteHyperlinkAction() {
		if(pasteHyperlinkAction == null) {
			pasteHyperlinkAction = new DefaultMabAction(getParentWindow(), getModuleInterface(), getLauncherInterface()) {
				private static final long serialVersionUID = 1L;
				@Override
				public void actionPerformed(final ActionEvent e) {
					// Like copy, the table is the event source so the hyperlink `TransferHandler`
					// performs the import.
					TransferHandler.getPasteAction().actionPerformed(new ActionEvent(getTable(), e.getID(), e.getActionCommand()));
				}
				@Override
				public boolean hasEllipsis() {
					return false;
				}
			};
			pasteHyperlinkAction.putValue(AbstractAction.NAME, TranslatorTexteEditor.HYPERLINKS_EINFUEGEN(true));
			pasteHyperlinkAction.putValue(AbstractAction.SHORT_DESCRIPTION, TranslatorTexteEditor.HYPERLINKS_EINFUEGEN(true));
			pasteHyperlinkAction.putValue(AbstractAction.SMALL_ICON, super.getGraphic().getIconsForAnything().getBrowser().getIconPaste());
		}
		return pasteHyperlinkAction;
	}
	
	public PersistentAdmileoObject getObjectMitHyperlinks() {
		return objectMitHyperlinks;
	}
	
	@Override
	public void setObject(IAbstractPersistentEMPSObject object) {
		// Detaching from the previous object first keeps its hyperlink events from refreshing this
		// panel after the switch.
		if(this.objectMitHyperlinks != null) {
			this.objectMitHyperlinks.removeEMPSObjectListener(this);
		}
		// For any other object type, including null, only the actions are updated; the superclass
		// is not told and the table model is not refreshed.
		if(!(object instanceof PersistentAdmileoObject)) {
			this.objectMitHyperlinks = null;
			updateAction();
			return;
		}
		this.objectMitHyperlinks = (PersistentAdmileoObject) object; 
		// A listener is added on every call; the one on the previous object was removed above,
		// and removeAllEMPSObjectListener detaches the current one.
		this.objectMitHyperlinks.addEMPSObjectListener(this);
		super.setObject(object);
		updateAction();
		// Runs after the field is set so `getData` reads the new object's hyperlink list.
		getTableModel().update();
	}
	
	@Override
	public void removeAllEMPSObjectListener() {
		// Detaches from the current hyperlink owner before the superclass removes its own
		// listeners.
		if(getObjectMitHyperlinks()!= null) {
			getObjectMitHyperlinks().removeEMPSObjectListener(this);
		}
		
		super.removeAllEMPSObjectListener();
	}
	
	@Override
	public void setEnabled(boolean newValue) {
		final UndoStack undoStack = getUndoStack();
		// An undo stack that reports itself not modifiable forces the panel and its actions to
		// disabled, whatever value was requested.
		if(undoStack != null && (!undoStack.checkIfModifiable()) ) {
			newValue = false;
		}
		// Open is not touched here; `updateAction` enables it on a single selection even in a
		// disabled panel.
		getAddHyperlinkAction().setEnabled(newValue);
		getEditHyperlinkAction().setEnabled(newValue);
		getDeleteHyperlinkAction().setEnabled(newValue);
		getCopyHyperlinkAction().setEnabled(newValue);
		getPasteHyperlinkAction().setEnabled(newValue);
		super.setEnabled(newValue);
		// Must follow `super.setEnabled`, because `updateAction` reads `isEnabled()` and switches
		// edit, delete and copy back off unless the selection allows them.
		updateAction();
	};
	
	
	/**
	 * Erzeugt den TransferHandler fuer Hyperlink-Operationen durch
	 * Drag'n'Drop, Kopieren & Einfuegen
	 */
	public TransferHandler getTransferHandler() {
		if(transferHandler == null) {
			transferHandler = new TransferHandler("Hyperlink") {
				private static final long serialVersionUID = 1L;

				@Override
				public int getSourceActions(JComponent c) {
					// Only copying is offered, so a drag from the table never removes rows from
					// the source.
					return COPY;
				}
				
				@Override
				protected void exportDone(JComponent source, Transferable data, int action) {
					// Whatever the outcome, `updateAction` runs afterwards so the actions reflect
					// the transfer's result.
					if(action != MOVE) {
						updateAction();
						return;
					}
					super.exportDone(source, data, action);
					updateAction();
				}
				
				@Override
				public boolean canImport(TransferSupport support) {
					return support.isDataFlavorSupported(Hyperlink.getDataFlavor());
				};
				
				/**
				 * ... Wird benutzt bei Drag'n'Drop && Kopieren & Einfuegen ...
				 */
				@Override
				public boolean importData(TransferSupport support) {
					// Importing is refused when the data has no hyperlink flavor or no object is
					// set to receive the links.
					if(!canImport(support) || getObjectMitHyperlinks() == null) {
						return false;
					}
					final Transferable data = support.getTransferable();
					
					try {
						final Object transferData = data.getTransferData(Hyperlink.getDataFlavor());
						
						if(transferData instanceof List) {
							final List<?> list = (List<?>) transferData;
							final UndoActionContainer hyperlinkPasteContainer = new UndoActionContainer(TranslatorTexteEditor.HYPERLINKS_EINFUEGEN(true));
							
							// Each pasted entry becomes a new hyperlink on the current object,
							// built from name, address and type; entries that are not `Hyperlink`
							// are skipped. Example: pasting three links creates three objects and
							// three create actions in one container.
							for(final Object object : list) {
								if(object instanceof Hyperlink) {
									final Hyperlink toCopy = (Hyperlink) object;
									Hyperlink newHyperlink = getObjectMitHyperlinks().createAndGetHyperlink(
											toCopy.getName(), 
											toCopy.getAddress(), 
											toCopy.getHyperlinkTypEnum()
											);
									
									hyperlinkPasteContainer.addUndoAction(new UndoActionCreateObject(newHyperlink, TranslatorTexteEditor.HYPERLINK_EINFUEGEN(true)));
								}
							}
							// The container goes onto the undo stack only if a stack is set and at
							// least one hyperlink was created, so an empty paste leaves no undo
							// entry.
							if(getUndoStack() != null && !hyperlinkPasteContainer.isEmpty()) {
								getUndoStack().addUndoAction(hyperlinkPasteContainer);
							}
						}
						// Returns true even if the data was not a list or held no hyperlinks.
						return true;
					} catch (UnsupportedFlavorException e) {
						// A failed data fetch is logged and reported as an unsuccessful import.
						log.error("Caught Exception", e);
						return false;
					} catch (IOException e) {
						log.error("Caught Exception", e);
						return false;
					}
				}
				
				
				/**
				 * ... wird benutzt bei: Drag'n'Drop UND Kopieren&Einfuegen ...
				 */
				@Override
				protected Transferable createTransferable(JComponent comp) {
					if(comp instanceof AscTable) {

						final AscTable<Hyperlink> table = (AscTable<Hyperlink>) comp;	
						// The selection is captured when the transferable is created, so a later
						// selection change does not alter what is pasted.
						final List<Hyperlink> selectedObjects = table.getSelectedObjects();

						final Transferable transferable = new Transferable() {

							@Override
							public boolean isDataFlavorSupported(DataFlavor flavor) {
								if (flavor != null) {
									return flavor.equals(Hyperlink.getDataFlavor());
								}
								return false;
							}

							@Override
							public DataFlavor[] getTransferDataFlavors() {
								return Hyperlink.getTransferDataFlavors(Hyperlink.class);
							}

							@Override
							public Object getTransferData(DataFlavor flavor)
									throws UnsupportedFlavorException, IOException {
								// Returns the captured list for any requested flavor.
								return selectedObjects;
							}
						};
						return transferable;
					}


					// Other components fall back to the property-based transfer of the superclass.
					return super.createTransferable(comp);
				}
			};
		}
		return transferHandler;

	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attributeName, Object attributeValue) {
		// Only hyperlinks owned by the object currently shown trigger a table refresh; events for
		// other objects are ignored.
		if(theObject instanceof Hyperlink) {
			final Hyperlink hyperlink = (Hyperlink) theObject;
			if(hyperlink.getObject().equals(getObjectMitHyperlinks())) {
				getTableModel().update();
			}
		}
	}
	
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Hyperlink) {
			final Hyperlink hyperlink = (Hyperlink) theObject;
			if(hyperlink.getObject().equals(getObjectMitHyperlinks())) {
				getTableModel().update();
			}
		}
	};
	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Hyperlink) {
			final Hyperlink hyperlink = (Hyperlink) theObject;
			if(hyperlink.getObject().equals(getObjectMitHyperlinks())) {
				getTableModel().update();
			}
		}
	};
	
	protected void updateAction() {
		// Add depends only on the panel being enabled; open, edit, delete and copy start disabled
		// and are switched on below by selection count.
		getAddHyperlinkAction().setEnabled(isEnabled());
		getOpenHyperlinkAction().setEnabled(false);
		getEditHyperlinkAction().setEnabled(false);
		getDeleteHyperlinkAction().setEnabled(false);
		getCopyHyperlinkAction().setEnabled(false);
		
		// The system clipboard is read on each call, so paste is enabled only while it holds
		// content in the hyperlink flavor.
		getPasteHyperlinkAction().setEnabled(isEnabled() && getTransferHandler().canImport(
				new TransferHandler.TransferSupport(getTable(), Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null)))
				);
		
		// Example: one selected row in an enabled panel enables open, edit, delete and copy; two
		// rows enable only delete and copy; one row in a disabled panel enables only open.
		if(getTable().getSelectedRowCount() == 1) {
			getOpenHyperlinkAction().setEnabled(true);
			getEditHyperlinkAction().setEnabled(isEnabled());
			getDeleteHyperlinkAction().setEnabled(isEnabled());
			getCopyHyperlinkAction().setEnabled(isEnabled());
		}else if(getTable().getSelectedRowCount() > 1) {
			getDeleteHyperlinkAction().setEnabled(isEnabled());
			getCopyHyperlinkAction().setEnabled(isEnabled());
		}
	}
	
	/**
	 * Starts the panel standalone with test launcher and module objects; since no object is set,
	 * the table stays empty.
	 */
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		LauncherInterface launcher = new TestLauncherInterface();
		ModuleInterface module = new TestModuleInterface();
		TranslatorTexteEditor.createAndGetInstance(launcher.getTranslator());
		
		final JMABFrame frame = new JMABFrame();
		frame.setTitle("Hyperlink-Table-Panel-Test");
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setSize(new Dimension(500, 300));
		
		final JMABPanel content = new JMABPanel(new NullRRMHandler());
		// Three-pixel margins on every side with one filling centre cell, into which the panel is
		// placed as `1,1`.
		content.setLayout(new TableLayout(new double[][]{{3, TableLayout.FILL, 3}, {3, TableLayout.FILL, 3}}));
		
		AdmileoHyperlinkTablePanel hyperlinktable = new AdmileoHyperlinkTablePanel(frame, module, launcher);
		
		
		frame.setContentPane(content);
		content.add(hyperlinktable, "1,1");
		frame.setVisible(true);
		
		
		
	}

}
