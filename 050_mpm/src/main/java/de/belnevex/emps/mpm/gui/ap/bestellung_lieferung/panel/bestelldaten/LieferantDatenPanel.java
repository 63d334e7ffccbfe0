/*
 * Shows the supplier of an order: supplier number, name, contact person and phone. The text fields
 * are editable only in devel mode, where the number field is replaced by a company search limited
 * to material suppliers. Picking a company there sets it as the supplier of the current element's
 * order. setCurrentElement fills all four fields from the order reached through the element's
 * position. When no contact person is set, the phone falls back to the supplier's visiting-address
 * phone. The search listener reads currentElement, so a selection only takes effect after
 * setCurrentElement has been called.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.bestelldaten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Arrays;

public class LieferantDatenPanel extends JMABPanel {

	private static final long serialVersionUID = -8925019827838785500L;
	private static final double FILL = -1.0;

	private final Dispatcher dispatcher = Dispatcher.getInstance();
	private final Translator translator = dispatcher.getTranslator();

	/**
	 * Updated only when the element has a position and an order; a cleared panel keeps the
	 * previous values here.
	 */
	private Company lieferant;
	private Person ansprechpartner;

	private JxTextField nummerTF;
	private JxTextField nameTF;
	private JxTextField ansprechpartnerTF;
	private JxTextField telefonTF;

	/**
	 * Fixed at construction. It decides editability and whether the search panel or the number
	 * field fills the top row.
	 */
	private final boolean isDevel = dispatcher.getDevelMode();
	private BestellungLieferungVersand currentElement;

	public LieferantDatenPanel() {
		super(Dispatcher.getInstance().getLauncher());

		initialize();
	}

	private void initialize() {

		// Two fill columns and three fill rows, separated by 3-pixel gaps. Rows one and two span
		// both columns; row three puts the contact on the left and the phone on the right.
		double[][] sizes = { { 0, FILL, 3, FILL, 0 }, { 0, FILL, 3, FILL, 3, FILL, 0 } };
		setLayout(new TableLayout(sizes));

		nummerTF = new JxTextField(dispatcher.getLauncher(), "Nummer", translator, 20, 0);
		nummerTF.setEditable(isDevel);

		nameTF = new JxTextField(dispatcher.getLauncher(), "Name", translator, 35, 0);
		nameTF.setEditable(isDevel);

		ansprechpartnerTF = new JxTextField(dispatcher.getLauncher(), "Ansprechpartner", translator, 30, 0);
		ansprechpartnerTF.setEditable(isDevel);

		telefonTF = new JxTextField(dispatcher.getLauncher(), "Telefonnr.", translator, 20, 0);
		telefonTF.setEditable(isDevel);

		// In devel mode nummerTF is created but never added, though setCurrentElement still writes
		// to it.
		if (isDevel) {
			add(getSearchLieferantPanel(), "1,1, 3,1");
		}
		else {
			add(nummerTF, "1,1, 3,1");
		}
		add(nameTF, "1,3, 3,3");
		add(ansprechpartnerTF, "1,5");
		add(telefonTF, "3,5");
	}

	private SearchCompanyPanel getSearchLieferantPanel() {
		SearchCompanyPanel pamnel = new SearchCompanyPanel(dispatcher.getRootFrame(), dispatcher.getLauncher(), dispatcher.getMainGui());
		pamnel.getSucheFirmaKonfig().setTypen(Arrays.asList(Company.TYP.MATERIALLIEFERANT));
		pamnel.addSearchListener(new SearchListener<Company>() {

			@Override
			public void objectChanged(Company theCompany) {

				// A null selection, or one made before any element is set, leaves the order
				// untouched. The displayed fields are not refreshed here.
				if (currentElement != null && theCompany != null) {
					currentElement.getBestellung().setLieferant(theCompany);
				}

			}
		});

		return pamnel;
	}

	/**
	 * Null blv, position or order clears number, name, contact and phone fields and their tooltips.
	 */
	public void setCurrentElement(BestellungLieferungVersand blv) {
		currentElement = blv;
		if (blv != null && blv.getPosition() != null && blv.getPosition().getBestellung() != null) {
			lieferant = blv.getPosition().getBestellung().getLieferant();

			if (lieferant != null) {
				// The supplier number becomes text through string concatenation; a null number
				// shows as empty.
				String nummer = lieferant.getLieferantennummer() != null ? lieferant.getLieferantennummer() + "" : "";
				String name = lieferant.getName() != null ? lieferant.getName() : "";
				String toolTipText = lieferant.getToolTipText();

				nummerTF.setText(nummer);
				nameTF.setText(name);

				setToolTipText(toolTipText);
				nummerTF.setToolTipText(toolTipText);
				nameTF.setToolTipText(toolTipText);
			}
			else {
				nummerTF.setText("");
				nameTF.setText("");

				setToolTipText("");
				nummerTF.setToolTipText(null);
				nameTF.setToolTipText(null);
			}

			// The contact person is read independently of whether a supplier exists.
			ansprechpartner = blv.getPosition().getBestellung().getAnsprechpartnerLieferant();

			if (ansprechpartner != null) {
				String name = ansprechpartner.getName() != null ? ansprechpartner.getSurname() : "";
				// The phone comes from the contact's default phone number, or is empty without
				// one.
				String telefon = ansprechpartner.getDefaultTelefonNummer() != null ? ansprechpartner.getDefaultTelefonNummer()
						.getTelefonKomplett() : "";
				String toolTipText = ansprechpartner.getToolTipText();

				ansprechpartnerTF.setText(name);
				ansprechpartnerTF.setToolTipText(toolTipText);

				telefonTF.setText(telefon);
				telefonTF.setToolTipText(toolTipText);
			}
			else {
				ansprechpartnerTF.setText("");
				ansprechpartnerTF.setToolTipText(null);

				// Without a contact person, the phone comes from the supplier's visiting-address
				// default number when that whole chain is non-null. The phone tooltip is cleared
				// either way.
				if (lieferant != null && lieferant.getBesuchsAdresse() != null
						&& lieferant.getBesuchsAdresse().getDefaultTelefonNummer() != null) {
					telefonTF.setText(lieferant.getBesuchsAdresse().getDefaultTelefonNummer().getTelefonKomplett());
				}
				else {
					telefonTF.setText("");
				}

				telefonTF.setToolTipText(null);
			}

		}
		else {
			nummerTF.setText("");
			nameTF.setText("");

			setToolTipText("");
			nummerTF.setToolTipText(null);
			nameTF.setToolTipText(null);

			ansprechpartnerTF.setText("");
			ansprechpartnerTF.setToolTipText(null);
			telefonTF.setText("");
			telefonTF.setToolTipText(null);
		}
	}

	@SuppressWarnings("unused")
	private String tr(String string) {
		return translator.translate(string);
	}
}
