/*
 * Builds the Swing settings panel for the time-period import: a path field, a file name field and
 * a table of persons picked through a search panel. Every commit in either field and every change
 * to the table model serializes the current values into an ImportSapHrZeitraumKonfig and passes
 * that string to all registered listeners. setEinstellungenAsString does the reverse, filling the
 * fields and the table from a stored string. getKonfigurationsGUI must run first, since it creates
 * the fields and panels the other methods use.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeitraum;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.models.table.hilfsObjekte.ColumnDelegatePerson;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapHrZeitraumGui implements StmJobGuiInterface, UIKonstanten {

	private static final Logger log = LoggerFactory.getLogger(ImportSapHrZeitraumGui.class);

	private Collection<StmListener> listeners;
	private AscTextField<String> textPfad;
	private AscTextField<String> textDateiname;
	private LauncherInterface launcher;
	private Translator translator;
	private ModuleInterface moduleInterface;
	private AscTable<Person> table;
	private TableModel tableModel;
	private SearchPersonPanel searchPersonPanel;


	public ImportSapHrZeitraumGui() {
		super();
	}

	/**
	 * Appends a backslash unless the path already ends in '/' or '\'; "C:\import" becomes
	 * "C:\import\", while null or empty input is returned unchanged.
	 */
	private String addBackslash(String path) {
		if (path != null && path.length() > 0) {
			final char c = path.charAt(path.length() - 1);
			if (c != '/' && c != '\\') {
				path += "\\";
			}
		}
		return path;
	}

	/**
	 * Expects addChangeListener to have run at least once, because the listener collection is only
	 * created there; the search panel is cleared after every notification.
	 */
	private void geheListenerDurch() {
		final String einstellungenString = getEinstellungenString();
		for (final StmListener listener : listeners) {
			listener.fireEinstellungChanged(einstellungenString);
		}
		searchPersonPanel.setObject(null);
	}

	/**
	 * A serialization error is logged and yields null, which is then passed to the listeners as
	 * the settings.
	 */
	private String getEinstellungenString() {
		final ImportSapHrZeitraumKonfig importSapHrZeitraumKonfig = new ImportSapHrZeitraumKonfig();
		importSapHrZeitraumKonfig.importFileName = textDateiname.getValue();
		importSapHrZeitraumKonfig.importPath = textPfad.getValue();
		importSapHrZeitraumKonfig.kostenstelleNichtAendernPersonenIds = tableModel.stream().map(Person::getId).collect(Collectors.toList());

		String serializedString = null;
		try {
			serializedString = ObjectUtils.generateSerializedString(importSapHrZeitraumKonfig);
		} catch(final IOException e) {
			log.error("Caught Exception", e);
		}
		return serializedString;
	}

	@Override
	public void addChangeListener(final StmListener stmListener) {
		if (listeners == null) {
			listeners = new LinkedList<>();
		}
		listeners.add(stmListener);
	}

	@Override
	public Component getKonfigurationsGUI(final ModuleInterface moduleInterface, final LauncherInterface launcher, final StmJob stmJob) {
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		translator = launcher.getTranslator();

		textPfad = new TextFieldBuilderText(launcher, translator).caption(translator.translate("Pfad")).get();
		// The backslash is added only for the existence check; the stored path is the field value
		// as typed, and listeners are notified even when the path does not exist.
		textPfad.addCommitListener(textField -> {
			String str = textField.getValue();
			str = addBackslash(str);
			if (!stmJob.isPathExistant(str)) {
				UiUtils.showMessageDialog(moduleInterface.getFrame(), translator.translate("Pfad existiert nicht"), JOptionPane.WARNING_MESSAGE, translator);
			}
			geheListenerDurch();
		});

		textDateiname = new TextFieldBuilderText(launcher, translator).caption(translator.translate("Dateiname")).get();
		textDateiname.addCommitListener(textField -> geheListenerDurch());

		searchPersonPanel = new SearchPersonPanel(moduleInterface.getFrame(), moduleInterface, launcher);
		searchPersonPanel.setCaption(translator.translate("Person"));
		// A found person is added to the table, and the model listener then re-serializes and
		// publishes the settings.
		searchPersonPanel.addSearchListener(person -> getTableModel().add(person));

		final JMABPanel panelKostenstelleNichtAendern = new JMABPanel(launcher);
		panelKostenstelleNichtAendern.setBorder(BorderFactory.createTitledBorder(translator.translate("Kostenstellen nicht ändern Personen")));
		panelKostenstelleNichtAendern.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.FILL, JxTableLayout.PREFERRED } }));
		panelKostenstelleNichtAendern.add(new JxScrollPane(launcher, getTable()), "0,0");
		panelKostenstelleNichtAendern.add(searchPersonPanel, "0,1");

		final JMABPanel panel = new JMABPanel(launcher);
		panel.setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.FILL } }));
		panel.add(textPfad, "0,0");
		panel.add(textDateiname, "0,1");
		panel.add(panelKostenstelleNichtAendern, "0,2");
		return panel;
	}

	@Override
	public String getKonfigurationsJobName() {
		return ImportSapHrZeitraumStart.class.getCanonicalName();
	}

	@Override
	public void removeAllListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	@Override
	public void setEinstellungenAsString(final String einstellungen) {
		// A null string or any failure while deserializing falls back to a new, empty
		// configuration, so the fields are set to its null values.
		ImportSapHrZeitraumKonfig zeitraumKonfig = null;
		if (einstellungen != null) {
			try {
				zeitraumKonfig = (ImportSapHrZeitraumKonfig) ObjectUtils.fromSerializedString(einstellungen);
			} catch(final Exception e) {
				log.error("Caught Exception", e);
			}
		}
		if (zeitraumKonfig == null) {
			zeitraumKonfig = new ImportSapHrZeitraumKonfig();
		}
		textPfad.setText(zeitraumKonfig.importPath);
		textDateiname.setText(zeitraumKonfig.importFileName);

		// The table is cleared and refilled from the stored ids; each id is fetched from the data
		// server, and results that are null or not a Person are skipped.
		getTableModel().clear();
		if (zeitraumKonfig.kostenstelleNichtAendernPersonenIds != null) {
			zeitraumKonfig.kostenstelleNichtAendernPersonenIds.stream()
					.map(id -> (Object) launcher.getDataserver().getObject(id)) // Objekt vom Server
					.filter(Objects::nonNull).filter(Person.class::isInstance).map(Person.class::cast).forEach(p -> getTableModel().add(p));
		}

		searchPersonPanel.setObject(null);
	}

	@Override
	public Object[] createJobs() {
		// Exactly one job: this panel itself.
		final StmJobGuiInterface[] jobs = new StmJobGuiInterface[] { this };
		return jobs;
	}

	private AscTable<Person> getTable() {
		// Created once, on the first call; its settings and saved columns are keyed by this
		// class's canonical name within the module's properties.
		if (table == null) {
			table = new GenericTableBuilder<Person>(launcher, translator).settings(launcher.getPropertiesForModule(moduleInterface.getModuleName()), getClass()
					.getCanonicalName()).model(getTableModel()).sorted(true).saveColumns(true).autoFilter().get();
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			table.getSelectionModel().addListSelectionListener(e -> {

			});

			// Right-clicking a person row offers a delete entry that removes that person from the
			// model.
			new AbstractKontextMenueEMPS(moduleInterface.getFrame(), moduleInterface, launcher) {
				@Override
				protected void kontextMenue(final Object obj, final int x, final int y) {
					if (obj instanceof Person) {
						final Person person = (Person) obj;
						final JMenuItem item = new JMenuItem(new AbstractAction(ImportSapHrZeitraumGui.this.translator.translate("löschen")) {
							@Override
							public void actionPerformed(final ActionEvent e) {
								getTableModel().remove(person);
							}
						});
						this.add(item);
					}
				}
			}.setParent(table);
		}
		return table;
	}

	TableModel getTableModel() {
		// Created lazily so the table and the search panel share one model; its listener
		// republishes the settings on every model change.
		if (tableModel == null) {
			tableModel = new TableModel();
			tableModel.addTableModelListener(new TableModelListener() {
				@Override
				public void tableChanged(final TableModelEvent e) {
					geheListenerDurch();
				}
			});
		}
		return tableModel;
	}

	/**
	 * Four columns: the person, the personnel number, the team as text, and the team short code;
	 * without a team the Team column shows nothing, while the short code column shows "--".
	 */
	class TableModel extends ListTableModel<Person> {

		TableModel() {
			addColumn(new ColumnDelegatePerson<Person>(translator) {
				@Override
				protected Person getPerson(final Person person) {
					return person;
				}
			});

			addColumn(new ColumnDelegate<>(String.class, translator.translate("Personalnummer"), new ColumnValue<Person>() {
				@Override
				public Object getValue(final Person e) {
					return e.getPersonelnumber();
				}
			}));

			addColumn(new ColumnDelegate<>(String.class, translator.translate("Team"), new ColumnValue<Person>() {
				@Override
				public Object getValue(final Person e) {
					if (e.getTeam() != null) {
						return String.valueOf(e.getTeam());
					}
					return null;
				}
			}));

			addColumn(new ColumnDelegate<>(String.class, translator.translate("Team Kurzz."), new ColumnValue<Person>() {
				@Override
				public Object getValue(final Person e) {
					if (e.getTeam() != null) {
						return e.getTeam().getTeamKurzzeichen();
					}
					return "--";
				}
			}));
		}
	}
}
