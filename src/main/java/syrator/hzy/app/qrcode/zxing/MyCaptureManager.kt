package syrator.hzy.app.qrcode.zxing

import android.app.Activity

import com.journeyapps.barcodescanner.CaptureManager

/**
 * Drives the camera scan of MyCodeCaptureActivity: the scanner library's CaptureManager on the
 * app's decorated scanner view (intent options, decoding, lifecycle and camera permission).
 */
class MyCaptureManager(activity: Activity, barcodeScannerView: MyDecoratedBarcodeView) :
    CaptureManager(activity, barcodeScannerView)
