/*
 * Lets the user pick a project element below a given root, either by typing a search text or
 * through a tree dialog. Committing the text field and pressing the search button both run search,
 * which asks the root for matches and then reports none, takes a single hit directly, or offers a
 * list dialog for several. The select button opens a tree dialog instead. Choices made in these
 * ways update selectedElement and notify the registered listeners; setSelectedProjektElement sets
 * the selection without notifying anyone.
 */
package de.belnevex.emps.rcm.guiKomponenten;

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
import de.belnevex.emps.rcm.IProjektelementSelection;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Innerhalb von EMPS generisches Panel zum Suchen/Auswählen von
 * Pojekt(unter)elementen. Es besteht aus einem Textfeld und 2 Buttons (für Suche statt dem
 * Textfeld und für Auswahl mit Projektbaum).
 * 
 */
public class RcmSearchProjektelementPanel extends JMABPanel implements IPflichtFeld {

	private final JFrame parentFrame;

	private final Translator translator;

	private final LauncherInterface launcher;

	/**
	 * Projekt-Wurzelelement, in dem nach Unterprojektelementen gesucht werden
	 * soll.
	 */
	private ProjektElement rootElem;

	/**
	 * Button, um Projektelement per Dialog auszuwählen.
	 */
	private JMABButton buttonSelectProjektelement;

	/**
	 * Textfeld für Suche und Anzeige von ausgewählten Projektelementen.
	 */
	private AscTextField<String> textfieldProjektElement;

	/**
	 * Aktuell ausgewähltes Projektelement.
	 */
	protected ProjektElement selectedElement;

	private JDialog parentDialog;

	private JMABButton buttonSearch;

	/**
	 * Listeners are called in registration order; duplicates are not filtered, so a listener added
	 * twice is called twice.
	 */
	private final List<IProjektelementSelection> peSelectListener = new LinkedList<IProjektelementSelection>();

	public RcmSearchProjektelementPanel(JFrame parentFrame, LauncherInterface lau, ProjektElement rootElem,
			ProjektElement selectedElement) {
		super(lau);
		this.parentFrame = parentFrame;
		this.translator = lau.getTranslator();
		this.launcher = lau;
		this.rootElem = rootElem;
		this.selectedElement = selectedElement;
		// init validates the arguments before building the layout, so an invalid root or
		// preselection makes the constructor throw.
		init(rootElem, selectedElement);
	}

	private void init(ProjektElement rootElem, ProjektElement selectedElement) {
		// A null or non-root root element, and a preselected element whose root differs from the
		// given one, are rejected with IllegalArgumentException before any component is created.
		if (rootElem == null) {
			throw new IllegalArgumentException("Übergebene Projektwurzel ist null!");
		}
		if (!rootElem.isRoot()) {
			throw new IllegalArgumentException("Übergebene Projektwurzel ist kein Wurzelelement!");
		}
		if (selectedElement != null) {
			if (!selectedElement.getRootElement().equals(rootElem)) {
				throw new IllegalArgumentException("Übergebenes selektiertes Element "
						+ selectedElement.getProjektNummerFull() + " ist nicht von übergebenem Wurzelprojekt "
						+ rootElem.getProjektNummerFull());
			}
		}

		// One row, three columns: the text field fills the remaining width, the two buttons take
		// their preferred size, with 3-pixel gaps between cells.
		double[][] dbls = new double[][] { { TableLayout.FILL, TableLayout.PREFERRED, TableLayout.PREFERRED }, { TableLayout.PREFERRED } };
		TableLayout tableLayout = new TableLayout(dbls);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		this.setLayout(tableLayout);

		this.add(getTextfieldProjektElement(), "0,0");
		// The constraint puts the button in column 1, row 0, aligned left and bottom within its
		// cell.
		this.add(getButtonSearch(), "1,0, l,b");
		this.add(getButtonSelectProjektElement(), "2,0, l,b");

	}

	private JMABButton getButtonSelectProjektElement() {
		if (buttonSelectProjektelement == null) {
			buttonSelectProjektelement = new JMABButton(launcher, launcher.getGraphic().getIconsForProject()
					.getProjectBlau().getIconSearch());
			buttonSelectProjektelement
					.setToolTipText(translator
							.translate("<html><b>Projektelement auswählen</b><br>Ein Projektelement aus dem Projektbaum auswählen.</html>"));
			buttonSelectProjektelement.setPreferredSize(UIKonstanten.BUTTON_DIMENSION);
			buttonSelectProjektelement.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					SelectPeDialog selectPeDialog = null;
					// The tree dialog is owned by the parent dialog when one is set, otherwise by
					// the frame.
					if (parentDialog != null) {
						selectPeDialog = new SelectPeDialog(parentDialog, rootElem, launcher);
					} else {
						selectPeDialog = new SelectPeDialog(parentFrame, rootElem, launcher);
					}
					selectPeDialog.setVisible(true);

					// Only a chosen element replaces selectedElement, updates the text and
					// notifies listeners; without a choice everything stays as it was.
					if (selectPeDialog.getSelectedElement() != null) {
						selectedElement = selectPeDialog.getSelectedElement();
						getTextfieldProjektElement().setValue(selectedElement.getNummerUndName());
						fireProjektelementSelectionChanged();
					}
				}
			});
		}

		return buttonSelectProjektelement;
	}

	private JMABButton getButtonSearch() {
		if (buttonSearch == null) {
			buttonSearch = new JMABButton(launcher, launcher.getGraphic().getIconsForNavigation().getSearch());
			buttonSearch.setToolTipText(translator
					.translate("<html><b>Projektelement suchen</b><br>" + "Sucht Projektelemente innerhalb "
							+ "des aktuellen Projektes, " + "<br>deren Nummer oder Bezeichnung den angegeben Text "
							+ "enhält.</html>"));
			buttonSearch.setPreferredSize(new Dimension(23, 23));
			buttonSearch.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					search();
				}
			});
		}
		return buttonSearch;
	}

	private AscTextField<String> getTextfieldProjektElement() {
		if (textfieldProjektElement == null) {
			textfieldProjektElement = new TextFieldBuilderText(launcher, translator, 35)
					.caption(translator.translate("Projektelement")).get();

			// Committing a value in the text field starts the same search as the search button.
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
		// A null or empty text clears the selection and notifies listeners with null.
		if (suchtext != null && !suchtext.isEmpty()) {
			List<ProjektElement> elemente = rootElem.searchProjektElement(suchtext);

			ListSelectionDialog lpd;
			// No match: only a message is shown, while selectedElement and the listeners are left
			// untouched.
			if (elemente.isEmpty()) {
				// Here the frame is preferred as owner; the parent dialog is used only when no
				// frame was given.
				JOptionPane.showMessageDialog(parentFrame != null ? parentFrame : parentDialog,
						translator.translate("Es wurde kein entsprechendes Projekt gefunden"));
			} else if (elemente.size() == 1) {
				// Exactly one match is taken without asking the user.
				selectedElement = elemente.get(0);
				getTextfieldProjektElement().setValue(selectedElement.getNummerUndName());
				fireProjektelementSelectionChanged();
			} else {
				lpd = new ListSelectionDialog(parentFrame != null ? parentFrame : parentDialog, true,
						new ListSelectionDisplayProjektElement(launcher), launcher);
				lpd.setTitle(translator.translate("Projektelement auswählen"));

				lpd.setElements(elemente);

				lpd.setVisible(true);
				// The list dialog's result replaces selectedElement even when it is null, and
				// listeners are notified either way; the text is only replaced for a real
				// selection, so without one the field keeps the typed search text while
				// selectedElement is null.
				selectedElement = (ProjektElement) lpd.getSelection();

				if (lpd.getSelection() != null) {
					getTextfieldProjektElement().setValue(selectedElement.getNummerUndName());

				}
				fireProjektelementSelectionChanged();
			}
		} else {
			selectedElement = null;
			fireProjektelementSelectionChanged();
		}
	}

	public ProjektElement getSelectedElement() {
		return selectedElement;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// Besides the panel itself, only the tree-selection button is switched; the text field and
		// the search button keep their state.
		super.setEnabled(enabled);
		getButtonSelectProjektElement().setEnabled(enabled);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		// The module image id is passed on to the text field and the tree-selection button, but
		// not to the search button.
		super.setEMPSModulAbbildId(id, args);
		getTextfieldProjektElement().setEMPSModulAbbildId(id, args);
		getButtonSelectProjektElement().setEMPSModulAbbildId(id, args);
	}

	/**
	 * Setzt ein Projektelement für dieses Panel. Dies ist notwendig, wenn dieses
	 * Panel mit einem anderen Projektelement belegt werden soll als dem, von
	 * welchem beim Start der Instanz diese ihre/seine Initialisierung ausgeführt
	 * hat.
	 * 
	 * @param projektElementZiel das anzuzeigende Projektelement oder {@code null}
	 * @see #RcmSearchProjektelementPanel
	 */
	public void setSelectedProjektElement(ProjektElement projektElementZiel) {
		// The text shows the full project number and the name separated by a space, whereas search
		// and the tree dialog use getNummerUndName.
		this.selectedElement = projektElementZiel;
		if (selectedElement != null) {
			getTextfieldProjektElement()
					.setText(selectedElement.getProjektNummerFull() + " " + selectedElement.getName());
		} else {
			getTextfieldProjektElement().setText("");
		}
	}

	public void setIsPflichtFeld(boolean isPflichtFeld) {
		// The mandatory marker lives on the text field, but hasValue depends only on
		// selectedElement, not on the text shown.
		getTextfieldProjektElement().setMandatory(isPflichtFeld);
	}

	public boolean getIsPflichtFeld() {
		return getTextfieldProjektElement().isMandatory();
	}

	@Override
	public boolean hasValue() {
		return getSelectedElement() != null;
	}

	public void addProjektelementSelectionListener(IProjektelementSelection listener) {
		peSelectListener.add(listener);
	}

	private void fireProjektelementSelectionChanged() {
		for (IProjektelementSelection listener : peSelectListener) {
			listener.projektelementSelected(selectedElement);
		}
	}

	/**
	 * Setzt ein neues root-Element.
	 * @param rootElem neues root-Element
	 */
	public void setRootElement(ProjektElement rootElem) {
		// Same root checks as in init; the current selection is neither checked against the new
		// root nor cleared.
		if (rootElem == null) {
			throw new IllegalArgumentException("Übergebene Projektwurzel ist null!");
		}
		if (!rootElem.isRoot()) {
			throw new IllegalArgumentException("Übergebene Projektwurzel ist kein Wurzelelement!");
		}
		this.rootElem = rootElem;
	}

}
