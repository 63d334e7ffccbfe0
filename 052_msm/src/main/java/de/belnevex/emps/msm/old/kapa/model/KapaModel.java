package de.belnevex.emps.msm.old.kapa.model;

import de.belnevex.emps.msm.old.kapa.listeners.KapaModelListener;
import de.belnevex.emps.msm.old.model.kapaDiagramm.Key;
import de.belnevex.emps.server.dataModel.msm.AZustand;
import de.belnevex.emps.server.dataModel.msm.misc.MsmBelegungstyp;
import de.belnevex.emps.server.dataModel.msm.msm.Werkzeugmaschine;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.renderer.category.GroupedStackedBarRenderer;
import org.jfree.data.KeyToGroupMap;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.ui.GradientPaintTransformType;
import org.jfree.ui.StandardGradientPaintTransformer;

/**
 * Daten eines Kapa-Diagramms: eine Folge von Zeitraeumen (Kategorien) einer Werkzeugmaschine.
 * <p>
 * Die Zeitraeume werden mit {@link #addZeitraum} gesammelt; {@link #build()} baut daraus Dataset,
 * Renderer und Legende neu auf und benachrichtigt die {@link KapaModelListener}.
 * Je Zustand gibt es eine Datenreihe fuer Soll und eine fuer Ist, die im Soll- bzw. Ist-Balken
 * gestapelt werden.
 */
public class KapaModel {
	/**
	 * Listeners may add or remove listeners inside kapaModelChanged because the notify loop in
	 * build walks a copy-on-write list and throws no ConcurrentModificationException.
	 */
	private final List<KapaModelListener> listeners = new CopyOnWriteArrayList<KapaModelListener>();
	/**
	 * Keys are always 0..n-1 in the order the periods were added, since addZeitraum uses the
	 * current size as the next key; getKategorien and getIndex rely on this numbering.
	 */
	private final TreeMap<Integer, KapaKategorie> kategorien = new TreeMap<Integer, KapaKategorie>();

	private DefaultCategoryDataset dataset;
	private KeyToGroupMap map;
	private GroupedStackedBarRenderer renderer;
	private LegendItemCollection legende;
	private int index;

	public KapaModel() {
	}

	public void addKapaModelListener(KapaModelListener listener) {
		listeners.add(listener);
	}

	public void removeKapaModelListener(KapaModelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Entfernt alle Zeitraeume; das Diagramm aendert sich erst mit dem naechsten {@link #build()}.
	 */
	public void clear() {
		kategorien.clear();
	}

	/**
	 * Haengt einen Zeitraum als naechste Kategorie an.
	 *
	 * @param name Beschriftung der Kategorie, innerhalb des Modells eindeutig
	 * @param von erster Tag
	 * @param bis letzter Tag (eingeschlossen)
	 */
	public void addZeitraum(Werkzeugmaschine wzm, String name, Date von, Date bis) {
		// The new index is the count before insertion, e.g. three calls give keys 0, 1 and 2;
		// after clear numbering restarts at 0.
		int kategorieIndex = kategorien.size();
		kategorien.put(kategorieIndex, new KapaKategorie(kategorieIndex, name, wzm, von, bis));
	}

	/**
	 * Baut Dataset, Gruppenzuordnung, Renderer und Legende aus den Zeitraeumen neu auf und
	 * benachrichtigt die Listener.
	 */
	public void build() {
		// Nulling forces the lazy getters to create new objects, so series, groups, colours and
		// legend entries of the previous build do not carry over; references fetched before this
		// call are stale afterwards.
		dataset = null;
		map = null;
		renderer = null;
		legende = null;

		// Alle Datenreihen sammeln; sortiert nach Position des Zustands, Soll vor Ist.
		Set<Key> keySet = new LinkedHashSet<Key>();
		Map<Key, AZustand> zustaende = new LinkedHashMap<Key, AZustand>();
		for (KapaKategorie kategorie : kategorien.values()) {
			for (Map.Entry<Key, KapaAbschnitt> entry : kategorie.getBelegung().entrySet()) {
				keySet.add(entry.getKey());
				// If several periods share a key, the state of the last one wins.
				zustaende.put(entry.getKey(), entry.getValue().getZustand());
			}
		}
		List<Key> keys = new ArrayList<Key>(keySet);
		// Each key's position here becomes its row index in the dataset, because rows are added in
		// this order; the colour loop below relies on that.
		Collections.sort(keys);

		// Jede Kategorie bekommt fuer jede Reihe einen Wert, damit alle Zeitraeume als Spalte
		// erscheinen und der Spaltenindex dem Index der Kategorie entspricht.
		for (Key key : keys) {
			// Series with the same sub category stack in the same bar.
			getMap().mapKeyToGroup(key, key.getSubCategory());
			for (KapaKategorie kategorie : kategorien.values()) {
				KapaAbschnitt abschnitt = kategorie.getBelegung().get(key);
				// The column key is the name, so two periods with the same name would share one
				// column and the later value would overwrite the earlier.
				getDataset().addValue(abschnitt == null ? 0.0 : abschnitt.getWert(), key, kategorie.getName());
			}
		}

		Set<AZustand> inLegende = new LinkedHashSet<AZustand>();
		for (int row = 0; row < keys.size(); row++) {
			AZustand zustand = zustaende.get(keys.get(row));
			// A series without a state is grey and gets an empty legend label.
			Color color = zustand == null ? Color.GRAY : zustand.getColor();
			getRenderer().setSeriesPaint(row, color);
			// Each state gets one legend entry even though its Soll and Ist series share it; the
			// entry follows the first series of that state.
			if (inLegende.add(zustand)) {
				getLegende().add(new LegendItem(zustand == null ? "" : zustand.getName(), color));
			}
		}

		// Die Kategorie mit dem heutigen Tag wird zentriert, sonst die erste.
		index = 0;
		Date heute = new Date();
		for (KapaKategorie kategorie : kategorien.values()) {
			// bis is inclusive, so the end bound is bis plus 24 h, e.g. bis at midnight on the 5th
			// covers times up to midnight on the 6th; the first matching period wins.
			if (!heute.before(kategorie.getVon()) && heute.before(new Date(kategorie.getBis().getTime() + 24L * 60 * 60 * 1000))) {
				index = kategorie.getIndex();
				break;
			}
		}

		// Listeners run only after every part has been rebuilt.
		for (KapaModelListener listener : listeners) {
			listener.kapaModelChanged();
		}
	}

	public DefaultCategoryDataset getDataset() {
		if (dataset == null) {
			dataset = new DefaultCategoryDataset();
		}
		return dataset;
	}

	/**
	 * Ordnet jede Datenreihe der Gruppe Soll oder Ist zu; beide Gruppen bestehen immer, damit
	 * Soll- und Ist-Balken unter den Beschriftungen der Achse stehen.
	 */
	public KeyToGroupMap getMap() {
		if (map == null) {
			// soll is the default group, so any key not mapped explicitly stacks in the Soll bar.
			map = new KeyToGroupMap(MsmBelegungstyp.soll);
			map.mapKeyToGroup(KapaKategorie.getKey(null, MsmBelegungstyp.ist), MsmBelegungstyp.ist);
		}
		return map;
	}

	public GroupedStackedBarRenderer getRenderer() {
		if (renderer == null) {
			renderer = new GroupedStackedBarRenderer();
			renderer.setSeriesToGroupMap(getMap());
			renderer.setItemMargin(0.02D);
			renderer.setGradientPaintTransformer(new StandardGradientPaintTransformer(GradientPaintTransformType.HORIZONTAL));
			renderer.setDrawBarOutline(false);
		}
		return renderer;
	}

	/**
	 * @return ein Eintrag je Zustand in der Reihenfolge der Datenreihen
	 */
	public LegendItemCollection getLegende() {
		if (legende == null) {
			legende = new LegendItemCollection();
		}
		return legende;
	}

	/**
	 * @return Index der Kategorie, auf die das Diagramm nach dem Aufbau zentriert wird
	 */
	public int getIndex() {
		return index;
	}

	/**
	 * @return die Kategorien von low bis high (beide eingeschlossen), nach Index sortiert
	 */
	public NavigableMap<Integer, KapaKategorie> getKategorien(int low, int high) {
		// Bounds may come in either order, e.g. (5, 2) gives 2..5; a range outside the keys gives
		// an empty map and the sums below give 0.
		return kategorien.subMap(Math.min(low, high), true, Math.max(low, high), true);
	}

	/**
	 * @return verfuegbare Zeit der Kategorien low bis high in Stunden
	 */
	public double getSchichtzeit(int low, int high) {
		double summe = 0.0;
		for (KapaKategorie kategorie : getKategorien(low, high).values()) {
			summe += kategorie.getSchichtzeit();
		}
		return summe;
	}

	/**
	 * @return Anzahl der Belegungen (Ist) der Kategorien low bis high
	 */
	public int getAnzahlBelegungen(int low, int high) {
		int summe = 0;
		for (KapaKategorie kategorie : getKategorien(low, high).values()) {
			summe += kategorie.getAnzahlBelegungen();
		}
		return summe;
	}

	/**
	 * @return Kosten der Belegungen (Ist) der Kategorien low bis high
	 */
	public double getKosten(int low, int high) {
		double summe = 0.0;
		for (KapaKategorie kategorie : getKategorien(low, high).values()) {
			summe += kategorie.getKosten();
		}
		return summe;
	}
}
