/*
 * Dialog for entering the number and name of a new work package, and optionally a company limited
 * to two company types. The constructor picks a layout from its two flags and pre-fills the next
 * free number from the selected project element or from the selected work package's element. It
 * also installs a verifier that rejects duplicate numbers and wires document, commit and company
 * search listeners to checkEnabled, which consults isOKEnabled. Callers read the entered values
 * through the getters afterwards.
 */
package de.belnevex.emps.pjp.gui.dialog;

import de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.panels.NumberAndNamePanel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NewAPDialog extends AbstractNewElementDialog {

	/**
	 * Present in every layout; holds the number and name fields.
	 */
	private final NumberAndNamePanel numberAndNamePanel = new NumberAndNamePanel();
	/**
	 * Null when the constructor ran with selectCompany false; isOKEnabled and getCompany then
	 * treat the company as not required.
	 */
	private SearchCompanyPanel companyPanel;

	public NewAPDialog(PJPGui pjpGui, boolean selectTermin, boolean selectCompany) {
		super(pjpGui);

		if (selectCompany) {
			this.companyPanel = new SearchCompanyPanel(pjpGui, pjpGui.getLauncher(), pjpGui.getPJP());
			// Limits the company search to Company.TYP.MATERIALLIEFERANT and Company.TYP.FLM.
			companyPanel.getSucheFirmaKonfig().setTypen(Arrays.asList(new Company.TYP[] { Company.TYP.MATERIALLIEFERANT, Company.TYP.FLM }));
			getCreateElementPanel().getFirmaPanel().add(companyPanel);

			// Picking or clearing a company re-evaluates OK, since a company is mandatory in this
			// mode.
			companyPanel.addSearchListener(company -> checkEnabled());
		} else {
			getCreateElementPanel().getFirmaPanel().setVisible(false);
		}

		// selectTermin only influences this layout choice: with neither flag set, the element
		// panel is removed and the number/name panel takes the centre of the main panel.
		if (selectTermin || selectCompany) {
			getCreateElementPanel().getElementPanel().add(numberAndNamePanel, BorderLayout.CENTER);
		} else {
			getMainPanel().remove(getCreateElementPanel());
			getMainPanel().add(numberAndNamePanel, BorderLayout.CENTER);
		}

		// Parent priority is the selected project element, then the element owning the selected
		// work package, then none; with only a work package selected, its project element becomes
		// the parent.
		final ProjektElement parent;
		if (pjpGui.getSelectedProjektElement() != null) {
			parent = pjpGui.getSelectedProjektElement();
		} else if (pjpGui.getSelectedArbeitspaket() != null) {
			parent = pjpGui.getSelectedArbeitspaket().getProjektElement();
		} else {
			parent = null;
		}

		// The number is pre-filled only when a parent is known; otherwise the field keeps its
		// initial value.
		if (parent != null) {
			numberAndNamePanel.getNumberTextField().setValue(parent.getNextFreeApNummer());
		}

		// Kept so the new verifier runs the field's original format check before the duplicate
		// check.
		final InputVerifier defaultVerifier = numberAndNamePanel.getNumberTextField().getInputVerifier();
		final String meldung = tr("<html><p align = \"center\">Die Arbeitspaketnummer kann nicht verwendet werden,<br>"
				+ "da hier bereits ein Arbeitspaket mit derselben Nummer existiert.<br><b>Bitte wählen Sie eine andere AP-Nummer</b></p></html>");
		numberAndNamePanel.getNumberTextField().setInputVerifier(new AbstractInputVerifierMeldung(meldung) {

			@Override
			public boolean verify(JComponent input) {
				boolean verify = false;
				if (defaultVerifier.verify(input)) {
					// Works on a copy, so the removal below leaves the list returned by the parent
					// unchanged.
					List<Integer> apNummern = new ArrayList<>(parent.getArbeitspaketNummern());

					if (pjpGui.getSelectedArbeitspaket() != null) {
						// The selected work package's own number stays usable; Integer.valueOf
						// makes remove drop the matching value, not the element at that index.
						// With numbers [1, 2, 5] and package 2 selected, 2 passes and 5 is
						// rejected.
						apNummern.remove(Integer.valueOf(pjpGui.getSelectedArbeitspaket().getNummer()));
					}

					if (!apNummern.contains(numberAndNamePanel.getNumberTextField().getValue())) {
						verify = true;
					} else {
						setMeldung(meldung);
					}
				} else if (defaultVerifier instanceof AbstractInputVerifierMeldung) {
					// When the format check fails, its own message is reused so the user sees the
					// format error instead of the duplicate message.
					setMeldung(((AbstractInputVerifierMeldung) defaultVerifier).getMeldung());
				}
				return verify;
			}
		});

		// One listener shared by both fields re-checks OK on every edit, before any value is
		// committed.
		final DocumentListener docListener = new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent e) {
				checkEnabled();
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				checkEnabled();
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				checkEnabled();
			}
		};

		numberAndNamePanel.getNumberTextField().getDocument().addDocumentListener(docListener);
		numberAndNamePanel.getNameTextField().getDocument().addDocumentListener(docListener);

		numberAndNamePanel.getNumberTextField().setCaption(tr("Nummer"));
		numberAndNamePanel.getNameTextField().setCaption(tr("Name"));

		// Committing changes the dirty state that isOKEnabled reads, so OK is re-checked here too.
		numberAndNamePanel.getNumberTextField().addCommitListener(textField -> checkEnabled());
		numberAndNamePanel.getNameTextField().addCommitListener(textField -> checkEnabled());

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);

		// Initial evaluation so the OK button reflects the pre-filled state before any input.
		checkEnabled();

		// Deferred until pending UI events have run so the focus request applies to the built
		// dialog; the number may already be filled in, leaving the name as the field to type.
		SwingUtilities.invokeLater(() -> {
			numberAndNamePanel.getNameTextField().requestFocusInWindow();
		});
	}

	/**
	 * OK needs a number field that is not dirty, a non-null name and, when the company panel
	 * exists, a chosen company. For example, a typed but uncommitted number keeps OK disabled
	 * until a commit listener fires.
	 */
	@Override
	protected boolean isOKEnabled() {
		final boolean isNumberFieldDirty = numberAndNamePanel.getNumberTextField().isDirty();
		final boolean isNameFieldFilled = numberAndNamePanel.getNameTextField().getValue() != null;
		final boolean isCompanyFieldFilled = companyPanel == null || companyPanel.getObject() != null;

		return !isNumberFieldDirty && isNameFieldFilled && isCompanyFieldFilled;
	}

	public void setAPName(String apName) {
		numberAndNamePanel.getNameTextField().setValue(apName);
	}

	/**
	 * Narrowing cast: values beyond the int range wrap around.
	 */
	public void setAPNummber(long nummer) {
		numberAndNamePanel.getNumberTextField().setValue((int) nummer);
	}

	public String getAPName() {
		return numberAndNamePanel.getNameTextField().getValue();
	}

	/**
	 * Unboxes the field's Integer, so a field without a value throws NullPointerException.
	 */
	public long getAPNummer() {
		return numberAndNamePanel.getNumberTextField().getValue().longValue();
	}

	/**
	 * Null when there is no company panel or no company has been chosen.
	 */
	public Company getCompany() {
		Company company = null;
		if (companyPanel != null) {
			company = companyPanel.getObject();
		}
		return company;
	}

	@Override
	protected String getSearchTitle() {
		return tr("Basis");
	}
}
