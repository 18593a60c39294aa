/*
 * Worker threads that take ready tasks from the shared TaskQueue.queue and run them one at a time.
 * Each looper waits on the queue monitor until a task is ready. It then marks the first ready task
 * running, attaches a listener that marks it finished, hands it the service and calls run.
 * startMuliLooper starts several such threads, named AsyThread_0 upward.
 */
package com.cy.utils.core.service;

import android.app.Service;

import com.addbean.autils.utils.ALog;

import java.util.List;

public class QueueLooper extends Thread {

    private Service mService;

    public QueueLooper() {
    }

    public QueueLooper(Service service) {
        mService = service;
    }

    @Override
    public void run() {
        super.run();
        while (true) {
            synchronized (TaskQueue.queue) {
                // wait until a task in the ready state is available
                while (hasNoReadyTask()) {
                    try {
                        // An interrupt is only logged; the loop checks the queue again and waits
                        // again.
                        TaskQueue.queue.wait();
                    } catch (InterruptedException e) {
                        ALog.e("InterruptedException:" + e.getMessage());
                    }
                }
                final ITask t = getAliveTask(TaskQueue.queue);
                if (null == t) continue;
                // Once this lock is released, other loopers skip the task while it stays running,
                // until it finishes or is set back to ready.
                t.setState(ITask.TASK_RUNING);
                t.setOnTaskLitener(new ITaskLitener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        t.setState(ITask.TASK_FINISH);
                    }
                });
                t.setService(mService);
                // run is called while the queue lock is held, so other loopers and TaskQueue calls
                // block until it returns.
                t.run();
            }
        }
    }

    private ITask getAliveTask(List<ITask> queue) {
        for (int i = 0; i < TaskQueue.queue.size(); i++) {
            if (TaskQueue.queue.get(i).getState() == ITask.TASK_READY) {
                return TaskQueue.queue.get(i);
            }
        }
        return null;
    }

    // returns true when no task is ready, i.e. the looper should wait
    private boolean hasNoReadyTask() {
        for (int i = 0; i < TaskQueue.queue.size(); i++) {
            if (TaskQueue.queue.get(i).getState() == ITask.TASK_READY) {
                return false;
            }
        }
        return true;
    }

    /**
     * A threadNumber of zero or less starts no thread; this form leaves the looper's service null.
     */
    public static void startMuliLooper(int threadNumber) {
        for (int i = 0; i < threadNumber; i++) {
            QueueLooper th = new QueueLooper();
            th.setName("AsyThread_" + i);
            th.start();
        }
    }

    public static void startMuliLooper(int threadNumber, Service service) {
        for (int i = 0; i < threadNumber; i++) {
            QueueLooper th = new QueueLooper(service);
            th.setName("AsyThread_" + i);
            th.start();
        }
    }
}
