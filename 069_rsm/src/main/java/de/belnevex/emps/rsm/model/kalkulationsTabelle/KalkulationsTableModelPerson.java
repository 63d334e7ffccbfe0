/*
 * Lays out a 27-row, four-column calculation table of a person's working-time figures. Column 0
 * holds translated labels and the other columns hold entries backed by GetValue callbacks. Each
 * callback is created on first request and cached in its field. It reads the SummenEntry from
 * kapaModel again every time it is evaluated, so the shown sums follow the model without the table
 * being rebuilt. Derived values such as Geleistet, Ist, Frei and Ueberlast are built from
 * SummenEntry values or other cached getters; only the Buchungspflicht row reads the context
 * Person. setVerteilterUrlaubInNettoAZ reruns init to reorder rows 5 and 6.
 */
package de.belnevex.emps.rsm.model.kalkulationsTabelle;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.GetValue;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationTableModelBase;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryGetter;
import de.belnevex.emps.base.ui.kalkulationsTabelle.base.KalkulationsTableEntryString;
import de.belnevex.emps.rsm.model.kapa.ResourceKapaModel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.kapa.SummenEntry;

import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * Model für Kalkulations-Tabelle von einzelnen Personen
 *
 */
public class KalkulationsTableModelPerson extends KalkulationTableModelBase {

	/**
	 * Each GetValue field below starts null and is filled once by its matching getGetterFor
	 * method; init hands the cached instance to the table entries, so a rerun of init reuses the
	 * same callbacks.
	 */
	private GetValue getterForBuchungspflicht;
	private final LauncherInterface launcher;
	private final ResourceKapaModel kapaModel;
	private final JFrame root;
	private GetValue getterForSollNetto;
	private GetValue getterForBezahlteAbwesenheiten;
	private GetValue getterForUrlaubGenehmigt;
	private GetValue getterForSollBrutto;
	private GetValue getterForVerbucht;;
	private GetValue getterForNichtVerbucht;
	private GetValue getterForGeleistet;
	private GetValue getterForNochZuLeisten;
	private GetValue getterForAuslastungsgrad;
	private GetValue getterForUrlaubVerteilt;
	private GetValue getterForVirtuelleAPs;
	private GetValue getterForVerliehen;
	private GetValue getterForUnbezahlteAbwesenheiten;
	/**
	 * Decides the order of rows 5 and 6 in init; it is still false when the constructor first
	 * calls init, so the initial layout puts Soll-Arbeitszeit netto on row 5 and Verteilter Urlaub
	 * below it.
	 */
	private boolean verteilterUrlaubInNettoAZ;
	private GetValue getterForIstGesamt;
	private GetValue getterForAuslastungsgradVg;
	private GetValue getterForAuslastungsgradZk;
	private GetValue getterForFreiZk;
	private GetValue getterForFreiVg;
	private GetValue getterForFrei;
	private GetValue getterForSollVg;
	private GetValue getterForSollZk;
	/**
	 * All-zero fallback handed out by getSummenEntry when kapaModel yields no entry, so the
	 * Duration arithmetic in the getters works on zeros; Frei then gives 0 minus 0, which is not
	 * greater than zero, so it returns null.
	 */
	private final SummenEntry nullSummenEntry = new SummenEntry(
			Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION,
			Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION,
			Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION, Duration.ZERO_DURATION
	);
	private GetValue getterForVerliehenVG;
	private GetValue getterForVerliehenZK;
	private GetValue getterForIstVG;
	private GetValue getterForIstZK;
	private GetValue getterForUeberlast;
	private GetValue getterForUeberlastVg;
	private GetValue getterForUeberlastZk;
	private GetValue getterForNochZuLeistenAP;
	/**
	 * Filled by getGetterForPersonaleinsaetze despite the differing name.
	 */
	private GetValue getterForNochZuLeistenPEP;

	/**
	 * The context is set only after init, so the layout and getters exist before thePerson is
	 * attached; a null kapaModel is tolerated and makes every sum-based cell read the zero entry.
	 */
	public KalkulationsTableModelPerson(JFrame root, LauncherInterface launcher, Person thePerson, ResourceKapaModel kapaModel) {
		// The sizes match the largest indices init writes: the first setEntry index runs up to 26
		// and the second up to 3.
		super(27, 4);

		this.root = root;
		this.launcher = launcher;
		this.kapaModel = kapaModel;

		// init reads launcher and root, so both assignments must come before this call.
		this.init();

		this.setContext(thePerson);
	}

	/**
	 * Writes every labelled cell and then the background colours. Each run overwrites the same
	 * cells with new entry objects around the cached callbacks. Rows 1, 8, 13 and 23 are never
	 * written and separate the blocks.
	 */
	private void init() {
		final Translator t = this.launcher.getTranslator();

		// The cast throws ClassCastException if the frame's content pane is not a JComponent.
		final JComponent c = (JComponent) this.root.getContentPane();

		// The ./., + and = prefixes are label text only: the netto row reads getSollNetto directly
		// instead of subtracting the rows above, whereas Geleistet on row 12 is computed as the
		// sum of the values on rows 9 to 11.
		this.setEntry(0, 0, new KalkulationsTableEntryString(launcher, c, t.translate("Buchungspflichtig")));
		this.setEntry(0, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForBuchungspflicht()));

		this.setEntry(2, 0, new KalkulationsTableEntryString(launcher, c, t.translate("Soll-Arbeitszeit brutto")));
		this.setEntry(2, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForSollBrutto()));

		this.setEntry(3, 0, new KalkulationsTableEntryString(launcher, c, "./. " + t.translate("Genehmigter Urlaub")));
		this.setEntry(3, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForUrlaubGenehmigt()));

		this.setEntry(4, 0, new KalkulationsTableEntryString(launcher, c, "./. " + t.translate("Bezahlte Abwesenheiten")));
		this.setEntry(4, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForBezahlteAbwesenheiten()));

		// With the flag set, Verteilter Urlaub sits above the netto row with a ./. prefix as one
		// of its deductions; otherwise the two rows swap and the Urlaub row loses its prefix. Both
		// branches write columns 0 and 1 of rows 5 and 6, so a rerun leaves no cell from the other
		// layout behind.
		if(this.verteilterUrlaubInNettoAZ) {
			this.setEntry(5, 0, new KalkulationsTableEntryString(launcher, c, "./. " + t.translate("Verteilter Urlaub")));
			this.setEntry(5, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForUrlaubVerteilt()));

			this.setEntry(6, 0, new KalkulationsTableEntryString(launcher, c, "= " + t.translate("Soll-Arbeitszeit netto")));
			this.setEntry(6, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForSollNetto()));
		}
		else {
			this.setEntry(5, 0, new KalkulationsTableEntryString(launcher, c, "= " + t.translate("Soll-Arbeitszeit netto")));
			this.setEntry(5, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForSollNetto()));

			this.setEntry(6, 0, new KalkulationsTableEntryString(launcher, c, t.translate("Verteilter Urlaub")));
			this.setEntry(6, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForUrlaubVerteilt()));
		}

		// Computed as andereAbw minus bezahlteAbw in getGetterForUnbezahlteAbwesenheiten.
		this.setEntry(7, 0, new KalkulationsTableEntryString(launcher, c, t.translate("Unbezahlte Abwesenheiten")));
		this.setEntry(7, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForUnbezahlteAbwesenheiten()));

		// Rows 9 to 12 show three components and their total; the total comes from
		// getGetterForGeleistet, which adds exactly these three values.
		this.setEntry(9, 0, new KalkulationsTableEntryString(launcher, c, t.translate("Nicht verbucht")));
		this.setEntry(9, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForNichtVerbucht()));

		this.setEntry(10, 0, new KalkulationsTableEntryString(launcher, c, "+ " + t.translate("Auf APs Verbucht")));
		this.setEntry(10, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForVerbucht()));

		this.setEntry(11, 0, new KalkulationsTableEntryString(launcher, c, "+ " + t.translate("Auf virtuelle APs verbucht")));
		this.setEntry(11, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForVirtuelleAPs()));

		this.setEntry(12, 0, new KalkulationsTableEntryString(launcher, c, "= " + t.translate("Geleistet")));
		this.setEntry(12, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForGeleistet()));

		// Rows 14 to 16 agree by construction: the AP row is the total minus the Personaleinsaetze
		// part, so row 14 plus row 15 equals row 16.
		this.setEntry(14, 0, new KalkulationsTableEntryString(launcher, c, t.translate("Restaufwand AP")));
		this.setEntry(14, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForNochZuLeistenAP()));

		this.setEntry(15, 0, new KalkulationsTableEntryString(launcher, c, "+ " + t.translate("Restaufwand Personaleins\u00e4tze")));
		this.setEntry(15, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForPersonaleinsaetze()));

		this.setEntry(16, 0, new KalkulationsTableEntryString(launcher, c, "= " + t.translate("Restaufwand gesamt")));
		this.setEntry(16, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForNochZuLeisten()));



		// Header cells for the period block in rows 18 to 26; the rows below fill only the columns
		// for which the code provides a value.
		this.setEntry(17, 1, new KalkulationsTableEntryString(launcher, c, t.translate("Vergangenheit")));
		this.setEntry(17, 2, new KalkulationsTableEntryString(launcher, c, t.translate("Zukunft")));
		this.setEntry(17, 3, new KalkulationsTableEntryString(launcher, c, t.translate("Gesamt")));

		// Geleistet fills only the Vergangenheit and Gesamt columns and Restaufwand only Zukunft
		// and Gesamt, so in each period column rows 18 to 20 sum to the Ist row: column 1 is
		// Geleistet plus verliehenVg, column 2 is nochZuLeisten plus verliehenZk.
		this.setEntry(18, 0, new KalkulationsTableEntryString(launcher, c, t.translate("Geleistet")));
		this.setEntry(18, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForGeleistet()));
		this.setEntry(18, 3, new KalkulationsTableEntryGetter(launcher, c, getGetterForGeleistet()));

		this.setEntry(19, 0, new KalkulationsTableEntryString(launcher, c, "+ " + t.translate("Restaufwand")));
		this.setEntry(19, 2, new KalkulationsTableEntryGetter(launcher, c, getGetterForNochZuLeisten()));
		this.setEntry(19, 3, new KalkulationsTableEntryGetter(launcher, c, getGetterForNochZuLeisten()));

		this.setEntry(20, 0, new KalkulationsTableEntryString(launcher, c, "+ " + t.translate("Verliehen")));
		this.setEntry(20, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForVerliehenVG()));
		this.setEntry(20, 2, new KalkulationsTableEntryGetter(launcher, c, getGetterForVerliehenZK()));
		this.setEntry(20, 3, new KalkulationsTableEntryGetter(launcher, c, getGetterForVerliehen()));

		this.setEntry(21, 0, new KalkulationsTableEntryString(launcher, c, "= " + t.translate("Ist")));
		this.setEntry(21, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForIstVG()));
		this.setEntry(21, 2, new KalkulationsTableEntryGetter(launcher, c, getGetterForIstZK()));
		this.setEntry(21, 3, new KalkulationsTableEntryGetter(launcher, c, getGetterForIstGesamt()));

		// The Gesamt column uses Soll netto, the same value that getGetterForFrei and
		// getGetterForUeberlast compare the total Ist against.
		this.setEntry(22, 0, new KalkulationsTableEntryString(launcher, c, t.translate("Soll")));
		this.setEntry(22, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForSollVg()));
		this.setEntry(22, 2, new KalkulationsTableEntryGetter(launcher, c, getGetterForSollZk()));
		this.setEntry(22, 3, new KalkulationsTableEntryGetter(launcher, c, getGetterForSollNetto()));

		// The Auslastung getters return ready-made strings rather than Durations.
		this.setEntry(24, 0, new KalkulationsTableEntryString(launcher, c, t.translate("Auslastung")));
		this.setEntry(24, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForAuslastungsgradVg(), 4));
		this.setEntry(24, 2, new KalkulationsTableEntryGetter(launcher, c, getGetterForAuslastungsgradZk(), 4));
		this.setEntry(24, 3, new KalkulationsTableEntryGetter(launcher, c, getGetterForAuslastungsgrad(), 4));

		// In any column Frei and Ueberlast exclude each other: each returns the positive
		// difference between Soll and Ist, or null, and both are null when Ist equals Soll.
		this.setEntry(25, 0, new KalkulationsTableEntryString(launcher, c, t.translate("Freie Kapazit\u00e4t")));
		this.setEntry(25, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForFreiVg(), 4));
		this.setEntry(25, 2, new KalkulationsTableEntryGetter(launcher, c, getGetterForFreiZk(), 4));
		this.setEntry(25, 3, new KalkulationsTableEntryGetter(launcher, c, getGetterForFrei(), 4));

		this.setEntry(26, 0, new KalkulationsTableEntryString(launcher, c, t.translate("\u00dcberlast")));
		this.setEntry(26, 1, new KalkulationsTableEntryGetter(launcher, c, getGetterForUeberlastVg(), 4));
		this.setEntry(26, 2, new KalkulationsTableEntryGetter(launcher, c, getGetterForUeberlastZk(), 4));
		this.setEntry(26, 3, new KalkulationsTableEntryGetter(launcher, c, getGetterForUeberlast(), 4));

		// Styles
		this.setBackgroundColorForRange(0, 0, this.getColumnCount() - 1, this.getRowCount() - 1, SystemColor.controlShadow);
		// The call above paints the whole table controlShadow, its third and fourth arguments
		// being the last column and row index; these calls repaint columns 1 to 3 of each value
		// block with control, leaving the label column, the header row 17 and the spacer rows in
		// the shadow colour.
		this.setBackgroundColorForRange(1, 2, 3, 7, SystemColor.control);
		this.setBackgroundColorForRange(1, 9, 3, 12, SystemColor.control);
		this.setBackgroundColorForRange(1, 14, 3, 16, SystemColor.control);
		this.setBackgroundColorForRange(1, 18, 3, 22, SystemColor.control);
		this.setBackgroundColorForRange(1, 24, 3, 26, SystemColor.control);
	}

	/**
	 * Only init decides the order of rows 5 and 6, so the layout is rebuilt after storing the
	 * flag; the cached getters are reused, so the rows move but read the same callbacks.
	 */
	public void setVerteilterUrlaubInNettoAZ(boolean verteilterUrlaubInNettoAZ) {
		this.verteilterUrlaubInNettoAZ = verteilterUrlaubInNettoAZ;

		this.init();
	}

	/**
	 * Total overload: IstGesamt minus SollNetto when that is positive, else null; Ist 45 against
	 * Soll 40 gives 5, Ist 38 gives null. Both inputs come through other cached getters and are
	 * cast to Duration.
	 */
	private GetValue getGetterForUeberlast() {
		if(this.getterForUeberlast == null) {
			getterForUeberlast = new GetValue() {
				public Object getValue()  {
					Duration ist = (Duration) getGetterForIstGesamt().getValue();
					Duration soll = (Duration) getGetterForSollNetto().getValue();
					Duration ret = ist.minus(soll);
					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}

		return this.getterForUeberlast;
	}

	/**
	 * Same rule as getGetterForUeberlast for the past column, comparing IstVG with SollVg.
	 */
	private GetValue getGetterForUeberlastVg() {
		if(this.getterForUeberlastVg == null) {
			getterForUeberlastVg = new GetValue() {
				public Object getValue()  {
					Duration ist = (Duration) getGetterForIstVG().getValue();
					Duration soll = (Duration) getGetterForSollVg().getValue();
					Duration ret = ist.minus(soll);
					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}

		return this.getterForUeberlastVg;
	}

	/**
	 * Same rule for the future column, comparing IstZK with SollZk.
	 */
	private GetValue getGetterForUeberlastZk() {
		if(this.getterForUeberlastZk == null) {
			getterForUeberlastZk = new GetValue() {
				public Object getValue()  {
					Duration ist = (Duration) getGetterForIstZK().getValue();
					Duration soll = (Duration) getGetterForSollZk().getValue();
					Duration ret = ist.minus(soll);
					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}

		return this.getterForUeberlastZk;
	}

	/**
	 * One cached instance serves row 5 or row 6, whichever the current layout chooses.
	 */
	private GetValue getGetterForUrlaubVerteilt() {
		if(this.getterForUrlaubVerteilt == null) {
			this.getterForUrlaubVerteilt = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getUrlVerteilt();
				}
			};
		}

		return this.getterForUrlaubVerteilt;
	}

	/**
	 * Past Ist: verbucht, nichtVerbucht and virtuelleAPs (the Geleistet sum) plus verliehenVg; 30
	 * + 4 + 2 + 6 gives 42. getGetterForUeberlastVg and getGetterForFreiVg cast this result and
	 * compare it with SollVg.
	 */
	private GetValue getGetterForIstVG() {
		if(this.getterForIstVG == null) {
			this.getterForIstVG = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getVerbucht().plus(getSummenEntry().getNichtVerbucht().plus(getSummenEntry().getVirtuelleAPs())).plus(getSummenEntry().getVerliehenVg());
				}
			};
		}

		return this.getterForIstVG;
	}

	/**
	 * Future Ist: nochZuLeisten plus verliehenZk; 20 + 5 gives 25.
	 */
	private GetValue getGetterForIstZK() {
		if(this.getterForIstZK == null) {
			this.getterForIstZK = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getNochZuLeisten().plus(getSummenEntry().getVerliehenZk());
				}
			};
		}

		return this.getterForIstZK;
	}

	/**
	 * Returns a display string: an infinite ratio becomes the infinity sign, anything else is
	 * rounded to a whole percent with a trailing space, so 87.6 gives "88% ". NaN is not infinite
	 * and Math.round(NaN) is 0, so it shows "0% ".
	 */
	private GetValue getGetterForAuslastungsgrad() {
		if(this.getterForAuslastungsgrad == null) {
			this.getterForAuslastungsgrad = new GetValue() {
				public Object getValue()  {
					final double auslastungsgrad = getSummenEntry().getAuslastungsgradTotal();

					return Double.isInfinite(auslastungsgrad) ? "\u221e" : Math.round(auslastungsgrad) + "% ";
				}
			};
		}

		return this.getterForAuslastungsgrad;
	}

	/**
	 * Backs row 16 and both Restaufwand cells of row 19.
	 */
	private GetValue getGetterForNochZuLeisten() {
		if(this.getterForNochZuLeisten == null) {
			this.getterForNochZuLeisten = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getNochZuLeisten();
				}
			};
		}

		return this.getterForNochZuLeisten;
	}

	/**
	 * Remaining effort excluding Personaleinsaetze: total minus that part, so 30 with 12 for
	 * Personaleinsaetze gives 18.
	 */
	private GetValue getGetterForNochZuLeistenAP() {
		if(this.getterForNochZuLeistenAP == null) {
			this.getterForNochZuLeistenAP = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getNochZuLeisten().minus(getSummenEntry().getNochZuLeistenPersonaleinsaetze());
				}
			};
		}

		return this.getterForNochZuLeistenAP;
	}

	private GetValue getGetterForPersonaleinsaetze() {
		if(this.getterForNochZuLeistenPEP == null) {
			this.getterForNochZuLeistenPEP = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getNochZuLeistenPersonaleinsaetze();
				}
			};
		}

		return this.getterForNochZuLeistenPEP;
	}

	/**
	 * Sum of verbucht, nichtVerbucht and virtuelleAPs; this one instance backs row 12 and columns
	 * 1 and 3 of row 18.
	 */
	private GetValue getGetterForGeleistet() {
		if(this.getterForGeleistet == null) {
			this.getterForGeleistet = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getVerbucht().plus(getSummenEntry().getNichtVerbucht()).plus(getSummenEntry().getVirtuelleAPs());
				}
			};
		}

		return this.getterForGeleistet;
	}

	private GetValue getGetterForVerbucht() {
		if(this.getterForVerbucht == null) {
			this.getterForVerbucht = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getVerbucht();
				}
			};
		}

		return this.getterForVerbucht;
	}

	private GetValue getGetterForNichtVerbucht() {
		if(this.getterForNichtVerbucht== null) {
			this.getterForNichtVerbucht= new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getNichtVerbucht();
				}
			};
		}

		return this.getterForNichtVerbucht;
	}

	/**
	 * Past part of Verliehen, used on row 20 and inside getGetterForIstVG.
	 */
	private GetValue getGetterForVerliehenVG() {
		if(this.getterForVerliehenVG == null) {
			this.getterForVerliehenVG = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getVerliehenVg();
				}
			};
		}

		return this.getterForVerliehenVG;
	}

	/**
	 * Future part of Verliehen, used on row 20 and inside getGetterForIstZK.
	 */
	private GetValue getGetterForVerliehenZK() {
		if(this.getterForVerliehenZK == null) {
			this.getterForVerliehenZK = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getVerliehenZk();
				}
			};
		}

		return this.getterForVerliehenZK;
	}

	/**
	 * Total Verliehen read as its own value from SummenEntry, not as the sum of the two period
	 * parts.
	 */
	private GetValue getGetterForVerliehen() {
		if(this.getterForVerliehen == null) {
			this.getterForVerliehen = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getVerliehen();
				}
			};
		}

		return this.getterForVerliehen;
	}

	private GetValue getGetterForVirtuelleAPs() {
		if(this.getterForVirtuelleAPs == null) {
			this.getterForVirtuelleAPs = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getVirtuelleAPs();
				}
			};
		}

		return this.getterForVirtuelleAPs;
	}

	private GetValue getGetterForBezahlteAbwesenheiten() {
		if(this.getterForBezahlteAbwesenheiten == null) {
			this.getterForBezahlteAbwesenheiten = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getBezahlteAbw();
				}
			};
		}

		return this.getterForBezahlteAbwesenheiten;
	}

	/**
	 * Other absences minus paid ones, so andereAbw 16 and bezahlteAbw 10 give 6; if either input
	 * is null the result is null and minus is not called.
	 */
	private GetValue getGetterForUnbezahlteAbwesenheiten() {
		if(this.getterForUnbezahlteAbwesenheiten == null) {
			this.getterForUnbezahlteAbwesenheiten = new GetValue() {
				public Object getValue()  {
					final Duration andereAbw = getSummenEntry().getAndereAbw();
					final Duration bezahlteAbw = getSummenEntry().getBezahlteAbw();
					if(andereAbw == null || bezahlteAbw == null) {
						return null;
					}

					return andereAbw.minus(bezahlteAbw);
				}
			};
		}

		return this.getterForUnbezahlteAbwesenheiten;
	}

	private GetValue getGetterForUrlaubGenehmigt() {
		if(this.getterForUrlaubGenehmigt == null) {
			this.getterForUrlaubGenehmigt = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getUrlGenehmigt();
				}
			};
		}

		return this.getterForUrlaubGenehmigt;
	}

	private GetValue getGetterForSollNetto() {
		if(this.getterForSollNetto == null) {
			this.getterForSollNetto = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getSollNetto();
				}
			};
		}

		return this.getterForSollNetto;
	}

	private GetValue getGetterForSollBrutto() {
		if(this.getterForSollBrutto == null) {
			this.getterForSollBrutto = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getSollBrutto();
				}
			};
		}

		return this.getterForSollBrutto;
	}

	/**
	 * The only value taken from the context rather than kapaModel: for a Person it asks for the
	 * Buchungspflicht at the dataserver's current server date, evaluated again on every read; any
	 * other context, null included, yields null.
	 */
	private GetValue getGetterForBuchungspflicht() {
		if(this.getterForBuchungspflicht == null) {
			this.getterForBuchungspflicht = new GetValue() {
				public Object getValue()  {
					if(getContext() instanceof Person) {
						return ((Person) getContext()).getBuchungspflicht(launcher.getDataserver().getServerDate());
					}

					return null;
				}
			};
		}

		return this.getterForBuchungspflicht;
	}

	/**
	 * Total Ist: the Geleistet sum plus nochZuLeisten plus getVerliehen. It equals IstVG plus
	 * IstZK exactly when getVerliehen equals verliehenVg plus verliehenZk. Frei and Ueberlast
	 * compare it with SollNetto for the total column.
	 */
	private GetValue getGetterForIstGesamt() {
		if(this.getterForIstGesamt == null) {
			this.getterForIstGesamt = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getVerbucht().plus(getSummenEntry().getNichtVerbucht()).plus(getSummenEntry().getVirtuelleAPs()).plus(getSummenEntry().getNochZuLeisten()).plus(getSummenEntry().getVerliehen());
				}
			};
		}

		return this.getterForIstGesamt;
	}

	/**
	 * Past-column counterpart of getGetterForAuslastungsgrad with the same infinity and rounding
	 * rules.
	 */
	private GetValue getGetterForAuslastungsgradVg() {
		if(this.getterForAuslastungsgradVg == null) {
			this.getterForAuslastungsgradVg = new GetValue() {
				public Object getValue()  {
					final double auslastungsgradVg = getSummenEntry().getAuslastungsgradVg();

					return Double.isInfinite(auslastungsgradVg) ? "\u221e" : Math.round(auslastungsgradVg) + "% ";
				}
			};
		}

		return this.getterForAuslastungsgradVg;
	}

	/**
	 * Future-column counterpart of getGetterForAuslastungsgrad with the same infinity and rounding
	 * rules.
	 */
	private GetValue getGetterForAuslastungsgradZk() {
		if(this.getterForAuslastungsgradZk == null) {
			this.getterForAuslastungsgradZk = new GetValue() {
				public Object getValue()  {
					final double auslastungsgradZk = getSummenEntry().getAuslastungsgradZk();

					return Double.isInfinite(auslastungsgradZk) ? "\u221e" : Math.round(auslastungsgradZk) + "% ";
				}
			};
		}

		return this.getterForAuslastungsgradZk;
	}

	/**
	 * Mirror of getGetterForUeberlast for the total column: SollNetto minus IstGesamt when
	 * positive, else null; Soll 40 against Ist 35 gives 5 here, while Ist 45 gives null here and 5
	 * in Ueberlast.
	 */
	private GetValue getGetterForFrei() {
		if(this.getterForFrei == null) {
			this.getterForFrei = new GetValue() {
				public Object getValue()  {
					Duration ist = (Duration) getGetterForIstGesamt().getValue();
					Duration soll = (Duration) getGetterForSollNetto().getValue();
					Duration ret = soll.minus(ist);
					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}

		return this.getterForFrei;
	}

	/**
	 * Past free capacity: SollVg minus IstVG when positive, else null.
	 */
	private GetValue getGetterForFreiVg() {
		if(this.getterForFreiVg == null) {
			this.getterForFreiVg = new GetValue() {
				public Object getValue()  {
					Duration ist = (Duration) getGetterForIstVG().getValue();
					Duration soll = (Duration) getGetterForSollVg().getValue();
					Duration ret = soll.minus(ist);
					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}

		return this.getterForFreiVg;
	}

	/**
	 * Future free capacity: SollZk minus IstZK when positive, else null.
	 */
	private GetValue getGetterForFreiZk() {
		if(this.getterForFreiZk == null) {
			this.getterForFreiZk = new GetValue() {
				public Object getValue()  {
					Duration ist = (Duration) getGetterForIstZK().getValue();
					Duration soll = (Duration) getGetterForSollZk().getValue();
					Duration ret = soll.minus(ist);
					return ret.greaterThan(Duration.ZERO_DURATION) ? ret : null;
				}
			};
		}

		return this.getterForFreiZk;
	}

	/**
	 * Past Soll, used on row 22 and by the past Frei and Ueberlast getters.
	 */
	private GetValue getGetterForSollVg() {
		if(this.getterForSollVg == null) {
			this.getterForSollVg = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getSollVG();
				}
			};
		}

		return this.getterForSollVg;
	}

	/**
	 * Future Soll, used on row 22 and by the future Frei and Ueberlast getters.
	 */
	private GetValue getGetterForSollZk() {
		if(this.getterForSollZk == null) {
			this.getterForSollZk = new GetValue() {
				public Object getValue()  {
					return getSummenEntry().getSollZK();
				}
			};
		}

		return this.getterForSollZk;
	}

	/**
	 * Replacing the context changes only the Buchungspflicht row, since every other row reads
	 * kapaModel; any object is accepted, and one that is not a Person makes that row null.
	 */
	public void setPerson(Object element) {
		this.setContext(element);
	}

	/**
	 * Returns kapaModel's current entry, or the all-zero nullSummenEntry as fallback when
	 * kapaModel is null or gives no entry, so the getters need no null check on the entry itself.
	 */
	private SummenEntry getSummenEntry() {
		SummenEntry entry = null;

		if(kapaModel != null) {
			entry = kapaModel.getSummenEntry();
		}

		return ObjectUtils.coalesce(entry, nullSummenEntry);
	}

}
