/*
 * Builds the top part of a document tab: an option row with a checkbox for showing documents of
 * subordinate objects, a category area that shows either a placeholder label or a
 * KategorienTabbedPane, and a right-hand column of document action buttons. setReferenzobjekt
 * loads the categories for the module and reference object and swaps what the category area shows.
 * The tabbed pane reports category changes back through itemGotSelected, which sets the state of
 * the add and checkout buttons. The tabbed pane is created lazily, and getRechte,
 * getZeigeRekursiv, hideColumnCache and showDokumentHinzufuegenDialog expect it to exist already.
 * Document selections are passed on to registered DocumentChangedListener instances.
 */
package de.belnevex.emps.base.dms.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.catia.controller.CheckOutController;
import de.belnevex.emps.base.dms.DMSModul;
import de.belnevex.emps.base.dms.DokumentenManagementRichClient;
import de.belnevex.emps.base.dms.ui.actions.ActionDeleteDocument;
import de.belnevex.emps.base.dms.ui.actions.ActionOpenDocument;
import de.belnevex.emps.base.dms.ui.actions.ActionSaveDocumentAs;
import de.belnevex.emps.base.dms.ui.listener.DocumentChangedListener;
import de.belnevex.emps.base.dms.ui.search.DokumentenSearchDialog;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.dms.Dokument;
import de.belnevex.emps.server.dataModel.dms.DokumentenOrdner;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategorie;
import de.belnevex.emps.server.dataModel.dms.IDokument;
import de.belnevex.emps.server.dataModel.dms.RechteContainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RegisterkarteDokumenteTopPanel extends JMABPanel implements
		SelectionListener<Dokumentenkategorie> {

	/**
	 * Fixed width used for both the minimum and preferred size; only the height is derived from
	 * the subpanels.
	 */
	private static final int PANEL_WIDTH = 100;
	private static final long serialVersionUID = 1L;
	private JMABPanel buttonPanel;
	private PersistentEMPSObject referenzobjekt;
	private final DokumentenManagementRichClient dokumentenManagement;
	private final ModuleInterface moduleInterface;
	private final Translator translator;
	private final LauncherInterface launcher;
	private JPanel kategorienPanel;
	private KategorienTabbedPane kategorienTabbedPane;
	private JMABButton addNewFileButton;
	private JMABButton deleteFileButton;
	private JMABButton openFileButton;
	private JMABButton saveAsButton;
	private JMABButton searchButton;
	private JMABButton checkoutButton;
	/**
	 * Listeners are called in the order they were added; adding the same listener twice makes it
	 * be called twice.
	 */
	private final LinkedList<DocumentChangedListener> documentChangeListener;
	private List<Dokumentenkategorie> kategorien;
	private AscCheckBox dokumenteUnterhalbAnzeigenCheckbox;
	private DokumentHinzufuegenDialog dokumentHinzufuegenDialog;
	private final RegisterkarteDokumente registerkarteDokumente;
	/**
	 * Cached result of getStructureForModule; childrenForModuleCachedFor holds the reference
	 * object the cache was built for.
	 */
	private List<PersistentEMPSObject> childrenForModule;
	private PersistentEMPSObject childrenForModuleCachedFor;
	/**
	 * When true, the checkbox is never added to the option panel, even if the module defines a
	 * title for it.
	 */
	private final boolean ohneCheckboxUntegeordneteObjekte;

	public RegisterkarteDokumenteTopPanel(
			final RegisterkarteDokumente registerkarteDokumente,
			final boolean ohneCheckboxUntegeordneteObjekte) {
		super(registerkarteDokumente.getDokumentenManagement().getLauncher());
		this.registerkarteDokumente = registerkarteDokumente;
		this.ohneCheckboxUntegeordneteObjekte = ohneCheckboxUntegeordneteObjekte;
		this.dokumentenManagement = registerkarteDokumente
				.getDokumentenManagement();
		this.moduleInterface = registerkarteDokumente.getModuleInterface();
		this.launcher = dokumentenManagement.getLauncher();

		this.translator = launcher.getTranslator();
		this.kategorien = new LinkedList<Dokumentenkategorie>();
		this.documentChangeListener = new LinkedList<DocumentChangedListener>();
		this.dokumentHinzufuegenDialog = null;
		// The extra 6 pixels match the two 3-pixel margin rows of the layout that init sets on
		// this panel.
		this.setMinimumSize(new Dimension(PANEL_WIDTH, getButtonsRechts()
				.getMinimumSize().height + 6));
		// init uses launcher and translator, so it must run after those fields are assigned.
		init();
	}

	private void init() {
		this.kategorienPanel = new JPanel();
		// A single fill cell, so whatever is placed at "0 0" takes up the whole category area.
		double[][] kategorienPanelSizes = { { TableLayout.FILL },
				{ TableLayout.FILL } };
		this.kategorienPanel.setLayout(new TableLayout(kategorienPanelSizes));
		// The placeholder stays until setReferenzobjekt finds at least one category.
		showEmptyPane();
		// Columns: 3px margin, category area filling, button column at preferred width, 3px
		// margin. Rows: margin, option row at minimum height, content filling, margin. The option
		// panel spans both middle columns of row 1.
		double size[][] = { { 3, TableLayout.FILL, TableLayout.PREFERRED, 3 },
				{ 3, TableLayout.MINIMUM, TableLayout.FILL, 3 } };
		setLayout(new TableLayout(size));
		add(getOptionPanel(), "1, 1, 2, 1");
		add(this.kategorienPanel, "1 2");
		add(getButtonsRechts(), "2 2");
	}

	private void showEmptyPane() {
		// Clearing first makes the placeholder replace the tabbed pane instead of sitting next to
		// it.
		kategorienPanel.removeAll();
		// Fill cells surround a preferred-size centre cell, which centres the label placed at "1
		// 1".
		double[][] size = new double[][] {
				{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL },
				{ TableLayout.FILL, TableLayout.PREFERRED, TableLayout.FILL } };
		TableLayout layout = new TableLayout(size);
		JPanel panel = new JMABPanel(launcher, layout);
		JLabel label = new JLabel(
				translator.translate("Keine Dokumentenkategorien vorhanden"));
		panel.add(label, "1 1");
		kategorienPanel.add(panel, "0 0");
	}

	private JPanel getButtonsRechts() {
		// Each call creates a new panel and new buttons and reassigns the button fields.
		buttonPanel = new JMABPanel(launcher);

		// Column 1 is 23px wide for the icons. Row 0 is a 17px spacer and rows 1 to 6 hold one
		// button each; row 6 stays empty unless the CAD function is active.
		double size[][] = { { 0, 23 }, { 17, 23, 23, 23, 23, 23, 23 } };
		TableLayout tableLayout = new JxTableLayout(size);
		buttonPanel.setLayout(tableLayout);

		addNewFileButton = new JMABButton(launcher, launcher
				.getGraphic().getIconsForDokumentenmanagement().getDokument()
				.getIconAdd());
		addNewFileButton.setToolTipText(
				translator.translate("Dokument hinzufügen"),
				translator.translate("Erzeugen Sie ein neues Dokument auf der "
						+ "Basis einer lokalen Datei."));
		// Stays disabled until itemGotSelected receives a non-null category.
		addNewFileButton.setEnabled(false);

		// Delete, open and save-as use actions from createOrGetAction bound to this panel; hiding
		// the action text leaves only the icon.
		deleteFileButton = new JMABButton(launcher,
				ActionDeleteDocument.createOrGetAction(this));
		deleteFileButton.setHideActionText(true);

		openFileButton = new JMABButton(launcher,
				ActionOpenDocument.createOrGetAction(this));
		openFileButton.setHideActionText(true);

		saveAsButton = new JMABButton(launcher,
				ActionSaveDocumentAs.createOrGetAction(this));
		saveAsButton.setHideActionText(true);

		searchButton = new JMABButton(launcher,
				launcher.getGraphic().getIconsForNavigation().getSearch());
		searchButton.setToolTipText(
				translator.translate("Dokument suchen"),
				translator.translate("Öffnet einen Suchdialog für die Suche "
						+ "nach Dokumenten."));

		buttonPanel.add(addNewFileButton, "1, 1");
		buttonPanel.add(openFileButton, "1, 2");
		buttonPanel.add(saveAsButton, "1, 3");
		buttonPanel.add(deleteFileButton, "1, 4");
		buttonPanel.add(searchButton, "1, 5");

		addNewFileButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(final ActionEvent evt) {
				// A null file opens the dialog without a preselected file.
				showDokumentHinzufuegenDialog(null);
			}
		});

		searchButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent evt) {
				// The current reference object and the selected category are passed as they are,
				// and either may be null.
				new DokumentenSearchDialog(moduleInterface, launcher,
						moduleInterface.getFrame(), referenzobjekt,
						getSelectedDokumentenkategorie());
			}
		});

		// Checkout-Knopf nur anzeigen wenn die CAD-Funktion aktiv ist
		if (launcher.getDataserver().getRollenUndZugriffsrechteManagement()
				.isFunctionCadActive()) {

			// The button is only created when CAD is active; itemGotSelected checks the same flag
			// before touching it.
			checkoutButton = new JMABButton(launcher, launcher.getGraphic()
					.getIconsForNavigation().getArrowDown());
			checkoutButton.setToolTipText(
					translator.translate("Check-Out"),
					translator.translate("Checkt alle benötigten Dateien aus"));
			buttonPanel.add(checkoutButton, "1, 6");

			checkoutButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(final ActionEvent e) {

					// Does nothing for other reference types. It uses the first element of
					// getAllPaamBaumelemente, so that list must not be empty.
					if (referenzobjekt instanceof PaamElement) {
						PaamElement paamElement = (PaamElement) referenzobjekt;
						CheckOutController checkOutController = new CheckOutController(
								moduleInterface.getFrame(), moduleInterface,
								launcher,
								paamElement.getAllPaamBaumelemente().get(0));
						checkOutController.showDialog();
					}

				}
			});
		}

		return buttonPanel;
	}

	/**
	 * Setzt das neue Referenzobjekt.
	 * 
	 * @param referenzobjekt
	 *            das neue Referenzobjekt vom Typ <code>PersistentEMPSObject
	 *            </code>
	 * @param updateKategorien
	 *            <code>true</code>, wenn das Kategorienpanel aktualisiert werden soll.
	 * @return <code>true </code>, wenn mindestens eine Kategorie für das
	 *         betreffende Modul vorhanden ist
	 */
	protected boolean setReferenzobjekt(
			final PersistentEMPSObject referenzobjekt,
			final boolean updateKategorien) {
		// Categories are only reloaded when the reference object changes, and ObjectUtils.equals
		// handles null on either side. With the same object, updateKategorien can still redraw the
		// area from the cached categories.
		if (!ObjectUtils.equals(this.referenzobjekt, referenzobjekt)) {
			// In developer mode, the module must be registered in DMSModul and the exact class of
			// the reference object must be listed. A subclass that is not itself listed fails the
			// contains check.
			if (launcher.getDeveloperMode()) {
				DMSModul dmsModul = DMSModul.getInstanceByModulkuerzel(moduleInterface.getModuleName());
				if(dmsModul == null) {
					throw new RuntimeException("Modul ("
							+ moduleInterface.getModuleName()
							+ ") nicht für RegisterkarteDokumente freigeben");
				}
				if (referenzobjekt != null && !dmsModul.getReferenzobjekttypen().contains(referenzobjekt.getClass())) {
					throw new RuntimeException("Referenzobjekttyp ("
							+ referenzobjekt.getClass().getSimpleName()
							+ ") für dieses Modul nicht freigeben");
				}
			}
			this.referenzobjekt = referenzobjekt;
			kategorien = dokumentenManagement.getDokumentkategorien(
					moduleInterface.getModuleName(), referenzobjekt);
		}
		if (updateKategorien) {
			// With no categories the placeholder is shown, itemGotSelected(null) disables the add
			// button, and the recursive checkbox is disabled.
			if (this.kategorien.isEmpty()) {
				showEmptyPane();
				itemGotSelected(null);
				dokumenteUnterhalbAnzeigenCheckbox.setEnabled(false);
			} else {
				// Created once and reused; later calls only hand it the new categories and
				// reference object.
				if (this.kategorienTabbedPane == null) {
					this.kategorienTabbedPane = new KategorienTabbedPane(
							registerkarteDokumente, kategorien, referenzobjekt);
					this.kategorienTabbedPane
							.addDokumentenkategorieSelectionListener(this);
				}

				kategorienTabbedPane.setDokumentenkategorienAndReferenzobjekt(
						kategorien, referenzobjekt);
				// Replaces the placeholder or the previous content of the single cell.
				kategorienPanel.removeAll();
				kategorienPanel.add(kategorienTabbedPane, "0 0");
				dokumenteUnterhalbAnzeigenCheckbox.setEnabled(true);
			}
		}

		// The result reflects the current categories even when updateKategorien is false.
		return !this.kategorien.isEmpty();
	}

	PersistentEMPSObject getReferenzobjekt() {
		return referenzobjekt;
	}

	/**
	 * Aktualisiert die Buttons für die ausgewählte Dokumentenkategorie.
	 *
	 * @param derDokumentenkategorie
	 *            die ausgewählte Dokumentenkategorie oder <code>null</code>
	 */
	@Override
	public void itemGotSelected(
			final Dokumentenkategorie derDokumentenkategorie) {

		// Visibility comes from the tabbed pane's create right, while enablement depends on a
		// category being selected. The add button is only usable when both apply.
		if (this.kategorienTabbedPane != null && this.kategorienTabbedPane.getRechte().isAnlegenErlaubt()) {
			addNewFileButton.setVisible(true);
		} else {
			addNewFileButton.setVisible(false);
		}
		/**
		 * Falls keine Kategorie ausgewählt wurde, darf das Anlegen nicht
		 * erlaubt sein.
		 */
		if (derDokumentenkategorie == null) {
			addNewFileButton.setEnabled(false);
		} else {
			addNewFileButton.setEnabled(true);
		}

		// Checkout-Knopf nur in der konfigurierten CAD-Dokumentenkategorie
		// anzeigen
		if (launcher.getDataserver().getRollenUndZugriffsrechteManagement()
				.isFunctionCadActive()) {

			// The configured category is stored as a number in this configuration entry and
			// resolved through getObject.
			Konfiguration catiaKonfig = launcher.getDataserver().getKonfig(
					"pdm.cad.dokumentenkategorie",
					new Object[] { null });

			PersistentEMPSObject temp = null;
			if (catiaKonfig.getZahl() != null) {
				temp = launcher.getDataserver().getObject(
						catiaKonfig.getZahl());
			}
			// This compares object identity. If no number is configured, temp stays null, so the
			// button is shown exactly when no category is selected.
			if (derDokumentenkategorie == temp) {
				checkoutButton.setVisible(true);
			} else {
				checkoutButton.setVisible(false);
			}
		}
	}

	/**
	 * Calls documentsSelected on each registered listener with the same list, in registration
	 * order.
	 */
	void notifyDocumentChangeListeners(final List<IDokument> dokuments) {

		Iterator<DocumentChangedListener> iterator = documentChangeListener
				.iterator();
		while (iterator.hasNext()) {
			DocumentChangedListener listener = iterator.next();
			listener.documentsSelected(dokuments);
		}
	}

	public void addDocumentChangeListener(
			final DocumentChangedListener ocumentChangedListener) {
		this.documentChangeListener.add(ocumentChangedListener);
	}

	public void removeDocumentChangeListener(
			final DocumentChangedListener ocumentChangedListener) {
		// Removes only the first occurrence if the listener was added more than once.
		this.documentChangeListener.remove(ocumentChangedListener);
	}

	/**
	 * Returns null until setReferenzobjekt has created the tabbed pane.
	 */
	public Dokumentenkategorie getSelectedDokumentenkategorie() {
		if (kategorienTabbedPane != null) {
			return kategorienTabbedPane.getSelectedDokumentenkategorie();
		}
		return null;
	}

	private JMABPanel getOptionPanel() {
		JMABPanel optionPanel = new JMABPanel(launcher, new BorderLayout());

		dokumenteUnterhalbAnzeigenCheckbox = new AscCheckBox(launcher);
		dokumenteUnterhalbAnzeigenCheckbox
				.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(final ActionEvent e) {
						// Only forwards the flag; this needs the tabbed pane to exist.
						kategorienTabbedPane
								.setZeigeRekursiv(dokumenteUnterhalbAnzeigenCheckbox
										.isSelected());
					}
				});
		// The module must be registered, because the result is used without a null check. If the
		// title is null, the checkbox is still created so that setReferenzobjekt can enable or
		// disable it.
		DMSModul dmsModul = DMSModul.getInstanceByModulkuerzel(moduleInterface.getModuleName());
		String titel = dmsModul.getCheckboxUntergeordneteElementeTitel();
		if (!this.ohneCheckboxUntegeordneteObjekte && titel != null) {
			String translatedText = translator.translate(titel);
			String translatedBeschreibung = translator.translate(dmsModul
					.getCheckboxUntergeordneteElementeTooltiptext());
			dokumenteUnterhalbAnzeigenCheckbox.setText(translatedText);
			optionPanel.add(dokumenteUnterhalbAnzeigenCheckbox,
					BorderLayout.WEST);
			dokumenteUnterhalbAnzeigenCheckbox.setToolTipText(
					translatedText,
					"<html>"
							+ translatedBeschreibung
							+ translator
									.translate("Entsprechende Zeilen werden "
											+ "in <span style=\"color:blue;\">blauer</span> "
											+ "Schrift dargestellt.") + "</html>");
		}
		// Adds the option row height to the minimum that the constructor set earlier. The
		// preferred height then adds the option height once more on top of this already increased
		// minimum.
		this.setMinimumSize(new Dimension(PANEL_WIDTH, this.getMinimumSize().height
				+ optionPanel.getMinimumSize().height));
		this.setPreferredSize(new Dimension(PANEL_WIDTH, this.getMinimumSize().height
				+ optionPanel.getMinimumSize().height));
		return optionPanel;
	}

	public DokumentHinzufuegenDialog showDokumentHinzufuegenDialog(
			final File file) {
		// An existing dialog is reused while it is valid. Otherwise a new one is built from the
		// selected category and the parent object of the selected scroll pane, and the file
		// argument only takes effect in that case.
		if (dokumentHinzufuegenDialog == null
				|| !dokumentHinzufuegenDialog.isValid()) {

			dokumentHinzufuegenDialog = new DokumentHinzufuegenDialog(
					dokumentenManagement,
					kategorienTabbedPane.getSelectedDokumentenkategorie(),
					kategorienTabbedPane.getSelectedDokumentenScrollPane()
							.getParentObject(), file, moduleInterface);
		}
		return dokumentHinzufuegenDialog;
	}

	public RegisterkarteDokumente getRegisterkarteDokumente() {
		return registerkarteDokumente;
	}

	public RechteContainer getRechte() {
		return kategorienTabbedPane.getRechte();
	}

	boolean getZeigeRekursiv() {
		return kategorienTabbedPane.getZeigeRekursiv();
	}

	/**
	 * Selektiert das übergebene Dokument.
	 */
	public void selectDokument(final Dokument dokument) {
		// Without a tabbed pane, the owning tab is told to use the document's reference object,
		// which is expected to build the pane before selection.
		if (kategorienTabbedPane == null) {
			registerkarteDokumente.setReferenzobjekt(dokument
					.getReferenzobjekt());
		}
		kategorienTabbedPane.selectDokument(dokument);
	}

	List<PersistentEMPSObject> getStructureForModule() {
		// Folders and a missing reference object have no structure, so an empty list is returned.
		if (referenzobjekt == null || referenzobjekt instanceof DokumentenOrdner) {
			return Collections.emptyList();
		}
		
		// The cache belongs to a single reference object and is dropped as soon as that object
		// changes.
		if( !referenzobjekt.equals(childrenForModuleCachedFor)) {
			childrenForModule = null;
			childrenForModuleCachedFor = null;
		}
		
		if (childrenForModule == null) {
			// The module's children are loaded and the reference object itself is appended.
			// Callers receive the cached list itself, not a copy.
			childrenForModule = DMSModul.getChildrenForModule(moduleInterface,
					referenzobjekt);
			childrenForModule.add(referenzobjekt);
			childrenForModuleCachedFor = referenzobjekt;
		}
		return childrenForModule;
	}

	/**
	 * Delegates to the tabbed pane, which must already exist.
	 */
	void hideColumnCache(boolean hide) {
		kategorienTabbedPane.hideColumnCache(hide);
	}

}
