package de.belnevex.emps.server.dataModel.DataCollection;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;

import java.text.Format;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Keyed values of one element, computed on the server ({@link #provideDataMap}) and shown on the
 * client by {@link DataCollectionDisplay}s.
 * <p>
 * The client sets the element together with the map the server computed for it
 * ({@link #setCurrentElement}). The collection then listens to the element: when one of its
 * attributes changes, {@link #refreshDataMap} fetches a fresh map and the displays are shown the
 * new values again. Keys are usually int constants of the subclass, sometimes enum constants.
 * The typed getters never throw for a missing key or a value of another type; they return an
 * empty/neutral value instead.
 */
public abstract class DataCollection<T extends PersistentEMPSObject> implements EMPSObjectListener, FormatUtils {

    /** Format of the durations put into the maps as text. */
    protected static final DurationFormat duf = DURATION_FORMAT_HHMM;

    /** Format of the percentages put into the maps as text. */
    protected static final NumberFormat pcf = PERCENTFORMAT;

    /**
     * Null when made with the no-argument constructor.
     */
    protected DataServer dataServer;

    protected T currentElement;

    /**
     * Never null: every place that sets it turns null into a new empty map.
     */
    private Map<Object, Object> dataMap;

    private final List<DataCollectionDisplay> displays = new ArrayList<DataCollectionDisplay>();

    /**
     * Whether this is registered at currentElement, so removeEmpsListener removes only a listener
     * that was added.
     */
    private boolean listening;

    public DataCollection() {
        this.dataMap = new HashMap<Object, Object>();
    }

    public DataCollection(DataServer dataServer) {
        this();
        this.dataServer = dataServer;
    }

    /**
     * Wraps a map that was already computed, e.g. one sent by the server.
     */
    public DataCollection(Map dataMap, DataServer dataServer) {
        this.dataServer = dataServer;
        // The map is used as given, not copied; changes by the caller show here.
        this.dataMap = dataMap != null ? dataMap : new HashMap<Object, Object>();
    }

    /**
     * Computes all values for the element; runs on the server. Implementations usually call
     * {@link #clearData()} first, fill {@link #getDataMap()} and return it.
     */
    public abstract Map<Object, Object> provideDataMap(T element);

    /**
     * Fetches a fresh map for the element after it changed (normally from the element's own
     * server method) and stores it with {@link #setDataMap}. Returns false when nothing was
     * refreshed, in which case the displays are not updated.
     */
    protected abstract boolean refreshDataMap(T element);

    public DataServer getDataServer() {
        return dataServer;
    }

    public Map<Object, Object> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<Object, Object> dataMap) {
        this.dataMap = dataMap != null ? dataMap : new HashMap<Object, Object>();
    }

    /**
     * Starts a new, empty map; the old map is not changed, since it may still be held by a
     * caller that received it from an earlier {@link #provideDataMap} call.
     */
    protected void clearData() {
        this.dataMap = new HashMap<Object, Object>();
    }

    /**
     * Marks a text for translation; it is stored untranslated and translated by the client
     * (see {@link #getString(Object, Translator)}).
     */
    protected static String tr(String text) {
        // Returns the text unchanged.
        return text;
    }

    protected void setTranslatableString(Object key, String value) {
        getDataMap().put(key, new TranslatableString(value));
    }

    protected void setTranslatableString(Object key, String value, Object... objects) {
        getDataMap().put(key, new TranslatableString(value, objects));
    }

    public T getCurrentElement() {
        return currentElement;
    }

    /**
     * Shows another element. The listener moves from the old element to the new one, the given
     * map (computed by the server for the element) becomes the data; without a map it is
     * fetched with {@link #refreshDataMap}. With fireUpdate the displays are updated at once.
     */
    public void setCurrentElement(T element, Map<Object, Object> dataMap, boolean fireUpdate) {
        // Must come before currentElement changes, or the old element would keep this as its
        // listener and keep triggering refreshes.
        removeEmpsListener();
        this.currentElement = element;
        if (dataMap != null) {
            setDataMap(dataMap);
        } else if (element != null) {
            // Its result is not used here; whether the displays update depends only on fireUpdate.
            refreshDataMap(element);
        } else {
            // No element and no map leaves an empty map.
            setDataMap(null);
        }
        if (element != null) {
            // Registered even when a map was given, so later attribute changes of the element
            // refresh the data.
            element.addEMPSObjectListener(this);
            listening = true;
        }
        if (fireUpdate) {
            fireShowData();
        }
    }

    /**
     * Stops listening to the current element, e.g. before a cached collection is reused for
     * another element.
     */
    public void removeEmpsListener() {
        if (currentElement != null && listening) {
            currentElement.removeEMPSObjectListener(this);
        }
        // Cleared in every case, also when there was no element.
        listening = false;
    }

    public void addDataCollectionDisplay(DataCollectionDisplay display) {
        // Null is ignored and a display is added only once, so each update reaches it once.
        if (display != null && !displays.contains(display)) {
            displays.add(display);
        }
    }

    public void removeDataCollectionDisplay(DataCollectionDisplay display) {
        displays.remove(display);
    }

    /**
     * Updates all displays with the current data, on the event dispatch thread.
     */
    protected void startRefresh() {
        // From another thread the update is queued and runs later on the event dispatch thread.
        if (SwingUtilities.isEventDispatchThread()) {
            fireShowData();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    fireShowData();
                }
            });
        }
    }

    /**
     * Runs on the calling thread; startRefresh moves it to the event dispatch thread.
     */
    @SuppressWarnings("unchecked")
    protected void fireShowData() {
        // Iterates over a copy, so a display may add or remove displays while it is being shown.
        for (DataCollectionDisplay display : new ArrayList<DataCollectionDisplay>(displays)) {
            display.showData(this, currentElement);
        }
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject object, String attribute, Object value) {
        // Compares by identity, so only the element itself counts; the displays update only if the
        // refresh stored new data.
        if (currentElement != null && object == currentElement && refreshDataMap(currentElement)) {
            startRefresh();
        }
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject object) {
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject object) {
        // Only stops listening; element and map stay and the displays are not updated.
        if (object == currentElement) {
            removeEmpsListener();
        }
    }

    // ------------------------------------------------------------------ typed access

    public Object get(Object key) {
        return getDataMap().get(key);
    }

    /**
     * The value stored under the key, typed as the caller expects (e.g. a list); null when there
     * is none.
     */
    @SuppressWarnings("unchecked")
    public <X> X getObject(Object key) {
        // Unchecked: a value of another type fails with ClassCastException at the caller's
        // assignment, not here.
        return (X) getDataMap().get(key);
    }

    public boolean isNullValue(Object key) {
        return getDataMap().get(key) == null;
    }

    /**
     * The object stored under the key, typed as the caller expects (e.g. a Person or a status);
     * null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <X> X getEMPSObject(Object key) {
        return (X) getDataMap().get(key);
    }

    /**
     * A list of objects stored under the key, e.g. the assignments of a work package; an empty
     * list when there is none.
     */
    @SuppressWarnings("unchecked")
    public <X> List<X> getDepandantEMPSObjects(Object key) {
        Object ret = getDataMap().get(key);
        // The stored list itself, not a copy; any value that is not a list also gives the empty
        // list.
        if (ret instanceof List) {
            return (List<X>) ret;
        }
        return Collections.emptyList();
    }

    /**
     * Text values; a TranslatableString is turned into text, anything else gives "".
     */
    public String getString(Object key) {
        Object ret = getDataMap().get(key);
        if (ret instanceof String) {
            return (String) ret;
        }
        if (ret instanceof TranslatableString) {
            return ret.toString();
        }
        return "";
    }

    /**
     * Text values stored untranslated (keys ending in _TR), translated with the client's
     * translator; a TranslatableString translates itself.
     */
    public String getString(Object key, Translator translator) {
        Object ret = getDataMap().get(key);
        if (ret instanceof String) {
            // A plain string is translated here; a TranslatableString is turned into text by
            // getString(key).
            return translator != null ? translator.translate((String) ret) : (String) ret;
        }
        return getString(key);
    }

    public boolean getBool(Object key) {
        Object ret = getDataMap().get(key);
        // A missing or non-Boolean value gives false.
        return ret instanceof Boolean && (Boolean) ret;
    }

    public Double getDouble(Object key) {
        Object ret = getDataMap().get(key);
        // Any Number is converted, e.g. Integer 3 gives 3.0; a caller that unboxes must check for
        // null.
        return ret instanceof Number ? ((Number) ret).doubleValue() : null;
    }

    public Number getNumber(Object key) {
        Object ret = getDataMap().get(key);
        return ret instanceof Number ? (Number) ret : null;
    }

    public int getInt(Object key) {
        Number n = getNumber(key);
        // Truncates, e.g. 2.9 gives 2; a missing value gives 0, the same as a stored zero (use
        // isNullValue).
        return n == null ? 0 : n.intValue();
    }

    /**
     * A missing duration gives ZERO_DURATION; use {@link #isNullValue} to tell it from zero.
     */
    public Duration getDuration(Object key) {
        Object ret = getDataMap().get(key);
        return ret instanceof Duration ? (Duration) ret : Duration.ZERO_DURATION;
    }

    public DateUtil getDateUtil(Object key) {
        Object ret = getDataMap().get(key);
        if (ret instanceof DateUtil) {
            return (DateUtil) ret;
        }
        if (ret instanceof Date) {
            // A Date is wrapped in a new DateUtil on each call.
            return new DateUtil((Date) ret);
        }
        return null;
    }

    public Date getDate(Object key) {
        Object ret = getDataMap().get(key);
        return ret instanceof Date ? (Date) ret : null;
    }

    // ------------------------------------------------------------------ formatted access

    /** The duration formatted with the given format, "" when there is none. */
    public String getStringForDuration(Object key, Format format) {
        Object ret = getDataMap().get(key);
        // The format must accept a Duration object, e.g. the duration format above.
        return ret instanceof Duration ? format.format(ret) : "";
    }

    /** The date formatted with the given format, "" when there is none. */
    public String getStringForDate(Object key, Format format) {
        Object ret = getDataMap().get(key);
        return ret instanceof Date ? format.format(ret) : "";
    }

    /** The number formatted with the given format, "" when there is none. */
    public String getStringForDouble(Object key, Format format) {
        Object ret = getDataMap().get(key);
        return ret instanceof Number ? format.format(ret) : "";
    }

    /**
     * The number formatted with the given format and at most the given number of fraction
     * digits (the format is copied, not changed), "" when there is none.
     */
    public String getStringForNumber(Object key, NumberFormat format, int fractionDigits) {
        Number n = getNumber(key);
        if (n == null) {
            return "";
        }
        // Cloned so a shared format is left unchanged for other callers and threads.
        NumberFormat nf = (NumberFormat) format.clone();
        // Only caps the digits, e.g. 1.2345 with 2 is shown with two fraction digits; a negative
        // count acts as 0.
        nf.setMaximumFractionDigits(fractionDigits);
        return nf.format(n);
    }
}
