/*
 * Offers a Swing action that opens an OK/cancel dialog for a new day model, either the Außendienst
 * kind or the ordinary kind, as chosen by the constructor flag. The flag picks the label and
 * tooltip text once at construction and is passed through to createDayModel. Each invocation
 * builds a fresh dialog with Kennung and Name fields, and OK stays disabled until both yield
 * non-null values. On OK the returned Dailymodel gets createBreak1, createBreak2 and createBreak3
 * called in turn, then the dialog is disposed.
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
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.zem.Zem;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class ActionNeuesTagesmodell extends AbstractAction implements UIKonstanten
{

	private static final long serialVersionUID = 7201946004885263719L;
	private final LauncherInterface launcher;
	private final Translator translator;
	/**
	 * Fixed per instance: it selects the texts in the constructor and is handed to createDayModel
	 * on OK.
	 */
	private final boolean aussendienst;
	private final Zem zem;
	private final JxImageIcon icon;
	private AscTextField<String> txtFeldName;
	private AdmileoDialog dialog;
	/**
	 * Holds the translated label with its trailing ellipsis; it is set in the constructor and
	 * reused in the dialog title.
	 */
	private String typDesModells;
	private AscTextField<String> txtFeldKennung;

	public ActionNeuesTagesmodell(LauncherInterface launcher,
								  boolean aussendienst,
								  Zem zem)
	{
		this.launcher = launcher;
		this.translator = launcher.getTranslator();
		this.aussendienst = aussendienst;

		// The two branches cover true and false, so typDesModells and the tooltip are set before
		// NAME is put below.
		if (this.aussendienst)
		{
			this.typDesModells = this.translator.translate("Außendienst-Tagesmodell anlegen") + "…";
            putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(this.typDesModells, this.translator.translate("Erstellt ein neues Außendienst-Tagesmodell")));
		}
		else if (!this.aussendienst)
		{
			this.typDesModells = this.translator.translate("Tagesmodell anlegen") + "…";
            putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(this.typDesModells,  this.translator.translate("Erstellt ein neues Tagesmodell")));
		}

		this.zem = zem;

		this.icon = launcher.getGraphic().getIconsForNavigation().getAdd();
        this.putValue(NAME, this.typDesModells);
        this.putValue(SMALL_ICON, this.icon);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		createDialog();
	}

	private void createDialog()
	{
		// The title joins the translated "Neues " prefix with the stored label, e.g. the
		// translation of "Neues " followed by the translation of "Tagesmodell anlegen" and "…".
		String tempTyp = this.translator.translate("Neues ") + this.typDesModells;

		this.dialog = new AdmileoDialog(this.zem, this.zem, launcher);
		this.dialog.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		this.dialog.setTitle(tempTyp);

		// One row and two columns, fixed 100 then FILL; "0,0" and "1,0" below place Kennung in the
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
		this.txtFeldName.setIsPflichtFeld(true);

		// Registered before txtFeldKennung is assigned; it reads that field only on a later caret
		// event, after both fields exist.
		this.txtFeldName.addCaretListener(new CaretListener() {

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

		// Starts disabled; only the caret listeners enable it, once both fields return non-null.
		this.dialog.getDefaultButton().setEnabled(false);

		this.dialog.addDoActionListenerList(new DoActionListener()
		{
			@Override
			public void doActionAndDispose(CommandActions commandAction)
			{
				// Any command other than OK skips creation; dispose runs either way.
				if (commandAction.equals(CommandActions.OK))
				{
					// The flag is passed on, so the created model is of the kind named in this
					// action's label; the three createBreak calls run on the returned model in
					// order, before dispose.
					Dailymodel dmodel = launcher.getDataserver().createDayModel(txtFeldKennung.getValue(), txtFeldName.getValue(), aussendienst);
					dmodel.createBreak1();
					dmodel.createBreak2();
					dmodel.createBreak3();
				}

				dialog.dispose();
			}
		});

		this.dialog.pack();
		this.dialog.setVisible(true);
	}
}
