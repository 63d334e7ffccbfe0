/*
 * Supplies the table model for a booking balance view, where each row is a BuchungsbilanzPerson
 * and each column is a ColumnDelegate that turns that row into a cell value. The constructor first
 * builds one delegate per Spalte constant into mapSpalteColumnDelegate. It then registers a fixed
 * subset with addColumn in display order, storing custom comparators for the part-based text
 * columns in comparatorMap under the index addColumn returned. Rows come from getDaten, which
 * passes the filter fields and the constructor's typ to DataServer.getBuchungsbilanz. A
 * configuration switch, read once in the constructor, decides whether the two "nicht übertragen"
 * columns are added, and this shifts the index of every column after them.
 */
package de.belnevex.emps.ogm.dialog.buchungsbilanz;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.ComparatorString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPersonTeil;

import java.awt.Color;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TableModelBuchungsbilanz extends ListTableModel<BuchungsbilanzPerson> {
	/**
	 * Keys for mapSpalteColumnDelegate; the declaration order here is not the display order, which
	 * comes only from the addColumn calls in the constructor. Each SUM_ constant pairs with the
	 * per-part duration constant of the same suffix.
	 */
	enum Spalte {
		SPALTE_PER_NR, SPALTE_NAME, SPALTE_LEISTUNGSART, SPALTE_ZEIT, SPALTE_FREMD, SPALTE_TEAM, SPALTE_KST, SPALTE_KST_VERANTWORTLICHER, SPALTE_VON, SPALTE_BIS, SPALTE_AZ_SOLL, SPALTE_AZ_IST, SPALTE_AZ_VB, SPALTE_AZ_VB_NICHTUEBERTRAGEN, SPALTE_VAP, SPALTE_AZ_NVB, SPALTE_SUM_AZ_SOLL, SPALTE_SUM_AZ_IST, SPALTE_SUM_AZ_VB, SPALTE_SUM_AZ_VB_NICHTUEBERTRAGEN, SPALTE_SUM_VAP, SPALTE_SUM_AZ_NVB
	};

	/**
	 * One formatter shared by every per-part duration cell of every instance, because the field is
	 * static.
	 */
	private final static DurationFormat durationFormat = DurationFormat.getInstance(1);
	/**
	 * Cell text of the Fremd column for a part that is not foreign work; WAHR below is the text
	 * for one that is.
	 */
	private final static String FALSCH = "-";
	private final static String WAHR = "√";

	/**
	 * Selection the balance is queried for; if both this and costcentres are null, getDaten
	 * returns an empty list without querying the server.
	 */
	Set<IAbstractPersistentEMPSObject> selektierte;

	/**
	 * The date range and the Boolean filters below are read only in getDaten, which hands them
	 * unchanged to the server query.
	 */
	DateUtil laufzeitStart;
	DateUtil laufzeitEnde;
	Boolean buchungspflicht;
	private final DataServer dataserver;
	Boolean fremd;
	Set<Costcentre> costcentres;
	private Translator translator;
	/**
	 * Read once in the constructor; when false, the two "nicht übertragen" delegates are still
	 * built but never added as columns.
	 */
	private Boolean orgaFremdsystemErpssystem;

	/**
	 * Keys are model column indices as returned by addColumn, not Spalte values; only the eight
	 * columns from Leistungsart through bis get an entry.
	 */
	private final Map<Integer, Comparator<TeileHTMLString>> comparatorMap = new HashMap<Integer, Comparator<TeileHTMLString>>();

	/**
	 * Holds a delegate for every Spalte constant, including the ones left out of the table when
	 * orgaFremdsystemErpssystem is false.
	 */
	private final Map<Spalte, ColumnDelegate<BuchungsbilanzPerson>> mapSpalteColumnDelegate = new HashMap<TableModelBuchungsbilanz.Spalte, ColumnDelegate<BuchungsbilanzPerson>>();

	private final ModuleInterface moduleInterface;
	/**
	 * Passed unchanged as the last argument of every getBuchungsbilanz call.
	 */
	private final DataServer.BUCHUNGSBILANZ_TYP typ;

	/**
	 * All headers and tooltips are translated here, once, so they keep the translator's language
	 * from construction time; the order of addColumn calls at the end fixes both display order and
	 * the indices used in comparatorMap.
	 */
	protected TableModelBuchungsbilanz(LauncherInterface launcher, ModuleInterface moduleInterface, DataServer.BUCHUNGSBILANZ_TYP typ) {
		this.moduleInterface = moduleInterface;
		this.typ = typ;
		this.dataserver = launcher.getDataserver();
		this.translator = launcher.getTranslator();
		// Evaluated once; changing this configuration later does not add or remove columns from an
		// existing model.
		this.orgaFremdsystemErpssystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", true).getBool();

		mapSpalteColumnDelegate.put(Spalte.SPALTE_PER_NR, new ColumnDelegate<BuchungsbilanzPerson>(FormattedString.class, translator.translate("Nr."), translator.translate("Personalnummer"), new ColumnValue<BuchungsbilanzPerson>() {
			@Override
			public Object getValue(final BuchungsbilanzPerson e) {

				return new FormattedString(e.getPersonelnumber(), 4, null, null);

			}
		}));

		// Name column: foreign-work persons are drawn in a special foreground colour, and the
		// tooltip comes from the full person object.
		mapSpalteColumnDelegate.put(Spalte.SPALTE_NAME, new ColumnDelegate<BuchungsbilanzPerson>(FormattedString.class, translator.translate("Name"), new ColumnValue<BuchungsbilanzPerson>() {
			@Override
			public Object getValue(final BuchungsbilanzPerson e) {
				if (e.isFLM()) {
					return new FormattedString(e.getName(), Colors.FREMDLEISTUNG_FOREGROUND, null);
				} else {
					return new FormattedString(e.getName());
				}
			}

			@Override
			public String getTooltipText(BuchungsbilanzPerson e) {
				// The person is looked up through the data server each time a tooltip is requested
				// for this cell.
				return e.getPerson(dataserver).getToolTipText();
			}
		}));

		// ColumnValueTeil subclasses return one String per BuchungsbilanzPersonTeil of the row;
		// the Boolean argument is true for the cost-centre and duration columns and false for the
		// others.
		mapSpalteColumnDelegate.put(Spalte.SPALTE_LEISTUNGSART, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("Leistungsart"), new ColumnValueTeil(false) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				return teil.getLeistungsart();
			}
		}));

		mapSpalteColumnDelegate.put(Spalte.SPALTE_ZEIT, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("Zeit"), translator.translate("<html><strong>Zeiterfassungsmodus</strong><br><ul><li>EXT = Externe Zeiterfassung</li><li>nein = keine Zeiterfassung</li><li>SOLL = Arbeitszeit laut Sollzeit</li><li>MAN h = Manuelle Buchung Stunden</li><li>MAN Zeit = Manuelle Buchung Kommt/Geht</li><li>INT = Interne admileo Zeiterfassung</li></ul></html>"), new ColumnValueTeil(false) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				return teil.getZeiterfassungModus();
			}
		}));

		mapSpalteColumnDelegate.put(Spalte.SPALTE_FREMD, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("Fremd"), translator.translate("<html><strong>Fremdleistung</strong></html>"), new ColumnValueTeil(false) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				// Maps the part's foreign-work flag to the tick or dash shared by all instances.
				boolean flm = teil.isFremd();
				String wahr = WAHR;
				String falsch = FALSCH;
				return flm ? wahr : falsch;
			}
		}));

		mapSpalteColumnDelegate.put(Spalte.SPALTE_TEAM, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("Team"), translator.translate("<html><strong>Team</strong><br>Kurzzeichen des Teams</html>"), new ColumnValueTeil(false) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				// A part without a team short code yields null; a foreign-work part has its code
				// wrapped in a blue font tag, so the HTML cell tells the two apart.
				if (teil.getTeamKurzzeichen() != null) {
					if (teil.isFremd()) {
						return "<font color=\"#0000FF\">" + teil.getTeamKurzzeichen() + "</font>";
					} else {
						return teil.getTeamKurzzeichen();
					}
				} else {
					return null;
				}
			}
		}));

		mapSpalteColumnDelegate.put(Spalte.SPALTE_KST, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("Kst"), translator.translate("<html><strong>Kostenstelle</strong><br>Kostenstelle der Person</html>"), new ColumnValueTeil(true) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				return teil.getKostenstellenNummer();
			}
		}));

		mapSpalteColumnDelegate.put(Spalte.SPALTE_KST_VERANTWORTLICHER, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("Kst-Verantwortlicher"), translator.translate("<html><strong>Kostenstellen-Verantwortlicher</strong></html>"), new ColumnValueTeil(true) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				return teil.getKostenstellenVerantwortlicher();
			}
		}));

		mapSpalteColumnDelegate.put(Spalte.SPALTE_VON, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("von"), new ColumnValueTeil(false) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				return FormatUtils.DATE_FORMAT_DMY.format(teil.getVon());
			}
		}));

		mapSpalteColumnDelegate.put(Spalte.SPALTE_BIS, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("bis"), new ColumnValueTeil(false) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				// ohne Enddatum bleibt die Zelle leer
				if (teil.getBis() == null) {
					return null;
				}
				return FormatUtils.DATE_FORMAT_DMY.format(teil.getBis());
			}
		}));

		// Null and zero durations both return null, so the cell shows nothing instead of a zero;
		// the ist, vb, n.üb and VAP columns below follow the same rule.
		mapSpalteColumnDelegate.put(Spalte.SPALTE_AZ_SOLL, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("soll"), translator.translate("<html><strong>Soll-Arbeitszeit</strong><br>Arbeitszeit welche laut Arbeitsvertrag geleistet werden soll</html>"), new ColumnValueTeil(true) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				Duration zeit = teil.getSollArbeitszeit();

				if (zeit == null || zeit.equals(Duration.ZERO_DURATION)) {
					return null;
				} else {
					return durationFormat.format(zeit);
				}
			}
		}));

		mapSpalteColumnDelegate.put(Spalte.SPALTE_AZ_IST, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("ist"), translator.translate("<html><strong>Ist-Arbeitszeit</strong><br>Arbeitszeit welche wirklich geleistet wurde</html>"), new ColumnValueTeil(true) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				Duration zeit = teil.getIstArbeitszeit();

				if (zeit == null || zeit.equals(Duration.ZERO_DURATION)) {
					return null;
				} else {
					return durationFormat.format(zeit);
				}
			}
		}));

		mapSpalteColumnDelegate.put(Spalte.SPALTE_AZ_VB, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("vb"), translator.translate("<html><strong>verbuchte Arbeitszeit</strong><br>Auf reale Arbeitspakete verbuchte Arbeitszeit</html>"), new ColumnValueTeil(true) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				Duration zeit = teil.getVerbuchteArbeitszeit();

				if (zeit == null || zeit.equals(Duration.ZERO_DURATION)) {
					return null;
				} else {
					return durationFormat.format(zeit);
				}
			}
		}));

		// Only shown when orgaFremdsystemErpssystem is true; otherwise this delegate stays in the
		// map unused.
		mapSpalteColumnDelegate.put(Spalte.SPALTE_AZ_VB_NICHTUEBERTRAGEN, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("n.üb"), translator.translate("<html><strong>nicht übertragen</strong><br>Auf reale Arbeitspakete verbuchte Arbeitszeit, die noch nicht an ERP System übertragen wurde</html>"), new ColumnValueTeil(true) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				Duration zeit = teil.getVerbuchteArbeitszeitNichtUebertragen();

				if (zeit == null || zeit.equals(Duration.ZERO_DURATION)) {
					return null;
				} else {
					return durationFormat.format(zeit);
				}
			}
		}));

		mapSpalteColumnDelegate.put(Spalte.SPALTE_VAP, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("VAP"), translator.translate("<html><strong>Virtuelle Arbeitspakete</strong><br>auf virtuelle Arbeitspakete verbuchte Arbeitszeit</html>"), new ColumnValueTeil(true) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				Duration zeit = teil.getVapArbeitszeit();

				if (zeit == null || zeit.equals(Duration.ZERO_DURATION)) {
					return null;
				} else {
					return durationFormat.format(zeit);
				}
			}
		}));

		// Still-to-book time is coloured by sign: for example, +2 h gives a red font tag and -0.5
		// h a blue one, while zero or null leaves the cell empty.
		mapSpalteColumnDelegate.put(Spalte.SPALTE_AZ_NVB, new ColumnDelegate<BuchungsbilanzPerson>(HTMLString.class, translator.translate("n.geb."), translator.translate("<html><strong>nicht verbuchte Arbeitszeit</strong><br>noch zu verbuchende Arbeitszeit</html>"), new ColumnValueTeil(true) {
			@Override
			String getValue(BuchungsbilanzPersonTeil teil) {
				Duration zeit = teil.getNochZuVerbuchen();
				if (zeit == null || zeit.equals(Duration.ZERO_DURATION)) {
					return null;
				} else {
					if (zeit.greaterThan(Duration.ZERO_DURATION)) {
						return "<font color=\"#FF0000\">" + durationFormat.format(zeit) + "</font>";
					} else {
						return "<font color=\"#0000FF\">" + durationFormat.format(zeit) + "</font>";
					}
				}
			}
		}));

		// Sum columns supply one Duration per part through getDuration, and ColumnDelegateSumme
		// builds the cell from those; their header repeats the per-part header, and only the
		// tooltip marks them as totals.
		mapSpalteColumnDelegate.put(Spalte.SPALTE_SUM_AZ_SOLL, new ColumnDelegateSumme(translator.translate("soll"), translator.translate("Summe Soll-Arbeitszeit"), new ColumnValueSumme() {
			@Override
			Duration getDuration(BuchungsbilanzPersonTeil teil) {
				return teil.getSollArbeitszeit();
			}
		}));
		mapSpalteColumnDelegate.put(Spalte.SPALTE_SUM_AZ_IST, new ColumnDelegateSumme(translator.translate("ist"), translator.translate("Summe Ist-Arbeitszeit"), new ColumnValueSumme() {
			@Override
			Duration getDuration(BuchungsbilanzPersonTeil teil) {
				return teil.getIstArbeitszeit();
			}
		}));
		mapSpalteColumnDelegate.put(Spalte.SPALTE_SUM_AZ_VB, new ColumnDelegateSumme(translator.translate("vb"), translator.translate("Summe verbuchte Arbeitszeit"), new ColumnValueSumme() {
			@Override
			Duration getDuration(BuchungsbilanzPersonTeil teil) {
				return teil.getVerbuchteArbeitszeit();
			}
		}));
		mapSpalteColumnDelegate.put(Spalte.SPALTE_SUM_AZ_VB_NICHTUEBERTRAGEN, new ColumnDelegateSumme(translator.translate("n.üb"), translator.translate("Summe nicht übertragen"), new ColumnValueSumme() {
			@Override
			Duration getDuration(BuchungsbilanzPersonTeil teil) {
				return teil.getVerbuchteArbeitszeitNichtUebertragen();
			}
		}));
		mapSpalteColumnDelegate.put(Spalte.SPALTE_SUM_VAP, new ColumnDelegateSumme(translator.translate("VAP"), translator.translate("Summe virtuelle Arbeitspakete"), new ColumnValueSumme() {
			@Override
			Duration getDuration(BuchungsbilanzPersonTeil teil) {
				return teil.getVapArbeitszeit();
			}
		}));
		mapSpalteColumnDelegate.put(Spalte.SPALTE_SUM_AZ_NVB, new ColumnDelegateSumme(translator.translate("n.geb."), translator.translate("Summe nicht verbuchte Arbeitszeit"), new ColumnValueSumme() {
			@Override
			Duration getDuration(BuchungsbilanzPersonTeil teil) {
				return teil.getNochZuVerbuchen();
			}

			// Keeps the value built by the base class and only recolours it with the same sign
			// rule as the per-part n.geb. column.
			@Override
			public FormattedDuration getValue(BuchungsbilanzPerson e) {
				FormattedDuration formattedDuration = super.getValue(e);

				// The wrapped Duration may be null, which the check below handles, but the
				// FormattedDuration returned by super is used without a null check.
				Duration zeit = formattedDuration.getTheObject();
				// Null or zero keeps the renderer's default foreground colour.
				if (zeit == null || zeit.equals(Duration.ZERO_DURATION)) {
				} else {
					if (zeit.greaterThan(Duration.ZERO_DURATION)) {
						formattedDuration.setForeGround(Color.RED);
					} else {
						formattedDuration.setForeGround(Color.BLUE);
					}
				}

				return formattedDuration;
			}
		}));

		// Personnel number and name get no entry in comparatorMap, so they sort with whatever
		// default the base model uses.
		addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_PER_NR));
		addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_NAME));
		// addColumn returns the new column's index, which becomes the comparatorMap key for this
		// column.
		int column = addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_LEISTUNGSART));
		comparatorMap.put(column, new Comparator<TeileHTMLString>() {
			@Override
			public int compare(TeileHTMLString o1, TeileHTMLString o2) {
				// Leistungsart, Zeit and Fremd compare the first part of each person, so every row
				// needs at least one part for get(0) to succeed.
				String leistungsart1 = o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(0).getLeistungsart();
				String leistungsart2 = o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(0).getLeistungsart();

				// Null sorts before non-null, and two equal non-null values return 0.
				if (leistungsart1 != null && leistungsart2 != null) {
					return leistungsart1.compareTo(leistungsart2);
				} else {
					if (leistungsart1 == null && leistungsart2 != null) {
						return -1;
					} else if (leistungsart1 != null && leistungsart2 == null) {
						return 1;
					}
				}

				// Only reached when both values are null: the id difference decides, e.g. ids 12
				// and 5 give 7, so the person with id 12 sorts after.
				return (int) (o1.buchungsbilanzPerson.getId() - o2.buchungsbilanzPerson.getId());
			}
		});
		column = addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_ZEIT));
		comparatorMap.put(column, new Comparator<TeileHTMLString>() {
			@Override
			public int compare(TeileHTMLString o1, TeileHTMLString o2) {
				// The first parts' time-recording modes are compared with ComparatorString rather
				// than String.compareTo.
				return new ComparatorString().compare(o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(0).getZeiterfassungModus(), o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(0).getZeiterfassungModus());
			}
		});
		column = addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_FREMD));
		comparatorMap.put(column, new Comparator<TeileHTMLString>() {
			@Override
			public int compare(TeileHTMLString o1, TeileHTMLString o2) {
				// Boolean ordering puts false before true, so when ascending, rows whose first
				// part is not foreign work come first.
				return (new Boolean(o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(0).isFremd())).compareTo(new Boolean(o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(0).isFremd()));
			}

		});
		column = addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_TEAM));
		comparatorMap.put(column, new Comparator<TeileHTMLString>() {
			@Override
			public int compare(TeileHTMLString o1, TeileHTMLString o2) {
				// Team, Kst, Kst-Verantwortlicher, von and bis compare the last part of each
				// person, at index size() - 1, instead of the first.
				return new ComparatorString().compare(o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().size() - 1).getTeamKurzzeichen(), o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().size() - 1).getTeamKurzzeichen());
			}
		});
		column = addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_KST));
		comparatorMap.put(column, new Comparator<TeileHTMLString>() {
			@Override
			public int compare(TeileHTMLString o1, TeileHTMLString o2) {
				// Same null ordering and id fallback as the Leistungsart comparator, applied to
				// the last part's cost-centre number.
				String kstNummer1 = o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().size() - 1).getKostenstellenNummer();
				String kstNummer2 = o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().size() - 1).getKostenstellenNummer();

				if (kstNummer1 != null && kstNummer2 != null) {
					return kstNummer1.compareTo(kstNummer2);
				} else {
					if (kstNummer1 == null && kstNummer2 != null) {
						return -1;
					} else if (kstNummer1 != null && kstNummer2 == null) {
						return 1;
					}
				}
				return (int) (o1.buchungsbilanzPerson.getId() - o2.buchungsbilanzPerson.getId());
			}
		});
		column = addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_KST_VERANTWORTLICHER));
		comparatorMap.put(column, new Comparator<TeileHTMLString>() {
			@Override
			public int compare(TeileHTMLString o1, TeileHTMLString o2) {
				// Same null ordering and id fallback again, this time on the last part's
				// cost-centre owner.
				String verantwortlicher1 = o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().size() - 1).getKostenstellenVerantwortlicher();
				String verantwortlicher2 = o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().size() - 1).getKostenstellenVerantwortlicher();

				if (verantwortlicher1 != null && verantwortlicher2 != null) {
					return verantwortlicher1.compareTo(verantwortlicher2);
				} else {
					if (verantwortlicher1 == null && verantwortlicher2 != null) {
						return -1;
					} else if (verantwortlicher1 != null && verantwortlicher2 == null) {
						return 1;
					}
				}
				return (int) (o1.buchungsbilanzPerson.getId() - o2.buchungsbilanzPerson.getId());
			}
		});
		column = addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_VON));
		comparatorMap.put(column, new Comparator<TeileHTMLString>() {
			@Override
			public int compare(TeileHTMLString o1, TeileHTMLString o2) {
				Date validFrom = o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().size() - 1).getVon();
				Date validFrom2 = o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().size() - 1).getVon();

				// Start dates are compared directly, with no substitute for a null value.
				return validFrom.compareTo(validFrom2);
			}
		});
		column = addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_BIS));
		comparatorMap.put(column, new Comparator<TeileHTMLString>() {
			@Override
			public int compare(TeileHTMLString o1, TeileHTMLString o2) {
				Date validTo = o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(o1.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().size() - 1).getBis();
				Date validTo2 = o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().get(o2.buchungsbilanzPerson.getBuchungsbilanzPersonTeile().size() - 1).getBis();

				// A missing end date is replaced by the current time, so an open-ended part sorts
				// as if it ended now: after a part that ended last year and before one ending next
				// year.
				if (validTo == null) {
					validTo = new Date();
				}

				if (validTo2 == null) {
					validTo2 = new Date();
				}

				return validTo.compareTo(validTo2);
			}
		});
		// Per-part duration columns are switched to unsortable before they are added and get no
		// comparator.
		ColumnDelegate<BuchungsbilanzPerson> columnDelegateSoll = mapSpalteColumnDelegate.get(Spalte.SPALTE_AZ_SOLL);
		columnDelegateSoll.setSortable(false);
		column = addColumn(columnDelegateSoll);

		ColumnDelegate<BuchungsbilanzPerson> columnDelegateIst = mapSpalteColumnDelegate.get(Spalte.SPALTE_AZ_IST);
		columnDelegateIst.setSortable(false);
		column = addColumn(columnDelegateIst);

		ColumnDelegate<BuchungsbilanzPerson> columnDelegateVb = mapSpalteColumnDelegate.get(Spalte.SPALTE_AZ_VB);
		columnDelegateVb.setSortable(false);
		column = addColumn(columnDelegateVb);

		// With the switch off this column is skipped, so VAP and every later column move one index
		// to the left; the comparator keys above are unaffected because those columns come
		// earlier.
		if (orgaFremdsystemErpssystem) {
			ColumnDelegate<BuchungsbilanzPerson> columnDelegateNueb = mapSpalteColumnDelegate.get(Spalte.SPALTE_AZ_VB_NICHTUEBERTRAGEN);
			columnDelegateNueb.setSortable(false);
			column = addColumn(columnDelegateNueb);
		}

		ColumnDelegate<BuchungsbilanzPerson> columnDelegateVap = mapSpalteColumnDelegate.get(Spalte.SPALTE_VAP);
		columnDelegateVap.setSortable(false);
		column = addColumn(columnDelegateVap);

		ColumnDelegate<BuchungsbilanzPerson> columnDelegateNgeb = mapSpalteColumnDelegate.get(Spalte.SPALTE_AZ_NVB);
		columnDelegateNgeb.setSortable(false);
		column = addColumn(columnDelegateNgeb);

		// Sum columns follow all per-part columns and keep their delegate's default sortability.
		addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_SUM_AZ_SOLL));
		addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_SUM_AZ_IST));
		addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_SUM_AZ_VB));
		// Same switch as the per-part column, so the sum of non-transferred time appears only when
		// that per-part column does.
		if (orgaFremdsystemErpssystem) {
			addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_SUM_AZ_VB_NICHTUEBERTRAGEN));
		}
		addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_SUM_VAP));
		addColumn(mapSpalteColumnDelegate.get(Spalte.SPALTE_SUM_AZ_NVB));
	}

	/**
	 * Returns an empty list instead of querying when neither a selection nor cost centres are set;
	 * if either one is set, the other may still be null when it is passed on.
	 */
	protected List<BuchungsbilanzPerson> getDaten() {
		if (selektierte == null && costcentres == null) {
			return Collections.emptyList();
		}

		// Team assignment is requested for every module except the one whose name is exactly
		// "FLM".
		boolean einsatzTeam = !"FLM".equals(moduleInterface.getModuleName());
		return dataserver.getBuchungsbilanz(selektierte, costcentres, laufzeitStart, laufzeitEnde, buchungspflicht, fremd, einsatzTeam, typ);
	}

	/**
	 * Returns the model's own map, keyed by column index, so changes made by callers affect this
	 * model.
	 */
	public Map<Integer, Comparator<TeileHTMLString>> getComparatorMap() {
		return comparatorMap;
	}

	/**
	 * The map also contains delegates that were never added as columns, so a key here does not
	 * imply a visible column.
	 */
	public Map<Spalte, ColumnDelegate<BuchungsbilanzPerson>> getMapSpalteColumnDelegate() {
		return mapSpalteColumnDelegate;
	}
}
