/*
 * A lazily created singleton that hands tasks to one shared cached thread pool. That pool reuses
 * idle threads and starts new ones when none are free. Only commitTaskForResponse returns a Future
 * to read the outcome.
 */
package com.velrito.jsq.threadtask;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class ParallelTask {

	/**
	 * 缓存线程池
	 */
	private static final ExecutorService es = Executors.newCachedThreadPool();

	/**
	 * 单例对象
	 */
	private static ParallelTask instance;

	/**
	 * 私有化
	 */
	private ParallelTask() {
		
	}
	
	/**
	 * 实例化
	 * @return
	 */
	public static ParallelTask getInstance() {
		// Every instance uses the same static pool, so the instance itself holds no state.
		if (instance == null) {
			instance = new ParallelTask();
		}
		return instance;
	}
	
	/**
	 * 提交任务，无回调
	 * @param task
	 */
	public void commitTask(FutureTask task) {
		// A FutureTask is itself a Runnable, so its outcome is read through the task object the
		// caller passed in.
		es.execute(task);
	}
	
	/**
	 * 提交任务，无回调
	 * @param task
	 */
	public void commitTaskNoResponse(Runnable task) {
		es.execute(task);
	}
	
	/**
	 * 提交任务，有回调
	 * @param task
	 */
	public Future commitTaskForResponse(Callable task) {
		return es.submit(task);
	}
	
}
