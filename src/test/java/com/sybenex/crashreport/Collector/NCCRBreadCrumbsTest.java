/*
 * Checks that NCCRBreadCrumbs keeps a fixed number of crumbs, dropping the oldest. The crumbs are
 * saved, so a new instance restores them with LoadBreadCrumbs, and details are cut to 240
 * characters. With its flag set, GetBreadCrumbs returns what follows the second handled exception
 * from the end. A cleared buffer stays empty after a reload.
 */
package com.sybenex.crashreport.Collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.robolectric.RuntimeEnvironment;

import com.sybenex.crashreport.Collector.NCCRBreadCrumbs.BREADCRUMB_TYPE;
import com.sybenex.crashreport.NCCrashReporter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NCCRBreadCrumbsTest {

    @Before
    public void setUp() {
        // The crash reporter is set up before each test, so every NCCRBreadCrumbs is created after
        // it.
        NCCrashReporter.Initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Each crumb's string form is parsed as JSON, and its "breadcrumb" field is collected in
     * order.
     */
    private static List<String> details(Iterable<Object> crumbs) throws Exception {
        List<String> out = new ArrayList<>();
        for (Object crumb : crumbs) {
            out.add(new JSONObject(crumb.toString()).getString("breadcrumb"));
        }
        return out;
    }

    @Test
    public void ringBufferKeepsTheNewestAndSurvivesARestart() throws Exception {
        // With capacity 3, four crumbs push out "a", and a null detail is refused with false.
        NCCRBreadCrumbs crumbs = new NCCRBreadCrumbs(3);
        for (String d : new String[] {"a", "b", "c", "d"}) {
            crumbs.LeaveBreadCrumb(d);
        }
        assertFalse(crumbs.LeaveBreadCrumb(null));

        // A fresh instance that loads the saved crumbs gets b, c, d back.
        NCCRBreadCrumbs restarted = new NCCRBreadCrumbs(3);
        restarted.LoadBreadCrumbs();
        assertEquals(List.of("b", "c", "d"), details(restarted.GetBreadCrumbs(false)));

        StringBuilder longDetail = new StringBuilder();
        for (int i = 0; i < 300; i++) longDetail.append('x');
        // The 300-character detail is stored as 240 characters. It pushes out "b" and becomes the
        // newest crumb, at index 2.
        restarted.LeaveBreadCrumb(longDetail.toString());
        assertEquals(240, details(restarted.GetBreadCrumbs(false)).get(2).length());
    }

    @Test
    public void lastHandledStartsAfterTheSecondHandledExceptionFromTheEnd() throws Exception {
        NCCRBreadCrumbs crumbs = new NCCRBreadCrumbs(10);
        crumbs.LeaveBreadCrumb("u1");
        crumbs.LeaveBreadCrumb("h1", BREADCRUMB_TYPE.HANDLED_EXCEPTION);
        crumbs.LeaveBreadCrumb("u2");
        crumbs.LeaveBreadCrumb("h2", BREADCRUMB_TYPE.HANDLED_EXCEPTION);
        crumbs.LeaveBreadCrumb("u3");
        // Handled exceptions are h1 and h2. The second from the end is h1, so the result starts
        // after it: u2, h2, u3.
        assertEquals(List.of("u2", "h2", "u3"), details(crumbs.GetBreadCrumbs(true)));

        crumbs.ClearBreadCrumbs();
        crumbs.LeaveBreadCrumb("only", BREADCRUMB_TYPE.HANDLED_EXCEPTION);
        // With only one handled exception, the whole list is returned.
        assertEquals(List.of("only"), details(crumbs.GetBreadCrumbs(true)));
    }

    @Test
    public void clearedCrumbsStayClearedAfterARestart() throws Exception {
        NCCRBreadCrumbs crumbs = new NCCRBreadCrumbs(3);
        crumbs.LeaveBreadCrumb("before");
        // Clearing before the restart must also clear what was saved, so the reload finds nothing.
        crumbs.ClearBreadCrumbs();

        NCCRBreadCrumbs restarted = new NCCRBreadCrumbs(3);
        restarted.LoadBreadCrumbs();
        assertEquals(List.of(), details(restarted.GetBreadCrumbs(false)));
    }
}
