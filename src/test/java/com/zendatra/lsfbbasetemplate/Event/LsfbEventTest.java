/*
 * Checks delivery on the LsfbEvent bus. An event posted from a background thread must reach, on
 * the main looper, each registered object that has an onEvent method taking that event class.
 * Delivery happens once per object, even if the object was registered twice or its handler is an
 * override. A subscriber that throws must not stop the others, and unregister must end delivery to
 * that object. Each post goes through postFromBackground, which also runs the queued main-thread
 * work before the asserts.
 */
package com.zendatra.lsfbbasetemplate.Event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LsfbEventTest {
    public static class AEvent<T> extends BaseEvent<T> {}
    public static class BEvent<T> extends BaseEvent<T> {}

    public static class Sub {
        final List<String> got = new ArrayList<String>();

        /**
         * Records the data together with the looper that ran the handler, so the test can tell
         * main-thread delivery from background delivery.
         */
        public void onEventA(AEvent<String> e) {
            got.add(e.getData() + (Looper.myLooper() == Looper.getMainLooper() ? "@main" : "@bg"));
        }
    }

    public static class Child extends Sub {
        /**
         * Overrides the inherited handler; child.got must still get one entry per post, not one
         * per declaring class.
         */
        @Override
        public void onEventA(AEvent<String> e) {
            super.onEventA(e);
        }
    }

    public static class Failing {
        /**
         * Registered first and throws on every delivery, yet the subscribers registered after it
         * must still be reached.
         */
        public void onEventBoom(AEvent<String> e) {
            throw new IllegalStateException("boom");
        }
    }

    public static class Other {
        final List<Object> got = new ArrayList<Object>();

        public void onEventB(BEvent<String> e) {
            got.add(e);
        }
    }

    /**
     * Joining the thread ensures the post call has returned; idling the main looper then runs
     * whatever the bus handed to the main thread.
     */
    private static void postFromBackground(final Object event) throws InterruptedException {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                LsfbEvent.getInstantiation().post(event);
            }
        });
        t.start();
        t.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deliversOnMainToMatchingSubscribersUntilUnregistered() throws Exception {
        LsfbEvent bus = LsfbEvent.getInstantiation();
        Failing failing = new Failing();
        Sub sub = new Sub();
        Child child = new Child();
        Other other = new Other();
        bus.register(failing);
        bus.register(sub);
        // A second register of the same object must not double its deliveries, as the single entry
        // in sub.got shows.
        bus.register(sub);
        bus.register(child);
        bus.register(other);

        AEvent<String> event = new AEvent<String>();
        event.setData("x");
        postFromBackground(event);
        assertEquals("[x@main]", sub.got.toString());
        assertEquals("[x@main]", child.got.toString());
        // Other only handles BEvent, so an AEvent must not reach it.
        assertEquals(0, other.got.size());

        bus.unregister(sub);
        postFromBackground(event);
        // After unregister, sub keeps its one entry while child receives the second post.
        assertEquals(1, sub.got.size());
        assertEquals(2, child.got.size());

        // Unregisters the rest so they do not remain on the instance that getInstantiation() hands
        // to other tests.
        bus.unregister(failing);
        bus.unregister(child);
        bus.unregister(other);
    }
}
