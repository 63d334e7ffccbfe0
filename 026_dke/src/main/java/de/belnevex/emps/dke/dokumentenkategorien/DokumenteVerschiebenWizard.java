/*
 * Runs a three-step wizard that moves every document of one source category into another category,
 * optionally onto a chosen server. The constructor builds and shows the wizard with its steps in
 * fixed order: target category, target server, summary. The steps share the outer fields
 * zielkategorie and zielserver. The first step sets the category, the second offers that
 * category's primary servers and sets the server, and the summary reads both. When the wizard
 * finishes, finished() hands both values to the source category's alleDokumenteVerschieben.
 */
package de.belnevex.emps.dke.dokumentenkategorien;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.InformationComponentTree;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayoutConstraints;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.ui.table.GenericTableBuilder;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderInteger;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizard;
import de.belnevex.base.ui.wizard.AscWizardBuilder;
import de.belnevex.base.ui.wizard.AscWizardFinishedListener;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;

import java.awt.Dialog;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * Wizard, mit dessen Hilfe alle Dokumente der Quellkategorie in eine andere
 * Kategorie verschoben werden können.
 *
 */
public class DokumenteVerschiebenWizard implements AscWizardFinishedListener {

	private static final long serialVersionUID = 1L;

	private final DkeController controller;
	/**
	 * Category whose documents are moved; it is left out of the target list and shown in the title
	 * and the summary.
	 */
	private final Dokumentenkategorie quellkategorie;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final AscWizard wizard;

	/**
	 * Set by the table selection in the first step and null until a row is chosen; the later steps
	 * dereference it, so they rely on Next staying disabled while it is null.
	 */
	private Dokumentenkategorie zielkategorie = null;
	/**
	 * Null means automatic selection: the summary then shows "Automatische Auswahl", and
	 * finished() passes the null through.
	 */
	private DokumentenServer zielserver = null;

	/**
	 * Konstruktor
	 *
	 * @param controller
	 * @param quellkategorie
	 */
	public DokumenteVerschiebenWizard(DkeController controller, Dokumentenkategorie quellkategorie) {
		this.controller = controller;
		this.quellkategorie = quellkategorie;
		this.launcher = controller.getLauncherInterface();
		this.translator = launcher.getTranslator();

		// Farbauswahl für die Titelleiste anhand des Farbtyps des Moduls
		AscWizard.DialogColor color = AscWizard.DialogColor.grau;
		// Maps the module's color type to the title bar color; any value without a case, such as 2
		// or 5, keeps grau.
		switch (launcher.getFarbtypDesModuls(controller.getModuleInterface().getModuleName())) {
		case 0:
			color = AscWizard.DialogColor.gruen;
			break;
		case 1:
			color = AscWizard.DialogColor.rot;
			break;
		case 3:
			color = AscWizard.DialogColor.blau;
			break;
		case 4:
			color = AscWizard.DialogColor.gelb;
			break;
		default:
			break;
		}

		// Document-modal wizard, 750 by 600 pixels, whose subtitle names the source category by
		// its unique name.
		wizard = new AscWizardBuilder(controller.getFrame(), launcher, translator)
				.title(translator.translate("Dokumente verschieben"), translator.translate("von ") + quellkategorie.getEindeutigerName())
				.icon(launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategorie().getIconCut())
				.size(new Dimension(750, 600))
				.modulColor(color)
				.modalityType(Dialog.ModalityType.DOCUMENT_MODAL)
				.useEventListener()
				.get();

		// Initialisierung Wizard Panels
		List<AscWizardPanel> wizardPanels = new ArrayList<AscWizardPanel>();
		// List order is step order, and each later step reads what the earlier steps wrote into
		// the shared fields.
		wizardPanels.add(new WizardPanelZielkategorie());
		wizardPanels.add(new WizardPanelZielserver());
		wizardPanels.add(new WizardPanelSummary());

		wizard.setPanels(wizardPanels);

		// Registered before setVisible, so finished() is in place before the user can reach the
		// last step.
		wizard.addWizardFinishedListener(this);
		wizard.setVisible(true);
	}

	// Hier wird der Finish-Button ausgewertet
	@Override
	public void finished() {
		// zielkategorie is non-null here because the first step cannot be left without a
		// selection; zielserver may be null, which requests automatic server placement.
		quellkategorie.alleDokumenteVerschieben(zielkategorie, zielserver);
	}

	// private classes





	/**
	 * Auswahlpanel für die Zielkategorie
	 *
	 */
	private class WizardPanelZielkategorie extends AscWizardPanel {

		private static final long serialVersionUID = 1L;

		private final AscTable<Dokumentenkategorie> table;
		private final ListTableModel<Dokumentenkategorie> tableModel = new ListTableModel<Dokumentenkategorie>();

		/**
		 * Builds a sortable, filterable two-column table (group name, unique name) of all
		 * categories except the source, with single selection only.
		 */
		public WizardPanelZielkategorie() {
			super(launcher, new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 0.0 },
					{ 0.0, JxTableLayout.FILL, 0.0 } }), controller.getLauncherInterface().getTranslator()
					.translate("Zielkategorie"));

			// model befüllen
			this.tableModel.addColumn(new ColumnDelegate<String>(String.class, translator.translate("Dokumentenkategoriegruppe"),
					new ColumnValue<Dokumentenkategorie>() {
						@Override
						public Object getValue(Dokumentenkategorie value) {
							return value.getDokumentenkategoriegruppe().getName();
						}
					}));

			this.tableModel.addColumn(new ColumnDelegate<String>(String.class, translator.translate("Dokumentenkategorie"),
					new ColumnValue<Dokumentenkategorie>() {
						@Override
						public Object getValue(Dokumentenkategorie value) {
							return value.getEindeutigerName();
						}
					}));

			for (Dokumentenkategorie dokumentenkategorie : launcher.getDataserver().getDM().getAllDokumentenkategorie()) {
				// Uses equals, so the source category is left out even when the data model returns
				// a different instance equal to it.
				if (!quellkategorie.equals(dokumentenkategorie)) {
					tableModel.add(dokumentenkategorie);
				}
			}

			this.table = new GenericTableBuilder<Dokumentenkategorie>(launcher, translator).model(tableModel).automaticColumnWidth()
					.settings(launcher.getPropertiesForModule("DKE"), DokumenteVerschiebenWizard.class.getCanonicalName()).sorted(true).autoFilter()
					.get();
			// Single selection keeps the target to exactly one category.
			this.table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			this.table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Writes straight into the outer field, then re-evaluates Next so the button
					// tracks whether a category is now held.
					zielkategorie = table.getSelectedObject();
					setNextButtonEnabled(getNextButtonEnabled());
				}
			});

			JxScrollPane scrollPane = new JxScrollPane(launcher, table);
			add(scrollPane, new TableLayoutConstraints(1, 1));
		}

		@Override
		protected boolean getNextButtonEnabled() {
			// Next is allowed only with a target category, because the server step needs it to
			// list servers.
			return zielkategorie != null;
		}
	}









	/**
	 * Auswahlpanel für den Zielserver
	 *
	 */
	private class WizardPanelZielserver extends AscWizardPanel {

		private static final long serialVersionUID = 1L;

		private final AscComboBox comboBox;
		private final ListComboBoxModel<DokumentenServer> comboBoxModel = new ListComboBoxModel<DokumentenServer>();

		/**
		 * Places a combo box of the target category's servers above an explanatory text. The list
		 * is filled on activation, not here, because the category is only known after the first
		 * step.
		 */
		public WizardPanelZielserver() {
			super(launcher, new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 0.0 },
					{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0 } }), controller.getLauncherInterface()
					.getTranslator().translate("Zielserver"));

			comboBox = new AscComboBox(launcher, comboBoxModel);
			comboBox.addCommitListener(new ComboBoxCommitListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void valueCommited(AscComboBox comboBox) {
					// Only a commit updates zielserver; committing the empty first entry yields
					// null, that is, automatic selection.
					zielserver = (DokumentenServer) comboBox.getSelectedItem();
				}
			});

			InformationComponentTree informationComponentTree = new InformationComponentTree(
					launcher,
					translator,
					translator
							.translate("Wenn Sie möchten, dass die Dokumente auf einen bestimmenten Dokumentenserver aus der Zielkategorie transferiert werden, können Sie diesen hier auswählen. Wenn Sie keinen Server angeben wird das System automatisch ein oder mehrere geeignete Server bestimmen."));

			add(comboBox, new TableLayoutConstraints(1, 1));
			add(informationComponentTree, new TableLayoutConstraints(1, 2));
		}

		@Override
		public void onActivate() {
			// Rebuilt on every activation so the list matches the current category, for example
			// after the user goes back and picks another one.
			comboBoxModel.clear();
			// The leading null entry stands for automatic server selection.
			comboBoxModel.add(null);
			comboBoxModel.addAll(zielkategorie.getPrimaereServer(false));
			// Restores an earlier choice when the user comes back to this step. A server from a
			// previously chosen category, not in the new list, is reset to automatic selection.
			if (zielserver != null && !zielkategorie.getPrimaereServer(false).contains(zielserver)) {
				zielserver = null;
			}
			if (zielserver != null) {
				comboBoxModel.setSelectedItem(zielserver);
			}

			super.onActivate();
		}
	}

	/**
	 *
	 * Zusammenfassungspanel für den Transfervorgang
	 *
	 */
	private class WizardPanelSummary extends AscWizardPanel {

		private static final long serialVersionUID = 1L;

		private final AscTextField<String> textFieldQuellkategorie;
		private final AscTextField<String> textFieldZielkategorie;
		private final AscTextField<String> textFieldZielserver;
		private final AscTextField<Integer> textFieldAnzahlDokumente;

		/**
		 * Four read-only fields, one per layout row.
		 */
		public WizardPanelSummary() {
			super(launcher, new JxTableLayout(new double[][] { { 0.0, JxTableLayout.FILL, 0.0 },
					{ 0.0, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, 0.0 } }), controller
					.getLauncherInterface().getTranslator().translate("Zusammenfassung"));

			this.textFieldQuellkategorie = new TextFieldBuilderText(launcher, translator).caption(translator.translate("Quellkategorie")).editable(false)
					.get();
			this.textFieldZielkategorie = new TextFieldBuilderText(launcher, translator).caption(translator.translate("Zielkategorie")).editable(false)
					.get();
			this.textFieldZielserver = new TextFieldBuilderText(launcher, translator).caption(translator.translate("Zielserver")).editable(false).get();
			this.textFieldAnzahlDokumente = new TextFieldBuilderInteger(launcher, translator).caption(translator.translate("Anzahl Dokumente"))
					.editable(false).get();

			add(textFieldQuellkategorie, new TableLayoutConstraints(1, 1));
			add(textFieldZielkategorie, new TableLayoutConstraints(1, 2));
			add(textFieldZielserver, new TableLayoutConstraints(1, 3));
			add(textFieldAnzahlDokumente, new TableLayoutConstraints(1, 4));
		}

		@Override
		public void onActivate() {
			// Filled on activation rather than in the constructor because the target and server
			// are chosen in earlier steps; categories appear as group name, hyphen, unique name,
			// for example "Verträge - Kaufvertrag".
			textFieldQuellkategorie.setValue(quellkategorie.getDokumentenkategoriegruppe().getName() + " - " + quellkategorie.getEindeutigerName());
			textFieldZielkategorie.setValue(zielkategorie.getDokumentenkategoriegruppe().getName() + " - " + zielkategorie.getEindeutigerName());

			String zielserverName = translator.translate("Automatische Auswahl");
			if (zielserver != null) {
				zielserverName = zielserver.getName();
			}
			textFieldZielserver.setValue(zielserverName);

			// The count is the size of the source category's document list, read each time this
			// step opens.
			textFieldAnzahlDokumente.setValue(quellkategorie.getDokumente().size());

			super.onActivate();
		}
	}

}
