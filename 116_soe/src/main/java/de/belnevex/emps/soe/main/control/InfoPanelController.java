/*
 * Builds the info area as a CardLayout stack. The stack holds the module label and one panel per
 * kind of selected object: continent, four variants of country, Landesteil, Ort and Standort. Each
 * panel comes from its own controller; all are created lazily from the shared SoeController and
 * kept for the lifetime of this object. setObject dispatches on the runtime class of the
 * selection, hands the object to the matching controller and brings its card to the front. Card
 * names in getCards and setObject must match exactly, because CardLayout.show ignores an unknown
 * name and keeps the current card.
 */
package de.belnevex.emps.soe.main.control;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.ui.ModulLabel;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.soe.entity.SoeKontinent;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLand;
import de.belnevex.emps.server.dataModel.soe.entity.SoeLandesteil;
import de.belnevex.emps.server.dataModel.soe.entity.SoeOrt;
import de.belnevex.emps.server.dataModel.soe.entity.SoeXOrtPostleitzahlStandort;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JPanel;

public class InfoPanelController implements SoeKnotenTypen {
	private final SoeController soeController;

	private JMABPanel infoPanel;
	private JMABPanel modulLabelPanel;
	private KontinentController kontinentController;
	private LandMitLandesteilenMitPostleitzahlenController landMitLandesteilenMitPostleitzahlenController;
	private LandMitLandesteilenOhnePostleitzahlenController landMitLandesteilenOhnePostleitzahlenController;
	private LandOhneLandesteileMitPostleitzahlenController landOhneLandesteileMitPostleitzahlenController;
	private LandOhneLandesteileOhnePostleitzahlenController landOhneLandesteileOhnePostleitzahlenController;
	/**
	 * This field and the two below hold controllers, not panels, despite their names.
	 */
	private LandesteilController landesteilPanel;
	private OrtController ortPanel;
	private StandortController standortPanel;
	/**
	 * Created once by getCards; every card lives in this single panel.
	 */
	private JPanel cards;

	public InfoPanelController(final SoeController soeController) {
		this.soeController = soeController;
	}

	public JMABPanel getModulLabelPanel() {
		if(modulLabelPanel == null) {
			modulLabelPanel = new ModulLabel(soeController.getLauncher(), soeController.getSoe());
		}
		return modulLabelPanel;
	}

	public KontinentController getKontinentController() {
		if(kontinentController == null) {
			kontinentController = new KontinentController(soeController);
		}
		return kontinentController;
	}

	public LandMitLandesteilenMitPostleitzahlenController getLandMitLandesteilenMitPostleitzahlenController() {
		if(landMitLandesteilenMitPostleitzahlenController == null) {
			landMitLandesteilenMitPostleitzahlenController = new LandMitLandesteilenMitPostleitzahlenController(soeController);
		}
		return landMitLandesteilenMitPostleitzahlenController;
	}

	public LandMitLandesteilenOhnePostleitzahlenController getLandMitLandesteilenOhnePostleitzahlenController() {
		if(landMitLandesteilenOhnePostleitzahlenController == null) {
			landMitLandesteilenOhnePostleitzahlenController = new LandMitLandesteilenOhnePostleitzahlenController(soeController);
		}
		return landMitLandesteilenOhnePostleitzahlenController;
	}

	public LandOhneLandesteileMitPostleitzahlenController getLandOhneLandesteileMitPostleitzahlenController() {
		if(landOhneLandesteileMitPostleitzahlenController == null) {
			landOhneLandesteileMitPostleitzahlenController = new LandOhneLandesteileMitPostleitzahlenController(soeController);
		}
		return landOhneLandesteileMitPostleitzahlenController;
	}

	public LandOhneLandesteileOhnePostleitzahlenController getLandOhneLandesteileOhnePostleitzahlenController() {
		if(landOhneLandesteileOhnePostleitzahlenController == null) {
			landOhneLandesteileOhnePostleitzahlenController = new LandOhneLandesteileOhnePostleitzahlenController(soeController);
		}
		return landOhneLandesteileOhnePostleitzahlenController;
	}

	public LandesteilController getLandesteilController() {
		if(landesteilPanel == null) {
			landesteilPanel = new LandesteilController(soeController);
		}
		return landesteilPanel;
	}

	public OrtController getOrtController() {
		if(ortPanel == null) {
			ortPanel = new OrtController(soeController);
		}
		return ortPanel;
	}

	public StandortController getStandortController() {
		if(standortPanel == null) {
			standortPanel = new StandortController(soeController);
		}
		return standortPanel;
	}

	/**
	 * The first call creates every controller and its panel. Because ModulLabel is added first,
	 * CardLayout shows it until setObject selects another card.
	 */
	public JPanel getCards() {
		if(cards == null) {
			cards = new JPanel();
			cards.setLayout(new CardLayout());

			cards.add(getModulLabelPanel(), "ModulLabel");
			cards.add(getKontinentController().getKontinentPanel(), "Kontinent");
			cards.add(getLandMitLandesteilenMitPostleitzahlenController().getLandMitLandesteilenMitPostleitzahlenPanel(), "LandMitLandesteileMitPostleitzahlen");
			cards.add(getLandMitLandesteilenOhnePostleitzahlenController().getLandMitLandesteilenOhnePostleitzahlenPanel(), "LandMitLandesteilenOhnePostleitzahlen");
			cards.add(getLandOhneLandesteileMitPostleitzahlenController().getLandOhneLandesteileMitPostleitzahlenPanel(), "LandOhneLandesteileMitPostleitzahlen");
			cards.add(getLandOhneLandesteileOhnePostleitzahlenController().getLandOhneLandesteileOhnePostleitzahlenPanel(), "LandOhneLandesteileOhnePostleitzahlen");
			cards.add(getLandesteilController().getLandesteilPanel(), "Landesteil");
			cards.add(getOrtController().getOrtPanel(), "Ort");
			cards.add(getStandortController().getStandortPanel(), "Standort");
		}
		return cards;
	}

	/**
	 * Adding without a constraint places the cards in the BorderLayout center, so they fill the
	 * whole info panel.
	 */
	public JMABPanel getInfoPanel() {
		if(infoPanel == null) {
			infoPanel = new JMABPanel(soeController.getLauncher());
			infoPanel.setLayout(new BorderLayout());
			infoPanel.add(getCards());
		}
		return infoPanel;
	}

	/**
	 * A null or unmatched object changes nothing, so the previous card stays visible. It can be
	 * called before getInfoPanel, because getCards builds the stack on demand.
	 */
	public void setObject(final PersistentEMPSObject persistentObject) {
		final CardLayout cardLayout = (CardLayout) getCards().getLayout();
		if(persistentObject instanceof SoeKontinent) {
			getKontinentController().setObject((SoeKontinent)persistentObject);
			cardLayout.show(getCards(), "Kontinent");
		} else if(persistentObject instanceof SoeLand) {
			final SoeLand soeLand = (SoeLand)persistentObject;
			// The two flags select one of four country cards. Example: getLandUnterteilt true with
			// getPostleitzahlensystem false reaches the second branch, and both false fall through
			// to the final else.
			if(soeLand.getLandUnterteilt() && soeLand.getPostleitzahlensystem()) {
				getLandMitLandesteilenMitPostleitzahlenController().setObject(soeLand);
				cardLayout.show(getCards(), "LandMitLandesteileMitPostleitzahlen");
			} else if(soeLand.getLandUnterteilt() && !soeLand.getPostleitzahlensystem()) {
				getLandMitLandesteilenOhnePostleitzahlenController().setObject(soeLand);
				cardLayout.show(getCards(), "LandMitLandesteilenOhnePostleitzahlen");
			} else if(!soeLand.getLandUnterteilt() && soeLand.getPostleitzahlensystem()) {
				getLandOhneLandesteileMitPostleitzahlenController().setObject(soeLand);
				cardLayout.show(getCards(), "LandOhneLandesteileMitPostleitzahlen");
			} else {
				getLandOhneLandesteileOhnePostleitzahlenController().setObject(soeLand);
				cardLayout.show(getCards(), "LandOhneLandesteileOhnePostleitzahlen");
			}
		} else if (persistentObject instanceof SoeLandesteil) {
			getLandesteilController().setObject((SoeLandesteil)persistentObject);
			cardLayout.show(getCards(), "Landesteil");
		} else if (persistentObject instanceof SoeOrt) {
			getOrtController().setObject((SoeOrt) persistentObject);
			cardLayout.show(getCards(), "Ort");
		} else if (persistentObject instanceof SoeXOrtPostleitzahlStandort) {
			final SoeXOrtPostleitzahlStandort soeXOrtPostleitzahlStandort = (SoeXOrtPostleitzahlStandort) persistentObject;
			// The link object is not shown itself; its Standort is passed to the Standort
			// controller.
			getStandortController().setObject(soeXOrtPostleitzahlStandort.getSoeStandort());
			cardLayout.show(getCards(), "Standort");
		}
	}
}
