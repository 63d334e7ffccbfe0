/*
 * Builds a calculation table of a team's working-time totals (target hours, absences, booked and
 * remaining effort, loaned time, load) and fills its cells with GetValue callbacks instead of
 * fixed values. setCompareView picks the layout. With a compare SummenEntry it fills rows 0 to 16
 * with left, right and delta columns. With null it fills rows 0 to 24, ending in a
 * past/future/total block. Each callback reads the current totals through getSummenEntry at the
 * moment it is asked, which prefers an entry given to setSummenEntry, then the ResourceKapaModel's
 * entry, then an all-zero entry. New totals therefore only need setSummenEntry, while the flag or
 * a compare entry rebuilds the whole grid.
 */
package de.belnevex.emps.rsm.model.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelBase;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryGetter;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;

import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Column 0 holds translated labels and columns 1 to 3 hold values; in the compare layout column 3
 * is the delta column, in the standard layout columns 1 to 3 split past, future and total from row
 * 15 down.
 */
public class KalkulationsTableModelTeam extends KalkulationTableModelBase {

	private final LauncherInterface launcher;
	/**
	 * May be null; getSummenEntry then uses only summenEntry or the zero entry.
	 */
	private final ResourceKapaModel kapaModel;
	/**
	 * Each getterFor field is filled on first request by its getGetterFor method, so every rebuild
	 * of the grid reuses the same callback object; the callbacks hold no values, they read the
	 * totals when asked.
	 */
	private GetValue getterForSollNetto;
	private GetValue getterForUrlaubGenehmigt;
	private GetValue getterForSollBrutto;
	private GetValue getterForVerbucht;
	private GetValue getterForNichtVerbucht;
	private GetValue getterForGeleistet;
	private GetValue getterForNochZuLeisten;
	private GetValue getterForAuslastungsgrad;
	/**
	 * Fallback returned by getSummenEntry when neither an explicit entry nor the kapa model
	 * supplies one, so callbacks can call getters on it without null checks and get zero
	 * durations.
	 */
	private final SummenEntry nullSummenEntry = new SummenEntry(
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION,
			Duration.ZERO_DURATION);
	private GetValue getterForUrlaubVerteilt;
	private GetValue getterForVirtuelleAPs;
	/**
	 * Handed to every cell entry built in setCompareView; taken from the frame in the constructor.
	 */
	private final JComponent contentPane;
	/**
	 * Right-hand totals for the compare layout; only the compare callbacks read it, on each value
	 * request.
	 */
	private SummenEntry compareSummenEntry;
	/**
	 * Totals set through setSummenEntry; while non-null they take priority over the kapa model's
	 * entry.
	 */
	private SummenEntry summenEntry;
	private GetValue getterForCompareAuslastungsgrad;
	private GetValue getterForVerliehen;
	private GetValue getterForBezahlteAbwesenheiten;
	private GetValue getterForUnbezahlteAbwesenheiten;
	/**
	 * Kept with nameRight so setVerteilterUrlaubInNettoAZ can rebuild the compare headers with the
	 * same names.
	 */
	private String nameLeft;
	private String nameRight;
	/**
	 * Read only by the standard layout, where it decides whether the distributed vacation row
	 * comes before or after the net target row.
	 */
	private boolean verteilterUrlaubInNettoAZ;
	private GetValue getterForIstGesamt;
	private GetValue getterForSollVg;
	private GetValue getterForSollZk;
	private GetValue getterForAuslastungsgradVg;
	private GetValue getterForAuslastungsgradZk;
	private GetValue getterForFrei;
	private GetValue getterForFreiVg;
	private GetValue getterForFreiZk;
	private GetValue getterForIstVG;
	private GetValue getterForVerliehenVG;
	private GetValue getterForVerliehenZK;
	private GetValue getterForIstZK;
	private GetValue getterForUeberlast;
	private GetValue getterForUeberlastVg;
	private GetValue getterForUeberlastZk;
	private GetValue getterForNochZuLeistenAP;
	private GetValue getterForNochZuLeistenPEP;

	public KalkulationsTableModelTeam(JFrame root, LauncherInterface launcher, Team theTeam, ResourceKapaModel kapaModel) {
		// The size given here is replaced at once by the setSize call inside setCompareView.
		super(13, 2);

		// launcher and contentPane must be assigned before setCompareView runs, because every cell
		// entry built there receives them.
		this.launcher = launcher;
		this.kapaModel = kapaModel;
		// Throws ClassCastException if the frame's content pane is not a JComponent.
		this.contentPane = (JComponent) root.getContentPane();

		setContext(theTeam);
		// Passing null builds the standard 25-row layout.
		setCompareView(null, null, null);
	}

	private GetValue getGetterForUrlaubVerteilt() {
		if (getterForUrlaubVerteilt == null) {
			getterForUrlaubVerteilt = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getUrlVerteilt();

				}
			};
		}
		return getterForUrlaubVerteilt;
	}

	/**
	 * Rebuilds the whole grid on each call: resize, clear, set every label and value cell, then
	 * color the background. A non-null compare entry selects the compare layout, null the standard
	 * one. The names are stored in both cases so later rebuilds can reuse them.
	 */
	public void setCompareView(SummenEntry compareSummenEntry, String nameLeft, String nameRight) {
		this.nameLeft = nameLeft;
		this.nameRight = nameRight;
		// Labels and both column names pass through the translator, so nameLeft and nameRight are
		// used as translation keys.
		Translator t = launcher.getTranslator();

		if (compareSummenEntry != null) {
			// Resizing and clearing come before any setEntry so no cell from the previous layout
			// stays in the grid.
			setSize(17, 4);
			clearAll();
			// Stored after clearing; the compare callbacks read this field each time a value is
			// requested.
			this.compareSummenEntry = compareSummenEntry;
			setEntry(0, 1, new KalkulationsTableEntryString(launcher, contentPane, t.translate(nameLeft)));
			setEntry(0, 2, new KalkulationsTableEntryString(launcher, contentPane, t.translate(nameRight)));
			setEntry(0, 3, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Delta")));
			setEntry(1, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Soll-Arbeitszeit brutto")));
			setEntry(1, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForSollBrutto()));
			// The ./. prefix marks a row subtracted from the brutto target at row 1.
			setEntry(2, 0, new KalkulationsTableEntryString(launcher, contentPane, "./. " + t.translate("genehmigter Urlaub")));
			setEntry(2, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForUrlaubGenehmigt()));
			setEntry(3, 0, new KalkulationsTableEntryString(launcher, contentPane, "./. " + t.translate("verteilter Urlaub")));
			setEntry(3, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForUrlaubVerteilt()));
			setEntry(4, 0, new KalkulationsTableEntryString(launcher, contentPane, "./. " + t.translate("bezahlte Abwesenheiten")));
			setEntry(4, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForBezahlteAbwesenheiten()));
			setEntry(5, 0, new KalkulationsTableEntryString(launcher, contentPane, "./. " + t.translate("Soll-Arbeitszeit netto")));
			setEntry(5, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForSollNetto()));

			// Row 6 stays empty as a gap between the target block and the booking block.
			setEntry(7, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("geleistet")));
			setEntry(7, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForGeleistet()));

			setEntry(8, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("nicht verbucht")));
			setEntry(8, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForNichtVerbucht()));
			setEntry(9, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("verliehen")));
			setEntry(9, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForVerliehen()));
			setEntry(10, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("virtuelle APs")));
			setEntry(10, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForVirtuelleAPs()));
			setEntry(11, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("verbucht")));
			setEntry(11, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForVerbucht()));

			setEntry(12, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Restaufwand AP")));
			setEntry(12, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForNochZuLeistenAP()));
			setEntry(13, 0, new KalkulationsTableEntryString(launcher, contentPane, "+ " + t.translate("Restaufwand Personaleinsätze")));
			setEntry(13, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForPersonaleinsaetze()));
			setEntry(14, 0, new KalkulationsTableEntryString(launcher, contentPane, "= " + t.translate("Restaufwand gesamt")));
			setEntry(14, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForNochZuLeisten()));

			setEntry(16, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Auslastungsgrad")));
			setEntry(16, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForAuslastungsgrad()));

			//###############################################################################################
			//RECHTS
			setEntry(1, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareSollBrutto()));
			setEntry(2, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareUrlGenehmigt()));
			setEntry(3, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareUrlVerteilt()));
			setEntry(4, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareBezahlteAbw()));
			setEntry(5, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareSollNetto()));

			setEntry(7, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareGeleistet()));
			setEntry(8, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareNichtVerbucht()));
			setEntry(9, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareVerliehen()));
			setEntry(10, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareVirtuelleAPs()));
			setEntry(11, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareVerbucht()));
			setEntry(12, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareNochZuLeisten()));
			setEntry(16, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForCompareAuslastungsgrad()));

			// Row 0 holds the headers, so deltas start at row 1; the column-row pairs (1,i), (2,i)
			// and (3,i) match the left and right value columns with the Delta header column. Every
			// row up to getRowCount() - 1 is passed, including rows without value cells such as 6
			// and 15.
			for (int i = 1; i < getRowCount(); i++) {
				createDeltaEntry(launcher, contentPane, 1, i, 2, i, 3, i);
			}
		
			// The whole grid is shaded first and the value blocks are painted over it afterwards;
			// arguments run column from, row from, column to, row to. Swapping the order of these
			// calls would leave the value blocks shaded.
			setBackgroundColorForRange(0, 0, getColumnCount() - 1, getRowCount() - 1, SystemColor.controlShadow);
			setBackgroundColorForRange(1, 1, 3, 5, SystemColor.control);
			setBackgroundColorForRange(1, 7, 3, 16, SystemColor.control);

		}
		else {
			// Rows used: planning 0 to 5, booking 7 to 10, remaining effort 12 to 14, and the
			// past/future/total block 15 to 24, with rows 6, 11 and 21 left empty.
			setSize(25, 4);
			clearAll();

			//####################################################################
			//PLANUNG
			setEntry(0, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Soll-Arbeitszeit brutto")));
			setEntry(0, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForSollBrutto()));

			setEntry(1, 0, new KalkulationsTableEntryString(launcher, contentPane, "./. " + t.translate("Genehmigter Urlaub")));
			setEntry(1, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForUrlaubGenehmigt()));

			setEntry(2, 0, new KalkulationsTableEntryString(launcher, contentPane, "./. " + t.translate("Bezahlte Abwesenheiten")));
			setEntry(2, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForBezahlteAbwesenheiten()));

			// Only label order and prefixes change here; both branches show the same getSollNetto
			// value. When true, distributed vacation is listed as a ./. line before the = netto
			// result; otherwise netto comes first and distributed vacation follows as a plain
			// information row.
			if (verteilterUrlaubInNettoAZ) {
				setEntry(3, 0, new KalkulationsTableEntryString(launcher, contentPane, "./. " + t.translate("Verteilter Urlaub")));
				setEntry(3, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForUrlaubVerteilt()));

				setEntry(4, 0, new KalkulationsTableEntryString(launcher, contentPane, "= " + t.translate("Soll-Arbeitszeit netto")));
				setEntry(4, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForSollNetto()));
			}
			else {
				setEntry(3, 0, new KalkulationsTableEntryString(launcher, contentPane, "= " + t.translate("Soll-Arbeitszeit netto")));
				setEntry(3, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForSollNetto()));

				setEntry(4, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Verteilter Urlaub")));
				setEntry(4, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForUrlaubVerteilt()));
			}

			setEntry(5, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Unbezahlte Abwesenheiten")));
			setEntry(5, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForUnbezahlteAbwesenheiten()));

			//####################################################################
			//VERBUCHEN

			setEntry(7, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Nicht verbucht")));
			setEntry(7, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForNichtVerbucht()));

			setEntry(8, 0, new KalkulationsTableEntryString(launcher, contentPane, "+ " + t.translate("Auf APs Verbucht")));
			setEntry(8, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForVerbucht()));

			setEntry(9, 0, new KalkulationsTableEntryString(launcher, contentPane, "+ " + t.translate("Auf virtuelle APs verbucht")));
			setEntry(9, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForVirtuelleAPs()));

			setEntry(10, 0, new KalkulationsTableEntryString(launcher, contentPane, "= " + t.translate("Geleistet")));
			setEntry(10, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForGeleistet()));

			//###############################################################################################
			//Rest zu leisten
			setEntry(12, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Restaufwand AP")));
			setEntry(12, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForNochZuLeistenAP()));

			setEntry(13, 0, new KalkulationsTableEntryString(launcher, contentPane, "+ " + t.translate("Restaufwand Personaleinsätze")));
			setEntry(13, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForPersonaleinsaetze()));

			setEntry(14, 0, new KalkulationsTableEntryString(launcher, contentPane, "= " + t.translate("Restaufwand gesamt")));
			setEntry(14, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForNochZuLeisten()));

			//###############################################################################################
			//Vergangenheit Zukunft

			setEntry(15, 1, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Vergangenheit")));
			setEntry(15, 2, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Zukunft")));
			setEntry(15, 3, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Gesamt")));

			//1. Geleistet Vergangenheit
			setEntry(16, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Geleistet")));
			setEntry(16, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForGeleistet()));
			//2. Geleistet Gesamt
			setEntry(16, 3, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForGeleistet()));

			//Restaufwand in Zukunft
			setEntry(17, 0, new KalkulationsTableEntryString(launcher, contentPane, "+ " + t.translate("Restaufwand")));
			setEntry(17, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForNochZuLeisten()));
			//Restaufwand Gesamt
			setEntry(17, 3, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForNochZuLeisten()));

			//Verliehen
			setEntry(18, 0, new KalkulationsTableEntryString(launcher, contentPane, "+ " + t.translate("Verliehen")));
			// Loaned time is split into a past and a future part, with the total in column 3.
			setEntry(18, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForVerliehenVG()));
			setEntry(18, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForVerliehenZK()));
			setEntry(18, 3, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForVerliehen()));

			// Each Ist cell sums the cells above it in its column: past = Geleistet + Verliehen
			// past, future = Restaufwand + Verliehen future, total = Geleistet + Restaufwand +
			// Verliehen. Example: verbucht 10h, nicht verbucht 2h, virtuelle APs 1h and Verliehen
			// past 3h give Ist past 16h.
			setEntry(19, 0, new KalkulationsTableEntryString(launcher, contentPane, "= " + t.translate("Ist")));
			setEntry(19, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForIstVG()));
			setEntry(19, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForIstZK()));
			setEntry(19, 3, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForIstGesamt()));

			// The total column uses getSollNetto, while the past and future cells use getSollVG
			// and getSollZK.
			setEntry(20, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Soll")));
			setEntry(20, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForSollVg()));
			setEntry(20, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForSollZk()));
			setEntry(20, 3, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForSollNetto()));

			setEntry(22, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Auslastung")));
			setEntry(22, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForAuslastungsgradVg(), 4));
			setEntry(22, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForAuslastungsgradZk(), 4));
			setEntry(22, 3, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForAuslastungsgrad(), 4));

			// Freie Kapazität and Überlast compare the Ist row with the Soll row of the same
			// column; in any column at most one of them is non-null, and both are null when Ist
			// equals Soll.
			setEntry(23, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Freie Kapazität")));
			setEntry(23, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForFreiVg(), 4));
			setEntry(23, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForFreiZk(), 4));
			setEntry(23, 3, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForFrei(), 4));

			setEntry(24, 0, new KalkulationsTableEntryString(launcher, contentPane, t.translate("Überlast")));
			setEntry(24, 1, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForUeberlastVg(), 4));
			setEntry(24, 2, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForUeberlastZk(), 4));
			setEntry(24, 3, new KalkulationsTableEntryGetter(launcher, contentPane, getGetterForUeberlast(), 4));

			// Same shading order as in the compare layout: everything shaded first, then each
			// value block painted with the normal control color.
			setBackgroundColorForRange(0, 0, getColumnCount() - 1, getRowCount() - 1, SystemColor.controlShadow);
			setBackgroundColorForRange(1, 0, 3, 5, SystemColor.control);
			setBackgroundColorForRange(1, 7, 3, 10, SystemColor.control);
			setBackgroundColorForRange(1, 12, 3, 14, SystemColor.control);
			setBackgroundColorForRange(1, 16, 3, 20, SystemColor.control);
			setBackgroundColorForRange(1, 22, 3, 24, SystemColor.control);
		}
	}

	/**
	 * The compare getters build a new callback on every call and cache nothing; each returns null
	 * while compareSummenEntry is null and otherwise reads the current compare entry.
	 */
	private GetValue getGetterForCompareNochZuLeisten() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getNochZuLeisten();
				}
				return null;
			}
		};
	}

	private GetValue getGetterForCompareVerbucht() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getVerbucht();
				}
				return null;
			}
		};
	}

	private GetValue getGetterForCompareVirtuelleAPs() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getVirtuelleAPs();
				}
				return null;
			}
		};
	}

	private GetValue getGetterForCompareNichtVerbucht() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getNichtVerbucht();
				}
				return null;
			}
		};
	}

	/**
	 * The compare Geleistet value is the compare entry's verbucht plus nicht verbucht durations.
	 */
	private GetValue getGetterForCompareGeleistet() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getVerbucht().plus(compareSummenEntry.getNichtVerbucht());
				}
				return null;
			}
		};
	}

	private GetValue getGetterForCompareSollNetto() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getSollNetto();
				}
				return null;
			}
		};
	}

	private GetValue getGetterForCompareBezahlteAbw() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getBezahlteAbw();
				}
				return null;
			}
		};
	}

	private GetValue getGetterForCompareUrlVerteilt() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getUrlVerteilt();
				}
				return null;
			}
		};
	}

	private GetValue getGetterForCompareUrlGenehmigt() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getUrlGenehmigt();
				}
				return null;
			}
		};
	}

	private GetValue getGetterForCompareSollBrutto() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getSollBrutto();
				}
				return null;
			}
		};
	}

	/**
	 * Cached like the own-value getters and reads compareSummenEntry without a null check; it is
	 * placed only in the compare layout, which is built only after that field was set. Joins past
	 * and future load into one string: 87.6 and 40.2 give "88% / 40%", 87.6 and infinity give "88%
	 * / ∞", infinity and 40.2 give "∞/ 40%".
	 */
	private GetValue getGetterForCompareAuslastungsgrad() {
		if (getterForCompareAuslastungsgrad == null) {
			getterForCompareAuslastungsgrad = new GetValue() {
				@Override
				public Object getValue() {
					double auslastungsgradVg = compareSummenEntry.getAuslastungsgradVg();
					double auslastungsgradZk = compareSummenEntry.getAuslastungsgradZk();

					return (Double.isInfinite(auslastungsgradVg) ? ("\u221e") : (Math.round(auslastungsgradVg) + "% ")) + "/ " + (Double.isInfinite(auslastungsgradZk) ? ("\u221e")
							: (Math.round(auslastungsgradZk) + "%"));
				}
			};
		}
		return getterForCompareAuslastungsgrad;
	}

	/**
	 * Rounds the total load percentage to the nearest whole number and appends "% ", so 87.4 gives
	 * "87% "; an infinite value shows as the infinity sign. NaN is not infinite and
	 * Math.round(NaN) is 0, so it shows "0% ".
	 */
	private GetValue getGetterForAuslastungsgrad() {
		if (getterForAuslastungsgrad == null) {
			getterForAuslastungsgrad = new GetValue() {
				@Override
				public Object getValue() {
					double auslastungsgrad = getSummenEntry().getAuslastungsgradTotal();
					return Double.isInfinite(auslastungsgrad) ? ("\u221e") : (Math.round(auslastungsgrad) + "% ");
				}
			};
		}
		return getterForAuslastungsgrad;
	}

	/**
	 * Same formatting as the total load, applied to the past part.
	 */
	private GetValue getGetterForAuslastungsgradVg() {
		if (getterForAuslastungsgradVg == null) {
			getterForAuslastungsgradVg = new GetValue() {
				@Override
				public Object getValue() {
					double auslastungsgradVg = getSummenEntry().getAuslastungsgradVg();
					return Double.isInfinite(auslastungsgradVg) ? ("\u221e") : (Math.round(auslastungsgradVg) + "% ");
				}
			};
		}
		return getterForAuslastungsgradVg;
	}

	/**
	 * Same formatting as the total load, applied to the future part.
	 */
	private GetValue getGetterForAuslastungsgradZk() {
		if (getterForAuslastungsgradZk == null) {
			getterForAuslastungsgradZk = new GetValue() {
				@Override
				public Object getValue() {
					double auslastungsgradZk = getSummenEntry().getAuslastungsgradZk();
					return Double.isInfinite(auslastungsgradZk) ? ("\u221e") : (Math.round(auslastungsgradZk) + "% ");
				}
			};
		}
		return getterForAuslastungsgradZk;
	}

	private GetValue getGetterForNochZuLeisten() {
		if (getterForNochZuLeisten == null) {
			getterForNochZuLeisten = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getNochZuLeisten();

				}
			};
		}
		return getterForNochZuLeisten;
	}

	/**
	 * Remaining effort on APs is the total remaining effort minus the Personaleinsätze part, so
	 * 50h total with 12h Personaleinsätze gives 38h.
	 */
	private GetValue getGetterForNochZuLeistenAP() {
		if (getterForNochZuLeistenAP == null) {
			getterForNochZuLeistenAP = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getNochZuLeisten().minus(getSummenEntry().getNochZuLeistenPersonaleinsaetze());
				}
			};
		}
		return getterForNochZuLeistenAP;
	}

	/**
	 * Caches its callback in getterForNochZuLeistenPEP.
	 */
	private GetValue getGetterForPersonaleinsaetze() {
		if (getterForNochZuLeistenPEP == null) {
			getterForNochZuLeistenPEP = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getNochZuLeistenPersonaleinsaetze();

				}
			};
		}
		return getterForNochZuLeistenPEP;
	}

	/**
	 * Total Ist for column 3 of row 19: verbucht + nicht verbucht + virtuelle APs + Restaufwand +
	 * Verliehen, read fresh from getSummenEntry on each request.
	 */
	private GetValue getGetterForIstGesamt() {
		if (getterForIstGesamt == null) {
			getterForIstGesamt = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getVerbucht().plus(getSummenEntry().getNichtVerbucht()).plus(getSummenEntry().getVirtuelleAPs()).plus(getSummenEntry().getNochZuLeisten())
							.plus(getSummenEntry().getVerliehen());

				}
			};
		}
		return getterForIstGesamt;
	}

	/**
	 * Geleistet is verbucht + nicht verbucht + virtuelle APs; the same callback serves row 10 and
	 * both Geleistet cells of row 16.
	 */
	private GetValue getGetterForGeleistet() {
		if (getterForGeleistet == null) {
			getterForGeleistet = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getVerbucht().plus(getSummenEntry().getNichtVerbucht()).plus(getSummenEntry().getVirtuelleAPs());

				}
			};
		}
		return getterForGeleistet;
	}

	/**
	 * Past Ist: Geleistet plus the past loaned time; the inner grouping does not change the sum.
	 */
	private GetValue getGetterForIstVG() {
		if (getterForIstVG == null) {
			getterForIstVG = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getVerbucht().plus(getSummenEntry().getNichtVerbucht().plus(getSummenEntry().getVirtuelleAPs())).plus(getSummenEntry().getVerliehenVg());

				}
			};
		}
		return getterForIstVG;
	}

	/**
	 * Future Ist: remaining effort plus the future loaned time.
	 */
	private GetValue getGetterForIstZK() {
		if (getterForIstZK == null) {
			getterForIstZK = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getNochZuLeisten().plus(getSummenEntry().getVerliehenZk());

				}
			};
		}
		return getterForIstZK;
	}

	private GetValue getGetterForVerbucht() {
		if (getterForVerbucht == null) {
			getterForVerbucht = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getVerbucht();

				}
			};
		}
		return getterForVerbucht;
	}

	private GetValue getGetterForNichtVerbucht() {
		if (getterForNichtVerbucht == null) {
			getterForNichtVerbucht = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getNichtVerbucht();

				}
			};
		}
		return getterForNichtVerbucht;
	}

	private GetValue getGetterForVirtuelleAPs() {
		if (getterForVirtuelleAPs == null) {
			getterForVirtuelleAPs = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getVirtuelleAPs();

				}
			};
		}
		return getterForVirtuelleAPs;
	}

	private GetValue getGetterForBezahlteAbwesenheiten() {
		if (getterForBezahlteAbwesenheiten == null) {
			getterForBezahlteAbwesenheiten = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getBezahlteAbw();

				}
			};
		}
		return getterForBezahlteAbwesenheiten;
	}

	/**
	 * Unpaid absences are derived as other absences minus paid absences, so 20h other with 15h
	 * paid gives 5h; if either value is null the callback returns null instead of subtracting.
	 */
	private GetValue getGetterForUnbezahlteAbwesenheiten() {
		if (getterForUnbezahlteAbwesenheiten == null) {
			getterForUnbezahlteAbwesenheiten = new GetValue() {
				@Override
				public Object getValue() {
					Duration andereAbw = getSummenEntry().getAndereAbw();
					Duration bezahlteAbw = getSummenEntry().getBezahlteAbw();

					if (andereAbw != null && bezahlteAbw != null) {
						return andereAbw.minus(bezahlteAbw);
					}
					return null;
				}
			};
		}
		return getterForUnbezahlteAbwesenheiten;
	}

	private GetValue getGetterForUrlaubGenehmigt() {
		if (getterForUrlaubGenehmigt == null) {
			getterForUrlaubGenehmigt = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getUrlGenehmigt();
				}
			};
		}
		return getterForUrlaubGenehmigt;
	}

	private GetValue getGetterForSollNetto() {
		if (getterForSollNetto == null) {
			getterForSollNetto = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getSollNetto();
				}
			};
		}
		return getterForSollNetto;
	}

	/**
	 * Calls the Ist and Soll callbacks rather than the entry, so the result matches the cells of
	 * rows 19 and 20. Example: Soll 40h and Ist 35h give 5h; Ist of 40h or more gives null.
	 */
	private GetValue getGetterForFrei() {
		if (getterForFrei == null) {
			getterForFrei = new GetValue() {
				//Wie viel wurde weniger verbucht als Soll
				@Override
				public Object getValue() {
					Duration ist = (Duration) getGetterForIstGesamt().getValue();
					Duration soll = (Duration) getGetterForSollNetto().getValue();
					Duration ret = soll.minus(ist);

					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}
		return getterForFrei;
	}

	/**
	 * Past free capacity: past Soll minus past Ist, null unless the difference is above zero.
	 */
	private GetValue getGetterForFreiVg() {
		if (getterForFreiVg == null) {
			getterForFreiVg = new GetValue() {
				//Wie viel wurde weniger verbucht als Soll

				@Override
				public Object getValue() {
					Duration ist = (Duration) getGetterForIstVG().getValue();
					Duration soll = (Duration) getGetterForSollVg().getValue();
					Duration ret = soll.minus(ist);

					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}
		return getterForFreiVg;
	}

	/**
	 * Future free capacity: future Soll minus future Ist, null unless the difference is above
	 * zero.
	 */
	private GetValue getGetterForFreiZk() {
		if (getterForFreiZk == null) {
			getterForFreiZk = new GetValue() {
				//Wie viel wurde weniger verbucht als Soll

				@Override
				public Object getValue() {
					Duration ist = (Duration) getGetterForIstZK().getValue();
					Duration soll = (Duration) getGetterForSollZk().getValue();
					Duration ret = soll.minus(ist);

					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}
		return getterForFreiZk;
	}

	/**
	 * Mirror of the free-capacity callback with Ist minus Soll: Ist 45h against Soll 40h gives 5h,
	 * Ist of 40h or less gives null.
	 */
	private GetValue getGetterForUeberlast() {
		if (getterForUeberlast == null) {
			getterForUeberlast = new GetValue() {
				//Wie viel wurde mehr verbucht als Soll

				@Override
				public Object getValue() {
					Duration ist = (Duration) getGetterForIstGesamt().getValue();
					Duration soll = (Duration) getGetterForSollNetto().getValue();
					Duration ret = ist.minus(soll);

					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}
		return getterForUeberlast;
	}

	/**
	 * Past overload: past Ist minus past Soll, null unless above zero.
	 */
	private GetValue getGetterForUeberlastVg() {
		if (getterForUeberlastVg == null) {
			getterForUeberlastVg = new GetValue() {
				//Wie viel wurde mehr verbucht als Soll

				@Override
				public Object getValue() {
					Duration ist = (Duration) getGetterForIstVG().getValue();
					Duration soll = (Duration) getGetterForSollVg().getValue();
					Duration ret = ist.minus(soll);

					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}
		return getterForUeberlastVg;
	}

	/**
	 * Future overload: future Ist minus future Soll, null unless above zero.
	 */
	private GetValue getGetterForUeberlastZk() {
		if (getterForUeberlastZk == null) {
			getterForUeberlastZk = new GetValue() {
				//Wie viel wurde mehr verbucht als Soll

				@Override
				public Object getValue() {
					Duration ist = (Duration) getGetterForIstZK().getValue();
					Duration soll = (Duration) getGetterForSollZk().getValue();
					Duration ret = ist.minus(soll);

					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}
		return getterForUeberlastZk;
	}

	private GetValue getGetterForSollVg() {
		if (getterForSollVg == null) {
			getterForSollVg = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getSollVG();
				}
			};
		}
		return getterForSollVg;
	}

	private GetValue getGetterForSollZk() {
		if (getterForSollZk == null) {
			getterForSollZk = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getSollZK();
				}
			};
		}
		return getterForSollZk;
	}

	private GetValue getGetterForSollBrutto() {
		if (getterForSollBrutto == null) {
			getterForSollBrutto = new GetValue() {
				@Override
				public Object getValue() {
					return getSummenEntry().getSollBrutto();
				}
			};
		}
		return getterForSollBrutto;
	}

	/**
	 * Swaps the totals source for all own-value callbacks without rebuilding the grid, then calls
	 * setContext(null) and fireTableDataChanged so listeners are told the data changed. Passing
	 * null hands the source back to the kapa model.
	 */
	public void setSummenEntry(SummenEntry summenEntry) {
		this.summenEntry = summenEntry;
		setContext(null);
		fireTableDataChanged();
	}

	/**
	 * Forwards the element to setContext without touching the totals or the layout.
	 */
	public void setTeam(Object element) {
		setContext(element);
	}

	/**
	 * Resolves the totals on every call in a fixed priority: explicit entry, then the kapa model's
	 * entry, then the zero entry, so it never returns null. Because callbacks call it at read
	 * time, a new entry in the kapa model shows up without rebuilding the grid.
	 */
	private SummenEntry getSummenEntry() {
		SummenEntry summenEntry = null;
		if (this.summenEntry != null) {
			summenEntry = this.summenEntry;
		}

		else if (kapaModel != null) {
			summenEntry = kapaModel.getSummenEntry();
		}

		if (summenEntry != null) {
			return summenEntry;
		}

		return nullSummenEntry;

	}

	private GetValue getGetterForVerliehen() {
		if (getterForVerliehen == null) {
			getterForVerliehen = new GetValue() {

				@Override
				public Object getValue() {
					return getSummenEntry().getVerliehen();
				}
			};
		}
		return getterForVerliehen;
	}

	/**
	 * Past part of the loaned time, shown in column 1 of row 18.
	 */
	private GetValue getGetterForVerliehenVG() {
		if (getterForVerliehenVG == null) {
			getterForVerliehenVG = new GetValue() {

				@Override
				public Object getValue() {
					return getSummenEntry().getVerliehenVg();
				}
			};
		}
		return getterForVerliehenVG;
	}

	/**
	 * Future part of the loaned time, shown in column 2 of row 18.
	 */
	private GetValue getGetterForVerliehenZK() {
		if (getterForVerliehenZK == null) {
			getterForVerliehenZK = new GetValue() {

				@Override
				public Object getValue() {
					return getSummenEntry().getVerliehenZk();
				}
			};
		}
		return getterForVerliehenZK;
	}

	/**
	 * Built anew on each call and null while no compare entry is set, like the other compare
	 * getters.
	 */
	private GetValue getGetterForCompareVerliehen() {
		return new GetValue() {

			@Override
			public Object getValue() {
				if (compareSummenEntry != null) {
					return compareSummenEntry.getVerliehen();
				}
				return null;
			}
		};
	}

	/**
	 * Rebuilds the grid with the current compare entry and names, because the flag only takes
	 * effect while cells are laid out; in the compare layout the rebuild gives the same rows as
	 * before.
	 */
	public void setVerteilterUrlaubInNettoAZ(boolean verteilterUrlaubInNettoAZ) {
		this.verteilterUrlaubInNettoAZ = verteilterUrlaubInNettoAZ;
		setCompareView(compareSummenEntry, nameLeft, nameRight);

	}
}
