/*
 * A modal settings dialog that lets the user choose which kinds of calendar day a table renderer
 * should colour, with a colour swatch beside each checkbox as a legend. The constructor loads the
 * absence types from the data server and builds every panel through initialize and the lazy panel
 * getters. It then replaces the checkbox defaults with the renderer's current flags and fills the
 * load threshold from the module properties. OK copies every checkbox and the threshold back into
 * the renderer and repaints the table, while Cancel or closing the window only disposes the
 * dialog. setAufloesung switches between the day legend card and the week legend card.
 */
package de.belnevex.emps.base.ui.anwesenheitsliste;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.JxHintergrundPanel;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.renderer.KalenderRenderer;
import de.belnevex.emps.base.ui.renderer.util.SaeulenIcon;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;

public class AnzeigeKalender extends JDialog implements UIKonstanten {
	/**
	 * Key into the constructor's map; its Boolean value sets the ferien flag, and a missing entry
	 * counts as false.
	 */
	public static final Integer FERIEN = 0;

	private final Translator dict;
	private final MeisGraphic graphic;
	private JButton jBOk = null;
	private JPanel jPanel2 = null;
	private JPanel jPCenter = null;
	private JCheckBox jRBFeiertag;
	private JCheckBox jRBAbwesenheit;
	private final JTable jTable; // Referenz auf die Tabelle. Dient dem
	// Aktualisieren beim OK-Drücken
	private JPanel jPAlle;
	private JButton jBCancel;
	private JCheckBox jRBBeantragt;
	private JCheckBox jRBGeplant;
	private JCheckBox jRBZurKenntis;
	private JCheckBox jRBAbgelehnt;
	private JCheckBox jRBGenehmigt;
	private final Colors color;
	private final KalenderRenderer renderer; // Die verwendete Kalender Tabellen
												// Renderer mit seinen Daten
	private JCheckBox jRBGleitzeitBeantragt;
	private JCheckBox jRBGleitzeitGenehmigt;
	private JCheckBox jRBGleitzeitAbgelehnt;
	private JCheckBox jRBZeitausgleichausMehrbeit;
	private JCheckBox jRBWochenEnd1;
	private JCheckBox jRBWochenEnd2;
	private JPanel jPFarbenAllgemein;
	private JPanel jPFarbenUrlaub;
	private JPanel jPFarbenAbwesenheit;
	private Boolean ferien; // gibt an ob Ferien in der Tabelle stehen, oder ob
							// es angebracht ist, sie anzuzeigen
	private JPanel jPFarbenGleitzeit;
	private final LauncherInterface launcher;
	/**
	 * These three arrays are parallel: the constructor sizes them to the absence-type list and
	 * getFarbenAbwesenheit fills them, so index i in each belongs to collection.get(i).
	 */
	private final JLabel[] jLAbwesenheitarten;
	private final JCheckBox[] jRBAbwesenheitarten;
	private final List<AbwesenheitsartAnTag> collection;
	private final JPanel[] jPAbwesenheitarten;
	private JPanel jPErweitertAbwesenheiten;
	private JMABScrollPane jSPErweitertAbwesenheiten;
	private JCheckBox jRBDienstreise;
	private final ModuleInterface modulelinterface;
	private final JFrame parentFrame;
	/**
	 * Stays null when the dialog is built without a module, so neither the constructor nor the
	 * threshold listener reads or writes the "Auslastung" property in that case.
	 */
	private Properties properties;
	private final AbwesenheitsartAnTag aat_dienstReise;
	private final AbwesenheitsartAnTag aat_zeitausgleichAusMehrarbeit;
	private final AbwesenheitsartAnTag aat_urlaub;
	private final AbwesenheitsartAnTag aat_gleitzeit;
	private final ISprachen sprache;
	private JxTextField jTSchwellwertAuslastung;
	private JPanel jPAuslastung;
	private JPanel jPWoche;
	private JLabel jLWocheKomplett;
	private JLabel jLWocheTeilweise;
	private JPanel jPFarbenStornierung;
	private JCheckBox jRBStornierungBeantragt;
	private JCheckBox jRBStornierungGenehmigt;
	private JCheckBox jRBStornierungAbgelehnt;
	/**
	 * Holds two cards, "tage" and "woche", and setAufloesung picks which one is shown.
	 */
	private JPanel cardPanel;
	private CardLayout cardLayout;

	/**
	 * Module-only variant: the owner passed to JDialog is null, but the dialog is still placed
	 * relative to the module's frame, because parentFrame falls back to it.
	 */
	public AnzeigeKalender(ModuleInterface mod, LauncherInterface lau,
			KalenderRenderer ren, JTable tab, String title, Map<Integer, Boolean> maps) {
		this(mod, null, lau, ren, tab, title, maps);
	}

	/**
	 * Frame-only variant: with no module the properties are never loaded, so the threshold starts
	 * at 50 and edits to it are not stored anywhere.
	 */
	public AnzeigeKalender(JFrame frame, LauncherInterface lau,
			KalenderRenderer ren, JTable tab, String title, Map<Integer, Boolean> maps) {
		this(null, frame, lau, ren, tab, title, maps);
	}

	/**
	 * At least one of mod and frame must be non-null, because parentFrame falls back to
	 * mod.getFrame() when frame is null.
	 */
	public AnzeigeKalender(ModuleInterface mod, JFrame frame, LauncherInterface lau,
			KalenderRenderer ren, JTable tab, String title, Map<Integer, Boolean> maps) {
		super(frame, true);
		modulelinterface = mod;
		parentFrame = frame != null ? frame : modulelinterface.getFrame();
		launcher = lau;
		super.setTitle(title);
		renderer = ren;
		dict = lau.getTranslator();

		color = lau.getColors();

		graphic = lau.getGraphic();
		jTable = tab;

		// This list sets the size of the three per-type arrays below, so it must be loaded before
		// initialize builds the absence panel.
		collection = launcher.getDataserver()
				.getAllAbwesenheitsartAnTag();

		jLAbwesenheitarten = new JLabel[collection.size()];
		jRBAbwesenheitarten = new JCheckBox[collection.size()];
		jPAbwesenheitarten = new JPanel[collection.size()];
		// The four special absence types are looked up once so the panel getters can use their
		// short codes; any of them may be null, and each getter then falls back to a fixed text.
		aat_dienstReise = launcher.getDataserver()
				.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
						AbwesenheitsartAnTag.DIENSTREISE);
		aat_zeitausgleichAusMehrarbeit = launcher
				.getDataserver().getObjectsByJavaConstant(
						AbwesenheitsartAnTag.class,
						AbwesenheitsartAnTag.MEHRARBEIT);
		aat_urlaub = launcher.getDataserver()
				.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
						AbwesenheitsartAnTag.URLAUB);
		aat_gleitzeit = launcher.getDataserver()
				.getObjectsByJavaConstant(AbwesenheitsartAnTag.class,
						AbwesenheitsartAnTag.GLEITZEIT);
		sprache = launcher.getLoginPerson().getSprache();

		this.ferien = maps.get(FERIEN);
		if (this.ferien == null) {
			this.ferien = false;
		}

		// initialize must run after the final fields above are set, because the panel getters read
		// dict, color, collection and the aat_ fields. It must also run before the setSelected
		// calls below, because it is what creates the checkboxes.
		initialize();

		if (modulelinterface != null) {
			properties = launcher.getPropertiesForModule(modulelinterface.getModuleName());
		}

		// The threshold's start value depends on the properties. With no properties it stays 50;
		// with properties but no "Auslastung" key, the default "-1" gives -1, which empties the
		// field. A stored text that new Double cannot parse throws NumberFormatException here.
		Double zahl = 50.0;
		String str = null;
		if (properties != null) {
			str = properties.getProperty("Auslastung", "-1");
		}
		if (str != null) {
			zahl = new Double(str);
		}

		// Any value above -1, including 0, is shown in the field; -1 or lower leaves the field
		// empty.
		if (zahl > -1) {
			jTSchwellwertAuslastung.setDouble(zahl);
		} else {
			jTSchwellwertAuslastung.setDouble(null);
		}

		// Replaces the true defaults set in the panel getters with the renderer's current flags,
		// so reopening the dialog shows the user's previous choice.
		jRBFeiertag.setSelected(renderer.isFeiertag());
		jRBDienstreise.setSelected(renderer.isDienstReise());
		jRBGleitzeitAbgelehnt.setSelected(renderer.isGleitzeitAbgelehnt());
		jRBZeitausgleichausMehrbeit.setSelected(renderer
				.isZeitausgleichAusMehrarbeit());
		jRBGleitzeitBeantragt.setSelected(renderer.isGleitzeitBeantragt());
		jRBGleitzeitGenehmigt.setSelected(renderer.isGleitzeitGenehmigt());
		jRBAbgelehnt.setSelected(renderer.isUrlaubAbgelehnt());
		jRBBeantragt.setSelected(renderer.isUrlaubBeantragt());
		jRBGenehmigt.setSelected(renderer.isUrlaubGenehmigt());
		jRBGeplant.setSelected(renderer.isUrlaubGeplant());
		jRBZurKenntis.setSelected(renderer.isUrlaubZurKenntis());
		jRBWochenEnd1.setSelected(renderer.isWochenEnd1());
		jRBWochenEnd2.setSelected(renderer.isWochenEnd2());
		jRBStornierungBeantragt.setSelected(renderer.isStornierungBeantragt());
		jRBStornierungGenehmigt.setSelected(renderer.isStornierungGenehmigt());
		jRBStornierungAbgelehnt.setSelected(renderer.isStornierungAbgelehnt());
		jRBAbwesenheit.setSelected(renderer.isAbwesenheit());

	}

	/**
	 * Legend for weekend days and holidays. Each of the three rows holds a 23-pixel swatch, a
	 * 3-pixel gap and a checkbox, with 1-pixel spacer rows between them.
	 */
	private JPanel getFarbenAllgemein() {
		if (jPFarbenAllgemein == null) {
			jPFarbenAllgemein = new JPanel();
			double[][] size = { { 23, 3, TableLayout.FILL },
					{ 23, 1, 23, 1, 23 } };
			jPFarbenAllgemein.setLayout(new JxTableLayout(size));
			jPFarbenAllgemein.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Allgemein")));

			jRBFeiertag = new JCheckBox(dict.translate("Feiertage"));
			jRBWochenEnd1 = new JCheckBox(dict.translate("Samstag"));
			jRBWochenEnd2 = new JCheckBox(dict.translate("Sonntag"));

			jRBFeiertag.setSelected(true);
			jRBWochenEnd1.setSelected(true);
			jRBWochenEnd2.setSelected(true);

			final JLabel jLFeiertag = new JLabel();
			final JLabel jLW1 = new JLabel();
			final JLabel jLW2 = new JLabel();
			jLFeiertag.setHorizontalAlignment(SwingConstants.CENTER);
			jLW1.setHorizontalAlignment(SwingConstants.CENTER);
			jLW2.setHorizontalAlignment(SwingConstants.CENTER);
			jLFeiertag.setOpaque(true);
			jLW1.setOpaque(true);
			jLW2.setOpaque(true);
			jLFeiertag.setBorder(BorderFactory.createEtchedBorder());
			jLW1.setBorder(BorderFactory.createEtchedBorder());
			jLW2.setBorder(BorderFactory.createEtchedBorder());
			jLFeiertag.setBackground(color.getFeiertag());
			jLW1.setBackground(color.getWochenendTag1());
			jLW2.setBackground(color.getWochenendTag2());

			// TableLayout constraints read "column,row", so swatches go in column 0 and checkboxes
			// in column 2, skipping the gap column and the spacer rows.
			jPFarbenAllgemein.add(jLW1, "0,0");
			jPFarbenAllgemein.add(jLW2, "0,2");
			jPFarbenAllgemein.add(jLFeiertag, "0,4");

			jPFarbenAllgemein.add(jRBWochenEnd1, "2,0");
			jPFarbenAllgemein.add(jRBWochenEnd2, "2,2");
			jPFarbenAllgemein.add(jRBFeiertag, "2,4");
		}
		return jPFarbenAllgemein;
	}

	/**
	 * Holiday legend: all five swatches show the holiday type's short code, or "U" when the type
	 * or its code is missing, and they differ only in background colour.
	 */
	private JPanel getFarbenUrlaub() {
		if (jPFarbenUrlaub == null) {
			jPFarbenUrlaub = new JPanel();
			double[][] size = { { 23, 3, TableLayout.FILL }, { 23, 1, 23, 1, 23, 1, 23, 1, 23, 1, 23 } };
			jPFarbenUrlaub.setLayout(new JxTableLayout(size));
			jPFarbenUrlaub.setBorder(BorderFactory.createTitledBorder(dict.translate("Urlaub")));

			jRBBeantragt = new JCheckBox(dict.translate("Urlaub beantragt"));
			jRBGeplant = new JCheckBox(dict.translate("Urlaub geplant"));
			jRBZurKenntis = new JCheckBox(
					dict.translate("Urlaub zur Kenntnis"));
			jRBAbgelehnt = new JCheckBox(dict.translate("Urlaub abgelehnt"));
			jRBGenehmigt = new JCheckBox(dict.translate("Urlaub genehmigt"));

			jRBBeantragt.setSelected(true);
			jRBGeplant.setSelected(true);
			jRBZurKenntis.setSelected(true);
			jRBAbgelehnt.setSelected(true);
			jRBGenehmigt.setSelected(true);

			String string = "U";
			if (aat_urlaub != null) {
				if (aat_urlaub.getKurzzeichen() != null) {
					string = aat_urlaub.getKurzzeichen();
				}
			}
			final JLabel jLBeantragt = new JLabel(string);
			final JLabel jLGeplant = new JLabel(string);
			final JLabel jLAbgelehnt = new JLabel(string);
			final JLabel jLGenehmigt = new JLabel(string);
			final JLabel jLZurKenntis = new JLabel(string);
			jLBeantragt.setHorizontalAlignment(SwingConstants.CENTER);
			jLGeplant.setHorizontalAlignment(SwingConstants.CENTER);
			jLAbgelehnt.setHorizontalAlignment(SwingConstants.CENTER);
			jLGenehmigt.setHorizontalAlignment(SwingConstants.CENTER);
			jLZurKenntis.setHorizontalAlignment(SwingConstants.CENTER);
			jLBeantragt.setOpaque(true);
			jLGeplant.setOpaque(true);
			jLAbgelehnt.setOpaque(true);
			jLGenehmigt.setOpaque(true);
			jLZurKenntis.setOpaque(true);
			jLBeantragt.setBorder(BorderFactory.createEtchedBorder());
			jLGeplant.setBorder(BorderFactory.createEtchedBorder());
			jLAbgelehnt.setBorder(BorderFactory.createEtchedBorder());
			jLGenehmigt.setBorder(BorderFactory.createEtchedBorder());
			jLZurKenntis.setBorder(BorderFactory.createEtchedBorder());
			jLBeantragt.setBackground(color.getUrlaubBeantragt());
			jLGeplant.setBackground(color.getUrlaubGeplant());
			jLZurKenntis.setBackground(color.getUrlaubzurKenntis());
			jLAbgelehnt.setBackground(color.getUrlaubAbgelehnt());
			jLGenehmigt.setBackground(color.getUrlaubGenehmigt());

			// The rows run planned, noted, requested, approved, rejected, which is not the order
			// in which the checkboxes were created above.
			jPFarbenUrlaub.add(jLGeplant, "0,0");
			jPFarbenUrlaub.add(jLZurKenntis, "0,2");
			jPFarbenUrlaub.add(jLBeantragt, "0,4");
			jPFarbenUrlaub.add(jLGenehmigt, "0,6");
			jPFarbenUrlaub.add(jLAbgelehnt, "0,8");

			jPFarbenUrlaub.add(jRBGeplant, "2,0");
			jPFarbenUrlaub.add(jRBZurKenntis, "2,2");
			jPFarbenUrlaub.add(jRBBeantragt, "2,4");
			jPFarbenUrlaub.add(jRBGenehmigt, "2,6");
			jPFarbenUrlaub.add(jRBAbgelehnt, "2,8");
		}
		return jPFarbenUrlaub;
	}

	/**
	 * Absence legend with a general absence row and a business-trip row, plus one
	 * swatch-and-checkbox row per absence type, built into jPErweitertAbwesenheiten.
	 */
	private JPanel getFarbenAbwesenheit() {
		if (jPFarbenAbwesenheit == null) {
			jPFarbenAbwesenheit = new JPanel();
			double[][] size = {
					{ 23, 3, TableLayout.FILL },
					{ 23, 1, 23, 1, 110 } };
			jPFarbenAbwesenheit.setLayout(new JxTableLayout(size));
			jPFarbenAbwesenheit.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Abwesenheit")));

			this.jRBAbwesenheit = new JCheckBox(dict.translate("Abwesenheit"));
			this.jRBAbwesenheit.setSelected(true);

			this.jRBDienstreise = new JCheckBox(dict.translate("Dienstreise"));
			this.jRBDienstreise.setSelected(true);

			JLabel jLAbwesenheit = new JLabel("AB");
			// The business-trip text starts as the translation of "AB" and is replaced by the
			// type's short code whenever the type exists, even if that code is null.
			String sDR = dict.translate("AB");
			if (aat_dienstReise != null) {
				sDR = aat_dienstReise.getKurzzeichen();
			}
			JLabel jLDienstreise = new JLabel(sDR);

			jLAbwesenheit.setBorder(BorderFactory.createEtchedBorder());
			jLAbwesenheit.setHorizontalAlignment(SwingConstants.CENTER);
			jLAbwesenheit.setOpaque(true);
			jLAbwesenheit.setBackground(color.getCAbwesend());

			jLDienstreise.setBorder(BorderFactory.createEtchedBorder());
			jLDienstreise.setHorizontalAlignment(SwingConstants.CENTER);
			jLDienstreise.setOpaque(true);
			AbwesenheitsartAnTag aatDR = launcher
					.getDataserver().getObjectsByJavaConstant(
							AbwesenheitsartAnTag.class,
							AbwesenheitsartAnTag.DIENSTREISE);
			// The business-trip swatch uses the colour configured on the type, and falls back to
			// the theme colour when the type or its colour is missing.
			if (aatDR == null) {
				jLDienstreise.setBackground(color.getCDienstreise());
			} else {
				if (aatDR.getFarbeAsColor() == null) {
					jLDienstreise.setBackground(color.getCDienstreise());
				} else {
					ColorWrapper colorWrapper = aatDR.getFarbeAsColor();
					jLDienstreise.setBackground(new Color(colorWrapper.getRed(),
							colorWrapper.getGreen(), colorWrapper.getBlue()));
				}
			}

			this.jPErweitertAbwesenheiten = new JPanel();
			// One grid row per type. For an empty list, GridLayout(0, 1) is accepted and means
			// rows grow as needed, and the loop below adds nothing.
			this.jPErweitertAbwesenheiten.setLayout(new GridLayout(collection
					.size(), 1));
			this.jSPErweitertAbwesenheiten = new JMABScrollPane(launcher,
					20, 31);
			this.jSPErweitertAbwesenheiten
					.setViewportView(jPErweitertAbwesenheiten);

			for (int i = 0; i < collection.size(); i++) {
				AbwesenheitsartAnTag aat = collection.get(i);
				jLAbwesenheitarten[i] = new JLabel();
				jRBAbwesenheitarten[i] = new JCheckBox();
				jPAbwesenheitarten[i] = new JPanel();

				jLAbwesenheitarten[i].setHorizontalAlignment(SwingConstants.CENTER);
				jLAbwesenheitarten[i].setOpaque(true);
				jLAbwesenheitarten[i].setSize(new Dimension(23, 23));
				ColorWrapper colorWrapper = aat.getFarbeAsColor();
				// A null background makes the label take its parent's colour, which covers types
				// with no configured colour.
				Color bg = null;
				if (colorWrapper != null) {
					bg = new Color(colorWrapper.getRed(), colorWrapper.getGreen(), colorWrapper.getBlue());
				}
				jLAbwesenheitarten[i].setBackground(bg);
				jLAbwesenheitarten[i].setBorder(BorderFactory.createEtchedBorder());
				String token = aat.getKurzzeichen();
				// Codes longer than two characters are cut to their first character, so "ABC"
				// shows "A" while "DR" stays "DR"; a null code leaves the label text empty.
				if (token != null && token.length() > 2) {
					token = token.substring(0, 1);
				}
				jLAbwesenheitarten[i].setText(token);
				jRBAbwesenheitarten[i].setText(aat.getName());

				double[][] size2 = { { 23, 3, TableLayout.FILL },
						{ 23, 1 } };
				this.jPAbwesenheitarten[i].setLayout(new JxTableLayout(size2));
				jPAbwesenheitarten[i].add(jLAbwesenheitarten[i], "0,0");
				jPAbwesenheitarten[i]
						.add(jRBAbwesenheitarten[i], "2,0");
				this.jPErweitertAbwesenheiten.add(jPAbwesenheitarten[i]);
			}

			jPFarbenAbwesenheit.add(jLAbwesenheit, "0,0");
			jPFarbenAbwesenheit.add(jRBAbwesenheit, "2,0");
			jPFarbenAbwesenheit.add(jLDienstreise, "0,2");
			jPFarbenAbwesenheit.add(jRBDienstreise, "2,2");
		}
		return jPFarbenAbwesenheit;
	}

	/**
	 * Time-compensation legend: the three flexitime swatches share the flexitime short code
	 * (falling back to "G"), and a fourth swatch uses the overtime type's code and colour.
	 */
	private JPanel getFarbenGleitzeit() {
		if (jPFarbenGleitzeit == null) {
			jPFarbenGleitzeit = new JPanel();
			double[][] size = { { 23, 3, TableLayout.FILL }, { 23, 1, 23, 1, 23, 1, 23, 1, 23 } };
			jPFarbenGleitzeit.setLayout(new JxTableLayout(size));
			jPFarbenGleitzeit.setBorder(BorderFactory.createTitledBorder(dict.translate("Zeitausgleich")));

			jRBGleitzeitBeantragt = new JCheckBox(
					dict.translate("Gleitzeit beantragt"));
			jRBGleitzeitGenehmigt = new JCheckBox(
					dict.translate("Gleitzeit genehmigt"));
			jRBGleitzeitAbgelehnt = new JCheckBox(
					dict.translate("Gleitzeit abgelehnt"));
			jRBZeitausgleichausMehrbeit = new JCheckBox(
					dict.translate("Mehrarbeit genehmigt"));

			jRBGleitzeitBeantragt.setSelected(true);
			jRBGleitzeitGenehmigt.setSelected(true);
			jRBGleitzeitAbgelehnt.setSelected(true);
			jRBZeitausgleichausMehrbeit.setSelected(true);

			String string = "G";
			if (aat_gleitzeit != null) {
				if (aat_gleitzeit.getKurzzeichen() != null) {
					string = aat_gleitzeit.getKurzzeichen();
				}
			}
			final JLabel jLGleitzeitBeantragt = new JLabel(string);
			final JLabel jLGleitzeitGenehmigt = new JLabel(string);
			final JLabel jLGleitzeitAbgelehnt = new JLabel(string);
			String sZAM = "G";
			if (aat_zeitausgleichAusMehrarbeit != null) {
				// Once the overtime type exists its code is used even when it is null, unlike the
				// null check on the flexitime code above.
				sZAM = aat_zeitausgleichAusMehrarbeit.getKurzzeichen();
			}
			final JLabel jLGleitzeitZAM = new JLabel(sZAM);
			jLGleitzeitGenehmigt.setBorder(BorderFactory.createEtchedBorder());
			jLGleitzeitAbgelehnt.setBorder(BorderFactory.createEtchedBorder());
			jLGleitzeitBeantragt.setBorder(BorderFactory.createEtchedBorder());
			jLGleitzeitZAM.setBorder(BorderFactory.createEtchedBorder());

			jLGleitzeitBeantragt.setHorizontalAlignment(SwingConstants.CENTER);
			jLGleitzeitGenehmigt.setHorizontalAlignment(SwingConstants.CENTER);
			jLGleitzeitAbgelehnt.setHorizontalAlignment(SwingConstants.CENTER);
			jLGleitzeitZAM.setHorizontalAlignment(SwingConstants.CENTER);

			jLGleitzeitBeantragt.setOpaque(true);
			jLGleitzeitGenehmigt.setOpaque(true);
			jLGleitzeitAbgelehnt.setOpaque(true);
			jLGleitzeitZAM.setOpaque(true);

			jLGleitzeitBeantragt.setBackground(color.getGleitzeitBeantragt());
			jLGleitzeitGenehmigt.setBackground(color.getGleitzeitGenehmigt());
			jLGleitzeitAbgelehnt.setBackground(color.getGleitzeitAbgelehnt());
			AbwesenheitsartAnTag aatZAM = launcher
					.getDataserver().getObjectsByJavaConstant(
							AbwesenheitsartAnTag.class,
							AbwesenheitsartAnTag.MEHRARBEIT);
			// When the overtime type or its colour is missing, the swatch falls back to the
			// general absence colour.
			if (aatZAM == null) {
				jLGleitzeitZAM.setBackground(color.getCAbwesend());
			} else {
				if (aatZAM.getFarbeAsColor() == null) {
					jLGleitzeitZAM.setBackground(color.getCAbwesend());
				} else {
					ColorWrapper colorWrapper = aatZAM.getFarbeAsColor();
					jLGleitzeitZAM.setBackground(new Color(colorWrapper
							.getRed(), colorWrapper.getGreen(), colorWrapper
							.getBlue()));
				}
			}

			jPFarbenGleitzeit.add(jLGleitzeitBeantragt, "0,0");
			jPFarbenGleitzeit.add(jLGleitzeitGenehmigt, "0,2");
			jPFarbenGleitzeit.add(jLGleitzeitAbgelehnt, "0,4");
			jPFarbenGleitzeit.add(jLGleitzeitZAM, "0,6");
			jPFarbenGleitzeit.add(jRBGleitzeitBeantragt, "2,0");
			jPFarbenGleitzeit.add(jRBGleitzeitGenehmigt, "2,2");
			jPFarbenGleitzeit.add(jRBGleitzeitAbgelehnt, "2,4");
			jPFarbenGleitzeit.add(jRBZeitausgleichausMehrbeit, "2,6");
		}
		return jPFarbenGleitzeit;
	}

	/**
	 * This method initializes jPCenter
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPCenter() {
		// jPCenter only marks that the grid has already been built; the panel that is returned and
		// shown is jPAlle.
		if (jPCenter == null) {
			jPAlle = new JPanel();
			// Four equal columns over three rows. Column 0 stacks the general, cancellation and
			// load panels, and columns 1 to 3 each span all three rows ("1,0, 1,2" means column 1
			// from row 0 to row 2).
			double[][] size2 = { { TableLayout.FILL, TableLayout.FILL, TableLayout.FILL, TableLayout.FILL },
					{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
			jPAlle.setLayout(new JxTableLayout(size2));
			jPCenter = new JPanel();

			jPAlle.add(getFarbenAllgemein(), "0,0");
			jPAlle.add(getFarbenStornierung(), "0,1");
			jPAlle.add(getJPAuslastung(), "0,2");
			jPAlle.add(getFarbenUrlaub(), "1,0, 1,2");
			jPAlle.add(getFarbenGleitzeit(), "2,0, 2,2");
			jPAlle.add(getFarbenAbwesenheit(), "3,0, 3,2");
		}
		return jPAlle;
	}

	/**
	 * Cancellation legend: the swatches carry no text and no fill colour of their own, only a
	 * 2-pixel border in dark yellow, dark green or red for the requested, approved and rejected
	 * states.
	 */
	private JPanel getFarbenStornierung() {
		if (jPFarbenStornierung == null) {
			jPFarbenStornierung = new JPanel();
			double[][] size = { { 23, 3, TableLayout.FILL },
					{ 23, 1, 23, 1, 23 } };
			jPFarbenStornierung.setLayout(new JxTableLayout(size));
			jPFarbenStornierung.setBorder(BorderFactory.createTitledBorder(dict
					.translate("Stornierung")));

			jRBStornierungBeantragt = new JCheckBox(
					dict.translate("Stornierung beantragt"));
			jRBStornierungGenehmigt = new JCheckBox(
					dict.translate("Stornierung genehmigt"));
			jRBStornierungAbgelehnt = new JCheckBox(
					dict.translate("Stornierung abgelehnt"));

			jRBStornierungBeantragt.setSelected(true);
			jRBStornierungGenehmigt.setSelected(true);
			jRBStornierungAbgelehnt.setSelected(true);

			final JLabel jLStornoBeantragt = new JLabel();
			final JLabel jLStornoGenehmigt = new JLabel();
			final JLabel jLStornoAbgelehnt = new JLabel();
			jLStornoBeantragt.setHorizontalAlignment(SwingConstants.CENTER);
			jLStornoGenehmigt.setHorizontalAlignment(SwingConstants.CENTER);
			jLStornoAbgelehnt.setHorizontalAlignment(SwingConstants.CENTER);
			jLStornoBeantragt.setOpaque(true);
			jLStornoGenehmigt.setOpaque(true);
			jLStornoAbgelehnt.setOpaque(true);

			MatteBorder borderStornoBeantragt = BorderFactory.createMatteBorder(
					2, 2, 2, 2, Color.YELLOW.darker());
			MatteBorder borderStornoGenehmigt = BorderFactory.createMatteBorder(
					2, 2, 2, 2, Color.GREEN.darker());
			MatteBorder borderStornoAbgelehnt = BorderFactory.createMatteBorder(
					2, 2, 2, 2, Color.RED);

			jLStornoBeantragt.setBorder(borderStornoBeantragt);
			jLStornoGenehmigt.setBorder(borderStornoGenehmigt);
			jLStornoAbgelehnt.setBorder(borderStornoAbgelehnt);

			jPFarbenStornierung.add(jLStornoBeantragt, "0,0");
			jPFarbenStornierung.add(jLStornoGenehmigt, "0,2");
			jPFarbenStornierung.add(jLStornoAbgelehnt, "0,4");

			jPFarbenStornierung.add(jRBStornierungBeantragt, "2,0");
			jPFarbenStornierung.add(jRBStornierungGenehmigt, "2,2");
			jPFarbenStornierung.add(jRBStornierungAbgelehnt, "2,4");
		}
		return jPFarbenStornierung;
	}

	/**
	 * Load threshold panel: a numeric field limited to 0 to 300 percent, next to a sample column
	 * icon.
	 */
	private JPanel getJPAuslastung() {
		if (jPAuslastung == null) {
			jPAuslastung = new JPanel();
			jPAuslastung.setBorder(BorderFactory.createTitledBorder(dict.translate("Auslastung am Tag")));
			this.jTSchwellwertAuslastung = new JxTextField(launcher,
					dict.translate("in Prozent"), dict,
					3, JxTextField.TYPE_NUMERIC_DOT_DECIMAL);
			this.jTSchwellwertAuslastung.setZahl(0);
			this.jTSchwellwertAuslastung.setMinValue(0.0);
			this.jTSchwellwertAuslastung.setMaxValue(300.0);
			this.jTSchwellwertAuslastung
					.setToolTipText(dict
							.translate("<html>Schwellenwert zur Anzeige der Auslastung<br>Angabe in Prozent<br>Min: 0%<br>Max: 300%</html>"));
			this.jTSchwellwertAuslastung
					.addTextChangedListener(new TextChangedListener() {
						@Override
						public void textChanged(String str) {
							if (str == null) {
								str = "-1";
							}
							// ohne Modul gibt es keine Properties
							if (properties != null) {
								properties.setProperty("Auslastung", str);
							}
						}
					});

			JLabel jLAuslastung = new JLabel();
			jLAuslastung.setIcon(new SaeulenIcon(90, 23));
			jLAuslastung.setHorizontalAlignment(SwingConstants.CENTER);
			jLAuslastung.setOpaque(true);
			jLAuslastung.setBorder(BorderFactory.createEtchedBorder());
			jLAuslastung.setBackground(Color.WHITE);

			double[][] size2 = { { 23, 3, TableLayout.FILL },
					{ TableLayout.PREFERRED, 23 } };
			this.jPAuslastung.setLayout(new JxTableLayout(size2));

			jPAuslastung.add(jLAuslastung, "0,1");
			// The field spans both rows of column 2, while the icon sits only in the lower
			// 23-pixel row.
			jPAuslastung.add(this.jTSchwellwertAuslastung, "2,0, 2,1");

		}
		return jPAuslastung;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPSouth() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			jBOk = new JButton(graphic.getIconsForNavigation().getOk());
			jBOk.setToolTipText(dict.translate("Ok"));
			jBOk.setPreferredSize(new Dimension(50, 23));
			jBOk.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent evt) {
					// Dem Renderer nun die frisch gesetzten Farben verabreden
					// und Tabelle daraufhin aktualisieren

					renderer.setAbwesenheit(jRBAbwesenheit.isSelected());
					renderer.setDienstreise(jRBDienstreise.isSelected());
					renderer.setFeiertag(jRBFeiertag.isSelected());
					renderer.setGleitzeitAbgelehnt(jRBGleitzeitAbgelehnt.isSelected());
					renderer.setZeitausgleichAusMehrarbeit(jRBZeitausgleichausMehrbeit.isSelected());
					renderer.setGleitzeitBeantragt(jRBGleitzeitBeantragt.isSelected());
					renderer.setGleitzeitGenehmigt(jRBGleitzeitGenehmigt.isSelected());
					renderer.setUrlaubAbgelehnt(jRBAbgelehnt.isSelected());
					renderer.setUrlaubBeantragt(jRBBeantragt.isSelected());
					renderer.setUrlaubGenehmigt(jRBGenehmigt.isSelected());
					renderer.setUrlaubGeplant(jRBGeplant.isSelected());
					renderer.setUrlaubZurKenntis(jRBZurKenntis.isSelected());
					renderer.setWochenEnd1(jRBWochenEnd1.isSelected());
					renderer.setWochenEnd2(jRBWochenEnd2.isSelected());
					renderer.setStornierungBeantragt(jRBStornierungBeantragt
							.isSelected());
					renderer.setStornierungGenehmigt(jRBStornierungGenehmigt
							.isSelected());
					renderer.setStornierungAbgelehnt(jRBStornierungAbgelehnt
							.isSelected());
					// An empty field is sent as -1. getDouble reads ',' or '.' as decimal separator,
					// and the value is cut to a whole number, for example "80,50" gives 80.
					Double val = jTSchwellwertAuslastung.getDouble();
					renderer.setAuslastungSchwellwert(val == null ? -1 : val.intValue());

					// The repaint makes the table draw again with the renderer's new flags;
					// dispose then closes the modal dialog and returns control to the caller.
					jTable.repaint();
					dispose();
				}

			});
			jBCancel = new JButton(graphic.getIconsForNavigation().getCancel());
			jBCancel.setToolTipText(dict.translate("Abbruch"));
			jBCancel.setPreferredSize(new Dimension(50, 23));
			// Cancel leaves the renderer exactly as it was.
			jBCancel.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(final ActionEvent e) {
					dispose();
				}

			});
			jPanel2.add(jBOk, null);
			jPanel2.add(jBCancel, null);
		}
		return jPanel2;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Closing through the window frame works like Cancel: nothing is written to the renderer.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(final WindowEvent e) {
				AnzeigeKalender.this.setVisible(false);
				AnzeigeKalender.this.dispose();
			}
		});
		this.setLayout(new BorderLayout());

		// Both legends are added once; the day card stays visible until setAufloesung selects the
		// week card.
		cardLayout = new CardLayout();
		cardPanel = new JPanel(cardLayout);
		cardPanel.add(getJPCenter(), "tage");
		cardPanel.add(getJPWoche(), "woche");
		cardLayout.show(cardPanel, "tage");
		add(cardPanel, BorderLayout.CENTER);

		this.add(getJPSouth(), BorderLayout.SOUTH);
		final JPanel jpanel = graphic
				.getGraphicsDialog()
				.getDialogPicture(graphic.getIconsForPerson().getPerson(),
						new Dimension(250, 70), null,
						JxHintergrundPanel.PICTURE_GREEN);
		this.add(jpanel, BorderLayout.NORTH);
		// pack sizes the dialog to fit its panels before resizing is switched off.
		pack();
		this.setResizable(false);
		// parentFrame already holds the module frame when no frame was given, so the else branch
		// repeats that lookup; a null frame there centres the dialog on the screen.
		if (parentFrame != null) {
			this.setLocationRelativeTo(parentFrame);
		} else {
			this.setLocationRelativeTo(modulelinterface.getFrame());
		}

	}

	/**
	 * Zero selects the day view and any other value the week view. The suffix is added to the
	 * current title, so two calls give a title like "Title - Tagesansicht - Wochenansicht" in the
	 * translated words.
	 */
	public void setAufloesung(int aufloesung) {
		String sauf = dict.translate("Tagesansicht");
		if (aufloesung != 0) {
			sauf = dict.translate("Wochenansicht");
			cardLayout.show(cardPanel, "woche");
		} else {
			cardLayout.show(cardPanel, "tage");
		}
		setTitle(this.getTitle() + " - " + sauf);
	}

	/**
	 * Week legend: two swatches in the renderer's full-week and partial-week colours, each marked
	 * "x", which the footnote in row 4 explains as the number of absent days.
	 */
	private JPanel getJPWoche() {
		if (jPWoche == null) {
			jPWoche = new JPanel();

			double[][] size = { { 23, 3, TableLayout.FILL }, { 23, 1, 23, 1, 23, 1, 23, 1, 23 } };
			jPWoche.setLayout(new JxTableLayout(size));
			jPWoche.setBorder(BorderFactory.createTitledBorder(dict.translate("Darstellung")));

			jLWocheKomplett = new JLabel(dict.translate("Woche komplett abwesend"));
			jLWocheTeilweise = new JLabel(dict.translate("Woche teilweise abwesend"));
			JLabel jLFussnote = new JLabel(dict.translate("x = Anzahl der abwesenenden Tage"));

			JLabel jLFarbeWocheKomplett = new JLabel("x");
			JLabel jLFarbeWocheTeilweise = new JLabel("x");

			jLFarbeWocheKomplett.setBorder(BorderFactory.createEtchedBorder());
			jLFarbeWocheTeilweise.setBorder(BorderFactory.createEtchedBorder());
			jLFarbeWocheKomplett.setHorizontalAlignment(SwingConstants.CENTER);
			jLFarbeWocheTeilweise.setHorizontalAlignment(SwingConstants.CENTER);
			jLFarbeWocheKomplett.setOpaque(true);
			jLFarbeWocheTeilweise.setOpaque(true);
			// These colours come from static fields of KalenderRenderer, not from the renderer
			// instance passed in, so every dialog shows the same week colours.
			jLFarbeWocheKomplett.setBackground(KalenderRenderer.cVolleTage);
			jLFarbeWocheTeilweise
					.setBackground(KalenderRenderer.cTeilweiseTage);

			jPWoche.add(jLFarbeWocheKomplett, "0,0");
			jPWoche.add(jLFarbeWocheTeilweise, "0,2");
			jPWoche.add(jLWocheKomplett, "2,0");
			jPWoche.add(jLWocheTeilweise, "2,2");
			jPWoche.add(jLFussnote, "0,4, 2,4");

		}
		return jPWoche;
	}

}
