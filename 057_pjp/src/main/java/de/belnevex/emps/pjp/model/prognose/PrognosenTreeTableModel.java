/*
 * Builds a tree table over project nodes that shows, for each node, plan, actual and forecast
 * values, first as hours and then as service costs, and lets the user edit the forecasts. Every
 * column computes its cell from the node in getValue, and nothing is cached. Setters write only
 * when there is no undo stack or it allows changes, and most of them record an undo entry. Cost
 * edits are not stored as costs: they are converted into a forecast hourly rate using the node's
 * forecast hours. setRoot installs a root and attaches one shared listener to the nodes, so "plan"
 * changes resynchronize the table.
 */
package de.belnevex.emps.pjp.model.prognose;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedProzentWert;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.base.EMPSObjectAdapter;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.undo.base.UndoActionCreateObject;
import de.belnevex.emps.server.base.undo.base.UndoActionSetDataElement;
import de.belnevex.emps.server.dataModel.interfaces.IUndoable;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.Planwert;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class PrognosenTreeTableModel extends DefaultTreeTableModel<ProjektKnoten> {
    /**
     * Base for forecast hour cells. The value is bold when the node's forecast no longer follows
     * the plan, and it gets the editable background when isEditable holds. This isEditable is not
     * an override and is only used here to pick the colour; whether a cell can be edited is
     * decided by the column's setter.
     */
    private abstract class EditableFormattedValueGetterDuration extends ColumnValue<ProjektKnoten> {

        @Override
        public Object getValue(ProjektKnoten e) {
            // Font.BOLD for a deviating forecast, otherwise 0, the plain style.
            int style = !e.isPrognoseLautPlan() ? Font.BOLD : 0;
            return new FormattedDuration(getUnformattedValue(e), SwingConstants.RIGHT, null, isEditable(e) ? COLOR_EDITABLE_ENABLED : null, style);
        }
        
        protected boolean isEditable(ProjektKnoten e) {
            return e.isPrognoseDLEditable();
        }
        
        public abstract Duration getUnformattedValue(ProjektKnoten e);
    }
    
    /**
     * Same rendering for double values, used by the rate and forecast-cost columns; subclasses may
     * override isEditable to change only the colour.
     */
    private abstract class EditableFormattedValueGetterDouble extends ColumnValue<ProjektKnoten> {

        @Override
        public Object getValue(ProjektKnoten e) {
            int style = !e.isPrognoseLautPlan() ? Font.BOLD : 0;
            return new FormattedDouble(getUnformattedValue(e), SwingConstants.RIGHT, null, isEditable(e) ? COLOR_EDITABLE_ENABLED : null, style);
        }
        
        protected boolean isEditable(ProjektKnoten e) {
            return e.isPrognoseDLEditable();
        }
        
        public abstract Double getUnformattedValue(ProjektKnoten e);
    }
    
    /**
     * Background for cells the user may edit.
     */
    public static final Color COLOR_EDITABLE_ENABLED = new Color(210, 230, 255);
    
    /**
     * Created lazily by getEMPSObjectListener and shared by all nodes, so setRoot can detach the
     * same instance it attached.
     */
    private EMPSObjectAdapter empsObjectListener;

        
    public PrognosenTreeTableModel(PJPGui gui) {
        super(true);
        // Starts with an empty tree until setRoot supplies a root.
        super.setTreeModel(new DefaultTreeModel(null));

        Translator translator = gui.getLauncher().getTranslator();
        
        // The first column holds the node itself, declared as ProjektKnoten, so its display is
        // left to the renderer for that type.
        addColumn(new ColumnDelegate(ProjektKnoten.class, translator.translate("Element"), new ColumnValue<ProjektKnoten>() {

            @Override
            public Object getValue(ProjektKnoten e) {
                return e;
            }
        }));
        
        
        // Checked while the node's forecast follows the plan. Because isEditable requires the box
        // to be unchecked and the node editable, the user can only tick it.
        addColumn(new ColumnDelegate(
                                Boolean.class,
                                translator.translate("<html><center>gemäß<br>Plan"),
                                new ColumnValue<ProjektKnoten>() { 
                                    
                                    @Override
                                    public Object getValue(ProjektKnoten e) {
                                        return e.isPrognoseLautPlan();
                                    }
                                },
                                new ColumnValueSetter<ProjektKnoten>() {
                                    
                                    @Override
                                    public void setValue(ProjektKnoten e, Object newValue) {
                                        if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                                            // A tick (true) calls setManuellePrognose with false.
                                            // The returned Planwert is registered with the undo
                                            // stack as a created object.
                                            Planwert prognose = e.setManuellePrognose(gui.getLauncher().getDataserver(), !(boolean) newValue);
                                            gui.getUndoStack().addUndoAction(
                                                    new UndoActionCreateObject(prognose, translator.translate("Prognose ändern")));
                                        }
                                    }
                                    
                                    @Override
                                    public boolean isEditable(ProjektKnoten e) {
                                        return !e.isPrognoseLautPlan() && e.isPrognoseDLEditable();
                                    }
                                }
                        )
        );
        
        // Automatic rate for the forecast. The editable background appears only when it is off,
        // and editing is allowed only then, so the box can only be switched on. The change is
        // written without an undo entry.
        addColumn(new ColumnDelegate(
                FormattedBoolean.class,
                translator.translate("Auto."),
                new ColumnValue<ProjektKnoten>() {
                    
                    @Override
                    public Object getValue(ProjektKnoten e) {
                        return new FormattedBoolean(e.isAutoStundensatzForPrognose(), SwingConstants.CENTER, null, !e.isAutoStundensatzForPrognose() ? COLOR_EDITABLE_ENABLED : null);
                    }
                },
                new ColumnValueSetter<ProjektKnoten>() {
                    
                    @Override
                    public void setValue(ProjektKnoten e, Object newValue) {
                        if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                            e.setAutoStundensatzForPrognose((boolean) newValue);
                        }
                    }
                    
                    @Override
                    public boolean isEditable(ProjektKnoten e) {
                        return !e.isAutoStundensatzForPrognose() && e.isPrognoseDLEditable();
                    }
                }
        ));
        
        // Forecast hourly rate, shown with the shared double rendering; the rate is written
        // without an undo entry.
        addColumn(new ColumnDelegate(
                FormattedDouble.class,
                translator.translate("Wert"),
                new EditableFormattedValueGetterDouble() {

                    @Override
                    public Double getUnformattedValue(ProjektKnoten e) {
                        return e.getStundensatzForPrognose();
                    }
                    
                },
                new ColumnValueSetter<ProjektKnoten>() {
                    
                    @Override
                    public void setValue(ProjektKnoten e, Object newValue) {
                        // A null entry leaves the rate unchanged instead of failing the unboxing
                        // cast below.
                        if (newValue == null) {
                            return;
                        }
                        if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                            e.setStundensatzFuerPrognose((double) newValue);
                        }
                    }
                }
        ));
        
        // The plan and actual hour columns have no setter and are read-only.
        addColumn(new ColumnDelegate(
                                Duration.class, 
                                translator.translate("Plan "), 
                                new ColumnValue<ProjektKnoten>() { 
                                    
                                    @Override
                                    public Object getValue(ProjektKnoten e) {
                                        return e.getPlanStunden();
                                    }
                                }));
        
        addColumn(new ColumnDelegate(
                Duration.class, 
                translator.translate("Ist "), 
                new ColumnValue<ProjektKnoten>() { 
                    
                    @Override
                    public Object getValue(ProjektKnoten e) {
                        return e.getIstStunden();
                    }
                }));
        
        // Each setter of the forecast hour columns hands the new value to the node and registers
        // the returned Planwert as a created object for undo.
        addColumn(new ColumnDelegate(
                FormattedDuration.class,
                translator.translate("<html><center>Progn.<br>Gesamt</html> "),
                new EditableFormattedValueGetterDuration() {

                    @Override
                    public Duration getUnformattedValue(ProjektKnoten e) {
                        return e.getPrognostizierterGesamtaufwand();
                    }
                },
                new ColumnValueSetter<ProjektKnoten>() {
                    
                    @Override
                    public void setValue(ProjektKnoten e, Object newValue) {
                        if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                            Planwert prognose = e.setPrognostizierterGesamtAufwand(gui.getLauncher().getDataserver(), (Duration) newValue);
                            gui.getUndoStack().addUndoAction(
                                    new UndoActionCreateObject(prognose, translator.translate("Prognose ändern")));
                        }
                    }
                    
                    @Override
                    public boolean isEditable(ProjektKnoten e) {
                        return e.isPrognoseDLEditable();
                    }
                }));
         
        
        addColumn(new ColumnDelegate(
                FormattedDuration.class,
                translator.translate("<html><center>Progn.<br>Mehr</html> "),
                new EditableFormattedValueGetterDuration() {
                    @Override
                    public Duration getUnformattedValue(ProjektKnoten e) {
                        return e.getPrognostizierterMehraufwand();
                    }
                },
                new ColumnValueSetter<ProjektKnoten>() {
                    @Override
                    public void setValue(ProjektKnoten e, Object newValue) {
                        // Skips the write when the new additional effort equals the current one,
                        // so confirming an unchanged cell creates no new plan value and no undo
                        // entry.
                        if (!e.getPrognostizierterMehraufwand().equals(newValue) && (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable())) {
                            Planwert prognose = e.setPrognostizierterMehraufwand(gui.getLauncher().getDataserver(), (Duration) newValue);
                            gui.getUndoStack().addUndoAction(
                                    new UndoActionCreateObject(prognose, translator.translate("Prognose ändern")));
                        }
                    }
                    
                    @Override
                    public boolean isEditable(ProjektKnoten e) {
                        return e.isPrognoseDLEditable();
                    }
                }));
        
        addColumn(new ColumnDelegate(
                FormattedDuration.class,
                translator.translate("<html><center>Progn.<br>Rest</html> "),
                new EditableFormattedValueGetterDuration() {
                    @Override
                    public Duration getUnformattedValue(ProjektKnoten e) {
                        return e.getPrognostizierterRestaufwand();
                    }
                },
                        new ColumnValueSetter<ProjektKnoten>() {
                            @Override
                            public void setValue(ProjektKnoten e, Object newValue) {
                                if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                                    Planwert prognose = e.setPrognostizierterRestaufwand(gui.getLauncher().getDataserver(), (Duration) newValue);
                                    gui.getUndoStack().addUndoAction(
                                            new UndoActionCreateObject(prognose, translator.translate("Prognose ändern")));
                                }
                            }
                            
                            @Override
                            public boolean isEditable(ProjektKnoten e) {
                                return e.isPrognoseDLEditable();
                            }
                        }));
        
        
        addColumn(new ColumnDelegate(
                FormattedProzentWert.class,
                translator.translate("<html><center>Progn.<br>FG</html> "),
                new ColumnValue<ProjektKnoten>() {
                    @Override
                    public Object getValue(ProjektKnoten e) {
                        int style = !e.isPrognoseLautPlan() ? Font.BOLD : 0;
                        // Renders a percentage, so it does not use the shared getter bases, but it
                        // applies the same bold style and colour rule.
                        return new FormattedProzentWert(e.getPrognostizierterFertigstellungsgrad(), SwingConstants.RIGHT, null, e.isPrognoseDLEditable() ? COLOR_EDITABLE_ENABLED : null, style);
                    }
                },
                        new ColumnValueSetter<ProjektKnoten>() {
                            
                            @Override
                            public void setValue(ProjektKnoten e, Object newValue) {
                                if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                                    // Cast to Double rather than double, so a null value is passed
                                    // on to the node instead of being unboxed.
                                    Planwert prognose = e.setPrognostizierterFertigstellungsgrad(gui.getLauncher().getDataserver(), (Double) newValue);
                                    gui
                                            .getUndoStack()
                                            .addUndoAction(
                                                    new UndoActionCreateObject(prognose, translator
                                                            .translate("Prognose ändern")));
                                }
                            }
                            
                            @Override
                            public boolean isEditable(ProjektKnoten e) {
                                return e.isPrognoseDLEditable();
                            }
                        }));
        
        // The cost block starts here; plan and actual service costs have no setter and are
        // read-only.
        addColumn(
                    new ColumnDelegate(
                            Double.class,
                            translator.translate("Plan"),
                            new ColumnValue<ProjektKnoten>() {

                                @Override
                                public Object getValue(ProjektKnoten e) {
                                    return e.getPlanKostenDL();
                                }
                            }
                    )
        );
        
        addColumn(
                    new ColumnDelegate(
                            Double.class,
                            translator.translate("Ist"),
                            new ColumnValue<ProjektKnoten>() {

                                @Override
                                public Object getValue(ProjektKnoten e) {
                                    return e.getIstKostenDL();
                                }
                                
                            }
                    )
        );
        
        addColumn(
                    new ColumnDelegate(
                                            FormattedDouble.class,
                                            translator.translate("<html><center>Progn.<br>Gesamt</html>"),
                                            new EditableFormattedValueGetterDouble() {

                                                @Override
                                                public Double getUnformattedValue(ProjektKnoten e) {
                                                    return e.getPrognostizierterGesamtaufwandDLKosten();
                                                }
                                                
                                                @Override
                                                public boolean isEditable(ProjektKnoten e) {
                                                    // Colour and editability both require non-zero
                                                    // forecast hours, because the setter divides by
                                                    // them.
                                                    return !e.getPrognostizierterGesamtaufwand().equals(Duration.ZERO_DURATION) && e.isPrognoseDLEditable();
                                                }
                                            },
                                                new ColumnValueSetter<ProjektKnoten>() {

                                                    @Override
                                                    public void setValue(ProjektKnoten e, Object newValue) {
                                                        if (newValue == null) {
                                                            return;
                                                        }
                                                        // Unboxed only after the null check above, so the
                                                        // cast cannot fail on null.
                                                        double value = (double) newValue;
                                                        if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                                                            // The entered total cost becomes the rate; for
                                                            // example, 5000 over 50 forecast hours gives 100.
                                                            double stundensatz = value / e.getPrognostizierterGesamtaufwand().getStundenDezimal() ;
                                                            // The undo entry for the rate attribute is created
                                                            // while the attribute still holds the old rate,
                                                            // before the setter below changes it.
                                                            gui.getUndoStack().addUndoAction(
                                                                    new UndoActionSetDataElement((IUndoable) e, "stundensatz_fuer_prognose", translator.translate("Prognose ändern")));
                                                            e.setStundensatzFuerPrognose( stundensatz );
                                                        }
                                                    }

                                                    @Override
                                                    public boolean isEditable(ProjektKnoten e) {
                                                        return !e.getPrognostizierterGesamtaufwand().equals(Duration.ZERO_DURATION) && e.isPrognoseDLEditable();
                                                    }
                                                })
        );
        
        addColumn(
                    new ColumnDelegate(
                                            FormattedDouble.class,
                                            translator.translate("<html><center>Progn.<br>Mehr</html>"),
                                            new EditableFormattedValueGetterDouble() {

                                                @Override
                                                public Double getUnformattedValue(ProjektKnoten e) {
                                                    return e.getPrognostizierterMehraufwandDLKosten();
                                                }
                                                
                                                @Override
                                                public boolean isEditable(ProjektKnoten e) {
                                                    // Same zero-hours guard as the total column, since
                                                    // this setter divides by the same hours.
                                                    return !e.getPrognostizierterGesamtaufwand().equals(Duration.ZERO_DURATION) && e.isPrognoseDLEditable();
                                                }
                                            },
                                                new ColumnValueSetter<ProjektKnoten>() {

                                                    @Override
                                                    public void setValue(ProjektKnoten e, Object newValue) {
                                                        if (newValue == null) {
                                                            return;
                                                        }
                                                        double value = (double) newValue;
                                                        // Compares with the current additional cost, so an
                                                        // unchanged value writes nothing and adds no undo
                                                        // entry.
                                                        if (e.getPrognostizierterMehraufwandDLKosten() != value && (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable())) {
                                                            // Additional cost plus plan cost gives the forecast
                                                            // total; for example, (1000 + 4000) / 50 hours gives
                                                            // a rate of 100.
                                                            double stundensatz = (value + e.getPlanKostenDL())/ e.getPrognostizierterGesamtaufwand().getStundenDezimal() ;
                                                            gui.getUndoStack().addUndoAction(
                                                                    new UndoActionSetDataElement((IUndoable) e, "stundensatz_fuer_prognose", translator.translate("Prognose ändern")));
                                                            e.setStundensatzFuerPrognose( stundensatz );
                                                        }
                                                    }

                                                    @Override
                                                    public boolean isEditable(ProjektKnoten e) {
                                                        return !e.getPrognostizierterGesamtaufwand().equals(Duration.ZERO_DURATION) && e.isPrognoseDLEditable();
                                                    }
                                                })
        );
        
        // Unlike the two columns above, the getter keeps the default isEditable, so the colour
        // does not depend on the forecast hours.
        addColumn(
                    new ColumnDelegate(
                                            FormattedDouble.class,
                                            translator.translate("<html><center>Progn.<br>Rest</html>"),
                                            new EditableFormattedValueGetterDouble() {

                                                @Override
                                                public Double getUnformattedValue(ProjektKnoten e) {
                                                    return e.getPrognostizierterRestaufwandDLKosten();
                                                }
                                            },
                                                new ColumnValueSetter<ProjektKnoten>() {

                                                    @Override
                                                    public void setValue(ProjektKnoten e, Object newValue) {
                                                        if (newValue == null) {
                                                            return;
                                                        }
                                                        double value = (double) newValue;
                                                        // Remaining cost plus actual cost gives the total,
                                                        // which is then divided by the hours. For example,
                                                        // (1000 + 4000) / 50 gives 100. Edits are ignored
                                                        // while the total forecast hours are zero.
                                                        if (!e.getPrognostizierterGesamtaufwand().equals(Duration.ZERO_DURATION) && e.getPrognostizierterRestaufwandDLKosten() != value && 
                                                                (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable())) {
                                                            double stundensatz = (value + e.getIstKostenDL())/ e.getPrognostizierterGesamtaufwand().getStundenDezimal() ;
                                                            gui.getUndoStack().addUndoAction(
                                                                    new UndoActionSetDataElement((IUndoable) e, "stundensatz_fuer_prognose", translator.translate("Prognose ändern")));
                                                            e.setStundensatzFuerPrognose( stundensatz );
                                                        }
                                                    }

                                                })
        );
        
        // Cost-based completion degree, bold when the forecast deviates from the plan and
        // highlighted whenever the node is editable.
        addColumn(
                    new ColumnDelegate(
                                            FormattedProzentWert.class,
                                            translator.translate("<html><center>Progn.<br>FG</html>"),
                                            new ColumnValue<ProjektKnoten>() {
                                                @Override
                                                public Object getValue(ProjektKnoten e) {
                                                    int style = !e.isPrognoseLautPlan() ? Font.BOLD : 0;
                                                    return new FormattedProzentWert(e.getPrognostizierterFertigstellungsgradDLKosten(), SwingConstants.RIGHT, null, e.isPrognoseDLEditable() ? COLOR_EDITABLE_ENABLED : null, style);
                                                }
                                            },
                                                new ColumnValueSetter<ProjektKnoten>() {

                                                    @Override
                                                    public void setValue(ProjektKnoten e, Object newValue) {
                                                        if (newValue == null || (double) newValue == 0 || e.getPrognostizierterGesamtaufwand().equals(Duration.ZERO_DURATION)) {
                                                            return;
                                                        }
                                                        // The value is a completion ratio. For example, an
                                                        // actual cost of 2000 at 0.5 gives a forecast total
                                                        // of 4000, and at 40 hours a rate of 100. A value of
                                                        // 0 or zero hours would give an infinite rate, so
                                                        // such edits are ignored.
                                                        double value = (double) newValue;
                                                        //Prognostizierte Kosten = Ist / Fertigstellungsgrad
                                                        if (gui.getUndoStack() == null || gui.getUndoStack().checkIfModifiable()) {
                                                            double progGAKosten = e.getIstKostenDL() / value;
                                                            double stundensatz = progGAKosten / e.getPrognostizierterGesamtaufwand().getStundenDezimal() ;
                                                            gui.getUndoStack().addUndoAction(
                                                                    new UndoActionSetDataElement((IUndoable) e, "stundensatz_fuer_prognose", translator.translate("Prognose ändern")));
                                                            e.setStundensatzFuerPrognose( stundensatz );
                                                        }
                                                    }

                                                    @Override
                                                    public boolean isEditable(ProjektKnoten e) {
                                                        return e.isPrognoseDLEditable();
                                                    }
                                                })
        );
    }
    
    /**
     * Detaches the shared listener from the nodes of the current model before replacing it, so the
     * old tree no longer triggers resynchronization of this table. The element is then wrapped in
     * a read-only TreeModel and all rows are expanded. Finally, the listener is attached to the
     * nodes of the new model.
     */
    public void setRoot(ProjektKnoten element) {
        forEach(e -> e.removeEMPSObjectListener(getEMPSObjectListener()));
        // Built directly on the nodes' own child lists: every call reads getChildKnoten again, so
        // no copy can go stale, and a node is a leaf exactly when it has no children.
        TreeModel model = new TreeModel() {

            @Override
            public Object getRoot() {
                return element;
            }

            @Override
            public Object getChild(Object parent, int index) {
                return ((ProjektKnoten)parent).getChildKnoten().get(index);
            }

            @Override
            public int getChildCount(Object parent) {
                return ((ProjektKnoten)parent).getChildKnoten().size();
            }

            @Override
            public boolean isLeaf(Object node) {
                return getChildCount(node) == 0;
            }

            @Override
            public void valueForPathChanged(TreePath path, Object newValue) {
                // no editing
            }

            @Override
            public int getIndexOfChild(Object parent, Object child) {
                // indexOf yields -1 for an object that is not a child, which is the answer
                // TreeModel expects in that case.
                return ((ProjektKnoten) parent).getChildKnoten().indexOf(child);
            }

            // Tree listeners are ignored, so structure changes are not announced through this
            // model; updates come from the EMPS listener instead.
            @Override
            public void addTreeModelListener(TreeModelListener l) {
            }

            @Override
            public void removeTreeModelListener(TreeModelListener l) {
            }};
        super.setTreeModel(model);
        // Expanded right after installation, so every level of the new tree is visible.
        super.expandAll();
        forEach(e -> e.addEMPSObjectListener(getEMPSObjectListener()));
    }
    
    /**
     * Creates the single adapter on first use; reusing one instance lets removeEMPSObjectListener
     * in setRoot find the listener that was added earlier.
     */
    private EMPSObjectListener getEMPSObjectListener() {
        if (empsObjectListener == null) {
            empsObjectListener = new EMPSObjectAdapter() {
                
                @Override
                public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
                    // Reacts only to "plan" changes of objects this model contains; all other
                    // attributes and foreign objects are ignored.
                    if (contains(theObject) && "plan".equals(attribute)) {
                        // Resynchronizes the whole table rather than a single cell.
                        synchronize(PrognosenTreeTableModel.this, true);                        
                    }
                }
            };
        }
        
        return empsObjectListener;
    }

}
