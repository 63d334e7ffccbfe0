package de.belnevex.emps.server.dataModel.pvm.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;

import java.awt.Color;

/**
 * The amount of a plan in one period. An amount is either computed by the template of the
 * distribution, entered by hand (manuell), or fixed; the amount getters return null for the kinds
 * the amount is not of.
 */
public interface VerteilterPlan {

	/** Colours of the amounts in the views: entered by hand, fixed, computed by the template. */
	Color COLOR_MANUELL = new Color(255, 200, 100);

	Color COLOR_FIXIERT = new Color(220, 80, 80);

	Color COLOR_TEMPLATE = new Color(120, 170, 230);

	/** The plan, or for summed amounts the node whose plans are summed. */
	LaufzeitKnoten getLaufzeitKnoten();

	DateUtil getDate();

	void setDate(DateUtil date);

	/**
	 * Summed amounts (KumulativerVerteilterPlan) throw UnsupportedOperationException here and in
	 * setFix.
	 */
	void setBetrag(double betrag);

	boolean isTemplate();

	boolean isManuell();

	boolean isFixiert();

	void setFix(boolean isFix);

	boolean isSystemConverted();

	/**
	 * The amount getters return Double, not double, because null means "not of this kind". Callers
	 * must check for null before unboxing.
	 */
	Double getBetragGesamt();

	Double getBetragFixiert();

	Double getBetragManuell();

	Double getBetragTemplate();

	Double getBetragSystemConverted();
}
