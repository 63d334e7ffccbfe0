/*
 * Builds a dialog with three stacked text fields for a bridge day: a read-only location field, a
 * name field flagged with setIsPflichtFeld(true), and a free description field. The constructor
 * passes the controller's frame, soe object and launcher to AdmileoDialog and then calls
 * createLayout. createLayout fetches each field through its lazy getter and places it in a
 * one-column TableLayout. The public getters return the same field instances that are shown, so
 * callers can read or fill them.
 */
package de.belnevex.emps.soe.main.boundary.swing.dialoge;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.soe.main.control.SoeController;

import java.awt.Dimension;

public class BrueckentagHinzufuegenBearbeitenDialog extends AdmileoDialog {

	/** Serial Version UID */
	private static final long serialVersionUID = 1L;

	/**
	 * {@link AscTextField} für den Standort
	 */
	private AscTextField<String> textFieldStandort;

	/**
	 * {@link AscTextField} für den Namen
	 */
	private AscTextField<String> textFieldName;

	/**
	 * {@link AscTextField} für die Beschreibung
	 */
	private AscTextField<String> textFieldBeschreibung;

	
	/**
	 * createLayout must run after super(...), because the getters it calls use getRRMHandler() and
	 * getTranslator() from the base dialog.
	 */
	public BrueckentagHinzufuegenBearbeitenDialog(
			SoeController soeController) {
		super(soeController.getSoeGuiFrame(), soeController.getSoe(), soeController.getLauncher());
		createLayout();
	}
	
	/**
	 * The field is created on the first call and cached, so later calls, including the one from
	 * createLayout, return the same instance. Because of setEditable(false), its value has to be
	 * set by code.
	 */
	public AscTextField<String> getTextFieldStandort() {
		if(textFieldStandort == null) {
			textFieldStandort = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			textFieldStandort.setCaption(getTranslator().translate("Standort"));
			textFieldStandort.setEditable(false);
		}
		return textFieldStandort;
	}
	
	public AscTextField<String> getTextFieldName() {
		if(textFieldName == null) {
			textFieldName = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			textFieldName.setCaption(getTranslator().translate("Name"));
			textFieldName.setIsPflichtFeld(true);
		}
		return textFieldName;
	}
	
	public AscTextField<String> getTextFieldBeschreibung() {
		if(textFieldBeschreibung == null) {
			textFieldBeschreibung = new TextFieldBuilderText(getRRMHandler(), getTranslator()).get();
			textFieldBeschreibung.setCaption(getTranslator().translate("Beschreibung"));
		}
		return textFieldBeschreibung;
	}

	
	
	private void createLayout() {
		// One column fills the width, and three rows at preferred height hold one field each. The
		// constraint strings below read "column, row".
		double[][] layout = {{TableLayout.FILL}, 
								{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED}};
		TableLayout tableLayout = new TableLayout(layout);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		this.getMainPanel().setLayout(tableLayout);
		
		this.getMainPanel().add(getTextFieldStandort(),    	"0, 0");
		this.getMainPanel().add(getTextFieldName(),     	"0, 1");
		this.getMainPanel().add(getTextFieldBeschreibung(),    "0, 2");
		
		this.setTitle(translate("Brückentag anlegen"), translate(""));
		setSpaceArroundMainPanel(true);
		// The size is fixed at 400 by 300 pixels instead of using pack(), so the window size does
		// not follow the preferred size of the fields.
		this.setSize(new Dimension(400, 300));
	}
}
