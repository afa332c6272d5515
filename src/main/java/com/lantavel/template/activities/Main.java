package com.lantavel.template.activities;

import android.app.Activity;

/**
 * The screen LoadingActivity opens once loading is over.
 */
public class Main extends Activity {
}
