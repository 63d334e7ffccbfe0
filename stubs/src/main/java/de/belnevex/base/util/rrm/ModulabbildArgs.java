// Replacement for the maker's utility library class de.belnevex.base.util.rrm.ModulabbildArgs (not available): extra arguments for the rights check of a Modulabbild id.
package de.belnevex.base.util.rrm;

public class ModulabbildArgs {
	private Object context;
	private Object noSelectionContext;
	private Object userData;
	private boolean forSubTeams;

	/** The object whose rights decide, instead of the user's selection. */
	public static ModulabbildArgs context(Object context) {
		ModulabbildArgs args = new ModulabbildArgs();
		args.context = context;
		return args;
	}

	/** The object whose rights decide when the user has selected nothing. */
	public static ModulabbildArgs noSelectionContext(Object noSelectionContext) {
		ModulabbildArgs args = new ModulabbildArgs();
		args.noSelectionContext = noSelectionContext;
		return args;
	}

	/** Free data for the component (e.g. the index of a form part). */
	public static ModulabbildArgs userData(Object userData) {
		ModulabbildArgs args = new ModulabbildArgs();
		args.userData = userData;
		return args;
	}

	/** The rights of a team also count for its sub-teams. */
	public static ModulabbildArgs forSubteams() {
		ModulabbildArgs args = new ModulabbildArgs();
		args.forSubTeams = true;
		return args;
	}

	public Object getContext() {
		return context;
	}

	public Object getNoSelectionContext() {
		return noSelectionContext;
	}

	public Object getUserData() {
		return userData;
	}

	public boolean isForSubTeams() {
		return forSubTeams;
	}
}
