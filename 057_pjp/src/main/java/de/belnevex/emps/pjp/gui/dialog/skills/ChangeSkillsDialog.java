/*
 * Shows a modal tree table of all skills, where the user ticks skills and picks a rating for each.
 * The result is collected in the selectedValues map, keyed by skill. The constructor seeds the map
 * from an existing assignment if one is passed, builds the table lazily through getSkillTable and
 * getTableModel, and wires the OK/cancel panel. Every table edit goes through a column setter,
 * which updates the map and calls modified, so OK is enabled only while at least one skill is
 * selected. Call show, which blocks because the dialog is modal, and then getSelectedSkills.
 */
package de.belnevex.emps.pjp.gui.dialog.skills;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.DefaultTreeTableModel;
import de.belnevex.base.ui.table.renderer.DefaultRenderer;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.renderer.SkillsTreeRenderer;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.server.dataModel.Rating;
import de.belnevex.emps.server.dataModel.Skills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.XQualifikationsarbeitspaketSkillsRating;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.util.HashMap;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;

public class ChangeSkillsDialog{

	private final AdmileoDialog dlg;
	private AscTable<Skills> skillTable;
	private final PJPGui gui;
	private DefaultTreeTableModel<Skills> tableModel;
	/**
	 * Holds the working state: a key means the skill is assigned, and its value is the chosen
	 * rating. All three columns read from this map, and both editable columns write to it.
	 */
	private final Map<Skills, Rating> selectedValues = new HashMap<>();
	/**
	 * Set only by the action listener, so it stays false if the dialog is cancelled.
	 */
	private boolean ok;

	public ChangeSkillsDialog(PJPGui gui, LauncherInterface launcher, APZuordnungSkills qap)
    {
    	this.gui = gui;
	    dlg = new AdmileoDialog(gui.getParentFrame(), gui.getPJP(), gui.getLauncher());

	    // With null the dialog starts empty, for a new assignment. Otherwise each existing skill
	    // and rating pair is copied into the map, and a repeated skill keeps the rating that comes
	    // last.
	    if (qap != null) {
	        qap.getSkills().forEach(x -> {
	        	Rating rating = selectedValues.put(x.getSkills(), x.getRating());
	        });

	    	dlg.setTitle(tr("Qualifikationszuordnungen bearbeiten"), qap.getArbeitspaket().getName());
	    } else {
	    	dlg.setTitle(tr("Neue Qualifikationszuordnung anlegen"));
	    }
		dlg.getMainPanel().setLayout(new BorderLayout());
		dlg.getMainPanel().add(new JScrollPane(getSkillTable()));

	    dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

	    dlg.addDoActionListenerList(new DoActionListener()
		                            {
			                            @Override
			                            public void doActionAndDispose( CommandActions commandAction)
			                            {
			                                // Any action other than OK leaves ok false, and the
			                                // dialog is disposed in both cases.
			                                ok = commandAction == CommandActions.OK ;
			                                dlg.dispose();
			                            }
		                            });

	    // Sets the initial OK state: disabled when qap is null or has no skills.
	    modified();
    }

	private AscTable<Skills> getSkillTable() {
		if (skillTable == null) {
			skillTable = new GenericTableBuilder(gui.getLauncher(), gui.getTranslator())
					.model(getTableModel()).get();

			SkillsTreeRenderer treeRenderer = new SkillsTreeRenderer(
					gui.getLauncher());

			JTree tree = new JTree();
			skillTable.setDefaultRenderer(Skills.class, new DefaultRenderer() {

				@Override
				public Component getTableCellRendererComponent(JTable table,
						Object value, boolean isSelected, boolean hasFocus,
						int row, int column) {
					// The tree renderer runs against a throwaway JTree only to compute the skill's
					// text and icon. Expanded is passed as true and leaf as false.
					treeRenderer.getTreeCellRendererComponent(tree, value,
							isSelected, true, false, row, false);

					// The superclass call comes first because it sets the label text from the
					// value. Overwriting text and icon afterwards keeps the table's selection
					// colours while showing the tree renderer's label.
					Component ret = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
					
					setText(treeRenderer.getText());
					setIcon(treeRenderer.getIcon());
					return ret;
				}
			});

			// Rating cells are edited through a combo box that lists every rating from the
			// dataserver. The ratings are loaded once, when the table is first built.
			ListComboBoxModel<Object> ratingComboBoxModel = new ListComboBoxModel();
			ratingComboBoxModel.addAll(gui.getLauncher()
					.getDataserver().getAllRatings());

			AscComboBox comboBox = new AscComboBox(new NullRRMHandler(), ratingComboBoxModel);
			skillTable.setDefaultEditor(Rating.class, new DefaultCellEditor(comboBox));
		}
		return skillTable;
	}

	private DefaultTreeTableModel<Skills> getTableModel() {
		if (tableModel == null) {
			tableModel = new DefaultTreeTableModel<>(new SkillsTreeModel(gui.getLauncher().getDataserver()));
			// All nodes are expanded and the root is hidden, so the user sees the whole skill
			// hierarchy without the root node.
			tableModel.expandAll();
			tableModel.setRootVisible(false);

			tableModel.addColumn(new ColumnDelegate(
					Skills.class, tr("Qualifikation"),
					new ColumnValue<Skills>() {

						@Override
						public Object getValue(Skills e) {
							return e;
						}
					}));

			tableModel.addColumn(new ColumnDelegate(
					Boolean.class, tr("Zugewiesen"),
					new ColumnValue<Skills>() {

						@Override
						public Object getValue(Skills e) {
							// Rows where isKlasse() is true return null and cannot be edited, so
							// only the other rows can be assigned.
							if (!e.isKlasse()) {
								return selectedValues.containsKey(e);
							}
							return null;
						}
					}, 
					new ColumnValueSetter<Skills>() {

					@Override
					public void setValue(Skills e, Object newValue) {
						// Ticking a skill assigns the NO_RATING rating fetched from the
						// dataserver, which makes its rating cell editable at once. Unticking
						// removes both the skill and its rating.
						if (Boolean.TRUE.equals(newValue)) {
							selectedValues.put(e,
									gui.getLauncher().getDataserver().getObjectsByJavaConstant(Rating.class, Rating.NO_RATING));
						} else {
							selectedValues.remove(e);
						}
						modified();
					}

					@Override
					public boolean isEditable(Skills e) {
						return !e.isKlasse();
					}
				}));

			tableModel.addColumn(new ColumnDelegate(
					Rating.class, tr("Bewertung"),
					new ColumnValue<Skills>() {

						@Override
						public Object getValue(Skills e) {
							return selectedValues.get(e);
						}
					}, 
					new ColumnValueSetter<Skills>() {

					@Override
					public void setValue(Skills e, Object newValue) {
						// Choosing a null rating removes the skill entirely, which also clears its
						// checkbox in the Zugewiesen column.
						if (newValue != null) {
							selectedValues.put(e, (Rating) newValue);
						} else {
							selectedValues.remove(e);
						}
						modified();
					}

					@Override
					public boolean isEditable(Skills e) {
						// A rating can be edited only after its skill has been ticked.
						return selectedValues.containsKey(e);
					}
				}));

		}
		return tableModel;
	}


	/**
	 * Example: with two skills ticked the map size is 2 and OK is enabled. Unticking both makes it
	 * 0 and disables OK.
	 */
	protected void modified() {
		dlg.setEnabledByCommand(CommandActions.OK, selectedValues.size()
				 > 0);
	}

    private String tr(String string) {
	    return gui.getTranslator().translate(string);
    }

	public void scrollToSkill(XQualifikationsarbeitspaketSkillsRating next) {
		// TODO Table scroll to Skill
	}

	public void show() {
		dlg.pack();
		dlg.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		dlg.setLocationRelativeTo(gui);
		dlg.setVisible(true);
	}

	/**
	 * Returns the working map itself, not a copy. The result is null unless the listener recorded
	 * OK.
	 */
	public Map<Skills, Rating> getSelectedSkills() {
		if (ok) {
			return selectedValues;
		}
		return null;
	}
}
