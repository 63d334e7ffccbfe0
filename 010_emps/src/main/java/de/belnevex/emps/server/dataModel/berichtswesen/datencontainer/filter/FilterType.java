/*
 * Lists the kinds of filter a report can use, each with a translated name, a translated
 * description and the criterion keys that filter works with. Each constant also acts as a leaf
 * node in the report data tree through DatenknotenInterface, flagging itself as a filter type with
 * no module and no children. The criterion list tells which FilterCriterion keys a
 * FilterCriterionObject of that type is expected to fill.
 */
package de.belnevex.emps.server.dataModel.berichtswesen.datencontainer.filter;

import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.berichtswesen.berichtAufruf.DatenknotenInterface;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum FilterType implements DatenknotenInterface, Serializable {
	/**
	 * Name and description go through translate once, when the enum class is initialised; the
	 * trailing arguments become the criterion list.
	 */
	TAG_MONAT_JAHR		(
			StringUtils.translate("Zeitabhängiger Filter (Tag/Monat/Jahr)"),
			StringUtils.translate("Zeitabhängiger Filter, in dem der Tag, der Monat und das Jahr eingegeben werden muss."),
			FilterCriterion.DATUM
	),
	MONAT_JAHR		(
			StringUtils.translate("Zeitabhängiger Filter (Monat/Jahr)"),
			StringUtils.translate("Zeitabhängiger Filter, in dem der Monat und das Jahr eingegeben werden muss."),
			FilterCriterion.MONAT,
			FilterCriterion.JAHR
	),
	JAHR				(
			StringUtils.translate("Zeitabhängiger Filter (Jahr)"),
			StringUtils.translate("Zeitabhängiger Filter, in dem das Jahr eingegeben werden muss."),
			FilterCriterion.JAHR
	),
	VON_BIS__TAG_MONAT_JAHR	(
			StringUtils.translate("Zeitabhängiger Filter (von/bis Tag/Monat/Jahr)"),
			StringUtils.translate("Zeitabhängiger Filter, in dem ein Von- und ein Bis-Datum (jeweils Tag, Monat und Jahr) eingegeben werden muss."),
			FilterCriterion.VON_DATUM,
			FilterCriterion.BIS_DATUM
	),
	/**
	 * Each bound is given as a separate month key and year key, four keys in all.
	 */
	VON_BIS__MONAT_JAHR	(
			StringUtils.translate("Zeitabhängiger Filter (von/bis Monat/Jahr)"),
			StringUtils.translate("Zeitabhängiger Filter, in dem ein Von- und ein Bis-Datum (jeweils Monat und Jahr) eingegeben werden muss."),
			FilterCriterion.VON_MONAT,
			FilterCriterion.VON_JAHR,
			FilterCriterion.BIS_MONAT,
			FilterCriterion.BIS_JAHR
	),
	VON_BIS__JAHR		(
			StringUtils.translate("Zeitabhängiger Filter (von/bis Jahr)"),
			StringUtils.translate("Zeitabhängiger Filter, in dem ein Von- und ein Bis-Jahr ausgewählt werden muss."),
			FilterCriterion.VON_JAHR,
			FilterCriterion.BIS_JAHR
	),
	AUFGABEN(
			StringUtils.translate("Aufgaben"),
			StringUtils.translate("Eine Tabelle die alle sichtbaren Aufgaben enthält und in der die ungewünschten Aufgaben rausgefiltert werden."),
			FilterCriterion.AUFGABEN
	),
	/**
	 * The lone semicolon ends the constant list before the fields.
	 */
	;

	private final String name;
	private final String description;
	/**
	 * Backed by the constructor's array, so the list has fixed size: add and remove throw
	 * UnsupportedOperationException.
	 */
	private final List<FilterCriterion> filterCriterion;

	/**
	 * The criteria keep the order written in the constant, for example VON_MONAT, VON_JAHR,
	 * BIS_MONAT, BIS_JAHR.
	 */
	private FilterType(String name, String description, FilterCriterion ... filterCriterion) {
		this.name = name;
		this.description = description;
		this.filterCriterion = Arrays.asList(filterCriterion);
	}

	/**
	 * Displays the translated name; name() still gives the constant identifier, such as
	 * MONAT_JAHR.
	 */
	@Override
	public String toString() {
		return getName();
	}

	@Override
	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public List<FilterCriterion> getFilterCriterion() {
		return filterCriterion;
	}

	/**
	 * Of the three type flags, only isFilterType returns true, marking this node as a filter type.
	 */
	@Override
	public boolean isDatencontainerEnum() {
		return false;
	}

	@Override
	public boolean isObjectCollectorType() {
		return false;
	}

	@Override
	public boolean isFilterType() {
		return true;
	}

	@Override
	public String getModuleId() {
		// Filter types belong to no module, so this is always null.
		return null;
	}

	@Override
	public List<DatenknotenInterface> getChildren() {
		return Collections.emptyList();
	}
}
