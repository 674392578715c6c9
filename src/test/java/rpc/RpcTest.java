/*
 * Tests two pieces of the RPC layer. SerialExecutor.schedule must hand delayed runnables to a
 * timer, and they run on the executor after any task it is already draining, ordered by delay.
 * ClientTransport.start must run its job on the supplied executor, set Hooks.installed, and record
 * an INTERNAL_ERROR shutdown whose cause is the NullPointerException the job also throws.
 */
package rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import frames.FrameError;
import rpcclient.ClientTransport;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

/** The RPC jobs: a scheduled task re-posted on the serial executor, and a transport's start. */
public class RpcTest {

    @Test
    public void scheduledRunnablesRunOnTheExecutorAfterTheirDelayInOrder() throws Exception {
        SerialExecutor executor = new SerialExecutor();
        ScheduledThreadPoolExecutor timer = new ScheduledThreadPoolExecutor(1);
        List<String> ran = new ArrayList<>();
        // "late" is scheduled first with 400 ms and "early" second with 200 ms, so the run order
        // follows the delay rather than the call order.
        for (String name : new String[]{"late", "early"}) {
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    ran.add(name);
                }

                @Override
                public String toString() {
                    return name;
                }
            }, name.equals("late") ? 400 : 200, TimeUnit.MILLISECONDS, timer);
        }
        // The timer queue's head is the 200 ms task. Its toString wraps the runnable's name with
        // the scheduling tag.
        assertTrue(timer.getQueue().peek().toString().contains("early(scheduled in SynchronizationContext)"));
        executor.execute(() -> {
            // Both delays pass while this thread drains the executor: the tasks must queue behind.
            try {
                Thread.sleep(600);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ran.add("now");
        });
        // Already-delayed tasks still run after shutdown by default, and the wait is bounded at
        // five seconds before the order is checked.
        timer.shutdown();
        timer.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(List.of("now", "early", "late"), ran);
    }

    @Test
    public void startInstallsTheHookThenShutsDownWithInternalError() throws Exception {
        AtomicReference<Throwable> end = new AtomicReference<>();
        Thread[] worker = new Thread[1];
        // Each job runs on a fresh thread whose uncaught-exception handler stores the error in
        // end.
        ClientTransport transport = new ClientTransport(job -> {
            worker[0] = new Thread(job);
            worker[0].setUncaughtExceptionHandler((thread, e) -> end.set(e));
            worker[0].start();
        });
        // Hooks.installed is cleared first so the assertion proves that start sets it.
        Hooks.installed = null;
        transport.start();
        // join ensures the job has finished before the shutdown fields are read.
        worker[0].join();
        assertNotNull(Hooks.installed);
        assertEquals(FrameError.INTERNAL_ERROR, transport.shutdownError);
        assertEquals("INTERNAL", transport.shutdownStatus.code);
        assertTrue(transport.shutdownStatus.cause instanceof NullPointerException);
        assertTrue(end.get() instanceof NullPointerException);
    }
}
