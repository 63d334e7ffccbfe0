/*
 * Lets the user edit the lower and upper bound of a numeric extra field, writing each text change
 * straight into the given ZusatzfeldImpl. The constructor picks a text field type from the field's
 * DATENTYP. initialize then builds both text fields with that type, hooks each one's listener to
 * setStartwert or setEndwert, and loads any stored bounds. The entity is shared with the caller
 * and changed in place; this panel makes no save call of its own.
 */
package de.belnevex.emps.zfe_alt.tab.panel;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;

import javax.swing.JPanel;

/**
 * Class, welche einen JPanel für das eingeben minimalen / maximalen Wertes repräsentiert
 */
@SuppressWarnings("serial")
public class KontaktZusatzfelderMinMaxPanel extends JPanel {

	private final ModuleInterface moduleInterface;
    private final LauncherInterface launcher;
    private final Translator dict;
    private final ZusatzfeldImpl kontaktZusatzfelder;
    private JxTextField jTFMinValue;
    private JxTextField jTFMaxValue;
    /**
     * Stays 0 for any DATENTYP other than GANZE_ZAHL and KOMMA_ZAHL, since the switch has no
     * default branch; both text fields receive it as their last constructor argument.
     */
    private int textFieldType;

    private final double P = TableLayout.PREFERRED;
    private final double F = TableLayout.FILL;

    public KontaktZusatzfelderMinMaxPanel(ModuleInterface moduleInterface, LauncherInterface launcher, ZusatzfeldImpl kontaktZusatzfelder) {
    	this.moduleInterface = moduleInterface;
    	this.launcher = launcher;
        this.dict = launcher.getTranslator();
        this.kontaktZusatzfelder = kontaktZusatzfelder;
        // Feldtyp des Textfeldes passend zum Datentyp
        switch(KontaktZusatzfelderVerwaltung.DATENTYP.valueOf(kontaktZusatzfelder.getJavaDatentyp())) {
        	// Enum valueOf throws IllegalArgumentException when getJavaDatentyp returns a name
        	// with no matching DATENTYP constant, so the panel cannot be built for such a field.
        	case GANZE_ZAHL: {
        		textFieldType = 3;
        		break;
        	}
        	case KOMMA_ZAHL: {
        		textFieldType = 6;
        		break;
        	}
        }

        // Must come after the switch, because both text fields read textFieldType when they are
        // created.
        initialize();
	}

	private void initialize() {
        // Three columns: min field, a fixed 20-pixel spacer, max field; a single row.
        TableLayout tableLayout = new TableLayout(new double[][] {
        		{ P, 20, P },
                { P }
                });
        tableLayout.setVGap(5);
        tableLayout.setHGap(5);
        setLayout(tableLayout);

        jTFMinValue = new JxTextField(launcher, dict.translate("Minimaler Wert"), dict, 60, textFieldType);
        jTFMinValue.setToolTipText(dict.translate("Der minimale Wert für dieses Feld"));
        jTFMinValue.setColumns(20);
        jTFMinValue.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				// The raw text is stored as is, with no parsing and no check that the minimum
				// stays below the maximum.
				kontaktZusatzfelder.setStartwert(text);
			}
		});

        jTFMaxValue = new JxTextField(launcher, dict.translate("Maximaler Wert"), dict, 60, textFieldType);
        jTFMaxValue.setToolTipText(dict.translate("Der maximale Wert für dieses Feld"));
        jTFMaxValue.setColumns(20);
        jTFMaxValue.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				kontaktZusatzfelder.setEndwert(text);
			}
		});

        // Only non-null stored bounds are copied in; a null leaves that field as created.
        if(kontaktZusatzfelder.getStartwert() != null) {
        	jTFMinValue.setText(kontaktZusatzfelder.getStartwert());
        }
        if(kontaktZusatzfelder.getEndwert() != null) {
        	jTFMaxValue.setText(kontaktZusatzfelder.getEndwert());
        }

        this.add(jTFMinValue, "0,0");
        this.add(jTFMaxValue, "2,0");
    }
}
