/*
 * Shows a dialog that collects a name and an account element and, on OK, asks the data server's PM
 * to create a project-cost view from them. initDialog lays out the two fields and registers one
 * action listener that decides whether to create the view and then always closes. Both fields are
 * created lazily by their getters, which also hook listeners calling updateDefaultButton. The
 * default button is therefore enabled only while both mandatory fields hold a value.
 */
package de.belnevex.emps.kte.dialoge;

import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.search.luceneSearch.view.konten.KontoSearchField;
import de.belnevex.emps.server.dataModel.projekte.KontoElement;

import java.awt.Dimension;

public class NewProjektkostenAnsichtDialog extends AdmileoDialog
{

	private AscTextField<String> bezeichnungTextFeld;
	private KontoSearchField kontoElementTextFeld;

	public NewProjektkostenAnsichtDialog(LauncherInterface launcher, ModuleInterface module)
	{
		super(module.getFrame(), module, launcher);
		this.initDialog();
	}

	private void initDialog()
	{
		setTitle(getTranslator().translate("Projektkosten-Ansicht anlegen"));
		setIcon(getLauncherInterface().getGraphic().getIconsForNavigation().getEdit());

		// One fill-width column and two preferred-height rows: the name field goes in cell 0,0 and
		// the account search field in cell 0,1.
		getMainPanel().setLayout(new JxTableLayout(new double[][] {{ TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED }}));

		getMainPanel().add(getBezeichnungTextFeld(), "0,0");
		getMainPanel().add(getKontoElementTextFeld(), "0,1");

		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Any command other than OK skips creation and only closes.
				if (CommandActions.OK.equals(commandAction)) {
					String bezeichnung = getBezeichnungTextFeld().getValue();
					KontoElement konto = getKontoElementTextFeld().getSelectedObject();

					// An empty or missing name, or no selected account, silently skips creation;
					// the dialog still closes.
					if (bezeichnung != null && !bezeichnung.isEmpty()
							&& konto != null) {
						getLauncherInterface().getDataserver().getPM()
						.createProjektKostenAnsicht(bezeichnung, konto);

					}
				}
				// Runs for every command, whether or not a view was created.
				closeDialog();
			}
		});

		setPreferredSize(new Dimension(350, 230));
		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		removeDefaultButton();
		setSpaceArroundMainPanel(true);

		// Called last so the button's initial enabled state matches the fields as just built.
		updateDefaultButton();
	}

	public void showDialog()
	{
		// pack sizes the dialog from the 350x230 preferred size set in initDialog.
		this.pack();
		this.setVisible(true);
	}

	public void closeDialog()
	{
		setVisible(false);
		dispose();
	}

	private void updateDefaultButton()
	{
		// Both fields must report a value; either one missing keeps the button disabled.
		getDefaultButton().setEnabled(getBezeichnungTextFeld().hasValue() && getKontoElementTextFeld().hasValue());
	}

	public AscTextField<String> getBezeichnungTextFeld() {
		// The field is built once on first access, so the commit listener is attached only once.
		if (bezeichnungTextFeld == null) {
			bezeichnungTextFeld = new TextFieldBuilderText(getLauncherInterface(), getTranslator())
					.caption(getTranslator().translate("Bezeichnung")).mandatory().get();

			bezeichnungTextFeld.addCommitListener(new CommitListener<String>() {

				@Override
				public void valueCommited(AscTextField<String> textField) {
					updateDefaultButton();
				}
			});
		}
		return bezeichnungTextFeld;
	}

	public KontoSearchField getKontoElementTextFeld() {
		// Created once on first access, with the required flag, caption and selection listener set
		// at that time.
		if (kontoElementTextFeld == null) {
			kontoElementTextFeld = new KontoSearchField(getLauncherInterface(), getModuleInterface(),  getParentWindow());
			kontoElementTextFeld.setIsPflichtFeld(true);
			kontoElementTextFeld.setCaption(getTranslator().translate("Konto-Element"));

			kontoElementTextFeld.addSearchListener(new SearchAdapter() {
				@Override
				public void itemSelected(KontoElement kto) {
					// Keeps the adapter's default handling before re-checking whether OK can be
					// enabled.
					super.itemSelected(kto);
					updateDefaultButton();
				}
			});
		}
		return kontoElementTextFeld;
	}



}
