/*
 * Sizes and places a view that sits under a RefreshBarLayout in a CoordinatorLayout, and moves it
 * as the refresh bar or load-more view scroll. When measuring, a match_parent or wrap_content
 * child gets the available height minus the bar's pin height. When laying out, it is placed at the
 * bar's bottom minus the bar's current offset. onDependentViewChanged caches each
 * RefreshBarBehavior and LoadMoreBehavior it sees and shifts the child with setTopAndBottomOffset,
 * so a load-more offset is added on top of the last known bar offset.
 */
package com.zaldaro.nestrefresh

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.zaldaro.nestrefresh.base.BaseBehavior

/**
 * 跟随RefreshBar布局、滚动的控件行为
 */
class RefreshBarScrollBehavior : BaseBehavior<View> {

    /**
     * Set only in onDependentViewChanged; until a refresh bar dependency has changed once,
     * getRefreshBarPinHeight returns 0.
     */
    private var refreshBarBehavior: RefreshBarBehavior? = null
    private var loadMoreBehavior: LoadMoreBehavior? = null
    /**
     * Reused on every layout pass instead of allocating a new Rect.
     */
    private val childRect = Rect()

    @JvmOverloads
    constructor(context: Context? = null, attrs: AttributeSet? = null) : super(context, attrs)

    override fun onMeasureChild(
        parent: CoordinatorLayout,
        child: View,
        parentWidthMeasureSpec: Int,
        widthUsed: Int,
        parentHeightMeasureSpec: Int,
        heightUsed: Int
    ): Boolean {
        // Only MATCH_PARENT or WRAP_CONTENT heights are resized; a fixed height falls through to
        // false, so CoordinatorLayout measures the child its default way.
        val childLpHeight = child.layoutParams.height
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
            || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            //判断依赖的View是否RefreshBar
            val dependencies = parent.getDependencies(child)
            val layoutDependency = findRefreshBarView(dependencies)
            if (layoutDependency != null) {
                //可用高度
                val height = View.MeasureSpec.getSize(parentHeightMeasureSpec)
                // A spec size of 0 falls back to the parent's current height.
                val availableHeight: Int =
                    if (height == 0) {
                        parent.height
                    } else {
                        height
                    }
                //减去吸顶高度
                val header: Int = availableHeight - getLayoutPinHeight(layoutDependency)
                // Example: 1000 available and a pin height of 150 give an 850 spec, EXACTLY for
                // match_parent and AT_MOST for wrap_content so the child may end up shorter.
                val headerHeightSpec: Int = View.MeasureSpec.makeMeasureSpec(
                    header,
                    if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT)
                        View.MeasureSpec.EXACTLY
                    else
                        View.MeasureSpec.AT_MOST
                )
                parent.onMeasureChild(
                    child,
                    parentWidthMeasureSpec,
                    widthUsed,
                    headerHeightSpec,
                    heightUsed
                )
                // Returning true tells CoordinatorLayout the child is already measured.
                return true
            }
        }
        return false
    }

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        val behavior = getViewBehavior(dependency)
        if (behavior != null) {
            // Any of these three behaviors makes the view a dependency, so its changes reach
            // onDependentViewChanged; only a RefreshBarBehavior view affects measuring and layout.
            return (behavior is RefreshBarBehavior
                    || behavior is LoadMoreBehavior)
                    || behavior is RefreshBehavior
        }
        return false
    }

    override fun layoutChild(
        parent: CoordinatorLayout,
        child: View,
        layoutDirection: Int
    ) {
        val dependencies = parent.getDependencies(child)
        val layoutDependency = findRefreshBarView(dependencies)
        if (layoutDependency != null) {
            val lp: CoordinatorLayout.LayoutParams =
                child.getLayoutParams() as CoordinatorLayout.LayoutParams
            childRect.left = lp.leftMargin + parent.paddingLeft
            childRect.right = childRect.left + child.getMeasuredWidth()
            // Example: bar bottom 400, bar offset 100 and top margin 10 give a top of 310.
            childRect.top = (lp.topMargin
                    + layoutDependency.bottom
                    - getBehaviorPinHeight(layoutDependency))
            childRect.bottom = childRect.top + child.getMeasuredHeight()
            child.layout(
                childRect.left,
                childRect.top,
                childRect.right,
                childRect.bottom
            )
        } else {
            // With no refresh bar among the dependencies, the inherited layout is used unchanged.
            super.layoutChild(parent, child, layoutDirection)
        }
    }

    private fun getBehaviorPinHeight(dependency: View): Int {
        if (dependency.layoutParams is CoordinatorLayout.LayoutParams) {
            val lp: CoordinatorLayout.LayoutParams =
                dependency.layoutParams as CoordinatorLayout.LayoutParams
            val behavior: CoordinatorLayout.Behavior<*>? = lp.behavior
            if (behavior is RefreshBarBehavior) {
                return behavior.getBarOffset()
            }
        }
        return 0
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        val depBehavior = getViewBehavior(dependency)
        val offset = if (depBehavior is RefreshBarBehavior) {
            refreshBarBehavior = depBehavior
            depBehavior.getBarOffset()
        } else if (depBehavior is LoadMoreBehavior) {
            loadMoreBehavior = depBehavior
            // The load-more offset stacks on the cached bar offset; if no bar has reported yet, 0
            // is added.
            depBehavior.getLoadMoreOffset() + getRefreshBarPinHeight()
        } else {
            // RefreshBehavior dependencies and any others reset the offset to 0.
            0
        }
        // The result of setTopAndBottomOffset is returned to CoordinatorLayout as this callback's
        // result.
        return setTopAndBottomOffset(offset)
    }

    private fun getRefreshBarPinHeight(): Int {
        return refreshBarBehavior?.getBarOffset() ?: 0
    }

    /**
     * Returns the first dependency whose behavior is a RefreshBarBehavior, or null if there is
     * none.
     */
    private fun findRefreshBarView(dependencies: List<View>): View? {
        for (view in dependencies) {
            val layoutParams = view.layoutParams
            if (layoutParams is CoordinatorLayout.LayoutParams) {
                val behavior = layoutParams.behavior
                if (behavior is RefreshBarBehavior) {
                    return view
                }
            }
        }
        return null
    }

    /**
     * Uses the pin height without the top inset; a view that is not a RefreshBarLayout counts as
     * 0, so the child gets the full available height.
     */
    private fun getLayoutPinHeight(layoutDependency: View): Int {
        return if (layoutDependency is RefreshBarLayout) {
            layoutDependency.pinHeightWithoutInsetTop
        } else {
            0
        }
    }

}
