/*
 * Builds the settings panel for a statistics diagram and keeps it in step with a DiagrammModel in
 * both directions. The constructor creates titled sub-panels of radio buttons, font and colour
 * choosers and a grid of series colour buttons, and gives each control a listener that writes its
 * choice straight into the model. When everything is built, setBenutzerDaten copies the model's
 * current values back into the controls, so the panel opens showing the stored state. The
 * setPanelVisible flag only decides whether three of the sub-panels are placed on screen; they are
 * still built and synced either way.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammPart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SonstigesPanel extends JMABPanel {

	private final JMABPanel beschriftung;
	private final JMABPanel legende;
	private final JMABPanel orientierung;
	private final JMABPanel axisOrientierung;
	private final JMABPanel rahmen;
	private final JMABPanel allgemein;
	private final JMABPanel serien;
	private final JMABRadioButton beschriftungEin;
	private final JMABRadioButton beschriftungAus;
	private final JMABRadioButton legendeEin;
	private final JMABRadioButton legendeAus;
	private final JMABRadioButton orientierungHorizontal;
	private final JMABRadioButton orientierungVertikal;
	private final JMABRadioButton axisOrientierungHorizontal;
	private final JMABRadioButton axisOrientierungVertikal;
	private final JMABRadioButton rahmenFein;
	private final JMABRadioButton rahmenStandard;
	private final JMABRadioButton rahmenFett;
	private final ButtonGroup beschriftungGroup;
	private final ButtonGroup legendeGroup;
	private final ButtonGroup orientierungGroup;
	private final ButtonGroup axisOrientierungGroup;
	private final ButtonGroup rahmenGroup;
	private final JxTextField ueberschrift;
	private final JxColorChooserButton flaechenFarbe;
	private final JxColorChooserButton rahmenFarbe;
	private final List<JxColorChooserButton> serieFarbwahl;
	/**
	 * One constraints object is reused for every add on this panel and its sub-panels. Each add
	 * takes the values set just before it, so every add must set gridx and gridy first.
	 */
	private final GridBagConstraints gbc;
	private final Translator dict;
	private final DiagrammModel model;
	
	/**
	 * Number of series colour buttons. It is read only by the constructor's loop, so changing it
	 * later does not add or remove buttons.
	 */
	protected int serienZahl;
	private final JxFontChooserButton schriftWahlTitel;
	private final JxFontChooserButton schriftWahlLegende;
	private final JxFontChooserButton schriftWahlAchse;
	private final JDialog parent;
	
	/**
	 * Passes a colour change from one series button to the model, using the series index fixed
	 * when the listener is created.
	 */
	private class SerienChangeListener implements ChangeListener {
		
		private final int index;
		private final DiagrammModel model;
		
		public SerienChangeListener(final int index, final DiagrammModel model) {
			this.index = index;
			this.model = model;
		}
		
		@Override
		public void stateChanged(ChangeEvent e) {
			// Reads the colour from the event source, so this listener only works on a
			// JxColorChooserButton.
			model.setSerienColor(index, ((JxColorChooserButton)e.getSource()).getColorSelection(), true);
		}
		
	}
	
	/**
	 * Controls are built first and placed afterwards. Model values are loaded last, in
	 * setBenutzerDaten, because it needs every control to exist.
	 */
	public SonstigesPanel(final DiagrammModel dModel, final LauncherInterface launcher, boolean setPanelVisible, final JDialog parent) {
		super(launcher);
		
		this.model = dModel;
		this.dict = launcher.getTranslator();
		this.gbc = new GridBagConstraints();
		this.parent = parent;
		
		setLayout(new GridBagLayout());
		// These are the starting constraints shared by all adds. weighty stays 0 until the outer
		// panels are placed further down.
		gbc.weightx = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3, 3, 3, 3);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		// Sets sixteen series, which the loop below lays out as two columns of eight.
		serienZahl = 16;
		
		// Achsenbeschriftung
		beschriftung = new JMABPanel(launcher);
		beschriftung.setLayout(new BoxLayout(beschriftung, BoxLayout.X_AXIS));
		beschriftung.setBorder(BorderFactory.createTitledBorder(dict.translate("Achsenbeschriftung")));
		
		// Legende
		legende = new JMABPanel(launcher);
		legende.setLayout(new BoxLayout(legende, BoxLayout.X_AXIS));
		legende.setBorder(BorderFactory.createTitledBorder(dict.translate("Legende")));
	
		// Orientierung
		orientierung = new JMABPanel(launcher);
		orientierung.setLayout(new BoxLayout(orientierung, BoxLayout.X_AXIS));
		orientierung.setBorder(BorderFactory.createTitledBorder(dict.translate("Diagrammorientierung")));
		
		// AchsenTitelorientierung
		axisOrientierung = new JMABPanel(launcher);
		axisOrientierung.setLayout(new BoxLayout(axisOrientierung, BoxLayout.X_AXIS));
		axisOrientierung.setBorder(BorderFactory.createTitledBorder(dict.translate("Achsentitelorientierung")));
		
		// Liniendicke
		rahmen = new JMABPanel(launcher);
		rahmen.setLayout(new BoxLayout(rahmen, BoxLayout.X_AXIS));
		rahmen.setBorder(BorderFactory.createTitledBorder(dict.translate("Linienstärke")));
		
		// Allgemeines
		allgemein = new JMABPanel(launcher, new GridBagLayout());
		allgemein.setBorder(BorderFactory.createTitledBorder(dict.translate("Allgemeines")));
		
		// Serienfarben
		serien = new JMABPanel(launcher, new GridBagLayout());
		serien.setBorder(BorderFactory.createTitledBorder(dict.translate("Serienfarben")));
		
		// Achsenbeschriftung ein
		beschriftungGroup = new ButtonGroup();
		beschriftungEin = new JMABRadioButton(launcher, dict.translate("Ein"));
		beschriftungEin.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setBeschriftungEnabled(true);
			}
		});
		beschriftungGroup.add(beschriftungEin);
		beschriftung.add(beschriftungEin);
		
		// Achsenbeschriftung aus
		beschriftungAus = new JMABRadioButton(launcher, dict.translate("Aus"));
		beschriftungAus.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setBeschriftungEnabled(false);
			}
		});
		beschriftungGroup.add(beschriftungAus);
		beschriftung.add(beschriftungAus);
		
		// Legende ein
		legendeGroup = new ButtonGroup();
		legendeEin = new JMABRadioButton(launcher, dict.translate("Ein"));
		legendeEin.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setLegendeEnabled(true);
			}
		});
		legendeGroup.add(legendeEin);
		legende.add(legendeEin);
		
		// Legende aus
		legendeAus = new JMABRadioButton(launcher, dict.translate("Aus"));
		legendeAus.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setLegendeEnabled(false);
			}
		});
		legendeGroup.add(legendeAus);
		legende.add(legendeAus);
		
		// Orientierung horizontal
		orientierungGroup = new ButtonGroup();
		orientierungHorizontal = new JMABRadioButton(launcher, dict.translate("horizontal"));
		orientierungHorizontal.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setOrientierungHorizontal(true);
			}
		});
		orientierungGroup.add(orientierungHorizontal);
		orientierung.add(orientierungHorizontal);
		
		// Orientierung vertikal
		orientierungVertikal = new JMABRadioButton(launcher, dict.translate("vertikal"));
		orientierungVertikal.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setOrientierungHorizontal(false);
			}
		});
		orientierungGroup.add(orientierungVertikal);
		orientierung.add(orientierungVertikal);
		
		// Rahmen fein
		rahmenGroup = new ButtonGroup();
		rahmenFein = new JMABRadioButton(launcher, dict.translate("fein"));
		rahmenFein.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setLinienTyp(DiagrammModel.LinienTyp.FEIN);
			}
		});
		rahmenGroup.add(rahmenFein);
		rahmen.add(rahmenFein);
		
		// Rahmen standard
		rahmenStandard = new JMABRadioButton(launcher, dict.translate("standard"));
		rahmenStandard.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setLinienTyp(DiagrammModel.LinienTyp.STANDARD);
			}
		});
		rahmenGroup.add(rahmenStandard);
		rahmen.add(rahmenStandard);
		
		// Rahmen fett
		rahmenFett = new JMABRadioButton(launcher, dict.translate("fett"));
		rahmenFett.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setLinienTyp(DiagrammModel.LinienTyp.FETT);
			}
		});
		rahmenGroup.add(rahmenFett);
		rahmen.add(rahmenFett);
		
		// Überschrift
		gbc.gridx = 0;
		gbc.gridy = 0;
		// The title field is filled from the model before its listener is attached, so this first
		// setText does not send the title back to the model.
		ueberschrift = new JxTextField(launcher, "Titel", dict, 64, 0);
		ueberschrift.setText(model.getTitle());
		ueberschrift.setPreferredSize(new Dimension(100, 35));
		ueberschrift.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				model.setTitle(text);
			}
		});
		allgemein.add(ueberschrift, gbc);
		
		// Titelschrift
		gbc.gridy = 1;
		schriftWahlTitel = new JxFontChooserButton(launcher, "Titelschrift", dict, Color.BLACK, new Font("Arial", Font.PLAIN, 20), this.parent);
		// A change on the chooser sends both the chosen font and its colour to the model for the
		// title part. The legend and axis choosers below do the same for their parts.
		schriftWahlTitel.addChangeListener(new ChangeListener() {		
			@Override
			public void stateChanged(ChangeEvent e) {
				model.setFont(schriftWahlTitel.getFontSelection(), DiagrammPart.TITEL);
				model.setFontColor(schriftWahlTitel.getColorSelection(), DiagrammPart.TITEL);
			}
		});
		// On each action event the button's font and colour are reset from the model, so its
		// selection starts from the stored values rather than from the defaults passed in the
		// constructor.
		schriftWahlTitel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				schriftWahlTitel.setFontSelection(model.getFont(DiagrammPart.TITEL));
				schriftWahlTitel.setColorSelection(model.getFontColor(DiagrammPart.TITEL));
			}
		});
		allgemein.add(schriftWahlTitel, gbc);
		
		// Legendenschrift
		gbc.gridy = 2;
		schriftWahlLegende = new JxFontChooserButton(launcher, "Legendenschriftart", dict, Color.BLACK, new Font("Arial", Font.PLAIN, 20), this.parent);
		schriftWahlLegende.addChangeListener(new ChangeListener() {		
			@Override
			public void stateChanged(ChangeEvent e) {
				model.setFont(schriftWahlLegende.getFontSelection(), DiagrammPart.LEGENDE);
				model.setFontColor(schriftWahlLegende.getColorSelection(), DiagrammPart.LEGENDE);
			}
		});
		schriftWahlLegende.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				schriftWahlLegende.setFontSelection(model.getFont(DiagrammPart.LEGENDE));
				schriftWahlLegende.setColorSelection(model.getFontColor(DiagrammPart.LEGENDE));
			}
		});
		allgemein.add(schriftWahlLegende, gbc);
		
		// Achsenschrift
		gbc.gridy = 3;
		schriftWahlAchse = new JxFontChooserButton(launcher, "Achsenschriftart", dict, Color.BLACK, new Font("Arial", Font.PLAIN, 20), this.parent);
		schriftWahlAchse.addChangeListener(new ChangeListener() {		
			@Override
			public void stateChanged(ChangeEvent e) {
				model.setFont(schriftWahlAchse.getFontSelection(), DiagrammPart.ACHSE);
				model.setFontColor(schriftWahlAchse.getColorSelection(), DiagrammPart.ACHSE);
			}
		});
		schriftWahlAchse.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				schriftWahlAchse.setFontSelection(model.getFont(DiagrammPart.ACHSE));
				schriftWahlAchse.setColorSelection(model.getFontColor(DiagrammPart.ACHSE));
			}
		});
		allgemein.add(schriftWahlAchse, gbc);
		
		// Flächenfarbe
		gbc.gridy = 4;
		// The colour choosers get this panel as their parent component, while the font choosers
		// above get the surrounding dialog.
		flaechenFarbe = new JxColorChooserButton("Flächenfarbe", dict, Color.WHITE, this, launcher);
		flaechenFarbe.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				model.setBgColor(flaechenFarbe.getColorSelection());
			}
		});
		allgemein.add(flaechenFarbe, gbc);
		
		// Rahmenfarbe
		gbc.gridy++;
		rahmenFarbe = new JxColorChooserButton("Rahmenfarbe", dict, Color.DARK_GRAY, this, launcher);
		rahmenFarbe.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				model.setRahmenColor(rahmenFarbe.getColorSelection());
			}
		});
		allgemein.add(rahmenFarbe, gbc);
		
		// Axisorientierung horizontal
		axisOrientierungGroup = new ButtonGroup();
		axisOrientierungHorizontal = new JMABRadioButton(launcher, dict.translate("horizontal"));
		axisOrientierungHorizontal.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setaxisLabelHorizontal(true);
			}
		});
		axisOrientierungGroup.add(axisOrientierungHorizontal);
		axisOrientierung.add(axisOrientierungHorizontal);
		
		// Axisorientierung vertikal
		axisOrientierungVertikal = new JMABRadioButton(launcher, dict.translate("vertikal"));
		axisOrientierungVertikal.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				model.setaxisLabelHorizontal(false);
			}
		});
		axisOrientierungGroup.add(axisOrientierungVertikal);
		axisOrientierung.add(axisOrientierungVertikal);
		
		// The axis-title orientation panel is added to the general panel only when the flag is
		// set. Its buttons are still built and synced by setBenutzerDaten.
		if (setPanelVisible) {
			gbc.gridy++;
			allgemein.add(axisOrientierung, gbc);
		}
		
		// Serienfarben, auf zwei Spalten verteilt
		serieFarbwahl = new ArrayList<>();
		for (int i = 0; i < serienZahl; i++) {
			// The label gets an extra space before the number for every series except the last.
			// For example, i=0 gives "Serie  1" and i=15 gives "Serie 16". The starting colour
			// rises with i, so i=15 gives (150, 120, 180). Each part stays within 0 to 255 only
			// while i is at most 21, because blue is 12*21=252 there.
			JxColorChooserButton button = new JxColorChooserButton("Serie " + (i < (serienZahl - 1) ? " ": "") + (i + 1), dict, new Color((i * 10), (i * 8), (i * 12)), this, launcher);
			button.addChangeListener(new SerienChangeListener(i, model));
			// The button's position in the list equals its series index, and setBenutzerDaten
			// relies on this when it reads model.getSerienColor(index).
			serieFarbwahl.add(i, button);
			// Half the count, 16 >> 1 = 8, sets the column split. Indices 0 to 7 go to column 0
			// and 8 to 15 go to column 1, each in row i % 8. For example, i=10 lands at column 1,
			// row 2.
			gbc.gridx = i < (serienZahl >> 1) ? 0 : 1;
			gbc.gridy = (i % (serienZahl >> 1));
			serien.add(button, gbc);
			
		}
		
		// allgemein
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		add(allgemein, gbc);
		
		// Achsenbeschriftung
		gbc.gridx = 0;
		gbc.gridy = 1;
		add(beschriftung, gbc);
		
		if (setPanelVisible) {
			// Diagrammorientierung
			gbc.gridx = 0;
			gbc.gridy = 2;
			add(orientierung, gbc);
		}
		
		// Serien
		gbc.gridx = 1;
		gbc.gridy = 0;
		add(serien, gbc);
		
		// Legende
		gbc.gridx = 1;
		gbc.gridy = 1;
		add(legende, gbc);
		
		if (setPanelVisible) {
			// Liniendicke
			gbc.gridx = 1;
			gbc.gridy = 2;
			add(rahmen, gbc);
		}
	
		// Runs last, so every control read below already exists.
		setBenutzerDaten();
	}

	public int getSerienZahl() {
		return serienZahl;
	}

	public void setSerienZahl(int serienZahl) {
		this.serienZahl = serienZahl;
	}
	
	/**
	 * Copies the model's state into the controls. Each radio pair is set explicitly on both
	 * buttons to match one boolean from the model.
	 */
	private void setBenutzerDaten() {
		// Legende
		if (model.isLegendeEnabled()) {
			legendeEin.setSelected(true);
			legendeAus.setSelected(false);
		} else {
			legendeEin.setSelected(false);
			legendeAus.setSelected(true);
		}
		
		// Beschriftungen
		if (model.isBeschriftungEnabled()) {
			beschriftungEin.setSelected(true);
			beschriftungAus.setSelected(false);
		} else {
			beschriftungEin.setSelected(false);
			beschriftungAus.setSelected(true);
		}
		
		// Orientierung
		if (model.isOrientierungHorizontal()) {
			orientierungHorizontal.setSelected(true);
			orientierungVertikal.setSelected(false);
		} else {
			orientierungHorizontal.setSelected(false);
			orientierungVertikal.setSelected(true);
		}
		
		// axisOrientierung
		if (model.isAxisLabelHorizontal()) {
			axisOrientierungHorizontal.setSelected(true);
			axisOrientierungVertikal.setSelected(false);
		} else {
			axisOrientierungHorizontal.setSelected(false);
			axisOrientierungVertikal.setSelected(true);
		}
		
		// liniendicke
		if (model.getlinienTyp() == DiagrammModel.LinienTyp.FEIN) {
			rahmenFein.setSelected(true);
			rahmenStandard.setSelected(false);
			rahmenFett.setSelected(false);
		} else if (model.getlinienTyp() == DiagrammModel.LinienTyp.STANDARD) {
			rahmenFein.setSelected(false);
			rahmenStandard.setSelected(true);
			rahmenFett.setSelected(false);
		} else if (model.getlinienTyp() == DiagrammModel.LinienTyp.FETT) {
			rahmenFein.setSelected(false);
			rahmenStandard.setSelected(false);
			rahmenFett.setSelected(true);
		}
		
		// Farben
		flaechenFarbe.setColorSelection(model.getBgColor());
		rahmenFarbe.setColorSelection(model.getRahmenColor());
		
		// This walks the buttons that were actually created, so it covers exactly the series count
		// used in the constructor.
		for (int index = 0; index < serieFarbwahl.size(); index++) {
			serieFarbwahl.get(index).setColorSelection(model.getSerienColor(index));
		}
	}
}
