// Replacement for the maker's utility library interface de.belnevex.base.util.rrm.components.MabInterface (not available): a UI element whose rights come from its Modulabbild id.
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.util.rrm.ModulabbildArgs;

public interface MabInterface {

	void setEMPSModulAbbildId(String id, ModulabbildArgs... args);

	String getEMPSModulAbbildId();

	ModulabbildArgs[] getEMPSModulAbbildArgs();

	void setReadWriteState(ReadWriteState readWriteState);

	ReadWriteState getReadWriteState();
}
