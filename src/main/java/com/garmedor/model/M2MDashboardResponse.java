/*
 * Wraps a list of dashboard rows.
 */
package com.garmedor.model;

import java.util.ArrayList;

public class M2MDashboardResponse {

    /**
     * Starts as an empty, mutable list and is public, so callers read it and add to it directly.
     */
    public ArrayList<M2MDashboard> dashboards = new ArrayList<M2MDashboard>();
}
