/*
 * Checks that Manage Audit shows the audits saved on the device in one list and the server's
 * audits in another, and that the template, location and status filters each narrow both lists at
 * once. The test adds a second template and location on the server, logs in and makes four audits
 * through the app, then opens the listing. Each list is read as sorted "template/location"
 * strings, so the checks do not depend on the order the adapters use. Each filter step waits for
 * both lists to redraw before it checks them.
 */
package com.miroLio;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.miroLio.CreateAudit.CreateAuditListing;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** J9: Home > Manage Audit lists the local and the server's audits; template, location and status filters narrow both. */
public class ManageAuditsTest extends JobTestBase {

    /**
     * Sorts in place and returns the same list, so it can wrap the freshly built list from
     * templates().
     */
    private static List<String> sorted(List<String> rows) {
        Collections.sort(rows);
        return rows;
    }

    /**
     * The local audits are in the activity's own list view.
     */
    private static List<String> local(CreateAuditListing list) {
        return sorted(ManageFlow.templates(list.getListView()));
    }

    /**
     * The server's audits are in the separate ll_audit_list view.
     */
    private static List<String> online(CreateAuditListing list) {
        return sorted(ManageFlow.templates((ListView) list.findViewById(R.id.ll_audit_list)));
    }

    @Test
    public void bothListsShowAndEachFilterNarrowsBoth() throws Exception {
        // Adds an organisation template (no client name) and a location, so two templates and two
        // locations can be crossed below.
        ManageFlow.addTemplateAndLocation(this, "Branch Office", null, "Loading Dock");
        HomeActivity home = AuditFlow.loginPaid(this);
        // The flags are offline, then completed. The four audits cover every pairing: local
        // completed Head Office/Main Warehouse, local in-progress Branch Office/Loading Dock,
        // online completed Head Office/Loading Dock and online in-progress Branch Office/Main
        // Warehouse. Each filter below therefore keeps a different row in each list.
        ManageFlow.makeAudit(this, home, "Head Office", "Main Warehouse", "Safety", true, true, "emergency exits=yes");
        ManageFlow.makeAudit(this, home, "Branch Office", "Loading Dock", "Safety", true, false, "emergency exits=yes");
        ManageFlow.makeAudit(this, home, "Head Office", "Loading Dock", "Safety", false, true, "emergency exits=yes");
        ManageFlow.makeAudit(this, home, "Branch Office", "Main Warehouse", "Safety", false, false, "emergency exits=yes");

        CreateAuditListing list = ManageFlow.openManageAudits(this, home);
        assertEquals(Arrays.asList("Branch Office/Loading Dock", "Head Office/Main Warehouse"), local(list));
        assertEquals(Arrays.asList("Branch Office/Main Warehouse", "Head Office/Loading Dock"), online(list));

        // The template filter keeps the Branch Office row of each list: the local Loading Dock
        // audit and the online Main Warehouse audit.
        ManageFlow.filter(this, list, R.id.btnSelectTemp, "Branch Office");
        assertEquals(Arrays.asList("Branch Office/Loading Dock"), local(list));
        assertEquals(Arrays.asList("Branch Office/Main Warehouse"), online(list));

        // The template filter goes back to All first; otherwise it would combine with the location
        // filter.
        ManageFlow.filter(this, list, R.id.btnSelectTemp, "All");
        ManageFlow.filter(this, list, R.id.btnSelectDept, "Loading Dock");
        assertEquals(Arrays.asList("Branch Office/Loading Dock"), local(list));
        assertEquals(Arrays.asList("Head Office/Loading Dock"), online(list));

        ManageFlow.filter(this, list, R.id.btnSelectDept, "All");
        ManageFlow.filter(this, list, R.id.btnSelectStatus, "Completed");
        assertEquals(Arrays.asList("Head Office/Main Warehouse"), local(list));
        assertEquals(Arrays.asList("Head Office/Loading Dock"), online(list));

        // Filters combine: both in-progress audits belong to Branch Office, so In Progress with
        // Head Office leaves nothing. templates() also returns an empty list for a hidden list or
        // one with no adapter.
        ManageFlow.filter(this, list, R.id.btnSelectStatus, "In Progress");
        ManageFlow.filter(this, list, R.id.btnSelectTemp, "Head Office");
        assertEquals(Collections.emptyList(), local(list));
        assertEquals(Collections.emptyList(), online(list));
    }
}
