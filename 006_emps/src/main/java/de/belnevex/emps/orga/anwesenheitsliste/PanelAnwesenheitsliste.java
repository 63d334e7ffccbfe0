/*
 * Shows the attendance lists of one person in a sortable table and opens a list in the editor on a
 * double click. The table, its model and the person are held as fields and shared by the mouse
 * listener and the model. The table and model are built on first use. setPerson swaps the person
 * and reloads the model, which reads its rows from that person each time it updates.
 */
package de.belnevex.emps.orga.anwesenheitsliste;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.organisation.urlaub.Anwesenheitsliste;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Table of the attendance lists a person belongs to; a double click opens the list in the editor.
 */
public class PanelAnwesenheitsliste extends JMABPanel {

	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator translator;
	private AscTable<Anwesenheitsliste> table;
	private PersistentEMPSObjectListTableModel<Anwesenheitsliste> model;
	private Person person;

	public PanelAnwesenheitsliste(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(launcher);
		this.parentWindow = parentWindow;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.translator = launcher.getTranslator();

		setLayout(new BorderLayout());
		// getTable builds the table and its model here, so both exist before setPerson can be
		// called.
		add(new JMABScrollPane(launcher, getTable()), BorderLayout.CENTER);
	}

	private AscTable<Anwesenheitsliste> getTable() {
		if (table == null) {
			// Column layout and sorting are stored in the module's properties, keyed by this
			// class's canonical name, so every instance of this panel shares one saved layout.
			table = new GenericTableBuilder<Anwesenheitsliste>(launcher, translator)
					.model(getModel())
					.settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), this.getClass().getCanonicalName())
					.saveColumns(true)
					.sorted(true)
					.get();

			table.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Only a left double click acts; single clicks and other buttons just change
					// the selection.
					if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
						Anwesenheitsliste anwesenheitsliste = table.getSelectedObject();
						// A double click on empty space leaves no selection, so no editor is
						// opened.
						if (anwesenheitsliste != null) {
							// A new editor is created for each double click; this panel keeps no
							// reference to it.
							new AnwesenheitslistenEditor(parentWindow, moduleInterface, launcher, anwesenheitsliste);
						}
					}
				}
			});
		}
		return table;
	}

	private PersistentEMPSObjectListTableModel<Anwesenheitsliste> getModel() {
		if (model == null) {
			model = new PersistentEMPSObjectListTableModel<Anwesenheitsliste>() {
				@Override
				protected List<Anwesenheitsliste> getData() {
					// Until setPerson has been called, or after setPerson(null), the table shows
					// no rows.
					if (person != null) {
						return person.getAnwesenheitslisten();
					}
					return Collections.emptyList();
				}
			};
			model.addColumn(new ColumnDelegate(String.class, translator.translate("Name"), null, new ColumnValue<Anwesenheitsliste>() {
				@Override
				public Object getValue(Anwesenheitsliste anwesenheitsliste) {
					return anwesenheitsliste.getName();
				}
			}));
			model.addColumn(new ColumnDelegate(String.class, translator.translate("Initiator"), null, new ColumnValue<Anwesenheitsliste>() {
				@Override
				public Object getValue(Anwesenheitsliste anwesenheitsliste) {
					Person initiator = anwesenheitsliste.getInitiator();
					// A list without an initiator shows an empty cell instead of failing.
					return initiator != null ? initiator.getName() : null;
				}
			}));
		}
		return model;
	}

	public void setPerson(Person person) {
		this.person = person;
		// update pulls the rows again through getData, so the table always shows the lists of the
		// person just set.
		getModel().update();
	}

}
