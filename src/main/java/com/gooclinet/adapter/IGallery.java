package com.gooclinet.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The picture strip of the capture gallery screen, inflated from its layout.
 */
public class IGallery extends Gallery {
    /**
     * Layout inflation calls this two-argument constructor.
     */
    public IGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
