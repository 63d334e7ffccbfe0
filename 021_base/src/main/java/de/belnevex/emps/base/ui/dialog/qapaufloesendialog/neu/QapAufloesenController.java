/*
 * Wires the dialog for resolving a qualification work-package assignment. It fills the search-mode
 * and search-criterion combo boxes, installs the skill and person table models, and reruns a
 * person search whenever a combo box selects a new value. Each search runs on a SwingWorker that
 * holds the controller's monitor and passes the search term, companies, criterion column and
 * all/any flag to the assignment. On the event thread the worker then fills the result table,
 * shows the hit count in the border title and refreshes the skill table for the selected person.
 * createDialog is the entry point; main opens the dialog on its own for one assignment.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog.neu;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;
import de.belnevex.images.ui.MeisGraphic;

import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QapAufloesenController {
	private static final Logger log = LoggerFactory.getLogger(QapAufloesenController.class);

	private final QapAufloesenDialog gui;
	private final APZuordnungSkills apzuordnung;
	private final Translator translator;
	
	private QapAufloesenSkillTableModel qapAufloesenSkillTableModel;
	private QapAufloesenPersonTableModel qapAufloesenPersonTableModel;

	/**
	 * The flag is passed as the last search argument: true for "alle Qualifikationen", false for
	 * "mindestens eine Qualifikation"; toString supplies the translated combo box label.
	 */
	enum SUCHART  {
		ALLE_QUALIFIKATIONEN(true), MINDESTENS_EINE_QUALIFIKATION(false);
		
		private final boolean alleSkills;

		private SUCHART(boolean alleSkills) {
			this.alleSkills = alleSkills;
		}
		
		public boolean isAlleSkills() { return alleSkills; }

		@Override
		public String toString() {
			return alleSkills?
					new TranslatableString("alle Qualifikationen").toString()
					: new TranslatableString("mindestens eine Qualifikation").toString();
		}
	}

	/**
	 * Each constant carries the column name handed to the search as the criterion column; toString
	 * gives the translated label shown in the combo box.
	 */
	enum SUCHKRITERIUM {
		NACHNAME("surname"),
		VORNAME("firstname"),
		KURZZEICHEN("token"),
		PERSONALNUMMER("personelnumber");		
		
		private final String spalte;

		private SUCHKRITERIUM(String spalte) {
			this.spalte = spalte;
		}
		
		public String getSpalte() { return spalte; }

		@Override
		public String toString() {
			switch (this) {
				case NACHNAME: return new TranslatableString("Nachname").toString();
				case VORNAME: return new TranslatableString("Vorname").toString();
				case KURZZEICHEN: return new TranslatableString("Kurzzeichen").toString();
				case PERSONALNUMMER: return new TranslatableString("Personalnummer").toString();
			}
			// Not reached for the four constants, but the compiler needs a return after a switch
			// without a default.
			return null;
			
		}
		
	}

	/**
	 * The controller is not stored by createDialog; it stays reachable through the listeners it
	 * registers on the dialog's components.
	 */
	private QapAufloesenController(QapAufloesenDialog dlg, Translator translator, APZuordnungSkills apzuordnung) {
		super();
		this.gui = dlg;
		this.translator = translator;
		this.apzuordnung = apzuordnung;
		
		gui.getSuchartComboBox().addItem(SUCHART.ALLE_QUALIFIKATIONEN);
		gui.getSuchartComboBox().addItem(SUCHART.MINDESTENS_EINE_QUALIFIKATION);
		
		gui.getSuchkriteriumComboBox().addItem(SUCHKRITERIUM.NACHNAME);
		gui.getSuchkriteriumComboBox().addItem(SUCHKRITERIUM.VORNAME);
		gui.getSuchkriteriumComboBox().addItem(SUCHKRITERIUM.KURZZEICHEN);
		gui.getSuchkriteriumComboBox().addItem(SUCHKRITERIUM.PERSONALNUMMER);
		
		gui.getSuchbegriffComboBox().addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(final ItemEvent e) {
				// A deselected search term is moved to position 0 later through invokeLater, so
				// the combo box model is not changed while it is still dispatching the selection
				// event.
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							//remove old entry and insert new at position 0
							gui.getSuchbegriffComboBox().removeItem(e.getItem());
							gui.getSuchbegriffComboBox().insertItemAt(e.getItem(), 0);
						}
					});
				} 
				else if (e.getStateChange() == ItemEvent.SELECTED) {
					QapAufloesenController.this.suchpanelUpdated();
				}
			}
		});
		
		// Reacting only to SELECTED means one selection change, which fires both a deselect and a
		// select event, starts exactly one search.
		ItemListener cbItemListener = new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					QapAufloesenController.this.suchpanelUpdated();
				}
			}
		};
		gui.getSuchartComboBox().addItemListener(cbItemListener);
		gui.getSuchkriteriumComboBox().addItemListener(cbItemListener);
		
		gui.getQualifikationenTable().setModel(getQapAufloesenSkillTableModel());
		gui.getSuchergebnisseTable().setModel(getSuchergebnisTableModel());
		
		gui.getSuchergebnisseTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				// Adjusting events are skipped, so dragging across rows pushes only the final
				// selected person into the skill table.
				if (!e.getValueIsAdjusting()) {
					Person person = gui.getSuchergebnisseTable().getSelectedObject();
					getQapAufloesenSkillTableModel().setPerson(person);
				}
				
			}
		});
		
	}
	


	/**
	 * Created lazily on first use; the constructor and the later callbacks all go through this
	 * getter, so they share one instance.
	 */
	private QapAufloesenPersonTableModel getSuchergebnisTableModel() {
		if (qapAufloesenPersonTableModel == null) qapAufloesenPersonTableModel = new QapAufloesenPersonTableModel(translator);
		return qapAufloesenPersonTableModel;
	}



	private QapAufloesenSkillTableModel getQapAufloesenSkillTableModel() {
		if (qapAufloesenSkillTableModel == null) qapAufloesenSkillTableModel = new QapAufloesenSkillTableModel(apzuordnung.getSkills(), translator);
		return qapAufloesenSkillTableModel;
	}



	protected void suchpanelUpdated() {
		gui.startSuche();
		new SwingWorker<List<Person>, Object>() {
			@Override
			protected List<Person> doInBackground() throws Exception {
				// Holding the controller's monitor makes overlapping searches call
				// searchPersonenForQualifikationen one at a time.
				synchronized (QapAufloesenController.this) {
					return apzuordnung.searchPersonenForQualifikationen(
							String.valueOf(gui.getSuchbegriffComboBox().getSelectedItem()),
							getCompaniesToSearch(),
							((SUCHKRITERIUM)gui.getSuchkriteriumComboBox().getSelectedItem()).getSpalte(),
							((SUCHART)gui.getSuchartComboBox().getSelectedItem()).isAlleSkills()
							);
				}
			}
			
			@Override
			protected void done() {
				try {
					getSuchergebnisTableModel().setData(get());
					
					// get() returns the same finished result again; with 3 hits, the translated
					// format yields e.g. "Suchergebnisse (3 Treffer)".
					gui.getSuchergebnisBorder().setTitle(String.format(translator.translate("Suchergebnisse (%s Treffer)"), get().size()));
				} catch (InterruptedException e) {
					log.error("Caught Exception", e);
				} catch (ExecutionException e) {
					log.error("Caught Exception", e);
				}
				updateQualifikationen();
				gui.stopSuche();
				
			}
		}.execute();
	}

	protected List<Company> getCompaniesToSearch() {
		// The value is passed unchanged as the companies argument of every search.
		return null;
	}

	protected void updateQualifikationen() {
		// After new results arrive, the selected row may show a different person, so the selection
		// is read again and pushed into the skill model.
		Person selectedPerson = gui.getSuchergebnisseTable().getSelectedObject();
		getQapAufloesenSkillTableModel().setPerson(selectedPerson);
	}

	public static JDialog createDialog(Frame parent, boolean modal, RRMHandler handler,
			Translator translator, MeisGraphic graphic, APZuordnungSkills zuordnung) {
		QapAufloesenDialog dlg = new QapAufloesenDialog(parent, modal, handler, graphic, translator);
		new QapAufloesenController(dlg, translator, zuordnung);
		return dlg;
	}
	
	/**
	 * Starts the dialog on its own with the system look and feel, loading the assignment by object
	 * id from a data server client; DISPOSE_ON_CLOSE releases the window when it is closed.
	 */
	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		
		DataServer ds = DataServer.getClientInstance("server.example", 1804, "sa", "PASSWORD");
		JDialog createDialog = createDialog(
				null, 
				true, 
				new NullRRMHandler(), 
				TranslatorFactory.createTranslator(null), 
				MeisGraphic.createGraphic(null),
				(APZuordnungSkills)ds.getObject(122653943L)
				);
		
		createDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		createDialog.setLocationRelativeTo(null);
		createDialog.setVisible(true);
		
	}
}
