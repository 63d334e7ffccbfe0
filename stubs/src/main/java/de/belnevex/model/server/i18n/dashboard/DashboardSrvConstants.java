// Replacement for the maker's model library interface de.belnevex.model.server.i18n.dashboard.DashboardSrvConstants (not available): the server's texts of the area "dashboard", one method per key.
package de.belnevex.model.server.i18n.dashboard;

public interface DashboardSrvConstants {
}
