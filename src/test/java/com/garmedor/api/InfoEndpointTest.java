/*
 * Calls the info endpoint directly through the configured Retrofit client. Version 1 comes back
 * with status "success" and marked active, and version 0 comes back marked inactive.
 */
package com.garmedor.api;

import com.garmedor.AppTestBase;
import com.garmedor.model.CallbackInfo;

import org.junit.Test;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InfoEndpointTest extends AppTestBase {

    @Test
    public void infoTellsActiveAndInactiveVersions() throws Exception {
        API api = ConfiguredApiClientFactory.createApi();
        Response<CallbackInfo> active = api.getInfo(1).execute();
        assertEquals("success", active.body().status);
        assertTrue(active.body().info.active);
        Response<CallbackInfo> old = api.getInfo(0).execute();
        assertFalse(old.body().info.active);
    }
}
