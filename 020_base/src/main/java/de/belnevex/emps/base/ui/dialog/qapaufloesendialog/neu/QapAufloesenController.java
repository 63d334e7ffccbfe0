/*
 * Builds the behaviour behind a dialog that searches persons by qualification and wires it to the
 * dialog's combo boxes and tables. The constructor fills the search mode and criterion combos and
 * registers listeners, so any new selection in the term, mode or criterion combo calls
 * suchpanelUpdated. That method shows the waiting card and runs the search on a SwingWorker thread
 * through the APZuordnungSkills object. Back on the event thread it fills the result table, puts
 * the hit count in the border title, refreshes the skill table for the selected person and hides
 * the waiting card. Selecting a result row also pushes that person into the skill table model.
 */
package de.belnevex.emps.base.ui.dialog.qapaufloesendialog.neu;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.APZuordnungSkills;

import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QapAufloesenController {

	private static final Logger log = LoggerFactory.getLogger(QapAufloesenController.class);
	
	/**
	 * Search mode offered in the mode combo; isAlleSkills is passed as the last argument of
	 * searchPersonenForQualifikationen, and toString supplies the translated label the combo
	 * displays.
	 */
	enum SUCHART {
		ALLE_QUALIFIKATIONEN(true), MINDESTENS_EINE_QUALIFIKATION(false);

		private final boolean alleSkills;

		SUCHART(boolean alleSkills) {
            this.alleSkills = alleSkills;
        }

        public boolean isAlleSkills() {
            return alleSkills;
        }

        @Override
		public String toString() {
			return alleSkills ? new TranslatableString("alle Qualifikationen").toString() : new TranslatableString(
			        "mindestens eine Qualifikation").toString();
		}
	};

	/**
	 * Search criterion offered in the criterion combo; getSpalte is passed as the third search
	 * argument.
	 */
	enum SUCHKRITERIUM {
		NACHNAME("surname"), VORNAME("firstname"), KURZZEICHEN("token"), PERSONALNUMMER("personelnumber");

		private final String spalte;

		SUCHKRITERIUM(String spalte) {
            this.spalte = spalte;
        }

        public String getSpalte() {
            return spalte;
        }

        @Override
		public String toString() {
			switch (this) {
			case NACHNAME:
				return new TranslatableString("Nachname").toString();
			case VORNAME:
				return new TranslatableString("Vorname").toString();
			case KURZZEICHEN:
				return new TranslatableString("Kurzzeichen").toString();
			case PERSONALNUMMER:
				return new TranslatableString("Personalnummer").toString();
			default:
				return null;
			}
		}
	}

	private final QapAufloesenDialog gui;
	private QapAufloesenSkillTableModel qapAufloesenSkillTableModel;
	private QapAufloesenPersonTableModel qapAufloesenPersonTableModel;
	private final APZuordnungSkills apzuordnung;
    private final Translator translator;

	/**
	 * Only createDialog constructs the controller. The combo items are added before any listener
	 * is attached, so the first item becoming selected on addItem starts no search during
	 * construction.
	 */
	private QapAufloesenController(final QapAufloesenDialog dlg, Translator translator, APZuordnungSkills apzuordnung) {
		this.gui = dlg;
		this.translator = translator;
		this.apzuordnung = apzuordnung;

		gui.getSuchartComboBox().addItem(SUCHART.ALLE_QUALIFIKATIONEN);
		gui.getSuchartComboBox().addItem(SUCHART.MINDESTENS_EINE_QUALIFIKATION);
		gui.getSuchkriteriumComboBox().addItem(SUCHKRITERIUM.NACHNAME);
		gui.getSuchkriteriumComboBox().addItem(SUCHKRITERIUM.VORNAME);
		gui.getSuchkriteriumComboBox().addItem(SUCHKRITERIUM.KURZZEICHEN);
		gui.getSuchkriteriumComboBox().addItem(SUCHKRITERIUM.PERSONALNUMMER);

		// A deselected term is moved to the front of the list, deferred with invokeLater so the
		// model is not changed while the combo is still dispatching this event. For example, with
		// [A, B, C] and C selected, choosing A deselects C and gives [C, A, B]. Only the SELECTED
		// event starts a search.
		gui.getSuchbegriffComboBox().addItemListener(new ItemListener() {
            @Override
			public void itemStateChanged(final ItemEvent e) {
				if (e.getStateChange() == ItemEvent.DESELECTED) {
					SwingUtilities.invokeLater(new Runnable() {
	                    @Override
						public void run() {
							gui.getSuchbegriffComboBox().removeItem(e.getItem());
							gui.getSuchbegriffComboBox().insertItemAt(e.getItem(), 0);
						}
					});
				}
				else if (e.getStateChange() == ItemEvent.SELECTED) {
					suchpanelUpdated();
				}
			}
		});

		// Each change fires both DESELECTED and SELECTED; reacting only to SELECTED gives exactly
		// one search per change of mode or criterion.
		ItemListener cbItemListener = new ItemListener() {
            @Override
			public void itemStateChanged(final ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					suchpanelUpdated();
				}
			}
		};
		gui.getSuchartComboBox().addItemListener(cbItemListener);
		gui.getSuchkriteriumComboBox().addItemListener(cbItemListener);

		gui.getQualifikationenTable().setModel(getQapAufloesenSkillTableModel());
		gui.getSuchergebnisseTable().setModel(getSuchergebnisTableModel());
		// Adjusting events are skipped so the skill table is updated once, for the final selection
		// only.
		gui.getSuchergebnisseTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				if (!e.getValueIsAdjusting()) {
					final Person person = gui.getSuchergebnisseTable().getSelectedObject();
					getQapAufloesenSkillTableModel().setPerson(person);
				}
			}
		});
	}

    private QapAufloesenPersonTableModel getSuchergebnisTableModel() {
        if (qapAufloesenPersonTableModel == null) {
            qapAufloesenPersonTableModel = new QapAufloesenPersonTableModel(translator);
        }
        return qapAufloesenPersonTableModel;
    }

    /**
     * Built lazily, once, from the assignment's skills; later person changes go through setPerson
     * on this same instance.
     */
    private QapAufloesenSkillTableModel getQapAufloesenSkillTableModel() {
        if (qapAufloesenSkillTableModel == null) {
            qapAufloesenSkillTableModel = new QapAufloesenSkillTableModel(apzuordnung.getSkills(), translator);
        }
        return qapAufloesenSkillTableModel;
    }

	 /**
	  * Called on the event thread from the listeners. doInBackground reads the current combo
	  * selections off that thread and holds the controller's monitor, so searches started in quick
	  * succession run one after another rather than in parallel. The casts rely on the mode and
	  * criterion combos holding only the enum items added in the constructor.
	  */
	 protected void suchpanelUpdated() {
        gui.startSuche();
        new SwingWorker<List<Person>, Object>() {
            @Override
            protected List<Person> doInBackground() throws Exception {
                synchronized (QapAufloesenController.this) {
                    return apzuordnung.searchPersonenForQualifikationen(
                            String.valueOf(gui.getSuchbegriffComboBox().getSelectedItem()),
                            getCompaniesToSearch(),
                            ((SUCHKRITERIUM) gui.getSuchkriteriumComboBox().getSelectedItem()).getSpalte(),
                            ((SUCHART) gui.getSuchartComboBox().getSelectedItem()).isAlleSkills());
                }
            }

            // Runs on the event thread after the search. With 12 hits the title becomes the
            // translated pattern with 12 filled in. If the search was interrupted or threw, the
            // error is logged and the old results stay, but the skill table is still refreshed and
            // the waiting card hidden.
            @Override
            protected void done() {
                try {
                    getSuchergebnisTableModel().setData(get());
                    gui.getSuchergebnisBorder()
                            .setTitle(
                                    String.format(
                                            translator.translate("Suchergebnisse (%s Treffer)"),
                                            get().size()
                                            )
                                    );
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

	/**
	 * Protected hook; whatever it returns is passed unchanged as the company list of the search.
	 */
	protected List<Company> getCompaniesToSearch() {
		return null;
	}

	/**
	 * Re-syncs the skill table with whichever row is selected after the result list has been
	 * replaced.
	 */
	protected void updateQualifikationen() {
		final Person selectedPerson = gui.getSuchergebnisseTable().getSelectedObject();
		getQapAufloesenSkillTableModel().setPerson(selectedPerson);
	}

	/**
	 * The controller instance is not stored anywhere; it stays reachable through the listeners it
	 * registers on the dialog's components.
	 */
	public static JDialog createDialog(final Frame parent, final boolean modal, final RRMHandler rrmHandler,
	        final Translator translator, final MeisGraphic graphic, final APZuordnungSkills zuordnung) {
		QapAufloesenDialog dlg = new QapAufloesenDialog(parent, modal, rrmHandler, graphic, translator);

		new QapAufloesenController(dlg, translator, zuordnung);

		return dlg;
	}

	/**
	 * Manual start: connects to a data server, loads one object by a fixed id as the assignment
	 * and shows the dialog.
	 */
	public static void main(final String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		DataServer ds = DataServer.getClientInstance("dataserver.example", 1804, "sa", "<password>");
		JDialog createDialog = QapAufloesenController.createDialog(
		        null,
		        true,
		        new NullRRMHandler(),
		        TranslatorFactory.createTranslator(null),
		        MeisGraphic.createGraphic(null),
		        (APZuordnungSkills) ds.getObject(122653943L));
		createDialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		createDialog.setLocationRelativeTo(null);
		// The dialog is modal, so this call blocks until it is closed.
		createDialog.setVisible(true);
	}

}
