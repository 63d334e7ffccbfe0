/*
 * Shows the features of one supplier rating scheme as table rows and keeps their entered points in
 * a map keyed by feature. The constructor picks the scheme, either from an existing rating or from
 * the company's scheme valid at the server date. It fills the map and registers two columns: an
 * indented name column and an editable points column. getData then lists every descendant of the
 * scheme in depth-first order. Points go in through the column setter or putInLm2BewertungMap and
 * are read back through getBewertungFromMerkmal or the live map.
 */
package de.belnevex.emps.base.ui.company.lmtable;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.server.base.table.PersistentEMPSObjectListTableModel;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.LieferantenBewertung;
import de.belnevex.emps.server.dataModel.LieferantenMerkmal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LMTableModel extends
		PersistentEMPSObjectListTableModel<LieferantenMerkmal> {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the points per feature, with null meaning not rated yet. Rows for features missing
	 * from the map also read as null.
	 */
	private Map<LieferantenMerkmal, Integer> lm2Bewertung = new HashMap<LieferantenMerkmal, Integer>();

	// Das jeweilige Bewertungsschema:
	private LieferantenMerkmal bewertungsSchema;

	public LMTableModel(LauncherInterface launcher, Company company, final LieferantenBewertung bewertung) {
		super();
		Translator translator = launcher.getTranslator();
		this.bewertungsSchema = (bewertung == null ? company.getBewertungsSchema(launcher
				.getDataserver().getServerDate()) : bewertung.getBewertungsschema());
		// Captured once, so the clamping in the points setter keeps this limit even if
		// setBewertungsSchema later swaps the scheme.
		final int maxBenotungsPunkte = bewertungsSchema
				.getMaxBenotungsPunkte();

		if (bewertung != null) {
			// Replaces the initial empty map with the rating's own map of individual ratings, so
			// existing points show up in the table.
			lm2Bewertung = bewertung.getAllEinzelbewertungenAsMap();
		} else {
			// Alle Merkmale des Schemas (nur die Merkmale, die Blätter sind)
			// kommen ins Table-Model:
			for (LieferantenMerkmal merkmal : bewertungsSchema
					.getAllChildrenRekursivOnlyLeaves()) {
				// Pre-registers each leaf with null so a new rating starts with every rateable
				// feature present but empty.
				lm2Bewertung.put(merkmal, null);
			}
		}

		addColumn(new ColumnDelegate<LieferantenMerkmal>(
				FormattedString.class, translator.translate("Merkmal"), 
				UiUtils.getToolTipText(translator.translate("Merkmal"), translator.translate("Merkmale die zu bewerten sind. Fett gedruckte Zeilen sind Merkmalsklassen die nicht bewertet werden sondern nur zur Klassifizierung dienen.")),
				new ColumnValue<LieferantenMerkmal>() {
					@Override
					public Object getValue(LieferantenMerkmal e) {
						StringBuffer buffer = new StringBuffer();
						// Einrückung je Ebene unterhalb der ersten
						for (int i = 1; i < e.getLevel(); i++) {
							buffer.append("     ");
						}
						buffer.append(e.getName());
						// The last argument is 1 for feature-class rows and 0 for plain features,
						// which matches the tooltip's bold-row convention.
						return new FormattedString(buffer.toString(), null,
								null, null, e.getIsMerkmalsKlasse() ? 1 : 0);
					}

					@Override
					public String getTooltipText(LieferantenMerkmal e) {
						return e.getBeschreibung();
					}
				}));

		addColumn(new ColumnDelegate<LieferantenMerkmal>(
				Integer.class, translator.translate("Bewertung"),
				UiUtils.getToolTipText(translator.translate("Bewertung"), String.format(translator.translate("Vergeben Sie für mindestens ein Merkmal (nicht fett gedruckte Zeilen) eine Bewertung zwischen 0 und %s Punkten."), bewertungsSchema.getMaxBenotungsPunkte())),
				new ColumnValue<LieferantenMerkmal>() {
					@Override
					public Object getValue(LieferantenMerkmal e) {
						Integer punkte = lm2Bewertung.get(e);
						return punkte;
					}
				}, new ColumnValueSetter<LieferantenMerkmal>() {
					@Override
					public void setValue(LieferantenMerkmal e, Object newValue) {
						// Clamps to the range 0 to maxBenotungsPunkte. With a maximum of 10, an
						// input of 12 is stored as 10 and -3 as 0. A null value is stored as is
						// and clears the rating.
						Integer punkte = (Integer) newValue;
						if (punkte != null) {
							if (punkte > maxBenotungsPunkte) {
								punkte = maxBenotungsPunkte;
							}
							if (punkte < 0) {
								punkte = 0;
							}
						}
						lm2Bewertung.put(e, punkte);

					}

					@Override
					public boolean isEditable(LieferantenMerkmal e) {
						// Feature classes only group rows, so only non-class rows accept points.
						return !e.getIsMerkmalsKlasse();
					}
				}));
		update();
	}

	public Integer getBewertungFromMerkmal(LieferantenMerkmal merkmal) {
		return lm2Bewertung.get(merkmal);
	}

	public void putInLm2BewertungMap(LieferantenMerkmal merkmal,
			Integer bewertung) {
		lm2Bewertung.put(merkmal, bewertung);
	}

	public Map<LieferantenMerkmal, Integer> getLm2BewertungMap() {
		// Returns the field itself, so changes made through it are seen by the table and vice
		// versa.
		return lm2Bewertung;
	}

	public void setBewertungsSchema(LieferantenMerkmal bewertungsSchema) {
		this.bewertungsSchema = bewertungsSchema;
	}

	public LieferantenMerkmal getBewertungsSchema() {
		return bewertungsSchema;
	}

	@Override
	protected List<? extends LieferantenMerkmal> getData() {
		// The scheme node itself is not a row; only its descendants are.
		if (bewertungsSchema != null)
			return getChildren(bewertungsSchema);
		else
			return Collections.emptyList();
	}

	/**
	 * Builds a pre-order list: each child comes right before its own subtree. For a scheme with
	 * children A (child A1) and B, the list is A, A1, B.
	 */
	private List<LieferantenMerkmal> getChildren(LieferantenMerkmal merkmal) {
		List<LieferantenMerkmal> ret = new ArrayList<LieferantenMerkmal>();
		for (LieferantenMerkmal child : merkmal.getChildren()) {
			ret.add(child);
			ret.addAll(getChildren(child));
		}
		return ret;
	}
}
