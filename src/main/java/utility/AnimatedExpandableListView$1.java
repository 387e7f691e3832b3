package utility;

class AnimatedExpandableListView$1 {

    public void insertionSort(int[] arrays){
        // A null array throws NullPointerException here; zero or one element is already sorted.
        if (arrays.length < 2) return;
        for (int i = 1; i < arrays.length; i++) {

            int temp = arrays[i];
            int j = i - 1;
            for (; j >= 0 && arrays[j] > temp; j--) {
                arrays[j + 1] = arrays[j];
            }
            arrays[j + 1] = temp;
        }
    }
}
