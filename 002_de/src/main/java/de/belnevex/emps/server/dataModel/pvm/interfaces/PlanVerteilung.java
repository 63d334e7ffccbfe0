package de.belnevex.emps.server.dataModel.pvm.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.interfaces.LaufzeitKnoten;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The amounts of a plan distributed over the periods of its running time. Each period holds a
 * VerteilterPlan whose amount is fixed, entered by hand or computed by the template from the rest
 * of the total. Changes are kept until save() and reported to the listeners.
 */
public interface PlanVerteilung {

	LaufzeitKnoten getLaufzeitKnoten();

	/** The kind of plan that is distributed, e.g. Plankosten. */
	Class<? extends Plan> getPlanClass();

	/** The finest period the distribution uses. */
	int getLowestResolution();

	DateUtil getStartDatum();

	DateUtil getEndDatum();

	List<DateUtil> getAlleAbschnitte();

	/** The periods whose amount the template computes. */
	Set<DateUtil> getFreieAbschnitte();

	int getNumberOfFreieAbschnitte();

	/**
	 * LineareVerteilung spreads getSummeTemplate evenly over these days. An empty set means
	 * nothing is spread.
	 */
	Set<DateUtil> getFreieTage();

	/**
	 * The VerteilterPlan of each period, keyed by the date of the period.
	 */
	Map<DateUtil, VerteilterPlan> getVerteiltePlaene();

	VerteilterPlan getVerteilterPlan(DateUtil date);

	double getSummeGesamt();

	double getSummeManuell();

	double getSummeFixiert();

	/**
	 * The part of the total left for the template after the fixed and manual amounts. The template
	 * spreads it over the free periods.
	 */
	double getSummeTemplate();

	double getSummeSystemConverted();

	double getBetragGesamt(DateUtil date);

	double getBetragManuell(DateUtil date);

	double getBetragFixiert(DateUtil date);

	double getBetragTemplate(DateUtil date);

	double getBetragSystemConverted(DateUtil date);

	boolean isManuell(DateUtil date);

	boolean isFixiert(DateUtil date);

	boolean isTemplate(DateUtil date);

	boolean isSystemConverted(DateUtil date);

	boolean containsFixiertePlaene();

	boolean containsManuellePlaene();

	/** Enters the amount of the period by hand; returns the amount set. */
	double setManuell(DateUtil date, double betrag);

	/**
	 * Fixes or unfixes the amount of the period. A fixed period is no longer free for the
	 * template.
	 */
	void setFixiert(DateUtil date, boolean fixieren);

	/** Gives the period back to the template; returns its new amount. */
	double release(DateUtil date);

	/** Adds the amounts of another distribution of the same kind of plan. */
	void kumulieren(PlanVerteilung secondVerteilung);

	PlanVerteilungsTemplate getPlanVerteilungsTemplate();

	void setPlanVerteilungsTemplate(PlanVerteilungsTemplate template);

	String getUnitSymbol();

	boolean isPlan();

	/**
	 * True while there are changes that save() has not yet stored.
	 */
	boolean changed();

	void save();

	void reset();

	/**
	 * Listeners get verteilungEdited when amounts of this distribution are changed.
	 */
	void addPlanVerteilungsListener(PlanVerteilungsListener listener);

	void removePlanVerteilungsListener(PlanVerteilungsListener listener);

	Set<PlanVerteilungsListener> getPlanVerteilungsListeners();
}
