/*
 * Works out date limits and applies date changes for project nodes in the bottom-up scheduling
 * mode, so isTopDown reports false. The limit getters draw on three sources: the root's project
 * type, the timeline markers found by walking up the parent chain, and the date links to
 * predecessors and successors. A getter returns null where it sets no limit. Each setter first
 * obtains an undo action for the node, then passes the bottom-up date change to invokeParallel,
 * and returns that undo action.
 */
package de.belnevex.emps.base.util.termine;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.undo.UndoAction;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.interfaces.ProjektKnoten;
import de.belnevex.emps.server.dataModel.projekte.Projekttyp;
import de.belnevex.emps.server.dataModel.projekte.terminverkettung.TerminVerkettung;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitlinie;
import de.belnevex.emps.server.dataModel.projekte.zeitlinien.Zeitmarke;

import java.util.Date;

class TerminControllerBottomUp extends TerminControllerAbstract
{
	public TerminControllerBottomUp(DataServer ds, Translator translator)
	{
		super(ds, translator);
	}

 

	@Override
	public Date getMaxStartZeitlinie(ProjektKnoten knoten)
	{
		Date ret = null;

		// Only the top-level node (level 0) is bounded here; it gets the earliest marker date
		// across all root timelines, for example 2 Mar out of markers 5 Mar and 2 Mar. Any other
		// level gets null.
		if(knoten.getLevel() == 0)
		{
			for (Zeitlinie zeitlinie : knoten.getRootElement().getZeitlinien()) {
				for (Zeitmarke zeitmarke : zeitlinie.getZeitmarken()) {
					if(ret == null || ret.after(zeitmarke.getDate()))
					{
						ret = zeitmarke.getDate();
					}
				}
			}
		}
		return ret;
	}

 

	@Override
	public Date getMaxStartDate(ProjektKnoten knoten, boolean isForKosten)
	{
	   // For costs, PV projects get no limit and other types use the handler's cost variant
	   // (second argument true); an empty Optional becomes null in either branch.
	   if (isForKosten) {
            if (knoten.getProjektTyp() != Projekttyp.PV) {
                return new ProjektMinMaxDateHandler().getMaxStartDate(knoten, true).orElse(null);
            }
            return null;
        } else {
            return new ProjektMinMaxDateHandler().getMaxStartDate(knoten).orElse(null);
        }
	}
	
	@Override
	public Date getMinStartDate(ProjektKnoten knoten)
	{
		// Only a root of type KST limits the start, using its runtime start; all other types
		// return null.
		if(knoten.getRootElement().getProjektTyp() == Projekttyp.KST)
		{		    
			return knoten.getRootElement().getLaufzeitStart();
		}
		else
		{
			return null;
		}
	}

 

	@Override
	public Date getMinStartDateZeitlinie(ProjektKnoten knoten, boolean moveOperation)
	{
		// A move uses the node's own stored limit; otherwise the node and each of its ancestors in
		// turn contribute their start marker.
		if(moveOperation)
	    {
	        return knoten.getMinStartDateZeitlinie();
	    }
	    else
	    {
	        Date ret = null;
	        
    		while(knoten != null)
    		{
    			Zeitmarke marke = knoten.getStartZeitmarke();
    
    			if(marke != null)
    			{
    				// The comparison uses the raw marker date, but the stored value has that
    				// node's buffer days added, truncated to whole days. Example: a marker of 10
    				// Jan with 2 buffer days stores 12 Jan, and a parent's marker replaces it only
    				// if that marker is before 12 Jan.
    				if(ret == null || ret.after(marke.getDate()))
    				{
    					ret = marke.getDate().addDay((int) knoten.getStartZeitmarkePufferzeit());
    				}
    			}
    
    			knoten = knoten.getParent();
    		}
    		return ret;
	    }
	}

 

	@Override
	public Date getMaxEndDate(ProjektKnoten knoten)
	{
		if(knoten.getRootElement().getProjektTyp() == Projekttyp.KST)
		{
			return knoten.getRootElement().getLaufzeitEnde();
		}
		else
		{
			return null;
		}
	}

 

	@Override
	public Date getMaxEndDateZeitlinie(ProjektKnoten knoten, boolean moveOperation)
	{
	    if(moveOperation)
	    {
	        return knoten.getMaxEndDateZeitlinie();
	    }
	    else
	    {
	        Date ret = null;
	        
	        while(knoten != null)
            {
                Zeitmarke zeitmarke = knoten.getEndZeitmarke();
    
                if(zeitmarke != null)
                {
                    // This mirrors the start case: the later marker wins and the node's buffer
                    // days are subtracted. Example: a marker of 20 Jan with 3 buffer days gives 17
                    // Jan.
                    if(ret == null || ret.before(zeitmarke.getDate()))
                    {
                        ret = zeitmarke.getDate().addDay(-(int)knoten.getEndZeitmarkePufferzeit());
                    }
                }
    
                knoten = knoten.getParent();
            }    
	        return ret;
	    }
	}

 

	@Override
	public Date getMinEndDate(ProjektKnoten knoten, boolean isForKosten)
	{
	    if (isForKosten) {
            if (knoten.getProjektTyp() != Projekttyp.PV) {
                return new ProjektMinMaxDateHandler().getMinEndDate(knoten, true).orElse(null);
            }
            return null;
        } else {
            return new ProjektMinMaxDateHandler().getMinEndDate(knoten).orElse(null);
        }
	}

 

	@Override
	public Date getMinEndZeitlinie(ProjektKnoten knoten)
	{
		Date ret = null;

		// Only level 0 is bounded; it gets the latest marker date across all root timelines, and
		// other levels get null.
		if(knoten.getLevel() == 0)
		{
			for (Zeitlinie zeitlinie : knoten.getRootElement().getZeitlinien()) {
				for (Zeitmarke zeitmarke : zeitlinie.getZeitmarken()) {
					if(ret == null || ret.before(zeitmarke.getDate()))
					{
						ret = zeitmarke.getDate();
					}
				}
			}
		}
		return ret;
	}

 

	@Override
	public UndoAction setStartDate(final ProjektKnoten knoten, final Date newStartDate)
	{
		// The undo action is requested before the change is handed to invokeParallel.
		UndoAction ret = getUndoActionForProjektKnoten(knoten);
		invokeParallel(new Runnable()
		{
			@Override
			public void run()
			{
				knoten.setStartDateBottomUp(newStartDate);
			}
		});
		return ret;
	}

 

	@Override
	public UndoAction setEndDate(final ProjektKnoten knoten, final Date newEndDate)
	{
		UndoAction ret = getUndoActionForProjektKnoten(knoten);
		invokeParallel(new Runnable()
		{
			@Override
			public void run()
			{
				knoten.setEndDateBottomUp(newEndDate);
			}
		});

		return ret;
	}

 

	@Override
	public UndoAction setStartEndDate(final ProjektKnoten knoten, final Date newStartDate, final Date newEndDate) 
	{
	    UndoAction ret = getUndoActionForProjektKnoten(knoten);
        invokeParallel(new Runnable()
        {
            @Override
            public void run()
            {
                knoten.setStartEndDateBottomUp(newStartDate, newEndDate);
            }
        });

        return ret;
	}




    /**
     * Bestimmt, ob der Knoten geändert werden darf
     */
    @Override
    public boolean canModifiyElement(ProjektKnoten knoten)
    {
        // A closed node is never modifiable, and the base check runs only for nodes that are not
        // closed.
        return !knoten.isAbgeschlossen() && super.canModifyElement(knoten);
    }
    
    @Override
    public boolean canOnlyMoveElement(ProjektKnoten knoten)
    {
    	// Any node with at least one child may only be moved; this check puts no such restriction
    	// on a leaf.
    	return knoten.getChildKnotenCount() != 0;
    }

 

	@Override
	public boolean isTopDown()
	{
		return false;
	}

 

	@Override
	public Date getMaxStartDateUnterbrechung(ProjektKnoten k)
	{
		return null;
	}

 

	@Override
	public Date getMinEndDateUnterbrechung(ProjektKnoten k)
	{
		return null;
	}

 

	@Override
	public Link getMaxEndPufferzeit(ProjektKnoten knoten)
	{
		// The method recurses to the parent first, so the result is the earliest limit over this
		// node and all its ancestors.
		Link ret = null;
		ProjektKnoten parent = knoten.getParent();
		if(parent != null)
		{
			ret = getMaxEndPufferzeit(parent);
		}

		for(ProjektKnoten nachfolger : knoten.getAllTerminverkettungsNachfolger())
		{
			TerminVerkettung tv = knoten.getTerminVerkettungWith(nachfolger);
			// The latest allowed end is the successor's real start minus the minimum buffer minus
			// one day. Example: a successor starting 10 Jan with a 2-day buffer gives 7 Jan.
			DateUtil maxDate = nachfolger.getRealDatumStart().addDay(-tv.getMindestPufferzeitInTagen()-1);
			if(ret == null || ret.getDate().afterDate(maxDate))
			{
				ret = new Link(maxDate, tv.getVorgaenger(), tv.getNachfolger());
			}
		}

		return ret;
	}

 

	@Override
	public Link getMinStartPufferzeit(ProjektKnoten knoten)
	{
		Link ret = null;
		ProjektKnoten parent = knoten.getParent();
		if(parent != null)
		{
			// The parent's limit is taken first, so the latest lower bound from the node or any
			// ancestor wins.
			ret = getMinStartPufferzeit(parent);
		}

		for(ProjektKnoten vorgaenger : knoten.getAllTerminverkettungsVorgaenger())
		{
			TerminVerkettung tv = vorgaenger.getTerminVerkettungWith(knoten);
			if(tv != null)
			{
				// The earliest allowed start is the predecessor's real end plus the minimum buffer
				// plus one day. Example: a predecessor ending 5 Jan with a 2-day buffer gives 8
				// Jan. A predecessor with no link object is skipped.
				DateUtil minDate = vorgaenger.getRealDatumEnde().addDay(tv.getMindestPufferzeitInTagen() + 1);
				if(ret == null || ret.getDate().beforeDate(minDate))
				{
					ret = new Link(minDate, tv.getVorgaenger(), tv.getNachfolger());
				}
			}
		}

		return ret;
	}

 

	@Override
	public Link getMaxStartPufferzeit(ProjektKnoten knoten)
	{
		// This mode sets no upper start bound from links.
		return null;
	}

 

	@Override
	public Link getMinEndPufferzeit(ProjektKnoten knoten)
	{
		return null;
	}

}
