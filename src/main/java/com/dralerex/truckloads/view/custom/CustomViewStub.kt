package com.dralerex.truckloads.view.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.R.styleable
import com.dralerex.truckloads.R
import java.lang.ref.WeakReference

/**
 * A lightweight container of views that must be inflated at runtime.
 *
 *
 * The inflation mechanism works similarly to [android.view.ViewStub]
 *
 *
 * The View is initially invisible and does not take any space during layout.
 */
class CustomViewStub : View {
    /**
     * Reference to the inflated view, set once the stub has been inflated.
     * [WeakReference] allows the inflated view to be garbage collected if there are no other
     * strong references to it.
     */
    private var viewReference: WeakReference<View>? = null

    /**
     * The resource used to inflate the content.
     */
    var layoutResource: Int

    /**
     * How the inflated view is added to the parent: 0 reuses this stub's layout params,
     * any other value adds it with the parent's default layout params.
     */
    var layoutParamsType: Int

    /**
     * The ID used to identify the inflated view.
     */
    var inflatedId: Int

    /**
     * The layout inflater used to inflate the content.
     */
    var layoutInflater: LayoutInflater? = null
    /**
     * Only one listener is held; setting another replaces it.
     */
    private var onInflateListener: OnInflateListener? = null

    /**
     * Creates a new CustomViewStub.
     *
     * @param context The application's context.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet, defStyle: Int = 0) : super(context, attrs, defStyle) {
        // The ViewStubCompat attributes supply the inflated ID, the layout and this stub's own ID,
        // so a plain ViewStub declaration in XML carries over.
        val a = getContext().obtainStyledAttributes(
            attrs, styleable.ViewStubCompat, defStyle, 0
        )
        inflatedId = a.getResourceId(styleable.ViewStubCompat_android_inflatedId, NO_ID)
        layoutResource = a.getResourceId(styleable.ViewStubCompat_android_layout, 0)
        // The stub keeps its XML ID so it can be found and inflated before it is replaced.
        id = a.getResourceId(styleable.ViewStubCompat_android_id, NO_ID)
        a.recycle()

        val typedArray2 = getContext().obtainStyledAttributes(attrs, R.styleable.CustomViewStub, defStyle, 0)

        // Index 0 of CustomViewStub is the params type. The default of 0 means the inflated view
        // takes over this stub's layout params.
        layoutParamsType = typedArray2.getInt(R.styleable.CustomViewStub_layoutParamsType, 0)

        typedArray2.recycle()

        // This call goes through the overridden setVisibility while nothing is inflated yet, and
        // GONE never triggers inflation.
        visibility = GONE
        setWillNotDraw(true)
    }

    /**
     * Inflates the layout resource identified by [layoutResource]
     * and replaces this custom view stub in its parent by the inflated layout resource.
     *
     *
     * After invoking this method, the custom view stub becomes useless and calling
     * its methods has undefined behavior.
     *
     * @return The inflated layout resource.
     *
     */
    fun inflate(): View {
        val viewParent = parent
        if (null != viewParent && viewParent is ViewGroup) {
            if (layoutResource != 0) {
                var factory: LayoutInflater = layoutInflater ?: LayoutInflater.from(getContext())
                val view: View = factory.inflate(layoutResource, viewParent, false)
                if (inflatedId != NO_ID) {
                    view.id = inflatedId
                }
                // The index is read before removal so the inflated view lands in the exact slot
                // the stub held.
                val index = viewParent.indexOfChild(this)
                // removeViewInLayout skips its own layout request; the addView below requests
                // layout anyway.
                viewParent.removeViewInLayout(this)
                val layoutParams = layoutParams
                if (layoutParamsType == 0 && null != layoutParams) {
                    // the inflated view takes over this stub's layout params
                    viewParent.addView(view, index, layoutParams)
                } else {
                    viewParent.addView(view, index)
                }
                // Once this is set, setVisibility forwards to the inflated view instead of
                // inflating again.
                viewReference = WeakReference(view)
                onInflateListener?.onInflate(this, view)
                return view
            } else {
                throw IllegalArgumentException("ViewStub must have a valid layoutResource")
            }
        } else {
            throw IllegalStateException("ViewStub must have a non-null ViewGroup viewParent")
        }
    }

    fun setOnInflateListener(inflateListener: OnInflateListener) {
        onInflateListener = inflateListener
    }

    interface OnInflateListener {
        /**
         * Invoked after the stub's view is inflated and added to the stub's parent.
         *
         * @param stub The stub that owns this listener
         *
         * @param inflated The inflated view
         *
         */
        fun onInflate(stub: CustomViewStub, inflated: View)
    }


    override fun draw(canvas: Canvas) {}
    /**
     * Before inflation, VISIBLE or INVISIBLE inflates and GONE only stores the value. After
     * inflation the call is forwarded, and it throws if the inflated view was garbage collected.
     */
    override fun setVisibility(visibility: Int) {
        if (viewReference == null) {
            super.setVisibility(visibility)
            if (visibility == VISIBLE || visibility == INVISIBLE) {
                inflate()
            }
        } else {
            val view = viewReference?.get()
            if (null != view) {
                view.visibility = visibility
            } else {
                throw IllegalStateException("setVisibility called on un-referenced view")
            }
        }
    }
    override fun dispatchDraw(canvas: Canvas) {}
    /**
     * The stub always measures 0x0, so it takes no space whatever its layout params say.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0, 0)
    }

    companion object {
    }
}
