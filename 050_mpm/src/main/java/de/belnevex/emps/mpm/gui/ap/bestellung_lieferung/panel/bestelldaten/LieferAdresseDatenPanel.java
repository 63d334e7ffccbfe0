/*
 * Shows the delivery address of an order, delivery or shipment record. In devel mode it uses a
 * description editor; otherwise it uses a read-only HTML text pane. setCurrentElement takes the
 * address from the order behind the element's position. If that gives none, getAdressForLocation
 * takes the first company located, on the relevant date, at the project root's location, and uses
 * its root company's delivery, postal or visiting address. getAdressString turns the address into
 * HTML lines. The text and tooltip go on the inner component and on the panel itself.
 */
package de.belnevex.emps.mpm.gui.ap.bestellung_lieferung.panel.bestelldaten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABTextPane;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.mpm.logic.Dispatcher;
import de.belnevex.emps.server.dataModel.Adresse;
import de.belnevex.emps.server.dataModel.BestellungLieferungVersand;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.projekte.BlvPosition;
import de.belnevex.emps.server.dataModel.projekte.KostenBuchung;

import java.util.LinkedList;
import java.util.List;

public class LieferAdresseDatenPanel extends JMABPanel {

	private static final long serialVersionUID = 9132852866494049661L;
	private BestellungLieferungVersand blv;
	/**
	 * In the TableLayout sizes, -1.0 lets a row or column take all remaining space.
	 */
	private static final double FILL = -1.0;

	private final Dispatcher dispatcher = Dispatcher.getInstance();
	private final Translator translator = dispatcher.getTranslator();
	@SuppressWarnings("unused")
	private final MeisGraphic graphic = dispatcher.getGraphic();

	private JMABTextPane lieferAdresseTextPane;
	private AdmileoBeschreibungsPanel lieferAdresseTextPanelED;

	/**
	 * Read once at construction. initialize creates only one of the two text components depending
	 * on it, and setCurrentElement writes to that same one, so the other field stays null.
	 */
	private final boolean isDevel = dispatcher.getDevelMode();

	public LieferAdresseDatenPanel() {
		super(Dispatcher.getInstance().getLauncher());

		initialize();
	}

	private void initialize() {

		// Zero-size border rows and columns around one fill cell make the component added at "1,1"
		// cover the whole panel.
		double[][] sizes = {
				{ 0, FILL, 0 },
				{ 0, FILL, 0 }
		};
		setLayout(new TableLayout(sizes));

		if (isDevel) {
			lieferAdresseTextPanelED = new AdmileoBeschreibungsPanel(Dispatcher.getInstance().getMainGui()
					.getFrame(), Dispatcher.getInstance().getMainGui(), Dispatcher.getInstance().getLauncher());
			add(lieferAdresseTextPanelED, "1,1");
		}
		else {
			lieferAdresseTextPane = new JMABTextPane(Dispatcher.getInstance().getLauncher());
			lieferAdresseTextPane.setContentType("text/html");
			lieferAdresseTextPane.setEditable(false);
			add(lieferAdresseTextPane, "1,1");
		}
	}

	/**
	 * blv must not be null. The element is kept in a field because getAdressForLocation reads its
	 * order date.
	 */
	public void setCurrentElement(BestellungLieferungVersand blv) {
		this.blv = blv;

		KostenBuchung bestellung = null;
		BlvPosition position = blv.getPosition();
		if (position != null) {
			bestellung = position.getBestellung();
		}

		String adressText = "";
		String toolTip = null;

		Adresse lieferadresse = bestellung != null ? bestellung.getLieferadresse() : null;
		// With no position, no order, or an order without a delivery address, the address comes
		// from the location of the project element's root.
		if (lieferadresse == null) {
			Location location = blv.getProjektElement().getRootElement().getLocation();
			lieferadresse = getAdressForLocation(location);
		}

		// When no address is found at all, an empty text and a null tooltip overwrite whatever the
		// previous element showed.
		adressText = lieferadresse != null ? getAdressString(lieferadresse) : "";
		toolTip = lieferadresse != null ? lieferadresse.getToolTipText() : null;

		if (isDevel) {
			lieferAdresseTextPanelED.setText(adressText);
			lieferAdresseTextPanelED.setToolTipText(toolTip);
		}
		else {
			lieferAdresseTextPane.setText(adressText);
			lieferAdresseTextPane.setToolTipText(toolTip);
		}

		setToolTipText(toolTip);
	}

	private Adresse getAdressForLocation(Location location) {

		Adresse adresse = null;

		// The date decides which location each company had. The order date is used if present,
		// otherwise the server's current date.
		DateUtil date = blv.getBestelldatum() != null ? blv.getBestelldatum() : dispatcher.getDataServer().getServerDate();

		if (location != null) {
			List<Company> allCompaniesReal = dispatcher.getDataServer().getAllCompaniesReal();
			List<Company> companiesAtLocation = new LinkedList<Company>();

			for (Company company : allCompaniesReal) {

				// Companies with no location at that date are skipped, and matching uses equals on
				// Location.
				Location locationAtDate = company.getLocationAtDate(date);

				if (locationAtDate != null) {
					if (locationAtDate.equals(location)) {
						companiesAtLocation.add(company);
					}
				}
			}

			Company currentCompany = null;

			// nur die erste Firma am Standort wird verwendet
			for (Company company : companiesAtLocation) {
				// The result comes from the root company of the first match, not from the matching
				// company itself. Without any match it stays null and null is returned.
				currentCompany = company.getRootCompany();
				break;
			}

			// Priority is delivery address, then postal address, then visiting address. If all
			// three are null, null is returned.
			if (currentCompany != null) {
				adresse = currentCompany.getLieferAdresse();

				if (adresse == null) {
					adresse = currentCompany.getPostAdresse();
				}

				if (adresse == null) {
					adresse = currentCompany.getBesuchsAdresse();
				}
			}
		}
		return adresse;
	}

	/**
	 * Builds the HTML as name, street, postcode and city, then country, each separated by <br>.
	 * For example, with a postcode object it yields "<html>Name<br>Street<br>Code
	 * City<br>Country</html>". A missing street is simply left out.
	 */
	private String getAdressString(Adresse adresse) {

		String string = "<html>";

		string += adresse.getName() + "<br>";

		if (adresse.getStreet1() != null) {
			string += adresse.getStreet1() + "<br>";
		}

		// This branch expects the postcode object to reach a country through its state.
		if (adresse.getPlz() != null) {
			string += adresse.getPlz().getPlz();
			string += " ";
			string += adresse.getPlz().getCity() + "<br>";
			string += adresse.getPlz().getState().getCountry().getName();
		}
		else {
			// Without a postcode object, the free-text postcode, place and country fields are
			// used, each only if present. The separating space is added in every case.
			if (adresse.getPlzText() != null) {
				string += adresse.getPlzText();
			}
			string += " ";
			if (adresse.getOrt() != null) {
				string += adresse.getOrt() + "<br>";
			}
			if (adresse.getCountry() != null) {
				string += adresse.getCountry().getName();
			}
		}

		string += "</html>";

		return string;
	}

	@SuppressWarnings("unused")
	private String tr(String string) {
		return translator.translate(string);
	}
}
