/*
 * Reads a daily model once, in the constructor, from a DOM node into final fields that the getters
 * only return. Times are minute counts wrapped in TimeUtil, and a missing attribute leaves null.
 * The embedded code is Base64-decoded as UTF-8. The three break slots are filled from child break
 * elements by their number, and any slot still empty gets a break built from no node. Several
 * interface members return fixed values instead of reading the node.
 */
package de.belnevex.emps.adm.object;

import de.belnevex.adm_base.bean.IBreaks;
import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.base.util.xml.XmlUtils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Ein Tagesmodell aus der Monatsdatei (Element dailyModel oder dailyModelAD eines Tages), mit seinen
 * drei Pausen (Elemente break, bezeichung 1 bis 3). Zeiten stehen als Minuten seit Mitternacht.
 */
public class AdmDailymodel implements IDailymodel {
	private final long id;
	private final String name;
	private final String javaCode;
	private final TimeUtil corestart;
	private final TimeUtil coreend;
	private final TimeUtil flexstart;
	private final TimeUtil flexend;
	private final boolean fixtime;
	private final boolean aussendienst;
	private final boolean beiDienstreiseMaxArbeitszeitIgnorieren;
	private final Long maxWorkingtime;
	private final String pausenTyp;
	/**
	 * The slot index is the break number minus one. Once the constructor has finished, every slot
	 * holds an object.
	 */
	private final IBreaks[] breaks = new IBreaks[3];

	public AdmDailymodel(Node node) {
		Long idAttr = XmlUtils.getAttrLong(node, "id");
		// -1 marks a node without an id attribute.
		id = idAttr != null ? idAttr : -1L;
		// getName, getDescription and getIdentifier all return this pausenmodel attribute.
		name = XmlUtils.getAttr(node, "pausenmodel");
		String code = XmlUtils.getAttr(node, "java_code");
		// Malformed Base64 makes the decoder throw IllegalArgumentException, which aborts the
		// constructor.
		javaCode = code != null ? new String(Base64.getDecoder().decode(code), StandardCharsets.UTF_8) : null;
		corestart = zeit(node, "corestart");
		coreend = zeit(node, "coreend");
		flexstart = zeit(node, "flexstart");
		flexend = zeit(node, "flexend");
		fixtime = XmlUtils.getAttrBool(node, "fixtime");
		aussendienst = XmlUtils.getAttrBool(node, "is_aussendienst");
		beiDienstreiseMaxArbeitszeitIgnorieren = XmlUtils.getAttrBool(node, "bei_dienstreise_max_arbeitszeit_ignorieren");
		String max = XmlUtils.getAttr(node, "maxworkingtime");
		// Only plain digit strings are taken: "480" gives 480, while "-5", "8.0" or an empty value
		// give null rather than an exception.
		maxWorkingtime = max != null && max.matches("\\d+") ? Long.valueOf(max) : null;
		pausenTyp = XmlUtils.getAttr(node, "pausentyp");
		// Only direct element children named break count. A later break with the same number
		// overwrites an earlier one, and numbers outside 1 to 3 or missing are skipped.
		for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && "break".equals(n.getNodeName())) {
				Integer nr = XmlUtils.getAttrInteger(n, "bezeichung");
				if (nr != null && nr >= 1 && nr <= 3) {
					breaks[nr - 1] = pause(n);
				}
			}
		}
		for (int i = 0; i < breaks.length; i++) {
			if (breaks[i] == null) {
				// A slot with no matching break element gets a break built with a null node, so
				// callers of getAbstractBreak1 to 3 get an object, not null.
				breaks[i] = pause(null);
			}
		}
	}

	private static TimeUtil zeit(Node node, String name) {
		Long minuten = XmlUtils.getAttrLong(node, name);
		// For example, 450 gives a TimeUtil of 450 minutes, i.e. 07:30.
		return minuten != null ? new TimeUtil(minuten.longValue()) : null;
	}

	private static IBreaks pause(Node n) {
		final TimeUtil start = zeit(n, "start");
		final TimeUtil ende = zeit(n, "ende");
		final Duration abzugAb = XmlUtils.getAttrDuration(n, "abzug_ab");
		final Duration dauer = XmlUtils.getAttrDuration(n, "duration");
		final Integer abzugsvariante = XmlUtils.getAttrInteger(n, "abzugsvariante");
		return new IBreaks() {
			public TimeUtil getStart() {
				return start;
			}

			public TimeUtil getEnde() {
				return ende;
			}

			public int getAbzugsvariante() {
				// A missing abzugsvariante attribute reads as variant 0.
				return abzugsvariante != null ? abzugsvariante : 0;
			}

			public Duration getAbzugAbAsDuration() {
				return abzugAb;
			}

			public Duration getDurationAsDuration() {
				return dauer;
			}
		};
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return name;
	}

	public String getIdentifier() {
		return name;
	}

	public String getJavaCode() {
		return javaCode;
	}

	public TimeUtil getCorestart() {
		return corestart;
	}

	public TimeUtil getCoreend() {
		return coreend;
	}

	public TimeUtil getFlexstart() {
		return flexstart;
	}

	public TimeUtil getFlexend() {
		return flexend;
	}

	/** Die Buchungsgrenzen sind die Gleitzeitgrenzen des Modells. */
	public TimeUtil getBookableStart() {
		return flexstart;
	}

	public TimeUtil getBookableEnd() {
		return flexend;
	}

	public boolean getFixtime() {
		return fixtime;
	}

	public boolean getIsAussendienst() {
		return aussendienst;
	}

	public boolean getBeiDienstreiseMaxArbeitszeitIgnorieren() {
		return beiDienstreiseMaxArbeitszeitIgnorieren;
	}

	public Long getMaxWorkingtime() {
		return maxWorkingtime;
	}

	/** Nicht in der Monatsdatei enthalten. */
	public Long getMinWorkingtime() {
		return null;
	}

	public Duration getMaxWorkingtimeDuration() {
		// The same minute count as getMaxWorkingtime, wrapped in a Duration; null when the
		// attribute was missing or not plain digits.
		return maxWorkingtime != null ? new Duration(maxWorkingtime.longValue()) : null;
	}

	public Duration getMinWorkingtimeDuration() {
		return null;
	}

	/**
	 * These settings and message flags return fixed null or false whatever the node contains.
	 */
	public Long getZuMeldendeZeitBeiUeberschreitung() {
		return null;
	}

	public Boolean getMessageFor() {
		return null;
	}

	public boolean getMmmMaxWorkingtime() {
		return false;
	}

	public boolean getMmmMinWorkingtime() {
		return false;
	}

	public boolean getMmmCoretimeComing() {
		return false;
	}

	public boolean getMmmCoretimeGoing() {
		return false;
	}

	/** Das Modell steht in der Datei bei seinem Tag, gilt also fuer jeden Wochentag, an dem es steht. */
	public boolean getValidMo() {
		return true;
	}

	public boolean getValidDi() {
		return true;
	}

	public boolean getValidMi() {
		return true;
	}

	public boolean getValidDo() {
		return true;
	}

	public boolean getValidFr() {
		return true;
	}

	public boolean getValidSa() {
		return true;
	}

	public boolean getValidSo() {
		return true;
	}

	public String getPausenTyp() {
		return pausenTyp;
	}

	public PausenTyp getPausenTypEnum() {
		// Matches the exact, case-sensitive constant name; an unknown value gives null instead of
		// an exception.
		if (pausenTyp == null) {
			return null;
		}
		for (PausenTyp typ : PausenTyp.values()) {
			if (typ.name().equals(pausenTyp)) {
				return typ;
			}
		}
		return null;
	}

	public IBreaks getAbstractBreak1() {
		return breaks[0];
	}

	public IBreaks getAbstractBreak2() {
		return breaks[1];
	}

	public IBreaks getAbstractBreak3() {
		return breaks[2];
	}
}
