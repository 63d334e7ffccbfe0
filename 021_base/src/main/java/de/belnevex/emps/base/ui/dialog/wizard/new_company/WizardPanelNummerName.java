/*
 * Wizard step for the new company's number and name. On construction it proposes a number. With
 * the random setting off, it takes the dataserver's next supplier or customer number. With it on,
 * it draws from the configured creditor range (suppliers) or debitor range (customers) until a
 * number is unused. The name is taken from the person when one is given and is then locked.
 * Leaving the step re-checks the number against existing companies, and createCompany builds the
 * company from both fields.
 */
package de.belnevex.emps.base.ui.dialog.wizard.new_company;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.ui.wizard.AscWizardPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Window;
import java.util.Random;

public class WizardPanelNummerName extends AscWizardPanel {

    private final LauncherInterface launcherInterface;
    private final AscTextField<Long> fnummer;
    /**
     * This flag is read once from configuration. The four range bounds below are loaded only when
     * it is true, so otherwise they stay null; they are used only on the random path.
     */
    private final Boolean nummerRandom;
    private Long kreditorStart, kreditorEnd;
    private Long debitorStart, debitorEnd;
    private final AscTextField<String> fname;
    private final DataServer dataserver;
    private final Company.TYP typ;
    private final Translator translator;
    private final Window windowParent;

    public WizardPanelNummerName(final Window windowParent, final LauncherInterface launcherInterface, final Company.TYP typ, final Person person) {
	super(launcherInterface, launcherInterface.getTranslator().translate("Nummer und Name"));
		this.windowParent = windowParent;
	this.launcherInterface = launcherInterface;
	this.typ = typ;

	dataserver = launcherInterface.getDataserver();
	translator = launcherInterface.getTranslator();

	nummerRandom = dataserver.getKonfig("kdm.customerNummerRandom", Konfiguration.KDM_CUSTOMER_NO_RANDOM_DEFAULT).getBool();


	if(nummerRandom) {
	    kreditorStart = dataserver.getKonfig("kdm.kreditorNummerStart", Konfiguration.KDM_START_NO_KREDITOREN_DEFAULT).getZahl();
	    kreditorEnd = dataserver.getKonfig("kdm.kreditorNummerEnd", Konfiguration.KDM_END_NO_KREDITOREN_DEFAULT).getZahl();
	    debitorStart = dataserver.getKonfig("kdm.debitorNummerStart", Konfiguration.KDM_START_NO_DEBITOREN_DEFAULT).getZahl();
	    debitorEnd = dataserver.getKonfig("kdm.debitorNummerEnd", Konfiguration.KDM_END_NO_DEBITOREN_DEFAULT).getZahl();
	}

	String fnummerCaption = "";
	// KUNDE and ANGEBOTSKUNDE count as customers; every other TYP is treated as a supplier, for
	// both the caption and the number selection.
	if (typ == Company.TYP.ANGEBOTSKUNDE || typ == Company.TYP.KUNDE) {
	    fnummerCaption = translator.translate("Kundennummer");
	} else {
	    fnummerCaption = translator.translate("Lieferantennummer");
	}
	fnummer = new TextFieldBuilderLong(launcherInterface, translator).format(null).caption(fnummerCaption).mandatory().leftJustify().get();

	if ((typ != Company.TYP.KUNDE && typ != Company.TYP.ANGEBOTSKUNDE)) {
	    if(!nummerRandom) {
		// Supplier numbers are set as text, while customer numbers go through setValue.
		fnummer.setText(dataserver.getNextLieferantNumber() + "");
	    }else {
		long kundennummer = getRandom(kreditorStart, kreditorEnd);
		// Draws again until isCompanyNummerUsed reports the number as free for this TYP.
		while (dataserver.isCompanyNummerUsed(typ, kundennummer)) {
		    kundennummer = getRandom(kreditorStart, kreditorEnd);
		}

		fnummer.setValue(kundennummer);
	    }
	} else {
	    if(!nummerRandom) {
		fnummer.setValue(dataserver.getNextKundeExternNumber());

	    }else {
		long kundennummer = getRandom(debitorStart, debitorEnd);
		while (dataserver.isCompanyNummerUsed(typ, kundennummer)) {
		    kundennummer = getRandom(debitorStart, debitorEnd);
		}

		fnummer.setValue(kundennummer);
	    }
	}

	fname = new TextFieldBuilderText(launcherInterface, translator).caption(translator.translate("Name")).mandatory().get();

	// A given person's name is used as "firstname surname" and made read-only.
	if(person != null) {
	    fname.setValue(person.getFirstname()+" "+person.getSurname());
	    fname.setEditable(false);
	}


	// one filling column, two rows of preferred height
	setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED} }));

	add(fnummer, "0,0");
	add(fname, "0,1");
    }

    @Override
    protected boolean getNextButtonEnabled() {
	return fname.getValue() != null
		&& fnummer.getValue() != null;
    }

    @Override
    public boolean nextButtonTriggered() {
	final Long neuenummer = fnummer.getValue();
	if (typ == Company.TYP.KUNDE || typ == Company.TYP.ANGEBOTSKUNDE) {
	    final Company kunde = dataserver.getKundeExtern(neuenummer);
	    if (kunde != null) {
		UiUtils.showMessageDialog(windowParent, String.format(translator.translate("Die Kundennummer wird bereits für %1s verwendet"), kunde.getName()), 0, translator);
		return false;
	    }
	} else {
	    final Company lieferant = dataserver.getLieferant(neuenummer);
	    if (lieferant != null) {
		UiUtils.showMessageDialog(windowParent, String.format(translator.translate("Die Lieferantennummer wird bereits für %1s verwendet"), lieferant.getName()), 0, translator);
		return false;
	    }
	}
	return true;
    }

    /**
     * Scales nextDouble, which lies in [0,1), by (end - start), rounds to the nearest whole number
     * with Math.rint and adds start, giving a value from start to end inclusive. For example,
     * start 10000, end 19999 and nextDouble 0.5 give rint(4999.5) = 5000, so the result is 15000.
     * Each call builds a new Random seeded with the current time.
     */
    private static Long getRandom(Long start, Long end) {
	return (long) Math.rint(new Random(System.currentTimeMillis()).nextDouble() * (end - start)) + start;
    }

    /**
     * Creates the company under the root company with java constant 2, using the current number
     * and name and the wizard's TYP.
     */
    public Company createCompany() {
	// java constant 2: root node of the external companies
	final Company fremdeFirmenRoot = dataserver.getObjectsByJavaConstant(Company.class, 2);
	return fremdeFirmenRoot.createCompany(fnummer.getValue(), fname.getValue(), typ);
    }

    public String getValueName() {
	return fname.getValue();
    }

    public Long getValueNummer() {
	return fnummer.getValue();
    }

}
