/*
 * Checks how Nc2NeApi.Builder turns an Api entry and its added parameters into an NeRequest,
 * covering the method, URL, body or query string and output type. It also checks that a call with
 * no API gate URL fails and carries no response. setUp starts the shared board and saves
 * RuntimeEnvironment.APIGATE_URL, and tearDown puts it back, because both tests overwrite that
 * static field and later tests in the same JVM read it.
 */
package com.sybenex.nc2sdk.api;

import static org.junit.Assert.*;

import com.sybenex.nc2sdk.api.ne.Api;
import com.sybenex.nc2sdk.api.ne.Nc2NeApi;
import com.sybenex.ne.api.NeRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiSpecTest {
    /**
     * Gate URL saved before each test and restored after it, so a null or changed gate does not
     * reach other test classes.
     */
    private String gate;

    @Before
    public void setUp() throws Exception {
        Board.start();
        gate = RuntimeEnvironment.APIGATE_URL;
    }

    @After
    public void tearDown() {
        RuntimeEnvironment.APIGATE_URL = gate;
    }

    @Test
    public void requestIsBuiltFromTheSpecAnnotations() throws Exception {
        // "url" sets the host and "unknown" is not a parameter of the spec; the assertions below
        // expect neither of them in the JSON body.
        NeRequest<?> post = new Nc2NeApi.Builder(Api.ConfigMaintenance).addParams("url", "http://h/")
                .addParams("app_id", "a").addParams("check_value", "c").addParams("unknown", "x").toWork().getNeRequest();
        assertEquals("POST", post.getMethod());
        assertEquals("http://h/app/policy/maintenance", post.getUrl());
        JSONObject body = new JSONObject(post.getParams());
        // platform_type and is_maintenance_time_required are expected in the body even though the
        // test never adds them.
        assertEquals("2", body.getString("platform_type"));
        assertEquals("1", body.getString("is_maintenance_time_required"));
        assertEquals("a", body.getString("app_id"));
        assertFalse(body.has("url") || body.has("unknown"));

        RuntimeEnvironment.APIGATE_URL = "http://gate/";
        // The alias and id parameters fill URL path segments, which leaves more_size as the only
        // query parameter, as the assertions below expect.
        NeRequest<?> get = new Nc2NeApi.Builder(Api.CommentAll).addParams("service_alias", "s").addParams("board_alias", "b")
                .addParams("article_id", 7).addParams("more_size", 5).toWork().getNeRequest();
        assertEquals("GET", get.getMethod());
        assertEquals("http://gate/community/v1.0/s/b/article/7/morecomment", get.getUrl());
        assertEquals("?more_size=5", get.getParams());
        assertEquals(Nc2Comment.CommentList.class, get.getOutputType());
    }

    @Test
    public void withoutAnApiGateNothingIsSent() {
        // With the gate set to null, Nc2Board.getAll is expected to return a failed response whose
        // raw response is null.
        RuntimeEnvironment.APIGATE_URL = null;
        Nc2ApiResponse<Nc2Board[]> response = Nc2Board.getAll("s", null);
        assertFalse(response.isSuccess());
        assertNull(response.response);
    }
}
