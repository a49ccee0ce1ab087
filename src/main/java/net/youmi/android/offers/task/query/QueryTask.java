/*
 * Turns a task response into a result JSON object whose code depends on the response's first
 * result. The incoming json gets a marker value first, and any exception leaves the returned
 * object null.
 */
package net.youmi.android.offers.task.query;

import net.youmi.android.common.json.JsonUtils;
import net.youmi.android.core.task.ResultType;
import net.youmi.android.core.task.TaskHandler;
import net.youmi.android.core.task.TaskResponse;
import net.youmi.android.core.task.base.JsonTask;

import org.json.JSONObject;

public final class QueryTask extends JsonTask{

	@Override
	protected JSONObject buildResult(TaskResponse packet, TaskHandler handler, JSONObject json) {
		try{
			// Any error while writing -999 into the incoming json is ignored.
			JsonUtils.putInt(json, "", -999);
		}catch(Throwable e){

		}

		JSONObject rspJsonObject = null;

		try{
			ResultType systemResult = packet.getResult(0);
			// Success gives code 0, Exception gives 3, and any other status gives 4. A null packet
			// or a null status throws here, so the method returns null.
			switch(systemResult){
			case Success:// 成功
				rspJsonObject = createResult(0);
				break;
			case Exception:// 失败
				rspJsonObject = createResult(3);
				break;
			default:
				rspJsonObject = createResult(4);
				break;

			}
		}catch(Throwable e){

		}

		return rspJsonObject;
	}

}
