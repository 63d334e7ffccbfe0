/*
 * Builds a dialog around a tree table of all skills, where the user ticks skills and gives each a
 * rating, seeded from an existing assignment when one is passed. The selectedValues map is the
 * state shared by the column getters and setters. Ticking adds an entry with the no-rating value,
 * while unticking or clearing the rating removes it, and each change calls modified so OK is
 * enabled only while the map is non-empty. Callers construct the dialog, call show, then read
 * getSelectedSkills, which returns the map only after an OK close.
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

public class ChangeSkillsDialog {
	private final AdmileoDialog dlg;
	private final PJPGui gui;
	private AscTable<Skills> skillTable;
	private DefaultTreeTableModel<Skills> tableModel;
	/**
	 * A key means the skill is assigned and its value is the chosen rating; the table never adds
	 * entries for class nodes, whose checkbox is not editable.
	 */
	private final Map<Skills, Rating> selectedValues = new HashMap<Skills, Rating>();
	/**
	 * Set only by the action listener; stays false if the dialog closes without an OK command.
	 */
	private boolean ok;

	public ChangeSkillsDialog(PJPGui gui, LauncherInterface launcher, APZuordnungSkills qap) {
		this.gui = gui;

		dlg = new AdmileoDialog(gui.getParentFrame(), gui.getPJP(), gui.getLauncher());

		if (qap != null) {
			// Seeds existing assignments so they appear ticked with their ratings.
			qap.getSkills().forEach(x -> selectedValues.put(x.getSkills(), x.getRating()));
			dlg.setTitle(tr("Qualifikationszuordnungen bearbeiten"), qap.getArbeitspaket().getName());
		} else {
			dlg.setTitle(tr("Neue Qualifikationszuordnung anlegen"));
		}

		dlg.getMainPanel().setLayout(new BorderLayout());
		dlg.getMainPanel().add(new JScrollPane(getSkillTable()));

		dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		dlg.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				ok = commandAction == CommandActions.OK;
				dlg.dispose();
			}
		});

		// Applies the OK rule to the seeded map, so a new assignment starts with OK disabled.
		modified();
	}

	/**
	 * Created lazily on first call and reused afterwards.
	 */
	private AscTable<Skills> getSkillTable() {
		if (skillTable == null) {
			skillTable = new GenericTableBuilder<Skills>(gui.getLauncher(), gui.getTranslator()).model(getTableModel()).get();
			final SkillsTreeRenderer treeRenderer = new SkillsTreeRenderer(gui.getLauncher());
			final JTree tree = new JTree();

			// The skills tree renderer draws into a throwaway JTree only to compute the text and
			// icon, which are copied onto the table cell so the table renderer still supplies
			// selection colours.
			skillTable.setDefaultRenderer(Skills.class, new DefaultRenderer() {
				@Override
				public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean cellHasFocus,
						final int row, final int column) {
					treeRenderer.getTreeCellRendererComponent(tree, value, isSelected, true, false, row, false);
					final Component ret = super.getTableCellRendererComponent(table, value, isSelected, cellHasFocus, row, column);
					setText(treeRenderer.getText());
					setIcon(treeRenderer.getIcon());
					return ret;
				}
			});

			// Rating cells are edited through a combo box of every rating from the data server,
			// loaded once when the table is built.
			final ListComboBoxModel<Object> ratingComboBoxModel = new ListComboBoxModel<>();
			ratingComboBoxModel.addAll(gui.getLauncher().getDataserver().getAllRatings());
			final AscComboBox comboBox = new AscComboBox(new NullRRMHandler(), ratingComboBoxModel);
			skillTable.setDefaultEditor(Rating.class, new DefaultCellEditor(comboBox));
		}
		return skillTable;
	}

	private DefaultTreeTableModel<Skills> getTableModel() {
		if (tableModel == null) {
			tableModel = new DefaultTreeTableModel<Skills>(new SkillsTreeModel(gui.getLauncher().getDataserver()));
			// Fully expanded with a hidden root, so all skill rows are visible at once.
			tableModel.expandAll();
			tableModel.setRootVisible(false);

			tableModel.addColumn(new ColumnDelegate<Skills, Skills>(Skills.class, tr("Qualifikation"), new ColumnValue<Skills>() {
				@Override
				public Object getValue(Skills e) {
					return e;
				}
			}));

			tableModel.addColumn(new ColumnDelegate<Skills, Boolean>(Boolean.class, tr("Zugewiesen"), new ColumnValue<Skills>() {
				@Override
				public Object getValue(Skills e) {
					// Class nodes yield null, leaving their cell empty, and isEditable below
					// blocks ticking them.
					if (!e.isKlasse()) {
						return selectedValues.containsKey(e);
					} else {
						return null;
					}
				}
			}, new ColumnValueSetter<Skills>() {
				@Override
				public void setValue(Skills e, Object newValue) {
					if (Boolean.TRUE.equals(newValue)) {
						// Ticking stores the data server's no-rating constant, so the entry exists
						// and the rating cell becomes editable.
						selectedValues.put(e, (Rating) gui.getLauncher().getDataserver().getObjectsByJavaConstant(Rating.class, Rating.NO_RATING));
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

			tableModel.addColumn(new ColumnDelegate<Skills, Rating>(Rating.class, tr("Bewertung"), new ColumnValue<Skills>() {
				@Override
				public Object getValue(Skills e) {
					return selectedValues.get(e);
				}
			}, new ColumnValueSetter<Skills>() {
				@Override
				public void setValue(Skills e, Object newValue) {
					// Setting the rating to null unassigns the skill, which also unticks it in the
					// assignment column.
					if (newValue != null) {
						selectedValues.put(e, (Rating) newValue);
					} else {
						selectedValues.remove(e);
					}
					modified();
				}

				@Override
				public boolean isEditable(Skills e) {
					// A rating can be edited only for an assigned skill.
					return selectedValues.containsKey(e);
				}
			}));
		}
		return tableModel;
	}

	protected void modified() {
		dlg.setEnabledByCommand(CommandActions.OK, selectedValues.size() > 0);
	}

	private String tr(String string) {
		return gui.getTranslator().translate(string);
	}

	public void scrollToSkill(XQualifikationsarbeitspaketSkillsRating next) {

	}

	public void show() {
		dlg.pack();
		// Document modality blocks the other windows of the same document; setVisible(true)
		// returns once the dialog is disposed.
		dlg.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		dlg.setLocationRelativeTo(gui);
		dlg.setVisible(true);
	}

	/**
	 * Returns the live map itself, not a copy; null means the dialog was not closed with OK.
	 */
	public Map<Skills, Rating> getSelectedSkills() {
		if (ok) {
			return selectedValues;
		} else {
			return null;
		}
	}
}
