/*
 * Table model listing the rows of a VirtualKostenaenderungsManager, one
 * VirtualKostenaenderungsZeile per row, in ten columns: type, absolute and weighted costs,
 * absolute and weighted hours, project element, account, cost centre, activity and status. The
 * constructor defines every column as a ColumnDelegate with an anonymous ColumnValue and then
 * loads the manager's rows. Swapping the manager later clears the table and reloads it. Every
 * column draws rows whose underlying Kostenaenderung is rejected in grey and left-aligned, and
 * every column shows the same tooltip built by AamController.getToolTipContent.
 */
package de.belnevex.emps.aam.gui.vorgang.kostenaenderungen.table;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDouble;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Activity;
import de.belnevex.emps.server.dataModel.Costcentre;

import java.awt.Color;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingConstants;

public class TableModelUebersichtKostenaenderungen extends ListTableModel<VirtualKostenaenderungsZeile> {

	/**
	 * Only used while the constructor builds the column headers and descriptions.
	 */
	private Translator translator;
	/**
	 * May be null, in which case the table stays empty.
	 */
	private VirtualKostenaenderungsManager manager;

	/**
	 * The launcher must not be null, since its translator is fetched immediately. It is also
	 * captured by every tooltip callback, so it is used again whenever a tooltip is requested.
	 */
	public TableModelUebersichtKostenaenderungen(final LauncherInterface launcher, VirtualKostenaenderungsManager manager){
		super();
		this.manager = manager;
		this.translator = launcher.getTranslator();

		// Both the header text and the longer column description are passed through the
		// translator.
		addColumn(new ColumnDelegate(FormattedString.class,
				translator.translate("Typ"),
				translator.translate("Typ der Änderung"),
				new ColumnValue<VirtualKostenaenderungsZeile>() {

					@Override
					public Object getValue(VirtualKostenaenderungsZeile e) {
						// A rejected change is drawn in grey with left alignment. Otherwise the
						// single-argument FormattedString is used, so its default styling applies.
						if(e.getKostenaenderung().getIsAbgelehnt()){
							return new FormattedString(e.getTyp().getName(), Integer.valueOf(2), Color.GRAY, null, SwingConstants.LEFT);

						}else{
							return new FormattedString(e.getTyp().getName());
						}
					}
					
					@Override
					public String getTooltipText(VirtualKostenaenderungsZeile e) {
						// Every column in this model returns the same tooltip content for a given
						// row.
						return AamController.getToolTipContent(launcher, e.getKostenaenderung());
					}
				}));


		addColumn(new ColumnDelegate(FormattedDouble.class,
				translator.translate("Kosten absolut"),
				translator.translate("Der absolute Wert dieser Kostenänderung"),
				new ColumnValue<VirtualKostenaenderungsZeile>() {

					@Override
					public Object getValue(VirtualKostenaenderungsZeile e) {
						// The zero test comes before the rejection test, so a value of exactly 0
						// gives an empty cell even for a rejected change. For example, 0.0 returns
						// null, while 12.5 on a rejected change returns a grey FormattedDouble.
						if(e.getWertKostenAbsolut() == 0)
							return null;

						if(e.getKostenaenderung().getIsAbgelehnt()){
							return new FormattedDouble(e.getWertKostenAbsolut(), Integer.valueOf(4), Color.GRAY, null, SwingConstants.LEFT);
						}else{
							return new FormattedDouble(e.getWertKostenAbsolut(), null, null);
						}

					}
					
					@Override
					public String getTooltipText(VirtualKostenaenderungsZeile e) {
						return AamController.getToolTipContent(launcher, e.getKostenaenderung());
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedDouble.class,
				translator.translate("Kosten gewichtet"),
				translator.translate("Der gewichtete Wert dieser Kostenänderung gemäß der Wahrscheinlichkeit des Vorgangs"),
				new ColumnValue<VirtualKostenaenderungsZeile>() {

					@Override
					public Object getValue(VirtualKostenaenderungsZeile e) {
						// Same ordering as the absolute cost column: a weighted value of 0 leaves
						// the cell empty, whatever the rejection flag.
						if(e.getWertKostenGewichtet() == 0)
							return null;

						if(e.getKostenaenderung().getIsAbgelehnt()){
							return new FormattedDouble(e.getWertKostenGewichtet(), Integer.valueOf(4), Color.GRAY, null, SwingConstants.LEFT);
						}else{
							return new FormattedDouble(e.getWertKostenGewichtet(), null, null);
						}

					}
					
					@Override
					public String getTooltipText(VirtualKostenaenderungsZeile e) {
						return AamController.getToolTipContent(launcher, e.getKostenaenderung());
					}
				}));
		
		
		addColumn(new ColumnDelegate(FormattedDuration.class,
				translator.translate("Stunden absolut"),
				translator.translate("Der absolute Wert dieser Kostenänderung in Stunden"),
				new ColumnValue<VirtualKostenaenderungsZeile>() {

					@Override
					public Object getValue(VirtualKostenaenderungsZeile e) {
						// Unlike the cost columns there is no zero check, so zero hours are still
						// passed to FormattedDuration and shown.
						if(e.getKostenaenderung().getIsAbgelehnt()){
							return new FormattedDuration(e.getWertStundenAbsolut(), Integer.valueOf(4), Color.GRAY, null, SwingConstants.LEFT);
						}else{
							return new FormattedDuration(e.getWertStundenAbsolut(), null, null);
						}
					}
					
					@Override
					public String getTooltipText(VirtualKostenaenderungsZeile e) {
						return AamController.getToolTipContent(launcher, e.getKostenaenderung());
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedDuration.class,
				translator.translate("Stunden gewichtet"),
				translator.translate("Der gewichtete Wert dieser Kostenänderung gemäß der Wahrscheinlichkeit des Vorgangs in Stunden"),
				new ColumnValue<VirtualKostenaenderungsZeile>() {

					@Override
					public Object getValue(VirtualKostenaenderungsZeile e) {
						if(e.getKostenaenderung().getIsAbgelehnt()){
							return new FormattedDuration(e.getWertStundenGewichtet(), Integer.valueOf(4), Color.GRAY, null, SwingConstants.LEFT);
						}else{
							return new FormattedDuration(e.getWertStundenGewichtet(), null, null);
						}
					}
					
					@Override
					public String getTooltipText(VirtualKostenaenderungsZeile e) {
						return AamController.getToolTipContent(launcher, e.getKostenaenderung());
					}
				}));

		addColumn(new ColumnDelegate(FormattedString.class,
				translator.translate("Projektelement"),
				translator.translate("Projektelement"),
				new ColumnValue<VirtualKostenaenderungsZeile>() {

					@Override
					public Object getValue(VirtualKostenaenderungsZeile e) {
						// A missing project element gives an empty cell regardless of the
						// rejection flag. The grey variant is chosen only when an element exists
						// and the change is rejected.
						if(e.getProjektelement() != null && e.getKostenaenderung().getIsAbgelehnt()){
							return new FormattedString(e.getProjektelement().getNummerUndName(), Integer.valueOf(2), Color.GRAY, null, SwingConstants.LEFT);

						}else if(e.getProjektelement() != null){
							return new FormattedString(e.getProjektelement().getNummerUndName(), null, null);
						}else{
							return null;
						}
					}
					
					@Override
					public String getTooltipText(VirtualKostenaenderungsZeile e) {
						return AamController.getToolTipContent(launcher, e.getKostenaenderung());
					}
				}));

		addColumn(new ColumnDelegate(FormattedString.class,
				translator.translate("Konto"),
				translator.translate("Konto"),
				new ColumnValue<VirtualKostenaenderungsZeile>() {

					@Override
					public Object getValue(VirtualKostenaenderungsZeile e) {
						// Same three cases as the project element column: grey when the account is
						// present and the change is rejected, plain when it is present, empty when
						// it is null.
						if(e.getKonto() != null && e.getKostenaenderung().getIsAbgelehnt()){
							return new FormattedString(e.getKonto().getNummerUndName(), Integer.valueOf(2), Color.GRAY, null, SwingConstants.LEFT);

						}else if(e.getKonto() != null){
							return new FormattedString(e.getKonto().getNummerUndName(), null, null);
						}else{
							return null;
						}
					}
					
					@Override
					public String getTooltipText(VirtualKostenaenderungsZeile e) {
						return AamController.getToolTipContent(launcher, e.getKostenaenderung());
					}
				}));
		
		

		addColumn(new ColumnDelegate(FormattedString.class,
				translator.translate("Kostenstelle"),
				translator.translate("Kostenstelle für Kostenänderungen vom Typ Stunden"),
				new ColumnValue<VirtualKostenaenderungsZeile>() {

					@Override
					public Object getValue(VirtualKostenaenderungsZeile e) {
						// Fetched once into a local so that the null test and the name lookup use
						// the same object.
						Costcentre kostenstelle = e.getKostenaenderung().getKostenstelle();
						if(kostenstelle != null && e.getKostenaenderung().getIsAbgelehnt()){
							return new FormattedString(kostenstelle.getName(), Integer.valueOf(2), Color.GRAY, null, SwingConstants.LEFT);

						}else if(kostenstelle != null){
							return new FormattedString(kostenstelle.getName(), null, null);
						}else{
							return null;
						}
					}
					
					@Override
					public String getTooltipText(VirtualKostenaenderungsZeile e) {
						return AamController.getToolTipContent(launcher, e.getKostenaenderung());
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class,
				translator.translate("Leistungsart"),
				translator.translate("Leistungsart für Kostenänderungen vom Typ Stunden"),
				new ColumnValue<VirtualKostenaenderungsZeile>() {

					@Override
					public Object getValue(VirtualKostenaenderungsZeile e) {
						Activity leistungsart = e.getKostenaenderung().getLeistungsart();
						if(leistungsart != null && e.getKostenaenderung().getIsAbgelehnt()){
							return new FormattedString(leistungsart.getName(), Integer.valueOf(2), Color.GRAY, null, SwingConstants.LEFT);

						}else if(leistungsart != null){
							return new FormattedString(leistungsart.getName(), null, null);
						}else{
							return null;
						}
					}
					
					@Override
					public String getTooltipText(VirtualKostenaenderungsZeile e) {
						return AamController.getToolTipContent(launcher, e.getKostenaenderung());
					}
				}));
		
		addColumn(new ColumnDelegate(FormattedString.class,
				translator.translate("Status"),
				translator.translate("Status der Änderung"),
				new ColumnValue<VirtualKostenaenderungsZeile>() {

					@Override
					public Object getValue(VirtualKostenaenderungsZeile e) {
						// The status text comes straight from the Kostenaenderung. Only its colour
						// depends on the rejection flag.
						if(e.getKostenaenderung().getIsAbgelehnt()){
							return new FormattedString(e.getKostenaenderung().getStatusText(), Integer.valueOf(2), Color.GRAY, null, SwingConstants.LEFT);
						}else{
							return new FormattedString(e.getKostenaenderung().getStatusText());
						}
					}
					
					@Override
					public String getTooltipText(VirtualKostenaenderungsZeile e) {
						return AamController.getToolTipContent(launcher, e.getKostenaenderung());
					}
				}));


		// Runs after all columns are added and loads the rows the manager offers at this point.
		this.addAll(getData());
	}
	
	/**
	 * @return die Kostenanderungen 
	 */
	protected List<VirtualKostenaenderungsZeile> getData() {
		// A null manager yields an empty, immutable list, so addAll adds nothing.
		if(manager == null){
			return Collections.emptyList();
		}
		
		return manager.getZeilen();
	}
	
	public void setVirtualKostenaenderungsManager(VirtualKostenaenderungsManager manager){
		this.manager = manager;
		// Old rows are removed before the new manager's rows are added, so rows from two managers
		// never mix. Passing null leaves the table empty.
		this.clear();
		this.addAll(getData());
	}
}
