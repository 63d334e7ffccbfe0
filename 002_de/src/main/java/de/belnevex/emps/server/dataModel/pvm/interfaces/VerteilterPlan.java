package de.belnevex.emps.server.dataModel.pvm.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;

/**
 * The amount of a plan in one period. An amount is either computed by the template of the
 * distribution, entered by hand (manuell), or fixed; the amount getters return null for the kinds
 * the amount is not of.
 */
public interface VerteilterPlan {

	/** The plan, or for summed amounts the node whose plans are summed. */
	LaufzeitKnoten getLaufzeitKnoten();

	DateUtil getDate();

	void setDate(DateUtil date);

	void setBetrag(double betrag);

	boolean isTemplate();

	boolean isManuell();

	boolean isFixiert();

	void setFix(boolean isFix);

	boolean isSystemConverted();

	Double getBetragGesamt();

	Double getBetragFixiert();

	Double getBetragManuell();

	Double getBetragTemplate();

	Double getBetragSystemConverted();
}
