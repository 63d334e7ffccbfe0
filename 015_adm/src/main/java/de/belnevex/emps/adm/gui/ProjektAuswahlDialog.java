/*
 * Dialog for choosing a project from the current month's work packages, together with a country, a
 * place and a plant. The constructor builds the panels, fills the project and country lists,
 * restores the last entries from the module properties and then shows itself. Pressing OK with a
 * project chosen writes the entries back to those properties, sets the ok flag and disposes the
 * dialog. Callers check isOk and then read the chosen values through the getters.
 */
package de.belnevex.emps.adm.gui;

import de.belnevex.adm_base.IXMLHolder;
import de.belnevex.adm_base.bean.ICountry;
import de.belnevex.adm_base.object.AP;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.emps.adm.Adm;
import de.belnevex.emps.adm.xml.XmlMonat;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.dialog.ProjektDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

import javax.swing.JPanel;

public class ProjektAuswahlDialog extends ProjektDialog implements UIKonstanten {

	private static final double P = -2.0;
	private static final double F = -1.0;

	private boolean ok = false;

	private JxComboBoxPanel<ICountry> cbCountry;
	private JxComboBoxPanel<String> cbProjekte;
	private JxTextField txtOrt;
	private JxTextField txtAnalage;

	private final Properties properties;

	private final IXMLHolder xmlHolder;

	public ProjektAuswahlDialog(final ModuleInterface modInterface, final LauncherInterface launcher,
			final IXMLHolder xmlHolder) {
		super(modInterface, launcher, modInterface.getFrame(), launcher.getTranslator().translate("Projektauswahl"),
				new Dimension(10, 10), true, true);

		this.xmlHolder = xmlHolder;

		properties = launcher.getPropertiesForModule(ProjektAuswahlDialog.class.getCanonicalName());

		// Without a selected project only a message is shown and the dialog stays open, so ok
		// remains false.
		addOKButtonListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				String projekt = cbProjekte.getSelectedItem();
				if (projekt == null) {
					Adm.getInstance()
							.getHauptfenster()
							.showMeldung(
									tr("Kein Projekt ausgew\u00e4hlt.\nBitte ein Projekt, eine Order, eine Stufe oder ein Arbeitspaket ausw\u00e4hlen!"));
				} else {

					// Stores the entries so the next dialog opens with them. The project is stored
					// as its HTML-wrapped list text and the country as its numeric id, and each
					// missing value becomes an empty string.
					properties.put("projekt", cbProjekte.getSelectedItem() != null ? cbProjekte.getSelectedItem() : "");
					properties.put("country",
							cbCountry.getSelectedItem() != null ? "" + cbCountry.getSelectedItem().getId() : "");
					properties.put("ort", txtOrt.getText() != null ? txtOrt.getText() : "");
					properties.put("anlage", txtAnalage.getText() != null ? txtAnalage.getText() : "");

					ok = true;

					dispose();
				}
			}
		});

		setLayout(new BorderLayout(5, 5));
		add(getTopPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		add(getBottomPanel(), BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(modInterface.getFrame());

		setVisible(true);
	}

	/**
	 * Also creates the combo boxes and text fields, so the OK listener and the getters depend on
	 * this having run.
	 */
	protected Component getMainPanel() {
		JPanel panel = new JPanel();

		cbProjekte = new JxComboBoxPanel<String>(launcher, tr("Projekt"), null);
		cbProjekte.setEditable(false);

		// Work packages are taken for the calendar's current date. A null list leaves the project
		// box empty.
		List<AP> arbeitspakete = XmlMonat.getInstance(modInterface, launcher, xmlHolder).getAzvNeu(
				Adm.getInstance().getKalender().getDatum());
		if (arbeitspakete != null) {
			for (AP ap : arbeitspakete) {
				String stri = ap.getAPID();

				// add every parent level of the ID (up to each '.') once, before the ID itself
				int p1 = 0;
				p1 = stri.indexOf(".", p1);
				while (p1 > -1) {
					String stri1 = stri.substring(0, p1);
					// The pass with a equal to the item count is reached only when no item
					// matched, and that pass adds the level. Both branches move p1 to the next dot
					// and break, so the growing count never extends the loop.
					for (int a = 0; a <= cbProjekte.getItemCount(); a++) {
						if (a == cbProjekte.getItemCount()) {
							cbProjekte.addItem("<html>" + stri1 + " <b>" + ap.getPSProject() + "</b></html>");
							p1 = stri.indexOf(".", p1 + 1);
							break;
						}
						String striVergl = (String) cbProjekte.getItemAt(a);
						if (striVergl.length() - 6 >= stri1.length()
								&& striVergl.substring(6, 6 + stri1.length()).equals(stri1))
						{
							p1 = stri.indexOf(".", p1 + 1);
							break;
						}
					}
				}
				cbProjekte.addItem("<html>" + stri + " <b>" + ap.getPSProject() + "</b></html>");
			}
		}

		String propertyProjekt = properties.getProperty("projekt");
		// The saved value must equal a list item exactly, including its HTML markup. Otherwise
		// nothing is preselected.
		if (propertyProjekt != null && cbProjekte.contains(propertyProjekt)) {
			cbProjekte.setSelectedItem(propertyProjekt);
		} else {
			cbProjekte.setSelectedIndex(-1);
		}

		cbCountry = new JxComboBoxPanel<ICountry>(launcher, tr("Land"), null);
		cbCountry.setEditable(false);

		Map<Long, ICountry> mapCountries = Adm.getInstance().getXmlSystemDaten().getAllCountries();
		// TreeSet sorts the countries by their natural ordering and drops any that compare as
		// equal.
		TreeSet<ICountry> countries = new TreeSet<ICountry>(mapCountries.values());
		for (ICountry country : countries) {
			cbCountry.addItem(country);
		}

		String propertyCountry = properties.getProperty("country");
		if (propertyCountry != null) {
			// An unparsable or unknown country id clears the selection instead of failing.
			try {
				long id = Long.parseLong(propertyCountry);
				ICountry country = mapCountries.get(id);
				if (country != null && cbCountry.contains(country)) {
					cbCountry.setSelectedItem(country);
				} else {
					cbCountry.setSelectedIndex(-1);
				}
			} catch (NumberFormatException e) {
				cbCountry.setSelectedIndex(-1);
			}
		} else {
			cbCountry.setSelectedIndex(-1);
		}

		txtOrt = new JxTextField(launcher, tr("Ort"), translator, 200, 0);
		String propertyOrt = properties.getProperty("ort");
		if (propertyOrt != null) {
			txtOrt.setText(propertyOrt);
		}

		txtAnalage = new JxTextField(launcher, tr("Anlage"), translator, 200, 0);
		String propertyAnlage = properties.getProperty("anlage");
		if (propertyAnlage != null) {
			txtAnalage.setText(propertyAnlage);
		}

		// The outer columns have a width of 0.0, and each field takes one row of the middle
		// column, rows 0 to 3.
		double[][] size = { { 0.0, F, 0.0 }, { P, P, P, P } };
		panel.setLayout(new JxTableLayout(size));

		panel.add(cbProjekte, "1,0");
		panel.add(cbCountry, "1,1");
		panel.add(txtOrt, "1,2");
		panel.add(txtAnalage, "1,3");

		return panel;
	}

	public boolean isOk() {
		return ok;
	}

	/**
	 * Returns the HTML-wrapped item text, not the bare work package ID.
	 */
	public String getProjekt() {
		return cbProjekte.getSelectedItem();
	}

	public ICountry getCountry() {
		return cbCountry.getSelectedItem();
	}

	public String getOrt() {
		return txtOrt.getText();
	}

	public String getAnlage() {
		return txtAnalage.getText();
	}
}
