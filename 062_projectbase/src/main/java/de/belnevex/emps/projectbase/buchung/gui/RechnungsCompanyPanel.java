/*
 * Shows a company for a cost booking in one of two modes, chosen by whether a customer list is
 * supplied. Supplier mode uses a read-only field and a search dialog, customer mode uses a combo
 * box, and both add a button that opens the KLM module for the current company. The chosen company
 * is kept in company and written to the bound KostenBuchung with setLieferant. The panel listens
 * on that booking and reloads when its lieferant_id changes. Components are created lazily by
 * their getters, so a layout can be rebuilt repeatedly with the same instances.
 */
package de.belnevex.emps.projectbase.buchung.gui;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.EMPSPanel;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.search.company.SearchCompanyDialog;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;

import java.awt.Dimension;
import java.awt.Frame;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RechnungsCompanyPanel extends EMPSPanel implements EMPSObjectListener {
	private static final long serialVersionUID = 1L;
	private JxTextField	fCompany;
	/**
	 * The currently shown company. It is filled from the booking, the search dialog or the combo
	 * selection, and is handed to KLM.
	 */
	private Company company;
	private KostenBuchung kostenBuchung;
	private JxButton bSearchCompany;
	double preferred = TableLayout.PREFERRED;
	double fill = TableLayout.FILL;
	private JxButton bOpenKLM;
	private List<Company> kundenListe;
	private JxComboBoxPanel<Company> cbKunden;

	private final Frame parent;

	private final ModuleInterface modInterface;

	public RechnungsCompanyPanel(LauncherInterface launcher, ModuleInterface modInterface, List<Company> kundenListe) {
		super(launcher);

		this.modInterface = modInterface;
		this.kundenListe = kundenListe;
		this.parent = modInterface.getFrame();

		// A non-null customer list selects customer mode. Null selects supplier mode.
		initLayoutAndComponents(kundenListe != null);
	}

	private void initLayoutAndComponents(boolean makeForKunden) {
		// Columns are a filling field, a 3px gap, the search button, a 3px gap and the KLM button.
		// In customer mode the combo spans columns 0 to 2.
		setLayout(new TableLayout(new double[][] {
				{ fill, 3, preferred, 3, preferred },
				{ preferred } }));

		if (makeForKunden) {
			add(getKundenCombobox(), "0,0, 2,0");
			add(getOpenKLMButton(), "4,0");
		} else {
			add(getCompanyField(), "0,0");
			add(getSearchCompanyButton(), "2,0");
			add(getOpenKLMButton(), "4,0");
		}
	}

	/**
	 * Switches to customer mode and replaces the combo items. The search button is created if
	 * needed and then disabled.
	 */
	public void setKundenListe(List<Company> kundenListe) {
		this.kundenListe = kundenListe;
		initLayoutAndComponents(true);
		getKundenCombobox().removeAllItems();
		getKundenCombobox().addAllItems(kundenListe);
		bOpenKLM.setEnabled(true);
		getSearchCompanyButton().setEnabled(false);
	}

	public void setKostenbuchung(KostenBuchung buchung) {
		// Always lays out supplier mode first, which also guarantees that fCompany and bOpenKLM
		// exist before updateTextField uses them. With a null booking, company and the field keep
		// their old values.
		initLayoutAndComponents(false);
		if (kostenBuchung != null) {
			kostenBuchung.removeEMPSObjectListener(this);
		}

		kostenBuchung = buchung;

		if (kostenBuchung != null) {
			kostenBuchung.addEMPSObjectListener(this);
			// attributeChanged calls this again with the same booking, which re-registers the
			// listener and reloads the supplier.
			company = kostenBuchung.getLieferant();
			updateTextField();
		}
	}

	private JxTextField getCompanyField() {
		if (fCompany==null) {
			fCompany = new JxTextField(launcher, tr("Lieferant"), translator, 250, 0);
			fCompany.setEditable(false);
		}
		return fCompany;
	}

	private JxButton getOpenKLMButton() {
		if (bOpenKLM == null) {
			bOpenKLM = new JxButton(launcher, launcher.getIconsForModul("KLM").scaleIcon16x16(), true);
			bOpenKLM.setPreferredSize(new Dimension(30, 20));
			String oeffneInKlmStr = tr("Öffne in KLM");
			// String.format inserts the translated module name where the translated tooltip has a
			// placeholder.
			oeffneInKlmStr = String.format(oeffneInKlmStr, launcher.translateModul("KLM"));
			bOpenKLM.setToolTipText(oeffneInKlmStr);
			bOpenKLM.addClickListener(new ClickListener() {

				@Override
				public void itemClick() {
					HashMap<Integer, Object> paramMap = new HashMap<Integer, Object>();
					// The KLM module receives the current company under the OBJECT key. That company
					// may be null.
					paramMap.put(ModuleInterface.OBJECT, company);
					launcher.launchModule("KLM", paramMap);
				}
			});
		}
		return bOpenKLM;
	}

	private JxButton getSearchCompanyButton() {
		if (bSearchCompany == null) {
			bSearchCompany = new JxButton(launcher, graphic.getIconsForNavigation().getSearch(), true);
			bSearchCompany.setPreferredSize(new Dimension(30, 20));
			bSearchCompany.setToolTipText(tr("Lieferantensuche"));
			bSearchCompany.addClickListener(new ClickListener() {

				@Override
				public void itemClick() {

					// The search is restricted to three company types. Its result may be null, and
					// the code below handles that case.
					SearchCompanyDialog kd = new SearchCompanyDialog(parent, modInterface.getModuleName(), launcher,
							null, Arrays.asList(
							Company.TYP.MATERIALLIEFERANT,
							Company.TYP.FLM,
							Company.TYP.REM));
					company = kd.getCompany();

					// With a selection and a bound booking, only the booking is changed, and the
					// field is refreshed through the lieferant_id notification. Otherwise the
					// field shows whatever company now holds, which is "kein Lieferant" when it is
					// null.
					if (company != null && kostenBuchung != null) {
						kostenBuchung.setLieferant(company);
					} else {
						updateTextField();
					}
				}
			});
		}
		return bSearchCompany;
	}

	/**
	 * Created on first use. An initial selection becomes the current company, and each later
	 * selection is written to the bound booking.
	 */
	public JxComboBoxPanel<Company> getKundenCombobox() {
		if (cbKunden == null) {
			cbKunden = new JxComboBoxPanel<Company>(
					launcher,
					tr("Kunde"),
					kundenListe,
					null,
					Company.class,
					"getName");
			cbKunden.setEditable(false);

			if (cbKunden.getSelectedItem() != null) {
				company = cbKunden.getSelectedItem();
			}

			cbKunden.addSelectionListener(new SelectionListener<Company>() {

				@Override
				public void itemGotSelected(Company company) {
					if (kostenBuchung != null) {
						kostenBuchung.setLieferant(company);
					}
					RechnungsCompanyPanel.this.company = company;
				}
			});
		}
		return cbKunden;
	}

	private void updateTextField() {
		// The non-null branch uses fCompany and bOpenKLM directly, so both must already have been
		// created by a supplier-mode layout.
		if (company != null) {
			fCompany.setText(company.getName());
			fCompany.setToolTipText(company.getBesuchsAdresse().getToolTipText());
			bOpenKLM.setEnabled(true);
		} else {
			getCompanyField().setText(tr("kein Lieferant"));
			getCompanyField().setToolTipText(null);
			bOpenKLM.setEnabled(false);
		}
	}

	public Company getCompany() {
		return company;
	}

	@Override
	@Deprecated
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	/**
	 * Only toggles the search button, so that button must already have been created by supplier
	 * mode or setKundenListe.
	 */
	public void setEditable(boolean editable) {
		bSearchCompany.setEnabled(editable);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object date) {
		// The attribute name is compared case-insensitively. Any other attribute is ignored.
		if (attribute.equalsIgnoreCase("lieferant_id")) {
			setKostenbuchung(kostenBuchung);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
}
