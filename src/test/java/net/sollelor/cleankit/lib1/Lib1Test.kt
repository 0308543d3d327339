/*
 * Plain JVM tests for concurrency and utility helpers: lazy holders under each thread-safety mode,
 * a version constant, an enum entries list, a Random wrapper, a task loop with reference counts
 * and thread wake-up, RxJava error hooks and schedulers, table-change dispatch and flow
 * combination. onThreads races several threads on one read so the lazy modes can be told apart.
 * Tests that touch the global RxJava error handler reset it in finally.
 */
package net.sollelor.cleankit.lib1

import app.coroutine.ParkingResume
import app.coroutine.QueuedTask
import app.coroutine.TaskLoop
import app.coroutine.Utils
import app.enums.EntriesProvider
import app.enums.EnumEntriesList
import app.lazy.Lazies
import app.lazy.Version
import app.random.DelegatingRandom
import app.scheduling.SchedulerRegistry
import app.task.ObserverAdapter
import app.task.TaskRunner
import app.task.TrackerOwner
import events.Event
import events.EventHandler
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import rx.functions.RxFunctions
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.Collections
import java.util.Random
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.LockSupport
import kotlin.concurrent.thread
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking

class Lib1Test {
    /**
     * Every thread blocks on the latch until all n exist, so the reads start together; all threads
     * are joined before the distinct results are returned.
     */
    private fun <T> onThreads(n: Int, read: () -> T): Set<T> {
        val seen = Collections.synchronizedSet(HashSet<T>())
        val start = CountDownLatch(1)
        (1..n).map { thread { start.await(); seen.add(read()) } }.also { start.countDown() }.forEach { it.join() }
        return seen
    }

    @Test
    fun lazyValuesInitialiseOncePerModeAndVersionsCompare() {
        val calls = AtomicInteger()
        val sync = Lazies.lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Thread.sleep(20); calls.incrementAndGet() }
        // Four racing readers see a single value and the initializer ran once; the sleep widens
        // the race window.
        assertEquals(setOf(1), onThreads(4) { sync.value })
        assertEquals(1, calls.get())
        // PUBLICATION may run the initializer on several threads, but all readers get the first stored value.
        val pub = Lazies.lazy(LazyThreadSafetyMode.PUBLICATION) { Thread.sleep(20); Any() }
        assertEquals(1, onThreads(4) { pub.value }.size)
        assertTrue(pub.isInitialized())
        val none = Lazies.lazy(LazyThreadSafetyMode.NONE) { calls.incrementAndGet() }
        // calls is 1 here, so the first read raises it to 2 and the second read returns the stored
        // 2.
        assertEquals(listOf(2, 2), listOf(none.value, none.value))
        // A failed initializer stores nothing, and the next read runs it again.
        var fail = true
        val retry = Lazies.synchronizedLazy { if (fail) { fail = false; error("first") }; "ok" }
        assertTrue(runCatching { retry.value }.isFailure)
        assertEquals("ok", retry.value)

        // 0x01, 0x08 and 0x0a are 1, 8 and 10, the same parts toString prints.
        assertEquals(0x01080a, Version.CURRENT.versionCode)
        assertEquals(0, Version().compareTo(Version.CURRENT))
        assertEquals(Version.CURRENT, Version())
        assertEquals("1.8.10", Version.CURRENT.toString())
    }

    @Test
    fun enumEntriesListAndDelegatingRandom() {
        val states = Thread.State.values()
        val list = EnumEntriesList<Thread.State>(EntriesProvider(states))
        assertEquals(states.toList(), list)
        assertEquals(2, list.indexOf(states[2]))
        assertTrue(list.contains(Thread.State.BLOCKED))
        // An index one past the last entry throws rather than returning null.
        assertTrue(runCatching { list[states.size] }.exceptionOrNull() is IndexOutOfBoundsException)
        // The list survives a serialization round trip and still equals the original.
        val bytes = ByteArrayOutputStream().also { ObjectOutputStream(it).writeObject(list) }.toByteArray()
        assertEquals(list, ObjectInputStream(bytes.inputStream()).readObject())

        val random = object : DelegatingRandom() {
            override val delegate = Random(7)
        }
        val same = Random(7)
        // Both use seed 7, so nextBits(8) equals the top 8 bits of the delegate's next int.
        assertEquals(same.nextInt() ushr 24, random.nextBits(8))
        // same is advanced by one int here, so nextBits(0) is expected to return 0 and still
        // consume one value from the delegate.
        assertEquals(0, random.nextBits(0).also { same.nextInt() })
        assertEquals(same.nextInt(10), random.nextInt(10))
    }

    @Test
    fun taskLoopRunsTasksInOrderAndParkedThreadIsWoken() {
        var shutdowns = 0
        val loop = object : TaskLoop() {
            override fun shutdown() { shutdowns++ }
        }
        val ran = ArrayList<Int>()
        // More than the initial 16 slots, so the ring buffer grows while it holds wrapped tasks.
        repeat(10) { i -> loop.enqueue(object : QueuedTask<Unit> { override fun run() { ran.add(i) } }) }
        // Five tasks run, leaving 5 queued before 20 more arrive, 25 in all.
        repeat(5) { loop.runQueuedTask() }
        (10 until 30).forEach { i -> loop.enqueue(object : QueuedTask<Unit> { override fun run() { ran.add(i) } }) }
        // Spins until nextTaskTime stops returning 0, by which point all 30 tasks have run in
        // enqueue order.
        while (loop.nextTaskTime() == 0L) Unit
        assertEquals((0 until 30).toList(), ran)
        assertEquals(Long.MAX_VALUE, loop.nextTaskTime())

        // The two counts are kept apart, and shutdown runs only when the last count of either kind
        // is released.
        loop.incrementRefCount(true)
        assertTrue(loop.isUnparkCountActive())
        loop.incrementRefCount(false)
        loop.decrementRefCount(true)
        assertEquals(0, shutdowns)
        loop.decrementRefCount(false)
        assertEquals(1, shutdowns)

        val parked = Thread.currentThread()
        // Resuming from another thread is expected to unpark the waiting thread well before its 10
        // second limit.
        val waker = thread { Thread.sleep(50); ParkingResume<Unit>(EmptyCoroutineContext, parked, loop).resume(Unit) }
        val start = System.nanoTime()
        LockSupport.parkNanos(TimeUnit.SECONDS.toNanos(10))
        assertTrue(System.nanoTime() - start < TimeUnit.SECONDS.toNanos(5))
        waker.join()
    }

    @Test
    fun rxSchedulersAndErrorHooks() {
        val errors = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        try {
            val cause = IllegalStateException("unhandled")
            // The raw cause reaches the handler wrapped in OnErrorNotImplementedException.
            RxFunctions.errorConsumer.accept(cause)
            assertTrue(errors.single() is OnErrorNotImplementedException)
            assertSame(cause, errors.single().cause)
        } finally {
            RxJavaPlugins.reset()
        }
        val name = CountDownLatch(1)
        var threadName = ""
        // The thread name prefix shows the scheduler is RxJava's computation scheduler.
        SchedulerRegistry.scheduler.scheduleDirect { threadName = Thread.currentThread().name; name.countDown() }
        assertTrue(name.await(5, TimeUnit.SECONDS))
        assertTrue(threadName, threadName.startsWith("RxComputationThreadPool"))
    }

    @Test
    fun taskRunnerTellsObserversByTableNameAndHandsEventsOn() {
        val owner = TrackerOwner()
        val told = ArrayList<Array<String>>()
        // Two observers sit under different kinds of key, and exactly one delivery is expected.
        owner.tracker.observers[Any()] = TrackerOwner.Observer { told += it }
        owner.tracker.observers[object : ObserverAdapter {}] = TrackerOwner.Observer { told += it }
        val tables = arrayOf("files", "history")
        // Mode 0 hands the table names to the observer as a copy, never as the caller's own array.
        TaskRunner(0, owner, tables).run()
        assertArrayEquals(tables, told.single())
        assertNotSame(tables, told.single())

        val handled = ArrayList<Event>()
        val event = Event()
        // Mode 1 passes the event to the handler stored as the entry's key; the value is not used.
        TaskRunner(1, java.util.AbstractMap.SimpleEntry(EventHandler { handled += it }, "ignored"), event).run()
        assertSame(event, handled.single())
    }

    @Test
    fun collectFlowCombinesFlowsIntoTheCollector() {
        val got = ArrayList<Any?>()
        val flows = arrayOf<Flow<Any?>>(flowOf(1, 2, 3), flowOf("a", "b"))
        runBlocking {
            // collectFlow takes the raw continuation, so the call goes through
            // suspendCoroutineUninterceptedOrReturn.
            suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
                Utils.collectFlow(cont, FlowCollector { got += it }, { arrayOfNulls(2) }, { emit(it.toList()) }, flows)
            }
        }
        // A list is emitted once both flows have a value and again whenever either changes; after
        // "b" the second flow is done, so 3 pairs with the last "b".
        assertEquals(listOf(listOf(1, "a"), listOf(2, "b"), listOf(3, "b")), got)
    }
}
