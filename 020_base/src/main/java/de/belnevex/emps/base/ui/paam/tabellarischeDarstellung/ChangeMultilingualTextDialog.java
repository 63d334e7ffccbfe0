/*
 * A document-modal dialog for editing one kind of multilingual text of a PaamBaumelement: a
 * disabled panel in the reference language sits above an editable panel for a second language.
 * setObject is the entry point. It fills the combobox with only the text kinds the element has and
 * the table panel reports as writable, and records the mode and languages. It can create a missing
 * text for the second language, then puts the matching pair of panels into rows 1 and 2 of the
 * form. Picking another combobox entry calls setObject again, with the languages now selected in
 * the two panels. Whenever no kind is selectable, the dialog hides and disposes itself.
 */
package de.belnevex.emps.base.ui.paam.tabellarischeDarstellung;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.OkAbbrechenButtonPanel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.undo.UndoStack;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.Text_Multilanguage;
import de.belnevex.emps.base.ui.action.OkAction;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JDialog;

/**
 * The two panel pairs differ only in their fourth constructor flag: the name pair passes true and
 * serves NAME_BESCHREIBUNG, while the other pair serves the three remark and feature modes.
 */
public class ChangeMultilingualTextDialog extends JDialog {

	private static final long serialVersionUID = 1L;
	private final Window parentWindow;
	private final LauncherInterface launcherInterface;
	private final ModuleInterface moduleInterface;
	private final TabellarischeDarstellungPanel tabellarischeDarstellungPanel;
	private final UndoStack undoStack;

	private final OkAbbrechenButtonPanel okAbbrechenButtonPanel;
	private final JMABPanel panelFormular;

	private JxComboBox<String> texteWaehlenCombobox;

	private Text_Multilanguage referenzSprachenBeschreibungsPanel;
	private Text_Multilanguage editierbaresBeschreibungsPanel;	
	private Text_Multilanguage referenzSprachenNameBeschreibungsPanel;
	private Text_Multilanguage editierbaresNameBeschreibungsPanel;
	
	private PaamBaumelement paamBaumelement;
	
	/**
	 * These constants are both the values of the mode parameter and the entries of the modeList
	 * built in setObject, which maps combobox positions back to modes.
	 */
	public static final int NAME_BESCHREIBUNG = 0;
	public static final int INTERNE_BEMERKUNG = 1;
	public static final int EXTERNE_BEMERKUNG = 2;
	public static final int ALLEINSTELLUNGSMERKMAL = 3;
	
	/**
	 * Holds one of the four constants, or -17 when the requested mode has no combobox entry; both
	 * setObject and setVisible close the dialog on -17.
	 */
	private int mode;
	private ISprachen referenzSprache;	
	private ISprachen weitereSprachen;
	/**
	 * Kept together with paamBaumelement so the combobox listener can call setObject again with
	 * the same element and creation flag.
	 */
	private boolean spracheAnlegen;
	
	public ChangeMultilingualTextDialog(
			Window window,
			LauncherInterface launcherInterface,
			ModuleInterface moduleInterface,
			TabellarischeDarstellungPanel tabellarischeDarstellungPanel,
			UndoStack undoStack) {
		// DOCUMENT_MODAL blocks input to the parent's window hierarchy while the dialog is shown.
		super(window, TranslatorTextePaam.MEHRSPRACHIGE_TEXTE_VERAENDERN(true), Dialog.ModalityType.DOCUMENT_MODAL);

		this.parentWindow = window;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;
		this.tabellarischeDarstellungPanel = tabellarischeDarstellungPanel;
		this.undoStack = undoStack;
		
		setLayout(new BorderLayout());
		setSize(new Dimension(700, 700));
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(parentWindow);

		// Ok Button Panel
		okAbbrechenButtonPanel = new OkAbbrechenButtonPanel(launcherInterface, this, false, true);
		final OkAction action = new OkAction(this.launcherInterface);
		// The single OK button is relabelled as a close button, because edits go straight into the
		// text panels and no separate confirm step follows.
		action.putValue(Action.NAME, TranslatorTextePaam.SCHLIESSEN(true));

		okAbbrechenButtonPanel.setOKButtonAction(action);
		add(this.launcherInterface.getGraphic().getGraphicsDialog().getDialogPicture(
				this.launcherInterface.getGraphic().getIconsForNavigation().getEdit(),
				new Dimension(300, 70), TranslatorTextePaam.MEHRSPRACHIGE_TEXTE_VERAENDERN(true), JxHintergrundPanel.PICTURE_BLUE), BorderLayout.NORTH);
		add(okAbbrechenButtonPanel, BorderLayout.SOUTH);

		// Formular Panel
		final TableLayout tableLayout = new TableLayout(new double[][]{
				{TableLayout.FILL},
				{TableLayout.PREFERRED, TableLayout.FILL, TableLayout.FILL}
		});
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		
		this.panelFormular = new JMABPanel(launcherInterface, tableLayout);
		
		final JMABPanel panel = new JMABPanel(this.launcherInterface, new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED}}));
		panel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.XXX_WAEHLEN(true, TranslatorTextePaam.TEXTE(true))));
		panel.add(getTextWaehlenCombobox(), "0,0");
		
		panelFormular.add(panel, "0,0");

		final JxScrollPane scrollerFormular = new JxScrollPane(launcherInterface, panelFormular);
		scrollerFormular.setBorder(BorderFactory.createEmptyBorder());

		okAbbrechenButtonPanel.registerPanelForDefaultButtonAndESC(panelFormular, true);

		add(scrollerFormular, BorderLayout.CENTER);
		
		// Runs through the overridden setVisible, which finds an empty combobox and so disposes
		// the new dialog; callers must call setObject before showing it.
		setVisible(false);
	}

	/**
	 * Created lazily so the selection listener is registered only once, even though setObject
	 * clears and refills the items on every call.
	 */
	private JxComboBox<String> getTextWaehlenCombobox() {
		if(texteWaehlenCombobox == null) {
			texteWaehlenCombobox = new JxComboBox<String>(launcherInterface, null);
			texteWaehlenCombobox.addSelectionListener(new SelectionListener<String>() {
				@Override
				public void itemGotSelected(String selectedString) {
					final ISprachen eins;
					final ISprachen zwei;

					if(mode == NAME_BESCHREIBUNG){
						IFreieTexte selectedFreieTexte = getReferenzSprachenNameBeschreibungsPanel().getSelectedFreieTexte();
						if(selectedFreieTexte != null){
							eins = selectedFreieTexte.getSprache();
						} else{
							eins = null;
						}
						selectedFreieTexte = getEditierbaresNameBeschreibungsPanel().getSelectedFreieTexte();
						if(selectedFreieTexte != null){
							zwei = selectedFreieTexte.getSprache();
						} else{
							zwei = null;
						}
					} else{
						IFreieTexte selectedFreieTexte = getReferenzSprachenBeschreibungsPanel().getSelectedFreieTexte();
						if(selectedFreieTexte != null){
							eins = selectedFreieTexte.getSprache();
						} else{
							eins = null;
						}
						selectedFreieTexte = getEditierbaresBeschreibungsPanel().getSelectedFreieTexte();
						if(selectedFreieTexte != null){
							zwei = selectedFreieTexte.getSprache();
						} else{
							zwei = null;
						}
					}
					
					// Passes the combobox position with isModeRealIndex true, so setObject turns
					// it into a mode through its modeList and does not treat it as a constant.
					setObject(eins, zwei, spracheAnlegen, paamBaumelement, texteWaehlenCombobox.getSelectedIndex(), true);
				}
			});
		}
		
		return texteWaehlenCombobox;
	}
	
	/**
	 * Reference panels are read-only: disabled, with the add and delete buttons off, and limited
	 * to the languages that the dataserver reports as released.
	 */
	private Text_Multilanguage getReferenzSprachenBeschreibungsPanel() {
		if (referenzSprachenBeschreibungsPanel == null) {
			referenzSprachenBeschreibungsPanel = new Text_Multilanguage(launcherInterface, this, moduleInterface, false, true, false);
			referenzSprachenBeschreibungsPanel.setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben());
			referenzSprachenBeschreibungsPanel.setEnabledAddDeleteButton(false);
			referenzSprachenBeschreibungsPanel.setEnabled(false);
			referenzSprachenBeschreibungsPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.REFERENZSPRACHE(true)));
		}
		return referenzSprachenBeschreibungsPanel;
	}

	/**
	 * Editable panels share the dialog's undo stack, so edits made here can be undone through the
	 * caller's stack.
	 */
	private Text_Multilanguage getEditierbaresBeschreibungsPanel() {
		if (editierbaresBeschreibungsPanel == null) {
			editierbaresBeschreibungsPanel = new Text_Multilanguage(launcherInterface, this, moduleInterface, false, true, false);
			editierbaresBeschreibungsPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.WEITERE_SPRACHEN_DIE_VERAENDERT_WERDEN_KOENNEN(true)));
			editierbaresBeschreibungsPanel.setUndoStack(undoStack);
		}
		return editierbaresBeschreibungsPanel;
	}
	
	private Text_Multilanguage getReferenzSprachenNameBeschreibungsPanel() {
		if (referenzSprachenNameBeschreibungsPanel == null) {
			referenzSprachenNameBeschreibungsPanel = new Text_Multilanguage(launcherInterface, this, moduleInterface, true, true, false);
			referenzSprachenNameBeschreibungsPanel.setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben());
			referenzSprachenNameBeschreibungsPanel.setEnabledAddDeleteButton(false);
			referenzSprachenNameBeschreibungsPanel.setEnabled(false);
			referenzSprachenNameBeschreibungsPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.REFERENZSPRACHE(true)));
		}
		return referenzSprachenNameBeschreibungsPanel;
	}

	private Text_Multilanguage getEditierbaresNameBeschreibungsPanel() {
		if (editierbaresNameBeschreibungsPanel == null) {
			editierbaresNameBeschreibungsPanel = new Text_Multilanguage(launcherInterface, this, moduleInterface, true, true, false);
			editierbaresNameBeschreibungsPanel.setBorder(BorderFactory.createTitledBorder(TranslatorTextePaam.WEITERE_SPRACHEN_DIE_VERAENDERT_WERDEN_KOENNEN(true)));
			editierbaresNameBeschreibungsPanel.setUndoStack(undoStack);
		}
		return editierbaresNameBeschreibungsPanel;
	}
	
	/**
	 * Convenience overload for callers that pass one of the mode constants rather than a combobox
	 * position.
	 */
	public void setObject(final Sprachen referenzSprache, final Sprachen weitereSprachen, final boolean spracheAnlegen, final PaamBaumelement paamBaumelement, int mode) {
		setObject(referenzSprache, weitereSprachen, spracheAnlegen, paamBaumelement, mode, false);
	}
	
	public void setObject(
			final ISprachen referenzSprache,
			final ISprachen weitereSprachen,
			final boolean spracheAnlegen,
			final PaamBaumelement paamBaumelement,
			int mode,
			boolean isModeRealIndex) {

		// Combobox füllen
		getTextWaehlenCombobox().removeAllItems();
		this.paamBaumelement = paamBaumelement;

		final List<Integer> modeList = new ArrayList<>();
		
		// Each kind is offered only if the element supports it and the table panel reports the
		// given column number as writable, and modeList grows in step with the items. Example:
		// only both remarks allowed gives items at positions 0 and 1 and a modeList of [1, 2].
		if(paamBaumelement.hasNameKuerzelBeschreibung() && tabellarischeDarstellungPanel.isWritable(1)) {
			getTextWaehlenCombobox().addItem(TranslatorTextePaam.NAME_UND_BESCHREIBUNG(true));
			modeList.add(Integer.valueOf(NAME_BESCHREIBUNG));
		}
		if(paamBaumelement.hasInterneBemerkung() && tabellarischeDarstellungPanel.isWritable(7)) {
			getTextWaehlenCombobox().addItem(TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface));
			modeList.add(Integer.valueOf(INTERNE_BEMERKUNG));
		}
		if(paamBaumelement.hasExterneBemerkung() && tabellarischeDarstellungPanel.isWritable(6)) {
			getTextWaehlenCombobox().addItem(TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface));
			modeList.add(Integer.valueOf(EXTERNE_BEMERKUNG));
		}
		if(paamBaumelement.hasAlleinstellungsmerkmal() && tabellarischeDarstellungPanel.isWritable(8)) {
			getTextWaehlenCombobox().addItem(TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true));
			modeList.add(Integer.valueOf(ALLEINSTELLUNGSMERKMAL));
		}
		
		int selectIndex = -1;
		// As a constant, the mode is looked up in modeList: with a modeList of [1, 2],
		// INTERNE_BEMERKUNG (1) selects position 0, while NAME_BESCHREIBUNG (0) gives -1 and so
		// mode -17. As a real index, position 1 maps back to EXTERNE_BEMERKUNG (2).
		if(!isModeRealIndex) {
			int tempMode = modeList.indexOf(mode); 
			if(tempMode < 0) {
				// -17 marks that no selectable text exists for the requested mode
				mode = -17;
			}
			this.mode = mode;
			
			selectIndex = tempMode;
		}
		else {
			this.mode = modeList.get(mode);
			
			selectIndex = mode;
		}
		
		// With nothing selectable the dialog closes here, before languages, panels or texts are
		// touched.
		if(getTextWaehlenCombobox().getItemCount() <= 0 || this.mode == -17) {
			setVisible(false);
			dispose();
			return;
		} else {
			this.referenzSprache = referenzSprache;
			this.weitereSprachen = weitereSprachen;
			this.spracheAnlegen = spracheAnlegen;
			
			getTextWaehlenCombobox().setSelectedIndex(selectIndex);
			
			// The mode picks the free-text type and the suffix for undo entries; name and
			// description mode sets no suffix.
			FreieTexte.FreieTexteTyp freieTexteTyp = null;

			if(this.mode == INTERNE_BEMERKUNG){
				freieTexteTyp = FreieTexte.FreieTexteTyp.INTERNE_BEMERKUNG;
				getEditierbaresNameBeschreibungsPanel().setUndoStackNameExtention(TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface));
				getEditierbaresBeschreibungsPanel().setUndoStackNameExtention(TranslatorTextePaam.INTERNE_BEMERKUNG(launcherInterface));
			} else if(this.mode == EXTERNE_BEMERKUNG){
				freieTexteTyp = FreieTexte.FreieTexteTyp.EXTERNE_BEMERKUNG;
				getEditierbaresNameBeschreibungsPanel().setUndoStackNameExtention(TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface));
				getEditierbaresBeschreibungsPanel().setUndoStackNameExtention(TranslatorTextePaam.EXTERNE_BEMERKUNG(launcherInterface));
			}  else if(this.mode == ALLEINSTELLUNGSMERKMAL){
				freieTexteTyp = FreieTexte.FreieTexteTyp.ALLEINSTELLUNGSMERKMAL;
				getEditierbaresNameBeschreibungsPanel().setUndoStackNameExtention(TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true));
				getEditierbaresBeschreibungsPanel().setUndoStackNameExtention(TranslatorTextePaam.ALLEINSTELLUNGSMERKMALE(true));
			} else {
				freieTexteTyp = FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
				getEditierbaresNameBeschreibungsPanel().setUndoStackNameExtention(null);
				getEditierbaresBeschreibungsPanel().setUndoStackNameExtention(null);
			}

			// With spracheAnlegen set, a text of this type is created for the second language when
			// it does not exist yet, so the editable panel has an entry to show and edit.
			if(this.spracheAnlegen && this.paamBaumelement.getPaamElement().getFreieTexte(weitereSprachen, freieTexteTyp) == null) { 
				this.paamBaumelement.getPaamElement().createFreierText(weitereSprachen, freieTexteTyp);
			}
			
			// Both panel pairs are removed from the form before one pair is added back.
			// Otherwise switching modes would leave panels from the previous mode in cells 0,1 and
			// 0,2.
			panelFormular.remove(getReferenzSprachenNameBeschreibungsPanel());
			panelFormular.remove(getEditierbaresNameBeschreibungsPanel());
			panelFormular.remove(getReferenzSprachenBeschreibungsPanel());
			panelFormular.remove(getEditierbaresBeschreibungsPanel());
			
			// The type is set before setObject, and setSelectedSprache comes after it, so the
			// panel loads texts of the right type and then selects the requested language.
			if(this.mode == NAME_BESCHREIBUNG) {
				panelFormular.add(getReferenzSprachenNameBeschreibungsPanel(), "0,1");
				panelFormular.add(getEditierbaresNameBeschreibungsPanel(), "0,2");
				
				getReferenzSprachenNameBeschreibungsPanel().setFreierTexteTyp(freieTexteTyp);
				getEditierbaresNameBeschreibungsPanel().setFreierTexteTyp(freieTexteTyp);
				
				getReferenzSprachenNameBeschreibungsPanel().setObject(this.paamBaumelement.getPaamElement());
				getEditierbaresNameBeschreibungsPanel().setObject(this.paamBaumelement.getPaamElement());
				
				// The reference panel's read-only settings are applied again on every call, after
				// it has received the element.
				getReferenzSprachenNameBeschreibungsPanel().setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben());
				getReferenzSprachenNameBeschreibungsPanel().setEnabledAddDeleteButton(false);
				getReferenzSprachenNameBeschreibungsPanel().setEnabled(false);
				
				getReferenzSprachenNameBeschreibungsPanel().setSelectedSprache(this.referenzSprache);
				getEditierbaresNameBeschreibungsPanel().setSelectedSprache(this.weitereSprachen);
			} else {
				panelFormular.add(getReferenzSprachenBeschreibungsPanel(), "0,1");
				panelFormular.add(getEditierbaresBeschreibungsPanel(), "0,2");
				
				getReferenzSprachenBeschreibungsPanel().setFreierTexteTyp(freieTexteTyp);
				getEditierbaresBeschreibungsPanel().setFreierTexteTyp(freieTexteTyp);

				getReferenzSprachenBeschreibungsPanel().setObject(this.paamBaumelement.getPaamElement());
				getEditierbaresBeschreibungsPanel().setObject(this.paamBaumelement.getPaamElement());
				
				getReferenzSprachenBeschreibungsPanel().setMaxErlaubteSprachen(launcherInterface.getDataserver().getSprachenFreigegeben());
				getReferenzSprachenBeschreibungsPanel().setEnabledAddDeleteButton(false);
				getReferenzSprachenBeschreibungsPanel().setEnabled(false);
				
				getReferenzSprachenBeschreibungsPanel().setSelectedSprache(this.referenzSprache);
				getEditierbaresBeschreibungsPanel().setSelectedSprache(this.weitereSprachen);

			}
			// Components were swapped on a form that may already be visible, so the layout has to
			// be recomputed and redrawn.
			panelFormular.revalidate();
			panelFormular.repaint();
		}
	}
	

	/**
	 * Every show, and every hide too, centres the dialog on the parent window again.
	 */
	@Override
	public void setVisible(boolean b) {
		this.setLocationRelativeTo(parentWindow);

		// A dialog with no selectable text kind is disposed instead of being shown, even when b is
		// true.
		if(getTextWaehlenCombobox().getItemCount() <= 0 || mode == -17) {
			super.setVisible(false);
			dispose();
			return;
		} else {
			super.setVisible(b);
		}
	}

	/**
	 * Returns true however the dialog was closed, since the dialog has no cancel path to report.
	 */
	public boolean isOkButtonPressed(){
		return true;
	}

}
