/*
 * A modal-style dialog for creating a child project element under a parent that the caller sets.
 * Callers construct it, pass the parent with setParentProjektElement, call showDialog, and
 * afterwards read getCreatedProjektElement. The parent setter enables the input fields, decides
 * whether a cost centre must be chosen, and fills the read-only number prefix. Document listeners
 * on the number and description fields keep the OK button in step with the mandatory-field check.
 * On OK, the parent builds the full project number and reports any number conflicts. The element
 * is only created, and the dialog only closed, when no conflicts are reported.
 */
package de.belnevex.emps.projectbase.project;

import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.FehlerList;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.ExportGdiParameter;
import de.belnevex.emps.server.dataModel.projekte.Geschaeftsbereich;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.projekte.projektnummer.SetProjektnummerIssue;

import java.awt.Dimension;
import java.awt.Window;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ProjektelementAnlegenDialog extends AdmileoDialog
{
	private AscTextField<String> projektnummerPraefixTextField;
	private AscTextField<String> projektnummerTextField;
	private AscTextField<String> bezeichnungTextField;
	private AscComboBox kostenstelleComboBox;

	private ProjektElement parentProjektElement;

	/**
	 * Stays null until OK successfully creates an element, so a null result after the dialog
	 * closes means cancelled or failed.
	 */
	private ProjektElement createdProjektElement;


	public ProjektelementAnlegenDialog(LauncherInterface launcher, ModuleInterface module, Window owner)
	{
		super(owner, module, launcher);
		initDialog();
	}


	private void initDialog()
	{
		// Two columns, preferred and fill, so the prefix sits left of the editable number part on
		// row 0. Description and cost centre then span both columns on rows 1 and 2.
		TableLayout tableLayout = new TableLayout(new double[][] {
				{TableLayout.PREFERRED, TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}});
		tableLayout.setHGap(0);

		getMainPanel().setLayout(tableLayout);
		getMainPanel().add(getProjektnummerPraefixTextField(), "0,0");
		getMainPanel().add(getProjektnummerTextField(), "1,0");
		getMainPanel().add(getBezeichnungTextField(), "0,1,1,1");
		getMainPanel().add(getKostenstelleComboBox(), "0,2,1,2");

		addDoActionListenerList(new DoActionListener()
		{

			@Override
			public void doActionAndDispose(CommandActions actionCommand)
			{
				if (CommandActions.OK.equals(actionCommand))
				{
					// Without a parent, OK does nothing and the dialog stays open.
					if (getParentProjektElement() != null)
					{
						if (checkMandatoryFields())
						{
							// Only the suffix is typed by the user; the parent combines it with
							// its own numbering into the full project number that is checked and
							// stored.
							String projektnummerFull = getParentProjektElement().buildProjektnummerFullForChild(getProjektnummerTextField().getValue());
							String bezeichnung = getBezeichnungTextField().getValue();
							List<SetProjektnummerIssue> konflikte = getParentProjektElement().canCreateProjektelementWithProjektnummerFull(projektnummerFull);

							if (konflikte.isEmpty())
							{
								// A null result without reported conflicts is treated as an
								// unknown error, and the dialog stays open for another attempt.
								createdProjektElement = getParentProjektElement().createProjektElement(projektnummerFull, bezeichnung);
								if (createdProjektElement == null)
								{
									UiUtils.showMessageDialog(getModuleInterface().getFrame(), getTranslator().translate("Unbekannter Fehler: Das Projektelement kann nicht angelegt werden."), JOptionPane.ERROR_MESSAGE, getLauncherInterface().getTranslator());
								}
								else
								{
									// The cost centre is written to the new element only when the
									// parent's export settings require one; it is otherwise left
									// unset even if the combo box holds a value.
									boolean isKostenstelleErfassen = ExportGdiParameter.isKostenstelleErfassenFuerChild(parentProjektElement);
									if (isKostenstelleErfassen)
									{
										createdProjektElement.setExportGdiKostenstelle((Costcentre)getKostenstelleComboBox().getSelectedItem());
									}

									closeDialog();
								}
							}
							else
							{
								// Each conflict's toString text becomes one entry of the HTML
								// error list shown to the user; the dialog remains open.
								FehlerList fehlerList = new FehlerList(getTranslator());
								fehlerList.addAll(konflikte.stream().
										map(konflikt -> konflikt.toString()).
										collect(Collectors.toList()));
								UiUtils.showMessageDialog(ProjektelementAnlegenDialog.this, fehlerList.getHTMLFehlerList(), JOptionPane.ERROR_MESSAGE, getLauncherInterface().getTranslator());

							}
						}
					}
				}
				else
				{
					// Any command other than OK, such as cancel, closes without creating anything.
					closeDialog();
				}
			}
		});

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		removeDefaultButton();

		setTitle(getTranslator().translate("Projektelement anlegen"));
		setSpaceArroundMainPanel(true);
	}



	public void showDialog()
	{
		// pack runs before focus is requested so the components are laid out before becoming
		// visible.
		pack(); // Größe anpassen
		getProjektnummerTextField().requestFocus();
		setVisible(true);
	}


	private void closeDialog()
	{
		setVisible(false);
		dispose();
	}


	/**
	 * Null means no parent was set yet, which keeps the input fields read-only and makes OK a
	 * no-op.
	 */
	public ProjektElement getParentProjektElement() {
		return parentProjektElement;
	}


	/**
	 * Must be called before showDialog; it is the only place that makes the number and description
	 * fields editable and fills the prefix field.
	 */
	public void setParentProjektElement(ProjektElement parentProjektElement) {
		this.parentProjektElement = parentProjektElement;

		// Both editable fields are created read-only and only unlocked here when a parent exists.
		getProjektnummerTextField().setEditable(parentProjektElement != null);
		getBezeichnungTextField().setEditable(parentProjektElement != null);

		boolean isKostenstelleErfassen = ExportGdiParameter.isKostenstelleErfassenFuerChild(parentProjektElement);

		if (isKostenstelleErfassen)
		{
			// Kostenstelle wird vom Eltern übernommen
			getKostenstelleComboBox().setVisible(true);
			// The box is made mandatory only while it is visible, so checkMandatoryFields ignores
			// a hidden cost centre box.
			getKostenstelleComboBox().setIsPflichtFeld(true);
			Geschaeftsbereich gb = parentProjektElement.getGeschaeftsbereich();
			// Preselection falls back to no selection when the parent has no business area or that
			// area has no export parameter.
			ExportGdiParameter param = gb == null ? null : gb.getExportGdiParameter();
			getKostenstelleComboBox().setSelectedItem(param == null ? null : param.getKostenstelle());
			// The extra 40 pixels of preferred height over the hidden case make room for the cost
			// centre row.
			setPreferredSize(new Dimension(300, 280));
		}
		else
		{
			getKostenstelleComboBox().setVisible(false);
			getKostenstelleComboBox().setIsPflichtFeld(false);
			setPreferredSize(new Dimension(300, 240));
		}

		if (parentProjektElement != null &&
				parentProjektElement.getIsTemplate()) {
			setTitle(getTranslator().translate("Vorlagen-Element anlegen"));
		} else  {
			setTitle(getTranslator().translate("Projektelement anlegen"));
		}

		getProjektnummerPraefixTextField().setValue(parentProjektElement == null ? null : parentProjektElement.getCreateProjektElementPraefix());
		// Recomputes the OK state after the mandatory flags and editability changed above.
		updateOKButton();
	}


	public ProjektElement getCreatedProjektElement() {
		return createdProjektElement;
	}


	/**
	 * Returns true only when number part and description both have values, and the cost centre has
	 * one as well whenever it is mandatory.
	 */
	private boolean checkMandatoryFields()
	{
		boolean projektnummer = getProjektnummerTextField().hasValue();
		boolean bezeichnung = getBezeichnungTextField().hasValue();
		boolean kostenstelle = getKostenstelleComboBox().getIsPflichtFeld() ? getKostenstelleComboBox().hasValue() : true;

		return projektnummer && bezeichnung && kostenstelle;
	}


	private void updateOKButton()
	{
		// The check is deferred to the event dispatch thread after pending events, so it reads the
		// fields once the current edit has been fully applied.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				getDefaultButton().setEnabled(checkMandatoryFields());
			}
		});
	}




	public AscTextField<String> getProjektnummerPraefixTextField()
	{
		if (projektnummerPraefixTextField == null)
		{
			// Read-only and right-justified so the inherited prefix lines up against the editable
			// number part to its right.
			projektnummerPraefixTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
			.editable(false)
			.caption(getTranslator().translate("Projektnummer"))
			.rightJustify()
			.get();
		}
		return projektnummerPraefixTextField;
	}


	public AscTextField<String> getProjektnummerTextField()
	{
		if (projektnummerTextField == null)
		{
			// The single-space caption keeps this field's caption row aligned with the captioned
			// prefix field beside it.
			projektnummerTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
			.editable(false)
			.caption(" ")
			.mandatory()
			.get();

			// Insert, remove and attribute changes all trigger a recheck, since every edit can
			// change whether the field has a value.
			projektnummerTextField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					updateOKButton();
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					updateOKButton();
				}
				@Override
				public void changedUpdate(DocumentEvent e) {
					updateOKButton();
				}
			});
		}
		return projektnummerTextField;
	}

	public AscTextField<String> getBezeichnungTextField()
	{
		if (bezeichnungTextField == null)
		{
			bezeichnungTextField = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
			.editable(false)
			.mandatory()
			.caption(getTranslator().translate("Bezeichnung"))
			.get();

			bezeichnungTextField.getDocument().addDocumentListener(new DocumentListener() {
				@Override
				public void removeUpdate(DocumentEvent e) {
					updateOKButton();
				}
				@Override
				public void insertUpdate(DocumentEvent e) {
					updateOKButton();
				}
				@Override
				public void changedUpdate(DocumentEvent e) {
					updateOKButton();
				}
			});
		}
		return bezeichnungTextField;
	}
	private AscComboBox getKostenstelleComboBox()
	{
		if (kostenstelleComboBox == null)
		{
			// The model is filled once with all cost centres from the data server; text typing
			// performs a full-text search over that list.
			kostenstelleComboBox = new AscComboBox(getLauncherInterface());
			ListComboBoxModel<Costcentre> model = new ListComboBoxModel<Costcentre>();
			model.addAll(getLauncherInterface().getDataserver().getAllCostcentres());
			kostenstelleComboBox.setModel(model);
			kostenstelleComboBox.setIsPflichtFeld(true);
			kostenstelleComboBox.setCaption(getTranslator().translate("Kostenstelle"));
			kostenstelleComboBox.setEditMode(ComboBoxEditMode.EDIT_FULLTEXT_SEARCH);
		}

		return kostenstelleComboBox;
	}
}
