/*
 * Prepares each Robolectric test to start like a fresh app process and then runs
 * AppContext.onCreate unchanged. Static singletons are nulled through reflection, and pending
 * java.util.Timer threads left by earlier tests are emptied and stopped. The native library folder
 * is pointed at the JVM temp directory. The JVM's default uncaught-exception handler is saved
 * before super.onCreate and put back after it. The clearing and cancelling have to run before
 * super.onCreate, because that call builds the singletons and timers again.
 */
package com.here.business;

import com.here.business.component.ChatRecordManager;
import com.here.business.component.CircleInfoService;
import com.here.business.component.MessageComponentHandler;
import com.here.business.component.MessageListManager;
import com.here.business.component.PointChatService;
import com.here.business.component.SystemMessageStore;
import com.here.business.db.afinal.helper.ChatHelper;
import com.here.business.db.afinal.helper.DemaiDB4Helper;
import com.here.business.db.afinal.helper.FriendshipHelper;
import com.here.business.db.afinal.helper.SystemMessageHelper;
import com.here.business.message.PushMessageListener;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * AppContext as the tests start it, once per test as a fresh process would: Robolectric keeps
 * static state between the tests of a JVM, so the singletons that a new process starts without
 * (Picasso's, the four database helpers and the managers that keep a database of them) are
 * cleared first; and Robolectric leaves the app's native library folder unset, which Fresco's
 * SoLoader needs. Then AppContext.onCreate runs as it is, Bugly's crash handler set aside after it (robolectric.properties names this class
 * as the application).
 */
public class TestAppContext extends AppContext {

    @Override
    public void onCreate() {
        // Picasso builds its shared instance lazily, so nulling this field makes the next
        // Picasso.with call build one bound to this test's application.
        clear(Picasso.class, "singleton");
        // Each helper keeps its open database in a static dbHelper field. Clearing it makes the
        // helper reopen against the new application's files.
        for (Class<?> helper : new Class<?>[] { ChatHelper.class, SystemMessageHelper.class,
                FriendshipHelper.class, DemaiDB4Helper.class }) {
            clear(helper, "dbHelper");
        }
        // These classes use the field name "instance" and the next group uses "sharedInstance". A
        // renamed field makes clear throw, which stops every test at startup.
        for (Class<?> manager : new Class<?>[] { MessageListManager.class, ChatRecordManager.class,
                SystemMessageStore.class, PushMessageListener.class }) {
            clear(manager, "instance");
        }
        for (Class<?> manager : new Class<?>[] { PointChatService.class, CircleInfoService.class,
                MessageComponentHandler.class }) {
            clear(manager, "sharedInstance");
        }
        // Nor has it the timers that an earlier test's app left pending (AppContext.initLoginState
        // starts its sync six seconds on, with whatever login is there then): each is cancelled as
        // Timer.cancel does it.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // TimerThread is package-private in java.util, so it can only be matched by its class
            // name.
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                cancel(thread);
            }
        }
        // This must be set before super.onCreate, because the SoLoader setup that needs this
        // folder runs there.
        getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");
        // Bugly's crash handler ends the process on an uncaught exception of a background thread
        // (as on a phone), which would take the whole test JVM down; the JVM's own handler prints it.
        Thread.UncaughtExceptionHandler jvms = Thread.getDefaultUncaughtExceptionHandler();
        // Between the two handler calls, super.onCreate installs Bugly's handler as the default.
        super.onCreate();
        Thread.setDefaultUncaughtExceptionHandler(jvms);
    }

    /**
     * Empties the timer thread's task queue and stops it from taking new tasks. The thread then
     * leaves its loop and ends. A missing field or method is rethrown unchecked.
     */
    private static void cancel(Thread timer) {
        try {
            Field queue = timer.getClass().getDeclaredField("queue");
            Field scheduling = timer.getClass().getDeclaredField("newTasksMayBeScheduled");
            queue.setAccessible(true);
            scheduling.setAccessible(true);
            Object tasks = queue.get(timer);
            Method clear = tasks.getClass().getDeclaredMethod("clear");
            clear.setAccessible(true);
            // The flag and the queue change under the queue's own lock, which TimerThread holds
            // while it reads them. The thread therefore never sees a cleared queue while the flag
            // still allows new tasks.
            synchronized (tasks) {
                scheduling.setBoolean(timer, false);
                clear.invoke(tasks);
                // This wakes a thread waiting on an empty queue. It re-checks the flag, finds it
                // false and exits.
                tasks.notify();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Nulls a static field declared on owner itself; getDeclaredField does not look in
     * superclasses.
     */
    private static void clear(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
