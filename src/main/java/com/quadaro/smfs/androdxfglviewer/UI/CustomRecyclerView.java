package com.quadaro.smfs.androdxfglviewer.UI;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * This is the implementation class that provides developer customization for recyclerview
 */
public class CustomRecyclerView extends RecyclerView {

    /** Maximum height of CustomRecyclerView */
    private int mMaxHeight;

    /**
     * Constructor
     *
     * @param context The context of the activity.
     */
    public CustomRecyclerView(Context context) {
        super(context);
    }

    /**
     * Constructor
     *
     * @param context The context of the activity
     * @param attrs attribute of the CustomRecyclerView
     */
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context The context of the activity
     * @param attrs attribute of the CustomRecyclerView
     * @param defStyle default style attribute
     */
    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set a maximum height for the CustomRecyclerView.
     *
     * @param maxHeight Maximum height of CustomRecyclerView
     */
    public void setMaximumHeight(int maxHeight) {
        // In pixels. A value of 0 or less, the default, leaves measuring to the parent's spec.
        this.mMaxHeight = maxHeight;
    }

    /**
     * {@link RecyclerView#onMeasure(int, int)} overriding method.
     *
     * @param widthSpec horizontal space requirements as imposed by the parent
     * @param heightSpec vertical space requirements as imposed by the parent
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int newWidthSpec = widthSpec;
        int newHeightSpec = heightSpec;

        // The parent's height spec is replaced outright by AT_MOST mMaxHeight, so the list wraps
        // its content up to the cap. It can exceed a smaller height offered by the parent.
        if (mMaxHeight > 0) {
            newHeightSpec = MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(newWidthSpec, newHeightSpec);
    }
}
