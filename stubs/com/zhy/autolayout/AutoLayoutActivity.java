// Stand-in for AndroidAutoLayout (com.zhy:autolayout), not served by any registry: only what this app calls.
package com.zhy.autolayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base activity of the app's screens. The app declares no design size for AutoLayout's
 * scaling, so its layouts are inflated as written, as in any AppCompatActivity.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
