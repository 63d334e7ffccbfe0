/*
 * Shows the properties of one selected surface component inside an internal frame. Position and
 * size are editable, while name, data type, component kind and description are read-only. Edits to
 * the four geometry fields are written into the component's model object as text and also move or
 * resize the component's own internal frame. setComponentSelectedValues binds a component and
 * subscribes to its additional-field object, so description changes are reloaded into the panel.
 * setComponentEventValues refreshes only the geometry fields.
 */
package de.belnevex.emps.rke.internalframe;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SurfaceComponentInternalFrame;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.editor.AdmileoBeschreibungsPanel;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.admileoweb.modules.listenverwaltung.entities.impl.ZusatzfeldImpl;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class PropertiesInternalFrame extends JInternalFrame implements EMPSObjectListener {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final DataServer dataServer;
	private final Translator dict;
	private JPanel jPCenter;

	private JxTextField jTFComponentXPos;
	private JxTextField jTFComponentYPos;
	private JxTextField jTFComponentWidth;
	private JxTextField jTFComponentHeight;
	private JxTextField jTFSurfaceComponentName;
	private JxTextField jTFJavaDataType;
	private JxTextField jTFSurfaceComponent;
	private AdmileoBeschreibungsPanel jBPAdditionalField;
	private SurfaceComponentInternalFrame surfaceComponentInternalFrame;
	
	/**
	 * Stored from the constructor, but nothing shown here reads it.
	 */
	private final Class clazz;
	
	/**
	 * Used as row and column sizes in the table layout specs below, next to fixed pixel sizes.
	 */
	private final double P = -2.0;
	private final double F = -1.0;

	public PropertiesInternalFrame(ModuleInterface moduleInterface, LauncherInterface launcher, String title, boolean resizable, boolean closable, boolean maximizable, boolean iconifiable, Class clazz) {
		super(title, resizable, closable, maximizable, iconifiable);

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.dataServer = launcher.getDataserver();
		this.dict = launcher.getTranslator();		
		this.clazz = clazz;

		// Builds the whole UI once, so every field exists before any setter below is called.
		initialize();
	}
	
	private void initialize() {
		getContentPane().add(new JScrollPane(getJPCenter()), BorderLayout.CENTER);
		
		
		// A fixed initial size. The scroll pane around the content handles anything that does not
		// fit.
		setSize(new Dimension(263, 480));
		setVisible(true);
		
		
	}

	/**
	 * Lazily creates the content panel. The null check means a second call returns the same panel
	 * instead of building new widgets.
	 */
	private JPanel getJPCenter() {
		if (jPCenter == null) {
			jPCenter = new JPanel();
			
			jTFComponentXPos = new JxTextField(launcher, dict.translate("X-Position"), dict, 6, 3);
			jTFComponentXPos.setToolTipText(dict.translate("Position der Komponente auf der X-Achse"));
			jTFComponentXPos.setColumns(5);
			jTFComponentXPos.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					// Blank input is ignored, so clearing the field leaves model and frame
					// unchanged. A non-blank, non-numeric text makes Integer.parseInt throw. This
					// needs a component frame set through setComponentSelectedValues, since the
					// listener dereferences it.
					if(isValidString(text)){
						surfaceComponentInternalFrame.getXKomponentenInLaschen().setXPosition(jTFComponentXPos.getText());
						// Only X changes here. The current Y is read back from the frame so the
						// other coordinate is kept.
						surfaceComponentInternalFrame.setLocation(Integer.parseInt(jTFComponentXPos.getText()), surfaceComponentInternalFrame.getY());
					}
				}
			});
			jTFComponentYPos = new JxTextField(launcher, dict.translate("Y-Position"), dict, 6, 3);
			jTFComponentYPos.setToolTipText(dict.translate("Position der Komponente auf der Y-Achse"));
			jTFComponentYPos.setColumns(5);
			jTFComponentYPos.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					if(isValidString(text)){
						surfaceComponentInternalFrame.getXKomponentenInLaschen().setYPosition(jTFComponentYPos.getText());
						surfaceComponentInternalFrame.setLocation(surfaceComponentInternalFrame.getX(), Integer.parseInt(jTFComponentYPos.getText()));
					}
				}
			});
			jTFComponentWidth = new JxTextField(launcher, dict.translate("Breite"), dict, 6, 3);
			jTFComponentWidth.setToolTipText(dict.translate("Breite der Komponente"));
			jTFComponentWidth.setColumns(5);
			jTFComponentWidth.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					if(isValidString(text)){
						surfaceComponentInternalFrame.getXKomponentenInLaschen().setBreite(jTFComponentWidth.getText());
						// Width is applied alone and the current height is kept. For example,
						// typing 200 while the height is 80 gives a size of 200 by 80.
						surfaceComponentInternalFrame.setSize(Integer.parseInt(jTFComponentWidth.getText()), surfaceComponentInternalFrame.getHeight());
					}
				}
			});
			jTFComponentHeight = new JxTextField(launcher, dict.translate("Höhe"), dict, 6, 3);
			jTFComponentHeight.setToolTipText(dict.translate("Höhe der Komponente"));
			jTFComponentHeight.setColumns(5);
			jTFComponentHeight.addTextChangedListener(new TextChangedListener() {
				@Override
				public void textChanged(String text) {
					if(isValidString(text)){
						surfaceComponentInternalFrame.getXKomponentenInLaschen().setHoehe(jTFComponentHeight.getText());
						surfaceComponentInternalFrame.setSize(surfaceComponentInternalFrame.getWidth(), Integer.parseInt(jTFComponentHeight.getText()));
					}
				}
			});
			jTFSurfaceComponentName = new JxTextField(launcher, dict.translate("Name"), dict, 6, 0);
			jTFSurfaceComponentName.setToolTipText(dict.translate("Name der Komponente"));
			jTFSurfaceComponentName.setColumns(10);
			// Identity fields are filled from the selection only and cannot be typed into.
			jTFSurfaceComponentName.setEditable(false);
			jTFJavaDataType = new JxTextField(launcher, dict.translate("Datentyp"), dict, 6, 0);
			jTFJavaDataType.setToolTipText(dict.translate("Datentyp der Komponente"));
			jTFJavaDataType.setColumns(10);
			jTFJavaDataType.setEditable(false);
			jTFSurfaceComponent = new JxTextField(launcher, dict.translate("Oberflächenkomponente"), dict, 6, 0);
			jTFSurfaceComponent.setToolTipText(dict.translate("Art der Oberflächenkomponente"));
			jTFSurfaceComponent.setColumns(10);
			jTFSurfaceComponent.setEditable(false);
			jBPAdditionalField = new AdmileoBeschreibungsPanel(moduleInterface.getFrame(), moduleInterface, launcher);
			jBPAdditionalField.setCaptionTranslated(dict.translate("Beschreibung des Zusatzfeldes"));
			jBPAdditionalField.setToolTipText(dict.translate("Hier wird das Zusatzfeld näher beschrieben"));
			// Keeps the panel's preferred width and adds 50 pixels to its preferred height, so the
			// description area is taller.
			jBPAdditionalField.setPreferredSize(new Dimension((int) jBPAdditionalField.getPreferredSize().getWidth(), (int) jBPAdditionalField.getPreferredSize().getHeight() + 50));
			jBPAdditionalField.setEnabled(false);
			
			// Six columns and twelve rows. Columns 1 and 3 hold the paired geometry fields. Odd
			// rows 1 to 11 hold the widgets, separated by 10-pixel gap rows, with a 20-pixel gap
			// in row 4. The fixed 95-pixel column 4 widens the spanning fields.
			TableLayout tableLayout1 = new TableLayout(new double[][]{{10, P, 10, P, 95, 10},
																	  {10, P, 10, P, 20, P, 10, P, 10, P, 10, P}});
			tableLayout1.setVGap(1);
			tableLayout1.setHGap(5);
			JPanel tmpPanel1 = new JPanel();
			tmpPanel1.setLayout(tableLayout1);
			
			// A single cell that holds the inner panel at position 0,0.
			TableLayout tableLayout2 = new TableLayout(new double[][]{{F}, {P}});
			tableLayout2.setVGap(5);
			tableLayout2.setHGap(5);
			jPCenter.setLayout(tableLayout2);
			
			
			tmpPanel1.add(jTFComponentXPos, "1,1");
			tmpPanel1.add(jTFComponentYPos, "3,1");
			tmpPanel1.add(jTFComponentWidth, "1,3");
			tmpPanel1.add(jTFComponentHeight, "3,3");
			// Spans columns 1 to 4 in one row, so full-width fields line up under both geometry
			// columns.
			tmpPanel1.add(jTFSurfaceComponentName, "1,5 4,5");
			tmpPanel1.add(jTFJavaDataType, "1,7 4,7");
			tmpPanel1.add(jTFSurfaceComponent, "1,9, 4,9");
			tmpPanel1.add(jBPAdditionalField, "1,11 4,11");

			jPCenter.add(tmpPanel1,"0,0");
		}

		return jPCenter;
	}
	/**
	 * True only for non-null text that still has characters after trimming. For example, "  "
	 * gives false and " 12 " gives true.
	 */
	private boolean isValidString(String text) {
		if(text != null && !text.trim().isEmpty())
			return true;

		return false;
	}
	
	public void setComponentSelectedValues(SurfaceComponentInternalFrame surfaceComponentInternalFrame, String surfaceComponentName, String datentyp, String surfaceComponent, String description, String xPosition, String yPosition, String width, String height) {
		// Assigned before the text fields are filled, because the geometry listeners dereference
		// this frame. A null frame is stored as is and no subscription is made.
		this.surfaceComponentInternalFrame = surfaceComponentInternalFrame;

		if(this.surfaceComponentInternalFrame != null){
			ZusatzfeldImpl kontaktZusatzfelder = this.surfaceComponentInternalFrame.getXKomponentenInLaschen().getKontaktZusatzfelder();
			
			if(kontaktZusatzfelder != null){
				// Makes attributeChanged receive changes of the component's additional-field
				// object. Each call adds this frame again.
				kontaktZusatzfelder.addEMPSObjectListener(this);
			}
		}
		
		jTFSurfaceComponentName.setText(surfaceComponentName);
		jTFJavaDataType.setText(datentyp);
		jTFSurfaceComponent.setText(surfaceComponent);
		jBPAdditionalField.setText(description);
		
		setComponentEventValues(xPosition, yPosition, width, height);
	}

	/**
	 * Overwrites only the four geometry fields. Name, type and description are left as they are.
	 */
	public void setComponentEventValues(String xPosition, String yPosition, String width, String height) {
		jTFComponentXPos.setText(xPosition);
		jTFComponentYPos.setText(yPosition);
		jTFComponentWidth.setText(width);
		jTFComponentHeight.setText(height);
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Only a "beschreibung" change is handled. The text is read again from the bound
		// component's model rather than taken from obj.
		if(attribute.equals("beschreibung")){
			jBPAdditionalField.setText(surfaceComponentInternalFrame.getXKomponentenInLaschen().getKontaktZusatzfelder().getBeschreibung());
		}
	}

	/**
	 * Creation and deletion events need no reaction here, so both handlers are empty.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
}
