/*
 * Holds the display settings and datasets of one statistics chart and keeps them in step with a
 * persisted per-user settings object. The constructor loads or creates that object via the data
 * server and copies its colours, fonts, line width and flags into fields. Each dataset added
 * through addDataset appends one entry to several parallel per-dataset lists, and creates per-axis
 * range and auto-scale slots the first time its axis and label combination is seen. Most setters
 * update the field, write the value to the store where one exists, and then notify every
 * registered ChangeListener with a FireObjectName constant as the event source.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.model;

import de.belnevex.emps.base.ui.diagramm.statistik.StatistikGui;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.DiagramModelStore;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.Color;
import java.awt.Font;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.jfree.data.general.Dataset;

public class DiagrammModel{
	/**
	 * Line thickness choice; getWidth and getTyp convert between the constants and the integer
	 * width kept in the store.
	 */
	public static enum LinienTyp{
		FEIN,STANDARD,FETT;
		/**
		 * FETT maps to 4 and FEIN to 1; STANDARD, and anything reaching the end of the switch,
		 * maps to 2.
		 */
		public int getWidth(){
			switch (this) {
			case FETT: return 4;
			case FEIN: return 1;
			}
			return 2;
		}
		/**
		 * Inverse of getWidth: only 1 and 4 select a special type, so a stored width of 3 or 0
		 * loads as STANDARD.
		 */
		public static LinienTyp getTyp(int width){
			switch (width) {
			case 1: return FEIN;
			case 4: return FETT;
			}
			return STANDARD;
		}
	}
	
	/**
	 * Datasets in insertion order; index i here matches index i in every per-dataset list below
	 * when datasets come from addDataset.
	 */
	private List<Dataset> dataset;
	/**
	 * Axis id per dataset; setters treat any id above 1 as 0, so effectively axis 0 or 1.
	 */
	private List<Integer> xDatasetMapping;
	private List<Integer> yDatasetMapping;
	
	/**
	 * Per-dataset value types, filled in parallel with the dataset list.
	 */
	private final List<DatasetTyp> xTyp;
	private final List<DatasetTyp> yTyp;

	private final List<String> xAchsenBeschriftung;
	private final List<String> yAchsenBeschriftung;
	
	private final List<String> yAchsenEinheit;
	private final List<String> xAchsenEinheit;
	
	/**
	 * Per-dataset regression flag, filled in parallel with the dataset list.
	 */
	private final List<Boolean> inklusiveRegression;
	/**
	 * Auto-scale flags indexed by axis id, not by dataset; slots are created by addSlot.
	 */
	private final List<Boolean> xAchsenAutoGen;
	private final List<Boolean> yAchsenAutoGen;
	
	/**
	 * Axis minimum indexed by axis id, default 0 when the slot is created.
	 */
	private final List<Integer> xAchsenMin;
	private final List<Integer> yAchsenMin;
	
	/**
	 * Axis maximum indexed by axis id, default 100 when the slot is created.
	 */
	private final List<Integer> xAchsenMax;
	private final List<Integer> yAchsenMax;
	
	/**
	 * Series index to colour; filled for indexes 0 to MAXSERIECOUNT-1 in the constructor.
	 */
	private final Map<Integer, Color> serienColorMap;

	/**
	 * Notified in registration order by fireStateChanged.
	 */
	private final List<ChangeListener> listeners;

	private String 	title;
	private boolean beschriftungEnabled;
	private boolean legendeEnabled;
	private boolean orientierungHorizontal;
	private boolean axisLabelHorizontal;
	
	private LinienTyp linienTyp;
	private Font fontTitel;
	private Font fontLegende;
	private Font fontAchse;
	private Color fontColorTitel;
	private Color fontColorLegende;
	private Color fontColorAchse;
	private Color bgColor;
	private Color rahmenColor;
	/**
	 * Key that, together with the person, selects the persisted store.
	 */
	private final String diagrammKey;
	/**
	 * Persisted settings for this chart and person; setters below write through to it.
	 */
	private DiagramModelStore store;
	
	/**
	 * Remembers axis id and label combinations already seen, so axis slots are only extended once
	 * per combination.
	 */
	private final HashSet<String> stringCompare;
	
	/**
	 * Anzahl der unterstützten Serienfarben
	 */
	private final int MAXSERIECOUNT = 16;
	
	/**
	 * Starts with an empty dataset list; datasets are added later through addDataset.
	 */
	public DiagrammModel(String diagrammKey, Person person, DataServer dataServer) {
		this(new LinkedList<Dataset>(), diagrammKey, person, dataServer);
	}

	/**
	 * The given dataset is appended directly after delegation, so it has no entries in the
	 * mapping, type, label, unit or range lists.
	 */
	public DiagrammModel(Dataset dataset, String diagrammKey, Person person, DataServer dataServer) {
		this((List<Dataset>)new LinkedList<Dataset>(), diagrammKey, person, dataServer);
		this.dataset.add(dataset);
	}

	/**
	 * The passed list is kept as is, not copied, and later addDataset calls append to it.
	 */
	public DiagrammModel(List<Dataset> dataset, String diagrammKey, Person person, DataServer dataServer) {
		this.dataset = dataset;
		this.diagrammKey = diagrammKey;
		listeners				= new LinkedList<ChangeListener>();
		this.xDatasetMapping	= new LinkedList<Integer>();
		this.yDatasetMapping	= new LinkedList<Integer>();
		xAchsenBeschriftung		= new LinkedList<String>();
		yAchsenBeschriftung		= new LinkedList<String>();
		xAchsenEinheit			= new LinkedList<String>();
		yAchsenEinheit			= new LinkedList<String>();
		xTyp = new LinkedList<DatasetTyp>();
		yTyp = new LinkedList<DatasetTyp>();
		
		inklusiveRegression = new LinkedList<Boolean>();
		xAchsenAutoGen = new LinkedList<Boolean>();
		yAchsenAutoGen = new LinkedList<Boolean>();
		
		xAchsenMin = new LinkedList<Integer>();
		yAchsenMin = new LinkedList<Integer>();
		
		xAchsenMax = new LinkedList<Integer>();
		yAchsenMax = new LinkedList<Integer>();
		
		this.serienColorMap = new HashMap<Integer, Color>();
		stringCompare = new HashSet<String>();
		
		// Looks up the settings stored for this key and person; when none exist a new store entry
		// is created, so store is set from here on.
		this.store = dataServer.getModelFromBenutzer(diagrammKey, person);
		if(store == null){
			this.store = dataServer.createDiagramModel(diagrammKey, person);
		}
		
		// Loads one colour per supported series; Color(int) reads the RGB bits of each stored
		// integer.
		for (int i = 0; i < MAXSERIECOUNT; i++) {
			this.serienColorMap.put(i, new Color(store.getSerienColor(i)));
		}
		
		this.fontColorTitel = new Color(store.getSchriftfarbeTitel());
		// Font.decode reads the "name-STYLE-size" string that setFont writes, so fonts round-trip
		// through the store.
		this.fontTitel		= Font.decode(store.getSchriftartTitel());
		this.fontColorLegende	= new Color(store.getSchriftfarbeLegende());
		this.fontLegende		= Font.decode(store.getSchriftartLegende());
		this.fontColorAchse	= new Color(store.getSchriftfarbeAchse());
		this.fontAchse		= Font.decode(store.getSchriftartAchse());
		this.bgColor = new Color(store.getFlaechenfarbe());
		this.rahmenColor = new Color(store.getRahmenfarbe());
		// Any stored width other than 1 or 4 loads as STANDARD.
		this.linienTyp = LinienTyp.getTyp(store.getLinienstaerke());
		this.legendeEnabled = store.getLegende();
		this.beschriftungEnabled = store.getAchsenbeschriftung();
		this.orientierungHorizontal = store.getOrientierungHorizontal();
		this.axisLabelHorizontal = store.getAxislabelHorizontal();
	}

	public List<Dataset> getDataset() {
		return dataset;
	}

	public void setDataset(List<Dataset> dataset) {
		if (dataset != null) {
			this.dataset = dataset;
			// The axis mappings and the per-dataset lists for types, labels, units and regression
			// flags restart empty, so index-based lookups line up with the datasets added next.
			xDatasetMapping = new LinkedList<Integer>();
			yDatasetMapping = new LinkedList<Integer>();
			xTyp.clear();
			yTyp.clear();
			xAchsenBeschriftung.clear();
			yAchsenBeschriftung.clear();
			xAchsenEinheit.clear();
			yAchsenEinheit.clear();
			inklusiveRegression.clear();
		}
	}
	
	public void addDataset(Dataset dataset){
		// Defaults: both axes id 0, numeric types, no units or labels, no regression line.
		addDataset(dataset, 0, 0, DatasetTyp.ZAHL, DatasetTyp.ZAHL, null, null, null, null, false);
	}
	
	public void addDataset(Dataset dataset, Integer idXAchse, Integer idYAchse,
			DatasetTyp xTyp, DatasetTyp yTyp, String xAchsenEinheit, String yAchsenEinheit, String xAchsenBeschriftung, String yAchsenBeschriftung, Boolean zeichneRegression){
		// A null dataset is ignored completely, so no parallel list grows.
		if (dataset != null) {
			this.xAchsenEinheit.add(xAchsenEinheit);
			this.yAchsenEinheit.add(yAchsenEinheit);
			
			xDatasetMapping.add(idXAchse);
			yDatasetMapping.add(idYAchse);
			this.xTyp.add(xTyp);
			this.yTyp.add(yTyp);
			this.xAchsenBeschriftung.add(xAchsenBeschriftung);
			this.yAchsenBeschriftung.add(yAchsenBeschriftung);
			this.inklusiveRegression.add(zeichneRegression);
			
			// The dataset is appended after all parallel entries, keeping the same index for the
			// dataset and its settings.
			this.dataset.add(dataset);
			// Key is the concatenated ids and labels, e.g. ids 0 and 1 with labels "A" and "B"
			// give "01AB"; a repeated key returns false and leaves the range slots unchanged.
			if (stringCompare.add("" + idXAchse + "" + idYAchse + xAchsenBeschriftung + yAchsenBeschriftung)) {
				// Missing slots up to the id are appended with default values, so existing slots
				// keep their settings and id 1 first works on an empty list.
				addSlot(xAchsenMin, idXAchse, 0);
				addSlot(yAchsenMin, idYAchse, 0);
				addSlot(xAchsenMax, idXAchse, 100);
				addSlot(yAchsenMax, idYAchse, 100);
				addSlot(xAchsenAutoGen, idXAchse, true);
				addSlot(yAchsenAutoGen, idYAchse, true);
			}
		}
	}
	
	/**
	 * Pads the list with value until index is valid; e.g. an empty list and index 1 with value 0
	 * gives [0, 0], while a list already longer than index is untouched.
	 */
	private static <T> void addSlot(List<T> list, int index, T value){
		while (list.size() <= index) {
			list.add(value);
		}
	}
	
	public Integer getDatasetSize(){
		return dataset.size();
	}
	
	/**
	 * Returns null instead of throwing when the index has no mapping entry, e.g. for a dataset
	 * added through the single-dataset constructor.
	 */
	public Integer getXAxisMapping(Integer index){
		if(xDatasetMapping.size() > index){
			return xDatasetMapping.get(index);
		} else {
			return null;
		}
	}
	
	/**
	 * True when at least one dataset is mapped to axis id 1, i.e. a second axis is in use.
	 */
	public boolean getXAxisMapping() {
		return xDatasetMapping.contains(1);
	}
	
	public Integer getYAxisMapping(Integer index){
		if(yDatasetMapping.size() > index){
			return yDatasetMapping.get(index);
		}
		else {
			return null;
		}
	}
	
	public boolean getYAxisMapping() {
		return yDatasetMapping.contains(1);
	}

	/**
	 * No bounds check: index must be below the number of addDataset calls since the last
	 * setDataset, otherwise List.get throws.
	 */
	public DatasetTyp getXTyp(Integer index){
		return xTyp.get(index);
	}
	
	public DatasetTyp getYTyp(Integer index){
		return yTyp.get(index);
	}
	
	/**
	 * Out-of-range indexes yield an empty label instead of an exception.
	 */
	public String getXAchsenBeschriftung(int index){
		if(xAchsenBeschriftung.size()-1 >= index){			
			return xAchsenBeschriftung.get(index);
		}
		else {
			return ""; 
		}
	}
	
	public String getYAchsenBeschriftung(int index){
		if(yAchsenBeschriftung.size()-1 >= index){			
			return yAchsenBeschriftung.get(index);
		}
		else {
			return ""; 
		}
	}
	
	public Boolean isInklusiveRegression(Integer index){
		return inklusiveRegression.get(index);
	}
	
	/**
	 * Overwrites the flag of every dataset already added and fires a single event for the whole
	 * change.
	 */
	public void setInklusiveRegression(boolean schalter){
		int size = inklusiveRegression.size();
		for (int i = 0; i < size; i++) {
			inklusiveRegression.set(i, schalter);
		}
		fireStateChanged(FireObjectName.SET_REGRESSION);
	}
	
	public String getXAchsenEinheit(Integer index){
		return xAchsenEinheit.get(index);
	}
	
	public String getYAchsenEinheit(Integer index){
		return yAchsenEinheit.get(index);
	}
	
	/**
	 * A new ChangeEvent is built per listener with the FireObjectName constant as source, so
	 * listeners can tell which setting changed.
	 */
	private void fireStateChanged(Object obj){
    	for (ChangeListener listener : listeners) {
    		listener.stateChanged(new ChangeEvent(obj));
		}
    }
	
	public void addChangeListener(ChangeListener listener){
    	listeners.add(listener);
    }
	
    public void setTitle(String title){
    	this.title = title;
    	fireStateChanged(FireObjectName.SET_TITEL);
    }
    
    /**
     * A null title is replaced by an empty string on first read, so callers never get null.
     */
    public String getTitle(){
    	if(title==null){ 
    		title = "";
    	}
    	return title;
    }
    
    /**
     * Any index above 1 is treated as axis 0; the slot must already exist, otherwise List.set
     * throws IndexOutOfBoundsException.
     */
    public void setYAchsenAuto(int index, Boolean value){
    	if (index > 1) {
			index = 0;
		}
    	yAchsenAutoGen.set(index, value);
    	fireStateChanged(FireObjectName.Y_ACHSE_AUTO);
    }
    
    /**
     * Same as setYAchsenAuto but without notifying listeners, for several changes that should be
     * followed by a single redraw.
     */
    public void setYAchsenAutoOhneFire(int index, Boolean value){
    	if (index > 1) {
			index = 0;
		}
    	yAchsenAutoGen.set(index, value);
    }
    
    public Boolean getYAchsenAuto(int index){
    	if (index > 1) {
			index = 0;
		}
    	// With only one axis slot every request falls back to it, e.g. index 1 with one slot reads
    	// slot 0.
    	if(yAchsenAutoGen.size() == 1){
    		index = 0;
    	}
    	
    	return yAchsenAutoGen.get(index);
    }
    
    public void setYAchsenMaximum(int index, Integer value){
    	if (index > 1) {
			index = 0;
		}
    	yAchsenMax.set(index, value);
    	fireStateChanged(FireObjectName.Y_ACHSE_MAX);
    }
    
    public void setYAchsenMaximumOhneFire(int index, Integer value){
    	if (index > 1) {
			index = 0;
		}
    	yAchsenMax.set(index, value);
    }
    
    /**
     * Index above 1 reads axis 0, and with a single slot index 1 also reads slot 0; an empty list
     * throws.
     */
    public Integer getYAchsenMaximum(int index){
    	if (index > 1) {
			index = 0;
		}
    	
    	if(yAchsenMax.size() == 1){
    		index = 0;
    	}
    	
    	return yAchsenMax.get(index);
    }
    
    public void setYAchsenMinimum(int index, Integer value){
    	if (index > 1) {
			index = 0;
		}
    	yAchsenMin.set(index, value);
    	fireStateChanged(FireObjectName.Y_ACHSE_MIN);
    }
    
    public void setYAchsenMinimumOhneFire(int index, Integer value){
    	if (index > 1) {
			index = 0;
		}
    	yAchsenMin.set(index, value);
    }
    
    public Integer getYAchsenMinimum(int index){
    	if (index > 1) {
			index = 0;
		}
    	
    	if(yAchsenMin.size() == 1){
    		index = 0;
    	}
    	
    	return yAchsenMin.get(index);
    }
    
    /**
     * Writes into the per-dataset label list, using the clamped index 0 or 1 as the dataset
     * position.
     */
    public void setYAchsenBeschriftung(int index, String text){
    	if (index > 1) {
			index = 0;
		}
		yAchsenBeschriftung.set(index, text);
		fireStateChanged(FireObjectName.Y_ACHSE_TITEL);
    }
    
    public void setXAchsenAuto(int index, Boolean value){
    	if (index > 1) {
			index = 0;
		}
    	xAchsenAutoGen.set(index, value);
    	fireStateChanged(FireObjectName.X_ACHSE_AUTO);
    }
    
    public Boolean getXAchsenAuto(int index){
    	if (index > 1) {
			index = 0;
		}
    	if(xAchsenAutoGen.size() == 1){
    		index = 0;
    	}
    	return xAchsenAutoGen.get(index);
    }
    
    public void setXAchsenMaximum(int index, Integer value){
    	if (index > 1) {
			index = 0;
		}
    	xAchsenMax.set(index, value);
    	fireStateChanged(FireObjectName.X_ACHSE_MAX);
    }
    
    public Integer getXAchsenMaximum(int index){
    	if (index > 1) {
			index = 0;
		}
    	
    	if(xAchsenMax.size() == 1){
    		index = 0;
    	}
    	
    	return xAchsenMax.get(index);
    }
    
    public void setXAchsenMinimum(int index, Integer value){
    	if (index > 1) {
			index = 0;
		}
    	xAchsenMin.set(index, value);
    	fireStateChanged(FireObjectName.X_ACHSE_MIN);
    }
    
    public Integer getXAchsenMinimum(int index){
    	if (index > 1) {
			index = 0;
		}
    	
    	if(xAchsenMin.size() == 1){
    		index = 0;
    	}
    	
    	return xAchsenMin.get(index);
    }
    
    /**
     * Like setYAchsenBeschriftung, the clamped index selects a dataset entry in the label list.
     */
    public void setXAchsenBeschriftung(int index, String text){
    	if (index > 1) {
			index = 0;
		}
    	
    	xAchsenBeschriftung.set(index, text);
    	fireStateChanged(FireObjectName.X_ACHSE_TITEL);
    }
    
    public void resetAufGeschBer(){
    	
    }
    
    /**
     * Each of these flag setters updates the field, persists the value and then fires its own
     * event constant.
     */
    public void setBeschriftungEnabled(boolean enabled){
    	this.beschriftungEnabled = enabled;
    	store.setAchsenbeschriftung(enabled);
    	fireStateChanged(FireObjectName.SET_ACHSE);
    }
    
    public void setLegendeEnabled(boolean enabled){
    	this.legendeEnabled = enabled;
    	store.setLegende(enabled);
    	fireStateChanged(FireObjectName.SET_LEGENDE);
    }
    
    public void setOrientierungHorizontal(boolean enabled){
    	this.orientierungHorizontal = enabled;
    	store.setOrientierungHorizontal(enabled);
    	fireStateChanged(FireObjectName.SET_ORIENTIERUNG_HORIZONTAL);
    }
    
    public void setaxisLabelHorizontal(boolean enabled){
    	this.axisLabelHorizontal = enabled;
    	store.setAxislabelHorizontal(enabled);
    	fireStateChanged(FireObjectName.SET_ACHSE_LABEL_HORIZONTAL);
    }
    
    /**
     * The store keeps the numeric width, which getTyp turns back into a type on the next load.
     */
    public void setLinienTyp(LinienTyp typ){
    	this.linienTyp = typ;
    	store.setLinienstaerke(typ.getWidth());
    	fireStateChanged(FireObjectName.SET_LINIENTYP);
    }
    
    public LinienTyp getlinienTyp(){
    	return linienTyp;
    }
    
    /**
     * Style bits map as BOLD, ITALIC, both set to BOLDITALIC, else PLAIN; e.g. a bold 12 point
     * font named Arial is stored as "Arial-BOLD-12".
     */
    public void setFont(Font font, DiagrammPart teil ){
    	String style = "";
    	switch (font.getStyle()) {
		case Font.BOLD: style="BOLD"; break;
		case Font.ITALIC: style="ITALIC"; break;
		case Font.BOLD+Font.ITALIC: style="BOLDITALIC"; break;
		default: style = "PLAIN"; break;
		}
    	
    	// Only the field and store entry of the chosen part change; the fired event names the part
    	// whose font changed.
    	switch (teil) {
		case TITEL:		fontTitel= font; store.setSchriftartTitel(font.getFontName()+"-"+style+"-"+font.getSize()); fireStateChanged(FireObjectName.SET_TITEL); break;
		case LEGENDE:	fontLegende= font; store.setSchriftartLegende(font.getFontName()+"-"+style+"-"+font.getSize()); fireStateChanged(FireObjectName.SET_LEGENDE); break;
		case ACHSE:		fontAchse= font; store.setSchriftartAchse(font.getFontName()+"-"+style+"-"+font.getSize()); fireStateChanged(FireObjectName.SET_ACHSE); break;
		}
    }
    
    public void setBgColor(Color bgColor){
    	this.bgColor = bgColor;
    	store.setFlaechenfarbe(bgColor.getRGB());
    	fireStateChanged(FireObjectName.SET_COLOR_BACKGROUND);
    }
    
    public Color getBgColor(){
    	return bgColor;
    }
    
    public void setRahmenColor(Color rahmenColor){
    	this.rahmenColor = rahmenColor;
    	store.setRahmenfarbe(rahmenColor.getRGB());
    	fireStateChanged(FireObjectName.SET_RAHMEN);
    }
    
    /**
     * With toDatenbank false only the in-memory colour changes; indexes outside 0 to 15 are kept
     * in the map but never stored; the event fires in either case.
     */
    public void setSerienColor(int index, Color color, boolean toDatenbank){
    	Integer rgb = color.getRGB();
    	this.serienColorMap.put(index, color);
    	if(toDatenbank){
	    	switch (index) {
			case 0: store.setSerie0(rgb);break;
			case 1: store.setSerie1(rgb);break;
			case 2: store.setSerie2(rgb);break;
			case 3: store.setSerie3(rgb);break;
			case 4: store.setSerie4(rgb);break;
			case 5: store.setSerie5(rgb);break;
			case 6: store.setSerie6(rgb);break;
			case 7: store.setSerie7(rgb);break;
			case 8: store.setSerie8(rgb);break;
			case 9: store.setSerie9(rgb);break;
			case 10: store.setSerie10(rgb);break;
			case 11: store.setSerie11(rgb);break;
			case 12: store.setSerie12(rgb);break;
			case 13: store.setSerie13(rgb);break;
			case 14: store.setSerie14(rgb);break;
			case 15: store.setSerie15(rgb);break;
			}
    	}
    	fireStateChanged(FireObjectName.SET_SERIEN);
    }
    
    public Color getSerienColor(int index){
    	return this.serienColorMap.get(index);
    }
    
    public boolean isBeschriftungEnabled(){
    	return beschriftungEnabled;
    }
    
    /**
     * Any part not matched by the switch falls back to the title font.
     */
    public Font getFont(DiagrammPart teil){
    	switch (teil) {
		case TITEL: return fontTitel; 
		case LEGENDE: return fontLegende; 
		case ACHSE: return fontAchse; 
		}
    	return fontTitel;
    }
    
    public boolean isLegendeEnabled(){
    	return this.legendeEnabled;
    }
    
    public boolean isOrientierungHorizontal(){
    	return this.orientierungHorizontal;
    }
    
    public boolean isAxisLabelHorizontal(){
    	return this.axisLabelHorizontal;
    }
    
    public Color getRahmenColor(){
    	return rahmenColor;
    }
    
    /**
     * Updates the colour of one part, stores it as an RGB integer and fires the event of that
     * part.
     */
    public void setFontColor(Color color, DiagrammPart teil){
    	switch (teil) {
		case TITEL:
			fontColorTitel= color; 
			store.setSchriftfarbeTitel(color.getRGB());
			fireStateChanged(FireObjectName.SET_TITEL);
			break;
		case LEGENDE:
			fontColorLegende=  color;
			store.setSchriftfarbeLegende(color.getRGB());
			fireStateChanged(FireObjectName.SET_LEGENDE);
			break;
		case ACHSE:
			fontColorAchse=  color;
			store.setSchriftfarbeAchse(color.getRGB());
			fireStateChanged(FireObjectName.SET_ACHSE);
			break;
		}
    }
    
    /**
     * Any part not matched by the switch falls back to the title colour.
     */
    public Color getFontColor(DiagrammPart teil){
    	switch (teil) {
		case TITEL: return fontColorTitel; 
		case LEGENDE: return fontColorLegende; 
		case ACHSE: return fontColorAchse; 
		}
		return fontColorTitel;
    }
    
    /**
     * Event sources passed to listeners; SET_ALL is used by setParameter after each applied entry.
     */
    public static enum FireObjectName{
    	X_ACHSE_AUTO,
    	X_ACHSE_MIN,
		X_ACHSE_MAX,
		X_ACHSE_TITEL,
		Y_ACHSE_AUTO,
		Y_ACHSE_MIN,
		Y_ACHSE_MAX,
		Y_ACHSE_TITEL,
		SET_ACHSE,
		SET_LEGENDE,
		SET_ORIENTIERUNG_HORIZONTAL,
		SET_ACHSE_LABEL_HORIZONTAL,
		SET_LINIENTYP,
		SET_TITEL,
		SET_COLOR_BACKGROUND,
		SET_RAHMEN,
		SET_SERIEN,
		SET_ALL,
		SET_REGRESSION
    }

	/**
	 * @return the mAXSERIECOUNT
	 */
	public int getMAXSERIECOUNT() {
		return MAXSERIECOUNT;
	}
	
	/**
	 * Counts mapping entries, i.e. datasets added through addDataset since the last setDataset,
	 * not the size of the dataset list.
	 */
	public int getXDatasetMapping() {
		return xDatasetMapping.size();
	}
	
	public int getYDatasetMapping() {
		return yDatasetMapping.size();
	}
	
	/**
	 * Series colours, font colours, background, frame, orientation and line type change both the
	 * in-memory values and the store.
	 */
	public void setParameter( Map< StatistikGui.DiagrammParameter, Object > parameterMap )
	{
		// A null map does nothing and fires no event.
		if( parameterMap != null )
		{
			Set<java.util.Map.Entry<StatistikGui.DiagrammParameter,Object>> entrySet		= parameterMap.entrySet();
			for ( Map.Entry<StatistikGui.DiagrammParameter, Object> entry : entrySet )
			{
				StatistikGui.DiagrammParameter key 	= entry.getKey();
				Object value			= entry.getValue();

				// Entries with a null key or value are skipped without an event.
				if ( key != null && value != null )
				{
					switch ( key )
					{
					// Each value is cast to the type named by its key prefix, so a value of
					// another type throws ClassCastException.
					case Color_SERIE_0:
					{	Color color			= (Color) value;
						serienColorMap.put( 0, color );
						store.setSerie0(color.getRGB() );
					} break;
					case Color_SERIE_1:
					{	Color color			= (Color) value;
						serienColorMap.put( 1, color );
						store.setSerie1(color.getRGB() );
					} break;
					case Color_SERIE_2:
					{	Color color			= (Color) value;
						serienColorMap.put( 2, color );
						store.setSerie2(color.getRGB() );
					} break;
					case Color_SERIE_3:
					{	Color color			= (Color) value;
						serienColorMap.put( 3, color );
						store.setSerie3(color.getRGB() );
					} break;
					case Color_SERIE_4:
					{	Color color			= (Color) value;
						serienColorMap.put( 4, color );
						store.setSerie4(color.getRGB() );
					} break;
					case Color_SERIE_5:
					{	Color color			= (Color) value;
						serienColorMap.put( 5, color );
						store.setSerie5(color.getRGB() );
					} break;
					case Color_SERIE_6:
					{	Color color			= (Color) value;
						serienColorMap.put( 6, color );
						store.setSerie6(color.getRGB() );
					} break;
					case Color_SERIE_7:
					{	Color color			= (Color) value;
						serienColorMap.put( 7, color );
						store.setSerie7(color.getRGB() );
					} break;
					case Color_SERIE_8:
					{	Color color			= (Color) value;
						serienColorMap.put( 8, color );
						store.setSerie8(color.getRGB() );
					} break;
					case Color_SERIE_9:
					{	Color color			= (Color) value;
						serienColorMap.put( 9, color );
						store.setSerie9(color.getRGB() );
					} break;
					case Color_SERIE_10:
					{	Color color			= (Color) value;
						serienColorMap.put( 10, color );
						store.setSerie10(color.getRGB() );
					} break;
					case Color_SERIE_11:
					{	Color color			= (Color) value;
						serienColorMap.put( 11, color );
						store.setSerie11(color.getRGB() );
					} break;
					case Color_SERIE_12:
					{	Color color			= (Color) value;
						serienColorMap.put( 12, color );
						store.setSerie12(color.getRGB() );
					} break;
					case Color_SERIE_13:
					{	Color color			= (Color) value;
						serienColorMap.put( 13, color );
						store.setSerie13(color.getRGB() );
					} break;
					case Color_SERIE_14:
					{	Color color			= (Color) value;
						serienColorMap.put( 14, color );
						store.setSerie14(color.getRGB() );
					} break;
					case Color_SERIE_15:
					{	Color color			= (Color) value;
						serienColorMap.put( 15, color );
						store.setSerie15(color.getRGB() );
					} break;
					case Color_FONT_TITEL:
					{	Color color			= (Color) value;
						fontColorTitel = color;
						store.setSchriftfarbeTitel(color.getRGB());
					} break;
					case Color_FONT_ACHSE:
					{	Color color			= (Color) value;
						fontColorAchse = color;
						store.setSchriftfarbeAchse(color.getRGB());
					} break;
					case Color_FONT_LEGENDE:
					{	Color color			= (Color) value;
						fontColorLegende = color;
						store.setSchriftfarbeLegende(color.getRGB());
					} break;
					case Color_BACKGROUND:
					{	Color color			= (Color) value;
						bgColor = color;
						store.setFlaechenfarbe(color.getRGB());
					} break;
					case Color_RAHMENFARBE:
					{	Color color			= (Color) value;
						rahmenColor = color;
						store.setRahmenfarbe(color.getRGB());
					} break;
					case Boolean_SET_ORIENTIERUNG_HORIZONTAL:
					{	Boolean b	= (Boolean) value;
						orientierungHorizontal = b;
						store.setOrientierungHorizontal(b);
					} break;
					case LinienTyp_SET_LINIEN_TYP:
					{	LinienTyp typ	= (LinienTyp) value;
						linienTyp = typ;
						store.setLinienstaerke(typ.getWidth());
					} break;
					}

					// Fires once per applied entry, also for keys the switch does not handle, so a
					// map with three entries produces three SET_ALL events.
					fireStateChanged(FireObjectName.SET_ALL);
				}

			}
		}

	}

}
