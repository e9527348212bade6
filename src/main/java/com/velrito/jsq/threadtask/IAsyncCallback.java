/*
 * Callback pair: workToDo turns the params into a result, and onComplete receives that result.
 */
package com.velrito.jsq.threadtask;

public interface IAsyncCallback<Params, Progress, Result> {
	Result workToDo(Params... params);
	void onComplete(Result result);
}
