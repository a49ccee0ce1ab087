/*
 * Robolectric tests of the offers task factory and of the result JSON built by QueryTask. They
 * check which task class each type and index produce, and how the result code follows the response
 * type.
 */
package net.youmi.android.offers.task.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import net.youmi.android.core.task.ResultType;
import net.youmi.android.core.task.TaskResponse;
import net.youmi.android.offers.task.TaskFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryTaskTest {

    @Test
    public void factoryMakesTheQueryTaskOfEachIndexOnlyForType102() {
        TaskFactory factory = new TaskFactory();
        // For type 102, indexes 0, 1, 3 and 4 each give their own query task class.
        assertTrue(factory.createTask(102, 0) instanceof CountQueryTask);
        assertTrue(factory.createTask(102, 1) instanceof QueryTask);
        assertTrue(factory.createTask(102, 3) instanceof SpotDetailQueryTask);
        assertTrue(factory.createTask(102, 4) instanceof MainDetailQueryTask);
        // Index 2 has no task, and type 101 gives null even for index 1.
        assertNull(factory.createTask(102, 2));
        assertNull(factory.createTask(101, 1));
    }

    @Test
    public void queryResultCodeFollowsTheResponse() throws Exception {
        QueryTask task = new QueryTask();
        // A Success response gives code 0, whatever the other arguments are.
        JSONObject success = task.buildResult(new TaskResponse(ResultType.Success), null, new JSONObject());
        assertEquals(0, success.getInt("code"));
        // An Exception response gives code 3, even with null arguments.
        JSONObject failure = task.buildResult(new TaskResponse(ResultType.Exception), null, null);
        assertEquals(3, failure.getInt("code"));
    }
}
