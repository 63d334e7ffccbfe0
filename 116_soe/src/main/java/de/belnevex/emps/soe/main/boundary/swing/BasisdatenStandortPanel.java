/*
 * Form for a location's base data. The left column holds an OpenStreetMap view that spans all
 * three rows. The right column stacks three sub-panels of text fields: name, sign and type;
 * street, house number and post box; postcode, town, country and region. Every field is built
 * lazily by its getter with a translated caption. createLayout calls each getter from the
 * constructor, so all fields exist once construction ends. Type, postcode, town, country and
 * region are read-only. Name, sign, street, house number and post box stay editable. The public
 * getters let other code fill in and read the fields.
 */
package de.belnevex.emps.soe.main.boundary.swing;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXMapKit;

public class BasisdatenStandortPanel extends JMABPanel {
	private static final long serialVersionUID = 1L;
	private final LauncherInterface launcher;
	/**
	 * Taken from the launcher once and reused for every field builder and caption.
	 */
	private final Translator translator;

	private JXMapKit mapKit;
	private AscTextField<String> textFieldName;
	private AscTextField<String> textFieldZeichen;
	private AscTextField<String> textFieldTyp;
	private AscTextField<String> textFieldStrasse;
	private AscTextField<String> textFieldHausnummer;
	private AscTextField<String> textFieldPostfach;
	private AscTextField<String> textFieldPostleitzahl;
	private AscTextField<String> textFieldOrt;
	private AscTextField<String> textFieldLand;
	private AscTextField<String> textFieldLandesteil;

	public BasisdatenStandortPanel(final LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		translator = launcher.getTranslator();
		createLayout();
	}

	/**
	 * Uses OpenStreetMap as the tile source. The zoom slider, zoom buttons and mini map are all
	 * hidden, so the kit shows only the bare map.
	 */
	public JXMapKit getMapKit() {
		if (mapKit == null) {
			mapKit = new JXMapKit();
			mapKit.setDefaultProvider(JXMapKit.DefaultProviders.OpenStreetMaps);
			mapKit.setZoomSliderVisible(false);
			mapKit.setZoomButtonsVisible(false);
			mapKit.setMiniMapVisible(false);
		}
		return mapKit;
	}

	/**
	 * Every field getter follows the same pattern. It builds a text field from the panel's RRM
	 * handler and the translator on the first call, sets the translated caption, and returns the
	 * same instance on later calls.
	 */
	public AscTextField<String> getTextFieldName() {
		if (textFieldName == null) {
			textFieldName = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldName.setCaption(translator.translate("Name"));
		}
		return textFieldName;
	}

	public AscTextField<String> getTextFieldZeichen() {
		if (textFieldZeichen == null) {
			textFieldZeichen = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldZeichen.setCaption(translator.translate("Zeichen"));
		}
		return textFieldZeichen;
	}

	public AscTextField<String> getTextFieldTyp() {
		if (textFieldTyp == null) {
			textFieldTyp = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldTyp.setCaption(translator.translate("Typ"));
			// Shown for display only; the user cannot type into it.
			textFieldTyp.setEditable(false);
		}
		return textFieldTyp;
	}

	public AscTextField<String> getTextFieldStrasse() {
		if (textFieldStrasse == null) {
			textFieldStrasse = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldStrasse.setCaption(translator.translate("Straße"));
		}
		return textFieldStrasse;
	}

	public AscTextField<String> getTextFieldHausnummer() {
		if (textFieldHausnummer == null) {
			textFieldHausnummer = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldHausnummer.setCaption(translator.translate("Hausnummer"));
		}
		return textFieldHausnummer;
	}

	public AscTextField<String> getTextFieldPostfach() {
		if (textFieldPostfach == null) {
			textFieldPostfach = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldPostfach.setCaption(translator.translate("Postfach"));
		}
		return textFieldPostfach;
	}

	public AscTextField<String> getTextFieldPostleitzahl() {
		if (textFieldPostleitzahl == null) {
			textFieldPostleitzahl = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldPostleitzahl.setCaption(translator.translate("Postleitzahl"));
			// Read-only, like town, country and region below. Of the address fields, only street,
			// house number and post box can be edited.
			textFieldPostleitzahl.setEditable(false);
		}
		return textFieldPostleitzahl;
	}

	public AscTextField<String> getTextFieldOrt() {
		if (textFieldOrt == null) {
			textFieldOrt = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldOrt.setCaption(translator.translate("Ort"));
			textFieldOrt.setEditable(false);
		}
		return textFieldOrt;
	}

	public AscTextField<String> getTextFieldLand() {
		if (textFieldLand == null) {
			textFieldLand = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldLand.setCaption(translator.translate("Land"));
			textFieldLand.setEditable(false);
		}
		return textFieldLand;
	}

	public AscTextField<String> getTextFieldLandesteil() {
		if (textFieldLandesteil == null) {
			textFieldLandesteil = new TextFieldBuilderText(getRRMHandler(), translator).get();
			textFieldLandesteil.setCaption(translator.translate("Landesteil"));
			textFieldLandesteil.setEditable(false);
		}
		return textFieldLandesteil;
	}

	private void createLayout() {

		//Tabelle mit Name / Zeichen / Typ
		double size[][] = { { 0.5, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
		final TableLayout tableNameZeichenTyp = new TableLayout(size);
		tableNameZeichenTyp.setHGap(3);
		tableNameZeichenTyp.setVGap(3);
		final JMABPanel panelNameZeichenTyp = new JMABPanel(getRRMHandler());
		panelNameZeichenTyp.setLayout(tableNameZeichenTyp);
		panelNameZeichenTyp.add(getTextFieldName(), "0,0,1,0");
		panelNameZeichenTyp.add(getTextFieldZeichen(), "0,1");
		panelNameZeichenTyp.add(getTextFieldTyp(), "1,1");


		//Tabelle mit Straße / Hausnummer / Postfach
		size = new double[][] { { 0.3333, 0.3333, TableLayout.FILL }, { TableLayout.PREFERRED } };
		final TableLayout tableStrasseHausnummer = new TableLayout(size);
		tableStrasseHausnummer.setHGap(3);
		tableStrasseHausnummer.setVGap(3);
		final JMABPanel panelStrasseHausnummer = new JMABPanel(getRRMHandler(), tableStrasseHausnummer);
		panelStrasseHausnummer.add(getTextFieldStrasse(), "0,0");
		panelStrasseHausnummer.add(getTextFieldHausnummer(), "1,0");
		panelStrasseHausnummer.add(getTextFieldPostfach(), "2,0");

		//Tabelle mit Postleitzahl / Ort / Land / Landesteil
		size = new double[][] { { 0.5, TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED } };
		final TableLayout tablePostleitzahlOrtLandLandesteil = new TableLayout(size);
		tablePostleitzahlOrtLandLandesteil.setHGap(3);
		tablePostleitzahlOrtLandLandesteil.setVGap(3);
		final JMABPanel panelPostleitzahlOrtLandLandesteil = new JMABPanel(getRRMHandler());
		panelPostleitzahlOrtLandLandesteil.setLayout(tablePostleitzahlOrtLandLandesteil);
		panelPostleitzahlOrtLandLandesteil.add(getTextFieldPostleitzahl(), "0,0");
		panelPostleitzahlOrtLandLandesteil.add(getTextFieldOrt(), "1,0");
		panelPostleitzahlOrtLandLandesteil.add(getTextFieldLand(), "0,1");
		panelPostleitzahlOrtLandLandesteil.add(getTextFieldLandesteil(), "1,1");

		//Anzeige Lizenz
		final JLabel creditsLabel = new JLabel("© OpenStreetMap contributors, Lizenz CC-BY-SA 2.0");

		//Gesamtes Kartenpanel
		final JMABPanel kartenPanel = new JMABPanel(launcher);
		kartenPanel.setLayout(new BorderLayout());
		kartenPanel.add(getMapKit(), BorderLayout.CENTER);
		kartenPanel.add(creditsLabel, BorderLayout.SOUTH);

		//Hauptpanel mit Karte, Name / Zeichen / Typ, Straße / Hausnummer / Postfach und  Postleitzahl / Ort / Land / Landesteil
		size = new double[][] {	{ 0.4, TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
		final TableLayout tableLayout = new TableLayout(size);
		tableLayout.setHGap(3);
		tableLayout.setVGap(3);
		setLayout(tableLayout);
		// Pads the whole form by the inherited SPACE_INSETS.
		setBorder(new EmptyBorder(SPACE_INSETS));
		// "0,0,0,2" means column 0 from row 0 to row 2, so the map stands beside all three field
		// groups.
		add(kartenPanel, "0,0,0,2");
		add(panelNameZeichenTyp, "1,0");
		add(panelStrasseHausnummer, "1,1");
		add(panelPostleitzahlOrtLandLandesteil, "1,2");


	}
}
