/*
 * Creates query tasks for the one supported type and picks the task class by index. An unsupported
 * type or an unlisted index returns null.
 */
package net.youmi.android.offers.task;

import net.youmi.android.core.task.BaseTaskFactory;
import net.youmi.android.core.task.base.Task;
import net.youmi.android.offers.task.query.CountQueryTask;
import net.youmi.android.offers.task.query.MainDetailQueryTask;
import net.youmi.android.offers.task.query.QueryTask;
import net.youmi.android.offers.task.query.SpotDetailQueryTask;

public class TaskFactory extends BaseTaskFactory{

	@Override
	public Task createTask(int type, int index) {
		Task task = null;

		if(isSupportedType(type)){
			// Mapping of index to task: 0 is a count query, 1 a plain query, 3 a spot detail query
			// and 4 a main detail query. For example, createTask(102, 2) returns null.
			switch(index){


			case 1:
				task = new QueryTask();
				break;

				
			case 0:
				task = new CountQueryTask();
				break;
				
			case 4:
				task = new MainDetailQueryTask();
				break;
				
			case 3:
				task = new SpotDetailQueryTask();
				break;

			}
		}
		return task;
	}

	// only tasks of type 102 are created by this factory
	@Override
	public boolean isSupportedType(int type) {
		return type == 102;
	}
}
