/*
 * Holds the ShimmerLayout styleable attribute table with its index constants, plus standalone
 * int-array helpers: an in-place insertion sort, one quicksort partition pass around the first
 * element, and a smallest-absolute-value search. The helpers share no state and each changes or
 * reads only the array passed in.
 */
package io.supercharge.shimmerlayout;

import com.fll.rummy.like.R;

/**
 * 数组
 */
public final  class ArrayUtils {


    /**
     * ShimmerLayout 的 styleable 属性索引，附带插入排序
     */
    public final static  class ShimmerStyleable {
        /**
         * Each ShimmerLayout_* constant below is a position in this array, so reordering entries
         * changes which attribute every index refers to.
         */
        public static final int[] ShimmerLayout = {
                R.attr.ib, R.attr.ic, R.attr.id, R.attr.ie,
                2130968914, R.attr.ig, R.attr.ih
        };
        /**
         * 插入排序：认为 0 索引处的元素已经排好序，然后拿后面的元素与其进行比较，如果较小，则插在其前面
         * @param nums
         */
        public void insertionSort(int[] nums) {
            if (nums.length < 2) {
                return;
            }
            for (int p = 1; p < nums.length; p++) {
                int tmp = nums[p];
                int j = p;

                // Example [3,1,2] at p=1: tmp=1, 3 shifts right, and 1 lands at index 0, giving
                // [1,3,2].
                while (j > 0 && nums[j - 1] > tmp) {
                    nums[j] = nums[j - 1];
                    j--;
                }
                nums[j] = tmp;
            }
        }

        public static final int ShimmerLayout_shimmer_angle = 0;
        public static final int ShimmerLayout_shimmer_animation_duration = 1;
        public static final int ShimmerLayout_shimmer_auto_start = 2;
        public static final int ShimmerLayout_shimmer_color = 3;
        public static final int ShimmerLayout_shimmer_gradient_center_color_width = 4;
        public static final int ShimmerLayout_shimmer_mask_width = 5;
        public static final int ShimmerLayout_shimmer_reverse_animation = 6;


    }

    /**
     * 以 s[l] 为基准对区间 [l, r] 做一趟划分（不递归）：
     * 比基准小的移到左边，比基准大的移到右边，最后把基准放到两指针相遇的位置
     */
    public static final class QuickSorter {
        public static final int shimmer_color =R.color.cq;

        public void quickSort(int s[], int l, int r) {
            if (l >= r) {
                return;
            }
            int i;//左边
            int j;//右边
            i = l;
            j = r;
            // Trace s=[4,7,1], l=0, r=2: j stops at 1, so s[0]=1 and i=1; i stops at 7, so s[2]=7
            // and j=1; the loop ends and s[1]=4, giving [1,4,7].
            int p = s[l];//标尺
            while (i < j) {
                while ((s[j] >= p && i < j)) {//从右到左找第一个小于 p 的元素
                    j--;
                }
                if (i < j) {
                    s[i] = s[j];//找到之后，将右边的元素放到左边
                    i++;
                }
                while (s[i] <= p && i < j) {//从左到右找到第一个大于 p 的元素
                    i++;
                }
                if (i < j) {//存在 i 和 j 未交叉,j > i
                    s[j] = s[i];//将左边的值赋给右边
                    j--;
                }
            }
            // After the last move, slot i holds a duplicate, so writing the pivot here restores
            // every original value.
            s[i] = p;
        }
    }


    public int findMinAbs(int[] values) {
        // Ties keep the earlier element, because only a strictly smaller absolute value replaces
        // it; an empty array throws here.
        int localMin = values[0]; //minAbs 局部最小
        for (int i = 1; i < values.length; i++) {
            if (Math.abs(values[i]) < Math.abs(localMin)) {
                localMin = values[i];
            }
        }
        return localMin;
    }
}
