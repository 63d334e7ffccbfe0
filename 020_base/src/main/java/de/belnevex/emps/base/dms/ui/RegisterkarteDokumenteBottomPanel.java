/*
 * Shows the details of the first selected document in the tab's lower area: number, name, creation
 * date, size, type, last editor, description, keywords and, when versioning is on, the latest
 * version's number and date plus a version table with export, open and save-as buttons. The top
 * panel passed to the constructor supplies the launcher, module and rights, and reports selection
 * changes through documentsSelected. That method moves this panel's object listener from the old
 * document to the new one and calls update. Name, description and keyword edits are written
 * straight back to the selected document, and listener callbacks call update again. init must run
 * before any update, because update uses every field built there.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.ComponentTree;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderDatum;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FileUtils;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.dms.ui.actions.OpenDocumentVersionAction;
import de.belnevex.emps.base.dms.ui.actions.SaveDocumentVersionAsAction;
import de.belnevex.emps.base.dms.ui.listener.DocumentChangedListener;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.paam.tableExcelExport.TableExcelExportButton;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentVersion;
import de.belnevex.emps.server.dataModel.dms.IDokument;
import de.belnevex.emps.server.dataModel.dms.RechteContainer;

import java.awt.Dimension;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Serves as the detail view for the top panel's selection and as a listener on the currently
 * selected document.
 */
public class RegisterkarteDokumenteBottomPanel extends JMABPanel implements EMPSObjectListener, DocumentChangedListener {

	private AscTextField<String> fieldName;
	private AscTextField<DateUtil> fieldLetzteAenderung;
	private AdmileoBeschreibungsPanel fieldDescription;
	private AdmileoBeschreibungsPanel fieldKeywords;
	private AscTextField<DateUtil> fieldErstelldatum;
	private AscTextField<String> fieldDateityp;
	private AscTextField<String> fieldDateigroesse;
	private AscTextField<Long> fieldVersionen;
	private AscTextField<String> fieldBearbeiter;

	/**
	 * The document currently shown, or null after an empty selection or a selection whose first
	 * entry is not a Dokument; this panel is registered as its listener while it is held here.
	 */
	private Dokument selectedDocument;
	private DokumentVersionTable dokumentenVersionenTabelle;
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator translator;
	private JMABPanel versionsPanel;
	private JMABPanel panelVersionierung;
	/**
	 * Kept as a field so update can show or collapse row 3, which holds the versioning panel.
	 */
	private TableLayout basisdatenLayout;
	private final RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien;
	private AscTextField<String> fieldNummer;

	public RegisterkarteDokumenteBottomPanel(RegisterkarteDokumenteTopPanel registerkartenDokumentenkategorien) {
		super(registerkartenDokumentenkategorien.getRegisterkarteDokumente().getLauncher());
		this.registerkartenDokumentenkategorien = registerkartenDokumentenkategorien;
		this.moduleInterface = registerkartenDokumentenkategorien.getRegisterkarteDokumente().getModuleInterface();
		this.launcher = registerkartenDokumentenkategorien.getRegisterkarteDokumente().getLauncher();
		this.translator = launcher.getTranslator();

		setMinimumSize(new Dimension(100, 120));

		// After this registration the top panel calls documentsSelected whenever the selection
		// changes.
		registerkartenDokumentenkategorien.addDocumentChangeListener(this);
		init();
	}

	private void init() {
		double[][] sizes = { { TableLayout.FILL }, { TableLayout.FILL } };

		TableLayout layout = new JxTableLayout(sizes);
		setLayout(layout);

		JPanel basisdatenPanel = new JMABPanel(launcher);
		// Columns 0 and 7 are zero-width margins around six columns of about one sixth each (five
		// of .1666 plus .167 add up to 1.0); rows 1 to 3 take preferred height between zero-height
		// margin rows 0 and 4.
		basisdatenLayout = new JxTableLayout(new double[][] { { .0, .1666, .1666, .1666, .1666, .1666, .167, .0 }, { .0, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, .0 } });
		basisdatenPanel.setLayout(basisdatenLayout);

		this.fieldNummer = new TextFieldBuilderText(launcher, translator).caption(tr(DMSFeld.DOKUMENTNUMMER.getName())).editable(false).get();
		this.fieldNummer.setToolTipText(tr(DMSFeld.DOKUMENTNUMMER.getName()), tr(DMSFeld.DOKUMENTNUMMER.getTooltipText()));
		basisdatenPanel.add(fieldNummer, "1,1");

		// Built read-only and refusing null; update switches editing on only when a document is
		// selected and the rights allow editing.
		this.fieldName = new TextFieldBuilderText(launcher, translator).nullAllowed(false).caption(tr(DMSFeld.DOKUMENTNAME.getName())).editable(false).get();
		this.fieldName.addCommitListener(new CommitListener<String>() {
			@Override
			public void valueCommited(AscTextField<String> textField) {
				// Writes the committed name straight to the selected document; the field is
				// editable only after update has enabled it for a non-null document.
				selectedDocument.setDokumentname(fieldName.getValue());
			}
		});
		this.fieldName.setToolTipText(tr(DMSFeld.DOKUMENTNAME.getName()), tr(DMSFeld.DOKUMENTNAME.getTooltipText()));
		// The constraint spans columns 2 through 5 of row 1, between the number and the creation
		// date.
		basisdatenPanel.add(fieldName, "2, 1, 5, 1");

		this.fieldErstelldatum = new TextFieldBuilderDatum(launcher, translator).format(FormatUtils.DATE_TIME_FORMAT_DMYHM).caption(tr("Erstellt am")).editable(false).get();
		this.fieldErstelldatum.setToolTipText(tr("Erstellt am"), tr("Datum an dem das Dokument erstellt wurde."));
		basisdatenPanel.add(fieldErstelldatum, "6, 1");

		this.fieldDateigroesse = new TextFieldBuilderText(launcher, translator).caption(tr(DMSFeld.DATEIGROESSE.getName())).editable(false).rightJustify().get();
		this.fieldDateigroesse.setToolTipText(tr(DMSFeld.DATEIGROESSE.getName()), tr(DMSFeld.DATEIGROESSE.getTooltipText()));
		basisdatenPanel.add(fieldDateigroesse, "6, 2");

		this.fieldDateityp = new TextFieldBuilderText(launcher, translator).caption(tr(DMSFeld.DATEITYP.getName())).editable(false).get();
		this.fieldDateityp.setToolTipText(tr(DMSFeld.DATEITYP.getName()), tr(DMSFeld.DATEITYP.getTooltipText()));
		basisdatenPanel.add(fieldDateityp, "1, 2");

		this.fieldBearbeiter = new TextFieldBuilderText(launcher, translator).caption(tr("Letzter Bearbeiter")).editable(false).get();
		this.fieldBearbeiter.setToolTipText(tr("Letzter Bearbeiter"), tr("Person die das Dokument zuletzt bearbeitet hat, d.h. das Dokument oder die aktuelle Version erzeugt hat."));
		basisdatenPanel.add(fieldBearbeiter, "2, 2, 5, 2");

		// The versioning panel spans columns 1 to 6 of row 3; this call also creates
		// fieldVersionen and fieldLetzteAenderung, which update needs.
		basisdatenPanel.add(getPanelVersionierung(), "1, 3, 6, 3");

		JMABPanel descriptionPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { .0, TableLayout.FILL, .0 }, { .0, TableLayout.PREFERRED, .0 } }));
		this.fieldDescription = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
		this.fieldDescription.addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(String str) {
				// selectedDocument is null when nothing is selected, so editor events are ignored
				// then.
				if (selectedDocument != null) {
					selectedDocument.setBeschreibung(str);
				}
			}
		});
		this.fieldDescription.setPreferredSize(new Dimension(200, 200));
		fieldDescription.setEnabled(false);
		descriptionPanel.add(fieldDescription, "1,1");

		JMABPanel keywordsPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { .0, TableLayout.FILL, .0 }, { .0, TableLayout.PREFERRED, .0 } }));
		this.fieldKeywords = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
		// The keyword editor hides its toolbar, unlike the description editor.
		this.fieldKeywords.setVisibleToolbar(false);
		this.fieldKeywords.addBeschreibungsEditorListener(new EditorListener() {
			@Override
			public void textChanged(String string) {
				if (selectedDocument != null) {
					// HTML markup is removed before storing, so keywords are kept as plain text,
					// while the description above is stored exactly as the editor delivers it.
					selectedDocument.setSchlagworte(StringUtils.entferneHTML(string));
				}
			}
		});
		this.fieldKeywords.setPreferredSize(new Dimension(200, 200));
		fieldKeywords.setEnabled(false);
		fieldKeywords.setToolTipText(tr("Schlagworte für die Suche nach Dokumenten. Bitte geben Sie Begriffe die den Dokumenteninhalt beschreiben durch Leerzeichen getrennt ein."));

		keywordsPanel.add(this.fieldKeywords, "1,1");

		versionsPanel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { .0, TableLayout.FILL, TableLayout.PREFERRED, 0.0 }, { .0, TableLayout.PREFERRED, .0 } }));
		// selectedDocument is still null during init, so the table starts empty; update later
		// hands it a document through setDokument.
		this.dokumentenVersionenTabelle = new DokumentVersionTable(registerkartenDokumentenkategorien.getRegisterkarteDokumente(), selectedDocument);
		this.dokumentenVersionenTabelle.setPreferredSize(new Dimension(200, 200));
		versionsPanel.add(dokumentenVersionenTabelle, "1,1");
		// The buttons are built after the table because their actions and the export button take
		// the table's inner table.
		versionsPanel.add(getButtonsVersionentabelle(), "2,1");

		// The tree's key joins the module name with this class's canonical name, and its
		// properties come from the launcher's COMPONENTTREE module properties.
		ComponentTree componentTree = new ComponentTree(launcher, moduleInterface.getModuleName() + getClass().getCanonicalName(), launcher.getPropertiesForModule("COMPONENTTREE"));
		componentTree.addNode(translator.translate("Basisdaten"), basisdatenPanel, true, false);
		componentTree.addNode(translator.translate("Beschreibung"), descriptionPanel, true, false);
		componentTree.addNode(translator.translate("Schlagworte"), keywordsPanel, false, false);
		componentTree.addNode(translator.translate("Versionen"), versionsPanel, false, false);

		add(componentTree, "0, 0");
	}

	/**
	 * Fills every field from the given document, or clears and locks them all when it is null; the
	 * versioning row, version table and edit rights follow the document's versioning flag and the
	 * top panel's rights.
	 */
	private void update(Dokument dokument) {
		if (dokument != null) {
			// A document can have no version yet; then size, type and last editor show null
			// instead of failing.
			DokumentVersion version = dokument.getLetzteVersion();
			this.fieldNummer.setValue(dokument.getDokumentnummer());
			this.fieldName.setValue(dokument.getName());
			this.fieldErstelldatum.setValue(dokument.getErstellungsDatum());
			// The latest version's size is shown in human-readable form, not as a raw byte count.
			this.fieldDateigroesse.setValue(version != null ? FileUtils.humanReadableSizeFormat(version.getSize()) : null);
			this.fieldDateityp.setValue(version != null ? version.getSuffix() : null);
			this.fieldBearbeiter.setValue(version != null ? version.getPerson_2().toString() : null);
			this.fieldDescription.setText(dokument.getBeschreibung());
			this.fieldKeywords.setText(dokument.getSchlagworte());

			// With versioning active, the latest version's number (as a Long) and date are shown,
			// the versioning row gets its preferred height and the version table receives the
			// document.
			if (dokument.getIsVersionierungAktiv()) {
				this.fieldVersionen.setValue(version != null && dokument.getIsVersionierungAktiv() ? Long.valueOf(version.getVersionsnummer()) : null);
				this.fieldLetzteAenderung.setValue(version != null && dokument.getIsVersionierungAktiv() ? version.getDatum() : null);

				// Setting row 3 to PREFERRED makes the versioning panel visible inside the base
				// data; the other branches set it to zero height to hide it.
				basisdatenLayout.setRow(3, TableLayout.PREFERRED);
				repaint();

				this.dokumentenVersionenTabelle.setDokument(dokument.getIsVersionierungAktiv() ? dokument : null);
				this.versionsPanel.setVisible(true);
			} else {
				// Without versioning, the versioning fields and table are cleared so no values
				// from a previously shown document remain.
				this.fieldVersionen.setValue(null);
				this.fieldLetzteAenderung.setText(null);

				basisdatenLayout.setRow(3, .0);
				repaint();
				this.dokumentenVersionenTabelle.setDokument(null);

				this.versionsPanel.setVisible(false);

			}

			// Description, keywords and name become editable only if the top panel's rights allow
			// editing for this document.
			RechteContainer rechte = registerkartenDokumentenkategorien.getRechte();
			this.fieldDescription.setEnabled(rechte.isBearbeitenErlaubt());
			this.fieldKeywords.setEnabled(rechte.isBearbeitenErlaubt());
			this.fieldName.setEditable(rechte.isBearbeitenErlaubt());

		} else {
			// With no document, every field is emptied, the versioning area is collapsed and all
			// editing is switched off.
			this.fieldNummer.setValue(null);
			this.fieldName.setValue(null);
			this.fieldErstelldatum.setValue(null);
			this.fieldDateigroesse.setValue(null);
			this.fieldDateityp.setValue(null);
			this.fieldBearbeiter.setValue(null);
			this.fieldDescription.setText(null);
			this.fieldKeywords.setText(null);
			this.fieldVersionen.setValue(null);
			this.fieldLetzteAenderung.setText(null);
			basisdatenLayout.setRow(3, .0);
			repaint();
			this.dokumentenVersionenTabelle.setDokument(null);
			this.versionsPanel.setVisible(false);

			this.fieldDescription.setEnabled(false);
			this.fieldKeywords.setEnabled(false);
			this.fieldName.setEditable(false);

		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		update(selectedDocument);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only newly created versions matter here, because they change the latest version that
		// update reads.
		if (theObject instanceof DokumentVersion) {
			update(selectedDocument);
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// A deleted version changes the latest version as well, so the fields are refreshed.
		if (theObject instanceof DokumentVersion) {
			update(selectedDocument);
		}
	}

	/**
	 * Built lazily and only once; init calls it first, which also creates the two versioning
	 * fields.
	 */
	private JMABPanel getPanelVersionierung() {
		if (panelVersionierung == null) {
			panelVersionierung = new JMABPanel(launcher);
			TableLayout layout = new JxTableLayout(new double[][] { { .0, TableLayout.FILL, TableLayout.FILL, 0.0 }, { .0, TableLayout.PREFERRED, .0 } });
			panelVersionierung.setLayout(layout);
			panelVersionierung.setBorder(BorderFactory.createTitledBorder("Versionierung aktiv"));

			this.fieldVersionen = new TextFieldBuilderLong(launcher, translator).caption(tr("Anzahl Versionen")).editable(false).get();
			this.fieldVersionen.setToolTipText(tr("Anzahl Versionen"), tr("Gesamtanzahl der Dokumentenversionen die für dieses Dokument existieren."));
			panelVersionierung.add(fieldVersionen, "1,1");

			this.fieldLetzteAenderung = new TextFieldBuilderDatum(launcher, translator).format(FormatUtils.DATE_TIME_FORMAT_DMYHM).caption(tr("Datum aktuelle Version")).editable(false).get();
			this.fieldLetzteAenderung.setToolTipText(tr("Datum aktuelle Version"), tr("<html>Datum am dem die aktuelle/letzte Version<br> dieses Dokumentes erzeugt wurde.</html>"));
			panelVersionierung.add(this.fieldLetzteAenderung, "2,1");
		}
		return panelVersionierung;
	}

	private String tr(String text) {
		return translator.translate(text);
	}

	/**
	 * Only the first document of the selection is shown; an empty list leads to a cleared panel.
	 */
	@Override
	public void documentsSelected(List<IDokument> documents) {

		IDokument firstDocument = (documents.isEmpty()) ? null : documents.get(0);
		// The old document is detached first, so its later changes no longer refresh this panel.
		if (selectedDocument != null) {
			selectedDocument.removeEMPSObjectListener(this);
		}
		// instanceof is false for null and for any IDokument that is not a Dokument; both cases
		// clear the panel and leave no listener registered.
		if (firstDocument instanceof Dokument) {
			this.selectedDocument = (Dokument) firstDocument;
			if (selectedDocument != null) {
				selectedDocument.addEMPSObjectListener(this);
			}

			update(selectedDocument);
		} else {
			this.selectedDocument = null;
			update((Dokument) null);
		}
	}

	/**
	 * Builds a column of three 23 by 23 cells stacked top to bottom: table export, open version
	 * and save version as.
	 */
	private JPanel getButtonsVersionentabelle() {
		JMABPanel buttonPanel = new JMABPanel(launcher);
		final double xSize = 23;
		final double ySize = 23;
		double[][] sizes = { { xSize }, { ySize, ySize, ySize } };
		TableLayout tableLayout = new JxTableLayout(sizes);
		buttonPanel.setLayout(tableLayout);

		TableExcelExportButton tableExcelExportButton = new TableExcelExportButton(registerkartenDokumentenkategorien
				.getRegisterkarteDokumente().getModuleInterface().getFrame(), launcher);
		// The export button exports the version table's inner table.
		tableExcelExportButton.setTableOfInteresst(this.dokumentenVersionenTabelle.getTable());

		// Both actions get the top panel and the version table's inner table, which they act on.
		JMABButton openFileButton = new JMABButton(launcher, new OpenDocumentVersionAction(registerkartenDokumentenkategorien, this.dokumentenVersionenTabelle.getTable()));
		// Clearing the text removes the action's label so the button fits its 23-pixel cell.
		openFileButton.setText(null);
		JMABButton saveAsButton = new JMABButton(launcher,
				new SaveDocumentVersionAsAction(registerkartenDokumentenkategorien, this.dokumentenVersionenTabelle.getTable()));
		saveAsButton.setText(null);

		buttonPanel.add(tableExcelExportButton, "0, 0");
		buttonPanel.add(openFileButton, "0, 1");
		buttonPanel.add(saveAsButton, "0, 2");

		return buttonPanel;

	}

}
