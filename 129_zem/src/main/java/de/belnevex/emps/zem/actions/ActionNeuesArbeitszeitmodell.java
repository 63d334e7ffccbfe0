/*
 * Offers a Swing action that opens an OK/cancel dialog asking for a Kennung and a Name, and on OK
 * passes both to the data server's createWorkingTimeModel. The constructor sets the label, tooltip
 * and add icon once from the launcher. Each actionPerformed builds a fresh dialog whose caret
 * listeners keep OK disabled until both fields yield non-null values, and whose DoActionListener
 * creates the model and then disposes the dialog.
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

public class ActionNeuesArbeitszeitmodell  extends AbstractAction implements UIKonstanten
{

	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;

	private final Translator translator;

	private final Zem zem;

	/**
	 * Replaced by each createDialog call; the anonymous listeners read this field and both text
	 * fields when they run, not when they are created.
	 */
	private AdmileoDialog dialog;

	private AscTextField<String> txtFeldName;

	private AscTextField<String> txtFeldKennung;

	public ActionNeuesArbeitszeitmodell(LauncherInterface launcher,
			                            Zem zem)
	{
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.zem = zem;

		JxImageIcon icon = this.launcher.getGraphic().getIconsForNavigation().getAdd();
		putValue(SMALL_ICON, icon);

		// The ellipsis is appended after translation, so it is not part of the lookup key; the
		// same string then heads the tooltip.
		String name = this.translator.translate("Arbeitszeitmodell anlegen") + "…";
		putValue(NAME, name);

		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, this.translator.translate("Erstellt ein neues Arbeitszeitmodell")));
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		createDialog();
	}

	private void createDialog()
	{
		this.dialog = new AdmileoDialog(this.zem, this.zem, this.launcher);
		this.dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		this.dialog.setTitle(this.translator.translate("Neues Arbeitszeitmodell"));


		// One row and two columns, the first of fixed size 100 and the second FILL; the
		// constraints "0,0" and "1,0" below index the two-entry dimension, so Kennung takes the
		// first column and Name the second.
		double[][] layout ={
				{100,
				JxTableLayout.FILL},
				{JxTableLayout.FILL }
		};


		JxTableLayout tableLayout = new JxTableLayout(layout);


		txtFeldKennung = new TextFieldBuilderText(this.launcher, this.translator)
			.caption(this.translator.translate("Kennung"))
			.nullAllowed(false)
			.get();
		txtFeldKennung.setIsPflichtFeld(true);
		// Registered before txtFeldName is assigned, but it only runs on a later caret event,
		// after this method has created both fields.
		txtFeldKennung.addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				// OK is available only while both fields return non-null values.
				dialog.getDefaultButton().setEnabled(txtFeldKennung.getValue() != null && txtFeldName.getValue() != null);
			}
		});

		txtFeldName = new TextFieldBuilderText(this.launcher, this.translator)
								.caption(this.translator.translate("Name"))
								.nullAllowed(false)
								.get();
		txtFeldName.setIsPflichtFeld(true);
		txtFeldName.addCaretListener(new CaretListener() {

			@Override
			public void caretUpdate(CaretEvent e) {
				dialog.getDefaultButton().setEnabled(txtFeldKennung.getValue() != null && txtFeldName.getValue() != null);
			}
		});


		this.dialog.setSpaceArroundMainPanel(true);
		this.dialog.getMainPanel().setLayout(tableLayout);

		this.dialog.getMainPanel().add(txtFeldKennung, "0,0");
		this.dialog.getMainPanel().add(txtFeldName, "1,0");

		// Starts disabled, so only a caret listener that finds both values non-null can turn OK
		// on.
		this.dialog.getDefaultButton().setEnabled(false);

		this.dialog.addDoActionListenerList(new DoActionListener()
		{
			@Override
			public void doActionAndDispose(CommandActions commandAction)
			{
				// Any other command skips creation; the dialog is disposed in every case.
				if (commandAction.equals(CommandActions.OK))
				{
					launcher.getDataserver().createWorkingTimeModel(txtFeldKennung.getValue(),
																	txtFeldName.getValue());
				}

				dialog.dispose();
			}
		});

		// pack sizes the dialog to the laid-out fields before it is shown.
		this.dialog.pack();
		this.dialog.setVisible(true);
	}
}
