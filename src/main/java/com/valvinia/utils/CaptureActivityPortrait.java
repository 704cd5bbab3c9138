/*
 * Subclasses the barcode scanner's capture screen without changing any of its behaviour.
 */
package com.valvinia.utils;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureActivityPortrait extends CaptureActivity {
}
