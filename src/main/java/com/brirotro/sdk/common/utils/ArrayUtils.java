/*
 * Cuts lists and arrays into consecutive chunks of splitSize elements, with the last chunk holding
 * the remainder, and thins numeric arrays by taking evenly strided samples from the start. Each
 * chunking overload computes the chunk count by ceiling division, then copies each index range
 * into a new list or array.
 */
package com.brirotro.sdk.common.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ArrayUtils extends com.brirotro.sdk.utils.ArrayUtils {

    /**
     * 拼接数组，每splitSize个数据为一个数组
     *
     * @param datas     数据
     * @param splitSize 单个数据长度
     * @return 数组列表
     */
    public static <T> List<List<T>> spliceArrays(List<T> datas, int splitSize) {
        // Null input or a size below 1 yields null, not an empty list; an empty datas gives zero
        // chunks and an empty list.
        if (datas == null || splitSize < 1) {
            return null;
        }

        int size = datas.size();
        // Ceiling division: size 10, splitSize 3 gives 10 / 3 + 1 = 4 chunks of 3, 3, 3 and 1.
        int bucketSize = size % splitSize == 0 ? size / splitSize : size / splitSize + 1;
        List<List<T>> list = new ArrayList<>();

        for (int i = 0; i < bucketSize; i++) {
            int from = i * splitSize;
            // Each chunk is a new list, so changing the result's structure leaves datas untouched,
            // though elements are shared.
            List<T> split = new ArrayList<>();
            // The j < size bound trims the last chunk; for size 10, splitSize 3 and i = 3, only
            // index 9 is copied.
            for (int j = from; j < from + splitSize && j < size; j++) {
                split.add(datas.get(j));
            }
            list.add(split);
        }
        return list;
    }

    /**
     * 拼接数组，每splitSize个数据为一个数组
     *
     * @param datas     数据
     * @param splitSize 单个数据长度
     * @return 数组列表
     */
    public static <T> List<T[]> spliceArrays(T[] datas, int splitSize) {
        if (datas == null || splitSize < 1) {
            return null;
        }

        int size = datas.length;
        // Same ceiling count as the list overload.
        int bucketSize = size % splitSize == 0 ? size / splitSize : size / splitSize + 1;
        List<T[]> list = new ArrayList<>();

        for (int i = 0; i < bucketSize; i++) {
            // Math.min caps the range end; size 10, splitSize 4, i = 2 copies indices 8 and 9
            // only.
            int from = i * splitSize;
            // Copies the range into a new array with the same component type as datas.
            T[] split = Arrays.copyOfRange(datas, from, Math.min(from + splitSize, size));
            list.add(split);
        }
        return list;
    }

    /**
     * Chunks as above, boxing each range into a List of Byte and then unboxing it into an array of
     * exact length.
     */
    public static List<byte[]> spliceArrays(byte[] datas, int splitSize) {
        if (datas == null || splitSize < 1) {
            return null;
        }

        int size = datas.length;
        int bucketSize = size % splitSize == 0 ? size / splitSize : size / splitSize + 1;
        List<byte[]> list = new ArrayList<>();

        for (int i = 0; i < bucketSize; i++) {
            int from = i * splitSize;
            List<Byte> splits = new ArrayList<>();
            for (int j = from; j < from + splitSize && j < size; j++) {
                splits.add(datas[j]);
            }

            // Equals splitSize except for a shorter final chunk.
            int length = splits.size();
            byte[] split = new byte[length];
            for (int j = 0; j < length; j++) {
                split[j] = splits.get(j);
            }

            list.add(split);
        }
        return list;
    }

    /**
     * Mirrors the byte overload using Character boxes.
     */
    public static List<char[]> spliceArrays(char[] datas, int splitSize) {
        if (datas == null || splitSize < 1) {
            return null;
        }

        int size = datas.length;
        int bucketSize = size % splitSize == 0 ? size / splitSize : size / splitSize + 1;
        List<char[]> list = new ArrayList<>();

        for (int i = 0; i < bucketSize; i++) {
            int from = i * splitSize;
            List<Character> splits = new ArrayList<>();
            for (int j = from; j < from + splitSize && j < size; j++) {
                splits.add(datas[j]);
            }

            int length = splits.size();
            char[] split = new char[length];
            for (int j = 0; j < length; j++) {
                split[j] = splits.get(j);
            }

            list.add(split);
        }
        return list;
    }

    /**
     * 降频
     *
     * @param origin          原始数组
     * @param targetFrequency 目标频率
     * @return 目标数据
     */
    public static int[] downgradeFrequency(int[] origin, int targetFrequency) {
        // origin must be non-empty and targetFrequency positive, otherwise step divides by zero
        // and throws ArithmeticException; the size cap means no more samples than inputs.
        int size = Math.min(targetFrequency, origin.length);
        // Integer step drops the tail: length 10, target 3 gives step 3, picking indices 0, 3 and
        // 6 and skipping 9; a target of at least the length gives step 1 and a full copy.
        int step = origin.length / size;
        int[] target = new int[size];
        for (int i = 0; i < size; i++) {
            target[i] = origin[i * step];
        }
        return target;
    }

    /**
     * 降频
     *
     * @param origin          原始数组
     * @param targetFrequency 目标频率
     * @return 目标数据
     */
    public static float[] downgradeFrequency(float[] origin, int targetFrequency) {
        // Same sampling and preconditions as the int overload.
        int size = Math.min(targetFrequency, origin.length);
        int step = origin.length / size;
        float[] target = new float[size];
        for (int i = 0; i < size; i++) {
            target[i] = origin[i * step];
        }
        return target;
    }

    /**
     * 降频
     *
     * @param origin          原始数组
     * @param targetFrequency 目标频率
     * @return 目标数据
     */
    public static double[] downgradeFrequency(double[] origin, int targetFrequency) {
        // Same sampling and preconditions as the int overload.
        int size = Math.min(targetFrequency, origin.length);
        int step = origin.length / size;
        double[] target = new double[size];
        for (int i = 0; i < size; i++) {
            target[i] = origin[i * step];
        }
        return target;
    }
}
