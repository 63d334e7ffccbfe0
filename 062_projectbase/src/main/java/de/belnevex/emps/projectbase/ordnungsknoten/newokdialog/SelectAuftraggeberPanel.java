/*
 * Card for a customer-based node, wrapping a customer search limited to companies of type KUNDE.
 * With fuerNeuenKnoten true, nothing changes until createOk checks the chosen customer and creates
 * a KUNDE child under ok. Otherwise the field is preset with the node's current customer and each
 * selection is applied to ok at once. setEMPSModulAbbildId also passes the id on to the inner
 * search panel.
 */
package de.belnevex.emps.projectbase.ordnungsknoten.newokdialog;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.SearchAdapter;
import de.belnevex.emps.base.ui.SearchKundePanel;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;
import de.belnevex.emps.server.dataModel.projekte.knoten.OrdnungsknotenKriterium;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

public class SelectAuftraggeberPanel extends OkKriteriumPanel {

	private final SearchKundePanel auftraggeberSearchPanel;
	private final Ordnungsknoten ok;

	public SelectAuftraggeberPanel(final Window parent, final ModuleInterface modInterface, final LauncherInterface launcher, final Ordnungsknoten ok,
			final boolean fuerNeuenKnoten) {
		super(launcher);
		this.ok = ok;
		setLayout(new BorderLayout(3, 3));
		setBorder(BorderFactory.createTitledBorder(tr("Wertebereich Kundennummer")));

		this.auftraggeberSearchPanel = new SearchKundePanel(modInterface, tr("Zugewiesener Kunde/Kundensuche"), launcher, Collections.<Company> emptyList(),
				Arrays.asList(de.belnevex.emps.server.dataModel.Company.TYP.KUNDE));
		auftraggeberSearchPanel.setAlignmentY(Component.CENTER_ALIGNMENT);

		add(auftraggeberSearchPanel, BorderLayout.CENTER);

		if (!fuerNeuenKnoten) {
			Company oKauftragGeber = ok.getAuftraggeber();

			auftraggeberSearchPanel.setCompany(oKauftragGeber);

			// Bei bestehendem Knoten wird die Auswahl sofort uebernommen
			auftraggeberSearchPanel.addSearchListener(new SearchAdapter() {

				public void itemSelected(final Company theKunde) {
					if (theKunde != null) {

						// Queried with false here and with true in createOk. On a clash the
						// message is shown and the field is reset to the node's current customer,
						// leaving ok unchanged.
						List<Company> invalid = ok.getInvalidAuftraggeber(false);
						if (invalid.contains(theKunde)) {

							UiUtils.showMessageDialog(SelectAuftraggeberPanel.this,
									tr("Der Kunde ist bereits einem anderen Ordnungsknoten zugewiesen."), JOptionPane.OK_OPTION, translator);
							auftraggeberSearchPanel.setCompany(ok.getAuftraggeber());
						}
						else {
							// The change date is taken from the server before the customer is set.
							ok.setAenderungsdatum(SelectAuftraggeberPanel.this.server.getServerDate());

							ok.setAuftraggeber(theKunde);
						}
					}
				}
			});
		}
	}

	@Override
	public void setEMPSModulAbbildId(final String id, final ModulabbildArgs... args) {
		super.setEMPSModulAbbildId(id, args);
		auftraggeberSearchPanel.setEMPSModulAbbildId(id, args);
	}

	@Override
	public String createOk() {
		// No customer gives one error and a customer in the invalid list gives another. Otherwise
		// a KUNDE child is created with the company as its only non-null value, and null signals
		// success.
		Company company = auftraggeberSearchPanel.getKunde();

		if (company != null) {
			List<Company> invalid = ok.getInvalidAuftraggeber(true);
			if (invalid.contains(company)) {
				return tr("Der Kunde ist einem anderen Ordnungsknoten bereits zugewiesen.");
			}
			else {
				ok.createOrdnungsknoten(OrdnungsknotenKriterium.KUNDE, null, null, company, null, null);
				return null;
			}
		}
		else {
			return tr("Es muss ein Kunde angegeben werden.");
		}
	}
}
