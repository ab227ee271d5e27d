/*
 * Static helpers grouped in one class: request accounting and serialized signal delivery for
 * reactive streams, colour and geometry math, sorted-array search, saturating arithmetic and
 * allocation-size rounding, and small Android helpers for logging, pixel conversion, hint lookup
 * and media-browse paging options. The emission helpers work as a set: for one downstream,
 * emitNext, emitError and drainTerminal must share the same AtomicInteger and AtomicThrowable.
 * That counter lets a terminal signal raised while onNext is running be delivered by the onNext
 * thread once it finishes, so calls never overlap. The request helpers treat Long.MAX_VALUE as an
 * unbounded request that is never changed.
 */
package app.expr;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.WithHint;

import io.reactivex.Emitter;

import com.sysalor.ad.adbase.interfaces.AdResource;

import io.reactivex.internal.util.AtomicThrowable;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.reactivestreams.Subscriber;

public final class CommonUtils implements AdResource {
    /**
     * Shared mutable count; only decrementCounter in this class changes it, and that keeps it from
     * going below zero.
     */
    public static int counter = 0;
    public static volatile store.SecondaryStore secondary;
    public static volatile store.PrimaryStore primary;
    public static double[][] unitMatrix = {{1.0}};
    public static void emitNext(Subscriber subscriber, Object obj, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        // The get() check skips the compare-and-set when another emission or a terminal signal
        // already holds the counter; in that case the item is dropped.
        if (atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1)) {
            subscriber.onNext(obj);
            // A non-zero result means drainTerminal or emitError incremented the counter during
            // onNext, so this thread delivers the terminal signal they could not send.
            if (atomicInteger.decrementAndGet() != 0) {
                Subscriber target;
                // terminate() returns the collected error, or null when none was added, which
                // selects onError or onComplete.
                Throwable terminate = atomicThrowable.terminate();
                if (terminate != null) {
                    target = subscriber;
                    target.onError(terminate);
                } else {
                    subscriber.onComplete();
                }
            }
        }
    }
    public static state.State initialState = new state.State(0);
    /**
     * Returns the new outstanding amount. For example, 10 requested with 4 produced stores and
     * returns 6, while an unbounded MAX_VALUE request stays as it is.
     */
    public static long subtractProduced(AtomicLong atomicLong, long produced) {
        long current;
        long next;
        do {
            current = atomicLong.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            next = current - produced;
            // Producing more than was requested is reported to the global handler, and the count
            // is clamped to 0 rather than left negative.
            if (next < 0) {
                plugins.ReactivePlugins.onError(new IllegalStateException("More produced than requested: " + next));
                next = 0;
            }
        } while (!atomicLong.compareAndSet(current, next));
        return next;
    }
    public static long subtractProducedCancellable(AtomicLong atomicLong, long produced) {
        long current;
        long next;
        do {
            current = atomicLong.get();
            // Long.MIN_VALUE acts as a sentinel that this method returns without modifying.
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            next = current - produced;
            if (next < 0) {
                plugins.ReactivePlugins.onError(new IllegalStateException("More produced than requested: " + next));
                next = 0;
            }
        } while (!atomicLong.compareAndSet(current, next));
        return next;
    }
    // Projects inQ onto the segment inP1-inP2, stores the closest point followed by its parameter t
    // in inSegmentOut and returns the squared distance from inQ to that point.
    public static double segmentProjectionDistSq(double[] inP1, double[] inP2, double[] inQ, double[] inSegmentOut, int dim) {
        // inSegmentOut needs at least dim + 1 slots. For P1 (0,0), P2 (2,0) and Q (3,1), t = 6/4 =
        // 1.5 is clamped to 1, giving point (2,0), t = 1 in slot 2, and a result of 2.
        double t = 0.0D;
        double segLenSq = 0.0D;
        for (int i = 0; i < dim; i++) {
            inSegmentOut[i] = inP2[i] - inP1[i];
        }
        for (int i = 0; i < dim; i++) {
            segLenSq += inSegmentOut[i] * inSegmentOut[i];
        }
        // For a zero-length segment t stays 0, so the closest point is inP1.
        if (segLenSq != 0.0D) {
            double v = 0.0D;
            for (int i = 0; i < dim; i++) {
                v += inSegmentOut[i] * (inQ[i] - inP1[i]);
            }
            t = v / segLenSq;
        }
        if (t < 0.0D) {
            t = 0.0D;
        } else if (t > 1.0D) {
            t = 1.0D;
        }

        for (int i = 0; i < dim; i++) {
            inSegmentOut[i] = inP1[i] + inSegmentOut[i] * t;
        }
        inSegmentOut[dim] = t;

        double distSq = 0.0D;
        for (int i = 0; i < dim; i++) {
            double diff = inQ[i] - inSegmentOut[i];
            distSq += diff * diff;
        }

        return distSq;
    }
    /**
     * Only these three kinds of error are rethrown; any other throwable returns normally so the
     * caller can handle it.
     */
    public static void rethrowFatal(Throwable th) {
        if (th instanceof VirtualMachineError) {
            throw (VirtualMachineError) th;
        }
        if (th instanceof ThreadDeath) {
            throw (ThreadDeath) th;
        }
        if (th instanceof LinkageError) {
            throw (LinkageError) th;
        }
    }
    /**
     * Returns the value held before the add. For example, 5 plus 3 stores 8 and returns 5.
     * saturatedAdd caps the stored sum at MAX_VALUE.
     */
    public static long addRequested(AtomicLong atomicLong, long amount) {
        long current;
        do {
            current = atomicLong.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(current, saturatedAdd(current, amount)));
        return current;
    }
    public static long addRequestedCancellable(AtomicLong atomicLong, long amount) {
        long current;
        do {
            current = atomicLong.get();
            // Long.MIN_VALUE is a sentinel that this method leaves unchanged.
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(current, saturatedAdd(current, amount)));
        return current;
    }
    // A missing bundle matches one whose paging extras are both unset (-1).
    public static boolean areSameOptions(Bundle options, Bundle otherOptions) {
        boolean z = false;
        // Identity also covers the case where both bundles are null.
        if (options == otherOptions) {
            return true;
        }
        if (options == null) {
            int page = otherOptions.getInt("android.media.browse.extra.PAGE", -1);
            int pageSize = otherOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1);
            if (page == -1) {
                if (pageSize == -1) {
                    z = true;
                }
            }
            return z;
        } else if (otherOptions == null) {
            int page = options.getInt("android.media.browse.extra.PAGE", -1);
            int pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE", -1);
            if (page == -1) {
                if (pageSize == -1) {
                    z = true;
                }
            }
            return z;
        } else {
            // With both bundles present, only the page and page-size extras are compared, with -1
            // as the default when an extra is absent, and all other extras are ignored.
            int page = options.getInt("android.media.browse.extra.PAGE", -1);
            int otherPage = otherOptions.getInt("android.media.browse.extra.PAGE", -1);
            if (page == otherPage) {
                int pageSize = options.getInt("android.media.browse.extra.PAGE_SIZE", -1);
                int otherPageSize = otherOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1);
                if (pageSize == otherPageSize) {
                    z = true;
                }
            }
            return z;
        }
    }
    public static void decrementCounter() {
        // The value is never lowered below zero, so calling this at 0 has no effect.
        int value = counter;
        if (value > 0) {
            value--;
            counter = value;
        }
    }
    /**
     * The result is start at f = 0 and end at f = 1. Alpha is blended on its stored values, while
     * red, green and blue are blended in linear light, so halfway from black to white gives
     * channels of about 187 rather than 128.
     */
    public static int interpolateArgb(float f, int startColor, int endColor) {
        if (startColor == endColor) {
            return startColor;
        }
        float a = (float) ((startColor >> 24) & 255) / 255.0f;
        float r = srgbToLinear((float) ((startColor >> 16) & 255) / 255.0f);
        float g = srgbToLinear((float) ((startColor >> 8) & 255) / 255.0f);
        float b = srgbToLinear((float) (startColor & 255) / 255.0f);
        float endR = srgbToLinear((float) ((endColor >> 16) & 255) / 255.0f);
        float endG = srgbToLinear((float) ((endColor >> 8) & 255) / 255.0f);
        float endB = srgbToLinear((float) (endColor & 255) / 255.0f);
        float alpha = ((float) ((endColor >> 24) & 255) / 255.0f - a) * f + a;
        float red = (endR - r) * f + r;
        float green = (endG - g) * f + g;
        float blue = (endB - b) * f + b;
        float redValue = linearToSrgb(red) * 255.0f;
        float greenValue = linearToSrgb(green) * 255.0f;
        float blueValue = linearToSrgb(blue) * 255.0f;
        int alphaBits = Math.round(alpha * 255.0f) << 24;
        int upperBits = Math.round(redValue) << 16 | alphaBits | Math.round(greenValue) << 8;
        return Math.round(blueValue) | upperBits;
    }
    public static void logVerbose(String str) {
        // Level 2 is Log.VERBOSE, so the message is written only when verbose logging is enabled
        // for the tag.
        if (Log.isLoggable("InstallReferrerClient", 2)) {
            Log.v("InstallReferrerClient", str);
        }
    }
    public static void logWarning(String str) {
        // Level 5 is Log.WARN.
        if (Log.isLoggable("InstallReferrerClient", 5)) {
            Log.w("InstallReferrerClient", str);
        }
    }
    public static void drainTerminal(Emitter emitter, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        // The increment also marks termination. If it was 0, no onNext is running and the signal
        // is sent here; otherwise the emitNext in progress sends it after its decrement.
        if (atomicInteger.getAndIncrement() == 0) {
            Throwable th = atomicThrowable.terminate();
            if (th != null) {
                emitter.onError(th);
            } else {
                emitter.onComplete();
            }
        }
    }
    public static void drainTerminal(Subscriber subscriber, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicInteger.getAndIncrement() == 0) {
            Throwable th = atomicThrowable.terminate();
            if (th != null) {
                subscriber.onError(th);
            } else {
                subscriber.onComplete();
            }
        }
    }
    public static InputConnection applyHintText(InputConnection inputConnection, EditorInfo editorInfo, View view) {
        // The walk happens only when a connection exists and the editor has no hint yet. The first
        // ancestor that implements WithHint supplies the hint, and the same connection is returned
        // in every case.
        if (!(inputConnection == null || editorInfo.hintText != null)) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof WithHint) {
                    editorInfo.hintText = ((WithHint) parent).getHint();
                    return inputConnection;
                }
            }
        }
        return inputConnection;
    }
    public static void emitError(Emitter emitter, Throwable th, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        // addThrowable fails once the holder has terminated, so a late error goes to the global
        // handler instead of downstream.
        if (atomicThrowable.addThrowable(th)) {
            // Only the caller that moves the counter from 0 delivers the error; otherwise the
            // running emitNext delivers it.
            if (atomicInteger.getAndIncrement() == 0) {
                emitter.onError(atomicThrowable.terminate());
                return;
            }
            return;
        }
        plugins.ReactivePlugins.onError(th);
    }
    public static void emitError(Subscriber subscriber, Throwable th, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicThrowable.addThrowable(th)) {
            if (atomicInteger.getAndIncrement() == 0) {
                subscriber.onError(atomicThrowable.terminate());
                return;
            }
            return;
        }
        plugins.ReactivePlugins.onError(th);
    }
    public static void emitNext(Emitter emitter, Object obj, AtomicInteger atomicInteger, AtomicThrowable atomicThrowable) {
        if (atomicInteger.get() == 0 && atomicInteger.compareAndSet(0, 1)) {
            emitter.onNext(obj);
            if (atomicInteger.decrementAndGet() != 0) {
                Emitter target;
                Throwable terminate = atomicThrowable.terminate();
                if (terminate != null) {
                    target = emitter;
                    target.onError(terminate);
                } else {
                    emitter.onComplete();
                }
            }
        }
    }
    public static float srgbToLinear(float value) {
        // Standard sRGB decoding: values up to 0.04045 use the linear segment, and larger ones use
        // the 2.4 power curve.
        return value <= 0.04045f ? value / 12.92f : (float) Math.pow((double) ((value + 0.055f) / 1.055f), 2.4000000953674316d);
    }
    public static float linearToSrgb(float value) {
        // Inverse of srgbToLinear: linear values up to 0.0031308 are scaled by 12.92, and larger
        // ones use the 1/2.4 power curve.
        return value <= 0.0031308f ? value * 12.92f : (float) ((Math.pow((double) value, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }
    public static void logError(String str, Exception exc) {
        Log.e("OMIDLIB", str, exc);
    }
    public static long saturatedAdd(long a, long b) {
        long sum = a + b;
        // Intended for non-negative inputs; a sum that wraps negative, such as MAX_VALUE + 1,
        // becomes MAX_VALUE.
        return sum < 0 ? Long.MAX_VALUE : sum;
    }
    /**
     * Searches only the first size elements, which must be sorted ascending. When the value is
     * absent it returns ~insertion point; for example, {1,3,5} with value 4 ends with low = 2 and
     * returns -3.
     */
    public static int binarySearchInt(int[] array, int size, int value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            // The unsigned shift gives the midpoint without int overflow for large low + high.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
    public static int binarySearchLong(long[] array, int size, long value) {
        int high = size - 1;
        int low = 0;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < value) {
                low = mid + 1;
            } else if (midValue > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }
    public static int dpToPx(float dp) {
        // Adding 0.5 before truncation rounds non-negative results to the nearest pixel; for
        // example, 10.3 dp at density 2 gives 21.1, then 21.
        return (int) ((dp * Resources.getSystem().getDisplayMetrics().density) + 0.5f);
    }
    public static boolean objectEquals(Object obj, Object other) {
        // Null-safe equality: two nulls are equal, and a null first argument equals only null.
        return obj == other || (obj != null && obj.equals(other));
    }
    public static void throwNotInitialized() {
        // Always throws a NullPointerException with a fixed message and never returns.
        throw new NullPointerException("\u8bf7\u5728Application\u4e2d\u8c03\u7528init\u8fdb\u884c\u6570\u636e\u5e93\u5de5\u5177\u6ce8\u518c\u6ce8\u518c");
    }
    @Override
    public void updateLanguage() {
    }

    /**
     * Zero-length arrays have no elements to change, so these shared instances can be reused
     * instead of allocating new empty arrays.
     */
    public static final int[] emptyInts = new int[0];
    public static int floorMod(int value, int modulus) {
        // A zero modulus returns 0 instead of throwing; otherwise the modulus is added once before
        // the remainder, so -1 mod 5 gives 4.
        return modulus == 0 ? 0 : (value + modulus) % modulus;
    }
    // Grows the byte size to the first (2^n - 12) that holds it, then converts back to elements.
    public static int roundBucketSize4(int count) {
        // For example, 10 elements is 40 bytes; the first fitting bucket is 64 - 12 = 52 bytes, so
        // the result is 13.
        int size = count * 4;
        for (int bucketsize = 4; bucketsize < 32; bucketsize++) {
            int bucketsize2 = (1 << bucketsize) - 12;
            if (size <= bucketsize2) {
                size = bucketsize2;
                break;
            }
        }
        return size / 4;
    }
    public static int roundBucketSize8(int count) {
        // For example, 10 elements is 80 bytes; the first fitting bucket is 128 - 12 = 116 bytes,
        // which divides down to 14.
        int size = count * 8;
        for (int bucketsize = 4; bucketsize < 32; bucketsize++) {
            int bucketsize2 = (1 << bucketsize) - 12;
            if (size <= bucketsize2) {
                size = bucketsize2;
                break;
            }
        }
        return size / 8;
    }
    public static long saturatedMultiply(long a, long b) {
        long product = a * b;
        // When neither operand has bits set above bit 30, the product cannot overflow; otherwise
        // dividing back by a detects a wrapped result, which becomes MAX_VALUE.
        return (((a | b) >>> 31) == 0 || product / a == b) ? product : Long.MAX_VALUE;
    }

    public static final long[] emptyLongs = new long[0];
    public static final Object[] emptyObjects = new Object[0];
}
