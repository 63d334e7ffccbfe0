/*
 * Shows, in a table, the supplier assignments (PaamElementLieferanten) of one PaamElement, and
 * offers actions to add and remove them. setObject binds the panel to an element, registers it as
 * a listener and passes the element to the table model. It also builds an Integer combo editor
 * offering 1 up to the number of assignments, and objectCreated and objectDeleted rebuild that
 * editor when an assignment of the same element appears or disappears. Editing requires three
 * things: the panel is enabled, the undo stack (if any) is modifiable, and the element's flags
 * match one of two allowed combinations. Every add or remove is recorded on the optional undo
 * stack.
 */
package de.belnevex.emps.base.ui.paam.produktherkunft;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.AdmileoTablePanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionDeleteObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElementLieferanten;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Dieses Panel zeigt die Produktherkunft also welche Lieferanten fuer ein PaamElement in Frage kommen.
 * Es dient als Tabelle, welche die verschiedenen {@link PaamElementLieferanten}
 * auflistet.
 *
 * Genaueres siehe {@link PaamElement#getAllPaamElementLieferanten()}
 */
public class ProduktherkunftsTablePanel extends AdmileoTablePanel implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

    /**
     * Element currently shown; null until setObject receives a PaamElement, and the add dialog and
     * listener callbacks work against it.
     */
    private PaamElement paamElement;
    private AscTable<PaamElementLieferanten> lieferantenTable;
    private LieferantenTableModel lieferantenTableModel;

    private AbstractMabAction addLieferantAction;
    private AbstractMabAction removeLieferantAction;

    /**
     * Optional; while null, addToUndoStack records nothing and setEnabled skips the modifiability
     * check.
     */
    private UndoStack undoStack;

	public ProduktherkunftsTablePanel(ModuleInterface moduleInterface,
			LauncherInterface launcherInterface) {
		// Configures the border, the Excel export button, the table configuration and both actions
		// before start() is called as the last step.
		super(moduleInterface.getFrame(), moduleInterface, launcherInterface);


        this.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.LIEFERANTEN_FUER_FREMDE_PRODUKTE(true, super.getLauncherInterface())));

        super.setTableExcelExportButtonAnzeigen(true);
        super.setTabellenKonfigurationAnzeigen(true);
        super.setTabellenKonfigurationSaveMode(SAVE_MODE_SINGLE);
        super.addAction(this.getAddLieferantAction());
		super.addAction(this.getRemoveLieferantAction());
		super.start();
	}

	public UndoStack getUndoStack() {
        return undoStack;
    }

    public void setUndoStack(UndoStack undoStack) {
        this.undoStack = undoStack;
    }

    /**
     * create takes precedence over delete, and with both false nothing is recorded; the undo
     * entry's label is the NAME value of the matching action.
     */
    private void addToUndoStack(boolean create, boolean delete,
            PersistentEMPSObject object)
    {
        if(this.getUndoStack() == null)
        {
            return;
        }

        if(create)
        {
            this.getUndoStack().addUndoAction(
                    new UndoActionCreateObject(object, (String) this.getAddLieferantAction().getValue(Action.NAME))
                    );
        }
        else if(delete)
        {
            this.getUndoStack().addUndoAction(
                    new UndoActionDeleteObject(object, (String) this.getRemoveLieferantAction().getValue(Action.NAME))
                    );
        }
    }

     @Override
    public void setEMPSModulAbbildId(String key, ModulabbildArgs... args) {
        super.setEMPSModulAbbildId(key, args);
        // Passes the same key and arguments on to both actions and the table, so they share the
        // panel's module image id.
        this.getAddLieferantAction().setEMPSModulAbbildId(key, args);
        this.getRemoveLieferantAction().setEMPSModulAbbildId(key, args);
        this.getTable().setEMPSModulAbbildId(key, args);
    }

	/**
	 * Built once on first call; the icon, tooltip and name are set only then, and the NAME value
	 * later labels undo entries.
	 */
	private AbstractMabAction getAddLieferantAction() {
		if (this.addLieferantAction == null) {
			this.addLieferantAction = new AbstractMabAction(getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
                    // The dialog receives the currently bound element, so it works on whatever
                    // setObject last stored.
                    AddLieferantDialog dialog = new AddLieferantDialog(ProduktherkunftsTablePanel.this.getParentWindow(), ProduktherkunftsTablePanel.this.getLauncherInterface(), ProduktherkunftsTablePanel.this.getModuleInterface(), paamElement);
                    dialog.addDoActionListenerList(new DoActionListener() {

                        @Override
public void doActionAndDispose(CommandActions commandAction) {
                            // Only OK with a chosen supplier creates an assignment; cancel, or OK
                            // without a supplier, just closes the dialog, which is hidden and
                            // disposed in every case.
                            if(CommandActions.OK.equals(commandAction)) {
                                if(dialog.getLieferant() != null){
                                    PaamElementLieferanten createPaamElementLieferanten =
                                            paamElement.createPaamElementLieferanten(dialog.getLieferant());
                                    // Recorded as a create so that undo can revert the new
                                    // assignment; the combo editor is rebuilt separately through
                                    // objectCreated.
                                    addToUndoStack(true, false, createPaamElementLieferanten);
                                }
                            }

                            dialog.setVisible(false);
                            dialog.dispose();
}
                    });
                    dialog.setVisible(true);
				}

				public boolean hasEllipsis() {
					return true;
				}

			};

			this.addLieferantAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForProject().getLieferant().getIconAdd());
			this.addLieferantAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.LIEFERANTEN(true)));
			this.addLieferantAction.putValue(Action.NAME, TranslatorTextePaam.XXX_HINZUFUEGEN(true, TranslatorTextePaam.LIEFERANTEN(true)));
		}

		return this.addLieferantAction;
	}

	private AbstractMabAction getRemoveLieferantAction() {
		if (this.removeLieferantAction == null) {
			this.removeLieferantAction = new AbstractMabAction(getLauncherInterface()) {

				private static final long serialVersionUID = 1L;

				@Override
				public void actionPerformed(ActionEvent e) {
				    List<PaamElementLieferanten> removeList = new ArrayList<PaamElementLieferanten>();
				    // Row indices come from the table and are resolved through getObjectAtRow, and
				    // the objects are collected before the confirmation so the list no longer
				    // depends on later selection changes. With no selection, the question is still
				    // asked but nothing is removed.
				    int[] selectedRows = ProduktherkunftsTablePanel.this.getTable().getSelectedRows();

				    for(int i : selectedRows) {
				        removeList.add(ProduktherkunftsTablePanel.this.getTable().getObjectAtRow(i));
				    }

	                int result = JOptionPane.showConfirmDialog(
 ProduktherkunftsTablePanel.this.getParentWindow(),
                            TranslatorTextePaam.WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(true),
                            TranslatorTextePaam.FRAGE(true),
                            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

	                // Any answer other than yes, including closing the dialog, aborts without
	                // removing anything.
	                if(result != JOptionPane.YES_OPTION) {
	                    return;
	                }

				    for (PaamElementLieferanten paamElementLieferanten : removeList) {
				        // The undo entry is recorded before removeFromSystem, while the assignment
				        // still exists.
				        addToUndoStack(false, true, paamElementLieferanten);
                        paamElementLieferanten.removeFromSystem();
                    }
				}

				public boolean hasEllipsis() {
					return true;
				}

			};

			this.removeLieferantAction.putValue(Action.SMALL_ICON, getGraphic().getIconsForProject().getLieferant().getIconDelete());
			this.removeLieferantAction.putValue(Action.SHORT_DESCRIPTION, TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.LIEFERANTEN(true)));
			this.removeLieferantAction.putValue(Action.NAME, TranslatorTextePaam.XXX_ENTFERNEN(true, TranslatorTextePaam.LIEFERANTEN(true)));
		}

		return this.removeLieferantAction;
	}

    @Override
    public AscTable<PaamElementLieferanten> getTable()
    {
        // Created once; its column layout and settings are saved in the module's properties under
        // the given table key.
        if (this.lieferantenTable == null) {
            this.lieferantenTable = new GenericTableBuilder(
                    getLauncherInterface(), getLauncherInterface().getTranslator())
            .sorted(true)
            .freezable()
            .autoFilter()
            .reorderingAllowed(true)
            .saveColumns(true)
            .settings(getLauncherInterface().getPropertiesForModule(
                    getModuleInterface().getModuleName()),
                    "paam_produktherkunft_verwalten_tabelle")
            .model(getTableModel()).get();

            this.lieferantenTable.getSelectionModel().addListSelectionListener(
                    new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Only the final non-adjusting event of a change refreshes the actions;
                    // events fired while the selection is still adjusting are ignored here.
                    if (!e.getValueIsAdjusting()) {
                        updateLieferantenTableActions();
                    }
                }
            });
        }

        return this.lieferantenTable;
    }

	@Override
    public TableModel getTableModel() {
		// Lazily created once and shared by getTable, setObject and removeAllEMPSObjectListener.
		if (this.lieferantenTableModel == null) {
			this.lieferantenTableModel = new LieferantenTableModel(getLauncherInterface());
		}
		return this.lieferantenTableModel;
	}

	protected void updateLieferantenTableActions() {

	    // Remove is allowed only with at least one selected row in an enabled table; for example,
	    // two selected rows in a disabled table leave it disabled.
	    if (this.getTable().getSelectedRows().length > 0  && this.getTable().isEnabled()) {
			this.getRemoveLieferantAction().setEnabled(true);
		} else {
			this.getRemoveLieferantAction().setEnabled(false);
		}
	}
    @Override
    public void setObject(IAbstractPersistentEMPSObject object) {

        // Anything other than a PaamElement is ignored, and the panel keeps its previous element.
        if(!(object instanceof PaamElement))
        {
            return;
        }

        this.paamElement = (PaamElement) object;
        this.paamElement.addEMPSObjectListener(this);

        ((LieferantenTableModel)this.getTableModel()).setObject(this.paamElement);

        // Choices run from 1 up to the current assignment count; for example, 3 assignments give
        // 1, 2, 3, and none gives an empty combo. It becomes the editor for every Integer column.
        JComboBox<Integer> comboBox = new JComboBox<Integer>();
        int size = this.paamElement.getAllPaamElementLieferanten().size();
        for(int i = 1; i <= size; i++)
            comboBox.addItem(i);

		this.getTable().setDefaultEditor(Integer.class, new DefaultCellEditor(comboBox));

		// Refreshes action states for the new element after the editor is in place.
		updateLieferantenTableActions();
		updateTableVisibility();
    }

    @Override
    public void removeAllEMPSObjectListener()
    {
        // Only acts when an element has been bound; otherwise there is nothing to unregister.
        if(this.paamElement != null)
        {
            this.paamElement.removeEMPSObjectListener(this);
            ((LieferantenTableModel)this.getTableModel()).removeAllEMPSObjectListener();
        }
    }

    private void updateTableVisibility() {
		// Everything is disabled first and re-enabled only when the condition below holds, so any
		// failing check leaves the table and actions locked.
		this.getTable().setEnabled(false);
		this.getAddLieferantAction().setEnabled(false);
		this.getRemoveLieferantAction().setEnabled(false);

		// Editable when the element is a foreign must-product that is not optional, or a foreign
		// can-product that is optional; for example, must = true with optional = true stays locked
		// unless can is also true.
		if(this.isEnabled() && this.paamElement != null && (
		        (this.paamElement.getIsFremdesMussProdukt() && !this.paamElement.getIsOptionalesProdukt()) ||
		        (this.paamElement.getIsFremdesKannProdukt() && this.paamElement.getIsOptionalesProdukt()) ))

		{
		    this.getTable().setEnabled(true);
		    this.getAddLieferantAction().setEnabled(true);
		    this.getRemoveLieferantAction().setEnabled(true);
		}
		// After the broad enable, remove is narrowed again to the case of a non-empty selection.
		updateLieferantenTableActions();
    }

    /**
     * Attribute changes of the bound element do not affect this panel.
     */
    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject,
            String attribute, Object obj)
    {
    }

    /**
     * Reacts only to new assignments of the bound element, rebuilding the Integer editor so its
     * range grows with the count.
     */
    public void objectCreated(IAbstractPersistentEMPSObject theObject)
    {
        if(theObject instanceof PaamElementLieferanten)
        {
            PaamElementLieferanten paamElementLieferanten = (PaamElementLieferanten) theObject;
            // Compares against the bound element, so assignments of other elements leave the
            // editor unchanged.
            if(paamElementLieferanten.getPaamElement().equals(paamElement))
            {
                JComboBox<Integer> comboBox = new JComboBox<Integer>();
                int size = this.paamElement.getAllPaamElementLieferanten().size();
                for(int i = 1; i <= size; i++)
                    comboBox.addItem(i);

                this.getTable().setDefaultEditor(Integer.class, new DefaultCellEditor(comboBox));

            }
        }
    }

    /**
     * Rebuilds the Integer editor when an assignment of the bound element is removed, so its range
     * shrinks to the new count.
     */
    public void objectDeleted(IAbstractPersistentEMPSObject theObject)
    {
        if(theObject instanceof PaamElementLieferanten)
        {
            PaamElementLieferanten paamElementLieferanten = (PaamElementLieferanten) theObject;
            if(paamElementLieferanten.getPaamElement().equals(paamElement))
            {
                JComboBox<Integer> comboBox = new JComboBox<Integer>();
                int size = this.paamElement.getAllPaamElementLieferanten().size();
                for(int i = 1; i <= size; i++)
                    comboBox.addItem(i);

                this.getTable().setDefaultEditor(Integer.class, new DefaultCellEditor(comboBox));

            }
        }
    }
	@Override
    public void setEnabled(boolean enabled) {
        UndoStack undoStack = this.getUndoStack();

        // A stack that reports itself as not modifiable forces the panel into the disabled state,
        // whatever was requested.
        if(undoStack != null && !undoStack.checkIfModifiable())
        {
            enabled = false;
        }

        this.getTable().setEnabled(enabled);
        this.getAddLieferantAction().setEnabled(enabled);
        this.getRemoveLieferantAction().setEnabled(enabled);
        // The panel's own enabled state is set before updateTableVisibility runs, because that
        // method reads isEnabled().
        super.setEnabled(enabled);

		this.updateLieferantenTableActions();
        // May disable the table and actions again even when enabled is true, if the element's
        // flags do not permit editing.
        this.updateTableVisibility();
    }
}
