/*
 * Lays out and drives a dialog for entering a new PaamAufgabe. Its parts are a template chooser,
 * subject and comment, initiator and creator, a documents checkbox, a product preselection, a
 * product table, and comboboxes for the task type and the internal and external assessment class.
 * Widgets are built lazily by their getters, so each getter creates one shared instance on first
 * use and returns it afterwards. Choices cascade one way: a template fills the fields, the
 * preselection's version pushes data into the table, a table element refills the task type
 * combobox, and a task type refills both assessment class comboboxes. Most listeners end in
 * updateOkButton, which enables OK only when every mandatory value is present, and the public
 * getters hand those values to the caller.
 */
package de.belnevex.emps.avm.gui.dialogPanels;

import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.InformationLabel;
import de.belnevex.base.ui.border.CaptionBorder;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.SynchronizedListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.swingWorker.AscSwingWorker;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreator;
import de.belnevex.base.util.comboboxUtils.ComboboxActionListenerCreatorInterface;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.base.util.rrm.components.JMABComboBox;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.avm.gui.dialogPanels.produktauswahl.ProduktauswahlTablePanel;
import de.belnevex.emps.avm.gui.dialogPanels.produktauswahl.ProduktvorauswahlPanel;
import de.belnevex.emps.base.dms.ui.RegisterkarteDokumente;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchPersonPanel;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialogFrame;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.DefaultPaamBaumelementInfoInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.base.ui.search.person.SearchInitiator;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.AvmProduktauswahlAufgabeAnlegenDataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenart;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenvorlage;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBewertungsklasse;
import de.belnevex.emps.server.dataModel.paam.avm.PaamNutzungsmuster;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamVersion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Passes itself as owner to ComboboxActionListenerCreator whenever a combobox is created or
 * refilled, so it must implement that creator's interface methods below.
 */
public class CreatePaamAufgabeDialog extends AdmileoDialogFrame implements ComboboxActionListenerCreatorInterface {
	private static final long serialVersionUID = 1L;

	/**
	 * Handed to the product table panel when that panel is first built, and kept final so the same
	 * instance serves the whole dialog.
	 */
	private final DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface;

	private JMABPanel paamAufgabenvorlagenPanel;
	/**
	 * Built in getPaamAufgabenvorlagenComboBox, whose commit listener copies the chosen template
	 * into the other widgets.
	 */
	private AscComboBox paamAufgabenvorlagenComoboBox;

	private AscTextField<String> betreffTextfield;
	private AdmileoEditorPanel kommentarPanel;

	private SearchInitiator initiatorPanel;
	private SearchPersonPanel erstellerPanel;

	private JMABCheckBox dateiHinzufuegenChecker;

	private JMABComboBox interneAufgabenartCombobox;
	/**
	 * Each combobox has two listeners. The first comes from ComboboxActionListenerCreator and is
	 * set back to null before a refill, so a fresh one is made. The second reacts to the selection
	 * inside this dialog.
	 */
	private ActionListener interneAufgabenartComboboxActionListener;
	private ActionListener interneAufgabenartComboboxActionListener2;

	private JMABComboBox interneBewertungsklasseCombobox;
	private ActionListener interneBewertungsklasseComboboxActionListener;
	private ActionListener interneBewertungsklasseComboboxActionListener2;

	private JMABComboBox externeBewertungsklasseCombobox;
	private ActionListener externeBewertungsklasseComboboxActionListener;
	private ActionListener externeBewertungsklasseComboboxActionListener2;

	private ProduktvorauswahlPanel produktvorauswahlPanel;
	private ProduktauswahlTablePanel produktauswahlTablePanel;

	public CreatePaamAufgabeDialog(Window parent,
			ModuleInterface moduleInterface,
			LauncherInterface launcherInterface,
			DefaultPaamBaumelementInfoInterface defaultPaamBaumelementInfoInterface) {
		super(parent, moduleInterface, launcherInterface);

		this.defaultPaamBaumelementInfoInterface = defaultPaamBaumelementInfoInterface;

		super.setTitle(TranslatorTexteAsm.XXX_ANLEGEN(true, TranslatorTexteAsm.AUFGABE(true)));
		super.setIcon(super.getGraphic().getIconsForPaam().getAufgabe().getIconAdd());
		// Fixed starting size of 1000 by 750 pixels; the FILL rows and columns below absorb any
		// resize.
		super.setSize(new Dimension(1000, 750));

		// The right column is fixed at 180 pixels.
		TableLayout tl = new TableLayout(new double[][] {
				{TableLayout.FILL, 180 }, // Spalten
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL } // Zeilen
		});
		tl.setVGap(3);
		tl.setHGap(3);
		super.getMainPanel().setLayout(tl);

		// Gives the dialog OK and cancel buttons; updateOkButton later toggles OK through
		// CommandActions.OK.
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Zeile 0

		super.getMainPanel().add(getPaamAufgabenvorlagenPanel(), "0,0,1,0");

		// Zeile 1

		tl = new TableLayout(new double[][] {
				{TableLayout.FILL }, // Spalten
				{TableLayout.PREFERRED, 140 } // Zeilen
		});
		tl.setVGap(3);
		tl.setHGap(3);

		// Description box: the subject sits in a preferred-height row with the comment editor in a
		// 140 pixel row below it.
		JMABPanel mabPanel = new JMABPanel(getLauncherInterface());
		mabPanel.setLayout(tl);
		mabPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BESCHREIBUNG_DER_AUFGABE(true)));

		mabPanel.add(getBetreffTextfield(), "0,0");
		mabPanel.add(getKommentarPanel(), "0,1");

		// Cell 0,1 is the wide left column of the second main row; the 180 pixel right cell 1,1
		// receives the trigger and documents boxes.
		super.getMainPanel().add(mabPanel, "0,1");

		// Zeile 1
		// Spalte 1

		tl = new TableLayout(new double[][] {
				{TableLayout.FILL }, // Spalten
				{TableLayout.PREFERRED, TableLayout.PREFERRED } // Zeilen
		});
		tl.setVGap(3);
		tl.setHGap(3);

		// Trigger box stacking the initiator search above the read-only creator.
		JMABPanel ausloeserPanel = new JMABPanel(getLauncherInterface());
		ausloeserPanel.setLayout(tl);
		ausloeserPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.AUSLOESER(true)));

		ausloeserPanel.add(getInitiatorPanel(), "0,0");
		ausloeserPanel.add(getErstellerPanel(), "0,1");

		tl = new TableLayout(new double[][] {
				{TableLayout.FILL }, // Spalten
				{TableLayout.PREFERRED } // Zeilen
		});
		tl.setVGap(3);
		tl.setHGap(3);

		// Documents box holding only the checkbox that decides whether documents are to be added.
		JMABPanel dateiPanel = new JMABPanel(getLauncherInterface());
		dateiPanel.setLayout(tl);
		dateiPanel.setBorder(BorderFactory.createTitledBorder(RegisterkarteDokumente.getRegisterkartenname()));

		dateiPanel.add(getDateiHinzufuegenChecker(), "0,0");

		tl = new TableLayout(new double[][] {
				{TableLayout.FILL }, // Spalten
				{TableLayout.PREFERRED, TableLayout.FILL } // Zeilen
		});
		tl.setVGap(3);
		tl.setHGap(3);

		// The variable is reused for a wrapper that puts the trigger box above the documents box,
		// the documents box taking the remaining height.
		mabPanel = new JMABPanel(getLauncherInterface());
		mabPanel.setLayout(tl);

		mabPanel.add(ausloeserPanel, "0,0");
		mabPanel.add(dateiPanel, "0,1");

		super.getMainPanel().add(mabPanel, "1,1");

		// Zeile 2

		super.getMainPanel().add(getProduktvorauswahlPanel(), "0,2,1,2");

		// Zeile 3

		tl = new TableLayout(new double[][] {
				{TableLayout.FILL, 188 }, // Spalten
				{37, 37, 37, 37, TableLayout.FILL } // Zeilen
		});
		tl.setVGap(3);
		tl.setHGap(3);

		// Rows 0 to 2 of 37 pixels hold the three comboboxes in the 188 pixel right column. Row 3
		// and the fill row stay empty on the right while the table uses the full left height.
		mabPanel = new JMABPanel(getLauncherInterface());
		mabPanel.setLayout(tl);
		mabPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.DATEN_ZUM_PRODUKT7ZUM_MODUL7ZUR_KOMPONENTE(true)));

		// The constraint spans column 0 from row 0 to row 4, so the table is as tall as the whole
		// box.
		mabPanel.add(getProduktauswahlTablePanel(),			"0,0,0,4");

		mabPanel.add(getInterneAufgabenartCombobox(),		"1,0");
		mabPanel.add(getInterneBewertungsklasseCombobox(),	"1,1");
		mabPanel.add(getExterneBewertungsklasseCombobox(),	"1,2");

		// Spans both main columns in the last, FILL row, so this box takes whatever height the
		// rows above leave.
		super.getMainPanel().add(mabPanel, "0,3,1,3");
	}

	public DefaultPaamBaumelementInfoInterface getDefaultPaamBaumelementInfoInterface() {
		return defaultPaamBaumelementInfoInterface;
	}

	/**
	 * Does nothing, so a selection reported through this interface has no effect on the dialog.
	 */
	@Override
	public void setObjectOfSelection(Object type, Object objectOfSelection) {
	}

	/**
	 * Returns null for every type.
	 */
	@Override
	public Object getObjectForSelection(Object type) {
		return null;
	}

	/**
	 * Prepares the dialog for a new object. The initiator defaults to the rights user and the
	 * creator to the logged-in person. The task type and both assessment comboboxes are disabled,
	 * and the product table and preselection are cleared. updateOkButton runs last so OK reflects
	 * this state. Subject, comment and template choice are left as they are.
	 */
	@Override
	public void setObject(Object object) {
		super.setObject(object);

		// Werte von außen
		getInitiatorPanel().setObject((Person) (Object) getLauncherInterface().getRechteUser());
		// The cast through Object lets the launcher value be assigned as a Person; a non-null
		// value of another type would throw ClassCastException, here and on the initiator line
		// above.
		getErstellerPanel().setObject((Person) (Object) getLauncherInterface().getLoginPerson());

		// Reset Widgets
		getInterneAufgabenartCombobox().setEnabled(false);

		getInterneBewertungsklasseCombobox().setEnabled(false);
		getExterneBewertungsklasseCombobox().setEnabled(false);

		// null is passed to empty the product table data and the preselection panel's object.
		getProduktauswahlTablePanel().setData(null);
		getProduktvorauswahlPanel().setObject(null);

		this.updateOkButton();
	}

	/**
	 * Checks the mandatory inputs in a fixed order and stops at the first failure, which disables
	 * OK. The inputs are a non-empty subject and comment, an initiator and a creator, a task type,
	 * an internal assessment class when the type demands one, a selected tree element, and the
	 * table's permission to attach tasks. Example: subject and comment filled, both persons set, a
	 * task type whose getIsFehlerklassenpflicht is true, but no internal class chosen: the sixth
	 * check disables OK.
	 */
	private void updateOkButton() {
		if(getBetreff() == null || getBetreff().isEmpty())
		{
			super.setEnabledByCommand(CommandActions.OK, false);
		}
		else if(getKommentar() == null || getKommentar().isEmpty())
		{
			super.setEnabledByCommand(CommandActions.OK, false);
		}
		else if(getInitiator() == null)
		{
			super.setEnabledByCommand(CommandActions.OK, false);
		}
		else if(getErsteller() == null)
		{
			super.setEnabledByCommand(CommandActions.OK, false);
		}
		else if(getAufgabenart() == null)
		{
			super.setEnabledByCommand(CommandActions.OK, false);
		}
		else if(getAufgabenart() != null && getAufgabenart().getIsFehlerklassenpflicht() && getInterneBewertungsklasseCombobox().getSelectedItem() == null)
		{
			// Only the internal combobox counts here; an external class alone does not satisfy a
			// task type that requires an error class.
			super.setEnabledByCommand(CommandActions.OK, false);
		}
		else if(getBaumelement() == null)
		{
			super.setEnabledByCommand(CommandActions.OK, false);
		}
		else if(!getProduktauswahlTablePanel().isAufgabenAnhaengenErlaubt())
		{
			// Reached when the product table reports that tasks may not be attached to its
			// selected element.
			super.setEnabledByCommand(CommandActions.OK, false);
		}
		else
		{
			// Only reached when every check above passed.
			super.setEnabledByCommand(CommandActions.OK, true);
		}
	}

	/**
	 * Builds the template box once. The combobox sits in a preferred-width column and a red
	 * information label fills the rest, warning that choosing a template overwrites the current
	 * input.
	 */
	private JMABPanel getPaamAufgabenvorlagenPanel() {
		if(paamAufgabenvorlagenPanel == null)
		{
			paamAufgabenvorlagenPanel = new JMABPanel(getLauncherInterface(), new TableLayout(new double[][]{
				{TableLayout.PREFERRED, TableLayout.FILL},
				{TableLayout.PREFERRED}
			}));
			paamAufgabenvorlagenPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.XXX_WAEHLEN(true, TranslatorTexteAsm.AUFGABENVORLAGE(true))));
			paamAufgabenvorlagenPanel.add(getPaamAufgabenvorlagenComboBox(), "0, 0");
			paamAufgabenvorlagenPanel.add(new InformationLabel(getTranslator(),
					translate("Wenn Sie eine Aufgabenvorlage wählen, werden die aktuell eingegebenen Daten mit denen der Aufgabenvorlage überschrieben."),
					new Color(200, 50, 50)), "1, 0");
		}
		return paamAufgabenvorlagenPanel;
	}

	private AscComboBox getPaamAufgabenvorlagenComboBox() {
		if(paamAufgabenvorlagenComoboBox == null){
			// The model fetches its items through getData and maps each template to its display
			// text and tooltip.
			paamAufgabenvorlagenComoboBox = new AscComboBox(getRRMHandler(), new SynchronizedListComboBoxModel<PaamAufgabenvorlage>() {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<PaamAufgabenvorlage> getData() {
					// Fetches all templates from the data server's PAAM management each time the
					// model asks for its data.
					List<PaamAufgabenvorlage> allPaamAufgabenvorlagen = CreatePaamAufgabeDialog.this.getDataServer().getPaamManagement().getAllPaamAufgabenvorlagen();
					List<PaamAufgabenvorlage> list = new ArrayList<>();
					// The null first item means no template; choosing it sends the commit listener
					// into its clearing branch.
					list.add(null);
					// A null or empty server list leaves only the null entry, so the combobox
					// still offers the no-template choice.
					if (allPaamAufgabenvorlagen != null && !allPaamAufgabenvorlagen.isEmpty()) {
						list.addAll(allPaamAufgabenvorlagen);
					}
					return list;
				}

				@Override
				protected String getDisplayStringForItem(PaamAufgabenvorlage item) {
					// Templates show their name; any other item, including the null entry, gets
					// the model's default text.
					if(item instanceof PaamAufgabenvorlage) {
						return item.getName();
					}
					return super.getDisplayStringForItem(item);
				}
				@Override
				protected String getTooltipForItem(PaamAufgabenvorlage item) {
					if(item instanceof PaamAufgabenvorlage) {
						return item.getBeschreibung();
					}
					// For non-template items the tooltip uses the default display string.
					return super.getDisplayStringForItem(item);
				}
			});
			// Fixes the preferred width at 200 pixels and keeps the current height.
			paamAufgabenvorlagenComoboBox.setPreferredSize(new Dimension(200, paamAufgabenvorlagenComoboBox.getHeight()));
			// Fires when the user commits a choice, not on every highlight, and either applies the
			// chosen template or clears the fields.
			paamAufgabenvorlagenComoboBox.addCommitListener(new ComboBoxCommitListener() {
				@Override
				public void valueCommited(AscComboBox comboBox) {
					Object selectedItem = comboBox.getSelectedItem();
					if(selectedItem instanceof PaamAufgabenvorlage) {
						PaamAufgabenvorlage paamAufgabenvorlage = (PaamAufgabenvorlage)selectedItem;
						// The dialog's object is used only when it is a PaamAufgabe; otherwise it
						// is null, and the root element, found-in version and tree element below
						// all become null.
						PaamAufgabe paamAufgabe = 		CreatePaamAufgabeDialog.this.getObject() instanceof PaamAufgabe ? (PaamAufgabe)CreatePaamAufgabeDialog.this.getObject() : null;

						final String betreff = 			paamAufgabenvorlage.getBetreff();
						final String kommentar = 		paamAufgabenvorlage.getKommentar();

						// Initiator, task type and assessment class come from the template, which
						// gets the current task as context; subject, comment and documents flag
						// are taken from the template directly.
						final Person initiator = 		paamAufgabenvorlage.getInitiator(paamAufgabe);
						final boolean isDokumenteHinzufuegen = paamAufgabenvorlage.getIsDokumenteHinzufuegen();

						final PaamBaumelement rootPaamBaumelement = paamAufgabe == null ? null : paamAufgabe.getPaamBaumelement().getFirstLevelPaamBaumelement();

						final PaamVersion festgestelltInPaamVersion = paamAufgabe == null ? null : paamAufgabe.getFestgestelltInPaamVersion();

						final PaamBaumelement paamBaumelement = paamAufgabe == null ? null : paamAufgabe.getPaamBaumelement();

						final PaamAufgabenart paamAufgabenart = paamAufgabenvorlage.getPaamAufgabenart(paamAufgabe);
						final PaamBewertungsklasse paamBewertungsklasse = paamAufgabenvorlage.getPaamBewertungsklasse(paamAufgabe);

						// All values are read first and captured as finals. The background step
						// does nothing, so done applies them to the widgets.
						AscSwingWorker<Void, Void> worker = new AscSwingWorker<Void, Void>(
								CreatePaamAufgabeDialog.this.getParentWindow(),
								CreatePaamAufgabeDialog.this.getTranslator(), null,
								CreatePaamAufgabeDialog.this.getRootPane()) {
							@Override
							protected Void doInBackground() throws Exception {
								return null;
							}

							@Override
							protected void done() {
								CreatePaamAufgabeDialog.this.getBetreffTextfield().setValue(betreff);
								CreatePaamAufgabeDialog.this.getKommentarPanel().setText(kommentar);
								CreatePaamAufgabeDialog.this.getInitiatorPanel().setObject(initiator);
								CreatePaamAufgabeDialog.this.getDateiHinzufuegenChecker().setSelected(isDokumenteHinzufuegen);

								// The preselection is refilled and its product/module/component
								// choice reset before the root element is set, so the element is
								// chosen from fresh combobox contents.
								CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().refillRootPaamBaumelementeCombobox();
								CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().setObjectOfSelection("PRODUKT_MODUL_KOMPONENTEN_AUSWAHL", null);
								CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().setSelectedPaamBaumelement(rootPaamBaumelement);

								// If the first-level element did not end up selected, the product
								// root of the task's element is tried instead; without a task that
								// is null too.
								if(CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().getSelectedPaamBaumelement() == null) {
									CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().setSelectedPaamBaumelement(paamAufgabe == null ? null : paamAufgabe.getProduktwurzelDesPaamBaumelemets());
								}

								// Version and table element follow the root element because they
								// belong to the product chosen just before.
								CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().setSelectedPaamVersion(festgestelltInPaamVersion);
								CreatePaamAufgabeDialog.this.getProduktauswahlTablePanel().setSelectedBaumelement(paamBaumelement);

								// The task type is set before the assessment class. If its action
								// listener fires, updateBewertungsklasseComboboxen clears and
								// refills the class comboboxes, which would wipe a class set
								// earlier.
								CreatePaamAufgabeDialog.this.getInterneAufgabenartCombobox().setSelectedItem(paamAufgabenart);
								CreatePaamAufgabeDialog.this.getInterneBewertungsklasseCombobox().setSelectedItem(paamBewertungsklasse);

								super.done();
							}
						};
						worker.start();
					} else {
						// The empty entry clears every field a template would fill and re-selects
						// the documents checkbox, matching its initial state in
						// getDateiHinzufuegenChecker.
						CreatePaamAufgabeDialog.this.getBetreffTextfield().setValue(null);
						CreatePaamAufgabeDialog.this.getKommentarPanel().setText(null);
						CreatePaamAufgabeDialog.this.getInitiatorPanel().setObject(null);
						CreatePaamAufgabeDialog.this.getDateiHinzufuegenChecker().setSelected(true);

						CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().refillRootPaamBaumelementeCombobox();
						CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().setObjectOfSelection("PRODUKT_MODUL_KOMPONENTEN_AUSWAHL", null);
						CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().setSelectedPaamBaumelement(null);
						CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().setSelectedPaamVersion(null);

						CreatePaamAufgabeDialog.this.getProduktauswahlTablePanel().setSelectedBaumelement(null);

						CreatePaamAufgabeDialog.this.getInterneAufgabenartCombobox().setSelectedItem(null);
						CreatePaamAufgabeDialog.this.getInterneBewertungsklasseCombobox().setSelectedItem(null);
					}
				}
			});
		}
		return paamAufgabenvorlagenComoboBox;
	}

	/**
	 * Builds a mandatory, captioned subject field once. A document listener makes OK follow the
	 * subject as it is typed.
	 */
	private AscTextField<String> getBetreffTextfield(){
		if (betreffTextfield == null) {
			betreffTextfield = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator(), 300)
			.mandatory()
			.caption(TranslatorTexteAsm.BETREFF(true))
			.get();
			betreffTextfield.setToolTipText(TranslatorTexteAsm.BETREFF(true), TranslatorTexteAsm.BETREFF_DER_AUFGABE(true));

			betreffTextfield.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					// Insert and remove delegate to changedUpdate so all three document events
					// share one path to updateOkButton.
					changedUpdate(e);
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					changedUpdate(e);
				}
				@Override
				public void changedUpdate(DocumentEvent e) {
					updateOkButton();
				}
			});
		}
		return betreffTextfield;
	}

	/**
	 * Builds the comment editor once, with a preferred height of 180 pixels and marked mandatory.
	 * Every document event rechecks OK, because updateOkButton requires a non-empty comment.
	 */
	private AdmileoEditorPanel getKommentarPanel() {
		if (kommentarPanel == null) {
			kommentarPanel = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
			kommentarPanel.setCaptionTranslated(TranslatorTexteAsm.KOMMENTAR(true));
			kommentarPanel.setPreferredSize(new Dimension(100, 180));
			kommentarPanel.setToolTipText(TranslatorTexteAsm.KOMMENTAR(true), TranslatorTexteAsm.KOMMENTARE_DER_AUFGABE(true));
			kommentarPanel.setIsPflichtFeld(true);

			kommentarPanel.addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					updateOkButton();
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					updateOkButton();
				}
				@Override
				public void changedUpdate(DocumentEvent e) {
					updateOkButton();
				}
			});
		}
		return kommentarPanel;
	}

	/**
	 * Builds the initiator search once, limited to four person groups and marked mandatory.
	 */
	private SearchPersonPanel getInitiatorPanel() {
		if (initiatorPanel == null) {
			initiatorPanel = new SearchInitiator(this, getModuleInterface(), TranslatorTexteAsm.INITIATOR(true), getLauncherInterface());
			initiatorPanel.setToolTipText(TranslatorTexteAsm.INITIATOR(true), TranslatorTexteAsm.PERSON_DIE_DIE_ERSTELLUNG_DER_AUFGABE_EINGELEITE_HAT(true));
			initiatorPanel.setIsPflichtFeld(true);

			initiatorPanel.getSuchePersonKonfig().setPersonengruppen(Arrays.asList(new Person.PERSONEN_GRUPPE[]{Person.PERSONEN_GRUPPE.FLM, Person.PERSONEN_GRUPPE.PSM, Person.PERSONEN_GRUPPE.KTM, Person.PERSONEN_GRUPPE.KLM}));

			initiatorPanel.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePeson) {
					// getPersons hands the initiator to the preselection panel, so a new initiator
					// refills its root elements and resets its product/module/component choice
					// before OK is rechecked.
					CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().refillRootPaamBaumelementeCombobox();
					CreatePaamAufgabeDialog.this.getProduktvorauswahlPanel().setObjectOfSelection("PRODUKT_MODUL_KOMPONENTEN_AUSWAHL", null);

					CreatePaamAufgabeDialog.this.updateOkButton();
				}
			});
		}
		return initiatorPanel;
	}

	/**
	 * Disabled, so it only shows the person set in setObject; its listener still rechecks OK when
	 * that person changes.
	 */
	private SearchPersonPanel getErstellerPanel() {
		if (erstellerPanel == null) {
			erstellerPanel = new SearchPersonPanel(getParentWindow(), getModuleInterface(), getLauncherInterface());
			erstellerPanel.setCaption(TranslatorTexteAsm.ERSTELLER(true));
			erstellerPanel.setEnabled(false);
			erstellerPanel.setToolTipText(TranslatorTexteAsm.ERSTELLER(true), TranslatorTexteAsm.PERSON_DIE_DIE_AUFGABE_ERSTELLT_HAT(true));

			erstellerPanel.addSearchListener(new SearchListener<Person>() {
				@Override
				public void objectChanged(Person thePerson) {
					CreatePaamAufgabeDialog.this.updateOkButton();
				}
			});

		}
		return erstellerPanel;
	}

	/**
	 * Created through ComboboxActionListenerCreator and marked mandatory. It is filled in
	 * baumelementChanged with the task types of the chosen element's usage pattern.
	 */
	private JMABComboBox getInterneAufgabenartCombobox() {
		if (interneAufgabenartCombobox == null) {
			interneAufgabenartCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			interneAufgabenartCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteAsm.AUFGABENART(true)), interneAufgabenartCombobox.getBorder()));
			interneAufgabenartCombobox.setToolTipText(TranslatorTexteAsm.AUFGABENART(true), TranslatorTexteAsm.DIE_AUFGABENART_BESTIMMT_DEN_ABZUARBEITEN_WORKFLOW_UND_OB_EINE_BEWERTUNGSKLASSE_VERGEBEN_WERDEN_KANN(true));

			((IPflichtFeld)interneAufgabenartCombobox).setIsPflichtFeld(true);
		}
		return interneAufgabenartCombobox;
	}

	/**
	 * Cached until baumelementChanged sets the field to null before a refill, so each refill
	 * receives a newly created listener.
	 */
	private ActionListener getInterneAufgabenartComboboxActionListener() {
		if (interneAufgabenartComboboxActionListener == null) {
			interneAufgabenartComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(this, PaamBewertungsklasse.class);
		}
		return interneAufgabenartComboboxActionListener;
	}

	/**
	 * Cascades a task type change into the assessment class comboboxes, then rechecks OK since the
	 * type decides whether an internal class is required.
	 */
	private ActionListener getInterneAufgabenartComboboxActionListener2() {
		if (interneAufgabenartComboboxActionListener2 == null) {
			interneAufgabenartComboboxActionListener2 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					updateBewertungsklasseComboboxen();

					CreatePaamAufgabeDialog.this.updateOkButton();
				}
			};
		}
		return interneAufgabenartComboboxActionListener2;
	}

	/**
	 * Always starts by disabling and clearing both assessment comboboxes and dropping the internal
	 * one's mandatory flag. Only a selected task type with an assessment class group re-enables
	 * them, filling both with the same classes of that type. Example: a type without a group
	 * leaves both disabled and empty, and getInterneBerwertungsklasse then returns null.
	 */
	protected void updateBewertungsklasseComboboxen() {
		getInterneBewertungsklasseCombobox().setEnabled(false);
		getInterneBewertungsklasseCombobox().setSelectedItem(null);
		((IPflichtFeld) getInterneBewertungsklasseCombobox()).setIsPflichtFeld(false);

		getExterneBewertungsklasseCombobox().setEnabled(false);
		getExterneBewertungsklasseCombobox().setSelectedItem(null);

		JMABComboBox comboBox = getInterneAufgabenartCombobox();
		// instanceof also rejects null, so with no task type selected only the reset above takes
		// effect.
		if(comboBox.getSelectedItem() instanceof PaamAufgabenart)
		{
			PaamAufgabenart paamAufgabenart = (PaamAufgabenart)comboBox.getSelectedItem();

			if(paamAufgabenart.getPaamBewertungsklasseGruppe() != null)
			{
				getInterneBewertungsklasseCombobox().setEnabled(true);
				// Dropping the cached listener forces a new one to be built for this refill; the
				// external combobox gets the same treatment below.
				interneBewertungsklasseComboboxActionListener = null;
				ComboboxActionListenerCreator.getInstance().refillCombobox(
						this,
						PaamBewertungsklasse.class,
						paamAufgabenart.getAllPaamBewertungsklassenOhneGruppen(),
						getInterneBewertungsklasseCombobox(),
						Arrays.asList(new ActionListener[]{getInterneBewertungsklasseComboboxActionListener(), getInterneBewertungsklasseComboboxActionListener2()}),
						true,
						true);

				getExterneBewertungsklasseCombobox().setEnabled(true);
				externeBewertungsklasseComboboxActionListener = null;
				ComboboxActionListenerCreator.getInstance().refillCombobox(
						this,
						PaamBewertungsklasse.class,
						paamAufgabenart.getAllPaamBewertungsklassenOhneGruppen(),
						getExterneBewertungsklasseCombobox(),
						Arrays.asList(new ActionListener[]{getExterneBewertungsklasseComboboxActionListener(), getExterneBewertungsklasseComboboxActionListener2()}),
						true,
						true);

				// Mandatory again only for a type whose getIsFehlerklassenpflicht is true,
				// matching the check in updateOkButton.
				if(paamAufgabenart != null && paamAufgabenart.getIsFehlerklassenpflicht())
				{
					((IPflichtFeld)getInterneBewertungsklasseCombobox()).setIsPflichtFeld(true);
				}
			}
		}
	}

	/**
	 * Starts out mandatory; updateBewertungsklasseComboboxen clears the flag and sets it again per
	 * task type.
	 */
	private JMABComboBox getInterneBewertungsklasseCombobox() {
		if (interneBewertungsklasseCombobox == null) {
			interneBewertungsklasseCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			interneBewertungsklasseCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteAsm.BEWERTUNGSKLASSE_8XXX9(true, TranslatorTexteAsm.INTERN_KLEIN(true))), interneBewertungsklasseCombobox.getBorder()));
			interneBewertungsklasseCombobox.setToolTipText(TranslatorTexteAsm.BEWERTUNGSKLASSE(true), TranslatorTexteAsm.BEWERTUNGSKLASSE(true));
			((IPflichtFeld)interneBewertungsklasseCombobox).setIsPflichtFeld(true);
		}
		return interneBewertungsklasseCombobox;
	}

	/**
	 * Dropped to null in updateBewertungsklasseComboboxen before each refill, so the next call
	 * builds a new one.
	 */
	private ActionListener getInterneBewertungsklasseComboboxActionListener() {
		if (interneBewertungsklasseComboboxActionListener == null) {
			interneBewertungsklasseComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(this, PaamBewertungsklasse.class);
		}
		return interneBewertungsklasseComboboxActionListener;
	}

	/**
	 * Only rechecks OK, which is what a required internal class needs once it is picked.
	 */
	private ActionListener getInterneBewertungsklasseComboboxActionListener2() {
		if (interneBewertungsklasseComboboxActionListener2 == null) {
			interneBewertungsklasseComboboxActionListener2 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					CreatePaamAufgabeDialog.this.updateOkButton();
				}
			};
		}
		return interneBewertungsklasseComboboxActionListener2;
	}

	/**
	 * Never marked mandatory, and updateOkButton does not look at it.
	 */
	private JMABComboBox getExterneBewertungsklasseCombobox() {
		if (externeBewertungsklasseCombobox == null) {
			externeBewertungsklasseCombobox = ComboboxActionListenerCreator.getInstance().createCombobox(getLauncherInterface());
			externeBewertungsklasseCombobox.setBorder(BorderFactory.createCompoundBorder(new CaptionBorder(TranslatorTexteAsm.BEWERTUNGSKLASSE_8XXX9(true, TranslatorTexteAsm.EXTERN_KLEIN(true))), externeBewertungsklasseCombobox.getBorder()));
			externeBewertungsklasseCombobox.setToolTipText(TranslatorTexteAsm.BEWERTUNGSKLASSE(true), TranslatorTexteAsm.BEWERTUNGSKLASSE(true));
		}
		return externeBewertungsklasseCombobox;
	}

	/**
	 * Dropped to null in updateBewertungsklasseComboboxen before each refill, like its internal
	 * counterpart.
	 */
	private ActionListener getExterneBewertungsklasseComboboxActionListener() {
		if (externeBewertungsklasseComboboxActionListener == null) {
			externeBewertungsklasseComboboxActionListener = ComboboxActionListenerCreator.getInstance().createComboboxActionListener(this, PaamBewertungsklasse.class);
		}
		return externeBewertungsklasseComboboxActionListener;
	}

	/**
	 * Rechecks OK when the external class changes, keeping the button in step with both class
	 * comboboxes.
	 */
	private ActionListener getExterneBewertungsklasseComboboxActionListener2() {
		if (externeBewertungsklasseComboboxActionListener2 == null) {
			externeBewertungsklasseComboboxActionListener2 = new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					CreatePaamAufgabeDialog.this.updateOkButton();
				}
			};
		}
		return externeBewertungsklasseComboboxActionListener2;
	}

	/**
	 * Selected by default and reset to selected when the empty template entry is chosen; read
	 * through isDateiHinzufuegenErlaubt.
	 */
	private JMABCheckBox getDateiHinzufuegenChecker() {
		if (dateiHinzufuegenChecker == null) {
			dateiHinzufuegenChecker = new JMABCheckBox(getLauncherInterface(), TranslatorTexteAsm.XXX_HINZUFUEGEN(true, RegisterkarteDokumente.getRegisterkartenname()));
			dateiHinzufuegenChecker.setSelected(true);
			dateiHinzufuegenChecker.setToolTipText(RegisterkarteDokumente.getRegisterkartenname(), TranslatorTexteAsm.DATEIEN_HINZUFUEGEN_ERKLAERUNG(true));
		}
		return dateiHinzufuegenChecker;
	}

	/**
	 * Builds the preselection panel once. When its version changes, the data collections it
	 * reports become the product table's data.
	 */
	private ProduktvorauswahlPanel getProduktvorauswahlPanel() {
		if (produktvorauswahlPanel == null) {
			produktvorauswahlPanel = new ProduktvorauswahlPanel(getParentWindow(),
					                                            getModuleInterface(),
					                                            getLauncherInterface(),
					                                            new ProduktvorauswahlPanel.ProduktauswahlPanelInterface() {

				@Override
				public void versionChanged(List<AvmProduktauswahlAufgabeAnlegenDataCollection> dataCollectionList) {
					CreatePaamAufgabeDialog.this.getProduktauswahlTablePanel().setData(dataCollectionList);
				}
			}) {
				private static final long serialVersionUID = 1L;

				@Override
				protected List<Person> getPersons() {
					// Returns the current initiator and creator; either may be null, for example
					// before setObject has run.
					return Arrays.asList(new Person[]{
							CreatePaamAufgabeDialog.this.getInitiator(),
							CreatePaamAufgabeDialog.this.getErsteller()
					});
				}
			};
		}
		return produktvorauswahlPanel;
	}

	/**
	 * Built once with a callback that runs whenever the table's selected element changes, and
	 * started right after construction.
	 */
	private ProduktauswahlTablePanel getProduktauswahlTablePanel() {
		if(produktauswahlTablePanel == null) {
			produktauswahlTablePanel = new ProduktauswahlTablePanel(getParentWindow(),
					                                                getModuleInterface(),
					                                                getLauncherInterface(),
					                                                getDefaultPaamBaumelementInfoInterface(),
					                                                new ProduktauswahlTablePanel.ProduktauswahlTablePanelInterface() {

				@Override
				public void baumelementChanged(PaamBaumelement paamBaumelement) {
					// The combobox is disabled first and re-enabled only after a successful
					// refill, so staying disabled means no usable task types were found.
					CreatePaamAufgabeDialog.this.getInterneAufgabenartCombobox().setEnabled(false);

					if(paamBaumelement != null) {
						CreatePaamAufgabeDialog.this.interneAufgabenartComboboxActionListener = null; // ActionListener beim nächsten Zugriff neu erzeugen
						PaamNutzungsmuster paamNutzungsmuster = paamBaumelement.getPaamNutzungsmuster();
						if(paamNutzungsmuster != null) {
							List<?> list = paamNutzungsmuster.getAllPaamAufgabenartOfPaamNutzungsmusterAufgabenart();
							// A missing usage pattern or an empty or null list leaves the combobox
							// disabled.
							if(list != null && !list.isEmpty()) {
								ComboboxActionListenerCreator.getInstance().refillCombobox(
										CreatePaamAufgabeDialog.this,
										PaamAufgabenart.class,
										list,
										CreatePaamAufgabeDialog.this.getInterneAufgabenartCombobox(),
										Arrays.asList(new ActionListener[] { getInterneAufgabenartComboboxActionListener(), getInterneAufgabenartComboboxActionListener2() }),
										true,
										true);
								CreatePaamAufgabeDialog.this.getInterneAufgabenartCombobox().setEnabled(true);
							}
						}
					}

					// A disabled combobox has its selection cleared, so getAufgabenart returns
					// null and OK stays off.
					if(!CreatePaamAufgabeDialog.this.getInterneAufgabenartCombobox().isEnabled()) {
						CreatePaamAufgabeDialog.this.getInterneAufgabenartCombobox().setSelectedItem(null);
					}

					// Runs on every element change, so the assessment classes always match the
					// task type that is now selected or absent.
					updateBewertungsklasseComboboxen();

					CreatePaamAufgabeDialog.this.updateOkButton();
				}
			});
			produktauswahlTablePanel.setBorder(null);
			produktauswahlTablePanel.start();
		}
		return produktauswahlTablePanel;
	}

	public String getBetreff() {
		return getBetreffTextfield().getValue();
	}

	public String getKommentar() {
		// Returns null rather than an empty string for a blank editor, which updateOkButton treats
		// like an empty comment.
		return getKommentarPanel().getTextOrNull();
	}

	public Person getInitiator() {
		return getInitiatorPanel().getObject();
	}

	public Person getErsteller() {
		return getErstellerPanel().getObject();
	}

	public PaamAufgabenart getAufgabenart() {
		// The cast throws ClassCastException if the combobox holds anything other than a
		// PaamAufgabenart or null.
		return (PaamAufgabenart)getInterneAufgabenartCombobox().getSelectedItem();
	}


	public PaamWorkflowZustand getWorkflowZustand() {
		// Gives the start state of the chosen task type's workflow, or null when no type is
		// selected.
		if (getAufgabenart() != null) {
			return getAufgabenart().getStartZustand();
		}
		return null;
	}

	public PaamVersion getVersion() {
		// Asks the preselection panel for the version that belongs to the table's selected data
		// collection.
		return getProduktvorauswahlPanel().getVersion(getProduktauswahlTablePanel().getSelectedAvmProduktauswahlAufgabeAnlegenDataCollection());
	}

	public PaamBaumelement getBaumelement() {
		// The product table's selected tree element, which updateOkButton requires before OK can
		// be enabled.
		return getProduktauswahlTablePanel().getSelectedBaumelement();
	}

	/**
	 * Falls back to the external class when no internal class is chosen. Example: internal empty
	 * and external set to class X gives X.
	 */
	public PaamBewertungsklasse getInterneBerwertungsklasse() {
		PaamBewertungsklasse selectedItem = (PaamBewertungsklasse)getInterneBewertungsklasseCombobox().getSelectedItem();

		if(selectedItem == null) {
			selectedItem = (PaamBewertungsklasse)getExterneBewertungsklasseCombobox().getSelectedItem();
		}

		return selectedItem;
	}

	/**
	 * Mirror of getInterneBerwertungsklasse: prefers the external class and falls back to the
	 * internal one.
	 */
	public PaamBewertungsklasse getExterneBerwertungsklasse() {
		PaamBewertungsklasse selectedItem = (PaamBewertungsklasse)getExterneBewertungsklasseCombobox().getSelectedItem();

		if(selectedItem == null) {
			selectedItem = (PaamBewertungsklasse)getInterneBewertungsklasseCombobox().getSelectedItem();
		}

		return selectedItem;
	}

	public boolean isDateiHinzufuegenErlaubt() {
		// Reads the documents checkbox, which setObject leaves as it is.
		return getDateiHinzufuegenChecker().isSelected();
	}

	public PaamAufgabenvorlage getPaamAufgabenvorlage(){
		// null when the empty template entry is selected.
		return (PaamAufgabenvorlage) getPaamAufgabenvorlagenComboBox().getSelectedItem();
	}
}
