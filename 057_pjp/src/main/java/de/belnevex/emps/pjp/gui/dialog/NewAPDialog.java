/*
 * Dialog for a new work package, with number and name fields and, on request, a company search
 * limited to material suppliers. It also shows the inherited start date choice. If neither date
 * nor company selection is wanted, the number and name panel replaces the whole create panel. The
 * number is prefilled with the parent's next free number and checked against the parent's existing
 * work package numbers. OK needs a clean number field, a name and, when shown, a company. Callers
 * read the result through getAPName, getAPNummer and getCompany.
 */
package de.belnevex.emps.pjp.gui.dialog;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.verifier.AbstractInputVerifierMeldung;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.pjp.gui.PJPGui;
import de.belnevex.emps.pjp.gui.dialog.panels.NumberAndNamePanel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NewAPDialog extends AbstractNewElementDialog {

	/**
	 * Initialised only after the base constructor returns; that constructor never calls
	 * isOKEnabled, which reads this field.
	 */
	private final NumberAndNamePanel numberAndNamePanel	= new NumberAndNamePanel();

	/**
	 * Stays null when company selection is off; isOKEnabled and getCompany then treat the company
	 * as not required and absent.
	 */
	private SearchCompanyPanel companyPanel;

	public NewAPDialog(final PJPGui pjpGui, boolean selectTermin, boolean selectCompany) {
		super(pjpGui);
		if (selectCompany)
		{
			this.companyPanel = new SearchCompanyPanel(pjpGui, pjpGui.getLauncher(), pjpGui.getPJP());
			companyPanel.getSucheFirmaKonfig().setTypen(Collections.singletonList(Company.TYP.MATERIALLIEFERANT));
			getCreateElementPanel().getFirmaPanel().add(companyPanel);

			// Wird eine Firma ausgewählt muss ebenfalls ein Neu Überprüfen stattfinden
			companyPanel.addSearchListener(new SearchListener<Company>() {
				@Override
				public void objectChanged(Company object) {
					checkEnabled();
				}
			});
		}
		else
		{
			getCreateElementPanel().getFirmaPanel().setVisible(false);
		}

		if(!selectTermin && !selectCompany)
		{
			// The date radios are no longer shown, but getStartDate still reads their state as
			// restored from the saved choice.
			getMainPanel().remove(getCreateElementPanel());
			getMainPanel().add(numberAndNamePanel, BorderLayout.CENTER);
		}
		else
		{
			getCreateElementPanel().getElementPanel().add(numberAndNamePanel, BorderLayout.CENTER);
		}

		// The parent is the selected project element, or else the element that owns the selected
		// work package.
		final ProjektElement parent;
		if (pjpGui.getSelectedProjektElement() != null) {
			parent = pjpGui.getSelectedProjektElement();
		}
		else if (pjpGui.getSelectedArbeitspaket() != null) {
			parent = pjpGui.getSelectedArbeitspaket().getProjektElement();
		} else {
			parent = null;
		}

		numberAndNamePanel.getNumberTextField().setValue(parent.getNextFreeApNummer());

		// The field's own verifier is kept so the new verifier runs it first and checks uniqueness
		// only after it passes.
		final InputVerifier defaultVerifier = numberAndNamePanel.getNumberTextField().getInputVerifier();
		final String meldung = tr("<html><p align = \"center\">Die Arbeitspaketnummer kann nicht verwendet werden,<br>da hier bereits ein Arbeitspaket mit derselben Nummer existiert.<br><b>Bitte wählen Sie eine andere AP-Nummer</b></p></html>");
		numberAndNamePanel.getNumberTextField().setInputVerifier(new AbstractInputVerifierMeldung(meldung) {
			@Override
			public boolean verify(JComponent input) {
				boolean verify = false;

				if (defaultVerifier.verify(input)) {
					// A copy is made so that removing the current package's number below leaves
					// the parent's list untouched.
					List<Integer> apNummern = new ArrayList<Integer>(parent.getArbeitspaketNummern());

					if (pjpGui.getSelectedArbeitspaket() != null) {
						// Integer.valueOf makes this remove by value rather than by index.
						// Example: numbers [1, 2, 3] with package 2 selected become [1, 3], so
						// entering 2 passes.
						apNummern.remove(Integer.valueOf(pjpGui.getSelectedArbeitspaket().getNummer()));
					}

					if (!apNummern.contains(numberAndNamePanel.getNumberTextField().getValue()))
					{
						verify = true;
					}
					else
					{
						setMeldung(meldung);
					}
				}
				else if (defaultVerifier instanceof AbstractInputVerifierMeldung) {
					// When the default check fails, its own message is shown if it provides one;
					// otherwise the message is left as it was.
					setMeldung(((AbstractInputVerifierMeldung) defaultVerifier).getMeldung());
				}
				return verify;
			}
		});

		/*
		 * ! Soll nur aktiviert werden wenn Nummern- und Namensfeld BEIDE gefüllt sind
		 */
		DocumentListener docListener = new DocumentListener()
		{
			@Override
			public void removeUpdate(DocumentEvent e)
			{
				checkEnabled();
			}

			@Override
			public void insertUpdate(DocumentEvent e)
			{
				checkEnabled();
			}

			@Override
			public void changedUpdate(DocumentEvent e)
			{
				checkEnabled();
			}
		};

		// Both fields recheck OK on every edit, and the commit listener below rechecks on commit
		// as well.
		numberAndNamePanel.getNumberTextField().getDocument().addDocumentListener(docListener);
		numberAndNamePanel.getNameTextField().getDocument().addDocumentListener(docListener);

		numberAndNamePanel.getNumberTextField().setCaption(tr("Nummer"));
		numberAndNamePanel.getNameTextField().setCaption(tr("Name"));
		CommitListener commitListener = new CommitListener() {
			@Override
			public void valueCommited(AscTextField textField) {
				checkEnabled();
			}
		};
		numberAndNamePanel.getNumberTextField().addCommitListener(commitListener);
		numberAndNamePanel.getNameTextField().addCommitListener(commitListener);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		// Runs once so the OK button matches the prefilled number before any change event arrives.
		checkEnabled();

		// The focus request is deferred to a later event so it runs after the constructor has
		// returned.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				numberAndNamePanel.getNameTextField().requestFocusInWindow();
			}
		});
	}

	@Override
	protected boolean isOKEnabled() {
		// OK requires that the number field is not dirty, the name is non-null and, if the company
		// panel exists, a company is chosen.
		boolean isNumberFieldDirty = numberAndNamePanel.getNumberTextField().isDirty();
		boolean isNameFieldFilled = numberAndNamePanel.getNameTextField().getValue() != null;
		boolean isCompanyFieldFilled = (companyPanel == null || companyPanel.getObject() != null);

		return (!isNumberFieldDirty && isNameFieldFilled && isCompanyFieldFilled);
	}

	public void setAPName(String apName) {
		numberAndNamePanel.getNameTextField().setValue(apName);
	}

	public void setAPNummber(long nummer) {
		// The cast keeps only the low 32 bits; for example, 4294967301 becomes 5.
		numberAndNamePanel.getNumberTextField().setValue((int)nummer);
	}

	public String getAPName() {
		return (String) numberAndNamePanel.getNameTextField().getValue();
	}

	public long getAPNummer() {
		// Unboxing requires the field to hold a value; a null value throws a NullPointerException.
		return (Integer) numberAndNamePanel.getNumberTextField().getValue();
	}

	public Company getCompany()
	{
		Company company = null;
		if(companyPanel != null)
		{
			company = companyPanel.getObject();
		}
		return company;
	}

	@Override
	protected String getSearchTitle() {
		return tr("Basis");
	}

}
