/*
 * Plain data holder for one offer entry, with an icon, label, subtitle, URL and priority, each set
 * through its own setter; all but priority also have a getter. A separate helper sorts int arrays
 * in place.
 */
package ads;

import android.graphics.drawable.Drawable;

public class OfferItem {
    private Drawable icon;
    private String url;
    private String label;

    public String getLabel() {
        return label;
    }

    /**
     * Insertion sort in place: with {5, 2}, the 5 is shifted right and the 2 is written at index
     * 0. Arrays shorter than two are left unchanged.
     */
    public void sort(int[] a) {
        if (a.length >= 2) {
            for (int i = 1; i < a.length; i++) {
                int temp = a[i];
                int j = i - 1;
                while (j >= 0 && a[j] > temp)
                    a[j + 1] = a[j--];
                a[j + 1] = temp;
            }
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    private int priority;

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private String subtitle;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
