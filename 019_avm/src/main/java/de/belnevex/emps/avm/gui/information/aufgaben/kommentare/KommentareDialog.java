/*
 * Builds a modal-style editor for one comment: a checkbox for internal-only visibility above a
 * required text editor, with OK and cancel buttons. setObject either clears the dialog or loads an
 * existing processing record's description and comment type. Each edit in the text fires
 * updateOKButton, which keeps OK enabled only while the editor returns text. Callers read the
 * result through getKommentar, getKommentartyp and getVerarbeitungstyp after OK.
 */
package de.belnevex.emps.avm.gui.information.aufgaben.kommentare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoEditorPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabenverarbeitung;
import de.belnevex.emps.server.dataModel.paam.avm.PaamKommentartyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamVerarbeitungstyp;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class KommentareDialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;

	private PaamAufgabenverarbeitung paamAufgabenverarbeitung;

	private AdmileoEditorPanel kommentarPanel;
	private JMABCheckBox internerKommentarChecker;

	public KommentareDialog(Window window, LauncherInterface launcherInterface, ModuleInterface moduleInterface) {
		super(window, moduleInterface, launcherInterface);

		getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.ZUSTANDS_UND_BEARBEITERWECHSEL(true)));

		// The layout has one column filling the width and two rows: 23 px for the checkbox and the
		// rest for the editor, with 3 px gaps cast to int.
		double border = 3.0;
		double[][] size = {
				{ TableLayout.FILL},
				{ 23, TableLayout.FILL}
		};

		TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap((int) border);
		tableLayout.setVGap((int) border);

		getMainPanel().setLayout(tableLayout);
		getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.KOMMENTAR(true)));
		getMainPanel().add(getInternerKommentarChecker(), 		"0, 0");
		getMainPanel().add(getKommentarPanel(),		"0, 1");

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Packing after adding components sizes the dialog to the editor's preferred 100x180 plus
		// the checkbox row.
		pack();
	}

	/**
	 * Lazily created so that setObject, getKommentar and the constructor all share one instance.
	 */
	private AdmileoEditorPanel getKommentarPanel() {
		if(kommentarPanel == null) {
			kommentarPanel = new AdmileoEditorPanel(this, getModuleInterface(), getLauncherInterface());
			kommentarPanel.setPreferredSize(new Dimension(100, 180));
			kommentarPanel.setIsPflichtFeld(true);
			// Insert, remove and attribute changes all re-check OK, so the button follows every
			// keystroke.
			kommentarPanel.addDocumentListener(new DocumentListener() {
				public void removeUpdate(DocumentEvent e) {
					updateOKButton();
				}
				public void insertUpdate(DocumentEvent e) {
					updateOKButton();
				}
				public void changedUpdate(DocumentEvent e) {
					updateOKButton();
				}
			});
		}

		return kommentarPanel;
	}

	/**
	 * Starts selected, so a new comment defaults to the internal type unless the user clears the
	 * box.
	 */
	private JMABCheckBox getInternerKommentarChecker() {
		if(internerKommentarChecker == null) {
			internerKommentarChecker = new JMABCheckBox(getLauncherInterface());
			internerKommentarChecker.setText(TranslatorTexteAsm.NUR_ALS_INTERNEN_KOMMENTAR_VERWENDEN(true));
			internerKommentarChecker.setSelected(true);
		}
		return internerKommentarChecker;
	}

	/**
	 * Anything other than a PaamAufgabenverarbeitung, including null, empties the text. The
	 * checkbox keeps its current state in that case.
	 */
	public void setObject(Object object) {

		if(!(object instanceof PaamAufgabenverarbeitung)) {
			paamAufgabenverarbeitung = null;
			getKommentarPanel().setText(null);
			updateOKButton();
			return;
		}

		this.paamAufgabenverarbeitung = (PaamAufgabenverarbeitung) object;
		getKommentarPanel().setText(paamAufgabenverarbeitung.getBeschreibung());

		// A record without a comment type leaves the checkbox as it was. Otherwise the box is
		// ticked only for INTERNER_KOMMENTAR.
		if(paamAufgabenverarbeitung.getPaamKommentartypEnum() != null) {
			getInternerKommentarChecker().setSelected(PaamKommentartyp.INTERNER_KOMMENTAR.equals(paamAufgabenverarbeitung.getPaamKommentartypEnum()));
		}
		updateOKButton();
	}

	/**
	 * OK is enabled exactly when getTextOrNull yields a non-null value.
	 */
	public void updateOKButton(){
		if(getKommentar() == null){
			setEnabledByCommand(CommandActions.OK, false);
		}else{
			setEnabledByCommand(CommandActions.OK, true);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	public String getKommentar() {
		return getKommentarPanel().getTextOrNull();
	}

	/**
	 * Ticked maps to INTERNER_KOMMENTAR, and unticked maps to EXTERNER_UND_INTERNER_KOMMENTAR.
	 */
	public PaamKommentartyp getKommentartyp() {
		if(getInternerKommentarChecker().isSelected()) {
			return PaamKommentartyp.INTERNER_KOMMENTAR;
		}
		return PaamKommentartyp.EXTERNER_UND_INTERNER_KOMMENTAR;
	}

	/**
	 * Always the same constant, whatever was loaded through setObject.
	 */
	public PaamVerarbeitungstyp getVerarbeitungstyp() {
		return PaamVerarbeitungstyp.AUFGABENKOMMENTAR;
	}
}
