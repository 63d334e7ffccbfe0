/*
 * Lets the user pick one ProjektElement below a root element, either by typing text that is
 * searched from the root or by choosing from a tree dialog. The text field's commit and the search
 * button both run the same search; the tree button opens a SelectPeDialog. Every path ends in
 * setSelectedProjektElement, which writes the element's number and name into the field and
 * notifies the registered search listeners only when the selection really changes. Changing the
 * root drops a selection whose path to the root no longer contains that root.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.IPflichtFeld;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.diagramm.SelectPeDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDialog;
import de.belnevex.emps.base.ui.listSelection.ListSelectionDisplayProjektElement;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SearchProjektelementPanel extends JMABPanel implements IPflichtFeld {
	/**
	 * Each constructor sets only one of parentFrame and parentDialog. The tree dialog uses
	 * parentDialog when it is set; the search dialogs prefer parentFrame.
	 */
	private JFrame parentFrame;
	private final Translator translator;
	private final LauncherInterface launcher;
	private JMABButton buttonSelectProjektelement;
	private AscTextField<String> textfieldProjektElement;
	private JDialog parentDialog;
	private JMABButton buttonSearch;
	private ProjektElement rootElem;
	protected ProjektElement selectedElement;
	private List<de.belnevex.emps.base.ui.search.utils.SearchListener<ProjektElement>> searchListener;

	/**
	 * Erzeugt ein Panel zur Suche und Auswahl eines ProjektElements
	 * @param parentFrame zum starten der Projelementauswahl
	 * @param lau Launcher
	 * @param rootElem Das Root ProjektElement
	 * @param selectedElement Das gewählte ProjektElement
	 */
	public SearchProjektelementPanel(JFrame parentFrame, LauncherInterface lau, ProjektElement rootElem, ProjektElement selectedElement) {
		super(lau);
		this.parentFrame = parentFrame;
		this.translator = lau.getTranslator();
		this.launcher = lau;
		initLayout();
		// The root is set before the selection, so the root check in setRootElement sees no
		// selection yet and the initial element is not checked against the root. No listener can
		// be registered yet, so the change event fired here reaches no one.
		setRootElement(rootElem);
		setSelectedProjektElement(selectedElement);
	}

	public SearchProjektelementPanel(JDialog parentDialog, LauncherInterface launcher, ProjektElement root,
			ProjektElement selectedElement) {
		super(launcher);
		this.parentDialog = parentDialog;
		this.translator = launcher.getTranslator();
		this.launcher = launcher;
		initLayout();
		setRootElement(root);
		setSelectedProjektElement(selectedElement);
	}


	private void initLayout() {
		// There are three columns (the text field fills the spare width, and the two buttons take
		// their preferred width) and a single row.
		TableLayout tableLayout = new TableLayout(new double[][] {{TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED},
																  {TableLayout.PREFERRED}});
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		this.setLayout(tableLayout);
		add(getTextfieldProjektElement(), 		"0,0");
		add(getButtonSearch(), 					"1,0, l,b");
		add(getButtonSelectProjektElement(), 	"2,0, l,b");
	}

	private JMABButton getButtonSelectProjektElement() {
		if (buttonSelectProjektelement == null) {
			buttonSelectProjektelement = new JMABButton(launcher,launcher.getGraphic().getIconsForProject().getProjectBlau().getIconSearch());
			buttonSelectProjektelement.setToolTipText(translator.translate("<html><b>Projektelement auswählen</b><br>Ein Projektelement aus dem Projektbaum auswählen.</html>"));
			buttonSelectProjektelement.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			buttonSelectProjektelement.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Without a root there is no tree to choose from, so the click does nothing.
					if(getRootElement() == null) {
						return;
					}

					SelectPeDialog selectPeDialog = null;

					if(parentDialog != null) {
						selectPeDialog = new SelectPeDialog(parentDialog, getRootElement(), launcher);
					} else {
						selectPeDialog = new SelectPeDialog(parentFrame, getRootElement(), launcher);
					}

					selectPeDialog.setVisible(true);
					// The result is read after setVisible returns. A null result keeps the current
					// selection.
					if(selectPeDialog.getSelectedElement() != null) {
						setSelectedProjektElement(selectPeDialog.getSelectedElement());
					}
				}
			});
		}
		return buttonSelectProjektelement;
	}

	private JMABButton getButtonSearch() {
		if (buttonSearch == null) {
			buttonSearch = new JMABButton(launcher,launcher.getGraphic().getIconsForNavigation().getSearch());
			buttonSearch.setToolTipText(translator.translate("<html><b>Projektelement suchen</b><br>Sucht Projektelemente innerhalb des aktuellen Projektes, <br>deren Nummer oder Bezeichnung den angegeben Text enhält.</html>"));
			buttonSearch.setPreferredSize(new Dimension(23, 23));
			buttonSearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					search();
				}
			});
		}
		return buttonSearch;
	}

	private AscTextField<String> getTextfieldProjektElement() {
		if (textfieldProjektElement == null) {
			textfieldProjektElement = new TextFieldBuilderText(launcher, translator, 35).caption(translator.translate("Projektelement")).get();
			// A commit starts the same search as the search button.
			textfieldProjektElement.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					search();
				}
			});
		}
		return textfieldProjektElement;
	}

	private void search() {
		String suchtext = getTextfieldProjektElement().getValue();
		// Null or empty text clears the selection, so emptying the field and committing removes
		// the element.
		if(suchtext != null && !suchtext.isEmpty()) {
			// The search runs relative to rootElem; without a root there is nothing to search,
			// so the request is ignored, as with the tree button.
			if(rootElem == null) {
				return;
			}
			// There are three outcomes. With no hits, a message is shown and the selection and
			// typed text stay as they are. With exactly one hit, it is selected directly. With
			// more hits, the user picks one from a list.
			List<ProjektElement> elemente = rootElem.searchProjektElement(suchtext);
			if(elemente.isEmpty()) {
				// The message is owned by the frame if there is one, otherwise by the dialog.
				JOptionPane.showMessageDialog(parentFrame != null ? parentFrame : parentDialog, translator.translate("Es wurde kein entsprechendes Projekt gefunden"));
			}
			else if(elemente.size() == 1) {
				setSelectedProjektElement(elemente.get(0));
			}
			else {
				ListSelectionDialog lpd = new ListSelectionDialog(parentFrame != null ? parentFrame : parentDialog, true, new ListSelectionDisplayProjektElement(launcher), launcher);
				lpd.setTitle(translator.translate("Projektelement auswählen"));
				lpd.setElements(elemente);
				lpd.setVisible(true);
				// getSelection may return null, for example if nothing was picked; that clears the
				// current selection.
				setSelectedProjektElement((ProjektElement)lpd.getSelection());
			}
		}
		else {
			setSelectedProjektElement(null);
		}
	}

	/**
	 * @return Das RootProjektElement des aktuellen Baumes
	 */
	public ProjektElement getRootElement() {
		return rootElem;
	}

	/**
	 * @param rootProjektElement Das RootProjektElement des Baumes
	 */
	public void setRootElement(ProjektElement rootProjektElement) {
		this.rootElem = rootProjektElement;
		// The selection is kept only when the list from getAllToRootElement(true) contains the new
		// root; otherwise it is cleared and the listeners are told.
		if (getSelectedElement() != null &&
			!getSelectedElement().getAllToRootElement(true).contains(getRootElement())) {
			setSelectedProjektElement(null);
		}
	}

	/**
	 * Liefert das gewählte ProjektElement
	 * @return {@link de.belnevex.emps.server.dataModel.projekte.ProjektElement}
	 */
	public ProjektElement getSelectedElement() {
		return selectedElement;
	}

	/**
	 * Setzt das ProjektELement
	 * @param projektElementZiel
	 */
	public void setSelectedProjektElement(ProjektElement projektElementZiel) {
		// If the same element is found again, the method returns here, so the field keeps the text
		// as typed and no event fires.
		if(Objects.equals(getSelectedElement(), projektElementZiel)) {
			return;
		}

		this.selectedElement = projektElementZiel;

		if (getSelectedElement() != null) {
			getTextfieldProjektElement().setText(getSelectedElement().getNummerUndName());
		}
		else {
			getTextfieldProjektElement().setText("");
		}
		// Listeners run after the field text is updated and receive the new selection, which may
		// be null.
		fireObjectChanged();

	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		getButtonSelectProjektElement().setEnabled(enabled);
		getButtonSearch().setEnabled(enabled);
		// Textfeld ist nur bei Enabled auch editierbar.
		getTextfieldProjektElement().setEditable(enabled);
	}

	@Override
	public boolean isEnabled() {
		// Without a root the panel reports itself disabled, even after setEnabled(true); the
		// buttons' own state does not change with the root.
		return super.isEnabled() && getRootElement() != null;
	}

	@Override
	public void setEMPSModulAbbildId(String abbildId, ModulabbildArgs ... args) {
		super.setEMPSModulAbbildId(abbildId, args);
		// The ID is passed on to the buttons and the text field so they share the panel's setting.
		getButtonSelectProjektElement().setEMPSModulAbbildId(abbildId, args);
		getButtonSearch().setEMPSModulAbbildId(abbildId, args);
		getTextfieldProjektElement().setEMPSModulAbbildId(abbildId, args);
	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		// The mandatory flag is kept on the text field; hasValue, by contrast, checks the selected
		// element, not the text.
		getTextfieldProjektElement().setMandatory(isPflichtFeld);
	}

	@Override
	public boolean getIsPflichtFeld() {
		return getTextfieldProjektElement().isMandatory();
	}

	@Override
	public boolean hasValue() {
		return getSelectedElement() != null;
	}

	private List<de.belnevex.emps.base.ui.search.utils.SearchListener<ProjektElement>> getSearchListener() {
		if(searchListener == null) {
			searchListener = new ArrayList<de.belnevex.emps.base.ui.search.utils.SearchListener<ProjektElement>>();
		}
		return searchListener;
	}

	public void addSearchListener(de.belnevex.emps.base.ui.search.utils.SearchListener<ProjektElement> l) {
		// Null listeners and duplicates are ignored; the list is created on first use.
		if(l != null && !getSearchListener().contains(l)) {
			getSearchListener().add(l);
		}
	}

	public void removeSearchListener(de.belnevex.emps.base.ui.search.utils.SearchListener<ProjektElement> l) {
		getSearchListener().remove(l);
	}

	private void fireObjectChanged() {
		// Listeners are called in the order they were added.
		getSearchListener().stream().forEach(listener -> listener.objectChanged(getSelectedElement()));
	}

}
