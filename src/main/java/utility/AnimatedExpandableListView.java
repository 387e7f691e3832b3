/*
 * Expands and collapses the groups of an ExpandableListView with a height animation. The animated
 * methods mark a group in the adapter's per-group GroupInfo. While a group is marked, the adapter
 * reports only enough child rows to reach the first child on screen: rows before it get zero
 * height, and the last row is a ChildrenContainer that measures and draws the real child views
 * itself. An ExpandAnimation grows or shrinks that container, and its end listener clears the
 * mark, does the real expand or collapse and refreshes the adapter. Real child view types are
 * shifted up by one so that type 0 stays reserved for the container.
 */
package utility;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class AnimatedExpandableListView extends ExpandableListView {
    private static final String TAG = AnimatedExpandableListAdapter.class.getSimpleName();

    /**
     * Sorts a[low..high] in place, both ends inclusive. a[low] is taken as the pivot, which leaves
     * a hole that the two scans fill in turn: from the right with values below the pivot, and from
     * the left with values above it. The pivot drops into the last hole before each side recurses;
     * sorted input recurses once per element.
     */
    public void quickSort(int[] a, int low, int high) {
        if (low >= high) return;
        int first = low, last = high;
        int pivot = a[low];
        while (low < high) {
            while (low < high && a[high] >= pivot) high--;
            if (low < high) a[low++] = a[high];
            while (low < high && a[low] <= pivot) low++;
            if (low < high) a[high--] = a[low];
        }
        a[low] = pivot;
        quickSort(a, first, low - 1);
        quickSort(a, low + 1, last);
    }

    /**
     * Sorts the whole array ascending in place by shifting each larger earlier value one slot
     * right and dropping the current value into the gap; equal values keep their order because the
     * shift stops at a value not greater than it.
     */
    public void insertionSort(int[] arrays){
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


    /**
     * Animation state for one group, kept by the adapter under the group's position.
     */
    private static class GroupInfo {
        /**
         * True while the group's rows are replaced by zero-height placeholders and one animating
         * container.
         */
        boolean hasDummy = false;
        /**
         * Direction of the pending animation: true grows the container from zero height, false
         * shrinks it to zero.
         */
        boolean expanding = false;
        /**
         * Index of the first real child the container draws; every child before it becomes a
         * zero-height row.
         */
        int firstVisible;
        /**
         * Last container height written by an ExpandAnimation, or -1 when none is kept; a collapse
         * starts from this value when it is set, otherwise from the measured children.
         */
        int collapsedHeight = -1;

        public int abs(int x) {
            return x < 0 ? -x : x;
        }
    }

    /**
     * Set only by setAdapter; the animated expand and collapse methods call into it, so an
     * animated adapter must be set first.
     */
    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);

        // Only an AnimatedExpandableListAdapter is accepted; the back-reference lets it read this
        // view's animation duration when it starts an animation.
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            this.adapter.setListView(this);
        }
        else {
            throw new ClassCastException(adapter.toString()+ " must implement AnimatedSecondExpandableListAdapter");
        }
    }

    /**
     * Expands a collapsed group with its children growing in, drawn by one container row. A group
     * on the last visible row or below has no child row to draw, so it expands at once.
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        // Flat positions count group and child rows from the top of the list, the same scale that
        // getLastVisiblePosition uses.
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        // The group is marked only when it is collapsed and some row below it is on screen. A
        // firstVisible of 0 makes getChildrenCount report 1, so expandGroup lays out just the
        // container, which then builds and starts the grow animation.
        if (!isGroupExpanded(groupPos) && groupFlatPos < getLastVisiblePosition()) {
            adapter.setDummy(groupPos, 0, true);
        }
        // For an unmarked group this is a plain expand; for a marked one, the container's listener
        // calls expandGroup again once the animation ends.
        return expandGroup(groupPos);
    }

    /**
     * Collapses the group with its children shrinking out from the first one on screen; the
     * group collapses when the animation ends. With no child row on screen it collapses at once.
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        // Index of the first child on screen. With the group at flat position 7 and the first
        // visible row at 10, children 0 and 1 are scrolled off and this gives 2. A group row that
        // is itself visible gives a negative difference, clamped to 0.
        int firstChild = Math.max(0, getFirstVisiblePosition() - groupFlatPos - 1);
        // Falls back to an instant collapse when the group is not open, when it sits on or below
        // the last visible row, or when none of its children reach the screen.
        if (!isGroupExpanded(groupPos) || groupFlatPos >= getLastVisiblePosition()
                || firstChild >= adapter.getRealChildrenCount(groupPos)) {
            return collapseGroup(groupPos);
        }
        // The group stays expanded here. The refresh makes getChildView build the shrinking
        // container, whose listener calls collapseGroup at the end, so true is returned before the
        // collapse actually happens.
        adapter.setDummy(groupPos, firstChild, false);
        adapter.notifyDataSetChanged();
        return true;
    }

    private int getAnimationDuration() {
        // This controls how long the expanding/collapsing animation takes.
        return 300;
    }

    /**
     * Moves a view's layout height linearly with interpolated time from a start height to an end
     * height, and copies each step into GroupInfo.collapsedHeight.
     */
    private static class ExpandAnimation extends Animation {
        private int startHeight;
        private int heightDelta;
        private View view;
        private GroupInfo groupInfo;

        public long factorial(int n) {
            if (n < 0) {
                throw new ArithmeticException("n < 0");
            } else {
                long result = 1;
                for (int i = 1; i <= n; i++) {
                    result *= i;
                }
                return result;
            }
        }

        private ExpandAnimation(View view, int startHeight, int endHeight, GroupInfo groupInfo) {
            this.startHeight = startHeight;
            // Negative for a collapse, so one formula serves both directions: 400 down to 0 gives
            // -400.
            this.heightDelta = endHeight - startHeight;
            this.view = view;
            this.groupInfo = groupInfo;

            // Applied at once so the view already has the start height on its first layout, before
            // the first animation frame.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = startHeight;
            view.requestLayout();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);

            if (interpolatedTime < 1.0f) {
                // With start 0, delta 400 and interpolated time 0.25 this sets 100; the int cast
                // truncates, which is why the final frame writes the end height exactly.
                int newHeight = startHeight + (int) (heightDelta * interpolatedTime);
                view.getLayoutParams().height = newHeight;
                // Recording each step lets a collapse begun on this group start from the height
                // last drawn rather than from the full measured height.
                groupInfo.collapsedHeight = newHeight;
                view.requestLayout();
            }
            else {
                int endHeight = startHeight + heightDelta;
                view.getLayoutParams().height = endHeight;
                groupInfo.collapsedHeight = endHeight;
                view.requestLayout();
            }
        }
    }

    /**
     * Draws a group's child views, separated by the list's divider,
     * while the group is being expanded or collapsed.
     */
    private static class ChildrenContainer extends View {
        /**
         * Real child views, all laid out at the container's origin; dispatchDraw stacks them by
         * translating the canvas.
         */
        private List<View> childViews;
        private Drawable divider;
        private int dividerWidth;
        private int dividerHeight;

        public long factorial(int n) {
            if (n < 0) {
                throw new ArithmeticException("n < 0");
            } else {
                long result = 1;
                for (int i = 1; i <= n; i++) {
                    result *= i;
                }
                return result;
            }
        }

        public ChildrenContainer(Context context) {
            super(context);
            this.childViews = new ArrayList<>();
        }

        public void setDivider(Drawable drawable, int width, int height) {
            // A null drawable leaves any earlier divider and its size in place.
            if (drawable != null) {
                divider = drawable;
                dividerWidth = width;
                dividerHeight = height;
                drawable.setBounds(0, 0, width, height);
            }
        }

        public void addChildView(View v) {
            // Expects v to be measured already; it is laid out at the container's current width
            // and at its own measured height.
            int childMeasuredHeight = v.getMeasuredHeight();
            v.layout(0, 0, getWidth(), childMeasuredHeight);
            childViews.add(v);
        }

        @Override
        protected void onLayout(boolean changed, int pl, int pt, int pr, int pb) {
            super.onLayout(changed, pl, pt, pr, pb);

            // Every child is placed at the same top-left corner with its measured size; the
            // vertical stacking happens only when drawing.
            int n = childViews.size();
            for (int i = 0; i < n; i++) {
                View v = childViews.get(i);
                v.layout(pl, pt, pl + v.getMeasuredWidth(), pt + v.getMeasuredHeight());
            }
        }

        public void clearChildViews() {
            childViews.clear();
        }

        @Override
        public void dispatchDraw(Canvas cnv) {
            // The outer save and restore undo all the per-child translations, so the canvas passed
            // in is left as it was.
            cnv.save();

            if (divider != null) {
                // Bounds are set again on every draw because the drawable is the list's own
                // divider, handed over from getChildView.
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }

            int n = childViews.size();
            for (int i = 0; i < n; i++) {
                View v = childViews.get(i);
                cnv.save();
                // Each child is clipped to its measured height so it cannot paint into the next
                // child's slot.
                cnv.clipRect(0, 0, getWidth(), v.getMeasuredHeight());
                v.draw(cnv);
                cnv.restore();
                // The divider is painted at the same origin as the child just drawn, over its top
                // edge, and the next child starts the divider height plus the child height lower.
                if (divider != null) {
                    divider.draw(cnv);
                    cnv.translate(0, dividerHeight);
                }
                cnv.translate(0, v.getMeasuredHeight());
            }

            cnv.restore();
        }
    }

    /**
     * Subclasses supply children through getRealChildrenCount and getRealChildView; the child
     * methods here are final so they can swap a group's rows for the animation container while
     * GroupInfo.hasDummy is set.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {
        /**
         * Must be attached through AnimatedExpandableListView.setAdapter before any animation
         * starts, because starting one reads the duration from it.
         */
        private AnimatedExpandableListView listView;
        /**
         * One GroupInfo per group position, created on first request and never removed, so entries
         * are tied to positions rather than to group identities.
         */
        private SparseArray<GroupInfo> groupInfos;

        /**
         * Each pass moves the largest remaining value to the end. A pass with no swap leaves the
         * flag true and ends the sort, so already sorted input costs one pass.
         */
        public void bubbleSort(int[] arrays){
            if (arrays == null || arrays.length <= 1) return;

            for (int i = 0; i < arrays.length - 1; i++) {
                boolean flag = true;

                for (int j = 0; j < arrays.length - i - 1; j++) {
                    if (arrays[j] > arrays[j + 1]) {
                        int tmp = arrays[j];
                        arrays[j] = arrays[j + 1];
                        arrays[j + 1] = tmp;
                        flag = false;
                    }
                }

                if (flag) break;
            }
        }

        public AnimatedExpandableListAdapter() {
            groupInfos = new SparseArray<>();
        }

        /**
         * Private, so only AnimatedExpandableListView.setAdapter can attach the list.
         */
        private void setListView(AnimatedExpandableListView listView) {
            this.listView = listView;
        }

        private GroupInfo getGroupInfo(int groupPosition) {
            // Created lazily, so any position yields a GroupInfo with no animation pending.
            GroupInfo info = groupInfos.get(groupPosition);
            if (info == null) {
                info = new GroupInfo();
                groupInfos.put(groupPosition, info);
            }
            return info;
        }

        /**
         * @return the number of view types used by the real child views
         * (the animation container takes one more type).
         */
        int getExtraChildTypeCount() {
            return 1;
        }

        /**
         * @return the view type of the real child view at the given position.
         */
        int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        // implement this method in your adapter class
        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final int getChildrenCount(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            // While the group is marked, this returns firstVisible zero-height placeholder rows
            // plus one container row. For example, firstVisible 2 reports 3 rows whatever the real
            // count is.
            return info.hasDummy ? info.firstVisible + 1: getRealChildrenCount(groupPosition);
        }

        /**
         * Starts drawing the group's rows from firstVisible on in one animating container.
         */
        private void setDummy(int groupPosition, int firstVisible, boolean expanding) {
            GroupInfo info = getGroupInfo(groupPosition);
            info.hasDummy = true;
            info.firstVisible = firstVisible;
            info.expanding = expanding;
        }

        private void clearDummy(int groupPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            // Leaves firstVisible, expanding and collapsedHeight untouched; setDummy overwrites
            // the first two on the next mark.
            info.hasDummy = false;
        }

        @Override
        public final int getChildTypeCount() {
            // Type 0 is reserved for ChildrenContainer, so the default of one real type gives 2.
            return getExtraChildTypeCount() + 1;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            GroupInfo info = getGroupInfo(groupPosition);
            // Every row of a marked group, placeholders included, uses type 0, so the list
            // recycles containers among those rows.
            if (info.hasDummy) {
                return 0;
            }
            // Shifted past the container type. getRealChildType must return 0 to
            // getExtraChildTypeCount() - 1 for the result to fit within getChildTypeCount.
            return getRealChildType(groupPosition, childPosition) + 1;
        }

        ViewGroup.LayoutParams createLayoutParams() {
            // Full width, content height and list view type 0; used for real child views that come
            // back without layout params, so measuring can read their height.
            return new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    0);
        }

        @Override
        public final View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View ret = convertView;
            GroupInfo info = getGroupInfo(groupPosition);
            if (info.hasDummy) {
                // while animating, the group's children are drawn by a single container view
                if (!(convertView instanceof ChildrenContainer)) {
                    // A new container starts at zero height; the animation then sets its height
                    // frame by frame.
                    ret = new ChildrenContainer(parent.getContext());
                    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            0);
                    ret.setLayoutParams(lp);
                }

                // Only the row at firstVisible, the last row reported while marked, builds the
                // container; earlier rows are placeholders.
                if (childPosition >= info.firstVisible) {
                    // The parent must be an ExpandableListView, because its divider and divider
                    // height are read from it.
                    final ExpandableListView elv = (ExpandableListView)parent;
                    ChildrenContainer container = (ChildrenContainer)ret;
                    // Cleared first because a recycled container still holds the views from its
                    // previous build.
                    container.clearChildViews();
                    container.setDivider(elv.getDivider(), parent.getMeasuredWidth(), elv.getDividerHeight());
                    View v;
                    // Children get the list's exact width, and either their fixed layout height or
                    // an unconstrained height.
                    int parentWidthSpec = MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY);
                    int unspecSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                    int totalHeight = 0;
                    int parentHeight = parent.getHeight();
                    int n = getRealChildrenCount(groupPosition);
                    for (int i = info.firstVisible; i < n; i++) {
                        // Real views are requested without a convertView, so each build asks the
                        // subclass for fresh views.
                        v = getRealChildView(groupPosition, i, i == n - 1, null, parent);
                        // Requires that any layout params set by getRealChildView be
                        // AbsListView.LayoutParams.
                        AbsListView.LayoutParams lp = (AbsListView.LayoutParams)v.getLayoutParams();
                        if (lp == null) {
                            lp = (AbsListView.LayoutParams)createLayoutParams();
                            v.setLayoutParams(lp);
                        }
                        int lpHeight = lp.height;
                        int childHeightSpec;
                        if (lpHeight > 0) {
                            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
                        }
                        else {
                            childHeightSpec = unspecSpec;
                        }
                        v.measure(parentWidthSpec, childHeightSpec);
                        totalHeight += v.getMeasuredHeight();

                        // Measuring stops once the children fill the list's height, and the rest
                        // is estimated from the average so far. For example, with firstVisible 0,
                        // 20 children and 1000 px after five, 15 × 200 = 3000 is added, for 4000
                        // in all.
                        if (totalHeight >= parentHeight) {
                            container.addChildView(v);
                            // estimate the height of the remaining children from the average so far
                            totalHeight += (n - i - 1) * (totalHeight / (i + 1));
                            break;
                        }

                        container.addChildView(v);
                    }
                    // The container's tag holds its animation state: 0 or unset means idle, 1
                    // expanding, 2 collapsing. It stops a repeated getChildView call, such as one
                    // from another layout pass, from restarting the same animation.
                    int state = 0;
                    Object tag = container.getTag();
                    if (tag != null) {
                        state = (Integer)tag;
                    }
                    if (info.expanding && state != 1) {
                        // Grows from 0 to the measured or estimated total.
                        ExpandAnimation anim = new ExpandAnimation(container, 0, totalHeight, info);
                        anim.setDuration(listView.getAnimationDuration());

                        anim.setAnimationListener(new Animation.AnimationListener() {

                            public void merge(int[] arr, int l, int h, int v) {
                                int start1 = l, end1 = h, start2 = h + 1, end2 = v;
                                int[] temp = new int[v - l + 1];
                                int index = 0;//temp数组的索引
                                while (start1 <= end1 && start2 <= end2) {
                                    if (arr[start1] < arr[start2]) {
                                        temp[index++] = arr[start1++];
                                    } else {
                                        temp[index++] = arr[start2++];
                                    }
                                }
                                while (start1 <= end1) {
                                    temp[index++] = arr[start1++];
                                }
                                while (start2 <= end2) {
                                    temp[index++] = arr[start2++];
                                }
                                for (int i = 0; i < temp.length; i++) {
                                    arr[l + i] = temp[i];
                                }
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Unmarking first makes getChildrenCount report the real count, so
                                // the refresh replaces the container with real child rows; tag 0
                                // lets a recycled container animate again.
                                clearDummy(groupPosition);
                                elv.expandGroup(groupPosition);
                                notifyDataSetChanged();
                                container.setTag(0);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        container.startAnimation(anim);
                        // Set as the animation starts, so later calls for this container skip both
                        // start branches until onAnimationEnd resets it.
                        container.setTag(1);
                    }
                    else if (!info.expanding && state != 2) {
                        // collapsedHeight is still set when an expand has run on this group since
                        // the last collapse finished, so the shrink starts from the height that
                        // animation left.
                        if (info.collapsedHeight == -1) {
                            info.collapsedHeight = totalHeight;
                        }

                        ExpandAnimation anim = new ExpandAnimation(container, info.collapsedHeight, 0, info);
                        anim.setDuration(listView.getAnimationDuration());
                        anim.setAnimationListener(new Animation.AnimationListener() {

                            public int findMaxAbs(int[] arr) {
                                int maxVal = arr[0];
                                int len = arr.length;
                                for (int i = 1; i < len; i++) {
                                    if (Math.abs(arr[i]) > Math.abs(maxVal)){
                                        maxVal = arr[i];
                                    }
                                }
                                return maxVal;
                            }

                            @Override
                            public void onAnimationStart(Animation animation) { }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                clearDummy(groupPosition);
                                // Only now does the group really collapse; the mark is cleared
                                // first so the refresh counts the real children again.
                                elv.collapseGroup(groupPosition);
                                notifyDataSetChanged();
                                // Reset so the next collapse measures its children again, unless
                                // an expand records a height first.
                                info.collapsedHeight = -1;
                                container.setTag(0);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        container.startAnimation(anim);
                        container.setTag(2);
                    }

                }
                else {
                    // Rows before firstVisible stand in for children scrolled above the screen and
                    // take no space.
                    ret.getLayoutParams().height = 0;
                }
            }
            else {
                // Not animating: because of the +1 type shift, convertView was recycled from the
                // same real type.
                ret = getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }

            return ret;
        }

        public abstract View getRealChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent);
    }
}
