/*
 * Lays out a two-column form of labels and single-line text fields under a pair of column
 * headings, with a filler row that keeps the form at the top. A listener registered on the model
 * calls modelUpdated on each change notification, and modelUpdated also runs once at the end of
 * construction.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.view.tabs;

import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.NullRRMHandler;
import de.belnevex.emps.projectbase.pie.base.AbstractModelChangeListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPModel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DatenzuordnungTab
	extends JPanel
{
	private static final Logger						log	= LoggerFactory.getLogger(DatenzuordnungTab.class);
	private MSPModel									model;
	private AscTextField<String>					fertigstellungsgradProject;
	private AscTextField<String>					iststundenProject;
	private AscTextField<String>					geplantekostenProject;

	public DatenzuordnungTab(MSPModel model)
	{
		model.addModelChangeListener( new AbstractModelChangeListener()
		{
			public void modelUpdateChanged()
			{
				modelUpdated();
			}
		} );

		try
		{
			// gridx keeps its default RELATIVE, so each add on the same gridy goes to the next
			// column. Labels sit in column 0 with weightx 0 and fields in column 1 with weightx 1,
			// so column 1 takes all spare width.
			GridBagConstraints gbc = new GridBagConstraints();
			setLayout(new GridBagLayout());
			
			this.model = model;
			
			JLabel headadmileo = new JLabel();
			headadmileo.setText("admileo");
			JLabel headproject = new JLabel();
			headproject.setText("Microsoft Project");
			
			
			gbc.weighty = 0;
			gbc.insets = new Insets(4, 4, 4, 4);
			gbc.gridy = 0;
			gbc.weightx = 0;
			add(headadmileo, gbc);
			gbc.weightx = 1;
			add(headproject, gbc);
			
			// Set only after the heading row, so the headings keep their preferred width while the
			// text fields below stretch across their column.
			gbc.fill = GridBagConstraints.HORIZONTAL;
			
			
			fertigstellungsgradProject = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).get();
			// gridy is 0 for the headings, then 1, 2 and 3 for the three field rows.
			gbc.gridy ++;
			gbc.weightx = 0;
			add(new JLabel("Fertigstellungsgrad: "), gbc);
			gbc.weightx = 1;
			add(fertigstellungsgradProject, gbc);
			
			
			iststundenProject = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).get();
			gbc.gridy ++;
			gbc.weightx = 0;
			add(new JLabel("Ist-Stunden: "), gbc);
			gbc.weightx = 1;
			add(iststundenProject, gbc);
			
			
			geplantekostenProject = new TextFieldBuilderText(new NullRRMHandler(), TranslatorFactory.createTranslator(null)).get();
			gbc.gridy ++;
			gbc.weightx = 0;
			add(new JLabel("Geplante Kosten: "), gbc);
			gbc.weightx = 1;
			add(geplantekostenProject, gbc);

			// The empty panel at gridy 4 is the only component with weighty 1, so it takes all
			// spare height and the rows stay packed at the top.
			gbc.gridy++;
			gbc.weighty = 1;
			gbc.weightx = 0;
			add(new JPanel(), gbc);
			
		}
		catch( IOException e )
		{
			// An IOException while building the fields is only logged; rows added before it
			// remain, the fields not yet built stay null, and modelUpdated still runs afterwards.
			log.error( "Caught Exception", e );
		}
		modelUpdated();
	}
	public void modelUpdated()
	{
	}

}
