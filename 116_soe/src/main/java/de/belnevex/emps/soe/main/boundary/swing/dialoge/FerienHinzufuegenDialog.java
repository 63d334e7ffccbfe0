/*
 * Builds the dialog for creating a holiday period with two stacked text fields: a read-only
 * country field and a name field flagged with setIsPflichtFeld(true). The constructor passes the
 * controller's frame, soe object and launcher to AdmileoDialog and then calls createLayout.
 * createLayout fetches both fields through their lazy getters, puts them in a one-column
 * TableLayout, selects the add/close action panel and packs the window.
 */
package de.belnevex.emps.soe.main.boundary.swing.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.soe.main.control.SoeController;

public class FerienHinzufuegenDialog extends AdmileoDialog {
	
	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/**
	 * {@link AscTextField} für das Land
	 */
	private AscTextField<String> textFieldLand;

	/**
	 * {@link AscTextField} für den Name
	 */
	private AscTextField<String> textFieldName;
	
	public FerienHinzufuegenDialog(
			SoeController soeController) {
		super(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher());
		createLayout();
	}
	
	/**
	 * The field is created once and cached. It is not editable, so its value comes from code
	 * calling this getter rather than from typing.
	 */
	public AscTextField<String> getTextFieldLand() {
		if(textFieldLand == null) {
			textFieldLand = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			textFieldLand.setCaption(getTranslator().translate("Land"));
			textFieldLand.setEditable(false);
		}
		return textFieldLand;
	}
	
	public AscTextField<String> getTextFieldName() {
		if(textFieldName == null) {
			textFieldName = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			textFieldName.setCaption(getTranslator().translate("Name"));
			textFieldName.setIsPflichtFeld(true);
		}
		return textFieldName;
	}
	
	private void createLayout() {
		// One filling column and two preferred-height rows, one per field.
		double[][] layout = {{TableLayout.FILL}, 
								{TableLayout.PREFERRED, TableLayout.PREFERRED}};
		TableLayout tableLayout = new TableLayout(layout);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		this.getMainPanel().setLayout(tableLayout);
		
		this.getMainPanel().add(getTextFieldLand(),    	                      "0, 0");
		this.getMainPanel().add(getTextFieldName(),     	                  "0, 1");
		
		this.setTitle(translate("Ferien anlegen"), translate(""));
		this.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);
		setSpaceArroundMainPanel(true);
		// Called after the title and action panel are set, so the packed size includes them along
		// with the two rows.
		this.pack();
	}
}
