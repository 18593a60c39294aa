/*
 * Holds the one shared task list and the operations that change it. Each method locks the list and
 * changes a task or the list. It then calls notifyAll so that waiting QueueLooper threads check
 * again for ready tasks, and logs each task's tag and state.
 */
package com.cy.utils.core.service;

import com.addbean.autils.utils.ALog;

import java.util.LinkedList;
import java.util.List;

/**
 * 任务管理队列
 */
public class TaskQueue {

    public static List<ITask> queue = new LinkedList<ITask>();

    /**
     * 创建任务
     *
     * @param t t
     */
    public static boolean add(ITask t) {
        synchronized (queue) {
            for (ITask iTask : queue) {
                ALog.e("任务：" + iTask.getTag());
                // Tags are compared with equals against every task still in the list, including
                // paused and finished ones, so a tag can be added again only after it is removed.
                if (iTask.getTag().equals(t.getTag())) {
                    ALog.e("该任务已存在！");
                    return false;
                }
            }
            queue.add(t);
            queue.notifyAll();
            printfQueue();
            return true;
        }
    }

    /**
     * 取消当前的任务
     *
     * @param t t
     */
    public static boolean remove(ITask t) {
        synchronized (queue) {
            try {
                t.setState(ITask.TASK_PAUSE);
                queue.remove(t);
                queue.notifyAll();
                printfQueue();
            } catch (Exception e) {
                e.printStackTrace();
                ALog.e(e.getMessage());
                return false;
            }
            return true;
        }
    }

    /**
     * 恢复当前任务
     *
     * @param t t
     */
    public static boolean restart(ITask t) {
        synchronized (queue) {
            try {
                // Any state, even running or finished, becomes ready here, so a looper can pick
                // the task and run it again.
                t.setState(ITask.TASK_READY);
                queue.notifyAll();
                printfQueue();
            } catch (Exception e) {
                e.printStackTrace();
                ALog.e(e.getMessage());
                return false;
            }
            return true;
        }
    }

    /**
     * 暂停当前任务
     *
     * @param t t
     */
    public static boolean pause(ITask t) {
        synchronized (queue) {
            try {
                // Paused tasks stay in the list but are skipped, because loopers take only ready
                // ones.
                t.setState(ITask.TASK_PAUSE);
                queue.notifyAll();
                printfQueue();
            } catch (Exception e) {
                e.printStackTrace();
                ALog.e(e.getMessage());
                return false;
            }
            return true;
        }
    }

    /**
     * Not locked itself; each caller in this package calls it while holding the queue lock.
     */
    static void printfQueue() {
        for (ITask iTask : queue) {
            ALog.e("Task Tag:" + iTask.getTag() + " Task state:" + iTask.getState());
        }
    }
}
