/*
 * Shows one surface component of a contact additional field as a borderless internal frame and
 * writes what the user enters back onto the current contact. The constructor registers the frame
 * with its XKomponentenInLaschen record (and with that record's field, if any), then builds a
 * widget chosen by the record's component name. Every widget change goes through
 * saveTheComponentStrValue, which writes a string value onto a Company or Person and then informs
 * ComponentValueListeners. setKontakt selects the contact and pushes its stored string into the
 * widget with notification switched off. With enabled false the frame shows a snapshot image of
 * the widget and can be dragged and resized; attributeChanged rebuilds the widget on most record
 * or field changes.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.editor.listener.EditorListener;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABSpinner;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.base.ui.model.TableModelCheckbox;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.XKomponentenInLaschen;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;
import de.belnevex.emps.server.dataModel.interfaces.KontaktZusatzfelderVerwaltung;
import de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte.VordefiniertesFeld;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Internes Fenster, das die Oberflaechenkomponente eines Kontakt-Zusatzfeldes
 * darstellt und deren Wert am Kontakt speichert.
 */
public class SurfaceComponentInternalFrame extends JInternalFrame implements EMPSObjectListener{

	/**
	 * Callback for code that must react after a value entered in this frame has been written to a
	 * contact; each registered listener is called once per save while notify is true.
	 */
	public interface ComponentValueListener
	{
		/**
		 * Wird aufgerufen, wenn sich der Wert eines Zusatzfeldes eines
		 * Kontakts geaendert hat
		 * @param theKontakt
		 * @param theKontaktZusatzfelder
		 */
		public void valueChanged(KontaktInterface theKontakt, ZusatzfeldImpl theKontaktZusatzfelder);
	}

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private final Translator dict;

	/**
	 * Persistent layout record this frame renders: component name, data type, label, and size and
	 * position stored as strings that must parse as decimal integers.
	 */
	private final XKomponentenInLaschen xKomponentenInLaschen;

	/**
	 * Built lazily by getJPCenter and reset to null by attributeChanged to force a rebuild;
	 * component holds the widget of the last build, which setComponentStrValue casts back to the
	 * type its component name implies.
	 */
	private JPanel jPCenter;
	private Component component;

	/**
	 * Mouse press point in frame coordinates, the anchor from which mouseDragged computes how far
	 * to move the frame.
	 */
	private int oldXPosition;
	private int oldYPosition;

	/**
	 * True allows values to be saved and fixes the frame size; false turns the frame into a
	 * movable, resizable placeholder showing a painted snapshot.
	 */
	private final boolean enabled;

	private KontaktInterface kontaktInterface;

	private final List<ComponentValueListener> listeners;
	/**
	 * Gates only the listener loop in saveTheComponentStrValue; it is false until
	 * setComponentStrValue first finishes, so no listener hears anything before setKontakt has
	 * been called.
	 */
	private boolean notify;

	/**
	 * Used only when enabled is false: stands in for the real widget panel and paints a cached
	 * image of it, so the widgets themselves receive no mouse input while the frame is arranged.
	 */
	private final class ComponentPainter extends JComponent {
		private final JPanel content;
		private BufferedImage img;

		private ComponentPainter(JPanel content) {
			this.content = content;
			// Any size change of the frame, programmatic or by mouse, marks isResizing so
			// mouseDragged does not also move the frame, and drops the snapshot so it is redrawn
			// at the new size.
			SurfaceComponentInternalFrame.this.addComponentListener(new ComponentAdapter() {
				@Override
				public void componentResized(ComponentEvent e) {
					isResizing = true;
					img = null;
				}
			});
		}

		/**
		 * Renders the hidden content panel offscreen into an ARGB image of the painter's current
		 * size once and reuses it until the next resize.
		 */
		private Image getImage() {
			if(img == null) {
				img = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_ARGB);
				content.paint(img.getGraphics());
			}

			return img;
		}
		@Override
		public void paintComponent(Graphics g) {
			// While dragging, a plain filled rectangle with a one pixel outline is drawn instead
			// of the snapshot.
			if(isDragging) {
				g.setColor(getBackground());
				g.fillRect(0, 0, getWidth(), getHeight());
				g.setColor(getForeground());
				g.drawRect(0, 0, getWidth()-1, getHeight()-1);
			}

			if(!isDragging) {
				g.drawImage(getImage(), 0, 0, this);
			}
		}
	}

	private final double P=TableLayout.PREFERRED;

	private final double F=TableLayout.FILL;

	private boolean isDragging;

	/**
	 * Set on each resize and cleared on mouse release; while set, drags do not move the frame.
	 */
	private boolean isResizing;

	public SurfaceComponentInternalFrame(final ModuleInterface moduleInterace, final LauncherInterface launcher, final XKomponentenInLaschen xKomponentenInLaschen, boolean enabled){
		// Title is null, resizable true, and not closable, maximizable or iconifiable; initialize
		// turns resizing off when enabled is true.
		super(null, true, false, false, false);
		moduleInterface = moduleInterace;
		this.launcher = launcher;
		dataServer = launcher.getDataserver();
		dict = launcher.getTranslator();


		this.xKomponentenInLaschen = xKomponentenInLaschen;
		// Registers for changes on the layout record and, when present, on its field, so
		// attributeChanged can rebuild the widget.
		this.xKomponentenInLaschen.addEMPSObjectListener(this);

		ZusatzfeldImpl kontaktZusatzfelder = this.xKomponentenInLaschen.getKontaktZusatzfelder();
		if(kontaktZusatzfelder != null) {
			kontaktZusatzfelder.addEMPSObjectListener(this);
		}

		this.enabled = enabled;
		// Created before initialize so the widget callbacks built there always find a list.
		listeners = new LinkedList<ComponentValueListener>();

		initialize();
	}

	private void initialize(){
		// With enabled false the frame follows the mouse: each drag event moves it by the
		// pointer's offset from the press point, e.g. pressed at (10,5) and dragged to (14,5)
		// moves it 4 pixels right; the press point stays under the cursor because event
		// coordinates are relative to the moved frame.
		if(!enabled) {
			addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e) {
					oldXPosition = e.getX();
					oldYPosition = e.getY();
				}
				@Override
				public void mouseReleased(MouseEvent e) {
					isDragging = false;
					isResizing = false;
				}
			});
			addMouseMotionListener(new MouseMotionAdapter() {
				@Override
				public void mouseDragged(MouseEvent e) {
					if(!isResizing) {
						isDragging = true;
						int differentX = e.getX()-oldXPosition;
						int differentY = e.getY()-oldYPosition;
						int locationX = getLocation().x + differentX;
						int locationY = getLocation().y + differentY;

						// Clamps only the left and top edges at 0; nothing limits movement to the
						// right or bottom.
						if(locationX < 0) {
							locationX = 0;
						}
						if(locationY < 0) {
							locationY = 0;
						}

						setLocation(locationX, locationY);
					}
				}
			});
		} else {
			setResizable(false);
		}

		getContentPane().add(getJPCenter(), BorderLayout.CENTER);
		setBorder(null);

		// Removing the north pane hides the title bar; the cast requires the installed look and
		// feel's UI to extend BasicInternalFrameUI.
		BasicInternalFrameUI basicInternalFrameUI = (BasicInternalFrameUI)getUI();
		basicInternalFrameUI.setNorthPane(null);

		// Size and position come from the record after getJPCenter may have overwritten width and
		// height with a default; non-numeric strings make parseInt throw NumberFormatException.
		setSize(Integer.parseInt(xKomponentenInLaschen.getBreite()), Integer.parseInt(xKomponentenInLaschen.getHoehe()));
		setLocation(Integer.parseInt(xKomponentenInLaschen.getXPosition()), Integer.parseInt(xKomponentenInLaschen.getYPosition()));
		setVisible(true);
	}

	/**
	 * Der Default size ist vom Komponentetyp abhaengig
	 *
	 * @param width
	 * @param height
	 */
	private void setTheDefaultSize(int width, int height) {
		// Writes the default size into the persistent record as strings, then sizes the frame from
		// the record, so the default replaces any previously stored width and height each time the
		// panel is built.
		xKomponentenInLaschen.setBreite(width+"");
		xKomponentenInLaschen.setHoehe(height+"");
		setSize(Integer.parseInt(xKomponentenInLaschen.getBreite()), Integer.parseInt(xKomponentenInLaschen.getHoehe()));
	}

	/**
	 * Only runs with enabled true, a contact set and a field linked to the record; it creates the
	 * contact's value entry on first save and otherwise overwrites it. Contacts that are neither
	 * Company nor Person are not written, yet listeners are still called when notify is true.
	 */
	private void saveTheComponentStrValue(String strValue) {
		if(enabled && kontaktInterface != null) {
			ZusatzfeldImpl kontaktZusatzfelder = xKomponentenInLaschen.getKontaktZusatzfelder();

			if(kontaktZusatzfelder != null) {
				if(kontaktInterface instanceof Company) {
					Company kontaktCompany = (Company)kontaktInterface;
					if(kontaktCompany.getXKontaktcompanyZusatzfelderWert(kontaktZusatzfelder) == null) {
						kontaktCompany.createAndGetXKontaktcompanyZusatzfelderWert(kontaktZusatzfelder, strValue);
					} else {
						kontaktCompany.getXKontaktcompanyZusatzfelderWert(kontaktZusatzfelder).setWert(strValue);
					}
				} else if(kontaktInterface instanceof Person) {
					Person kontaktPerson = (Person)kontaktInterface;
					if(kontaktPerson.getXKontaktpersonZusatzfelderWert(kontaktZusatzfelder) == null) {
						kontaktPerson.createAndGetXKontaktpersonZusatzfelderWert(kontaktZusatzfelder, strValue);
					} else {
						kontaktPerson.getXKontaktpersonZusatzfelderWert(kontaktZusatzfelder).setWert(strValue);
					}
				}

				if(notify) {
					for(ComponentValueListener tmpComponentValueListener : listeners) {
						tmpComponentValueListener.valueChanged(kontaktInterface, kontaktZusatzfelder);
					}
				}
			}
		}
	}

	/**
	 * Builds the panel whenever jPCenter is null: one TableLayout cell holds the widget selected
	 * by the record's component name, whose change callback feeds saveTheComponentStrValue. An
	 * unknown component name makes valueOf throw IllegalArgumentException.
	 */
	private JPanel getJPCenter(){
		if(jPCenter == null){
			jPCenter = new JPanel();
			TableLayout tableLayout1 = new TableLayout(new double[][]{ { F }, { F }});
			tableLayout1.setVGap(5);
			tableLayout1.setHGap(5);
			jPCenter.setLayout(tableLayout1);

			ZusatzfeldImpl kontaktZusatzfelder = xKomponentenInLaschen.getKontaktZusatzfelder();
			xKomponentenInLaschen.getVordefiniertesFeld();

			// Widgets accept input only for records linked to a field; predefined fields are shown
			// read-only.
			boolean editierbar = kontaktZusatzfelder != null ? true : false;

			switch(KontaktZusatzfelderVerwaltung.COMPONENT.valueOf(xKomponentenInLaschen.getOberflaechenkomponente())){
			case TEXTFELD:{
				// KOMMA_ZAHL maps to text field type 6, GANZE_ZAHL to 3 and every other data type
				// to 0, which is passed to JxTextField as its last argument.
				int textFieldType = 0;

				switch(xKomponentenInLaschen.getDatentyp()) {
				case KOMMA_ZAHL:
					textFieldType = 6;
					break;
				case GANZE_ZAHL:
					textFieldType = 3;
					break;
				default:
					break;
				}

				JxTextField theTextField = new JxTextField(launcher, dict.translate(xKomponentenInLaschen.getGuiLabel()), dict,
						60, textFieldType);
				theTextField.addTextChangedListener(new TextChangedListener() {
					@Override
					public void textChanged(String str) {
						saveTheComponentStrValue(str);
					}

				});
				// Start and end value bound the field and are parsed as doubles here, while
				// SPINNER and SLIDER parse them as integers, so a value like 1.5 works only for
				// the text field.
				if(kontaktZusatzfelder != null && kontaktZusatzfelder.getStartwert() != null) theTextField.setMinValue(Double.parseDouble(kontaktZusatzfelder.getStartwert()));
				if(kontaktZusatzfelder != null && kontaktZusatzfelder.getEndwert() != null) theTextField.setMaxValue(Double.parseDouble(kontaktZusatzfelder.getEndwert()));
				theTextField.setEditable(editierbar);
				component = theTextField;

				setMinimumSize(new Dimension(60, 42));
				setTheDefaultSize(200,42);
				break;
			}
			case CHECKBOX:{
				JxCheckBoxPanel theCheckBoxPanel = new JxCheckBoxPanel(launcher, dict.translate(xKomponentenInLaschen.getGuiLabel()), dict, false, false);
				theCheckBoxPanel.addChangeListener(new JxCheckBox.ChangeListener() {
					@Override
					public void change(Boolean newValue) {
						// Stored as "true" or "false", which setComponentStrValue reads back with
						// Boolean.valueOf.
						saveTheComponentStrValue(newValue+"");
					}
				});
				theCheckBoxPanel.setEditable(editierbar);
				component = theCheckBoxPanel;

				setMinimumSize(new Dimension(100, 25));
				setTheDefaultSize(100,25);
				break;
			}
			case SPINNER:{
				JxSpinnerZahlPanel theSpinnerZahlPanel = new JxSpinnerZahlPanel(dict.translate(xKomponentenInLaschen.getGuiLabel()), launcher);
				theSpinnerZahlPanel.getJxSpinner().addChangeListener(new ChangeListener() {
					@Override
					public void stateChanged(ChangeEvent e) {
						saveTheComponentStrValue(((JMABSpinner)e.getSource()).getValue()+"");
					}
				});
				if(kontaktZusatzfelder != null && kontaktZusatzfelder.getStartwert() != null) theSpinnerZahlPanel.setMin(Integer.parseInt(kontaktZusatzfelder.getStartwert()));
				if(kontaktZusatzfelder != null && kontaktZusatzfelder.getEndwert() != null) theSpinnerZahlPanel.setMax(Integer.parseInt(kontaktZusatzfelder.getEndwert()));
				theSpinnerZahlPanel.setEditable(editierbar);
				component = theSpinnerZahlPanel;

				setMinimumSize(new Dimension(60, 42));
				setTheDefaultSize(100,42);
				break;
			}
			case DATUM:{
				JxPanelSingleDate thePanelSingleDate = new JxPanelSingleDate(dict.translate(xKomponentenInLaschen.getGuiLabel()), launcher);
				thePanelSingleDate.addChangeListener(new DateListener() {
					@Override
					public void itemDateSelected(DateUtil anfang, DateUtil ende) {}
					@Override
					public void itemDateSelected(DateUtil date) {
						// Dates are stored as the decimal string of getTime() and read back via
						// Long.parseLong; the range variant of the callback is ignored.
						saveTheComponentStrValue(date.getTime()+"");
					}
				});
				thePanelSingleDate.setEnabled(editierbar);
				component = thePanelSingleDate;

				setMinimumSize(new Dimension(120, 42));
				setTheDefaultSize(200,42);
				break;
			}
			case LISTE:{
				JxList theList = new JxList(launcher, null, dict, Collections.EMPTY_LIST, false);
				theList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				theList.addListSelectionListener(new ListSelectionListener() {

					public void valueChanged(ListSelectionEvent e) {
						// Saves only once the selection has settled and something is selected, so
						// clearing the selection stores nothing.
						if ( !e.getValueIsAdjusting() && ((JList)e.getSource()).getSelectedValue() != null){
							saveTheComponentStrValue(((JList)e.getSource()).getSelectedValue().toString());
				        }
					}
				});

				if(kontaktZusatzfelder != null && kontaktZusatzfelder.getInhalt() != null) {
					// Field content is a semicolon separated list, e.g. "red;green" yields two
					// entries; COMBOBOX and TABELLE_MIT_CHECKBOX split it the same way.
					String[] contentArray = kontaktZusatzfelder.getInhalt().split(";");
					theList.addCollection(Arrays.asList(contentArray));
				}

				theList.setEnabled(editierbar);
				component = theList;

				// LISTE, SLIDER and TABELLE_MIT_CHECKBOX show their label as a titled border
				// around the panel; LISTE, BESCHREIBUNG and TABELLE_MIT_CHECKBOX keep the stored
				// size instead of setting a default.
				jPCenter.setBorder(BorderFactory.createTitledBorder(dict.translate(xKomponentenInLaschen.getGuiLabel())));

				setMinimumSize(new Dimension(120, 50));
				break;
			}
			case SLIDER:{
				int min = 0;
				int max = 10;
				if(kontaktZusatzfelder != null && kontaktZusatzfelder.getStartwert() != null) min = Integer.parseInt(kontaktZusatzfelder.getStartwert());
				if(kontaktZusatzfelder != null && kontaktZusatzfelder.getEndwert() != null) max = Integer.parseInt(kontaktZusatzfelder.getEndwert());
				// Without start and end values the range is 0 to 10 and the slider starts at
				// min+1, here 1.
				JSlider theSlider = new JSlider(JSlider.HORIZONTAL, min, max, min+1);
				// The value is saved only on mouse release, so changes made by keyboard are not
				// written.
				theSlider.addMouseListener(new MouseAdapter() {
					@Override
					public void mouseReleased(MouseEvent e) {
						saveTheComponentStrValue(((JSlider)e.getSource()).getValue()+"");
					}
				});
				theSlider.setPaintTicks(true);
				theSlider.setMajorTickSpacing(10);
				theSlider.setMinorTickSpacing(2);
				theSlider.setPaintTrack(true);

				theSlider.setEnabled(editierbar);
				component = theSlider;

				jPCenter.setBorder(BorderFactory.createTitledBorder(dict.translate(xKomponentenInLaschen.getGuiLabel())));

				setMinimumSize(new Dimension(120, 60));
				setTheDefaultSize(200,60);
				break;
			}
			case COMBOBOX:{
				JxComboBoxPanel<String> theComboBoxPanel = new JxComboBoxPanel<String>(launcher, dict.translate(xKomponentenInLaschen.getGuiLabel()), Collections.EMPTY_LIST, null);
				theComboBoxPanel.addSelectionListener(new SelectionListener<String>() {
					@Override
					public void itemGotSelected(String selectedItem) {
						saveTheComponentStrValue(selectedItem);
					}

				});
				if(kontaktZusatzfelder != null && kontaktZusatzfelder.getInhalt() != null) {
					String[] contentArray = kontaktZusatzfelder.getInhalt().split(";");
					theComboBoxPanel.addAllItems(Arrays.asList(contentArray));
				}
				theComboBoxPanel.setEditable(editierbar);
				component = theComboBoxPanel;

				setMinimumSize(new Dimension(100, 42));
				setTheDefaultSize(100,42);
				break;
			}
			case BESCHREIBUNG:{
				AdmileoBeschreibungsPanel theDescriptionPanel = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
				theDescriptionPanel.setCaptionTranslated(dict.translate(xKomponentenInLaschen.getGuiLabel()));
				theDescriptionPanel.addBeschreibungsEditorListener(new EditorListener() {

					public void textChanged(String text) {
						saveTheComponentStrValue(text);
					}
				});
				theDescriptionPanel.setEnabled(editierbar);
				component = theDescriptionPanel;

				setMinimumSize(new Dimension(120, 50));
				break;
			}
			case TABELLE_MIT_CHECKBOX:{
				TableModelCheckbox tableModelCheckbox = new TableModelCheckbox(dict);
				tableModelCheckbox.addTableModelListener(new TableModelListener() {
					public void tableChanged(TableModelEvent e) {
						TableModelCheckbox tableModelCheckbox = (TableModelCheckbox)e.getSource();
						// Appends each checked entry followed by a semicolon, e.g. {a,b} becomes
						// "a;b;"; String.split drops the trailing empty part when it is read back.
						String strValue = "";
						for(String tmpStrValue : tableModelCheckbox.getCheckBoxSelectedSet()) {
							strValue += tmpStrValue+";";
						}
						saveTheComponentStrValue(strValue);
					}
				});

				JxTable<String> theTable = new JxTable<String>(launcher, tableModelCheckbox, false, null);
				theTable.automaticTableColumnWidth();
				theTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

				if(kontaktZusatzfelder != null && kontaktZusatzfelder.getInhalt() != null) {
					String[] contentArray = kontaktZusatzfelder.getInhalt().split(";");
					for(String tmpStr : contentArray) {
						tableModelCheckbox.addNewRow(tmpStr);
					}
				}

				theTable.setEnabled(editierbar);
				component = theTable;

				jPCenter.setBorder(BorderFactory.createTitledBorder(dict.translate(xKomponentenInLaschen.getGuiLabel())));

				setMinimumSize(new Dimension(200, 100));
				break;
			}
			}

			// Tables go inside a JScrollPane so their header shows and rows scroll; other widgets
			// fill the cell directly.
			if(component != null && component instanceof JxTable) {
				jPCenter.add(new JScrollPane(component), "0,0");
			} else if(component != null) {
				jPCenter.add(component, "0,0");
			}

			// With enabled false the real panel becomes card 1 of a CardLayout and the snapshot
			// painter card 2, which is the one shown; the painter paints card 1 offscreen.
			if(!enabled) {
				JPanel content = jPCenter;
				CardLayout layout = new CardLayout();
				jPCenter = new JPanel(layout);
				jPCenter.add(content, "1");
				jPCenter.add(new ComponentPainter(content), "2");
				layout.show(jPCenter, "2");
			}
		}
		return jPCenter;
	}

	/**
	 * setzt den Wert des Kontakts in die grafische Komponente
	 */
	private void setComponentStrValue() {
		String componentStrValue = null;
		ZusatzfeldImpl kontaktZusatzfelder = xKomponentenInLaschen.getKontaktZusatzfelder();

		// A Company falls back to the predefined field's value when the record has no linked
		// field; a Person reads only linked field values and otherwise gets no new value.
		if(kontaktInterface instanceof Company) {
			Company company = (Company)kontaktInterface;
			if(kontaktZusatzfelder != null) {
				if(company.getXKontaktcompanyZusatzfelderWert(kontaktZusatzfelder) != null) {
					componentStrValue = company.getXKontaktcompanyZusatzfelderWert(kontaktZusatzfelder).getWert();
				}
			} else {
				VordefiniertesFeld vordefiniertesFeldObject = xKomponentenInLaschen.getVordefiniertesFeldObject();
				componentStrValue = vordefiniertesFeldObject.getWert(company);
			}
		} else if(kontaktInterface instanceof Person) {
			Person person = (Person)kontaktInterface;
			if(kontaktZusatzfelder != null && person.getXKontaktpersonZusatzfelderWert(kontaktZusatzfelder) != null) {
				componentStrValue = person.getXKontaktpersonZusatzfelderWert(kontaktZusatzfelder).getWert();
			}
		}

		// notify is false while the value is pushed into the widget, so change callbacks fired by
		// the widget may still reach saveTheComponentStrValue but no listener is called; with no
		// stored value the widget keeps whatever it showed before.
		notify = false;
		if(componentStrValue != null) {
			switch(KontaktZusatzfelderVerwaltung.COMPONENT.valueOf(xKomponentenInLaschen.getOberflaechenkomponente())){
			case TEXTFELD:{
				JxTextField theTextField = (JxTextField)component;
				theTextField.setText(componentStrValue);
				break;
			}
			case CHECKBOX:{
				JxCheckBoxPanel theCheckBoxPanel = (JxCheckBoxPanel)component;
				theCheckBoxPanel.setValue(Boolean.valueOf(componentStrValue));
				break;
			}
			case SPINNER:{
				JxSpinnerZahlPanel theSpinnerZahlPanel = (JxSpinnerZahlPanel)component;
				// Stored strings must match the parse used here: integers for SPINNER and SLIDER,
				// a long for DATUM, else NumberFormatException is thrown.
				theSpinnerZahlPanel.setInteger(Integer.parseInt(componentStrValue));
				break;
			}
			case DATUM:{
				JxPanelSingleDate thePanelSingleDate = (JxPanelSingleDate)component;
				thePanelSingleDate.setDate(new DateUtil(Long.parseLong(componentStrValue)));
				break;
			}
			case LISTE:{
				JxList theList = (JxList)component;
				theList.setSelectedItem(componentStrValue);
				break;
			}
			case SLIDER:{
				JSlider theSlider = (JSlider)component;
				theSlider.setValue(Integer.parseInt(componentStrValue));
				break;
			}
			case COMBOBOX:{
				JxComboBoxPanel<String> theComboBoxPanel = (JxComboBoxPanel<String>)component;
				theComboBoxPanel.setSelectedItem(componentStrValue);
				break;
			}
			case BESCHREIBUNG:{
				AdmileoBeschreibungsPanel theDescriptionPanel = (AdmileoBeschreibungsPanel)component;
				theDescriptionPanel.setCaptionTranslated(dict.translate(xKomponentenInLaschen.getGuiLabel()));
				theDescriptionPanel.setText(componentStrValue);
				break;
			}
			case TABELLE_MIT_CHECKBOX:{
				JxTable<String> theTable = (JxTable<String>)component;

				TableModelCheckbox tableModelCheckbox = (TableModelCheckbox)theTable.getModel();
				// The semicolon list is turned into a sorted set of checked rows, e.g. "b;a;"
				// gives {a,b}.
				Set<String> checkBoxSelectedSet = new TreeSet<String>();
				for(String tmpStrValue : componentStrValue.split(";")) {
					checkBoxSelectedSet.add(tmpStrValue);
				}
				tableModelCheckbox.setCheckBoxSelectedSet(checkBoxSelectedSet);

				break;
			}
			}
		}

		notify = true;
	}

	/**
	 * Listeners are kept in registration order and may be added more than once; remove drops only
	 * the first match.
	 */
	public void addComponentValueListener(ComponentValueListener componentValueListener){
		listeners.add(componentValueListener);
	}

	public void removeComponentValueListener(ComponentValueListener componentValueListener){
		listeners.remove(componentValueListener);
	}

	/**
	 * Must be called to load a value and to enable listener notification; passing null leaves the
	 * widget unchanged and blocks further saves.
	 */
	public void setKontakt(KontaktInterface kontaktInterface) {
		this.kontaktInterface = kontaktInterface;
		setComponentStrValue();
	}

	public XKomponentenInLaschen getXKomponentenInLaschen() {
		return xKomponentenInLaschen;
	}

	public ModuleInterface getModuleInterface() {
		return moduleInterface;
	}

	/**
	 * Any attribute other than beschreibung on the record or its field rebuilds the panel from
	 * scratch and reapplies stored size and position; the new widget is not filled from the
	 * contact until setKontakt runs again.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
		if(!attribute.equals("beschreibung")) {
			getContentPane().remove(getJPCenter());
			jPCenter = null;
			getContentPane().add(getJPCenter(), BorderLayout.CENTER);
			setSize(Integer.parseInt(xKomponentenInLaschen.getBreite()), Integer.parseInt(xKomponentenInLaschen.getHoehe()));
			setLocation(Integer.parseInt(xKomponentenInLaschen.getXPosition()), Integer.parseInt(xKomponentenInLaschen.getYPosition()));
		}
	}

	/**
	 * Creation and deletion events need no reaction here.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
}
