package syrator.hzy.app.qrcode.zxing

import android.content.Context
import android.util.AttributeSet

import com.journeyapps.barcodescanner.DecoratedBarcodeView

/**
 * The scanner view of the scan screen: camera preview, viewfinder and status text of the scanner
 * library; volume keys switch the torch (onKeyDown of the library view).
 */
class MyDecoratedBarcodeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DecoratedBarcodeView(context, attrs, defStyleAttr)
