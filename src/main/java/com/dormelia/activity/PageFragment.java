package com.dormelia.activity;

/**
 * Base of the fragments shown as pages of the main screen (the shopping home). It adds nothing to
 * BasicFrgm yet: the page gets mBaseContext, TAG and the event bus from there.
 */
public class PageFragment extends BasicFrgm {
}
