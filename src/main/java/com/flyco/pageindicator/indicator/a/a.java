/*
 * Declares an interface that adds nothing to ViewPager's page change listener.
 */
package com.flyco.pageindicator.indicator.a;

import android.support.v4.view.ViewPager;

public interface a extends ViewPager.OnPageChangeListener {

}
