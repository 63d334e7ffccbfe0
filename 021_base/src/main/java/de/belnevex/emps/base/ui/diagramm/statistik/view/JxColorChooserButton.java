/*
 * A push button showing a small colour swatch before its translated text. A click opens the
 * standard Swing colour dialog, seeded with the current colour. Confirming stores the new colour
 * and notifies the registered ChangeListeners, while cancelling changes nothing. The swatch reads
 * fillColor each time it is painted, so it always shows the colour held at that moment.
 */
package de.belnevex.emps.base.ui.diagramm.statistik.view;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class JxColorChooserButton extends JMABButton
{
	private Icon colorIcon;
	private Color fillColor;
	/**
	 * Created lazily by getListeners, so it stays null until the first listener is added.
	 */
	private List<ChangeListener> listeners;
	/**
	 * Only set by the second constructor, where it owns the colour dialog.
	 */
	private Component parent;
	
    public JxColorChooserButton(String txt, Translator dict, Color color, RRMHandler rrmHandler)
    {
        super(rrmHandler, dict.translate(txt));
        fillColor = color;
    	
    	colorIcon = new Icon()
        {
        	// Also used as the reported icon size, so Swing reserves 12x12 pixels for the swatch.
        	private final static int dimension = 12;
             public void paintIcon(Component c, Graphics g, int x, int y)
             {
             	g.setColor(Color.BLACK);
             	// The outline covers x-2..x+10 and y..y+12 (13 pixels each way, since drawRect
             	// includes both edges).
             	g.drawRect(x-2, y, dimension, dimension);
                 g.setColor(fillColor);
                 // An 11x11 fill from x-1 and y+1 lands exactly inside that outline, leaving the
                 // black border visible.
                 g.fillRect(x-1, y+1, dimension-1, dimension-1);
             }
             public int getIconWidth()
             {
                 return dimension;
             }

             public int getIconHeight()
             {
                 return dimension;
             }
        };
        
    	setHorizontalAlignment(SwingConstants.LEADING);
        setIcon(colorIcon);
        
        addActionListener(
    		new ActionListener()
    	      {
    	          public void actionPerformed(ActionEvent e)
    	          {
    				// showDialog blocks until the dialog closes and returns null on cancel.
    				Color newColor = JColorChooser.showDialog(null, "", fillColor);

    	          	// A cancel therefore keeps the old colour and fires no event.
    	          	if (newColor != null)
    	              {
    	          		fillColor = newColor;
    	          		notifyListeners();
    	              }
    	          } // actionPerformed
    	      }
    	);
    }
    
    public JxColorChooserButton(String txt, Translator dict, Color color, Component parent, RRMHandler rrmHandler)
    {
        super(rrmHandler, dict.translate(txt));
        fillColor = color;
        this.parent = parent;
    	
    	colorIcon = new Icon()
        {
        	private final static int dimension = 12;
             public void paintIcon(Component c, Graphics g, int x, int y)
             {
             	g.setColor(Color.BLACK);
             	g.drawRect(x-2, y, dimension, dimension);
                 g.setColor(fillColor);
                 g.fillRect(x-1, y+1, dimension-1, dimension-1);
             }
             public int getIconWidth()
             {
                 return dimension;
             }

             public int getIconHeight()
             {
                 return dimension;
             }
        };
        
    	setHorizontalAlignment(SwingConstants.LEADING);
        setIcon(colorIcon);
        
        addActionListener(
    		new ActionListener()
    	      {
    	          public void actionPerformed(ActionEvent e)
    	          {
    				// Same flow as the first constructor, but the dialog is placed relative to the
    				// given parent component.
    				Color newColor = JColorChooser.showDialog(JxColorChooserButton.this.parent, "", fillColor);

    	          	if (newColor != null)
    	              {
    	          		fillColor = newColor;
    	          		notifyListeners();
    	              }
    	          } // actionPerformed
    	      }
    	);
    }
 
    
    public void addChangeListener(ChangeListener listener)
    {
        getListeners().add(listener);
    }

    /**
     * Sends each listener a fresh ChangeEvent whose source is this button, in the order the
     * listeners were added.
     */
    public void notifyListeners()
    {
        // No listener was ever added, so the list was never created.
        if (listeners == null)
        {
            return;
        }
        for (ChangeListener listener : listeners)
        {
            listener.stateChanged(new ChangeEvent(this));
        }
    }
    
    private List getListeners()
    {
        if (listeners == null)
        {
        	listeners = new LinkedList<ChangeListener>();
        }

        return listeners;
    }
    
    /**
     * @return selected Color
     */
    public Color getColorSelection()
    {
		return fillColor;
	}
    
	/**
	 * @param newColor
	 */
	public void setColorSelection(Color newColor)
    {
		// Only stores the colour: no listener is notified and no repaint is requested here, so the
		// swatch updates on its next paint.
		fillColor = newColor;
	}
}
