/*
 * Wraps one main button in a panel with a titled border and a single-row TableLayout, and
 * addButtonRightAction can place a second button to its right. Enable, read-write and tooltip
 * changes on the panel are passed on to the buttons. Text, icon, action and listeners affect only
 * the main button. The border title can be replaced (translated), hidden and restored, with a
 * shared default label as the fallback.
 */
package de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.TitledBorder;

public class ButtonPanel	extends JMABPanel	{

	private static final long serialVersionUID = 1467511425953141414L;
	
	/**
	 * Static and reassigned by every constructor, so all instances share one default title value.
	 */
	private static String DEFAULT_LABEL_TEXT;

	private final LauncherInterface launcherInterface;
	private final Translator translator;

	private final JMABButton button;
	/**
	 * Null until addButtonRightAction runs, and each later call replaces it. Enable and read-write
	 * propagation therefore reach only the most recently added right button.
	 */
	private JMABButton rightButton;
	
	
	public ButtonPanel(final LauncherInterface launcher)	{
		
		super(launcher);
		
		this.launcherInterface = launcher;
		this.translator = launcherInterface.getTranslator();
		
		ButtonPanel.DEFAULT_LABEL_TEXT = "Label Text";

		this.setLayout(new TableLayout(new double[][] {{TableLayout.FILL}, {TableLayout.PREFERRED}}));
		// This initial default title is set without translation, unlike the fallback in
		// setBorderVisible.
		this.setBorder(BorderFactory.createTitledBorder(ButtonPanel.DEFAULT_LABEL_TEXT));

		button = new JMABButton(launcher, "Button Text");
		this.add(button, "0,0");
	}
	
	@Override
	public void setEnabled(final boolean enabled) {
		super.setEnabled(enabled);
		
		this.button.setEnabled(enabled);
		if(this.rightButton != null)	{
			this.rightButton.setEnabled(enabled);
		}
	}
	
	@Override
	public void setReadWriteState(final ReadWriteState state) {
		super.setReadWriteState(state);
		
		// Only writable states are passed on to the buttons. Any other state hides them, so a
		// non-writable panel shows no buttons at all.
		if(state.isWriteable())	{
			this.button.setReadWriteState(state);
			if(this.rightButton != null)	{
				this.rightButton.setReadWriteState(state);
			}
		}
		else	{
			this.button.setReadWriteState(ReadWriteState.HIDDEN);
			if(this.rightButton != null)	{
				this.rightButton.setReadWriteState(ReadWriteState.HIDDEN);
			}
		}
	}
	
	public void setBorderLabelText(final String labelText)	{
		this.setBorder(BorderFactory.createTitledBorder(this.translator.translate(labelText)));
	}
	
	public void setBorderVisible(final boolean isBorderVisible)	{
		// Turning the border on keeps an existing titled border's text without translating it
		// again. After setBorderVisible(false) the border is null, so turning it back on falls
		// back to the translated default label instead of the earlier title.
		if(isBorderVisible)	{
			if(this.getBorder() instanceof TitledBorder)	{
				final TitledBorder titledBorder = (TitledBorder)this.getBorder();
				final String title = titledBorder.getTitle();
				
				this.setBorder(BorderFactory.createTitledBorder(title));
			}
			else	{
				this.setBorder(BorderFactory.createTitledBorder(translator.translate(ButtonPanel.DEFAULT_LABEL_TEXT)));
			}
		}
		else	{
			this.setBorder(null);
		}
	}
	
	public void setButtonText(final String text)	{
		this.button.setText(text);
	}
	
	public void setButtonIcon(final Icon icon)	{
		this.button.setIcon(icon);
	}
	
	@Override
	public void setToolTipText(final String text) {
		super.setToolTipText(text);
		this.button.setToolTipText(text);
	}
	
	public void setButtonAction(final AbstractAction action)	{
		this.button.setAction(action);
	}
	
	public void addActionListener(final ActionListener listener)	{
		this.button.addActionListener(listener);
	}
	
	public void removeActionListener(final ActionListener listener)	{
		this.button.removeActionListener(listener);
	}
	
	public void addButtonRightAction(final AbstractAction action)	{
		rightButton = new JMABButton(launcherInterface, action);
		
		final TableLayout tableLayout = (TableLayout)this.getLayout();
		// With the initial single column, numColumn is 1. A gap column of 3.0 is inserted at index
		// 1 and a FILL column at index 2, and the right button goes to "2,0". Each further call
		// appends two more columns after the existing ones.
		int numColumn = tableLayout.getNumColumn();
		
		// Trennspalte einfügen
		tableLayout.insertColumn(numColumn, 3.0);
		numColumn++;
		tableLayout.insertColumn(numColumn, TableLayout.FILL);
		
		this.add(rightButton, (numColumn)+",0");

		
		// The right button takes the main button's module id with an empty argument array. The id
		// is copied only at this moment, so later changes to the main button's id do not reach the
		// right button.
		if(button.getEMPSModulAbbildId() != null)	{
			rightButton.setEMPSModulAbbildId(button.getEMPSModulAbbildId(), new ModulabbildArgs[0]);
		}
		else if(button.getEMPSModulAbbildId() != null && button.getEMPSModulAbbildArgs() != null)	{
			rightButton.setEMPSModulAbbildId(button.getEMPSModulAbbildId(), button.getEMPSModulAbbildArgs());
		}
	}
}
