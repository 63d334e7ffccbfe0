/*
 * Customer field for a Vorgang being created; the chosen company is held in this panel until a
 * caller reads it through getValue(). Next to the search button it adds a button that takes over
 * the company of the project's getRootSDBeleg(). That button is enabled only if such a company
 * exists when the button is created. Each selection first reports completeness to the DetailPanel
 * and then redraws the text.
 */
package de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.komponenten;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.aam.gui.vorgang.basis.vorgang.details.DetailPanel;
import de.belnevex.emps.base.ui.search.company.SearchCompanyDialog;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class KundePanelNew extends KundePanel {

	private Company kunde;
	private JMABButton buttonAuftraggeberUebernehmen;
	
	public KundePanelNew(DetailPanel panel) {
		super(panel);

		// Inserting a column at index 1 moves the search button from column 1 to column 2, so the
		// new button sits between the text field and the search button.
		tableLayout.insertColumn(1, TableLayout.PREFERRED);
		add(getButtonAuftraggeberUebernehmen(), "1,0,c,b");
		
		getSearchKundeButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				SearchCompanyDialog dialog = new SearchCompanyDialog(controller.getAam().getFrame(), controller.getAam().getModuleName(), controller.getLauncher(), null, types);
				// Whatever the dialog returns is stored, so a null result clears a company chosen
				// earlier.
				kunde = dialog.getCompany();
				panel.inputComplete(KundePanelNew.this, isComplete());
				fill();
			}

		});
	}

	@Override
	public void fill() {
		if (this.kunde != null) {
			// The customer number is preferred; the supplier number is used only when the customer
			// number is null.
			fillTextfieldKunde(this.kunde.getName(), this.kunde.getKundennummer() != null ? this.kunde.getKundennummer().toString() : this.kunde.getLieferantennummer().toString());
		} else {
			fillTextfieldKunde(null, null);
		}
	}

	@Override
	public boolean isComplete() {
		return true;
	}

	@Override
	public Company getValue() {
		return kunde;
	}
	
	
	protected JMABButton getButtonAuftraggeberUebernehmen() {
		if (buttonAuftraggeberUebernehmen == null) {
			buttonAuftraggeberUebernehmen = new JMABButton(controller.getLauncher(), controller.getLauncher().getGraphic().getIconsForNavigation().getArrowLeft());
			buttonAuftraggeberUebernehmen.setPreferredSize(new Dimension(23, 23));
			// The listener is attached only if getRootSDBeleg() and its company both exist when
			// the button is first created; otherwise the button is disabled and its tooltip
			// explains why.
			if (panel.getProjekt().getRootSDBeleg() != null && panel.getProjekt().getRootSDBeleg().getCompany() != null) {
			buttonAuftraggeberUebernehmen.setToolTipText(String.format(controller.tr("<html>Auftraggeber <b>%s</b> aus Projekt \u00fcbernehmen.</html>"), panel.getProjekt().getRootSDBeleg().getCompany().getName()));
				buttonAuftraggeberUebernehmen.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						// Read again when the button is clicked instead of being captured, so the
						// project's current root company is used.
						kunde = panel.getProjekt().getRootSDBeleg().getCompany();
						panel.inputComplete(KundePanelNew.this, isComplete());
						fill();
					}
				});
			} else {
				buttonAuftraggeberUebernehmen.setToolTipText(controller.tr("Kein Auftraggeber im Projekt vorhanden."));
				buttonAuftraggeberUebernehmen.setEnabled(false);
			}
		}
		
		return buttonAuftraggeberUebernehmen;
	}
}
