/*
 * Builds the Swing settings panel for a scheduled export job, with a customer section and a
 * project section. The panel holds path and file-name fields, release checkboxes, five
 * company-role combo boxes and a table of ExportGdiParameter records. Every widget change calls
 * fireEinstellungChanged, which serializes the current widget state into java.util.Properties text
 * through getEinstellungenString and passes it to each registered StmListener.
 * setEinstellungenAsString does the reverse by loading that text back into the widgets.
 * getKonfigurationsGUI must run first, because it creates the widgets and stores the launcher,
 * module and job that the listeners, the table and the lazy getters rely on.
 */
package de.belnevex.emps.server.jobs.fem.gdi;

import de.belnevex.base.ui.ScrollpaneWithButtons;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.ExportGdiParameter;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExportGDIGui implements StmJobGuiInterface
{
	private static final Logger log = LoggerFactory.getLogger(ExportGDIGui.class);

	private ModuleInterface module;

	/**
	 * Stays null until getListeners first runs; addChangeListener, removeAllListeners and
	 * fireEinstellungChanged all go through that getter.
	 */
	private Collection<StmListener> listeners;

	private JxTextField kundenDateiNameTF;
	private JxTextField kundenDateiPfadTF;

	private JxTextField projektDateiNameTF;
	private JxTextField projektDateiPfadTF;

	private JxCheckBoxPanel kundenCheck;
	private JxCheckBoxPanel projektCheck;

	/**
	 * Set by getKonfigurationsGUI. The listeners, the table builders and setEinstellungenAsString
	 * use it to translate texts and to reach the data server, so it must be set before any of them
	 * run.
	 */
	private LauncherInterface launcher2;
	/**
	 * Used only by the path listeners, which ask it whether an entered directory exists.
	 */
	private StmJob stmJob  = null;

	private JxComboBoxPanel<Firmenrolle> kaufmCombobox;
	private JxComboBoxPanel<Firmenrolle> akquiseCombobox;
	private JxComboBoxPanel<Firmenrolle> projektleiterCombobox;
	private JxComboBoxPanel<Firmenrolle> projektleiterSecondaryCombobox;

	private AscTable<ExportGdiParameter> ascTable;
	private ExportGdiParameterTableModel tableModel;
	private ScrollpaneWithButtons tablePanel;
	private JxComboBoxPanel<Firmenrolle> assistenzCombobox;

	/**
	 * Each constant's default toString(), its name, is the property key in the settings text.
	 * Renaming a constant changes the key, and settings saved under the old name then read back as
	 * null in setEinstellungenAsString.
	 */
	enum KONFIG
	{
		PATH_KUNDE,
		FILENAME_KUNDE,
		FREIGABE_KUNDE,
		PATH_PROJEKT,
		FILENAME_PROJEKT,
		ROLLENID_AKQUISE,
		ROLLENID_KAUFMANN,
		ROLLENID_PROJEKTLEITER,
		ROLLENID_PROJEKTLEITER_SECONDARY,
		ROLLENID_ASSISTENZ,
		FREIGABE_PROJEKT;
	}

	/**
	 * Lazily creates the list so that the add, clear and fire paths never see null; the list may
	 * contain duplicates if the same listener is added twice.
	 */
	private Collection<StmListener> getListeners() {
		if(listeners == null) {
			listeners = new ArrayList<StmListener>();
		}
		return listeners;
	}

	/**
	 * Builds the settings string again for each listener, reading every widget, so it requires
	 * getKonfigurationsGUI to have created them. If serialization fails, each listener receives
	 * null.
	 */
	private void fireEinstellungChanged() {
		getListeners().stream().forEach(listener -> listener.fireEinstellungChanged(getEinstellungenString()));
	}

	@Override
	public void addChangeListener(StmListener listener) {
		getListeners().add(listener);
	}

	@Override
	public void removeAllListeners() {
		getListeners().clear();
	}

	/**
	 * Each call creates new widgets and overwrites the widget fields, so later reads and writes of
	 * settings act on the most recently built panel. The table panel, table and model are created
	 * lazily only once, so a repeated call reuses the same table panel instance.
	 */
	@Override
	public Component getKonfigurationsGUI(
			ModuleInterface moduleInterface,
			LauncherInterface launcher,
			StmJob job) {
		launcher2 = launcher;
		this.module = moduleInterface;
		this.stmJob = job;

		// Each layout has one FILL column and one PREFERRED row per slot. The outer panel has 2
		// rows, the project panel 9 (rows 0 to 8) and the customer panel 7, of which rows 0 to 2
		// are filled.
		final double[][] sizes = {{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}};
		final double[][] sizesProjekt = {{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}};
		final double[][] sizesKunde = {{JxTableLayout.FILL}, {JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED}};

		final JMABPanel pa = new JMABPanel(launcher);
		pa.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("GDI Export")));
		final JMABPanel paKunde = new JMABPanel(launcher);
		paKunde.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Kundenexport")));
		final JMABPanel paProjekt = new JMABPanel(launcher);
		paProjekt.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Projektexport")));

		kundenCheck = new JxCheckBoxPanel(launcher, "Exportfreigabe", launcher.getTranslator(), false, true);
		projektCheck = new JxCheckBoxPanel(launcher, "Exportfreigabe", launcher.getTranslator(),	false, true);

		kundenDateiNameTF = new JxTextField(launcher, "Dateiname", launcher.getTranslator(), 255, new Character[] {';'});
		kundenDateiPfadTF = new JxTextField(launcher, "Dateipfad", launcher.getTranslator(), 255, new Character[] {';'});
		projektDateiNameTF = new JxTextField(launcher, "Dateiname", launcher.getTranslator(), 255, new Character[] {';'});
		projektDateiPfadTF = new JxTextField(launcher, "Dateipfad", launcher.getTranslator(), 255, new Character[] {';'});

		kundenCheck.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				fireEinstellungChanged();
			}
		});
		projektCheck.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				fireEinstellungChanged();
			}
		});

		kundenDateiNameTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				fireEinstellungChanged();
			}
		});
		// A path that stmJob reports as nonexistent triggers a warning dialog and moves focus back
		// to the field. The change is still fired afterwards, so listeners receive the nonexistent
		// path as well.
		kundenDateiPfadTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				if (!stmJob.isPathExistant(str)) {
					JOptionPane.showMessageDialog(
							null,
							launcher2.getTranslator()
									.translate("Pfad existiert nicht"),
							launcher2.getTranslator().translate("Warnung"),
							JOptionPane.WARNING_MESSAGE);
					kundenDateiPfadTF.setFocusOnTextField();
				}
				fireEinstellungChanged();
			}
		});

		projektDateiNameTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				fireEinstellungChanged();
			}
		});
		// Same check as the customer path: a warning and refocus, but no rejection of the value.
		projektDateiPfadTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				if (!stmJob.isPathExistant(str)) {
					JOptionPane.showMessageDialog(
							null,
							launcher2.getTranslator()
									.translate("Pfad existiert nicht"),
							launcher2.getTranslator().translate("Warnung"),
							JOptionPane.WARNING_MESSAGE);
					projektDateiPfadTF.setFocusOnTextField();
				}
				fireEinstellungChanged();
			}
		});

		// The leading null gives every combo box an empty choice, which getEinstellungenString
		// stores as an empty role ID. This one list instance is passed to all five combo boxes.
		List<Firmenrolle> frList = new ArrayList<>();
		frList.add(null);

		// Only roles whose system role reports getIsPjm are offered. setEinstellungenAsString
		// relies on this: a saved role that is not in the list is reset to the empty choice.
		for (final Firmenrolle firmenrolle : launcher.getDataserver().getRollenUndZugriffsrechteManagement().getAllFirmenrollen()) {
			if(firmenrolle.getSystemrolle().getIsPjm())
				frList.add(firmenrolle);
		}

		akquiseCombobox = new JxComboBoxPanel<>(launcher, launcher.getTranslator().translate("Firmenrolle Akquise"),
				frList, null, Firmenrolle.class, null);
		akquiseCombobox.addSelectionListener(new SelectionListener<Firmenrolle>() {
			@Override
			public void itemGotSelected(Firmenrolle o) {
				 fireEinstellungChanged();
			}
		});

		kaufmCombobox = new JxComboBoxPanel<>(launcher, launcher.getTranslator().translate("Firmenrolle Kaufmann"),
				frList, null, Firmenrolle.class, null);
		kaufmCombobox.addSelectionListener(new SelectionListener<Firmenrolle>() {
			@Override
			public void itemGotSelected(Firmenrolle o) {
				 fireEinstellungChanged();
			}
		});

		projektleiterCombobox = new JxComboBoxPanel<>(launcher, launcher.getTranslator().translate("Firmenrolle Projektleiter Primär"),
				frList, null, Firmenrolle.class, null);
		projektleiterCombobox.addSelectionListener(new SelectionListener<Firmenrolle>() {
			@Override
			public void itemGotSelected(Firmenrolle o) {
				 fireEinstellungChanged();
			}
		});

		projektleiterSecondaryCombobox = new JxComboBoxPanel<>(launcher, launcher.getTranslator().translate("Firmenrolle Projektleiter Sekundär"),
				frList, null, Firmenrolle.class, null);
		projektleiterSecondaryCombobox.addSelectionListener(new SelectionListener<Firmenrolle>() {
			@Override
			public void itemGotSelected(Firmenrolle o) {
				 fireEinstellungChanged();
			}
		});

		assistenzCombobox = new JxComboBoxPanel<>(launcher, launcher.getTranslator().translate("Firmenrolle Projekt-Assistenz"),
				frList, null, Firmenrolle.class, null);
		assistenzCombobox.addSelectionListener(new SelectionListener<Firmenrolle>() {
			@Override
			public void itemGotSelected(Firmenrolle o) {
				 fireEinstellungChanged();
			}
		});

		// The constraint strings read "column,row", so "0,2" puts the release checkbox in the
		// third row of the single column.
		paKunde.setLayout(new JxTableLayout(sizesKunde));
		paKunde.add(kundenDateiPfadTF, "0,0");
		paKunde.add(kundenDateiNameTF, "0,1");
		paKunde.add(kundenCheck, "0,2");

		paProjekt.setLayout(new JxTableLayout(sizesProjekt));
		paProjekt.add(projektDateiPfadTF, "0,0");
		paProjekt.add(projektDateiNameTF, "0,1");
		paProjekt.add(akquiseCombobox, "0,2");
		paProjekt.add(kaufmCombobox, "0,3");
		paProjekt.add(projektleiterCombobox, "0,4");
		paProjekt.add(projektleiterSecondaryCombobox, "0,5");
		paProjekt.add(assistenzCombobox, "0,6");
		// The GB/cost-centre table sits between the role selectors and the project release
		// checkbox.
		paProjekt.add(getTablePanel(), "0,7");
		paProjekt.add(projektCheck, "0,8");

		pa.setLayout(new JxTableLayout(sizes));
		pa.add(paKunde, "0,0");
		pa.add(paProjekt, "0,1");
		return pa;
	}

	/**
	 * Lazily builds the table panel and wires its three buttons. No explicit reload follows add,
	 * edit or delete; the table model instead registers itself as a listener on the data server in
	 * its constructor.
	 */
	private ScrollpaneWithButtons getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new ScrollpaneWithButtons(launcher2,
					1,
					launcher2.getTranslator(),
					launcher2.getGraphic(),
					launcher2.getTranslator().translate("Zuordnung Geschäftsbereich-Kostenstelle"),
					getGbKstTable());
			tablePanel.setAction(
					ScrollpaneWithButtons.Button.ADD,
					new AbstractAction() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// Without a selected object the dialog is opened for creating a new
							// parameter record.
							new ExportGdiProjektDialog(launcher2, module, module.getFrame())
									.setVisible(true);
						}
					});
			tablePanel.setAction(
					ScrollpaneWithButtons.Button.EDIT,
					new AbstractAction() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// The selection listener enables EDIT only when exactly one row is
							// selected, so getSelectedObject here refers to that single row.
							final ExportGdiParameter selected = getGbKstTable().getSelectedObject();
							new ExportGdiProjektDialog(launcher2, module, module.getFrame(), selected).setVisible(true);
						}
					});
			tablePanel.setAction(
					ScrollpaneWithButtons.Button.DELETE,
					new AbstractAction() {
						@Override
						public void actionPerformed(ActionEvent e) {
							// DELETE is enabled for any non-empty selection, and each selected
							// record is deleted together with its dependants.
							final List<ExportGdiParameter> selected = getGbKstTable().getSelectedObjects();
							selected.stream().forEach(elem -> elem.deleteIncludingDependants());
						}
					});
		}
		return tablePanel;
	}


	/**
	 * getTablePanel calls this method while tablePanel is still null. That causes no recursion,
	 * because the selection listener calls getTablePanel back only later, when the selection
	 * changes.
	 */
	private AscTable<ExportGdiParameter> getGbKstTable(){
		if (ascTable == null) {
			ascTable = new GenericTableBuilder<ExportGdiParameter>(launcher2, launcher2.getTranslator())
					.model(getTableModel()).get();

			ascTable.getSelectionModel().addListSelectionListener(listSelectionEvent -> {
				// For example, zero selected rows disables both buttons, one row enables EDIT and
				// DELETE, and three rows enable only DELETE.
				final boolean selection = !getGbKstTable().getSelectedObjects().isEmpty();
				final boolean singleSelection = (getGbKstTable().getSelectedObjects().size() == 1);

				getTablePanel().setEnabled(ScrollpaneWithButtons.Button.EDIT, singleSelection);
				getTablePanel().setEnabled(ScrollpaneWithButtons.Button.DELETE, selection);

			});
		}

		return ascTable;
	}

	/**
	 * Defines six columns in this order: business area, cost centre, maximum hierarchy level,
	 * differing cost centre flag, project type and empty-editor flag. Headers start with "<html>"
	 * so Swing renders them as HTML, with "<br>" splitting a header onto two lines.
	 */
	private ExportGdiParameterTableModel getTableModel() {
		if (tableModel == null) {
			tableModel = new ExportGdiParameterTableModel();

			tableModel.addColumn(new ColumnDelegate(
					FormattedString.class,
					"<html><center> " + launcher2.getTranslator().translate("Geschäftsbereich"),
					new ColumnValue<ExportGdiParameter>() {
						@Override
						public Object getValue(ExportGdiParameter e) {
							// A record without a business area shows an empty cell instead of
							// raising a NullPointerException; the cost centre column handles a
							// missing value the same way.
							if (e.getGeschaeftsbereich() != null) {
								return new FormattedString(e.getGeschaeftsbereich().getName());
							}
							return null;
						}
					}));

			tableModel.addColumn(new ColumnDelegate(
					FormattedString.class,
					"<html><center> " + launcher2.getTranslator().translate("Kostenstelle"),
					launcher2.getTranslator().translate("Alle Projekte, die zu dem Geschäftsbereich gehören, werden mit dieser Kostenstelle exportiert"),
					new ColumnValue<ExportGdiParameter>() {
						@Override
						public Object getValue(ExportGdiParameter e) {
							if (e.getKostenstelle() != null) {
								return new FormattedString(e.getKostenstelle().getName());
							}
							return null;
						}
					}));

			tableModel.addColumn(new ColumnDelegate(
					FormattedNumber.class,
					"<html><center> " + launcher2.getTranslator().translate("Maximale") + "<br>" + launcher2.getTranslator().translate("Hierarchie-Ebene"),
					launcher2.getTranslator().translate("Alle Projekte, die zu dem Geschäftsbereich gehören, werden bis zur angegebenen Hierarchie-Ebene exportiert. Wenn die max. Hierarchie-Ebene 1 ist, wird sowohl die Projektwurzel exportiert, als auch die direkt  untergeordneten Projektelemente."),
					new ColumnValue<ExportGdiParameter>() {
						@Override
						public Object getValue(ExportGdiParameter e) {
							return new FormattedNumber(e.getMaxProjektstrukturHierarchieEbene(), null, null);
						}
					}));

			tableModel.addColumn(new ColumnDelegate(
					FormattedBoolean.class,
					"<html><center> " + launcher2.getTranslator().translate("Abweichende") + "<br>" + launcher2.getTranslator().translate("Kostenstelle"),
					launcher2.getTranslator().translate("Ist diese Option gesetzt, gibt es für Projektelemente, die sich unterhalb"
							+ "der Projektwurzel befinden, ggf. eine abweichende Kostenstelle. Diese muss beim Anlegen neuer Projektelemente"
							+ "gesetzt werden."),
					new ColumnValue<ExportGdiParameter>() {
						@Override
						public Object getValue(ExportGdiParameter e) {
							return new FormattedBoolean(e.getKostenstelleErfassenFuerPse(), null, null);
						}
					}));

			tableModel.addColumn(new ColumnDelegate(
					FormattedString.class,
					"<html><center> " + launcher2.getTranslator().translate("Projekt-Art"),
					launcher2.getTranslator().translate("Das statische Feld 'Projekt-Art'."),
					new ColumnValue<ExportGdiParameter>() {
						@Override
						public Object getValue(ExportGdiParameter e) {
							return new FormattedString(e.getFeldProjektArt());
						}
					}));

			tableModel.addColumn(new ColumnDelegate(
					FormattedBoolean.class,
					"<html><center> " + launcher2.getTranslator().translate("Bearbeiter") + "<br>" + launcher2.getTranslator().translate("leer"),
					launcher2.getTranslator().translate("Bestimmt, ob das Feld 'Projektbearbeiter' leer bleibt."),
					new ColumnValue<ExportGdiParameter>() {
						@Override
						public Object getValue(ExportGdiParameter e) {
							return new FormattedBoolean(e.getFeldMitarbeiterLeer(), null, null);
						}
					}));
		}
		return tableModel;
	}

	/**
	 * The job is identified by the canonical class name of ExportGdiStart rather than by this GUI
	 * class.
	 */
	@Override
	public String getKonfigurationsJobName() {
		return ExportGdiStart.class.getCanonicalName();
	}

	/**
	 * Role IDs become decimal strings through "" + getId(), or an empty string when the empty
	 * choice is selected. Null texts become "", and both paths are forced to end in "/".
	 * Properties.store writes a comment line with the current timestamp first, so two calls with
	 * unchanged widgets can still return different strings.
	 */
	private String getEinstellungenString() {
		String kundenDateiName = kundenDateiNameTF.getText();
		String kundenDateiPfad = kundenDateiPfadTF.getText();
		String projektDateiName = projektDateiNameTF.getText();
		String projektDateiPfad = projektDateiPfadTF.getText();

		final boolean projektfreigabe = projektCheck.getValue();
		final boolean kundefreigabe = kundenCheck.getValue();

		final String akquiseRolleId = akquiseCombobox.getSelectedItem() != null ? "" + akquiseCombobox.getSelectedItem().getId() : "";

		final String projektLeiterRolleId = projektleiterCombobox.getSelectedItem() != null ? "" + projektleiterCombobox.getSelectedItem()
				.getId() : "";

		final String projektLeiterSecondaryRolleId = projektleiterSecondaryCombobox.getSelectedItem() != null ? "" + projektleiterSecondaryCombobox.getSelectedItem()
				.getId() : "";

		final String kaufmRolleId = kaufmCombobox.getSelectedItem() != null ? "" + kaufmCombobox.getSelectedItem()
				.getId() : "";

		final String assistenzRolleId = assistenzCombobox.getSelectedItem() != null ? "" + assistenzCombobox.getSelectedItem()
				.getId() : "";


		if (kundenDateiName == null) {
			kundenDateiName = "";
		}
		if (kundenDateiPfad == null) {
			kundenDateiPfad = "";
		}
		// For example, "" becomes "/" and "/data/export" becomes "/data/export/", while
		// "/data/export/" stays unchanged.
		if (!kundenDateiPfad.endsWith("/")) {
			kundenDateiPfad = kundenDateiPfad + "/";
		}
		if (projektDateiName == null) {
			projektDateiName = "";
		}
		if (projektDateiPfad == null) {
			projektDateiPfad = "";
		}
		if (!projektDateiPfad.endsWith("/")) {
			projektDateiPfad = projektDateiPfad + "/";
		}
		// Properties is hash based, so the key=value lines come out in no fixed order; readers
		// must look values up by key.
		Properties props = new Properties();
		props.setProperty(KONFIG.PATH_KUNDE.toString(), kundenDateiPfad);
		props.setProperty(KONFIG.FILENAME_KUNDE.toString(), kundenDateiName);
		props.setProperty(KONFIG.FREIGABE_KUNDE.toString(), String.valueOf(kundefreigabe));
		props.setProperty(KONFIG.PATH_PROJEKT.toString(), projektDateiPfad);
		props.setProperty(KONFIG.FILENAME_PROJEKT.toString(), projektDateiName);
		props.setProperty(KONFIG.FREIGABE_PROJEKT.toString(), String.valueOf(projektfreigabe));

		props.setProperty(KONFIG.ROLLENID_AKQUISE.toString(), akquiseRolleId);
		props.setProperty(KONFIG.ROLLENID_KAUFMANN.toString(), kaufmRolleId);
		props.setProperty(KONFIG.ROLLENID_PROJEKTLEITER.toString(), projektLeiterRolleId);
		props.setProperty(KONFIG.ROLLENID_PROJEKTLEITER_SECONDARY.toString(), projektLeiterSecondaryRolleId);
		props.setProperty(KONFIG.ROLLENID_ASSISTENZ.toString(), assistenzRolleId);

		final StringWriter stringWriter = new StringWriter();
		try {
			props.store(stringWriter, "");
			stringWriter.flush();

			return stringWriter.toString();
		} catch (IOException e) {
			// Logged and turned into a null result, which fireEinstellungChanged then passes on to
			// every listener.
			log.error("Caught Exception", e);

			return null;
		}
	}

	/**
	 * A null argument leaves every widget untouched. The steps run in a fixed order: paths and
	 * names, then checkboxes, then the roles akquise, projektleiter, secondary, kaufmann and
	 * assistenz. An exception at any step, such as a non-numeric role ID in Long.valueOf or a
	 * non-Firmenrolle object in the cast, is caught by the outer catch and leaves all later
	 * widgets unchanged.
	 */
	@Override
	public void setEinstellungenAsString(String einstellungen) {

		try {
			if (einstellungen != null) {
				final Properties props = new Properties();

				try {
					// A load failure is only logged, and the method goes on with whatever keys
					// were read before the error.
					props.load(new StringReader(einstellungen));
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}

				kundenDateiPfadTF.setText(props.getProperty(KONFIG.PATH_KUNDE.toString()));
				kundenDateiNameTF.setText(props.getProperty(KONFIG.FILENAME_KUNDE.toString()));
				// Boolean.valueOf returns true only for "true" in any letter case, so a missing
				// key or any other text unchecks the box.
				kundenCheck.setValue(Boolean.valueOf(props.getProperty(KONFIG.FREIGABE_KUNDE.toString())));
				projektDateiPfadTF.setText(props.getProperty(KONFIG.PATH_PROJEKT.toString()));
				projektDateiNameTF.setText(props.getProperty(KONFIG.FILENAME_PROJEKT.toString()));

				projektCheck.setValue(Boolean.valueOf(props.getProperty(KONFIG.FREIGABE_PROJEKT.toString())));

				// A missing or empty ID keeps the variable null. The else branch then selects the
				// empty first entry, as it also does for a role that is no longer offered.
				Firmenrolle akquise = null;
				String prop = props.getProperty(KONFIG.ROLLENID_AKQUISE.toString());
				if(prop != null && !prop.isEmpty()){
					akquise = (Firmenrolle) launcher2.getDataserver().getObject(Long.valueOf(prop));
				}

				if (akquiseCombobox.contains(akquise)) {
					akquiseCombobox.setSelectedItem(akquise);
				} else {
					akquiseCombobox.setSelectedItem(null);
				}

				Firmenrolle projektleiter = null;
				prop = props.getProperty(KONFIG.ROLLENID_PROJEKTLEITER.toString());
				if(prop != null && !prop.isEmpty()){
					projektleiter = (Firmenrolle) launcher2.getDataserver().getObject(Long.valueOf(prop));
				}

				if (projektleiterCombobox.contains(projektleiter)) {
					projektleiterCombobox.setSelectedItem(projektleiter);
				} else {
					projektleiterCombobox.setSelectedItem(null);
				}

				Firmenrolle projektleiterSecondary = null;
				prop = props.getProperty(KONFIG.ROLLENID_PROJEKTLEITER_SECONDARY.toString());
				if(prop != null && !prop.isEmpty()){
					projektleiterSecondary = (Firmenrolle) launcher2.getDataserver().getObject(Long.valueOf(prop));
				}

				if (projektleiterSecondaryCombobox.contains(projektleiterSecondary)) {
					projektleiterSecondaryCombobox.setSelectedItem(projektleiterSecondary);
				} else {
					projektleiterSecondaryCombobox.setSelectedItem(null);
				}

				Firmenrolle kaufmann = null;
				prop = props.getProperty(KONFIG.ROLLENID_KAUFMANN.toString());
				if(prop != null && !prop.isEmpty()){
					kaufmann = (Firmenrolle) launcher2.getDataserver().getObject(Long.valueOf(prop));
				}

				if (kaufmCombobox.contains(kaufmann)) {
					kaufmCombobox.setSelectedItem(kaufmann);
				} else {
					kaufmCombobox.setSelectedItem(null);
				}

				Firmenrolle assistenz = null;
				prop = props.getProperty(KONFIG.ROLLENID_ASSISTENZ.toString());
				if(prop != null && !prop.isEmpty()){
					assistenz = (Firmenrolle) launcher2.getDataserver().getObject(Long.valueOf(prop));
				}

				if (assistenzCombobox.contains(assistenz)) {
					assistenzCombobox.setSelectedItem(assistenz);
				} else {
					assistenzCombobox.setSelectedItem(null);
				}
			}


		}

		catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Returns a one-element array holding this same GUI instance, not a new job object.
	 */
	@Override
	public Object[] createJobs() {

		final StmJobGuiInterface[] jobs = { this };
		return jobs;
	}

	/**
	 * Inner class, so it reads the outer launcher2. It is first created through getTablePanel
	 * inside getKonfigurationsGUI, after launcher2 has been assigned. getData fetches every
	 * ExportGdiParameter held by the data server.
	 */
	private class ExportGdiParameterTableModel extends
	PersistentEMPSObjectListTableModel<ExportGdiParameter> {
		public ExportGdiParameterTableModel() {
			this.addEMPSObjectListener(launcher2.getDataserver());
		}

		@Override
		protected List<? extends ExportGdiParameter> getData() {
			return launcher2.getDataserver().getAllEMPSObjects(ExportGdiParameter.class,
					null);
		}
	}
}
