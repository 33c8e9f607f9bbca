/*
 * A text view that loads its typeface from an asset path given by the customFont XML attribute and
 * lets code cancel a single click. setOnClickListener stores the caller's listener and registers
 * the view itself instead, so onClick can swallow the next click after preventNextClick and pass
 * later clicks through. onTouchEvent first lets any movement method handle spans. It then holds
 * the span-click flag true only while the base class processes the touch, so code that reads
 * ignoreSpannableClick during that call can tell it is running inside the view's own touch
 * handling.
 */
package com.belritra.mixxmusicradio.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.belritra.mixxmusicradio.R;

public class TextViewPlus extends AppCompatTextView implements View.OnClickListener {

    private static final String TAG = "TextView";

    private boolean ignoreSpannableClick;
    private boolean preventClick;

    /**
     * The code-only constructor has no attributes, so no custom font is applied.
     */
    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
        // The customFont attribute holds the asset path of the font.
        String customFont = typedArray.getString(R.styleable.TextViewPlus_customFont);
        setCustomFont(context, customFont);
        typedArray.recycle();
    }

    /**
     * Returns false and keeps the current typeface when loading the asset throws, for example when
     * the file is missing.
     */
    public boolean setCustomFont(Context context, String asset) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), asset);
        } catch (Exception e) {
            Log.e(TAG, "Could not get typeface: " + e.getMessage());
            return false;
        }

        setTypeface(typeface);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getMovementMethod() != null) {
            // Spans get the touch first, so a tapped link can react before the view's own click
            // processing.
            getMovementMethod().onTouchEvent(this, (Spannable) getText(), event);
        }

        this.ignoreSpannableClick = true;
        boolean ret = super.onTouchEvent(event);
        this.ignoreSpannableClick = false;

        return ret;
    }

    public boolean ignoreSpannableClick() {
        return ignoreSpannableClick;
    }

    public void preventNextClick() {
        this.preventClick = true;
    }

    /**
     * Overrides OnClickListener:s onclick, if we've prevented it.
     */

    private OnClickListener clickListener;

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;

        super.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (this.preventClick) {
            // The flag is cleared first, so only the single next click is swallowed.
            this.preventClick = false;
            return;
        }

        if (this.clickListener != null) {
            this.clickListener.onClick(v);
        }
    }

}
