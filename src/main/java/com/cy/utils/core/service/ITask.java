/*
 * Base class for queued asynchronous work: subclasses supply run, a listener setter and a tag, and
 * the base keeps the state that QueueLooper threads read to choose tasks. Each state change wakes
 * every thread waiting on TaskQueue.queue, so a task set back to ready is found again.
 */
package com.cy.utils.core.service;

import android.app.Service;

import com.addbean.autils.utils.ALog;

/**
 * 说明： 异步执行的任务类
 */
public abstract class ITask
{

	/**
	 * 任务停止状态
	 */
	public static final int TASK_PAUSE = 0;
	/**
	 * 任务就绪状态
	 */
	public static final int TASK_READY = 1;
	/**
	 * 任务运行状态
	 */
	public static final int TASK_RUNING = 2;
	/**
	 * 任务完成状态
	 */
	public static final int TASK_FINISH = 3;

	/**
	 * 执行当前任务的服务
	 */
	public void setService(Service mService) {
	}

	/**
	 * 执行任务
	 */
	public abstract void run();

	/**
	 * 设置任务监听器
	 *
	 * @param listener
	 *            任务监听器
	 */
	public abstract void setOnTaskLitener(ITaskLitener listener);

	/**
	 * 标识
	 *
	 * @return 当前任务的唯一性标识
	 */
	public abstract String getTag();

	/**
	 * New tasks start ready, so adding one to TaskQueue makes it runnable at once.
	 */
	private int mState = TASK_READY;

	/**
	 * 任务当前的状态
	 *
	 * @return 任务状态
	 */
	public int getState() {
		return mState;
	}

	/**
	 * 设置任务当前的状态，并唤醒等待队列的线程
	 *
	 * @param state
	 *            任务状态
	 */
	public void setState(int state) {
		mState = state;
		// notifyAll needs the queue monitor to be held; calling it without the lock throws
		// IllegalMonitorStateException.
		synchronized (TaskQueue.queue) {
			try {
				TaskQueue.queue.notifyAll();
				TaskQueue.printfQueue();
			} catch (Exception e) {
				e.printStackTrace();
				ALog.e(e.getMessage());
			}
		}
	}

	/**
	 * 删除当前任务
	 */
	public void remove() {

		synchronized (TaskQueue.queue) {
			try {
				this.setState(TASK_PAUSE);
				TaskQueue.queue.remove(this);
				TaskQueue.printfQueue();
			} catch (Exception e) {
				e.printStackTrace();
				ALog.e(e.getMessage());
			}
		}
	}
}
