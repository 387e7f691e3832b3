/*
 * Pairs a report with a name and holds an in-place partition step.
 */
package com.galriren.core;

class ReportSorter {
    public final Report report;
    public final String name;

    public ReportSorter(String name, Report report) {
        this.name = name;
        this.report = report;
    }

    /**
     * Uses arr[p] as pivot and moves values into the hole it leaves, ending with the pivot at l,
     * e.g. {3,1,4,2} becomes {2,1,3,4}.
     */
    public void partition(int[] arr, int p, int q) {
        if (p >= q) return;
        int pivot = arr[p];
        int l = p, r = q;
        while (l < r) {
            while (l < r && arr[r] >= pivot) r--;
            if (l < r) arr[l++] = arr[r];
            while (l < r && arr[l] <= pivot) l++;
            if (l < r) arr[r--] = arr[l];
        }
        arr[l] = pivot;
    }
}
