/*
 * Edits one axis of the DiagrammModel: its caption, automatic range flag, minimum and maximum. The
 * position flags from AchsenPanel choose the axis once in the constructor. After that, every field
 * listener writes its change directly to the model for that axis and index. Once the fields are
 * built, setBenutzerDaten loads the current model values into them, and changeValue keeps minimum
 * and maximum enabled only while the auto flag is off.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.diagramm.statistik.model.DiagrammModel;

import javax.swing.BoxLayout;

/**
 * Panel zum Einstellen von Beschriftung, Autojustage sowie Minimal- und Maximalwert einer Achse.
 */
public class BereichPanel extends JMABPanel {
    private final DiagrammModel model;

    private final Translator dict;
    private final JxTextField beschriftung;

    private final JxCheckBoxPanel justage;
    private final JxTextField minimum;
    private final JxTextField maximum;

    /**
     * Decoded from position in the constructor; every listener uses these to choose between the x
     * and y setters.
     */
    private boolean xAchse;
    private int achsenIndex;


    public BereichPanel(DiagrammModel dModel, LauncherInterface launcher, String bereich, byte position) {
        super(launcher);

        this.model = dModel;
        this.dict = launcher.getTranslator();

        // WERT is checked before RUBRIK, and RECHTS before LINKS. E.g. position 10 (WERT | RECHTS)
        // gives y axis index 1, and 5 (RUBRIK | LINKS) gives x axis index 0. Without WERT or
        // RUBRIK the panel edits y axis 0, and without LINKS or RECHTS the index stays 0.
        if((position & AchsenPanel.WERT) == AchsenPanel.WERT) {
        	this.xAchse = false;
        	if((position & AchsenPanel.RECHTS) == AchsenPanel.RECHTS) {
        		achsenIndex = 1;
        	} else if((position & AchsenPanel.LINKS) == AchsenPanel.LINKS) {
        		achsenIndex = 0;
        	}
        } else if((position & AchsenPanel.RUBRIK) == AchsenPanel.RUBRIK) {
        	this.xAchse = true;
        	if((position & AchsenPanel.RECHTS) == AchsenPanel.RECHTS) {
        		achsenIndex = 1;
        	} else if((position & AchsenPanel.LINKS) == AchsenPanel.LINKS) {
        		achsenIndex = 0;
        	}
        }


        this.beschriftung = new JxTextField(launcher, "Beschriftung", dict, 64, 0);

        beschriftung.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String str) {
            	if(xAchse) {
            		model.setXAchsenBeschriftung(achsenIndex, str);
            	} else {
            		model.setYAchsenBeschriftung(achsenIndex, str);
            	}
            }
        });

        this.minimum = new JxTextField(launcher, "Minimalwert", dict, 12, 8);
        minimum.setZahl(0);
        minimum.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String str) {
                // Only whole numbers reach the model. Text such as 1.5, an empty field or a value
                // beyond int range throws NumberFormatException, which is ignored, and the model
                // keeps its previous minimum.
                try {
                    int min = Integer.parseInt(str);
                    if(xAchse) {
                		model.setXAchsenMinimum(achsenIndex, min);
                	} else {
                		model.setYAchsenMinimum(achsenIndex, min);
                	}
                } catch (NumberFormatException nfe) {

                }
            }
        });

        this.maximum = new JxTextField(launcher, "Maximalwert", dict, 12, 8);
        maximum.setZahl(0);
        maximum.addTextChangedListener(new TextChangedListener() {
            @Override
            public void textChanged(String str) {
                // Same rule as for the minimum: text that is not an int leaves the model's maximum
                // unchanged.
                try {
                    int max = Integer.parseInt(str);
                    if(xAchse) {
                		model.setXAchsenMaximum(achsenIndex, max);
                	} else {
                		model.setYAchsenMaximum(achsenIndex, max);
                	}
                } catch (NumberFormatException nfe) {

                }
            }
        });


        // The label is the translated pattern with bereich inserted at %1$s.
        this.justage = new JxCheckBoxPanel(launcher, String.format(dict.translate("Autojustage des %1$s"),bereich), dict);

        justage.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				changeValue(value);
			}
        });

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

        add(beschriftung);
        add(justage);
        add(minimum);
        add(maximum);


        setBenutzerDaten();
    }

    /**
     * Turning auto on disables the minimum and maximum fields, and turning it off enables them.
     * The flag is stored on the same axis and index the other fields use.
     */
    private void changeValue(Boolean value) {
    	minimum.setEnabled(!value);
        maximum.setEnabled(!value);
        if(xAchse) {
        	model.setXAchsenAuto(achsenIndex, value);
    	} else {
    		model.setYAchsenAuto(achsenIndex, value);
    	}
    }



    /**
     * Runs last in the constructor, once every field exists. A RuntimeException from any step is
     * swallowed and the steps after it are skipped. For example, a null minimum from the model
     * stops loading before the maximum and auto flag, leaving those fields at their defaults.
     */
    private void setBenutzerDaten() {
        try {
        	if(xAchse) {
        		beschriftung.setText(model.getXAchsenBeschriftung(achsenIndex));
                minimum.setText(model.getXAchsenMinimum(achsenIndex).toString());
                maximum.setText(model.getXAchsenMaximum(achsenIndex).toString());
                justage.setValue(model.getXAchsenAuto(achsenIndex));
                // Calls changeValue directly so the enabled state of minimum and maximum matches
                // the loaded auto flag.
                changeValue(model.getXAchsenAuto(achsenIndex));
        	} else {
        		beschriftung.setText(model.getYAchsenBeschriftung(achsenIndex));
                minimum.setText(model.getYAchsenMinimum(achsenIndex).toString());
                maximum.setText(model.getYAchsenMaximum(achsenIndex).toString());
                justage.setValue(model.getYAchsenAuto(achsenIndex));
                changeValue(model.getYAchsenAuto(achsenIndex));
        	}
        } catch (RuntimeException re) {

        }
    }
}
