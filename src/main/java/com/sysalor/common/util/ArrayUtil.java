package com.sysalor.common.util;

/**
 * Array utils.
 *
 */
public class ArrayUtil {
    /**
     * Shared result for empty subarrays, so callers must not write into it.
     */
    public static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    /**
     * Constructor.
     */
    public ArrayUtil() {
        // Static-only class; any instantiation throws.
        throw new AssertionError();
    }

    /**
     * Whether the array is empty.
     *
     * @param array Array.
     * @return {@code True} in empty, in other words, {@code false}.
     */
    public static <V> boolean isEmpty(V[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Merge the arrays.
     *
     * @param srcArray1  Array,Can be {@code null}.
     * @param srcArray2s Array,Can be {@code null}.
     * @return A new array..
     */
    public static byte[] addAll(byte[] srcArray1, byte... srcArray2s) {
        // If both arrays are null the result is null. If one is null, a copy of the other is
        // returned, so the result is never one of the inputs. Example: {1, 2} and {3} give {1, 2,
        // 3}.
        if (srcArray1 == null) {
            return clone(srcArray2s);
        } else if (srcArray2s == null) {
            return clone(srcArray1);
        }
        byte[] resultArray = new byte[srcArray1.length + srcArray2s.length];
        System.arraycopy(srcArray1, 0, resultArray, 0, srcArray1.length);
        System.arraycopy(srcArray2s, 0, resultArray, srcArray1.length, srcArray2s.length);
        return resultArray;
    }

    /**
     * Get the previous item in the array.
     *
     * @param srcArray        Array.
     * @param targetElement   Element.
     * @param defaultElement  Default element.
     * @param isCycleIterator Whether to traverse in loop, that is, whether to move to the last item when the first item is reached.
     * @param <V>             Array generates type tags.
     * @return Element.
     */
    public static <V> V getLast(V[] srcArray, V targetElement, V defaultElement, boolean isCycleIterator) {
        if (isEmpty(srcArray)) {
            return defaultElement;
        }
        // Only the first element equal to targetElement counts, so with duplicates the neighbour
        // of the first occurrence is returned.
        int targetIndex = -1;
        for (int i = 0; i < srcArray.length; i++) {
            if (ObjectUtil.isEquals(targetElement, srcArray[i])) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex == -1) {
            return defaultElement;
        } else if (targetIndex == 0) {
            // Example: {a, b, c} with target a gives c when cycling and defaultElement otherwise.
            // An absent target also gives defaultElement.
            return isCycleIterator ? srcArray[srcArray.length - 1] : defaultElement;
        }
        return srcArray[--targetIndex];
    }

    /**
     * Get the next item in the array.
     *
     * @param srcArray        Array.
     * @param targetElement   Element.
     * @param defaultElement  Default element.
     * @param isCycleIterator Whether to traverse in loop, that is, whether to move to the first item when the last item is reached.
     * @param <V>             Array generates type tags.
     * @return Element.
     */
    public static <V> V getNext(V[] srcArray, V targetElement, V defaultElement, boolean isCycleIterator) {
        if (isEmpty(srcArray)) {
            return defaultElement;
        }
        int targetIndex = -1;
        for (int i = 0; i < srcArray.length; i++) {
            if (ObjectUtil.isEquals(targetElement, srcArray[i])) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex == -1) {
            return defaultElement;
        } else if (targetIndex == srcArray.length - 1) {
            // Example: {a, b, c} with target c gives a when cycling and defaultElement otherwise.
            return isCycleIterator ? srcArray[0] : defaultElement;
        }
        return srcArray[++targetIndex];
    }


    public static byte[] clone(byte[] array) {
        if (array == null) {
            return null;
        }
        return (byte[]) array.clone();
    }

    public static byte[] subarray(byte[] array, int startIndexInclusive, int endIndexExclusive) {
        if (array == null) {
            return null;
        }
        // Indexes are clamped to the array. With length 5, (-2, 10) copies all five bytes and (3,
        // 1) returns EMPTY_BYTE_ARRAY. A null array gives null.
        if (startIndexInclusive < 0) {
            startIndexInclusive = 0;
        }
        if (endIndexExclusive > array.length) {
            endIndexExclusive = array.length;
        }
        int newSize = endIndexExclusive - startIndexInclusive;
        if (newSize <= 0) {
            return EMPTY_BYTE_ARRAY;
        }
        byte[] subarray = new byte[newSize];
        System.arraycopy(array, startIndexInclusive, subarray, 0, newSize);
        return subarray;
    }

    /**
     * An absent target gives null here, because defaultElement is null.
     */
    public static <V> V getLast(V[] srcArray, V targetElement, boolean isCycleIterator) {
        return getLast(srcArray, targetElement, null, isCycleIterator);
    }

    public static long getLast(long[] srcArray, long targetElement, long defaultElement, boolean isCycleIterator) {
        // Unlike the generic overload, an empty array throws instead of returning defaultElement.
        // A null array throws NullPointerException.
        if (srcArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtil.transformLongArray(srcArray), targetElement, defaultElement, isCycleIterator);
    }

    public static <V> V getNext(V[] srcArray, V targetElement, boolean isCycleIterator) {
        return getNext(srcArray, targetElement, null, isCycleIterator);
    }

    public static long getNext(long[] srcArray, long targetElement, long defaultElement, boolean isCycleIterator) {
        if (srcArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtil.transformLongArray(srcArray), targetElement, defaultElement, isCycleIterator);
    }

    public static int getLast(int[] srcArray, int targetElement, int defaultElement, boolean isCycleIterator) {
        if (srcArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtil.transformIntArray(srcArray), targetElement, defaultElement, isCycleIterator);
    }

    public static int getNext(int[] srcArray, int targetElement, int defaultElement, boolean isCycleIterator) {
        if (srcArray.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtil.transformIntArray(srcArray), targetElement, defaultElement, isCycleIterator);
    }
}
