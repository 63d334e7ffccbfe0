/*
 * Offers a Swing action that opens an OK/cancel dialog for a new week model. The constructor sets
 * label, tooltip and add icon; each actionPerformed builds a fresh dialog with Kennung and Name
 * fields whose caret listeners enable OK only while both yield non-null values. On OK the two
 * values go to the data server's createWeekModel, and the dialog is disposed for every command.
 */
package de.belnevex.emps.zem.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.zem.Zem;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class ActionNeuesWochenmodell extends AbstractAction implements UIKonstanten
{
	private static final long serialVersionUID = -6111305159483510906L;
	private final LauncherInterface launcher;
	private final Translator translator;
	private final JxImageIcon icon;
	private final Zem zem;
	/**
	 * Replaced on each createDialog call; the listeners read this field and the text fields at the
	 * moment they run.
	 */
	private AdmileoDialog dialog;
	private AscTextField<String> txtFeldName;
	private AscTextField<String> txtFeldKennung;

	public ActionNeuesWochenmodell(LauncherInterface launcher, Zem zem)
	{
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.zem = zem;

		// The ellipsis is added after translation, so it stays out of the lookup key; the same
		// string heads the tooltip.
		String name = this.translator.translate("Wochenmodell anlegen") + "…";
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, this.translator.translate("Erstellt ein neues Wochenmodell")));

		this.icon = launcher.getGraphic().getIconsForNavigation().getAdd();
		this.putValue(SMALL_ICON, this.icon);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		createDialog();
	}

	private void createDialog()
	{
		String neuesWochenmodell = this.translator.translate("Neues Wochenmodell");

		this.dialog = new AdmileoDialog(this.zem, this.zem, this.launcher);
		this.dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		this.dialog.setTitle(neuesWochenmodell);


		// One row and two columns, fixed 100 then FILL; "0,0" and "1,0" below put Kennung in the
		// first column and Name in the second.
		double[][] layout ={
				{100,
				JxTableLayout.FILL},
				{JxTableLayout.FILL }
		};


		JxTableLayout tableLayout = new JxTableLayout(layout);

		this.txtFeldName = new TextFieldBuilderText(this.launcher, this.translator)
								.caption(this.translator.translate("Name"))
								.nullAllowed(false)
								.get();
		txtFeldName.setIsPflichtFeld(true);

		// Registered before txtFeldKennung is assigned; that field is read only on a later caret
		// event, after this method has created it.
		txtFeldName.addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				dialog.getDefaultButton().setEnabled(txtFeldKennung.getValue() != null && txtFeldName.getValue() != null);
			}
		});

		this.txtFeldKennung = new TextFieldBuilderText(this.launcher, this.translator)
			.caption(this.translator.translate("Kennung"))
			.nullAllowed(false)
			.get();
		txtFeldKennung.setIsPflichtFeld(true);
		txtFeldKennung.addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				dialog.getDefaultButton().setEnabled(txtFeldKennung.getValue() != null && txtFeldName.getValue() != null);
			}
		});

		this.dialog.setSpaceArroundMainPanel(true);
		this.dialog.getMainPanel().setLayout(tableLayout);

		this.dialog.getMainPanel().add(txtFeldKennung, "0,0");
		this.dialog.getMainPanel().add(txtFeldName, "1,0");

		// Any command other than OK skips creation; the dialog is disposed in every case.
		this.dialog.addDoActionListenerList(new DoActionListener()
		{
			@Override
			public void doActionAndDispose(CommandActions commandAction)
			{
				if (commandAction.equals(CommandActions.OK))
				{
					launcher.getDataserver().createWeekModel(txtFeldKennung.getValue(), txtFeldName.getValue());
				}

				dialog.dispose();
			}
		});
		// Disabling here, after the listeners are registered and before the dialog is shown, means
		// OK starts off and only a caret listener can turn it on.
		this.dialog.getDefaultButton().setEnabled(false);
		// pack sizes the dialog to its laid-out fields before setVisible shows it.
		this.dialog.pack();
		this.dialog.setVisible(true);
	}
}
